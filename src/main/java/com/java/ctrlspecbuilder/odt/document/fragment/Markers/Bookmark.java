package com.java.ctrlspecbuilder.odt.document.fragment.Markers;

import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;

import org.jdom.Element;
import org.jdom.Namespace;

public class Bookmark implements Marker {
  public Bookmark(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Start goes before all current content and end goes after it, so the bookmark spans the whole
   * paragraph as it is now.
   */
  public void mark(Paragraph paragraph) {
    Element paragraphNode = paragraph.getNode();
    
    Namespace textNamespace = paragraphNode.getNamespace("text");

    // put bookmark-start first
    Element bookmarkStartNode = new Element("bookmark-start", textNamespace);
    
    bookmarkStartNode.setAttribute("name", getName(), textNamespace);
    
    // put bookmark-end last
    Element bookmarkEndNode = new Element("bookmark-end", textNamespace);
    
    bookmarkEndNode.setAttribute("name", getName(), textNamespace);
    
    paragraphNode.addContent(0, bookmarkStartNode);
    paragraphNode.addContent(bookmarkEndNode);
  }

  public void unmark(Paragraph paragraph) {
    Element paragraphNode = paragraph.getNode();
    
    Namespace textNamespace = paragraphNode.getNamespace("text");

    // Expects both bookmark children to be present; only the first of each is removed.
    Element bookmarkStartNode = paragraphNode.getChild("bookmark-start", textNamespace);
    bookmarkStartNode.detach();

    Element bookmarkEndedNode = paragraphNode.getChild("bookmark-end", textNamespace);
    bookmarkEndedNode.detach();
  }

  private String name;
}
