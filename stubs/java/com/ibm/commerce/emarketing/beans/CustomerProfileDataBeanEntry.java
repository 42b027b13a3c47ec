// Stand-in for the host's CustomerProfileDataBeanEntry: a customer profile (a member group) of
// CustomerProfileDataBean's list, by its id and name.
package com.ibm.commerce.emarketing.beans;

public class CustomerProfileDataBeanEntry {

    private final String id;
    private final String name;

    CustomerProfileDataBeanEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
