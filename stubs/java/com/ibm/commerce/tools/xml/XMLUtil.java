// Stand-in for the tools framework's XMLUtil: reads XML into Hashtables and Vectors and walks them
// by dotted paths.
package com.ibm.commerce.tools.xml;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtil {

    /**
     * The content of a node: a Hashtable of its attributes and its child elements by name (a name that
     * repeats holds a Vector of them); an element with neither holds its text. A document's content is
     * its root element by name.
     */
    public static Object processNode(Node node) {
        if (node == null) {
            return null;
        }
        NodeList children = node.getChildNodes();
        NamedNodeMap attributes = node.getAttributes();
        Hashtable content = new Hashtable();
        boolean elements = false;
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
            content.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                elements = true;
                Object value = processNode(child);
                Object before = content.get(child.getNodeName());
                if (before == null) {
                    content.put(child.getNodeName(), value);
                } else if (before instanceof Vector) {
                    ((Vector) before).addElement(value);
                } else {
                    Vector both = new Vector();
                    both.addElement(before);
                    both.addElement(value);
                    content.put(child.getNodeName(), both);
                }
            }
        }
        if (!elements && content.isEmpty() && node.getNodeType() == Node.ELEMENT_NODE) {
            return node.getTextContent().trim();
        }
        return content;
    }

    /** The value at a dotted path of names (a.b.c) in nested Hashtables, or null where the path ends. */
    public static Object get(Hashtable table, String path) {
        Object value = table;
        for (StringTokenizer names = new StringTokenizer(path, "."); names.hasMoreTokens();) {
            if (!(value instanceof Hashtable)) {
                return null;
            }
            value = ((Hashtable) value).get(names.nextToken());
        }
        return value;
    }
}
