/*
 * In-memory tree node for a markup element: a tag name, attributes in a raw HashMap, ordered
 * children in a LinkedList and optional text, all serializable together.
 */
package cn.com.talvevo.mctk.lincense.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

public class SimpleElement implements Serializable
{

    public static final long    serialVersionUID = -2971658770142453448L;

    public String               tagName;

    public HashMap              attributes;

    public LinkedList           childElements;

    public String               text;

    public SimpleElement(String tagName)
    {
        this.tagName = tagName;
        attributes = new HashMap();
        childElements = new LinkedList();
    }

    public void addChildElement(SimpleElement ele)
    {
        childElements.add(ele);
    }

    public String getAttribute(String key)
    {
        // Casts the stored value to String, and an absent key gives null.
        return (String) attributes.get(key);
    }

    /**
     * Returns a new array in insertion order, so callers cast each entry back to SimpleElement,
     * and edits to the array leave the child list unchanged.
     */
    public Object[] getChildElements()
    {
        return childElements.toArray();
    }

    public String getTagName()
    {
        return tagName;
    }

    public String getText()
    {
        return text;
    }

    public void setAttribute(String key, String value)
    {
        attributes.put(key, value);
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public void setText(String text)
    {
        this.text = text;
    }

}
