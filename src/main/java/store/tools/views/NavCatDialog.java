// View NavCatDialog: the frames that design a sales catalog, opened by the sales catalog list
// (NavCatCatalogListContent: a catalog's link and the Design button), which posts rfnbr (the catalog),
// displayNumberOfProducts and ExtFunctionSKU. On the left the catalog being designed: its tree
// (NavCatTree, targetTreeFrame) over the categories (NavCatTargetChildren*) and the catalog entries
// (NavCatTargetProducts*) of the chosen node. On the right the tools, switched by the title frame's icons
// (NavCatSourceTitle, setSourceFrame): information, browsing the store's catalogs (NavCatSourceCatalogList,
// then NavCatTree), a new category, the category and catalog entry searches, changing the chosen category
// (NavCatUpdateCategory) and a source category's entries (NavCatSourceProducts*). The frameset holds what
// the frames share (the current target, the catalog, the working frame's state) and the functions that
// they call on their parent. With frame= it answers the small frames that no page provides: the working
// frame that posts the frames' commands, and the button frames of the target's entries, the category
// search results and the change of a category.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.catalog.beans.AccessControlHelperDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * The frames keep no state of their own. What they share lives in the top frameset's script
 * variables and functions, and the child frames reach these through parent.
 */
public class NavCatDialog extends HttpServlet {

