package com.java.ctrlspecbuilder.odt.document.updateentries;

import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * An entry of the template zip to be updated.
 */
public abstract class UpdateEntry {

	/**
	 * The entry name.
	 */
	private String name;
	
	/**
	 * The document corresponding to this entry.
	 */
	private org.jdom.Document document;
	
	/**
	 * Value Constructor.
     * @param name The entry name.
     * @param templateZipInputter The zip having the entry.
	 */
	public UpdateEntry(final String name, final ZipStreamDataInputter templateZipInputter) {
		this.name = name;
		// Must come after the name is set, because parsing looks the entry up by getName(). It
		// runs inside the superclass constructor, so subclass instance fields are not yet
		// initialised at this point.
		initUpdateEntry(templateZipInputter);
	}

    /**
     * Return the name of this entry.
     * 
     * @return The name of this entry.
     */
    public String getName() {
        return name;
    }

    /**
     * Return a document object corresponding to this entry.
     * 
     * @return A document object corresponding to this entry.
     */
    public Document getDocument() {
        // Parsed once at construction, so edits on this tree are shared by every caller.
        return document;
    }	

	/**
	 * Initialize this entry.
	 * @param templateZipInputter The zip having the entry.
	 */
	private void initUpdateEntry(final ZipStreamDataInputter templateZipInputter) {
        final SAXBuilder builder = new SAXBuilder();
        // Resolve external entities and DTDs to nothing
        builder.setEntityResolver(new EntityResolver() {
            // Every DTD or external entity reads as empty input, so parsing never opens a file or
            // network location, and external entity references expand to nothing.
            public InputSource resolveEntity(final String publicId, final String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        try {
            // The entry must exist: getInputStream returns null for an unknown name, and
            // dereferencing it throws NullPointerException instead of the wrapped exceptions
            // below.
            final InputStream xmlStream = templateZipInputter.getInputStream(getName()).inputStream;
            document = builder.build(xmlStream);
            xmlStream.close();
        } catch (final IOException e) {
            // Checked exceptions become unchecked; only the message is kept, not the cause.
            throw new RuntimeException("Error trying to read '" + getName() + "' for update: " + e.getMessage());
        } catch (final JDOMException e) {
            throw new RuntimeException("Error trying to parse '" + getName() + "' for update: " + e.getMessage());
        }		
	}
	
	/**
     * @return The JDOM element of this entry to be updated.
     */
	public abstract Element getUpdateBranch();

	
    /**
     * Returns the namespace with the given alias
     * @param namespaceName The namespace name [e.g. 'office'].
     * @return The namespace with the given alias [e.g. 'office=urn:oasis:names:tc:opendocument:xmlns:office:1.0'].
     */	
	public Namespace getNamespace(final String namespaceName) {
		// Looks only at namespaces in scope on the root element; returns null when that prefix is
		// not declared there.
		final Document contentDom = getDocument();
		final Element rootElement = contentDom.getRootElement();
		return rootElement.getNamespace(namespaceName);
	}
	
}
