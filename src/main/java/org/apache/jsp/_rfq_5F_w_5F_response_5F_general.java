/*
 * Builds the general panel of an RFQ response notebook for the RFQ named by the requestId
 * parameter. On the server it activates beans for the fulfillment centers, the RFQ, its
 * attachments, its comment terms, its category adjustments and four product lists queried with
 * negotiation types 1 to 4. It then prints their values into JavaScript object arrays. In the
 * browser those arrays, and a list of pages to skip for empty lists, are saved into the top and
 * parent frames only on the notebook's first load. The form's script functions move the name,
 * remark, fulfillment center and accept-all choice to and from the parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.beans.OperatorDescriptionDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.contract.beans.AttachmentDataBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.contract.objects.OrderTCOrderCommentAccessBean;
import com.ibm.commerce.contract.objects.TermConditionAccessBean;
import com.ibm.commerce.inventory.beans.FulfillmentCenterDataBean;
import com.ibm.commerce.inventory.beans.FulfillmentCenterListDataBean;
import com.ibm.commerce.rfq.beans.RFQAttachmentListBean;
import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.rfq.utils.RFQPriceAdjustmentOnCategory;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.objects.RFQProdAccessBean;
import com.ibm.commerce.utf.utils.RFQProductAttributes;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * A servlet whose whole output comes from _jspService. Apart from the static init flag it holds no
 * state between requests, so every value below is rebuilt for each request.
 */
public class _rfq_5F_w_5F_response_5F_general extends HttpJspBase {

    static final String fHeader = ""; 

    /**
     * Set once _jspx_init has run. _jspService reads it before taking the lock and again after, so
     * the lock is only taken until the first call completes.
     */
    private static boolean _jspx_inited = false;

	/**
	 * Has no steps. _jspService calls it inside the guarded block, before setting _jspx_inited.
	 */
	public final void _jspx_init() throws JspException {
	}

