/*
 * Indexes the master-page elements found directly under the styles entry's update branch, wrapping
 * each as a PageStyle keyed by its name.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.PageStyle.PageStyle;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class PageStyles {

	public PageStyles(UpdateEntry updateEntry) {
		extractPageStyleElements(updateEntry);	
	}
	
	private HashMap<String, PageStyle> pageStylesMap = new HashMap<String, PageStyle>();
	
	private void extractPageStyleElements(UpdateEntry updateEntry) {
		Element masterStylesNode = updateEntry.getUpdateBranch();
		Namespace styleNamespace = updateEntry.getNamespace(Constants.StyleNamespaceName);
		getPageStyles(masterStylesNode, styleNamespace);		
	}

	@SuppressWarnings("unchecked")
	private void getPageStyles(Element masterStylesNode, Namespace styleNamespace) {
		// Only direct children in the style namespace count, and a later page with the same name
		// replaces an earlier one in the map.
		List<Element> stylePageNodes = (List<Element>) masterStylesNode.getChildren(Constants.MasterPageNodeName, styleNamespace);
		for (Element stylePageNode : stylePageNodes) {
			PageStyle pageStyle = new PageStyle(stylePageNode);
			pageStylesMap.put(pageStyle.getName(), pageStyle);
		}
	}

	/**
	 * Returns null for an unknown name.
	 */
	public PageStyle getPageStyle(String name) {
		return pageStylesMap.get(name);
	}

	/**
	 * Returns a live view of the map's values, not a copy.
	 */
	public Collection<PageStyle> getPageStyles() {
		return pageStylesMap.values();
	}
}
