/*
 * Writes a banner comment and doctype, then reads the command context from the request and looks
 * up three resource tables for the command's locale: contract, store creation wizard and common
 * logon. For each table that is missing, it prints a line of text into the page. The tables and
 * `langId` are locals inside the else block, so the page's visible output is the banner and blank
 * lines plus any such messages.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspException;

public class _SCWCommon extends HttpJspBase {
    

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

	    JspFactory _jspxFactory = null;
	    javax.servlet.jsp.PageContext pageContext = null;
	    JspWriter out = null;
	    JspWriter _jspx_out = null;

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
		// Passing true joins or creates an HTTP session for this request.
		pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		pageContext.getSession();
		out = pageContext.getOut();
		_jspx_out = out;
		ServletRequest request_ = request;
		ServletResponse response_ = response;
		
		out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
		out.write("\r\n\r\n");
		
  // obtain command context
  CommandContext commandContext = (CommandContext)request_.getAttribute("CommandContext");
  // With no command context, the message goes into the HTML itself and the method returns; the
  // finally block still releases the page context.
  if (commandContext == null) {
    out.println("CommandContext is null");
    return;
  } else {
  // `getLanguageId()` must not return null here, or `toString` throws and the outer catch takes
  // over.
  String langId = commandContext.getLanguageId().toString();
    
  Locale locale = null;
  
    // obtain the command's language and load the resource bundle for that
    // language
   locale = commandContext.getLocale();

  
  // load resource bundles  
  Hashtable contractResourceBundle = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);  
  // A missing table only adds a line of text to the page; processing continues with the next
  // lookup.
  if (contractResourceBundle == null) {
    out.println("Contracts resources bundle is null");
  }
  Hashtable scwRB = (Hashtable)ResourceDirectory.lookup("contract.storeCreationWizardRB", locale);  
  if (scwRB == null) {
    out.println("The untranslatable store creation wizard resources bundle is null");
  }
  Hashtable commonLogonRB = (Hashtable)ResourceDirectory.lookup("common.logonNLS", locale);  
  if (commonLogonRB == null) {
    out.println("Common Logon resources bundle is null");
  }
  }

 
		out.write("\r\n\r\n\r\n");
	    } catch (Throwable t) {
	        // Clears buffered output before `handlePageException` runs, so partial markup does not
	        // precede the error response.
	        out = _jspx_out;
	        if (out != null && out.getBufferSize() != 0) {
	            out.clearBuffer();
			}
		if (pageContext != null) pageContext.handlePageException(t);
		} finally {
		    // Runs on every exit, including the early return for a missing command context.
		    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
    }
}
