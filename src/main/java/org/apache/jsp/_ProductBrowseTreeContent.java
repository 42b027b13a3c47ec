/*
 * Serves an HTML content panel in which a user picks catalog entries from a product tree held in a
 * sibling frame. Each request reads the CommandContext that an earlier step stored as a request
 * attribute, then uses its locale to find a resource table and a stylesheet. It writes a page
 * whose title, messages and heading come from that table. The embedded script parses the
 * highlighted tree nodes and hands them back to the top frame. All work happens in _jspService
 * inside one try/catch/finally, which always releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

/**
 * Servlet whose _jspService renders the page; the only state kept across requests is the static
 * init flag.
 */
public class _ProductBrowseTreeContent extends HttpJspBase {

    public _ProductBrowseTreeContent () {
    }

    /**
     * Builds the response in a fixed order: one-time init, page context setup, context and
     * resource lookup, then markup. Any Throwable is routed to the page context's exception
     * handling rather than thrown.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Stack _jspx_tagPool = new Stack();

        try {
            // Double-checked on the static flag so _jspx_init runs at most once across concurrent
            // first requests, with the lock held on this instance.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, ask for a session, and use an 8192-character
            // buffer that flushes itself when full.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");

response.setContentType ("text/html;charset=UTF-8");

            out.write("\r\n\r\n");

	// Without this attribute there is no locale. The method returns after only the header comments
	// above have been written, and the finally block still releases the page context.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	if (commandContext==null) {
		System.out.println("commandContext is null");
		return;
	}
	// The campaigns resource table for the request locale supplies every visible string below,
	// looked up by key.
	Hashtable resources = (Hashtable) ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
	if (resources==null) {
	 	System.out.println("Campaigns resouces bundle is null");
	}
	// Head fragment that turns off caching and links the locale's stylesheet; the same CSS file is
	// linked a second time just after it is printed.
	String headHtml = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
	String resourcePrefix = "campaigns.";

            out.write("\r\n");
            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            out.print(headHtml);
            out.write("\r\n<link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(commandContext.getLocale()));
            out.write("\" type=\"text/css\"/>\r\n\r\n<style type='text/css'>\r\n.selectWidth {\r\n\twidth: 200px;\r\n}\r\n\r\n</style>\r\n\r\n<title>");
            // Panel title taken from the resource table by key.
            out.print(resources.get("ProductBrowseContentPanelTitle"));
            // The script reads allowMultiple from the top frame and defaults to true when it is
            // absent. performAdd treats a highlighted node with an empty or null value as a
            // catalog or category and counts only the others. It stops with an alert when none are
            // picked.
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar allowMultipleObject = top.getData(\"allowMultiple\", 1);\r\nvar allowMultiple = true;\r\n\r\nif (allowMultipleObject != null) {\r\n\tallowMultiple = allowMultipleObject;\r\n}\r\n\r\nfunction loadPanelData () {\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\nfunction finderChangeSpecialText (rawDisplayText, textOne, textTwo, textThree, textFour) {\r\n\tvar displayText = rawDisplayText.replace(/%1/, textOne);\r\n\tif (textTwo != null)\r\n\t\tdisplayText = displayText.replace(/%2/, textTwo);\r\n\tif (textThree != null)\r\n\t\tdisplayText = displayText.replace(/%3/, textThree);\r\n\tif (textFour != null)\r\n\t\tdisplayText = displayText.replace(/%4/, textFour);\r\n\treturn displayText;\r\n}\r\n\r\nfunction performAdd () {\r\n\tvar localSelectionArray = new Array();\r\n\tvar treeValue = \"\";\r\n\tvar catentryNode = 0;\r\n\r\n\tif (parent.tree.getHighlightedNodes == undefined) {\r\n\t\t// fatal error!  getHighlightedNodes does not exist in the base frame.\r\n\t\treturn;\r\n\t}\r\n\r\n\t// count number of selected catentry nodes in the tree\r\n\tfor (var i=0; i<parent.tree.getHighlightedNodes().length; i++) {\r\n\t\ttreeValue = parent.tree.getHighlightedNodes()[i].value;\r\n\t\tif ((treeValue == \"\") || (treeValue == null)) {\r\n\t\t\t// either catalog or category node, do nothing\r\n\t\t}\r\n\t\telse {\r\n\t\t\tcatentryNode++;\r\n\t\t}\r\n\t}\r\n\r\n\t// if there is no selected catentry nodes in the tree, warn user and stop here\r\n\tif (catentryNode == 0) {\r\n\t\talertDialog(\"");
            // Passed through UIUtil.toJavaScript because the message lands inside a double-quoted
            // script string.
            out.print(UIUtil.toJavaScript((String)resources.get("ProductBrowseItemNotSpecified")));
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\t// if there are more than 1 selected catentry nodes in the tree and multiple selection is not\r\n\t// allowed, warn user and stop here\r\n\telse if (catentryNode > 1) {\r\n\t\tif (!allowMultiple) {\r\n\t\t\talertDialog(\"");
            // Shown only when more than one catalog entry is highlighted and the caller disallowed
            // multiple selection.
            out.print(UIUtil.toJavaScript((String)resources.get("pleaseSelectAtMostOneSKU")));
            // Each value is split by key offsets (11, 9, 13 and 14 are the key lengths), and the
            // -1 drops the one separator before the next key. For example,
            // "selectType=SKU&objectId=12&objectRefNum=A1&objectRefName=Shirt" gives selectType
            // "SKU", objectId "12", refnum "A1" and refName "Shirt", so displayText is "Shirt
            // (A1)". The array is then sent back as "browserSelection" before navigating back.
            out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// loop through each selected nodes, and save catentry data\r\n\tfor (var i=0; i<parent.tree.getHighlightedNodes().length; i++) {\r\n\t\ttreeValue = parent.tree.getHighlightedNodes()[i].value;\r\n\t\tif ((treeValue == \"\") || (treeValue == null)) {\r\n\t\t\t// either catalog or category node, do nothing\r\n\t\t}\r\n\t\telse {\r\n\t\t\tvar selectTypeIndex = treeValue.indexOf(\"selectType=\");\r\n\t\t\tvar objectIdIndex = treeValue.indexOf(\"objectId=\");\r\n\t\t\tvar refNumIndex = treeValue.indexOf(\"objectRefNum=\");\r\n\t\t\tvar refNameIndex = treeValue.indexOf(\"objectRefName=\");\r\n\t\t\tvar selectType = treeValue.substring(selectTypeIndex+11, objectIdIndex-1);\r\n\t\t\tvar objectId = trim(treeValue.substring(objectIdIndex+9, refNumIndex-1));\r\n\t\t\tvar refnum = trim(treeValue.substring(refNumIndex+13, refNameIndex-1));\r\n\t\t\tvar refName = trim(treeValue.substring(refNameIndex+14, treeValue.length));\r\n\t\t\tvar displayText = refName + \" (\" + refnum + \")\";\r\n\r\n\t\t\t// add new product to local sku array\r\n\t\t\tvar localIndex = localSelectionArray.length;\r\n\t\t\tlocalSelectionArray[localIndex] = new Object();\r\n\t\t\tlocalSelectionArray[localIndex].selectType = selectType;\r\n\t\t\tlocalSelectionArray[localIndex].objectId = objectId;\r\n\t\t\tlocalSelectionArray[localIndex].refnum = refnum;\r\n\t\t\tlocalSelectionArray[localIndex].refName = refName;\r\n\t\t\tlocalSelectionArray[localIndex].displayText = displayText;\r\n\t\t}\r\n\t}\r\n\r\n\t// go back to the browser's caller!\r\n\ttop.sendBackData(localSelectionArray, \"browserSelection\");\r\n\ttop.goBack();\r\n}\r\n\r\nfunction performCancel () {\r\n\t// take the user back to the previous entry in the model...\r\n\ttop.goBack();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
            // The body holds only this prompt heading, since the tree itself lives in the parent
            // frame.
            out.print(resources.get("ProductBrowsePrompt"));
            out.write("</h1>\r\n\r\n</body>\r\n\r\n</html>");
        } catch (Throwable t) {

            if (out != null) {
                // Clearing the buffer discards partly written markup so the exception handling can
                // start a fresh response; a zero size means nothing is buffered.
                int bufferSize = out.getBufferSize();
                if (bufferSize != 0) out.clearBuffer();
            }

            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Releases every tag handler left on the per-request pool. Nothing is pushed in this
            // page, so the loop finds it empty.
            while (!_jspx_tagPool.empty()) {
                Tag tag = (Tag) _jspx_tagPool.pop();
                tag.release();
            }

            // Returns the page context to the factory, which also ends use of the writer taken
            // from it.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
    /**
     * Static, so one flag is shared by every instance of this servlet class in the class loader.
     */
    private static boolean _jspx_inited = false;

    /**
     * Called once from the guarded block in _jspService. Its body is empty, so the first request
     * only sets the flag.
     */
    public final void _jspx_init() throws JspException {
    }

}
