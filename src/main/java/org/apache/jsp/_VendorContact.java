/*
 * Renders the vendor contact panel of a frame-based tools page as HTML with embedded JavaScript.
 * The request's CommandContext supplies the locale, which picks the stylesheet, the message tables
 * and the contact layout. The emitted script saves the entered contact fields to the parent and
 * top frames, checks their lengths and the vendor name and description, and refills them when the
 * panel is revisited. The input fields themselves are written in the browser by document.writeln
 * calls, which the server emits one line at a time from a per-locale contact format.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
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

public class _VendorContact extends HttpJspBase {
    /**
     * Static flag read and set in _jspService so that _jspx_init runs once for the class rather
     * than once per request.
     */
    private static boolean _jspx_inited = false;

static final String fHeader = "";

  public final void _jspx_init() throws JspException {
  }
  
  
	
  /**
   * Sets no-cache headers, then writes the page. Failures while building the body are caught
   * inside and printed into the page. Anything else goes to the container's page-exception
   * handling, and the page context is released in every case.
   */
  public void _jspService(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Tags on this stack are popped and released in the finally block.
    Stack _jspx_eatWhiteSpace = new Stack();

    try {
    // The flag is checked once outside the lock and again inside it, so concurrent first requests
    // call _jspx_init only once.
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
    // Arguments are the servlet, request and response, an error page URL of "", no session, an
    // 8192-character buffer and auto-flush on.
    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;

    out.write("<!--      \r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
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
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 type set earlier, which can still change here because everything
      // written so far sits in the 8192-character buffer and the response has not been committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n\r\n\r\n");

// Any Exception from here to the end of the form is caught below, and its text goes into the page.
// The closing BODY and HTML tags are still written afterwards.
try {
  
  // The request must carry a CommandContext attribute. Without it this line throws a
  // NullPointerException, the catch below takes over, and nothing of the HEAD is written.
  Locale jLocale =  ((CommandContext)((HttpServletRequest)pageContext.getRequest()).getAttribute("CommandContext")).getLocale();
	Hashtable orderNls = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);
	Hashtable vendorNls = (Hashtable)ResourceDirectory.lookup("inventory.VendorPurchaseNLS", jLocale);
	ResourceBundleDataBean BUNDLE = new ResourceBundleDataBean();
	// The bundle name is built from the locale's string form, so en_US gives "Address_en_US".
	BUNDLE.setPropertyFileName("Address_" + jLocale);
	DataBeanManager.activate(BUNDLE,request);
	// The status request parameter becomes a JavaScript variable that initializeState compares
	// against "new" and "change".
	String status = ((HttpServletRequest)pageContext.getRequest()).getParameter("status");
	
  out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<LINK rel=\"stylesheet\" href=\"");
  // Stylesheet path chosen for the request locale.
  out.print( UIUtil.getCSSFile(jLocale));
  out.write("\" type=\"text/css\">\r\n\r\n   \t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n   \t<script src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n   \t<script src=\"/wcs/javascript/tools/inventory/VendorUtil.js\"></script>\r\n   \t<script language=\"javascript\">\r\n        \r\n        var status = \"");
  // The value is escaped so it can sit inside the double-quoted script literal. An absent
  // parameter prints as the text null, which matches neither "new" nor "change", so no fields are
  // refilled later.
  out.print(status == null ? null : UIUtil.toJavaScript(status));
  // Script: the contact values of an Address object have their double quotes turned into &quot;.
  // savePanelData copies vendor name, id, description and address from top data into the parent.
  // It also copies each contact field that exists on the form into the parent and into top data,
  // and saves the "back" marker that initializeState looks for. validatePanelData stops at the
  // first failure, checking lengths first, then a blank vendor name, then a blank description.
  out.write("\";\r\n        var back = \"\";\r\n\tback = top.getData(\"back\");\r\n\r\n        var address = new Address();\r\n\tvar contactInformation = address;      \r\n\t          \r\n\t      \r\n\tcontactInformation.title = contactInformation.title.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.firstName = contactInformation.firstName.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.middleName = contactInformation.middleName.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.lastName = contactInformation.lastName.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.position = contactInformation.position.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.phoneNumber = contactInformation.phoneNumber.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.email = contactInformation.email.replace(/\\\"/g, \"&quot;\");\r\n\tcontactInformation.fax = contactInformation.fax.replace(/\\\"/g, \"&quot;\");\r\n      \r\n\r\n\r\n\r\n/****************************************************************************\r\n* Save all required state information.\r\n* return - always returns TRUE\r\n****************************************************************************/\r\n function savePanelData()\r\n {\r\n  \r\n   \r\n   // Save contact info\r\n   var contactForm       = document.contactInformation;     \r\n         \r\n \r\n        \r\n        // Passing arguments to VendorCreate\r\n        parent.put(\"vendorName\", top.getData(\"vName\"));\r\n        parent.put(\"vendorId\", top.getData(\"vendorId\"));\r\n        parent.put(\"description\", top.getData(\"vDescr\"));\r\n        \r\n        parent.put(\"address1\", top.getData(\"address1\"));\r\n        parent.put(\"address2\", top.getData(\"address2\"));\r\n        parent.put(\"address3\", top.getData(\"address3\"));\r\n        parent.put(\"city\", top.getData(\"city\"));\r\n        parent.put(\"state\", top.getData(\"region\"));\r\n        parent.put(\"country\", top.getData(\"country\"));\r\n        parent.put(\"zipCode\", top.getData(\"postalCode\"));\r\n        \r\n        if (document.contactInformation.title != null) {   \r\n\t  parent.put(\"personTitle\", contactForm.title.value);\r\n        }\r\n        \r\n        if (document.contactInformation.firstName != null) { \r\n          parent.put(\"firstName\", contactForm.firstName.value);\r\n        }\r\n        \r\n        if (document.contactInformation.middleName != null) {   \r\n\t  parent.put(\"middleName\", contactForm.middleName.value);\r\n        }\r\n        \r\n        if (document.contactInformation.lastName != null) {\r\n          parent.put(\"lastName\", contactForm.lastName.value);\r\n        }\r\n        \r\n        if (document.contactInformation.position != null) {\r\n          parent.put(\"businessTitle\", contactForm.position.value);\r\n        }\r\n        \r\n        if (document.contactInformation.phoneNumber != null) {\r\n          parent.put(\"phone1\", contactForm.phoneNumber.value);\r\n        }\r\n        \r\n        if (document.contactInformation.email != null) {\r\n          parent.put(\"email1\", contactForm.email.value);\r\n        }\r\n        \r\n        if (document.contactInformation.fax != null) {\r\n          parent.put(\"fax1\", contactForm.fax.value);\r\n        }\r\n        \r\n    //    if (status == \"change\") {\r\n         \r\n         if (document.contactInformation.title != null) {   \r\n\t  top.saveData(contactForm.title.value, \"personTitle\");\r\n\t }  \r\n         \r\n         if (document.contactInformation.firstName != null) {\r\n          top.saveData(contactForm.firstName.value, \"firstName\");\r\n         }\r\n         \r\n         if (document.contactInformation.middleName != null) {   \r\n\t   top.saveData( contactForm.middleName.value, \"middleName\");\r\n\t }\r\n\t\r\n\t if (document.contactInformation.lastName != null) {\r\n\t  top.saveData( contactForm.lastName.value, \"lastName\");\r\n\t }\r\n\t \r\n\t if (document.contactInformation.position != null) {\r\n\t  top.saveData( contactForm.position.value, \"businessTitle\");\r\n\t }\r\n\t \r\n\t if (document.contactInformation.phoneNumber != null) {\r\n\t  top.saveData(contactForm.phoneNumber.value, \"phone1\");\r\n\t }\r\n\t \r\n\t if (document.contactInformation.email != null) {\r\n\t  top.saveData(contactForm.email.value, \"email1\");\r\n\t }\r\n\t \r\n\t if (document.contactInformation.fax != null) {\r\n          top.saveData(contactForm.fax.value, \"fax1\");\r\n         }\r\n         \r\n         //pass the 'back' string\r\n         top.saveData(\"back\", \"back\");\r\n         \r\n     //    }\r\n        \r\n }\r\n \r\n \r\n \r\n      function validatePanelData() {  \r\n      \r\n                    if (!validateInputLength()){\r\n                      return false;\r\n                    }\r\n                    if (blankName()){\r\n                      return false;       \r\n                    } \r\n                    \r\n                    if (blankVendor()){\r\n\t\t      return false;       \r\n                    } \r\n                     return true;\r\n                   \r\n                     \r\n      }\r\n      \r\n       function blankName(){\r\n      \r\n       if (top.getData(\"vName\") == \"\"){\r\n        top.saveData(\"name\", \"name\");\r\n        alertDialog(\"");
  // The blank-name and blank-description checks show this same message. It is escaped with
  // toJavaScript because it lands inside a double-quoted alertDialog argument.
  out.print(UIUtil.toJavaScript((String)vendorNls.get("blankField")));
  out.write("\");\r\n        return true;\r\n            }\r\n        return false;\r\n        }\r\n        \r\n        function blankVendor(){\r\n        \r\n\t       if (top.getData(\"vDescr\") == \"\"){\r\n\t        top.saveData(\"description\", \"description\");\r\n\t        alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)vendorNls.get("blankField")));
  // Length limits: title 50, first, middle and last name and position 128, phone and fax 32, and
  // email 254. These match the maxlength values written for the inputs below. isValidLength passes
  // a field that is absent from the form or empty, and checks the rest with isValidUTF8length, a
  // helper not defined on this page.
  out.write("\");\r\n\t        return true;\r\n\t           }\r\n\t        return false;\r\n        }\r\n \r\n       function validateInputLength() {\r\n \t  \r\n          \t\r\n          \r\n          if (!isValidLength(document.contactInformation.title, 50))\r\n \t        return false;\r\n \t  \r\n          if (!isValidLength(document.contactInformation.firstName, 128))\r\n          \treturn false;\r\n         \r\n          if (!isValidLength(document.contactInformation.middleName, 128))\r\n          \treturn false;\r\n          \t\r\n          if (!isValidLength(document.contactInformation.lastName, 128))\r\n          \treturn false;\r\n          \r\n          if (!isValidLength(document.contactInformation.position, 128))\r\n          \treturn false;\r\n          if (!isValidLength(document.contactInformation.phoneNumber, 32))\r\n          \treturn false;\r\n          if (!isValidLength(document.contactInformation.email, 254))\r\n          \treturn false;\r\n          if (!isValidLength(document.contactInformation.fax, 32))\r\n          \treturn false;\r\n         \r\n         \r\n          return true;\r\n       }\r\n       \r\n       function isValidLength(fieldName, maxLen) {\r\n                \r\n                if (fieldName == null){\r\n                return true;\r\n                }\r\n                if (fieldName.value != \"\") {\r\n                   if (!isValidUTF8length(fieldName.value, maxLen)) {\r\n                      alertDialog(\"");
  // The length-failure message comes from the order-management table rather than the vendor table,
  // and the failing field is then selected for editing.
  out.print(UIUtil.toJavaScript((String)orderNls.get("inputFieldMax")));
  // initializeState runs on body load. Only when status is "new" or "change" and the saved back
  // marker is "back" does it refill each present field from top data, turning a stored text "null"
  // into an empty field. It always calls parent.setContentFrameLoaded(true). The hidden URL, XML
  // and customerId inputs start empty.
  out.write("\");\r\n                      fieldName.select();\r\n                      return false;\r\n                   }\r\n                }\r\n                return true;\r\n       }\r\n       \r\n       \r\n       function validateInputLengthOnChange(fieldName, maxLen) {\r\n          isValidLength(fieldName, maxLen);\r\n       }\r\n \r\n       \r\n function initializeState() {\r\n     \r\n   if (status == \"new\"||status == \"change\") {\r\n   \r\n     if (back == \"back\")  {\r\n        \r\n        if (document.contactInformation.title != null) {\r\n        document.contactInformation.title.value = top.getData(\"personTitle\");\r\n        if (document.contactInformation.title.value ==\"null\") {  \r\n          document.contactInformation.title.value = \"\";\r\n         }\r\n        } \r\n       \r\n        if (document.contactInformation.firstName != null) {\r\n        document.contactInformation.firstName.value = top.getData(\"firstName\");\r\n        if (document.contactInformation.firstName.value ==\"null\") {  \r\n\t  document.contactInformation.firstName.value = \"\";\r\n         } \r\n        }\r\n        \r\n        if (document.contactInformation.middleName != null) {\r\n        document.contactInformation.middleName.value = top.getData(\"middleName\");\r\n\tif (document.contactInformation.middleName.value ==\"null\") {  \r\n          document.contactInformation.middleName.value = \"\";\r\n         }\r\n        }\r\n        \r\n        if (document.contactInformation.lastName != null) {\r\n        document.contactInformation.lastName.value = top.getData(\"lastName\");\r\n        if (document.contactInformation.lastName.value ==\"null\") {  \r\n\t document.contactInformation.lastName.value = \"\";\r\n         }\r\n        }\r\n        \r\n        if (document.contactInformation.position != null) {\r\n        document.contactInformation.position.value = top.getData(\"businessTitle\");\r\n        if (document.contactInformation.position.value ==\"null\") {  \r\n\t  document.contactInformation.position.value = \"\";\r\n         }\r\n        }\r\n        \r\n        if (document.contactInformation.phoneNumber != null) { \r\n        document.contactInformation.phoneNumber.value = top.getData(\"phone1\");\r\n        if (document.contactInformation.phoneNumber.value ==\"null\") {  \r\n\t document.contactInformation.phoneNumber.value = \"\";\r\n         }\r\n        }\r\n         \r\n        if (document.contactInformation.email != null) {\r\n        document.contactInformation.email.value = top.getData(\"email1\");\r\n        if (document.contactInformation.email.value ==\"null\") {  \r\n\t document.contactInformation.email.value = \"\";\r\n         }\r\n        } \r\n        \r\n        if (document.contactInformation.fax != null) {\r\n        document.contactInformation.fax.value = top.getData(\"fax1\");\r\n        if (document.contactInformation.fax.value ==\"null\") {  \r\n\t document.contactInformation.fax.value = \"\";\r\n         }\r\n        }\r\n       }\r\n      }  \r\n      \r\n      \r\n      parent.setContentFrameLoaded(true);\r\n      \r\n   }\r\n\r\n\r\n\r\n \r\n</SCRIPT>\r\n\r\n</HEAD>\r\n<BODY ONLOAD=\"initializeState();\"class=\"content\">\r\n\r\n\r\n\r\n<FORM NAME=\"contactInformation\" method=\"post\" action=\"\">\r\n\t<INPUT TYPE='hidden' NAME=\"URL\" VALUE=\"\"> \r\n\t<INPUT TYPE='hidden' NAME=\"XML\" VALUE=\"\">\r\n\t<INPUT TYPE='hidden' NAME=\"customerId\" VALUE=\"\">\r\n\t\r\n<H1>");
  // toHTML escapes the heading because it is written as element text, not into a script string.
  out.print(UIUtil.toHTML((String)vendorNls.get("vendorContact")));
  // Opens the table and a script block, so everything the loop below emits runs in the browser as
  // document.writeln calls that write the rows while the page is parsed.
  out.write("</H1>\r\n \r\n\r\n</BR> \r\n <table border=0 cellspacing=0 cellpadding=0>\r\n <TH colspan=\"1\"></TH>   \r\n   \r\n\r\n<script>\r\n\r\n");

        String tableName = "contactInformation";
  	// build contact info fields using an XML file
	Hashtable contactFormats = (Hashtable) ResourceDirectory.lookup("inventory.contactFormats");
	
		// Format key from the locale's string form, for example "contactFormats.en_US". If that
		// locale has no entry, the default format is used. If the default is missing too, lineItem
		// stays null and the loop below throws into the catch.
		Hashtable lineItem = (Hashtable)XMLUtil.get(contactFormats, "contactFormats." + jLocale.toString());
	if( lineItem == null ){
		// use default	
		lineItem = (Hashtable)XMLUtil.get(contactFormats, "contactFormats.default");
	}


        String[] elements;
        String s = "";
        // The format entries are read as line0 up to line(size-1). Each line's elements value is a
        // comma-separated list of field names and layout tokens. For example,
        // "firstName,space,lastName" tokenizes to three entries and yields two input fields.
        for (int i = 0; i < lineItem.size(); i++) {
     			elements = Util.tokenize((String) XMLUtil.get(lineItem, "line" + i + ".elements"), ",");

     
        
        
        // A counter declaration is emitted once per format line and incremented once per field
        // written.
        out.write("\r\n             var counter = 0;\r\n     \t");

     	for (int j = 0; j < elements.length; j++) {
      		// "space" and "comma" are layout tokens only, so they produce no field.
      		if ((elements[j].equals("space")) || (elements[j].equals("comma"))) {
      		// do nothing
      		} else {
                 
        // The field type is chosen in the browser. The server writes an if/else chain that
        // compares the quoted element name against each known field, so exactly one branch runs.
        // Any name other than title, firstName, middleName, lastName, position, phoneNumber or
        // email, fax included, falls to the last branch with the fax label and a 32-character
        // limit.
        out.write("\r\n     \t if ( \"");
        out.print( elements[j]);
        // The title gets its own row spanning two columns and closes that row itself, with a
        // narrow size of 6 and maxlength 50.
        out.write("\" == \"title\" ) {\r\n                 \r\n                 \r\n                 document.writeln('<TR><TD  valign=\"top\" align=\"left\" colspan=2>');\r\n                 document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("title")));
        // The element name is used as the input's name, its id and the label's target. This lets
        // the panel functions reach it as document.contactInformation followed by that name, and
        // lets validateInputLengthOnChange check it on every change.
        out.write("</label><BR>');\r\n                 document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=6 maxlength=50 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 50);\"><BR>');\r\n                 document.writeln('</TD></TR>');\r\n                 \r\n              }  else if ( \"");
        out.print( elements[j]);
        // firstName opens a new row and cell without closing them. The middleName, lastName,
        // position, phone and email inputs that follow are written into that same cell, stacked by
        // BR tags.
        out.write("\" == \"firstName\" ) {\r\n                 document.writeln('<TR><TD  valign=\"top\" align=\"left\">');\r\n                 document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("firstName")));
        out.write("</label><BR>');\r\n                 document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=128 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 128);\"><BR>');\r\n                 \r\n              }  else if ( \"");
        out.print( elements[j]);
        out.write("\" == \"middleName\" ) {\r\n\t         document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("middleName")));
        out.write("</label><BR>');\r\n\t         document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=128 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 128);\"><BR>');\r\n                \r\n                 \r\n              }  else if ( \"");
        out.print( elements[j]);
        out.write("\" == \"lastName\" ) {\r\n\t         document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("lastName")));
        out.write("</label><BR>');\r\n\t         document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=128 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 128);\"><BR>');\r\n                \r\n              \r\n              }  else if ( \"");
        out.print( elements[j]);
        out.write("\" == \"position\" ) {\r\n\t         document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("position")));
        out.write("</label><BR>');\r\n\t         document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=128 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 128);\"><BR>');\r\n                \r\n              \r\n              }  else if ( \"");
        out.print( elements[j]);
        out.write("\" == \"phoneNumber\" ) {\r\n\t         document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("phone")));
        out.write("</label><BR>');\r\n\t         document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=32 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 32);\"><BR>');\r\n                \r\n              \r\n              }  else if ( \"");
        out.print( elements[j]);
        out.write("\" == \"email\" ) {\r\n\t         document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("email")));
        out.write("</label><BR>');\r\n\t         document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=254 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        // The final branch writes the fax label and input and is the only branch after title that
        // closes the open cell and row.
        out.write(", 254);\"><BR>');\r\n                \r\n              \r\n              }  else  {\r\n\t         document.writeln('<label for=\"");
        out.print( elements[j]);
        out.write("\"> ");
        out.print( UIUtil.toJavaScript((String)vendorNls.get("fax")));
        out.write("</label><BR>');\r\n\t         document.writeln('<input type=\"text\" name=\"");
        out.print( elements[j]);
        out.write("\" id=\"");
        out.print( elements[j]);
        out.write("\" value=\"\" size=50 maxlength=32 onChange=\"validateInputLengthOnChange(document.contactInformation.");
        out.print( elements[j]);
        out.write(", 32);\"><BR>');\r\n                 document.writeln('</TD></TR>');\r\n              \r\n              }\r\n              \r\n              counter++;\r\n                       \r\n     \t");

 			 }
 		}
 	}

 	
        // Closes the script block that held the writeln calls, then the table and the form.
        out.write("\r\n    \r\n     </script>\r\n     </table>       \r\n        \r\n\r\n\r\n</FORM>\r\n\r\n");

} catch (Exception e) {
  // Logs to standard output with a stack trace, and writes the exception's text into the page body
  // where the form would have been.
  System.out.println("Exception ");
  e.printStackTrace();
  out.println(e);
}

  // Closing tags are written whether or not the body above completed.
  out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
        // Output written before the failure is cleared from the buffer, and the Throwable is
        // passed to handlePageException. A failure before the page context existed leaves it
        // unhandled here.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_eatWhiteSpace.empty()) ((Tag) _jspx_eatWhiteSpace.pop()).release();
      // Returns the page context to the factory on every path once the factory was obtained,
      // including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
