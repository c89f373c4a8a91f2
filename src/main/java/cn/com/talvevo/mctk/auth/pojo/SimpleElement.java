/*
 * Models one XML element as a tag name, a map of attribute names to values, text, and an ordered
 * list of child elements. A tree is built by calling addChildElement.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * XML的一个元素
 */
public class SimpleElement implements Serializable {

	public static final long serialVersionUID = -2971658770142453448L;

	public SimpleElement(String tagName) {
		this.tagName = tagName;
		// These are raw collections. getAttribute casts each value to String, so attributes may
		// hold only String values. setAttribute with an existing name replaces that name's value.
		attributes = new HashMap();
		childElements = new LinkedList();
	}

	public void addChildElement(SimpleElement element) {
		childElements.add(element);
	}

	public String getAttribute(String name) {
		return (String)attributes.get(name);
	}

	public Object[] getChildElements() {
		// Returns a new Object[] in insertion order. Callers must cast each entry to
		// SimpleElement, and changing the array does not change the children list.
		return childElements.toArray();
	}

	public String getTagName() {
		return tagName;
	}

	public String getText() {
		return text;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String tagName;
	public HashMap attributes;
	public String text;
	public LinkedList childElements;
}
