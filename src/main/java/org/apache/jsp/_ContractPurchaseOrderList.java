/*
 * Renders the purchase-order panel of a contract notebook as an HTML page whose embedded
 * JavaScript builds and edits a client-side purchase-order model. Each request reads the command
 * context from the request and looks up the localized contract resource table for its locale. A
 * non-empty accountId property switches the page into update mode. In that mode a
 * PurchaseOrderTCDataBean is activated, and one JavaScript object per limited and per blanket
 * purchase order is written into the page script, numbered by a shared running index. In the
 * browser, the script stores the model in the parent frame, and a later block lists only the rows
 * from startindex up to startindex plus listsize.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.contract.beans.PurchaseOrderTCDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

/**
 * Servlet for the purchase-order list panel; all per-request state lives in local variables of
 * _jspService, and only the init flag is shared between requests.
 */
public class _ContractPurchaseOrderList extends HttpJspBase
{


    /**
     * Printed verbatim inside the head element, before the stylesheet link, on every rendered
     * page.
     */
    static final String fHeader = "";
    /**
     * Shared by all requests and threads; _jspService tests it so that _jspx_init runs before the
     * first request is served.
     */
    private static boolean _jspx_inited = false;

    /**
     * Called once, under the servlet's lock, before the first request; its body does no work.
     */
    public final void _jspx_init()
              throws JspException   {
}


