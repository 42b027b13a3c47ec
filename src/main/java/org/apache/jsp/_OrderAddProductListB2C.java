/*
 * Renders an HTML page listing the catalog entries that match a customer's search, so that one can
 * be chosen and opened in a details dialog. The request must carry a CommandContext attribute,
 * which supplies the locale and a default currency. A UserRegistrationDataBean is activated to
 * find the customer's preferred currency. A ProductListBean is then loaded with the search filters
 * from the request and activated, and its rows fill both the table and the page's script. The
 * script's add() reads the checked radio button and that row's hidden type field to choose which
 * details dialog to open.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.optools.order.beans.ProductListBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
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

public class _OrderAddProductListB2C extends HttpJspBase
{

    /**
     * Empty one-time setup hook, run by _jspService under a lock the first time the page is
     * served.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest hsr, HttpServletResponse hsresponse)
        throws IOException, ServletException
    {
        JspFactory jspfactory = null;
        PageContext pagecontext = null;
        javax.servlet.http.HttpSession httpsession = null;
        javax.servlet.ServletContext servletcontext = null;
        javax.servlet.ServletConfig servletconfig = null;
        JspWriter jspwriter = null;
        Object obj = this;
        Object obj1 = null;
        Stack stack = new Stack();
        try
        {
            // The flag is tested outside and again inside the lock, so a thread that waited for
            // the lock does not run _jspx_init a second time once another thread has set the flag.
            if(!_jspx_inited)
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            jspfactory = JspFactory.getDefaultFactory();
            hsresponse.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: this servlet, the request and response, no error page URL (""), no
            // session (false), an 8192-byte output buffer and auto-flush on.
            pagecontext = jspfactory.getPageContext(this, hsr, hsresponse, "", false, 8192, true);
            servletcontext = pagecontext.getServletContext();
            servletconfig = pagecontext.getServletConfig();
            jspwriter = pagecontext.getOut();
            jspwriter.write("\r\n\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n");
            // Replaces the ISO-8859-1 content type set above, so the page goes out as UTF-8.
            hsresponse.setContentType("text/html;charset=UTF-8");
            jspwriter.write("\r\n");
            hsresponse.setHeader("Pragma", "No-cache");
            jspwriter.write("\r\n");
            hsresponse.setDateHeader("Expires", 0L);
            jspwriter.write("\r\n");
            hsresponse.setHeader("Cache-Control", "no-cache");
            jspwriter.write("\r\n");
            jspwriter.write("\r\n\r\n");
            jspwriter.write("\r\n");
            // The CommandContext must be set as a request attribute; if it is absent, the
            // getLocale call below throws a NullPointerException, which goes to the catch block.
            CommandContext cmdcontext = (CommandContext)hsr.getAttribute("CommandContext");
            Locale locale = cmdcontext.getLocale();
            String currency = cmdcontext.getCurrency();
            // Localized strings for the page, keyed by name; rb.get returns null for any key the
            // table lacks.
            Hashtable rb = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", locale);
            JSPHelper jspHelper = new JSPHelper(hsr);
            // Raw request parameters; any of them is null when the request does not send it, and
            // each is handed to the beans unchanged.
            String customerId = jspHelper.getParameter("customerId");
            String searchProductDesc = jspHelper.getParameter("searchProductDesc");
            String searchProductDescType = jspHelper.getParameter("descSearchType");
            String searchProductName = jspHelper.getParameter("searchProductName");
            String searchProductNameType = jspHelper.getParameter("nameSearchType");
            String searchProductSKU = jspHelper.getParameter("searchSKUNumber");
            String searchProductSKUType = jspHelper.getParameter("skuSearchType");
            String searchTypes = jspHelper.getParameter("searchType");
            String maxSearchResultReturned = jspHelper.getParameter("searchMaxMatches");
            String errormsg = new String();
            // The customer's registration bean is activated only to read the preferred currency.
            UserRegistrationDataBean urdb = new UserRegistrationDataBean();
            urdb.setUserId(customerId);
            DataBeanManager.activate(urdb, hsr);
            String userCurrency = urdb.getPreferredCurrency();
            // The customer's preferred currency wins over the context currency unless it is null
            // or empty. Example: context "USD" and preferred "" gives "USD"; preferred "EUR" gives
            // "EUR".
            if(userCurrency != null && !userCurrency.equals(""))
                currency = userCurrency;
            // All filters, sort order, shopper, command context, currency and usage are set before
            // the bean is activated, so the search runs with the complete setup; results come back
            // ordered by name.
            ProductListBean productList = new ProductListBean();
            productList.setNameLike(searchProductName);
            productList.setNameSearchType(searchProductNameType);
            productList.setSKULike(searchProductSKU);
            productList.setSkuSearchType(searchProductSKUType);
            productList.setDescLike(searchProductDesc);
            productList.setDescSearchType(searchProductDescType);
            productList.setSearchTypes(searchTypes);
            productList.setMaxMatches(maxSearchResultReturned);
            productList.setOrderBy("name");
            productList.setShopperId(customerId);
            ((SmartDataBeanImpl) productList).setCommandContext(cmdcontext);
            productList.setCurrency(currency);
            productList.setUsage("new");
            DataBeanManager.activate(productList, hsr);
            jspwriter.write("\r\n\r\n");
            jspwriter.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<link rel=\"stylesheet\" href=\"");
            jspwriter.print(UIUtil.getCSSFile(locale));
            jspwriter.write("\" type=\"text/css\" /> \r\n\r\n<title>");
            jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageList")));
            jspwriter.write("</title>\r\n\r\n<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script language=\"JavaScript\" type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\r\n//---------------------------------------------------------------------\r\n//  Required javascript function for wizard panel and list\r\n//---------------------------------------------------------------------\r\nfunction initializeState() {\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction getResultsSize() {\r\n\treturn ");
            // The server-side row count is written into getResultsSize(), so add() knows how many
            // radio buttons the form holds without counting them.
            jspwriter.print(productList.getListSize());
            // With exactly one row the browser exposes selectedProduct as a single element rather
            // than a collection, which is why add() reads .value directly when totalSize is 1 and
            // loops over indexes otherwise.
            jspwriter.write(";\r\n}\r\n\r\n\r\n//---------------------------------------------------------------------\r\n//  user defined javascript functions \r\n//---------------------------------------------------------------------\r\nfunction add() {\r\n\tvar itemForm = document.itemListForm;\r\n\tvar totalSize = getResultsSize();\r\n\tvar catentryId;\r\n\r\n\tif (totalSize > 0) {\r\n\t\tif (totalSize != 1) {\r\n\t\t\tfor (var j=0; j<totalSize; j++) {\r\n\t\t\t\tif (itemForm[\"selectedProduct\"][j].checked) \r\n\t\t\t\t\tcatentryId = itemForm[\"selectedProduct\"][j].value;\r\n\t\t\t}\r\n\t\t} else {\r\n\t\t\tcatentryId = itemForm[\"selectedProduct\"].value;\r\n\t\t}\r\n\r\n\t\tvar searchResultURL \t\t= \"/webapp/wcs/tools/servlet/DialogView\"\r\n\t\tvar URLParam = new Object();\r\n\t\tURLParam.customerId\t\t\t\t\t= \"");
            // Customer id and currency are escaped for a JavaScript string literal, because they
            // are placed inside double quotes in the script.
            jspwriter.print(customerId == null ? null : UIUtil.toJavaScript(customerId));
            jspwriter.write("\";\r\n\t\tURLParam.currency\t\t\t\t\t= \"");
            jspwriter.print(currency == null ? null : UIUtil.toJavaScript(currency));
            jspwriter.write("\";\r\n\t\tURLParam[\"");
            jspwriter.print("catEntryId");
            jspwriter.write("\"]\t= catentryId;\r\n\t\r\n\t\tif (itemForm[\"Type_\"+catentryId].value == \"ItemBean\")\r\n\t\t\tURLParam.XMLFile = \"order.orderAddProductItemDetailsDialogB2C\";\r\n\t\telse if (itemForm[\"Type_\"+catentryId].value == \"ProductBean\")\r\n\t\t\tURLParam.XMLFile = \"order.orderAddProductProductDetailsDialogB2C\";\r\n\t\telse if (itemForm[\"Type_\"+catentryId].value == \"PackageBean\")\r\n\t\t\tURLParam.XMLFile = \"order.orderAddProductPackageDetailsDialogB2C\";\r\n\t\telse if (itemForm[\"Type_\"+catentryId].value == \"BundleBean\")\r\n\t\t\tURLParam.XMLFile = \"order.orderAddProductBundleDetailsDialogB2C\";\r\n\t\t\r\n\t\t//top.saveData(URLParam,\"OrderProductSearchURLParam\");\r\n\t\ttop.mccmain.submitForm(searchResultURL,URLParam);\r\n \t\ttop.refreshBCT();\r\n\t}\r\n\telse {\r\n\t\t//display a message to indicate that no items are listed...\r\n\t\talertDialog(\"");
            // Shown when add() runs with no rows in the list.
            jspwriter.print(UIUtil.toJavaScript((String)rb.get("addProductPageListNoItemsSelected")));
            jspwriter.write("\");\r\n\t\treturn;\r\n\t}\r\n}\r\n\r\nfunction closeDialog()\r\n{\r\n\ttop.goBack();\r\n}\r\n//[[>-->\r\n</script>\r\n</head>\r\n\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<h1>");
            jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageList")));
            jspwriter.write("</h1>\r\n<form name=\"itemListForm\">\t\r\n\t");
            jspwriter.print((String)rb.get("addProductPageListDescription"));
            jspwriter.write("\r\n\t<br /><br />\r\n\r\n\t<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n\t<tr class=\"list_roles\">\r\n\t<th width=\"5%\" class=\"list_header\">\r\n\t</th>\t\r\n\t<th width=\"25%\" class=\"list_header\">\r\n\t\t");
            jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageName")));
            jspwriter.write("\r\n\t</th>\r\n\t<th width=\"20%\" class=\"list_header\">\r\n\t\t");
            jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageSKU")));
            jspwriter.write("\r\n\t</th>\r\n\t<th width=\"30%\" class=\"list_header\">\r\n\t\t");
            jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageDescription")));
            jspwriter.write("\r\n\t</th>\r\n\t<th width=\"20%\" class=\"list_header\">\r\n\t\t");
            jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageType")));
            jspwriter.write("\r\n\t</th>\r\n\t</tr>\t\r\n\r\n\t");
            // listCond alternates between 1 and 2 to stripe the rows: rows 0, 1, 2 get list_row1,
            // list_row2, list_row1.
            int listCond = 1;
            String rowclass = "list_row1";
            for(int i = 0; i < productList.getListSize(); i++)
            {
                String chkStatus = "";
                // Only the first row's radio button starts checked, so add() finds a selection
                // whenever the list is not empty.
                if(i == 0)
                    chkStatus = "checked";
                // Ids productName0, productName1, and so on tie each label to its radio button, so
                // clicking the name selects the row.
                String radioStr = new StringBuffer("productName").append(i).toString();
                jspwriter.write("\r\n\t\t<tr class=\"");
                jspwriter.print(rowclass);
                jspwriter.write("\">\r\n\t\t\t<td>\r\n\t\t\t<input type=\"radio\" id=\"");
                jspwriter.print(radioStr);
                jspwriter.write("\" name=\"selectedProduct\" ");
                jspwriter.print(chkStatus);
                jspwriter.write(" value=\"");
                // The radio value is the catalog entry id, which add() uses to build the name of
                // the hidden Type_ field it reads.
                jspwriter.print(productList.getProductListData(i).getCatentryId());
                jspwriter.write("\" />\r\n\t\t\t</td>\r\n\t\t\t<td>\r\n\t\t\t<label for=\"");
                jspwriter.print(radioStr);
                jspwriter.write("\">");
                String productName = productList.getProductListData(i).getName();
                // Each text cell is HTML-escaped when it is non-null.
                jspwriter.print(productName == null ? null : UIUtil.toHTML(productName));
                jspwriter.write("</label>\r\n\t\t\t</td>\r\n\t\t\t<td>\r\n\t\t\t");
                String partNumber = productList.getProductListData(i).getPartNumber();
                jspwriter.print(partNumber == null ? null : UIUtil.toHTML(partNumber));
                jspwriter.write("\r\n\t\t\t</td>\r\n\t\t\t<td>\r\n\t\t\t");
                String description = productList.getProductListData(i).getDescription();
                jspwriter.print(description == null ? null : UIUtil.toHTML(description));
                jspwriter.write("\r\n\t\t\t</td>\r\n\t\t\t<td>\r\n\t\t\t");
                // The type value is trimmed before it is used as a resource key for the visible
                // label. The hidden field below carries the trimmed value that add() compares
                // against the bean type names.
                jspwriter.print(UIUtil.toHTML((String)rb.get(productList.getProductListData(i).getType().trim())));
                // The hidden field is named Type_ plus the catalog entry id, matching the
                // itemForm["Type_"+catentryId] lookup in add(), which maps ItemBean, ProductBean,
                // PackageBean or BundleBean to a details dialog.
                jspwriter.write("\r\n\t\t\t<script type=\"text/javascript\">\r\n\t\t\t<!-- <![CDATA[\r\n\t\t\tdocument.writeln('<INPUT type=\"hidden\" name=\"Type_");
                jspwriter.print(productList.getProductListData(i).getCatentryId());
                jspwriter.write("\" value=\"");
                jspwriter.print(productList.getProductListData(i).getType().trim());
                jspwriter.write("\" >');\r\n\t\t\t//[[>-->\r\n\t\t\t</script>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t");
                // Switches the stripe class for the next row.
                if(listCond == 1)
                {
                    listCond = 2;
                    rowclass = "list_row2";
                } else
                {
                    listCond = 1;
                    rowclass = "list_row1";
                }
            }

            jspwriter.write("\r\n\t</table>\r\n");
            // The empty table stays in place, and a localized "no items found" message is added
            // below it.
            if(productList.getListSize() == 0)
            {
                jspwriter.write("\r\n\r\n<p></p><p></p>\r\n<table cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\r\n<tr>\r\n\t<td colspan=\"7\">\r\n\t\t");
                jspwriter.print(UIUtil.toHTML((String)rb.get("addProductPageListNoItemsFound")));
                jspwriter.write("\r\n\t</td>\r\n</tr>\r\n</table>\r\n");
            }
            jspwriter.write("\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
        }
        catch(Throwable t)
        {
            // Discards whatever output is still in the buffer, so the page context handles the
            // error without a half-written page ahead of it.
            if(jspwriter != null && jspwriter.getBufferSize() != 0)
                jspwriter.clearBuffer();
            if(pagecontext != null)
                pagecontext.handlePageException(t);
        }
        finally
        {
            // Releases every tag handler left on the stack, then returns the page context to the
            // factory, on both the normal and the error path.
            while(!stack.empty()) 
                ((Tag)stack.pop()).release();
            if(jspfactory != null)
                jspfactory.releasePageContext(pagecontext);
        }
    }

    /**
     * Static, so the flag is shared by all instances of this page class; it is set once by
     * _jspService.
     */
    private static boolean _jspx_inited = false;
    static final String fHeader = "";

}
