/*
 * Serves an HTML form for entering a new shipping address for an order, shown in a frame whose
 * parent holds the order model. On the server side, it reads the locale from the request's command
 * context and loads localized messages, per-field address settings and the country list through
 * data beans. It then works out which fields are mandatory and lays the inputs out by a
 * locale-specific address format. Field values are filled in on the client from a script Address
 * object. The comma-separated mandatory list is handed to that object, so the client-side
 * validation enforces it before the form posts the whole order model as XML.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.ErrorDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.optools.user.beans.OptoolsRegisterDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.CountryListDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Each request enters through _jspService, which the servlet base class calls; the only other
 * logic is the required-field test used while building the mandatory list.
 */
public class _OrderNewShippingAddress extends HttpJspBase{
static final String fHeader =
	"";

/**
 * Reports whether one field's settings table marks it as required: true only when the table exists
 * and its Required entry is a Boolean true. A null table, a missing entry, or any exception (such
 * as a ClassCastException when the entry is not a Boolean) yields false, so a field counts as
 * optional unless it is explicitly flagged.
 */
public 
boolean 
ifAddressFieldRequired ( Hashtable oneFieldTable ) {
	try {
		if ( oneFieldTable == null )
			return false;
		if ( oneFieldTable.get ("Required") == null )
			return false;
		else if ( (Boolean)oneFieldTable.get ("Required") == true )
			return true;
		else
			return false;
	} catch ( Exception e ) {
		return false;
	}
}

