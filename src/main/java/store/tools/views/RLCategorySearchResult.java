// View RLCategorySearchResultView: the content of the list RLPromotion.RLCategorySearchResult, the
// results panel of the category find of a promotion (RLPromotion.RLCategorySearchDialog, after
// RLCategorySearchCriteria): the store's categories whose name and short description hold the
// criteria's (categoryName, categoryShortDescription), or are them where nameLike or
// shortDescriptionLike is "false". Each row's check box is named by the category's identifier; Add
// appends the checked ones to the categories of the promotion's model (rlPromotionCatGroupCode of the
// RLPromotion that the opener saved), hands it back with the list as RLCategoryList, and goes back.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;

import javax.ejb.FinderException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CategoryDataBean;
import com.ibm.commerce.catalog.objects.CatalogGroupDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.search.beans.CategorySearchListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * A stateless servlet: each request builds its own search bean and writes one page of results, so
 * nothing carries over between pages except the start index and list size that the list frame
 * passes back in.
 */
public class RLCategorySearchResult extends HttpServlet {

    /**
     * Fills a category search from the request's criteria, runs it, then writes the control panel,
     * a table with one checked-row per category on this page, and scripts that report the total
     * count to the enclosing list frames.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Locale locale = context.getLocale();
        Hashtable nls = (Hashtable) ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", locale);
        CategorySearchListDataBean search = new CategorySearchListDataBean();
        // The search is limited to the store of the current command context, so categories of
        // other stores never appear.
        search.setStoreId(context.getStoreId().toString());
        search.setMarkForDelete("0");
        search.setName(request.getParameter("categoryName"));
        // Any value other than exactly "false", including a missing parameter, gives LIKE; for
        // example nameLike=FALSE still searches with LIKE because equals is case-sensitive.
        search.setNameTermOperator("false".equals(request.getParameter("nameLike")) ? "EQUAL" : "LIKE");
        search.setShortDesc(request.getParameter("categoryShortDescription"));
        search.setShortDescOperator("false".equals(request.getParameter("shortDescriptionLike")) ? "EQUAL" : "LIKE");
        search.setBeginIndex(request.getParameter("startindex"));
        search.setPageSize(request.getParameter("listsize"));
        // listsize must be a positive integer: it is parsed here, outside the try, and divides the
        // page count below, so a missing or non-numeric value fails before any HTML is written.
        int size = Integer.parseInt(request.getParameter("listsize"));
        int count;
        try {
            DataBeanManager.activate(search, request);
            // The result count is the total number of matches over all pages, not the number of
            // rows on this page.
            count = Integer.parseInt(search.getResultCount());
        } catch (Exception e) {
            throw new ServletException(e);
        }

        // The writer returned here is still inside the HEAD element, which the script block below
        // closes.
        PrintWriter out = ListPage.head(response, locale);
        out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
        // addAction merges the checked identifiers into the model's category list, comparing
        // trimmed values so an identifier already listed is not added twice; for example list
        // ["A"] and checked ["A ", "B"] give ["A", "B"]. With no saved RLPromotion, only the list
        // is handed back.
        out.println("function addAction() {\n  var rlPromo = top.getData(\"RLPromotion\", 1);\n"
                + "  var list = (rlPromo != null && rlPromo.rlPromotionCatGroupCode != null) ? rlPromo.rlPromotionCatGroupCode : new Array();\n"
                + "  var checked = parent.getChecked();\n  for (var i = 0; i < checked.length; i++) {\n"
                + "    var found = false;\n    for (var j = 0; j < list.length; j++) {\n"
                + "      if (list[j] != null && trim(list[j]) == trim(checked[i])) {\n        found = true;\n      }\n    }\n"
                + "    if (!found) {\n      list[list.length] = checked[i];\n    }\n  }\n"
                + "  if (rlPromo != null) {\n    rlPromo.rlPromotionCatGroupCode = list;\n    top.sendBackData(rlPromo, \"RLPromotion\");\n  }\n"
                + "  top.sendBackData(list, \"RLCategoryList\");\n  top.goBack();\n}");
        out.println("function onLoad() {\n  parent.loadFrames();\n  parent.parent.setContentFrameLoaded(true);\n}");
        out.println("</SCRIPT>\n</HEAD>\n<BODY ONLOAD=\"onLoad()\" CLASS=\"content_list\">");
        // The page count is the rounded-up quotient: 25 matches with a list size of 10 give (25 +
        // 9) / 10 = 3 pages, and 0 matches give 0 pages.
        out.print(comm.addControlPanel("RLPromotion.RLCategorySearchResult", (count + size - 1) / size, count, locale));
        out.println("<FORM NAME=\"categorySearchForm\">");
        out.print(comm.startDlistTable((String) nls.get("CategorySearchSummary")));
        out.print(comm.startDlistRowHeading());
        out.print(comm.addDlistCheckHeading());
        out.print(comm.addDlistColumnHeading((String) nls.get("CategorySearchIdentifier"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("searchTermName"), null, false));
        out.print(comm.addDlistColumnHeading((String) nls.get("searchTermDesc"), null, false));
        out.print(comm.endDlistRow());
        try {
            // Holds only the categories of the requested page, so i counts rows on this page.
            CategoryDataBean[] categories = search.getResultList();
            for (int i = 0; i < categories.length; i++) {
                String name = "";
                String description = "";
                // A category without a description in the request's language still gets a row,
                // showing its identifier with an empty name and short description.
                try {
                    CatalogGroupDescriptionAccessBean text = categories[i].getDescription();
                    name = text.getName();
                    description = text.getShortDescription();
                } catch (FinderException e) {
                    // no description in the request's language
                }
                // i % 2 + 1 alternates the row style between 1 and 2.
                out.print(comm.startDlistRow(i % 2 + 1));
                // The check box and the first column carry the same escaped identifier, so what
                // addAction reads through getChecked matches what the user sees.
                out.print(comm.addDlistCheck(UIUtil.toHTML(categories[i].getIdentifier()), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(categories[i].getIdentifier()), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(name), "none"));
                out.print(comm.addDlistColumn(UIUtil.toHTML(description), "none"));
                out.print(comm.endDlistRow());
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        out.print(comm.endDlistTable());
        // The empty-result message depends on the total count, not on this page's rows.
        if (count == 0) {
            out.println("<P>" + UIUtil.toHTML(nls.get("CategorySearchEmpty")));
        }
        // setResultssize receives the total count, which the list frame uses together with the
        // control panel's page count.
        out.println("</FORM>\n<SCRIPT>\n  parent.afterLoads();\n  parent.setResultssize(" + count + ");\n</SCRIPT>\n</BODY>\n</HTML>");
    }
}
