/*
 * Renders the catalog tool's list of display templates for one store as an HTML page. Template
 * rows are read from DISPCGPREL where CATGROUP_ID is 0, in a request-chosen order, and each row's
 * language and device format are resolved to readable text. The result is emitted as JavaScript
 * calls that build a client-side checkbox table with an editable rank box per row. The page's
 * script validates changed ranks and submits them, along with deletes, to a sibling frame, and
 * reloads itself to re-sort, so the printed order of rankArray entries and rankInput boxes must
 * match the table rows.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.DeviceFormatAccessBean;
import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.command.CommandContext;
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
 * The container calls _jspService once per request; it is the only place that builds output, and
 * all per-request state lives in its locals.
 */
public class _NavCatCategoryDisplayContent extends HttpJspBase {

    static final String fHeader = "";

    /**
     * Static, so one flag covers every instance of this class; once set, later requests skip the
     * init step.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook; the guarded block in _jspService calls it at most once.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Works in a fixed order: page context and writer, no-cache headers, request context and
     * labels, the template query, then the HTML with one table row per result. Any Throwable
     * clears buffered output and goes to the page context's exception handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        // The finally block pops and releases every Tag left here; nothing in this method pushes
        // onto it.
        Stack _jspx_inAttribute = new Stack();

        try {
            // The outer test avoids locking once init has run; the inner test, under the lock,
            // stops two concurrent first requests from both calling _jspx_init.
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
            // No session is requested, the output buffer is 8192 bytes, and autoflush is on, so a
            // page larger than the buffer starts streaming before it is complete.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();

            // A fixed HTML comment banner is written ahead of the document, before the doctype.
            out.write("<!--\r\n" + "//********************************************************************" + "\r\n" + "//*-------------------------------------------------------------------" + "\r\n" + "//* Licensed Materials - Property of IBM" + "\r\n" + "//*" + "\r\n" + "//* WebSphere Commerce" + "\r\n" + "//*" + "\r\n" + "//* (c) Copyright IBM Corp. 2003-2004" + "\r\n" + "//*" + "\r\n" + "//* US Government Users Restricted Rights - Use, duplication or" + "\r\n" + "//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\r\n" + "//*" + "\r\n" + "//*-------------------------------------------------------------------" + "\r\n" + "-->" + "\r\n");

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

            // Switches the declared charset to UTF-8 before the page body and any localized labels
            // are written.
            response.setContentType("text/html;charset=UTF-8");

            out.write("\r\n");

            // Together with Expires 0, which is already in the past, and Cache-Control no-cache,
            // this keeps browsers from reusing a stale list after a re-sort or save reload.
            response.setHeader("Pragma", "No-cache");

            out.write("\r\n");

            response.setDateHeader("Expires", 0);

            out.write("\r\n");

            response.setHeader("Cache-Control", "no-cache");

            out.write("\r\n");


            out.write("\r\n\r\n");

            // The CommandContext request attribute supplies the locale, language and store. If it
            // is absent, the next line throws and the outer catch hands the error to
            // handlePageException.
            CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
            // Table of localized labels; every fRes.get below reads one key, and a missing key
            // yields null passed to UIUtil.
            Hashtable fRes = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());

            //  obtain any parameters from the tab


            JSPHelper jspHelper = new JSPHelper(request);

            // retrieve the order by request from the page
            // -------------------------------------------
            String orderBy = jspHelper.getParameter("orderby");

            // If no valid request entered then default to rank
            // -------------------------------------------
            if (orderBy == null || !orderBy.matches("[A-Za-z0-9_, ]+")) {
                // Only letters, digits, underscore, comma and space pass the check. For example,
                // "PAGENAME" and "RANK, PAGENAME" are kept, while "RANK)" or an absent parameter
                // falls back to RANK.
                orderBy = "RANK";
            }
            // Passed into the client script so rank boxes are parsed and formatted with this
            // language's number rules.
            Integer languageId = commandContext.getLanguageId();


            // obtain any available templates in the requested order
            // ----------------------------------------------------------------
            Vector templates = new Vector();
            // Any failure in building or running the query leaves templates empty. onLoad then
            // finds zero rows and shows the no-templates message.
            try {
                ServerJDBCHelperAccessBean helper = new ServerJDBCHelperAccessBean();
                String sqlStmt = "SELECT DISPCGPREL_ID, LANGUAGE_ID, DEVICEFMT_ID, PAGENAME, DESCRIPTION, RANK, STOREENT_ID FROM DISPCGPREL";
                // The SELECT column order fixes the row indices read in the loop below: 0 id, 1
                // language, 2 device format, 3 page name, 4 description, 5 rank, 6 store. The IN
                // clause restricts rows to the store path of the current store.
                sqlStmt = sqlStmt + " WHERE CATGROUP_ID=0 AND STOREENT_ID" + CatalogSqlHelper.getStorePathInClauseSQL(commandContext.getStoreId());

                // The result is a Vector of row Vectors, and orderBy becomes the ORDER BY clause
                // as it stands.
                templates = helper.executeQuery(sqlStmt + " ORDER BY " + orderBy);
            } catch (Exception e) {
                // the list stays empty if the query fails
            }

            out.write("\r\n\r\n" + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">" + "\r\n" + "<HTML>" + "\r\n" + "<HEAD>" + "\r\n" + "\r\n" + "	<TITLE>");

            // toHTML escapes the label for an HTML text context, whereas the labels inside script
            // strings below use toJavaScript.
            out.print(UIUtil.toHTML((String) fRes.get("NavCatCategoryDisplayContent_Title")));

            out.write("</TITLE>" + "\r\n" + "	<LINK rel=stylesheet href=\"");

            out.print(UIUtil.getCSSFile(commandContext.getLocale()));

            // onLoad shows divEmpty when the table has no rows, then calls setChecked so the
            // button frame reflects the initial zero selection.
            out.write("\" type=\"text/css\">" + "\r\n" + "" + "\r\n" + "	<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>" + "\r\n" + "	<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>" + "\r\n" + "	<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>" + "\r\n" + "" + "\r\n" + "<SCRIPT>" + "\r\n" + "" + "\r\n" + "	var rankArray = new Array();" + "\r\n" + "	var rankInput = document.getElementsByName(\"rankInput\");" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// onLoad()" + "\r\n" + "	//" + "\r\n" + "	// - this function is called when the frame is loaded" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function onLoad () " + "\r\n" + "	{" + "\r\n" + "		if (getTableSize(CategoryDisplayList) == 0) " + "\r\n" + "		{" + "\r\n" + "			divEmpty.innerHTML = \"<BR>");

            // toJavaScript escapes the label so it fits inside the double-quoted script string
            // being written.
            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_NoTemplates")));

            out.write("\";" + "\r\n" + "			divEmpty.style.display = \"block\";" + "\r\n" + "		}" + "\r\n" + "		setChecked();" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// refresh(value)" + "\r\n" + "	//" + "\r\n" + "	// @param value - value is a field that can be used to determine redirect logic" + "\r\n" + "	//" + "\r\n" + "	// - this function is called when the frame is reloaded it will save the" + "\r\n" + "	//   sequences first if they have changed" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function refresh(value)" + "\r\n" + "	{" + "\r\n" + "		if (sequenceChanges(value) == false)" + "\r\n" + "		{" + "\r\n" + "			if (value == \"none\") mySort(\"");

            // refresh("none") re-sorts by the order this page was built with, so a plain refresh
            // keeps the current sort.
            out.print(orderBy);

            out.write("\");" + "\r\n" + "			else if (value == \"close\")  top.goBack();" + "\r\n" + "			else if (value == \"create\") createButton();" + "\r\n" + "			else if (value == \"edit\")   editButtonFunction();" + "\r\n" + "			else mySort(value);" + "\r\n" + "		}" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// validateSequences()" + "\r\n" + "	//" + "\r\n" + "	// @return true - if the sequences are valid, otherwise false" + "\r\n" + "	//" + "\r\n" + "	// - this function determines if the sequence values are valid numbers" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function validateSequences()" + "\r\n" + "	{" + "\r\n" + "		for (var i=0; i<rankArray.length; i++)" + "\r\n" + "		{" + "\r\n" + "			if (top.isValidNumber(rankInput[i].value, ");

            // validateSequences rejects the first rank box that is not a number in this language,
            // focuses it, and returns false.
            out.print(languageId);

            out.write(") == false)" + "\r\n" + "			{" + "\r\n" + "				alertDialog(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatTargetProducts_InvalidSequence")));

            // When validation fails, sequenceChanges returns true, so refresh performs none of its
            // actions. When validation succeeds, it collects only the rows whose parsed rank
            // differs from rankArray.
            out.write("\");" + "\r\n" + "				rankInput[i].focus();" + "\r\n" + "				return false;" + "\r\n" + "			}" + "\r\n" + "		}" + "\r\n" + "" + "\r\n" + "		return true;" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// sequenceChanges(value)" + "\r\n" + "	//" + "\r\n" + "	// @param value - value is a field that can be used to determine redirect logic" + "\r\n" + "	//" + "\r\n" + "	// @return true - if the sequence has changed, otherwise false" + "\r\n" + "	//" + "\r\n" + "	// - this function determines if the sequence has changed saving them if they have" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function sequenceChanges(value)" + "\r\n" + "	{" + "\r\n" + "		if (validateSequences() == false) return true;" + "\r\n" + "" + "\r\n" + "		var ranks = new Array();" + "\r\n" + "		for (var i=0; i<rankArray.length; i++)" + "\r\n" + "		{" + "\r\n" + "			var seqValue = top.strToNumber(rankInput[i].value, ");

            out.print(languageId);

            // Table row i+1 pairs with rankInput[i] because row 0 is the heading. When ranks
            // changed, they are sent to the bottom frame together with value, and true is returned
            // so refresh does not navigate itself. mySort reloads this servlet with the new
            // orderby.
            out.write(");" + "\r\n" + "			if (rankArray[i] != seqValue)" + "\r\n" + "			{" + "\r\n" + "				var index = ranks.length;" + "\r\n" + "				ranks[index] = new Object();" + "\r\n" + "				ranks[index].templateId = getCheckBoxId(CategoryDisplayList, i+1);" + "\r\n" + "				ranks[index].sequence   = seqValue;" + "\r\n" + "				rankArray[i] = seqValue;" + "\r\n" + "			}" + "\r\n" + "		}" + "\r\n" + "" + "\r\n" + "		if (ranks.length > 0)" + "\r\n" + "		{" + "\r\n" + "			var obj = new Object();" + "\r\n" + "			obj.value     = value;" + "\r\n" + "			obj.sequences = ranks;" + "\r\n" + "			parent.categoryDisplayBottom.submitFunction(\"NavCatCategoryDisplaySequenceControllerCmd\", obj);" + "\r\n" + "			return true" + "\r\n" + "		} " + "\r\n" + "" + "\r\n" + "		return false;" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// mySort(value)" + "\r\n" + "	//" + "\r\n" + "	// @param value - the order by value to sort against" + "\r\n" + "	//" + "\r\n" + "	// - this function reloads the page to sort by the requested sort feature" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function mySort(value)" + "\r\n" + "	{" + "\r\n" + "		var urlPara = new Object();" + "\r\n" + "		urlPara.orderby = value;" + "\r\n" + "		top.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatCategoryDisplayContent\", urlPara, \"categoryDisplayContents\");" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// setChecked() " + "\r\n" + "	//" + "\r\n" + "	// - this function is called whenever a checkbox is clicked" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function setChecked()" + "\r\n" + "	{" + "\r\n" + "		var count = getNumberOfChecks(CategoryDisplayList);" + "\r\n" + "		if (defined(parent.categoryDisplayContentsButtons.setButtons)) parent.categoryDisplayContentsButtons.setButtons(count);" + "\r\n" + "		setCheckHeading(CategoryDisplayList, (count == getTableSize(CategoryDisplayList)));" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// selectDeselectAll() " + "\r\n" + "	//" + "\r\n" + "	// - this function is called when the select/deselect all checkbox is clicked" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function selectDeselectAll()" + "\r\n" + "	{" + "\r\n" + "		setAllRowChecks(CategoryDisplayList, event.srcElement.checked);" + "\r\n" + "		parent.categoryDisplayContentsButtons.setButtons(getNumberOfChecks(CategoryDisplayList));" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// createButton()" + "\r\n" + "	//" + "\r\n" + "	// - this function processes a click of the create button" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function createButton()" + "\r\n" + "	{" + "\r\n" + "		var url = \"/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateDialog\";" + "\r\n" + "		var urlPara = new Object();" + "\r\n" + "		top.setContent(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_CreateBCT")));

            // editButton with no argument takes the first checked row's id. It stores the id in
            // top and then goes through refresh("edit"), so unsaved rank changes are submitted
            // before the edit dialog opens.
            out.write("\", url, true, urlPara);     " + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// editButton(value)" + "\r\n" + "	//" + "\r\n" + "	// @param value - the templateId value" + "\r\n" + "	//" + "\r\n" + "	// - this function processes a click of the edit button" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function editButton(value)" + "\r\n" + "	{" + "\r\n" + "		if (!value) value = getFirstCheckedId(CategoryDisplayList);" + "\r\n" + "		top.put(\"NavCatCategoryDisplayEditValue\", value);" + "\r\n" + "		refresh(\"edit\");" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// editButtonFunction()" + "\r\n" + "	//" + "\r\n" + "	// - this function processes a click of the edit button" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function editButtonFunction()" + "\r\n" + "	{" + "\r\n" + "		var value = top.get(\"NavCatCategoryDisplayEditValue\", null);" + "\r\n" + "" + "\r\n" + "		var url = \"/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateDialog\";" + "\r\n" + "		var urlPara = new Object();" + "\r\n" + "		urlPara.templateId  = value;" + "\r\n" + "		top.setContent(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_EditBCT")));

            // deleteButton starts at row 1 to skip the heading, and gathers the value of each
            // checked box, which is the template id.
            out.write("\", url, true, urlPara);     " + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// deleteButton()" + "\r\n" + "	//" + "\r\n" + "	// - this function processes a click of the delete button" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function deleteButton()" + "\r\n" + "	{" + "\r\n" + "		var obj = new Object();" + "\r\n" + "		obj.templateId = new Array();" + "\r\n" + "" + "\r\n" + "		for (var i=1; i<CategoryDisplayList.rows.length; i++)" + "\r\n" + "		{" + "\r\n" + "			if (CategoryDisplayList.rows[i].cells[0].firstChild.checked)" + "\r\n" + "			{" + "\r\n" + "				obj.templateId[obj.templateId.length] = CategoryDisplayList.rows[i].cells[0].firstChild.value;" + "\r\n" + "			}" + "\r\n" + "		}" + "\r\n" + "" + "\r\n" + "		parent.categoryDisplayBottom.submitFunction(\"NavCatCategoryDisplayDeleteControllerCmd\", obj);" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	// closeButton()" + "\r\n" + "	//" + "\r\n" + "	// - this function processes a click of the close button and checks the sequence" + "\r\n" + "	//////////////////////////////////////////////////////////////////////////////////////" + "\r\n" + "	function closeButton()" + "\r\n" + "	{" + "\r\n" + "	}" + "\r\n" + "" + "\r\n" + "" + "\r\n" + "</SCRIPT>" + "\r\n" + "</HEAD>" + "\r\n" + "" + "\r\n" + "<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">" + "\r\n" + "" + "\r\n" + "<SCRIPT>" + "\r\n" + "" + "\r\n" + "	document.writeln(\"<H1>");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplayDialog_Title")));

            // Each heading call receives a flag that is true only for the column whose name equals
            // orderBy, and each names refresh as its sort callback.
            out.write("</H1>\");" + "\r\n" + "" + "\r\n" + "	startDlistTable(\"CategoryDisplayList\", \"100%\");" + "\r\n" + "	startDlistRowHeading();" + "\r\n" + "	addDlistCheckHeading(true, \"selectDeselectAll()\");" + "\r\n" + "	addDlistColumnHeading(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_Pagename")));

            out.write("\",     true,  \"null\", \"PAGENAME\",     ");

            // The comparison is exact, so an order such as "PAGENAME, RANK" marks no column as the
            // sorted one.
            out.print(orderBy.equals("PAGENAME"));

            out.write(",     \"refresh\" );" + "\r\n" + "	addDlistColumnHeading(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_Description")));

            out.write("\",  true,  \"null\", \"DESCRIPTION\",  ");

            out.print(orderBy.equals("DESCRIPTION"));

            out.write(",  \"refresh\" );" + "\r\n" + "	addDlistColumnHeading(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_Language")));

            out.write("\",     false, \"null\", \"LANGUAGE_ID\",  ");

            out.print(orderBy.equals("LANGUAGE_ID"));

            out.write(",  \"refresh\" );" + "\r\n" + "	addDlistColumnHeading(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_Device")));

            out.write("\",       false, \"null\", \"DEVICEFMT_ID\", ");

            out.print(orderBy.equals("DEVICEFMT_ID"));

            out.write(", \"refresh\" );" + "\r\n" + "	addDlistColumnHeading(\"");

            out.print(UIUtil.toJavaScript((String) fRes.get("NavCatCategoryDisplay_Rank")));

            out.write("\",         false, \"1\",    \"RANK\",         ");

            out.print(orderBy.equals("RANK"));

            out.write(",         \"refresh\" );" + "\r\n" + "" + "\r\n" + "	endDlistRow();" + "\r\n" + "" + "\r\n" + "");

            // position the temp starting point
            // ---------------------------------
            int tempPosition = 0;

            //  loop through all returned templates
            //  ------------------------------------------------------------
            for (int nameIndex = 0; nameIndex < templates.size(); nameIndex++) {
                // Each element is one result row, with columns in the SELECT order.
                Vector rowVector = (Vector) templates.elementAt(nameIndex);

                // define the variables required to be displayed in the dynamic list
                // -----------------------------------------------------------------
                String devId = "";
                // These defaults are shown when a column is null: empty text and rank 0.
                String language = "";
                Double rank = new Double(0);
                String description = "";
                // The id is parsed through toString, so any numeric type returned for the column
                // works. A null id would throw and fail the whole page.
                Long templateId = new Long(rowVector.elementAt(0).toString());
                String pageName = (String) rowVector.elementAt(3);

                // The key pair is (user's language, row's language), so the language name is shown
                // in the user's own language.
                if (rowVector.elementAt(1) != null) {
                    LanguageDescriptionAccessBean langDescEntityBean = new LanguageDescriptionAccessBean();
                    langDescEntityBean.setInitKey_languageId(commandContext.getLanguageId().toString());
                    langDescEntityBean.setInitKey_descriptionLanguageId(rowVector.elementAt(1).toString());
                    langDescEntityBean.refreshCopyHelper();
                    language = langDescEntityBean.getDescription();
                }

                // The device format id is resolved to its device type id, which is the text shown
                // in the Device column.
                if (rowVector.elementAt(2) != null) {
                    DeviceFormatAccessBean dfEntityBean = new DeviceFormatAccessBean();
                    dfEntityBean.setInitKey_deviceFormatId(rowVector.elementAt(2).toString());
                    dfEntityBean.refreshCopyHelper();
                    devId = dfEntityBean.getDeviceTypeId();
                }

                if (rowVector.elementAt(4) != null) {
                    description = (String) rowVector.elementAt(4);
                }

                if (rowVector.elementAt(5) != null) {
                    // The value is converted through toString into a Double, so a stored rank of 3
                    // prints as "3.0". In the script, "3.0" != 3 is false under loose comparison,
                    // so an untouched box is not reported as a change.
                    rank = new Double(rowVector.elementAt(5).toString());
                }

                // rankArray is filled in row order, so its index i lines up with rankInput[i] and
                // table row i+1.
                out.write("\r\n" + "		rankArray[rankArray.length] = \"");

                out.print(rank);

                out.write("\";" + "\r\n" + "		startDlistRow(");

                // tempPosition toggles between 0 and 1 at the end of each pass, so rows receive 1,
                // 2, 1, 2 and so on.
                out.print(tempPosition + 1);

                out.write(");" + "\r\n" + "		addDlistCheck( \"");

                // The template id serves as both the checkbox id and its value; getCheckBoxId and
                // deleteButton read it back.
                out.print(templateId);

                out.write("\", \"setChecked()\", \"");

                out.print(templateId);

                out.write("\" );" + "\r\n" + "		addDlistColumn( \"");

                out.print(UIUtil.toJavaScript(pageName));

                out.write("\", \"javascript:editButton(");

                // Clicking the page name calls editButton with this row's id.
                out.print(templateId);

                out.write(")\", \"word-break:break-all;\" );" + "\r\n" + "		addDlistColumn( \"");

                out.print(UIUtil.toJavaScript(description));

                out.write("\", \"none\", \"word-break:break-all;\" );" + "\r\n" + "		addDlistColumn( \"");

                out.print(UIUtil.toJavaScript(language));

                out.write("\", \"none\", \"word-break:break-all;\" );" + "\r\n" + "		addDlistColumn( \"");

                out.print(UIUtil.toJavaScript(devId));

                out.write("\", \"none\", \"word-break:break-all;\" );" + "\r\n" + "		addDlistColumn( \"<INPUT NAME=rankInput SIZE=5 VALUE=\\\"\"+top.formatNumber(\"");

                // The rank is printed raw and formatted in the browser by top.formatNumber for the
                // user's language. Each box is named rankInput, so the boxes form the ordered
                // collection the script reads.
                out.print(rank);

                out.write("\", ");

                out.print(languageId);

                out.write(", null)+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\">\", \"none\", \"text-align:right\" );" + "\r\n" + "		endDlistRow();" + "\r\n" + "");

                // alternate tempPosition between 0 and 1
                // -----------------------
                tempPosition = 1 - tempPosition;
            }

            // The hidden input comes after all row boxes, so row indices are unchanged. The script
            // loops only up to rankArray.length and never reads the hidden input.
            out.write("\r\n" + "	endDlistTable();" + "\r\n" + "	document.writeln(\"<INPUT TYPE=HIDDEN NAME=rankInput>\");  // dummy to ensure an array" + "\r\n" + "" + "\r\n" + "</SCRIPT>" + "\r\n" + "" + "\r\n" + "<DIV ID=divEmpty STYLE=\"display: none;\">" + "\r\n" + "</DIV>" + "\r\n" + "" + "\r\n" + "</BODY>" + "\r\n" + "</HTML>" + "\r\n");

        } catch (Throwable t) {
            // Discards partly written HTML so error output is not appended to a half-built page.
            // This is possible only while the output is buffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // When getPageContext itself failed, pageContext is null and the error goes no further
            // than this catch.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Every Tag still on the stack is released, whether the page succeeded or failed.
            while (!_jspx_inAttribute.empty())
                ((Tag) _jspx_inAttribute.pop()).release();

            // In finally, so the page context goes back to the factory on both normal and error
            // exits, but only if a factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
