/*
 * Reads a master page element once, at construction, taking its display name from the style
 * namespace and wrapping its header and footer children when they exist. The getters return what
 * initialize captured, so getHeader or getFooter returns null when the page has no such child, and
 * later changes to the element are not re-read.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.PageStyle;

import com.java.ctrlspecbuilder.odt.Constants;

import org.jdom.Element;
import org.jdom.Namespace;

public class PageStyle {
  public PageStyle(Element pageStyle) {
    this.pageStyle = pageStyle;
    
    initialize();
  }

  public Header getHeader() {
    return header;
  }

  public Footer getFooter() {
    return footer;
  }

  public String getName() {
    return name;
  }

  private void initialize() {
    Namespace styleNameSpace = pageStyle.getNamespace(Constants.StyleNamespaceName);

    name = pageStyle.getAttributeValue(Constants.MasterPageDisplayNameAttribute, styleNameSpace);

    Element headerNode = pageStyle.getChild(Constants.HeaderNodeName, styleNameSpace);
    if (headerNode != null) {
      header = new Header(headerNode);
    }

    Element footerNode = pageStyle.getChild(Constants.FooterNodeName, styleNameSpace);
    if (footerNode != null) {
      footer = new Footer(footerNode);
    }
  }

  private Element pageStyle;

  private Header header = null;
  private Footer footer = null;

  private String name;
}
