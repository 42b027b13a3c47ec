// Stand-in for the host's ServerConfiguration: the instance configuration's cached nodes. The node of a
// name is built from the values of ConfigProperties under NAME/...: each name between is an element, the
// last one an attribute of it (CommerceAccelerator/BusinessIntelligence/StatisticsSource=host gives
// <CommerceAccelerator><BusinessIntelligence StatisticsSource="host"/></CommerceAccelerator>).
package com.ibm.commerce.server;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServerConfiguration {

    private static final ServerConfiguration SINGLETON = new ServerConfiguration();

    public static ServerConfiguration singleton() {
        return SINGLETON;
    }

    /** The configuration's node of that name; one without values is empty. */
    public Node getConfigCache(String name) {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element root = document.createElement(name);
        document.appendChild(root);
        ConfigProperties config = ConfigProperties.singleton();
        for (String path : new java.util.TreeSet<>(config.getPaths())) {
            if (!path.startsWith(name + "/")) {
                continue;
            }
            String[] names = path.substring(name.length() + 1).split("/");
            Element element = root;
            for (int i = 0; i < names.length - 1; i++) {
                Element child = null;
                for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeName().equals(names[i])) {
                        child = (Element) n;
                    }
                }
                if (child == null) {
                    child = document.createElement(names[i]);
                    element.appendChild(child);
                }
                element = child;
            }
            element.setAttribute(names[names.length - 1], config.getValue(path));
        }
        return root;
    }
}
