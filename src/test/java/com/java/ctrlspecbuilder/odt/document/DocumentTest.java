/*
 * Exercises the document API against the shipped templates: opening, placeholder replacement,
 * table and list filling, sections, conditionals, headers and footers, markers, and writing the
 * result out and reading it back. Most tests check results by serialising an entry's JDOM tree
 * with a default XMLOutputter and searching for exact markup substrings. Because of that, the
 * expected strings depend on that compact output (no indentation, " />" for empty elements). Each
 * test opens its own document, so no state is shared between tests. The last three tests build
 * small JDOM trees by hand to pin down the rules that filling and replacing rely on.
 */
package com.java.ctrlspecbuilder.odt.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;
import com.java.ctrlspecbuilder.odt.document.fragment.Placeholder;
import com.java.ctrlspecbuilder.odt.document.fragment.TextSpan;
import com.java.ctrlspecbuilder.odt.document.fragment.Markers.Bookmark;
import com.java.ctrlspecbuilder.odt.document.fragment.Markers.TableOfContentsMark;
import com.java.ctrlspecbuilder.odt.document.fragment.PageStyle.PageStyle;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.Conditional;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.HiddenParagraph;
import com.java.ctrlspecbuilder.odt.document.fragment.list.List;
import com.java.ctrlspecbuilder.odt.document.fragment.list.ListTemplate;
import com.java.ctrlspecbuilder.odt.document.fragment.table.Table;
import com.java.ctrlspecbuilder.odt.document.fragment.table.TableTemplate;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;
import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipInputStream;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each use goes through DocumentType, Document, its indexes and fragments and Writer, on the
 * shipped templates; the rule tests at the end build their own elements.
 */
public class DocumentTest {

