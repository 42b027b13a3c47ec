/*
 * Serves the HTML content panel of a category browse tree, with response headers that turn off
 * caching. The page is built only when the request carries a CommandContext attribute. Its locale
 * picks the stylesheet and the localized strings, which are placed into the markup and an embedded
 * script. That script's performAdd reads the highlighted tree nodes, parses each node value into a
 * category record and merges the new identifiers into a category list without duplicates. It sends
 * the list back through top.sendBackData and returns to the caller with top.goBack. Any Throwable
 * drops the buffered output and goes to the page context, and the finally block releases tag
 * handlers and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _RLCategoryBrowseTreeContent extends HttpJspBase {
	
	
	/**
	 * Static, so it is shared by all requests; _jspService sets it once, after the first
	 * _jspx_init call inside the synchronized block.
	 */
	private static boolean _jspx_inited = false;
	
	/**
	 * Empty, so the guarded block in _jspService only ends up setting the flag.
	 */
	public final void _jspx_init() throws JspException {}
	
	static final String fHeader = "";
	
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object session = null;
		Object config = null;
		JspWriter _jspx_out = null;
		_RLCategoryBrowseTreeContent _jspx_page_context = this;
		Object _jspx_page_errorPage = null;
		// Holds tag handlers that are still open; the finally block pops each one and calls
		// release on it, whether or not the request failed.
		Stack _jspx_et = new Stack();

		try {
			if (!_jspx_inited) {
				synchronized(this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are the error page URL (empty), needsSession false, an 8192-byte buffer
			// and autoFlush true; without a session the session variable stays null.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			_jspx_out = pageContext.getOut();
			_jspx_out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n"); 
			
			_jspx_out.write("\r\n\r\n");
			
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			_jspx_out.write("\r\n");
			
			// This replaces the ISO-8859-1 type set at the start, so the page is sent as UTF-8. It
			// takes effect only because the 8192-byte buffer holds nothing but whitespace so far
			// and the response is not yet committed. Writing more than a buffer's worth of output
			// above this line would make the charset change too late.
			response.setContentType("text/html;charset=UTF-8");
			_jspx_out.write("\r\n");
			response.setHeader("Pragma", "No-cache");
			_jspx_out.write("\r\n");
			response.setDateHeader("Expires", 0);
			_jspx_out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			_jspx_out.write("\r\n");
			
			_jspx_out.write("\r\n\r\n");
			
			// If this attribute is missing, the whole page body is skipped and the response holds
			// only the doctype line and blank lines.
			CommandContext cec = (CommandContext) request.getAttribute("CommandContext");
			
			if ( cec != null ) {
				
				// A null language id throws here; the catch block then clears the buffer and
				// passes the exception on.
				String langId = cec.getLanguageId().toString();
				Integer storeId = cec.getStoreId();
				Locale localeID = cec.getLocale();
				
				boolean hasDigitalGood = false;
				hasDigitalGood = EproUtil.isNonBlaze();
				
				// List of localized strings from resource file
				Hashtable promotionNLS = (Hashtable)ResourceDirectory.lookup("RLPromotion.RLPromotionNLS", localeID);
				
			_jspx_out.write("\r\n");
		
				// Meta tags and a stylesheet link for the locale, printed into the head below.
				String header = "<meta http-equiv='Cache-Control' content='no-cache'>"+
								"<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>" +
								"<link rel='stylesheet' href='"
		                    	 + UIUtil.getCSSFile(localeID)
								 +"' type='text/css'>"; 
			
			_jspx_out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
			 _jspx_out.print( header );
			_jspx_out.write("\r\n<link rel=\"stylesheet\" href=\"");
			 _jspx_out.print(UIUtil.getCSSFile(cec.getLocale()));
			_jspx_out.write("\" type=\"text/css\" />\r\n\r\n<style type='text/css'>\r\n.selectWidth {width: 200px;}\r\n\r\n</style>\r\n\r\n<title>");
			 // Hashtable.get returns null for a missing key, and JspWriter.print then writes the
			 // text "null".
			 _jspx_out.print(promotionNLS.get("CategoryBrowseContentPanelTitle"));
			// performAdd counts only highlighted nodes whose value is non-empty and stops silently
			// when more than one is chosen while allowMultiple is false. Each value is split at
			// its first two '|' characters into selectType, refnum and refName. For example, "CG|
			// ABC |Shoes" has its first '|' at 2 and its second at 3+6=9, which gives selectType
			// "CG", refnum "ABC", refName "Shoes" and displayText "Shoes (ABC)".
			_jspx_out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar allowMultipleObject = top.getData(\"allowMultiple\", 1);\r\nvar allowMultiple = true;\r\n\r\n// Needed if we have to enable/disable multiple category selection\r\nif (allowMultipleObject != null) {\r\n\tallowMultiple = allowMultipleObject;\r\n}\r\n\r\nfunction loadPanelData () {\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\nfunction finderChangeSpecialText (rawDisplayText, textOne, textTwo, textThree, textFour) {\r\n\tvar displayText = rawDisplayText.replace(/%1/, textOne);\r\n\tif (textTwo != null)\r\n\t\tdisplayText = displayText.replace(/%2/, textTwo);\r\n\tif (textThree != null)\r\n\t\tdisplayText = displayText.replace(/%3/, textThree);\r\n\tif (textFour != null)\r\n\t\tdisplayText = displayText.replace(/%4/, textFour);\r\n\treturn displayText;\r\n}\r\n\r\nfunction performAdd () {\r\n\tvar rlPromo = top.getData(\"RLPromotion\", 1);\r\n\tvar catIdentifier = new Array();\r\n\tvar duplicateCgryList = new Array();\r\n\t\r\n\tvar localSelectionArray = new Array();\r\n\tvar treeValue = \"\";\r\n\tvar categoryNode = 0;\r\n\t\r\n\r\n\tif (parent.tree.getHighlightedNodes == undefined) {\r\n\t\t// fatal error!  getHighlightedNodes does not exist in the base frame.\r\n\t\treturn;\r\n\t}\r\n    \r\n\t// count number of selected catentry nodes in the tree\r\n\tfor (var i=0; i<parent.tree.getHighlightedNodes().length; i++) {\r\n\t\ttreeValue = parent.tree.getHighlightedNodes()[i].value;\r\n\t\t\r\n\t\t\r\n\t\tif ((treeValue == \"\") || (treeValue == null)) {\r\n\t\t\t// catalog  node, do nothing\r\n\t\t}\r\n\t\telse {\r\n\t\t\tcategoryNode++;\r\n\t\t}\r\n\t}\r\n   \r\n\t// if there is no selected category nodes in the tree, warn user and stop here\r\n\tif (categoryNode == 0) {\r\n\t\talertDialog(\"");
			 // The message is passed through UIUtil.toJavaScript before it is placed inside the
			 // script's double-quoted string.
			 _jspx_out.print(UIUtil.toJavaScript((String)promotionNLS.get("CategoryBrowseItemNotSpecified")));
			_jspx_out.write("\");\r\n\t\treturn;\r\n\t}\r\n\t// if there are more than 1 selected category nodes in the tree and multiple selection is not\r\n\t// allowed, warn user and stop here\r\n\telse if (categoryNode > 1) {\r\n\t\tif (!allowMultiple) {\r\n\t\t\t// alert that multiple categories cannot be selected \r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// loop through each selected nodes, and save category data\r\n\tfor (var i=0; i<parent.tree.getHighlightedNodes().length; i++) {\r\n\t\ttreeValue = parent.tree.getHighlightedNodes()[i].value;\r\n\t\tif ((treeValue == \"\") || (treeValue == null)) {\r\n\t\t\t// catalog node, do nothing\r\n\t\t}\r\n\t\telse {\r\n\t\t\tvar sep1Index = treeValue.indexOf(\"|\");\r\n\t\t\tvar sep2Index = treeValue.substring(sep1Index+1, treeValue.length).indexOf(\"|\") + sep1Index + 1;\r\n\t\t\tvar selectType = treeValue.substring(0, sep1Index);\r\n\t\t\tvar refnum = trim(treeValue.substring(sep1Index+1, sep2Index));\r\n\t\t\tvar refName = trim(treeValue.substring(sep2Index+1, treeValue.length));\r\n\t\t\tvar displayText = refName + \" (\" + refnum + \")\";\r\n\r\n\t\t\t// add new category to local category array\r\n\t\t\tvar localIndex = localSelectionArray.length;\r\n\t\t\tlocalSelectionArray[localIndex] = new Object();\r\n\t\t\tlocalSelectionArray[localIndex].selectType = selectType;\r\n\t\t\tlocalSelectionArray[localIndex].refnum = refnum;\r\n\t\t\tlocalSelectionArray[localIndex].refName = refName;\r\n\t\t\tlocalSelectionArray[localIndex].displayText = displayText; // not required\r\n\t\t\tcatIdentifier[localIndex] = refnum;\t\t\t\r\n\t\t}\r\n\t}\t\t\t\t\r\n\t\t\t\r\n\tvar catlist = new Array();\r\n\tvar noIdentifierList = new Array();\r\n\tvar noIdentifierListIndex = 0;\r\n\tvar catListToAdd = null;\r\n\tvar catListIndex = 0;\t\r\n\tif (rlPromo != null)  \r\n\t{\t\t\t\r\n\t\tcatListToAdd = rlPromo.");
			 // The property name is printed as literal text, so the script reads and writes
			 // rlPromo.rlPromotionCatGroupCode. The same name is printed three times below,
			 // and all four must stay in step.
			 _jspx_out.print("rlPromotionCatGroupCode");
			// This check runs only when an RLPromotion object exists. Any selected category whose
			// refnum is blank is listed in an alert, and the script returns without changing the
			// promotion or the list.
			_jspx_out.write(";\r\n\t\tif (catListToAdd != null) \r\n\t\t{\r\n\t\t\tcatListIndex = catListToAdd.length;\t\t\t\t\t\r\n\t\t}\r\n\t\t\r\n\t\tfor (var a=0; a<catIdentifier.length; a++) // check for selected categories with no identifiers\r\n\t\t{  \r\n\t\t   \tif(catIdentifier[a] == null || trim(catIdentifier[a]) == \"\") \r\n\t\t   \t{\r\n\t\t     \tnoIdentifierList[noIdentifierListIndex++] = localSelectionArray[a].refName;\t\t\t\t\r\n\t\t   \t}\r\n\t\t} \r\n\t\tif(noIdentifierList.length >0) //If category with no identifier is selected alert the user and do nothing\r\n\t\t{\t\t\r\n\t\t\talertDialog('<p>' +'");
			 // toString on a missing key throws NullPointerException on the server, which ends the
			 // page through the catch block rather than reaching the browser.
			 _jspx_out.print(UIUtil.toJavaScript(promotionNLS.get("emptyCategoryIdentifier").toString()));
			// The merge edits the existing array in place. Each new identifier is compared after
			// trimming with the first catListIndex entries, and it is appended only when none of
			// them match. For example, existing ["A","B"] with a selection of ["B","C"] gives
			// ["A","B","C"], with catListIndex going from 2 to 3 and "B" put in duplicateCgryList.
			// When the existing list is empty, the selection replaces it unchanged.
			_jspx_out.write("' + ' </p> <p>&nbsp;&nbsp;'+ noIdentifierList +'</p>' );\r\n\t\t\treturn;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tif ( catListIndex > 0) // Append categories to the already existing category list\r\n\t\t\t{\r\n\t\t\t\tvar counter = 0;\r\n\t\t\t\tfor (var a=0; a<catIdentifier.length; a++)\r\n\t\t\t\t{  \r\n\t\t\t\t\tvar isDuplicateCgry = false;\r\n\t\t\t\t\t\r\n\t\t\t\t\tfor (var b=0; b<catListIndex; b++)\r\n\t\t\t\t\t{ \r\n\t\t\t\t\t\tif (catListToAdd[b] != null)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\tif (trim(catIdentifier[a]) == trim(catListToAdd[b]))\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t{ \r\n\t\t\t\t\t\t\t\t\tduplicateCgryList[counter] = catIdentifier[a];\r\n\t\t\t\t\t\t\t\t\tcounter++;\r\n\t\t\t\t\t\t\t\t\tisDuplicateCgry = true;\r\n\t\t\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!isDuplicateCgry)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tcatListToAdd[catListIndex] = catIdentifier[a];\r\n\t\t\t\t\t\tcatListIndex++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\t\r\n\t\t\t\t\r\n\t\t\t\trlPromo.");
			 _jspx_out.print("rlPromotionCatGroupCode");
			_jspx_out.write(" = catListToAdd;\t\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\trlPromo.");
			 _jspx_out.print("rlPromotionCatGroupCode");
			_jspx_out.write(" = catIdentifier;\r\n\t\t\t}\t\t\t\t\t\r\n\t\t\t\r\n\t\t\tvar tempCatList = rlPromo.");
			 _jspx_out.print("rlPromotionCatGroupCode");
			// Without RLPromotion the same merge runs on the stored RLCategoryList, with no
			// blank-identifier check. Both branches then send localSelectionArray back as
			// browserSelection before goBack.
			_jspx_out.write(";\r\n\t\t\ttop.sendBackData(rlPromo, \"RLPromotion\");\r\n\t\t\ttop.sendBackData(tempCatList, \"RLCategoryList\");\r\n\t\t\t//top.saveData(rlPromo,\"RLPromotion\");\r\n\t\t\t//top.saveData(tempCatList, \"RLCategoryList\");\r\n\t\t}\r\n\t}  // end of if rlPromo !=null\r\n\telse \r\n\t{\t\t\t\t\r\n\t\t\t\t\t\r\n\t\tcatListToAdd = top.getData(\"RLCategoryList\", 1);\r\n\t\tif (catListToAdd != null)\r\n\t\t{\r\n\t\t\tcatListIndex = catListToAdd.length;\t\t\t\t\t\r\n\t\t}\r\n\t\t\t\t\t\r\n\t\tif ( catListIndex > 0)\r\n\t\t{\r\n\t\t\tvar counter = 0;\r\n\t\t\tfor (var a=0; a<catIdentifier.length; a++)\r\n\t\t\t{  \r\n\t\t\t\tvar isDuplicateCgry = false;\r\n\t\t\t\tfor (var b=0; b<catListIndex; b++)\r\n\t\t\t\t{ \r\n\t\t\t\t\tif (catListToAdd[b] != null)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tif (trim(catIdentifier[a]) == trim(catListToAdd[b]))\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t{ \r\n\t\t\t\t\t\t\tduplicateCgryList[counter] = catIdentifier[a];\r\n\t\t\t\t\t\t\tcounter++;\r\n\t\t\t\t\t\t\tisDuplicateCgry = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\tif (!isDuplicateCgry)\r\n\t\t\t\t{\r\n\t\t\t\t\tcatListToAdd[catListIndex] = catIdentifier[a];\r\n\t\t\t\t\tcatListIndex++;\r\n\t\t\t\t}\r\n\t\t\t}\t\r\n\t\t\ttop.sendBackData(catListToAdd, \"RLCategoryList\");\r\n\t\t\t//top.saveData(catListToAdd,\"RLCategoryList\");\t\t\t\t\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\ttop.sendBackData(catIdentifier, \"RLCategoryList\");\r\n\t\t\t//top.saveData(catIdentifier,\"RLCategoryList\");\t\t\t\t\t\t\t\t\t\t\r\n\t\t}\t\t\t\r\n\t}\r\n\r\n\t// go back to the browser's caller!\r\n\ttop.sendBackData(localSelectionArray, \"browserSelection\");\r\n\ttop.goBack();\r\n}\r\n\r\nfunction performCancel () {\r\n\t// take the user back to the previous entry in the model...\t\r\n\ttop.goBack();\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
			 // Heading and hint text come from the same localized table and print "null" when a
			 // key is missing.
			 _jspx_out.print(promotionNLS.get("CategoryBrowsePrompt"));
			_jspx_out.write("</h1>\r\n<p>");
			 _jspx_out.print(promotionNLS.get("multipleCgrySelectMsg"));
			_jspx_out.write("</p>\r\n</body>\r\n\r\n</html>");
			
			}
			
		} catch( Throwable t ) {
			// Drops the partly written HTML so that error output is not appended to it; a zero
			// buffer size means there is nothing buffered to drop.
			if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
				_jspx_out.clearBuffer();
			// When the failure comes before the page context exists, nothing handles the Throwable
			// and the response ends empty.
			if( pageContext != null ) pageContext.handlePageException( t );
		} finally {
			// Runs on both success and failure, releasing handlers in reverse order of opening.
			while (!_jspx_et.isEmpty()) {
				Tag tagHandler = (Tag)_jspx_et.pop();
				tagHandler.release();
			}
			// The page context is returned to the factory only when it was obtained. If the
			// failure happened before getDefaultFactory, there is nothing to release.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
