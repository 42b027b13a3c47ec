/*
 * Builds the HTML result panel shown after ship modes are deleted in the shipping tools. It takes
 * the CommandContext from a request attribute and looks up the localized shipping resource table.
 * It splits the comma-separated request parameters shipModesDeleted and shipModesNotDeleted into
 * two lists and reads a shipModeIdInvalid flag. It then writes a section for each non-empty list
 * or set flag, escaping every name, or a single "none deleted" message when no section applies.
 * The page's script lets the parent frame go back to the ship mode list and tells the parent frame
 * the content has loaded.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.shipping.ShippingUtil;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ShipModesDeletedPanel extends HttpJspBase {

    public _ShipModesDeletedPanel( ) {
    }

    /**
     * Static, so it is shared by all instances; _jspService sets it after the first call to
     * _jspx_init so that call happens once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes text taken from the request before it is written into the page
    private static String escapeHtml(Object value) {
        // String.valueOf turns a null element into the text "null" rather than failing; for
        // example, `A&B <x>` becomes `A&amp;B &lt;x&gt;`.
        String text = String.valueOf(value);
        // The capacity is the input length; any replaced character makes the output longer, and
        // the buffer grows as needed.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character is visited once, so text that already holds an entity is escaped
            // again: "&amp;" becomes "&amp;amp;".
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Any tag handlers left on this stack are released in the finally block, whether the page
        // ends normally or by an exception.
        Stack _jspxTagObjects = new Stack();


        try {
            // Double-checked test: the unsynchronized read skips the lock on later requests, and
            // the second read inside the lock stops two threads from both running init.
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
            // Arguments are no error page URL, a session, an 8192-character buffer and autoflush;
            // the catch block can only discard output still held in this buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
				""
					, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

  

// Static markup written before any dynamic content; it does not depend on the request.
out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n\r\n");
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Example Corp\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Example Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

      // Replaces the earlier ISO-8859-1 content type, so the page is declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
out.write("  \r\n \r\n");
   
  // When the attribute is missing, only a plain message is written and the method returns; the
  // finally block still releases the page context.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

  if (commandContext == null)
  {
    out.println("CommandContext is null");
    return;
  }

  // Base URL that the shipModesList script uses to reload the parent frame with the ship mode
  // list.
  String jsp = "/webapp/wcs/tools/servlet/ShipModesView";

  Integer langId   = commandContext.getLanguageId();
  String langIdStr = langId.toString();
  Integer storeId  = commandContext.getStoreId();
  Locale locale = commandContext.getLocale();
 
  Long userId = commandContext.getUserId();


  // If the bundle is missing, a message is written and rendering continues; every later label
  // comes from this table.
  Hashtable shippingNLS = (Hashtable)ResourceDirectory.lookup("shipping.shippingRB", locale);
  if(shippingNLS == null) {
   out.println("Shipping resources bundle is null");
   
  }
  
      String basePrefix = "shipping.";       
      String baseCSS = UIUtil.getCSSFile(commandContext.getLocale());
      // Printed inside the second head section to stop caching and to load the locale's
      // stylesheet.
      String headerHtml = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='" + baseCSS + "'>";
	

out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
out.write("\r\n\r\n");

                                  
								 	Vector shipModesDeletedVector = new Vector();
									Vector shipModesNotDeletedVector = new Vector();
									boolean shipModeIdInvalid = false;

									// Convert the parameters from Strings into Vectors
									String shipModesDeletedStr = request.getParameter("shipModesDeleted");
									// An absent parameter leaves the list empty; StringTokenizer
									// skips empty fields, so "Ground,,Air" yields two names.
									if (shipModesDeletedStr != null){
										StringTokenizer st = new StringTokenizer(shipModesDeletedStr,",");
										while (st.hasMoreTokens())
										{
		  									// Get the string out of the token and add this to the vector
											String shipModesDeletedName = st.nextToken();
											shipModesDeletedVector.addElement(shipModesDeletedName);
										}
									}
									
									String shipModesNotDeletedStr = request.getParameter("shipModesNotDeleted");
									if(shipModesNotDeletedStr != null){
										StringTokenizer st = new StringTokenizer(shipModesNotDeletedStr,",");
										while (st.hasMoreTokens())
										{
		  									// Get the string out of the token and add this to the vector
											String shipModesNotDeletedName = st.nextToken();
											shipModesNotDeletedVector.addElement(shipModesNotDeletedName);
										}
									}

									// The flag stays false unless the parameter is present;
									// ShippingUtil converts the text.
									String shipModesIdInvalidStr = request.getParameter("shipModeIdInvalid");
									if(shipModesIdInvalidStr != null){
										shipModeIdInvalid = ShippingUtil.toBoolean(shipModesIdInvalidStr);
									}


                                   
out.write("\r\n\r\n<html>\r\n<head>\r\n");
out.print(headerHtml);
out.write("\r\n<title>");
out.print( shippingNLS.get("shipModesDeletedDialogTitle") );
out.write("</title>\r\n<script language=\"JavaScript\">\r\n\r\nfunction shipModesList(){\r\n  \r\n  \tparent.location.replace(\"");
// Produces
// "/webapp/wcs/tools/servlet/ShipModesView?ActionXMLFile=shipping.ShipModesList&cmd=ShipModesListView";
// location.replace keeps the panel out of the parent's history.
out.print(jsp + "?ActionXMLFile=" + basePrefix + "ShipModesList&cmd=ShipModesListView");
// loadPanelData runs from body onload and calls parent.setContentFrameLoaded only when the parent
// defines it.
out.write("\");\r\n \r\n}\r\n\r\nfunction loadPanelData(){\r\n \r\n  if (parent.setContentFrameLoaded){\r\n    \r\n    \tparent.setContentFrameLoaded(true);\r\n  }\r\n}\r\n\r\n</script>\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<br>\r\n\r\n");
                                   
									// Starts true and is cleared by each of the three sections
									// below, so the fallback message appears only when all three
									// are skipped.
									boolean showNoShipModesDeleted = true;
									//If the vector has anything in it, then print it
									if(shipModesDeletedVector != null && shipModesDeletedVector.size() > 0){
										showNoShipModesDeleted = false;
                                   
out.write("\r\n\t<p>");
out.print( shippingNLS.get("shipModesDeleted") );
out.write("\r\n\t\t</p><ul>\r\n");
										for(int i = 0; i < shipModesDeletedVector.size(); i++){
                                   
out.write("\r\n    \t\t<li>");
// Names come straight from request parameters, so each one is escaped before it goes into the list
// item.
out.print( escapeHtml(shipModesDeletedVector.elementAt(i)) );
out.write("</li>\r\n");
										}
                                   
out.write("\r\n\t\t</ul>\r\n");
									}
                                   
out.write("\r\n\t\r\n");
									if(shipModesNotDeletedVector != null && shipModesNotDeletedVector.size() > 0){
										showNoShipModesDeleted = false;
                                   
out.write("\r\n\t<p>");
out.print( shippingNLS.get("shipModesNotDeleted") );
out.write("\r\n\t\t</p><ul>\r\n");
										// Same layout as the deleted list, with its own localized
										// heading.
										for(int i = 0; i < shipModesNotDeletedVector.size(); i++){
                                   
out.write("\r\n    \t\t<li>");
out.print( escapeHtml(shipModesNotDeletedVector.elementAt(i)) );
out.write("</li>\r\n");
										}
                                   
out.write("\r\n\t\t</ul>\r\n");
									}
                                   
out.write("\r\n \t\r\n\r\n\r\n");
									// This paragraph is left open; the "</p>" written next, either
									// before the fallback message or at the end of the body,
									// closes it.
									if (shipModeIdInvalid){
										showNoShipModesDeleted = false;
                                   
out.write("\r\n\t<p>");
out.print( shippingNLS.get("deleteShipModeIdInvalid") );
out.write("\r\n");
                                   }
									// If no ship modes were deleted, then show a message saying that no ship modes were
									// deleted
									if(showNoShipModesDeleted){
                                   
// Reached only when both lists are empty and the invalid-id flag is false.
out.write("\r\n\t</p><p>");
out.print( shippingNLS.get("noShipModesDeleted") );
out.write("\r\n");
                                    } 
                                   
out.write("\r\n\t\r\n</p></body>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards any unflushed partial page before handlePageException takes over the
            // response.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspxTagObjects.empty())
                ((Tag) _jspxTagObjects.pop()).release();
            // Always runs, so the page context goes back to the factory even after an early return
            // or an exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
