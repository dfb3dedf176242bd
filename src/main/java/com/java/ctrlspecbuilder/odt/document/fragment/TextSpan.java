/*
 * Builds or wraps a text span element and fills it from plain text, splitting on newlines into
 * text nodes and line-break elements. A span built from scratch takes the text namespace from the
 * document root and is left detached for a caller to attach.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Text;

public class TextSpan implements Fragment {
  public TextSpan(String text, UpdateEntry updateEntry) {
    initializeFromScratch(text, updateEntry);
  }

  public TextSpan(Element textSpanNode) {
    this.textSpanNode = textSpanNode;
  }

  public Element getNode() {
    return textSpanNode;
  }

  private void initializeFromScratch(String text, UpdateEntry updateEntry) {
    Document document = updateEntry.getDocument();  

    Element rootElement = document.getRootElement();

    Namespace textNamespace = rootElement.getNamespace(Constants.TextNamespaceName);

    textSpanNode = new Element(Constants.TextSpanNodeName, textNamespace);

    setValue(text);
  }

  /**
   * Clears the span first, so each call replaces the value. Example: "x\n\ny" yields text "x",
   * break, empty text, break, text "y", because consecutive newlines leave an empty segment
   * between them.
   */
  public void setValue(String text) {
    Namespace textNamespace = textSpanNode.getNamespace(Constants.TextNamespaceName);

    // Remove all content
    textSpanNode.removeContent();
    
    // The loop ends once no newline remains; what is left becomes the last text node, and it is
    // skipped when empty.
    int newlineIndex = text.indexOf(newline);
    while ( newlineIndex > -1 ) {
      String textSegment = text.substring(0, newlineIndex);
      
      Text textContent = new Text(textSegment);
      
      textSpanNode.addContent(textContent);

      Element lineBreakNode = new Element(Constants.LineBreakNodeName, textNamespace);
      
      textSpanNode.addContent(lineBreakNode);

      text = text.substring(newlineIndex + newline.length());

      newlineIndex = text.indexOf(newline);
    }
    
    // Add remainder
    if (text.length()>0) { 
      Text textContent = new Text(text);
      textSpanNode.addContent(textContent);
    }
  }

  private Element textSpanNode;

  private static final String newline = "\n";
}
