/*
 * Ties a name to a template zip, parses its content and styles entries into update entries, and
 * builds indexes over their DOMs that callers use to fill the document before Writer serializes
 * it. Construction order matters: Placeholders walks the content tree before Templates detaches
 * the Templates section, so placeholders inside that section are indexed. Sections and
 * Conditionals run afterwards and no longer reach it. Conditionals also detaches variable-set
 * elements, which changes the DOMs that will be written.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;
import com.java.ctrlspecbuilder.odt.document.updateentries.ContentBodyUpdateEntry;
import com.java.ctrlspecbuilder.odt.document.updateentries.StylesUpdateEntry;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;
import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

import java.util.Arrays;
import java.util.zip.ZipEntry;

import org.jdom.Element;
import org.jdom.Namespace;

public class Document {

	public Document(String name, DocumentTemplate documentTemplate) {
		this.name = name;
		
		initialize(documentTemplate);
	}

	private String name;
	private ZipStreamDataInputter templateZipFileInputter;

	private UpdateEntry contentUpdateEntry;
	private UpdateEntry stylesUpdateEntry;
	
	private Placeholders placeholders;
	private Templates templates;
	private Sections sections;
	private Conditionals conditionals;

	private PageStyles pageStyles;
	
	private void initialize(DocumentTemplate documentTemplate) {
		this.templateZipFileInputter = documentTemplate.getDocumentTemplateZipInputter();
		
		// Both entries must exist before the indexes are built, since every index reads their
		// DOMs.
		initUpdateEntries();

		// Content comes first in the list, so where both entries hold a placeholder of the same
		// name, the styles one replaces it in the map.
		placeholders = new Placeholders(Arrays.asList(contentUpdateEntry, stylesUpdateEntry));
		templates = new Templates(contentUpdateEntry);
		sections = new Sections(contentUpdateEntry);
		conditionals = new Conditionals(Arrays.asList(contentUpdateEntry, stylesUpdateEntry));
		pageStyles = new PageStyles(stylesUpdateEntry);
	}

	private void initUpdateEntries() {
		contentUpdateEntry = new ContentBodyUpdateEntry(templateZipFileInputter);
		stylesUpdateEntry = new StylesUpdateEntry(templateZipFileInputter);
	}

	public String getName() {
		return name;
	}
	
	public ZipStreamDataInputter getTemplateZipFileInputter() {
		return templateZipFileInputter;
	}

	/**
	 * Writer calls this for each zip entry name to decide whether to serialize a DOM or copy the
	 * template bytes.
	 */
	public boolean isUpdateEntry(String entryName) {
		return contentUpdateEntry.getName().equals(entryName) || stylesUpdateEntry.getName().equals(entryName);
	}
	
	public UpdateEntry getUpdateEntry(ZipEntry zipEntry) {
		return getUpdateEntry(zipEntry.getName());
	}

	public UpdateEntry getUpdateEntry(String entryName) {
		if (entryName.equals(contentUpdateEntry.getName()))
			return contentUpdateEntry;
		else if (entryName.equals(stylesUpdateEntry.getName()))
			return stylesUpdateEntry;
		// Any entry other than content or styles gives null.
		return null;
	}

	public Templates getTemplates() {
		return templates;
	}

	public Placeholders getPlaceholders() {
		return placeholders;
	}

	public PageStyles getPageStyles() {
		return pageStyles;
	}
	
	public Conditionals getConditionals() {
		return conditionals;
	}
	
	public Sections getSections() {
		return sections;
	}
	
	/**
	 * Appends the fragment's node at the end of office:body/office:text in the content DOM, after
	 * everything already there.
	 */
	public void addFragment(Fragment fragment) {
		Element bodyTextNode = getContentBodyTextNode(contentUpdateEntry);
		bodyTextNode.addContent(fragment.getNode());
	}	

	protected static Element getContentBodyNode(UpdateEntry updateEntry) {
		org.jdom.Document contentDom = updateEntry.getDocument();
		final Element rootElement = contentDom.getRootElement();
		Namespace officeNamespace = rootElement.getNamespace(Constants.OfficeNamespaceName);
		return rootElement.getChild(Constants.OfficeBodyNodeName, officeNamespace);
	}

	protected static Element getContentBodyTextNode(UpdateEntry updateEntry) {
		final Element bodyNode = getContentBodyNode(updateEntry);
		Namespace officeNamespace = bodyNode.getNamespace(Constants.OfficeNamespaceName);
		return bodyNode.getChild(Constants.OfficeTextNodeName, officeNamespace);
	}
}
