// Stand-in for the host's CommandFactory: makes the command that a page names by its interface: the
// class of that name when it is a class, else the implementation named after it with "Impl" added.
package com.ibm.commerce.command;

public class CommandFactory {

    /**
     * The storeId is ignored in this stub, unlike the host, which picks the store's implementation
     * from its command registry.
     */
    public static Object createCommand(String interfaceName, Integer storeId) throws Exception {
        Class<?> type = Class.forName(interfaceName);
        if (type.isInterface()) {
            type = Class.forName(interfaceName + "Impl");
        }
        return type.getDeclaredConstructor().newInstance();
    }
}
