/*
 * Builds the dialog page that assigns customer service representatives (CSRs) to a live-help
 * queue. The command context and the queueId request parameter feed a CCQueueDataBean, which is
 * activated and then looked up. When the queue is found, the page writes its details, a pair of
 * all-CSR radio buttons and two multi-select lists: assigned CSRs, and store CSRs not yet
 * assigned. It also writes inline script that reports the choices back as strings. When the queue
 * is not found, only a localized message is written. Any throwable clears the buffer and goes to
 * the page context, and the page context is always released.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.collaboration.livehelp.beans.CCQueueDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _CCAssignQueueDialog extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

	/**
	 * Written as is into the page head, right after the opening head tag, on every request.
	 */
	static final String fHeader   = "";

/**
 * Static, so one-time initialisation is shared by every instance in the class loader; it is set
 * only after _jspx_init returns.
 */
private static boolean _jspx_inited = false;

/**
 * Empty init hook, run at most once before the first page output.
 */
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}

  /**
   * Writes the whole response in one pass: caching headers, then head and script, then either the
   * assignment form or the not-found message.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response) throws java.io.IOException, ServletException {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    java.util.Stack tagStack = new java.util.Stack();
    String  _value = null;
    try {
      // The outer check skips locking once initialised; the inner check, under the lock, stops a
      // second waiting thread from running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // The later UTF-8 setContentType replaces this charset; only line breaks have gone into the
      // 8192-byte buffer by then, so the response is not yet committed.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments mean no error page URL, no session, an 8192-byte buffer and autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");


    /**
     * @Title CCAssignQueueDialog
     */

	
      response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
 
	// These three headers and the expiry at time 0, which is already in the past, keep browsers
	// and proxies from caching the dialog, so each open shows current assignments.
	response.setHeader("Pragma", "No-cache"); 
out.write("\r\n");
 
	response.setDateHeader("Expires", 0); 
out.write("\r\n");
 
	response.setHeader("Cache-Control", "no-cache"); 
out.write("\r\n");
out.write("\r\n");
	 
	// If the attribute is missing, the getStoreId call below throws, and the catch block hands
	// that to handlePageException.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	JSPHelper jspHelper = new JSPHelper(request);
	String storeId = commandContext.getStoreId().toString();
	// May be null when the parameter is absent; the bean is then activated with a null id.
	String queueId = jspHelper.getParameter("queueId");
	String languageId = commandContext.getLanguageId().toString();
	Locale locale = commandContext.getLocale();
	// All localized labels and messages below are read from this table by key for the request's
	// locale.
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("livehelp.liveHelpNLS", locale);
	CCQueueDataBean queueBean = new CCQueueDataBean();
	queueBean.setQueueId(queueId);
	// The bean must be activated before findCCQueue and the getters below are used.
	DataBeanManager.activate(queueBean, request); 
	Vector messageList = new Vector();
	Vector errorList = new Vector();
	String errorString;
	String messageString ="";
	String displayString ="";
	String fromPage ="";
	// Prefix for the URLs of the two shared script files included in the head.
	String webPrefix = UIUtil.getWebPrefix(request);
	
out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
out.print(fHeader); 

