/*
 * Each constant names an .odt resource on the class path and resolves it to a File when the enum
 * class initializes, so a missing template fails at the first use of DocumentType. Documents are
 * built from the constant itself, and each opens its own ZipStreamDataInputter over that file.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.zip.ZipException;

public enum DocumentType implements DocumentTemplate {
	SpecTemplate2004("spec_template_2004.odt"), 
	SequencePointsTemplate("sequence_points_template.odt");

	private String templateFileName;

	private DocumentType(String templateFileName) {
		this.templateFileName = templateFileName;
		
		initTemplateResourceZipFile();
	}

	@Override
	public String getTemplateFileName() {
		return templateFileName;
	}

	@Override
	public ZipStreamDataInputter getDocumentTemplateZipInputter() {
		// Creates a new inputter on each call, so every Document gets its own reader; zip and I/O
		// failures both become the same RuntimeException.
		try {
			return new ZipStreamDataInputter(templateZipFile);
		} catch (ZipException e) {
			throw new RuntimeException("Template file '" + getTemplateFileName() + "' doesn't exist!");
		} catch (IOException e) {
			throw new RuntimeException("Template file '" + getTemplateFileName() + "' doesn't exist!");
		}
	}

	@Override
	public Document getDocument(String name) {
		return new Document(name, this);
	}

	// Template file access

	private File templateZipFile;

	private void initTemplateResourceZipFile() {
		try {
			templateZipFile = new File(Document.class.getClassLoader()
                    .getResource(getTemplateFileName()).toURI());
			
	    	if (!templateZipFile.exists())
	    		throw new RuntimeException("Template file '" + getTemplateFileName() + "' doesn't exist!");
	    	
		} catch (URISyntaxException e) {
			throw new RuntimeException("Template file '" + getTemplateFileName() + "' doesn't exist!");
		}
	}
}
