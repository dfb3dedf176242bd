/*
 * Declares a template as a JDOM element paired with a name.
 */
package com.java.ctrlspecbuilder.odt.document.templates;

import org.jdom.Element;

/**
 * A ODT template.
 */
public interface Template {

	public Element getNode();
	public String getName();
}
