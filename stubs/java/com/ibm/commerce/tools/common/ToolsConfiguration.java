// Stand-in for the tools framework's ToolsConfiguration: the tools' settings and the optional
// components that are enabled, read from the resource config/tools.properties.
package com.ibm.commerce.tools.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ToolsConfiguration {

    private static final Properties settings = new Properties();

    static {
        try (InputStream in = ToolsConfiguration.class.getResourceAsStream("/config/tools.properties")) {
            settings.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read config/tools.properties", e);
        }
    }

    /** The setting of that name, or null when there is none. */
    public static String getConfigString(String name) {
        return settings.getProperty(name);
    }

    /** Whether the optional component of that name is enabled (component.NAME=true). */
    public static boolean isComponentEnabled(String name) {
        return "true".equalsIgnoreCase(settings.getProperty("component." + name));
    }
}
