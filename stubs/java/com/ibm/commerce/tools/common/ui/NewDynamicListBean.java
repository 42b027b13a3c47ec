// Stand-in for the tools framework's NewDynamicListBean: the frame around a dynamic list. The
// request names the list's definition (ActionXMLFile, read as its <action>: resourceBundle, jsFile
// src=..., menu name=... action=... selection=single|multiple, scrollcontrol title=..., parameter
// name=... value=...: a parameter that the content reads, handed on with that value, empty by default,
// when the request gives none; or, as the list pages read it, each attribute names such a parameter,
// handed on empty: <parameter orderby="orderby"/>) and the view of its content (cmd), and may give
// startindex, listsize and orderby. The bean writes the frameset
// (basefrm: the content view with the request's parameters; buttons; scrollcontrol), the form that
// reloads the content (generalForm) and the script data that the host's list and button scripts
// draw the buttons and the scroll control from.
package com.ibm.commerce.tools.common.ui;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;

public class NewDynamicListBean {

    /** The rows a page shows when neither the request nor the definition says. */
    static final int LIST_SIZE = 15;

    private HttpServletRequest request;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String actionXMLFile;
    private String cmd;
    private Hashtable action;
    private Hashtable bundle;

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Takes the request's parameters, reads the list's definition (a definition named but not found
     * throws) and fills in the paging and order parameters that the content view reads, and the
     * definition's first view (its view elements, name=...) when the request chooses none.
     */
    public void setParameters(HttpServletRequest request) {
        cmd = DynamicListBean.parameters(request, parameters);
        actionXMLFile = parameters.get("ActionXMLFile");
        if (actionXMLFile != null && !actionXMLFile.isEmpty()) {
            Hashtable definition = (Hashtable) ResourceDirectory.lookup(actionXMLFile);
            if (definition == null || !(definition.get("action") instanceof Hashtable)) {
                throw new MissingResourceException("no list definition " + actionXMLFile, "xml", actionXMLFile);
            }
            action = (Hashtable) definition.get("action");
            String bundleName = (String) action.get("resourceBundle");
            if (bundleName != null) {
                bundle = (Hashtable) ResourceDirectory.lookup(bundleName, locale());
            }
        }
        parameters.putIfAbsent("startindex", "0");
        parameters.putIfAbsent("listsize", action != null && action.get("listsize") instanceof String
                ? (String) action.get("listsize") : String.valueOf(LIST_SIZE));
        parameters.putIfAbsent("orderby", action != null && action.get("orderby") instanceof String ? (String) action.get("orderby") : "");
        for (Object p : elements("parameter")) {
            Hashtable parameter = (Hashtable) p;
            if (parameter.get("name") instanceof String) {
                Object value = parameter.get("value");
                parameters.putIfAbsent((String) parameter.get("name"), value instanceof String ? (String) value : "");
            } else {
                for (Object name : parameter.keySet()) {
                    parameters.putIfAbsent((String) name, "");
                }
            }
        }
        Vector views = elements("view");
        if (!views.isEmpty() && views.firstElement() instanceof Hashtable) {
            parameters.putIfAbsent("view", (String) ((Hashtable) views.firstElement()).get("name"));
        }
    }

    private Locale locale() {
        return ((CommandContext) request.getAttribute("CommandContext")).getLocale();
    }

    /** The text of a key of the list's bundle; the key itself when the bundle lacks it. */
    private String label(String key) {
        Object text = bundle == null || key == null ? null : bundle.get(key);
        return text instanceof String ? (String) text : key;
    }

    private Vector elements(String name) {
        Vector v = action == null ? null : Util.convertToVector(action.get(name));
        return v == null ? new Vector() : v;
    }

    /** The script files that the definition adds to the list (its jsFile elements). */
    public String getUserJSfnc() {
        StringBuilder b = new StringBuilder();
        for (Object js : elements("jsFile")) {
            if (js instanceof Hashtable && ((Hashtable) js).get("src") != null) {
                b.append("<script src=\"").append(UIUtil.toHTML(((Hashtable) js).get("src"))).append("\"></script>\n");
            }
        }
        return b.toString();
    }

