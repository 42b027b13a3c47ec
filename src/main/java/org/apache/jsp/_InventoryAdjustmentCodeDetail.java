/*
 * Renders the detail panel where a merchant creates or changes an inventory adjustment code. It
 * reads the "status" and "invAdjCodeId" request parameters. When status is "change", it loads the
 * code through a request-scoped data bean and the localized description through an access bean
 * keyed by code id and language. It then writes an HTML page whose script copies those values into
 * the parent frame, fills the form on load, checks the input and saves trimmed values back to the
 * parent. Labels and messages come from a resource bundle chosen by the command context's locale.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeDataBean;
import com.ibm.commerce.inventory.objects.InventoryAdjustmentCodeDescriptionAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.beans.Beans;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Generated page servlet; each request runs _jspService, which writes the whole page into one
 * buffered JspWriter.
 */
public class _InventoryAdjustmentCodeDetail extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

	
	/**
	 * Printed as-is right after the opening head tag, so whatever it holds goes into every page.
	 */
	static final String fHeader = ""; 
	
	/**
	 * Static, so _jspx_init runs once per class rather than once per instance; it is read before
	 * the lock and checked again under it.
	 */
	private static boolean _jspx_inited = false;
	
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory factory = null;
    PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
        Object oth_JSP_bean = null;
    // Drained in the finally block, releasing any tag handlers still on it.
    Stack tagRetStack = new Stack();

	try {
	  // Double-checked: the unsynchronized test skips the lock once init is done, and the inner
	  // test stops a second thread that waited on the lock from running init again.
	  if (!_jspx_inited) {
		  synchronized(this) {
			if (!_jspx_inited) {
			_jspx_init();	
			_jspx_inited = true;
			}
		  }
		}
		factory = JspFactory.getDefaultFactory();
		response.setContentType("text/html;charset=ISO-8859-1");
		// No session, an 8192-character buffer with autoflush, and no error page URL, so
		// exceptions go to handlePageException below.
		pageContext = factory.getPageContext(this, request, response,
			"", false, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		out = pageContext.getOut();
  out.write("<!--      \r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");

  out.write("\r\n\r\n");

/**
 * This JSP allows the Merchant to create or update an inventory adjustment code.
 */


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
  // Declares UTF-8 in place of the ISO-8859-1 value set at the start of the method.
  response.setContentType("text/html;charset=UTF-8");
  out.write("\r\n");
  // These headers, with an Expires date of 0 (the epoch, already past), ask browsers and proxies
  // not to cache the panel, so a reload always reads the current record.
  response.setHeader( "Pragma", "No-cache" );
  out.write("\r\n");
  response.setDateHeader("Expires", 0);
  out.write("\r\n");
  response.setHeader("Cache-Control", "no-cache");
  out.write("\r\n");
  out.write("\r\n\r\n");

  InventoryAdjustmentCodeDataBean inventoryAdjustmentCode = null;
  boolean newBean = false;
  
  // Look up the request-scoped bean, creating it if it is not there yet
  synchronized (request) {
	  inventoryAdjustmentCode = (InventoryAdjustmentCodeDataBean) pageContext.getAttribute("InventoryAdjustmentCode", PageContext.REQUEST_SCOPE);
	  if (inventoryAdjustmentCode == null) {
		  newBean = true;
		  try {
			  // Uses this page's class loader; a class-not-found failure and any other creation
			  // failure both end in the outer Throwable handler.
			  inventoryAdjustmentCode = (InventoryAdjustmentCodeDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeDataBean");
		  } catch (ClassNotFoundException exc) {
			  throw new InstantiationException(exc.getMessage());
		  } catch (Exception exc) {
			  throw new ServletException(" Cannot create bean of class com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeDataBean", exc);
		  }
		  // Stored in request scope so that later code in the same request finds this instance
		  // instead of making a new one.
		  pageContext.setAttribute("InventoryAdjustmentCode", inventoryAdjustmentCode, PageContext.REQUEST_SCOPE);
	  }
  }
  // A newly created bean only adds a line break; no properties are copied from the request into
  // it.
  if (newBean) {
	  out.write("\r\n");
  }

  out.write("\r\n\r\n\r\n");

//----------------------------------------------------------------------
// Get the resource bundle
	
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
// The locale picks both the resource bundle and the stylesheet below.
java.util.Locale	jLocale  = cmdContext.getLocale();

// Load the resource bundle for this page before retrieving localized messages
Hashtable		resourceBundle = (Hashtable)ResourceDirectory.lookup("inventory.VendorPurchaseNLS", jLocale);
String storeId      = cmdContext.getStoreId().toString();
String langId       = cmdContext.getLanguageId().toString();
    String status = "";
    String invAdjCode = "";
    String invAdjCodeDesc = "";
    String invAdjCodeId = "";

    /**
     * defined JSPHelper object to obtain the parameters from
     * previous JSP file.
     */
    JSPHelper helper = new JSPHelper(request);
    // Any status other than "change" (case-insensitive) leaves all fields empty, which the page
    // treats as creating a new code.
    status = helper.getParameter("status");
    invAdjCodeId = helper.getParameter("invAdjCodeId");

    if (status.equalsIgnoreCase("change")){
        inventoryAdjustmentCode.setInvAdjCodeId(invAdjCodeId);
        // populate reads the record for the id set on the line above, so the id must be set before
        // this call.
        inventoryAdjustmentCode.populate();
        invAdjCode = inventoryAdjustmentCode.getAdjustCode();
        // Empty strings stand in for nulls so the script receives '' rather than the text "null".
        if (invAdjCode == null) {
              invAdjCode = "";
        }

        // The description is stored per language, so it is fetched with both the code id and the
        // context's language id.
        try {
              InventoryAdjustmentCodeDescriptionAccessBean invAdjCodeDescBean = new InventoryAdjustmentCodeDescriptionAccessBean();
              invAdjCodeDescBean.setInitKey_invAdjCodeId(invAdjCodeId);
              invAdjCodeDescBean.setInitKey_languageId(langId);
              invAdjCodeDescBean.refreshCopyHelper();
              invAdjCodeDesc = invAdjCodeDescBean.getDescription();
              if (invAdjCodeDesc == null) {
                  invAdjCodeDesc = "";
              }
        } catch (Exception e) {
              invAdjCodeDesc = "";
        }

    }

  out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head>\r\n");
  out.print( fHeader );
  out.write("\r\n<LINK rel=\"stylesheet\" href=\"");
  out.print(UIUtil.getCSSFile(jLocale));
  // Every server value is passed through toJavaScript before it goes inside a quoted script
  // string, so quotes in the data cannot end the literal early.
  out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\nvar status = '");
  out.print( UIUtil.toJavaScript(status) );
  // In change mode the parent frame is seeded with the stored id, code and description, so it
  // holds them even if the user saves without editing.
  out.write("';\r\n\r\nif (status == \"change\") {\r\n     parent.put(\"invAdjCodeId\", \"");
  out.print( UIUtil.toJavaScript(invAdjCodeId) );
  out.write("\");\r\n     parent.put(\"invAdjCode\",\"");
  out.print( UIUtil.toJavaScript(invAdjCode) );
  out.write("\");\r\n     parent.put(\"invAdjCodeDesc\",\"");
  out.print( UIUtil.toJavaScript(invAdjCodeDesc) );
  out.write("\");\r\n}   \r\n\r\nfunction initializeState()\r\n{ \r\n  document.dialog1.id.value = '");
  out.print( UIUtil.toJavaScript(invAdjCodeId) );
  out.write("';\r\n  document.dialog1.name.value = '");
  out.print( UIUtil.toJavaScript(invAdjCode) );
  out.write("';\r\n  document.dialog1.description.value = '");
  out.print( UIUtil.toJavaScript(invAdjCodeDesc) );
  // The code must be exactly four characters, none of them a listed symbol, quote, backslash, tab,
  // digit or lowercase letter; "ABCD" passes, while "AB1D" fails on the digit and "abcd" on the
  // lowercase letters. The code then also goes through isValidUTF8length with a limit of 4, and
  // failing either check shows the same message.
  out.write("';\r\n  if (parent.setContentFrameLoaded){\r\n    parent.setContentFrameLoaded(true);\r\n  }\r\n}\r\n\r\nfunction isValidAdjCodName(myString) {\r\n    var invalidChars = \"~!@#$%^&*()+=[]{};:,<>?/|`\"; // invalid chars\r\n    invalidChars += \"\\t\\'\\\"\\\\\"; // escape sequences\r\n    invalidChars += \"0123456789\";\r\n    invalidChars += \"abcdefghijklmnopqrstuvwxyz\";\r\n\r\n    // if the string is empty it is not a valid name\r\n    if (isEmpty(myString)) return false;\r\n    \r\n    // if the string length not 4, it is not a valid name\r\n    if(myString.length != 4) return false;\r\n    \r\n    // look for presence of invalid characters.  if one is\r\n    // found return false.  otherwise return true\r\n    for (var i=0; i<myString.length; i++) {\r\n      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n        return false;\r\n      }\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n  var validName = document.dialog1.name.value;\r\n  if (!isValidAdjCodName(validName)){\r\n    alertDialog('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("invalidInventoryAdjustmentCodeName")) );
  out.write("');\r\n    document.dialog1.name.select();\r\n    document.dialog1.name.focus();\r\n    return false;\r\n  }\r\n  if ( !isValidUTF8length( validName, 4 )) {\r\n    alertDialog('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("invalidInventoryAdjustmentCodeName")) );
  out.write("');\r\n    document.dialog1.name.select();\r\n    document.dialog1.name.focus();\r\n    return false;\r\n  }\r\n \r\n  var validDesc = document.dialog1.description.value;\r\n  if (validDesc == \"\") {\r\n    alertDialog('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("blankField")) );
  // An empty description is rejected first; a non-empty one must then pass isValidUTF8length with
  // a limit of 254.
  out.write("');\r\n    document.dialog1.description.select();\r\n    document.dialog1.description.focus();\r\n    return false;\r\n  }\r\n  if ( !isValidUTF8length( validDesc, 254 )) {\r\n    alertDialog('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("inventoryAdjustmentCodeMaxChar")) );
  // savePanelData trims both fields before handing them to the parent, and cancel returns the
  // parent's confirm result.
  out.write("');\r\n    document.dialog1.description.select();\r\n    document.dialog1.description.focus();\r\n    return false;\r\n  } \r\n\r\n  return true;\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n  parent.put(\"invAdjCode\", trim(document.dialog1.name.value));\r\n  parent.put(\"invAdjCodeDesc\", trim(document.dialog1.description.value));\r\n\r\n}\r\n\r\nfunction cancel () \r\n{\r\n  var answer = parent.confirmDialog('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("VendorPurchaseCancelConfirmation")) );
  // The heading is chosen in the browser from the same status value, giving the change title or
  // the new title.
  out.write("');\r\n\r\n  return answer;\r\n}\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  2000,2001      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState()\" CLASS=\"content\">\r\n\r\n\r\n<SCRIPT>\r\nif (status == \"change\")  {\r\n  document.writeln('<H1>');\r\n  document.writeln('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("inventoryAdjustmentCodeDetailTitleChange")) );
  out.write("');\r\n  document.writeln('</H1>');\r\n  document.writeln('<P>');\r\n} else {\r\n  document.writeln('<H1>');\r\n  document.writeln('");
  out.print( UIUtil.toJavaScript((String)resourceBundle.get("inventoryAdjustmentCodeDetailTitleNew")) );
  // maxlength 4 matches the four-character rule in isValidAdjCodName.
  out.write("');\r\n  document.writeln('</H1>');\r\n  document.writeln('<P>');\r\n}                          \r\n</SCRIPT>\r\n<FORM NAME=\"dialog1\">\r\n<TABLE border=0 cellspacing=0 cellpadding=0>\r\n\t<TR>\r\n\t\t<TD><label for=\"id\">");
  out.print( UIUtil.toHTML((String)resourceBundle.get("inventoryAdjustmentCodeNameRequired")) );
  out.write("</label></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD><INPUT NAME=name id=\"name\" size=\"10\" type=\"text\" maxlength=\"4\"></TD>\r\n\t</TR>\r\n</TABLE>\r\n<P>\r\n\r\n\r\n<TABLE border=0 cellspacing=0 cellpadding=0>\r\n\t<TR>\r\n\t\t<TD><label for=\"description\">");
  out.print( UIUtil.toHTML((String)resourceBundle.get("inventoryAdjustmentCodeDescriptionRequired")) );
  // maxlength 254 matches the 254 limit used for the description in validatePanelData.
  out.write("</label></TD>\r\n\t</TR>\r\n\t<TR>\r\n\t\t<TD><INPUT NAME=description ID=\"description\" size=\"80\" type=\"text\" maxlength=\"254\"></TD>\r\n\t</TR>\r\n</TABLE>\r\n\r\n<P>\r\n\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");

  }
  catch (Throwable e) {
	// Discards partly written output before handlePageException reports the error, so the reply
	// does not mix half a page with the error.
	if(out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(e);
  }
  finally {
	// Runs after both success and failure: tag handlers are released first, then the page context
	// goes back to the factory, but only if the factory was obtained.
	while(!tagRetStack.empty())
		((Tag)tagRetStack.pop()).release();
	if ( factory != null )
		factory.releasePageContext(pageContext);
  }

  }

}
