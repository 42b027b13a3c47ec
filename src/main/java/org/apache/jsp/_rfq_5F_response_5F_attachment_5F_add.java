/*
 * Renders the panel for adding a file attachment to an RFQ response. _jspService sets no-cache
 * headers, picks the locale from the request's CommandContext, loads the rfq.rfqNLS text table and
 * writes an XHTML page with a multipart upload form. The page's script checks the chosen file
 * name, builds an attachment record numbered one past the list held by the top frame, and hands it
 * back under the key anAttachment. The requestId and responseId parameters travel through the form
 * as hidden fields after passing through escapeAttribute.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _rfq_5F_response_5F_attachment_5F_add extends HttpJspBase {
	static final String fHeader = "";

	/**
	 * Shared by every request to this servlet class; it is checked again under the instance lock
	 * so that only the first thread to get in runs _jspx_init.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	// Escapes a value for output inside a double-quoted HTML attribute.
	private static String escapeAttribute(String value) {
		// The buffer starts at the input length and grows for each escaped character; a non-null
		// value is required, and both callers check for null first.
		StringBuffer buffer = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each input character is examined once, so an ampersand produced by an earlier
			// replacement is never escaped a second time; for example the input a"b&c becomes
			// a&quot;b&amp;c.
			switch (c) {
				case '&': buffer.append("&amp;"); break;
				case '<': buffer.append("&lt;"); break;
				case '>': buffer.append("&gt;"); break;
				case '"': buffer.append("&quot;"); break;
				case '\'': buffer.append("&#39;"); break;
				default: buffer.append(c);
			}
		}
		return buffer.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String _value = null;
		Stack tagStack = new Stack();
 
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
			response.setContentType( "text/html;charset=ISO-8859-1");
			// Asks for no session, an 8192-byte buffer and auto-flush; that buffer is what lets
			// the catch block throw away partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();

out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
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
 
        response.setContentType("text/html;charset=UTF-8");
    
out.write("\r\n");
// Together with the two headers below, marks the response as already expired and not cacheable, so
// each opening of the panel fetches fresh text and parameters.
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");
 
    // The CommandContext attribute may be absent and its locale may be null; in either case the
    // page falls back to en_US.
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    Locale jLocale = null;

    if (commandContext != null) {
      
        jLocale = commandContext.getLocale();
       
    }
   
	if (jLocale == null) jLocale = new Locale("en", "US");

    // Every label and message on the page comes from this locale-specific table; a missing key is
    // written by out.print as the text null.
    Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", jLocale);   
    JSPHelper jspHelper = new JSPHelper(request);
    // Either parameter may be missing, and then its hidden field is left out of the form.
    String requestId = jspHelper.getParameter("requestId");
    String responseId = jspHelper.getParameter("responseId");


out.write(" \r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head> \r\n<link rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(jLocale));
out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script>\r\nvar msgMandatoryField = '");
// toJavaScript is used here because these two messages are placed inside single-quoted script
// string literals.
out.print( UIUtil.toJavaScript((String)rfqNLS.get("msgEmptyResponseValue")) );
out.write("';\r\nvar msgInvalidSize = '");
out.print( UIUtil.toJavaScript((String)rfqNLS.get("msgInvalidSize254")) );
// savePanelData keeps its check result in VPDResult so that validatePanelData, called on its own,
// returns the same answer. A new record gets identity n + 1, so with three attachments already in
// the list it gets 4; its id and size stay null and all four flags are written as 0.
out.write("';\r\nvar allAttachments = new Object();\r\nallAttachments = top.getData(\"allAttachments\",1);\r\nvar VPDResult;\r\nfunction initializeState() {\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\nfunction loadPanelData() {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\nfunction retrievePanelData() {\r\n\treturn;\r\n}\r\nfunction savePanelData() {\r\n\tVPDResult = validatePanelData0();\r\n\tif (!VPDResult) { return; }\r\n\tvar form = document.rfqAttachmentForm;\r\n\tvar n = allAttachments.length;\r\n    rfqAttachment = new Object();\r\n    rfqAttachment.identity = n + 1;\r\n    rfqAttachment.attachmentId = null;\r\n    rfqAttachment.attachFilename = form.filename.value;\r\n    rfqAttachment.attachDescription = form.");
out.print( "attachDescription" );
out.write(".value;\r\n    rfqAttachment.attachFilesize = null;\r\n    rfqAttachment.attachCopyFromRequest = \"");
out.print( "0" );
out.write("\";\r\n    rfqAttachment.attachOrigFromResponse = \"");
out.print( "0" );
out.write("\";\r\n    rfqAttachment.attachMarkForDelete = \"");
out.print( "0" );
out.write("\";\r\n    rfqAttachment.attachUpdateDesc = \"");
out.print( "0" );
out.write("\";\r\n    top.sendBackData(rfqAttachment,\"anAttachment\");\r\n}\r\nfunction validatePanelData() {\r\n\treturn VPDResult;\r\n}\r\nfunction validatePanelData0() {\r\n\tvar form=document.rfqAttachmentForm;\r\n\tif (isInputStringEmpty(form.filename.value)) {\r\n\t    reprompt(form.filename, msgMandatoryField);\r\n\t    return false;\r\n\t}\r\n\tif (!isValidUTF8length(form.filename.value,254)) {\r\n\t    reprompt(form.filename, msgInvalidSize);\r\n\t    return false;\r\n\t}\t\r\n    return true;\r\n}\r\n</script>\r\n</head>\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n<h1>");
out.print(rfqNLS.get("addrfqattachment") );
out.write(" </h1>\r\n");
out.print(rfqNLS.get("instruction_Attachment_new") );
// The form posts the file as multipart data to RFQResponseAttachmentUpload and shows the reply in
// the NAVIGATION frame; the hidden XMLFile and refcmd fields carry fixed values to that handler.
out.write("\r\n\r\n<form enctype=\"multipart/form-data\" method=\"post\" name=\"rfqAttachmentForm\" action=\"RFQResponseAttachmentUpload\" target=\"NAVIGATION\">\r\n<p><table cols=2>\r\n<input type=\"hidden\" name=\"XMLFile\" value=\"rfq.rfqResponseAttachmentAdd\">\r\n<input type=\"hidden\" name=\"refcmd\" value=\"RFQResponseAttachmentUploadCmd\">\r\n");
// The id comes straight from the request and is placed inside a quoted attribute, hence the
// escaping; a null id produces no field at all rather than an empty one.
if (requestId != null) {

out.write("\r\n<input type=\"hidden\" name=\"");
out.print( "request_id" );
out.write("\" value=\"");
out.print( escapeAttribute(requestId));
out.write("\">\r\n");
}

if (responseId != null) {

out.write("\r\n<input type=\"hidden\" name=\"");
out.print( "response_id" );
out.write("\" value=\"");
out.print( escapeAttribute(responseId) );
out.write("\">\r\n");
}

// The textarea's name must match form.attachDescription read in savePanelData, and the file
// input's name filename is the field that validatePanelData0 checks for emptiness and a 254-byte
// UTF-8 limit.
out.write("\r\n    <tr>\r\n        <td>\r\n            <label for=\"attachDesc\">\r\n            ");
out.print(rfqNLS.get("description") );
out.write("<br>\r\n            </label>\r\n            <textarea name=\"");
out.print( "attachDescription" );
out.write("\" id=\"attachDesc\" cols=50 rows=5></textarea>\r\n\t</td>\r\n    </tr>\r\n\r\n    <tr>\r\n        <td>\r\n            <label for=\"attachFile\">\r\n\t    <br>");
out.print(rfqNLS.get("filename") );
out.write("<br>\r\n\t    </label>\r\n            <input type=\"file\" name=\"filename\" id=\"attachFile\" size=50>\r\n            <input type=\"reset\" name=\"Clear\" value='");
out.print(rfqNLS.get("rfqclear"));
// This closing script runs while the page is parsed, before onload fires, so the parent frame is
// told the content is loaded here and again by loadPanelData.
out.write("'>\r\n\t</td>\r\n    </tr>\r\n</table>\r\n</form>\r\n<script>\r\n    initializeState();\r\n    retrievePanelData();\r\n</script>\r\n</body>\r\n</html>\r\n");
 
        } catch (Throwable t) {
			// Partial output is discarded only when the writer has a buffer, so whatever
			// handlePageException writes does not follow half a panel.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Releases any tag handlers still on the stack and then returns the page context to
			// the factory, whether rendering finished or failed.
			while (!tagStack.empty())
				((Tag)tagStack.pop()).release();
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
