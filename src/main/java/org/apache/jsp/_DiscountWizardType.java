/*
 * Builds the "type" panel of a discount-creation wizard as an HTML page with five radio buttons
 * and the script that connects them to the enclosing wizard frame. On the server, _jspService
 * reads the request's CommandContext, uses its locale to look up a resource bundle and stylesheet,
 * and writes localized labels into the markup. In the browser, initializeState restores the
 * earlier choice from values held by the parent frame, and savePanelData writes the new choice
 * back and picks the next branch. A page context and writer are obtained for each request and
 * released in the finally block, even on early return or error.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Component: "Create new discount" wizard
 * Role     : The 'type' panel
 */
public class _DiscountWizardType extends HttpJspBase {
    
  static final String fHeader = "";

  /**
   * Static flag shared by every instance; it is tested once without the lock and again inside it,
   * so _jspx_init runs at most once even when requests arrive together.
   */
  private static boolean jspInited = false;

  /**
   * Does no work; it is reached only through the jspInited guard in _jspService.
   */
  public final void _jspx_init() throws JspException {
    return;
  }


  /**
   * Writes the whole page in one pass: static markup, cache headers, then localized text looked up
   * from the resource bundle. Any Throwable is passed to the page context's exception handling
   * after buffered output is discarded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    // Holds tag handlers that the finally block pops and releases before the page context is
    // returned.
    Stack _jspx_resourceInjects = new Stack();



    try {
      if (!jspInited) {
        synchronized (this) {
          if (!jspInited) {
            _jspx_init();
            jspInited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments ask for no HTTP session, an 8192-byte output buffer and automatic flushing when
      // that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write(" \r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set earlier; this takes effect because only a few
      // short writes have reached the 8192-byte buffer, so the response is not yet committed.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");

    Hashtable resources = null;
    CommandContext commandContext = null;
    Locale mylocale;
    String myLanguageId;
    Integer myStoreId;
    String cssFile = null;
    String header = null;

      // The wizard's CommandContext travels as a request attribute; returning early here still
      // runs the finally block, so the page context is released.
      commandContext = (CommandContext)request.getAttribute("CommandContext");
      if(commandContext == null)
      {
        // without a command context the page renders nothing further
        return;
      }

      myLanguageId = commandContext.getLanguageId().toString();
      myStoreId = commandContext.getStoreId();
      // Only the locale drives what follows: it selects both the NLS bundle and the stylesheet.
      mylocale = commandContext.getLocale();
      // Every visible label below (title, heading, the five option texts, the description) is read
      // by key from this bundle.
      resources = (Hashtable) ResourceDirectory.lookup("discount.discountWizardNLS", mylocale);

      cssFile = UIUtil.getCSSFile(mylocale);

      // Combines no-cache meta tags with a link to the locale's stylesheet; it is printed into the
      // head just after the title.
      header = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'><LINK rel='stylesheet' href='" + cssFile + "' type='text/css'>";

    out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
    out.print( resources.get("discountWizardType_title") );
    out.write("</title>\r\n");
    out.print( header );
    // initializeState maps the stored values back to a button index: multiRange true gives 4;
    // discType 0 with discSubType 0 gives 2, otherwise 3; any other discType gives 0 for subtype
    // 0, otherwise 1. savePanelData runs the reverse mapping, e.g. index 1 sets branch
    // DiscountWizardProductLevel with discType 1 and discSubType 2. If the panel was visited
    // before and type, subtype or multiRange changed, the four downstream visited flags are
    // cleared so those panels do not reload data from the old branch.
    out.write("\r\n\r\n<script language=\"JavaScript\">\r\n\r\nvar incomingDiscType;\r\nvar incomingDiscSubType;\r\nvar incomingMultiRange;\r\n\r\nfunction initializeState()\r\n{\r\n////////////////////////////////////////////////////////////////////\r\n// as this page is a nexus, use the last type chosen to determine\r\n// what 'visited' flags to clear if we switch branches\r\n////////////////////////////////////////////////////////////////////\r\n\r\n\tvar visitedWizType = parent.get(\"visitedWizType\", false);\r\n\tif (visitedWizType)\r\n\t{\r\n\t\tincomingMultiRange=parent.get(\"multiRange\");\r\n\t\tincomingDiscType=parent.get(\"discType\");\r\n\t\tincomingDiscSubType=parent.get(\"discSubType\");\r\n\r\n\t\tif (incomingMultiRange)\r\n\t\t{\r\n\t\t\tdocument.typeForm.discType[4].checked = true;\r\n\t\t\tdocument.typeForm.discType[4].focus();\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tif (eval(incomingDiscType)==0)\r\n\t\t\t{\r\n\t\t\t\tif (eval(incomingDiscSubType) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.typeForm.discType[2].checked = true;\r\n\t\t\t\t\tdocument.typeForm.discType[2].focus();\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.typeForm.discType[3].checked = true;\r\n\t\t\t\t\tdocument.typeForm.discType[3].focus();\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tif (eval(incomingDiscSubType) == 0)\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.typeForm.discType[0].checked = true;\r\n\t\t\t\t\tdocument.typeForm.discType[0].focus();\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tdocument.typeForm.discType[1].checked = true;\r\n\t\t\t\t\tdocument.typeForm.discType[1].focus();\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.typeForm.discType[0].focus();\r\n\t}\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\nfunction validatePanelData()\r\n{\r\n// nothing to validate\r\n\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\t//////////////////////////////////////\r\n\t// put type & subtype into top frame//\r\n\t// 0 == order level                 //\r\n\t// 1 == product level               //\r\n\t// 0 == percentage\t\t\t\t\t//\r\n\t// 1 == fixed amount\t\t\t\t//\r\n\t// 2 == per unit amount\r\n\t//////////////////////////////////////\r\n\r\n\r\n\tvar dTp=0;\r\n\tvar i = 0;\r\n\tvar outgoingDiscType;\r\n\tvar outgoingDiscSubType;\r\n\tvar outgoingMultiRange;\r\n\twhile (!document.typeForm.discType[i].checked)\r\n\t{\r\n\t\ti++;\r\n\t}\r\n\r\n\r\n\tswitch(eval(i))\r\n\t{\r\n\t\tcase 0: // Product Level (percentage)\r\n\t\t\tparent.setNextBranch(\"DiscountWizardProductLevel\");\r\n\t\t\toutgoingDiscType = 1;\r\n\t\t\toutgoingDiscSubType = 0;\r\n\t\t\tparent.put(\"discSubType\", outgoingDiscSubType);\r\n\t\t    parent.put(\"discType\", outgoingDiscType);\r\n\t\t    parent.put(\"multiRange\", false);\r\n\t\t\tbreak;\r\n\r\n\t\tcase 1: // Product Level (per unit amount)\r\n\t\t\tparent.setNextBranch(\"DiscountWizardProductLevel\");\r\n\t\t\toutgoingDiscType = 1;\r\n\t\t\toutgoingDiscSubType = 2;\r\n\t\t\tparent.put(\"discSubType\", outgoingDiscSubType);\r\n\t\t    parent.put(\"discType\", outgoingDiscType);\r\n\t\t    parent.put(\"multiRange\", false);\r\n\t\t\tbreak;\r\n\t\t\t\r\n\r\n\t\tcase 2: // Order Level (percentage)\r\n\t\t\tparent.setNextBranch(\"DiscountWizardOrderLevel\");\r\n\t\t\toutgoingDiscType = 0;\r\n\t\t\toutgoingDiscSubType = 0;\r\n\t\t\tparent.put(\"discSubType\", outgoingDiscSubType);\r\n\t\t    parent.put(\"discType\", outgoingDiscType);\r\n\t\t    parent.put(\"multiRange\", false);\r\n\t\t\tbreak;\r\n\t\tcase 3: // Order Level (amount)\r\n\t\t\tparent.setNextBranch(\"DiscountWizardOrderLevel\");\r\n\t\t\toutgoingDiscType = 0;\r\n\t\t\toutgoingDiscSubType = 1;\r\n\t\t\tparent.put(\"discSubType\", outgoingDiscSubType);\r\n\t\t    parent.put(\"discType\", outgoingDiscType);\r\n\t\t    parent.put(\"multiRange\", false);\r\n\t\t\tbreak;\r\n\r\n\t\tcase 4:\r\n\t\t\tparent.setNextBranch(\"DiscountWizardCustomType\");\r\n\t\t\tparent.put(\"multiRange\", true);\r\n\t\t\tbreak;\r\n\r\n\t}\r\n\r\n\toutgoingMultiRange = parent.get(\"multiRange\");\r\n\t//////////////////////////////////////////////////////////////\r\n\t// if user is changing types ... set the visited flags\r\n\t// to false to avoid reading incorrect data\r\n\t//////////////////////////////////////////////////////////////\r\n\r\n\r\n\tvar visitedWizTypeBefore = parent.get(\"visitedWizType\", false);\r\n\r\n\tif (visitedWizTypeBefore)\r\n\t{\r\n\r\n\t\tif ((incomingDiscType != outgoingDiscType) || \r\n\t\t\t(incomingDiscSubType != outgoingDiscSubType) ||\r\n\t\t\t(incomingMultiRange != outgoingMultiRange))\r\n\t\t{\r\n\t\t\t\tparent.put(\"visitedWizOrderLevel\", false);\r\n\t\t\t\tparent.put(\"visitedWizProductLevel\", false);\r\n\t\t\t\tparent.put(\"visitedWizCustomType\", false);\r\n\t\t\t\tparent.put(\"visitedWizCustom\", false);\r\n\t\t}\r\n\t}\r\n\r\n\tparent.put(\"visitedWizType\", true);\r\n    return true;\r\n}\r\n\r\n\r\n\r\n\r\n\r\n</script>\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<form name=\"typeForm\" id=\"typeForm\">\r\n\r\n<h1>");
    out.print( resources.get("discType") );
    // This first button starts checked, so savePanelData's scan for the checked index has a button
    // to stop at on a first visit.
    out.write("</h1>\r\n\r\n<p><input name=\"discType\" type=\"radio\" checked =\"checked\"id=\"WC_DiscountWizardType_FormInput_discType_In_typeForm_1\" />");
    out.print( resources.get("discPercentOffPerItem") );
    out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_DiscountWizardType_FormInput_discType_In_typeForm_2\" />");
    out.print( resources.get("discAmountOffPerItem") );
    out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_DiscountWizardType_FormInput_discType_In_typeForm_3\" />");
    out.print( resources.get("discPercentOffTotal") );
    out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_DiscountWizardType_FormInput_discType_In_typeForm_4\" />");
    out.print( resources.get("discAmountOffTotal") );
    // The order of these five buttons must match the indices 0 to 4 used by initializeState and
    // savePanelData; reordering them would send a choice down the wrong branch.
    out.write("</p>\r\n<p><input name=\"discType\" type=\"radio\" id=\"WC_DiscountWizardType_FormInput_discType_In_typeForm_5\" />");
    out.print( resources.get("discMultipleRanges") );
    out.write("</p>\r\n<blockquote>");
    out.print( resources.get("discMultDesc") );
    out.write("</blockquote>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
  } catch (Throwable t) {
      // Discards any partly written page so the error output is not appended to half-rendered
      // markup; this is skipped when the writer has no buffer.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
  } finally {
      // Runs on normal completion, the early return and errors alike, releasing tag handlers first
      // and then the page context.
      while (!_jspx_resourceInjects.empty()) {
          ((Tag) _jspx_resourceInjects.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
