/*
 * Wraps a paragraph's content in a named bookmark range by inserting a start element and an end
 * element, both carrying the same name attribute in the text namespace. Both mark and unmark work
 * on the paragraph's live node, so unmark relies on a previous mark of that paragraph.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.Markers;

import com.java.ctrlspecbuilder.odt.Constants;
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

  public void mark(Paragraph paragraph) {
    Element paragraphNode = paragraph.getNode();
    
    // The text namespace is resolved from the paragraph element's scope, so the new nodes use the
    // document's own prefix and URI.
    Namespace textNamespace = paragraphNode.getNamespace(Constants.TextNamespaceName);

    // put bookmark-start first
    Element bookmarkStartNode = new Element(Constants.BookmarkStartNodeName, textNamespace);
    
    bookmarkStartNode.setAttribute(Constants.BookmarkNameAttribute, getName(), textNamespace);
    
    // put bookmark-end last
    Element bookmarkEndNode = new Element(Constants.BookmarkEndNodeName, textNamespace);
    
    bookmarkEndNode.setAttribute(Constants.BookmarkNameAttribute, getName(), textNamespace);
    
    // Index 0 puts the start before existing content and the end is appended after it, so [text]
    // becomes [start, text, end].
    paragraphNode.addContent(0, bookmarkStartNode);
    paragraphNode.addContent(bookmarkEndNode);
  }

  public void unmark(Paragraph paragraph) {
    Element paragraphNode = paragraph.getNode();
    
    Namespace textNamespace = paragraphNode.getNamespace(Constants.TextNamespaceName);

    // getChild returns the first matching child, so with several bookmarks in one paragraph the
    // first start and end found are removed, whatever their names.
    Element bookmarkStartNode = paragraphNode.getChild(Constants.BookmarkStartNodeName, textNamespace);
    bookmarkStartNode.detach();

    Element bookmarkEndNode = paragraphNode.getChild(Constants.BookmarkEndNodeName, textNamespace);
    bookmarkEndNode.detach();
  }

  private String name;
}
