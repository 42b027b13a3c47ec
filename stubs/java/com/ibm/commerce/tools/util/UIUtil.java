// Stand-in for the tools framework's UIUtil: escapes text for HTML and JavaScript and names the
// paths of the tools' web application.
package com.ibm.commerce.tools.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.command.CommandContext;

public class UIUtil {

    /** The text escaped for HTML content and attribute values; null gives an empty text. */
    public static String toHTML(Object text) {
        if (text == null) {
            return "";
        }
        String s = text.toString();
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** The text escaped for a JavaScript string literal in either quotes; null gives an empty text. */
    public static String toJavaScript(Object text) {
        if (text == null) {
            return "";
        }
        String s = text.toString();
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': b.append("\\\\"); break;
                case '\'': b.append("\\'"); break;
                case '"': b.append("\\\""); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '<': b.append("\\x3C"); break;
                case '>': b.append("\\x3E"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** A JavaScript statement that declares the named variable with the value as a literal. */
    public static String toJS(String name, Object value) {
        return "var " + name + " = " + literal(value) + ";";
    }

    private static String literal(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Iterator i = ((Map) value).entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                b.append('"').append(toJavaScript(e.getKey())).append("\": ").append(literal(e.getValue()));
                b.append(i.hasNext() ? ", " : "");
            }
            return b.append('}').toString();
        }
        if (value instanceof Collection) {
            value = ((Collection) value).toArray();
        }
        if (value.getClass().isArray()) {
            StringBuilder b = new StringBuilder("new Array(");
            for (int i = 0; i < Array.getLength(value); i++) {
                b.append(i > 0 ? ", " : "").append(literal(Array.get(value, i)));
            }
            return b.append(')').toString();
        }
        return "\"" + toJavaScript(value) + "\"";
    }

    /** The text with every occurrence of a placeholder replaced by the value. */
    public static String change(String text, String placeholder, String value) {
        return Util.replace(text, placeholder, value);
    }

    /** The tools' style sheet for the locale. */
    public static String getCSSFile(Locale locale) {
        return "/wcs/tools/common/" + locale + "/centre.css";
    }

    /** The prefix of the host's static web files (scripts, styles and images). */
    public static String getWebPrefix(HttpServletRequest request) {
        return "/wcs/";
    }

    /** The path of the tools' servlet, under which every view is served. */
    public static String getWebappPath(HttpServletRequest request) {
        return "/webapp/wcs/tools/servlet/";
    }

    /** The fulfillment center of the request (its fulfillmentCenterId), else the store's own. */
    public static String getFulfillmentCenterId(HttpServletRequest request) {
        String id = request.getParameter("fulfillmentCenterId");
        if (id != null && !id.isEmpty()) {
            return id;
        }
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        try {
            Map<String, Object> store = standin.Db.one("SELECT FFMCENTER_ID FROM STORE WHERE STORE_ID = ?", context.getStoreId());
            return store == null || store.get("FFMCENTER_ID") == null ? null : store.get("FFMCENTER_ID").toString();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
