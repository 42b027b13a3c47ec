/*
 * Renders the income part of a segment form: a select that chooses between not using income and
 * "one of" a set of income groups, a hidden block of checkboxes, and browser functions that load
 * and save these choices through the parent frame's "segmentDetails" object. _jspService does the
 * usual page setup, headers and CommandContext check. It then activates a ResourceBundleDataBean
 * for the UserRegistration property file and passes its table to generateValueCheckBoxes, which
 * turns the "income" entry's Options into checkbox markup. showIncome is wired to the select's
 * onChange, and loadIncome calls it after filling the form.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _IncomePanel extends HttpJspBase {

	/**
	 * Reads propertyHashtable[key], then that entry's "Options", a two-column String array whose
	 * column 0 becomes the submitted value and column 1 the label. For example,
	 * {{"1","Low"},{"2","High"}} with name incomeGroups gives two checkboxes named incomeGroups
	 * with values 1 and 2. Any exception, such as a missing key or a failed cast, is swallowed and
	 * the HTML built so far is returned, so an absent entry yields an empty string. The resources
	 * argument is not read.
	 */
	private String generateValueCheckBoxes(Hashtable resources, Hashtable propertyHashtable, String name, String key) {
		String html = "";
		try {
			Hashtable valueHashtable = (Hashtable)propertyHashtable.get(key);
			String[][] options = (String[][])valueHashtable.get("Options");
			for (int i = 0; i < options.length; i++) {
				html += "<nobr><input name=\""+name+"\" type=\"checkbox\" value=\""+options[i][0]+"\">\n"
					+ options[i][1] + "\n"
					+ "</input></nobr>\n";
			}
		}
		catch (Exception e) {
		}
		
		return html;
	}

    /**
     * Static, so one flag serves all instances and is set once after _jspx_init.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // The second check inside the lock keeps a thread that waited from running init again.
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
            // The 8192-character buffer lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();


      out.write("\r\n\r\n");

      out.write("\r\n\r\n");

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");


// These headers ask clients not to cache the panel.
response.setContentType("text/html;charset=UTF-8");
response.setHeader("Pragma", "No-cache");
response.setDateHeader("Expires", 0);
response.setHeader("Cache-Control", "no-cache");

// The locale comes from this attribute, so without it the method logs and returns early.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
if (commandContext == null) {
	System.out.println("commandContext is null");
	return;
}

// This table supplies incomePanelTitle, doNotUseIncome and incomeOneOf, which label the paragraph
// and the two options.
Hashtable resources  = (Hashtable)ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
if (resources == null) {
	System.out.println("Segment resouces bundle is null");
}

// the stylesheet lookup result is not written to the page
UIUtil.getCSSFile(commandContext.getLocale());

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");

      out.write("\r\n");

      out.write("\r\n\r\n");

        // Activation with the request comes before the property table is read; the table is then
        // passed to generateValueCheckBoxes.
        ResourceBundleDataBean userRegistrationInfo = new ResourceBundleDataBean();
		userRegistrationInfo.setPropertyFileName("UserRegistration");
		DataBeanManager.activate(userRegistrationInfo, request);
		Hashtable propertyHashtable = userRegistrationInfo.getPropertyHashtable();
	
      // showIncome shows incomeDiv only when the select value equals "oneOf", so choosing doNotUse
      // hides the checkboxes.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showIncome () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("incomeOp" );
      out.write(");\r\n\t\tshowDivision(document.all.incomeDiv, (selectValue == \"");
      out.print("oneOf" );
      // loadIncome copies incomeOp and incomeGroups from segmentDetails into the form, then calls
      // showIncome so the block's visibility matches the loaded choice.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadIncome () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("incomeOp" );
      out.write(", o.");
      out.print("incomeOp" );
      out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
      out.print("incomeGroups" );
      out.write(", o.");
      out.print("incomeGroups" );
      // saveIncome copies the same two fields from the form back into segmentDetails; like
      // loadIncome, it does nothing when parent.get is missing or returns null.
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowIncome();\r\n\t}\r\n}\r\n\r\nfunction saveIncome () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails" );
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("incomeOp" );
      out.write(" = getSelectValue(");
      out.print("incomeOp" );
      out.write(");\r\n\t\t\t\to.");
      out.print("incomeGroups" );
      out.write(" = getCheckBoxValues(");
      out.print("incomeGroups" );
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print(resources.get("incomePanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("incomeOp" );
      out.write("\" id=\"");
      out.print("incomeOp" );
      out.write("\" onChange=\"showIncome()\">\r\n\t<option value=\"");
      out.print("doNotUse" );
      out.write("\">");
      out.print(resources.get("doNotUseIncome"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf" );
      out.write("\">");
      out.print(resources.get("incomeOneOf"));
      // The block starts with display none, and only showIncome reveals it.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"incomeDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");
      // The name incomeGroups must match the name the load and save functions use for the
      // checkboxes, and "income" is the key into the property table.
      out.print(generateValueCheckBoxes(resources, propertyHashtable, "incomeGroups", "income"));
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // Drops buffered partial HTML before the error is handed on.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every path, including the early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
