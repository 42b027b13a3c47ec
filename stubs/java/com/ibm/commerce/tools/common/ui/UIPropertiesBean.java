// Stand-in for the tools framework's UIPropertiesBean: what the notebook, wizard and dialog frames read
// from their definition, the one that the request's XMLFile names (xml/<path>.xml, any root element):
//   resourceBundle  the bundle of the definition's texts (title, panel and group names, buttons);
//   windowTitle (or title)  the key of the frame's title;
//   finishURL, finishButtonName, finishConfirmation, cancelConfirmation, warningOnClose, tocBackgroundImage;
//   <jsFile src=.../>  scripts that the frame includes;
//   <panel name= url= group= helpKey= parameters="a,b" passAllParameters="true" hasNext= hasBranch= .../>
//       the panels in their order, each shown in the CONTENTS frame from its url (a view);
//   <button name= action=.../>  the frame's buttons (label: name's text, action: a call in the frame),
//       in place of the frame's own (OK and Cancel; a wizard's Back, Next, Finish and Cancel);
//   <databean name= class=.../>  data beans activated for the request, whose properties the frame's
//       model gets under the name; one with no name puts each of its properties (texts, numbers, truth
//       values, dates, lists) into the model itself, under its name with a lower-case first
//       letter (getECouponCurr: "eCouponCurr"); one that is a map puts each of its entries there.
// The framework's own texts (buttons, messages, frame titles) are common.uiNLS's.
package com.ibm.commerce.tools.common.ui;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;

public class UIPropertiesBean {

    protected TypedProperty requestProperties;
    protected CommandContext commandContext;
    private Hashtable definition;
    private Hashtable bundle;
    private Hashtable uiBundle;
    private String startingPage;

