/*
 * Builds a short HTML page whose only job is a script that runs after segments have been deleted.
 * It reads the outcome from the request's RequestProperties attribute: a list of deleted segment
 * names, a list of names that were not deleted, and an invalid-id flag. If nothing failed and no
 * id was invalid, the script goes back to the previous panel through top.goBack, or else loads the
 * segment list view. Otherwise it joins each list into a comma-separated string, passes it through
 * UIUtil.toJavaScript, and hands it with the flag to top.setContent, which opens the
 * deleted-segments dialog under a localized title.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _SegmentDeleteRedirect extends HttpJspBase {


    static final String fHeader = "";

    public _SegmentDeleteRedirect() {
    }

    /**
     * Static, so one flag serves every instance; it is set once the empty _jspx_init has run, and
     * later requests then skip the synchronized block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Stack tagPool = new Stack();


        try {
            // The unsynchronized read avoids taking the lock on every request. The second check
            // inside the lock stops _jspx_init from running twice when two first requests arrive
            // together.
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
            // No error page URL, no session, and an 8192-character buffer with auto-flush. The
            // text written before the header calls below is far smaller than that, so the response
            // is still uncommitted when they run.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();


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
            // Replaces the ISO-8859-1 type set above. This header and the ones below reach the
            // client only while the response is uncommitted, so they must stay ahead of any output
            // large enough to flush the buffer.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // Together these three headers ask both HTTP/1.0 and HTTP/1.1 clients not to cache the
            // page; an Expires date of 0 is the epoch, which is already past.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
 
   Hashtable resources = null;
   // Strings come from the segmentation bundle for the locale of the CommandContext request
   // attribute; this page reads only the dialog title from them.
   resources = (Hashtable) ResourceDirectory.lookup("segmentation.resources", ((CommandContext) request.getAttribute("CommandContext")).getLocale());
   
   Vector segmentsDeleted = null;
   Vector segmentsNotDeleted = null;
   Boolean segmentIdInvalid = null;
   // If this attribute is absent, all three outcome variables stay null.
   TypedProperty requestProperties = (TypedProperty) request.getAttribute("RequestProperties");
   
   if (requestProperties != null) {
		segmentsDeleted = (Vector)requestProperties.get("segmentsDeleted", null);
		segmentsNotDeleted = (Vector)requestProperties.get("segmentsNotDeleted", null);
		// Unlike the two lists, the flag defaults to false when its key is missing, so a result
		// without the key counts as having valid ids.
		segmentIdInvalid = (Boolean)requestProperties.get("segmentIdInvalid", new Boolean(false));
   }
   
   

            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");

            out.print(fHeader);
            out.write("\r\n<SCRIPT>\r\n\r\n");
	

   // Example: an empty segmentsNotDeleted with segmentIdInvalid false goes back to the list. One
   // undeleted name such as X, or an invalid id with both lists empty, shows the dialog instead.
   if (segmentsNotDeleted.size() == 0 && !segmentIdInvalid.booleanValue()) {

            // A frame that offers goBack restores the previous panel. Otherwise replace() loads
            // the list sorted by name without adding a history entry.
            out.write("\r\n\r\nif (top.goBack)\r\n {\r\n  top.goBack();\r\n }\r\nelse\r\n {\r\n  window.location.replace(\"");

      out.print("/webapp/wcs/tools/servlet/SegmentsView?ActionXMLFile=segmentation.SegmentList&cmd=SegmentListView&orderby=name");

            out.write("\");\r\n }\r\n\r\n");

      }
      else {
		
		// put the lists of deleted and not deleted segments into comma-separated strings.
		String segmentsDeletedStr = "";
		String segmentsNotDeletedStr = "";
		// The first name seeds the string so there is no leading comma: A, B, C becomes A,B,C. An
		// empty list leaves the string empty.
		if (segmentsDeleted.size() > 0)
	   {
			segmentsDeletedStr = (String)segmentsDeleted.elementAt(0);    			
			for (int i=1; i<segmentsDeleted.size(); i++) {
		    	segmentsDeletedStr += "," + segmentsDeleted.elementAt(i);
			}
		}
		if (segmentsNotDeleted.size() > 0)
		{
			segmentsNotDeletedStr = (String)segmentsNotDeleted.elementAt(0);    			
			for (int i=1; i<segmentsNotDeleted.size(); i++) {
		    	segmentsNotDeletedStr += "," + segmentsNotDeleted.elementAt(i);
			}
		}
		
		

            out.write("\r\n\r\nvar parameters = new Object();\r\nparameters.");

      out.print("XMLFile");

            out.write(" = \"segmentation.SegmentsDeletedDialog\";\r\nparameters.");

      out.print("segmentsDeleted");

            out.write(" = \"");
      out.print(UIUtil.toJavaScript(segmentsDeletedStr));
            out.write("\";\r\nparameters.");

      out.print("segmentsNotDeleted");

            out.write(" = \"");
      out.print(UIUtil.toJavaScript(segmentsNotDeletedStr));
            out.write("\";\r\nparameters.");

      out.print("segmentIdInvalid");

            out.write(" = \"");
      // The Boolean prints as true or false inside quotes, so the dialog receives the flag as a
      // string.
      out.print(segmentIdInvalid);
            out.write("\";\r\n\r\ntop.setContent(\"");
      // The localized title is the first argument to setContent; the dialog view URL, false and
      // the parameters object follow it.
      out.print(UIUtil.toJavaScript((String)resources.get("segmentsDeletedDialogTitle")));
            out.write("\",\r\n               \"");
      out.print("/webapp/wcs/tools/servlet/SegmentsDeletedDialogView");
            out.write("\",\r\n               false,\r\n               parameters);\r\n\r\n");

        }

            // Closing markup shared by both branches. The body is empty because all the work is
            // done by the script in the head.
            out.write("\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY class=\"content\">\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // On any failure, output that is buffered but not yet sent is discarded before
            // handlePageException runs. A buffer size of 0 means nothing is held back to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure. Any pooled tags are released, then the page context
            // from getPageContext goes back to the factory; the null check covers a failure before
            // the factory was fetched.
            while (!tagPool.empty())
                ((Tag)tagPool.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
