/*
 * Builds the browser page used to create a catalog category, with a shared category code plus a
 * name, short and long description, thumbnail, full image and published flag for each language the
 * store supports. _jspService reads the request's CommandContext, loads localized strings, moves
 * the store's EJB-type language id to the front of the supported language array, and looks up each
 * language's display description. It then writes a script, a form table and a language select. The
 * script keeps one descriptionObject per language in vLanguages, swaps field values in and out as
 * the select changes, validates them, and hands the result to the parent frame's submitFunction.
 * The three Java loops over supportedLanguageIds must run over the same reordered array, because
 * index i is used as vLanguages[i], as reset slot i and as option i.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.LanguageDescriptionDataBean;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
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

/**
 * Servlet page class; every response comes from _jspService, and the only class-level state is the
 * static initialization flag.
 */
public class _NavCatSourceCreateCategory extends HttpJspBase { 

static final String  fHeader = "" ;

  /**
   * Set once _jspx_init has run, so later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

/**
 * Has an empty body, so the one-time initialization step in _jspService does no work beyond
 * setting the flag.
 */
public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass, with the server-side lookups interleaved with the text
   * output; the catch and finally blocks cover every step, including the lookups.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Stack tagStack = new Stack();


    try {
      // Check, lock, check again: a thread that waited on the lock sees the flag already set and
      // does not repeat _jspx_init.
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
      // The arguments give no error page URL, no session, an 8192-character output buffer and
      // auto-flush, so the buffer can be cleared in the catch block until it first fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      ((Writer) out).write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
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
      // Asks for UTF-8 in place of the ISO-8859-1 type set above, ahead of the localized text and
      // descriptions.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // The command context must be present as a request attribute; if it is absent, the next line
  // throws a NullPointerException, which reaches the catch block.
  CommandContext commandContext = (CommandContext)((ServletRequest) request).getAttribute("CommandContext");
  // Localized strings for this locale; each lookup below goes through UIUtil.toHTML when it lands
  // in markup and through UIUtil.toJavaScript when it lands inside a double-quoted script string.
  Hashtable nlsStrings = (Hashtable)ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale()); 
  Integer[] supportedLanguageIds = commandContext.getStore().getSupportedLanguageIds();
  
  Integer languageIdInEJBType = commandContext.getStore().getLanguageIdInEJBType();
  
  // Filled in the first language loop so that descriptions.elementAt(i) holds the display text for
  // supportedLanguageIds[i] when the select options are written.
  Vector descriptions = new Vector();

 // Making the database language default
  for (int i=0; i<supportedLanguageIds.length; i++)
  {
	// When the store language is found at index i, it is swapped with index 0. Example: ids [1,
	// -2, 3] with store language -2 match at i=1, giving [-2, 1, 3]. A match at i=0 leaves the
	// array as it was, and if the store language is not listed the order does not change. The
	// script treats index 0 as the language that owns the category code.
	if (supportedLanguageIds[i].intValue() == languageIdInEJBType.intValue())
	{
		// The old first entry is saved into slot i before slot 0 is overwritten; reversing these
		// two assignments would lose that entry.
		supportedLanguageIds[i]= supportedLanguageIds[0];
		supportedLanguageIds[0] = languageIdInEJBType;
	}
  }

  
  out.write("\r\n\r\n<TITLE>");
  // The title text is HTML-escaped because it is placed between TITLE tags.
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_Title")));
  out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
  out.print(UIUtil.getCSSFile(commandContext.getLocale()));
  // closeAfterwards is set by createButton and read by afterSuccess. selectedLanguageIndex is the
  // select index used by onLoad and resetButton. vLanguages is filled by the loop that follows.
  out.write("\" type=\"text/css\">\r\n \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT> \r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT> \r\n\r\n<SCRIPT>\r\n\r\n\tvar closeAfterwards = false;\r\n\tvar selectedLanguageIndex = 0;\r\n\tvar vLanguages = new Array();\r\n\r\n");

