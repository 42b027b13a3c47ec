/*
 * Renders an HTML list page of the products in one RFQ whose negotiation type is 3, with request
 * values next to response values. _jspService reads the list parameters into instance fields,
 * looks up an action table and message tables through ResourceDirectory, and loads the products
 * through RFQProdListBean. Each product is written as a JavaScript object in ProductsArray, which
 * the client keeps in top-level storage and reuses on later loads. Client scripts then page
 * through the array with startindex and listsize, draw a checkbox table, and open respond,
 * delete-response or configuration-report views. The helper methods above _jspService build script
 * text from the per-request fields, so they only work after _jspService has set them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.objects.RFQProdAccessBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * SingleThreadModel stops the container from running two requests through one instance at the same
 * time. Each request writes its parameters into the instance fields below, and the helper methods
 * read them back, so overlapping requests would mix their values.
 */
public class _rfq_5F_response_5F_dynamickit_5F_fixed_5F_pricing_5F_list extends HttpJspBase
    implements SingleThreadModel
{
 static final String fHeader = ""; 
  /**
   * The upward-arrow image for columns that are not the active sort; sortGif uses sortonImage for
   * the active one.
   */
  public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
  public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";
  /**
   * Raw "selected" request parameter: a comma-separated list of checkbox names. It is null when
   * absent, and addHiddenVars then writes the text "null" into the hidden field.
   */
  String selectedParm = null;
  String orderByParm = null;
  String actionXMLFileParm = null;
  /**
   * These stay as strings and are parsed on each call by getStartIndex, getListSize and getRefNum,
   * which supply the defaults.
   */
  String startindexParm = null;
  String listsizeParm = null;
  String refnumParm = null;
  /**
   * The "action" table of the resource named by ActionXMLFile. The helpers read its "default",
   * "helpKey", "title", "buttons", "scrollcontrol", "menu", "strSize" and "charOnRight" entries.
   */
  Hashtable action = null;
  /**
   * Names of menus whose buttons need exactly one checked row (singleSelection) or at least one
   * (multipleSelection). addActions fills both lists and the refresh script reads them;
   * _jspService replaces them with fresh vectors on every request.
   */
  Vector singleSelection = null;
  Vector multipleSelection = null;
  /**
   * Menu definitions, one Hashtable each with at least "name" and "action", converted from the
   * action table's "menu" entry.
   */
  Vector menus = null;
  /**
   * Localized list strings for the request's locale, used for sort alt text and the common
   * delete/create/empty messages.
   */
  Hashtable listNLS = null;
  /**
   * Taken from the "CommandContext" request attribute; getLocale depends on it being present.
   */
  CommandContext commandContext = null;
  public com.ibm.commerce.command.CommandContext getCommandContext() 
  {
    return commandContext;
  }
  /**
   * Needs commandContext to be set; with no CommandContext attribute on the request, this call
   * fails with a NullPointerException.
   */
  public java.util.Locale getLocale()
  {
    return getCommandContext().getLocale();
  }
  public int getStartIndex() 
  {	  
    int index = 0;
    // A missing or empty startindex means the first row. Otherwise the text is parsed, so "10"
    // gives 10 and non-numeric text throws NumberFormatException.
    if (startindexParm == null || startindexParm.equals("")) index = 0;
    else index = new Integer(startindexParm);
    return index;
  }
  public int getListSize() 
  {	  
    int index = 0;
    // A missing or empty listsize gives a page of 5 rows; "20" gives 20.
    if (listsizeParm == null || listsizeParm.equals("")) index = 5;
    else index = new Integer(listsizeParm);
    return index;
  }
  public int getRefNum() 
  {	  
    int index = 0;
    // A missing or empty refnum gives 0, which the client getRefNum() then returns.
    if (refnumParm == null || refnumParm.equals("")) index = 0;
    else index = new Integer(refnumParm);
    return index;
  }
  /**
   * Writes the current list state back as hidden form fields so the next submit carries it
   * forward. A null parameter is written as the literal text null.
   */
  public String addHiddenVars() 
  {
    StringBuffer buffer = new StringBuffer(1000);
    buffer.append("<INPUT TYPE='hidden' NAME='selected' VALUE='" + selectedParm + "'>\n");
    buffer.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='" + orderByParm + "'>\n");
    buffer.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" + orderByParm + "'>\n");
    // CTS holds the current time, so each submitted URL is different and a cached response cannot
    // be reused.
    buffer.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='"+System.currentTimeMillis()+"'>\n");
    buffer.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");		//filled in when the user scrolls the list
    buffer.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='" + listsizeParm + "'>\n");
    buffer.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + refnumParm + "'>\n");
    buffer.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" + actionXMLFileParm + "'>\n");
    return buffer.toString();
  }
  public String selectAll_deselectAll() 
  {
    // The master checkbox; its onClick calls the client selectDeselectAll, which copies its state
    // to every other checkbox.
    return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
  }
  public String sortGif(String name) 
  {
    String imgStr = "<IMG BORDER=0 SRC='";
    // "SETCABC" always gets the active arrow, whatever orderby holds. Any other column gets it
    // only when its name equals orderByParm.
    if (name.equals("SETCABC")) imgStr += sortonImage;
    else if (name.equals(orderByParm)) imgStr += sortonImage;
    else imgStr += sortoffImage;
    // The alt text comes from listNLS "sort" and is escaped for JavaScript, so listNLS must be
    // loaded before this runs.
    imgStr += "' alt='" + UIUtil.toJavaScript((String)listNLS.get("sort")) + "'>";
    return imgStr;
  }
  public String orderBy(String formName, String name) 
  {
    // The link puts the column name into the form's orderby field and calls the client getURL().
    // The trailing return false stops the empty href from navigating.
    String buffer = "<a href=\"\"; onClick=\"document." + formName + ".orderby.value='" + name + "';getURL();return false;\">";
    buffer += sortGif(name) + "</a>";
    return buffer;
  }
  public String getURL(String formName) throws ECSystemException
  {
    // The action table must have a "default" entry, because trim is called on it directly.
    String str = (String) action.get("default");
    if (str.trim().length() ==0)
    {
        // A blank template falls back to a plain submit of the named form.
        str = "document." + formName + ".submit();";
    }
    else
    {
        // This replacement must run before the SELECTED one. That one inserts "&orderby=", which
        // would be rewritten to "&ob=" if this ran afterwards.
        str = Util.replace(str, "orderby", "ob");
        // Splices client expressions into the quoted URL template. For form F, SELECTED becomes
        // '+getChecked()+'&orderby='+document.F.orderby.value+', so the current checks and sort
        // column are read when the link is clicked.
        str = Util.replace(str, "SELECTED", "'+getChecked()+'&orderby=" + "'+document." + formName + ".orderby.value+'");   // dynamically generated SELECTED parm from client
        // Puts the CTS timestamp and ActionXMLFile before DISPLAY. Unlike addActions, no '='
        // follows CTS here.
        str = Util.replace(str, "DISPLAY",  "CTS" + System.currentTimeMillis() + "&ActionXMLFile=" + actionXMLFileParm + "&DISPLAY");  // add cache defeater
    }
    return "function getURL() { \n  " + str + "\n  return;\n" + "}\n";
  }
  public String disableButton( Vector vector )
  {
    StringBuffer buffer = new StringBuffer(1000);
    // Concatenates the per-name snippets in vector order; an empty vector yields an empty string.
    Enumeration names = vector.elements();
    while (names.hasMoreElements()) buffer.append(disableButton((String)names.nextElement()));
    return buffer.toString();
  }
  public String disableButton( String name )
  {
    StringBuffer buffer = new StringBuffer(1000);
    // Each snippet first checks that the button exists in the buttons frame, so a menu with no
    // matching button is skipped without a client error.
    buffer.append("if (parent.buttons.buttonForm." + name + "Button) {\n");
    buffer.append("  parent.buttons.buttonForm." + name + "Button.disabled=false;\n");
    buffer.append("  parent.buttons.buttonForm." + name + "Button.className='disabled';\n");
    buffer.append("  parent.buttons.buttonForm." + name + "Button.id='disabled';\n");
    // Also sets a global <name>Button flag to true, which other client code can test to see that
    // the button is off.
    buffer.append(name + "Button=true;\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  public String enableButton( Vector vector)
  {
    String buffer = "";
    // Same walk as the disabling version, but it builds the result by string concatenation.
    Enumeration names = vector.elements();
    while (names.hasMoreElements()) buffer += enableButton((String)names.nextElement());
    return buffer;
  }
  public String enableButton( String name )
  {
    StringBuffer buffer = new StringBuffer(1000);
    buffer.append("if (parent.buttons.buttonForm." + name + "Button) {\n");
    buffer.append("  parent.buttons.buttonForm." + name + "Button.disabled=false;\n");
    buffer.append("  parent.buttons.buttonForm." + name + "Button.className='enabled';\n");
    buffer.append("  parent.buttons.buttonForm." + name + "Button.id='enabled';\n");
    // The global flag is reset to false when the button is turned on.
    buffer.append(name + "Button=false;\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  //overloading methods
  public String getChecked(String formName)
  {
    // Calling without a filter makes every checkbox except select_deselect count.
    return getChecked(formName, null);
  }
  //overloading methods ends
  public String getChecked(String formName, String filter)
  {
    // Emits a client getChecked() function that returns the names of the checked rows. On the
    // first call after a frame load, it restores the selection carried in the "selected"
    // parameter.
    StringBuffer buffer = new StringBuffer(1000);
    String[] preChecked = null;
    // Util.tokenize splits the comma list, so "a,b" gives the two names a and b.
    if (selectedParm != null) preChecked = Util.tokenize(selectedParm, ",");

    buffer.append("function getChecked() {\n");
    buffer.append("  var checkeds = new Vector;\n");
    if (preChecked != null && preChecked.length >=1 && !preChecked[0].equals("SELECTED"))
    {
      for (int i=0; i < preChecked.length; i++)
      {		
        buffer.append("    checkeds.addElement(\"" + preChecked[i] + "\");\n");
      }
    }
    // First-call branch: ticks every box listed in the seed, marks the frame loaded and returns
    // the seed unchanged. Later calls skip this branch.
    buffer.append("  if (!isFrameLoaded()) {\n");
    buffer.append("    for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    buffer.append("      var e = document." + formName + ".elements[i];\n");
    buffer.append("      if (e.type == 'checkbox') {\n");
    buffer.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
    buffer.append("          e.checked = true;\n");
    buffer.append("        }\n");
    buffer.append("      }\n");
    buffer.append("    }\n");
    buffer.append("    setFrameLoaded(true);\n");
    buffer.append("    return checkeds.container;\n");
    buffer.append("  }\n");
	
    // Syncs the list with the live form, adding names that are checked but missing and removing
    // names that were seeded but are now unchecked. For example, seed [a,b] with a unchecked and c
    // checked returns [b,c].
    buffer.append("  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    buffer.append("    var e = document." + formName + ".elements[i];\n");
    if (filter == null)
    {
      buffer.append("    if (e.type == 'checkbox') {\n");
    }
    else
    {
      // With a filter, only checkboxes whose name contains the filter text take part in the sync.
      buffer.append("    if (e.type == 'checkbox' && e.name.indexOf('" + filter + "') != -1) {\n");
    }
    buffer.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
    buffer.append("        checkeds.addElement(e.name);\n");
    buffer.append("      }\n");
    buffer.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
    buffer.append("        checkeds.removeElement(e.name);\n");
    buffer.append("      }\n");
    buffer.append("    }\n");
    buffer.append("  }\n");
    buffer.append("  return checkeds.container;\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  public String selectDeselectAll(String formName) 
  {
    StringBuffer buffer = new StringBuffer(1000);
    buffer.append("function selectDeselectAll() {\n");
    buffer.append( "  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    buffer.append( "     var e = document." + formName + ".elements[i];\n");
    // Every element except the master checkbox gets the master's state, including non-checkbox
    // elements.
    buffer.append("     if (e.name != 'select_deselect') {\n");
    buffer.append("       e.checked = document." + formName + ".select_deselect.checked;\n");
    buffer.append("     }\n");
    buffer.append("  }\n");
    // Calls refreshButtons afterwards so the button states follow the new selection.
    buffer.append("  refreshButtons();\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  public String getHelp()
  {
    StringBuffer buffer = new StringBuffer(1000);
    buffer.append("function getHelp() {\n");
    // The helpKey value is placed inside single quotes in the script.
    buffer.append("    return '" + action.get("helpKey") + "';\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  public String refreshButtons()
  {
    // Each overload passes a string into generateRefreshFunctions; the emitted script is built
    // from singleSelection and multipleSelection.
    return generateRefreshFunctions(null);	
  }
  public String refreshButtons( String formName )
  {
    return generateRefreshFunctions(formName);	
  }
  public String refreshButtons(int resultsSize)
  {
    return generateRefreshFunctions(String.valueOf(resultsSize));
  }
  /**
   * addActions must run first, because it fills the two selection vectors that this method turns
   * into script. Client result: exactly one checked row enables single-selection buttons, one or
   * more enables multiple-selection buttons. For 2 checked rows, single is off and multiple is on;
   * for 0, both are off.
   */
  public String generateRefreshFunctions(String resultsSize)
  {
    StringBuffer buffer = new StringBuffer(100);
    buffer.append("function refreshButtons() {\n");
    buffer.append("  var numberOfSelected = getChecked().length;\n");
    buffer.append("  if (numberOfSelected == 1) {\n");
    buffer.append(enableButton(singleSelection));
    buffer.append("  }\n");
    buffer.append("  else {\n");
    buffer.append(disableButton(singleSelection));
    buffer.append("  }\n");
    buffer.append("  if (numberOfSelected >= 1) {\n");
    buffer.append(enableButton(multipleSelection));
    buffer.append("  }\n");
    buffer.append("  else {\n");
    buffer.append(disableButton(multipleSelection));
    buffer.append("  }\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  public String loadFrames()  throws ECSystemException
  {

    // Requires a "title" entry; toString on a missing one throws.
    action.get("title").toString();
    String initScript = actionXMLFileParm;
    // initScript replaces THIS in the buttons template. With ActionXMLFile "x.y" and selected
    // "3,4", it becomes "x.y&selected=3,4".
    if (selectedParm != null) initScript += "&selected=" + selectedParm;
    String buttons = null;
    if (action.get("buttons") != null)
    {
      buttons = Util.replace(action.get("buttons").toString(), "THIS", initScript);
    }
    String scrollcontrol = (String) action.get("scrollcontrol");
    // UNDEFINED is a sentinel that the client compares as a string literal. A real scrollcontrol
    // script runs; otherwise the parent's scrollcontrol frame is blanked.
    if (scrollcontrol == null) scrollcontrol = "UNDEFINED";
    StringBuffer buffer = new StringBuffer(5000);
    // frameLoaded decides which branch getChecked takes. It starts false when the parent has a
    // scrollcontrol frame, so the first getChecked restores the carried selection.
    buffer.append("var frameLoaded;\n");
    buffer.append("function setFrameLoaded(state) {\n");
    buffer.append("  frameLoaded = state;\n");
    buffer.append("}\n");
    buffer.append("function isFrameLoaded() {\n");
    buffer.append("  return frameLoaded;\n");
    buffer.append("}\n");
    buffer.append("function loadFrames() {\n");
    buffer.append("    if (defined(parent.scrollcontrol)) { \n");
    buffer.append("        setFrameLoaded(false);\n");
    buffer.append("    } else {\n");
    buffer.append("      setFrameLoaded(true);\n");
    buffer.append("    }\n");
    buffer.append("    " + buttons + ";\n");
    buffer.append("    if (\"" + scrollcontrol + "\" != \"UNDEFINED\"){\n");
    buffer.append("      " + scrollcontrol + "\n");
    buffer.append("    }\n");
    buffer.append("    else {\n");
    buffer.append("        if (defined(parent.scrollcontrol)) { \n");
    buffer.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
    buffer.append("        }\n");
    buffer.append("    }\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  public String addActions() throws ECSystemException
  {
    // Emits one <name>Action() function per menu entry and records the menu name in the matching
    // selection vector, without adding duplicates.
    StringBuffer buffer = new StringBuffer(50000);

    if (menus != null)
    {
      for (Enumeration e = menus.elements(); e.hasMoreElements(); )
      {
        Hashtable menu = (Hashtable) e.nextElement();
        String selection = "";
        // A menu without "selection" gets the empty string and falls to the last branch, a plain
        // action with no selection checks.
        if (menu.get("selection") != null) selection = menu.get("selection").toString().trim();
        String name = menu.get("name").toString().trim();
        String action = menu.get("action").toString().trim();
        // The cache-defeating timestamp here is written as "CTS=" before DISPLAY.
        String actionStr = Util.replace(action, "DISPLAY",  "CTS=" + System.currentTimeMillis() + "&DISPLAY");  // add cache defeater
        if (selection.equals("multiple"))
        {
          if (!multipleSelection.contains(name)) multipleSelection.addElement(name);
          buffer.append("function " + name + "Action() {\n");
          buffer.append("  var checked = getChecked();\n");
          buffer.append("  if (checked.length == 0) {\n");
          buffer.append("    return;\n");
          buffer.append("  }\n");
          // For multiple selection, each getRefNum() in the template becomes checked.join(',').
          // Checked rows 4 and 7 pass "4,7", and nothing happens when no row is checked.
          String str = Util.replace(actionStr, "getRefNum()", "checked.join(',')");
          buffer.append("  " + str + "\n");
          buffer.append("}\n");
        }
        else if (selection.equals("single"))
        {
          if (!singleSelection.contains(name)) singleSelection.addElement(name);
          // With an argument, the code is used directly as the reference number. Without one, the
          // action runs only when exactly one row is checked.
          buffer.append("function " + name + "Action(code) {\n");
          buffer.append("  if (arguments.length != 0) {\n");
          String str = Util.replace(actionStr, "getRefNum()", "code");
          buffer.append("    " + str + ";\n");
          buffer.append("    return;\n");
          buffer.append("  }\n");
          buffer.append("  var checked = getChecked();\n");
          buffer.append("  if (checked.length == 0) {\n");
          buffer.append("    return;\n");
          buffer.append("  }\n");
          buffer.append("  if (checked.length > 1) {\n");
          buffer.append("    return;\n");
          buffer.append("  }\n");
          String str2 = Util.replace(actionStr, "getRefNum()", "checked.join(',')");
          buffer.append("  " + str2 + "\n");
          buffer.append("}\n");
        }
        else
        {
          buffer.append("function " + name + "Action() {\n");
          buffer.append("  " + actionStr + ";\n");
          buffer.append("}\n");
        }
      }
    }
    return buffer.toString();
  }
  //overloading methods
  String addScrolling( String formName, int resultsSize)
  {
    return getScrollControlFunctions(formName, String.valueOf(resultsSize));
  }
  String addScrolling( String formName, String resultsSize)
  {
    return getScrollControlFunctions(formName, resultsSize);
  }
  //overloading methods ends
  String getScrollControlFunctions(String formName, String resultsSize)
  {
    StringBuffer buffer = new StringBuffer(400);
    // Example with startindex 10, listsize 5 and 12 results: next gives 15 >= 12 and stops; prev
    // gives 5; top gives 0; bottom gives 12-5=7. With 3 results, bottom gives -2, which is clamped
    // to 1.
    buffer.append(
      "//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n" +
      "  function gotoindex(type){ \n" +
      "    var startindex = " + getStartIndex() + ";\n" +
      "    var listsize = " + getListSize() + ";\n" +
      "    if (type == 'next') {\n" +
      "      startindex = startindex+listsize;\n" +
      "      if (startindex >= " + resultsSize + ") return;\n" + 
      "    }\n" + 
      "    if (type == 'prev') {\n" +
      "      if (startindex == 0) return;\n" +
      "      else {\n" +
      "            startindex -= listsize;\n" +
      "            if (startindex < 1) startindex =0;\n" +
      "      }\n" +
      "    }\n" + 
      "    if (type == 'top') {\n" +
      "            if (startindex == 0) return;\n" +
      "            startindex = 0;\n" +
      "    }\n" + 
      "    if (type == 'bottom') {\n" +
      "            startindex = " + resultsSize + " - listsize;\n" +
      "            if (startindex < 1) startindex = 1;\n" +
      "    }\n" + 
      "    document." + formName + ".startindex.value = startindex;\n" + 
      "    document." + formName + ".selected.value = getChecked().join(\",\");\n" +
      "    document." + formName + ".submit();\n" +
      "  }\n\n" +
      "  //returns the total number of elements in the resultset\n" +
      "  function getResultsSize() {\n" +
      "    return " + resultsSize + ";\n" + 
      "  }\n" +
      "  //returns the maximum number of elements to be displayed on one page\n" +
      "  function getListSize() {\n" +
      "    return " + getListSize() + ";\n" + 
      "  }\n" +
      "  //returns the starting index of the subset\n" +
      "  function getStartIndex() {\n" +
      "    return " + getStartIndex() + ";\n" + 
			"  }\n\n" +
			"  //returns the refnum passed from the URL\n" +
			"  function getRefNum() {\n" +
			"         return " + getRefNum() + ";\n" + 
			"  }\n\n" +
			"  //returns the total number of selected elements\n" +	
			"  function getCheckedSize() {\n" +
			"         return getChecked().length;\n" + 
			"  }\n\n"
    );
    return buffer.toString();
  }
  String getShrinkString(String menuName)
  {
    // Emits a client shrinkStr that shortens long text. Defaults are 30 characters, no kept
    // right-hand characters, and the "..." separator.
    StringBuffer buffer = new StringBuffer(200);
    buffer.append("  function shrinkStr(initialStr)\n") ;
    buffer.append("  {\n");
		
    buffer.append("    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");
    // With a menu name, the limits come from that menu's entry; otherwise they come from the
    // action table. The values are written unquoted, so they must be numeric text.
    if (menuName != null )
    {
      for (Enumeration menuList = menus.elements(); menuList.hasMoreElements(); )
      {
        Hashtable menu = (Hashtable) menuList.nextElement();
        String m = (String) menu.get("name");
        if (m.equals(menuName))
        {
          if (menu.get("strSize") != null) buffer.append("  strSize = " + (String) menu.get("strSize") + "\n");
          if (menu.get("charOnRight") != "null" ) buffer.append("  charOnRight = " + (String) menu.get("charOnRight") + "\n");
        }
      }
    }
    else    {
      if (action.get("strSize") != null) buffer.append("  strSize = " + (String) action.get("strSize") + "\n");
      if (action.get("charOnRight") != "null" ) buffer.append("  charOnRight = " + (String) action.get("charOnRight") + "\n");
    }

    // Example with a 40-character string, strSize 30 and charOnRight 5: it keeps the first
    // 30-3-5=22 characters, then "...", then the last 5, for 30 in total. Strings no longer than
    // strSize, or a strSize below 5, come back unchanged.
    buffer.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n" +
    "     if (initialStr == null)\n" + 
    "             return initialStr\n" +
    "     if (isNaN(strSize) || strSize < 0)\n" +
    "             return initialStr\n" +
    "     if (strSize < strSeparator.length+2)\n" +
    "             return initialStr\n" +
    "     if (isNaN(charOnRight) || charOnRight >" + "strSize" + "-3 || charOnRight <0)\n" +
    "             charOnRight = 0\n\n" +
    "     if (initialStr.length <= " + "strSize" + ")\n" + 
    "             return initialStr\n" +
    "     var modifiedStr = initialStr.substr(0,"+ "strSize" +  "-strSeparator.length-charOnRight) + strSeparator\n" +
    "     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n" +
    "     return modifiedStr\n" +					
    "   }\n"
    );
    return buffer.toString();
  }

  public String addCommonMessages()
  {
    // Four client getters for the localized delete, create and empty-list messages, each escaped
    // so it fits inside the double-quoted script string.
    StringBuffer buffer = new StringBuffer(1000);
    buffer.append("function getDeleteAllMessages() {\n");
    buffer.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteAll")) + "\";\n");
    buffer.append("}\n");
    buffer.append("function getDeleteOneMessage() {\n");
    buffer.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteOne")) + "\";\n");
    buffer.append("}\n");
    buffer.append("function getCreateMessages() {\n");
    buffer.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("createItem")) + "\";\n");
    buffer.append("}\n");
    buffer.append("function getEmptyListMessage() {\n");
    buffer.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("emptyList")) + "\";\n");
    buffer.append("}\n");
    return buffer.toString();
  }
  /**
   * Together with the empty _jspx_init, this flag makes the init step run once, guarded by
   * double-checked locking.
   */
  private static boolean _jspx_inited = false;
  final public void _jspx_init() throws JspException
  {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    // Tags pushed here are released in the finally block.
    Stack browserTypeDefinitionStack = new Stack();

    try {
      if (!_jspx_inited) {
        synchronized(this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=ISO-8859-1");
      // No session is requested (false), output is buffered in 8192 bytes, and the buffer flushes
      // itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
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
      // The content type is switched to UTF-8 and no-cache headers are set. So far only line
      // breaks have been written into the buffer.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");
      // Fresh vectors for each request, because the instance and its fields are reused between
      // requests.
      singleSelection = new Vector();
      multipleSelection = new Vector();
      JSPHelper jspHelper = new JSPHelper(request);
      orderByParm = (jspHelper.getParameter("orderby"));

      selectedParm = (jspHelper.getParameter("selected"));
      startindexParm = (jspHelper.getParameter("startindex"));
      listsizeParm = (jspHelper.getParameter("listsize"));
      actionXMLFileParm = (jspHelper.getParameter("ActionXMLFile"));
      refnumParm = (jspHelper.getParameter("refnum"));

      commandContext = (CommandContext)request.getAttribute("CommandContext");

      // The cast chain requires that the ActionXMLFile resource exists and holds an "action"
      // table. Otherwise the exception goes to the catch at the end.
      action = ((Hashtable) ((Hashtable) ResourceDirectory.lookup(actionXMLFileParm)).get("action"));
      // The menu entries become the vector that addActions and getShrinkString walk.
      menus = Util.convertToVector(action.get("menu"));
      listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS", getLocale());
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Writes the currency format objects that the client numberToCurrency calls below depend on.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");
RFQProdListBean rfqProdListBean = null;
// Reuses a page-scope "rfqProdList" bean or instantiates one. Page scope lasts only for this
// request.
synchronized (pageContext) {
	rfqProdListBean = (RFQProdListBean)pageContext.getAttribute("rfqProdList", PageContext.PAGE_SCOPE);
	if (rfqProdListBean == null) {
		String aBeanName = "com.ibm.commerce.utf.beans.RFQProdListBean";
		try {
			rfqProdListBean = (RFQProdListBean)Beans.instantiate(this.getClass().getClassLoader(), aBeanName);
		} catch (ClassNotFoundException e) {
			// A missing bean class is rethrown as InstantiationException; any other failure
			// becomes a ServletException naming the class.
			throw new InstantiationException(e.getMessage());
		} catch (Exception e) {
			throw new ServletException(" Cannot create bean of class " + aBeanName, e);
		}
		pageContext.setAttribute("rfqProdList", rfqProdListBean, PageContext.PAGE_SCOPE);
	}
}


      out.write("\r\n\r\n");
      // local and langId stay null when the request has no CommandContext attribute.
      com.ibm.commerce.command.CommandContext cmdCntxImpSubPg = null;
      Locale local = null;
      Integer langId = null;
      // isSingleByte is passed to every column heading below.
      boolean isSingleByte = true;

      cmdCntxImpSubPg = (CommandContext)request.getAttribute("CommandContext");
      String strSubmitError = request.getParameter("SubmitErrorMessage");
      if (strSubmitError == null)
	strSubmitError = "";

      if( cmdCntxImpSubPg != null ) {
        cmdCntxImpSubPg.getStoreId().toString();
        local = cmdCntxImpSubPg.getLocale();
        langId = cmdCntxImpSubPg.getLanguageId();
        // language ids -7 to -10 are the double-byte languages (Chinese, Korean, Japanese)
        if (langId != null && langId.intValue() <= -7 && langId.intValue() >= -10)
        isSingleByte = false;
      }

      // The RFQ message table supplies the type labels, yes/no texts, column headings and view
      // titles.
      Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", local);

      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(local) );
      // The row data written by the loop below lands inside setPD's else branch. On the first
      // load, the flag is saved as "0" and the server rows fill ProductsArray. Later loads take
      // the array from top storage, keeping client-side edits.
      out.write("\" type=\"text/css\">     \r\n<title><br /></title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var isFirstTimeLogonPanel6;\r\n    isFirstTimeLogonPanel6=top.getData(\"isFirstTimeLogonPanel6\");\r\n    if (isFirstTimeLogonPanel6 != \"0\") \r\n    {\r\n\tisFirstTimeLogonPanel6=\"1\";  //\"1\" means first time logon Panel8.\r\n\ttop.saveData(\"0\",\"isFirstTimeLogonPanel6\");\r\n    }    \r\n    var ProductsArray = new Array();\r\n\r\n    function setPD() \r\n    {\r\n\tif (isFirstTimeLogonPanel6 == \"0\") \r\n\t{  \r\n\t    //NOT first time log on panel8\r\n\t    ProductsArray = top.getData(\"allFixedPricingDynamicKits\");\r\n\t} \r\n\telse \r\n\t{\t\t\t\t\t\r\n");

 // Only RFQ products of negotiation type 3 are requested for the RFQ named by requestId.
 String rfqId = (jspHelper.getParameter("requestId"));
  Integer[]negotitationType= new Integer[1];
  negotitationType[0] = new Integer(3);

	rfqProdListBean.setRFQId( rfqId );
	rfqProdListBean.setNegotiationTypes( negotitationType );

      // Activation populates the bean, so it must follow the two setters above.
      DataBeanManager.activate(rfqProdListBean, request);


      RFQProdDataBean[] uRFQProdDataBean = rfqProdListBean.getRFQProds();
      RFQProdAccessBean cRFQProdAccessBean = null;
      int i=0;
      String quantity, formattedQuantity = null;
      String productName,productType = null,tmpDsc,shortDescription,categoryName;
      String productNumber,partNumber;
      String currency;
      String unit,quantityUnit;
      QuantityUnitDescriptionAccessBean qunDesc;
      String changeable,rfqProdId;
      Double qty;
      Integer qmod;
      // The loop index i is also the ProductsArray index, so client rows keep the server order.
      for (i = 0; i < uRFQProdDataBean.length; i++)
      {
        cRFQProdAccessBean = uRFQProdDataBean[i];
	productNumber = cRFQProdAccessBean.getCatentryId();
//      Get product names
	CatalogEntryAccessBean  aCatalogEntryAccessBean = null;
	CatalogEntryDescriptionAccessBean aCatalogEntryDescriptionAccessBean = null;
	
	// Products with a catalog entry get their part number, name, description and type from the
	// catalog. Products without one use the RFQ product name and blank fields.
	if( productNumber != null && !productNumber.equals("") ){
		
	    aCatalogEntryAccessBean = new CatalogEntryAccessBean();
	    aCatalogEntryAccessBean.setInitKey_catalogEntryReferenceNumber( productNumber );
	    aCatalogEntryAccessBean.refreshCopyHelper();
	    partNumber = UIUtil.toJavaScript(aCatalogEntryAccessBean.getPartNumber());
            aCatalogEntryDescriptionAccessBean = new CatalogEntryDescriptionAccessBean();
            aCatalogEntryDescriptionAccessBean.setInitKey_catalogEntryReferenceNumber( productNumber );
            // The description lookup is keyed by language, so it depends on langId having been set
            // from the command context.
            aCatalogEntryDescriptionAccessBean.setInitKey_language_id( langId.toString() );
            aCatalogEntryDescriptionAccessBean.refreshCopyHelper();
            productName = UIUtil.toJavaScript(aCatalogEntryDescriptionAccessBean.getName());
            shortDescription = UIUtil.toJavaScript(aCatalogEntryDescriptionAccessBean.getShortDescription());

	    tmpDsc = (aCatalogEntryAccessBean.getType()).trim();
	    if (tmpDsc.equals("ItemBean")) {
		productType =(String)rfqNLS.get("rfqproductrequesttypeitem");
	    }
	    if (tmpDsc.equals("ProductBean")) {
		productType =(String)rfqNLS.get("rfqproductrequesttypeproduct");
	    }
	    if (tmpDsc.equals("PackageBean")) {
		productType =(String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
	    }
	    if (tmpDsc.equals("DynamicKitBean")) {
        productType =(String)rfqNLS.get("rfqproductrequesttypedynamickit");
        } 
	}else {
		productName = UIUtil.toJavaScript(cRFQProdAccessBean.getRfqProductName());
		partNumber ="";
		productType ="";
		shortDescription ="";
	}
	// Nulls become empty strings so the script gets "" and not the text "null".
	if (productName == null) productName = "";
	if (partNumber == null ) partNumber = "";
	if (productType == null ) productType ="";
	if (shortDescription == null ) shortDescription = "";
//      get category name
	String rfqCategoryId = null;
	rfqCategoryId = cRFQProdAccessBean.getRfqCategryId();       
	Long lrfqCategoryId =null;
	categoryName =null;
	if (rfqCategoryId != null && rfqCategoryId.length() > 0) {
	    lrfqCategoryId = Long.valueOf(rfqCategoryId);
	    RFQCategryAccessBean cRFQCategryAccessBean = new RFQCategryAccessBean();
	    cRFQCategryAccessBean.setInitKey_rfqCategryId(lrfqCategoryId);
	    cRFQCategryAccessBean.refreshCopyHelper();      
	    categoryName = UIUtil.toJavaScript(cRFQCategryAccessBean.getName());
	}
        changeable = cRFQProdAccessBean.getChangeable();
	
	currency = cRFQProdAccessBean.getCurrency();
        rfqProdId=cRFQProdAccessBean.getRfqprodId();
        unit = cRFQProdAccessBean.getQtyUnitId();
	quantity = cRFQProdAccessBean.getQuantity();
	String priceDsc = cRFQProdAccessBean.getPrice();

	// The whole part must be non-negative before formatting. The quantity is formatted with the
	// request locale: "1234.5" becomes "1,234.5" for English and "1.234,5" for German.
	if (quantity != null && quantity.length() > 0){	    
	   qty = Double.valueOf(quantity);
	   
	   qmod= new Integer(qty.intValue());

	   if (qmod.intValue() >= 0) {
	       NumberFormat dFormat = NumberFormat.getNumberInstance(local);
	       formattedQuantity = dFormat.format(qty);
           }
	}else{
	    quantity="0";	  
	    formattedQuantity="0";
	}

        // The unit description is looked up in the request language; a missing unit id gives empty
        // unit and description.
        if (unit != null && !unit.equals("")) {
	  qunDesc = new QuantityUnitDescriptionAccessBean();
	  qunDesc.setInitKey_language_id(langId.toString());
	  qunDesc.setInitKey_quantityUnitId(unit);
	  qunDesc.refreshCopyHelper();
	  quantityUnit = qunDesc.getDescription();
        }
        else {
	    unit = "";
            quantityUnit = "";
        }
	// format the price as currency
	if (priceDsc == null || priceDsc.equals("")) { 
            priceDsc = "0";

            out.write("\r\n\t\t    priceJS=numberToCurrency(0,\"");
            out.print( currency );
            out.write("\",");
            out.print( langId );
            out.write(");\r\n");
	} 
	else {
	    BigDecimal dPrice = new BigDecimal(priceDsc);
	    if (dPrice.doubleValue() >= 0) {
            out.write("\r\n \t\t\tpriceJS=numberToCurrency(");
            out.print( priceDsc );
            out.write(",\"");
            out.print( currency );
            out.write("\",");
            out.print( langId );
            out.write(");\r\n");
	    }
	}

       // save product to ProductsArray
      out.write("\r\n          \tProductsArray[");
      out.print( i );
      out.write("] = new Object();\r\n          \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "req_productId" );
      out.write("=\"");
      out.print( rfqProdId );
      out.write("\";\r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "req_catentryid" );
      out.write("=\"");
      out.print( cRFQProdAccessBean.getCatentryId() );
      out.write("\";\r\n\t  \t\r\n\t\tvar catentryDes = '");
      out.print( aCatalogEntryDescriptionAccessBean );
      out.write("';\r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].product_req_name=\"");
      out.print( productName );
      out.write("\";\r\n\t\tProductsArray[");
      out.print( i );
      out.write("].product_req_type=\"");
      out.print( productType);
      out.write("\"; \r\n            \tProductsArray[");
      out.print( i );
      out.write("].product_req_partnumber=\"");
      out.print( partNumber );
      out.write("\"; \r\n\t\tProductsArray[");
      out.print( i );
      out.write("].product_req_description=\"");
      out.print( shortDescription );
      out.write("\";\r\n\t\t\r\n\t\tvar rfqCategoryName = \"");
      out.print( categoryName );
      out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    ProductsArray[");
      out.print( i );
      out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} else \r\n\t\t{\r\n\t  \t    ProductsArray[");
      out.print( i );
      out.write("].product_req_categoryName=\"\";\r\n\t\t}\t\t\t\r\n\t\t\t\t\r\n          \tProductsArray[");
      out.print( i );
      out.write("].product_req_price=priceJS;         \t         \t\r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].product_req_currency=\"");
      out.print( currency );
      out.write("\";         \r\n          \tProductsArray[");
      out.print( i );
      out.write("].product_req_quantity=\"");
      out.print( formattedQuantity );
      out.write("\";\r\n          \tProductsArray[");
      out.print( i );
      out.write("].product_req_unit=\"");
      out.print( quantityUnit );
      out.write("\";\r\n          \tProductsArray[");
      out.print( i );
      out.write("].product_req_changeable=\"");
      out.print( changeable );
      out.write("\";\t  \t\r\n\t  \tif (ProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "req_catentryid" );
      out.write(" != null && !isEmpty(ProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "req_catentryid" );
      // For catalog products, product_name and related fields copy the request values. For
      // free-text products, they start blank, which makes the table show the made-to-order text.
      out.write(")) \r\n\t  \t{\r\n\t  \t    ProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "catentryid" );
      out.write(" = ProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "req_catentryid" );
      out.write(";\r\n\t\t    ProductsArray[");
      out.print( i );
      out.write("].product_name=ProductsArray[");
      out.print( i );
      out.write("].product_req_name;\r\n                    ProductsArray[");
      out.print( i );
      out.write("].product_partnumber=ProductsArray[");
      out.print( i );
      out.write("].product_req_partnumber;\r\n                    ProductsArray[");
      out.print( i );
      out.write("].product_type=ProductsArray[");
      out.print( i );
      out.write("].product_req_type;\r\n                    ProductsArray[");
      out.print( i );
      out.write("].product_description=ProductsArray[");
      out.print( i );
      out.write("].product_req_description;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsArray[");
      out.print( i );
      out.write("].product_name=\"\";\r\n                    ProductsArray[");
      out.print( i );
      out.write("].product_partnumber=\"\";\r\n                    ProductsArray[");
      out.print( i );
      out.write("].product_type=\"\";\r\n                    ProductsArray[");
      out.print( i );
      out.write("].product_description=\"\";\r\n\r\n\t\t}\r\n\t\t\r\n          \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "price" );
      out.write("= \"");
      out.print( priceDsc );
      out.write("\";\r\n          \tProductsArray[");
      out.print( i );
      out.write("].product_res_price= priceJS;         \r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "quantity" );
      out.write("=");
      // Printed without quotes, so the client value is numeric.
      out.print( quantity );
      out.write(";\r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].product_res_quantity=ProductsArray[");
      out.print( i );
      out.write("].product_req_quantity;\r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "currency" );
      out.write("= ProductsArray[");
      out.print( i );
      out.write("].product_req_currency;  \r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "unit" );
      out.write("=\"");
      out.print( unit );
      out.write("\";  \r\n\t  \tProductsArray[");
      out.print( i );
      out.write("].UnitDsc=ProductsArray[");
      out.print( i );
      out.write("].product_req_unit;\r\n\t  \t\r\n  \t  \tProductsArray[");
      out.print( i );
      out.write("].");
      out.print( "respondToProduct" );
      out.write(" = \"");
      out.print( "Y" );
      out.write("\";\t \r\n");

      }//--end for loop


      out.write("\r\n");
      // Stores the freshly built array so later loads of this panel take the first-time branch no
      // more.
      out.write("   \ttop.saveData(ProductsArray,\"allFixedPricingDynamicKits\");\r\n");
      out.write("   \t}\r\n");
      out.write("    }\r\n\r\n");
      out.write("    setPD();\r\n\r\n");
      out.write("    function myRefreshButtons() \r\n");
      out.write("    {\r\n");
      out.write("\tparent.setChecked();\r\n");
      out.write("\tvar aList=new Array();\r\n");
      out.write("\taList = parent.getChecked();\r\n");
      out.write("\tif (aList.length == 0)  \r\n");
      out.write("\t{\r\n");
      out.write("\t\treturn;\r\n");
      out.write("\t}    \r\n");
      out.write("\tvar tmpArray= new Array();\r\n");
      out.write("\ttmpArray=aList[0].split(',');\r\n");
      out.write("\t\r\n");
      out.write("\tvar isConfigReport = false;\r\n");
      out.write("\tvar hasResponse = false;\r\n");
      out.write("\tif (tmpArray[1]== 1) \r\n");
      out.write("\t{\r\n");
      out.write("\t\tisConfigReport = true;\r\n");
      out.write("\t}\r\n");
      out.write("\tif (tmpArray[2] == 1)\r\n");
      out.write("        {\r\n");
      out.write("            \thasResponse = true;\r\n");
      out.write("        }\r\n");
      out.write("\tif (parent.buttons.buttonForm.rfqconfigreportButton && !isConfigReport)\r\n");
      out.write("\t{\r\n");
      out.write("\t    parent.buttons.buttonForm.rfqconfigreportButton.className='disabled';\r\n");
      out.write("\t    parent.buttons.buttonForm.rfqconfigreportButton.disabled=true;\r\n");
      out.write("\t    parent.buttons.buttonForm.rfqconfigreportButton.id='disabled';\r\n");
      out.write("\t}\r\n");
      out.write("\tif (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n");
      out.write("        {\r\n");
      out.write("            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n");
      out.write("            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n");
      out.write("            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n");
      out.write("        }\t\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      // Page-specific version for rfqDynamickitFPListForm. It refreshes through myRefreshButtons,
      // not the generic refreshButtons.
      out.write("    function selectDeselectAll()\r\n");
      out.write("    {\r\n");
      out.write("        for (var i=0; i<document.rfqDynamickitFPListForm.elements.length; i++)\r\n");
      out.write("        {\r\n");
      out.write("            var e = document.rfqDynamickitFPListForm.elements[i];\r\n");
      out.write("            if (e.name != 'select_deselect')\r\n");
      out.write("            {\r\n");
      out.write("                e.checked = document.rfqDynamickitFPListForm.select_deselect.checked;\r\n");
      out.write("            }\r\n");
      out.write("        }\r\n");
      out.write("        myRefreshButtons();\r\n");
      out.write("    }\r\n\r\n");
      out.write("    function setSelectDeselectFalse()\r\n");
      out.write("    {\r\n");
      out.write("        document.rfqDynamickitFPListForm.select_deselect.checked = false;\r\n");
      out.write("    }\r\n\r\n");
      out.write("    function isButtonDisabled(b) \r\n");
      out.write("    {\r\n");
      // A button counts as disabled by its class name alone, matching the className the other
      // scripts set.
      out.write("\tif (b.className =='disabled' ) \r\n");
      out.write("\t{\r\n");
      out.write("\t\treturn true;\r\n");
      out.write("\t}    \r\n");
      out.write("\treturn false;\r\n");
      out.write("    } \r\n\t\r\n");

 // Both parameters must be present and numeric. Otherwise NumberFormatException goes to the catch
 // at the end. endIndex is exclusive, so 5 + 5 gives 10.
 int startIndex = Integer.parseInt(jspHelper.getParameter("startindex"));
 int listSize = Integer.parseInt(jspHelper.getParameter("listsize"));
 int endIndex = startIndex + listSize;


      out.write("\r\n");
      out.write("    listSize = ");
      out.print( listSize );
      out.write(";\r\n");
      out.write("    startIndex = ");
      out.print( startIndex );
      out.write(";\r\n");
      out.write("    endIndex   = ");
      out.print( endIndex );
      out.write(";\r\n");
      out.write("    if ((ProductsArray!=null)&&( ProductsArray.length > 0)) \r\n");
      out.write("    {\r\n");
      // The client clamps to the array. With 7 products, start 5 and size 5, endIndex 10 becomes
      // 7; numpage is ceil(7/5) = 2.
      out.write("\tif (endIndex > ProductsArray.length) \r\n");
      out.write("\t{\r\n");
      out.write("\t    endIndex = ProductsArray.length;\r\n");
      out.write("\t}\r\n");
      out.write("    }\r\n");
      out.write("    if (startIndex < 0) \r\n");
      out.write("    {\r\n");
      out.write("\tstartIndex=0;\r\n");
      out.write("    }\r\n");
      // An empty array draws no rows and reports 0 items on 1 page.
      out.write("    if (ProductsArray==null || ProductsArray.length < 1 ) \r\n");
      out.write("    {\r\n");
      out.write("\tendIndex = 0;\r\n");
      out.write("\tparent.set_t_item(0);\r\n");
      out.write("\tparent.set_t_page(1);\r\n");
      out.write("    } \r\n");
      out.write("    else \r\n");
      out.write("    {\r\n");
      out.write("\tnumpage  = Math.ceil(ProductsArray.length / listSize);\r\n");
      out.write("\tparent.set_t_item(ProductsArray.length);\r\n");
      out.write("\tparent.set_t_page(numpage);\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      // Linear search on req_productId; it returns an empty object when nothing matches.
      out.write("    function getProductByID(productID) \r\n");
      out.write("    {\r\n");
      out.write("  \tvar anProduct = new Object();\r\n");
      out.write("  \tfor (var i=0;i < ProductsArray.length ;i++) \r\n");
      out.write("  \t{\r\n");
      out.write("\t    if(ProductsArray[i].");
      out.print( "req_productId" );
      out.write(" == productID) \r\n");
      out.write("\t    {\r\n");
      out.write("      \t\tanProduct = ProductsArray[i];\r\n");
      out.write("      \t\tbreak;\r\n");
      out.write("\t    }\r\n");
      out.write("  \t}\r\n");
      out.write("  \treturn anProduct;\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      out.write("    function getAnProduct() \r\n");
      out.write("    { \r\n");
      out.write("  \tvar anProduct = new Object();\r\n");
      out.write("  \tvar productID;\r\n");
      out.write("  \tvar t = new Array();\r\n");
      out.write("  \tt = parent.getChecked();\r\n");
      // Returns a product only when exactly one row is checked. The id is the first comma field of
      // its check value.
      out.write("  \tif (t.length == 1) \r\n");
      out.write("  \t{\r\n");
      out.write("\t    productID = t[0].split(',')[0];\r\n");
      out.write("\t    anProduct = getProductByID(productID);  \r\n");
      out.write("  \t}\r\n");
      out.write("  \treturn anProduct;\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      out.write("    function savePanelData() \r\n");
      out.write("    { \r\n");
      // Hands the whole array to the enclosing notebook under "fixPriceDynamicKit" and accepts the
      // panel unconditionally.
      out.write("\tparent.parent.put(\"fixPriceDynamicKit\", ProductsArray );\r\n");
      out.write("\treturn true;\r\n");
      out.write("    }\r\n\r\n");
      out.write("    function validatePanelData() \r\n");
      out.write("    {\r\n");
      out.write("\treturn true;\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      out.write("    function saveData() \r\n");
      out.write("    {\r\n");
      out.write("\tvar anProduct = new Object;\r\n");
      out.write("\tanProduct = getAnProduct();\r\n");
      out.write("\ttop.saveData(anProduct,\"anProduct\");\r\n");
      out.write("\ttop.saveData(ProductsArray,\"allFixedPricingDynamicKits\");\r\n");
      out.write("\ttop.saveModel(parent.parent.model);\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      // Saves the picked product, the array and the model so the panel can be rebuilt on return.
      // Changeable products open the changeable dialog with the request id; others open the plain
      // respond dialog.
      out.write("    function ResponseEntry() \r\n");
      out.write("    {\r\n");
      out.write("\tvar anProduct = new Object;\r\n");
      out.write("\tanProduct = getAnProduct();\r\n");
      out.write("\ttop.saveData(anProduct,\"anProduct\");\r\n");
      out.write("\ttop.saveData(ProductsArray,\"allFixedPricingDynamicKits\");\r\n");
      out.write("\ttop.saveModel(parent.parent.model);\r\n");
      out.write("\t\r\n");
      out.write("\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitFixedPricingRespond\";\r\n");
      out.write("\tif (anProduct.product_req_changeable == '");
      out.print( RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n");
      out.write("\t{\r\n");
      out.write("\t    var rfqId = '");
      out.print( UIUtil.toJavaScript(jspHelper.getParameter("requestId")) );
      out.write("';\r\n");
      out.write("\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitChangeableFixedPricingRespond&amp;requestId=\" + rfqId;\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      // Sets the return panel so navigation comes back here. The code uses the top-level content
      // switch when available and otherwise replaces the grandparent location.
      out.write("\tif (top.setReturningPanel) \r\n");
      out.write("\t{\r\n");
      out.write("\t    top.setReturningPanel(\"rfqDynamicKitFixedPricing\");\r\n");
      out.write("\t} \t\r\n");
      out.write("\tif (top.setContent) \r\n");
      out.write("\t{\r\n");
      out.write("\t    top.setContent(getNewBCT1(), url, true);\r\n");
      out.write("\t} \r\n");
      out.write("\telse \r\n");
      out.write("\t{\r\n");
      out.write("\t    parent.parent.location.replace(url);\r\n");
      out.write("\t} \r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      out.write("    function getNewBCT1() \r\n");
      out.write("    {\r\n");
      out.write("\treturn \"");
      out.print( UIUtil.toJavaScript( rfqNLS.get("rfqresponse")) );
      out.write("\";\r\n");
      out.write("    }\r\n ");
      out.write("\r\n");
      // Does nothing while its button is disabled. Otherwise it marks the matching product "N",
      // restores request values, clears the response fields, removes the entry from the parent's
      // list, saves, and resubmits the parent form.
      out.write("    function deleteEntry() \r\n");
      out.write("    {\r\n");
      out.write("\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n");
      out.write("\t{\r\n");
      out.write("\t    return;\r\n");
      out.write("\t}\t \r\n");
      out.write("\r\n");
      out.write("\tvar productID;\r\n");
      out.write("\tvar aList = parent.getChecked();\r\n");
      out.write("\tfor (var i=0; i<ProductsArray.length; i++) \r\n");
      out.write("\t{\r\n");
      out.write("\t    for (var j=0; j<aList.length; j++)\r\n");
      out.write("\t    {\r\n");
      out.write("\t\tproductID = aList[0].split(',')[0];\r\n");
      out.write("\t\tif (ProductsArray[i].");
      out.print( "req_productId" );
      out.write(" == productID) \r\n");
      out.write("\t\t{\r\n");
      out.write("                    ProductsArray[i].");
      out.print( "respondToProduct" );
      out.write(" = \"");
      out.print( "N" );
      out.write("\";\r\n");
      out.write("\t  \t    ProductsArray[i].product_name=ProductsArray[i].product_req_name;\r\n");
      out.write("                    ProductsArray[i].product_partnumber=ProductsArray[i].product_req_partnumber;\r\n");
      out.write("\t  \t    ProductsArray[i].product_description=ProductsArray[i].product_req_description;\t\r\n");
      out.write("\t\t    ProductsArray[i].product_type=ProductsArray[i].product_req_type;\r\n");
      out.write("          \t    ProductsArray[i].");
      out.print( "price" );
      out.write("= \"\";        \t\r\n");
      out.write("        \t    ProductsArray[i].product_res_price= \"\";            \t          \t      \r\n");
      out.write("\t  \t    ProductsArray[i].");
      out.print( "quantity" );
      out.write("=\"\";\r\n");
      out.write("\t  \t    ProductsArray[i].product_res_quantity=\"\";\r\n");
      out.write("\t  \t    ProductsArray[i].");
      out.print( "currency" );
      out.write("= ProductsArray[i].");
      out.print( "req_currency" );
      out.write(";  \r\n");
      out.write("\t  \t    ProductsArray[i].");
      out.print( "unit" );
      out.write("=\"\";  \r\n");
      out.write("\t  \t    ProductsArray[i].UnitDsc=\"\";\r\n");
      out.write("  \t  \t    parent.removeEntry(aList[j]);\r\n");
      out.write("      \t\t    break;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t    }\r\n");
      out.write("\t}\r\n");
      out.write("\ttop.saveData(ProductsArray,\"allFixedPricingDynamicKits\");\r\n");
      out.write("\ttop.saveModel(parent.parent.model);\r\n");
      out.write("\tparent.document.forms[0].submit();\r\n");
      out.write("    }\t\r\n");
      out.write("        \r\n");
      // Opens the configuration report for the single checked product, passing the RFQ id and that
      // product's req_productId.
      out.write("    function configReport() \r\n");
      out.write("    {\r\n");
      out.write("\tif (isButtonDisabled(parent.buttons.buttonForm.rfqconfigreportButton)) \r\n");
      out.write("\t{\r\n");
      out.write("\t    return;\r\n");
      out.write("\t}\r\n");
      out.write("\tvar anProduct = new Object;\r\n");
      out.write("\tanProduct = getAnProduct();\r\n");
      out.write("\ttop.saveData(anProduct,\"anProduct\");\r\n");
      out.write("\ttop.saveData(ProductsArray,\"allFixedPricingDynamicKits\");\r\n");
      out.write("\ttop.saveModel(parent.parent.model);\r\n");
      out.write("\tvar rfqId = '");
      out.print( UIUtil.toJavaScript(jspHelper.getParameter("requestId")) );
      out.write("';  \r\n");
      out.write("\tvar rfqProdId = anProduct.");
      out.print( "req_productId" );
      out.write(";\r\n");
      out.write("\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqId+\"&amp;rfqProdId=\"+rfqProdId;\r\n");
      out.write(" \r\n");
      out.write("\tif (top.setReturningPanel) \r\n");
      out.write("\t{\r\n");
      out.write("\t    top.setReturningPanel(\"rfqDynamicKitFixedPricing\");\r\n");
      out.write("\t}\r\n");
      out.write("\tif (top.setContent) {\r\n");
      out.write("\t\t\r\n");
      out.write("\t    top.setContent(getNewBCT4(), url, true);   \r\n");
      out.write("\t} \r\n");
      out.write("\telse \r\n");
      out.write("\t{\r\n");
      out.write("\t    parent.parent.location.replace(url);\r\n");
      out.write("\t}\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      out.write("    function getNewBCT4() \r\n");
      out.write("    {\r\n");
      out.write("\treturn \"");
      out.print( UIUtil.toJavaScript( rfqNLS.get("rfq_bct_ConfigReport")) );
      out.write("\";\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      // Runs on body load to skip pages, reload the frames and mark the content frame as loaded.
      out.write("    function initializeState() \r\n");
      out.write("    {\r\n");
      out.write("    \tskipPages(parent.parent.pageArray);\r\n");
      out.write("    \tparent.parent.reloadFrames();\r\n");
      out.write("\tparent.parent.setContentFrameLoaded(true);\r\n");
      out.write("    }\r\n");
      out.write("</script>\r\n\r\n");
      out.write("</head>\r\n\r\n");
      out.write("<body class=\"content\" onload=\"initializeState()\">\r\n\r\n");
      out.print( rfqNLS.get("instruction_DynamicKits_FixedPrice") );
      out.write("\r\n\r\n<form name=\"rfqDynamickitFPListForm\" method=\"GET\">\r\n\r\n");
      // Ten column headings after the check column. Their order must match the addDlistColumn
      // calls in the row script below.
      out.print( comm.startDlistTable((String)rfqNLS.get("rfqdynamickitfixedpricing")) );
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write("\r\n");
      out.print( comm.addDlistCheckHeading(true, "selectDeselectAll()") );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitname"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("resrequestprice"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("resrequestquantity"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestunits"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitcanbesubstituted"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitsubstitutedinresponse"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsedynamickitname"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("responseprice"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("responsequantity"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponseunits"), "null", false, "10%", isSingleByte) );
      out.write("\r\n");
      out.print( comm.endDlistRow() );
      out.write("\r\n\r\n<script>\r\n");
      out.write("    var checkname;\r\n");
      out.write("    var checkvalue;\r\n");
      out.write("    var s, changeable, mandatory;\r\n");
      out.write("    var rowselect = 1;\r\n");
      out.write("    s =\"\";\r\n");
      out.write("    changeable=\"\";\r\n");
      out.write("    mandatory =\"\";  \r\n");
      // Draws only rows startIndex to endIndex-1 of the cached array, alternating row styles 1 and
      // 2.
      out.write("    for (var i=startIndex; i<endIndex; i++) \r\n");
      out.write("    { \r\n");
      out.write("    \tcheckname = \"checkname_\" + i;\r\n");
      out.write("        var reqName, reqCategoryName;\r\n");
      out.write("    \tvar prodChangeable,prodSubstituted;\r\n");
      out.write("    \tcheckvalue = ProductsArray[i].");
      out.print( "req_productId" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\tif (ProductsArray[i].product_req_changeable == '");
      out.print( RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n");
      out.write("\t{\r\n");
      out.write("\t    prodChangeable=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("yes")));
      out.write("\";\r\n");
      out.write("\t} \r\n");
      out.write("\telse \r\n");
      out.write("\t{\r\n");
      out.write("\t    prodChangeable=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("no")));
      out.write("\";\r\n");
      out.write("\t}\r\n");
      out.write("\tif (ProductsArray[i].");
      out.print( "catentryid" );
      out.write(" != null && !isEmpty(ProductsArray[i].");
      out.print( "catentryid" );
      // A product counts as substituted only when it has a response catalog entry different from
      // the requested one.
      out.write(") && ProductsArray[i].");
      out.print( "catentryid" );
      out.write(" != ProductsArray[i].");
      out.print( "req_catentryid" );
      out.write(") \r\n");
      out.write("\t{\r\n");
      out.write("\t    prodSubstituted=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("yes")));
      out.write("\";\r\n");
      out.write("\t} \r\n");
      out.write("\telse \r\n");
      out.write("\t{\r\n");
      out.write("\t    prodSubstituted=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("no")) );
      out.write("\";\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // The dynamic kit flag compares against the same localized label the server loop wrote, so
      // both must come from the same rfqNLS entry.
      out.write("\tif (ProductsArray[i].product_req_type == '");
      out.print( (String)rfqNLS.get("rfqproductrequesttypedynamickit") );
      out.write("') \r\n");
      out.write("\t{\r\n");
      out.write("\t    checkvalue = checkvalue +\",\" + \"1\";\r\n");
      out.write("\t} \r\n");
      out.write("\telse \r\n");
      out.write("\t{\r\n");
      out.write("\t    checkvalue = checkvalue +\",\" + \"0\";\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tif (ProductsArray[i].");
      out.print( "respondToProduct" );
      out.write(" == \"");
      out.print( "N" );
      out.write("\") \r\n");
      out.write("\t{\r\n");
      out.write("\t    checkvalue = checkvalue +\",\" + \"0\";\r\n");
      out.write("\t} \r\n");
      out.write("\telse \r\n");
      out.write("\t{\r\n");
      out.write("\t    checkvalue = checkvalue +\",\" + \"1\";\r\n");
      out.write("\t}\r\n");
      out.write("\t\t\t  \r\n");
      out.write("\tstartDlistRow(rowselect);\r\n");
      out.write("\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].product_req_name));\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].product_req_price));\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].product_req_quantity));\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].product_req_unit));\r\n");
      out.write("\taddDlistColumn(ToHTML(prodChangeable));\r\n");
      out.write("\taddDlistColumn(ToHTML(prodSubstituted));    \t\r\n");
      // A response with no product name shows the localized made-to-order text.
      out.write("\tif (ProductsArray[i].product_name == null || isEmpty(ProductsArray[i].product_name)) \r\n");
      out.write("\t{\r\n");
      out.write("    \t    addDlistColumn(ToHTML(\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\"));\r\n");
      out.write("    \t} \r\n");
      out.write("    \telse \r\n");
      out.write("    \t{\r\n");
      out.write("\t    addDlistColumn(ToHTML(ProductsArray[i].product_name));\r\n");
      out.write("    \t}\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].product_res_price));\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].product_res_quantity));\r\n");
      out.write("\taddDlistColumn(ToHTML(ProductsArray[i].UnitDsc));\t\t\r\n");
      out.write("\t\t\r\n");
      out.write("    \tendDlistRow(); \t\t\t\r\n");
      out.write("\t\t\r\n");
      out.write("    \tif ( rowselect == 1 ) \r\n");
      out.write("    \t{ \r\n");
      out.write("    \t    rowselect = 2; \r\n");
      out.write("    \t} \r\n");
      out.write("    \telse \r\n");
      out.write("    \t{ \r\n");
      out.write("    \t    rowselect = 1; \r\n");
      out.write("    \t}   \r\n");
      out.write("    }\r\n");
      out.write("</script>\r\n\r\n");
      out.print( comm.endDlistTable() );
      out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n");
      out.write("    parent.afterLoads();\r\n");
      // Reports the total row count to the parent for its paging display; a null array reports 0.
      out.write("    if (ProductsArray != null) \r\n");
      out.write("    {\r\n");
      out.write("  \tparent.setResultssize(ProductsArray.length);\r\n");
      out.write("    } \r\n");
      out.write("    else \r\n");
      out.write("    {\r\n");
      out.write("  \tparent.setResultssize(0);\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      // A saved anProduct means the user is returning from a view opened by saveData,
      // ResponseEntry or configReport, so the saved model is restored.
      out.write("    function retrievePanelData() \r\n");
      out.write("    {\r\n");
      out.write("\tif (top.getData(\"anProduct\") != undefined && top.getData(\"anProduct\") != null) \r\n");
      out.write("\t{\r\n");
      out.write("\t    parent.parent.model=top.getModel();\r\n");
      out.write("\t}\r\n");
      out.write("    }\r\n");
      out.write("    \r\n");
      out.write("    retrievePanelData();\r\n");
      out.write("</script>\r\n\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");

    } catch (Throwable t) {
      // Drops any partly written output before handing the error to the page context, so the error
      // page does not follow half a list.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!browserTypeDefinitionStack.empty())
        ((Tag) browserTypeDefinitionStack.pop()).release();
      // Always returns the page context to the factory, even after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
