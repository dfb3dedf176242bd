/*
 * Turns a list element into a template. The first list item whose text starts with the row tag
 * becomes the row pattern: its name is read from between parentheses, and it is detached from the
 * list. Each added row clones that pattern, fills its paragraph, optionally applies a marker and
 * appends it to the list. Fragments go into the last list item, so a row must exist before
 * addFragment. cloneMe gives each List its own independent copy.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.list;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.Fragment;
import com.java.ctrlspecbuilder.odt.document.fragment.FragmentContainer;
import com.java.ctrlspecbuilder.odt.document.fragment.Markers.Marker;
import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;
import com.java.ctrlspecbuilder.odt.document.templates.Template;

import org.jdom.Element;
import org.jdom.Namespace;

public class ListTemplate implements Template, FragmentContainer
{
	public ListTemplate(
		Element listNode)
	{
		this.listNode = listNode;
		extractListTemplate();
	}

	private ListTemplate()
	{
		// Used in ListTemplate.cloneMe()
	}

	/**
	 * Package-private copy used by List. The nodes are deep-cloned and the name string is shared.
	 */
	ListTemplate cloneMe()
	{
		ListTemplate clonedListTemplate = new ListTemplate();
		clonedListTemplate.listNode = (Element) listNode.clone();
		clonedListTemplate.listItemTemplateNode = (Element) listItemTemplateNode.clone();
		clonedListTemplate.listItemTemplateName = listItemTemplateName;

		return clonedListTemplate;
	}

	@Override
	public Element getNode()
	{
		return listNode;
	}

	private static final String TemplateRowTagPrefix = "*TR";

	private Element listNode;
	private Element listItemTemplateNode;

	@Override
	public String getName()
	{
		return listItemTemplateName;
	}

	private String listItemTemplateName;

	private void extractListTemplate()
	{
		java.util.List listChildren = listNode.getChildren();

		for (Object listChild : listChildren)
		{
			if (listChild instanceof Element == false)
				continue;

			if (((Element) listChild).getName().equals(Constants.ListItemNodeName) == false)
				continue;

			Element listItemNode = (Element) listChild;
			String listItemValue = listItemNode.getValue();
			// Only the first matching item is used. If none matches, listItemTemplateNode stays
			// null and the detach in postInitialize throws a NullPointerException.
			if (listItemValue.startsWith(TemplateRowTagPrefix) == false)
				continue;

			listItemTemplateNode = listItemNode;
			// The name is the text between the first "(" and the first ")". For example, an item
			// reading "*TR(steps)" yields "steps".
			int indexOfOpenParen = listItemValue.indexOf("(");
			int indexOfCloseParen = listItemValue.indexOf(")");
			listItemTemplateName = listItemValue.substring(indexOfOpenParen + 1, indexOfCloseParen);
			break;
		}

		postInitialize();
	}

	void continueNumbering(
		boolean continueNumbering)
	{
		Namespace textNamespace = listItemTemplateNode.getNamespace(Constants.TextNamespaceName);

		// False removes the continue-numbering attribute instead of writing "false". True sets it
		// to "true".
		if (continueNumbering == false)
		{
			listNode.removeAttribute(Constants.ListContinueNumberingNodeName, textNamespace);
		}
		else
		{
			listNode.setAttribute(Constants.ListContinueNumberingNodeName, Boolean.toString(continueNumbering), textNamespace);
		}
	}

	private void postInitialize()
	{
		listItemTemplateNode.detach();
	}

	Element addRow(
		String rowValue)
	{
		return addRow(rowValue, null);
	}

	Element addRow(
		String rowValue,
		Marker marker)
	{
		Namespace textNamespace = listItemTemplateNode.getNamespace(Constants.TextNamespaceName);

		// Each row starts from a fresh clone, so the detached pattern stays unchanged for later
		// rows. getChild takes the first text paragraph child.
		Element newListItemNode = (Element) listItemTemplateNode.clone();
		Element paragraphNode = newListItemNode.getChild(Constants.TextParagraphNodeName, textNamespace);

		Paragraph paragraph = new Paragraph(paragraphNode);

		if (rowValue != null)
		{
			paragraph.setValue(rowValue);
		}
		else
		{
			// With no value, every child of the new item is removed, including the paragraph,
			// which leaves an empty item for fragments.
			newListItemNode.removeContent();
		}

		if (marker != null)
		{
			marker.mark(paragraph);
		}

		listNode.addContent(newListItemNode);

		return newListItemNode;
	}

	@Override
	public void addFragment(
		Fragment fragment)
	{
		Namespace textNamespace = listItemTemplateNode.getNamespace(Constants.TextNamespaceName);

		@SuppressWarnings("unchecked")
		java.util.List<Element> listItemChildren = listNode.getChildren(Constants.ListItemNodeName, textNamespace);
		// Only list items currently in the list are found, so the detached pattern is never
		// chosen. With no rows added, index -1 makes get throw.
		ListRow lastListRow = new ListRow(listItemChildren.get(listItemChildren.size() - 1));

		lastListRow.addFragment(fragment);
	}
}
