/*
 * Resolves a hidden-text element. When the condition is true, its string-value attribute takes its
 * place as plain text, and in both cases the element itself is removed.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.conditional;

import com.java.ctrlspecbuilder.odt.Constants;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Parent;
import org.jdom.Text;

public class HiddenText extends ConditionalBase
{
	public HiddenText(
		Element hiddenTextNode)
	{
		super(hiddenTextNode);
	}

	@Override
	public void apply(
		boolean condition)
	{
		Namespace textNamespace = conditionalNode.getNamespace(Constants.TextNamespaceName);

		if (condition)
		{
			String stringValue = conditionalNode.getAttributeValue(Constants.ConditionalTextStringValue, textNamespace);
			Text text = new Text(stringValue);

			Parent parent = conditionalNode.getParent();
			int position = parent.indexOf(conditionalNode);

			// Inserting at the element's index puts the text before it, so the detach below leaves
			// the text in the element's position.
			parent.addContent(position, text);
		}

		conditionalNode.detach();
	}

}
