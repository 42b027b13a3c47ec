// Stand-in for the host's component manager: whether a server component runs, as the instance
// configuration says (Component/NAME=true).
package com.ibm.commerce.server;

public class ComponentManager {

    public boolean getComponentStatus(String name) {
        return "true".equalsIgnoreCase(WcsApp.configProperties.getValue("Component/" + name));
    }
}
