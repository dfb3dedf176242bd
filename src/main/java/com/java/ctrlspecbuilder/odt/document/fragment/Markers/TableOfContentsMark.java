/*
 * Inserts a table-of-contents mark element at the front of a paragraph, recording the paragraph's
 * current text and an outline level, and removes it again on unmark. The constructor also builds a
 * time-based id string from the current clock.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.Markers;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;

import java.util.Calendar;

import org.jdom.Element;
import org.jdom.Namespace;

public class TableOfContentsMark implements Marker {
  public TableOfContentsMark(int outlineLevel ) {
    this.outlineLevel = outlineLevel;
    idMark = getId();
  }

  public void mark(Paragraph paragraph) {
    Element paragraphNode = paragraph.getNode();
    
    Namespace textNamespace = paragraphNode.getNamespace(Constants.TextNamespaceName);

    // put toc-mark first
    Element tocMarkNode = new Element(Constants.TocMarkNodeName, textNamespace);
    
    // getValue joins the text of all descendants, and the mark is not yet inserted, so the stored
    // string is the paragraph text as it stood before marking.
    tocMarkNode.setAttribute(Constants.TocMarkStringValueAttribute, paragraphNode.getValue(), textNamespace);

    tocMarkNode.setAttribute(Constants.TocMarkOutlineLevelAttribute, Integer.toString(outlineLevel), textNamespace);
    
    // Index 0 makes the mark precede all of the paragraph's text.
    paragraphNode.addContent(0, tocMarkNode);
  }

  public void unmark(Paragraph paragraph) {
    Element paragraphNode = paragraph.getNode();
    
    Namespace textNamespace = paragraphNode.getNamespace(Constants.TextNamespaceName);

    // Removes the first mark child found and expects mark to have added one.
    Element tocMarkNode = paragraphNode.getChild(Constants.TocMarkNodeName, textNamespace);
    tocMarkNode.detach();
  }

  private static String getId() {
    Calendar calendar = Calendar.getInstance();
    
    // The fields are joined without padding, e.g. 3:07:09.045 gives the prefix followed by 37945;
    // HOUR is the 12-hour field.
    return Constants.TocIMarkIdPrefix +
           Integer.toString(calendar.get(Calendar.HOUR)) +
           Integer.toString(calendar.get(Calendar.MINUTE)) +
           Integer.toString(calendar.get(Calendar.SECOND)) +
           Integer.toString(calendar.get(Calendar.MILLISECOND));
  }

  private int outlineLevel; 
  private String idMark;
}
