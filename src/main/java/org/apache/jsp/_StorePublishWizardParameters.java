/*
 * Renders one panel of a publish wizard: a form listing a store archive's parameters, shown in a
 * frame run by a parent wizard page. _jspService reads the request's command context and locale
 * and loads the localized bundle. It then writes the client scripts, and builds or reuses a
 * StorePublishParametersDataBean. Walking that bean's parameters, it emits a hidden field, text
 * box, read-only value, owner list, option list or store selector for each, according to its input
 * type. toHtml and toJsString escape parameter names, values and labels before they go into markup
 * or script literals. An SAROwnerBean shared by all rows supplies the owner and store choices.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.devtools.databeans.SAROwnerBean;
import com.ibm.commerce.tools.devtools.publish.databeans.StorePublishParametersDataBean;
import com.ibm.commerce.tools.devtools.publish.refs.ExternalRef;
import com.ibm.commerce.tools.devtools.publish.refs.ExternalRefListType;
import com.ibm.commerce.tools.devtools.publish.refs.StoreParamInputType;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/** 
	Wizard panel listing the store archive parameters for publishing.
 */
public class _StorePublishWizardParameters extends HttpJspBase
{


	final static String fHeader = "";

	/**
	 * Static flag, so the init step runs once per loaded class rather than once per request.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Does no setup work; _jspService still calls it once, guarded by the flag.
	 */
	public final void _jspx_init() throws JspException
	{
	}

