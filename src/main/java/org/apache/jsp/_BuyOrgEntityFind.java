/*
 * Serves the find page for buyer organization entities as a two-row frameset. The upper frame
 * loads the search form from BuyOrgEntityFindDataView, and the lower OrgFrame starts on a blank
 * page. Labels are read by key from a locale-specific Hashtable bundle and escaped for HTML or
 * JavaScript before being written. The embedded script ties the frames together: findOrg opens an
 * organization lookup in OrgFrame, the lookup calls setLookupValue to store the chosen orgId with
 * parent.put, and findAction reads that orgId to build the list-view request. The whole page is
 * written in one pass inside a try whose catch and finally report errors and release the page
 * context.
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
 * Requests run _jspService on a shared instance, so the init flag below is the only state kept
 * between requests.
 */
public class _BuyOrgEntityFind extends HttpJspBase {

    /**
     * Printed at the start of the head element, before the stylesheet link.
     */
    static final String fHeader = "";

    /**
     * Set once _jspx_init has run; it is tested again inside the synchronized block, so two first
     * requests arriving together run the init only once.
     */
    private static boolean _jspx_inited = false;

public final void _jspx_init()
    throws JspException {
}

/**
 * Writes the frameset page to the buffered JspWriter; any Throwable, including a missing
 * CommandContext, ends in the catch block rather than leaving this method.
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
        // The arguments give no error page URL, no session, an 8192-byte buffer and autoflush on;
        // because output is buffered, the headers set further down still reach the client while
        // less than 8192 bytes have been written.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        out = pageContext.getOut();
        _jspx_out = out;

out.write("<!--\r\n");
out.write("//********************************************************************\r\n");
out.write("//*-------------------------------------------------------------------\r\n");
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
out.write("-->\r\n");
out.write("");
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
 // Replaces the ISO-8859-1 content type set above; only the short header comment has been buffered
 // so far, so the response is not yet committed and the new charset applies.
 response.setContentType ("text/html;charset=UTF-8");
out.write("\r\n");
 response.setHeader ("Pragma", "No-cache");
out.write("\r\n");
 response.setDateHeader("Expires",0);
out.write("\r\n");
 response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");
 
   // The command context must be a request attribute; if it is absent, the getLocale call below
   // throws a NullPointerException, which the catch block hands to handlePageException.
   CommandContext cmdContext =  (CommandContext)request.getAttribute("CommandContext");
   Hashtable  rsBuyerEntityNLS;
   Locale locale = cmdContext.getLocale();
   // Prefix for the static script paths and the blank.html frame source written below.
   String webPrefix = UIUtil.getWebPrefix(request);
   // Every label below is read from this bundle by key; a missing bundle fails at the first get,
   // and a missing key is escaped to an empty label.
   rsBuyerEntityNLS = (Hashtable)ResourceDirectory.lookup("buyerconsole.BuyOrgEntityNLS", locale); 
 
out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head>\r\n");
out.print(fHeader);
out.write("\r\n<link rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(cmdContext.getLocale()));
out.write("\" type=\"text/css\">\r\n<TITLE>");
// toHTML escapes a label for HTML text, while labels placed inside JavaScript string literals
// further down go through toJavaScript instead.
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("find")));
out.write("</TITLE>\r\n\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
out.print(webPrefix );
out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
out.print(webPrefix );
// When a parent organization name is typed, findAction needs an orgId already stored by an earlier
// lookup; without one, for example after typing a parent name but never pressing its Find button,
// the lookUp message is shown and the search returns false.
out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n   return true;\r\n}\r\n\r\n\r\nfunction findAction()\r\n{\r\n\r\n      if (top.setContent)\r\n      {\r\n           var url = top.getWebappPath() + \"NewDynamicListView\";\r\n     var urlPara = new Object();\r\n\r\n     urlPara.ActionXMLFile='buyerconsole.BuyOrgEntityList';\r\n     urlPara.cmd='BuyOrgEntityListView';\r\n\r\n     var orgname = trim(UserFindData.wizard1.orgname.value);\r\n     if (orgname != null && orgname != '') {\r\n      var oId = parent.get(\"orgId\",null);\r\n      if (oId != null)  {\r\n         urlPara.orgId  =  oId;\r\n      } else {\r\n         alertDialog(\"");
out.print(UIUtil.toJavaScript((String)rsBuyerEntityNLS.get("lookUp")));
// The OrgEntityListTitle label becomes the title passed to top.setContent, together with the
// list-view URL and the collected parameters.
out.write("\");\r\n         return false;\r\n      }\r\n\r\n     }\r\n\r\n     if (trim(UserFindData.wizard1.name) != \"\") {\r\n         //url = url + \"&name=\" + UserFindData.wizard1.name.value;\r\n         urlPara.name   =  UserFindData.wizard1.name.value;\r\n\r\n     }\r\n\r\n\r\n\r\n\r\n        top.mccbanner.removebct();\r\n        top.mccbanner.removebct();\r\n   top.setContent(\"");
out.print(UIUtil.toJavaScript((String)rsBuyerEntityNLS.get("OrgEntityListTitle")));
// findOrg shrinks the form frame to 60% of the height and submits the typed parent name to the
// lookup view in OrgFrame; setLookupValue is the callback, and both arguments null means too many
// matches to list.
out.write("\",url,true,urlPara);\r\n        return true;\r\n      }\r\n      else\r\n      {\r\n\r\n        parent.location.replace(url);\r\n      }\r\n}\r\n\r\nfunction findOrg()\r\n{\r\n   var orgname = trim(UserFindData.document.wizard1.orgname.value);\r\n   document.all.OrgTopFrame.rows = \"60%, *\";\r\n\r\n         var url = \"NewDynamicListView?\";\r\n         var urlPara = new Object();\r\n         urlPara.ActionXMLFile   ='buyerconsole.BuyOrgEntityLookup';\r\n   urlPara.cmd    ='BuyOrgEntityLookupView';\r\n   urlPara.name      = orgname;\r\n\r\n         top.showProgressIndicator(true);\r\n         top.mccmain.submitForm(url, urlPara, 'OrgFrame');\r\n}\r\n\r\nfunction setLookupValue(orgname, orgId)\r\n{\r\n   if (orgname == null && orgId == null) {\r\n      alertDialog(\"");
out.print(UIUtil.toJavaScript((String)rsBuyerEntityNLS.get("tooManyOrgEntityToList")));
// In both branches the lookup frame goes back to blank.html and the form frame gets the full
// height again; only the other branch writes the name back into the form and stores orgId.
out.write("\");\r\n      document.all.OrgTopFrame.rows = \"100%, *\";\r\n      OrgFrame.location.href = \"");
out.print(webPrefix);
out.write("tools/buyerconsole/blank.html\";\r\n   } else {\r\n      UserFindData.document.wizard1.orgname.value = orgname;\r\n      parent.put(\"orgId\", orgId);\r\n      document.all.OrgTopFrame.rows = \"100%, *\";\r\n      OrgFrame.location.href = \"");
out.print(webPrefix);
// The frame names UserFindData and OrgFrame and the frameset id OrgTopFrame are the handles the
// script above uses, so renaming one means changing both places.
out.write("tools/buyerconsole/blank.html\";\r\n   }\r\n}\r\n\r\nfunction setContentFrameLoaded()\r\n{\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability,\r\nserviceability or function of these programs. All programs contained herein are provided\r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n\r\n<FRAMESET ROWS=\"100%, *\" ID=\"OrgTopFrame\" BORDER=0 ONLOAD=\"setContentFrameLoaded();\">\r\n      <FRAME NAME=\"UserFindData\"\r\n               SRC=\"BuyOrgEntityFindDataView\"\r\n               FRAMEBORDER=\"0\"\r\n               BORDER=\"0\"\r\n               NORESIZE\r\n               SCROLLING=\"auto\"\r\n               MARGINWIDTH=15\r\n               MARGINHEIGHT=15\r\n               title=\"");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("find")));
out.write("\">\r\n      <FRAME NAME=\"OrgFrame\"\r\n               SRC=\"");
out.print(webPrefix);
out.write("tools/buyerconsole/blank.html\"\r\n               FRAMEBORDER=\"0\"\r\n               BORDER=\"0\"\r\n               NORESIZE\r\n               SCROLLING=\"auto\"\r\n               MARGINWIDTH=15\r\n               MARGINHEIGHT=15\r\n               title=\"");
out.print(UIUtil.toHTML((String)rsBuyerEntityNLS.get("OrgEntityListTitle")));
out.write("\">\r\n </FRAMESET>\r\n</HTML>\r\n");
        } catch( Throwable t ) {
        	// Drops whatever part of the page is still buffered, so the error output is not
        	// appended to half-written HTML.
        	if (out != null && out.getBufferSize() != 0)
            	out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_tagStack.empty()) {
        	((javax.servlet.jsp.tagext.Tag)_jspx_tagStack.pop()).release();
            }
            // The finally block returns the page context to the factory; the null check covers a
            // failure that happens before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
