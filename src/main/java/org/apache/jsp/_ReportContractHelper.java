/*
 * Serves a JSP page that writes no visible markup of its own but emits a client-side script
 * library for picking contracts from a multi-select list named ContractHelperSelectBox inside a
 * named form. The request must carry a CommandContext attribute. Its locale picks the
 * reporting.reportStrings resource table, and two messages from that table are printed into the
 * script's validation alerts. The private generateContracts method builds the HTML form and empty
 * select box that those scripts act on, keyed by the form name the scripts receive as their
 * container argument. Script state lives in the parent window and is read and written through
 * parent.get and parent.put under that same container name.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ReportContractHelper
  extends HttpJspBase
{

////
//Generate contract selection selectBox
////
private String generateContracts( String formName,
	                          Hashtable strings, 
	                          String generateHeading ) {

	String returnString;
	String headingString= generateHeading;
	// Cell ids embed counter, which is 0 when both ids are built, so they end in _0_1 for the
	// heading cell and _0_2 for the select cell.
	int counter = 0;

	// A null heading key makes headingString empty, so the concatenation below adds no row. A key
	// that is missing from strings is concatenated as the text null inside the cell.
	if (generateHeading != null ) {
	   headingString =
	      "   <tr>\n"
	+ "      <td align=left valign=center height=32 colspan=5 id=\"ReportContractHelper_DynamicTableCell_"+ counter +"_1\">\n"
	+ strings.get(headingString)+"</td>\n"
	+ "   </tr>\n";
	} else {
	   headingString = "";
	}

	// The select's id embeds formName, so several helper forms on one page get distinct ids. Its
	// name stays ContractHelperSelectBox, which is the name every script function looks up inside
	// document.forms[container].
	returnString =
	  "<form name=\""+formName+"\" id=\""+formName+"\">\n"
	+ "   <table cellpadding=0 cellspacing=0>\n"
	+ headingString +
	"      <tr>\n"
	+ "         <td align=left valign=top id=\"ReportContractHelper_DynamicTableCell_"+ counter +"_2\">\n"
	+ "            <select id=ReportContractHelper_FormInput_ContractHelperSelectBox_In_"+formName+"_1  name=ContractHelperSelectBox tabindex=1 multiple width=80 size=4>\n"
	+ "            </select>\n"
	+ "         </td>\n"
	+ "      </tr>\n"
	+ "   </table>\n"
	+ "</form>\n";
	counter++;

	return returnString;

   }	
/**
 * Static, so it is shared by every instance of this page class. It turns true after the first
 * request has run _jspx_init.
 */
