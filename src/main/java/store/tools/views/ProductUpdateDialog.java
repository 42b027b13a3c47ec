// View ProductUpdateDialog: the catalog entries to change together, opened by the category tree's
// Products button (CatGroupTreeButtons, with catgroupID) and by the catalog's find (CatEntrySearchDialog,
// which posts its criteria sku, name, manuNum, manuName, category, catID (the catalog), searchScope (the
// name also in the short descriptions), CEpublished and CEnotPublished, displayNum (the most entries
// shown), orderby and the searched types). Opened with neither (the Merchandise menu's Find products) it
// asks for criteria first: ProductFindCriteria (or CategoryFindCriteria with findType=category, the
// entries of the categories found) in contentFrame, with Find and Cancel, and Find opens it again with
// them under the panel's result title. The list is a table (dTable) of the entries of the store's path,
// their names and short descriptions editable, in contentFrame over ProductUpdateBottom, which saves what
// okButton() hands it; the whole frameset is in firstIFRAMENAME beside the Set column value frame
// (ProductUpdateText, textIframe), and the list holds the Find and replace frame (ProductUpdateReplace,
// replaceIframe). An entry's part number opens its notebook and its Categories link ProductCatDialog.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.catalog.beans.AccessControlHelperDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * One servlet writes every frame of the dialog, chosen by the frame parameter. The outer page (no
 * frame, criteria given) loads frame=frameset with the criteria, and that frameset loads
 * frame=list with the same criteria. This chain matters because the list reads
 * parent.readonlyAccess and the outer page's textIframe through parent.parent.
 */
public class ProductUpdateDialog extends HttpServlet {

    /**
     * Prefix of every view URL written here, so each frame's address is absolute under the tools
     * servlet.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /** Criteria: the parameter, the parameter of its operator, and the column (or condition) it matches. */
    private static final String[][] CRITERIA = {
        {"catgroupID", null, "E.CATENTRY_ID IN (SELECT CATENTRY_ID FROM CATGPENREL WHERE CATGROUP_ID = ?)"},
        {"catID", null, "E.CATENTRY_ID IN (SELECT CATENTRY_ID FROM CATGPENREL WHERE CATALOG_ID = ?)"},
        {"ProductPartNumber", "partNumberLike", "E.PARTNUMBER"},
        {"ProductName", "nameLike", "D.NAME"},
        {"ProductShortDescription", "shortDescriptionLike", "D.SHORTDESCRIPTION"},
        {"categoryName", "categoryNameLike", "CATEGORY"},
        {"categoryShortDescription", "shortDescriptionLike", "CATEGORYDESCRIPTION"},
        {"sku", "skuOp", "E.PARTNUMBER"},
        {"name", "nameOp", "D.NAME"},
        {"manuNum", "manuNumOp", "E.MFPARTNUMBER"},
        {"manuName", "manuNameOp", "E.MFNAME"},
        {"category", "categoryOp", "CATEGORY"},
    };

    /**
     * Each pair is a type's checkbox parameter and its CATENTTYPE_ID. The list filters on a type
     * only when its parameter is "true", while query() hands the parameter on whenever it is
     * present.
     */
    private static final String[][] TYPES = {{"searchProduct", "ProductBean"}, {"searchItem", "ItemBean"},
        {"searchPackage", "PackageBean"}, {"searchBundle", "BundleBean"}, {"searchDynKit", "DynamicKitBean"}};

    /** What the criteria ask besides the criteria and the types, handed on with them. */
    private static final String[] OPTIONS = {"searchScope", "CEpublished", "CEnotPublished", "displayNum", "findType"};

