package com.java.ctrlspecbuilder.odt.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Wraps ZIP-output-stream data processing.
 * Add only non-encrypted entries.
 */
public class ZipStreamDataOutputter {
	
	/**
	 * The stream of a zip archive.
	 */
	protected ZipOutputStream zipOutputStream;

	/**
	 * Value Constructor.
	 * @param zipOutputStream The stream of a zip archive.
	 */
	public ZipStreamDataOutputter(ZipOutputStream zipOutputStream) {
		this.zipOutputStream = zipOutputStream;
	}

	/**
	 * Add a an entry from a byte-array.
	 * @param entryName The name of the ZIP entry.
	 * @param byteArray The content of the ZIP entry.
	 * @throws IOException
	 */
	public void writeEntry(String entryName, byte[] byteArray) throws IOException {

		ZipEntry zipEntry;

		zipEntry = new ZipEntry(entryName);

		writeEntryInBytes(zipEntry, byteArray);
		// writeEntryInBytes already closed the entry; ZipOutputStream ignores closeEntry when no
		// entry is open.
		zipOutputStream.closeEntry();
	}	
	
	/**
	 * Add a an entry from an input-stream.
	 * @param entryName The name of the ZIP entry.
	 * @param istream The content of the ZIP entry.
	 * @param expectedStreamSize Not used.
	 * @throws IOException
	 */
	public void writeEntry(String entryName, InputStream istream, int expectedStreamSize) throws IOException {

		ZipEntry zipEntry;

		zipEntry = new ZipEntry(entryName);

		writeEntryFromStream(zipEntry, istream);
		// Same second close as in the byte-array variant, ignored by the stream.
		zipOutputStream.closeEntry();
	}
	
	/**
	 * Add an entry to the current zip-output-stream.
	 * @param zipEntry The entry to be added.
	 * @param byteArray The content of the entry.
	 * @throws IOException
	 */
	private void writeEntryInBytes(ZipEntry zipEntry, byte byteArray[]) throws IOException {

		CRC32 crc;
		int byteArraySize = byteArray.length;
		
		crc = new CRC32();
		crc.update(byteArray, 0, byteArraySize);

		// STORED requires size and CRC on the entry before putNextEntry, or ZipOutputStream throws
		// ZipException. The compressed size is then taken equal to the size, e.g. 120 bytes stored
		// as 120.
		zipEntry.setMethod(ZipEntry.STORED);
		zipEntry.setSize(byteArraySize);
		zipEntry.setCrc(crc.getValue());

		zipOutputStream.putNextEntry(zipEntry);

		zipOutputStream.write(byteArray, 0, byteArraySize);
		zipOutputStream.closeEntry();
	}

	
	/**
	 * Add a entry to the current zip-output-stream, reading content from an input-stream.
	 * @param zipEntry The entry to be added.
	 * @param stream The content of the entry.
	 * @throws IOException
	 */
	protected void writeEntryFromStream(ZipEntry zipEntry, InputStream stream) throws IOException {

		// <<Can handle only non-encrypted
		// This is a limitation of the java zip api.
		zipOutputStream.putNextEntry(zipEntry);
		// No method is set on the entry, so the stream's method applies. With the default,
		// deflated, size and CRC are filled in while writing.
		streamCopy(stream, zipOutputStream);
		zipOutputStream.closeEntry();
		// >>Can handle only non-encrypted
	}

	/**
	 * Close the current zip-output-stream. 
	 */
	public void close() throws IOException {
		if (zipOutputStream != null) {
			// Finishes the archive, including its central directory, and closes the wrapped
			// stream.
			zipOutputStream.close();
		}
	}

	/**
	 * Copy a inputstream to an outputstream.
	 * @param in The input stream.
	 * @param out The output stream.
	 * @throws IOException
	 */
	private void streamCopy(InputStream in, OutputStream out) throws IOException {

		// Transfer bytes from in to out
		final byte[] buffer = new byte[10240];
		int len;
		// Copies until end of input; the input stream is left open for the caller to close.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}

	}

}
