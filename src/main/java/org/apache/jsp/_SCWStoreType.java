/*
 * Renders one HTML panel of a store creation wizard, in which the user picks a store type from a
 * drop-down list. The service method first checks for a CommandContext and looks up three resource
 * tables for the request locale. It then collects the requested store types, from request
 * parameters when fromAccelerator is true and otherwise from numbered cookies, and passes them to
 * StoreCreationWizardDataBean.getProfileStores. The returned rows drive either an error page that
 * disables the wizard's Next button, or a form whose embedded script keeps the selection in the
 * parent frame under SWCStoreTypeData.
 */
package org.apache.jsp;

import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspException;

public class _SCWStoreType extends HttpJspBase {

    public _SCWStoreType( ) {
    }

    static final String fHeader = "";
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
	    javax.servlet.jsp.JspFactory _jspxFactory = null;
	    javax.servlet.jsp.PageContext pageContext = null;
	    javax.servlet.ServletContext application = null;
	    javax.servlet.ServletConfig config = null;
	    JspWriter out = null;
	    Stack toReleaseTags = new Stack();


	try {
		// The flag is static but the lock is on this instance, so _jspx_init runs once, when the
		// first request finds the flag false.
		if ( _jspx_inited == false ) {
			synchronized( this ) {
				if ( _jspx_inited == false ) {
					_jspx_init();
					_jspx_inited = true;
				}
			}
		}
		_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
		response.setContentType( "text/html;charset=ISO-8859-1" );
		// The arguments are an empty error page URL, no session, an 8192-character buffer and
		// automatic flushing.
		pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
		application = pageContext.getServletContext();
		config = pageContext.getServletConfig();
		out = pageContext.getOut();


	out.write("\r\n\r\n \r\n \r\n                          \r\n");
	out.write("\r\n");
	out.write(" \r\n");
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

	/*
		Set headers to prevent caching
	*/
	response.setHeader("Pragma","No-cache");

	out.write("\r\n");

	response.setDateHeader("Expires", 0);

	out.write("\r\n");

	response.setHeader("Cache-Control","no-cache");

	out.write("\r\n");
	out.write("\r\n");
	out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
	out.write("\r\n\r\n");

	// NLS support
	com.ibm.commerce.command.CommandContext panelContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
	// Returning here still runs the outer finally block, so the page context is released even on
	// this path.
	if ( panelContext == null ) {
		out.println("CommandContext is null");
		return;
	}
	panelContext.getLanguageId().toString();
	Locale panelLocale = panelContext.getLocale();

	Hashtable panelResourceBundle = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.contractRB", panelLocale);
	// A missing table only prints a note, and rendering carries on, because the next two lookups
	// are independent of it.
	if (panelResourceBundle == null) {
		out.println("Contracts resources bundle is null");
	}

	Hashtable panelResourceBundleNonLocalizable = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.storeCreationWizardRB", panelLocale);
	if (panelResourceBundleNonLocalizable == null) {
		out.println("The untranslatable store creation wizard resources bundle is null");
	}

	Hashtable panelResourceBundleCommon = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("common.logonNLS", panelLocale);
	if (panelResourceBundleCommon == null) {
		out.println("Common Logon resources bundle is null");
	}

	out.write("\r\n\r\n\r\n");
	out.write("\r\n");

	try {
		com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean storecreationwiazrd = new com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean();
		com.ibm.commerce.beans.DataBeanManager.activate(storecreationwiazrd, request);
		
		// This default is sent to getProfileStores only when neither the request nor the cookies
		// supply any store type.
		String[] inputStoreTypes = {"RPS"};

        Vector inputStoreTypesVector = new Vector();
		// get parameters from request url or cookies
		JSPHelper panelHelper = new JSPHelper(request);
		String storeTypeCookiesExist = null;

		String fromAccelerator = panelHelper.getParameter("fromAccelerator");
		// The comparison ignores case, so "TRUE" also selects the request parameters, while a
		// missing value or any other value selects the cookie path.
		if (fromAccelerator == null || !fromAccelerator.equalsIgnoreCase("true")) {
			Cookie[] cookies = request.getCookies();
			int cookieSize = 0;
			// Only the first cookie named storetypeSize, matched without regard to case, is used
			// as the count.
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equalsIgnoreCase("storetypeSize")) {
					storeTypeCookiesExist = cookies[i].getValue();
					break;
				}
			}
				
			if (storeTypeCookiesExist != null) {
				// The count is capped at the number of cookies: storetypeSize=3 with five cookies
				// reads storetype0 to storetype2, while storetypeSize=10 with four cookies reads
				// only storetype0 to storetype3. A non-numeric value throws NumberFormatException,
				// which the catch around the panel body handles.
				cookieSize = Math.min(new Integer(storeTypeCookiesExist), cookies.length);
				for (int i = 0; i < cookieSize; i++) {
					for (int m = 0; m < cookies.length; m++) {
						// An index with no matching cookie is skipped, and for each index only the
						// first matching cookie is taken.
						if (cookies[m].getName().equalsIgnoreCase("storetype" + i)) {
							inputStoreTypesVector.addElement(cookies[m].getValue());
							break;
						}
					}
				}
			}
		} else {
				// Values of storetype are added first and then values of storetype2, in request
				// order, with duplicates kept.
				String[] storeTypes = panelHelper.getParameterValues("storetype");
			if (storeTypes != null) {
				for (int i=0; i<storeTypes.length; i++) {
					inputStoreTypesVector.addElement(storeTypes[i]);
				}
			}

			storeTypes = panelHelper.getParameterValues("storetype2");
			if (storeTypes != null) {	
				for (int i=0; i<storeTypes.length; i++) {
					inputStoreTypesVector.addElement(storeTypes[i]);
				}
			}
		}


