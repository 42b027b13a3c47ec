/*
 * Renders the edit form for one category display template, identified by the templateId request
 * parameter. It loads the matching CatalogGroupPageRelationAccessBean and prefills page name,
 * description, two free fields, language and device from it. The language list comes from the
 * store's supported languages, each named in the user's own language, and the device list from
 * every DeviceFormatAccessBean found. Client-side script validates the inputs and passes them,
 * with the NavCatCategoryDisplayUpdateControllerCmd command name, to submitFunction in a
 * categoryDisplayBottom frame of the parent window. The request must carry a CommandContext
 * attribute. On failure the buffer is cleared and the page context handles the exception.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.DeviceFormatAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupPageRelationAccessBean;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatCategoryDisplayUpdateContent extends HttpJspBase {

    static final String fHeader = "";
    /**
     * Set after the first request runs _jspx_init. It is checked again inside the lock so later
     * requests skip synchronization.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory factory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        Stack tags = new Stack();
        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2003-2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
            out.write("\r\n\r\n");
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
            // Replaces the ISO-8859-1 type set above with UTF-8 while the output written so far is
            // still held in the page buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // Together with Expires zero and Cache-Control below, this keeps the browser from
            // showing a stale copy of the form after the template changes.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // The command context is used four ways: for the locale, the store's language list,
            // the user's language id used to name languages, and the stylesheet choice. A missing
            // attribute throws a NullPointerException, which the catch block handles.
            final com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
            java.util.Hashtable catalogNLS = (java.util.Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("catalog.CatalogNLS", commandContext.getLocale());
            final String templateId = new com.ibm.commerce.server.JSPHelper(request).getParameter("templateId");
            // Each id becomes one option of the language list below, in the order the store
            // returns them.
            final Integer[] supportedLanguages = commandContext.getStore().getSupportedLanguageIds();
            CatalogGroupPageRelationAccessBean pageRelationAB = new com.ibm.commerce.catalog.objects.CatalogGroupPageRelationAccessBean();
            Integer selectedLanguage;
            // The templateId is the key of the relation bean, and the getters below read the
            // values that prefill the form.
            pageRelationAB.setInitKey_displayReferenceNumber(templateId);
            pageRelationAB.commitCopyHelper();
            final String templatePageName = pageRelationAB.getPageName();
            // The description fills the Description textarea, field1 fills Field1 and field2 fills
            // Field2, while the device format id picks the selected device.
            final String description = pageRelationAB.getDescription();
            final String field1 = pageRelationAB.getField1();
            final String field2 = pageRelationAB.getField2();
            final String deviceFormat = pageRelationAB.getDevicetype_id();
            // A null language id marks the template for all languages, shown below by selecting
            // the option with the AllLanguages text.
            selectedLanguage = pageRelationAB.getLanguageIdInEJBType();
            out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n\r\n<STYLE type='text/css'>\r\n\t.selectWidth {width: 200px;}\r\n</STYLE>\r\n\r\n<HEAD>\r\n\r\n\t<TITLE>");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayUpdateContent_Title")));
            out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
            out.print(UIUtil.getCSSFile(commandContext.getLocale()));
            // validateParameters returns false at the first failing check: an empty page name, or
            // any of the four text fields failing isValidUTF8length against 254. When every check
            // passes it falls through and returns undefined. Because undefined is not == false,
            // okButton then goes on to save.
            out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tPageName.focus();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateParameters()\r\n\t//\r\n\t// - this function validates the parameters for the save\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateParameters()\r\n\t{\r\n\t\tif (isInputStringEmpty(PageName.value))\r\n\t\t{\r\n\t\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript(catalogNLS.get("NavCatCategoryDisplayCreateContent_NoPageName")));
            out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(PageName.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String) catalogNLS.get("fieldSizeExceeded")));
            out.write("\"); \r\n\t\t\tPageName.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(Description.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String) catalogNLS.get("fieldSizeExceeded")));
            out.write("\"); \r\n\t\t\tDescription.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(Field1.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String) catalogNLS.get("fieldSizeExceeded")));
            out.write("\"); \r\n\t\t\tField1.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (isValidUTF8length(Field2.value, 254) == false) \r\n\t\t{ \r\n\t\t\talertDialog(\"");
            out.print(UIUtil.toJavaScript((String) catalogNLS.get("fieldSizeExceeded")));
            out.write("\"); \r\n\t\t\tField2.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// okButton()\r\n\t//\r\n\t// - this function saves the changes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction okButton()\r\n\t{\r\n\t\tif (validateParameters() == false) return;\r\n\t\t\r\n\t\tvar obj = new Object();\r\n\t\tobj.templateId = \"");
            // The template id goes into a JavaScript string literal, so it uses
            // UIUtil.toJavaScript rather than toHTML. okButton sends it back, so the update
            // targets the relation loaded above.
            out.print(templateId == null ? templateId : UIUtil.toJavaScript(templateId));
            // Page name, device and description are always sent. okButton leaves out language when
            // the "null" all-languages option is chosen, and leaves out Field1 or Field2 when it
            // is empty. Pressing Enter in the body (key code 13) runs the same save path as
            // okButton.
            out.write("\";\r\n\t\tobj.pagename = PageName.value;\r\n\t\tobj.device = deviceSelect.value;\r\n\t\tobj.description = Description.value;\r\n\r\n\t\tif (languageSelect.value != \"null\") obj.language = languageSelect.value;\r\n\t\tif (!isInputStringEmpty(Field1.value)) obj.field1 = Field1.value;\r\n\t\tif (!isInputStringEmpty(Field2.value)) obj.field2 = Field2.value;\r\n\r\n\t\tparent.categoryDisplayBottom.submitFunction(\"NavCatCategoryDisplayUpdateControllerCmd\", obj);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// handleEnterPressed() \r\n\t//\r\n\t// - perform a default action if the enter key is pressed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction handleEnterPressed() \r\n\t{\r\n\t\tif(event.keyCode != 13) return;\r\n\t\tokButton();\r\n\t}\r\n\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONKEYPRESS=handleEnterPressed() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<H1>");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayUpdateContent_H1")));
            out.write("</H1>\r\n\r\n\t<LABEL for=\"PageName\">");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_PageName")));
            out.write("</LABEL>&nbsp;");
            out.print(UIUtil.toHTML((String) catalogNLS.get("CatalogFieldLabelRequired")));
            out.write("\r\n\t<BR>\r\n\t<INPUT SIZE=32 MAXLENGTH=254 ID=\"PageName\" NAME=PageName VALUE=\"");
            // The stored page name prefills the required field and is run through UIUtil.toHTML
            // because it sits in a quoted VALUE attribute.
            out.print(UIUtil.toHTML(templatePageName));
            out.write("\">\r\n\t<BR>\r\n\t<BR>\r\n\t<TABLE CELLPADDING=0 CELLSPACING=0>\r\n\t\t<TR>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<LABEL for=\"languageSelect\">");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_SelectedLanguage")));
            out.write("</LABEL>\r\n\t\t\t</TD>\r\n\t\t\t<TD WIDTH=100>&nbsp;</TD>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<LABEL for=\"deviceSelect\">");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_SelectedDevice")));
            out.write("</LABEL>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t\t<TR>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<SELECT ID=\"languageSelect\" NAME=languageSelect>\r\n");
            // Only one option ends up SELECTED. This is the all-languages option when the template
            // has no language; otherwise it is the matching language in the loop below.
            if (selectedLanguage == null) {
                out.write("\r\n\t\t\t\t\t<OPTION VALUE=\"null\" SELECTED>");
                out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_AllLanguages")));
                out.write("\r\n");
            } else {
                out.write("\r\n\t\t\t\t\t<OPTION VALUE=\"null\">");
                out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_AllLanguages")));
                out.write("\r\n");
            }
            for (int i = 0; i < supportedLanguages.length; i++) {
                LanguageDescriptionAccessBean langDescAB = new LanguageDescriptionAccessBean();
                // The key pairs the user's language with the listed language, so each option shows
                // that language's name as written in the user's language. This costs one bean
                // lookup per supported language.
                langDescAB.setInitKey_languageId(commandContext.getLanguageId().toString());
                langDescAB.setInitKey_descriptionLanguageId(supportedLanguages[i].toString());
                langDescAB.refreshCopyHelper();
                final String descriptionLanguage = langDescAB.getDescription();
                // Comparing int values rather than Integer references lets equal ids in distinct
                // objects match. For example, with selectedLanguage -1 and supported ids {-1, -2},
                // only the -1 option is marked SELECTED.
                if (selectedLanguage != null && supportedLanguages[i].intValue() == selectedLanguage.intValue()) {
                    out.write("\r\n\t\t\t\t\t\t<OPTION VALUE=\"");
                    out.print(supportedLanguages[i]);
                    out.write("\" SELECTED>");
                    out.print(UIUtil.toHTML(descriptionLanguage));
                    out.write("\r\n");
                } else {
                    out.write("\r\n\t\t\t\t\t\t<OPTION VALUE=\"");
                    out.print(supportedLanguages[i]);
                    out.write("\">");
                    out.print(UIUtil.toHTML(descriptionLanguage));
                    out.write("\r\n");
                }
            }
            out.write("\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t\t<TD WIDTH=100>&nbsp;</TD>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=CENTER >\r\n\t\t\t\t<SELECT ID=\"deviceSelect\" NAME=deviceSelect>\r\n");
            // Every device format found is listed. Its format id is the option value that okButton
            // sends as obj.device, and its device type id is the visible label.
            for (java.util.Enumeration e = new DeviceFormatAccessBean().findAll(); e.hasMoreElements();) {
                com.ibm.commerce.base.objects.DeviceFormatAccessBean channelTypeAB = (com.ibm.commerce.base.objects.DeviceFormatAccessBean) e.nextElement();
                final String channelType = channelTypeAB.getDeviceTypeId();
                // The option whose format id equals the template's stored device value is
                // preselected. If none matches, no option carries SELECTED and the browser shows
                // the first one.
                if (channelTypeAB.getDeviceFormatId().equals(deviceFormat)) {
                    out.write("\r\n\t\t\t\t\t\t<OPTION VALUE=\"");
                    out.print(channelTypeAB.getDeviceFormatId());
                    out.write("\" SELECTED>");
                    out.print(UIUtil.toHTML(channelType));
                    out.write("\r\n");
                } else {
                    out.write("\r\n\t\t\t\t\t\t<OPTION VALUE=\"");
                    out.print(channelTypeAB.getDeviceFormatId());
                    out.write("\">");
                    out.print(UIUtil.toHTML(channelType));
                    out.write("\r\n");
                }
            }
            out.write("\r\n\t\t\t\t</SELECT>\r\n\t\t\t</TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n\t<BR>\r\n\t<BR>\r\n\t<LABEL for=\"Description\">");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_Description")));
            out.write("</LABEL>\r\n\t<BR>\r\n\t<TEXTAREA COLS=64 ROWS=4 ID=\"Description\" NAME=Description>");
            // Inside the TEXTAREA the description is body text, and it passes through
            // UIUtil.toHTML like the other stored values.
            out.print(UIUtil.toHTML(description));
            out.write("</TEXTAREA>\r\n\t<BR>\r\n\t<BR>\r\n\t<LABEL for=\"Field1\">");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_Field1")));
            out.write("</LABEL>\r\n\t<BR>\r\n\t<INPUT SIZE=64 MAXLENGTH=254 ID=\"Field1\" NAME=Field1 VALUE=\"");
            out.print(UIUtil.toHTML(field1));
            out.write("\">\r\n\t<BR>\r\n\t<BR>\r\n\t<LABEL for=\"Field2\">");
            out.print(UIUtil.toHTML((String) catalogNLS.get("NavCatCategoryDisplayCreateContent_Field2")));
            out.write("</LABEL>\r\n\t<BR>\r\n\t<INPUT SIZE=64 MAXLENGTH=254 ID=\"Field2\" NAME=Field2 VALUE=\"");
            // Field1 and Field2 are shown as stored, and okButton treats an empty one as absent
            // when saving.
            out.print(UIUtil.toHTML(field2));
            out.write("\">\r\n\r\n</BODY>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            if (out != null) {
                // Clears any partly written form before the exception is handed on.
                if (out.getBufferSize() != 0) out.clearBuffer();
            }
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!tags.empty()) ((Tag) tags.pop()).release();
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}