	/**
	 * JDOM getChild and getChildren match on namespace URI as well as name, so elements built or
	 * searched here must use the same URIs as the templates.
	 */
	private static final Namespace TEXT = Namespace.getNamespace("text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	private static final Namespace TABLE = Namespace.getNamespace("table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");

	/**
	 * JUnit creates a fresh directory before each test and deletes it afterwards, so output files
	 * never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every call opens a new Document, which lets each test change its tree freely.
	 */
	private static Document spec(String name) {
		return DocumentType.SpecTemplate2004.getDocument(name);
	}

	/**
	 * Uses the default compact format, so adjacent elements appear with no whitespace between
	 * them. That is why assertions can match runs such as "</text:p><text:p>".
	 */
	private static String xml(Document document, String entryName) {
		return new XMLOutputter().outputString(document.getUpdateEntry(entryName).getDocument());
	}

	/**
	 * Reads only direct table-row children and takes the full text value of each row's first cell.
	 * For example, the Signals table after one addRow of Speed/42 gives [Name, Speed]: the header
	 * row, then the data row.
	 */
	private static java.util.List<String> firstCells(Element table) {
		java.util.List<String> values = new ArrayList<String>();
		for (Object row : table.getChildren("table-row", TABLE))
			values.add(((Element) row).getChild("table-cell", TABLE).getValue());
		return values;
	}

	/**
	 * Strings become text content and every other argument is cast to Element, so any other type
	 * throws ClassCastException.
	 */
	private static Element textElement(String name, Object... content) {
		Element element = new Element(name, TEXT);
		for (Object child : content)
			if (child instanceof String)
				element.addContent((String) child);
			else
				element.addContent((Element) child);
		return element;
	}

	@Test
	public void opensEachTemplateWithItsIndexes() {
		Document document = spec("Spec");
		for (String name : new String[] { "Title", "Author", "Signals", "Header" })
			assertNotNull(name, document.getPlaceholders().getPlaceHolder(name));
		assertTrue(document.getTemplates().getTemplate("Signals") instanceof TableTemplate);
		assertTrue(document.getTemplates().getTemplate("Steps") instanceof ListTemplate);
		assertNotNull(document.getSections().getSection("Body"));
		// The Templates section that holds the table and list templates is removed from the body
		// when the document opens. The "*TR(" row markers and variable-set elements must not be
		// left behind either.
		assertNull(document.getSections().getSection("Templates"));
		// Three conditionals share the name "Detailed"; appliesConditionals checks the three
		// passages they control.
		assertEquals(3, document.getConditionals().getConditional("Detailed").size());
		PageStyle pageStyle = document.getPageStyles().getPageStyle("Standard");
		assertNotNull(pageStyle.getHeader());
		assertNotNull(pageStyle.getFooter());
		String content = xml(document, "content.xml");
		assertFalse(content.contains("text:name=\"Templates\""));
		assertFalse(content.contains("*TR("));
		assertFalse(content.contains("variable-set"));

		// The second template is checked the same way, with a different table template and section
		// name.
		Document points = DocumentType.SequencePointsTemplate.getDocument("Points");
		assertNotNull(points.getPlaceholders().getPlaceHolder("Title"));
		assertNotNull(points.getPlaceholders().getPlaceHolder("Header"));
		assertTrue(points.getTemplates().getTemplate("SequencePoints") instanceof TableTemplate);
		assertNotNull(points.getSections().getSection("Points"));
		assertNotNull(points.getPageStyles().getPageStyle("Standard").getFooter());
		assertFalse(xml(points, "content.xml").contains("*TR("));
	}

	@Test
	public void replacesPlaceholdersWithText() {
		Document document = spec("Spec");
		// The newline becomes a text:line-break inside the same paragraph rather than a second
		// paragraph.
		document.getPlaceholders().getPlaceHolder("Title").replace("Pump\ncontrol");
		document.getPlaceholders().getPlaceHolder("Author").replace("Ann");
		document.getPlaceholders().getPlaceHolder("Header").replace("Head");
		String content = xml(document, "content.xml");
		// The Author placeholder sits after the literal "Author: " text, so only the placeholder
		// itself is replaced.
		assertTrue(content.contains("<text:p>Pump<text:line-break />control</text:p><text:p>Author: Ann</text:p>"));
		// Header text lives in styles.xml, so replacing it changes that entry, not content.xml.
		assertTrue(xml(document, "styles.xml").contains("<style:header><text:p>Head</text:p></style:header>"));
	}

	@Test
	public void replacesAPlaceholderWithAFilledTable() {
		Document document = spec("Spec");
		Placeholder placeholder = document.getPlaceholders().getPlaceHolder("Signals");
		Element body = document.getUpdateEntry("content.xml").getUpdateBranch();
		// The body position of the placeholder's paragraph is captured before the replacement so
		// the next check can look at that exact slot.
		int index = body.indexOf((Element) placeholder.getNode().getParent());
		Table table = new Table((TableTemplate) document.getTemplates().getTemplate("Signals"));
		table.addRow(Arrays.asList("Speed", "42"));
		placeholder.replace(table);
		// The table takes the paragraph's own place in the body, so the whole paragraph is swapped
		// out, not just the placeholder inside it.
		assertSame(table.getNode(), body.getContent(index));
		// The template's header row is kept and the row-template row is replaced by the single
		// data row.
		assertEquals(Arrays.asList("Name", "Speed"), firstCells(table.getNode()));
		// The escaped form is how the placeholder's "<Signals>" text looks when serialised.
		assertFalse(xml(document, "content.xml").contains("&lt;Signals&gt;"));
	}

	@Test
	public void cleanAllUnusedRemovesOnlyUnreplacedPlaceholders() {
		Document document = spec("Spec");
		document.getPlaceholders().getPlaceHolder("Title").replace("Pump");
		// Only Author is left unreplaced here. It is stripped down to its "Author: " prefix, while
		// the replaced Title stays, and no placeholder element remains in either entry.
		document.getPlaceholders().cleanAllUnused();
		String content = xml(document, "content.xml");
		assertTrue(content.contains("<text:p>Pump</text:p><text:p>Author: </text:p>"));
		assertFalse(content.contains("placeholder"));
		assertFalse(xml(document, "styles.xml").contains("placeholder"));
	}

	@Test
	public void addsParagraphsAndTextSpansToTheBody() {
		Document document = spec("Spec");
		UpdateEntry content = document.getUpdateEntry("content.xml");
		Paragraph paragraph = new Paragraph("a\nb", content);
		paragraph.addFragment(new TextSpan("c", content));
		// document.addFragment appends at the end of the body, just before the closing office:text
		// tag.
		document.addFragment(paragraph);
		Table table = new Table((TableTemplate) document.getTemplates().getTemplate("Signals"));
		// A table is not allowed inside a paragraph. The rejected call leaves the paragraph
		// unchanged, as the markup check below shows.
		assertThrows(RuntimeException.class, () -> paragraph.addFragment(table));
		assertTrue(xml(document, "content.xml").contains(
			"<text:p>a<text:line-break />b<text:span>c</text:span></text:p></office:text>"));
	}

	@Test
	public void fillsATableFromItsTemplate() {
		Document document = DocumentType.SequencePointsTemplate.getDocument("Points");
		Table table = new Table((TableTemplate) document.getTemplates().getTemplate("SequencePoints"));
		// This template has two row templates, so each addRow takes one list of cells per row
		// template. Each call therefore adds two rows.
		table.addRow(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("d", "e")));
		table.addRow(Arrays.asList(Arrays.asList("f", "g", "h"), Arrays.asList("i", "j")));
		// Header "Point" comes first, and the rows from one addRow stay together: a/d from the
		// first call, then f/i from the second.
		assertEquals(Arrays.asList("Point", "a", "d", "f", "i"), firstCells(table.getNode()));
		// Index 2 counts the header as 0 and the "a" row as 1, so this is the "d" row, and its
		// second cell holds "e".
		Element secondRow = (Element) table.getNode().getChildren("table-row", TABLE).get(2);
		assertEquals("e", ((Element) secondRow.getChildren("table-cell", TABLE).get(1)).getValue());
		assertEquals("Invalid row data for table template 'SequencePoints'",
			assertThrows(RuntimeException.class, () -> table.addRow(Arrays.asList("x", "y", "z"))).getMessage());
		// An unknown template name throws instead of returning null.
		assertThrows(RuntimeException.class, () -> document.getTemplates().getTemplate("Nothing"));
	}

