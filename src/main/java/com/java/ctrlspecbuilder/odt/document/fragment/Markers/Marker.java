package com.java.ctrlspecbuilder.odt.document.fragment.Markers;

import com.java.ctrlspecbuilder.odt.document.fragment.Paragraph;

/**
 * Adds or removes markup inside a paragraph's own element.
 */
public interface Marker {
  // Puts a Marker into the paragraph
  void mark(Paragraph paragraph);
  
  // Removes the Marker in the paragraph
  void unmark(Paragraph paragraph);
}
