// View ContractPaymentDialogPanelView: the panel of the payment method dialog (contract.ContractPaymentDialog),
// opened by the payment list's Add and Change (ContractPaymentList) for a contract or an account. A
// frameset of the dialog's four panels: the payment policy and its name (paymentSelectionBody), the
// policy's form (paymentDetailBody), the billing address (AddressSelectionBody) and its lines
// (addressDetailBody), with the functions that they call on their parent. OK sends the payment method
// back to the list (newPaymentTC), Cancel goes back.
package store.tools.views;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

/**
 * Writes only the dialog's outer frameset and the script that its four panels call through their
 * parent. Each panel is its own view, loaded into a frame by URL.
 */
public class ContractPaymentDialogPanel extends HttpServlet {

    /**
     * The same query of ids goes into the frameset's src attributes and, through params, into the
     * script. Panels that the script loads later therefore get the same ids as the panels the
     * frameset loads now.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        CommandContext context = (CommandContext) request.getAttribute("CommandContext");
        Hashtable rb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", context.getLocale());
        String query = query(request, "storeId", "langId", "contractId", "accountId");
        // This HTML-escaped copy is for the src attributes. The script gets the unescaped query,
        // escaped as JavaScript instead.
        String params = UIUtil.toHTML(query);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html>\n<head>\n<title>" + UIUtil.toHTML(rb.get("contractPaymentTitle")) + "</title>");
        // The script calls defined() and alertDialog() without declaring them, and this page loads
        // Util.js ahead of it.
        out.println("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>");
        out.println("<script type=\"text/javascript\">");
        out.println("var params = \"" + UIUtil.toJavaScript(query) + "\";");
        // These messages are taken from the bundle in the user's locale and kept in globals,
        // because savePayment runs in the browser and cannot read the bundle itself.
        out.println("var noPolicyMessage = \"" + UIUtil.toJavaScript(rb.get("contractPaymentFormNoPolicySelected")) + "\";");
        out.println("var noNameMessage = \"" + UIUtil.toJavaScript(rb.get("contractPaymentFormInvalidDisplayName")) + "\";");
        // paymentFormDetailChange blanks the policy form for "" or NOATTRPAGE, and asks the
        // address panel to show blank only for "" (no policy at all). For any other value it
        // appends page unencoded, so "StandardVisaNet.jsp&cardBrand=VISA" becomes
        // paymentPolicy=StandardVisaNet.jsp plus a separate cardBrand parameter.
        // AddressFormDetailChange does nothing until the address panel's form exists.
        out.println(SCRIPT);
        out.println("</script>\n</head>");
        // The four rows are, in order, the policy, the policy's form, the address and the address
        // lines, and their heights add up to 100 percent.
        out.println("<frameset rows=\"30%,35%,15%,20%\" frameborder=\"no\" border=\"0\" framespacing=\"0\">");
        // The script reaches each frame as a global by this name (note the capital A in
        // AddressSelectionBody), so renaming a frame here breaks the script.
        out.println("<frame name=\"paymentSelectionBody\" title=\"" + UIUtil.toHTML(rb.get("contractPaymentFormSelectionPanelTitle"))
                + "\" src=\"ContractPaymentDialogPaymentPolicySelectionPanelView?" + params + "\">");
        // Both detail frames start at about:blank, and the script replaces them once a policy or
        // an address is chosen in the panel above.
        out.println("<frame name=\"paymentDetailBody\" title=\"" + UIUtil.toHTML(rb.get("contractPaymentFormDetailPanelTitle"))
                + "\" src=\"about:blank\">");
        out.println("<frame name=\"AddressSelectionBody\" title=\"" + UIUtil.toHTML(rb.get("contractPaymentFormAddressSelectionPanelTitle"))
                + "\" src=\"ContractPaymentDialogAddressSelectionPanelView?" + params + "\">");
        out.println("<frame name=\"addressDetailBody\" title=\"" + UIUtil.toHTML(rb.get("contractPaymentFormAddressDetailPanelTitle"))
                + "\" src=\"about:blank\">");
        out.println("</frameset>\n</html>");
    }

    /**
     * The request's parameters of these names, as a query ("storeId=10002&contractId=8103"), for the panels
     * that this view, AccountFinancial and PriceListProductBrowsePanel open, which read them from their own
     * request.
     */
    static String query(HttpServletRequest request, String... names) throws IOException {
        StringBuilder query = new StringBuilder();
        for (String name : names) {
            String value = request.getParameter(name);
            // Absent parameters are skipped, so a request with none of the names gives an empty
            // string.
            if (value != null) {
                // The '&' goes only before the second and later pairs, and only values are
                // URL-encoded in UTF-8. For example, storeId=10002 and accountId="a b" with no
                // contractId give "storeId=10002&accountId=a+b".
                query.append(query.length() == 0 ? "" : "&").append(name).append('=')
                        .append(URLEncoder.encode(value, StandardCharsets.UTF_8.name()));
            }
        }
        return query.toString();
    }

