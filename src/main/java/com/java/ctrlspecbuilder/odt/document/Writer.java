/*
 * Writes a Document as a new .odt zip in a given directory, copying each template entry in the
 * order the template inputter lists them. The content and styles entries are the exception: they
 * are replaced by their serialized, possibly modified DOMs. All other entries are copied byte for
 * byte, using the size recorded in the template.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;
import com.java.ctrlspecbuilder.odt.zip.EntryInputStreamInfo;
import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataInputter;
import com.java.ctrlspecbuilder.odt.zip.ZipStreamDataOutputter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.jdom.output.XMLOutputter;

public class Writer {

	public static File writeOut(Document document, File parentDirectory) {
		File newFile = new File(parentDirectory, document.getName() + "." + Constants.OdtFileExtension);
		
		try {
			// An existing file is deleted and recreated empty; the FileOutputStream below
			// overwrites it either way.
			if ((newFile.exists()) && newFile.delete()) {
				newFile.createNewFile();
			}
			
			ZipStreamDataInputter templateZipInputter = document.getTemplateZipFileInputter();
    		
    		FileOutputStream newFileOutputStream = new FileOutputStream(newFile);
    		ZipOutputStream newOdtZipOutputStream = new ZipOutputStream(newFileOutputStream);
    		ZipStreamDataOutputter zipStreamDataOutputter = new ZipStreamDataOutputter(newOdtZipOutputStream);
    		
			// The finally block closes the streams even when copying fails, so a partial archive
			// can be left on disk. Closing the ZipOutputStream first finishes the archive before
			// the file stream closes.
			try {
	        	List<String> zipEntries = templateZipInputter.getEntryNames();
	        	for (String entryName : zipEntries) {
					EntryInputStreamInfo zipEntryInfo = templateZipInputter.getInputStream(entryName);
	        		
	        		if (document.isUpdateEntry(entryName))
	        			writeUpdatedZipEntry(document.getUpdateEntry(entryName), entryName, zipStreamDataOutputter);
	        		else
						writeTemplateZipEntryData(entryName, zipEntryInfo, zipStreamDataOutputter);
	        	}
			} finally {
	    		// Close streams
	    		newOdtZipOutputStream.close();
	    		newFileOutputStream.close();
	    		zipStreamDataOutputter.close();
			}
        	
    	} catch (Exception e) {
			// Any failure reaches the caller as a RuntimeException carrying only the original
			// message.
			throw new RuntimeException(e.getMessage());
		}
    	
		return newFile;
	}

	private static void writeTemplateZipEntryData(String entryName, EntryInputStreamInfo zipEntryInfo, 
			ZipStreamDataOutputter newOdtZipOutputter) throws Exception {
		newOdtZipOutputter.writeEntry(entryName, zipEntryInfo.inputStream, zipEntryInfo.size);
	}

	/**
	 * The whole DOM is serialized to one string and written as its UTF-8 bytes, the encoding its
	 * XML declaration names.
	 */
	private static void writeUpdatedZipEntry(UpdateEntry updateEntry, String zipEntryName, ZipStreamDataOutputter zipOutputter) throws Exception
	{
		XMLOutputter outputter = new XMLOutputter();
		String xml = outputter.outputString(updateEntry.getDocument());
		zipOutputter.writeEntry(zipEntryName, xml.getBytes("UTF-8"));
	}

}
