/*
 * Renders an HTML dialog in which a seller answers one product attribute of a request for
 * quotation, next to what the buyer asked for. The Java side sets no-cache headers, picks locale
 * and language from the request's CommandContext, and loads the localized text table. It then
 * fills the operator and unit drop-downs from catalog lookups. Most of the logic runs in the
 * browser: scripts read `anAttribute` and `anProduct` from the top frame, show or hide fields by
 * attribute type, and validate the entry. They write the result back into the product's attribute
 * list and return it with `top.sendBackData`.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.OperatorAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Enumeration;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Servlet page whose whole response comes from `_jspService`; the class holds no per-request
 * state, only the static init flag.
 */
public class _rfq_5F_response_5F_product_5F_respond_5F_dialog
	extends HttpJspBase
{
	static final String fHeader = "";


  /**
   * Static, so it is shared by every instance. It is checked twice around a lock in `_jspService`,
   * so that `_jspx_init` runs once even when the first requests arrive together.
   */
  private static boolean _jspx_inited = false;

  /**
   * Called once, before the first request is served. Its body is empty, so the guarded block only
   * flips `_jspx_inited`.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the page in one pass: headers, script block, document head, then the form whose select
   * lists are filled by two lookups. Lookup failures are caught locally so the rest of the page
   * still renders. Any other Throwable goes to the page context's error handling, and the
   * `finally` block releases the page context in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // The `finally` loop pops and releases each `Tag` left on this stack before the page context
    // is released.
    Stack tagStack = new Stack();


    try {
      // Reads the flag without the lock, then re-checks it inside `synchronized`, so only the
      // first caller pays for locking and init runs once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type set here is replaced with UTF-8 further down. That still takes effect
      // because only whitespace is written before then, and it fits in the 8192-byte buffer, so
      // the response is not yet committed.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, no session for this page, an 8192-byte buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write(" \r\n\r\n");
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
      // Overrides the ISO-8859-1 type from above, so localized labels and unit descriptions are
      // sent as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");

    // Create currency format objects.
    out.print(CurrencyFormatGenerator.getJSObjects());

      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // The script path is prefixed with the web prefix derived from the request, so it resolves
      // the same way as the other tool pages.
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");

	// The CommandContext may be missing from the request; every value read from it then falls back
	// to the defaults set below.
	CommandContext	cmdContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	java.util.Locale commandContextLocale = null;
	String cmdContextStoreId = null;
	Integer commandContextLanguageId = null;
	if(cmdContext != null){
		commandContextLocale = cmdContext.getLocale();
		commandContextLanguageId = cmdContext.getLanguageId();
		// `getStoreId()` is dereferenced directly, so it must not be null whenever a context is
		// present.
		cmdContextStoreId = (cmdContext.getStoreId()).toString();		
	}
	// Default locale when none is known; it selects the text table, the CSS file and the
	// client-side date format.
	if(commandContextLocale == null) {
		commandContextLocale = new java.util.Locale("en", "US");
	}
	// Language id -1 is the fallback. It is passed to the operator description lookup, the unit
	// lookup and every generated `isValidNumber` call.
	if(commandContextLanguageId == null) {
		commandContextLanguageId = new Integer("-1");
	}
	// get the resource bundle
	java.util.Hashtable rfqResource = (java.util.Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", commandContextLocale);	

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen per locale, so right-to-left or other locale-specific styles
      // follow the user's language.
      out.print(UIUtil.getCSSFile(commandContextLocale) );
      // `view` opens the requested-side attachment in a child window. Its URL carries the
      // attachment id and the attribute value id as two query parameters.
      out.write("\" type=\"text/css\">\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n\r\n<script>\r\nfunction view(attachment_id, pattrvalue_id) {\r\n\tvar url = \"RFQAttachmentView?");
      out.print( "attachment_id" );
      out.write("=\" + attachment_id + \"&");
      out.print( "pAttrValueId" );
      out.write("=\" + pattrvalue_id;\r\n\tvar windowTitle = \"");
      // `UIUtil.toJavaScript` escapes the localized title so that quotes in it cannot end the
      // JavaScript string literal.
      out.print( UIUtil.toJavaScript(rfqResource.get("rfq_bct_Attachment") ) );
      // `ChangeParms` decides which response columns are visible. Type "D" hides only the units.
      // ATTACHMENT hides operator, value and units, leaving the file field. Any other type shows
      // all of them, undoing the hidden style the headers start with.
      out.write("\";\r\n\tvar attributes = 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes';\r\n\tvar attachmentWindow = top.openChildWindow(url, windowTitle, attributes);\r\n}\r\nfunction ChangeParms(){\r\nif (anAttribute.");
      out.print( "type" );
      out.write(" == \"D\"){\r\n  document.all.unitDropDown.style.visibility='hidden';\r\n  document.all.unitDropDown.style.display='none';\r\n  document.all.unithead.style.visibility='hidden';\r\n  document.all.unithead.style.display='none';\r\n\r\n}else if (anAttribute.");
      out.print( "type" );
      out.write(" == \"");
      out.print( "ATTACHMENT" );
      // `init` prefills the date fields with today's date for type "D". The body onload runs
      // `init` before `retrievePanelData`, so a stored value overwrites today's date.
      out.write("\")\r\n{\r\n  document.all.operatorhead.style.visibility='hidden';\r\n  document.all.operatorhead.style.display='none';\r\n  document.all.valuehead.style.visibility='hidden';\r\n  document.all.valuehead.style.display='none';\r\n  document.all.unitDropDown.style.visibility='hidden';\r\n  document.all.unitDropDown.style.display='none';\r\n  document.all.operatorDropDown.style.visibility='hidden';\r\n  document.all.operatorDropDown.style.display='none';\r\n  document.all.unithead.style.visibility='hidden';\r\n  document.all.unithead.style.display='none';\r\n}else {\r\n  document.all.operatorhead.style.visibility='visible';\r\n  document.all.operatorhead.style.display='';\r\n  document.all.valuehead.style.visibility='visible';\r\n  document.all.valuehead.style.display='';\r\n  document.all.unitDropDown.style.visibility='visible';\r\n  document.all.unitDropDown.style.display='';\r\n  document.all.operatorDropDown.style.visibility='visible';\r\n  document.all.operatorDropDown.style.display='';\r\n  document.all.unithead.style.visibility='visible';\r\n  document.all.unithead.style.display='';\r\n}\r\n\r\n}\r\n\r\n\r\nfunction init() { \r\n  if(anAttribute.");
      out.print( "type" );
      out.write(" == \"D\"){\r\n    document.rfqListForm.year.value = getCurrentYear(); \r\n    document.rfqListForm.month.value = getCurrentMonth(); \r\n    document.rfqListForm.day.value = getCurrentDay(); \r\n  }\r\n}\r\n\r\n\r\nvar msgMandatoryField = '");
      out.print( UIUtil.toJavaScript((String)rfqResource.get("msgEmptyResponseValue")) );
      out.write("';\r\nvar msgInvalidSize = '");
      out.print( UIUtil.toJavaScript((String)rfqResource.get("msgInvalidSize254")) );
      // `anAttribute` and `anProduct` are loaded from the top frame while the script parses. The
      // functions defined above reference them but only run later, from onload or from the dialog
      // buttons, by which time both are set.
      out.write("';\r\nfunction initializeState()\r\n{\r\n        parent.setContentFrameLoaded(true);\r\n}\r\nvar anAttribute = new Object();\r\nvar anProduct = new Object();\r\nanAttribute = top.getData(\"anAttribute\",1);\r\nanProduct = top.getData(\"anProduct\",1);\r\n\r\nfunction retrievePanelData()\r\n{\r\nif (anAttribute.");
      out.print( "value" );
      out.write(" == \"\" ||anAttribute.");
      out.print( "value" );
      // An empty or undefined stored value leaves the fields as they are. A date value is split at
      // the first space, and its date part at '-', into year, month and day, so the stored format
      // must be "YYYY-MM-DD" followed by a space and a time.
      out.write(" == undefined) return;\r\n\r\nif (anAttribute.");
      out.print( "type" );
      out.write(" == \"D\")\r\n{\r\nvar tmpArray = new Array();\r\nvar values = new Array();\r\ntmpArray=anAttribute.");
      out.print( "value" );
      out.write(".split(' ');\r\nvar date = tmpArray[0];\r\nvalues=date.split('-');\r\ndocument.rfqListForm.year.value = values[0];\r\ndocument.rfqListForm.month.value = values[1];\r\ndocument.rfqListForm.day.value = values[2];\r\n}\r\nelse\r\ndocument.rfqListForm.attrvalue.value = anAttribute.");
      out.print( "value" );
      // `validatePanelData` only reports `VPDResult`, which `Okaction` sets. It reflects the last
      // OK attempt and is undefined before one.
      out.write(";\r\n}\r\n\r\nfunction onLoad() { loadFrames(); }\r\n\r\nvar VPDResult;\r\nfunction validatePanelData()\r\n{\r\nreturn VPDResult;\r\n}\r\n\r\nfunction validatePanelData0(){\r\n\tvar form=document.rfqListForm;\r\n\tif (anAttribute.");
      out.print( "type" );
      out.write(" == \"D\")\r\n\t{\r\n\t\tif(!validDate(form.year.value,form.month.value,form.day.value))\r\n\t \t{\r\n\t  \talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqResource.get("msgInvalidDate")) );
      out.write("\");\r\n\t \treturn false;\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tif (anAttribute.");
      out.print( "mandatory" );
      // Each operator option's value is "id,description", and only the id is compared. For ids 6,
      // 7 or 8 the value may hold several entries separated by ';'. For example "1;2.5;3" is split
      // into three parts, and each part must pass `isValidNumber` unless the type is STRING.
      out.write(" ==1 && isInputStringEmpty(form.attrvalue.value)) {\r\n\t\t\treprompt(form.attrvalue, msgMandatoryField);\r\n\t\t\treturn false;\r\n\t\t\t}\r\n\t\tvar op = form.operator[form.operator.selectedIndex].value.split(\",\");\r\n\t\tvar op1 = op[0];\r\n\t\tvar allValues = new Array();\r\n\r\n\t\tif  (op1 == 6||op1 == 7||op1 == 8) {\r\n\t\t\tif (anAttribute.");
      out.print( "type" );
      out.write(" != \"");
      out.print( "STRING" );
      out.write("\"){\r\n\t\t\t\tallValues = form.attrvalue.value.split(\";\");\r\n\t\t\t\tfor (var i = 0; i < allValues.length ;i++){\r\n\t\t\t\t\tif (!isValidNumber(allValues[i],");
      out.print( commandContextLanguageId );
      out.write(",true)){\r\n\t     \t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqResource.get("msgInvalidNumber")) );
      out.write("\");\r\n\t\t\t\t\t\tform.attrvalue.focus();\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\t\r\n\t\t\t}\r\n\t\t}\r\n\t\telse { \r\n\t        \tif (anAttribute.");
      out.print( "type" );
      out.write(" != \"");
      out.print( "STRING" );
      // For any other operator the whole value must be one valid number, again unless the
      // attribute type is STRING.
      out.write("\"){\r\n\t     \t\t\tif (!isValidNumber(form.attrvalue.value,");
      out.print( commandContextLanguageId );
      out.write(",true)){\r\n\t     \t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(rfqResource.get("msgInvalidNumber")) );
      // Every non-date value, STRING included, must fit in 254 bytes of UTF-8, which matches the
      // input's maxlength of 254 characters.
      out.write("\");\r\n\t\t\t\t\tform.attrvalue.focus();\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t     \t\t}\r\n\t     \t}\r\n\t\t\r\n\t\tif (!isValidUTF8length(form.attrvalue.value,254)) {\r\n\t\t\treprompt(form.attrvalue, msgInvalidSize);\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\nreturn true;\r\n}\r\nvar isAttachment;\r\nvar isReady;\r\nif (anAttribute.");
      out.print( "type" );
      out.write(" == \"");
      out.print( "ATTACHMENT" );
      // For attachments, `Okaction` checks only that a file name is given and within 254 bytes. It
      // then returns both objects to the top frame and sets `isReady`, without submitting the
      // form. Other types go through `validatePanelData0`, then `savePanelData` and `top.goBack`.
      out.write("\")\r\n{\r\n   isAttachmet = true;\r\n}\r\nelse \r\n{\r\n    isAttachmet = false;\r\n}\r\nfunction Okaction()\r\n{\r\n  if (anAttribute.");
      out.print( "type" );
      out.write(" == \"");
      out.print( "ATTACHMENT" );
      // `savePanelData` splits the chosen operator and unit options on ','. The blank unit option
      // "," splits into two empty strings, so unit and UnitDsc become "". A date is saved as
      // year-month-day plus " 00:00:00.0", in the same form that `retrievePanelData` parses.
      out.write("\")\r\n  {\r\n  \tvar form=document.rfqListForm;\r\n  \r\n  \tif (isInputStringEmpty(form.filename.value)) \r\n  \t{\r\n  \t    reprompt(form.filename, msgMandatoryField);\r\n  \t    isReady=false;\r\n  \t    return false;\r\n  \t}\r\n  \r\n  \tif (!isValidUTF8length(form.filename.value,254)) \r\n  \t{\r\n  \t    reprompt(form.filename, msgInvalidSize);\r\n  \t    isReady=false;\r\n  \t    return false;\r\n\t}\r\n  \r\n      top.sendBackData(anProduct,\"anProduct\");\r\n      top.sendBackData(anAttribute,\"anAttribute\");\r\n       isReady = true;\r\n  }else\r\n  {\r\n  \r\n  \tVPDResult = validatePanelData0();\r\n  \tif(!VPDResult)\r\n  \t{\r\n\t\treturn false;\r\n\t}else\r\n\t{\r\n          savePanelData();\r\n          top.goBack();\r\n        }\r\n  }\r\n}\r\nfunction savePanelData()\r\n{\r\n     \r\n\r\n\tvar form = document.rfqListForm;\r\n\tvar opInfo = form.operator[form.operator.selectedIndex].value.split(\",\");\r\n\tvar operator = opInfo[0];\r\n\tvar operatorName = opInfo[1];\r\n\tvar unitInfo = form.unit[form.unit.selectedIndex].value.split(\",\");\r\n\tif (anAttribute.");
      out.print( "type" );
      out.write(" == \"D\")\r\n\t\tanAttribute.");
      out.print( "value" );
      out.write(" = form.year.value+\"-\"+form.month.value+\"-\"+form.day.value+\" 00:00:00.0\";\r\n\telse\r\n\t\tanAttribute.");
      out.print( "value" );
      out.write(" = form.attrvalue.value;\r\n\t\r\n\tif (unitInfo[0] != undefined && unitInfo[0]!=null)\r\n\t\tanAttribute.");
      out.print( "unit" );
      out.write(" =  unitInfo[0];\r\n\tif (unitInfo[1] != undefined && unitInfo[1]!=null)\r\n\t\tanAttribute.UnitDsc = unitInfo[1];\r\n\t\r\n\tanAttribute.");
      out.print( "operator" );
      // Copies value, unit, operator and operatorName into the first list entry whose
      // `pAttrValueId` matches, then stops. If no entry matches, `anProduct` is sent back
      // unchanged.
      out.write(" = operator;\r\n\tanAttribute.operatorName = operatorName;\r\n        for(var i = 0;i < anProduct.");
      out.print( "prodattrList");
      out.write(".length;i++)\r\n          {\r\n            if (anProduct.");
      out.print( "prodattrList");
      out.write("[i].");
      out.print( "pAttrValueId" );
      out.write(" == anAttribute.");
      out.print( "pAttrValueId" );
      out.write(")\r\n              {\r\n                 anProduct.");
      out.print( "prodattrList");
      out.write("[i].");
      out.print( "value" );
      out.write(" = anAttribute.");
      out.print( "value" );
      out.write("; \r\n                 anProduct.");
      out.print( "prodattrList");
      out.write("[i].");
      out.print( "unit" );
      out.write(" = anAttribute.");
      out.print( "unit" );
      out.write("; \r\n                 anProduct.");
      out.print( "prodattrList");
      out.write("[i].");
      out.print( "operator" );
      out.write(" = anAttribute.");
      out.print( "operator" );
      out.write("; \r\n                 anProduct.");
      out.print( "prodattrList");
      // Any click in the document hides the calendar iframe, which `showCalendar` positions and
      // shows next to the date fields.
      out.write("[i].operatorName = anAttribute.operatorName; \r\n                 break; \r\n              }\r\n          }\r\n        top.sendBackData(anProduct,\"anProduct\");\r\n    \r\n}\r\n\r\nfunction setupDate() { \r\n    window.yearField = document.rfqListForm.year;\r\n    window.monthField = document.rfqListForm.month;\r\n    window.dayField =document.rfqListForm.day;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"init();ChangeParms();retrievePanelData()\">\r\n<script for=document event=\"onclick()\"> \r\n\tdocument.all.CalFrame.style.display=\"none\";\r\n</script>\r\n\r\n<iframe style=\"display:none;position:absolute;width:198;height:230\" \r\n        id=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=NO \r\n        src=\"/webapp/wcs/tools/servlet/Calendar\" title='");
      out.print( rfqResource.get("calendarTool") );
      out.write("'>\r\n</iframe>\r\n\r\n<h1>");
      out.print( rfqResource.get("rfq_bct_ProductAtt") );
      out.write("</h1>\r\n");
      out.print( rfqResource.get("instruction_Specresponse") );
      // The form posts multipart data, which the file input needs, and targets the NAVIGATION
      // frame, so the response does not replace this dialog.
      out.write("\r\n\r\n<form name=\"rfqListForm\" action=\"RFQResponsePattributeAttachmentAdd\" enctype=\"multipart/form-data\" method=\"post\" target=\"");
      out.print( "NAVIGATION" );
      out.write("\">\r\n<input type=\"hidden\" name=\"XMLFile\" value=\"rfq.rfqresponseproductrespond\">\r\n\r\n<table border=\"0\" width=\"100%\">\r\n\r\n  <tbody>\r\n    <tr>\r\n      <td ><b>");
      out.print( rfqResource.get("rfq_bct_ProductAtt") );
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n      <table border=\"0\" width=\"100%\">\r\n        <tbody>\r\n          <tr>\r\n            <td width=\"25%\">\r\n                  ");
      out.print( rfqResource.get("rfqattribname") );
      // `ToHTML` escapes the attribute description before it is written into the page.
      out.write("\r\n</td>\r\n\t\t<td>\r\n       \t\t  <script>\r\n\t\t    document.write('<i>'+ ToHTML(anAttribute.");
      out.print( "pattribute_desc" );
      out.write(")+'</i>');\r\n\t\t  </script>\r\n\r\n\t\t</td>\r\n          </tr>\r\n        </tbody>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n \r\n    <tr>\r\n      <td>\r\n      <table border=\"0\" width=\"100%\">\r\n        <tbody>\r\n          <tr>\r\n\t\t<td width=\"25%\"><label for=\"reqOperator\">");
      out.print( rfqResource.get("rfqoperator") );
      out.write("</label></td>\r\n\t\t<td>\r\n\t\t <script>\r\n\t\t    document.write('<i>'+ ToHTML(anAttribute.req_operator)+'</i>');  \t\r\n\t\t </script>\r\n\t\t</td>\r\n          </tr>\r\n          <tr>\r\n\t\t<td width=\"25%\"><label for=\"reqValue\">");
      out.print( rfqResource.get("value") );
      // The requested value is shown according to type. An attachment becomes a link that calls
      // `view` with the requested value and the attribute value id. A date is reformatted for the
      // user's locale. Anything else is shown escaped, as it is.
      out.write("</label></td>\r\n\t\t<td>\r\n       \t\t  <script>\r\n       \t\t  {\r\n       \t\t  var value = anAttribute.req_value;\r\n       \t\t  if (anAttribute.");
      out.print( "type" );
      out.write(" == \"");
      out.print( "ATTACHMENT" );
      out.write("\")\r\n       \t\t  {\r\n       \t\t     \r\n       \t\t      value =\"<a href='javascript:view(\"+anAttribute.");
      out.print( "req_value" );
      out.write("+\",\"+anAttribute.");
      out.print( "pAttrValueId" );
      out.write("+ \");'> \" + ToHTML(anAttribute.req_filename) +\"</a>\"\r\n\t\t      document.write(value);\r\n       \t\t  } else if (anAttribute.");
      out.print( "type" );
      out.write(" == \"D\")\r\n       \t\t  {\r\n\t\t\tvar timeArray = new Array();\r\n\t\t\tvar timeValues = new Array();\r\n\t\t\ttimeArray=value.split(' ');\r\n\t\t\tvar dateString = timeArray[0];\r\n\t\t\ttimeValues=dateString.split('-');\r\n\t\t\tvar formattedDate = getFormattedDate(timeValues[0], timeValues[1], timeValues[2], \"");
      // The locale string, such as "en_US" for the default, tells `getFormattedDate` how to order
      // and write the date parts.
      out.print( commandContextLocale.toString() );
      out.write("\");\r\n\t\t\tdocument.write('<i>'+ToHTML(formattedDate)+'</i>');\r\n       \t\t  }else\r\n       \t\t  {       \t\t     \r\n    \t\t\r\n\t\t    document.write('<i>'+ToHTML(value)+'</i>');\r\n\t\t   }\r\n\t\t  }\r\n\t\t  </script>\r\n\t\t</td>\r\n          </tr>\r\n          <tr>   \r\n\t\t<td width=\"25%\"><label for=\"reqUnits\">");
      out.print( rfqResource.get("rfqunits") );
      out.write("</label></td>\r\n\t\t<td>\r\n       \t\t  <script>\r\n\t\t    document.write('<i>'+ ToHTML(anAttribute.req_unit)+'</i>');\r\n\t\t  </script>\r\n\t\t\t\r\n            </td>\r\n          </tr>\r\n        </tbody>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td ><b>");
      out.print( rfqResource.get("resresponse") );
      out.write("</b></td>\r\n    </tr>\r\n    <tr>\r\n      <td>\r\n      <table border=\"0\" width=\"100%\">\r\n \t<tr>\r\n\t\t<td width=\"25%\">");
      out.print( rfqResource.get("rfqattribname") );
      // All response headers start hidden; `ChangeParms` on load reveals the ones that apply to
      // the attribute type.
      out.write("</td>\r\n\t\t<td width=\"25%\"><div id=\"operatorhead\" style=\"visibility:hidden\"><label for=\"operator\">");
      out.print( rfqResource.get("rfqoperator") );
      out.write("</label></div></td>\r\n\t\t<td width=\"25%\"><div id=\"valuehead\" style=\"visibility:hidden\"><label for=\"value\">");
      out.print( rfqResource.get("value") );
      out.write("&nbsp;");
      out.print( rfqResource.get("required") );
      out.write("</label></div></td>\r\n\t\t<td width=\"25%\"><div id=\"unithead\" style=\"visibility:hidden\"><label for=\"unit\">");
      out.print( rfqResource.get("rfqunits") );
      out.write("</label></div>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td><i><script>\r\n\t\t    document.write(ToHTML(anAttribute.");
      out.print( "pattribute_desc" );
      out.write("));\r\n\t\t  </script></i></td>\r\n\t\t<td>\r\n\t\t<div id=\"operatorDropDown\" style=\"visibility:hidden\">\r\n\t\t\t<select name=\"operator\" id=\"operator\">\r\n");

	// `count` marks the first operator written so that only it carries `selected`;
	// `operatorNotExist` turns to "Y" once any operator is read.
	String nooperatorfound = "";
	String opDesc = "";
	String opId = "";
	String opName ="";
	String opNameJS ="";
	String operatorNotExist = "N";
	int count = 0;
	com.ibm.commerce.catalog.beans.OperatorDataBean operatorBean1 = null;
	try {

		operatorBean1 = new com.ibm.commerce.catalog.beans.OperatorDataBean();
		Enumeration operatorEnumeration = null;
		// `findAll` returns every operator; a null enumeration is treated the same as an empty
		// one.
		operatorEnumeration = ((com.ibm.commerce.catalog.objects.OperatorAccessBean)operatorBean1).findAll();
		OperatorAccessBean anOperator = null;
		// scroll through the operators
		while (operatorEnumeration != null && operatorEnumeration.hasMoreElements()) {
					operatorNotExist= "Y";
					count++;

					anOperator = (com.ibm.commerce.catalog.beans.OperatorDataBean)operatorEnumeration.nextElement();
					opId = anOperator.getOperatorId();
					opName = anOperator.getOperator();
							
					com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean operatorDescAccessBean = null;
					// Looks up the description for each operator in the page's language.
					// `refreshCopyHelper` loads the row for the two init keys before
					// `getDescription` is read.
					operatorDescAccessBean = (com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean) new com.ibm.commerce.catalog.beans.OperatorDescriptionDataBean();
					operatorDescAccessBean.setInitKey_operatorId(String.valueOf(opId));
					operatorDescAccessBean.setInitKey_languageId(commandContextLanguageId.toString());
					operatorDescAccessBean.refreshCopyHelper();
					opDesc = operatorDescAccessBean.getDescription();
					// Both client scripts read this "id,description" value by splitting it on ','.
					opNameJS = opId+","+opDesc;
					// With three operators, the first is written with `selected` and the other two
					// without, so the browser starts on the first operator.
					if (count==1){

      out.write("\r\n\t\t\t\t\t\t\t<option value=\"");
      out.print(opNameJS );
      out.write("\" selected>");
      out.print(opDesc );
      out.write("</option>\r\n");


			// end 'if first item'
			}else {

      out.write(" \r\n\t\t\t\t\t\t\t<option value=\"");
      out.print(opNameJS );
      out.write("\" >");
      out.print(opDesc );
      out.write("</option>\r\n");


		// end 'if not first item'
			}
		
		// end 'while' loop 
		}
		if (operatorNotExist.equals("N")){
			nooperatorfound= "nooperatordata";
 		}

	 }
	 catch (Exception ex) {

		// A failed lookup ends the list at that point: options already written stay in the select,
		// and nothing about the error reaches the page.
		if ( nooperatorfound.equals("N")) {
			nooperatorfound = (new StringBuffer("Operator - ")).append(UIUtil.toJavaScript(ex.toString())).toString();
		} 	
		
	 }

      // A date attribute gets separate year, month and day inputs plus a calendar link. Other
      // non-attachment types get one text input limited to 254 characters. An attachment gets a
      // hidden `attrvalue` of "1" instead.
      out.write("\r\n\t\t\t</select></div>\r\n\t</td>\r\n\t<td>\r\n\t<script>\r\n\t\t\tif (anAttribute.");
      out.print( "type" );
      out.write(" == \"D\")\r\n\t\t\t{\r\n\t\t\tdocument.write(\"<label>");
      out.print( UIUtil.toJavaScript(rfqResource.get("year")) );
      out.write("   </label>\");\r\n\t\t\tdocument.write(\"<input size='4' type='text' name='year' maxlength='4' value=''>\");\r\n\t\t\tdocument.write(\"<label>");
      out.print( UIUtil.toJavaScript(rfqResource.get("month")) );
      out.write("  </label>\");\r\n\t\t\tdocument.write(\"<input size='2' type='text' name='month' maxlength='2' value=''>\");\r\n\t\t\tdocument.write(\"<label>");
      out.print( UIUtil.toJavaScript(rfqResource.get("day")) );
      out.write("    </label>\");\r\n\t\t\tdocument.write(\"<input size='2' type='text' name='day' maxlength='2' value=''>\");\r\n\t\t\tdocument.write('<a href=\"javascript:setupDate();showCalendar(document.rfqListForm.calImg1)\"> <img src=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 alt=\"");
      out.print( UIUtil.toJavaScript(rfqResource.get("calendarTool")) );
      out.write("\"></a>');\r\n\r\n\t\t\t}\r\n\t\t\telse if (anAttribute.");
      out.print( "type" );
      out.write(" != \"");
      out.print( "ATTACHMENT" );
      // The leading blank option with value "," lets a response have no unit; `savePanelData`
      // reads it as empty strings.
      out.write("\")\r\n\t\t\t{\r\n\t\t\t   document.write('<input size=\"20\" type=\"text\" name=\"attrvalue\" id=\"value\" maxlength=\"254\" value=\"\t\">');\r\n\t\t\t}else\r\n\t\t\t{\r\n\t\t\t   document.write('<input type=\"hidden\" name=\"attrvalue\" maxlength=\"254\" value=\"1\">'); \r\n\t\t\t}  \r\n\t\t</script>\r\n\t\r\n\t</td>\r\n\t <td>\r\n<div id=\"unitDropDown\" style=\"visibility:hidden\">\r\n\r\n\t<select name=\"unit\" id=\"unit\">\r\n\t\t<option value=\",\" selected></option>\r\n");
 try { 

		QuantityUnitDescriptionAccessBean QuantityUnitDescriptionAccessBean = new  com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean();
		// Only unit descriptions in the page's language are listed; with the fallback id -1,
		// whatever that id finds is what is listed.
		Enumeration QuantityUnits_DetailsEnum = QuantityUnitDescriptionAccessBean.findByLanguage( commandContextLanguageId );
		QuantityUnitDescriptionAccessBean QuantityUnits_DetailsBean = null;
		// scroll through Quantity Unit list
		while (QuantityUnits_DetailsEnum != null && QuantityUnits_DetailsEnum.hasMoreElements()) {
			QuantityUnits_DetailsBean = (QuantityUnitDescriptionAccessBean) QuantityUnits_DetailsEnum.nextElement();

			String QuantityUnits_Detailsvalue = QuantityUnits_DetailsBean.getQuantityUnitId();
			String QuantityUnits_Detailsdesc  = QuantityUnits_DetailsBean.getDescription();
	

      // Each unit is written through a small script, so the browser compares the stored
      // `anAttribute.unit` with each id and marks the matching option `selected`.
      out.write("\r\n<script>\r\nif(anAttribute.");
      out.print( "unit" );
      out.write(" == \"");
      out.print( QuantityUnits_Detailsvalue );
      out.write("\"){\r\n\t\tdocument.write('<option value=\"");
      out.print( UIUtil.toJavaScript(QuantityUnits_Detailsvalue) );
      out.write(",");
      out.print( UIUtil.toJavaScript(QuantityUnits_Detailsdesc) );
      out.write("\" selected>");
      out.print( UIUtil.toJavaScript(QuantityUnits_Detailsdesc) );
      out.write("</option>');\r\n}else{\r\n\t\tdocument.write('<option value=\"");
      out.print( UIUtil.toJavaScript(QuantityUnits_Detailsvalue) );
      out.write(",");
      out.print( UIUtil.toJavaScript(QuantityUnits_Detailsdesc) );
      out.write("\">");
      out.print( UIUtil.toJavaScript(QuantityUnits_Detailsdesc) );
      out.write("</option>');\r\n}\r\n</script>\r\n");

		// end 'while' loop 
		}
	 }
	 catch (Exception ex) {

			// On failure the error text is written straight into the output at this point, inside
			// the open select element, and the page carries on.
			out.println(new StringBuffer("Error - ").append(ex.toString()).toString());

	 }

      out.write("\r\n</select>\r\n</div>\r\n\t</td>\r\n\t</tr>\r\n     <script>\r\n\t  if (anAttribute.");
      out.print( "type" );
      out.write(" == \"");
      out.print( "ATTACHMENT" );
      // Attachments get a file input plus hidden `refcmd` and `URL` fields, which the multipart
      // post to the attachment-add command carries with the file.
      out.write("\")\r\n\t  {\r\n\t        document.write('<tr><td>");
      out.print( UIUtil.toJavaScript(rfqResource.get("filename")) );
      out.write("<input type=\"hidden\" name=\"refcmd\" value=\"RFQResponsePattributeAttachmentAdd\"> <input type=\"hidden\" name=\"URL\" value=\"RFQResponsePattributeAttachmentAddReturn\"></td>');\r\n\t  \tdocument.write('<td><input type=\"file\" name=\"filename\" id=\"value\"></td></tr>');\r\n\t  }\r\n     </script>\r\n</table>\r\n<table width=\"100%\">\r\n<tr><td>&nbsp;</td></tr>\r\n\r\n</table>\r\n");

// The message must contain "{0}", which is replaced by ';'. For "Use {0} between values", the
// prefix is "Use " and the suffix " between values", giving "Use ; between values". Without "{0}",
// `substring(0, -1)` throws and the outer catch takes over.
String delimMsg = rfqResource.get("msgDelimiterInformation").toString();
	String suffixMsg = delimMsg.substring(delimMsg.indexOf("{0}")+"{0}".length());
	String prefixMsg = delimMsg.substring(0,delimMsg.indexOf("{0}"));
	delimMsg = prefixMsg+";"+suffixMsg;

      out.write("\r\n<p>");
      out.print( delimMsg );
      // These run while the page parses, before onload, so the form shows the stored value as
      // early as possible. `initializeState` then tells the parent frame the content is loaded.
      out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n  retrievePanelData();\r\n  initializeState();\r\n</script>\r\n\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before the error is handed to the page context, so no partly
      // written page is mixed with the error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs on success and on failure; it releases any leftover tags and then returns the page
        // context to the factory, if one was obtained.
        while (!tagStack.empty()) {
          ((Tag) tagStack.pop()).release();
        }
        if( _jspxFactory!=null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
