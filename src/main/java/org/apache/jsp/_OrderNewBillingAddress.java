/*
 * Serves the order-management panel where a new billing address is entered for a customer's order.
 * The request's CommandContext gives the locale that picks the label table, the per-field required
 * flags and the address layout. _jspService writes an HTML page whose script builds the form table
 * one field at a time, following the layout lines. ifAddressFieldRequired turns the required flags
 * into a comma-separated list of mandatory fields. That list picks the label text on the server
 * and is also handed to the page script, which checks it before posting the client-side address
 * model as XML.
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
 * The servlet instance runs _jspService once per request. The only state it keeps across requests
 * is the static _jspx_inited flag.
 */
public class _OrderNewBillingAddress extends HttpJspBase {
    static final String fHeader = "";

    /**
     * Returns true only when the field's table is present and its "Required" entry is a Boolean
     * set to true. A null table or a missing entry returns false. Any other entry type also
     * returns false: for example, the string "true" throws ClassCastException, and the catch turns
     * that into false. The callers rely on this so that a missing or malformed bundle simply
     * leaves the field optional.
     */
    public boolean ifAddressFieldRequired(Hashtable attrTable) {
        try {
            if (null == attrTable) {
                return false;
            }
            if (null == attrTable.get("Required")) { 
                return false;
            }
            if (((Boolean) attrTable.get("Required")).booleanValue()) {
                return true;
            }
        } catch (Exception e) {
        }
        
        return false;
    }

    /**
     * The flag is static, so it is shared by every instance of the class. It is read and set
     * through the double check in _jspService, so _jspx_init runs once for that flag.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request,
                            HttpServletResponse   response)
        throws IOException, ServletException {

        // These are declared before the try so the catch and finally blocks can still see them.
        // The catch checks them for null before use.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        Stack _jspx_iStack = new Stack();

        try {
            // The flag is tested once without the lock and again inside synchronized(this).
            // Callers that see it already set skip the lock, and two racing callers cannot both
            // run _jspx_init through the same instance.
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
            // Asks for a page context with an empty error-page value, no HTTP session, an
            // 8192-character buffer and auto-flush on. All later output goes through the buffered
            // writer taken from it.
            pageContext = _jspxFactory.getPageContext(this,
                                          request,
                                          response,
                                          "",
                                          false,
                                          8192,
                                          true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out         = pageContext.getOut();


            // Everything from here on is buffered in out. If a Throwable escapes, the outer catch
            // can still discard what has not been flushed.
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
            out.write("\r\n");

// Declares the page as UTF-8 so that localized labels and address text can hold characters outside
// ISO-8859-1.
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

            out.write("\r\n");



            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n\r\n");


// Everything the panel needs is inside this try. If any step fails here, including a missing
// CommandContext attribute, the rest of the panel is skipped and the exception text is printed
// into the page. The closing body markup is still written after the catch.
try {
	// Supplies the locale for every lookup below: the label table, the Address_ property file, the
	// stylesheet and the address layout.
	Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
	// Every label and alert text on the page comes from this table, so each key read below must
	// exist for the locale.
	Hashtable orderMgmtNLS = (Hashtable) ResourceDirectory.lookup("order.orderMgmtNLS",jLocale);

	/*
	 * Execute required commands to obtain data.
	 */
	OptoolsRegisterDataBean addressBean = new OptoolsRegisterDataBean();
	JSPHelper 		jspHelper 	= new JSPHelper(request);
	String 			profileType 	= jspHelper.getParameter ("profileType");



	UserRegistrationDataBean urBean = new UserRegistrationDataBean();

	// Activation fills urBean from the request. The strings its *URL getters return are then used
	// as keys into attrTable.
	DataBeanManager.activate (urBean, request);

