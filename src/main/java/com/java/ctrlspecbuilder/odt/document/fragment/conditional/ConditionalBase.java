/*
 * Keeps the conditional element for subclasses and reads its name once, at construction, from the
 * element's condition attribute in the text namespace. Subclasses implement only apply, which
 * rewrites or removes that element.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.conditional;

import com.java.ctrlspecbuilder.odt.Constants;

import org.jdom.Element;
import org.jdom.Namespace;

public abstract class ConditionalBase implements Conditional
{
	protected Element conditionalNode;
	private String name;

	public ConditionalBase(
		Element conditionalNode)
	{
		this.conditionalNode = conditionalNode;
		initConditionalName(conditionalNode);
	}

	@Override
	public Element getNode()
	{
		return conditionalNode;
	}

	@Override
	public String getName()
	{
		return name;
	}

	private void initConditionalName(
		Element conditionalNode)
	{
		Namespace textNamespace = conditionalNode.getNamespace(Constants.TextNamespaceName);
		String condition = conditionalNode.getAttributeValue(Constants.ConditionAttribute, textNamespace);
		// Strips the fixed prefix from the condition value. A missing attribute gives null and a
		// NullPointerException here, and a value shorter than the prefix throws
		// StringIndexOutOfBoundsException.
		name = condition.substring(Constants.ConditionValuePrefix.length());
	}
}
