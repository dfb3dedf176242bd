/*
 * Contract for a document node that is resolved in place by one boolean condition.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.conditional;

import org.jdom.Element;

public interface Conditional
{
	public Element getNode();

	public String getName();

	public void apply(boolean condition);
}
