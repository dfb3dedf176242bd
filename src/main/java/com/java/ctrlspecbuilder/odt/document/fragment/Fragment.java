/*
 * Contract for document pieces that expose their backing JDOM element so a container can attach
 * it.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

import org.jdom.Element;

public interface Fragment {
  Element getNode();
}
