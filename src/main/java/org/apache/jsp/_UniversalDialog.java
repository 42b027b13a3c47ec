/*
 * Renders a configurable dialog page from a parsed XML definition, which is looked up by the
 * XMLFile request parameter. It first creates any beans the definition lists and stores them as
 * request attributes. It then writes the page head: style sheet, scripts, and client-side
 * functions that save, load, validate and submit form data, either in a local model object
 * (standalone mode) or through the parent frame (panel mode). Next it walks each enabled section
 * and element, reads initial values from bean getters by reflection, and writes the matching HTML
 * controls. While doing so it collects validators into a map that drives the generated
 * getValidationErrors function. The validators map, the includeCalendar flag that date elements
 * can switch on, and the inRow layout flag are the state shared across these steps.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.HTMLOption;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet whose single request method writes the entire dialog page; the static helper merges
 * validator lists for it.
 */
public class _UniversalDialog extends HttpJspBase {


    // Constant for header
    static final String fHeader = "";

/**
 * Set to true once _jspx_init has run; it is checked twice, once outside and once inside a lock,
 * so the init hook runs only once.
 */
private static boolean _jspx_inited = false;

/**
 * Init hook with an empty body; _jspService calls it once, before the first request is served.
 */
public final void _jspx_init() throws JspException {
}

/**
 * Appends a section or global validator list to the list stored under the empty-string key,
 * keeping order: section A [v1], then section B [v2], then global [g] gives "" -> [v1, v2, g].
 */
private static void addSharedValidators(HashMap validators, Vector vector) {
    // Each call builds a fresh Vector and copies the old and new entries into it, so the Vectors
    // taken from the XML definition are never changed by later appends.
    Vector all = new Vector();
    // This is null on the first call, when nothing has been stored under "" yet.
    Vector old = (Vector)validators.get("");
    if (old != null)
        all.addAll(old);
    all.addAll(vector);
    validators.put("", all);
}

/**
 * Handles one request. Any Throwable thrown while writing is passed to the page context's
 * exception handler, and the finally block always releases the page context, even after the early
 * returns that follow an include.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
        // Double-checked test around the lock, so requests after the first never enter the
        // synchronized block.
        if (!_jspx_inited) {
            synchronized (this) {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // The buffer of 8192 bytes with auto-flush set lets the content type be set again below,
        // while the header output is still held in the buffer.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments are servlet, request, response, no error page, no session for this page, an
        // 8192-byte buffer, and auto-flush on.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", false, 8192, true);
        // The servlet context and config are fetched here, but their results are not used.
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

        // Writes the doctype and an HTML comment block; the single-character writes that follow
        // are line breaks between page directives.
        out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
        out.write("<!--\r\n");
        out.write("//********************************************************************\r\n");
        out.write("//*-------------------------------------------------------------------\r\n");
        out.write("//* Licensed Materials - Property of IBM\r\n");
        out.write("//*\r\n");
        out.write("//* WebSphere Commerce\r\n");
        out.write("//*\r\n");
        out.write("//* (c) Copyright IBM Corp. 2004\r\n");
        out.write("//*\r\n");
        out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
        out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
        out.write("//*\r\n");
        out.write("//*--------------------------------------------------------------------->\r\n");
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write("\r\n\r\n");
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        // The charset is switched to UTF-8 before any parameter or bundle text is written.
        response.setContentType("text/html;charset=UTF-8");
        out.write('\r');
        out.write('\n');
        response.setHeader("Pragma", "No-cache");
        out.write('\r');
        out.write('\n');
        response.setDateHeader("Expires", 0);
        out.write('\r');
        out.write('\n');
        response.setHeader("Cache-Control", "no-cache");
        out.write('\r');
        out.write('\n');
        out.write("\r\n\r\n");

	
    // Request parameters are read through JSPHelper rather than directly from the request.
    JSPHelper jspHelper = new JSPHelper(request);
	String xmlFile = jspHelper.getParameter("XMLFile");
    // When present, section limits which sections are shown (see the skip test in the section
    // loop).
    String section = jspHelper.getParameter("section");
    // At most one of these two messages is acted on in the generated _init function, with the
    // finish message taking priority.
    String SubmitFinishMessage = jspHelper.getParameter("SubmitFinishMessage");
    String SubmitErrorMessage = jspHelper.getParameter("SubmitErrorMessage");
    // The section parameter is traced only when present, so the trace line is "XMLFile=x" alone or
    // "XMLFile=x&section=y".
    ECTrace.trace(16L, "UniversalDialogView", "service", "XMLFile=" + xmlFile + (section == null ? "" : "&section=" + section));
    
    // The command context is optional here; when it is absent, the server's default locale is used
    // for style sheets and bundles.
    CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	Vector beans = null;
	Vector jses = null;
	Vector sections = null;
	Vector buttons = null;
	// If XMLFile names no definition, this lookup gives null and the later get on xmlData throws,
	// which ends in the page exception handler.
	Hashtable xmlData = (Hashtable) ResourceDirectory.lookup(xmlFile);
	Locale locale = (commandContext == null) ? Locale.getDefault() : commandContext.getLocale();

	// The style sheet depends on the locale. The three common scripts are written before any
	// jsFile scripts, so page scripts can rely on them.
	out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"");
	out.print(UIUtil.getCSSFile(locale));
	out.write("\" />\r\n<script src=\"");
	out.print(UIUtil.getWebPrefix(request));
	out.write("javascript/tools/common/ConvertToXML.js\"></script>\r\n<script src=\"");
	out.print(UIUtil.getWebPrefix(request));
	out.write("javascript/tools/common/validator.js\"></script>\r\n<script src=\"");
	out.print(UIUtil.getWebPrefix(request));
	out.write("javascript/tools/common/DateUtil.js\"></script>\r\n\r\n");

    // Every setting below is read from this universalDialog table, which is the root element of
    // the definition.
    Hashtable universalDialog = (Hashtable)xmlData.get("universalDialog");
    // nls is the dialog's own bundle, named by resourceBundle. It is cast to Hashtable wherever a
    // plain key lookup is needed, and such a lookup returns null for a missing key.
    ResourceBundleProperties nls = (ResourceBundleProperties)ResourceDirectory.lookup((String)universalDialog.get("resourceBundle"), locale);
    Hashtable calendarNLS = (ResourceBundleProperties)ResourceDirectory.lookup("common.calendarNLS", locale);
    // Loaded lazily, and only the first time a button label is missing from nls; it is then reused
    // for the remaining buttons.
    Hashtable mccNLS = null;
    
    String formName = (String)universalDialog.get("formName");
    String includeCalendarString = (String)universalDialog.get("includeCalendar");
    // new Boolean(String) is true only for "true" in any case, so "TRUE" enables the calendar
    // while "yes", any other text or a missing attribute leaves it off.
    boolean includeCalendar = includeCalendarString == null ? false : (new Boolean(includeCalendarString)).booleanValue();
    String panelModeString = (String)universalDialog.get("panelMode");
    boolean panelMode = panelModeString == null ? false : (new Boolean(panelModeString)).booleanValue();
    
    // These request attributes make the definition, bundle, locale and form name available to
    // pages included later in this request.
    request.setAttribute ("UD_XML", universalDialog);
    request.setAttribute ("UD_NLS", nls);
    request.setAttribute ("UD_LOCALE", locale);
    request.setAttribute ("UD_FORM", formName);
    
    // Keys are "name.type" for element validators and "" for section and global ones; lists
    // under "" are joined in order.
    HashMap validators = new HashMap();  // validator set for each element, "" for section and global validators
    
    ECTrace.trace(16L, "UniversalDialogView", "service", "formName=" + formName);

    // Each bean entry gives an id, a class and a type; a null result means the definition lists no
    // beans.
    beans = Util.convertToVector(universalDialog.get("bean"));
    if (beans != null) {
	Hashtable beanHashTable = null;
	String beanType = null;
		for(Enumeration e = beans.elements(); e.hasMoreElements(); ) {
			beanHashTable = (Hashtable) e.nextElement();
			beanType = (String)beanHashTable.get("type");
			// A bean is created only when no request attribute with that id exists yet, so a bean
			// put there earlier in the request is kept and not replaced.
			if (request.getAttribute((String)beanHashTable.get("id")) == null) {

				// This needs a public no-argument constructor. A class that cannot be found or
				// created throws here, and the whole page then goes to the exception handler.
				Object newBeanIns = Class.forName((String)beanHashTable.get("class")).newInstance();
				ECTrace.trace(16L, "UniversalDialogView", "service", "beanIns=" + (String)beanHashTable.get("class"));
					
								
				// Smart data beans are activated with the request before they are stored, so their
				// properties are filled when element values are read from them later.
				if(newBeanIns instanceof SmartDataBean) {				
		    		ECTrace.trace(16L, "UniversalDialogView", "service", "activating smart data bean...");	
		    		DataBeanManager.activate((DataBean)newBeanIns, request);
		    		ECTrace.trace(16L, "UniversalDialogView", "service", "activated.");	
		    	}
		    	
				// Stored under its id so an element value of the form "id.property" can find the
				// bean during introspection.
				request.setAttribute((String)beanHashTable.get("id"),newBeanIns);
			}
	}
    }

  // Extra script files are written in the order they are listed, after the common scripts and
  // before the inline script block.
  jses = Util.convertToVector(universalDialog.get("jsFile"));   
   if (jses != null) {
    	for(Enumeration eJs = jses.elements(); eJs.hasMoreElements(); ) {    		
			Hashtable hashJs = (Hashtable) eJs.nextElement();  		
			out.write("          \r\n");
            out.write("          <script src=\"");
            out.print(hashJs.get("src"));
            out.write("\"></script>\r\n");

		}
    }

    out.write("  \r\n\r\n<script>\r\n\r\n");
    // getHelp and the local model object exist only in standalone mode; in panel mode, data lives
    // in the parent frame through parent.put and parent.get.
    if (!panelMode) {
    out.write("\r\n\r\nfunction getHelp() {\r\n    return \"");
    out.print(universalDialog.get("helpKey"));
    out.write("\";\r\n}\r\n\r\n// a javascript object to keep local form data, it'll be put into PARENT\r\nvar model = new Object();\r\n");
    }
    // The generated _saveFormData walks every form element, including hidden ones. It stores
    // text-like values as strings, a select-multiple as an array of selected values, a radio only
    // when it is checked, and a checkbox as a boolean, then calls an optional page-defined
    // saveFormData.
    out.write("    \r\n\r\n// save form data to TOP javascript object, so that it can be restored later\r\nfunction _saveFormData()\r\n{\r\n    var inputform = document.");
    out.print(formName);
    out.write(";\r\n    for (var i = 0; i < inputform.length; i++) {\r\n        var name = inputform.elements[i].name;\r\n        var type = inputform.elements[i].type;\r\n\r\n        // text, textarea and password fields\r\n        if (type == \"text\" || type == \"textarea\" || type == \"password\" || type == \"hidden\" ) {\r\n            saveData(name, inputform.elements[i].value);\r\n        }\r\n        // select-one\r\n        else if (type == \"select-one\") {\r\n            var selectedIndex = inputform.elements[i].selectedIndex;\r\n            if (selectedIndex > -1)\r\n                saveData(name, inputform.elements[i].options[selectedIndex].value);\r\n        }\r\n        // select-multiple\r\n        else if (type == \"select-multiple\") {\r\n            var entries = new Array();\r\n            for (var j = 0; j < inputform.elements[i].options.length; j++) {\r\n                if (inputform.elements[i].options[j].selected) {\r\n                    entries[entries.length] = inputform.elements[i].options[j].value;\r\n                }\r\n            }\r\n            saveData(name, entries);\r\n        }\r\n        // radio\r\n        else if (type == \"radio\") {\r\n            if (inputform.elements[i].checked)\r\n                saveData(name, inputform.elements[i].value);\r\n        }\r\n        // checkbox\r\n        else if (type == \"checkbox\") {\r\n            saveData(name, inputform.elements[i].checked);\r\n        }\r\n    }\r\n    \r\n    // call optional custom function to save custom data\r\n    if (this.saveFormData)\r\n        saveFormData();\r\n        \r\n    \r\n");
    // In standalone mode the collected model is pushed to the top frame so it survives reloads of
    // this page.
    if (!panelMode) {
    out.write("\r\n    top.saveModel(model);\r\n");
    }
    out.write("        \r\n    \r\n}\r\n\r\n// load form data from TOP javascript object\r\nfunction _loadFormData() \r\n{\r\n\r\n");
    // In standalone mode the model is fetched from the top frame first, so the getData calls in
    // the loop read saved values.
    if (!panelMode) {
    out.write("\r\n    model = top.getModel();\r\n");
    }
    out.write("        \r\n\r\n    var inputform = document.");
    out.print(formName);
    // Loading skips names with no saved value. A select-multiple expects the array written by the
    // save step. submitData always saves first; standalone mode then turns the model into XML in
    // the hidden field of _submitForm and posts it, while panel mode hands control to
    // parent.finish.
    out.write(";\r\n    for (var i = 0; i < inputform.length; i++) {\r\n        var name = inputform.elements[i].name;\r\n        var type = inputform.elements[i].type;\r\n        \r\n        var value = getData(name);\r\n        if (value == null)\r\n            continue;\r\n\r\n        // text, textarea and password\r\n        if (type == \"text\" || type == \"textarea\" || type == \"password\" || type == \"hidden\") {\r\n            inputform.elements[i].value = value;\r\n        }\r\n        // select-one\r\n        else if (type == \"select-one\") {\r\n            for (var j = 0; j < inputform.elements[i].options.length; j++) {\r\n                if (inputform.elements[i].options[j].value == value)\r\n                    inputform.elements[i].options[j].selected = true;\r\n            }\r\n        }\r\n        // select-multiple\r\n        else if (type == \"select-multiple\") {\r\n            for (var j = 0; j < inputform.elements[i].options.length; j++) {\r\n                inputform.elements[i].options[j].selected = false;\r\n                for (var k = 0; k < value.length; k++) {\r\n                    if (inputform.elements[i].options[j].value == value[k]) {\r\n                        inputform.elements[i].options[j].selected = true;\r\n                        break;\r\n                    }\r\n                }\r\n            }\r\n        }\r\n        // radio\r\n        else if (type == \"radio\") {\r\n            if (inputform.elements[i].value == value) {\r\n                inputform.elements[i].checked = true;\r\n            }\r\n        }\r\n        // checkbox\r\n        else if (type == \"checkbox\") {\r\n            inputform.elements[i].checked = value;\r\n        }\r\n    }\r\n    \r\n    // call optional custom function to load custom data\r\n    if (this.loadFormData)\r\n        loadFormData();\r\n}\r\n\r\n// twistie function for section titles\r\nfunction twistie(id) \r\n{\r\n    var element = document.getElementById(id);\r\n    if (element != null)\r\n        if (element.style.display == \"none\")\r\n            element.style.display = \"block\";\r\n        else\r\n            element.style.display = \"none\";\r\n}\r\n\r\n// submit data in a form\r\nfunction submitData()\r\n{\r\n    _saveFormData();\r\n");
    // Chooses the submit path: only standalone mode writes the _submitForm post (see the form
    // written after the script block).
    if (!panelMode) {
    out.write("\r\n    document._submitForm.XML.value = convertToXML(model, \"XML\");\r\n    document._submitForm.submit();\r\n");
    } else {
    out.write("\r\n    parent.finish();\r\n");
    }
    // finish saves, then submits only if validateForm finds no errors. validateForm joins the
    // messages from getValidationErrors into list items and shows them with _alert.
    out.write("\r\n    \r\n}\r\n\r\n// default finish implementation\r\nfunction finish()\r\n{\r\n    _saveFormData();        \r\n    if (validateForm()) {\r\n        submitData();\r\n    }\r\n}\r\n\r\n// default cancel implementation\r\nfunction cancelForm()\r\n{\r\n    if (top.goBack)\r\n        top.goBack();\r\n}\r\n\r\n// validation error class\r\nfunction validationError(name, code, msg) \r\n{\r\n    this.elementName = name;\r\n    this.errorCode = code;\r\n    this.errorMsg = msg;\r\n}    \r\n\r\n// default validation form implementation\r\nfunction validateForm()\r\n{\r\n     var errors = getValidationErrors();\r\n     var message = \"\";\r\n     \r\n     if (errors == null || errors.length == 0)\r\n        return true;\r\n     else {\r\n        for (i = 0; i < errors.length; i++)\r\n            message += \"<li>\" + errors[i].errorMsg ;\r\n        _alert(message);\r\n        return false;\r\n     }\r\n}\r\n\r\n\r\n// convenient function to retrive previously saved javascript data\r\nfunction getData(key, defaultValue) {\r\n");
    // Panel mode delegates to the parent frame. Standalone mode returns defaultValue when the
    // model holds null or nothing for the key.
    if (panelMode) {
    out.write("\r\n    return parent.get(key, defaultValue);\r\n");
    } else {
    out.write("\r\n    if (model[key] == null)\r\n        return defaultValue;\r\n    else\r\n        return model[key];\r\n");
    }
    out.write("\r\n}\r\n\r\n\r\n// convenient function to save data as javascript object in either parent (panel mode) or top (standalone mode)\r\nfunction saveData(key, value) {\r\n");
    // saveData writes to the same store that getData reads, so the two stay consistent in either
    // mode.
    if (panelMode) {
    out.write("\r\n    parent.put(key, value);\r\n");
    } else {
    out.write("\r\n    model[key] = value;\r\n");
    }
    // _alert uses the top frame's alertDialog when there is one, and the browser alert otherwise.
    out.write("\r\n}\r\n\r\n// popup alert\r\nfunction _alert(msg) {\r\n    if (top.alertDialog)\r\n        top.alertDialog(msg);\r\n    else\r\n        alert(msg);\r\n}\r\n\r\n");
    // In panel mode, savePanelData lets the parent frame ask this page to save its fields.
    if (panelMode) {
    out.write("\r\n\r\nfunction savePanelData() {\r\n    _saveFormData();\r\n}\r\n\r\n");
    }
    // The body's onload runs _init, which is written after the main form once the messages and
    // validators are known.
    out.write("\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"_init()\">\r\n\r\n");
    // Standalone mode only: a hidden one-field form posts to finishURL, and submitData fills its
    // XML field.
    if (!panelMode) {
    out.write("\r\n<form name=\"_submitForm\" method=\"post\" action=\"");
    out.print(universalDialog.get("finishURL"));
    out.write("\">\r\n<input type=\"hidden\" name=\"XML\" value=\"\">\r\n</form>\r\n");
    }
    out.write("\r\n\r\n\r\n");

    // Global include pages are written in order, before the main table. Each one runs with this
    // request and response and writes into the same buffered output.
    Vector includes = Util.convertToVector(universalDialog.get("include"));
    if (includes != null) {    	
        String page = null;
        Hashtable include = null;
        Enumeration eIncludes = includes.elements();
        while (eIncludes.hasMoreElements()) {
            include = (Hashtable)eIncludes.nextElement();
            page = (String)include.get("page");
            ECTrace.trace(16L, "UniversalDialogView", "service", "Include global JSP segment: " + page);
            out.write("          \r\n");
            out.write("          ");
            // After each include, if the request attribute javax.servlet.forward.seen equals
            // "true", the method returns at once and the rest of the page is not written.
            JspRuntimeLibrary.include(request, response, page + "", out, false);
            // If in forward/include, stop processing
          if ("true".equals(request.getAttribute("javax.servlet.forward.seen"))) {            
                return;
          }
        out.write("\r\n");

        }
    }

    // tableProperty is copied verbatim into the table tag as attribute text.
    out.write("\r\n\r\n<table id=\"mainTable\" ");
    out.print(universalDialog.get("tableProperty"));
    out.write(">\r\n\r\n\r\n");

    // The button bar is written only when the definition lists buttons. The 99% empty cell takes
    // the spare width, so the buttons sit at the right-hand end.
    buttons = Util.convertToVector(universalDialog.get("button"));
    if (buttons != null) {

    out.write("    \r\n<tr><td>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n<form name=\"buttonForm\" onsubmit=\"return false;\">\r\n<tr>                                                                                                \r\n  <td height=\"1\" colspan=\"10\" width=\"100%\" class=\"dottedLine\"></td>\r\n</tr>\r\n<tr>\r\n<td width=\"99%\"></td>\r\n");
    
        Hashtable buttonProperties = null;
        Enumeration eV3 = buttons.elements();
        while (eV3.hasMoreElements()) {
        buttonProperties = (Hashtable)eV3.nextElement();
        String btnName = (String)buttonProperties.get("name");
        // A button's label is looked up by its name, first in the dialog bundle and then in the
        // common bundle; if neither has it, print writes the text null.
        String btnValue = (String)((Hashtable)nls).get((String)buttonProperties.get("name"));
        if (btnValue == null) {
        	// try check common NLS
        	if (mccNLS == null) {
        		mccNLS = (ResourceBundleProperties)ResourceDirectory.lookup("common.mccNLS", locale);
        	}
        	btnValue = (String)mccNLS.get((String)buttonProperties.get("name"));
        }
    
        out.write("          \r\n");
        out.write("          <td align=\"center\">                                                                                 \r\n");
        out.write("          <button name=\"");
        out.print(btnName);
        out.write("\" onclick=\"");
        out.print(buttonProperties.get("action"));
        out.write("\">");
        out.print(btnValue);
        out.write("</button>           \r\n");
        out.write("          </td>\r\n");

        }// end of buttons loop

    out.write("\r\n</tr>\r\n<tr>                                                                                                \r\n");
    out.write("  <td height=\"1\" colspan=10 width=100% class=\"dottedLine\"></td>\r\n");
    out.write("</tr>\r\n</form>\r\n</table>\r\n\r\n</td></tr>\r\n\r\n");

    }

    // Main form. Because _saveFormData also saves hidden inputs, the redirecturl and XMLFile
    // fields become part of the saved model.
    out.write("\r\n\r\n\r\n<form name=\"");
    out.print(formName);
    out.write("\" method=\"get\" action=\"\">\r\n<input type=\"hidden\" name=\"");
    out.print("redirecturl");
    out.write("\" value=\"UniversalDialogView\">\r\n<input type=\"hidden\" name=\"XMLFile\" value=\"");
    // The definition name comes from the request, so it is HTML-escaped before it is placed in the
    // value attribute.
    out.print(UIUtil.toHTML(xmlFile));
    out.write("\">\r\n\r\n");
    
    // Page title and description are written only in standalone mode and only when set to a
    // non-empty value; both are bundle keys.
    if (!panelMode) {
    String pageTitle = (String)universalDialog.get("pageTitle");
    String pageDescription = (String)universalDialog.get("pageDescription");
    
    if ((pageTitle != null) && (pageTitle.length() != 0)) {
    out.write("\r\n<tr><td>\r\n<h1> ");
    out.print(((Hashtable)nls).get(pageTitle));
    out.write(" </h1>\r\n</td><tr>\r\n");
    }
    if ((pageDescription != null) && (pageDescription.length() != 0)) {
    out.write("\r\n<tr><td>\r\n");
    out.print(((Hashtable)nls).get(pageDescription));
    out.write("\r\n</td><tr>\r\n<tr><td>\r\n&nbsp;\r\n</td><tr>\r\n");
    }
    }

    // These working variables are declared once, outside the loops. inRow carries the open-row
    // state from one element to the next and is closed at the end of each section.
    sections = Util.convertToVector(universalDialog.get("section"));
    if (sections != null) {
        String enabled = null;
        String sectionName = null;
        String sectionTitle = null;
        String sectionDescription = null;
        Vector element = null;
        String labelStr = null;
        String name = null;
        String page = null;
        String value = null;
        String type = null;
        String property = null;
        String beanName = null;
        String dotValue = null;
        String methodName = null;
        Method method = null;
        Object elementValue = null;
    	String sameRowSpace = null;

        Hashtable hashSection = null;
        String hType = null;
    	Hashtable hashElement = null; 
    	boolean inRow = false;
    	
    	int hMaxNum = 0;
    	String hMax = null;
    	
        Enumeration eSections = sections.elements();
        while (eSections.hasMoreElements()) {
            hashSection = (Hashtable)eSections.nextElement();
            enabled = (String)hashSection.get("enabled");
            sectionName = (String)hashSection.get("name");
            sectionTitle = (String)hashSection.get("sectionTitle");
            sectionDescription = (String)hashSection.get("sectionDescription");

            // Parsed as enabled-false OR (standalone AND section given AND name differs). Example:
            // with section=general and sections general and advanced, standalone mode renders only
            // general, while panel mode renders both, with advanced hidden.
            if (((enabled != null) && (enabled.equalsIgnoreCase("false"))) || 
                (!panelMode) && (section != null) && (!sectionName.equalsIgnoreCase(section))) {
                continue;
            }
 
            // Only sections that pass the skip test are traced, and only their validators are
            // collected.
            ECTrace.trace(16L, "UniversalDialogView", "service", "Process section: " + sectionName);
            
            // if section validator is assigned 
            Vector vector = Util.convertToVector(hashSection.get("validator"));          
            // Each section's validators are added to the list under "", after those of earlier
            // sections.
            if (vector != null)    	
            	addSharedValidators(validators, vector);

			// for non-panel mode, process section title in twistie way
			// for panel mode page, display section title always in H1 style 
			if (!panelMode) {
            	// Standalone titles are links that call twistie with the section name, which
            	// toggles the display of the section table whose id is that name.
            	if (sectionTitle != null) {
            out.write("\r\n<tr><td>\r\n<a href=\"javascript:twistie('");
            out.print(sectionName);
            out.write("')\">");
            out.print(((Hashtable)nls).get(sectionTitle));
            out.write("</a>\r\n</td></tr>\r\n<tr><td>\r\n");
            }
            } else {
            	// In panel mode a non-matching section is wrapped in a hidden row, so its inputs
            	// stay in the form and still take part in save and load.
            	if ((section != null) && (!sectionName.equalsIgnoreCase(section))) {
            out.write("\r\n<tr style=\"display:none\"><td>\r\n");
            	} else {
            		if ((sectionTitle != null) && (sectionTitle.length() != 0)) {            	
            out.write("\r\n<tr><td>\r\n<h1>");
            out.print(((Hashtable)nls).get(sectionTitle));
            out.write("</h1>\r\n</td></tr>\r\n");
            		}
            		if ((sectionDescription != null) && (sectionDescription.length() != 0)) {            	
            out.write("\r\n<tr><td>\r\n");
            out.print(((Hashtable)nls).get(sectionDescription));
            out.write("\r\n</td></tr>\r\n<tr><td>\r\n\r\n");            			
            		}            		
            	}           		 
            }
            // start of a section            
            
            out.write("           \r\n \r\n<table id=\"");
            // The table id must match the twistie argument above for the title link to fold this
            // section.
            out.print(sectionName);
            out.write("\" border=\"0\" cellpadding=\"10\" cellspacing=\"0\" width=\"100%\">\r\n\r\n");
            

            // The elements are read in the order they are listed, which is the order they are
            // rendered within the section.
            element = Util.convertToVector(hashSection.get("element"));
            Enumeration eElements = element.elements();
            while (eElements.hasMoreElements()) {
                hashElement = (Hashtable)eElements.nextElement();
                type = (String)hashElement.get("type");
                property = (String)hashElement.get("property"); 
                name = (String)hashElement.get("name");                
                page = (String)hashElement.get("page");  
                labelStr = (String)hashElement.get("label");
                value = (String)hashElement.get("value");
                sameRowSpace = (String)hashElement.get("sameRowSpace");

                // An element without a type or a name writes nothing, registers no validator and
                // leaves the row state as it was.
                if (type != null && name != null) {
                	hType = type.toLowerCase();
                
                	// An empty default keeps the text null out of the control's attribute list.
                	if (property == null)
                		property = "";
                
                	// if element validator is assigned 
                	vector = Util.convertToVector(hashElement.get("validator"));          
                	// Stored under "name.type", for example "startDate.date"; a later element with
                	// the same name and type replaces the earlier validator list.
                	if (vector != null)    	
                		validators.put(name + "." + hType, vector);
                
                	// A new row table opens only when no row is open. Hidden inputs never open or
                	// close rows, so they can sit between elements that share a row.
                	if (!inRow && !hType.equals("hidden")) {
                out.write("\r\n                    <tr><td>\r\n                    <table id=\"row_");
                out.print(name);
                out.write("\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n                    <tr>\r\n");
                	}
                
                
                	// Reset for each element, so a value from an earlier element is never reused.
                	elementValue = null;
                	if (value != null) {
                		int splitAt = value.indexOf(".");
                		// A value with no dot, or one starting with a dot, makes the loop move to
                		// the next element before any control is written.
                		if (splitAt <= 0) {
                			continue;
                       	}
                		// get element value using introspection
                		try {
                			beanName = value.substring(0, splitAt);
                   			dotValue = value.substring(splitAt + 1);
                			Object beanIns = request.getAttribute(beanName);
                        	// The property's first letter is upper-cased and prefixed with "is"
                        	// for checkboxes and "get" otherwise: "promo.enabled" on a checkbox
                        	// calls isEnabled(), and "order.shipDate" on a date calls
                        	// getShipDate().
                        	methodName = new StringBuffer().append(Character.toUpperCase(dotValue.charAt(0))).append(dotValue.substring(1)).toString();
							if (hType.equals("checkbox")) {
								methodName = new StringBuffer("is").append(methodName).toString();
							} else {
								methodName = new StringBuffer("get").append(methodName).toString();
							}
                   			// Looks up a public no-argument method. Any exception (missing bean,
                   			// no such method, failing getter) is printed, and elementValue stays
                   			// null, so the control falls back to its empty default.
                   			method = beanIns.getClass().getMethod(methodName, null);
                			elementValue = method.invoke(beanIns, null);	
                   		} catch (Exception e) {
                   			System.out.println("UD - Failed to invoke bean method: " + methodName + " from " + beanName);
                		}   
                	}
                
                	ECTrace.trace(16L, "UniversalDialogView", "service", "Process element: " + name + " - " + hType + " - " + method + " - " + elementValue);
                
                	// keep the resource key, labelStr becomes the label markup
                	String labelKey = labelStr;
                	if (labelStr != null) {
                		// The label is tied to the control through for=name, and the br puts the
                		// control on the line below the label.
                		labelStr = "<label for=\"" + name + "\">" + ((Hashtable)nls).get(labelStr) + "</label> <br>";
                	} else {
                		labelStr = "";
                	}
                
                
                	// Hidden inputs take the HTML-escaped value, or an empty one when no getter
                	// value was found.
                	if (hType.equals("hidden")) {
        		
                		String valueString = null;
                		if (elementValue == null) {
                			valueString = "";
                		} else {
                			valueString = UIUtil.toHTML(elementValue.toString());
                		}
                	
                out.write("\r\n                    <input type=\"hidden\" id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" value=\"");
                out.print(valueString);
                out.write("\" ");
                out.print(property);
                out.write(" >\r\n");
					} else if (hType.equals("label")) {
						// if elementValue is null, display name
						if (elementValue == null) {
							elementValue = "";
						}
                	
                // A label element shows the translated element name followed by the getter value,
                // if there is one.
                out.write("\r\n                    <td class=\"ud\">");
                out.print(((Hashtable)nls).get(name));
                out.print(elementValue == null?"":elementValue);
                out.write("</td>\r\n");
				} else if (hType.equals("text")) {
		
                		// Text inputs escape the value for the attribute; null becomes an empty
                		// string.
                		String valueString = null;
                		if (elementValue == null) {
                			valueString = "";
                		} else {
                			valueString = UIUtil.toHTML(elementValue.toString());
                		}
                	         	           
                out.write("\r\n                    <td class=\"ud\">");
                out.print(labelStr);
                out.write("\r\n                    <input type=\"text\" id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" value=\"");
                out.print(valueString);
                out.write("\" ");
                out.print(property);
                out.write(" >\r\n                    </td>\r\n");
				} else if (hType.equals("textarea")) {
						// The textarea content is the value's string form, placed between the
						// tags; null becomes empty.
						if (elementValue == null) {
							elementValue = "";
						}						                	           
                out.write("\r\n                    <td class=\"ud\">");
                out.print(labelStr);
                out.write("\r\n                    <textarea id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" ");
                out.print(property);
                out.write(" >");
                out.print(elementValue);
                out.write("</textarea>\r\n                    </td>\r\n");
				} else if (hType.equals("button")) {
                	           
                // The button's caption comes from getJSProperty on the label key with an empty
                // default, and labelStr is not used.
                out.write("\r\n                    <td class=\"ud\">\r\n                    <input type=\"button\" class=\"button\" id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" value=\"");
                out.print(nls.getJSProperty(labelKey,""));
                out.write("\" ");
                out.print(property);
                out.write(" >\r\n                    </td>\r\n");
				} else if (hType.equals("checkbox")) {
                		// A missing value leaves the box unchecked. A non-null value must be a
                		// Boolean, because the cast below throws otherwise.
                		if (elementValue == null) {
                			elementValue = new Boolean(false);
                		} 	         	           
                out.write("\r\n                    <td class=\"ud\">\r\n                    <input type=\"checkbox\" id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" ");
                out.print(property);
                out.write(" ");
                out.print( ((Boolean)elementValue).booleanValue() ? "checked" : "");
                out.write(">");
                out.print(labelStr);
                out.write("\r\n                    </td>\r\n");
				} else if (hType.equals("checkboxgroup") && elementValue != null) {
						if (elementValue == null) {
                			elementValue = new Vector();
                		}
                	
				    	int columns = 0;
				    	// horizontalMaxNumber sets how many options go on each line, and a value
				    	// that is not a number throws. Absent or 0 puts each option on its own
				    	// line; 3 with 7 options gives lines of 3, 3 and 1.
				    	hMax = (String)hashElement.get("horizontalMaxNumber");
				    	if (hMax != null)
				    		hMaxNum = Integer.parseInt(hMax); 
				    	else
				    		hMaxNum = 0;
				    	
                out.write("                \r\n                    <td class=\"ud\">");
                out.print(labelStr);
                out.write("\r\n");
	
				    	for (Iterator o=((Collection)elementValue).iterator();o.hasNext();)	{
				    		HTMLOption option = (HTMLOption)o.next();
                out.write("\r\n                    <input type=\"checkbox\" id=\"");
                // Each option's own value is used as both the id and the name of its checkbox, so
                // each option is saved as a separate boolean.
                out.print(option.getValue());
                out.write("\" name=\"");
                out.print(option.getValue());
                out.write("\" ");
                out.print(option.isSelected() ? "checked" : "");
                out.write(">");
                out.print(option.isTextRBKey() ? ((Hashtable)nls).get(option.getText()) : option.getText());
                out.write("\r\n");
 
							if (hMaxNum == 0) {        // display all the options in a single column
                		out.println("                    <br>");

							} else {
								out.println("&nbsp;&nbsp;");
	                		    columns = columns + 1;
		                		// columns counts the options on the current line and goes back to
		                		// 0 after each break.
		                		if (columns >= hMaxNum) {
		                			columns = 0;
                		out.println("                    <br>");

		                		}
                    					
							}
						}
	                    	
				out.write("                    \r\n                    </td>\r\n");
				} else if (hType.equals("radio") && elementValue != null) {                	
						if (elementValue == null) {
                			elementValue = new Vector();
                		}	                	           
				out.write("                \r\n                    <td class=\"ud\">");
                out.print(labelStr);
                out.write("\r\n");
 
		    		
				    	for (Iterator o=((Collection)elementValue).iterator();o.hasNext();)	{
				    		HTMLOption option = (HTMLOption)o.next();
                out.write("\r\n                    <input type=\"radio\" id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" value=\"");
                out.print(UIUtil.toHTML(option.getValue()));
                out.write("\" ");
                out.print(option.isSelected() ? "checked" : "");
                out.write(" >\r\n                    ");
                out.print(option.isTextRBKey() ? ((Hashtable)nls).get(option.getText()) : option.getText());
                out.write("<br>\r\n");
 
					
						}
                			                	
				out.write("                    \r\n                    </td>\r\n");
				} else if (hType.equals("password")) {
                	
                		// Password inputs follow the text branch: escaped value, empty when null.
                		String valueString = null;
                		if (elementValue == null) {
                			valueString = "";
                		} else {
                			valueString = UIUtil.toHTML(elementValue.toString());
                		}

                		     	           
                out.write("\r\n                    <td class=\"ud\">");
                out.print(labelStr);
                out.write("\r\n                    <input type=\"password\" id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" value=\"");
                out.print(valueString);
                out.write("\" ");
                out.print(property);
                out.write(" >\r\n                    </td>\r\n");
				} else if (hType.equals("select")) {
						// A null value gives an empty select. Otherwise each HTMLOption becomes an
						// option, and its text is translated only when it is marked as a bundle
						// key.
						if (elementValue == null) {
                			elementValue = new Vector();
                		}	                	           
				out.write("                \r\n                    <td class=\"ud\">");
                out.print(labelStr);
                out.write("\r\n                    <select id=\"");
                out.print(name);
                out.write("\" name=\"");
                out.print(name);
                out.write("\" ");
                out.print(property);
                out.write(" > \r\n");
 
		    			    	
				    	for (Iterator o=((Collection)elementValue).iterator();o.hasNext();)	{
				    		HTMLOption option = (HTMLOption)o.next();
                out.write("\r\n                    <option value=\"");
                out.print(UIUtil.toHTML(option.getValue()));
                out.write("\" ");
                out.print(option.isSelected() ? "selected" : "");
                out.write(" >\r\n                    ");
                out.print(option.isTextRBKey() ? ((Hashtable)nls).get(option.getText()) : option.getText());
                out.write("\r\n");
 
						
			            }
               			                		
                out.write("\r\n                    </select>\r\n                    </td>\r\n");
				}  else if (hType.equals("date")) {              		
						// Any date element turns the calendar on for this page, even when the
						// definition did not ask for it.
						includeCalendar = true;
						java.sql.Timestamp timeStamp = null;
						java.util.Date date = null;
						// With no value, the current time is shown. A non-null value must be a
						// Timestamp, or the cast throws.
						if (elementValue == null) {
							timeStamp = new Timestamp(System.currentTimeMillis());
							date = timeStamp;
						} else {
							date = (java.sql.Timestamp) elementValue;
						}	                	                    
                		                  		           
                out.write("\r\n                    <td class=\"ud\">\r\n                    <table border=0 cellspacing=0 cellpadding=0>\r\n                          <tr>\r\n                            <td></td>\r\n                            <td>");
                out.print(calendarNLS.get("year"));
                out.write("</td>\r\n                            <td>&nbsp;</td>\r\n                            <td>");
                out.print(calendarNLS.get("month"));
                out.write("</td>\r\n                            <td>&nbsp;</td>\r\n                            <td>");
                out.print(calendarNLS.get("day"));
                out.write("</td>\r\n                            <td>&nbsp;</td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td>");
                out.print(labelStr);
                out.write("&nbsp;</td>\r\n                            <td><input type=text value=\"");
                // getYear counts from 1900 and getMonth from zero, so both are offset; a month
                // index of 0 shows as 1. getDate is the day of the month.
                out.print(date.getYear() + 1900);
                out.write("\" name=\"");
                out.print(name);
                out.write("_year\" id=\"");
                out.print(name);
                out.write("_year\" size=\"4\" maxlength=\"4\"></td>\r\n                            <td></td>\r\n                            <td><input type=text value=\"");
                out.print(date.getMonth() + 1);
                out.write("\" name=\"");
                out.print(name);
                out.write("_month\" id=\"");
                out.print(name);
                out.write("_month\" size=\"2\" maxlength=\"2\"></td>\r\n                            <td></td>\r\n                            <td><input type=text value=\"");
                out.print(date.getDate());
                out.write("\" name=\"");
                out.print(name);
                out.write("_day\" id=\"");
                out.print(name);
                // The link stores the day, month and year fields in window properties and passes
                // the icon image to showCalendar. The _year, _month and _day names are the same
                // ones the date validators read.
                out.write("_day\" size=\"2\" maxlength=\"2\"></td>\r\n                            <td></td>    <td><a href=\"javascript:window.dayField=document.");
                out.print(formName);
                out.write(".");
                out.print(name);
                out.write("_day;window.monthField=document.");
                out.print(formName);
                out.write(".");
                out.print(name);
                out.write("_month;window.yearField=document.");
                out.print(formName);
                out.write(".");
                out.print(name);
                out.write("_year;showCalendar(document.all.");
                out.print(name);
                out.write("_img)\">\r\n                            <img alt=\"\" id=\"");
                out.print(name);
                out.write("_img\" src=\"/wcs/images/tools/calendar/calendar.gif\" border=\"0\"></a></td>\r\n                          </tr>\r\n                    </table>\r\n                    </td>\r\n");
				} else if (hType.equals("custom")) {
                		// A custom element includes its page inside a cell and applies the same
                		// forward check as the global includes; without a page, nothing is written
                		// for it.
                		if (page != null) {	                                      	
                out.write("\r\n                    <td class=\"ud\">\r\n                    ");
                 // include custom element page
                            JspRuntimeLibrary.include(request, response, page + "", out, false);
                            // If in forward/include, stop processing
          if ("true".equals(request.getAttribute("javax.servlet.forward.seen"))) {
                                return;
          }
                out.write("\r\n                    </td>\r\n");

                		}
           		} else {
                                      	
                // Any other type shows only the translated element name.
                out.write("\r\n                    <td class=\"ud\">");
                out.print(((Hashtable)nls).get(name));
                out.write("</td>\r\n");
 
				}						
		
				// sameRowSpace adds a spacer cell of that width and keeps the row open. Element A
				// with 20 and element B without it gives A, a 20-wide gap, then B, and B then
				// closes the row.
				if (sameRowSpace != null) {
                out.write("\r\n                    <td width=\"");
                out.print(sameRowSpace);
                out.write("\">&nbsp;</td>\r\n");
 
					inRow = true;
    			} else if (! hType.equals("hidden")) { 
                out.write("\r\n                    </tr></table>\r\n                    </td></tr>\r\n");
 
					inRow = false;
				}
			}
            } // end of feach element   
            // If a row is still open after the last element, it is closed here so the section table
            // stays well formed.
            if (inRow) {
                out.write("\r\n                    </tr></table>\r\n                    </td></tr>\r\n");
 
                    inRow = false;
            }               
                                                      
                                                      
            // Closes the section table and the cell and row that were opened around it.
            out.write("\r\n\r\n</table>\r\n</td></tr>\r\n");
   
        }   // end of foreach section
	}
    
    // The generated _init tells the parent frame in panel mode that content has loaded, restores
    // saved data, reports a finish or error message, calls an optional init, and saves the form
    // again so the stored data matches what is shown.
    out.write("\r\n\r\n</form> \r\n\r\n\r\n</table>\r\n\r\n<script>\r\n\r\n\r\n// body onload function, display success/error message if they're returned from controller command\r\n// users can define custom finishHandler() and errorHandler() to implement their own error handling logic.\r\n// default implementation is to alert message, and in the case of success, go back to previous item in BCT\r\nfunction _init() \r\n{\r\n");
    if (panelMode) {
    out.write("    \r\n    parent.setContentFrameLoaded(true);\r\n");
    }
    out.write("\r\n    \r\n    // restore form data (if this is a re-visit of the page)    \r\n    _loadFormData();\r\n    \r\n");
 
    // The finish message takes priority. Without a page-defined finishHandler, it is shown as an
    // alert and the user is sent back.
    if (SubmitFinishMessage != null) { 
    out.write("    \r\n    if (this.finishHandler)\r\n        finishHandler(\"");
    // toJavaScript prepares the message for use inside the double-quoted script string.
    out.print(UIUtil.toJavaScript(SubmitFinishMessage));
    out.write("\");\r\n    else {\r\n        _alert(\"");
    out.print(UIUtil.toJavaScript(SubmitFinishMessage));
    out.write("\");\r\n        if (top.goBack)\r\n            top.goBack();\r\n    }\r\n");
  } else if (SubmitErrorMessage != null) { 
    out.write("    \r\n    if (this.errorHandler)\r\n        errorHandler(\"");
    out.print(UIUtil.toJavaScript(SubmitErrorMessage));
    out.write("\", \"");
    // A missing SubmitErrorStatus is passed to String.valueOf, which turns it into the text null.
    out.print(UIUtil.toJavaScript(String.valueOf(jspHelper.getParameter("SubmitErrorStatus"))));
    out.write("\");\r\n    else\r\n        _alert(\"");
    out.print(UIUtil.toJavaScript(SubmitErrorMessage));
    out.write("\");\r\n");
  }
    out.write("    \r\n\r\n    // optional custom init() function to be defined by page developers (in either included JS file or JSP segment file)\r\n    if (this.init) {\r\n        init();\r\n    }\r\n        \r\n    // save form data\r\n    _saveFormData();\r\n        \r\n}\r\n\r\n\r\n// this function checks all validators and return an array of validation errors\r\nfunction getValidationErrors() \r\n{\r\n    var errors = new Array();\r\n    \r\n");
    
    // standard validation functions --- they must be identical to name defined in xml and js file
	Vector vector = null;
	// These working variables are shared across validator keys.
	Enumeration en;	    
	Hashtable hashValidator = null;
	String elementName = null;
	String elementType = null;
	String keyTmp = null;
	StringTokenizer st = null;	
	String errorCode = null;
	String errorMsg = null;
	Vector parameter = null;
	
	// The global list is added under "" last, after any section lists stored there.
	vector = Util.convertToVector(universalDialog.get("validator"));          
    if (vector != null)    	
    	addSharedValidators(validators, vector);	
	
	// Keys are visited in HashMap order, which is not defined, so checks for different elements
	// can appear in any order; the order within each key's list is kept.
	if (!validators.isEmpty()) {
		for (Iterator iter = validators.keySet().iterator(); iter.hasNext();) {  			
  			keyTmp = (String)iter.next();
  			
	  		// A key such as "qty.text" splits into the element name and its type, while the empty
	  		// key for shared validators has no tokens.
	  		st = new StringTokenizer(keyTmp,".");
  			if (st.countTokens() == 2) {
  				elementName = st.nextToken();
  				elementType = st.nextToken();
  			}
  			
  			// Each validator in this key's list produces one guarded check in the generated
  			// script.
  			en = ((Vector)validators.get(keyTmp)).elements();
		    while (en.hasMoreElements()) {    	
		    	hashValidator = (Hashtable)en.nextElement();

				//output javascript
    out.print("    if (this." + hashValidator.get("name") + " && !" + hashValidator.get("name"));
    
				// Shared validators and custom elements are called with only their parameters.
				// Date elements get the year, month and day values, and other elements get
				// getData(name). For example, isNotEmpty on "title.text" with parameter 5 writes
				// if (this.isNotEmpty && !isNotEmpty(getData("title"),5)).
				if ((keyTmp.length() == 0) // for section validator (global def)			    
			    	|| elementType.equals("custom")) {   // for custom validation
			    	out.print("(");
			    } else {
			    	if (elementType.equals("date")) {
			    		out.print("(getData(\"" + elementName + "_year\")");
			    		out.print(", getData(\"" + elementName + "_month\")");
			    		out.print(", getData(\"" + elementName + "_day\")");
			    	} else {
			    		out.print("(getData(\"" + elementName + "\")"); 
			    	}
				}			
				        
		        // errorCode and errorMsg are read here and used in the error line below.
		        errorCode = (String)hashValidator.get("errorCode");
		        errorMsg = (String)hashValidator.get("errorMsg");
		        parameter = Util.convertToVector(hashValidator.get("parameter"));
		        // Parameter values are written verbatim as script arguments, each preceded by a
		        // comma.
		        if (parameter != null) {
		            Hashtable hashParm = null; 
		            for(Enumeration e2 = parameter.elements(); e2.hasMoreElements(); ) {
		               hashParm = (Hashtable)e2.nextElement();
		               out.print(",");
		               // output the parameter value as is
		               out.print(hashParm.get("value"));
		            }

				}
		    	// Closes the call and the if condition. The this-guard means a validator function
		    	// the page does not define is skipped instead of raising a script error.
		    	out.println(")) ");
    // The error text is the translated errorMsg key, formatted for a script string; errorCode is
    // written as given.
    out.println("        errors[errors.length] = new validationError(\"" + elementName + "\", \"" + errorCode + "\", \"" + nls.getJSProperty(errorMsg) + "\"); \n\n");
				
			}// end of while
		}//end of for

	}   

    // getValidationErrors returns an empty array when the map held no validators, and validateForm
    // treats that as success.
    out.write("\r\n\r\n    return errors;\r\n}\r\n</script>\r\n\r\n");

    // The calendar frame is added when the definition asks for it or when any date element was
    // rendered. The document click handler hides the frame again.
    if (includeCalendar) { 

    out.write("    \r\n<script for=document event=\"onclick()\">\r\n    document.all.CalFrame.style.display=\"none\";\r\n</script>\r\n\r\n<script>\r\ndocument.writeln('<iframe id=\"CalFrame\" title=\"' + top.calendarTitle + '\" marginheight=\"0\" marginwidth=\"0\" noresize frameborder=\"0\" scrolling=\"no\" src=\"/webapp/wcs/tools/servlet/Calendar\" style=\"display: none; position:absolute; width:198; height:230; z-index=100;\"></iframe>');\r\n</script>\r\n");
 }

    // Closes the body and the HTML document.
    out.write("\r\n\r\n\r\n</body>\r\n</html>\r\n");
 
    } catch (Throwable t) {
    	// On failure, any buffered output is discarded, so the error handling does not follow a
    	// partly written page.
    	if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs after normal completion, after a failure, and after the early returns that follow
        // an include.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
