/*
 * Renders the account-business panel of a segment form: a select box, a hidden division of
 * checkboxes and the script that moves their values between the form and a parent frame.
 * _jspService sets no-cache headers and needs a CommandContext request attribute, stopping with no
 * panel if it is absent. It looks up the segmentation resource table for the context locale, and
 * the OrgEntity property table through a data bean. The checkboxes come from
 * generateValueCheckBoxes, fed from the OrgEntity table's businessType entry when that table has
 * entries, otherwise from the resource table's accountBusiness.Options entry.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class _AccountBusinessPanel extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
  
    /**
     * Builds one checkbox per row of the String[][] stored under "Options" in the table found at
     * dbValues.get(collName), using column 0 as the value and column 1 as the label. For example,
     * rows {{"R","Retail"}} with name "accountBusinesses" give one nobr-wrapped input with value
     * "R" followed by "Retail". The resourceBundle argument is not read. Any exception, such as a
     * missing key or a value of another type, is caught, and the markup built so far is returned.
     */
    private String generateValueCheckBoxes(Hashtable resourceBundle, Hashtable dbValues, String name, String collName){
         String html = "";
         try{
            Hashtable dbCol = (Hashtable)dbValues.get(collName);
            String values[][] = (String[][])dbCol.get("Options");
            for (int i = 0; i < values.length; i++){
            	html += "<nobr><input name=\"" + name + "\" type=\"checkbox\" value=\"" + values[i][0] + "\">\n";
            	html += values[i][1] + "\n" + "</input></nobr>\n";
            }
         }catch(Exception e){
         }
         return html;
    }


  /**
   * Static, so the check-then-lock in _jspService runs _jspx_init once for all requests to this
   * class rather than once per instance.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
    throws java.io.IOException, ServletException
  {
/*Declarations for Translator variables */

    JspFactory _jspx_factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    Stack _jspx_tagPool = new Stack();




try {
    if (_jspx_inited == false) {
        synchronized (this) {
            // Checked again under the lock so that two requests arriving together do not both run
            // the initializer.
            if (_jspx_inited == false) {
                _jspx_init();
                _jspx_inited = true;
            }
        }
    }
    _jspx_factory = JspFactory.getDefaultFactory();

    response.setContentType("text/html;charset=ISO-8859-1");

    // Requests no session, an 8192-byte buffer and auto-flush. Output stays buffered until that
    // size, which lets the later header calls still take effect.
    pageContext = _jspx_factory.getPageContext(this, request, response,
			"", false, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();
    _jspx_out = out;



    out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
    out.write("\r\n\r\n");
    out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");
    // Replaces the ISO-8859-1 content type set above, so the page is sent as UTF-8.
    response.setContentType("text/html;charset=UTF-8");
    response.setHeader("Pragma","No-cache");
    //Setting date header to expire now, so the page will be refreshed at every load
    response.setDateHeader ("Expires", 0);
    response.setHeader("Cache-Control","no-cache");
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    // Returning here still runs the finally block, so the page context is released. Nothing beyond
    // the text already buffered is written.
    if(commandContext==null) {
      System.out.println("commandContext is null");
      return;
    }
    Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
    // Only logged. A null table makes the first resourceBundle.get below throw, and the catch
    // block then passes that exception to handlePageException.
    if(resourceBundle==null) {
      System.out.println("Segment resouces bundle is null");
    }
    // Built but never written to the page
    String styleSheetHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" + "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
    out.write("\r\n");
    out.write("\r\n");
    out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp.\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");

       ResourceBundleDataBean rwDataBean = new ResourceBundleDataBean();
       rwDataBean.setPropertyFileName("OrgEntity");
       // The bean must be activated against the request before getPropertyHashtable gives the
       // OrgEntity properties.
       DataBeanManager.activate(rwDataBean, request);
       Hashtable hashTable = rwDataBean.getPropertyHashtable();
    
    // The emitted script shows accountBusinessDiv only while the select holds "oneOf". Load copies
    // accountBusinessOp and accountBusinesses from the parent frame's segmentDetails object into
    // the form and then updates visibility. Save copies the form values back onto that object.
    // Both do nothing when the parent has no get function or returns null.
    out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showAccountBusiness () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
    out.print( "accountBusinessOp" );
    out.write(");\r\n\t\tshowDivision(document.all.accountBusinessDiv, (selectValue == \"");
    out.print( "oneOf" );
    out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadAccountBusiness () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
    out.print( "segmentDetails" );
    out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
    out.print( "accountBusinessOp" );
    out.write(", o.");
    out.print( "accountBusinessOp" );
    out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
    out.print( "accountBusinesses" );
    out.write(", o.");
    out.print( "accountBusinesses" );
    out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowAccountBusiness();\r\n\t}\r\n}\r\n\r\nfunction saveAccountBusiness () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
    out.print( "segmentDetails" );
    out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
    out.print( "accountBusinessOp" );
    out.write(" = getSelectValue(");
    out.print( "accountBusinessOp" );
    out.write(");\r\n\t\t\t\to.");
    out.print( "accountBusinesses" );
    out.write(" = getCheckBoxValues(");
    out.print( "accountBusinesses" );
    out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
    out.print( resourceBundle.get("accountBusinessPanelTitle") );
    out.write("<br>\r\n<select name=\"");
    out.print( "accountBusinessOp" );
    out.write("\" id=\"");
    out.print( "accountBusinessOp" );
    out.write("\" onChange=\"showAccountBusiness()\">\r\n\t<option value=\"");
    out.print( "doNotUse" );
    out.write("\">");
    out.print( resourceBundle.get("doNotUseAccountBusiness") );
    out.write("</option>\r\n\t<option value=\"");
    out.print( "oneOf" );
    out.write("\">");
    out.print( resourceBundle.get("accountBusinessOneOf") );
    // The division starts hidden with display none, and only the script's show call reveals the
    // checkboxes.
    out.write("</option>\r\n</select>\r\n\r\n<div id=\"accountBusinessDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");

   // A missing or empty OrgEntity table selects the resource table's option list. Otherwise the
   // business types come from the OrgEntity properties.
   if(hashTable == null || hashTable.size() == 0) {
   
    out.write("\r\n");
    // The resource table is passed as both the first and second argument, so the option table is
    // looked up in it under the key "accountBusiness.Options".
    out.print(generateValueCheckBoxes(resourceBundle, resourceBundle, "accountBusinesses","accountBusiness.Options"));
    out.write("\r\n");
    
    } else {
    
    out.write("\r\n");
    out.print(generateValueCheckBoxes(resourceBundle, hashTable, "accountBusinesses","businessType"));
    out.write("\r\n");
    }

    out.write("\r\n</div>\r\n");

} catch (Throwable t) {
	// Buffered partial output is discarded before the error is handled. If the page context was
	// never created, the throwable is not reported.
	out = _jspx_out;
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
}
finally {
	while (!_jspx_tagPool.empty()) {
		((Tag)_jspx_tagPool.pop()).release();
	}
	// Releases the page context on every path, including the early return and the error path.
	if (_jspx_factory != null) {
		_jspx_factory.releasePageContext(pageContext);
	}
}
  }
}
