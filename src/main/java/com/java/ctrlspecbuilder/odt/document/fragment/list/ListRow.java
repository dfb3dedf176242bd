/*
 * Wraps one list-item element so that fragments can be nested inside it.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.list;

import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;
import com.java.ctrlspecbuilder.odt.document.fragment.FragmentContainer;
import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;
import com.java.ctrlspecbuilder.odt.document.fragment.TextSpan;

import org.jdom.Element;

public class ListRow implements FragmentContainer
{
	private Element listRowNode;

	public ListRow(
		Element listRowNode)
	{
		this.listRowNode = listRowNode;
	}

	@Override
	public void addFragment(
		Fragment fragment)
	{
		// Only lists, paragraphs and text spans are accepted, and their node is appended as the
		// item's last child. Any other type throws a RuntimeException naming its class, and a null
		// fragment fails with a NullPointerException while the message is built.
		if (fragment instanceof List ||
			fragment instanceof Paragraph ||
			fragment instanceof TextSpan)
			addFragmentInternal(fragment);
		else
		{
			throw new RuntimeException(
				"List does not support the '" +
					fragment.getClass().getName() +
					"' fragment type!");
		}
	}

	private void addFragmentInternal(
		Fragment fragment)
	{
		listRowNode.addContent(fragment.getNode());
	}
}
