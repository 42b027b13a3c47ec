/*
 * Renders an HTML search-criteria panel that runs inside a frame of a parent window. It takes a
 * request-scoped SearchDialogBean, binds it to the current request, and prints the bean's result
 * URL, breadcrumb settings, help keys, messages and script includes as JavaScript assignments on
 * the parent window. It then emits client-side functions that copy form values to and from the
 * parent (savePanelData, loadPanelData) and move the navigation frame to the result panel
 * (validatePanelData). The bean's field list is walked twice, first for hidden inputs and then for
 * visible rows, and a calendar iframe is added only when a complete calendar field was written.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.common.ui.SearchDialogBean;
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
 * Servlet page whose per-request work all happens in _jspService; the only other state is the
 * static init flag shared by every instance.
 */
public class _SearchDialogCriteria extends HttpJspBase {

  /**
   * Passed as the error-page argument of getPageContext, next to "no session", an 8192-byte buffer
   * and autoflush.
   */
  static final String fHeader = "";

  /**
   * Static, so the one-time init in _jspService runs once per loaded class rather than once per
   * instance.
   */
  private static boolean jspInited = false;

 /**
  * Empty one-time hook, called under the lock in _jspService before the first request is served.
  */
 public final void _jspx_init() throws JspException {
	
  }

