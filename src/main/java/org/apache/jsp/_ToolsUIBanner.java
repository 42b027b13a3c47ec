/*
 * Renders the banner frame of the tools UI as an HTML page: a head with a locale-specific
 * stylesheet and a bread crumb trail (BCT) script, then a banner table holding the store selector
 * and store name. On the server, the page reads the locale from the CommandContext request
 * attribute to pick the CSS file. It also uses per-request web prefix and web app path values to
 * build script, image and logout URLs. In the browser, the script keeps the trail in an array
 * whose slots 0 and 1 hold logout and home, with counter pointing at the current item, and draws
 * it into the mcbct iframe inside mccmain. Output goes through an 8192-byte buffer, so headers set
 * after the first writes still apply; any failure clears that buffer and goes to the page
 * context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ToolsUIBanner extends HttpJspBase {

  static final String fHeader="";

  /**
   * Static, so one flag is shared by every instance of this class; it is only ever set to true,
   * just before the first render finishes its init step.
   */
  static private boolean _jspx_inited = false;

  /**
   * Init hook with an empty body; _jspService calls it before rendering the first request, guarded
   * by _jspx_inited, so anything added here runs ahead of the first page output.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole banner for each request: it opens a page context, writes markup and script to
   * its buffered writer while splicing in per-request URLs, and releases the context in the
   * finally block whether rendering succeeds or fails.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Tag tagStack_1[] = new Tag[100];
    int tagStack_1_top = -1;


    try {
      // Checks the flag first without locking for the common case, then again inside the lock, so
      // two first requests on the same instance do not both run the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Initial content type; the UTF-8 type set further down replaces it while the response is
      // still uncommitted.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are no error page URL, no session (false), an 8192-byte buffer and autoflush on;
      // the page therefore never creates an HTTP session itself, and output only reaches the
      // client once the buffer fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // All page text goes through this buffered writer rather than straight to the response,
      // which is what lets the header calls below still take effect after the first writes.
      out = pageContext.getOut();

out.write(" \r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Replaces ISO-8859-1 with UTF-8; this works because the few whitespace writes above are still
// held in the buffer and nothing has been sent yet.
response.setContentType("text/html;charset=UTF-8");

out.write("\r\n");
 // This and the next two headers tell browsers and proxies not to cache the banner, so each load
 // runs the server side again and picks up the current locale and prefixes.
 response.setHeader("Pragma", "No-cache"); 
out.write("\r\n");
 // An Expires date of 0 is the epoch, so the page counts as already expired.
 response.setDateHeader("Expires", 0);   
out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache"); 
out.write("\r\n");
out.write("\r\n");

// get the locale from the Command Context
Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();

// Static start of the document: doctype, a license comment and the opening of the stylesheet link
// whose href is printed next.
out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
// The CSS file is chosen by the locale read above from the CommandContext attribute; if that
// attribute is absent, getLocale is called on null and the NullPointerException reaches the catch
// before any of this markup is written.
out.print( UIUtil.getCSSFile(locale) );
out.write("\" type=\"text/css\"/> \r\n<title>Banner</title>\r\n<script type=\"text/javascript\" src=\"");
// Script URLs are the request's web prefix with a path appended directly, so the prefix must
// supply any trailing slash; the same holds for every image URL below.
out.print( UIUtil.getWebPrefix(request) );
out.write("javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
// The script written here keeps the trail in trail[]: slot 0 is logout, slot 1 is home, and
// counter indexes the current item, so setbct raises counter to 2 before writing to keep those
// slots intact. addbct ignores a name equal to the current item's, otherwise increments counter
// and calls setbct. goBack defaults to one step and refuses any move that reaches 0; with counter
// 4, goBack(2) shows trail[2], while with counter 1 even one step returns. removebct stops at 1,
// and resetBCT sets 1.
out.write("javascript/tools/common/URLParser.js\"></script>\r\n<script type=\"text/javascript\">\r\n\r\nvar trail = new Array();\r\n\r\ntrail[0] = new Object();\r\ntrail[0].name = top.logout;\r\ntrail[0].location = top.logout_page;\r\ntrail[0].parameters = null;\r\ntrail[0].hidden = false;\r\n\r\ntrail[1] = new Object();\r\ntrail[1].name = top.home;\r\ntrail[1].location = top.homepage;\r\ntrail[1].action = \"\";\r\ntrail[1].parameters = null;\r\ntrail[1].hidden = false;\r\n\r\nvar counter = 1; // count of BCT items\r\nvar fixItems = 2; // home and logout links\r\n\r\nvar waitForCancel = true; // wait for cancelOnBCT() to come back\r\n\r\nvar waitTime = 300; // time (in seconds) to wait before showing the loading indicator.\r\nvar waitState = false; // flag to indicate it is waiting to show the loading indicator.\r\n\r\nvar showWarningUponClosing = true; \r\n\r\n// if no logout page defined, don't show logout link and warning message\r\nif (top.logout_page == '') {\r\n   showWarningUponClosing = false;\r\n}\r\n\r\n\r\n//***************************************************************************\r\n//** Function: set/replace last item in the bread crumb trail (BCT)\r\n//**     txt  - name appear in the BCT\r\n//**     link - URL\r\n//**     parameters (optional) - javascript object, if used, a form will be \r\n//**           dynamically generated and data will be submitted using form \r\n//**           (for NL strings parameters)\r\n//***************************************************************************\r\nfunction setbct(txt, link, parameters) {\r\n\tif (counter < 2) { // make sure don't overwrite home and logout\r\n\t\tcounter = 2;\r\n\t}\r\n\t\t\t\r\n\ttrail[counter] = new Object();\r\n\ttrail[counter].name = txt;\r\n\ttrail[counter].location = link;\r\n\ttrail[counter].action = \"\"; // may need this later.\r\n\ttrail[counter].model = new Object();\r\n\ttrail[counter].parameters = parameters;\r\n\ttrail[counter].hidden = false;\r\n\r\n\ttop.showContent(trail[counter].location, trail[counter].parameters);\r\n\tshowbct();\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: reload the last item in the bread crumb trail (BCT)\r\n//***************************************************************************\r\nfunction loadbct() {\r\n\ttop.showContent(trail[counter].location, trail[counter].parameters);\r\n\tshowbct();\r\n}\t\r\n\r\n\r\n//***************************************************************************\r\n//** Function: append an item in the bread crumb trail (BCT)\r\n//**     txt  - name appear in the BCT\r\n//**     link - URL\r\n//**     parameters (optional) - javascript object, if used, a form will be \r\n//**           dynamically generated and data will be submitted using form \r\n//**           (for NL strings parameters)\r\n//***************************************************************************\r\nfunction addbct(txt, link, parameters) {\r\n\tif (txt == trail[counter].name) { // duplicate of last item\r\n\t\treturn;\r\n\t}\t\t\t\r\n\tcounter++;\r\n\tsetbct(txt, link, parameters);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: remove the last item in the bread crumb trail (BCT)\r\n//***************************************************************************\r\nfunction removebct() {\r\n\tif (counter > 1)\r\n\t\tcounter--;\r\n\tshowbct();\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: go back _stepsBack_ steps in BCT \r\n//**           (model will be auto restored if going back to notebook/wizard/dialog)\r\n//***************************************************************************\r\nfunction goBack(stepsBack) {\r\n\tif (stepsBack == null) {\r\n\t\ti = 1; // default is one step back\r\n\t}\r\n\telse {\r\n\t\ti = stepsBack;\r\n\t}\r\n\t\r\n\tif (counter - i <= 0) {\t// cannot go back anymore (have to keep logout and home state)\r\n\t\treturn;\r\n\t}\t\t\r\n\r\n\tcounter -= i;\r\n\ttop.showContent(trail[counter].location, trail[counter].parameters);\r\n\tshowbct();\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: reset BCT to be initial state, ie \"LOGOUT - HOME\"\r\n//***************************************************************************\r\nfunction resetBCT() {\r\n\tcounter = 1;\r\n\tshowbct();\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: wait to close the ui center until main frame finished loading,\r\n//**           used when user chooses to logout, have to wait for the logout \r\n//**           command to finish executing\r\n//***************************************************************************\r\nfunction waitToClose() {\r\n\tif (top.mccmain.document.readyState == \"complete\") {\r\n \t\tshowWarningUponClosing=false;\r\n\t\ttop.close();\r\n\t}\r\n\telse {\r\n\t\twindow.setTimeout(waitToClose, 500);\r\n\t\tshowProgressIndicator(true);\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: wait before showing link until the _waitForCancel_\r\n//**           is set to false by user's page. (no pause/sleep functions \r\n//**           available in javascript)\r\n//***************************************************************************\r\nfunction waitForCancelBack(i) {\r\n\r\n\tif (waitForCancel) {\r\n\t    window.setTimeout(\"waitForCancelBack(\" + i + \")\", 500);\r\n\t\treturn;\r\n\t}\r\n\r\n   showLink(i);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: open URL of item _i_ of BCT in the mccmain frame\r\n//**           check and execute user page's cancelOnBCT first, \r\n//**           show warning message if inside notebook/wizard\r\n//***************************************************************************\r\nfunction openLink(i) {\r\n\tif (i == 0) { // logout\r\n\t\tvar loc = trail[0].location;\r\n\t\tvar url = new URLParser(loc);\r\n\t\tvar pathInfo = url.getPathInfo();\r\n\r\n\t\t// Check if the given URL is a relative URL.\r\n\t\t// If yes, we will append the WebAppPath prefix to it.\r\n\t\tif (pathInfo != null && pathInfo.indexOf(\"/\") != 0) {\r\n\t\t\tloc = \"");
// Printed into openLink: when the logout location's path info does not start with a slash, this
// web app path is put in front of it. The logout URL then loads in mccmain, and waitToClose polls
// every 500 ms, showing the progress indicator, until that frame's readyState is complete; it then
// clears showWarningUponClosing and closes the top window.
out.print( UIUtil.getWebappPath(request) );
// For other items, a content page's cancelOnBCT runs first, and waitForCancelBack re-checks every
// 500 ms until that page sets waitForCancel to false; without it, the user must confirm when
// top.needWarning() is true. showLink then sets counter to the index, redraws and resets
// waitForCancel to true for the next click. drawbct links each item below counter, skipping logout
// when no logout page is set, and shows the current one as text; when the trail is taller than its
// frame and counter exceeds 3, adjustbct hides items from index 2 upward, drawn as one '...'.
out.write("\" + loc;\r\n\t\t}\r\n\r\n\t\t// run logout command here\r\n\t\ttop.mccmain.location = loc;\r\n\t\twaitToClose();\r\n\t\treturn;\r\n\t}\r\n\r\n   // check and execute content page's cancelOnBCT function if any (so that developer can put any cleanup tasks there)\r\n   if (top.mccmain.mcccontent.cancelOnBCT) {\r\n      top.mccmain.mcccontent.cancelOnBCT();\r\n      showProgressIndicator(true);\r\n      window.setTimeout(\"waitForCancelBack(\" + i + \")\", 500)\r\n      return;\r\n   }\r\n   else if (top.needWarning())\r\n\t\tif (!parent.confirmDialog(top.confirm_message))\r\n\t\t\treturn;\r\n\r\n   showLink(i);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: open URL of item _i_ of BCT in the mccmain frame\r\n//***************************************************************************\r\nfunction showLink(i) {\r\n\ttop.showContent(trail[i].location, trail[i].parameters);\r\n\r\n\tcounter = i; \r\n\tshowbct();\r\n\teval(trail[i].action);\r\n\twaitForCancel = true;\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: update BCT text\r\n//***************************************************************************\r\nfunction showbct() {\r\n\t// reset bct item hidden attribute\r\n\tfor (i = fixItems; i <= counter; i++) {\r\n\t\ttrail[i].hidden = false;\r\n\t}\t\t\t\t\t\r\n\t  \r\n\tdrawbct();\r\n}\t\t\t   \r\n\r\n//***************************************************************************\r\n//** Function: adjust BCT text to fit in the area, avoid text overflow\r\n//***************************************************************************\r\nfunction adjustbct() {\r\n\r\n\tvar frameHeight = parent.mccmain.mcbct.frameElement.height;\r\n\r\n\t// if text overflow in bct area, hide the left most item and refresh bct string\r\n\tif (getClientHeight(parent.mccmain.mcbct) > frameHeight && counter > fixItems + 1)\r\n\t\tfor (i = fixItems; i < counter; i++)\r\n\t\t\tif (!trail[i].hidden) {\r\n\t\t\t\ttrail[i].hidden = true;\r\n\t\t\t\tdrawbct();\r\n\t\t\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: writes bct text\r\n//***************************************************************************\r\nfunction drawbct() {\r\n\tvar s = \"\"; //temp string\r\n\tfor (i = 0; i < counter; i++) {\r\n\r\n\t\t// don't display logout link if no logout page defined\r\n\t\tif (top.logout_page == '' && i == 0) {\r\n\t\t\tcontinue;\r\n\t\t}\r\n\r\n\t\t// use \"...\" for hidden items\r\n\t\tif (!trail[i].hidden) {\r\n\t\t\ts = s + '<a href=\"javascript:top.mccbanner.openLink(' + i + ');\" class=\"breadcrumb\">' + trail[i].name + '&nbsp;>&nbsp;</a>';\r\n\t\t}\r\n\t\telse if (!trail[i-1].hidden) {\r\n\t\t\ts = s + '<a class=\"breadcrumb\">...&nbsp;>&nbsp;</a>';\r\n\t\t}\r\n\t}\t\t\t\t\t\r\n\t\t\r\n\tvar bctDoc = getIFrameDocumentById(\"mcbct\", parent.mccmain);\r\n\t\r\n\tif (bctDoc != null) {\r\n\t\tvar bctDiv = bctDoc.getElementById(\"bct\");\r\n\t\tif (bctDiv != null) {\r\n\t\t\tbctDiv.innerHTML = s + '&nbsp;' + trail[counter].name;\r\n\t\t\tadjustbct();\r\n\t\t}\r\n\t}\t\t\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: show/hide progress indicator\r\n//***************************************************************************\r\nfunction showProgressIndicator(flag) {\r\n\tvar progressObj = parent.mccmain.document.getElementById(\"mcprogress\");\r\n\t\r\n\tif (flag) {\r\n\t\tif (progressObj != null) {\r\n\t\t\tprogressObj.style.left = ((getClientWidth(parent.mccmain) - progressObj.offsetWidth) / 2) + \"px\";\t\r\n\t\t\tprogressObj.style.top = ((getClientHeight(parent.mccmain) - progressObj.offsetHeight) / 2) + \"px\";\t\t\r\n\t\t\tprogressObj.style.zIndex = 11;\r\n\t\t\tprogressObj.style.visibility = \"visible\";\r\n\t\t}\r\n\t}\t\t\r\n\telse {\r\n\t\tif (progressObj != null) {\r\n\t\t\tprogressObj.style.left = ((getClientWidth(parent.mccmain) - progressObj.offsetWidth) / 2) + \"px\";\t\r\n\t\t\tprogressObj.style.top = ((getClientHeight(parent.mccmain) - progressObj.offsetHeight) / 2) + \"px\";\r\n\t\t\tprogressObj.style.zIndex = 0;\r\n\t\t\tprogressObj.style.visibility = \"hidden\";\r\n\t\t}\t\t\r\n\t}\r\n}\r\n\r\nfunction dumpbct() {\r\n\tfor (i=1; i<trail.length; i++) {\r\n\t\talert(\"bct dump\\ncounter=\"+i+\"\\ntxt=\"+trail[i].name+\"\\nlink=\"+trail[i].location);\r\n\t}\r\n}\r\n\r\nfunction setbcttxt(txt, bctindex) {\r\n\tif (bctindex == null) {\r\n\t\tbctindex = counter;\r\n\t}        \r\n\t\r\n\tif (bctindex < 2 || bctindex > counter) {\r\n\t    // make sure don't go out of bounds\r\n\t    return;\r\n\t}\t\r\n\t\r\n\tif (txt != null) {\r\n\t    trail[bctindex].name = txt;\r\n\t}\r\n\t\r\n\tshowbct();\r\n}\r\n\r\nfunction getbcttxt(bctindex) {\r\n\tif (bctindex == null) {\r\n\t\tbctindex = counter;\r\n\t}   \r\n\t\r\n\tif (bctindex < 2 || bctindex > counter) {\r\n\t    // make sure don't go out of bounds\r\n\t    return \"\";\r\n\t}\r\n\telse {\r\n\t\treturn trail[bctindex].name;\r\n\t}\r\n}        \r\n\r\n//***************************************************************************\r\n//** Function: save data to BCT's model object (each item in BCT has its own)\r\n//**     slotName - name\r\n//**     model    - value\r\n//***************************************************************************\r\nfunction saveData(model, slotName) {\r\n\tif (counter < 2) { // make sure don't overwrite home and logout\r\n\t\treturn;\r\n\t}\t\t\r\n\ttrail[counter].model[slotName] = model;\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: get data back from BCT's model object\r\n//**     slotName  - name\r\n//**     stepsBack - default is 0 (current item)\r\n//***************************************************************************\r\nfunction getData(slotName,stepsBack) \r\n{\r\n    if (stepsBack == null) {\r\n\t\tstepsBack = 0;\r\n\t}\r\n\r\n\tif (counter-stepsBack < 2) { // home and logout\r\n\t\treturn null;\r\n\t}\r\n\t\r\n\tif (slotName == \"model\" && trail[counter-stepsBack].model[slotName] == null) {\r\n\t\treturn (new Object());\r\n\t}\r\n\t\t\t\r\n\treturn trail[counter-stepsBack].model[slotName];\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: set the returning panel name during wizard chaining\r\n//***************************************************************************\r\nfunction setReturningPanel(panelName) {\r\n\tvar index = trail[counter].location.indexOf(\"startingPage=\");\r\n\t\r\n\tif (index >= 0) { // replacing starting page\r\n\t\tvar firstPart = trail[counter].location.substring(0, index + 13); // \"startingPage=\".length() == 13\r\n\t\tvar lastPart = trail[counter].location.substring(index);\r\n\t\tvar lastIndex = lastPart.indexOf(\"&\");\t\r\n\t\tif(lastIndex > 0) lastPart = lastPart.substring(lastIndex); // there is any other parameters\r\n\t\telse lastPart = \"\";\t\t\t\t\t    // nothing left\r\n\t\ttrail[counter].location = firstPart + panelName + lastPart; // the starting page replaced\r\n\t} \r\n\telse if (trail[counter].location.indexOf(\"?\") > 0) { // adding starting page as additional parameter\r\n\t\ttrail[counter].location = trail[counter].location + \"&startingPage=\" + panelName;\r\n\t}\r\n\telse {\t// starting page is the first paramter\r\n\t\ttrail[counter].location = trail[counter].location + \"?startingPage=\" + panelName;\r\n\t}\r\n}\r\n\t\t\r\n//***************************************************************************\r\n//** Function: save data in back item's model object\r\n//**     slotName - name\r\n//**     model    - value\r\n//**     stepsBack - default is 1 (previous item)\r\n//***************************************************************************\r\nfunction sendBackData(data, slotName,stepsBack) {\r\n\tif (stepsBack == null) {\r\n\t\tstepsBack = 1;\r\n\t}\r\n\tif (counter <= 2) {\r\n\t\treturn;\r\n\t}\r\n\ttrail[counter-stepsBack].model[slotName] = data;\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: show storeLanguageSelection page in content frame\r\n//***************************************************************************\r\nfunction selectStore() {\r\n\tif (top.choose_store_link == \"\" || top.choose_store_link == null) {\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tif (top.needWarning()) {\r\n\t\tif (!parent.confirmDialog(top.confirm_message)) {\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\ttop.resetBCT();\r\n\tshowWarningUponClosing = false;\r\n\ttop.showContent(top.choose_store_link);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: write/update title in banner frame\r\n//***************************************************************************\r\nfunction writeBannerTitle(t) {\r\n\tvar s = \"\";\r\n\tvar storeNameObj = document.getElementById(\"storeName\");\r\n\t\r\n\tif (storeNameObj == null) {\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (t == \"\" || t == null || t == \"undefined\") {\t// no banner title defined, use fulfillment center name, store name and language as default\r\n\t\tif (top.ffmName != \"\")  { // fulfillment center name\r\n\t\t\ts = top.ffmName + \"&nbsp;-&nbsp;\";\r\n\t\t}\r\n\t\ts = s + top.store_name;\r\n\t\ts = s + \"&nbsp;-&nbsp;\";\r\n\t\ts = s + top.language;\r\n\t\tstoreNameObj.innerHTML = s;\r\n\t}\r\n\telse {\r\n\t\tstoreNameObj.innerHTML = t;\r\n\t}\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"yellow\" onmouseover=\"if (top.mccmain && top.mccmain.hideall) top.mccmain.hideall();\">\r\n<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t<tbody>\r\n\t\t<tr>\r\n\t\t\t<td bgcolor=\"#BC6C0D\"><img alt=\"\" border=\"0\" width=\"100%\" height=\"5\" src=\"");
// The stripe images stretch to the full table width, while the mosaic image further on has a fixed
// 361 by 33 size beside a 1-pixel vertical separator.
out.print( UIUtil.getWebPrefix(request) );
out.write("images/tools/mcc/orange_stripe.gif\"/></td>\r\n\t\t</tr>\t\r\n\t\t<tr>\r\n\t\t\t<td bgcolor=\"#FFFFFF\"><img alt=\"\" border=\"0\" width=\"100%\" height=\"1\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
out.write("images/tools/mcc/white_stripe.gif\"/></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td>\r\n\t\t\t\t<table border=\"0\" bgcolor=\"#552BA1\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" style=\"background-image: url('");
out.print( UIUtil.getWebPrefix(request) );
// The store selection cell is written by client script only when top.choose_store_link is set and
// not empty; its button calls selectStore, which asks for confirmation when top.needWarning() is
// true, resets the trail, clears the closing warning and loads that link.
out.write("images/tools/mcc/dropdwn_bk.gif'); background-repeat: repeat;\">\r\n\t\t\t\t\t<tbody>\r\n\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t<td style=\"padding-left: 23px;\">\r\n\t\t\t\t\t\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"height: 23px; background-color: #4D2698;\">\r\n\t\t\t\t\t\t\t\t\t<tbody>\r\n\t\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n        \t\t\t\t\t\t\t\t\t\t\tif (top.choose_store_link != null && top.choose_store_link != \"\") {\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('<td width=\"80\" align=\"center\" valign=\"middle\" style=\"border-style: solid; border-top-width: 1px; border-bottom-width: 1px; border-left-width: 1px; border-right-width: 0px; border-color: #9470BF;\">');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('<button onclick=\"selectStore();\">');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"cursor: default;\">');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('<tr>');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('<td valign=\"middle\">' + top.select_button + '</td>');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('<td valign=\"middle\" align=\"right\" width=\"10\"><img alt=\"\" src=\"");
// The arrow image URL is resolved on the server and embedded inside the script string, so the
// image appears only when the button itself is written.
out.print( UIUtil.getWebPrefix(request) );
out.write("images/tools/mcc/select_button_arrow.gif\"/></td>');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('</tr>');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('</table>');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('</button>');\r\n\t\t\t\t\t\t\t\t\t\t\t\t\tdocument.writeln('</td>');\r\n\t\t        \t\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t\t\t\t\t\t<td class=\"store\" id=\"storeName\"></td>\r\n\t\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t</tbody>\r\n\t\t\t\t\t\t\t\t</table>\r\n\t\t\t\t\t\t\t</td>\t\t\r\n\t\t\t\t\t\t\t<td width=\"1\"><img alt=\"\" border=\"0\" width=\"1\" height=\"33\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
out.write("images/tools/mcc/white_stripe_v.gif\"/></td>\r\n\t\t\t\t\t\t\t<td width=\"360\"><img alt=\"\" border=\"0\" width=\"361\" height=\"33\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
out.write("images/tools/mcc/mosaic.jpg\"/></td>\r\n\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t</tbody>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td bgcolor=\"#FFFFFF\"><img alt=\"\" border=\"0\" width=\"100%\" height=\"1\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
// writeBannerTitle runs at the end of the body so the storeName cell already exists; for an empty,
// null or "undefined" title it writes the fulfillment center name when non-empty, then the store
// name and the language, joined by " - ", otherwise it writes the given title as is.
out.write("images/tools/mcc/white_stripe.gif\"/></td>\t\t\r\n\t\t</tr>\r\n\t</tbody>\r\n</table>\r\n<script type=\"text/javascript\">\r\n\twriteBannerTitle(top.banner_title);\r\n</script>\r\n\r\n</body>\r\n</html>");
    } catch( Throwable t ) {
      // Clears only when the writer is buffered, so partly written markup is dropped instead of
      // being sent ahead of the error output.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      // Error reporting is left to the page context, which applies the container's page exception
      // handling.
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Pops and releases any tag handlers pushed during rendering, from the top of the stack down
      // to index 0.
      while (tagStack_1_top >= 0)
        tagStack_1[tagStack_1_top--].release();
      // Returns the page context to the factory on success and failure alike; the null check
      // covers a failure before the factory was obtained.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
