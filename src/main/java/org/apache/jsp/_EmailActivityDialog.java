/*
 * Renders an HTML dialog for creating or changing an email activity, with embedded JavaScript that
 * fills the form's selection lists and checks input in the browser. _jspService reads the
 * request's CommandContext for the locale and the localized text table. It then activates data
 * beans for the existing activity (only when emailActivityId is non-empty), the message templates,
 * the customer profiles, the outbound send-time configuration and the campaigns. The markup it
 * writes branches on what those beans hold. In the browser the dialog exchanges values with its
 * parent frame through parent.get and parent.put, so loadSavedData can restore what passParameters
 * stored before the segment summary dialog was opened. escapeHtml is applied only to the campaign
 * name echoed from the request.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.emarketing.beans.CustomerProfileDataBean;
import com.ibm.commerce.emarketing.beans.CustomerProfileDataBeanEntry;
import com.ibm.commerce.emarketing.beans.EmailActivityDataBean;
import com.ibm.commerce.emarketing.beans.EmailConfigurationTimeDataBean;
import com.ibm.commerce.emarketing.beans.EmailMessageDataBean;
import com.ibm.commerce.emarketing.beans.EmailMessageListDataBean;
import com.ibm.commerce.tools.campaigns.CampaignDataBean;
import com.ibm.commerce.tools.campaigns.CampaignListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose _jspService writes the whole dialog in one pass; apart from the init flag it keeps
 * no state in fields, so each request builds its beans afresh.
 */
public class _EmailActivityDialog extends HttpJspBase {

   static final String fHeader = "";
   /**
    * Static, so it is shared by every request and instance; it is flipped to true once, after
    * _jspx_init has run inside the double-checked block in _jspService.
    */
   private static boolean _jspx_inited = false;

  
	/**
	 * The body is empty, so the one-time initialisation step does nothing beyond letting
	 * _jspService set the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	// Escapes markup characters so request text can be shown inside HTML
	private static String escapeHtml(String text) {
		// Null input yields null, which JspWriter.print then writes as the text "null".
		if (text == null) {
			return null;
		}
		// Sized to the input length as a starting capacity; each escaped character adds several
		// characters, so the buffer may grow past it.
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each of the five markup characters is replaced by its entity and every other
			// character is copied unchanged; for example a"<b becomes a&quot;&lt;b.
			switch (c) {
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '&': escaped.append("&amp;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Writes the entire response; any Throwable raised inside the try goes to the page's exception
	 * handling, and the finally block releases tag handlers and the page context on both the
	 * normal and the failing path.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		// Holds custom tag handlers for the finally block to release, last in first out.
		Stack _jspxTagObjects = new Stack();


		try {
			// The unsynchronized read skips locking once initialisation is done; the second read
			// inside the lock keeps two threads that both saw false from both running _jspx_init.
			if (!_jspx_inited) {
				synchronized(this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// No error page URL, no session (false), an 8192-byte output buffer and autoflush
			// enabled; the catch block relies on that buffer to discard partial output before
			// handling an exception.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
out.write("<!--========================================================================== \r\n/*\r\n *-------------------------------------------------------------------\r\n * Licensed Materials - Property of IBM \r\n *\r\n * WebSphere Commerce\r\n *\r\n * (c) Copyright International Business Machines Corporation.2002,2003\r\n *     All rights reserved.\r\n *\r\n * US Government Users Restricted Rights - Use, duplication or\r\n * disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n *-------------------------------------------------------------------\r\n*/\r\n////////////////////////////////////////////////////////////////////////////////\r\n//\r\n// Change History\r\n//\r\n// YYMMDD    F/D#   WHO       Description\r\n//------------------------------------------------------------------------------\r\n//\r\n////////////////////////////////////////////////////////////////////////////////\r\n===========================================================================-->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\r\n");
out.write("\r\n");
out.write(" \r\n");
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
// Replaces the ISO-8859-1 content type set above with UTF-8 so the localized text can be encoded;
// it is set to the same value once more further down.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
// Together with the Expires and Cache-Control headers below, this tells the browser not to reuse a
// cached copy, so each opening of the dialog shows freshly activated bean data.
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
// An Expires date of 0 marks the response as already expired.
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<style type='text/css'>\r\n.selectWidth {\r\n\twidth: 375px;\r\n}\r\n</style>\r\n");
out.write("<!-- ========================================================================\r\n/*\r\n *-------------------------------------------------------------------\r\n * Licensed Materials - Property of IBM \r\n *\r\n * WebSphere Commerce\r\n *\r\n * (c) Copyright International Business Machines Corporation. 2002, 2003\r\n *     All rights reserved.\r\n *\r\n * US Government Users Restricted Rights - Use, duplication or\r\n * disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n *-------------------------------------------------------------------\r\n*/\r\n////////////////////////////////////////////////////////////////////////////////\r\n//\r\n// Change History\r\n//\r\n// YYMMDD    F/D#   WHO       Description\r\n//------------------------------------------------------------------------------\r\n//\r\n////////////////////////////////////////////////////////////////////////////////\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\r\n");
out.write("\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n\r\n");

