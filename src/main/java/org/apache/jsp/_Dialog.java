/*
 * Renders a dialog page as HTML with an embedded JavaScript controller, using a request-scoped
 * DialogBean for titles, labels, panel definitions and the frameset. The bean is fetched or
 * created first and fed the request's properties and command context, and its getters then fill in
 * strings inside the script text. Panel entries read from the bean's XML are written out as script
 * that builds a linked list of panel objects in pageArray. Request parameters are then copied into
 * the client-side model, and the bean may add data-population code. Any Throwable clears unflushed
 * output and goes to the page context's exception handler, and the finally block releases the page
 * context.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose single request handler writes the whole dialog page; it keeps no per-request state
 * in fields.
 */
public class _Dialog extends HttpJspBase {
  static final String fHeader="";

  /**
   * Set once after _jspx_init has run; the outer check skips the monitor on later requests, and
   * the inner check inside synchronized(this) stops two first requests from both running the init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, run at most once per instance through the _jspx_inited guard.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the page in one pass. Bean setup must come before any bean getter, the panel loop must
   * come before firstPanel and currPanel are written, and the frameset is written only after the
   * head script is closed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out=null;
    // Any tags left on this stack are released in the finally block, whether the page ends
    // normally or by exception.
    Stack tagStack = new Stack();


    try {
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
      // Uses no error page URL, no session, an 8192-byte buffer and auto-flush; out is taken from
      // this context, and the context is handed back to the factory in finally.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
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
      // Replaces the earlier ISO-8859-1 content type; this still takes effect because so far only
      // a few newlines sit in the unflushed 8192-byte buffer.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers stop caching of the page; an Expires date of 0 is the epoch, so the
      // response counts as already expired.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      com.ibm.commerce.tools.common.ui.DialogBean dialogBean = null;
      // Locking on the request makes the lookup and the create-and-store one step, so code sharing
      // this request reuses one "UIProperties" bean instead of creating a second.
      synchronized(request){
        dialogBean = (com.ibm.commerce.tools.common.ui.DialogBean) pageContext.getAttribute( "UIProperties" ,javax.servlet.jsp.PageContext.REQUEST_SCOPE);
        if (dialogBean == null){
          try{
            dialogBean = (com.ibm.commerce.tools.common.ui.DialogBean)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.DialogBean");
          }catch(ClassNotFoundException exc){
            // A missing class and any other creation failure both leave this block as exceptions,
            // and the outer catch hands them to handlePageException.
            throw new InstantiationException(exc.getMessage());
          }catch (Exception exc ) {
            throw new javax.servlet.ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.common.ui.DialogBean", exc);
          }
          pageContext.setAttribute( "UIProperties", dialogBean, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
        }
      }
      out.write("\r\n");
      out.write("\r\n");
 // The request properties and command context are read from request attributes and set on the bean
 // before getLocale or any other getter below is called.
 dialogBean.setRequestProperties((com.ibm.commerce.datatype.TypedProperty) request.getAttribute("RequestProperties")); 
 dialogBean.setCommandContext((com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext")); 
 Locale locale = dialogBean.getLocale();
      // Starts the document and opens the head; the title text comes from the bean and is printed
      // as is.
      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<html>\r\n<head>\r\n<title>");
      out.print( dialogBean.getTitle() );
      out.write("</title>\r\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      // The stylesheet path depends on the bean's locale.
      out.print( UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\"/> \r\n");
      out.write("\r\n");
      out.write("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Currency format objects are written inline in their own script block, ahead of the
      // NumberFormat.js include.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // Unlike the three fixed script paths above, this include path is prefixed with a web prefix
      // derived from the request.
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n");
      // Extra script include tags come from the bean and are printed as one block followed by a
      // line break.
      out.println( dialogBean.getJSIncludeTags() );
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n\r\n// does this dialog need a warning before user exit?\r\nvar needWarning = \"");
      // The XML value "warningOnClose" is placed in needWarning; the script's warningOnClose
      // returns false only when isDialog is set and this value is not "TRUE" in any letter case.
      out.print( dialogBean.getXMLValue("warningOnClose") );
      out.write("\";\r\n\r\n");
      out.write("\r\nvar model;\r\nvar pageArray;\r\nvar insideMC;\r\nvar DTDname = '';\r\nvar errCode = null;\r\n\r\n// support for UBF\r\nvar Xmodel = new Object();\r\n\r\n// support for XSD\r\nvar xsdFileName = '';\r\nvar xsdRootName = '';\r\n\r\nvar firstPanel = null;\r\nvar currPanel = null;\r\nvar currGroup = null;\r\nvar finishAlreadyClicked = false;\r\nvar contentFrameLoaded = true;\r\nvar finishClicked = false;\r\nvar mylocale = \"");
      out.print(dialogBean.getLocale());
      // Panel navigation in the script: the model and pageArray are taken from the top frame when
      // it offers getModel, else fresh objects are used. pageArray maps panel names to objects
      // chained by next and prev. displayPanel appends parameters to the URL when the panel has
      // none or the URL already has a "?", for example "X?y=1" with parms ["a"] becomes
      // "X?y=1&a=value". Otherwise the values are posted through top.mccmain.submitForm into
      // CONTENTS. gotoPanel does nothing while waitForPageToLoad is true and the content frame is
      // not yet loaded.
      out.write("\";\r\nvar waitForPageToLoad = true;\r\nvar helplinks = new Array();\r\n\r\n\r\n// If inside Merchant Center, get model and pageArray (panel attributes) from Merchant Center top frame\r\n// otherwise, define model as new object\r\nif (top.getModel) {\r\n	model = top.getModel();\r\n	pageArray  = top.getData(\"pageArray\");\r\n	if (pageArray == null) {\r\n		pageArray = new Array();\r\n	}		\r\n	insideMC = true;\r\n}\r\nelse {\r\n	model = new Object();\r\n	pageArray  = new Array();\r\n	insideMC = false;\r\n}\r\n\r\nfunction isInsideMC() {\r\n	return insideMC;\r\n}\r\n\r\nfunction warningOnClose() {\r\n	if (this.isDialog && needWarning.toUpperCase() != \"TRUE\") { //  dialog with no warning specified\r\n		return false;\r\n	}		\r\n\r\n	return true; // inside wizard/notebook or dialog which requires warning \r\n}\r\n\r\nfunction visibleList(s) {\r\n    if (!this.CONTENTS || this.CONTENTS.document.readyState != \"complete\") {\r\n		return;\r\n	}\r\n	\r\n    if (this.CONTENTS.visibleList) {\r\n		this.CONTENTS.visibleList(s);\r\n		return;\r\n    }\r\n\r\n    if (this.CONTENTS.document.forms[0]) {\r\n		for (var i = 0; i < this.CONTENTS.document.forms[0].elements.length; i++) {\r\n			if (this.CONTENTS.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n				this.CONTENTS.document.forms[0].elements[i].style.visibility = s;\r\n			}\r\n       }\r\n	}       \r\n}\r\n\r\n/**\r\n * setContentFrameLoaded(value)\r\n * Sets the variable contentFrameLoaded to true or false\r\n * If (value == true), then the user is allowed to switch to a different content panel\r\n *                     else the user must wait until the panel has been loaded and set to true\r\n * Developers of content panels should call setContentFrameLoaded(true) at the end of their onLoad function\r\n * If the developer does not call this function, users will be stuck on the current content panel\r\n */\r\nfunction setContentFrameLoaded(value) {\r\n	contentFrameLoaded = value;\r\n	\r\n	if (top.mccbanner && top.mccbanner.showProgressIndicator) {\r\n		if (value) {\r\n			top.mccbanner.showProgressIndicator(false);\r\n		}\r\n		else {\r\n			top.mccbanner.showProgressIndicator(true);\r\n		}\r\n	}					\r\n}\r\n\r\n/**\r\n * isContentFrameLoaded()\r\n * Returns the value of the contentFrameLoaded variable\r\n */\r\nfunction isContentFrameLoaded() {\r\n	return contentFrameLoaded;\r\n}\r\n\r\n/**\r\n * getNextPanelName(name)\r\n * Accepts a panel Name and returns the name of the next panel in the list\r\n * if panelName is passed as null the first panel's name is returned\r\n */\r\nfunction getNextPanelName(name) {\r\n	if (name == null) {\r\n		return firstPanel;\r\n    }\r\n    else {\r\n    	return pageArray[name].next;\r\n    }\r\n}\r\n\r\n/**\r\n * getPrevPanelName(name)\r\n * Accepts a panel Name and returns the name of the previous panel in the list\r\n * if panelName is passed as null the first panel's name is returned\r\n */\r\nfunction getPrevPanelName(name) {\r\n	if (name == null) {\r\n		return firstPanel;\r\n    }\r\n	else {\r\n		return pageArray[name].prev;\r\n	}\r\n}\r\n\r\n/**\r\n * setPanelAttribute(name,attribute,value)\r\n * This function accepts a panel name and an attribute name\r\n * if a panel with the selected name exists it sets the\r\n * attribute field for that panel to the value\r\n */\r\nfunction setPanelAttribute(name,attribute,value) {\r\n	if (pageArray[name] == null) {\r\n		return;\r\n	}		\r\n	pageArray[name][attribute] = value;\r\n}\r\n\r\n/**\r\n * getPanelAttribute(name,attribute)\r\n * This function accepts a panel name and an attribute name\r\n * if a panel with the selected name exists it returns the\r\n * attribute field value for that panel\r\n */\r\nfunction getPanelAttribute(name,attribute) {\r\n	if (pageArray[name] == null) {\r\n		return null;\r\n	}		\r\n	return pageArray[name][attribute];\r\n}\r\n\r\n/**\r\n * getCurrentPanelAttribute(attribute)\r\n * This function returns the attribute field value for the current panel\r\n */\r\nfunction getCurrentPanelAttribute(attribute) {\r\n	return pageArray[currPanel][attribute];\r\n}\r\n\r\n/**\r\n * setCurrentPanelAttribute(attribute)\r\n * This function set the attribute value for the current panel\r\n */\r\nfunction setCurrentPanelAttribute(attribute,value) {\r\n	pageArray[currPanel][attribute] = value;\r\n}\r\n\r\n/**\r\n * savePanelData()\r\n * This function determines if the panel in the CONTENTS frame has\r\n * a savePanelData function and executes it if it does.\r\n * If the validateEntries was not found or was successfully executed\r\n * it sets the validated field of the current panel to YES and returns true\r\n * otherwise it returns false\r\n */\r\nfunction savePanelData() {\r\n	if (this.CONTENTS.savePanelData) {\r\n		this.CONTENTS.savePanelData()\r\n		setContentFrameLoaded(true);\r\n	}\r\n}\r\n\r\n/**\r\n * getErrorParams()\r\n * This function will check whether or not an error parameter has been passed to a panel\r\n * Return value: value of errorCode parameter if this parameter exists\r\n *               null otherwise\r\n */\r\nfunction getErrorParams() {\r\n	return errCode;\r\n}\r\n\r\n/**\r\n * gotoPanel(name)\r\n * If the current panel does not produce a validation error this\r\n * function displays the selected panel\r\n */ \r\nfunction gotoPanel(name,errorCode) {\r\n	if (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n		return;\r\n	}\r\n			\r\n	if (currPanel != null) {\r\n		savePanelData();\r\n	}\r\n\r\n	// requested by CSR team (d12652) to validate panel data in a Notebook\r\n	if (this.CONTENTS.validateNoteBookPanel && this.CONTENTS.validateNoteBookPanel(name) == false) {\r\n		return;\r\n	}\r\n	\r\n	if (this.TABS) {\r\n		this.TABS.focus();\r\n	}\r\n	else if (this.CONTENTS) {\r\n		this.CONTENTS.focus();\r\n	}\r\n	else {\r\n		this.NAVIGATION.focus();\r\n	}		\r\n\r\n	// setContentFrameLoaded(false);\r\n	displayPanel(pageArray[name],errorCode);\r\n}\r\n\r\n/**\r\n * generateFullURL(urlString)\r\n * Prefix url with webapp path (for example, /webapp/wcs/tools/servlet/) if needed\r\n */\r\nfunction generateFullURL(urlString) {\r\n	if (top.getWebPath && urlString.indexOf(\"/\") != 0) {\r\n		return top.getWebPath() + urlString;\r\n	}\r\n	else {\r\n		return urlString;\r\n	}\r\n}\r\n\r\n/**\r\n * displaypanel(panel)\r\n * This function accepts a panel object and displays the associated frames\r\n */\r\nfunction displayPanel(panel,errorCode) {\r\n	var urlPara = new Object();\r\n\r\n	if (panel == null || panel.access == false) {\r\n		return;\r\n	}\r\n	\r\n	displayURL = generateFullURL(panel.url);\r\n\r\n	// if no parameters defined in XML file, or URL already contains parameters\r\n	// we use directly url replacement\r\n    if (panel.parms.length == 0 || displayURL.indexOf(\"?\") >= 0) {\r\n		for (i=0; i < panel.parms.length; i++) {\r\n			paramSeparator = getParamSeparator(displayURL);\r\n			displayURL = displayURL + paramSeparator + panel.parms[i] + \"=\" + get(panel.parms[i],\"\");\r\n		}\r\n\r\n		if (errorCode != null) {\r\n			paramSeparator = getParamSeparator(displayURL);\r\n			displayURL = displayURL + paramSeparator + \"errorCode\" + \"=\" + errorCode;\r\n			errCode = errorCode;\r\n		}\r\n		else {\r\n			errCode = null;\r\n		}\r\n	}\r\n    else {\r\n    	// if parameters defined, they may contain NL characters, must use form submission\r\n		for (i=0; i < panel.parms.length; i++) {\r\n			urlPara[panel.parms[i]] = get(panel.parms[i],\"\");\r\n		}\r\n\r\n		if (errorCode != null) {\r\n			urlPara[\"errorCode\"] = errorCode;\r\n			errCode = errorCode;\r\n		}\r\n		else {\r\n			errCode = null;\r\n		}\r\n	}\r\n\r\n	setContentFrameLoaded(false);\r\n\r\n	reloadFrames();\r\n\r\n	if (panel.parms.length == 0 || displayURL.indexOf(\"?\") >= 0) {\r\n		this.CONTENTS.location.href = displayURL;\r\n	}\r\n    else {  // if parameters defined, they may contain NL characters, must use form submission\r\n		top.mccmain.submitForm(displayURL, urlPara, \"CONTENTS\");\r\n	}\r\n\r\n	currPanel = panel.name;\r\n	currGroup = panel.group;\r\n}\r\n\r\nfunction getParamSeparator(url) {\r\n	var index = url.indexOf(\"?\");\r\n\r\n	if (index == -1) {\r\n		return \"?\";\r\n	}\r\n	else {\r\n		return \"&\";\r\n	}\r\n}\r\n\r\nfunction getHelp() {\r\n	return getCurrentPanelAttribute(\"helpKey\");\r\n}\r\n\r\nfunction getFinishConfirmation(){\r\n	return '");
      // The finish confirmation sits inside single quotes in the script, so it is passed through
      // toJavaScript first.
      out.print( UIUtil.toJavaScript(dialogBean.getFinishConfirmation()) );
      out.write("';\r\n}\r\n\r\nfunction cancel() {\r\n	if (finishClicked != true) {\r\n		if (confirmDialog(\"");
      out.print( dialogBean.getCancelConfirmation() );
      out.write("\")) {\r\n			if (this.submitCancelHandler) {\r\n				submitCancelHandler();\r\n			}\r\n		}\r\n	}\r\n}\r\n\r\nfunction getCancelNLS() {\r\n	return \"");
      out.print( dialogBean.getUIResourceString("cancel") );
      out.write("\";\r\n}\r\n\r\nfunction getOkNLS() {\r\n	var retval = \"");
      out.print( dialogBean.getUIResourceString("ok") );
      out.write("\";\r\n");
 
	// When the XML names a finishButtonName, its resource string replaces the default OK label in
	// getOkNLS; a null or empty name keeps the "ok" UI resource string.
	String finishButtonName = dialogBean.getXMLValue("finishButtonName"); 
	String finishButtonNLS = null;
	if (finishButtonName != null && !finishButtonName.equals("")) {
		finishButtonNLS = dialogBean.getResourceString(finishButtonName);
		out.write("\r\n	retval = \"");
		out.print( finishButtonNLS );
		out.write("\";\r\n");
 }

      out.write("\r\n	return retval;\r\n}\r\n\r\nfunction getFinishNLS() {\r\n	var retval = \"");
      out.print( dialogBean.getUIResourceString("finish") );
      out.write("\";\r\n");
 
	// Repeats the same lookup so getFinishNLS gets the same override; the Java variables are
	// reused, and the if block writes nothing when the name is null or empty.
	finishButtonName = dialogBean.getXMLValue("finishButtonName"); 
	finishButtonNLS = null;
	if (finishButtonName != null && !finishButtonName.equals("")) {
		finishButtonNLS = dialogBean.getResourceString(finishButtonName);
		out.write("\r\n	retval = \"");
		out.print( finishButtonNLS );
		out.write("\";\r\n");
 } 

      out.write("\r\n	return retval;\r\n}\r\n\r\nfunction getNextNLS() {\r\n	return \"");
      out.print( dialogBean.getUIResourceString("next") );
      out.write("\";\r\n}\r\n\r\nfunction getPreviousNLS() {\r\n	return \"");
      out.print( dialogBean.getUIResourceString("prev") );
      out.write("\";\r\n}\r\n\r\nfunction getCancelMessage() {\r\n	return \"");
      out.print( dialogBean.getCancelConfirmation() );
      out.write("\";\r\n}\r\n\r\nfunction getValidationIncorrectDataMessage() {\r\n	return \"");
      out.print( dialogBean.getValidationIncorrectData() );
      out.write("\";\r\n}\r\n\r\nfunction getValidationMissingRequiredFieldMessage() {\r\n	return \"");
      out.print( dialogBean.getValidationMissingRequiredField() );
      out.write("\";\r\n}\r\n\r\n/**\r\n * modelToXML(rootName)\r\n * Convert our model into an XML string\r\n */\r\nfunction modelToXML(rootName) {\r\n	return convertToXML(model, rootName, \"");
      // The configured charSetEncoding is passed to convertToXML as text, so model and Xmodel
      // serialization use the same encoding.
      out.print( com.ibm.commerce.tools.common.ToolsConfiguration.getConfigString("charSetEncoding"));
      out.write("\");\r\n}\r\n\r\n/**\r\n * XmodelToXML(rootName)\r\n * Convert our Xmodel into an XML string\r\n */\r\nfunction XmodelToXML(rootName) {\r\n	return convert2XML(Xmodel, rootName, DTDname, xsdRootName, xsdFileName, \"");
      out.print( com.ibm.commerce.tools.common.ToolsConfiguration.getConfigString("charSetEncoding"));
      out.write("\");\r\n}\r\n\r\n/**\r\n * get(key, defaultValue)\r\n * Return the value of the given key from our model\r\n */\r\nfunction get(key, defaultValue) {\r\n	if (model[key] == null) {\r\n		return defaultValue;\r\n	}\r\n	return model[key];\r\n}\r\n\r\n/**\r\n * remove(key)\r\n * Remove the given key from our model\r\n */\r\nfunction remove(key) {\r\n	model[key] = null;\r\n}\r\n\r\n/**\r\n * put(key, value)\r\n * Store the given (key,value) in our model\r\n */\r\nfunction put(key, value) {\r\n	model[key] = value;\r\n}\r\n\r\n/**\r\n * Xget(key, defaultValue)\r\n * Return the value of the given key from Xmodel\r\n */\r\nfunction Xget(key, defaultValue) {\r\n	if (Xmodel[key] == null) {\r\n		return defaultValue;\r\n	}\r\n	return Xmodel[key];\r\n}\r\n\r\n/**\r\n * Xremove(key)\r\n * Remove the given key from Xmodel\r\n */\r\nfunction Xremove(key){\r\n	Xmodel[key] = null;\r\n}\r\n\r\n/**\r\n * Xput(key, value)\r\n * Store the given (key,value) in Xmodel\r\n */\r\nfunction Xput(key, value) {\r\n	Xmodel[key] = value;\r\n}\r\n\r\n/**\r\n * clearModel()\r\n * Clear data in model except XMLFile\r\n */\r\nfunction clearModel() {\r\n	var tmp_xmlfile = get(\"XMLFile\",\"\");\r\n	model = new Object();\r\n	put(\"XMLFile\",tmp_xmlfile);\r\n}\r\n\r\n/**\r\n * putDTDname(name)\r\n * Save the dtd name\r\n */\r\nfunction putDTDname(name) {\r\n	DTDname = name;\r\n}\r\n\r\n/**\r\n * putXSDnames(rootName, fileName)\r\n * Save the xsd name\r\n */\r\nfunction putXSDnames(rootName, fileName) {\r\n	xsdFileName=fileName;\r\n	xsdRootName=rootName;\r\n}\r\n\r\n/**\r\n * addURLParameter(pname, value)\r\n * Add extra URL parameter in the submit form\r\n */\r\nfunction addURLParameter(pname, value) {\r\n	if (NAVIGATION && NAVIGATION.addURLParameter) {\r\n		NAVIGATION.addURLParameter(pname, value);\r\n	}\r\n}\r\n\r\n/**\r\n * removeURLParameter(pname)\r\n * Remove URL parameter in the submit form\r\n */\r\nfunction removeURLParameter(pname) {\r\n	if (NAVIGATION && NAVIGATION.removeURLParameter) {\r\n		NAVIGATION.removeURLParameter(pname);\r\n	}\r\n}\r\n\r\n/**\r\n * reloadFrames()\r\n * Reload frames (except the content panel)\r\n */ \r\nfunction reloadFrames() {\r\n	");
      // The bean writes the body of reloadFrames straight to out, between the function's opening
      // and closing braces written around it.
      dialogBean.getJSFramesetDisplayCommands(out);
      out.write("\r\n}\r\n");
      out.write("\r\n");
      // In finish, finishClicked is set first so that cancel does nothing while finishing, and it
      // is reset if validation fails. finishAlreadyClicked blocks a second submit until the submit
      // block has run.
      out.write("\r\n\r\n/**\r\n * setPanelAccess(name,access)\r\n * this function accepts a panel name and access for that panel\r\n * and sets the access field of that panel\r\n */\r\nfunction setPanelAccess(name,access) {\r\n	if (pageArray[name] != null) {\r\n		pageArray[name].access = access;\r\n	}\r\n}\r\n\r\n/**\r\n * validatePanel()\r\n * - this function determines if the panel in the CONTENTS frame has\r\n *   a validateEntries function and executes it if it does.\r\n * - if the validateEntries was not found or was successfully executed\r\n *   it sets the validated field of the current panel to YES and returns true\r\n *   otherwise it returns false\r\n */ \r\nfunction validatePanel() {\r\n    if (this.CONTENTS.validatePanelData && this.CONTENTS.validatePanelData() == false) {\r\n		setContentFrameLoaded(true);\r\n		return false;\r\n    }\r\n    \r\n	pageArray[currPanel].validated = \"YES\";\r\n	return true;\r\n}\r\n\r\nfunction isDialog() {\r\n	return true;\r\n}\r\n\r\nfunction finish() {\r\n    finishClicked = true;\r\n    if (waitForPageToLoad == true && isContentFrameLoaded() == false) {\r\n        return;\r\n    }\r\n\r\n    savePanelData();\r\n    \r\n    if (validatePanel() == false) {\r\n        finishClicked = false;\r\n        return;\r\n    }\r\n\r\n    // An impatient user could click finish several times. Add a check to prevent this\r\n    if (!finishAlreadyClicked) {\r\n\r\n        finishAlreadyClicked = true;\r\n\r\n        // call a user defined javascript function before call to server\r\n        if (this.preSubmitHandler) {\r\n            preSubmitHandler();\r\n        }\r\n        \r\n        // trigger the progress indicator to display\r\n        setContentFrameLoaded(false);\r\n\r\n");
      // The form-submit script is written only when finishURL is set and not empty; without it,
      // finish still runs preSubmitHandler and shows the progress indicator but submits nothing.
      if ((dialogBean.getXMLValue("finishURL") != null) && (!dialogBean.getXMLValue("finishURL").equals(""))) { 
      // The Xmodel is serialized into XMLString first; the regular model is put into the XML field
      // only when that string is 40 characters or shorter, which the script's own comment treats
      // as empty.
      out.write("\r\n		window.NAVIGATION.document.forms.submitForm.XMLString.value = XmodelToXML(\"XMLString\");\r\n	    \r\n		// if the Xmodel is empty, then submit the regular model\r\n	    // length of empty model is 40 <xml ... />\r\n	    if (window.NAVIGATION.document.forms.submitForm.XMLString.value.length <= 40) {\r\n			window.NAVIGATION.document.forms.submitForm.XML.value = modelToXML(\"XML\");\r\n		}\r\n		window.NAVIGATION.document.forms.submitForm.submit();\r\n");
      }
      // This reset is written whether or not the submit block was written, so the flag is cleared
      // at the end of every finish that gets past validation.
      out.write("\r\n		finishAlreadyClicked = false;\r\n	}\r\n}\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Each element of the XML "panel" object is read below as a Hashtable of attributes.
	Vector panels  =  Util.convertToVector(dialogBean.getXMLObject("panel"));
	// A starting page given in the request overrides the default starting page
	String newStartingPage = null;
	// A missing startingPage parameter stores null in the bean, so the loop below makes the first
	// panel the starting page. With panels A and B, no parameter gives A and startingPage=B gives
	// B.
	newStartingPage = request.getParameter("startingPage");
	dialogBean.setStartingPage(newStartingPage);
	Enumeration panels_elements =  panels.elements();
	while(panels_elements.hasMoreElements()){
		Hashtable panel =  (Hashtable)panels_elements.nextElement();

		if (dialogBean.getStartingPage() == null)
		    dialogBean.setStartingPage((String)panel.get("name"));

		// Each panel becomes a script object: every scalar attribute is written as page['key'] =
		// 'value', and nested Vector or Hashtable values are left out.
		out.println( "var page = new Object();" );
		for (Enumeration e = panel.keys(); e.hasMoreElements(); ) {
			Object key = e.nextElement();
			Object o =  panel.get(key);
			if (o instanceof Vector || o instanceof Hashtable) {
				// skip it
			} else {
				String s  = (String)o;
				out.println( "page['" + key + "'] = '" + o + "';" );
			}
		}
		
      out.write("\r\n\r\npage.parms = new Array();\r\n\r\n");

		// The value must be exactly "true", since compareTo is case-sensitive; only then is every
		// request parameter name added, escaped, to page.parms.
		if ((panel.get("passAllParameters") != null) && (((String)panel.get("passAllParameters")).compareTo("true") == 0)) {
			Enumeration a = request.getParameterNames();
			while (a.hasMoreElements()) {
				String p = (String)a.nextElement();
    			out.write("\r\npage.parms[page.parms.length] = \"");
    			out.print( UIUtil.toJavaScript(p) );
    			out.write("\";\r\n");

			}
		}

		// A comma list here replaces page.parms as a whole, dropping any names added by
		// passAllParameters; for example "a,b" gives ["a","b"].
		if (panel.get("parameters") != null) {
			out.write("\r\npage.parms = \"");
			out.print( panel.get("parameters") );
			out.write("\".split(\",\");\r\n");
		}

		
      // Names are resolved as resource strings and escaped. In the script, currPanel acts as a
      // running cursor that links each new page after the previous one, and a name already in
      // pageArray is neither inserted nor relinked.
      out.write("\r\npage.nlsName      = \"");
      out.print( UIUtil.toJavaScript(dialogBean.getResourceString((String)panel.get("name"))) );
      out.write("\";\r\npage.groupNLSName = \"");
      out.print( UIUtil.toJavaScript(dialogBean.getResourceString((String)panel.get("group"))) );
      out.write("\";\r\npage.nlsTitle     = \"\";\r\npage.validated    = \"NO\";\r\npage.next         = null;\r\npage.prev         = currPanel;\r\npage.branchIndex  = null;\r\n\r\n// don't insert into pageArray if this page info already exists (wizard chaining)\r\nif (pageArray[page.name] == null) {\r\n	if (currPanel != null) {\r\n		pageArray[currPanel].next = page.name;\r\n	}\r\n	pageArray[page.name] = page;\r\n}\r\n\r\ncurrPanel = page.name;\r\n");

	}

      out.write("\r\n");
      out.write("firstPanel = \"");
      // firstPanel is the first panel's raw name; an empty panel list makes firstElement throw,
      // and the outer catch handles that.
      out.print( ((Hashtable)panels.firstElement()).get("name") );
      out.write("\";\r\n");
      out.write("currPanel = \"");
      // After the loop the starting page is always set when at least one panel exists. currPanel
      // is reset from the cursor value left by the loop to that page.
      out.print( dialogBean.getStartingPage() == null ? null : UIUtil.toJavaScript(dialogBean.getStartingPage()) );
      out.write("\";\r\n");
      // The starting page must name a panel in pageArray for this lookup to find a groupNLSName.
      out.write("currGroup = pageArray[currPanel].groupNLSName;\r\n");

		String key ="";
		String value = "";

		// Every request parameter is copied into the client model through put, with key and value
		// escaped; getParameter gives only the first value of a repeated name. These entries are
		// what get() returns when displayPanel builds panel parameters.
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
			key = (String)e.nextElement();
			value = UIUtil.toJavaScript(request.getParameter(key));
			out.println( "put(\"" + UIUtil.toJavaScript(key) + "\", \"" + value + "\");"); 
		}

		// If no starting page was requested, or parameter reloadBean is set to "TRUE",
		// read beans
		String reloadBean = request.getParameter("reloadBean");
		// Data-population code is written when no startingPage was given, or when one was given
		// and reloadBean equals "TRUE" in any letter case.
		if (newStartingPage == null ||
		    (newStartingPage != null && reloadBean != null && reloadBean.toUpperCase().equals("TRUE")) ) {
		    try {
				out.println( dialogBean.getDataPopulationCode(request) );
		    } catch (Exception e) {
				// If the bean fails to produce the code, the page writes a script line that sends
				// the browser to LoginTimeoutErrorView instead of failing the whole response.
				out.println( "document.location = \"LoginTimeoutErrorView\";" );
		    }
		}

	
      out.write("\r\n");
      out.write("\r\n\r\n</script>\r\n</head>\r\n");
 // The bean writes the frameset after the head is closed; the frames it defines are the ones the
 // script reaches as CONTENTS, NAVIGATION and TABS.
 dialogBean.getFrameset(out);
      out.write("\r\n</html>\r\n\r\n");

  } catch (Throwable t) {
      // Discards output that has not been flushed before the exception is handled; anything
      // already flushed by auto-flush has already been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
  } finally {
     while (!tagStack.empty())
       ((Tag) tagStack.pop()).release();
  	 // Runs even after the return in the catch block, so the page context is always released when
  	 // one was obtained.
  	 if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
