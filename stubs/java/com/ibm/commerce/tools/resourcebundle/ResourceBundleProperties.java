// Stand-in for the tools framework's ResourceBundleProperties: a bundle's texts by key (a Properties, as
// pages read it).
package com.ibm.commerce.tools.resourcebundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.ibm.commerce.tools.util.UIUtil;

public class ResourceBundleProperties extends Properties {

    /** Reads the bundle's texts from a properties file in UTF-8. */
    public ResourceBundleProperties(InputStream in) throws IOException {
        Properties p = new Properties();
        p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        putAll(p);
    }

    public String getProperty(String key) {
        return (String) get(key);
    }

    /** The text of the key escaped for a JavaScript string literal. */
    public String getJSProperty(String key) {
        return UIUtil.toJavaScript(getProperty(key));
    }

    /** The text of the key (none for a null key), else the default, escaped for a JavaScript string literal. */
    public String getJSProperty(String key, String defaultValue) {
        String text = key == null ? null : getProperty(key);
        return UIUtil.toJavaScript(text == null ? defaultValue : text);
    }
}
