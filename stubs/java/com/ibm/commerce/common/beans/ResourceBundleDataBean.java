// Stand-in for the host's ResourceBundleDataBean: a store's property file that describes the fields of
// a form (registration, addresses, organizations), read from store/<store directory>/<name>.properties
// or, failing that or with the store directory off, store/<name>.properties, for the request's locale
// as bundles are (name_locale, name_language, name, and a name that ends in a locale without it).
// Each key is <entry>.<attribute>: entries in the order of their numbers, entry 0 the file's header;
// Name is a field's name, Required true or false, Options value|label pairs joined by ';'.
package com.ibm.commerce.common.beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ResourceBundleDataBean extends SmartDataBeanImpl {

    private String propertyFileName;
    private boolean storeDirectoryEnabled = true;
    private TreeMap<Integer, Hashtable<String, Object>> sortedMap = new TreeMap<>();
    private Hashtable<String, Hashtable<String, Object>> hashtable = new Hashtable<>();

    public void setPropertyFileName(String propertyFileName) {
        this.propertyFileName = propertyFileName;
    }

    public void setStoreDirectoryEnabled(boolean storeDirectoryEnabled) {
        this.storeDirectoryEnabled = storeDirectoryEnabled;
    }

    public void populate() throws Exception {
        Properties properties = read();
        sortedMap = new TreeMap<>();
        hashtable = new Hashtable<>();
        if (properties == null) {
            return;
        }
        for (String key : properties.stringPropertyNames()) {
            int dot = key.indexOf('.');
            Integer entry = Integer.valueOf(key.substring(0, dot));
            String attribute = key.substring(dot + 1);
            String value = properties.getProperty(key).trim();
            Object typed = value;
            if (attribute.equals("Required")) {
                typed = Boolean.valueOf(value);
            } else if (attribute.equals("Options")) {
                String[] pairs = value.isEmpty() ? new String[0] : value.split(";");
                String[][] options = new String[pairs.length][];
                for (int i = 0; i < pairs.length; i++) {
                    options[i] = pairs[i].trim().split("\\|", 2);
                }
                typed = options;
            }
            sortedMap.computeIfAbsent(entry, e -> new Hashtable<>()).put(attribute, typed);
        }
        for (Hashtable<String, Object> fields : sortedMap.values()) {
            if (fields.get("Name") != null) {
                hashtable.put((String) fields.get("Name"), fields);
            }
        }
    }

    /** The first property file found for the name, the locale and the store; null when none is. */
    private Properties read() throws IOException, java.sql.SQLException {
        Locale locale = commandContext.getLocale();
        List<String> names = new ArrayList<>();
        names.add(propertyFileName + "_" + locale);
        names.add(propertyFileName + "_" + locale.getLanguage());
        String name = propertyFileName;
        while (true) {
            names.add(name);
            int underscore = name.lastIndexOf('_');
            if (underscore < 0 || name.length() - underscore != 3) {
                break;
            }
            name = name.substring(0, underscore);
        }
        List<String> folders = new ArrayList<>();
        if (storeDirectoryEnabled) {
            Map<String, Object> store = Db.one("SELECT DIRECTORY FROM STORE WHERE STORE_ID = ?", commandContext.getStoreId());
            if (store != null && store.get("DIRECTORY") != null) {
                folders.add("/store/" + store.get("DIRECTORY") + "/");
            }
        }
        folders.add("/store/");
        for (String folder : folders) {
            for (String candidate : names) {
                try (InputStream in = ResourceBundleDataBean.class.getResourceAsStream(folder + candidate + ".properties")) {
                    if (in != null) {
                        Properties properties = new Properties();
                        properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                        return properties;
                    }
                }
            }
        }
        return null;
    }

    public Hashtable getPropertyHashtable() {
        return hashtable;
    }

    public TreeMap getPropertySortedMap() {
        return sortedMap;
    }
}