	/**
	 * Escapes the five HTML-special characters so a value can sit in element text or a double- or
	 * single-quoted attribute; for example, a<b"c becomes a&lt;b&quot;c. A null input returns
	 * null, which JspWriter.print then writes as the text null.
	 */
	private static String toHtml(String s)
	{
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String toJsString(String s)
	{
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		Stack _jspx_cstack = new Stack();


		try
		{
			// The second check inside the lock keeps two concurrent first requests from both
			// running the init step.
			if (!_jspx_inited)
			{
				synchronized (this)
				{
					if (!_jspx_inited)
					{
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments give no error page URL, no session, an 8192-character buffer and
			// automatic flushing when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
// These three headers ask browsers and proxies not to reuse a stored copy, so each wizard visit
// re-renders the panel with current values.
response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
response.setDateHeader("Expires", 0);
			out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n\t\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
// The command context must be present as a request attribute. Without it, getLocale throws and the
// outer catch passes the error to the page's error handling. Its locale picks both the stylesheet
// and the language of the bundle.
CommandContext storeCmdContext = (CommandContext)(request.getAttribute("CommandContext")); 
Locale		   cmdContextLocale = storeCmdContext.getLocale();
// Text placed in HTML comes from getProperty on the Properties view. Text placed inside script
// string literals comes from getJSProperty.
ResourceBundleProperties storeNLS = (ResourceBundleProperties)ResourceDirectory.lookup("publish.storePublishNLS", cmdContextLocale);

			out.write("\r\n\r\n<html>\r\n<head>\r\n\t<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(cmdContextLocale));
			// The client scripts rely on the parent frame for get, put, setContentFrameLoaded and
			// pageArray. On load, initFields copies any value the parent already holds for each
			// field name into the form, so going back and forward keeps the user's entries.
			// setFieldValues reads the selected store id and copies each mapped property of that
			// store into the named form field.
			out.write("\" type=\"text/css\">\r\n\t<script src=\"/wcadmin/javascript/tools/common/dynamiclist.js\"></script>\r\n\t<script src=\"/wcadmin/javascript/tools/common/Util.js\"></script>\r\n\t<script src=\"/wcadmin/javascript/tools/devtools/publish/StorePublishWizard.js\"></script>\t\r\n\r\n<script>\r\n\r\nfunction storeVal(memberId, memberDN, directory, identifier, type, id){\r\n\tthis.memberId = memberId;\r\n\tthis.memberDN = memberDN;\r\n\tthis.directory = directory;\r\n\tthis.identifier = identifier;\r\n\tthis.type = type;\r\n\tthis.id = id;\r\n}\r\n\r\n\r\nfunction initFields(){\r\n\tvar paramLength = document.param.length;\r\n\tvar fieldValue;\r\n\tfor (var i=0; i < paramLength; i++){\r\n\t\tfieldValue = parent.get(document.param[i].name);\r\n\t\tif ((fieldValue != null) && (fieldValue != 'undefined')){\r\n\t\t\tdocument.param[i].value = fieldValue;\r\n\t\t}\r\n\t\t\t//alert(document.param[i].name + \": \" + document.param[i].value);\r\n\t}\r\n\r\n}\r\n\r\n\tfunction initializeState()\r\n\t{\r\n\t\t// pre-fill fields\r\n\t\tinitFields();\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\t\r\n\tfunction setFieldValues(selectElem, theStoreValues, fields)\r\n\t{\r\n\t\tvar selStoreId = selectElem.options[selectElem.selectedIndex].value;\r\n\t\tfor (var j in fields){\r\n\t\t\tdocument.param[fields[j].entity].value = theStoreValues[selStoreId][fields[j].property];\r\n\t\t}\r\n\t}\r\n\r\n\r\n</script>\r\n");
 

	// One owner bean serves every owner and store row on the page. An exception while loading the
	// organizations is swallowed, so the panel still renders.
	SAROwnerBean sarOwner = new SAROwnerBean();
	sarOwner.setCommandContext(storeCmdContext);

	try {
		sarOwner.populateAllOrgs();
	} catch (Exception ex) {
		// ignored
	}
    
    							
			out.write("\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" class=content>\r\n\r\n<H1>");
out.print( ((Properties)storeNLS).getProperty("StorePublishParamTitle") );
			out.write("</H1><BR>\r\n");
out.print( ((Properties)storeNLS).getProperty("param.storeArchive") );
			// savePanelData writes every form field back to the parent by name. It then builds the
			// summary list from the fields not marked DISPLAY="no", using the shown option text
			// for drop-downs. It also sets the shown count as paramLength on the options page URL.
			// For example, with three shown fields, Opts.jsp becomes Opts.jsp?paramLength=3.
			out.write("&nbsp;\r\n<SCRIPT>\r\n\r\n\r\n\tfunction savePanelData()\r\n\t{\r\n\r\n\tvar paramLength = document.param.length;\r\n\r\n\t// construct an array of paramInfo objects that can\r\n\t// be used to displayed the parameters and values in the following page\r\n\tvar paramInfoArray = new Array();\r\n\tvar count = 0;\r\n\tvar parameterValue = \"\";\r\n\tfor (var i=0; i < paramLength; i++){\r\n\t\tparent.put(document.param[i].name, document.param[i].value);\r\n\t \t//alert(document.param[i].name + \": \" + document.param[i].value );\r\n\t\tif ((document.param[i].getAttribute('DISPLAY') == null) || (document.param[i].getAttribute('DISPLAY') != 'no')){\r\n\t\t\tif (document.param[i].type == 'select-one'){\r\n\t\t\t\tparameterValue = document.param[i].options[document.param[i].selectedIndex].text;\r\n\t\t\t} else {\r\n\t\t\t\tparameterValue = document.param[i].value;\r\n\t\t\t}\r\n\t\t\tparamInfoArray[count] = new paramInfo(document.param[i].name, parameterValue, document.param[i].title || paramDisplayKeys[i]);\r\n\t\t\tcount ++;\r\n\t\t\t\t\t\t\r\n\t\t\t// alert(paramInfoArray[i].name + \",\" + paramInfoArray[i].value + \",\" + paramDisplayKeys[i]);\r\n\t\t}\r\n\t}\r\n\tparent.put(\"paramInfos\", paramInfoArray);\r\n\t\r\n\t// pass the number of external refs to the next JSP\r\n\t// so it can build the display\r\n\r\n\t// get the next URL\r\n\tvar nextURL = parent.pageArray['StorePublishWizardOptions'].url;\r\n\t//alertDialog(\"before: \" + nextURL);\r\n\tvar changedURL = null;\r\n\tif (nextURL != null) {\r\n\t\tchangedURL = addReplaceParam(nextURL, \"paramLength\", count); \r\n\t}\r\n\t//alertDialog(\"after: \"+ changedURL);\r\n\tparent.pageArray['StorePublishWizardOptions'].url = changedURL;\r\n\r\n\t}\r\n\t\r\n\r\nfunction addReplaceParam(theURL, paramName, paramValue){\r\n\t// create regular expression (need to find out what is valid URL)\r\n\tre = new RegExp((\"(.+)(\" + paramName + \"=)(.+)(&?.*)\"));\r\n\tpos = theURL.search(re);\r\n\t// alertDialog(pos);\r\n\tif (pos == -1){\r\n\t\t// the paramName does not exist, so add\r\n\t\t// DEFECT: putting ? assumes that there are no other parameters\r\n\t\t// check if there is already a parameter\r\n\t\tre2 = new RegExp(\"(.+)\\?(.+)=(.+)\");\r\n\t\tpos2 = theURL.search(re2);\r\n\t\tif (pos2 == -1) {\r\n\t\t\t//alertDialog(\"adding the first parameter\");\r\n\t\t\treturn (theURL + \"?\" + paramName + \"=\" + paramValue);\r\n\t\t} else {\r\n\t\t\t//alertDialog(\"adding another parameter\");\r\n\t\t\treturn (theURL + \"&\" + paramName + \"=\" + paramValue);\r\n\t\t}\r\n\t\t\r\n\t} else {\r\n\t\t// the paramName does exist, so replace\r\n\t\treturn (theURL.replace(re, (\"$1$2\" + paramValue + \"$4\")));\r\n\t}\r\n}\r\n\r\n\t\r\n\tfunction validatePanelData()\r\n\t{\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateStoreIdentifier()\r\n\t{\r\n\t\tstr = trim(document.param.storeId.value);\r\n\t\tdocument.param.storeId.value = str;\r\n\t\t\r\n\t        if (!isValidUTF8length(str , 50))\r\n\t\t        alertDialog(\"");
out.print(storeNLS.getJSProperty("alertmaxlength"));
			out.write("\");\r\n        \telse if (str == \"\")\r\n\t\t\talertDialog(\"");
out.print(storeNLS.getJSProperty("alertRequiredParamEmpty"));
			// Both validators trim the field and write the trimmed text back. They reject more
			// than 50 characters as measured by isValidUTF8length, and they reject an empty value.
			// On rejection they alert, focus the field and return false.
			out.write("\");\r\n\t\telse\r\n\t\t\treturn true;\r\n\r\n\t\tdocument.param.storeId.focus();\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\tfunction validateStoreDirectory()\r\n\t{\r\n\t\tstr = trim(document.param.storeDir.value);\r\n\t\tdocument.param.storeDir.value = str;\r\n\r\n\t        if (!isValidUTF8length(str , 50))\r\n\t        \talertDialog(\"");
out.print(storeNLS.getJSProperty("alertmaxlength"));
			out.write("\");\r\n        \telse if (str == \"\")\r\n\t\t\talertDialog(\"");
out.print(storeNLS.getJSProperty("alertDirectoryEmpty"));
			// After the validators, the script writes the archive file name held by the parent
			// next to the archive label.
			out.write("\");\r\n\t\telse\r\n\t\t\treturn true;\r\n\r\n\t\tdocument.param.storeDir.focus();\r\n\t\treturn false;\r\n\t}\r\n\r\n\r\n\r\n\tvar sarName= parent.get(\"storeArchiveFilename\");\r\n\tdocument.writeln(sarName);\r\n</SCRIPT>\r\n<FORM NAME=\"param\">\r\n");
 

StorePublishParametersDataBean bean = null;
boolean beanCreated = false;

        synchronized (pageContext)
        {
            // Scope 1 is page scope. The attribute lives only in this request's page context, so
            // the bean is normally created here.
            bean = (StorePublishParametersDataBean) pageContext.getAttribute("paramsBean", 1);
            if (bean == null)
            {
                beanCreated = true;
                try
                {
                    bean = (StorePublishParametersDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.devtools.publish.databeans.StorePublishParametersDataBean");
                } catch (ClassNotFoundException exc)
                {
                    // Both failures are raised inside the outer try, so the catch-all below hands
                    // them to handlePageException.
                    throw new InstantiationException(exc.getMessage());
                } catch (Exception exc) 
                {
                    throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.devtools.publish.databeans.StorePublishParametersDataBean", exc);
                }
                pageContext.setAttribute("paramsBean", bean, 1);
            }
        }
// a newly created bean gets the archive name from the request and is activated
if (beanCreated) {
			out.write("\r\n");
// Sets the bean's storeArchiveFilename from the request parameter sar. Activation follows, so the
// bean loads that archive's parameters only after it knows the file name.
JspRuntimeLibrary.introspecthelper(pageContext.findAttribute("paramsBean"), "storeArchiveFilename", request.getParameter("sar"), request, "sar", false);
			out.write("\r\n\t");
DataBeanManager.activate(bean, request);
			out.write("\r\n");
}
			// Sized to the parameter count and filled by index i for visible rows only, so hidden
			// parameters leave their slot undefined. savePanelData falls back to it when a field
			// has no title.
			out.write("\r\n<script>\r\nvar paramDisplayKeys = new Array(");
out.print(bean.getLength());
			out.write(");\r\n</script>\r\n");
// With zero parameters, no table is drawn; a single instruction line replaces it.
if (bean.getLength() != 0) {
			out.write("\r\n");
out.print( ((Properties)storeNLS).getProperty("paramInstr1") );
			out.write(" <BR>\r\n");
out.print( ((Properties)storeNLS).getProperty("paramInstr2") );
			out.write(" <BR><BR>\r\n<table class=\"list\" width=\"90%\" cellpadding=\"4\">\r\n\r\n<TR class=\"list_roles\">\r\n\r\n<TH class=\"list_header\" id=\"col1\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
out.print( ((Properties)storeNLS).getProperty("param.param") );
			out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TH>\r\n\r\n<TH width=\"20%\" class=\"list_header\" id=\"col2\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
out.print( ((Properties)storeNLS).getProperty("param.value") );
			out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TH>\r\n<TH width=\"65%\" class=\"list_header\" id=\"col3\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
out.print( ((Properties)storeNLS).getProperty("archive.Desc") );
			out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TH>\r\n\r\n</TR>\r\n\r\n");

// Toggled before each visible row, so rows alternate list_row2, list_row1, list_row2. Hidden
// parameters do not advance it.
int rowstyle = 1;

ExternalRef storeParamListElement = null;
String siteDisplayName = "";
String entityDescription = "";

boolean wroteStoreValuesScript = false;
for(int i = 0; i < bean.getLength(); i++){ 
	// get the parameter
	storeParamListElement = bean.getStoreParamListElementAt(i);
	// A hidden parameter gets no table row. Its DISPLAY="no" mark makes savePanelData save it to
	// the parent but leave it out of the summary list.
	if (storeParamListElement.getInputType() == StoreParamInputType.HIDDEN){
			out.write("\r\n<INPUT TYPE=\"HIDDEN\" NAME=\"");
out.print(toHtml(storeParamListElement.getEntityName()));
			out.write("\" VALUE=\"");
out.print(toHtml(storeParamListElement.getEntityValue()));
			out.write("\" DISPLAY=\"no\" >\t\r\n\t");
} else {
rowstyle = ((rowstyle == 1) ? 2 : 1);
siteDisplayName = bean.getEntityDisplayName(storeParamListElement);
entityDescription = bean.getEntityDescription(storeParamListElement);
			out.write("\r\n<TR class=list_row");
out.print(rowstyle);
			out.write(">\r\n<TD class=\"list_info1\" align=\"left\" id=\"row");
out.print(i);
			out.write("_1\" headers=\"col1\" >\r\n\r\n<nobr>&nbsp;<label for=\"storeParam");
out.print(i);
			out.write("\">");
out.print(toHtml(siteDisplayName));
			out.write("</label>&nbsp;</nobr>\r\n<script>\r\n\tparamDisplayKeys[");
out.print(i);
			out.write("] = \"");
out.print(toJsString(siteDisplayName));
			out.write("\";\r\n</script>\r\n</TD>\r\n<TD class=\"list_info1\" align=\"left\" headers=\"col2\" id=\"row");
out.print(i);
			out.write("_2\">\r\n");
// The id storeParam plus i matches the label's for attribute. The TITLE gives savePanelData the
// display name for the summary.
if (storeParamListElement.getInputType() == StoreParamInputType.TEXT){ 
			out.write("\r\n<INPUT NAME=\"");
out.print(toHtml(storeParamListElement.getEntityName()));
			out.write("\" VALUE=\"");
out.print(toHtml(storeParamListElement.getEntityValue()));
			out.write("\" SIZE=\"35\" id=\"storeParam");
out.print(i);
			out.write("\" TITLE=\"");
out.print(toHtml(siteDisplayName));
			out.write("\">\r\n");
} else if (storeParamListElement.getInputType() == StoreParamInputType.READONLY){
			out.write("\r\n<nobr>&nbsp;");
out.print(toHtml(storeParamListElement.getEntityValue()));
			out.write("&nbsp;</nobr>\r\n<INPUT TYPE=\"HIDDEN\" NAME=\"");
out.print(toHtml(storeParamListElement.getEntityName()));
			out.write("\" VALUE=\"");
out.print(toHtml(storeParamListElement.getEntityValue()));
			out.write("\" >\r\n");
} else if (storeParamListElement.getInputType() == StoreParamInputType.MEMBER){
	
	// The owner bean is shared by all rows, so its mode is reset to 0 for each owner parameter
	// before any override. The override needs the first list entry's display key to be exactly
	// mode. Its value key is then matched ignoring case: ou gives 1, all gives 2, and anything
	// else keeps 0.
	ExternalRefListType elt = (ExternalRefListType) storeParamListElement;
	
	// default mode
	sarOwner.setMode(0);
	// check to see if parameter defined to force specific page layout
	if (elt.size() > 0 && ((elt.elementAt(0)).getDisplayKey()).equals("mode")) {
		String modeParam = elt.elementAt(0).getValueKey();
		if (modeParam.equalsIgnoreCase("ou")) {
			// override default to force only OU sar users shown
			sarOwner.setMode(1);
		} else if (modeParam.equalsIgnoreCase("all")) {
			// override default to force all SAR users shown
			sarOwner.setMode(2);
		} 
	}			
	
			out.write(" \r\n<SELECT name=\"");
out.print(toHtml(storeParamListElement.getEntityName()));
			out.write("\" size=\"1\" style=\"width: 250px;\" id=\"storeParam");
out.print(i);
			out.write("\" TITLE=\"");
out.print(toHtml(siteDisplayName));
			out.write("\">\r\n");
  // The owner bean writes the option elements itself, given the parameter's current value.
  sarOwner.printOwnerSelection(out, storeParamListElement.getEntityValue());
			out.write("\r\n</SELECT>\r\n");
} else if (storeParamListElement.getInputType() == StoreParamInputType.LIST){
	ExternalRefListType elt = (ExternalRefListType) storeParamListElement;
			out.write("\r\n<SELECT name=\"");
out.print(toHtml(elt.getEntityName()));
			out.write("\" size=\"1\" style=\"width: 250px;\" id=\"storeParam");
out.print(i);
			out.write("\" TITLE=\"");
out.print(toHtml(siteDisplayName));
			out.write("\">\r\n");
	// Each option label is looked up in the bean's properties by its display key, falling back to
	// the key itself. For example, a key absent from the bundle appears as the key text. An option
	// is marked selected when its value key equals the parameter's current value.
	Properties resourceBundle = bean.getProperties();
String selected = "";
			String hookKey = "";
			String hookValue = "";
			// iterate over the values for this drop-down
			for(int j=0; j < elt.size(); j++){
				
				hookKey = elt.elementAt(j).getDisplayKey();		
				hookValue = resourceBundle.getProperty(hookKey, hookKey);
				if(elt.getEntityValue().equals(elt.elementAt(j).getValueKey())) {
					selected = "selected=\"selected\"";
				} else {
					selected = "";
				}
	
			out.write("\r\n\t\t<OPTION value=\"");
out.print(toHtml(elt.elementAt(j).getValueKey()));
			out.write("\" ");
out.print(selected);
			out.write(">");
out.print(toHtml(hookValue));
			out.write("</OPTION>\r\n");
} // end of j loop
			out.write("\r\n</SELECT>\r\n");
} else if(storeParamListElement.getInputType() == StoreParamInputType.STORE){
	// write the script only once
	if (!wroteStoreValuesScript) { 
		// The storeValues script object is written once, before the first store selector, and
		// every later store selector on the page reads it. The wroteStoreValuesScript flag
		// prevents a second copy.
		sarOwner.populateStoreValues();
			out.write("\r\n<script>\r\n");
 sarOwner.printStoreValues("storeValues", out); 
			out.write("\r\n</script>\t\r\n");
 wroteStoreValuesScript = true;
	}
	ExternalRefListType elt = (ExternalRefListType) storeParamListElement;
			out.write("\r\n<SELECT name=\"");
out.print(toHtml(elt.getEntityName()));
			out.write("\" size=\"1\" TITLE=\"");
out.print(toHtml(siteDisplayName));
			out.write("\" id=\"storeParam");
out.print(i);
			out.write("\" style=\"width: 250px;\" onchange=\"javascript:setFieldValues(this, storeValues, window['");
// The name sits inside a script literal within an HTML attribute. It is escaped for JavaScript
// first, then for HTML, because the browser decodes the attribute's entities before running the
// handler.
out.print(toHtml(toJsString(elt.getEntityName())));
			out.write("_fields'] )\">\t\t\r\n");
 sarOwner.printStoreSelection(out, elt.getEntityValue()); 
			// Defines a per-selector mapping named after the entity plus _fields. Each entry pairs
			// a form field name, the value key, with a store property, the display key, and
			// setFieldValues uses these pairs when the selection changes.
			out.write("\r\n</SELECT>\r\n<script>\r\n\twindow[\"");
out.print(toJsString(elt.getEntityName()));
			out.write("_fields\"] = new Array(");
out.print(elt.size());
			out.write(");\r\n");
for(int j=0; j < elt.size(); j++){ 
			out.write("\r\n\twindow[\"");
out.print(toJsString(elt.getEntityName()));
			out.write("_fields\"][");
out.print(j);
			out.write("] = {entity:\"");
out.print(toJsString(elt.elementAt(j).getValueKey()));
			out.write("\", property:\"");
out.print(toJsString(elt.elementAt(j).getDisplayKey()));
			out.write("\"} ;\r\n");
 } 
			out.write("\t\r\n</script>\r\n");
 // One empty hidden field is written per mapped value key, marked DISPLAY="no" so the summary
 // skips it. The fields must exist before the static call below writes into them.
 for(int j=0; j < elt.size(); j++){ 
			out.write("\r\n<INPUT TYPE=\"HIDDEN\" NAME=\"");
out.print(toHtml(elt.elementAt(j).getValueKey()));
			out.write("\" VALUE=\"\" DISPLAY=\"no\">\r\n");
 } 
			// Fills the hidden fields for the store already selected when the page renders,
			// instead of waiting for the first change event.
			out.write("\r\n<script>\r\n\t// statically call set fields\r\n\tsetFieldValues(document.param[\"");
out.print(toJsString(elt.getEntityName()));
			out.write("\"], storeValues, window[\"");
out.print(toJsString(elt.getEntityName()));
			out.write("_fields\"]);\r\n</script>\r\n");
} else {
			// Any input type not handled above gets a placeholder in the value cell. The row, its
			// label and its description are still written.
			out.write("\r\n<I>Not yet supported</I>\r\n");
}
			out.write("\r\n</TD>\r\n<TD class=\"list_info1\" align=\"left\" id=\"row");
out.print(i);
			out.write("_3\" headers=\"col3\" >\r\n\r\n<!--nobr-->");
out.print(toHtml(entityDescription));
			out.write("<!--/nobr-->\r\n\r\n</TD>\r\n</TR>\r\n");
} // 	else condition on HIDDEN type parameter
 } 
			out.write(" \r\n\r\n</TABLE>\r\n");
 } else { 
			out.write("\r\n");
out.print( ((Properties)storeNLS).getProperty("paramInstr3") );
			out.write(" <BR>\r\n");
 } 
			out.write("\r\n</FORM>\r\n</BODY>\r\n</HTML>");
		}
		catch (Throwable t)
		{
			// Discards any partly written page before the error handling runs, so the error output
			// does not follow half a form.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
			return;
		}
		finally {
			// Releases any tag handlers left on the stack, then returns the page context to the
			// factory. This runs on success and on error.
			while (!_jspx_cstack.empty())
			((Tag) _jspx_cstack.pop()).release();
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
