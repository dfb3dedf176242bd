/*
 * A list fragment that works on its own copy of a list template, so many lists can come from one
 * template without sharing nodes. Rows are appended through that copy and returned as ListRow
 * containers. Fragments added to the list go into its last list item.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.list;

import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;
import com.java.ctrlspecbuilder.odt.document.fragment.FragmentContainer;
import com.java.ctrlspecbuilder.odt.document.fragment.Markers.Marker;

import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Element;

public class List implements Fragment, FragmentContainer
{
	private ListTemplate listTemplate;

	public List(
		ListTemplate listTemplate)
	{
		this(listTemplate, false);
	}

	public List(
		ListTemplate listTemplate,
		boolean removeStyling)
	{
		// cloneMe deep-clones the list and item-pattern nodes, so edits here never reach the
		// caller's template.
		this.listTemplate = listTemplate.cloneMe();

		if (removeStyling)
		{
			removeStyling();
		}
	}

	public void removeStyling()
	{
		// Iterates a snapshot because each detach shrinks the element's live attribute list. Every
		// attribute on the list node is removed.
		java.util.List<Attribute> attributes = new ArrayList<Attribute>(listTemplate.getNode().getAttributes());
		for (Attribute attribute : attributes)
		{
			attribute.detach();
		}
	}

	@Override
	public Element getNode()
	{
		return listTemplate.getNode();
	}

	public ListRow addRow()
	{
		return addRow(null);
	}

	public ListRow addRow(
		String rowValue)
	{
		// The template clones its item pattern, fills it and appends it. The same new item node is
		// wrapped here.
		return new ListRow(listTemplate.addRow(rowValue));
	}

	public ListRow addRow(
		String rowValue,
		Marker marker)
	{
		return new ListRow(listTemplate.addRow(rowValue, marker));
	}

	@Override
	public void addFragment(
		Fragment fragment)
	{
		listTemplate.addFragment(fragment);
	}

	public void continueNumbering(
		boolean continueNumbering)
	{
		listTemplate.continueNumbering(continueNumbering);
	}
}
