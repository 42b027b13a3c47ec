/*
 * Renders a store's periodic report setup panel as an HTML page with embedded script. The page
 * loads the store's report delivery settings through an access bean keyed by the store id from the
 * request's command context, falling back to defaults when the load fails. The loaded frequency
 * and format preselect the radio buttons, and the fiscal year is passed into the script, which
 * splits it into month and day fields. The script then checks those fields and copies the choices
 * into the enclosing parent frame's shared data through parent.put.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.ReportDeliverySettingAccessBean;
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

public class _PeriodicReportSetup
  extends HttpJspBase
{
  static final String fHeader = "";
  
  /**
   * Static, so one flag covers every instance of this page class; it makes _jspx_init run once
   * before the first request is served.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init()
    throws JspException
  {}
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    
    Stack _jspx_actionStack = new Stack();
    
    try
    {
      // The flag is tested again inside the lock so that a second thread, which waited while the
      // first ran _jspx_init, does not run it a second time.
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
      // The arguments ask for no session, an 8192-character buffer and auto-flush; the buffer size
      // matters to the error path, which clears only buffered output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      
      out.write("<!--********************************************************************\r\n*-------------------------------------------------------------------\r\n* Licensed Materials - Property of IBM\r\n*\r\n* WebSphere Commerce\r\n*\r\n* (c) Copyright IBM Corp. 2000, 2002\r\n*\r\n* US Government Users Restricted Rights - Use, duplication or\r\n* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n*\r\n*-------------------------------------------------------------------\r\n*-->\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      // Replaces the content type set above, so the response is declared UTF-8 for the localized
      // text written below.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers stop the browser and proxies from caching the panel; an Expires date
      // of 0 is the epoch, so any cached copy counts as already stale.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      
      // The command context must be present as a request attribute; if it is absent, the cast
      // yields null and the next line throws, which the outer catch hands to the page context.
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      Locale locale = commandContext.getLocale();
      String storeId = commandContext.getStoreId().toString();
      
      // Localized labels and messages come from this locale-specific table, and every nls.get
      // below reads a key from it.
      Hashtable nls = (Hashtable)ResourceDirectory.lookup("store.PeriodicReportSetupNLS", locale);
      
      // Defaults used when the bean yields nothing: format "0" (text), frequency "M" (monthly) and
      // a fiscal year starting on 01/01.
      String format = "0";
      String frequency = "M";
      String fiscalYear = "01/01";
      
      try
      {
        ReportDeliverySettingAccessBean reportDeliverySettingAccessBean = new ReportDeliverySettingAccessBean();
        
        // The bean is keyed by store id, and refreshCopyHelper loads the stored row before the
        // getters read it.
        reportDeliverySettingAccessBean.setInitKey_storeentId(storeId);
        reportDeliverySettingAccessBean.refreshCopyHelper();
        format = reportDeliverySettingAccessBean.getFormat();
        frequency = reportDeliverySettingAccessBean.getFrequency();
        fiscalYear = reportDeliverySettingAccessBean.getFiscalYear();
      }
      catch (Exception e) {
        // No usable delivery setting for the store: fall back to the defaults
        format = "0";
        frequency = "M";
        fiscalYear = "01/01";
      }
      
      out.write("\r\n\r\n<html>\r\n  <head>  \r\n    <link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n    \r\n    <title>");
      out.print(UIUtil.toHTML(nls.get("reportSetupTitle").toString()));
      out.write("</title>\r\n    <script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n    <script src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n\r\n\r\n\t<script>\r\n\t\r\n\tfunction initializeState() {\r\n\t\tvar storeFiscalYear = \"");
      // String.valueOf turns a null fiscal year into the text "null", which the script below tests
      // for before splitting; toJavaScript escapes the value for a quoted script string.
      out.print(UIUtil.toJavaScript(String.valueOf(fiscalYear)));
      // In the script, fiscalYearDisplay treats frequency[1] as the quarterly radio, so the
      // quarterly button must stay second in the form. validateFiscalYear strips one leading zero
      // and checks the day against the month's length; for example "02" and "30" become 2 and 30,
      // which fails the 1 to 29 range for February, so the invalid-date alert is shown. February
      // 29 passes in every year. Only the quarterly frequency needs both fields filled in.
      out.write("\";\r\n\t\tif (storeFiscalYear != \"null\" && storeFiscalYear != \"\") {\r\n\t\t\tstoreFiscalYear = storeFiscalYear.split(\"/\");\r\n\t\t\tdocument.reportSetupForm.month.value = storeFiscalYear[0];\r\n\t\t\tdocument.reportSetupForm.day.value = storeFiscalYear[1];\r\n\t\t}\r\n\t\t\r\n\t\tfiscalYearDisplay();\t\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\tfunction fiscalYearDisplay() {\r\n      \t\tvar isQuarterly = document.reportSetupForm.frequency[1].checked;\r\n      \t\tvar division = document.all.fiscalYearDiv;\r\n      \t  \r\n      \t\tif (isQuarterly) {\r\n\t\t    \tdivision.style.display = \"block\";\r\n\t\t} else {\r\n\t\t    \tdivision.style.display = \"none\";\r\n\t\t}\t\r\n\t}\r\n\r\n\tfunction validateFiscalYear(month, day) {\r\n\t\tif (day.length > 0 && day.charAt(0) == \"0\") {\r\n\t\t\tday = day.substring(1, day.length);\r\n\t\t}\r\n\r\n\t\tif (month.length > 0 && month.charAt(0) == \"0\") {\r\n\t\t\tmonth = month.substring(1, month.length);\r\n\t\t}\r\n\r\n\t\tvar monthInt = parseInt(month);\r\n\t\tvar dayInt = parseInt(day);\r\n\t\t\r\n\t\tif ( (monthInt != NaN) && (monthInt == 2) ) {\r\n\t\t\tif ( (dayInt != NaN) && (dayInt >= 1) && (dayInt <= 29) )\r\n\t\t\t\treturn true;\r\n\t\t\telse\r\n\t\t\t\treturn false;\r\n\t\t} else if ( (monthInt != NaN) && (monthInt == 4 || monthInt == 6 || monthInt == 9 || monthInt == 11) ) {\r\n\t\t\tif ( (dayInt != NaN) && (dayInt >= 1) && (dayInt <= 30) )\r\n\t\t\t\treturn true;\r\n\t\t\telse\r\n\t\t\t\treturn false;\r\n\t\t} else if ( (monthInt != NaN) && (monthInt == 1 || monthInt == 3 || monthInt == 5 || monthInt == 7 || monthInt == 8 || monthInt == 10 || monthInt == 12) ) {\r\n\t\t\tif ( (dayInt != NaN) && (dayInt >= 1) && (dayInt <= 31) )\r\n\t\t\t\treturn true;\r\n\t\t\telse\r\n\t\t\t\treturn false;\r\n\t\t} else {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\tfunction validatePanelData() {\r\n\t\tif (parent.get(\"frequency\") == \"Q\") {\r\n\t\t\tvar month = document.reportSetupForm.month.value;\r\n\t\t\tvar day = document.reportSetupForm.day.value;\r\n\t\t\t\r\n\t\t\tif ( month != \"\" && day != \"\") {\r\n\t\t\t\tif (validateFiscalYear(month, day)) {\r\n\t\t\t\t\tparent.put(\"fiscalYear\", month + \"/\" + day);\r\n\t\t\t\t\tparent.setContentFrameLoaded(false);\r\n\t\t\t\t\treturn true;\r\n\t\t\t\t} else {\r\n\t\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nls.get("reportSetupInvalidDate")));
      out.write("\");\r\n\t\t\t\t}\r\n\t\t\t} else {\r\n\t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nls.get("reportSetupNoDate")));
      // For a non-quarterly frequency, the fiscal year loaded on the server is handed back
      // unchanged, because the month and day fields are hidden and not read.
      out.write("\");\r\n\t\t\t}\r\n\t\t} else {\r\n\t\t\tparent.put(\"fiscalYear\", \"");
      out.print(UIUtil.toJavaScript(String.valueOf(fiscalYear)));
      // savePanelData picks the checked button by index: format[0] is text ("0") and frequency[0]
      // is monthly ("M"). Otherwise it takes the second button, so the field order in the form
      // below must match these indexes.
      out.write("\");\r\n\t\t\tparent.setContentFrameLoaded(false);\r\n\t\t\treturn true;\r\n\t\t}\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\tfunction savePanelData() {\r\n\t\tif (document.reportSetupForm.format[0].checked) {\r\n\t\t\tformat = document.reportSetupForm.format[0].value;\r\n\t\t} else {\r\n\t\t\tformat = document.reportSetupForm.format[1].value;\r\n\t\t}\r\n\t\t\r\n\t\tif (document.reportSetupForm.frequency[0].checked) {\r\n\t\t\tfrequency = document.reportSetupForm.frequency[0].value;\r\n\t\t} else {\r\n\t\t\tfrequency = document.reportSetupForm.frequency[1].value;\r\n\t\t}\r\n\t\r\n\t\tparent.put(\"URL\", \"DialogNavigation\");\r\n\t\tparent.put(\"format\", format);\r\n\t\tparent.put(\"frequency\", frequency);\r\n\t}\r\n\t</script>\r\n\t\r\n  </head>\r\n\r\n  <body class=content onload=\"initializeState();\">\r\n  <h1>");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupTitle")));
      out.write("</h1>\r\n  <P>");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupDescription")));
      out.write("    \r\n\r\n    <form name=\"reportSetupForm\"\r\n          method=\"post\"\r\n          action=\"\">\r\n\r\n\t<table border=0 cellpadding=0 cellspacing=0>\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupFrequency")));
      out.write("<br />\r\n          </td>\r\n\t</tr>\r\n\t");
      
      // A frequency other than "M" or "Q" leaves both frequency buttons unchecked; frequency must
      // not be null here, because equals would throw into the outer catch.
      String frequencyMonthlyChecked = "";
      
      if (frequency.equals("M")) {
        frequencyMonthlyChecked = "checked";
      }
      
      out.write("\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"radio\" name=\"frequency\" id=\"WCPeriodicReportSetup_frequencyMonthly\" value=\"M\" ");
      out.print(frequencyMonthlyChecked);
      out.write(" onclick=\"fiscalYearDisplay()\"><label for=\"WCPeriodicReportSetup_frequencyMonthly\">");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupMonthly")));
      out.write("</label><br />\r\n          </td>\r\n        </tr>\r\n\t");
      
      String frequencyQuarterlyChecked = "";
      
      if (frequency.equals("Q")) {
        frequencyQuarterlyChecked = "checked";
      }
      
      out.write("  \r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"radio\" name=\"frequency\" id=\"WCPeriodicReportSetup_frequencyQuarterly\" value=\"Q\" ");
      out.print(frequencyQuarterlyChecked);
      out.write(" onclick=\"fiscalYearDisplay()\"><label for=\"WCPeriodicReportSetup_frequencyQuarterly\">");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupQuarterly")));
      // The fiscal year block starts hidden, and initializeState shows it on load only when the
      // quarterly button is checked.
      out.write("</label><br /><br />\r\n          </td>\r\n        </tr>\r\n        </table>\r\n        \r\n        <div id=\"fiscalYearDiv\" style=\"display:none;\">\r\n          <table border=0 cellpadding=0 cellspacing=0>\r\n          <tr colspan=2 >\r\n            <td valign=\"bottom\" align=\"left\">\r\n              &nbsp;&nbsp;&nbsp;");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupFiscalYear")));
      out.write("<br />\r\n            </td>\r\n\t  </tr>\r\n\t  \r\n          <tr>\r\n            <td valign=\"bottom\" align=\"left\">\r\n              &nbsp;&nbsp;&nbsp;<label for=\"WCPeriodicReportSetup_month\">");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupMonth")));
      out.write("</label><br />\r\n            </td>\r\n            <td valign=\"bottom\" align=\"left\">\r\n              <label for=\"WCPeriodicReportSetup_day\">");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupDay")));
      // The month and day inputs start empty and allow two characters each; initializeState fills
      // them from the loaded fiscal year, so "04/01" gives "04" and "01".
      out.write("</label><br />\r\n            </td>          \r\n\t  </tr>\r\n          <tr>\r\n            <td valign=\"bottom\" align=\"left\">\r\n              &nbsp;&nbsp;&nbsp;<input type=\"text\" name=\"month\" id=\"WCPeriodicReportSetup_month\" value=\"\" size=4 maxlength=2 >\r\n            </td>\r\n            <td valign=\"bottom\" align=\"left\">\r\n              <input type=\"text\" name=\"day\" id=\"WCPeriodicReportSetup_day\" value=\"\" size=4 maxlength=2 >\r\n            </td>          \r\n\t  </tr>\r\n\t  </table>\r\n        </div>\r\n        \r\n        <table border=0 cellpadding=0 cellspacing=0>\r\n        <p><br />\r\n        <tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            ");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupFormat")));
      out.write("<br />\r\n          </td>\r\n\t</tr>\r\n\t");
      
      String formatTextChecked = "";
      
      // Format "0" checks the text button and "1" checks the CSV button; any other value leaves
      // neither checked.
      if (format.equals("0")) {
        formatTextChecked = "checked";
      }
      
      out.write("\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"radio\" name=\"format\" id=\"WCPeriodicReportSetup_formatText\" value=\"0\" ");
      out.print(formatTextChecked);
      out.write(" ><label for=\"WCPeriodicReportSetup_formatText\">");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupText")));
      out.write("</label><br />\r\n          </td>\r\n        </tr>\r\n\t");
      
      String formatCsvChecked = "";
      
      if (format.equals("1")) {
        formatCsvChecked = "checked";
      }
      
      out.write("\r\n\t<tr>\r\n          <td valign=\"bottom\" align=\"left\">\r\n            <input type=\"radio\" name=\"format\" id=\"WCPeriodicReportSetup_formatCSV\" value=\"1\" ");
      out.print(formatCsvChecked);
      out.write(" ><label for=\"WCPeriodicReportSetup_formatCSV\">");
      out.print(UIUtil.toHTML((String)nls.get("reportSetupCS")));
      out.write("</label><br />\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </form>\r\n  </body>\r\n</html>\r\n");
    }
    catch (Throwable t)
    {
      // Discards any buffered page output so that the error handling that follows is not mixed
      // with a half-written page; output already flushed to the client stays sent.
      if ((out != null) && (out.getBufferSize() != 0))
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Releases any tag handlers left on the action stack, on both the success path and the error
      // path.
      while (!_jspx_actionStack.empty()) {
        ((Tag)_jspx_actionStack.pop()).release();
      }
      // Returns the page context to the factory after every request; the null check covers a
      // failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