  /**
   * Writes the whole page into the buffered JspWriter; any Throwable is routed to the page
   * context's exception handling, and the page context is always released in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Any tag handlers left on this stack are released in the finally block, even when rendering
    // fails.
    Stack tagStack = new java.util.Stack();
    try {
      // The unlocked check skips synchronization once init has run; the second check inside the
      // lock stops two first requests from both running _jspx_init.
      if (!jspInited) {
        synchronized(this) {
         if (!jspInited) {
           _jspx_init();
           jspInited = true;
         }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No session is requested, so this page reads all its state from the request and the bean.
      pageContext = _jspxFactory.getPageContext(this, request, response, fHeader, false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 type set above; so far only blank lines sit in the 8192-byte
      // buffer, so nothing has been committed yet.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");

    SearchDialogBean searchBean = null;
// Locks the request while looking up or creating the bean, so code sharing this request finds one
// SearchDialogBean under "searchBean" in request scope.
synchronized (request) {
			searchBean = (com.ibm.commerce.tools.common.ui.SearchDialogBean) pageContext.getAttribute("searchBean", PageContext.REQUEST_SCOPE);
			if (searchBean == null){
				try {
		    		searchBean = (com.ibm.commerce.tools.common.ui.SearchDialogBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.SearchDialogBean");
				} catch (ClassNotFoundException exc) {
		    		// Surfaces as an InstantiationException, which the outer catch hands to
		    		// handlePageException like any other failure.
		    		throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
		    		throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.common.ui.SearchDialogBean", exc);
				}
				// Stored back in request scope so later lookups in the same request reuse this
				// instance.
				pageContext.setAttribute("searchBean", searchBean, PageContext.REQUEST_SCOPE);	
			}
}
      out.write("\r\n");

	// Must run before any getter below, since every value the page prints comes from the bean.
	searchBean.setRequest(request);
	

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
      // The stylesheet is chosen from the bean's locale.
      out.print(UIUtil.getCSSFile(searchBean.getLocale()));
      out.write("\"/>\r\n");
      out.write("<script type=\"text/javascript\" src=\"");
      out.write("/wcs/javascript/tools/common/Util.js\"></script>\r\n");
      out.write("<script type=\"text/javascript\" src=\"");
      out.write("/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n");
      out.write("<script type=\"text/javascript\" src=\"");
      out.write("/wcs/javascript/tools/common/URLParser.js\"></script>\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("\r\n");
      out.write("// Search variables and functions\r\n");
      // Each value is printed inside a double-quoted JavaScript string on the parent window, where
      // the functions below and parent scripts read it; hasSetBCT and isNewTrail are printed bare
      // as booleans.
      out.write("parent.resultURL = \"");
      out.print(searchBean.getResultUrl());
      out.write("\";\r\n");
      out.write("parent.resultTargetFrame = \"");
      out.print(searchBean.getResultTargetFrame());
      out.write("\";\r\n");
      out.write("parent.resultNavigationPanelXMLFile = \"");
      out.print(searchBean.getResultNavigationPanelXMLFile());
      out.write("\";\r\n");
      out.write("parent.hasSetBCT = ");
      out.print(searchBean.hasSetBCT());
      out.write(";\r\n");
      out.write("parent.isNewTrail = ");
      out.print(searchBean.isNewTrail());
      out.write(";\r\n");
      out.write("parent.bctName = \"");
      out.print(searchBean.getBCTName());
      out.write("\";\r\n");
      out.write("parent.criteriaHelpKey = \"");
      out.print(searchBean.getCriteriaHelpKey());
      out.write("\";\r\n");
      out.write("parent.resultHelpKey = \"");
      out.print(searchBean.getResultHelpKey());
      out.write("\";\r\n");
      // Node taken as the parent's head; user scripts below are appended to it.
      out.write("var parentHead = parent.document.body.previousSibling;\r\n");
      out.write("\r\n");
      out.write("// Set the help key.\r\n");
      // An empty criteria key leaves the parent's current help key in place.
      out.write("if (parent.criteriaHelpKey != \"\") {\r\n");
      out.write("	parent.page['helpKey'] = parent.criteriaHelpKey;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("// Generates user's JS messages\r\n");

	// Each message is a Hashtable; "name" is required to print anything, and a missing
	// "resourceKey" leaves the value empty. Example: {name=msgEmpty, resourceKey=k} prints
	// parent.msgEmpty = "<text for k>";
	Vector JSMessages = searchBean.getJSMessages();
	for (int i = 0; i < JSMessages.size(); i++) {
		Hashtable JSMessage = (Hashtable)JSMessages.elementAt(i);
		String msgName = "";
		String msgValue = "";
		if (JSMessage.containsKey("resourceKey"))
			msgValue = searchBean.getResourceString((String)JSMessage.get("resourceKey"));
		if (JSMessage.containsKey("name")) {
			msgName = (String)JSMessage.get("name");
			out.println("parent." + msgName + " = \"" + msgValue + "\";");
		}
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("// Includes user's JS scripts\r\n");

	// The loop index is part of each variable name, so every script entry gets its own element
	// variable; entries without "src" are skipped, which leaves gaps in the numbering.
	Vector JSFiles = searchBean.getJSFiles();
	for (int i = 0; i < JSFiles.size(); i++) {
		Hashtable JSFile = (Hashtable)JSFiles.elementAt(i);
		if (JSFile.containsKey("src")) {
			// Each script is created in the parent document and appended only while
			// parent.userScriptLoaded is unset, so reloading this panel does not load the same
			// scripts twice.
			out.println("var userScript" + i + " = parent.document.createElement('SCRIPT');");
			out.println("userScript" + i + ".src = \"" + (String)JSFile.get("src") + "\";");
			out.println("if (!parent.userScriptLoaded) {");
			out.println("	parentHead.appendChild(userScript" + i + ");");
			out.println("}");
		}
	}

      out.write("\r\n");
      out.write("\r\n");
      // Set after the appends above, so the scripts written by this first load still run and later
      // loads skip them.
      out.write("if (!parent.userScriptLoaded) {\r\n");
      out.write("	parent.userScriptLoaded = true;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Runs on body load: the user's load hook first, then the form is refilled from the parent's
      // stored values, then the parent is told the content frame is ready.
      out.write("function init() {\r\n");
      out.write("	if (parent.userLoadPanelData) {\r\n");
      out.write("		parent.userLoadPanelData();\r\n");
      out.write("	}\r\n");
      out.write("		 \r\n");
      out.write("	loadPanelData();\r\n");
      out.write("	parent.setContentFrameLoaded(true);\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Copies every form element into the parent's store with parent.put and adds it as a URL
      // parameter on the navigation frame, then runs the user's save hook.
      out.write("function savePanelData() {\r\n");
      out.write("	for (var i = 0; i < document.searchForm.length; i++) {\r\n");
      out.write("		var name = document.searchForm.elements[i].name;\r\n");
      out.write("		var type = document.searchForm.elements[i].type;\r\n");
      out.write("\r\n");
      out.write("		// text and hidden fields\r\n");
      out.write("		if (type == \"text\" || type == \"hidden\") {\r\n");
      out.write("			parent.put(name, document.searchForm.elements[i].value);\r\n");
      out.write("			parent.NAVIGATION.addURLParameter(name, document.searchForm.elements[i].value);\r\n");
      out.write("		}\r\n");
      out.write("		// select-one\r\n");
      out.write("		else if (type == \"select-one\") {\r\n");
      out.write("			var selectedIndex = document.searchForm.elements[i].selectedIndex;\r\n");
      out.write("			if (selectedIndex > -1) {\r\n");
      out.write("				parent.put(name, document.searchForm.elements[i].options[selectedIndex].value);\r\n");
      out.write("				parent.NAVIGATION.addURLParameter(name, document.searchForm.elements[i].options[selectedIndex].value);\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("		// select-multiple\r\n");
      // Stores all selected values as one array but adds one URL parameter per selected option, so
      // two selected options give the same parameter name twice.
      out.write("		else if (type == \"select-multiple\") {\r\n");
      out.write("			var entries = new Array();\r\n");
      out.write("			for (var j = 0; j < document.searchForm.elements[i].options.length; j++) {\r\n");
      out.write("				if (document.searchForm.elements[i].options[j].selected == true) {\r\n");
      out.write("					entries[entries.length] = document.searchForm.elements[i].options[j].value;\r\n");
      out.write("					parent.NAVIGATION.addURLParameter(name, document.searchForm.elements[i].options[j].value);\r\n");
      out.write("				}\r\n");
      out.write("			}\r\n");
      out.write("			parent.put(name, entries);\r\n");
      out.write("		}\r\n");
      out.write("		// radio and checkbox\r\n");
      // Unchecked radios and checkboxes store nothing, so a stored value always comes from a
      // checked element.
      out.write("		else if (type == \"radio\" || type == \"checkbox\") {\r\n");
      out.write("			if (document.searchForm.elements[i].checked) {\r\n");
      out.write("				parent.put(name, document.searchForm.elements[i].value);\r\n");
      out.write("				parent.NAVIGATION.addURLParameter(name, document.searchForm.elements[i].value);\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("\r\n");
      out.write("	// Call user's savePanelData if available\r\n");
      out.write("	if (parent.userSavePanelData) {\r\n");
      out.write("		parent.userSavePanelData();\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Builds the result URL from the navigation frame's request URI plus XMLFile set to the
      // result panel. When a user validate hook exists, only a return of exactly true moves the
      // frame and switches the help key; without a hook the move always happens.
      out.write("function validatePanelData() {\r\n");
      out.write("	var urlParser = new URLParser(parent.NAVIGATION.document.URL);\r\n");
      out.write("	var url = urlParser.getRequestURI() + \"?XMLFile=\" + parent.resultNavigationPanelXMLFile;\r\n");
      out.write("\r\n");
      out.write("	// Call user's validatePanelData if available\r\n");
      out.write("	if (parent.userValidatePanelData) {\r\n");
      out.write("		if (parent.userValidatePanelData() == true) {\r\n");
      out.write("			parent.NAVIGATION.location = url;\r\n");
      out.write("			\r\n");
      out.write("			// Set the resultHelpkey\r\n");
      out.write("			if (parent.resultHelpKey != \"\") {\r\n");
      out.write("				parent.page['helpKey'] = parent.resultHelpKey;\r\n");
      out.write("			}\r\n");
      out.write("			\r\n");
      out.write("			return true;\r\n");
      out.write("		}\r\n");
      out.write("		else {\r\n");
      out.write("			return false;\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("	else {\r\n");
      out.write("		parent.NAVIGATION.location = url;\r\n");
      out.write("\r\n");
      out.write("		// Set the resultHelpkey\r\n");
      out.write("		if (parent.resultHelpKey != \"\") {\r\n");
      out.write("			parent.page['helpKey'] = parent.resultHelpKey;\r\n");
      out.write("		}\r\n");
      out.write("		\r\n");
      out.write("		return true;\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Reverse of savePanelData: reads each element's stored value from the parent and selects or
      // checks matching entries; hidden fields are not refilled here.
      out.write("function loadPanelData() {\r\n");
      out.write("	for (var i = 0; i < document.searchForm.length; i++) {\r\n");
      out.write("		var name = document.searchForm.elements[i].name;\r\n");
      out.write("		var type = document.searchForm.elements[i].type;\r\n");
      out.write("		// text\r\n");
      out.write("		if (type == \"text\") {\r\n");
      out.write("			var inputValue = parent.get(name);\r\n");
      out.write("			if (inputValue) {\r\n");
      out.write("				document.searchForm.elements[i].value = inputValue;\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("		// select-one\r\n");
      out.write("		else if (type == \"select-one\") {\r\n");
      out.write("			var selectedValue = parent.get(name);\r\n");
      out.write("			for (var j = 0; j < document.searchForm.elements[i].options.length; j++) {\r\n");
      // A single option is selected when its value loosely equals the stored value.
      out.write("				if (document.searchForm.elements[i].options[j].value == selectedValue) {\r\n");
      out.write("					document.searchForm.elements[i].options[j].selected = true;\r\n");
      out.write("				}\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("		// select-multiple\r\n");
      out.write("		else if (type == \"select-multiple\") {\r\n");
      out.write("			var selectedEntries = parent.get(name);\r\n");
      out.write("			for (var j = 0; j < document.searchForm.elements[i].options.length; j++) {\r\n");
      out.write("				var entry = document.searchForm.elements[i].options[j].value;\r\n");
      out.write("				if (arrayContains(selectedEntries, entry)) {\r\n");
      out.write("					document.searchForm.elements[i].options[j].selected = true;\r\n");
      out.write("				}\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("		// radio\r\n");
      out.write("		else if (type == \"radio\" || type == \"checkbox\") {\r\n");
      out.write("			var checkedValue = parent.get(name);\r\n");
      // A radio or checkbox is checked when its own value equals the value stored under its name.
      out.write("			if (document.searchForm.elements[i].value == checkedValue) {\r\n");
      out.write("				document.searchForm.elements[i].checked = true;\r\n");
      out.write("			}\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Linear scan using loose == comparison; returns true on the first match.
      out.write("function arrayContains(arrayObj, value) {\r\n");
      out.write("	if (arrayObj != null) {\r\n");
      out.write("		for (var i = 0; i < arrayObj.length; i++) {\r\n");
      out.write("			if (arrayObj[i] == value)\r\n");
      out.write("				return true;\r\n");
      out.write("		}\r\n");
      out.write("	}\r\n");
      out.write("	else\r\n");
      out.write("		return false;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Receives the field names, resolves them to form elements and stores them on window, where
      // the calendar can find the year, month and day inputs.
      out.write("function setupCalendar(year, month, day) {\r\n");
      out.write("	window.yearField = eval(\"document.searchForm.\" + year);\r\n");
      out.write("	window.monthField = eval(\"document.searchForm.\" + month);\r\n");
      out.write("	window.dayField = eval(\"document.searchForm.\" + day);\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Treats key codes 13 and 3 as Enter, preferring charCode, then which, then keyCode;
      // returning false cancels the keydown so Enter in a text field does not submit the form.
      out.write("function blockEnter(evt) {\r\n");
      out.write("    evt = (evt) ? evt : event;\r\n");
      out.write("    var charCode = (evt.charCode) ? evt.charCode :\r\n");
      out.write("        ((evt.which) ? evt.which : evt.keyCode);\r\n");
      out.write("    if (charCode == 13 || charCode == 3) {\r\n");
      out.write("        return false;\r\n");
      out.write("    } else {\r\n");
      out.write("        return true;\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"content\" onload=\"init();\">\r\n");
      out.write("<div class=\"searchTitle\">");
      out.print(searchBean.getTitle());
      out.write("</div>\r\n");
      out.write("<br>\r\n");
      out.write("<div class=\"searchDesc\">");
      out.print(searchBean.getDescription());
      out.write("</div>\r\n");
      out.write("<br><br>\r\n");
      out.write("<div class=\"searchTable\">\r\n");
      out.write("<form name=\"searchForm\" onsubmit=\"processForm()\">\r\n");
      out.write("<table border=\"0\" bordercolor=\"#0080C0\" cellpadding=\"2\" cellspacing=\"0\">\r\n");
      out.write("	<tbody>\r\n");

	String name = null;
	String type = null;
	Object objValue = null;
	// Each field is a Hashtable of string keys; the list is walked twice so every hidden input is
	// written before the first visible row.
	Vector fields = searchBean.getFields();
	// Becomes true once any complete calendar field is written, which adds the calendar iframe
	// after the form.
	boolean hasCalendar = false;

	// Handle HIDDEN fields
	for (int i = 0; i < fields.size(); i++) {
		Hashtable field = (Hashtable)fields.elementAt(i);
		objValue = null;
		// A field with no "type" or no "name" gets no hidden input.
		if (field.containsKey("type") && field.containsKey("name")) {
			type = (String)field.get("type");
			name = (String)field.get("name");
			if (type.equalsIgnoreCase("hidden")) {
				out.print("			<input type=\"hidden\" name=\"" + name + "\" ");
				// Value precedence: a literal "value", then the user bean registered under the
				// field's name when "beanMethod" is present (the key's own value is not read),
				// else an empty string.
				if (field.containsKey("value")) {
					objValue = (String)field.get("value");
				}
				else if (field.containsKey("beanMethod")) {
					objValue = (String)searchBean.getUserBean(name);
				}
				else {
					objValue = "";
				}
				out.println("value=\"" + objValue + "\">");
			}
		}
	} 

	// Handle non-HIDDEN fields
	for (int i = 0; i < fields.size(); i++) {
		Hashtable field = (Hashtable)fields.elementAt(i);
		// Becomes true only for text, select-one, select-multiple and radio, whose open tags are
		// written in the shared code below; checkbox and calendar are written by their own
		// branches.
		boolean hasSImpleField = false;
		type = null;
		name = null;
		if (field.containsKey("type")) {
			type = (String)field.get("type");
		}

		// Hidden fields were written in the first pass, and fields with no type produce no row.
		if (type != null && !type.equalsIgnoreCase("hidden")) {
			// Get name for label
			String labelFor = "";
			if (field.containsKey("name")) {
				labelFor = (String)field.get("name");
			}

			// Get label
			if (field.containsKey("resourceKey")) {
				String resourceKey = (String)field.get("resourceKey");
				out.println("		<tr>");
				// Label row across both columns, pointing at the field's name, written only when a
				// resource key is given.
				out.println("			<td colspan=\"2\" valign=\"top\" nowrap=\"nowrap\"><label for=\"" + labelFor + "\">" + searchBean.getResourceString(resourceKey) + "</label></td>");
				out.println("		</tr>");
			}

			out.println("		<tr>");
			out.println("			<td align=\"left\" valign=\"top\">");

			if (type != null) {
				hasSImpleField = true;
				if (type.equalsIgnoreCase("text"))
					out.print("				<input type=\"text\"");
				else if (type.equalsIgnoreCase("select-one"))
					out.print("				<select");
				else if (type.equalsIgnoreCase("select-multiple"))
					out.print("				<select multiple=\"multiple\"");
				else if (type.equalsIgnoreCase("radio"))
					out.print("				<input type=\"radio\"");
				else 
					hasSImpleField = false;
			}

			// Checkboxes are skipped here because each checkbox inside the field carries its own
			// name; for them name stays null.
			if (field.containsKey("name") && !type.equalsIgnoreCase("checkbox")) {
				name = (String)field.get("name");
				out.print("  id=\"" + name + "\" name=\"" + name + "\"");
			}

			// Size is not written for radio and checkbox types.
			if (field.containsKey("size") && !(type.equalsIgnoreCase("radio") || type.equalsIgnoreCase("checkbox"))) {
				String size = (String)field.get("size");
				out.print(" size=\"" + size + "\"");
			}
			
			if (field.containsKey("maxlength") && type.equalsIgnoreCase("text")) {
				String maxLength = (String)field.get("maxlength");
				out.print(" maxlength=\"" + maxLength + "\"");
			}
			
			/* Close input/select tag */
			if (hasSImpleField) {
				if (type.equalsIgnoreCase("text")) {
					// Text inputs are closed with the Enter blocker defined in the emitted script.
					out.println(" onkeydown=\"return blockEnter(event)\" />");
				}
				else if (type.equalsIgnoreCase("select-one") || type.equalsIgnoreCase("select-multiple")) {
					objValue = null;
					// The options come from the user bean under the field's name: each Hashtable
					// key becomes an option value and its mapped string the shown text, in the
					// table's enumeration order, not sorted.
					Hashtable optionValues = (Hashtable)searchBean.getUserBean(name);
					String key = null;
					String value = null;

					out.println(">");
		    		Enumeration e = optionValues.keys();
		    		while (e.hasMoreElements()) {
		    			key = (String)e.nextElement();
		    			value = (String)optionValues.get(key);
						out.println("					<option value=\"" + key + "\">" + value + "</option>");
		    		}
					out.println("				</select>");
				}
				else if (type.equalsIgnoreCase("radio")) {
					objValue = null;
					// The first radio tag was opened above with id equal to the name and is left
					// open; each pass writes a value, closes the tag and opens the next one.
					// Example with three entries: the ids are name, name1 and name2, since count
					// is 1 and then 2 when those tags are opened.
					Hashtable optionValues = (Hashtable)searchBean.getUserBean(name);
					String key = null;
					String value = null;
					int count = 0;

		    		Enumeration e = optionValues.keys();
		    		while (e.hasMoreElements()) {
		    			count++;
		    			key = (String)e.nextElement();
		    			value = (String)optionValues.get(key);
						out.print("value=\"" + key + "\"/>" + value);

						if (e.hasMoreElements()) {
							out.print("&nbsp;&nbsp;<input type=\"radio\" id=\"" + name + count + "\" name=\"" + name + "\" ");
						}
		    		}
					out.println("				</select>");
				}
			}
			else if (type != null && type.equalsIgnoreCase("checkbox")) {
				objValue = null;
				String checkboxName = null;
				String checkboxValue = null;
				String checkboxResourceKey = null;
				Hashtable checkbox = null;
				// Util.convertToVector turns the field's "checkbox" entry into a Vector; each
				// element is a Hashtable with name, value and resourceKey.
				Vector checkboxes = Util.convertToVector(field.get("checkbox"));

				out.print("				");
				for (int j = 0; j < checkboxes.size(); j++) {
					checkboxName = checkboxValue = checkboxResourceKey = null;
					checkbox  = (Hashtable)checkboxes.elementAt(j);
					if (checkbox != null) {
						if (checkbox.containsKey("name")) 
							checkboxName = (String)checkbox.get("name");
						if (checkbox.containsKey("value")) 
							checkboxValue = (String)checkbox.get("value");
						if (checkbox.containsKey("resourceKey")) 
							checkboxResourceKey = (String)checkbox.get("resourceKey");

						// The id joins the checkbox name and its index, so two checkboxes sharing
						// a name still get different ids.
						out.print("<input type=\"checkbox\" id=\"" + checkboxName + j + "\" name=\"" + checkboxName + "\" value=\"" + checkboxValue + "\"/>");
						out.print(searchBean.getResourceString(checkboxResourceKey));
						out.print("&nbsp;&nbsp;");
					}
				}
				out.println();
			}
			else if (type != null && type.equalsIgnoreCase("calendar")) {
				Hashtable yearField = null;
				Hashtable monthField = null;
				Hashtable dayField = null;

				if (field.containsKey("yearField")) {
					yearField = (Hashtable)field.get("yearField");
				}
				if (field.containsKey("monthField")) {
					monthField = (Hashtable)field.get("monthField");
				}
				if (field.containsKey("dayField")) {
					dayField = (Hashtable)field.get("dayField");
				}
				
				if (yearField != null && monthField != null && dayField != null) {
					String yearName = null;
					String monthName = null;
					String dayName = null;

					if (yearField.containsKey("name"))
						yearName = (String)yearField.get("name");
					if (monthField.containsKey("name"))
						monthName = (String)monthField.get("name");
					if (dayField.containsKey("name"))
						dayName = (String)dayField.get("name");

					if (yearName != null && monthName != null && dayName != null) {
						// The year gets size and maxlength 4, the month size 2 and maxlength 4,
						// and the day size and maxlength 2.
						out.println("				<input type=\"text\" id=\"" + yearName + "\" name=\"" + yearName + "\" size=\"4\" maxlength=\"4\"/>&nbsp;/");
						out.println("				<input type=\"text\" id=\"" + monthName + "\" name=\"" + monthName + "\" size=\"2\" maxlength=\"4\"/>&nbsp;/");
						out.println("				<input type=\"text\" id=\"" + dayName + "\" name=\"" + dayName + "\" size=\"2\" maxlength=\"2\"/>");
						// The link stores the three inputs with setupCalendar and passes the image
						// whose id is the year name plus "CalImg" to showCalendar.
						out.println("				<a href=\"javascript:setupCalendar('" + yearName + "', '" + monthName + "', '" + dayName + "'); showCalendar(document.searchForm." + yearName + "CalImg);\"><img alt=\"\" border=\"0\" id=\"" + yearName + "CalImg\" src=\"/wcs/images/tools/calendar/calendar.gif\"></a>");

						// One flag for any number of calendar fields, so the iframe below is
						// written at most once.
						hasCalendar = true;
					}
				}
			}
			out.println("			</td>");

