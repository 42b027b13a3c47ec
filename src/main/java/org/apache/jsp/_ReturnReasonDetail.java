/*
 * Renders the dialog panel for creating or changing a return reason. _jspService runs the empty
 * page init once, marks the response as uncached UTF-8, and gets or creates a request-scoped
 * return reason bean. When the status parameter is "change", it loads the reason's code, type and
 * description into that bean. It then writes a page whose script copies those values to the parent
 * frame through parent.put, fills the form on load, and checks and saves the fields back through
 * parent.put. Localized labels come from a resource bundle chosen by the request locale; a failure
 * clears buffered output and goes to handlePageException, and the page context is released in the
 * finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;


/**
 * One servlet instance can serve concurrent requests, so the static _jspx_inited flag is the only
 * state the requests share; everything else is local to _jspService.
 */
public class _ReturnReasonDetail extends HttpJspBase {


  static final java.lang.String fHeader = ""; 


	/**
	 * Static flag shared by every request, set to true only after _jspx_init has returned, so the
	 * init body runs at most once per loaded class.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * The body is empty, so running it once only sets the flag.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	/**
	 * Builds each response in a fixed order: headers first, then the bean lookup and data load,
	 * then the HTML and script that print those values.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;


		// Any tags pushed here are popped and released in the finally block, so a tag is freed
		// even when the page fails.
		java.util.Stack _jspx_tagPool = new java.util.Stack();

		try {
			// The outer check avoids taking the lock on each request, and the inner check stops a
			// second thread that waited on the lock from running init again.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// This ISO-8859-1 type is later replaced by UTF-8. That works only because output is
			// held in the buffer and nothing is committed before the header changes.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: no error page URL, no session, an 8192-character buffer and autoflush on.
			// The text written before the header calls is far under 8192 characters, so headers
			// can still change.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			// The servlet context and config are fetched, but their results are not kept.
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

// This is  Return Reason Detail Panel 

out.write("<!--      \r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
out.write(" \r\n\r\n");

// These line breaks only add blank lines before the doctype; the browser ignores them.
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write("\r\n\r\n");
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');
out.write('\r');
out.write('\n');

// the panel is sent as UTF-8 and must not be cached
response.setContentType("text/html;charset=UTF-8");
out.write('\r');
out.write('\n');
response.setHeader("Pragma", "No-cache");
out.write('\r');
out.write('\n');
response.setDateHeader("Expires", 0);
out.write('\r');
out.write('\n');
response.setHeader("Cache-Control", "no-cache");
out.write('\r');
out.write('\n');
out.write("\r\n\r\n");

// Instantiate return reason databean

  com.ibm.commerce.ordermanagement.beans.ReturnReasonDataBean  returnReasons  = null;
  // True only when this request created the bean, not when an earlier include or forward had
  // already stored it.
  boolean _jspx_specialreturnReasons  = false;
    // Locking the request makes the check and the store one step, so two pieces of code sharing
    // this request cannot each create a bean.
    synchronized(request) { 
      returnReasons  =  (com.ibm.commerce.ordermanagement.beans.ReturnReasonDataBean)  pageContext.getAttribute("returnReasons", PageContext.REQUEST_SCOPE);
      if ( returnReasons  ==  null)  {
    	  _jspx_specialreturnReasons  = true;
        try { 
          // Loads the class with this page's class loader. A missing class becomes an
          // InstantiationException, and any other failure becomes a ServletException; both reach
          // the outer catch.
          returnReasons	=	(com.ibm.commerce.ordermanagement.beans.ReturnReasonDataBean)  java.beans.Beans.instantiate (this.getClass().getClassLoader(), "com.ibm.commerce.ordermanagement.beans.ReturnReasonDataBean"); 
        }  catch ( java.lang.ClassNotFoundException  exc ){    
          throw new InstantiationException (exc.getMessage()); }
        catch  ( Exception exc ) {	
          throw new javax.servlet.ServletException (" Cannot create bean of class " +  "com.ibm.commerce.ordermanagement.beans.ReturnReasonDataBean", exc); }         
        // Storing the new bean in request scope lets later code in the same request reuse it
        // instead of creating another.
        pageContext.setAttribute("returnReasons", returnReasons, PageContext.REQUEST_SCOPE);
      } 
    }   
// Only emits a line break when the bean was newly made, so output differs by one blank line at
// most.
if (_jspx_specialreturnReasons)	{
out.write('\r');
out.write('\n');
 } 
out.write("\r\n\r\n\r\n");

// The request must carry a CommandContext attribute; without one the locale call below throws, and
// the page falls into handlePageException.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

java.util.Locale		jLocale		= commandContext.getLocale();
// Every label and message below is read from this bundle by key for the user's locale.
Hashtable<String,String> nlsStrings = (Hashtable<String,String>) ResourceDirectory.lookup("inventory.VendorPurchaseNLS", jLocale);

java.lang.String   	 storeId  		= commandContext.getStoreId().toString();
// The Integer form is kept because the description lookup below takes it.
Integer  languageId = commandContext.getLanguageId();
java.lang.String   	 langId  = languageId.toString();

// Empty defaults mean that in new mode the parent values and form fields start blank instead of
// showing "null".
String rsnDesc = "";
String rtnRsnType = "";
String rsnCode = "";
// Only "change", in any letter case, loads an existing reason; any other value builds an empty
// form. The parameter must be present, since equalsIgnoreCase is called on it.
String howstatus = request.getParameter( "status" );
String reasonId = request.getParameter("rtnRsnId");


if (howstatus.equalsIgnoreCase("change")) {
    
    // The key must be set before activation, because activation fills the bean's type and code
    // from this id.
    returnReasons.setDataBeanKeyRtnReasonId(reasonId);

// This will execute the databean    

	DataBeanManager.activate(returnReasons, request);
	rtnRsnType  = returnReasons.getReasonType();
    rsnCode = returnReasons.getCode();
    // A null code is turned into "" so the script literal becomes an empty string, not the text
    // null.
    if (rsnCode == null) { rsnCode = ""; }

// retrieve return reason description
    
	
	com.ibm.commerce.ordermanagement.objects.ReturnReasonDescriptionAccessBean reasonDesc = new com.ibm.commerce.ordermanagement.objects.ReturnReasonDescriptionAccessBean();

	try {
		// Any exception in this chain, including a null returned by getDescription(languageId) and
		// then dereferenced, leaves the description empty instead of failing the whole panel.
		rsnDesc  = returnReasons.getDescription(languageId).getDescription();
	    if (rsnDesc == null) { rsnDesc = ""; }
	}
	catch (Exception e){
		rsnDesc = "";
	}

}   // end if- if its a change

// The store type is sent to the script, where it picks the merchant or seller wording for type
// "M".
String storeType = commandContext.getStore().getStoreType();
if ( storeType == null ) { storeType  = ""; }



out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head>\r\n");
out.print("");
out.write("\r\n<LINK rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(jLocale) );
out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\nvar status = '");
out.print( UIUtil.toJavaScript(howstatus) );
out.write("';\r\n//alert(status);\r\nvar testId = \"\";\r\nvar displayType = \"\";\r\nvar storeType = '");
out.print( storeType );
// The panel relies on its parent frame offering put and get, which hold values shared between this
// panel and the dialog around it.
out.write("';\r\n\r\n\r\nif (status == \"change\") {\r\n\r\n     parent.put(\"reasonType\",\"");
out.print( rtnRsnType );
out.write("\");\r\n\r\n     parent.put(\"rsnCode\",\"");
out.print( UIUtil.toJavaScript(rsnCode) );
out.write("\");\r\n\r\n     parent.put(\"rsnDesc\",\"");
out.print( UIUtil.toJavaScript(rsnDesc) );
out.write("\");\r\n   \r\n     parent.put(\"rtnreasonId\", \"");
out.print( reasonId == null ? null : UIUtil.toJavaScript(reasonId) );
// Maps the stored type to a label: 'B' both, 'C' customer, 'M' merchant when storeType is B2C, RHS
// or MHS, otherwise seller. For example, type "M" with storeType "B2C" shows the returnMerchant
// text.
out.write("\");\r\n\r\n     var rtnRsnType = parent.get(\"reasonType\");\r\n    \r\n    \r\n  if (rtnRsnType != null) {\r\n    if(rtnRsnType == 'B') {\r\n      displayType = '");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnBoth")) );
out.write("';\r\n    }\r\n    if(rtnRsnType == 'C') {\r\n      displayType = '");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnCustomer")) );
out.write("';\r\n    }\r\n    if(rtnRsnType == 'M') {\r\n      if (storeType == 'B2C' || storeType == 'RHS' || storeType == 'MHS') {\r\n        displayType = '");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnMerchant")) );
out.write("';\r\n      } else {\r\n        displayType = '");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnSeller")) );
out.write("';\r\n      }\r\n    }\r\n  }\r\n\r\n  \r\n}   \r\n\r\n\r\nfunction initializeState()\r\n{\r\n\r\n    document.dialog1.name.value = '");
out.print( UIUtil.toJavaScript(rsnCode) );
out.write("';\r\n\r\n    document.dialog1.description.value = '");
out.print( UIUtil.toJavaScript(rsnDesc) );
// validatePanelData returns false at the first failing check and selects that field. The checks
// are: name present, name within 30 UTF-8 units, description present, description within 60. For
// example, a 31-character ASCII name passes the blank check and fails the length check.
out.write("';\r\n\r\n\r\n  if (parent.setContentFrameLoaded){\r\n    parent.setContentFrameLoaded(true);\r\n  }\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\r\n  var validName = document.dialog1.name.value;\r\n  if (validName == \"\") {\r\n    alertDialog('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("blankField")) );
out.write("');\r\n    document.dialog1.name.select();\r\n    document.dialog1.name.focus();\r\n    return false;\r\n  }\r\n  if ( !isValidUTF8length( validName, 30 )) {\r\n    alertDialog('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("reasonNameMaxChar")) );
out.write("');\r\n    document.dialog1.name.select();\r\n    document.dialog1.name.focus();\r\n    return false;\r\n  }\r\n \r\n  var validDesc = document.dialog1.description.value;\r\n  if (validDesc == \"\") {\r\n    alertDialog('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("blankField")) );
out.write("');\r\n    document.dialog1.description.select();\r\n    document.dialog1.description.focus();\r\n    return false;\r\n  }\r\n  if ( !isValidUTF8length( validDesc, 60 )) {\r\n    alertDialog('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("reasonDescMaxChar")) );
// savePanelData trims both fields. Only in new mode does it copy the selected type; in change mode
// the type put earlier stays. cancel returns the user's answer from the parent's confirm dialog.
out.write("');\r\n    document.dialog1.description.select();\r\n    document.dialog1.description.focus();\r\n    return false;\r\n  } \r\n\r\n  return true;\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n  parent.put(\"code\", trim(document.dialog1.name.value));\r\n  parent.put(\"description\", trim(document.dialog1.description.value));\r\n     \r\n  if (status != \"change\") {\r\n    if (document.dialog1.type.value == 'B' ) {\r\n      parent.put(\"reasonType\", \"B\");\r\n    }\r\n     \r\n    if (document.dialog1.type.value == 'C') {\r\n      parent.put(\"reasonType\", \"C\");\r\n    }\r\n    \r\n    if (document.dialog1.type.value == 'M') {\r\n      parent.put(\"reasonType\", \"M\");\r\n    }\r\n  }  \r\n}\r\n\r\nfunction cancel () \r\n{\r\n  var answer = parent.confirmDialog('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("VendorPurchaseCancelConfirmation")) );
// The heading shows the change title or the new title, chosen by the same status value used above.
out.write("');\r\n\r\n  return answer;\r\n}\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  2000,2001      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState()\" CLASS=\"content\">\r\n\r\n\r\n<SCRIPT>\r\nif (status == \"change\")  {\r\n  document.writeln('<H1>');\r\n  document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnReasonDetailTitleChange")) );
out.write("');\r\n  document.writeln('</H1>');\r\n  document.writeln('<P>');\r\n  } else {\r\n  document.writeln('<H1>');\r\n  document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnReasonDetailTitleNew")) );
out.write("');\r\n  document.writeln('</H1>');\r\n  document.writeln('<P>');\r\n}                          \r\n</SCRIPT>  \r\n<FORM NAME=\"dialog1\">\r\n<LINK rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(jLocale) );
out.write("\" type=\"text/css\">\r\n\r\n<TABLE border=0 cellspacing=0 cellpadding=0>\r\n  <TR>\r\n    <TD><label for=\"name\">");
// Label text goes into HTML, so it is escaped with toHTML; values placed inside script string
// literals use toJavaScript instead.
out.print( UIUtil.toHTML((String)nlsStrings.get("reasonNameRequired")) );
out.write("</label></TD>\r\n  </TR>\r\n  <TR>\r\n    <TD><INPUT NAME=name ID=\"name\" size=\"60\" type=\"text\" maxlength=\"30\"></TD>\r\n  </TR>\r\n</TABLE>\r\n<P> \r\n<TABLE border=0 cellspacing=0 cellpadding=0>\r\n  <TR>\r\n    <TD><label for=\"description\">");
out.print( UIUtil.toHTML((String)nlsStrings.get("reasonDescriptionRequired")) );
out.write("</label></TD>\r\n  </TR>\r\n  <TR>\r\n    <TD><INPUT NAME=description ID=\"description\" size=\"120\" type=\"text\" maxlength=\"60\"></TD>\r\n  </TR>\r\n</TABLE>\r\n<P>\r\n\r\n\r\n<SCRIPT>\r\nif (status == \"change\")  {\r\n  document.writeln('<TR>');\r\n    document.writeln('<TD>');\r\n      document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("reasonTypeChange")) );
// In change mode the type is shown read-only as displayType. In new mode a select offers B, C and
// M, and only storeType 'B2C' gives the M option the merchant label.
out.write("');\r\n      document.writeln('<I>');\r\n      document.writeln(displayType);\r\n      document.writeln('</I>');\r\n    document.writeln('</TD>');\r\n  document.writeln('</TR>');\r\n}else{\r\n  document.writeln('<TABLE border=0 cellspacing=0 cellpadding=0>');\r\n    document.writeln('<TBODY>');\r\n      document.writeln('<TR>');\r\n        document.writeln('<TD>');\r\n          document.writeln('<label for=\"type\">");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("reasonType")) );
out.write("</label>');\r\n        document.writeln('</TD>');\r\n      document.writeln('</TR>');\r\n      document.writeln('<TR>');\r\n      document.writeln('<TD>');\r\n      document.writeln('<SELECT size=\"1\" name=\"type\" id=\"type\">');\r\n        document.writeln('<OPTION value=\"B\" >');\r\n          document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnBoth")) );
out.write("');\r\n          document.writeln('</OPTION>');\r\n          document.writeln('<OPTION value=\"C\" >');\r\n            document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnCustomer")) );
out.write("');\r\n          document.writeln('</OPTION>');\r\n          \r\n            if (storeType == 'B2C') {\r\n              document.writeln('<OPTION value=\"M\">');\r\n              document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnMerchant")) );
out.write("');\r\n            } else {\r\n              document.writeln('<OPTION value=\"M\">');\r\n              document.writeln('");
out.print( UIUtil.toJavaScript((String)nlsStrings.get("returnSeller")) );
out.write("');            \r\n            }\r\n        document.writeln('</OPTION>');\r\n      document.writeln('</SELECT>');\r\n      document.writeln('</TD>');\r\n      document.writeln('</TR>');\r\n    document.writeln('</TBODY>');\r\n  document.writeln('</TABLE>');\r\n}\r\n</SCRIPT>\r\n\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");

		} catch (Throwable t) {
			// Buffered output is discarded so the error page does not follow a half-written panel;
			// handlePageException is skipped if the page context was never created.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and on failure, freeing pooled tags first and then returning the
			// page context to the factory.
			while (!_jspx_tagPool.empty()) {
				((javax.servlet.jsp.tagext.Tag)_jspx_tagPool.pop()).release();
			}
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