  // Emits one vLanguages entry per supported language, in the reordered order. Calling
  // descriptionObject before its definition further down the same script works because JavaScript
  // hoists function declarations.
  for (int i=0; i<supportedLanguageIds.length; i++)
  {
	// This assignment is written after a JavaScript line comment marker, so the browser never runs
	// it and selectedLanguageIndex stays 0. The trailing marker on the next write comments out
	// only an empty line, because the following text starts with a line break.
	out.write("\r\n//\t\t\tselectedLanguageIndex = ");
	out.print(i);
	out.write(";\r\n//");
	// The bean is keyed by the language being described and by the context's language id, then
	// activated against the command context so it can supply that language's description.
	LanguageDescriptionDataBean bean = new LanguageDescriptionDataBean();
	bean.setDataBeanKeyDescriptionLanguageId(supportedLanguageIds[i].toString());
	bean.setDataBeanKeyLanguageId(commandContext.getLanguageId().toString());
	DataBeanManager.activate(bean, commandContext);
	// The cast relies on this data bean also being the access bean; the description it returns is
	// stored at the same index as the language id.
	descriptions.addElement(((LanguageDescriptionAccessBean)bean).getDescription());
	out.write("\r\n\t\tvLanguages[");
	out.print(i);
	out.write("] = new descriptionObject(\"");
	// The language id is written into a string literal, so descriptionObject.languageId is a
	// string. validateParameters compares it against a quoted store language id.
	out.print(supportedLanguageIds[i]);
	out.write("\") ;\r\n");

  }

