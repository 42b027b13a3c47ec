// Stand-in for the tools framework's Util: the string and list helpers that the pages call.
package com.ibm.commerce.tools.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class Util {

    /** The text with every occurrence of a part replaced; a null text stays null. */
    public static String replace(String text, String part, String replacement) {
        if (text == null || part == null || part.isEmpty()) {
            return text;
        }
        return text.replace(part, replacement == null ? "null" : replacement);
    }

    /** A Vector that holds the value: the value itself when it is a Vector, empty for null. */
    public static Vector convertToVector(Object value) {
        if (value instanceof Vector) {
            return (Vector) value;
        }
        Vector v = new Vector();
        if (value != null) {
            v.addElement(value);
        }
        return v;
    }

    /** The text's tokens between the delimiter characters. */
    public static String[] tokenize(String text, String delimiters) {
        if (text == null) {
            return new String[0];
        }
        StringTokenizer t = new StringTokenizer(text, delimiters);
        String[] tokens = new String[t.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = t.nextToken();
        }
        return tokens;
    }
}
