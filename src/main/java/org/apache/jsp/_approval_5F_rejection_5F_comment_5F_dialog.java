/*
 * Renders an HTML dialog page that asks for a comment on an approval action and posts it to
 * HandleApprovals, carrying the action code, approval ids, ActionXMLFile and cmd as hidden fields.
 * _jspService sets no-cache headers and reads the locale from the request's CommandContext. It
 * then reads the request parameters and picks title and remarks resource keys from the numeric
 * action. Finally it writes the page, escaping request and bundle values through UIUtil. Errors in
 * the page body go to ExceptionHandler, and anything else goes to the page context's handler; the
 * page context is always released in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.util.ApprovalConstants;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

public class _approval_5F_rejection_5F_comment_5F_dialog extends HttpJspBase {


  static final String fHeader = "";



  /**
   * Checked before and again inside the lock so _jspx_init runs once. It is set only after init
   * returns, so an init that throws leaves it false and is retried on the next request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    Stack _jspx_main_tags = new Stack();


    try {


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
      // Creates the page context with no error page, no session, an 8192-character buffer and
      // autoflush on; out below writes into that buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n\r\n");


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
// Replaces the ISO-8859-1 content type set above, so the page declares UTF-8.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
 response.setHeader("Pragma", "No-cache");
out.write("\r\n");
 // An Expires date of 0 marks the response as already expired; together with the two no-cache
 // headers, the dialog is fetched fresh each time instead of being reused from a cache.
 response.setDateHeader("Expires", 0);
out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n\r\n");


try
{


out.write("\r\n\r\n<html>\r\n<head>\r\n");
out.print("");
out.write("\r\n\r\n");


   	// Both stay null when the request has no CommandContext attribute, and the null locale is then
   	// passed to the bundle lookup and getCSSFile.
   	Locale jLocale = null;
   	String jLangId = null;
   	Object aCmdContext = null;
   	aCmdContext = request.getAttribute("CommandContext");
   	
  	if (aCmdContext != null) 
    {
      jLocale = ((CommandContext)aCmdContext).getLocale();
      jLangId = ((CommandContext)aCmdContext).getLanguageId().toString();
    }
	
	// Get the data in
	//

      String sApprovalAction = request.getParameter("aprv_act");
      String sApprovalIds = request.getParameter("aprv_ids");
      String sActionXMLFile = request.getParameter("ActionXMLFile");
      String s_cmd = request.getParameter("cmd");
      String sReturnLevel = request.getParameter("returnLevel");
      // Holds a JavaScript expression for getReturnLevel(). A numeric value such as " 3 " becomes
      // 3 and a non-numeric one such as top becomes 'top', escaped for a script string. When the
      // parameter is absent the function returns the literal null.
      String sReturnLevelScript = "null";
      if (sReturnLevel != null)
      {
         try
         {
            sReturnLevelScript = String.valueOf(Integer.parseInt(sReturnLevel.trim()));
         }
         catch (NumberFormatException nfe)
         {
            sReturnLevelScript = "'" + UIUtil.toJavaScript(sReturnLevel) + "'";
         }
      }
      // Stays 0 when aprv_act is missing or not an integer, which selects the default entry below.
      int iApprovalAction = 0;
      try
      {
         iApprovalAction = Integer.parseInt( sApprovalAction );
      }
      catch (Exception e)
      {
         // Nothing to do here, because the iApprovalAction was initialized above
      }

      Integer integerObject = null;
      String element = null;
      String sTitleVariable = null;
      String sRemarksVariable = null;

      // Uses the action as an index only when it falls inside the array. For example, aprv_act=2
      // with a four-entry array uses entry 2, while 0, negatives, 4 or more all fall back to entry
      // 0.
      if (iApprovalAction > 0 && iApprovalAction < ApprovalConstants.EC_COMMENTS_TITLE.length)
         sTitleVariable = ApprovalConstants.EC_COMMENTS_TITLE[iApprovalAction];
      else
         sTitleVariable = ApprovalConstants.EC_COMMENTS_TITLE[0];

      if (iApprovalAction > 0 && iApprovalAction < ApprovalConstants.EC_COMMENTS_REMARKS.length)
         sRemarksVariable = ApprovalConstants.EC_COMMENTS_REMARKS[iApprovalAction];
      else
         sRemarksVariable = ApprovalConstants.EC_COMMENTS_REMARKS[0];
         
      Hashtable rb;

      // find the resource bundle
      rb = (Hashtable)ResourceDirectory.lookup("approvals.approvalsNLS", jLocale);


out.write("\r\n\r\n<link rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\">\r\n<title>");
out.print(UIUtil.toHTML((String)rb.get(sTitleVariable)));
out.write("</title>\r\n<script Language=\"JavaScript\">\r\n\r\nfunction initializeState()\r\n{\r\n  parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n return true;\r\n}\r\n\r\nfunction getReturnLevel()\r\n{\r\n  return ");
out.print(sReturnLevelScript);
// limitTextArea counts the UTF-8 size of the comment: one byte up to 0x7F, two up to 0x7FF and
// three above. Once the count passes 254 it alerts and truncates to substring(0, i - 1). For
// example, with all two-byte characters the limit trips at i=127 (256 bytes), keeping 126
// characters, or 252 bytes.
out.write("\r\n}\r\n\r\n// Limit the size of the input from the textarea so it will not exceed the database fieldsize\r\nfunction limitTextArea() {\r\n      var oneByteMax = 0x007F;\r\n      var twoByteMax = 0x07FF;\r\n      var str = document.commentsForm.comments.value;\r\n      var byteSize = 0;\r\n      \r\n\r\n      for (i = 0; i < str.length; i++) {\r\n        byteSize++;\r\n        chr = str.charCodeAt(i);\r\n        if (chr > oneByteMax) byteSize = byteSize + 1;\r\n        if (chr > twoByteMax) byteSize = byteSize + 1;\r\n        if(byteSize > 254)\r\n        {\r\n          //  field is too long... chop it down\r\n          parent.alertDialog('");
out.print(UIUtil.toJavaScript((String)rb.get("commentsError")));
out.write("');\r\n          document.commentsForm.comments.value = document.commentsForm.comments.value.substring(0, i - 1);\r\n          break;\r\n        }\r\n      }\r\n}\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n<body ONLOAD=\"initializeState();\" class=\"content\">\r\n<h1>");
out.print(UIUtil.toHTML((String)rb.get(sTitleVariable)));
out.write("</h1>\r\n<p>");
out.print(UIUtil.toHTML((String)rb.get(sRemarksVariable)));
out.write("\r\n<p>\r\n<form Name=\"commentsForm\" ACTION=\"HandleApprovals\" METHOD=\"POST\" id=\"commentsForm\">\r\n<table id=\"approval_rejection_comment_dialog_Table_1\">\r\n    <tr><td ALIGN=\"LEFT\" id=\"approval_rejection_comment_dialog_TableCell_1\"><label for=\"comments1\">");
out.print(UIUtil.toHTML((String)rb.get("commentsLabel")));
out.write("</label></td></tr>\r\n    <tr><td id=\"approval_rejection_comment_dialog_TableCell_2\"><textarea NAME=\"comments\" COLS=\"80\" ROWS=\"3\" onKeyUp=\"limitTextArea()\" onKeyDown=\"limitTextArea()\" id=\"comments1\"></textarea></td></tr>\r\n</table>\r\n    <input TYPE=\"HIDDEN\" NAME=\"aprv_act\" VALUE=\"");
// Each hidden field echoes its request parameter HTML-escaped, so the POST to HandleApprovals
// carries the same action and ids. A missing parameter is printed by JspWriter as the text null.
out.print(sApprovalAction == null ? null : UIUtil.toHTML(sApprovalAction));
out.write("\" id=\"approval_rejection_comment_dialog_FormInput_aprv_act_In_commentsForm_1\">\r\n    <input TYPE=\"HIDDEN\" NAME=\"aprv_ids\" VALUE=\"");
out.print(sApprovalIds == null ? null : UIUtil.toHTML(sApprovalIds));
out.write("\" id=\"approval_rejection_comment_dialog_FormInput_aprv_ids_In_commentsForm_1\">\r\n    <input TYPE=\"HIDDEN\" NAME=\"viewtask\" VALUE=\"NewDynamicListView\" id=\"approval_rejection_comment_dialog_FormInput_viewtask_In_commentsForm_1\">\r\n    <input TYPE=\"HIDDEN\" NAME=\"ActionXMLFile\" VALUE=\"");
out.print(sActionXMLFile == null ? null : UIUtil.toHTML(sActionXMLFile));
out.write("\" id=\"approval_rejection_comment_dialog_FormInput_ActionXMLFile_In_commentsForm_1\">\r\n    <input TYPE=\"HIDDEN\" NAME=\"cmd\" VALUE=\"");
out.print(s_cmd == null ? null : UIUtil.toHTML(s_cmd));
// The focus script follows the form so that the textarea already exists when it runs.
out.write("\" id=\"approval_rejection_comment_dialog_FormInput_cmd_In_commentsForm_1\">\r\n</form>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!--\r\ndocument.commentsForm.comments.focus();\r\n// -->\r\n\r\n</script>\r\n</body>\r\n</html>\r\n\r\n");
 }
catch (Exception e)
{
  // Part of the page may already have been written into the buffer before this error display is
  // produced.
  ExceptionHandler.displayJspException(request, response, e);
}

out.write("\r\n\r\n");
    } catch (Throwable t) {
      // Discards buffered partial output so the page context's exception handling starts from an
      // empty buffer; an unbuffered writer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers still on the stack, whether the page finished or failed.
      while(!_jspx_main_tags.empty())
      	((Tag) _jspx_main_tags.pop()).release();
      // Returns the page context to the factory. The null check covers a failure before the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
