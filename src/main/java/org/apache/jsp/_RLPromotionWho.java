/*
 * Renders the HTML panel where a promotion's customer groups are chosen: everyone, or a list of
 * named member groups. Each request reads the CommandContext from the request and stops early if
 * it is absent. It then loads the localized strings, and gets or creates a CustomerGroupDataBean
 * in request scope and activates it. The bean's group names and ids are written into client-side
 * JavaScript, which reads and writes an "rlpromotion" object kept by the parent frame through
 * parent.get and parent.put. Any Throwable clears the buffer and goes to handlePageException. The
 * page context is released in finally on every path.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.epromotion.util.EproUtil;
import com.ibm.commerce.tools.promotions.CustomerGroupDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose only request entry point is _jspService. Apart from the static init flag and
 * constants, it keeps all state in locals, the request scope, or the browser's parent frame.
 */
public class _RLPromotionWho extends HttpJspBase {


    static final String fHeader = "";
    /**
     * Row count given to both multi-select boxes, definedShopperGroup and allShopperGroup, so each
     * shows 14 entries before scrolling.
     */
    static final int NUMOFVISIBLEITEMSINLIST					= 14;


/**
 * Shared by all instances because it is static. It is set only after _jspx_init returns, so an
 * init that threw would run again on the next request.
 */
private static boolean _jspx_inited = false;
/**
 * Empty, so the once-only init step in _jspService has no effect beyond setting the flag.
 */
public final void _jspx_init() throws JspException {
}