		// An empty vector leaves inputStoreTypes as the one-element default.
		if (inputStoreTypesVector.size() > 0) {
 	        inputStoreTypes = new String[inputStoreTypesVector.size()];
  	        inputStoreTypesVector.copyInto(inputStoreTypes);
		} 
    				
    	Vector storeDesc = new Vector();
    	storeDesc = storecreationwiazrd.getProfileStores(inputStoreTypes);
    				
		// a single entry of all zeros means no usable store type was found
		boolean oldFile = false;
		// A single row of "0", "0", "0" sets oldFile and empties the list, so the error branch
		// shows noStoreTypeForDefaultLanguageError instead of
		// configurationMissingStoreTypeErrorMessage.
		if (storeDesc.size() == 1) {
			String [] store = (String[]) storeDesc.elementAt(0);
			 if (store != null) {
				if (store[0].equals("0") && store[1].equals("0") && 					store[2].equals("0")) {
					oldFile = true;
					storeDesc.removeAllElements();
				}
			 }
		} 				

	
	out.write("\r\n\r\n<html>\r\n\r\n");

	// no store types: show an error message and disable the Next button
	if (storeDesc.isEmpty()) {

	out.write("\r\n<head>\r\n<link rel=stylesheet href=\"");
	out.print(UIUtil.getCSSFile(panelLocale));
	// The script polls once, one second after load, for the NextButton in the parent NAVIGATION
	// frame. validatePanelData here always returns false, so the wizard cannot move past this
	// panel.
	out.write("\" type=\"text/css\">\r\n\t<script language=\"JavaScript\">\r\n\tfunction disableNextButton () {\r\n\t\tif (parent.NAVIGATION) {\r\n\t\t\tvar nextButton = parent.NAVIGATION.document.getElementsByName(\"NextButton\")[0];\r\n\t\t\tif (nextButton) {\r\n\t\t\t\tnextButton.disabled = \"true\";\r\n\t\t\t\tclearTimeout (buttonCheckTimeout);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tfunction errorInit () {\r\n\t\tbuttonCheckTimeout = setTimeout (\"disableNextButton()\", 1000);\r\n\t\tif (parent.setContentFrameLoaded) {\r\n\t\t\tparent.setContentFrameLoaded(true);\r\n\t\t}\t\r\n\t}\r\n\t\r\n\tfunction validatePanelData () {\r\n\t\tdisableNextButton();\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\t\r\n</script>\r\n\t</head>\r\n\t<body onload=\"errorInit()\" class=\"content\">\r\n\t      <center>\r\n\t      <br><br>\r\n\t      <h1>\r\n\t      ");
// oldFile can only be true when getProfileStores returned the single all-zero row.
if (oldFile) {
	out.write("\r\n\t      \t");
	out.print(UIUtil.toHTML((String)panelResourceBundle.get("noStoreTypeForDefaultLanguageError")));
	out.write("\r\n\t      ");
} else {
	out.write("\r\n\t      \t");
	out.print(UIUtil.toHTML((String)panelResourceBundle.get("configurationMissingStoreTypeErrorMessage")));
	out.write("\r\n\t      ");
}
	out.write("\r\n\t      </h1>\r\n\t      </center>\r\n\t      <br>\r\n\t</body>\r\n");
	} else {
	out.write("\r\n<head>\r\n<link rel=stylesheet href=\"");
	out.print(UIUtil.getCSSFile(panelLocale));
	out.write("\" type=\"text/css\">\r\n\t<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\t<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/URLParser.js\">\r\n</script>\r\n\t<script language=\"JavaScript\">\r\n\r\n\tvar storeTypeData = null;\r\n\tvar descriptionArray = new Array();\r\n\r\n\tfunction init() {\r\n\t\tif(parent.get(\"SWCStoreTypeData\") != null){\t\r\n\t\t\tstoreTypeData = parent.get(\"SWCStoreTypeData\");\t\r\n\t\t}else{\t\r\n\t\t\tstoreTypeData = new StoreType();\r\n\t\t}\r\n\t\tdisplay();\r\n\t\tinitDescriptionArray();\t\r\n\t\tdisplayDescription();\r\n\t    \tparent.setContentFrameLoaded(true);\r\n\t}\r\n\r\n\tfunction initDescriptionArray(){\r\n\t\t");
		// Each row is read as a String array: element 0 is the option value and the description
		// key, element 1 is the visible label, and element 2 is the description text.
		if (!storeDesc.isEmpty()) {
			for (int i=0; i < storeDesc.size(); i++) {		
				String[] storeDescArray = (String[])storeDesc.elementAt(i);
	out.write("\r\n\t\t\t\t\t\tdescriptionArray[\"");
	// Both key and text are escaped with toJavaScript because they are placed inside double-quoted
	// script strings.
	out.print(UIUtil.toJavaScript(storeDescArray[0]));
	out.write("\"] = \"");
	out.print(UIUtil.toJavaScript(storeDescArray[2]));
	out.write("\";\r\n\t\t\t\t\t");
			}
		} 
	// The script restores a saved choice from the parent frame on load. loadData copies the
	// selected value and label back into storeTypeData, and validatePanelData rejects the
	// placeholder value specifyStoreType.
	out.write("\r\n\t}\r\n\r\n\tfunction StoreType(){\r\n\t\tvar newObject = new Object();\r\n\t\tnewObject.storeTypeStoreentId = '';\t\r\n\t\tnewObject.storeType = '';\r\n\t\treturn newObject;\r\n\t}\r\n\r\n\tfunction display(){\r\n\t\tif(storeTypeData.storeTypeStoreentId != ''){\r\n\t\t\tdocument.SWCStoreTypeForm.storeTypeChoice.value = storeTypeData.storeTypeStoreentId;\r\n\t\t}\r\n\t}\r\n\r\n\tfunction displayDescription(){\r\n\t\tvar descriptionText =  null;\r\n\t\tif(descriptionArray.length > 0){\r\n\t\t\tdescriptionText = descriptionArray[document.getElementById(\"storeTypeChoice\").value];\r\n\t\t}\r\n\t\tif(descriptionText != null && descriptionText != 'null' && document.getElementById(\"storeTypeChoice\").value != 'specifyStoreType'){\r\n\t\t\tdocument.getElementById(\"storeTypeDesc\").innerHTML = '&nbsp;&nbsp;&nbsp;&nbsp;' + '<I>' + descriptionText + '</I>';\r\n\t\t}else{\r\n\t\t\tdocument.getElementById(\"storeTypeDesc\").innerHTML = '';\r\n\t\t}\r\n\t}\r\n\r\n\tfunction savePanelData() {\r\n\t\tloadData();\r\n\t     \tparent.put(\"SWCStoreTypeData\", storeTypeData);\r\n\t}\r\n\r\n\tfunction loadData(){\r\n\t\tstoreTypeData.storeTypeStoreentId = document.SWCStoreTypeForm.storeTypeChoice.value;\r\n\t\tstoreTypeData.storeType = document.SWCStoreTypeForm.storeTypeChoice.options[document.SWCStoreTypeForm.storeTypeChoice.selectedIndex].innerText;\r\n\t}\r\n\r\n\tfunction validatePanelData(){\r\n\t     if(document.SWCStoreTypeForm.storeTypeChoice.value == 'specifyStoreType'){     \r\n\t     \t\talertDialog(\"");
	out.print(UIUtil.toJavaScript((String)panelResourceBundle.get("storeTypeRequired")));
	out.write("\");\r\n\t     \t\tdocument.SWCStoreTypeForm.storeTypeChoice.focus();\r\n\t     \t\treturn false;\r\n\t     } \r\n\t     return true;\r\n\t}\r\n\t\r\n</script>\r\n\t</head>\r\n\t<body onload=\"init()\" class=\"content\">\r\n\t\t<h1>");
	out.print(UIUtil.toHTML((String)panelResourceBundle.get("storeTypeTitle")));
	out.write("</h1>\r\n\t\t<form name=\"SWCStoreTypeForm\" id=\"SWCStoreTypeForm\">\r\n\r\n\t\t<label for=\"storeTypeChoice\">\r\n\t\t");
	out.print(UIUtil.toHTML((String)panelResourceBundle.get("storeTypeInstruction")));
	out.write("<br><br>\r\n\t\t");
	out.print(UIUtil.toHTML((String)panelResourceBundle.get("storeTypeChoice")));
	out.write("<br>\r\n\t\t</label>\r\n\t\t<select id=\"storeTypeChoice\" size=1 width=100% onchange=\"displayDescription();\">\r\n\t\t<option value=\"specifyStoreType\" selected>");
	// Unlike the other resource strings, this label is printed without HTML escaping.
	out.print(panelResourceBundle.get("GeneralPleaseSpecify"));
	out.write("</option>\r\n\t\t");
	 	
		if (!storeDesc.isEmpty()) {			
			for (int i=0; i < storeDesc.size(); i++) {		
				String[] storeDescArray = (String[])storeDesc.elementAt(i);

				// With exactly one row, that option is also marked selected, so it takes
				// precedence over the placeholder and validation passes without any user choice.
				if (storeDesc.size() == 1) { 
	out.write("\r\n\t\t\t\t\t\t<option value=\"");
	// The option value is escaped with toJavaScript rather than toHTML, so it matches the keys
	// written into descriptionArray.
	out.print(UIUtil.toJavaScript(storeDescArray[0]));
	out.write("\" selected>");
	out.print(UIUtil.toHTML(storeDescArray[1]));
	out.write("</option>\r\n\t\t\t\t\t");
		 		} else {
	out.write("\r\n\t\t\t\t\t\t<option value=\"");
	out.print(UIUtil.toJavaScript(storeDescArray[0]));
	out.write("\">");
	out.print(UIUtil.toHTML(storeDescArray[1]));
	out.write("</option>\r\n\t\t\t\t\t");
 		 		}
			}
		}		
	out.write("\r\n\t\t</select>\r\n\r\n\t\t<br><br><br>\r\n\t\t");
	out.print(UIUtil.toHTML((String)panelResourceBundle.get("storeTypeDescription")));
	// displayDescription fills the empty storeTypeDesc element on load and on every change of the
	// select.
	out.write("<br><br>\r\n\r\n \t\t<!-- The empty DIV below is used to insert dynamically the store type description -->\r\n\t\t<div id=\"storeTypeDesc\">\r\n\t\t</div>\r\n\t\t</form>\r\n\t</body>\r\n");
}
	out.write("\r\n\r\n</html>\r\n");
} catch (Exception e) {
	// Any Exception from the panel body, including failures in the data bean, is answered with a
	// script that assigns the SCWErrorView path to document.URL, in place of the rest of the page.
	out.write("\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n\t\r\n</script>\r\n    ");
}
	out.write("\r\n");
        } catch( Throwable t ) {
            // Clearing drops only output still held in the buffer; anything already flushed by
            // automatic flushing stays sent before handlePageException runs.
            if( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            while(!toReleaseTags.empty() ) {
                ((javax.servlet.jsp.tagext.Tag)toReleaseTags.pop()).release();
            }
            // The finally block releases the page context on every path, including the early
            // return when CommandContext is missing.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
        }
    }
}
