/*
 * Renders the content frame for updating one existing catalog: it reads the catalogId request
 * parameter, loads that catalog and its description in each supported language, and writes an HTML
 * page with embedded JavaScript. The service method reorders the store's supported language ids so
 * the default language comes first, when it is among them. It then emits one client-side
 * vLanguages entry per id in that order, and the language select box later lists the same ids in
 * the same order, so a select index is also a vLanguages index. In the browser, the shared name,
 * description and image fields are swapped in and out of vLanguages as the selection changes,
 * validated on OK, and passed as one object to the parent frame's submit function.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.catalog.objects.CatalogDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.LanguageDescriptionDataBean;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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
 * This JSP builds the content frame for updating an existing catalog
 */
public class _NavCatCatalogUpdateContent extends HttpJspBase {

    static final String fHeader = "";

    /**
     * Static, so one flag is shared by every instance and request; it ensures _jspx_init runs
     * once, before the first page is rendered.
     */
    private static boolean _jspx_inited = false;

    /**
     * Runs once, guarded by _jspx_inited; it has no setup work here.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds the whole response in one pass, in this order: response headers, catalog and language
     * lookups, the script block with the per-language data, then the form. Any Throwable on the
     * way is routed to the page exception handling, and the page context is always released at the
     * end.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory      _jspxFactory            = null;
        PageContext     pageContext             = null;
        JspWriter       out                     = null;
        // Tag handlers pushed here are released in the finally block; the code shown pushes none.
        Stack           _jspxTagObjects         = new Stack();


        try {
            // Double-checked test: the unsynchronized read skips locking once initialization is
            // done, and the second read inside the lock stops two first requests from both running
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
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are no error page URL, no session, an 8192-byte buffer and auto-flush on,
            // so output is held in the buffer until it fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            // The returned servlet context and config are not kept.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();


      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Vendor 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set at the start, so the page is declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // This header, together with Expires set to 0 (the epoch) and Cache-Control no-cache, keeps
      // browsers and proxies from reusing an older copy of the page, so the form shows the
      // catalog's current data.
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


	// Expected as a request attribute; if it is missing, the next line throws a
	// NullPointerException, which the Throwable handler passes to the page exception handling.
	CommandContext  commandContext = (CommandContext)request.getAttribute("CommandContext");
	// Table of localized UI strings for the requester's locale; every label, title and alert text
	// on the page is read from it by key.
	Hashtable       catalogNls     = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
	JSPHelper       jsphelper      = new JSPHelper(request);
	// Used both to load the catalog below and, escaped, as the catalogId of the object that
	// okButton submits.
	String          catalogId      = jsphelper.getParameter("catalogId");

	// The array is reordered in place below, and the same order drives the vLanguages entries, the
	// language names and the select options.
	Integer[] supportedLanguageIds = commandContext.getStore().getSupportedLanguageIds();
	Integer   languageIdInEJBType  = commandContext.getStore().getLanguageIdInEJBType();
	Vector    languageNames        = new Vector();

	// Update the order so that the store's default language id is first
	for(int i=0; i<supportedLanguageIds.length; i++)
	{
		// Swaps the default id into slot 0. For example, with ids [-1, -2, -3] and default -3, the
		// match at i=2 gives [-3, -2, -1]. If the default is already first, the swap writes back
		// the same values, and if it is not in the array the order is left unchanged.
		if(supportedLanguageIds[i].intValue() == languageIdInEJBType.intValue())
		{
			supportedLanguageIds[i] = supportedLanguageIds[0];
			supportedLanguageIds[0] = languageIdInEJBType;
		}
	}
	
	//Load the existing data
	CatalogAccessBean catalogBean = new CatalogAccessBean();
	// The catalogId parameter is used as the catalog reference number; refreshCopyHelper then
	// loads that catalog's fields. Any exception it throws skips the rest of the page and reaches
	// the Throwable handler.
	catalogBean.setInitKey_catalogReferenceNumber(catalogId);
	catalogBean.refreshCopyHelper();


      out.write("\r\n\r\n<TITLE>");
      // Localized strings written into markup go through UIUtil.toHTML so they are escaped for the
      // HTML context.
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogUpdateContent_Title")) );
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(commandContext.getLocale()));
      // Starts the script block. selectedLanguageIndex 0 makes onLoad show the first language,
      // which is the store default after the reordering above.
      out.write("\" type=\"text/css\">\r\n \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT> \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT> \r\n\r\n<SCRIPT>\r\n\r\n\tvar selectedLanguageIndex = 0;\r\n\tvar vLanguages = new Array();\r\n\r\n");

	// Each pass adds one language name and one vLanguages entry, so languageNames.elementAt(i) and
	// vLanguages[i] both describe supportedLanguageIds[i].
	for (int i=0; i<supportedLanguageIds.length; i++)
	{
		// Get the display name of the current language
		LanguageDescriptionDataBean languageBean = new LanguageDescriptionDataBean();
		languageBean.setDataBeanKeyDescriptionLanguageId(supportedLanguageIds[i].toString());
		// The description language is the one to describe, and the language id is the requester's,
		// so the names are shown in the user's own language.
		languageBean.setDataBeanKeyLanguageId(commandContext.getLanguageId().toString());
		DataBeanManager.activate(languageBean, commandContext);
		// The description is read through the access bean type. Its name is stored here and
		// printed later as the text of option i.
		languageNames.addElement( ((LanguageDescriptionAccessBean)languageBean).getDescription() );
	
		try
		{
			// If the catalog has no description for this language, or the lookup fails in any way,
			// the catch block below still writes an entry at index i. This keeps vLanguages
			// aligned with the select options.
			CatalogDescriptionAccessBean description = catalogBean.getDescription(supportedLanguageIds[i]);

      out.write("\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("] = new descriptionObject(\"");
      out.print( supportedLanguageIds[i] );
      out.write("\") ;\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("].name             = \"");
      // Every value goes through UIUtil.toJavaScript because it is written inside a double-quoted
      // JavaScript string literal.
      out.print( UIUtil.toJavaScript(description.getName()) );
      out.write("\";\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("].shortDescription = \"");
      out.print( UIUtil.toJavaScript(description.getShortDescription()) );
      out.write("\";\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("].longDescription  = \"");
      out.print( UIUtil.toJavaScript(description.getLongDescription()) );
      out.write("\";\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("].thumbnail        = \"");
      out.print( UIUtil.toJavaScript(description.getThumbNail()) );
      out.write("\";\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("].fullimage        = \"");
      // getFullIImage is the accessor name as the bean defines it.
      out.print( UIUtil.toJavaScript(description.getFullIImage()) );
      out.write("\";\r\n");

		}
		catch(Exception e)
		{

      // Fallback entry: only the language id is set, and descriptionObject leaves name,
      // descriptions and images as empty strings, so the user starts this language from blank
      // fields.
      out.write("\r\n\t\t\tvLanguages[");
      out.print( i );
      out.write("] = new descriptionObject(\"");
      out.print( supportedLanguageIds[i] );
      out.write("\") ;\r\n");

		}
	}

      // The script calls descriptionObject above its definition; JavaScript hoists function
      // declarations, so those earlier calls work. okButton calls updateLanguageInfo first, so the
      // values now in the fields are copied into vLanguages before validation reads them.
      out.write("\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// descriptionObject(languageId) \r\n\t//\r\n\t// @param languageId - the language of this description object\r\n\t//\r\n\t// - this defines the description object for the specified language\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction descriptionObject(languageId) \r\n\t{\r\n\t\tthis.languageId = languageId;\r\n\t\tthis.name             = \"\";\r\n\t\tthis.shortDescription = \"\";\r\n\t\tthis.longDescription  = \"\";\r\n\t\tthis.thumbnail        = \"\";\r\n\t\tthis.fullimage        = \"\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\tlanguageSelect.selectedIndex = selectedLanguageIndex;\r\n\t\tselectLanguage();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton() \r\n\t//\r\n\t// - this function validates the fields and submits the catalog for creation\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton() \r\n\t{\r\n\t\tupdateLanguageInfo();\r\n\t\tif (validateParameters() == false) return;\r\n\r\n\t\t// Construct output object\r\n\t\tvar outputObject = new Object();\r\n\t\toutputObject.catalogId   = \"");
      // The same catalogId that loaded the bean is sent back, so the update command targets the
      // catalog shown.
      out.print(UIUtil.toJavaScript(catalogId));
      // validateParameters first requires a non-empty catalog code. A failed check shows a
      // localized alert and returns false, and okButton then stops without submitting.
      out.write("\";\r\n\t\toutputObject.catalogCode = CatalogCode.value;\r\n\t\toutputObject.catalogDesc = CatalogDesc.value;\r\n\t\toutputObject.languages    = vLanguages;\r\n\r\n\t\tparent.catalogCreateButtons.submitFunction(\"NavCatCatalogUpdateControllerCmd\", outputObject);\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateParameters() \r\n\t//\r\n\t// - this function checks to ensure all necessary conditions are met\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateParameters()\r\n\t{\r\n\r\n\t\tif (isInputStringEmpty(CatalogCode.value))\r\n\t\t{\r\n\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(catalogNls.get("NavCatCatalogCreate_ErrorMissingCode")) );
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\r\n\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t{\r\n\t\t\tvar current = vLanguages[i];\r\n\r\n\t\t\tif (isInputStringEmpty(current.name))\r\n\t\t\t{\r\n\t\t\t\tif (current.languageId == \"");
      // An empty name is rejected outright for the store's default language. For any other
      // language it is rejected only if that language has some other field filled in, so a
      // language can be left completely blank.
      out.print( commandContext.getStore().getLanguageId() );
      out.write("\")\r\n\t\t\t\t{\r\n\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(catalogNls.get("NavCatCatalogCreate_ErrorMissingDefaultName")) );
      out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tif (isInputStringEmpty(current.shortDescription) == false || isInputStringEmpty(current.longDescription) == false || isInputStringEmpty(current.thumbnail) == false || isInputStringEmpty(current.fullimage) == false)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript(catalogNls.get("NavCatCatalogCreate_ErrorMissingName")) );
      // Catalog code and catalog description are shared by all languages, so their 254-character
      // UTF-8 limit is checked once, on the first pass (i == 0).
      out.write("\");\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tif(i==0)\r\n\t\t\t{\r\n\t\t\t\tif (isValidUTF8length(CatalogCode.value, 254) == false) \r\n\t\t\t\t{ \r\n\t\t\t\t\tfocusByLanguageAndElement(i, CatalogCode);\r\n\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("fieldSizeExceeded")) );
      out.write("\"); \r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tif (isValidUTF8length(CatalogDesc.value, 254) == false) \r\n\t\t\t\t{ \r\n\t\t\t\t\tfocusByLanguageAndElement(i, CatalogDesc);\r\n\t\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("fieldSizeExceeded")) );
      // For each language, the name, short description, thumbnail and full image must pass the
      // 254-character UTF-8 limit, and the name must also pass isValidCatalogName.
      // focusByLanguageAndElement switches the form to the failing language before focusing the
      // field.
      out.write("\"); \r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif (isValidUTF8length(current.name, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("fieldSizeExceeded")) );
      // isValidCatalogName rejects any name that contains a less-than sign, a greater-than sign or
      // a tab. In the Java source the tab is written as an escaped backslash-t, which becomes a
      // tab escape inside the JavaScript string.
      out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidCatalogName(current.name) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("invalidCatalogName")) );
      out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\r\n\t\t\tif (isValidUTF8length(current.shortDescription, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryShortDesc);\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("fieldSizeExceeded")) );
      out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.thumbnail, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryThumbNail);\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("fieldSizeExceeded")) );
      out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.fullimage, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryFullImage);\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNls.get("fieldSizeExceeded")) );
      // selectLanguage copies vLanguages[i] into the shared fields and enables the catalog code
      // and description only at index 0. updateLanguageInfo does the reverse and runs on each
      // field's blur, which saves edits before the selection changes. handleEnterPressed treats
      // Enter (key code 13) as OK, except in the three multi-line text areas, where Enter is left
      // to insert a line break.
      out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\t//Disallow illegal characters for category name\r\n\t//This function is copied from CategoryGeneral.jsp\r\n\tfunction isValidCatalogName(myString) {\r\n\t    var invalidChars = \"<>\"; // invalid chars\r\n\t    invalidChars += \"\\t\"; // escape sequences\r\n\t    \r\n\t    // if the string is empty it is not a valid name\r\n\t    //if (isEmpty(myString)) return false;\r\n\t \r\n\t    // look for presence of invalid characters.  if one is\r\n\t    // found return false.  otherwise return true\r\n\t    for (var i=0; i<myString.length; i++) {\r\n\t      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n\t        return false;\r\n\t      }\r\n\t    }    \r\n\t        \r\n\t    return true;\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// focusByLanguageAndElement(index, element) \r\n\t//\r\n\t// @param iLanguage - the language id of the select box to focus on\r\n\t// @param element - the element to move the focus to\r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction focusByLanguageAndElement(index, element) \r\n\t{\r\n\t\tlanguageSelect.selectedIndex = index;\r\n\t\tselectLanguage();\r\n\t\telement.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectLanguage() \r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectLanguage()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tif (i == 0)\r\n\t\t{\r\n\t\t\tCatalogCode.disabled = false;\r\n\t\t\tCatalogDesc.disabled = false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tCatalogCode.disabled = true;\r\n\t\t\tCatalogDesc.disabled = true;\r\n\t\t}\r\n\t\tCategoryName.value      = vLanguages[i].name;\r\n\t\tCategoryShortDesc.value = vLanguages[i].shortDescription;\r\n\t\tCategoryLongDesc.value  = vLanguages[i].longDescription;\r\n\t\tCategoryThumbNail.value = vLanguages[i].thumbnail;\r\n\t\tCategoryFullImage.value = vLanguages[i].fullimage;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// updateLanguageInfo() \r\n\t//\r\n\t// - this function updates the information upon language change\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction updateLanguageInfo()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tvLanguages[i].name             = CategoryName.value;\r\n\t\tvLanguages[i].shortDescription = CategoryShortDesc.value;\r\n\t\tvLanguages[i].longDescription  = CategoryLongDesc.value;\r\n\t\tvLanguages[i].thumbnail        = CategoryThumbNail.value;\r\n\t\tvLanguages[i].fullimage        = CategoryFullImage.value;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif(event.srcElement==CatalogDesc) return;\r\n\t\tif(event.srcElement==CategoryShortDesc) return;\r\n\t\tif(event.srcElement==CategoryLongDesc) return;\r\n\t\tokButton();\r\n\t}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<H1>");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogUpdateContent_TitleText")) );
      out.write("</H1>\r\n\r\n\t<TABLE>   \r\n\t\t<TR><TD><LABEL for=\"CatalogCode\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_Code")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=32 MAXLENGTH=254 ID=\"CatalogCode\" NAME=CatalogCode VALUE=\"");
      // The catalog code is prefilled from the loaded bean and escaped for use in an attribute
      // value; the code field has the same 254 limit that validation checks.
      out.print( UIUtil.toHTML(catalogBean.getIdentifier()) );
      out.write("\"></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CatalogDesc\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_Desc")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><TEXTAREA ID=\"CatalogDesc\" NAME=CatalogDesc ROWS=3 COLS=50 WRAP=\"HARD\">");
      // Prefilled with the catalog's own description, which is shared by all languages, unlike the
      // per-language descriptions below.
      out.print( UIUtil.toHTML(catalogBean.getDescriptions()) );
      out.write("</TEXTAREA></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"languageSelect\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCat_Language")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD>\r\n\t\t\t<SELECT ID=languageSelect ONCHANGE=selectLanguage()>\r\n");

			// Options are written in the same reordered id order as vLanguages, so selectedIndex
			// can be used directly as the vLanguages index.
			for (int i=0; i<supportedLanguageIds.length; i++)
			{

      out.write("\r\n\t\t\t\t<OPTION VALUE=\"");
      out.print( supportedLanguageIds[i] );
      out.write("\">");
      out.print( (String)languageNames.elementAt(i) );
      out.write("\r\n");

			}

      out.write("\r\n\t\t\t</SELECT>\r\n\t\t</TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryName\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_Name")) );
      // The per-language inputs start empty; onLoad fills them from vLanguages[0] through
      // selectLanguage once the frame loads.
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=32 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryName\" NAME=CategoryName VALUE=\"\"></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryShortDesc\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_ShortDesc")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryShortDesc\" NAME=CategoryShortDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryLongDesc\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_LongDesc")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryLongDesc\" NAME=CategoryLongDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryThumbNail\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_Thumbnail")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryThumbNail\" NAME=CategoryThumbNail VALUE=\"\"></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryFullImage\">");
      out.print( UIUtil.toHTML((String)catalogNls.get("NavCatCatalogCreate_Fullimage")) );
      out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryFullImage\" NAME=CategoryFullImage VALUE=\"\"></TD></TR>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
          } catch( Throwable t ) {
            // Discards any output still in the buffer, so that the error handling is not preceded
            // by part of the page.
            if (out != null && out.getBufferSize() != 0) out.clearBuffer();
            // If creating the page context failed, pageContext is still null and the Throwable is
            // not handled here.
            if (pageContext != null) pageContext.handlePageException(t);
          }	finally {
            while (!_jspxTagObjects.empty()) ((Tag) _jspxTagObjects.pop()).release();
            // Returns the page context to the factory on every exit path, including failures.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
        }

      }