			// Operator Box
			out.println("			<td align=\"left\" valign=\"top\">");
			
			// Second column. The select is opened and closed only when the box has a name;
			// operators without "value" are skipped, and the text falls back to the value itself.
			// Example: {value="="} gives <option value="=">=</option>.
			if (field.containsKey("operatorBox")) {
				Hashtable operatorBox = (Hashtable)field.get("operatorBox");
				Hashtable operator = null;
				Vector operators = null;

				if (operatorBox.containsKey("name")) {
					String operatorName = (String)operatorBox.get("name");
					out.println("				<select id=\"" + operatorName + "\" name=\"" + operatorName + "\">");
				}
				if (operatorBox.containsKey("operator")) {
					operators = Util.convertToVector(operatorBox.get("operator"));
					for (int k = 0; k < operators.size(); k++) {
						operator = (Hashtable)operators.elementAt(k);
						if (operator.containsKey("value")) {
							String operatorValue = (String)operator.get("value");
							out.print("					<option value=\"" + operatorValue + "\">");

							if (operator.containsKey("resourceKey")) {
								String operatorResourceKey = (String)operator.get("resourceKey");
								String operatorText = searchBean.getResourceString(operatorResourceKey);
								out.println(operatorText + "</option>");
							}
							else
								out.println(operatorValue + "</option>");
						}
					}
				}
				if (operatorBox.containsKey("name"))
					out.println("				</select>");
			}
			else {
				// A non-breaking space keeps the empty operator cell in the table layout.
				out.println("				&nbsp;");
			}

