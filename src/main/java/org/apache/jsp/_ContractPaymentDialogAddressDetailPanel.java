/*
 * Renders, as a JSP servlet, an HTML panel that shows one stored address for a contract payment
 * dialog. _jspService reads the CommandContext request attribute to get the locale and store, and
 * loads a label bundle for that locale. It then fills an AddressDataBean from the AddressId
 * request property and writes the page with the address lines ordered by locale. Each address
 * field passes through escapeHtml before output. Any Throwable from the body goes to the page
 * context, and the finally block always returns the page context to the factory.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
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
 * Generated page class; all per-request state is local to _jspService, and the only shared state
 * is the static init flag.
 */
public class _ContractPaymentDialogAddressDetailPanel extends HttpJspBase {
   static final String fHeader = "";
   /**
    * Set once after _jspx_init has run; read by _jspService both outside and inside a lock on this
    * instance.
    */
   private static boolean _jspx_inited = false;

   public final void _jspx_init() throws JspException {
   }

   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      Object page = this;
      JspWriter out = null;
      Stack<Tag> tagStack = new Stack<>();

      try {
         // Double-checked so initialisation runs once even when first requests arrive together;
         // the inner test stops a thread that waited on the lock from running it again.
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
         // No session is requested, output is buffered in 8192 bytes and flushed automatically
         // when full.
         pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
         pageContext.getServletContext();
         pageContext.getServletConfig();
         out = pageContext.getOut();
         out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
         out.write("\r\n\r\n\r\n\r\n");
         out.write("\r\n");
         // Replaces the ISO-8859-1 type set earlier; this still takes effect because the few bytes
         // written so far sit in the buffer and the response is not yet committed.
         response.setContentType("text/html;charset=UTF-8");
         out.write("\r\n");
         // These three headers stop browsers and proxies from caching the panel, so each load
         // shows the address as currently stored.
         response.setHeader("Pragma", "No-cache");
         out.write("\r\n");
         response.setDateHeader("Expires", 0L);
         out.write("\r\n");
         response.setHeader("Cache-Control", "no-cache");
         out.write("\r\n");
         out.write("\r\n");
         out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
         out.write("\r\n\r\n");
         CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
         // Without a CommandContext only this message is printed and the whole page body is
         // skipped.
         if (commandContext == null) {
            out.println("CommandContext is null");
         } else {
            String langId = commandContext.getLanguageId().toString();
            Integer storeId_ = commandContext.getStoreId();
            Locale jLocale = commandContext.getLocale();
            commandContext.getUserId();
            StoreEntityDataBean storeEnt = new StoreEntityDataBean();
            storeEnt.setDataBeanKeyStoreEntityId(storeId_.toString());
            // activate fills the store bean from the store id set on the line above, before its
            // member id and identifier are read.
            DataBeanManager.activate(storeEnt, request);
            String storeMemberId = storeEnt.getMemberId().toString();
            String jStoreName = storeEnt.getIdentifier().toString();
            Hashtable contractResourceBundle = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
            // A missing bundle only prints a message; the first bundle lookup in the page head
            // then throws NullPointerException, which reaches the outer catch and is passed to
            // handlePageException.
            if (contractResourceBundle == null) {
               out.println("Contracts resources bundle is null");
            }

            int jForward = 0;
            int contractIdFound = 0;
            int accountIdFound = 0;
            String jRedirect = null;
            String jPageType = null;

            // Any exception from the property lookup is swallowed and leaves the flag at 0, so an
            // absent or empty contractId both give 0.
            try {
               String jsp_tmp = commandContext.getRequestProperties().getString("contractId");
               if (jsp_tmp != null && jsp_tmp.length() > 0) {
                  contractIdFound = 1;
               }
            } catch (Exception e) {
            }

            // Same rule as for contractId: 1 only for a non-empty accountId.
            try {
               String jsp_tmp = commandContext.getRequestProperties().getString("accountId");
               if (jsp_tmp != null && jsp_tmp.length() > 0) {
                  accountIdFound = 1;
               }
            } catch (Exception e) {
            }

            try {
               commandContext.getRequestProperties().getBoolean("accountEdit");
            } catch (Exception e) {
            }

            out.write("\r\n\r\n\r\n");
            out.write("\r\n\r\n");
            // addressId stays "" when the RequestProperties attribute is absent; an exception from
            // getString here is not caught locally and ends in the outer handler.
            String addressId = "";
            TypedProperty requestProperties = (TypedProperty)request.getAttribute("RequestProperties");
            if (requestProperties != null) {
               addressId = requestProperties.getString("AddressId");
            }

            AddressDataBean abean = new AddressDataBean();

            // A failed populate is swallowed, leaving the bean unfilled; the address1 test below
            // then decides whether any address is written.
            try {
               abean.setAddressId(addressId);
               abean.setCommandContext(commandContext);
               abean.populate();
            } catch (Exception e) {
            }

            out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
            out.write("");
            out.write("\r\n<link rel=\"stylesheet\" href=\"");
            // The stylesheet path depends on the request locale.
            out.print(UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\">\r\n<title>");
            out.print(contractResourceBundle.get("contractPaymentFormAddressDetailPanelTitle"));
            // The inline script shows exactly one of the Blank, Loading and Detail divs and sets
            // the parent frame's loaded flag and the progress indicator; onload passes 'Detail',
            // so the finished page shows the address.
            out.write("</title>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/NumberFormat.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Payment.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n\r\nfunction showBlankLoadingDetail(flag)\r\n{\r\n  if (flag==\"Blank\")\r\n  {\r\n    if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(true);\r\n    }\r\n  \ttop.showProgressIndicator(false);\r\n  \tDetail.style.display = \"none\";\r\n  \tLoading.style.display = \"none\";\r\n  \tBlank.style.display = \"block\";\r\n  }\r\n  else if (flag==\"Loading\")\r\n  {\r\n    if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(false);\r\n    }\r\n  \ttop.showProgressIndicator(true);\r\n  \tDetail.style.display = \"none\";\r\n  \tBlank.style.display = \"none\";\r\n  \tLoading.style.display = \"block\";\r\n  }\r\n  else if (flag==\"Detail\")\r\n  {\r\n      if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(true);\r\n    }\r\n  \ttop.showProgressIndicator(false);\r\n  \tLoading.style.display = \"none\";\r\n  \tBlank.style.display = \"none\";\r\n  \tDetail.style.display = \"block\";\r\n  }\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" OnLoad=\"showBlankLoadingDetail('Detail');\">\r\n<div id=\"Blank\" style=\"display: none\">\r\n</div>\r\n\r\n<div id=\"Loading\" style=\"display: none\">\r\n");
            out.print(contractResourceBundle.get("generalLoadingMessage"));
            out.write("\r\n</div>\r\n\r\n<div id=\"Detail\" style=\"display: block\">\r\n<table BORDER=0 id=\"ContractPaymentDialogAddressDetailPanel_Table_1\">\r\n<tr>\r\n<td VALIGN=TOP ALIGN=LEFT id=\"ContractPaymentDialogAddressDetailPanel_TableCell_1\">\r\n");
            out.print(contractResourceBundle.get("contractPaymentAddressDetailPrompt"));
            out.write("\r\n</td>\r\n</tr>\r\n<tr>\r\n<td VALIGN=TOP ALIGN=LEFT id=\"ContractPaymentDialogAddressDetailPanel_TableCell_2\">\r\n\r\n");
            // The address is written only when address1 is present and not "-"; for "-" the table
            // cell stays empty.
            if (abean.getAddress1() != null && !abean.getAddress1().equals("-")) {
               // escapeHtml keeps null as null. Only address2, address3 and state are then
               // replaced by "", so a null city, country or zip code is printed by JspWriter.print
               // as the text "null".
               String address1 = escapeHtml(abean.getAddress1());
               String address2 = escapeHtml(abean.getAddress2());
               String address3 = escapeHtml(abean.getAddress3());
               String city = escapeHtml(abean.getCity());
               String state = escapeHtml(abean.getState());
               String country = escapeHtml(abean.getCountry());
               String zipCode = escapeHtml(abean.getZipCode());
               if (address2 == null) {
                  address2 = "";
               }

               if (address3 == null) {
                  address3 = "";
               }

               if (state == null) {
                  state = "";
               }

               out.write("\r\n\r\n\t\t");
               // East Asian locales list the address from country down to street
               if (!jLocale.toString().equals("ja_JP") && !jLocale.toString().equals("ko_KR") && !jLocale.toString().equals("zh_CN") && !jLocale.toString().equals("zh_TW")) {
                  // French and German put the postal code before the city, for example
                  // "75001&nbsp;Paris". The state line is added only for de_DE.
                  if (jLocale.toString().equals("fr_FR") || jLocale.toString().equals("de_DE")) {
                     out.write("\r\n\r\n\t\t\t");
                     out.print(address1);
                     out.write("&nbsp;");
                     out.print(address2);
                     out.write("&nbsp;");
                     out.print(address3);
                     out.write("<br>\r\n\t\t\t");
                     out.print(zipCode);
                     out.write("&nbsp;");
                     out.print(city);
                     out.write("<br>\r\n\t\t\t");
                     if (jLocale.toString().equals("de_DE")) {
                        out.write("\r\n\t\t\t\t");
                        out.print(state);
                        out.write("<br>\r\n\t\t\t");
                     }

                     out.write("\r\n\t\t\t");
                     out.print(country);
                     out.write("&nbsp;<br>\r\n\t\t");
                  } else {
                     // All other locales print city, state and postal code on one line, for
                     // example "Toronto&nbsp;ON&nbsp;M5V 1A1".
                     out.write("\r\n\r\n\t\t\t");
                     out.print(address1);
                     out.write("&nbsp;");
                     out.print(address2);
                     out.write("&nbsp;");
                     out.print(address3);
                     out.write("<br>\r\n\t\t\t");
                     out.print(city);
                     out.write("&nbsp;");
                     out.print(state);
                     out.write("&nbsp;");
                     out.print(zipCode);
                     out.write(" <br>\r\n\t\t\t");
                     out.print(country);
                     out.write("&nbsp;<br>\r\n\t\t");
                  }
               } else {
                  // East Asian order runs from country and postal code, through state and city,
                  // down to the street lines. For example: "JP&nbsp;100-0001", then
                  // "Tokyo&nbsp;Chiyoda", then the street.
                  out.write("\r\n\r\n\t\t\t");
                  out.print(country);
                  out.write("&nbsp;");
                  out.print(zipCode);
                  out.write("<br>\r\n\t\t\t");
                  out.print(state);
                  out.write("&nbsp;");
                  out.print(city);
                  out.write("<br>\r\n\t\t\t");
                  out.print(address1);
                  out.write("&nbsp;");
                  out.print(address2);
                  out.write("&nbsp;");
                  out.print(address3);
                  out.write("<br>\r\n\r\n\t\t");
               }

               out.write("\r\n\r\n");
            }

            out.write("\r\n\r\n</td>\r\n\r\n</tr>\r\n</table>\r\n</div>\r\n</body>\r\n\r\n</html>\r\n");
         }
      } catch (Throwable t) {
         // Discards partial page output still in the buffer so the error handling does not append
         // to a half-written page; with no buffer there is nothing to clear.
         if (out != null && out.getBufferSize() != 0) {
            out.clearBuffer();
         }

         // pageContext is null if the failure came before getPageContext returned; the throwable
         // is then not reported here.
         if (pageContext != null) {
            pageContext.handlePageException(t);
         }
      } finally {
         // Releases any tag handlers still on the stack; this page pushes none, so the loop ends
         // at once.
         while(!tagStack.empty()) {
            ((Tag)tagStack.pop()).release();
         }

         // The page context is returned to the factory only when a factory was obtained. If the
         // failure came before the factory was obtained, there is nothing to release.
         if (_jspxFactory != null) {
            _jspxFactory.releasePageContext(pageContext);
         }
      }
   }

   // Escapes markup characters so stored address data is shown as text
   private static String escapeHtml(String value) {
      // Null passes through so the caller chooses the default; the caller replaces it with "" only
      // for some fields.
      if (value == null) {
         return null;
      }

      // Sized to the input length; the buffer grows when entities lengthen the text, for example
      // "A & B" (5 chars) becomes "A &amp; B" (9 chars).
      StringBuffer escaped = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         switch (c) {
            case '<':
               escaped.append("&lt;");
               break;
            case '>':
               escaped.append("&gt;");
               break;
            case '&':
               escaped.append("&amp;");
               break;
            case '"':
               escaped.append("&quot;");
               break;
            case '\'':
               // The single quote uses a numeric reference, which HTML 4 supports, so a quote
               // cannot end a single-quoted attribute.
               escaped.append("&#39;");
               break;
            default:
               escaped.append(c);
         }
      }

      return escaped.toString();
   }
}
