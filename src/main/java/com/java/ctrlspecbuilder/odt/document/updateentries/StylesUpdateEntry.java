/*
 * Parses styles.xml from the template zip through the UpdateEntry constructor, and offers the
 * master styles element directly under the root as the branch to update.
 */
package com.java.ctrlspecbuilder.odt.document.updateentries;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Have access to the styles.xml's 'master-styles' node, under the root node.
 */
public class StylesUpdateEntry extends UpdateEntry {

	public static final String OdtStylesXMLName = "styles.xml";

	public StylesUpdateEntry(final ZipStreamDataInputter templateZipInputter) {
		super(OdtStylesXMLName, templateZipInputter);
	}

	@Override
	public Element getUpdateBranch() {
		return getMasterStylesNode();
	}

	public Element getMasterStylesNode() {
		final Document stylesDom = getDocument();
		final Element rootElement = stylesDom.getRootElement();
		// The prefix is resolved against the root's declarations, so the child must be in the
		// namespace that the root binds to that prefix.
		final Namespace officeNamespace = getNamespace(Constants.OfficeNamespaceName);
		return rootElement.getChild(Constants.MasterStylesNodeName, officeNamespace);
	}

}
