/*
 * Replaces a conditional-text element with plain text read from one of its two string attributes,
 * chosen by the condition.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.conditional;

import com.java.ctrlspecbuilder.odt.Constants;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Parent;
import org.jdom.Text;

public class ConditionalText extends ConditionalBase
{
	public ConditionalText(
		Element conditionalTextNode)
	{
		super(conditionalTextNode);
	}

	@Override
	public void apply(
		boolean condition)
	{
		Namespace textNamespace = conditionalNode.getNamespace(Constants.TextNamespaceName);

		String attributeToGet = condition
			? Constants.ConditionalTextStringValueIfTrue
			: Constants.ConditionalTextStringValueIfFalse;

		String stringValue = conditionalNode.getAttributeValue(attributeToGet, textNamespace);
		Text text = new Text(stringValue);

		Parent parent = conditionalNode.getParent();
		int position = parent.indexOf(conditionalNode);

		// The text goes in at the element's own index, which pushes the element one place right.
		// Detaching the element afterwards leaves the text exactly where the element was.
		parent.addContent(position, text);
		conditionalNode.detach();
	}
}
