/*
 * Renders an HTML panel for viewing and editing a contract's remarks. _jspService takes the
 * CommandContext from the request, loads the store entity and the contract resource bundle, and
 * reads the optional contractId, accountId and accountEdit request properties. It then writes a
 * page whose embedded JavaScript keeps the remarks in a ContractRemarksModel object stored in the
 * parent frame. On the first visit the textarea is filled from the contract's comment when a
 * contractId was given. Later visits reload the text from that model, and savePanelData copies the
 * textarea back into it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Servlet page class; all request work happens in _jspService.
 */
public class _ContractRemarks extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
  

   static final String fHeader = "";


  public _ContractRemarks( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    // Tag handlers pushed here are released in the finally block; this page pushes none, so that
    // loop finds the stack empty.
    Stack _jspx_tagPool = new Stack();

    try {
      // Double-checked test so _jspx_init runs once; the flag is static while the lock is taken on
      // this instance.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, no session, an 8192-byte buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 type set above so the page goes out as UTF-8; this works only
      // while the response is uncommitted, and the short text written so far is still inside the
      // 8192-byte buffer.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
 response.setDateHeader("Expires", 0);
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      CommandContext cmdContext = null;
    
      cmdContext = (CommandContext) request.getAttribute("CommandContext");
      // With no context the page writes a plain message and stops; the finally block still
      // releases the page context.
      if (cmdContext == null )
      {
        out.println("CommandContext is null");
        return;
      }

      // Kept as a string and parsed back into an Integer when the contract bean is built.
      String langId = cmdContext.getLanguageId().toString();
      Integer storeId = cmdContext.getStoreId();
      Locale jLocale = cmdContext.getLocale();
      cmdContext.getUserId();

      // Find member id for this store
      StoreEntityDataBean store = new StoreEntityDataBean();
      store.setDataBeanKeyStoreEntityId(storeId.toString());
      // Activation loads the store entity keyed by the context's store id; the member id and
      // identifier are read from the loaded bean.
      DataBeanManager.activate(store, request);
      String jMemberId = store.getMemberId().toString(); 
      String jIdentifier = store.getIdentifier().toString(); 

      // Get resources bundle based on jLocale
      Hashtable resources = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
      // Processing continues after this message, so the later resources.get calls throw and
      // control passes to the catch block at the end.
      if (resources == null) 
      {
        out.println("Contracts resources bundle is null");
      }

      // parameters
      boolean hasContractId = false;
      boolean hasAccountId = false;
      boolean Edit = false;
      String contractId = null;
      Long userId = null;
      // Each property is read in its own try block, so a missing or malformed value leaves only
      // that flag at its default; hasContractId becomes true only for a non-empty id.
      try { contractId = cmdContext.getRequestProperties().getString("contractId");
            if (contractId != null && contractId.length() >0) hasContractId = true;
      } catch (Exception ignore) {}  // doesn't matter if this fails
      try { String accountId = cmdContext.getRequestProperties().getString("accountId");
            if (accountId != null && accountId.length() >0) hasAccountId = true;
      } catch (Exception ignore) {}  // doesn't matter if this fails
      try { Edit = cmdContext.getRequestProperties().getBoolean("accountEdit"); }
      catch (Exception ignore) {}  // doesn't matter if this fails

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print( fHeader);
      out.write("\r\n <link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(resources.get("contractRemarksTitle"));
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\nfunction loadPanelData()\r\n {\r\n  with (document.remarksForm)\r\n   {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n\r\n    if (parent.get)\r\n     {\r\n      var hereBefore = parent.get(\"ContractRemarksModelLoaded\", null);\r\n      if (hereBefore != null) {\r\n   //alert('Remarks - back to same page - load from model');\r\n   // have been to this page before - load from the model\r\n        var o = parent.get(\"ContractRemarksModel\", null);\r\n   if (o != null) {\r\n      Remarks.value = o.remarks;\r\n   }\r\n\r\n     } else {\r\n   // this is the first time on this page\r\n   //alert('Remarks - first time on page');\r\n\r\n   // create the model\r\n        var crm = new Object();\r\n   crm.remarks = \"\";\r\n\r\n        parent.put(\"ContractRemarksModel\", crm);\r\n   parent.put(\"ContractRemarksModelLoaded\", true);\r\n\r\n   // check if this is an update\r\n   if (");
      // The Java boolean is printed as a JavaScript literal, so the script's branch matches the
      // Java branch below, e.g. contractId "10001" yields "if (true == true)".
      out.print(hasContractId);
      out.write(" == true) {\r\n      //alert('Load from the databean');\r\n      // load the data from the databean\r\n      ");
if (hasContractId)
      {
          // A non-numeric contractId makes the Long constructor throw NumberFormatException, which
          // is handled by the outer catch block.
          ContractDataBean contract = new ContractDataBean(new Long(contractId), new Integer(langId));
          DataBeanManager.activate(contract, request);
          out.write("\r\n               Remarks.value = decodeNewLines('");
          // toJavaScript escapes the comment so it can sit inside the single-quoted script string
          // passed to decodeNewLines.
          out.print( UIUtil.toJavaScript(contract.getContractComment()));
          out.write("');\r\n      ");
}
      // The remarksTooLong flag is removed before the alert, so the message appears once per error
      // and not on every later reload.
      out.write("\r\n   } else {\r\n   }\r\n\r\n     }\r\n\r\n    // handle error messages back from the validate page\r\n    if (parent.get(\"remarksTooLong\", false))\r\n     {\r\n      parent.remove(\"remarksTooLong\");\r\n      alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) resources.get("remarksTooLong")));
      // Emits savePanelData, which copies the textarea into the parent's model so the text
      // survives panel switches. It also emits the form, whose textarea passes 32700 to
      // limitTextArea on every key press and release.
      out.write("\");\r\n     }\r\n     Remarks.focus();\r\n\r\n    }\r\n   }\r\n }\r\n\r\nfunction savePanelData()\r\n {\r\n  //alert ('Remarks savePanelData');\r\n  with (document.remarksForm)\r\n   {\r\n    if (parent.get)\r\n     {\r\n        var o = parent.get(\"ContractRemarksModel\", null);\r\n        if (o != null) {\r\n      o.remarks = Remarks.value;\r\n        }\r\n     }\r\n   }\r\n }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(resources.get("contractRemarksTitle"));
      out.write("</h1>\r\n\r\n<form NAME=\"remarksForm\" id=\"remarksForm\">\r\n\r\n<p><label for=\"ContractRemarks_FormInput_Remarks_In_remarksForm_1\">");
      out.print(resources.get("notebookRemarks"));
      out.write("</label><br>\r\n<textarea id=\"ContractRemarks_FormInput_Remarks_In_remarksForm_1\" NAME=\"Remarks\" ROWS=\"20\" COLS=\"70\" WRAP=physical onKeyDown=\"limitTextArea(this.form.Remarks,32700);\" onKeyUp=\"limitTextArea(this.form.Remarks,32700);\">\r\n</textarea>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Restores the original writer and drops any buffered partial page before the exception
      // handler writes its response.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while(!_jspx_tagPool.empty()) {
        ((Tag) _jspx_tagPool.pop()).release();
      }

      // Runs on normal completion, early return and error alike, so the page context is returned
      // to the factory each time.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
