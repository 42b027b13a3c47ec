/*
 * Renders an HTML dialog, shown in an iframe of a parent window, where a user sets a percentage
 * markup or markdown on the highlighted category node. The one service method reads the command
 * context from the request, activates a store data bean and looks up a locale-specific table of
 * display strings. It then writes markup and JavaScript whose labels all come from that table. The
 * emitted script calls functions in the parent and grandparent windows to read the highlighted
 * node, validate the signed adjustment, save a row into a shared model object and update the tree.
 * The writer and page context come from the default JspFactory and are released in the finally
 * block, including after the early return.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;

import org.apache.jasper.runtime.JspException;

/**
 * This is the panel that holds the settings to be applied on
 * category inclusions: the price adjustment (markup or markdown)
 * applied to the selected category.
 */

public class _CategoryIncludeDialog extends HttpJspBase {


  static final String fHeader = "";
/**
 * Shared by every instance of the class and set once _jspx_init has run, so later requests skip
 * the initialisation block in _jspService.
 */
private static boolean _jspx_inited = false;

  /**
   * Initialisation hook with an empty body, run at most once from the guarded block at the start
   * of _jspService and before any output is written.
   */
  public final void _jspx_init() throws JspException {
  }



  /**
   * Builds the whole page for each request into a buffered JspWriter. Any Throwable raised while
   * writing discards the buffered text and is passed to the page context's exception handling.
   */
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) 
                throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.jsp.JspWriter out = null;
    java.util.Stack _jspx_iHandlerStack = new java.util.Stack();
    try {
      // The first test avoids taking the lock on every request. The second test, inside the lock,
      // stops a thread that waited for the lock from running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      
// The emitted script also names the form literally as document.includeForm in savePanelData and
// validatePanelData, and the form's id is that same literal. This value must stay equal to it, or
// those field lookups fail in the browser.
final String fFormName = "includeForm";

      response.setContentType("text/html;charset=ISO-8859-1");
      // The page joins no session, and its writer buffers 8192 bytes and flushes automatically
      // when the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

   // Sets the type to UTF-8 after the earlier ISO-8859-1 setting, while only line breaks have been
   // written. The three headers that follow mark the dialog as not cacheable, and an Expires date
   // of 0 means it is already expired.
   response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
   response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
   response.setDateHeader ("Expires", 0);
      out.write("\r\n");
   response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

   // The command context is a request attribute and everything below depends on it. Without it a
   // plain message is written and the method returns, and the finally block still releases the
   // page context.
   CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
   if (commandContext == null) {
      out.println("CommandContext is null");  
      return;
   }
   
   // Written unquoted into the script as lang_id, which validatePanelData passes to the
   // parent-level number check.
   String locales = commandContext.getLanguageId().toString();
   Integer storeIdInt = commandContext.getStoreId();
   java.util.Locale cmdLocale = commandContext.getLocale();
   commandContext.getUserId();

   // The bean is keyed by the store id from the command context and filled in by
   // DataBeanManager.activate using the current request.
   StoreEntityDataBean dbStore = new StoreEntityDataBean();
   dbStore.setDataBeanKeyStoreEntityId(storeIdInt.toString());
   DataBeanManager.activate(dbStore, request);

   dbStore.getMemberId().toString();
   dbStore.getIdentifier().toString();

   // Locale-specific table of every label and message on the page, each read by key. When the
   // lookup returns null, a message is printed and rendering carries on.
   Hashtable contractRB = (Hashtable)ResourceDirectory.lookup("contract.contractRB", cmdLocale);
   if (contractRB == null) {
	  out.println("Contracts resources bundle is null");  		

   }


   // three flags indicating whether there was an explicit contractId, 
   // accountId or aaccountEdit provided as request parmaeters
   boolean bContractIdProvided = false;
   boolean bAccountIdProvided = false;
   boolean bAccountEdit = false;

   String contractId = "";
   String accountId = "";
   
   // read the request properties
   try
   {
      // getString may throw when the property is missing, and the empty catch keeps the initial
      // value in that case. The flag turns true only for a non-null value with at least one
      // character.
      contractId = commandContext.getRequestProperties().getString("contractId");
      if(contractId != null && contractId.length() > 0) {
         bContractIdProvided = true;
      }
   } catch (Exception ex) { } // do not remove this empty catch

   try
   {
      // Same pattern as contractId: a missing property leaves bAccountIdProvided false.
      accountId = commandContext.getRequestProperties().getString("accountId");
      if(accountId != null && accountId.length() > 0) {
         bAccountIdProvided = true;
      }
   } catch (Exception ex) { } // do not remove this empty catch

   try
   {
      // If reading the property throws, bAccountEdit stays false.
      bAccountEdit = commandContext.getRequestProperties().getBoolean("accountEdit");
   } catch (Exception ex) { } // do not remove this empty catch

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\r\n");
      out.write("<link rel=stylesheet href=\"");
      // The stylesheet link depends on the command context's locale.
      out.print( UIUtil.getCSSFile(cmdLocale));
      out.write("\" type=\"text/css\">\r\n\r\n");
      out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n");
      out.write("</script>\r\n");
      out.write("<script>\r\n\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// GLOBAL VARIABLES\r\n");
      out.write("///////////////////////////////////////\r\n\r\n");
      // nodeType is set by load and later passed unchanged to saveJLOMRow when the user saves.
      out.write("var nodeType = null;\r\n");
      out.write("var lang_id = ");
      out.print( locales );
      out.write(";\r\n");
      out.write("var isLoaded = false;\r\n");
      out.write("//NOT_REQUIRED var parentNodeText = \"\";\r\n\r\n");
      out.write("///////////////////////////////////////\r\n");
      out.write("// LOAD-SAVE-VALIDATE SCRIPTS\r\n");
      out.write("///////////////////////////////////////\r\n\r\n");
      // init sizes the parent's iframe to this page's width and height plus 10 pixels each, then
      // sets isLoaded.
      out.write("function init(){\r\n");
      out.write("   var w = getPageWidth();\r\n");
      out.write("   var h = getPageHeight();\r\n");
      out.write("   var iframe = parent.document.getElementById(\"categoryIncludeIframe\");\r\n");
      out.write("   iframe.style.width = w + 10;\r\n");
      out.write("   iframe.style.height = h + 10;\r\n");
      out.write("   isLoaded = true;\r\n");
      out.write("}\r\n\r\n\r\n");
      // load fills the field from the highlighted node: the absolute value goes in the text box
      // and the sign is applied to the select by parent.loadSignedAdjustment. For example, an
      // adjustment of -15 shows 15, and the parent function sets the select from -15. A node with
      // no adjustment, or with 0, shows 0. The text is then selected so typing replaces it.
      out.write("function load(type){\r\n\r\n");
      out.write("      nodeType = type;\r\n");
      out.write("   var lastNodeSelected = parent.getHighlightedNode();\r\n");
      out.write("   if(lastNodeSelected.adjustment &&  lastNodeSelected.adjustment != null){\r\n");
      out.write("      document.");
      out.write(fFormName);
      out.write(".adjustment.value = Math.abs(lastNodeSelected.adjustment);\r\n");
      out.write("         parent.loadSignedAdjustment(lastNodeSelected.adjustment,document.");
      out.write(fFormName);
      out.write(".adjustmentSign);\r\n");
      out.write("   }else{\r\n");
      out.write("      document.");
      out.write(fFormName);
      out.write(".adjustment.value = 0;\r\n");
      out.write("   }\r\n");
      out.write("      document.");
      out.write(fFormName);
      out.write(".adjustment.select();\r\n\r\n");
      out.write("   //changing the title of the iframe\r\n");
      out.write("      var title = document.getElementById(\"title\");\r\n");
      // A node with a truthy mode gets the adjust-category title, and any other node gets the
      // default dialog title. toJavaScript escapes each text so it fits inside the double-quoted
      // script literal.
      out.write("      if(lastNodeSelected.mode){\r\n");
      out.write("         title.innerText = \"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("adjustCategoryTitle")));
      out.write("\";\r\n");
      out.write("      }else{\r\n");
      out.write("         title.innerText = \"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("iframeDialogTitle")));
      out.write("\";\r\n");
      out.write("      }\r\n");
      out.write("      //NOT_REQUIRED document.");
      out.write(fFormName);
      out.write(".excludeSiblingsCheck.checked = false;\r\n");
      out.write("      //NOT_REQUIRED parentNodeText = parent.parent.getNodeText(lastNodeSelected.parentNode);\r\n");
      out.write("   //alert(parent.parent.getNodeText(lastNodeSelected.parentNode));\r\n");
      out.write("}\r\n\r\n\r\n\r\n");
      // The steps run in order: validate, hide the iframe, start the busy indicator, settle the
      // sync question, then save the row, update the node and its children, and stop the
      // indicator. A failed validation returns before anything is hidden or changed.
      out.write("function savePanelData(){\r\n\r\n");
      out.write("    if(validatePanelData()){\r\n\r\n");
      out.write("      var lastNodeSelected = parent.getHighlightedNode();\r\n\r\n");
      out.write("      // hide the iframe\r\n");
      out.write("      parent.document.getElementById(\"categoryIncludeIframe\").style.visibility = \"hidden\";\r\n\r\n");
      out.write("   // start the indicator that the subtree is updating\r\n");
      out.write("      parent.startIndicator(lastNodeSelected.id + \"-anchor\", parent.parent.getIndicatorMessage());\r\n\r\n");
      out.write("      var JROM = parent.parent.getJROM();\r\n\r\n");
      out.write("   // if we do not know if the category inclusions are synched or not, then ask the user\r\n");
      // The question is asked only while both JROM flags are false. Either answer sets one flag,
      // so later saves skip it. A "no" answer also removes the root node setting when the catalog
      // row is found in the model.
      out.write("   if(JROM.includedCategoriesAreSynched == false && JROM.includedCategoriesAreUnSynched == false){\r\n");
      out.write("      if(confirmDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("includeCategorySynchronizedQuestion")));
      out.write("\")){\r\n");
      out.write("         JROM.includedCategoriesAreSynched = true;\r\n");
      out.write("      } else {\r\n");
      out.write("         JROM.includedCategoriesAreUnSynched = true;\r\n");
      out.write("         var catalogRow = parent.parent.findCatalogInModel();\r\n");
      out.write("         if (catalogRow != null) {\r\n");
      out.write("         //alert('remove catalog setting');\r\n");
      out.write("               parent.removeRootNodeSetting(lastNodeSelected.parentNode);\r\n");
      out.write("         }\r\n");
      out.write("      }\r\n");
      out.write("//alert(\"Synch \" + JROM.includedCategoriesAreSynched + \" UnSynch \" + JROM.includedCategoriesAreUnSynched);\r\n");
      out.write("      parent.parent.refreshCatalogFilterTitleDivision();\r\n");
      out.write("   }\r\n\r\n");
      // Signed value from the text field and the select. synch is a string that is "false" only
      // when the unsynched flag is set, so an unanswered or "yes" state sends "true".
      out.write("      var adjustmentValue = parent.getSignedAdjustment(document.includeForm.adjustment.value, document.includeForm.adjustmentSign);\r\n");
      out.write("      var synch = \"true\";\r\n");
      out.write("      if (JROM.includedCategoriesAreUnSynched == true) {\r\n");
      out.write("         synch = \"false\";\r\n");
      out.write("      }\r\n");
      out.write("         var precedence = parent.getLastNodePrecedence();\r\n\r\n");
      out.write("//NOT_REQUIRED    var nodeItem = lastNodeSelected.parentNode;\r\n");
      out.write("//NOT_REQUIRED    if(document.includeForm.excludeSiblingsCheck.checked && nodeItem.hasChildNodes()){\r\n");
      out.write("//NOT_REQUIRED    for(var i=0; i < nodeItem.childNodes.length; i++){\r\n");
      out.write("//NOT_REQUIRED       //alert('Node ' + nodeItem.childNodes[i].value + ' explicit ' + nodeItem.childNodes[i].isExplicit + ' hostexcl ' + nodeItem.childNodes[i].isHostingExcluded);\r\n");
      out.write("//NOT_REQUIRED       if (!nodeItem.childNodes[i].isExplicit && !nodeItem.childNodes[i].isHostingExcluded\r\n");
      out.write("//NOT_REQUIRED          && nodeItem.childNodes[i].value != lastNodeSelected.value) {\r\n");
      out.write("//NOT_REQUIRED          //alert('exclude this node');\r\n");
      out.write("//NOT_REQUIRED          parent.excludeNode(nodeItem.childNodes[i], JROM.FILTER_TYPES[JROM.FILTER_TYPE_CATEGORY]);\r\n");
      out.write("//NOT_REQUIRED       }\r\n");
      out.write("//NOT_REQUIRED    }\r\n");
      out.write("//NOT_REQUIRED }\r\n\r\n");
      out.write("      // saving the filters\r\n");
      // The same node value, precedence, entitlement type, synch string and signed adjustment go
      // first into the model row and then into the node's and its children's settings. This keeps
      // the tree display matching the saved row.
      out.write("      parent.parent.saveJLOMRow(lastNodeSelected.value, precedence, nodeType, JROM.ENTITLEMENT_TYPES[JROM.ENTITLEMENT_TYPE_INCLUDE], synch, adjustmentValue);\r\n\r\n");
      out.write("   // change the node's filters as well as the children'.\r\n");
      out.write("   parent.setNodeFilters(lastNodeSelected, JROM.ENTITLEMENT_TYPES[JROM.ENTITLEMENT_TYPE_INCLUDE], adjustmentValue, true, synch);\r\n");
      out.write("   parent.setChildrenNodesSettings(lastNodeSelected, JROM.ENTITLEMENT_TYPES[JROM.ENTITLEMENT_TYPE_INCLUDE], adjustmentValue, synch);\r\n\r\n");
      out.write("   parent.stopIndicator();\r\n");
      out.write("    }\r\n");
      out.write("}\r\n\r\n\r\n\r\n");
      // validatePanelData runs four checks in order and stops at the first failure: the text must
      // be a valid number, it must not reduce the base contract adjustment, it must not be below
      // -100, and it must differ from the parent's adjustment. Each failure shows a message and
      // returns false. Focus returns to the field only while the iframe is visible.
      out.write("function validatePanelData() {\r\n\r\n");
      out.write("   var adjustmentValue = document.includeForm.adjustment.value;\r\n\r\n");
      out.write("        if (parent.parent.parent.isValidNumber(adjustmentValue, lang_id, false) == false) {\r\n");
      out.write("            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("contractPricingErrorSpecifyPercentage")));
      out.write("\");\r\n");
      out.write("            if (parent.document.getElementById(\"categoryIncludeIframe\").style.visibility == \"visible\") {\r\n");
      out.write("               document.");
      out.write(fFormName);
      out.write(".adjustment.select();\r\n");
      out.write("            }\r\n");
      out.write("            return false;\r\n");
      out.write("        }\r\n\r\n");
      out.write("      var signedAdj = parent.getSignedAdjustment(document.includeForm.adjustment.value, document.includeForm.adjustmentSign);\r\n");
      out.write("        if (parent.doesNodeReduceBaseContractAdjustment(parent.getHighlightedNode(), signedAdj)) {\r\n");
      out.write("            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("contractPricingErrorCannotOverrideBase")));
      out.write("\");\r\n");
      out.write("            if (parent.document.getElementById(\"categoryIncludeIframe\").style.visibility == \"visible\") {\r\n");
      out.write("               document.");
      out.write(fFormName);
      out.write(".adjustment.focus();\r\n");
      out.write("            }\r\n");
      out.write("            return false;\r\n");
      out.write("        }\r\n\r\n");
      // Rejects a value when getSignedAdjustment returns less than -100. For example, -120 fails,
      // while -100 passes this check.
      out.write("        if (parent.getSignedAdjustment(adjustmentValue, document.includeForm.adjustmentSign) < -100) {\r\n");
      out.write("            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("contractPricingErrorMaximumMarkdown")));
      out.write("\");\r\n");
      out.write("            if (parent.document.getElementById(\"categoryIncludeIframe\").style.visibility == \"visible\") {\r\n");
      out.write("               document.");
      out.write(fFormName);
      out.write(".adjustment.focus();\r\n");
      out.write("            }\r\n");
      out.write("            return false;\r\n");
      out.write("        }\r\n\r\n");
      out.write("        if(parent.isParentAdjustmentSame(parent.getSignedAdjustment(adjustmentValue, document.includeForm.adjustmentSign))){\r\n");
      out.write("            alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)contractRB.get("validateExplicitFilterMessage")));
      out.write("\");\r\n");
      out.write("            if (parent.document.getElementById(\"categoryIncludeIframe\").style.visibility == \"visible\") {\r\n");
      out.write("               document.");
      out.write(fFormName);
      out.write(".adjustment.select();\r\n");
      out.write("            }\r\n");
      out.write("            return false;\r\n");
      out.write("        }\r\n\r\n");
      out.write("      return true;\r\n");
      out.write("}\r\n\r\n");
      out.write("// This function takes in a text and performs some substitution\r\n");
      // Replaces the first occurrence of each of %1 to %4, since the patterns have no global flag.
      // The second to fourth substitutions are skipped when their argument is null. For example,
      // ("%1 of %2", "3", "5") gives "3 of 5".
      out.write("function changeSpecialText(rawDisplayText,textOne, textTwo, textThree, textFour) {\r\n");
      out.write("    var displayText = rawDisplayText.replace(/%1/, textOne);\r\n\r\n\r\n");
      out.write("    if (textTwo != null)\r\n");
      out.write("       displayText = displayText.replace(/%2/, textTwo);\r\n");
      out.write("    if (textThree != null)\r\n");
      out.write("       displayText = displayText.replace(/%3/, textThree);\r\n");
      out.write("    if (textFour != null)\r\n");
      out.write("       displayText = displayText.replace(/%4/, textFour);\r\n\r\n");
      out.write("    return displayText;\r\n");
      out.write("}\r\n\r\n\r\n");
      // Cancel only hides the iframe and leaves the model and the node settings unchanged.
      out.write("function cancelButton(){\r\n");
      out.write("   parent.document.getElementById(\"categoryIncludeIframe\").style.visibility = \"hidden\";\r\n");
      out.write("}\r\n\r\n\r\n");
      // Attached to the body's keypress, so Enter saves and Esc cancels from anywhere in the
      // dialog.
      out.write("function KeyListener(e){\r\n");
      out.write("   // 13 is the \"Enter\" key\r\n");
      out.write("   if(e.keyCode == 13){\r\n");
      out.write("      savePanelData();\r\n");
      out.write("   }\r\n\r\n");
      out.write("   // 27 is the \"Esc\" key\r\n");
      out.write("   if(e.keyCode == 27){\r\n");
      out.write("      cancelButton();\r\n");
      out.write("   }\r\n");
      out.write("}\r\n\r\n\r\n\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n\r\n");
      // onsubmit returns false so pressing Enter in the text box does not reload the page. Saving
      // goes through KeyListener or the OK button instead.
      out.write("<body onload=\"init();\" class=\"content\" onkeypress=\"KeyListener(event);\">\r\n\r\n");
      out.write("<form NAME=\"");
      out.print(fFormName);
      out.write("\" onsubmit=\"return false;\" id=\"includeForm\">\r\n\r\n");
      out.write("<table BORDER=\"0\" id=\"CategoryIncludeDialog_Table_1\">\r\n");
      out.write("<tr>\r\n");
      out.write("   <td colspan=3 id=\"CategoryIncludeDialog_TableCell_1\">\r\n");
      out.write("      <b id=\"title\">");
      // Initial title. load replaces it through the element id "title" with one of two texts that
      // depend on the node.
      out.print(contractRB.get("iframeDialogTitle"));
      out.write("</b>\r\n");
      out.write("   </td>\r\n");
      out.write("</tr>\r\n\r\n");
      out.write("<tr>\r\n");
      out.write("   <td id=\"CategoryIncludeDialog_TableCell_2\">\r\n");
      // The field accepts at most four characters, such as 12.5 or 100. The sign is chosen
      // separately in the select below.
      out.write("      <input size=\"4\" maxlength=\"4\" type=\"text\" name=\"adjustment\" id=\"CategoryIncludeDialog_FormInput_adjustment_In_");
      out.print(fFormName);
      out.write("_1\">");
      out.print(contractRB.get("contractPricingAdjustmentPercentageLabel"));
      out.write(" &nbsp;&nbsp;\r\n");
      out.write("   </td>\r\n");
      out.write("   <td id=\"CategoryIncludeDialog_TableCell_3\">\r\n");
      out.write("      <select name=\"adjustmentSign\" id=\"CategoryIncludeDialog_FormInput_adjustmentSign_In_");
      out.print(fFormName);
      out.write("\">\r\n");
      // Markdown is preselected, so a fresh page treats the typed number as a markdown until load
      // or the user changes the select.
      out.write("         <option value=\"markdown\" selected> ");
      out.print(contractRB.get("contractPricingAdjustmentMarkdownLabel"));
      out.write(" </option>\r\n");
      out.write("         <option value=\"markup\"> ");
      out.print(contractRB.get("contractPricingAdjustmentMarkupLabel"));
      out.write(" </option>\r\n");
      out.write("      </select>\r\n");
      out.write("   </td>\r\n");
      out.write("</tr>\r\n");
      out.write("<!--<TR>\r\n");
      out.write("       <TD colspan=3>\r\n");
      out.write("            <INPUT type=checkbox name=excludeSiblingsCheck>");
      out.print(contractRB.get("excludeOtherCategories"));
      out.write("\r\n");
      out.write("       </TD>\r\n");
      out.write("</TR>\r\n");
      out.write("-->\r\n");
      out.write("<tr>\r\n");
      out.write("   <td COLSPAN=3 ALIGN=RIGHT id=\"CategoryIncludeDialog_TableCell_4\">\r\n");
      out.write("      <table id=\"CategoryIncludeDialog_Table_2\">\r\n");
      out.write("         <tr>\r\n");
      out.write("            <td id=\"CategoryIncludeDialog_TableCell_5\">\r\n");
      // The button labels are escaped for HTML. type="button" stops the buttons from submitting
      // the form.
      out.write("               <button type=\"button\" value=\"okButton\" onclick=\"savePanelData()\" class=\"general\"> ");
      out.print(UIUtil.toHTML((String)contractRB.get("ok")));
      out.write("</button>\r\n");
      out.write("            </td>\r\n");
      out.write("            <td id=\"CategoryIncludeDialog_TableCell_6\">\r\n");
      out.write("               <button type=\"button\" value=\"cancelButton\" onclick=\"cancelButton()\" class=\"general\"> ");
      out.print(UIUtil.toHTML((String)contractRB.get("cancel")));
      out.write("</button>\r\n");
      out.write("            </td>\r\n");
      out.write("         </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("   </td>\r\n");
      out.write("</tr>\r\n");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("</body>\r\n");
      out.write("</html>");
      out.write("\r\n");
    } catch (Throwable t) {
      // Discards buffered page text so the error output is not mixed with a half-written dialog.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers pushed during the request, then returns the page context to the
      // factory. This runs after normal completion, after the early return and after an exception.
      while (!_jspx_iHandlerStack.empty()) {
        ((javax.servlet.jsp.tagext.Tag)_jspx_iHandlerStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }


  }
}