private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so first-request initialisation only flips _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request by setting an ISO-8859-1 HTML content type, obtaining a page context, and
   * writing a comment header and doctype. It then writes the script block with two locale strings
   * spliced into it. Any Throwable, including a missing CommandContext attribute, leads to the
   * buffered output being discarded and the error being passed to the page context's exception
   * handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;
    _ReportContractHelper _jspx_page = this;
    Object page_1 = this;
    Stack _jspx_tags = new Stack();

    try {
      // Double-checked test: the outer read skips locking on later requests, while the inner read
      // under the lock keeps two concurrent first requests from both running _jspx_init.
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
      // Arguments mean no error page, a required session, an 8192-byte buffer and auto-flush. The
      // buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      _jspx_out = pageContext.getOut();


      _jspx_out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  -------------------------------------------------------------------\r\n  ReportContractHelper.jsp\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      _jspx_out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

      // getLocale is called on the cast attribute, so a request without CommandContext throws here
      // and the catch block handles it. The table is chosen by the request locale, so the alert
      // texts follow the user's language.
      Hashtable strings = (Hashtable)ResourceDirectory.lookup("reporting.reportStrings", ((CommandContext)request.getAttribute("CommandContext")).getLocale());
      // onLoadContracts fills the box from data saved under the container name, or on a first
      // visit adds two sample options and stores a new empty object. saveColl copies every
      // option's text and value back into that object, selected or not, and retrieveContract later
      // rebuilds the options from it. saveColl does nothing until an object exists for the
      // container. returnSelectedValue and returnSelectedText collect values or texts of selected
      // options in list order.
      _jspx_out.write("\r\n\r\n\r\n\r\n\r\n<script>\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Load any data from the parent (if it exists)\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function onLoadContracts(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n\r\n     ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // If false then this is the first time to the page and we need to generate the data bean\r\n      ////////////////////////////////////////////////////////////////////////////////////////////////////\r\n      if (myContainer == null) initializeContract(container);\r\n      else                     retrieveContract(container);\r\n\r\n\r\n\r\n      return;\r\n   }\r\n\r\n\r\n  /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Retrieve the containers available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function retrieveContract(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved available Contracts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Contracts = myContainer.ContractHelperSelectBox;\r\n      if (Contracts != null ) {\r\n         for (var i=0; i<Contracts.length; i++) {\r\n            document.forms[container].ContractHelperSelectBox.options[i] = new Option(Contracts[i].text,Contracts[i].value, false, false);\r\n         }\r\n      }\r\n   }\r\n\r\n  ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Initialize the contract center data from the data bean\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function initializeContract(container)\r\n   {\r\n      var myContainer = new Object();\r\n\r\n      putColl(container, \"sampleContract1\", \"1\");\r\n      putColl(container, \"sampleContract2\", \"2\");\r\n\r\n      parent.put(container, myContainer);\r\n   }\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Puts a new option to the available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function putColl(container, text, value)\r\n   {\r\n      with (document.forms[container]) {\r\n         var index = ContractHelperSelectBox.length;\r\n         ContractHelperSelectBox.options[index] = new Option(text, value, false, false);\r\n      }\r\n   }\r\n\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the contract data\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveSelectContracts(container)\r\n   {\r\n      saveColl(container);\r\n   }\r\n\r\n\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Save the containers available contracts\r\n   /////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function saveColl(container)\r\n   {\r\n      var myContainer = parent.get(container, null);\r\n      if (myContainer == null) return;\r\n\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      // Retrieve the saved selected contracts\r\n      /////////////////////////////////////////////////////////////////////////////////////////////////\r\n      var Contracts = new Array();\r\n      with (document.forms[container]) {\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            Contracts[i] = new Object();\r\n            Contracts[i].text  = ContractHelperSelectBox.options[i].text;\r\n            Contracts[i].value = ContractHelperSelectBox.options[i].value;\r\n         }\r\n      }\r\n\r\n      myContainer.ContractHelperSelectBox = Contracts;\r\n      parent.put(container,myContainer);\r\n   }\r\n\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected contract ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectContractIDs(container)\r\n   {\r\n     return returnSelectedValue(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return an array of selected contract names\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectContractNames(container)\r\n   {\r\n      return returnSelectedText(container);\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected contract Ids\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedValue(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = ContractHelperSelectBox.options[i].value;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // function which returns the array of selected contract name\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function returnSelectedText(container)\r\n   {\r\n      var selectedValue = new Array();\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected) {\r\n                selectedValue[j] = ContractHelperSelectBox.options[i].text;\r\n                j++;\r\n            }\r\n         }\r\n      }\r\n      return selectedValue;\r\n   }\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Return the number of selected contracts\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function getNumberOfContract(container)\r\n   {\r\n      var j=0;\r\n      with (document.forms[container]){\r\n         for (var i=0; i<ContractHelperSelectBox.length; i++) {\r\n            if (ContractHelperSelectBox.options[i].selected)  j++;\r\n         }\r\n      }\r\n       return j;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that a contract has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function validateSelectContracts(container)\r\n   {\r\n\r\n      if (getNumberOfContract(container) == 0) {\r\n         alertDialog(\"");
      // validateSelectContracts accepts exactly one selected option. Zero selections raise the
      // ContractHelperNoSelection alert. JspWriter.print writes a missing key as the text null.
      _jspx_out.print( strings.get("ContractHelperNoSelection") );
      _jspx_out.write("\");\r\n         return false;\r\n      }\r\n\r\n      if (getNumberOfContract(container) > 1) {\r\n         alertDialog(\"");
      // Two or more selections raise the ContractHelperNoMoreThanOneSelection alert.
      _jspx_out.print( strings.get("ContractHelperNoMoreThanOneSelection") );
      // areMultipleContracts is true only for two or more selections: 1 selected gives false and 3
      // give true. So for any selection count, it and validateSelectContracts never both return
      // true.
      _jspx_out.write("\");\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   // Validation function to ensure that multiple contracts has been selected\r\n   ///////////////////////////////////////////////////////////////////////////////////////////////////////\r\n   function areMultipleContracts(container)\r\n   {\r\n      if (getNumberOfContract(container) < 2) {\r\n         return false;\r\n      }\r\n      return true;\r\n   }\r\n\r\n\r\n\r\n\r\n</script>\r\n");
    } catch (Throwable t) {
      // Only buffered output can be discarded; with a zero-size buffer, text already sent stays
      // with the client.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      // If the failure happened before the page context existed, the throwable is not passed on
      // and the method returns normally.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tags.empty()) ((Tag)_jspx_tags.pop()).release();
      // Runs on every path and returns the page context to the factory; it is skipped only when
      // the factory itself was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
