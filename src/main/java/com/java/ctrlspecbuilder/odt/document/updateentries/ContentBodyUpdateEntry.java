/*
 * Parses content.xml from the template zip through the UpdateEntry constructor, and offers the
 * office text element inside the office body as the branch to update. Both lookups start at the
 * parsed root and resolve the office namespace by the prefix declared on that root.
 */
package com.java.ctrlspecbuilder.odt.document.updateentries;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Have access to the content.xml's 'text' node, under the body node.
 */
public class ContentBodyUpdateEntry extends UpdateEntry {

	public static final String OdtContentXMLName = "content.xml";

	public ContentBodyUpdateEntry(final ZipStreamDataInputter templateZipInputter) {
		super(OdtContentXMLName, templateZipInputter);
	}

	@Override
	public Element getUpdateBranch() {
		return getContentBodyTextNode();
	}

	public Element getContentBodyNode() {
		final Document contentDom = getDocument();
		final Element rootElement = contentDom.getRootElement();
		final Namespace officeNamespace = getNamespace(Constants.OfficeNamespaceName);
		return rootElement.getChild(Constants.OfficeBodyNodeName, officeNamespace);
	}

	public Element getContentBodyTextNode() {
		final Element bodyNode = getContentBodyNode();
		final Namespace officeNamespace = getNamespace(Constants.OfficeNamespaceName);
		// If the root has no office body child, bodyNode is null and this call throws
		// NullPointerException.
		return bodyNode.getChild(Constants.OfficeTextNodeName, officeNamespace);
	}

}