	@Test
	public void fillsAListFromItsTemplate() {
		Document document = spec("Spec");
		ListTemplate template = (ListTemplate) document.getTemplates().getTemplate("Steps");
		List list = new List(template);
		list.addRow("One");
		// With no arguments, addRow adds an empty list-item.
		list.addRow();
		// A marker passed with the text wraps it in bookmark-start and bookmark-end inside the
		// item's paragraph.
		list.addRow("Two", new Bookmark("two"));
		// The paragraph joins the last item ("Two"), not a new item, as the expected markup shows.
		list.addFragment(new Paragraph("More", document.getUpdateEntry("content.xml")));
		assertTrue(new XMLOutputter().outputString(list.getNode()).endsWith(
			"<text:list-item><text:p>One</text:p></text:list-item><text:list-item />"
			+ "<text:list-item><text:p><text:bookmark-start text:name=\"two\" />Two<text:bookmark-end text:name=\"two\" /></text:p>"
			+ "<text:p>More</text:p></text:list-item></text:list>"));
		list.continueNumbering(true);
		assertEquals("true", list.getNode().getAttributeValue("continue-numbering", TEXT));
		// false removes the continue-numbering attribute rather than writing "false".
		list.continueNumbering(false);
		assertNull(list.getNode().getAttributeValue("continue-numbering", TEXT));
		// The style name is carried over from the template list.
		assertEquals("Numbering", list.getNode().getAttributeValue("style-name", TEXT));
		// With the second argument set to true, the new list has no attributes at all, not even
		// the template's style name.
		assertTrue(new List(template, true).getNode().getAttributes().isEmpty());
		Table table = new Table((TableTemplate) document.getTemplates().getTemplate("Signals"));
		// addRow returns the new item, and like a paragraph it refuses a table.
		assertThrows(RuntimeException.class, () -> list.addRow("Three").addFragment(table));
	}

	@Test
	public void addsContentToNamedSections() {
		Document document = spec("Spec");
		document.getSections().getSection("Body").addFragment(new List((ListTemplate) document.getTemplates().getTemplate("Steps")));
		// The list appears immediately after the Body section's opening tag.
		assertTrue(xml(document, "content.xml").contains("<text:section text:name=\"Body\"><text:list"));

		Document points = DocumentType.SequencePointsTemplate.getDocument("Points");
		points.getSections().getSection("Points").addFragment(new Table((TableTemplate) points.getTemplates().getTemplate("SequencePoints")));
		// A table built from a template keeps the template's table:name.
		assertTrue(xml(points, "content.xml").contains("<text:section text:name=\"Points\"><table:table table:name=\"SequencePoints\">"));
	}

