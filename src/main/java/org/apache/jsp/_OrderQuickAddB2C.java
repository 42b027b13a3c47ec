/*
 * Renders a quick add form for a customer's order: ten rows of part number and quantity fields
 * that post to OrderItemAdd. The service method reads the store, language and locale from the
 * request's CommandContext and turns any pending error into a message. It then writes HTML whose
 * script checks the rows in the browser before submitting. One local sets the row count for both
 * the server-side row loop and the script's validation loop, so the two stay in step. Entered
 * values are read back from request parameters, so a redisplayed form keeps them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.JSPHelper;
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

//
// Quick add tool for B2C customer
//
public class _OrderQuickAddB2C extends HttpJspBase {

    static final String fHeader = "";
    /**
     * Shared by all requests to this servlet and set once _jspx_init has run; the check is
     * repeated inside the lock so a thread that waited on it does not run init again.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page through the page context's buffered writer, hands any Throwable to the
     * page context's exception handling, and releases the page context in every case.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        Stack<Tag> actionStack = new Stack<>();
        try {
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
            // The arguments are no error page URL, no session, an 8192 character buffer and auto
            // flush, so output that has not been flushed can still be cleared by the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write(" \r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");

	// The CommandContext attribute must be present. If it is missing, the NullPointerException
	// goes to the page exception handling below. Its locale selects the text bundle and
	// stylesheet, and the store and language ids feed hidden fields and the quantity parser.
	CommandContext jspCommandContext = (CommandContext)request.getAttribute("CommandContext");
	Locale jspLocale = jspCommandContext.getLocale();
	Integer jspStoreId = jspCommandContext.getStoreId();
	Integer jspLanguageId = jspCommandContext.getLanguageId();
        
        Hashtable quickAddNLS = (Hashtable)ResourceDirectory.lookup("order.orderAddProducts", jspLocale);
        
	JSPHelper jspHelper = new JSPHelper(request);
        // Null when the request has no customerId; String.valueOf later turns that into the text
        // null, which the script's getCustomerId maps back to an empty string.
        String jspCustomerId = jspHelper.getParameter("customerId");
 
        // number of part number / quantity rows shown in the form
        int numberSlotsInDisplay = 10;
        
        out.write("\r\n\r\n");
        out.write("\r\n");

    String jspSendStep = "", jspExceptionMessage;
    // Any exception while activating or reading the bean leaves the message empty, and an empty
    // message makes the page skip the alert on load.
    ErrorDataBean errorDataBean = new ErrorDataBean();
    try {
        DataBeanManager.activate(errorDataBean, request);

       String msgKey = errorDataBean.getMessageKey();
       // A message type of 2 selects the system message text, and any other type selects the
       // regular message.
       if (errorDataBean.getECMessage().getType() == 2) {
          jspExceptionMessage = errorDataBean.getSystemMessage();
       }
       else {
          jspExceptionMessage = errorDataBean.getMessage();
       }

       // For the generic error key, the first message parameter replaces whichever text was chosen
       // above.
       if (msgKey.equals("_ERR_GENERIC")) { 
          jspExceptionMessage = ((String[]) errorDataBean.getMessageParam())[0];
       }
    } catch (Exception e) {
       jspExceptionMessage = "";
    }

    
        out.write("\r\n\r\n<html>\r\n  <head>\r\n    <link rel=\"stylesheet\" href=\"");
        out.print( UIUtil.getCSSFile(jspLocale) );
        out.write("\" type=\"text/css\" /> \r\n    <title>");
        out.print( UIUtil.toHTML((String) quickAddNLS.get("quickAddTitle")) );
        out.write("</title>\r\n      \r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/ConvertToXML.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n      <script type=\"text/javascript\">\r\n\t  <!-- <![CDATA[\r\n\tfunction initializeState() {\r\n\t\tif (\"");
        // The same message is written twice as a script string literal: once to test for emptiness
        // in the browser and once as the alert text.
        out.print( UIUtil.toJavaScript(jspExceptionMessage) );
        out.write("\" != \"\")\r\n\t\t\talertDialog(\"");
        out.print( UIUtil.toJavaScript(jspExceptionMessage) );
        out.write("\");\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t\tdefineXMLObject();\r\n\t}\r\n\r\n\tfunction getCustomerId() {\r\n\t\tvar rc = \"");
        out.print( UIUtil.toJavaScript(String.valueOf(jspCustomerId)) );
        // defineXMLObject copies the billing address, customer and, when set, the first order id
        // from the wizard model into the parent's order object, which quickAdd reads later.
        // isValidQuantity rejects the text 0 and any string that sorts below '0' (for example -5,
        // since '-' comes before '0'), then anything the parent's strToNumber returns as null or
        // NaN.
        out.write("\";\r\n   \t\tif (rc == \"null\") rc = \"\";\r\n\t\t\treturn rc;\r\n\t}\r\n\r\n\t/******************************\r\n\t* prepare the xml object\r\n\t* pre: \tassume that the wizard xml object is placed in the banner\r\n\t* post: an xml object for local use in defined\r\n\t*******************************/\r\n\tfunction defineXMLObject() {\r\n\t\tvar XMLObject = top.getData(\"model\", 1);\r\n\r\n\t\tvar order = parent.get(\"order\");\r\n\t\tif ((order == null) || (!defined(order))) \r\n\t\t\torder = new Object();\r\n\t\t\r\n\t\torder.billingAddressId \t= XMLObject.order.billingAddressId;\r\n\t\torder.customerId \t= XMLObject.order.customerId;\r\n\t\tif (defined(XMLObject.order.firstOrder) && (XMLObject.order.firstOrder!= null))\r\n\t\t\torder.orderId \t= XMLObject.order.firstOrder.id;\r\n\t\r\n\t\tparent.put(\"order\", order);\r\n\t}\r\n\t\r\n\t/******************************\r\n\t* returns true if the input is a valid quantity, false otherwise\r\n\t*******************************/\r\n\tfunction isValidQuantity(quantity)\r\n\t{\r\n\t\tif (quantity == '0')\r\n\t\t\treturn false;\r\n\r\n\t\tif (quantity < '0') \r\n\t\t\treturn false;\r\n\r\n\t\tnumber = parent.strToNumber(quantity, ");
        out.print( jspLanguageId );
        out.write(");\r\n\t\r\n\t\tif (number == null)\r\n\t\t\treturn false;\r\n\t\r\n\t\tif (number.toString() == \"NaN\")\r\n\t\t\treturn false;\r\n\t\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateSKUAndQuantity()\r\n\t{\r\n\t\tvar allEmpty \t= true;\r\n\t\tvar anyProblem \t= false;\r\n\t\tvar quantity\t= \"");
        out.print( "quantity" );
        out.write("\";\r\n\t\tvar partNumber \t= \"");
        out.print( "partNumber" );
        out.write("\";\r\n\t\tvar totalSize\t= ");
        // The same count sets the number of rows rendered below. Validation visits rows 1 to 10
        // and skips a row whose two fields are both empty. A row with only one field filled, or
        // with an invalid quantity, raises an alert, focuses the field and stops the loop. If
        // every row is empty, the first part number field gets focus.
        out.print( numberSlotsInDisplay );
        out.write(";\r\n\t\t\r\n\t\tfor (i=0; i<totalSize; i++)\r\n\t\t{\r\n\t\t\tif ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n\t\t\t     (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n\t\t\t{\r\n\t\t\t\tcontinue;\r\n\t\t\t}\r\n\t\t\telse if ( (document.quickAdd[partNumber + \"_\" + (i+1)].value == \"\") && \r\n\t\t\t          (document.quickAdd[quantity + \"_\" + (i+1)].value   != \"\") )\r\n\t\t\t{\r\n\t\t\t\tanyProblem = true;\r\n\t\t\t\talertDialog(\"");
        out.print( UIUtil.toJavaScript((String) quickAddNLS.get("quickAddNoSKUEntered")) );
        out.write("\");\r\n\t\t\t\tdocument.quickAdd[partNumber + \"_\" + (i+1)].focus();\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t\telse if ( (document.quickAdd[partNumber + \"_\" + (i+1)].value != \"\") && \r\n\t\t\t          (document.quickAdd[quantity + \"_\" + (i+1)].value   == \"\") )\r\n\t\t\t{\r\n\t\t\t\tanyProblem = true;\r\n\t\t\t\talertDialog(\"");
        out.print( UIUtil.toJavaScript((String) quickAddNLS.get("quickAddNoQuantityEntered")) );
        // The %1 in the localized text is replaced in the browser by that row's part number, so
        // the alert names the part concerned.
        out.write("\".replace(/%1/, document.quickAdd[partNumber + \"_\" + (i+1)].value));\r\n\t\t\t\tdocument.quickAdd[quantity + \"_\" + (i+1)].focus();\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tallEmpty = false;\r\n\t\t\t\tif ( !isValidQuantity(document.quickAdd[quantity + \"_\" + (i+1)].value) )\r\n\t\t\t\t{\r\n\t\t\t\t\tanyProblem = true;\r\n\t\t\t\t\talertDialog(\"");
        out.print( UIUtil.toJavaScript((String) quickAddNLS.get("quickAddInvalidQuantity")) );
        out.write("\".replace(/%1/, document.quickAdd[partNumber + \"_\" + (i+1)].value));\r\n\t\t\t\t\tdocument.quickAdd[quantity + \"_\" + (i+1)].focus();\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tif (anyProblem)\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse if (allEmpty)\r\n\t\t{\r\n\t\t\talertDialog(\"");
        out.print( UIUtil.toJavaScript((String) quickAddNLS.get("quickAddAllFieldsEmpty")) );
        // quickAdd copies the order id into the hidden orderId field only when the parent's order
        // object defines one. It submits only if validation passes, and marks the content frame as
        // not loaded just before submitting.
        out.write("\");\r\n\t\t\tdocument.quickAdd[partNumber + \"_1\"].focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\treturn true;\r\n\t\t}\r\n\t}\r\n\t\r\n\r\n\tfunction quickAdd()\r\n\t{\r\n\t\tvar order = parent.get(\"order\");\r\n\t\t\r\n\t\tif (defined(order.orderId) && (order.orderId != null))\r\n\t\t\tdocument.quickAdd[\"");
        out.print( "orderId" );
        out.write("\"].value = order.orderId;\r\n\r\n\t\tif (validateSKUAndQuantity()) {\r\n\t\t\tparent.setContentFrameLoaded(false);\r\n\t\t\tdocument.quickAdd.submit();\r\n\t\t} else {\r\n\t\t\treturn;\r\n\t\t}\t\t\t\r\n\t}\r\n\t//[[>-->\r\n    </script>\r\n  </head>\r\n  <body class=\"content\" onload=\"initializeState();\">\r\n  <h1>");
        out.print( UIUtil.toHTML((String) quickAddNLS.get("quickAddTitle")) );
        out.write("</h1>\r\n  <p>");
        out.print( quickAddNLS.get("quickAddDescriptionB2C") );
        // The hidden fields below carry the store, the language, the customer as both forUserId
        // and customerId, and the view names used on error and on success.
        out.write("    \r\n\r\n    </p><form name=\"quickAdd\"\r\n          method=\"post\"\r\n          action=\"OrderItemAdd\">\r\n        \r\n\t<input type=\"hidden\" name=\"");
        out.print( "storeId" );
        out.write("\" value=\"");
        out.print( jspStoreId.toString() );
        out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "langId" );
        out.write("\" value=\"");
        out.print( jspLanguageId.toString() );
        out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "forUserId" );
        out.write("\" value=\"");
        out.print( UIUtil.toHTML(String.valueOf(jspCustomerId)) );
        out.write("\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "clearForUser" );
        out.write("\" value=\"true\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "errorViewName" );
        out.write("\" value=\"OrderQuickAddB2C\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "URL" );
        // OrderQuickAddRedirect matches the redirect page below, whose script stores the posted
        // orderId as the wizard model's first order id.
        out.write("\" value=\"OrderQuickAddRedirect\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"");
        out.print( UIUtil.toHTML(String.valueOf(jspCustomerId)) );
        out.write("\" />\r\n\r\n\t<input type=\"hidden\" name=\"");
        out.print( "allocate" );
        out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "backorder" );
        out.write("\" value=\"**\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "reverse" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "check" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "merge" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "remerge" );
        out.write("\" value=\"*n\" />\r\n\t<input type=\"hidden\" name=\"");
        out.print( "orderId" );
        // This default is sent only when the parent's order object has no order id; otherwise
        // quickAdd overwrites it.
        out.write("\" value=\"**\" />\r\n\t\r\n\r\n\r\n\t<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"250\">\r\n\t<tr class=\"list_roles\">\t\r\n\t<th class=\"list_header\" width=\"10%\">\r\n\t</th>\r\n\t<th class=\"list_header\" width=\"50%\">\r\n\t\t");
        out.print( UIUtil.toHTML((String) quickAddNLS.get("quickAddSKU")) );
        out.write("\r\n\t</th>\r\n\t<th class=\"list_header\" width=\"40%\">\r\n\t\t");
        out.print( UIUtil.toHTML((String) quickAddNLS.get("quickAddQuantity")) );
        out.write("\r\n\t</th>\r\n\t</tr>\r\n\r\n\t");

	// k and myrowclass alternate the row style: row 1 uses list_row1, row 2 uses list_row2, and
	// row 3 uses list_row1 again.
	String myrowclass = "list_row1";
	int k = 1; 
	String partNumberValueTemp = null;
	String quantityValueTemp = null;

	// Each pass writes the row numbered j+1, so j from 0 to 9 produces fields partNumber_1 to
	// partNumber_10 and quantity_1 to quantity_10, the names the validation script builds.
	for(int j = 0; j<numberSlotsInDisplay; j++)
	{

	        out.write("\r\n\t\t<tr class=\"");
        out.print( myrowclass );
        out.write("\">\r\n\t\t<td>");
        out.print( j+1 );
        out.write("</td>\r\n\t\t<td>\r\n\t\t\t");
 
			StringBuffer partNumberRowData = new StringBuffer();
			partNumberRowData.append( "partNumber" );
			partNumberRowData.append( "_" );
			partNumberRowData.append( j + 1 );
			// A request parameter with the same name refills the field. An absent one becomes an
			// empty string, which validation treats as an unused slot.
			partNumberValueTemp = jspHelper.getParameter(partNumberRowData.toString());
			if (partNumberValueTemp == null) {
				partNumberValueTemp = "";
			}
		
	        // maxlength limits part numbers to 64 characters and quantities to 10, and each value
	        // passes through UIUtil.toHTML before it is written into the attribute.
	        out.write("\r\n\t\t\t<input type='text' maxlength='64' name='");
        out.print( "partNumber" );
        out.write("_");
        out.print( j+1 );
        out.write("' value='");
        out.print( UIUtil.toHTML(partNumberValueTemp) );
        out.write("' size='20' align='right' />\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");
 
			StringBuffer quantityRowData = new StringBuffer();
			quantityRowData.append( "quantity" );
			quantityRowData.append( "_" );
			quantityRowData.append( j + 1 );
			quantityValueTemp = jspHelper.getParameter(quantityRowData.toString());
			if (quantityValueTemp == null) {
				quantityValueTemp = "";
			}
		
	        out.write("\r\n\t\t\t<input type='text' maxlength='10' name='");
        out.print( "quantity" );
        out.write("_");
        out.print( j+1 );
        out.write("' value='");
        out.print( UIUtil.toHTML(quantityValueTemp) );
        out.write("' size='8' align='right' />\r\n\t\t</td>\t\r\n\t\t</tr>\r\n\t\r\n\t\t");
 
			if ( k == 1 )
			{
				k = 2;
				myrowclass = "list_row2"; 
			}
			else
			{
				k = 1;
				myrowclass = "list_row1";
			} 
		
	}

	        out.write("\r\n\r\n\t</table>\r\n    </form>\r\n  </body>\r\n  </html>\r\n");
        } catch (Throwable t) {
            // Unflushed partial markup is cleared first, so the page context's exception handling
            // starts from an empty buffer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
            return;
        } finally {
            // Releases any tag handlers on the stack and returns the page context to the factory;
            // this also runs after the catch block's return.
            while (!actionStack.empty()) {
                ((Tag) actionStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