	// When no CommandContext is present the page only logs a line, and nothing past the head
	// markup already written is produced for that request.
	CommandContext context = (CommandContext)request.getAttribute("CommandContext");
	Hashtable emailacNLS = null;
	if(context == null){
		System.out.println("Email Activity commandContext is null");
	} else {
		Object obj;
		// The lookup returns the localized text table for the context's locale; a null result is
		// logged and emailacNLS stays null.
		obj = ResourceDirectory.lookup("emailactivity.EmailActivityNLS", context.getLocale());
	
		if(obj != null){
			emailacNLS = (Hashtable) obj;
		} else {
			System.out.println("Email Activity resouces bundle is null");
		}
	
		Locale locale = context.getLocale();
		// Combines a no-cache meta tag with a stylesheet link whose file UIUtil picks for the
		// locale.
		String cssString = "<meta http-equiv='Cache-Control' content='no-cache'>" + "<link rel='stylesheet' href='" + UIUtil.getCSSFile(locale) + "'>";
out.write("\r\n");
out.print(cssString);
out.write("\r\n");
out.write("\r\n\r\n\r\n<title>");
out.print(emailacNLS.get("emailActivityDialogTitle"));
out.write("</title>\r\n");

	// Four request parameters drive the page: emailActivityId chooses change or create mode,
	// campaignId preselects a campaign in create mode, fromPanel equal to "campaign" replaces the
	// campaign list with the campaignName text.
	String emailActivityId = request.getParameter("emailActivityId");
	String campaignId = request.getParameter("campaignId");
	String fromPanel = request.getParameter("fromPanel");
	String campaignName = request.getParameter("campaignName");
	// Any non-empty id means change mode; for example "" gives create mode and "1005" gives change
	// mode, and in change mode the id must parse as an Integer, otherwise the
	// NumberFormatException reaches the catch block.
	boolean changeFlag = (emailActivityId.length() > 0)? true:false;
	
	EmailActivityDataBean emailActivity = null;
	
	//if this is a change request, fetch the current data
	if(changeFlag == true){
		emailActivity = new EmailActivityDataBean();
		emailActivity.setId(new Integer(emailActivityId));
		
		// Activation fills the bean for the given id; it runs only in change mode, so
		// emailActivity stays null in create mode, and every later use of it sits inside a
		// changeFlag branch.
		DataBeanManager.activate(emailActivity, request);
		
	}

	// Templates are loaded in both modes; a null array counts as zero templates, which later sends
	// the user back with the create-template alert.
	EmailMessageListDataBean emailList = new EmailMessageListDataBean();
	DataBeanManager.activate(emailList,request);
	
	EmailMessageDataBean[] eml = null;
	int emlLength = 0;
	eml = emailList.getEmailMessageList();
	if (eml != null) {
		emlLength = eml.length;
	}
	
	// cpBean supplies the member groups listed as customer profiles, timeBean the configured send
	// time and default reply-to, and campaignListBean the campaigns offered in the campaign list.
	CustomerProfileDataBean cpBean = new CustomerProfileDataBean();
	DataBeanManager.activate(cpBean,request);

	EmailConfigurationTimeDataBean timeBean = new EmailConfigurationTimeDataBean();
	DataBeanManager.activate(timeBean,request);

	CampaignListDataBean campaignListBean = new CampaignListDataBean();
	DataBeanManager.activate(campaignListBean,request);

	CampaignDataBean[] cl = null;
	int clLength = 0;
	// A null campaign array is treated as an empty list, so the campaign loops below run zero
	// times.
	cl = campaignListBean.getCampaignList();
	if (cl != null) {
		clLength = cl.length;
	}

// Start of the inline script; the server-side conditionals between the writes decide which
// JavaScript statements end up inside each function.
out.write("\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\n<!---- hide script from old browsers\r\nfunction showEmailActivitySuccessMessage()\r\n{\r\n    ");
// Picks the create or the modify confirmation text once, at render time, based on the mode.
if(changeFlag == false){
out.write("\r\n       alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityCreateSuccessConfirmation")));
out.write("\");\r\n    ");
}else{
out.write("\r\n       alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityModifySuccessConfirmation")));
out.write("\"); \r\n    ");
}
out.write("\r\n}\r\n\r\nfunction showCreateEmailActivityErrorMessage()\r\n{\r\n   alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityErrorCreate")));
out.write("\");\r\n}\r\n\r\nfunction showChangeEmailActivityErrorMessage()\r\n{\r\n    alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityErrorChange")));
out.write("\");\r\n}\r\n\r\n\r\nfunction loadPanelData()\r\n{\r\n    if (parent.setContentFrameLoaded){\r\n      parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    ");

	// These locals are filled only on some paths: hourStr, minuteStr and replyTo stay null when
	// the send time is not configured, and memberGroups and memGrpLength are set only in the final
	// else branch that populates the form.
	Vector memberGroups;
	int memGrpLength;
	String minuteStr = null;
	String hourStr = null; 
	String replyTo = null;
	Timestamp currentTime;
	
	// Splits the configured send time, a total minute count, into hours and remaining minutes; for
	// example 545 gives hr 545/60 = 9 and mi 545 - 540 = 5, printed as "09" and "05".
	if(timeBean.getIsConfigured() == true){
	
		int hr;
		int mi;
		
		int divideBy= 60;
		hr = 0;
		mi =0;
		// With no outbound time set, both parts stay 0 and the page shows 00:00.
		if(timeBean.getOutboundTime() != null){
	   		int tot_mi= ((Integer)timeBean.getOutboundTime()).intValue();
	     
	   		hr = tot_mi/divideBy;
	   		mi = tot_mi - (hr * divideBy);
		}
		// Values below 10 get a leading zero so hour and minute always print as two digits.
		if(hr < 10)
			hourStr = "0"+(String.valueOf(hr));
		else
			hourStr = String.valueOf(hr);
		if(mi < 10)
			minuteStr =  "0"+(String.valueOf(mi));
		else
			minuteStr = String.valueOf(mi);
		replyTo = (String)timeBean.getOutboundReplyTo();
	} else {
out.write("\r\n               \r\n               alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityConfigurationRequired")));
out.write("\");\r\n              parent.top.goBack();\r\n    \r\n       ");
}
	
	// Checked in order: no profiles in create mode, no profiles in change mode, then no templates;
	// only when both profiles and templates exist is the form populated, and each earlier branch
	// writes an alert followed by parent.top.goBack().
	if(cpBean.getMemberGroupLength() == 0 && changeFlag == false){
out.write("      \r\n         alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityCreateCustomerProfile")));
out.write("\");\r\n         parent.top.goBack();\r\n     ");
} else if(cpBean.getMemberGroupLength() == 0 && changeFlag == true){
out.write("\r\n         alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("CustomerProfileNoneInChange")));
out.write("\");  \r\n         parent.top.goBack();\r\n      ");
} else if(emlLength == 0){
out.write("\r\n         alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityCreateMessageTemplate")));
out.write("\");  \r\n         parent.top.goBack();\r\n     ");
}
	else{
	// memberGroups holds CustomerProfileDataBeanEntry items; the bean's reported length, not the
	// vector's size, bounds every loop over it.
	memberGroups = cpBean.getAllMemberGroups();
	memGrpLength = cpBean.getMemberGroupLength();
out.write("\r\n \r\n     \r\n    ");
// In change mode the activity's current choice in each list is written as option 0 and selected,
// and the remaining choices are appended after it so none appears twice.
if(changeFlag == true){
out.write("\r\n                document.emailActivityForm.Name.value = \"");
out.print(UIUtil.toJavaScript(emailActivity.getName()));
out.write("\";\r\n                document.emailActivityForm.Description.value = \"");
out.print(UIUtil.toJavaScript(emailActivity.getDescription()));
out.write("\";\r\n                ");

                   // If the activity's profile still exists, it becomes selected option 0 and the
                   // SegmentSummary button is enabled, and the JavaScript counter appends every
                   // other profile whose ID differs; for example groups A, B, C with the activity
                   // on B give B (selected), A, C.
                   if(emailActivity.getCustomerProfileExist() == true){
                   
out.write("\r\n                \tdocument.emailActivityForm.CustomerProfileList.options[0] = \r\n\t\t                                        new Option(\"");
out.print(UIUtil.toJavaScript(emailActivity.getMemberGroupName()));
out.write("\",\r\n\t\t          \t          \t\t     \"");
out.print(((emailActivity.getMemberGroupId()).toString()));
out.write("\", true, true);\r\n\t\t        document.emailActivityForm.SegmentSummary.disabled= false;\r\n\t\t        document.emailActivityForm.SegmentSummary.className = \"enabled\";\r\n\t\t            \r\n\t\t\tvar count = 1;      \r\n\t\t\t");

			 for (int i = 0; i < memGrpLength; i++) {
         		String cpguid = ((CustomerProfileDataBeanEntry)memberGroups.elementAt(i)).getID();
       			if (!(emailActivity.getMemberGroupId().toString()).equals(cpguid)) {
             	
out.write("                   \r\n\t\t\t              document.emailActivityForm.CustomerProfileList.options[count++] = \r\n\t\t      \t      \t              new Option(\"");
out.print(UIUtil.toJavaScript(((CustomerProfileDataBeanEntry)memberGroups.elementAt(i)).getName()));
out.write("\",\r\n\t\t      \t      \t              \t\t  \"");
out.print(UIUtil.toJavaScript(((CustomerProfileDataBeanEntry)memberGroups.elementAt(i)).getID()));
out.write("\", false, false);    \r\n\t\t      \r\n\t\t                ");
       			}
		     }
		     
out.write("\r\n                ");
                   
                   } else{
out.write("\r\n                       alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("CustomerProfileDeletedChange")));
out.write("\");  \r\n                    ");

                    for (int i = 0; i < memGrpLength; i++) {
out.write("                   \r\n\t\t      \t       document.emailActivityForm.CustomerProfileList.options[");
out.print(i);
out.write("] = \r\n\t\t      \t\t      \t\t        new Option(\"");
out.print(UIUtil.toJavaScript(((CustomerProfileDataBeanEntry)memberGroups.elementAt(i)).getName()));
out.write("\",\r\n\t\t      \t      \t              \t\t  \"");
out.print(UIUtil.toJavaScript(((CustomerProfileDataBeanEntry)memberGroups.elementAt(i)).getID()));
out.write("\",  false, false);    \r\n\t\t      \t \r\n\t\t       ");

                    }
		     }
// The current template is option 0 and selected; messageCount appends each other template,
// compared by id with equals, so the current one is skipped.
out.write("\r\n                \r\n                document.emailActivityForm.MessageContentList.options[0] = \r\n      \t\t\t\tnew Option(\"");
out.print(UIUtil.toJavaScript(emailActivity.getMessageContentName()));
out.write("\",\r\n      \t\t\t\t           \"");
out.print((emailActivity.getMessageContentId()));
out.write("\", true, true);\r\n                \r\n                var messageCount = 1;\r\n                ");
 for(int i=0; i<emlLength; i++){ 
     		if(!(emailActivity.getMessageContentId()).equals(eml[i].getId())){
out.write("  \r\n                            document.emailActivityForm.MessageContentList.options[messageCount++] = \r\n            \t\t                                           new Option(\"");
out.print(UIUtil.toJavaScript(eml[i].getName()));
out.write("\",\r\n            \t\t                                                      \"");
out.print((eml[i].getId()).toString());
out.write("\", false, false);          \r\n                      ");
     		}
      	}
     
out.write("\r\n                var campaignCount;\r\n                ");
// The campaign list is filled only when the dialog was not opened from the campaign panel, because
// in that case the page renders the campaign name as text and has no CampaignList select.
if(fromPanel.equals("campaign") == false){
		// With a linked campaign: option 0 is that campaign (selected), option 1 is the
		// no-campaign entry with an empty value, and the other campaigns follow from index 2; for
		// example current X with list X, Y gives X, none, Y.
		if(emailActivity.getCampaignId() != null){
out.write("\r\n                document.emailActivityForm.CampaignList.options[0] = \r\n      \t\t\t\tnew Option(\"");
out.print(UIUtil.toJavaScript(emailActivity.getCampaignName()));
out.write("\",\r\n      \t\t\t\t           \"");
out.print(emailActivity.getCampaignId());
out.write("\", true, true);\r\n      \t\t\tcampaignCount = 1;\r\n      \t\t\t\r\n      \t\t\tdocument.emailActivityForm.CampaignList.options[1] = \r\n                                            new Option(\"");
out.print(emailacNLS.get("emailActivityDialogNoCampaigns"));
out.write("\",\"\", false, false);       \r\n                \r\n      \t\t\tcampaignCount++;\r\n      \t\t\t");
 for(int i=0; i< clLength; i++){ 
     					if(!(emailActivity.getCampaignId()).equals(cl[i].getId())){
out.write("  \r\n                            document.emailActivityForm.CampaignList.options[campaignCount++] = \r\n            \t\t                                           new Option(\"");
out.print(UIUtil.toJavaScript(cl[i].getCampaignName()));
out.write("\",\r\n            \t\t                                                      \"");
out.print((cl[i].getId()).toString());
out.write("\", false, false);          \r\n                      ");
     					}
                   	}
		} else{
out.write("           \r\n      \t\t\t\t   \r\n      \t\t\tdocument.emailActivityForm.CampaignList.options[0] = \r\n                                            new Option(\"");
out.print(emailacNLS.get("emailActivityDialogNoCampaigns"));
out.write("\",\"\", false, false);       \r\n        \t    ");
 for(int i=0; i< clLength; i++){ 
           			
out.write("\r\n           \t\t\t document.emailActivityForm.CampaignList.options[");
out.print(i+1);
out.write("] = \r\n                                            new Option(\"");
out.print(UIUtil.toJavaScript(cl[i].getCampaignName()));
out.write("\",\r\n          \t\t                                                  \"");
out.print((cl[i].getId()).toString());
out.write("\", false, false);       \r\n          \r\n           \r\n          \t\t ");
	
                   	}
out.write("\t   \r\n      \t\t\t\t   \r\n      \t\t\t");
}
		}
// In change mode the reply-to comes from the stored activity, not from the configured default.
out.write("\t                     \r\n\t\tdocument.emailActivityForm.customReplyTo.value = \"");
out.print(UIUtil.toJavaScript(emailActivity.getReplyTo()));
out.write("\";\r\n\t\r\n                ");

                	//put emailActivity delivery date.
                	Timestamp scheduledDate = emailActivity.getDeliveryDate();
               	
out.write("\r\n                document.emailActivityForm.YEAR.value =  \"");
out.print(TimestampHelper.getYearFromTimestamp(scheduledDate));
out.write("\";\r\n                document.emailActivityForm.MONTH.value = \"");
out.print(TimestampHelper.getMonthFromTimestamp(scheduledDate));
out.write("\";\r\n                document.emailActivityForm.DAY.value = \"");
out.print(TimestampHelper.getDayFromTimestamp(scheduledDate));
out.write("\";\r\n                \r\n    ");
 } else{ 

               	//new mailing
               	currentTime = TimestampHelper.getCurrentTime();
out.write("\r\n\t  \r\n\t      document.emailActivityForm.YEAR.value = \"");
out.print(TimestampHelper.getYearFromTimestamp(currentTime));
out.write("\";\r\n      \t  document.emailActivityForm.MONTH.value = \"");
out.print(TimestampHelper.getMonthFromTimestamp(currentTime));
out.write("\";\r\n      \t  document.emailActivityForm.DAY.value = \"");
out.print(TimestampHelper.getDayFromTimestamp(currentTime));
out.write("\";\r\n        \r\n      \t  ");
for(int j=0; j<memGrpLength; j++){
out.write("\r\n      \t     document.emailActivityForm.CustomerProfileList.options[");
out.print(j);
out.write("] = \r\n                                            new Option(\"");
out.print(UIUtil.toJavaScript(((CustomerProfileDataBeanEntry)memberGroups.elementAt(j)).getName()));
out.write("\",\r\n\t\t      \t      \t              \t\t  \"");
out.print(UIUtil.toJavaScript(((CustomerProfileDataBeanEntry)memberGroups.elementAt(j)).getID()));
out.write("\", false, false);    \r\n      \t  ");
}
out.write("\r\n          \r\n      \t  ");

             	for(int j=0; j<emlLength; j++){
out.write("\r\n      \t     document.emailActivityForm.MessageContentList.options[");
out.print(j);
out.write("] = \r\n                                            new Option(\"");
out.print(UIUtil.toJavaScript(eml[j].getName()));
out.write("\",\r\n          \t\t                                                  \"");
out.print((eml[j].getId()).toString());
out.write("\", false, false);       \r\n          ");
	}
out.write("\r\n          \r\n          ");
// Index 0 is the no-campaign entry and campaign j goes to j+1; the campaign whose id string equals
// the campaignId parameter is flagged selected, and when none matches (including a missing
// parameter), none is flagged.
if(fromPanel.equals("campaign") == false){
out.write(" \r\n          document.emailActivityForm.CampaignList.options[0] = \r\n                                            new Option(\"");
out.print(emailacNLS.get("emailActivityDialogNoCampaigns"));
out.write("\",\"\", false, false);       \r\n           ");
 
                   	
                   	for(int j=0; j< clLength; j++){ 
                   		if ((cl[j].getId()).toString().equals(campaignId)){
                   		
out.write("\r\n            document.emailActivityForm.CampaignList.options[");
out.print(j+1);
out.write("] = \r\n                                            new Option(\"");
out.print(UIUtil.toJavaScript(cl[j].getCampaignName()));
out.write("\",\r\n          \t\t                                                  \"");
out.print((cl[j].getId()).toString());
out.write("\", true, true);       \r\n           \t\t\t\r\n     \r\n           \t\t\t");

	         			} else{
	         		
out.write("\r\n            document.emailActivityForm.CampaignList.options[");
out.print(j+1);
out.write("] = \r\n                                            new Option(\"");
out.print(UIUtil.toJavaScript(cl[j].getCampaignName()));
out.write("\",\r\n          \t\t                                                  \"");
out.print((cl[j].getId()).toString());
out.write("\", false, false);       \r\n          \r\n           \r\n           ");
	         		}
	                }
                }
// The configured default reply-to prefills the field; the value is escaped for JavaScript only
// when it is non-null.
out.write("\r\n          document.emailActivityForm.customReplyTo.value = \"");
out.print(replyTo != null ? UIUtil.toJavaScript(replyTo) : replyTo);
out.write("\";\r\n     ");
 } 
// After the lists are filled, loadSavedData may overwrite them with values saved before a segment
// summary round trip, then the Name field gets focus; this is written only in the populating
// branch.
out.write("\r\n     \r\n     loadSavedData();\r\n     document.emailActivityForm.Name.focus();\r\n   ");
}
// segmentSummary saves the form through passParameters and the model before navigating, and sets
// fromSegmentSummary to "true" so that loadSavedData restores the form on return.
out.write("\r\n}\r\n\r\nfunction showButton(){\r\n\tdocument.emailActivityForm.SegmentSummary.disabled = false;\r\n\tdocument.emailActivityForm.SegmentSummary.className = \"enabled\";\r\n\t\t            \r\n}\r\n\r\nfunction segmentSummary () {\r\n\tvar segmentId = document.emailActivityForm.CustomerProfileList.options[document.emailActivityForm.CustomerProfileList.selectedIndex].value;\r\n\t\t\r\n\tif(segmentId != \"\"){\r\n\t\t\r\n\t\tvar url = \"");
out.print("/webapp/wcs/tools/servlet/SegmentDetailsDialogView?XMLFile=segmentation.SegmentDetailsDialog&segmentId=");
out.write("\" + segmentId;\r\n\t\tparent.put(\"fromSegmentSummary\", \"true\");\r\n        \tpassParameters();\r\n        \ttop.saveModel(parent.model);\r\n        \r\n\t\ttop.setContent(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("segmentSummaryDialogTitle")));
// Restoring happens only when the parent reports fromSegmentSummary as "true"; the saved list
// indices reselect the options, so the lists must be rebuilt in the same order as before.
out.write("\", url, true);\r\n\t\t}\r\n\t\t\r\n}\r\n\r\nfunction loadSavedData(){\r\n \twith (document.emailActivityForm) {     \r\n     \tif (parent.get) {\r\n     \t    var fromSummary = parent.get(\"fromSegmentSummary\", null);\r\n     \t    if(fromSummary == \"true\"){\r\n     \t        document.emailActivityForm.Name.value = parent.get(\"");
out.print("name");
out.write("\", null);\r\n\t\t\t\tdocument.emailActivityForm.Description.value= parent.get(\"");
out.print("description");
out.write("\", null);\r\n\t\t\t\tdocument.emailActivityForm.MessageContentList.options[parent.get(\"MessageContentListIndex\", null)].selected = true;\r\n\t\t\t\t\r\n\t\t\t\tvar customerProfileIndex =  parent.get(\"CustomerProfileListIndex\", null);\r\n\t\t\t\tif(customerProfileIndex != -1){\r\n\t\t\t\tdocument.emailActivityForm.CustomerProfileList.options[customerProfileIndex].selected = true;\r\n\t\t\t\tdocument.emailActivityForm.SegmentSummary.disabled = false;\r\n\t\t\t\tdocument.emailActivityForm.SegmentSummary.className = \"enabled\";\r\n\t\t            \r\n\t\t\t\t}\r\n\t\t\t\t");
// The saved campaign index is reselected only when the campaign list exists on the page.
if(fromPanel.equals("campaign") == false){
out.write(" \r\n\t\t\t\tdocument.emailActivityForm.CampaignList.options[parent.get(\"CampaignListIndex\", null)].selected = true;\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\tdocument.emailActivityForm.YEAR.value = parent.get(\"");
out.print("year");
out.write("\", null);\r\n\t\t\t\tdocument.emailActivityForm.MONTH.value = parent.get(\"");
out.print("month");
out.write("\", null);\r\n\t\t\t\tdocument.emailActivityForm.DAY.value = parent.get(\"");
out.print("day");
out.write("\", null);\r\n\t\t\t\tdocument.emailActivityForm.customReplyTo.value = parent.get(\"");
out.print("customReplyTo");
out.write("\", null);\r\n\t\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\t\r\n    \t }\t\r\n     }\r\n\r\n    parent.put(\"fromCampaignSummary\", \"false\");\r\n}\r\n\r\nfunction shouldGoBack()\r\n{ \r\n   if(! confirmDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityCancelConfirmation")));
// Checks run in this order and stop at the first failure, which alerts, focuses the field and
// returns false: name present, name and description within 254 by isValidUTF8length, profile
// selected, reply-to present, trimmed reply-to within 256, reply-to format, valid date, and a
// delivery time later than the server's time.
out.write("\")){\r\n         return false;\r\n   }\r\n   return true;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\twith (document.emailActivityForm) {\r\n                if (!Name.value) {\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityNameRequired")));
out.write("\");\r\n\t\t\tName.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(Name.value, 254)) {\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityNameTooLong")));
out.write("\");\r\n\t\t\tName.select();\r\n\t\t\tName.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(Description.value, 254)) {\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityDescriptionTooLong")));
out.write("\");\r\n\t\t\tDescription.select();\r\n\t\t\tDescription.focus();\r\n\t\t\treturn false;\r\n\t\t}\t\r\n\t\tif( document.emailActivityForm.CustomerProfileList.selectedIndex == -1){\r\n\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityCustomerProfileNotSelected")));
out.write("\");\r\n\t\t\tCustomerProfileList.focus();\r\n\t\t\treturn false;\r\n\t\t\r\n\t\t}\r\n\t\r\n\t\t \tif (!customReplyTo.value) {        \r\n\t\t \t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityReplyToRequired")));
out.write("\");\r\n\t\t \t\tcustomReplyTo.focus();\r\n\t\t \t\treturn false;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tvar customReplyToAfterTrim = trim(customReplyTo.value);\r\n\t\t\tif (!isValidUTF8length(customReplyToAfterTrim, 256)) {\r\n\t\t\t\talertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityReplyToTooLong")));
// Three reply-to forms are accepted: a bare address, an address inside angle brackets, or a quoted
// display name followed by a bracketed address; the top-level part must be 2 to 4 letters or
// digits.
out.write("\");\r\n\t\t\t\tcustomReplyTo.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tvar objRegex1 =/^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})$/i;\t//matchs aaa12@bbb23\r\n\t\t\tvar objRegex2 = /^<\\s*([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})\\s*>$/i;\t//matchs < aaa12@bbb23 >\r\n\t\t\tvar objRegex3 = /^\".*\"\\s*<\\s*([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})\\s*>$/i; //matchs \"abcd_23 ase\"  <aaa12@bbb23>\r\n\t\t\r\n\t\t\tif( !objRegex1.test(customReplyToAfterTrim) && !objRegex2.test(customReplyToAfterTrim) && !objRegex3.test(customReplyToAfterTrim)){\r\n\t\t\t        alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityReplyToBadFormat")));
out.write("\");\r\n\t\t\t     \tcustomReplyTo.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\r\n\t\t    var vd = validDate(document.emailActivityForm.YEAR.value, document.emailActivityForm.MONTH.value, document.emailActivityForm.DAY.value);\t\t\r\n\t        if(!vd){\r\n                        alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityInvalidDate")));
out.write("\");\r\n\t\t        return false;\r\n\t        }  \r\n\t       \r\n\t        //To validate the send date is later than current server time\r\n\t        ");

		        	// The server's current time is captured at render and written as literals, so
		        	// the check compares against the time the page was built, not the time of
		        	// submission; endTime is built from the configured hour and minute.
		        	currentTime = TimestampHelper.getCurrentTime();
