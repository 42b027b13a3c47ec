/*
 * Serves an HTML frameset page for a multi-panel wizard, most of it inline JavaScript that tracks
 * panels, a shared key/value model and navigation state in the browser. A request-scoped
 * WizardBean is found or created, given the request's properties and command context, and then
 * supplies titles, resource strings, XML settings, script includes and frame markup. The bean's
 * "panel" entries become linked JavaScript page objects, and request parameters are replayed into
 * the model with put() calls. Population code from the bean is appended in some cases, and the
 * bean writes the frameset last. Any failure goes to the page context's exception handling, and
 * the finally block releases what was acquired.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.common.ui.WizardBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _Wizard extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static, so it is shared by every instance; it records whether _jspx_init has run, so that work
   * happens once rather than on every request.
   */
  private static boolean _jspx_inited = false;

/**
 * One-time initialisation hook, run under a lock before the first request is served; its body is
 * empty.
 */
public final void _jspx_init() throws JspException {
}

  /**
   * Writes the whole page for one request, first as the response buffer fills and then as it
   * flushes; the locals below are set up so the catch and finally blocks can tell how far setup
   * got.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    // These start as null so the catch and finally blocks can test which ones were actually
    // obtained before a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


  // Drained in the finally block, where each tag on it has release() called; this method pushes
  // nothing onto it.
  Stack _jspx_tagStack = new Stack();

  try {
	// The outer check skips the lock on every request after the first; the inner check stops two
	// threads that pass the outer check together from both running init.
	if (!_jspx_inited) {
	  synchronized (this) {
		if (!_jspx_inited) {
		  _jspx_init();
		  _jspx_inited = true;
		}
	  }
	}
	_jspxFactory = JspFactory.getDefaultFactory();
	((javax.servlet.http.HttpServletResponse)response).setContentType("text/html;charset=ISO-8859-1");
	// Arguments: no error page URL, no HTTP session, an 8192-byte output buffer and autoflush on,
	// so output is sent in chunks once the buffer fills.
	pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
	application = pageContext.getServletContext();
	config = pageContext.getServletConfig();
	out = pageContext.getOut();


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
 ((javax.servlet.http.HttpServletResponse)response).setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 // Together with the Expires and Cache-Control headers below, this asks HTTP/1.0 and HTTP/1.1
 // caches not to reuse the page, so each visit rebuilds the panel data.
 response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
 // A date header of zero milliseconds is a time already in the past, so the response counts as
 // expired on arrival.
 response.setDateHeader("Expires", 0);
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	WizardBean uiProperties;
	// The request is locked so that two threads sharing it cannot each create a bean; the bean is
	// stored in request scope so later code in the same request gets the same instance.
	synchronized (request) {
	uiProperties = (WizardBean)pageContext.getAttribute("UIProperties", PageContext.REQUEST_SCOPE);
	if (uiProperties == null) {
		try {
			// Beans.instantiate loads the class through this class's own loader; a missing class
			// becomes an InstantiationException, and any other failure becomes a ServletException
			// that keeps the cause.
			uiProperties = (WizardBean)java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.WizardBean");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.common.ui.WizardBean", exc);
		}
		pageContext.setAttribute("UIProperties", uiProperties, PageContext.REQUEST_SCOPE);
	}
	}

      out.write("\r\n");
      out.write("\r\n");

	// The bean needs these two request attributes before any of its getters below are used; a
	// missing attribute passes null, and an attribute of the wrong type throws ClassCastException,
	// which the outer catch handles.
	uiProperties.setRequestProperties((com.ibm.commerce.datatype.TypedProperty)request.getAttribute("RequestProperties"));
	uiProperties.setCommandContext((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext"));

      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html>\r\n<head>\r\n<title>");
      // The title is printed as the bean returns it, with no conversion.
      out.print( uiProperties.getTitle() );
      out.write("</title>\r\n");
      out.write("\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The currency format objects are written inside a script block ahead of NumberFormat.js, so
      // they are defined before that script loads.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // The prefix from UIUtil goes in front of a relative path, so the NumberFormat.js location
      // follows the web application's path.
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n");
 // Any extra script tags the bean's configuration asks for are written here, before the inline
 // script, so their functions exist when the inline code runs.
 out.println(uiProperties.getJSIncludeTags());
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The JavaScript globals declared here (model, pageArray, currPanel, firstPanel and the load
      // flags) are shared by every function written below and by the panel code emitted later.
      // When the top frame provides getModel, both model and pageArray come from it, so data
      // outlives this page. Navigation is blocked while contentFrameLoaded is false and
      // waitForPageToLoad is true, and a content panel must call setContentFrameLoaded(true) to
      // unblock it.
      out.write("\r\nvar model;\r\nvar pageArray;\r\nvar insideMC;\r\nvar DTDname = '';\r\nvar errCode = null;\r\n\r\n// support for UBF\r\nvar Xmodel = new Object();\r\n\r\n// support for XSD\r\nvar xsdFileName = '';\r\nvar xsdRootName = '';\r\n\r\nvar firstPanel = null;\r\nvar currPanel = null;\r\nvar currGroup = null;\r\nvar finishAlreadyClicked = false;\r\nvar contentFrameLoaded = true;\r\nvar finishClicked = false;\r\nvar mylocale = \"");
      // The locale is placed between double quotes in the script, so it becomes a JavaScript
      // string.
      out.print(uiProperties.getLocale());
      // In displayPanel, when a panel has no parms or its URL already contains '?', each parm is
      // appended from the model: for example, url "View?x=1" with parms ["a"] and model a="v"
      // becomes "View?x=1&a=v". Otherwise the values go into urlPara and are posted to the
      // CONTENTS frame through top.mccmain.submitForm. Either way errCode records the errorCode
      // sent, and currPanel and currGroup are updated only after navigation starts.
      out.write("\";\r\nvar waitForPageToLoad = true;\r\nvar helplinks = new Array();\r\n\r\n\r\n// If inside Merchant Center, get model and pageArray (panel attributes) from Merchant Center top frame\r\n// otherwise, define model as new object\r\nif (top.getModel) {\r\n\tmodel = top.getModel();\r\n\tpageArray  = top.getData(\"pageArray\");\r\n\tif (pageArray == null) {\r\n\t\tpageArray = new Array();\r\n\t}\t\t\r\n\tinsideMC = true;\r\n}\r\nelse {\r\n\tmodel = new Object();\r\n\tpageArray  = new Array();\r\n\tinsideMC = false;\r\n}\r\n\r\nfunction isInsideMC() {\r\n\treturn insideMC;\r\n}\r\n\r\nfunction warningOnClose() {\r\n\tif (this.isDialog && needWarning.toUpperCase() != \"TRUE\") { //  dialog with no warning specified\r\n\t\treturn false;\r\n\t}\t\t\r\n\r\n\treturn true; // inside wizard/notebook or dialog which requires warning \r\n}\r\n\r\nfunction visibleList(s) {\r\n    if (!this.CONTENTS || this.CONTENTS.document.readyState != \"complete\") {\r\n\t\treturn;\r\n\t}\r\n\t\r\n    if (this.CONTENTS.visibleList) {\r\n\t\tthis.CONTENTS.visibleList(s);\r\n\t\treturn;\r\n    }\r\n\r\n    if (this.CONTENTS.document.forms[0]) {\r\n\t\tfor (var i = 0; i < this.CONTENTS.document.forms[0].elements.length; i++) {\r\n\t\t\tif (this.CONTENTS.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n\t\t\t\tthis.CONTENTS.document.forms[0].elements[i].style.visibility = s;\r\n\t\t\t}\r\n       }\r\n\t}       \r\n}\r\n\r\n/**\r\n * setContentFrameLoaded(value)\r\n * Sets the variable contentFrameLoaded to true or false\r\n * If (value == true), then the user is allowed to switch to a different content panel\r\n *                     else the user must wait until the panel has been loaded and set to true\r\n * Developers of content panels should call setContentFrameLoaded(true) at the end of their onLoad function\r\n * If the developer does not call this function, users will be stuck on the current content panel\r\n */\r\nfunction setContentFrameLoaded(value) {\r\n\tcontentFrameLoaded = value;\r\n\t\r\n\tif (top.mccbanner && top.mccbanner.showProgressIndicator) {\r\n\t\tif (value) {\r\n\t\t\ttop.mccbanner.showProgressIndicator(false);\r\n\t\t}\r\n\t\telse {\r\n\t\t\ttop.mccbanner.showProgressIndicator(true);\r\n\t\t}\r\n\t}\t\t\t\t\t\r\n}\r\n\r\n/**\r\n * isContentFrameLoaded()\r\n * Returns the value of the contentFrameLoaded variable\r\n */\r\nfunction isContentFrameLoaded() {\r\n\treturn contentFrameLoaded;\r\n}\r\n\r\n/**\r\n * getNextPanelName(name)\r\n * Accepts a panel Name and returns the name of the next panel in the list\r\n * if panelName is passed as null the first panel's name is returned\r\n */\r\nfunction getNextPanelName(name) {\r\n\tif (name == null) {\r\n\t\treturn firstPanel;\r\n    }\r\n    else {\r\n    \treturn pageArray[name].next;\r\n    }\r\n}\r\n\r\n/**\r\n * getPrevPanelName(name)\r\n * Accepts a panel Name and returns the name of the previous panel in the list\r\n * if panelName is passed as null the first panel's name is returned\r\n */\r\nfunction getPrevPanelName(name) {\r\n\tif (name == null) {\r\n\t\treturn firstPanel;\r\n    }\r\n\telse {\r\n\t\treturn pageArray[name].prev;\r\n\t}\r\n}\r\n\r\n/**\r\n * setPanelAttribute(name,attribute,value)\r\n * This function accepts a panel name and an attribute name\r\n * if a panel with the selected name exists it sets the\r\n * attribute field for that panel to the value\r\n */\r\nfunction setPanelAttribute(name,attribute,value) {\r\n\tif (pageArray[name] == null) {\r\n\t\treturn;\r\n\t}\t\t\r\n\tpageArray[name][attribute] = value;\r\n}\r\n\r\n/**\r\n * getPanelAttribute(name,attribute)\r\n * This function accepts a panel name and an attribute name\r\n * if a panel with the selected name exists it returns the\r\n * attribute field value for that panel\r\n */\r\nfunction getPanelAttribute(name,attribute) {\r\n\tif (pageArray[name] == null) {\r\n\t\treturn null;\r\n\t}\t\t\r\n\treturn pageArray[name][attribute];\r\n}\r\n\r\n/**\r\n * getCurrentPanelAttribute(attribute)\r\n * This function returns the attribute field value for the current panel\r\n */\r\nfunction getCurrentPanelAttribute(attribute) {\r\n\treturn pageArray[currPanel][attribute];\r\n}\r\n\r\n/**\r\n * setCurrentPanelAttribute(attribute)\r\n * This function set the attribute value for the current panel\r\n */\r\nfunction setCurrentPanelAttribute(attribute,value) {\r\n\tpageArray[currPanel][attribute] = value;\r\n}\r\n\r\n/**\r\n * savePanelData()\r\n * This function determines if the panel in the CONTENTS frame has\r\n * a savePanelData function and executes it if it does.\r\n * If the validateEntries was not found or was successfully executed\r\n * it sets the validated field of the current panel to YES and returns true\r\n * otherwise it returns false\r\n */\r\nfunction savePanelData() {\r\n\tif (this.CONTENTS.savePanelData) {\r\n\t\tthis.CONTENTS.savePanelData()\r\n\t\tsetContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\n/**\r\n * getErrorParams()\r\n * This function will check whether or not an error parameter has been passed to a panel\r\n * Return value: value of errorCode parameter if this parameter exists\r\n *               null otherwise\r\n */\r\nfunction getErrorParams() {\r\n\treturn errCode;\r\n}\r\n\r\n/**\r\n * gotoPanel(name)\r\n * If the current panel does not produce a validation error this\r\n * function displays the selected panel\r\n */ \r\nfunction gotoPanel(name,errorCode) {\r\n\tif (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n\t\treturn;\r\n\t}\r\n\t\t\t\r\n\tif (currPanel != null) {\r\n\t\tsavePanelData();\r\n\t}\r\n\r\n\t// requested by CSR team (d12652) to validate panel data in a Notebook\r\n\tif (this.CONTENTS.validateNoteBookPanel && this.CONTENTS.validateNoteBookPanel(name) == false) {\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tif (this.TABS) {\r\n\t\tthis.TABS.focus();\r\n\t}\r\n\telse if (this.CONTENTS) {\r\n\t\tthis.CONTENTS.focus();\r\n\t}\r\n\telse {\r\n\t\tthis.NAVIGATION.focus();\r\n\t}\t\t\r\n\r\n\t// setContentFrameLoaded(false);\r\n\tdisplayPanel(pageArray[name],errorCode);\r\n}\r\n\r\n/**\r\n * generateFullURL(urlString)\r\n * Prefix url with webapp path (for example, /webapp/wcs/tools/servlet/) if needed\r\n */\r\nfunction generateFullURL(urlString) {\r\n\tif (top.getWebPath && urlString.indexOf(\"/\") != 0) {\r\n\t\treturn top.getWebPath() + urlString;\r\n\t}\r\n\telse {\r\n\t\treturn urlString;\r\n\t}\r\n}\r\n\r\n/**\r\n * displaypanel(panel)\r\n * This function accepts a panel object and displays the associated frames\r\n */\r\nfunction displayPanel(panel,errorCode) {\r\n\tvar urlPara = new Object();\r\n\r\n\tif (panel == null || panel.access == false) {\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tdisplayURL = generateFullURL(panel.url);\r\n\r\n\t// if no parameters defined in XML file, or URL already contains parameters\r\n\t// we use directly url replacement\r\n    if (panel.parms.length == 0 || displayURL.indexOf(\"?\") >= 0) {\r\n\t\tfor (i=0; i < panel.parms.length; i++) {\r\n\t\t\tparamSeparator = getParamSeparator(displayURL);\r\n\t\t\tdisplayURL = displayURL + paramSeparator + panel.parms[i] + \"=\" + get(panel.parms[i],\"\");\r\n\t\t}\r\n\r\n\t\tif (errorCode != null) {\r\n\t\t\tparamSeparator = getParamSeparator(displayURL);\r\n\t\t\tdisplayURL = displayURL + paramSeparator + \"errorCode\" + \"=\" + errorCode;\r\n\t\t\terrCode = errorCode;\r\n\t\t}\r\n\t\telse {\r\n\t\t\terrCode = null;\r\n\t\t}\r\n\t}\r\n    else {\r\n    \t// if parameters defined, they may contain NL characters, must use form submission\r\n\t\tfor (i=0; i < panel.parms.length; i++) {\r\n\t\t\turlPara[panel.parms[i]] = get(panel.parms[i],\"\");\r\n\t\t}\r\n\r\n\t\tif (errorCode != null) {\r\n\t\t\turlPara[\"errorCode\"] = errorCode;\r\n\t\t\terrCode = errorCode;\r\n\t\t}\r\n\t\telse {\r\n\t\t\terrCode = null;\r\n\t\t}\r\n\t}\r\n\r\n\tsetContentFrameLoaded(false);\r\n\r\n\treloadFrames();\r\n\r\n\tif (panel.parms.length == 0 || displayURL.indexOf(\"?\") >= 0) {\r\n\t\tthis.CONTENTS.location.href = displayURL;\r\n\t}\r\n    else {  // if parameters defined, they may contain NL characters, must use form submission\r\n\t\ttop.mccmain.submitForm(displayURL, urlPara, \"CONTENTS\");\r\n\t}\r\n\r\n\tcurrPanel = panel.name;\r\n\tcurrGroup = panel.group;\r\n}\r\n\r\nfunction getParamSeparator(url) {\r\n\tvar index = url.indexOf(\"?\");\r\n\r\n\tif (index == -1) {\r\n\t\treturn \"?\";\r\n\t}\r\n\telse {\r\n\t\treturn \"&\";\r\n\t}\r\n}\r\n\r\nfunction getHelp() {\r\n\treturn getCurrentPanelAttribute(\"helpKey\");\r\n}\r\n\r\nfunction getFinishConfirmation(){\r\n\treturn '");
      // The text is passed through UIUtil.toJavaScript because it is placed inside a single-quoted
      // JavaScript literal.
      out.print(UIUtil.toJavaScript(uiProperties.getFinishConfirmation()) );
      out.write("';\r\n}\r\n\r\nfunction cancel() {\r\n\tif (finishClicked != true) {\r\n\t\tif (confirmDialog(\"");
      // The cancel confirmation text becomes the argument of confirmDialog in the emitted
      // cancel(); submitCancelHandler is called only if the user confirms and finish has not been
      // clicked.
      out.print(uiProperties.getCancelConfirmation());
      out.write("\")) {\r\n\t\t\tif (this.submitCancelHandler) {\r\n\t\t\t\tsubmitCancelHandler();\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction getCancelNLS() {\r\n\treturn \"");
      out.print(uiProperties.getUIResourceString("cancel"));
      out.write("\";\r\n}\r\n\r\nfunction getOkNLS() {\r\n\tvar retval = \"");
      out.print(uiProperties.getUIResourceString("ok"));
      out.write("\";\r\n");

	// The default OK label is emitted first. When the XML setting "finishButtonName" is present
	// and non-empty, a second assignment is emitted that overrides retval with the resource string
	// for that key.
	String strOkNLS = null;
	Integer okIntegerNLS = null;
	String okXmlValue = uiProperties.getXMLValue("finishButtonName");
	if ((okXmlValue != null) && (!okXmlValue.equals(""))) {
		strOkNLS = uiProperties.getResourceString(okXmlValue);
		out.write("\r\n\tretval = \"");
      out.print(strOkNLS);
      out.write("\";\r\n");
	}

      out.write("\r\n\treturn retval;\r\n}\r\n\r\nfunction getFinishNLS() {\r\n\tvar retval = \"");
      out.print(uiProperties.getUIResourceString("finish"));
      out.write("\";\r\n");

	String strFinishNLS = null;
	Integer finishIntegerNLS = null;
	// The same rule applies to the Finish label: the default "finish" string stands unless
	// "finishButtonName" is set and non-empty, in which case its resource string replaces it.
	String finishXmlValue = uiProperties.getXMLValue("finishButtonName");
	if ((finishXmlValue != null) && (!finishXmlValue.equals(""))) {
		strFinishNLS = uiProperties.getResourceString(finishXmlValue);
		out.write("\r\n\tretval = \"");
      out.print(strFinishNLS);
      out.write("\";\r\n");
	}

      out.write("\r\n\treturn retval;\r\n}\r\n\r\nfunction getNextNLS() {\r\n\treturn \"");
      // The Next, Previous, cancel and validation strings are printed straight into double-quoted
      // JavaScript returns.
      out.print(uiProperties.getUIResourceString("next"));
      out.write("\";\r\n}\r\n\r\nfunction getPreviousNLS() {\r\n\treturn \"");
      out.print(uiProperties.getUIResourceString("prev"));
      out.write("\";\r\n}\r\n\r\nfunction getCancelMessage() {\r\n\treturn \"");
      out.print(uiProperties.getCancelConfirmation());
      out.write("\";\r\n}\r\n\r\nfunction getValidationIncorrectDataMessage() {\r\n\treturn \"");
      out.print(uiProperties.getValidationIncorrectData());
      out.write("\";\r\n}\r\n\r\nfunction getValidationMissingRequiredFieldMessage() {\r\n\treturn \"");
      out.print(uiProperties.getValidationMissingRequiredField());
      out.write("\";\r\n}\r\n\r\n/**\r\n * modelToXML(rootName)\r\n * Convert our model into an XML string\r\n */\r\nfunction modelToXML(rootName) {\r\n\treturn convertToXML(model, rootName, \"");
      // The configured charSetEncoding is handed to convertToXML, so the XML built from the model
      // declares that encoding.
      out.print(ToolsConfiguration.getConfigString("charSetEncoding"));
      out.write("\");\r\n}\r\n\r\n/**\r\n * XmodelToXML(rootName)\r\n * Convert our Xmodel into an XML string\r\n */\r\nfunction XmodelToXML(rootName) {\r\n\treturn convert2XML(Xmodel, rootName, DTDname, xsdRootName, xsdFileName, \"");
      out.print(ToolsConfiguration.getConfigString("charSetEncoding"));
      // get() returns the default when a key is missing or null, and remove() sets the key to
      // null, so a removed key reads back as the default. clearModel() saves XMLFile first and
      // restores it after replacing the model, so that single entry survives a clear.
      out.write("\");\r\n}\r\n\r\n/**\r\n * get(key, defaultValue)\r\n * Return the value of the given key from our model\r\n */\r\nfunction get(key, defaultValue) {\r\n\tif (model[key] == null) {\r\n\t\treturn defaultValue;\r\n\t}\r\n\treturn model[key];\r\n}\r\n\r\n/**\r\n * remove(key)\r\n * Remove the given key from our model\r\n */\r\nfunction remove(key) {\r\n\tmodel[key] = null;\r\n}\r\n\r\n/**\r\n * put(key, value)\r\n * Store the given (key,value) in our model\r\n */\r\nfunction put(key, value) {\r\n\tmodel[key] = value;\r\n}\r\n\r\n/**\r\n * Xget(key, defaultValue)\r\n * Return the value of the given key from Xmodel\r\n */\r\nfunction Xget(key, defaultValue) {\r\n\tif (Xmodel[key] == null) {\r\n\t\treturn defaultValue;\r\n\t}\r\n\treturn Xmodel[key];\r\n}\r\n\r\n/**\r\n * Xremove(key)\r\n * Remove the given key from Xmodel\r\n */\r\nfunction Xremove(key){\r\n\tXmodel[key] = null;\r\n}\r\n\r\n/**\r\n * Xput(key, value)\r\n * Store the given (key,value) in Xmodel\r\n */\r\nfunction Xput(key, value) {\r\n\tXmodel[key] = value;\r\n}\r\n\r\n/**\r\n * clearModel()\r\n * Clear data in model except XMLFile\r\n */\r\nfunction clearModel() {\r\n\tvar tmp_xmlfile = get(\"XMLFile\",\"\");\r\n\tmodel = new Object();\r\n\tput(\"XMLFile\",tmp_xmlfile);\r\n}\r\n\r\n/**\r\n * putDTDname(name)\r\n * Save the dtd name\r\n */\r\nfunction putDTDname(name) {\r\n\tDTDname = name;\r\n}\r\n\r\n/**\r\n * putXSDnames(rootName, fileName)\r\n * Save the xsd name\r\n */\r\nfunction putXSDnames(rootName, fileName) {\r\n\txsdFileName=fileName;\r\n\txsdRootName=rootName;\r\n}\r\n\r\n/**\r\n * addURLParameter(pname, value)\r\n * Add extra URL parameter in the submit form\r\n */\r\nfunction addURLParameter(pname, value) {\r\n\tif (NAVIGATION && NAVIGATION.addURLParameter) {\r\n\t\tNAVIGATION.addURLParameter(pname, value);\r\n\t}\r\n}\r\n\r\n/**\r\n * removeURLParameter(pname)\r\n * Remove URL parameter in the submit form\r\n */\r\nfunction removeURLParameter(pname) {\r\n\tif (NAVIGATION && NAVIGATION.removeURLParameter) {\r\n\t\tNAVIGATION.removeURLParameter(pname);\r\n\t}\r\n}\r\n\r\n/**\r\n * reloadFrames()\r\n * Reload frames (except the content panel)\r\n */ \r\nfunction reloadFrames() {\r\n\t");
      // The bean writes the body of reloadFrames straight to the output here, between the opening
      // and closing braces emitted around it.
      uiProperties.getJSFramesetDisplayCommands(out);
      out.write("\r\n}\r\n");
      out.write("\r\n");
      // gotoNextPanel walks forward past panels whose access is false, marks the one it stops on
      // as having a tab, and displays that panel's next. When the stop panel has hasBranch "YES",
      // it also marks the panels after it, up to the next branching panel or the last panel.
      // gotoPrevPanel does the reverse and clears hasTab instead. finish() uses
      // finishAlreadyClicked so repeated clicks during one submission do not submit twice.
      out.write("\r\n\r\n/**\r\n * gotoNextPanel()\r\n * if the current panel does not produce a validation error this\r\n * function determines the next accessible panel and displays that panel\r\n */\r\nfunction gotoNextPanel() {  \r\n    var panel = pageArray[currPanel];\r\n\r\n\tif (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n\t\tdisplayPanel(pageArray[currPanel]);\r\n\t\treturn false;\r\n\t}\r\n    \r\n\tsetContentFrameLoaded(false);\r\n\tsavePanelData();\r\n\r\n    if (validatePanel() == false) {\r\n    \treturn;\r\n    }\r\n    \r\n\twhile (panel.next != null && pageArray[panel.next].access == false) {\r\n\t\tpanel = pageArray[panel.next];\r\n\t}\r\n\t\r\n\tsetPanelAttribute(panel.name, \"hasTab\", \"YES\" );\r\n\r\n    // turn on all panels between this branching panel and the next branching panel\r\n    if (panel.hasBranch == \"YES\") {\r\n\t\tfor (tabPanel=panel; !isLastPanel(tabPanel.name); tabPanel=pageArray[tabPanel.next]) {\r\n\t\t\tsetPanelAttribute(tabPanel.next, \"hasTab\", \"YES\");\r\n\t\t\tif (pageArray[tabPanel.next].hasBranch == \"YES\") {\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}\t\t\r\n\r\n\tdisplayPanel(pageArray[panel.next]);\r\n}\r\n\r\n/**\r\n * gotoPrevPanel()\r\n * If the current panel does not produce a validation error, this\r\n * function determines the prev accessible panel and displays that panel\r\n */\r\nfunction gotoPrevPanel() {  \r\n\tvar panel = pageArray[currPanel];\r\n\t\r\n\tif (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n\t\tdisplayPanel(pageArray[currPanel]);\r\n\t\treturn false;\r\n\t}\r\n    \r\n    setContentFrameLoaded(false);\r\n    savePanelData();\r\n    \r\n    // this special function is called when previous button action needs validation too\r\n    if (validatePanel2() == false) {\r\n    \treturn;\r\n    }\r\n    \r\n    while (panel.prev != null && pageArray[panel.prev].access == false) {\r\n\t\tpanel = pageArray[panel.prev];\r\n\t}\t\t\r\n\r\n\tpanel = pageArray[panel.prev];\r\n\r\n\t// turn on all panels between this branching panel and the next branching panel\r\n\tif (panel.hasBranch == \"YES\") {\r\n\t\tfor (tabPanel=panel; !isLastPanel(tabPanel.name); tabPanel=pageArray[tabPanel.next]) {\r\n\t\t\tsetPanelAttribute(tabPanel.next, \"hasTab\", \"NO\");\r\n\t\t\tif (pageArray[tabPanel.next].hasBranch == \"YES\") {\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t}      \r\n\r\n\tdisplayPanel(panel);\r\n}\r\n\r\n/**\r\n * setPanelAccess(name,access)\r\n * This function accepts a panel name and access for that panel\r\n * and sets the access field of that panel\r\n */\r\nfunction setPanelAccess(name,access) {\r\n\tif (pageArray[name] != null) {\r\n\t\tpageArray[name].access = access;\r\n\t}\r\n}\r\n\r\n/**\r\n * validatePanel()\r\n * This function determines if the panel in the CONTENTS frame has\r\n * a validateEntries function and executes it if it does.\r\n * If the validateEntries was not found or was successfully executed,\r\n * it sets the validated field of the current panel to YES and returns true\r\n * otherwise it returns false\r\n *\r\n * Note: this function is only called when next button is clicked\r\n */\r\nfunction validatePanel() {  \r\n\tif (this.CONTENTS.validatePanelData && this.CONTENTS.validatePanelData() == false) {\r\n\t\tsetContentFrameLoaded(true);\r\n\t\treturn false;\r\n\t}\r\n    \r\n\tpageArray[currPanel].validated = \"YES\";\r\n\treturn true;\r\n}\r\n\r\n/**\r\n * validatePanel2()\r\n * This function determines if the panel in the CONTENTS frame has\r\n * a validateEntries function and executes it if it does.\r\n * If the validateEntries was not found or was successfully executed,\r\n * it sets the validated field of the current panel to YES and returns true\r\n * otherwise it returns false\r\n *\r\n * Note: this function is only called when previous button is clicked\r\n */\r\nfunction validatePanel2() {  \r\n\tif (this.CONTENTS.validatePanelData2 && this.CONTENTS.validatePanelData2() == false) {\r\n\t\tsetContentFrameLoaded(true);\r\n\t\treturn false;\r\n\t}\r\n    \r\n\tpageArray[currPanel].validated = \"YES\";\r\n\treturn true;\r\n}\r\n\r\n/**\r\n * finish()\r\n * This function performs a save and validation check before actually submitting the form\r\n */\r\nfunction finish() {\r\n\tfinishClicked = true;\r\n    \r\n    if (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n\t\treturn;\r\n    }\r\n\r\n\tsavePanelData();\r\n    \r\n\tif (validatePanel() == false) {\r\n\t\tfinishClicked = false;\r\n\t\treturn;\r\n\t}\r\n\r\n\r\n\t// An impatient user could click finish several times. Add a check to prevent this\r\n\tif (!finishAlreadyClicked) {\r\n\t\tfinishAlreadyClicked = true;\r\n\r\n\t\t// call a user defined javascript function before call to server\r\n\t\tif (this.preSubmitHandler) {\r\n\t\t\tpreSubmitHandler();\r\n\t\t}\r\n\r\n\t\t// trigger the progress indicator to display\r\n\t\tsetContentFrameLoaded(false); \r\n\r\n");
       // The form-submission code is emitted only when the XML "finishURL" is set and non-empty;
       // otherwise finish() still runs preSubmitHandler and shows the progress indicator but
       // submits nothing. The 40-character test makes finish fall back to the plain model whenever
       // the Xmodel XML is that short.
       if (uiProperties.getXMLValue("finishURL") != null && !uiProperties.getXMLValue("finishURL").equals("")) { 
      out.write("\r\n\t\twindow.NAVIGATION.document.forms.submitForm.XMLString.value = XmodelToXML(\"XMLString\");\r\n\t    \r\n\t\t// if the Xmodel is empty, then submit the regular model\r\n\t\t// length of empty model is 40 <xml ... />\r\n\t\tif (window.NAVIGATION.document.forms.submitForm.XMLString.value.length <= 40) {\r\n\t\t\twindow.NAVIGATION.document.forms.submitForm.XML.value = modelToXML(\"XML\");\r\n\t    }\r\n\r\n\t\twindow.NAVIGATION.document.forms.submitForm.submit();\r\n");
       } 
      // isPrevPanel and isNextPanel follow the prev or next chain and return true at the first
      // panel whose access is not false. isNextPanel returns false straight away when the current
      // panel's hasNext is "NO".
      out.write("\r\n\r\n\t\tfinishAlreadyClicked = false;\r\n\t}\r\n}\r\n\r\n/**\r\n * isPrevPanel() \r\n * check whether a previous  accessible panel exists\r\n */\r\nfunction isPrevPanel() {  \r\n\tvar panelIndex = pageArray[currPanel].prev;\t\r\n    var panel;\r\n    \r\n    while (panelIndex != null ) {\r\n\t\tpanel = pageArray[panelIndex];\t\r\n\t\r\n\t\tif (panel.access != false) {\r\n\t\t\treturn true;\r\n\t\t}\r\n\t\t\r\n\t\tpanelIndex = panel.prev;\r\n\t}\r\n    \r\n    return false;\r\n}\r\n\r\n/**\r\n * isNextPanel()\r\n * check whether a next  accessible panel exists\r\n */\r\nfunction isNextPanel() {  \r\n    var panelIndex = pageArray[currPanel].next;\t\r\n    var panel;\r\n\r\n\tif (getCurrentPanelAttribute(\"hasNext\") == \"NO\") {\r\n\t\treturn false;\r\n\t}\r\n\r\n\twhile (panelIndex != null ) {\r\n\t\tpanel = pageArray[panelIndex];\t\r\n\t\r\n\t\tif (panel.access != false) {\r\n\t\t\treturn true;\r\n\t\t}\r\n\t\tpanelIndex = panel.next;\r\n\t}\r\n\r\n    return false;\r\n}\r\n\r\n/**\r\n * getTocBackgroundImage()\r\n * Gets the TOC background image.\r\n */\r\nfunction getTocBackgroundImage() {\r\n");
// A configured, non-empty tocBackgroundImage is emitted as given; otherwise the generic image
// under the web prefix is used.
String tocBackgroundImage = uiProperties.getXMLValue("tocBackgroundImage");
	if (tocBackgroundImage != null && !tocBackgroundImage.equals("")) {
      out.write("\t\r\n\tvar imagesrc = \"");
      out.print(tocBackgroundImage );
      out.write("\";\r\n");
	} else {
      out.write("\r\n\tvar imagesrc = \"");
      out.print( UIUtil.getWebPrefix(request) );
      out.write("images/tools/toc/W_generic.jpg\";\r\n");
	}
      // setNextBranch relinks both directions: the current panel's next and the target's prev
      // point at each other, so later next and previous moves follow the branch. isLastPanel is
      // true when hasNext is "NO" or next is null.
      out.write("\r\n\treturn imagesrc;\r\n}\t \t\r\n\r\n/**\r\n * setNextBranch(nextPanelName)\r\n */\r\nfunction setNextBranch(nextPanelName) {\r\n\tsetCurrentPanelAttribute(\"next\", nextPanelName);\r\n\tsetPanelAttribute(nextPanelName, \"prev\", getCurrentPanelAttribute(\"name\"));\r\n}\r\n\r\n/**\r\n * setPreviousPanel(prevPanelName)\r\n */\r\nfunction setPreviousPanel(prevPanelName) {\r\n\tsetCurrentPanelAttribute(\"prev\", prevPanelName);\r\n}\r\n\r\n/**\r\n * isLastPanel(panelname)\r\n */\r\nfunction isLastPanel(panelname) {\r\n\tvar hasNext = getPanelAttribute(panelname, \"hasNext\");\r\n\tvar next = getPanelAttribute(panelname, \"next\");\r\n\r\n\tif (hasNext == \"NO\" || next == null) {\r\n\t\treturn true;\r\n\t}\r\n\telse {\r\n\t\treturn false;\r\n\t}\r\n} \r\n");
      out.write("  \r\n");
      out.write("\r\n");

	// Each element of this vector is cast to Hashtable below, so a panel entry of any other type
	// throws ClassCastException, which the outer catch handles.
	java.util.Vector panels = Util.convertToVector(uiProperties.getXMLObject("panel"));
	java.util.Enumeration panelEnum;

	String startingPage = request.getParameter("startingPage");
	// A null startingPage here leaves the choice to the loop, which stores the first panel's name
	// whenever the bean still reports no starting page.
	uiProperties.setStartingPage(startingPage);

	panelEnum = panels.elements();
	while (panelEnum.hasMoreElements()) {
		java.util.Hashtable currPage = (java.util.Hashtable)panelEnum.nextElement();
		
		if (uiProperties.getStartingPage() == null) {
			uiProperties.setStartingPage((String)currPage.get("name"));
		}

		java.util.Enumeration keyList;

		// Each panel gets a fresh JavaScript object named page; the script after the loop links it
		// into pageArray.
		out.println("var page = new Object();");

		// Only scalar entries are copied; nested Vector or Hashtable values are skipped because
		// they cannot be written as one quoted literal. For example, {name=General,
		// url=GeneralView} emits page['name'] = 'General'; and page['url'] = 'GeneralView';, in
		// whatever order the Hashtable's keys come out.
		for (keyList = currPage.keys();keyList.hasMoreElements();) {
			Object key = keyList.nextElement();
			Object currObject = currPage.get(key);
			if ((currObject instanceof java.util.Vector) || (currObject instanceof java.util.Hashtable)) {   
				continue;
			}
			
			// Any entry that is neither a collection nor a String fails this cast with
			// ClassCastException.
			String value = (String)currObject;
		
			out.println("page['" + key + "'] = '" + currObject + "';");
		}

      // parms starts empty, so a panel with neither passAllParameters nor parameters gets no URL
      // parameters from the model.
      out.write("\r\n\r\npage.parms = new Array();\r\n\r\n");

		String passAllParameters = (String)currPage.get("passAllParameters");
		// The match is exact and case-sensitive: only "true" passes, and then every request
		// parameter name is added to parms.
		if (passAllParameters != null && passAllParameters.compareTo("true") == 0) {
			java.util.Enumeration urlParameters = request.getParameterNames();
			while (urlParameters.hasMoreElements()) {
      out.write("\r\npage.parms[page.parms.length] = \"");
      out.print(UIUtil.toJavaScript((String) urlParameters.nextElement()) );
      out.write("\";\r\n");
			}
		}
		
		// A "parameters" entry replaces the whole array, discarding any names added just above;
		// "storeId,langId", for example, becomes ["storeId","langId"].
		if (currPage.get("parameters") != null) {
      out.write("\r\npage.parms = \"");
      out.print(currPage.get("parameters") );
      out.write("\".split(\",\");\r\n");
		}

      out.write("\r\npage.nlsName      = \"");
      out.print(UIUtil.toJavaScript(uiProperties.getResourceString((String)currPage.get("name"))) );
      out.write("\";\r\npage.groupNLSName = \"");
      out.print(UIUtil.toJavaScript(uiProperties.getResourceString((String)currPage.get("group"))) );
      // The emitted script sets each page's prev to the panel emitted before it, and that panel's
      // next to this page, but only when the page is not yet in pageArray. For panels A then B:
      // A.prev is null, B.prev is "A", and A.next is "B".
      out.write("\";\r\npage.nlsTitle     = \"\";\r\npage.validated    = \"NO\";\r\npage.next         = null;\r\npage.prev         = currPanel;\r\npage.branchIndex  = null;\r\n\r\n// don't insert into pageArray if this page info already exists (wizard chaining)\r\nif (pageArray[page.name] == null) {\r\n\tif (currPanel != null) {\r\n\t\tpageArray[currPanel].next = page.name;\r\n\t}\r\n\tpageArray[page.name] = page;\r\n}\r\n\r\ncurrPanel = page.name;\r\n");
	}
      out.write("\r\nfirstPanel = \"");
      // The first panel in the list becomes firstPanel; an empty panel vector makes firstElement
      // throw NoSuchElementException, which the outer catch handles.
      out.print(((java.util.Hashtable)panels.firstElement()).get("name") );
      out.write("\";\r\ncurrPanel = \"");
      // After the loop, currPanel is reset to the starting page. That page must name an emitted
      // panel, because the next emitted line reads groupNLSName from pageArray[currPanel].
      out.print(uiProperties.getStartingPage() == null ? null : UIUtil.toJavaScript(uiProperties.getStartingPage()) );
      out.write("\";\r\ncurrGroup = pageArray[currPanel].groupNLSName;\r\n");

	// Each request parameter is replayed into the JavaScript model with put(); getParameter
	// returns only the first value of a parameter that has several.
	java.util.Enumeration p = request.getParameterNames();

	String currName = "";
	String currValue = "";

	while(p.hasMoreElements()) {
		currName = (String)p.nextElement();
		currValue = UIUtil.toJavaScript(request.getParameter(currName));
		out.println("put(\"" + UIUtil.toJavaScript(currName) + "\", \"" + currValue + "\");");
	}

	// populate the model when no starting page is given or reloadBean is TRUE
	String reloadBean = request.getParameter("reloadBean");
	// Population code is appended when there is no startingPage, or when reloadBean equals TRUE
	// ignoring case; for example, startingPage=P with reloadBean=true repopulates, while
	// reloadBean=false does not.
	if (startingPage == null ||
		(startingPage != null && reloadBean != null 
		&& reloadBean.toUpperCase().equals("TRUE"))) {
		try {
			// Any exception from the bean is replaced with a script line that sends the browser to
			// LoginTimeoutErrorView, so the page still completes.
			out.println(uiProperties.getDataPopulationCode(request));
		} catch (Exception e) {
			out.println("document.location = \"LoginTimeoutErrorView\";");
		}
	}

      out.write("\r\n");
      out.write("\r\n\r\n</script>\r\n</head>\r\n");
 // The bean writes the frameset after the head closes; the frames it declares call back into the
 // functions emitted above.
 uiProperties.getFrameset(out); 
      out.write("\r\n</html>\r\n");
  } catch (Throwable t) {
	// Buffered, unsent output is discarded first so that partial page content does not go out
	// ahead of the error handling.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
  } finally {
	// Each tag still on the stack is released before the page context is returned to the factory.
	while (!_jspx_tagStack.empty()) {
		((Tag) _jspx_tagStack.pop()).release();
	}
	// The page context is released only when a factory was obtained; if getDefaultFactory was
	// never reached, there is nothing to release.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
