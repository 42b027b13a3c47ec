/*
 * Renders an HTML selection list of e-marketing spots and embeds the JavaScript that tracks which
 * spots the user has checked. The command context, read from a request attribute, supplies the
 * locale for the resource bundle and stylesheet. A data bean activated from the request returns
 * the full spot array. Every spot is emitted into a client-side array for selection bookkeeping,
 * while only the slice from startindex to startindex plus listsize becomes table rows. The chosen
 * spots are kept in the frame's top window between pages and handed back to the caller on finish.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.campaigns.CampaignEmsDataBean;
import com.ibm.commerce.tools.campaigns.CampaignEmsListDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

/**
 * Each request goes through _jspService, which runs _jspx_init once per class before its first
 * page.
 */
public class _EmsSelectionList extends HttpJspBase
{

    public final void _jspx_init()
      throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object session = null;
        Object application = null;
        JspWriter out = null;
        Object page = this;
        Object config = null;
        Stack _jspxTagObjects = new Stack();
        try
        {
            // The flag is checked again inside the lock so that two first requests arriving
            // together do not both run _jspx_init.
            if(!_jspx_inited)
            {
              synchronized(this)
              {
                if(!_jspx_inited)
                {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context is created with a session, an 8192-byte buffer and auto-flush on,
            // and the writer and scoped objects below all come from it.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n");
            // Output so far is still in the buffer, so this later content type replaces the
            // ISO-8859-1 one set above.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n\r\n");

	// get the command context
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	// Returning here skips the page body, but the finally block still releases the page context.
	if (cmdContext == null) {
		System.out.println("commandContext is null");
		return;
	}

	// get resource bundle
  	String rbName = "campaigns.campaignsRB";
  	Hashtable campaignsRB = (Hashtable)ResourceDirectory.lookup(rbName, cmdContext.getLocale());
	if (campaignsRB == null) {
		System.out.println("Campaigns resouces bundle is null");
	}
	// The header markup disables caching and links the stylesheet that UIUtil selects for the
	// context's locale.
	String headerHtml = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" + 
			    "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(cmdContext.getLocale()) + "'>";
	
	String commPrefix = "campaigns.";

            out.write("\r\n");
            out.write("\r\n\r\n");

	Locale jLocale = cmdContext.getLocale();

	// retrieve the results parameters
	String orderBy = request.getParameter("orderby");
	int emsCount = 0;
	
	
	//retrieve results set
	CampaignEmsListDataBean emsListBean = new CampaignEmsListDataBean();
	// Activation fills the bean from the request, and getEmsList may still give null, which is why
	// emsCount is only taken from a non-null array.
	com.ibm.commerce.beans.DataBeanManager.activate(emsListBean, request);
	CampaignEmsDataBean emsListArray[] = emsListBean.getEmsList();
	
	if (emsListArray != null) {
		emsCount = emsListArray.length;
	}
	
	

            out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
            out.print(headerHtml);
            out.write("\r\n<title>");
            out.print( campaignsRB.get("emsListTitle"));
            out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"");
            out.print( UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/dynamiclist.js\"></script>\r\n<script language=\"JavaScript\" src=\"");
            out.print( UIUtil.getWebPrefix(request));
            out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar currentArray = top.getData(\"currentArray\", null);\r\nvar resultContainer = new Array();\r\nvar resultIndex = 0;\r\n\r\nif (currentArray == null) {\r\n\tcurrentArray = new Array();\r\n}\r\n\r\nfunction performFinish () {\r\n\t// put the selected e-marketing spots into an array in the model\r\n\tvar emsResult = new Array();\r\n\r\n\t// at least one e-marketing spot must be selected before this add action can be completed\r\n\tif (currentArray.length == 0) {\r\n\t\talertDialog(\"");
            out.print( UIUtil.toJavaScript((String)campaignsRB.get("pleaseSelectAtLeastOneEms")));
            // performUpdate merges checkbox changes into currentArray. For the select-all box it
            // walks every entry in resultContainer, which holds the whole list and not just this
            // page. It adds entries that are checked and absent, and removes matches when the box
            // is cleared. For a single box it matches checkObject.name against emsId. Removed
            // entries are set to null and then compacted away before the array is saved to the top
            // window.
            out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\temsResult = currentArray;\r\n\ttop.sendBackData(emsResult, \"emsResult\");\r\n\ttop.saveData(null, \"currentArray\");\r\n\r\n\t// go back to the finder's caller!\r\n\ttop.goBack();\r\n}\r\n\r\n// called when a checkbox is clicked\r\nfunction performUpdate (isAll, checkObject) {\r\n\tvar newIndex;\r\n\tvar resultFound = false;\r\n\r\n\tif (isAll) {\r\n\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\tfor (var j=0; j<currentArray.length; j++) {\r\n\t\t\t\t// case 1: if deselect and current entry found, remove current entry\r\n\t\t\t\t// case 2: if select and current entry found, do nothing\r\n\t\t\t\tif (currentArray[j] != null) {\r\n\t\t\t\t\tif (resultContainer[i].emsId == currentArray[j].emsId) {\r\n\t\t\t\t\t\tresultFound = true;\r\n\t\t\t\t\t\tif (!checkObject.checked) {\r\n\t\t\t\t\t\t\tcurrentArray[j] = null;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\t// case 3: if select and current entry not found, add current entry\r\n\t\t\t// case 4: if deselect and current entry not found, do nothing\r\n\t\t\tif (!resultFound) {\r\n\t\t\t\tif (checkObject.checked) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tresultFound = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tif (checkObject.checked) {\r\n\t\t\tfor (var i=0; i<resultContainer.length; i++) {\r\n\t\t\t\tif (resultContainer[i].emsId == checkObject.name) {\r\n\t\t\t\t\tnewIndex = currentArray.length;\r\n\t\t\t\t\tcurrentArray[newIndex] = new Object();\r\n\t\t\t\t\tcurrentArray[newIndex] = resultContainer[i];\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\telse {\r\n\t\t\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\t\t\tif (currentArray[i].emsId == checkObject.name) {\r\n\t\t\t\t\tcurrentArray[i] = null;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tvar tempArray = new Array();\r\n\tfor (var i=0; i<currentArray.length; i++) {\r\n\t\tif (currentArray[i] != null) {\r\n\t\t\ttempArray[tempArray.length] = currentArray[i];\r\n\t\t}\r\n\t}\r\n\tcurrentArray = tempArray;\r\n\r\n\ttop.saveData(currentArray, \"currentArray\");\r\n}\r\n\r\nfunction performCancel () {\r\n\ttop.goBack();\r\n}\r\n\r\nfunction getResultsSize () {\r\n\treturn ");
            // getResultsSize reports the full spot count, not the number of rows on this page.
            out.print(emsCount);
            out.write(";\r\n}\r\n\r\nfunction onLoad () {\r\n\tparent.loadFrames();\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n\r\n<body onload=\"onLoad();\" class=\"content_list\">\r\n\r\n");
	// Both startindex and listsize must be integer strings, or parseInt throws and the catch below
	// handles it. listsize must also be nonzero, because it divides total.
	int startIndex = Integer.parseInt(request.getParameter("startindex"));
	int listSize = Integer.parseInt(request.getParameter("listsize"));
	int endIndex = startIndex + listSize;
	int row = 1;
	int total = emsCount;
	// Integer division truncates, so 25 spots with a listsize of 10 give a size of 2.
	int size = total / listSize;
	
	CampaignEmsDataBean emsDataBean;

            out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n");

	// This loop is bounded by emsCount, which stays 0 when the bean returns no list.
	for (int i=0; i<emsCount; i++) {

            out.write("\r\nresultContainer[resultIndex] = new Object();\r\nresultContainer[resultIndex].emsId = \"");
            // The id and store id are printed as they are, while the name is escaped for a
            // JavaScript string literal, since names can contain quotes.
            out.print(emsListArray[i].getId());
            out.write("\";\r\nresultContainer[resultIndex].emsName = \"");
            out.print( UIUtil.toJavaScript(emsListArray[i].getEmsName()));
            out.write("\";\r\nresultContainer[resultIndex].emsStoreId = \"");
            out.print(emsListArray[i].getStoreId());
            out.write("\";\r\nresultIndex++;\r\n");

	}

            out.write("\r\n//-->\r\n</script>\r\n\r\n");
            // The truncated quotient size and the full total are passed to the control panel with
            // the locale.
            out.print( comm.addControlPanel("campaigns.EmsSelectionList", size, total, jLocale));
            out.write("\r\n<form name=\"emsSelectionForm\" id=\"emsSelectionForm\">\r\n");
            out.print( comm.startDlistTable((String)campaignsRB.get("emsListSummary")));
            out.write("\r\n");
            out.print( comm.startDlistRowHeading());
            out.write("\r\n");
            // The header checkbox first calls the parent frame's select-all toggle, then records
            // the change through performUpdate with isAll set to true.
            out.print( comm.addDlistCheckHeading(true, "parent.selectDeselectAll();performUpdate(true, this);"));
            out.write("\r\n");
            // The third argument is true only for the column named by the orderby parameter, so at
            // most one heading is marked as the sort column.
            out.print( comm.addDlistColumnHeading((String)campaignsRB.get("emsListNameColumn"), "name", "name".equals(orderBy)));
            out.write("\r\n");
            out.print( comm.addDlistColumnHeading((String)campaignsRB.get("emsListDescriptionColumn"), "description", "description".equals(orderBy)));
            out.write("\r\n");
            out.print( comm.addDlistColumnHeading((String)campaignsRB.get("emsListScheduleNumberColumn"), "schedulenumber", "schedulenumber".equals(orderBy)));
            out.write("\r\n");
            out.print( comm.endDlistRow());
            out.write("\r\n");

	// This clamp keeps the last page inside the array. For example, a startindex of 20 with a
	// listsize of 10 and 25 spots gives an endIndex of 30, which becomes 25, so rows 20 to 24 are
	// drawn.
	if (endIndex > emsCount) {
		endIndex = emsCount;
	}

	for (int i=startIndex; i<endIndex; i++) {
		emsDataBean = emsListArray[i];
 
            out.write("\r\n");
            out.print( comm.startDlistRow(row));
            out.write("\r\n");
            // The checkbox name is the spot id, which performUpdate compares with emsId to find
            // the matching resultContainer entry.
            out.print( comm.addDlistCheck((emsDataBean.getId()).toString(), "parent.setChecked();performUpdate(false, this);", UIUtil.toHTML((UIUtil.toJavaScript(emsDataBean.getEmsName())))));
            out.write("\r\n");
            out.print( comm.addDlistColumn(UIUtil.toHTML(emsDataBean.getEmsName()),"none"));
            out.write("\r\n");
            out.print( comm.addDlistColumn(UIUtil.toHTML(emsDataBean.getDescription()),"none"));
            out.write("\r\n");
            out.print( comm.addDlistColumn(UIUtil.toHTML((emsDataBean.getNumberOfSchedule()).toString()),"none"));
            out.write("\r\n");
            out.print( comm.endDlistRow());
            out.write("\r\n");

		// The row value passed to startDlistRow alternates between 1 and 2 across the rows drawn
		// on the page.
		if (row == 1) {
			row = 2;
		}
		else {
			row = 1;
		}
	}

            out.write("\r\n");
            out.print( comm.endDlistTable());
            out.write("\r\n\r\n");

	// When there are no spots, the table above has only its heading row, and this message follows
	// it.
	if (emsCount == 0) {

            out.write("\r\n<p/><p/>\r\n");
            out.print( campaignsRB.get("emsSelectionListEmpty"));
            out.write("\r\n");

	}

            // After the page loads, the parent frame is told the total count through
            // getResultsSize.
            out.write("\r\n</form>\r\n\r\n<script>\r\n<!-- hide script from old browsers\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n//-->\r\n</script>\r\n\r\n</body>\r\n\r\n</html>");
        } catch(Throwable t)
        {
            // Buffered partial output is discarded first, so the error page rendered by
            // handlePageException is not mixed with half a list.
            if(out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if(pageContext != null)
                pageContext.handlePageException(t);
        } finally
        {
            // This runs on success, on failure and on the early return. It releases any tag
            // handlers left on the stack and then returns the page context to the factory.
            while(!_jspxTagObjects.empty())
                ((Tag)_jspxTagObjects.pop()).release();
            if(_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * The flag is static, so it is shared by every instance of this page class and guards
     * _jspx_init across all of them.
     */
    private static boolean _jspx_inited = false;
}
