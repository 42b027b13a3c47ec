/*
 * Renders the catalog-creation form for a store: it reads the request's CommandContext, loads the
 * locale's message table, moves the store's default language to the front of the
 * supported-language list, and writes an HTML page with embedded JavaScript. The server side only
 * renders; editing, per-language storage and validation happen in the browser, where vLanguages
 * holds one description object per language in the same order as the language select options. On
 * OK the script validates the fields and hands the code, the description and the language array to
 * parent.catalogCreateButtons.submitFunction. Any failure while rendering clears the buffered
 * output and goes to the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.LanguageDescriptionDataBean;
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
 * Servlet whose one request method writes the whole page; all request state lives in locals of
 * _jspService, and the only fields are static.
 */
public class _NavCatCatalogCreateContent extends HttpJspBase {


    static final String fHeader = 
        ""; //$NON-NLS-1$
/**
 * Static, so one flag is shared by every instance; _jspService checks it so that _jspx_init runs
 * once.
 */
private static boolean _jspx_inited = false;

  /**
   * Empty init hook; the flag logic in _jspService still calls it exactly once before the first
   * page is written.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the page in a fixed order: headers and cache settings, then the script that needs the
   * language list, then the form whose select options must match the script's vLanguages indexes.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;

    PageContext pageContext = null;
    JspWriter out  = null;

    _NavCatCatalogCreateContent _jspx_page  = this;

    Stack _jspx_iFrameStack = new Stack();

    try {

	// The first check skips the lock once init has run; the second check, inside the lock, stops a
	// thread that waited on the lock from running init again.
	if (!_jspx_inited) {
			synchronized (this) {
				if (!_jspx_inited) {
					_jspx_init();  // call the init method  
					_jspx_inited = true;
				}
			}
	}
	_jspxFactory = JspFactory.getDefaultFactory();
	response.setContentType("text/html;charset=ISO-8859-1"); //$NON-NLS-1$
	// Asks for a page context with no session, an 8192-byte output buffer and autoflush on; the
	// buffer is what lets the catch block discard partial output.
	pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true); //$NON-NLS-1$ // $NON-NLS-2$

      pageContext.getServletContext();
      pageContext.getServletConfig();
      // Every later write goes through this buffered writer rather than the response directly.
      out = pageContext.getOut();

      
	out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n"); //$NON-NLS-1$

	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
 
	// Replaces the earlier content type with UTF-8 and sets three headers so browsers and proxies
	// do not cache the form; this works only because the short output written so far is still in
	// the buffer.
	response.setContentType("text/html;charset=UTF-8");
	response.setHeader("Pragma","No-cache");
	response.setDateHeader("Expires", 0);
	response.setHeader("Cache-Control","no-cache");
	
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n"); //$NON-NLS-1$
	out.write("\r\n\r\n"); //$NON-NLS-1$

	// The caller must set the CommandContext request attribute; if it is missing, the next line
	// throws and the catch block handles it.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	// Message table for the user's locale; every title, label and alert text below is read from it
	// by key.
	Hashtable catalogNLS = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());	

	
	// Array of store language ids; its order after the loop below sets the order of both
	// vLanguages and the select options.
	Integer[] supportedLanguages = cmdContext.getStore().getSupportedLanguageIds();

	// move the store's default language to the front of the list
	Integer catalogLang = cmdContext.getStore().getLanguageIdInEJBType();
	// Collects each language's display name at the same index as supportedLanguages, for the
	// option text written near the end.
	Vector languages = new Vector();
	// Swaps the store default into slot 0. Example: ids [-2, -1, -3] with default -1; at i=1 the
	// match puts -2 into slot 1 and -1 into slot 0, giving [-1, -2, -3]. If the default is not in
	// the list, the order is left as it was.
	for(int i=0;i<supportedLanguages.length;i+=1)
	{
		if (supportedLanguages[i].intValue() == catalogLang.intValue())
		{
			supportedLanguages[i] = supportedLanguages[0];
			supportedLanguages[0] = catalogLang;
		}
	}

	// Page text goes through UIUtil.toHTML, while text placed inside JavaScript string literals
	// below goes through UIUtil.toJavaScript.
	out.write("\r\n\r\n<TITLE>"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String) catalogNLS.get("NavCatCatalogCreateContent_Title")) );
	out.write("</TITLE>\r\n<link rel=stylesheet href=\""); //$NON-NLS-1$
	out.print( UIUtil.getCSSFile(cmdContext.getLocale()) );
	// Starts the script; selectedLanguageIndex is 0 so onLoad preselects the first option, which
	// is the store default after the swap above.
	out.write("\" type=\"text/css\">\r\n \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT> \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT> \r\n\r\n<SCRIPT>\r\n\r\n\tvar selectedLanguageIndex = 0;\r\n\tvar vLanguages = new Array();\r\n\r\n"); //$NON-NLS-1$
		
	// One pass per language both fetches its display name and emits its JavaScript description
	// object, so index i means the same language on both sides.
	for (int i=0; i<supportedLanguages.length; i++)
	{
		LanguageDescriptionDataBean aLanguage = new LanguageDescriptionDataBean();
		aLanguage.setDataBeanKeyDescriptionLanguageId(supportedLanguages[i].toString());
		// The described language is the loop's language, while the text comes back in the user's
		// own language, so every option reads in one language.
		aLanguage.setDataBeanKeyLanguageId(cmdContext.getLanguageId().toString());
		
		// Fills the bean from the command context; getDescription is only read after this call.
		DataBeanManager.activate(aLanguage, cmdContext);
		languages.addElement(aLanguage.getDescription());


	// Emits, for example, vLanguages[0] = new descriptionObject("-1"), with the id as a string;
	// the name and description fields start empty.
	out.write("\r\n\t\tvLanguages["); out.print( i ); out.write("] = new descriptionObject(\""); out.print( supportedLanguages[i] ); out.write("\");\r\n"); //$NON-NLS-1$
	
	}

	// okButton first calls updateLanguageInfo to keep edits in the field that still has focus,
	// then validates, then submits; validation stops at the first problem, moves focus to that
	// language and field, and shows an alert.
	out.write("\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// descriptionObject(languageId) \r\n\t//\r\n\t// @param languageId - the language of this description object\r\n\t//\r\n\t// - this defines the description object for the specified language\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction descriptionObject(languageId) \r\n\t{\r\n\t\tthis.languageId = languageId;\r\n\t\tthis.name             = \"\";\r\n\t\tthis.shortDescription = \"\";\r\n\t\tthis.longDescription  = \"\";\r\n\t\tthis.thumbnail        = \"\";\r\n\t\tthis.fullimage        = \"\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\tlanguageSelect.selectedIndex = selectedLanguageIndex;\r\n\t\tselectLanguage();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton() \r\n\t//\r\n\t// - this function validates the fields and submits the catalog for creation\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton() \r\n\t{\r\n\t\tupdateLanguageInfo();\r\n\t\tif (validateParameters() == false) return;\r\n\r\n\t\t// Construct output object\r\n\t\tvar outputObject = new Object();\r\n\t\toutputObject.catalogCode = CatalogCode.value;\r\n\t\toutputObject.catalogDesc = CatalogDesc.value;\r\n\t\toutputObject.languages    = vLanguages;\r\n\r\n\t\tparent.catalogCreateButtons.submitFunction(\"NavCatCatalogCreateControllerCmd\", outputObject);\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateParameters() \r\n\t//\r\n\t// - this function checks to ensure all necessary conditions are met\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateParameters()\r\n\t{\r\n\r\n\t\tif (isInputStringEmpty(CatalogCode.value))\r\n\t\t{\r\n\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript(catalogNLS.get("NavCatCatalogCreate_ErrorMissingCode")) );
	// An empty name is an error for the store default language; for any other language it is
	// allowed only when all its other fields are empty too, so that language is simply left out.
	out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\r\n\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t{\r\n\t\t\tvar current = vLanguages[i];\r\n\r\n\t\t\r\n\t\t\tif (isInputStringEmpty(current.name))\r\n\t\t\t{\r\n\t\t\t\t//if this is the non-default language, check to make sure that this catalog \r\n\t\t\t\t//exists in the default language before creating in the non-default language\r\n\t\r\n\t\t\t\tif (current.languageId == \""); //$NON-NLS-1$
	// Written without quotes into a quoted JavaScript string, so the comparison with languageId,
	// also a string, is by text.
	out.print( cmdContext.getStore().getLanguageId() );
	out.write("\")\r\n\t\t\t\t{\r\n\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript(catalogNLS.get("NavCatCatalogCreate_ErrorMissingDefaultName")) );
	out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\t\t\t\t\t\r\n\t\t\t\t\tif (isInputStringEmpty(current.shortDescription) == false || isInputStringEmpty(current.longDescription) == false || isInputStringEmpty(current.thumbnail) == false || isInputStringEmpty(current.fullimage) == false)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript(catalogNLS.get("NavCatCatalogCreate_ErrorMissingName")) );
	// Catalog code and description are shared by all languages, so their 254-byte UTF-8 limit is
	// checked once, on the first pass only.
	out.write("\");\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tif(i==0)\r\n\t\t\t{\r\n\t\t\t\tif (isValidUTF8length(CatalogCode.value, 254) == false) \r\n\t\t\t\t{ \r\n\t\t\t\t\tfocusByLanguageAndElement(i, CatalogCode);\r\n\t\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("fieldSizeExceeded")) );
	out.write("\"); \r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tif (isValidUTF8length(CatalogDesc.value, 254) == false) \r\n\t\t\t\t{ \r\n\t\t\t\t\tfocusByLanguageAndElement(i, CatalogDesc);\r\n\t\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("fieldSizeExceeded")) );
	out.write("\"); \r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif (isValidUTF8length(current.name, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("fieldSizeExceeded")) );
	// isValidCatalogName, written further down, rejects a name containing <, > or a tab character;
	// an empty name passes it.
	out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidCatalogName(current.name) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("invalidCatalogName")) );
	out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\r\n\t\t\tif (isValidUTF8length(current.shortDescription, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryShortDesc);\r\n\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("fieldSizeExceeded")) );
	out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.thumbnail, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryThumbNail);\r\n\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("fieldSizeExceeded")) );
	out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.fullimage, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryFullImage);\r\n\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("fieldSizeExceeded")) );
	// selectLanguage loads the chosen language's stored values into the form. Choosing any option
	// other than the first while the catalog code is blank shows an alert and resets the select to
	// 0; otherwise the code and description fields are disabled, because only the first language
	// edits them.
	out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\t//Disallow illegal characters for category name\r\n\t//This function is copied from CategoryGeneral.jsp\r\n\tfunction isValidCatalogName(myString) {\r\n\t    var invalidChars = \"<>\"; // invalid chars\r\n\t    invalidChars += \"\\t\"; // escape sequences\r\n\t    \r\n\t    // if the string is empty it is not a valid name\r\n\t    //if (isEmpty(myString)) return false;\r\n\t \r\n\t    // look for presence of invalid characters.  if one is\r\n\t    // found return false.  otherwise return true\r\n\t    for (var i=0; i<myString.length; i++) {\r\n\t      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n\t        return false;\r\n\t      }\r\n\t    }    \r\n\t        \r\n\t    return true;\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// focusByLanguageAndElement(index, element) \r\n\t//\r\n\t// @param iLanguage - the language id of the select box to focus on\r\n\t// @param element - the element to move the focus to\r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction focusByLanguageAndElement(index, element) \r\n\t{\r\n\t\tlanguageSelect.selectedIndex = index;\r\n\t\tselectLanguage();\r\n\t\telement.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectLanguage() \r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectLanguage()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tif (i == 0)\r\n\t\t{\r\n\t\t\tCatalogCode.disabled = false;\r\n\t\t\tCatalogDesc.disabled = false;\r\n\t\t\tCategoryName.value      = vLanguages[i].name;\r\n\t\t\tCategoryShortDesc.value = vLanguages[i].shortDescription;\r\n\t\t\tCategoryLongDesc.value  = vLanguages[i].longDescription;\r\n\t\t\tCategoryThumbNail.value = vLanguages[i].thumbnail;\r\n\t\t\tCategoryFullImage.value = vLanguages[i].fullimage;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tif (trim(CatalogCode.value) == \"\")\r\n\t\t\t{\r\n\t\t\t\talertDialog(\""); //$NON-NLS-1$
	out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatCatalogCreate_ErrorDefaultLangFirst")) );
	// Enter (keyCode 13) submits through okButton, except inside the three multi-line text areas,
	// where Enter adds a line. The body runs onLoad after the page loads and suppresses the
	// context menu.
	out.write("\"); \r\n\t\t\t\tlanguageSelect.selectedIndex = 0;\r\n\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tCatalogCode.disabled = true;\r\n\t\t\t\tCatalogDesc.disabled = true;\r\n\t\t\t\tCategoryName.value      = vLanguages[i].name;\r\n\t\t\t\tCategoryShortDesc.value = vLanguages[i].shortDescription;\r\n\t\t\t\tCategoryLongDesc.value  = vLanguages[i].longDescription;\r\n\t\t\t\tCategoryThumbNail.value = vLanguages[i].thumbnail;\r\n\t\t\t\tCategoryFullImage.value = vLanguages[i].fullimage;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// updateLanguageInfo() \r\n\t//\r\n\t// - this function updates the information upon language change\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction updateLanguageInfo()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tvLanguages[i].name             = CategoryName.value;\r\n\t\tvLanguages[i].shortDescription = CategoryShortDesc.value;\r\n\t\tvLanguages[i].longDescription  = CategoryLongDesc.value;\r\n\t\tvLanguages[i].thumbnail        = CategoryThumbNail.value;\r\n\t\tvLanguages[i].fullimage        = CategoryFullImage.value;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif(event.srcElement==CatalogDesc) return;\r\n\t\tif(event.srcElement==CategoryShortDesc) return;\r\n\t\tif(event.srcElement==CategoryLongDesc) return;\r\n\r\n\t\tokButton();\r\n\t}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\" >\r\n\r\n\t<H1>"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String) catalogNLS.get("NavCatCatalogCreateContent_TitleText")) );
	out.write("</H1>\r\n\r\n\t<TABLE>   \r\n\t\t<TR><TD><LABEL for=\"CatalogCode\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_Code")) );
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=32 MAXLENGTH=254 ID=\"CatalogCode\" NAME=CatalogCode VALUE=\"\"></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CatalogDesc\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_Desc")) );
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><TEXTAREA ID=\"CatalogDesc\" NAME=CatalogDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"languageSelect\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCat_Language")) );
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD>\r\n\t\t\t<SELECT ID=languageSelect ONCHANGE=selectLanguage()>\r\n"); //$NON-NLS-1$
	// Writes the options in the same order as vLanguages, so selectedIndex in the script is also
	// the index into that array.
	for (int i=0; i<supportedLanguages.length; i++)
	{
	out.write("\r\n\t\t\t\t<OPTION VALUE=\""); out.print( supportedLanguages[i] ); out.write("\">"); //$NON-NLS-1$
	out.print( (String)languages.elementAt(i) );
	out.write("\r\n"); //$NON-NLS-1$
	}
	out.write("\r\n\t\t\t</SELECT>\r\n\t\t</TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryName\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_Name")) );
	// The ONBLUR handlers copy the fields into vLanguages[selectedIndex] when focus leaves a
	// field; this is how edits made for one language are kept when another is selected.
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=32 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryName\" NAME=CategoryName VALUE=\"\"></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryShortDesc\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_ShortDesc")) );
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryShortDesc\" NAME=CategoryShortDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryLongDesc\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_LongDesc")) );
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryLongDesc\" NAME=CategoryLongDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryThumbNail\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_Thumbnail")) );
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryThumbNail\" NAME=CategoryThumbNail VALUE=\"\"></TD></TR>\r\n\t\t<TR HEIGHT=5><TD HEIGHT=5></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryFullImage\">"); //$NON-NLS-1$
	out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatCatalogCreate_Fullimage")) );
	// The long description has a text area but no length check in validateParameters; the other
	// per-language fields allow 254 characters.
	out.write("</LABEL></TD></TR>\r\n\t\t<TR><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryFullImage\" NAME=CategoryFullImage VALUE=\"\"></TD></TR>\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n"); //$NON-NLS-1$
    } catch( Throwable e ) {
      // Throws away any buffered page so the error handling does not follow a half-written form.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      // Without a page context the error is not passed on and the request ends with whatever was
      // already sent.
      if( pageContext != null ) pageContext.handlePageException(e);
    } finally {
      // Releases any tags left on the stack, then returns the page context to the factory; both
      // steps run whether rendering finished or failed.
      while( !_jspx_iFrameStack.empty() ) {
        Tag tag = (Tag) _jspx_iFrameStack.pop();
        tag.release();
      }
      // Skipped when getDefaultFactory was never reached, since there is then no page context to
      // release.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
