/*
 * Renders the dialog page where a user searches the catalog before adding products to an order,
 * driven by the customer in the request. One service method runs on each request. It reads the
 * command context and request properties that the request carries and records the optional
 * customerId on them as forUserId. It then looks up a locale-specific string table and writes
 * XHTML with embedded scripts. Those scripts check the form in the browser and hand the search off
 * to the result dialog. An error clears buffered output and passes the throwable to the page
 * context, and the finally block always releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrderAddProductSearchB2C extends HttpJspBase {
    static final String fHeader = "";

    /**
     * Static one-time flag for the _jspx_init call. The service method reads it without a lock and
     * only sets it while holding the monitor of this instance.
     */
    private static boolean _jspx_inited = false;

    /**
     * Hook run before the first request is rendered. Its body is empty, so the guard around it
     * only records that the call happened.
     */
    public final void _jspx_init() throws JspException {
    }


    /**
     * Builds the whole response in one pass. It sets the headers, resolves the customer and
     * locale, and writes the head with its scripts and then the body with the form. Every label is
     * pulled from the string table by key, so a missing key prints as null rather than failing.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter _jspx_out = null;
        // Holds tag handlers to release once the page is done. The finally block pops and releases
        // every entry, so anything pushed here is freed even when rendering throws.
        Stack _jspx_resourceInjectionObjects = new Stack();
        try {
            // Double-checked guard. The outer test skips the lock once init has run, and the inner
            // test stops two concurrent first requests from both running it.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for no session, an 8192-character output buffer and auto-flush. Because output
            // is buffered, the headers set a few steps later still reach the client, since only a
            // few short strings are written before them.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            _jspx_out = pageContext.getOut();
            _jspx_out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            response.setContentType("text/html;charset=UTF-8");
            _jspx_out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            _jspx_out.write("\r\n");
            response.setDateHeader("Expires", 0);
            _jspx_out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n\r\n<!-- Get the resource bundle with all the NLS strings and find OrdeDataBean with order_rn -->\r\n");
            // The CommandContext request attribute is a precondition. If it is absent, getLocale
            // throws a NullPointerException, which goes to the catch block below.
            CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
            Locale jLocale = cmdContext.getLocale();
            // Fetches the string table for the order.orderAddProducts resource in the context
            // locale. Every title, label, option text and alert message on the page is read from
            // this table by key.
            Hashtable resourceBundle = (Hashtable) ResourceDirectory.lookup("order.orderAddProducts", jLocale);
            JSPHelper jsphelper = new JSPHelper(request);
            // The customerId parameter is optional. It is also echoed into the script later, so
            // the search dialog receives the same customer.
            String customerId = jsphelper.getParameter("customerId");
            // Only when customerId is present is the RequestProperties attribute written to. In
            // that case the attribute must exist, or put throws and the page fails through the
            // catch block.
            TypedProperty reqProp = (TypedProperty) request.getAttribute("RequestProperties");
            if (customerId != null) {
                reqProp.put("forUserId", customerId); 
            }
            // Stores the same property object back on the command context, so anything reading the
            // context's request properties sees the forUserId entry added above.
            cmdContext.setRequestProperties(reqProp);
            _jspx_out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
            // The stylesheet path is chosen per locale.
            _jspx_out.print(UIUtil.getCSSFile(jLocale));
            _jspx_out.write("\" type=\"text/css\" /> \r\n    <title>");
            // toHTML escapes the text for an HTML context. The title and the h1 heading reuse the
            // same key, so both always show the same text.
            _jspx_out.print( UIUtil.toHTML( (String)resourceBundle.get("addProductPageSearch")) );
            _jspx_out.write("</title>\r\n\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\">\r\n");
            // Browser-side trim removes only leading and trailing space characters, not tabs. For
            // example, "  25 " becomes "25". An all-space value shrinks to the empty string, and
            // both loops stop because substring then yields "" instead of a space.
            _jspx_out.write("\t<!-- <![CDATA[\r\n\tfunction trim(inString) {\r\n\t\tvar retString = inString;\r\n\t\tvar ch = retString.substring(0,1);\r\n ");
            _jspx_out.write("\t\twhile(ch == \" \"){\r\n ");
            _jspx_out.write("\t\t\tretString=retString.substring(1,retString.length);\r\n ");
            _jspx_out.write("\t\t\tch=retString.substring(0,1);\r\n ");
            _jspx_out.write("\t\t}\r\n ");
            _jspx_out.write("\t\tch=retString.substring(retString.length-1,retString.length)\r\n ");
            _jspx_out.write("\t\twhile(ch == \" \"){\r\n ");
            _jspx_out.write("\t\t\tretString=retString.substring(0,retString.length-1);\r\n ");
            _jspx_out.write("\t\t\tch=retString.substring(retString.length-1,retString.length);\t\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t\treturn retString;\r\n");
            _jspx_out.write("\t} \t\r\n");
            _jspx_out.write("\t\r\n");
            // Returns true only if every character of the trimmed word is a digit. For example,
            // "250" and " 7 " pass and "2a" fails. An empty or all-space value returns true
            // because the loop never runs.
            _jspx_out.write("\tfunction isNumber(word) \r\n");
            _jspx_out.write("\t{\r\n");
            _jspx_out.write("\t\tvar numbers=\"0123456789\";\r\n");
            _jspx_out.write("\t\tvar word=trim(word);\r\n");
            _jspx_out.write("\t\tfor (var i=0; i < word.length; i++)\r\n");
            _jspx_out.write("\t\t{\r\n");
            _jspx_out.write("\t\t\tif (numbers.indexOf(word.charAt(i)) == -1) \r\n");
            _jspx_out.write("\t\t\treturn false;\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t\treturn true;\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\r\n");
            // Run by the body onload handler. It tells the parent frame the content frame has
            // finished loading.
            _jspx_out.write("\tfunction initializeState() {\r\n");
            _jspx_out.write("\t\tparent.setContentFrameLoaded(true);\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\t\r\n");
            // Reads the value attribute of the currently selected option of the named select in
            // the itemsSearch form, for example "1" when the first option is chosen.
            _jspx_out.write("\tfunction getValueForSelection(name) {\r\n");
            _jspx_out.write("\t\tselectedIndex = document.itemsSearch[name].selectedIndex;\r\n");
            _jspx_out.write("\t\treturn document.itemsSearch[name].options[selectedIndex].value;\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\r\n");
            // Submit handler. It reads every field first and then runs three checks in order: at
            // least one type box, at least one text criterion, and a valid maximum. The first
            // failing check shows its localized alert and returns without submitting. Only when
            // all pass are the values copied into URLParam and the search is sent.
            _jspx_out.write("\tfunction addProductList()\r\n");
            _jspx_out.write("\t{\r\n");
            _jspx_out.write("\t\t// gather all form data\r\n");
            _jspx_out.write("\t\tvar searchSkuNumber \t= document.itemsSearch.searchSKUNumber.value;\r\n");
            _jspx_out.write("\t\tvar skuSearchType \t= getValueForSelection(\"skuSearchType\");\r\n");
            _jspx_out.write("\t\t\r\n");
            _jspx_out.write("\t\tvar itemChecked \t= document.itemsSearch[\"item\"].checked;\r\n");
            _jspx_out.write("\t\tvar productChecked \t= document.itemsSearch[\"product\"].checked;\r\n");
            _jspx_out.write("\t\tvar packageChecked \t= document.itemsSearch[\"package\"].checked;\r\n");
            _jspx_out.write("\t\tvar bundleChecked \t= document.itemsSearch[\"bundle\"].checked;\r\n");
            _jspx_out.write("\t\tvar searchProductName \t= document.itemsSearch.searchProductName.value;\r\n");
            _jspx_out.write("\t\tvar nameSearchType \t= getValueForSelection(\"nameSearchType\");\r\n");
            _jspx_out.write("\t\tvar searchProductDesc \t= document.itemsSearch.searchProductDesc.value;\r\n");
            _jspx_out.write("\t\tvar descSearchType \t= getValueForSelection(\"descSearchType\");\r\n");
            _jspx_out.write("\t\tvar searchMaxMatches \t= document.itemsSearch.searchMaxMatches.value;\r\n");
            _jspx_out.write("\t\t\r\n");
            _jspx_out.write("\t\t// validate data and create the passing URL object\r\n");
            // The search goes to the DialogView servlet, with XMLFile naming the result dialog
            // definition to load.
            _jspx_out.write("\t\tvar searchResultURL \t\t= \"/webapp/wcs/tools/servlet/DialogView\"\r\n");
            _jspx_out.write("\t\tvar URLParam \t\t\t= new Object();\r\n");
            _jspx_out.write("\t\tURLParam.XMLFile\t\t= \"order.orderAddProductListDialogB2C\";\r\n");
            _jspx_out.write("\t\tURLParam.customerId\t\t= \"");
            // toJavaScript escapes the customer id so it can sit inside the double-quoted script
            // string without ending it early.
            _jspx_out.print(customerId == null ? customerId : UIUtil.toJavaScript(customerId));
            _jspx_out.write("\";\r\n");
            _jspx_out.write("\t\t\r\n");
            // The page serves all four boxes ticked, so this alert appears only after the user
            // unticks every one.
            _jspx_out.write("\t\tif ( !itemChecked && !productChecked && !packageChecked && !bundleChecked) {\r\n");
            _jspx_out.write("\t\t\talertDialog(\"");
            _jspx_out.print(UIUtil.toJavaScript((String)resourceBundle.get("addProductPageNoTypeError")));
            _jspx_out.write("\");\r\n");
            _jspx_out.write("\t\t\treturn;\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t\t\t\r\n");
            // A field counts as given when its length is non-zero. No trim is applied here, so a
            // value of only spaces passes this check.
            _jspx_out.write("\t\tif ((searchSkuNumber == null || searchSkuNumber.length == 0) &&\r\n");
            _jspx_out.write("\t\t    (searchProductName == null || searchProductName.length == 0) &&\r\n");
            _jspx_out.write("\t\t    (searchProductDesc == null || searchProductDesc.length == 0)) {\r\n");
            _jspx_out.write("\t\t\talertDialog(\"");
            _jspx_out.print(UIUtil.toJavaScript((String)resourceBundle.get("addProductPageNoCriteriaError")));
            _jspx_out.write("\");\r\n");
            _jspx_out.write("\t\t\treturn;\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t\t\t\r\n");
            _jspx_out.write("\t\t//validate maximum number to display\r\n");
            // The default "100" skips the numeric test. Any other value must be all digits and not
            // exactly "0". For example, "250" passes, while "abc" and "0" raise the alert. The
            // input's maxlength of six caps the value at 999999.
            _jspx_out.write("\t\tif ( document.itemsSearch.searchMaxMatches.value != \"100\") {\r\n");
            _jspx_out.write("\t\t\tif ( !isNumber(document.itemsSearch.searchMaxMatches.value) || document.itemsSearch.searchMaxMatches.value == \"0\") {\r\n");
            _jspx_out.write("\t\t\t\talertDialog ('");
            _jspx_out.print(UIUtil.toJavaScript((String)resourceBundle.get("invalidMaxDisplay")));
            _jspx_out.write("');\r\n");
            _jspx_out.write("\t\t\t\treturn;\r\n");
            _jspx_out.write("\t\t\t}\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t\t\t\r\n");
            // The raw field values are passed through unchanged. The match-type selects contribute
            // their option values "1" to "5".
            _jspx_out.write("\t\tURLParam.searchSKUNumber \t= searchSkuNumber;\r\n");
            _jspx_out.write("\t\tURLParam.skuSearchType \t\t= skuSearchType;\r\n");
            _jspx_out.write("\t\tURLParam.searchProductName \t= searchProductName;\r\n");
            _jspx_out.write("\t\tURLParam.nameSearchType \t= nameSearchType;\r\n");
            _jspx_out.write("\t\tURLParam.searchProductDesc \t= searchProductDesc;\r\n");
            _jspx_out.write("\t\tURLParam.descSearchType \t= descSearchType;\r\n");
            _jspx_out.write("\t\tURLParam.searchMaxMatches \t= searchMaxMatches;\r\n");
            _jspx_out.write("\t\t\t\r\n");
            // Builds a comma-joined list in the fixed order item, product, package, bundle, adding
            // a comma only when the list is already non-empty. For example, with item and bundle
            // ticked, type ends as "item,bundle". The earlier check guarantees the list is never
            // empty here.
            _jspx_out.write("\t\tvar type = \"\";\r\n");
            _jspx_out.write("\t\tif (itemChecked)\r\n");
            _jspx_out.write("\t\t\tif (type == \"\")\r\n");
            _jspx_out.write("\t\t\t\ttype += \"item\";\r\n");
            _jspx_out.write("\t\t\telse\r\n");
            _jspx_out.write("\t\t\t\ttype += \",item\";\r\n");
            _jspx_out.write("\t\tif (productChecked)\r\n");
            _jspx_out.write("\t\t\tif (type == \"\")\r\n");
            _jspx_out.write("\t\t\t\ttype += \"product\";\r\n");
            _jspx_out.write("\t\t\telse\r\n");
            _jspx_out.write("\t\t\t\ttype += \",product\";\r\n");
            _jspx_out.write("\t\tif (packageChecked)\r\n");
            _jspx_out.write("\t\t\tif (type == \"\")\r\n");
            _jspx_out.write("\t\t\t\ttype += \"package\";\r\n");
            _jspx_out.write("\t\t\telse\r\n");
            _jspx_out.write("\t\t\t\ttype += \",package\";\r\n");
            _jspx_out.write("\t\tif (bundleChecked)\r\n");
            _jspx_out.write("\t\t\tif (type == \"\")\r\n");
            _jspx_out.write("\t\t\t\ttype += \"bundle\";\r\n");
            _jspx_out.write("\t\t\telse\r\n");
            _jspx_out.write("\t\t\t\ttype += \",bundle\";\r\n");
            _jspx_out.write("\t\t\t\t\t\r\n");
            _jspx_out.write("\t\tURLParam.searchType=type;\r\n");
            _jspx_out.write("\t\t\r\n");
            // The search is submitted through the main frame's submitForm with the URL and
            // parameter object, and only after that is the breadcrumb trail refreshed.
            _jspx_out.write("\t\ttop.mccmain.submitForm(searchResultURL,URLParam);\r\n");
            _jspx_out.write("      \t\ttop.refreshBCT();\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\r\n");
            // Leaves the dialog by asking the top frame to go back.
            _jspx_out.write("\tfunction closeDialog()\r\n");
            _jspx_out.write("\t{\r\n");
            _jspx_out.write("  \t\ttop.goBack();\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\t\r\n");
            // Called on each click of a type box. It copies the checked state into the box's value
            // as "true" or "false". addProductList itself reads .checked, not this value.
            _jspx_out.write("\tfunction toggleCheckBox(name) {\r\n");
            _jspx_out.write("      \t\tvar isChecked = document.itemsSearch[name].checked;\r\n");
            _jspx_out.write("      \t\t\r\n");
            _jspx_out.write("      \t\tif (isChecked) {\r\n");
            _jspx_out.write("      \t\t\tdocument.itemsSearch[name].value = \"true\";\r\n");
            _jspx_out.write("\t\t} else {\r\n");
            _jspx_out.write("\t\t\tdocument.itemsSearch[name].value = \"false\";\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\t\r\n");
            // This clears the advanced fields: boxes unticked (the page is served with them
            // ticked), text empty, first match option selected, and max matches "100". Because
            // the maximum goes back to "100", the numeric check is skipped on the next submit. The
            // item box is left as it is.
            _jspx_out.write("\tfunction clearAdvancedFields() {\r\n");
            _jspx_out.write("\t\tdocument.all[\"product\"].checked = false;\r\n");
            _jspx_out.write("\t\tdocument.all[\"product\"].value = \"false\";\r\n");
            _jspx_out.write("\t\tdocument.all[\"package\"].checked = false;\r\n");
            _jspx_out.write("\t\tdocument.all[\"package\"].value = \"false\";\r\n");
            _jspx_out.write("\t\tdocument.all[\"bundle\"].checked = false;\r\n");
            _jspx_out.write("\t\tdocument.all[\"bundle\"].value = \"false\";\r\n");
            _jspx_out.write("\t\t\r\n");
            _jspx_out.write("\t\tdocument.all[\"searchProductName\"].value = \"\";\r\n");
            _jspx_out.write("\t\tdocument.all[\"nameSearchType\"].options[0].selected = true;\r\n");
            _jspx_out.write("\t\tdocument.all[\"searchProductDesc\"].value = \"\";\r\n");
            _jspx_out.write("\t\tdocument.all[\"descSearchType\"].options[0].selected = true;\r\n");
            _jspx_out.write("\t\tdocument.all[\"searchMaxMatches\"].value = \"100\";\r\n");
            _jspx_out.write("\t}\r\n");
            _jspx_out.write("\t\r\n");
            // Shows or hides the advanced options block. Showing it keeps whatever is in the
            // fields. Hiding it calls clearAdvancedFields because addProductList reads those
            // fields whether or not they are visible, so stale hidden criteria would otherwise
            // change the next search.
            _jspx_out.write("\tfunction toggleDiv() {\r\n");
            _jspx_out.write("\t\tvar division = document.all[\"advancedOptionsDivision\"];\r\n");
            _jspx_out.write("\t\t\r\n");
            _jspx_out.write("\t\tif (division.style.display == \"none\") {\r\n");
            _jspx_out.write("\t\t\tdivision.style.display = \"block\";\r\n");
            _jspx_out.write("\t\t} else {\r\n");
            _jspx_out.write("\t\t\tdivision.style.display = \"none\";\r\n");
            _jspx_out.write("\t\t\tclearAdvancedFields();\r\n");
            _jspx_out.write("\t\t}\r\n");
            _jspx_out.write("\t}\r\n");
            // Closes the comment and CDATA wrapper opened at the top of the script, so markup
            // parsers do not read the script text as markup.
            _jspx_out.write("\t//[[>-->\r\n");
            _jspx_out.write("    </script>\r\n");
            _jspx_out.write("  </head>\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            // The onload handler calls initializeState, so the parent frame learns the page is
            // loaded only after the body and form exist.
            _jspx_out.write("  <body class=\"content\" onload=\"initializeState();\">\r\n");
            _jspx_out.write("  <h1>");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearch")) );
            _jspx_out.write("</h1>\r\n");
            _jspx_out.write("  <p>");
            // This description string is printed directly, without the toHTML escaping used for
            // the other labels.
            _jspx_out.print( resourceBundle.get("addProductPageSearchDescription") );
            _jspx_out.write("    \r\n");
            _jspx_out.write("    \r\n");
            _jspx_out.write("    </p>");
            // The form has an empty action. The search is sent by addProductList through
            // submitForm with its own parameter object, not by posting this form.
            _jspx_out.write("<form name=\"itemsSearch\"\r\n");
            _jspx_out.write("          method=\"post\"\r\n");
            _jspx_out.write("          action=\"\" >\r\n");
            _jspx_out.write("          \r\n");
            _jspx_out.write("      <table>\r\n");
            _jspx_out.write("        <tr>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            _jspx_out.write("            <label for=\"productSKU\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchSKU")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            // SKU text field, limited to 64 characters like the name and description fields. Its
            // value is read as searchSKUNumber by addProductList.
            _jspx_out.write("            <input id=\"productSKU\" type=\"text\" maxlength=\"64\" name=\"searchSKUNumber\" />\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            // Match-type choices with values "1" to "5" and localized labels, with option 1
            // selected by default. The same five options are repeated for the name and description
            // fields.
            _jspx_out.write("            <select id=\"productSKUSearchType\" name=\"skuSearchType\">\r\n");
            _jspx_out.write("\t\t<option value=\"1\" selected =\"selected\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType1")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"2\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType2")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"3\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType3")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"4\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType4")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"5\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType5")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("            </select>            \r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("        </tr>\r\n");
            _jspx_out.write("        <tr>\r\n");
            _jspx_out.write("          <td>\r\n");
            _jspx_out.write("          <br />\r\n");
            _jspx_out.write("          <u>");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchAdvancedOptions")) );
            _jspx_out.write("</u>\r\n");
            _jspx_out.write("          <br />\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("        </tr>\r\n");
            _jspx_out.write("      </table>\r\n");
            _jspx_out.write("      \r\n");
            _jspx_out.write("      <table>\r\n");
            _jspx_out.write("        <tr>\r\n");
            _jspx_out.write("          <td rowspan=2 valign=\"middle\" align=\"left\">\r\n");
            _jspx_out.write("            ");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchByType")) );
            _jspx_out.write("\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td colspan=2 valign=\"bottom\" align=\"left\">\r\n");
            // The four type boxes start ticked with value "true", matching the convention
            // toggleCheckBox keeps. Each label points at the box's id, while the scripts address
            // the box by its name.
            _jspx_out.write("          <input type=\"checkbox\" name=\"item\" value=\"true\" checked=\"checked\"\r\n");
            _jspx_out.write("                 id=\"searchItems\" onclick=\"toggleCheckBox(this.name);\"/>\r\n");
            _jspx_out.write("                 <label for=\"searchItems\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchItem")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("          <input type=\"checkbox\" name=\"product\" value=\"true\" checked=\"checked\"\r\n");
            _jspx_out.write("                 id=\"searchProducts\" onclick=\"toggleCheckBox(this.name);\"/>\r\n");
            _jspx_out.write("                 <label for=\"searchProducts\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchProduct")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("        </tr>\r\n");
            _jspx_out.write("\t<tr>\t\t\r\n");
            _jspx_out.write("\t\t<td valign=\"bottom\" align=\"left\" colspan=\"2\">\r\n");
            _jspx_out.write("\t\t<input type=\"checkbox\" name=\"package\" value=\"true\" checked=\"checked\"\r\n");
            _jspx_out.write("\t\t\t   id=\"searchPackages\" onclick=\"toggleCheckBox(this.name);\"/>\r\n");
            _jspx_out.write("\t\t\t   <label for=\"searchPackages\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchPackage")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("\t\t<input type=\"checkbox\" name=\"bundle\" value=\"true\" checked=\"checked\"\r\n");
            _jspx_out.write("\t\t\t   id=\"searchBundles\" onclick=\"toggleCheckBox(this.name);\"/>\r\n");
            _jspx_out.write("\t\t\t   <label for=\"searchBundles\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchBundle")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("         </td>\r\n");
            _jspx_out.write("\t</tr>\r\n");
            _jspx_out.write("        <tr>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            _jspx_out.write("            <label for=\"byName\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchByName")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            // Product name criterion. clearAdvancedFields empties it and resets its match select
            // to the first option.
            _jspx_out.write("            <input id=\"byName\" type=\"text\" maxlength=\"64\" name=\"searchProductName\" />\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            _jspx_out.write("            <select id=\"byNameType\" name=\"nameSearchType\">\r\n");
            _jspx_out.write("\t\t<option value=\"1\" selected =\"selected\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType1")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"2\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType2")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"3\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType3")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"4\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType4")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"5\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType5")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("            </select>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("        </tr>\r\n");
            _jspx_out.write("        \r\n");
            _jspx_out.write("        <tr>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            _jspx_out.write("            <label for=\"byDescr\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchByDescription")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            // Description criterion, reset the same way as the name field when the advanced block
            // is hidden.
            _jspx_out.write("            <input id=\"byDescr\" type=\"text\" maxlength=\"64\" name=\"searchProductDesc\" />\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            _jspx_out.write("            <select id=\"byDescrSearchType\" name=\"descSearchType\">\r\n");
            _jspx_out.write("\t\t<option value=\"1\" selected =\"selected\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType1")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"2\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType2")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"3\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType3")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"4\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType4")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("\t\t<option value=\"5\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchType5")) );
            _jspx_out.write("</option>\r\n");
            _jspx_out.write("            </select>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("        </tr>\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("        <tr>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            _jspx_out.write("            <label for=\"maxDisplay\">");
            _jspx_out.print( UIUtil.toHTML((String)resourceBundle.get("addProductPageSearchMaxMatches")) );
            _jspx_out.write("</label>\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("          <td valign=\"bottom\" align=\"left\">\r\n");
            // Maximum matches, defaulting to "100". That is the one value addProductList accepts
            // without the digit check, and clearAdvancedFields restores it.
            _jspx_out.write("            <input id=\"maxDisplay\" type=\"text\" maxlength=\"6\" name=\"searchMaxMatches\" value=\"100\" />\r\n");
            _jspx_out.write("          </td>\r\n");
            _jspx_out.write("        </tr>\r\n");
            _jspx_out.write("      </table> \r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("    </form>\r\n");
            _jspx_out.write("  </body>\r\n");
            _jspx_out.write("  </html>\r\n");
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
        } catch (Throwable t) {
            // Discards anything still buffered so a half-written page is not sent ahead of the
            // error output. The buffer-size test skips this when output is unbuffered.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
                _jspx_out.clearBuffer();
            }
            // Passes the throwable to the page context, which handles the failure for this page.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, releasing every tag handler still on the stack.
            while (!_jspx_resourceInjectionObjects.empty()) {
                ((Tag)_jspx_resourceInjectionObjects.pop()).release();
            }
            // The factory is null if the failure happened before it was fetched, for example in
            // the init step, so there is no page context to release.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