  /**
   * Serves one request. It sets the response headers, creates or finds the data beans, and writes
   * the page in one pass into the page context's writer. Any Throwable raised on the way ends in
   * the catch block, including bean creation failures and number parsing failures of requestId.
   * That block discards buffered output and hands the error to handlePageException, and the
   * finally block always returns the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    // Declared null outside the try so the catch and finally blocks can test whether the factory,
    // page context and writer were obtained before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
        Stack _jspx_iTagStack = new Stack();


    try {
      // Double-checked guard. The unlocked test skips the lock on every request after
      // initialisation. The second test inside the lock stops two requests that both saw false
      // from running _jspx_init twice.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      // The default factory supplies the page context and later takes it back. It is kept in this
      // local so the finally block can release the context it produced.
      _jspxFactory = JspFactory.getDefaultFactory();
      ((ServletResponse)response).setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, ask for no HTTP session for this page, set an
      // 8192-byte output buffer, and turn on automatic flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // These line breaks only add whitespace to the buffer ahead of the doctype.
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
    // Replaces the ISO-8859-1 type set earlier with UTF-8. The change still counts because the
    // output so far is a few line breaks held in the 8192-byte buffer, so nothing has been
    // committed to the client yet.
    response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

      // Together with the Expires and Cache-Control headers below, this asks browsers and HTTP/1.0
      // caches not to reuse a stored copy, so each load of the panel fetches current RFQ data.
      response.setHeader("Pragma", "No-cache");
    
      out.write("\r\n");

      // A date value of 0 milliseconds is the start of the epoch, a date already past, so the
      // response counts as expired at once.
      response.setDateHeader("Expires", 0);
    
      out.write("\r\n");

      response.setHeader("Cache-Control", "no-cache");
    
      out.write("\r\n");
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The script text returned by CurrencyFormatGenerator is written unchanged inside this
      // script element, ahead of the NumberFormat.js include.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      // The NumberFormat.js path is prefixed with the web prefix taken from the request, so the
      // script URL is built from the request rather than from this page's own location.
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");
 
	  // Records whether this request created the fulfillment center list. Only then is the extra
	  // line break after the block written.
	  boolean ffmcenterListCreated = false;
	  FulfillmentCenterListDataBean ffmcenterList;
	  // The list lives in request scope, so the lookup and the store happen under the request's
	  // lock. Later code in the same request that does the same lookup finds the stored instance
	  // instead of creating another.
	  synchronized (request) {
	    ffmcenterList = (FulfillmentCenterListDataBean) pageContext.getAttribute ("ffmcenterList", PageContext.REQUEST_SCOPE);
	    if (ffmcenterList == null){ 
	      ffmcenterListCreated = true;
	      try {
		// Beans.instantiate loads the named class with this servlet's class loader and calls its
		// no-argument constructor.
		ffmcenterList = (FulfillmentCenterListDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.inventory.beans.FulfillmentCenterListDataBean");
	      } catch (ClassNotFoundException exc) {
		// A missing class becomes a java.lang.InstantiationException. Like the ServletException
		// below, it reaches the catch block at the end of _jspService.
		throw new InstantiationException(exc.getMessage());
	      } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.inventory.beans.FulfillmentCenterListDataBean", exc);
	      }
	      // The new bean is stored before the lock is released, so any later lookup in this
	      // request sees the same object.
	      pageContext.setAttribute ("ffmcenterList", ffmcenterList, PageContext.REQUEST_SCOPE);
	    }
	  }
	  if (ffmcenterListCreated) {
      out.write("\r\n");
	  }
      out.write("\r\n\r\n");

   // Use the command context to get the locale and language
   CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
   // locale and languageId stay null when the request carries no CommandContext attribute. The
   // locale falls back to en_US below, but languageId has no fallback. It is converted with
   // toString in every catalog, unit and operator lookup, so those lookups need a command context.
   Locale locale = null;
   Integer languageId = null;
   if (commandContext != null) {
     locale = commandContext.getLocale();
     languageId = commandContext.getLanguageId();
   }
   if (locale == null) {
	   locale = new Locale("en", "US");
   }

   // Holds the localized strings for the RFQ tools, keyed by names such as general, rfq_name and
   // msgMandatoryField. A key missing from the table makes get return null, which out.print writes
   // as the text null.
   Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
	
   // Used only to read the requestId parameter below.
   JSPHelper jspHelper = new JSPHelper(request);
   FulfillmentCenterDataBean[] fulfillmentCenterList = null;
   int count = 0;     	
   // The fulfillment centers are looked up for the store of the command context, passed as the
   // string form of its id. This call needs commandContext to be non-null.
   ffmcenterList.setStoreentId(commandContext.getStoreId().toString());
   // Activation uses the store id set just above, so the setter has to come first.
   DataBeanManager.activate(ffmcenterList, request);
   fulfillmentCenterList = ffmcenterList.getFulfillmentCenterList();
   // count stays 0 when no list comes back. The select then holds only its empty first option.
   if (fulfillmentCenterList != null)
		count = fulfillmentCenterList.length;
      	
   // Every query below is keyed on this string. It is parsed with new Long or Long.valueOf many
   // times, and a missing or non-numeric value throws NumberFormatException, which ends in the
   // page's catch block.
   String requestid = jspHelper.getParameter("requestId");
   boolean hasCatPP = false;   
   // hasCatPP decides three things: whether the catalog bean is activated, whether the category
   // adjustment array is filled, and whether the browser skips the page named
   // rfqadjustoncategories.
   if (RFQProductHelper.hasPriceAdjustmentOnCategory(new Long(requestid))){
   	hasCatPP = true;   	
   }
   // Stays null unless the catalog bean is created while hasCatPP is true. In that case it holds
   // the catalog id read from the RFQ's XML fragment, and it is written into every category
   // adjustment object.
   String catalogId = null;
   // One array object is shared by all four product lists, and its single element is overwritten
   // with 1, 2, 3 and 4 in turn. Each list is activated right after its value is set and before
   // the next overwrite, so every list is read with its own negotiation type whatever the setter
   // keeps.
   Integer negotiationTypes[]= new Integer[1];
      
   // A locale-aware formatter used for non-positive price adjustments and non-negative quantities.
   // NumberFormat keeps at most three fraction digits by default, so 1234.5 becomes 1,234.5 in
   // en_US and 1.234,5 in de_DE.
   Format formatter = NumberFormat.getNumberInstance(locale);
 
 
      out.write("\r\n\r\n\r\n");
  
	// Page scope belongs to this request's fresh page context, which starts without the attribute.
	// In practice the list is therefore created, and the introspection below run, on each request.
	boolean prodFPListCreated = false;
	RFQProdListBean prodFPList;
	synchronized (pageContext) {
 	  prodFPList = (RFQProdListBean) pageContext.getAttribute ("prodFPList", PageContext.PAGE_SCOPE);
	  if (prodFPList == null){ 
	    prodFPListCreated = true;
	    try {
		prodFPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
	    }
	    pageContext.setAttribute ("prodFPList", prodFPList, PageContext.PAGE_SCOPE);
	  }
	}
	// Introspection copies request parameters whose names match bean properties into the new bean.
	// The explicit setters that follow then override the negotiation types and the RFQ id.
	if (prodFPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("prodFPList"), request);
      out.write("\r\n");
	}

      out.write("\r\n");

  boolean prodFP = false;
  // The list queried with negotiation type 1 supplies rfqProductsFP. That array sets prodFP,
  // decides whether rfqProductFixedPricing is skipped, and fills ProductsFPArray.
  negotiationTypes[0] = new Integer(1);
  prodFPList.setNegotiationTypes(negotiationTypes);
  prodFPList.setRFQId(requestid);
  DataBeanManager.activate(prodFPList, request);
  RFQProdDataBean[] rfqProductsFP = prodFPList.getRFQProds();
  if (rfqProductsFP != null && rfqProductsFP.length > 0 ){
	prodFP = true;
  } 

      out.write("\r\n");
  
	// Same create-or-find steps as prodFPList, under its own attribute name so the lists never
	// share an instance.
	boolean prodPPListCreated = false;
	RFQProdListBean prodPPList;
	synchronized (pageContext) {
	  prodPPList = (RFQProdListBean) pageContext.getAttribute ("prodPPList", PageContext.PAGE_SCOPE);
	  if (prodPPList == null){ 
	    prodPPListCreated = true;
	    try {
		prodPPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
	    }
	    pageContext.setAttribute ("prodPPList", prodPPList, PageContext.PAGE_SCOPE);
	  }
	}
	if (prodPPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("prodPPList"), request);
      out.write("\r\n");
	}

      out.write("\r\n");

  boolean prodPP = false;
  // Negotiation type 2 supplies rfqProductsPP. It sets prodPP, decides whether
  // rfqProductPercentagePricing is skipped, and fills ProductsPPArray, the only list whose
  // quantity fields depend on isSales.
  negotiationTypes[0] = new Integer(2);
  prodPPList.setNegotiationTypes(negotiationTypes);
  prodPPList.setRFQId(requestid);
  DataBeanManager.activate(prodPPList, request);
  RFQProdDataBean[] rfqProductsPP = prodPPList.getRFQProds();
  if (rfqProductsPP != null && rfqProductsPP.length > 0 ){
	prodPP = true;
  }       

      out.write("\r\n");
  
	// Again a separate page-scope list with its own name, created and introspected on each
	// request.
	boolean dKitFPListCreated = false;
	RFQProdListBean dKitFPList;
	synchronized (pageContext) {
 	  dKitFPList = (RFQProdListBean) pageContext.getAttribute ("dKitFPList", PageContext.PAGE_SCOPE);
	  if (dKitFPList == null){ 
	    dKitFPListCreated = true;
	    try {
		dKitFPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
	    }
	    pageContext.setAttribute ("dKitFPList", dKitFPList, PageContext.PAGE_SCOPE);
	  }
	}
	if (dKitFPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("dKitFPList"), request);
      out.write("\r\n");
	}

      out.write("\r\n");

  boolean dKitFP = false;
  // Negotiation type 3 supplies rfqProductsDKitFP. It drives dKitFP, the rfqDynamicKitFixedPricing
  // skip and DynamicKitFPArray.
  negotiationTypes[0] = new Integer(3);
  dKitFPList.setNegotiationTypes(negotiationTypes);
  dKitFPList.setRFQId(requestid);
  DataBeanManager.activate(dKitFPList, request);
  RFQProdDataBean[] rfqProductsDKitFP = dKitFPList.getRFQProds();
  if (rfqProductsDKitFP != null && rfqProductsDKitFP.length > 0 ){
	dKitFP = true;
  }       

      out.write("\r\n");
  
	boolean dKitPPListCreated = false;
	RFQProdListBean dKitPPList;
	synchronized (pageContext) {
	  dKitPPList = (RFQProdListBean) pageContext.getAttribute ("dKitPPList", PageContext.PAGE_SCOPE);
	  if (dKitPPList == null){ 
	    dKitPPListCreated = true;
	    try {
		dKitPPList = (RFQProdListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
	    }
	    pageContext.setAttribute ("dKitPPList", dKitPPList, PageContext.PAGE_SCOPE);
	  }
	}
	if (dKitPPListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("dKitPPList"), request);
      out.write("\r\n");
	}

      out.write("\r\n");

  boolean dKitPP = false;
  // Negotiation type 4 supplies rfqProductsDKitPP. It drives dKitPP, the
  // rfqDynamicKitPercentagePricing skip and DynamicKitPPArray.
  negotiationTypes[0] = new Integer(4);
  dKitPPList.setNegotiationTypes(negotiationTypes);
  dKitPPList.setRFQId(requestid);
  DataBeanManager.activate(dKitPPList, request);
  RFQProdDataBean[] rfqProductsDKitPP = dKitPPList.getRFQProds();
  if (rfqProductsDKitPP != null && rfqProductsDKitPP.length > 0 ){
	dKitPP = true;
  }       

      out.write("\r\n\r\n");
  
	// The RFQ bean supplies the name shown under the heading and the end result that sets isSales.
	boolean rfqCreated = false;
	RFQDataBean rfq;
	synchronized (pageContext) {
 	  rfq = (RFQDataBean) pageContext.getAttribute ("rfq", PageContext.PAGE_SCOPE);
	  if (rfq == null){ 
	    rfqCreated = true;
	    try {
		rfq = (RFQDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
	    }
	    pageContext.setAttribute ("rfq", rfq, PageContext.PAGE_SCOPE);
	  }
	}
	if (rfqCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
      out.write("\r\n");
      // Runs after introspection, so the RFQ id comes from the requestId parameter even when the
      // request also carries a parameter named rfqId. The id is set only when the bean was created
      // here, and the activation below relies on it.
      JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("rfq"), "rfqId", requestid);
      out.write("\r\n");
	}

      out.write("\r\n");
  
  // isSales is true when the RFQ's end result equals the contract constant from UTFConstants. When
  // true, ProductsPPArray gets no quantity or unit fields, and endresult_to_contract is saved as
  // true in the browser.
  boolean isSales = false;
  DataBeanManager.activate(rfq, request);
  // The name is HTML-escaped because it is printed as page text in the italic heading, not inside
  // script.
  String tradingRefNum = UIUtil.toHTML(rfq.getName());
  String fullfillOption = rfq.getEndResult();
  if (fullfillOption.equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
  {
      isSales = true;
  }

      out.write("\r\n");
      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/res_common.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var msgMandatoryField = '");
      // Both messages are escaped for JavaScript because they sit between single quotes.
      // validateNoteBookPanel shows them through reprompt.
      out.print(UIUtil.toJavaScript((String)rfqNLS.get("msgMandatoryField")));
      out.write("';\r\n    var msgInvalidSize = '");
      out.print(UIUtil.toJavaScript((String)rfqNLS.get("msgInvalidSize")));
      out.write("';\r\n\r\n    var VPDResult;\r\n    var isFirstTimeLogonCreateNotebook;\r\n    var endresult_to_contract;\r\n\r\n    var hasProdFP = \"");
      // Each flag is written as the string "1" or "0". The script compares these strings with "1"
      // when it builds the skip list and when it decides whether to handle the accept-all radios.
      out.print(prodFP ? 1 :0);
      out.write("\";\r\n    var hasProdPP = \"");
      out.print(prodPP ? 1 :0);
      out.write("\";\r\n    var hasDKitFP = \"");
      out.print(dKitFP ? 1 :0);
      out.write("\";\r\n    var hasDKitPP = \"");
      out.print(dKitPP ? 1 :0);
      // The if opened in this script block stays open until just before initializeState. Every
      // array below is therefore saved only on the notebook's first load, and later loads see the
      // flag "0" and leave the stored data as edited. The server still computes all values on each
      // request. Inside the block the request id and the end result are stored first.
      out.write("\";\r\n\r\n    isFirstTimeLogonCreateNotebook = top.getData(\"isFirstTimeLogonCreateNotebook\");\r\n    if (isFirstTimeLogonCreateNotebook != \"0\") \r\n    {\r\n\tisFirstTimeLogonCreateNotebook = \"1\";    //\"1\" means first time logon \r\n\ttop.saveData(\"0\", \"isFirstTimeLogonCreateNotebook\");\t\r\n\ttop.saveData(\"");
      out.print(requestid);
      out.write("\", \"requestId\");\t\r\n\ttop.saveData(\"");
      out.print(isSales);
      // Builds skipPagesArray from the five flags in a fixed order. For example, if hasCatPP and
      // hasProdFP are "1" and the other three are "0", the array holds
      // rfqProductPercentagePricing, rfqDynamicKitFixedPricing and rfqDynamicKitPercentagePricing
      // at indexes 0 to 2.
      out.write("\", \"endresult_to_contract\");\r\n\r\n\tvar skipPagesArray = new Array();\r\n        var hasCatPP = \"");
      out.print(hasCatPP ? 1 :0);
      out.write("\";\r\n\tvar i = 0;\r\n        if (hasCatPP != \"1\") \r\n    \t{\r\n\t    skipPagesArray[i] = \"rfqadjustoncategories\";\r\n\t    i = i + 1;\r\n        }\r\n        if (hasProdFP != \"1\") \r\n    \t{\r\n\t    skipPagesArray[i] = \"rfqProductFixedPricing\";\r\n\t    i = i + 1;\r\n        }\r\n        if (hasProdPP != \"1\") \r\n    \t{\r\n\t    skipPagesArray[i] = \"rfqProductPercentagePricing\";\r\n\t    i = i + 1;\r\n        }\r\n        if (hasDKitFP != \"1\") \r\n    \t{\r\n\t    skipPagesArray[i] = \"rfqDynamicKitFixedPricing\";\r\n\t    i = i + 1;\r\n        }\r\n        if (hasDKitPP != \"1\") \r\n    \t{\r\n\t    skipPagesArray[i] = \"rfqDynamicKitPercentagePricing\";\r\n\t    i = i + 1;\r\n        }\r\n\ttop.saveData(skipPagesArray,\"skipPages\");\r\n   \r\n    \t// Initialize the RFQ level attachments data object\r\n    \tvar isFirstTimeLogonPanel1;\r\n    \tisFirstTimeLogonPanel1 = top.getData(\"isFirstTimeLogonPanel1\");\r\n    \tif (isFirstTimeLogonPanel1 != \"0\")\r\n    \t{\r\n            isFirstTimeLogonPanel1 = \"1\"; //\"1\" means first time logon Panel1.\r\n            top.saveData(\"0\",\"isFirstTimeLogonPanel1\");\r\n    \t}    \t    \t\r\n        var allAttachmentsArray  = new Array();\r\n\tvar rfqAttachmentsArray  = new Array();\r\n\r\n");
  
	// Same create-or-find steps for the RFQ attachment list.
	boolean attachmentListCreated = false;
	RFQAttachmentListBean attachmentList;
	synchronized (pageContext) {
 	  attachmentList = (RFQAttachmentListBean) pageContext.getAttribute ("attachmentList", PageContext.PAGE_SCOPE);
	  if (attachmentList == null){ 
	    attachmentListCreated = true;
	    try {
		attachmentList = (RFQAttachmentListBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.rfq.beans.RFQAttachmentListBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.rfq.beans.RFQAttachmentListBean", exc);
	    }
	    pageContext.setAttribute ("attachmentList", attachmentList, PageContext.PAGE_SCOPE);
	  }
	}
	if (attachmentListCreated) {
      out.write("\r\n");
      JspRuntimeLibrary.introspect(pageContext.findAttribute("attachmentList"), request);
      out.write("\r\n");
	}

      out.write("\r\n");

  // The attachment list is keyed by the RFQ id, passed as a trading id. It has to be set before
  // activation.
  attachmentList.setTradingId(new Long(requestid));  
  
  
  DataBeanManager.activate(attachmentList, request);
  AttachmentDataBean[] theAttachments = attachmentList.getAttachments();
  
  // put the attachments in the RFQ Object
  int attachcount = 0;
  // A null attachment array leaves attachcount at 0, so no entries are written and an empty
  // rfqAttachmentsArray is saved.
  if (theAttachments != null) {
    attachcount = theAttachments.length;
  }
  // arrayIndex advances together with i, so identity, array position and loop index are the same
  // number for each attachment.
  int arrayIndex = 0;
  // Every attachment object gets these fixed values, attachCopyFromRequest "1" and
  // attachOrigFromResponse "0", rather than values read from the bean.
  String attachCopyFromRequest = "1";
  String attachOrigFromResponse = "0";
  AttachmentAccessBean anAttachment = null;
  for (int i = 0; i < attachcount; i++)
  {
    anAttachment = theAttachments[i];
    
      // For the first attachment this writes rfqAttachmentsArray[0] = new Object() and sets
      // identity to 0. The ids and the file size go in as bare numbers, and the filename and
      // description as escaped quoted strings.
      out.write(" \r\n            rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("] = new Object();\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].identity = ");
      out.print(arrayIndex);
      out.write(";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachmentId = ");
      out.print(anAttachment.getAttachmentId());
      out.write(";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachOwnerId = ");
      out.print(anAttachment.getOwnerId());
      out.write(";\r\n            rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachFilename = \"");
      // Escaped for a double-quoted JavaScript string, because a quote or backslash in a filename
      // would otherwise end the literal early.
      out.print(UIUtil.toJavaScript(anAttachment.getFilename()));
      out.write("\";\r\n            rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachDescription = \"");
      out.print(UIUtil.toJavaScript(anAttachment.getDescription()));
      out.write("\";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachFilesize = ");
      out.print(anAttachment.getFilesize());
      out.write(";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachCopyFromRequest = \"");
      out.print(attachCopyFromRequest);
      out.write("\";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachOrigFromResponse = \"");
      out.print(attachOrigFromResponse);
      out.write("\";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      // Every attachment starts unmarked for deletion and with no description update. Both flags
      // are the literal "0".
      out.write("].attachMarkForDelete = \"");
      out.print("0");
      out.write("\";\r\n\t    rfqAttachmentsArray[");
      out.print(arrayIndex);
      out.write("].attachUpdateDesc = \"");
      out.print("0");
      out.write("\";\r\n");

    arrayIndex = arrayIndex + 1;
    
    }

      // The same array is stored twice: with top.saveData under allAttachments and with parent.put
      // under the same key. The terms section that follows has its own first-load flag for panel
      // 2.
      out.write("\r\n      \tallAttachmentsArray = rfqAttachmentsArray;\r\n  \ttop.saveData(allAttachmentsArray,\"allAttachments\");\r\n  \tparent.put(\"allAttachments\",allAttachmentsArray );\r\n\r\n    \t// Initialize the terms and conditions data object\r\n    \tvar isFirstTimeLogonPanel2;\r\n    \tisFirstTimeLogonPanel2 = top.getData(\"isFirstTimeLogonPanel2\");\r\n    \tif (isFirstTimeLogonPanel2 != \"0\") \r\n    \t{\r\n    \t    isFirstTimeLogonPanel2 = \"1\"; //\"1\" means first time logon Panel2.\r\n    \t    top.saveData(\"0\",\"isFirstTimeLogonPanel2\");\r\n    \t} \r\n\r\n\tvar rfqCommentsArrary  = new Array();\r\n");

	// This access bean instance serves only to call the finder. The terms returned are those of
	// this RFQ with subtype OrderTCOrderComment.
	TermConditionAccessBean tcAbs = new TermConditionAccessBean ();
	// Long.valueOf parses requestid again. A null Enumeration is treated as no terms by the check
	// below.
	Enumeration tcList = tcAbs.findByTradingAndTCSubType(Long.valueOf(requestid),"OrderTCOrderComment");
	TermConditionAccessBean tcAB ;
	OrderTCOrderCommentAccessBean comment;
	int tcCount = 0;

    if(tcList != null){
		while(tcList.hasMoreElements()){
			tcAB = (TermConditionAccessBean)tcList.nextElement();
			// A comment access bean keyed by the term's reference number gives access to that
			// term's comment text.
			comment = new OrderTCOrderCommentAccessBean();
			comment.setInitKey_referenceNumber(tcAB.getReferenceNumber());
			
      // Each term becomes one object in rfqCommentsArrary. It holds the reference number as
      // req_tc_id, the comment text in two encodings, and the mandatory and changeable flags as
      // strings.
      out.write(" \r\n\t    rfqCommentsArrary[");
      out.print(tcCount);
      out.write("] = new Object();\r\n\t    rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("req_tc_id");
      out.write("=");
      out.print(tcAB.getReferenceNumber());
      out.write(";\r\n\t    rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("rfq_tc_comments");
      out.write("=\"");
      // rfq_tc_comments is escaped for JavaScript only. display_rfq is escaped for JavaScript
      // first and HTML second, so it can be shown as page text.
      out.print(UIUtil.toJavaScript(comment.getComments()));
      out.write("\";\r\n\t    rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].display_rfq=\"");
      out.print(UIUtil.toHTML(UIUtil.toJavaScript(comment.getComments())));
      out.write("\";\r\n\t    rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("mandatory");
      out.write("= \"");
      out.print(tcAB.getMandatoryFlag());
      out.write("\";\r\n\t    rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("changeable");
      out.write("= \"");
      out.print(tcAB.getChangeableFlag());
      // In the browser, a mandatory flag of "1" copies the request comment into res_comments and
      // display, and any other flag leaves both empty. The string "1" equals the number 1 in this
      // loose comparison.
      out.write("\";\r\n\t    if(rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("mandatory");
      out.write(" == 1) \r\n\t    {\r\n\t\trfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("res_comments");
      out.write("=rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("rfq_tc_comments");
      out.write(";\r\n\t\trfqCommentsArrary[");
      out.print(tcCount);
      out.write("].display=rfqCommentsArrary[");
      out.print(tcCount);
      out.write("].display_rfq;\r\n            } else {\r\n            \trfqCommentsArrary[");
      out.print(tcCount);
      out.write("].");
      out.print("res_comments");
      out.write("=\"\";\r\n            \trfqCommentsArrary[");
      out.print(tcCount);
      out.write("].display=\"\";\r\n            }\r\n");

			// tcCount rises once per term, so the indexes 0, 1, 2 and so on stay dense whatever
			// the reference numbers are.
			tcCount++;
		}
	}

      // Saves the terms under allTC and puts them in parent as rfq_tc_comments. It then opens the
      // category adjustment section with its own panel 3 flag.
      out.write("\r\n\ttop.saveData(rfqCommentsArrary,\"allTC\");\r\n\tparent.put(\"rfq_tc_comments\",rfqCommentsArrary );\r\n\r\n    \t// Initialize the adjustment on categories data object\r\n    \tvar isFirstTimeLogonPanel3;\r\n    \tisFirstTimeLogonPanel3 = top.getData(\"isFirstTimeLogonPanel3\");\r\n    \tif (isFirstTimeLogonPanel3 != \"0\") \r\n    \t{\r\n\t    isFirstTimeLogonPanel3 = \"1\";  //\"1\" means first time logon Panel3.\r\n\t    top.saveData(\"0\",\"isFirstTimeLogonPanel3\");\r\n    \t}    \r\n    \tvar CatalogPPArray = new Array();\r\n \r\n");
  
	// Same create-or-find steps for the catalog bean, which is also new on each request because of
	// page scope.
	boolean catalogBeanCreated = false;
	CatalogDataBean catalogBean;
	synchronized (pageContext) {
	  catalogBean = (CatalogDataBean) pageContext.getAttribute ("catalogBean", PageContext.PAGE_SCOPE);
	  if (catalogBean == null){ 
	    catalogBeanCreated = true;
	    try {
		catalogBean = (CatalogDataBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.catalog.beans.CatalogDataBean");
	    } catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.ibm.commerce.catalog.beans.CatalogDataBean", exc);
	    }
	    pageContext.setAttribute ("catalogBean", catalogBean, PageContext.PAGE_SCOPE);
	  }
	}
	// Activation needs a catalog id, and that id comes from the RFQ's XML fragment. Without
	// category adjustments the bean stays unactivated and catalogId stays null.
	if (catalogBeanCreated) {
      out.write("\r\n");

	if (hasCatPP) {
		catalogId = RFQProductHelper.getCatalogIdFromXmlFragment(new Long(requestid));
		catalogBean.setCatalogId(catalogId);
      		DataBeanManager.activate(catalogBean, request);
      	}

      out.write("\r\n");
	}
      out.write("\t\t\r\n");

// Without category adjustments no entries are written, so the array saved under allCatalogPP stays
// empty.
if (hasCatPP){
	RFQPriceAdjustmentOnCategory catAdjusts[] = null;
	String priceAdjustment = "";
	String description = "";
	String categoryId = "";
	String categoryName = "";
	String req_priceAdjustment="";
	String priceAdjDouble="";
	String synchronize="";
	// Receives the RFQ id and the catalog bean. A null or empty result writes no entries.
	catAdjusts = RFQProductHelper.getPriceAdjustmentsOnCategory(new Long(requestid),catalogBean);
	double priceAdjValue =0.0;
	if(catAdjusts != null && catAdjusts.length != 0){
		for (int i = 0; i < catAdjusts.length; i++){
			RFQPriceAdjustmentOnCategory anItem = new RFQPriceAdjustmentOnCategory();
			anItem = catAdjusts[i];
			// The term id and the percentage come from each adjustment object. The percentage
			// string is kept twice: raw in priceAdjDouble, and possibly reformatted in
			// req_priceAdjustment.
			String req_tc_id = anItem.getTc_id().toString();
			synchronize= anItem.getSynchronize();
			req_priceAdjustment =anItem.getPercentagePrice().toString();	
			priceAdjDouble = req_priceAdjustment;
			// Reset on each row, so a row with an empty percentage string writes an empty response
			// adjustment instead of the previous row's value.
			priceAdjustment = "";
			// Values at or below zero are reformatted for the locale, while positive values keep
			// their raw string. For example, -5.5 becomes -5,5 in de_DE but 10 stays 10, and
			// priceAdjustment then takes whichever string resulted.
			if (req_priceAdjustment != null && req_priceAdjustment.length()!=0) {
				
				priceAdjValue = Double.valueOf(req_priceAdjustment).doubleValue();
			
				if (priceAdjValue <= 0){
					req_priceAdjustment =  formatter.format(priceAdjValue);
				}
				priceAdjustment =  req_priceAdjustment;
			}		
			description = UIUtil.toJavaScript(anItem.getDescription());
			categoryId = anItem.getCategory_id().toString();
			categoryName = UIUtil.toJavaScript(anItem.getCatName());

      // Each category becomes CatalogPPArray[i], with the same index as in catAdjusts. The request
      // id and the catalog id are repeated in every entry.
      out.write("\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("] = new Object();\t\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("cpa_request_id");
      out.write("=\"");
      out.print(requestid);
      out.write("\";\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("catalogId");
      out.write("=\"");
      out.print(catalogId);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryId");
      out.write("=\"");
      out.print(categoryId);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryName");
      out.write("=\"");
      out.print(categoryName);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryDescription");
      out.write("=\"");
      out.print(description);
      out.write("\";\t\t\t\t\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_tc_id");
      out.write("=\"");
      out.print(req_tc_id);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_priceAdjustment");
      out.write("=\"");
      out.print(req_priceAdjustment);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_synchronize");
      out.write("=\"");
      out.print(synchronize);
      out.write("\"; \t\t\r\n   \t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("priceAdjustment");
      out.write("=\"");
      // priceAdjustment holds the raw percentage string. req_priceAdjustment and
      // res_priceAdjustment hold the possibly locale-formatted one.
      out.print(priceAdjDouble);
      out.write("\";\r\n   \t\t    CatalogPPArray[");
      out.print(i);
      out.write("].res_priceAdjustment=\"");
      out.print(priceAdjustment);
      out.write("\";\t\t\t    \t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("synchronize");
      out.write("=\"");
      out.print(synchronize);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      // Every category entry is marked with "Y" for respondToCategory.
      out.print("respondToCategory");
      out.write(" =\"");
      out.print("Y");
      out.write("\"; \t\r\n");

		}
	}
}

      // Saved under allCatalogPP and put into parent as catPriceAdjustItem. An empty array is
      // saved when there are no category adjustments.
      out.write("\t\r\n \ttop.saveData(CatalogPPArray,\"allCatalogPP\");\r\n\tparent.put(\"");
      out.print("catPriceAdjustItem");
      out.write("\", CatalogPPArray ); \r\n\r\n\t// Initialize the percentage pricing on products data object\r\n   \tvar isFirstTimeLogonPanel4;\r\n    \tisFirstTimeLogonPanel4 = top.getData(\"isFirstTimeLogonPanel4\");\r\n    \tif (isFirstTimeLogonPanel4 != \"0\") \r\n    \t{\r\n    \t    isFirstTimeLogonPanel4 = \"1\";  //\"1\" means first time logon Panel4.\r\n    \t    top.saveData(\"0\",\"isFirstTimeLogonPanel4\");\r\n    \t}        \r\n    \tvar ProductsPPArray = new Array();\t\t\t\t\t\r\n");
  // These variables are declared once and reused by the loops over the four product lists. Any
  // value not reset at the top of a loop can carry over from an earlier row or an earlier list.
  CatalogEntryAccessBean catalogEntryBean = null;
  CatalogEntryDescriptionAccessBean itemPartDescriptionBean = null;
  String rfqproductName;
  // the product type keeps its last value when a catalog entry type is not recognised
  String rfqproductType = null;
  String rfqproductPart;
  String rfqproductDes;
  String rfqcategoryDes;
  // the formatted quantity keeps its last value when a quantity is negative
  String quantityBack = null;
  // Reused for two values: the truncated integer part of a percentage adjustment and the truncated
  // integer part of a quantity.
  int quantityInt;
  Double precentageDouble;
  // The loop length comes from the list activated with negotiation type 2.
  int count1 = rfqProductsPP.length;
  for (int j = 0; j < count1; j++) {
	// Reset on each row. A row without an RFQ category then writes null into rfqCategoryName, and
	// the browser's test against "null" turns that into an empty category name.
	rfqcategoryDes = null;
	RFQProdAccessBean ba = rfqProductsPP[j];
	String reqCatentryId = ba.getCatentryId();
	// With a catalog entry id, the part number, name, short description and type come from the
	// catalog in the command context's language. Without one, only the name stored on the RFQ
	// product is used and the other three fields are empty.
	if (reqCatentryId!=null && !reqCatentryId.equals("")) {
	catalogEntryBean = new CatalogEntryAccessBean();			
	catalogEntryBean.setInitKey_catalogEntryReferenceNumber(reqCatentryId);
	// refreshCopyHelper fills the access bean from its key before the getters below are read.
	catalogEntryBean.refreshCopyHelper();
	rfqproductPart = UIUtil.toJavaScript(catalogEntryBean.getPartNumber());
				
	itemPartDescriptionBean = new CatalogEntryDescriptionAccessBean();
	itemPartDescriptionBean.setInitKey_catalogEntryReferenceNumber(reqCatentryId);
	itemPartDescriptionBean.setInitKey_language_id(languageId.toString());
	itemPartDescriptionBean.refreshCopyHelper();
	rfqproductName = UIUtil.toJavaScript(itemPartDescriptionBean.getName());
	rfqproductDes = UIUtil.toJavaScript(itemPartDescriptionBean.getShortDescription());
	
	// The type name is trimmed before comparison, and each of the four known names maps to a
	// localized label from rfqNLS.
	String catType = catalogEntryBean.getType().trim();		
	if (catType.equals("ItemBean")) {
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeitem");		
	}
	if (catType.equals("ProductBean")) {
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeproduct");
	}
	if (catType.equals("PackageBean")) {		
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
	}
	if (catType.equals("DynamicKitBean")) {		
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypedynamickit");		
	}
		} else {
			rfqproductName=UIUtil.toJavaScript(ba.getRfqProductName());
			rfqproductPart="";
			rfqproductType="";
			rfqproductDes="";						
		}//end of reqCatentryId
	// Null values become empty strings, so the script gets "" rather than the text null inside
	// each quoted field.
	if (rfqproductName == null) rfqproductName ="";
	if (rfqproductPart == null) rfqproductPart ="";
	if (rfqproductType == null) rfqproductType ="";
	if (rfqproductDes == null) rfqproductDes ="";
		
	//RFQCategry	
	
	String categoryID = ba.getRfqCategryId();		

	// The category name is looked up only for a non-empty category id. Long.valueOf throws
	// NumberFormatException on a non-numeric id.
	if (categoryID!=null&&categoryID.length()>0){
		Long categryID = Long.valueOf(categoryID);
			RFQCategryAccessBean rfqCategry = new RFQCategryAccessBean();
		rfqCategry.setInitKey_rfqCategryId(categryID);
		rfqCategry.refreshCopyHelper();
		rfqcategoryDes = UIUtil.toJavaScript(rfqCategry.getName());
					
	}
	//end RFQCategryAccessBean
	String productsChangeable = ba.getChangeable();
	String rfqprodId = ba.getRfqprodId();
	// precentageBack keeps the raw adjustment string for priceAdjustment, while priceAdjBack
	// becomes the string shown in the request and response fields.
	String priceAdjBack = ba.getPriceAdjustment();
	String precentageBack = priceAdjBack;
	if(priceAdjBack != null && priceAdjBack.length()>0){
		precentageDouble = Double.valueOf(priceAdjBack);
		// Reformatting depends on the truncated integer part, not on the full value. For example,
		// "-2.5" gives -2 and is formatted, "0.7" gives 0 and is also formatted, and "12.25" gives
		// 12 and keeps its raw string.
		quantityInt = new Integer(precentageDouble.intValue()).intValue();
		if (quantityInt <= 0) {
			priceAdjBack = formatter.format(precentageDouble);
		}
	}else {
		// A missing or empty adjustment is written as "0" in both fields.
		precentageBack = "0";
		priceAdjBack = "0";
	}	
	// These stay null for contract RFQs. They are never printed in that case, because every line
	// that prints them sits inside the same !isSales test.
	String qtyUnitID = null;
	String quantityString = null;
	String quantityDes = null;
 if (!isSales) {
	qtyUnitID = ba.getQtyUnitId();
	quantityString = ba.getQuantity();
	// A quantity whose truncated integer is zero or more is formatted, so "1500" becomes 1,500 in
	// en_US. An empty quantity string gives "0" for both the raw and the displayed quantity.
	if (quantityString != null && quantityString.length()>0 ){
		Double quantityDouble = Double.valueOf(quantityString);
		quantityInt = new Integer(quantityDouble.intValue()).intValue();
		if (quantityInt >= 0) {
			quantityBack = formatter.format(quantityDouble);
		}
	}	
	else{
		quantityString = "0";
		quantityBack ="0";
	}
	// A unit id yields its description in the command context's language. Without one, both the
	// unit id and the description become empty strings.
	if (qtyUnitID!=null && !qtyUnitID.equals("")) {
		QuantityUnitDescriptionAccessBean quantityDesBean = new QuantityUnitDescriptionAccessBean();
		quantityDesBean.setInitKey_language_id(languageId.toString());
		quantityDesBean.setInitKey_quantityUnitId(qtyUnitID);
		quantityDesBean.refreshCopyHelper();
		quantityDes = quantityDesBean.getDescription();
	} else {
		quantityDes = "";
		qtyUnitID = "";
	}
 }

      // ProductsPPArray[j] keeps the index of rfqProductsPP. The req_ fields hold request-side
      // values, escaped for double-quoted JavaScript strings.
      out.write("\r\n          \tProductsPPArray[");
      out.print(j );
      out.write("] = new Object();\r\n          \tProductsPPArray[");
      out.print(j );
      out.write("].");
      out.print("req_productId");
      out.write("=\"");
      out.print(rfqprodId);
      out.write("\";\r\n\t  \tProductsPPArray[");
      out.print(j );
      out.write("].");
      out.print("req_catentryid");
      out.write("=\"");
      // The catalog entry id is printed as returned, without escaping or a null check.
      out.print(ba.getCatentryId());
      out.write("\";\r\n\t\t\r\n\t  \tProductsPPArray[");
      out.print(j);
      out.write("].product_req_name=\"");
      out.print(rfqproductName);
      out.write("\";\r\n\t  \tProductsPPArray[");
      out.print(j);
      out.write("].product_req_type=\"");
      out.print(rfqproductType);
      out.write("\";\r\n                ProductsPPArray[");
      out.print(j);
      out.write("].product_req_partnumber=\"");
      out.print(rfqproductPart);
      out.write("\"; \r\n\t\tProductsPPArray[");
      out.print(j);
      out.write("].product_req_description=\"");
      out.print(rfqproductDes);
      // rfqcategoryDes is printed directly, so a missing category arrives as the text null. The
      // script's test then sets an empty category name.
      out.write("\";\t\r\n\r\n\t\tvar rfqCategoryName = \"");
      out.print(rfqcategoryDes);
      out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].product_req_categoryName=\"\";\r\n\t\t}\r\n\t\t\t\t\t\r\n\t\tProductsPPArray[");
      out.print(j);
      out.write("].product_req_priceAdjustment = \"");
      out.print(priceAdjBack);
      out.write("\";\r\n          \tProductsPPArray[");
      out.print(j);
      out.write("].product_req_changeable=\"");
      out.print(productsChangeable);
      out.write("\";           \t  \t\r\n          \t\r\n");
 // Percentage products get quantity and unit fields only when the RFQ's end result is not a
 // contract.
 if (!isSales) {

      out.write("\r\n\t       \t    ProductsPPArray[");
      out.print(j);
      out.write("].product_req_quantity=\"");
      out.print(quantityBack);
      out.write("\";\r\n          \t    ProductsPPArray[");
      out.print(j);
      out.write("].product_req_unit=\"");
      out.print(UIUtil.toJavaScript(quantityDes));
      out.write("\";\r\n");

 }

      // In the browser, a non-empty catalog entry id copies the request name, part number, type
      // and description into the response-side product_ fields. Otherwise those fields are set
      // empty.
      out.write("\t          \t\r\n          \t          \t\r\n\t\tif (ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(" != null && !isEmpty(ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(")) \r\n\t\t{\r\n\t    \t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("catentryid");
      out.write(" = ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_partnumber=ProductsPPArray[");
      out.print(j);
      out.write("].product_req_partnumber;\t\t\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_name=ProductsPPArray[");
      out.print(j);
      out.write("].product_req_name;\r\n\t\t    \r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_type=ProductsPPArray[");
      out.print(j);
      out.write("].product_req_type;\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_description=ProductsPPArray[");
      out.print(j);
      out.write("].product_req_description;\r\n\t\t} \r\n\t\telse \r\n\t\t{\t\t    \r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_name=\"\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_partnumber=\"\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_type=\"\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].product_description=\"\";\r\n\t\t}     \t\t\r\n\r\n\t\tProductsPPArray[");
      // priceAdjustment takes the raw string and product_res_priceAdjustment the displayed one.
      // For an adjustment of -2.5 in de_DE they are -2.5 and -2,5.
      out.print(j);
      out.write("].");
      out.print("priceAdjustment");
      out.write("= \"");
      out.print(precentageBack);
      out.write("\";\r\n\t\tProductsPPArray[");
      out.print(j);
      out.write("].product_res_priceAdjustment = \"");
      out.print(priceAdjBack);
      out.write("\";   \r\n");
 if (!isSales) {

      out.write("\t\t\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("quantity");
      out.write("=");
      // quantity is written without quotes, so the raw quantity string becomes a JavaScript
      // number. An empty quantity was already replaced by "0" above.
      out.print(quantityString);
      out.write(";\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].product_res_quantity=ProductsPPArray[");
      out.print(j);
      out.write("].product_req_quantity;\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("unit");
      out.write("=\"");
      // unit gets the raw unit id, while UnitDsc copies the localized description from
      // product_req_unit.
      out.print(qtyUnitID);
      out.write("\";  \r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].UnitDsc=ProductsPPArray[");
      out.print(j);
      out.write("].product_req_unit;\t\r\n");
 }

      // Both arrays are created for every product, even when the loops below add nothing to them.
      out.write("\t  \t\r\n\t  \tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("=new Array();  \r\n  \t  \tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("=new Array(); \r\n  \t  \t\t\r\n");

	// Reads product comments for this RFQ product in the command context's language. Long.valueOf
	// needs a numeric product id.
	RFQProductAttributes rfqProdAttr[] = RFQProductHelper.getProductCommentsForProduct(Long.valueOf(rfqprodId),languageId);
	// The null test sits in the loop condition, so a null result runs zero iterations.
	for (int k=0 ;rfqProdAttr != null && k<rfqProdAttr.length;k++){
		RFQProductAttributes anItem = rfqProdAttr[k];
		Long attrValueId = anItem.getPAttrValueId();
		Long attrId = anItem.getPattribute_id();
		String attr_name = UIUtil.toJavaScript(anItem.getName());
		String attr_desc = UIUtil.toJavaScript(anItem.getDescription());
		// An empty or null description falls back to the attribute name, so pattribute_desc is
		// blank only when the name is too.
		if (attr_desc == null || attr_desc.length() <1) {
			attr_desc = attr_name;
		}
		String prodcomment = UIUtil.toJavaScript(anItem.getValue());
		Integer prodcommentAMD = anItem.getMandatory();
		Integer prodcommentAC = anItem.getChangeable();
		Long prodcommentAV = anItem.getTc_id();

      // prodComment[k] keeps the index of rfqProdAttr. value and product_req_comments both start
      // with the comment text.
      out.write("\t  \r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("] = new Object;\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pAttrValueId");
      out.write(" = \"");
      out.print(attrValueId);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_id");
      out.write(" = \"");
      out.print(attrId);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("name");
      out.write(" = \"");
      out.print(attr_name);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_desc");
      out.write(" = \"");
      out.print(attr_desc);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"");
      out.print(prodcomment);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].product_req_comments= \"");
      out.print(prodcomment);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write(" = \"");
      out.print(prodcommentAMD);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("changeable");
      out.write(" = \"");
      out.print(prodcommentAC);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("req_tc_id");
      out.write(" = \"");
      out.print(prodcommentAV);
      // A mandatory flag of 1 keeps the comment as the response value. Any other flag, including a
      // null printed as "null", clears value to "".
      out.write("\";\r\n\t\t    \r\n\t\t    if (ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write("==1) \r\n\t\t    {\r\n\t\t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"");
      out.print(prodcomment);
      out.write("\";\r\n\t\t    } \r\n\t\t    else \r\n\t\t    {\r\n\t\t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"\";\r\n\t\t    }\r\n");
}

	// Attributes are read with ";" as the delimiter, the same string written into valuedelim for
	// each attribute below.
	RFQProductAttributes attributes[] = RFQProductHelper.getAllAttributesWithValuesForProduct(Long.valueOf(rfqprodId),languageId,";");
	for (int k=0 ;attributes != null && k<attributes.length;k++){
		RFQProductAttributes anItem = attributes[k];
		
		Long atc_id = anItem.getTc_id();
		String aname = UIUtil.toJavaScript(anItem.getName());
		String adescription = UIUtil.toJavaScript(anItem.getDescription());
		if (adescription == null || adescription.length() <1) {
			adescription = aname;
		}
		
		Long attrType;
		String attrTypedefinition;
		// When a catalog attribute id is present, it is used as pattribute_id and req_userDefined
		// is "N". Otherwise getPattribute_id supplies the id and the mark is "Y".
		if (anItem.getAttribute_id()!= null){
			attrType = anItem.getAttribute_id();
			attrTypedefinition = "N";
		}else{
			attrType = anItem.getPattribute_id();
			attrTypedefinition = "Y";
		}
		// Both strings are escaped for JavaScript, and the DATETIME test below compares the
		// escaped type.
		String attrtype = UIUtil.toJavaScript(anItem.getAttrtype());		
		String attrValue = UIUtil.toJavaScript(anItem.getValue());		
		Integer amandatory = anItem.getMandatory();		
		Integer achangeable = anItem.getChangeable();
		Integer operator_id = anItem.getOperator_id();
		String unit_id = anItem.getUnit();
		String attachment_value_name = "";
		
		// For ATTACHMENT attributes the value is used as an attachment id, and its filename is
		// looked up. An empty value gives an empty filename.
		if (anItem.getAttrtype().equals("ATTACHMENT")) {
			if (anItem.getValue() != null && (anItem.getValue()).length() > 0){
				AttachmentAccessBean attachmentBean = new AttachmentAccessBean();
				attachmentBean.setInitKey_attachmentId(anItem.getValue());
				attachmentBean.refreshCopyHelper();
				attachment_value_name = UIUtil.toJavaScript(attachmentBean.getFilename());
			}else {
				attachment_value_name = "";
			}
		}
		// The operator description is read in the command context's language when an operator id
		// is present, and is left empty otherwise.
		String operator_desc;
		if (operator_id != null) {
			// A data bean instance is created but used through its access-bean type. Only the key
			// setters, refreshCopyHelper and getDescription are called on it.
			OperatorDescriptionAccessBean opertorrDesBean = new OperatorDescriptionDataBean();
			opertorrDesBean.setInitKey_operatorId(operator_id.toString());
			opertorrDesBean.setInitKey_languageId(languageId.toString());
			opertorrDesBean.refreshCopyHelper();
			operator_desc = UIUtil.toJavaScript(opertorrDesBean.getDescription());
		} else {
			operator_desc = "";
		}
		String attrtype_description;
		// A unit id yields its localized description. Without one, both the description and the
		// unit id become empty strings.
		if (unit_id != null && !unit_id.equals("")) {
			QuantityUnitDescriptionAccessBean quantityDesBean = new QuantityUnitDescriptionAccessBean();
			quantityDesBean.setInitKey_language_id(languageId.toString());
			quantityDesBean.setInitKey_quantityUnitId(unit_id);
			quantityDesBean.refreshCopyHelper();
			attrtype_description = UIUtil.toJavaScript(quantityDesBean.getDescription());
		}		
		else {
			attrtype_description = "";
			unit_id = "";
		}
		Long attrValueID = anItem.getPAttrValueId();

		// DATETIME is shortened to "D" in the script's type field. Other types pass through
		// unchanged.
		if(attrtype.equals("DATETIME"))
		{
			attrtype = "D";
		}

      // prodattrList[k] keeps the index of attributes. The req_ fields are always filled, while
      // value and unit start empty.
      out.write("\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("] = new Object;\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pAttrValueId");
      out.write(" = \"");
      out.print(attrValueID);
      out.write("\";\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_id");
      out.write(" =\"");
      out.print(attrType);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("name");
      out.write(" =\"");
      out.print(aname);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_desc");
      out.write(" =\"");
      out.print(adescription);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_value = \"");
      out.print(attrValue);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_filename = \"");
      out.print(attachment_value_name);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_operator = \"");
      out.print(operator_desc);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("valuedelim");
      out.write(" = \"");
      out.print(";");
      out.write("\";\r\n\t  \t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_unit = \"");
      out.print(attrtype_description);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_userDefined = \"");
      out.print(attrTypedefinition);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("unit");
      out.write(" = \"\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write(" = \"");
      out.print(amandatory);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("changeable");
      out.write(" = \"");
      out.print(achangeable);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("req_tc_id");
      out.write(" = \"");
      out.print(atc_id);
      out.write("\";\r\n\t\t    ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("type");
      out.write(" = \"");
      out.print(attrtype);
      // In the browser, a mandatory value equal to 0 blanks value, res_filename, unit, operator,
      // operatorName and UnitDsc. Any other value copies the request value, filename, unit id,
      // operator id, operator name and unit description into them. A mandatory printed as "null"
      // does not equal 0.
      out.write("\";\r\n\t  \r\n\t  \t    if (ProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write(" == 0)\r\n\t\t    {\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"\";\t  \r\n\t\t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].res_filename = \"\";\r\n\t\t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("unit");
      out.write(" = \"\";\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("operator");
      out.write(" = \"\";\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].operatorName = \"\";\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].UnitDsc = \"\";\r\n\t  \t    } \r\n\t  \t    else \r\n\t  \t    {\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"");
      out.print(attrValue);
      out.write("\";\t  \r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].res_filename = \"");
      out.print(attachment_value_name);
      out.write("\";\r\n\t\t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("unit");
      out.write(" = \"");
      out.print(unit_id);
      out.write("\";\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("operator");
      out.write(" = \"");
      out.print(operator_id);
      out.write("\";\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].operatorName = \"");
      out.print(operator_desc);
      out.write("\";\r\n\t  \t\tProductsPPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].UnitDsc = \"");
      out.print(attrtype_description);
      out.write("\";\r\n\t  \t    }\r\n");
}
}

      // Saved under allPercentagePricingProducts and put into parent as percentPriceProduct. The
      // next section fills ProductsFPArray under the panel 5 flag.
      out.write("\r\n   \ttop.saveData(ProductsPPArray, \"allPercentagePricingProducts\");\r\n\tparent.put(\"");
      out.print("percentPriceProduct");
      out.write("\", ProductsPPArray ); \t\r\n\r\n    \t// Initialize the fixed pricing on products data object \r\n        var isFirstTimeLogonPanel5;\r\n        isFirstTimeLogonPanel5 = top.getData(\"isFirstTimeLogonPanel5\");\r\n    \tif (isFirstTimeLogonPanel5 != \"0\") \r\n    \t{\r\n\t    isFirstTimeLogonPanel5 = \"1\";  //\"1\" means first time logon Panel5.\r\n\t    top.saveData(\"0\",\"isFirstTimeLogonPanel5\");\r\n    \t}   \r\n    \tvar ProductsFPArray = new Array();\t\t\t\r\n");
  // Clears the two carry-over values, so the first row of this list cannot inherit a type or
  // quantity from the percentage loop above.
  rfqproductType = null;
  quantityBack = null;
  // Iterates the rows of the list activated with negotiation type 1.
  count1 = rfqProductsFP.length;
  for (int j = 0; j < count1; j++) {
	// Reset per row, so a product without a category prints null and gets an empty category name
	// in the browser.
	rfqcategoryDes = null;
	RFQProdAccessBean ba = rfqProductsFP[j];
	String reqCatentryId = ba.getCatentryId();
	if (reqCatentryId!=null && !reqCatentryId.equals("")) {
		catalogEntryBean = new CatalogEntryAccessBean();			
		catalogEntryBean.setInitKey_catalogEntryReferenceNumber(reqCatentryId);
		catalogEntryBean.refreshCopyHelper();
		rfqproductPart = UIUtil.toJavaScript(catalogEntryBean.getPartNumber());
				
		itemPartDescriptionBean = new CatalogEntryDescriptionAccessBean();
		itemPartDescriptionBean.setInitKey_catalogEntryReferenceNumber(reqCatentryId);
		itemPartDescriptionBean.setInitKey_language_id(languageId.toString());
		itemPartDescriptionBean.refreshCopyHelper();
		rfqproductName = UIUtil.toJavaScript(itemPartDescriptionBean.getName());
		rfqproductDes = UIUtil.toJavaScript(itemPartDescriptionBean.getShortDescription());
	
		String catType = catalogEntryBean.getType().trim();		
		if (catType.equals("ItemBean")) {
			rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeitem");		
		}
		if (catType.equals("ProductBean")) {
			rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeproduct");
		}
		if (catType.equals("PackageBean")) {		
			rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
		}
		if (catType.equals("DynamicKitBean")) {		
			rfqproductType = (String)rfqNLS.get("rfqproductrequesttypedynamickit");		
		}
	} else {
		rfqproductName=UIUtil.toJavaScript(ba.getRfqProductName());
		rfqproductPart="";
		rfqproductType="";
		rfqproductDes="";
	}//end of reqCatentryId
	if (rfqproductName == null) rfqproductName ="";
	if (rfqproductPart == null) rfqproductPart ="";
	if (rfqproductType == null) rfqproductType ="";
	if (rfqproductDes == null) rfqproductDes ="";
		
	//RFQCategry
	String categoryID = ba.getRfqCategryId();		
	
	if (categoryID!=null&&categoryID.length()>0){
		Long categryID = Long.valueOf(categoryID);
		RFQCategryAccessBean rfqCategry = new RFQCategryAccessBean();
		rfqCategry.setInitKey_rfqCategryId(categryID);
		rfqCategry.refreshCopyHelper();
		rfqcategoryDes = UIUtil.toJavaScript(rfqCategry.getName());
		
	}
	//end RFQCategryAccessBean
	String productsChangeable = ba.getChangeable();
	// Unlike the percentage loop, quantity and unit are always read here, whatever isSales is.
	String currency = ba.getCurrency();
	String rfqprodId = ba.getRfqprodId();
	String qtyUnitID =  ba.getQtyUnitId();
	String quantityString = ba.getQuantity();
	String priceBack = ba.getPrice();
	// Same quantity rule as above. A truncated integer of zero or more is formatted, and an empty
	// string gives "0" for both forms.
	if (quantityString != null && quantityString.length()>0 ){
		Double quantityDouble = Double.valueOf(quantityString);
		quantityInt = new Integer(quantityDouble.intValue()).intValue();
		if (quantityInt >= 0) {
			quantityBack = formatter.format(quantityDouble);
		}
	}	
	else{
		quantityString = "0";
		quantityBack ="0";
	}
	String quantityDes;
	// Same unit lookup as above. An empty unit id leaves both the unit id and the description as
	// empty strings.
	if(qtyUnitID!=null&&!qtyUnitID.equals("")){
		QuantityUnitDescriptionAccessBean quantityBean = new QuantityUnitDescriptionAccessBean();
		quantityBean.setInitKey_language_id(languageId.toString());
		quantityBean.setInitKey_quantityUnitId(qtyUnitID);
		quantityBean.refreshCopyHelper();
		quantityDes = quantityBean.getDescription();
	} else{
		quantityDes="";
		qtyUnitID="";
	}
	// The price string is parsed with BigDecimal only to test its sign.
	if(priceBack != null && !priceBack.equals("")) {		
		double str_price =  new BigDecimal(priceBack).doubleValue();
		// A non-negative price writes an assignment such as priceJS=numberToCurrency(19.99, "USD",
		// followed by the language id. A negative price writes no assignment, so priceJS keeps
		// whatever value the script last gave it.
		if (str_price >= 0 ) {

      out.write("\r\n\t\t\tpriceJS=numberToCurrency(");
      out.print(priceBack);
      out.write(", \"");
      out.print(currency);
      out.write("\", ");
      out.print(languageId);
      out.write(");\r\n");

		}
	}	
	else {
		// An empty price becomes "0", and the script formats 0 in the product's currency.
		priceBack = "0";

      out.write("\r\n\t\t    priceJS=numberToCurrency(0,\"");
      out.print(currency);
      out.write("\",");
      out.print(languageId);
      out.write(");\r\n");

	}	

      // ProductsFPArray[j] keeps the index of rfqProductsFP. product_req_price and
      // product_res_price both take priceJS as it was just assigned.
      out.write("  \r\n\t\tProductsFPArray[");
      out.print(j);
      out.write("] = new Object();\r\n\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_productId");
      out.write("=\"");
      out.print(rfqprodId);
      out.write("\";\r\n\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write("=\"");
      out.print(ba.getCatentryId());
      out.write("\";\r\n\r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_name=\"");
      out.print(rfqproductName);
      out.write("\";\r\n\t\tProductsFPArray[");
      out.print(j);
      out.write("].product_req_partnumber=\"");
      out.print(rfqproductPart);
      out.write("\"; \r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_description=\"");
      out.print(rfqproductDes);
      out.write("\";\r\n\t\tProductsFPArray[");
      out.print(j);
      out.write("].product_req_type=\"");
      out.print(rfqproductType);
      out.write("\";\r\n\t\t\t\t \t\t\t\r\n\t\tvar rfqCategoryName = \"");
      out.print(rfqcategoryDes);
      out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].product_req_categoryName=\"\";\r\n\t\t}\r\n\t\t\t\t\t\t\t\t\t\r\n          \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_price=priceJS;\r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_currency=\"");
      out.print(currency);
      out.write("\";         \r\n          \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_quantity=\"");
      out.print(quantityBack);
      out.write("\";\r\n          \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_unit=\"");
      out.print(UIUtil.toJavaScript(quantityDes));
      out.write("\";\r\n          \tProductsFPArray[");
      out.print(j);
      out.write("].product_req_changeable=\"");
      out.print(productsChangeable);
      out.write("\";\t  \t\r\n\t  \t\t\r\n\t  \tif (ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(" != null && !isEmpty(ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(")) \r\n\t  \t{\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("catentryid");
      out.write(" = ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(";\r\n                    ProductsFPArray[");
      out.print(j);
      out.write("].product_partnumber=ProductsFPArray[");
      out.print(j);
      out.write("].product_req_partnumber;\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].product_name=ProductsFPArray[");
      out.print(j);
      out.write("].product_req_name;\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      // Here product_description and product_type are written from the server values instead of
      // being copied from the req fields. They are the same strings.
      out.write("].product_description=\"");
      out.print(rfqproductDes);
      out.write("\";\t\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].product_type=\"");
      out.print(rfqproductType);
      out.write("\";\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].product_name=\"\";\r\n                    ProductsFPArray[");
      out.print(j);
      out.write("].product_partnumber=\"\";\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].product_description=\"\";\t\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].product_type=\"\";\r\n\t\t}\r\n\r\n          \tProductsFPArray[");
      // price keeps the raw price string, or "0" when it was empty.
      out.print(j);
      out.write("].");
      out.print("price");
      out.write("= \"");
      out.print(priceBack);
      out.write("\";        \t\r\n          \tProductsFPArray[");
      out.print(j);
      out.write("].product_res_price= priceJS;            \t          \t      \r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("quantity");
      out.write("=");
      // Written unquoted, so the raw quantity string becomes a JavaScript number.
      out.print(quantityString);
      out.write(";\r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].product_res_quantity=ProductsFPArray[");
      out.print(j);
      out.write("].product_req_quantity;\r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("currency");
      out.write("= ProductsFPArray[");
      out.print(j);
      out.write("].product_req_currency;  \r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("unit");
      out.write("=\"");
      out.print(qtyUnitID);
      out.write("\";  \r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].UnitDsc=ProductsFPArray[");
      out.print(j);
      out.write("].product_req_unit;\t  \t\t\t\r\n\t  \tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("=new Array();  \r\n  \t  \tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("=new Array(); \r\n");

	// Product comments and attributes are handled exactly as in the percentage loop, with
	// ProductsFPArray as the target.
	RFQProductAttributes rfqProdAttr[] = RFQProductHelper.getProductCommentsForProduct(Long.valueOf(rfqprodId),languageId);
	for (int k=0 ;rfqProdAttr != null && k<rfqProdAttr.length;k++){
		RFQProductAttributes anItem = rfqProdAttr[k];
		Long attrValueId = anItem.getPAttrValueId();
		Long attrId = anItem.getPattribute_id();
		String prodcomment = UIUtil.toJavaScript(anItem.getValue());
		Integer prodcommentAMD = anItem.getMandatory();
		Integer prodcommentAC = anItem.getChangeable();
		Long prodcommentAV = anItem.getTc_id();
		String attr_name = UIUtil.toJavaScript(anItem.getName());
		String attr_desc = UIUtil.toJavaScript(anItem.getDescription());
		if (attr_desc == null || attr_desc.length() <1) {
				attr_desc = attr_name;
		}

      out.write("\t  \r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("] = new Object;\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pAttrValueId");
      out.write(" = \"");
      out.print(attrValueId);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_id");
      out.write(" = \"");
      out.print(attrId);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("name");
      out.write(" = \"");
      out.print(attr_name);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_desc");
      out.write(" = \"");
      out.print(attr_desc);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"");
      out.print(prodcomment);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].product_req_comments= \"");
      out.print(prodcomment);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write(" = \"");
      out.print(prodcommentAMD);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("changeable");
      out.write(" = \"");
      out.print(prodcommentAC);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("req_tc_id");
      out.write(" = \"");
      out.print(prodcommentAV);
      out.write("\";\r\n\t\t    \r\n\t\t    if (ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write("==1) \r\n\t\t    {\r\n\t\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"");
      out.print(prodcomment);
      out.write("\";\r\n\t\t    } \r\n\t\t    else \r\n\t\t    {\r\n\t\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"\";\r\n\t\t    }\r\n");
}

	RFQProductAttributes attributes[] = RFQProductHelper.getAllAttributesWithValuesForProduct(Long.valueOf(rfqprodId),languageId,";");
	for (int k=0 ;attributes != null && k<attributes.length;k++){
		RFQProductAttributes anItem = attributes[k];		
		Long atc_id = anItem.getTc_id();
		String aname = UIUtil.toJavaScript(anItem.getName());
		String adescription = UIUtil.toJavaScript(anItem.getDescription());
		if (adescription == null || adescription.length() <1) {
			adescription = aname;
		}
		Long attrType;
		String attrTypedefinition;
		if (anItem.getAttribute_id()!= null){
			attrType = anItem.getAttribute_id();
			attrTypedefinition = "N";
		}else{
			attrType = anItem.getPattribute_id();
			attrTypedefinition = "Y";
		}
		String attrtype = UIUtil.toJavaScript(anItem.getAttrtype());	
		String attrValue = UIUtil.toJavaScript(anItem.getValue());
		
		Integer amandatory = anItem.getMandatory();		
		Integer achangeable = anItem.getChangeable();
		Integer operator_id = anItem.getOperator_id();
		String unit_id = anItem.getUnit();
		// Holds the attachment filename. It fills req_filename, and res_filename as well when
		// mandatory is not 0.
		String res_filename = "";

		if (anItem.getAttrtype().equals("ATTACHMENT")) {
			if (anItem.getValue() != null && (anItem.getValue()).length() > 0){
				AttachmentAccessBean attachmentBean = new AttachmentAccessBean();
				attachmentBean.setInitKey_attachmentId(anItem.getValue());
				attachmentBean.refreshCopyHelper();
				res_filename = UIUtil.toJavaScript(attachmentBean.getFilename());
			}else {
				res_filename = "";
			}
		}
		String operator_desc;
		if (operator_id != null) {
			OperatorDescriptionAccessBean opertorrDesBean = new OperatorDescriptionDataBean();
			opertorrDesBean.setInitKey_operatorId(operator_id.toString());
			opertorrDesBean.setInitKey_languageId(languageId.toString());
			opertorrDesBean.refreshCopyHelper();
			operator_desc = UIUtil.toJavaScript(opertorrDesBean.getDescription());
		} else {
			operator_desc = "";
		}
		String attrtype_description;
		if (unit_id != null && !unit_id.equals("")) {
			QuantityUnitDescriptionAccessBean quantityDesBean = new QuantityUnitDescriptionAccessBean();
			quantityDesBean.setInitKey_language_id(languageId.toString());
			quantityDesBean.setInitKey_quantityUnitId(unit_id);
			quantityDesBean.refreshCopyHelper();
			attrtype_description = UIUtil.toJavaScript(quantityDesBean.getDescription());
		}		
		else {
			attrtype_description = "";
			unit_id = "";
		}
		Long attrValueID = anItem.getPAttrValueId();
		if(attrtype.equals("DATETIME")){

			attrtype = "D";
		}

      out.write("\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("] = new Object;\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pAttrValueId");
      out.write(" = \"");
      out.print(attrValueID);
      out.write("\";\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_id");
      out.write(" =\"");
      out.print(attrType);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("name");
      out.write(" =\"");
      out.print(aname);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("pattribute_desc");
      out.write(" =\"");
      out.print(adescription);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_value = \"");
      out.print(attrValue);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_filename = \"");
      out.print(res_filename);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_operator = \"");
      out.print(operator_desc);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("valuedelim");
      out.write(" = \"");
      out.print(";");
      out.write("\";\r\n\t  \t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_unit = \"");
      out.print(attrtype_description);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].req_userDefined = \"");
      out.print(attrTypedefinition);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("unit");
      out.write(" = \"\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write(" = \"");
      out.print(amandatory);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("changeable");
      out.write(" = \"");
      out.print(achangeable);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("req_tc_id");
      out.write(" = \"");
      out.print(atc_id);
      out.write("\";\r\n\t\t    ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("type");
      out.write(" = \"");
      out.print(attrtype);
      out.write("\";\r\n\t  \r\n\t  \t    if (ProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("mandatory");
      out.write(" == 0) \r\n\t  \t    {\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"\";\t  \r\n\t\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].res_filename = \"\";\r\n\t\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("unit");
      out.write(" = \"\";\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("operator");
      out.write(" = \"\";\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].operatorName = \"\";\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].UnitDsc = \"\";\r\n\t  \t    } \r\n\t  \t    else \r\n\t  \t    {\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("value");
      out.write(" = \"");
      out.print(attrValue);
      out.write("\";\t  \r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].res_filename = \"");
      out.print(res_filename);
      out.write("\";\r\n\t\t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("unit");
      out.write(" = \"");
      out.print(unit_id);
      out.write("\";\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].");
      out.print("operator");
      out.write(" = \"");
      out.print(operator_id);
      out.write("\";\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].operatorName = \"");
      out.print(operator_desc);
      out.write("\";\r\n\t  \t\tProductsFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("[");
      out.print(k);
      out.write("].UnitDsc = \"");
      out.print(attrtype_description);
      out.write("\";\r\n\t  \t    }\r\n");
}
}

      // Saved under allFixedPricingProducts and put into parent as fixPriceProduct. The dynamic
      // kit percentage section then uses the panel 7 flag.
      out.write("\r\n   \ttop.saveData(ProductsFPArray,\"allFixedPricingProducts\");  \r\n\tparent.put(\"fixPriceProduct\", ProductsFPArray );\r\n\r\n    \t// Initialize the percentage pricing on dynamic kits data object    \t\t\r\n    \tvar isFirstTimeLogonPanel7;\r\n    \tisFirstTimeLogonPanel7 = top.getData(\"isFirstTimeLogonPanel7\");\r\n    \tif (isFirstTimeLogonPanel7 != \"0\") \r\n    \t{\r\n    \t    isFirstTimeLogonPanel7 = \"1\";  //\"1\" means first time logon Panel7.\r\n    \t    top.saveData(\"0\",\"isFirstTimeLogonPanel7\");\r\n    \t} \r\n    \tvar DynamicKitPPArray = new Array();      \t\r\n");
   // Only the product type is reset here, because this loop writes no quantity.
   rfqproductType = null;
   count1 = rfqProductsDKitPP.length;
  for (int j = 0; j < count1; j++) {
	// catEntryId and itemPartDescriptionBean are reset per row. A row without a catalog entry then
	// prints null for catentryDes instead of the previous row's bean.
	String catEntryId = null;
	itemPartDescriptionBean = null;
	rfqcategoryDes = null;
	RFQProdAccessBean dkProd = rfqProductsDKitPP[j];
	catEntryId = dkProd.getCatentryId();
	if (catEntryId!=null && !catEntryId.equals("")) {
	catalogEntryBean = new CatalogEntryAccessBean();			
	catalogEntryBean.setInitKey_catalogEntryReferenceNumber(catEntryId);
	catalogEntryBean.refreshCopyHelper();
	rfqproductPart = UIUtil.toJavaScript(catalogEntryBean.getPartNumber());
				
	itemPartDescriptionBean = new CatalogEntryDescriptionAccessBean();
	itemPartDescriptionBean.setInitKey_catalogEntryReferenceNumber(catEntryId);
	itemPartDescriptionBean.setInitKey_language_id(languageId.toString());
	itemPartDescriptionBean.refreshCopyHelper();
	rfqproductName = UIUtil.toJavaScript(itemPartDescriptionBean.getName());
	rfqproductDes = UIUtil.toJavaScript(itemPartDescriptionBean.getShortDescription());
	
	String catType = catalogEntryBean.getType().trim();		
	if (catType.equals("ItemBean")) {
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeitem");		
	}
	if (catType.equals("ProductBean")) {
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeproduct");
	}
	if (catType.equals("PackageBean")) {		
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
	}
	if (catType.equals("DynamicKitBean")) {		
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypedynamickit");		
	}
		} else {
			rfqproductName=UIUtil.toJavaScript(dkProd.getRfqProductName());
			rfqproductPart="";
			rfqproductType="";
			rfqproductDes="";			
		}
	if (rfqproductName == null) rfqproductName ="";
	if (rfqproductPart == null) rfqproductPart ="";
	if (rfqproductType == null) rfqproductType ="";
	if (rfqproductDes == null) rfqproductDes ="";		
		
	//RFQCategry
	
	String categoryID = dkProd.getRfqCategryId();		

	if (categoryID!=null&&categoryID.length()>0){
		Long categryID = Long.valueOf(categoryID);
			RFQCategryAccessBean rfqCategry = new RFQCategryAccessBean();
		rfqCategry.setInitKey_rfqCategryId(categryID);
		rfqCategry.refreshCopyHelper();
		rfqcategoryDes = UIUtil.toJavaScript(rfqCategry.getName());			
	}
	//end RFQCategryAccessBean
	String productsChangeable = dkProd.getChangeable();
	String rfqprodId = dkProd.getRfqprodId();
	// Same adjustment rule as for percentage products: a truncated integer of zero or less gets
	// the locale format, and an empty value gives "0" in both fields.
	String priceAdjBack = dkProd.getPriceAdjustment();
	String precentageBack = priceAdjBack;
	if(priceAdjBack != null && priceAdjBack.length()>0){
		precentageDouble = Double.valueOf(priceAdjBack);
		quantityInt = new Integer(precentageDouble.intValue()).intValue();
		if (quantityInt <= 0) {
			priceAdjBack = formatter.format(precentageDouble);
		}
	}else {
		precentageBack = "0";
		priceAdjBack = "0";
	}

      // Dynamic kit percentage entries carry the names, type, category and adjustments, but no
      // quantity, comment or attribute arrays.
      out.write("\r\n          \tDynamicKitPPArray[");
      out.print(j );
      out.write("] = new Object();\r\n          \tDynamicKitPPArray[");
      out.print(j );
      out.write("].");
      out.print("req_productId");
      out.write("=\"");
      out.print(rfqprodId);
      out.write("\";\r\n\t  \tDynamicKitPPArray[");
      out.print(j );
      out.write("].");
      out.print("req_catentryid");
      out.write("=\"");
      out.print(dkProd.getCatentryId());
      // catentryDes receives the string form of the description bean, or null, inside single
      // quotes.
      out.write("\";\r\n\t\t\r\n\t\tvar catentryDes = '");
      out.print(itemPartDescriptionBean);
      out.write("';\r\n\t  \tDynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_name=\"");
      out.print(rfqproductName);
      out.write("\";\r\n\t\tDynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_type=\"");
      out.print(rfqproductType);
      out.write("\"; \r\n                DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_partnumber=\"");
      out.print(rfqproductPart);
      out.write("\"; \r\n\t\tDynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_description=\"");
      out.print(rfqproductDes);
      out.write("\";\r\n\t\t\r\n\t\tvar rfqCategoryName = \"");
      out.print(rfqcategoryDes);
      out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_categoryName=\"\";\r\n\t\t}\t\t\t\r\n\t\t\t\r\n\t\tDynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_priceAdjustment = \"");
      out.print(priceAdjBack);
      out.write("\";\r\n          \tDynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_changeable=\"");
      out.print(productsChangeable);
      out.write("\";\t\r\n          \t  \t\r\n\t  \tif (DynamicKitPPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(" != null && !isEmpty(DynamicKitPPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(")) \r\n\t  \t{\r\n\t  \t    DynamicKitPPArray[");
      out.print(j);
      out.write("].");
      out.print("catentryid");
      out.write(" = DynamicKitPPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(";\r\n                    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_partnumber=DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_partnumber;\r\n\t\t    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_name=DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_name;\r\n                    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_type=DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_type;\r\n                    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_description=DynamicKitPPArray[");
      out.print(j);
      out.write("].product_req_description;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_name=\"\";\r\n                    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_partnumber=\"\";\r\n                    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_type=\"\";\r\n                    DynamicKitPPArray[");
      out.print(j);
      out.write("].product_description=\"\";\r\n\t\t}\r\n\t\t\r\n          \tDynamicKitPPArray[");
      out.print(j);
      out.write("].");
      out.print("priceAdjustment");
      out.write("= \"");
      out.print(precentageBack);
      out.write("\";\r\n\t\tDynamicKitPPArray[");
      out.print(j);
      out.write("].product_res_priceAdjustment = \"");
      out.print(priceAdjBack);
      out.write("\";   \r\n");
	}

      // Saved under allPercentagePricingDynamicKits and put into parent as percentPriceDynamicKit.
      // The last list uses the panel 6 flag.
      out.write("\r\n   \ttop.saveData(DynamicKitPPArray,\"allPercentagePricingDynamicKits\");\r\n\tparent.put(\"");
      out.print("percentPriceDynamicKit");
      out.write("\", DynamicKitPPArray );\r\n\r\n    \t// Initialize the fixed pricing on dynamic kits data object\r\n    \tvar isFirstTimeLogonPanel6;\r\n    \tisFirstTimeLogonPanel6 = top.getData(\"isFirstTimeLogonPanel6\");\r\n    \tif (isFirstTimeLogonPanel6 != \"0\") \r\n    \t{\r\n\t    isFirstTimeLogonPanel6 = \"1\";  //\"1\" means first time logon Panel8.\r\n\t    top.saveData(\"0\",\"isFirstTimeLogonPanel6\");\r\n    \t}        \r\n    \tvar DynamicKitFPArray = new Array();    \t\r\n");
   // Both carry-over values are cleared before the rows of this last list.
   rfqproductType = null;
   quantityBack = null;

   // Iterates the rows of the list activated with negotiation type 3. Quantity, unit and price
   // follow the rules of the fixed-price product loop.
   count1 = rfqProductsDKitFP.length;
  for (int j = 0; j < count1; j++) {
	String catEntryId = null;
	itemPartDescriptionBean = null;
	rfqcategoryDes = null;
	RFQProdAccessBean dkProd = rfqProductsDKitFP[j];
	catEntryId = dkProd.getCatentryId();
	if (catEntryId!=null && !catEntryId.equals("")) {
	catalogEntryBean = new CatalogEntryAccessBean();			
	catalogEntryBean.setInitKey_catalogEntryReferenceNumber(catEntryId);
	catalogEntryBean.refreshCopyHelper();
	rfqproductPart = UIUtil.toJavaScript(catalogEntryBean.getPartNumber());
				
	itemPartDescriptionBean = new CatalogEntryDescriptionAccessBean();
	itemPartDescriptionBean.setInitKey_catalogEntryReferenceNumber(catEntryId);
	itemPartDescriptionBean.setInitKey_language_id(languageId.toString());
	itemPartDescriptionBean.refreshCopyHelper();
	rfqproductName = UIUtil.toJavaScript(itemPartDescriptionBean.getName());
	rfqproductDes = UIUtil.toJavaScript(itemPartDescriptionBean.getShortDescription());
	
	String catType = catalogEntryBean.getType().trim();		
	if (catType.equals("ItemBean")) {
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeitem");		
	}
	if (catType.equals("ProductBean")) {
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeproduct");
	}
	if (catType.equals("PackageBean")) {		
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
	}
	if (catType.equals("DynamicKitBean")) {		
		rfqproductType = (String)rfqNLS.get("rfqproductrequesttypedynamickit");		
	}
		} else {
			rfqproductName=UIUtil.toJavaScript(dkProd.getRfqProductName());
			rfqproductPart="";
			rfqproductType="";
			rfqproductDes="";
		}
	if (rfqproductName == null) rfqproductName ="";
	if (rfqproductPart == null) rfqproductPart ="";
	if (rfqproductType == null) rfqproductType ="";
	if (rfqproductDes == null) rfqproductDes ="";
		
	//RFQCategry
	
	String categoryID = dkProd.getRfqCategryId();		

	if (categoryID!=null&&categoryID.length()>0){
		Long categryID = Long.valueOf(categoryID);
			RFQCategryAccessBean rfqCategry = new RFQCategryAccessBean();
		rfqCategry.setInitKey_rfqCategryId(categryID);
		rfqCategry.refreshCopyHelper();
		rfqcategoryDes = UIUtil.toJavaScript(rfqCategry.getName());
					
	}
	//end RFQCategryAccessBean
	String productsChangeable = dkProd.getChangeable();
	String currency = dkProd.getCurrency();
	String rfqprodId = dkProd.getRfqprodId();
	String qtyUnitID =  dkProd.getQtyUnitId();
	String quantityString = dkProd.getQuantity();
	String priceBack = dkProd.getPrice();
		
	if (quantityString != null && quantityString.length()>0 ){
		Double quantityDouble = Double.valueOf(quantityString);
		quantityInt = new Integer(quantityDouble.intValue()).intValue();
			if (quantityInt >= 0) {
				quantityBack = formatter.format(quantityDouble);
			}
		}	
	else{
		quantityString = "0";
		quantityBack ="0";
	}
	String quantityDes;
	if(qtyUnitID!=null&&!qtyUnitID.equals("")){
		QuantityUnitDescriptionAccessBean quantityBean = new QuantityUnitDescriptionAccessBean();
		quantityBean.setInitKey_language_id(languageId.toString());
		quantityBean.setInitKey_quantityUnitId(qtyUnitID);
		quantityBean.refreshCopyHelper();
		quantityDes = quantityBean.getDescription();
	} else{
		quantityDes="";
		qtyUnitID="";
	}
	// As for fixed-price products, a non-negative price emits a numberToCurrency assignment and an
	// empty price emits the call with 0. A negative price emits nothing.
	if(priceBack != null && !priceBack.equals("")) {		
		double str_price =  new BigDecimal(priceBack).doubleValue();
		if (str_price >= 0 ) {

      out.write("\r\n \t\t\tpriceJS=numberToCurrency(");
      out.print(priceBack);
      out.write(",\"");
      out.print(currency);
      out.write("\",");
      out.print(languageId);
      out.write(");\r\n");

		}
	}	
	else {
		priceBack = "0";

      out.write("\r\n\t\t    priceJS=numberToCurrency(0,\"");
      out.print(currency);
      out.write("\",");
      out.print(languageId);
      out.write(");\r\n");

	}	

      // These entries add price, currency, quantity and unit fields. prodComment and prodattrList
      // are created, but no comments or attributes are filled for dynamic kits.
      out.write("\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("] = new Object();\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_productId");
      out.write("=\"");
      out.print(rfqprodId);
      out.write("\";\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write("=\"");
      out.print(dkProd.getCatentryId());
      out.write("\";\r\n\t  \t\r\n\t    var catentryDes = '");
      out.print(itemPartDescriptionBean);
      out.write("';\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_name=\"");
      out.print(rfqproductName);
      out.write("\";\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_type=\"");
      out.print(rfqproductType);
      out.write("\"; \r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_partnumber=\"");
      out.print(rfqproductPart);
      out.write("\"; \r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_description=\"");
      out.print(rfqproductDes);
      out.write("\";\r\n\t\t\r\n\t    var rfqCategoryName = \"");
      out.print(rfqcategoryDes);
      out.write("\";\r\n\t    if (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t    {\r\n\t  \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_categoryName=rfqCategoryName;\r\n\t    } else \r\n\t    {\r\n\t  \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_categoryName=\"\";\r\n\t    }\t\t\t\r\n\t\t\t\t\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_price=priceJS;         \t         \t\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_currency=\"");
      out.print(currency);
      out.write("\";         \r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_quantity=\"");
      out.print(quantityBack);
      out.write("\";\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_unit=\"");
      out.print(UIUtil.toJavaScript(quantityDes));
      out.write("\";\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_changeable=\"");
      out.print(productsChangeable);
      out.write("\";\t\r\n          \t\r\n\t    if (DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(" != null && !isEmpty(DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(")) \r\n\t    {\r\n\t  \tDynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("catentryid");
      out.write(" = DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("req_catentryid");
      out.write(";\r\n\t\tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_name=DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_name;\r\n        \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_partnumber=DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_partnumber;\r\n        \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_type=DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_type;\r\n        \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_description=DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_description;\r\n\t    } \r\n\t    else \r\n\t    {\r\n\t  \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_name=\"\";\r\n         \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_partnumber=\"\";\r\n         \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_type=\"\";\r\n         \tDynamicKitFPArray[");
      out.print(j);
      out.write("].product_description=\"\";\r\n\t    }\r\n\t\t\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("price");
      out.write("= \"");
      out.print(priceBack);
      out.write("\";\r\n            DynamicKitFPArray[");
      out.print(j);
      out.write("].product_res_price= priceJS;         \r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("quantity");
      out.write("=");
      out.print(quantityString);
      out.write(";\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].product_res_quantity=DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_quantity;\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("currency");
      out.write("= DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_currency;  \r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("unit");
      out.write("=\"");
      out.print(qtyUnitID);
      out.write("\";  \r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].UnitDsc=DynamicKitFPArray[");
      out.print(j);
      out.write("].product_req_unit;\r\n\t    DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodComment");
      out.write("=new Array();  \r\n  \t    DynamicKitFPArray[");
      out.print(j);
      out.write("].");
      out.print("prodattrList");
      out.write("=new Array(); \r\n");
	}

      // Closes the first-load block. initializeState applies the saved skip list to
      // parent.pageArray, reloads the frames, fills the form from parent and marks the content
      // frame loaded. savePanelData puts request_id only on the first load, then the name and
      // remark every time.
      out.write("\r\n   \ttop.saveData(DynamicKitFPArray,\"allFixedPricingDynamicKits\"); \r\n\tparent.put(\"fixPriceDynamicKit\", DynamicKitFPArray );\r\n    }\r\n\r\n    function initializeState() \r\n    {\r\n    \tskipPages(parent.pageArray);\r\n    \tparent.reloadFrames();\r\n    \t\r\n    \tretrievePanelData();\r\n\tparent.setContentFrameLoaded(true); \r\n    }\r\n\r\n    function savePanelData() \r\n    {\r\n\tif (isFirstTimeLogonCreateNotebook == \"1\") \r\n\t{\r\n\t    parent.put(\"");
      out.print("request_id");
      out.write("\", \"");
      out.print(requestid);
      out.write("\");\r\n\t}\r\n\tparent.put(\"");
      out.print("response_name");
      out.write("\", document.rfqCreateForm.response_name.value);   \r\n\tparent.put(\"");
      out.print("response_remark");
      // The accept-all choice is stored only when some product list has rows, the same rule the
      // server uses to render the radios. Radio index 1, the no button, stores the partial action,
      // and anything else stores the all action. With no products the all action is stored.
      out.write("\", document.rfqCreateForm.response_remark.value);   \r\n\r\n        if (hasProdFP == '1' || hasProdPP == '1' || \r\n            hasDKitFP == '1' || hasDKitPP == '1') \r\n    \t{\r\n    \t    if (document.rfqCreateForm.response_acceptAllProducts[1].checked) \r\n\t    {\r\n\t    \tparent.put(\"");
      out.print("response_acceptAllProducts");
      out.write("\", \"");
      out.print(RFQConstants.EC_RESPONSE_ACCEPTACTION_PARTIAL);
      out.write("\");\r\n            } \r\n\t    else \r\n\t    {\r\n\t    \tparent.put(\"");
      out.print("response_acceptAllProducts");
      out.write("\", \"");
      out.print(RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL);
      out.write("\");\r\n\t    }\r\n\t}\r\n\telse \r\n\t{\r\n\t    parent.put(\"");
      out.print("response_acceptAllProducts");
      out.write("\", \"");
      out.print(RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL);
      // The "-1" option means no center, and choosing it removes any stored response_ffmcenter.
      // Any other value is stored as an object holding the id and changeflag "changed".
      out.write("\");\r\n\t}\r\n\r\n\tif (document.rfqCreateForm.response_ffmcenter.value == \"-1\") \r\n\t{       \r\n\t    if (parent.get(\"");
      out.print("response_ffmcenter");
      out.write("\", false)) \r\n\t    {\r\n\t\tparent.remove(\"");
      out.print("response_ffmcenter");
      out.write("\");\r\n\t    }\r\n    \t} \r\n\telse  \r\n\t{\r\n\t    var ffmcenterObj = new Object();\r\n\t    ffmcenterObj.");
      out.print("response_ffmcenter_id");
      out.write(" = document.rfqCreateForm.response_ffmcenter.value;\r\n\t    ffmcenterObj.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("changed");
      out.write("\";\r\n\t    parent.put(\"");
      out.print("response_ffmcenter");
      out.write("\", ffmcenterObj);\r\n\t}\r\n\r\n\tparent.put(\"");
      // Every save also records the flow id, the createRFQResponse event and the contract flag.
      out.print("flowId");
      out.write("\",\"");
      out.print(RFQConstants.EC_FLOW_RESPONSE_ID);
      out.write("\");\r\n\tparent.put(\"");
      out.print("event");
      out.write("\",\"createRFQResponse\");\r\n\tparent.put(\"endresult_to_contract\", \"");
      out.print(isSales);
      // validateNoteBookPanel rejects an empty name, checks the name with isValidUTF8length
      // against 200 and the remark against 254, and focuses the first field that fails.
      // retrievePanelData starts by restoring name and remark, each defaulting to "".
      out.write("\");\t \r\n    } \r\n    \r\n    function validateNoteBookPanel() \r\n    {   \r\n        var form=document.rfqCreateForm;\r\n        if (form.response_name.value == \"\") \r\n\t{\r\n            reprompt(form.response_name, msgMandatoryField);\r\n            form.response_name.focus();\r\n            return false;\r\n        }\r\n        if (!isValidUTF8length(form.response_name.value,200)) \r\n\t{\r\n            reprompt(form.response_name, msgInvalidSize);\r\n            form.response_name.focus();\r\n            return false;\r\n        }\r\n        if (!isValidUTF8length(form.response_remark.value,254)) \r\n\t{\r\n            reprompt(form.response_remark, msgInvalidSize);\r\n            form.response_remark.focus();\r\n            return false;\r\n        }\r\n        return true;\r\n    }\r\n\r\n    function retrievePanelData() \r\n    {\r\n\tvar form = document.rfqCreateForm;\r\n\tform.response_name.value = parent.get(\"");
      out.print("response_name");
      out.write("\",\"\");\r\n\tform.response_remark.value = parent.get(\"");
      out.print("response_remark");
      // A stored partial action checks the no radio and a stored all action checks the yes radio.
      // Any other stored value, or none, checks the no radio.
      out.write("\",\"\");\r\n\t\r\n        if (hasProdFP == '1' || hasProdPP == '1' || \r\n            hasDKitFP == '1' || hasDKitPP == '1') \r\n    \t{\r\n    \t    var acceptAllProducts = parent.get(\"");
      out.print("response_acceptAllProducts");
      out.write("\",\"\");\r\n    \t    if (acceptAllProducts == \"");
      out.print(RFQConstants.EC_RESPONSE_ACCEPTACTION_PARTIAL);
      out.write("\") \r\n\t    {\r\n    \t        document.rfqCreateForm.response_acceptAllProducts[1].checked = true;\r\n    \t    } \r\n\t    else if (acceptAllProducts == \"");
      out.print(RFQConstants.EC_RESPONSE_ACCEPTACTION_ALL);
      out.write("\") \r\n\t    {\r\n    \t        document.rfqCreateForm.response_acceptAllProducts[0].checked = true;\r\n    \t    } \r\n\t    else \r\n\t    {    \r\n    \t        document.rfqCreateForm.response_acceptAllProducts[1].checked = true;\r\n    \t    }   \r\n    \t}\r\n    \r\n    \tvar ffmcenterObj = parent.get(\"");
      out.print("response_ffmcenter");
      out.write("\");\r\n\tif (ffmcenterObj != null) \r\n\t{\r\n     \t    form.response_ffmcenter.value = ffmcenterObj.");
      out.print("response_ffmcenter_id");
      // A stored center object selects its id in the list. trapKeyPress runs validation when Enter
      // is pressed, then sets the event's key code to 0.
      out.write(";\r\n    \t}\r\n    }\r\n    \r\n    function trapKeyPress()\r\n    {\r\n        //Disable ENTER key\r\n        if (window.event && window.event.keyCode == 13)\r\n        {\r\n            validateNoteBookPanel();\r\n            window.event.keyCode = 0;\r\n        }\r\n    }\r\n    \r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n<br /><h1>");
      // The heading uses the localized general label, followed by the RFQ name, which was
      // HTML-escaped earlier.
      out.print(rfqNLS.get("general"));
      out.write("</h1>\r\n\r\n<table>\r\n    <tr>\r\n\t<td>");
      out.print(rfqNLS.get("rfq_name"));
      out.write(":  <i>");
      out.print(tradingRefNum);
      out.write("</i><br /></td>\r\n    </tr>\r\n</table>\r\n\r\n<br />");
      out.print(rfqNLS.get("instruction_General"));
      // savePanelData, retrievePanelData and validateNoteBookPanel read the inputs named
      // response_name and response_remark. maxlength limits the name field to 100 characters in
      // the browser.
      out.write("\r\n\r\n<form name=\"rfqCreateForm\">\r\n<table cols=\"2\" width=\"100%\">\r\n    <tr>\r\n\t<td>\r\n\t    <label for=\"responseName\">\r\n\t    \t");
      out.print(rfqNLS.get("name"));
      out.write("&nbsp;");
      out.print(rfqNLS.get("required"));
      out.write("<br />  \r\n\t    \t<input type=\"text\" name=\"response_name\" id=\"responseName\" maxlength=100 onkeypress=\"trapKeyPress()\" >\r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n  \t<td>\r\n\t    <label for=\"responseRemark\">\r\n\t    \t<br />");
      out.print(rfqNLS.get("remark"));
      out.write("<br />\r\n  \t    \t<textarea rows=\"4\" cols=\"40\"  name=\"response_remark\" id=\"responseRemark\"></textarea>\r\n\t    </label>\r\n\t</td>\r\n    </tr>\r\n    <tr>\r\n  \t<td>\r\n  \t    <label for=\"ffmcenter\">\r\n\t    \t<br />");
      out.print(rfqNLS.get("ffmcenter"));
      // The first option, with value "-1", stands for no fulfillment center.
      out.write("<br />\r\n\t    </label>\r\n            <select name=\"response_ffmcenter\" id=\"ffmcenter\" width=\"100%\">\r\n                <option value=\"-1\"\r\n");
  // The condition is constant, so the "-1" option always carries selected in the HTML.
  // retrievePanelData then selects a stored center if there is one.
  if (1 == 1) {

      out.write("\r\n                    selected\r\n");
  }

      out.write("\r\n        \t>\r\n                </option>\r\n");
  // Writes one option for each fulfillment center of the store. count is 0 when no list came back.
  for (int i = 0; i < count; i++) {
	FulfillmentCenterDataBean ffmcenter = fulfillmentCenterList[i];
	String ffmcenterId = ffmcenter.getFulfillmentCenterId();
	String ffmcenterName = ffmcenter.getDisplayName();
	// A center without a display name shows its id instead. The name is HTML-escaped, while the id
	// is printed as returned.
	if (ffmcenterName == null){
		ffmcenterName = ffmcenterId;
	}
    
      out.write("\r\n                <option value=\"");
      out.print(ffmcenterId);
      out.write("\">\r\n                \t");
      out.print(UIUtil.toHTML(ffmcenterName));
      out.write("\r\n                </option>\r\n");
 } 

      out.write("\r\n\t    </select>\r\n\t</td>\r\n    </tr>\r\n");
 // The accept-all radios appear only when some product list has rows, the same rule the script
 // applies. The yes button comes first and the no button second, the index order savePanelData and
 // retrievePanelData rely on.
 if (prodFP==true||prodPP==true||dKitFP==true||dKitPP==true) { 

      out.write("\r\n    <tr>\r\n  \t<td>\r\n  \t<br />");
      out.print(rfqNLS.get("acceptallproducts"));
      out.write("<br />\r\n        <label>\r\n        \t<label for=\"responseAcceptAllProductsYes\">\r\n        \t<input type=\"radio\" name=\"response_acceptAllProducts\" id=\"responseAcceptAllProductsYes\" value=\"yes\">\r\n        \t");
      out.print(UIUtil.toHTML((String)rfqNLS.get("yes")));
      out.write("\r\n        \t</label>\r\n        </label>\r\n\t<br />\r\n        <label>\r\n        \t<label for=\"responseAcceptAllProductsNo\">\r\n        \t<input type=\"radio\" name=\"response_acceptAllProducts\" id=\"responseAcceptAllProductsNo\" value=\"no\">\r\n        \t");
      out.print(UIUtil.toHTML((String)rfqNLS.get("no")));
      out.write("\r\n        \t</label>\r\n        </label>\r\n\t</td>\r\n    </tr>\r\n");
 } 

      out.write("\r\n</table>\r\n</form>\r\n \r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t) {
      // With a non-zero buffer, output not yet flushed is cleared before the error is handled.
      // Output already flushed by autoflush cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException receives every Throwable, including the bean creation exceptions and
      // the number parsing failures above. The method then returns normally.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    }
    finally {
      // Releases any tag handlers left on the stack, whether the page finished or failed.
      while (!_jspx_iTagStack.empty()) {
        ((Tag) _jspx_iTagStack.pop()).release();
      }
      // Returns the page context to the factory after each request, on success or failure. This is
      // skipped only when the factory itself was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