out.write("\r\n\t        var endTime = \"");
out.print(hourStr);
out.write("\" + \":\" + ");
out.print(minuteStr);
out.write(";\r\n\t        var vStartTime = validateStartEndDateTime(\"");
out.print(TimestampHelper.getYearFromTimestamp(currentTime));
out.write("\",\"");
out.print(TimestampHelper.getMonthFromTimestamp(currentTime));
out.write("\",\"");
out.print(TimestampHelper.getDayFromTimestamp(currentTime));
out.write("\",YEAR.value, MONTH.value, DAY.value,\"");
out.print(TimestampHelper.getTimeFromTimestamp(currentTime));
out.write("\", endTime);\t        \t\t\t\t\t  \r\n                if(vStartTime != true){\r\n                        alertDialog(\"");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityErrorDeliveryTime")));
out.write("\");\r\n\t\t        return false;\r\n    \t        }\r\n\t}\r\n        return true;\r\n}\r\n\r\nfunction passParameters()\r\n{    \r\n    ");
// Stores the form into the parent model for the next step: emailPromotionId only in change mode,
// campaignId empty when opened from the campaign panel, hour and minute from the configuration
// rather than the form, and replyToCheckBox always "true".
if(changeFlag == true){
out.write(" \r\n        parent.put(\"");
out.print("emailPromotionId");
out.write("\", \"");
out.print(emailActivityId);
out.write("\");    \r\n    ");
 } 
