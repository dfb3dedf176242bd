/*
 * Stands in for a placeholder element inside a paragraph and swaps it for text or for a whole
 * fragment. The constructor saves the placeholder's index in its parent and the parent's index in
 * the grandparent, and both replace methods insert at those saved indices. The tree must therefore
 * not shift between construction and replacement, and the placeholder needs a parent and a
 * grandparent element.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

import org.jdom.Element;
import org.jdom.Text;

public class Placeholder implements Fragment {
  public Placeholder(Element placeHolderNode) {
    this.placeHolderNode = placeHolderNode;
    
    initialize();
  }

  public Element getNode() {
    return placeHolderNode;
  }

  /**
   * Checks only the placeholder node's own parent: replace(String) detaches it, while
   * replace(Fragment) detaches the enclosing element instead.
   */
  public boolean isActive() {
    return (placeHolderNode.getParent() != null);
  }

  private void initialize() {
    Element parent = (Element) placeHolderNode.getParent();
    placeholdersInBranchPosition = parent.indexOf(placeHolderNode);
    
    // getChildren counts element children only, so a placeholder surrounded by plain text is still
    // typed Paragraph.
    if (parent.getChildren().size() > 1) {
      typeIs = Type.Content;
    }
    else {
      typeIs = Type.Paragraph;
    }
    
    Element parentsParent = (Element) parent.getParent();
    parentsInBranchPosition = parentsParent.indexOf(parent);
  }

  public void replace(String value) {
    Element placeHoldersParent = (Element)placeHolderNode.getParent();
    
    // Counts text as well, so text around the placeholder keeps it from taking the paragraph.
    int itemCount = placeHoldersParent.getContentSize();
    
    if (typeIs == Type.Paragraph && itemCount == 1) {
      Paragraph paragraph = new Paragraph(placeHoldersParent);

      paragraph.setValue(value);
    }
    else {
      Text text = new Text(value);

      // Example: content [text, placeholder] puts the value at index 1, which pushes the
      // placeholder to index 2 before it is detached.
      placeHoldersParent.addContent(placeholdersInBranchPosition, text);
    }

    placeHolderNode.detach();
  }

  public void replace(Fragment fragment) {
    Element placeHoldersParent = (Element)placeHolderNode.getParent();
    Element placeHoldersGrandParent = (Element) placeHoldersParent.getParent();
    
    // The fragment takes the parent's saved slot, and the whole parent is removed, along with any
    // text around the placeholder.
    placeHoldersGrandParent.addContent(parentsInBranchPosition, fragment.getNode());

    placeHoldersParent.detach();
  }

  private enum Type {
    Paragraph, Content
  }

  private Element placeHolderNode;

  private int placeholdersInBranchPosition = -1;
  private int parentsInBranchPosition = -1;
  
  private Type typeIs = null;
}
