/*
 * Renders an HTML panel where a user picks the customer organization for an account, mixing
 * server-side lookups into an inline script page. _jspService reads the request's CommandContext,
 * activates the store entity bean to get the store owner's member id, and loads the contract label
 * bundle for the user's locale. It then writes a page whose script restores or creates the
 * customer and representative models kept in parent.parent. The organization drop-down is filled
 * by emitting one script statement per member of the owner's "RegisteredCustomers" member group,
 * or, if that group is not found, per member id from a SQL query scoped to the current store.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.commerce.user.objects.MemberGroupAccessBean;
import com.ibm.commerce.user.objects.MemberGroupMemberAccessBean;
import com.ibm.commerce.user.objects.OrganizationAccessBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * The request entry point is _jspService; _jspx_init has an empty body and is run once through the
 * inited check before the first request is served.
 */
public class _AccountCustomerOrganizationPanel extends HttpJspBase {


  
  static final String fHeader = "";
  /**
   * Static, so it is shared by every instance in the class loader, while the check that sets it
   * locks only on the current servlet instance.
   */
  private static boolean inited = false;
  public final void _jspx_init() throws JspException {}
public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

      JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      Object page = this;
      JspWriter out = null;
      PageContext _jspx_page_context = null;

      
      // Nothing in this method pushes onto the stack, so the release loop in the finally block
      // runs zero times.
      Stack _jspx_tagStack = new Stack();

