/*
 * Wraps an existing section element, so each added fragment's node is appended after the section's
 * current content.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

import org.jdom.Element;

public class Section implements FragmentContainer {
  public Section(Element sectionNode) {
    this.sectionNode = sectionNode;
  }

  public Element getNode() {
    return sectionNode;
  }

  public void addFragment(Fragment fragment) {
    sectionNode.addContent(fragment.getNode());
  }

  private Element sectionNode;
}
