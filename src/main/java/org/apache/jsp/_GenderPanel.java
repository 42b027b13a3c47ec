/*
 * Renders the gender panel of a segment form. After setting no-cache headers it takes the
 * CommandContext from the request, loads the locale's segmentation resources and the
 * UserRegistration property table, and writes a select plus a hidden block of checkboxes. The
 * emitted JavaScript links these controls to the parent frame's segmentDetails object: loadGender
 * restores genderOp and genderValues from it, saveGender writes them back, and showGender shows
 * the checkbox block only while oneOf is selected. generateValueCheckBoxes builds the checkboxes
 * from the gender entry's Options array.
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
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _GenderPanel extends HttpJspBase {


  // Builds one checkbox per option of the given characteristic; returns what was built so far on any error.
  private String generateValueCheckBoxes(Hashtable resources, Hashtable charProperties, String fieldName, String characteristic) {
            // html is declared outside the try so that the catch can return whatever rows were
            // appended before a failure.
            String html = "";
            try {
                // Expects charProperties to map the characteristic to a Hashtable whose Options
                // entry is a String[][]. A missing characteristic, a missing Options entry or a
                // wrong type throws and lands in the catch, which gives an empty string if nothing
                // was built yet.
                String[][] options = (String[][]) ((Hashtable)charProperties.get(characteristic)).get("Options");
                for(int i = 0; i < options.length; i++)
                {
                    // Column 0 of each row becomes the checkbox value and column 1 its visible
                    // label. For rows {"1","One"},{"2","Two"} and fieldName genderValues, this
                    // appends two nobr-wrapped inputs that share the name genderValues, so the
                    // form treats them as one multi-valued field.
                    html = html + "<nobr><input name=\"" + fieldName + "\" type=\"checkbox\" value=\"" + options[i][0] + "\">\n" + options[i][1] + "\n" + "</input></nobr>\n";
                }
                return html;
            }
            catch(Exception exception)
            {
                return html;
            }
        }

/**
 * This flag is shared by all instances because it is static. The double-checked block in
 * _jspService sets it once, after the first _jspx_init call.
 */
private static boolean _jspx_inited = false;
  public final void _jspx_init()
    throws JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException 
    {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack bufferStack = new Stack();


	
	// Declared outside the try, so it stays null when no CommandContext is present; it is only
	// filled in the else branch.
	Hashtable resources = null;
	

      try {
        // The unsynchronized read skips locking once the page is initialised. The second read
        // inside the lock stops two simultaneous first requests from both running _jspx_init.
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
        // The arguments mean no error page URL, no session, an 8192-byte buffer and autoflush on.
        // The page context supplies the JspWriter used for all output below.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Northwind\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Northwind Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
out.write("\r\n\r\n");
out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Northwind\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Northwind Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
// Sets a UTF-8 content type over the ISO-8859-1 one set above. The three headers that follow keep
// browsers and proxies from caching the panel; Expires 0 is a date already past.
response.setContentType("text/html;charset=UTF-8");
response.setHeader("Pragma","No-cache");
response.setDateHeader("Expires",0);
response.setHeader("Cache-Control","no-cache");

	//Get the CommandContext.
	CommandContext context = ( CommandContext ) request.getAttribute( "CommandContext" );

	//If there's no context, stop processing.
	if( context == null ){

		//Print out an error message to system out.
		System.out.println( "commandContext is null" );

	}else{
		// These locale-specific segmentation strings supply the title and the two select labels
		// below.
		resources = ( Hashtable )ResourceDirectory.lookup( "segmentation.resources", context.getLocale() );
			
		if( resources == null ){
			System.out.println( "Segment resouces bundle is null" );
		}
		
		//Get the segment form's CSS.
		String css =
			"<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>" + 
			"<LINK rel='stylesheet' href='" + UIUtil.getCSSFile( context.getLocale () ) +
			"'>";
	
out.write("\r\n");
out.write("\r\n");
out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Northwind\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Northwind Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
//Instantiate the Gender characteristic data bean.

	  ResourceBundleDataBean charPropertiesDB = new ResourceBundleDataBean();   
	  // After activation, the UserRegistration properties are returned as a Hashtable. That table
	  // provides the gender characteristic definition read by generateValueCheckBoxes.
	  charPropertiesDB.setPropertyFileName( "UserRegistration" );
	  DataBeanManager.activate( charPropertiesDB, request );

	  Hashtable charHashTable = charPropertiesDB.getPropertyHashtable();
	
// The field names printed into the script must match the select name and the checkbox field name
// passed to generateValueCheckBoxes, because the script reaches the controls through
// document.segmentForm by those names.
out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showGender () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
out.print("genderOp");
out.write(");\r\n\t\tshowDivision(document.all.genderDiv, (selectValue == \"");
out.print("oneOf");
// loadGender restores values only when the parent frame has a get function that returns a
// segmentDetails object. Either way, it then calls showGender and focuses the select.
out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadGender () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print("segmentDetails");
out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
out.print("genderOp");
out.write(", o.");
out.print("genderOp");
out.write(");\r\n\t\t\t\tloadCheckBoxValues(");
out.print("genderValues");
out.write(", o.");
out.print("genderValues");
out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowGender();\r\n\t\t");
out.print("genderOp");
out.write(".focus();\r\n\t}\r\n}\r\n\r\nfunction saveGender () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
out.print("segmentDetails");
out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
out.print("genderOp");
out.write(" = getSelectValue(");
out.print("genderOp");
out.write(");\r\n\t\t\t\to.");
out.print("genderValues");
out.write(" = getCheckBoxValues(");
out.print("genderValues");
out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
out.print(resources.get("genderPanelTitle"));
out.write("<br>\r\n<select name=\"");
out.print("genderOp");
out.write("\" id=\"");
out.print("genderOp");
// The value oneOf must equal the one compared in showGender: choosing it shows genderDiv, while
// doNotUse leaves it hidden.
out.write("\" onChange=\"showGender()\">\r\n\t<option value=\"");
out.print("doNotUse");
out.write("\">");
out.print(resources.get("doNotUseGender"));
out.write("</option>\r\n\t<option value=\"");
out.print("oneOf");
out.write("\">");
out.print(resources.get("genderOneOf"));
// Starts hidden; showGender sets its visibility on load and on every change of the select.
out.write("</option>\r\n</select>\r\n\r\n<div id=\"genderDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n");
out.print(generateValueCheckBoxes(resources, charHashTable, "genderValues", "gender"));
out.write("\r\n</div>\r\n");
  }

      } catch (Throwable t) {
        // Discards any buffered partial output before handing the throwable to the page context's
        // error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs on success and on failure, releasing any tags left on bufferStack and returning the
        // page context to the factory.
        while (!bufferStack.empty()) {
            ((Tag) bufferStack.pop()).release();
        }
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
	
    }
}
