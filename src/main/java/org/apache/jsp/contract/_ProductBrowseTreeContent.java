/*
 * Renders the HTML content panel that sits beside a product browse tree, where a user picks
 * categories or catalog entries for a contract. The request's command context supplies the
 * language, store and locale. The store's data bean and a locale-specific resource table are
 * loaded, and a page is written whose embedded JavaScript does the selecting. That script reads
 * the highlighted tree node's pipe-delimited value into ten fields and keeps a local selection
 * list, skipping any entry with the same type and refnum. On finish it merges that list into the
 * caller's saved array and navigates back. Any error goes to the page context's exception
 * handling, and the page context is always released.
 */
package org.apache.jsp.contract;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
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
 * Servlet page whose whole output is built in _jspService. The class holds no per-request state
 * apart from the one-time init flag.
 */
public class _ProductBrowseTreeContent extends HttpJspBase {

  /**
   * Set once after _jspx_init has run. It is checked twice, the second time while holding the lock
   * on this, so concurrent first requests run the init only once.
   */
  private static boolean _jspx_inited = false;
  static final String fHeader = "";

  /**
   * Empty one-time initialisation hook, called from _jspService before the first request is
   * served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the page in one pass. Every part that needs the command context sits in the else
   * branch, so a missing context yields only a short message.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response) throws IOException, ServletException {
    JspFactory __jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Never pushed to in this method, so the finally block's release loop finds it empty.
    Stack __jspx_tagStack = new Stack();

    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      __jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session, an 8192-character buffer, and autoflush on. The
      // buffer size matters to the catch block, which clears it on failure.
      pageContext = __jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


      // License banner sent to the browser inside an HTML comment, ahead of the doctype.
      out.write("<!-- ==========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 	String langId=null;
    Locale jLocale=null;
    String jStoreId = null;
    String storeIdentifier = null;

	// check cache control
   response.setContentType("text/html;charset=UTF-8");
   out.write("\r\n");
   response.setHeader("Pragma", "No-cache");
   out.write("\r\n");
   response.setDateHeader("Expires", 0);
   out.write("\r\n");
   response.setHeader("Cache-Control", "no-cache");
   out.write("\r\n");
   out.write("\r\n");

      out.write("<!--==========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2001, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

 	//get the store resources
    CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

    //language
    if (cmdContext == null) {
        // Only this text is written when the context is absent; the rest of the page, including
        // the html element, is skipped.
        out.println("CommandContext is null");
    }
    else {
        Integer languageId_ = cmdContext.getLanguageId();
        langId = languageId_.toString();

        //store id
        Integer jSId = cmdContext.getStoreId();
        jStoreId = jSId.toString();

        //locale
        jLocale = cmdContext.getLocale();

        Long userId = cmdContext.getUserId();

        //store
        StoreEntityDataBean dataBean = new StoreEntityDataBean();
        // Keys the bean by the current store id; activate then fills it from the request before
        // its fields are read.
        dataBean.setDataBeanKeyStoreEntityId(jStoreId);
        DataBeanManager.activate(dataBean, request);

        // The data bean is cast to its access-bean type to read the store's member id and
        // identifier.
        String memberId = ((StoreEntityAccessBean)dataBean).getMemberId().toString();
        storeIdentifier = ((StoreEntityAccessBean)dataBean).getIdentifier().toString();

        // get resource strings
        Hashtable contractsNLS = (Hashtable)ResourceDirectory.lookup("contract.contractRB", jLocale);
        // Processing continues after this message, so the later lookups still use the table.
        if (contractsNLS == null) {
            out.println("Contracts resources bundle is null");
        }

        boolean isbuyer = false;

        boolean contractSelected = false;
        boolean accountSelected = false;
        boolean accountEdit = false;
        String selectedContractId = null;
        String selectedAccountId = null;


        // Each request property is read in its own try block. A missing or unreadable value leaves
        // its default (null or false) and does not stop the other reads.
        try {
        	selectedContractId = cmdContext.getRequestProperties().getString("contractId");
	        if (selectedContractId != null && selectedContractId.length() > 0) {
				contractSelected = true;
			}
		} catch (Exception ex) {
		}
        try {
        	selectedAccountId = cmdContext.getRequestProperties().getString("accountId");
	        if (selectedAccountId != null && selectedAccountId.length() > 0) {
				accountSelected = true;
			}
		} catch (Exception ex) {
		}
        try {
			// Stays false unless the request carries a readable accountEdit boolean.
			accountEdit = cmdContext.getRequestProperties().getBoolean("accountEdit");
		} catch (Exception ex) {
		}


		out.write("\r\n\r\n\r\n");

  out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");

	// Stylesheet chosen for the user's locale and linked in the head below.
	String CSSFile = UIUtil.getCSSFile(jLocale);
    out.print("");

  out.write("\r\n<link rel=\"stylesheet\" href=\"");
  out.print(CSSFile);
  out.write("\" type=\"text/css\">\r\n\r\n<style type='text/css'>\r\n.selectWidth {width: 200px;}\r\n\r\n</style>\r\n\r\n<title>");
  // The title text is printed as-is. The strings placed inside the script below go through
  // toJavaScript because they land within double-quoted JavaScript literals.
  out.print(contractsNLS.get("contractProductBrowseContentPanelTitle"));
  // The script takes browserSelectionArray, allowMultiple and localSelectionArray from the top
  // frame, defaulting to a new array and to true. finderChangeSpecialText replaces the first %1 to
  // %4 markers. performAdd starts by reading the highlighted tree node's value.
  out.write("</title>\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Pricing.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!---- hide script from old browsers\r\nvar skuArray = top.getData(\"browserSelectionArray\", 1);\r\nvar allowMultipleObject = top.getData(\"allowMultiple\", 1);\r\nvar localSelectionArray = top.getData(\"localSelectionArray\", null);\r\nvar allowMultiple = true;\r\n\r\nif (localSelectionArray == null) {\r\n\tlocalSelectionArray = new Array();\r\n}\r\nif (allowMultipleObject != null) {\r\n\tallowMultiple = allowMultipleObject;\r\n}\r\n\r\nfunction loadPanelData () {\r\n\tif (parent.parent.setContentFrameLoaded) {\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t}\r\n}\r\n\r\nfunction finderChangeSpecialText (rawDisplayText, textOne, textTwo, textThree, textFour) {\r\n\tvar displayText = rawDisplayText.replace(/%1/, textOne);\r\n\tif (textTwo != null)\r\n\t\tdisplayText = displayText.replace(/%2/, textTwo);\r\n\tif (textThree != null)\r\n\t\tdisplayText = displayText.replace(/%3/, textThree);\r\n\tif (textFour != null)\r\n\t\tdisplayText = displayText.replace(/%4/, textFour);\r\n\treturn displayText;\r\n}\r\n\r\nfunction performAdd () {\r\n\tvar treeValue = null;\r\n\tif (parent.tree.getHighlightedNode != undefined) {\r\n\t\tvar treeNode = parent.tree.getHighlightedNode();\r\n\t\tif (treeNode != null) {\r\n\t\t\ttreeValue = treeNode.value;\r\n\t\t}\r\n\t}\r\n\r\n\tif (treeValue == null) {\r\n\t\talertDialog(\"");
  // Alert shown when no tree node is highlighted or the tree offers no highlight method.
  out.print(UIUtil.toJavaScript((String)contractsNLS.get("contractProductBrowseItemNotSpecified")));
  // Each separator search starts just past the previous one. For example,
  // "CE|10|5|O|dn|g|O|odn|SKU1|Shirt" gives selectType CE, refnum 10, identifier SKU1 and
  // displayText Shirt. The last field takes the rest of the string. An entry already in the local
  // list with the same type and refnum triggers the alert below and is not added.
  out.write("\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tvar sep1Index = treeValue.indexOf(\"|\");\r\n\tvar sep2Index = treeValue.substring(sep1Index+1, treeValue.length).indexOf(\"|\") + sep1Index + 1;\r\n\tvar sep3Index = treeValue.substring(sep2Index+1, treeValue.length).indexOf(\"|\") + sep2Index + 1;\r\n\tvar sep4Index = treeValue.substring(sep3Index+1, treeValue.length).indexOf(\"|\") + sep3Index + 1;\r\n\tvar sep5Index = treeValue.substring(sep4Index+1, treeValue.length).indexOf(\"|\") + sep4Index + 1;\r\n\tvar sep6Index = treeValue.substring(sep5Index+1, treeValue.length).indexOf(\"|\") + sep5Index + 1;\r\n\tvar sep7Index = treeValue.substring(sep6Index+1, treeValue.length).indexOf(\"|\") + sep6Index + 1;\r\n\tvar sep8Index = treeValue.substring(sep7Index+1, treeValue.length).indexOf(\"|\") + sep7Index + 1;\r\n\tvar sep9Index = treeValue.substring(sep8Index+1, treeValue.length).indexOf(\"|\") + sep8Index + 1;\r\n\tvar selectType = treeValue.substring(0, sep1Index);\r\n\tvar refnum = treeValue.substring(sep1Index+1, sep2Index);\r\n\tvar memberId = treeValue.substring(sep2Index+1, sep3Index);\r\n\tvar memberType = treeValue.substring(sep3Index+1, sep4Index);\r\n\tvar memberDN = treeValue.substring(sep4Index+1, sep5Index);\r\n\tvar memberGroupName = treeValue.substring(sep5Index+1, sep6Index);\r\n\tvar memberGroupOwnerMemberType = treeValue.substring(sep6Index+1, sep7Index);\r\n\tvar memberGroupOwnerMemberDN = treeValue.substring(sep7Index+1, sep8Index);\r\n\tvar identifier = treeValue.substring(sep8Index+1, sep9Index);\r\n\tvar displayText = treeValue.substring(sep9Index+1, treeValue.length);\r\n\r\n\tfor (var i=0; i<localSelectionArray.length; i++) {\r\n\t\tif ((localSelectionArray[i].type == selectType) && (localSelectionArray[i].refnum == refnum)) {\r\n\t\t\talertDialog(finderChangeSpecialText(\"");
  // The already-exists message, with %1 replaced by the node's display text.
  out.print(UIUtil.toJavaScript((String)contractsNLS.get("contractProductBrowseSelectionAlreadyExists")));
  // The new entry wraps its five member fields in a Member. With multiple selection it is
  // announced and the list is saved back to the top frame; otherwise performFinish runs at once.
  out.write("\", displayText));\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t// add new category or item to local sku array\r\n\tvar memberObj = new Member(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN);\r\n\tlocalSelectionArray[localSelectionArray.length] = new CatEntry(displayText, refnum, identifier, memberObj, selectType);\r\n\r\n\tif (allowMultiple) {\r\n\t\tif (selectType == \"CG\") {\r\n\t\t\talertDialog(finderChangeSpecialText(\"");
  // Confirmation text used when the added node is a category (type CG).
  out.print(UIUtil.toJavaScript((String)contractsNLS.get("contractProductBrowseCategoryAdded")));
  out.write("\", displayText));\r\n\t\t}\r\n\t\telse if (selectType == \"CE\") {\r\n\t\t\talertDialog(finderChangeSpecialText(\"");
  // Confirmation text used when the added node is a catalog entry (type CE).
  out.print(UIUtil.toJavaScript((String)contractsNLS.get("contractProductBrowseProductAdded")));
  // performFinish appends each local entry to skuArray unless one with the same type and refnum is
  // already there, resetting duplicateCheck per entry. A null skuArray gets nothing. It then
  // clears the saved local list and goes back, whereas performCancel goes back without merging.
  // The body's onLoad tells the parent frames the content has loaded.
  out.write("\", displayText));\r\n\t\t}\r\n\t\ttop.saveData(localSelectionArray, \"localSelectionArray\");\r\n\t}\r\n\telse {\r\n\t\tperformFinish();\r\n\t}\r\n}\r\n\r\nfunction performFinish () {\r\n\tvar duplicateCheck = false;\r\n\r\n\tif (skuArray != null) {\r\n\t\t// add new category or item to skuArray\r\n\t\t// if duplicate is found, do nothing and move to the next item\r\n\t\tfor (var i=0; i<localSelectionArray.length; i++) {\r\n\t\t\tfor (var j=0; j<skuArray.length; j++) {\r\n\t\t\t\tif ((localSelectionArray[i].type == skuArray[j].type) && (localSelectionArray[i].refnum == skuArray[j].refnum)) {\r\n\t\t\t\t\tduplicateCheck = true;\r\n\t\t\t\t\tbreak;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tif (!duplicateCheck) {\r\n\t\t\t\tskuArray[skuArray.length] = localSelectionArray[i];\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\tduplicateCheck = false;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\t// go back to the finder's caller!\r\n\ttop.saveData(null, \"localSelectionArray\");\r\n\ttop.goBack();\r\n}\r\n\r\nfunction performCancel () {\r\n\t// take the user back to the previous entry in the model...\r\n\ttop.goBack();\r\n}\r\n//-->\r\n\r\n</script>\r\n</head>\r\n\r\n<body onLoad=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
  // Localized heading; the panel body holds only this prompt, as the tree itself lives in another
  // frame.
  out.print(contractsNLS.get("contractProductBrowsePrompt"));
  out.write("</h1>\r\n\r\n</body>\r\n\r\n</html>\r\n");
    }
    } catch (Throwable t) {
      // Discards unsent buffered output so the error response is not mixed with half-written HTML.
      // If the page context was never obtained, the throwable is dropped.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
    	// Runs on success and failure alike, releasing any tags and then returning the page
    	// context to the factory.
    	while (!__jspx_tagStack.empty())
    		((Tag)__jspx_tagStack.pop()).release();
    	if (__jspxFactory != null) __jspxFactory.releasePageContext(pageContext);
    }
  }

}
