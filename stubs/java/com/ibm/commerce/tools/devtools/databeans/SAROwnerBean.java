// Stand-in for the store tools' SAROwnerBean: the choices that the publish wizard offers for a store
// archive's owner (the organizations, ORGENTITY: mode 0 organizations, 1 organizational units, 2 both)
// and for an existing store (STORE and STOREENT, each with its owner's distinguished name, its
// directory, identifier, type and id), written into the page as options and as script values.
package com.ibm.commerce.tools.devtools.databeans;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.objects.OrganizationAccessBean;

import standin.Db;

public class SAROwnerBean extends SmartDataBeanImpl {

    private int mode;
    private List<Map<String, Object>> organizations = new ArrayList<>();
    private List<Map<String, Object>> stores = new ArrayList<>();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void populateAllOrgs() throws SQLException {
        organizations = Db.query("SELECT ORGENTITY_ID, ORGENTITYTYPE, ORGENTITYNAME FROM ORGENTITY ORDER BY ORGENTITYNAME");
    }

    /** An option for each organization of the mode, the one whose id is the value selected. */
    public void printOwnerSelection(JspWriter out, String selected) throws IOException {
        for (Map<String, Object> organization : organizations) {
            boolean unit = "OU".equals(((String) organization.get("ORGENTITYTYPE")).trim());
            if (mode == 2 || unit == (mode == 1)) {
                option(out, organization.get("ORGENTITY_ID").toString(), (String) organization.get("ORGENTITYNAME"), selected);
            }
        }
    }

    public void populateStoreValues() throws Exception {
        stores = Db.query("SELECT E.STOREENT_ID, E.MEMBER_ID, E.IDENTIFIER, S.DIRECTORY, S.STORETYPE FROM STOREENT E"
                + " JOIN STORE S ON S.STORE_ID = E.STOREENT_ID ORDER BY E.STOREENT_ID");
        for (Map<String, Object> store : stores) {
            OrganizationAccessBean owner = new OrganizationAccessBean();
            owner.setInitKey_MemberId(store.get("MEMBER_ID").toString());
            store.put("MEMBERDN", owner.getDistinguishedName());
        }
    }

    /** The script object of that name, by store id: a storeVal(memberId, memberDN, directory, identifier, type, id) a store. */
    public void printStoreValues(String name, JspWriter out) throws IOException {
        out.println("var " + name + " = new Object();");
        for (Map<String, Object> store : stores) {
            out.println(name + "[\"" + store.get("STOREENT_ID") + "\"] = new storeVal(" + js(store.get("MEMBER_ID")) + ", "
                    + js(store.get("MEMBERDN")) + ", " + js(store.get("DIRECTORY")) + ", " + js(store.get("IDENTIFIER")) + ", "
                    + js(store.get("STORETYPE")) + ", " + js(store.get("STOREENT_ID")) + ");");
        }
    }

    /** An option for each store, the one whose id is the value selected. */
    public void printStoreSelection(JspWriter out, String selected) throws IOException {
        for (Map<String, Object> store : stores) {
            option(out, store.get("STOREENT_ID").toString(), (String) store.get("IDENTIFIER"), selected);
        }
    }

    private static void option(JspWriter out, String value, String text, String selected) throws IOException {
        out.println("<OPTION value=\"" + UIUtil.toHTML(value) + "\"" + (value.equals(selected) ? " selected" : "") + ">"
                + UIUtil.toHTML(text) + "</OPTION>");
    }

    private static String js(Object value) {
        return "\"" + UIUtil.toJavaScript(value == null ? "" : value.toString().trim()) + "\"";
    }
}