    /** The list's state: its definition, content view, page, page size, order and the key of its saved view. */
    public String getJSvars() {
        return UIUtil.toJS("ActionXMLFile", actionXMLFile) + "\n"
                + UIUtil.toJS("cmd", cmd) + "\n"
                + "var startindex = " + Integer.parseInt(parameters.get("startindex")) + ";\n"
                + "var listsize = " + Integer.parseInt(parameters.get("listsize")) + ";\n"
                + UIUtil.toJS("orderby", parameters.get("orderby")) + "\n"
                + UIUtil.toJS("view_select_name", (actionXMLFile == null ? cmd : actionXMLFile) + ".view") + "\n";
    }

    /**
     * The list's buttons (listButtons: the name buttons is the buttons frame's), one for each menu of the
     * definition: its name (the button is nameButton in the buttons frame's buttonForm), its label from
     * the list's bundle, its action and the selection that enables it (single, multiple or none).
     */
    public String getButtons() {
        StringBuilder b = new StringBuilder("var listButtons = new Array();\n");
        for (Object m : elements("menu")) {
            Hashtable menu = (Hashtable) m;
            String name = (String) menu.get("name");
            b.append("listButtons[listButtons.length] = {name: \"").append(UIUtil.toJavaScript(name))
                    .append("\", label: \"").append(UIUtil.toJavaScript(label(name)))
                    .append("\", action: \"").append(UIUtil.toJavaScript(menu.get("action")))
                    .append("\", selection: \"").append(UIUtil.toJavaScript(menu.get("selection") == null ? "none" : menu.get("selection")))
                    .append("\"};\n");
        }
        return b.toString();
    }

    /** The scroll control's title (the definition's scrollcontrol title from the list's bundle) and counts. */
    public String getControlPanel() {
        Object control = action == null ? null : action.get("scrollcontrol");
        String title = control instanceof Hashtable ? label((String) ((Hashtable) control).get("title")) : null;
        return UIUtil.toJS("scrollcontrol_title", title) + "\n"
                + "var t_item = 0;\n"
                + "var t_page = 0;\n";
    }

    /** The form that reloads the content view (in basefrm) with the list's parameters. */
    public String getGeneralForm() {
        StringBuilder b = new StringBuilder("<form name=\"generalForm\" method=\"post\" target=\"basefrm\" action=\"")
                .append(UIUtil.toHTML(UIUtil.getWebappPath(request) + cmd)).append("\">\n");
        for (Map.Entry<String, String> p : parameters.entrySet()) {
            b.append("<input type=\"hidden\" name=\"").append(UIUtil.toHTML(p.getKey())).append("\" value=\"")
                    .append(UIUtil.toHTML(p.getValue())).append("\" />\n");
        }
        return b.append("</form>\n").toString();
    }

    /** The frames: the content view with the list's parameters above the scroll control, the buttons beside it. */
    public String getFrameset() {
        String url = DynamicListBean.contentUrl(request, cmd, parameters);
        String blank = UIUtil.getWebPrefix(request) + "tools/common/blank.html";
        return "<frameset rows=\"*,40\" frameborder=\"0\" border=\"0\" framespacing=\"0\">\n"
                + "  <frameset cols=\"*,170\" frameborder=\"0\" border=\"0\" framespacing=\"0\">\n"
                + "    <frame name=\"basefrm\" src=\"" + UIUtil.toHTML(url) + "\" frameborder=\"0\" />\n"
                + "    <frame name=\"buttons\" src=\"" + blank + "\" scrolling=\"no\" frameborder=\"0\" />\n"
                + "  </frameset>\n"
                + "  <frame name=\"scrollcontrol\" src=\"" + blank + "\" scrolling=\"no\" frameborder=\"0\" />\n"
                + "</frameset>\n";
    }

    /** The script that takes from the top frame's model the view that was chosen when the list was left. */
    public String setJSvars() {
        return "<script>\nvar view_selected = (top.get ? top.get(view_select_name, 0) : 0);\n</script>\n";
    }
}
