/*
 * Renders the administrator form for broadcasting a message to stores by state and to extra
 * recipients. Each request reads the command context's locale, loads that locale's text table,
 * reads the form parameters and fills in defaults, then writes the HTML page with its inline
 * script. In the browser, the script keeps each store-state checkbox's value in step with its
 * checked state and validates the form on send. It then posts the fields, plus numbered target
 * store states, to the broadcast command through the enclosing frame set. Labels and echoed values
 * are HTML- or JavaScript-escaped before output.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.store.util.StoreConstants;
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

public class _BroadcastAdmin extends HttpJspBase
{

    static final String fHeader = "";

  
    /**
     * Shared by all instances; it is set on the first request, so later requests skip the init
     * hook.
     */
    private static boolean _jspx_inited = false;
    
    public final void _jspx_init() throws JspException {}
    
    /**
     * Builds the whole response in one pass; anything thrown while writing is caught below and
     * handed to the page context's error handling rather than propagated.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
    {
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	_BroadcastAdmin page = this;
	Stack _jspx_tagStack = new Stack();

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
	    // Requests no session, an 8192-character buffer and autoflush, so output stays buffered
	    // and headers can still change until that much has been written.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    out = pageContext.getOut();

	
	out.write("<!--********************************************************************\r\n*-------------------------------------------------------------------\r\n* Licensed Materials - Property of IBM\r\n*\r\n* WebSphere Commerce\r\n*\r\n* (c) Copyright IBM Corp. 2000, 2002\r\n*\r\n* US Government Users Restricted Rights - Use, duplication or\r\n* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n*\r\n*-------------------------------------------------------------------\r\n*-->\r\n");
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
	// Replaces the ISO-8859-1 content type set earlier; this still takes effect because only a
	// short header comment and blank lines are buffered so far and the response is not yet
	// committed.
	response.setContentType("text/html;charset=UTF-8");
	out.write("\r\n");
	response.setHeader("Pragma","No-cache");
	out.write("\r\n");
	response.setDateHeader("Expires",0);
	out.write("\r\n");
	response.setHeader("Cache-Control","no-cache");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");
	out.write("\r\n");
	
    Locale cmdLoc;
    // The CommandContext request attribute is required; if it is absent, getLocale throws a
    // NullPointerException, which the catch block passes to the page's error handling.
    CommandContext commandContext = (CommandContext) (request.getAttribute("CommandContext"));
    cmdLoc = commandContext.getLocale();
	// Message table keyed by name; the title, labels and script alert texts all come from it.
	Hashtable admConfNLS = (Hashtable)ResourceDirectory.lookup("store.BroadcastAdminNLS", cmdLoc);

	// Each parameter may be null, as on the first visit when the form has not yet been posted.
	JSPHelper helper = new JSPHelper(request);
	String sender = helper.getParameter("sender");
	String openStores = helper.getParameter("openStores");
	String closedStores = helper.getParameter("closedStores");
	String suspendedStores = helper.getParameter("suspendedStores");
	String recipient = helper.getParameter("recipient");
	String subject = helper.getParameter("subject");
	String messageContent = helper.getParameter("messageContent");
	
	if (sender == null) {
		sender = "";
	}
	
	// default open store, closed store, and suspended store to checked only if all parameter are null
	if ((openStores == null) && (closedStores == null) && (suspendedStores == null)){
		// Example: a first visit with no flags gives "1","1","1", so all three boxes start
		// checked; a request carrying only openStores=1 gives "1","0","0".
		openStores = "1";
		closedStores = "1";
		suspendedStores = "1";
	}else{
		// When any one flag is present the form is being redisplayed, so an absent flag stands for
		// an unchecked box.
		if (openStores == null){
			openStores = "0";
		}
		if (closedStores == null){
			closedStores = "0";
		}
		if (suspendedStores == null){
			suspendedStores = "0";
		}
	}

	// The text fields default to empty so the value attributes and the textarea render blank
	// rather than the word null.
	if (recipient == null) {
		recipient = "";
	}

	if (subject == null) {
		subject = "";
	}

	if (messageContent == null) {
		messageContent = "";
	}

	out.write("\r\n\r\n\r\n<html>\r\n  <head>  \r\n    <link rel=stylesheet href=\"");
	out.print( UIUtil.getCSSFile(cmdLoc) );
	out.write("\" type=\"text/css\">\r\n    \r\n    <title>");
	// Unlike the other labels this one calls toString, so a missing broadcastAdmin key throws here
	// before the rest of the page is written.
	out.print( UIUtil.toHTML( admConfNLS.get("broadcastAdmin").toString()) );
	// initializeCheckBoxes reads the value attributes written below and toggleCheckBox rewrites
	// them as "1" or "0". validateLength asks for confirmation only when the UTF-8 byte length
	// equals the limit exactly, and returns false if the user declines.
	out.write("</title>   \r\n    <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n    <script src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n\r\n\r\n\t<script>\r\n\tfunction initializeState() {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\r\n\tfunction initializeCheckBoxes() {\r\n\t\tif (document.sendForm.openStores.value == \"1\")\r\n\t\t\tdocument.sendForm.openStores.checked = true;\r\n\t\tif (document.sendForm.closedStores.value == \"1\")\r\n\t\t\tdocument.sendForm.closedStores.checked = true;\r\n\t\tif (document.sendForm.suspendedStores.value == \"1\")\r\n\t\t\tdocument.sendForm.suspendedStores.checked = true;\r\n\t}\r\n\r\n\r\n\tfunction toggleCheckBox(name) {\r\n      \t\tvar isChecked = document.sendForm[name].checked;\r\n      \t\t\r\n      \t\tif (isChecked) {\r\n      \t\t\tdocument.sendForm[name].value = \"1\";\r\n\t\t} else {\r\n\t\t\tdocument.sendForm[name].value = \"0\";\r\n\t\t}\r\n\t}\r\n\t\r\n\tfunction validateLength(value, maxlength, errorMsg) {\r\n\t\tif (utf8StringByteLength(value) == maxlength) {\r\n\t\t\tif (confirmDialog(errorMsg)) {\r\n\t\t\t\treturn true;\r\n\t\t\t} else {\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction send() {\r\n\t\tvalidationOK = true;\r\n\t\t\r\n\t\tvar lengthErrorMsg = \"");
	// The length message carries a %1 placeholder, which send replaces with the label of the field
	// being checked.
	out.print( UIUtil.toJavaScript(admConfNLS.get("invalidLength")) );
	// The send is refused with an alert when the extra-recipient box is empty and all three
	// store-state flags are "0".
	out.write("\";\r\n\t\t\r\n\t\t// make sure there is some kind of recipients\r\n\t\tif ( (document.sendForm.recipient.value == \"\") && \r\n\t\t\t\t(document.sendForm.openStores.value == \"0\") &&\r\n\t\t\t\t(document.sendForm.closedStores.value == \"0\") &&\r\n\t\t\t\t(document.sendForm.suspendedStores.value == \"0\") ) {\r\n\t\t\talertDialog(\"");
	out.print( UIUtil.toJavaScript(admConfNLS.get("recipientsEmpty")) );
	out.write("\");\r\n\t\t\tvalidationOK = false;\r\n\t\t}\r\n\t\t\r\n\t\tif (document.sendForm.sender.value != \"\") {\r\n\t\t\tvar senderError = lengthErrorMsg;\r\n\t\t\tif (!validateLength(document.sendForm.sender.value, 254, senderError.replace(/%1/, \"");
	out.print( UIUtil.toJavaScript(admConfNLS.get("sender")) );
	out.write("\"))) {\r\n\t\t\t\tvalidationOK = false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tif (document.sendForm.subject.value != \"\") {\r\n\t\t\tvar subjectError = lengthErrorMsg;\r\n\t\t\tif (!validateLength(document.sendForm.subject.value, 254, subjectError.replace(/%1/, \"");
	out.print( UIUtil.toJavaScript(admConfNLS.get("subject")) );
	out.write("\"))) {\r\n\t\t\t\tvalidationOK = false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t// make sure messageContent is not blank\r\n\t\tif (document.sendForm.messageContent.value == \"\") {\r\n\t\t\talertDialog(\"");
	out.print( UIUtil.toJavaScript(admConfNLS.get("messageContentEmpty")) );
	out.write("\");\r\n\t\t\tvalidationOK = false;\r\n\t\t}\r\n\t\t\r\n\t\tif (validationOK) {\r\n\t\t\tURLParam = new Object();\r\n\t\t\tURLParam[\"");
	out.print( "URL");
	// The return view URL carries messageContent and recipient as empty parameters.
	out.write("\"] = \"BroadcastAdminRedirect?");
	out.print( "messageContent");
	out.write("=&");
	out.print( "recipient");
	out.write("=\";\r\n\t\t\tURLParam[\"");
	out.print( "errorViewName");
	out.write("\"] = \"BroadcastAdminRedirect\";\r\n\t\t\tURLParam[\"");
	out.print( "hostingMode");
	out.write("\"] = \"");
	out.print( "1" );
	// The command URL is relative to the web server root, while the two script files above are
	// loaded from the /wcs path.
	out.write("\";\r\n\r\n\t\t\tvar url = \"/webapp/wcs/tools/servlet/AdminBroadcastMessage?\";\r\n\t\t\tURLParam[\"");
	out.print( "messageContent" );
	out.write("\"] = document.sendForm.messageContent.value;\r\n\t\t\tURLParam[\"");
	out.print( "recipient" );
	out.write("\"] = document.sendForm.recipient.value;\r\n\t\t\tURLParam[\"");
	out.print( "sender" );
	out.write("\"] = document.sendForm.sender.value;\r\n\t\t\tURLParam[\"");
	out.print( "subject" );
	// counter starts at 1 and increases only for checked states, so the keys stay consecutive; for
	// example, open and suspended checked give targetStoreState_1 as the open status and
	// targetStoreState_2 as the suspend status.
	out.write("\"] = document.sendForm.subject.value;\r\n\t\t\t\r\n\t\t\tcounter = 1;\r\n\t\t\tif (document.sendForm.openStores.value == \"1\") {\r\n\t\t\t\tURLParam[\"");
	out.print( "targetStoreState" );
	out.write("\" + \"_\" + counter] = \"");
	out.print( StoreConstants.STATUS_OPEN.toString() );
	out.write("\";\r\n\t\t\t\tcounter++;\r\n\t\t\t}\r\n\t\t\tif (document.sendForm.closedStores.value == \"1\") {\r\n\t\t\t\tURLParam[\"");
	out.print( "targetStoreState" );
	out.write("\" + \"_\" + counter] = \"");
	out.print( StoreConstants.STATUS_CLOSE.toString() );
	out.write("\";\r\n\t\t\t\tcounter++;\r\n\t\t\t}\r\n\t\t\tif (document.sendForm.suspendedStores.value == \"1\") {\r\n\t\t\t\tURLParam[\"");
	out.print( "targetStoreState" );
	out.write("\" + \"_\" + counter] = \"");
	out.print( StoreConstants.STATUS_SUSPEND.toString() );
	// The raw flags are also posted so the redisplayed page can restore the same boxes. The frame
	// is marked not loaded before the main frame's submitForm posts, and initializeState marks it
	// loaded again on the next page.
	out.write("\";\r\n\t\t\t\tcounter++;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\t//send data for easy retrieving\r\n\t\t\tURLParam[\"openStores\"] = document.sendForm.openStores.value;\r\n\t\t\tURLParam[\"closedStores\"] = document.sendForm.closedStores.value;\r\n\t\t\tURLParam[\"suspendedStores\"] = document.sendForm.suspendedStores.value;\r\n\t\t\t\t\t\t\r\n\t\t\tparent.setContentFrameLoaded(false);\r\n\t\t\ttop.mccmain.submitForm(url,URLParam);\r\n      \t\t\ttop.refreshBCT();\r\n\t\t\t\r\n\t\t\t//document.sendForm.submit();\r\n\t\t}\r\n\t}\r\n\t</script>\r\n\t\r\n  </head>\r\n\r\n  <body class=content onload=\"initializeState();\">\r\n  <h1>");
	out.print( UIUtil.toHTML((String) admConfNLS.get("broadcastAdminTitle")) );
	out.write("</h1>\r\n  <p>");
	out.print( UIUtil.toHTML((String) admConfNLS.get("broadcastDescription")) );
	out.write("    \r\n\r\n    <form name=\"sendForm\"\r\n          method=\"post\" >\r\n\r\n\t<table border=0 cellpadding=0 cellspacing=0>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"WCBroadcastAdmin_sender\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("sender")) );
	out.write("</label><br />\r\n          </td>\r\n\t</tr>\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"text\" name=\"sender\" id=\"WCBroadcastAdmin_sender\" size=50 maxlength=254 value=\"");
	// Request values echoed into attributes are HTML-escaped so quotes or angle brackets cannot
	// break the markup.
	out.print( UIUtil.toHTML(sender) );
	out.write("\"><br /><br />\r\n          </td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
	out.print( UIUtil.toHTML((String) admConfNLS.get("recipients")) );
	out.write("</label><br />\r\n          </td>\r\n\t</tr>\r\n\t<tr>\r\n\t  <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"checkbox\" name=\"openStores\" id=\"WCBroadcastAdmin_openStores\" value=\"");
	// This value attribute holds the "1" or "0" flag that initializeCheckBoxes turns into the
	// checked state.
	out.print( UIUtil.toHTML(openStores) );
	out.write("\" onClick=\"toggleCheckBox(this.name)\"><label for=\"WCBroadcastAdmin_openStores\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("openStores")) );
	out.write("</label>\r\n          </td>\r\n\t</tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"checkbox\" name=\"closedStores\" id=\"WCBroadcastAdmin_closedStores\" value=\"");
	out.print( UIUtil.toHTML(closedStores) );
	out.write("\" onClick=\"toggleCheckBox(this.name)\"><label for=\"WCBroadcastAdmin_closedStores\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("closedStores")) );
	out.write("</label>\r\n          </td>\r\n\t</tr>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"checkbox\" name=\"suspendedStores\" id=\"WCBroadcastAdmin_suspendedStores\" value=\"");
	out.print( UIUtil.toHTML(suspendedStores) );
	out.write("\" onClick=\"toggleCheckBox(this.name)\"><label for=\"WCBroadcastAdmin_suspendedStores\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("suspendedStores")) );
	// This script runs during parsing, once all three checkboxes exist, so their checked state is
	// set before the page finishes loading.
	out.write("</label><BR><BR>\r\n          </td>\r\n\t</tr>\r\n\t<script>\r\n\tinitializeCheckBoxes();\r\n\t</script>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"WCBroadcastAdmin_recipient\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("additionalRecipients")) );
	out.write("</label><br />\r\n          </td>\r\n\t</tr>\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"text\" name=\"recipient\" id=\"WCBroadcastAdmin_recipient\" size=50 maxlength=10000000000 value=\"");
	out.print( UIUtil.toHTML(recipient) );
	out.write("\"><br /><br />\r\n          </td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"WCBroadcastAdmin_subject\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("subject")) );
	out.write("</label><br />\r\n          </td>\r\n\t</tr>\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"text\" name=\"subject\" id=\"WCBroadcastAdmin_subject\" size=50 maxlength=254 value=\"");
	out.print( UIUtil.toHTML(subject) );
	out.write("\"><br /><br />\r\n          </td>\r\n        </tr>\r\n        \r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <label for=\"WCBroadcastAdmin_messageContent\">");
	out.print( UIUtil.toHTML((String) admConfNLS.get("messageContent")) );
	out.write("</label><br />\r\n          </td>\r\n\t</tr>\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <textarea name=\"messageContent\" id=\"WCBroadcastAdmin_messageContent\" rows=8 cols=100 WRAP=on>");
	// The message body is escaped as well, since it is placed as textarea content.
	out.print( UIUtil.toHTML(messageContent) );
	out.write("</textarea>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </form>\r\n  </body>\r\n</html>\r\n");
	
    } catch (Throwable t) {
	// Discards buffered partial HTML so an error response does not follow half a page; this is
	// done only when the writer has a buffer.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs on both success and failure: it releases any tag handlers left on the stack, then
        // returns the page context to the factory.
        while (!_jspx_tagStack.empty()) {
            ((Tag) _jspx_tagStack.pop()).release();
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}

}
