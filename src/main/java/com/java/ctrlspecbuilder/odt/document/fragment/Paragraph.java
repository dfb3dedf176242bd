/*
 * Builds or wraps a text paragraph element and fills it from plain text, turning each newline into
 * a line-break element. A paragraph built from scratch takes the text namespace from the target
 * document's root but is left detached, so a caller must attach its node through a container.
 * Lists, paragraphs and spans can be nested into it through addFragment.
 */
package com.java.ctrlspecbuilder.odt.document.fragment;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.list.List;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Text;

public class Paragraph implements Fragment, FragmentContainer {
  public Paragraph(String text, UpdateEntry updateEntry) {
    initializeFromScratch(text, updateEntry);
  }

  public Paragraph(Element paragraphNode) {
    this.paragraphNode = paragraphNode;
  }

  public Element getNode() {
    return paragraphNode;
  }

  private void initializeFromScratch(String text, UpdateEntry updateEntry) {
    // The document supplies only the namespace; the new element is not added to it.
    Document document = updateEntry.getDocument();  

    Element rootElement = document.getRootElement();

    Namespace textNamespace = rootElement.getNamespace(Constants.TextNamespaceName);

    paragraphNode = new Element(Constants.TextParagraphNodeName, textNamespace);

    setValue(text);
  }

  /**
   * Replaces all existing content. Example: "a\nb\n" yields text "a", line break, text "b", line
   * break; the empty remainder adds nothing, and an empty string leaves the paragraph empty.
   */
  public void setValue(String text) {
    Namespace textNamespace = paragraphNode.getNamespace(Constants.TextNamespaceName);

    // Remove all content
    paragraphNode.removeContent();
    
    int newlineIndex = text.indexOf(newline);
    while ( newlineIndex > -1 ) {
      String textSegment = text.substring(0, newlineIndex);
      
      Text textContent = new Text(textSegment);
      
      paragraphNode.addContent(textContent);

      Element lineBreakNode = new Element(Constants.LineBreakNodeName, textNamespace);
      
      paragraphNode.addContent(lineBreakNode);

      // Cuts past the newline so the next search starts after it.
      text = text.substring(newlineIndex + newline.length());

      newlineIndex = text.indexOf(newline);
    }
    
    // Add remainder
    if (text.length()>0) { 
      Text textContent = new Text(text);
      paragraphNode.addContent(textContent);
    }
  }

  public void addFragment(Fragment fragment) {
    // Any other fragment type is rejected with a RuntimeException before anything is attached.
    if (!(fragment instanceof List) && !(fragment instanceof Paragraph) && !(fragment instanceof TextSpan))
      throw new RuntimeException("List does not support the '" + fragment.getClass().getName() +"' fragment type!");

    addFragmentInternal(fragment);
  }
  
  private void addFragmentInternal(Fragment fragment) {
    paragraphNode.addContent(fragment.getNode());
  }

  private Element paragraphNode;

  private static final String newline = "\n";
}
