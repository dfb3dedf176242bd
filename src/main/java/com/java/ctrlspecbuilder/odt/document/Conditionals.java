/*
 * Walks the update branch of each given entry, wrapping every conditional-text, hidden-paragraph
 * and hidden-text element as a Conditional and detaching every variable-set element from its tree.
 * A match stops descent, so elements nested inside a matched element are not searched. Detaching
 * waits until an entry's walk ends, because removing nodes from the live child lists being
 * iterated would break the loop. Afterwards, lookups are by name over the collected list.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.Conditional;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.ConditionalBase;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.ConditionalText;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.HiddenParagraph;
import com.java.ctrlspecbuilder.odt.document.fragment.conditional.HiddenText;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class Conditionals {

	/**
	 * Field initializers run before this body, so the list is ready when extraction starts.
	 */
	public Conditionals(List<UpdateEntry> updateEntries) {
		extractConditionals(updateEntries);
	}
	
	private List<Conditional> conditionals = new ArrayList<Conditional>();
	
	private void extractConditionals(List<UpdateEntry> updateEntries) {
		for (UpdateEntry updateEntry : updateEntries) {
			
			Element textElement = updateEntry.getUpdateBranch();
			final List<Element> variableSetList = new ArrayList<Element>();
			
			// Read the conditionals elements
			conditionalsExtraction(textElement, variableSetList);
			
			// Remove the variable set elements
			removeVariableSets(variableSetList);
		}
	}

	@SuppressWarnings("rawtypes")
	private void conditionalsExtraction(Element node, List<Element> variableSetList) {
		if (node.getName().equals(Constants.ConditionalConditionalTextNodeName)) {
			ConditionalBase conditional = new ConditionalText(node);
			conditionals.add(conditional);
		} 
		else if (node.getName().equals(Constants.ConditionalHiddenParagraphNodeName)) {
			ConditionalBase conditional = new HiddenParagraph(node);
			conditionals.add(conditional);
		} 
		else if (node.getName().equals(Constants.ConditionalHiddenTextNodeName)) {
			ConditionalBase conditional = new HiddenText(node);
			conditionals.add(conditional);
		} 
		else if (node.getName().equals(Constants.VariableSetNodeName)) {
			// The element is only recorded here; removeVariableSets detaches it once the walk is
			// done.
			variableSetList.add(node);
		} 			
		else {
			List children = node.getChildren();
			boolean hasChildren = children.size() > 0;
			if (hasChildren) {
				for (Object childObject : children) {
					conditionalsExtraction((Element)childObject, variableSetList);
				}
			}
		}
	}
	
	private void removeVariableSets(List<Element> variableSetList) {
		for (Element variableSet : variableSetList) {
			  variableSet.detach();
		}
	}
	
	/**
	 * Scans linearly and keeps every match, so all conditionals sharing a name come back; no match
	 * gives an empty list, never null.
	 */
	public List<Conditional> getConditional(String name) {
		ArrayList<Conditional> matchingConditionals = new ArrayList<Conditional>();
		for (Conditional conditional : conditionals) {
			if (conditional.getName().equals(name))
				matchingConditionals.add(conditional);
		}
		
		return matchingConditionals;
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller affect later lookups.
	 */
	public List<Conditional> getConditionals() {
		return conditionals;
	}
}
