// View SCWGeneralView: the general panel of the store creation wizard (contract.StoreCreationWizardConsole),
// after its store profile and shared catalog panels: the new store's identifier, name, description and
// category, its owning organization (the organizations of the database), its default currency (the
// currencies that StoreCreationWizardDataBean offers) and the e-mail address for notifications. It saves
// them in the wizard's model as SWCGeneral, with the organization that owns the shared catalog chosen
// (the model's SWCSharedCatalogData), for the fulfillment and summary panels (SCWFulfillment, SCWSummary).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.StringPair;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

/**
 * Servlet for the wizard's general panel. Its server side only gathers the choice lists; reading
 * and writing the wizard model happens in SCRIPT, in the browser.
 */
public class SCWGeneral extends HttpServlet {

    /**
     * Only GET is answered here; other methods get HttpServlet's default reply.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", locale);
        StringBuilder organizations = new StringBuilder();
        StringBuilder currencies = new StringBuilder();
        StringBuilder owners = new StringBuilder();
        try {
            // Only organizations of type "O" are offered, sorted by name. Each option's value is
            // the ORGENTITY_ID, which savePanelData saves as storeOrganization.
            for (Map<String, Object> org : Db.query("SELECT ORGENTITY_ID, ORGENTITYNAME FROM ORGENTITY WHERE ORGENTITYTYPE = ? ORDER BY ORGENTITYNAME", "O")) {
                organizations.append(option(org.get("ORGENTITY_ID").toString(), (String) org.get("ORGENTITYNAME")));
            }
            // The bean must be activated with the request before getCurrencies is read. Each
            // StringPair becomes an option, with the key as its value and the value as its text.
            StoreCreationWizardDataBean wizard = new StoreCreationWizardDataBean();
            DataBeanManager.activate(wizard, request);
            for (Object c : wizard.getCurrencies()) {
                currencies.append(option(((StringPair) c).getKey(), ((StringPair) c).getValue()));
            }
            // Maps each store to the name of its owning organization, found by joining
            // STOREENT.MEMBER_ID to ORGENTITY. For example, store 10001 owned by an organization
            // named Acme gives sharedOwners["10001"] = "Acme". savePanelData looks up the shared
            // catalog's store id in this map.
            for (Map<String, Object> store : Db.query("SELECT E.STOREENT_ID, O.ORGENTITYNAME FROM STOREENT E JOIN ORGENTITY O ON O.ORGENTITY_ID = E.MEMBER_ID")) {
                owners.append("sharedOwners[\"").append(store.get("STOREENT_ID")).append("\"] = \"")
                        .append(UIUtil.toJavaScript(store.get("ORGENTITYNAME"))).append("\";\n");
            }
        } catch (Exception e) {
            // A failure in either query or the bean is raised before anything is written, so no
            // partial page is sent.
            throw new ServletException(e);
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(locale)) + "\" type=\"text/css\">");
        out.println("<title>" + UIUtil.toHTML(rb.get("SCWGeneral")) + "</title>");
        // sharedOwners has to be declared ahead of SCRIPT, whose savePanelData reads it.
        out.println("<script type=\"text/javascript\">\nvar sharedOwners = new Object();\n" + owners + SCRIPT + "</script>\n</head>");
        out.println("<body class=\"content\" onload=\"initForm();\">\n<h1>" + UIUtil.toHTML(rb.get("SCWGeneral")) + "</h1>");
        out.println("<form name=\"SWCGeneralForm\">");
        // The labels come from the summary keys, so the panel and the summary show the same names.
        // Each field's name has to match an entry in SCRIPT's texts or the selects read by name.
        out.println(field(rb, "storeIdentifier", "summaryStoreUniqueIdentifier", "<input type=\"text\" name=\"storeIdentifier\" id=\"storeIdentifier\" size=\"30\" maxlength=\"254\">"));
        out.println(field(rb, "storeName", "summaryStoreDisplayName", "<input type=\"text\" name=\"storeName\" id=\"storeName\" size=\"30\" maxlength=\"254\">"));
        out.println(field(rb, "storeDescription", "summaryStoreDescription", "<textarea name=\"storeDescription\" id=\"storeDescription\" rows=\"4\" cols=\"50\"></textarea>"));
        out.println(field(rb, "storeCategory", "summaryStoreCat", "<input type=\"text\" name=\"storeCategory\" id=\"storeCategory\" size=\"30\" maxlength=\"254\">"));
        out.println(field(rb, "storeOrganization", "summaryStoreOrg", "<select name=\"storeOrganization\" id=\"storeOrganization\">\n" + organizations + "</select>"));
        out.println(field(rb, "storeDefaultCurrency", "summaryDefaultStoreCurr", "<select name=\"storeDefaultCurrency\" id=\"storeDefaultCurrency\">\n" + currencies + "</select>"));
        out.println(field(rb, "notificationEmail", "summaryAdminEmail", "<input type=\"text\" name=\"notificationEmail\" id=\"notificationEmail\" size=\"30\" maxlength=\"254\">"));
        out.println("</form>\n</body>\n</html>");
    }

    /**
     * Both the value and the text are escaped for HTML, since both come from the database or the
     * bean.
     */
    private static String option(String value, String text) {
        return "<option value=\"" + UIUtil.toHTML(value) + "\">" + UIUtil.toHTML(text) + "</option>\n";
    }

