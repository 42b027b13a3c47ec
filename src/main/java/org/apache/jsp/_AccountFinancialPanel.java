/*
 * Renders the credit-line panel of an account page as HTML with an embedded script, using commerce
 * data beans. It reads the command context and request properties, then looks up the store, the
 * first non-payment-manager policy named Credit, that policy's store entity and member, and the
 * organization's member and address list. It writes a page script whose onload either restores a
 * model kept in the parent frame or builds a new one. When an accountId is given, that new model
 * is filled from the account's payment terms. When a credit policy with an attribute page exists,
 * the panel includes that page and lists the organization's addresses. Otherwise it writes
 * disabled placeholder forms with the same names, so the script still finds them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.payment.beans.PaymentPolicyInfo;
import com.ibm.commerce.payment.beans.PaymentPolicyListDataBean;
import com.ibm.commerce.tools.contract.beans.AddressListDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet whose one request method builds the whole page; apart from the static init flag it keeps
 * no state in fields, so each request starts from fresh locals.
 */
public class _AccountFinancialPanel extends HttpJspBase
{
  /**
   * Printed at the start of the head element of every response; static and final, so all requests
   * get the same text.
   */
  static final String fHeader = "";

  /**
   * Shared by every instance of this class; set to true after the init hook has run once, and read
   * before each request to skip the hook.
   */
  private static boolean jspInited = false;