	ResourceBundleDataBean fileUrlRB1 = new ResourceBundleDataBean();
	// The property file name carries the locale, so a request in locale en_US reads
	// "Address_en_US".
	fileUrlRB1.setPropertyFileName("Address_"+jLocale);
	DataBeanManager.activate (fileUrlRB1, request);
	// Maps each field key to a nested Hashtable whose "Required" entry ifAddressFieldRequired
	// reads.
	Hashtable attrTable = (Hashtable)fileUrlRB1.getPropertyHashtable();



	//Error Hashtable 
	ErrorDataBean edb = new ErrorDataBean();
	DataBeanManager.activate(edb, request);



	CountryListDataBean cdb = new CountryListDataBean();
	DataBeanManager.activate(cdb, request);
	// Each row is read only through column 1 below. That value is both the option's value and its
	// visible text, so the submitted country is exactly the displayed string.
	String[][] countryList = cdb.getCountryList();


	String nickURL = urBean.getNickNameURL();
	String firstURL = urBean.getFirstNameURL();
	String lastURL = urBean.getLastNameURL();
	String add1URL = urBean.getAddress1URL();
	String add2URL = urBean.getAddress2URL();
	String cityURL = urBean.getCityURL();
	String stateURL = urBean.getStateURL();
	String countryURL = urBean.getCountryURL();
	String zipURL = urBean.getZipCodeURL();
	String phoneURL = urBean.getPhone1URL();
	String emailURL = urBean.getEmail1URL();


	Hashtable firstNameHash = null;
	Hashtable lastNameHash = null;
	Hashtable address1Hash = null;
	Hashtable address2Hash = null;
	Hashtable cityHash = null;
	Hashtable regionHash = null;
	Hashtable countryHash = null;
	Hashtable postalCodeHash = null;
	Hashtable phoneNumberHash = null;
	Hashtable emailHash = null;


	// When the property file gives no table, every field hash stays null. ifAddressFieldRequired
	// then returns false for each one, and only nickName ends up mandatory.
	if (attrTable != null) {
  		firstNameHash = (Hashtable)attrTable.get(firstURL);
  		lastNameHash = (Hashtable)attrTable.get(lastURL);
  		address1Hash = (Hashtable)attrTable.get(add1URL);
  		address2Hash = (Hashtable)attrTable.get(add2URL);
  		cityHash = (Hashtable)attrTable.get(cityURL);
  		regionHash = (Hashtable)attrTable.get(stateURL);
  		countryHash = (Hashtable)attrTable.get(countryURL);
  		postalCodeHash = (Hashtable)attrTable.get(zipURL);
  		phoneNumberHash = (Hashtable)attrTable.get(phoneURL);
  		emailHash = (Hashtable)attrTable.get(emailURL);
	}




