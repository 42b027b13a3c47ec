/*
 * Renders an HTML page that shows one billing address laid out in the address format for the
 * request's locale. _jspService reads the locale from the request's CommandContext and looks up
 * the message tables and the address format, falling back to the default format. It then loads an
 * AddressDataBean by the billingAddressId parameter and copies its fields into a Hashtable, using
 * empty strings for nulls. getFormatAddress turns that table into an HTML fragment, which the page
 * writes out through a JavaScript document.write call.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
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
 * Displays the billing address of an order, formatted according to the
 * address format of the current locale.
 */
public class _OrderBillingAddressInfoB2B extends HttpJspBase {

   /**
    * Starting value of every formatted address; it is empty, so the result begins directly with
    * the first format line.
    */
   static final String fHeader = "";


   /**
    * Builds the address HTML by walking the format's lines from index 2 and splitting each
    * "lineN.elements" value on commas. Known tokens append punctuation or an HTML-escaped address
    * value, unknown tokens add nothing, and each line ends with <BR>. For example, line2.elements
    * "city,comma,space,region" with city "Austin" and region "TX" yields "Austin, TX<BR>". Any
    * exception appends the fallback sentence to whatever text was already built rather than
    * replacing it.
    */
   public String getFormatAddress(Hashtable orderMgmtNLS1,
                                  Hashtable addressFormat,
                                  Hashtable address) {
      
      String fFormattedAddress = fHeader;
      try {
         // the first two lines of the address format are skipped
         for (int i = 2;i < addressFormat.size();i++) {
            String[] tokens = Util.tokenize((String)XMLUtil.get(addressFormat, "line" + i + ".elements"), ",");
            for (int j = 0;j < tokens.length;j++) {
               if (tokens[j].equals("space")) {
                  fFormattedAddress =  fFormattedAddress + " ";
               } else if (tokens[j].equals("comma")) {
                  fFormattedAddress =  fFormattedAddress + ",";
               } else if (tokens[j].equals("address1")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("address1"));
               } else if (tokens[j].equals("address2")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("address2"));
               } else if (tokens[j].equals("address3")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("address3"));
               } else if (tokens[j].equals("city")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("city"));
               } else if (tokens[j].equals("region")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("region"));
               } else if (tokens[j].equals("country")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("country"));
               } else if (tokens[j].equals("postalCode")) {
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)address.get("postalCode"));
               } else if (tokens[j].equals("phoneNumber")) {
                  // The phone number is preceded by the localized "bPhone" label from the message
                  // table, not by a key in the address table.
                  fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)orderMgmtNLS1.get("bPhone")) + " " +
                                          UIUtil.toHTML((String)address.get("phoneNumber"));
               }
            }
            fFormattedAddress =  fFormattedAddress + "<BR>";
         }
         // The email line is added after every format line, whatever the format contains, and the
         // block ends with a blank line.
         fFormattedAddress =  fFormattedAddress + UIUtil.toHTML((String)orderMgmtNLS1.get("bEmail")) + " " 
                                                + UIUtil.toHTML((String)address.get("email"));
         fFormattedAddress =  fFormattedAddress + "<BR><BR>";
      } catch (Exception e) {
         fFormattedAddress =  fFormattedAddress + "Billing address information is not available.";
      }

      return fFormattedAddress;

   }


  /**
   * Static flag checked twice around a lock, so _jspx_init runs only on the first request that
   * sees it false.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {}
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
  
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = null;
    Object __page = this;
    JspWriter jspx_out = null;

    Stack mytags = new Stack();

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
      // Page context with no error page URL, no session, an 8192-byte buffer and auto-flush
      // enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
                    "", false, 8192, true);
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      jspx_out = pageContext.getOut();
      jspx_out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html>\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");
      jspx_out.write("\r\n");

		// Replaces the ISO-8859-1 content type set above with UTF-8 before any page text beyond
		// blank lines is written.
		response.setContentType("text/html;charset=UTF-8");
		jspx_out.write("\r\n");
		response.setHeader("Pragma","No-cache");
		jspx_out.write("\r\n");
		response.setDateHeader("Expires",0);
		jspx_out.write("\r\n");
		response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
		jspx_out.write("\r\n");
		jspx_out.write("\r\n\r\n");
		jspx_out.write("\r\n\r\n     \r\n      ");
		
	try {
   
 	// Requires a CommandContext request attribute; without one the cast result is null and the
 	// resulting exception goes to the catch below.
 	Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
   Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS",jLocale);
   Hashtable orderLabelsNLS = (Hashtable)ResourceDirectory.lookup("order.orderLabels",jLocale);

   // read parameters
   JSPHelper helper = new JSPHelper(request);
   String displayForOrder = helper.getParameter("displayForOrder");
   String customerId = helper.getParameter("customerId");
   String billingAddressId = helper.getParameter("billingAddressId");

   Hashtable addressFormats = (Hashtable) ResourceDirectory.lookup("order.addressFormats");
   // The format key uses Locale.toString(), for example "addressFormats.en_US"; when no entry
   // exists for that locale the default format is used.
   Hashtable addressFormat = (Hashtable)XMLUtil.get(addressFormats, "addressFormats." + jLocale.toString());
   if (addressFormat == null) {
   	addressFormat = (Hashtable)XMLUtil.get(addressFormats, "addressFormats.default");
   }
   Hashtable address = new Hashtable();
   AddressDataBean rAddress = new AddressDataBean();


   rAddress.setAddressId(billingAddressId);
   // Fills the bean from the data store using the address id set just before; if that fails the
   // exception goes to the catch below.
   DataBeanManager.activate(rAddress, request);

   // Each bean field is stored with a non-null value so getFormatAddress always finds a string
   // under every key it reads.
   if (rAddress.getAddress1() != null) {
      address.put("address1", rAddress.getAddress1());
   } else {
      address.put("address1", "");
   }
   if (rAddress.getAddress2() != null) {
      address.put("address2", rAddress.getAddress2());
   } else {
         address.put("address2", "");
   }
   if (rAddress.getAddress3() != null) {
      address.put("address3", rAddress.getAddress3());
   } else {
         address.put("address3", "");
   }
   if (rAddress.getCity() != null) {
      address.put("city", rAddress.getCity());
   } else {
         address.put("city", "");
   }
   // The bean's state is stored under "region" because that is the token name getFormatAddress
   // matches.
   if (rAddress.getState() != null) {
      address.put("region", rAddress.getState());
   } else {
         address.put("region", "");
   }
   if (rAddress.getCountry() != null) {
      address.put("country", rAddress.getCountry());
   } else {
         address.put("country", "");
   }
   if (rAddress.getZipCode() != null) {
      address.put("postalCode", rAddress.getZipCode());
   } else {
         address.put("postalCode", "");
   }
   if (rAddress.getPhone1() != null) {
      address.put("phoneNumber", rAddress.getPhone1());
   } else {
         address.put("phoneNumber", "");
   }
   if (rAddress.getEmail1() != null) {
      address.put("email", rAddress.getEmail1());
   } else {
         address.put("email", "");
   }

   String formatAddress = getFormatAddress(orderMgmtNLS, addressFormat, address);

   jspx_out.write("\r\n\r\n<head>\r\n");
   jspx_out.print("");
   jspx_out.write("\r\n<link rel=\"stylesheet\" href=\"");
   jspx_out.print(UIUtil.getCSSFile(jLocale));
   jspx_out.write("\" type=\"text/css\" />\r\n       \r\n<title>");
   jspx_out.print(UIUtil.toHTML((String)orderMgmtNLS.get("billingAddressPage")));
   jspx_out.write("</title>     \r\n      <script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n      \r\n        function onLoad()\r\n        {\r\n        }\r\n\t\r\n\r\n\tfunction savePanelData() {\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction validatePanelData() {\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction validateNoteBookPanel() {\r\n\t\treturn validatePanelData();\r\n\r\n\t}\r\n     \r\n     \tfunction debugAlert(msg) {\r\n//     \t\talert(\"DEBUG: \" + msg);\r\n     \t}\r\n\t\t//[[>-->    \r\n      </script>\r\n      <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n    </head>\r\n\r\n<body class=\"content\">\r\n\t");

	// The heading is written only when displayForOrder is missing or empty.
	if((null == displayForOrder) || (displayForOrder.length() == 0)) 
	{	
		jspx_out.write("\r\n\t\t<h1>");
		jspx_out.print(UIUtil.toHTML((String)orderMgmtNLS.get("billingAddressInfo")));
		jspx_out.write("</h1>\r\n\t");
	}

	jspx_out.write("\r\n<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n\tdocument.write(\"");
	// The address HTML is escaped for a JavaScript string literal so document.write puts it into
	// the page unchanged.
	jspx_out.print(UIUtil.toJavaScript(formatAddress));
	jspx_out.write("\");\r\n\t//[[>-->\r\n</script>\r\n<script type=\"text/javascript\">\r\n\t<!-- <![CDATA[\r\n        <!--\r\n        // For IE\r\n        if (document.all) {\r\n          onLoad();\r\n        }\r\n        //[[>-->\r\n</script>\r\n\r\n");

}
 catch (Exception ex) {
   	// Errors in the page body are handed to ExceptionHandler, and the closing body and html tags
   	// are still written after it.
   	ExceptionHandler.displayJspException(request, response, ex);
 }

      jspx_out.write("\r\n    \r\n    </body>\r\n  </html>\r\n");

          } catch (Throwable t) {
                // Any Throwable discards buffered output before the page context handles it, so a
                // partial page is not sent with the error.
                if (jspx_out != null && jspx_out.getBufferSize() != 0)
                    jspx_out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
          } finally {
            while (!mytags.empty()) ((Tag)mytags.pop()).release();          
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
      }
}