out.write("\r\n    parent.put(\"");
out.print("name");
out.write("\", document.emailActivityForm.Name.value);\r\n    parent.put(\"");
out.print("description");
out.write("\", document.emailActivityForm.Description.value);  \r\n    \r\n    parent.put(\"MessageContentListIndex\",  document.emailActivityForm.MessageContentList.selectedIndex);\r\n    parent.put(\"");
out.print("emailMessageId");
out.write("\", document.emailActivityForm.MessageContentList.options[document.emailActivityForm.MessageContentList.selectedIndex].value);\r\n   \t\r\n   \tparent.put(\"CustomerProfileListIndex\",  document.emailActivityForm.CustomerProfileList.selectedIndex);\r\n   \tif (document.emailActivityForm.CustomerProfileList.selectedIndex != -1){\r\n    \tparent.put(\"");
out.print("memberGroupId");
out.write("\",document.emailActivityForm.CustomerProfileList.options[document.emailActivityForm.CustomerProfileList.selectedIndex].value );\r\n   \t}\r\n   \t\r\n   \t");
if(fromPanel.equals("campaign") == false){
out.write(" \r\n   \tparent.put(\"CampaignListIndex\",  document.emailActivityForm.CampaignList.selectedIndex);\r\n   \tparent.put(\"");
out.print("campaignId");
out.write("\",document.emailActivityForm.CampaignList.options[document.emailActivityForm.CampaignList.selectedIndex].value );\r\n        ");
}else{
out.write("\r\n        parent.put(\"");
out.print("campaignId");
out.write("\", \"\");\r\n        ");
}
out.write("\r\n    parent.put(\"");
out.print("year");
out.write("\", emailActivityForm.YEAR.value);\r\n    parent.put(\"");
out.print("month");
out.write("\",emailActivityForm.MONTH.value);\r\n    parent.put(\"");
out.print("day");
out.write("\", emailActivityForm.DAY.value);   \r\n    parent.put(\"");
out.print("hour");
out.write("\", \"");
out.print(hourStr);
out.write("\");   \r\n    parent.put(\"");
out.print("minute");
out.write("\", \"");
out.print(minuteStr);
out.write("\");   \r\n    parent.put(\"");
out.print("replyToCheckBox");
out.write("\", \"true\");   \r\n    parent.put(\"");
out.print("customReplyTo");
// setupDate points the calendar popup at the date fields; the body's onload calls loadPanelData,
// so all list population runs after the form elements exist.
out.write("\", trim(emailActivityForm.customReplyTo.value));   \r\n}\r\n\r\nfunction setupDate() \r\n{\r\n    window.yearField = document.emailActivityForm.YEAR;\r\n    window.monthField = document.emailActivityForm.MONTH;\r\n    window.dayField = document.emailActivityForm.DAY;\r\n} \r\n\r\n//-->\r\n</script>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n<script for=\"document\" event=\"onclick()\">\r\ndocument.all.CalFrame.style.display=\"none\";\r\n</script>\r\n\r\n<script>\r\ndocument.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" ID=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=no src=\"/webapp/wcs/tools/servlet/Calendar\"></iframe>');\r\n</script>\r\n\r\n<h1>");
// The heading text follows the mode: new title in create mode, change title in change mode.
if(changeFlag == false){
out.write(" ");
out.print(emailacNLS.get("emailActivityDialogNewTitle"));
out.write(" ");
}else{
out.write(" ");
out.print(emailacNLS.get("emailActivityDialogChangeTitle"));
out.write(" ");
}
out.write("</h1>\r\n\r\n<form name=\"emailActivityForm\">\r\n\r\n<p><label for=\"nameID\">");
out.print(emailacNLS.get("emailActivityDialogNameInput"));
out.write("</label><br />\r\n<input name=\"Name\" id=\"nameID\" type=\"text\" size=\"50\" maxlength=\"254\" /> <br />\r\n<br />\r\n\r\n<label for=\"descriptionID\">");
out.print(emailacNLS.get("emailActivityDialogDescriptionLabel"));
out.write("</label> <br />\r\n<textarea name=\"Description\" id=\"descriptionID\" rows=\"4\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.Description, 254);\" onkeyup=\"limitTextArea(this.form.Description, 254);\"></textarea> <br />\r\n<br />\r\n\r\n<label for=\"campaignID\">\r\n");
out.print(emailacNLS.get("emailActivityDialogCampaign"));
out.write("</label><br />\r\n");
// Opened from the campaign panel, the campaign name from the request is shown escaped in italics
// instead of a selection list.
if(fromPanel.equals("campaign")){
out.write(" \r\n<i>");
out.print(escapeHtml(campaignName));
out.write("</i>\r\n");
}else{
out.write("   \r\n<select name=\"CampaignList\" id=\"campaignID\" single=\"SINGLE\">\r\n</select>\r\n");
}
out.write("\r\n\r\n<br /><br />\r\n<label for=\"customerSegmentID\">");
out.print(emailacNLS.get("emailActivityDialogCustomerProfileList"));
// SegmentSummary starts disabled; showButton enables it when a profile is chosen, and change mode
// enables it when the current profile is preselected.
out.write(" </label><br />\r\n<table name=\"segmentTable\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<select name=\"CustomerProfileList\" id=\"customerSegmentID\" class='selectWidth' size='5' single =\"SINGLE\"onchange=\"showButton()\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td valign=\"top\" >\r\n\t\t\t<button type=\"button\" name=\"SegmentSummary\" value=\"segmentSummary\" class=\"disabled\"  onclick=\"segmentSummary()\" disabled=\"true\">");
out.print(emailacNLS.get("emailActivityDialogSegmentSummary"));
out.write("</button>\t\t\t\t\t\t\r\n\t\t</td> \r\n\t</tr>\t\r\n</table>\r\n<br />\r\n\r\n<label for=\"messageListID\">");
out.print(emailacNLS.get("emailActivityDialogMessageContentList"));
out.write("</label><br />\r\n<select name=\"MessageContentList\" id=\"messageListID\" single=\"SINGLE\">\r\n</select> <br />\r\n<br />\r\n\r\n");
// Only in change mode, the currently scheduled delivery date and time are shown formatted for the
// locale.
if(changeFlag == true){
out.write("\r\n");
out.print(emailacNLS.get("emailActivityDialogCurrentTime"));
out.write("\r\n");
out.print(TimestampHelper.getDateTimeFromTimestamp(emailActivity.getDeliveryDate(),locale));
out.write("\r\n<br /><br />\r\n");
}
out.write("\r\n\r\n ");
if(changeFlag == true){
out.write("\r\n       ");
out.print(emailacNLS.get("emailActivityDialogChangeTo"));
out.write("\r\n ");
}else{
out.write("\r\n       ");
out.print(emailacNLS.get("emailActivityDialogDeliveryOn"));
out.write("\r\n ");
}
out.write("\r\n<br />\r\n\r\n<table name=\"dateTable\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" >\r\n     <tr>\r\n        <td><label for=\"yearID\">");
out.print(emailacNLS.get("emailActivityDialogYear"));
out.write("</label></td>\r\n        <td><label for=\"monthID\">");
out.print(emailacNLS.get("emailActivityDialogMonth"));
out.write("</label></td>\r\n        <td><label for=\"dayID\">");
out.print(emailacNLS.get("emailActivityDialogDay"));
// The hour cell shows the configured send time as plain text; the user can change only the date.
out.write("</label></td>\r\n        <td></td>\r\n        <td></td>\r\n        <td></td>\r\n     </tr>\r\n     <tr>\r\n        <td><input type=\"text\" id=\"yearID\" value=\"\" name=\"YEAR\" size=\"4\" maxlength=\"4\" /></td>\r\n        <td><input type=\"text\" id=\"monthID\" value=\"\" name=\"MONTH\" size=\"2\" maxlength=\"2\" /></td>\r\n        <td><input type=\"text\" id=\"dayID\" value=\"\" name=\"DAY\" size=\"2\" maxlength=\"2\" /></td>\r\n        <td><a href=\"javascript:setupDate();showCalendar(document.emailActivityForm.calImg1)\"><img src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" alt='");
out.print(UIUtil.toJavaScript((String)emailacNLS.get("emailActivityCalendarText")));
out.write("' id=\"calImg1\" /></a></td>\r\n        <td>");
out.print(emailacNLS.get("emailActivityDialogHour"));
out.write("</td>\r\n        <td>");
out.print(hourStr);
out.write(":");
out.print(minuteStr);
out.write("</td>\r\n    </tr>\r\n    </table>\r\n<br />\r\n\r\n<label for=\"replyToID\">");
out.print(emailacNLS.get("emailActivityDialogDefineReplyTo"));
out.write("</label><br />\r\n<input name=\"customReplyTo\" id=\"replyToID\" type=\"text\" size=\"50\" maxlength=\"256\" />\r\n<br />\r\n        </form>\r\n</body>\r\n</html>\r\n");
}

		}
		catch( Throwable e ) {
			// Discards buffered output that has not yet been sent, so the error handling does not
			// follow a half-written page.
			if (out != null && out.getBufferSize() != 0) {
				out.clearBuffer();
			}
			if (pageContext != null) {
				pageContext.handlePageException(e);
			}
		}
		finally {
			// Releases each tag handler still on the stack, last in first out.
			while (!_jspxTagObjects.empty()) {
				((Tag) _jspxTagObjects.pop()).release();
			}
			// The factory is null when the failure happened before it was obtained, so the page
			// context is released only when there is one to return.
			if (_jspxFactory != null) {
				_jspxFactory.releasePageContext(pageContext);
			}
		}
}
}