            out.write("\r\n\r\n<html>\r\n<head>\r\n\t<link rel=\"stylesheet\" href=\"");
            out.print( UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\" />\r\n\t\r\n   <title>");
            // The title is escaped with toHTML because it sits in HTML text. Strings placed inside
            // script string literals use toJavaScript instead.
            out.print(UIUtil.toHTML((String)orderMgmtNLS.get("newBillingAddressTitle")));
            // The script replaces double quotes with &quot; in the model fields before they are
            // placed inside value="..." attributes written below. savePanelData tags the address
            // as type "SB", and updateBillingAddress saves before validating because validation
            // reads the model, not the form.
            out.write("</title>\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n   \t<script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n   \t<script language=\"javascript\" type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n\r\n     \tvar model = top.getModel(1);\r\n\tvar order = model[\"order\"];\r\n\r\n     \tvar customerId = order[\"customerId\"];\r\n\r\n     \tvar address = new Address();\r\n\tmodel[\"address\"] = address;\r\n     \tvar sAHTML = address;      \r\n \r\n\tsAHTML.nickName = sAHTML.nickName.replace(/\\\"/g, \"&quot;\");\r\n\tsAHTML.firstName = sAHTML.firstName.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.lastName = sAHTML.lastName.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.address1 = sAHTML.address1.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.address2 = sAHTML.address2.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.city = sAHTML.city.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.region = sAHTML.region.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.country = sAHTML.country.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.postalCode = sAHTML.postalCode.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.phoneNumber = sAHTML.phoneNumber.replace(/\\\"/g, \"&quot;\");\r\n      sAHTML.email = sAHTML.email.replace(/\\\"/g, \"&quot;\");\r\n\r\n\r\n      /****************************************************************************\r\n      * Save all required state information.\r\n      * return - always returns TRUE\r\n      ****************************************************************************/\r\n      function savePanelData()\r\n      { \r\n        var billAddrForm       = document.billingAddress;\r\n\r\n        // Save billing address\r\n        updateEntry(address, \"nickName\", billAddrForm.nickName.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"firstName\", billAddrForm.firstName.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"lastName\",  billAddrForm.lastName.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"address1\",  billAddrForm.address1.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"address2\",  billAddrForm.address2.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n\r\n        updateEntry(address, \"city\",   billAddrForm.city.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"region\", billAddrForm.region.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"country\",billAddrForm.country.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"postalCode\", billAddrForm.postalCode.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n\r\n        updateEntry(address, \"phoneNumber\", billAddrForm.phoneNumber.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"email\",       billAddrForm.email.value.replace(/(\\s+~$|^\\s+)/g, \"\"));\r\n        updateEntry(address, \"addrType\", \"SB\");\r\n\t\r\n\tparent.put(\"order\", order);\r\n\tparent.put(\"address\", address);\r\n        return(true);\r\n\r\n      }// END savePanelData\r\n\r\n      function isValidLength(fieldName, maxLen) {\r\n         if (fieldName.value != \"\") {\r\n            if (!isValidUTF8length(fieldName.value, maxLen)) {\r\n               alertDialog(\"");
            // This message sits inside a JavaScript string literal in isValidLength. toJavaScript
            // escaping stops a quote in the translation from ending the literal.
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("inputFieldMax")));
            // The limits passed to isValidLength must stay equal to the maxlength and onChange
            // limits written for each input below. For example, postalCode uses 40 in both places.
            // checkForErrors shows any error code the parent frame still holds, using the same
            // displayAlert messages as local validation.
            out.write("\");\r\n               fieldName.select();\r\n               return false;\r\n            }\r\n         }\r\n         return true;\r\n      }\r\n\r\n      function validateInputLength() {\r\n\t   if (!isValidLength(document.billingAddress.nickName, 254))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.firstName, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.lastName, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.address1, 50))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.address2, 50))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.city, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.country, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.region, 128))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.postalCode, 40))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.phoneNumber, 32))\r\n         \treturn false;\r\n         if (!isValidLength(document.billingAddress.email, 256))\r\n         \treturn false;\r\n         \t\r\n         return true;\r\n      }\r\n\r\n      function validateInputLengthOnChange(fieldName, maxLen) {\r\n         isValidLength(fieldName, maxLen);\r\n      }\r\n\r\n      function validatePanelData() {    \r\n\r\n          mandatoryFields = address.mandatoryFields.split(\",\");\r\n          for (var i=0; i<mandatoryFields.length; i++) {\r\n             if ( address[mandatoryFields[i]] == \"\"  ) {\r\n                displayAlert(mandatoryFields[i]);\r\n                return false;\r\n             }           \r\n          }\r\n       \r\n          if ( (address.email != \"\") && (find(address.email, \"@\") == \"false\") ) {\r\n             displayAlert(\"invalidEmail\");\r\n             return false;\r\n          }\r\n            \r\n          if (!validateInputLength())\r\n\t\treturn false;\r\n\r\n         return true;\r\n      }\r\n\r\n      function initializeState() {\r\n         checkForErrors();\r\n       \t parent.setContentFrameLoaded(true);\r\n      }\r\n      \r\n      function checkForErrors() {\r\n         if ( defined(parent.getErrorParams()) ) {\r\n            errorCode = parent.getErrorParams();\r\n            displayAlert(errorCode);\r\n         }\r\n      }\r\n      \r\n      function displayAlert(errorField) {\r\n\t   if (errorField == \"nickName\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingNickNameMsg")));
            out.write("\");\r\n            document.billingAddress.nickName.focus();\r\n         } else if (errorField == \"firstName\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingFirstNameMsg")));
            out.write("\");\r\n            document.billingAddress.firstName.focus();\r\n         } else if (errorField == \"lastName\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingLastNameMsg")));
            out.write("\");\r\n            document.billingAddress.lastName.focus();\r\n         } else if (errorField == \"address1\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingAddressMsg")));
            out.write("\");\r\n            document.billingAddress.address1.focus();\r\n         } else if (errorField == \"city\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingCityMsg")));
            out.write("\");\r\n            document.billingAddress.city.focus();\r\n         } else if (errorField == \"country\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingCountryMsg")));
            out.write("\");\r\n            document.billingAddress.country.focus();\r\n         } else if (errorField == \"region\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingRegionMsg")));
            out.write("\");\r\n            document.billingAddress.region.focus();\r\n         } else if (errorField == \"postalCode\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingPostalCodeMsg")));
            out.write("\");\r\n            document.billingAddress.postalCode.focus();\r\n         } else if (errorField == \"phoneNumber\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingPhoneNumberMsg")));
            out.write("\");\r\n            document.billingAddress.phoneNumber.focus();\r\n         } else if (errorField == \"email\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("enterBillingEmailMsg")));
            out.write("\");\r\n            document.billingAddress.email.focus();\r\n         } else if (errorField == \"invalidEmail\") {\r\n            alertDialog(\"");
            out.print(UIUtil.toJavaScript((String)orderMgmtNLS.get("invalidBillingEmailMsg")));
            // updateBillingAddress stops if validation fails. Otherwise it marks the content frame
            // not loaded and serializes the whole model into the hidden XML field. It fills the
            // hidden URL and customerId fields, then posts the form to the CSRCustomerAddressAdd
            // servlet path.
            out.write("\");\r\n            document.billingAddress.email.focus();\r\n         }\r\n      }  \r\n\r\n\tfunction updateBillingAddress() {\r\n\t\tsavePanelData();\r\n\t\tif (!validatePanelData())\r\n\t\t\treturn;\r\n\t\t\t\r\n\t      \tparent.setContentFrameLoaded(false);\r\n\t\tdocument.billingAddress.XML.value = parent.convertToXML(model, \"XML\");\r\n\t\tdocument.billingAddress.URL.value = \"/webapp/wcs/tools/servlet/OrderNewBillingAddressRedirect\";\r\n\t\tdocument.billingAddress.customerId.value = customerId;\r\n\t\t\r\n\t\tdocument.billingAddress.action = \"/webapp/wcs/tools/servlet/CSRCustomerAddressAdd\";\r\n\r\n\t\tdocument.billingAddress.submit();\t\t\r\n\t}\r\n\r\n\tfunction debugAlert(msg) {\r\n//\t\t// alert(\"DEBUG: \" + msg);\r\n\t}\r\n\t//[[>-->\r\n   </script>\r\n   \r\n</head>\r\n<body onload=\"initializeState();\" class=\"content\">\r\n<form name=\"billingAddress\" method=\"post\" action=\"\">\r\n\t<input type=\"hidden\" name=\"URL\" value=\"\" /> \r\n\t<input type=\"hidden\" name=\"XML\" value=\"\" />\r\n\t<input type=\"hidden\" name=\"customerId\" value=\"\" />\r\n     <h1>");
            out.print(UIUtil.toHTML((String)orderMgmtNLS.get("newBillingAddressTitle")));
            out.write("</h1>\r\n     <script type=\"text/javascript\">\r\n     <!-- <![CDATA[\r\n     document.writeln('<table>');\r\n     ");

     // Names the client-side variable that holds the escaped model values. Each input's value
     // attribute is built as the expression sAHTML.<field>, so this must match the variable
     // declared in the page script.
     String addressCollection = "sAHTML";
     String mandatory = "";

     //get the addressFormat Resource Bundle
     Hashtable formatTable = (Hashtable)ResourceDirectory.lookup("order.addressFormats");
     Hashtable localeFormatTable = null;
     //get the correct address format based on locale
     localeFormatTable = (Hashtable)XMLUtil.get(formatTable, "addressFormats." + jLocale.toString());
     if (localeFormatTable == null) {
	  //if not found, get the default address format 
          localeFormatTable = (Hashtable)XMLUtil.get(formatTable, "addressFormats.default");
     }

     // nickName heads the list on every request, whatever the property file says. Each required
     // field is appended after a comma. With only firstName and city required, the result is
     // "nickName,firstName,city".
     String fieldsMandatory = "nickName";

     if (ifAddressFieldRequired(firstNameHash)) {
        fieldsMandatory = fieldsMandatory + "," + "firstName";
     }

     if (ifAddressFieldRequired(lastNameHash)) {
        fieldsMandatory = fieldsMandatory + "," + "lastName";
     }

     if (ifAddressFieldRequired(address1Hash)) {
        fieldsMandatory = fieldsMandatory + "," + "address1";
     }

     if (ifAddressFieldRequired(address2Hash)) {
        fieldsMandatory = fieldsMandatory + "," + "address2";
     }

     if (ifAddressFieldRequired(cityHash)) {
        fieldsMandatory = fieldsMandatory + "," + "city";
     }

     if (ifAddressFieldRequired(regionHash)) {
        fieldsMandatory = fieldsMandatory + "," + "region";
     }

     if (ifAddressFieldRequired(countryHash)) {
        fieldsMandatory = fieldsMandatory + "," + "country";
     }

     if (ifAddressFieldRequired(postalCodeHash)) {
        fieldsMandatory = fieldsMandatory + "," + "postalCode";
     }

     if (ifAddressFieldRequired(phoneNumberHash)) {
        fieldsMandatory = fieldsMandatory + "," + "phoneNumber";
     }

     if (ifAddressFieldRequired(emailHash)) {
        fieldsMandatory = fieldsMandatory + "," + "email";
     }

     //get the address fields that should be presented as mandatory
     String[] mandatoryToken = Util.tokenize(fieldsMandatory, ",");
      
     //iterate through the formats line by line
     for (int i=0; i<localeFormatTable.size(); i++) {
      	//elements on the current line
      	String[] lineTokens = Util.tokenize((String)XMLUtil.get (localeFormatTable, "line" + i + ".elements"), ",");

	// Written once per layout line, so the script's row-parity counter starts again at 0 on each
	// line. It must be emitted before the per-field tests that read counter.
	out.write("\r\n        var counter = 0;\r\n        ");

        // Walks the field tokens of one layout line in order. The order of tokens sets the order
        // in which cells are written into the table.
        for (int j=0; j<lineTokens.length; j++) {
           mandatory = "";

           // These layout tokens have no input on this panel, so they add no cell and do not
           // advance counter.
           if (lineTokens[j].equals("space") || lineTokens[j].equals("comma") || lineTokens[j].equals("title") || lineTokens[j].equals("address3")) {
              continue;
           }

           // A plain membership test against the mandatory list. If the token is city and city is
           // in the list, mandatory becomes "Mandatory". The label key then reads "cityMandatory"
           // instead of "city".
           for (int k=0; k<mandatoryToken.length; k++) {
              if (mandatoryToken[k].equals(lineTokens[j])) {
                 mandatory = "Mandatory";
              } 
           }

	// Opens a row before an even-numbered cell, except for address1, address2, email and
	// phoneNumber, which write their own row tags. On a line of city then region, city opens the
	// row at counter 0, and region closes it at counter 1.
	out.write("\r\n              if ( (counter%2 == 0) && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"address1\") && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"address2\") && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"email\") && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"phoneNumber\") )\r\n                 document.writeln(\"<TR>\");\r\n               \r\n              if ( \"");
	out.print(lineTokens[j]);
	out.write("\" == \"address1\" ) {\r\n                 document.writeln('<TR><TD  valign=\"top\" align=\"left\" colspan=2>');\r\n                 document.writeln('<label for=\"addr1\">");
	// address1 uses the streetAddress label key instead of its own token: "streetAddress" or
	// "streetAddressMandatory". It opens a two-column row that the address2 branch closes.
	out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("streetAddress" + mandatory)));
	out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr1\" type=\"text\" name=\"");
	out.print(lineTokens[j]);
	out.write("\" value=\"' + ");
	// The value is a JavaScript expression ("sAHTML.<field>"), not text, so the browser fills the
	// input from the client-side address model. Those values had double quotes replaced with
	// &quot; so they cannot end the value attribute.
	out.print(addressCollection+"."+lineTokens[j]);
	// maxlength 50 and the onChange limit of 50 match the address1 limit checked by
	// validateInputLength.
	out.write(" + '\" size=50 maxlength=50 onChange=\"validateInputLengthOnChange(document.billingAddress.");
	out.print(lineTokens[j]);
	out.write(", 50);\"><BR>');\r\n              } else if ( \"");
	out.print(lineTokens[j]);
	out.write("\" == \"address2\" ) {\r\n                 document.writeln('<input id=\"addr1\" type=\"text\" name=\"");
	out.print(lineTokens[j]);
	out.write("\" value=\"' + ");
	out.print(addressCollection+"."+lineTokens[j]);
	out.write(" + '\" size=50 maxlength=50 onChange=\"validateInputLengthOnChange(document.billingAddress.");
	out.print(lineTokens[j]);
	// Closes the two-column row opened by address1. If a layout lists address2 without address1
	// before it, this closing tag has no matching opening tag.
	out.write(", 50);\">');\r\n                 document.writeln('</TD></TR>');\r\n              } else if ( \"");
	out.print(lineTokens[j]);
	out.write("\" == \"phoneNumber\" ) {\r\n                 document.writeln('<TR><TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr2\">");
	out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get(lineTokens[j] + mandatory)));
	out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr2\" type=\"text\" name=\"");
	out.print(lineTokens[j]);
	out.write("\" value=\"' + ");
	out.print(addressCollection+"."+lineTokens[j]);
	// phoneNumber gets its own full row, with maxlength and a check limit of 32 each.
	out.write(" + '\" size=32 maxlength=32 onChange=\"validateInputLengthOnChange(document.billingAddress.");
	out.print(lineTokens[j]);
	out.write(", 32);\">');              \r\n                 document.writeln('</TD></TR>');\r\n              } else if ( \"");
	out.print(lineTokens[j]);
	out.write("\" == \"postalCode\" ) {\r\n                 document.writeln('<TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr3\">");
	out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get(lineTokens[j] + mandatory)));
	out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr3\" type=\"text\" name=\"");
	out.print(lineTokens[j]);
	out.write("\" value=\"' + ");
	out.print(addressCollection+"."+lineTokens[j]);
	// The box is 35 characters wide but accepts up to 40, which matches the postalCode limit of
	// 40.
	out.write(" + '\" size=35 maxlength=40 onChange=\"validateInputLengthOnChange(document.billingAddress.");
	out.print(lineTokens[j]);
	out.write(", 40);\">');              \r\n                 document.writeln('</TD>');\r\n              } else if ( \"");
	out.print(lineTokens[j]);
	out.write("\" == \"country\" ) {\r\n                 document.writeln('<TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr4\">");
	out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get(lineTokens[j] + mandatory)));
	out.write("</label><BR>');\r\n                 document.writeln('<select id=\"addr4\" name=\"");
	out.print(lineTokens[j]);
	// The empty option is written first and selected, so no country is chosen by default. If
	// country is mandatory, the empty value makes validatePanelData alert and focus the select.
	out.write("\">');\r\n                 document.writeln('<option value=\"\" selected></option>');\r\n                 ");
 
		// Writes one option per country row, in the order the country bean returns them.
		for (int l=0; l<countryList.length; l++) {
	out.write(" \r\n                    document.writeln(\"<option value='");
	out.print(countryList[l][1]);
	out.write("'>");
	out.print(countryList[l][1]);
	out.write("</option>\");\r\n                 ");

	} 

	// Any other token, for example city or region, gets a generic text cell. Its label key is the
	// token plus the optional Mandatory suffix, and its length limit is 128.
	out.write("\r\n                 document.writeln('</select>');\r\n                 document.writeln('</TD>');                 \r\n              } else {\r\n                 document.writeln('<TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"addr5\">");
	out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get(lineTokens[j] + mandatory)));
	out.write("</label><BR>');\r\n                 document.writeln('<input id=\"addr5\" type=\"text\" name=\"");
	out.print(lineTokens[j]);
	out.write("\" value=\"' + ");
	out.print(addressCollection+"."+lineTokens[j]);
	out.write(" + '\" size=35 maxlength=128 onChange=\"validateInputLengthOnChange(document.billingAddress.");
	out.print(lineTokens[j]);
	// Closes the row after an odd-numbered cell, using the same exclusions as the opening test.
	// Fields that manage their own rows still advance counter, which can shift the parity of the
	// cells after them.
	out.write(", 128);\">');              \r\n                 document.writeln('</TD>');\r\n              }\r\n              \r\n              if ( (counter%2 != 0) && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"address1\") && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"address2\") && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"email\") && (\"");
	out.print(lineTokens[j]);
	out.write("\" != \"phoneNumber\") )\r\n                 document.writeln('</TR>');\r\n                 \r\n              counter++;\r\n           ");

        }//end of for
     }//end of for

	// Email is written after all layout lines, as its own full-width row. Its maxlength of 256
	// matches the email limit in validateInputLength.
	out.write("\r\n     \r\n     //add email address\r\n     document.writeln('<TR><TD  valign=\"top\" align=\"left\" colspan=2>');\r\n     document.writeln('<label for=\"email1\">");
	out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("email")));
	out.write("</label><BR>');\r\n     document.writeln('<input id=\"email1\" type=\"text\" name=\"email\" value=\"' + ");
	out.print(addressCollection+".email");
	out.write(" + '\" size=50 maxlength=256 onChange=\"validateInputLengthOnChange(document.billingAddress.email, 256);\">');              \r\n     document.writeln('</TD></TR>');\r\n     updateEntry(address, \"mandatoryFields\", \"");
	// Hands the same comma-separated list to the client model. validatePanelData splits it on
	// commas and alerts on the first listed field that is empty.
	out.print(fieldsMandatory);
	out.write("\");\r\n     document.writeln('</table>');     \r\n     //[[>-->\r\n     </script>\r\n</form>  \r\n\r\n");


} catch (Exception e) {
	// Prints the exception to standard output and also writes its text into the page. Output stops
	// at that point, but the body and html closing tags below are still written.
	System.out.println("Exception ");
	e.printStackTrace();
	out.println(e);
}


            out.write("\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Drops whatever is still buffered, so the error handling in handlePageException
            // starts without the partial page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers left on the stack, then returns the page context to the
            // factory. This runs whether the page finished or failed.
            while (!_jspx_iStack.empty())
                ((Tag)_jspx_iStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