    /**
     * VIEWS is the URL prefix of the sibling views that fill the frames.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /**
     * service answers both GET and POST, since the sales catalog list posts rfnbr and the frame=
     * requests come as plain links.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", context.getLocale());
        Hashtable productNLS = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter out = response.getWriter();
        String frame = request.getParameter("frame");
        // A frame= request writes only that small page, so it needs neither rfnbr nor the access
        // check.
        if (frame != null) {
            frame(out, frame, nls, context);
            return;
        }
        // rfnbr is required: Long.valueOf throws NumberFormatException when it is missing or not a
        // number.
        Long catalogId = Long.valueOf(request.getParameter("rfnbr"));
        // The value is reduced to the literal true or false, so it can be written into the script
        // unquoted as a boolean.
        String sku = "true".equals(request.getParameter("ExtFunctionSKU")) ? "true" : "false";
        boolean viewOnly;
        try {
            // Read-only access to the catalog create controller command becomes bStoreViewOnly.
            // The button frames check it to keep Remove and the copy buttons disabled.
            AccessControlHelperDataBean access = new AccessControlHelperDataBean();
            access.setInterfaceName("com.ibm.commerce.tools.catalog.commands.NavCatCatalogCreateControllerCmd");
            DataBeanManager.activate(access, context);
            viewOnly = access.isReadOnly();
        } catch (Exception e) {
            throw new ServletException(e);
        }
        // The information title is escaped once for a JavaScript string and reused by onLoad and
        // hideCreateCategory to return to panel 5.
        String info = UIUtil.toJavaScript(nls.get("NavCatSourceInformation_Title"));
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Frameset//EN\">\n<HTML>\n<HEAD>");
        out.println("<TITLE>" + UIUtil.toHTML(nls.get("NavCatDialog_Title")) + "</TITLE>");
        out.println("<SCRIPT>");
        // catalogId is a Long, so it is written unquoted and compares as a number in
        // updateCategoryProductCounts.
        out.println("\tvar currentTargetDetailCatalog = " + catalogId + ";");
        out.println("\tvar currentTargetTreeElement = null;");
        out.println("\tvar currentSourceCategoryIdentifier = \"\";");
        out.println("\tvar bStoreViewOnly = " + viewOnly + ";");
        out.println("\tvar extFunctionSKU = " + sku + ";");
        out.println("\tvar sortImgMsg = \"\";");
        // workframeReady is cleared by the working frame's submitFunction and set again by that
        // frame's ONLOAD when the post's answer arrives. Button frames check getWorkframeReady so
        // that no second command is posted in the meantime.
        out.println("\tvar workframeReady = true;");
        // Each entry of sourcePanels gives the panel index of one sourceFS row after the title
        // row: information 5, catalog browser 0, new category 2, searches 3, category change 4,
        // source entries 6. showSource sizes the row whose entry equals the index to "*" and all
        // others to 0, and it remembers the index in currentSourcePanel except for 6.
        out.println("\tvar sourcePanels = new Array(5, 0, 2, 3, 4, 6);\n\tvar currentSourcePanel = 5;");
        // types maps a catalog entry bean class name to its display text, for elementType.
        out.println("\t" + UIUtil.toJS("types", types(productNLS)) + "\n");
        out.println("\tfunction getWorkframeReady() { return workframeReady; }");
        // replaceField swaps only the first "?" in text; for example replaceField("? entries", 3)
        // gives "3 entries", and a text without "?" is returned unchanged.
        out.println("\tfunction replaceField(text, value) { var i = text.indexOf(\"?\"); return i < 0 ? text : text.substring(0, i) + value + text.substring(i + 1); }");
        // A type with no NLS text is shown under its raw class name.
        out.println("\tfunction elementType(type) { return types[type] != null ? types[type] : type; }");
        out.println("\tfunction openPanelHelp(panel) { top.openHelp(); }");
        // toURL appends every property of para, URI-encoded, with "?" before the first and "&"
        // before the rest; for example toURL("/x", {a: 1, b: "c d"}) gives "/x?a=1&b=c%20d". The
        // url passed in must not already carry a query.
        out.println("\tfunction toURL(url, para)\n\t{\n\t\tvar sep = \"?\";\n\t\tfor (var name in para) { url += sep + encodeURIComponent(name) + \"=\" + encodeURIComponent(para[name]); sep = \"&\"; }\n\t\treturn url;\n\t}\n");
        // the catalog being designed
        out.println("\tfunction setTargetElement(element)\n\t{\n\t\tcurrentTargetTreeElement = element;"
                + "\n\t\tvar para = { catalogId: currentTargetDetailCatalog, categoryId: element.id, ExtFunctionSKU: extFunctionSKU };"
                + "\n\t\ttargetChildrenContent.location.replace(toURL(\"" + VIEWS + "NavCatTargetChildren\", para));"
                + "\n\t\tif (element.id != \"0\") targetProductsContents.location.replace(toURL(\"" + VIEWS + "NavCatTargetProducts\", para));"
                + "\n\t\tshowTarget(true, element.id != \"0\");\n\t}");
        // targetFS has four rows: tree, children, entries and the working frame. A null argument
        // leaves its row as it is, and the tree takes the whole height only when both lists are
        // hidden. For example, showTarget(true, false) sets "40%,*,0,0". The working frame's row
        // stays 0.
        out.println("\tfunction showTarget(children, products)\n\t{\n\t\tvar rows = document.getElementById(\"targetFS\").rows.split(\",\");"
                + "\n\t\tif (children != null) rows[1] = children ? \"*\" : \"0\";\n\t\tif (products != null) rows[2] = products ? \"*\" : \"0\";"
                + "\n\t\trows[0] = (rows[1] == \"0\" && rows[2] == \"0\") ? \"*\" : \"40%\";\n\t\tdocument.getElementById(\"targetFS\").rows = rows.join(\",\");\n\t}");
        out.println("\tfunction hideTargetChildren() { showTarget(false, null); }");
        out.println("\tfunction hideTargetProducts() { showTarget(null, false); }");
        // The refresh functions hand the value to the list frames' own refresh functions.
        out.println("\tfunction refreshTargetChildren(value) { targetChildrenContent.refresh(value); }");
        out.println("\tfunction refreshTargetProducts(value) { targetProductsContents.refresh(value); }");
        out.println("\tfunction refreshTargetTree() { targetTreeFrame.location.reload(); }");
        // A new count reaches the target tree only for the catalog being designed, and only if the
        // tree frame has loaded setProductCount.
        out.println("\tfunction updateCategoryProductCounts(catalogId, categoryId, count)\n\t{\n\t\tif (catalogId == currentTargetDetailCatalog && targetTreeFrame.setProductCount) targetTreeFrame.setProductCount(categoryId, count);\n\t}\n");
        // the tools
        out.println("\tfunction showSource(index)\n\t{\n\t\tvar rows = \"30\";"
                + "\n\t\tfor (var i = 0; i < sourcePanels.length; i++) rows += (sourcePanels[i] == index) ? \",*\" : \",0\";"
                + "\n\t\tdocument.getElementById(\"sourceFS\").rows = rows;\n\t\tif (index != 6) currentSourcePanel = index;\n\t}");
        // The title frame must have loaded, because setSourceFrame calls its setTitleValue and
        // setIcons.
        out.println("\tfunction setSourceFrame(index, title)\n\t{\n\t\tshowSource(index);\n\t\tsourceTitleFrame.setTitleValue(title);\n\t\tsourceTitleFrame.setIcons(index);\n\t}");
        // A categoryId of 0 loads the catalog's tree without a category parameter.
        out.println("\tfunction setNavCatSourceTree(catalogId, categoryId)\n\t{\n\t\tvar para = { catalogId: catalogId };"
                + "\n\t\tif (categoryId != 0) para.categoryId = categoryId;\n\t\tsourceTreeFrame.location.replace(toURL(\"" + VIEWS + "NavCatTree\", para));\n\t}");
        // Panel 6 is shown without being remembered in currentSourcePanel, so hideSourceProducts
        // returns to the panel that was open before.
        out.println("\tfunction showSourceProducts(identifier, catalogId, categoryIds)\n\t{\n\t\tcurrentSourceCategoryIdentifier = identifier;"
                + "\n\t\tsourceProductsContents.location.replace(toURL(\"" + VIEWS + "NavCatSourceProducts\", { catalogId: catalogId, categoryId: categoryIds, ExtFunctionSKU: extFunctionSKU }));"
                + "\n\t\tshowSource(6);\n\t}");
        out.println("\tfunction hideSourceProducts() { showSource(currentSourcePanel); }");
        // This needs currentTargetTreeElement, which is null until setTargetElement has run for a
        // chosen node.
        out.println("\tfunction showEditCategory()\n\t{\n\t\teditFrame.location.replace(toURL(\"" + VIEWS
                + "NavCatUpdateCategory\", { catalogId: currentTargetDetailCatalog, catgroupId: currentTargetTreeElement.id }));"
                + "\n\t\tsetSourceFrame(4, \"" + UIUtil.toJavaScript(nls.get("NavCatSourceTitle_Frame4")) + "\");\n\t}");
        out.println("\tfunction hideCreateCategory() { setSourceFrame(5, \"" + info + "\"); }");
        // Search results go into result frames that start as about:blank.
        out.println("\tfunction setCatgroupSearchResults(para) { categoriesResult.location.replace(toURL(\"" + VIEWS + "NavCatCategoriesSearchResult\", para)); }");
        out.println("\tfunction setCatentrySearchResults(para) { catentrySearchResultFrame.location.replace(toURL(\"" + VIEWS + "NavCatCatentrySearchResult\", para)); }");
        // Calling onLoad from the frameset's ONLOAD ensures the title frame exists before
        // setSourceFrame uses it.
        out.println("\tfunction onLoad() { setSourceFrame(5, \"" + info + "\"); }");
        out.println("</SCRIPT>\n</HEAD>");
        // Frames given about:blank are filled later by the functions above.
        String blank = "about:blank";
        // This prefix points back to this servlet with frame=, which serves the small button and
        // working frames.
        String buttons = VIEWS + "NavCatDialog?frame=";
        out.println("<FRAMESET COLS=\"45%,55%\" FRAMEBORDER=YES ONLOAD=\"onLoad()\">");
        // The target column starts with only the tree visible; setTargetElement opens the lists.
        out.println(" <FRAMESET ID=targetFS ROWS=\"*,0,0,0\">");
        // The count is shown only when displayNumberOfProducts is exactly "true".
        out.println(frame("targetTreeFrame", VIEWS + "NavCatTree?target=true&catalogId=" + catalogId
                + "&displayNumberOfProducts=" + ("true".equals(request.getParameter("displayNumberOfProducts"))), nls, "NavCatTargetTree_Title"));
        out.println(list("targetChildrenContent", blank, "targetChildrenButtons", VIEWS + "NavCatTargetChildrenButtons",
                "targetChildrenBottom", VIEWS + "NavCatTargetChildrenBottom", nls, "NavCatTargetChildren_Title"));
        out.println(list("targetProductsContents", blank, "targetProductsContentsButtons", buttons + "targetProductsButtons",
                "targetProductsBottom", VIEWS + "NavCatTargetProductsBottom", nls, "NavCatTargetProducts_Title"));
        // Each post reloads the working frame, so its ONLOAD marks the frames ready again.
        out.println("  <FRAME NAME=workingFrame SRC=\"" + buttons + "working\" ONLOAD=\"workframeReady = true;\">");
        out.println(" </FRAMESET>");
        // The row sizes must stay in step with sourcePanels: a title row of 30 followed by one row
        // per entry, seven rows in all.
        out.println(" <FRAMESET ID=sourceFS ROWS=\"30,*,0,0,0,0,0\">");
        out.println(frame("sourceTitleFrame", VIEWS + "NavCatSourceTitle", nls, "NavCatSourceTitle_Title"));
        out.println(frame("sourceInformation", VIEWS + "NavCatSourceInformation", nls, "NavCatSourceInformation_Title"));
        out.println(pair("sourceTreeFrame", VIEWS + "NavCatSourceCatalogList", "sourceTreeFrameButtons", VIEWS + "NavCatSourceCatalogListButtons", nls, "NavCatSourceCatalogList_Title"));
        out.println(pair("createCategory", VIEWS + "NavCatSourceCreateCategory", "createCategoryButtons", VIEWS + "NavCatSourceCreateCategoryButtons", nls, "NavCatSourceCreateCategory_Title"));
        out.println("  <FRAMESET ROWS=\"50%,50%\">");
        // Each search column holds its search form, a result row of height 0 and its buttons row
        // of 35.
        out.println("   <FRAMESET ID=sourceContentFrame3 ROWS=\"*,0,35\">");
        out.println(frame("categoriesSearch", VIEWS + "NavCatCategoriesSearch", nls, "NavCatCategoriesSearch_Title"));
        out.println("    <FRAMESET COLS=\"*,140\">" + frame("categoriesResult", blank, nls, "NavCatCategoriesSearchResult_Title")
                + frame("categoriesResultButtons", buttons + "categoriesResultButtons", nls, "NavCatCategoriesSearchResult_Title") + "</FRAMESET>");
        out.println(frame("categoriesSearchButtons", VIEWS + "NavCatCategoriesSearchButtons", nls, "NavCatCategoriesSearch_Title"));
        out.println("   </FRAMESET>");
        out.println("   <FRAMESET ID=catentrySearchFS ROWS=\"*,0,35\">");
        out.println(frame("catentrySearchFrame", VIEWS + "NavCatCatentrySearch", nls, "NavCatCatentrySearchResult_Title"));
        out.println("    <FRAMESET COLS=\"*,140\">" + frame("catentrySearchResultFrame", blank, nls, "NavCatCatentrySearchResult_Title")
                + frame("catentrySearchResultButtonsFrame", VIEWS + "NavCatCatentrySearchResultButtons", nls, "NavCatCatentrySearchResult_Title") + "</FRAMESET>");
        out.println(frame("catentrySearchButtonsFrame", VIEWS + "NavCatCatentrySearchButtons", nls, "NavCatCatentrySearchResult_Title"));
        out.println("   </FRAMESET>");
        out.println("  </FRAMESET>");
        // The edit frame stays blank until showEditCategory loads the category into it.
        out.println(pair("editFrame", blank, "editFrameButtons", buttons + "editFrameButtons", nls, "NavCatSourceUpdateCategory_Title"));
        out.println(list("sourceProductsContents", blank, "sourceProductsContentButtons", VIEWS + "NavCatSourceProductsButtons",
                "sourceProductsBottom", VIEWS + "NavCatSourceProductsBottom", nls, "NavCatSourceProducts_Title"));
        out.println(" </FRAMESET>");
        out.println("</FRAMESET>\n</HTML>");
    }

    /** The catalog entry types, by their class name, as the lists show them. */
    private static Hashtable<String, Object> types(Hashtable productNLS) {
        // Only types with an NLS text are added; if "attribute_catentryType_item" is missing,
        // ItemBean is left out and elementType shows "ItemBean".
        Hashtable<String, Object> types = new Hashtable<>();
        String[][] names = {{"ProductBean", "product"}, {"ItemBean", "item"}, {"PackageBean", "package"},
            {"BundleBean", "bundle"}, {"DynamicKitBean", "dynKit"}};
        for (String[] name : names) {
            Object text = productNLS.get("attribute_catentryType_" + name[1]);
            if (text != null) {
                types.put(name[0], text);
            }
        }
        return types;
    }

