// View AccountFinancialView: the financial panel of the account notebook (contract.AccountNotebook), opened
// with the account (accountId) and its customer organization (org). A frameset of the account's line of
// credit (financialBody, AccountFinancialPanelView: its name and billing address) above the lines of the
// billing address chosen (addressDetailBody, AccountFinancialAddressDetailPanelView), with the
// AddressFormDetailChange that the line of credit's form calls when the address or the line changes. Both
// frames keep their data in the notebook's model (parent.parent).
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

public class AccountFinancial extends HttpServlet {

    /**
     * service answers every HTTP method with the same frameset.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        String query = ContractPaymentDialogPanel.query(request, "storeId", "langId", "accountId", "org");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(rb.get("accountNotebookFinancial")) + "</title>");
        // The same query goes into a script string here and into an HTML attribute below, so it is
        // escaped for each place separately. The address frame goes blank when show is false, the
        // form has not loaded, or no address is selected (selectedIndex -1). location.replace adds
        // no entry to the frame's history.
        out.println("<script type=\"text/javascript\">\nvar params = \"" + UIUtil.toJavaScript(query) + "\";\n"
                + "// show: whether the account has a line of credit, whose billing address is then shown\n"
                + "function AddressFormDetailChange(show) {\n"
                + "  var form = financialBody.document.financialFormAddress;\n"
                + "  if (!show || form == null || form.FinancialAddress.selectedIndex < 0) {\n"
                + "    addressDetailBody.location.replace(\"about:blank\");\n"
                + "    return;\n"
                + "  }\n"
                + "  addressDetailBody.location.replace(\"AccountFinancialAddressDetailPanelView?\" + params\n"
                + "    + \"&AddressId=\" + form.FinancialAddress.options[form.FinancialAddress.selectedIndex].value);\n"
                + "}\n</script>\n</head>");
        out.println("<frameset rows=\"75%,25%\" frameborder=\"no\" border=\"0\" framespacing=\"0\">");
        out.println("<frame name=\"financialBody\" title=\"" + UIUtil.toHTML(rb.get("accountNotebookFinancial"))
                + "\" src=\"AccountFinancialPanelView?" + UIUtil.toHTML(query) + "\">");
        // This frame starts blank. AddressFormDetailChange fills it once an address is chosen.
        out.println("<frame name=\"addressDetailBody\" title=\"" + UIUtil.toHTML(rb.get("accountAddressDetailPrompt")) + "\" src=\"about:blank\">");
        out.println("</frameset>\n</html>");
    }
}
