/*
 * Collects the bare local names of ODF elements and attributes, the namespace prefixes used to
 * resolve them, and a few fixed values. The document classes compare against these while walking
 * JDOM trees of the content and styles entries. Names carry no prefix, so a lookup must pair a
 * name with the namespace obtained through one of the prefix constants.
 */
package com.java.ctrlspecbuilder.odt;

public interface Constants {

	public static final String OfficeBodyNodeName = "body";
	public static final String OfficeTextNodeName = "text";

	public static final String TextParagraphNodeName = "p";
	public static final String TextSpanNodeName = "span";
	public static final String TextTabNodeName = "tab";

	public static final String TextNoteNodeName = "note";
	public static final String TextNoteCitationNodeName = "note-citation";
	public static final String TextNoteBodyNodeName = "note-body";

	public static final String TableNodeName = "table";
	public static final String TableRowNodeName = "table-row";
	public static final String TableCellNodeName = "table-cell";
	/**
	 * The table, bookmark and section name attributes share the string "name", and only the
	 * namespace passed with it tells them apart: Templates reads it in the table namespace and
	 * Sections in the text namespace.
	 */
	public static final String TableNameAttribute = "name";

	public static final String ListNodeName = "list";
	public static final String ListItemNodeName = "list-item";
	public static final String ListContinueNumberingNodeName = "continue-numbering";

	public static final String BookmarkStartNodeName = "bookmark-start";
	public static final String BookmarkEndNodeName = "bookmark-end";
	public static final String BookmarkNameAttribute = "name";

	public static final String TocMarkStartNodeName = "toc-mark-start";
	public static final String TocMarkEndNodeName = "toc-mark-end";
	public static final String TocMarkNodeName = "toc-mark";
	public static final String TocMarkOutlineLevelAttribute = "outline-level";
	public static final String TocMarkStringValueAttribute = "string-value";
	public static final String TocMarkIdAttribute = "id";
	public static final String TocIMarkIdPrefix = "IMark";

	public static final String SectionNameAttribute = "name";
	public static final String SectionNodeName = "section";
	
	public static final String MasterStylesNodeName = "master-styles";
	public static final String MasterPageNodeName = "master-page";

	public static final String LineBreakNodeName = "line-break";
	public static final String PlaceholderNodeName = "placeholder";
	public static final String HeaderNodeName = "header";
	public static final String FooterNodeName = "footer";
	
	public static final String StyleAttributeName = "style-name";
	public static final String MasterPageDisplayNameAttribute = "display-name";
	public static final String StyleDefaultValue = "Standard";

	/**
	 * Conditionals compares element names against these two names, the conditional-text name and
	 * the variable-set name to decide which wrapper to build or which elements to detach.
	 */
	public static final String ConditionalHiddenParagraphNodeName = "hidden-paragraph";
	public static final String ConditionalHiddenTextNodeName = "hidden-text";
	
	public static final String ConditionalConditionalTextNodeName = "conditional-text";
	public static final String VariableSetNodeName = "variable-set";
	public static final String ConditionalTextStringValue = "string-value";
	public static final String ConditionalTextStringValueIfTrue = "string-value-if-true";
	public static final String ConditionalTextStringValueIfFalse = "string-value-if-false";
	public static final String ConditionAttribute = "condition";	
	public static final String ConditionValuePrefix = "ooow:";	

	/**
	 * These are prefixes, not URIs: callers pass them to getNamespace on an update entry or
	 * element to get the namespace in scope.
	 */
	public static final String OfficeNamespaceName = "office";
	public static final String TextNamespaceName = "text";
	public static final String TableNamespaceName = "table";
	public static final String StyleNamespaceName = "style";
	
	/**
	 * Writer appends this after a dot to the document name, so a document named "spec" is written
	 * as "spec.odt".
	 */
	public static final String OdtFileExtension = "odt";
}
