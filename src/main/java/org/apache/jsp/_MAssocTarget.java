/*
 * Serves the browser frame that lists the targets of the source entries selected in a sibling
 * "Source" frame, where a target is shown with its association type, semantic, date and quantity.
 * On each request it reads the association types and semantics from the database and embeds them
 * in the page as JavaScript option maps, default values and hidden dropdowns. It also embeds
 * localized labels and a read-only flag taken from an access-control bean. The emitted JavaScript
 * draws the table through callbacks (generateHeadHTML, generateRowHTML) and validates edits. Every
 * change is pushed back into the parent frames (Source, SourceBtn, TargetBtn, Hidden), which own
 * the underlying data.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.tools.catalog.beans.AccessControlHelperDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Page servlet for the target list. Its helper methods feed the single _jspService method, which
 * writes the whole HTML and JavaScript response.
 */
public class _MAssocTarget extends HttpJspBase {

	static final String fHeader = "";

	/**
	 * Looks up strKey in a resource bundle and escapes the text for use inside a JavaScript string
	 * literal. Any exception from the lookup, the cast or the escaping is swallowed, and the
	 * result is then the initial empty string.
	 */
	public String getNLString(Hashtable h, String strKey)
	{
		// Stays as the return value when the conversion throws, so the caller gets an empty label
		// instead of an exception.
		String strRet="";
		try{
			strRet=UIUtil.toJavaScript((String)h.get(strKey));
		}catch(Exception e)
		{e.toString();}

		
		return strRet;
	}

	/**
	 * Wraps UIUtil.toHTML so that any exception it throws becomes an empty result instead of
	 * breaking the page.
	 */
	public String toHTML(String str)
	{
		String strRet="";
		try{
			strRet=UIUtil.toHTML(str);
		}catch(Exception e)
		{e.toString();}

		
		return strRet;
	}

	/**
	 * Same pattern as toHTML, but escapes for JavaScript string literals through
	 * UIUtil.toJavaScript.
	 */
	public String toJavaScript(String str)
	{
		String strRet="";
		try{
			strRet=UIUtil.toJavaScript(str);
		}catch(Exception e)
		{e.toString();}

		
		return strRet;
	}

	/**
	 * Writes a message to the commerce trace facility under the fixed component number passed as
	 * the first argument, tagged with this class name and the label "JSP_METHOD".
	 */
	public void jspTrace(String strMsg)
	{
		ECTrace.trace(30L,
			  this.getClass().getName(),
			  "JSP_METHOD", 
			  strMsg );
	}

	/**
	 * Convenience overload that traces the exception's toString() text behind an "Exception= "
	 * prefix.
	 */
	public void jspTrace(Exception e)
	{
		jspTrace("Exception= "+e.toString());
	}

	//load all defined MAssociation types from databases	
	private Vector getAllMAssocTypes()
	{
		// Result list of type identifiers. On a query or cast failure it is returned holding
		// whatever rows were added before the exception.
		Vector vctRet=new Vector();
		
		try{
			// The ascending sort is what makes the first element a stable choice for
			// DEFAULT_MA_TYPE on the client.
			String strQuery=" SELECT MASSOCTYPE_ID FROM MASSOCTYPE ORDER BY MASSOCTYPE_ID ASC ";
			ServerJDBCHelperAccessBean helper=new ServerJDBCHelperAccessBean();
			Vector vctResult=helper.executeQuery(strQuery);
			for(int i=0; i<vctResult.size(); i++)
			{
				Vector vctRow = (Vector)vctResult.elementAt(i);
				// Each row is a Vector of columns, and column 0 is the only selected column. A
				// null value would throw, and the catch below would stop the loop.
				String strAlias = ((String)vctRow.elementAt(0)).trim();
				// Ids that are blank after trimming are dropped, so no empty option reaches the
				// dropdowns or the filter list.
				if(strAlias.length()>0)
					vctRet.addElement(strAlias);
			}	
		}
		catch(Exception e)
		{
			// Failures are only traced. The page still renders, with an empty or partial type
			// list.
			jspTrace("getAllMAssocTypes() Exception= "+e.toString());
		}
		return vctRet;
	}

	//load all defined MAssociation semantics from databases	
	private Vector getAllMAssocSemantics()
	{
		// Holds the semantic ids. Its first element becomes DEFAULT_MA_SEMANTIC on the client.
		Vector vctRet=new Vector();
		
		try{
			// The query has no ORDER BY, so the order of the semantics, and with it the default
			// semantic, is whatever order the database returns.
			String strQuery=" SELECT MASSOC_ID FROM MASSOC ";
			ServerJDBCHelperAccessBean helper=new ServerJDBCHelperAccessBean();
			Vector vctResult=helper.executeQuery(strQuery);
			for(int i=0; i<vctResult.size(); i++)
			{
				Vector vctRow = (Vector)vctResult.elementAt(i);
				String strAlias = ((String)vctRow.elementAt(0)).trim();
				// Same blank filter as for types. A whitespace-only id is skipped rather than
				// emitted as an empty option.
				if(strAlias.length()>0)
					vctRet.addElement(strAlias);
			}	
		}
		catch(Exception e)
		{
			// On error the page falls back to an empty or partial semantic list, and the default
			// semantic becomes empty.
			jspTrace("getAllMAssocSemantics() Exception= "+e.toString());
		}
		
		return vctRet;
	}

   /**
    * One-time initialization flag, read without a lock first and then rechecked inside the
    * synchronized block in _jspService.
    */
   private static boolean _jspx_inited = false;

	
   /**
    * Initialization hook called once per class load. Its body is empty, so the flag is the only
    * effect.
    */
   public final void _jspx_init() throws JspException { }



