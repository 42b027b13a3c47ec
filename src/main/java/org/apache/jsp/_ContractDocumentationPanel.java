/*
 * Renders an HTML panel, used inside a parent frame, where a user builds a contract's list of
 * documentation names. _jspService reads the CommandContext from the request, activates a store
 * data bean, looks up a localized resource table and reads an optional contractId. It then writes
 * the page and its JavaScript. On a first visit, loadPanelData creates a model held by the parent
 * frame and, if a contractId was given, fills the list from strings that ContractDataBean returns.
 * On later visits it restores the list from that model. savePanelData, addDocumentation and
 * removeDocumentation keep the on-screen list and the parent model's selected and deleted arrays
 * in step.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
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
   * Servlet class for the panel; all request work happens in _jspService.
   */
  public class _ContractDocumentationPanel extends HttpJspBase {

	/**
	 * Printed as-is at the start of the page's head element.
	 */
	static final String fHeader = "";

  /**
   * Static, so it is shared by every instance; it is checked outside and again inside the lock so
   * that only the first request runs _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    // Any tag handlers left on this stack are released in the finally block.
    Stack tagStack = new Stack();

    try {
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
      // No session is requested (false), output goes through an 8192-byte buffer with autoflush
      // on, and that buffer is what the catch block clears on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Set again after the first content type, with UTF-8 as the charset.
	response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
	// prevent caching
	response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
	// An Expires date of 0 is the epoch, so caches treat the page as already expired.
	response.setDateHeader("Expires", 0);
      out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");

  CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");

  // Without a CommandContext the page writes only this message and returns; the finally block
  // still releases the page context.
  if (cmdContext == null)
  {
    out.println("CommandContext is null");
    return;
  }

  // Kept as a string here and parsed back to an Integer when ContractDataBean is built.
  String jLanguageId = cmdContext.getLanguageId().toString();
  Integer jStoreId = cmdContext.getStoreId();
  Locale jLocale = cmdContext.getLocale();
  cmdContext.getUserId();

  StoreEntityDataBean storeBean = new StoreEntityDataBean();
  // The store bean is keyed by the context's store id before activation fills it.
  storeBean.setDataBeanKeyStoreEntityId(jStoreId.toString());
  DataBeanManager.activate(storeBean, request);

  storeBean.getMemberId().toString();
  storeBean.getIdentifier().toString();

  // The resource table is chosen by the context locale, and every visible label below is looked up
  // in it by key.
  Hashtable resource = (Hashtable) ResourceDirectory.lookup("contract.contractRB", jLocale);
  if (resource == null)
  {
    out.println("Contracts resources bundle is null");
  }

  boolean hasContractId = false;
  String contractId = null;

  // A missing or unreadable contractId is ignored and leaves hasContractId false, so the panel
  // opens empty, as it does for a new contract.
  try
  {
		contractId = cmdContext.getRequestProperties().getString("contractId");

		// An empty contractId counts as absent, so only a non-empty value marks the panel as an
		// update.
		if ((contractId != null) && (contractId.length() > 0))
		{
			hasContractId = true;
		}
  }
  catch (Exception e)
  {
  }

  try
  {
		cmdContext.getRequestProperties().getString("accountId");
  }
  catch (Exception e)
  {
  }

  try
  {
		cmdContext.getRequestProperties().getBoolean("accountEdit");
  }
  catch (Exception e)
  {
  }

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("\r\n");
      out.write("<head>\r\n ");
      out.print( fHeader );
      // The selectWidth class sets the name input and the list to the same 400px width.
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 400px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      // The stylesheet is picked per locale.
      out.print(UIUtil.getCSSFile(cmdContext.getLocale()) );
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(resource.get("contractDocumentationPanelPrompt"));
      // loadPanelData uses the ContractDocumentationModelLoaded marker in the parent to tell a
      // return visit from a first one. On a return visit it reloads the list from
      // selectedDocumentation, which savePanelData wrote when the user last left the page.
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/SwapList.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\nfunction loadPanelData()\r\n {\r\n  with (document.documentationForm)\r\n   {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n\r\n    if (parent.get)\r\n     {\r\n      var hereBefore = parent.get(\"ContractDocumentationModelLoaded\", null);\r\n      if (hereBefore != null) {\r\n   //alert('Documentation - back to same page - load from model');\r\n   // have been to this page before - load from the model\r\n        var o = parent.get(\"ContractDocumentationModel\", null);\r\n   if (o != null) {\r\n      loadSelectValues(SelectedDocumentation, o.selectedDocumentation);\r\n   }\r\n\r\n     } else {\r\n   // this is the first time on this page\r\n   //alert('Documentation - first time on page');\r\n\r\n   // create the model\r\n        var cbm = new ContractDocumentationModel();\r\n        parent.put(\"ContractDocumentationModel\", cbm);\r\n   parent.put(\"ContractDocumentationModelLoaded\", true);\r\n\r\n   // check if this is an update\r\n   if (");
      // Prints true or false into the JavaScript test, so the browser branch matches the
      // server-side block that follows.
      out.print(hasContractId);
      out.write(" == true) {\r\n      //alert('Load from the databean');\r\n      // load the data from the databean\r\n      ");
if (hasContractId){
	// contractId is parsed as a Long; a non-numeric value throws, and the Throwable handler below
	// passes it to handlePageException.
	ContractDataBean designDataBean = new ContractDataBean(new Long(contractId), new Integer(jLanguageId));
	DataBeanManager.activate(designDataBean, request);

	// The array is declared in the generated script so the loop below can append to it before it
	// is loaded into the list.
	out.println("var docArray = new Array();");

			Vector contractDocumentation = designDataBean.getContractAttachments();
			for (int i =0; i < contractDocumentation.size(); i++)
			{
			    // Each attachment is written twice: into docArray for the visible list and into
			    // cbm.contractDocumentation, so the model keeps the original set.
			    // UIUtil.toJavaScript escapes each string for a double-quoted literal. Three
			    // attachments give three such pairs of lines, followed by one loadSelectValues
			    // call.
			    out.println("docArray[docArray.length] = \""+UIUtil.toJavaScript((String)contractDocumentation.elementAt(i))+"\";");
			    out.println("cbm.contractDocumentation[cbm.contractDocumentation.length] = \""+UIUtil.toJavaScript((String)contractDocumentation.elementAt(i))+"\";");
			}
  out.println("loadSelectValues(SelectedDocumentation, docArray);");

}
      // validateAddDocument rejects empty input, an exact match with an existing option value, and
      // text over 254 bytes in UTF-8. addDocumentation clears and refocuses the name field whether
      // or not the entry was added. removeDocumentation walks the options from last to first, so
      // removing one does not shift the indexes still to be visited; with options 0 to 4 and 1 and
      // 3 selected, it removes 3 and then 1. Removed values go into deletedDocumentation, and the
      // loop runs only when the parent holds a model. keydown maps Enter (13) in the name field to
      // Add and Delete (46) in the list to Remove, and sets returnValue to false to stop the key's
      // default action.
      out.write("\r\n   }\r\n     }\r\n\r\n      document.documentationForm.DocName.focus();\r\n      setButtonContext(SelectedDocumentation, removeButton);\r\n    }\r\n   }\r\n }\r\n\r\nfunction savePanelData()\r\n {\r\n  //alert ('Documentation savePanelData');\r\n  with (document.documentationForm)\r\n   {\r\n    if (parent.get)\r\n     {\r\n        var o = parent.get(\"ContractDocumentationModel\", null);\r\n        if (o != null) {\r\n      o.selectedDocumentation = getSelectValues(SelectedDocumentation);\r\n        }\r\n     }\r\n   }\r\n }\r\n\r\n  // validate the sku when add to the list\r\n  function validateAddDocument(s) {\r\n     if (isEmpty(s)) {\r\n         return false;\r\n     }\r\n     // make sure the name will not be duplicate\r\n     var inputName = trim(s);\r\n     for (var i = 0; i < document.documentationForm.SelectedDocumentation.options.length; i++) {\r\n        var name = document.documentationForm.SelectedDocumentation.options[i];\r\n      if (inputName == name.value)\r\n         return false;\r\n     }\r\n     if (!isValidUTF8length(s, 254))\r\n     {\r\n       alertDialog(\"");
      // The too-long message is escaped because it is placed inside a JavaScript string.
      out.print(UIUtil.toJavaScript( (String)resource.get("contractDocumentationTooLong")));
      out.write("\");\r\n       return false;\r\n     }\r\n     return true;\r\n  }\r\n\r\n  function addDocumentation() {\r\n      var inputName = trim(document.documentationForm.DocName.value);\r\n      if (validateAddDocument(inputName)) {\r\n          var nextOptionIndex = document.documentationForm.SelectedDocumentation.options.length;\r\n          document.documentationForm.SelectedDocumentation.options[nextOptionIndex] = new Option(inputName, // name\r\n                                                                                      inputName, // value\r\n                                                                                      false,    // defaultSelected\r\n                                                                                      false);   // selected\r\n      }\r\n      document.documentationForm.DocName.value = \"\";\r\n      document.documentationForm.DocName.focus();\r\n  }\r\n\r\n  function removeDocumentation(selectedMultiselect) {\r\n    // remember the deleted ones\r\n    var o = parent.get(\"ContractDocumentationModel\", null);\r\n    if (o != null) {\r\n       for(var i = selectedMultiselect.options.length - 1; i >= 0; i--) {\r\n          if (selectedMultiselect.options[i].selected && selectedMultiselect.options[i].value != \"\") {\r\n                var deleteIndex = o.deletedDocumentation.length;\r\n      o.deletedDocumentation[deleteIndex] = selectedMultiselect.options[i].value;\r\n                selectedMultiselect.options[i] = null;  // remove the selection from the list\r\n          }\r\n       }\r\n   }\r\n   setButtonContext(selectedMultiselect, document.documentationForm.removeButton);\r\n  }\r\n\r\nfunction keydown(name,selectedMultiselect)\r\n{\r\n   // press 'Enter' is equal to click on 'Add' button\r\n   if(event.keyCode==13 && name == \"DocName\")\r\n   {\r\n      addDocumentation();\r\n      event.returnValue=false;\r\n   }\r\n   // press 'Del' is equal to click on 'Remove' button\r\n   else if(event.keyCode==46 && name == \"SelectedDocumentation\")\r\n   {\r\n      removeDocumentation(selectedMultiselect);\r\n      event.returnValue=false;\r\n   }\r\n}\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(resource.get("contractDocumentationPanelPrompt"));
      out.write("</h1>\r\n\r\n<form NAME=\"documentationForm\" id=\"documentationForm\">\r\n\r\n");
      out.print(resource.get("contractDocumentationText"));
      out.write("\r\n<p>\r\n  <table id=\"ContractDocumentationPanel_Table_1\">\r\n  <tr>\r\n    <td valign=\"top\" id=\"ContractDocumentationPanel_TableCell_1\">\r\n       ");
      out.print(resource.get("contractDocumentationName"));
      // The maxlength of 254 limits characters, while validateAddDocument separately limits the
      // UTF-8 byte length to 254.
      out.write("<br>\r\n   <input class='selectWidth' NAME=\"DocName\" TYPE=\"TEXT\" size=30 maxlength=254 onkeydown=\"keydown('DocName');\" id=\"ContractDocumentationPanel_FormInput_DocName_In_documentationForm_1\">\r\n    </td>\r\n    <td valign=\"top\" width=100px id=\"ContractDocumentationPanel_TableCell_2\">\r\n       <br>\r\n       <button type='BUTTON' value='AddDocumentation' name='addButton' CLASS=enabled onClick='addDocumentation();'>");
      out.print(resource.get("addnoelipsis"));
      out.write("</button>\r\n    </td>\r\n    </tr>\r\n    <tr></tr>\r\n    <tr>\r\n      <td id=\"ContractDocumentationPanel_TableCell_3\">\r\n       <label for=\"ContractDocumentationPanel_FormInput_SelectedDocumentation_In_documentationForm_1\">");
      out.print(resource.get("contractDocumentationSelected"));
      // The list is sent empty and filled by loadPanelData when the body loads; a change in
      // selection updates the Remove button state.
      out.write("</label><br>\r\n       <select name=\"SelectedDocumentation\" id=\"ContractDocumentationPanel_FormInput_SelectedDocumentation_In_documentationForm_1\" class='selectWidth' multiple size=10 onkeydown=\"keydown('SelectedDocumentation',this.form.SelectedDocumentation);\" onChange=\"setButtonContext(this.form.SelectedDocumentation, this.form.removeButton);\">\r\n       </select>\r\n      </td>\r\n      <td valign=\"top\" width=100px id=\"ContractDocumentationPanel_TableCell_4\">\r\n   <br>\r\n       <button type='BUTTON' value='RemoveDocumentation' name='removeButton' CLASS=enabled onClick='removeDocumentation(this.form.SelectedDocumentation);'>");
      out.print(resource.get("remove"));
      out.write("</button>\r\n     </td>\r\n  </tr>\r\n  </table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } 
    
	catch (Throwable t) 
	{
      // Output written before the failure is discarded unless the buffer size is zero, so
      // handlePageException does not produce a half-rendered panel.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
	out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }

    finally {
      // Runs on every path, including the early return for a missing CommandContext, so the page
      // context is always returned to the factory once one was obtained.
      while (!tagStack.empty())
	((Tag) tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }

  }

}