    /**
     * The frame values are tested before the criteria, so frame=list with no criteria still lists
     * every entry on the store's path. Only the two last branches depend on whether any criterion
     * was given.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        String frame = request.getParameter("frame");
        // Computed once: the frameset and the outer page both append it to their frame URLs, and
        // its emptiness picks the criteria page.
        String query = query(request);
        boolean category = "category".equals(request.getParameter("findType"));
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n<HTML>\n<HEAD>");
        out.println("<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>");
        if ("list".equals(frame)) {
            list(out, request, context, nls);
        } else if ("frameset".equals(frame)) {
            // readOnly comes from the access bean for the catalog entry command; any failure while
            // activating it stops the page with a ServletException.
            boolean readOnly;
            try {
                AccessControlHelperDataBean access = new AccessControlHelperDataBean();
                access.setInterfaceName("com.ibm.commerce.tools.catalog.commands.CatalogEntryXMLControllerCmd");
                DataBeanManager.activate(access, context);
                readOnly = access.isReadOnly();
            } catch (Exception e) {
                throw new ServletException(e);
            }
            // Published on the frameset so the list frame's onLoad can read parent.readonlyAccess
            // and make every text area read-only.
            out.println("<SCRIPT>\n\tvar readonlyAccess = " + readOnly + ";\n</SCRIPT>\n</HEAD>");
            out.println("<FRAMESET ROWS=\"*,40\" FRAMEBORDER=NO>");
            // The query already starts with '&', so it joins "?frame=list" directly; toHTML
            // escapes the ampersands inside the attribute.
            out.println(" <FRAME NAME=contentFrame TITLE=\"" + UIUtil.toHTML(nls.get("productFindResults_Title")) + "\" SRC=\""
                    + UIUtil.toHTML(VIEWS + "ProductUpdateDialog?frame=list" + query) + "\">");
            out.println(" <FRAME NAME=bottomFrame SCROLLING=NO SRC=\"" + VIEWS + "ProductUpdateBottomView\">");
            out.println("</FRAMESET>\n</HTML>");
        } else if ("findButtons".equals(frame)) {
            // Find does nothing until the criteria page has reported itself loaded and its
            // validatePanelData accepts the fields. It then copies every named field of the
            // criteria form into the URL, always adds findType, and reopens this view under the
            // criteria page's result title.
            out.println("<SCRIPT>\n\tfunction findButton()\n\t{\n\t\tvar content = parent.contentFrame;"
                    + "\n\t\tif (!parent.contentLoaded || !content.validatePanelData()) return;"
                    + "\n\t\tvar url = \"" + VIEWS + "ProductUpdateDialog?findType=" + (category ? "category" : "product") + "\";"
                    + "\n\t\tvar fields = content.document.forms[0].elements;"
                    + "\n\t\tfor (var i = 0; i < fields.length; i++) if (fields[i].name) url += \"&\" + fields[i].name + \"=\" + encodeURIComponent(fields[i].value);"
                    + "\n\t\ttop.setContent(content.getResultTitle(), url, true);\n\t}\n</SCRIPT>\n</HEAD>");
            out.println("<BODY CLASS=button>\n<DIV ALIGN=RIGHT>");
            out.println("<BUTTON ID=dialog ONCLICK=\"findButton()\">" + UIUtil.toHTML(nls.get("productFind_Find")) + "</BUTTON>");
            out.println("<BUTTON ID=dialog ONCLICK=\"top.goBack()\">" + UIUtil.toHTML(nls.get("productUpdateBottom_Cancel")) + "</BUTTON>");
            out.println("</DIV>\n</BODY>\n</HTML>");
        } else if (query.isEmpty()) {
            // contentLoaded starts false; the criteria page sets it through setContentFrameLoaded,
            // and findButton checks it before reading the criteria frame.
            out.println("<SCRIPT>\n\tvar contentLoaded = false;\n\tfunction setContentFrameLoaded(loaded) { contentLoaded = loaded; }\n</SCRIPT>\n</HEAD>");
            out.println("<FRAMESET ROWS=\"*,40\" FRAMEBORDER=NO>");
            out.println(" <FRAME NAME=contentFrame SRC=\"" + VIEWS + (category ? "CategoryFindCriteriaView" : "ProductFindCriteriaView") + "\">");
            // "&amp;" is the escaped ampersand inside the HTML attribute, so the button frame
            // keeps findType=category.
            out.println(" <FRAME NAME=findButtons SCROLLING=NO SRC=\"" + VIEWS + "ProductUpdateDialog?frame=findButtons"
                    + (category ? "&amp;findType=category" : "") + "\">");
            out.println("</FRAMESET>\n</HTML>");
        } else {
            // textIframe starts hidden; the list's showText fills it and makes it visible, two
            // frames up from the list.
            out.println("</HEAD>\n<BODY STYLE=\"margin: 0\" SCROLL=NO>");
            out.println("<IFRAME NAME=firstIFRAMENAME ID=firstIFRAMENAME FRAMEBORDER=0 STYLE=\"position: absolute; width: 100%; height: 100%;\" SRC=\""
                    + UIUtil.toHTML(VIEWS + "ProductUpdateDialog?frame=frameset" + query) + "\"></IFRAME>");
            out.println("<IFRAME NAME=textIframe ID=textIframe FRAMEBORDER=1 STYLE=\"display: none; position: absolute; top: 80px; left: 80px;"
                    + " width: 420px; height: 140px;\" SRC=\"" + VIEWS + "ProductUpdateTextView\"></IFRAME>");
            out.println("</BODY>\n</HTML>");
        }
    }

    /** The request's criteria, as "&name=value" for the list's URL. */
    private static String query(HttpServletRequest request) throws IOException {
        // Each criterion contributes its value parameter and its operator parameter independently,
        // and the null operator slot of the id criteria is skipped. The indexOf test keeps a name
        // from being added twice, since shortDescriptionLike appears in two criteria. For example
        // sku=AB with skuOp=LIKE gives "&sku=AB&skuOp=LIKE".
        StringBuilder query = new StringBuilder();
        for (String[] criterion : CRITERIA) {
            for (int i = 0; i < 2; i++) {
                String value = criterion[i] == null ? null : request.getParameter(criterion[i]);
                if (value != null && !value.trim().isEmpty() && query.indexOf("&" + criterion[i] + "=") < 0) {
                    query.append('&').append(criterion[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        }
        // Types and options are carried only when some criterion or operator was found. They are
        // added as given, URL-encoded in UTF-8, without any check for blanks.
        if (query.length() > 0) {
            for (String[] type : TYPES) {
                if (request.getParameter(type[0]) != null) {
                    query.append('&').append(type[0]).append('=').append(URLEncoder.encode(request.getParameter(type[0]), "UTF-8"));
                }
            }
            for (String option : OPTIONS) {
                if (request.getParameter(option) != null) {
                    query.append('&').append(option).append('=').append(URLEncoder.encode(request.getParameter(option), "UTF-8"));
                }
            }
        }
        return query.toString();
    }

    /** The entries that match the criteria, on the store's path, in a table whose names and descriptions may be changed. */
    private void list(PrintWriter out, HttpServletRequest request, CommandContext context, Hashtable nls) throws ServletException {
        // Rows are the entries not marked for deletion, in the store or in a store it reaches
        // through an active catalog relation. DISTINCT removes the duplicates that several
        // STORECENT rows would give. The last column is the lowest PRODUCT_ITEM parent, which the
        // item notebook needs.
        StringBuilder sql = new StringBuilder("SELECT DISTINCT E.CATENTRY_ID, E.PARTNUMBER, E.CATENTTYPE_ID, D.NAME, D.SHORTDESCRIPTION, (SELECT MIN(P.CATENTRY_ID_PARENT)"
                + " FROM CATENTREL P WHERE P.CATENTRY_ID_CHILD = E.CATENTRY_ID AND P.CATRELTYPE_ID = 'PRODUCT_ITEM')"
                + " FROM CATENTRY E JOIN STORECENT S ON S.CATENTRY_ID = E.CATENTRY_ID"
                + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = E.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                + " WHERE E.MARKFORDELETE = 0 AND (S.STOREENT_ID = ? OR S.STOREENT_ID IN (SELECT R.RELATEDSTORE_ID FROM STOREREL R,"
                + " STRELTYP Y WHERE R.STRELTYP_ID = Y.STRELTYP_ID AND Y.NAME = 'com.ibm.commerce.catalog' AND R.STATE = 1 AND R.STORE_ID = ?))");
        // Parameters must be added in the order of their placeholders: language, store, store,
        // then one or two per criterion, the published flag, and the types.
        List<Object> parameters = new ArrayList<>();
        parameters.add(context.getLanguageId());
        parameters.add(context.getStoreId());
        parameters.add(context.getStoreId());
        boolean byCategory = "category".equals(request.getParameter("findType"));
        for (String[] criterion : CRITERIA) {
            String value = request.getParameter(criterion[0]);
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            // The id criteria (category, catalog) need no operator; a non-numeric value makes
            // Long.valueOf throw.
            if (criterion[1] == null) {
                sql.append(" AND ").append(criterion[2]);
                parameters.add(Long.valueOf(value.trim()));
                continue;
            }
            // In a category find the category name's operator is read from nameLike instead of
            // categoryNameLike.
            String op = request.getParameter(byCategory && criterion[0].equals("categoryName") ? "nameLike" : criterion[1]);
            // Any other operator, or none, means a contains match: name "shirt" with no nameOp
            // adds UPPER(D.NAME) LIKE ? with "%SHIRT%".
            boolean exact = "false".equals(op) || "EQUAL".equals(op) || "=".equals(op);
            String match = exact ? " = ?" : " LIKE ?";
            String column = criterion[2];
            // Category criteria match through the entry's categories in the request's language.
            // The language parameter is added here, before the value at the end of the loop, to
            // follow the placeholder order.
            if (column.startsWith("CATEGORY")) {
                column = column.equals("CATEGORY") ? "C.NAME" : "C.SHORTDESCRIPTION";
                sql.append(" AND E.CATENTRY_ID IN (SELECT R.CATENTRY_ID FROM CATGPENREL R JOIN CATGRPDESC C ON C.CATGROUP_ID = R.CATGROUP_ID"
                        + " WHERE C.LANGUAGE_ID = ? AND UPPER(").append(column).append(")").append(match).append(")");
                parameters.add(context.getLanguageId());
            } else if (column.equals("D.NAME") && "true".equals(request.getParameter("searchScope"))) {
                sql.append(" AND (UPPER(D.NAME)").append(match).append(" OR UPPER(D.SHORTDESCRIPTION)").append(match).append(")");
                parameters.add(exact ? value.trim().toUpperCase() : "%" + value.trim().toUpperCase() + "%");
            } else {
                sql.append(" AND UPPER(").append(column).append(")").append(match);
            }
            parameters.add(exact ? value.trim().toUpperCase() : "%" + value.trim().toUpperCase() + "%");
        }
        // Published or not published: the one of the two that is asked for alone.
        boolean published = "true".equals(request.getParameter("CEpublished"));
        // For example CEpublished=true with CEnotPublished absent adds D.PUBLISHED = 1. Both set,
        // or neither, leave the entries unfiltered.
        if (published != "true".equals(request.getParameter("CEnotPublished"))) {
            sql.append(" AND D.PUBLISHED = ?");
            parameters.add(published ? 1 : 0);
        }
        // Builds "?, ?" for the checked types; with none checked, entries of every type are
        // listed.
        StringBuilder types = new StringBuilder();
        for (String[] type : TYPES) {
            if ("true".equals(request.getParameter(type[0]))) {
                types.append(types.length() == 0 ? "" : ", ").append('?');
                parameters.add(type[1]);
            }
        }
        if (types.length() > 0) {
            sql.append(" AND E.CATENTTYPE_ID IN (").append(types).append(')');
        }
        // By part number: the one order that the criteria page offers (orderby SKU).
        sql.append(" ORDER BY E.PARTNUMBER");
        Vector rows;
        try {
            // Each row is a Vector in the select's order: id, part number, type, name, short
            // description, parent product.
            rows = new ServerJDBCHelperAccessBean().executeParameterizedQuery(sql.toString(), parameters.toArray());
        } catch (Exception e) {
            throw new ServletException(e);
        }
        out.println("<TITLE>" + UIUtil.toHTML(nls.get("productFindResults_Title")) + "</TITLE>");
        // original holds each row's name and short description as captured at load time;
        // changed(), okButton() and leavingPageFunction() compare against it.
        out.println("<SCRIPT>\n\tvar currentElement = null;\n\tvar original = new Array();");
        out.println("\tfunction onLoad()\n\t{\n\t\tfor (var i = 1; i < dTable.rows.length; i++) original[i] = rowValues(i);"
                + "\n\t\tvar locked = parent.readonlyAccess;\n\t\tvar fields = document.getElementsByTagName(\"TEXTAREA\");"
                + "\n\t\tfor (var i = 0; i < fields.length; i++) fields[i].readOnly = locked;\n\t}");
        // Cells 3 and 4 hold the name and short description text areas; row 0 is the heading, so
        // every loop starts at 1.
        out.println("\tfunction rowValues(i) { return dTable.rows[i].cells[3].firstChild.value + \"\\n\" + dTable.rows[i].cells[4].firstChild.value; }");
        out.println("\tfunction focusCell(element) { currentElement = element; replaceIframe.setElementFocus(element); }");
        out.println("\tfunction xmlText(text) { return String(text).replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/\"/g, \"&quot;\"); }");
        // A name left blank or only spaces stops the save: it alerts, focuses that field and
        // returns "FAILED". Otherwise only the changed rows go into the XML, keyed by the row's
        // catentryId attribute, with &, < and " escaped.
        out.println("\tfunction okButton()\n\t{\n\t\tvar xml = \"<XML>\";\n\t\tfor (var i = 1; i < dTable.rows.length; i++)\n\t\t{"
                + "\n\t\t\tvar name = dTable.rows[i].cells[3].firstChild;\n\t\t\tif (name.value.replace(/\\s/g, \"\") == \"\")\n\t\t\t{"
                + "\n\t\t\t\talertDialog(\"" + UIUtil.toJavaScript(nls.get("ProductUpdateValidation_EmptyRequiredField")) + "\");"
                + "\n\t\t\t\tname.focus();\n\t\t\t\treturn \"FAILED\";\n\t\t\t}"
                + "\n\t\t\tif (rowValues(i) != original[i]) xml += \"<catentry catentryId=\\\"\" + dTable.rows[i].getAttribute(\"catentryId\") + \"\\\" name=\\\"\" + xmlText(name.value)"
                + " + \"\\\" shortDescription=\\\"\" + xmlText(dTable.rows[i].cells[4].firstChild.value) + \"\\\"/>\";\n\t\t}\n\t\treturn xml + \"</XML>\";\n\t}");
        out.println("\tfunction changed()\n\t{\n\t\tfor (var i = 1; i < dTable.rows.length; i++) if (rowValues(i) != original[i]) return true;\n\t\treturn false;\n\t}");
        out.println("\tfunction leavingPageFunction()\n\t{\n\t\treturn !changed() || confirmDialog(\""
                + UIUtil.toJavaScript(nls.get("productUpdateDetailCancelConfirmation")) + "\");\n\t}");
        // Takes a new snapshot after a save, so changed() is false until the next edit.
        out.println("\tfunction successfullySaved() { for (var i = 1; i < dTable.rows.length; i++) original[i] = rowValues(i); }");
        // A column below zero collects both text areas of every row; 3 or 4 collects that column
        // only.
        out.println("\tfunction cells(column)\n\t{\n\t\tvar list = new Array();\n\t\tfor (var i = 1; i < dTable.rows.length; i++)"
                + "\n\t\t\tfor (var j = 3; j <= 4; j++) if (column < 0 || column == j) list[list.length] = dTable.rows[i].cells[j].firstChild;\n\t\treturn list;\n\t}");
        // The search text is escaped so it matches literally ("a.b" finds only "a.b"),
        // case-sensitive only when the replace frame's case box is checked. It replaces in the
        // focused cell, its column, or all cells, skips read-only ones, and returns the number of
        // matches.
        out.println("\tfunction okButtonReplace(find, replace, selectedOnly, columnOnly)\n\t{"
                + "\n\t\tvar list = selectedOnly ? new Array(currentElement) : cells(columnOnly && currentElement != null ? currentElement.parentNode.cellIndex : -1);"
                + "\n\t\tvar pattern = new RegExp(find.replace(/[.*+?^${}()|[\\]\\\\]/g, \"\\\\$&\"), replaceIframe.caseCheckbox.checked ? \"g\" : \"gi\");"
                + "\n\t\tvar count = 0;\n\t\tfor (var i = 0; i < list.length; i++)\n\t\t{\n\t\t\tif (list[i] == null || list[i].readOnly) continue;"
                + "\n\t\t\tvar found = list[i].value.match(pattern);\n\t\t\tif (found != null) { count += found.length; list[i].value = list[i].value.replace(pattern, replace); }"
                + "\n\t\t}\n\t\treturn count;\n\t}");
        out.println("\tfunction showReplace()\n\t{\n\t\treplaceIframe.setElementType(currentElement);\n\t\tdocument.all.replaceIframe.style.display = \"block\";\n\t}");
        // The current cell's column picks the heading passed to textIframe, which lives in the
        // outer page two frames up.
        out.println("\tfunction showText()\n\t{\n\t\tif (currentElement == null) return;\n\t\ttop.saveData(\"firstIFRAMENAME\", \"ProductLineUpdate_FrameName\");"
                + "\n\t\tvar column = currentElement.parentNode.cellIndex;\n\t\tparent.parent.textIframe.setText(currentElement.value, dTable.rows[0].cells[column].innerHTML);"
                + "\n\t\tparent.parent.document.all.textIframe.style.display = \"block\";\n\t}");
        // Sets every writable cell in the focused cell's column to the value; nothing happens
        // before a cell has had focus.
        out.println("\tfunction cmEdit_Text(value)\n\t{\n\t\tif (currentElement == null) return;\n\t\tvar list = cells(currentElement.parentNode.cellIndex);"
                + "\n\t\tfor (var i = 0; i < list.length; i++) if (!list[i].readOnly) list[i].value = value;\n\t}");
        out.println("\tvar notebookTitle = \"" + UIUtil.toJavaScript(nls.get("productUpdateDetail_Notebook")) + "\";\n\tvar categoriesTitle = \""
                + UIUtil.toJavaScript(nls.get("productUpdateDetail_Categories")) + "\";");
        // Leaving for a notebook or the categories first asks to confirm when edits are unsaved.
        out.println("\tfunction openEntry(title, url)\n\t{\n\t\tif (!leavingPageFunction()) return;\n\t\ttop.setContent(title, url, true);\n\t}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY CLASS=content ONLOAD=\"onLoad()\">");
        out.println("<H1>" + UIUtil.toHTML(nls.get("productFindResults_Title")) + "</H1>");
        out.println("<A HREF=\"javascript:showReplace()\">" + UIUtil.toHTML(nls.get("ProductUpdateReplace")) + "</A> | <A HREF=\"javascript:showText()\">"
                + UIUtil.toHTML(nls.get("ProductUpdateContextMenu_SetColumnValue")) + "</A><BR><BR>");
        out.println("<TABLE ID=dTable CLASS=dtable CELLPADDING=2 CELLSPACING=0 BORDER=1 WIDTH=100%>");
        out.println("<TR CLASS=dtableHeading><TD>&nbsp;</TD><TD>" + UIUtil.toHTML(nls.get("productUpdateDetail_PartNumber")) + "</TD><TD>"
                + UIUtil.toHTML(nls.get("attribute_type")) + "</TD><TD>" + UIUtil.toHTML(nls.get("productUpdateDetail_Name")) + "</TD><TD>"
                + UIUtil.toHTML(nls.get("productUpdateDetail_ShortDescription")) + "</TD><TD>"
                + UIUtil.toHTML(nls.get("productUpdateDetail_Categories")) + "</TD></TR>");
        // Added to each notebook URL so the notebook opens in the request's language and store.
        String languageAndStore = "&langId=" + context.getLanguageId() + "&storeId=" + context.getStoreId();
        // displayNum caps the rows shown: 120 matches with displayNum 50 shows 50. Without it all
        // rows are shown, and a non-numeric value throws.
        int shown = request.getParameter("displayNum") == null ? rows.size() : Math.min(rows.size(), Integer.parseInt(request.getParameter("displayNum")));
        // n counts from 1 for the row number shown; the row itself is at n - 1.
        for (int n = 1; n <= shown; n++) {
            Vector row = (Vector) rows.elementAt(n - 1);
            // ItemBean looks up attribute_catentryType_item; when the bundle has no such key the
            // raw type is shown.
            Object type = nls.get("attribute_catentryType_" + typeKey((String) row.elementAt(2)));
            out.println("<TR CLASS=dtablelow catentryId=\"" + row.elementAt(0) + "\"><TD>" + n + "</TD><TD><A HREF=\"javascript:openEntry(notebookTitle, '" + VIEWS + "NotebookView?XMLFile="
                    + UIUtil.toHTML(notebook((String) row.elementAt(2), row.elementAt(0), row.elementAt(5)) + languageAndStore) + "')\">"
                    + UIUtil.toHTML(row.elementAt(1)) + "</A></TD><TD>" + UIUtil.toHTML(type == null ? row.elementAt(2) : type)
                    + "</TD><TD><TEXTAREA ROWS=1 COLS=25 ONFOCUS=\"focusCell(this)\">" + UIUtil.toHTML(text(row.elementAt(3)))
                    + "</TEXTAREA></TD><TD><TEXTAREA ROWS=1 COLS=40 ONFOCUS=\"focusCell(this)\">" + UIUtil.toHTML(text(row.elementAt(4)))
                    + "</TEXTAREA></TD><TD><A HREF=\"javascript:openEntry(categoriesTitle, '" + VIEWS + "ProductCatDialog?catentryId=" + row.elementAt(0) + "')\">"
                    + UIUtil.toHTML(nls.get("productUpdateDetail_Categories")) + "</A></TD></TR>");
        }
        out.println("</TABLE>");
        if (rows.isEmpty()) {
            out.println("<P>" + UIUtil.toHTML(nls.get("productFindResults_None")) + "</P>");
        }
        // The replace frame sits inside the list, so the list's script reaches it directly as
        // replaceIframe.
        out.println("<IFRAME NAME=replaceIframe ID=replaceIframe FRAMEBORDER=1 STYLE=\"display: none; position: absolute; top: 40px; right: 20px;"
                + " width: 380px; height: 220px;\" SRC=\"" + VIEWS + "ProductUpdateReplaceView\"></IFRAME>");
        out.println("</BODY>\n</HTML>");
    }

    /**
     * A missing name or description becomes empty text, so the text area and its snapshot agree.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The notebook of an entry of that type, with the parameters that it is opened with. */
    private static String notebook(String type, Object catentryId, Object productId) {
        // An item opens with its parent product, or with itself when it has no PRODUCT_ITEM
        // parent. For example item 10001 with parent 10000 gives
        // "catalog.itemNotebook&itemrfnbr=10001&productrfnbr=10000". Every type other than
        // products and items opens the kit notebook.
        switch (type.trim()) {
            case "ProductBean": return "catalog.productNotebook&productrfnbr=" + catentryId;
            case "ItemBean": return "catalog.itemNotebook&itemrfnbr=" + catentryId + "&productrfnbr=" + (productId == null ? catentryId : productId);
            default: return "catalog.kitNotebook&productrfnbr=" + catentryId;
        }
    }

    /**
     * ProductBean and any unlisted type both give "product".
     */
    private static String typeKey(String type) {
        switch (type.trim()) {
            case "ItemBean": return "item";
            case "PackageBean": return "package";
            case "BundleBean": return "bundle";
            case "DynamicKitBean": return "dynKit";
            default: return "product";
        }
    }
}
