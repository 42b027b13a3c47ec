// Stand-in for the tools framework's XMLFileReader: reads an XML file of the file system.
package com.ibm.commerce.tools.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLFileReader {

    private final File file;

    public XMLFileReader(File file) {
        this.file = file;
    }

    /** The file's document: read into Hashtables as XMLUtil.processNode reads it (true), or as a DOM Document. */
    public Object read(boolean toHashtable) throws Exception {
        org.w3c.dom.Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        return toHashtable ? XMLUtil.processNode(document) : document;
    }
}
