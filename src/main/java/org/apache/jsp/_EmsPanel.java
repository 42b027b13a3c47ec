/*
 * Renders the HTML panel for editing an e-Marketing Spot: a name, a description and four
 * supported-type checkboxes, plus an iframe that lists the spot's schedules. On the server it
 * reads the request's CommandContext, loads the locale's campaigns resource table, and decides
 * whether every input is rendered disabled. It then writes a page whose JavaScript reads and
 * writes one object, stored under the key "ems", through the parent frame's get/remove functions.
 * In the browser, loadPanelData fills the form on load, validatePanelData checks the form and the
 * schedule rows, and savePanelData and persistPanelData copy the values back into that shared
 * object. Server-side messages and the current date are written straight into that script as
 * literals.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP page class whose single request entry point is _jspService; the container calls it for each
 * request.
 */
public class _EmsPanel extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
    {
  /**
   * Set once by the first request after _jspx_init runs; it is static, so all instances of this
   * page share it.
   */
  private static boolean _jspx_inited = false;

  /**
   * One-time initialisation hook called from _jspService; its body is empty, so the flag only
   * records that it ran.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
    {
  }

  /**
   * Builds the whole response in one pass: it sets up the page context, checks the command
   * context, computes the disabled flag and today's timestamp, then writes the markup and script
   * in order, with cleanup in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Holds tag handlers that are released in the finally block; this page never pushes anything
    // onto it.
    Stack _jspxTagObjects = new Stack();


    try {
      // Checks the flag, then checks it again under the lock so that concurrent first requests run
      // _jspx_init only once.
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
      // Standard page-context request: no error page URL, session enabled, an 8192-character
      // output buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");

	// The command context is read from a request attribute, so the page needs a caller that has
	// already run the command framework.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	// With no context the method returns after writing only the header banners; the finally block
	// still releases the page context.
	if (commandContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	// The campaigns resource table for the user's locale supplies every visible label and alert
	// message below.
	Hashtable campaignsRB = (java.util.Hashtable)ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
	if (campaignsRB == null) {
		System.out.println("Campaigns resouces bundle is null");
	}

	// The CSS file depends on the locale; the no-cache meta tag and the stylesheet link are built
	// here and printed inside the head.
	String 	jspStyle = UIUtil.getCSSFile(commandContext.getLocale());
	String s = new StringBuffer().append("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='").append(jspStyle).append("'>").toString();
	String RESOURCE_ID = "campaigns.";
    
      out.write("\r\n");

	String USERDATAFIELD = "ems";


      out.write("\r\n\r\n");

	// Server time is captured once, and its year, month, day and time are written into the script
	// as string literals for the past-start check.
	Timestamp todayTimestamp = new Timestamp(new Date().getTime());
	String htmlDisabledString = "";
	// Inputs are disabled when the store type is not EMS-editable, or when the request carries
	// emsEditableFlag=N, even for an editable store. For example, ?emsEditableFlag=N gives
	// htmlDisabledString " disabled " on every input.
	if (!CampaignUtil.isEmsEditable(commandContext.getStore().getStoreType()) || "N".equals(request.getParameter("emsEditableFlag")))
	{
		htmlDisabledString = " disabled ";
	}

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(s);
      out.write("\r\n<title>");
      // out.print writes String.valueOf of its argument, so a key missing from the table appears
      // as the text "null".
      out.print(campaignsRB.get("emsPanelTitle"));
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/campaigns/Ems.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/DateUtil.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      // setReadyFlag tells the parent the content frame has loaded only when both the EMS panel
      // and the schedule panel have reported. loadCheckValue ticks each box whose value occurs
      // anywhere in the stored string, so "PC" ticks P and C. saveCheckValue joins the ticked
      // values in form order, so ticking P and S gives "PS".
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar emsPanelReady = false;\r\nvar schedulePanelReady = false;\r\n\r\nfunction setReadyFlag (panelIndicator) {\r\n\tif (panelIndicator == \"emsPanel\") {\r\n\t\temsPanelReady = true;\r\n\t}\r\n\tif (panelIndicator == \"schedulePanel\") {\r\n\t\tschedulePanelReady = true;\r\n\t}\r\n\tif (emsPanelReady && schedulePanelReady) {\r\n\t\t// finish loading base frame\r\n\t\tif (parent.setContentFrameLoaded) {\r\n\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction loadCheckValue (checkBox, checkValue) {\r\n\t// loop through the checkbox and set the correct box to check ...\r\n\tfor (var i=0; i<checkBox.length; i++) {\r\n\t\tif (checkValue.indexOf(checkBox[i].value) >= 0) {\r\n\t\t\tcheckBox[i].checked = true;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction saveCheckValue (checkBox) {\r\n\tvar returnValue = \"\";\r\n\tfor (var i=0; i<checkBox.length; i++) {\r\n\t\tif (checkBox[i].checked) {\r\n\t\t\treturnValue += checkBox[i].value;\r\n\t\t}\r\n\t}\r\n\treturn returnValue;\r\n}\r\n\r\nfunction loadPanelData () {\r\n\twith (document.emsForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      // USERDATAFIELD names the parent-model entry ("ems") that holds all panel fields; load,
      // validate and save all look it up with the same key.
      out.print(USERDATAFIELD);
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadValue(");
      out.print("emsName");
      out.write(", o.");
      out.print("emsName");
      out.write(");\r\n\t\t\t\tloadValue(");
      out.print("description");
      out.write(", o.");
      out.print("description");
      out.write(");\r\n\t\t\t\tloadCheckValue(");
      out.print("supportedTypes");
      out.write(", o.");
      out.print("supportedTypes");
      // The emsExists flag is removed right after its alert is shown, so the duplicate-name
      // warning appears once. The name field is then selected so it can be corrected.
      out.write(");\r\n\t\t\t}\r\n\r\n\t\t\t// if this e-Marketing Spot already exists\r\n\t\t\tif (parent.get(\"");
      out.print("emsExists");
      out.write("\", false)) {\r\n\t\t\t\tparent.remove(\"");
      out.print("emsExists");
      out.write("\");\r\n\t\t\t\talertDialog(\"");
      // Messages placed inside JavaScript string literals go through UIUtil.toJavaScript. Plain
      // HTML labels elsewhere are printed directly.
      out.print(UIUtil.toJavaScript((String)campaignsRB.get("emsExists")));
      out.write("\");\r\n\t\t\t\t");
      out.print("emsName");
      out.write(".select();\r\n\t\t\t}\r\n\t\t}\r\n\t\tif (!");
      out.print("emsName");
      out.write(".disabled) {\r\n\t\t\t");
      out.print("emsName");
      // Validation stops at the first failure: it alerts, focuses the offending field and returns
      // false. Order: the name is required and must pass isValidName, then the name is checked
      // against 64 and the description against 254 with isValidUTF8length.
      out.write(".focus();\r\n\t\t}\r\n\t}\r\n\r\n\tsetReadyFlag(\"emsPanel\");\r\n}\r\n\r\nfunction validatePanelData () {\r\n\twith (document.emsForm) {\r\n\t\tif (!");
      out.print("emsName");
      out.write(".value) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsRB.get("emsNameRequired")));
      out.write("\");\r\n\t\t\t");
      out.print("emsName");
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidName(");
      out.print("emsName");
      out.write(".value)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsRB.get("pleaseEnterAnAlphaNumericName")));
      out.write("\");\r\n\t\t\t");
      out.print("emsName");
      out.write(".select();\r\n\t\t\t");
      out.print("emsName");
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
      out.print("emsName");
      // The 64 limit matches the name input's maxlength below, and 254 matches the limitTextArea
      // bound on the description.
      out.write(".value, 64)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsRB.get("emsNameTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("emsName");
      out.write(".select();\r\n\t\t\t");
      out.print("emsName");
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isValidUTF8length(");
      out.print("description");
      out.write(".value, 254)) {\r\n\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsRB.get("emsDescriptionTooLong")));
      out.write("\");\r\n\t\t\t");
      out.print("description");
      out.write(".select();\r\n\t\t\t");
      out.print("description");
      // Schedule rows come from the initiativeSchedule array of the same shared object. Error
      // focus is put on the matching field, named like startYear_2, inside the scheduleList
      // iframe.
      out.write(".focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\t// validate start date and end date in schedule panel\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print(USERDATAFIELD);
      out.write("\", null);\r\n\t\tif (o != null) {\r\n\t\t\tvar scheduleListData = o.");
      out.print("initiativeSchedule");
      // Rows flagged deleteAction or destroyAction are skipped, so rows being removed are never
      // validated.
      out.write(";\r\n\r\n\t\t\tfor (var i=0; i<scheduleListData.length; i++) {\r\n\t\t\t\tif ((scheduleListData[i].actionFlag != \"");
      out.print("deleteAction");
      out.write("\") && (scheduleListData[i].actionFlag != \"");
      out.print("destroyAction");
      out.write("\")) {\r\n\t\t\t\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\t\t\t\tif (!validDate(thisSchedule.startYear, thisSchedule.startMonth, thisSchedule.startDay)) {\r\n\t\t\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) campaignsRB.get("invalidDate")));
      out.write("\");\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("startYear");
      out.write("_\" + i).select();\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("startYear");
      out.write("_\" + i).focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!validTime(thisSchedule.startTime)) {\r\n\t\t\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) campaignsRB.get("invalidTime")));
      out.write("\");\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("startTime");
      out.write("_\" + i).select();\r\n\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("startTime");
      // End date and time are optional. They are checked only if at least one end field is
      // non-empty, and then start must come before end.
      out.write("_\" + i).focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif ((thisSchedule.endYear != \"\") || (thisSchedule.endMonth != \"\") || (thisSchedule.endDay != \"\") || (thisSchedule.endTime != \"\")) {\r\n\t\t\t\t\t\tif (!validDate(thisSchedule.endYear, thisSchedule.endMonth, thisSchedule.endDay)) {\r\n\t\t\t\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) campaignsRB.get("invalidDate")));
      out.write("\");\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("endYear");
      out.write("_\" + i).select();\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("endYear");
      out.write("_\" + i).focus();\r\n\t\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tif (!validTime(thisSchedule.endTime)) {\r\n\t\t\t\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) campaignsRB.get("invalidTime")));
      out.write("\");\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("endTime");
      out.write("_\" + i).select();\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("endTime");
      out.write("_\" + i).focus();\r\n\t\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\t// if start and end dates are specified, validate range\r\n\t\t\t\t\t\tif (!validateStartEndDateTime(thisSchedule.startYear, thisSchedule.startMonth, thisSchedule.startDay, thisSchedule.endYear, thisSchedule.endMonth, thisSchedule.endDay, thisSchedule.startTime, thisSchedule.endTime)) {\r\n\t\t\t\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String) campaignsRB.get("pleaseEnterEndAfterStartDateTime")));
      out.write("\");\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("endYear");
      out.write("_\" + i).select();\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("endYear");
      out.write("_\" + i).focus();\r\n\t\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tfor (var i=0; i<scheduleListData.length; i++) {\r\n\t\t\t\tif ((scheduleListData[i].actionFlag != \"");
      out.print("deleteAction");
      out.write("\") && (scheduleListData[i].actionFlag != \"");
      out.print("destroyAction");
      // Passes today as the start and the schedule start as the end, so a failure means the
      // schedule starts before the server's current time. The user is asked to confirm; on cancel
      // the start year is focused and validation fails.
      out.write("\")) {\r\n\t\t\t\t\tvar thisSchedule = scheduleListData[i];\r\n\r\n\t\t\t\t\t// if the schedule starts in the past, confirms with the user\r\n\t\t\t\t\tif (!validateStartEndDateTime(\"");
      out.print(TimestampHelper.getYearFromTimestamp(todayTimestamp));
      out.write("\",\r\n\t\t\t\t\t\t\"");
      out.print(TimestampHelper.getMonthFromTimestamp(todayTimestamp));
      out.write("\",\r\n\t\t\t\t\t\t\"");
      out.print(TimestampHelper.getDayFromTimestamp(todayTimestamp));
      out.write("\",\r\n\t\t\t\t\t\tthisSchedule.startYear, thisSchedule.startMonth, thisSchedule.startDay,\r\n\t\t\t\t\t\t\"");
      out.print(TimestampHelper.getTimeFromTimestamp(todayTimestamp));
      out.write("\",\r\n\t\t\t\t\t\tthisSchedule.startTime)) {\r\n\t\t\t\t\t\tif (!confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)campaignsRB.get("initiativeScheduleStartInPast")));
      out.write("\")) {\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("startYear");
      out.write("_\" + i).select();\r\n\t\t\t\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.all(\"");
      out.print("startYear");
      // The break after a confirmed past start means the user is asked at most once, even when
      // several rows start in the past.
      out.write("_\" + i).focus();\r\n\t\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n\r\nfunction savePanelData () {\r\n\twith (document.emsForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print(USERDATAFIELD);
      // savePanelData writes the form values back into the same shared object, with checkboxes
      // folded into one string by saveCheckValue. persistPanelData then marks this panel as the
      // returning one and asks top to save parent.model. visibleList returns at once if the
      // schedule frame is missing or not fully loaded. Otherwise it calls the frame's own
      // visibleList, or else sets the visibility of every select element in its first form.
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("emsName");
      out.write(" = ");
      out.print("emsName");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("description");
      out.write(" = ");
      out.print("description");
      out.write(".value;\r\n\t\t\t\to.");
      out.print("supportedTypes");
      out.write(" = saveCheckValue(");
      out.print("supportedTypes");
      // The form's onsubmit returns false, so the page is never posted directly; data leaves only
      // through the parent-model functions.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction persistPanelData () {\r\n\tsavePanelData();\r\n\ttop.setReturningPanel(\"emsPanel\");\r\n\ttop.saveModel(parent.model);\r\n}\r\n\r\nfunction visibleList (s) {\r\n\tif (defined(getIFrameById(\"scheduleList\").basefrm) == false || getIFrameById(\"scheduleList\").basefrm.document.readyState != \"complete\") {\r\n\t\treturn;\r\n\t}\r\n\tif (defined(getIFrameById(\"scheduleList\").basefrm.visibleList)) {\r\n\t\tgetIFrameById(\"scheduleList\").basefrm.visibleList(s);\r\n\t\treturn;\r\n\t}\r\n\tif (defined(getIFrameById(\"scheduleList\").basefrm.document.forms[0])) {\r\n\t\tfor (var i = 0; i < getIFrameById(\"scheduleList\").basefrm.document.forms[0].elements.length; i++) {\r\n\t\t\tif (getIFrameById(\"scheduleList\").basefrm.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n\t\t\t\tgetIFrameById(\"scheduleList\").basefrm.document.forms[0].elements[i].style.visibility = s;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<form name=\"emsForm\" onsubmit=\"return false;\" id=\"emsForm\">\r\n\r\n<h1>");
      out.print(campaignsRB.get("emsPanelPrompt"));
      out.write("</h1>\r\n\r\n<p/>");
      out.print(campaignsRB.get("emsNamePrompt"));
      out.write("<br/>\r\n<input name=\"");
      out.print("emsName");
      out.write("\" type=\"text\" size=\"50\" maxlength=\"64\" id=\"WC_EmsPanel_FormInput_");
      out.print("emsName");
      out.write("_In_emsForm_1\" ");
      // The same disabled string is inserted into the name, the description and all four
      // checkboxes, so they are enabled or disabled together.
      out.print(htmlDisabledString);
      out.write(" />\r\n\r\n<p/>");
      out.print(campaignsRB.get("emsDescriptionPrompt"));
      out.write("<br/>\r\n<textarea name=\"");
      out.print("description");
      out.write("\" id=\"");
      out.print("description");
      // limitTextArea runs on both key down and key up with the same 254 bound that
      // validatePanelData uses.
      out.write("\" rows=\"4\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.");
      out.print("description");
      out.write(", 254);\" onkeyup=\"limitTextArea(this.form.");
      out.print("description");
      out.write(", 254);\" ");
      out.print(htmlDisabledString);
      out.write(">\r\n</textarea>\r\n\r\n<p/>");
      out.print(campaignsRB.get("emsSupportedTypesPrompt"));
      // The four checkbox values P, A, C and S are the single characters that saveCheckValue
      // concatenates and loadCheckValue searches for. Their labels come from supportedTypes1 to
      // supportedTypes4.
      out.write("<br/>\r\n<input type=\"checkbox\" name=\"");
      out.print("supportedTypes");
      out.write("\" value=\"");
      out.print("P");
      out.write("\" id=\"WC_EmsPanel_FormInput_");
      out.print("supportedTypes");
      out.write("_In_emsForm_1\" ");
      out.print(htmlDisabledString);
      out.write(" />\r\n");
      out.print((String)campaignsRB.get("supportedTypes1"));
      out.write("&nbsp;&nbsp;&nbsp;\r\n<input type=\"checkbox\" name=\"");
      out.print("supportedTypes");
      out.write("\" value=\"");
      out.print("A");
      out.write("\" id=\"WC_EmsPanel_FormInput_");
      out.print("supportedTypes");
      out.write("_In_emsForm_2\" ");
      out.print(htmlDisabledString);
      out.write(" />\r\n");
      out.print((String)campaignsRB.get("supportedTypes2"));
      out.write("&nbsp;&nbsp;&nbsp;\r\n<input type=\"checkbox\" name=\"");
      out.print("supportedTypes");
      out.write("\" value=\"");
      out.print("C");
      out.write("\" id=\"WC_EmsPanel_FormInput_");
      out.print("supportedTypes");
      out.write("_In_emsForm_3\" ");
      out.print(htmlDisabledString);
      out.write(" />\r\n");
      out.print((String)campaignsRB.get("supportedTypes3"));
      out.write("&nbsp;&nbsp;&nbsp;\r\n<input type=\"checkbox\" name=\"");
      out.print("supportedTypes");
      out.write("\" value=\"");
      out.print("S");
      out.write("\" id=\"WC_EmsPanel_FormInput_");
      out.print("supportedTypes");
      out.write("_In_emsForm_4\" ");
      out.print(htmlDisabledString);
      out.write(" />\r\n");
      out.print((String)campaignsRB.get("supportedTypes4"));
      out.write("\r\n\r\n<h1>");
      out.print(campaignsRB.get("initiativeScheduleListPrompt"));
      out.write("</h1>\r\n\r\n<iframe id=\"scheduleList\" title=\"");
      // The iframe title is an HTML attribute, so it goes through UIUtil.toHTML rather than
      // toJavaScript.
      out.print(UIUtil.toHTML((String)campaignsRB.get("initiativeScheduleListPrompt")));
      out.write("\" frameborder=\"0\" scrolling=\"no\" src=\"");
      out.print(UIUtil.getWebappPath(request));
      // The list view loads the schedule list named by ActionXMLFile, ordered by name. Its frame
      // is the "scheduleList" iframe that the validation and visibleList code reach into.
      out.write("NewDynamicListView?ActionXMLFile=campaigns.CampaignEmsScheduleList&amp;cmd=CampaignEmsSchedulePanelView&amp;orderby=name\" width=\"100%\" height=\"50%\"></iframe>\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>");
    } catch( Throwable t ) {
      // Any partly buffered output is discarded before handlePageException, so the error handling
      // does not follow half a page.
      out = _jspx_out;
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Cleanup runs on every exit path, including the early return when the command context is
      // missing: tag handlers are released first, then the page context is returned to the
      // factory.
      while (!_jspxTagObjects.empty())
        ((Tag) _jspxTagObjects.pop()).release();
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
