/*
 * Renders an HTML summary panel for one catalog category inside an RFQ, showing the category's
 * name and a table of its catalog entries. The service method reads rfqId and categoryId from the
 * request and resolves the catalog through RFQProductHelper. It then loads the category and each
 * entry through access beans and writes markup plus JavaScript calls that dynamiclist.js uses to
 * build the table in the browser. An Exception thrown while building the page is printed as text
 * into the response, and any other Throwable is passed to the page context's error handling.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.CategoryDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _rfq_5F_adjustment_5F_category_5F_summary_5F_dialog extends HttpJspBase {

    public _rfq_5F_adjustment_5F_category_5F_summary_5F_dialog( ) {
    }

    /**
     * Static flag shared by every instance, so the double-checked block in _jspService runs
     * _jspx_init once, before the first request is served.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Gets a PageContext from the default factory, writes the page through its JspWriter, and
     * returns the context to the factory in the finally block on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;


        try {
            // The flag is tested again inside the synchronized block so that two concurrent first
            // requests cannot both run the initialization.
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
            // Asks for a session-enabled page context with an 8192-byte autoflushing buffer, and
            // it is this buffer that the Throwable handler can clear of partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

/* 
** This JSP retrieves information from the DB about the products of a particular RFQ
** category and presents the output in a list format. 
** Key (OUT/IN) attributes: 
**     categoryId: (IN) Catalog group reference number
**     rfqId: (IN) rfq entity id (long)
*/
  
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
    out.write("\r\n");
    out.write("\r\n\r\n");




/**
* Processes the JSP and output the HTML code.
*/

