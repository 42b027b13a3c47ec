/*
 * Renders the tools UI top-level HTML page as a JSP servlet: each request gets cache-suppressing
 * headers, then an XHTML head whose inline JavaScript carries store, language and localized
 * strings, then a frameset. A request-scoped MerchantCenterBean, stored under the attribute mc, is
 * set up from the request's CommandContext and RequestProperties attributes before any of its
 * getters run. Most of the page text comes from that bean and from UIUtil, and getHelp, getMenu
 * and getFrameset write straight into the same JspWriter. Any Throwable is handed to the page
 * context's error handling, and the finally block always releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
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

import org.apache.jasper.runtime.JspException;

/**
 * The container calls _jspService once per request. The only state shared across requests is the
 * static init flag.
 */
public class _ToolsUI extends HttpJspBase {
    /**
     * Passed to getPageContext as the error page URL argument.
     */
    static final String fHeader = "";
    /**
     * Static, so the flag covers every instance of this class; _jspService sets it after the first
     * _jspx_init call.
     */
    private static boolean _jspx_inited = false;
  
    /**
     * Has an empty body, and the flag check in _jspService calls it once.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
      JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Holds Tag handlers, and the finally block releases any still on it.
        Stack	_jspx_iHandlerTagStack = new Stack();

      
      try {
        // Double-checked flag: the outer test skips locking once init is done, and the inner test
        // stops a second thread that was waiting on the lock from running _jspx_init again.
        if (!_jspx_inited) {
          synchronized (this) {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        ((HttpServletResponse)response).setContentType("text/html;charset=ISO-8859-1");
        // Arguments after the error page: needsSession false, so no session is bound to this page
        // context; an 8192-character buffer; autoflush on, so output beyond the buffer is sent as
        // it fills rather than raising an overflow.
        pageContext = _jspxFactory.getPageContext(this, request, response, fHeader, false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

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
  response.setHeader("Pragma", "No-cache");
  out.write("\r\n");
  // expires immediately
  response.setDateHeader("Expires", 0);
  out.write("\r\n");
  // force not to cache
  response.setHeader("Cache-Control", "no-cache");
  out.write("\r\n");
  out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");

    com.ibm.commerce.tools.common.ui.MerchantCenterBean mc = null;
    // Locking the request makes the lookup and the store a single step. A bean already placed in
    // request scope under mc by an earlier page in the same request is reused rather than
    // replaced.
    synchronized (request) {
      mc = (com.ibm.commerce.tools.common.ui.MerchantCenterBean) pageContext.getAttribute("mc", PageContext.REQUEST_SCOPE);
      if (mc == null){
        try {
          // Built through Beans.instantiate with this servlet's class loader. Any failure other
          // than a missing class becomes a ServletException naming the bean class.
          mc = (com.ibm.commerce.tools.common.ui.MerchantCenterBean) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.MerchantCenterBean");
        }
        catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
        }
        catch (Exception exc) {
          throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.common.ui.MerchantCenterBean", exc);
        }
        // Storing it in request scope lets later code in the same request find this same instance.
        pageContext.setAttribute("mc", mc, PageContext.REQUEST_SCOPE);
      }
    }
 out.write("\r\n");

	// A request without a CommandContext attribute makes this line throw NullPointerException. The
	// outer catch then hands that exception to handlePageException.
	Locale locale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();

	// Both setters run before any of the mc getters used below, so the page output is produced
	// after the bean has its context.
	mc.setCommandContext((CommandContext)request.getAttribute("CommandContext"));
	mc.setRequestProperties((TypedProperty)request.getAttribute("RequestProperties"));

	// A locale-keyed table of calendar strings. The page reads only calendarTitle from it.
	Hashtable calendarNLS = (Hashtable) ResourceDirectory.lookup("common.calendarNLS", locale);

 out.write("\r\n<html>\r\n<head>\r\n<title> ");
 out.print(mc.getResourceString("title"));
 out.write(" </title>\r\n<link rel=\"stylesheet\" href=\"");
 // The stylesheet name depends on the locale, and the same call later backs the script's
 // getCSSFile function.
 out.print(UIUtil.getCSSFile(locale));
 out.write("\" type=\"text/css\"/> \r\n<script type=\"text/javascript\" src=\"");
 out.print(UIUtil.getWebPrefix(request));
 out.write("javascript/tools/common/Util.js\"></script>\r\n<script type=\"text/javascript\" src=\"");
 out.print(UIUtil.getWebPrefix(request));
 out.write("javascript/tools/common/URLParser.js\"></script>\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n<script type=\"text/javascript\">\r\n");
 // The currency format objects are written inline ahead of the NumberFormat.js script tag.
 out.print(CurrencyFormatGenerator.getJSObjects());
 out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
 out.print(UIUtil.getWebPrefix(request));
 out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
 // In the browser, inMerchantCenter is true when the URL path info contains /MerchantCenterView.
 // isCustomFrameset and showStoreSelection are true when their URL parameter is present and
 // non-empty.
 out.write("\r\n\r\n<script type=\"text/javascript\">\r\n\r\n// Determine if MerchantCenter is launched.\r\nvar urlObj = new URLParser(document.URL);\r\nvar viewName = urlObj.getPathInfo();\r\nvar inMerchantCenter = (viewName.indexOf(\"/MerchantCenterView\") != -1)?(true):(false);\r\nvar isCustomFrameset = (urlObj.getParameterValue(\"customFrameset\"))?(true):(false);\r\nvar showStoreSelection = (urlObj.getParameterValue(\"showStoreSelection\"))?(true):(false);\r\n\r\n// Your role(s) are: ");
 out.print(mc.getRole());
 out.write(".\r\n\r\nvar homepage = '");
 out.print(mc.getXMLValue("homepage"));
 // With customFrameset set, logout_page becomes an empty string, and beforeExit then skips its
 // closing warning.
 out.write("';\r\nvar logout_page = (isCustomFrameset)?(''):('");
 out.print(mc.getXMLValue("logoutPage"));
 // startPos and space are printed without quotes, so each configured value must already be a valid
 // JavaScript expression, such as a number.
 out.write("');\r\nvar startpos = ");
 out.print(mc.getXMLValue("startPos"));
 out.write(";\r\nvar space = ");
 out.print(mc.getXMLValue("space"));
 out.write(";\r\nvar arrow  = '");
 out.print(mc.getXMLValue("arrowGif"));
 out.write("';\r\n\r\nvar choose_store_link = '");
 out.print(mc.getXMLValue("storeSelectionPage"));
 out.write("';\r\nvar store_image = '");
 out.print(mc.getXMLValue("storeGif"));
 out.write("';\r\n\r\n// environment information\r\n\r\nvar ffmId = '");
 out.print(mc.getFfmId());
 out.write("';\r\nvar ffmName = '");
 // The fulfillment name is escaped for JavaScript and then for HTML. The ids printed on the lines
 // around it go out unescaped.
 out.print(UIUtil.toHTML(UIUtil.toJavaScript(mc.getFfmName())));
 out.write("';\r\nvar storeId = '");
 out.print(mc.getStoreId());
 out.write("';\r\nvar langId = '");
 out.print(mc.getLangId());
 out.write("';\r\nvar store_name = '");
 out.print(UIUtil.toJavaScript(mc.getStoreName()));
 out.write("';\r\nvar language = '");
 out.print(UIUtil.toJavaScript(mc.getLanguage()));
 out.write("';\r\nvar storeType = '");
 out.print(mc.getStoreType());
 out.write("';\r\n\r\n// NLV strings, from resource bundle\r\n\r\nvar title = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("title")));
 out.write("';\r\nvar home = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("home")));
 out.write("';\r\nvar logout = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("logout")));
 out.write("';\r\nvar banner_title = '");
 // A two-step lookup: the bannerTitle XML value names a resource key, and getResourceString turns
 // that key into the displayed text.
 out.print(UIUtil.toJavaScript(mc.getResourceString(mc.getXMLValue("bannerTitle"))));
 out.write("';\r\nvar store_img_alt = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("storeImgAltText")));
 out.write("';\r\nvar indicator_img_alt = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("indicatorAltText")));
 out.write("';\r\nvar select_button = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("select")));
 out.write("';\r\nvar confirm_message = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("confirm")));
 out.write("';\r\nvar confirm_message2 = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("confirmLogout")));
 out.write("';\r\nvar closewindow_warning = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("closeWindow")));
 out.write("';\r\nvar progress_message = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("progress_message")));
 out.write("';\r\n\r\nvar contentFrameTitle = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("contentFrame")));
 out.write("';\r\nvar submenuFrameTitle = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("submenuFrame")));
 out.write("';\r\nvar pbFrameTitle = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("pbFrame")));
 out.write("';\r\nvar bctFrameTitle = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("bctFrame")));
 out.write("';\r\nvar blankFrameTitle = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("blankFrame")));
 out.write("';\r\nvar calendarTitle = '");
 // The calendar title comes from the calendarNLS table, not from the bean's resource strings.
 out.print(UIUtil.toJavaScript(calendarNLS.get("calendarTitle")));
 out.write("';\r\n\r\n// NL-Dialogs button lables\r\nvar okLabel = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("ok")));
 out.write("';\r\nvar cancelLabel = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("cancel")));
 out.write("';\r\nvar yesLabel = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("yes")));
 out.write("';\r\nvar noLabel = '");
 out.print(UIUtil.toJavaScript(mc.getResourceString("no")));
 out.write("';\r\n// keeps track of child windows\r\nvar childWindowArray = new Array();\r\n\r\n\r\n// web prefix for static and dynamic files\r\nvar webPrefix = \"");
 // Written in double quotes and read back through getWebPrefix() and getWebappPath(). showContent
 // prefixes relative URLs with webappPath.
 out.print(UIUtil.getWebPrefix(request));
 out.write("\";\r\nvar webappPath = \"");
 out.print(UIUtil.getWebappPath(request));
 out.write("\";\r\n\r\n");
 out.write("\r\n");
 // Writes straight into the open script block through out, so its output lands between the
 // variables above and the functions written below.
 mc.getHelp("help", out); 
 out.write("\r\n\r\n\r\n");
 out.write("\r\n");
 // Like getHelp, writes into the same script block through out.
 mc.getMenu("menu", out); 
 // In the script, remove stores null rather than deleting the key, and get tests == null, which
 // also matches undefined, so a removed or never-set key returns defaultValue. openHelp first asks
 // the content frame's getHelp. Otherwise, when the banner counter is above 1, it uses
 // mccmain.activeHelpKey. The catch handles a content frame that cannot be reached, and an empty
 // result falls back to default_help.
 out.write("\r\n\r\nvar pdata = new Object();  // a \"model\" like object to hold temporary data, persistant through out CSA\r\n\r\n//***************************************************************************\r\n//**\r\n//** Return the value of the given key from our data model\r\n//**\r\n//***************************************************************************\r\nfunction get(key, defaultValue) {\r\n\tif (pdata[key] == null) {\r\n\t\treturn defaultValue;\r\n\t}\r\n\telse {\r\n    \t\treturn pdata[key];\r\n    \t}\r\n}\r\n\r\n//***************************************************************************\r\n//**\r\n//** Remove the given key from our model\r\n//**\r\n//***************************************************************************\r\nfunction remove(key) {\r\n\tpdata[key] = null;\r\n}\r\n\r\n//***************************************************************************\r\n//**\r\n//** Store the given (key,value) in our data model\r\n//**\r\n//***************************************************************************\r\nfunction put(key, value) {\r\n\tpdata[key] = value;\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: open help window (same as user clicks HELP link)\r\n//***************************************************************************\r\nfunction openHelp() {\r\n\tvar helpkey;\r\n\r\n\ttry {\r\n\t\tif (mccmain.mcccontent.getHelp) {\r\n\t\t\thelpkey = mccmain.mcccontent.getHelp();\r\n\t\t}\r\n\t\telse if (mccbanner.counter > 1) { // not \"home\" state\r\n         \t\thelpkey = mccmain.activeHelpKey;\r\n         \t}\r\n\t} \r\n\tcatch (e) { // if \"access denided\" accessing content URL, look for the \"helpkey\" under menu\r\n\t\tif (mccbanner.counter > 1) {\r\n\t\t\thelpkey = mccmain.activeHelpKey;\r\n\t\t}\r\n\t}\r\n\r\n\tif (helpkey == null || helpkey == \"\") {\r\n\t\thelpkey = default_help;\r\n\t}\r\n\t\r\n \twindow.open(\"http://");
 // The help server host name is read from WcsApp configuration properties and spliced into the
 // window.open URL string. help_base and help[helpkey] are appended to it in the browser.
 out.print(WcsApp.configProperties.getValue("Websphere/HelpServerHostName"));
 // showContent turns the progress indicator on, then prefixes a path not starting with a slash:
 // Foo?x=1 becomes webappPath + Foo?x=1. Without parameters it sets the content frame location
 // directly; with them it calls mccmain.submitForm. setContent appends a BCT item when newtrail is
 // true and replaces the last one otherwise. beforeExit warns only when the banner allows it and
 // logout_page is non-empty, and it then closes the child windows.
 out.write("\" + help_base + help[helpkey], \"Help\", \"width=700,height=450,toolbar=yes,resizable=yes,scrollbars=yes,menubar=yes,copyhistory=no\");\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: reset content frame's URL\r\n//**     loc - URL\r\n//**     parameters (optional) - javascript object, if used, a form will be\r\n//**           dynamically generated and data will be submitted using form\r\n//**           (for NL strings parameters)\r\n//***************************************************************************\r\nfunction showContent(loc, parameters) {\r\n\tvar url = new URLParser(loc);\r\n\tvar pathInfo = url.getPathInfo();\r\n\r\n\t// turn on progress indicator, it'll be turned off after content page is loaded (code in ToolsUIMain.jsp/html)\r\n\tshowProgressIndicator(true);\r\n\t\r\n\t// Check if the given URL is a relative URL.\r\n\t// If yes, we will append the WebAppPath prefix to it.\r\n\tif (pathInfo != null && pathInfo.indexOf(\"/\") != 0) {\r\n\t\tloc = getWebappPath() + loc;\r\n\t}\r\n\t\t\r\n\tif (parameters == null || parameters == undefined) {\r\n\t\tmccmain.mcccontent.location = loc;\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tmccmain.submitForm(loc, parameters);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: (re)set home for the UI center window\r\n//***************************************************************************\r\nfunction setHome() {\r\n\tmccbanner.resetBCT();\r\n\tshowContent(homepage);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: set content frame URL and update bread crumb trail (BCT)\r\n//**     txt  - name appear in the BCT\r\n//**     link - URL\r\n//**     newtrail - boolean.\r\n//**           if true, a new item will be appended to the end of BCT\r\n//**           if false, last item in BCT will be replace with current one\r\n//**     parameters (optional) - javascript object, if used, a form will be\r\n//**           dynamically generated and data will be submitted using form\r\n//**           (for NL strings parameters)\r\n//***************************************************************************\r\nfunction setContent(txt, link, newtrail, parameters) {\r\n\tif (newtrail == true) {\r\n\t\tmccbanner.addbct(txt, link, parameters);\t\t\r\n\t}\r\n\telse {\r\n\t\tmccbanner.setbct(txt, link, parameters);\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: go back _stepsBack_ steps in BCT\r\n//**           (model will be auto restored if going back to notebook/wizard/dialog)\r\n//***************************************************************************\r\nfunction goBack(stepsBack) {\r\n\tmccbanner.goBack(stepsBack);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: reset BCT to be initial state, ie \"LOGOUT - HOME\"\r\n//***************************************************************************\r\nfunction resetBCT() {\r\n\tif (mccbanner && mccbanner.resetBCT) {\r\n\t\tmccbanner.resetBCT();\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: update BCT text\r\n//***************************************************************************\r\nfunction refreshBCT() {\r\n\tif (mccbanner && mccbanner.showbct) {\r\n\t\tmccbanner.showbct();\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: save data to BCT's model object (each item in BCT has its own)\r\n//**     slotName - name\r\n//**     model    - value\r\n//***************************************************************************\r\nfunction saveData(model, slotName) {\r\n\tmccbanner.saveData(model, slotName);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: get data back from BCT's model object\r\n//**     slotName  - name\r\n//**     stepsBack - default is 0 (current item)\r\n//***************************************************************************\r\nfunction getData(slotName,stepsBack) {\r\n\treturn mccbanner.getData(slotName,stepsBack);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: convenient function to save notebook/wizard model to \"model\" slot\r\n//***************************************************************************\r\nfunction saveModel(model) {\r\n\tmccbanner.saveData(model, \"model\");\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: convenient function to get back \"model\" object\r\n//***************************************************************************\r\nfunction getModel(stepsBack) {\r\n\treturn mccbanner.getData(\"model\",stepsBack);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: set the returning panel name during wizard chaining\r\n//***************************************************************************\r\nfunction setReturningPanel(panelName) {\r\n\tmccbanner.setReturningPanel(panelName);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: save data in back item's model object\r\n//**     slotName - name\r\n//**     model    - value\r\n//**     stepsBack - default is 1 (previous item)\r\n//***************************************************************************\r\nfunction sendBackData(data, slotName,stepsBack) {\r\n\tmccbanner.sendBackData(data, slotName,stepsBack);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: write/update title in banner frame\r\n//***************************************************************************\r\nfunction writeBannerTitle(t) {\r\n\tmccbanner.writeBannerTitle(t);\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: if inside notebook or wizard, a warning message is needed when\r\n//**           user chooses to leave by clicking on a link in BCT\r\n//***************************************************************************\r\nfunction needWarning() {\r\n\tif (mccmain.mcccontent && mccmain.mcccontent.warningOnClose) {\r\n\t\treturn mccmain.mcccontent.warningOnClose();\r\n\t}\r\n\telse {\r\n\t\treturn false;\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: used to hide combo list box in content frame (menu gets hidden otherwise)\r\n//***************************************************************************\r\nfunction visibleList(s) {\r\n\tif (mccmain && mccmain.visibleList) {\r\n\t\tmccmain.visibleList(s);\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: show/hide progress indicator\r\n//***************************************************************************\r\nfunction showProgressIndicator(flag) {\r\n\tif (mccbanner && mccbanner.showProgressIndicator) {\r\n\t\tmccbanner.showProgressIndicator(flag);\r\n\t}\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: show warning message if user closes CSA without logging out\r\n//***************************************************************************\r\nfunction beforeExit() {\r\n\tif (top.mccbanner && top.mccbanner.showWarningUponClosing && logout_page != '') {\r\n\t\talertDialog(closewindow_warning);\r\n\t}\r\n\r\n\tcloseChildWindows();\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: get locale dependent CSS file name\r\n//***************************************************************************\r\nfunction getCSSFile() {\r\n\treturn \"");
 // The same locale-based file name used for the stylesheet link in the head.
 out.print(UIUtil.getCSSFile(locale));
 // getWebPath scans the pathname backwards for the last slash: /a/b/c.jsp gives
 // protocol//host/a/b/, and a path with no slash returns undefined. openChildWindow records every
 // window it opens so closeChildWindows can close them. replaceMCCTop, when no mcctop element
 // exists, asks for confirmation if needWarning is true, removes the mccbanner frame's parent node
 // and appends a new FRAME named mcctop; otherwise it points top.mcctop at the URL.
 out.write("\";\r\n}\r\n\r\n//***************************************************************************\r\n//** Function: dynamically show/hide menu\r\n//***************************************************************************\r\nfunction menuVisible(index, flag) {\r\n\tif (mccmenu && mccmenu.menuVisible) {\r\n\t\tmccmenu.menuVisible(index, flag);\r\n\t}\r\n}\r\n\r\n//****************************************\r\n//* get the current webpath - DEPRECATED *\r\n//****************************************\r\nfunction getWebPath() {\r\n\tvar path = location.pathname;\r\n\r\n\tfor (var x=path.length-1; x>=0; x--) {\r\n\t\tif (path.charAt(x)==\"/\") {\r\n\t\t\treturn location.protocol + \"//\" + location.host + path.substr(0,x+1);\r\n\t\t}\r\n\t}\r\n}\r\n\r\n//****************************************\r\n//* web prefix for static files, for example, \"/wcs/\"\r\n//****************************************\r\nfunction getWebPrefix() {\r\n\treturn webPrefix;\r\n}\r\n\r\n//****************************************\r\n//* webapp path prefix for view/controller commands, for example, \"/webapp/wcs/tools/servlet\"\r\n//****************************************\r\nfunction getWebappPath() {\r\n\treturn webappPath;\r\n}\r\n\r\n//*****************************************\r\n//* Open and keep track of a child window *\r\n//* Windows opened in this fashion will be closed when user logs out (or presses X) *\r\n//*****************************************\r\nfunction openChildWindow( URL, windowTitle, attributes) {\r\n\tchildWindowArray[childWindowArray.length]=window.open(URL,windowTitle, attributes);\r\n}\r\n\r\n//*********************************************\r\n// Closes anything that openChildWindow opened\r\n//*********************************************\r\nfunction closeChildWindows() {\r\n\tfor (var i=0; i<childWindowArray.length; i++) {\r\n\t\tchildWindowArray[i].close();\r\n\t}\r\n}\r\n\r\n//*********************************************\r\n// Replace the mcc top content frame.\r\n// Only works when mcc is wrapped with another\r\n// frameset.\r\n//*********************************************\r\nfunction replaceMCCTop(url) {\r\n\tif (!document.getElementById(\"mcctop\")) {\r\n\t\tif (needWarning()) {\r\n\t\t\tif (!confirmDialog(confirm_message)) {\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (document.getElementsByName(\"mccbanner\")[0].parentNode.parentNode) {\r\n\t\t\t// Destroy the parent frameset element.\r\n\t\t\tvar mccFramesetNode = document.getElementsByName(\"mccbanner\")[0].parentNode.parentNode;\r\n\t\t\tvar mcctopNode = document.getElementsByName(\"mccbanner\")[0].parentNode;\r\n\t\t\tmccFramesetNode.removeChild(mcctopNode);\r\n\r\n\t\t\t// Prepare and append a new frame element to parent parent frameset element.\r\n\t\t\tvar newFrameNode = document.createElement(\"FRAME\");\r\n\t\t\tnewFrameNode.id = \"mcctop\";\r\n\t\t\tnewFrameNode.name = \"mcctop\";\r\n\t\t\tnewFrameNode.src = url;\r\n\t\t\tmccFramesetNode.appendChild(newFrameNode);\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\ttop.mcctop.location = url;\r\n\t}\r\n}\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n");
 out.write("\r\n\r\n");
 // Writes the frameset after the closing head tag and before the closing html tag.
 mc.getFrameset(out); 
 out.write("\r\n\r\n</html>\r\n");
      } catch (Throwable t) {
		// clearBuffer drops only output that is still buffered. With autoflush on, anything
		// already sent once the 8192-character buffer filled stays sent.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		// Passes the failure to the page context's error handling. A failure before getPageContext
		// returned has no page context to use.
		if (pageContext != null)
		    pageContext.handlePageException(t);
      } finally {
		// Releases any Tag handlers still on the stack, in last-in, first-out order.
		while (!_jspx_iHandlerTagStack.empty())
			((javax.servlet.jsp.tagext.Tag) _jspx_iHandlerTagStack.pop()).release();
		// The factory is null when the failure came before getDefaultFactory returned, so there is
		// nothing to release.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