	@Test
	public void appliesConditionals() {
		// A new document is opened on each pass because applying conditionals rewrites the tree.
		for (boolean detailed : new boolean[] { true, false }) {
			Document document = spec("Spec");
			for (Conditional conditional : document.getConditionals().getConditional("Detailed"))
				conditional.apply(detailed);
			String content = xml(document, "content.xml");
			// With true, each conditional keeps its detailed text; with false, the summary text is
			// kept and the hidden "Detailed description follows." paragraph is removed.
			assertEquals(detailed, content.contains("<text:p>Level: detailed</text:p>"));
			assertEquals(!detailed, content.contains("<text:p>Level: summary</text:p>"));
			assertEquals(detailed, content.contains("<text:p>Limits are listed in detail.</text:p>"));
			assertEquals(!detailed, content.contains("<text:p>Limits.</text:p>"));
			assertEquals(detailed, content.contains("<text:p>Detailed description follows.</text:p>"));
			// In both cases the conditional-text and hidden-paragraph elements are resolved away,
			// leaving only plain text.
			assertFalse(content.contains("conditional-text") || content.contains("hidden-"));
		}
	}

	@Test
	public void addsParagraphsToHeaderAndFooter() {
		Document document = spec("Spec");
		UpdateEntry styles = document.getUpdateEntry("styles.xml");
		PageStyle pageStyle = document.getPageStyles().getPageStyle("Standard");
		// Header and footer paragraphs are built against styles.xml and appended after existing
		// content, ending just before the closing tag.
		pageStyle.getHeader().addFragment(new Paragraph("Top", styles));
		pageStyle.getFooter().addFragment(new Paragraph("Bottom", styles));
		String stylesXml = xml(document, "styles.xml");
		assertTrue(stylesXml.contains("<text:p>Top</text:p></style:header>"));
		assertTrue(stylesXml.contains("<text:p>Bottom</text:p></style:footer>"));
	}

	@Test
	public void marksAndUnmarksParagraphs() {
		Document document = spec("Spec");
		Paragraph paragraph = new Paragraph("Chapter", document.getUpdateEntry("content.xml"));
		Bookmark bookmark = new Bookmark("chapter");
		// mark wraps the paragraph's content, giving bookmark-start at 0, the text at 1 and
		// bookmark-end at 2. unmark takes both markers out again.
		bookmark.mark(paragraph);
		assertEquals("bookmark-start", ((Element) paragraph.getNode().getContent(0)).getName());
		assertEquals("bookmark-end", ((Element) paragraph.getNode().getContent(2)).getName());
		bookmark.unmark(paragraph);
		assertEquals(1, paragraph.getNode().getContentSize());

		// The toc-mark copies the paragraph text into string-value and takes outline-level from
		// the constructor argument. unmark leaves the paragraph's text intact.
		TableOfContentsMark tocMark = new TableOfContentsMark(1);
		tocMark.mark(paragraph);
		Element tocMarkNode = paragraph.getNode().getChild("toc-mark", TEXT);
		assertEquals("Chapter", tocMarkNode.getAttributeValue("string-value", TEXT));
		assertEquals("1", tocMarkNode.getAttributeValue("outline-level", TEXT));
		tocMark.unmark(paragraph);
		assertEquals(1, paragraph.getNode().getContentSize());
		assertEquals("Chapter", paragraph.getNode().getText());
	}

	@Test
	public void writesTheDocumentAndReadsItBack() throws Exception {
		Document document = spec("Out");
		document.getPlaceholders().getPlaceHolder("Title").replace("First");
		File file = Writer.writeOut(document, folder.getRoot());
		assertEquals(new File(folder.getRoot(), "Out.odt"), file);
		// The second write goes to the same folder and so to the same Out.odt. The file then holds
		// both replacements, and the non-ASCII name shows the entries are encoded as UTF-8.
		document.getPlaceholders().getPlaceHolder("Author").replace("J\u00f6rg");
		Writer.writeOut(document, folder.getRoot());

		ZipStreamDataInputter template = document.getTemplateZipFileInputter();
		ZipStreamDataInputter streamed = new ZipStreamDataInputter(new ZipInputStream(new FileInputStream(file)));
		// The stream-based inputter is closed before it is read; the test expects its entries to
		// remain readable afterwards.
		streamed.close();
		// File-based and stream-based reading must agree with each other and with the template.
		for (ZipStreamDataInputter written : Arrays.asList(new ZipStreamDataInputter(file), streamed)) {
			// Same entry names as the template, compared as sets so order does not matter.
			assertEquals(new HashSet<String>(template.getEntryNames()), new HashSet<String>(written.getEntryNames()));
			assertEquals(xml(document, "content.xml"), new String(written.getInputStream("content.xml").inputStream.readAllBytes(), "UTF-8"));
			assertEquals(xml(document, "styles.xml"), new String(written.getInputStream("styles.xml").inputStream.readAllBytes(), "UTF-8"));
			// The manifest is carried over byte for byte from the template.
			assertArrayEquals(template.getInputStream("META-INF/manifest.xml").inputStream.readAllBytes(),
				written.getInputStream("META-INF/manifest.xml").inputStream.readAllBytes());
		}
	}

