/*
 * Renders the product-constraints panel as an HTML page whose JavaScript builds and edits a
 * browser-side model of included and excluded product sets. _jspService reads the CommandContext
 * and resource bundle, loads the store's ProductSet policies and writes each one as a script
 * statement. When a contractId is present it also loads the saved product-set terms and writes
 * statements that fill the model and the selected list boxes. Member details are looked up once
 * per member id through a per-request cache. In the browser, onLoad restores a model kept by the
 * parent frame or builds one from the written data, and savePanelData copies the form back into
 * it.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.tools.contract.beans.CustomProductSetDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyListDataBean;
import com.ibm.commerce.tools.contract.beans.ProductSetHelper;
import com.ibm.commerce.tools.contract.beans.ProductSetTCDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page. All per-request work is in _jspService. The only shared state is the
 * static initialization flag, so concurrent requests do not interfere through fields.
 */
public class _ContractProductConstraintsPanel extends HttpJspBase
{
  static final String fHeader = "";
  

  /**
   * Static, so the one-time call to _jspx_init happens once per loaded class rather than once per
   * instance; _jspService guards it with a double check.
   */
  private static boolean _jspx_inited = false;

/**
 * Empty, so the one-time initialization in _jspService amounts to setting the flag; any setup
 * added here runs before the first response is written.
 */
public final void _jspx_init() throws JspException {
}

