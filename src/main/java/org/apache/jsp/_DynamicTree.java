/*
 * Renders an HTML page that hosts a client-side dynamic tree, configured from a DynamicTreeBean
 * kept in request scope. _jspService reads the bean's flags, the locale-specific messages and the
 * request parameters, then writes inline JavaScript that sets tree options and defines the
 * functions that build, expand, search and decorate the tree. Tree data is not in this page: a
 * hidden iframe named dframe loads DynamicTreeFetchDataView, and the pass-through parameter string
 * built here is added to that first URL and to every later fetch. The bean's own JavaScript file
 * is loaded after these functions, and a gotoNode parameter is forwarded only on the first fetch.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.common.ui.DynamicTreeBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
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
 * Servlet for the tree page; all of its output comes from _jspService, once per request.
 */
public class _DynamicTree extends HttpJspBase {

    /**
     * Set by the first request after it runs _jspx_init, so later requests skip the synchronized
     * block.
     */
    private static boolean _jspx_inited = false;

    /**
     * Setup hook run once per servlet class before the first page is served; its body is empty, so
     * the flag only marks that it ran.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes the five HTML-special characters so a bean value can sit inside an attribute or
     * markup. For example, a"b<c becomes a&quot;b&lt;c. A null value becomes the text "null"
     * through String.valueOf, and all other characters pass through unchanged.
     */
    private static String encodeAttribute(String value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	final static String fHeader = "";

    /**
     * Writes the whole page for one request: no-cache headers, the tree bean, locale messages, the
     * pass-through parameters, then the HTML, the script and the data iframe. Any Throwable is
     * handed to the page context's error handling, and the finally block releases tag handlers and
     * the page context on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        // Holds tag handlers for this request; the finally block pops and releases whatever is on
        // it.
        Stack _jspx_page_context_stack = new Stack();


        try {
            // Double-checked test: the unsynchronized read avoids locking on every request, and
            // the second read inside the lock stops two first requests from both running
            // _jspx_init.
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
            // Standard factory arguments: no error page URL, no HTTP session for this page, an
            // 8192-character output buffer, and auto-flush when it fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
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
// Declares UTF-8 as the page's character set. This is set after the earlier ISO-8859-1 type and
// before any markup, since the output so far is only blank lines.
response.setContentType("text/html;charset=UTF-8");

// Prevent the browser from caching the page.
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");



out.write("\r\n");
out.write("\r\n");

 
  // Locking on the request makes the read-then-create of the request-scoped bean a single step, so
  // two threads working on the same request cannot store two different beans.
  DynamicTreeBean tree = null;
  synchronized (request) {
    // Reuse a tree bean already stored in the request scope.
    tree = (DynamicTreeBean) pageContext.getAttribute("tree", PageContext.REQUEST_SCOPE);
    if (tree == null) {
      // Instantiate a tree and store a reference to it in
      // the request scope.
      try {
        // Creates the bean through the servlet's class loader. Beans.instantiate can also return a
        // serialized instance if one is found by that name.
        tree = (DynamicTreeBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.common.ui.DynamicTreeBean");
      } catch (java.lang.ClassNotFoundException e) {
        // This exception is not one the method declares, but it is thrown inside the outer try, so
        // the Throwable handler at the end passes it to handlePageException.
        throw new InstantiationException(e.getMessage());
      } catch (Exception e) {
        throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.common.ui.DynamicTreeBean", e);
      }
      // Stores the new bean so any later lookup of "tree" in this request gets the same instance.
      pageContext.setAttribute("tree", tree, PageContext.REQUEST_SCOPE);
    }
  }

out.write("\r\n");


  // Locale falls back step by step: the command context's locale, then the JVM default when there
  // is no context, then US English if the result is still null.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  Locale locale;
  if (commandContext != null) {
    locale = commandContext.getLocale();
  } else {
    locale = Locale.getDefault();
  }
  if (locale == null) locale = Locale.US;

  // Set the request to the bean
  tree.setRequest(request);
  
  // Loads the common NL resources.
  Hashtable commonNL = (Hashtable) ResourceDirectory.lookup("common.uiNLS", locale);
  // Escaped for JavaScript because it is printed inside a single-quoted script string that holds
  // the iframe markup.
  String dataFrameTitle = UIUtil.toJavaScript((String)commonNL.get("dataFrame"));

  // Loads the specific resouces requested by data bean.
  String titleStr  = null;
  String msg = null;
  // Only the exact string "true" makes the page show a heading taken from the bean's resource
  // bundle; any other value gives an empty title and no heading.
  String treeTitleFlag = tree.getTreeTitle();
  try {
    // Any exception while loading the bundle or reading its keys sets both the search-failed
    // message and the title to the exception's message, so the page still renders.
    Hashtable nls = (Hashtable) ResourceDirectory.lookup(tree.getTreeSearchFailedResourceBundle(), locale);
    msg = (String)nls.get("treeSearchFailed");
    if (treeTitleFlag.equals("true"))
      titleStr = (String)nls.get("treeTitle");
    else 
      titleStr = "";
  } catch (Exception ex) {
    msg = ex.getMessage();
    titleStr = ex.getMessage();
  }

  /**
   * All request parameters except gotoNode are passed on to the data view every time.
   */
  Enumeration params = request.getParameterNames();
  // Builds "&name=value" pairs, with names and values URL-encoded as UTF-8, for every request
  // parameter except gotoNode. For example, a=1, b=x y and gotoNode=n give "&a=1&b=x+y". Only the
  // first value of a repeated parameter is used, because getParameter returns one value.
  StringBuffer URLParamBuffer = new StringBuffer();
  String paramName;
  while (params.hasMoreElements()) {
    paramName = params.nextElement().toString();
    if (paramName.equals("gotoNode")) continue;
    URLParamBuffer.append("&");
    URLParamBuffer.append(URLEncoder.encode(paramName, "UTF-8"));
    URLParamBuffer.append("=");
    URLParamBuffer.append(URLEncoder.encode(request.getParameter(paramName), "UTF-8"));
  }

  // The three tests are case-sensitive and run in different directions: folder icons stay on
  // unless the value is exactly "false", while expand and multi-select stay off unless it is
  // exactly "true". For example, "TRUE" turns multi-select off but leaves folder icons on.
  boolean useFolderIcons = !tree.getFolderIcon().equals("false");
  boolean expandInContextMenu = tree.getExpand().equals("true");
  boolean multiSelect = tree.getMultiSelect().equals("true");

  // From here the output is the page itself: a stylesheet chosen for the locale, the shared tree
  // scripts, then an inline script built from the values computed above.
  out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
  out.write("<html>\r\n");
  out.write("<head>\r\n");
  out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
  out.print( UIUtil.getCSSFile(locale));
  out.write("\"/>\r\n");
  out.write("<style type=\"text/css\">\r\n\r\nhtml,body { height: 100%; margin: 0 0 0 0; }\r\n\r\n");
  out.write("</style>\r\n");
  out.write("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
  out.write("<script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/DynamicTree.js\"></script>\r\n");
  out.write("<script type=\"text/javascript\">\r\n\r\n/**********************************************************************\r\n DynamicTree configurations and variables\r\n\r\n DTreeConfig.useFolderIcons - flag to use folder icons for node that has child nodes.\r\n DTreeConfig.multiSelect - flag to allow multi-select.\r\n expandInContextMenu - flag to automatically add Expand and Collapse menu items to every context menu.\r\n targetFrame - target frame name when a javascript action in context menu is launched.\r\n expandLevel - number of level to expand down when the tree is first loaded.\r\n searchFailMsg - NL message to display when a node cannot be found.\r\n webappPath - webapp path to call DynamicTreeFetchData view.\r\n imagePrefix - default tools image path to load the default images.\r\n tree - the root node of dynamic tree.\r\n userIcons - an array of to hold icons defined by user.\r\n stopFindLevel - internal variable used when performing find node.\r\n\r\n**********************************************************************/\r\n");
  // Java booleans print as true or false, which are also JavaScript literals, so they can be
  // written without quotes.
  out.write("DTreeConfig.useFolderIcons = ");
  out.print( useFolderIcons );
  out.write(";\r\n");
  out.write("DTreeConfig.multiSelect = ");
  out.print( multiSelect );
  out.write(";\r\n");
  out.write("var expandInContextMenu = ");
  out.print( expandInContextMenu );
  out.write(";\r\n");
  out.write("var targetFrame = \"");
  // The frame name is first HTML-escaped and then escaped for a JavaScript double-quoted string.
  // processContextMenuHTML later puts it into target attributes.
  out.print( UIUtil.toJavaScript(encodeAttribute(tree.getTargetFrame())) );
  out.write("\";\r\n");
  out.write("var expandLevel = ");
  // Printed as a bare number; doLevelExpand uses it to decide how many levels open on the first
  // load.
  out.print( tree.getExpandLevel() );
  out.write(";\r\n");
  out.write("var searchFailedMsg = \"");
  out.print( UIUtil.toJavaScript(msg) );
  out.write("\";\r\n");
  out.write("var webappPath = \"");
  // The webapp and image paths come from the request, so the generated URLs match how this request
  // reached the server.
  out.print( UIUtil.getWebappPath(request) );
  out.write("\";\r\n");
  out.write("var imagePrefix = \"");
  out.print( UIUtil.getWebPrefix(request) );
  out.write("images/tools/\";\r\n");
  out.write("var tree = null;\r\n");
  out.write("var userIcons = new Object();\r\n");
  out.write("var stopFindLevel = 0;\r\n");
  out.write("\r\n/**********************************************************************\r\n Enhanced functions to make the tree dynamic, by extending functions\r\n from DynamicTree.js\r\n**********************************************************************/\r\n\r\n/**\r\n * Dynamically fetches child nodes.\r\n */\r\n");
  // Expanding an unloaded node does not fetch with XMLHttpRequest: the hidden dframe is pointed at
  // the fetch view with the node's childrenUrlParam plus the pass-through parameters.
  // location.replace keeps these loads out of the browser history, and the node's anchor shows a
  // localized loading text until the data arrives.
  out.write("DTreeAbstractNode.prototype.loadChildNodes = function () {\r\n\tDTreeHandler.isLoading = true;\r\n\tdframe.location.replace(webappPath + 'DynamicTreeFetchDataView?' + this.childrenUrlParam + '");
  out.print(URLParamBuffer.toString());
  out.write("');\r\n\tdocument.getElementById(this.id + \"-anchor\").innerHTML = \"");
  out.print(UIUtil.toJavaScript(commonNL.get("loading")));
  out.write(" ...\";\r\n\tdocument.getElementById(this.id + \"-anchor\").focus();\r\n\ttop.showProgressIndicator(true);\r\n}\r\n\r\n/**\r\n * Enables/Disables the Expand and Collapse menu item in the context menu before showing it.\r\n */\r\n");
  // Hooks into the ContextMenu rendering: before each menu is built, Expand and Collapse are
  // enabled to match the focus node, and the finished HTML gets its empty targets filled.
  out.write("ContextMenu.prototype.onBeforeToString = function () {\r\n\tthis.menu = processExpandInContextMenu(this.menu);\r\n}\r\n\r\n/**\r\n * Process the context menu HTML just before it sends out for rendering.\r\n *\r\n * @param str - HTML string for displaying the context menu\r\n *\r\n * @return modified HTML string\r\n */\r\n");
  out.write("ContextMenu.prototype.onToString = function (str) {\r\n\tstr = processContextMenuHTML(str);\r\n\treturn str;\r\n}\r\n\r\n/**\r\n * Key action listener for this document.\r\n * Press '+' to collapse the tree recursively;\r\n * Press '-' to expand the tree recursively.\r\n *\r\n * @param event - window event that fires this action\r\n */\r\n");
  // The body's onkeypress attribute calls this listener. It uses event.which when keyCode is zero
  // or missing, which covers browsers that report the key only there.
  out.write("function keyPressListener(event) {\r\n\tvar keyCode = (event.keyCode)?(event.keyCode):(event.which);\r\n\r\n\tif (keyCode == 95)\r\n\t\ttree.collapseAll();\r\n\telse if (keyCode == 43)\r\n\t\ttree.expandAll();\r\n}\r\n\r\n/**\r\n * Processes the icon type populated from the data bean.\r\n *\r\n * @param iconsGroup - an array of icons group\r\n *\r\n * @return a new array of icons\r\n */\r\n");
  // Turns a node's list of icon type names into image paths taken from userIcons, which
  // processIcons fills. Empty or unknown type names are skipped. A path that starts with "/" is
  // used as given, and any other path gets imagePrefix. For example, "tree/x.gif" becomes
  // imagePrefix + "tree/x.gif".
  out.write("function processIconType(iconsGroup) {\r\n\tvar icons = new Array();\r\n\r\n\tfor (var i = 0; i < iconsGroup.length; i++) {\r\n\t\tif (iconsGroup[i] != \"\" && userIcons[iconsGroup[i]]) {\r\n\t\t\tfor (var j = 0; j < userIcons[iconsGroup[i]].length; j++) {\r\n\t\t\t\t// Use user specified path if it is starting from root\r\n\t\t\t\tif (userIcons[iconsGroup[i]][j].indexOf(\"/\") == 0)\r\n\t\t\t\t\ticons[icons.length] = userIcons[iconsGroup[i]][j];\r\n\t\t\t\telse\r\n\t\t\t\t\ticons[icons.length] = imagePrefix + userIcons[iconsGroup[i]][j];\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\treturn icons;\r\n}\r\n\r\n/**\r\n * Handler to process find node by name.\r\n *\r\n * @param oNodes - an array of nodes populated from data bean\r\n * @param oFindNode - a find node object returns from data bean\r\n *\r\n * @return an array of nodes object\r\n */\r\n");
  // Walks down the returned node arrays for stopFindLevel levels, matching path segments by name,
  // and returns the array at that depth. For example, with path "A/B/C" and stopFindLevel 2, it
  // returns the children of B under A. A segment with no match, or a match with no children,
  // leaves the current array. stopFindLevel is reset to 0 so the next find starts fresh.
  out.write("function processFindNodeByName(oNodes, oFindNode) {\r\n\tvar path = oFindNode.value.split(\"/\");\r\n\r\n\tfor (var i = 0; i < stopFindLevel; i++) {\r\n\t\tvar matchIndex = -1;\r\n\t\tfor (var j = 0; j < oNodes.length; j++) {\r\n\t\t\tif (oNodes[j].name == path[i]) {\r\n\t\t\t\tmatchIndex = j;\r\n\t\t\t\tj = oNodes.length;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (matchIndex > -1 && oNodes[matchIndex].children)\r\n\t\t\toNodes = oNodes[matchIndex].children;\r\n\t}\r\n\r\n\tstopFindLevel = 0;\r\n\treturn oNodes;\r\n}\r\n\r\n/**\r\n * Handler to process find node by value.\r\n * @param oNodes - an array of nodes populated from data bean\r\n * @param oFindNode - a find node object returns from data bean\r\n *\r\n * @return an array of nodes object\r\n */\r\n");
  // Same descent as the name version, but each segment is compared with the node's value instead
  // of its display name.
  out.write("function processFindNodeByValue(oNodes, oFindNode) {\r\n\tvar path = oFindNode.value.split(\"/\");\r\n\r\n\tfor (var i = 0; i < stopFindLevel; i++) {\r\n\t\tvar matchIndex = -1;\r\n\t\tfor (var j = 0; j < oNodes.length; j++) {\r\n\t\t\tif (oNodes[j].value == path[i]) {\r\n\t\t\t\tmatchIndex = j;\r\n\t\t\t\tj = oNodes.length;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (matchIndex > -1 && oNodes[matchIndex].children)\r\n\t\t\toNodes = oNodes[matchIndex].children;\r\n\t}\r\n\r\n\tstopFindLevel = 0;\r\n\treturn oNodes;\r\n}\r\n\r\n/**\r\n * Enables/Disables the Expand and Collapse menu item in the context menu based on the node type and state.\r\n *\r\n * @param oMenu - a ContextMenu object\r\n */\r\n");
  // Assumes Expand and Collapse are the last two menu items, which is where createContextMenu and
  // processContextMenus put them. An open branch or root enables only Collapse, a closed one only
  // Expand, and a leaf disables both.
  out.write("function processExpandInContextMenu(oMenu) {\r\n\tif (expandInContextMenu) {\r\n\t\tif (DTreeHandler.focusNode != null && (DTreeHandler.focusNode.nodeType == \"branch\" || DTreeHandler.focusNode.nodeType == \"root\")) {\r\n\t\t\tif (DTreeHandler.focusNode.opened) {\r\n\t\t\t\toMenu[oMenu.length - 2].enabled = false;\r\n\t\t\t\toMenu[oMenu.length - 1].enabled = true;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\toMenu[oMenu.length - 2].enabled = true;\r\n\t\t\t\toMenu[oMenu.length - 1].enabled = false;\r\n\t\t\t}\r\n\t\t}\r\n\t\telse if (DTreeHandler.focusNode != null && DTreeHandler.focusNode.nodeType == \"leaf\") {\r\n\t\t\toMenu[oMenu.length - 2].enabled = false;\r\n\t\t\toMenu[oMenu.length - 1].enabled = false;\r\n\t\t}\r\n\t}\r\n\r\n\treturn oMenu;\r\n}\r\n\r\n/**\r\n * Automtically sets the target for those menu items that have javascript action.\r\n *\r\n * @param str - HTML string\r\n */\r\n");
  // Every empty target attribute, in any letter case, is given targetFrame, so menu actions open
  // in that frame and not in the tree's own frame.
  out.write("function processContextMenuHTML(str) {\r\n\tstr = str.replace(/target=\"\"/gi, 'target=\"' + targetFrame + '\"');\r\n\treturn str;\r\n}\r\n\r\n/**\r\n * Creates and initializes a context menu object.\r\n *\r\n * @param oMenu - an array of menu item objects populated from data bean\r\n *\r\n * @return a ContextMenu object\r\n */\r\n");
  // Each menu entry is a [label, action] pair, and a pair with both parts empty becomes a
  // separator. When expand items are on, a separator is added before Expand and Collapse only if
  // the menu has items and its last entry has both a non-empty label and a non-empty action. The
  // two items start disabled until processExpandInContextMenu runs.
  out.write("function createContextMenu(oMenu) {\r\n\tvar contextMenu = new ContextMenu();\r\n\r\n\tif (oMenu != null) {\r\n\t\tfor (var i = 0; i < oMenu.length; i++) {\r\n\t\t\tif (oMenu[i][0] == \"\" && oMenu[i][1] == \"\")\r\n\t\t\t\tcontextMenu.addMenuSeparator();\r\n\t\t\telse\r\n\t\t\t\tcontextMenu.addMenuItem(oMenu[i][0], oMenu[i][1], true);\r\n\t\t}\r\n\r\n\t\tif (expandInContextMenu) {\r\n\t\t\tif (contextMenu.getMenuLength() > 0 && (oMenu[oMenu.length-1][0] != \"\" && oMenu[oMenu.length-1][1] != \"\"))\r\n\t\t\t\tcontextMenu.addMenuSeparator();\r\n\r\n\t\t\tcontextMenu.addMenuItem(\"");
  out.print(UIUtil.toJavaScript(commonNL.get("expand")));
  out.write("\", \"javascript:DTreeHandler.focusNode.toggle();\", false);\r\n\t\t\tcontextMenu.addMenuItem(\"");
  out.print(UIUtil.toJavaScript(commonNL.get("collapse")));
  out.write("\", \"javascript:DTreeHandler.focusNode.toggle();\", false);\r\n\t\t}\r\n\t}\r\n\r\n\treturn contextMenu;\r\n}\r\n\r\n/**\r\n * Adds Expand and Collapse menu items to every context menu.\r\n *\r\n * @param oMenus - an array of context menu objects populated from data bean\r\n *\r\n * @return null\r\n */\r\n");
  // Builds one ContextMenu per entry, passing its menuType, using the same separator rule; here
  // the separator before Expand and Collapse only needs a non-empty menu. The function returns
  // null in every case, so setNode's recursive calls receive null and skip this work.
  out.write("function processContextMenus(oMenus) {\r\n\tif (oMenus != null) {\r\n\t\tfor (var i = 0; i < oMenus.length; i++) {\r\n\t\t\tvar contextMenu = new ContextMenu(oMenus[i].menuType);\r\n\t\t\tfor (var j = 0; j < oMenus[i].menu.length; j++) {\r\n\t\t\t\tif (oMenus[i].menu[j][0] == \"\" && oMenus[i].menu[j][1] == \"\")\r\n\t\t\t\t\tcontextMenu.addMenuSeparator();\r\n\t\t\t\telse\r\n\t\t\t\t\tcontextMenu.addMenuItem(oMenus[i].menu[j][0], oMenus[i].menu[j][1], true);\r\n\t\t\t}\r\n\r\n\t\t\tif (expandInContextMenu) {\r\n\t\t\t\tif (contextMenu.getMenuLength() > 0)\r\n\t\t\t\t\tcontextMenu.addMenuSeparator();\r\n\r\n\t\t\t\tcontextMenu.addMenuItem(\"");
  out.print(UIUtil.toJavaScript(commonNL.get("expand")));
  out.write("\", \"javascript:DTreeHandler.focusNode.toggle();\", false);\r\n\t\t\t\tcontextMenu.addMenuItem(\"");
  out.print(UIUtil.toJavaScript(commonNL.get("collapse")));
  out.write("\", \"javascript:DTreeHandler.focusNode.toggle();\", false);\r\n\t\t\t}\r\n\t\t}\r\n\t\toMenus = null;\r\n\t}\r\n\treturn oMenus;\r\n}\r\n\r\n/**\r\n * Processes the icons array populated from the data bean, and add them into global userIcons object.\r\n *\r\n * @param oIcons - an array of icons populated from data bea\r\n *\r\n * @return null\r\n */\r\n");
  // Copies each icon group into userIcons under its iconType, replacing any group already stored
  // under that type. Like processContextMenus it always returns null, so the recursion in setNode
  // copies nothing again.
  out.write("function processIcons(oIcons) {\r\n\tif (oIcons != null) {\r\n\t\tfor (var i = 0; i < oIcons.length; i++) {\r\n\t\t\tuserIcons[oIcons[i].iconType] = new Array();\r\n\t\t\tfor (var j = 0; j < oIcons[i].icons.length; j++) {\r\n\t\t\t\tuserIcons[oIcons[i].iconType][j] = oIcons[i].icons[j];\r\n\t\t\t}\r\n\t\t}\r\n\t\toIcons = null;\r\n\t}\r\n\treturn oIcons;\r\n}\r\n\r\n/**\r\n * Expands the tree down to the level that specified by the user.\r\n *\r\n * @param expandNode - node to be expanded\r\n * @param level - number of level down to expand\r\n */\r\n");
  // When the root is hidden it still counts as a level, so one is added. For example, with
  // expandLevel 1 and a hidden root, maxLevel is 2: the root opens at level 0, its children open
  // at level 1, and the recursion stops before level 2.
  out.write("function doLevelExpand(expandNode, level) {\r\n\tvar maxLevel = (DTreeConfig.showRoot)?(expandLevel):(expandLevel + 1);\r\n\tlevel = (typeof(level) == \"undefined\")?(0):(level);\r\n\r\n\tif (level < maxLevel) {\r\n\t\texpandNode.expand();\r\n\t\tlevel++;\r\n\t\tif (level < maxLevel) {\r\n\t\t\tfor (var i = 0; i < expandNode.childNodes.length; i++) {\r\n\t\t\t\tdoLevelExpand(expandNode.childNodes[i], level);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\n/**\r\n * Sets the resulting nodes when performing search on the server.\r\n *\r\n * @param oExpandNode - target node to attach the child nodes to\r\n * @param oNodes - an array of child nodes populated from data bean\r\n * @param oFindNode - a find node object populated from data bean\r\n * @param oFindMode - boolean to indicate if it is finding a node\r\n */\r\n");
  // Adds the server's result for a find under oExpandNode. When a find node is passed, oNodes is
  // first cut down to the part below the levels already in the tree, using stopFindLevel. Each
  // remaining node then becomes a DTreeItem with its icons and menu, and its children are added
  // recursively.
  out.write("function setFindNode(oExpandNode, oNodes, oFindNode, oFindMode) {\r\n\tvar bFindMode = (typeof(bFindMode) == \"undefined\")?(false):(bFindMode);\r\n\r\n\tif (!bFindMode && oFindNode != null) {\r\n\t\t// Get rid of nodes that have been previsouly loaded.\r\n\t\tif (oFindNode.type == \"name\")\r\n\t\t\toNodes = processFindNodeByName(oNodes, oFindNode);\r\n\t\telse if (oFindNode.type == \"value\")\r\n\t\t\toNodes = processFindNodeByValue(oNodes, oFindNode);\r\n\r\n\t\toFindNode = null;\r\n\t\tbFindMode = true;\r\n\t}\r\n\r\n\tfor (var i = 0; i < oNodes.length; i++) {\r\n\t\tvar oUserIcons = processIconType(oNodes[i].iconType);\r\n\t\tvar oContextMenu = (oNodes[i].menuType)?(oNodes[i].menuType):(createContextMenu(oNodes[i].contextMenu));\r\n\t\tvar item = new DTreeItem(oNodes[i].name, oNodes[i].value, null, oNodes[i].childrenUrlParam, oContextMenu, oNodes[i].contextMenuParams, oUserIcons);\r\n\t\tvar newItem = oExpandNode.appendChild(item, true);\r\n\t\tif (oNodes[i].children) {\r\n\t\t\tsetFindNode(newItem, oNodes[i].children, oFindNode, oFindMode);\r\n\t\t}\r\n\t}\r\n}\r\n\r\n/**\r\n * Set nodes that populated from the data bean.\r\n * @param oExpandNode - target node to attach the child nodes to\r\n * @param oNodes - an array of child nodes populated from data bean\r\n * @param oMenus - an array of context menu objects populated from data bean\r\n * @param oIcons - an array of icon objects populated from data bean\r\n */\r\n");
  // The first call, while tree is null, decides the root: a single top node becomes the visible
  // DTree root, while several top nodes go under a hidden virtual root named "Root". An optional
  // userSetNode hook may replace each new item before its children are attached to it. Menus and
  // icons are processed only on the outermost call, because those functions return null.
  out.write("function setNode(oExpandNode, oNodes, oMenus, oIcons) {\r\n\tvar newItem, oContextMenu;\r\n\r\n\toMenus = (oMenus != null)?(processContextMenus(oMenus)):(oMenus);\r\n\toIcons = (oIcons != null)?(processIcons(oIcons)):(oIcons);\r\n\r\n\tif (oNodes != null) {\r\n\t\tfor (var i = 0; i < oNodes.length; i++) {\r\n\t\t\tvar oUserIcons = processIconType(oNodes[i].iconType);\r\n\r\n\t\t\tif (tree == null && oNodes.length == 1) {\r\n\t\t\t\toContextMenu = (oNodes[i].menuType)?(oNodes[i].menuType):(createContextMenu(oNodes[i].contextMenu));\r\n\t\t\t\ttree = new DTree(oNodes[i].name, oNodes[i].value, null, oNodes[i].childrenUrlParam, oContextMenu, oNodes[i].contextMenuParams, oUserIcons);\r\n\t\t\t\tnewItem = tree;\r\n\t\t\t\tDTreeConfig.showRoot = true;\r\n\t\t\t}\r\n\t\t\telse {\r\n\t\t\t\toContextMenu = (oNodes[i].menuType)?(oNodes[i].menuType):(createContextMenu(oNodes[i].contextMenu));\r\n\t\t\t\tvar item = new DTreeItem(oNodes[i].name, oNodes[i].value, null, oNodes[i].childrenUrlParam, oContextMenu, oNodes[i].contextMenuParams, oUserIcons);\r\n\r\n\t\t\t\tif (tree == null && oNodes.length > 1) {\r\n\t\t\t\t\t// Create a virtual root and hide it.\r\n\t\t\t\t\ttree = new DTree(\"Root\");\r\n\t\t\t\t\toExpandNode = tree;\r\n\t\t\t\t\tDTreeConfig.showRoot = false;\r\n\t\t\t\t}\r\n\r\n\t\t\t\tnewItem = oExpandNode.appendChild(item, true);\r\n\t\t\t}\r\n\r\n\t\t\tif (this.userSetNode)\r\n\t\t\t\tnewItem = this.userSetNode(newItem);\r\n\r\n\t\t\tif (oNodes[i].children)\r\n\t\t\t\tsetNode(newItem, oNodes[i].children, oMenus, oIcons);\r\n\t\t}\r\n\t}\r\n}\r\n\r\n/**********************************************************************\r\n Original DynamicTree functions\r\n**********************************************************************/\r\n\r\n/**\r\n * Returns currently highlighted/selected node.\r\n *\r\n * @return a DTreeItem node object\r\n */\r\n");
  out.write("function getHighlightedNode() {\r\n\treturn DTreeHandler.focusNode;\r\n}\r\n\r\n/**\r\n * Returns currently highlighted/selected nodes when multi-select is enabled.\r\n *\r\n * @return an array of DTreeItem nodes\r\n */\r\n");
  out.write("function getHighlightedNodes() {\r\n\treturn DTreeHandler.selectedNodes;\r\n}\r\n\r\n/**\r\n * Returns the path to the target node in terms of display names.\r\n * e.g.: Root/Item 1.2/Item 1.2.3/Item 1.2.3.2\r\n *\r\n * @param node - DTreeItem node object\r\n *\r\n * @return name path leads to the target node\r\n */\r\n");
  // Builds the path from the node up to the top, joined with "/". With a hidden root the loop
  // stops before the virtual root, so a node B under A under the hidden root gives "A/B", while a
  // shown root is included.
  out.write("function getNamePath(node) {\r\n\tvar str = \"\";\r\n\tvar counter = 0;\r\n\r\n\tif (!DTreeConfig.showRoot) {\r\n\t\twhile (node.parentNode != null) {\r\n\t\t\tstr = node.name + ((counter > 0)?(\"/\" + str):(\"\"));\r\n\t\t\tnode = node.parentNode;\r\n\t\t\tcounter++;\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\twhile (node != null) {\r\n\t\t\tstr = node.name + ((counter > 0)?(\"/\" + str):(\"\"));\r\n\t\t\tnode = node.parentNode;\r\n\t\t\tcounter++;\r\n\t\t}\r\n\t}\r\n\treturn str;\r\n}\r\n\r\n/**\r\n * Returns the path to the target node in terms of associated values.\r\n * e.g.: root value/Item 1.2 value/Item 1.2.3 value/Item 1.2.3.2 value\r\n *\r\n * @param node - DTreeItem node object\r\n *\r\n * @return value path leads to the target node.\r\n */\r\n");
  // Same walk as getNamePath, joining node values instead of display names.
  out.write("function getValuePath(node) {\r\n\tvar str = \"\";\r\n\tvar counter = 0;\r\n\r\n\tif (!DTreeConfig.showRoot) {\r\n\t\twhile (node.parentNode != null) {\r\n\t\t\tstr = node.value + ((counter > 0)?(\"/\" + str):(\"\"));\r\n\t\t\tnode = node.parentNode;\r\n\t\t\tcounter++;\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\twhile (node != null) {\r\n\t\t\tstr = node.value + ((counter > 0)?(\"/\" + str):(\"\"));\r\n\t\t\tnode = node.parentNode;\r\n\t\t\tcounter++;\r\n\t\t}\r\n\t}\r\n\treturn str;\r\n}\r\n\r\n/**\r\n * Fetches data from the server using the name path or value path.\r\n *\r\n * @param gotoPath - path leads to the target node\r\n * @param searchBy - path type: 'name' or 'value'\r\n */\r\n");
  // Sends the whole path to the server through dframe, as gotoNodeByName or gotoNodeByValue after
  // the pass-through parameters, and sets the same loading flag as a normal child fetch.
  out.write("function gotoDataFrame(path, searchBy)  {\r\n\tif (searchBy == \"name\") {\r\n\t\tDTreeHandler.isLoading = true;\r\n\t\tdframe.location.replace(webappPath + 'DynamicTreeFetchDataView?");
  out.print(URLParamBuffer.toString());
  out.write("&gotoNodeByName=' + path);\r\n\t}\r\n\telse if (searchBy == \"value\") {\r\n\t\tDTreeHandler.isLoading = true;\r\n\t\tdframe.location.replace(webappPath + 'DynamicTreeFetchDataView?");
  out.print(URLParamBuffer.toString());
  out.write("&gotoNodeByValue=' + path);\r\n\t}\r\n}\r\n\r\n/**\r\n * Highlights a node sepcified by its name path.\r\n *\r\n * @param gotoPath - name path leads to the target node\r\n */\r\n");
  out.write("function gotoAndHighlightByName(gotoPath) {\r\n\tgotoAndHighlightNode(gotoPath, \"name\");\r\n}\r\n\r\n/**\r\n * Highlights a node specified by its value path.\r\n *\r\n * @param gotoPath - value path leads to the target node\r\n */\r\n");
  out.write("function gotoAndHighlightByValue(gotoPath) {\r\n\tgotoAndHighlightNode(gotoPath, \"value\");\r\n}\r\n\r\n/**\r\n * Higlights a node specified by its path and the path type.\r\n *\r\n * @param gotoPath - path leads to the target node\r\n * @param searchBy - path type : 'name' or 'value'\r\n */\r\n");
  // Matches one path segment per tree level. skipOccurrence becomes 1 when the next segment equals
  // the current node's own name or value, so the next search passes over the node itself. If a
  // segment is missing under a node whose children were never fetched and can be fetched, it
  // records the depth in stopFindLevel, focuses that node, asks the server for the path and
  // returns. The node is marked loaded so a repeat search does not fetch again. Otherwise a match
  // expands its ancestors and is selected, and a miss shows searchFailedMsg.
  out.write("function gotoAndHighlightNode(gotoPath, searchBy) {\r\n\t// Parse the gotoPath (in the form \"root/node/node/leaf\")\r\n\tvar path = gotoPath.split(\"/\");\r\n\tvar startNode = tree;\r\n\tvar node = null;\r\n\tvar skipOccurrence = 0;\r\n\r\n\tfor (var i = 0; i < path.length; i++) {\r\n\t\tif (searchBy == \"name\")\r\n\t\t\tnode = startNode.findNodeByName(path[i], skipOccurrence);\r\n\t\telse if (searchBy == \"value\")\r\n\t\t\tnode = startNode.findNodeByValue(path[i], skipOccurrence);\r\n\r\n\t\t// If node is null, means no match, should exit.\r\n\t\tif (node == null) {\r\n\t\t\t// Try to fetch from the server.\r\n\t\t\tif (!startNode.childNodesLoaded && !startNode.hasChildNodes() && startNode.childrenUrlParam) {\r\n\t\t\t\tstopFindLevel = i;\r\n\t\t\t\tDTreeHandler.focusNode = startNode;\r\n\t\t\t\tgotoDataFrame(gotoPath, searchBy);\r\n\t\t\t\tDTreeHandler.focusNode.childNodesLoaded = true;\r\n\t\t\t\treturn;\r\n\t\t\t}\r\n\t\t\ti = path.length;\r\n\t\t}\r\n\t\telse {\r\n\t\t\t// Since we got the path, we can find from the node instead of from the tree.\r\n\t\t\t// But have to skip matching the startNode itself.\r\n\t\t\tstartNode = node;\r\n\t\t\tif (searchBy == \"name\")\r\n\t\t\t\tskipOccurrence = (startNode.name == path[i+1])?(1):(0);\r\n\t\t\telse if (searchBy == \"value\")\r\n\t\t\t\tskipOccurrence = (startNode.value == path[i+1])?(1):(0);\r\n\t\t}\r\n\t}\r\n\r\n\tif (node != null && node.rendered) {\r\n\t\tvar tempNode = node.parentNode;\r\n\t\t// Expand parentNode up all the way up to the root.\r\n\t\twhile (tempNode != null) {\r\n\t\t\ttempNode.expand();\r\n\t\t\ttempNode = tempNode.parentNode;\r\n\t\t}\r\n\t\tif (node.rendered) {\r\n\t\t\tnode.select();\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\talertDialog(searchFailedMsg);\r\n\t}\r\n}\r\n\r\n");
  out.write("</script>\r\n");
  out.write("<script type=\"text/javascript\" src=\"");
  // The bean's script file loads after all the functions above, so its code can call them. The URL
  // is HTML-escaped because it sits inside a src attribute.
  out.print( encodeAttribute(tree.getJsFile()) );
  out.write("\"></script>\r\n");
  // Runs once the tree scripts and the bean's file have loaded, so the default icons are fetched
  // before any node is drawn.
  out.write("<script type=\"text/javascript\">\r\n\r\n// Pretech all the default icons.\r\nDTreeHandler.prefetchIcons();\r\n\r\n");
  out.write("</script>\r\n");
  out.write("</head>\r\n");
  // A click anywhere closes an open context menu and updates the highlight. Cancelling
  // onselectstart stops text selection while clicking through the tree.
  out.write("<body onclick=\"DTreeHandler.hideContextMenu(); DTreeHandler.highlightFocusNode(event);\" onkeypress=\"keyPressListener(event);\" onselectstart=\"return false;\">\r\n");

	// A heading is written only when a title was found; an empty or null title leaves the page
	// without one.
	if(titleStr != null && !titleStr.equals("")) {
        out.println("<h1>"+titleStr+"</h1>");
	}

// The data frame is written by document.write from a script string, so the fetch starts only once
// the page's scripts have run. Its zero size keeps it out of view while still letting it load
// DynamicTreeFetchDataView.
out.write("\r\n<script type=\"text/javascript\">\r\n\r\nvar dataFrame = '<iframe name=\"dframe\" title=\"");
  out.print(dataFrameTitle);
  out.write("\" id=\"dataframe\" width=\"0\" height=\"0\" src=\"' + webappPath + 'DynamicTreeFetchDataView?");
  // The bean's initial parameter string is escaped for HTML and then for JavaScript, because it
  // ends up inside an attribute that sits in a single-quoted script string; the pass-through
  // parameters are already URL-encoded.
  out.print(UIUtil.toJavaScript(encodeAttribute(tree.getInitDataURLParam())) + URLParamBuffer.toString());
  // gotoNode is forwarded only on this first fetch, URL-encoded, because URLParamBuffer leaves it
  // out; later child fetches and searches therefore never carry it.
  if (request.getParameter("gotoNode") != null) {
out.write("&gotoNode=");
  out.print(URLEncoder.encode(request.getParameter("gotoNode"), "UTF-8"));
}
  out.write("\"></iframe>';\r\n");
  out.write("document.write(dataFrame);\r\n");
  out.write("\t\r\n</script>\r\n");
  out.write("</body>\r\n");
  out.write("</html>\r\n");

        } catch (Throwable t) {
            // Clears any partly buffered page so the error output does not follow half-written
            // markup.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Delegates to the page context's error handling; this only happens when the page
            // context was created before the failure.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
			// Releases any tag handlers still on the stack, whether the page finished or failed.
			while (!_jspx_page_context_stack.empty()) {
				((Tag) _jspx_page_context_stack.pop()).release();
			}
            // Returns the page context to the factory; the null test covers a failure before the
            // factory was obtained.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
