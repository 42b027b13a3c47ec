/*
 * Renders a store creation wizard panel as HTML, where the user picks a shared catalog or a "none"
 * entry for the new store. _jspService reads the request's CommandContext for the locale and loads
 * three resource tables. It activates a StoreCreationWizardDataBean to get the catalog profile
 * stores, and uses a cookie or request parameters to decide whether "none" is offered. It then
 * writes the page with embedded JavaScript that restores and saves the choice through the parent
 * frame's get and put functions. If "none" is not allowed and the list is empty, the page emits
 * only a script aimed at the wizard's error view.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.contract.beans.StoreCreationWizardDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Extends the container's JSP base class, which dispatches each request to _jspService.
 */
public class _SCWSharedCat extends HttpJspBase {


	static final String fHeader = "";
	/**
	 * Because this flag is static, the init check below runs once per class rather than once per
	 * instance.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public _SCWSharedCat() {
	}

	/**
	 * Builds the whole response in one pass; the outer try catches any Throwable, and finally
	 * releases the page context.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		Stack<Tag> _jspx_tagStack = new Stack<Tag>(); 


		try {
			// The flag is checked twice, the second time under a lock on this servlet instance, so
			// _jspx_init runs once even when the first requests arrive together.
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
			// The arguments mean no error page URL, no session, and an 8192-byte buffer with
			// auto-flush; the buffer is what lets the outer catch discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n");
			out.write(" \r\n");
			out.write(" \r\n");
			out.write("                          \r\n");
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
			//  wizard header
			response.setContentType("text/html;charset=UTF-8");
			out.write('\r');
			out.write('\n');
			// These three headers ask browsers and proxies not to cache the panel, and Expires is
			// set to the epoch.
			response.setHeader("Pragma", "No-cache");
			out.write('\r');
			out.write('\n');
			response.setDateHeader("Expires", 0);
			out.write('\r');
			out.write('\n');
			response.setHeader("Cache-Control", "no-cache");
			out.write('\r');
			out.write('\n');
			out.write('\r');
			out.write('\n');
			out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			//  Get the Language ID
			out.write("\r\n\r\n");
			// The CommandContext comes from a request attribute; without it the page writes only a
			// short message and no form.
			com.ibm.commerce.command.CommandContext cmdContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");


			if (cmdContext == null)
			{
				out.println("CommandContext is null");
			}
			else
			{
				String jLangId = cmdContext.getLanguageId().toString();
				Locale  mylocale = cmdContext.getLocale();


				Hashtable  shadrb;
				// Each lookup is keyed by the context locale; a null result is reported in the
				// page text, but rendering continues.
				shadrb = (Hashtable) ResourceDirectory.lookup("contract.contractRB", mylocale);
				if (shadrb == null)
				{
					out.println("Contracts resources bundle is null");
				}

				// Get untranslatable store creation wizard NLS
				Hashtable  scwrb;
				scwrb = (Hashtable) ResourceDirectory.lookup("contract.storeCreationWizardRB", mylocale);
				if (scwrb == null)
				{
					out.println("The untranslatable store creation wizard resources bundle is null");
				}

				// Get Common Logon NLS to use for the store selector panel
				Hashtable  logonnls;
				logonnls = (Hashtable) ResourceDirectory.lookup("common.logonNLS", mylocale);
				if (logonnls == null)
				{
					out.println("Common Logon resources bundle is null");
				}

				out.write("\r\n\r\n\r\n");

				out.write("\r\n");
				try
				{
					// DataBeanManager activation fills the bean from the request before
					// getCatalogProfileStores is read.
					StoreCreationWizardDataBean sharedCatEntBean = new StoreCreationWizardDataBean();
					DataBeanManager.activate(sharedCatEntBean, request);
					java.util.Vector catalogs = new java.util.Vector();
					// Each element is a String[]: index 0 is the store id, used as both the option
					// value and the description key; index 1 is the display name; index 2 is the
					// description.
					Vector catalogProfileStores= sharedCatEntBean.getCatalogProfileStores();

					// A boolean to determine if the wizard allows the user to select the null
					// shared catalog or if he must select a non null shared catalog
					boolean showNoneCatalog = true;	// defaults to true
					
					// Get the URL parameter "fromAccelerator". If equals true, the wizard is launched from the
					// Accelerator... in this case, read the "includeEmptyCatalog" parameter
					JSPHelper helper = new JSPHelper(request);
					Object valueObj = null;
					String fromAccelerator = helper.getParameter("fromAccelerator");
					// A missing parameter, or any value other than "true" in any case, takes the
					// cookie path.
					if (fromAccelerator == null || !fromAccelerator.equalsIgnoreCase("true"))
					{
						// If we don't come from the Accelerator, then get the "includeEmptyCatalog" info from 
						// the cookie
						javax.servlet.http.Cookie[] cookies = request.getCookies();

						// getCookies returns null when the request carries no cookies, and the
						// loop condition covers that case.
						for(int i=0; cookies != null && i < cookies.length; i++)
						{
							String name = cookies[i].getName();
							// without this cookie the null shared catalog stays allowed
							if(name.equalsIgnoreCase("includeEmptyCatalogCookie"))
							{
								// Retrieve the wizard's variable value
								valueObj = new Boolean(cookies[i].getValue());
								// If several cookies match, the last one wins; Boolean parses
								// "true" in any case as true and every other value as false, so a
								// cookie value of "yes" hides the "none" entry.
								showNoneCatalog = ((Boolean)valueObj).booleanValue();
							}
						}
					
					}
					else	// If we come from the Accelerator, then get the 'includeEmptyCatalog' from 
					{		// the URL's parameter.
						
						// On this path, a missing parameter or any value except "false" keeps the
						// default true, so "no" still shows "none".
						String includeEmptyCatalogBoolean = helper.getParameter("includeEmptyCatalog");
						
						// Only an explicit "false" hides the "None" shared catalog
						if (includeEmptyCatalogBoolean != null && includeEmptyCatalogBoolean.equalsIgnoreCase("false"))
							showNoneCatalog = false;
					}
					
					// Check to see if the list is empty
					if(!showNoneCatalog && catalogProfileStores.isEmpty())
					{
						// With nothing selectable, this bare exception jumps to the inner catch
						// before any HTML is written, so the page holds only the error script.
						throw new Exception();						
					}
					out.write("\r\n\r\n<html>\r\n<head>\r\n<link rel=stylesheet href=\"");
					out.print(  UIUtil.getCSSFile(mylocale) );
					// init() swaps in the no-empty-catalog instruction text when "none" is hidden.
					// It restores saved data from the parent frame or starts a blank
					// SharedCatalog, then selects the saved option and shows its description.
					// Finally it tells the parent that the content frame is loaded.
					out.write("\" type=\"text/css\">\r\n<script language=\"JavaScript\">\r\nvar sharedCatalogData = null;\r\nvar descriptionArray = new Array();\r\n\r\nfunction init() {\r\n\r\n\tif(!");
					// The Java boolean prints as the literal true or false, which makes a valid
					// JavaScript condition.
					out.print(showNoneCatalog);
					out.write("){\r\n\t\tvar instructions = '");
					// Values placed inside single-quoted JavaScript strings pass through
					// toJavaScript, while text placed in HTML passes through toHTML.
					out.print(UIUtil.toJavaScript((String) shadrb.get("noEmptyCatalogInstruction")));
					out.write("';\r\n\t\tdocument.getElementById(\"sharedCatalogInstructions\").innerText = instructions;\t\r\n\t}\r\n\r\n\tif(parent.get(\"SWCSharedCatalogData\") != null){\t\r\n\t\tsharedCatalogData = parent.get(\"SWCSharedCatalogData\");\t\r\n\t}else{\t\r\n\t\tsharedCatalogData = new SharedCatalog();\r\n\t}\r\n\tdisplay();\r\n\tinitDescriptionArray();\t\r\n\tdisplayDescription();\r\n    \tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction initDescriptionArray(){\r\n\t");

									// Get the shared catalog descriptions and initialize them in an array.
									// These descriptions will be updated depending on the shared catalog selected
									if(!catalogProfileStores.isEmpty())
									{
										String storeEntries[] = null;
										for (int i=0; i < catalogProfileStores.size(); i++)
										{
											// For an entry {"10001", "Shared A", "Sample"} this
											// writes descriptionArray["10001"] = 'Sample'.
											storeEntries = (String[]) catalogProfileStores.elementAt(i);
					
					out.write("\t\t\t\r\n\t\t\t\t\tdescriptionArray[\"");
					out.print(UIUtil.toJavaScript(storeEntries[0]));
					out.write("\"] = '");
					out.print(UIUtil.toJavaScript(storeEntries[2]));
					out.write("';\t\t\t\t\t\r\n\t\t\t\t");

										}
									}
					
					// displayDescription looks up the selected id in descriptionArray; a missing
					// entry or the string 'null' clears the description, and the "none" choice
					// shows the new-catalog text only when "none" is allowed. loadData copies the
					// chosen id, plus either the option's visible text or the resource's none
					// text, into sharedCatalogData. savePanelData then stores it in the parent
					// under SWCSharedCatalogData.
					out.write("\r\n}\r\n\r\n\r\nfunction SharedCatalog(){\r\n\tvar newObject = new Object();\t\r\n\tnewObject.sharedCatalogStoreentId = '';\r\n\tnewObject.sharedCatalog = '';\r\n\treturn newObject;\r\n}\r\n\r\n\r\nfunction display(){\r\n\tif(sharedCatalogData.sharedCatalogStoreentId != ''){\r\n\t\tdocument.sharedCatalogForm.sharedCatalogChoice.value = sharedCatalogData.sharedCatalogStoreentId;\r\n\t}\r\n}\r\n\r\n\r\nfunction displayDescription(){\r\n\tvar descriptionText = null;\r\n\tif(document.getElementById(\"sharedCatalogChoice\").value != \"none\"){\r\n\t\tif(descriptionArray.length > 0){\r\n\t\t\tdescriptionText = descriptionArray[document.getElementById(\"sharedCatalogChoice\").value];\r\n\t\t}\r\n\t\tif(descriptionText != null && descriptionText != 'null'){\r\n\t\t\tdocument.getElementById(\"sharedCatalogDesc\").innerHTML = '&nbsp;&nbsp;&nbsp;&nbsp;' + '<I>' + descriptionText + '</I>';\r\n\t\t}else{\r\n\t\t\tdocument.getElementById(\"sharedCatalogDesc\").innerHTML = '';\r\n\t\t}\r\n\t}else if(");
					out.print(showNoneCatalog);
					out.write("){\t\r\n\t\tdocument.getElementById(\"sharedCatalogDesc\").innerHTML = '&nbsp;&nbsp;&nbsp;&nbsp;' + '<I>' + '");
					out.print(UIUtil.toJavaScript((String) shadrb.get("newSharedCatalogDesc")));
					out.write("' + '</I>';\r\n\t}\r\n}\r\n\r\n\r\nfunction savePanelData() {\r\n\tloadData();\r\n     \tparent.put(\"SWCSharedCatalogData\", sharedCatalogData);\r\n}\r\n\r\n\r\nfunction loadData(){\r\n\tsharedCatalogData.sharedCatalogStoreentId = document.sharedCatalogForm.sharedCatalogChoice.value;\r\n\t\r\n\tif(document.sharedCatalogForm.sharedCatalogChoice.value != 'none'){\r\n\t\tsharedCatalogData.sharedCatalog = document.sharedCatalogForm.sharedCatalogChoice.options[document.sharedCatalogForm.sharedCatalogChoice.selectedIndex].innerText;\r\n\t}else{\r\n\t\tsharedCatalogData.sharedCatalog = '");
					out.print(UIUtil.toJavaScript((String) shadrb.get("sharedCatalogNoneText")));
					out.write("'\r\n\t}\r\n}\r\n\r\n</script>\r\n\r\n<body onload=\"init()\" class=\"content\">\r\n<h1>");
					out.print(UIUtil.toHTML((String) shadrb.get("sharedCatalogTitle")));
					out.write("</h1>\r\n\r\n<DIV id=\"sharedCatalogInstructions\")>\r\n");
					out.print(UIUtil.toHTML((String) shadrb.get("sharedCatalogInstruction")));
					out.write("\r\n</DIV>\r\n\r\n<br>");
					out.print(UIUtil.toHTML((String) shadrb.get("sharedCatalogInstruction2")));
					out.write("<br><br>\r\n<form name=\"sharedCatalogForm\" id=\"sharedCatalogForm\">\r\n<label for=\"sharedCatalogChoice\">\r\n");
					out.print(UIUtil.toHTML((String) shadrb.get("sharedCatalogChoice")));
					// The onchange handler refreshes the description area each time the choice
					// changes.
					out.write("\r\n</label><br>\r\n<select id=\"sharedCatalogChoice\" size=1 width=100% onchange=\"displayDescription();\">\r\n  ");
					//
					// First, display the NONE option on the list IF IT IS ALLOWED by the Wizard
					//
					if(showNoneCatalog)
					{
					
					// Written as selected, so "none" stays the default until display() picks a
					// saved id.
					out.write("\r\n\t<option value=\"none\" selected>");
					out.print( shadrb.get("sharedCatalogNone"));
					out.write("</option>\r\n  ");
				
				}
					out.write("\r\n\r\n\t");
					// Fill-in the select list with the shared catalogs
									if(!catalogProfileStores.isEmpty())
									{
										String storeEntries[];
										for (int i=0; i < catalogProfileStores.size(); i++)
										{
											storeEntries = (String[]) catalogProfileStores.elementAt(i);
					
					out.write("\r\n\t\t\t\t\t<option value=\"");
					// The option value is the same id used as the descriptionArray key, which is
					// how displayDescription finds the text for the chosen store.
					out.print(UIUtil.toJavaScript(storeEntries[0]));
					out.write("\">");
					out.print(UIUtil.toHTML(storeEntries[1]));
					out.write("</option>\r\n\t\t\t\t");

										}
									}
					
					out.write("\r\n</select>\r\n\r\n<br><br><br>\r\n");
					out.print(UIUtil.toHTML((String) shadrb.get("sharedCatalogDescription")));
					out.write("\r\n<br><br>\r\n<!-- The empty DIV below is used to insert dynamically the shared catalog description -->\r\n<div id=\"sharedCatalogDesc\">\r\n</div>\r\n</form>\r\n</body>\r\n</html>\r\n");

				}
				catch (Exception e)
				{
				
					// Reached by any Exception in this block, including the empty-list case;
					// anything the block already wrote stays in the buffer ahead of this script.
					out.write("\r\n\t<script language=\"JavaScript\">\r\n\t\tdocument.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n\t\r\n</script>\r\n    ");

				}
				
				out.write("\r\n\r\n");
			}

		} catch (Throwable t)
		{
			// A Throwable from anywhere, including output written by the inner catch, ends up
			// here; buffered output is discarded and the page context's exception handling takes
			// over.
			out = _jspx_out;
			// getBufferSize is nonzero for the 8192-byte buffer requested above, so partial output
			// is cleared.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally
		{
			while (!_jspx_tagStack.empty()) ((Tag)_jspx_tagStack.pop()).release();
			// Runs in finally, so the page context returns to the factory on both normal and
			// failed requests; this page pushes no tags, so the release loop above does nothing
			// here.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}

	}
}