    /**
     * Builds the full response. It sets headers, loads the NLS bundles and the access-control
     * bean, emits the script with the database-driven option maps, then the body and its hidden
     * measuring dropdowns. Any Throwable is handed to the page context, and the page context is
     * released in finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
	// Holds tag handlers to release in the finally block. Nothing in this method pushes onto it,
	// so the release loop runs zero times.
	Stack _jspx_string_stack = new Stack();

        try {
	 	// Double-checked test. The outer check avoids locking on every request, and the inner
	 	// check stops two threads that passed the outer check together from both running
	 	// _jspx_init.
	 	if (!_jspx_inited) {
			synchronized (this) {
				if (!_jspx_inited) {
					_jspx_init();
					_jspx_inited = true;
				}
			}
         	 }
	 
            // The page context is created with no session, an 8192-byte buffer and auto-flush on.
            // Because output is buffered, headers set a little later still take effect.
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);

            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
            out.write("\r\n\r\n");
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
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set above. The change works because the only
            // bytes written so far are still in the buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n");
            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write(" \r\n\r\n");
            out.write("\r\n\r\n\r\n");

            // The command context must already be stored as a request attribute. If it is missing,
            // getLocale throws, and the catch block hands the error to the page context.
            CommandContext commandContext = (CommandContext) pageContext.getAttribute("CommandContext",
					   PageContext.REQUEST_SCOPE);

            	// This locale selects both resource bundles and the stylesheet.
            	Locale			locPage		= commandContext.getLocale();
	// Bundle with the association labels and messages used throughout the script and the body.
	Hashtable		m_mapNLS	= (Hashtable) ResourceDirectory.lookup("catalog.MAssociationNLS"	, locPage);
	// Product bundle, used only for the ALT texts of the catalog-entry type icons in elementType.
	Hashtable		m_mapProd	= (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS"	, commandContext.getLocale());

	// The access-control bean is asked about this update command interface. Its isReadOnly result
	// becomes the client-side readonlyAccess flag.
	String m_strObjectName = "com.ibm.commerce.tools.catalog.commands.MAssociationUpdateCmd";
	AccessControlHelperDataBean m_aclbean = new AccessControlHelperDataBean();
	m_aclbean.setInterfaceName(m_strObjectName);

	// The bean must be activated before isReadOnly is read below, otherwise its state has not been
	// filled for this user.
	DataBeanManager.activate(m_aclbean, commandContext);
	

            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<title>");
            // Page title from the NLS bundle, HTML-escaped because it sits in markup rather than
            // in script.
            out.print(UIUtil.toHTML((String)m_mapNLS.get("titleTarget")));
            out.write("</title>\r\n\r\n<LINK rel=stylesheet href=\"");
            out.print(UIUtil.getCSSFile(locPage));
            out.write("\" type=\"text/css\">\r\n<link rel=stylesheet href=\"/wcs/tools/catalog/DTable.css\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\"></script>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/DTable.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/MAssociation.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n\tvar readonlyAccess = ");
            // Prints the boolean as the bare JavaScript literal true or false. generateRowHTML and
            // the quantity/date logic compare it with true to lock every row.
            out.print(m_aclbean.isReadOnly());
            // showName stays false, so displayNone keeps the name column hidden and the part
            // number column takes the 250 width.
            out.write(";\r\n\tvar showName = false;\r\n\tvar partNumberWidth = \"250\";\r\n\tvar nameWidth = \"125\";\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// - colors used for validation\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("var COLOR_INVALID_NUMBER='RED';\r\n");
            out.write("var COLOR_VALID_NUMBER='BLACK';\r\n");
            out.write("var COLOR_INVALID_TARGET='RED';\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// - variables used for AssociationType and semantic\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // MASelection.OPTIONS maps each type id to itself. generateCellHTML later reads the
            // map, together with the SELECTED entry set per row, to build a dropdown.
            out.write("var MASelection = new Object();\r\n");
            out.write("\tMASelection.OPTIONS  = new Object();\r\n");

	  	// The same list is reused later for the default type, the filter dropdown and the hidden
	  	// measuring dropdown, so all four stay consistent for this request.
	  	Vector m_vctMassocTypes=getAllMAssocTypes();
	  	for(int ii=0; ii<m_vctMassocTypes.size(); ii++)
	  	{
		  	String strType =(String)m_vctMassocTypes.elementAt(ii);
		  	
		  	out.print("\t\r\n");
		  	// The type id is used both as key and as display text. For a type "X" the output is
		  	// MASelection.OPTIONS['X'] = "X";.
		  	out.print("\t\tMASelection.OPTIONS['");
		  	out.print(strType);
		  	out.print("'] = \"");
		  	out.print(strType);
		  	out.print("\";\r\n");
	  	}

            out.write("\t\t\r\n\r\n");
            out.write("var MASemanticSelection = new Object();\r\n");
            out.write("\tMASemanticSelection.OPTIONS  = new Object();\r\n");

	  	// Semantics are emitted into MASemanticSelection.OPTIONS in the same key-equals-value form
	  	// as the types.
	  	Vector m_vctMassocSematics=getAllMAssocSemantics();
	  	for(int ii=0; ii<m_vctMassocSematics.size(); ii++)
	  	{
		  	String strSemantic =(String)m_vctMassocSematics.elementAt(ii);
		  	out.print("\t\r\n");
		  	out.print("\tMASemanticSelection.OPTIONS['");
		  	out.print(strSemantic);
		  	out.print("'] = \"");
		  	out.print(strSemantic);
		  	out.print("\";\r\n");
	  	}

            out.write("\t\t\r\n\r\n");
            out.write("var DEFAULT_MA_TYPE=\"");
            // First type in ascending order, or an empty string when the table has no usable rows.
            // A filter value saved earlier overrides this in the script that follows.
            out.print(
	  	m_vctMassocTypes.size()>0?
	  	(String)m_vctMassocTypes.elementAt(0):
	  	""
	  );
            out.write("\";\r\n");
            out.write("var DEFAULT_NEW_MA_TYPE = DEFAULT_MA_TYPE;\r\n");
            // Default semantic, taken from the first row returned by the semantic query, or empty
            // when that list is empty.
            out.write("var DEFAULT_MA_SEMANTIC =\"");
            out.print(
	  	m_vctMassocSematics.size()>0?
	  	(String)m_vctMassocSematics.elementAt(0):
	  	""
	  );
            out.write("\";\r\n");
            out.write("var CURRENT_MA_TYPE;\r\n\r\n");
            // Reads the filter selection persisted by displayMassocTypeList through top.saveData,
            // so the filter survives reloads of this frame.
            out.write("var default_ma_saved_type = top.getData(\"default_ma_type\");\r\n");
            out.write("var displayNone = \"display:none;\";\r\n");
            out.write("if (defined(default_ma_saved_type)) DEFAULT_MA_TYPE = default_ma_saved_type;\r\n");
            out.write("else                                default_ma_saved_type = \"0\";\t  // \"0\" represents all types\r\n\r\n");
            out.write("if (showName) {\r\n");
            out.write("\tdisplayNone = \"\";\r\n");
            out.write("\tpartNumberWidth=\"125\";\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// escapeSpecialCharacters()\r\n");
            out.write("//\r\n");
            out.write("// - escapeSpecialCharacters in a string for javascript\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Only single quotes are turned into &#39;. The result goes into a single-quoted title
            // attribute in generateRowHTML.
            out.write("function escapeSpecialCharacters(str) {\r\n");
            out.write("\treturn str.replace(/'/g,\"&#39;\");\r\n");
            out.write("}\r\n\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// generateHeadHTML()\r\n");
            out.write("//\r\n");
            out.write("// - callback (when a table need to be refreshed)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("function generateHeadHTML()\r\n");
            out.write("{\r\n");
            out.write("\tvar strHead;\r\n");
            out.write("\t\r\n");
            // Header cells are built as JavaScript strings, which is why their labels go through
            // getNLString, the JavaScript-escaping lookup.
            out.write("    strHead\t = \"<TD CLASS=COLHEAD STYLE='width: \" + partNumberWidth + \";' id=partNumber>");
            out.print(getNLString(m_mapNLS,"columnPartNumber"));
            out.write("</TD>\";\r\n");
            out.write("\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: 22;' id=type>&nbsp</TD>\";\r\n");
            out.write(" \r\n");
            out.write(" \tif(!m_bShowCommonTargets)\r\n");
            out.write(" \t{   \r\n");
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: \" + nameWidth + \"; \" + displayNone + \"' id=name>");
            out.print(getNLString(m_mapNLS,"columnName"));
            out.write("</TD>\";\r\n");
            // The widths of the type and semantic columns copy the scrollWidth of the hidden
            // measuring dropdowns in divSize, so the header lines up with the dropdowns drawn in
            // the rows.
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width:\" + (dpMassocTypeSize.scrollWidth) + \"' id=association><label for='columnAssociation'>");
            out.print(getNLString(m_mapNLS,"columnAssociation"));
            out.write("</label></TD>\";\r\n");
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width:\" + (dpMassocSemanticSize.scrollWidth) + \"' id=semantic><label for='columnSemantic'>");
            out.print(getNLString(m_mapNLS,"columnSemantic"));
            out.write("</label></TD>\";\r\n");
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: 125px; font-size: 9pt;' id=date>");
            out.print(getNLString(m_mapNLS,"columnDate"));
            out.write("<BR>");
            out.print(getNLString(m_mapNLS,"columnDateYYYYMMDD"));
            out.write("</TD>\";\r\n");
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: 75px;' id=qty><label for='columnQty'>");
            out.print(getNLString(m_mapNLS,"columnQty"));
            out.write("</label></TD>\";\r\n");
            out.write("\t}\r\n");
            out.write("\telse\r\n");
            out.write("\t{\r\n");
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width: 75%; \" + displayNone + \"' id=name>");
            out.print(getNLString(m_mapNLS,"columnName"));
            out.write("</TD>\";\r\n");
            // In common-targets mode the rows show plain text instead of dropdowns. The extra 6
            // pixels and the 75% name column apply only to that layout.
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width:\" + (dpMassocTypeSize.scrollWidth+6) + \"' id=association><label for='columnAssociation'>");
            out.print(getNLString(m_mapNLS,"columnAssociation"));
            out.write("</label></TD>\";\r\n");
            out.write("\t\tstrHead += \"<TD CLASS=COLHEAD STYLE='width:\" + (dpMassocSemanticSize.scrollWidth+6) + \"' id=semantic><label for='columnSemantic'>");
            out.print(getNLString(m_mapNLS,"columnSemantic"));
            out.write("</label></TD>\";\r\n");
            out.write("\t}\t\r\n");
            out.write("\t\r\n");
            out.write("    return strHead;\r\n");
            out.write("}    \r\n\r\n");
            out.write("//////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// elementType(type)\r\n");
            out.write("//\r\n");
            out.write("// - return the displayed value for this type\r\n");
            out.write("//////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Maps a catalog-entry bean type name to the IMG attributes of its icon and localized
            // ALT text. An unknown type yields "X".
            out.write("function elementType(type)\r\n");
            out.write("{\r\n");
            out.write("\tswitch (type)\r\n");
            out.write("\t{\r\n");
            // The type names here carry a "Bean" suffix. checkDuplicatedTargets appends the same
            // suffix to the source type so that the two can be compared.
            out.write("\t\tcase \"ProductBean\":\r\n");
            out.write("\t\t\treturn 'SRC=\"/wcs/images/tools/catalog/product_grey.gif\" ALT=\"");
            out.print(UIUtil.toJavaScript((String)m_mapProd.get("attribute_catentryType_product")));
            out.write("\"';\r\n");
            out.write("\t\tcase \"ItemBean\":\r\n");
            out.write("\t\t\treturn 'SRC=\"/wcs/images/tools/catalog/skuitem_grey.gif\" ALT=\"");
            out.print(UIUtil.toJavaScript((String)m_mapProd.get("attribute_catentryType_item")));
            out.write("\"';\r\n");
            out.write("\t\tcase \"PackageBean\":\r\n");
            out.write("\t\t\treturn 'SRC=\"/wcs/images/tools/catalog/bundle_grey.gif\" ALT=\"");
            out.print(UIUtil.toJavaScript((String)m_mapProd.get("attribute_catentryType_package")));
            out.write("\"';\r\n");
            out.write("\t\tcase \"BundleBean\":\r\n");
            out.write("\t\t\treturn 'SRC=\"/wcs/images/tools/catalog/package_grey.gif\" ALT=\"");
            out.print(UIUtil.toJavaScript((String)m_mapProd.get("attribute_catentryType_bundle")));
            out.write("\"';\r\n");
            out.write("\t\tcase \"DynamicKitBean\":\r\n");
            out.write("\t\t\treturn 'SRC=\"/wcs/images/tools/catalog/dynamkit_grey.gif\" ALT=\"");
            out.print(UIUtil.toJavaScript((String)m_mapProd.get("attribute_catentryType_dynKit")));
            out.write("\"';\r\n");
            out.write("\t}\r\n");
            out.write("\treturn \"X\";\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// generateRowHTML(objRow)\r\n");
            out.write("//\r\n");
            out.write("// - callback (when a row need to be refreshed)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Row callback for the dynamic table. It picks read-only text or editable inputs per
            // column from the common-targets mode, the row's flag and readonlyAccess.
            out.write("function generateRowHTML(objRow)\r\n");
            out.write("{\r\n");
            out.write("\tvar strRow;\r\n");
            out.write("\t\r\n");
            out.write("\tvar strColorDuplicatedRow;\r\n");
            // bDuplicated is set by checkDuplicatedTargets. The string "replacement" is also
            // truthy here, so replacement conflicts are painted red like true duplicates.
            out.write("\tif(objRow.bDuplicated)\r\n");
            out.write("\t\tstrColorDuplicatedRow=\" STYLE='COLOR:\"+ COLOR_INVALID_TARGET+\"' \";\r\n");
            out.write("\telse\r\n");
            out.write("\t\tstrColorDuplicatedRow=\"\";\r\n");
            out.write("\t\r\n");
            out.write("\t\r\n");
            out.write("\t//Partnumber and Name\r\n");
            out.write("\tvar escapedName = escapeSpecialCharacters(objRow.oTarget.name);\r\n");
            // The target name is put in the part-number cell's single-quoted title attribute,
            // which is why escapeSpecialCharacters runs first.
            out.write("\tstrRow  = generateCellHTML(\"STRING\",objRow.oTarget.partNumber,strColorDuplicatedRow + \" width=\" + partNumberWidth + \" title='\" + escapedName + \"' \",true );\r\n");
            out.write("\tstrRow += generateCellHTML(\"IMAGE\",elementType(objRow.oTarget.type) );\r\n");
            out.write("\tstrRow += generateCellHTML(\"STRING\",objRow.oTarget.name,strColorDuplicatedRow + \" width=\" + nameWidth + \" style='\" + displayNone + \"' \",true );\r\n");
            out.write("\r\n");
            out.write("\t//MAssoc and Semantic\r\n");
            // Type and semantic become plain text in common-targets mode, for uneditable rows, or
            // when access is read-only. Otherwise each becomes a dropdown whose change handler
            // updates the row.
            out.write("\tif( (m_bShowCommonTargets) || (objRow.getFlag()==FLAG_UNEDITABLE) || (readonlyAccess == true))\r\n");
            out.write("\t{\r\n");
            out.write("\t\t//If not allowed to change\r\n");
            out.write("\t\tstrRow += generateCellHTML(\"STRING\",objRow.oTarget.associationType,strColorDuplicatedRow,true);\r\n");
            out.write("\t\tstrRow += generateCellHTML(\"STRING\",objRow.oTarget.semantic,strColorDuplicatedRow,true);\r\n");
            out.write("\t}\r\n");
            out.write("\telse\r\n");
            out.write("\t{\r\n");
            out.write("\t\t//If it's allowed to change MAssocType and Semantic\r\n");
            // generateCellHTML reads the row's current value from the shared SELECTED entry. The
            // entry is overwritten for every row, so it only holds meaning during this call.
            out.write("\t\tMASelection['SELECTED']= objRow.oTarget.associationType;\r\n");
            out.write("\t\tstrRow += generateCellHTML(\"DROPDOWN\",MASelection, strColorDuplicatedRow+\" onchange=\\\"MAssocType_onChange(event)\\\" \", 'columnAssociation');\r\n");
            out.write("\t\tMASemanticSelection['SELECTED']= objRow.oTarget.semantic;\r\n");
            out.write("\t\tstrRow += generateCellHTML(\"DROPDOWN\",MASemanticSelection, strColorDuplicatedRow+\" onchange=\\\"MASematic_onChange(event)\\\" \", 'columnSemantic');\r\n");
            out.write("\t}\r\n");
            out.write("\t\t\r\n");
            // Date and quantity columns exist only in the single-source view. generateHeadHTML
            // drops the same columns for common targets.
            out.write("\tif(!m_bShowCommonTargets)\r\n");
            out.write("\t{\r\n");
            // The three date inputs are disabled. The date changes only through the calendar
            // opened by the cell's onclick, and Date_onChange copies the inputs back when the
            // calendar closes.
            out.write("\t\tvar strDate =\"&nbsp;<input  disabled name='year' onchange='Date_onChange()' CLASS=WITH_BORDER STYLE='right: 0; left: 0; padding: 0; margin: 0; width: 43;' value='\"+ objRow.oTarget.year+\"'></input>\";\r\n");
            out.write("\t\t\tstrDate +=\"<input  disabled name='month' onchange='Date_onChange()' CLASS=WITH_BORDER STYLE='right: 0; left: 0; padding: 0; margin: 0; width: 23;' value='\"+ objRow.oTarget.month+\"'></input>\";\r\n");
            out.write("\t\t \tstrDate +=\"<input  disabled name='day' onchange='Date_onChange()' CLASS=WITH_BORDER STYLE='right: 0; left: 0; padding: 0; margin: 0; width: 23;' value='\"+ objRow.oTarget.day+\"'></input>\";\r\n");
            out.write("\t\t \tstrDate +=\"<IMG SRC='/wcs/images/tools/calendar/calendar.gif' CLASS=WITH_BORDER BORDER=0 id=calImg1 alt='");
            out.print(UIUtil.toJavaScript((String)m_mapNLS.get("columnDateCalendar")));
            out.write("'>\";\r\n");
            out.write("\r\n");
            out.write("\t\tvar strColorQty=\"\";\r\n");
            // A quantity that fails validation keeps its raw text and is drawn in red. For
            // example, "abc" gives null here, so the cell shows "abc" in COLOR_INVALID_NUMBER.
            out.write("\t\tvar strTempQty= convertToFormatedString(objRow.oTarget.qty);\r\n");
            out.write("\t\tif(strTempQty==null)\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\tstrColorQty=\" STYLE='COLOR:\"+ COLOR_INVALID_NUMBER+\"' \";\r\n");
            out.write("\t\t\tstrTempQty= objRow.oTarget.qty;\r\n");
            out.write("\t\t}\r\n");
            out.write("\t\telse\r\n");
            out.write("\t\t\tstrColorQty=\" STYLE='COLOR:\"+ COLOR_VALID_NUMBER+\"' \";\t\r\n");
            out.write("\t\t\t\r\n");
            out.write("\t\r\n");
            // Uneditable rows and read-only access get a date cell with no onclick and a plain
            // number cell instead of an input.
            out.write("\t\tif(objRow.getFlag()==FLAG_UNEDITABLE || readonlyAccess == true)\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\tstrRow += generateCellHTML(\"STRING\",strDate,\" width=125 \",false,true);\r\n");
            out.write("\t\t\tstrRow += generateCellHTML(\"STRING_NUMBER\",strTempQty,strColorQty);\r\n");
            out.write("\t\t}\t\r\n");
            out.write("\t\telse\t\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\tstrRow += generateCellHTML(\"STRING\",strDate,\" onclick=\\\"Date_onClick()\\\" \",false,true);\r\n");
            out.write("\t\t\tstrRow += generateCellHTML(\"INPUT_NUMBER\",strTempQty,strColorQty+\" onchange=\\\"Qty_onChange()\\\" \", 'columnQty');\r\n");
            out.write("\t\t}\t\r\n");
            out.write("\t}\t\r\n");
            out.write("\r\n");
            out.write("\treturn strRow;\t\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// Vector skuIsReady()\r\n");
            out.write("//\r\n");
            out.write("// - call by hidden JSP when the list of SKU are ready\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Called by the hidden frame once the chosen SKUs are loaded. It adds each SKU to the
            // selected sources and collects those that were rejected, so they can be reported.
            out.write("function skuIsReady() {\r\n\r\n");
            out.write("\tvar bTableChanged \t\t= false;\r\n");
            out.write("\tvar arrayDuplicatedSKUs\t= new Array();\r\n");
            // Works on a copy of the hidden frame's SKU list rather than on the array it returns.
            out.write("\tvar skuArray \t\t\t= cloneSKUArray(parent.Hidden.getSku());\r\n\r\n");
            out.write("\t// go through the sku list and check for duplicates\r\n");
            out.write("\tfor (var i = 0; i < skuArray.length; i++) {\r\n\t");
            out.write("\r\n\t\tvar oSKU = skuArray[i];\r\n\t\t");
            // A false return from addSKUToSelectedSources is treated as a duplicate. bTableChanged
            // is set for every SKU either way, so any non-empty list triggers a redraw.
            out.write("\r\n\t\tif(!parent.Source.addSKUToSelectedSources(oSKU, false)) {\r\n\t\t\tarrayDuplicatedSKUs[arrayDuplicatedSKUs.length] = oSKU;\r\n\t\t}\r\n\t\tbTableChanged = true;\r\n\t");
            out.write("\r\n\t}\r\n\r\n\t// update table when the content is modified\r\n\tif (bTableChanged) {\r\n\t\t");
            out.write("\r\n\t\tparent.Source.drawDTable(parent.Source.divDTable);\r\n\t\t");
            // With more than one source row selected, the common-targets view is rebuilt through
            // the SourceBtn frame. Otherwise the source frame's selection handler refreshes this
            // frame.
            out.write("\r\n\t\tif(parent.Source.getDTNumberOfSelectedRows() > 1) {\r\n\t\t\tparent.SourceBtn.btnCommonTargets_onclick();\r\n\t\t} else {\r\n\t\t\tparent.Source.onChangeSelection();\r\n\t\t}\r\n\t}\t\t\r\n\t");
            // All rejected SKUs are listed in one dialog, each line showing part number and name
            // converted to HTML.
            out.write("\r\n\t// display error message when duplicates are found\r\n\tif (arrayDuplicatedSKUs.length > 0) {\r\n\t\t");
            out.write("\r\n\t\tvar strTemp=\"<br>\";\r\n\t\t");
            out.write("\r\n\t\tfor(var i = 0; i < arrayDuplicatedSKUs.length; i++) {\r\n\t\t\tstrTemp+=\"<br>&nbsp&nbsp&nbsp&nbsp\" + changeJavaScriptToHTML(arrayDuplicatedSKUs[i].partNumber) + \"&nbsp&nbsp&nbsp&nbsp\" + changeJavaScriptToHTML(arrayDuplicatedSKUs[i].name);\r\n\t\t}\r\n\t\t");
            out.write("\r\n\t\tstrTemp += \"<br><br>\";\t\r\n\t\talertDialog(\"");
            out.print(getNLString(m_mapNLS,"msgDuplicatedSKUs"));
            out.write("\" + strTemp);\r\n\t}\t\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// onChangeSelection()\r\n");
            out.write("//\r\n");
            out.write("// - callback (when selection changed)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Enables the buttons in the TargetBtn frame. Mode 2 is passed for common targets, 1
            // for a single source, together with the number of selected rows.
            out.write("function onChangeSelection()\r\n");
            out.write("{\r\n");
            out.write("\t// interact with other fames\r\n");
            out.write("\tvar nNumberOfSelectedRows=getDTNumberOfSelectedRows();\r\n\r\n");
            out.write("\tif(m_bShowCommonTargets)\r\n");
            out.write("\t\tparent.TargetBtn.enableButtons(2,nNumberOfSelectedRows);\r\n");
            out.write("\telse\r\n");
            out.write("\t\tparent.TargetBtn.enableButtons(1,nNumberOfSelectedRows);\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// preChangeSelection()\r\n");
            out.write("//\r\n");
            out.write("// - if it's allowed to change selection\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Selection-change veto hook for the table. It always allows the change.
            out.write("function preChangeSelection()\r\n");
            out.write("{\r\n");
            out.write("\t//if( (m_winCalender!=null) && (!m_winCalender.closed))\r\n");
            out.write("\t//\tm_winCalender.close();\r\n");
            out.write("\t\t\r\n");
            out.write("\treturn true;\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// validateAndSaveData()\r\n");
            out.write("//\r\n");
            out.write("// - validate the target list table, \r\n");
            out.write("//\t popup message if invalid entries are found\r\n");
            out.write("//\t save the data if the data is valid\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Returns false and shows a dialog for the first failing check. The checks run in
            // order: quantity numbers, then duplicates, then replacement type mismatches.
            out.write("function validateAndSaveData()\r\n");
            out.write("{\r\n");
            out.write("\t// if show common contents, nothing editable\r\n");
            // Common targets have no editable quantities, so the view passes validation without
            // checking.
            out.write("\tif(m_bShowCommonTargets)\t\t\t\t\r\n");
            out.write("\t\treturn true;\r\n\r\n");
            out.write("\tvar tableContents=getDTContents();\r\n\r\n");
            out.write("\tvar nInvalidNumbers=0;\r\n");
            out.write("\tfor(var i=0; i< tableContents.length; i++)\r\n");
            out.write("\t{\r\n");
            out.write("\t\tvar oRow = tableContents[i];\r\n");
            out.write("\t\t\r\n");
            // Only rows flagged new or changed are checked, so stored, untouched rows are neither
            // validated nor converted.
            out.write("\t\tif((oRow.flag==FLAG_NONE)||(oRow.flag==FLAG_UNEDITABLE))\r\n");
            out.write("\t\t\tcontinue;\r\n");
            out.write("\t\r\n");
            // The quantity is coerced to a string before validation because it may already hold a
            // number from an earlier conversion.
            out.write("\t\tvar strNumber=\"\"+oRow.oTarget.qty;\t\t\r\n");
            // The server prints the user's language id into the script, so the parent's number
            // functions parse with that language's number format.
            out.write("\t\tif(!parent.parent.isValidNumber(strNumber,");
            out.print(commandContext.getLanguageId());
            out.write(",true))\r\n");
            out.write("\t\t\tnInvalidNumbers++;\r\n");
            out.write("\t\telse\r\n");
            out.write("\t\t\toRow.oTarget.qty= parent.parent.strToNumber(strNumber,");
            out.print(commandContext.getLanguageId());
            out.write(");\t\r\n");
            out.write("\t}\r\n\r\n");
            // The table is redrawn before the alert, so cells holding invalid quantities show
            // their red color while the message is displayed.
            out.write("\tif(nInvalidNumbers>0)\r\n");
            out.write("\t{\r\n");
            out.write("\t\tdrawDTable(divDTable);\r\n");
            out.write("\t\talertDialog(\"");
            out.print(getNLString(m_mapNLS,"msgInvalidNumber"));
            out.write("\");\r\n");
            out.write("\t\treturn false;\r\n");
            out.write("\t}\r\n\t\r\n\t\r\n");
            // Strict duplicates are marked true. A "replacement" mark is handled by the next loop,
            // because the string "replacement" is not == true in JavaScript.
            out.write("\tfor(var i=0; i< tableContents.length; i++)\r\n");
            out.write("\t  if(tableContents[i]['bDuplicated'] == true)\r\n");
            out.write("\t  {\r\n");
            out.write("\t\talertDialog(\"");
            out.print(getNLString(m_mapNLS,"msgDuplicatedTargets"));
            out.write("\");\r\n");
            out.write("\t\treturn false;\r\n");
            out.write("\t  }\t\r\n\r\n");
            // Replacement rows whose type differs from the source are blocked with their own
            // message. That text is escaped twice, first by getNLString and again here.
            out.write("\tfor(var i=0; i< tableContents.length; i++)\r\n");
            out.write("\t  if(tableContents[i]['bDuplicated'] == \"replacement\")\r\n");
            out.write("\t  {\r\n");
            out.write("\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript(getNLString(m_mapNLS,"msgReplacementTargets")));
            out.write("\");\r\n");
            out.write("\t\treturn false;\r\n");
            out.write("\t  }\t\r\n\r\n");
            out.write("\r\n\treturn true;\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// checkDuplicatedTargets()\r\n");
            out.write("//\r\n");
            out.write("// - validate the target list table, \r\n");
            out.write("//\t popup message if invalid entries are found\r\n");
            out.write("//\t save the data if the data is valid\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Recomputes the bDuplicated mark of every row and returns true when at least one row
            // is invalid. The callers shown here rely on the marks it sets.
            out.write("function checkDuplicatedTargets()\r\n");
            out.write("{\r\n");
            out.write("\tvar tableContents=getDTContents();\r\n\r\n");
            out.write("\tvar nInvalidRows=0;\r\n");
            out.write("\tfor(var i=0; i< tableContents.length; i++)\r\n");
            // Clears all old marks first. Without this, a conflict that has been resolved would
            // keep its row red.
            out.write("\t \ttableContents[i]['bDuplicated']=false;\r\n\r\n\r\n");
            // sourceType is set only when exactly one source row is selected. It is the source's
            // type plus "Bean", so it matches the type names that elementType switches on.
            out.write("\tif (parent.Source.getDTNumberOfSelectedRows() == 1)\r\n");
            out.write("\t{\r\n");
            out.write("\t\tvar sourceIndex = parent.Source.nextDTSelectedRowId();\r\n");
            out.write("\t\tvar oSourceRow = parent.Source.getDTRow(sourceIndex);\r\n");
            out.write("\t\tvar sourceType = oSourceRow.oSource.type + \"Bean\";\r\n");
            out.write("\t}\r\n\r\n");
            out.write("\tfor(var i=0; i< tableContents.length; i++)\r\n");
            out.write("\t{\r\n");
            out.write("\t\tvar oRow = tableContents[i];\r\n");
            out.write("\t\t\r\n");
            out.write("\t\tvar targetType = oRow.oTarget.type;\r\n");
            // A REPLACEMENT target must have the same catalog-entry type as its source. A mismatch
            // is marked with the string "replacement" and counts as one invalid row.
            out.write("\t\tif (oRow.oTarget.associationType == \"REPLACEMENT\" && sourceType != targetType)\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\toRow['bDuplicated']=\"replacement\";\r\n");
            out.write("\t\t\tnInvalidRows+=1;\r\n");
            out.write("\t\t}\r\n");
            out.write("\t\t\r\n");
            // Rows already marked, by an earlier pair or as a replacement, are not used as the
            // start of a new comparison. Each pair is compared only forward (k > i).
            out.write("\t\tif(!oRow.bDuplicated)\t\r\n");
            out.write("\t\t{\r\n\r\n");
            out.write("\t\t\tfor(var k=i+1; k<tableContents.length; k++)\r\n");
            out.write("\t\t\t{\r\n");
            // Equality is decided by the target object's equals method. Both rows of a matching
            // pair are marked, and the count grows by 2. For example, three equal rows A, B, C:
            // i=0 marks all three and adds 4, while B and C are then skipped as already marked.
            out.write("\t\t\t\tif(oRow.oTarget.equals(tableContents[k].oTarget))\r\n");
            out.write("\t\t\t\t{\r\n");
            out.write("\t\t\t\t\toRow['bDuplicated']=true;\r\n");
            out.write("\t\t\t\t\ttableContents[k]['bDuplicated']=true;\r\n");
            out.write("\t\t\t\t\tnInvalidRows+=2;\r\n");
            out.write("\t\t\t\t}\r\n");
            out.write("\t\t\t}\r\n");
            out.write("\t\t}\t\r\n");
            out.write("\t}\r\n\t\r\n");
            out.write("\tif(nInvalidRows>0)\r\n");
            out.write("\t\treturn true;\r\n");
            out.write("\telse\r\n");
            out.write("\t\treturn false;\t\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// convertToFormatedString(num)\r\n");
            out.write("//\r\n");
            out.write("// - convert a num/string to a formated string\r\n");
            out.write("//\t return a formated string if it's a correct number, or null if it's not correct\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Formats a quantity for display in the user's language. It returns null when the
            // value is not a valid number, or when formatting produces the string 'NaN'.
            out.write("function convertToFormatedString(num)\r\n");
            out.write("{\r\n");
            out.write("\tvar strRet;\r\n\t\r\n");
            out.write("\tvar strNumber=\"\"+num;\r\n");
            // Numbers are used as they are. Strings are parsed in the user's language, so the
            // number and its string form can be checked separately.
            out.write("\tvar numNumber=(typeof num =='number')? num:parent.parent.strToNumber(num,");
            out.print(commandContext.getLanguageId());
            out.write(");\r\n\t\r\n");
            // Validation runs on the string form, so the number 5 and the text "5" take the same
            // path.
            out.write("\tif(!parent.parent.isValidNumber(strNumber,");
            out.print(commandContext.getLanguageId());
            out.write(",true))\r\n");
            out.write("\t\tstrRet = null;\r\n");
            out.write("\telse\r\n");
            out.write("\t\tstrRet=parent.parent.numberToStr(numNumber,");
            out.print(commandContext.getLanguageId());
            out.write(");\r\n\r\n");
            // Covers a formatter that returns 'NaN' even though the validator accepted the string.
            out.write("\tif((strRet!=null) && (strRet!='NaN'))\r\n");
            out.write("\t\treturn strRet;\r\n\t\t\r\n");
            out.write("\treturn null;\t\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// Qty_onChange()\r\n");
            out.write("//\r\n");
            out.write("// - event handler (the Quantity column)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Handles an edit in the quantity input. It stores the formatted value, or the raw
            // text when invalid, on the row's target and marks both this row and the selected
            // source row as changed.
            out.write("function Qty_onChange()\r\n");
            out.write("{\r\n");
            // The event source is the input. Its parent is the cell and the cell's parent is the
            // row. One is subtracted because the header is row 0, so data row 0 has rowIndex 1.
            out.write("\tvar nRowId=event.srcElement.parentElement.parentElement.rowIndex-1;\r\n\t");
            // An empty input is read as 0 before formatting, so clearing the field gives a valid
            // zero instead of an error.
            out.write("\r\n\tvar oRow = getDTRow(nRowId);\r\n\toRow.setFlag(FLAG_CHANGED);\r\n\r\n\toRow.oTarget.setAction(ACTION_UPDATE);\r\n\tvar strNum=event.srcElement.value;\r\n\tif(strNum==\"\")\r\n\t\tstrNum=0;\r\n\tstrNum=convertToFormatedString(strNum);\r\n\t");
            // An invalid entry is kept as text converted to HTML and painted red. A valid one is
            // written back in formatted form to both the target and the input.
            out.write("\r\n\tif(strNum==null)\r\n\t{\r\n\t\toRow.oTarget.qty=convertFromTextToHTML(event.srcElement.value);\r\n\t\tevent.srcElement.style.color=COLOR_INVALID_NUMBER;\r\n\t}\r\n\telse\r\n\t{\r\n\t\toRow.oTarget.qty=event.srcElement.value=strNum;\r\n\t\tevent.srcElement.style.color=COLOR_VALID_NUMBER;\r\n\t}\t\r\n");
            out.write("\r\n\trefreshDTRowByFlag(nRowId);\r\n\t//drawDTable(divDTable);\r\n\t");
            // The quantity column is shown only for a single source, so only the first selected
            // source row needs its changed flag.
            out.write("\r\n\t//also need to tell the parent list (Qty is for single row)\r\n\tvar nParentRowId=parent.Source.nextDTSelectedRowId();\r\n\tvar oParentRow=parent.Source.getDTRow(nParentRowId);\r\n\toParentRow.setFlag(FLAG_CHANGED);\r\n\tparent.Source.refreshDTRowByFlag(nParentRowId);\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// Date_onClick()\r\n");
            out.write("//\r\n");
            out.write("// - event handler (the Date column)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // The calendar window and the table cell it edits are shared between Date_onClick,
            // Date_onChange, closeWinCalender and _onunload.
            out.write("var m_winCalender=null;\r\n");
            out.write("var m_oTDCalender=null;\r\n");
            // Opens the calendar popup for a date cell. The popup finds the date inputs through
            // window.yearField, monthField and dayField.
            out.write("function Date_onClick()\r\n");
            out.write("{\r\n");
            out.write("\tcloseWinCalender();\r\n\t");
            // A click on the calendar icon reaches the handler from the icon (class WITH_BORDER),
            // so the handler climbs to the cell that holds the inputs.
            out.write("\r\n\tvar oTD=event.srcElement;\r\n\tif(oTD.className==\"WITH_BORDER\")\r\n\t\toTD=oTD.parentElement;\r\n\t\t");
            out.write("\r\n\tif (oTD.children != null) {\r\n\t\twindow.yearField = oTD.children['year'];\r\n\t\twindow.monthField = oTD.children['month'];\r\n\t\twindow.dayField = oTD.children['day'];\r\n\t}\r\n\t");
            // The calendar page's path comes from the top frame. The popup has a fixed 200x250
            // size and position.
            out.write("\r\n\tvar strCalendar=top.getWebPath()+'Calendar';\r\n\tm_winCalender = window.open(strCalendar, '', 'width=200, height=250, left=410, top=200');\r\n\t");
            // When the popup unloads, Date_onChange copies the chosen date into the row.
            // attachEvent is the older Internet Explorer event API.
            out.write("\r\n\tm_winCalender.attachEvent('onunload',Date_onChange);\r\n\t");
            out.write("\r\n\t//m_winCalender.attachEvent('onblur',closeWinCalender);\r\n\t//m_winCalender.attachEvent('ondeactivate',closeWinCalender);\r\n\t");
            // Remembered so that Date_onChange, called later from the popup's unload, knows which
            // cell and row to update.
            out.write("\r\n\tm_oTDCalender=oTD;\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// closeWinCalender()\r\n");
            out.write("//\r\n");
            out.write("// - close the window\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Closes the calendar only if it was opened and the user has not closed it already.
            out.write("function closeWinCalender()\r\n");
            out.write("{\r\n");
            out.write("\tif( (m_winCalender!=null) && (!m_winCalender.closed))\r\n");
            out.write("\t\tm_winCalender.close();\r\n");
            out.write("}\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// Date_onChange()\r\n");
            out.write("//\r\n");
            out.write("// - event handler (the Date column)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Copies the date inputs of the remembered cell into its row's target and marks the
            // row and every selected source row as changed.
            out.write("function Date_onChange()\r\n");
            out.write("{\r\n");
            // The table may have been redrawn since the calendar opened, leaving the remembered
            // cell detached. The handler then returns without touching any row.
            out.write("\tif(m_oTDCalender==null) return;\r\n\tif(!defined(m_oTDCalender.parentElement))\treturn;\r\n\tif(!defined(m_oTDCalender.parentElement.rowIndex))\treturn;\r\n");
            out.write("\r\n\tvar nRowId=m_oTDCalender.parentElement.rowIndex-1;\r\n\t");
            out.write("\r\n\tvar oRow = getDTRow(nRowId);\r\n\toRow.setFlag(FLAG_CHANGED);\r\n");
            out.write("\r\n\tvar oTD=m_oTDCalender;\r\n\t");
            out.write("\r\n\toRow.oTarget.setAction(ACTION_UPDATE);\r\n");
            // All three parts are copied together, so the target never holds a date mixed from old
            // and new values.
            out.write("\r\n\tif (oTD.children != null) {\r\n\t\toRow.oTarget.year=oTD.children['year'].value;\r\n\t\toRow.oTarget.month=oTD.children['month'].value;\r\n\t\toRow.oTarget.day=oTD.children['day'].value;\r\n\t}\r\n\t");
            out.write("\r\n\trefreshDTRowByFlag(nRowId);\r\n\t");
            // A date change can apply to many sources. The loop walks the selected source rows
            // until nextDTSelectedRowId returns a negative id.
            out.write("\r\n\t//also need to tell the parent list (may affect many rows)\r\n\tvar nParentRowId=parent.Source.nextDTSelectedRowId();\r\n\twhile(nParentRowId>=0)\r\n\t{\r\n\t\tvar oParentRow=parent.Source.getDTRow(nParentRowId);\r\n\t\toParentRow.setFlag(FLAG_CHANGED);\r\n\t\tparent.Source.refreshDTRowByFlag(nParentRowId);\r\n\t\t");
            out.write("\r\n\t\tnParentRowId = parent.Source.nextDTSelectedRowId(nParentRowId);\r\n\t}\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// MAssocType_onChange()\r\n");
            out.write("//\r\n");
            out.write("// - event handler (the MAssocType column)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Handles a new association type chosen from a row's dropdown. Because type and
            // semantic take part in target identity, the source frame may need to replace the
            // target object before the change.
            out.write("function MAssocType_onChange(event)\r\n");
            out.write("{\r\n");
            out.write("\r\n\tvar nRowId=event.srcElement.parentElement.parentElement.rowIndex-1;\r\n");
            out.write("\r\n\tvar oRow = getDTRow(nRowId);\r\n\t");
            // A null from preUpdateTarget cancels the change. The row keeps its old target and
            // flags, and nothing in the parent frames is marked.
            out.write("\r\n\t//we may need to remove the old target and create a new one to update\r\n\tvar oTargetNew = parent.Source.preUpdateTarget(oRow.oTarget);\r\n\tif(oTargetNew==null)\r\n\t\treturn;\r\n\telse\r\n\t\toRow.oTarget=oTargetNew;\t\r\n\t");
            // The new type is set after the replacement, so it lands on the object that is now in
            // the row.
            out.write("\r\n\toRow.setFlag(FLAG_CHANGED);\r\n\r\n\toRow.oTarget.setAction(ACTION_UPDATE);\r\n\toRow.oTarget.associationType=event.srcElement.value;\r\n\t");
            // A type change can create or remove duplicates in other rows, so every mark is
            // recomputed and the whole table is redrawn, not just this row.
            out.write("\r\n\tcheckDuplicatedTargets();\r\n\tdrawDTable(divDTable);\r\n\t");
            out.write("\r\n\t//refreshDTRowByFlag(nRowId);\r\n\t");
            // Marks every selected source row as changed, because in the multi-source view one
            // target row can stand for several sources.
            out.write("\r\n\t//also need to tell the parent list (may affect many rows)\r\n\tvar nParentRowId=parent.Source.nextDTSelectedRowId();\r\n\twhile(nParentRowId>=0)\r\n\t{\r\n\t\tvar oParentRow=parent.Source.getDTRow(nParentRowId);\r\n\t\toParentRow.setFlag(FLAG_CHANGED);\r\n\t\tparent.Source.refreshDTRowByFlag(nParentRowId);\r\n\t\t");
            out.write("\r\n\t\tnParentRowId = parent.Source.nextDTSelectedRowId(nParentRowId);\r\n\t}\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// MASematic_onChange()\r\n");
            out.write("//\r\n");
            out.write("// - event handler (the Semantic column)\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Semantic counterpart of MAssocType_onChange, with the same replacement, duplicate
            // check, full redraw and propagation to the source rows.
            out.write("function MASematic_onChange(event)\r\n");
            out.write("{\r\n\tvar nRowId=event.srcElement.parentElement.parentElement.rowIndex-1;\r\n\t");
            // Same cancel rule as for the type: a null from preUpdateTarget leaves the row and the
            // parent rows untouched.
            out.write("\r\n\tvar oRow = getDTRow(nRowId);\r\n\r\n\t//we may need to remove the old target and create a new one to update\r\n\tvar oTargetNew = parent.Source.preUpdateTarget(oRow.oTarget);\r\n\tif(oTargetNew==null)\r\n\t\treturn;\r\n\telse\r\n\t\toRow.oTarget=oTargetNew;\t\r\n\t");
            out.write("\r\n\toRow.setFlag(FLAG_CHANGED);\r\n\r\n\toRow.oTarget.setAction(ACTION_UPDATE);\r\n\toRow.oTarget.semantic=event.srcElement.value;\r\n\r\n\tcheckDuplicatedTargets();\r\n\tdrawDTable(divDTable);\r\n\t//refreshDTRowByFlag(nRowId);\r\n\t");
            out.write("\r\n\t//also need to tell the parent list (may affect many rows)\r\n\tvar nParentRowId=parent.Source.nextDTSelectedRowId();\r\n\twhile(nParentRowId>=0)\r\n\t{\r\n\t\tvar oParentRow=parent.Source.getDTRow(nParentRowId);\r\n\t\toParentRow.setFlag(FLAG_CHANGED);\r\n\t\tparent.Source.refreshDTRowByFlag(nParentRowId);\r\n\t\t");
            out.write("\r\n\t\tnParentRowId = parent.Source.nextDTSelectedRowId(nParentRowId);\r\n\t}\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// moveUpSelectedTarget()\r\n");
            out.write("//\r\n");
            out.write("// - move up the selected Target\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Moves the first selected target up through the source frame, then selects the row
            // one position higher so the selection follows the moved target.
            out.write("function moveUpSelectedTarget()\r\n");
            // The target row id is computed before the move, while nRowId still refers to the
            // selected row.
            out.write("{\r\n\tvar nRowId = nextDTSelectedRowId();\r\n\tvar toRowId = nRowId - 1;\r\n\tvar oRow =\tgetDTRow(nRowId);\r\n\t");
            out.write("\r\n\tif(oRow!=null)\r\n\t\tparent.Source.moveUpTargetInSelectedSource(oRow.oTarget);\r\n\r\n\tsetDTRowSelected(toRowId, true);\r\n\thiLiteDTSelectedRows();\r\n\tonChangeSelection();\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// moveDownSelectedTarget()\r\n");
            out.write("//\r\n");
            out.write("// - move down the selected Target \r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Mirror of moveUpSelectedTarget: the selection moves to the row one position lower
            // after the move.
            out.write("function moveDownSelectedTarget()\r\n");
            out.write("{\r\n\tvar nRowId = nextDTSelectedRowId();\r\n\tvar toRowId = nRowId + 1;\r\n\tvar oRow =\tgetDTRow(nRowId);\r\n\t");
            out.write("\r\n\tif(oRow!=null)\r\n\t\tparent.Source.moveDownTargetInSelectedSource(oRow.oTarget);\r\n\r\n\tsetDTRowSelected(toRowId, true);\r\n\thiLiteDTSelectedRows();\r\n\tonChangeSelection();\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// removeSelectedTargets()\r\n");
            out.write("//\r\n");
            out.write("// - remove the selected Targets \r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Removes every selected target from the selected sources through the source frame,
            // then redraws the source frame once.
            out.write("function removeSelectedTargets()\r\n");
            out.write("{\r\n\tvar tableContents=getDTContents();\r\n\tvar bTableChanged=false;\r\n\r\n\tfor(var i=0; i< tableContents.length; i++)\r\n\t{\r\n\t\tvar oRow = tableContents[i];\r\n\t\t");
            // The false argument skips the refresh per target, so several removals cost a single
            // redraw afterwards.
            out.write("\r\n\t\tif(oRow.bSelected)\r\n\t\t{\r\n\t\t\tparent.Source.removeTargetFromSelectedSources(oRow.oTarget, false);\t\t\t// remove but do not refresh\r\n\t\t\tbTableChanged=true;\r\n\t\t}\t\t\r\n\t}//Eof for\r\n\t");
            // Same follow-up as in skuIsReady: the common-targets view is rebuilt when more than
            // one source is selected, otherwise the source frame's selection handler runs.
            out.write("\r\n\tif(bTableChanged)\r\n\t{\r\n\t\tparent.Source.drawDTable(parent.Source.divDTable);\r\n\t\tif(parent.Source.getDTNumberOfSelectedRows()>1)\r\n\t\t\tparent.SourceBtn.btnCommonTargets_onclick();\r\n\t\telse\r\n\t\t\tparent.Source.onChangeSelection();\r\n\t}\t\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// populateData(arrayTargets, bEditable, arraySelectedRowId)\r\n");
            out.write("//\r\n");
            out.write("// - populate data for the Target List table\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Rebuilds the table from a list of target objects and reselects the given row ids. A
            // null list leaves the table empty.
            out.write("function populateData(arrayTargets, arraySelectedRowId)\r\n");
            out.write("{\r\n\tclearDTContents();\r\n\t");
            out.write("\r\n\tif(arrayTargets==null)\r\n\t\treturn;\r\n\r\n\tfor(var i=0;i<arrayTargets.length;i++)\r\n\t{\r\n\t\tvar oTarget = arrayTargets[i];\r\n\t\t");
            // Targets already marked for removal stay in the caller's list but are not shown.
            out.write("\r\n\t\tif(oTarget.action == ACTION_REMOVE)\t\t\t\t\t\t\t//do not show the removed one\r\n\t\t\tcontinue;\r\n\t\t\t");
            // Each row is keyed by its target's associationId.
            out.write("\r\n\t\tvar oRow= new DTRow(oTarget.associationId);\r\n\t\t");
            // New targets get FLAG_NEW and updated ones FLAG_CHANGED. Uneditable targets then have
            // their flag overwritten directly with FLAG_UNEDITABLE, so that flag wins over the
            // other two.
            out.write("\r\n\t\tif(oTarget.action == ACTION_ADD)\t\t\t\t\t\t\t// Bolder new and changed ones\r\n\t\t\toRow.setFlag(FLAG_NEW);\t\t\t\t\t\t\t\r\n\t\telse if (oTarget.action == ACTION_UPDATE)\r\n\t\t\toRow.setFlag(FLAG_CHANGED);\r\n\t\t\r\n\t\toRow.oTarget = oTarget;\t\t\r\n\t\t\r\n\t\tif(!oTarget.editable)\r\n\t\t{\r\n\t\t\t//oRow.setFlag(FLAG_UNEDITABLE);\r\n\t\t\toRow.flag=FLAG_UNEDITABLE;\r\n\t\t}\t\r\n\t\t\t\r\n\t\taddDTRow(oRow);\r\n\t}\r\n\t");
            // Duplicate marks are recomputed after loading, so conflicts among loaded targets show
            // in red when the table is drawn.
            out.write("\r\n\tif(arraySelectedRowId!=null)\r\n\t\tfor(var i=0; i< arraySelectedRowId.length; i++)\r\n\t\t\tsetDTRowSelected(arraySelectedRowId[i],true);\r\n\t\t\t\r\n\tcheckDuplicatedTargets();\t\t\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// variables for switching the Target List for a single or multiple Sources\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Chooses between the single-source and the common-targets layout. The header, the row
            // callbacks, validation and button enabling all branch on it.
            out.write("var m_bShowCommonTargets=false;\r\n");
            out.write("var m_bShowCommonTargetsRefreshed=false;\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// showCommonContent( bContentAlreadyRefreshed)\r\n");
            out.write("//\r\n");
            out.write("// - show common Targets for multiple Source\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Switches to the common-targets view. The table height and hint text depend on
            // whether the content is already refreshed and not empty.
            out.write("function showCommonContent( bContentAlreadyRefreshed)\r\n");
            out.write("{\r\n");
            out.write("\tm_bShowCommonTargets=true;\r\n");
            out.write("\tm_bShowCommonTargetsRefreshed = bContentAlreadyRefreshed; \r\n\t");
            out.write("\r\n\tvar strTitle = \"<H1> ");
            out.print(getNLString(m_mapNLS,"titleCommonContents"));
            out.write(" </H1>\";\r\n\tdivTitle.innerHTML = strTitle;\r\n\t");
            // Not yet refreshed: a short table and the instruction text. After refresh: a tall
            // table without text, or a short table with an "empty" message when there are no rows.
            out.write("\r\n\tvar\tstrText; \r\n\tif(!bContentAlreadyRefreshed)\r\n\t{\r\n\t\tdivDTable.style.height=\"64px\";\r\n\t\tstrText= \"");
            out.print(getNLString(m_mapNLS,"instructionCommonContents"));
            out.write("\";\r\n\t}\t\r\n\telse\r\n\t{\r\n\t\tif(getDTContents().length>0)\r\n\t\t{\r\n\t\t\tdivDTable.style.height=\"228px\";\r\n\t\t\tstrText=\"\";\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdivDTable.style.height=\"64px\";\r\n\t\t\tstrText= \"");
            out.print(getNLString(m_mapNLS,"instructionEmptyCommonContents"));
            // Reapplies the type filter, which also clears the selection and redraws. It runs
            // before the button state is set, because onChangeSelection inside it has already
            // reset the buttons.
            out.write("\";\r\n\t\t}\t\r\n\t}\t\r\n\r\n\tonChangeMassocTypeList();\r\n\t\t\r\n\tdivText.innerHTML = strText;\r\n\t");
            // Enables the common-targets buttons for the current selection count.
            out.write("\r\n\tparent.TargetBtn.enableButtons(2,getDTNumberOfSelectedRows());\r\n\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// showSimpleContent(nNumberOfPackages)\r\n");
            out.write("//\r\n");
            out.write("// - show Targets for a single Source\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Switches to the single-source view. nNumberOfPackages is the number of selected
            // source rows, which decides the hint text and is passed to TargetBtn.enableButtons.
            out.write("function showSimpleContent(nNumberOfPackages)\r\n");
            out.write("{\r\n");
            out.write("\tm_bShowCommonTargets=false;\r\n\t");
            out.write("\r\n\t//Title\t\r\n\tvar strTitle = \"<H1> ");
            out.print(getNLString(m_mapNLS,"titleSimpleContents"));
            // Tall table when there are targets, a short one otherwise.
            out.write(" </H1>\";\r\n\tdivTitle.innerHTML = strTitle;\r\n\r\n\t//DTable\r\n\tif(getDTContents().length>0)\r\n\t\tdivDTable.style.height=\"228px\";\r\n\telse\r\n\t\tdivDTable.style.height=\"64px\";\r\n\r\n\t\t");
            // With no rows, the hint depends on whether any source is selected. A positive count
            // gives the "empty" message, zero gives the instruction to select a source.
            out.write("\r\n\tonChangeMassocTypeList();\r\n\r\n\t//Instruction\r\n\tif(getDTContents().length>0)\r\n\t\tdivText.innerHTML = \"\";\r\n\telse\r\n\t{\r\n\t\tif(nNumberOfPackages>0) \r\n\t\t\tdivText.innerHTML = \"");
            out.print(getNLString(m_mapNLS,"instructionEmptySimpleContents"));
            out.write("\"\r\n\t\t\t//divText.innerHTML = \"");
            out.print(getNLString(m_mapNLS,"instructionEmptySimpleContents"));
            out.write("\";\r\n\t\telse\r\n\t\t\tdivText.innerHTML = \"");
            out.print(getNLString(m_mapNLS,"instructionSimpleContents"));
            out.write("\";\r\n\t}\t\r\n\t\t");
            out.write(" \r\n\tparent.TargetBtn.enableButtons(nNumberOfPackages,getDTNumberOfSelectedRows());\r\n\t");
            out.write("\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// init(tableContents, tableRemovedRows, bShowCommonContents, bCommotContentsRefreshed)\r\n");
            out.write("//\r\n");
            out.write("// - initialize this frame\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Entry point for the parent: installs the row arrays it passes in and draws the view
            // that bShowCommonContents asks for.
            out.write("function init(tableContents, tableRemovedRows, bShowCommonContents, bCommotContentsRefreshed)\r\n");
            // m_aRows and m_aRowsRemoved are assigned before the table is drawn, because the show
            // functions draw from them.
            out.write("{\r\n\tm_aRows\t\t\t= tableContents;\t\t\t\t\r\n\tm_aRowsRemoved \t= tableRemovedRows;\r\n");
            out.write("\r\n\t//redraw the table\t\t\r\n\tif(!bShowCommonContents)\r\n\t\tshowSimpleContent(parent.Source.getDTNumberOfSelectedRows());\r\n\telse\r\n\t\tshowCommonContent(bCommotContentsRefreshed);\t\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// _onunload()\r\n");
            out.write("//\r\n");
            out.write("// - when unload the frame, we may need to close the popup window\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Closes an open calendar popup when the frame unloads.
            out.write("function _onunload()\r\n");
            out.write("{\r\n");
            out.write("\tif( (m_winCalender!=null) && (!m_winCalender.closed))\r\n");
            out.write("\t\tm_winCalender.close();\r\n");
            out.write("}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// _onload()\r\n");
            out.write("//\r\n");
            out.write("// - when loading the frame set up the defaults\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Restores the saved filter in the type dropdown and applies it. The "all" option has
            // value 0, so the unsaved default "0" selects it.
            out.write("function _onload()\r\n");
            // Every option is compared with the saved type. An id that no longer exists leaves the
            // initial "all" option selected, while the filter itself is still applied with the
            // saved id.
            out.write("{\r\n\tvar selectedType = default_ma_saved_type;\r\n\tfor (var i=0; i<massocTypeList.length; i++)\r\n\t{\r\n\t\tif (massocTypeList.options[i].value == selectedType) massocTypeList.options[i].selected = true;\r\n\t}\r\n\tdisplayMassocTypeList(selectedType);\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// showDropdown(s)\r\n");
            out.write("//\r\n");
            out.write("// - show or hide all dropdown boxes\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Passes its argument to showAllDropdowns without change.
            out.write("function showDropdown(s)\r\n");
            out.write("{\r\n");
            out.write("\tshowAllDropdowns(s);\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// onChangeMassocTypeList()\r\n");
            out.write("//\r\n");
            out.write("// - display associations of selected type.\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Handler for the type filter. It records the chosen type and shows only matching
            // rows.
            out.write("function onChangeMassocTypeList()\r\n");
            // Clears the selection first, so rows that are about to be hidden cannot stay selected
            // and be acted on by the buttons.
            out.write("{\r\n\tsetDTAllRowsSelected(false);\r\n\tvar selectedType = massocTypeList.value;\r\n\tCURRENT_MA_TYPE = selectedType;\r\n\tdisplayMassocTypeList(selectedType);\r\n\t");
            out.write("\r\n\t// reset buttons\r\n\tonChangeSelection();\r\n}\r\n\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            out.write("// displayMassocTypeList(selectedType)\r\n");
            out.write("//\r\n");
            out.write("// @param selectedType - the selected type to display or \"0\" to display all types\r\n");
            out.write("//\r\n");
            out.write("// - display associations of selected type.\r\n");
            out.write("/////////////////////////////////////////////////////////////////////////////////////\r\n");
            // Filters the table by association type, where "0" shows every row, and persists the
            // choice in the top frame for the next load.
            out.write("function displayMassocTypeList(selectedType)\r\n");
            out.write("{\r\n");
            out.write("\ttop.saveData(selectedType, \"default_ma_type\");\r\n\r\n");
            out.write("\tvar tableContents=getDTContents();\r\n");
            out.write("\tfor(var i=0; i< tableContents.length; i++)\r\n");
            out.write("\t{\r\n");
            out.write("\t\tvar oRow = tableContents[i];\r\n");
            out.write("\t\toRow.displayRow = true;\r\n\r\n");
            out.write("\t\tvar currentType = oRow.oTarget.associationType;\r\n");
            // For example, with the filter set to a type T, a row of any other type gets
            // displayRow = false. With "0", every row is shown.
            out.write("\t\tif (selectedType != \"0\" && selectedType != currentType)\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\toRow.displayRow = false;\r\n");
            out.write("\t\t}\r\n");
            out.write("\t}\r\n");
            // The full redraw applies the new displayRow flags.
            out.write("\tdrawDTable(divDTable);\r\n");
            out.write("}\r\n\r\n\r\n");
            out.write("</SCRIPT>\r\n\r\n");
            out.write("<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n");
            // The body's load and unload handlers restore the saved filter and close the calendar.
            out.write("</HEAD>\r\n\r\n<BODY CLASS=\"content\" onUnload=\"_onunload()\" onLoad=\"_onload()\">\r\n");
            out.write("<!- Place holder for title->\r\n");
            out.write("<DIV id=divTitles >\r\n");
            out.write("<TABLE WIDTH=100% BORDER=0>\r\n");
            out.write("\t<TR>\r\n");
            out.write("\t\t<TD ALIGN=LEFT>\r\n");
            out.write("\t\t\t<SPAN id=divTitle></SPAN>\r\n");
            out.write("\t\t</TD>\r\n");
            out.write("\t\t<TD ALIGN=RIGHT>\r\n");
            out.write("\t\t\t<label for='massocTypeList'>");
            out.print(getNLString(m_mapNLS,"filterName"));
            out.write("</label>&nbsp;\r\n");
            // Filter dropdown whose first option, value 0, means all types. The database types
            // follow in ascending order.
            out.write("\t\t\t<SELECT id='massocTypeList' NAME=massocTypeList ONCHANGE=\"onChangeMassocTypeList()\">\r\n");
            out.write("\t\t\t\t<OPTION VALUE=0 SELECTED>");
            out.print(UIUtil.toHTML((String)m_mapNLS.get("allAvailableType")));
            out.write("</OPTION>\r\n");

				// One option per type from the list loaded at the start of the request, so the
				// filter and the row dropdowns offer the same ids.
				for(int i = 0; i < m_vctMassocTypes.size(); i++)
				{
            out.write("\r\n\t\t\t\t\t<option value=\"");
            out.print(
					(String) m_vctMassocTypes.elementAt(i));
            out.write("\" > ");
            out.print(
					(String) m_vctMassocTypes.elementAt(i));
            out.write("</option>\r\n");
				}

            out.write("\r\n");
            out.write("\t\t\t</SELECT>\r\n");
            out.write("\t\t</TD>\r\n");
            out.write("</TABLE>\r\n");
            out.write("</DIV>\r\n\r\n");
            out.write("<!- Place holder for the dynamic table ->\r\n");
            // Container into which drawDTable renders the table, using generateHeadHTML and
            // generateRowHTML.
            out.write("<DIV id=divDTable STYLE=\"overflow: auto; width:100%; \"></DIV>\r\n\r\n");
            out.write("<!- Place holder for hint text ->\r\n");
            // Receives the hint texts set by showCommonContent and showSimpleContent.
            out.write("<DIV id=divText></DIV>\r\n\r\n");
            out.write("<!- Place holder for ToolTip ->\r\n");
            out.write("<DIV id=divToolTip CLASS=TOOLTIP></DIV>\r\n\r\n");
            out.write("<!- hidden DIV for calcuating the dropdown sizes ->\r\n");
            // Hidden, absolutely positioned copy of the two dropdowns. It keeps its layout so that
            // generateHeadHTML can read the scrollWidth of the real options to size the header
            // columns.
            out.write("<DIV id=divSize STYLE=\"overflow: auto; display:block; visibility:hidden; position:absolute; top:0; left:0; z-index:-1\">\r\n");
            out.write("\t<TABLE CLASS=DTABLE border=1 cellSpacing=0 cellPadding=0 style=\"margin-top: 0px; margin-right: 0px;\">\r\n");
            out.write("\t\t<TR CLASS=DTABLE_TR0 >\r\n");
            out.write("\t\t\t<TD CLASS=DTABLE_TD >\r\n");
            // Filled with the same type list as MASelection, so its width matches the dropdowns
            // drawn in the rows.
            out.write("\t\t\t\t<select id=dpMassocTypeSize style=\"font-family: Verdana,Arial,Helvetica; font-size: 10pt; color: black; word-wrap: break-word; height: 21px;\" size=1>\r\n");
            out.write("\t\t\t\t");

				for(int ii=0; ii<m_vctMassocTypes.size(); ii++)
				{
					String strType =(String)m_vctMassocTypes.elementAt(ii);
            out.write("\t\r\n");
            out.write("\t\t\t\t\t<option value=\"");
            out.print(
					strType);
            out.write("\" > ");
            out.print(
					strType);
            out.write("\r\n");
            out.write("\t\t\t\t\t</option>\r\n");
            out.write("\t\t\t\t");
				}

            out.write("\t\r\n");
            out.write("\t\t\t\t</select>\r\n");
            out.write("\t\t\t</TD>\t\t\r\n");
            out.write("\t\t\t<TD CLASS=DTABLE_TD >\r\n");
            // Measuring dropdown for semantics, filled from the same list as MASemanticSelection.
            out.write("\t\t\t\t<select id=dpMassocSemanticSize style=\"font-family: Verdana,Arial,Helvetica; font-size: 10pt; color: black; word-wrap: break-word; height: 21px;\" size=1>\r\n");
            out.write("\t\t\t\t");

				for(int ii=0; ii<m_vctMassocSematics.size(); ii++)
				{
					String strSemantic =(String)m_vctMassocSematics.elementAt(ii);
            out.write("\t\r\n");
            out.write("\t\t\t\t\t<option value=\"");
            out.print(
					strSemantic);
            out.write("\" > ");
            out.print(
					strSemantic);
            out.write("\r\n");
            out.write("\t\t\t\t\t</option>\r\n");
            out.write("\t\t\t\t");
				}

            out.write("\t\r\n");
            out.write("\t\t\t\t</select>\r\n");
            out.write("\t\t\t</TD>\t\t\r\n");
            out.write("\r\n");
            out.write("\t\t</TR> \r\n");
            out.write("\t</TABLE>\r\n\t\r\n");
            out.write("</DIV>\r\n ");
            // Runs after the body is parsed, so divToolTip exists when it is passed to
            // setToolTipDiv.
            out.write("\r\n</BODY>\r\n\r\n<script>\r\n    document.body.style.scrollbarBaseColor = 'lavender';\r\n    setToolTipDiv(divToolTip);\r\n\t");
            // Tells the parent frameset that this frame is ready. The parent then presumably calls
            // init and populateData on this frame.
            out.write("parent.initAllFrames();\r\n");
            out.write("</script>\r\n\r\n");
            out.write("</HTML>\r\n\r\n");
        } 
        
	 catch (Throwable t) {
                // Discards any partly written page, so the error output from handlePageException
                // is not mixed with it.
                if ((_jspx_out != null) && (_jspx_out.getBufferSize() != 0)) 
                       _jspx_out.clearBuffer(); // clear stale buffered content
                if (pageContext != null)
		pageContext.handlePageException(t);

        } finally {
            // Releases any tag handlers left on the stack before the page context is returned.
            while (! _jspx_string_stack.empty()) {
            ((Tag) _jspx_string_stack.pop()).release();
            }
	 // The factory is null if the failure happened before it was obtained. The page context is
	 // released only when a factory exists.
	 if (_jspxFactory != null)
            	_jspxFactory.releasePageContext(pageContext);
        }
    }

}
