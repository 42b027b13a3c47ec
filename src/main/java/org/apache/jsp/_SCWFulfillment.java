/*
 * Renders a store-wizard panel where the user builds a list of fulfillment center names in the
 * browser. _jspService sets no-cache headers and reads the CommandContext request attribute for
 * the locale. It looks up localized resource tables, then streams an HTML page whose inline
 * JavaScript keeps the names in a fulfillmentCenters object, shared with the parent frame through
 * parent.get and parent.put. Localized strings come from the contract table and are escaped before
 * being spliced into script literals or markup. A missing context ends the page after a message,
 * an Exception while building the body appends a script pointing at the error view, and any other
 * Throwable goes to the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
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

/**
 * The container calls _jspService once per request; the only state kept between requests is the
 * static init flag.
 */
public class _SCWFulfillment extends HttpJspBase {
	  static final java.lang.String fHeader = "";
	/**
	 * Static, so one flag covers every instance; it is set only after _jspx_init has returned.
	 */
	private static boolean _jspx_inited = false;
      public final void _jspx_init() throws JspException {
	}
	/**
	 * Builds the response in one pass: cache headers, head scripts, then the body only when a
	 * CommandContext is present. Headers set after the first writes still reach the client because
	 * the text written before them is far smaller than the 8192-byte buffer, so nothing has been
	 * committed yet.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException 
	{
		JspFactory __factory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		// Holds tag handlers that the finally block releases.
		Stack tagStack = new Stack();
		try {
			// Check, lock, then check again, so _jspx_init runs once even when several first
			// requests arrive together, while later requests skip the lock.
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			__factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: no error page URL, no session, an 8192-byte buffer and autoflush on, so a
			// full buffer is sent instead of raising an overflow.
			pageContext = __factory.getPageContext(this, request, response,
							"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n");
			out.write("\r\n");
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
			// Sets the content type again, this time declaring UTF-8.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			// Together with the next two headers, this asks browsers and proxies not to cache the
			// panel. Expires 0 is the epoch, a date already past.
			response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n<script type=\"text/javascript\">\r\n");
			
	   		// begin WebSphere:getJSObjects
		out.print(CurrencyFormatGenerator.getJSObjects());
		// end

			out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
			
	   		// begin WebSphere:getWebPrefix
		out.print(UIUtil.getWebPrefix(request));
		// end

			out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
			out.write("\r\n");
			out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n\r\n");
			
	// The command context is expected as a request attribute; its locale drives every resource
	// lookup below.
	CommandContext fcmdContext = (CommandContext) request.getAttribute("CommandContext");
	// When it is absent, only a plain message is written and no head scripts or body follow.
	if ( fcmdContext == null )
	{
		out.println ("CommandContext is null");
	} else {
		fcmdContext.getLanguageId().toString();
		Locale fLocale = fcmdContext.getLocale();
		// Every localized string printed below is read from this contract table.
		Hashtable fBrowseNLS 				= 
							(Hashtable)ResourceDirectory.lookup("contract.contractRB", fLocale);
		Hashtable fWizNLS 							= (Hashtable)ResourceDirectory.lookup(
							"contract.storeCreationWizardRB",fLocale);
		Hashtable fLogOnNLS = (Hashtable)ResourceDirectory.lookup(
							"common.logonNLS", fLocale);
	    // These checks print a message but do not stop the page. With a null contract table, the
	    // first get below throws a NullPointerException, and the inner catch turns it into the
	    // error-view script.
	    if ( fBrowseNLS == null )
			out.println ("Contracts resources bundle is null");
		if ( fWizNLS == null )
			out.println ("The untranslatable store creation wizard resources bundle is null");
	    if ( fLogOnNLS == null )
			out.println ("Common Logon resources bundle is null");
	
			out.write("\r\n\r\n\r\n");
			out.write("\r\n\r\n");
			// Any Exception from here on is caught below. The error script is then appended after
			// whatever is already buffered, because that catch does not clear the buffer.
			try {
			out.write("\r\n\r\n<link rel=stylesheet href=\"");
			
	   		// begin WebSphere:getCSSFile
		java.lang.String cssFile = null;
		// The stylesheet is chosen per locale.
		cssFile = UIUtil.getCSSFile(fLocale); 
		out.print(cssFile); 
		// end

			out.write("\"\r\n\ttype=\"text/css\">\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript\"\r\n\tsrc=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script language=\"JavaScript\">\r\nvar fulfillmentCenters = new Object();\r\nfulfillmentCenters.fulfillmentCentersArray = new Array();\r\nvar checkBoxes = new Array();\r\n\r\nvar storeDisplayName = null;\r\n//getting the store display name\r\nif(parent.get(\"SWCGeneral\").storeName != ''){\r\n\tstoreDisplayName = parent.get(\"SWCGeneral\").storeName;\t\t\r\n}\t\r\n\r\n\r\nfunction initForm(){\r\n\tif(parent.get(\"fulfillmentCenters\") != null){\r\n\t\tfulfillmentCenters.fulfillmentCentersArray = parent.get(\"fulfillmentCenters\").fulfillmentCentersArray;\r\n\t}\t\r\n\toutputValuesToDynamicList('valueList');\r\n\tenableButtonsBasedOnCheckboxes();\r\n\tchangeAddButtonState();\r\n\tdocument.getElementById(\"fulfillmentCenterName\").focus();\r\n\r\n\tif (parent.get(\"FulfillmentCenterNameAlreadyExists\", false)){\r\n        \tparent.remove(\"FulfillmentCenterNameAlreadyExists\");\r\n        \tif(parent.get(\"DuplicateFulfillmentCenterName\", false)){\r\n        \t\tvar duplicate_name = parent.get(\"DuplicateFulfillmentCenterName\");\r\n        \t\tparent.remove(\"DuplicateFulfillmentCenterName\");\r\n        \t\talertDialog(parent.changeSpecialText(\"");
			
	   		// begin WebSphere:UIToJavaScript
			Object ff0_0 = fBrowseNLS.get("fullfillmentCenterDuplicateName2");
		// Used by initForm when the parent has flagged a duplicate name. initForm first copies the
		// saved array from parent.get("fulfillmentCenters") when present, renders it and sets both
		// buttons. It then removes the parent flags and shows this text with duplicate_name passed
		// to parent.changeSpecialText. toJavaScript escapes it for the double-quoted literal it
		// lands in.
		java.lang.String temp_arg0 = null;
		temp_arg0 = UIUtil.toJavaScript((java.lang.String) ff0_0); 
		out.print(temp_arg0); 
		// end

			out.write("\", duplicate_name));\r\n        \t}else{      \t\r\n        \t\talertDialog(\"");
			
	   		// begin WebSphere:UIToJavaScript
			Object ff0_1 = fBrowseNLS.get("fullfillmentCenterDuplicateName");
		// Fallback duplicate message, used when the flag is set but no duplicate name was stored.
		java.lang.String temp_arg1 = null;
		temp_arg1 = UIUtil.toJavaScript((java.lang.String) ff0_1); 
		out.print(temp_arg1); 
		// end

			out.write("\");\r\n        \t}\r\n        } \r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\nfunction initializeDynamicList(tableName) {\r\n  \tstartDlistTable(tableName,'100%');\r\n  \tstartDlistRowHeading();\r\n  \taddDlistCheckHeading(true,'setAllCheckBoxesCheckedTo(this.checked);');\r\n  \taddDlistColumnHeading('");
			
	   		// begin WebSphere:UIToJavaScript
		java.lang.String temp_arg2 = null;
			// Column heading of the dynamic list. The heading occupies row 0, so
			// outputValuesToDynamicList inserts data rows from index 1, and clearDynamicList
			// deletes row 1 until only the heading remains.
			Object ff1_0 = fBrowseNLS.get("FulfillmentListTitle");
		temp_arg2 = UIUtil.toJavaScript((java.lang.Object) ff1_0); 
		out.print(temp_arg2); 
		// end

			out.write("',true,null,null,null);\r\n  \tendDlistRowHeading();\r\n  \tendDlistTable();\r\n}\r\n\r\n\r\nfunction setAllCheckBoxesCheckedTo(checkedValue) {\r\n  \tfor(var i=0;i<checkBoxes.length;i++) {\r\n    \t\tcheckBoxes[i].checked=checkedValue;\r\n  \t}\r\n  \tenableButtonsBasedOnCheckboxes();\r\n}\r\n\r\n\r\nfunction outputValuesToDynamicList(tableName) { \r\n  \tcheckBoxes=new Array();\r\n  \tvar dynamicListRowIndex = 1;\r\n \r\n \tfor (var i=0;i<fulfillmentCenters.fulfillmentCentersArray.length;i++){\t\r\n \t  \tinsRow(tableName, dynamicListRowIndex);\r\n          \tinsCheckBox(tableName,dynamicListRowIndex,0,checkBoxName(tableName,i),'enableButtonsBasedOnCheckboxes()',i);\r\n          \tcheckBoxes[i] = eval(checkBoxName(tableName,i)); \r\n\r\n          \tvar fulfillmentCenterText = '<table border=0 id=\"SCWFullfillment_Table_0_'+i+'\"><tr><td id=\"SCWFullfillment_TableCell_0_'+i+'\" class=\"list_info1\">' + fulfillmentCenters.fulfillmentCentersArray[i] + '</td></tr></table>';    \r\n          \tinsCell(tableName, dynamicListRowIndex, 1, fulfillmentCenterText);\r\n          \tdynamicListRowIndex++;\r\n        }\r\n}\r\n\r\n\r\nfunction getCheckedArray() {\r\n  \tvar checkedArray=new Array();\r\n  \tfor(var i=0;i<checkBoxes.length;i++) {\r\n    \t\tif (checkBoxes[i].checked){\r\n    \t \t\tcheckedArray[checkedArray.length]=Number(checkBoxes[i].value);\r\n    \t\t}\r\n  \t}\r\n  \treturn checkedArray;\r\n}\r\n\r\n\r\nfunction checkBoxName(tableName, i) {\r\n  \treturn tableName + 'CheckBox' + i;\r\n}\r\n\r\n\r\nfunction addButtonAction() {\t\r\n\tvar newFulfillmentCenter = document.getElementById(\"fulfillmentCenterName\").value;\t\r\n\tif(newFulfillmentCenter != ''){\r\n\t\tif(!doesNameExist(newFulfillmentCenter)){\r\n\t\t\tif(!parent.isValidInputText(newFulfillmentCenter)){\r\n\t\t\t\talertDialog('");
			
	   		// begin WebSphere:UIToJavaScript
		java.lang.String temp_arg3 = null;
			// Shown by addButtonAction when parent.isValidInputText rejects the name. The checks
			// run in this order: not blank, then not already listed (doesNameExist is an exact ==
			// match), then valid. Only after all three does it append the name, redraw the list
			// and empty the field, so case-different names such as "East" and "east" both get in.
			Object ff2_0 = fBrowseNLS.get("fulfillmentCenterInvalid");
		temp_arg3 = UIUtil.toJavaScript((java.lang.Object) ff2_0); 
		out.print(temp_arg3); 
		// end

			out.write("');\t\t\t\r\n\t\t\t}else{\r\n\t\t\t\tclearDynamicList('valueList');\r\n\t\t\t\tfulfillmentCenters.fulfillmentCentersArray[fulfillmentCenters.fulfillmentCentersArray.length++] = newFulfillmentCenter;\r\n\t\t\t\toutputValuesToDynamicList('valueList');\r\n\t\t\t\tdocument.getElementById(\"fulfillmentCenterName\").value = '';\r\n\t\t\t}\r\n\t\t}else{\t\r\n\t\t\talertDialog('");
			
	   		// begin WebSphere:UIToJavaScript
		java.lang.String temp_arg4 = null;
			// Duplicate-name message for the add path; the same key is the fallback in initForm.
			Object ff3_0 = fBrowseNLS.get("fullfillmentCenterDuplicateName");
		temp_arg4 = UIUtil.toJavaScript((java.lang.Object) ff3_0); 
		out.print(temp_arg4); 
		// end

			out.write("');\r\n\t\t}\r\n\t}else{\t\r\n\t\talertDialog('");
			
	   		// begin WebSphere:UIToJavaScript
		java.lang.String temp_arg5 = null;
			// Blank-name message. The Add button is already disabled while the field is empty, but
			// addButtonAction checks again.
			Object ff4_0 = fBrowseNLS.get("fullfillmentCenterBlankName");
		temp_arg5 = UIUtil.toJavaScript((java.lang.Object) ff4_0); 
		// In the script that follows, each checkbox value is its row's array index.
		// removeFromFulfillmentCentersArray copies the array, nulls every checked index, then
		// rebuilds it from the non-null entries. For ["A","B","C"] with box 1 checked, the copy
		// becomes ["A",null,"C"] and the result is ["A","C"]. The list is then redrawn, so the
		// indexes restart from 0.
		out.print(temp_arg5); 
		// end

			out.write("');\r\n\t}\t\r\n\tdocument.getElementById(\"fulfillmentCenterName\").focus();\r\n\tchangeAddButtonState();\r\n}\r\n\r\n\r\nfunction removeButtonAction(){\r\n\t// clear the dynamic list\r\n\tclearDynamicList('valueList');\t\r\n\tremoveFromFulfillmentCentersArray();\t\r\n\toutputValuesToDynamicList('valueList');\r\n\tenableButtonsBasedOnCheckboxes();\r\n\tdocument.getElementById(\"fulfillmentCenterName\").focus();\r\n}\r\n\r\n\r\nfunction removeFromFulfillmentCentersArray(){\r\n\r\n\tvar oldfulfillmentCentersArray = new Array();\r\n\r\n\t// make a copy of fulfillmentCentersArray\r\n\tfor(var i=0; i < fulfillmentCenters.fulfillmentCentersArray.length; i++){\t\r\n\t\toldfulfillmentCentersArray[i] = fulfillmentCenters.fulfillmentCentersArray[i];\t\r\n\t}\t\r\n\tfulfillmentCenters.fulfillmentCentersArray = new Array();\r\n\t\r\n\tvar currentlyChecked = getCheckedArray();\t\r\n\tfor(var k=0; k < currentlyChecked.length; k++){\t\r\n\t\toldfulfillmentCentersArray[currentlyChecked[k]] = null;\t\t\r\n\t}\r\n\t\t\r\n\t// building the new fulfillment centers array\t\r\n\tfor(var j=0; j < oldfulfillmentCentersArray.length; j++){\t\t\r\n\t\tif(oldfulfillmentCentersArray[j] != null){\r\n\t\t\tfulfillmentCenters.fulfillmentCentersArray[fulfillmentCenters.fulfillmentCentersArray.length++] = oldfulfillmentCentersArray[j];\r\n\t\t}\t\r\n\t}\t\r\n}\r\n\r\n\r\nfunction doesNameExist(name){\r\n\tfor(var i=0; i < fulfillmentCenters.fulfillmentCentersArray.length; i++){\t\r\n\t\tif(fulfillmentCenters.fulfillmentCentersArray[i] != null && fulfillmentCenters.fulfillmentCentersArray[i] == name){\t\t\r\n\t\t\treturn true;\r\n\t\t}\r\n\t}\t\r\n\treturn false;\r\n}\r\n\r\n\r\nfunction clearDynamicList(tableName) {\r\n  \twhile (eval(tableName).rows.length>1) {\r\n    \t\tdelRow(tableName,1);\r\n  \t}\r\n}\r\n\r\n\r\nfunction enableButtonsBasedOnCheckboxes() {\r\n  \tvar checkedCount =0;\r\n  \tfor(var i=0;i<checkBoxes.length;i++) {  \r\n    \t\tif (checkBoxes[i].checked) checkedCount++;    \r\n  \t} \r\n  \teval(select_deselect).checked=(checkedCount==checkBoxes.length && checkedCount!=0);\r\n  \tif (checkedCount==0) {\r\n    \t\tenableNone();    \r\n  \t}else{\r\n    \t\tenableMultiple();    \r\n  \t}\r\n}\r\n\r\n\r\nfunction enableNone(){ \r\n  \tremoveButton.className='disabled';\r\n  \tremoveButton.disabled=true;\r\n}\r\n\r\n\r\nfunction enableMultiple() {    \r\n  \tremoveButton.className='enabled';\r\n \tremoveButton.disabled=false;\r\n}\r\n\r\n\r\nfunction savePanelData() {\r\n  \tparent.put(\"fulfillmentCenters\", fulfillmentCenters);\r\n}\r\n\r\n\r\nfunction validatePanelData() {\r\n\tif(fulfillmentCenters.fulfillmentCentersArray.length == 0){\t\r\n\t\talertDialog(\"");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg6 = null;
			// Shown by validatePanelData when the list is empty, which blocks leaving the panel.
			// savePanelData stores the whole object under "fulfillmentCenters" on the parent,
			// which is where initForm reads it on the next load.
			Object ff5_0 = fBrowseNLS.get("fulfillmentCenterRequired");
		temp_arg6 = UIUtil.toHTML((java.lang.String) ff5_0); 
		out.print(temp_arg6); 
		// end

			out.write("\");\r\n\t\tdocument.getElementById(\"fulfillmentCenterName\").focus();\r\n\t\treturn false;\t\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\r\nfunction changeAddButtonState(){\r\n\tif(document.getElementById(\"fulfillmentCenterName\").value == ''){\r\n\t\taddButton.className='disabled';\r\n\t\taddButton.disabled=true;\r\n\t}else{\r\n\t\taddButton.className='enabled';\r\n\t\taddButton.disabled=false;\r\n\t}\r\n}\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body CLASS=\"content\" ONLOAD=\"initForm();\">\r\n\r\n<h1>");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg7 = null;
			// Page heading, HTML-escaped.
			Object ff6_0 = fBrowseNLS.get("fulfillmentTitle");
		temp_arg7 = UIUtil.toHTML((java.lang.String) ff6_0); 
		out.print(temp_arg7); 
		// end

			out.write("</h1>\r\n\r\n<script>\r\n\tdocument.write(parent.changeSpecialText(\"");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg8 = null;
			// In the browser, changeSpecialText fills in storeDisplayName wrapped in italic tags.
			// That name is read from the parent's SWCGeneral data at load and stays null when the
			// stored name is empty.
			Object ff7_0 = fBrowseNLS.get("fulfillmentInstructions");
		temp_arg8 = UIUtil.toHTML((java.lang.String) ff7_0); 
		out.print(temp_arg8); 
		// end

			out.write("\", '<I>', storeDisplayName, '</I>'));\r\n\r\n</script>\r\n<br>\r\n<br>\r\n\r\n<script>\r\n\tdocument.write(parent.changeSpecialText(\"");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg9 = null;
			// Second instruction line, given bold open and close tags to place.
			Object ff8_0 = fBrowseNLS.get("fulfillmentInstructions2");
		temp_arg9 = UIUtil.toHTML((java.lang.String) ff8_0); 
		out.print(temp_arg9); 
		// end

			out.write("\", '<B>', '</B>'));\r\n\r\n</script>\r\n<br>\r\n<br>\r\n\r\n<table ID=\"layoutTable\" border=\"0\">\r\n\t<tr>\r\n\t\t<td id=\"SCWFulfillment_TableCell_1\"><label for=\"fulfillmentCenterName\">\r\n\t\t");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg10 = null;
			// Label for the name field. The field accepts at most 30 characters, and its three key
			// handlers keep the Add button's state in step with whether the field is empty.
			Object ff9_0 = fBrowseNLS.get("fulfillmentCenterName");
		temp_arg10 = UIUtil.toHTML((java.lang.String) ff9_0); 
		out.print(temp_arg10); 
		// end

			out.write("\r\n\t\t</label></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td id=\"SCWFulfillment_TableCell_2\">\r\n\t\t<table border=\"0\" id=\"SCWFulfillment_Table_2\">\r\n\t\t\t<tr>\r\n\t\t\t\t<td id=\"SCWFulfillment_TableCell_3\"><input\r\n\t\t\t\t\tid=\"fulfillmentCenterName\" TYPE=\"TEXT\" MAXLENGTH=\"30\" SIZE=30\r\n\t\t\t\t\tonkeypress=\"changeAddButtonState();parent.KeyListener(event);\"\r\n\t\t\t\t\tonkeydown=\"changeAddButtonState();\"\r\n\t\t\t\t\tonkeyup=\"changeAddButtonState();\"></INPUT>&nbsp;</td>\r\n\r\n\t\t\t\t<td id=\"SCWFulfillment_TableCell_4\">\r\n\t\t\t\t<button type=\"BUTTON\" value=\"Add\" name=\"addButton\" id=\"addButton\" CLASS=\"disabled\"\r\n\t\t\t\t\tSTYLE=\"width: auto\"\r\n\t\t\t\t\tonClick=\"if(this.className=='enabled') addButtonAction();\">");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg11 = null;
			// Add button text. The button starts with class "disabled", and its onClick acts only
			// when the class is "enabled", so the class alone gates the action.
			Object ff10_0 = fBrowseNLS.get("addButton");
		temp_arg11 = UIUtil.toHTML((java.lang.String) ff10_0); 
		out.print(temp_arg11); 
		// end

			out.write("</button>\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr height=\"20\">\r\n\t</tr>\r\n\r\n\t<tr>\r\n\t\t<td ALIGN=\"LEFT\" VALIGN=\"TOP\" id=\"SCWFulfillment_TableCell_5\">\r\n\t\t<div style=\"overflow: auto; height: 350px\"><script>\r\n        initializeDynamicList('valueList');\r\n      \r\n</script></div>\r\n\t\t</td>\r\n\t\t<td ALIGN=\"LEFT\" VALIGN=\"TOP\" id=\"SCWFulfillment_TableCell_6\">\r\n\t\t<div ID=\"listActionsDiv\">\r\n\t\t<table CELLPADDING=0 CELLSPACING=0 BORDER=0\r\n\t\t\tid=\"SCWFulfillment_Table_3\">\r\n\t\t\t<tr>\r\n\t\t\t\t<td id=\"SCWFulfillment_TableCell_7\">\r\n\t\t\t\t<button type=\"BUTTON\" value=\"Remove\" name=\"removeButton\" id=\"removeButton\"\r\n\t\t\t\t\tCLASS=\"disabled\" STYLE=\"width: auto\"\r\n\t\t\t\t\tonClick=\"if(this.className=='enabled') removeButtonAction();\">");
			
	   		// begin WebSphere:UIToHTML
		java.lang.String temp_arg12 = null;
			// Remove button text. enableButtonsBasedOnCheckboxes enables it when at least one box
			// is checked. It ticks the select-all box only when every box is checked and there is
			// at least one box.
			Object ff11_0 = fBrowseNLS.get("removeButton");
		temp_arg12 = UIUtil.toHTML((java.lang.String) ff11_0); 
		out.print(temp_arg12); 
		// end

			out.write("</button>\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t</table>\r\n\t\t</div>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
	} catch(java.lang.Exception fException){
		// Replaces the rest of the page with a script that assigns the wizard error-view path to
		// document.URL.
		out.write("\r\n<script language=\"JavaScript\">\r\n\t\tdocument.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\";\r\n\t\r\n</script>\r\n");
	} // try
	} // end if
		} catch (Throwable t) {
			// Drops any buffered, unsent output so the error handling does not follow a partial
			// page.
			if (out != null && out.getBufferSize() != 0) 
				out.clearBuffer();
			// Passes the throwable to the container's page error handling. This is skipped when
			// the page context was never created.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Releases any tag handlers left on the stack, even when an error occurred.
			while (!tagStack.empty()) {
				((Tag) tagStack.pop()).release();
			}
			// Returns the page context to the factory that supplied it; skipped if the factory was
			// never obtained.
			if (__factory != null) __factory.releasePageContext(pageContext);
		}
	}
}
