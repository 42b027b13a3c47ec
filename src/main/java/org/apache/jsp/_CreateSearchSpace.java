/*
 * Renders an HTML panel for building a search space from product categories. The request's
 * CommandContext supplies the locale, which picks a stylesheet link and a resource table of
 * labels. A category-list data bean is activated against the request, and each category is written
 * out as a JavaScript Option that fills the available list when the page loads. The generated
 * script moves categories between two multi-select lists, rejects an empty choice, and hands the
 * result to the parent frame through parent.put as numberOfCategories and
 * searchSpaceCategoryId_0..N-1. All output goes through one JspWriter from a page context, which
 * is released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.pa.tools.searchspace.beans.SSCategoryListDataBean;
import com.ibm.commerce.pa.tools.searchspace.containers.SSCategoryListContainer;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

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

public class _CreateSearchSpace extends HttpJspBase {
    static String fHeader = "";

    /**
     * returns value of param key JavaScript converted.
     * @param bundle Hashtable containing many message parameters
     * @param key parameter name
     */
    private String getNLString(Hashtable bundle, String key)
    {
        // Starts as "" so that any exception in the try leaves an empty string, never null, for
        // the caller to print into a script literal.
        String tmp = "";
        try 
	      {
            // A null bundle throws NullPointerException here and a non-String value throws
            // ClassCastException. Both are caught below and give "".
            tmp = UIUtil.toJavaScript((String) bundle.get(key));
        } catch (Exception e) {
             e.toString();
        }
        return tmp;
    }

    /**
     * Follows the same pattern as getNLString, but applies HTML escaping and falls back to "" on
     * any exception.
     */
    private String toHTML(Object obj) {
        String tmp = "";
	try {
	    tmp = UIUtil.toHTML((String) obj);

	} catch (Exception e) {
            e.toString();
	}

        return tmp;
    }

    /**
     * Static flag, while the lock below is taken on this instance. The outer check avoids locking
     * after the first request, and the inner check keeps _jspx_init to a single run when two
     * requests arrive together.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook, so the one-time initialisation does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


         // we will keep a Stack (pushdown list) of tag-instances.

        Stack _jspx_tagInstanceStack = new Stack();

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
            // The page gets no error-page URL, no session (false), an 8192-byte buffer and
            // autoflush (true).
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!-- ==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            // The body, including the bundle text, is sent as UTF-8 rather than the earlier
            // ISO-8859-1.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n\r\n");
            // These three headers together keep browsers and proxies from caching the panel, so
            // each visit fetches a fresh category list. Expires 0 means a date in the past.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0); 
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

//Initialize the command information
Object commandContext = null;
Hashtable rbTable = null;
try {
    // If the attribute is absent, commandContext is null and getLocale on the next line throws
    // NullPointerException. The local catch prints that exception, and fHeader keeps its previous
    // value.
    commandContext = (CommandContext) request.getAttribute("CommandContext");
    fHeader  = "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(((com.ibm.commerce.command.CommandContext)commandContext).getLocale()) + "'>";
    rbTable = (Hashtable)ResourceDirectory.lookup("productAdvisor.productAdvisorRB", ((com.ibm.commerce.command.CommandContext)commandContext).getLocale());
}
catch(Exception e) {
    //handle command context error
    e.printStackTrace();
}

            out.write("\r\n\r\n");

	Object bodyTag = null;
	Object labelTag = null;
	Object optionTag = null;	

	// activate fills the bean from the request. Any exception it throws escapes to the outer
	// catch, so no page body is sent.
	SSCategoryListDataBean dataBean = new SSCategoryListDataBean();
	DataBeanManager.activate(dataBean, request);

	Vector ssCatListVect = dataBean.getSSCatListVect();
	boolean compatibilityMode = dataBean.isCompatibilityMode();

            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
            out.print(fHeader);
            out.write("\r\n<style type='text/css'>\r\n.selectWidth {width: 235px;}\r\n</style>\r\n<TITLE>");
            // This title is written raw, while the same key in the body is HTML-escaped.
            out.print(rbTable.get("createSearchSpaceTitle"));
            out.write("</TITLE>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!-- hide script from old browsers -->\r\n\r\nfunction initializeState()\r\n{\r\n\r\n");

	// Emits one assignment per category, with i as the option index. For example, three categories
	// produce options[0], options[1] and options[2] in bean order.
	for (int i = 0; i < ssCatListVect.size(); i++)
	{
		SSCategoryListContainer SSCatContainer = (SSCategoryListContainer) ssCatListVect.elementAt(i);

            out.write("\r\n  document.createSSForm.availableCategories.options[");
            out.print(i);
            out.write("] = new Option('");
            // The name is escaped for JavaScript because it sits inside a single-quoted literal.
            // The id is printed unescaped through toString.
            out.print(UIUtil.toJavaScript(SSCatContainer.getCategoryName()));
            out.write("','");
            out.print(SSCatContainer.getCategoryId().toString());
            // The placeholder with value 'key' sits inside the loop, so each pass rewrites
            // selectedCategories.options[0]. With zero categories, no placeholder is written.
            // Scripts treat value 'key' as an empty list: addToSelectedCategories drops it before
            // moving, removeFromSelectedCategories restores it when the list empties, and
            // validatePanelData and countSelected ignore it.
            out.write("', false, false);\r\n//added for defect 55117\r\n  document.createSSForm.selectedCategories.options[0] = new Option('                                                ','key', false, false);\r\n//end change  \r\n");

	}

            // savePanelData records the list length first, then each option value by position. For
            // two selected categories this gives numberOfCategories=2, searchSpaceCategoryId_0 and
            // searchSpaceCategoryId_1.
            out.write("\r\n\r\n  initializeSloshBuckets(document.createSSForm.availableCategories, document.createSSForm.addButton, document.createSSForm.selectedCategories, document.createSSForm.removeButton);\r\n\r\n  if (parent.setContentFrameLoaded) {\r\n \tparent.setContentFrameLoaded(true);\r\n  }\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n    parent.put(\"numberOfCategories\",document.createSSForm.selectedCategories.length);\r\n    for (var i=0; i < document.createSSForm.selectedCategories.length; i++)\r\n    {\r\n\tparent.put(\"searchSpaceCategoryId_\"+i,document.createSSForm.selectedCategories[i].value);\r\n    }\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n    var selected = true; \t\r\n    if(document.createSSForm.selectedCategories.length == 0 || document.createSSForm.selectedCategories.length == null || document.createSSForm.selectedCategories.options[0].value == \"key\")\r\n    {\r\n\talertDialog(\"");
            // getNLString escapes the message for JavaScript because it lands inside a
            // double-quoted alertDialog argument.
            out.print(getNLString(rbTable,"noCategoriesSelected"));
            out.write("\");\r\n\treturn false;   \r\n    }\r\n    else if(");
            out.print(compatibilityMode);
            out.write(")\r\n    {\r\n\tselected = confirmDialog(\"");
            out.print(getNLString(rbTable,"msgSearchSpaceCreationInfo"));
            out.write("\");\r\n\treturn selected;\r\n    }\r\n    \treturn true;\r\n}\r\n\r\n\r\nfunction addToSelectedCategories() {\r\n//added for defect 55117 \r\n    if (document.createSSForm.selectedCategories.options[0].value == \"key\")\r\n    {\r\n    \tdocument.createSSForm.selectedCategories.options[0]=null;\t\r\n    }\r\n//end change\r\n    move(document.createSSForm.availableCategories, document.createSSForm.selectedCategories);\r\n    updateSloshBuckets(document.createSSForm.availableCategories, document.createSSForm.addButton, document.createSSForm.selectedCategories, document.createSSForm.removeButton);        \r\n}\r\n\r\nfunction removeFromSelectedCategories() {      \r\n   move(document.createSSForm.selectedCategories, document.createSSForm.availableCategories);\r\n   updateSloshBuckets(document.createSSForm.availableCategories, document.createSSForm.addButton, document.createSSForm.selectedCategories, document.createSSForm.removeButton);\r\n//alex added \r\n   if(document.createSSForm.selectedCategories.length == 0 || document.createSSForm.selectedCategories.length == null)\r\n    {\r\n\t\tdocument.createSSForm.selectedCategories.options[0] = new Option('                                                ','key', false, false);\r\n    }\r\n //end change\r\n}\r\n\r\n// -->\r\n</script>\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\t</SCRIPT>\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n//added for defect 55117 \r\n\tfunction countSelected(aComponent) {\r\n\t   var selectedCount = 0;\r\n\t   for (var i=0; i<aComponent.options.length; i++) {\r\n\t      if (aComponent.options[i].selected && aComponent.options[i].value != 'key')  {\r\n\t\t selectedCount++;\r\n\t      }\r\n\t   }\r\n\t   return selectedCount;\r\n\t}\r\n//end change\r\n\r\n\tif(");
            // Printed as true or false. When true, this script runs while the head is parsed,
            // before initializeState. It shows the no-categories message and calls top.goBack when
            // that function exists.
            out.print(ssCatListVect.isEmpty());
            out.write("){\r\n\t\talertDialog(\"");
            out.print(getNLString(rbTable,"noCategoriesForSSCreation"));
            out.write("\");\r\n\t\tif(top.goBack){\r\n\t\t\ttop.goBack();\r\n\t\t}\r\n\t}\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY ONLOAD=\"initializeState()\" class=\"content\">\r\n\r\n<FORM NAME=\"createSSForm\">\r\n\r\n<SPAN style=\"color: #565665; height: 30px; font-size: 16pt; font-family : Verdana,Arial,Helvetica;\">");
            // Unlike the title element, the body heading passes the same key through
            // UIUtil.toHTML.
            out.print(UIUtil.toHTML((String) rbTable.get("createSearchSpaceTitle")));
            out.write("</SPAN><p>\r\n\r\n<I>");
            out.print(UIUtil.toHTML((String) rbTable.get("nscInstructionalText")));
            out.write("</I><p>\r\n\r\n<TABLE BORDER='0' WIDTH=100%>\r\n\t<TR>\r\n      \t<TD><B><SPAN style=\"color: #565665; height: 20px; font-size: 12pt; font-family : Verdana,Arial,Helvetica;\">");
            out.print(UIUtil.toHTML((String) rbTable.get("selectedCategories")));
            out.write("</SPAN></B></TD>\r\n\t\t<TD WIDTH='15'>&nbsp;</TD>\r\n\t\t<TD><B><SPAN style=\"color: #565665; height: 20px; font-size: 12pt; font-family : Verdana,Arial,Helvetica;\">");
            out.print(UIUtil.toHTML((String) rbTable.get("availableCategories")));
            // Both select lists start empty in the markup. Their options come only from
            // initializeState on load, and the buttons and the onChange handlers keep them in sync
            // through updateSloshBuckets.
            out.write("</SPAN></B></TD>\r\n      </TR>\r\n      <TR>\r\n      \t<TD>\r\n   \t     \t<!-- Selected Categories -->\r\n   \t      \t<SELECT NAME='selectedCategories' ID=\"selectedCategorieslb\" CLASS='' MULTIPLE SIZE='15' onChange=\"javascript:updateSloshBuckets(this, document.createSSForm.removeButton, document.createSSForm.availableCategories, document.createSSForm.addButton);\">\r\n\t            </SELECT>\r\n     \t      </TD>\r\n\r\n   \t\t<TD WIDTH='15' VALIGN='TOP'><BR><BR>\r\n   \t      \t<INPUT TYPE='button' NAME='addButton' STYLE='text-align: center' VALUE=\"");
            out.print(UIUtil.toHTML((String) rbTable.get("addButton")));
            out.write("\" onClick=\"addToSelectedCategories()\"><BR><BR>\r\n\t   \t      <INPUT TYPE='button' NAME='removeButton' STYLE='text-align: center' VALUE=\"");
            out.print(UIUtil.toHTML((String) rbTable.get("removeButton")));
            out.write("\" onClick=\"removeFromSelectedCategories()\">\r\n   \t\t</TD>\r\n            <TD>\r\n \t   \t <!-- all available categories list -->\r\n             <SELECT NAME='availableCategories' ID=\"availableCategorieslb\" CLASS='' MULTIPLE SIZE='15' onChange=\"javascript:updateSloshBuckets(this, document.createSSForm.addButton, document.createSSForm.selectedCategories, document.createSSForm.removeButton);\">\r\n\t       </SELECT>\r\n   \t  \t</TD>\r\n      </TR>\r\n</TABLE>\r\n\r\n</FORM>\r\n\r\n</BODY>\r\n</HTML>");
        } catch (Throwable t) {
            // Discards unflushed output so that the error handling does not follow half-written
            // HTML. With autoflush, content beyond 8192 bytes may already have been sent and
            // cannot be withdrawn.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // unstack all of our custom tags, if any

            while (!_jspx_tagInstanceStack.empty()) {
                ((Tag) _jspx_tagInstanceStack.pop()).release();
            }

            // Given back to the factory in all cases; pageContext may still be null if the failure
            // happened before getPageContext.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
