/*
 * Recursively walks the content entry's update branch and indexes every text:section by its
 * text:name, including sections nested inside others. The section named by
 * Templates.TemplatesSectionName is left out of the index, though its children are still walked.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.Section;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class Sections {

	public Sections(UpdateEntry updateEntry) {
		extractSectionElements(updateEntry);
	}

	private HashMap<String, Section> sectionsMap = new HashMap<String, Section>();
	
	private void extractSectionElements(UpdateEntry updateEntry) {
		Element textElement = updateEntry.getUpdateBranch();
		Namespace textNamespace = updateEntry.getNamespace(Constants.TextNamespaceName);
		getSections(textElement, textNamespace);
	}
	
	@SuppressWarnings("rawtypes")
	private void getSections(Element node, Namespace textNamespace) {
		if (node.getName().equals(Constants.SectionNodeName)) {
			String sectionName = node.getAttributeValue(Constants.SectionNameAttribute, textNamespace);
			// A duplicate name replaces the earlier section in the map.
			if (!sectionName.equals(Templates.TemplatesSectionName))
				sectionsMap.put(sectionName, new Section(node));
		}
		List children = node.getChildren();
		boolean hasChildren = children.size() > 0;
		if (hasChildren) {
			for (Object childObject : children) {
				getSections((Element)childObject, textNamespace);
			}
		}
	}

	/**
	 * Returns null for an unknown name.
	 */
	public Section getSection(String name) {
		return sectionsMap.get(name);
	}	
	
	/**
	 * Returns a live view of the map's values.
	 */
	public Collection<Section> getSections() {
		return sectionsMap.values();
	}	
}
