/*
 * Serves an HTML panel where the user picks a color for the style chosen on an earlier screen. The
 * service method sets no-cache headers, reads the locale from the request's CommandContext
 * attribute and looks up the store style resource bundle for that locale. It then writes a page
 * whose embedded script builds a radio-button table of colors from data held by the parent frame.
 * Saving a color writes it back into the parent's selections object and also resets the banner
 * choice. Errors inside the page body are printed into the response; any other error goes to the
 * page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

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

public class _Color  extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
    
  static final String fHeader = "";
  
 /**
  * Shared by all requests to this class; it is set by the first request so that _jspx_init runs
  * once.
  */
 static private boolean _jspx_inited = false;

public final void _jspx_init() throws JspException {
}
public void _jspService(HttpServletRequest request, HttpServletResponse  response)
  throws IOException, ServletException {

JspFactory _jspxFactory = null;
PageContext pageContext = null;
JspWriter out = null;

Stack jspxThrowing = new Stack();

try {
	// The flag is tested again inside the lock so that a thread which waited for the lock does not
	// run initialization a second time.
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
   // The arguments give no error page URL, no session, an 8192-character buffer and auto-flush, so
   // the few characters written before the header calls below stay in the buffer while the headers
   // are set.
   pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
	pageContext.getServletContext();
   pageContext.getServletConfig();
   out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Declares UTF-8 in place of the ISO-8859-1 type set before the page context was created;
      // only whitespace has been written so far.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      // A date of 0 is the epoch, so the page counts as already expired; together with the two
      // no-cache headers this asks browsers and proxies not to reuse a stored copy.
      response.setDateHeader ("Expires", 0);   
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


try {

  Hashtable icResourceTable = null;

  // retrieve the Locale form the CommandContext
  CommandContext cmdContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
  // If the request has no CommandContext attribute, this throws a NullPointerException, which the
  // catch below writes into the page.
  Locale locale = cmdContext.getLocale();

  // retrieve the store style resource bundle for the Locale
  icResourceTable = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.StoreStyleRB", locale);

      out.write("\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      // The script reads the chosen style from parent.get("flexflowInfo").selections and lists
      // only the colors that style enables. Cells are laid out three per row: an index where i % 3
      // is 0 opens a row and one where it is 2 closes it, so with five colors, indexes 0-2 fill
      // the first row and 3-4 the second. Each radio's onClick passes its position i, which
      // SaveToTopFrame uses to index optionRadio, so the radio order must match the enablesOptions
      // order.
      out.write("\" type=\"text/css\"/>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/Vector.js\" type=\"text/javascript\"></script>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n\t// Global Variables\r\n\tvar selections = null;\r\n\tvar optionGroups = null;\r\n\t\r\n\t/* showColors() writes out all the color options supported for a particular style selected on the previous screen\r\n\t */\r\n\tfunction showColors()\r\n\t{\r\n\t\tselections = parent.get(\"flexflowInfo\")[\"selections\"];\r\n\t\toptionGroups = parent.get(\"optionGroups\");\r\n\r\n\t\tvar enabledOptions = optionGroups.StylePanelOptions.options[selections[\"StylePanelOptions\"]].enablesOptions;\r\n\t\tvar COLUMNS = 3;\r\n\r\n\t\tvar templateLabel = '");
      // The label template goes through UIUtil.toJavaScript because it lands inside a
      // single-quoted script string; the script replaces {0} with the 1-based position, so the
      // third color (i = 2) gets 3 in its alt text.
      out.print( UIUtil.toJavaScript(icResourceTable.get("colors.label")) );
      // On load, initializeState checks the radio whose value equals the saved ColorPanelOptions
      // selection and tells the parent that the content frame is loaded. Choosing a color stores
      // its id and sets BannerPanelOptions to the first banner that color enables.
      out.write("';\r\n\t\tvar label = '';\r\n\t\tfor (var i = 0; i < enabledOptions.length; i++)\r\n\t\t{\r\n\t\t\toption = optionGroups[\"ColorPanelOptions\"].options[enabledOptions[i]];\r\n\t\t\t\r\n\t\t\tvar row = i % COLUMNS;\r\n\t\t\tif (row == 0) {\r\n\t\t\t\tdocument.write('<tr>');\r\n\t\t\t}\r\n\t\r\n\t\t\tdocument.write('<td valign=\"top\">');\r\n\t\t\tdocument.write('<input type=\"radio\" value=\"' + option.id + '\" name=\"optionRadio\" id=\"color' + option.id + '\" onClick=\"SaveToTopFrame(' + i + ');\">');\r\n\t\t\tdocument.write('</td>');\r\n\t\t\t\r\n\t\t\tdocument.write('<td>');\r\n\t\t\tlabel = templateLabel.replace('{0}', i+1);\r\n\t\t\tdocument.write('<label for=\"color' + option.id + '\"><img src=\"' + self.location.protocol + '//' + self.location.hostname + parent.get(\"StoresWebPath\") + '/' + option.src.replace(\"$storeDir$\", parent.get(\"jspStoreDir\")) + '\" border=\"0\" onClick=\"SaveToTopFrame(' + i + ');\" alt=\"' + label + '\"></label>');\r\n\t\t\tdocument.write('<br><br></td>');\r\n\t\t\t\r\n\t\t\tif (row == (COLUMNS - 1)) {\r\n\t\t\t\tdocument.write('</tr>');\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState()\r\n\t{\r\n\t\tvar elements = document.colorForm.elements;\r\n\r\n\t\tfor (var i = 0; i < elements.length; i++)\r\n\t\t{\r\n\t\t\tif (elements[i].type == 'radio' && elements[i].value == selections[\"ColorPanelOptions\"]) {\r\n\t\t\t\telements[i].checked = true;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\t\r\n\r\n\r\n\t/* When a new color is selected, we have to save this selection and \r\n\t * reset the store banner selection.\r\n\t */\r\n\tfunction SaveToTopFrame(colorNumber)\r\n\t{\r\n\t\tdocument.colorForm.optionRadio[colorNumber].checked = true;\r\n\t\t\r\n\t\t// Save color information\r\n\t\tselections[\"ColorPanelOptions\"] = document.colorForm.optionRadio[colorNumber].value;\r\n\r\n\t\t// Save banner selection information\r\n\t\tvar color = optionGroups.ColorPanelOptions.options[selections[\"ColorPanelOptions\"]];\r\n\t\tselections[\"BannerPanelOptions\"] = color.enablesOptions[0];\r\n\t}\r\n\t\r\n\t/* submitApplyHandler() is Called when the Apply button is pressed.\r\n\t */\r\n\tfunction submitApplyHandler(finishMessage)\r\n\t{\r\n\t\tlocation.reload();\t// Refresh the screen\r\n\t}\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n<H1>");
      out.print( icResourceTable.get("colors.title") );
      out.write("</H1>\r\n");
      // Title and blurb are printed as the bundle holds them, without escaping; a missing key
      // prints the text null.
      out.print( icResourceTable.get("colors.blurb") );
      // The table rows come from the inline call to showColors while the page is parsed, so the
      // form is filled before onload runs initializeState.
      out.write("\r\n<br>\r\n<br>\r\n\r\n<form name=\"colorForm\" action=\"post\">\r\n\t<table>\r\n\t\t<script>\r\n\t\t\tshowColors();\r\n\t\t</script>\r\n\t</table>\r\n</form>\r\n</body>\r\n</html>\r\n");

}
catch(Exception e){
	// Exceptions from the body, such as a missing CommandContext or bundle, are written as text
	// into the response, and the request still completes normally.
	out.println(e);
}

      out.write("\r\n");
} catch( Throwable t ) {
  // Drops any unflushed partial HTML before handing the error to the page context.
  if( out != null && out.getBufferSize() != 0 ) out.clearBuffer();
  if( pageContext != null ) pageContext.handlePageException( t );
} finally {
  while( !jspxThrowing.empty() ) ((Tag)jspxThrowing.pop()).release();
  // Returns the page context to the factory on every path, including after an error.
  if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
}
}
}
