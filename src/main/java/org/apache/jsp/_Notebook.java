/*
 * Builds the HTML page for a tabbed notebook tool. It first sets no-cache headers and gets or
 * creates a NotebookBean in request scope, then hands it the request's properties and command
 * context. It then writes a head section whose JavaScript keeps a key/value model, links the
 * configured panels into pageArray, and handles navigation, cancel and finish. After that the bean
 * writes the frameset. Server-side loops turn each panel's configuration into a JavaScript page
 * object and copy the request parameters into the model through put calls. Any failure clears the
 * buffered output and goes to the page context's error handling, and the page context is released
 * in every case.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.common.ui.NotebookBean;
import com.ibm.commerce.tools.common.ui.UIPropertiesBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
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
 * Servlet whose _jspService writes the whole page on each request; its only mutable field is the
 * static one-time init flag.
 */
public class _Notebook extends HttpJspBase {
  static final String fHeader = "";

  /**
   * Set to true once _jspx_init has run; _jspService tests it outside and again inside a block
   * synchronized on this instance, so later requests skip the lock.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the first-request initialization step does nothing except let the flag
   * be set.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the page for one request through the page context's buffered writer; because output is
   * buffered, the catch block can still discard what has been written if a later step throws.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;
    Stack _jspx_tagStack = new Stack();


    try {
// Double check: a second thread that waited on the lock sees the flag already set and does not
// call _jspx_init again.
if (!_jspx_inited){
  synchronized (this){
    if (!_jspx_inited){
      _jspx_init();
      _jspx_inited = true;
    }
  }
}
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for a page context with no session, an 8192-byte output buffer and automatic flushing
      // when the buffer fills; all output below goes through its writer.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      _jspx_out = pageContext.getOut();
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");

      // Replaces the ISO-8859-1 content type set above; only line breaks have been written into
      // the buffer so far, so the header change comes before any page content.
      response.setContentType("text/html;charset=UTF-8");
      _jspx_out.write("\r\n");
      
      response.setHeader("Pragma", "No-cache");          // HTTP 1.0
      _jspx_out.write("\r\n");
      
      response.setDateHeader("Expires", 0);              // Prevents caching at the proxy server
      _jspx_out.write("\r\n");
      
      response.setHeader("Cache-Control", "no-cache");   // HTTP 1.1   
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");

      // Declared as the general UIPropertiesBean type, but the lookup and creation below both cast
      // to NotebookBean, so a bean of another class stored under "UIProperties" makes the cast
      // throw ClassCastException, which reaches the outer catch.
      UIPropertiesBean UIProperties = null;
            
      // Look up the notebook bean in request scope, creating it if it is not there yet
      synchronized(request){
        UIProperties = (NotebookBean) pageContext.getAttribute("UIProperties", PageContext.REQUEST_SCOPE);
        if (UIProperties == null) {
          try {
            // The bean is loaded through this servlet's class loader; a missing class becomes an
            // InstantiationException and any other creation failure a ServletException, and both
            // end in the outer catch and handlePageException.
            UIProperties = (NotebookBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.NotebookBean");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.common.ui.NotebookBean", exc);
          }
          // Storing it in request scope lets any later lookup of "UIProperties" during the same
          // request get this same instance.
          pageContext.setAttribute("UIProperties", UIProperties, PageContext.REQUEST_SCOPE);
        }
      }
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      // Both request attributes are handed to the bean before any of its getters is called below
      // for the title, locale, resource strings and XML values.
      UIProperties.setRequestProperties((TypedProperty) request.getAttribute("RequestProperties"));
      UIProperties.setCommandContext((CommandContext) request.getAttribute("CommandContext"));
      _jspx_out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<html>\r\n<head>\r\n<title>");
      _jspx_out.print(UIProperties.getTitle());
      _jspx_out.write("</title>\r\n");
      _jspx_out.write("\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The currency format objects are written inline before NumberFormat.js is loaded from the
      // path built with UIUtil.getWebPrefix.
      _jspx_out.print(CurrencyFormatGenerator.getJSObjects());
      _jspx_out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      _jspx_out.print(UIUtil.getWebPrefix(request));
      _jspx_out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      _jspx_out.write("\r\n");
      // Generate the javascript for the include tag, so that only JSPs that need files get them
      _jspx_out.println(UIProperties.getJSIncludeTags());
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The locale is written into a double-quoted JavaScript string as the value of mylocale,
      // which the script keeps as a global.
      _jspx_out.write("\r\nvar model;\r\nvar pageArray;\r\nvar insideMC;\r\nvar DTDname = '';\r\nvar errCode = null;\r\n\r\n// support for UBF\r\nvar Xmodel = new Object();\r\n\r\n// support for XSD\r\nvar xsdFileName = '';\r\nvar xsdRootName = '';\r\n\r\nvar firstPanel = null;\r\nvar currPanel = null;\r\nvar currGroup = null;\r\nvar finishAlreadyClicked = false;\r\nvar contentFrameLoaded = true;\r\nvar finishClicked = false;\r\nvar mylocale = \"");
      _jspx_out.print(UIProperties.getLocale());
      // In the script written here, gotoPanel returns early while a panel is still loading, saves
      // the current panel and lets the content frame veto the move before calling displayPanel.
      // That function appends model values to the URL when the panel lists no parameters or the
      // URL already has a '?', and otherwise posts them to CONTENTS through
      // top.mccmain.submitForm. Example: url "A?x=1" with parms ["id"] becomes "A?x=1&id="
      // followed by get("id","").
      _jspx_out.write("\";\r\nvar waitForPageToLoad = true;\r\nvar helplinks = new Array();\r\n\r\n\r\n// If inside Merchant Center, get model and pageArray (panel attributes) from Merchant Center top frame\r\n// otherwise, define model as new object\r\nif (top.getModel) {\r\n\tmodel = top.getModel();\r\n\tpageArray  = top.getData(\"pageArray\");\r\n\tif (pageArray == null) {\r\n\t\tpageArray = new Array();\r\n\t}\t\t\r\n\tinsideMC = true;\r\n}\r\nelse {\r\n\tmodel = new Object();\r\n\tpageArray  = new Array();\r\n\tinsideMC = false;\r\n}\r\n\r\nfunction isInsideMC() {\r\n\treturn insideMC;\r\n}\r\n\r\nfunction warningOnClose() {\r\n\tif (this.isDialog && needWarning.toUpperCase() != \"TRUE\") { //  dialog with no warning specified\r\n\t\treturn false;\r\n\t}\t\t\r\n\r\n\treturn true; // inside wizard/notebook or dialog which requires warning \r\n}\r\n\r\nfunction visibleList(s) {\r\n    if (!this.CONTENTS || this.CONTENTS.document.readyState != \"complete\") {\r\n\t\treturn;\r\n\t}\r\n\t\r\n    if (this.CONTENTS.visibleList) {\r\n\t\tthis.CONTENTS.visibleList(s);\r\n\t\treturn;\r\n    }\r\n\r\n    if (this.CONTENTS.document.forms[0]) {\r\n\t\tfor (var i = 0; i < this.CONTENTS.document.forms[0].elements.length; i++) {\r\n\t\t\tif (this.CONTENTS.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n\t\t\t\tthis.CONTENTS.document.forms[0].elements[i].style.visibility = s;\r\n\t\t\t}\r\n       }\r\n\t}       \r\n}\r\n\r\n/**\r\n * setContentFrameLoaded(value)\r\n * Sets the variable contentFrameLoaded to true or false\r\n * If (value == true), then the user is allowed to switch to a different content panel\r\n *                     else the user must wait until the panel has been loaded and set to true\r\n * Developers of content panels should call setContentFrameLoaded(true) at the end of their onLoad function\r\n * If the developer does not call this function, users will be stuck on the current content panel\r\n */\r\nfunction setContentFrameLoaded(value) {\r\n\tcontentFrameLoaded = value;\r\n\t\r\n\tif (top.mccbanner && top.mccbanner.showProgressIndicator) {\r\n\t\tif (value) {\r\n\t\t\ttop.mccbanner.showProgressIndicator(false);\r\n\t\t}\r\n\t\telse {\r\n\t\t\ttop.mccbanner.showProgressIndicator(true);\r\n\t\t}\r\n\t}\t\t\t\t\t\r\n}\r\n\r\n/**\r\n * isContentFrameLoaded()\r\n * Returns the value of the contentFrameLoaded variable\r\n */\r\nfunction isContentFrameLoaded() {\r\n\treturn contentFrameLoaded;\r\n}\r\n\r\n/**\r\n * getNextPanelName(name)\r\n * Accepts a panel Name and returns the name of the next panel in the list\r\n * if panelName is passed as null the first panel's name is returned\r\n */\r\nfunction getNextPanelName(name) {\r\n\tif (name == null) {\r\n\t\treturn firstPanel;\r\n    }\r\n    else {\r\n    \treturn pageArray[name].next;\r\n    }\r\n}\r\n\r\n/**\r\n * getPrevPanelName(name)\r\n * Accepts a panel Name and returns the name of the previous panel in the list\r\n * if panelName is passed as null the first panel's name is returned\r\n */\r\nfunction getPrevPanelName(name) {\r\n\tif (name == null) {\r\n\t\treturn firstPanel;\r\n    }\r\n\telse {\r\n\t\treturn pageArray[name].prev;\r\n\t}\r\n}\r\n\r\n/**\r\n * setPanelAttribute(name,attribute,value)\r\n * This function accepts a panel name and an attribute name\r\n * if a panel with the selected name exists it sets the\r\n * attribute field for that panel to the value\r\n */\r\nfunction setPanelAttribute(name,attribute,value) {\r\n\tif (pageArray[name] == null) {\r\n\t\treturn;\r\n\t}\t\t\r\n\tpageArray[name][attribute] = value;\r\n}\r\n\r\n/**\r\n * getPanelAttribute(name,attribute)\r\n * This function accepts a panel name and an attribute name\r\n * if a panel with the selected name exists it returns the\r\n * attribute field value for that panel\r\n */\r\nfunction getPanelAttribute(name,attribute) {\r\n\tif (pageArray[name] == null) {\r\n\t\treturn null;\r\n\t}\t\t\r\n\treturn pageArray[name][attribute];\r\n}\r\n\r\n/**\r\n * getCurrentPanelAttribute(attribute)\r\n * This function returns the attribute field value for the current panel\r\n */\r\nfunction getCurrentPanelAttribute(attribute) {\r\n\treturn pageArray[currPanel][attribute];\r\n}\r\n\r\n/**\r\n * setCurrentPanelAttribute(attribute)\r\n * This function set the attribute value for the current panel\r\n */\r\nfunction setCurrentPanelAttribute(attribute,value) {\r\n\tpageArray[currPanel][attribute] = value;\r\n}\r\n\r\n/**\r\n * savePanelData()\r\n * This function determines if the panel in the CONTENTS frame has\r\n * a savePanelData function and executes it if it does.\r\n * If the validateEntries was not found or was successfully executed\r\n * it sets the validated field of the current panel to YES and returns true\r\n * otherwise it returns false\r\n */\r\nfunction savePanelData() {\r\n\tif (this.CONTENTS.savePanelData) {\r\n\t\tthis.CONTENTS.savePanelData()\r\n\t\tsetContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\n/**\r\n * getErrorParams()\r\n * This function will check whether or not an error parameter has been passed to a panel\r\n * Return value: value of errorCode parameter if this parameter exists\r\n *               null otherwise\r\n */\r\nfunction getErrorParams() {\r\n\treturn errCode;\r\n}\r\n\r\n/**\r\n * gotoPanel(name)\r\n * If the current panel does not produce a validation error this\r\n * function displays the selected panel\r\n */ \r\nfunction gotoPanel(name,errorCode) {\r\n\tif (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n\t\treturn;\r\n\t}\r\n\t\t\t\r\n\tif (currPanel != null) {\r\n\t\tsavePanelData();\r\n\t}\r\n\r\n\t// requested by CSR team (d12652) to validate panel data in a Notebook\r\n\tif (this.CONTENTS.validateNoteBookPanel && this.CONTENTS.validateNoteBookPanel(name) == false) {\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tif (this.TABS) {\r\n\t\tthis.TABS.focus();\r\n\t}\r\n\telse if (this.CONTENTS) {\r\n\t\tthis.CONTENTS.focus();\r\n\t}\r\n\telse {\r\n\t\tthis.NAVIGATION.focus();\r\n\t}\t\t\r\n\r\n\t// setContentFrameLoaded(false);\r\n\tdisplayPanel(pageArray[name],errorCode);\r\n}\r\n\r\n/**\r\n * generateFullURL(urlString)\r\n * Prefix url with webapp path (for example, /webapp/wcs/tools/servlet/) if needed\r\n */\r\nfunction generateFullURL(urlString) {\r\n\tif (top.getWebPath && urlString.indexOf(\"/\") != 0) {\r\n\t\treturn top.getWebPath() + urlString;\r\n\t}\r\n\telse {\r\n\t\treturn urlString;\r\n\t}\r\n}\r\n\r\n/**\r\n * displaypanel(panel)\r\n * This function accepts a panel object and displays the associated frames\r\n */\r\nfunction displayPanel(panel,errorCode) {\r\n\tvar urlPara = new Object();\r\n\r\n\tif (panel == null || panel.access == false) {\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tdisplayURL = generateFullURL(panel.url);\r\n\r\n\t// if no parameters defined in XML file, or URL already contains parameters\r\n\t// we use directly url replacement\r\n    if (panel.parms.length == 0 || displayURL.indexOf(\"?\") >= 0) {\r\n\t\tfor (i=0; i < panel.parms.length; i++) {\r\n\t\t\tparamSeparator = getParamSeparator(displayURL);\r\n\t\t\tdisplayURL = displayURL + paramSeparator + panel.parms[i] + \"=\" + get(panel.parms[i],\"\");\r\n\t\t}\r\n\r\n\t\tif (errorCode != null) {\r\n\t\t\tparamSeparator = getParamSeparator(displayURL);\r\n\t\t\tdisplayURL = displayURL + paramSeparator + \"errorCode\" + \"=\" + errorCode;\r\n\t\t\terrCode = errorCode;\r\n\t\t}\r\n\t\telse {\r\n\t\t\terrCode = null;\r\n\t\t}\r\n\t}\r\n    else {\r\n    \t// if parameters defined, they may contain NL characters, must use form submission\r\n\t\tfor (i=0; i < panel.parms.length; i++) {\r\n\t\t\turlPara[panel.parms[i]] = get(panel.parms[i],\"\");\r\n\t\t}\r\n\r\n\t\tif (errorCode != null) {\r\n\t\t\turlPara[\"errorCode\"] = errorCode;\r\n\t\t\terrCode = errorCode;\r\n\t\t}\r\n\t\telse {\r\n\t\t\terrCode = null;\r\n\t\t}\r\n\t}\r\n\r\n\tsetContentFrameLoaded(false);\r\n\r\n\treloadFrames();\r\n\r\n\tif (panel.parms.length == 0 || displayURL.indexOf(\"?\") >= 0) {\r\n\t\tthis.CONTENTS.location.href = displayURL;\r\n\t}\r\n    else {  // if parameters defined, they may contain NL characters, must use form submission\r\n\t\ttop.mccmain.submitForm(displayURL, urlPara, \"CONTENTS\");\r\n\t}\r\n\r\n\tcurrPanel = panel.name;\r\n\tcurrGroup = panel.group;\r\n}\r\n\r\nfunction getParamSeparator(url) {\r\n\tvar index = url.indexOf(\"?\");\r\n\r\n\tif (index == -1) {\r\n\t\treturn \"?\";\r\n\t}\r\n\telse {\r\n\t\treturn \"&\";\r\n\t}\r\n}\r\n\r\nfunction getHelp() {\r\n\treturn getCurrentPanelAttribute(\"helpKey\");\r\n}\r\n\r\nfunction getFinishConfirmation(){\r\n\treturn '");
      // The finish confirmation text goes through UIUtil.toJavaScript before it is placed inside a
      // single-quoted JavaScript string literal.
      _jspx_out.print(UIUtil.toJavaScript(UIProperties.getFinishConfirmation()));
      _jspx_out.write("';\r\n}\r\n\r\nfunction cancel() {\r\n\tif (finishClicked != true) {\r\n\t\tif (confirmDialog(\"");
      _jspx_out.print(UIProperties.getCancelConfirmation());
      _jspx_out.write("\")) {\r\n\t\t\tif (this.submitCancelHandler) {\r\n\t\t\t\tsubmitCancelHandler();\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getCancelNLS() {\r\n\treturn \"");
      // Each button label comes from the bean's UI resource strings under a fixed key ("cancel",
      // "ok", "finish", "next", "prev").
      _jspx_out.print(UIProperties.getUIResourceString("cancel"));
      _jspx_out.write("\";\r\n}\r\n\r\nfunction getOkNLS() {\r\n\tvar retval = \"");
      _jspx_out.print(UIProperties.getUIResourceString("ok"));
      _jspx_out.write("\";\r\n");
      // A non-empty finishButtonName value from the notebook XML is treated as a resource key, and
      // its resolved text replaces the default OK label in getOkNLS.
      String notebookFinButtonName = UIProperties.getXMLValue("finishButtonName");     
      if (notebookFinButtonName != null && !(notebookFinButtonName.equals(""))) {
	notebookFinButtonName = UIProperties.getResourceString(notebookFinButtonName);
	_jspx_out.write("\r\n\tretval = \"");
	_jspx_out.print(notebookFinButtonName);
	_jspx_out.write("\";\r\n");
      }
      _jspx_out.write("\r\n\treturn retval;\r\n}\r\n\r\nfunction getFinishNLS() {\r\n\tvar retval = \"");
      _jspx_out.print(UIProperties.getUIResourceString("finish"));
      _jspx_out.write("\";\r\n");
       // The same XML value is looked up again, so when it is set getFinishNLS returns the same
       // custom text as getOkNLS; when it is null or empty both keep their resource defaults.
       String finButtonName = UIProperties.getXMLValue("finishButtonName");     
      if (finButtonName != null && !(finButtonName.equals(""))) {
	finButtonName = UIProperties.getResourceString(finButtonName);
	
	_jspx_out.write("\r\n\tretval = \"");
	_jspx_out.print(finButtonName);
	_jspx_out.write("\";\r\n");
	
      }
      
      _jspx_out.write("\r\n\treturn retval;\r\n}\r\n\r\nfunction getNextNLS() {\r\n\treturn \"");
      _jspx_out.print(UIProperties.getUIResourceString("next"));
      _jspx_out.write("\";\r\n}\r\n\r\nfunction getPreviousNLS() {\r\n\treturn \"");
      _jspx_out.print(UIProperties.getUIResourceString("prev"));
      _jspx_out.write("\";\r\n}\r\n\r\nfunction getCancelMessage() {\r\n\treturn \"");
      _jspx_out.print(UIProperties.getCancelConfirmation());
      _jspx_out.write("\";\r\n}\r\n\r\nfunction getValidationIncorrectDataMessage() {\r\n\treturn \"");
      _jspx_out.print(UIProperties.getValidationIncorrectData());
      _jspx_out.write("\";\r\n}\r\n\r\nfunction getValidationMissingRequiredFieldMessage() {\r\n\treturn \"");
      _jspx_out.print(UIProperties.getValidationMissingRequiredField());
      _jspx_out.write("\";\r\n}\r\n\r\n/**\r\n * modelToXML(rootName)\r\n * Convert our model into an XML string\r\n */\r\nfunction modelToXML(rootName) {\r\n\treturn convertToXML(model, rootName, \"");
      // The configured charSetEncoding is written as the encoding argument of the JavaScript XML
      // conversion for both model and Xmodel.
      _jspx_out.print(ToolsConfiguration.getConfigString("charSetEncoding"));
      _jspx_out.write("\");\r\n}\r\n\r\n/**\r\n * XmodelToXML(rootName)\r\n * Convert our Xmodel into an XML string\r\n */\r\nfunction XmodelToXML(rootName) {\r\n\treturn convert2XML(Xmodel, rootName, DTDname, xsdRootName, xsdFileName, \"");
      _jspx_out.print(ToolsConfiguration.getConfigString("charSetEncoding"));
      _jspx_out.write("\");\r\n}\r\n\r\n/**\r\n * get(key, defaultValue)\r\n * Return the value of the given key from our model\r\n */\r\nfunction get(key, defaultValue) {\r\n\tif (model[key] == null) {\r\n\t\treturn defaultValue;\r\n\t}\r\n\treturn model[key];\r\n}\r\n\r\n/**\r\n * remove(key)\r\n * Remove the given key from our model\r\n */\r\nfunction remove(key) {\r\n\tmodel[key] = null;\r\n}\r\n\r\n/**\r\n * put(key, value)\r\n * Store the given (key,value) in our model\r\n */\r\nfunction put(key, value) {\r\n\tmodel[key] = value;\r\n}\r\n\r\n/**\r\n * Xget(key, defaultValue)\r\n * Return the value of the given key from Xmodel\r\n */\r\nfunction Xget(key, defaultValue) {\r\n\tif (Xmodel[key] == null) {\r\n\t\treturn defaultValue;\r\n\t}\r\n\treturn Xmodel[key];\r\n}\r\n\r\n/**\r\n * Xremove(key)\r\n * Remove the given key from Xmodel\r\n */\r\nfunction Xremove(key){\r\n\tXmodel[key] = null;\r\n}\r\n\r\n/**\r\n * Xput(key, value)\r\n * Store the given (key,value) in Xmodel\r\n */\r\nfunction Xput(key, value) {\r\n\tXmodel[key] = value;\r\n}\r\n\r\n/**\r\n * clearModel()\r\n * Clear data in model except XMLFile\r\n */\r\nfunction clearModel() {\r\n\tvar tmp_xmlfile = get(\"XMLFile\",\"\");\r\n\tmodel = new Object();\r\n\tput(\"XMLFile\",tmp_xmlfile);\r\n}\r\n\r\n/**\r\n * putDTDname(name)\r\n * Save the dtd name\r\n */\r\nfunction putDTDname(name) {\r\n\tDTDname = name;\r\n}\r\n\r\n/**\r\n * putXSDnames(rootName, fileName)\r\n * Save the xsd name\r\n */\r\nfunction putXSDnames(rootName, fileName) {\r\n\txsdFileName=fileName;\r\n\txsdRootName=rootName;\r\n}\r\n\r\n/**\r\n * addURLParameter(pname, value)\r\n * Add extra URL parameter in the submit form\r\n */\r\nfunction addURLParameter(pname, value) {\r\n\tif (NAVIGATION && NAVIGATION.addURLParameter) {\r\n\t\tNAVIGATION.addURLParameter(pname, value);\r\n\t}\r\n}\r\n\r\n/**\r\n * removeURLParameter(pname)\r\n * Remove URL parameter in the submit form\r\n */\r\nfunction removeURLParameter(pname) {\r\n\tif (NAVIGATION && NAVIGATION.removeURLParameter) {\r\n\t\tNAVIGATION.removeURLParameter(pname);\r\n\t}\r\n}\r\n\r\n/**\r\n * reloadFrames()\r\n * Reload frames (except the content panel)\r\n */ \r\nfunction reloadFrames() {\r\n\t");
      // The bean writes its frame display commands straight into the output as the body of
      // reloadFrames, which displayPanel calls before it loads the content frame.
      UIProperties.getJSFramesetDisplayCommands(_jspx_out);
      _jspx_out.write("\r\n}\r\n");
      _jspx_out.write("\r\n");
      // In the emitted finish(), finishClicked is set before the load check, so cancel() does
      // nothing from then on unless a panel validation or validateAllPanels later resets it to
      // false.
      _jspx_out.write("\r\n\r\n/**\r\n * finish()\r\n * If the content frame has not finished loading then do nothing\r\n * otherwise save the current content panels information\r\n * then validate all of the panels\r\n * If the validation succeeds, then convert model to xml and call finish \r\n * command passing in the xml as a parameter\r\n */\r\nfunction finish() {\r\n\tfinishClicked = true;\r\n\tif (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n\t\treturn;\r\n\t}\r\n\r\n\tsavePanelData();\r\n\r\n\t// requested by CSR team (d12652) to validate panel data in a Notebook\r\n\tif (this.CONTENTS.validateNoteBookPanel && this.CONTENTS.validateNoteBookPanel() == false) {\r\n\t\tfinishClicked = false;\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (this.validateAllPanels && this.validateAllPanels() == false) {\r\n\t\tfinishClicked = false;\r\n\t\treturn;\r\n\t}\r\n\r\n\t// An impatient user could click finish several times. Add a check to prevent this\r\n\tif (!finishAlreadyClicked) {\r\n\t\tfinishAlreadyClicked = true;\r\n\r\n\t\t// call a user defined javascript function before call to server\r\n\t\tif (this.preSubmitHandler) {\r\n\t\t\tthis.preSubmitHandler();\r\n\t\t}\r\n      \r\n\t\t// trigger the progress indicator to display\r\n\t\tsetContentFrameLoaded(false); \r\n\r\n");
       // The submit code goes into finish() only when the XML defines a non-empty finishURL;
       // without it, finish() still saves, validates, calls preSubmitHandler and shows the
       // progress indicator, but submits nothing.
       if (UIProperties.getXMLValue("finishURL") != null && !UIProperties.getXMLValue("finishURL").equals("")) {
      _jspx_out.write("\r\n\t\twindow.NAVIGATION.document.forms.submitForm.XMLString.value = XmodelToXML(\"XMLString\");\r\n\t    \r\n\t    // if the Xmodel is empty, then submit the regular model\r\n\t\t// length of empty model is 40 <xml ... />\r\n\t\tif (window.NAVIGATION.document.forms.submitForm.XMLString.value.length <= 40) {\r\n\t\t\twindow.NAVIGATION.document.forms.submitForm.XML.value = modelToXML(\"XML\");\r\n\t    }\r\n\t\t\r\n\t\twindow.NAVIGATION.document.forms.submitForm.submit();\r\n");
       } 
      // finishAlreadyClicked is set back to false in the same call, right after the submit call,
      // so the guard only blocks a re-entrant call while that block is running.
      _jspx_out.write("\r\n\t\tfinishAlreadyClicked = false;\r\n\t}\r\n}\r\n\r\n/**\r\n * getTocBackgroundImage()\r\n * Gets the TOC background image.\r\n */\r\nfunction getTocBackgroundImage() {\r\n\tvar imagesrc='';\r\n");

      // Get the resource name of the TOC background image
      String tocBackgroundResource = UIProperties.getXMLValue("tocBackgroundImage");
      // When tocBackgroundImage is missing or empty, the emitted getTocBackgroundImage returns an
      // empty string.
      if(tocBackgroundResource != null && !tocBackgroundResource.equals("")){	
      _jspx_out.write("\t\r\n\timagesrc = '");
      _jspx_out.print(tocBackgroundResource);
      _jspx_out.write("';\r\n");
     }
    
      _jspx_out.write("\r\n\treturn imagesrc;\r\n}\t \t\r\n");
      _jspx_out.write("\t\r\n");
      _jspx_out.write("  \r\n");
      _jspx_out.write("\r\n");
 
// Each element of the vector is a Hashtable holding the attributes of one panel element from the
// notebook XML, in configuration order.
Vector pagePanels = Util.convertToVector( UIProperties.getXMLObject( "panel" ) );
// Kept in its own variable because it decides below, along with reloadBean, whether the data
// population script is written.
String v_startingPage = request.getParameter( "startingPage" );
UIProperties.setStartingPage(v_startingPage );
 
// Each pass writes one JavaScript page object and links it after the previous one, so the panel
// order in the page follows the vector order.
Enumeration panelEnum = pagePanels.elements();

      
      while(panelEnum.hasMoreElements())
      {
      	 
        Hashtable current =  (Hashtable) panelEnum.nextElement();
        // With no startingPage parameter, the first panel's name becomes the starting page; later
        // panels leave it alone because it is no longer null. Example: panels "General" and
        // "Details" with no parameter give "General".
        if( UIProperties.getStartingPage () == null ){
            UIProperties.setStartingPage (( String ) current.get( "name" ));
          
        }
            
      // Every panel reuses the JavaScript variable page, assigned a new object each time, so
      // earlier panels survive only through their pageArray entries.
      _jspx_out.println("var page = new Object();");
       
        Object key = null;
        Object value = null;
        
        Enumeration elems = current.keys();
        while (elems.hasMoreElements())
        {
          key = elems.nextElement();
          value = current.get(key);
          
          // Nested Vector or Hashtable values are skipped; every other value is cast to String and
          // written as a single-quoted property, so a value of any other type makes the cast
          // throw.
          if (value instanceof java.util.Vector || value instanceof java.util.Hashtable)
		continue;
     
          _jspx_out.println( "page['" + key + "'] = '" + (String) value + "';");
        }
        
      
      _jspx_out.write("\r\n\r\npage.parms = new Array();\r\n\r\n");
      // Only the exact, case-sensitive string "true" turns this on; then every request parameter
      // name is added to page.parms, and displayPanel later sends each of those keys' model values
      // to the panel.
      if( current.get( "passAllParameters" ) != null && (( String ) current.get( "passAllParameters" )).compareTo( "true" ) == 0 )
      
        {
          Enumeration e = request.getParameterNames();  // get all passed params
          
          while (e.hasMoreElements())
          {
            
      _jspx_out.write("\r\npage.parms[page.parms.length] = \"");
      _jspx_out.print(UIUtil.toJavaScript((String) e.nextElement()));
      _jspx_out.write("\";\r\n");
      
          }
        }
        
 
        // A comma-separated "parameters" attribute replaces page.parms completely, so any names
        // added by passAllParameters are dropped. Example: "storeId,langId" gives
        // ["storeId","langId"].
        if( current.get( "parameters" ) != null )
        {
          
      _jspx_out.write("\r\npage.parms = \"");
      _jspx_out.print(current.get("parameters"));
      _jspx_out.write("\".split(\",\");\r\n");
      
        }
      
      // The panel and group names are used as resource keys, and the localized text is escaped for
      // the double-quoted strings.
      _jspx_out.write("\r\npage.nlsName      = \"");
      _jspx_out.print(UIUtil.toJavaScript(UIProperties.getResourceString(( String ) current.get("name"))));
      _jspx_out.write("\";\r\npage.groupNLSName = \"");
      _jspx_out.print(UIUtil.toJavaScript(UIProperties.getResourceString(( String ) current.get("group"))));
      // The emitted script links panels both ways: page.prev is the previously written panel and
      // that panel's next is set to this one, while currPanel tracks the last panel written until
      // it is replaced below.
      _jspx_out.write("\";\r\npage.nlsTitle     = \"\";\r\npage.validated    = \"NO\";\r\npage.next         = null;\r\npage.prev         = currPanel;\r\npage.branchIndex  = null;\r\n\r\n// don't insert into pageArray if this page info already exists (wizard chaining)\r\nif (pageArray[page.name] == null) {\r\n\tif (currPanel != null) {\r\n\t\tpageArray[currPanel].next = page.name;\r\n\t}\r\n\tpageArray[page.name] = page;\r\n}\r\n\r\ncurrPanel = page.name;\r\n");
 
      }
    
      _jspx_out.write("\r\nfirstPanel = \"");
      // Reads the first panel's name; with an empty panel list firstElement throws
      // NoSuchElementException, which goes to the outer catch.
      _jspx_out.print(((Hashtable) pagePanels.firstElement()).get("name") );
      _jspx_out.write("\";\r\ncurrPanel = \"");
      // currPanel is reset from the last linked panel to the starting page, and currGroup is taken
      // from that panel's localized group name.
      String startingPage = UIProperties.getStartingPage();
      _jspx_out.print(startingPage == null ? null : UIUtil.toJavaScript(startingPage));
      _jspx_out.write("\";\r\ncurrGroup = pageArray[currPanel].groupNLSName;\r\n");
 
      // Every request parameter is copied into the JavaScript model under its own name, with name
      // and value escaped; getParameter gives only the first value of a repeated parameter, and
      // these puts overwrite same-named keys in a model shared from the top frame.
      Enumeration ent = request.getParameterNames();
      String k = "";
      String p = "";
   
      while (ent.hasMoreElements())
      {
        k = (String) ent.nextElement();
        p = UIUtil.toJavaScript(request.getParameter(k));
        
        _jspx_out.println( "put(\"" + UIUtil.toJavaScript(k) + "\", \"" + p + "\");");
      }
      
String VreloadBean   = request.getParameter( "reloadBean" );

// Data population runs on a first load with no startingPage, or when startingPage comes with
// reloadBean equal to "TRUE" in any case. Example: startingPage=Details&reloadBean=true runs it;
// startingPage=Details alone skips it.
if( ( v_startingPage == null )||
  ( v_startingPage != null && VreloadBean != null && VreloadBean.toUpperCase().equals( "TRUE" ) )){

  try
  {
    // Any exception while generating the bean's population code is replaced by a script line that
    // sends the document to LoginTimeoutErrorView, and the rest of the page is still written.
    _jspx_out.println(UIProperties.getDataPopulationCode(request));
  }
  catch (Exception e)
  {
    
      _jspx_out.println("document.location = \"LoginTimeoutErrorView\";");
    
  }
}
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n</script>\r\n</head>\r\n");
      // The bean writes the frameset after the closing head tag, so the functions and panel data
      // defined above come before it in the parent document.
      UIProperties.getFrameset(_jspx_out);
      _jspx_out.write("\r\n</html>\r\n");
    } catch (Throwable t) {
      // Only output still in the buffer can be discarded; anything already flushed when the buffer
      // filled has been sent, and handlePageException then deals with the throwable.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Tags still on the stack are released, and the page context is returned to the factory, on
      // both the normal and the error path.
      while (!_jspx_tagStack.empty()) {
        ((Tag) _jspx_tagStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
