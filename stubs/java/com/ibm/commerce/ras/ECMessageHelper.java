// Stand-in for the host's ECMessageHelper: the text of a server message in a locale, and the
// apostrophes of a text doubled for java.text.MessageFormat.
package com.ibm.commerce.ras;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;

import com.ibm.commerce.tools.util.ResourceDirectory;

public class ECMessageHelper {

    /** The text doubled in each apostrophe, so that MessageFormat keeps them; null stays null. */
    public static String doubleTheApostrophy(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * The message's text from its bundle in the locale (the default locale when none is given), its
     * placeholders {0}, {1}... filled with the parameters; a key that the bundle lacks gives the key.
     */
    public static String getUserMessage(ECMessage message, Object[] params, Locale locale) {
        Hashtable texts = (Hashtable) ResourceDirectory.lookup(message.getBundle(), locale == null ? Locale.getDefault() : locale);
        String text = texts == null ? null : (String) texts.get(message.getKey());
        if (text == null) {
            return message.getKey();
        }
        return params == null ? text : MessageFormat.format(doubleTheApostrophy(text), params);
    }
}