out.write("\r\n<style type='text/css'>\r\n.selectWidth {\r\n\twidth: 400px;\r\n}\r\n</style>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale)); 
out.write("\"\r\n\ttype=\"text/css\" />\r\n\r\n<title>");
out.print((String)nls.get("assignCCQueueDialogTitle")); 
out.write("</title>\r\n\r\n<script language=\"JavaScript\"\r\n\tsrc=\"");
out.print(webPrefix); 
out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\"\r\n\tsrc=\"");
out.print(webPrefix); 
// On load, the list is hidden when the first (all CSRs) radio is checked. The starting radio value
// is saved in origAllCSR so the cancel check can detect a change.
out.write("javascript/tools/common/SwapList.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n \r\n var bChanged=false;\r\n var origAllCSR=\"\";\r\n \r\n/**\r\n * hides CSR list on the page\r\n */\r\nfunction hideCSRList()\r\n{\r\n\tdocument.all[\"CSRList\"].style.display = \"none\";\r\n}\r\n\r\n/**\r\n * displays CSR list on the page\r\n */\r\nfunction showCSRList()\r\n{\r\n\tdocument.all[\"CSRList\"].style.display = \"block\";\r\n}\r\n\r\n/**\r\n * load page data.\r\n */\r\nfunction loadPanelData()\r\n {\r\n     if (CCQueueForm.");
out.print("allCSR"); 
out.write("[0].checked)\r\n \t\thideCSRList();\r\n \telse\r\n \t\tshowCSRList(); \r\n \t\t   \r\n\torigAllCSR=getAllCSR();\r\n\t\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n     \r\n }\r\n\r\n/**\r\n * validate input data\r\n */\r\nfunction validatePanelData()\r\n{\r\n  \tvar bReturn=false;\r\n\tbReturn=true;\r\n\treturn bReturn;\r\n}\r\n\r\n/**\r\n * returns OK confirmation message\r\n */\r\nfunction getOKConfirmationMsg()\r\n{\r\n  return \"");
// toJavaScript makes the localized text safe to sit inside a double-quoted script string.
out.print(UIUtil.toJavaScript((String)nls.get("assignCCQueueOKConfirmation"))); 
out.write("\"\r\n}\r\n\r\n/**\r\n * returns Cancel confirmation message\r\n */\r\nfunction getCancelConfirmationMsg()\r\n{\r\n  \r\n   \tvar sReturn=\"");
out.print(UIUtil.toJavaScript((String)nls.get("assignCCQueueCancelConfirmation"))); 
// The cancel prompt is dropped (empty string) only when no CSR was moved and the radio value
// equals its value at load.
out.write("\";\r\n \tif (bChanged==false && getAllCSR() ==origAllCSR) {\r\n \t\tsReturn= \"\";\r\n\t}\r\n \treturn sReturn;  \r\n}\r\n\r\n/**\r\n * returns error messages\r\n * @param Message message key returned by WCS command\r\n */\r\nfunction getErrorMsg(Message)\r\n{\r\n     if (Message == \"");
out.print("EC_CC_MSG_MISSING_STOREID"); 
// getErrorMsg maps each known message key to localized text, moves focus to a field for the
// name-related keys, and returns any unknown key as is.
out.write("\") {\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_MISSING_STOREID"))); 
out.write("\";\r\n     \t}\r\n     else if (Message == \"");
out.print("EC_CC_MSG_MISSING_LANGUAGEID"); 
out.write("\") {\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_MISSING_LANGUAGEID"))); 
out.write("\";\r\n     \t}\r\n     else if (Message == \"");
out.print("EC_CC_MSG_MISSING_QUEUEID"); 
out.write("\") {\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_MISSING_QUEUEID"))); 
out.write("\";\r\n     \t}\r\n     else if (Message == \"");
out.print("EC_CC_MSG_MISSING_QUEUENAME"); 
out.write("\") {\r\n     \tCCQueueForm.");
out.print("queueName"); 
out.write(".focus();\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_MISSING_QUEUENAME"))); 
out.write("\";\r\n     \t}\r\n     else if (Message == \"");
out.print("EC_CC_MSG_BAD_QUEUEID"); 
out.write("\") {\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_BAD_QUEUEID"))); 
out.write("\";\r\n     \t}\r\n     else if (Message == \"");
out.print("EC_CC_MSG_QUEUE_DISPLAYNAME_DUPLICATE"); 
out.write("\") {\r\n     \tCCQueueForm.");
out.print("queueDisplayName"); 
out.write(".focus();\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_QUEUE_DISPLAYNAME_DUPLICATE"))); 
out.write("\";\r\n     \t}\r\n     else if (Message == \"");
out.print("EC_CC_MSG_QUEUE_NAME_DUPLICATE"); 
out.write("\") {\r\n     \tCCQueueForm.");
out.print("queueName"); 
out.write(".focus();\r\n     \treturn \"");
out.print(UIUtil.toJavaScript((String)nls.get("EC_CC_MSG_QUEUE_NAME_DUPLICATE"))); 
// Only in "0" mode are assigned values joined, each followed by a comma; users 101 and 102 give
// "101,102,". In "1" mode the result is empty.
out.write("\";\r\n     \t}\r\n     else {\r\n     \treturn Message;\r\n     \t}\r\n}\r\n\r\n/**\r\n * returns AssignedCSR string\r\n */\r\nfunction getAssignedCSRs()\r\n{\r\n \tvar sAssignedCSR=\"\";\r\n \tif (getAllCSR() == \"");
out.print("0"); 
out.write("\") {\r\n  \t\tfor(var i =0; i< CCQueueForm.AssignedList.length; i++) {\r\n \t\t\t\tsAssignedCSR=sAssignedCSR  + CCQueueForm.AssignedList[i].value + ',';\r\n \t\t}\r\n \t}\r\n   return sAssignedCSR;\r\n}\r\n\r\n/**\r\n * returns AllCSR option value\r\n */\r\nfunction getAllCSR()\r\n{\r\n\tif (CCQueueForm.");
out.print("allCSR"); 
// "1" means the first radio (all CSRs) is checked; otherwise "0".
out.write("[0].checked)\r\n  \t\treturn \"");
out.print("1"); 
out.write("\";\r\n\telse\r\n  \t\treturn \"");
out.print("0"); 
out.write("\";\r\n}\r\n\r\n/**\r\n * returns queue Id\r\n */\r\nfunction getQueueId()\r\n{\r\n  return CCQueueForm.");
out.print("queueId"); 
// Both list moves set bChanged, so the cancel prompt appears even if a move is later undone.
out.write(".value;\r\n}\r\n\r\n/**\r\n * removes selected CSR from assigned list\r\n */\r\nfunction removeFromList()\r\n{\r\n\tbChanged=true;\r\n\tmove(document.CCQueueForm.AssignedList, document.CCQueueForm.AllList);\r\n   \tupdateSloshBuckets(document.CCQueueForm.AssignedList, document.CCQueueForm.removeButton, document.CCQueueForm.AllList, document.CCQueueForm.addButton);\r\n}\r\n\r\n/**\r\n * adds selected CSR into assigned list\r\n */\r\nfunction addToList()\r\n{\r\n\tbChanged=true;\r\n\tmove(document.CCQueueForm.AllList, document.CCQueueForm.AssignedList);\r\n\tupdateSloshBuckets(document.CCQueueForm.AllList, document.CCQueueForm.addButton, document.CCQueueForm.AssignedList, document.CCQueueForm.removeButton);\r\n}\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueDialogLabel"))); 
out.write("</h1>\r\n");
 
