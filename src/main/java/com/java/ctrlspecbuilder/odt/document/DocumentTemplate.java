/*
 * Describes a template source: its file name, a fresh zip reader over it, and a factory for named
 * Documents.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

public interface DocumentTemplate {

	public String getTemplateFileName();
	public ZipStreamDataInputter getDocumentTemplateZipInputter();

	public Document getDocument(String name);	
}