    /**
     * Class-wide flag, so _jspx_init runs once per loaded class rather than once per instance or
     * request.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JspException {
    }
    /**
     * Renders the whole page for one request in a single pass: it sets up the page context and
     * output, writes the head with its client script, then writes the form table. The
     * page-building work sits inside an inner catch, and everything sits inside an outer catch
     * that hands failures to the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        java.util.Stack _jspx_TagStack = new java.util.Stack();
        try {
            // Double-checked test: the unsynchronized read skips the lock on the common path, and
            // the second read inside the lock stops two concurrent first requests from both
            // running the initializer.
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
        // Gets a page context with no session, an 8192-character output buffer and auto-flush on;
        // out writes into that buffer, which is what lets the outer catch discard a partly written
        // page.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
        _jspx_out = out;
          out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
          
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
            response.setContentType("text/html;charset=UTF-8");
          out.write('\r');
          out.write('\n');
 
   	response.setHeader("Pragma", "No-cache");
  
  out.write('\r');
  out.write('\n');

	response.setDateHeader("Expires", 0);
    
  out.write('\r');
  out.write('\n');

	response.setHeader("Cache-Control", "no-cache");
    
  out.write("\r\n\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n\r\n");
  // Any exception in this block is caught by the handler at its end, which logs it and prints it
  // into the page; the closing body and html tags are still written after that.
  try {
	// Requires the CommandContext request attribute; when it is absent, the call on null throws,
	// the block's catch takes over, and no form is rendered.
	java.util.Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
	// nls supplies every localized string used below, from the page title to the texts of the
	// client-side alerts.
	Hashtable nls = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);
        
	OptoolsRegisterDataBean orderRegisterForm = new OptoolsRegisterDataBean(); 

	// Retrieve the user's registration information.
    	Object cmdContext;
    	cmdContext = null;
    
	String profileType = new JSPHelper(request).getParameter("profileType");
    
  	UserRegistrationDataBean registerDataBean = new UserRegistrationDataBean();
	// Activation fills the bean from the request; on this page it is used only for the key names
	// its getters return.
	DataBeanManager.activate(registerDataBean, request);
	
	ResourceBundleDataBean registerNLS = new ResourceBundleDataBean();
	// The property file name is built from the locale's string form, for example Address_en_US for
	// en_US. Its hashtable maps each address field key to a nested Hashtable of settings, which
	// ifAddressFieldRequired reads.
	registerNLS.setPropertyFileName("Address_" + locale);
	DataBeanManager.activate(registerNLS, request);
	Hashtable fieldHash = registerNLS.getPropertyHashtable();
	
    	ErrorDataBean errorBean = new ErrorDataBean();
	DataBeanManager.activate(errorBean, request);
	
    	CountryListDataBean countryListBean = new CountryListDataBean();
	DataBeanManager.activate(countryListBean, request);
   	// Each row of country describes one country; only column 1 is used, as both the value and the
   	// text of the options written further down.
   	String[][] country = countryListBean.getCountryList();
   	
   	// Each getter yields the key under which one field's settings sit in fieldHash; xmlName serves
   	// as a scratch variable between the calls.
   	String xmlName = registerDataBean.getNickNameURL();
   	String xmlFirstName = registerDataBean.getFirstNameURL();
   	xmlName = registerDataBean.getLastNameURL();
   	String xmlLastName = xmlName;
   	xmlName = registerDataBean.getAddress1URL();
   	String xmlAddr1 = xmlName;
   	xmlName = registerDataBean.getAddress2URL();
   	String xmlAddr2 = xmlName;
   	xmlName = registerDataBean.getCityURL();
   	String xmlCity = xmlName;
   	xmlName = registerDataBean.getStateURL();
   	String xmlRegion = xmlName;
   	xmlName = registerDataBean.getCountryURL();
   	String xmlCountry = xmlName;
   	xmlName = registerDataBean.getZipCodeURL();
   	String xmlPostalCode = xmlName;
   	xmlName = registerDataBean.getPhone1URL();
   	String xmlPhoneNumber = xmlName;
   	xmlName = registerDataBean.getEmail1URL();
   	String xmlEmail = xmlName;
   		
   	Hashtable firstNameTable, lastNameTable, addr1Table,addr2Table;
   	Hashtable cityTable, regionTable, countryTable, postalCodeTable, phoneNumberTable; 
   	Hashtable emailTable;
   	
   	// All tables start as null so that, when fieldHash is missing, every field counts as optional
   	// and only nickName stays mandatory.
   	firstNameTable = lastNameTable = addr1Table = addr2Table = null;
   	cityTable = regionTable = countryTable = postalCodeTable = phoneNumberTable = null;
   	emailTable = null;
   	
   	// A key with no entry in fieldHash also leaves its table null, with the same optional outcome
   	// for that field.
   	if ( fieldHash != null ) {
   		firstNameTable = (Hashtable)fieldHash.get (xmlFirstName);
   		lastNameTable = (Hashtable)fieldHash.get (xmlLastName);
   		addr1Table = (Hashtable)fieldHash.get (xmlAddr1);
   		addr2Table = (Hashtable)fieldHash.get (xmlAddr2);
   		cityTable = (Hashtable)fieldHash.get (xmlCity);
   		regionTable = (Hashtable)fieldHash.get (xmlRegion);
   		countryTable = (Hashtable)fieldHash.get (xmlCountry);
   		postalCodeTable = (Hashtable)fieldHash.get (xmlPostalCode);
   		phoneNumberTable = (Hashtable)fieldHash.get (xmlPhoneNumber);
   		emailTable = (Hashtable)fieldHash.get (xmlEmail);
   	}
   	
  out.write("\r\n\r\n<html>\r\n<head>\r\n\t<link rel=\"stylesheet\" href=\"");
  // The stylesheet is chosen per locale.
  out.print(UIUtil.getCSSFile(locale));
  out.write("\" type=\"text/css\" />\r\n\t\r\n   <title>");
  out.print(UIUtil.toHTML((String)nls.get("newShippingAddressTitle")));
  // sAHTML is the same object as the new Address stored in the model, so turning its double quotes
  // into &quot; keeps a quote in stored text from ending the value attributes it is later written
  // into. savePanelData copies the form values back into that Address with type SB and hands order
  // and address to the parent frame.
  out.write("</title>\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n   \t<script language=\"javascript\" type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n\r\n     \tvar model = top.getModel(1);\r\n\tvar order = model[\"order\"];\r\n\r\n     \tvar customerId = order[\"customerId\"];\r\n\r\n     \tvar address = new Address();\r\n\tmodel[\"address\"] = address;\r\n     \tvar sAHTML = address;      \r\n \r\n\tsAHTML.nickName = sAHTML.nickName.replace(/\\\"/g, \"&quot;\");\r\n\tsAHTML.firstName = sAHTML.firstName.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.lastName = sAHTML.lastName.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.address1 = sAHTML.address1.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.address2 = sAHTML.address2.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.city = sAHTML.city.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.region = sAHTML.region.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.country = sAHTML.country.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.postalCode = sAHTML.postalCode.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.phoneNumber = sAHTML.phoneNumber.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.email = sAHTML.email.replace(/\\\"/g, \"&quot;\");\r\n\r\n\r\n      /****************************************************************************\r\n      * Save all required state information.\r\n      * return - always returns TRUE\r\n      ****************************************************************************/\r\n      function savePanelData()\r\n      { \r\n        var shipAddrForm       = document.shippingAddress;\r\n\r\n        // Save shipping address\r\n        updateEntry(address, \"nickName\", shipAddrForm.nickName.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"firstName\", shipAddrForm.firstName.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"lastName\",  shipAddrForm.lastName.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"address1\",  shipAddrForm.address1.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"address2\",  shipAddrForm.address2.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n\r\n        updateEntry(address, \"city\",   shipAddrForm.city.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"region\", shipAddrForm.region.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"country\",shipAddrForm.country.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"postalCode\", shipAddrForm.postalCode.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n\r\n        updateEntry(address, \"phoneNumber\", shipAddrForm.phoneNumber.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"email\",       shipAddrForm.email.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"addrType\", \"SB\");\r\n\t\r\n\tparent.put(\"order\", order);\r\n\tparent.put(\"address\", address);\r\n        return(true);\r\n\r\n      }// END savePanelData\r\n\r\n      function isValidLength(fieldName, maxLen) {\r\n         if (fieldName.value != \"\") {\r\n            if (!isValidUTF8length(fieldName.value, maxLen)) {\r\n               alertDialog(\"");
  // Each message printed into the script lands inside the double-quoted string argument of an
  // alertDialog call.
  out.print(UIUtil.toJavaScript((String)nls.get("inputFieldMax")));
  // validatePanelData reads address.mandatoryFields, set at the end of the page from the
  // server-built list, and stops at the first empty one. It then requires an @ in any non-empty
  // email and finally checks each field's length against the same limits the inputs use.
  // checkForErrors shows any error code the parent frame holds once the page loads, and
  // displayAlert maps a field name or error code to its localized message and focuses the matching
  // input.
  out.write("\");\r\n               fieldName.select();\r\n               return false;\r\n            }\r\n         }\r\n         return true;\r\n      }\r\n\r\n      function validateInputLength() {\r\n\t   if (!isValidLength(document.shippingAddress.nickName, 254))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.firstName, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.lastName, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.address1, 50))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.address2, 50))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.city, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.country, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.region, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.postalCode, 40))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.phoneNumber, 32))\r\n         \treturn false;\r\n         if (!isValidLength(document.shippingAddress.email, 256))\r\n         \treturn false;\r\n         \t\r\n         return true;\r\n      }\r\n\r\n      function validateInputLengthOnChange(fieldName, maxLen) {\r\n         isValidLength(fieldName, maxLen);\r\n      }\r\n\r\n      function validatePanelData() {    \r\n\r\n          mandatoryFields = address.mandatoryFields.split(\",\");\r\n          for (var i=0; i<mandatoryFields.length; i++) {\r\n             if ( address[mandatoryFields[i]] == \"\"  ) {\r\n                displayAlert(mandatoryFields[i]);\r\n                return false;\r\n             }           \r\n          }\r\n       \r\n          if ( (address.email != \"\") && (find(address.email, \"@\") == \"false\") ) {\r\n             displayAlert(\"invalidEmail\");\r\n             return false;\r\n          }\r\n            \r\n          if (!validateInputLength())\r\n\t\treturn false;\r\n\r\n         return true;\r\n      }\r\n\r\n      function initializeState() {\r\n         checkForErrors();\r\n       \t parent.setContentFrameLoaded(true);\r\n      }\r\n      \r\n      function checkForErrors() {\r\n         if ( defined(parent.getErrorParams()) ) {\r\n            errorCode = parent.getErrorParams();\r\n            displayAlert(errorCode);\r\n         }\r\n      }\r\n      \r\n      function displayAlert(errorField) {\r\n\t   if (errorField == \"nickName\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingNickNameMsg")));
  out.write("\");\r\n            document.shippingAddress.nickName.focus();\r\n         } else if (errorField == \"firstName\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingFirstNameMsg")));
  out.write("\");\r\n            document.shippingAddress.firstName.focus();\r\n         } else if (errorField == \"lastName\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingLastNameMsg")));
  out.write("\");\r\n            document.shippingAddress.lastName.focus();\r\n         } else if (errorField == \"address1\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingAddressMsg")));
  out.write("\");\r\n            document.shippingAddress.address1.focus();\r\n         } else if (errorField == \"city\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingCityMsg")));
  out.write("\");\r\n            document.shippingAddress.city.focus();\r\n         } else if (errorField == \"country\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingCountryMsg")));
  out.write("\");\r\n            document.shippingAddress.country.focus();\r\n         } else if (errorField == \"region\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingRegionMsg")));
  out.write("\");\r\n            document.shippingAddress.region.focus();\r\n         } else if (errorField == \"postalCode\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingPostalCodeMsg")));
  out.write("\");\r\n            document.shippingAddress.postalCode.focus();\r\n         } else if (errorField == \"phoneNumber\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingPhoneNumberMsg")));
  out.write("\");\r\n            document.shippingAddress.phoneNumber.focus();\r\n         } else if (errorField == \"email\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("enterShippingEmailMsg")));
  out.write("\");\r\n            document.shippingAddress.email.focus();\r\n         } else if (errorField == \"invalidEmail\") {\r\n            alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)nls.get("invalidShippingEmailMsg")));
  // updateShippingAddress saves the form into the model before validating, because
  // validatePanelData checks the Address object rather than the inputs. On success it marks the
  // content frame as not loaded, serializes the whole model into the hidden XML field, sets the
  // redirect URL and customer id, and posts the form to the address update servlet.
  out.write("\");\r\n            document.shippingAddress.email.focus();\r\n         }\r\n      }  \r\n\r\n\tfunction updateShippingAddress() {\r\n\t\tsavePanelData();\r\n\t\tif (!validatePanelData())\r\n\t\t\treturn;\r\n\t\t\r\n\t\tparent.setContentFrameLoaded(false);\r\n\t\tdocument.shippingAddress.XML.value = parent.convertToXML(model, \"XML\");\r\n\t\tdocument.shippingAddress.URL.value = \"/wcs/tools/order/OrderShippingAddressRedirect.html\";\r\n\t\tdocument.shippingAddress.customerId.value = customerId;\r\n\t\tdocument.shippingAddress.action = \"/webapp/wcs/tools/servlet/CSROrderItemAddressUpdate\";\t\t\t\r\n\t\tdocument.shippingAddress.submit();\r\n\t}\r\n   //[[>-->\r\n   </script>\r\n   \r\n</head>\r\n<body onload=\"initializeState();\" class=\"content\">\r\n<form name=\"shippingAddress\" method=\"post\" action=\"\">\r\n\t<input type=\"hidden\" name=\"URL\" value=\"\" /> \r\n\t<input type=\"hidden\" name=\"XML\" value=\"\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"\" />\r\n     <h1>");
  out.print(nls.get("newShippingAddressTitle"));
  out.write("</h1>\r\n     <script type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n     document.writeln('<table>');\r\n     ");

    String prefix;      // fieldPrefix
    String suffix;      // fieldSuffix

    // Name of the script variable whose properties prefill the inputs; each value attribute is
    // built on the client as sAHTML.<field>.
    String addressVar = "sAHTML";
    
    // strings needed to be displayed/process
    String langId = locale.toString();
    // Address formats are keyed by the locale string, for example addressFormats.en_US; when the
    // current locale has no entry, the default format is used.
    Hashtable addressFormats = (Hashtable)ResourceDirectory.lookup("order.addressFormats");
    Hashtable hAddressStyle = (Hashtable)XMLUtil.get(addressFormats, "addressFormats." + langId);
    if (hAddressStyle == null)
       hAddressStyle = (Hashtable)XMLUtil.get(addressFormats, "addressFormats.default");
    // nickName is always mandatory, and each other field is appended when its settings mark it as
    // required. For example, with only firstName and city required, the list becomes
    // nickName,firstName,city.
    String mandatoryFieldsStr = "nickName";
    
    if ( ifAddressFieldRequired(firstNameTable) )
    	mandatoryFieldsStr += ",firstName";
    if ( ifAddressFieldRequired(lastNameTable) )
    	mandatoryFieldsStr += ",lastName";
    if ( ifAddressFieldRequired(addr1Table) )
    	mandatoryFieldsStr += ",address1";
    if ( ifAddressFieldRequired(addr2Table) )
    	mandatoryFieldsStr += ",address2";
    if ( ifAddressFieldRequired(cityTable) )
    	mandatoryFieldsStr += ",city";
    if ( ifAddressFieldRequired(regionTable) )
    	mandatoryFieldsStr += ",region";
    if ( ifAddressFieldRequired(countryTable) )
    	mandatoryFieldsStr += ",country";
    if ( ifAddressFieldRequired(postalCodeTable) )
    	mandatoryFieldsStr += ",postalCode";
    if ( ifAddressFieldRequired(phoneNumberTable) )
    	mandatoryFieldsStr += ",phoneNumber";
    if ( ifAddressFieldRequired(emailTable) )
    	mandatoryFieldsStr += ",email";
    	
    // The array is used only to pick label keys; the string itself goes to the client as
    // address.mandatoryFields.
    String[] mandatoryFieldsArr = Util.tokenize(mandatoryFieldsStr,",");
    
    prefix = "";
    suffix = "";
    
    // The format is read as entries line0 through line(n-1), where n is the size of the format
    // table; each entry holds a comma-separated list of element names for one layout line.
    for (int i = 0; i < hAddressStyle.size(); i++) {
       // An entry such as firstName,lastName yields two elements, processed left to right.
       String[] elements = Util.tokenize((String)XMLUtil.get(hAddressStyle, "line" + i + ".elements"), ",");

	  // The script counter restarts at 0 for each layout line, so row pairing never spans two
	  // lines.
	  out.write("\r\n        var counter = 0;\r\n        ");
  
       for (int j = 0; j < elements.length; j++) {
          String elementName = elements[j];
          // Layout-only elements (space, comma, title) and address3 get no input here and do not
          // advance the counter.
          if ( !elementName.equals("space") && !elementName.equals("comma") && !elementName.equals("title") && !elementName.equals("address3") ) {
          String elementLabel = "";
          // When the element is in the mandatory list, its label key gains the suffix Mandatory;
          // for example, city becomes cityMandatory.
          for ( int k=0; k<mandatoryFieldsArr.length; k++ ) {
		if ( mandatoryFieldsArr[k].equals(elementName) )
			elementLabel = "Mandatory";
	   }

          
	  // Ordinary fields share table rows two at a time: an even counter opens a row and an odd
	  // counter closes it. For firstName then lastName, counter 0 opens the row and counter 1
	  // closes it. address1, address2, email and phoneNumber write their own full rows instead,
	  // but they still advance the counter, which shifts the pairing of any fields after them on
	  // that line.
	  out.write("\r\n              if ( (counter%2 == 0) && (\"");
  out.print(elements[j]);
  out.write("\" != \"address1\") && (\"");
  out.print(elements[j]);
  out.write("\" != \"address2\") && (\"");
  out.print(elements[j]);
  out.write("\" != \"email\") && (\"");
  out.print(elements[j]);
  out.write("\" != \"phoneNumber\") )\r\n                 document.writeln(\"<TR>\");\r\n               \r\n              if ( \"");
  out.print(elements[j]);
  // address1 takes its label from the streetAddress key and opens a two-column cell that address2
  // is written into and closes.
  out.write("\" == \"address1\" ) {\r\n                 document.writeln('<TR><TD  valign=\"top\" align=\"left\" colspan=2>');\r\n                 document.writeln('<label for=\"addr1\">");
  out.print(UIUtil.toJavaScript((String)nls.get("streetAddress"+elementLabel)));
  out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr1\" type=\"text\" name=\"");
  out.print(elements[j]);
  out.write("\" value=\"' + ");
  // The value is written as a JavaScript expression against sAHTML rather than as a server string,
  // so the field is filled on the client from the Address model whose double quotes were already
  // turned into &quot; in the page header.
  out.print(addressVar+"."+elements[j]);
  out.write(" + '\" size=50 maxlength=50 onChange=\"validateInputLengthOnChange(document.shippingAddress.");
  out.print(elements[j]);
  out.write(", 50);\"><BR>');\r\n              } else if ( \"");
  out.print(elements[j]);
  // address2 has no label and no opening tags of its own, so it relies on address1 having opened
  // the cell earlier on the same line.
  out.write("\" == \"address2\" ) {\r\n                 document.writeln('<input id=\"addr1\" type=\"text\" name=\"");
  out.print(elements[j]);
  out.write("\" value=\"' + ");
  out.print(addressVar+"."+elements[j]);
  out.write(" + '\" size=50 maxlength=50 onChange=\"validateInputLengthOnChange(document.shippingAddress.");
  out.print(elements[j]);
  out.write(", 50);\">');\r\n                 document.writeln('</TD></TR>');\r\n              } else if ( \"");
  out.print(elements[j]);
  // phoneNumber gets a full row of its own, limited to 32 characters.
  out.write("\" == \"phoneNumber\" ) {\r\n                 document.writeln('<TR><TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr2\">");
  out.print(UIUtil.toJavaScript((String)nls.get(elements[j]+elementLabel)));
  out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr2\" type=\"text\" name=\"");
  out.print(elements[j]);
  out.write("\" value=\"' + ");
  out.print(addressVar+"."+elements[j]);
  out.write(" + '\" size=32 maxlength=32 onChange=\"validateInputLengthOnChange(document.shippingAddress.");
  out.print(elements[j]);
  out.write(", 32);\">');              \r\n                 document.writeln('</TD></TR>');\r\n              } else if ( \"");
  out.print(elements[j]);
  // postalCode is a single cell with a 35-character display width and a 40-character limit.
  out.write("\" == \"postalCode\" ) {\r\n                 document.writeln('<TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr3\">");
  out.print(UIUtil.toJavaScript((String)nls.get(elements[j]+elementLabel)));
  out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr3\" type=\"text\" name=\"");
  out.print(elements[j]);
  out.write("\" value=\"' + ");
  out.print(addressVar+"."+elements[j]);
  out.write(" + '\" size=35 maxlength=40 onChange=\"validateInputLengthOnChange(document.shippingAddress.");
  out.print(elements[j]);
  out.write(", 40);\">');              \r\n                 document.writeln('</TD>');\r\n              } else if ( \"");
  out.print(elements[j]);
  // The country select is not prefilled from the Address object; its empty first option is
  // selected, so it starts blank every time the page loads.
  out.write("\" == \"country\" ) {\r\n                 document.writeln('<TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr4\">");
  out.print(UIUtil.toJavaScript((String)nls.get(elements[j]+elementLabel)));
  out.write("</label><BR>');\r\n                 document.writeln('<select id=\"addr4\" name=\"");
  out.print(elements[j]);
  out.write("\">');\r\n                 document.writeln('<option value=\"\" selected></option>');\r\n                 ");
  // One option per country-list row, with column 1 as both the value and the visible text.
  for (int k = 0; k < country.length; k++) { 
	  out.write(" \r\n                    document.writeln(\"<option value='");
  out.print( country[k][1] );
  out.write("'>");
  out.print( country[k][1] );
  out.write("</option>\");\r\n                 ");
  }
	  // Every other element becomes a single cell limited to 128 characters, labelled by its own
	  // name plus any Mandatory suffix.
	  out.write("\r\n                 document.writeln('</select>');\r\n                 document.writeln('</TD>');   \r\n              } else {\r\n                 document.writeln('<TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr5\">");
  out.print(UIUtil.toJavaScript((String)nls.get(elements[j]+elementLabel)));
  out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr5\" type=\"text\" name=\"");
  out.print(elements[j]);
  out.write("\" value=\"' + ");
  out.print(addressVar+"."+elements[j]);
  out.write(" + '\" size=35 maxlength=128 onChange=\"validateInputLengthOnChange(document.shippingAddress.");
  out.print(elements[j]);
  // An odd counter closes the row the previous ordinary field opened, with the same four fields
  // excluded as when opening.
  out.write(", 128);\">');              \r\n                 document.writeln('</TD>');\r\n              }\r\n              \r\n              if ( (counter%2 != 0) && (\"");
  out.print(elements[j]);
  out.write("\" != \"address1\") && (\"");
  out.print(elements[j]);
  out.write("\" != \"address2\") && (\"");
  out.print(elements[j]);
  out.write("\" != \"email\") && (\"");
  out.print(elements[j]);
  out.write("\" != \"phoneNumber\") )\r\n                 document.writeln('</TR>');\r\n                 \r\n              counter++;\r\n           ");

          }
        }
      }
     
	  // Email is written after all format lines as its own full-width row, limited to 256
	  // characters.
	  out.write("\r\n     \r\n     //add email address\r\n     document.writeln('<TR><TD  valign=\"top\" align=\"left\" colspan=2>');\r\n\r\n     document.writeln('<label for=\"email\">");
  out.print(UIUtil.toJavaScript((String)nls.get("email")));
  out.write("</label><BR>');\r\n     document.writeln('<input id=\"email\" type=\"text\" name=\"email\" value=\"' + ");
  out.print( addressVar+".email" );
  // Hands the server-built mandatory list to the client Address, where validatePanelData splits it
  // on commas.
  out.write(" + '\" size=50 maxlength=256 onChange=\"validateInputLengthOnChange(document.shippingAddress.email, 256);\">');              \r\n     document.writeln('</TD></TR>');\r\n\r\n     updateEntry(address, \"mandatoryFields\", \"");
  out.print( mandatoryFieldsStr );
  out.write("\");\r\n     document.writeln('</table>');\r\n     //[[>-->\r\n     </script>\r\n</form>  \r\n\r\n");
  }
          catch (Exception e) { 
          	// The exception goes to the server log and into the page text, and rendering continues
          	// with the closing tags.
          	System.out.println("Exception ");
		e.printStackTrace();
         	out.println(e);
         }
        
  out.write("\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // Discards whatever is still buffered so the error handling does not follow a half-written
    // page; this is skipped when the output is unbuffered.
    if(out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // Passes the failure to the page context, which applies the container's error handling for the
    // page.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // On every path, success or failure, this releases any tag handlers left on the stack and then
    // returns the page context to the factory.
    while( !_jspx_TagStack.empty() ) {
      ((Tag)_jspx_TagStack.pop()).release();
    }
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