    /**
     * A posted request gets the same frameset as a GET.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        doGet(request, response);
    }

    /**
     * In savePayment, option 0 of PaymentPolicy is not a policy, so i = selectedIndex - 1 indexes
     * the selection panel's policy arrays, and option 0 gives i = -1 and the no-policy message. A
     * name of only whitespace is refused. With no changeRow, or one whose action is "new", the row
     * is new; otherwise it is an update that keeps its referenceNumber. Address option 0 leaves
     * addressName empty. Each named field of the detail form becomes an attribute, except
     * unchecked checkboxes and radios, and a select with nothing chosen gives "".
     */
    private static final String SCRIPT = String.join("\n",
            "function loadPanelData() {",
            "  if (parent.setContentFrameLoaded) {",
            "    parent.setContentFrameLoaded(true);",
            "  }",
            "}",
            "",
            "// page: the policy's form page and card brand (\"StandardVisaNet.jsp&cardBrand=VISA\"), NOATTRPAGE, or \"\" for none",
            "function paymentFormDetailChange(page) {",
            "  if (page == \"\" || page == \"NOATTRPAGE\") {",
            "    paymentDetailBody.location.replace(\"about:blank\");",
            "    if (defined(AddressSelectionBody.showBlank)) {",
            "      AddressSelectionBody.showBlank(page == \"\");",
            "    }",
            "    return;",
            "  }",
            "  paymentDetailBody.location.replace(\"ContractPaymentDialogPaymentPolicyDetailPanelView?\" + params + \"&paymentPolicy=\" + page);",
            "}",
            "",
            "function AddressFormDetailChange() {",
            "  if (!defined(AddressSelectionBody.document.addressForm)) {",
            "    return;",
            "  }",
            "  var box = AddressSelectionBody.document.addressForm.paymentAddress;",
            "  addressDetailBody.location.replace(\"ContractPaymentDialogAddressDetailPanelView?\" + params",
            "    + \"&AddressId=\" + box.options[box.selectedIndex].value);",
            "}",
            "",
            "function savePayment() {",
            "  var selection = paymentSelectionBody;",
            "  var form = selection.document.paymentForm;",
            "  var i = form.PaymentPolicy.selectedIndex - 1;",
            "  if (i < 0) {",
            "    alertDialog(noPolicyMessage);",
            "    return;",
            "  }",
            "  if (form.PaymentName.value.replace(/\\s/g, \"\") == \"\") {",
            "    alertDialog(noNameMessage);",
            "    form.PaymentName.focus();",
            "    return;",
            "  }",
            "  var changeRow = top.getData(\"changeRow\", 1);",
            "  var p = new Object();",
            "  p.action = (changeRow == null || changeRow.action == \"new\") ? \"new\" : \"update\";",
            "  p.referenceNumber = (changeRow == null) ? \"\" : changeRow.referenceNumber;",
            "  p.name = form.PaymentName.value;",
            "  p.paymentPolicy = selection.policyNameArray[i];",
            "  p.storeMemberId = selection.policyStoreMemberId[i];",
            "  p.storeMemberObj = selection.policyStoreMemberObj[i];",
            "  p.storeIdentity = selection.policyStoreIdentity[i];",
            "  var address = AddressSelectionBody.document.addressForm.paymentAddress;",
            "  p.addressName = address.selectedIndex > 0 ? address.options[address.selectedIndex].text : \"\";",
            "  p.member_id = AddressSelectionBody.fAccountHolderMemberId;",
            "  p.atts = new Array();",
            "  var detail = paymentDetailBody.document.forms[0];",
            "  if (defined(detail)) {",
            "    for (var j = 0; j < detail.elements.length; j++) {",
            "      var e = detail.elements[j];",
            "      if (e.name == \"\" || ((e.type == \"checkbox\" || e.type == \"radio\") && !e.checked)) {",
            "        continue;",
            "      }",
            "      var value = (e.type == \"select-one\") ? (e.selectedIndex < 0 ? \"\" : e.options[e.selectedIndex].value) : e.value;",
            "      p.atts[p.atts.length] = { name: e.name, value: value };",
            "    }",
            "  }",
            "  top.sendBackData(p, \"newPaymentTC\");",
            "  top.goBack();",
            "}",
            "",
            "function cancelPayment() {",
            "  top.goBack();",
            "}");
}
