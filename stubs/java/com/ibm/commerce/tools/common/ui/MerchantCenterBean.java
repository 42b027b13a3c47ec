// Stand-in for the tools framework's MerchantCenterBean: the tools' top frame (ToolsUI) for the
// request's store and user. The request's XMLFile names the tools' definition (common.mcc if none, the
// store's tools): resourceBundle (its texts), homepage, logoutPage, startPos, space, arrowGif,
// storeSelectionPage, storeGif, bannerTitle (a key), helpBase and defaultHelp; <help key= url=/> for
// each help topic; <menu name= roles=> with its <item name= url= helpKey= roles=/>, where roles lists
// the ids of the roles that see it (none: everyone).
package com.ibm.commerce.tools.common.ui;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;

import standin.Db;

public class MerchantCenterBean {

    private CommandContext commandContext;
    private TypedProperty requestProperties;
    private Hashtable definition;
    private Hashtable bundle;
    private List<Map<String, Object>> roles;

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }

    public void setRequestProperties(TypedProperty requestProperties) {
        this.requestProperties = requestProperties;
    }

    private Hashtable xml() {
        if (definition == null) {
            definition = UIPropertiesBean.definition(requestProperties.getString("XMLFile", "common.mcc"));
        }
        return definition;
    }

    /** The value that the definition gives by that name, else null. */
    public String getXMLValue(String name) {
        Object value = xml().get(name);
        return value instanceof String ? (String) value : null;
    }

    /** The text of a key of the tools' bundle; the key itself when the bundle lacks it. */
    public String getResourceString(String key) {
        if (bundle == null) {
            bundle = (Hashtable) ResourceDirectory.lookup(getXMLValue("resourceBundle"), commandContext.getLocale());
        }
        Object text = key == null ? null : bundle.get(key);
        return text instanceof String ? (String) text : key;
    }

    /** The user's roles, in any organization. */
    private List<Map<String, Object>> roles() throws SQLException {
        if (roles == null) {
            roles = Db.query("SELECT DISTINCT R.ROLE_ID, R.NAME FROM MBRROLE M, ROLE R WHERE R.ROLE_ID = M.ROLE_ID AND M.MEMBER_ID = ?"
                    + " ORDER BY R.ROLE_ID DESC", commandContext.getUserId());
        }
        return roles;
    }

    /** The names of the user's roles, separated by commas. */
    public String getRole() throws SQLException {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> role : roles()) {
            b.append(b.length() > 0 ? ", " : "").append(role.get("NAME"));
        }
        return b.toString();
    }

    /** Whether the user plays one of the roles that the element lists (an element that lists none: yes). */
    private boolean visible(Hashtable element) throws SQLException {
        if (!(element.get("roles") instanceof String)) {
            return true;
        }
        List<String> allowed = Arrays.asList(((String) element.get("roles")).split("\\s*,\\s*"));
        for (Map<String, Object> role : roles()) {
            if (allowed.contains(role.get("ROLE_ID").toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Declares the script array of that name: the menus that the user sees, each with its text, help key
     * and the items that the user sees (text, url and help key).
     */
    public void getMenu(String name, Writer out) throws SQLException, IOException {
        out.write(UIUtil.toJS(name, getMenus()) + "\n");
    }

    /** The menus that the user sees: name, helpKey and items (each a name, url and helpKey). */
    public List<Map<String, Object>> getMenus() throws SQLException {
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Object m : Util.convertToVector(xml().get("menu"))) {
            Hashtable menu = (Hashtable) m;
            if (visible(menu)) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object i : Util.convertToVector(menu.get("item"))) {
                    Hashtable item = (Hashtable) i;
                    if (visible(item)) {
                        items.add(entry(item, "url"));
                    }
                }
                Map<String, Object> entry = entry(menu, null);
                entry.put("items", items);
                menus.add(entry);
            }
        }
        return menus;
    }

    private Map<String, Object> entry(Hashtable element, String url) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("name", getResourceString((String) element.get("name")));
        entry.put("helpKey", element.get("helpKey") == null ? "" : element.get("helpKey"));
        if (url != null) {
            entry.put(url, element.get(url));
        }
        return entry;
    }

    /** Declares the script object of that name (the help topics' pages by key), help_base and default_help. */
    public void getHelp(String name, Writer out) throws IOException {
        Map<String, Object> topics = new LinkedHashMap<>();
        for (Object h : Util.convertToVector(xml().get("help"))) {
            topics.put((String) ((Hashtable) h).get("key"), ((Hashtable) h).get("url"));
        }
        out.write(UIUtil.toJS(name, topics) + "\n" + UIUtil.toJS("help_base", getXMLValue("helpBase")) + "\n"
                + UIUtil.toJS("default_help", getXMLValue("defaultHelp")) + "\n");
    }

    public Integer getStoreId() {
        return commandContext.getStoreId();
    }

    public Integer getLangId() {
        return commandContext.getLanguageId();
    }

    /** The store's name in the request's language, else its identifier. */
    public String getStoreName() throws Exception {
        Map<String, Object> store = Db.find("SELECT E.IDENTIFIER, D.DISPLAYNAME FROM STOREENT E LEFT JOIN STOREENTDS D"
                + " ON D.STOREENT_ID = E.STOREENT_ID AND D.LANGUAGE_ID = ? WHERE E.STOREENT_ID = ?", getLangId(), getStoreId());
        return (String) (store.get("DISPLAYNAME") != null ? store.get("DISPLAYNAME") : store.get("IDENTIFIER"));
    }

    /** The store's type (B2C, B2B...). */
    public String getStoreType() throws Exception {
        return (String) Db.find("SELECT STORETYPE FROM STORE WHERE STORE_ID = ?", getStoreId()).get("STORETYPE");
    }

    /** The request's language, named in itself. */
    public String getLanguage() throws Exception {
        return (String) Db.find("SELECT DESCRIPTION FROM LANGUAGEDS WHERE LANGUAGE_ID = ? AND LANGUAGE_ID_DESC = ?",
                getLangId(), getLangId()).get("DESCRIPTION");
    }

    /** The fulfillment center that the tools work with: the request's, else the store's. */
    public String getFfmId() {
        return UIUtil.getFulfillmentCenterId(commandContext.getRequest());
    }

    public String getFfmName() throws Exception {
        String id = getFfmId();
        return id == null ? "" : (String) Db.find("SELECT NAME FROM FFMCENTER WHERE FFMCENTER_ID = ?", Integer.valueOf(id)).get("NAME");
    }

    /**
     * The tools' frameset: the banner (ToolsUIBanner) over the menu, a divider and the main frame where
     * the content and its trail show; each for the request's store, language and user.
     */
    public void getFrameset(Writer out) throws IOException {
        String path = UIUtil.getWebappPath(commandContext.getRequest());
        String query = "?storeId=" + getStoreId() + "&langId=" + getLangId() + "&userId=" + commandContext.getUserId()
                + (requestProperties.get("XMLFile") == null ? "" : "&XMLFile=" + java.net.URLEncoder.encode(requestProperties.getString("XMLFile"), "UTF-8"));
        out.write("<frameset rows=\"98,*\" framespacing=\"0\" border=\"0\" frameborder=\"0\">\n"
                + frame("mccbanner", "bannerFrame", path + "ToolsUIBannerView" + query, "no")
                + "<frameset cols=\"180,2,*\" framespacing=\"0\" border=\"0\" frameborder=\"0\">\n"
                + frame("mccmenu", "submenuFrame", path + "ToolsUIMenuView" + query, "auto")
                + frame("divider", "blankFrame", path + "DividerView", "no")
                + frame("mccmain", "contentFrame", path + "ToolsUIMainView" + query, "no")
                + "</frameset>\n</frameset>\n");
    }

    private String frame(String name, String titleKey, String src, String scrolling) {
        return "<frame name=\"" + name + "\" title=\"" + UIUtil.toHTML(getResourceString(titleKey)) + "\" src=\"" + UIUtil.toHTML(src)
                + "\" scrolling=\"" + scrolling + "\" noresize=\"noresize\"/>\n";
    }
}
