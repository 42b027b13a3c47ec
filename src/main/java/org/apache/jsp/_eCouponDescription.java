/*
 * Renders an HTML form panel shown inside a parent frame, with four text fields, labels from a
 * locale-specific table, and the JavaScript the parent calls to load, save and check the panel.
 * _jspService gets a page context with an 8192-character autoflushing buffer and writes header
 * comments. It then sets no-cache headers and builds the page only when the request carries a
 * CommandContext attribute, whose locale picks both the label table and the stylesheet. The
 * embedded script moves field values to and from the parent frame through parent.get and
 * parent.put. Any Throwable clears the buffer and goes to the page context's exception handling,
 * and the page context is released on every path.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _eCouponDescription extends HttpJspBase {

 
	static final String fHeader = "";
	
	/**
	 * Static, so one flag is shared by every instance of this servlet class in the loader.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;


		try {
			// The unlocked check skips synchronization once init has run. The second check inside
			// the lock stops a thread that waited on the lock from running _jspx_init again after
			// another thread has finished it.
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
			// The arguments are the servlet, request and response, an empty error page URL, no
			// session (false), an 8192-character buffer and autoflush on. Output therefore stays
			// in the buffer until 8192 characters pile up or the page ends.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;

			// Both comment blocks are written on every request, even when the CommandContext check
			// below fails and no html element follows.
			out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");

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
// The content type is set a second time, after the initial writes, while the output still sits in
// the buffer.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
		// HTTP 1.1 Cache-Control compliance
			response.setHeader("Pragma", "No-cache");	
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			
	
out.write("\r\n");

	// common bean declaration
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

	// Without a CommandContext request attribute the whole page body is skipped. The response then
	// holds only the header comments and blank lines.
	if (commandContext != null) {
		commandContext.getLanguageId().toString();
		commandContext.getStoreId();
	
		java.util.Locale jLocale = commandContext.getLocale();
		// The lookup result is cast to a Hashtable and used without a null check. If no table is
		// found, the first get below throws, and the catch block handles it.
		java.util.Hashtable eCommercePartnerNLS = (java.util.Hashtable)ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", jLocale);
		String eCommerceCSSFile = UIUtil.getCSSFile(jLocale);
		// Prepends two meta tags that ask browsers not to cache the page, then links the
		// stylesheet returned for the locale.
		String eCommerceCSS = "<meta http-equiv='Cache-Control' content='no-cache'>" + "<meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>" +
											"<link rel='stylesheet' href='"+ eCommerceCSSFile+"'" + "type='text/css'>";
	
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
// print(Object) writes the text "null" when a key is missing from the table, so the page still
// renders.
out.print(eCommercePartnerNLS.get("eCouponDescription_title"));
out.write("</title>\r\n");
out.print(eCommerceCSS);
// initializeState reloads the four fields from the parent only if visitedDescriptionForm was set
// by an earlier savePanelData, then focuses shortDesc and reports the frame as loaded.
// validatePanelData checks UTF-8 length limits of 64 for shortDesc and 254 for each other field,
// and stops at the first failure with a reprompt. For example, 70 characters in shortDesc fails
// the first check, so the later fields are never tested.
out.write("\r\n\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script src=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n</script>\r\n\r\n<script language=\"JavaScript\">\r\nfunction initializeState()\r\n{\r\n\tvar visitedDescriptionForm = parent.get(\"visitedDescriptionForm\", false);\r\n\t//alertDialog(\"in initialize\");\r\n\tif (visitedDescriptionForm)  // if we've been here already ...\r\n\t{\r\n\t\t//alertDialog(\" Yeah Description visited already\");\r\n\r\n\t\t// get short and long desc\r\n\t\tdocument.descriptionForm.shortDesc.value = parent.get(\"shortDesc\");\r\n\t\tdocument.descriptionForm.longDesc.value = parent.get(\"longDesc\");\r\n\t\tdocument.descriptionForm.thumbNailPath.value = parent.get(\"thumbNailPath\");\r\n\t\tdocument.descriptionForm.fullImagePath.value = parent.get(\"fullImagePath\");\r\n\t}\r\n\tdocument.descriptionForm.shortDesc.focus();\r\n\tparent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\t//alertDialog(\"inside Details save Panel data\");\r\n     \t// put short and long desc in top frame\r\n\tparent.put(\"shortDesc\", document.descriptionForm.shortDesc.value);\r\n\tparent.put(\"longDesc\", document.descriptionForm.longDesc.value);\r\n\tparent.put(\"thumbNailPath\", document.descriptionForm.thumbNailPath.value);\r\n\tparent.put(\"fullImagePath\", document.descriptionForm.fullImagePath.value);\r\n\r\n    \tparent.put(\"visitedDescriptionForm\", true);\r\n\t//alertDialog(\" Exiting save Panel\");\r\n\treturn true;\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\tif (!isValidUTF8length(document.descriptionForm.shortDesc.value, 64))\r\n\t{\r\n\t    reprompt(document.descriptionForm.shortDesc,\"");
// Unlike the label prints, toString() throws when eCouponFieldTooLong is missing, which sends the
// request to the catch block. The same message is printed into each of the four checks.
out.print(UIUtil.toJavaScript(eCommercePartnerNLS.get("eCouponFieldTooLong").toString()));
out.write("\");\r\n\t    return false;\r\n\t}\r\n\tif (!isValidUTF8length(document.descriptionForm.longDesc.value, 254))\r\n\t{\r\n\t    reprompt(document.descriptionForm.longDesc,\"");
out.print(UIUtil.toJavaScript(eCommercePartnerNLS.get("eCouponFieldTooLong").toString()));
out.write("\");\r\n\t    return false;\r\n\t}\r\n\tif (!isValidUTF8length(document.descriptionForm.thumbNailPath.value, 254))\r\n\t{\r\n\t    reprompt(document.descriptionForm.thumbNailPath,\"");
out.print(UIUtil.toJavaScript(eCommercePartnerNLS.get("eCouponFieldTooLong").toString()));
out.write("\");\r\n\t    return false;\r\n\t}\r\n\t\tif (!isValidUTF8length(document.descriptionForm.fullImagePath.value, 254))\r\n\t{\r\n\t    reprompt(document.descriptionForm.fullImagePath,\"");
out.print(UIUtil.toJavaScript(eCommercePartnerNLS.get("eCouponFieldTooLong").toString()));
out.write("\");\r\n\t    return false;\r\n\t}\r\n\t//alertDialog(\" over with validate\");\r\n\treturn true;\r\n}\r\n\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability,\r\nserviceability or function of these programs. All programs contained herein are provided\r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"descriptionForm\" id=\"descriptionForm\">\r\n\r\n<h1>");
out.print(eCommercePartnerNLS.get("eCouponDescription"));
out.write("</h1>\r\n\r\n<p>");
out.print(eCommercePartnerNLS.get("eCouponShortDescLabel"));
// The 64 passed to limitTextArea on each key event matches the 64 that validatePanelData checks
// for shortDesc.
out.write("<br />\r\n<textarea name=\"shortDesc\" id=\"shortDesc\" rows=\"2\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.shortDesc, 64);\" onkeyup=\"limitTextArea(this.form.shortDesc, 64);\"></textarea></p>\r\n\r\n<p>");
out.print(eCommercePartnerNLS.get("eCouponLongDescLabel"));
out.write("<br />\r\n<textarea name=\"longDesc\" id=\"longDesc\" rows=\"6\" cols=\"50\" wrap=\"physical\" onkeydown=\"limitTextArea(this.form.longDesc, 254);\" onkeyup=\"limitTextArea(this.form.longDesc, 254);\"></textarea></p>\r\n\r\n<p>");
out.print(eCommercePartnerNLS.get("eCouponThumbnailPathLabel"));
// maxlength 254 matches the limit validatePanelData checks for this field and for fullImagePath.
out.write("<br />\r\n<input name=\"thumbNailPath\" type=\"text\" size=\"64\" maxlength=\"254\" id=\"WC_eCouponDescription_FormInput_thumbNailPath_In_descriptionForm_1\" /></p>\r\n\r\n<p>");
out.print(eCommercePartnerNLS.get("eCouponFullImagePathLabel"));
// The inline script calls parent.setContentFrameLoaded(true) while the page is parsed, before
// onload runs initializeState. The parent is therefore marked loaded even if the saved values are
// not yet restored.
out.write("<br />\r\n<input name=\"fullImagePath\" type=\"text\" size=\"64\" maxlength=\"254\" id=\"WC_eCouponDescription_FormInput_fullImagePath_In_descriptionForm_1\" /></p>\r\n\r\n<script>\r\n//parent.put(\"visitedDescriptionForm\", true);\r\nparent.setContentFrameLoaded(true);\r\n\r\n</script>\r\n</form>\r\n</body>\r\n</html>\r\n");
	}



			
		} catch (Throwable t) {
			// Clearing the buffer drops any partial page, so the exception handling does not send
			// it to the client with the error output.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// handlePageException runs only when a page context was obtained. A Throwable raised
			// before getPageContext is not passed on from here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure, returning the page context and its writer to the
			// factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
