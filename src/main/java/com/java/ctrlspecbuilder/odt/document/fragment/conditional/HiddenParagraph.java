/*
 * Resolves a hidden-paragraph marker. A true condition removes only the marker element, and a
 * false one removes the block that holds it.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.conditional;

import com.java.ctrlspecbuilder.odt.Constants;

import org.jdom.Element;

public class HiddenParagraph extends ConditionalBase
{

	public HiddenParagraph(
		Element hiddenParagraphNode)
	{
		super(hiddenParagraphNode);
	}

	@Override
	public void apply(
		boolean condition)
	{
		if (condition)
		{
			conditionalNode.detach();
		}
		else
		{
			Element parentNode = (Element) conditionalNode.getParent();
			Element grandparentNode = (Element) parentNode.getParent();

			// On false, the parent chain decides how much goes. Under a list item, the whole item
			// is removed. Under a table cell, the element two levels above the cell is removed.
			// Otherwise only the marker's parent is removed.
			if (grandparentNode.getName().equals(Constants.ListItemNodeName))
			{
				grandparentNode.detach();
			}
			else if (grandparentNode.getName().equals(Constants.TableCellNodeName))
			{
				((Element) grandparentNode.getParent().getParent()).detach();
			}
			else
			{
				parentNode.detach();
			}
		}
	}
}
