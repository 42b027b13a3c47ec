// Stand-in for the host's ConfigProperties: the commerce server's instance configuration, read from
// the resource config/instance.properties, each value under its path of names (PaymentManager/Hostname).
package com.ibm.commerce.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigProperties {

    private static final ConfigProperties SINGLETON = new ConfigProperties("/config/instance.properties");

    private final Properties values = new Properties();

    ConfigProperties(String resource) {
        try (InputStream in = ConfigProperties.class.getResourceAsStream(resource)) {
            values.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    public static ConfigProperties singleton() {
        return SINGLETON;
    }

    /** The value at the path, or null when the configuration has none. */
    public String getValue(String path) {
        return values.getProperty(path);
    }

    public String getValue(String path, String defaultValue) {
        return values.getProperty(path, defaultValue);
    }

    /** The paths that have a value. */
    public java.util.Set<String> getPaths() {
        return values.stringPropertyNames();
    }

    /** The web module of that name (WebModule/NAME/contextPath and urlMappingPath), or null when none. */
    public WebModuleConfig getWebModule(String name) {
        String contextPath = getValue("WebModule/" + name + "/contextPath");
        return contextPath == null ? null : new WebModuleConfig(contextPath, getValue("WebModule/" + name + "/urlMappingPath", ""));
    }
}
