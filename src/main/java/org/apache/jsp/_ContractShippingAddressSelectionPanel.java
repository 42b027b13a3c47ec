/*
 * Builds the HTML for one shipping-address selection panel of a contract editing screen. The panel
 * has two empty multi-select lists, selected and available addresses, with add and remove buttons
 * that move options between them. The service method first gets the command context, store data
 * and the contract resource bundle, then reads the optional request properties. Finally it writes
 * the page, whose text comes from the bundle and whose onload calls parent.loadPanelData, so the
 * parent frame fills the lists. Errors go to the page context's exception handler, and the page
 * context is always released in the finally block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ContractShippingAddressSelectionPanel extends HttpJspBase {
static final String fHeader = "";
  /**
   * Static, so the one-time init runs once for the class, not once per instance.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws JspException {
  }
  
  /**
   * Runs once per request and writes the whole response through the page context's JspWriter.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    // Holds tag handlers to release in the finally block; this page never pushes any, so it stays
    // empty.
    Stack _jspx_tagStack = new Stack();

    try {
      // Double-checked flag under a lock on this instance, so concurrent first requests call
      // _jspx_init only once.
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
      // No error page URL, no HTTP session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      
        out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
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
        out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
        out.write("\r\n\r\n");
        // The command context must be set as a request attribute by the code that forwards here;
        // every store, locale and user value below comes from it.
        CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

        // Without a context the page writes only a short message and returns early; the finally
        // block still releases the page context.
        if (cmdContext == null) {
            out.println("CommandContext is null");
            return;
        }
        // Get the session information
        String                            langId     				= cmdContext.getLanguageId().toString();
        Integer                           s_StoreId  				= cmdContext.getStoreId();
        java.util.Locale                  jLocale    				= cmdContext.getLocale();
        Long                              s_UserId   				= cmdContext.getUserId();
        StoreEntityDataBean               storeEntity 				= new StoreEntityDataBean();

        // The bean is keyed by the current store id, and activate fills it from the request before
        // the member id and identifier are read from it.
        storeEntity.setDataBeanKeyStoreEntityId(s_StoreId.toString());
        DataBeanManager.activate(storeEntity, request);
        String                            s_MemberId 		= storeEntity.getMemberId().toString();
        String                            storeIdentifier 	= storeEntity.getIdentifier().toString();

        Hashtable contractResource =null;
        // load the resource bundle for contracts tool
        contractResource = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);

        // A null bundle only prints a message here and does not stop the rendering that follows.
        if(contractResource==null)
           out.println("Contracts resources bundle is null");

        String   			    contractId 				= null;
        String   			    accountId  				= null;

        // read the optional request parameters
        boolean editSettings  = false;
             
        // A missing or failing contractId property is swallowed by the empty catch and leaves
        // contractId null. A non-empty value sets editSettings, for example "10001" gives true
        // while "" leaves it false.
        try{ 
           contractId = cmdContext.getRequestProperties().getString("contractId");
           if(contractId!= null && contractId.length()>0){            
              editSettings = true;
           }
        } catch (Exception e) {
        }
        // Same pattern as contractId: a non-empty accountId also sets editSettings, so either
        // parameter alone is enough.
        try{
           accountId = cmdContext.getRequestProperties().getString("accountId");
           if(accountId != null && accountId.length() > 0){
              editSettings = true;
           }
        } catch (Exception e) {
        }

       // accountEdit is optional
       boolean accountEdit = false;	        

       // The property is cast to Boolean and unwrapped; any exception, including a missing
       // property, keeps the default false.
       try {
               accountEdit = ((Boolean)cmdContext.getRequestProperties().getBoolean("accountEdit")).booleanValue();
       } catch (Exception e) {
              }                
        out.write("\r\n\r\n\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
        out.print("");
        out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
        // The stylesheet path depends on the locale, so each language can get its own CSS.
        out.print(UIUtil.getCSSFile(jLocale));
        out.write("\" type=\"text/css\">\r\n\r\n <title>");
        out.print( contractResource.get("contractShippingAddressPanelPrompt") );
        // The two JavaScript functions move the chosen options from one list to the other with
        // move, then call updateSloshBuckets to reset which button is enabled. Removing is the
        // same as adding with the source and target lists swapped.
        out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Shipping.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  function addToSelectedAddresses() {\r\n    with (document.addressForm) {\r\n      move(AvailableAddresses, SelectedAddresses);\r\n      updateSloshBuckets(AvailableAddresses,\r\n                         addToSloshBucketButton,\r\n                         SelectedAddresses,\r\n                         removeFromSloshBucketButton);\r\n    }\r\n  }\r\n\r\n  function removeFromSelectedAddresses() {\r\n    with (document.addressForm) {\r\n      move(SelectedAddresses, AvailableAddresses);\r\n      updateSloshBuckets(SelectedAddresses,\r\n                         removeFromSloshBucketButton,\r\n                         AvailableAddresses,\r\n                         addToSloshBucketButton);\r\n    }\r\n  }\r\n\r\n");
        // The lists are sent empty; parent.loadPanelData runs on load and is expected to fill them
        // from data the parent frame holds.
        out.write("\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"parent.loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
        out.print( contractResource.get("contractShippingAddressPanelPrompt") );
        out.write("</h1>\r\n\r\n<form NAME=\"addressForm\" id=\"addressForm\">\r\n\r\n<table border=0 id=\"ContractShippingAddressSelectionPanel_Table_1\">\r\n <tr>\r\n  <td width=160 id=\"ContractShippingAddressSelectionPanel_TableCell_1\"></td>\r\n  <td width=70 id=\"ContractShippingAddressSelectionPanel_TableCell_2\"></td>\r\n  <td width=10 id=\"ContractShippingAddressSelectionPanel_TableCell_3\"></td>\r\n  <td width=160 id=\"ContractShippingAddressSelectionPanel_TableCell_4\"></td>\r\n </tr>\r\n\r\n <tr>\r\n  <td valign='top' id=\"ContractShippingAddressSelectionPanel_TableCell_5\">\r\n    <label for=\"ContractShippingAddressSelectionPanel_FormInput_SelectedAddresses_In_addressForm_1\">");
        out.print(contractResource.get("contractShippingAddressSelected"));
        // The selected list tells the parent 'sBucket' on change and enables the remove button
        // only when something is selected; the TABINDEX values put the selected list first, then
        // remove, then the available list, then add.
        out.write("</label><br>\r\n    <select id=\"ContractShippingAddressSelectionPanel_FormInput_SelectedAddresses_In_addressForm_1\" NAME=\"SelectedAddresses\" TABINDEX=\"1\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"parent.addressDetailChange('sBucket');javascript:updateSloshBuckets(this, document.addressForm.removeFromSloshBucketButton, document.addressForm.AvailableAddresses, document.addressForm.addToSloshBucketButton);\">\r\n    </select>\r\n  </td>\r\n  <td width=100px id=\"ContractShippingAddressSelectionPanel_TableCell_6\">\r\n    <br>\r\n    <input TYPE=\"button\"\r\n           TABINDEX=\"4\"\r\n           NAME=\"addToSloshBucketButton\"\r\n           VALUE=\"  ");
        out.print(contractResource.get("GeneralSloshBucketAdd"));
        // After a move, each button calls parent.addressDetailChange with an empty string, unlike
        // the list changes, which pass their list's name.
        out.write("  \"\r\n           ONCLICK=\"addToSelectedAddresses();parent.addressDetailChange('');\"\r\n           id=\"ContractShippingAddressSelectionPanel_FormInput_1\" >\r\n    <input TYPE=\"button\"\r\n           TABINDEX=\"2\"\r\n           NAME=\"removeFromSloshBucketButton\"\r\n           VALUE=\"  ");
        out.print(contractResource.get("GeneralSloshBucketRemove"));
        out.write("  \"\r\n           ONCLICK=\"removeFromSelectedAddresses();parent.addressDetailChange('');\"\r\n           id=\"ContractShippingAddressSelectionPanel_FormInput_2\" >\r\n  </td>\r\n  <td width=10 id=\"ContractShippingAddressSelectionPanel_TableCell_7\"></td>\r\n  <td valign='top' id=\"ContractShippingAddressSelectionPanel_TableCell_8\">\r\n    <label for=\"ContractShippingAddressSelectionPanel_FormInput_AvailableAddresses_In_addressForm_1\">");
        out.print(contractResource.get("contractShippingAddressAvailable"));
        // The available list mirrors the selected one: it passes 'aBucket' to the parent and
        // controls the add button.
        out.write("</label><br>\r\n    <select id=\"ContractShippingAddressSelectionPanel_FormInput_AvailableAddresses_In_addressForm_1\" NAME=\"AvailableAddresses\" TABINDEX=\"3\" CLASS=\"selectWidth\" SIZE=\"10\" MULTIPLE onChange=\"parent.addressDetailChange('aBucket');javascript:updateSloshBuckets(this, document.addressForm.addToSloshBucketButton, document.addressForm.SelectedAddresses, document.addressForm.removeFromSloshBucketButton);\">\r\n    </select>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n");
        out.write("</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // Reset to the writer saved when the page context was made, so the buffer below is that
      // writer's buffer.
      out = _jspx_out;
      // Partly written HTML is dropped from the buffer before the handler runs, so the error
      // output is not mixed with half a page.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_tagStack.empty()) ((Tag) _jspx_tagStack.pop()).release();
      // The page context goes back to the factory on every path, including the early return on a
      // null command context.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
