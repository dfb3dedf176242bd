package com.java.ctrlspecbuilder.odt.zip;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Wraps ZIP-input-stream data processing.
 * Return only input for non-encrypted entries.
 */
public class ZipStreamDataInputter {

	/**
	 * The stream of a zip archive.
	 */
	private ZipInputStream zipInputStream;
	
	/**
	 * Entry-map.
	 */
	private Map entries = new Hashtable();
	
	/**
	 * Value Constructor.
	 * @param zipInputStream The stream of a zip archive.
	 */
	public ZipStreamDataInputter(ZipInputStream zipInputStream) {
		this.zipInputStream = zipInputStream;
		// Reads every entry eagerly. The stream is left open and positioned after the last entry
		// read; close() closes it.
		cacheEntries();
	}

	/**
	 * Value Constructor.
	 * @param zipFile The zip archive file.
	 * @throws IOException
	 */
	public ZipStreamDataInputter(File zipFile) throws IOException {

		// With this constructor zipInputStream stays null, so close() does nothing.
		ZipFile actualFile = new ZipFile(zipFile);
		ZipEntry entry;
		long originalSize;
		String name;
		byte unzippedByteArray[];

		try {
			Enumeration enumeration = actualFile.entries();
			while (enumeration.hasMoreElements()) {

				entry = (ZipEntry) enumeration.nextElement();
				// Taken from the central directory, so known before reading.
				originalSize = entry.getSize();
				name = entry.getName();

				unzippedByteArray = new byte[(int)originalSize];

				InputStream inputStream = actualFile.getInputStream(entry);
				BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
				bufferedInputStream.read(unzippedByteArray, 0, (int) originalSize);

				// A later entry with the same name replaces the earlier one.
				entries.put(name, unzippedByteArray);
			}
		} finally {
			actualFile.close();
		}
	}
	
	/**
	 * Read all entries into buffer (non-encrypted zip).
	 */
	private void cacheEntries() {

		try {
			ZipEntry entry = null;

			// Caching stops at the first null entry. available() reports 0 once an entry is read to
			// its end, so only the first entry is checked with it.
			if (zipInputStream.available() > 0) {
				entry = zipInputStream.getNextEntry();
				if (entry != null) {
					readNextEntry(entry);
				}
			}

			while (entry != null) {
				entry = zipInputStream.getNextEntry();
				if (entry != null) {
					readNextEntry(entry);
				}
			}
		} catch (IOException e) {
		    // Errors are printed, not thrown, so construction still succeeds with the entries
		    // cached so far.
		    e.printStackTrace();
		}
	}

	/**
	 * Read from the current position of zip-input.
	 * @param entry The current enty to be read.
	 */
	private void readNextEntry(ZipEntry entry) {

		try {
			long originalSize = entry.getSize();
			String name = entry.getName();
			// An entry whose sizes follow its data reports -1 and is read to its end.
			byte unzippedByteArray[] = originalSize < 0 ? zipInputStream.readAllBytes() : new byte[(int)originalSize];

			// The stream yields uncompressed data, possibly in several chunks
			int offset = 0;
			int bytesRead;
			// Stops when the buffer is full or the entry ends. If the entry ends early, the
			// remaining bytes stay zero.
			while (offset < unzippedByteArray.length
					&& (bytesRead = zipInputStream.read(unzippedByteArray, offset, unzippedByteArray.length - offset)) != -1) {
				offset += bytesRead;
			}
			// Same name overwrites the earlier buffer.
			entries.put(name, unzippedByteArray);
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}

	
	/**
	 * Return the content of the given entry with its size.
	 * @param entryName The entry name.
	 * @return The entry content, or null if there is no such entry.
	 */
	public EntryInputStreamInfo getInputStream(String entryName) {

		// Each call gets a new stream starting at byte 0, so an entry can be read any number of
		// times.
		byte[] buffer = (byte[]) entries.get(entryName);
		if (buffer == null) {
			return null;
		}

		return new EntryInputStreamInfo(new ByteArrayInputStream(buffer), buffer.length);
	}
	
	/**
	 * Return list of names of non-encrypted entrys.
	 * @return List of names of non-encrypted entrys.
	 */
	public List<String> getEntryNames() {
		// Keys are always the String entry names put above, so the unchecked conversion holds.
		return entries();
	}	

	/**
	 * Return list of names of the cached entries.
	 */
	public List entries() {
		// Snapshot copy of the keys; order follows the Hashtable, not the archive.
		return new LinkedList(entries.keySet());
	}	
	
	/**
	 * Not meaningful in this (non-encrypted) context, always return true.
	 */
	public boolean isValid() {
		return true;
	}
	
	/**
	 * Close the zip-input-stream, if any.
	 */
	public void close() {
		if (zipInputStream != null) {
			try {
				// Close failures are ignored.
				zipInputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Not used by this class, always return false.
	 */
	public boolean isEncrypted(String entryName) {
		return false;
	}

	/**
	 * Not used by this class, always return false.
	 */
	public boolean hasEncryptedEntries() {
		return false;
	}

}
