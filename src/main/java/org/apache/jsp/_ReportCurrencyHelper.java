/*
 * Serves a JSP page that emits a script for saving, restoring and reading the choice in a currency
 * drop-down named CurrencySelection. It also holds a private method that builds that drop-down.
 * generateCurrencySelection reads every currency through CurrencyAccessBean, orders them by
 * description in the request's language and store, and marks the CommandContext currency as
 * selected. The script keeps the chosen position in the parent window under one fixed key. The
 * restored index therefore points at the same currency only while the option order is unchanged.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.CurrencyAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ReportCurrencyHelper
  extends HttpJspBase
{


/**
 * Returns a form holding the select, preceded by an optional header table row. If any step inside
 * the try fails, iterator stays null and the result is an empty string.
 */
private String generateCurrencySelection(HttpServletRequest request, 
                                         String formName, 
                                         String headerStrName) {
   Iterator iterator = null;
   // Maps each description to its currency code. The TreeMap orders options alphabetically by
   // description, and when two currencies share a description only the code put last is kept.
   TreeMap currencyList = new TreeMap();
   CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
   Hashtable strings = new Hashtable();
   String currentCurrency = "";

   try {
      strings =  (Hashtable) ResourceDirectory.lookup("reporting.reportingString", cmdContext.getLocale());
      currentCurrency  = cmdContext.getCurrency();
      CurrencyAccessBean c = new CurrencyAccessBean();
      Enumeration currencyEnum = c.findAll();
        while (currencyEnum.hasMoreElements()) { 
          CurrencyAccessBean abean = (CurrencyAccessBean) currencyEnum.nextElement();  
          // Example: with entries US Dollar to USD and Euro to EUR, iteration yields Euro first,
          // so Euro becomes the first option.
          currencyList.put(abean.getDescription(cmdContext.getLanguageId(),cmdContext.getStoreId()).getDescription(),abean.getCurrencyCode());
        }
        iterator = currencyList.keySet().iterator();
  } catch (Exception e) {
      e.printStackTrace(); 
  }

  String headerStr = "";
  // A non-null iterator means the resource lookup, the currency read and the whole loop all
  // finished, so strings below is the looked-up table.
  if (iterator == null) return "";
  // A null header name leaves the header out; a name missing from strings shows as the text null.
  if (headerStrName != null ) headerStr = "    <TR>\n       <TD COLSPAN=9 ALIGN=LEFT VALIGN=CENTER HEIGHT=32>" + strings.get(headerStrName)+"</TD>\n" + "    </TR>\n";

  String currencySelection =  
      headerStr
    + "<FORM NAME=" + formName + ">\n"
    + " <SELECT NAME=CurrencySelection ID=currencySelection width=100> \n";
  
   while ( iterator.hasNext() ) { 
       String key = (String)iterator.next();
       String key_value = (String)currencyList.get(key);
       currencySelection += "   <OPTION value=" + key_value;

       // Matching ignores case, so a context currency of usd still selects the USD option. With no
       // match, no option carries selected and the browser shows the first one.
       if (key_value.equalsIgnoreCase(currentCurrency)){
         currencySelection += " selected";
       }
       
       currencySelection += ">" +  key + "</OPTION> \n";  
   } 
   currencySelection+= " </SELECT> \n</FORM>";
   return(currencySelection);
}
/**
 * Static, so it is shared by every instance of this page class, and it turns true after the first
 * request.
 */
private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the header comment, the doctype and the script. The script's saveCurrency,
   * onLoadCurrency and returnCurrency functions act on
   * document.forms[container].CurrencySelection.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;
    _ReportCurrencyHelper _jspx_page = this;
    Object page_1 = this;
    Stack _jspx_tags = new Stack();

    try {
      // The outer read avoids locking on later requests; the inner read under the lock stops a
      // second concurrent first request from repeating _jspx_init.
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      _jspx_out = pageContext.getOut();


      _jspx_out.write("<!-- ========================================================================\r\n  Licensed Materials - Property of IBM\r\n\r\n  WebSphere Commerce\r\n\r\n  (c) Copyright IBM Corp. 2001, 2002\r\n\r\n  US Government Users Restricted Rights - Use, duplication or\r\n  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");

      // saveCurrency stores the selected index, not the code, under currencySelectionIndex, and
      // that key is shared by every container. onLoadCurrency reapplies the index only when one
      // was saved. returnCurrency gives the selected option's value, which is its currency code.
      _jspx_out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n \r\n<SCRIPT>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // save function for currency\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveCurrency(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         parent.put(\"currencySelectionIndex\", CurrencySelection.selectedIndex);\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // initialize function for currency\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadCurrency(container)\r\n   {\r\n      var curIndex = parent.get(\"currencySelectionIndex\", null);\r\n\r\n      if (curIndex != null) {\r\n         with (document.forms[container]) {\r\n            CurrencySelection.selectedIndex  = curIndex;\r\n         }\r\n      }\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // This function returns the currency \r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnCurrency(container)\r\n   {\r\n      with (document.forms[container]) {\r\n         return CurrencySelection[CurrencySelection.selectedIndex].value;\r\n      }\r\n   }\r\n\r\n</SCRIPT>\r\n");
    } catch (Throwable t) {
      // Only buffered output can be discarded before the error is handled.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tags.empty()) ((Tag)_jspx_tags.pop()).release();
      // Returns the page context on every path once the factory has been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
