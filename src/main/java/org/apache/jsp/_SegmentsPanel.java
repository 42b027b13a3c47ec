/*
 * Renders an HTML fragment for picking customer segments: a select that sets how segments apply
 * (do not use, one of, all of, not one of), and two multi-select lists, selected and available,
 * with add and remove buttons between them. The server side reads the CommandContext from the
 * request, looks up the localized segmentation resources and activates a segment list bean. It
 * writes each segment name into a JavaScript array, allSegments. The client functions loadSegments
 * and saveSegments fill the two lists from a segmentDetails object kept by the parent frame and
 * write the choices back to it. Without a CommandContext, only the header markup is written.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentDataBean;
import com.ibm.commerce.tools.segmentation.SegmentListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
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

public class _SegmentsPanel
extends HttpJspBase {

  /**
   * Static flag so that _jspx_init runs once per class rather than once per request; it is tested
   * and set inside the synchronized block at the start of _jspService.
   */
  private static boolean _jspx_inited = false;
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
    // Holds tags to release in the finally block; nothing in this method pushes onto it, so the
    // release loop finds it empty.
    Stack _jspx_storedMap = new Stack();

    try {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The false argument means this page creates no session; output is buffered in 8192 bytes
      // with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 
	// Replaces the ISO-8859-1 content type set above with UTF-8, so localized labels and segment
	// names are sent in UTF-8.
	response.setContentType("text/html;charset=UTF-8");
	response.setHeader("Pragma","No-cache");
	// An Expires date of 0 is the epoch, so the response counts as already expired, together with
	// the two no-cache headers.
	response.setDateHeader ("Expires", 0);
	response.setHeader("Cache-Control","no-cache");

	String				cssFile		=	null;
	String				linkTag	=	null;
	// Everything from here to the end of the panel is inside the else branch, so a missing
	// CommandContext yields only a console message and no form.
	CommandContext	cmdContext = (CommandContext)request.getAttribute("CommandContext");
	if (cmdContext == null)
	{
		System.out.println("commandContext is null");
	}
	else
	{
		// The labels printed below are all fetched from this table by key, using the locale of the
		// command context.
		Hashtable resourceBundle =(Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
		if (resourceBundle == null)
		{
			System.out.println("Segment resouces bundle is null");
		}
			cssFile=UIUtil.getCSSFile(cmdContext.getLocale());
			linkTag = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" +cssFile+ "'>";


      out.write("\r\n");
      out.write("\r\n\r\n");
 
	SegmentListDataBean segmentListBean = new SegmentListDataBean();
	// Activation through DataBeanManager populates the bean from the request before getSegmentList
	// is read.
	DataBeanManager.activate(segmentListBean, request);

	SegmentDataBean[] segmentList = segmentListBean.getSegmentList();

      out.write("\r\n\r\n<style type=\"text/css\">\r\n.selectWidth {width: 280px;}\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allSegments = new Array();\r\nvar segmentCount = 0;\r\n");
  
	// A null list leaves allSegments empty, so both select lists stay empty on the client.
	if (segmentList != null)
	{
		for (int i = 0; i < segmentList.length; i++)
		{
 
      // Emits a JavaScript test per segment: the name is added unless the parent's segmentDetails
      // object exists and its id equals this segment's id. Example: segments A (id 5) and B (id 7)
      // with a parent object whose id is "7" give allSegments = ["A"] and segmentCount = 1.
      out.write("\r\nif (!parent.get || parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null) == null || parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null).id != \"");
      out.print(segmentList[i].getId());
      out.write("\") {\r\n\tallSegments[segmentCount] = \"");
      // toJavaScript escapes the name so it can sit inside the double-quoted JavaScript string.
      out.print(UIUtil.toJavaScript(segmentList[i].getSegmentName()));
      out.write("\";\r\n\tsegmentCount++;\r\n}\r\n");
 
		}
	}

      // showSegments shows segmentsDiv for oneOf, allOf and notOneOf and hides it for doNotUse.
      out.write("\r\n\r\nfunction showSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("segmentsOp");
      out.write(");\r\n\t\tshowDivision(document.all.segmentsDiv, (selectValue == \"");
      out.print("oneOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("allOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notOneOf");
      // loadSegments restores the operator, then walks allSegments and puts each name in the
      // selected list if it appears in the stored segments array and in availableSegments
      // otherwise. Order follows allSegments, not the stored array: allSegments [A,B,C] with
      // stored [C,A] gives selected A, C and available B. showSegments runs at the end even when
      // parent.get is absent.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("segmentsOp");
      out.write(", o.");
      out.print("segmentsOp");
      out.write(");\r\n\t\t\t\tvar values = o.");
      out.print("segments");
      out.write(";\r\n\t\t\t\tvar currentSelected = 0;\r\n\t\t\t\tvar currentAvailable = 0;\r\n\t\t\t\tfor (var i=0; i<allSegments.length; i++) {\r\n\t\t\t\t\tvar found = false;\r\n\t\t\t\t\tfor (var j=0; j<values.length; j++) {\r\n\t\t\t\t\t\tif (allSegments[i] == values[j]) {\r\n\t\t\t\t\t\t\t");
      out.print("segments");
      out.write(".options[currentSelected] = new Option(allSegments[i], allSegments[i]);\r\n\t\t\t\t\t\t\tcurrentSelected++;\r\n\t\t\t\t\t\t\tfound = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!found) {\r\n\t\t\t\t\t\tavailableSegments.options[currentAvailable] = new Option(allSegments[i], allSegments[i]);\r\n\t\t\t\t\t\tcurrentAvailable++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tinitializeSloshBuckets(");
      out.print("segments");
      // saveSegments stores the operator and the value of every option in the selected list,
      // whether or not it is highlighted, replacing the object's segments array.
      out.write(", removeFromSloshBucketButton, availableSegments, addToSloshBucketButton);\r\n\t\t}\r\n\t\tshowSegments();\r\n\t}\r\n}\r\n\r\nfunction saveSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("segmentsOp");
      out.write(" = getSelectValue(");
      out.print("segmentsOp");
      out.write(");\r\n\t\t\t\tvar values = new Array();\r\n\t\t\t\tfor (var i=0; i < ");
      out.print("segments");
      out.write(".length; i++) {\r\n\t\t\t\t\tvalues[i] = ");
      out.print("segments");
      out.write(".options[i].value;\r\n\t\t\t\t}\r\n\t\t\t\to.");
      out.print("segments");
      // Adding and removing move options between the two lists, then refresh the button states
      // through updateSloshBuckets with the lists swapped for each direction.
      out.write(" = values;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addToSelectedSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(availableSegments, ");
      out.print("segments");
      out.write(");\r\n\t\tupdateSloshBuckets(");
      out.print("segments");
      out.write(", addToSloshBucketButton, availableSegments, removeFromSloshBucketButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(");
      out.print("segments");
      out.write(", availableSegments);\r\n\t\tupdateSloshBuckets(");
      out.print("segments");
      out.write(", removeFromSloshBucketButton, availableSegments, addToSloshBucketButton);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p><label for=\"");
      out.print("segmentsOp");
      out.write("\">");
      out.print(resourceBundle.get("segmentsPanelTitle"));
      out.write("</label><br>\r\n<select name=\"");
      out.print("segmentsOp");
      out.write("\" id=\"");
      out.print("segmentsOp");
      out.write("\" onChange=\"showSegments()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(resourceBundle.get("doNotUseSegments"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf");
      out.write("\">");
      out.print(resourceBundle.get("segmentsOneOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("allOf");
      out.write("\">");
      out.print(resourceBundle.get("segmentsAllOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("notOneOf");
      out.write("\">");
      out.print(resourceBundle.get("segmentsNotOneOf"));
      // segmentsDiv starts hidden with display none; it becomes visible only when showSegments
      // finds one of the three segment operators selected.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"segmentsDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n<table>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<label for=\"");
      out.print("segments");
      out.write("\">");
      out.print(resourceBundle.get("selectedSegmentsPrompt"));
      out.write("</label><br>\r\n\t\t\t<select name=\"");
      out.print("segments");
      out.write("\"\r\n\t\t\t\tid=\"");
      out.print("segments");
      // Tab order runs from the selected list (1) to the remove button (2), the available list (3)
      // and the add button (4).
      out.write("\"\r\n\t\t\t\ttabindex=\"1\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.removeFromSloshBucketButton, document.segmentForm.availableSegments, document.segmentForm.addToSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"150px\" align=\"center\">\r\n\t\t\t<table cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"4\" name=\"addToSloshBucketButton\" value=\"  ");
      out.print(resourceBundle.get("segmentAddButton"));
      out.write("  \" onClick=\"addToSelectedSegments()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"2\" name=\"removeFromSloshBucketButton\" value=\"  ");
      out.print(resourceBundle.get("segmentRemoveButton"));
      out.write("  \" onClick=\"removeFromSelectedSegments()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t<label for=\"availableSegments\">");
      out.print(resourceBundle.get("availableSegmentsPrompt"));
      out.write("</label><br>\r\n\t\t\t<select name=\"availableSegments\"\r\n\t\t\t\tid=\"availableSegments\"\r\n\t\t\t\ttabindex=\"3\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.addToSloshBucketButton, document.segmentForm.");
      out.print("segments");
      out.write(", document.segmentForm.removeFromSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n");
  }
	// end of [if (cmdContext==null) {...} else]

    } catch (Throwable t) {
      // On any error the buffered output is discarded so the error page does not follow a partial
      // panel, then the page context handles the exception.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_storedMap.empty()) {
        ((Tag)_jspx_storedMap.pop()).release();
      }
      // The page context is returned to the factory on every path, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
