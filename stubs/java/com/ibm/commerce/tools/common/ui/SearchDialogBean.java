// Stand-in for the tools framework's SearchDialogBean: the criteria panel of a search dialog
// (SearchDialogCriteriaView), from the definition that the request's XMLFile names: its <search>
// element, or its root when it has none. Attributes: resourceBundle (else the root's), title and
// description (keys), resultUrl, resultTargetFrame, resultNavigationPanelXMLFile, setBCT, newTrail
// (true or false), bctName (a key), criteriaHelpKey, resultHelpKey, userBean (the class of a bean
// activated for the request, whose methods give fields their values). Elements: <jsMessage name=
// resourceKey=/>, <jsFile src=/>, and the <field>s, each with type, name, resourceKey and, for a value
// from the user bean, beanMethod (a hidden field's value, or the options of a select or radio field as
// a Hashtable of value to text).
package com.ibm.commerce.tools.common.ui;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.Util;

public class SearchDialogBean {

    private HttpServletRequest request;
    private Hashtable search;
    private Hashtable bundle;
    private Object userBean;

    public void setRequest(HttpServletRequest request) throws Exception {
        this.request = request;
        Hashtable definition = UIPropertiesBean.definition(request.getParameter("XMLFile"));
        search = definition.get("search") instanceof Hashtable ? (Hashtable) definition.get("search") : definition;
        String bundleName = value(search.containsKey("resourceBundle") ? search : definition, "resourceBundle");
        Object b = bundleName == null ? null : ResourceDirectory.lookup(bundleName, getLocale());
        bundle = b instanceof Hashtable ? (Hashtable) b : new Hashtable();
        if (search.get("userBean") instanceof String) {
            userBean = Class.forName((String) search.get("userBean")).getDeclaredConstructor().newInstance();
            DataBeanManager.activate(userBean, request);
        }
    }

    private static String value(Hashtable table, String name) {
        Object value = table.get(name);
        return value instanceof String ? (String) value : null;
    }

    private String value(String name) {
        String value = value(search, name);
        return value == null ? "" : value;
    }

    public Locale getLocale() {
        return ((CommandContext) request.getAttribute("CommandContext")).getLocale();
    }

    /** The text of a key of the search's bundle; the key itself when the bundle lacks it. */
    public String getResourceString(String key) {
        Object text = key == null ? null : bundle.get(key);
        return text instanceof String ? (String) text : String.valueOf(key);
    }

    public String getTitle() {
        return getResourceString(value("title"));
    }

    public String getDescription() {
        return getResourceString(value("description"));
    }

    public String getResultUrl() {
        return value("resultUrl");
    }

    public String getResultTargetFrame() {
        return value("resultTargetFrame");
    }

    public String getResultNavigationPanelXMLFile() {
        return value("resultNavigationPanelXMLFile");
    }

    public boolean hasSetBCT() {
        return "true".equalsIgnoreCase(value("setBCT"));
    }

    public boolean isNewTrail() {
        return "true".equalsIgnoreCase(value("newTrail"));
    }

    public String getBCTName() {
        return getResourceString(value("bctName"));
    }

    public String getCriteriaHelpKey() {
        return value("criteriaHelpKey");
    }

    public String getResultHelpKey() {
        return value("resultHelpKey");
    }

    public Vector getJSMessages() {
        return Util.convertToVector(search.get("jsMessage"));
    }

    public Vector getJSFiles() {
        return Util.convertToVector(search.get("jsFile"));
    }

    public Vector getFields() {
        return Util.convertToVector(search.get("field"));
    }

    /** What the user bean's method that the named field names gives; a field with none throws. */
    public Object getUserBean(String name) throws Exception {
        for (Object f : getFields()) {
            Hashtable field = (Hashtable) f;
            if (name.equals(field.get("name")) && field.get("beanMethod") != null && userBean != null) {
                return userBean.getClass().getMethod((String) field.get("beanMethod")).invoke(userBean);
            }
        }
        throw new IllegalArgumentException("no bean method for the field " + name);
    }
}
