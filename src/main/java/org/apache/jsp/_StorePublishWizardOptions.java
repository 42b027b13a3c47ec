/*
 * Renders the options step of a store-publish wizard as an HTML page inside a frame: it resolves
 * the request's locale, loads the publish message bundle for it, and writes labels, the archive
 * name and a parameter table. The row count comes from the paramLength request parameter, while
 * the row contents are filled in the browser from the parent frame's paramInfos array, so both
 * sides must agree on the count. The page ends by showing the target web directory built from two
 * configuration variables. Any exception thrown on the way goes to the catch block, and the
 * finally block always releases the page context.
 */
package org.apache.jsp;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class _StorePublishWizardOptions extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	static final String fHeader= "";

  /**
   * Static, so it is shared by every instance of the class; once any request sets it, later
   * requests skip the initialization block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    java.lang.Object page = this;
    JspWriter out = null;
    Object _jspx_page = null;
    Stack _jspx_tagStack = new Stack();
    try { 
      // Checking the flag both outside and inside the lock means _jspx_init runs only for the
      // first request that gets there, while later requests avoid taking the lock.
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
      // The arguments are: no error page URL, no HTTP session, an 8192-byte output buffer and
      // auto-flush on, so the text written here is buffered before it reaches the client.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

        out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
         // This replaces the ISO-8859-1 content type set earlier; that works because the short
         // text written so far is still in the 8192-byte buffer and the response is not yet
         // committed.
         response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
         response.setHeader("Pragma", "No-cache");  
        out.write("\r\n");
         response.setDateHeader("Expires",0);
        out.write("\r\n");
         response.setHeader("Cache-Control","no-cache"); 
        out.write("\r\n");
        out.write("\r\n\t\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
          Locale locale = null;
         // The request must carry a "CommandContext" attribute; if it is missing, getLocale is
         // called on null and the NullPointerException goes to the catch block.
         locale =((com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext")).getLocale();
        com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties properties = null;
        String bundleName = "publish.storePublishNLS";
        
        properties = (com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties)com.ibm.commerce.tools.util.ResourceDirectory.lookup(bundleName,locale);

        Enumeration enumeration = request.getParameterNames(); 
        String name;
        String value;

        while (enumeration.hasMoreElements()) {
          name = (String) enumeration.nextElement();
          value = request.getParameter(name);
        }
        String paramLengthString = "0";
        int paramLength = 0;
        // A missing paramLength leaves the count at 0, so the table has only its header row; a
        // non-numeric value makes parseInt throw, which the catch block handles.
        paramLengthString = request.getParameter("paramLength");
        if (paramLengthString != null)
          paramLength = (Integer.parseInt(paramLengthString));
          
        out.write("\r\n\r\n<html>\r\n<head>\r\n\t<link rel=\"stylesheet\" href=\"");
        out.print( com.ibm.commerce.tools.util.UIUtil.getCSSFile(locale));
        // The onload handler calls the parent frame's setContentFrameLoaded(true), which tells the
        // wizard frame that this content page has finished loading.
        out.write("\" type=\"text/css\">\r\n\t<script src=\"/wcadmin/javascript/tools/common/dynamiclist.js\"></script>\r\n\t<script src=\"/wcadmin/javascript/tools/common/Util.js\"></script>\r\n\t<script src=\"/wcadmin/javascript/tools/devtools/publish/StorePublishWizard.js\"></script>\t\r\n\r\n<script>\r\n\r\n\t\r\n\tfunction initializeState()\r\n\t{\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n\t\r\n</script>\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" class=content>\r\n\r\n<H1>");
        out.print( properties.getProperty("StorePublishOptionsTitle") );
        out.write("</H1><BR>\r\n");
        out.print( properties.getProperty("option.Instruction"));
        out.write("<BR><BR>\r\n<!--%= serviceNLS.getProperty(\"param.storeArchive\") %&nbsp;-->\r\n<SCRIPT>\r\n\tvar publishStatusTitle = \"");
        out.print( properties.getProperty("statusListTitle"));
        // The archive file name is not sent by the server; the browser reads it from the parent
        // frame's stored state and writes it in italics.
        out.write("\";\r\n\tvar sarName= parent.get(\"storeArchiveFilename\");\r\n\tdocument.writeln(\"<i>\" + sarName + \"</i>\");\r\n</SCRIPT>\r\n\r\n<BR><BR><BR>\r\n");
        out.print( properties.getProperty("option.Instruction2"));
        out.write("<BR>\r\n<FORM NAME=\"options\">\r\n<table class=\"list\" width=\"75%\">\r\n");
        out.write("\r\n<TR class=\"list_roles\">\r\n<TH class=\"list_header\" id=\"col1\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
        out.print( properties.getProperty("param.param"));
        out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TH>\r\n");
        out.write("\r\n<TH width=\"100%\" class=\"list_header\" id=\"col2\">\r\n<nobr>&nbsp;&nbsp;&nbsp;");
        out.print( properties.getProperty("param.value"));
        out.write("&nbsp;&nbsp;&nbsp;</nobr>\r\n</TH>\r\n</TR>\r\n<script>\r\nparameterInfos = parent.get(\"paramInfos\");\r\n</script>\r\n");
        // one row per wizard parameter, alternating list_row1 / list_row2 styles
        for (int i = 0; i < paramLength; i++) {
          out.write("\r\n<TR class=list_row");
          // For example, i = 0 gives class list_row1, i = 1 gives list_row2 and i = 2 gives
          // list_row1 again.
          out.print((i % 2) + 1);
          out.write(">\r\n");
          out.write("<TD class=\"list_info1\"  id=\"row");
          out.print(i);
          // Index i points into the browser-side parameterInfos array, so row i shows entry i's
          // displayName here and its value in the second cell.
          out.write("_1\" headers=\"col1\" >\r\n<nobr>&nbsp;\r\n<script>\r\ndocument.writeln(parameterInfos[");
          out.print(i);
          out.write("].displayName);\r\n</script>\r\n&nbsp;</nobr>\r\n</TD>\r\n<TD class=\"list_info2\"  headers=\"col2\" id=\"row");
          out.print(i);
          out.write("_2\">\r\n&nbsp;\r\n<SCRIPT>\r\n\tdocument.writeln(parameterInfos[");
          out.print(i);
          out.write("].value);\r\n</SCRIPT>\r\n&nbsp;\r\n</TD>\r\n");
          out.write("</TR>\r\n");
        }
        out.write("\r\n</TABLE>\r\n<BR><BR>\r\n<!--%= serviceNLS.getProperty(\"option.Instruction\") %-->\r\n<!--BR><BR-->\r\n<!--%= serviceNLS.getProperty(\"option.targetWebDocRoot\") %--><BR>\r\n<!--INPUT NAME=\"docRoot\"  SIZE=\"95\" id=\"input1\"><BR><BR-->\r\n");
        String docRoot = com.ibm.commerce.tools.devtools.DevToolsConfiguration.getConfigurationVariable ("StoresDocRoot");
        String storesWebPath = com.ibm.commerce.tools.devtools.DevToolsConfiguration.getConfigurationVariable ("StoresWebPath");
        // The two-argument File constructor joins docRoot and storesWebPath with the platform
        // separator; a null storesWebPath throws a NullPointerException, which the catch block
        // handles.
        File wdrDir = new File (docRoot, storesWebPath);
        String wdrDirPath =  wdrDir.getPath();
        out.write("\r\n");
        out.print( properties.getProperty("option.targetInfo")); 
        out.write("<BR><BR>\r\n<I>");
        // The resolved path is shown only as text; the form has no input for changing it.
        out.print( wdrDirPath);
        out.write("</I>\r\n<!--INPUT TYPE=CHECKBOX NAME=\"precomp\" id=\"input2\"-->\r\n<!--%= serviceNLS.getProperty(\"option.checkbox\") %--><BR>\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>");
      } catch (Throwable t) {
        // Clearing the buffer drops the partly written page before the page context handles the
        // exception.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        while (!_jspx_tagStack.empty())
          ((javax.servlet.jsp.tagext.Tag)_jspx_tagStack.pop()).release();
        // This is null when the failure happened before getDefaultFactory, and then there is no
        // page context to release.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}