try {
	// Getting the command context
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	// The locale stays null when the request carries no CommandContext attribute, and that null is
	// then passed to the resource lookup and to getCSSFile.
	Locale jLocale = null;

	if (cmdContext != null)
	{
		jLocale =  cmdContext.getLocale();
	}

	// Getting the resource bundle
	Hashtable rfqNLSMap = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", jLocale);
	String rfqId, categoryId;

	// The language id is turned into a string here because the description lookup in the entry
	// loop takes it in that form.
	String langId = cmdContext.getLanguageId().toString();

	if(langId == null) {
		langId = "-1";
	} 

	// Getting properties passed to the JSP as a parameter.
	rfqId = request.getParameter("rfqId");
	categoryId = request.getParameter("categoryId");

	// rfqId must parse as a long, so a missing or non-numeric parameter throws
	// NumberFormatException, which the inner catch turns into an "Error - ..." line instead of the
	// page.
	String catalogId = RFQProductHelper.getCatalogIdFromXmlFragment(new Long(rfqId));
	
	String categoryName = "";

	// getting category information
	CatalogGroupAccessBean ctgyBean = new CatalogGroupAccessBean();
	// The reference-number key must be set before refreshCopyHelper, which loads the category's
	// data for that key.
	ctgyBean.setInitKey_catalogGroupReferenceNumber(categoryId);
	ctgyBean.refreshCopyHelper();

	// Both the command context and the catalog id are set before getDescription, so the name is
	// resolved for that context and catalog.
	CategoryDataBean cdb = new CategoryDataBean(ctgyBean);
	cdb.setCommandContext(cmdContext);
	cdb.setCatalogId(catalogId);
	categoryName = cdb.getDescription().getName();

	// Getting products contained in this category
	CatalogGroupAccessBean accessBean = (CatalogGroupAccessBean)cdb;
	Long catId = new Long(catalogId);
	CatalogEntryAccessBean [] catalogEntries = accessBean.getCatalogEntries(catId);

	out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
    out.print(UIUtil.getCSSFile(jLocale));
    out.write("\" type=\"text/css\">\r\n<title>rfq_adjustment_category_summary_dialog.jsp</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>  \r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n\r\n<script>\r\n  var requestCatalogId = '");
    out.print(catalogId);
    out.write("';\r\n  var categoryId = '");
    out.print(UIUtil.toJavaScript(categoryId));
    out.write("';\r\n  var catentriesLen = '");
    out.print(catalogEntries.length);
    // These script lines give the browser the catalog, category and entry count, and define the
    // three functions the parent frame calls; save and validate always return true, so this panel
    // never blocks the parent's flow.
    out.write("';\r\n\r\n    function initializeState() \r\n    {\r\n  \tparent.setContentFrameLoaded(true);\r\n    }\r\n\r\n    function savePanelData() \r\n    {\r\n\treturn true;\r\n    }\r\n\r\n    function validatePanelData() \r\n    {\r\n\treturn true;\r\n    }\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<h1>");
    out.print(rfqNLSMap.get("rfqcategorysummary"));
    out.write("</h1>\r\n\r\n<table>\r\n    <tr>\r\n\t<td>");
    out.print(rfqNLSMap.get("rfqcategoryname"));
    out.write(": ");
    out.print(categoryName);
    out.write("<br /></td>\r\n    </tr>\r\n</table> \r\n \r\n\r\n\r\n");
    
  	// Building a simple list containing all the products of this category
    	if(catalogEntries != null && catalogEntries.length > 0)
    	{

    	out.write("\r\n   \t<br /><b>");
    out.print(rfqNLSMap.get("products"));
    // Six column headings with widths 18+16+18+16+16+16 = 100%, whose order must match the six
    // addDlistColumn calls written for each row.
    out.write("</b>\r\n<script>\r\n    \tstartDlistTable(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("rfqchildcategory")));
    out.write("\",\"100%\");\r\n    \tstartDlistRowHeading();\r\n    \taddDlistColumnHeading(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("product_code")));
    out.write("\",true,\"18%\",null);\r\n    \taddDlistColumnHeading(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("type")));
    out.write("\",true,\"16%\",null);\r\n    \taddDlistColumnHeading(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("name")));
    out.write("\",true,\"18%\",null);\r\n    \taddDlistColumnHeading(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("rfqproductbuyable")));
    out.write("\",true,\"16%\",null);\r\n    \taddDlistColumnHeading(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("product_manufacturer")));
    out.write("\",true,\"16%\",null);\r\n    \taddDlistColumnHeading(\"");
    out.print(UIUtil.toJavaScript(rfqNLSMap.get("product_partno")));
    out.write("\",true,\"16%\",null);\r\n    \tendDlistRowHeading();\r\n\r\n    \tvar rowselect = 1;\r\n");
    
        // Each entry is reloaded by its reference number so that its type, buyable flag, part
        // number and manufacturer fields are available.
        for(int x=0; x<catalogEntries.length; x++)
        {
        	CatalogEntryAccessBean cEntry = new CatalogEntryAccessBean();
        	String entryType;
        	String entryBuyable = "", entryDesc = "";

        	cEntry.setInitKey_catalogEntryReferenceNumber(catalogEntries[x].getCatalogEntryReferenceNumber());
        	cEntry.refreshCopyHelper();

        	entryType = cEntry.getType();

        	// Replaces the stored type name with a localized label, for example "ItemBean" becomes
        	// the rfqproductrequesttypeitem text, and a type matching none of the five names is
        	// printed unchanged.
        	if (entryType.equals("ItemBean"))
        	{
        	  entryType = (String)rfqNLSMap.get("rfqproductrequesttypeitem");
        	}
        	if (entryType.equals("ProductBean"))
        	{
        	  entryType = (String)rfqNLSMap.get("rfqproductrequesttypeproduct");
        	}
        	if (entryType.equals("PackageBean"))
        	{
        	  entryType = (String)rfqNLSMap.get("rfqproductrequesttypeprebuiltkit");
        	}
        	if (entryType.equals("BundleBean"))
        	{
        	  entryType = (String)rfqNLSMap.get("rfqproductrequesttypebundle");
        	}
        	if (entryType.equals("DynamicKitBean"))
        	{
        	  entryType = (String)rfqNLSMap.get("rfqproductrequesttypedynamickit");
        	}
        	// Only a buyable value of exactly "1" shows the "yes" label, and any other value shows
        	// "no".
        	if ( cEntry.getBuyable().equals("1") )
         	{
           	  entryBuyable = (String)rfqNLSMap.get("yes");
        	}
         	else
        	{
          	  entryBuyable = (String)rfqNLSMap.get("no");
        	}

		// Retrieving product's description
        	CatalogEntryDescriptionAccessBean ceda = new CatalogEntryDescriptionAccessBean();
        	ceda.setInitKey_catalogEntryReferenceNumber(cEntry.getCatalogEntryReferenceNumber());
        	ceda.setInitKey_language_id(langId);
        	ceda.refreshCopyHelper();
        	if(ceda.getShortDescription() != null) {
            		entryDesc = ceda.getShortDescription();
		}

    
    // Each row adds its columns in heading order, and rowselect alternates 1, 2, 1, … across rows
    // (first row 1, second 2, third 1) to choose the row style.
    out.write("\r\n\t    startDlistRow(rowselect);\t\t\t\r\n\t    addDlistColumn(ToHTML(\"");
    out.print(UIUtil.toJavaScript(cEntry.getPartNumber()));
    out.write("\"));\r\n\t    addDlistColumn(ToHTML(\"");
    out.print(entryType);
    out.write("\"));\r\n\t    addDlistColumn(ToHTML(\"");
    out.print(UIUtil.toJavaScript(entryDesc));
    out.write("\"));\t\r\n\t    addDlistColumn(ToHTML(\"");
    out.print(entryBuyable);
    out.write("\"));\r\n\t    addDlistColumn(ToHTML(\"");
    out.print(UIUtil.toJavaScript(cEntry.getManufacturerName()));
    out.write("\"));\r\n\t    addDlistColumn(ToHTML(\"");
    out.print(UIUtil.toJavaScript(cEntry.getManufacturerPartNumber()));
    out.write("\"));\r\n            endDlistRow();    \t\r\n\r\n            if ( rowselect == 1 ) { rowselect = 2; } else { rowselect = 1; } \r\n");

        cEntry = null;	
     	}

    
    out.write("\r\n    \tendDlistTable();\r\n</script>\r\n");

     }

    
    out.write("\r\n\r\n<br /><br />\r\n\r\n</body>\r\n</html>\r\n\r\n");

} catch (Exception e) {
	// Because markup may already have been written, the error text appears after whatever part of
	// the page was produced before the exception.
	out.println("Error - "+e.toString());
}
 
            out.write("\r\n");
        } catch (Throwable t) {
            // On any Throwable the buffered output is discarded, if the writer is buffered, before
            // the page context handles the error.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
