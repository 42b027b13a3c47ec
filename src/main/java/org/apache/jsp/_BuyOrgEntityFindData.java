/*
 * Serves the search form shown in the upper frame of the find page: a name field, a
 * parent-organization field and a Find button. Labels come from the same locale-specific bundle as
 * the frameset page and are escaped with toHTML. The form has no submit logic of its own. The
 * frameset's script reads its form wizard1 and the fields name and orgname by those names, and the
 * Find button calls parent.findOrg() to start the parent-organization lookup in the sibling frame.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.JspException;

/**
 * Each request runs _jspService on a shared instance; the init flag below is the only state kept
 * across requests.
 */
public class _BuyOrgEntityFindData extends HttpJspBase {

    static final String fHeader = "";

    /**
     * Guards the one-time call to _jspx_init; it is checked again under the lock so that
     * concurrent first requests initialize once.
     */
    private static boolean _jspx_inited = false;

public final void _jspx_init()
    throws JspException {
}

/**
 * Renders the form into the buffered JspWriter; failures are caught as Throwable and reported
 * through the page context.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
{
    JspFactory _jspxFactory = null;

    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;

    java.util.Stack _jspx_tagStack = new java.util.Stack ();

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
        // No error page, no session, an 8192-byte buffer and autoflush; the buffering keeps the
        // response uncommitted while the headers below are changed.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        out = pageContext.getOut();
        _jspx_out = out;

out.write("<!--\r\n");
out.write("//********************************************************************\r\n");
out.write("//*------------------------------------------------------------------- \r\n");
out.write("//* Licensed Materials - Property of IBM\r\n");
out.write("//*\r\n");
out.write("//* WebSphere Commerce\r\n");
out.write("//*\r\n");
out.write("//* (c) Copyright IBM Corp. 2000, 2002\r\n");
out.write("//*\r\n");
out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
out.write("//*\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
out.write("--> \r\n");
out.write("\r\n\r\n");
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
 // Overrides the ISO-8859-1 type set earlier; this is possible because only the short header
 // comment is buffered at this point.
 response.setContentType ("text/html;charset=UTF-8");
out.write("\r\n");
 // These three headers keep browsers and proxies from serving a cached copy of the form; an
 // Expires value of 0 marks it as already expired.
 response.setHeader ("Pragma", "No-cache");
out.write("\r\n");
 response.setDateHeader("Expires",0);
out.write("\r\n");
 response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");
 
   // A missing CommandContext attribute makes the getLocale call throw, which ends in the catch
   // block.
   CommandContext cmdContext =  (CommandContext)request.getAttribute("CommandContext");
   Hashtable  rsBuyerEntityNLS;
   Locale locale = cmdContext.getLocale();
   String webPrefix = UIUtil.getWebPrefix(request);
   rsBuyerEntityNLS = (Hashtable)ResourceDirectory.lookup("buyerconsole.BuyOrgEntityNLS", locale); 
   
   // A null bundle is only logged to standard output and rendering continues, so the first label
   // lookup below raises the exception that the catch block handles.
   if (rsBuyerEntityNLS == null) {
      System.out.println("!!!! RS is null");
   }
   int xpos = 0;

 
out.write("  \r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head>\r\n");
out.print(fHeader);
out.write("\r\n<link rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(cmdContext.getLocale()));
out.write("\" type=\"text/css\">\r\n<TITLE>");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("find")));
out.write("</TITLE>\r\n\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
out.print(webPrefix );
out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
out.print(webPrefix );
// The BODY onload calls initializeState in the parent frameset rather than the local function of
// that name defined above.
out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n\r\n   parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n   \r\n\r\n}\r\n \r\nfunction validatePanelData()\r\n{\r\n  //alertDialog(\"validate panel data\");\r\n\r\n\r\n   return true;\r\n}\r\n\r\n\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"parent.initializeState();\" class=\"content\">\r\n<H1>");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("OrgEntityFind")));
out.write("</H1>\r\n\r\n<LINE3>");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("OrgEntityFindMsg")));
// The form name wizard1 and the input names below must match what the frameset's findAction and
// findOrg read through UserFindData.
out.write("</LINE3>\r\n<FORM NAME=\"wizard1\">\r\n<table border=0 summary=\"");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("OrgEntityFind")));
out.write("\">\r\n\r\n<TR>\r\n<TD>\r\n      <LABEL>\r\n      ");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("orgEntityNameColumn")));
out.write("<BR>\r\n      <INPUT size=\"32\" type=\"input\" name=\"name\">\r\n      </LABEL>\r\n</TD>\r\n</TR>\r\n\r\n\r\n<TR>\r\n<TD>\r\n      <LABEL>\r\n      ");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("OrgEntityGeneralParentOrg")));
// The Find button does not submit this form; it calls parent.findOrg(), which reads orgname and
// opens the lookup in the lower frame.
out.write("<BR>\r\n      <INPUT size=\"32\" type=\"input\" name=\"orgname\">\r\n      </LABEL>\r\n</TD>\r\n<TD WIDTH=20 VALIGN=BOTTOM>\r\n\t    <INPUT type=\"button\" id='content' value=\"");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("find")));
out.write("\" onClick=\"parent.findOrg()\">\r\n</TD>\r\n</TR>\r\n\r\n</TABLE>\r\n\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");
        } catch( Throwable t ) {
        	// Clears partially buffered output so an error report does not follow a half-written
        	// form.
        	if (out != null && out.getBufferSize() != 0)
            	out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_tagStack.empty()) {
        	((javax.servlet.jsp.tagext.Tag)_jspx_tagStack.pop()).release();
            }
            // The finally block returns the page context to the factory; the null check covers a
            // failure before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
