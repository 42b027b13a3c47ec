/*
 * Renders the remarks panel of an account notebook as HTML. It reads the CommandContext from the
 * request, looks up the store and the contract resource bundle for the caller's locale, and checks
 * the request properties for contractId and accountId. When accountId is non-empty, it activates
 * an AccountDataBean and writes the stored remarks into the emitted loadPanelData script as a
 * JavaScript string. The browser script keeps the remarks in a model object held by the parent
 * frame under AccountRemarksModel, and savePanelData copies the textarea back into that model.
 * Anything thrown while rendering clears the buffer and is passed to the page context's exception
 * handler.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _AccountRemarks extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {


	static final String fHeader = "";

  /**
   * Static, so every instance of this class shares one flag, and the init step runs at most once
   * per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    java.util.Stack _jspx_bodyTagStack = new java.util.Stack();


    try {
      // The outer check skips the lock once init is done, and the inner check stops a thread that
      // waited on the lock from running init a second time.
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
      // The arguments are: no error page URL, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Inc. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These headers can still be set after the markup above, because that markup is still held
      // in the page buffer and has not been sent.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      // Expires is set to time 0, which is long past, so together with the two no-cache headers
      // the browser fetches the panel again each time.
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Inc. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

    // Retrieve common information from command context

    CommandContext jCmdCtx = (CommandContext)request.getAttribute("CommandContext");

    // The store and locale lookups below all need the command context, so without it the page
    // prints a plain message and stops, and the finally block still releases the page context.
    if ( jCmdCtx == null ) {
        out.println("CommandContext is null");
        return;
    }
    // The language id is kept as a string so it can later be turned back into an Integer for the
    // AccountDataBean.
    String slanguageId	   = jCmdCtx.getLanguageId().toString(); 
    Integer storeId	   = jCmdCtx.getStoreId();
    Locale locale	   = jCmdCtx.getLocale();
    jCmdCtx.getUserId();

    // Look up store context
    StoreEntityDataBean storeEntity = new StoreEntityDataBean();
    storeEntity.setDataBeanKeyStoreEntityId (storeId.toString());
    // DataBeanManager fills the bean from the store id key set just above, using the request.
    DataBeanManager.activate(storeEntity, request);
    String strMemberId = storeEntity.getMemberId().toString();
    String sStoreIdentifier = storeEntity.getIdentifier().toString();
    // The bundle is a Hashtable of localized strings, such as accountRemarksTitle and
    // accountRemarksTooLong, for the caller's locale.
    Hashtable contractNLS = (Hashtable) (ResourceDirectory.lookup("contract.contractRB", locale));


    if (contractNLS == null) {
        out.println("Contracts resources bundle is null");
    }
    int contractIdFound = 0;

    boolean accountUpdate = false;
    int contractOrg = 0;
    Object orgEnt = null;
    String accountId = null;

    // check for a contract list packet
    String contractId = null;
    // Each property is read in its own try block, so a missing or unreadable value only leaves
    // that flag at its default and does not affect the other reads.
    try {
        contractId = jCmdCtx.getRequestProperties().getString("contractId");
        if ((contractId != null) && (contractId.length() > 0)) {
	  contractIdFound = 1;
	}
    } catch (Exception e) {}

    // check for an account id
    try {
        accountId= jCmdCtx.getRequestProperties().getString("accountId");
        // The accountId is only checked for length here; for example, "" leaves accountUpdate
        // false, so the databean load is skipped.
        if ((accountId != null) && (accountId.length() > 0)) {
  	  accountUpdate = true;
        }
    } catch (Exception e) {}

    // check for a general account edit
    try {
        jCmdCtx.getRequestProperties().getBoolean("accountEdit");
    } catch (Exception ae) {}

    out.write("\r\n\r\n\r\n");
    out.write("\r\n<html>\r\n\r\n");
    out.write("<head>\r\n ");
		out.print(fHeader);
    out.write("\r\n");
    out.write(" <link rel=\"stylesheet\" href=\"");
    out.print(UIUtil.getCSSFile(locale));
    out.write("\" type=\"text/css\">\r\n\r\n");
    out.write(" <title>");
    out.print(contractNLS.get("accountRemarksTitle"));
    out.write("</title>\r\n");
    out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n");
    out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n");
    out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n");
    out.write(" <script LANGUAGE=\"JavaScript\">\r\n\r\n");
    // On the first visit, the script creates an empty model and marks it loaded in the parent
    // frame. On later visits, it restores the textarea from that model, so edits survive moves
    // between notebook panels.
    out.write("function loadPanelData()\r\n{\r\n  with (document.remarksForm)\r\n  {\r\n    if (parent.setContentFrameLoaded)\r\n    {\r\n      parent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    if (parent.get)\r\n    {\r\n      var hereBefore = parent.get(\"AccountRemarksModelLoaded\", null);\r\n      if (hereBefore != null)\r\n      {\r\n         //alert('Remarks - back to same page - load from model');\r\n         // have been to this page before - load from the model\r\n         var o = parent.get(\"AccountRemarksModel\", null);\r\n         if (o != null)\r\n         {\r\n            Remarks.value = o.remarks;\r\n         }\r\n\r\n      }\r\n      else\r\n      {\r\n");
    out.write("   // this is the first time on this page\r\n   //alert('Remarks - first time on page');\r\n\r\n        // create the model\r\n        var arm = new Object();\r\n");
    out.write("   arm.remarks = \"\";\r\n\r\n        parent.put(\"AccountRemarksModel\", arm);\r\n");
    out.write("   parent.put(\"AccountRemarksModelLoaded\", true);\r\n\r\n");
    out.write("   // check if this is an update\r\n   if (");
    // The server's boolean is printed as a literal true or false, so the browser's branch matches
    // the server-side choice.
    out.print( accountUpdate );
    out.write(" == true)\r\n   {\r\n      //alert('Load from the databean');\r\n      // load the data from the databean\r\n            ");


                // This server-side branch decides whether the databean load statement is emitted
                // at all. For example, with accountId=12 the bean is keyed by Long 12 and the
                // command context's language.
                if (accountUpdate) {
                    AccountDataBean accountDB = new AccountDataBean(new Long(accountId), new Integer(slanguageId));
                    DataBeanManager.activate(accountDB, request);

                    out.write("\r\n               Remarks.value = decodeNewLines('");
                    // toJavaScript escapes the remarks so they fit inside the single-quoted
                    // literal, and the result is passed to decodeNewLines from the included
                    // scripts.
                    out.print(UIUtil.toJavaScript(accountDB.getAccountRemarks()));
                    out.write("');\r\n      ");
                }

    out.write("\r\n");
    out.write("   }\r\n");
    out.write("      }\r\n\r\n");
    out.write("      // handle error messages back from the validate page\r\n");
    // The validate page leaves remarksTooLong in the parent frame. It is removed before the alert,
    // so the message appears only once.
    out.write("      if (parent.get(\"remarksTooLong\", false))\r\n      {\r\n");
    out.write("        parent.remove(\"remarksTooLong\");\r\n");
    out.write("        alertDialog(\"");
    out.print(UIUtil.toJavaScript((String)contractNLS.get("accountRemarksTooLong")));
    out.write("\");\r\n      }\r\n");
    out.write("      Remarks.focus();\r\n    }\r\n  }\r\n}\r\n\r\n");
    out.write("function savePanelData()\r\n{\r\n ");
    out.write(" //alert ('Remarks savePanelData');\r\n  with (document.remarksForm)\r\n  {\r\n");
    out.write("    if (parent.get)\r\n    {\r\n      var o = parent.get(\"AccountRemarksModel\", null);\r\n      if (o != null)\r\n      {\r\n         o.remarks = Remarks.value;\r\n      }\r\n    }\r\n  }\r\n}\r\n\r\n\r\n");
    out.write("</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n");
    out.write("<h1>");
    out.print(contractNLS.get("accountRemarksTitle"));
    out.write("</h1>\r\n\r\n<form NAME=\"remarksForm\" id=\"remarksForm\">\r\n\r\n");
    out.write("<p><label for=\"AccountRemarksPanel_FormInput_Remarks_In_remarksForm_1\">");
    out.print(contractNLS.get("notebookRemarks"));
    out.write("</label><br>\r\n");
    // limitTextArea runs on both key down and key up with a limit of 32700 characters, which
    // checks the length while typing as well as after each key.
    out.write("<textarea NAME=\"Remarks\" id=\"AccountRemarksPanel_FormInput_Remarks_In_remarksForm_1\" ROWS=\"20\" COLS=\"70\" WRAP=physical onKeyDown=\"limitTextArea(this.form.Remarks,32700);\" onKeyUp=\"limitTextArea(this.form.Remarks,32700);\">\r\n</textarea>\r\n\r\n");
    out.write("</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
  } catch (Throwable t) {
    // Clearing the buffer keeps half-rendered markup out of the error output; a buffer size of 0
    // would mean output was unbuffered, so there is nothing to clear.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // The finally block runs on every path, including the early return for a missing command
    // context, so pushed tags and the page context are always released.
    while (!_jspx_bodyTagStack.empty())
			((javax.servlet.jsp.tagext.Tag) _jspx_bodyTagStack.pop()).release();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
