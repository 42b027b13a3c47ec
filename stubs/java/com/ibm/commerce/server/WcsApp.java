// Stand-in for the host's WcsApp: the commerce server's registries, reached by the pages through its
// static fields: the instance configuration, the stores and the components.
package com.ibm.commerce.server;

import com.ibm.commerce.registry.StoreRegistry;

public class WcsApp {

    public static final ConfigProperties configProperties = ConfigProperties.singleton();

    public static final StoreRegistry storeRegistry = StoreRegistry.singleton();

    public static final ComponentManager componentManager = new ComponentManager();

    /** The name of the stores' web module in the configuration. */
    public static final String storeWebModuleName = "Stores";
}
