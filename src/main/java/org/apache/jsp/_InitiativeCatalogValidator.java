/*
 * Checks whether a product SKU or category identifier typed into a campaign initiative form exists
 * in the store's catalog. It returns a small HTML page whose only content is a script that updates
 * the form in the parent frame. Request parameters pick a product or category search. The search
 * runs against the current store plus its catalog store path, and its outcome is reduced to the
 * status string sStatus. The script that gets written depends on sStatus together with
 * locationType. Depending on the case, the script adds the item to a selection list after a
 * duplicate check, fills hidden fields and calls addWhichChoice, or shows a localized alert.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.search.beans.AdvancedCatEntrySearchListDataBean;
import com.ibm.commerce.search.beans.CategorySearchListDataBean;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _InitiativeCatalogValidator extends HttpJspBase {

  /**
   * Checked once before taking the lock and again inside it, so _jspx_init runs only once even
   * when the first requests arrive at the same time.
   */
  static private boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Handles one request from start to finish: it sets up the page context, validates the catalog
   * input, writes the script, and releases the context in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // The finally block pops and releases every Tag left on this stack.
    Stack tm = new Stack();

    try {
      if (_jspx_inited == false) {
              synchronized (this) {
                      if (_jspx_inited == false) {
                              _jspx_init();
                              _jspx_inited = true;
                      }
              }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
       // There is no error page URL. A session is requested, and output is buffered in 8192 bytes
       // with autoflush on. Because of this buffer, the catch block can discard partial output
       // before reporting an error.
       pageContext = _jspxFactory.getPageContext(this, request, response,
                          "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n\r\n");
      // This replaces the ISO-8859-1 content type set earlier. The text written so far is still
      // sitting in the buffer, so the response has not been committed yet.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n\r\n");


// Without the command context there is no store, locale or language to search with. The method
// logs the problem and returns early, having written only the header text, and the finally block
// still releases the page context.
com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext) request.getAttribute("CommandContext");
if (commandContext == null) {
        System.out.println("commandContext is null");
        return;
}

// Supplies the localized alert texts read by the script branches below, looked up by key.
Hashtable resourceBundle = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("campaigns.campaignsRB", commandContext.getLocale());
if (resourceBundle == null) {
        System.out.println("Campaigns resouces bundle is null");
}

// A no-cache meta tag plus the locale's stylesheet link, printed into the page head.
String sHeader = "<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'><LINK rel='stylesheet' href='" + com.ibm.commerce.tools.util.UIUtil.getCSSFile(commandContext.getLocale()) + "'>";
String sRB = "campaigns.";


      out.write("\r\n");
      out.write("\r\n\r\n");

// If searchType is missing or is neither "product" nor "category", sStatus stays empty and the
// page falls through to the catalogSearchFailed alert.
String sSearchType = request.getParameter("searchType");
String sLocationType = request.getParameter("locationType");
String sProductSKU = request.getParameter("productSku");
String sProductName = "";
String sCategoryIdentifier = request.getParameter("categoryIdentifier");
String sCategoryName = "";
String sStatus = "";
if(sSearchType != null)
{
   // Starts the store list with the current store; the catalog store path is appended to it below.
   String sStoreId = commandContext.getStoreId().toString();
   // Format the store identifier for product and category searching
   if(sSearchType.equals("product"))
   {
      // Starts out invalid and becomes valid only when a match is found. Any exception thrown by
      // the lookup is swallowed, so a failed search reports the same as a SKU that does not exist.
      sStatus = "invalidProduct";
      if(sProductSKU != null)
      {
      try
      {
      // Example: current store 10001 with path [10001, 10051] gives sStoreId "10001 10001 10051".
      Integer[] storeIds=commandContext.getStore().getStorePath("com.ibm.commerce.catalog");
         int storePathLen=storeIds.length;
         for (int k=0; k < storePathLen; k++){
             sStoreId = sStoreId +" "+ storeIds[k].toString();
         }

         // Create product search data bean
         AdvancedCatEntrySearchListDataBean aceslDB = new AdvancedCatEntrySearchListDataBean();
         // Matches the SKU exactly and case-sensitively, only for entries that are not marked for
         // delete, are published, and belong to one of the listed stores.
         aceslDB.setSku(sProductSKU);
         aceslDB.setSkuCaseSensitive("yes");
         aceslDB.setSkuOperator("EQUAL");
         aceslDB.setMarkForDelete("0");
         aceslDB.setPublished("1");
         aceslDB.setStoreIds(sStoreId);
         aceslDB.setStoreIdOperator("IN");
         DataBeanManager.activate(aceslDB, request);

         // Use the name of the first matching product
         if(aceslDB.getResultList().length > 0)
         {
            // Only the first hit is used. Its name comes from the description in the command
            // context's language.
            CatalogEntryAccessBean cebAB = (CatalogEntryAccessBean)aceslDB.getResultList()[0];
            sProductName = cebAB.getDescription(commandContext.getLanguageId()).getName();
            sStatus = "validProduct";
         }
         }
         catch(Exception e)
         {
         }
         }
   }
   else if(sSearchType.equals("category"))
   {
      // Same pattern as the product case: invalid until a match is found, and exceptions are
      // swallowed.
      sStatus = "invalidCategory";
      if(sCategoryIdentifier != null)
      {
      try
         {
      Integer[] storeIds=commandContext.getStore().getStorePath("com.ibm.commerce.catalog");
         int storePathLen=storeIds.length;
         for (int k=0; k < storePathLen; k++){
             // Here the ids are joined with commas. Example: store 10001 with path [10001, 10051]
             // gives "10001,10001,10051".
             sStoreId = sStoreId +","+ storeIds[k].toString();
         }
        // Perform the search
        CategorySearchListDataBean estlDB = new CategorySearchListDataBean();
        // The category identifier must match exactly and case-sensitively, among published
        // categories that are not marked for delete.
        estlDB.setIdentifier(sCategoryIdentifier);
        estlDB.setIdentifierCaseSensitive("yes");
        estlDB.setIdentifierOperator("EQUAL");
        estlDB.setIdentifierType("EXACT");
        estlDB.setMarkForDelete("0");
        estlDB.setPublished("1");
        estlDB.setStoreId(sStoreId);
        estlDB.setStoreIdOperator("IN");
        DataBeanManager.activate(estlDB, request);

        // Use the name of the first matching category
        if(estlDB.getResultList().length > 0)
        {
           CatalogGroupAccessBean cgbABean = (CatalogGroupAccessBean)estlDB.getResultList()[0];
           sCategoryName = cgbABean.getDescription(commandContext.getLanguageId()).getName();
           sStatus = "validCategory";
        }
        }
         catch(Exception e)
         {
         }
         }
   }
}

      out.write("\r\n\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n\r\n<head>\r\n");
      out.print(sHeader);
      out.write("\r\n\r\n<script language=\"JavaScript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar isDuplicate = false;\r\n");
 // The output is chosen by sStatus first, then by locationType. When locationType is neither
 // "whatAction" nor "whichCondition", a valid or invalid status writes no statements at all.
 if (sStatus.equals("validProduct")) {
        if(sLocationType.equals("whatAction"))
           { 
      // The client-side loop scans the parent's selectedSKUs list for the same SKU value and sets
      // isDuplicate, which was declared in the script header above.
      out.write("\r\nfor (var i=0; i<parent.document.initiativeForm.selectedSKUs.options.length; i++) {\r\n\tif (parent.document.initiativeForm.selectedSKUs.options[i].value == \"");
      // Each server value goes through UIUtil.toJavaScript before it is placed inside a
      // double-quoted script string.
      out.print( UIUtil.toJavaScript(sProductSKU) );
      // The new option's text is "name (sku)" and its value is the SKU. After adding it, the
      // script clears the SKU input field.
      out.write("\") {\r\n\t\tisDuplicate = true;\r\n\t\tbreak;\r\n\t}\r\n}\r\nif (!isDuplicate) {\r\n\tparent.document.initiativeForm.selectedSKUs.options[parent.document.initiativeForm.selectedSKUs.options.length] = new Option(trim(\"");
      out.print( UIUtil.toJavaScript(sProductName) );
      out.write("\") + \" (\" + trim(\"");
      out.print( UIUtil.toJavaScript(sProductSKU) );
      out.write("\") + \")\", \"");
      out.print( UIUtil.toJavaScript(sProductSKU) );
      out.write("\", false, false);\r\n\tparent.document.initiativeForm.productSKU.value = \"\";\r\n}\r\nelse {\r\n\talertDialog(\"");
      // The alert text comes from the resource bundle entry productSKUAlreadyExist.
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("productSKUAlreadyExist")));
      // Whichever path the script takes, it ends by focusing the input and re-enabling the add
      // button, setting its className and id to "enabled".
      out.write("\");\r\n}\r\nparent.document.initiativeForm.productSKU.focus();\r\nparent.document.initiativeForm.whatAddProductButton.disabled = false;\r\nparent.document.initiativeForm.whatAddProductButton.className = \"enabled\";\r\nparent.document.initiativeForm.whatAddProductButton.id = \"enabled\";\r\n");
             }
            else if(sLocationType.equals("whichCondition"))
           { 
      // For a condition, the script does not touch a list. It writes the SKU and name into hidden
      // fields and leaves parent.addWhichChoice to consume them.
      out.write("\r\nparent.document.initiativeForm.whichSkuValue.value = \"");
      out.print( UIUtil.toJavaScript(sProductSKU) );
      out.write("\";\r\nparent.document.initiativeForm.whichSkuNameValue.value = \"");
      out.print( UIUtil.toJavaScript(sProductName) );
      out.write("\";\r\nparent.addWhichChoice();\r\nparent.document.initiativeForm.whichAddSkuButton.disabled = false;\r\nparent.document.initiativeForm.whichAddSkuButton.className = \"enabled\";\r\nparent.document.initiativeForm.whichAddSkuButton.id = \"enabled\";\r\n");
             }
           }
           else if (sStatus.equals("invalidProduct")) {
                     if(sLocationType.equals("whatAction"))
            {
      // The product was not found: the script shows the alert, returns focus to the field the SKU
      // came from, and re-enables that location's button.
      out.write("\r\nalertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("pleaseEnterValidSKU")));
      out.write("\");\r\nparent.document.initiativeForm.productSKU.focus();\r\nparent.document.initiativeForm.whatAddProductButton.disabled = false;\r\nparent.document.initiativeForm.whatAddProductButton.className = \"enabled\";\r\nparent.document.initiativeForm.whatAddProductButton.id = \"enabled\";\r\n");
            }
            else if(sLocationType.equals("whichCondition"))
            {
      out.write("\r\nalertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("pleaseEnterValidSKU")));
      out.write("\");\r\nparent.document.initiativeForm.whichSkuValue.focus();\r\nparent.document.initiativeForm.whichAddSkuButton.disabled = false;\r\nparent.document.initiativeForm.whichAddSkuButton.className = \"enabled\";\r\nparent.document.initiativeForm.whichAddSkuButton.id = \"enabled\";\r\n");
            }
           }
           else if ( sStatus.equals("validCategory") ) {
            if(sLocationType.equals("whatAction"))
           { 
      // Works the same way as the SKU duplicate scan, but over the selectedCategory list, keyed by
      // category identifier.
      out.write("\r\nfor (var i=0; i<parent.document.initiativeForm.selectedCategory.options.length; i++) {\r\n\tif (parent.document.initiativeForm.selectedCategory.options[i].value == \"");
      out.print( UIUtil.toJavaScript(sCategoryIdentifier) );
      // A category option shows only its name as text, and uses the identifier as its value.
      out.write("\") {\r\n\t\tisDuplicate = true;\r\n\t\tbreak;\r\n\t}\r\n}\r\nif (!isDuplicate) {\r\n\tparent.document.initiativeForm.selectedCategory.options[parent.document.initiativeForm.selectedCategory.options.length] = new Option(trim(\"");
      out.print( UIUtil.toJavaScript(sCategoryName) );
      out.write("\"), \"");
      out.print( UIUtil.toJavaScript(sCategoryIdentifier) );
      out.write("\", false, false);\r\n\tparent.document.initiativeForm.categoryIdentifier.value = \"\";\r\n}\r\nelse {\r\n\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("categoryIdentifierAlreadyExist")));
      out.write("\");\r\n}\r\nparent.document.initiativeForm.categoryIdentifier.focus();\r\nparent.document.initiativeForm.whatAddCategoryButton.disabled = false;\r\nparent.document.initiativeForm.whatAddCategoryButton.className = \"enabled\";\r\nparent.document.initiativeForm.whatAddCategoryButton.id = \"enabled\";\r\n");
             }
            else if(sLocationType.equals("whichCondition"))
           { 
      // Fills the condition's hidden category fields, then calls parent.addWhichChoice.
      out.write("\r\nparent.document.initiativeForm.whichCategoryValue.value = \"");
      out.print( UIUtil.toJavaScript(sCategoryIdentifier) );
      out.write("\";\r\nparent.document.initiativeForm.whichCategoryNameValue.value = \"");
      out.print( UIUtil.toJavaScript(sCategoryName) );
      out.write("\";\r\nparent.addWhichChoice();\r\nparent.document.initiativeForm.whichAddCategoryButton.disabled = false;\r\nparent.document.initiativeForm.whichAddCategoryButton.className = \"enabled\";\r\nparent.document.initiativeForm.whichAddCategoryButton.id = \"enabled\";\r\n");
            }
           }
           else if (sStatus.equals("invalidCategory")) {
            if (sLocationType.equals("whatAction"))
            {
      // The category was not found: the script alerts with pleaseEnterValidCategory and focuses
      // the matching input field.
      out.write("\r\nalertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("pleaseEnterValidCategory")));
      out.write("\");\r\nparent.document.initiativeForm.categoryIdentifier.focus();\r\nparent.document.initiativeForm.whatAddCategoryButton.disabled = false;\r\nparent.document.initiativeForm.whatAddCategoryButton.className = \"enabled\";\r\nparent.document.initiativeForm.whatAddCategoryButton.id = \"enabled\";\r\n");
            }
            else if (sLocationType.equals("whichCondition"))
            {
      out.write("\r\nalertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("pleaseEnterValidCategory")));
      out.write("\");\r\nparent.document.initiativeForm.whichCategoryValue.focus();\r\nparent.document.initiativeForm.whichAddCategoryButton.disabled = false;\r\nparent.document.initiativeForm.whichAddCategoryButton.className = \"enabled\";\r\nparent.document.initiativeForm.whichAddCategoryButton.id = \"enabled\";\r\n");
            }
           }
           else {
      // This branch is reached only when sStatus is empty, meaning no recognized searchType was
      // sent.
      out.write("\r\nalertDialog(\"");
      out.print(UIUtil.toJavaScript((String)resourceBundle.get("catalogSearchFailed")));
      out.write("\");\r\n");
             }
      // The script block and head are closed; the page has no body, because the script is the
      // whole response.
      out.write("\r\n//-->\r\n</script>\r\n</head>\r\n\r\n</html>");
    } catch (Throwable t) {
        // Drops any partly written output so the error handling can produce the response.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) {
            pageContext.handlePageException(t);
        }
    } finally {
      // Runs on success, on an error, and on the early return alike.
      while (!tm.empty()) {
      Tag t = (Tag) tm.pop();
      t.release();
    }
      // Hands the page context back to the factory, but only if the factory was obtained before
      // anything failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
