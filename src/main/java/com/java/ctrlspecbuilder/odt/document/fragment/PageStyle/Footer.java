/*
 * Wraps an existing footer element from a page style, so each added fragment's node is appended
 * after the footer's current content.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.PageStyle;

import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;

import org.jdom.Element;

public class Footer {
  public Footer(Element footerNode) {
    this.footerNode = footerNode;
  }

  public void addFragment(Fragment fragment) {
    footerNode.addContent(fragment.getNode());
  }

  private Element footerNode;
}
