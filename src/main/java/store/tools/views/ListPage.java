// Not a view: the start of the content page of a list that the comm helper draws (OrderListViewB2C,
// ProductLookupList, RLCategorySearchResult, SarList, ShipModesList, ShopperListB2C), shared by those views.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.tools.util.UIUtil;

/**
 * Holds only static helpers, so it is never instantiated.
 */
final class ListPage {

    private ListPage() {
    }

    /** Writes the page's head up to its own script: the style sheet and the framework's list scripts. */
    static PrintWriter head(HttpServletResponse response, Locale locale) throws IOException {
        // The content type has to be set before getWriter(), or the writer does not use UTF-8.
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n<HTML>\n<HEAD>");
        out.println("<LINK rel=\"stylesheet\" href=\"" + UIUtil.getCSSFile(locale) + "\" type=\"text/css\">");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>");
        out.println("<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>");
        // HEAD is left open. The caller writes its own script, then closes HEAD and writes the
        // body.
        return out;
    }
}
