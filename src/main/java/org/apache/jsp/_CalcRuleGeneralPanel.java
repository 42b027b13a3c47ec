/*
 * Renders the general panel of a shipping calculation-rule wizard as an HTML page with embedded
 * JavaScript. Each request reads the CommandContext and the locale's shipping and calendar
 * resource tables, and fills a CalcRuleDetailsDataBean from the request. The page then writes a
 * script and a form. The script loads, validates and saves the panel by reading and writing models
 * kept in the parent frame with parent.get and parent.put. Server values (the bean's start and end
 * dates, the scale code and the calculation code id) are written straight into that script. A
 * non-empty WCSCalculationRuleId parameter switches the form from create mode to update mode.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.shipping.CalcRuleDetailsDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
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

/**
 * Page servlet whose only entry point is _jspService; the container calls it once per request.
 */
public class _CalcRuleGeneralPanel extends HttpJspBase {

    /**
     * Static, so it is shared by every instance and is set to true only after _jspx_init has run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time hook, run under the lock in _jspService before the first request is served.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        // Whatever is on this stack is popped and released in the finally block, whether the
        // request succeeds or fails.
        Stack _jspx_tags_stack = new Stack();

        try {
            // The flag is tested again inside the lock so that concurrent first requests run the
            // init hook only once.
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
            // Arguments are: no error page, a session, an 8192-byte buffer and autoflush. The
            // buffer is what the outer catch clears on failure.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      // Template text is written unchanged before any request data is read.
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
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
    out.write("  \r\n \r\n");

   // Without a CommandContext attribute the page writes only a short message and returns; the
   // finally block still releases the page context.
   CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
   if (commandContext == null)
   {
      out.println("CommandContext is null");
      return;
   }

   commandContext.getLanguageId().toString();
   commandContext.getStoreId();
   // This locale selects the shipping resource table and the style sheet used below.
   Locale locale   = commandContext.getLocale();
   commandContext.getUserId();

   // Every label, title and error message on the page is read from this table by key.
   Hashtable shippingRB = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", locale);
   if (shippingRB == null) out.println("Shipping resources bundle is null");
   // Built once and printed into the head. It adds a no-cache header to the locale's style sheet
   // link.
   String cssHeader = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
   String resource = "shipping.";

      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
      out.write("\r\n\r\n");

   // Any exception from here to the end of the form is only printed. Output already written stays
   // in the response, and the rest of the page is skipped.
   try
   {
      boolean isUpdate=false;
	   
   		// An empty or absent rule id means create mode. Any non-empty value, even one that is not
   		// a number, means update mode, which makes the scale code read-only and disables the
   		// shipping-dependent checkbox.
   		String calcRuleIdStr    = request.getParameter("WCSCalculationRuleId");
    	    request.getParameter("WCSCalculationCodeId");
    	    if ( calcRuleIdStr != null && calcRuleIdStr.length() > 0) {
    	    	isUpdate = true;
    	    }
      

// use the databean to get attributes of interest
       CalcRuleDetailsDataBean calcRuleDetailsBean = new CalcRuleDetailsDataBean();
        
       try {
    	     // Fills the bean from the request. A failure is only printed, and the page goes on
    	     // with the bean as it stands, so later getters may return null.
    	     DataBeanManager.activate(calcRuleDetailsBean, request);
       } catch (Exception e) {
    	   	e.printStackTrace();
       }
       
       // Read once here and shown only in update mode.
       String scaleCode = calcRuleDetailsBean.getScaleCode();
       
       // The locale falls back in order: the context's locale, then the JVM default, then US. This
       // guarantees a non-null key for the calendar table lookup.
       CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
       Locale locale0 = null;

       if (cmdContext != null) {
          locale0 = cmdContext.getLocale();
       } else {
          locale0 = Locale.getDefault();
       }
       
       if (locale0 == null) {
          locale0 = Locale.US;
       }
        
       // Used only for the calendar frame's title.
       Hashtable calendarCommon = (Hashtable) ResourceDirectory.lookup("common.calendarNLS", locale0);

      out.write("\r\n\r\n<HTML>\r\n\r\n<HEAD>\r\n");
      out.print(cssHeader);
      out.write("\r\n<STYLE type='text/css'>\r\n.disabledBox {background: #c0c0c0;}\r\n.enabledBox {background: #ffffff;}\r\n</STYLE>\r\n<TITLE>");
      // Printed without HTML escaping, unlike the time-period texts further down.
      out.print(shippingRB.get("calcRuleGeneralPanelTitle"));
      // The script keeps two models in the parent: the bean model and a CalcRuleAvailabilityModel
      // holding the radio choice and date parts. initializeState restores the checkbox from the
      // parent's ShipDependType only after the type step has been visited once. defaultEndDate
      // copies the start month and day and adds one to the start year, so a start of year N, month
      // M, day D gives an end of year N+1, month M, day D.
      out.write("</TITLE>\r\n\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/common/DateUtil.js\"></SCRIPT>\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></SCRIPT>\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/common/NumberFormat.js\"></SCRIPT>\r\n\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/shipping/CalcRule.js\"></SCRIPT>\r\n <SCRIPT language=\"JavaScript\" src=\"/wcs/javascript/tools/shipping/ShippingUtil.js\"></SCRIPT>\r\n <SCRIPT language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\nvar incomingShipDependType;\r\nvar flags = 1;\r\nvar debug = false;\r\n\r\nfunction CalcRuleAvailabilityModel()\r\n{\r\n\r\n  if (debug == true) alert(\"inside CalcRuleAvailabilityModel\");\r\n  this.StartImmediateChecked = false;\r\n  this.startYear = \"\";\r\n  this.startMonth = \"\";\r\n  this.startDay = \"\";\r\n  this.startTime = \"00:00\";\r\n  this.endNeverExpires = false;\r\n  this.endYear = \"\";\r\n  this.endMonth = \"\";\r\n  this.endDay = \"\";\r\n  this.endTime = \"00:00\";\r\n  \r\n}\r\n\r\nfunction initializeState(){\r\n\t\r\n   \tvar visitedWizType = parent.get(\"visitedWizType\", false);\r\n\tif (visitedWizType)\r\n\t{\r\n\t\tincomingShipDependType=parent.get(\"ShipDependType\");\r\n\t\r\n\t\tif (incomingShipDependType)\r\n\t\t{\r\n\t\t\tdocument.generalForm.typeRadio.checked = true;\r\n\t\t}\r\n\t\telse \r\n\t\t{\r\n\t\t        document.generalForm.typeRadio.checked = false;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction showDivisions()\r\n{\r\n  with (document.generalForm) {\r\n  \tif (StartImmediate[1].checked)\r\n      \t\tendDateDiv.style.display = \"block\";\r\n  }\r\n}\r\n \r\nfunction showStartDateDivisions()\r\n{\r\n  with (document.generalForm) {\r\n  \tif (StartImmediate[0].checked)\r\n    \t\tendDateDiv.style.display = \"none\";\r\n  }\r\n}\r\n \r\nfunction defaultStartDate()\r\n{\r\n  \r\n  with (document.generalForm){\r\n  \tif (debug == true) alert(\"defaultStartDate\");\r\n    \tStartYear.value = getCurrentYear();\r\n\tStartMonth.value = getCurrentMonth();\r\n  \tStartDay.value = getCurrentDay();\r\n  \t//loadValue(StartTime, \"00:00\");\r\n  }  \r\n}\r\n\r\nfunction defaultEndDate()\r\n{\r\n \r\n with (document.generalForm){\r\n\r\n  if (debug == true) alert(\"defaultEndDate\");\r\n   \t \r\n \t EndYear.value = parseInt(StartYear.value) + 1;\r\n \t EndMonth.value = StartMonth.value;\r\n \t EndDay.value = StartDay.value;\r\n \t //loadValue(EndTime, \"00:00\");\r\n \t \r\n  }\r\n  \r\n}\r\n \r\nfunction loadPanelData()\r\n {\r\n  if (debug == true) alert(\"loadPanelData\");\r\n  with (document.generalForm) {\r\n  \tif (parent.setContentFrameLoaded) {\r\n    \t\tparent.setContentFrameLoaded(true);\r\n     \t}\r\n    \tif (parent.get) {\r\n     \r\n \t    \tvar o = parent.get(\"");
      // The same literal key names the bean model in every script function that reads it, so all
      // the places where it is written must stay identical.
      out.print("calcRuleDetailsBean");
      out.write("\", null);\r\n        \tvar o1 = parent.get(\"CalcRuleAvailabilityModel\", null);\r\n\t\tif (o != null) {\r\n\t\t\r\n\t\t\tloadValue(ScaleCode, o.scaleCode);  \r\n\t\t\tloadValue(Description, o.scaleDescription);\r\n\t\t\tvar fulfill = o.");
      // Property name written into the script. A value of 1 in the bean model checks the
      // shipping-dependent box.
      out.print("flags");
      // When no availability model exists yet, a new one is stored in the parent, the
      // always-in-effect radio is checked, and the start date is taken from the bean, or set to
      // today when the bean has no start date.
      out.write(";\r\n\t\t\tif (fulfill == 1) {\r\n\t\t\t\ttypeRadio.checked = true;\r\n\t\t\t} else {\r\n\t\t\t\ttypeRadio.checked = false;\r\n\t\t\t}\r\n\r\n\t\t\tflags = o.flags;\r\n\t\t\tif ( debug == true ) alert(\" flags = \" + flags);\r\n\t\t\t\r\n\t\t\tif( o1 != null){\r\n\t\t\t\t\t\t\t\r\n\t\t\t\tif (debug == true) alert(\"CalcRuleAvailabilityModel not null\" );\r\n\t\t\r\n\t\t\t\tif (o1.StartImmediateChecked) \r\n\t\t\t\t\tStartImmediate[0].checked = true;\r\n\t\t\t\telse \r\n\t\t\t\t\tStartImmediate[1].checked = true;\r\n\t\t\t\tshowDivisions();\r\n\t\t\t\tshowStartDateDivisions();\r\n\t\t\t\tif (o1.StartImmediateChecked == false) {\r\n\t\t\t\t\tloadValue(StartYear, o1.startYear);\r\n\t\t\t\t\tloadValue(StartMonth, o1.startMonth);\r\n\t\t\t\t\tloadValue(StartDay, o1.startDay);\r\n\t\t\t\t\t//loadValue(StartTime, o1.startTime);\r\n\r\n\t\t\t\t}\r\n\t\t\t\tif (o1.endNeverExpires == false) {\r\n\t\t\t\t\tloadValue(EndYear, o1.endYear);\r\n\t\t\t\t\tloadValue(EndMonth, o1.endMonth);\r\n\t\t\t\t\tloadValue(EndDay, o1.endDay);\r\n\t\t\t\t\t//loadValue(EndTime, o1.endTime);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse{ // time model does not exist\r\n\t\t\t\t// create the model\r\n\t\t\t\tStartImmediate[0].checked = true;\r\n\t\t\t\tvar timeModel = new CalcRuleAvailabilityModel();\r\n        \t\t\tparent.put(\"CalcRuleAvailabilityModel\", timeModel);\r\n        \t\t\t  \t\t\r\n        \t\t\tif (o.startDate == null || o.startDate == \"\") {\r\n \t\t\t\t\t//Use default StartDate\r\n\t\t\t\t\tdefaultStartDate();\r\n\t\t\t\t} else {\r\n\t\t\t\t\t//Use user StartDate\t\r\n\t\t   \t\t\tif (debug == true) alert(\"Use user StartDate\");\r\n\t\t  \t\t\t\r\n\t\t  \t\t\t");
      // If reading a date part throws, a call to defaultStartDate() is written into the script at
      // this point instead of the remaining assignments.
      try {
      out.write("\r\n\t\t  \t\t\t\r\n\t\t  \t\t\tStartYear.value = ");
      // Year, month and day are printed unquoted, so the browser assigns them as numbers to the
      // text fields.
      out.print( TimestampHelper.getYearFromTimestamp(calcRuleDetailsBean.getStartDate()) );
      out.write(";\r\n\t\t  \t\t\tStartMonth.value =  ");
      out.print( TimestampHelper.getMonthFromTimestamp(calcRuleDetailsBean.getStartDate()) );
      out.write(";\r\n        \t\t\t\tStartDay.value = ");
      out.print( TimestampHelper.getDayFromTimestamp(calcRuleDetailsBean.getStartDate()) );
      out.write(";\r\n        \t\t\t\r\n        \t\t\t\t\t  \t\r\n        \t\t\t\t");
      } catch (Exception e) {
      out.write("\r\n        \t\t\t\t\tdefaultStartDate();\r\n\t\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t}\r\n\t\t\t\tif (o.endDate == null || o.endDate == \"\") {\r\n\t\t\t\t\tdefaultEndDate();\r\n\t\t\t\t} else {\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t  \t\t\t");
      // Same handling as the start date: a failure writes a call to defaultEndDate() into the
      // script.
      try {
      out.write("\r\n\t\t  \t\r\n\t  \t\t\t\tEndYear.value = ");
      out.print( TimestampHelper.getYearFromTimestamp(calcRuleDetailsBean.getEndDate()) );
      out.write(";\r\n  \t\t\t\t\tEndMonth.value = ");
      out.print( TimestampHelper.getMonthFromTimestamp(calcRuleDetailsBean.getEndDate()) );
      out.write(";\r\n  \t\t\t\t\tEndDay.value = ");
      out.print( TimestampHelper.getDayFromTimestamp(calcRuleDetailsBean.getEndDate()) );
      out.write(";\r\n\t \t\t\t\t\r\n\t \t\t\t\t\t\t\r\n\t \t\t\t\t");
      } catch (Exception e) {
      out.write("\r\n        \t\t\t\t\tdefaultEndDate();\r\n\t      \t\t\t\t");
      }
      out.write("\r\n\t\t\t\t}\r\n\t\t\t\t");
  // Only when the bean has a start date is a year test written into the script.
  if (calcRuleDetailsBean.getStartDate() != null) { 
      out.write("\r\n\t\t\t\tif (\"");
      out.print( TimestampHelper.getYearFromTimestamp(calcRuleDetailsBean.getStartDate()) );
      // saveCalcRuleDates stores year 1900 for a rule that is always in effect, so any other start
      // year means a real date range. For example, a printed year of 1900 leaves the first radio
      // checked, while any other year selects the second radio and shows the date fields.
      out.write("\" != \"1900\") {\r\n\t\t  \t\t\t\tStartImmediate[1].checked = true;\r\n\t\t  \t\t\t\tshowDivisions();\r\n\t\t\t\t\t\tshowStartDateDivisions();\r\n\t\t  \t\t}\r\n\t\t  \t\t");
 } 
      // After loading, the script shows at most one error left in the parent by the validate page;
      // the scale-code message is tested on its own. Each parent flag that the script removes is
      // reported only once.
      out.write("\r\n\t    \t\t\r\n\t\t\t} // time model does not exist\r\n\t\t} // data bean model does not exit\r\n\t\telse {\r\n\t\t\r\n\t\t\tif (debug == true) alert(\"data bean model does not exist\");\r\n\t\t\tdefaultStartDate();\r\n\t\t\tdefaultEndDate();\r\n\t\t\t\r\n\t\t}\r\n     \r\n\t\tif (debug == true) alert(\"before show divisions\");\r\n\t\r\n    \t\tshowDivisions();\r\n    \t\r\n    \t\tif (debug == true) alert(\"before show showStartDateDivisions\");\r\n\r\n    \t\tshowStartDateDivisions();\r\n    \t\r\n    \t\tif (debug == true) alert(\"before show initializeState\");\r\n    \t\r\n \t\tinitializeState();\r\n \t\t\r\n     if (parent.get(\"scaleCodeRequired\", false))\r\n     {\r\n      parent.remove(\"scaleCodeRequired\");\r\n      reprompt(ScaleCode, \"");
      // Messages pass through UIUtil.toJavaScript because they are placed inside a double-quoted
      // script string.
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calcScaleCodeRequired")));
      out.write("\");\r\n      \r\n     }\r\n\r\n\r\n    \t// handle error messages back from the validate page\r\n    if (parent.get(\"contractDescriptionTooLong\", false))\r\n     {\r\n      parent.remove(\"scaleDescriptionTooLong\");\r\n      reprompt(Description, \"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calcScaleDescriptionTooLong")));
      out.write("\");\r\n     }\r\n     else if (parent.get(\"invalidStartDate\", false))\r\n     {\r\n      parent.remove(\"invalidStartDate\");\r\n      reprompt(StartYear, \"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("invalidDate")));
      out.write("\");\r\n     }\r\n    else if (parent.get(\"invalidEndDate\", false))\r\n     {\r\n      parent.remove(\"invalidEndDate\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("invalidDate")));
      out.write("\");\r\n      endDateDiv.style.display = \"block\";\r\n      EndYear.select();\r\n      EndYear.focus();\r\n    }\r\n    else if (parent.get(\"invalidEndAfterStartDate\", false))\r\n     {\r\n      parent.remove(\"invalidEndAfterStartDate\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("invalidEndAfterStartDate")));
      out.write("\");\r\n      endDateDiv.style.display = \"block\";\r\n      EndYear.select();\r\n      EndYear.focus();\r\n     }\r\n    else if (parent.get(\"calcRuleExists\", false))\r\n     {\r\n      parent.remove(\"calcRuleExists\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calcRuleExists")));
      out.write("\");\r\n     }\r\n    else if (parent.get(\"contractGenericError\", false))\r\n     {\r\n      parent.remove(\"contractGenericError\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calRuleNotSaved")));
      // validatePanelData stops at the first failure, in this order: scale code present, code at
      // most 30 UTF-8 units, description at most 254, start date, end date, then the range. The
      // date checks read the availability model, not the form, so they see the values last copied
      // into it by savePanelData.
      out.write("\");\r\n      \r\n     }\r\n    \r\n\r\n    }\r\n   }\r\n }\r\n \r\nfunction isEmpty(id) {\r\n   return !id.match(/[^\\s]/); \r\n}\r\n\r\nfunction validatePanelData () {\r\n\r\n\t  var calcRuleDetails = parent.get(\"");
      out.print("calcRuleDetailsBean");
      out.write("\", null);\r\n  var o = parent.get(\"CalcRuleAvailabilityModel\", null);\r\n\r\n  with (document.generalForm) {\r\n  \t\r\n       //SCALE\r\n \r\n          if (!ScaleCode.value)\r\n             {\r\n                reprompt(ScaleCode, \"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calcScaleCodeRequired")));
      out.write("\");\r\n                     return false;\r\n       }\r\n   \r\n           if (!isValidUTF8length(ScaleCode.value, 30))\r\n             {\r\n            reprompt(ScaleCode, \"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calcScaleCodeTooLong")));
      out.write("\");\r\n                  return false;\r\n       }\r\n\r\n\r\n       \r\n \t   // DESCRIPTION\r\n \t     if(debug == true) alert('validate description');\r\n              if (!isValidUTF8length(Description.value, 254))\r\n             {\r\n                    reprompt(Description, \"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("calcScaleDescriptionTooLong")));
      // The start date is checked only when the always-in-effect radio was not chosen.
      out.write("\");\r\n                  return false;\r\n                 }\r\n\r\n\r\n\t   // START DATE\r\n\t    if(debug == true) alert('validate start date');\r\n       if (o.StartImmediateChecked == false && !validDate(o.startYear, o.startMonth, o.startDay))\r\n   \t   {\r\n      \t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("invalidDate")));
      out.write("\");\r\n      \t\tstartDateDiv.style.display = \"block\";\r\n      \t\tStartYear.select();\r\n      \t\tStartYear.focus();\r\n    \t\treturn false;\r\n   \t\t}\r\n\r\n  \t\t// END DATE\r\n  \t\t if(debug == true) alert('validate end date');\r\n  \t\tif (o.endNeverExpires == false && !validDate(o.endYear, o.endMonth, o.endDay))\r\n  \t\t{\r\n     \t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("invalidDate")));
      // The range check passes the model's start and end times, which stay at their default of
      // 00:00 because the time fields are not part of the form.
      out.write("\");\r\n      \t\tendDateDiv.style.display = \"block\";\r\n      \t\tEndYear.select();\r\n      \t\tEndYear.focus();\r\n    \t\treturn false;\r\n   \t\t}\r\n\r\n  \t\t// if start and end dates are specified, validate range\r\n  \t\t if(debug == true) alert('validate date range');\r\n  \t\tif (o.endNeverExpires == false && ! validateStartEndDateTime(o.startYear, o.startMonth, o.startDay,\r\n                                 o.endYear, o.endMonth, o.endDay,\r\n                                 o.startTime,\r\n                                 o.endTime))\r\n   \t\t{\r\n    \t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)  shippingRB.get("invalidEndAfterStartDate")));
      // saveCalcRuleDates writes startDate and endDate as year-month-day strings with a 00:00:00
      // time. When the rule is always in effect, they become 1900-01-01 00:00:00 and 2100-01-01
      // 00:00:00, which is the 1900 start year that loadPanelData tests for.
      out.write("\");\r\n      \t\tendDateDiv.style.display = \"block\";\r\n      \t\tEndYear.select();\r\n      \t\tEndYear.focus();\r\n    \t\treturn false;\r\n   \t\t}\r\n   \t\t\r\n   \t}\r\n   \t\r\n   \treturn true;\r\n}\r\n\r\n\r\nfunction saveCalcRuleDates() {\r\n\r\n  var calcRuleDetails = parent.get(\"");
      out.print("calcRuleDetailsBean");
      // savePanelData copies the form into both models first. saveCalcRuleDates must run after
      // that, because it builds the dates from the availability model just updated, and
      // selectBranch runs last.
      out.write("\", null);\r\n  var o = parent.get(\"CalcRuleAvailabilityModel\", null);\r\n\r\n  var timeStr;\r\n  var year;\r\n  var month;\r\n  var date; \r\n\r\n  var time = \"00:00:00\";\r\n  var hour = \"\";\r\n  var minute = \"\";\r\n  var second = \"\";\r\n\r\n  // Start Date\r\n  if (o.StartImmediateChecked == false) {\r\n  \t\r\n  \tyear =  o.startYear;\r\n  \tmonth = padZero(o.startMonth);\r\n  \tdate =  padZero(o.startDay);\r\n\r\n   \tcalcRuleDetails.startDate = year.concat( \"-\", String(month), \"-\", String(date), \" 00:00:00\" );\r\n  } else {\r\n  \tyear =  \"1900\";\r\n  \tmonth = \"01\";\r\n  \tdate =  \"01\";\r\n\r\n   \tcalcRuleDetails.startDate = year.concat( \"-\", String(month), \"-\", String(date), \" 00:00:00\" );\r\n  }\r\n  // End Date\r\n  if (o.StartImmediateChecked == false) {\r\n\r\n   \tyear =  o.endYear;\r\n  \tmonth = padZero(o.endMonth);\r\n  \tdate =  padZero(o.endDay);\r\n   \r\n\tcalcRuleDetails.endDate = year.concat(\"-\", String(month), \"-\", String(date), \" 00:00:00\");\r\n  } else {\r\n  \r\n  \tyear =  \"2100\";\r\n  \tmonth = \"01\";\r\n  \tdate =  \"01\";\r\n  \t\r\n  \t\r\n   \tcalcRuleDetails.endDate = year.concat( \"-\", String(month), \"-\", String(date), \" 00:00:00\" );\r\n  }\r\n\r\n\r\n  return true;\r\n}\r\n\r\nfunction savePanelData()\r\n {\r\n  if (debug == true) alert ('General savePanelData');\r\n  with (document.generalForm)\r\n   {\r\n    if (parent.get)\r\n     {\r\n           var o = parent.get(\"");
      out.print("calcRuleDetailsBean");
      // Flags are stored as the strings 1 and 0, matching the value loadPanelData compares
      // against.
      out.write("\", null);\r\n       \t   var o1 = parent.get(\"CalcRuleAvailabilityModel\", null);\r\n\t\r\n        if (o != null) {\r\n        \t\to.scaleCode = ScaleCode.value;\r\n  \t\t\to.scaleDescription = Description.value;\r\n  \t\t\tif (typeRadio.checked == true)\r\n  \t\t\t\to.");
      out.print("flags");
      out.write(" = \"1\";\r\n  \t\t\telse \r\n  \t\t\t\to.");
      out.print("flags");
      out.write(" = \"0\";\r\n  \t\t\to.");
      out.print("calculationCodeId");
      out.write(" = ");
      // the id goes into the script unquoted, so only a plain integer is written
      String calcCodeIdParam = request.getParameter("WCSCalculationCodeId");
      // For example, 7 or -7 is written as it is, while an absent value or 7a becomes the literal
      // null.
      out.print(calcCodeIdParam != null && calcCodeIdParam.matches("-?\\d+") ? calcCodeIdParam : "null");
      out.write(";\r\n  \t\t}\r\n  \t\tif(o1 != null){\r\n  \t\t\to1.StartImmediateChecked = StartImmediate[0].checked;\r\n  \t\t\to1.startYear = StartYear.value;\r\n  \t\t\to1.startMonth = StartMonth.value;\r\n  \t\t\to1.startDay = StartDay.value;\r\n\t\t\to1.endNeverExpires = StartImmediate[0].checked;\r\n  \t\t\to1.endYear = EndYear.value;\r\n  \t\t\to1.endMonth = EndMonth.value;\r\n  \t\t\to1.endDay = EndDay.value;\r\n \t\t\r\n        \t}\r\n        if (debug == true) alert(\"before select branch\");\r\n        saveCalcRuleDates();\r\n        selectBranch();\r\n     }\r\n   }\r\n }\r\n \r\nfunction selectBranch(){\r\n\r\n    var o = parent.get(\"");
      out.print("calcRuleDetailsBean");
      // selectBranch picks the next wizard panel from the checkbox, records the choice as
      // ShipDependType, and sets flags to match. If the choice differs from the one read on entry,
      // it marks both follow-on panels as not visited so that they reload their data. It then sets
      // visitedWizType, which initializeState checks on a later visit.
      out.write("\", null);\r\n\tvar outgoingShipDependType = document.generalForm.typeRadio.checked;\r\n\tif(outgoingShipDependType){\r\n\t\t\r\n\t\tif (debug == true) alert(\"going to shpjruleByCalcRuleListPanel\");\r\n\t\tparent.setNextBranch(\"shpjruleByCalcRuleListPanel\");  \r\n\t\tparent.put(\"ShipDependType\", true);\r\n\t\to.");
      out.print("flags");
      out.write(" = \"1\";\r\n       \t\r\n\t}\r\n\telse{\r\n\t\tif (debug == true) alert(\"going to calcRangeTypePanel\");\r\n\t\tparent.setNextBranch(\"calcRangeTypePanel\");\r\n\t\tparent.put(\"ShipDependType\", false);\r\n\t\to.");
      out.print("flags");
      // The setup functions point window.yearField, monthField and dayField at the start or end
      // inputs before showCalendar is called. A click anywhere in the document hides the calendar
      // frame, and the body's onload runs loadPanelData.
      out.write(" = \"0\";\r\n\t}\r\n\t//////////////////////////////////////////////////////////////\r\n\t// if user is changing types ... set the visited flags\r\n\t// to false to avoid reading incorrect data\r\n\t//////////////////////////////////////////////////////////////\r\n\tvar visitedWizTypeBefore = parent.get(\"visitedWizType\", false);\r\n\r\n\tif (visitedWizTypeBefore)\r\n\t{\r\n\t\tif ((incomingShipDependType != outgoingShipDependType))\r\n\t\t{\r\n\t\t\tparent.put(\"visitedShpjrulesByCalcRuleListPanel\", false);\r\n\t\t\tparent.put(\"visitedCalcRangeTypePanel\", false);\r\n\t\t} \r\n\t}\r\n\tparent.put(\"visitedWizType\", true);\r\n    return true;\r\n}\r\n\r\n\r\nfunction setupStartDate() {\r\n      window.yearField = document.generalForm.StartYear;\r\n      window.monthField = document.generalForm.StartMonth;\r\n      window.dayField = document.generalForm.StartDay;\r\n}\r\n\r\nfunction setupEndDate() {\r\n      window.yearField = document.generalForm.EndYear;\r\n      window.monthField = document.generalForm.EndMonth;\r\n      window.dayField = document.generalForm.EndDay;\r\n}\r\n//-->\r\n</SCRIPT>\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</HEAD>\r\n\r\n\r\n<BODY onload=\"loadPanelData()\" class=\"content\">\r\n<SCRIPT for=\"document\" event=\"onclick()\">\r\n      document.all.CalFrame.style.display=\"none\";\r\n</SCRIPT>\r\n\r\n<IFRAME style=\"display:none;position:absolute;width:198;height:230\"\r\n      title=\"");
      out.print( calendarCommon.get("calendarTitle") );
      out.write("\"\r\n      id=\"CalFrame\" marginheight=\"0\" marginwidth=\"0\" noresize frameborder=\"0\" scrolling=\"NO\"\r\n      src=\"/webapp/wcs/tools/servlet/Calendar\">\r\n</IFRAME>\r\n\r\n<H1>");
      out.print( shippingRB.get("calcRuleGeneralPanelTitle") );
      out.write("</H1>\r\n\r\n<LINE3>");
      out.print( shippingRB.get("calcRuleGeneralPanelDesc") );
      out.write("</LINE3>\r\n\r\n<FORM name=\"generalForm\">\r\n");
// In update mode, the code is shown only as text, and the ScaleCode input is hidden and starts
// empty; loadPanelData then fills it from the bean model.
if (isUpdate) {
      out.write("\r\n       <P>");
      out.print( shippingRB.get("calcScaleCodePrompt") );
      out.write("<BR><I>");
      // Escaping is applied only to a non-null code. A rule without a scale shows no code.
      out.print( scaleCode != null ? UIUtil.toHTML(scaleCode) : "" );
      out.write("</I>\r\n       <INPUT name=\"ScaleCode\" type=\"HIDDEN\" value=\"\">\r\n       \r\n       <P>");
      out.print( shippingRB.get("calcScaleDescriptionPrompt") );
      out.write("<BR>\r\n       <TEXTAREA name=\"Description\" id=\"Description\" rows=\"2\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.Description,254);\" onkeyup=\"limitTextArea(this.form.Description,254);\">\r\n       </TEXTAREA>\r\n       \t\r\n");
} else { 
      // In create mode, the 30-character input limit and the 254-character description limit match
      // the limits in validatePanelData.
      out.write("\r\n       <P>");
      out.print( shippingRB.get("calcScaleCodePrompt") );
      out.write("<BR>\r\n       <INPUT name=\"ScaleCode\" type=\"TEXT\" size=\"30\" maxlength=\"30\">\r\n\r\n       <P>");
      out.print( shippingRB.get("calcScaleDescriptionPrompt") );
      out.write("<BR>\r\n       <TEXTAREA name=\"Description\" id=\"Description\" rows=\"2\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.Description,254);\" onkeyup=\"limitTextArea(this.form.Description,254);\">\r\n       </TEXTAREA>\r\n       \r\n");
} 
      out.write("\r\n\r\n<P>\r\n");
      // The time-period heading and description are HTML-escaped before output.
      out.print( UIUtil.toHTML((String) shippingRB.get("timePeriod")) );
      out.write("<BR>\r\n");
      out.print( UIUtil.toHTML((String) shippingRB.get("timePeriodDesc")) );
      // The two radios share a name. Index 0 is always in effect and is checked by default; index
      // 1 shows the division holding both the start and end date fields.
      out.write("<BR>\r\n<INPUT name=\"StartImmediate\" id=\"StartImmediate\" type=\"radio\" checked onclick=\"showStartDateDivisions()\">\r\n    ");
      out.print( shippingRB.get("ruleAlwaysInEffect") );
      out.write("\r\n\r\n<BR>\r\n<INPUT name=\"StartImmediate\" id=\"StartImmediate\" type=\"radio\" onclick=\"showDivisions()\">\r\n    ");
      out.print( shippingRB.get("ruleInEffectTimePeriod") );
      out.write("\r\n\r\n<DIV id=\"endDateDiv\" style=\"display: none; margin-left: 25\">\r\n<TABLE border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n<TBODY><TR>\r\n      <TD>&nbsp;</TD>\r\n      <TD>&nbsp;</TD>\r\n      <TD>");
      out.print( shippingRB.get("yearPrompt") );
      out.write("</TD>\r\n      <TD>&nbsp;</TD>\r\n      <TD>");
      out.print( shippingRB.get("monthPrompt") );
      out.write("</TD>\r\n      <TD>&nbsp;</TD>\r\n      <TD>");
      out.print( shippingRB.get("dayPrompt") );
      out.write("</TD>\r\n  </TR>\r\n  <TR>\r\n         <TD>");
      out.print( shippingRB.get("startPrompt") );
      // The alt text is escaped for a script string, even though it sits inside an HTML attribute.
      out.write("</TD>\r\n         <TD>&nbsp;</TD>\r\n  \t <TD><INPUT type=\"TEXT\" name=\"StartYear\" size=\"4\" maxlength=\"4\"></TD>\r\n\t <TD></TD><TD><INPUT type=\"TEXT\" name=\"StartMonth\" size=\"2\" maxlength=\"2\"></TD>\r\n\t <TD></TD><TD><INPUT type=\"TEXT\" name=\"StartDay\" size=\"2\" maxlength=\"2\"></TD>\r\n\t <TD>&nbsp;</TD>\r\n\t <TD><A href=\"javascript:setupStartDate();showCalendar(document.generalForm.calImg1)\">\r\n\t <IMG src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImg1\" alt=\"");
      out.print(UIUtil.toJavaScript((String) shippingRB.get("calendarTool")));
      out.write("\"></A></TD>\r\n\t \r\n  \r\n  <TR>\r\n         <TD>");
      out.print( shippingRB.get("endPrompt") );
      out.write("</TD>\r\n         <TD>&nbsp;</TD>\r\n  \t <TD><INPUT type=\"TEXT\" name=\"EndYear\" size=\"4\" maxlength=\"4\"></TD>\r\n\t <TD></TD><TD><INPUT type=\"TEXT\" name=\"EndMonth\" size=\"2\" maxlength=\"2\"></TD>\r\n\t <TD></TD><TD><INPUT type=\"TEXT\" name=\"EndDay\" size=\"2\" maxlength=\"2\"></TD>\r\n\t <TD>&nbsp;</TD>\r\n\t <TD><A href=\"javascript:setupEndDate();showCalendar(document.generalForm.calImg2)\">\r\n\t <IMG src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\" id=\"calImg2\" alt=\"");
      out.print(UIUtil.toJavaScript((String) shippingRB.get("calendarTool")));
      // The end time cells are inside an HTML comment, so no EndTime field exists in the form.
      out.write("\"></A></TD>\r\n<!--\r\n         <TD>&nbsp;</TD>\r\n         <TD>");
      out.print( shippingRB.get("timePrompt") );
      out.write("</TD>\r\n         <TD>&nbsp;</TD>\r\n         <TD><INPUT name=\"EndTime\" type=\"TEXT\" size=\"5\" maxlength=\"5\"></TD>\r\n-->\r\n  </TR>\r\n\r\n \r\n</TBODY></TABLE>\r\n</DIV>\r\n\r\n");
// In update mode, the checkbox is disabled, so an existing rule's ship-dependent type cannot be
// changed here. loadPanelData still sets its checked state from the model.
if (isUpdate) {
      out.write("\r\n\t<P><INPUT name=\"typeRadio\" type=\"Checkbox\" disabled=true>");
      out.print( shippingRB.get("calcRuleShipDependentPrompt") );
      out.write("<BR>\r\n");
} else {
      out.write("\r\n     \t<P><INPUT name=\"typeRadio\" type=\"Checkbox\">");
      out.print( shippingRB.get("calcRuleShipDependentPrompt") );
      out.write("<BR>\r\n");
} 
      out.write("\r\n\r\n</P></FORM>\r\n</BODY>\r\n</HTML>\r\n");
      } catch (Exception e) {
         // Output is cut off at the failing point, and no error page is shown for exceptions
         // caught here.
         e.printStackTrace();
      }
    } catch (Throwable t) {
      // Clears whatever is still buffered before the page-exception handler runs, so that a
      // failure does not leave a partial page mixed with the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early return when the context is missing, and gives the
      // page context back to the factory.
      while (!_jspx_tags_stack.empty())
        ((Tag) _jspx_tags_stack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
