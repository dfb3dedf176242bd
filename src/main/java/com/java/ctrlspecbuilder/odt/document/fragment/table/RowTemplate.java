/*
 * Holds one template row, which is a group of consecutive physical table rows. It fills clones of
 * the group with string data and inserts them into the table. postInitialize must run first: it
 * records where the group sat and detaches the pattern rows. Each insertion goes at that start,
 * plus rows this template already added, plus rows added by earlier templates in the same table,
 * so output stays in template order. doDataRequirementsMatchRowTemplate decides whether a data
 * list fits before applyData uses it.
 */
package com.java.ctrlspecbuilder.odt.document.fragment.table;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class RowTemplate
{
	RowTemplate(
		List<Element> rowNodes)
	{
		this.rowNodes = rowNodes;
	}

	/**
	 * Deep-clones each pattern row and copies the start position. physicalRowsAdded restarts at
	 * zero, so a cloned table begins with no added rows.
	 */
	RowTemplate cloneIt()
	{
		java.util.List<Element> rowNodesClone = new ArrayList<Element>(rowNodes.size());
		for (Element rowNode : rowNodes)
		{
			rowNodesClone.add((Element) rowNode.clone());
		}

		RowTemplate rowTemplateClone = new RowTemplate(rowNodesClone);
		rowTemplateClone.rowTemplateStartingPosition = rowTemplateStartingPosition;

		return rowTemplateClone;
	}

	private int getNewRowPosition()
	{
		return rowTemplateStartingPosition + physicalRowsAdded;
	}

	// data for template
	private int rowTemplateStartingPosition;
	private int physicalRowsAdded = 0;
	private java.util.List<Element> rowNodes;

	int getPhysicalRowsAdded()
	{
		return physicalRowsAdded;
	}

	private void incrementPhysicalRowsAdded()
	{
		// Counts a whole group per logical row. For example, a 2-row template after three addRow
		// calls reports 6.
		physicalRowsAdded += rowNodes.size();
	}

	java.util.List<Element> getRowNodes()
	{
		return rowNodes;
	}

	void postInitialize()
	{
		if (rowNodes.size() > 0)
		{
			Element firstRowNode = rowNodes.get(0);
			Element parentElement = (Element) firstRowNode.getParent();
			if (parentElement != null)
			{
				// The index counts all of the parent's content, text nodes included, which matches
				// how addContent indexes later. A row without a parent leaves the position at 0
				// and nothing is detached.
				rowTemplateStartingPosition = parentElement.indexOf(firstRowNode);

				for (Element rowNode : rowNodes)
				{
					rowNode.detach();
				}
			}
		}
	}

	void addRow(
		TableTemplate tableTemplate,
		java.util.List data)
	{
		java.util.List<Element> appliedData = applyData(data);
		// Rows from earlier templates shift this slot down. For example, with start 3, 2 rows
		// already added here and 4 added by earlier templates, the new rows go at 9, 10 and so on.
		int effectingAddedRows = tableTemplate.getEffectingAddedRows(this);
		int newRowPosition = getNewRowPosition() + effectingAddedRows;

		try
		{
			// If an insert throws, the exception is only printed, the rest of the group is
			// skipped, and the count below still grows by the full group size.
			for (Element appliedDataRow : appliedData)
				tableTemplate.getNode().addContent(newRowPosition++, appliedDataRow);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		incrementPhysicalRowsAdded();
	}

	public boolean doDataRequirementsMatchRowTemplate(
		Object data)
	{
		// Matches either a list of String lists, one per template row with equal cell counts, or a
		// flat String list as long as a single-row template's cells. E.g. a 2-row template with 3
		// and 2 cells matches [[a,b,c],[d,e]].
		if (data instanceof java.util.List)
		{
			Element nameSpaceNode = rowNodes.get(0);
			Namespace tableNamespace = nameSpaceNode.getNamespace(Constants.TableNamespaceName);

			java.util.List dataList = (java.util.List) data;

			// An empty list, or data that is not a List, never matches.
			boolean dataListContainsData = dataList.size() > 0;

			if (dataListContainsData)
			{
				boolean dataListCountEqualToRowCount = rowNodes.size() == dataList.size();
				boolean dataListContainsRows = dataList.get(0) instanceof java.util.List;

				if (dataListCountEqualToRowCount && dataListContainsRows)
				{
					boolean rowsContainsData =
						((java.util.List) dataList.get(0)).size() > 0 &&
						((java.util.List) dataList.get(0)).get(0) instanceof String;

					if (rowsContainsData)
					{
						// every data row must match the cell count of its template row
						boolean cellCountsMatch = true;

						for (int rowNumber = 0; rowNumber < dataList.size(); rowNumber++)
							cellCountsMatch &=
							((java.util.List) dataList.get(rowNumber)).size() ==
							rowNodes.get(rowNumber).getChildren(Constants.TableCellNodeName, tableNamespace).size();

						return cellCountsMatch;
					}
				}

				// Also reached when nested data has the wrong row count or an empty or non-String
				// first row. Those cases skip this block and return false.
				if (dataListContainsRows == false)
				{
					dataListContainsData = dataList.get(0) instanceof String;

					if (dataListContainsData)
					{
						// The flat form fits only a one-row template. For example, a 4-cell row
						// matches a 4-String list. Only the first element's type is checked.
						boolean dataListDataCountEqualToRowDataCount = rowNodes.size() == 1 &&
							dataList.size() == rowNodes.get(0).getChildren(Constants.TableCellNodeName, tableNamespace).size();

						return dataListDataCountEqualToRowDataCount;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Writes data into clones of every pattern row, so the patterns themselves stay untouched. A
	 * multi-row template treats data as one list per row, and a single-row template uses data
	 * directly as one row of strings.
	 */
	public java.util.List<Element> applyData(
		java.util.List data)
	{
		java.util.List<Element> logicalRow = new ArrayList<Element>(rowNodes.size());

		Element nameSpaceNode = rowNodes.get(0);
		Namespace tableNamespace = nameSpaceNode.getNamespace(Constants.TableNamespaceName);
		Namespace textNamespace = nameSpaceNode.getNamespace(Constants.TextNamespaceName);

		boolean hasMultiplePhysicalRows = rowNodes.size() > 1;

		for (Element rowNode : rowNodes)
		{
			logicalRow.add((Element) rowNode.clone());
		}

		if (hasMultiplePhysicalRows)
		{
			applyMultiRowData(
				data,
				logicalRow,
				tableNamespace,
				textNamespace);
		}
		else
		{
			applySingleRowData(
				data,
				logicalRow.get(0),
				tableNamespace,
				textNamespace);
		}

		return logicalRow;
	}

	private void applyMultiRowData(
		java.util.List data,
		java.util.List<Element> logicalRow,
		Namespace tableNamespace,
		Namespace textNamespace)
	{
		@SuppressWarnings("unchecked")
		java.util.List<java.util.List> dataRows = data;

		// The loop runs over the data rows, so the data must not have more rows than the template.
		// The matcher only accepts equal counts.
		for (int rowIndex = 0; rowIndex < dataRows.size(); rowIndex++)
		{
			java.util.List<String> dataRow = dataRows.get(rowIndex);
			Element templateRow = logicalRow.get(rowIndex);
			applySingleRowData(
				dataRow,
				templateRow,
				tableNamespace,
				textNamespace);
		}
	}

	private void applySingleRowData(
		java.util.List<String> dataRow,
		Element rowNode,
		Namespace tableNamespace,
		Namespace textNamespace)
	{
		@SuppressWarnings("unchecked")
		java.util.List<Element> cells = rowNode.getChildren(Constants.TableCellNodeName, tableNamespace);

		// Values go left to right into the row's direct table-cell children, each into that cell's
		// first text paragraph. Cells without a value keep the pattern content, and extra values
		// throw IndexOutOfBoundsException.
		for (int columnIndex = 0; columnIndex < dataRow.size(); columnIndex++)
		{
			String cellValue = dataRow.get(columnIndex);
			Element cellNode = cells.get(columnIndex);

			Element paragraphNode = cellNode.getChild(Constants.TextParagraphNodeName, textNamespace);
			Paragraph paragraph = new Paragraph(paragraphNode);

			paragraph.setValue(cellValue);
		}
	}
}
