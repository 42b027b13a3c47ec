/*
 * Renders the order-approval panel of the contract tools as HTML plus inline JavaScript. It takes
 * the CommandContext from the request, activates a store bean, and looks up the contract resource
 * bundle for the request locale. It also reads the contractId, accountId and accountEdit request
 * properties. The emitted script's onLoad either reuses an order-approval model kept in the parent
 * frame or creates and stores a new one; for a saved contract it seeds that model with statements
 * printed from OrderApprovalTCDataBean. The body then offers a required checkbox, a minimum amount
 * field and a currency list filled in the browser. Any Throwable goes to the page context's
 * exception handling, and the page context is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.OrderApprovalTCDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _ContractOrderApprovalPanel extends HttpJspBase 
{

    static final String fHeader = "";

    /**
     * Static, so it is shared by every instance of this class; it is set only after _jspx_init has
     * run, under the lock in _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body; _jspService calls it once before the first request is served.
     */
    public final void _jspx_init()
      throws JspException
     {
   }

    /**
     * Writes the whole panel for one request; an early return or an exception still reaches the
     * finally block that releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException 
     {

        JspFactory _jspFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try 
         {
            // Checked once without the lock and again inside it, so that only one of two
            // concurrent first requests runs _jspx_init.
            if (!_jspx_inited) 
             {
                synchronized (this)
                 {
                    if (!_jspx_inited) 
                     {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, no session, an 8192 buffer and autoflush; the
            // buffer holds the early writes below before anything is sent.
            pageContext = _jspFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("<!--==========================================================================\r\n" + "  ===========================================================================-->\r\n" + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n" + "");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 type set above; the little output written so far is still
            // held in the page buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires",0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n");
            out.write("<!--==========================================================================\r\n" + "===========================================================================-->\r\n" + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n" + "");
            out.write("\r\n\r\n");

    CommandContext cmdContext = null;
    cmdContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	// Without a CommandContext nothing further can be resolved, so the page writes a plain message
	// and stops; the finally block still releases the page context.
	if(cmdContext == null) {
    	out.println("CommandContext is null");
    	return;
    }
    // Kept as text because it is printed straight into the script below; the data bean call turns
    // it back into an Integer.
    String languageId = cmdContext.getLanguageId().toString();
    Integer storeId = cmdContext.getStoreId();
    Locale jLocale = cmdContext.getLocale();

    Long userId = cmdContext.getUserId(); 
    
    // get the StoreEntityDataBean for the given store id...
    StoreEntityDataBean storeeab = new StoreEntityDataBean();
    // Activation loads the store entity for the current store id, so the bean's getters only give
    // data after the next call.
    storeeab.setDataBeanKeyStoreEntityId(storeId.toString());
    DataBeanManager.activate(storeeab, request);

    // get the memberId of the store entity
	String memberId = storeeab.getMemberId().toString();
    // get the identifier of the store entity
	String storeIdentifier = storeeab.getIdentifier().toString();

	// get the contracts resources bundle
	Hashtable contractResourceBundle = (Hashtable) ResourceDirectory.lookup("contract.contractRB", jLocale);
    // The bundle is keyed by the request locale, so every label and message printed below comes
    // from that locale's resources.
    if (contractResourceBundle == null) out.println("Contracts resources bundle is null");

    boolean contractIsSaved = false;
    boolean contractHasAccountId = false;
    boolean contractAccountEdit = false;
    String contractId = null;
    String accountId = null;

    // A contract counts as saved only when contractId is present and non-empty; any exception from
    // the request properties, such as one for a missing parameter, is swallowed and leaves the
    // flag false.
    try {
        contractId = cmdContext.getRequestProperties().getString("contractId");
        if (contractId != null && contractId.length() > 0) { 
            contractIsSaved = true; 
        } 
    } catch (Exception e) {}

    // Follows the same rule as contractId: a missing or empty accountId leaves
    // contractHasAccountId false.
    try {
        accountId = cmdContext.getRequestProperties().getString("accountId");
        if (accountId != null && accountId.length() > 0) { 
            contractHasAccountId = true; 
        } 
    } catch (Exception e) {}

    // Any failure to read accountEdit as a boolean leaves the default of false.
    try {
        contractAccountEdit = cmdContext.getRequestProperties().getBoolean("accountEdit");
    } catch (Exception e) {}

    

    
    String storeName = null;
    

    
    
    
out.write("\r\n\r\n\r\n");
out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");


	
	
    
	out.print("");

	
	
	
out.write("\r\n ");
out.write("<link rel=\"stylesheet\" href=\"");
// The stylesheet path depends on the request locale.
out.print(UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\">\r\n\r\n ");
out.write("<title>");
out.print(contractResourceBundle.get("contractOrderApprovalHeading"));
out.write("</title>\r\n ");
out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n ");
out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n ");
out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n ");
out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n ");
out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n ");
out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/OrderApproval.js\">\r\n</script>\r\n\r\n\r\n");
out.write("<script LANGUAGE=\"JavaScript\">\r\n");
// onLoad does nothing when the parent frame has no get function. When the parent already holds the
// loaded flag, it reuses the stored model, so edits made before leaving the panel survive a
// reload. Otherwise it creates the model and stores it together with the flag, so the
// server-filled statements below run only on the first visit.
out.write("///////////////////////////////////////\r\n" + "// GLOBAL VARIABLES\r\n" + "///////////////////////////////////////\r\n" + "// global contract order approval model...\r\n" + "// there is only one per contract...\r\n" + "var coam;\r\n" + "\r\n" + "///////////////////////////////////////\r\n" + "// LOAD-SAVE-VALIDATE SCRIPTS\r\n" + "///////////////////////////////////////\r\n" + "function onLoad() {\r\n" + "   if (! parent.get) {\r\n" + "       // alert('No model found!');\r\n" + "       return;\r\n" + "   }\r\n" + "\r\n" + "   if (parent.setContentFrameLoaded) {\r\n" + "       parent.setContentFrameLoaded(true);\r\n" + "   }\r\n" + "\r\n" + "   // check to see if the model has already been loaded...\r\n" + "   var isModelLoaded = parent.get(\"ContractOrderApprovalModelLoaded\", null);\r\n" + "\r\n" + "   if (isModelLoaded) {\r\n" + "       // alert('Contract Order Approval - Reloading Page - Using stored model...');\r\n" + "\r\n" + "       // get the model\r\n" + "       coam = parent.get(\"ContractOrderApprovalModel\", null);\r\n" + "\r\n" + "       // populate the fields on this page using the model\r\n" + "       if (coam == null) {\r\n" + "          // alert('Fatal Error: No model found!');\r\n" + "          return;\r\n" + "       }\r\n" + "   }\r\n" + "   else {\r\n" + "       // alert('Contract Order Approval - First visit! - Creating a new model...');\r\n" + "\r\n" + "       // create a contract price list model which will store an array of price TCs\r\n" + "       coam = new ContractOrderApprovalModel();\r\n" + "\r\n" + "       // persist the model\r\n" + "       parent.put(\"ContractOrderApprovalModel\", coam);\r\n" + "\r\n" + "       // set the loaded flag to true, as processing is different if this page is reloaded...\r\n" + "       parent.put(\"ContractOrderApprovalModelLoaded\", true);\r\n" + "\r\n" + "   // check if this is an update\r\n" + "   if (");
// Prints the Java boolean as a script literal, so the browser sees either "true == true" or "false
// == true".
out.print(contractIsSaved);
out.write(" == true) {\r\n" + "      //alert('Load from the databean');\r\n" + "      // load the data from the databean\r\n" + "      ");

        // Statements are printed into that script branch only for a saved contract; an unsaved
        // contract leaves the branch empty.
        if (contractIsSaved) {
          // A non-numeric contractId or languageId throws NumberFormatException here, and the
          // outer catch hands it to handlePageException.
          OrderApprovalTCDataBean oaTcDataBean = new OrderApprovalTCDataBean(new Long (contractId), new Integer (languageId));
          DataBeanManager.activate(oaTcDataBean, request);

          // Assignments are printed only when the contract has an order-approval term; otherwise
          // the model keeps what its constructor sets.
          if (oaTcDataBean.getHasOrderApproval() == true) {
            out.println("coam.contractHasOrderApproval = true;");
            out.println("coam.orderApprovalRequiredSwitch = true;");
            // Each value passes through UIUtil.toJavaScript because it lands inside a
            // single-quoted script literal. If a getter returns null, String.valueOf yields the
            // text null, which is then stored in the model.
            out.println("coam.referenceNumber = '"+UIUtil.toJavaScript(String.valueOf(oaTcDataBean.getReferenceNumber()))+"';");
            // The same bean value seeds both the contract* and orderApproval* fields;
            // savePanelData later overwrites only the orderApproval* ones, so the contract* copies
            // keep the loaded values.
            out.println("coam.contractMinimumAmountValue = '"+UIUtil.toJavaScript(String.valueOf(oaTcDataBean.getValue()))+"';");
            out.println("coam.orderApprovalMinimumAmountValue = '"+UIUtil.toJavaScript(String.valueOf(oaTcDataBean.getValue()))+"';");
            out.println("coam.contractMinimumAmountCurrency = '"+UIUtil.toJavaScript(String.valueOf(oaTcDataBean.getCurrency()))+"';");
            out.println("coam.orderApprovalMinimumAmountCurrency = '"+UIUtil.toJavaScript(String.valueOf(oaTcDataBean.getCurrency()))+"';");
          }
        }
        
// Fills the form from the model, then sets which divisions are visible. Next it checks flags that
// the validate step leaves in the parent frame. Each flag is removed before its alert, so the
// message appears once, and only the first matching flag is reported.
out.write("\r\n   }\r\n" + "\r\n" + "   }\r\n" + "\r\n" + "   loadPanelData();\r\n" + "\r\n" + "   // show the divisions\r\n" + "   showDivisions();\r\n" + "\r\n" + "    // handle error messages back from the validate page\r\n" + "    if (parent.get(\"contractOrderApprovalSpecifyCurrency\", false))\r\n" + "     {\r\n" + "      parent.remove(\"contractOrderApprovalSpecifyCurrency\");\r\n" + "      alertDialog(\"");
// Cast to String for toJavaScript, since the message is inserted into a double-quoted script
// string.
out.print(UIUtil.toJavaScript((String)contractResourceBundle.get("contractOrderApprovalSpecifyCurrency")));
out.write("\");\r\n" + "     }\r\n" + "    else if (parent.get(\"contractOrderApprovalSpecifyCurrencyValue\", false))\r\n" + "     {\r\n" + "      parent.remove(\"contractOrderApprovalSpecifyCurrencyValue\");\r\n" + "      alertDialog(\"");
out.print(UIUtil.toJavaScript((String)contractResourceBundle.get("contractOrderApprovalSpecifyCurrencyValue")));
out.write("\");\r\n" + "     }\r\n" + "\r\n" + "   return;\r\n" + "}\r\n" + "\r\n" + "function loadPanelData() {\r\n" + "    // set all the checkbox switches\r\n" + "    document.orderApprovalRequiredSwitchForm.orderApprovalRequiredSwitch.checked = coam.orderApprovalRequiredSwitch;\r\n" + "\r\n" + "    var minValue = parent.numberToStr(coam.orderApprovalMinimumAmountValue, ");
// The language id lets parent.numberToStr format the amount for the locale. If the result prints
// as NaN, for example for text that is not a number, the raw model value is shown instead.
out.print(languageId);
// savePanelData copies the checkbox, the raw amount text and the selected currency value back into
// the model. showDivisions always shows the outer division and shows the minimum-amount division
// according to the checkbox, through getDivisionStatus.
out.write(", 0);\r\n" + "    if (minValue.toString() == \"NaN\") {\r\n" + "   document.orderApprovalMinimumAmountSwitchForm.orderApprovalMinimumAmountValue.value = coam.orderApprovalMinimumAmountValue;\r\n" + "    } else {\r\n" + "   document.orderApprovalMinimumAmountSwitchForm.orderApprovalMinimumAmountValue.value = minValue;\r\n" + "    }\r\n" + "\r\n" + "    // set all the the pulldowns\r\n" + "    loadSelectValue(document.orderApprovalMinimumAmountSwitchForm.orderApprovalMinimumAmountCurrency,\r\n" + "                    coam.orderApprovalMinimumAmountCurrency);\r\n" + "}\r\n" + "\r\n" + "function savePanelData() {\r\n" + "    coam.orderApprovalRequiredSwitch = document.orderApprovalRequiredSwitchForm.orderApprovalRequiredSwitch.checked;\r\n" + "\r\n" + "    coam.orderApprovalMinimumAmountValue = document.orderApprovalMinimumAmountSwitchForm.orderApprovalMinimumAmountValue.value;\r\n" + "\r\n" + "    var selectedActionIndex = document.orderApprovalMinimumAmountSwitchForm.orderApprovalMinimumAmountCurrency.selectedIndex;\r\n" + "    coam.orderApprovalMinimumAmountCurrency = document.orderApprovalMinimumAmountSwitchForm.orderApprovalMinimumAmountCurrency.options[selectedActionIndex].value;\r\n" + "\r\n" + "    // alert('Saved OA TC Model\\n'+dumpObject(coam));\r\n" + "}\r\n" + "\r\n" + "///////////////////////////////////////\r\n" + "// BUTTON ACTION SCRIPTS\r\n" + "///////////////////////////////////////\r\n" + "function showDivisions() {\r\n" + "   document.all.orderApprovalRequiredSwitchDiv.style.display = \"block\";\r\n" + "\r\n" + "   document.all.orderApprovalMinimumAmountSwitchDiv.style.display =\r\n" + "              getDivisionStatus(document.orderApprovalRequiredSwitchForm.orderApprovalRequiredSwitch.checked);\r\n" + "\r\n" + "}\r\n" + "\r\n" + "\r\n");
out.write("</script>\r\n\r\n</head>\r\n\r\n");
out.write("<!--\r\n" + "///////////////////////////////////////\r\n" + "// HTML SECTION\r\n" + "///////////////////////////////////////\r\n" + "-->\r\n" + "\r\n" + "");
// The body's onLoad starts the model load once the document, including the currency options, has
// been parsed.
out.write("<body onLoad=\"onLoad()\" class=\"content\">\r\n" + "\r\n" + "   ");
out.write("<h1>\r\n");
out.write("   ");
out.print(contractResourceBundle.get("contractOrderApprovalHeading"));
out.write("\r\n" + "   ");
out.write("</h1>\r\n" + "\r\n" + "    ");
out.write("<!-- ################################################################################# -->\r\n    ");
out.write("<!-- ORDER APPROVAL DIVISION -->\r\n    ");
out.write("<!-- ################################################################################# -->\r\n    ");
out.write("<div id=\"orderApprovalRequiredSwitchDiv\" style=\"display: block; margin-left: 0\">\r\n" + "\r\n    ");
out.write("<form name=\"orderApprovalRequiredSwitchForm\" id=\"orderApprovalRequiredSwitchForm\">\r\n      ");
out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractOrderApprovalPanel_Table_1\">\r\n      ");
out.write("<tr>\r\n       ");
// Clicking the checkbox calls showDivisions again, which hides or shows the minimum-amount section
// at once.
out.write("<td width=\"20\" align=\"left\" id=\"ContractOrderApprovalPanel_TableCell_1\"><input type=checkbox name=orderApprovalRequiredSwitch onClick='showDivisions();' id=\"ContractOrderApprovalPanel_FormInput_orderApprovalRequiredSwitch_In_orderApprovalRequiredSwitchForm_1\"></td>\r\n       ");
out.write("<td width=\"500\" align=\"left\" id=\"ContractOrderApprovalPanel_TableCell_2\">");
out.print(contractResourceBundle.get("orderApprovalRequiredSwitchLabel"));
out.write("</td>\r\n      ");
out.write("</tr>\r\n     ");
out.write("</table>\r\n    ");
out.write("</form>\r\n\r\n    ");
// Nested inside the required division and indented by its margin; it starts visible until onLoad's
// showDivisions call sets its display from the checkbox.
out.write("<div id=\"orderApprovalMinimumAmountSwitchDiv\" style=\"display: block; margin-left: 20\">\r\n    ");
out.write("<form name=\"orderApprovalMinimumAmountSwitchForm\" id=\"orderApprovalMinimumAmountSwitchForm\">\r\n     ");
out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"80%\" id=\"ContractOrderApprovalPanel_Table_2\">\r\n      ");
out.write("<tr valign=\"top\">\r\n       ");
out.write("<td width=\"20\" id=\"ContractOrderApprovalPanel_TableCell_3\">&nbsp;&nbsp;</td>\r\n       ");
out.write("<td width=\"500\" align=\"left\" id=\"ContractOrderApprovalPanel_TableCell_4\">\r\n       ");
out.write("<table id=\"ContractOrderApprovalPanel_Table_3\">\r\n      ");
out.write("<tr>\r\n      ");
out.write("<td id=\"ContractOrderApprovalPanel_TableCell_5\">");
out.print(contractResourceBundle.get("orderApprovalAmountLabel"));
out.write("</td>\r\n      ");
out.write("</tr>\r\n      ");
out.write("<tr>\r\n               ");
// The field accepts at most 10 characters; its value is set by loadPanelData rather than by the
// server.
out.write("<td id=\"ContractOrderApprovalPanel_TableCell_6\"><input type=text name=orderApprovalMinimumAmountValue value=\"\" size=10 maxlength=10 id=\"ContractOrderApprovalPanel_FormInput_orderApprovalMinimumAmountValue_In_orderApprovalMinimumAmountSwitchForm_1\">\r\n      &nbsp;&nbsp;\r\n               ");
out.write("<select id=\"ContractOrderApprovalPanel_FormInput_orderApprovalMinimumAmountCurrency_In_orderApprovalMinimumAmountSwitchForm_1\" size=1 name=orderApprovalMinimumAmountCurrency >\r\n      ");
out.write("<script>\r\n");
// Options are written in the browser from the parent's ContractCommonDataModel, each currency code
// serving as both value and text. Because this runs while the page is parsed, the options exist
// before onLoad calls loadSelectValue to select the model's currency.
out.write("      var ccdm = parent.get(\"ContractCommonDataModel\");\r\n" + "      for (i = 0; i < ccdm.storeCurrArray.length; i++)\r\n" + "         document.write('<OPTION value=\"' + ccdm.storeCurrArray[i] + '\">' + ccdm.storeCurrArray[i] + '</OPTION>');\r\n" + "\r\n");
out.write("</script>\r\n               ");
out.write("</select>\r\n         ");
out.write("</td>\r\n      ");
out.write("</tr>\r\n      ");
out.write("</table>\r\n       ");
out.write("</td>\r\n      ");
out.write("</tr>\r\n     ");
out.write("</table>\r\n    ");
out.write("</form>\r\n    ");
out.write("</div>\r\n" + "\r\n    ");
out.write("</div><!-- ORDER APPROVAL DIVISION -->\r\n\r\n" + "\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n" + "\r\n" + "\r\n");
 
 
         }
        catch (Throwable t) {
          // The writer is restored and any buffered part of the page is discarded, so the error
          // handling does not follow a half-written panel.
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0) 
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
        }
       finally {
          // Runs on every path, including the early return when the CommandContext is missing, so
          // the page context obtained above is always handed back to the factory.
          if (_jspFactory != null) _jspFactory.releasePageContext(pageContext);
        }
      }
}
