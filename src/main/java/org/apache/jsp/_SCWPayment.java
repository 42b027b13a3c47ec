/*
 * Renders an HTML panel where a user picks payment options: checkboxes for custom offline payment
 * methods, plus a list of offline card brand-and-currency pairs. Handling a request first resolves
 * the command context and three locale-specific resource tables. It then reads two flag cookies
 * and asks the payment manager whether it is operational. Numbered keys in the resource tables are
 * counted and copied into label arrays, which drive both the emitted JavaScript and the HTML body.
 * The browser script keeps selections in a payments object that it reads from and stores into the
 * parent frame under the key "payments", so the page relies on the parent frame providing get,
 * put, remove and related helpers.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean;
import com.ibm.commerce.tools.optools.order.beans.QueryPMBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.StringPair;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose single request handler writes the whole page in one pass; no per-request data is
 * kept in fields, so concurrent requests share only the one-time init flag.
 */
public class _SCWPayment extends HttpJspBase {


    static final String fHeader = "";

/**
 * Shared by every request. It is set to true only after _jspx_init has run inside the locked block
 * at the start of _jspService.
 */
private static boolean _jspx_inited = false;

/**
 * One-time setup hook called before the first request is served; its body is empty, so first-time
 * setup amounts to flipping the flag.
 */
public final void _jspx_init() throws JspException {
}

