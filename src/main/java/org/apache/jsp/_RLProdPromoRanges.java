/*
 * Serves one request for a promotion wizard panel that lists quantity ranges and the discount for
 * each range, as an HTML page with embedded JavaScript. The service method sets up a page context,
 * writes the head, and sets no-cache headers. Only when a CommandContext request attribute is
 * present does it look up localized labels, a stylesheet and an action table, and write the rest
 * of the page. The written script keeps parallel range and value arrays in step with the wizard's
 * shared "rlpromotion" object and with data saved on the top frame. It then enables or hides the
 * neighbouring wizard tabs and draws the rows through dynamic-list helpers. The static init flag
 * is the only state kept across requests, and the page context is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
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

/** Promotion wizard panel listing the discount ranges of a product promotion. */
public class _RLProdPromoRanges extends HttpJspBase {

  static final String  fHeader = "";
/**
 * Static, so it is shared by every instance; it is set to true once, right after _jspx_init runs
 * inside the synchronized block.
 */
private static boolean _jspx_inited = false;

/**
 * Empty body, so the one-time init step does nothing except let the flag flip.
 */
public final void _jspx_init() throws JspException {
}

  /**
   * Writes the whole response through the buffered JspWriter, mixing fixed markup with localized
   * labels that are escaped for HTML or JavaScript where they land inside a title or a string
   * literal.
   */
  public void _jspService(final HttpServletRequest request,
                          final HttpServletResponse response)
                          throws IOException,
                               ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Nothing in this method pushes onto the stack, so the release loop in finally finds it empty.
    Stack _jspx_tagstack = new Stack();
try {
// Double check: the unsynchronized test skips locking on later requests, and the second test
// inside the lock keeps two first requests from both running init.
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
      // Arguments mean no error page URL, no session, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<!-- Generic JSP for all components -->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set earlier; the text written so far is far smaller
      // than the 8192-character buffer, so the response has not been flushed when this runs.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

// When the attribute is missing, nothing after the opening of the head is written.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
// without a command context nothing is rendered
if (cmdContext != null) {
	// The string form is embedded as the language argument of numberToStr and numberToCurrency in
	// the page script.
	Integer langId = cmdContext.getLanguageId();
	String sLangId = langId.toString();

	cmdContext.getStoreId();
	// The locale selects both the label bundle and the stylesheet.
	Locale locale = cmdContext.getLocale();
	// Meta tags that repeat the no-cache HTTP headers inside the page itself.
	String commonLink = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>";

  EproUtil.isNonBlaze();

	Hashtable rangesLabels = null;
	// Every label in the page is read from this table by key, for example RLDiscountRangeTitle,
	// rangeTooManyMsg and andUp.
	rangesLabels = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", locale);

  // The stylesheet path is chosen per locale and then put into a link tag after the no-cache meta
  // tags.
  String style = UIUtil.getCSSFile(locale);
  String cssLink = commonLink + "<link rel='stylesheet' href='" + style + "' type='text/css'>";      

      out.write("\r\n");
      out.write("\r\n\r\n\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n\r\n<!-- Get user bean -->\r\n");

//get the actionXML file
String xmlFile = request.getParameter("ActionXMLFile");
// The ActionXMLFile request parameter names a resource table; its "action" entry supplies the form
// name written at the form tag.
Hashtable action = (Hashtable)((Hashtable)ResourceDirectory.lookup(xmlFile)).get("action");

      out.write("\r\n\r\n    <!-- user javascript function include here -->\r\n    <!-- javascript function defined in XML will be included in parent frame -->\r\n\r\n\r\n<title>");
      // The title label is HTML-escaped, while the h1 heading later prints the same label without
      // escaping.
      out.print(UIUtil.toHTML(rangesLabels.get("RLDiscountRangeTitle").toString()));
      out.write("</title>\r\n");
      out.print(cssLink);
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n//global var to get the selected currency\r\nvar fCurr=parent.parent.getCurrency();\r\nvar discountNothingDefinedMsg=\"");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountNothingDefined")));
      // Script globals: ranges[i] holds the lower bound of row i and values[i] holds its discount,
      // so the two arrays must stay the same length. whichDiscountType and calCodeId come from the
      // shared "rlpromotion" object when it exists.
      out.write("\";\r\nvar newRange=new Array();\r\nvar ranges=new Array();\r\nvar values=new Array();\r\nvar calCodeId = null;\r\nvar o = parent.parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\nif (o != null) {\r\n\twhichDiscountType = o.");
      out.print("rlPromotionType");
      out.write(";\r\n\tcalCodeId = o.");
      out.print("calcodeId");
      // initializeState prefers arrays that the add, modify or delete steps left on top under
      // RLDiscountRanges and RLDiscountValues. It clears those keys so a later reload does not
      // apply them again, and copies the arrays into the shared object. Otherwise it reads the
      // arrays back from the shared object.
      out.write(";\t\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n   // check if comes from add or modify page or delete cmd\r\n   if(top.getData(\"RLDiscountRanges\") && top.getData(\"RLDiscountValues\"))\r\n   {\r\n    ranges=top.getData(\"RLDiscountRanges\");\r\n    values=top.getData(\"RLDiscountValues\");\r\n    top.saveData(null,\"RLDiscountRanges\");\r\n    top.saveData(null,\"RLDiscountValues\");\r\n    var o = parent.parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n    if (o != null) {\r\n\t   o.");
      out.print("rlRanges");
      out.write(" = ranges;\r\n\t   o.");
      out.print("rlValues");
      out.write(" = values;\r\n    }\t\r\n   } else if(parent.parent.get(\"");
      out.print("rlpromotion");
      out.write("\"))\r\n   {\r\n\tvar o = parent.parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\tif (o != null) {\r\n\t   ranges = o.");
      out.print("rlRanges");
      out.write(";\r\n\t   values = o.");
      out.print("rlValues");
      // A first lower bound above 0 makes the code shift both arrays right and insert a 0/0 row,
      // so ranges [5,10] with values [2,4] become [0,5,10] and [0,2,4]. hasMin marks that zero
      // row. When it is set, more than one real range means a length above 2, and the code then
      // hides the fixed and percent type tabs. Otherwise the tab matching the discount type is
      // enabled. An empty calCodeId takes the first branch, which can restore pageArray from
      // RLRangePageArray. The discountNotDefined flag is removed before its alert, so the alert
      // shows once.
      out.write(";\r\n\t}\t\r\n   }\r\n   // check range start from 0\r\n   var hasMin = false;\r\n   if(ranges.length >=2 && eval(values[0]) == 0)\r\n   {\r\n\thasMin = true;\r\n   }\r\n\r\n   if (eval(ranges[0])>0)\r\n   {\r\n    //parent.parent.put(\"hasMin\",true);\r\n    hasMin = true;\r\n    for(var i=ranges.length;i>0;i--)\r\n    {\r\n      ranges[i]=ranges[i-1];\r\n      values[i]=values[i-1];\r\n    }\r\n    ranges[0]=0;\r\n    values[0]=0;    \r\n   }\r\n   // check ranges after remove\r\n   if (ranges.length == 1)\r\n   {\r\n    //parent.parent.put(\"hasMin\",false);\r\n    hasMin = false;\r\n   }\r\n   \r\n   // initialize ranges and values, these values are always existing if come from previous entry page.\r\n   newRange=formatRanges(ranges,values);\r\n    \r\n     \r\n//save the current info\r\n  parent.parent.put(\"oldPromType\",o.");
      out.print("rlPromotionType");
      // rangeChange compares the oldPromType that initializeState stored with the current type of
      // the shared object and returns true only when both exist and differ.
      out.write(");\r\n  \r\n   //update panel tab\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\t  if(parent.parent.getPanelAttribute(\"RLProdPromoWizardRanges\",\"hasTab\")==\"NO\")\r\n\t  {\r\n\t    parent.parent.pageArray=top.getData(\"RLRangePageArray\");\r\n\t  }\t\r\n\t  if ((hasMin && (ranges.length >2)) || (!hasMin && (ranges.length>1))) {\r\n\t     parent.parent.setPanelAccess(\"RLProdPromoFixedType\", false);\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoFixedType\", \"hasTab\", \"NO\" );\r\n\t     parent.parent.setPanelAccess(\"RLProdPromoPercentType\", false);\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoPercentType\", \"hasTab\", \"NO\" );\r\n   \t \t parent.parent.setPreviousPanel(\"RLProdPromoWhat\");\r\n\t  } else if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\" ) {\r\n\t     parent.parent.setPanelAccess(\"RLProdPromoPercentType\", true);\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoPercentType\", \"hasTab\", \"YES\" );\r\n\t     parent.parent.setPanelAccess(\"RLProdPromoFixedType\", false);\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoFixedType\", \"hasTab\", \"NO\" );\r\n\t\t parent.parent.setPreviousPanel(\"RLProdPromoPercentType\");\r\n\t  } else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")){\r\n\t     parent.parent.setPanelAccess(\"RLProdPromoPercentType\", false);\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoPercentType\", \"hasTab\", \"NO\" );\r\n\t     parent.parent.setPanelAccess(\"RLProdPromoFixedType\", true);\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoFixedType\", \"hasTab\", \"YES\" );\r\n\t     parent.parent.setPreviousPanel(\"RLProdPromoFixedType\");\r\n\t  }\r\n\t\t    \r\n\t  parent.parent.setPanelAttribute( \"RLProdPromoWizardRanges\", \"hasTab\", \"YES\" );\r\n\t  parent.parent.TABS.location.reload();\r\n\t  \r\n\t}  //end of if calCodeId\r\n\telse\r\n\t{\r\n\t\t if ((hasMin && (ranges.length >2)) || (!hasMin && (ranges.length>1)))\r\n\t\t {\r\n\t\t   if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t\t   {\r\n\t\t      parent.parent.setPanelAttribute( \"RLProdPromoPercentType\", \"hasTab\", \"NO\" );\r\n\t\t   }  else if (whichDiscountType == \"ItemLevelValueDiscount\" || whichDiscountType == \"ProductLevelValueDiscount\" || whichDiscountType == \"CategoryLevelValueDiscount\")\r\n\t\t   {\r\n\t\t      parent.parent.setPanelAttribute( \"RLProdPromoFixedType\", \"hasTab\", \"NO\" );\r\n\t\t   }\t\r\n\t\t }\r\n\t\t else\r\n\t\t { \r\n\t\t   if (whichDiscountType == \"ItemLevelPercentDiscount\" || whichDiscountType == \"ProductLevelPercentDiscount\" || whichDiscountType == \"CategoryLevelPercentDiscount\")\r\n\t\t   {\r\n\t\t      parent.parent.setPanelAttribute( \"RLProdPromoPercentType\", \"hasTab\", \"YES\" );\r\n\t\t   }  else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t\t   {\r\n\t\t      parent.parent.setPanelAttribute( \"RLProdPromoFixedType\", \"hasTab\", \"YES\" );\r\n\t\t   }\t\r\n\t\t }\r\n\r\n\t     parent.parent.setPanelAttribute( \"RLProdPromoWhat\", \"hasTab\", \"YES\" );\r\n\t\t parent.parent.setPanelAttribute( \"RLProdPromoWizardRanges\", \"hasTab\", \"YES\" );\r\n\t\t parent.parent.TABS.location.reload();\r\n\t}\r\n\t\r\n\tif (parent.parent.get(\"discountNotDefined\", false)) {\r\n\t\tparent.parent.remove(\"discountNotDefined\");\r\n\t\tparent.alertDialog(discountNothingDefinedMsg);\r\n\t\treturn;\r\n\t}\r\n\r\n}\r\n\r\n// This is function is to detemine if the user have navigate back to previous\r\n// panel and change the promotion type which may affect the range. -- 5.1\r\n// This function may not be used because if the range changed, the user has to go through the previous\r\n// Fixed or Percent page anyway. -- rule based\r\nfunction rangeChange()\r\n{\r\n\tvar rlPromotionType = null;\r\n\tvar o = parent.parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\tif (o != null) {\r\n\trlPromotionType = o.");
      out.print("rlPromotionType");
      // Adding is allowed while the ranges array, including any zero row, has 15 or fewer entries.
      // Before opening the add dialog, the model, both arrays, the type and the currency are saved
      // on top, and pageArray as well when calCodeId is empty. Past that limit, rangeTooManyMsg is
      // shown instead.
      out.write(";\r\n\t}\r\n\r\n\tif(parent.parent.get(\"oldPromType\"))\r\n    \t\tif(eval(parent.parent.get(\"oldPromType\"),\"\")!=eval(rlPromotionType))\r\n    \t\t\treturn true;\r\n\treturn false;\r\n}\r\n\r\nfunction addRangeAction()\r\n{\r\n  if(ranges.length<=15){\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.saveData(ranges,\"RLDiscountRanges\");\r\n\ttop.saveData(values,\"RLDiscountValues\");\r\n\ttop.saveData(whichDiscountType,\"RLRangeType\");\r\n\ttop.saveData(fCurr,\"RLDiscCurr\");\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\ttop.saveData(parent.parent.pageArray, \"RLRangePageArray\");\r\n\t}\r\n\t\r\n\ttop.showContent(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=RLPromotion.RLProdPromoRangeAdd&calcodeId=\"+calCodeId);\r\n\t//parent.parent.put(\"visitedWizRange\",true);\r\n\t\t\r\n   \tparent.parent.setContentFrameLoaded(true);\r\n    \t\r\n    }\r\n    else\r\n    \tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(rangesLabels.get("rangeTooManyMsg").toString()));
      // performDelete refuses a checked row whose lower bound is 0. Otherwise it copies both
      // arrays without the checked index, so deleting index 1 of [0,5,10] leaves [0,10]. It saves
      // the copies under the keys initializeState reads, then reloads the content frame so the
      // list is rebuilt from them.
      out.write("');\r\n}\r\n\r\n\r\nfunction performDelete() {\r\n\r\n\tvar index= parent.getChecked();\r\n  \r\n  if(eval(ranges[index])==0){\r\n\t// can not delete first row a time\r\n\t\tparent.alertDialog('");
      out.print(UIUtil.toJavaScript(rangesLabels.get("cannotRemove").toString()));
      // modifyRangeAction runs only when parent.parent.isInsideMC() is true and also saves the
      // checked index as RLModifyRangeIndex. formatRanges then sets each row's upper bound to the
      // next row's lower bound minus 1, so [0,5,10] shows as 0 to 4, 5 to 9 and 10 upward. The
      // last row keeps the sentinel upper bound.
      out.write("');\r\n\t \treturn;\r\n\t}\r\n\t \r\n\tvar tempRange=new Array();\r\n\tvar tempValue=new Array();\r\n\t// rebuild ranges\r\n\tfor(var i=0;i<eval(index.toString());i++)\r\n  \ttempRange[i]=ranges[i];\r\n\tfor(var i=eval(index.toString())+1;i<ranges.length;i++)\r\n\t \ttempRange[i-1]=ranges[i];\r\n\t// rebuild values\r\n\tfor(var i=0;i<eval(index.toString());i++)\r\n  \ttempValue[i]=values[i];\r\n\tfor(var i=eval(index.toString())+1;i<values.length;i++)\r\n\t \ttempValue[i-1]=values[i];\r\n\t \t\r\n\t \tparent.removeEntry(index);\r\n\t\r\n\ttop.saveData(tempRange,\"RLDiscountRanges\");\r\n\ttop.saveData(tempValue,\"RLDiscountValues\");\r\n\t//parent.parent.put(\"visitedWizRange\",true);\r\n\t\r\n\tparent.basefrm.location.href=\"/webapp/wcs/tools/servlet/RLProdPromoWizRangesView?ActionXMLFile=RLPromotion.RLProdPromoRange&calcodeId=\"+calCodeId;  \r\n  \r\n}\r\n\r\nfunction modifyRangeAction()\r\n{\r\n  if (parent.parent.isInsideMC()) { \r\n\tvar index=parent.getChecked();\r\n\ttop.saveModel(parent.parent.model);\r\n\t\r\n\ttop.saveData(ranges,\"RLDiscountRanges\");\r\n\ttop.saveData(values,\"RLDiscountValues\");\r\n\ttop.saveData(whichDiscountType,\"RLRangeType\");\r\n\ttop.saveData(fCurr,\"RLDiscCurr\");\r\n\ttop.saveData(eval(index.toString()),\"RLModifyRangeIndex\");\r\n\r\n\tif( calCodeId == null || calCodeId == '')\r\n\t{\r\n\ttop.saveData(parent.parent.pageArray, \"RLRangePageArray\");\r\n\t}\r\n\t\r\n\ttop.showContent(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=RLPromotion.RLProdPromoRangeModify&calcodeId=\"+calCodeId);\r\n\t//parent.parent.put(\"visitedWizRange\",true);\r\n\t\t\r\n   \tparent.parent.setContentFrameLoaded(true);\r\n}\r\n  \r\n}\r\n\r\n//format the ranges in the frame \r\nfunction formatRanges(ranges,values)\r\n{  \r\n  var aRangeDisplay = new Array();\r\n     \r\n  for(var i=0;i<ranges.length;i++) {\r\n    var aRange=new Object;\r\n    aRange.rangeFrom = ranges[i];\r\n    aRange.rangeTo = ");
      // The sentinel printed here must match the one compared against in the table loop, which
      // shows the andUp label for the open-ended last row.
      out.print("999999999999999.99999");
      // pageTop writes instruction1 with an opening paragraph tag only for the nine listed
      // discount types; instruction3 and the closing tag are always written.
      out.write(";\r\n    aRange.discount= values[i];\r\n    aRangeDisplay[i]=aRange;   \t\r\n  }\r\n  \r\n  //format RangeTo\r\n  var increValue= 1;      \r\n  if(ranges.length>1)      \r\n    for(var i=0; i<ranges.length-1;i++)\r\n       aRangeDisplay[i].rangeTo=eval(parseFloat(aRangeDisplay[i+1].rangeFrom) - parseFloat(increValue)); \r\n  \r\n  return aRangeDisplay;\r\n}\r\n\r\n\r\nfunction onLoad() {\r\n  parent.loadFrames()\r\n}\r\n\r\nfunction pageTop(){\r\n  \t if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\")  || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) {\r\n\t  // rate type is quantity\r\n\t  document.write('<p>");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountRangesInstruction1")));
      out.write("&nbsp;');\r\n\t} \r\n\tdocument.write('");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountRangesInstruction3")));
      // discountType returns the byUnit label for the same nine types and undefined for any other
      // type.
      out.write("</P>');\r\n}\r\n\r\nfunction discountType()\r\n{\r\n\t  if ((whichDiscountType == \"ItemLevelPercentDiscount\")||(whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelPercentDiscount\")||(whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelPercentDiscount\")||(whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\")) {\r\n\t  return '");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("byUnit")));
      // Range bounds are formatted as whole numbers, with 0 decimal places, in the request's
      // language.
      out.write("';\r\n\t  }\r\n}\r\n\r\nfunction showFormatRange(range){\r\n  \r\n  // this is a product level quantity\r\n  return parent.parent.numberToStr(range.toString(),\"");
      out.print(sLangId);
      // Percent types format the discount as a whole number. Value types format it as currency in
      // fCurr, and any other type returns the value unchanged.
      out.write("\",0);\r\n  \r\n}\r\n\r\nfunction showFormatDiscount(d){\r\n\t\t if (whichDiscountType ==\"ItemLevelPercentDiscount\" || whichDiscountType ==\"ProductLevelPercentDiscount\" || whichDiscountType ==\"CategoryLevelPercentDiscount\")\r\n\t\t      return parent.parent.numberToStr(d.toString(),\"");
      out.print(sLangId);
      out.write("\",0);\r\n\t\t else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n\t\t      return parent.parent.numberToCurrency(d.toString(),fCurr,\"");
      out.print(sLangId);
      // validatePanelData returns false with an alert when the shared object's range list is empty
      // and true when it is not. When the shared object is missing, it returns nothing.
      out.write("\");\r\n\t\t else \r\n\t\t      return d;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n    var o = parent.parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n    if (o != null) {\r\n\t   ranges=o.");
      out.print("rlRanges");
      // Browsers that expose document.all call onLoad right away, and onLoad hands off to
      // parent.loadFrames.
      out.write(";\r\n\t    if(ranges.length==0)\r\n\t    {\r\n\t\t  parent.alertDialog(discountNothingDefinedMsg);\r\n\t        return false;\r\n    \t    }\r\n\t    else\r\n\t    {\r\n\t\treturn true;\r\n\t    }\r\n\t}\r\n}\r\n\r\n\r\n\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\">\r\n<script language=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.all) {\r\n    onLoad();\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n<h1>");
      out.print(rangesLabels.get("RLDiscountRangeTitle"));
      // initializeState must run before the table script, because it fills newRange and sets the
      // tab state that the rows and headings rely on.
      out.write("</h1>\r\n<br />\r\n<script language=\"JavaScript\">\r\ninitializeState();\r\npageTop();\r\n\r\n</script>\r\n<form name='");
      out.print((String)action.get("formName"));
      out.write("'>\r\n<script language=\"JavaScript\">\r\n  startDlistTable('");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountRangeTblMsg")));
      out.write("');\r\n  startDlistRowHeading();\r\n  addDlistCheckHeading(false);\r\n  addDlistColumnHeading(\"\"+'");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("prodPromoRangeFrom")));
      out.write("'+\"&nbsp;\"+discountType(),false,\"35%\");\r\n  addDlistColumnHeading(\"\"+'");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("prodPromoRangeTo")));
      out.write("'+\"&nbsp;\"+discountType(),false,\"35%\");\r\n  if (whichDiscountType ==\"ItemLevelPercentDiscount\" || whichDiscountType ==\"ProductLevelPercentDiscount\" || whichDiscountType ==\"CategoryLevelPercentDiscount\")\r\n  {\r\n      addDlistColumnHeading('");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountInPercent")));
      out.write("',false,\"30%\");\r\n  }\r\n  else if ((whichDiscountType == \"ItemLevelValueDiscount\")||(whichDiscountType == \"ItemLevelPerItemValueDiscount\") || (whichDiscountType == \"ProductLevelValueDiscount\")||(whichDiscountType == \"ProductLevelPerItemValueDiscount\") || (whichDiscountType == \"CategoryLevelValueDiscount\")||(whichDiscountType == \"CategoryLevelPerItemValueDiscount\"))\r\n  {\r\n      addDlistColumnHeading(\"\"+'");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountRate")));
      // Rows whose computed upper bound is 0 or less are skipped; for example, ranges [0,1] give a
      // first row of 0 to 0, which is not drawn. The checkbox value i is the array index that
      // getChecked later hands to performDelete and modifyRangeAction. Row colors alternate
      // between 1 and 2.
      out.write("'+\"&nbsp;(\"+fCurr+\")\",false,\"30%\");\r\n  }\r\n  endDlistRow();\r\n  \r\n  if(newRange.length>0)\r\n  {\r\n      var rowColor = 1;\r\n\r\n      for (var i=0; i < newRange.length; i++)\r\n      if(eval(newRange[i].rangeTo)>0)      \r\n      {\r\n         startDlistRow(rowColor);\r\n         addDlistCheck(i);\r\n\r\n         addDlistColumn(showFormatRange(newRange[i].rangeFrom));\r\n         \r\n         if(newRange[i].rangeTo==");
      out.print("999999999999999.99999");
      out.write(" )\r\n           addDlistColumn('");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("andUp")));
      // The no-ranges message appears only when newRange is empty. After that, the frame is marked
      // loaded and the parent places its buttons.
      out.write("');           \r\n         else\r\n           addDlistColumn(showFormatRange(newRange[i].rangeTo));\r\n         addDlistColumn(showFormatDiscount(newRange[i].discount)); \r\n         \r\n         endDlistRow();\r\n\r\n         if (rowColor == 1)\r\n            rowColor = 2;\r\n         else\r\n            rowColor = 1         \r\n      }\r\n      \r\n   }\r\n   endDlistTable();\r\n\r\n</script>\r\n</form>\r\n<script>   \r\n   if(newRange.length==0)\r\n   \tdocument.write('<p>");
      out.print(UIUtil.toJavaScript((String)rangesLabels.get("discountNoRanges")));
      out.write("</p>');\r\n      \r\n  //parent.parent.put(\"visitedWizRange\",true);\r\n\t\t\r\n   parent.parent.setContentFrameLoaded(true);\r\n    parent.afterLoads();\r\n    parent.setButtonPos('0px','85px');\r\n\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    }
  } catch (java.lang.Throwable t) {
    // Buffered output is discarded before the exception is handed to the page context, provided
    // the writer exists and has a buffer.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Cleanup runs whether or not an exception occurred, releasing any tags and then the page
    // context obtained from the factory.
    while (!_jspx_tagstack.empty()) {
            ((Tag)_jspx_tagstack.pop()).release();
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
