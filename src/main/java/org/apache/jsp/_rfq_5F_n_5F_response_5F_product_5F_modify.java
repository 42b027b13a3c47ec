/*
 * Renders an HTML panel where a user edits the response value for one product attribute of a
 * request-for-quote response. The panel's script reads and writes a shared attributeObj record
 * held by the top frame. _jspService sets no-cache headers and resolves the locale, language id
 * and NLS text table from the request's CommandContext. It then writes client-side validation and
 * formatting script, followed by a form. Into that form it writes an operator list, a value input
 * that depends on the attribute type, and a unit list, with the operator and unit lists built from
 * catalog lookups run while the page renders.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page; all request handling happens in _jspService, and the only per-class
 * state is the one-time init flag.
 */
public class _rfq_5F_n_5F_response_5F_product_5F_modify extends HttpJspBase {

  static final String fHeader = "";


    /**
     * Flips to true after the first request has run _jspx_init; it is static, so it is shared by
     * every instance of the class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time init step in _jspService only ends up setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

  /**
   * Writes the whole page in one pass into the JSP buffer: headers, then script, then the form,
   * with server-side lookups placed between the writes. Any Throwable is routed to the page
   * context's exception handling, and the page context is released in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
        // The unsynchronized check keeps later requests off the lock; the second check inside the
        // lock stops two simultaneous first requests from both running _jspx_init.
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
        // The arguments give no error page URL, no session, an 8192-byte buffer and autoflush on,
        // so output is held until the buffer fills or the page ends.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  response.setContentType("text/html;charset=UTF-8");

      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",  0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
       out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");

Locale jLocale = null;
Object commandContext = null;
String mallId = null;
Integer languageId = null;
Hashtable nls = null;

  // The attribute is cast to CommandContext but kept in an Object variable, which is why each use
  // below casts it again; if the attribute is absent, all three values stay null and the defaults
  // below apply.
  commandContext =(CommandContext) request.getAttribute("CommandContext");
  if (commandContext!=null){

    jLocale = ((CommandContext)commandContext).getLocale();
    languageId =((CommandContext)commandContext).getLanguageId();
    mallId = ((CommandContext)commandContext).getStoreId().toString();
  }

  // defaults when no command context is available
  if( jLocale == null ) jLocale = new Locale("en","US"); 
  // A language id of -1 is the fallback when no context exists; it is passed on to the operator
  // and unit description lookups and to the client number checks.
  if( languageId == null ) languageId = new Integer("-1");

  // retrieve NLS properties
  nls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", jLocale);

  
      // The stylesheet comes from the resolved locale, so the en_US fallback also picks the
      // default stylesheet.
      out.write("\r\n \r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script> \r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script>\r\nvar msgMandatoryField = '");
      // These two messages become JavaScript globals that the attachment and value checks below
      // reuse when calling reprompt.
      out.print(UIUtil.toJavaScript(nls.get("msgEmptyResponseValue")));
      out.write("';\r\nvar msgInvalidSize = '");
      out.print(UIUtil.toJavaScript((String)nls.get("msgInvalidSize254")));
      // attributeObj is the record this panel edits; it is fetched from the top frame with
      // top.getData, and savePanelData writes the edited fields back into it.
      out.write("';\r\n\r\nvar attributeObj;\r\nattributeObj = top.getData(\"attributeData\",1);\r\n\r\nfunction view(attachment_id, pattrvalue_id) {\r\n\tvar url = \"RFQAttachmentView?");
      out.print("attachment_id");
      out.write("=\" + attachment_id + \"&");
      out.print("pAttrValueId");
      out.write("=\" + pattrvalue_id;\r\n\tvar windowTitle = \"");
      out.print(UIUtil.toJavaScript(nls.get("rfq_bct_Attachment")));
      // view opens the stored attachment in a child window by passing its attachment id and
      // attribute value id as query parameters. onLoad tells the parent frame that the content
      // frame is ready. validatePanelData only returns VPDResult, which Okaction sets, so it
      // reports the outcome of the most recent OK check.
      out.write("\";\r\n\tvar attributes = 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes';\r\n\tvar attachmentWindow = top.openChildWindow(url, windowTitle, attributes);\r\n}\r\nfunction onLoad(){\r\n\t\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\nvar VPDResult;\r\nfunction validatePanelData()\r\n{\r\nreturn VPDResult;\r\n}\r\n\r\nvar isAttachment;\r\nvar isReady;\r\nif (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("ATTACHMENT");
      // Okaction branches on the attribute type. For ATTACHMENT it requires a file name that is
      // non-empty and at most 254 bytes in UTF-8, and records the result in isReady. For every
      // other type it runs validatePanelData0, and only when that passes does it save into
      // attributeObj and navigate back.
      out.write("\")\r\n{\r\n   isAttachmet = true;\r\n}\r\nelse \r\n{\r\n    isAttachmet = false;\r\n}\r\nfunction Okaction()\r\n{\r\n  if (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("ATTACHMENT");
      // savePanelData marks attributeObj as changed, then copies the value, the operator text and
      // value, and the unit text and value from the form. For DATETIME it assembles the value from
      // the year, month and day fields as year-month-day followed by " 00:00:00.0".
      out.write("\")\r\n  {\r\n    \tvar form=document.attrDiag;\r\n    \r\n    \tif (isInputStringEmpty(form.filename.value)) \r\n    \t{\r\n    \t    reprompt(form.filename, msgMandatoryField);\r\n    \t    isReady=false;\r\n    \t    return false;\r\n    \t}\r\n    \r\n    \tif (!isValidUTF8length(form.filename.value,254)) \r\n    \t{\r\n    \t    reprompt(form.filename, msgInvalidSize);\r\n    \t    isReady=false;\r\n    \t    return false;\r\n\t}\r\n  \r\n        isReady = true;\r\n  }else\r\n  {\r\n     \tVPDResult = validatePanelData0();\r\n     \tif(!VPDResult)\r\n     \t{\r\n\t\treturn false;\r\n\t}else \r\n\t{\r\n           savePanelData();\r\n           top.goBack();\r\n        }\r\n  }\r\n}\r\nfunction savePanelData(){\r\n\tattributeObj.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("changed");
      out.write("\";\r\n    if (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("DATETIME");
      out.write("\")\r\n\tattributeObj.");
      out.print("value");
      out.write(" = document.forms[\"attrDiag\"].year.value +\"-\"+document.forms[\"attrDiag\"].month.value+\"-\"+document.forms[\"attrDiag\"].day.value+\" 00:00:00.0\"\r\n    else\t\r\n\tattributeObj.");
      out.print("value");
      out.write(" =document.forms[\"attrDiag\"].attrvalue.value;\r\n\tattributeObj.");
      out.print("operator_desc");
      out.write(" =document.forms[\"attrDiag\"].Op.options[document.forms[\"attrDiag\"].Op.selectedIndex].text;\r\n\tattributeObj.");
      out.print("operator");
      out.write(" =document.forms[\"attrDiag\"].Op.options[document.forms[\"attrDiag\"].Op.selectedIndex].value;\r\n\tattributeObj.");
      out.print("unitDesc");
      out.write(" =document.forms[\"attrDiag\"].unit.options[document.forms[\"attrDiag\"].unit.selectedIndex].text;\r\n\tattributeObj.");
      out.print("unit");
      // validatePanelData0 returns false on the first failure. A DATETIME value must pass
      // validDate. Any other value must be non-empty when the attribute is mandatory, must be
      // numeric unless the type is STRING, and is held to 254 UTF-8 bytes; the byte limit is
      // checked only outside the list-operator branch.
      out.write(" =document.forms[\"attrDiag\"].unit.options[document.forms[\"attrDiag\"].unit.selectedIndex].value;\r\n \t\r\n}\r\n\r\nfunction validatePanelData0()\r\n{\r\n\tvar form=document.attrDiag;\r\n\tif (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("DATETIME");
      out.write("\")\r\n\t{\r\n\t if(!validDate(form.year.value,form.month.value,form.day.value))\r\n\t {\r\n\t  alertDialog(\"");
      out.print(UIUtil.toJavaScript(nls.get("msgInvalidDate")));
      out.write("\");\r\n\t  return false;\r\n\t  }\r\n\t}\r\n\telse\r\n\t{\r\n\t     if (isInputStringEmpty(form.attrvalue.value) && attributeObj.");
      out.print("mandatory");
      // For operators 6, 7 and 8 the value is treated as a list split on ";", and each part is
      // checked as a number. For example, "1;2;x" fails on its third part. STRING values skip the
      // numeric check altogether.
      out.write(" == 1) {\r\n\t\treprompt(form.attrvalue, msgMandatoryField);\r\n\t\tform.attrvalue.focus();\r\n\t\treturn false;\r\n\t\t}\r\n\t     var op = form.Op[form.Op.selectedIndex].value;\r\n\t     if (op==6||op==7||op==8){\r\n\t     \tif (attributeObj.");
      out.print("type");
      out.write(" != \"");
      out.print("STRING");
      out.write("\"){\r\n\t     \t\tvar allValues = new Array();\r\n\t     \t\tallValues = form.attrvalue.value.split(\";\");\r\n\t     \t\tfor (var i = 0; i <allValues.length; i++){\r\n\t     \t\t\tif (!isValidNumber(allValues[i],");
      out.print(languageId);
      out.write(",true)){\r\n\t     \t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(nls.get("msgInvalidNumber")));
      out.write("\");\r\n\t\t\t\t\tform.attrvalue.focus();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t     \t\t}\r\n\t     \t}\r\n\t     }\r\n\t     else {\r\n\t     \t\tif (attributeObj.");
      out.print("type");
      out.write(" != \"");
      out.print("STRING");
      out.write("\"){\r\n\t     \t\t\tif (!isValidNumber(form.attrvalue.value,");
      out.print(languageId);
      out.write(",true)){\r\n\t     \t\t\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript(nls.get("msgInvalidNumber")));
      out.write("\");\r\n\t\t\t\t\tform.attrvalue.focus();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t     \t\t}\r\n\t\t\tif (utf8StringByteLength( form.attrvalue.value ) > 254){\r\n\t\t\t\tform.attrvalue.focus();\r\n\t\t\t\tparent.alertDialog(\"");
      out.print(UIUtil.toJavaScript(nls.get("msgInvalidSize254")));
      // getFormatedValue returns "" for undefined, null or empty input. For DATETIME it takes the
      // text before the first space, splits it on "-" and passes year, month and day with the
      // server locale string to getFormattedDate. STRING values and all other types are returned
      // unchanged, since the default case does nothing.
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t     }\r\n\t}\r\n\treturn true;\r\n}\r\nfunction getFormatedValue(value,type){\r\n\tvar tempvalue;\r\n\tif (value == undefined || value == null || value == \"\") return(\"\");\r\n\ttempvalue = value;\r\n    \tswitch (type) {\r\n    \t\tcase \"");
      out.print("DATETIME");
      out.write("\":\r\n    \t\t\ttempArray = new Array();\r\n    \t\t \ttempArray = value.split(\" \");\r\n    \t\t \tvar dateString = tempArray[0];\r\n\t\t\tvar timeValues = dateString.split('-');\r\n\t\t\ttempvalue = getFormattedDate(timeValues[0], timeValues[1], timeValues[2], \"");
      out.print(jLocale.toString());
      out.write("\");\r\n\r\n    \t\t\tbreak;\r\n    \t\tcase \"");
      out.print("STRING");
      out.write("\":\r\n    \t\t\tbreak;\r\n    \t\tdefault:\r\n    \t\t\t;\r\n//    \t\ttempvalue = numberToStr(value,");
      out.print(languageId);
      // setupDate points the calendar's window globals at this form's date fields before
      // showCalendar opens. init prefills the DATETIME fields with today's date.
      out.write(",null);\r\n    \t\t}\r\n    \treturn tempvalue;\r\n}\r\nfunction setupDate() { \r\n    window.yearField = document.attrDiag.year;\r\n    window.monthField = document.attrDiag.month;\r\n    window.dayField =document.attrDiag.day;\r\n}\r\nfunction init() { \r\nif (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("DATETIME");
      // ChangeParms shows or hides the operator, value and unit headings and lists by type.
      // DATETIME hides only the unit parts, ATTACHMENT hides all of them, and any other type shows
      // all of them.
      out.write("\")\r\n{\r\n    document.attrDiag.year.value = getCurrentYear(); \r\n    document.attrDiag.month.value = getCurrentMonth(); \r\n    document.attrDiag.day.value = getCurrentDay(); \r\n  }\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n\r\n        parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction ChangeParms(){\r\nif (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("DATETIME");
      out.write("\")\r\n{\r\n  document.all.unitDropDown.style.visibility='hidden';\r\n  document.all.unitDropDown.style.display='none';\r\n  document.all.unithead.style.visibility='hidden';\r\n  document.all.unithead.style.display='none';\r\n\r\n} else if (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("ATTACHMENT");
      // The onload order matters: init fills in today's date first, and retrievePanelData runs
      // last so that any stored value overwrites it. A click anywhere in the document hides the
      // calendar iframe again.
      out.write("\")\r\n{\r\n  document.all.operatorhead.style.visibility='hidden';\r\n  document.all.operatorhead.style.display='none';\r\n  document.all.valuehead.style.visibility='hidden';\r\n  document.all.valuehead.style.display='none';\r\n  document.all.unitDropDown.style.visibility='hidden';\r\n  document.all.unitDropDown.style.display='none';\r\n  document.all.operatorDropDown.style.visibility='hidden';\r\n  document.all.operatorDropDown.style.display='none';\r\n  document.all.unithead.style.visibility='hidden';\r\n  document.all.unithead.style.display='none';\r\n}\r\nelse {\r\n  document.all.operatorhead.style.visibility='visible';\r\n  document.all.operatorhead.style.display='';\r\n  document.all.valuehead.style.visibility='visible';\r\n  document.all.valuehead.style.display='';\r\n  document.all.operatorDropDown.style.visibility='visible';\r\n  document.all.operatorDropDown.style.display='';\r\n  document.all.unitDropDown.style.visibility='visible';\r\n  document.all.unitDropDown.style.display='';\r\n  document.all.unithead.style.visibility='visible';\r\n  document.all.unithead.style.display='';\r\n}\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"onLoad();init();ChangeParms();retrievePanelData();\">\r\n\r\n<script for=document event=\"onclick()\"> \r\n\tdocument.all.CalFrame.style.display=\"none\";\r\n</script>\r\n\r\n<iframe style=\"display:none;position:absolute;width:198;height:230\" \r\n        id=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=NO \r\n        src=\"/webapp/wcs/tools/servlet/Calendar\" title='");
      out.print(nls.get("calendarTool"));
      out.write("'>\r\n</iframe>\r\n\r\n\r\n<h1>");
      out.print(nls.get("rfq_bct_ProductAtt"));
      out.write("</h1>\r\n");
      out.print(nls.get("instruction_Specresponse_modify"));
      // The form posts as multipart to the attachment-add command into the NAVIGATION frame, which
      // is what lets the file input below upload; the hidden XMLFile field travels with the post.
      out.write("\r\n\r\n<form name=\"attrDiag\" action=\"RFQResponsePattributeAttachmentAdd\" enctype=\"multipart/form-data\" method=\"post\" target=\"NAVIGATION\">\r\n<input type=\"hidden\" name=\"XMLFile\" value=\"rfq.rfqresponseproductmodify\">\r\n\r\n<table border=\"0\" width=\"100%\">\r\n  <tbody>\r\n    <tr>\r\n      <td>\r\n      <table border=\"0\" width=\"100%\">\r\n        <tbody>\r\n          <tr>\r\n            <td width=\"25%\">\r\n<b>                  ");
      out.print(nls.get("rfqattribname"));
      // The attribute name is written through ToHTML; the requested operator description on the
      // next rows is written as it is.
      out.write(":</b>\r\n</td>\r\n\t\t<td>\r\n       \t\t  <script>\r\n\t\t    document.write(ToHTML(attributeObj.");
      out.print("name");
      out.write("));\r\n\t\t  </script>\r\n\r\n\t\t</td>\r\n          </tr>\r\n        </tbody>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n    \r\n    <tr>\r\n      <td>\r\n      <table border=\"0\" width=\"100%\">\r\n        <tbody>\r\n          <tr>\r\n\t\t<td  width=\"25%\">");
      out.print(nls.get("rfqoperator"));
      out.write("</td>\r\n\t\t<td>\r\n\t\t   <script>\r\n\t\t    document.write(attributeObj.");
      out.print("req_operator_dsc");
      out.write(");\r\n\t\t  </script>\r\n\t\t</td>\r\n          </tr>\r\n          <tr>\r\n\t\t<td width=\"25%\">");
      out.print(nls.get("value"));
      // The requested value is formatted by type. For an ATTACHMENT the value cell instead becomes
      // a link that calls view with the requested value and the pAttrValueId, labelled with
      // req_filename.
      out.write("</td>\r\n\t\t<td>\r\n\t\t  <script>\r\n\t\t  var value = getFormatedValue(attributeObj.");
      out.print("req_value");
      out.write(",attributeObj.");
      out.print("type");
      out.write(");\r\n\t\t  if (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("ATTACHMENT");
      out.write("\")\r\n\t\t  {\r\n\t\t      value =\"<a href='javascript:view(\"+attributeObj.");
      out.print("req_value");
      out.write("+\",\"+attributeObj.");
      out.print("pAttrValueId");
      out.write("+ \");'> \" + attributeObj.req_filename +\"</a>\"\r\n\t\t      document.write(value);\r\n\t\t  }else\r\n\t\t  {\r\n\t\t     document.write(ToHTML(value));\r\n\t\t  }\r\n\t\t  </script>\r\n\t\t</td>\r\n          </tr>\r\n          <tr>   \r\n\t\t<td  width=\"25%\">\r\n\t\t");
      out.print(nls.get("rfqunits"));
      out.write("</td>\r\n\t\t<td>\r\n       \t\t  <script>\r\n\t\t    document.write(attributeObj.");
      out.print("req_unit");
      out.write(");\r\n\t\t  </script>\r\n\t\t\t\r\n            </td>\r\n          </tr>\r\n        </tbody>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td ><b>");
      out.print(nls.get("resresponsevalue"));
      // The headings and the lists start hidden, and ChangeParms decides on load which of them to
      // show.
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n      <table border=\"0\" width=\"100%\">\r\n        <tbody>\r\n        <tr>\r\n          \t\t\t\r\n\t\t<td><div id=\"operatorhead\" style=\"visibility:hidden\"><label for=\"Op\">");
      out.print(nls.get("rfqoperator"));
      out.write("</label></div></td>\r\n\t\t<td><div id=\"valuehead\" style=\"visibility:hidden\"><label for=\"value\">");
      out.print(nls.get("value"));
      out.write("&nbsp;");
      out.print(nls.get("required"));
      out.write("</label></div></td>\t\t\r\n\t\t<td><div id=\"unithead\" style=\"visibility:hidden\"><label for=\"unit\">");
      out.print(nls.get("rfqunits"));
      out.write("</label></div></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t       <div id=\"operatorDropDown\" style=\"visibility:hidden\">\r\n\t\t\t<select size=\"1\" name=\"Op\" id=\"Op\">\r\n\t\t\t\t<script>\r\n\t\t\t\t");

		// Each operator from findAll becomes one option. The page writes its id into a client-side
		// comparison with attributeObj.operator, so the option matching the stored operator is
		// marked selected. For example, with a stored operator of "2", only the option whose value
		// is 2 carries the selected flag.
		com.ibm.commerce.catalog.objects.OperatorAccessBean operatorBean = new com.ibm.commerce.catalog.objects.OperatorAccessBean();
		Enumeration allOperators = null;
		allOperators = operatorBean.findAll();
		while(allOperators.hasMoreElements())
		{
			com.ibm.commerce.catalog.objects.OperatorAccessBean currentOperator =  (com.ibm.commerce.catalog.objects.OperatorAccessBean)allOperators.nextElement();
			com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean operatorDescBean = new com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean();
			// The description bean is keyed by the current language id and operator id;
			// refreshCopyHelper loads it before getDescription is read below. With the -1
			// fallback, it is looked up under that language id.
			operatorDescBean.setInitKey_languageId(languageId.toString());
			operatorDescBean.setInitKey_operatorId(currentOperator.getOperatorId());
			operatorDescBean.refreshCopyHelper();
		 
      // Each operator produces its own if/else in the generated script, so the browser makes the
      // selection decision and the server never reads attributeObj.
      out.write("\r\n\t\t\t\tif (attributeObj.");
      out.print("operator");
      out.write(" == \"");
      out.print(currentOperator.getOperatorId());
      out.write("\")\r\n\t\t\t\t\r\n\t\tdocument.write(\"<option value='");
      out.print(currentOperator.getOperatorId());
      out.write("' selected> ");
      out.print(UIUtil.toJavaScript(operatorDescBean.getDescription()));
      out.write("\");\r\n\t\t\t\telse\r\n\t\tdocument.write(\"<option value='");
      out.print(currentOperator.getOperatorId());
      out.write("'> ");
      out.print(UIUtil.toJavaScript(operatorDescBean.getDescription()));
      out.write("\");\t\t\r\n\t\t\t\t");

			}
		
      // The value input depends on the type. DATETIME gets year, month and day boxes plus a
      // calendar link, ATTACHMENT gets a hidden attrvalue fixed at "1", and every other type gets
      // a 254-character text box whose id "value" matches the label above.
      out.write("\r\n\t\t\t\t</script>\t\r\n\t\t\t\r\n\t\t\t</select></div>\r\n\t\t</td>\r\n          \r\n          \r\n\t\t\r\n\t\t<td>\r\n\t\t<script>\r\n\t\t\tif (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("DATETIME");
      out.write("\")\r\n\t\t\t{\r\n\t\t\tdocument.write(\"<label>");
      out.print( UIUtil.toJavaScript(nls.get("year")) );
      out.write("</label>\");\r\n\t\t\tdocument.write(\"<input size='4' type='text' name='year' maxlength='4' value=''>\");\r\n\t\t\tdocument.write(\"<label>");
      out.print( UIUtil.toJavaScript(nls.get("month")) );
      out.write("</label>\");\r\n\t\t\tdocument.write(\"<input size='2' type='text' name='month' maxlength='2' value=''>\");\r\n\t\t\tdocument.write(\"<label>");
      out.print( UIUtil.toJavaScript(nls.get("day")) );
      out.write("</label>\");\r\n\t\t\tdocument.write(\"<input size='2' type='text' name='day' maxlength='2' value=''>\");\r\n\t\t\tdocument.write('<a href=\"javascript:setupDate();showCalendar(document.attrDiag.calImg1)\"><img src=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 alt=\"");
      out.print( UIUtil.toJavaScript(nls.get("calendarTool")) );
      out.write("\"></a>');\r\n\t\t\t}\r\n\t\t\telse if (attributeObj.");
      out.print("type");
      out.write(" != \"");
      out.print("ATTACHMENT");
      // The unit list always begins with an empty-valued option labelled with the NLS "none" text,
      // so the record can carry no unit.
      out.write("\")\r\n\t\t\t{\r\n\t\t\t   document.write('<input size=\"20\" type=\"text\" name=\"attrvalue\" id=\"value\" maxlength=\"254\" value=\"\t\">');\r\n\t\t\t}else\r\n\t\t\t{\r\n\t\t\t   document.write('<input type=\"hidden\" name=\"attrvalue\" id=\"value\" maxlength=\"254\" value=\"1\">'); \r\n\t\t\t}  \r\n\t\t</script>\t\r\n\t\t</td>\r\n\t\t\r\n\t\t\r\n\t\t<td>\t\r\n\t\t\t<div id=\"unitDropDown\" style=\"visibility:hidden\">\r\n\t\t\t<select name=\"unit\" id=\"unit\">\r\n\t\t\t<option value=\"\">");
      out.print(nls.get("none"));
      out.write("</option>\r\n\t\t\t");

		// Two passes build the unit list. The first pass maps each unit id to its description in
		// the current language; a repeated id keeps the last description read, and a null id or
		// description would make Hashtable.put throw.
		com.ibm.commerce.common.objects.QuantityUnitAccessBean quAB = new com.ibm.commerce.common.objects.QuantityUnitAccessBean();
		com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean quDAB = new com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean();
		Hashtable cache = new Hashtable();
		Enumeration e = quDAB.findByLanguage(languageId);
		while (e.hasMoreElements())
		{
			com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean currentQUDAB =  (com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean) e.nextElement();
			cache.put(currentQUDAB.getQuantityUnitId(), currentQUDAB.getDescription());
		}
		// The second pass walks every unit, so units with no description in this language still
		// appear in the list.
		e = quAB.findAll();
		while(e.hasMoreElements())
		{
			com.ibm.commerce.common.objects.QuantityUnitAccessBean currentQUAB =  (com.ibm.commerce.common.objects.QuantityUnitAccessBean)e.nextElement();
			String currentId = currentQUAB.getQuantityUnitId();
			String currentDescription = (String) cache.get(currentId);
			// Without a description, the unit id itself becomes the label; for example, a unit
			// "U1" that has no entry in cache is shown as "U1".
			if (currentDescription == null) {
				currentDescription = currentId;
			}
		
      // As with operators, the browser compares attributeObj.unit against each id to decide which
      // option is selected.
      out.write("\r\n\t\t\t<script>\r\n\t\tif (attributeObj.");
      out.print("unit");
      out.write(" == \"");
      out.print( currentId );
      out.write("\" )\r\n\t\t\tdocument.write('<option value = \"");
      out.print( UIUtil.toJavaScript( currentId ));
      out.write("\" selected>");
      out.print( UIUtil.toJavaScript( currentDescription ) );
      out.write("</option>');\r\n\t\telse\r\n\t\t\tdocument.write('<option value = \"");
      out.print( UIUtil.toJavaScript( currentId ));
      out.write("\" >");
      out.print( UIUtil.toJavaScript( currentDescription ) );
      out.write("</option>');\r\n\t\t\t</script>\r\n\t\t\t");

		}
		
      // For ATTACHMENT a file-input row is added, together with hidden refcmd and URL fields that
      // name the add command and its return view for the multipart post.
      out.write("\r\n\r\n\t\t\t</select></div>\r\n\t\t</td>\r\n\t\t\r\n          </tr>\r\n          <script>\r\n\t  if (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("ATTACHMENT");
      out.write("\")\r\n\t  {\r\n\t\t\tdocument.write('<tr><td>");
      out.print( UIUtil.toJavaScript(nls.get("filename")) );
      out.write("<input type=\"hidden\" name=\"refcmd\" value=\"RFQResponsePattributeAttachmentAdd\"><input type=\"hidden\" name=\"URL\" value=\"RFQNResponsePattributeAttachmentAddReturn\"></td>');\r\n\t\t\tdocument.write('<td><input type=\"file\" name=\"filename\" id=\"value\"></td></tr>');\r\n\t  }\r\n\t\t</script>\r\n        </tbody>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n    </tbody>\r\n</table>\r\n");

// substitute the ";" delimiter for the {0} placeholder
String delimiterMsg = nls.get("msgDelimiterInformation").toString();
// The text before "{0}", then ";", then the text after the three placeholder characters are
// joined. For example, "Separate with {0}." becomes "Separate with ;.". Without "{0}", indexOf
// returns -1 and substring throws, which sends the request to the catch block.
StringBuffer delimiter = new StringBuffer();
delimiter.append(delimiterMsg.substring(0, delimiterMsg.indexOf("{0}")))
 .append(";").append(delimiterMsg.substring(delimiterMsg.indexOf("{0}") + 3));
 delimiterMsg = delimiter.toString();

      out.write("\r\n<p>");
      out.print( delimiterMsg );
      // retrievePanelData fills the form from attributeObj.value once it formats to a non-empty
      // string. DATETIME splits the raw value at its first space and then on "-" into the year,
      // month and day fields; any other type puts the formatted value in attrvalue.
      out.write("\r\n</form>\r\n\r\n<script>\r\n{\r\nfunction retrievePanelData() {\r\n\tvar values=attributeObj.");
      out.print("value");
      out.write(";\r\n\tvalues = getFormatedValue(values,attributeObj.");
      out.print("type");
      out.write(");\r\n\tif (values != \"\") {\r\n\t\tif (attributeObj.");
      out.print("type");
      out.write(" == \"");
      out.print("DATETIME");
      out.write("\"){\r\n\t\t\tvar tmpArray = new Array();\r\n\t\t\tvar dateTokens = new Array();\r\n\t\t\ttmpArray=(attributeObj.");
      out.print("value");
      out.write(").split(' ');\r\n\t\t\tdateTokens = tmpArray[0].split('-');\r\n\t\t\tdocument.forms[\"attrDiag\"].year.value = dateTokens[0];\r\n\t\t\tdocument.forms[\"attrDiag\"].month.value = dateTokens[1];\r\n\t\t\tdocument.forms[\"attrDiag\"].day.value = dateTokens[2];\r\n\t\t} else {\r\n\t\t\tdocument.forms[\"attrDiag\"].attrvalue.value=values;\r\n\t\t}\r\n\t}\r\n}\r\n}\r\ninitializeState();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // Clearing the buffer drops the partly written page before the page context's exception
      // handling takes over; if the failure happened before a page context existed, nothing is
      // handed on.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      Stack poolTags = new Stack();
      while (!poolTags.empty()) {
	Tag tag = (Tag)poolTags.pop();
	tag.release();
      }
      // The factory is checked because a failure can happen before it is obtained; otherwise the
      // page context goes back to the factory on every exit.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