  /**
   * A missing command context ends the response with a plain text message. Any Exception while
   * building the panel is turned into a script pointing at an error view. Other Throwables clear
   * the buffer and go to the page context's exception handling. The page context is released in
   * the finally block on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The lock serializes first-time setup, and the inner test stops a thread that waited on the
      // lock from running the hook again; later requests skip locking through the outer test.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments request no error page, no session, an 8192-character buffer and autoflush.
      // Because output is buffered, the header calls and the clearBuffer on failure act on content
      // not yet sent, as long as less than a buffer's worth has been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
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
      // Declares UTF-8, replacing the ISO-8859-1 type given when the page context was created;
      // only line breaks have been written so far.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The currency formatter's JavaScript objects are written inline ahead of the NumberFormat
      // script, which is loaded relative to the request's web prefix.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

	// The command context must already be stored as a request attribute before this page runs; it
	// supplies the language and locale used by every resource lookup below.
	CommandContext commandContext =
		(CommandContext)request.getAttribute("CommandContext");
	
	// Without a context nothing can be localized, so a plain message is written and the method
	// returns; the finally block still releases the page context.
	if( commandContext == null ) {
  		out.println("CommandContext is null");
  		
		return;
	}
	// Get the languageId from the context.
	String strLanguageId = commandContext.getLanguageId().toString();	// get the language id
	// Get the locale from the context.
	Locale jLocale = commandContext.getLocale();		// get the locale
	// Resource tables are fetched per locale as Hashtables. A null table only produces a message
	// here and rendering goes on. contractRB supplies nearly every visible label, and
	// storeCreationWizardRB supplies the internal payment names.
	Hashtable contractRB = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
  	if( contractRB == null ) {
    		out.println("Contracts resources bundle is null");
  	}  	
  	Hashtable storeCreationWizardRB = (Hashtable)ResourceDirectory.lookup("contract.storeCreationWizardRB", jLocale);
  	if( storeCreationWizardRB == null ) {
    		out.println("The untranslatable store creation wizard resources bundle is null");
  	}  	
  	Hashtable logonRB = (Hashtable)ResourceDirectory.lookup("common.logonNLS", jLocale);
  	if( logonRB == null ) {
    		out.println("Common Logon resources bundle is null");
  	}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");

        	// Any Exception from here to the end of the body is caught below and replaced with an
        	// error-view script; markup already written stays in the buffer ahead of that script.
        	try {
        
        		StoreCreationWizardDataBean storeCreationWizardDataBean = new StoreCreationWizardDataBean();

        		// Activation fills the bean from the request; its currency list is read further
        		// down to build the currency drop-down.
        		DataBeanManager.activate(storeCreationWizardDataBean, request);

        		// paymentOverride starts from a cookie and is forced true when the payment manager
        		// is unavailable. paymentCheck makes the client script demand at least one
        		// payment. paymanIsOperational chooses between the full panel and the error panel.
        		// overridePaymanError records that the cookie, not a failure, caused the override,
        		// which selects the error message shown.
        		boolean paymentOverride = false;
        		boolean paymentCheck = false;
			boolean paymanIsOperational = false;
			boolean overridePaymanError = false;

			//find cookie set in flow		
		 Cookie[] cookies = request.getCookies();
			// find cookie that contains payment page status, paymentOverride
			if (cookies != null) {
			// Cookie names match ignoring case, and a repeated name lets the last cookie win.
			// Values parse through Boolean, so "true" or "TRUE" give true while "yes" gives false.
			for(int i = 0; i < cookies.length; i++){
			   if (cookies[i].getName().equalsIgnoreCase("paymentOverrideCookie")){			   		
			        paymentOverride = (new Boolean(cookies[i].getValue())).booleanValue();			   
		           }
		           if (cookies[i].getName().equalsIgnoreCase("paymentCheckCookie")){		           
			         paymentCheck = (new Boolean(cookies[i].getValue())).booleanValue();
			    }
			}
			}
			
			// check payman only when the payment check is not overridden
			if(!paymentOverride){
			      try {
			            // Any exception from the status query counts as not operational instead of
			            // failing the page. The query is skipped entirely when the cookie asked
			            // for an override, leaving the flag false.
			            paymanIsOperational = QueryPMBean.isPMOperational();
			      } catch (Exception ex) {
			            paymanIsOperational = false;
			      }
			}
			
			// Read before the forced override below, so overridePaymanError is true only when the
			// cookie itself requested the override.
			if(paymentOverride){
			    overridePaymanError = true;
			}
			
			//if the payman payment module is not operational, we must override the module check
			if(!paymanIsOperational){
			      // With no usable payment manager the override is forced. The emitted script also
			      // drops any payments model saved earlier in the parent frame, so stale choices
			      // are not carried forward.
			      paymentOverride = true;
      		
      			 out.print("\r\n       \t\t\t<script language=\"JavaScript\">      \t\t\t\r\n\t        \tif (parent.get(\"payments\") != null) {\r\n\t        \t\tparent.remove (\"payments\");\r\n\t        \t}       \t\t\t\r\n       \t\t\t\r\n</script>\r\n       \t\t\t");
			  
			}
				
  			// Publishes the override to the top frame. Inside this branch the printed boolean is
  			// always true, so the stored value is the string "true".
  			if(paymentOverride){
      
      			 out.print("\r\n\t\t\t<script language=\"JavaScript\">\r\n\t\t\t\ttop.put(\"paymentOverride\", \"");
       out.print(paymentOverride);
      			 out.print("\");\t\t\t\r\n\t\t\t\r\n</script>\r\n\t\t");
			  
			}
			
			// Counts consecutive numbered keys starting at 1 and stops at the first gap. With
			// options 1, 2 and 4 defined the count is 2, and option 4 never appears.
			int customOfflineCount=0;
			String valueAndRBLabel[][] = null;
			
			// finding the number of custom offline payments
			while(storeCreationWizardRB.get("customOfflinePayment_internalName_option_"+(customOfflineCount+1)) != null){					    				
				customOfflineCount++;
			}			
			if(customOfflineCount>0){				    			    				   
				// Each row pairs the internal name from storeCreationWizardRB at index 0 with the
				// display text under the same number in contractRB at index 1. The array stays
				// null when the count is zero, so later uses test the count or null first.
				valueAndRBLabel = new String[customOfflineCount][2];		
				for(int i=0; i < customOfflineCount; i++){	
					valueAndRBLabel[i][0] = (String)storeCreationWizardRB.get("customOfflinePayment_internalName_option_"+(i+1));
					valueAndRBLabel[i][1] = (String)contractRB.get("customOfflinePayment_displayText_option_"+(i+1));										
				}				
			}		
			
			// finding the number of offline payment by card
			int offlineCardCount=0;
			// Same gap-terminated count for card brands. A positive count switches the brand input
			// from a free-text field to a drop-down, in both the script and the body.
			while(storeCreationWizardRB.get("offlineCard_brand_internalName_option_"+(offlineCardCount+1)) != null){					    				
				offlineCardCount++;
			}
			
			String offlineCardArgs[][] = null;
			if(offlineCardCount>0){				    			    				   
				offlineCardArgs = new String[offlineCardCount][2];		
				for(int i=0; i < offlineCardCount; i++){	
					// Index 0 becomes the option value sent back as the brand, and index 1 the
					// label the user sees.
					offlineCardArgs[i][0] = (String)storeCreationWizardRB.get("offlineCard_brand_internalName_option_"+(i+1));
					offlineCardArgs[i][1] = (String)contractRB.get("offlineCard_brand_displayText_option_"+(i+1));														
				}
				
			}
			

      out.write("\r\n\r\n<link rel=stylesheet href=\"");
      // The stylesheet is chosen per locale.
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n");

	// The full client script is written only when the payment manager answered. Otherwise a stub
	// init just reports that the frame has loaded, because the body then holds no controls for a
	// script to drive.
	if(paymanIsOperational){
      // paymentRow builds each entry of payments.paymentList. offlineCardList holds only card
      // entries, and checkBoxes mirrors the rows drawn in the dynamic list. The column headings
      // are escaped with toJavaScript because they land inside string literals, then padded with
      // 15 and 30 non-breaking spaces to widen their columns.
      out.write("\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script language=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\n\r\nvar debug=false; // global flag to turn on alerts.\r\n\r\nvar checkBoxes = new Array();\r\nvar payments = new Object();\r\npayments.paymentList = new Array();\r\nvar offlineCardList = new Array();\r\n  \r\n  \r\nfunction paymentRow(type, brand, brandName, curr, currName, paymentMethodName, paymentMethodNameDisplayText){\r\n\tvar newPaymentRow = new Object();\r\n\tnewPaymentRow.paymentType = type;\r\n\tnewPaymentRow.brand = brand;\r\n\tnewPaymentRow.brandName = brandName;\r\n\tnewPaymentRow.currency = curr;\r\n\tnewPaymentRow.currencyName = currName;\r\n\tnewPaymentRow.paymentMethodName = paymentMethodName;\r\n\tnewPaymentRow.paymentMethodNameDisplayText = paymentMethodNameDisplayText;\t\r\n\treturn newPaymentRow;\r\n}\r\n\r\n\r\nfunction initializeDynamicList(tableName) {\r\n  \tstartDlistTable(tableName,'100%');\r\n  \tstartDlistRowHeading();\r\n  \taddDlistCheckHeading(true,'setAllCheckBoxesCheckedTo(this.checked);');\r\n  \r\n  \tvar columnHeading1 = \"");
      out.print(UIUtil.toJavaScript(contractRB.get("paymentBrandInTable")));
      out.write("\";\r\n  \tvar columnHeading2 = \"");
      out.print(UIUtil.toJavaScript(contractRB.get("paymentCurrencyInTable")));
      out.write("\";\r\n  \r\n  \tfor(var i=0; i < 15;i++){\r\n  \t\tcolumnHeading1 = columnHeading1 + '&nbsp;';\r\n  \t} \r\n  \tfor(var i=0; i < 30;i++){\r\n  \t\tcolumnHeading2 = columnHeading2 + '&nbsp;';\r\n  \t}\r\n  \taddDlistColumnHeading(columnHeading1,true,null,null,null);\r\n  \taddDlistColumnHeading(columnHeading2,true,null,null,null);\r\n  \tendDlistRowHeading();\r\n  \tendDlistTable();\r\n}\r\n\r\n\r\nfunction validatePanelData(){\r\n\tif(");
      // paymentCheck is printed as a bare JavaScript boolean, so validatePanelData rejects an
      // empty payment list only when the cookie asked for the check.
      out.print(paymentCheck);
      out.write(" && payments.paymentList.length == 0){\t\r\n\t\talertDialog(\"");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentOptionRequired")));
      // savePanelData rebuilds paymentList from scratch on every save: checked custom options
      // first, then card entries. The card entries are emptied first when the offline card box is
      // unchecked.
      out.write("\");\r\n\t\treturn false;\t\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction savePanelData() {\r\n\r\n\talertDebug(\"In savePanelData\");\r\n\tpayments.paymentList = new Array();\r\n\r\n\tif(!document.getElementById(\"paymentType_offlineCard\").checked){\r\n\t\t// do not include the offline card payments --- reset the array of offline card payments\r\n\t\tofflineCardList = new Array();\r\n\t\talertDebug(\"In SavePanelData() --- reset the offline card list\");\r\n\t}\r\n\r\n\t// for each of the custom_offline payment options that is checked,  add it to the model.\t\r\n\t");

					// One if-block is emitted per custom option, keyed by its internal name used
					// as the element id. The display text passes through the parent's
					// changeSpecialText before it is stored in the row.
					if(customOfflineCount>0){		  		
					   for (int i=0;i<valueAndRBLabel.length;i++) {
			
      out.write("\r\n\t\t\tif(document.getElementById(\"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\").checked){\t\t\r\n\t\t \t\tpayments.paymentList[payments.paymentList.length++] = new paymentRow(\"");
      // This type string must equal the one tested in displayPaymentOptions, or saved custom
      // selections will not be ticked again when the panel reloads.
      out.print("Custom Offline");
      out.write("\", '', '', '', '', \"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\", parent.changeSpecialText(\"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][1]));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\" ));\t\t\r\n\t\t\t}\t\r\n\t");

					    	}
					}
         				 
         			
      // Card entries are appended after custom ones, and the whole model goes to the parent under
      // "payments", the key init reads back. outputValuesToDynamicList starts at row 1 because row
      // 0 is the heading, and it gives each checkbox its list index as value, which removal
      // depends on.
      out.write("\r\n\t\r\n\tappendOfflineCardListToPaymentList();\t\r\n  \tparent.put(\"payments\", payments);\r\n}\r\n\r\n\r\n\r\n\r\nfunction appendOfflineCardListToPaymentList(){\r\n\talertDebug(\"In appendOfflineCardListToPaymentList() function\");\r\n\tfor(var i = 0; i < offlineCardList.length; i++){\r\n\t\tpayments.paymentList[payments.paymentList.length++] = offlineCardList[i];\t\r\n\t}\r\n\talertDebug(\"In appendOfflineCardListToPaymentList() function --- Length of paymentList: \" + payments.paymentList.length);\r\n}\r\n\r\n\r\nfunction setAllCheckBoxesCheckedTo(checkedValue) {\r\n  \tfor(var i=0;i<checkBoxes.length;i++) {\r\n    \t\tcheckBoxes[i].checked=checkedValue;\r\n  \t}\r\n  \tenableButtonsBasedOnCheckboxes();\r\n}\r\n\r\n\r\nfunction outputValuesToDynamicList(tableName) {\r\n  \tcheckBoxes=new Array();\r\n  \tvar dynamicListRowIndex = 1;\r\n \t\r\n \tfor (var i=0;i<offlineCardList.length;i++) {\t\r\n \t\t       \t\t\r\n \t  \t\tinsRow(tableName, dynamicListRowIndex);\r\n          \t\tinsCheckBox(tableName,dynamicListRowIndex,0,checkBoxName(tableName,i),'enableButtonsBasedOnCheckboxes()',i);\r\n          \t\tcheckBoxes[i] = eval(checkBoxName(tableName,i)); \r\n          \t\t\r\n          \t\tvar brand = offlineCardList[i].brand;\r\n          \t\tif(offlineCardList[i].brandName != ''){\r\n          \t\t\tbrand = offlineCardList[i].brandName;\r\n          \t\t}  \t\t\r\n          \t\tbrand = '<TABLE border=0><TR><TD class=\"list_info1\">' + brand + '</TD></TR></TABLE>';          \t\t         \t         \r\n\r\n          \t\tvar currencyName = '<TABLE border=0><TR><TD class=\"list_info1\">' + offlineCardList[i].currencyName + '</TD></TR></TABLE>';          \t\t         \t         \r\n          \t\t          \t\t\r\n          \t\tinsCell(tableName, dynamicListRowIndex, 1, brand);\r\n          \t\tinsCell(tableName, dynamicListRowIndex, 2, currencyName);\r\n          \t\tdynamicListRowIndex++;         \r\n        }\r\n}\r\n\r\n\r\nfunction getCheckedArray() {\r\n  \tvar checkedArray=new Array();\r\n  \tfor(var i=0;i<checkBoxes.length;i++) {\r\n    \t\tif (checkBoxes[i].checked){\r\n    \t \t\tcheckedArray[checkedArray.length]=Number(checkBoxes[i].value);\r\n    \t\t}\r\n  \t}\r\n  \treturn checkedArray;\r\n}\r\n\r\n\r\nfunction checkBoxName(tableName, i) {\r\n  \treturn tableName + 'CheckBox' + i;\r\n}\r\n\r\n\r\nfunction addButtonAction() {\r\n\t\r\n\tvar selectBrand = '';\r\n\tvar inputTextBrand = '';\r\n\tvar brandHTMLObject = null;\r\n\t\r\n\t");
      				
      					// The brand is read from the drop-down when card brands are configured and
      					// from the text field otherwise. Only one fragment is emitted, matching
      					// whichever element the body creates under the same count test.
      					if(offlineCardCount > 0){
      				
      out.write("\r\n\t\tselectBrand = document.getElementById(\"selectPaymentBrand\").value;\r\n\t\tbrandHTMLObject = document.getElementById(\"selectPaymentBrand\");\r\n\t");
      				
      					}
      					else{
      					
      out.write("\r\n\t\tinputTextBrand = document.getElementById(\"paymentBrand\").value;\r\n\t\tbrandHTMLObject = document.getElementById(\"paymentBrand\");\r\n\t");
      				
      					}
      					
      // A pair is added only when all of these hold: a brand is given, a currency other than the
      // placeholder is chosen, the pair is not already listed, and a typed brand passes the
      // parent's isValidInputText. Adding brand X with currency USD a second time shows the
      // duplicate message instead.
      out.write("\r\n\t\t\r\n\tvar curr = document.getElementById(\"paymentCurrency\").value;\r\n\t\t\r\n\tif((inputTextBrand != '' || selectBrand != 'specifyBrand') && curr != 'specifyCurrency'){\r\n\t\t\t\r\n\t\tvar brandToAdd = null;\r\n\t\tif(inputTextBrand != ''){\r\n\t\t\tbrandToAdd = inputTextBrand;\r\n\t\t}else{\r\n\t\t\tbrandToAdd = selectBrand;\r\n\t\t}\t\r\n\t\t\t\r\n\t\tif(!doesBrandAndCurrencyExist(brandToAdd, curr)){\r\n\t\t\tif(inputTextBrand != '' && !parent.isValidInputText(brandToAdd)){\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(contractRB.get("brandInvalid")));
      // The list is cleared and redrawn after each add, because rows and checkbox values are
      // positional and must match offlineCardList indices.
      out.write("\");\r\n\t\t\t\tbrandHTMLObject.focus();\t\t\t\r\n\t\t\t}else{\t\t\t\t\t\r\n\t\t\t\tclearDynamicList('valueList');\r\n\t\t\t\tvar currName = document.getElementById(\"paymentCurrency\").options[document.getElementById(\"paymentCurrency\").selectedIndex].innerText;\r\n\t\t\t\t\r\n\t\t\t\tvar brandNameToAdd = '';\r\n\t\t\t\tif(selectBrand != 'specifyBrand' && selectBrand != ''){\r\n\t\t\t\t\tbrandNameToAdd = document.getElementById(\"selectPaymentBrand\").options[document.getElementById(\"selectPaymentBrand\").selectedIndex].innerText;\r\n\t\t\t\t}\r\n\t\t\t\t// adding to the offline card list\t\t\t\t\t\r\n\t\t\t\tofflineCardList[offlineCardList.length++] = new paymentRow(\"");
      out.print("Offline Card");
      out.write("\", brandToAdd, brandNameToAdd, curr, currName, '', '');\r\n\t\t\t\toutputValuesToDynamicList('valueList');\r\n\t\t\t\tif(inputTextBrand != ''){\r\n\t\t\t\t\tdocument.getElementById(\"paymentBrand\").value = '';\r\n\t\t\t\t}\r\n\t\t\t\tbrandHTMLObject.focus();\r\n\t\t\t}\r\n\t\t}else{\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("brandCurrencyDuplicate")));
      out.write("\");\r\n\t\t\tbrandHTMLObject.focus();\r\n\t\t}\r\n\t}else{\t\t\r\n\t\tif(inputTextBrand == ''){\t\t\t\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("brandEmpty")));
      out.write("\");\r\n\t\t\tbrandHTMLObject.focus();\r\n\t\t}else if(selectBrand == 'specifyBrand'){\t\t\t\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("selectBrandEmpty")));
      out.write("\");\r\n\t\t\tbrandHTMLObject.focus();\r\n\t\t}else if(curr == 'specifyCurrency'){\t\t\t\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("currencyEmpty")));
      // Removal nulls the checked indices in a copy of the list and then compacts the rest. The
      // redraw afterwards gives the survivors new indices. The select-all box is ticked only when
      // every row is checked and there is at least one row.
      out.write("\");\r\n\t\t\tdocument.getElementById(\"paymentCurrency\").focus();\r\n\t\t}\t\r\n\t\t\t\t\t\r\n\t}\r\n\t\r\n\t// change the state of the addButton.\r\n\tchangeAddButtonState();\t\t\r\n}\r\n\r\n\r\nfunction removeButtonAction(){\r\n\t// clear the dynamic list\r\n\tclearDynamicList('valueList');\t\r\n\tremoveFromOfflineCardList();\t\r\n\toutputValuesToDynamicList('valueList');\r\n\tenableButtonsBasedOnCheckboxes();\r\n}\r\n\r\n\r\nfunction removeFromOfflineCardList(){\r\n\tvar oldOfflineCardList = new Array();\r\n\r\n\t// make a copy of offlineCardList\r\n\tfor(var i=0; i < offlineCardList.length; i++){\t\r\n\t\toldOfflineCardList[i] = offlineCardList[i];\t\r\n\t}\t\r\n\tofflineCardList = new Array();\r\n\t\r\n\tvar currentlyChecked = getCheckedArray();\t\r\n\tfor(var k=0; k < currentlyChecked.length; k++){\t\r\n\t\toldOfflineCardList[currentlyChecked[k]] = null;\t\t\r\n\t}\r\n\t\t\r\n\t// building the new offlineCardList\r\n\tfor(var j=0; j < oldOfflineCardList.length; j++){\t\t\r\n\t\tif(oldOfflineCardList[j] != null){\r\n\t\t\tofflineCardList[offlineCardList.length++] = oldOfflineCardList[j];\r\n\t\t}\t\r\n\t}\t\r\n}\r\n\r\n\r\n\r\nfunction doesBrandAndCurrencyExist(brand, currency){\r\n\tfor(var i=0; i < offlineCardList.length; i++){\t\r\n\t\tif(offlineCardList[i] != null && offlineCardList[i].brand == brand && offlineCardList[i].currency == currency){\t\t\r\n\t\t\treturn true;\r\n\t\t}\r\n\t}\t\r\n\treturn false;\r\n}\r\n\r\n\r\nfunction clearDynamicList(tableName) {\r\n  \twhile (eval(tableName).rows.length>1) {\r\n    \t\tdelRow(tableName,1);\r\n  \t}\r\n}\r\n\r\n\r\nfunction enableButtonsBasedOnCheckboxes() {\r\n  \tvar checkedCount =0;\r\n  \tfor(var i=0;i<checkBoxes.length;i++) {  \r\n    \t\tif (checkBoxes[i].checked) checkedCount++;    \r\n  \t}\r\n  \teval(select_deselect).checked=(checkedCount==checkBoxes.length && checkedCount!=0);\r\n  \tif (checkedCount==0) {\r\n    \t\tenableNone();    \r\n  \t}else{\r\n    \t\tenableMultiple();    \r\n  \t}\r\n}\r\n\r\n\r\nfunction enableNone() { \r\n  removeButton.className='disabled';\r\n  removeButton.disabled=true;\r\n}\r\n\r\n\r\nfunction enableMultiple() {    \r\n  removeButton.className='enabled';\r\n  removeButton.disabled=false;\r\n}\r\n\r\n\r\nfunction displayOfflineCard(){\t\r\n\tchangeAddButtonState();\r\n\tif(document.getElementById(\"paymentType_offlineCard\").checked){\t\t\r\n\t\tdocument.getElementById(\"offlineCard_div\").style.display = \"block\";\r\n\t\tdocument.getElementById(\"paymentTable\").style.display = \"block\";\t\t\r\n\t\tclearDynamicList('valueList');\t\t\r\n\t\toutputValuesToDynamicList('valueList');\t\t\t\r\n\t}else{\t\r\n\t\tdocument.getElementById(\"offlineCard_div\").style.display = \"none\";\r\n\t\tdocument.getElementById(\"paymentTable\").style.display = \"none\";\r\n\t}\t\t\r\n}\r\n\r\n\r\nfunction displayPaymentOptions(){\t\r\n\t");

					// Restoring selections: for each custom option the script scans the saved list
					// and ticks the checkbox whose internal name matches. The nesting costs
					// options times entries comparisons.
					if(customOfflineCount > 0){
					   for (int i = 0; i < valueAndRBLabel.length; i++) {

      out.write("\r\n\t\t\t for (var i=0;i<payments.paymentList.length;i++) {\t\r\n \t\t\t\tif(payments.paymentList[i].paymentType == \"");
      out.print("Custom Offline");
      out.write("\" && \r\n \t\t\t\t   payments.paymentList[i].paymentMethodName == \"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\"){\r\n \t  \t\t\t\tdocument.getElementById(\"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\").checked = true;\t         \t\t\r\n          \t\t\t}    \t\t\r\n        \t\t }\t\t \t\t\r\n\t");

					    	}
					}
         				 
         			
      // init restores the model from the parent and derives offlineCardList from entries typed
      // "Offline Card". It then ticks boxes, shows or hides the card section, and redraws before
      // telling the parent that loading is done.
      out.write("\r\n\t\r\n\tif(offlineCardList.length > 0){\r\n \t  \tdocument.getElementById(\"paymentType_offlineCard\").checked = true;\t         \t\t\r\n       \t}      \r\n\t\r\n\t\r\n}\r\n\r\n\r\n\r\nfunction init(){\r\n\t\r\n\talertDebug(\"In init() function\");\r\n\t\r\n\tif(parent.get(\"payments\") != null){\r\n\t\tpayments.paymentList = parent.get(\"payments\").paymentList;\r\n\t\tsetOfflineCardList();\r\n\t}\r\n\tdisplayPaymentOptions();\r\n\tdisplayOfflineCard();\r\n\tclearDynamicList('valueList');\t\r\n\toutputValuesToDynamicList('valueList');\r\n\tenableButtonsBasedOnCheckboxes();\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction setOfflineCardList(){\r\n\talertDebug(\"In setOfflineCardList --- Setting the offline card list\");\r\n\r\n\tfor(var i = 0; i < payments.paymentList.length; i++){\r\n\t\tif(payments.paymentList[i].paymentType == \"");
      out.print("Offline Card");
      out.write("\"){\r\n\t\t\tofflineCardList[offlineCardList.length++] = payments.paymentList[i];\r\n\t\t}\t\r\n\t}\r\n\talertDebug(\"Length of offline card list: \" + offlineCardList.length);\r\n}\r\n\r\n\r\n\r\nfunction changeAddButtonState(){\r\n\t\r\n\tif(document.getElementById(\"paymentType_offlineCard\").checked){\r\n\t\r\n\t\tvar brand = '';\r\n\r\n\t\t");
      				
      					// Same brand-source choice as in addButtonAction, so both functions read
      					// the element the body actually renders.
      					if(offlineCardCount > 0){

      out.write("\r\n\t\t\tbrand = document.getElementById(\"selectPaymentBrand\").value;\r\n\t\t");
 				
      					}else{

      out.write("\r\n\t\t\tbrand = document.getElementById(\"paymentBrand\").value;\r\n\t\t");
      				
      					}
      
      // The add button is enabled only while a brand and a currency other than their placeholder
      // values are both present; nothing changes while the offline card box is unchecked.
      out.write("\r\n\t\t\r\n\t\tif(brand != 'specifyBrand' && brand != '' && document.getElementById(\"paymentCurrency\").value != 'specifyCurrency'){\r\n\t\t\taddButton.className='enabled';\r\n\t\t\taddButton.disabled=false;\r\n\t\t}else{\r\n\t\t\taddButton.className='disabled';\r\n\t\t\taddButton.disabled=true;\r\n\t\t}\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n");

	}else{ 
	
      // Minimal script for the error panel; only the load notification the parent waits for is
      // kept.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n\tfunction init(){\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n</script>\r\n\r\n");

	}

      // The body's onload calls whichever init was emitted above.
      out.write("\r\n</head>\r\n\r\n<body CLASS=\"content\" ONLOAD=\"init();\">\r\n<h1>");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentPanelTitle")));
      out.write("</h1>\r\n\r\n");

// Error panel. The first message depends on whether the cookie requested the override or the
// payment manager failed, and common instructions follow either way.
if(!paymanIsOperational){
	
	if(overridePaymanError){
      out.write("\r\n\t\t");
      out.print(UIUtil.toHTML((String)contractRB.get("paymanNotUsedError")));
      out.write("\r\n\t");
      
	}else{
     
      out.write("\r\n\t\t");
      out.print(UIUtil.toHTML((String)contractRB.get("paymanerror")));
      out.write("\r\n\t");
      
 	}
      out.write("\r\n\t<br><br>\r\n\t");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentErrorInstructions")));
      out.write("\r\n");
  
}else{

      out.write("\r\n\r\n");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentInstructions")));
      out.write("<br><br>\r\n\r\n");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentInstructions2")));
      out.write("<br><br>\r\n\r\n<table border=0 id=\"SCWPayment_Table_1\">\r\n\r\n\r\n ");

	// write out the custom offline payments
	if(valueAndRBLabel != null){		
	  // Each custom option becomes a checkbox whose id is its internal name, the id that
	  // savePanelData and displayPaymentOptions look up. Its label text is written on the client
	  // through changeSpecialText.
	  for(int i=0; i < valueAndRBLabel.length; i++){	
		
	
      out.write("\t\r\n\r\n <tr>\r\n  <td id=\"SCWPayment_TableCell_1_");
      out.print(i);
      out.write("\">\r\n\r\n   <input type=\"checkbox\" id=\"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\" onclick=\"displayOfflineCard();\">\r\n   \t<label for=\"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\">\r\n   \t<script language=\"JavaScript\">\r\n   \t \tdocument.write(parent.changeSpecialText(\"");
      out.print(UIUtil.toHTML(valueAndRBLabel[i][1]));
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(valueAndRBLabel[i][0]));
      out.write("\"));\r\n   \t\r\n</script>\r\n   \t</label>\r\n  </td>\r\n </tr>\r\n\r\n ");

	  }
	}
	 
	
      out.write("\r\n\r\n <tr>\r\n  <td id=\"SCWPayment_TableCell_2\">\r\n\r\n   <input type=\"checkbox\" id=\"paymentType_offlineCard\" onclick=\"displayOfflineCard();\">\r\n   <LABEL for=\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("paymentType_offlineCard")));
      out.write("\">\r\n   ");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentType_offlineCard")));
      out.write("\r\n   </LABEL>\r\n\r\n  </td>\r\n </tr>\r\n\r\n</table>\r\n\r\n<table CELLPADDING=0 CELLSPACING=0 BORDER=0 id=\"SCWPayment_Table_2\">\r\n <tr>\r\n  <td id=\"SCWPayment_TableCell_3\">\r\n   <div id=\"offlineCard_div\">\r\n    <table border=\"0\" id=\"SCWPayment_Table_3\">\r\n     <tr>\r\n      <td id=\"SCWPayment_TableCell_4\">\r\n           ");

           				// The label's target matches the brand element chosen by the same count
           				// test further down.
           				if(offlineCardCount > 0){
           				
      out.write("\r\n        \t<label for=\"selectPaymentBrand\">\r\n     \t   ");

           				}else{
           				
      out.write("\r\n        \t<label for=\"paymentBrand\">\r\n     \t   ");

           				}
           				
      out.write("            \r\n\t\t");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentBrand")));
      out.write("\r\n\t\t</label>\r\n      </td>\r\n      <td id=\"SCWPayment_TableCell_5\">\r\n        <label for=\"paymentCurrency\">\r\n\t");
      out.print(UIUtil.toHTML((String)contractRB.get("paymentCurrency")));
      out.write("\r\n\t</label>\r\n      </td>\r\n      <td id=\"SCWPayment_TableCell_6\"> &nbsp;\r\n      </td>\r\n     </tr>\r\n     <tr>\r\n\r\n     ");

           				if(offlineCardCount > 0){	
           				
      // The specifyBrand placeholder comes first and is preselected; addButtonAction and
      // changeAddButtonState treat it as no choice.
      out.write("\r\n      <td id=\"SCWPayment_TableCell_7\">\r\n     \t\t<select id=\"selectPaymentBrand\" SIZE=1 width=100% onchange=\"changeAddButtonState();\">\r\n\t\t\t<option value=\"specifyBrand\" selected>");
      out.print(UIUtil.toHTML((String)contractRB.get("GeneralPleaseSpecify")));
      out.write("</option>\r\n     ");
 
           					// offlineCardArgs is non-null here because this branch runs only with
           					// a positive card count.
           					for(int i=0; i<offlineCardArgs.length; i++){
      out.write("\r\n     \t\t\t\t<option value=\"");
      out.print(UIUtil.toJavaScript(offlineCardArgs[i][0]));
      out.write("\">");
      out.print(UIUtil.toHTML(offlineCardArgs[i][1]));
      out.write("</option>\r\n     ");

						}  
      out.write("\t\r\n     \t\t</select>\r\n      </td>\r\n     ");

           				}else{
      // Free-text brand field limited to 30 characters; every key event refreshes the add button
      // state.
      out.write("\r\n\r\n      <td id=\"SCWPayment_TableCell_8\">\r\n\t<input id=\"paymentBrand\" type=\"TEXT\" maxlength=\"30\" size=30 onkeypress=\"changeAddButtonState();parent.KeyListener(event);\" onkeydown=\"changeAddButtonState();\" onkeyup=\"changeAddButtonState();\"></INPUT>\r\n      </td>\r\n\r\n     ");

           				}
           				
      out.write(" \r\n\r\n\r\n      <td id=\"SCWPayment_TableCell_9\">\r\n\t<select id=\"paymentCurrency\" SIZE=1 width=100% onchange=\"changeAddButtonState();\">\r\n\t\t<option value=\"specifyCurrency\" selected>");
      out.print(UIUtil.toHTML((String)contractRB.get("GeneralPleaseSpecify")));
      out.write("</option>\r\n\t\t");

				// Currencies come from the activated bean as key/value pairs. The key is the
				// option value stored with a card entry, and the value is the text that
				// addButtonAction reads back as the currency name.
				Vector currencyList = storeCreationWizardDataBean.getCurrencies();
				String currencyValue[] = null;
				if(!currencyList.isEmpty()){
					for(int i=0; i < currencyList.size(); i++){
						StringPair sp=(StringPair)currencyList.elementAt(i);
						currencyValue = new String[2];
						currencyValue[0] = sp.getKey();
						currencyValue[1] = sp.getValue();
					
				
      out.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t<option value=\"");
      out.print(UIUtil.toJavaScript(currencyValue[0]));
      out.write("\">");
      out.print(UIUtil.toHTML(currencyValue[1]));
      out.write("</option>\r\n\t\t\t\t\t");

					}
				}
				
      // The add button starts disabled, and its click handler acts only when its class is enabled,
      // so the class name serves as the enabled flag.
      out.write("\r\n   \t</select>\r\n      </td>\r\n      <td id=\"SCWPayment_TableCell_10\">\r\n             <button type=\"BUTTON\" value=\"Add\" name=\"addButton\" id=\"addButton\" CLASS=\"disabled\" STYLE=\"width:auto\" onClick=\"if(this.className=='enabled') addButtonAction();\">");
      out.print(UIUtil.toHTML((String)contractRB.get("addButton")));
      // initializeDynamicList draws the heading while the page parses. The remove button starts
      // enabled, but init then disables it when no row is checked.
      out.write("</button>\r\n      </td>\r\n\r\n\r\n     </tr>\r\n    </table>\r\n   </div>\r\n  </td>\r\n </tr>\r\n <tr>\r\n  <td height=5px id=\"SCWPayment_TableCell_11\">\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n\r\n<div id=\"paymentTable\">\r\n <table id=\"layoutTable\" border=\"0\">\r\n  <tr>\r\n    <td align=\"LEFT\" valign=\"TOP\" id=\"SCWPayment_TableCell_12\">\r\n      <div style=\"overflow:auto;height:275px\">\r\n      \t<script language=\"JavaScript\">\r\n        \tinitializeDynamicList('valueList');\r\n      \t\r\n</script>\r\n      </div>\r\n    </td>\r\n    <td align=\"LEFT\" valign=\"TOP\" id=\"SCWPayment_TableCell_13\">\r\n      <div id=\"listActionsDiv\">\r\n       <table cellpadding=0 cellspacing=0 border=0 id=\"SCWPayment_Table_5\">\r\n        <tr>\r\n          <td id=\"SCWPayment_TableCell_14\">\r\n            <button type=\"BUTTON\" value=\"Delete\" name=\"removeButton\" id=\"removeButton\" class=\"enabled\" style=\"width:auto\" onClick=\"if(this.className=='enabled') removeButtonAction();\">");
      out.print(UIUtil.toHTML((String)contractRB.get("deletePaymentButton")));
      out.write("</button>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      </div>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</div>\r\n\r\n");

 }
      out.write("\r\n</body>\r\n</html>\r\n");


              	} catch (Exception e) {
    
      // Written after whatever markup preceded the failure, this script directs the browser to the
      // error view path.
      out.write("\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n\t\r\n</script>\r\n    ");

    	}
    
      out.write("\r\n\r\n\r\n");
    } catch (Throwable t) {
        // Restores the original writer, discards any buffered output so a partial page is not
        // sent, and passes the error to the page context; an unbuffered writer has nothing to
        // clear.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early return for a missing command context.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
