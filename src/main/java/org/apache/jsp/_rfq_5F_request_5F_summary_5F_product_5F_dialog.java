/*
 * Renders a read-only HTML dialog that lists the attributes and comments of one product in an RFQ.
 * `_jspService` does one-time initialization, obtains a page context, and writes no-cache headers
 * and script includes. It then finds or creates three page-scoped beans and resolves locale,
 * language and the label table from the request's CommandContext. It loads the RFQ by the `rfqid`
 * parameter to show its name, and fetches the product's attributes and comments through
 * RFQProductHelper by the `rfqProdId` parameter. Each row is written as a call to client-side
 * dynamic-list script functions, with row styles alternating between 1 and 2. Any throwable
 * discards buffered output and goes to the page context's exception handling, and the finally
 * block releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.OperatorDataBean;
import com.ibm.commerce.catalog.objects.OperatorAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.rfq.beans.RFQProductComponentListBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.utils.RFQProductAttributes;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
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

/*
 * Displays the attribute list and the comments of a single product
 * of an RFQ.
 */

public class _rfq_5F_request_5F_summary_5F_product_5F_dialog extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static, so the flag is shared by every instance of this class; it is read and set with the
   * double-checked pattern at the start of each request.
   */
  private static boolean _jspx_inited = false;
  /**
   * Empty hook, so first-request initialization amounts to setting the flag.
   */
  public final void _jspx_init() throws JspException {}

  /**
   * Produces the whole page in one pass; all work runs inside one try block, so any checked or
   * runtime failure, including bean creation and number parsing, ends in the catch handler below.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Tags pushed here are popped and released in the finally block, most recent first.
    Stack _jspx_iter_wcuej_Iterator_0 = new Stack();



try {
  // The flag is tested again inside the lock, so two concurrent first requests run the init hook
  // only once.
  if (!_jspx_inited) {
    synchronized (this) {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
    }
  }
  _jspxFactory = JspFactory.getDefaultFactory();
  // Provisional content type; it is replaced with UTF-8 further down, which works because output
  // is still buffered and the response is not yet committed.
  response.setContentType("text/html;charset=ISO-8859-1");
  // Arguments ask for no session, an 8192-byte output buffer that flushes automatically when full,
  // and no error page URL.
  pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
  pageContext.getServletContext();
  pageContext.getServletConfig();
  out = pageContext.getOut();


// End Page Header

      out.write("<!-- \r\n");
      out.write("========================================================================\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("========================================================================\r\n");
      out.write("-->\r\n");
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
      // Overrides the ISO-8859-1 type set earlier, so localized labels are sent as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      
	//to prevent caching of the page.
	response.setHeader("Pragma","No-cache");
	out.write("\r\n");
	 
	    // An Expires value of 0 is the epoch, so the response counts as already expired and the
	    // browser refetches the dialog each time it opens.
	    response.setDateHeader("Expires", 0);
	out.write("\r\n");
	 
	    response.setHeader("Cache-Control", "no-cache");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n<script type=\"text/javascript\">\r\n");
 // Emits the currency-format script objects used by the NumberFormat.js file included just after.
 out.print(CurrencyFormatGenerator.getJSObjects()); 
	out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
 // Prefixes the script path with the application's web prefix so the include resolves under the
 // deployed context.
 out.print(UIUtil.getWebPrefix(request)); 
	out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
	out.write("\r\n\r\n");






    //Initialize the RFQ data bean
    RFQDataBean rfqBean = null;
    Object rfqScopeHolder = null;
    boolean rfqBeanCreated = false;
    
    // Find the bean, create one if none is found
    synchronized(pageContext) {
      // Reuses a bean already stored under `rfq` in page scope; otherwise it creates one and
      // stores it. The lock on the page context keeps this find-or-create step atomic.
      if ((rfqBean = (RFQDataBean)(pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE))) == null) {
         rfqBeanCreated = true;
         try {
       // Instantiated through the page's own class loader by fully qualified class name.
       rfqBean = (RFQDataBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
         }
         catch (ClassNotFoundException exc) {
       // A missing class is reported as InstantiationException. Both this and the ServletException
       // below are caught by the outer Throwable handler.
       throw new InstantiationException(exc.getMessage());
         }
         catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
         }
         // Storing the new bean means later lookups of `rfq` in this page get the same instance.
         pageContext.setAttribute("rfq", rfqBean, PageContext.PAGE_SCOPE);
      }
    }
    
    out.write("\r\n");
    //Initialize the rfq data bean end
    
    
    // Initialize the RFQ productlist data bean
    RFQProdListBean rfqProdListBean = null;
    Object rfqProdListScopeHolder = null;
    boolean rfqProdListBeanCreated = false;
    synchronized(pageContext) {
      // Same find-or-create pattern as the RFQ bean, under the key `rfqProdList`.
      if ((rfqProdListBean = (RFQProdListBean)(pageContext.getAttribute("rfqProdList", PageContext.PAGE_SCOPE))) == null) {
         rfqProdListBeanCreated = true;
         try {
       rfqProdListBean = (RFQProdListBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
         }
         catch (ClassNotFoundException exc) {
       throw new InstantiationException(exc.getMessage());
         }
         catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
         }
         pageContext.setAttribute("rfqProdList", rfqProdListBean, PageContext.PAGE_SCOPE);
      }
    }
    out.write("\r\n");
    //Initialize the RFQ productlist data bean end
    
    
    // Initialize the RFQ product Components data bean
    RFQProductComponentListBean rfqProdCompListBean = null;
    Object rfqProdCompListScopeHolder = null;
    boolean rfqProdCompListBeanCreated = false;
    synchronized(pageContext) {
      // Same find-or-create pattern, under the key `rfqProdCompList`.
      if ((rfqProdCompListBean = (RFQProductComponentListBean)(pageContext.getAttribute("rfqProdCompList", PageContext.PAGE_SCOPE))) == null) {
         rfqProdCompListBeanCreated = true;
         try {
       rfqProdCompListBean = (RFQProductComponentListBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.rfq.beans.RFQProductComponentListBean");
         }
         catch (ClassNotFoundException exc) {
       throw new InstantiationException(exc.getMessage());
         }
         catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.rfq.beans.RFQProductComponentListBean", exc);
         }
         pageContext.setAttribute("rfqProdCompList", rfqProdCompListBean, PageContext.PAGE_SCOPE);
      }
    }
    out.write("\r\n");
    //Initialize the RFQ product components data bean end
    
    out.write("\r\n\r\n");
    // determine the locale
		Locale localeLocale = null;	
		Object localeHolder;
		// The command context is read from the request attribute `CommandContext`; locale and
		// language id both come from it.
		CommandContext localeCommandContext = (CommandContext)request.getAttribute("CommandContext");	
        localeHolder = null;	
                
        String errorMessage = request.getParameter("SubmitErrorMessage");
        // A missing error-message parameter becomes an empty string rather than null.
        if (errorMessage == null) errorMessage = "";
	    
		// The locale is set only when a command context is present; otherwise the label lookup
		// below receives a null locale.
		if (localeCommandContext != null)	
		{   		
		localeLocale = localeCommandContext.getLocale();	
		String localeStoreId = localeCommandContext.getStoreId().toString();	
		}	
		// Every visible label and column heading on the page is read from this table by key.
		Hashtable rfq_NLS = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", localeLocale);
	// to get current Language id	
      String languageId;
      // Kept as a string and parsed with Integer.valueOf when attributes and comments are fetched,
      // for example "-1" becomes -1.
      languageId = localeCommandContext.getLanguageId().toString();
	
	if (languageId == null) 
	{
		languageId = "-1";
	}

	//get productid from calling page
	String rfqProdId = request.getParameter("rfqProdId");
	
	//get RFQ id from calling page
	String rfqId = request.getParameter("rfqid");
	// The id must be set before activation, because activation populates the bean for that RFQ.
	rfqBean.setRfqId(rfqId);
	
	//Activate the RFQ data bean
	DataBeanManager.activate(rfqBean, request);
	// The name is HTML-escaped because it is written directly into the page body.
	String rfqname = UIUtil.toHTML(rfqBean.getName());
	
	// Style index for attribute rows, passed to startDlistRow; it alternates 1, 2, 1 and so on.
	int attributeRow = 1; //Row changing
	
	
	out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(localeLocale));
      out.write("\" type=\"text/css\">\r\n<title>");
      out.print(rfq_NLS.get("productinfo"));
      // The client-side view() builds an attachment-view URL from the attachment id and the
      // product attribute value id. It opens the URL in a child window through the top frame.
      out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script>\r\nfunction view(attachment_id, pattrvalue_id) {\r\n\tvar url = \"RFQAttachmentView?");
      out.print("attachment_id");
      out.write("=\" + attachment_id + \"&");
      out.print("pAttrValueId");
      out.write("=\" + pattrvalue_id;\r\n\tvar windowTitle = \"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("rfq_bct_Attachment")));
      // initializeState tells the parent frame the content has loaded. The save and validate hooks
      // simply return true, since this panel only displays data.
      out.write("\";\r\n\tvar attributes = 'left=0,top=0,width=1014,height=710,scrollbars=no,toolbar=no,directories=no,status=no,menubar=no,copyhistory=no,resizable=yes';\r\n\tvar attachmentWindow = top.openChildWindow(url, windowTitle, attributes);\r\n}\r\nfunction initializeState() {\r\n  \tparent.setContentFrameLoaded(true);\r\n}\r\nfunction savePanelData() {\r\n\treturn true;\r\n}\r\nfunction validatePanelData() {\r\n\treturn true;\r\n}\r\nfunction printAction() {\r\n\twindow.print();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<br /><h1>");
      out.print(rfq_NLS.get("rfqprodattrlist"));
      out.write("</h1>\r\n\r\n<table>\r\n    <tr>\r\n\t\t<td><b>");
      out.print(rfq_NLS.get("rfqname"));
      out.write(": <i>");
      out.print(rfqname);
      out.write("</i></b></td>\r\n    </tr>\r\n</table>\r\n\r\n<form name=\"SummaryForm\">\r\n\r\n<b>");
      out.print(rfq_NLS.get("ProductAttList"));
      out.write("</b>\r\n");
      out.write("<script>\r\n    ");
      // Column headings for the attribute table. The widths passed, 23%, 10%, 12% and four more of
      // 10%, add up to 85%.
      out.write("startDlistTable(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("ProductAttList")));
      out.write("\");\r\n    ");
      out.write("startDlistRowHeading();");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("rfqattribname")));
      out.write("\",true,\"23%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("rfqoperator")));
      out.write("\",true,\"10%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("value")));
      out.write("\",true,\"12%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("rfqunits")));
      out.write("\",true,\"10%\",null);    ");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("mandatory")));
      out.write("\",true,\"10%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("rfqchangeable")));
      out.write("\",true,\"10%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("userdefined")));
      out.write("\",true,\"10%\",null);");
      out.write("\r\n    ");
      out.write("endDlistRowHeading();");
      out.write("\r\n");

	//retrieve all product attributes associated with product
	RFQProductAttributes[] productAttributes = null;
	// A missing or non-numeric rfqProdId makes Long.valueOf throw NumberFormatException, which
	// goes to the catch handler. The helper is passed ";" as its third argument.
	productAttributes = RFQProductHelper.getAllAttributesWithValuesForProduct(Long.valueOf(rfqProdId), Integer.valueOf(languageId), ";");

	String attributeName = null;

	// The null check in the condition makes a null result produce no rows instead of an exception.
	for (int i = 0; productAttributes != null && i < productAttributes.length; i++)
	{
		Long attrid = productAttributes[i].getAttribute_id();
		// Rows with an attribute id show the attribute name; rows without one show their
		// description. The same id test decides the user-defined column below.
		if (attrid != null) 
			attributeName = UIUtil.toHTML(productAttributes[i].getName());
		else attributeName = UIUtil.toHTML(productAttributes[i].getDescription());
		// A null name is shown as an empty cell rather than the text "null".
		if (attributeName == null)
			attributeName = "";

		Integer operatorId = productAttributes[i].getOperator_id();
		String attrValue = UIUtil.toHTML(productAttributes[i].getValue());
		Integer attrMandatory = productAttributes[i].getMandatory();
		Integer attrChangeable = productAttributes[i].getChangeable();
		String uom = productAttributes[i].getUnit();

		//access beans used to look up the displayed descriptions
		OperatorAccessBean operatorAccessBean = null;
		QuantityUnitDescriptionAccessBean qualDesAccBean = null;
		AttachmentAccessBean attachAccBean = null;

		String strAttrMandatory = null;
		String strAttrChangeable = null;
		String strUDVal = null;

		// For attachment attributes the stored value is an attachment id. It is replaced by a link
		// that shows the attachment's file name and calls view().
		if ( productAttributes[i].getAttrtype().equals("ATTACHMENT") )
		{
			attachAccBean = new AttachmentAccessBean();
			attachAccBean.setInitKey_attachmentId(productAttributes[i].getValue());
			// Loads the attachment's stored fields for the key just set, so that getFilename
			// returns data.
			attachAccBean.refreshCopyHelper();
			String tempAttVal = UIUtil.toHTML(attachAccBean.getFilename());	
			// The id is escaped for JavaScript and then for HTML, because it sits in a JavaScript
			// string inside an HTML attribute. The surrounding quotes are written as &quot; for
			// the same reason.
			String attachmentIdArg = UIUtil.toHTML(UIUtil.toJavaScript(String.valueOf(productAttributes[i].getValue())));
			String pAttrValueIdArg = UIUtil.toHTML(UIUtil.toJavaScript(String.valueOf(productAttributes[i].getPAttrValueId())));
			attrValue = "<a href='javascript:view(&quot;" + attachmentIdArg + "&quot;,&quot;" + pAttrValueIdArg + "&quot;);'> " + tempAttVal + "</a>";
		}	
	
		// Having an attribute id means the attribute is predefined, so "user defined" shows no;
		// with no id it shows yes.
		if (attrid != null) 
		{
			// user defined value
			strUDVal = (String) rfq_NLS.get("no");
		}
		else 
		{	
			strUDVal = (String) rfq_NLS.get("yes");
		}

		String strOpDesc = "";

		// The operator description is looked up only when an operator id is set; otherwise the
		// operator cell stays blank.
		if (operatorId != null)
		{
			//get description of operator
			operatorAccessBean = new OperatorDataBean();
			operatorAccessBean.setInitKey_operatorId(String.valueOf(operatorId)); 
			// Fetches the operator row for the id set above before its text is read.
			operatorAccessBean.refreshCopyHelper();
			strOpDesc = operatorAccessBean.getOperator();
		}

		String strQualDesc = "";
		
        // The unit description is fetched in the page's language; a null or empty unit leaves the
        // cell blank.
        if (uom == null || uom.equals(""))
		{
		  strQualDesc = "";
		}
		else
		{		
        qualDesAccBean = new QuantityUnitDescriptionAccessBean();
        qualDesAccBean.setInitKey_language_id(languageId);
        qualDesAccBean.setInitKey_quantityUnitId(uom);
        qualDesAccBean.refreshCopyHelper();
        strQualDesc = UIUtil.toHTML(qualDesAccBean.getDescription());
        }
		// Maps the mandatory flag to the localized yes or no. A value equal to neither constant
		// leaves the string null.
		if (attrMandatory.equals(UTFConstants.EC_UTF_MANDATORY)) 
			strAttrMandatory = (String) rfq_NLS.get("yes");
		else if (attrMandatory.equals(UTFConstants.EC_UTF_OPTIONAL)) 
			strAttrMandatory = (String) rfq_NLS.get("no");

		// Maps the changeable flag to the localized yes or no in the same way.
		if (attrChangeable.equals(UTFConstants.EC_UTF_NON_CHANGEABLE)) 
			strAttrChangeable = (String) rfq_NLS.get("no");
		else if (attrChangeable.equals(UTFConstants.EC_UTF_CHANGEABLE)) 
			strAttrChangeable = (String) rfq_NLS.get("yes");

	
      out.write("\r\n    \t");
      out.write("startDlistRow(");
      out.print(attributeRow);
      out.write(");\r\n\r\n    \t");
      out.write("addDlistColumn(\"");
      // Each cell value is escaped for JavaScript because it is placed inside a double-quoted
      // script string.
      out.print(UIUtil.toJavaScript(attributeName));
      out.write("\");");
      out.write("\r\n    \t");
      out.write("addDlistColumn(\"");
      out.print(UIUtil.toJavaScript(strOpDesc));
      out.write("\");");
      out.write("\r\n    \t");
      out.write("addDlistColumn(\"");
      // attrValue may already hold HTML link markup for attachments; this step only escapes it for
      // the script string, so the markup reaches the list as HTML.
      out.print(UIUtil.toJavaScript(attrValue));
      out.write("\");");
      out.write("\r\n    \t");
      out.write("addDlistColumn(\"");
      out.print(UIUtil.toJavaScript(strQualDesc));
      out.write("\");    ");
      out.write("\r\n    \t");
      out.write("addDlistColumn(\"");
      out.print(UIUtil.toJavaScript(strAttrMandatory));
      out.write("\");");
      out.write("\r\n    \t");
      out.write("addDlistColumn(\"");
      out.print(UIUtil.toJavaScript(strAttrChangeable));
      out.write("\");");
      out.write("\r\n    \t");
      out.write("addDlistColumn(\"");
      out.print(UIUtil.toJavaScript(strUDVal));
      out.write("\");");
      out.write("\r\n    \t");
      out.write("endDlistRow();");
      out.write("\r\n\r\n");
 
		// Flips the row style after each row, so three attributes get styles 1, 2, 1.
		if (attributeRow == 1) attributeRow = 2;
		else attributeRow = 1;
	}
  
      out.write("\r\n\r\n    \t");
      out.write("endDlistTable();");
      out.write("\r\n");
      out.write("</script>");
      out.write("\r\n\r\n");
 // With no attributes the table is still written, but holds only its headings; the localized
 // empty-list message follows it.
 if (productAttributes == null || productAttributes.length < 1) 
	{

      out.write("\r\n    ");
 out.print(rfq_NLS.get("msgEmptyprodattrlist")); 
      out.write("<br>\r\n");

	}

      out.write("\r\n\r\n<br /><b>");
      out.print(rfq_NLS.get("ProductComm"));
      out.write("</b>\r\n");
      out.write("\r\n");
      out.write("<script>\r\n    ");
      // Comment table headings, with a type, comment, mandatory and changeable column.
      out.write("startDlistTable(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("ProductComm")));
      out.write("\");\r\n    ");
      out.write("startDlistRowHeading();");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("type")));
      out.write("\",true,\"20%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("comments")));
      out.write("\",true,\"25%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("mandatory")));
      out.write("\",true,\"20%\",null);");
      out.write("\r\n    ");
      out.write("addDlistColumnHeading(\"");
      out.print(UIUtil.toJavaScript(rfq_NLS.get("rfqchangeable")));
      out.write("\",true,\"20%\",null);");
      out.write("\r\n    ");
      out.write("endDlistRowHeading();");
      out.write("\r\n");

	//retrieve all product comments associated with product
	RFQProductAttributes[] productComments = null;
	int commentRow = 1;
	String commentName = null;
	
	//Get product comments
	productComments = RFQProductHelper.getProductCommentsForProduct(Long.valueOf(rfqProdId), Integer.valueOf(languageId));
	for (int i = 0; productComments != null && i < productComments.length; i++)
	{
		// Comment rows always use the description as their label.
		commentName = UIUtil.toHTML(productComments[i].getDescription());

		if (commentName == null) 
			commentName = "";
			
		String commentValue = UIUtil.toHTML(productComments[i].getValue());
	
		Integer commentMandatory = productComments[i].getMandatory();
		Integer commentChangeable = productComments[i].getChangeable();
		String strCommentMandatory = null;
		String strCommentChangeable = null;
		
		// Same flag-to-label mapping as for attributes; unmatched values leave the string null.
		if (commentMandatory.equals(UTFConstants.EC_UTF_MANDATORY)) 
		strCommentMandatory = (String) rfq_NLS.get("yes");
		else if (commentMandatory.equals(UTFConstants.EC_UTF_OPTIONAL)) 
		strCommentMandatory = (String) rfq_NLS.get("no");
	
		if (commentChangeable.equals(UTFConstants.EC_UTF_NON_CHANGEABLE)) 
		strCommentChangeable = (String) rfq_NLS.get("no");
		else if (commentChangeable.equals(UTFConstants.EC_UTF_CHANGEABLE)) 
		strCommentChangeable = (String) rfq_NLS.get("yes");			

      out.write("\r\n    ");
 // These rows are built by string concatenation, but the script calls match the ones used for
 // attribute rows.
 out.print("startDlistRow(" + commentRow + ");"); 
      out.write("\r\n    ");
 out.print("addDlistColumn(\"" + UIUtil.toJavaScript(commentName) + "\");"); 
      out.write("\r\n    ");
 out.print("addDlistColumn(\"" + UIUtil.toJavaScript(commentValue) + "\");"); 
      out.write("\r\n    ");
 out.print("addDlistColumn(\"" + UIUtil.toJavaScript(strCommentMandatory) + "\");"); 
      out.write("\r\n    ");
 out.print("addDlistColumn(\"" + UIUtil.toJavaScript(strCommentChangeable) + "\");"); 
      out.write("\r\n    ");
 out.print("endDlistRow();"); 
      out.write("\r\n");
 
		// Comments keep their own style counter, so the comment table always starts at style 1
		// whatever the attribute count was.
		if (commentRow == 1) commentRow = 2;
		else commentRow = 1;		
	}

      out.write("\r\n    ");
 out.print("endDlistTable();"); 
      out.write("\r\n</script>\r\n");
 // A null or empty comment list adds the localized empty-list message below the heading-only
 // table.
 if (productComments == null || productComments.length < 1) 
	{ 
      out.write("\r\n    ");
 out.print(rfq_NLS.get("msgEmptyprodcommlist")); 
      out.write("<br>\r\n");
 
	}

      out.write("\r\n\r\n");
      out.write("</script>\r\n</form>\r\n\r\n<br /><br />\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // Discards any buffered partial page before the error is handled; a buffer size of 0 means
    // nothing is held to clear.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // Hands the throwable to the page context, which deals with it through the container's error
    // handling.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Pops each tag left on the stack and releases it.
    while (!_jspx_iter_wcuej_Iterator_0.empty())
        ((Tag)_jspx_iter_wcuej_Iterator_0.pop()).release();
    
    // Returns the page context to the factory; the guard skips this when the factory was never
    // obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