    /**
     * Both title and src are HTML-escaped for their attributes, so an "&" in a URL is written as
     * "&amp;", which the browser reads back as "&".
     */
    private static String frame(String name, String src, Hashtable nls, String titleKey) {
        return "  <FRAME NAME=" + name + " TITLE=\"" + UIUtil.toHTML(nls.get(titleKey)) + "\" SRC=\"" + UIUtil.toHTML(src) + "\">";
    }

    /** A content frame over its button frame. */
    private static String pair(String name, String src, String buttonsName, String buttonsSrc, Hashtable nls, String titleKey) {
        // The content frame takes the height left over above a 35-pixel button row.
        return "  <FRAMESET ROWS=\"*,35\">" + frame(name, src, nls, titleKey) + frame(buttonsName, buttonsSrc, nls, titleKey) + "</FRAMESET>";
    }

    /** A list frame beside its button frame, over its closing frame. */
    private static String list(String name, String src, String buttonsName, String buttonsSrc, String bottomName, String bottomSrc,
            Hashtable nls, String titleKey) {
        // The list and its 140-pixel button column sit above a 35-pixel closing frame.
        return "  <FRAMESET ROWS=\"*,35\"><FRAMESET COLS=\"*,140\">" + frame(name, src, nls, titleKey) + frame(buttonsName, buttonsSrc, nls, titleKey)
                + "</FRAMESET>" + frame(bottomName, bottomSrc, nls, titleKey) + "</FRAMESET>";
    }

