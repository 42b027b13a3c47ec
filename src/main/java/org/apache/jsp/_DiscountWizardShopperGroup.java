/*
 * Renders the shopper group page of a discount wizard as HTML with embedded JavaScript.
 * _jspService reads the CommandContext request attribute and uses its locale to load a string
 * table and a CustomerGroupDataBean kept in page scope. It writes the page body only when that
 * context is present. Each member group in the bean becomes a JavaScript entry holding its id and
 * name, and client functions keep the lists in the parent frame through parent.put and parent.get,
 * so selections survive moving between wizard pages. Any Throwable clears the buffer and goes to
 * the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.promotions.CustomerGroupDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * One servlet instance serves all requests, so the fields here are shared and per-request state
 * lives only in locals of _jspService.
 */
public class _DiscountWizardShopperGroup extends HttpJspBase {

    /**
     * Empty prefix put before the meta and stylesheet tags of fullHeader; any text placed here
     * appears in every page head.
     */
    static final String fHeader = "";                                                       
    /**
     * Row count for both select lists, printed into each select's size attribute.
     */
    static final int numOfVisibleItemsInList=14;

    /**
     * Static flag set once _jspx_init has run, shared by every instance of this class and checked
     * both outside and inside a lock on this.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init step in _jspService does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Without a CommandContext request attribute the response holds only the doctype, blank lines
     * and the no-cache headers.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                                throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        // Tag handlers left on this stack are released in the finally block.
        Stack _jspx_TagStack = new Stack();

        try {
            if (!_jspx_inited) {
              synchronized (this) {
                // The second check inside the lock stops two concurrent first requests from both
                // running _jspx_init.
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Page context with no error page URL, no session (false), an 8192-byte buffer and
            // autoflush on; all later output goes through its writer.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            // The catch block restores out from this copy before clearing the buffer.
            _jspx_out = out;

            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n \r\n\r\n");
            out.write("\r\n\r\n");
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n\r\n\r\n\r\n");
 
// Everything from here to the end of the page depends on this attribute; a null context leaves the
// response with no html element at all.
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext"); 
  if ( cmdContext != null ) {
	String languageId = cmdContext.getLanguageId().toString();
	Integer storeId = cmdContext.getStoreId();
	Locale jLocale = cmdContext.getLocale();
    // Localized strings for the request's locale; each nl.get below reads one label by key, and
    // the two toString calls further down throw NullPointerException if their keys are missing,
    // which the outer catch handles.
    Hashtable nl = (Hashtable)ResourceDirectory.lookup("discount.discountWizardNLS", jLocale);
	// Head markup made of no-cache meta tags plus the stylesheet link UIUtil picks for the locale,
	// printed right after the title.
	String fullHeader=fHeader + "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 2000 10:00:00 GMT'>"
			+ "<LINK rel='stylesheet' href='" + UIUtil.getCSSFile(jLocale) + "' type='text/css'>";
      out.write("\r\n\r\n   ");
      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<title>");
      out.print(nl.get("shopperGroupTitle"));
      out.write("</title>\r\n");
      out.print(fullHeader);
      out.write("\r\n\r\n");
	
	CustomerGroupDataBean myDataBean1=null;
	boolean beanCreated = false;
      // Locking on the request keeps the lookup and the store of memberGroupList from interleaving
      // for the same request.
      synchronized (request) {
        // A new bean is created and stored only when nothing is found under memberGroupList in
        // page scope.
        if ((myDataBean1 = (CustomerGroupDataBean)pageContext.getAttribute("memberGroupList", PageContext.PAGE_SCOPE)) == null) {
          beanCreated = true;
	      try {
            // Beans.instantiate loads the class by name through this class's loader and creates an
            // instance.
            myDataBean1 = ((CustomerGroupDataBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.promotions.CustomerGroupDataBean"));
          } catch (ClassNotFoundException exc) {
	        // A missing class becomes InstantiationException, which the outer catch passes to
	        // handlePageException.
	        throw new InstantiationException(exc.getMessage());
	      } catch (Exception exc) {
	        // Any other creation failure is wrapped in a ServletException naming the bean class.
	        throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.promotions.CustomerGroupDataBean", exc);
	      }
          pageContext.setAttribute("memberGroupList", myDataBean1, PageContext.PAGE_SCOPE);
        } //end if()
      } // end synchronized()
      // Adds one blank line only when a new bean was made; the rest of the output is the same
      // either way.
      if (beanCreated) {
        out.write("\r\n");
      }
      out.write("\r\n");

	// get CustomerGroupDataBean to list by member group type
	myDataBean1.setMemberGroupTypeId(new Integer ("-1"));
	// The type id is set before activation; DataBeanManager.activate then fills the bean for this
	// request, and the loop below reads getLength, getMemberGroupId and getMemberGroupName from
	// it.
	DataBeanManager.activate(myDataBean1, request);	
 
      // initializeState runs on body load. On the first visit (visitedWizShopper false in the
      // parent frame) it fills the arrays written by the loop below, checks the all-shoppers radio
      // and stores the arrays in parent. On later visits it restores the radio and the area's
      // visibility from parent's allShoppers. Either way it rebuilds both select lists from
      // parent's stored references.
      out.write("\r\n<style type='text/css'>\r\n.selectWidth {width: 180px;}\r\n\r\n</style>\r\n<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n<script>\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\nfunction initializeState()\r\n{\r\n\r\n var assignedShopperGroups  = new Array();\t\r\n var noAssignedShopperGroups  = new Array();\r\n var shopperGroups = new Array();\r\n\r\n var visitedWizShopper = parent.get(\"visitedWizShopper\", false);\r\n if (!visitedWizShopper) \r\n {\r\n ");

	// Emits one JavaScript block per bean row i: the id goes into noAssignedShopperGroups[i] and
	// an object with name and ref is appended to shopperGroups, so with 3 groups indexes 0, 1 and
	// 2 hold all three ids and assignedShopperGroups starts empty.
	for (int i=0; i< myDataBean1.getLength(); i++) {
	
      out.write("\r\n\tnoAssignedShopperGroups[");
      out.print( i );
      out.write("] =\"");
      out.print( myDataBean1.getMemberGroupId(i) );
      out.write("\";\r\n\tvar sgrp = new Object;\r\n\tsgrp.name =\"");
      // The name is escaped with UIUtil.toJavaScript because it sits inside a double-quoted JS
      // string; the id is printed as is.
      out.print( UIUtil.toJavaScript(myDataBean1.getMemberGroupName(i)) );
      out.write("\";\r\n\tsgrp.ref  =\"");
      out.print( myDataBean1.getMemberGroupId(i) );
      out.write("\";\t\t\t\t              \r\n        shopperGroups[shopperGroups.length] = sgrp ;\t\r\n        ");

	} //end for
	
      // getShopperGroupName maps a ref to its name and falls back to the ref itself;
      // getshopperGroupRefnum maps a name back to its ref and returns undefined when nothing
      // matches. Options use the name as both text and value, so savePanelData converts each
      // option back to a ref before storing the lists in parent, and two groups sharing a name
      // both map to the first one's ref.
      out.write("\r\n\tdocument.f1.allGroups[0].checked=true;\r\n\tdocument.f1.allGroups[0].focus();\r\n\t\r\n\tparent.put(\"assignedShopperGroups\", assignedShopperGroups);\r\n\tparent.put(\"shopperGroups\", shopperGroups);\r\n\tparent.put(\"noAssignedShopperGroups\", noAssignedShopperGroups);\r\n }\r\n else\r\n {\r\n \tif(parent.get(\"allShoppers\"))\r\n \t{\r\n \t\tdocument.f1.allGroups[0].checked=true;\r\n \t\tdocument.f1.allGroups[0].focus();\r\n \t\tdocument.all[\"shopperGroupArea\"].style.display = \"none\";\r\n \t}\r\n \telse\r\n \t{\r\n  \t\tdocument.f1.allGroups[1].checked=true;\r\n  \t\tdocument.f1.allGroups[1].focus();\r\n \t\tdocument.all[\"shopperGroupArea\"].style.display = \"block\";\r\n \t\r\n\t}\r\n }\r\n\t\r\n\t\r\n // get all defined shopper's groups\r\n   var  assignedShopperGroups= parent.get(\"assignedShopperGroups\");\r\n\tfor (var i=0; i< assignedShopperGroups.length; i++) {\r\n\t   var shopperGroupName = getShopperGroupName(assignedShopperGroups[i]);\r\n      document.f1.definedShopperGroup.options[i] = new Option(shopperGroupName\r\n                                                             , shopperGroupName\r\n                                                             , false\r\n                                                             , false);\r\n      document.f1.definedShopperGroup.options[i].selected=false;\r\n\t} // get all defined shopper's groups\r\n\r\n\t// get all no-assigned shopper's groups\r\n\tvar noAssignedShopperGroups = parent.get(\"noAssignedShopperGroups\");\r\n\t\r\n\tfor ( var i=0; i< noAssignedShopperGroups.length; i++) {\r\n\t   var shopperGroupName = getShopperGroupName(noAssignedShopperGroups[i]);\t\t\r\n\t   document.f1.allShopperGroup.options[i] = new Option( shopperGroupName\r\n                                                             , shopperGroupName\r\n                                                             , false\r\n                                                             , false);\r\n      document.f1.allShopperGroup.options[i].selected=false;\r\n\t} // end of get all no-assigned shoper's group\r\n\t\r\n\tparent.setContentFrameLoaded(true);\r\n\tparent.put(\"visitedWizShopper\", true);\r\n\r\n}\r\n\r\n\r\n// return the shopper group name by his reference\r\nfunction getShopperGroupName(shopperGroupRef) {\r\n   var groups = parent.get(\"shopperGroups\");\r\n\tfor (var i=0; i< groups.length; i++) {    \r\n\t   if ( shopperGroupRef == groups[i].ref ) {\r\n\t\t    return groups[i].name;\r\n\t\t}\r\n\t}\r\n\treturn shopperGroupRef;\r\n}\r\n\r\n// return the shopper group reference number based on the\r\n// shopper group name\r\nfunction getshopperGroupRefnum(shopperGroupName) {\r\n\t var groups = parent.get(\"shopperGroups\");\r\n\t for (var i=0; i< groups.length; i++) {\r\n\t\t  if ( shopperGroupName == groups[i].name ) {\t\t     \r\n\t\t\t   return groups[i].ref;\t\t\t\t\r\n\t\t   }\r\n\t  }\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n   \r\n   var assignedShopperGroups  = new Array();\t\r\n   var noAssignedShopperGroups  = new Array();\t \r\n\r\n   if(document.f1.allGroups[1].checked)\r\n   {\r\n      parent.put(\"allShoppers\",false);\r\n   \t// recreate the all shopper group list\r\n      for (var i=0; i< document.f1.allShopperGroup.options.length; i++) {\r\n         var groupRef = getshopperGroupRefnum(document.f1.allShopperGroup.options[i].value);\r\n         noAssignedShopperGroups[i] = groupRef ;\t\t\r\n      }\r\n      var groups = parent.get(\"shopperGroups\");\r\n      if(groups.length > 0)\r\n   \tparent.put(\"noAssignedShopperGroups\", noAssignedShopperGroups);\r\n   \t \r\n   \t// recreate the defined shopper group list\r\n   \tfor (var i=0; i< document.f1.definedShopperGroup.options.length; i++) {\r\n   \t   var groupRef = getshopperGroupRefnum(document.f1.definedShopperGroup.options[i].value);\r\n         assignedShopperGroups[i] = groupRef;\t\t\r\n   \t}\r\n       parent.put(\"assignedShopperGroups\", assignedShopperGroups);\r\n    }\r\n    else\r\n    parent.put(\"allShoppers\",true);\r\n\r\n }\r\n\r\nfunction validatePanelData()\r\n{\r\n     if ((document.f1.allGroups[1].checked)&&(isListBoxEmpty(document.f1.definedShopperGroup))) {\r\n\t  parent.alertDialog('");

      // validatePanelData rejects choosing specific groups while the assigned list is empty; the
      // message is escaped for the single-quoted alertDialog argument.
      out.print(UIUtil.toJavaScript(((nl.get("emptyAssignShopperGroup")).toString())));
      out.write("');\r\n         return false;\r\n\t}\r\n     return true;\r\n}\r\n\r\n// this function will show all shopper group slash bucket\r\nfunction showAllShopperGroup()\r\n{\r\n//check if there are any groups in this store\r\nvar shopperGroups=parent.get(\"shopperGroups\");\r\n\r\n if(shopperGroups.length==0)\r\n {\r\n    parent.alertDialog('");

	// Shown when the store has no groups, after which showAllShopperGroup checks the all-shoppers
	// radio again.
	out.print(UIUtil.toJavaScript(((nl.get("emptyGroup")).toString())));
      // Both showAllShopperGroup and hideAllShopperGroup call setItemsSelected on the assigned
      // list and move from it to the available list before changing the area's display; Add and
      // Remove move options between the lists and then call updateSloshBuckets from SwapList.js to
      // refresh the buttons.
      out.write("');\r\n    document.f1.allGroups[0].checked=true;\r\n }\r\n else\r\n {\r\n setItemsSelected(document.f1.definedShopperGroup);\r\n move(document.f1.definedShopperGroup,document.f1.allShopperGroup);\t\r\n\r\n document.all[\"shopperGroupArea\"].style.display = \"block\";\r\n }\r\n}\r\n\r\nfunction hideAllShopperGroup()\r\n{\r\n setItemsSelected(document.f1.definedShopperGroup);\r\n move(document.f1.definedShopperGroup,document.f1.allShopperGroup);\t\r\n\r\n document.all[\"shopperGroupArea\"].style.display = \"none\";\r\n}\r\n\r\n\r\n////////////////////////////////////////////////////////////////\r\n// This function is used to add one or more shopper groups to \r\n// defined shopper group list                \r\n////////////////////////////////////////////////////////////////\r\nfunction addToDefinedShopperGroup() {\r\n\r\n   move(document.f1.allShopperGroup, document.f1.definedShopperGroup);\r\n  updateSloshBuckets(document.f1.allShopperGroup, document.f1.addButton, document.f1.definedShopperGroup, document.f1.removeButton);\r\n\r\n}\r\n\r\n///////////////////////////////////////////////////////////////\r\n// This function is used to remove one or more defined shopper\r\n// groups from defined shopper group list\r\n///////////////////////////////////////////////////////////////\r\nfunction removeFromDefinedShopperGroup() {      \r\n   move(document.f1.definedShopperGroup, document.f1.allShopperGroup);\r\n updateSloshBuckets(document.f1.definedShopperGroup, document.f1.removeButton,document.f1.allShopperGroup, document.f1.addButton);\r\n}\r\n\r\n\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n   <h1>");
      out.print(nl.get("shopperGroupTitle"));
      out.write("</h1>\r\n   <!-- <p>");
      out.print(nl.get("shopperGroupMsg"));
      // Radio index 0 means all shoppers and index 1 means chosen groups; initializeState,
      // savePanelData, validatePanelData and showAllShopperGroup read them by these indexes, so
      // their order must stay fixed.
      out.write("</p> -->\r\n   <form name='f1' id='f1'>\r\n    <input type=\"radio\" name=\"allGroups\" value=\"true\" onclick=\"javascript:hideAllShopperGroup()\" id=\"WC_DiscountWizardShopperGroup_FormInput_allGroups_In_f1_1\" /> ");
      out.print(nl.get("assignToAllShopper"));
      out.write("\r\n    <br />\r\n    <input type=\"radio\" name=\"allGroups\" value=\"false\" onclick=\"javascript:showAllShopperGroup()\" id=\"WC_DiscountWizardShopperGroup_FormInput_allGroups_In_f1_2\" /> ");
      out.print(nl.get("assignToGroups"));
      // Hidden at first; initializeState and the radio handlers switch its display between none
      // and block.
      out.write("\r\n\r\n   <div id=\"shopperGroupArea\" style=\"display:none\">\r\n    <blockquote>\r\n\r\n       <table border='0' id=\"WC_DiscountWizardShopperGroup_Table_1\">\r\n         <tr>\r\n        <td id=\"WC_DiscountWizardShopperGroup_TableCell_1\">");
      out.print(nl.get("definedShopperGroups"));
      out.write("</td>\r\n   \t<td width='20' id=\"WC_DiscountWizardShopperGroup_TableCell_2\">&nbsp;</td>\r\n   \t<td id=\"WC_DiscountWizardShopperGroup_TableCell_3\">");
      out.print(nl.get("allShopperGroupsLbl"));
      // Assigned list, left empty here and filled by initializeState from parent's
      // assignedShopperGroups.
      out.write("</td>\r\n         </tr>\r\n\r\n   \t  <!-- all shopper groups -->\r\n          <tr>\r\n           <td id=\"WC_DiscountWizardShopperGroup_TableCell_4\">\r\n   \t     <select name='definedShopperGroup' class='selectWidth' multiple =\"multiple\" size='");
      out.print(numOfVisibleItemsInList);
      out.write("' onchange=\"javascript:updateSloshBuckets(this, document.f1.removeButton, document.f1.allShopperGroup, document.f1.addButton);\">\r\n\r\n         \t   </select>\r\n     \t   </td>\r\n\r\n   \t   <td width='20' valign='middle' id=\"WC_DiscountWizardShopperGroup_TableCell_5\">\r\n   \t      <input type='button' name='addButton' class=\"disabled\" style='width:125px' value='");
      out.print(nl.get("buttonAdd"));
      // Each button click also stores the definedshoppergroups label under lastupdategui in the
      // parent frame.
      out.write("' onclick='addToDefinedShopperGroup();parent.put(\"lastupdategui\", \"");
      out.print(nl.get("definedshoppergroups"));
      out.write("\");' /><font size=\"javascript:Util.isDoubleByteLocale(");
      out.print(jLocale);
      out.write(")? '2' : '1'\" style='float:left; padding-top:2px'>\r\n   \t      <input type='button' name='removeButton' class=\"disabled\" style='width:125px' value='");
      out.print(nl.get("buttonRemove"));
      out.write("' onclick='removeFromDefinedShopperGroup();parent.put(\"lastupdategui\", \"");
      out.print(nl.get("definedshoppergroups"));
      out.write("\");' /><font size=\"javascript:Util.isDoubleByteLocale(");
      out.print(jLocale);
      // Available list, filled by initializeState from parent's noAssignedShopperGroups.
      out.write(")? '2' : '1'\" style='float:left; padding-top:2px'>\r\n   \t   </font></font></td>\r\n           <td id=\"WC_DiscountWizardShopperGroup_TableCell_6\">\r\n             <select name='allShopperGroup' class='selectWidth' multiple =\"multiple\" size='");
      out.print(numOfVisibleItemsInList);
      out.write("' onchange=\"javascript:updateSloshBuckets(this, document.f1.addButton, document.f1.definedShopperGroup, document.f1.removeButton);\">\r\n   \t     <!-- all available shopper groups for merchant -->\r\n\r\n   \t     </select>\r\n   \t   </td>\r\n          </tr>\r\n      </table>\r\n   </blockquote>\r\n  </div>\r\n  </form>\r\n</body>\r\n</html>\r\n");
  } 
} catch (Throwable t) {
  // The writer is restored from _jspx_out before any partial page is discarded.
  out = _jspx_out;

        // Buffered output is cleared so exception handling does not write after half a page.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // pageContext is still null when the failure happened before getPageContext returned, and
        // then the Throwable goes no further.
        if (pageContext != null) pageContext.handlePageException(t);
}
finally {
    while (!_jspx_TagStack.empty()) ((javax.servlet.jsp.tagext.Tag)_jspx_TagStack.pop()).release();
    // Returns the page context to the factory after every request, whether it succeeded or failed.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }
}
