// Stand-in for the tools framework's ResourceDirectory: finds a resource by its dotted name.
// A bundle (name with locale) is read from nls/<path>.properties; a definition or format file
// (name alone) from xml/<path>.xml or nls/<path>.xml, read into Hashtables as XMLUtil reads XML.
package com.ibm.commerce.tools.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.xml.XMLUtil;

public class ResourceDirectory {

    /** The bundle of that name for the locale; a locale is required, as it is for the host's bundles. */
    public static Object lookup(String name, Locale locale) {
        if (locale == null) {
            throw new NullPointerException("no locale for " + name);
        }
        String path = name.replace('.', '/');
        try (InputStream in = ResourceDirectory.class.getResourceAsStream("/nls/" + path + ".properties")) {
            if (in != null) {
                return new ResourceBundleProperties(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
        return lookup(name);
    }

    /** The XML resource of that name as Hashtables, its root element's name the one key; null when none. */
    public static Object lookup(String name) {
        String path = name.replace('.', '/') + ".xml";
        for (String folder : new String[] {"/xml/", "/nls/"}) {
            try (InputStream in = ResourceDirectory.class.getResourceAsStream(folder + path)) {
                if (in != null) {
                    return XMLUtil.processNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
                }
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
        return null;
    }
}
