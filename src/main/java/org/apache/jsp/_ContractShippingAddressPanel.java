/*
 * Renders the contract shipping-address panel as an HTML frameset whose head script builds the
 * address lists. The servlet reads the command context and request properties, loads the
 * customer's addresses through data beans, and writes JavaScript that fills SelectedAddresses and
 * AvailableAddresses in the selection frame. On a first visit the script stores a
 * ContractShippingAddressModel in the parent frame, and later loads restore the lists from that
 * model. Selection and detail views live in two child frames, and the script functions drive the
 * detail frame from the list selection.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AddressListDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShipToAddressDataBean;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * JSP page servlet; all output is produced by _jspService, which the container calls once per
 * request.
 */
public class _ContractShippingAddressPanel extends HttpJspBase {

	/**
	 * Printed unescaped at the start of the head element, before the style block.
	 */
	static final String fHeader = "";



  /**
   * Shared by every request on this instance and read outside the lock by the check below, so
   * _jspx_init runs at most once per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Stack iBodyContentStack = new Stack();


    try {
      // The second test inside the synchronized block stops two threads that both saw false from
      // each running _jspx_init.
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
      // Creates a page context with no session, an 8192-byte buffer and auto-flush on; out is that
      // context's writer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Replaces the ISO-8859-1 type set above, which still works because only a few bytes have been
 // buffered and nothing is committed.
 response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 // Together with the Expires and Cache-Control headers below, tells browsers and proxies not to
 // reuse a stored copy, so each visit rebuilds the lists from current data.
 response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0);    
      out.write("\r\n");
    //Prevents caching at the proxy server
	response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

    // The command context supplies language, store, locale and request properties; without it the
    // page prints a message and returns, and the finally block still releases the page context.
    com.ibm.commerce.command.CommandContext cmdContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");

    if (cmdContext == null)
    {
      out.println("CommandContext is null");
      return;
    }
    String lang = cmdContext.getLanguageId().toString();
    Integer storeId = cmdContext.getStoreId();
    Locale jLocale = cmdContext.getLocale();
    cmdContext.getUserId();

    StoreEntityDataBean sEntity = new StoreEntityDataBean();
    sEntity.setDataBeanKeyStoreEntityId(storeId.toString());
    DataBeanManager.activate(sEntity, request);	
    sEntity.getMemberId().toString();
    sEntity.getIdentifier().toString();


    // Localized strings used for the title, alerts and frame titles, looked up by key in the
    // contract bundle.
    Hashtable resources = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.contractRB", jLocale);

    if (resources == null)
    {
      out.println("Contracts resources bundle is null");
    }

    boolean contractIdPresent = false;
    boolean accountIdPresent = false;
    boolean editingExistingAccount = false;
    String contractId = null;
    String accountId = null;

    // Each request property is read in its own try block, so a missing or badly typed one leaves
    // its default and does not stop the others.
    try {
      contractId = cmdContext.getRequestProperties().getString("contractId");
      // An empty contractId counts as absent, so only a non-empty value selects the contract
      // branch later.
      if (contractId != null && contractId.length() > 0)
      {
	contractIdPresent = true;
      }
    } catch (Exception e1) { }

    try {
      accountId = cmdContext.getRequestProperties().getString("accountId");
      if (accountId != null && accountId.length() > 0)
      {
	accountIdPresent= true;
      }
    } catch (Exception e1) { }

    try {
      // Defaults to false when the property is missing or cannot be read as a boolean.
      editingExistingAccount = cmdContext.getRequestProperties().getBoolean("accountEdit");
    }
    catch (Exception e)
    {
    }

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
      out.print(fHeader
      );
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n ");
      out.write("\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      out.print(com.ibm.commerce.tools.util.UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(resources.get("contractShippingAddressDetailPrompt")
      );
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n");
      out.write("</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n");
      out.write("</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n");
      out.write("</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n");
      out.write("</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n");
      out.write("</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n");
      out.write("</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n");
      out.write("</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Shipping.js\">\r\n");
      // The JavaScript below checks the parent for the Loaded flag; if it is set the lists come
      // from the saved model, otherwise the server code that follows writes option assignments
      // straight into this else branch.
      out.write("</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  function loadPanelData() {\r\n    with (addressSelectionBody.document.addressForm) {\r\n      if (parent.setContentFrameLoaded) {\r\n        parent.setContentFrameLoaded(true);\r\n      }\r\n\t\r\n      if (parent.get) {\r\n        var hereBefore = parent.get(\"ContractShippingAddressModelLoaded\", null);\r\n        if (hereBefore != null) {\r\n\t  // have been to this page before - load from the model\r\n          var o = parent.get(\"ContractShippingAddressModel\", null);\r\n\t  if (o != null) {\r\n\t          loadTextValueSelectValues(SelectedAddresses, o.selectedAddresses);\r\n        \t  loadTextValueSelectValues(AvailableAddresses, o.availableAddresses);\r\n\t  }\r\n        } else {\r\n\t  // initialize available Addresses\r\n\t  ");

	  // Locals shared by the server code below and the model-building output after it; customerId
	  // and shippingRefNum stay null when the account branch does not run.
	  AddressListDataBean addressListDB = new AddressListDataBean();
	  AddressDataBean addressList[] = null;
	  int addressLength = 0;
	  int invalidLength = 0;
	  int visibleLength = 0;
	  AccountDataBean accountDB = null;
	  ShippingTCShipToAddressDataBean shipToAddressDB = null;
          String shippingRefNum[] = null;
	  Long customerId = null;

          try {
	    // Editing an account that has no accountId yet writes an alert asking the user to save
	    // first, and no address options are written.
	    if (editingExistingAccount && !accountIdPresent) {
              out.write("\r\n\t    \t  \talertDialog('");
              out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(resources.get("accountSaveBeforeShippingAddress")));
              out.write("');\r\n\t    \t  ");
            }
            else {
	    // Parses accountId and the language id as numbers; a parse failure jumps to the catch,
	    // which writes the exception text as a script comment.
	    accountDB = new AccountDataBean(new Long(accountId), new Integer(lang));
	    DataBeanManager.activate(accountDB, request);

	    // activate the address bean
	    customerId = new Long(accountDB.getCustomerId());
	    // Addresses are listed for the account's customer member, not for the store or the current
	    // user.
	    addressListDB.setMemberId(customerId);
	    DataBeanManager.activate(addressListDB, request);

	    addressList = addressListDB.getAddressList();
	    if (addressList != null)
              addressLength = addressList.length;

	    // New contract for a new account: every address with a non-negative id goes to
	    // AvailableAddresses at index i and none are preselected.
	    if (!contractIdPresent && !(editingExistingAccount && accountIdPresent))
            {
	      for (int i = 0; i < addressLength; i++) {
	        String address = addressList[i].getNickName();
	        String addressId = addressList[i].getAddressId();
	        Long addressIdLong = new Long (addressId);
	        // Addresses with a negative id are never written and are counted in invalidLength
	        // instead.
	        if (addressIdLong.longValue() >= 0)
	        {
	          out.println("AvailableAddresses.options[" + i + "] = new Option(\"" + com.ibm.commerce.tools.util.UIUtil.toJavaScript(address) + "\",\"" + addressId + "\", false, false);");
	        }
	        else
	        {
	          invalidLength++;
	        }
	      }
	    }
	    else {
	      // The ship-to lookup key is the contract id when one is given, otherwise the account id
	      // of the account being edited.
	      String cid;
              if (contractIdPresent)
              {
		cid = contractId;
	      }
              else
              {
		cid = accountId;
	      }

	      // j and k advance separately, so each list's options stay numbered without gaps from 0.
	      int j = 0; //used as the pointer for SelectedAddresses
	      int k = 0; //used as the pointer for AvailableAddresses

	      shipToAddressDB = new ShippingTCShipToAddressDataBean(new Long(cid), new Integer(lang));
	      DataBeanManager.activate(shipToAddressDB, request);
              // Each ship-to entry is a Vector whose element 0 is a reference number and element 1
              // is matched against address nicknames.
              shippingRefNum = new String[shipToAddressDB.getShippingAddress().size()];
              String shippingUserId[] = new String[shipToAddressDB.getShippingAddress().size()];
              for (int i = 0; i < shipToAddressDB.getShippingAddress().size(); i++)
              {
                Vector shipToAddress = shipToAddressDB.getShippingAddress(i);
                shippingRefNum[i] = (String) shipToAddress.elementAt(0);
                shippingUserId[i] = (String) shipToAddress.elementAt(1);
              }

	      for (int i = 0; i < addressLength; i++) {
	        String address = addressList[i].getNickName();
	        String addressId = addressList[i].getAddressId();
	        Long addressIdLong = new Long (addressId);
	        if (addressIdLong.longValue() >= 0)
	        {
                  boolean selected = false;
                  // An address is preselected when its nickname equals any entry's element 1; for
                  // example nicknames Home and Office with one entry holding Office write Office
                  // as SelectedAddresses.options[0] and Home as AvailableAddresses.options[0].
                  for (int n = 0; n < shippingUserId.length; n++)
                    if (address.equals(shippingUserId[n]))
                    {
                      selected = true;
                      break;
                    }
		  if (selected == true)
		  {
		    out.println("SelectedAddresses.options[" + j + "] = new Option(\"" + com.ibm.commerce.tools.util.UIUtil.toJavaScript(address) + "\",\"" + addressId + "\", false, false);");
		    j++;
		  }
		  else
		  {
		    out.println("AvailableAddresses.options[" + k + "] = new Option(\"" + com.ibm.commerce.tools.util.UIUtil.toJavaScript(address) + "\",\"" + addressId + "\", false, false);");
		    k++;
		  } 
	        }
	        else 
	        {
	          invalidLength++;
	        }
	      }
	    }
            }
	    // Counts the addresses shown; for example 5 addresses with 2 negative ids give 3.
	    visibleLength = addressLength-invalidLength;

	  } catch (Exception e) {
	    // The exception text is written into the generated script as a comment.
	    out.println ("// " + com.ibm.commerce.tools.util.UIUtil.toJavaScript(e.toString()));
	  }

	  
      // On a first visit the script creates the model; customerId prints as null in the script
      // when the account was never loaded.
      out.write("\r\n\r\n\t  // this is the first time on this page - create the model\r\n          var csm = new ContractShippingAddressModel();\r\n\t  csm.memberId = \"");
      out.print(customerId);
      out.write("\";\r\n\t  ");
 // Looks up the customer organization's distinguished name; any failure is ignored and
 // csm.memberDN is simply not set.
 try {
                  OrganizationDataBean orgDB = new OrganizationDataBean();
                  orgDB.setDataBeanKeyMemberId(customerId.toString());
                  orgDB.setCommandContext(cmdContext);
                  orgDB.populate();
                  String memberDN = orgDB.getDistinguishedName(); 
      out.write("\r\n    \t\tcsm.memberDN = \"");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(memberDN));
      out.write("\";\r\n    \t  ");
	        } catch (Exception e1) {
	        }
      // Taken after the option assignments above run in the browser, so initialAddresses records
      // the preselected addresses before the user changes anything.
      out.write("    \r\n\t  \r\n\t  \r\n\t  csm.initialAddresses = getTextValueSelectValues(SelectedAddresses);\r\n\t  ");

              // shippingRefNum is set only in the ship-to branch, where shipToAddressDB is also
              // set, so this loop writes one initialRefNum per ship-to entry in the same order.
              if (shippingRefNum != null) {
                for (int i = 0; i < shipToAddressDB.getShippingAddress().size(); i++) {
      out.write("\r\n  \t  \t  csm.initialRefNum[");
      out.print(i);
      out.write("] = \"");
      out.print(shippingRefNum[i]);
      out.write("\";\r\n  \t     ");
 
		} 
	      } 
      // Stores the model and the Loaded flag in the parent, wires the two lists and their add and
      // remove buttons, then saves the current lists. savePanelData copies both lists into the
      // model. addressDetailChange loads the detail frame with the AddressId of the chosen option
      // only when exactly one is selected, and with an empty AddressId otherwise. visibleList
      // forwards to the selection frame's own function when there is one, otherwise it sets the
      // visibility of each select element there.
      out.write("\r\n          parent.put(\"ContractShippingAddressModel\", csm);\r\n\t  parent.put(\"ContractShippingAddressModelLoaded\", true);\r\n    \t}\r\n\r\n    \tinitializeSloshBuckets(SelectedAddresses,\r\n                      \t       removeFromSloshBucketButton,\r\n                               AvailableAddresses,\r\n                               addToSloshBucketButton);\t\r\n\r\n\t// save panel data in case of user refresh the panel\r\n    \tsavePanelData();\r\n      }\r\n    }\r\n  }\r\n\r\n  function savePanelData() {\r\n    with (addressSelectionBody.document.addressForm) {\r\n      if (parent.get) {\r\n        var o = parent.get(\"ContractShippingAddressModel\", null);\r\n        if (o != null) {\r\n\t        o.selectedAddresses = getTextValueSelectValues(SelectedAddresses);\r\n\t        o.availableAddresses = getTextValueSelectValues(AvailableAddresses);\r\n        }\r\n      }\r\n    }\r\n  }\r\n\r\n  // This function allows the user select an address and get it's detail at the bottom of the panel\r\n  function addressDetailChange(name) {\r\n    \r\n    var sBucket = \"sBucket\";\r\n    var aBucket = \"aBucket\";\r\n    var address = null;\r\n    var index, allAddresses;\r\n\r\n    if (parent.setContentFrameLoaded) {\r\n        parent.setContentFrameLoaded(false);\r\n    }  \r\n\r\n    if (name == sBucket) {\r\n    \tindex = addressSelectionBody.document.addressForm.SelectedAddresses.selectedIndex;\r\n    \tallAddresses = addressSelectionBody.document.addressForm.SelectedAddresses;\r\n    } else if (name == aBucket) {\r\n    \tindex = addressSelectionBody.document.addressForm.AvailableAddresses.selectedIndex;\r\n    \tallAddresses = addressSelectionBody.document.addressForm.AvailableAddresses;\r\n    } else {\r\n    \t  address=\"ContractShippingAddressDetailPanelView?AddressId=\";\r\n\t  addressDetailBody.location.replace(address);\r\n    }\r\n\r\n    if (index >= 0) {\r\n    \t//check if there's mulitiple selection in the Bucket\r\n    \tvar count = 0;\r\n    \tfor (var j=0; j<allAddresses.length; j++) {\r\n    \t  if (allAddresses.options[j].selected) {\r\n    \t    count++;\r\n    \t  }\r\n    \t}\r\n    \tif (count == 1) {\r\n    \t  if (defined(addressDetailBody.showLoadingMsg)) {\r\n\t    addressDetailBody.showLoadingMsg(true);\r\n    \t  }\r\n    \t  address = allAddresses.options[index].value;\r\n\t  addressDetailBody.location.replace(\"ContractShippingAddressDetailPanelView?AddressId=\" + address);\r\n\t} else {\r\n    \t  address=\"ContractShippingAddressDetailPanelView?AddressId=\";\r\n\t  addressDetailBody.location.replace(address);\r\n\t}\r\n    } else {\r\n\taddress=\"ContractShippingAddressDetailPanelView?AddressId=\";\r\n\taddressDetailBody.location.replace(address);\r\n    }\r\n  }\r\n\r\n  function visibleList (s) {\r\n\tif (defined(this.addressSelectionBody) == false || this.addressSelectionBody.document.readyState != \"complete\") {\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (defined(this.addressSelectionBody.visibleList)) {\r\n\t\tthis.addressSelectionBody.visibleList(s);\r\n\t\treturn;\r\n\t}\r\n\r\n\tif (defined(this.addressSelectionBody.document.forms[0])) {\r\n\t\tfor (var i = 0; i < this.addressSelectionBody.document.forms[0].elements.length; i++) {\r\n\t\t\tif (this.addressSelectionBody.document.forms[0].elements[i].type.substring(0,6) == \"select\") {\r\n\t\t\t\tthis.addressSelectionBody.document.forms[0].elements[i].style.visibility = s;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n  }\r\n\r\n ");
      // The frame names must match the names the script uses: addressSelectionBody holds
      // addressForm with both lists, and addressDetailBody shows the chosen address.
      out.write("\r\n</script>\r\n\r\n</head>\r\n\r\n<frameset rows=\"60%,40%\" frameborder=\"no\" border=\"0\" framespacing=\"0\">\r\n\t<frame src=\"ContractShippingAddressSelectionPanelView\" name=\"addressSelectionBody\" title=\"");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(resources.get("contractShippingAddressSelectionPanelTitle")));
      out.write("\" scrolling=\"auto\" noresize>\r\n\t<frame src=\"ContractShippingAddressDetailPanelView?AddressId=\" name=\"addressDetailBody\" title=\"");
      out.print(com.ibm.commerce.tools.util.UIUtil.toJavaScript(resources.get("contractShippingAddressDetailPanelTitle")));
      out.write("\" scrolling=\"auto\" noresize>\r\n</frameset>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is cleared before the page-exception handler runs, so a partly written
      // page is not sent with the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers pushed during rendering, then returns the page context to the
      // factory, even after an early return or an exception.
      while (!iBodyContentStack.empty()) {
        ((Tag)iBodyContentStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