  try {

    // Double-checked test: the outer read avoids taking the lock once initialization is done, and
    // the inner read stops two threads that both passed the outer test from initializing twice.
    if (inited == false) {
      synchronized(this) {
        if (inited == false) {
          _jspx_init();
          inited = true;
        }
      }
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=ISO-8859-1");
    // Arguments: no error page URL, no session (false), an 8192-byte output buffer and autoflush
    // on.
    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
    _jspx_page_context = pageContext;
    pageContext.getServletContext();
    pageContext.getServletConfig();
    out = pageContext.getOut();

    out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");

    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    // A second content-type call, this time with UTF-8 as the charset.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");

    response.setHeader("Pragma","No-cache");
    
    out.write("\r\n");

    response.setDateHeader("Expires",0);

    out.write("\r\n");

    response.setHeader("Cache-Control","no-cache");

    out.write("\r\n");

    out.write("\r\n");
    out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

    out.write("\r\n\r\n");
        
    // Without a CommandContext the only output is a short message, and none of the panel's HTML or
    // script is written.
    CommandContext ccntx = (CommandContext) request.getAttribute("CommandContext");   	
   	if(ccntx == null)
    {
      	out.println("CommandContext is null");
    }
    else
	{                      
	  
      java.lang.String cntxLangId = ccntx.getLanguageId().toString();
   	  
      Integer cntxStoreId = ccntx.getStoreId();
   	  Locale cntxLocale = ccntx.getLocale();
   	  ccntx.getUserId();    	

                        // The store entity bean is keyed by the context's store id; its member id
                        // becomes the representative model's organization, the owner of the group
                        // looked up below, and the one organization left out of the list.
                        StoreEntityDataBean aStore = new StoreEntityDataBean();
                        aStore.setDataBeanKeyStoreEntityId(cntxStoreId.toString());
                        DataBeanManager.activate(aStore,request);
                        
                        String ownerMemberId = aStore.getMemberId().toString();
              String identifier = aStore.getIdentifier().toString();
              
              // Labels are looked up per locale; every later label is read from this table with
              // get.
              Hashtable contractsNLS_Labels = (Hashtable)ResourceDirectory.lookup("contract.contractRB", cntxLocale); 
              if(contractsNLS_Labels == null)
              {
                out.println("Contracts resources bundle is null");
              }
              
              boolean isChangeOperation = false;
              boolean isAssignOperation = false;
              boolean viewOnly = false;
              
              // Each request property is read in its own try block, so a missing or unreadable
              // property leaves only that flag at its default of false.
              try {
                String contractId = ccntx.getRequestProperties().getString("contractId");
                if (contractId != null && contractId.length() > 0)
            isChangeOperation = true;
              }
              catch (Exception e) { }
              
              try {
            String accountId = ccntx.getRequestProperties().getString("accountId");
                if (accountId != null && accountId.length() > 0)
                  isAssignOperation = true;
          }
              catch (Exception e) { }
              
              try {
              // When getBoolean returns null or false, viewOnly becomes true; when it throws,
              // viewOnly stays false.
              Boolean edit = ccntx.getRequestProperties().getBoolean("accountEdit");
           if (edit == null || edit.booleanValue() == false) {
            viewOnly = true;
             }
        }
              catch (Exception e) { }

    out.write("\r\n\r\n\r\n");



    out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
    out.print("");
    out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
    out.print(UIUtil.getCSSFile(cntxLocale));
    out.write("\" type=\"text/css\">\r\n\r\n <title>");
    out.print(contractsNLS_Labels.get("accountCustomerOrganizationDisplay"));
    // The emitted loadPanelData uses the "AccountCustomerModelLoaded" entry in parent.parent as
    // its marker: if it is set, the script refills the list, reselects the saved organization,
    // reloads the contact frame for it and shows one pending validation alert; otherwise it builds
    // fresh models.
    out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  // This function detect if the panel has been load before\r\n  function loadPanelData() {\r\n\r\n    if (parent.parent.get) {\r\n   var hereBefore = parent.parent.get(\"AccountCustomerModelLoaded\", null);\r\n   if (hereBefore != null) {\r\n      loadOrgData();\r\n\r\n      // have been to this page before - load from the model\r\n            var o = parent.parent.get(\"AccountCustomerModel\", null);\r\n      if (o != null) {\r\n        organizationChange(o.org);\r\n        parent.contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + o.org + \"&ContactId=\" + o.contact);\r\n\r\n        // handle error messages back from the validate page\r\n           if (parent.parent.get(\"accountCustomerOrgRequired\", false)) {\r\n               parent.parent.remove(\"accountCustomerOrgRequired\");\r\n               alertDialog(\"");
    // The label goes through UIUtil.toJavaScript because it is printed inside a double-quoted
    // script string.
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("accountCustomerOrgRequired")));
    out.write("\");\r\n           }\r\n           else if (parent.parent.get(\"accountCustomerContactRequired\", false)) {\r\n               parent.parent.remove(\"accountCustomerContactRequired\");\r\n               alertDialog(\"");
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("accountCustomerContactRequired")));
    // First-visit branch: the script creates both models, sets the loaded marker, and gives the
    // representative model the store owner's member id as its organization.
    out.write("\");\r\n           }\r\n         }\r\n        } else {\r\n         // load AccountCommonDataModel\r\n         parent.loadCommonDataModel();\r\n\r\n      // this is the first time on this page - create the customer model\r\n         var acm = new AccountCustomerModel();\r\n         parent.parent.put(\"AccountCustomerModel\", acm);\r\n         parent.parent.put(\"AccountCustomerModelLoaded\", true);\r\n\r\n      // this is the first time on this page - create the representative model\r\n      var arm = new AccountRepresentativeModel();\r\n         parent.parent.put(\"AccountRepresentativeModel\", arm);\r\n         arm.org = \"");
    out.print(ownerMemberId);
    out.write("\";\r\n         ");
   // distinguished name of the store owner organization
                try {
                      // The data bean is cast to OrganizationAccessBean to read the distinguished
                      // name; any exception here skips the whole arm.orgDN statement, and the page
                      // goes on without it.
                      OrganizationDataBean org = new OrganizationDataBean();
           
                      org.setDataBeanKeyMemberId(ownerMemberId.toString());
                      DataBeanManager.activate(org,request);
                  String orgDN = ((OrganizationAccessBean) org).getDistinguishedName().toString().trim();

    out.write("\r\n         arm.orgDN = \"");
    out.print(UIUtil.toJavaScript(orgDN));
    out.write("\";\r\n      ");

              } catch (Exception e) {}

    // After the models are set up, the contact frame is loaded from acm.initialOrg and
    // acm.initialContact. The else-if chain below shows at most one alert per load and removes
    // only that flag, so another flag that is still set is shown on a later load.
    out.write("\r\n\r\n      parent.checkForUpdate(acm, arm);\r\n         loadOrgData();\r\n      parent.contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + acm.initialOrg + \"&ContactId=\" + acm.initialContact);\r\n\r\n   }\r\n    }\r\n\r\n    // handle error messages back from the validate page\r\n    if (parent.parent.get(\"accountExists\", false)) {\r\n      parent.parent.remove(\"accountExists\");\r\n      alertDialog(\"");
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("accountExists")));
    out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountMarkForDelete\", false)) {\r\n      parent.parent.remove(\"accountMarkForDelete\");\r\n      alertDialog(\"");
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("accountMarkedForDeleteError")));
    out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountHasBeenChanged\", false)) {\r\n      parent.parent.remove(\"accountHasBeenChanged\");\r\n      alertDialog(\"");
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("accountChanged")));
    out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountGenericError\", false)) {\r\n      parent.parent.remove(\"accountGenericError\");\r\n      alertDialog(\"");
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("accountNotSaved")));
    // Option 0 is the "please specify" entry with an empty value, and count starts at 0, so
    // organizations begin at options[1].
    out.write("\");\r\n    }\r\n\r\n  }\r\n\r\n  // This function loads up all the organization data\r\n  function loadOrgData() {\r\n    with(self.document.orgForm) {\r\n      var acm = parent.parent.get(\"AccountCustomerModel\", null);\r\n      var count = 0;\r\n      if (acm != null) {\r\n      OrgName.options[count] = new Option(\"");
    out.print(UIUtil.toJavaScript((String)contractsNLS_Labels.get("GeneralPleaseSpecify")));
    out.write("\", \"\", false, false);\r\n      ");
                      // Each element is a Vector whose first entry is a member id; both sources
                      // produce this shape, so one loop below serves both.
                      Vector vMemGroups = new Vector(); 
                      try
                      {                         
                          // Only ObjectNotFoundException switches to the SQL fallback; any other
                          // exception from these finder calls goes to the page's outer Throwable
                          // handler.
                          MemberGroupAccessBean mbrGrp_AB = (new MemberGroupAccessBean()).findByOwnerName(new Long(ownerMemberId),"RegisteredCustomers");
                          Enumeration enu = (new MemberGroupMemberAccessBean()).findAllGroupMember(mbrGrp_AB.getMbrGrpIdInEJBType());
                          while(enu.hasMoreElements())
                          {
                              MemberGroupMemberAccessBean mbrGrpMbr_AB = (MemberGroupMemberAccessBean)enu.nextElement();
                              Vector v = new Vector();
                              v.addElement(mbrGrpMbr_AB.getMemberIdInEJBType());
                              vMemGroups.addElement(v);                 
                          }  
                      } 
                      catch (ObjectNotFoundException oe) 
                      {
                          // no registered customers group for the store owner: query the database instead
                          try {
                              // The fallback returns buyer organizations that are not a
                              // participant in an undeleted account of this store.
                              ServerJDBCHelperAccessBean ejbJdbcHelper = new ServerJDBCHelperAccessBean();
                              //-------------------------------------------------------------------------
                              // Query for buyer organizations that are not in an undeleted
                              // account of this store
                              //-------------------------------------------------------------------------           
                              StringBuffer accountQuery = new StringBuffer(" SELECT DISTINCT T1.MEMBER_ID FROM MBRATTRVAL T1 WHERE T1.MBRATTR_ID=-21 AND T1.INTEGERVALUE=1 AND NOT EXISTS (SELECT * FROM PARTICIPNT P, ACCOUNT A WHERE P.MEMBER_ID = T1.MEMBER_ID AND P.TRADING_ID = A.ACCOUNT_ID AND P.PARTROLE_ID = 5 AND A.MARKFORDELETE = 0 AND A.STORE_ID = ");                                
                              // The store id is appended, and the NOT EXISTS subquery is closed
                              // when the query runs, e.g. store 10001 gives "... A.STORE_ID =
                              // 10001 ) ".
                              accountQuery.append(cntxStoreId.toString());             
                              String buyerQuery = accountQuery.toString();
                              // The result replaces vMemGroups and is later read as a Vector of
                              // row Vectors, with the member id in column 0.
                              vMemGroups = ejbJdbcHelper.executeQuery(buyerQuery + " ) " );                  
                      
                   } catch(Exception e) {
                         // On failure the error is traced and vMemGroups keeps the empty Vector
                         // created above, so the drop-down gets only the placeholder option.
                         ECTrace.trace(31L, this.getClass().getName(), "getMemberGropus", e.toString());                         
                     } 
                      }
                      // A null or empty result emits no options, which leaves just "please
                      // specify".
                      if(vMemGroups != null && vMemGroups.size() > 0)
                      {                 
                      for(int i = 0; i < vMemGroups.size(); i++) 
                      {
                          Vector v = (Vector)vMemGroups.elementAt(i);
                          // Rows that are null or have no columns are skipped before reading
                          // column 0.
                          if (v != null && v.size() > 0)
                        {
                          String orgId = v.elementAt(0).toString();
                          // skip unnamed organizations and the store owner organization
                          OrganizationDataBean org = new OrganizationDataBean();
                          org.setDataBeanKeyMemberId(orgId.toString());
                          // One organization bean is activated per row, so the number of lookups
                          // grows with the number of member ids.
                          DataBeanManager.activate(org,request);
                          if ( ((OrganizationAccessBean) org).getOrganizationName().length() > 0  && !(ownerMemberId.equals(orgId)) )
                          {
      
    // count is incremented before each assignment, so each organization that passes the name and
    // owner checks takes the next free option slot after the placeholder.
    out.write("\r\n                  \t\t\t\tcount = count + 1;\r\n                  \t\t\t\tOrgName.options[count] = new Option(\"");
    out.print(UIUtil.toJavaScript(((OrganizationAccessBean) org).getOrganizationName()));
    out.write("\", \"");
    out.print(orgId);
    out.write("\", false, false);\r\n\t\t\t\t\t");

                          }
                         }
                       }
                  } 

    // organizationChange selects the first option whose value equals orgId and leaves the
    // selection as it was if none matches; changing the select calls
    // parent.contactSelectionChange.
    out.write("\r\n   }\r\n    }\r\n  }\r\n\r\n  // This function allows the user select an organization\r\n  function organizationChange(orgId) {\r\n    var allOrg;\r\n\r\n    allOrg = self.document.orgForm.OrgName;\r\n    for (var i=0; i<allOrg.length; i++) {\r\n      if (allOrg.options[i].value == orgId) {\r\n         allOrg.selectedIndex = i;\r\n         break;\r\n      }\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
    out.print(contractsNLS_Labels.get("accountCustomerPanelTitle"));
    out.write("</h1>\r\n\r\n<form NAME=\"orgForm\" id=\"orgForm\">\r\n\r\n<table border=\"0\" id=\"AccountCustomerOrganizationPanel_Table_1\">\r\n <tr>\r\n  <td valign='top' id=\"AccountCustomerOrganizationPanel_TableCell_1\">\r\n    <label for=\"AccountCustomerOrganizationPanel_FormInput_OrgName_In_orgForm_1\">");
    out.print(contractsNLS_Labels.get("accountCustomerOrganizationPrompt"));
    out.write("</label><br>\r\n    <select NAME=\"OrgName\" id=\"AccountCustomerOrganizationPanel_FormInput_OrgName_In_orgForm_1\" TABINDEX=\"1\" SIZE=\"1\" onChange=\"parent.contactSelectionChange();\"></select>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");

    }
    
  } catch (Throwable t) {
    // The buffer is cleared only when output is buffered, so partly written panel HTML is dropped
    // before the page context handles the error.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
  } finally {
    // The tag stack is emptied before the page context is released.
    while (!_jspx_tagStack.empty()) {
      ((Tag)_jspx_tagStack.pop()).release();
    }
    // The factory is null only if the exception came before getDefaultFactory returned; in that
    // case there is no page context to release.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}

}
