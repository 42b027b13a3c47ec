// View AccountCustomerInfoPanelView: the information about the account's customer in the account
// notebook's customer panel (AccountCustomer's contactInfoBody), whose savePanelData reads its form
// infoForm: the contact information (Info), whether the customer's buyers may buy outside the
// account's contracts (AllowOutsidePurchase) and whether the account holds the store's base contracts
// (ForBaseContracts), each shown as the panel's model (AccountCustomerModel) holds it, once the model
// is there (the contact details, which load after it, ask again).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class AccountCustomerInfoPanel extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<link rel=\"stylesheet\" href=\"" + UIUtil.toHTML(UIUtil.getCSSFile(context.getLocale())) + "\" type=\"text/css\">");
        out.println("<title>" + UIUtil.toHTML(rb.get("accountCustomerInfoPanelTitle")) + "</title>");
        // infoLoaded makes loadInfo copy the model into the form only once, so the second call,
        // from the contact details frame, does not overwrite what the user has typed since. While
        // the model is missing, nothing is marked loaded and a later call tries again. Only a
        // model value of true checks a box; undefined or null leaves it unchecked.
        out.println("<script type=\"text/javascript\">\n"
                + "var infoLoaded = false;\n"
                + "function loadInfo() {\n"
                + "  var acm = parent.parent.get ? parent.parent.get(\"AccountCustomerModel\", null) : null;\n"
                + "  if (acm != null && !infoLoaded) {\n"
                + "    infoLoaded = true;\n"
                + "    document.infoForm.Info.value = acm.info;\n"
                + "    document.infoForm.AllowOutsidePurchase.checked = acm.allowPurchase == true;\n"
                + "    document.infoForm.ForBaseContracts.checked = acm.forBaseContracts == true;\n"
                + "  }\n"
                + "}\n"
                + "</script>\n</head>");
        // The model may not exist yet at this point. loadInfo then does nothing and waits for the
        // contact details frame to call it.
        out.println("<body class=\"content\" onload=\"loadInfo();\">");
        out.println("<form name=\"infoForm\" id=\"infoForm\">");
        out.println("<p><label for=\"Info\">" + UIUtil.toHTML(rb.get("accountCustomerInfoPrompt")) + "</label><br>");
        out.println("<textarea name=\"Info\" id=\"Info\" rows=\"4\" cols=\"50\"></textarea>");
        out.println("<p><input type=\"checkbox\" name=\"AllowOutsidePurchase\" id=\"AllowOutsidePurchase\"> <label for=\"AllowOutsidePurchase\">"
                + UIUtil.toHTML(rb.get("accountCustomerAllowOutsidePurchase")) + "</label>");
        out.println("<br><input type=\"checkbox\" name=\"ForBaseContracts\" id=\"ForBaseContracts\"> <label for=\"ForBaseContracts\">"
                + UIUtil.toHTML(rb.get("accountCustomerBaseContracts")) + "</label>");
        out.println("</form>\n</body>\n</html>");
    }
}
