/*
 * Renders a localized, non-cacheable HTML logon form for reaching one of several statistics views,
 * posting user name and password to the Logon action together with hidden fields that describe
 * where to continue. _jspService takes the locale from the request's CommandContext, loads the
 * logon label table, writes the page head with its JavaScript, then turns any ErrorCode request
 * attribute into a message. It next rebuilds a query string from request parameters for the view
 * named by remoteURL, combines it with a reLogonURL, and writes both into the form. The two escape
 * helpers guard request-derived values written into HTML attributes and a JavaScript string, and
 * failures fall through to the page's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.ras.ECMessageHelper;
import com.ibm.commerce.server.ServletHelper;
import com.ibm.commerce.tools.common.ECToolsMessage;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * The container calls _jspService once per request; every per-request value lives in local
 * variables, and the only fields are constants and the one-time init flag.
 */
public class _StatisticsLogon extends HttpJspBase 
{
  static final String fHeader				  = "";

	/**
	 * Set by the first request through _jspService after _jspx_init has run; static, so it is
	 * shared by every instance of this class.
	 */
	private static boolean _jspx_inited = false;

  /**
   * Empty one-time setup hook, run before the first request is served and guarded by _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  // escapes a value for output inside HTML text or a quoted attribute
  private static String escapeHtml(String value) {
    // Null is returned unchanged rather than turned into an empty string.
    if (value == null) return null;
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Covers the characters that start markup or entities or end a single- or double-quoted
      // attribute, so the result fits HTML text or either kind of attribute; for example a<"b
      // becomes a&lt;&quot;b.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  // escapes a value for output inside a double-quoted JavaScript string
  private static String escapeJs(String value) {
    // Null is returned unchanged rather than turned into an empty string.
    if (value == null) return null;
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Quotes and backslash would end or alter the string literal, CR and LF would split it
      // across lines, and angle brackets become \x3c and \x3e so a value cannot close the
      // surrounding script element; for example it's<b> becomes it\'s\x3cb\x3e.
      switch (c) {
        case '\\': escaped.append("\\\\"); break;
        case '"': escaped.append("\\\""); break;
        case '\'': escaped.append("\\'"); break;
        case '<': escaped.append("\\x3c"); break;
        case '>': escaped.append("\\x3e"); break;
        case '\r': escaped.append("\\r"); break;
        case '\n': escaped.append("\\n"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException 
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Stack _jspx_iContext = new Stack();

    try {
      // Double-checked test so later requests skip the lock; the inner check stops a thread that
      // waited on the lock from running _jspx_init a second time.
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
			// Arguments: no error page URL, no session required, an 8192-character output buffer,
			// and automatic flushing when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			 		"", false, 8192, true);
			application = pageContext.getServletContext();
			config  = pageContext.getServletConfig();
			out = pageContext.getOut();

      // The licence banner is sent inside an HTML comment, so browsers do not display it.
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n  \t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\t");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These header changes still reach the client because the text written so far is far below
      // the 8192-character buffer, so the response has not been committed yet.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
 
	// The CommandContext attribute must be present; if it or the logonNLS table is missing, the
	// exception reaches the outer catch and the page's exception handling instead of a rendered
	// form.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	Locale jLocale = cmdContext.getLocale();
	Hashtable logonStrings = (Hashtable)ResourceDirectory.lookup("common.logonNLS", jLocale);

	// Hashtable.get returns null for a missing key, and the writer then prints the text null in
	// place of the label.
	String pageTitle = (String)logonStrings.get("logonpagetitlestatistics");
	String logonIdText = (String)logonStrings.get("username");
	String logonPasswordText = (String)logonStrings.get("password");
	String changePasswordText = (String)logonStrings.get("change_password");
	String logonText = (String)logonStrings.get("login");
	String helpText = (String)logonStrings.get("help");
    String explanationMessage = (String)logonStrings.get("explanation_message");
	String remoteURL=null;
	String[] errorCode = null;
	// Starts empty so the message cell stays blank when no error code applies.
	String errorMessage = "";

      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n\r\n\t<title> ");
      out.print(pageTitle);
      out.write(" </title>\r\n\t<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\"/>\r\n\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nfunction returnToInitiatives () {\r\n\tif (top.goBack) {\r\n\t\ttop.goBack();\r\n\t}\r\n\telse {\r\n\t\tparent.location.replace(\"");
      // Fixed initiative list URL; campaignId is appended inside the same double-quoted JavaScript
      // string, which is why that value goes through escapeJs rather than escapeHtml.
      out.print("/webapp/wcs/tools/servlet/CampaignInitiativesView?ActionXMLFile=campaigns.InitiativeList&cmd=CampaignInitiativeListView&orderby=name");
      out.write("\" + \"");
      out.print(escapeJs(request.getParameter("campaignId")));
      out.write("\");\r\n\t}\r\n}\r\n\r\nfunction onLoad () {\r\n\tif (parent.setContentFrameLoaded) {\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n");

			try
			{
	// read in error code and send error message to client
	errorCode = (String[]) request.getAttribute("ErrorCode");
	// ErrorCode is a String array whose first element holds the code, so when present it must have
	// at least one element. Codes compare case-insensitively, and a code not listed here leaves
	// errorMessage empty.
	if(errorCode != null)
	{
    	// All four of these codes share one incorrect-logon message.
    	if( errorCode[0].equalsIgnoreCase("2000")==true || errorCode[0].equalsIgnoreCase("2010")==true || errorCode[0].equalsIgnoreCase("2020")==true || errorCode[0].equalsIgnoreCase("2030")==true)
    	{
    		errorMessage = ECMessageHelper.getUserMessage(ECToolsMessage._ERR_TOOLS_STORES_INCORRECT_LOGON, null, null);
    	}
    	else if( errorCode[0].equalsIgnoreCase("5001")==true ) {
      errorMessage = ECMessageHelper.getUserMessage(ECToolsMessage._ERR_TOOLS_STORES_NOT_ADMINISTRATOR, null, cmdContext.getLocale());
    	}
			else if( errorCode[0].equalsIgnoreCase("5000")==true ) {
			errorMessage = ECMessageHelper.getUserMessage(ECToolsMessage._ERR_TOOLS_STORES_EMPTY, null, cmdContext.getLocale());
			}
			else if( errorCode[0].equalsIgnoreCase("5002")==true ) {
			errorMessage = ECMessageHelper.getUserMessage(ECToolsMessage._ERR_TOOLS_STORES_NO_ACCESS, null, cmdContext.getLocale());
			}
			else if( errorCode[0].equalsIgnoreCase("5003")==true ) {
			errorMessage = ECMessageHelper.getUserMessage(ECToolsMessage._ERR_TOOLS_STORES_ACCESS_CONTROL_REQUIRED, null, null);
			}
			}

				String reLogonURL = null;

				// passedArguments becomes the hidden URL field; remoteArguments is the query
				// string for the chosen view and is reused both there and inside the default
				// reLogonURL.
				StringBuffer passedArguments = new StringBuffer(1024);

				StringBuffer remoteArguments = new StringBuffer(1024);
				TypedProperty properties = null;
				String intv_id;
				String redirected;
				String storeId;
				String remoteURLCommand;
				String cmd;

					String productionServer = null;

				// Every later value is read from this parsed parameter set rather than from
				// request.getParameter.
				properties = ServletHelper.extractRequestParameters(request);
				// A failed reLogonURL lookup is ignored and leaves it null, which selects the
				// default re-logon target further down.
				try{

			   reLogonURL = properties.getString("reLogonURL");
			   }
			   catch(Exception exp)
			   {
			   }

	     // Any exception in this block, such as a failed parameter lookup or a null remoteURL
	     // reaching equals, skips the rest of the assembly and replaces errorMessage, even one set
	     // from ErrorCode, with the missing-parameters message; text already appended to
	     // remoteArguments stays there.
	     try{
          productionServer = properties.getString("productionServer");

	if( remoteArguments.length() == 0){
      
       remoteURL = properties.getString("remoteURL");
       
      productionServer = properties.getString("productionServer");
        // Only an exact, case-sensitive match selects a branch, and any other remoteURL leaves
        // remoteArguments empty. This branch starts its query with a bare servlet name, while the
        // four statistics branches below start with the full /webapp path.
        if (remoteURL.equals("/webapp/wcs/tools/servlet/CampaignInitiativeStatisticsRemoteView"))
        {
          intv_id = properties.getString("intv_id");
          cmd = properties.getString("cmd");
          String ActionXMLFile =  properties.getString("ActionXMLFile");
        productionServer = properties.getString("productionServer");
          remoteArguments.append("CampaignInitiativeStatisticsRemoteView");
          remoteArguments.append("?");
	      remoteArguments.append("cmd");
	      remoteArguments.append("=");
	      remoteArguments.append(cmd);
	      remoteArguments.append("&");
	      remoteArguments.append("ActionXMLFile");
	      remoteArguments.append("=");
	      remoteArguments.append(ActionXMLFile);
	      remoteArguments.append("&");
	      remoteArguments.append("intv_id");
	      remoteArguments.append("=");
	      remoteArguments.append(intv_id);
	      remoteArguments.append("&");
	      remoteArguments.append("productionServer");
	      remoteArguments.append("=");
	      remoteArguments.append(productionServer);
	      remoteArguments.append("&");
	      remoteArguments.append("remoteURL");
	      remoteArguments.append("=");
	      remoteArguments.append("/webapp/wcs/tools/servlet/CampaignInitiativeStatisticsRemoteView");
         remoteArguments.append("&");
	      remoteArguments.append("cmd");
	      remoteArguments.append("=");
	      remoteArguments.append(cmd);
	      			      
        }
      
       // The four statistics branches share one layout and differ only in path. Example:
       // redirected=true, storeId=10001, productionServer=prod1 builds
       // /webapp/wcs/tools/servlet/PAstatisticsView?redirected=true&storeId=10001&productionServer=prod1&remoteURL=/webapp/wcs/tools/servlet/PAstatisticsView&redirected=true.
       if (   remoteURL.equals("/webapp/wcs/tools/servlet/PAstatisticsView"))
        {
          productionServer = properties.getString("productionServer");
         redirected = properties.getString("redirected");
         storeId = properties.getString("storeId");
          remoteArguments.append("/webapp/wcs/tools/servlet/PAstatisticsView");
          remoteArguments.append("?");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      remoteArguments.append("&");
	      remoteArguments.append("storeId");
	      remoteArguments.append("=");
	      remoteArguments.append(storeId);
	      remoteArguments.append("&");
	      remoteArguments.append("productionServer");
	      remoteArguments.append("=");
	      remoteArguments.append(productionServer);
	      remoteArguments.append("&");
	      remoteArguments.append("remoteURL");
	      remoteArguments.append("=");
	      remoteArguments.append("/webapp/wcs/tools/servlet/PAstatisticsView");
	      remoteArguments.append("&");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      				      
         }
        
       // Same layout as the PAstatisticsView branch, for the PEstatisticsView path.
       if (   remoteURL.equals("/webapp/wcs/tools/servlet/PEstatisticsView"))
        {
          productionServer = properties.getString("productionServer");
         redirected = properties.getString("redirected");
         storeId = properties.getString("storeId");
          remoteArguments.append("/webapp/wcs/tools/servlet/PEstatisticsView");
          remoteArguments.append("?");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      remoteArguments.append("&");
	      remoteArguments.append("storeId");
	      remoteArguments.append("=");
	      remoteArguments.append(storeId);
	      remoteArguments.append("&");
	      remoteArguments.append("productionServer");
	      remoteArguments.append("=");
	      remoteArguments.append(productionServer);
	      remoteArguments.append("&");
	      remoteArguments.append("remoteURL");
	      remoteArguments.append("=");
	      remoteArguments.append("/webapp/wcs/tools/servlet/PEstatisticsView");
	      remoteArguments.append("&");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      				      
         }
        
       // Same layout as the PAstatisticsView branch, for the PCstatisticsView path.
       if (   remoteURL.equals("/webapp/wcs/tools/servlet/PCstatisticsView"))
        {
          productionServer = properties.getString("productionServer");
         redirected = properties.getString("redirected");
         storeId = properties.getString("storeId");
          remoteArguments.append("/webapp/wcs/tools/servlet/PCstatisticsView");
          remoteArguments.append("?");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      remoteArguments.append("&");
	      remoteArguments.append("storeId");
	      remoteArguments.append("=");
	      remoteArguments.append(storeId);
	      remoteArguments.append("&");
	      remoteArguments.append("productionServer");
	      remoteArguments.append("=");
	      remoteArguments.append(productionServer);
	      remoteArguments.append("&");
	      remoteArguments.append("remoteURL");
	      remoteArguments.append("=");
	      remoteArguments.append("/webapp/wcs/tools/servlet/PCstatisticsView");
	      remoteArguments.append("&");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      				      
         }
	 
       // Same layout as the PAstatisticsView branch, for the SAstatisticsView path.
       if (   remoteURL.equals("/webapp/wcs/tools/servlet/SAstatisticsView"))
        {
          productionServer = properties.getString("productionServer");
         redirected = properties.getString("redirected");
         storeId = properties.getString("storeId");
          remoteArguments.append("/webapp/wcs/tools/servlet/SAstatisticsView");
          remoteArguments.append("?");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      remoteArguments.append("&");
	      remoteArguments.append("storeId");
	      remoteArguments.append("=");
	      remoteArguments.append(storeId);
	      remoteArguments.append("&");
	      remoteArguments.append("productionServer");
	      remoteArguments.append("=");
	      remoteArguments.append(productionServer);
	      remoteArguments.append("&");
	      remoteArguments.append("remoteURL");
	      remoteArguments.append("=");
	      remoteArguments.append("/webapp/wcs/tools/servlet/SAstatisticsView");
	      remoteArguments.append("&");
	      remoteArguments.append("redirected");
	      remoteArguments.append("=");
	      remoteArguments.append(redirected);
	      				      
         }
       }         
	     }
	      
	        catch( Exception exp ) {
		         errorMessage = ECMessageHelper.getUserMessage(ECToolsMessage._ERR_TOOLS_STORES_MISSING_PARAMETERS, null, null);
				}

			// Runs even after a failure above, so the hidden URL field carries whatever query
			// string was built up to that point.
			passedArguments.append(remoteArguments.toString());
			
			// remoteURLCommand is URL= followed by the query; it is used only to build the default
			// re-logon target.
			remoteURLCommand = new StringBuffer().append(
						"URL").append("=").append(remoteArguments.toString()).toString();
			// With no reLogonURL supplied, the form points back at this page: for a query Q,
			// passedArguments becomes Q&reLogonURL=StatisticsLogon and reLogonURL becomes
			// StatisticsLogon?URL=Q.
			if(reLogonURL==null) {
						passedArguments.append("&");
						passedArguments.append("reLogonURL");
						passedArguments.append("=");
						passedArguments.append("StatisticsLogon");
						reLogonURL = new StringBuffer().append("StatisticsLogon?").append(remoteURLCommand).toString();
				}
			else {						
						// A supplied reLogonURL is passed on unchanged, both in its own hidden
						// field and at the end of the URL field.
						passedArguments.append("&");
						passedArguments.append("reLogonURL");
						passedArguments.append("=");
						passedArguments.append(reLogonURL);
				}
		String sURL = passedArguments.toString();

			// encodeURL can append the session ID to the relative Logon action when the session is
			// tracked through URL rewriting.
			String m_urlPath= response.encodeURL("Logon");

      out.write("\r\n\r\n\r\n<body onload=\"onLoad()\" class=\"content\">\r\n\r\n\r\n\r\n\r\n<form name=\"Logon\" method=\"post\" action=\"");
      out.print(m_urlPath);
      out.write("\" id=\"Logon\">\r\n<table width=\"791\" cellpadding=\"13\" cellspacing=\"0\" border=\"0\" id=\"WC_StatisticsLogon_Table_1\">\r\n\t<tr>\r\n\t\t<td class=\"text\" id=\"WC_StatisticsLogon_TableCell_1\">");
      out.print("  " + explanationMessage);
      out.write("</td>\r\n\t</tr>\r\n</table>\r\n<table width=\"791\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" id=\"WC_StatisticsLogon_Table_2\">\r\n    <tr>\r\n\t\t<td width=\"13\" rowspan=\"10\" id=\"WC_StatisticsLogon_TableCell_2\"></td>\r\n\t\t<td class=\"h1\" id=\"WC_StatisticsLogon_TableCell_3\">");
      out.print(pageTitle);
      // productionServer comes from the request, so it is HTML-escaped; if its lookup failed it is
      // still null, and string concatenation shows the word null after the title.
      out.print(" " + escapeHtml(productionServer));
      out.write("</td>\r\n    </tr>\r\n\r\n    <tr>\r\n\t<td class=\"text\" id=\"WC_StatisticsLogon_TableCell_4\">\t");
      // Holds either the empty string or a message text from ECMessageHelper chosen above.
      out.print(errorMessage);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n     <td class=\"text\" id=\"WC_StatisticsLogon_TableCell_5\"> ");
      out.print(logonIdText);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n     <td id=\"WC_StatisticsLogon_TableCell_6\"><input type=\"text\" name=\"");
      out.print("logonId");
      out.write("\" size=\"16\" maxlength=\"254\" id=\"WC_StatisticsLogon_FormInput_");
      out.print("logonId");
      out.write("_In_Logon_1\"/></td>\r\n    </tr>\r\n    <tr>\r\n     <td class=\"text\" id=\"WC_StatisticsLogon_TableCell_7\">");
      out.print(logonPasswordText);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n     <td id=\"WC_StatisticsLogon_TableCell_8\"><input type=\"password\" name=\"");
      out.print("logonPassword");
      out.write("\" size=\"16\" maxlength=\"254\" id=\"WC_StatisticsLogon_FormInput_");
      out.print("logonPassword");
      out.write("_In_Logon_1\"/></td>\r\n    </tr>\r\n    <tr>\r\n     <td id=\"WC_StatisticsLogon_TableCell_9\"><input type=\"hidden\" name=\"");
      out.print("reLogonURL");
      out.write("\" value=\"");
      // Both hidden values carry request-supplied text with ampersands and possibly quotes, so
      // escapeHtml keeps them inside the double-quoted value attribute; the browser decodes the
      // entities again when it posts the form.
      out.print(escapeHtml(reLogonURL));
      out.write("\" id=\"WC_StatisticsLogon_FormInput_");
      out.print("reLogonURL");
      out.write("_In_Logon_1\"/> </td>\r\n     <td id=\"WC_StatisticsLogon_TableCell_10\"><input type=\"hidden\" name=\"");
      out.print("URL");
      out.write("\" value=\"");
      out.print(escapeHtml(sURL));
      out.write("\" id=\"WC_StatisticsLogon_FormInput_");
      out.print("URL");
      out.write("_In_Logon_1\"/> </td>\r\n    </tr>\r\n\r\n    <tr>\r\n                <td class=\"text\" id=\"WC_StatisticsLogon_TableCell_11\">\r\n                        <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"26\" id=\"WC_StatisticsLogon_Table_3\">\r\n                                <tr>\r\n                                        <td id=\"WC_StatisticsLogon_TableCell_12\">\r\n\r\n                                        <input type=\"submit\" value=\"");
      out.print(logonText);
      // The focus script comes after the form so that document.Logon and its logonId field already
      // exist when it runs.
      out.write("\" id=\"WC_StatisticsLogon_FormInput__In_Logon_1\"/>\r\n\r\n\r\n                                        </td>\r\n\t\t\t\t\t\t    <td id=\"WC_StatisticsLogon_TableCell_13\">&nbsp;</td>\r\n\t\t\t\t\t\t    <td id=\"WC_StatisticsLogon_TableCell_14\">\r\n\r\n\t\t\t\t\t\t    </td>\r\n\r\n\r\n                                </tr>\r\n                        </table>\r\n                </td>\r\n        </tr>\r\n\r\n</table>\r\n\r\n\r\n\r\n  </form>\r\n\r\n\r\n\r\n\r\n\r\n<script language=\"JavaScript\">\r\n document.Logon.logonId.focus();\r\n</script>\r\n\r\n");
}
catch(Exception e)
{
	// Failures inside the page body, such as an ErrorCode array with no elements, are written into
	// the page as the exception text and to standard error, and the closing body and html tags
	// below are still written.
	out.println(e);
	e.printStackTrace();
	}

      out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
    } 
    catch (Throwable t) {
      // Discards buffered output not yet sent, so a partial page does not go out ahead of the
      // exception handling that follows.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Runs whether the page completed or failed, releasing any tag handlers left on the stack
      // before the page context is returned.
      while (!_jspx_iContext.empty()) {
        ((Tag)_jspx_iContext.pop()).release();
      }
      // The factory is null only when the failure came before it was obtained, in which case there
      // is no page context to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
