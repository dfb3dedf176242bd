/*
 * Opens the SpecTemplate2004 template as a document, fills it in, then writes it out. Text
 * placeholders are replaced directly. A signals table and a steps list are built from named
 * templates before they are placed. The "Detailed" conditionals are resolved, a footer line is
 * added, and Writer.writeOut produces the file and returns its location. Every lookup goes through
 * the document's name indexes, so the names used here must exist in the template.
 */
import com.java.ctrlspecbuilder.odt.document.Document;
import com.java.ctrlspecbuilder.odt.document.DocumentType;
import com.java.ctrlspecbuilder.odt.document.Writer;
import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.Conditional;
import com.java.ctrlspecbuilder.odt.document.fragment.list.List;
import com.java.ctrlspecbuilder.odt.document.fragment.list.ListTemplate;
import com.java.ctrlspecbuilder.odt.document.fragment.table.Table;
import com.java.ctrlspecbuilder.odt.document.fragment.table.TableTemplate;

import java.io.File;
import java.util.Arrays;

/**
 * Builds a control specification from the SpecTemplate2004 template and writes it as
 * Pump.odt into the directory named by the first argument.
 */
public class SpecExample {

	public static void main(String[] args) {
		// The name passed here becomes the file name: DocumentTest shows a document named "Out" is
		// written as "Out.odt".
		Document document = DocumentType.SpecTemplate2004.getDocument("Pump");

		document.getPlaceholders().getPlaceHolder("Title").replace("Pump control");
		document.getPlaceholders().getPlaceHolder("Author").replace("J. Smith");
		document.getPlaceholders().getPlaceHolder("Header").replace("Pump control specification");

		Table signals = new Table((TableTemplate) document.getTemplates().getTemplate("Signals"));
		// Each list holds one row's cell values in column order.
		signals.addRow(Arrays.asList("Pressure", "4.2 bar"));
		signals.addRow(Arrays.asList("Flow", "12 l/min"));
		document.getPlaceholders().getPlaceHolder("Signals").replace(signals);

		List steps = new List((ListTemplate) document.getTemplates().getTemplate("Steps"));
		steps.addRow("Open the inlet valve");
		steps.addRow("Start the pump");
		// The steps list is appended to the Body section instead of replacing a placeholder.
		document.getSections().getSection("Body").addFragment(steps);

		// getConditional returns every conditional with that name, and each one must be applied;
		// passing true keeps the detailed wording.
		for (Conditional conditional : document.getConditionals().getConditional("Detailed"))
			conditional.apply(true);

		// The footer belongs to styles.xml, so the paragraph is built against that entry and not
		// content.xml.
		document.getPageStyles().getPageStyle("Standard").getFooter()
			.addFragment(new Paragraph("Revision 1", document.getUpdateEntry("styles.xml")));

		// A missing first argument ends the program here with ArrayIndexOutOfBoundsException.
		File written = Writer.writeOut(document, new File(args[0]));
		System.out.println("Wrote " + written.getPath());
	}
}