// The whole form depends on the lookup; on false only the no-queue message below is written.
if (queueBean.findCCQueue()) {
// Loads language-dependent display name and description for languageId before they are read.
queueBean.refreshDisplayInformation(languageId);
String queueDescription = queueBean.getQueueDescription();
String queueDisplayName = queueBean.getQueueDisplayName();
// A null description becomes empty so toHTML at the description line always gets a string.
if (queueDescription == null) {
  queueDescription = "";
    }
  String allCSRs   = queueBean.getAllCSRs();
  Vector assignedCSRInformation = queueBean.getAssignedCSRInformation();
  Vector storeCSRInformation = queueBean.getStoreCSRInformation();
  // Null vectors become empty, so the filtering and option loops run zero times instead of
  // failing.
  if (storeCSRInformation == null) { 
  	storeCSRInformation = new Vector();
  }
  if (assignedCSRInformation == null) { 
  	assignedCSRInformation = new Vector();
  }
  String userId;
  // remove already assigned CSRs from the list of available store CSRs
  for (int i = 0; i < assignedCSRInformation.size(); i++) {
	userId =  (String)((Hashtable)assignedCSRInformation.get(i)).get("userId");
	 // Each assigned user is compared against every remaining store CSR, so duplicates of that
	 // user are all removed.
	 for (int j = 0; j < storeCSRInformation.size(); j++) {
		if (userId.equals((String)((Hashtable)storeCSRInformation.get(j)).get("userId"))) {
			// j-- keeps the element that slides into slot j from being skipped; with store
			// [u1,u2,u3] and u2 assigned, j goes 1 to 0 to 1, and u3 is checked next.
			storeCSRInformation.removeElementAt(j--);
		}
	}
}
  // request parameter is escaped before it is written into the page
  String queueIdHtml = queueId == null ? null : UIUtil.toHTML(queueId);
     

out.write("\r\n\r\n<p>");
out.print((String)nls.get("assignCCQueueDialogInstruction")); 
out.write("</p>\r\n\r\n<form name=\"CCQueueForm\" id=\"WC_CCAssignQueueDialog_Form_1\">\r\n\r\n<p>\r\n");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueDialogQueueIdInput"))); 
out.write(": ");
// The same escaped id also fills the hidden queueId input, which getQueueId reads back.
out.print(queueIdHtml); 
out.write("<br />\r\n");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueDialogQueueName"))); 
out.write(": ");
// The display name is escaped only when present.
out.print(queueDisplayName == null ? null : UIUtil.toHTML(queueDisplayName)); 
out.write("<br />\r\n");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueDialogQueueDescription"))); 
out.write(": ");
out.print(UIUtil.toHTML(queueDescription)); 
out.write("<br />\r\n<input name=\"");
out.print("queueId"); 
out.write("\" type=\"hidden\"\tvalue=\"");
out.print(queueIdHtml);  
out.write("\" /> <br />\r\n<br />\r\n");

  // Only the exact value "1" checks the all-CSRs radio; null or any other value checks the second
  // radio. Both branches write the same two radios with the same ids, and only the checked
  // attribute differs.
  if (allCSRs != null && allCSRs.equals("1")) {

out.write("\r\n<input name=\"");
out.print("allCSR"); 
out.write("\" id=\"WC_CCAssignQueueDialog_FormInput_1\"\r\n\ttype=\"radio\" value=\"");
out.print("1");  
out.write("\" onclick=\"javascript:hideCSRList();\" checked=\"checked\" /> \r\n\t<label for=\"WC_CCAssignQueueDialog_FormInput_1\"> ");
out.print(nls.get("assignCCQueueDialogQueueAllCSREnabledInput")); 
out.write(" </label><br />\r\n<input name=\"");
out.print("allCSR"); 
out.write("\" id=\"WC_CCAssignQueueDialog_FormInput_2\" type=\"radio\" value=\"");
out.print("0");  
out.write("\" onclick=\"javascript:showCSRList();\" /> \r\n\t<label for=\"WC_CCAssignQueueDialog_FormInput_2\"> ");
out.print(nls.get("assignCCQueueDialogQueueAllCSRDisabledInput")); 
out.write(" </label><br />\r\n");

  } else {

out.write(" \r\n<input name=\"");
out.print("allCSR"); 
out.write("\" id=\"WC_CCAssignQueueDialog_FormInput_1\" type=\"radio\" value=\"");
out.print("1");  
out.write("\"\tonclick=\"javascript:hideCSRList();\" /> \r\n\t<label for=\"WC_CCAssignQueueDialog_FormInput_1\"> ");
out.print(nls.get("assignCCQueueDialogQueueAllCSREnabledInput")); 
out.write(" </label><br />\r\n<input name=\"");
out.print("allCSR"); 
out.write("\" id=\"WC_CCAssignQueueDialog_FormInput_2\" type=\"radio\" value=\"");
out.print("0");  
out.write("\"\tonclick=\"javascript:showCSRList();\" checked=\"checked\" /> \r\n\t<label for=\"WC_CCAssignQueueDialog_FormInput_2\"> ");
out.print(nls.get("assignCCQueueDialogQueueAllCSRDisabledInput")); 
out.write(" </label><br />\r\n");

  }

// The CSR list starts hidden; loadPanelData shows it on body load when the second radio is
// checked.
out.write(" \r\n<br />\r\n\r\n</p>\r\n<div id=\"CSRList\" style=\"display: none\">\r\n<blockquote>\r\n\r\n<table style=\"margin-top: 30pt; margin-left: 5pt\" id=\"WC_CCAssignQueueDialog_Table_1\" >\r\n\t<tbody>\r\n\t\t<tr>\r\n\t\t\t<td valign=\"bottom\" class=\"selectWidth\" id=\"WC_CCAssignQueueDialog_TableCell_1\" >\r\n\t\t\t\t<label for=\"WC_CCAssignQueueDialog_FormInput_3\"> ");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueDialogQueueAssignedCSRInput"))); 
out.write("</label>\r\n\t\t\t</td>\r\n\t\t\t<td width=\"130px\" align=\"center\" id=\"WC_CCAssignQueueDialog_TableCell_2\">\r\n\t\t\t</td>\r\n\t\t\t<td valign=\"bottom\" class=\"selectWidth\" id=\"WC_CCAssignQueueDialog_TableCell_3\">\r\n\t\t\t\t<label for=\"WC_CCAssignQueueDialog_FormInput_4\"> ");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueDialogQueueAvailableCSRInput"))); 
out.write("</label>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td valign=\"bottom\" class=\"selectWidth\" id=\"WC_CCAssignQueueDialog_TableCell_4\">\r\n\t\t\t\t<select name=\"AssignedList\"\tid=\"WC_CCAssignQueueDialog_FormInput_3\" class='selectWidth' size='5' multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.CCQueueForm.removeButton, document.CCQueueForm.AllList, document.CCQueueForm.addButton);\">\r\n\t\t\t\t\t");
 
// Each option has the user id as its value and the logon id as its text. Only the logon id is
// HTML escaped. The closing </option> is written once after the loop, so every option but the
// last is closed by the start of the next one.
for (int i = 0; i < assignedCSRInformation.size(); i++) {
	Hashtable tableRow = (Hashtable)assignedCSRInformation.get(i);
	userId   = (String)tableRow.get("userId");   
	String logonId  = (String)tableRow.get("logonId");   

out.write("\r\n\t\t\t\t\t<option value=\"");
out.print(userId); 
out.write("\">");
out.print(logonId == null ? null : UIUtil.toHTML(logonId));  
}

// Both buttons start with the disabled class; the select onchange handlers pass them to
// updateSloshBuckets.
out.write("</option>\r\n\t\t\t\t</select>\r\n\t\t\t</td>\r\n\t\t\t<td width=\"130px\" align=\"center\" id=\"WC_CCAssignQueueDialog_TableCell_5\">\r\n\t\t\t\t<button type=\"button\" name=\"addButton\" class=\"disabled\"\tstyle=\"width: 120px\" onclick=\"addToList();\">");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueAddButton"))); 
out.write("</button><br />\r\n\t\t\t\t<button type=\"button\" name=\"removeButton\" class=\"disabled\" style=\"width: 120px\" onclick=\"removeFromList();\">");
out.print(UIUtil.toHTML((String)nls.get("assignCCQueueRemoveButton"))); 
out.write("</button><br />\r\n\t\t\t</td>\r\n\t\t\t<td valign=\"bottom\" class=\"selectWidth\" id=\"WC_CCAssignQueueDialog_TableCell_6\">\r\n\t\t\t\t<select name=\"AllList\" id=\"WC_CCAssignQueueDialog_FormInput_4\" class='selectWidth' size='5' multiple=\"multiple\" onchange=\"javascript:updateSloshBuckets(this, document.CCQueueForm.addButton, document.CCQueueForm.AssignedList, document.CCQueueForm.removeButton);\">\r\n\t\t\t\t\t");
 
// Built from store CSRs after assigned users were removed above, so at load a user appears in at
// most one list.
for (int i = 0; i < storeCSRInformation.size(); i++) {
	Hashtable tableRow = (Hashtable)storeCSRInformation.get(i);
	userId   = (String)tableRow.get("userId");   
	String logonId  = (String)tableRow.get("logonId");   

out.write("\r\n\t\t\t\t\t<option value=\"");
out.print(userId); 
out.write("\">");
out.print(logonId == null ? null : UIUtil.toHTML(logonId));  
}

// The closing tag written after the loop closes the last option, as in the assigned list.
out.write("</option>\r\n\t\t\t\t</select>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</tbody>\r\n</table>\r\n<br />\r\n<br />\r\n</blockquote>\r\n</div>\r\n<p></p>\r\n</form>\r\n");
} else {
 
out.write("\r\n<p>");
// Written without HTML escaping, like the instruction text.
out.print((String)nls.get("assignCCQueueDialogNoQueueMsg")); 
out.write("</p>\r\n");
 
}

out.write("\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered partial output is discarded first, so the failure page is not appended to half a
      // dialog.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Runs on success and on failure, returning the page context to the factory that created it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