  /**
   * Writes the whole page in document order. Markup, inline JavaScript and values from the bean
   * and resource table are interleaved, so moving any write changes the emitted script or HTML.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked test. The unsynchronized read skips the lock on later requests, and the
      // second read inside the lock stops two threads from both running init.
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
      // Arguments mean: no error page URL, no session, an 8192-character buffer, and auto-flush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // The returned context and config are not used.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // Writes the license comment block and the XHTML Transitional DOCTYPE ahead of everything
      // else.
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n\r\n");

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//*Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright International Business Machines Corporation. 2002\r\n//*     All rights reserved.\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------\r\n-->\r\n");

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

      out.write("\r\n\r\n");

      out.write("\r\n");

      out.write("\r\n");

      out.write("\r\n");

      // Replaces the ISO-8859-1 content type set at the start with UTF-8 for the rest of the page.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

      // Prevent page caching
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      // A date value of 0 milliseconds is the epoch, 1 Jan 1970 GMT. The page is therefore already
      // expired when sent.
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");

      out.write("\r\n\r\n");

	// Without a CommandContext the method returns after only the header comments and DOCTYPE have
	// been written, so no html element is sent. The finally block still releases the page context.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	if (cmdContext == null) {
		return;
	}
	String languageId = cmdContext.getLanguageId().toString();
	Integer storeId = cmdContext.getStoreId();
 	Locale locale = cmdContext.getLocale();
	boolean nonBlaze = EproUtil.isNonBlaze();
	String xmlName    = "RLPromotion.RLPromotionNLS";
	// Every localized label and message below is read from this table. print(Object) writes "null"
	// for a missing key. Where toString() is called on a missing entry, the NullPointerException
	// goes to the outer catch.
	Hashtable rlpNLS = (Hashtable)ResourceDirectory.lookup(xmlName, locale);

	String fileName = UIUtil.getCSSFile(locale);
	// Adds no-cache and past-expiry meta tags plus the locale-specific stylesheet. It is printed
	// inside the head element just after the title.
	String cssLink =  "<meta http-equiv='Cache-Control' content='no-cache'>"
			+ "<meta http-equiv='expires' content='fri,31 Dec 1990 10:00:00 GMT'>"
			+ "<link rel='stylesheet' href='" + fileName +"' type='text/css'>";

      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(rlpNLS.get("RLPromotionWho_title"));
      out.write("</title>\r\n");
      out.print(cssLink);
      out.write("\r\n\r\n");

CustomerGroupDataBean memberGroupList = null;
boolean memberGroupListFresh = false;
// Locking on the request makes the lookup and creation of "memberGroupList" one step, so two
// includes in the same request cannot both create and store a bean.
synchronized (request) {
	memberGroupList = (CustomerGroupDataBean) pageContext.getAttribute("memberGroupList", PageContext.REQUEST_SCOPE);
	if (memberGroupList == null){
		memberGroupListFresh = true;
		try {
			// Loads the bean through this servlet's own class loader by fully qualified class
			// name.
			memberGroupList = (CustomerGroupDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.tools.promotions.CustomerGroupDataBean");
		}
		catch (ClassNotFoundException exc) {
				// InstantiationException is not among the exceptions this method declares; the line
				// compiles because the outer catch takes any Throwable and passes it to
				// handlePageException.
				throw new InstantiationException(exc.getMessage());
		}
		catch (Exception exc) {
			// Any other creation failure, such as an instantiation or access error, is wrapped
			// with the class name and rethrown.
			throw new ServletException(" Cannot create bean of class com.ibm.commerce.tools.promotions.CustomerGroupDataBean", exc);
		}
		// Stored in request scope, so later lookups in the same request find this instance instead
		// of creating another.
		pageContext.setAttribute("memberGroupList", memberGroupList, PageContext.REQUEST_SCOPE);
	}
}
// A freshly created bean only adds a blank line to the output. No extra set-up happens here.
if (memberGroupListFresh) {
      out.write("\r\n");
}

      out.write("\r\n");

// The type id is set before DataBeanManager.activate so activation sees it. getLength and the name
// and id getters used below then read the list that activation loaded.
memberGroupList.setMemberGroupTypeId(new Integer(-1));
DataBeanManager.activate(memberGroupList, request);

      // replaceSpecialChars runs one String.replace per character of input, and each call replaces
      // only the first escaped quote. For example, the 5-character a\"b\" becomes a"b".
      // initializeState starts by reading the parent's "rlpromotion" object, and the rest of its
      // body is only emitted when parent.get exists.
      out.write("\r\n<style type='text/css'>\r\n.selectWidth {width: 180px;}\r\n\r\n</style>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n<script>\r\n\r\nfunction replaceSpecialChars(obj)\r\n{\r\n   var string = new String(obj);\r\n   var result = string;\r\n   for (var i=0; i<string.length;i++)\r\n   { \t\r\n\t result = result.replace(\"\\\\\\\"\",'\"');\r\n   }\r\n\t\t\r\n   return result;\r\n}\r\n\r\nfunction initializeState()\r\n{\r\n\tvar assignedShopperGroups  = new Array();\r\n\tvar noAssignedShopperGroups  = new Array();\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      out.write("\", null);\r\n\t\tif (o != null)\r\n\t\t{\r\n\t      \tvar shopGroups = new Array();\r\n\t\t\t");

			 // Emits one block per group. For two groups, indices 0 and 1 are written into
			 // noAssignedShopperGroups, and two {name, ref} objects are pushed onto shopGroups.
			 // The name goes through UIUtil.toJavaScript so it is safe inside a quoted JavaScript
			 // string; the id is printed as is.
			 for ( int i = 0; i < memberGroupList.getLength(); i++ )
        	 {

      out.write("\r\n\t\t\t\t\t// noAssignedShopperGroups[");
      out.print(i);
      out.write("] =\"");
      out.print(memberGroupList.getMemberGroupId(i));
      out.write("\"; - D47212\r\n\t\t\t\t\tnoAssignedShopperGroups[");
      out.print(i);
      out.write("] =\"");
      out.print(UIUtil.toJavaScript(memberGroupList.getMemberGroupName(i).toString()));
      out.write("\";\r\n\t\t\t\t\tvar sgrp = new Object;\r\n\t\t\t\t\tsgrp.name =\"");
      out.print(UIUtil.toJavaScript(memberGroupList.getMemberGroupName(i).toString()));
      out.write("\";\r\n\t\t\t\t\tsgrp.ref  =\"");
      out.print(memberGroupList.getMemberGroupId(i));
      out.write("\";\r\n\t\t\t\t\tshopGroups[shopGroups.length] = sgrp ;\r\n\t\t\t");

			}

      // With a non-empty assignedSegments, the second radio is chosen and the area shown. The
      // assigned names fill definedShopperGroup, and the unassigned list is rebuilt by comparing
      // names, not ids. For groups A, B, C and assigned [B], the result is [A, C]. The expression
      // nasgLength-(-1) adds 1 numerically.
      out.write("\r\n\t\t\t\tparent.put(\"shopperGroups\", shopGroups);\r\n\t\t\t\tparent.put(\"noAssignedShopperGroups\", noAssignedShopperGroups);\r\n\r\n\t\t\tif(o.");
      out.print("assignedSegments");
      out.write(" != null && o.");
      out.print("assignedSegments");
      out.write(".length != 0)\r\n\t\t\t{\r\n\t\t\t\tdocument.f1.allGroups[1].checked=true;\r\n\t\t\t\tdocument.f1.allGroups[1].focus();\r\n\t\t\t\tdocument.all[\"shopperGroupArea\"].style.display = \"block\";\r\n\r\n\t\t\t\tassignedShopperGroups= o.");
      out.print("assignedSegments");
      // After the lists are filled, the parent is told the content frame has loaded. If the parent
      // holds a "noAssignedMbrGrps" flag, the flag is removed and the needAMemberGroup alert is
      // shown, so the alert appears only once.
      out.write("; \r\n\t\t\t\tfor (var i=0; i< assignedShopperGroups.length; i++) \r\n\t\t\t\t{\r\n\t\t\t\t\t// var shopperGroupName = getShopperGroupName(assignedShopperGroups[i]); - D47212\r\n\t\t\t\t\tvar shopperGroupName = replaceSpecialChars(assignedShopperGroups[i]);\r\n\t\t\t\t\tdocument.f1.definedShopperGroup.options[i] = new Option(shopperGroupName, shopperGroupName, false, false);\r\n\t\t\t\t\tdocument.f1.definedShopperGroup.options[i].selected=false;\r\n\t\t\t\t}\r\n\t\t\t\tvar shopperGroups = parent.get(\"shopperGroups\", null);\r\n\t\t\t\tvar noAssignedShopGroups  = new Array();\r\n\t\t\t\tif(shopperGroups != null)\r\n\t\t\t\t{\r\n\t\t\t\t\tvar nasgLength=0;\r\n\t\t\t\t\tfor (var i=0; i< shopperGroups.length; i++) \r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tvar has = true;\r\n\t\t\t\t\t\tfor (var j=0; j< assignedShopperGroups.length; j++) \r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t// if (shopperGroups[i].ref ==  assignedShopperGroups[j]) - D47212\r\n\t\t\t\t\t\t\tif (shopperGroups[i].name ==  replaceSpecialChars(assignedShopperGroups[j]) )\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\thas = false;\t\r\n\t\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tif(has)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t// noAssignedShopGroups[nasgLength] = shopperGroups[i].ref; - D47212\r\n\t\t\t\t\t\t\tnoAssignedShopGroups[nasgLength] = shopperGroups[i].name;\r\n\t\t\t\t\t\t\tnasgLength = nasgLength-(-1);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tparent.put(\"noAssignedShopperGroups\", noAssignedShopGroups);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdocument.f1.allGroups[0].checked=true;\r\n\t\t\t\tdocument.f1.allGroups[0].focus();\r\n\t\t\t\tdocument.all[\"shopperGroupArea\"].style.display = \"none\";\r\n\t\t\t}\r\n\r\n\t\t\tvar noAssignedShopperGroups = parent.get(\"noAssignedShopperGroups\");\r\n\t\t\tif(noAssignedShopperGroups != null || noAssignedShopperGroups != \"\")\r\n\t\t\t{\r\n\t\t\t\tfor ( var i=0; i< noAssignedShopperGroups.length; i++) \r\n\t\t\t\t{\r\n\t\t\t\t\t// var shopperGroupName = getShopperGroupName(noAssignedShopperGroups[i]); - D47212\r\n\t\t\t\t\tvar shopperGroupName = noAssignedShopperGroups[i];\r\n\t\t\t\t\tdocument.f1.allShopperGroup.options[i] = new Option( shopperGroupName, shopperGroupName, false, false);\r\n\t\t\t\t\tdocument.f1.allShopperGroup.options[i].selected=false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\tparent.setContentFrameLoaded(true);\r\n\r\n\tif (parent.get(\"noAssignedMbrGrps\", false)) {\r\n\t\tparent.remove(\"noAssignedMbrGrps\");\r\n\t\talertDialog('");
      out.print(UIUtil.toJavaScript(rlpNLS.get("needAMemberGroup").toString()));
      // getShopperGroupName returns its argument when no ref matches, and getshopperGroupRefnum
      // returns undefined when no name matches. savePanelData declares o inside an if; JavaScript
      // var hoisting keeps it in scope below, and it stays undefined when parent.get is absent.
      out.write("');\r\n\t      return;\r\n\t}\r\n}\r\n\r\n\r\nfunction getShopperGroupName(shopperGroupRef)\r\n{\r\n\tvar groups = parent.get(\"shopperGroups\");\r\n\tfor (var i=0; i< groups.length; i++) \r\n\t{\r\n\t\tif ( shopperGroupRef == groups[i].ref ) \r\n\t\t{\r\n\t\t\treturn groups[i].name;\r\n\t\t}\r\n\t}\r\n\treturn shopperGroupRef;\r\n}\r\n\r\nfunction getshopperGroupRefnum(shopperGroupName) \r\n{\r\n\t var groups = parent.get(\"shopperGroups\");\r\n\t for (var i=0; i< groups.length; i++) \r\n\t {\r\n\t\t  if ( shopperGroupName == groups[i].name ) \r\n\t\t  {\r\n\t\t\t   return groups[i].ref;\t\t\t\t\r\n\t\t  }\r\n\t }\r\n}\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar assignedShopperGroups  = new Array();\r\n\tvar noAssignedShopperGroups  = new Array();\r\n\r\n\tif (parent.get) {\r\n\t\tvar o = parent.get(\"");
      out.print("rlpromotion");
      // Choosing specific groups stores validForAllCustomers false and the defined list's values
      // as assignedSegments. The remaining values are saved as noAssignedShopperGroups only if the
      // parent's shopperGroups is non-empty. Choosing all customers stores an empty
      // assignedSegments array and validForAllCustomers true.
      out.write("\", null);\r\n\t}\r\n\r\n\tif (o != null)\r\n\t{\r\n\t\tif(document.f1.allGroups[1].checked)\r\n\t\t{\r\n\t\t\to.");
      out.print("validForAllCustomers");
      out.write(" = false;\r\n\t\t\tfor (var i=0; i< document.f1.allShopperGroup.options.length; i++)\r\n\t\t\t{\r\n\t\t\t\t// var groupRef = getshopperGroupRefnum(document.f1.allShopperGroup.options[i].value); - D47212\r\n\t\t\t\t// noAssignedShopperGroups[i] = groupRef ; - D47212\r\n\t\t\t\tnoAssignedShopperGroups[i] = document.f1.allShopperGroup.options[i].value;\r\n\t\t\t}\r\n\t\t\tvar groups = parent.get(\"shopperGroups\");\r\n\t\t\tif(groups.length > 0)\r\n\t\t\t{\r\n\t\t\t\tparent.put(\"noAssignedShopperGroups\", noAssignedShopperGroups);\r\n\t\t\t}\r\n\t\t\tfor (var i=0; i< document.f1.definedShopperGroup.options.length; i++)\r\n\t\t\t{\r\n\t\t\t\t// var groupRef = getshopperGroupRefnum(document.f1.definedShopperGroup.options[i].value); - D47212\r\n\t\t\t\t// assignedShopperGroups[i] = groupRef; - D47212\r\n\t\t\t\tassignedShopperGroups[i] = document.f1.definedShopperGroup.options[i].value;\r\n\t\t\t}\r\n\t\t\to.");
      out.print("assignedSegments");
      out.write(" = assignedShopperGroups;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\to.");
      out.print("assignedSegments");
      out.write(" = assignedShopperGroups;\r\n\t\t\to.");
      out.print("validForAllCustomers");
      // Validation fails only when specific groups are chosen and the defined list box is empty.
      // The same needAMemberGroup message is shown as on load.
      out.write(" = true;\r\n\t\t}\r\n\t}\t\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\tif ((document.f1.allGroups[1].checked)&&(isListBoxEmpty(document.f1.definedShopperGroup))) \r\n\t{\r\n\t\talertDialog('");
      out.print(UIUtil.toJavaScript(rlpNLS.get("needAMemberGroup").toString()));
      // With no known groups, the emptyGroup alert is shown and the first radio is checked again.
      // Otherwise every defined entry is selected and moved back to the available list before the
      // area is shown, and hiding does the same, so switching modes clears the defined list.
      out.write("');\r\n\t\treturn false;\r\n\t}\r\n    return true;\r\n}\r\n\r\nfunction showAllShopperGroup()\r\n{\r\n\tvar shopperGroups = new Array();\r\n\tshopperGroups = parent.get(\"shopperGroups\", null);\r\n\r\n\tif(shopperGroups != null && shopperGroups.length !=0)\r\n\t{\r\n\t\tsetItemsSelected(document.f1.definedShopperGroup);\r\n\t\tmove(document.f1.definedShopperGroup,document.f1.allShopperGroup);\r\n\t\tdocument.all[\"shopperGroupArea\"].style.display = \"block\";\r\n\t}\r\n\telse\r\n\t{\r\n\t\talertDialog('");
      out.print(UIUtil.toJavaScript(rlpNLS.get("emptyGroup").toString()));
      // The onload handler runs initializeState once the form below exists, because that function
      // addresses document.f1 elements directly.
      out.write("');\r\n\t\tdocument.f1.allGroups[0].checked=true;\r\n\t}\r\n\r\n}\r\n\r\nfunction hideAllShopperGroup()\r\n{\r\n\tsetItemsSelected(document.f1.definedShopperGroup);\r\n\tmove(document.f1.definedShopperGroup,document.f1.allShopperGroup);\t\r\n\tdocument.all[\"shopperGroupArea\"].style.display = \"none\";\r\n}\r\n\r\n\r\nfunction addToDefinedShopperGroup() \r\n{\r\n\tmove(document.f1.allShopperGroup, document.f1.definedShopperGroup);\r\n\tupdateSloshBuckets(document.f1.allShopperGroup, document.f1.addButton, document.f1.definedShopperGroup, document.f1.removeButton);\r\n}\r\n\r\nfunction removeFromDefinedShopperGroup() \r\n{\r\n\tmove(document.f1.definedShopperGroup, document.f1.allShopperGroup);\r\n\tupdateSloshBuckets(document.f1.definedShopperGroup, document.f1.removeButton,document.f1.allShopperGroup, document.f1.addButton);\r\n}\r\n\r\n\r\n\r\n\r\n</script>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n   <h1>");
      out.print(rlpNLS.get("RLPromotionWho_title"));
      out.write("</h1>\r\n   <p>");
      out.print(rlpNLS.get("shopperGroupMsg"));
      // The two allGroups radios are addressed by index in the script: 0 means all customers and 1
      // means chosen groups, so their order must stay as written.
      out.write("</p>\r\n   <form name='f1' id='f1'>\r\n    <input type=\"radio\" name=\"allGroups\" value=\"true\" onclick=\"javascript:hideAllShopperGroup()\" id=\"WC_RLPromotionWho_FormInput_allGroups_In_f1_1\" /> ");
      out.print(rlpNLS.get("assignToAllShopper"));
      out.write("\r\n    <br />\r\n    <input type=\"radio\" name=\"allGroups\" value=\"false\" onclick=\"javascript:showAllShopperGroup()\" id=\"WC_RLPromotionWho_FormInput_allGroups_In_f1_2\" /> ");
      out.print(rlpNLS.get("assignToGroups"));
      out.write("\r\n\r\n   <div id=\"shopperGroupArea\" style=\"display:none\">\r\n    <blockquote>\r\n\r\n       <table border='0' id=\"WC_RLPromotionWho_Table_1\">\r\n         <tr>\r\n        <td id=\"WC_RLPromotionWho_TableCell_1\">");
      out.print(rlpNLS.get("definedShopperGroups"));
      out.write("</td>\r\n   \t<td width='20' id=\"WC_RLPromotionWho_TableCell_2\">&nbsp;</td>\r\n   \t<td id=\"WC_RLPromotionWho_TableCell_3\">");
      out.print(rlpNLS.get("allShopperGroupsLbl"));
      // Both select boxes are emitted empty; initializeState fills them from the parent's data.
      out.write("</td>\r\n         </tr>\r\n\r\n   \t  <!-- all shopper groups -->\r\n          <tr>\r\n           <td id=\"WC_RLPromotionWho_TableCell_4\">\r\n   \t     <select name='definedShopperGroup' id=\"definedShopperGroup\" class='selectWidth' multiple =\"multiple\" size='");
      out.print(NUMOFVISIBLEITEMSINLIST);
      out.write("' onchange=\"javascript:updateSloshBuckets(this, document.f1.removeButton, document.f1.allShopperGroup, document.f1.addButton);\">\r\n\r\n         \t   </select>\r\n     \t   </td>\r\n\r\n   \t   <td width='20' valign=\"top\" id=\"WC_RLPromotionWho_TableCell_5\"><br /><br />\r\n   \t      <input type='button' name='addButton' class=\"disabled\" style='width:125px' value='");
      out.print(rlpNLS.get("buttonAdd"));
      // Each add or remove click also records the localized defined-groups label under
      // "lastupdategui" in the parent.
      out.write("' onclick=\"addToDefinedShopperGroup();parent.put('lastupdategui', '");
      out.print(rlpNLS.get("definedshoppergroups"));
      out.write("');\" /><font size='javascript:Util.isDoubleByteLocale(");
      // Prints the Locale through its toString form, for example en_US.
      out.print(locale);
      out.write(")? \"2\" : =\":\"\"1\"' style='float:left; padding-top:2px'><br /><br />\r\n   \t      <input type='button' name='removeButton' class=\"disabled\" style='width:125px' value='");
      out.print(rlpNLS.get("buttonRemove"));
      out.write("' onclick=\"removeFromDefinedShopperGroup();parent.put('lastupdategui', '");
      out.print(rlpNLS.get("definedshoppergroups"));
      out.write("');\" /><font size='javascript:Util.isDoubleByteLocale(");
      out.print(locale);
      // The available-groups box calls updateSloshBuckets on change, with the add and remove
      // buttons passed in the opposite order from the defined box.
      out.write(")? \"2\" : =\":\"\"1\"' style='float:left; padding-top:2px'>\r\n   \t   </font></font></td>\r\n           <td id=\"WC_RLPromotionWho_TableCell_6\">\r\n             <select name='allShopperGroup' id=\"allShopperGroup\" class='selectWidth' multiple =\"multiple\" size='");
      out.print(NUMOFVISIBLEITEMSINLIST);
      out.write("' onchange=\"javascript:updateSloshBuckets(this, document.f1.addButton, document.f1.definedShopperGroup, document.f1.removeButton);\">\r\n   \t     <!-- all available shopper groups for merchant -->\r\n\r\n   \t     </select>\r\n   \t   </td>\r\n          </tr>\r\n      </table>\r\n   </blockquote>\r\n  </div>\r\n  </form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is cleared only when a writer exists and has a buffer. This keeps a
      // half-written page from being sent before the exception page handling runs.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early return when the CommandContext is missing.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
