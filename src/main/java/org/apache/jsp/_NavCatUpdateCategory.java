/*
 * Renders the edit form for one catalog category: it reads catalogId and catgroupId from the
 * request, loads that category and its per-language descriptions, and writes an HTML page whose
 * embedded script holds one description object per language the store supports. All work happens
 * in one pass of the service method in output order, so each lookup must come before the markup
 * that prints its result. The store's language is moved to index 0 of the language array, and that
 * index order is shared by the script's vLanguages array, the language drop-down options and the
 * vLangDesc list. The browser-side script keeps edits in vLanguages, validates them and passes
 * them to the parent frame's submitFunction under the command name
 * NavCatCategoryUpdateControllerCmd.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.LanguageDescriptionDataBean;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatUpdateCategory extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Static, so the one-time init guard in _jspService is shared by every instance of this class
     * in the JVM.
     */
    private static boolean _jspx_inited = false;

    /**
     * Called once, under the guard in _jspService, before the first request is served; it has no
     * work of its own here.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds the whole response in order: cache headers, server-side lookups, the script block
     * with per-language data, then the form table; any Throwable is routed to the page context's
     * error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object session = null;
        Object page = this;
        Object exception = null;
        JspWriter out = null;
        _NavCatUpdateCategory _jspx_ee_page = this;

        // Tags popped from this stack are released in the finally block, so release happens
        // whether the page finishes or fails.
        Stack _jspx_resourceStack = new Stack();
        try {
            // Double-checked guard: the unsynchronized test skips locking on later requests, and
            // the second test inside the lock stops two first requests from both running
            // _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            ((ServletResponse) response).setContentType("text/html;charset=ISO-8859-1");
            // No session is requested, and output goes through an 8192-character buffer with
            // autoflush on, so once more than that is written earlier output has been sent and the
            // catch block can only clear what is still buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Northwind\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Northwind Inc. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            ((ServletResponse) response).setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

	// The command context must already be stored on the request under the attribute name
	// CommandContext; it supplies the locale, the store and the user's language used throughout
	// the page.
	CommandContext commandContext = (CommandContext)((ServletRequest)request).getAttribute("CommandContext");
	// Resource bundle for the catalog tool in the user's locale; every label, title and alert text
	// on the page is read from it by key.
	Hashtable rbTemp = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
	
	JSPHelper jspHelper = new JSPHelper(request);
	// Both ids come straight from the request; catgroupId selects the category to load and both
	// are echoed into the script's submit object.
	String catalogId  = jspHelper.getParameter("catalogId");
	String catgroupId = jspHelper.getParameter("catgroupId");

	//Get all defined languages
	Integer vLangId[] = commandContext.getStore().getSupportedLanguageIds(); 

	// Get the current language Id of this environment
	Integer iLangId = commandContext.getStore().getLanguageIdInEJBType();

	// Filled in the same order as vLangId by the description loop, so element i is the display
	// text for the option with value vLangId[i].
	Vector vLangDesc = new Vector();
	// Reorder the languageId list setting current language first
	for (int i=0; i<vLangId.length; i++)
	{
		// Swaps the store's language into slot 0; e.g. supported ids [-2, -1, -3] with store
		// language -1 become [-1, -2, -3]. If the store language is not in the list nothing moves,
		// and if it is already first the swap is a no-op.
		if (vLangId[i].intValue() == iLangId.intValue())
		{
			// Overwriting slot i with slot 0 before slot 0 is set is what makes this a swap; the
			// comparison already proved vLangId[i] equals iLangId.
			vLangId[i] = vLangId[0];
			vLangId[0] = iLangId;
		}
	}
	
	// The category is located by the catgroupId request value; the bean is reused below to read
	// each language's description and the category identifier.
	CatalogGroupAccessBean CatalogGroupBean = new CatalogGroupAccessBean();
	CatalogGroupBean.setInitKey_catalogGroupReferenceNumber(catgroupId);
	CatalogGroupDescriptionAccessBean CatalogGroupDescriptionBean;
	// Loads the category's data into the bean; any exception it raises, such as for an unknown id,
	// leaves the try block and goes to handlePageException, so no page body is written after this
	// point.
	CatalogGroupBean.refreshCopyHelper();
	
              // From here on output is the page head; the title text is HTML-escaped because it
              // comes from the resource bundle.
              out.write("\r\n\r\n<TITLE>");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceUpdateCategory_Title")));
              out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
              out.print(UIUtil.getCSSFile(commandContext.getLocale()));
              // Opens the script block; selectedLanguageIndex 0 makes the first option, which is
              // the store's language after the reorder, the one shown on load.
              out.write("\" type=\"text/css\">\r\n \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT> \r\n\r\n<SCRIPT>\r\n\tvar selectedLanguageIndex = 0;\r\n\tvar vLanguages = new Array();\r\n\r\n");

		// One pass per language writes both the display name into vLangDesc and a vLanguages[i]
		// entry, keeping both in the same index order as vLangId.
		for (int i=0; i< vLangId.length; i++)
		{
			LanguageDescriptionDataBean  langDescDataBean = new LanguageDescriptionDataBean();
			// The bean is keyed by the language being listed and by the session's language id;
			// activation through DataBeanManager fills it before the description is read.
			langDescDataBean.setDataBeanKeyDescriptionLanguageId(vLangId[i].toString());
			langDescDataBean.setDataBeanKeyLanguageId(commandContext.getLanguageId().toString());
			DataBeanManager.activate(langDescDataBean, commandContext);
			// The cast reads the description through the access bean type; the added element is
			// later printed as the option text at the same index.
			vLangDesc.addElement(((LanguageDescriptionAccessBean)langDescDataBean).getDescription());
				
			try
			{
				// Fetches the category's description in language vLangId[i]; if this throws, the
				// catch writes only a bare descriptionObject so every index still has an entry.
				CatalogGroupDescriptionBean= CatalogGroupBean.getDescription(vLangId[i]);															
		
              // Each text value goes through UIUtil.toJavaScript before it is placed inside the
              // quoted script strings.
              out.write("\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("] = new descriptionObject(\"");
              out.print(vLangId[i]);
              out.write("\") ;\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("].name             = \"");
              out.print(UIUtil.toJavaScript(CatalogGroupDescriptionBean.getName()));
              out.write("\";\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("].shortDescription = \"");
              out.print(UIUtil.toJavaScript(CatalogGroupDescriptionBean.getShortDescription()));
              out.write("\";\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("].longDescription  = \"");
              out.print(UIUtil.toJavaScript(CatalogGroupDescriptionBean.getLongDescription()));
              out.write("\";\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("].thumbnail        = \"");
              out.print(UIUtil.toJavaScript(CatalogGroupDescriptionBean.getThumbNail()));
              out.write("\";\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("].fullimage        = \"");
              out.print(UIUtil.toJavaScript(CatalogGroupDescriptionBean.getFullIImage()));
              out.write("\";\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("].published        = \"");
              // Published is printed as is; the script compares it with the string "1" to decide
              // whether the checkbox is ticked.
              out.print(CatalogGroupDescriptionBean.getPublished());
              out.write("\";\r\n");

			}
			catch(Exception e)
			{				
              // Fallback entry for a language with no description: the script's descriptionObject
              // constructor gives empty strings for the text fields and published "0", so the form
              // opens blank and unpublished for that language.
              out.write("\r\n\t\t\tvLanguages[");
              out.print(i);
              out.write("] = new descriptionObject(\"");
              out.print(vLangId[i]);
              out.write("\") ;\r\n");

			}
		} 
		
              // The rest of the script: okButton saves the visible fields, validates, and builds
              // the submit object; selectLanguage loads vLanguages[i] into the fields and enables
              // CategoryCode only at index 0; updateLanguageInfo copies the fields back on blur.
              out.write("\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// descriptionObject(languageId) \r\n\t//\r\n\t// @param languageId - the language of this description object\r\n\t//\r\n\t// - this defines the description object for the specified language\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction descriptionObject(languageId) \r\n\t{\r\n\t\tthis.languageId = languageId;\r\n\t\tthis.name             = \"\";\r\n\t\tthis.shortDescription = \"\";\r\n\t\tthis.longDescription  = \"\";\r\n\t\tthis.thumbnail        = \"\";\r\n\t\tthis.fullimage        = \"\";\r\n\t\tthis.published\t\t  = \"0\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\tlanguageSelect.selectedIndex = selectedLanguageIndex;\r\n\t\tselectLanguage();\r\n\t\tsetPublishedCheckboxes();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton() \r\n\t//\r\n\t// - this function submits the changes when the ok button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton() \r\n\t{\r\n\t\tupdateLanguageInfo();\r\n\t\tif (validateParameters() == false) return;\r\n\r\n\t\t// Construct output\r\n\t\tvar obj = new Object();\r\n\t\tobj.catalogId  = \"");
              out.print(catalogId == null ? catalogId : UIUtil.toJavaScript(catalogId));
              out.write("\";\r\n\t\tobj.catgroupId = \"");
              out.print(catgroupId == null ? catgroupId : UIUtil.toJavaScript(catgroupId));
              // validateParameters rejects an empty category code first, then checks each language
              // in index order and stops at the first failure, moving the drop-down to that
              // language and focusing the field.
              out.write("\";\r\n\t\tobj.categoryCode = CategoryCode.value;\r\n\t\tobj.languages = vLanguages;\r\n\t\t\r\n\t\tparent.workingFrame.submitFunction(\"NavCatCategoryUpdateControllerCmd\", obj);\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectLanguage() \r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectLanguage()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tif (i != 0) \r\n\t\t\tCategoryCode.disabled = true;\r\n\t\telse\r\n\t\t\tCategoryCode.disabled = false;\t\r\n\t\tCategoryName.value      = vLanguages[i].name;\r\n\t\tCategoryShortDesc.value = vLanguages[i].shortDescription;\r\n\t\tCategoryLongDesc.value  = vLanguages[i].longDescription;\r\n\t\tCategoryThumbNail.value = vLanguages[i].thumbnail;\r\n\t\tCategoryFullImage.value = vLanguages[i].fullimage;\r\n\t\tCategoryPublished.checked = (vLanguages[i].published==\"1\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// updateLanguageInfo() \r\n\t//\r\n\t// - this function updates the information upon language change\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction updateLanguageInfo()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tvLanguages[i].name             = CategoryName.value;\r\n\t\tvLanguages[i].shortDescription = CategoryShortDesc.value;\r\n\t\tvLanguages[i].longDescription  = CategoryLongDesc.value;\r\n\t\tvLanguages[i].thumbnail        = CategoryThumbNail.value;\r\n\t\tvLanguages[i].fullimage        = CategoryFullImage.value;\r\n\t\tvLanguages[i].published\t\t   = (CategoryPublished.checked)? \"1\":\"0\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateParameters() \r\n\t//\r\n\t// - this function checks to ensure all necessary conditions are met\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateParameters()\r\n\t{\r\n\t\tif (isInputStringEmpty(CategoryCode.value))\r\n\t\t{\r\n\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript(rbTemp.get("NavCatSourceCreateCategory_ErrorMissingCode")));
              out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t{\r\n\t\t\tvar current = vLanguages[i];\r\n\r\n\t\t\tif (isInputStringEmpty(current.name))\r\n\t\t\t{\r\n\t\t\t\tif (current.languageId == \"");
              // The store's language id is written as a string so it can be compared with
              // descriptionObject.languageId; only that language must have a name, and other
              // languages may stay fully blank.
              out.print(commandContext.getStore().getLanguageId());
              out.write("\")\r\n\t\t\t\t{\r\n\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript(rbTemp.get("NavCatSourceCreateCategory_ErrorMissingDefaultName")));
              // For a non-default language with an empty name, an error is raised only if any of
              // short description, long description, thumbnail or full image is filled; a
              // completely empty language is allowed.
              out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tif (isInputStringEmpty(current.shortDescription) == false || isInputStringEmpty(current.longDescription) == false || isInputStringEmpty(current.thumbnail) == false || isInputStringEmpty(current.fullimage) == false)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript(rbTemp.get("NavCatSourceCreateCategory_ErrorMissingName")));
              // The category code length check runs only on the first pass, since the code is
              // shared by all languages; 254 is the limit checked by isValidUTF8length here and by
              // the fields below.
              out.write("\");\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tif(i==0)\r\n\t\t\t{\r\n\t\t\t\tif (isValidUTF8length(CategoryCode.value, 254) == false) \r\n\t\t\t\t{ \r\n\t\t\t\t\tfocusByLanguageAndElement(i, CategoryCode);\r\n\t\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript((String) rbTemp.get("fieldSizeExceeded")));
              out.write("\"); \r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif (isValidUTF8length(current.name, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript((String) rbTemp.get("fieldSizeExceeded")));
              // isValidCategoryName refuses any name containing a less-than sign, a greater-than
              // sign or a tab; the long description has no length check in this function.
              out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidCategoryName(current.name) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript((String) rbTemp.get("invalidCategoryName")));
              out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.shortDescription, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryShortDesc);\r\n\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript((String) rbTemp.get("fieldSizeExceeded")));
              out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.thumbnail, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryThumbNail);\r\n\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript((String) rbTemp.get("fieldSizeExceeded")));
              out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.fullimage, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryFullImage);\r\n\t\t\t\talertDialog(\"");
              out.print(UIUtil.toJavaScript((String) rbTemp.get("fieldSizeExceeded")));
              // getPublishedStatus returns 1 when every language is published, -1 when none are
              // and 0 otherwise; e.g. three languages with two published give 0, so
              // setPublishedCheckboxes shows PublishedAll ticked but disabled.
              // PublishedAll_onclick turns a status of 1 or 0 into all "0", and -1 into all "1".
              out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\t//Disallow illegal characters for category name\r\n\t//This function is copied from CategoryGeneral.jsp\r\n\tfunction isValidCategoryName(myString) {\r\n\t    var invalidChars = \"<>\"; // invalid chars\r\n\t    invalidChars += \"\\t\"; // escape sequences\r\n\t    \r\n\t    // if the string is empty it is not a valid name\r\n\t    //if (isEmpty(myString)) return false;\r\n\t \r\n\t    // look for presence of invalid characters.  if one is\r\n\t    // found return false.  otherwise return true\r\n\t    for (var i=0; i<myString.length; i++) {\r\n\t      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n\t        return false;\r\n\t      }\r\n\t    }    \r\n\t        \r\n\t    return true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// focusByLanguageAndElement(index, element) \r\n\t//\r\n\t// @param iLanguage - the language id of the select box to focus on\r\n\t// @param element - the element to move the focus to\r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction focusByLanguageAndElement(index, element) \r\n\t{\r\n\t\tlanguageSelect.selectedIndex = index;\r\n\t\tselectLanguage();\r\n\t\telement.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif(event.srcElement==CategoryShortDesc) return;\r\n\t\tif(event.srcElement==CategoryLongDesc) return;\r\n\t\tparent.editFrameButtons.okButton();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// getPublishedStatus()\r\n\t//\r\n\t// - return 0: partially published, 1: all languages published, -1: all lanugages unpublished\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction getPublishedStatus()\r\n\t{\r\n\t\tvar nPublishedCount=0;\r\n\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t{\r\n\t\t\tif(vLanguages[i].published==\"1\")\r\n\t\t\t\tnPublishedCount++;\r\n\t\t}\r\n\t\tif(nPublishedCount==vLanguages.length)\r\n\t\t\treturn 1;\r\n\t\telse if (nPublishedCount==0)\t\t\r\n\t\t\treturn -1;\r\n\t\telse \r\n\t\t\treturn 0;\t\r\n\t}\r\n\t\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setPublishedCheckboxes()\r\n\t//\r\n\t// - set the published checkboxes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setPublishedCheckboxes()\r\n\t{\r\n\t\tvar nPublishedAll= getPublishedStatus();\r\n\t\tif(nPublishedAll==1)\r\n\t\t{\r\n\t\t\tPublishedAll.checked=true;\r\n\t\t\tPublishedAll.disabled=false;\r\n\t\t\t\r\n\t\t\tCategoryPublished.checked=true;\r\n\t\t}\t\r\n\t\telse if (nPublishedAll==0)\r\n\t\t{\r\n\t\t\tPublishedAll.checked=true;\r\n\t\t\tPublishedAll.disabled=true;\r\n\t\t\t\r\n\t\t\tCategoryPublished.checked= (vLanguages[languageSelect.selectedIndex].published==\"1\");\r\n\t\t}\r\n\t\telse if (nPublishedAll==-1)\r\n\t\t{\r\n\t\t\tPublishedAll.checked=false;\r\n\t\t\tPublishedAll.disabled=false;\r\n\t\t\t\r\n\t\t\tCategoryPublished.checked=false;\r\n\t\t}\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// Published_onclick()\r\n\t//\r\n\t// - event handeler for the CatetoryPublished checkbox\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction Published_onclick()\r\n\t{\r\n\t\t//published.checked= !published.checked;\r\n\t\tupdateLanguageInfo();\r\n\t\t\r\n\t\tsetPublishedCheckboxes();\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// PublishedAll_onclick()\r\n\t//\r\n\t// - event handeler for the PublishedAll checkbox\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction PublishedAll_onclick()\r\n\t{\r\n\t\tvar nPublishedStatus= getPublishedStatus();\r\n\t\tif( (nPublishedStatus==1) || (nPublishedStatus==0))\r\n\t\t{\r\n\t\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t\t\tvLanguages[i].published=\"0\";\r\n\t\t}\r\n\t\telse if (nPublishedStatus==-1)\r\n\t\t{\r\n\t\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t\t\tvLanguages[i].published=\"1\";\r\n\t\t}\r\n\t\t\r\n\t\tsetPublishedCheckboxes();\r\n\t}\r\n\t\r\n\tfunction PublishedAll_KeyUp()\r\n\t{\r\n\t\tif(event.keyCode == 32)\r\n\t\t\tPublishedAll_onclick();\r\n\t}\r\n\t\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() >\r\n\r\n\t<TABLE>   \r\n\t\t<TR><TD><LABEL for=\"CategoryCode\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_CategoryCode")));
              // Starts the form body; the category code field is the only field filled on the
              // server side, the rest are filled by onLoad through selectLanguage.
              out.write("</LABEL></TD></TR>\r\n\t\t<TR VALIGN=TOP><TD><INPUT SIZE=32 MAXLENGTH=254 ID=\"CategoryCode\" NAME=CategoryCode VALUE=\"");
              // Reads the identifier loaded by refreshCopyHelper and HTML-escapes it for the value
              // attribute.
              out.print(UIUtil.toHTML(CatalogGroupBean.getIdentifier()));
              // The PublishedAll checkbox cancels its own click, so its state is changed only by
              // the cell's mouse-up and space-key handlers, which call PublishedAll_onclick and
              // then reset both checkboxes from the data.
              out.write("\"></TD></TR>\r\n\t\t\r\n\t\t<TR HEIGHT=42 > <TD onKeyUp=\"PublishedAll_KeyUp()\" onMouseUp=\"PublishedAll_onclick()\"> <INPUT type=\"checkbox\" onClick=\"return false;\" ID=\"PublishedAll\" name=\"PublishedAll\"> &nbsp;<LABEL for=\"PublishedAll\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_Publish_AllLang")));
              out.write("</LABEL></TD></TR>\r\n    \t\r\n\t\t<TR><TD><LABEL for=\"languageSelect\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCat_Language")));
              // Option values are written in vLangId order, so the select's selectedIndex is the
              // same index as vLanguages in the script.
              out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD>\r\n\t\t\t<SELECT ID=languageSelect ONCHANGE=selectLanguage()>\r\n");

			// Reuses the reordered vLangId and the vLangDesc filled earlier; both hold one entry
			// per language, so the index i lines up.
			for (int i=0; i<vLangId.length; i++)
			{
		
              out.write("\r\n\t\t\t\t<OPTION VALUE=\"");
              out.print(vLangId[i]);
              out.write("\">");
              out.print((String)vLangDesc.elementAt(i));
              out.write("\r\n");

			}
		
              out.write("\r\n\t\t\t</SELECT>\r\n\t\t</TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryName\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_Name")));
              // Each text field calls updateLanguageInfo on blur, which writes the field back into
              // vLanguages at the selected index before another language is shown.
              out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><INPUT SIZE=32 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryName\" NAME=CategoryName VALUE=\"\"></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryShortDesc\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_ShortDesc")));
              out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryShortDesc\" NAME=CategoryShortDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryLongDesc\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_LongDesc")));
              out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryLongDesc\" NAME=CategoryLongDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryThumbNail\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_Thumbnail")));
              out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryThumbNail\" NAME=CategoryThumbNail VALUE=\"\"></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryFullImage\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_Fullimage")));
              // Clicking CategoryPublished stores the change for the current language and then
              // recomputes the PublishedAll checkbox from all languages.
              out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryFullImage\" NAME=CategoryFullImage VALUE=\"\"></TD></TR>\r\n\t\t\r\n\t\t<TR VALIGN=TOP> <TD><INPUT type=\"checkbox\" id=\"CategoryPublished\" name=\"CategoryPublished\" onClick=\"Published_onclick()\"> &nbsp;<LABEL for=\"CategoryPublished\">");
              out.print(UIUtil.toHTML((String) rbTemp.get("NavCatSourceCreateCategory_Publish")));
              out.write("</LABEL></TD></TR>\r\n\t\t\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n\r\n");
        } catch (Throwable t) {
            // Only output still in the buffer can be discarded; anything already flushed stays
            // with the client before the error is handled.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Error handling is handed to the page context; if it was never created, the error is
            // dropped and the method simply returns.
            if (pageContext != null) pageContext.handlePageException(t);
            return;
        } finally {
            // Runs on both the normal and the error path, releasing each tag still on the stack
            // before the page context is returned.
            while (!_jspx_resourceStack.empty()) {
                ((Tag)_jspx_resourceStack.pop()).release();
            }
            // Returns the page context to the factory that issued it; skipped only when setup
            // failed before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
