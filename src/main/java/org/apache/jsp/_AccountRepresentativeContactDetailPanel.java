/*
 * Renders the HTML detail panel for an account representative contact: it reads the contact ID
 * from the request properties, loads that member's addresses and distinguished name, and prints
 * one address laid out by locale. The contact ID and distinguished name are also pushed into a
 * JavaScript model held by the grandparent frame. Store, language and account or contract
 * parameters are read from the command context before the markup is written, and any lookup
 * failure is printed into the page rather than ending the response.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.contract.beans.AddressListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.UserDataBean;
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

public class _AccountRepresentativeContactDetailPanel extends HttpJspBase {
	static final String fHeader = "";
	private static boolean _jspx_inited = false;
	public final void _jspx_init() throws JspException {
	}
	/**
	 * Escapes the five HTML special characters so that address fields can be placed in markup. A
	 * null input returns null, not an empty string, so callers must supply their own defaults. For
	 * example, "A&B" becomes "A&amp;B".
	 */
	private static String toHtmlText(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Stack _jspx_resourceInjectionStack = new Stack();
		try {
			// Double-checked test of the static flag, locked on this instance, so that _jspx_init
			// runs once even when the first requests arrive together.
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
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// A second content type follows the ISO-8859-1 one set above; together with the
			// no-cache headers that follow, it must be set before the buffered output is flushed
			// to the client.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			response.setHeader("Pragma","No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires",0);
			out.write("\r\n");
			response.setHeader("Cache-Control","no-cache");
			out.write("\r\n");
			out.write("\r\n");
			out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n\r\n");
			// Without a command context the page prints a plain message and returns; the finally
			// block still releases the page context.
			CommandContext jspCommandContext = (CommandContext)request.getAttribute("CommandContext");
			if(jspCommandContext == null) {
				out.println("CommandContext is null");
				return;
			}
			String jspLangId = jspCommandContext.getLanguageId().toString();
			Integer jspStoreId = jspCommandContext.getStoreId();
			Locale jspLocale = jspCommandContext.getLocale();
			Long jspUserId = jspCommandContext.getUserId();
			StoreEntityDataBean jspSEbean = new StoreEntityDataBean();
			jspSEbean.setDataBeanKeyStoreEntityId(jspStoreId.toString());
			// The store entity bean is activated by store ID so that the store's member ID and
			// identifier can be read from it.
			DataBeanManager.activate(jspSEbean, request);
			String jspMemberId = jspSEbean.getMemberId().toString();
			String jspIdentifier = jspSEbean.getIdentifier().toString();
			Hashtable resource = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jspLocale);
			if(resource == null) {
				out.println("Contracts resources bundle is null");
			}
			boolean hasAccountId = false;
			boolean hasContractId = false;
			boolean isAccountEdit = false;
			String accountId = null;
			String contractId = null;
			// Each optional request property is read in its own try block, so a missing or
			// malformed value leaves only that flag at its default (false or null) and the other
			// reads still run.
			try {
				contractId = jspCommandContext.getRequestProperties().getString("contractId");
				if(contractId != null && contractId.length() > 0) {
					hasContractId = true;
				}
			}
			catch(Exception e) { }
			try {
				accountId = jspCommandContext.getRequestProperties().getString("accountId");
				if(accountId != null && accountId.length() > 0) {
					hasAccountId = true;
				}
			}
			catch(Exception e) { }
			try {
				isAccountEdit = jspCommandContext.getRequestProperties().getBoolean("accountEdit");
			}
			catch(Exception e) { }
			out.write("\r\n\r\n\r\n");
			out.write("\r\n\r\n");
			String jspContactId = "";
			// The contact ID comes from the separate RequestProperties attribute. If that
			// attribute is absent, jspContactId stays empty, so neither the address lookup nor the
			// address table runs.
			TypedProperty jspRequest = (TypedProperty)request.getAttribute("RequestProperties");
			if (jspRequest != null) {
				jspContactId = jspRequest.getString("ContactId");
			}
			AddressListDataBean jspAddrbean = new AddressListDataBean();
			AddressDataBean jspAddr = new AddressDataBean();
			AddressDataBean[] jspAddrList = (AddressDataBean[])null;
			String jspAccAdd1 = null;
			String jspAccAdd2 = null;
			String jspAccAdd3 = null;
			String jspAccCity = null;
			String jspAccState = null;
			String jspAccCountry = null;
			String jspAccZip = null;
			String jspUserDN = "";
			int addrCount = 0;
			try
			{

				if(!jspContactId.equals(""))
				{
					// A non-numeric contact ID makes new Long throw NumberFormatException, which
					// the catch below prints into the page. In that case jspAddr stays a blank
					// bean and jspUserDN stays empty.
					jspAddrbean.setMemberId(new Long(jspContactId));
					DataBeanManager.activate(jspAddrbean,request);
					jspAddrList = jspAddrbean.getAddressList();
					if(jspAddrList != null)
					{
						addrCount = jspAddrList.length;
					}
					// Use the only address, otherwise the one marked primary
					if(addrCount != 1)
					{
						for(int i=0; i<addrCount; i++)
						{
							// Example: with three addresses where only the second has primary "1",
							// the second is shown. If none is marked primary, or the list is empty
							// or null (addrCount 0), the blank AddressDataBean created above is
							// kept.
							if(jspAddrList[i].getPrimary().equals("1"))
							{
								jspAddr = jspAddrList[i];
								break;
							}
						}
					}
					else
					{
						jspAddr = jspAddrList[0];
					}
					UserDataBean jspUser = new UserDataBean();
					jspUser.setDataBeanKeyMemberId(jspContactId);
					DataBeanManager.activate(jspUser, request);
					// The trimmed distinguished name is later handed to the frame's JavaScript
					// model as contactDN.
					jspUserDN = jspUser.getDistinguishedName().toString().trim();
				}

			}
			catch(Exception e) {

				// The exception text is escaped because it is written straight into the HTML
				// output.
				out.println(toHtmlText(e.toString()));

			}
			out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
out.print("");
			out.write("\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(jspLocale));
			// The model is fetched from the grandparent frame. Both values are escaped for a
			// JavaScript string literal by UIUtil.toJavaScript before being embedded.
			out.write("\" type=\"text/css\">\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n\r\n  var acm = parent.parent.get(\"AccountRepresentativeModel\", null);\r\n  if (acm != null) {\r\n  \tacm.contact = \"");
out.print(UIUtil.toJavaScript(jspContactId));
			out.write("\"\r\n      \tacm.contactDN = \"");
out.print(UIUtil.toJavaScript(jspUserDN));
			// showLoadingMsg shows exactly one of the three divs; the body's onLoad calls it with
			// 'details', so FinishDiv, which holds the address table, becomes visible only after
			// the page has loaded.
			out.write("\";\r\n  }\r\n\r\n  // This function performs augment usability\r\n  function showLoadingMsg(message) {\r\n    if (message == \"load\") {\r\n      if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(false);\r\n      }\r\n      top.showProgressIndicator(true);\r\n      FinishDiv.style.display = \"none\";\r\n      BlankMsgDiv.style.display = \"none\";\r\n      LoadingMsgDiv.style.display = \"block\";\r\n    }\r\n    else if(message == \"blank\"){\r\n      top.showProgressIndicator(false);\r\n      LoadingMsgDiv.style.display = \"none\";\r\n      FinishDiv.style.display = \"none\";\r\n      BlankMsgDiv.style.display = \"block\";\r\n    } \r\n    else if(message == \"details\"){\r\n      if (parent.parent.setContentFrameLoaded) {\r\n        parent.parent.setContentFrameLoaded(true);\r\n      }\r\n      top.showProgressIndicator(false);\r\n      LoadingMsgDiv.style.display = \"none\";\r\n      BlankMsgDiv.style.display = \"none\";\r\n      FinishDiv.style.display = \"block\";\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n<title>");
out.print(resource.get("accountRepresentativeContactDetailPrompt"));
			out.write("</title>\r\n</head>\r\n\r\n<body class=\"content\" onLoad=\"showLoadingMsg('details');\">\r\n\r\n<div id=\"LoadingMsgDiv\" style=\"display: none\">\r\n  &nbsp;");
out.print(resource.get("generalLoadingMessage"));
			out.write("\r\n</div>\r\n\r\n<div id=\"BlankMsgDiv\" style=\"display: none\">\r\n</div>\r\n\r\n<div id=\"FinishDiv\" style=\"display: none\">\r\n");
// Same empty-contact test as the lookup above, so the table is printed only when an address lookup
// was attempted.
if(!jspContactId.equals(""))
{
			out.write("\r\n\t<table BORDER=0 id=\"AccountRepresentativeContactDetailPanel_Table_1\">\r\n\t  <tr>\r\n\t\t<td VALIGN=TOP ALIGN=LEFT id=\"AccountRepresentativeContactDetailPanel_TableCell_1\">");
out.print(resource.get("accountAddressDetailPrompt"));
			out.write("</td>\r\n\t  </tr>\r\n\t  <tr>\r\n\t\t<td VALIGN=TOP ALIGN=LEFT id=\"AccountRepresentativeContactDetailPanel_TableCell_2\">\r\n");
// An address whose first line is exactly "-" leaves the cell empty, and none of the fields below
// are computed.
if(!jspAddr.getAddress1().equals("-"))
				{
					jspAccAdd1 = toHtmlText(jspAddr.getAddress1());
					jspAccAdd2 = toHtmlText(jspAddr.getAddress2());
					jspAccAdd3 = toHtmlText(jspAddr.getAddress3());
					jspAccCity = toHtmlText(jspAddr.getCity());
					jspAccState = toHtmlText(jspAddr.getState());
					jspAccCountry = toHtmlText(jspAddr.getCountry());
					jspAccZip = toHtmlText(jspAddr.getZipCode());
					// Only the second and third address lines and the state fall back to an empty
					// string. City, country and zip code are printed as they are, and
					// JspWriter.print writes the text "null" for a null String.
					if(jspAccAdd2 == null)
					{
						jspAccAdd2 = "";
					}
					if(jspAccAdd3 == null)
					{
						jspAccAdd3 = "";
					}
					if(jspAccState == null)
					{
						jspAccState = "";
					}
			out.write("\r\n\r\n\t\t");
// Locale.toString must match exactly, so a bare "ja" locale falls through to the default layout.
// These four locales print the address from largest to smallest unit: country and zip, then state
// and city, then the street lines.
if(jspLocale.toString().equals("ja_JP") || jspLocale.toString().equals("ko_KR") || jspLocale.toString().equals("zh_CN") || jspLocale.toString().equals("zh_TW"))
					{
			out.write("\r\n\r\n\t\t\t");
out.print(jspAccCountry);
			out.write("&nbsp;");
out.print(jspAccZip);
			out.write("<br>\r\n\t\t\t");
out.print(jspAccState);
			out.write("&nbsp;");
out.print(jspAccCity);
			out.write("<br>\r\n\t\t\t");
out.print(jspAccAdd1);
			out.write("&nbsp;");
out.print(jspAccAdd2);
			out.write("&nbsp;");
out.print(jspAccAdd3);
			out.write("<br>\r\n\r\n\t\t");
}
					else if(jspLocale.toString().equals("fr_FR") || jspLocale.toString().equals("de_DE"))
					{
			out.write("\r\n\r\n\t\t\t");
out.print(jspAccAdd1);
			out.write("&nbsp;");
out.print(jspAccAdd2);
			out.write("&nbsp;");
out.print(jspAccAdd3);
			out.write("<br>\r\n\t\t\t");
out.print(jspAccZip);
			out.write("&nbsp;");
out.print(jspAccCity);
			out.write("<br>\r\n\t\t\t");
if(jspLocale.toString().equals("de_DE"))
					{
			out.write("\r\n\t\t\t\t");
out.print(jspAccState);
			out.write("<br>\r\n\t\t\t");
}
			out.write("\r\n\t\t\t");
out.print(jspAccCountry);
			out.write("&nbsp;<br>\r\n\t\t");
}
					else
					{
			out.write("\r\n\r\n\t\t\t");
out.print(jspAccAdd1);
			out.write("&nbsp;");
out.print(jspAccAdd2);
			out.write("&nbsp;");
out.print(jspAccAdd3);
			out.write("<br>\r\n\t\t\t");
out.print(jspAccCity);
			out.write("&nbsp;");
out.print(jspAccState);
			out.write("&nbsp;");
out.print(jspAccZip);
			out.write(" <br>\r\n\t\t\t");
out.print(jspAccCountry);
			out.write("&nbsp;<br>\r\n\t\t");
}
			out.write("\r\n\r\n");
}
			out.write("\r\n\t\t</td>\r\n\t  </tr>\r\n\t</table>\r\n");
}
			out.write("\r\n</div>\r\n\r\n</body>\r\n\r\n</html>\r\n");
		}
		catch( java.lang.Throwable t ) {
			// Discards any buffered partial output before handlePageException takes over the
			// response, so a failed page does not mix half-written markup with the error handling.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally {
			// Releases any tag handlers still on the stack, then returns the page context to the
			// factory. This runs on normal completion, on the early return and after an exception.
			while (!_jspx_resourceInjectionStack.empty()) {
				((Tag) _jspx_resourceInjectionStack.pop()).release();
			}
			if (_jspxFactory != null) {
				_jspxFactory.releasePageContext(pageContext);
			}
		}
	}
}
