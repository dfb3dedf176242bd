/*
 * Wraps a variable-set element and keeps it in a private field.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

import org.jdom.Element;

public class Variable {
  public Variable(Element variableSetNode) {
    this.variableSetNode = variableSetNode;
  }

  private Element variableSetNode;
}