	// Rules that filling and replacing rest on

	@Test
	public void rowTemplatesGroupInsertAfterEarlierTemplatesAndFirstMatchWins() {
		Element table = new Element("table", TABLE);
		table.setAttribute("name", "T", TABLE);
		// Header row H, two *TR(A) rows with three and two cells, one *TR(B) row, a plain row M,
		// and a *TR(C) row after it. Each marker's text labels a group of row templates.
		String[][] rows = { { "H", "" }, { "*TR(A)", "", "" }, { "*TR(A)", "" }, { "*TR(B)", "" }, { "M", "" }, { "*TR(C)", "" } };
		for (String[] cells : rows) {
			Element row = new Element("table-row", TABLE);
			for (String cell : cells)
				row.addContent((Element) new Element("table-cell", TABLE).addContent(textElement("p", cell)));
			table.addContent(row);
		}
		Table filled = new Table(new TableTemplate(table));
		// A list of lists fills group A, one inner list per template row: p/q/x and r/y.
		filled.addRow(Arrays.asList(Arrays.asList("p", "q", "x"), Arrays.asList("r", "y")));
		// A flat two-cell list matches group B, the first group it fits, so C is never used.
		filled.addRow(Arrays.asList("s", "t"));
		filled.addRow(Arrays.asList(Arrays.asList("u", "q", "x"), Arrays.asList("v", "y")));
		filled.addRow(Arrays.asList("w", "z"));
		// A rows come first even though the B row s was added between them. Each group's rows are
		// inserted after those of earlier groups, just where its templates stood. All template
		// rows are gone, while H and M stay.
		assertEquals(Arrays.asList("H", "p", "r", "u", "v", "s", "w", "M"), firstCells(filled.getNode()));
	}

	@Test
	public void placeholderReplacesInlineOrTheWholeParagraph() {
		Element inlineParagraph = textElement("p", textElement("span", "S"), "pre",
			textElement("placeholder", "<A>"), "post");
		// Wrapping in a section gives the paragraph a parent, as replacement in the body would
		// have.
		textElement("section", inlineParagraph);
		Placeholder inline = new Placeholder((Element) inlineParagraph.getChildren().get(1));
		inline.replace("v");
		// Inline replacement merges the text into the paragraph's text, leaving the span as its
		// only element child.
		assertEquals("Sprevpost", inlineParagraph.getValue());
		assertEquals(1, inlineParagraph.getChildren().size());

		Element wholeParagraph = textElement("p", textElement("placeholder", "<B>"));
		textElement("section", wholeParagraph);
		Placeholder whole = new Placeholder(wholeParagraph.getChild("placeholder", TEXT));
		// The bookmark puts start and end markers around the placeholder, which is the paragraph's
		// only content.
		new Bookmark("b").mark(new Paragraph(wholeParagraph));
		whole.replace("x");
		assertEquals("x", wholeParagraph.getValue());
		// After replacement the paragraph holds just "x" and its two bookmark markers; the
		// placeholder element is gone.
		assertEquals(2, wholeParagraph.getChildren().size());
	}

	@Test
	public void hiddenParagraphInAListItemRemovesTheItemWhenFalse() {
		Element hidden = textElement("hidden-paragraph");
		hidden.setAttribute("condition", "ooow:Show", TEXT);
		Element list = textElement("list", textElement("list-item", textElement("p", hidden, "gone")),
			textElement("list-item", textElement("p", "kept")));
		// With a false condition, a hidden paragraph inside a list item removes the whole item,
		// not just its paragraph, so only the "kept" item remains.
		new HiddenParagraph(hidden).apply(false);
		assertEquals(1, list.getChildren().size());
		assertEquals("kept", list.getValue());
	}
}
