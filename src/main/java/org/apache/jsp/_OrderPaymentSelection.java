/*
 * Renders an HTML page where a user picks a payment option for one of up to two orders named in
 * the request. The service method resolves which order to show and activates a usable-payment list
 * bean for it. It then writes each qualifying payment entry into a client-side JavaScript vector,
 * together with the entry's attributes and, when one is found, a billing address id from
 * getPayAddressId. The generated script can reload the page for the other order, preselects an
 * option matching a payment already stored in the parent frame, and loads the result and PO-number
 * frames from the selected entry's fields. An empty list triggers an alert whose text depends on
 * whether the payment system reported a communication exception.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.contract.objects.PaymentTCAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.payment.beans.PaymentPolicyInfo;
import com.ibm.commerce.payment.beans.PaymentTCInfo;
import com.ibm.commerce.payment.beans.UsablePaymentTCListDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.objects.AddressAccessBean;
import com.ibm.etill.framework.clientapi.PaymentServerCommunicationException;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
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

public class _OrderPaymentSelection extends HttpJspBase {
    static final String fHeader = "";

    /**
     * Resolves a payment entry's reference number to an address id in three steps: load the
     * payment record, read its nickname and member id, then find that member's address with that
     * nickname. It returns an empty string when id is null or empty, when either looked-up value
     * is empty, when no address is found, or when any step throws, because the catch leaves
     * addressId at its initial value.
     */
    public String getPayAddressId(String id, HttpServletRequest req) {
        // Starting from empty strings means a skipped lookup fails the nickname and member test
        // below and yields "" rather than null.
        String nickname = new String();
        String userId = new String();
        String addressId = new String();
        try {
            // Get the nickname from PaymentTC.
            if ((id != null) && (!id.equals("")))
            {
                // The bean is created as the data bean type so that DataBeanManager can populate
                // it against the request; the access bean type is all the later getters need.
                PaymentTCAccessBean abPaymentTC = new PaymentTCDataBean();
                abPaymentTC.setInitKey_referenceNumber(id);
                DataBeanManager.activate(abPaymentTC, req);
                nickname = abPaymentTC.getNickName();
                userId = abPaymentTC.getMemberId();
            }
            if (((nickname != null) && (!nickname.equals(""))) && ((userId != null) && (!userId.equals("")))) {
                AddressAccessBean ab = new AddressAccessBean();
                // The member id string is parsed as a Long. A non-numeric value throws
                // NumberFormatException, which the catch turns into an empty result.
                ab = ab.findByNickname(nickname, new Long(userId));
                if (ab != null) {
                    addressId = ab.getAddressId();
                }
            }
        } catch (Exception e) {
        }
        return addressId;
    }
    /**
     * A static flag, so the one-time init runs once per class rather than once per instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException {
    }

    /**
     * Builds the whole page in the page context's buffered writer. Any Throwable clears that
     * buffer and is passed to the page context; the finally block always releases open tags and
     * the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack OpenTags = new Stack();


        try {
            // The first test avoids taking the lock once init has run. The second test, inside the
            // lock, stops two concurrent first requests from both running init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error page URL, no session, an 8192-byte buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;


            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n");

            out.write("\r\n");

            out.write("\r\n");
            // This replaces the ISO-8859-1 type set earlier. The output written so far is only
            // whitespace, still held in the 8192-byte buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");

            out.write("\r\n\r\n");

            out.write("\r\n\r\n");

            // constants used in creating hidden variables
            String firstConstant = "firstOrder";
            // The two constants are the option values of the order selector and the accepted
            // displayPaymentFor values. In the generated script they also key into the parent
            // frame's order object.
            String secondConstant = "secondOrder";



            // variables made available to the JSP 
            Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
            // The locale's message table supplies every title, label and alert text below.
            Hashtable nls = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);
            JSPHelper urlParam = new JSPHelper(request);
            String firstOrderId = urlParam.getParameter("firstOrderId");
            String secondOrderId = urlParam.getParameter("secondOrderId");
            String localeParam = urlParam.getParameter("locale");
            String multiOrder = urlParam.getParameter("multiOrder");
            String displayPaymentFor = urlParam.getParameter("displayPaymentFor");
            String orderId= "";

            // Order choice, for example: multiOrder=true with displayPaymentFor=secondOrder shows
            // secondOrderId. multiOrder=false with firstOrderId "123" shows order 123 as
            // firstOrder. Every other case, such as multiOrder=true with an empty
            // displayPaymentFor, falls through to the second order.
            if (multiOrder.equals("true") && displayPaymentFor.equals(firstConstant))
                orderId = firstOrderId;
            else if (multiOrder.equals("true") && displayPaymentFor.equals(secondConstant))
                orderId = secondOrderId;
            else if (multiOrder.equals("false") && firstOrderId != null && !firstOrderId.equals(""))
            {
                orderId = firstOrderId;
                // displayPaymentFor is reset here so that it always names the order actually
                // shown, since it is written into the script, URLs and hidden field.
                displayPaymentFor = firstConstant;
            }
            else
            {
                orderId = secondOrderId;
                displayPaymentFor = secondConstant;
            }

            out.write("\r\n\r\n<html>\r\n  <head>\r\n    <title>");

            out.print(UIUtil.toHTML((String)nls.get("selectPaymentOptionTab_title")));

            out.write("</title>\r\n    <link rel=\"stylesheet\" href=\"");

            out.print(UIUtil.getCSSFile(jLocale));

            out.write("\" type=\"text/css\" />\r\n    \r\n    <script type=\"text/javascript\" src=\"");

            out.write("/wcs/javascript/tools/common/Util.js");
            out.write("\"></script>\r\n    <script type=\"text/javascript\" src=\"");

            out.write("/wcs/javascript/tools/common/Vector.js");
            out.write("\"></script>\r\n    <script type=\"text/javascript\" src=\"");

            out.write("/wcs/javascript/tools/common/FieldEntryUtil.js");
            out.write("\"></script>\r\n  </head>\r\n  <body class='content' onload=\"initializeState();\"> \r\n  <script type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n     var supportedPaymentTCs = new Vector();\r\n\r\n");

            UsablePaymentTCListDataBean policy= new UsablePaymentTCListDataBean();
            // orderId must parse as a Long. A null or non-numeric value throws, and the outer
            // catch clears the buffer and hands the exception to the page context.
            policy.setOrderId(new Long(orderId));
            DataBeanManager.activate(policy,request);

            PaymentTCInfo PaymentTCInfo[] = policy.getPaymentTCInfo();

            // Only entries that do not use a wallet and have a non-empty attribute page name reach
            // the client. Each entry's position in supportedPaymentTCs later becomes its option
            // value in the payment select.
            for (int i=0; i<PaymentTCInfo.length;i++)
            {
                if (!PaymentTCInfo[i].useWallet() && 
                    PaymentTCInfo[i].getAttrPageName() != null && 
                    !(PaymentTCInfo[i].getAttrPageName().equals(""))) {

                    // Each qualifying entry gets a fresh script object holding its policy id,
                    // payment id, page name and escaped description.
                    out.write("\r\n     obj = new Object();\r\n     obj.policyId = \"");

                    out.print(PaymentTCInfo[i].getPolicyId());

                    out.write("\";\r\n     obj.paymentTCId = \"");

                    out.print(PaymentTCInfo[i].getTCId());

                    out.write("\";\r\n     obj.buyPageInfo = \"");

                    out.print(PaymentTCInfo[i].getAttrPageName());

                    out.write("\";\r\n     obj.description = \"");

                    out.print(PaymentTCInfo[i].getLongDescription() == null ? null : UIUtil.toJavaScript(PaymentTCInfo[i].getLongDescription()));

                    out.write("\";\r\n");

                    // Every payment attribute becomes an extra property of the script object,
                    // named by its key. Because reloadResultFrame copies all properties into the
                    // result URL, these attributes reach the result page. An attribute whose key
                    // matches a fixed field, such as description, overwrites that field.
                    TypedProperty tProp = PaymentTCInfo[i].getPaymentAttributes();
                    if(tProp != null){
                        Enumeration en =tProp.keys();
                        String tmpAddressId ="";
                        while(en.hasMoreElements()){
                            String pName=(String)en.nextElement();

                            out.write("\r\n             obj[\"");

                            out.print(pName == null ? null : UIUtil.toJavaScript(pName));

                            out.write("\"] = \"");

                            out.print(tProp.getString(pName) == null ? null : UIUtil.toJavaScript(tProp.getString(pName)));

                            out.write("\";\r\n");

                        }
                    }	
                    /****
                     * If the payment reference id is there, use that to
                     * retrieve the address id.
                     ****/
                    String tmpAId = "";
                    // The address lookup runs once per qualifying entry that has a non-empty id.
                    // billingAddressId is emitted only when the lookup returns a non-empty id.
                    if((PaymentTCInfo[i].getTCId() != null) &&
                       (!(PaymentTCInfo[i].getTCId().equals(""))) ){
                        tmpAId = getPayAddressId(PaymentTCInfo[i].getTCId(),request);	
                    }
                    if((tmpAId != null) && (!tmpAId.equals("") )){

                        out.write("\r\n        obj[\"billingAddressId\"] = \"");

                        out.print(tmpAId);

                        out.write("\";\r\n");

                    }

                    // The object is appended only after all its properties are written, so the
                    // vector index matches the order of the loop.
                    out.write("\r\n     addElement(obj, supportedPaymentTCs);\r\n");

                }
            }
            // the payment system could not be reached when a communication exception was recorded
            boolean wpmFlag = true;
            // wpmFlag turns false only when the recorded exception is a
            // PaymentServerCommunicationException. With no exception or any other type it stays
            // true, which selects the "no common payment" alert below.
            Exception e = policy.getPaymentSystemException();
            if(e!=null && (e instanceof PaymentServerCommunicationException))
                wpmFlag =false;

            // displayOrderPayment saves the parent's panel data, then reloads this page for the
            // chosen order with both order ids and multiOrder=true. location.replace keeps the
            // reload out of the browser history.
            out.write("\r\n\r\n\r\n      ////////////////////////////////////////////////////////\r\n      // Reload this page with new order selection          //\r\n      ////////////////////////////////////////////////////////\r\n      function displayOrderPayment(value)\r\n      {\r\n        parent.savePanelData();\r\n      \r\n      \tvar url = \"/webapp/wcs/tools/servlet/OrderPaymentSelection?\"+\r\n\t\t\"");

            out.print("firstOrderId");

            out.write("=");

            out.print(firstOrderId == null ? null : UIUtil.toJavaScript(firstOrderId));

            out.write("&\"+\r\n      \t\t\"");

            out.print("secondOrderId");

            out.write("=");

            out.print(secondOrderId == null ? null : UIUtil.toJavaScript(secondOrderId));

            // initializeState looks for a vector entry whose policyId and description both equal
            // the payment already stored on the order. It then selects the option whose value is
            // that entry's index, with j starting at 1 to skip the blank option. That path calls
            // reloadResultFrame(true), which keeps the stored payment. With no stored payment it
            // selects the first real option and calls reloadResultFrame(false), which replaces the
            // payment with an empty object.
            out.write("&\"+\r\n      \t\t\"multiOrder=true&displayPaymentFor=\"+value;\r\n      \t\r\n\tthis.location.replace(url);   \r\n      }\r\n\r\n\r\n      ////////////////////////////////////////////////////////\r\n      // Initialize the state of this page                  //\r\n      ////////////////////////////////////////////////////////\r\n      function initializeState() \r\n      {\r\n        \r\n        var order = parent.parent.get(\"order\");\r\n        var orderToChange = order[\"");

            out.print(displayPaymentFor);

            out.write("\"];\r\n        var payment = orderToChange[\"payment\"];\r\n        \r\n        // try to match the available payment TCs to the one previously used in the order\r\n        if ( (defined(payment)) && (defined(payment.policyId)) && (defined(payment.description)) ) {\r\n           for (var i=0; i<size(supportedPaymentTCs); i++) {\r\n              var aProfile = elementAt(i,supportedPaymentTCs);\r\n              var numOfOptions = document.form1.profileCassettes.length;\r\n\r\n              if ( (payment.policyId == aProfile.policyId) && (payment.description == aProfile.description) ) {            \r\n                 for (var j=1; j<numOfOptions; j++) {\r\n                    if (document.form1.profileCassettes.options[j].value == i) {\r\n                       document.form1.profileCassettes.options[j].selected = true;\r\n                       reloadResultFrame(true);\r\n                       break;\r\n                    }\r\n                 }\r\n              }\r\n           }\r\n        } else {\r\n           if ( document.form1.profileCassettes.length > 1 ) {\r\n              document.form1.profileCassettes.options[1].selected = true;\r\n              reloadResultFrame(false);\r\n           }\r\n        }\r\n        \r\n        parent.initializeState();\r\n      }\r\n\r\n      //////////////////////////////////////////////////////////\r\n      // Load the result frame according to the cassette selected\r\n      //////////////////////////////////////////////////////////\r\n      function reloadResultFrame(initialize)\r\n      {\r\n        var url;\r\n        \r\n        if (initialize == false) {\r\n           var order = parent.parent.get(\"order\");\r\n           var orderToChange = order[\"");

            out.print(displayPaymentFor);

            // The result URL is built from every property of the selected entry. For example, an
            // entry with policyId P and paymentTCId T gives
            // OrderPaymentResult?policyId=P&paymentTCId=T&...&displayPaymentFor=firstOrder.
            // Selecting the blank option, index 0, loads the blank page instead.
            out.write("\"];\r\n           var payment = new Object();\r\n           updateEntry(orderToChange, \"payment\", payment);\r\n        }\r\n        \r\n        var selectedOption = document.form1.profileCassettes.selectedIndex;\r\n   \r\n        if (selectedOption != 0) {\r\n           var selectedVectorIndex = document.form1.profileCassettes.options[selectedOption].value;\r\n           var selectedProfileCassette = elementAt(selectedVectorIndex,supportedPaymentTCs);\r\n           parent.parent.put(\"paymentProfile\", selectedProfileCassette);\r\n           \r\n           // Load the result page\r\n           //create URL dynamically depending on PaymentTCs object fields\r\n           url = \"/webapp/wcs/tools/servlet/OrderPaymentResult?\";\r\n           for (var i in selectedProfileCassette) {             \r\n              url = url + i + \"=\";\r\n              url = url + selectedProfileCassette[i] + \"&\";\r\n           }\r\n           url = url + \"displayPaymentFor=");

            out.print(displayPaymentFor);

            out.write("\";\r\n        } else {\r\n           url = \"");

            out.write("/wcs/tools/common/blank.html");
            // The PO-number frame is reloaded only when the parent defines it. It receives the
            // real page only when a payment option is selected.
            out.write("\";\r\n        }\r\n        \r\n        parent.OrderPaymentResult.location.replace(url);      \r\n        \r\n        if (defined(parent.OrderPaymentPONumber)) {        \r\n           // Load the PONumber page only if the buyPageInfo is not empty.\r\n           if ( selectedOption != 0 ) {\r\n              url2 = \"/webapp/wcs/tools/servlet/OrderPaymentPONumberB2B?displayPaymentFor=");

            out.print(displayPaymentFor);

            out.write("\";\r\n           } else {\r\n              url2 = \"");

            out.write("/wcs/tools/common/blank.html");
            out.write("\";\r\n           }\r\n           \r\n           parent.OrderPaymentPONumber.location.replace(url2);\r\n        }\r\n      }\r\n    //[[>-->\r\n    </script>    \r\n\r\n<form name=\"form1\">\r\n<h1>");

            out.print(UIUtil.toHTML((String)nls.get("selectPaymentOptionTab")));

            out.write("</h1>\r\n<input type=\"hidden\" name=\"displayPaymentFor\" value=\"");

            // Carries the resolved order choice in form1, which may differ from the request value
            // after the fallback above.
            out.print(displayPaymentFor);

            out.write("\" />\r\n\r\n<!-- Show select order information -->\r\n");

            // The order selector appears only in multi-order mode. Its inline script preselects
            // the option equal to displayPaymentFor because no option is marked selected in the
            // markup.
            if (multiOrder.equals("true"))
            {

                out.write("\r\n<table>\r\n <tr>\r\n <td align=\"left\">\r\n    <p><b><label for=\"showPaymentFor\">");

                out.print(UIUtil.toHTML(((nls.get("showPaymentForTheFollowing")).toString())));

                out.write("</label></b></p>\r\n </td>\r\n </tr>\r\n\r\n <tr>\r\n <td align=\"left\">\r\n    <select id=\"showPaymentFor\" name=\"showPaymentFor\" onchange=\"displayOrderPayment(value);\">\r\n\t<option value=\"");

                out.print(firstConstant);

                out.write("\">");

                out.print(UIUtil.toHTML(((nls.get("showPaymentForCurrentOrder1")).toString())));

                out.write(" ");

                out.print(firstOrderId == null ? null : UIUtil.toHTML(firstOrderId));

                out.print(UIUtil.toHTML(((nls.get("showPaymentForCurrentOrder2")).toString())));

                out.write(" </option> \r\n\t<option value=\"");

                out.print(secondConstant);

                out.write("\"> ");

                out.print(UIUtil.toHTML(((nls.get("showPaymentForOtherOrder1")).toString())));

                out.write(" ");

                out.print(secondOrderId == null ? null : UIUtil.toHTML(secondOrderId));

                out.print(UIUtil.toHTML(((nls.get("showPaymentForOtherOrder2")).toString())));

                out.write(" </option> \r\n    </select>\r\n </td>\r\n </tr>\r\n</table>\r\n\r\n<br />\r\n<script>\r\n//pre-select the order to display payment for\r\nfor (var j=0; j<this.document.form1.showPaymentFor.length; j++) {\r\n   if (this.document.form1.showPaymentFor.options[j].value == \"");

                out.print(displayPaymentFor);

                out.write("\" ) {\r\n      this.document.form1.showPaymentFor.options[j].selected = true;\r\n   }\r\n}\r\n</script>\r\n");

            }


            out.write("\r\n\r\n\r\n<!-- Show payment information for the order selected -->\r\n<table>    \r\n    <tr><td><label for=\"paymentMethods\">");

            out.print(UIUtil.toHTML((String)nls.get("paymentSelectMethod")));

            // The payment select is written client-side. A blank first option is selected,
            // followed by one option per vector entry whose value is the entry's index and whose
            // description is HTML-escaped. The alert emitted next follows the script's if on an
            // empty vector, so it runs only when no entries qualified.
            out.write("</label></td></tr><tr>\r\n    \r\n    </tr><tr>\r\n    <td align=\"left\" valign=\"middle\">\r\n\r\n\r\n    <script type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n       document.writeln('<select id=\"paymentMethods\" name=\"profileCassettes\" size=\"1\" onchange=\"reloadResultFrame(false)\">');\r\n       document.writeln('<option selected=\"selected\"></option>');\r\n       for (var i=0; i<size(supportedPaymentTCs);i++) {\r\n          var profCassette = elementAt(i,supportedPaymentTCs);\r\n          document.writeln('<option value=\"' + i + '\">' + String(profCassette.description).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;') + '</option>');\r\n       }\r\n       \r\n       if ( size(supportedPaymentTCs) == 0 )\r\n          ");

            // pick the alert text depending on whether the payment system was reachable
            if(wpmFlag){

                // Reachable payment system, or no communication failure recorded: tell the user no
                // common payment option exists.
                out.write("\r\n                alertDialog(\"");

                out.print(UIUtil.toJavaScript((String)nls.get("noCommonPaymentTC")));

                out.write("\");\r\n          ");

            }
            else {

                // A communication failure was recorded: show the payment-system-unavailable text
                // instead.
                out.write("\r\n                alertDialog(\"");

                out.print(UIUtil.toJavaScript((String)nls.get("WPMNotAvailable")));

                out.write("\");\r\n          ");

            }

            out.write("\r\n\t\tdocument.writeln('</select>');\r\n    //[[>-->\r\n    </script>\r\n    </td>\r\n    </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");

        } catch (Throwable t) {
            // Discards the partly written page so that error output is not appended to half-built
            // HTML. This is skipped when out was never obtained or is unbuffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers still on the stack, so they are freed even when the body
            // throws.
            while (!OpenTags.empty())
            {   // Release Tags broken inside this page.
                ((Tag)OpenTags.pop()).release();
            }
            // Guarded because the factory is still null if the failure came before it was
            // obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
