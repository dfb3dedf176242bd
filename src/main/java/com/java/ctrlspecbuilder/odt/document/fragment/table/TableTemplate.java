/*
 * Splits a table element into row templates. Consecutive rows whose first cell holds the same text
 * starting with the row tag form one group, and all other rows stay in place. Each group is then
 * detached and remembers its position. addRow sends a data list to the first group that accepts
 * it. getEffectingAddedRows lets that group offset its insert position by the rows earlier groups
 * placed above it. cloneIt gives each Table an independent copy.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.table;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.templates.Template;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class TableTemplate implements Template
{
	public TableTemplate(
		Element tableNode)
	{
		this.tableNode = tableNode;
		extractRowTemplates();
	}

	private TableTemplate()
	{
		// Used in TableTemplate.cloneIt()
	}

	public TableTemplate cloneIt()
	{
		TableTemplate tableTemplateClone = new TableTemplate();
		// The cloned table holds only the non-pattern content, and the row templates are cloned
		// separately. The new list keeps the same order, which getEffectingAddedRows depends on.
		tableTemplateClone.tableNode = (Element) tableNode.clone();

		List<RowTemplate> rowTemplatesClone = new ArrayList<RowTemplate>(rowTemplates.size());
		for (RowTemplate rowTemplate : rowTemplates)
			rowTemplatesClone.add(rowTemplate.cloneIt());

		tableTemplateClone.rowTemplates = rowTemplatesClone;

		return tableTemplateClone;
	}

	private static final String TemplateRowTagPrefix = "*TR";

	// data for template
	private Element tableNode;

	public Element getNode()
	{
		return tableNode;
	}

	private List<RowTemplate> rowTemplates = new ArrayList<RowTemplate>();

	public String getName()
	{
		Namespace tableNamespace = tableNode.getNamespace(Constants.TableNamespaceName);
		return tableNode.getAttributeValue(Constants.TableNameAttribute, tableNamespace);
	}

	private void extractRowTemplates()
	{
		Namespace tableNamespace = tableNode.getNamespace(Constants.TableNamespaceName);

		@SuppressWarnings("unchecked")
		List tableChildren = tableNode.getChildren();

		List<Element> rowTemplateNodeList = new ArrayList<Element>();
		RowTemplate rowTemplate;
		String currentRowTemplateID = null;

		for (Object tableChild : tableChildren)
		{
			if (tableChild instanceof Element == false)
				continue;

			if (((Element) tableChild).getName().equals(Constants.TableRowNodeName) == false)
				continue;

			Element rowNode = (Element) tableChild;
			Element cellElement = rowNode.getChild(Constants.TableCellNodeName, tableNamespace);
			String cellValue = cellElement.getValue();

			// Any change in first-cell text closes the current group. For example, first cells
			// *TR1, *TR1, Total, *TR2 give groups of 2 rows and 1 row, and the Total row stays in
			// the table.
			if (cellValue.equals(currentRowTemplateID) == false)
			{
				currentRowTemplateID = cellValue;
				if (rowTemplateNodeList.size() > 0)
				{
					rowTemplate = new RowTemplate(rowTemplateNodeList);
					rowTemplates.add(rowTemplate);
					rowTemplateNodeList = new ArrayList<Element>();
				}
			}

			// A non-tag row still resets the current ID, which splits tag rows on either side of
			// it into separate groups.
			if (cellValue.startsWith(TemplateRowTagPrefix) &&
				cellValue.equals(currentRowTemplateID))
				rowTemplateNodeList.add(rowNode);
		}

		// Flushes the final group, since no later change of ID will close it.
		if (rowTemplateNodeList.size() > 0)
		{
			rowTemplate = new RowTemplate(rowTemplateNodeList);
			rowTemplates.add(rowTemplate);
		}

		// Groups run in table order, and each detaches its rows before the next one measures its
		// position. So every stored position already excludes the pattern rows above it.
		postInitialize();
	}

	private void postInitialize()
	{
		for (RowTemplate rowTemplate : rowTemplates)
			rowTemplate.postInitialize();
	}

	/**
	 * Returns the first group that accepts the data, or null. When several groups match, the
	 * earlier one wins.
	 */
	public RowTemplate getRowTemplate(
		List data)
	{
		for (RowTemplate rowTemplate : rowTemplates)
		{
			if (rowTemplate.doDataRequirementsMatchRowTemplate(data))
				return rowTemplate;
		}

		return null;
	}

	public void addRow(
		List data)
	{
		RowTemplate rowTemplate = getRowTemplate(data);
		if (rowTemplate != null)
			rowTemplate.addRow(this, data);
		else
			throw new RuntimeException("Invalid row data for table template '" + getName() + "'");
	}

	/**
	 * Sums the rows added by groups listed before the given one. For example, if the first two
	 * groups added 4 and 2 rows, the third gets an offset of 6. A group not in the list gives
	 * index -1 and an offset of 0.
	 */
	int getEffectingAddedRows(
		RowTemplate rowTemplate)
	{
		int indexOfRowTemplate = rowTemplates.indexOf(rowTemplate);
		int effectingAddedRowCount = 0;

		for (int rowTemplateIndex = 0; rowTemplateIndex < indexOfRowTemplate; rowTemplateIndex++)
		{
			RowTemplate effectingRowTemplate = rowTemplates.get(rowTemplateIndex);
			effectingAddedRowCount += effectingRowTemplate.getPhysicalRowsAdded();
		}

		return effectingAddedRowCount;
	}
}
