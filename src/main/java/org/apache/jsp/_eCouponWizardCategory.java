/*
 * Renders the category purchase-condition panel of an eCoupon wizard as an HTML page. It reads the
 * locale from the request's CommandContext attribute, resolves an action descriptor named by the
 * ActionXMLFile parameter and a localized label table, then writes page headers, client-side
 * JavaScript and a dynamic list of categories. The generated script keeps wizard state in parent
 * frames (parent.parent.get/put) and in top.saveData/getData, so it works only inside that
 * frameset. Any Throwable clears the buffered output and goes to the page context's exception
 * handling, and the finally block releases tags and the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

public class _eCouponWizardCategory extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Shared by all instances; set after _jspx_init has run through the double-checked block in
     * _jspService.
     */
    private static boolean _jspx_inited = false;


    /**
     * Runs once before the first request is served; its body is empty, so the init flag guards a
     * step with no effect.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page in one pass. Steps are ordered so that the label table and action
     * descriptor are loaded before any label is printed, and the inline initializeState call runs
     * before the table script reads the category list.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;

        // Any Tag left on this stack is released in the finally block, whether rendering succeeds
        // or fails.
        Stack tagStack = new Stack();
        try {
            // The outer test skips locking once initialized; the inner test inside synchronized
            // stops two threads that both saw false from running init twice.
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
            // No error page URL, no session (false), an 8192-character buffer and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
            out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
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
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 type set earlier so the response declares UTF-8; little has
            // been written yet, so the buffer is still uncommitted.
            response.setContentType("text/html;charset=UTF-8");
            out.write('\r');
            out.write('\n');
            response.setHeader("Pragma","No-cache");
            out.write('\r');
            out.write('\n');
            response.setDateHeader("Expires",0);
            out.write('\r');
            out.write('\n');
            response.setHeader("Cache-Control","no-cache");
            out.write('\r');
            out.write('\n');
            out.write("\r\n\r\n");
            out.write("<script src=\"/wcs/javascript/tools/common/dynamiclist.js\">\r\n</script>\r\n");
            out.write("<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n");

    // A missing CommandContext attribute makes this line throw; the catch block then hands the
    // error to the page context.
    Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
    // The lookup result is a table whose "action" entry holds the real descriptor, so the variable
    // is replaced by that entry.
    Hashtable actionXML = (Hashtable) ResourceDirectory.lookup(request.getParameter("ActionXMLFile"));
    actionXML = (Hashtable) actionXML.get("action");

    // The descriptor's resourceBundle name plus the locale selects the label table that supplies
    // every visible text below.
    Hashtable pageXML = (Hashtable) ResourceDirectory.lookup((String)actionXML.get("resourceBundle"), jLocale);
    String metaHeader = "<meta http-equiv='Cache-Control' content='no-cache'><meta http-equiv=expires content='fri,31 Dec 1990 10:00:00 GMT'>"+
                        "<LINK rel='stylesheet' href='"+UIUtil.getCSSFile(jLocale)+"' type='text/css'>";

            out.write("\r\n\r\n\r\n");
            out.print(metaHeader); out.write('\r');
            out.write('\n');
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(jLocale));
            out.write("\" type=\"text/css\" />\r\n\r\n");

                // The title element is written only when the descriptor has a scrollcontrol entry;
                // a title key absent from pageXML makes toString throw.
                Hashtable scrollcontrol = (Hashtable)actionXML.get("scrollcontrol");
                if (scrollcontrol != null) {
                    String titleKey = (String) scrollcontrol.get("title");


            out.write("\r\n           <title>");
            out.print(UIUtil.toHTML(pageXML.get(titleKey).toString()));
            out.write("</title>\r\n");

                }

            out.write("\r\n<script language=\"JavaScript\">\r\n");
            out.write("//global var to get the selected currency\r\n");
            out.write("var fCurr=parent.parent.get(\"eCouponCurr\");\r\n\r\n");
            // initializeState restores the tab state saved before leaving for the add panel,
            // reloads the TABS frame, and clears the saved copy so the restore happens once.
            out.write("function initializeState()\r\n{\r\n");
            out.write("\t//\r\n\t// initialize states of the tabs of the wizard branch\r\n\t//\r\n");
            out.write("\tif (top.getData(\"eCouponPageArray\") != null) {\r\n");
            out.write("\t\tparent.parent.pageArray = top.getData(\"eCouponPageArray\");\r\n");
            out.write("\t\tparent.parent.TABS.location.reload();\r\n");
            out.write("\t\ttop.saveData(null, \"eCouponPageArray\");\r\n\t}\r\n\r\n");

  // A category list saved in top is dropped when the purchase condition type changed since the
  // last visit, otherwise copied back into the wizard model; the current type is then stored as
  // the old type for the next comparison.
  out.write("  if(top.getData(\"category\")) {\r\n");
  out.write("    if(purchaseConditionChange()) {\r\n");
  out.write("      parent.parent.put(\"category\",\"\");\r\n");
  out.write("      top.saveData(\"\",\"category\");\r\n    }\r\n    else {\r\n");
  out.write("      parent.parent.put(\"category\",top.getData(\"category\"));\r\n    }\r\n  }\r\n");
  out.write("  parent.parent.put(\"oldPurchaseConditionType\",parent.parent.get(\"purchaseConditionType\",null));\r\n}\r\n\r\n");
  // purchaseConditionChange is true only when an old type exists and differs from the current one;
  // on a first visit no old type is set, so it returns false.
  out.write("// This is function is to detemine if the user have navigate back to previous\r\n//panel and change anything which may affect the range.\r\nfunction purchaseConditionChange()\r\n{\r\n");
  out.write("   if(parent.parent.get(\"oldPurchaseConditionType\"))\r\n   {\r\n");
  out.write("   \tif(parent.parent.get(\"oldPurchaseConditionType\") != parent.parent.get(\"purchaseConditionType\")) {\r\n\treturn true;\r\n\t}\r\n   }\r\n   return false;\r\n}\r\n\r\n");

  // addCategoryAction saves the model and panel state into top, then opens the add panel. The test
  // is on the current count: a list of 15 entries proceeds, a list of 16 shows the too-many
  // message.
  out.write("function addCategoryAction()\r\n{\r\n");
  out.write("  var categorys=new Array();\r\n  categorys=parent.parent.get(\"category\",\"\");\r\n");
  out.write("  if(categorys.length<=15) {\r\n");
  out.write("     top.saveModel(parent.parent.model);\r\n");
  out.write("     top.saveData(categorys,\"category\");\r\n");
  out.write("     top.saveData(parent.parent.get(\"purchaseConditionType\"),\"purchaseConditionType\");\r\n");
  out.write("     top.saveData(parent.parent.get(\"eCouponCurr\"),\"eCouponCurr\");\r\n\r\n");

   // The following are store specific states


  out.write("\t//\r\n\t// save the panel settings\r\n\t//\r\n");
  // Currency list and selected index are saved so they can be restored when the wizard returns to
  // this panel.
  out.write("\ttop.saveData(parent.parent.get(\"storeCurrArray\"), \"storeCurrArray\");\r\n");
  out.write("\ttop.saveData(parent.parent.get(\"eCouponCurrSelectedIndex\"), \"eCouponCurrSelectedIndex\");\r\n");
  // Names this panel as the one to come back to after the add panel finishes.
  out.write("\ttop.setReturningPanel(\"eCouponCategoryPurchaseCondition\");\r\n\r\n");
  out.write("\t//\r\n\t// save the states of the tabs of the wizard branch\r\n\t//\r\n");
  out.write("\ttop.saveData(parent.parent.pageArray, \"eCouponPageArray\");\r\n\r\n");
  out.write("\t//\r\n\t// go to the add products panels\r\n\t//\r\n");
  out.write("\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponCategoryAdd\";\r\n");
  out.write("\ttop.setContent(\"");
  // The panel title from the label table becomes the label passed to top.setContent along with the
  // add-panel URL.
  out.print(pageXML.get("eCouponCategoryPurchaseCondition_title"));
  out.write("\", url, true);\r\n\r\n");

  out.write("     //parent.parent.location.replace(\"/webapp/wcs/tools/servlet/DialogView?XMLFile=eCoupon.eCouponCategoryAdd\");\r\n");
  out.write("     parent.parent.put(\"visitedCategoryPurchaseForm\",true);\r\n");
  out.write("     parent.parent.setContentFrameLoaded(true);\r\n  }\r\n");
  out.write("  else {\r\n     \tparent.alertDialog('");
  // toJavaScript escapes the message so it fits inside the single-quoted alert argument.
  out.print(UIUtil.toJavaScript(pageXML.get("eCouponCategoryListTooManyMsg").toString()));
  out.write("');\r\n  }\r\n}\r\n");


  // performDelete removes only the first checked row. With categories [A,B,C] and checked [1], the
  // first loop copies A, the second starts at 2 and puts C at index 1, giving [A,C]; eval makes a
  // string index such as "1" give 2 rather than "11".
  out.write("function performDelete()");
  out.write(" {\r\n\tvar checkedCategorys = new Array();\r\n");
  out.write("\tcheckedCategorys = parent.getChecked();\r\n\r\n");
  out.write("\tvar categorys = parent.parent.get(\"category\",\"\");\r\n");
  out.write("\tvar index=checkedCategorys[0];\r\n");
  out.write("\tvar newCategorys=new Array();\r\n");
  out.write("\tfor(var i=0;i<index;i++)\r\n\t\tnewCategorys[i]=categorys[i];\r\n");
  out.write("\tfor(var i=eval(index)+1;i<categorys.length;i++)\r\n\t\tnewCategorys[i-1]=categorys[i];\r\n\r\n");
  // The shortened list goes to top, then basefrm reloads the category view, whose initializeState
  // copies that list back into the wizard model.
  out.write("\ttop.saveData(newCategorys,\"category\");\r\n");
  out.write("\tparent.removeEntry(index);\r\n\r\n");

  out.write("        parent.basefrm.location.href= \"/webapp/wcs/tools/servlet/eCouponWizCategoryView?ActionXMLFile=eCoupon.eCouponCategory\";\r\n}\r\n");
  // Runs on body load, after the inline scripts below have already built the table.
  out.write("function onLoad() {\r\n");
  out.write("  parent.loadFrames();\r\n}\r\n\r\n\r\n");
  out.write("</script>\r\n");
  out.write("<script src=\"/wcs/javascript/tools/common/Util.js\">\r\n\r\n</script>\r\n");
  out.write("<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\" />\r\n");
  out.write("</head>\r\n<body class=\"content_list\" onload=\"onLoad();\">\r\n<h1>");
  out.print(pageXML.get("eCouponCategoryPurchaseCondition_title"));
  out.write("</h1>\r\n<script language=\"JavaScript\">\r\n");
  // Called inline during parsing, before the table script, so rows come from the restored category
  // list.
  out.write("initializeState();\r\n\r\n");

 String form_name = (String)actionXML.get("formName");

            out.write("</script>\r\n\r\n<form name='");
            out.print(form_name);
            out.write("'>\r\n<script language=\"JavaScript\">\r\n");
            // The table has six columns: an untitled check column, SKU, and minimum and maximum
            // quantity and amount, each with its unit label joined on in JavaScript.
            out.write("startDlistTable('");
            out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponCategoryTblMsg")));
            out.write("');\r\nstartDlistRowHeading();\r\n");
            out.write("addDlistColumnHeading(\"\",false);\r\n");
            out.write("addDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponCategorySKU")));
            out.write("', null, false);\r\n");
            out.write("addDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponCategoryShortMinQty")));
            out.write("'+'");
            out.print(UIUtil.toJavaScript((String)pageXML.get("byUnit")));
            out.write("', null, false);\r\n");
            out.write("addDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponCategoryShortMaxQty")));
            out.write("'+'");
            out.print(UIUtil.toJavaScript((String)pageXML.get("byUnit")));
            out.write("', null, false);\r\n");
            out.write("addDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponCategoryShortMinAmt")));
            out.write("'+'");
            out.print(UIUtil.toJavaScript((String)pageXML.get("byAmount")));
            out.write("', null, false);\r\n");
            out.write("addDlistColumnHeading('");
            out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponCategoryShortMaxAmt")));
            out.write("'+'");
            out.print(UIUtil.toJavaScript((String)pageXML.get("byAmount")));
            out.write("', null, false);\r\n");

            // Rows are built only when purchaseConditionType evaluates to 2. Each row's checkbox
            // value is its array index, which performDelete relies on, and null or empty fields
            // become blank cells.
            out.write("endDlistRow();\r\n  if(eval(parent.parent.get(\"purchaseConditionType\"))==2)\r\n   {\r\n");
            out.write("      var categorys=new Array();\r\n      var rowColor = 1;\r\n");
            out.write("      if(parent.parent.get(\"category\")!=null)\r\n      {\r\n");
            out.write("\tcategorys=parent.parent.get(\"category\");\r\n      \tfor (var i=0; i < categorys.length; i++)\r\n      \t{\r\n");
            out.write("\t\tstartDlistRow(rowColor);\r\n");
            out.write("         \taddDlistCheck(i);\r\n");
            out.write("         \taddDlistColumn(categorys[i].categorySKU);\r\n\r\n");
            out.write("\t\tif ( (categorys[i].minCatQty != null) && (categorys[i].minCatQty != \"\"))\r\n");
            out.write("         \t{\r\n");
            out.write("\t\t\taddDlistColumn(categorys[i].minCatQty);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n");
            out.write("\t\t\taddDlistColumn(\"\");\r\n\t\t}\r\n");
            out.write("\t\tif ( (categorys[i].maxCatQty!= null) && (categorys[i].maxCatQty!= \"\"))\r\n");
            out.write("         \t{\r\n");
            out.write("\t\t\taddDlistColumn(categorys[i].maxCatQty);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n");
            out.write("\t\t\taddDlistColumn(\"\");\r\n\t\t}\r\n");
            out.write("\t\tif ( (categorys[i].minCatAmt!= null) && (categorys[i].minCatAmt!= \"\"))\r\n");
            out.write("         \t{\r\n");
            out.write("\t\t\taddDlistColumn(categorys[i].minCatAmt);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n");
            out.write("\t\t\taddDlistColumn(\"\");\r\n\t\t}\r\n");
            out.write("\t\tif ( (categorys[i].maxCatAmt!= null) && (categorys[i].maxCatAmt!= \"\"))\r\n");
            out.write("         \t{\r\n");
            out.write("\t\t\taddDlistColumn(categorys[i].maxCatAmt);\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n");
            out.write("\t\t\taddDlistColumn(\"\");\r\n\t\t}\r\n\r\n");
            // Alternates row styles 1, 2, 1, 2 down the list.
            out.write("\t\tendDlistRow();\r\n\t\tif (rowColor == 1)\r\n");
            out.write("            \t\trowColor = 2;\r\n");
            out.write("         \telse\r\n");
            out.write("            \t\trowColor = 1\r\n");
            out.write("      }\r\n    }\r\n  }\r\n");

 out.write(" endDlistTable();\r\n\r\n");
 out.write("</script>\r\n</form>\r\n");



 // Runs after the table: shows the no-category message when the list is missing or empty, then
 // marks the panel visited and loaded and positions the buttons.
 out.write("<script>\r\n");
 out.write("var categorys=parent.parent.get(\"category\");\r\n");
 out.write("if(!categorys || categorys.length==0) {\r\n");
 out.write("   \tdocument.write('<p>");
 // Escaped for the single-quoted document.write argument.
 out.print(UIUtil.toJavaScript((String)pageXML.get("eCouponNoCategory")));
 out.write("</p>');\r\n");
 out.write("     }\r\n   parent.parent.put(\"visitedCategoryPurchaseForm\",true);\r\n");
 out.write("   parent.parent.setContentFrameLoaded(true);\r\n");
 out.write("   parent.loadFrames();\r\n   parent.afterLoads();\r\n");
 out.write("   parent.setButtonPos('0px', '44px');\r\n");
 out.write("\r\n</script>\r\n");
 out.write("</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Partial output is discarded before error handling; if the failure came before the
            // page context existed, nothing further is done with the error.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Always runs, so tags and the page context are released even after an exception.
            while (!tagStack.empty()) {
                ((Tag)tagStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
