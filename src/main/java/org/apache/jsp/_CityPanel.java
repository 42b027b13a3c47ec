/*
 * Renders the city condition panel of a segment form as HTML: a banner comment, a script block, an
 * operator drop-down and a hidden block holding the city list editor. _jspService writes the page
 * in order, reading the locale from the request's CommandContext and every visible label from the
 * segmentation resource table. generateStringValuesControl builds the input box, buttons and list
 * that the page script and the form's shared helper functions drive by element name. The script's
 * loadCity and saveCity move the operator and the city list between the form and an object held by
 * the parent frame under "segmentDetails".
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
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

public class _CityPanel extends HttpJspBase {



//*************************************************************************
//** Builds an input box with add/delete buttons and a multi-select list of string values
//*************************************************************************
   private String generateStringValuesControl (Hashtable strings, String labelKey1, String fieldName, String labelKey2) {
      StringBuffer stringValuesControl = new StringBuffer();
      // Every element name derives from fieldName, so "cities" gives citiesInput, citiesAddButton
      // and citiesDeleteButton, the names the page script uses.
      String inputName = fieldName + "Input";
      // Key code 13 is Enter, so pressing Enter in the box adds its text to the list just as the
      // add button does.
      String shadowSelectHandler = "if (event.keyCode == 13) addStringToSelect(" + fieldName + "," + inputName + "); " + fieldName;
      stringValuesControl.append("<p>");
      stringValuesControl.append(strings.get(labelKey1));
      stringValuesControl.append("<br>\n");
      // maxlength limits each typed value to 32 characters before it can be added.
      stringValuesControl.append("<input name=\"" + inputName + "\" style=\"width:300\" maxlength=\"32\" onkeypress=\"");
      stringValuesControl.append(shadowSelectHandler);
      stringValuesControl.append("\"></input>\n");
      stringValuesControl.append("<input name=\"" + fieldName + "AddButton" + "\" type=\"button\" class=\"enabled\"\n");
      stringValuesControl.append("       value=\"" + strings.get("stringsControlAddButton") + "\"\n");
      stringValuesControl.append("       onClick=\"addStringToSelect(" + fieldName + "," + inputName + ")\">\n");
      stringValuesControl.append("</input><br>\n");
      stringValuesControl.append(strings.get(labelKey2));
      stringValuesControl.append("<br>\n");
      // Size 5 shows five rows, multiple allows several to be picked for deletion, and changing
      // the selection calls shadowSelect with the list and the input box.
      stringValuesControl.append("<select name=\"" + fieldName + "\" id=\"" + fieldName + "\" size=\"5\" style=\"width:300; font-family: Arial\" align=\"top\" multiple onChange=\"shadowSelect(" + fieldName + "," + inputName + ")\">");
      stringValuesControl.append("</select>\n");
      stringValuesControl.append("<input name=\"" + fieldName + "DeleteButton" + "\" type=\"button\" class=\"enabled\"\n");
      stringValuesControl.append("       value=\"" + strings.get("stringsControlDeleteButton") + "\"\n");
      stringValuesControl.append("       onClick=\"deleteStringFromSelect(" + fieldName + "," + inputName + ")\">\n");
      stringValuesControl.append("</input>\n");

      return stringValuesControl.toString();
   }


  /**
   * Static flag, so the check below runs _jspx_init at most once per loaded class; it is read
   * again inside the lock so a thread that waited does not repeat the call.
   */
  private static boolean _jspx_inited = false;
  final public void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {


    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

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
      // The empty string means no error page, false means this page gets no HTTP session, and 8192
      // is the output buffer size with auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "",  false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");

out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
response.setContentType("text/html;charset=UTF-8");
   response.setHeader("Pragma","No-cache");
   response.setDateHeader ("Expires", 0);
   response.setHeader ("Cache-Control","no-cache");

   CommandContext cmdContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
   // Without a command context there is no locale, so the method returns after logging to the
   // console; the page then holds only the banner written so far, and the finally block still
   // releases the page context.
   if(cmdContext == null) {
		System.out.println("commandContext is null");
	   return;
	}

	Hashtable segmentResources = (Hashtable)ResourceDirectory.lookup("segmentation.resources", cmdContext.getLocale());
	if(segmentResources == null) {
		System.out.println("Segment resouces bundle is null");
	}

   // The stylesheet header is built but not written to the page
   String cssFile = UIUtil.getCSSFile(cmdContext.getLocale());
   String css = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + cssFile + "'>";

out.write("\r\n");
out.write("\r\n");
out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
out.write("\r\n");
// showCity displays the city block only while the operator is oneOf or notOneOf; doNotUse hides
// it.
out.write("\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nfunction showCity () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print("cityOp");
      out.write(");\r\n\t\tshowDivision(document.all.cityDiv, (selectValue == \"");
      out.print("oneOf");
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print("notOneOf");
      // loadCity acts only when the parent frame has a get function that returns a non-null
      // details object, and calls showCity in every case so the block's visibility follows the
      // operator.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadCity () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print("cityOp");
      out.write(", o.");
      out.print("cityOp");
      out.write(");\r\n\t\t\t\tloadStringValues(");
      out.print("cities");
      out.write(", o.");
      out.print("cities");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t\tshowCity();\r\n\t\t");
      out.print("cityOp");
      // saveCity first moves any text still in citiesInput into the list, so a value typed but
      // never added is still saved, then copies the operator and list values back into the details
      // object.
      out.write(".focus();\r\n\t}\r\n}\r\n\r\nfunction saveCity () {\r\n\twith (document.segmentForm) {\r\n\t\taddStringToSelect(");
      out.print("cities");
      out.write(", ");
      out.print("citiesInput");
      out.write(");\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print("segmentDetails");
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print("cityOp");
      out.write(" = getSelectValue(");
      out.print("cityOp");
      out.write(");\r\n\t\t\t\to.");
      out.print("cities");
      out.write(" = getStringValues(");
      out.print("cities");
      out.write(");\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      out.print(segmentResources.get("cityPanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print("cityOp");
      out.write("\" id=\"");
      out.print("cityOp");
      out.write("\" onChange=\"showCity()\">\r\n\t<option value=\"");
      out.print("doNotUse");
      out.write("\">");
      out.print(segmentResources.get("doNotUseCity"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("oneOf");
      out.write("\">");
      out.print(segmentResources.get("cityOneOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print("notOneOf");
      out.write("\">");
      out.print(segmentResources.get("cityNotOneOf"));
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"cityDiv\" style=\"display: none; margin-left: 20\">\r\n");
      // The field name "cities" has to match the names the script above uses (cities,
      // citiesInput), or loading and saving would reach the wrong elements.
      out.print(generateStringValuesControl (segmentResources, "citiesPrompt", "cities", "specifiedCities"));
      out.write("\r\n</div>\r\n");
    } catch (Throwable t) {
      // Buffered output from the failed request is cleared before the error is handed to the page
      // context, so a partly written page is not sent with it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on an early return and after an error, so the page context
      // obtained above is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
