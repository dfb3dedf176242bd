/*
 * Recursively walks the update branch of each entry and indexes every placeholder element under
 * its text with the first and last characters removed. Entries are walked in list order, so a
 * later placeholder with the same stripped name replaces an earlier one.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.Placeholder;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

public class Placeholders {

	public Placeholders(List<UpdateEntry> updateEntries) {
		extractPlaceholderElements(updateEntries);	
	}
	
	
	private HashMap<String, Placeholder> placeHoldersMap = new HashMap<String, Placeholder>();
	
	private void extractPlaceholderElements(List<UpdateEntry> updateEntries) {
		for (UpdateEntry updateEntry : updateEntries) {
			Element textElement = updateEntry.getUpdateBranch();
			getPlaceHolders(textElement);
		}
	}

	@SuppressWarnings("rawtypes")
	private void getPlaceHolders(Element node) {
		if (node.getName().equals(Constants.PlaceholderNodeName)) {
			String placeholderName = node.getText();
			// Empty text is skipped; any other text must have at least two characters, e.g.
			// "<Title>" is stored as "Title".
			if (placeholderName.length() > 0) {
				StringBuffer placeHolderNameBuffer = new StringBuffer(placeholderName);
				placeHolderNameBuffer.deleteCharAt(0);
				placeHolderNameBuffer.deleteCharAt(placeHolderNameBuffer.length() - 1);
				placeHoldersMap.put(placeHolderNameBuffer.toString(), new Placeholder(node));
			}
		}
		// Descent continues below a placeholder as well, unlike the walk in Conditionals.
		List children = node.getChildren();
		boolean hasChildren = children.size() > 0;
		if (hasChildren) {
			for (Object childObject : children) {
				getPlaceHolders((Element)childObject);
			}
		}
	}

	public Placeholder getPlaceHolder(String name) {
		return placeHoldersMap.get(name);
	}	

	public Collection<Placeholder> getPlaceHolders() {
		return placeHoldersMap.values();
	}	

    /**
     * Detaches the node of every placeholder whose isActive() returns true; the entries stay in
     * the map.
     */
    public void cleanAllUnused() {
        Collection<Placeholder> placeholders = placeHoldersMap.values();
        for (Placeholder placeholder: placeholders) {
            if (placeholder.isActive()) {
                placeholder.getNode().detach();
            }
        }

    }
 
}