			out.println("			</td>");
			out.println("		</tr>");

			// Spacer row printed after every visible field.
			out.println("		<tr>");
			out.println("			<td colspan=\"2\" height=\"1\">&nbsp;</td>");
			out.println("		</tr>");
		}
	}

      out.write("\r\n");
      out.write("	</tbody>\r\n");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
 // Adds the calendar iframe, hidden and absolutely placed, with its title read from
 // top.calendarTitle, and hides it on any click in the document.
 if (hasCalendar) { 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("	document.writeln('<iframe id=\"CalFrame\" title=\"' + top.calendarTitle + '\" marginheight=\"0\" marginwidth=\"0\" frameborder=\"0\" scrolling=\"no\" src=\"");
      out.write("/webapp/wcs/tools/servlet/Calendar\" style=\"display: none; position: absolute; width: 198px; height: 230px; z-index: 5;\"></iframe>');\r\n");
      out.write("	document.onclick=hideCalendar;\r\n");
      out.write("</script>\r\n");
 } 
      out.write("\r\n");
      out.write("</body>\r\n");
      out.write("</html>");
    }
    catch (Throwable ex) {
      // Drops buffered output unless the buffer size is zero, so the error handling starts from a
      // clean buffer instead of a half-written page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    }
    finally {
      // Runs on success and failure alike: releases any pushed tags, then returns the page context
      // to the factory.
      while (!tagStack.empty())
        ((Tag)tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