    /**
     * The name is written unescaped as the label's for attribute and must equal the input's id.
     * Only the looked-up label text is escaped.
     */
    private static String field(Hashtable rb, String name, String label, String input) {
        return "<p><label for=\"" + name + "\">" + UIUtil.toHTML(rb.get(label)) + "</label><br>\n" + input + "</p>";
    }

    /**
     * texts lists the five fields copied one-to-one between the form and the model object.
     * initForm refills them only when SWCGeneral already exists, and select leaves the default
     * option chosen when no value matches. savePanelData builds a fresh object each time, keeping
     * both the value and the text of each select. storeOrganizationSharedOwner becomes the empty
     * string when no shared catalog is chosen or its store is not in sharedOwners.
     */
    private static final String SCRIPT = String.join("\n",
            "var texts = [\"storeIdentifier\", \"storeName\", \"storeDescription\", \"storeCategory\", \"notificationEmail\"];",
            "",
            "function select(box, value) {",
            "  for (var i = 0; i < box.options.length; i++) {",
            "    if (box.options[i].value == value) {",
            "      box.selectedIndex = i;",
            "    }",
            "  }",
            "}",
            "",
            "function initForm() {",
            "  var form = document.SWCGeneralForm;",
            "  var general = parent.get(\"SWCGeneral\");",
            "  if (general != null) {",
            "    for (var i = 0; i < texts.length; i++) {",
            "      form.elements[texts[i]].value = general[texts[i]];",
            "    }",
            "    select(form.storeOrganization, general.storeOrganization);",
            "    select(form.storeDefaultCurrency, general.storeDefaultCurrency);",
            "  }",
            "  parent.setContentFrameLoaded(true);",
            "}",
            "",
            "function savePanelData() {",
            "  var form = document.SWCGeneralForm;",
            "  var general = new Object();",
            "  for (var i = 0; i < texts.length; i++) {",
            "    general[texts[i]] = form.elements[texts[i]].value;",
            "  }",
            "  general.storeCategoryName = general.storeCategory;",
            "  var org = form.storeOrganization.options[form.storeOrganization.selectedIndex];",
            "  general.storeOrganization = org.value;",
            "  general.storeOrganizationName = org.text;",
            "  var currency = form.storeDefaultCurrency.options[form.storeDefaultCurrency.selectedIndex];",
            "  general.storeDefaultCurrency = currency.value;",
            "  general.storeDefaultCurrencyName = currency.text;",
            "  var shared = parent.get(\"SWCSharedCatalogData\");",
            "  general.storeOrganizationSharedOwner = (shared != null && sharedOwners[shared.sharedCatalogStoreentId] != null)",
            "    ? sharedOwners[shared.sharedCatalogStoreentId] : \"\";",
            "  parent.put(\"SWCGeneral\", general);",
            "}",
            "");
}
