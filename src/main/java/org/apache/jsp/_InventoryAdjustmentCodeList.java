/*
 * Renders an HTML page listing the inventory adjustment codes of the current store and language,
 * one slice of rows at a time. _jspService gets a page context and finds or creates a
 * request-scoped list bean. It fills the bean with store and language ids from the CommandContext
 * request attribute and activates it, then writes browser script for creating, changing and
 * deleting codes, followed by a table of rows from startindex that holds up to listsize entries.
 * Labels come from a localized resource table chosen by the command context's locale. Any
 * throwable clears buffered output and goes to the page context's exception handling, and the page
 * context is released in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeDataBean;
import com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeListDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _InventoryAdjustmentCodeList extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
  static final String fHeader = "";
  /**
   * Static flag checked twice around a lock on this, so _jspx_init runs before the first request
   * and later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook; _jspService calls it once, before the first page is rendered.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter        _jspx_out = null;
    Stack            tagStack = new Stack();

    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, no session, an 8192-byte buffer and autoflush on.
      pageContext = factory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

out.write("<!--       \r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Sample Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Sample Vendor 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Sample Vendor\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
out.write("\r\n\r\n"); 

/**
 * The InventoryAdjustmentCodeList.jsp file displays a list of inventory adjustment codes.
 * Allow user to create new InvnetoryAdjustmentCode
 */ 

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
        response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");

        // These headers and the zero Expires date stop browsers from serving a stale copy of the
        // list after codes are added or deleted.
        response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
        response.setDateHeader("Expires", 0L);
      out.write("\r\n");
        response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n");

        // request-scoped list bean, created on first use
        InventoryAdjustmentCodeListDataBean inventoryAdjustmentCodeListBean = null;
        boolean beanCreated = false;
        // Locking the request makes the lookup and the store of the "InventoryAdjustmentCodeList"
        // attribute one step, so a bean already placed in request scope is reused and not
        // replaced.
        synchronized (request) {
          inventoryAdjustmentCodeListBean = (InventoryAdjustmentCodeListDataBean) pageContext.getAttribute("InventoryAdjustmentCodeList", PageContext.REQUEST_SCOPE);
          if (inventoryAdjustmentCodeListBean == null) {
            beanCreated = true;
            try {
              inventoryAdjustmentCodeListBean = (InventoryAdjustmentCodeListDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeListDataBean");
            } catch (ClassNotFoundException exc) {
              // Both creation failures end up in the catch of Throwable below and are passed to
              // handlePageException.
              throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeListDataBean", exc);
            }
            pageContext.setAttribute("InventoryAdjustmentCodeList", inventoryAdjustmentCodeListBean, PageContext.REQUEST_SCOPE);
          }
        }
        // Only decides whether one extra line break is written; the bean is used the same way
        // either way.
        if (beanCreated) {
      out.write("\r\n");
        }
      out.write("\r\n\r\n");

        com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeListDataBean  bnList = null;
        com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeDataBean[] bnArray = null;
        com.ibm.commerce.inventory.beans.InventoryAdjustmentCodeDataBean inventoryAdjustmentCodeBean = null;
        Hashtable nls = null;
        String storeType = null;
        String vAdjustCode = null;
        String vDesc = null;
        int currentRow;
        int objSize = 0;
  
        Integer languageId = null;

        /**********************************************************************
        * Call the data bean to get the results from the command
        ***********************************************************************/
		CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");   
		cmdContext.getUserId();
		java.util.Locale jLocale = cmdContext.getLocale();      
  		
        // Resource table whose keys supply every label, title and message written below.
        nls = (Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("inventory.VendorPurchaseNLS", jLocale);
        
  		JSPHelper jspHelper = new JSPHelper(request);
	    // A non-empty actionPerformed marks a return from a delete and turns on the completion
	    // alert in initialize().
	    String actionPerformed = jspHelper.getParameter("actionPerformed");
	    
  		bnList = inventoryAdjustmentCodeListBean;
  		// Store and language ids are set before activation so the bean is activated with them.
  		bnList.setStoreentId(cmdContext.getStoreId().toString());
  		languageId = cmdContext.getLanguageId();
  		bnList.setLanguageId(languageId.toString());
        DataBeanManager.activate(bnList, request);
  			    
  		// A null list leaves bnArray null and objSize 0; endidx is then clamped to 0, so the row
  		// loop does not run.
  		Object obj = bnList.getInventoryAdjustmentCodeList();  		
        if (obj != null) {
          bnArray = (InventoryAdjustmentCodeDataBean[]) obj;
          objSize = bnArray.length;
        } 

  		storeType = cmdContext.getStore().getStoreType(); 
  		if (storeType == null) storeType = "";        
      out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n");
  out.print("");
      out.write("\r\n<LINK rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      out.write("\" type=\"text/css\">\r\n\r\n<TITLE>\r\n</TITLE>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nfunction initialize() {    \r\n\r\n\t//parent.setContentFrameLoaded(false);\r\n\t");
 // Emits the alertDialog call into initialize() only for a non-empty actionPerformed.
 if (actionPerformed != null && !actionPerformed.equals(""))
           {
      out.write("\r\n\t\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)nls.get("inventoryadjustcodeDeleteFinished")));
      out.write("\");\r\n\t");
 } 
      out.write("\r\n}\r\nfunction newInventoryAdjustmentCode()\r\n{\r\n  var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=inventory.InventoryAdjustmentCodeDetail\";\r\n  url += \"&status=\" + \"new\";\r\n  url += \"&invAdjCodeId=\";\r\n  if (top.setContent){\r\n    top.setContent('");
      out.print(UIUtil.toJavaScript((String)nls.get("inventoryAdjustmentCodeDetailTitleNew")));
      // In the browser, a null rowId means the toolbar was used, so the id is the first
      // comma-separated token of the first checked row.
      out.write("', url, true);\r\n  } else {\r\n    parent.location.replace(url);\r\n  }\r\n}\r\n\r\nfunction changeInventoryAdjustmentCode(rowId)\r\n{\r\n  if (rowId == null) {\r\n    var rowNum = parent.getChecked();\r\n    var tokens = rowNum[0].split(\",\");\r\n    var invAdjCodeId = tokens[0];\r\n  } else {\r\n  var invAdjCodeId = rowId;\r\n  } \r\n  var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=inventory.InventoryAdjustmentCodeDetailChange\";\r\n    url += \"&status=\" + \"change\";\r\n    url += \"&invAdjCodeId=\" + invAdjCodeId;\r\n\r\n  if (top.setContent){\r\n    top.setContent('");
      out.print(UIUtil.toJavaScript((String)nls.get("inventoryAdjustmentCodeDetailTitleChange")));
      // The delete script adds one invAdjCodId parameter per checked row, e.g. ids 5 and 9 give
      // "&invAdjCodId=5&invAdjCodId=9", and asks for confirmation first.
      out.write("', url, true);\r\n  } else {\r\n    parent.location.replace(url);\r\n  }\r\n\r\n}\r\n\r\nfunction deleteInventoryAdjustmentCode() \r\n{\r\n\r\n  var checked = parent.getChecked();\r\n\r\n  if (checked.length > 0) {\r\n    //Set up the close list\r\n    var invAdjCodeList = \"\";\r\n    \r\n    for (var i = 0; i< checked.length; i++) {\r\n      var tokens = checked[i].split(\",\");\r\n      var invAdjCodId = tokens[0];\r\n      invAdjCodeList += \"&invAdjCodId=\" + invAdjCodId;\r\n    }\r\n      \r\n    var confirmDelete = \"");
      out.print(UIUtil.toJavaScript((String)nls.get("deleteInventoryAdjustmentCode")));
      out.write("\";\r\n\r\n    if (parent.confirmDialog(confirmDelete)) {\r\n      //delete Inventory Adjustment Code\r\n      var redirectURL = \"");
      out.print("/webapp/wcs/tools/servlet/NewDynamicListView?cmd=InventoryAdjustmentCodeListView?ActionXMLFile=inventory.InventoryAdjustmentCodeList&amp;cmd=InventoryAdjustmentCodeListView");
      out.write("\";\r\n      var url = \"/webapp/wcs/tools/servlet/InventoryAdjustmentCodeDelete?\"+ invAdjCodeList ;\r\n  \t\t\r\n      if (top.setContent) {\r\n        top.showContent(url);\r\n        top.refreshBCT();\r\n       \r\n      } else {\r\n        parent.location.replace(url);      \r\n      }\r\n    }\r\n  }\r\n\r\n} \r\n\r\nfunction getResultsize()\r\n{\r\n return ");
      // The total code count is baked into getResultsize(), which the closing script passes to
      // parent.setResultssize.
      out.print(objSize);
      out.write("; \r\n}\r\n\r\nfunction onLoad()\r\n{\r\n\tinitialize();\r\n  \tparent.loadFrames();\r\n  \r\n}\r\n\r\n// -->\r\n</script>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\r\n</HEAD>\r\n<BODY ONLOAD=\"onLoad()\" CLASS=\"content\">\r\n\r\n");

	  	// startindex and listsize must be numeric request parameters; a missing or bad value makes
	  	// parseInt throw NumberFormatException, and listsize 0 makes the division below throw
	  	// ArithmeticException.
	  	String lstStartidx = request.getParameter("startindex");	  	
		int startidx, endidx,index;
		startidx = Integer.parseInt(lstStartidx);
		String sessionRows = request.getParameter("listsize");
		int listSize = Integer.parseInt(sessionRows);
	    endidx = startidx + listSize;
	   	int totalCount = objSize;
		// Integer division: 23 codes with listSize 10 gives pageCount 2.
		int pageCount = totalCount/listSize;
	    String controlPanel = "inventory.InventoryAdjustmentCodeList";

      out.write("\r\n\r\n");
      // The control panel receives the page count and total count computed above.
      out.print(comm.addControlPanel(controlPanel,pageCount,totalCount,jLocale));
      out.write("\r\n\r\n<FORM NAME=\"inventoryAdjustmentCodeListForm\">\r\n");
      out.print(comm.startDlistTable((String)nls.get("vendorPurchaseTableSum")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.write(" \r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)nls.get("inventoryAdjustmentCodeName"), null, false));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)nls.get("inventoryAdjustmentCodeDescription"), null, false));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write(" \r\n<!-- Need to have a for loop to look for all the member groups -->\r\n");

	    currentRow=1;
	    // Clamps the slice to the array, e.g. startidx 20, listSize 10 and 23 codes give endidx
	    // 30, cut to 23, so rows 20 to 22 are shown.
	    if (endidx > objSize) endidx = objSize;
	    for (index = startidx; index < endidx; index++)
	    {
	      inventoryAdjustmentCodeBean = bnArray[index];
	      vAdjustCode = inventoryAdjustmentCodeBean.getAdjustCode();
	      vDesc = inventoryAdjustmentCodeBean.getDescription();
	      // A missing description is shown as an empty cell rather than passing null to toHTML.
	      if (vDesc == null) vDesc = "";
      out.write(" \r\n");
      out.print(comm.startDlistRow(currentRow));
      out.write("\r\n");
      // The checkbox value is the code id, which the browser scripts read back as the first token
      // of each checked value.
      out.print(comm.addDlistCheck(inventoryAdjustmentCodeBean.getInvAdjCodeId(),"none"));
      out.write("\r\n");
      // Code and description are escaped with toHTML; clicking the code calls
      // changeInventoryAdjustmentCode with this row's id.
      out.print(comm.addDlistColumn(UIUtil.toHTML(vAdjustCode),"javascript:changeInventoryAdjustmentCode('"+inventoryAdjustmentCodeBean.getInvAdjCodeId()+"');"));
      out.write(" \r\n");
      out.print(comm.addDlistColumn(UIUtil.toHTML(vDesc), "none"));
      out.write("\r\n");
      out.print(comm.endDlistRow());
      out.write("\r\n");
      // currentRow alternates 1, 2, 1, ... and is handed to startDlistRow for each row.
      if (currentRow == 1){
		currentRow = 2;
		}
		else{
		currentRow = 1;
		}
      out.write(" \r\n");
     }
      out.write(" \r\n\r\n");
      out.print(comm.endDlistTable());
      out.write(" \r\n\r\n");

	// Tests the total count, not the shown slice, so the no-rows message appears only when the
	// store has no codes at all.
	if (objSize == 0)
	{

      out.write(" \r\n<SCRIPT>\r\n  document.writeln('<P>');\r\n  document.writeln('");
      out.print(UIUtil.toJavaScript(nls.get("inventoryAdjustmentCodeNoRows")));
      out.write("');\r\n</SCRIPT> \r\n");

	}

      // Tells the parent frame the list has loaded and gives it the total code count.
      out.write("\r\n\r\n</FORM>\r\n\r\n<SCRIPT>\r\n  parent.afterLoads();\r\n  parent.setResultssize(getResultsize());\r\n</SCRIPT>\r\n\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable e) {
      // Discards buffered, unsent page text so exception handling does not follow a half-written
      // page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      while (!tagStack.empty()) {
        ((Tag)tagStack.pop()).release();
      }
      // Runs on success and on failure, returning the page context to the factory that issued it.
      if (factory != null)
        factory.releasePageContext(pageContext);
    }
  }
}
