// Stand-in for the host's TypedProperty: the request's parameters by name, as the host hands them to pages.
package com.ibm.commerce.datatype;

import java.util.Hashtable;

public class TypedProperty extends Hashtable {

    /** The named value as it was given (a String, or a String[] for a repeated parameter), else the default. */
    public Object get(Object name, Object defaultValue) {
        Object value = get(name);
        return value == null ? defaultValue : value;
    }

    /** The named value as a string, or null when it is absent; a repeated parameter gives its first value. */
    public String getString(String name) {
        Object value = get(name);
        if (value instanceof String[]) {
            String[] values = (String[]) value;
            return values.length == 0 ? null : values[0];
        }
        return value == null ? null : value.toString();
    }

    public String getString(String name, String defaultValue) {
        String value = getString(name);
        return value == null ? defaultValue : value;
    }

    /** The named value read as true or false; an absent or other value throws. */
    public boolean getBoolean(String name) {
        String value = getString(name);
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        throw new IllegalArgumentException(value == null ? "no parameter " + name : name + " is not a boolean: " + value);
    }
}
