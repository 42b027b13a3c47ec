/*
 * Renders an HTML list page of e-coupon promotions for the commerce tools frame set. `_jspService`
 * reads the command context and loads an action definition named by the `ActionXMLFile` request
 * parameter. It creates the list bean class that definition names, fills the bean with store,
 * language and configured request parameters, and activates it. It then writes the page head,
 * client-side functions for create, summary, publish, activate, deactivate and modify, and one
 * table page of rows taken from the bean. The client functions check a promotion's status in
 * `resultArray`, which the row loop fills as each row is written, so they only know the promotions
 * shown on the current page.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.SimpleDynamicListBean;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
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

public class _eCouponList extends HttpJspBase {


static final String fHeader = "";

  /**
   * Set once `_jspx_init` has run. It is tested both before and inside the lock, so later requests
   * skip the synchronized block entirely.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole response in one pass. Any `Throwable` thrown by the steps below is caught at
   * the end, where buffered output is dropped and the error goes to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;

    // Tags on this stack are popped and released in the finally block, whatever way the method
    // exits.
    Stack _jspx_iStack = new Stack();

    try {
      // Double-checked test: a second thread that waited on the lock sees the flag already set and
      // does not run `_jspx_init` again.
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
      // Arguments are an empty error page URL, no session, an 8192-character buffer and autoflush
      // on. The large buffer lets the headers below still be changed after text has been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // The servlet context and config are fetched here but not kept.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      _jspx_out = pageContext.getOut();

      _jspx_out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<!-- Generic JSP for all components -->\r\n\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");
      _jspx_out.write("<!--==========================================================================\r\nLicensed Materials - Property of IBM\r\n\r\nWebSphere Commerce\r\n\r\n(c)  Copyright  IBM Corp.  2000      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
//set response encoding to UTF-8
      response.setContentType("text/html;charset=UTF-8");
      _jspx_out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      _jspx_out.write("\r\n");
      response.setDateHeader("Expires", 0);
      _jspx_out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      _jspx_out.write("\r\n");
      _jspx_out.write("\r\n");
  // The command context is a request attribute put there before this page runs. Without it the
  // page ends after the markup written so far.
  com.ibm.commerce.command.CommandContext ectx = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	// without a command context nothing more is rendered
	if (ectx == null) {
	  return;
	}
	// The results of these lookups are discarded; only `cmdLocale` is kept for the header below.
	ectx.getLanguageId().toString();
	ectx.getStoreId();
    java.util.Locale cmdLocale = ectx.getLocale();
	ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", cmdLocale);
    // Extra cache meta tags plus a stylesheet link for the command locale, written into the head
    // further down.
    String headerHtml = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>" + "<link rel='stylesheet' href='" +UIUtil.getCSSFile(cmdLocale) + "'type='text/css'>";
       _jspx_out.write("\r\n");
      _jspx_out.write("\r\n\r\n<!-- Get user bean -->\r\n");

  // Same attribute as `ectx`, so it is non-null here because of the early return above.
  CommandContext commandCtx = (CommandContext)request.getAttribute("CommandContext");
  java.util.Locale jLocale = commandCtx.getLocale();
  String actionfile = request.getParameter("ActionXMLFile");
  // The action table must hold an "action" entry with the keys read below (`beanClass`,
  // `resourceBundle`, `parameter`, `jsFile`, `scrollcontrol`, `formName`). A missing table or
  // entry throws, and that exception ends up in the catch block.
  Hashtable actionHashtable = (Hashtable)  ResourceDirectory.lookup(actionfile);
  Hashtable action = (Hashtable)actionHashtable.get("action");

  // read bean and resource from the action file
  String beanName = (String)action.get("beanClass");
  String resourceBundle = (String)action.get("resourceBundle");

  // instantiate bean
  SimpleDynamicListBean db = (SimpleDynamicListBean)Class.forName(beanName).newInstance();

   // Localized text table used for every message, title and heading on the page. Keys not found
   // yield null.
   Hashtable nls = (Hashtable) ResourceDirectory.lookup(resourceBundle, jLocale);

/* Handle Error messages */  
  	if (request.getParameter("CannotDeactivate") != null) {
       _jspx_out.write("\r\n\t<script>\r\n\t\tparent.alertDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponDeactivateErrorMsg")));
       _jspx_out.write("');\r\n\t\r\n</script>\r\n");
 }
  
	if (request.getParameter("AlreadyActive") != null) {
	  System.out.println("already active");
       _jspx_out.write("\r\n\t<script>\r\n\t\tparent.alertDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponAlreadyActiveMsg")));
       _jspx_out.write("');\r\n\t\r\n</script>\r\n");
 }

	if (request.getParameter("AlreadyInactive") != null) {
	  System.out.println("already inactive");
       _jspx_out.write("\r\n\t<script>\r\n\t\tparent.alertDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponAlreadyInactiveMsg")));
       _jspx_out.write("');\r\n\t\r\n</script>\r\n");
 }

	if (request.getParameter("CannotDelete") != null) {
	  System.out.println("cannot delete");
       _jspx_out.write("\r\n\t<script>\r\n\t\tparent.alertDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponDeleteErrorMsg")));
       _jspx_out.write("');\r\n\t\r\n</script>\r\n");
 }

  // Store and language IDs are passed to the bean and are also written into the page script as
  // `storeID` and `languageID`.
  String storeID = commandCtx.getStoreId().toString();
  System.out.println(" Store Id =" + storeID);
  String langID = commandCtx.getLanguageId().toString();
  System.out.println(" Language Id =" + langID);

  // put store ID and Language ID in the bean instance
  db.setParm("storeID", storeID);
  db.setParm("languageID", langID);  
  
  // get parameters from request and put into bean instance
  Hashtable parms = (Hashtable) action.get("parameter");

  // Only parameter names listed in the action definition are copied, and only when the request
  // carries them. Names absent from the request leave the bean's value unset.
  Enumeration e = parms.keys();   
  while (e.hasMoreElements()) {   
    String parmName = (String) e.nextElement();   
    String parmValue = request.getParameter(parmName);
    if (parmValue != null)
       db.setParm(parmName, parmValue);
  } 

  // set parms to get all results
  db.setParm("startindex", "0");
  // Because the bean returns the full list, paging happens below by slicing rows from startindex
  // using the request's listsize.
  db.setParm("endindex", "0");

  // activate the bean
  DataBeanManager.activate(db, request);
      _jspx_out.write("\r\n         <!-- user javascript function include here -->\r\n");

  String jsSrc;
  // Each `jsFile` entry is a table whose `src` value is appended to the web prefix and emitted as
  // a script tag in the head.
  Vector jsFileList = Util.convertToVector(action.get("jsFile"));
  if (jsFileList != null) {
    e = jsFileList.elements();
    while (e.hasMoreElements()) {
      Hashtable jsHt = (Hashtable) e.nextElement();
      jsSrc = UIUtil.getWebPrefix(request)+(String)jsHt.get("src");
      if (jsSrc != null) {
 

       _jspx_out.write("\r\n           <script src=\"");
      _jspx_out.print(jsSrc);
       _jspx_out.write("\">\r\n</script>\r\n");
      } // end if
    } // end while
  } // end if

      _jspx_out.write("\r\n\r\n\r\n\r\n           ");
      _jspx_out.print(headerHtml);
      _jspx_out.write("\r\n\t   <link rel=\"stylesheet\" href=\"");
      _jspx_out.print(UIUtil.getCSSFile(jLocale));
      _jspx_out.write("\" type=\"text/css\" />\r\n");
 
  // The title is an nls key, looked up and HTML-escaped. Without a scrollcontrol entry, the page
  // gets no title element.
  Hashtable scrollControl = (Hashtable) action.get("scrollcontrol");
  if (scrollControl != null) { 
    String title = (String)scrollControl.get("title");

      _jspx_out.write("\r\n           <title>");
      _jspx_out.print(UIUtil.toHTML((String)nls.get(title)));
      _jspx_out.write("</title>\r\n");
  }

      // The client functions publish, activate, deactivate, modify and summary all act on the
      // first id from `parent.getChecked()`. `publish(2)` first asks for delete confirmation, then
      // removes the entry and loads `eCouponPublish` with the given status. Activate sends status
      // 1 and deactivate status 0, each after looking up the status in `resultArray` and refusing
      // if it is already "Active" or "Inactive". Modify refuses an "Active" promotion and
      // otherwise opens the notebook with `newECouponPromotion=false`.
      _jspx_out.write("\r\n           <script language=\"JavaScript\">\r\n\t\t// define for gettign params in functions to check\r\n\tvar resultArray = new Array();\r\n\tvar resultArrayIndex = 0;\r\n\r\n      function create() {\r\n\t   top.setContent('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("createECoupon")));
      _jspx_out.write("',\"");
      _jspx_out.print(UIUtil.getWebappPath(request));
      _jspx_out.write("\" + \"WizardView?XMLFile=eCoupon.eCouponWizard\",true)\r\n           }\r\n\r\n<!-- Start SamO -->\r\n          function summary() \r\n\t   {\r\n\t\tvar checkedId = new Array();\r\n\t   \t// U might have to make this as parent.getChecked.. check it. IMPORTANT\r\n\t   \tcheckedId = parent.getChecked();\r\n\t   \tvar aPromo_Id = checkedId[0];\r\n\t   \t//alertDialog(\" Promo Id= \" + aPromo_Id);\r\n\r\n              top.setContent('");
      _jspx_out.print( UIUtil.toJavaScript((String)nls.get("eCouponSummary")));
      _jspx_out.write("', \"");
      _jspx_out.print(UIUtil.getWebappPath(request));
      _jspx_out.write("\" + \"DialogView?XMLFile=eCoupon.eCouponSummary\" + \"&");
      _jspx_out.print( "promoId" );
      _jspx_out.write("=\" + aPromo_Id, true);\r\n           }\r\n<!-- End SamO -->\r\n\r\n\r\n\r\n\r\n          function publish(s)\r\n\t  {\r\n\t   var checkedId = new Array();\r\n\t   // U might have to make this as parent.getChecked.. check it. IMPORTANT\r\n\t   checkedId = parent.getChecked();\r\n\t   var aPromo_Id = checkedId[0];\r\n\t   //alertDialog(\" Promo Id= \" + aPromo_Id);\r\n\r\n\t   if (s == 2)\r\n\t   {\r\n\t     if (!parent.confirmDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponDeleteMsg")));
      _jspx_out.write("'))\r\n\t     {\r\n\t        return;\r\n\t    }\r\n\t  }\r\n\tparent.removeEntry(aPromo_Id);\r\n\ttop.showContent(\"");
      _jspx_out.print(UIUtil.getWebappPath(request));
      _jspx_out.write("\" + \"eCouponPublish?\"+\"");
      _jspx_out.print( "promoId" );
      _jspx_out.write("=\"+aPromo_Id+\"&amp;");
      _jspx_out.print( "status" );
      _jspx_out.write("=\"+s);\r\n\t//parent.basefrm.location.href= \"/webapp/wcs/tools/servlet/eCouponPublish?selected=SELECTED&ActionXMLFile=eCoupon.eCouponList&cmd=eCouponView\"+\"&");
      _jspx_out.print( "promoId" );
      _jspx_out.write("=\"+aPromo_Id+\"&");
      _jspx_out.print( "status" );
      _jspx_out.write("=\"+s;\r\n\r\n  \t}\r\n\t\t\r\n\t// added function to activate/deactivate\r\n\tfunction activate()\r\n\t{\r\n\t\tvar checkedId = new Array();\r\n\t\t// U might have to make this as parent.getChecked.. check it. IMPORTANT\r\n\t  \tcheckedId = parent.getChecked();\r\n\t   \tvar aPromo_Id = checkedId[0];\r\n\t   \t//alertDialog(\" Promo Id= \" + aPromo_Id);\r\n\t   \t\r\n\t   \tvar promoStatus;\r\n\t\tfor (var j = 0; j < resultArray.length; j++)\r\n\t\t{\r\n\t\t\tif (aPromo_Id == resultArray[j].promoId)\r\n\t\t\tpromoStatus = resultArray[j].status;\r\n\t\t}\r\n//\t\talertDialog(\"promo status is \" + promoStatus);\r\n\t\t\t\t\r\n\t\tif (promoStatus == \"Active\")\r\n\t\t\tparent.alertDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponAlreadyActiveMsg")));
      _jspx_out.write("');\r\n\t\telse if (!parent.confirmDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponActivateMsg")));
      _jspx_out.write("'))\r\n\t   \t{\r\n\t        \treturn;\r\n\t    }\r\n\t    else\r\n\t\t\ttop.showContent(\"");
      _jspx_out.print(UIUtil.getWebappPath(request));
      _jspx_out.write("\" + \"eCouponPublish?\"+\"");
      _jspx_out.print( "promoId" );
      _jspx_out.write("=\"+aPromo_Id+\"&amp;");
      _jspx_out.print( "status" );
      _jspx_out.write('=');
      _jspx_out.print( "1" );
      _jspx_out.write("\");\r\n\t}\r\n\tfunction deactivate()\r\n\t{\r\n\t\tvar checkedId = new Array();\r\n\t\t// U might have to make this as parent.getChecked.. check it. IMPORTANT\r\n\t  \tcheckedId = parent.getChecked();\r\n\t   \tvar aPromo_Id = checkedId[0];\r\n\t   \t//alertDialog(\" Promo Id= \" + aPromo_Id);\r\n\t   \t\r\n\t   \tvar promoStatus;\r\n\t\tfor (var j = 0; j < resultArray.length; j++)\r\n\t\t{\r\n\t\t\tif (aPromo_Id == resultArray[j].promoId)\r\n\t\t\tpromoStatus = resultArray[j].status;\r\n\t\t}\r\n\t\t//alertDialog(\"promo status is \" + promoStatus);\r\n\t\t\t\t\r\n\t\tif (promoStatus == \"Inactive\")\r\n\t\t\tparent.alertDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponAlreadyInactiveMsg")));
      _jspx_out.write("');\r\n\t    else if (!parent.confirmDialog('");
      _jspx_out.print(UIUtil.toJavaScript((String)nls.get("eCouponDeactivateMsg")));
      _jspx_out.write("'))\r\n\t   \t{\r\n\t        \treturn;\r\n\t    }\r\n\t    else\r\n\t\t\ttop.showContent(\"");
      _jspx_out.print(UIUtil.getWebappPath(request));
      _jspx_out.write("\" + \"eCouponPublish?\"+\"");
      _jspx_out.print( "promoId" );
      _jspx_out.write("=\"+aPromo_Id+\"&amp;");
      _jspx_out.print( "status" );
      _jspx_out.write('=');
      _jspx_out.print( "0" );
      _jspx_out.write("\");\r\n\t}\r\n\r\n           // added function for modify eCoupon promotion\r\n           function modify() \r\n           { \r\n\t\t   \t\t//alertDialog(\"in modify\");\r\n\t\t   \t\t//alertDialog(\" resultArray is \" + resultArray.length);\r\n\t\t   \t\t\r\n            \tvar checkedId = new Array();\r\n\t         \tcheckedId = parent.getChecked();\r\n\t         \tvar aPromo_Id = checkedId[0];\r\n\t         \t//alertDialog(\" Promo Id= \" + aPromo_Id);\r\n\t         \t\r\n\t\t   \t\tvar promoStatus;\r\n\t\t   \t\tfor (var j = 0; j < resultArray.length; j++)\r\n\t\t   \t\t{\r\n\t\t\t \t\tif (aPromo_Id == resultArray[j].promoId)\r\n\t\t\t\t\t\tpromoStatus = resultArray[j].status;\r\n\t\t   \t\t}\r\n\t\t\t\t//alertDialog(\"promo status is \" + promoStatus);\r\n\t\t\t\t\r\n\t\t   \t\tif (promoStatus == \"Active\")\r\n\t\t\t\t\tparent.alertDialog('");
      _jspx_out.print( UIUtil.toJavaScript((String)nls.get("eCouponCannotModifyAsActiveMsg")));
      _jspx_out.write("');\r\n\t\t   \t\telse\r\n               \t\ttop.setContent('");
      _jspx_out.print( UIUtil.toJavaScript((String)nls.get("modifyECoupon")) );
      _jspx_out.write("',\"");
      _jspx_out.print( UIUtil.getWebappPath(request) );
      _jspx_out.write("\" + \"NotebookView?XMLFile=eCoupon.eCouponNotebook&\" +\"");
      _jspx_out.print( "promoId" );
      _jspx_out.write("=\"+ aPromo_Id + \"&");
      _jspx_out.print( "newECouponPromotion" );
      _jspx_out.write("=false\", true)\r\n           }\r\n\r\n           \r\n</script>\r\n           <script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n           <meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n</head>\r\n\r\n           <body class=\"content_list\">\r\n\r\n           <script> parent.loadFrames()\r\n</script>\r\n           <script>\r\n                   var storeID = \"");
      _jspx_out.print( storeID );
      _jspx_out.write("\";\r\n                   var languageID = \"");
      _jspx_out.print( langID );
      _jspx_out.write("\";\r\n\r\n                   function getLang() {\r\n                       return languageID;\r\n                   }\r\n        \r\n                   function getStore() {\r\n                       return storeID;\r\n                   }\r\n\r\n                   function getResultsSize(){\r\n                       return ");
      // Result size as of this render, returned by `getResultsSize` and passed to
      // `parent.setResultssize` at the end of the page.
      _jspx_out.print( db.getListSize() );
      _jspx_out.write(";\r\n                   }\r\n\r\n                   ");
      // The bean supplies further client functions, built with the localized text table.
      _jspx_out.print( db.getUserJSfnc(nls) );
      _jspx_out.write("\r\n\r\n           \r\n</script>\r\n\r\n\r\n           ");

  // Both startindex and listsize must be numeric request parameters; a missing or non-numeric
  // value throws into the catch block. For example, startindex 20 with listsize 10 gives endindex
  // 30.
  int startIndex = Integer.parseInt(request.getParameter("startindex"));
  int listsize = Integer.parseInt(request.getParameter("listsize"));
  int endindex = startIndex + listsize;  
  // row style alternates between 1 and 2
  int row = 1;
  
  int resultSize = db.getListSize();
  // Integer division, so with 25 results and listsize 10 this is 2. A listsize of 0 throws an
  // `ArithmeticException` here.
  int maxIndex = resultSize / listsize; 

      _jspx_out.write("\r\n\r\n\r\n           ");
      _jspx_out.print(comm.addControlPanel(actionfile, maxIndex, resultSize, jLocale));
      _jspx_out.write("\r\n           <form name='");
      _jspx_out.print((String)action.get("formName"));
      _jspx_out.write("'>\r\n              ");
 
   
      _jspx_out.print(comm.startDlistTable((String)nls.get("eCouponListTblMsg")));
      _jspx_out.write("\r\n              ");
      _jspx_out.print(comm.startDlistRowHeading());
      _jspx_out.write("\r\n\t\t");
      // Empty heading above the checkbox column that each row starts with.
      _jspx_out.print(comm.addDlistColumnHeading("",null,false));
      _jspx_out.write("\r\n\r\n\t                 ");

  // Each heading is a pair: [0] is an nls key for the label and [1] is the sort key. The orderby
  // parameter must be present, since `equals` is called on it, and a heading is marked when its
  // sort key matches.
  String[][] colHeading = db.getHeadings();
  String orderBy = request.getParameter("orderby");

   for (int i=0; i < colHeading.length; i++) { 
   
      _jspx_out.write("\r\n                  ");
      _jspx_out.print(comm.addDlistColumnHeading((String)nls.get(colHeading[i][0]),colHeading[i][1],orderBy.equals(colHeading[i][1])));
      _jspx_out.write("\r\n           ");
 } 

      _jspx_out.write("\r\n              ");
      _jspx_out.print(comm.endDlistRow());
      _jspx_out.write("\r\n\r\n           ");

    // Clamps the page end to the list size. In the example above, 25 results cut endindex from 30
    // to 25, so rows 20 to 24 are written.
    if (endindex > db.getListSize()){
        endindex = db.getListSize();
     }

    for (int i = startIndex; i < endindex; i++) { 
   
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.startDlistRow(row));
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.addDlistCheck(db.getCheckBoxName(i),"none"));
      _jspx_out.write("\r\n           ");
  
    // Column layout as read below: 0 is the name, linked through the row's default action; 1 is
    // the status; 2 is the start timestamp; 3 is the end timestamp or empty; 4 is a further value;
    // 5 is the promotion id.
    String cols[] = db.getColumns(i); 

      // Records the raw status and id of each written row in display order. The client functions
      // compare this raw status with the literals "Active" and "Inactive", while the table shows
      // the localized text for the same key.
      _jspx_out.write("\r\n\t\t\t\t<script> \r\n           \t\t\tresultArray[resultArrayIndex] = new Object();\r\n           \t\t\tresultArray[resultArrayIndex].status = \"");
      _jspx_out.print(UIUtil.toJavaScript(cols[1]));
      _jspx_out.write("\" ; \r\n           \t\t\tresultArray[resultArrayIndex++].promoId = \"");
      _jspx_out.print(UIUtil.toJavaScript(cols[5]));
      _jspx_out.write("\";\r\n           \t\t\t \r\n           \t\t\r\n</script>\r\n                 ");

       // Construct the action parameters

       String param1 = db.getDefaultAction(i);

      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.addDlistColumn(cols[0],param1,(String)nls.get(colHeading[0][0])));
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.addDlistColumn((String)nls.get(cols[1]),"none"));
      _jspx_out.write("\r\n                 ");
      // `Timestamp.valueOf` needs the JDBC escape form yyyy-mm-dd hh:mm:ss[.f], or it throws
      // `IllegalArgumentException` into the catch block. The value is then formatted for the page
      // locale.
      _jspx_out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(Timestamp.valueOf(cols[2]), jLocale),"none"));
      _jspx_out.write("\r\n           ");
  
   // A null or empty end timestamp is shown as the localized never-expire text instead of a date.
   if ((cols[3] != null) && !cols[3].equals("")) { 
   
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.addDlistColumn(TimestampHelper.getDateTimeFromTimestamp(Timestamp.valueOf(cols[3]), jLocale),"none"));
      _jspx_out.write("\r\n           ");
  } else { 
   
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.addDlistColumn((String)nls.get("neverExpire"),"none"));
      _jspx_out.write("                 \r\n           ");
 } 
            
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.addDlistColumn(cols[4],"none",(String)nls.get(colHeading[4][0])));
      _jspx_out.write("\r\n                 ");
      _jspx_out.print(comm.endDlistRow());
      _jspx_out.write("\r\n           ");
  
    // Switches between row styles 1 and 2, so consecutive rows alternate.
    if (row == 1) {
       row = 2;
    }
    else {
       row = 1;
    }

  }//end of for       

      _jspx_out.write("\r\n");
      _jspx_out.print(comm.endDlistTable());
      _jspx_out.write("\r\n");
 
   // With no results the table has only its heading row, and a localized no-coupons message
   // follows it.
   if (resultSize==0){
   
      _jspx_out.write("\r\n<p></p><p>\r\n");
      _jspx_out.print((String)nls.get("eCouponNoECoupons"));
      _jspx_out.write(" \r\n");
 } 

      // Tells the parent frame set the list has loaded and passes it the result count from
      // `getResultsSize`.
      _jspx_out.write("\r\n</p></form>\r\n<script>\r\nparent.loadFrames();\r\nparent.afterLoads();\r\nparent.setResultssize(getResultsSize());\r\n\r\n</script>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Drops partly written output so the error handler starts from an empty buffer. This is
      // skipped when the writer is unbuffered or was never obtained.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0) _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (_jspx_iStack.size() > 0)
        ((Tag)_jspx_iStack.pop()).release();
      // Returns the page context to the factory even after an error; skipped if the factory was
      // never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