      /**
       * Writes the whole page for one request. On any Throwable it discards the buffered output
       * and hands the error to the page context. The finally block releases tags and the page
       * context whether or not rendering succeeded.
       */
      public void _jspService(HttpServletRequest request, HttpServletResponse response)
             throws IOException, ServletException
      {
          JspFactory _jspxFactory = null;
          PageContext pageContext = null;
          JspWriter out = null;


          // Custom tags are released from here in the finally block, most recently pushed first.
          Stack fTagStack = new Stack();
          try {
              // The outer test avoids taking the lock on every request; the inner test stops a
              // thread that waited on the lock from running the init a second time.
              if (!_jspx_inited) {
                  synchronized (this) {
                      if (!_jspx_inited) {
                          _jspx_init();
                          // Set only after the init returns, so if the init throws, the next
                          // request tries again.
                          _jspx_inited = true;
                      }
                  }
              }
              _jspxFactory = JspFactory.getDefaultFactory();
              response.setContentType("text/html;charset=ISO-8859-1");
              // The arguments give no error page URL, no HTTP session, an 8192-byte buffer and
              // automatic flushing, so output is held until the buffer fills.
              pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
              pageContext.getServletContext();
              pageContext.getServletConfig();
              out = pageContext.getOut();

out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");
// Replaces the ISO-8859-1 type set earlier; this takes effect because nothing has been flushed yet
// while the buffer is not full.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");

out.write("\r\n");
out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n\r\n");


	// Without a command context only a message is written; the whole rest of the page, including
	// the html element, is skipped, and the response still completes normally.
	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	if(commandContext == null) {
		out.println("CommandContext is null");
	}
	else {
		// Kept as a string because it is later parsed into an Integer for the data bean and also
		// printed into the numberToCurrency call of each limited order.
		String languageId = commandContext.getLanguageId().toString();
		Integer storeId = commandContext.getStoreId();
		Locale locale = commandContext.getLocale();
		commandContext.getUserId();

		// The store entity bean is keyed by the command context's store id and activated with the
		// request before any of its getters are read.
		StoreEntityDataBean sdb = new StoreEntityDataBean();
		sdb.setDataBeanKeyStoreEntityId(storeId.toString());
		DataBeanManager.activate(sdb, request);
		sdb.getMemberId().toString();
		sdb.getIdentifier().toString();


		// Localized labels for the page, keyed by resource name. When the lookup fails, a message
		// is printed and rendering continues.
		Hashtable contractResource = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
		if (contractResource == null) {
			out.println("Contracts resources bundle is null");
		}

		// Stays null unless the request carries an accountId property.
		String accountId = null;
		// the page is in update mode when an account id is passed
		boolean ifUpdate = false;

		try {
		   commandContext.getRequestProperties().getString("contractId");
		} catch (Exception ex) {
		}

		// getString can throw when the property is absent; the empty catch then leaves accountId
		// null and ifUpdate false. An accountId of "" also leaves ifUpdate false, because its
		// length is 0.
		try {
		   accountId = commandContext.getRequestProperties().getString("accountId");
		   if ((accountId != null) && (accountId.length() > 0)) {
		      ifUpdate = true;
		   }
		} catch (Exception ex) {
		}

		try {
		   commandContext.getRequestProperties().getBoolean("accountEdit");
		} catch (Exception ex) {
		}

out.write("\r\n\r\n\r\n");
out.write("\r\n\r\n\r\n");

		// we use the listsize and startindex parameters to determine which rows
		// to load.
		String ss = request.getParameter("startindex");
		// Both paging values come straight from request parameters. A missing or non-numeric value
		// throws NumberFormatException, which reaches the outer catch; there the buffer is cleared
		// and handlePageException is called.
		int startindex = Integer.parseInt(ss);
		ss = request.getParameter("listsize");
		int listsize = Integer.parseInt(ss);

		// Running index shared by both order loops below, so blanket orders are numbered after
		// limited ones. For example, 2 limited and 1 blanket order get indexes 0, 1 and 2.
		int replacementIndex = 0;

out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
out.print( fHeader);
out.write("\r\n<link rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n<title>");
// The title is passed through toHTML before it goes into the title element.
out.print( UIUtil.toHTML((String)contractResource.get("contractPurchaseOrderTitle")));
out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/PurchaseOrder.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n//Declare variables to be used throughout the entire page\r\n\r\nvar purchaseOrderList;\r\nvar numberOfPurchaseOrder = 0;\r\n//alert(\"");
// Printed inside a commented-out alert call in the script, escaped with toJavaScript. A null
// accountId prints as the text null.
out.print( accountId == null ? null : UIUtil.toJavaScript(accountId) );
out.write("\");\r\n//alert(\"");
// The boolean prints as true or false, which lets the client script see the same mode the server
// chose.
out.print( ifUpdate );
out.write("\");\r\n");

// changePOById takes the comma-separated checked rows and opens the change dialog for the first
// one. Before that it saves the common data model, the current checkbox state and the chosen row
// into the top frame's slots. It also sets the returning panel, so that loadPanelData can merge
// the dialog's result back in.
out.write("\r\n\r\n\r\nfunction changePOById(checked)\r\n{\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPurchaseOrderDialog\";\r\n\tif (checked.length > 0)\r\n\t{\r\n\t\tvar parms = checked.split(',');\r\n\t\tvar rowNum = parms[0];\r\n\r\n  \tvar ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n  \tif (ccdm != null)\r\n  \t{\r\n  \t  top.saveData(ccdm, \"CCDM\");\r\n  \t}\r\n  \tsavePanelData();\r\n  \tif (rowNum != null)\r\n  \t{\r\n  \t\tvar changeRow = new Object();\r\n  \t\tchangeRow = purchaseOrderList[rowNum];\r\n      top.saveData(changeRow, \"changeRow\");\r\n  \t\ttop.saveModel(parent.parent.model);\r\n  \t  top.setReturningPanel(\"notebookPurchaseOrder\");\r\n      if(top.setContent)\r\n  \t  {\r\n  \t    top.setContent(\"");
out.print( UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogChangeTitle")));
// On a repeat visit, loadPanelData restores the list from the parent model and merges a returned
// newPurchaseOrderTC: it is appended when no changeRow was saved, and otherwise it replaces the
// entry at changeRow.rowNum. Both slots are then cleared so the merge happens once.
out.write("\", url, true);\r\n  \t  }\r\n  \t  else\r\n  \t  {\r\n  \t    alertDialog(\"parent.parent.location.replace(url);\");\r\n  \t  //parent.parent.location.replace(url);\r\n  \t  }\r\n  \t}\r\n  }\r\n}\r\n\r\n\r\nfunction loadPanelData ()\r\n{\r\n\r\n  if (!parent.parent.get)\r\n  {\r\n    alertDialog('No model found!');\r\n    return;\r\n  }\r\n\r\n\tvar hereBefore = parent.parent.get(\"ContractPurchaseOrderModelLoaded\", null);\r\n\r\n\t//alertDialog(hereBefore);\r\n\tif (hereBefore)\r\n\t{\r\n\t\t// have been to this page before - load from the model\r\n\t\t//alertDialog(\"have been here before, load data from the model\");\r\n\t\tvar cpm = parent.parent.get(\"ContractPurchaseOrderModel\", null);\r\n\r\n\t\tif (cpm != null)\r\n\t\t{\r\n\t\t\t// load data to list from parent javascript object\r\n\t\t\tpurchaseOrderList = cpm.purchaseOrder;\r\n      with (document.ContractPurchaseOrderForm1)\r\n      {\r\n        If_Specified.checked = cpm.If_Specified;\r\n        checkUniqueness.checked = cpm.checkUniqueness;\r\n      }\r\n\t\t}\r\n\r\n\t \t//check see if we go back from 'New' or 'update' panel.\r\n\t \tvar newPurchaseOrderTC=top.getData(\"newPurchaseOrderTC\");\r\n\t \tvar changeRow=top.getData(\"changeRow\",0);\r\n\t \tif (newPurchaseOrderTC != null)\r\n    {\r\n      if (changeRow ==null)\r\n      {\r\n        //alertDialog(\"Go back from 'new' dialog.\");\r\n        purchaseOrderList[purchaseOrderList.length] = newPurchaseOrderTC;\r\n      }\r\n      else\r\n      {\r\n        //alertDialog(\"Go back from 'change' dialog.\");\r\n        purchaseOrderList[changeRow.rowNum]=newPurchaseOrderTC;\r\n\r\n        //clear saved changeRow\r\n        //alertDialog (\"clear changeRow\");\r\n        top.saveData(null,\"changeRow\");\r\n      }\r\n\r\n      //clear saved new purchaseOrder TC\r\n      top.saveData(null,\"newPurchaseOrderTC\");\r\n    }\r\n  }\r\n\telse\r\n\t{\r\n\t\t// this is the first time on this page\r\n\t\t// create the model\r\n\r\n\t\tvar cpm = new ContractPurchaseOrderModel();\r\n\r\n  \t// check if this is an update\r\n\r\n  \tif (");
// The client-side test becomes the literal true == true or false == true, fixing the branch to the
// server's mode.
out.print( ifUpdate );
out.write(" == true)\r\n\t\t{\r\n\t\t\t// load the data from the databean\r\n\t\t\t// TODO\r\n      purchaseOrderList = new Array();\r\n     \tcpm.If_Specified = false;\r\n    \tcpm.checkUniqueness = false;\r\n\t    cpm.old_If_Specified = false;\r\n\t    cpm.old_checkUniqueness = false;\r\n\r\n    ");

              // These statements run while the update branch of loadPanelData is being written, so
              // every line they print lands inside that branch of the script.
              if (ifUpdate) {
                 try {
                                      // Keyed by the account id as a Long and the language id as
                                      // an Integer. A non-numeric accountId throws
                                      // NumberFormatException here, which the catch below turns
                                      // into a script comment.
                                      PurchaseOrderTCDataBean pdb = new PurchaseOrderTCDataBean(new Long(accountId), new Integer(languageId));

                     DataBeanManager.activate(pdb, request);
                     // Flag 1 checks both boxes and flag 0 checks only If_Specified. Any other
                     // value writes neither block, leaving the false defaults already written
                     // above.
                     int flag = pdb.getPOIndividual();
                                    String[] poNumbers = pdb.getPOBNumber();
                     String[] purchaseOrder = pdb.getPOLNumber();
                     String[] purchaseOrderCurrency = pdb.getPOLCurrency();
                     String[] purchaseOrderLimit = pdb.getPOLValue();
                     String[] purchaseOrderReferenceNumber = pdb.getPOLReferenceNumber();
                     String[] poReferenceNumber = pdb.getPOBReferenceNumber();

                     if (flag == 1){
out.write("\r\n           \tcpm.If_Specified = true;\r\n          \tcpm.checkUniqueness = true;\r\n      \t    cpm.old_If_Specified = true;\r\n\t          cpm.old_checkUniqueness = true;\r\n\t          cpm.individualReferenceNumber = \"");
// The individual reference number is placed inside a JavaScript string literal in the model.
out.print(pdb.getPOIReferenceNumber());
out.write("\";\r\n\t          with (document.ContractPurchaseOrderForm1)\r\n\t          {\r\n\t            If_Specified.checked=true;\r\n\t            checkUniqueness.checked=true;\r\n\t          }\r\n          ");
} else if (flag == 0){
out.write("\r\n           \tcpm.If_Specified = true;\r\n          \tcpm.checkUniqueness = false;\r\n      \t    cpm.old_If_Specified = true;\r\n\t          cpm.old_checkUniqueness = false;\r\n\t          cpm.individualReferenceNumber = \"");
out.print(pdb.getPOIReferenceNumber());
out.write("\";\r\n \t          with (document.ContractPurchaseOrderForm1)\r\n\t          {\r\n\t            If_Specified.checked=true;\r\n\t            checkUniqueness.checked=false;\r\n\t          }\r\n\r\n    \t\t\t");
} for (int i = 0; i < purchaseOrder.length; i++) {
out.write("\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("] = new Object();\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].po = \"");
// Only the order number is escaped with toJavaScript before it goes inside the string literal.
out.print( UIUtil.toJavaScript(purchaseOrder[i]));
out.write("\";\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].currency = \"");
out.print( purchaseOrderCurrency[i]);
out.write("\";\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].limit = parent.parent.numberToCurrency(");
// The limit is printed as a bare JavaScript argument, and the parent frame's numberToCurrency
// formats it using the printed currency and language id.
out.print( purchaseOrderLimit[i]);
out.write(", \"");
out.print( purchaseOrderCurrency[i]);
out.write("\", \"");
out.print( languageId);
out.write("\");\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
// noaction marks an entry loaded from the server. deletePurchaseOrder keeps such entries and
// relabels them delete, instead of dropping them.
out.write("].action = \"noaction\";\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].referenceNumber = \"");
out.print( purchaseOrderReferenceNumber[i]);
out.write("\";\r\n    \t\t\t  ");
// Blanket orders carry no currency. Their limit of -1 is the marker that the list script below
// turns into the no-limit label.
replacementIndex++; } for (int i = 0; i < poNumbers.length; i ++) {
out.write("\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("] = new Object();\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].po = \"");
out.print( UIUtil.toJavaScript(poNumbers[i]));
out.write("\";\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].limit = \"-1\";\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].action = \"noaction\";\r\n    \t\t\t  purchaseOrderList[");
out.print( replacementIndex);
out.write("].referenceNumber = \"");
out.print( poReferenceNumber[i]);
out.write("\";\r\n    \t\t\t  ");
// If any step fails, the exception text is written as a JavaScript line comment so the script
// still parses. Entries already written before the failure stay in the list.
replacementIndex++; } } catch (Exception ex) {
out.println("// " + UIUtil.toJavaScript(ex.toString()));
}

}

// Ends the update branch by storing the list and setting ifUpdateContract. Otherwise it builds an
// empty model. It then clears changeRow, stores the model and the loaded flag in the parent frame,
// counts the rows, and numbers them with addRowNumbers. createPurchaseOrder saves the same state
// as the change path but without a row, so a returning order is appended.
out.write("\r\n\r\n\r\n   \t\tcpm.purchaseOrder=purchaseOrderList;\r\n\t\t\tcpm.ifUpdateContract = true;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n      // initialize purchaseOrder list (temp)\r\n      //alertDialog(\"First time be here, create the model.\");\r\n\r\n      purchaseOrderList = new Array();\r\n\r\n      cpm.purchaseOrder=purchaseOrderList;\r\n     \tcpm.If_Specified = false;\r\n    \tcpm.checkUniqueness = false;\r\n    \tcpm.ifUpdateContract = false;\r\n\t    cpm.old_If_Specified = false;\r\n\t    cpm.old_checkUniqueness = false;\r\n\r\n      //purchaseOrderList=cpm.purchaseOrder;\r\n\t\t}\r\n\t}\r\n\r\n\t//Just in case\r\n\ttop.saveData(null,\"changeRow\");\r\n  parent.parent.put(\"ContractPurchaseOrderModel\", cpm);\r\n\tparent.parent.put(\"ContractPurchaseOrderModelLoaded\", true);\r\n\r\n  if (cpm == null)\r\n  {\r\n    //no rows have been entered yet\r\n\t\tnumberOfPurchaseOrder = 0;\r\n  \tpurchaseOrderList = new Array();\r\n  \talertDialog(\"Fatal Error: No purchase order model found!\");\r\n\t}\r\n\telse\r\n\t{\r\n\t\t// find out how many rows have been saved\r\n\t\tnumberOfPurchaseOrder = purchaseOrderList.length;\r\n\t}\r\n\r\n\taddRowNumbers();\r\n}\r\n\r\n\r\nfunction showDivisions()\r\n{\r\n  with (document.ContractPurchaseOrderForm1)\r\n  {\r\n    var ifSpecifiedPO = If_Specified.checked;\r\n\r\n    //alertDialog(ifhasSpendLimit);\r\n    if (ifSpecifiedPO == true)\r\n    {\r\n      checkUniquenessPromptDiv.style.display = \"block\";\r\n      checkUniquenessDiv.style.display = \"block\";\r\n    }\r\n    else\r\n    {\r\n      checkUniquenessPromptDiv.style.display = \"none\";\r\n      checkUniquenessDiv.style.display = \"none\";\r\n    }\r\n  }\r\n}\r\n\r\nfunction getResultsize ()\r\n{\r\n\treturn numberOfPurchaseOrder;\r\n}\r\n\r\n\r\n\r\nfunction showXML()\r\n{\r\n  var ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n  var flanguageId=ccdm.flanguageId;\r\n  var cpm = parent.parent.get(\"ContractPurchaseOrderModel\", null);\r\n  //alertDialog(convertToXML(cpm));\r\n  var o = convertLocalModelToPurchaseOrder(cpm,flanguageId);\r\n  if (o!=null)\r\n  {\r\n    alertDialog(convertToXML(o));\r\n  }\r\n  else\r\n  {\r\n    alertDialog(\"no purchaseOrder tcs\");\r\n  }\r\n  /*\r\n  if (cpm != null)\r\n\t{\r\n\t\t// load data to list from parent javascript object\r\n\t\tvar pL = cpm.purchaseOrder;\r\n\t\talertDialog(convertToXML(pL));\r\n\t}\r\n  */\r\n}\r\n\r\nfunction createPurchaseOrder ()\r\n{\r\n  var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPurchaseOrderDialog\";\r\n\t//top.saveModel(Object data);\r\n\tvar ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n\tif (ccdm != null)\r\n\t{\r\n\t  top.saveData(ccdm, \"CCDM\");\r\n\t}\r\n\tsavePanelData();\r\n\ttop.saveModel(parent.parent.model);\r\n\r\n\t//top.saveData(Object data, String slotName);\r\n\r\n\t//top.setReturningPanel(String panelName);\r\n\ttop.setReturningPanel(\"notebookPurchaseOrder\");\r\n\r\n\tif(top.setContent)\r\n\t{\r\n\t  top.setContent(\"");
out.print( UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogAddTitle")));
// updatePurchaseOrder does what changePOById does, but reads the checked row from the parent
// frame's getChecked.
out.write("\", url, true);\r\n\t}\r\n\telse\r\n\t{\r\n\t  alertDialog(\"parent.parent.location.replace(url);\");\r\n\t  //parent.parent.location.replace(url);\r\n\t}\r\n}\r\n\r\nfunction updatePurchaseOrder ()\r\n{\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=contract.ContractPurchaseOrderDialog\";\r\n\tvar rowNum = parent.getChecked();\r\n\tvar ccdm = parent.parent.get(\"ContractCommonDataModel\",null);\r\n\tif (ccdm != null)\r\n\t{\r\n\t  top.saveData(ccdm, \"CCDM\");\r\n\t}\r\n\tsavePanelData();\r\n\tif (rowNum != null)\r\n\t{\r\n\t\tvar changeRow = new Object();\r\n\t\tchangeRow = purchaseOrderList[rowNum];\r\n    top.saveData(changeRow, \"changeRow\");\r\n\t\ttop.saveModel(parent.parent.model);\r\n\t  top.setReturningPanel(\"notebookPurchaseOrder\");\r\n    if(top.setContent)\r\n\t  {\r\n\t    top.setContent(\"");
out.print( UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderDialogChangeTitle")));
out.write("\", url, true);\r\n\t  }\r\n\t  else\r\n\t  {\r\n\t    alertDialog(\"parent.parent.location.replace(url);\");\r\n\t  //parent.parent.location.replace(url);\r\n\t  }\r\n\t}\r\n}\r\n\r\n\r\n\r\nfunction deletePurchaseOrder ()\r\n{\r\n  if (confirmDialog(\"");
out.print( UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderFormDeleteConfirmation")));
// deletePurchaseOrder first marks every checked row as deleted and then rebuilds the list.
out.write("\"))\r\n  {\r\n    var rowNum = new String(parent.getChecked());\r\n    var items = rowNum.split(\",\");\r\n    //items.sort();\r\n    for (var i=0; i<items.length; i++)\r\n    {\r\n      purchaseOrderList[items[i]].deleted=true;\r\n    }\r\n\r\n    var newPurchaseOrderList= new Array();\r\n    var j=0;\r\n\r\n    //if (parent.parent.get(\"accountId\", null) != null)\r\n\r\n    if (");
// Printed again so the delete logic picks the branch matching the server's mode. When updating a
// contract, loaded rows are kept with action delete, rows with action new are dropped, and any
// other deleted row is kept as delete. For a new contract, deleted rows are simply dropped.
out.print( ifUpdate );
// After filtering, a fresh model copies the flags and reference number from the stored one, and
// the panel is reloaded through gotoPanel. addRowNumbers sets rowNum to the array position, which
// the change path relies on. savePanelData copies the checkbox states into the stored model.
out.write(" == true)\r\n    {\r\n      //updating a contract: if it is old TC, set action = delete\r\n\r\n      for (var i=0; i<purchaseOrderList.length; i++)\r\n      {\r\n        if (purchaseOrderList[i].deleted)\r\n        {\r\n          if (purchaseOrderList[i].action==\"noaction\")\r\n          {\r\n            //load -> delete : set action=delete and keep it\r\n            purchaseOrderList[i].action=\"delete\";\r\n            newPurchaseOrderList[j]=purchaseOrderList[i];\r\n            j++;\r\n          }\r\n          else if (purchaseOrderList[i].action==\"new\")\r\n          {\r\n            //new tc, we can delete it from model\r\n            //so do nothing\r\n          }\r\n          else\r\n          {\r\n            //catch \"update\" and \"delete\" TCs\r\n            //just keep it\r\n            newPurchaseOrderList[j]=purchaseOrderList[i];\r\n            newPurchaseOrderList[j].action=\"delete\";\r\n            j++;\r\n          }\r\n        }\r\n        else\r\n        {\r\n          //catch not deleted TCs\r\n          newPurchaseOrderList[j]=purchaseOrderList[i];\r\n          j++;\r\n        }\r\n      }\r\n    }\r\n    else\r\n    {\r\n      //new contract: erase deleted TCs from the model\r\n      var j=0;\r\n      for (var i=0; i<purchaseOrderList.length; i++)\r\n      {\r\n        if (!purchaseOrderList[i].deleted)\r\n        {\r\n          newPurchaseOrderList[j]=purchaseOrderList[i];\r\n          j++;\r\n        }\r\n      }\r\n    }\r\n\r\n    purchaseOrderList=newPurchaseOrderList;\r\n    var cpm = new ContractPurchaseOrderModel();\r\n\r\n    var If_Specified = false;\r\n    var checkUniqueness = false;\r\n    var old_If_Specified = false;\r\n    var old_checkUniqueness = false;\r\n    var ifUpdateContract = false;\r\n    var oldReferenceNumber;\r\n\r\n    var o = parent.parent.get(\"ContractPurchaseOrderModel\", null);\r\n    if (o != null)\r\n    {\r\n   \t  If_Specified = o.If_Specified;\r\n   \t  checkUniqueness = o.checkUniqueness;\r\n      old_If_Specified = o.old_If_Specified;\r\n      old_checkUniqueness = o.old_checkUniqueness;\r\n      ifUpdateContract = o.ifUpdateContract;\r\n      oldReferenceNumber=o.individualReferenceNumber;\r\n   \t}\r\n\r\n    cpm.ifUpdateContract = ifUpdateContract;\r\n    cpm.old_If_Specified = old_If_Specified;\r\n\t  cpm.old_checkUniqueness = old_checkUniqueness;\r\n\r\n    cpm.If_Specified = If_Specified;\r\n   \tcpm.checkUniqueness = checkUniqueness;\r\n\r\n    cpm.individualReferenceNumber=oldReferenceNumber;\r\n\r\n    cpm.purchaseOrder=purchaseOrderList;\r\n\r\n    parent.parent.put(\"ContractPurchaseOrderModel\", cpm);\r\n\r\n    var url=\"notebookPurchaseOrder\";\r\n    parent.parent.gotoPanel(url);\r\n  }\r\n}\r\n\r\n\r\n\r\nfunction addRowNumbers ()\r\n{\r\n\tfor (var i=0; i<purchaseOrderList.length; i++)\r\n\t{\r\n\t\tpurchaseOrderList[i].rowNum = i;\r\n\t\tpurchaseOrderList[i].deleted = false;\r\n\t}\r\n}\r\n\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n  //alertDialog ('PurchaseOrder TC: savePanelData');\r\n  //return false;\r\n  if (parent.parent.get)\r\n  {\r\n    var o = parent.parent.get(\"ContractPurchaseOrderModel\", null);\r\n    if (o != null)\r\n    {\r\n   \t  //o.purchaseOrder=purchaseOrderList;\r\n   \t  with (document.ContractPurchaseOrderForm1)\r\n   \t  {\r\n        o.If_Specified = If_Specified.checked;\r\n        o.checkUniqueness = checkUniqueness.checked;\r\n   \t  }\r\n   \t  parent.parent.put(\"ContractPurchaseOrderModel\", o);\r\n    }\r\n\t}\r\n}\r\n\r\n\r\nfunction onLoad()\r\n{\r\n\tparent.loadFrames();\r\n\tif (parent.parent.setContentFrameLoaded)\r\n\t{\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\n\r\n\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<!--BODY onload=\"onLoad();\" onUnLoad=\"savePanelData();\"-->\r\n<body onload=\"onLoad();\" class=\"content\">\r\n\r\n<h1>");
out.print( contractResource.get("contractPurchaseOrderTitle"));
// Clicking the If_Specified checkbox calls showDivisions, which shows or hides both uniqueness
// divisions.
out.write("</h1>\r\n\r\n<form NAME=\"ContractPurchaseOrderForm1\" id=\"ContractPurchaseOrderForm1\">\r\n\r\n<table BORDER=0 id=\"ContractPurchaseOrderList_Table_1\">\r\n  <tr>\r\n  &nbsp;\r\n  </tr>\r\n\t<tr>\r\n\t\t<td WIDTH=20 id=\"ContractPurchaseOrderList_TableCell_1\"><input NAME=\"If_Specified\" TYPE=\"Checkbox\" VALUE=\"true\" ONCLICK=\"showDivisions()\" id=\"ContractPurchaseOrderList_FormInput_If_Specified_In_ContractPurchaseOrderForm1_1\"></td>\r\n\t\t<td id=\"ContractPurchaseOrderList_TableCell_2\">");
out.print( contractResource.get("contractPurchaseOrderUserSpecifiedPrompt"));
out.write("</td>\r\n\t</tr>\r\n\t<tr height=40>\r\n\t\t<td WIDTH=20 id=\"ContractPurchaseOrderList_TableCell_3\">&nbsp;</td>\r\n\t\t<td id=\"ContractPurchaseOrderList_TableCell_4\">\r\n\t\t\t<table BORDER=0 id=\"ContractPurchaseOrderList_Table_2\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td WIDTH=20 id=\"ContractPurchaseOrderList_TableCell_5\">\r\n\t\t\t\t\t\t<div id=\"checkUniquenessDiv\" style=\"display: none\">\r\n\t\t\t\t\t\t\t<input NAME=\"checkUniqueness\" TYPE=\"CHECKBOX\" value=\"true\" id=\"ContractPurchaseOrderList_FormInput_checkUniqueness_In_ContractPurchaseOrderForm1_1\">\r\n\t\t\t\t\t\t</div>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td id=\"ContractPurchaseOrderList_TableCell_6\">\r\n\t\t\t\t\t\t<div id=\"checkUniquenessPromptDiv\" style=\"display: none\">\r\n\t\t\t\t\t\t\t");
out.print( contractResource.get("contractPurchaseOrderCheckUniquenessPrompt"));
// loadPanelData and showDivisions are called only after the form markup, because both read the
// controls of ContractPurchaseOrderForm1.
out.write("\r\n\t\t\t\t\t\t</div>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n\r\n</form>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n  loadPanelData();\r\n  showDivisions();\r\n//-->\r\n\r\n</script>\r\n\r\n<form NAME=\"ContractPurchaseOrderForm\" id=\"ContractPurchaseOrderForm\">\r\n");
// The comm helpers write the list table start, the heading row with a check column, and two column
// headings, the limit column taking 25% of the width.
out.print( comm.startDlistTable((String)contractResource.get("contractPurchaseOrderTitle")));
out.write("\r\n");
out.print( comm.startDlistRowHeading());
out.write("\r\n");
out.print( comm.addDlistCheckHeading());
out.write("\r\n");
out.print( comm.addDlistColumnHeading((String)contractResource.get("contractPurchaseOrderListPurchaseOrderColumn"),null,false));
out.write("\r\n");
out.print( comm.addDlistColumnHeading((String)contractResource.get("contractPurchaseOrderListLimitColumn"),null,false,"25%"));
out.write("\r\n");
out.print( comm.endDlistRow());
out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!-- hide script from old browsers\r\n\r\n  var startIndex = ");
// The parsed paging values are printed as numeric literals into the list script.
out.print( startindex );
out.write(";\r\n  var listSize = ");
out.print( listsize );
// endIndex is clamped to the row count. For example, startIndex 10 and listSize 10 with 13 orders
// give rows 10 to 12. Rows with action delete are skipped, and j alternates the two row classes
// only over the rows actually shown.
out.write(";\r\n  var endIndex = startIndex + listSize;\r\n  var j = 0;\r\n  if (endIndex > numberOfPurchaseOrder)\r\n  {\r\n\t  endIndex = numberOfPurchaseOrder;\r\n  }\r\n  for (var i=startIndex; i<endIndex; i++)\r\n  {\r\n\t  if (purchaseOrderList[i].action != \"delete\" )\r\n  \t{\r\n\r\n  \t  if (j == 0)\r\n  \t  {\r\n  \t\t  document.writeln('<TR CLASS=\"list_row1\">');\r\n  \t\t  j = 1;\r\n  \t  }\r\n  \t  else\r\n  \t  {\r\n  \t\t  document.writeln('<TR CLASS=\"list_row2\">');\r\n  \t\t  j = 0;\r\n  \t  }\r\n    \taddDlistCheck(i, \"none\" );\r\n    \taddDlistColumn(purchaseOrderList[i].po, \"javascript: changePOById('\" + i +\"')\");\r\n\r\n    \tif (purchaseOrderList[i].limit==\"-1\")\r\n    \t{\r\n    \t  addDlistColumn(\"");
// Text shown in the limit column for orders whose limit is -1.
out.print( UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderNoLimit")));
out.write("\", \"none\");\r\n    \t}\r\n    \telse\r\n    \t{\r\n    \t  var myColumn = purchaseOrderList[i].limit + \" &nbsp; \" + purchaseOrderList[i].currency;\r\n    \t  addDlistColumn(myColumn, \"none\");\r\n    \t}\r\n    \tdocument.writeln('</TR>');\r\n    }\r\n  }\r\n//-->\r\n\r\n</script>\r\n\r\n");
out.print( comm.endDlistTable());
// The empty message depends on numberOfPurchaseOrder, which also counts rows kept with action
// delete. The same count is reported to the parent frame through setResultssize.
out.write("\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nif (numberOfPurchaseOrder == 0)\r\n{\r\n\tdocument.writeln('<br>');\r\n\tdocument.writeln('");
out.print( UIUtil.toJavaScript((String)contractResource.get("contractPurchaseOrderListEmpty")));
out.write("');\r\n}\r\n//-->\r\n\r\n</script>\r\n\r\n</form>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\n  parent.afterLoads();\r\n  parent.setResultssize(getResultsize());\r\n  parent.setButtonPos('0px','155px');\r\n//-->\r\n\r\n</script>\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n\r\n");

	}


}
              catch (Throwable t) {
                  // The buffered output is cleared only when a writer exists and has a buffer, so
                  // a half-written page is not sent ahead of the error handling.
                  if (out != null && out.getBufferSize() != 0)
                      out.clearBuffer();
                  // Without a page context there is nothing to forward the error to, so the
                  // Throwable is dropped.
                  if (pageContext != null) pageContext.handlePageException(t);
              } finally {
                  while (!fTagStack.empty()) ((Tag)fTagStack.pop()).release();
                  // Returns the page context to the factory; this runs on both the success path
                  // and the error path.
                  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
              }
      }

}
