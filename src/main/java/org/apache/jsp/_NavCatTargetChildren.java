/*
 * Renders an HTML page that lists the child categories of one catalog category, or the catalog's
 * directly linked categories when categoryId is missing or "0". Each row shows a checkbox, the
 * category code and an editable sequence number. The CommandContext request attribute supplies the
 * locale, language and store. The catalogId, categoryId and orderby parameters pick and sort rows
 * from a single SQL query, limited to the store path and to groups not marked for delete. The rows
 * are written as script calls that build a client-side dynamic list, and the embedded script
 * compares edited sequences with the values written here, posting changed ones to a controller
 * command. If the parent tree element is locked, rows owned by another store are shown disabled.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.command.CommandContext;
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
 * Each request is handled entirely inside _jspService with local variables; the only state shared
 * across requests is the static init flag.
 */
public class _NavCatTargetChildren extends HttpJspBase {

	  static final String fHeader = "";

	  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	    throws IOException, ServletException
	  {
	    JspFactory _jspxFactory = null;
	    PageContext pageContext = null;
	    JspWriter out = null;
	    Object page = this;
	    // Any Tag pushed onto this stack is released in the finally block, whether the page
	    // completes or fails.
	    Stack _jspxTagObjects = new Stack();


	    try {
	      // Double-checked start-up: the outer test skips the lock once start-up is done, and the
	      // inner test under the lock keeps two concurrent first requests from both running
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
	      // Arguments: no error page URL, no session is created, an 8192-byte buffer, and
	      // autoflush on.
	      pageContext = _jspxFactory.getPageContext(this, request, response,
	      			"", false, 8192, true);
	      pageContext.getServletContext();
	      pageContext.getServletConfig();
	      out = pageContext.getOut();

	      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
	      out.write("\r\n\r\n");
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
	      // This overrides the ISO-8859-1 type set above. It still takes effect because only a few
	      // hundred bytes of comment and whitespace sit in the 8192-byte buffer, so the response
	      // is not committed yet.
	      response.setContentType("text/html;charset=UTF-8");
	      out.write("\r\n");
	      // These three headers, with Expires at the epoch, make the browser refetch the list on
	      // each visit, so re-sorts and saved sequences show current data.
	      response.setHeader("Pragma","No-cache");
	      out.write("\r\n");
	      response.setDateHeader("Expires",0);
	      out.write("\r\n");
	      response.setHeader("Cache-Control","no-cache");
	      out.write("\r\n");
	      out.write("\r\n\r\n");

	  // If the attribute is absent, the first getLocale call throws a NullPointerException, which
	  // the outer catch passes to handlePageException.
	  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	  Hashtable catalogProductNLS = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", cmdContext.getLocale());
	  Hashtable catalogNLS = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());

	  JSPHelper jspHelper = new JSPHelper(request);

	  String catalogId = jspHelper.getParameter("catalogId");
	  String categoryId = jspHelper.getParameter("categoryId");
	  String orderby = jspHelper.getParameter("orderby");
	  // orderby keeps the literal "SEQUENCE" for the heading flags and for refresh("none"). Only
	  // the local sortby in each branch is mapped to a table-qualified column.
	  orderby = (orderby == null)?"SEQUENCE":orderby;

	  Integer defLangId = cmdContext.getLanguageId();
	  Vector categoryIds = new Vector();
	  // A real parent id lists CATGRPREL children of that parent. A missing id or "0" lists the
	  // catalog's CATTOGRP links with no parent filter.
	  if (categoryId != null && !categoryId.equals("0")) {
		 try {
			String sortby = orderby;
			// Example: orderby "SEQUENCE" becomes "CATGRPREL.SEQUENCE". "CATGROUP.IDENTIFIER"
			// passes the pattern unchanged. "IDENTIFIER DESC" fails on the space, the exception is
			// caught, and the page shows the empty-list message.
			if (sortby.equals("SEQUENCE")) sortby = "CATGRPREL.SEQUENCE";
			// the sort column is written into the SQL text, so only plain column names are accepted
			if (!sortby.matches("[A-Za-z0-9_.]+")) throw new IllegalArgumentException("orderby");

			ServerJDBCHelperAccessBean srvraccessbean = new ServerJDBCHelperAccessBean();
			// The column order is what the row loop below reads: element 0 is the child id, 1 the
			// owning store, 2 the code and 3 the sequence.
			String SQL = "SELECT DISTINCT CATGRPREL.CATGROUP_ID_CHILD, STORECGRP.STOREENT_ID, CATGROUP.IDENTIFIER, CATGRPREL.SEQUENCE";
			SQL += " FROM CATGRPREL, STORECGRP, CATGROUP";
			SQL += " WHERE CATGRPREL.CATGROUP_ID_CHILD=STORECGRP.CATGROUP_ID AND CATGROUP.CATGROUP_ID=CATGRPREL.CATGROUP_ID_CHILD";
			SQL += " AND CATGROUP.MARKFORDELETE=0";  		//filter not marked for delete records
			// Long.parseLong throws on a null or non-numeric id, which ends this branch with no
			// rows. A valid id is written back into the SQL as plain digits.
			SQL += " AND CATGRPREL.CATALOG_ID=" + Long.parseLong(catalogId);
			SQL += " AND CATGRPREL.CATGROUP_ID_PARENT=" + Long.parseLong(categoryId);
			// The helper builds an IN clause over the current store's store path, so rows can
			// belong to a store other than the current one. The ownership check in the row loop
			// relies on this.
			SQL += " AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(cmdContext.getStoreId());
			SQL += " ORDER BY " + sortby;
			// Each element of the returned Vector is itself a Vector holding one row's columns, as
			// the loop below casts it.
			categoryIds = srvraccessbean.executeQuery(SQL);
		 } catch (Exception ae) { }	// a failed query leaves the list empty
       } else {
		 try {
			String sortby = orderby;
			if (sortby.equals("SEQUENCE")) sortby = "CATTOGRP.SEQUENCE";
			// the sort column is written into the SQL text, so only plain column names are accepted
			if (!sortby.matches("[A-Za-z0-9_.]+")) throw new IllegalArgumentException("orderby");

			ServerJDBCHelperAccessBean srvraccessbean = new ServerJDBCHelperAccessBean();
			// Same four-column layout as the child query, so the shared row loop needs no branch.
			String SQL = "SELECT DISTINCT CATTOGRP.CATGROUP_ID, STORECGRP.STOREENT_ID, CATGROUP.IDENTIFIER, CATTOGRP.SEQUENCE";
			SQL += " FROM CATGROUP, CATTOGRP, STORECGRP";
			SQL += " WHERE CATGROUP.CATGROUP_ID=CATTOGRP.CATGROUP_ID" +
					" AND CATGROUP.CATGROUP_ID=STORECGRP.CATGROUP_ID ";
			SQL += " AND CATGROUP.MARKFORDELETE=0";  		//filter not marked for delete records
			SQL += " AND CATTOGRP.CATALOG_ID=" + Long.parseLong(catalogId);
			SQL += " AND STORECGRP.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(cmdContext.getStoreId());
			SQL += " ORDER BY " + sortby;
			categoryIds = srvraccessbean.executeQuery(SQL);
		 } catch (Exception e) { }	// a failed query leaves the list empty
      }


      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n\t<TITLE>");
      out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatTargetChildren_Title")) );
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(cmdContext.getLocale()) );
      // sequenceArray receives one entry per row further down. sequenceInput is read by name at
      // script time, and the script uses sequenceArray.length as the row count when walking it.
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar sequenceArray = new Array();\r\n\tvar sequenceInput = document.getElementsByName(\"sequenceInput\");\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatTargetChildrenList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetChildren_NoChildren")) );
      // refresh first tries to save edited sequences. If a save was posted, a requested close is
      // deferred through m_bCloseOnRefresh to the next "none" refresh. Otherwise "none" reloads
      // with the current orderby, and any other value reloads sorted by that value.
      out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// refresh(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// - this function is called when the frame is reloaded it will save the\r\n\t//   sequences first if they have changed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tm_bCloseOnRefresh=false;\r\n\tfunction refresh(value)\r\n\t{\r\n\t\tif (sequenceChanges(value) == false)\r\n\t\t{\r\n\t\t\tif( ((value == \"none\") &&(m_bCloseOnRefresh)) || (value == \"close\") )\r\n\t\t\t\tparent.hideTargetChildren();\r\n\t\t\telse if (value == \"none\") \r\n\t\t\t\tmySort(\"");
      out.print(UIUtil.toJavaScript(orderby));
      out.write("\");\r\n\t\t\telse \r\n\t\t\t\tmySort(value);\r\n\t\t\t\t\r\n\t\t\tm_bCloseOnRefresh=false;\t\r\n\t\t}\r\n\t\telse if (value==\"close\")\r\n\t\t\tm_bCloseOnRefresh=true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// mySort(value)\r\n\t//\r\n\t// @param value - the order by value to sort against\r\n\t//\r\n\t// - this function reloads the page to sort by the requested sort feature\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction mySort(value)\r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.catalogId  = ");
      // The ids are written as script literals by toScriptValue, so a numeric id becomes a number
      // and anything else a quoted string.
      out.print(toScriptValue(catalogId));
      out.write(";\r\n\t\turlPara.categoryId = ");
      out.print(toScriptValue(categoryId));
      out.write(";\r\n\t\turlPara.orderby    = value;\r\n\t\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatTargetChildren\", urlPara, \"targetChildrenContent\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked() \r\n\t//\r\n\t// - this function is called whenever a checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatTargetChildrenList);\r\n\t\tif (parent.targetChildrenButtons.setButtons) parent.targetChildrenButtons.setButtons(count);\r\n\t\tsetCheckHeading(NavCatTargetChildrenList, (count == getTableSize(NavCatTargetChildrenList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll() \r\n\t//\r\n\t// - this function is called when the select/deselect all checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatTargetChildrenList, event.srcElement.checked);\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// removeButton()\r\n\t//\r\n\t// - this function is called when the remove button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction removeButton()\r\n\t{\r\n\t\tvar parentId = parent.currentTargetTreeElement.id;\r\n\t\tvar categoryIds = new Array();\r\n\r\n\t\tfor (var i=1; i<NavCatTargetChildrenList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatTargetChildrenList, i))\r\n\t\t\t{\r\n\t\t\t\tcategoryIds[categoryIds.length] = getCheckBoxId(NavCatTargetChildrenList, i);\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.targetTreeFrame.removeButton(parentId, categoryIds);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateSequences()\r\n\t//\r\n\t// @return true - if the sequences are valid, otherwise false\r\n\t//\r\n\t// - this function determines if the sequence values are valid numbers\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateSequences()\r\n\t{\r\n\t\tfor (var i=0; i<sequenceArray.length; i++)\r\n\t\t{\r\n\t\t\tif (top.isValidNumber(sequenceInput[i].value, ");
      // The language id is passed to the client number checks so sequences are read in the user's
      // locale format.
      out.print(defLangId);
      out.write(") == false)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_InvalidSequence")) );
      out.write("\");\r\n\t\t\t\tsequenceInput[i].focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// sequenceChanges(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// @return true - if the sequence has changed, otherwise false\r\n\t//\r\n\t// - this function determines if the sequence has changed saving them if they have\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction sequenceChanges(value)\r\n\t{\r\n\t\tif (validateSequences() == false) return true;\r\n\r\n\t\tvar sequences = new Array();\r\n\t\tfor (var i=0; i<sequenceArray.length; i++)\r\n\t\t{\r\n\t\t\tvar seqValue = top.strToNumber(sequenceInput[i].value, ");
      out.print(defLangId);
      // Each changed sequence is paired with the checkbox id of row i+1 because row 0 of the table
      // is the heading. sequenceArray holds strings such as "3.0", and the loose != makes "3.0"
      // equal to the parsed 3, so only real edits are sent. addDlistCheck_Locked writes a disabled
      // checkbox carrying a LOCKED attribute, which mySelectDeselectAll skips.
      out.write(");\r\n\t\t\tif (sequenceArray[i] != seqValue)\r\n\t\t\t{\r\n\t\t\t\tvar index = sequences.length;\r\n\t\t\t\tsequences[index] = new Object();\r\n\t\t\t\tsequences[index].categoryId = getCheckBoxId(NavCatTargetChildrenList, i+1);\r\n\t\t\t\tsequences[index].sequence   = seqValue;\r\n\t\t\t\tsequenceArray[i] = seqValue;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (sequences.length > 0)\r\n\t\t{\r\n\t\t\tvar obj = new Object();\r\n\t\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\t\tobj.parentId   = parent.currentTargetTreeElement.id;\r\n\t\t\tobj.value      = value;\r\n\t\t\tobj.sequences  = sequences;\r\n\t\t\tparent.workingFrame.submitFunction(\"NavCatSequenceCategoriesControllerCmd\", obj);\r\n\t\t\treturn true\r\n\t\t} \r\n\r\n\t\treturn false;\r\n\t}\r\n\r\n\r\nfunction mySelectDeselectAll()\r\n{\r\n  for (var i=1; i<NavCatTargetChildrenList.rows.length; i++) \r\n  {\r\n\tif(NavCatTargetChildrenList.rows[i].cells[0].firstChild.getAttribute(\"LOCKED\") == null)  \t\r\n  \t\tNavCatTargetChildrenList.rows[i].cells[0].firstChild.checked=select_deselect.checked;\r\n  }\r\n  \r\n  var checked=select_deselect.checked;\r\n  setChecked();\r\n  select_deselect.checked=checked;\r\n}\r\n\r\nfunction addDlistCheck_Locked(strName,strValue)\r\n{\r\n\tdocument.writeln(\"<TD CLASS=\\\"\"+list_check_style+\"\\\"><INPUT TYPE=\\\"checkbox\\\"\");\r\n   \tdocument.write(\" NAME=\\\"\"+strName+\"\\\"\" );\r\n   \tdocument.write(\" value='\"+strValue+\"' LOCKED='true' disabled \");\r\n\tdocument.write(\"></TD>\");\t\t\t\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nTR.list_row_lock { background-color: ButtonFace; height: 20px; word-wrap: break-word; }\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\tparent.sortImgMsg = \"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSortSaveMsg")) );
      out.write("\";\r\n\t\r\n\tvar categoryName = parent.currentTargetTreeElement.children[1].firstChild.nodeValue;\r\n\tdocument.writeln(\"<b>\" + parent.replaceField(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetChildren_ChildrenOf")) );
      // The lock flag comes from the LOCK attribute of the tree element currently selected in the
      // parent frame.
      out.write("\", changeJavaScriptToHTML(categoryName)) + \"</b><BR><BR>\");\r\n\r\n\tvar bParentLocked = (parent.currentTargetTreeElement.getAttribute(\"LOCK\") == 'true');\r\n\tvar bOwnThisCategory;\r\n\t\r\n\tstartDlistTable(\"NavCatTargetChildrenList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"mySelectDeselectAll()\");\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_Code")) );
      out.write("\",     true,  \"null\", \"CATGROUP.IDENTIFIER\", ");
      // A heading is flagged as the active sort only on an exact match. Requesting
      // "CATGROUP.IDENTIFIER" marks the Code column, and the default "SEQUENCE" marks the Sequence
      // column.
      out.print(orderby.equals("CATGROUP.IDENTIFIER"));
      out.write(", \"refresh\"  );\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_Sequence")) );
      out.write("\", false, \"80px\",    \"SEQUENCE\",            ");
      out.print(orderby.equals("SEQUENCE"));
      out.write(",            \"refresh\"  );\r\n\tendDlistRow();\r\n");

	// The ownership test compares each row's store with this id. A row is editable unless the
	// parent is locked and the row belongs to another store.
	Integer currentStoreId = cmdContext.getStoreId();
	int row = 1;		
	for (int i=0; i<categoryIds.size(); i++)
	{
		Vector cat = (Vector) categoryIds.elementAt(i);
		// Converting through toString then parsing accepts whichever numeric object the query
		// result holds for the id and store columns.
		Long categoryId_d = new Long(cat.elementAt(0).toString());
		Integer storeId_d = new Integer(cat.elementAt(1).toString());   		
		String categoryString = (String) cat.elementAt(2);
		// A null sequence is shown and tracked as 0.0, so the client treats it as a real value of
		// zero when comparing edits.
		Double sequence_d = new Double(0);
		if (cat.elementAt(3) != null) sequence_d = new Double(cat.elementAt(3).toString());

      out.write("\r\n\t\tsequenceArray[sequenceArray.length] = \"");
      // Double.toString gives text such as "2.0", which the client comparison reads back as a
      // number.
      out.print(sequence_d);
      out.write("\";\r\n\t\t\r\n\t\tbOwnThisCategory=");
      // Written as the literal true or false into the script, where it decides between the locked
      // and the editable row layout.
      out.print(currentStoreId.intValue() == storeId_d.intValue());
      out.write(";\r\n\t\t\r\n\t\tif(bParentLocked && (!bOwnThisCategory))\t\t\r\n\t\t{\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\t\t\taddDlistCheck_Locked( \"");
      out.print(categoryId_d );
      out.write("\", \"");
      out.print(categoryId_d );
      out.write("\" );\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print(UIUtil.toJavaScript(categoryString));
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print(sequence_d);
      out.write(",");
      out.print(cmdContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\" disabled >\", \"none\", \"text-align:right\" );\r\n\t\t}\t\r\n\t\telse\r\n\t\t{\r\n\t\t\tstartDlistRow(");
      // row starts at 1 and is flipped after each category, so the values passed here alternate 2,
      // 1, 2, 1… and give the list's alternating row styles.
      out.print(row+1);
      out.write(");\t\t\r\n\t\t\taddDlistCheck( \"");
      out.print(categoryId_d );
      out.write("\", \"setChecked()\", \"");
      out.print(categoryId_d );
      out.write("\" );\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print(UIUtil.toJavaScript(categoryString));
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print(sequence_d);
      out.write(",");
      out.print(cmdContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\">\", \"none\", \"text-align:right\" );\r\n\t\t}\t\t\r\n\t\tendDlistRow();\r\n");

		// Toggles between 1 and 0. Locked rows also flip it, although they use the "_lock" style
		// instead.
		row = 1 - row;
	}

      // The hidden input adds one extra sequenceInput element after the real rows. Loops bounded
      // by sequenceArray.length never reach it.
      out.write("\r\n\tendDlistTable();\r\n\r\n\tdocument.writeln(\"<INPUT TYPE=HIDDEN NAME=sequenceInput>\");  // dummy to ensure an array\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
	    } catch (Throwable t) {
	      // Buffered output is discarded before the page exception is handled, so a half-written
	      // page is not sent along with the error handling.
	      if (out != null && out.getBufferSize() != 0)
	        out.clearBuffer();
	      if (pageContext != null) pageContext.handlePageException(t);
	    } finally {
	      // Tags are released first, then the page context is returned to the factory. The context
	      // is returned only when the factory was obtained, which also covers failures during
	      // start-up.
	      while (!_jspxTagObjects.empty())
	        ((Tag) _jspxTagObjects.pop()).release();
	      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	    }
	  }

	/**
	 * Turns a request value into a script literal. null gives the literal null, "10001" gives
	 * 10001, "007" gives 7, and "ab" gives the quoted, escaped string "ab".
	 */
	private static String toScriptValue(String value) {
		if (value == null) return "null";
		try {
			return String.valueOf(Long.parseLong(value));
		} catch (NumberFormatException e) {
			return "\"" + UIUtil.toJavaScript(value) + "\"";
		}
	}

	/**
	 * Static, so it is shared by every instance of this class. It is only set inside the
	 * synchronized block in _jspService.
	 */
	private static boolean _jspx_inited = false;
	/**
	 * Runs once through the guarded block in _jspService, and its body does nothing.
	 */
	public final void _jspx_init() throws JspException {

	}

}