  /**
   * Builds the whole response in order: page setup, request data, policy and contract data, then
   * the script and the markup. The single try covers everything, so any Throwable reaches the page
   * exception handler. That includes a runtime exception from a data bean and the
   * InterruptedException that Thread.sleep can raise. The finally block releases the page context
   * on every exit, including the early return taken when no CommandContext is present.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    
    // tags still to be released when the page ends
    Stack exceptionStack = new Stack(); 
    

    try {

      // Double-checked guard. The first, unlocked test lets every request after the first skip the
      // lock. The second test, inside the lock, stops a thread that waited while another finished
      // initializing from running _jspx_init again.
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
      // Asks for a page context with no session, an 8192-character buffer and autoflush. The
      // buffer is what lets the catch block at the end discard partial output with clearBuffer
      // before error handling, as long as that output has not already been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("");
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
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("");
      out.write("\r\n");
      out.write("\r\n");

  // The command context is read from a request attribute. Without it the page writes a short
  // plain-text message and returns, and the finally block still releases the page context.
  CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
  if (commandContext == null)
  {
      out.println("CommandContext is null");
      return;
  }
  // The language id is kept as text and turned back into an Integer wherever a bean needs it: the
  // contract terms bean and every catalog description lookup. The locale selects both the resource
  // bundle and the stylesheet.
  String language_id = commandContext.getLanguageId().toString();
  Integer storeId = commandContext.getStoreId();
  Locale locale = commandContext.getLocale();
  commandContext.getUserId();


  StoreEntityDataBean storeEntityDB = new StoreEntityDataBean();
  storeEntityDB.setDataBeanKeyStoreEntityId(storeId.toString());
  DataBeanManager.activate(storeEntityDB, request);
  String storeMemberId = ((StoreEntityAccessBean)storeEntityDB).getMemberId().toString();
  String storeIdentity = ((StoreEntityAccessBean)storeEntityDB).getIdentifier().toString();

  // Load up all the resources we need for this panel
  String RESOURCE_BUNDLE_NAME = "contract.contractRB";
  // Every visible label comes from this table. If the lookup yields null, only a notice is written
  // here. The later resourceUtils.get calls then throw NullPointerException, which the outer catch
  // passes to handlePageException.
  java.util.Hashtable resourceUtils = (java.util.Hashtable) ResourceDirectory.lookup(RESOURCE_BUNDLE_NAME, locale);
  if (resourceUtils == null)
      out.println("Contracts resources bundle is null");

  // check to see if this is a Modify
  boolean foundContractId = false;
  int contractIdCount = 0;
  int accountIdCount = 0;
  String contractIDString = null;
  try {
      // Any exception from reading the request properties is swallowed, so a missing or unreadable
      // contractId leaves the page in create mode. An empty string counts as absent: "" gives
      // false and "10001" gives true. The flag controls both the server-side loading of saved
      // terms and the literal written into the onLoad script.
      contractIDString = commandContext.getRequestProperties().getString("contractId");
      if ((contractIDString != null) &&
          (contractIDString.length() > 0)) {
          foundContractId = true;
      }
  }
  catch (Exception e) {
  }


  // check for an account id
  try {
      String accountID = commandContext.getRequestProperties().getString("accountId");

      if ((accountID != null) &&
          (accountID.length() > 0)) {
          accountIdCount = 1;
      }
  }
  catch (Exception e) {
  }

  // read the account edit flag
  try {
      commandContext.getRequestProperties().getBoolean("accountEdit");
  }
  catch (Exception e) {
  }
  
  

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

        // cache of member id to member info vector, so each member is only looked up once
        Hashtable memberCache = new Hashtable();

      out.write("\r\n");

  // grab the pricing policies for this store or storegroup
  PolicyListDataBean   policyListBean = new PolicyListDataBean();
  String policyStoreId = null;
  // Only policies of type ProductSet are requested. The activated bean's array feeds two places:
  // the PolicyObject list written into onLoad and the options written into
  // buildAvailableSloshBuckets. Both apply the same filter so the two lists match.
  policyListBean.setPolicyType("ProductSet");
  DataBeanManager.activate(policyListBean, request);
  PolicyDataBean[] policyList = policyListBean.getPolicyList();

      out.write("\r\n");
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("\r\n");
      out.write("<head>\r\n");
      out.print( fHeader );
      out.write("\r\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      // UIUtil.getCSSFile picks the stylesheet for the request locale, so the layout follows the
      // same locale as the resource bundle.
      out.print(UIUtil.getCSSFile(locale));
      out.write("\"\r\n");
      out.write("   type=\"text/css\">\r\n");
      out.write("\r\n");
      out.write("<style type='text/css'>\r\n");
      out.write(".selectWidth {\r\n");
      out.write("   width: 400px;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write(".sloshBucketWidth {\r\n");
      out.write("   width: 200px;\r\n");
      out.write("}\r\n");
      out.write("</style>\r\n");
      out.write("\r\n");
      out.write("<title>");
      out.print(resourceUtils.get("contractPricingConstraintsPanelTitle"));
      out.write("</title>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/contract/ProductConstraints.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/contract/Pricing.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/contract/ContractPricingDialog.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script LANGUAGE=\"JavaScript\"\r\n");
      out.write("   SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script LANGUAGE=\"JavaScript\">\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// GLOBAL VARIABLES\r\n");
      out.write("///////////////////////////////////////\r\n");
      // cpcm holds the constraints model for the life of the page, and every function below reads
      // or writes it. On a first visit it is handed to parent.put; on a reload it is taken back
      // with parent.get. Edits therefore reach the parent's copy.
      out.write("var cpcm;\r\n");
      out.write("var debug=false;\r\n");
      out.write("\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// LOAD-SAVE-VALIDATE SCRIPTS\r\n");
      out.write("///////////////////////////////////////\r\n");
      // Runs when the body loads. Without the parent's get function there is no notebook model, so
      // it stops at once. Otherwise it takes one of two paths: reuse the stored model and refill
      // the four list boxes from it, or build a new model from the server-written data. It also
      // stops if the loaded flag is set but no model is stored. Otherwise both paths end in
      // loadPanelData, the pending-error check and the frame-loaded signal.
      out.write("function onLoad() {\r\n");
      out.write("   if (! parent.get) {\r\n");
      out.write("       alertDebug('No model found!');\r\n");
      out.write("       return;\r\n");
      out.write("   }\r\n");
      out.write("\r\n");
      // Records in the parent model, under ContractPricingPageVisited, that this panel was the one
      // shown.
      out.write("   parent.put(\"ContractPricingPageVisited\", \"CONSTRAINTS\");\r\n");
      out.write("\r\n");
      out.write("   // check to see if the model has already been loaded...\r\n");
      out.write("   var isModelLoaded = parent.get(\"ContractProductConstraintsModelLoaded\", null);\r\n");
      out.write("\r\n");
      out.write("   //if (false) {\r\n");
      // The loaded flag, not the presence of a model, picks the path. The flag is set only after
      // the new model has been stored, so a script failure while building leaves the next load on
      // the first-visit path.
      out.write("   if (isModelLoaded) {\r\n");
      out.write("       alertDebug('Contract Pricing Constraints - Reloading Page - Using stored pricing model...');\r\n");
      out.write("\r\n");
      out.write("       // get the model\r\n");
      out.write("       cpcm = parent.get(\"ContractProductConstraintsModel\", null);\r\n");
      out.write("\r\n");
      out.write("       // populate the fields on this page using the model\r\n");
      out.write("       if (cpcm != null) {\r\n");
      out.write("           // if the javascript model already exists, then load the option boxes from the save data\r\n");
      // Refills the standard-set boxes of both forms from the text/value snapshots kept in the
      // model. The custom multiselects and the checkboxes are filled afterwards by loadPanelData.
      out.write("           loadTextValueSelectValues(document.inclusionProductSetForm.selected_ps_si, cpcm.selected_ps_si);\r\n");
      out.write("           loadTextValueSelectValues(document.inclusionProductSetForm.available_ps_si, cpcm.available_ps_si);\r\n");
      out.write("\r\n");
      out.write("           loadTextValueSelectValues(document.exclusionProductSetForm.selected_ps_se, cpcm.selected_ps_se);\r\n");
      out.write("           loadTextValueSelectValues(document.exclusionProductSetForm.available_ps_se, cpcm.available_ps_se);\r\n");
      out.write("       }\r\n");
      out.write("       else {\r\n");
      out.write("          alertDebug('Fatal Error: No pricing constraints model found!');\r\n");
      out.write("          return;\r\n");
      out.write("       }\r\n");
      out.write("   }\r\n");
      out.write("   else {\r\n");
      out.write("       alertDebug('Contract Pricing Constraints - First visit! - Creating a new pricing constraints model...');\r\n");
      out.write("\r\n");
      out.write("       // create a contract product constraints model which will store product set TCs\r\n");
      // First visit: the model starts empty, and everything the server writes below is added to it
      // before it is stored in the parent.
      out.write("       cpcm = new ContractProductConstraintsModel();\r\n");
      out.write("\r\n");
      out.write("       // put together the master list of all the product set policies for the store/storegroup\r\n");
      out.write("       var productSetPolicyList = new Array();\r\n");
      out.write("       ");

            // Server-side loop whose output is JavaScript inside the first-visit branch: each
            // qualifying policy becomes one statement appending a PolicyObject to
            // productSetPolicyList. A single try wraps the whole loop, so one failing policy stops
            // the list at that point. A null name or a null member id are examples. The exception
            // is only printed to standard output, and the page carries on with the statements
            // already written.
            try { // try/catch_1
           for (int i=0; i<policyList.length; i++) { // for_1	
               PolicyDataBean policyBean = policyList[i];
               // A policy is left out only when it is named "Custom" and its store identity is
               // "-1" at the same time. For example, "Custom" with "-1" is skipped, while "Custom"
               // with "StoreA" or "Gold" with "-1" is written. The same test is repeated in
               // buildAvailableSloshBuckets, so both lists hold the same policies.
               if (!policyBean.getPolicyName().equals("Custom") ||
                   !policyBean.getStoreIdentity().equals("-1")) {
                   // Policies whose properties are null are skipped as well, which again matches
                   // the available-list builder.
                   if (policyBean.getProperties() != null) {
       
                       // check the member cache first before hitting the database for this member!!!
                       Vector memberInfoVector;
                       String memberType;
                       String memberDN;
                       String memberGroupName;
                       
                       String memberGroupOwnerType;
                       String memberGroupOwnerDN;
       
                       // look up the member in the member cache
                       memberInfoVector = (Vector)memberCache.get(policyBean.getStoreMemberId());
                       // A cached entry is a Vector of exactly five strings in a fixed order:
                       // member type, DN, group name, group owner type and group owner DN. Every
                       // reader in this method takes them by index 0 to 4, so that order must
                       // match the order used when entries are added. Hashtable rejects a null
                       // key, so a null store member id throws here.
                       if (memberInfoVector != null) {
                           // grab the various members
                           memberType = (String)memberInfoVector.elementAt(0);
                           memberDN = (String)memberInfoVector.elementAt(1);
                           memberGroupName = (String)memberInfoVector.elementAt(2);
                           memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                           memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);
                       }
                       else {
                           // Cache miss: one MemberDataBean activation fetches the member, and its
                           // five values are added in the order the readers expect. The vector is
                           // then cached, so later policies, catalog entries or groups with the
                           // same owner reuse it. For example, ten policies owned by one store
                           // member cost one activation and nine cache hits.
                           memberInfoVector = new Vector();
                           
                           MemberDataBean tmpMemberDB = new MemberDataBean();
                           tmpMemberDB.setId(policyBean.getStoreMemberId());
                           DataBeanManager.activate(tmpMemberDB, request);
       
                           memberInfoVector.addElement(tmpMemberDB.getMemberType());
                           memberInfoVector.addElement(tmpMemberDB.getMemberDN());
                           memberInfoVector.addElement(tmpMemberDB.getMemberGroupName());
       
                           memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberType());
                           memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberDN());
       
                           // grab the various members
                           memberType = (String)memberInfoVector.elementAt(0);
                           memberDN = (String)memberInfoVector.elementAt(1);
                           memberGroupName = (String)memberInfoVector.elementAt(2);
                           memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                           memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);
       
                           // add the member to the cache
                           memberCache.put(policyBean.getStoreMemberId(), memberInfoVector);
                       }

      // Writes one JavaScript statement per policy: description, name, id and store identity, then
      // a Member built from the five cached owner values. Text that lands inside single-quoted
      // literals goes through UIUtil.toJavaScript.
      out.write("\r\n");
      out.write("                   productSetPolicyList[productSetPolicyList.length] =\r\n");
      out.write("                          new PolicyObject('");
      out.print(UIUtil.toJavaScript(policyBean.getShortDescription()));
      out.write("',\r\n");
      out.write("                                           '");
      out.print(UIUtil.toJavaScript(policyBean.getPolicyName()));
      out.write("',\r\n");
      out.write("                                           '");
      out.print(policyBean.getId());
      out.write("',\r\n");
      out.write("                                           '");
      out.print(UIUtil.toJavaScript(policyBean.getStoreIdentity()));
      out.write("',\r\n");
      out.write("                                           new Member('");
      out.print(memberType);
      out.write("',\r\n");
      out.write("                                                      '");
      out.print(UIUtil.toJavaScript(memberDN));
      out.write("',\r\n");
      out.write("                                                      '");
      out.print(UIUtil.toJavaScript(memberGroupName));
      out.write("',\r\n");
      out.write("                                                      '");
      out.print(memberGroupOwnerType);
      out.write("',\r\n");
      out.write("                                                      '");
      out.print(UIUtil.toJavaScript(memberGroupOwnerDN));
      out.write("')\r\n");
      out.write("                                          );\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("       ");

                       } // policyBean.getProperties() != null
               } // if (!policyBean.getPolicyName().equals("Custom") ||
           } // for_1
                
                } // try/catch_1
                catch (Exception ex) {
                   // Reached when any policy fails, which ends the loop. The exception only goes
                   // to standard output, and the browser list then holds only the policies written
                   // before the failure.
                   System.out.println(ex);
                }

      out.write("\r\n");
      out.write("\r\n");
      // Order matters in the written script: the policy list is attached to the model, the model
      // is stored in the parent, and only then is the loaded flag set.
      out.write("       // store the policy list in the constraints model\r\n");
      out.write("       cpcm.productSetPolicyList = productSetPolicyList;\r\n");
      out.write("\r\n");
      out.write("       // persist the model\r\n");
      out.write("       parent.put(\"ContractProductConstraintsModel\", cpcm);\r\n");
      out.write("\r\n");
      out.write("       // set the loaded flag to true, as processing is different if this page is reloaded...\r\n");
      out.write("       parent.put(\"ContractProductConstraintsModelLoaded\", true);\r\n");
      out.write("\r\n");
      out.write("       // check if this is an update\r\n");
      out.write("       if (");
      // The server prints the Java boolean as the literal true or false, so the browser tests true
      // == true or false == true. When it is false, the server-side block below writes nothing and
      // the branch is empty.
      out.print(foundContractId);
      out.write(" == true) {\r\n");
      out.write("         // load the data from the databean\r\n");
      out.write("\r\n");
      out.write("         ");

                 // Saved terms are loaded only when a contract id was found. The statements
                 // written here land inside the browser's matching true branch.
                 if (foundContractId) {

                     // instantiate the data bean and load the model with saved data...
                     ProductSetTCDataBean  pstcDB = new ProductSetTCDataBean(new Long(contractIDString), new Integer(language_id));
                     DataBeanManager.activate(pstcDB, request);
       
                     // custom inclusion product sets
                     for (int i=0; i<pstcDB.getCustomInclusionPS().size(); i++) { // for_1
                         // Each custom inclusion entry is a Vector: element 0 is the reference
                         // number, element 1 the set name, and element 2 the
                         // CustomProductSetDataBean holding its catalog entries and groups.
                         Vector vCIPS = pstcDB.getCustomInclusionPS(i);
                         
                         CustomProductSetDataBean cpsDB = (CustomProductSetDataBean)vCIPS.elementAt(2);  

      out.write("\r\n");
      // These assignments are written once per custom inclusion set. With more than one set, each
      // later set overwrites the reference number and name in the model, while the selections of
      // every set collect in the same array.
      out.write("                cpcm.pstc_ci.tcInContract = true;\r\n");
      out.write("                cpcm.pstc_ci.referenceNumber = '");
      out.print(vCIPS.elementAt(0));
      out.write("';\r\n");
      out.write("                cpcm.pstc_ci.inclusionCustomProductSetName = '");
      out.print(UIUtil.toJavaScript(vCIPS.elementAt(1)));
      out.write("';\r\n");
      out.write("          ");

                         // Each catalog entry has its own try. A failure on one entry skips only
                         // that entry and the loop moves on, unlike the policy loop, where one
                         // failure ends the whole list.
                         for (int j=0; j<cpsDB.getCatalogEntries().size(); j++) { // for_2	
                             try { // try/catch_3
                                 CatalogEntryAccessBean catalogEntryBean = cpsDB.getCatalogEntry(j);
                                 String catEntryRefnum = catalogEntryBean.getCatalogEntryReferenceNumber();
                                 String curStoreMemberId = catalogEntryBean.getMemberId();
                                 String curPartNumber = catalogEntryBean.getPartNumber();
                                 // The part number is the fallback display name. It is replaced
                                 // only when the description lookup for the page language
                                 // succeeds.
                                 String dispName = curPartNumber;
                                 try { // try/catch_4
                                     CatalogEntryDescriptionAccessBean catalogEntryADB =
                                              catalogEntryBean.getDescription(new Integer(language_id));
                                     // With short description "Hammer" and part number "HM-1", the
                                     // name becomes "Hammer (HM-1)". A null short description
                                     // appears as "null (HM-1)", because StringBuffer appends null
                                     // as text.
                                     dispName = new StringBuffer().append(catalogEntryADB.getShortDescription()).append(" (").append(curPartNumber).append(")").toString();
                                 } // try/catch_4
                                 catch (Exception ex) {
                                     System.out.println(ex);
                                 }

                           // load up the member info
                           Vector memberInfoVector;
                           String memberType;
                           String memberDN;
                           String memberGroupName;
                           
                           String memberGroupOwnerType;
                           String memberGroupOwnerDN;

                           // check the member cache first before hitting the database
                           memberInfoVector = (Vector)memberCache.get(curStoreMemberId);
                           // This is the same cache the policy loop filled. An owner already seen
                           // while listing policies, or in an earlier entry or group, costs no
                           // further lookup.
                           if (memberInfoVector != null) {
                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);
                           }
                           else {
                               // Miss path with the same layout as in the policy loop. The five
                               // values must be added in the same order, or every later hit for
                               // this member would read fields from the wrong slots.
                               memberInfoVector = new Vector();

                               MemberDataBean tmpMemberDB = new MemberDataBean();
                               tmpMemberDB.setId(curStoreMemberId);
                               DataBeanManager.activate(tmpMemberDB, request);

                               memberInfoVector.addElement(tmpMemberDB.getMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberDN());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupName());

                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberDN());

                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);

                               // add the member to the cache
                               memberCache.put(curStoreMemberId, memberInfoVector);
                           }

      // Appends a CatEntry tagged 'CE' to the inclusion selection array. The reference number and
      // part number identify the entry, and dispName is the text the multiselect shows.
      out.write("\r\n");
      out.write("                     cpcm.pstc_ci.inclusionCustomProductSetSelection[cpcm.pstc_ci.inclusionCustomProductSetSelection.length] =\r\n");
      out.write("                                                                    new CatEntry('");
      out.print(UIUtil.toJavaScript(dispName));
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(catEntryRefnum);
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(UIUtil.toJavaScript(curPartNumber));
      out.write("',\r\n");
      out.write("                                                                                 new Member('");
      out.print(memberType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberDN));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupName));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(memberGroupOwnerType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupOwnerDN));
      out.write("'),\r\n");
      out.write("                                                                                 'CE');\r\n");
      out.write("          ");

                             } // try/catch_3
                             catch (Exception ex) {
                                 // Failures for this entry are printed and the entry is left out
                                 // of the script. A null member id rejected by the cache is one
                                 // such failure.
                                 System.out.println(ex);
                             }
                         } // for_2

                         // Catalog groups go into the same inclusion selection array as the
                         // entries; the last constructor argument tells the two kinds apart.
                         for (int j=0; j<cpsDB.getCatalogGroups().size(); j++) { // for_3	
                             try { // try/catch_5
                                 CatalogGroupAccessBean catgroupBean  = cpsDB.getCatalogGroup(j);
                                 String catGroupRefnum = catgroupBean.getCatalogGroupReferenceNumber();
                                 String curStoreMemberId = catgroupBean.getMemberId();
                                 String curIdentifier = catgroupBean.getIdentifier();
                                 // The group identifier serves as the display name until the
                                 // language-specific name is found.
                                 String dispName = curIdentifier;
                                 try { // try/catch_6
                                     // If the description for this language cannot be read,
                                     // getDescription or getName throws, and the catch keeps the
                                     // identifier as the name.
                                     dispName = catgroupBean.getDescription(new Integer(language_id)).getName();
                                 } // try/catch_6
                                 catch (Exception ex) {
                                     System.out.println(ex);
                                 }

                           // load up the member info
                           Vector memberInfoVector;
                           String memberType;
                           String memberDN;
                           String memberGroupName;
                           
                           String memberGroupOwnerType;
                           String memberGroupOwnerDN;

                           // check the member cache first before hitting the database
                           memberInfoVector = (Vector)memberCache.get(curStoreMemberId);
                           // Cache lookup shared with the entry loop above and with the policy
                           // loop.
                           if (memberInfoVector != null) {
                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);
                           }
                           else {
                               memberInfoVector = new Vector();

                               MemberDataBean tmpMemberDB = new MemberDataBean();
                               tmpMemberDB.setId(curStoreMemberId);
                               DataBeanManager.activate(tmpMemberDB, request);

                               memberInfoVector.addElement(tmpMemberDB.getMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberDN());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupName());

                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberDN());

                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);

                               // add the member to the cache
                               memberCache.put(curStoreMemberId, memberInfoVector);
                           }

      // Same shape as the entry statement, but tagged 'CG' and carrying the group reference number
      // and identifier in place of the entry's values.
      out.write("\r\n");
      out.write("                     cpcm.pstc_ci.inclusionCustomProductSetSelection[cpcm.pstc_ci.inclusionCustomProductSetSelection.length] =\r\n");
      out.write("                                                                    new CatEntry('");
      out.print(UIUtil.toJavaScript(dispName));
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(catGroupRefnum);
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(UIUtil.toJavaScript(curIdentifier));
      out.write("',\r\n");
      out.write("                                                                                 new Member('");
      out.print(memberType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberDN));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupName));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(memberGroupOwnerType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupOwnerDN));
      out.write("'),\r\n");
      out.write("                                                                                 'CG');\r\n");
      out.write("          ");

                             } // try/catch_5
                             catch (Exception ex) {
                                 System.out.println(ex);
                             }
                         } // for_3
                } // for_1

                         // custom exclusive product sets
             for (int i=0; i<pstcDB.getCustomExclusionPS().size(); i++) { // for_5	
                 // Custom exclusion entries use the same Vector layout as inclusion entries:
                 // reference number, set name, then the CustomProductSetDataBean.
                 Vector vCEPS = pstcDB.getCustomExclusionPS(i);
                 
                 CustomProductSetDataBean cpsDB = (CustomProductSetDataBean)vCEPS.elementAt(2);        

      out.write("\r\n");
      // Written into pstc_ce, the exclusion counterpart. As with inclusion, a second set
      // overwrites the reference number and name while its selections accumulate.
      out.write("                cpcm.pstc_ce.tcInContract = true;\r\n");
      out.write("                cpcm.pstc_ce.referenceNumber = '");
      out.print(vCEPS.elementAt(0));
      out.write("';\r\n");
      out.write("                cpcm.pstc_ce.exclusionCustomProductSetName = '");
      out.print(UIUtil.toJavaScript(vCEPS.elementAt(1)));
      out.write("';\r\n");
      out.write("          ");

                         // Exclusion catalog entries follow the inclusion entry logic step for
                         // step, but write into exclusionCustomProductSetSelection.
                         for (int j=0; j<cpsDB.getCatalogEntries().size(); j++) { // for_6	
                             try { // try/catch_8
                                 CatalogEntryAccessBean catalogEntryBean = cpsDB.getCatalogEntry(j);
                                 String catEntryRefnum = catalogEntryBean.getCatalogEntryReferenceNumber();
                                 String curStoreMemberId = catalogEntryBean.getMemberId();
                                 String curPartNumber = catalogEntryBean.getPartNumber();
                                 String dispName = curPartNumber;
                                 try { // try/catch_9
                                     CatalogEntryDescriptionAccessBean catalogEntryADB =
                                              catalogEntryBean.getDescription(new Integer(language_id));
                                     // Same naming rule as for inclusion: "short description (part
                                     // number)", or the bare part number if the description lookup
                                     // threw.
                                     dispName = new StringBuffer().append(catalogEntryADB.getShortDescription()).append(" (").append(curPartNumber).append(")").toString();
                                 } // try/catch_9
                                 catch (Exception ex) {
                                     System.out.println(ex);
                                 }

                           // load up the member info
                           Vector memberInfoVector;
                           String memberType;
                           String memberDN;
                           String memberGroupName;
                           
                           String memberGroupOwnerType;
                           String memberGroupOwnerDN;
                           // check the member cache first before hitting the database
                           memberInfoVector = (Vector)memberCache.get(curStoreMemberId);
                           // The cache is shared by all four custom loops and the policy loop, so
                           // a member already seen for an inclusion set is reused here.
                           if (memberInfoVector != null) {
                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);
                           }
                           else {
                               memberInfoVector = new Vector();

                               MemberDataBean tmpMemberDB = new MemberDataBean();
                               tmpMemberDB.setId(curStoreMemberId);
                               DataBeanManager.activate(tmpMemberDB, request);

                               memberInfoVector.addElement(tmpMemberDB.getMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberDN());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupName());

                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberDN());

                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);

                               // add the member to the cache
                               memberCache.put(curStoreMemberId, memberInfoVector);
                           }

      // Entry tagged 'CE' appended to the exclusion selection array.
      out.write("\r\n");
      out.write("                     cpcm.pstc_ce.exclusionCustomProductSetSelection[cpcm.pstc_ce.exclusionCustomProductSetSelection.length] =\r\n");
      out.write("                                                                    new CatEntry('");
      out.print(UIUtil.toJavaScript(dispName));
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(catEntryRefnum);
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(UIUtil.toJavaScript(curPartNumber));
      out.write("',\r\n");
      out.write("                                                                                 new Member('");
      out.print(memberType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberDN));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupName));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(memberGroupOwnerType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupOwnerDN));
      out.write("'),\r\n");
      out.write("                                                                                 'CE');\r\n");
      out.write("          ");

                             } // try/catch_8
                             catch (Exception ex) {
                                 // Only this entry is dropped; the loop continues with the next
                                 // catalog entry.
                                 System.out.println(ex);
                             }
                         } // for_6

                      // Exclusion catalog groups mirror the inclusion group loop and share the
                      // exclusion selection array with the entries.
                      for (int j=0; j<cpsDB.getCatalogGroups().size(); j++) { // for_7	
                             try { // try/catch_10
                                 CatalogGroupAccessBean catgroupBean  = cpsDB.getCatalogGroup(j);
                                 String catGroupRefnum = catgroupBean.getCatalogGroupReferenceNumber();
                                 String curStoreMemberId = catgroupBean.getMemberId();
                                 String curIdentifier = catgroupBean.getIdentifier();
                                 String dispName = curIdentifier;
                                 try { // try/catch_11
                                     // Falls back to the identifier when the name lookup throws.
                                     dispName = catgroupBean.getDescription(new Integer(language_id)).getName();
                                 } // try/catch_11
                                 catch (Exception ex) {
                                     System.out.println(ex);
                                 }

                           // load up the member info
                           Vector memberInfoVector;
                           String memberType;
                           String memberDN;
                           String memberGroupName;
                           
                           String memberGroupOwnerType;
                           String memberGroupOwnerDN;

                           // check the member cache first before hitting the database
                           memberInfoVector = (Vector)memberCache.get(curStoreMemberId);
                           // Reads the five cached owner values by index 0 to 4, in the order they
                           // were stored.
                           if (memberInfoVector != null) {
                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);
                           }
                           else {
                               memberInfoVector = new Vector();

                               MemberDataBean tmpMemberDB = new MemberDataBean();
                               tmpMemberDB.setId(curStoreMemberId);
                               DataBeanManager.activate(tmpMemberDB, request);

                               memberInfoVector.addElement(tmpMemberDB.getMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberDN());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupName());

                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberType());
                               memberInfoVector.addElement(tmpMemberDB.getMemberGroupOwnerMemberDN());

                               // grab the various members
                               memberType = (String)memberInfoVector.elementAt(0);
                               memberDN = (String)memberInfoVector.elementAt(1);
                               memberGroupName = (String)memberInfoVector.elementAt(2);
                               memberGroupOwnerType = (String)memberInfoVector.elementAt(3);
                               memberGroupOwnerDN = (String)memberInfoVector.elementAt(4);

                               // add the member to the cache
                               memberCache.put(curStoreMemberId, memberInfoVector);
                           }

      // Group tagged 'CG' appended to the exclusion selection array.
      out.write("\r\n");
      out.write("                     cpcm.pstc_ce.exclusionCustomProductSetSelection[cpcm.pstc_ce.exclusionCustomProductSetSelection.length] =\r\n");
      out.write("                                                                    new CatEntry('");
      out.print(UIUtil.toJavaScript(dispName));
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(catGroupRefnum);
      out.write("',\r\n");
      out.write("                                                                                 '");
      out.print(UIUtil.toJavaScript(curIdentifier));
      out.write("',\r\n");
      out.write("                                                                                 new Member('");
      out.print(memberType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberDN));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupName));
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(memberGroupOwnerType);
      out.write("',\r\n");
      out.write("                                                                                            '");
      out.print(UIUtil.toJavaScript(memberGroupOwnerDN));
      out.write("'),\r\n");
      out.write("                                                                                 'CG');\r\n");
      out.write("          ");

                             } // try/catch_10
                             catch (Exception ex) {
                                 System.out.println(ex);
                             }
                         } // for_7
                } // for_5
                        
                        // standard inclusion
                    for (int i=0; i<pstcDB.getStandardInclusionPS().size(); i++) { // for_9	
                        // Each standard inclusion entry is a Vector of four values: reference
                        // number, policy name, policy id and policy description. They are written
                        // in that order into a new ContractStandardProductSetTC.
                        Vector vSIPS = pstcDB.getStandardInclusionPS(i);

      out.write("\r\n");
      // JavaScript allows var newStandardPSTC to be declared again on each iteration. Each pass
      // creates a fresh object before it is pushed onto pstc_si.
      out.write("                var newStandardPSTC = new ContractStandardProductSetTC();\r\n");
      out.write("                newStandardPSTC.tcInContract = true;\r\n");
      out.write("                newStandardPSTC.referenceNumber = '");
      out.print(vSIPS.elementAt(0));
      out.write("';\r\n");
      out.write("                newStandardPSTC.productSetPolicyName = '");
      out.print(UIUtil.toJavaScript(vSIPS.elementAt(1)));
      out.write("';\r\n");
      out.write("                newStandardPSTC.productSetPolicyId = '");
      out.print(vSIPS.elementAt(2));
      out.write("';\r\n");
      out.write("                newStandardPSTC.productSetPolicyDescription = '");
      out.print(UIUtil.toJavaScript(vSIPS.elementAt(3)));
      out.write("';\r\n");
      out.write("                cpcm.pstc_si[cpcm.pstc_si.length] = newStandardPSTC;\r\n");
      out.write("\r\n");
      out.write("                // add the option to the \"selected\" sloshbucket!\r\n");
      out.write("                with (document.inclusionProductSetForm) {\r\n");
      // The selected-list option shows the description and carries the policy id as its value.
      // buildAvailableSloshBuckets later compares policy ids against these values, so the selected
      // box must be filled before the available box is built.
      out.write("                    selected_ps_si.options[selected_ps_si.options.length] = new Option(newStandardPSTC.productSetPolicyDescription,\r\n");
      out.write("                                                                                       newStandardPSTC.productSetPolicyId,\r\n");
      out.write("                                                                                       false,false);\r\n");
      out.write("                } // end with\r\n");
      out.write("          ");

                        } // for_9
                        
                    // standard exclusive
                    for (int i=0; i<pstcDB.getStandardExclusionPS().size(); i++) { // for_10	
                        // Standard exclusion entries have the same four-value layout and go into
                        // pstc_se and the selected_ps_se box.
                        Vector vSEPS = pstcDB.getStandardExclusionPS(i);

      out.write("\r\n");
      out.write("                var newStandardPSTC = new ContractStandardProductSetTC();\r\n");
      out.write("                newStandardPSTC.tcInContract = true;\r\n");
      out.write("                newStandardPSTC.referenceNumber = '");
      out.print(vSEPS.elementAt(0));
      out.write("';\r\n");
      out.write("                newStandardPSTC.productSetPolicyName = '");
      out.print(UIUtil.toJavaScript(vSEPS.elementAt(1)));
      out.write("';\r\n");
      out.write("                newStandardPSTC.productSetPolicyId = '");
      out.print(vSEPS.elementAt(2));
      out.write("';\r\n");
      out.write("                newStandardPSTC.productSetPolicyDescription = '");
      out.print(UIUtil.toJavaScript(vSEPS.elementAt(3)));
      out.write("';\r\n");
      out.write("                cpcm.pstc_se[cpcm.pstc_se.length] = newStandardPSTC;\r\n");
      out.write("\r\n");
      out.write("                // add the option to the \"selected\" sloshbucket!\r\n");
      out.write("                with (document.exclusionProductSetForm) {\r\n");
      out.write("                    selected_ps_se.options[selected_ps_se.options.length] = new Option(newStandardPSTC.productSetPolicyDescription,\r\n");
      out.write("                                                                                       newStandardPSTC.productSetPolicyId,\r\n");
      out.write("                                                                                       false,false);\r\n");
      out.write("                } // end with\r\n");
      out.write("          ");

                        } // for_10
              } // if (foundContractId)      
                 
      out.write("\r\n");
      out.write("\r\n");
      out.write("       } // end if (foundContractId)\r\n");
      out.write("\r\n");
      out.write("       // build the availble slosh bucket since this is the first time the model has been loaded\r\n");
      // Runs after the saved standard sets have been placed in the selected boxes, so every policy
      // already selected stays out of its available box. The same function serves both forms.
      out.write("       buildAvailableSloshBuckets(document.inclusionProductSetForm,\r\n");
      out.write("                                  document.inclusionProductSetForm.available_ps_si,\r\n");
      out.write("                                  document.inclusionProductSetForm.selected_ps_si);\r\n");
      out.write("\r\n");
      out.write("       buildAvailableSloshBuckets(document.exclusionProductSetForm,\r\n");
      out.write("                                  document.exclusionProductSetForm.available_ps_se,\r\n");
      out.write("                                  document.exclusionProductSetForm.selected_ps_se);\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("       // save the standard product into the model immediately in case the user refresh the page\r\n");
      // Snapshots all four boxes into the model straight away. A reload then takes the
      // stored-model path and refills the boxes from these snapshots instead of rebuilding them.
      out.write("       cpcm.selected_ps_si = getTextValueSelectValues(document.inclusionProductSetForm.selected_ps_si)\r\n");
      out.write("       cpcm.available_ps_si = getTextValueSelectValues(document.inclusionProductSetForm.available_ps_si);\r\n");
      out.write("       cpcm.selected_ps_se = getTextValueSelectValues(document.exclusionProductSetForm.selected_ps_se)\r\n");
      out.write("       cpcm.available_ps_se = getTextValueSelectValues(document.exclusionProductSetForm.available_ps_se);\r\n");
      out.write("\r\n");
      out.write("    } // end else (model is not loaded)\r\n");
      out.write("\r\n");
      out.write("    // load the dialog values to those defined in the javascript model!\r\n");
      // Reached from both paths, so the checkboxes, custom multiselects and button states always
      // come from the model rather than from the HTML defaults.
      out.write("    loadPanelData();\r\n");
      out.write("\r\n");
      out.write("    // handle error messages back from the validate page\r\n");
      // When the parent holds a true contractVerifyProductConstraints flag, the flag is removed
      // before the alert, so the message shows once rather than on every later load.
      out.write("    if (parent.get(\"contractVerifyProductConstraints\", false)) {\r\n");
      out.write("        parent.remove(\"contractVerifyProductConstraints\");\r\n");
      out.write("        alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceUtils.get("contractVerifyProductConstraints")));
      out.write("\");\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      // Called only if the parent defines it, to tell the parent that the content frame has
      // finished loading.
      out.write("    if (parent.setContentFrameLoaded) {\r\n");
      out.write("        parent.setContentFrameLoaded(true);\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Pushes the model into the form. A switch can only be turned on here: it is forced true
      // when it was already true, when any custom selection exists or when any standard set
      // exists, and nothing sets it false. For example, a model with the inclusion switch false
      // but one entry in pstc_si shows the inclusion box checked.
      out.write("function loadPanelData() {\r\n");
      out.write("    // set the model checkboxes values...\r\n");
      out.write("    if (cpcm.inclusionProductSetSwitch == true ||\r\n");
      out.write("        cpcm.pstc_ci.inclusionCustomProductSetSelection.length > 0 ||\r\n");
      out.write("        cpcm.pstc_si.length > 0) {\r\n");
      out.write("        // set the flag to true.\r\n");
      out.write("        cpcm.inclusionProductSetSwitch = true;\r\n");
      out.write("    }\r\n");
      out.write("    // set the model checkboxes values...\r\n");
      out.write("    if (cpcm.exclusionProductSetSwitch == true ||\r\n");
      out.write("        cpcm.pstc_ce.exclusionCustomProductSetSelection.length > 0 ||\r\n");
      out.write("        cpcm.pstc_se.length > 0) {\r\n");
      out.write("        // set the flag to true.\r\n");
      out.write("        cpcm.exclusionProductSetSwitch = true;\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      out.write("    // set all the checkbox switches\r\n");
      out.write("    loadCheckboxValue(document.inclusionProductSetForm.inclusionProductSetSwitch, cpcm.inclusionProductSetSwitch);\r\n");
      out.write("    loadCheckboxValue(document.exclusionProductSetForm.exclusionProductSetSwitch, cpcm.exclusionProductSetSwitch);\r\n");
      out.write("\r\n");
      out.write("    // load the custom INCLUSION product set multiselect box\r\n");
      // Fills the custom inclusion multiselect from the model's selection array, the same array
      // the find and browse buttons hand to their dialog launchers.
      out.write("    loadMultiSelect(document.inclusionProductSetForm.inclusionCustomProductSetSelection,\r\n");
      out.write("                    cpcm.pstc_ci.inclusionCustomProductSetSelection);\r\n");
      out.write("\r\n");
      // Sets the add and remove buttons according to what each box holds, using this form's own
      // buttons.
      out.write("    initializeSloshBuckets(document.inclusionProductSetForm.selected_ps_si,\r\n");
      out.write("                           document.inclusionProductSetForm.removeFromSloshBucketButton,\r\n");
      out.write("                           document.inclusionProductSetForm.available_ps_si,\r\n");
      out.write("                           document.inclusionProductSetForm.addToSloshBucketButton);\r\n");
      out.write("\r\n");
      out.write("    // update the remove button context for the multiselect box\r\n");
      out.write("    setButtonContext(document.inclusionProductSetForm.inclusionCustomProductSetSelection,\r\n");
      out.write("                     document.inclusionProductSetForm.inclusionProductSetRemoveButton);\r\n");
      out.write("\r\n");
      out.write("    // load the custom EXCLUSION product set multiselect box\r\n");
      out.write("    loadMultiSelect(document.exclusionProductSetForm.exclusionCustomProductSetSelection,\r\n");
      out.write("                    cpcm.pstc_ce.exclusionCustomProductSetSelection);\r\n");
      out.write("\r\n");
      out.write("    initializeSloshBuckets(document.exclusionProductSetForm.selected_ps_se,\r\n");
      out.write("                           document.exclusionProductSetForm.removeFromSloshBucketButton,\r\n");
      out.write("                           document.exclusionProductSetForm.available_ps_se,\r\n");
      out.write("                           document.exclusionProductSetForm.addToSloshBucketButton);\r\n");
      out.write("\r\n");
      out.write("    // update the remove button context for the multiselect box\r\n");
      out.write("    setButtonContext(document.exclusionProductSetForm.exclusionCustomProductSetSelection,\r\n");
      out.write("                     document.exclusionProductSetForm.exclusionProductSetRemoveButton);\r\n");
      out.write("\r\n");
      out.write("    // show the appropriate divisions\r\n");
      // Called last because it reads the checkbox values and list box contents that the calls
      // above have just set.
      out.write("    showConstraintDivisions();\r\n");
      out.write("\r\n");
      out.write("    alertDebug('Got Product Constraint TC Model!\\n'+dumpObject(cpcm));\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Called by gotoSearchDialog and gotoBrowseDialog before they leave the panel. It copies the
      // form back into the model and marks both custom sets as modified.
      out.write("function savePanelData() {\r\n");
      out.write("    // assume that the custom product sets have been modified\r\n");
      out.write("    cpcm.pstc_ci.modifiedInSession = true;\r\n");
      out.write("    cpcm.pstc_ce.modifiedInSession = true;\r\n");
      out.write("\r\n");
      out.write("    // set the \"markedForDelete\" flag appropriately on the custom product sets.\r\n");
      // Depends only on the selection arrays. A set whose entries are all marked DELETED, or that
      // has no entries, is flagged for deletion.
      out.write("    checkForDeletedCustomProductSet(cpcm.pstc_ci, cpcm.pstc_ci.inclusionCustomProductSetSelection);\r\n");
      out.write("    checkForDeletedCustomProductSet(cpcm.pstc_ce, cpcm.pstc_ce.exclusionCustomProductSetSelection);\r\n");
      out.write("\r\n");
      out.write("    // save all the form fields into the price TC attributes\r\n");
      // Checkbox states are read from the form and replace any value loadPanelData forced earlier.
      out.write("    cpcm.inclusionProductSetSwitch = getCheckboxValue(document.inclusionProductSetForm.inclusionProductSetSwitch);\r\n");
      out.write("    cpcm.exclusionProductSetSwitch = getCheckboxValue(document.exclusionProductSetForm.exclusionProductSetSwitch);\r\n");
      out.write("\r\n");
      out.write("    // save the standard product set available and selected sloshbuckets\r\n");
      out.write("    cpcm.selected_ps_si = getTextValueSelectValues(document.inclusionProductSetForm.selected_ps_si)\r\n");
      out.write("    cpcm.available_ps_si = getTextValueSelectValues(document.inclusionProductSetForm.available_ps_si);\r\n");
      out.write("    cpcm.selected_ps_se = getTextValueSelectValues(document.exclusionProductSetForm.selected_ps_se)\r\n");
      out.write("    cpcm.available_ps_se = getTextValueSelectValues(document.exclusionProductSetForm.available_ps_se);\r\n");
      out.write("\r\n");
      out.write("    // custom inclusion product set\r\n");
      out.write("    // the product set name is generated using this timestamp helper class.\r\n");
      out.write("    // a product set name will always be generated on this page for the custom product sets,\r\n");
      out.write("    // regardless or whether the TC is a new one or an update.\r\n");
      // generatePSname runs on the server while the page is rendered, so its result is fixed text
      // inside the script. Every call of savePanelData during this page's life assigns the same
      // two names; a new name appears only when the page is rendered again.
      out.write("    cpcm.pstc_ci.inclusionCustomProductSetName = '");
      out.print(ProductSetHelper.generatePSname());
      out.write("';\r\n");
      out.write("    ");
      // The 10 ms pause separates the two generatePSname calls in time, so the exclusion name is
      // not produced at the same instant as the inclusion name. Thread.sleep can throw
      // InterruptedException, which the outer catch hands to the page exception handler.
      Thread.sleep(10);
      out.write("\r\n");
      out.write("    cpcm.pstc_ce.exclusionCustomProductSetName = '");
      out.print(ProductSetHelper.generatePSname());
      out.write("';\r\n");
      out.write("\r\n");
      out.write("    alertDebug('Saved Product Set TC Model\\n'+dumpObject(cpcm));\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // No checks are made on this panel, so it never blocks saving.
      out.write("function validatePanelData() {\r\n");
      out.write("    return true;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// BUTTON ACTION SCRIPTS\r\n");
      out.write("///////////////////////////////////////\r\n");
      // Leaves the panel for the product finder. The selection array is stored first, then the
      // panel is saved into the model, and the model is saved through top before setContent
      // replaces the frame. setReturningPanel names the panel to come back to.
      out.write("function gotoSearchDialog(selectionArray) {\r\n");
      out.write("    // save the appropriate array in the model.  it will be used to store\r\n");
      out.write("    // user selected categories and items on the finder result set dialog.\r\n");
      out.write("    // the array will be reloaded by this panel upon return from the finder.\r\n");
      out.write("    // the selected categories/items will be added to the price tc model,\r\n");
      out.write("    // and displayed in the option box.\r\n");
      out.write("    top.saveData(selectionArray, \"finderSelectionArray\");\r\n");
      out.write("\r\n");
      out.write("    // save all of the the panel data\r\n");
      out.write("    savePanelData();\r\n");
      out.write("\r\n");
      out.write("    // save the model before launching the dialog\r\n");
      out.write("    top.saveModel(parent.model);\r\n");
      out.write("\r\n");
      out.write("    // get the master catalog id for store\r\n");
      out.write("    var catalogId = \"\";\r\n");
      out.write("    var contractId = \"\";\r\n");
      out.write("\r\n");
      // The catalog id and the contract reference number come from the common contract model when
      // it is present; otherwise both stay empty strings.
      out.write("    var ccdm = parent.get(\"ContractCommonDataModel\",null);\r\n");
      out.write("    if (ccdm != null) {\r\n");
      out.write("        catalogId = ccdm.catalogId;\r\n");
      out.write("   contractId = ccdm.referenceNumber;\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      out.write("    // let's go to finder...\r\n");
      out.write("    // build object to pass to BCT\r\n");
      // The parameters name the finder's XML definition and its result view and XML.
      // categoryDisplayText comes from the model, and the catalog and contract ids come from the
      // common model read above.
      out.write("    var url = \"/webapp/wcs/tools/servlet/PriceListProductFindDialogView\";\r\n");
      out.write("    var urlparm = new Object();\r\n");
      out.write("    urlparm.XMLFile = \"contract.PriceListProductFindDialog\";\r\n");
      out.write("    urlparm.catalogId = catalogId;\r\n");
      out.write("    urlparm.contractId = contractId;\r\n");
      out.write("    urlparm.categoryId = \"\";  // HACK! this is all categories\r\n");
      out.write("    urlparm.categoryDisplayText = cpcm.pricelistDisplayText;\r\n");
      out.write("    urlparm.searchActionType = \"CGCE\";\r\n");
      out.write("    urlparm.searchSelectionType = \"CG\";\r\n");
      out.write("    urlparm.targetView = \"PriceListProductSearchResultsView\";\r\n");
      out.write("    urlparm.targetXML = \"contract.PriceListProductSearchResultsDialog\";\r\n");
      out.write("\r\n");
      out.write("    top.setReturningPanel(\"notebookProductConstraints\");\r\n");
      out.write("\r\n");
      out.write("    top.setContent(\"");
      out.print(UIUtil.toJavaScript((String)resourceUtils.get("contractProductFindPanelTitle")));
      out.write("\", url, true, urlparm);\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Same save-then-navigate order as gotoSearchDialog, with three differences: the selection
      // array is stored under browserSelectionArray, the common contract model is handed over as
      // ccdm, and priceListCategory is cleared to null before the model is saved.
      out.write("function gotoBrowseDialog(selectionArray) {\r\n");
      out.write("    // save the appropriate array in the model.  it will be used to store\r\n");
      out.write("    // user selected categories and items on the finder result set dialog.\r\n");
      out.write("    // the array will be reloaded by this panel upon return from the finder.\r\n");
      out.write("    // the selected categories/items will be added to the price tc model,\r\n");
      out.write("    // and displayed in the option box.\r\n");
      out.write("    top.saveData(selectionArray, \"browserSelectionArray\");\r\n");
      out.write("\r\n");
      out.write("    // save all of the the panel data\r\n");
      out.write("    savePanelData();\r\n");
      out.write("\r\n");
      out.write("   // save the contract common data model for use by the browser tree\r\n");
      out.write("    var ccdm = parent.get(\"ContractCommonDataModel\",null);\r\n");
      out.write("    if (ccdm != null) {\r\n");
      out.write("        top.saveData(ccdm, \"ccdm\");\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      out.write("    // save the price list category selection.  it will be used by the finder\r\n");
      out.write("    // to narrow the search results\r\n");
      out.write("    top.saveData(null, \"priceListCategory\");\r\n");
      out.write("\r\n");
      out.write("    // save the model before launching the dialog\r\n");
      out.write("    top.saveModel(parent.model);\r\n");
      out.write("\r\n");
      out.write("    // let's go to finder...\r\n");
      out.write("    var url=\"/webapp/wcs/tools/servlet/PriceListProductBrowseDialogView?XMLFile=contract.PriceListProductBrowseDialog\";\r\n");
      out.write("\r\n");
      out.write("    top.setReturningPanel(\"notebookProductConstraints\");\r\n");
      out.write("\r\n");
      out.write("    // let's go!\r\n");
      out.write("    top.setContent('");
      out.print(UIUtil.toJavaScript((String)resourceUtils.get("contractProductBrowsePanelTitle")));
      out.write("', url, true);\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // The with block resolves addToSloshBucketButton and removeFromSloshBucketButton inside
      // aForm. Both forms have buttons with these names, so the form argument decides whether the
      // exclusion pair or the inclusion pair is updated.
      out.write("function addToSelectedPS(aForm, anAvailableBox, aSelectedBox) {\r\n");
      out.write("  with (aForm) {\r\n");
      out.write("    move(anAvailableBox, aSelectedBox);\r\n");
      out.write("    updateSloshBuckets(anAvailableBox,\r\n");
      out.write("                       addToSloshBucketButton,\r\n");
      out.write("                       aSelectedBox,\r\n");
      out.write("                       removeFromSloshBucketButton);\r\n");
      out.write("  }\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Mirror of addToSelectedPS: moves the selected options back to the available box and
      // refreshes the same two buttons with their roles swapped.
      out.write("function removeFromSelectedPS(aForm, anAvailableBox, aSelectedBox) {\r\n");
      out.write("  with (aForm) {\r\n");
      out.write("    move(aSelectedBox, anAvailableBox);\r\n");
      out.write("    updateSloshBuckets(aSelectedBox,\r\n");
      out.write("                       removeFromSloshBucketButton,\r\n");
      out.write("                       anAvailableBox,\r\n");
      out.write("                       addToSloshBucketButton);\r\n");
      out.write("  }\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// MISCELLANEOUS SCRIPTS\r\n");
      out.write("///////////////////////////////////////\r\n");
      // Makes a localized message reachable from script; the resource text is escaped and fixed
      // when the page is rendered.
      out.write("function getNoSelectionErrorMsg() {\r\n");
      out.write("    // this is only here because the function that uses it is in an external .js file and this NLS text\r\n");
      out.write("    return \"");
      out.print(UIUtil.toJavaScript((String)resourceUtils.get("contractPricingSelectEntryToRemove")));
      out.write("\";\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Adds one option per qualifying store policy to the available box, unless that policy id is
      // already an option value in the selected box. The body is written by a server-side loop, so
      // the policy list is fixed at render time. For example, with policies 101, 102 and 103 and
      // 102 already selected, the available box receives 101 and 103.
      out.write("function buildAvailableSloshBuckets(aForm, anAvailableBox, aSelectedBox) {\r\n");
      out.write("    // load the available standard product sets\r\n");
      out.write("    // only create the available option if it does not already exist in the selected box...\r\n");
      out.write("    with (aForm) {\r\n");
      out.write("\r\n");
      out.write("    ");
      
       // Applies the same Custom/-1 and null-properties filter as the PolicyObject loop in onLoad.
       // As there, one try covers the whole loop, so an exception ends the option list where it
       // occurred.
       try { // try/catch_12	 
      for (int i=0; i<policyList.length; i++) { // for_12
          PolicyDataBean policyBean = policyList[i];
          if (!policyBean.getPolicyName().equals("Custom") ||
              !policyBean.getStoreIdentity().equals("-1")) {
              if (policyBean.getProperties() != null) {

      out.write("\r\n");
      out.write("         if (! isInTextValueList(aSelectedBox,\"");
      out.print(policyBean.getId());
      out.write("\")) {\r\n");
      out.write("            anAvailableBox.options[anAvailableBox.options.length] = new Option(\"");
      out.print(UIUtil.toJavaScript(policyBean.getShortDescription()));
      out.write("\",\r\n");
      out.write("                                                                               \"");
      out.print(policyBean.getId());
      out.write("\",\r\n");
      out.write("                                                                               false,\r\n");
      out.write("                                                                               false);\r\n");
      out.write("         }\r\n");
      out.write("   ");

              } // if (policyBean.getProperties() != null) 
             } // if (!policyBean.getPolicyName().equals("Custom") ||
      } // for_12
       }// try/catch_12
       catch (Exception ex) {
        System.out.println(ex);
       }

      out.write("\r\n");
      out.write("\r\n");
      out.write("    } // end with\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // The set is flagged for deletion unless at least one selection has a refnum other than
      // DELETED. For example, refnums DELETED and 123 leave markedForDelete false, while an empty
      // array or an all-DELETED array leave it true.
      out.write("function checkForDeletedCustomProductSet(pstc, selections) {\r\n");
      out.write("    // assume that the custom product sets have been deleted\r\n");
      out.write("    pstc.markedForDelete = true;\r\n");
      out.write("\r\n");
      out.write("    for (i=0;i<selections.length;i++) {\r\n");
      out.write("        if (selections[i].refnum != \"DELETED\") {\r\n");
      out.write("            // one of the items/catgroups is not set to delete, so flip the flag\r\n");
      out.write("            pstc.markedForDelete = false;\r\n");
      out.write("            break;\r\n");
      out.write("        }\r\n");
      out.write("   }\r\n");
      out.write("\r\n");
      out.write("   return;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Runs on each click, after the inclusion checkbox has changed state. Checking it only
      // refreshes the sections. Unchecking it while anything is selected asks for confirmation.
      // Confirming selects and removes every standard and custom entry. Cancelling re-checks the
      // box and returns before the sections are refreshed.
      out.write("function handleInclusionCheckbox() {\r\n");
      out.write("    var wasUnchecked = ! getCheckboxValue(document.inclusionProductSetForm.inclusionProductSetSwitch);\r\n");
      out.write("\r\n");
      out.write("    if (wasUnchecked &&\r\n");
      out.write("        (document.inclusionProductSetForm.selected_ps_si.length>0 ||\r\n");
      out.write("        document.inclusionProductSetForm.inclusionCustomProductSetSelection.length>0)) {\r\n");
      out.write("\r\n");
      out.write("        if (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceUtils.get("contractPricingConstraintsConfirmUncheckCheckbox")));
      out.write("\")) {\r\n");
      out.write("            // remove all the standard product set definitions\r\n");
      out.write("            if (document.inclusionProductSetForm.selected_ps_si.length>0) {\r\n");
      out.write("                setItemsSelected(document.inclusionProductSetForm.selected_ps_si);\r\n");
      out.write("                removeFromSelectedPS(document.inclusionProductSetForm,\r\n");
      out.write("                                     document.inclusionProductSetForm.available_ps_si,\r\n");
      out.write("                                     document.inclusionProductSetForm.selected_ps_si);\r\n");
      out.write("            }\r\n");
      out.write("\r\n");
      out.write("            // remove all the custom product set definitions\r\n");
      out.write("            if (document.inclusionProductSetForm.inclusionCustomProductSetSelection.length>0) {\r\n");
      out.write("                setItemsSelected(document.inclusionProductSetForm.inclusionCustomProductSetSelection);\r\n");
      out.write("                removeFromMultiSelect(document.inclusionProductSetForm.inclusionCustomProductSetSelection,\r\n");
      out.write("                                      document.inclusionProductSetForm.inclusionProductSetRemoveButton,\r\n");
      out.write("                                      cpcm.pstc_ci.inclusionCustomProductSetSelection);\r\n");
      out.write("            }\r\n");
      out.write("        }\r\n");
      out.write("        else {\r\n");
      out.write("            // reactivate the checkbox and quit\r\n");
      out.write("            document.inclusionProductSetForm.inclusionProductSetSwitch.checked = true;\r\n");
      out.write("            return;\r\n");
      out.write("        }\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      out.write("    showConstraintDivisions();\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Exclusion counterpart of handleInclusionCheckbox; it works on the exclusion form, its two
      // boxes and the pstc_ce selection array.
      out.write("function handleExclusionCheckbox() {\r\n");
      out.write("    var wasUnchecked = ! getCheckboxValue(document.exclusionProductSetForm.exclusionProductSetSwitch);\r\n");
      out.write("\r\n");
      out.write("    if (wasUnchecked &&\r\n");
      out.write("        (document.exclusionProductSetForm.selected_ps_se.length>0 ||\r\n");
      out.write("        document.exclusionProductSetForm.exclusionCustomProductSetSelection.length>0)) {\r\n");
      out.write("\r\n");
      out.write("        if (confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceUtils.get("contractPricingConstraintsConfirmUncheckCheckbox")));
      out.write("\")) {\r\n");
      out.write("            // remove all the standard product set definitions\r\n");
      out.write("            if (document.exclusionProductSetForm.selected_ps_se.length>0) {\r\n");
      out.write("                setItemsSelected(document.exclusionProductSetForm.selected_ps_se);\r\n");
      out.write("                removeFromSelectedPS(document.exclusionProductSetForm,\r\n");
      out.write("                                     document.exclusionProductSetForm.available_ps_se,\r\n");
      out.write("                                     document.exclusionProductSetForm.selected_ps_se);\r\n");
      out.write("            }\r\n");
      out.write("\r\n");
      out.write("            // remove all the custom product set definitions\r\n");
      out.write("            if (document.exclusionProductSetForm.exclusionCustomProductSetSelection.length>0) {\r\n");
      out.write("                setItemsSelected(document.exclusionProductSetForm.exclusionCustomProductSetSelection);\r\n");
      out.write("                removeFromMultiSelect(document.exclusionProductSetForm.exclusionCustomProductSetSelection,\r\n");
      out.write("                                      document.exclusionProductSetForm.exclusionProductSetRemoveButton,\r\n");
      out.write("                                      cpcm.pstc_ce.exclusionCustomProductSetSelection);\r\n");
      out.write("            }\r\n");
      out.write("        }\r\n");
      out.write("        else {\r\n");
      out.write("            // reactivate the checkbox and quit\r\n");
      out.write("            document.exclusionProductSetForm.exclusionProductSetSwitch.checked = true;\r\n");
      out.write("            return;\r\n");
      out.write("        }\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      out.write("    showConstraintDivisions();\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Both checkbox rows are always shown, and each content section follows its checkbox through
      // getDivisionStatus. A standard product set section is hidden when both of its boxes are
      // empty, as happens when the store has no qualifying policies and the contract has no saved
      // standard sets.
      out.write("function showConstraintDivisions() {\r\n");
      out.write("    document.all.exclusionProductSetSwitchDiv.style.display = \"block\";\r\n");
      out.write("    document.all.inclusionProductSetSwitchDiv.style.display = \"block\";\r\n");
      out.write("\r\n");
      out.write("    document.all.inclusionProductSetDiv.style.display =\r\n");
      out.write("         getDivisionStatus(getCheckboxValue(document.inclusionProductSetForm.inclusionProductSetSwitch));\r\n");
      out.write("    document.all.exclusionProductSetDiv.style.display =\r\n");
      out.write("         getDivisionStatus(getCheckboxValue(document.exclusionProductSetForm.exclusionProductSetSwitch));\r\n");
      out.write("\r\n");
      out.write("    // if both slosh buckets are empty then don't even show the standard product set option!\r\n");
      out.write("    if (isListBoxEmpty(document.exclusionProductSetForm.available_ps_se) &&\r\n");
      out.write("        isListBoxEmpty(document.exclusionProductSetForm.selected_ps_se)) {\r\n");
      out.write("       document.all.exclusionStandardProductSetDiv.style.display = \"none\";\r\n");
      out.write("    }\r\n");
      out.write("    else {\r\n");
      out.write("       document.all.exclusionStandardProductSetDiv.style.display = \"block\";\r\n");
      out.write("    }\r\n");
      out.write("\r\n");
      out.write("    // if both slosh buckets are empty then don't even show the standard product set option!\r\n");
      out.write("    if (isListBoxEmpty(document.inclusionProductSetForm.available_ps_si) &&\r\n");
      out.write("        isListBoxEmpty(document.inclusionProductSetForm.selected_ps_si)) {\r\n");
      out.write("       document.all.inclusionStandardProductSetDiv.style.display = \"none\";\r\n");
      out.write("    }\r\n");
      out.write("    else {\r\n");
      out.write("       document.all.inclusionStandardProductSetDiv.style.display = \"block\";\r\n");
      out.write("    }\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("</head>\r\n");
      out.write("\r\n");
      out.write("<!--\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// HTML SECTION\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("-->\r\n");
      out.write("\r\n");
      // onLoad starts only after the body has loaded, so every form and element the script fills
      // by name already exists.
      out.write("<body onLoad=\"onLoad()\" class=\"content\">\r\n");
      out.write("\r\n");
      out.write("<h1>");
      out.print(resourceUtils.get("contractPricingConstraintsPanelTitle"));
      out.write("</h1>\r\n");
      out.write("\r\n");
      out.write("<!-- ################################################################################# -->\r\n");
      out.write("<!-- EXCLUSION DIVISION -->\r\n");
      out.write("<!-- ################################################################################# -->\r\n");
      out.write("\r\n");
      // The exclusion form comes first on the page. The script reaches its elements by name
      // through document.exclusionProductSetForm, so element names here must match the script.
      out.write("<form name=\"exclusionProductSetForm\" id=\"exclusionProductSetForm\">\r\n");
      out.write("\r\n");
      out.write("<div id=\"exclusionProductSetSwitchDiv\"\r\n");
      out.write("   style=\"display: block; margin-left: 0\">\r\n");
      out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\"\r\n");
      out.write("   id=\"ContractProductConstraintsPanel_Table_1\">\r\n");
      out.write("   <tr>\r\n");
      out.write("      <td width=\"0\" id=\"ContractProductConstraintsPanel_TableCell_1\"></td>\r\n");
      out.write("      <td width=\"20\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_2\"><input type=checkbox\r\n");
      // A click runs handleExclusionCheckbox. The name exclusionProductSetSwitch is what
      // getCheckboxValue and loadCheckboxValue address.
      out.write("         name=exclusionProductSetSwitch VALUE=1\r\n");
      out.write("         onClick='handleExclusionCheckbox();'\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_FormInput_1\"></td>\r\n");
      out.write("      <td width=\"600\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_3\">");
      out.print(resourceUtils.get("contractPricingConstraintsExclusionProductSetLabel"));
      out.write("</td>\r\n");
      out.write("   </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("<div id=\"exclusionProductSetDiv\" style=\"display: block; margin-left: 0\">\r\n");
      out.write("<p>\r\n");
      out.write("<div id=\"exclusionStandardProductSetDiv\"\r\n");
      out.write("   style=\"display: block; margin-left: 0\"><!-- ################################################################################# -->\r\n");
      out.write("<!-- STANDARD EXCLUSION --> <!-- ################################################################################# -->\r\n");
      out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"80%\"\r\n");
      out.write("   id=\"ContractProductConstraintsPanel_Table_2\">\r\n");
      out.write("   <tr valign=\"top\">\r\n");
      out.write("      <td width=\"10\" id=\"ContractProductConstraintsPanel_TableCell_4\"></td>\r\n");
      out.write("      <td width=\"20\" id=\"ContractProductConstraintsPanel_TableCell_5\">&nbsp;&nbsp;</td>\r\n");
      out.write("      <td width=\"600\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_6\">");
      out.print(resourceUtils.get("contractPricingConstraintsContractOptimizedCategories"));
      out.write("<br>\r\n");
      out.write("      <table border=0 cellpadding=0 cellspacing=0\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_Table_3\">\r\n");
      out.write("         <tr valign=\"top\">\r\n");
      out.write("            <td width=210 id=\"ContractProductConstraintsPanel_TableCell_7\"></td>\r\n");
      out.write("            <td width=150 id=\"ContractProductConstraintsPanel_TableCell_8\"></td>\r\n");
      out.write("            <td width=10 id=\"ContractProductConstraintsPanel_TableCell_9\"></td>\r\n");
      out.write("            <td width=210 id=\"ContractProductConstraintsPanel_TableCell_10\"></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td VALIGN=\"BOTTOM\" ALIGN=\"LEFT\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_11\">");
      out.print(resourceUtils.get("contractPricingConstraintsExclusionSelectedProductSets"));
      out.write("<br>\r\n");
      // onChange refreshes the add and remove buttons whenever the selection in this box changes.
      // The arguments are, in order: this box, its own button, the opposite box and that box's
      // button.
      out.write("            <select NAME=\"selected_ps_se\" TABINDEX=\"1\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               SIZE=\"5\" MULTIPLE\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_selected_ps_se_In_exclusionProductSetForm_1\"\r\n");
      out.write("               onChange=\"javascript:updateSloshBuckets(this, document.exclusionProductSetForm.removeFromSloshBucketButton, document.exclusionProductSetForm.available_ps_se, document.exclusionProductSetForm.addToSloshBucketButton);\">\r\n");
      out.write("            </select></td>\r\n");
      out.write("            <td WIDTH=150px ALIGN=CENTER\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_12\"><br>\r\n");
      out.write("            <input TYPE=\"button\" TABINDEX=\"4\" STYLE=\"width: 120px\"\r\n");
      out.write("               NAME=\"addToSloshBucketButton\" CLASS=enabled\r\n");
      out.write("               VALUE=\"  ");
      out.print(UIUtil.toJavaScript(resourceUtils.get("GeneralSloshBucketAdd")));
      out.write("  \"\r\n");
      // An inline handler has the form's elements in scope, so the bare names available_ps_se and
      // selected_ps_se refer to this form's boxes.
      out.write("               ONCLICK=\"addToSelectedPS(this.form, available_ps_se, selected_ps_se)\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_2\" >\r\n");
      out.write("            <br>\r\n");
      out.write("            <input TYPE=\"button\" TABINDEX=\"2\" STYLE=\"width: 120px\" CLASS=enabled\r\n");
      out.write("               NAME=\"removeFromSloshBucketButton\"\r\n");
      out.write("               VALUE=\"  ");
      out.print(UIUtil.toJavaScript(resourceUtils.get("GeneralSloshBucketRemove")));
      out.write("  \"\r\n");
      out.write("               ONCLICK=\"removeFromSelectedPS(this.form, available_ps_se, selected_ps_se)\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_3\">\r\n");
      out.write("            </td>\r\n");
      out.write("            <td width=10 id=\"ContractProductConstraintsPanel_TableCell_13\"></td>\r\n");
      out.write("            <td VALIGN=\"BOTTOM\" ALIGN=\"LEFT\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_14\">");
      out.print(resourceUtils.get("contractPricingConstraintsExclusionAvailableProductSets"));
      out.write("<br>\r\n");
      out.write("            <select NAME=\"available_ps_se\" TABINDEX=\"3\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               SIZE=\"5\" MULTIPLE\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_available_ps_se_In_exclusionProductSetForm_1\"\r\n");
      out.write("               onChange=\"javascript:updateSloshBuckets(this, document.exclusionProductSetForm.addToSloshBucketButton, document.exclusionProductSetForm.selected_ps_se, document.exclusionProductSetForm.removeFromSloshBucketButton);\">\r\n");
      out.write("            </select></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("      </td>\r\n");
      out.write("   </tr>\r\n");
      out.write("</table>\r\n");
      out.write("<p>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"80%\"\r\n");
      out.write("   id=\"ContractProductConstraintsPanel_Table_4\">\r\n");
      out.write("   <tr valign=\"top\">\r\n");
      out.write("      <td width=\"10\" id=\"ContractProductConstraintsPanel_TableCell_15\"></td>\r\n");
      out.write("      <td width=\"20\" id=\"ContractProductConstraintsPanel_TableCell_16\">&nbsp;&nbsp;</td>\r\n");
      out.write("      <td width=\"600\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_17\">\r\n");
      out.write("      <table border=0 cellpadding=0 cellspacing=0\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_Table_5\">\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_18\"></td>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_19\"></td>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_20\"></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td valign=\"top\" colspan=2\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_21\">");
      out.print(resourceUtils.get("contractPricingConstraintsExcludedCategoriesAndItems"));
      out.write("<br>\r\n");
      out.write("            </td>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_22\"></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("         <tr valign=\"top\">\r\n");
      out.write("            <td valign=\"top\" id=\"ContractProductConstraintsPanel_TableCell_23\">\r\n");
      // Multiselect for custom exclusions; loadMultiSelect builds its options from
      // cpcm.pstc_ce.exclusionCustomProductSetSelection.
      out.write("            <select name=\"exclusionCustomProductSetSelection\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_exclusionCustomProductSetSelection_In_exclusionProductSetForm_1\"\r\n");
      out.write("               class='selectWidth' multiple size=5\r\n");
      out.write("               onChange=\"javascript:setButtonContext(this, document.exclusionProductSetForm.exclusionProductSetRemoveButton);\">\r\n");
      out.write("            </select></td>\r\n");
      out.write("            <td width=10px id=\"ContractProductConstraintsPanel_TableCell_24\">&nbsp;</td>\r\n");
      out.write("            <td width=110px valign=\"top\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_25\">\r\n");
      out.write("            <button type='BUTTON' value='exclusionProductSetFindButton'\r\n");
      out.write("               name='exclusionProductSetFindButton' style=\"width: 110px\"\r\n");
      out.write("               CLASS=enabled\r\n");
      // The find and browse buttons hand the model's exclusion selection array to the dialog
      // launchers, which store it before leaving the panel.
      out.write("               onClick='gotoSearchDialog(cpcm.pstc_ce.exclusionCustomProductSetSelection);'>");
      out.print(resourceUtils.get("findElipsis"));
      out.write("</button>\r\n");
      out.write("            <button type='BUTTON' value='exclusionProductSetBrowseButton'\r\n");
      out.write("               name='exclusionProductSetBrowseButton' style=\"width: 110px\"\r\n");
      out.write("               CLASS=enabled\r\n");
      out.write("               onClick='gotoBrowseDialog(cpcm.pstc_ce.exclusionCustomProductSetSelection);'>");
      out.print(resourceUtils.get("browseElipsis"));
      out.write("</button>\r\n");
      out.write("            <button type='BUTTON' value='exclusionProductSetRemoveButton'\r\n");
      out.write("               name='exclusionProductSetRemoveButton' style=\"width: 110px\"\r\n");
      out.write("               CLASS=enabled\r\n");
      // Passes the list box, this button and the model's exclusion array to removeFromMultiSelect;
      // handleExclusionCheckbox makes the same call when it clears the section.
      out.write("               onClick='removeFromMultiSelect(this.form.exclusionCustomProductSetSelection, this, cpcm.pstc_ce.exclusionCustomProductSetSelection);'>");
      out.print(resourceUtils.get("remove"));
      out.write("</button>\r\n");
      out.write("            </td>\r\n");
      out.write("         </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("      </td>\r\n");
      out.write("   </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("</form>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!-- ################################################################################# -->\r\n");
      out.write("<!-- INCLUSION DIVISION -->\r\n");
      out.write("<!-- ################################################################################# -->\r\n");
      out.write("\r\n");
      // The inclusion form is built like the exclusion form but uses _si names. Its buttons share
      // names with the exclusion form's buttons, and the scripts tell them apart through the form.
      out.write("<form name=\"inclusionProductSetForm\" id=\"inclusionProductSetForm\">\r\n");
      out.write("\r\n");
      out.write("<div id=\"inclusionProductSetSwitchDiv\"\r\n");
      out.write("   style=\"display: block; margin-left: 0\">\r\n");
      out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\"\r\n");
      out.write("   id=\"ContractProductConstraintsPanel_Table_6\">\r\n");
      out.write("   <tr>\r\n");
      out.write("      <td width=\"0\" id=\"ContractProductConstraintsPanel_TableCell_26\"></td>\r\n");
      out.write("      <td width=\"20\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_27\"><input\r\n");
      out.write("         type=checkbox name=inclusionProductSetSwitch VALUE=1\r\n");
      out.write("         onClick='handleInclusionCheckbox();'\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_FormInput_4\"></td>\r\n");
      out.write("      <td width=\"600\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_28\">");
      out.print(resourceUtils.get("contractPricingConstraintsInclusionProductSetLabel"));
      out.write("</td>\r\n");
      out.write("   </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("<div id=\"inclusionProductSetDiv\" style=\"display: block; margin-left: 0\">\r\n");
      out.write("<p>\r\n");
      out.write("\r\n");
      out.write("<div id=\"inclusionStandardProductSetDiv\"\r\n");
      out.write("   style=\"display: block; margin-left: 0\"><!-- ################################################################################# -->\r\n");
      out.write("<!-- STANDARD INCLUSION --> <!-- ################################################################################# -->\r\n");
      out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"80%\"\r\n");
      out.write("   id=\"ContractProductConstraintsPanel_Table_7\">\r\n");
      out.write("   <tr valign=\"top\">\r\n");
      out.write("      <td width=\"10\" id=\"ContractProductConstraintsPanel_TableCell_29\"></td>\r\n");
      out.write("      <td width=\"20\" id=\"ContractProductConstraintsPanel_TableCell_30\">&nbsp;&nbsp;</td>\r\n");
      out.write("      <td width=\"600\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_31\">");
      out.print(resourceUtils.get("contractPricingConstraintsContractOptimizedCategories"));
      out.write("<br>\r\n");
      out.write("      <table border=0 cellpadding=0 cellspacing=0\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_Table_8\">\r\n");
      out.write("         <tr valign=\"top\">\r\n");
      out.write("            <td width=210 id=\"ContractProductConstraintsPanel_TableCell_32\"></td>\r\n");
      out.write("            <td width=150 id=\"ContractProductConstraintsPanel_TableCell_33\"></td>\r\n");
      out.write("            <td width=10 id=\"ContractProductConstraintsPanel_TableCell_34\"></td>\r\n");
      out.write("            <td width=210 id=\"ContractProductConstraintsPanel_TableCell_35\"></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td VALIGN=\"BOTTOM\" ALIGN=\"LEFT\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_36\">");
      out.print(resourceUtils.get("contractPricingConstraintsInclusionSelectedProductSets"));
      out.write("<br>\r\n");
      out.write("            <select NAME=\"selected_ps_si\" TABINDEX=\"1\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_selected_ps_si_In_inclusionProductSetForm_1\"\r\n");
      out.write("               SIZE=\"5\" MULTIPLE\r\n");
      out.write("               onChange=\"javascript:updateSloshBuckets(this, document.inclusionProductSetForm.removeFromSloshBucketButton, document.inclusionProductSetForm.available_ps_si, document.inclusionProductSetForm.addToSloshBucketButton);\">\r\n");
      out.write("            </select></td>\r\n");
      out.write("            <td WIDTH=150px ALIGN=CENTER\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_37\"><br>\r\n");
      out.write("            <input TYPE=\"button\" TABINDEX=\"4\" STYLE=\"width: 120px\"\r\n");
      out.write("               NAME=\"addToSloshBucketButton\" CLASS=enabled\r\n");
      out.write("               VALUE=\"  ");
      out.print(UIUtil.toJavaScript(resourceUtils.get("GeneralSloshBucketAdd")));
      out.write("  \"\r\n");
      out.write("               ONCLICK=\"addToSelectedPS(this.form, available_ps_si, selected_ps_si)\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_5\">\r\n");
      out.write("            <br>\r\n");
      out.write("            <input TYPE=\"button\" TABINDEX=\"2\" STYLE=\"width: 120px\" CLASS=enabled\r\n");
      out.write("               NAME=\"removeFromSloshBucketButton\"\r\n");
      out.write("               VALUE=\"  ");
      out.print(UIUtil.toJavaScript(resourceUtils.get("GeneralSloshBucketRemove")));
      out.write("  \"\r\n");
      out.write("               ONCLICK=\"removeFromSelectedPS(this.form, available_ps_si, selected_ps_si)\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_6\">\r\n");
      out.write("            </td>\r\n");
      out.write("            <td width=10 id=\"ContractProductConstraintsPanel_TableCell_38\"></td>\r\n");
      out.write("            <td VALIGN=\"BOTTOM\" ALIGN=\"LEFT\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_39\">");
      out.print(resourceUtils.get("contractPricingConstraintsInclusionAvailableProductSets"));
      out.write("<br>\r\n");
      out.write("            <select NAME=\"available_ps_si\" TABINDEX=\"3\" CLASS=\"sloshBucketWidth\"\r\n");
      out.write("               SIZE=\"5\" MULTIPLE\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_available_ps_si_In_inclusionProductSetForm_1\"\r\n");
      out.write("               onChange=\"javascript:updateSloshBuckets(this, document.inclusionProductSetForm.addToSloshBucketButton, document.inclusionProductSetForm.selected_ps_si, document.inclusionProductSetForm.removeFromSloshBucketButton);\">\r\n");
      out.write("            </select></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("      </td>\r\n");
      out.write("   </tr>\r\n");
      out.write("</table>\r\n");
      out.write("<p>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"80%\"\r\n");
      out.write("   id=\"ContractProductConstraintsPanel_Table_9\">\r\n");
      out.write("   <tr valign=\"top\">\r\n");
      out.write("      <td width=\"10\" id=\"ContractProductConstraintsPanel_TableCell_40\"></td>\r\n");
      out.write("      <td width=\"20\" id=\"ContractProductConstraintsPanel_TableCell_41\">&nbsp;&nbsp;</td>\r\n");
      out.write("      <td width=\"600\" align=\"left\"\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_TableCell_42\">\r\n");
      out.write("      <table border=0 cellpadding=0 cellspacing=0\r\n");
      out.write("         id=\"ContractProductConstraintsPanel_Table_10\">\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_43\"></td>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_44\"></td>\r\n");
      out.write("            <td id=\"ContractProductConstraintsPanel_TableCell_45\"></td>\r\n");
      out.write("         </tr>\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td valign=\"top\" colspan=2\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_46\">");
      out.print(resourceUtils.get("contractPricingConstraintsIncludedCategoriesAndItems"));
      out.write("<br>\r\n");
      out.write("            </td>\r\n");
      out.write("         </tr>\r\n");
      out.write("         <tr valign=\"top\">\r\n");
      out.write("            <td valign=\"top\" id=\"ContractProductConstraintsPanel_TableCell_47\">\r\n");
      out.write("            <select name=\"inclusionCustomProductSetSelection\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_FormInput_inclusionCustomProductSetSelection_In_inclusionProductSetForm_1\"\r\n");
      out.write("               class='selectWidth' multiple size=5\r\n");
      out.write("               onChange=\"javascript:setButtonContext(this, document.inclusionProductSetForm.inclusionProductSetRemoveButton);\">\r\n");
      out.write("            </select></td>\r\n");
      out.write("            <td width=10px id=\"ContractProductConstraintsPanel_TableCell_48\">&nbsp;</td>\r\n");
      out.write("            <td width=110px valign=\"top\" align=\"center\"\r\n");
      out.write("               id=\"ContractProductConstraintsPanel_TableCell_49\">\r\n");
      out.write("            <button type='BUTTON' value='inclusionProductSetFindButton'\r\n");
      out.write("               name='inclusionProductSetFindButton' style=\"width: 110px\"\r\n");
      out.write("               CLASS=enabled\r\n");
      // Same launchers as the exclusion buttons, given the inclusion selection array instead.
      out.write("               onClick='gotoSearchDialog(cpcm.pstc_ci.inclusionCustomProductSetSelection);'>");
      out.print(resourceUtils.get("findElipsis"));
      out.write("</button>\r\n");
      out.write("            <button type='BUTTON' value='inclusionProductSetBrowseButton'\r\n");
      out.write("               name='inclusionProductSetBrowseButton' style=\"width: 110px\"\r\n");
      out.write("               CLASS=enabled\r\n");
      out.write("               onClick='gotoBrowseDialog(cpcm.pstc_ci.inclusionCustomProductSetSelection);'>");
      out.print(resourceUtils.get("browseElipsis"));
      out.write("</button>\r\n");
      out.write("            <button type='BUTTON' value='inclusionProductSetRemoveButton'\r\n");
      out.write("               name='inclusionProductSetRemoveButton' style=\"width: 110px\"\r\n");
      out.write("               CLASS=enabled\r\n");
      out.write("               onClick='removeFromMultiSelect(this.form.inclusionCustomProductSetSelection, this, cpcm.pstc_ci.inclusionCustomProductSetSelection);'>");
      out.print(resourceUtils.get("remove"));
      out.write("</button>\r\n");
      out.write("            </td>\r\n");
      out.write("         </tr></table>\r\n");
      out.write("      </td>\r\n");
      out.write("   </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("</form>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
    }
    catch (Throwable t) {
      // Any failure in the body ends up here. If the buffer still holds output it is cleared
      // first, so the error handling does not follow half a panel. The Throwable is then passed to
      // handlePageException.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Runs on every exit, including the early return when no CommandContext is found. Tags left
      // on the stack are released, then the page context goes back to the factory. _jspxFactory is
      // still null only when the failure came before getDefaultFactory.
      while (!exceptionStack.empty())
        ((Tag) exceptionStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
