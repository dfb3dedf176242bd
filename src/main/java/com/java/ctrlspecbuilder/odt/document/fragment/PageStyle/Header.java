/*
 * Wraps an existing header element from a page style, so each added fragment's node is appended
 * after the header's current content.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.PageStyle;

import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;

import org.jdom.Element;

public class Header {
  public Header(Element headerNode) {
    this.headerNode = headerNode;
  }

  public void addFragment(Fragment fragment) {
    headerNode.addContent(fragment.getNode());
  }

  private Element headerNode;
}
