/*
 * A table fragment that owns a clone of a table template, so rows added here never change the
 * shared template. Each data list goes to the row template it matches.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.table;

import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;

import java.util.List;

import org.jdom.Element;

public class Table implements Fragment
{
	private TableTemplate tableTemplate;

	public Table(
		TableTemplate tableTemplate)
	{
		this.tableTemplate = tableTemplate.cloneIt();
	}

	@Override
	public Element getNode()
	{
		return tableTemplate.getNode();
	}

	public void addRow(
		List data)
	{
		tableTemplate.addRow(data);
	}
}