  // createButton saves the visible fields into the current language first, so that validation and
  // submission see the latest input. It then sends the parent's target catalog, the parent tree
  // element id and its STOREID, the code and the whole vLanguages array. validateParameters stops
  // at the first failure, reports it and returns false.
  out.write("\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// descriptionObject(languageId) \r\n\t//\r\n\t// @param languageId - the language of this description object\r\n\t//\r\n\t// - this defines the description object for the specified language\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction descriptionObject(languageId) \r\n\t{\r\n\t\tthis.languageId = languageId;\r\n\t\tthis.name             = \"\";\r\n\t\tthis.shortDescription = \"\";\r\n\t\tthis.longDescription  = \"\";\r\n\t\tthis.thumbnail        = \"\";\r\n\t\tthis.fullimage        = \"\";\r\n\t\tthis.published\t\t  = \"1\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad() \r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t\tlanguageSelect.selectedIndex = selectedLanguageIndex;\r\n\t\tselectLanguage();\r\n\t\tsetPublishedCheckboxes();\r\n\t\tCategoryCode.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// createButton(closeValue) \r\n\t//\r\n\t// @param closeValue - true if we are to close the page after successful creation\r\n\t//\r\n\t// - this function validates the fields and submits the category for creation\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction createButton(closeValue) \r\n\t{\r\n\t\tupdateLanguageInfo();\r\n\t\tif (validateParameters() == false) return;\r\n\r\n\t\t// Construct output object\r\n\t\tvar outputObject = new Object();\r\n\t\toutputObject.catalogId    = parent.currentTargetDetailCatalog;\r\n\t\toutputObject.parentId     = parent.currentTargetTreeElement.id;\r\n\t\toutputObject.parentStoreId = parent.currentTargetTreeElement.getAttribute(\"STOREID\");  \r\n\t\toutputObject.categoryCode = CategoryCode.value;\r\n\t\toutputObject.languages    = vLanguages;\r\n\t\t\r\n\t\tcloseAfterwards = closeValue;\r\n\t\tparent.workingFrame.submitFunction(\"NavCatCategoryCreateControllerCmd\", outputObject);\r\n\t} \r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// afterSuccess() \r\n\t//\r\n\t// - this function is called after successful creation of a category\r\n\t//   It will close the page if the closeAfterwards value is set to true\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction afterSuccess() \r\n\t{\r\n\t\tresetButton();\r\n\t\tif (closeAfterwards == true) parent.hideCreateCategory();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// clearCategoryCode() \r\n\t//\r\n\t// - this function clears the Category Code\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction clearCategoryCode() \r\n\t{\r\n\t\tCategoryCode.value = \"\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateParameters() \r\n\t//\r\n\t// - this function checks to ensure all necessary conditions are met\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateParameters()\r\n\t{\r\n\r\n\t\tif (parent.currentTargetTreeElement == null)\r\n\t\t{\r\n\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript(nlsStrings.get("NavCatSourceCreateCategory_ErrorNoParent")));
  out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isInputStringEmpty(CategoryCode.value))\r\n\t\t{\r\n\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript(nlsStrings.get("NavCatSourceCreateCategory_ErrorMissingCode")));
  out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\r\n\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t{\r\n\t\t\tvar current = vLanguages[i];\r\n\r\n\t\t\tif (isInputStringEmpty(current.name))\r\n\t\t\t{\r\n\t\t\t\tif (current.languageId == \"");
  // Only the language whose id equals the store's getLanguageId must have a name. Any other
  // language may stay blank, unless one of its other four fields is filled, in which case the
  // message at 141 appears.
  out.print(commandContext.getStore().getLanguageId());
  out.write("\")\r\n\t\t\t\t{\r\n\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript(nlsStrings.get("NavCatSourceCreateCategory_ErrorMissingDefaultName")));
  out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tif (isInputStringEmpty(current.shortDescription) == false || isInputStringEmpty(current.longDescription) == false || isInputStringEmpty(current.thumbnail) == false || isInputStringEmpty(current.fullimage) == false)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript(nlsStrings.get("NavCatSourceCreateCategory_ErrorMissingName")));
  // The category code is shared by all languages, so its 254 limit is checked once, on the first
  // pass, before the per-language name and field checks.
  out.write("\");\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif(i==0)\r\n\t\t\t{\r\n\t\t\t\tif (isValidUTF8length(CategoryCode.value, 254) == false) \r\n\t\t\t\t{ \r\n\t\t\t\t\tfocusByLanguageAndElement(i, CategoryCode);\r\n\t\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("fieldSizeExceeded")));
  out.write("\"); \r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif (isValidUTF8length(current.name, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("fieldSizeExceeded")));
  // isValidCategoryName rejects '<', '>' and tab. Example: "Shoes<b>" fails at index 5. An empty
  // name passes, because its loop does not run.
  out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidCategoryName(current.name) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryName);\r\n\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("invalidCategoryName")));
  // Length checks cover the name, short description, thumbnail and full image, each at 254. The
  // long description has no length check here.
  out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.shortDescription, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryShortDesc);\r\n\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("fieldSizeExceeded")));
  out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.thumbnail, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryThumbNail);\r\n\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("fieldSizeExceeded")));
  out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tif (isValidUTF8length(current.fullimage, 254) == false) \r\n\t\t\t{ \r\n\t\t\t\tfocusByLanguageAndElement(i, CategoryFullImage);\r\n\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("fieldSizeExceeded")));
  // selectLanguage loads the stored values for the chosen index into the fields. Index 0 enables
  // the code field. Any other index is allowed only once the trimmed code is non-empty, and it
  // disables the code field so the code can only be edited under the first language.
  out.write("\"); \r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\t//Disallow illegal characters for category name\r\n\t//This function is copied from CategoryGeneral.jsp\r\n\tfunction isValidCategoryName(myString) {\r\n\t    var invalidChars = \"<>\"; // invalid chars\r\n\t    invalidChars += \"\\t\"; // escape sequences\r\n\t    \r\n\t    // if the string is empty it is not a valid name\r\n\t    //if (isEmpty(myString)) return false;\r\n\t \r\n\t    // look for presence of invalid characters.  if one is\r\n\t    // found return false.  otherwise return true\r\n\t    for (var i=0; i<myString.length; i++) {\r\n\t      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n\t        return false;\r\n\t      }\r\n\t    }    \r\n\t        \r\n\t    return true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// focusByLanguageAndElement(index, element) \r\n\t//\r\n\t// @param iLanguage - the language id of the select box to focus on\r\n\t// @param element - the element to move the focus to\r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction focusByLanguageAndElement(index, element) \r\n\t{\r\n\t\tlanguageSelect.selectedIndex = index;\r\n\t\tselectLanguage();\r\n\t\telement.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectLanguage() \r\n\t//\r\n\t// - this function saves the values when a language is selected\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectLanguage()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tif (i == 0)\r\n\t\t{\r\n\t\t\tCategoryCode.disabled = false;\r\n\t\t\tCategoryName.value      = vLanguages[i].name;\r\n\t\t\tCategoryShortDesc.value = vLanguages[i].shortDescription;\r\n\t\t\tCategoryLongDesc.value  = vLanguages[i].longDescription;\r\n\t\t\tCategoryThumbNail.value = vLanguages[i].thumbnail;\r\n\t\t\tCategoryFullImage.value = vLanguages[i].fullimage;\r\n\t\t\tCategoryPublished.checked = (vLanguages[i].published==\"1\");\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tif (trim(CategoryCode.value) == \"\")\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nlsStrings.get("NavCatSourceCreateCategory_ErrorDefaultLangFirst")));
  // If the code is still empty, the select is set back to index 0 and the fields are not reloaded.
  // updateLanguageInfo copies the fields into the selected slot. It runs on blur of each field,
  // before submission and on a published click, so a slot is current before the select moves away
  // from it.
  out.write("\"); \r\n\t\t\t\tlanguageSelect.selectedIndex = 0;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tCategoryCode.disabled = true;\r\n\t\t\t\tCategoryName.value      = vLanguages[i].name;\r\n\t\t\t\tCategoryShortDesc.value = vLanguages[i].shortDescription;\r\n\t\t\t\tCategoryLongDesc.value  = vLanguages[i].longDescription;\r\n\t\t\t\tCategoryThumbNail.value = vLanguages[i].thumbnail;\r\n\t\t\t\tCategoryFullImage.value = vLanguages[i].fullimage;\r\n\t\t\t\tCategoryPublished.checked = (vLanguages[i].published==\"1\");\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// updateLanguageInfo() \r\n\t//\r\n\t// - this function updates the information upon language change\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction updateLanguageInfo()\r\n\t{\r\n\t\tvar i = languageSelect.selectedIndex;\r\n\t\tvLanguages[i].name             = CategoryName.value;\r\n\t\tvLanguages[i].shortDescription = CategoryShortDesc.value;\r\n\t\tvLanguages[i].longDescription  = CategoryLongDesc.value;\r\n\t\tvLanguages[i].thumbnail        = CategoryThumbNail.value;\r\n\t\tvLanguages[i].fullimage        = CategoryFullImage.value;\r\n\t\tvLanguages[i].published\t\t   = (CategoryPublished.checked)? \"1\":\"0\";\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// resetButton() \r\n\t//\r\n\t// - this function clears all fields when the reset button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction resetButton()\r\n\t{\r\n");

  // Emits resetButton's body as one block of statements per language index, so it clears exactly
  // as many slots as vLanguages holds and sets each back to published.
  for (int i=0; i<supportedLanguageIds.length; i++)
  {
	out.write("\r\n\t\t\tvLanguages[");
	out.print(i);
	out.write("].name             = \"\";\r\n\t\t\tvLanguages[");
	out.print(i);
	out.write("].shortDescription = \"\";\r\n\t\t\tvLanguages[");
	out.print(i);
	out.write("].longDescription  = \"\";\r\n\t\t\tvLanguages[");
	out.print(i);
	out.write("].thumbnail        = \"\";\r\n\t\t\tvLanguages[");
	out.print(i);
	out.write("].fullimage        = \"\";\r\n\t\t\tvLanguages[");
	out.print(i);
	out.write("].published        = \"1\";\r\n");

  }

  // resetButton then clears the code and reloads index 0. Enter (key 13) submits without closing,
  // except in the two textareas or while the parent work frame is not ready. getPublishedStatus
  // returns 1 if all languages are published, -1 if none are, and 0 if some are; for example, 2 of
  // 3 published gives 0. A mixed state shows PublishedAll checked but disabled. Clicking it when
  // all or some languages are published unpublishes all of them, and when none are it publishes
  // all. Space (key 32) does the same. The checkbox's own click returns false, so its state
  // changes only through setPublishedCheckboxes, driven by mouse-up on its cell.
  out.write("\r\n\t\tCategoryCode.value = \"\";\r\n\t\tlanguageSelect.selectedIndex = selectedLanguageIndex;\r\n\t\tselectLanguage();\r\n\t\tsetPublishedCheckboxes();\r\n\t\tCategoryCode.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tif(event.srcElement==CategoryShortDesc) return;\r\n\t\tif(event.srcElement==CategoryLongDesc) return;\r\n\t\tcreateButton(false);\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// getPublishedStatus()\r\n\t//\r\n\t// - return 0: partially published, 1: all languages published, -1: all lanugages unpublished\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction getPublishedStatus()\r\n\t{\r\n\t\tvar nPublishedCount=0;\r\n\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t{\r\n\t\t\tif(vLanguages[i].published==\"1\")\r\n\t\t\t\tnPublishedCount++;\r\n\t\t}\r\n\t\tif(nPublishedCount==vLanguages.length)\r\n\t\t\treturn 1;\r\n\t\telse if (nPublishedCount==0)\t\t\r\n\t\t\treturn -1;\r\n\t\telse \r\n\t\t\treturn 0;\t\r\n\t}\r\n\t\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setPublishedCheckboxes()\r\n\t//\r\n\t// - set the published checkboxes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setPublishedCheckboxes()\r\n\t{\r\n\t\tvar nPublishedAll= getPublishedStatus();\r\n\t\tif(nPublishedAll==1)\r\n\t\t{\r\n\t\t\tPublishedAll.checked=true;\r\n\t\t\tPublishedAll.disabled=false;\r\n\t\t\t\r\n\t\t\tCategoryPublished.checked=true;\r\n\t\t}\t\r\n\t\telse if (nPublishedAll==0)\r\n\t\t{\r\n\t\t\tPublishedAll.checked=true;\r\n\t\t\tPublishedAll.disabled=true;\r\n\t\t\t\r\n\t\t\tCategoryPublished.checked= (vLanguages[languageSelect.selectedIndex].published==\"1\");\r\n\t\t}\r\n\t\telse if (nPublishedAll==-1)\r\n\t\t{\r\n\t\t\tPublishedAll.checked=false;\r\n\t\t\tPublishedAll.disabled=false;\r\n\t\t\t\r\n\t\t\tCategoryPublished.checked=false;\r\n\t\t}\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// Published_onclick()\r\n\t//\r\n\t// - event handeler for the CatetoryPublished checkbox\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction Published_onclick()\r\n\t{\r\n\t\t//published.checked= !published.checked;\r\n\t\tupdateLanguageInfo();\r\n\t\t\r\n\t\tsetPublishedCheckboxes();\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// PublishedAll_onclick()\r\n\t//\r\n\t// - event handeler for the PublishedAll checkbox\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction PublishedAll_onclick()\r\n\t{\r\n\t\tvar nPublishedStatus= getPublishedStatus();\r\n\t\tif( (nPublishedStatus==1) || (nPublishedStatus==0))\r\n\t\t{\r\n\t\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t\t\tvLanguages[i].published=\"0\";\r\n\t\t}\r\n\t\telse if (nPublishedStatus==-1)\r\n\t\t{\r\n\t\t\tfor (var i=0; i<vLanguages.length; i++)\r\n\t\t\t\tvLanguages[i].published=\"1\";\r\n\t\t}\r\n\t\t\r\n\t\tsetPublishedCheckboxes();\r\n\t}\r\n\r\n\tfunction PublishedAll_KeyUp()\r\n\t{\r\n\t\tif(event.keyCode == 32)\r\n\t\t\tPublishedAll_onclick();\r\n\t}\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() >\r\n\r\n\t<TABLE>   \r\n\t\t<TR><TD><LABEL for=\"CategoryCode\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_CategoryCode")));
  out.write("</LABEL></TD></TR>\r\n\t\t<TR VALIGN=TOP><TD><INPUT SIZE=32 MAXLENGTH=254 ID=\"CategoryCode\" NAME=CategoryCode VALUE=\"\"></TD></TR>\r\n\t\t\r\n\t\t<TR HEIGHT=42 > <TD onKeyUp=\"PublishedAll_KeyUp()\" onMouseUp=\"PublishedAll_onclick()\"> <INPUT type=\"checkbox\" onClick=\"return false;\" ID=\"PublishedAll\" name=\"PublishedAll\"> &nbsp;<LABEL for=\"PublishedAll\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_Publish_AllLang")));
  out.write("</LABEL></TD></TR>\r\n    \t\r\n\t\t<TR><TD><LABEL for=\"languageSelect\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCat_Language")));
  out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD>\r\n\t\t\t<SELECT ID=languageSelect ONCHANGE=selectLanguage()>\r\n");

  // Option i carries supportedLanguageIds[i], so languageSelect.selectedIndex can index vLanguages
  // directly.
  for (int i=0; i<supportedLanguageIds.length; i++)
  {
	out.write("\r\n\t\t\t\t<OPTION VALUE=\"");
	out.print(supportedLanguageIds[i]);
	out.write("\">");
	// The option text is the description collected for the same index in the first loop.
	out.print((String)descriptions.elementAt(i));
	out.write("\r\n");

  }

  out.write("\r\n\t\t\t</SELECT>\r\n\t\t</TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryName\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_Name")));
  // Each per-language field calls updateLanguageInfo on blur, writing its value into the
  // vLanguages slot for the language shown at that moment.
  out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><INPUT SIZE=32 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryName\" NAME=CategoryName VALUE=\"\"></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryShortDesc\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_ShortDesc")));
  out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryShortDesc\" NAME=CategoryShortDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryLongDesc\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_LongDesc")));
  out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><TEXTAREA ONBLUR=updateLanguageInfo() ID=\"CategoryLongDesc\" NAME=CategoryLongDesc ROWS=3 COLS=50 WRAP=\"HARD\"></TEXTAREA></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryThumbNail\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_Thumbnail")));
  out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryThumbNail\" NAME=CategoryThumbNail VALUE=\"\"></TD></TR>\r\n\t\t<TR><TD><LABEL for=\"CategoryFullImage\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_Fullimage")));
  // Published_onclick saves this language's flag with updateLanguageInfo and then recomputes the
  // all-languages checkbox.
  out.write("</LABEL></TD></TR>\r\n\t\t<TR HEIGHT=42 VALIGN=TOP><TD><INPUT SIZE=60 MAXLENGTH=254 ONBLUR=updateLanguageInfo() ID=\"CategoryFullImage\" NAME=CategoryFullImage VALUE=\"\"></TD></TR>\r\n\t\t\r\n\t\t<TR VALIGN=TOP> <TD><INPUT type=\"checkbox\" ID=\"CategoryPublished\" name=\"CategoryPublished\" onClick=\"Published_onclick()\"> &nbsp;<LABEL for=\"CategoryPublished\">");
  out.print(UIUtil.toHTML((String)nlsStrings.get("NavCatSourceCreateCategory_Publish")));
  out.write("</LABEL></TD></TR>\r\n\t\t\r\n\t</TABLE>\r\n \r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Throws away any partly written page so that the error output does not follow half a form;
      // a zero buffer size means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
      // Passes the failure to the page context for its error handling; if the context was never
      // obtained, nothing more happens.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Releases any tag handlers still on the stack, whether the page finished or failed.
      while (!tagStack.empty()) {
        ((Tag) tagStack.pop()).release();
      }
      // Returns the page context to the factory; the null check covers a failure before the
      // factory was fetched.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
