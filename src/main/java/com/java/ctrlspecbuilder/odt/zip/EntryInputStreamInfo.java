package com.java.ctrlspecbuilder.odt.zip;

import java.io.InputStream;

/**
 * A zip entry input stream with its size.
 */
public class EntryInputStreamInfo {
	
	public InputStream inputStream;
	/**
	 * Byte count of the whole buffer behind inputStream.
	 */
	public int size;
	
	public EntryInputStreamInfo(final InputStream inputStream, final int size) {
		this.inputStream = inputStream;
        this.size = size;
	}

}
