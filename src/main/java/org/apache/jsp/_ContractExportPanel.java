/*
 * Renders an HTML panel for exporting a contract. It reads the command context from the request,
 * loads the store bean and the locale's contract resource bundle, and picks optional request
 * properties such as contract, account, usage and state. Those values and localized messages are
 * written into inline JavaScript, which the enclosing frame and its scripts call to get the ids
 * and to check the entered file name. Any Throwable clears buffered output and goes to the page
 * context's exception handling, and the finally block always releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _ContractExportPanel extends HttpJspBase {
     static final String fHeader = "";

    static private boolean _jspx_inited = false;


  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    
    Stack _jspx_emptyTags = new Stack();


    try {
      // Checks the static flag twice, before and inside the lock on this servlet, so that
      // _jspx_init runs only once while later requests skip the lock.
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
      // Creates the page context with no session, an 8192-character buffer and auto-flush on; the
      // empty error-page argument leaves exceptions to handlePageException below.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();



      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // This later call sets the UTF-8 content type, replacing the ISO-8859-1 value set before the
      // page context was made.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

      //cache control header
      response.setHeader("Pragma", "No-cache"); //HTTP 1.0
      out.write("\r\n");
      response.setDateHeader("Expires", 0); //prevents caching at the proxy server
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache"); //HTTP 1.1
      out.write("\r\n");
      out.write("\r\n");

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

  // Without a command context the page prints a short message and returns; the finally block still
  // releases the page context.
  if (cmdContext == null)
   {
    out.println("CommandContext is null");
    return;
   }


  String langId = cmdContext.getLanguageId().toString ();
  Integer storeId = cmdContext.getStoreId ();
  Locale jLocale = cmdContext.getLocale();

  cmdContext.getUserId();

  StoreEntityDataBean aStore = new StoreEntityDataBean ();
  // Keys the store entity bean with the context's store id, and activate fills it from the request
  // before its getters are called.
  aStore.setDataBeanKeyStoreEntityId(storeId.toString());

  DataBeanManager.activate(aStore, request);

  aStore.getMemberId().toString();
  aStore.getIdentifier().toString();

  // This locale's bundle supplies every title, label and alert text written below.
  Hashtable contractRsrc  = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
  if (contractRsrc == null) {
    out.println("Contracts resources bundle is null");
  }

  boolean hasContractId = false;
  boolean hasAccountId = false;
  boolean hasAccountEdit = false;
  
  String strContractId = null;
  String strAccountId = null;
  // Each property read sits in its own try, so a failing lookup leaves that value null and its
  // flag false, and the other reads still run.
  try {
      strContractId = cmdContext.getRequestProperties().getString("contractId");
      if (strContractId != null && strContractId.length() > 0)
          hasContractId = true;
  } catch (Exception e) { }

  try {
      strAccountId = cmdContext.getRequestProperties().getString("accountId");
      if (strAccountId != null && strAccountId.length() > 0)
          hasAccountId = true;
  } catch (Exception e) { }

  try {
      // If the property is missing or cannot be read as a boolean, the catch keeps the default
      // false.
      hasAccountEdit = cmdContext.getRequestProperties().getBoolean("accountEdit");
  } catch (Exception e) { }
  

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");

	String contractUsage = null;
	String state = null;
	// Both reads share one try, so if reading state throws after contractUsage was read, the catch
	// sets both back to null.
	try
	  {
	    contractUsage = cmdContext.getRequestProperties().getString("contractUsage");
	    state = cmdContext.getRequestProperties().getString("state");
	  }
	  catch (Exception e)
	  {
	    contractUsage = null;
	    state = null;
	  }

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print("");
      out.write("\r\n <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(contractRsrc.get("contractExportTitle"));
      // loadPanelData tells the parent frame that the content is loaded, then checks the parent's
      // contractExists and contractGenericError flags. It removes a flag before alerting, so each
      // message shows only once, and then focuses the file-name field.
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\nfunction loadPanelData()\r\n {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n    if (parent.get(\"contractExists\", false))\r\n     {\r\n      parent.remove(\"contractExists\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRsrc.get("contractExists")));
      out.write("\");\r\n     }\r\n    else if (parent.get(\"contractGenericError\", false))\r\n     {\r\n      parent.remove(\"contractGenericError\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRsrc.get("contractNotExported")));
      out.write("\");\r\n     }\r\n\r\n    document.exportForm.name.focus();\r\n }\r\n\r\nfunction getContractId()\r\n{\r\n\treturn \"");
      // For a null id the expression passes a null String, which JspWriter.print writes as the
      // text null, so the script's getContractId returns "null" rather than an empty string. The
      // same holds for the usage, state and account ids below.
      out.print(strContractId == null ? null : UIUtil.toJavaScript(strContractId));
      out.write("\";\r\n}\r\n\r\nfunction getLanguageId()\r\n{\r\n\treturn \"");
      // The language id is printed without UIUtil.toJavaScript, while the other request strings
      // are escaped before they are placed inside the JavaScript string literals.
      out.print(langId);
      out.write("\";\r\n}\r\n\r\nfunction getContractUsage()\r\n{\r\n\treturn \"");
      out.print(contractUsage == null ? null : UIUtil.toJavaScript(contractUsage));
      out.write("\";\r\n}\r\n\r\nfunction getState()\r\n{\r\n\treturn \"");
      out.print(state == null ? null : UIUtil.toJavaScript(state));
      out.write("\";\r\n}\r\n\r\nfunction getAccountId()\r\n{\r\n\treturn \"");
      out.print(strAccountId == null ? null : UIUtil.toJavaScript(strAccountId));
      // validatePanelData runs three checks in order and stops at the first failure, alerting and
      // refocusing the field: the name must not be empty, must fit 200 by isValidUTF8length, which
      // matches the input's maxlength, and must pass isValidFileName.
      out.write("\";\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n  if (!document.exportForm.name.value)\r\n   {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRsrc.get("fileNameRequired")));
      out.write("\");\r\n      document.exportForm.name.focus();\r\n      return false;\r\n   }\r\n  else if (!isValidUTF8length(document.exportForm.name.value, 200))\r\n   {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRsrc.get("fileNameTooLong")));
      out.write("\");\r\n      document.exportForm.name.focus();\r\n      return false;\r\n   }\r\n  else if (!isValidFileName(document.exportForm.name.value))\r\n   {\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRsrc.get("contractSearchInvalidCharMsg")));
      // keydown cancels the Enter key (keyCode 13), so pressing Enter in the field does not submit
      // the form.
      out.write("\");\r\n      document.exportForm.name.focus();\r\n      return false;\r\n   }\r\n  return true;\r\n}\r\n\r\nfunction keydown()\r\n{\r\n   if(event.keyCode==13)\r\n   {\r\n      event.returnValue=false;\r\n   }\r\n}\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(contractRsrc.get("contractExportTitle"));
      out.write("</h1>\r\n\r\n<form NAME=\"exportForm\" id=\"exportForm\">\r\n\r\n<p>");
      out.print(contractRsrc.get("contractExportLabel"));
      out.write("<br>\r\n<input NAME=\"name\" TYPE=\"TEXT\" size=30 maxlength=200 onkeydown=\"keydown();\" id=\"ContractExportPanel_FormInput_name_In_exportForm_1\"><br>\r\n<br>\r\n<!-- function currently not required\r\n<INPUT type=checkbox name=exportAll>");
      out.print(contractRsrc.get("exportAllDates"));
      out.write("\r\n-->\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Clears any partly written page from the buffer before handlePageException runs, so the
      // error output does not follow half a panel.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      {
            // Releases every tag handler left on the empty-tag stack before the page context is
            // returned.
            while (!_jspx_emptyTags.empty()) {
                Tag t = (Tag)_jspx_emptyTags.pop();
                t.release();
            }
        }

      // The factory is null only if the failure came before getDefaultFactory, and in that case
      // there is no page context to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
