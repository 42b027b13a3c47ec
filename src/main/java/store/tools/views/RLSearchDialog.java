// The view RLSearchDialogView: the promotion tools' Find, which the free gift panel (RLProdPromoGWP)
// opens as RLSearchDialogView?ActionXMLFile=RLPromotion.RLSearchDialog, after it has put the page to
// return the choice to under rlPromotionSearchPage in the tools' frame. It is the dialog frame
// (DialogView) of the definition that ActionXMLFile names: the search criteria, then the matching
// catalog entries (RLProductSearchResult), of which Add hands the chosen one back.
package store.tools.views;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.datatype.TypedProperty;

/**
 * Lets the promotion tools open a dialog by ActionXMLFile: it turns that parameter into
 * DialogView's XMLFile and forwards.
 */
public class RLSearchDialog extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ((TypedProperty) request.getAttribute("RequestProperties")).put("XMLFile", request.getParameter("ActionXMLFile"));
        request.getRequestDispatcher("DialogView").forward(request, response);
    }
}