    /** The small frames that no page provides. */
    private static void frame(PrintWriter out, String frame, Hashtable nls, CommandContext context) throws ServletException {
        // script and body are chosen by the frame name. An unknown name throws before any of the
        // page is written.
        String script;
        String body;
        switch (frame) {
            case "working":
                // Clearing parent.workframeReady before posting makes the other frames' buttons
                // wait for this frame's reload.
                script = "\tfunction submitFunction(action, obj)\n\t{\n\t\tparent.workframeReady = false;\n\t\tform1.action = action;"
                        + "\n\t\tform1.XML.value = convertToXML(obj, \"XML\");\n\t\tform1.submit();\n\t}";
                body = "<FORM NAME=\"form1\" ACTION=\"\" METHOD=\"POST\"><INPUT TYPE=HIDDEN NAME=XML VALUE=\"\"></FORM>";
                break;
            case "targetProductsButtons":
                // Remove stays disabled when the list is empty or the store is view-only.
                script = "\tfunction setButtons(count) { btnRemove.disabled = (count == 0 || parent.bStoreViewOnly); }"
                        + "\n\tfunction removeButton() { if (parent.getWorkframeReady()) parent.targetProductsContents.removeButton(); }";
                body = button("btnRemove", "removeButton()", nls.get("NavCat_Remove"));
                break;
            case "categoriesResultButtons":
                // Tree needs exactly one result, Products at least one, and both copy buttons also
                // need a chosen target node and write access.
                script = "\tfunction setButtons(count)\n\t{\n\t\tbtnTree.disabled = (count != 1);\n\t\tbtnProducts.disabled = (count == 0);"
                        + "\n\t\tbtnCopy.disabled = btnCopyAll.disabled = (count == 0 || parent.bStoreViewOnly || parent.currentTargetTreeElement == null);\n\t}"
                        + "\n\tfunction copy(all)\n\t{\n\t\tif (parent.getWorkframeReady()) parent.categoriesResult.copyButton(all);\n\t}";
                body = button("btnTree", "parent.categoriesResult.treeButton()", nls.get("NavCatCategoriesSearchResult_TreeButton"))
                        + button("btnProducts", "parent.categoriesResult.productsButton()", nls.get("NavCatCategoriesSearchResult_ProductsButton"))
                        + button("btnCopy", "copy(false)", nls.get("NavCatCategoriesSearchResult_CopyButton"))
                        + button("btnCopyAll", "copy(true)", nls.get("NavCatCategoriesSearchResult_CopyAllButton"));
                break;
            case "editFrameButtons":
                script = "\tfunction okButton() { if (parent.getWorkframeReady()) parent.editFrame.okButton(); }"
                        + "\n\tfunction cancelButton() { parent.setSourceFrame(5, \"" + UIUtil.toJavaScript(nls.get("NavCatSourceInformation_Title")) + "\"); }";
                // Removing " DISABLED" leaves OK and Cancel enabled from the start, since no list
                // calls setButtons for them.
                body = "<DIV ALIGN=RIGHT>" + button("btnOK", "okButton()", nls.get("NavCat_OK")).replace(" DISABLED", "")
                        + button("btnCancel", "cancelButton()", nls.get("NavCat_Cancel")).replace(" DISABLED", "") + "</DIV>";
                break;
            default:
                throw new ServletException("no frame " + frame);
        }
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n<HTML>\n<HEAD>");
        out.println("<LINK rel=stylesheet href=\"" + UIUtil.getCSSFile(context.getLocale()) + "\" type=\"text/css\">");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>");
        out.println("<SCRIPT>\n" + script + "\n</SCRIPT>\n</HEAD>");
        // The working frame uses the content style; the button frames use content_bt.
        out.println("<BODY CLASS=" + ("working".equals(frame) ? "content" : "content_bt") + " ONCONTEXTMENU=\"return false;\">");
        out.println(body);
        out.println("</BODY>\n</HTML>");
    }

    private static String button(String id, String action, Object label) {
        // The buttons start disabled until their list calls setButtons(count). The BR after each
        // stacks them in the 140-pixel column.
        return "<BUTTON ID=" + id + " ONCLICK=\"" + action + "\" STYLE=\"width: 120px; margin: 2px;\" DISABLED>" + UIUtil.toHTML(label) + "</BUTTON><BR>";
    }
}
