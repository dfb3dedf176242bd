/*
 * Finds the section named "Templates" among the direct section children of the content entry's
 * update branch, detaches it so it is not written out, and registers its direct table and list
 * children as reusable templates. Tables are keyed by their table:name attribute and lists by the
 * name ListTemplate reports. Both share one map, so a table and a list with the same name collide
 * and the later one wins. Unlike the other indexes, getTemplate throws instead of returning null.
 */
package com.java.ctrlspecbuilder.odt.document;

import com.java.ctrlspecbuilder.odt.Constants;
import com.java.ctrlspecbuilder.odt.document.fragment.list.ListTemplate;
import com.java.ctrlspecbuilder.odt.document.fragment.table.TableTemplate;
import com.java.ctrlspecbuilder.odt.document.templates.Template;
import com.java.ctrlspecbuilder.odt.document.updateentries.UpdateEntry;

import java.util.HashMap;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class Templates {

	public static final String TemplatesSectionName = "Templates";
	
	public Templates(UpdateEntry updateEntry) {
		extractTemplateElements(updateEntry);
	}

	private HashMap<String, Template> templatesMap = new HashMap<String, Template>();
	
	private void extractTemplateElements(UpdateEntry updateEntry) {
		Element templatesSectionElement = getTemplateSectionNode(updateEntry);
		if (templatesSectionElement != null) {
			// The section is removed before the scan; the detached element keeps its children, so
			// the templates still have their source nodes after the section leaves the document.
			templatesSectionElement.getParent().removeContent(templatesSectionElement);
			Namespace tableNamespace = updateEntry.getNamespace(Constants.TableNamespaceName);
			getTemplates(templatesSectionElement, tableNamespace);
		}		
	}

	@SuppressWarnings("rawtypes")
	private void getTemplates(Element sectionNode, Namespace tableNamespace) {
		List children = sectionNode.getChildren();
		boolean hasChildren = children.size() > 0;
		if (hasChildren) {
			for (Object childObject : children) {
				// Other child kinds, such as paragraphs or nested sections, are ignored, and only
				// direct children are examined.
				if (childObject instanceof Element) {
                    Element childElement = (Element) childObject;
                    if (childElement.getName().equals(Constants.TableNodeName)) {
						extractTableTemplate(childElement, tableNamespace);
                    } else if (childElement.getName().equals(Constants.ListNodeName)) {
						extractListTemplate(childElement);
					}
				}
			}
		}
	}

	public void extractTableTemplate(Element node, Namespace tableNamespace) {
		String tableName = node.getAttributeValue(Constants.TableNameAttribute, tableNamespace);
		templatesMap.put(tableName, new TableTemplate(node));
	}

	public void extractListTemplate(Element node) {
		ListTemplate listTemplate = new ListTemplate(node);
		templatesMap.put(listTemplate.getName(), listTemplate);
	}
	
	public Template getTemplate(String name) {
		Template template = templatesMap.get(name);
		if (template == null)
			throw new RuntimeException("Template name '" + name + "' doesn't exist!");
		
		return template;
	}

	@SuppressWarnings("rawtypes")
	protected static Element getTemplateSectionNode(UpdateEntry updateEntry) {
		Element textElement = updateEntry.getUpdateBranch();
		Namespace textNamespace = updateEntry.getNamespace(Constants.TextNamespaceName);
		List sections = textElement.getChildren(Constants.SectionNodeName, textNamespace);
		for (Object child : sections) {
			if (child instanceof Element) {
				String childSectionName = ((Element)child).getAttributeValue(Constants.SectionNameAttribute, textNamespace);
				if (childSectionName.equals(Templates.TemplatesSectionName))
					return (Element)child;
			}
		}
		return null;
	}
}
