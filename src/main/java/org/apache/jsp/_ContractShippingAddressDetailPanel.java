/*
 * Renders an HTML panel that shows one stored address, in a layout that depends on the locale.
 * _jspService reads the CommandContext, the store entity and the contract resource bundle. It
 * reads optional contractId, accountId and accountEdit values, then takes AddressId from the
 * RequestProperties request attribute and populates an AddressDataBean with it. The address fields
 * are escaped through encodeHtml before they are written. Any Throwable clears the buffered output
 * and is passed to the page context, and the finally block always releases the tag stack and the
 * page context.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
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
 * A servlet page whose whole response is built in _jspService; the class holds no per-request
 * state.
 */
public class _ContractShippingAddressDetailPanel extends HttpJspBase {

  static final String fHeader = "";

    /**
     * Static flag for one-time initialization, checked twice around a synchronized block in
     * _jspService so _jspx_init runs once even under concurrent first requests.
     */
    private static boolean _jspx_inited = false;

  /**
   * Empty, so the init guard in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes text for HTML output; null prints as "null" like JspWriter.print
  private static String encodeHtml(String value) {
    // String.valueOf turns null into "null", so the loop never sees a null; for example "a<b"
    // becomes "a&lt;b".
    String text = String.valueOf(value);
    // Sized to the input length; the StringBuffer grows when an entity replaces a single
    // character.
    StringBuffer buffer = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': buffer.append("&lt;"); break;
        case '>': buffer.append("&gt;"); break;
        case '&': buffer.append("&amp;"); break;
        case '"': buffer.append("&quot;"); break;
        // Single quotes are escaped too, so the result also fits inside single-quoted attribute
        // values.
        case '\'': buffer.append("&#39;"); break;
        default: buffer.append(c);
      }
    }
    return buffer.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Holds tag handlers that the finally block pops and releases.
    Stack _jspxTagObjects = new Stack();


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
      // First content type is ISO-8859-1; it is replaced by UTF-8 further down, before the small
      // amount of text written so far leaves the 8192-character buffer.
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                  "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Examplesoft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Examplesoft Inc. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Switches the response to UTF-8 so localized resource text and address data are encoded
 // correctly.
 response.setContentType( "text/html;charset=UTF-8" ); 
      out.write("\r\n");
 // This header and the two below keep browsers and proxies from reusing a stale copy of the panel;
 // an Expires of 0 marks the page as already expired.
 response.setHeader("Pragma","No-cache");         
      out.write("\r\n");
 response.setDateHeader("Expires",0);             
      out.write("\r\n");
 response.setHeader("Cache-Control","no-cache");  
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Examplesoft\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Examplesoft Inc. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

		// Section 0:  Getting Command Context, Locale, etc.
		CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
		// Without a command context nothing else can be resolved, so the page prints a notice and
		// returns; the finally block still releases the page context.
		if (cmdContext == null) {
		       out.println("CommandContext is null");
		       return;
		}
		
		final String language_id = cmdContext.getLanguageId().toString();
		final Integer storeId = cmdContext.getStoreId();
		final Locale jLocale = cmdContext.getLocale();
		final Long commandContext_userid = cmdContext.getUserId();

		StoreEntityDataBean sedb = new StoreEntityDataBean();
		// The store id is the key of the store entity bean, and DataBeanManager.activate fills the
		// bean for this request.
		sedb.setDataBeanKeyStoreEntityId(storeId.toString());
		DataBeanManager.activate(sedb, request);
	    
	    // The data bean is cast to its access bean type to read the owning member id and the
	    // identifier.
	    final String memberId = ((StoreEntityAccessBean)sedb).getMemberId().toString();
	    final String  orgEntityName = ((StoreEntityAccessBean)sedb).getIdentifier().toString();
	    
		// Section 2: Getting resource bundles for UI
		Hashtable contractResource = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
		// Only prints a notice; rendering goes on with the same bundle reference.
		if (contractResource == null) {
		       out.println("Contracts resources bundle is null");
		}

		String contractId = null;
		String accountId = null;
		boolean hasContractId = false;
		boolean hasAccountId = false;
		boolean accountEdit = false;
		
		
		//try to lookup the contractId
		try{
			// Any exception from the lookup leaves contractId null and hasContractId false; an
			// empty string also leaves the flag false.
			contractId = cmdContext.getRequestProperties().getString("contractId");
			if ((contractId != null) && (contractId.length() > 0)) {
				hasContractId = true;
			}
		} catch (Exception e) {
			contractId = null;
		}
		
		//try to lookup the accountId
		try{
			// Same rule as contractId: the flag is set only for a non-empty accountId.
			accountId = cmdContext.getRequestProperties().getString("accountId");
			if ((accountId != null) && (accountId.length() > 0)) {
				hasAccountId = true;
			}
		} catch (Exception e) {
			accountId = null;
		}
		
		//lookup the edit/view flag
		try {
			// Any exception from getBoolean falls back to view mode.
			accountEdit = (cmdContext.getRequestProperties().getBoolean("accountEdit"));
		} catch (Exception e) {
			accountEdit = false;
		}
		
	
      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");

	String addressId = "";
    // The address id comes from this request attribute, not from the command context's request
    // properties.
    TypedProperty requestProperties  = (TypedProperty)request.getAttribute("RequestProperties");
	if(requestProperties != null) {
		// If RequestProperties is present but has no AddressId entry, addressId stays empty, so
		// the page renders without an address.
		addressId = requestProperties.getString("AddressId", "");
	}	
	
	AddressDataBean theBean = new AddressDataBean();	

	// The bean is populated only for a non-empty id; otherwise it stays unpopulated and the
	// address table is skipped below.
	if(addressId.length() > 0){

		// A failed populate is swallowed, so the panel frame still renders.
		try {
			theBean.setAddressId(addressId);
			theBean.setCommandContext(cmdContext);
			theBean.populate();
		} catch (Exception e) {
			//in case of an invalid address ID, don't throw exception.
		}
	}	

      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print("");
      out.write("\r\n<link rel=\"stylesheet\" href=\"");
      // The stylesheet path is chosen for the user's locale.
      out.print(UIUtil.getCSSFile(jLocale));
      // Both divs start hidden; onLoad calls showLoadingMsg(false), which shows FinishDiv, hides
      // LoadingMsgDiv, turns off the top frame's progress indicator and tells the parent frame
      // that content has loaded.
      out.write("\" type=\"text/css\">\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n\r\n  // This function performs augment usability\r\n  function showLoadingMsg(flag) {\r\n    if (flag == true) {\r\n      if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(false);\r\n      }\r\n      top.showProgressIndicator(true);\r\n      FinishDiv.style.display = \"none\";\r\n      LoadingMsgDiv.style.display = \"block\";\r\n    } else {\r\n      if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(true);\r\n      }\r\n      top.showProgressIndicator(false);\r\n      LoadingMsgDiv.style.display = \"none\";\r\n      FinishDiv.style.display = \"block\";\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n<title>");
      out.print(contractResource.get("contractShippingAddressDetailPrompt"));
      out.write("</title>\r\n</head>\r\n\r\n<body class=\"content\" onLoad=\"showLoadingMsg(false);\">\r\n\r\n<div id=\"LoadingMsgDiv\" style=\"display: none\">\r\n  &nbsp;");
      out.print(contractResource.get("generalLoadingMessage"));
      out.write("\r\n</div>\r\n\r\n<div id=\"FinishDiv\" style=\"display: none\">\r\n\r\n");


		// With no address id, FinishDiv is written with no content.
		if(!addressId.equals("")) {
	

			
      out.write("\r\n<table BORDER=0 id=\"ContractShippingAddressDetailPanel_Table_1\">\r\n<tr>\r\n\r\n<td VALIGN=TOP ALIGN=LEFT id=\"ContractShippingAddressDetailPanel_TableCell_1\">\r\n");
      out.print(contractResource.get("contractShippingAddressDetailPrompt"));
      out.write("\r\n</td>\r\n</tr>\r\n<tr>\r\n<td VALIGN=TOP ALIGN=LEFT id=\"ContractShippingAddressDetailPanel_TableCell_2\">\r\n\r\n");


		// An address line 1 of "-", or none, hides the address text while the table and its
		// heading still print.
		if (theBean.getAddress1() != null && !theBean.getAddress1().equals("-")) {

			String addressLine1 = theBean.getAddress1();
			String addressLine2 = theBean.getAddress2();
			String addressLine3 = theBean.getAddress3();
			String city = theBean.getCity();
			String state = theBean.getState();
			String country = theBean.getCountry();
			String postalCode = theBean.getZipCode();

			if (addressLine2 == null) {
				addressLine2 = "";
			}

			if (addressLine3 == null) {
				addressLine3 = "";
			}

			if (state == null) {
				state = "";
			}
	  
      out.write("\r\n\r\n\t\t");
      // Three layouts follow. ja_JP, ko_KR, zh_CN and zh_TW print from country down to street.
      // fr_FR and de_DE print street, then postal code and city, then state for de_DE only, then
      // country. Every other locale prints street, then city, state and postal code, then country,
      // for example "1 Main St" then "Springfield IL 12345" then "US".
      if (!jLocale.toString().equals("ja_JP") && !jLocale.toString().equals("ko_KR") && !jLocale.toString().equals("zh_CN") && !jLocale.toString().equals("zh_TW")) {
			if (!jLocale.toString().equals("fr_FR") && !jLocale.toString().equals("de_DE")) {
	  
      out.write("\r\n\r\n\t\t\t");
      out.print(encodeHtml(addressLine1));
      out.write("&nbsp;");
      out.print(encodeHtml(addressLine2));
      out.write("&nbsp;");
      out.print(encodeHtml(addressLine3));
      out.write("<br>\r\n\t\t\t");
      out.print(encodeHtml(city));
      out.write("&nbsp;");
      out.print(encodeHtml(state));
      out.write("&nbsp;");
      out.print(encodeHtml(postalCode));
      out.write(" <br>\r\n\t\t\t");
      out.print(encodeHtml(country));
      out.write("&nbsp;<br>\r\n\t\t");
			} else {
	  
      out.write("\r\n\r\n\t\t\t");
      out.print(encodeHtml(addressLine1));
      out.write("&nbsp;");
      out.print(encodeHtml(addressLine2));
      out.write("&nbsp;");
      out.print(encodeHtml(addressLine3));
      out.write("<br>\r\n\t\t\t");
      out.print(encodeHtml(postalCode));
      out.write("&nbsp;");
      out.print(encodeHtml(city));
      out.write("<br>\r\n\t\t\t");
 		// Only the German layout shows the state; fr_FR skips it.
 		if (jLocale.toString().equals("de_DE")) { 
      out.write("\r\n\t\t\t\t");
      out.print(encodeHtml(state));
      out.write("<br>\r\n\t\t\t");
 		} 
      out.write("\r\n\t\t\t");
      out.print(encodeHtml(country));
      out.write("&nbsp;<br>\r\n\t\t");
			}
	  } else {
	  
      // Largest unit first: country and postal code, then state and city, then the street lines.
      out.write("\r\n\r\n\t\t\t");
      out.print(encodeHtml(country));
      out.write("&nbsp;");
      out.print(encodeHtml(postalCode));
      out.write("<br>\r\n\t\t\t");
      out.print(encodeHtml(state));
      out.write("&nbsp;");
      out.print(encodeHtml(city));
      out.write("<br>\r\n\t\t\t");
      out.print(encodeHtml(addressLine1));
      out.write("&nbsp;");
      out.print(encodeHtml(addressLine2));
      out.write("&nbsp;");
      out.print(encodeHtml(addressLine3));
      out.write("<br>\r\n\r\n\t\t");
      }
	  
      out.write("\r\n\r\n");
 
		} 
		
		
      // Closes the table opened for a non-empty address id, whether or not the address text was
      // printed.
      out.write("\r\n\r\n</td>\r\n\r\n</tr>\r\n</table>\r\n");


		} // if(!addressId.equals(""))

      // Closes FinishDiv and the document, on every path that reaches here without an exception.
      out.write("\r\n\r\n</div>\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Drops partial output so the exception handling starts from an empty buffer; a buffer size
      // of 0 means nothing is held back to clear.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      // pageContext is still null when the failure happens before getPageContext returns.
      if (pageContext != null) {
        pageContext.handlePageException(t);
      }
    } finally {
      // Releases any tag handlers left on the stack, even after an exception.
      while (!_jspxTagObjects.empty()) {
        ((Tag) _jspxTagObjects.pop()).release();
      }
      // Returns the page context to the factory; the check covers a failure before the factory was
      // obtained.
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
