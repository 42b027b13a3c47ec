// Stand-in for the tools framework's DevToolsConfiguration: the store development tools' settings
// (where published stores' files go and the web path they are served under), read from the resource
// config/devtools.properties.
package com.ibm.commerce.tools.devtools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class DevToolsConfiguration {

    private static final Properties VARIABLES = new Properties();

    static {
        try (InputStream in = DevToolsConfiguration.class.getResourceAsStream("/config/devtools.properties")) {
            VARIABLES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read config/devtools.properties", e);
        }
    }

    /** The setting of that name, or null when there is none. */
    public static String getConfigurationVariable(String name) {
        return VARIABLES.getProperty(name);
    }
}
