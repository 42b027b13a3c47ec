// Stand-in for the tools framework's StringPair: a key and its value, both texts (an id and its name).
package com.ibm.commerce.tools.util;

public class StringPair {

    private final String key;
    private final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