  /**
   * Init hook run before the first request is served; its body is empty, so first-time setup
   * amounts to setting the flag.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Writes the page top to bottom in one pass: static markup, then values looked up from data
   * beans, then script text with those values spliced in. Any throwable is handed to the page
   * context after discarding buffered output, and the finally block always releases tag handlers
   * and the page context.
   */
  public void _jspService(HttpServletRequest request,HttpServletResponse response)
    throws IOException,ServletException
  {
    JspFactory factory = null;
    _AccountFinancialPanel page = this;
    JspWriter writer = null;
    PageContext pageContext = null;
    Stack _jspx_tagStack;
    // Holds tag handlers so the finally block can release them even when rendering fails part way.
    _jspx_tagStack = new Stack();
    try
    {
      // Double-checked test: the unsynchronized read skips locking on the common path, and the
      // second read under the lock keeps two first requests from both running the hook.
      if (!jspInited)
      {
        synchronized(this)
        {
          if (!jspInited)
          {
            _jspx_init();
            jspInited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1");
      // Arguments follow the JSP factory contract: no error page, no session, an 8192-character
      // buffer and auto-flush on. The buffer is what lets the catch block clear partial output.
      pageContext = factory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      writer = pageContext.getOut();

      writer.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      writer.write("\r\n\r\n");
      writer.write("\r\n");
      writer.write("\r\n");
      writer.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      writer.write("\r\n");
      // disable caching of this page
      response.setHeader("Pragma", "No-cache");
      writer.write("\r\n");
      // A date of zero milliseconds is the epoch, so the response is already expired when it
      // arrives.
      response.setDateHeader("Expires", 0L);
      writer.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      writer.write("\r\n");
      writer.write("\r\n");
      writer.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      writer.write("\r\n\r\n");
      
      //  Get necessary environment elements
      CommandContext cmnCntxt=(CommandContext)request.getAttribute("CommandContext");
      // Without a command context only this message is written and the rest of the page is
      // skipped; the finally block still releases resources.
      if (cmnCntxt == null)
      {
        writer.println("CommandContext is null");

      }
      else
      {
        // The language id is kept as a string because it is parsed back into an Integer when the
        // payment terms bean is built.
        String langId=cmnCntxt.getLanguageId().toString();
        Integer storeIdInt=cmnCntxt.getStoreId();
        Locale loc=cmnCntxt.getLocale();
        Long user=cmnCntxt.getUserId();

        //first get store id
        StoreEntityDataBean storeEntityDB = new StoreEntityDataBean();
        String storeIdStr=storeIdInt.toString();
        // The bean is keyed by the current store id and must be activated before its member id and
        // identifier can be read.
        storeEntityDB.setDataBeanKeyStoreEntityId(storeIdStr);
        DataBeanManager.activate(storeEntityDB, request);
        String storeMemberID=((StoreEntityAccessBean)storeEntityDB).getMemberId().toString();

        //store identifier
        String storeIdentifier = ((StoreEntityAccessBean)storeEntityDB).getIdentifier().toString();

        // Locale-specific contract labels used for the title, prompts and alert texts later in the
        // page.
        Hashtable contractsNLS = (Hashtable)ResourceDirectory.lookup("contract.contractRB", loc);
        // Only a message is written here; rendering continues past this point.
        if (contractsNLS == null)
          writer.println("Contracts resources bundle is null");

      //create boolean value of whether accountId is passed
       boolean foundContractId = false;
       boolean foundAccountId = false;
       boolean newAccount;
       int i;
       String accountId = null;
       String contractRefnum = null;
       try
       {
        // Any exception from the lookup is swallowed, so a missing or unreadable parameter simply
        // leaves the flag false.
        contractRefnum = cmnCntxt.getRequestProperties().getString("contractId");
        if(contractRefnum!=null && contractRefnum.length() > 0)
        {
          foundContractId = true;
        }
       }
       catch (Exception ignore)
       {
       }
       try
       {
        // A non-empty accountId is what makes the script load existing payment terms instead of
        // starting a new model.
        accountId = cmnCntxt.getRequestProperties().getString("accountId");
        if(accountId!=null && accountId.length() > 0)
        {
          foundAccountId = true;
        }
       }
       catch (Exception ignore)
       {
       }
        try
       {
        newAccount = cmnCntxt.getRequestProperties().getBoolean("accountEdit");
       }
       catch (Exception ignore)
       {
       }
    

      writer.write("\r\n\r\n\r\n");
      writer.write("\r\n\r\n");

    String organization = "";
    String storeMemberType = "";
    // The organization member id comes from the request properties attribute; if that attribute is
    // absent, organization stays empty and no address member or address list is loaded.
    TypedProperty tp = (TypedProperty) request.getAttribute("RequestProperties");
    if ( tp != null )
    {
      organization = tp.getString("org");
    }

      writer.write("\r\n\r\n");

   //read label strings from NLS Properties file
   Hashtable labelsNLS = null;

   // Payment-page labels for the locale; they are not used here but are handed to the included
   // attribute page through a request attribute further down.
   labelsNLS    = (Hashtable)ResourceDirectory.lookup(
        "order.paymentBuyPagesNLS",
        ((CommandContext)request.getAttribute("CommandContext")).getLocale());

     
      //get the payment policy info
      Integer storeIdInt1=cmnCntxt.getStoreId();
      // The list is limited to the current store and to policies named Credit.
      PaymentPolicyListDataBean  policyList = new PaymentPolicyListDataBean();
      //set the paymentpolicylistdatabean
      policyList.setStoreId(storeIdInt1);
      policyList.setPolicyName("Credit");
      //initialize the policy strings
      String policyName = new String("");
      String longDescription = new String("");
      String attrPageName = new String("");
      String storeEntityDataBeanID = new String("");
      int hasPaymentPolicy = 0;
     try
     {
      DataBeanManager.activate(policyList, request);
      // Only the first matching policy is used. With none, all four strings stay empty, which
      // later turns the payment policy flag off.
      PaymentPolicyInfo[] payInfo = policyList.getNonPMPaymentPolicyInfo();
      if (payInfo.length > 0)
      {
        policyName = payInfo[0].getPolicyName();
        longDescription = payInfo[0].getLongDescription();
        attrPageName = payInfo[0].getAttrPageName();
        storeEntityDataBeanID = payInfo[0].getStoreEntityId();
      }
     }
     catch (Exception ignore)
     {
     }

      //get pp store id
      String ppStoreMemberID=new String("");
      String ppStoreMemberDN=new String("");
      String ppStoreIdentity=new String("");

      StoreEntityDataBean ppStoreEntityDataBean = new StoreEntityDataBean();
      try
      {
        // Any failure, for example when no policy was found and the id is empty, is swallowed and
        // leaves the policy store member id and identity empty.
        ppStoreEntityDataBean.setDataBeanKeyStoreEntityId(storeEntityDataBeanID);
        DataBeanManager.activate(ppStoreEntityDataBean, request);

        //member id of selected payment policy store
 	      ppStoreMemberID = ((StoreEntityAccessBean)ppStoreEntityDataBean).getMemberId().toString();           
        ppStoreIdentity = ((StoreEntityAccessBean)ppStoreEntityDataBean).getIdentifier().toString();
      }
      catch (Exception ignore)
      {
      }

      
      //get the storeMemeber about pp store
      MemberDataBean ppStoreMemberDataBean = new MemberDataBean();
      try
      {
        // Its member type, DN and group details are printed into the script's policy member object
        // whether or not activation succeeded.
        ppStoreMemberDataBean.setId(ppStoreMemberID);
        DataBeanManager.activate(ppStoreMemberDataBean, request);	      
      }
      catch (Exception ignore)
      {
      }

      
      //****************code for address bean******************************

      //member id of AddressList
      String memberID=new String("");
      //the member id is the organization
      memberID=organization;

      String memberDN = new String("");
      MemberDataBean addrMemberDataBean = new MemberDataBean();

      // The address member bean is activated only when an organization id was supplied; otherwise
      // its getters are printed unactivated.
      if (!memberID.equals("")) 
      {
        try
        {
          addrMemberDataBean.setId(memberID);
          DataBeanManager.activate(addrMemberDataBean, request);
        }
        catch (Exception ignore) 
        {
        } 
      }

      AddressDataBean[] addrList = null;

      // Path of the policy's attribute page, relative to this page; with an attribute page name of
      // X it becomes ../order/buyPages/X.jsp.
      String paymentNodeJSPName  = "../order/buyPages/"+attrPageName+".jsp";

      AddressListDataBean addrListBean = new AddressListDataBean();
      int numAddresses=0;
      // Both a policy name and an attribute page are required before the panel shows credit
      // controls; either one empty sets the path to empty and keeps the flag at 0.
      if (!policyName.equals("") && !attrPageName.equals(""))
      {
        hasPaymentPolicy=1;
        if (!memberID.equals(""))
        {        
          try
          {
            // A non-numeric organization id makes the Long constructor throw; the catch leaves the
            // address count at 0, so only the no-address option is listed.
            addrListBean.setMemberId(new Long(memberID));
            DataBeanManager.activate(addrListBean, request);
            addrList=addrListBean.getAddressList();
            if (addrList!= null)
              numAddresses = addrList.length;
          } 
          catch (Exception ignore)
          {
          }   
        }
      }
      else
      {
        paymentNodeJSPName = "";
      }

      


      // The onload function checks that the parent frame exposes a model store, then branches on
      // whether this panel's model was saved before. Java values are spliced into the script text
      // from here on.
      writer.write("\r\n\r\n<html>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/AccountFinancial.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!--\r\nfunction snipJSPOnChange(name)\r\n{\r\n  return;\r\n}\r\n\r\nfunction onload ()\r\n{\r\n  if (parent.parent.setContentFrameLoaded)\r\n  {\r\n    parent.parent.setContentFrameLoaded(true);\r\n  }\r\n\r\n\r\n  if (!parent.parent.get)\r\n  {\r\n    alertDialog('No model found!');\r\n    return;\r\n  }\r\n  //alert(\"");
      writer.print( UIUtil.toJavaScript(organization) );
      writer.write("\");\r\n  //alert(\"");
      // These values land inside commented-out alert calls, so they do not change what the script
      // does.
      writer.print( foundAccountId );
      writer.write("\");\r\n  //alert(\"");
      writer.print( accountId == null ? null : UIUtil.toJavaScript(accountId) );
      writer.write("\");\r\n  //alert(\"");
      writer.print( storeEntityDataBeanID );
      writer.write("\");\r\n\r\n  //alert(\"");
      writer.print( ppStoreMemberID );
      writer.write("\");\r\n  //alert(\"");
      writer.print( ppStoreIdentity );
      writer.write("\");\r\n\r\n  var hereBefore = parent.parent.get(\"AccountFinancialModelLoaded\", null);\r\n\r\n  //alertDialog(hereBefore);\r\n  if (hereBefore)\r\n  {\r\n   // have been to this page before - load from the model\r\n   //alertDialog(\"have been here before, load data from the model\");\r\n   var afm = parent.parent.get(\"AccountFinancialModel\", null);\r\n   if (afm != null && ");
      // Printed as 0 or 1; the saved model is pushed back into the forms only when the credit
      // forms were rendered.
      writer.print( hasPaymentPolicy );
      writer.write("==1)\r\n   {\r\n      // load data to list from parent javascript object\r\n      // paymentList = cpm.paymentMethod;\r\n      with(document)\r\n      {\r\n              for (var k=0; k< financialFormAddress.FinancialAddress.options.length; k++)\r\n              {\r\n                if (financialFormAddress.FinancialAddress.options[k].text==afm.addressName)\r\n                {\r\n                  financialFormAddress.FinancialAddress.options[k].selected=true;\r\n                  k = financialFormAddress.FinancialAddress.options.length;\r\n                }\r\n              }\r\n              financialForm.FinancialName.value=afm.displayName;\r\n              financialForm.AllowCredit.checked=afm.allowCredit;\r\n              showDivisions();\r\n           }\r\n\r\n      var atts = afm.atts;\r\n           if (atts != null)\r\n      {\r\n              putValueBackToForm(atts);\r\n      }//end if atts\r\n   }\r\n  }\r\n  else\r\n  {\r\n   // this is the first time on this page\r\n    //alertDialog(\"First time here, create the model.\");\r\n   // create the model\r\n\r\n   var afm = new AccountFinancialModel();\r\n\r\n   // check if this is an update\r\n\r\n   if (");
      writer.print( foundAccountId );
      // The Java block below runs inside the script's update branch; when no accountId was found
      // the script tests false == true and this block writes nothing.
      writer.write(" == true)\r\n   {\r\n      // load the data from the databean\r\n    ");
      int useAttrsIndex = 0;
      if (foundAccountId )
      {
       try
       {
        // Terms are read for the given account in the page's language; a non-numeric account id
        // throws here and the outer catch skips all account data.
        PaymentTCDataBean paymentTCDB = new PaymentTCDataBean(new Long(accountId), new Integer(langId));
        DataBeanManager.activate(paymentTCDB, request);
        // These arrays are read in parallel with the same index i, so entry i of each belongs to
        // the same payment term.
        String[] policyNames   = paymentTCDB.getPolicyName();
        String[] displayNames  = paymentTCDB.getDisplayName();
        String[] addrNickNames = paymentTCDB.getAddrNickName();
        //member id of addr nick names
	      String[] addrMemberIDs = paymentTCDB.getAddrMemberID();
        String[] referenceNumber = paymentTCDB.getReferenceNumber();        
        Hashtable[] attrs = paymentTCDB.getAttrs();
        //find credit policy
        boolean foundCredit = false;
        if (displayNames.length>0)
        {
          // Script assignments are written for every term whose policy is Credit; if several
          // match, the later ones overwrite the earlier ones when the script runs.
          for (i=0; i<displayNames.length; i++)
          {
            if (policyNames[i].equals("Credit"))
            {
              foundCredit = true;

              writer.write("\r\n                afm.allowCredit=true;\r\n                afm.action = \"noaction\";\r\n                afm.displayName = \"");
      writer.print( UIUtil.toJavaScript(displayNames[i]) );
      writer.write("\";\r\n                afm.policyName = \"");
      writer.print( UIUtil.toJavaScript(policyNames[i]) );
      writer.write("\";\r\n    ");
           // With no address nick names at all, the model's address name is set to empty.
           if (addrNickNames.length>0)
              { 
	    
      writer.write("\r\n                     afm.addressName =  \"");
      writer.print( UIUtil.toJavaScript(addrNickNames[i]) );
      writer.write("\";\r\n    ");

              }
              else
              {
    	        
      writer.write("\r\n                  afm.addressName=\"\";\r\n    ");
  
              }

              if (addrNickNames.length >0)
              {
                // An empty nick name means the term has no address, so the address member bean
                // keeps whatever was loaded for the organization.
                if (!"".equals(addrNickNames[i]))
                {
                  try
                  {
                    // The bean is re-keyed to the term's address member, so the address member
                    // object printed below describes that member, not the organization.
                    addrMemberDataBean.setId(addrMemberIDs[i]);
                    DataBeanManager.activate(addrMemberDataBean, request);	      
                  }
                  catch (Exception ignore)
                  {
                  }
                 
                }
              } 		
 
             
           
      // The script picks the model's member id at run time: the organization when no address is
      // named, otherwise the address member id from the term.
      writer.write("\r\n                 if (afm.addressName==\"\") //no address specified in tc\r\n                 {\r\n                     afm.memberID =  \"");
      writer.print( UIUtil.toJavaScript(organization) );
      writer.write("\";\r\n                 }\r\n                 else\r\n                 {\r\n                     afm.memberID =  \"");
      writer.print( addrMemberIDs[i] );
      writer.write("\";\r\n                 }\r\n               afm.referenceNumber = \"");
      writer.print( referenceNumber[i] );
      writer.write("\";\r\n                  afm.storeMemberType=\"");
      writer.print( storeMemberType );
      writer.write("\";\r\n                 afm.pPStoreMemberId = \"");
      writer.print( ppStoreMemberID );
      writer.write("\";\r\n                 afm.pPStoreIdentity = \"");
      writer.print( UIUtil.toJavaScript(ppStoreIdentity) );
      // Each Member object gets five arguments in order: member type, member DN, group name, group
      // owner type and group owner DN.
      writer.write("\";\r\n\r\n                 //address member obj\r\n                 afm.addrMemberObj = new Member('");
      writer.print( addrMemberDataBean.getMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberDN()) );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberGroupName()) );
      writer.write("',\r\n                                 '");
      writer.print( addrMemberDataBean.getMemberGroupOwnerMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberGroupOwnerMemberDN()) );
      writer.write("');\r\n\r\n                 //policy member obj\r\n                 afm.policyMemberObj = new Member('");
      writer.print( ppStoreMemberDataBean.getMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberDN()) );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberGroupName()) );
      writer.write("',\r\n                                 '");
      writer.print( ppStoreMemberDataBean.getMemberGroupOwnerMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberGroupOwnerMemberDN()) );
      // Both DN variables stay empty in this method, so these commented lines would write empty
      // strings.
      writer.write("');\r\n\r\n\r\n                 //afm.pPStoreMemberDN = \"");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDN) );
      writer.write("\";\r\n                 //afm.memberDN = \"");
      writer.print( UIUtil.toJavaScript(memberDN) );
      writer.write("\";\r\n\r\n               afm.atts = new Array();\r\n\r\n               ");
      
               // Each term attribute becomes one entry in the model's attribute array with a name
               // and value. The index starts at 0, and the order follows the hashtable's
               // enumeration order, which is not fixed.
               Enumeration named = attrs[i].keys();
               int index  = 0;                
               
                while (named.hasMoreElements())
                {
                  String strName= (String) named.nextElement();
                  
                 
      writer.write("\r\n                  afm.atts[");
      writer.print( index );
      writer.write("] = new Object();\r\n                  afm.atts[");
      writer.print( index );
      writer.write("].name = \"");
      writer.print( UIUtil.toJavaScript(strName) );
      writer.write("\";\r\n                  afm.atts[");
      writer.print( index );
      writer.write("].value = \"");
      writer.print( UIUtil.toJavaScript((String) attrs[i].get(strName) ));
      writer.write("\";\r\n               ");
                index++;
                }
              
      // The loaded model is applied to the forms at once, with the same steps as the restore
      // branch: select the matching address, fill the name and checkbox, toggle the divisions and
      // restore the attributes.
      writer.write("\r\n               if (afm != null && ");
      writer.print( hasPaymentPolicy );
      writer.write("==1)\r\n               {\r\n                  // load data to list from parent javascript object\r\n                  // paymentList = cpm.paymentMethod;\r\n                  with(document)\r\n                    {\r\n                            for (var k=0; k< financialFormAddress.FinancialAddress.options.length; k++)\r\n                            {\r\n                              if (financialFormAddress.FinancialAddress.options[k].text==afm.addressName)\r\n                              {\r\n                                financialFormAddress.FinancialAddress.options[k].selected=true;\r\n                                k = financialFormAddress.FinancialAddress.options.length;\r\n                              }\r\n                            }\r\n                            financialForm.FinancialName.value=afm.displayName;\r\n                            financialForm.AllowCredit.checked=afm.allowCredit;\r\n                            showDivisions();\r\n                    }\r\n\r\n                  var atts = afm.atts;\r\n                    if (atts != null)\r\n                    {\r\n                            putValueBackToForm(atts);\r\n                    }//end if atts\r\n               }\r\n          ");

            
            }//end if
          }
         }//end if
          // With no Credit term the model gets defaults: credit off, the organization as member,
          // the current store and the looked-up policy details.
          if (foundCredit == false) //using the default
          {         
        
              
      writer.write("\r\n                  afm.allowCredit=false;\r\n                  afm.memberID =  \"");
      writer.print( UIUtil.toJavaScript(organization) );
      writer.write("\";\r\n                  afm.memberDN=\"");
      writer.print( UIUtil.toJavaScript(memberDN) );
      writer.write("\";\r\n                  afm.storeID=\"");
      writer.print( storeIdInt1 );
      writer.write("\";\r\n                   afm.referenceNumber=\"\";\r\n                   afm.policyName=\"");
      writer.print( UIUtil.toJavaScript(policyName) );
      writer.write("\";\r\n                  afm.pPStoreMemberId = \"");
      writer.print( ppStoreMemberID );
      writer.write("\";\r\n                  afm.pPStoreMemberDN = \"");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDN) );
      writer.write("\";\r\n                  afm.pPStoreIdentity = \"");
      writer.print( UIUtil.toJavaScript(ppStoreIdentity) );
      writer.write("\";\r\n                afm.storeMemberType=\"");
      writer.print( storeMemberType );
      writer.write("\";\r\n\r\n                  //for address member obj\r\n\r\n                  afm.addrMemberObj = new Member('");
      writer.print( addrMemberDataBean.getMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberDN()) );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberGroupName()) );
      writer.write("',\r\n                                 '");
      writer.print( addrMemberDataBean.getMemberGroupOwnerMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberGroupOwnerMemberDN()) );
      writer.write("');\r\n\r\n                  //policy member obj\r\n                  afm.policyMemberObj = new Member('");
      writer.print( ppStoreMemberDataBean.getMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberDN()) );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberGroupName()) );
      writer.write("',\r\n                                 '");
      writer.print( ppStoreMemberDataBean.getMemberGroupOwnerMemberType() );
      writer.write("',\r\n                                 '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberGroupOwnerMemberDN()) );
      // An action of new, rather than noaction, tells the script's disable check that no existing
      // credit line is being removed.
      writer.write("');\r\n\r\n                  afm.action=\"new\";\r\n                  afm.allowCredit=false;\r\n                   afm.displayName = \"\";\r\n                afm.addressName = \"\";\r\n                var atts = new Array();\r\n                afm.atts = atts;\r\n           ");

          }   
       }
       catch (Exception ignore)
       {
       }
        
      }//end if account exists
      
      // This script text is always written; its else branch fills a fresh model for a new account
      // with the same defaults as the no-credit case.
      writer.write("\r\n\r\n   // I think this is wrong afm.allowCredit=false;\r\n   } // foundAccountId javascript\r\n   else\r\n   {\r\n      // this is a new account\r\n         afm.memberID=\"");
      writer.print( UIUtil.toJavaScript(organization) );
      writer.write("\";\r\n         afm.memberDN=\"");
      writer.print( UIUtil.toJavaScript(memberDN) );
      writer.write("\";\r\n         afm.storeID=\"");
      writer.print( storeIdInt1 );
      writer.write("\";\r\n         afm.referenceNumber=\"\";\r\n         afm.policyName=\"");
      writer.print( UIUtil.toJavaScript(policyName) );
      writer.write("\";\r\n         afm.pPStoreMemberId = \"");
      writer.print( ppStoreMemberID );
      writer.write("\";\r\n         afm.pPStoreMemberDN = \"");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDN) );
      writer.write("\";\r\n         afm.pPStoreIdentity = \"");
      writer.print( UIUtil.toJavaScript(ppStoreIdentity) );
      writer.write("\";\r\n         afm.storeMemberType=\"");
      writer.print( storeMemberType );
      writer.write("\";\r\n         //for address member obj\r\n\r\n         afm.addrMemberObj = new Member('");
      writer.print( addrMemberDataBean.getMemberType() );
      writer.write("',\r\n                           '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberDN()) );
      writer.write("',\r\n                           '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberGroupName()) );
      writer.write("',\r\n                           '");
      writer.print( addrMemberDataBean.getMemberGroupOwnerMemberType() );
      writer.write("',\r\n                           '");
      writer.print( UIUtil.toJavaScript(addrMemberDataBean.getMemberGroupOwnerMemberDN()) );
      writer.write("');\r\n\r\n         //policy member obj\r\n         afm.policyMemberObj = new Member('");
      writer.print( ppStoreMemberDataBean.getMemberType() );
      writer.write("',\r\n                           '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberDN()) );
      writer.write("',\r\n                           '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberGroupName()) );
      writer.write("',\r\n                           '");
      writer.print( ppStoreMemberDataBean.getMemberGroupOwnerMemberType() );
      writer.write("',\r\n                           '");
      writer.print( UIUtil.toJavaScript(ppStoreMemberDataBean.getMemberGroupOwnerMemberDN()) );
      // After the model is built, flags left in the parent store by a validation step are removed
      // one by one and turned into alerts with localized texts.
      writer.write("');\r\n\r\n         afm.action=\"new\";\r\n         afm.allowCredit=false;\r\n         afm.displayName = \"\";\r\n         afm.addressName = \"\";\r\n         var atts = new Array();\r\n         afm.atts = atts;\r\n   }\r\n } // end here before\r\n //alert (afm.pPStoreMemberId);\r\n //alert (afm.pPStoreIdentity);\r\n // handle error messages back from the validate page\r\n if (parent.parent.get(\"displayNameTooLong\", false))\r\n {\r\n    parent.parent.remove(\"displayNameTooLong\");\r\n    alertDialog(\"");
      writer.print( UIUtil.toJavaScript((String) contractsNLS.get("contractPaymentFormDisplayNameTooLong")) );
      writer.write("\");\r\n    with(document.financialForm)\r\n    {\r\n      FinancialName.focus();\r\n    }\r\n }\r\n\r\n if (parent.parent.get(\"displayNameIsNull\", false))\r\n {\r\n    parent.parent.remove(\"displayNameIsNull\");\r\n    alertDialog(\"");
      writer.print( UIUtil.toJavaScript((String) contractsNLS.get("contractPaymentFormInvalidDisplayName")) );
      writer.write("\");\r\n    with(document.financialForm)\r\n    {\r\n      FinancialName.focus();\r\n    }\r\n }\r\n\r\n if (parent.parent.get(\"customerOrgChanged\", false))\r\n {\r\n    parent.parent.remove(\"customerOrgChanged\");\r\n    alertDialog(\"");
      writer.print( UIUtil.toJavaScript((String) contractsNLS.get("contractPaymentFormAOrgChanged")));
      // Saving the model and the loaded flag in the parent store makes the next visit take the
      // restore branch. The helper functions defined after onload work as follows.
      // putValueBackToForm matches detail-form elements by name: a checkbox or radio is checked
      // when its value equals the saved one, a select gets the matching option, and a text field
      // gets the value. showDivisions copies the checkbox into the model and shows or hides the
      // credit division. disableCredit warns only when credit is unchecked on a model whose action
      // is noaction.
      writer.write("\");\r\n }\r\n\r\n parent.parent.put(\"AccountFinancialModel\", afm);\r\n parent.parent.put(\"AccountFinancialModelLoaded\", true);\r\n}\r\n\r\nfunction putValueBackToForm(atts)\r\n{\r\n  if (atts!=null && atts.length!=0)\r\n  {\r\n      with (document.financialFormDetail)\r\n      {\r\n         for (var i=0; i<elements.length; i++)\r\n         {\r\n\r\n            for (var j=0; j<atts.length; j++)\r\n            {\r\n\r\n              if (elements[i].name==atts[j].name)\r\n              {\r\n                  if ((elements[i].type==\"checkbox\") || (elements[i].type==\"radio\"))\r\n                  {\r\n                      if (elements[i].value==atts[j].value)\r\n                      {\r\n                        elements[i].checked=true;\r\n                        //got it, then skip to next element\r\n                       i++;\r\n                   }\r\n                      else\r\n                      {\r\n                        elements[i].checked=false;\r\n                      }\r\n                  }\r\n                  else if (elements[i].type==\"select-one\")\r\n                  {\r\n                    var m=i;\r\n                   for (var k=0; k< elements[m].options.length; k++)\r\n                   {\r\n                          if (elements[m].options[k].value==atts[j].value)\r\n                          {\r\n                            elements[m].options[k].selected=true;\r\n                            //got it, then skip to next element\r\n                            i++;\r\n                            k = elements[m].options.length;\r\n                          }\r\n                   }\r\n                  }\r\n                  else if (elements[i].type==\"text\")\r\n                  {\r\n                    elements[i].value=atts[j].value;\r\n                  }\r\n\r\n                 } //end if\r\n               } //end for j\r\n         } //end for i\r\n      } // end with\r\n  }\r\n}\r\n\r\nfunction showDivisions()\r\n{\r\n  with (document)\r\n  {\r\n    var allowCredit = financialForm.AllowCredit.checked;\r\n    var afm = parent.parent.get(\"AccountFinancialModel\", null);\r\n    if (afm != null)\r\n    {\r\n     afm.allowCredit=allowCredit;\r\n     parent.parent.put(\"AccountFinancialModel\", afm);\r\n    }\r\n    else\r\n    {\r\n     var afm = new AccountFinancialModel();\r\n     afm.allowCredit=false;\r\n     parent.parent.put(\"AccountFinancialModel\", afm);\r\n    }\r\n    parent.AddressFormDetailChange(allowCredit);\r\n    if (allowCredit == true)\r\n    {\r\n      AccountFinancialDiv.style.display = \"block\";\r\n    }\r\n    else\r\n    {\r\n      AccountFinancialDiv.style.display = \"none\";\r\n    }\r\n  }\r\n}\r\n\r\nfunction disableCredit(check) {\r\n  if (check == false) {\r\n   var afm = parent.parent.get(\"AccountFinancialModel\", null);\r\n   if (afm != null && afm.action == \"noaction\")\r\n   {\r\n      alertDialog('");
      writer.print( UIUtil.toJavaScript((String) contractsNLS.get("accountFinancialFormCreditLineWarning")) );
      writer.write("');\r\n   }\r\n  }\r\n}\r\n\r\n-->\r\n\r\n</script>\r\n\r\n<head>\r\n");
      writer.print( fHeader );
      writer.write("\r\n<link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen by the request locale.
      writer.print( UIUtil.getCSSFile(loc) );
      writer.write("\" type=\"text/css\">\r\n</head>\r\n\r\n<body class=\"content\" OnLoad=\"onload();\">\r\n\r\n<h1>");
      writer.print( contractsNLS.get("accountFinancialFormPanelTitle"));
      writer.write("</h1>\r\n\r\n");
      // Two layouts follow: full credit controls when a policy with an attribute page was found,
      // otherwise placeholder forms.
      if ( hasPaymentPolicy != 0) {
      // Clicking the checkbox first runs the removal warning and then syncs the model and division
      // visibility.
      writer.write("\r\n   <form name=financialForm id=financialForm>\r\n   <input type=checkbox name=AllowCredit ONCLICK=\"disableCredit(this.checked);showDivisions()\" id=\"AccountFinancialPanel_FormInput_AllowCredit_In_financialForm_2\">&nbsp;");
      writer.print( contractsNLS.get("accountFinancialAllowCreditPrompt" ));
      writer.write("<br>\r\n   <div id=\"AccountFinancialDiv\" style=\"display: none\">\r\n   <table border=0 id=\"AccountFinancialPanel_Table_1\">\r\n   <tr>\r\n   <td width=20 id=\"AccountFinancialPanel_TableCell_1\">&nbsp;</td>\r\n   <td id=\"AccountFinancialPanel_TableCell_2\">\r\n   ");
      writer.print( contractsNLS.get("accountFinancialDisplayNamePrompt" ));
      writer.write("<br>\r\n   <input type=\"text\" name=\"FinancialName\" size=\"30\" maxlength=254 id=\"AccountFinancialPanel_FormInput_FinancialName_In_financialForm_2\">\r\n   </form>\r\n   </td>\r\n   </tr>\r\n   <tr>\r\n   <td width=20 id=\"AccountFinancialPanel_TableCell_3\">&nbsp;</td>\r\n   <td id=\"AccountFinancialPanel_TableCell_4\">\r\n   <form name=financialFormDetail id=financialFormDetail>\r\n   ");

    // The included attribute page reads its labels from this request attribute, so it must be set
    // before the include.
    request.setAttribute("resourceBundle", labelsNLS );

      writer.write("\r\n\r\n   ");
      // The included page's output is flushed into this panel's detail form; appending an empty
      // string leaves the path unchanged.
      JspRuntimeLibrary.include(request, response, new StringBuffer(paymentNodeJSPName).append("").toString(), writer, true);
      // If the included page forwarded the request, nothing more is written.
      if ("true".equals(request.getAttribute("javax.servlet.forward.seen")))
        return;
      writer.write("<br>\r\n\r\n   </form>\r\n   </td>\r\n   </tr>\r\n   <tr>\r\n   <td width=20 id=\"AccountFinancialPanel_TableCell_5\">&nbsp;</td>\r\n   <td id=\"AccountFinancialPanel_TableCell_6\">\r\n   <form name=financialFormAddress id=financialFormAddress>\r\n   <label for=\"AccountFinancialPanel_FormInput_FinancialAddress_In_financialFormAddress_1\">");
      writer.print( contractsNLS.get("accountFinancialAddressPrompt"));
      writer.write("</label><br>\r\n   <select name=\"FinancialAddress\" id=\"AccountFinancialPanel_FormInput_FinancialAddress_In_financialFormAddress_1\" onChange=\"parent.AddressFormDetailChange(true);\">\r\n   ");
      writer.print( numAddresses );
      writer.write("\r\n   <option value=\"\">");
      writer.print(contractsNLS.get("contractPaymentFormAddressSelectionPanelNoAddress"));
      writer.write("</option>\r\n   ");
 // Each address becomes an option whose value is its address id and whose text is its nick name
 // escaped for HTML; the loop reuses the method-wide counter i.
 for (i=0; i<numAddresses; i++) {  AddressDataBean addr = addrList[i]; 
      writer.write("\r\n       <option value=\"");
      writer.print( addr.getAddressId());
      writer.write("\">");
      writer.print( UIUtil.toHTML(addr.getNickName()));
      writer.write("</option>\r\n   ");
 } 
      writer.write("\r\n   </select>\r\n   </form>\r\n   </td>\r\n   </tr>\r\n   </table>\r\n   </div>\r\n\r\n\r\n\r\n");
 } // end hasPaymentPolicy
 else { 
      // Placeholder forms keep the names financialForm, financialFormAddress and
      // financialFormDetail. This lets the script's references resolve while the checkbox is
      // disabled and the name field is hidden.
      writer.write("\r\n   <form name=financialForm id=financialForm>\r\n   <input type=checkbox name=AllowCredit disabled id=\"AccountFinancialPanel_FormInput_AllowCredit_In_financialForm_1\">&nbsp;");
      writer.print( contractsNLS.get("accountFinancialAllowCreditPrompt" ));
      writer.write("<br>\r\n   <input type=\"hidden\" name=\"FinancialName\" id=\"AccountFinancialPanel_FormInput_FinancialName_In_financialForm_1\">\r\n   </form>\r\n   <form name=financialFormAddress id=financialFormAddress>\r\n   <div id=\"tempDiv1\" style=\"display: none\">\r\n   <select name=\"FinancialAddress\" id=\"AccountFinancialPanel_FormInput_FinancialAddress_In_financialForm_1\" >\r\n   <option value=\"\"></option>\r\n   </select>\r\n   </div>\r\n   </form>\r\n   <form name=financialFormDetail id=financialFormDetail>\r\n   </form>\r\n\r\n");
} //end of hasPaymentPolicy 
      writer.write("\r\n\r\n</body>\r\n\r\n</html>\r\n");
      }//end else
    }
    catch( Throwable t )
    {
      // Buffered partial output is discarded so the error handling writes onto a clean response.
      if (writer != null && writer.getBufferSize() != 0)
        writer.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    }
    finally
    {
      // Every tag handler still on the stack is released, even after a failure.
      while (!_jspx_tagStack.empty())
      {
        ((Tag)_jspx_tagStack.pop()).release();
      }
      // The page context is released only if the factory was obtained; otherwise there is nothing
      // to return.
      if (factory != null)
        factory.releasePageContext(pageContext);
    }
  }
}
