package com.java.ctrlspecbuilder.odt.document.templates;

/**
 * A ODT template.
 */
public interface Template {

}