    public void setRequestProperties(TypedProperty requestProperties) {
        this.requestProperties = requestProperties;
    }

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }

    /** The content of the definition of that name (its root element's); a name with none throws. */
    static Hashtable definition(String name) {
        Hashtable document = name == null || name.isEmpty() ? null : (Hashtable) ResourceDirectory.lookup(name);
        if (document == null || document.size() != 1 || !(document.elements().nextElement() instanceof Hashtable)) {
            throw new MissingResourceException("no tool definition " + name, "xml", String.valueOf(name));
        }
        return (Hashtable) document.elements().nextElement();
    }

    private Hashtable xml() {
        if (definition == null) {
            definition = definition(requestProperties == null ? null : requestProperties.getString("XMLFile"));
        }
        return definition;
    }

    public Locale getLocale() {
        return commandContext.getLocale();
    }

    private Hashtable bundle() {
        if (bundle == null) {
            String name = getXMLValue("resourceBundle");
            Object b = name == null ? null : ResourceDirectory.lookup(name, getLocale());
            bundle = b instanceof Hashtable ? (Hashtable) b : new Hashtable();
        }
        return bundle;
    }

    private Hashtable uiBundle() {
        if (uiBundle == null) {
            uiBundle = (Hashtable) ResourceDirectory.lookup("common.uiNLS", getLocale());
        }
        return uiBundle;
    }

    /** The value that the definition gives by that name (an attribute or a text element), else null. */
    public String getXMLValue(String name) {
        Object value = xml().get(name);
        return value instanceof String ? (String) value : null;
    }

    /** The definition's element(s) of that name: a Hashtable, a Vector of them, or null. */
    public Object getXMLObject(String name) {
        return xml().get(name);
    }

    /** The text of a key of the definition's bundle; the key itself when the bundle lacks it, "" for none. */
    public String getResourceString(String key) {
        if (key == null) {
            return "";
        }
        Object text = bundle().get(key);
        return text instanceof String ? (String) text : key;
    }

    /** The framework's text of a key, escaped for a script string. */
    public String getUIResourceString(String key) {
        Object text = uiBundle().get(key);
        return UIUtil.toJavaScript(text == null ? key : text);
    }

    public String getTitle() {
        String key = getXMLValue("windowTitle");
        return getResourceString(key == null ? getXMLValue("title") : key);
    }

    /** The question asked before finishing, if the definition names one, else "". */
    public String getFinishConfirmation() {
        String key = getXMLValue("finishConfirmation");
        return key == null ? "" : getResourceString(key);
    }

    /** The question asked before cancelling (the definition's, else the framework's), escaped for a script string. */
    public String getCancelConfirmation() {
        String key = getXMLValue("cancelConfirmation");
        return key == null ? getUIResourceString("cancelConfirmation") : UIUtil.toJavaScript(getResourceString(key));
    }

    public String getValidationIncorrectData() {
        return getUIResourceString("validationIncorrectData");
    }

    public String getValidationMissingRequiredField() {
        return getUIResourceString("validationMissingRequiredField");
    }

    public void setStartingPage(String startingPage) {
        this.startingPage = startingPage;
    }

    public String getStartingPage() {
        return startingPage;
    }

    /** The script tags of the definition's jsFile elements. */
    public String getJSIncludeTags() {
        StringBuilder b = new StringBuilder();
        for (Object js : Util.convertToVector(getXMLObject("jsFile"))) {
            Object src = js instanceof Hashtable ? ((Hashtable) js).get("src") : js;
            b.append("<script type=\"text/javascript\" src=\"").append(UIUtil.toHTML(src)).append("\"></script>\n");
        }
        return b.toString();
    }

    /**
     * The script that puts each data bean of the definition into the frame's model: the bean, activated
     * for the request, as an object of its readable properties (texts, lists of texts, numbers, truth
     * values, dates, and arrays of beans as arrays of such objects).
     */
    public String getDataPopulationCode(HttpServletRequest request) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Object d : Util.convertToVector(getXMLObject("databean"))) {
            Hashtable databean = (Hashtable) d;
            Object bean = Class.forName((String) databean.get("class")).getDeclaredConstructor().newInstance();
            DataBeanManager.activate(bean, request);
            if (databean.get("name") == null && bean instanceof Map) {
                b.append(UIUtil.toJS("databean", bean)).append("\nfor (var key in databean) put(key, databean[key]);\n");
                continue;
            }
            if (databean.get("name") == null) {
                Map<String, Object> model = new LinkedHashMap<>();
                for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                    Class<?> type = p.getPropertyType();
                    if (p.getReadMethod() != null && type != null && (plain(type) || java.util.Collection.class.isAssignableFrom(type))) {
                        Object value = p.getReadMethod().invoke(bean);
                        model.put(Character.toLowerCase(p.getName().charAt(0)) + p.getName().substring(1),
                                value instanceof java.util.Date ? value.toString() : value);
                    }
                }
                b.append(UIUtil.toJS("databean", model)).append("\nfor (var key in databean) put(key, databean[key]);\n");
                continue;
            }
            Map<String, Object> properties = properties(bean);
            for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                Class<?> type = p.getPropertyType();
                if (p.getReadMethod() != null && type != null && type.isArray() && !plain(type.getComponentType())) {
                    // an array of beans: an array of objects of each one's properties
                    Object[] beans = (Object[]) p.getReadMethod().invoke(bean);
                    Object[] objects = new Object[beans == null ? 0 : beans.length];
                    for (int i = 0; i < objects.length; i++) {
                        objects[i] = properties(beans[i]);
                    }
                    properties.put(p.getName(), objects);
                }
            }
            b.append(UIUtil.toJS("databean", properties)).append("\nput(\"")
                    .append(UIUtil.toJavaScript(databean.get("name"))).append("\", databean);\n");
        }
        return b.toString();
    }

    private static boolean plain(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == String[].class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || java.util.Date.class.isAssignableFrom(type);
    }

    /** A bean's readable properties of plain types (texts, lists of texts, numbers, truth values, dates). */
    private static Map<String, Object> properties(Object bean) throws Exception {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
            Class<?> type = p.getPropertyType();
            if (p.getReadMethod() != null && type != null && plain(type)) {
                Object value = p.getReadMethod().invoke(bean);
                properties.put(p.getName(), value instanceof java.util.Date ? value.toString() : value);
            }
        }
        return properties;
    }

    /** The frame's buttons in the definition, else its own: each a label script expression and an action. */
    protected String[][] defaultButtons() {
        return new String[][] {{"getOkNLS()", "finish()"}, {"getCancelNLS()", "cancel()"}};
    }

    /** Whether the frame shows its panels' list (TABS). */
    protected boolean hasTabs() {
        return false;
    }

    /**
     * The body of the frame's reloadFrames(): once the panel in display is set, it draws the NAVIGATION
     * frame (the form that finish() submits to the finishURL, and the buttons) and the TABS frame (a link
     * for each panel that the user may reach, the one in display marked).
     */
    public void getJSFramesetDisplayCommands(Writer out) throws IOException {
        String css = UIUtil.toJavaScript(UIUtil.getCSSFile(getLocale()));
        String head = "<html><head><link rel=\"stylesheet\" href=\"" + css + "\" type=\"text/css\"/></head>";
        StringBuilder buttons = new StringBuilder();
        Vector defined = Util.convertToVector(getXMLObject("button"));
        if (defined.isEmpty()) {
            for (String[] button : defaultButtons()) {
                buttons.append("\t\t\tnav.write('<button type=\"button\" onclick=\"parent.").append(button[1]).append("\"' + (")
                        .append(button.length > 2 ? button[2] : "true").append(" ? '' : ' disabled=\"disabled\"') + '>' + ")
                        .append(button[0]).append(" + '</button> ');\n");
            }
        }
        for (Object d : defined) {
            Hashtable button = (Hashtable) d;
            Object text = bundle().get(button.get("name"));
            text = text != null ? text : uiBundle().get(button.get("name"));
            buttons.append("\t\t\tnav.write('<button type=\"button\" name=\"").append(UIUtil.toJavaScript(UIUtil.toHTML(button.get("name"))))
                    .append("\" onclick=\"with (parent) { ").append(UIUtil.toJavaScript(UIUtil.toHTML(button.get("action"))))
                    .append(" }\">").append(UIUtil.toJavaScript(UIUtil.toHTML(text != null ? text : button.get("name")))).append("</button> ');\n");
        }
        String finishURL = getXMLValue("finishURL");
        out.write("window.setTimeout(function () {\n"
                + "\t\tvar nav = NAVIGATION.document;\n"
                + "\t\tnav.open();\n"
                + "\t\tnav.write('" + head + "<body class=\"navigation\">');\n"
                + "\t\tnav.write('<form name=\"submitForm\" method=\"post\" action=\"" + UIUtil.toJavaScript(UIUtil.toHTML(finishURL == null ? "" : finishURL))
                + "\"><input type=\"hidden\" name=\"XML\" value=\"\"/><input type=\"hidden\" name=\"XMLString\" value=\"\"/></form>');\n"
                + buttons
                + "\t\tnav.write('</body></html>');\n"
                + "\t\tnav.close();\n"
                + "\t\tNAVIGATION.addURLParameter = function (name, value) {\n"
                + "\t\t\tvar input = nav.createElement('input');\n"
                + "\t\t\tinput.type = 'hidden'; input.name = name; input.value = value;\n"
                + "\t\t\tnav.forms.submitForm.appendChild(input);\n"
                + "\t\t};\n"
                + "\t\tNAVIGATION.removeURLParameter = function (name) {\n"
                + "\t\t\tvar form = nav.forms.submitForm;\n"
                + "\t\t\tfor (var i = form.elements.length - 1; i >= 0; i--) {\n"
                + "\t\t\t\tif (form.elements[i].name == name) form.removeChild(form.elements[i]);\n"
                + "\t\t\t}\n"
                + "\t\t};\n");
        if (hasTabs()) {
            // Drawn again each time the TABS frame loads, as when a panel reloads it after showing or hiding a tab.
            out.write("\t\twindow.drawTabs = function () {\n"
                    + "\t\t\tvar toc = '" + head.substring(6) + "<body class=\"toc\">';\n"
                    + "\t\t\tfor (var name = firstPanel; name != null && pageArray[name] != null; name = pageArray[name].next) {\n"
                    + "\t\t\t\tvar panel = pageArray[name];\n"
                    + "\t\t\t\tif (panel.access == false || panel.hasTab == \"NO\") continue;\n"
                    + "\t\t\t\ttoc += name == currPanel ? '<p><b>' + panel.nlsName + '</b></p>'\n"
                    + "\t\t\t\t\t: '<p><a href=\"javascript:parent.gotoPanel(\\'' + name + '\\')\">' + panel.nlsName + '</a></p>';\n"
                    + "\t\t\t}\n"
                    + "\t\t\tTABS.document.documentElement.innerHTML = toc + '</body>';\n"
                    + "\t\t};\n"
                    + "\t\tdrawTabs();\n");
        }
        out.write("\t}, 0);\n");
    }

    /**
     * The frameset: the CONTENTS frame opens the starting panel at its url with its parameters (the
     * request's values), beside the TABS frame where the frame has one, over the NAVIGATION frame.
     */
    public void getFrameset(Writer out) throws IOException {
        Hashtable panel = null;
        for (Object p : Util.convertToVector(getXMLObject("panel"))) {
            if (panel == null || ((Hashtable) p).get("name").equals(startingPage)) {
                panel = (Hashtable) p;
            }
        }
        StringBuilder url = new StringBuilder(String.valueOf(panel.get("url")));
        Vector<String> names = new Vector<>();
        if ("true".equals(panel.get("passAllParameters"))) {
            for (Enumeration e = commandContext.getRequest().getParameterNames(); e.hasMoreElements();) {
                names.add((String) e.nextElement());
            }
        }
        if (panel.get("parameters") != null) {
            names = new Vector<>(java.util.Arrays.asList(((String) panel.get("parameters")).split(",")));
        }
        for (String name : names) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(name, StandardCharsets.UTF_8.name())).append('=')
                    .append(URLEncoder.encode(requestProperties.getString(name, ""), StandardCharsets.UTF_8.name()));
        }
        String contents = "<frame name=\"CONTENTS\" title=\"" + UIUtil.toHTML(uiBundle().get("contentFrame")) + "\" src=\""
                + UIUtil.toHTML(url) + "\" scrolling=\"auto\"/>\n";
        out.write("<frameset rows=\"*,50\" framespacing=\"0\" border=\"0\" frameborder=\"0\" onload=\"reloadFrames()\">\n");
        if (hasTabs()) {
            out.write("<frameset cols=\"200,*\" framespacing=\"0\" border=\"0\" frameborder=\"0\">\n<frame name=\"TABS\" title=\""
                    + UIUtil.toHTML(uiBundle().get("tocFrame")) + "\" src=\"about:blank\" scrolling=\"auto\" onload=\"if (window.drawTabs) drawTabs()\"/>\n" + contents + "</frameset>\n");
        } else {
            out.write(contents);
        }
        out.write("<frame name=\"NAVIGATION\" title=\"" + UIUtil.toHTML(uiBundle().get("navigationFrame"))
                + "\" src=\"about:blank\" scrolling=\"no\" noresize=\"noresize\"/>\n</frameset>\n");
    }
}
