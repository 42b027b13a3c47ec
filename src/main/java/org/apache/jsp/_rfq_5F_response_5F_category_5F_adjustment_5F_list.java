/*
 * Renders the panel that lists a request for quotation's category price adjustments so that a
 * response can be entered or removed for each category. Each request first copies the paging,
 * sort, selection and action-file parameters into instance fields and loads the action definition
 * and message tables. It then writes an HTML page whose script fills CatalogPPArray from the
 * adjustments of the RFQ named by requestId. That array is built on the server only on the panel's
 * first visit; later visits reload it from data saved in the top frame. The helper methods turn
 * the shared fields into script snippets for sorting, selection, button state and scrolling, and
 * SingleThreadModel lets only one request at a time use those fields on an instance.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.rfq.utils.RFQPriceAdjustmentOnCategory;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.text.Format;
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

public class _rfq_5F_response_5F_category_5F_adjustment_5F_list extends HttpJspBase implements SingleThreadModel {
	static final String fHeader = "";

  /**
   * Image paths used by sortGif: sortonImage marks the column the list is sorted by, sortoffImage
   * every other column.
   */
  public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
  public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";

  /**
   * Raw request parameters, copied at the start of each service call and left null when the
   * parameter is absent; the helpers print them into HTML and script as they are, so a missing
   * value appears as the text null.
   */
  String selectedParm = null;
  String orderByParm = null;
  String actionXMLFileParm = null;
  String startindexParm = null;
  String listsizeParm = null;
  String refnumParm = null;
  /**
   * Set from the action element of the XML action file; menus holds its menu entries as hashtables
   * read for the name, action, selection, strSize and charOnRight keys.
   */
  Hashtable action = null;
  /**
   * Button names that addActions sorts by each menu's selection attribute and that
   * generateRefreshFunctions reads; both vectors are recreated at the start of every request, so
   * names do not carry over between requests.
   */
  Vector singleSelection = null;
  Vector multipleSelection = null;
  Vector menus = null;
  /**
   * Localized list messages looked up by locale; sortGif and addCommonMessages read their texts
   * from it.
   */
  Hashtable listNLS = null;

  /**
   * Set from the CommandContext request attribute in the service method; getLocale dereferences
   * it, so it must be assigned before any locale-dependent lookup.
   */
  CommandContext commandContext = null;

  public CommandContext getCommandContext() {
    return commandContext;
  }

  public Locale getLocale() {
    return getCommandContext().getLocale();
  }

  /**
   * Returns startindex as an int, 0 when the parameter is absent or empty; a non-numeric value
   * makes the Integer constructor throw NumberFormatException.
   */
  public int getStartIndex() {
    int startIndex = 0;
    if (startindexParm == null || startindexParm.equals("")) {
      startIndex = 0;
    } else {
      startIndex = new Integer(startindexParm).intValue();
    }
    return startIndex;
  }

  /**
   * Same parsing as getStartIndex, except that an absent or empty listsize gives a page size of 5.
   */
  public int getListSize() {
    int listSize = 0;
    if  (listsizeParm == null || listsizeParm.equals("")) {
      listSize = 5;  /* default value is 5 */
    } else {
      listSize = new Integer(listsizeParm).intValue();
    }
    return listSize;
  }


  /**
   * Returns refnum as an int, or 0 when it is absent or empty; getScrollControlFunctions writes
   * this value into the script's own getRefNum function.
   */
  public int getRefNum() {
    int refNum = 0;
    if (refnumParm != null && !refnumParm.equals("")) {
      refNum = new Integer(refnumParm).intValue();
    }
    return refNum;
  }

  /**
   * Builds the hidden fields that carry paging, sort and selection state across a resubmit of the
   * list form. The sort column goes out under both the orderby and ob names, and CTS holds the
   * current time in milliseconds so each submission differs. startindex is left empty because the
   * gotoindex script sets it just before submitting.
   */
  public String addHiddenVars() {
    StringBuffer returnBuf = new StringBuffer(1000);
    returnBuf.append("<INPUT TYPE='hidden' NAME='selected' VALUE='" + selectedParm + "'>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='" + orderByParm + "'>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" + orderByParm + "'>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='" + System.currentTimeMillis() + "'>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='" + listsizeParm + "'>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + refnumParm + "'>\n");
    returnBuf.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" +  actionXMLFileParm + "'>\n");

    return returnBuf.toString();
  }



  /**
   * Header checkbox whose click runs the script function selectDeselectAll; the name
   * select_deselect is the one the generated getChecked and selectDeselectAll skip.
   */
  public String selectAll_deselectAll() {
    return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
  }

  /**
   * Picks the sort arrow for column o: the on image when o is the literal SETCABC or equals the
   * current orderby parameter, otherwise the off image. With orderby set to name, sortGif("name")
   * gives sortonImage and sortGif("date") gives sortoffImage; the alt text is the localized sort
   * message escaped for script.
   */
  public String sortGif(String o) {
    String gif = "<IMG BORDER=0 SRC='";
    if (o.equals("SETCABC")) {
      gif += sortonImage;
    } else if (o.equals(orderByParm)) {
      gif += sortonImage;
    } else {
      gif += sortoffImage;
    }
    gif += "' alt='" + UIUtil.toJavaScript((String)listNLS.get("sort")) + "'>";
    return gif;
  }
  /**
   * The link stores the column name in the form's orderby field and calls getURL; returning false
   * keeps the empty href from navigating.
   */
  public String orderBy(String frmName, String orderby) {
    String buf = "<a href=\"\"; onClick=\"document." + frmName + ".orderby.value='" + orderby + "';getURL();return false;\">";
    buf += sortGif(orderby);
    buf += "</a>";
    return buf;
  }
  /**
   * Builds the script function getURL from the action's default entry. A blank entry makes getURL
   * just submit the form. Otherwise orderby is first renamed ob, then SELECTED becomes the current
   * checked list plus &orderby= and the form's orderby value, then DISPLAY is preceded by CTS, the
   * current time and the action file name. Renaming orderby before the SELECTED step keeps the
   * orderby= inserted there from being renamed too. A missing default entry throws
   * NullPointerException at trim.
   */
  public String getURL(String formName) throws ECSystemException {
    String actionStr = (String)action.get("default");
    String defaultAction;

    if (actionStr.trim().length() == 0) {
      defaultAction = "document." + formName + ".submit();";
    } else {
      String formInfo = "'+document." + formName + ".orderby.value+'";
      defaultAction = Util.replace(actionStr, "orderby", "ob");
      defaultAction = Util.replace(defaultAction, "SELECTED", "'+getChecked()+'&orderby=" + formInfo);

      defaultAction = Util.replace(defaultAction, "DISPLAY", "CTS" + System.currentTimeMillis() + "&ActionXMLFile=" + actionXMLFileParm + "&DISPLAY");
    }

    return "function getURL() { \n" +
           "  " + defaultAction + "\n" +
           "  return;\n" +
           "}\n";
  }

  /**
   * Concatenates the disable snippet of each button name in the vector; an empty vector gives an
   * empty string.
   */
  public String disableButton(Vector buttons) {
    StringBuffer returnBuf = new StringBuffer(1000);
    Enumeration e = buttons.elements();
    while (e.hasMoreElements()) {
      returnBuf.append(disableButton((String)e.nextElement()));
    }
    return returnBuf.toString();
  }

  /**
   * Builds script that, when the buttons frame's form has a button named after buttonName, gives
   * it the disabled class and id and sets the global flag named after the button to true. The
   * existence test lets toolbars without that button run the script.
   */
  public String disableButton(String buttonName) {
    StringBuffer returnBuf = new StringBuffer(1000);
    returnBuf.append("if (parent.buttons.buttonForm." + buttonName + "Button) {\n");
    returnBuf.append("  parent.buttons.buttonForm." + buttonName + "Button.disabled=false;\n");
    returnBuf.append("  parent.buttons.buttonForm." + buttonName + "Button.className='disabled';\n");
    returnBuf.append("  parent.buttons.buttonForm." + buttonName + "Button.id='disabled';\n");

    returnBuf.append(buttonName + "Button=true;\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }

  /**
   * Concatenates the enable snippet of each button name in the vector, in vector order.
   */
  public String enableButton(Vector buttons) {
    String returnStr = "";
    Enumeration e = buttons.elements();
    while (e.hasMoreElements()) {
      returnStr += enableButton((String)e.nextElement());
    }
    return returnStr;
  }

  /**
   * Mirror of the disable snippet: enabled class and id, and the global flag named after the
   * button set to false.
   */
  public String enableButton(String buttonName) {
    StringBuffer returnBuf = new StringBuffer(1000);
    returnBuf.append("if (parent.buttons.buttonForm." + buttonName + "Button) {\n");
    returnBuf.append("  parent.buttons.buttonForm." + buttonName + "Button.disabled=false;\n");
    returnBuf.append("  parent.buttons.buttonForm." + buttonName + "Button.className='enabled';\n");
    returnBuf.append("  parent.buttons.buttonForm." + buttonName + "Button.id='enabled';\n");

    returnBuf.append(buttonName + "Button=false;\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }
/**
* getChecked
*
* Returns an array of checked elements.  No prefix is used.
*
*/
  public String getChecked(String formName) {
     // A null prefix makes the generated script consider every checkbox in the form.
     return getChecked(formName, null);
  }
/**
* getChecked
*
* Returns an array of checked elements.  The prefix is used to limit the elements that are processed.
*
*/
  public String getChecked(String formName, String prefix) {
    // Builds the script getChecked, which returns the names of checked boxes. Its list starts from
    // the selected parameter split on commas, unless the first token is the literal SELECTED. On
    // the first call, while isFrameLoaded() is false, it re-checks the boxes named in that list,
    // marks the frame loaded and returns the list unchanged. Later calls add newly checked boxes
    // and drop cleared ones; names of boxes not on the current page stay in the list. With
    // selected "a,b" and box b cleared, the second call returns just a.
    StringBuffer returnBuf = new StringBuffer(1000);

    String[] selected = null;
    if (selectedParm != null) {
      selected = Util.tokenize(selectedParm, ",");
    }

    returnBuf.append("function getChecked() {\n");
    returnBuf.append("  var checkeds = new Vector;\n");
    if (selected != null && selected.length >= 1 && !selected[0].equals("SELECTED")) {
      for (int i = 0; i < selected.length; i++) {
        returnBuf.append("    checkeds.addElement(\"" + selected[i] + "\");\n");
      }
    }
    returnBuf.append("  if (!isFrameLoaded()) {\n");
    returnBuf.append("    for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    returnBuf.append("      var e = document." + formName + ".elements[i];\n");
    returnBuf.append("      if (e.type == 'checkbox') {\n");
    returnBuf.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
    returnBuf.append("          e.checked = true;\n");
    returnBuf.append("        }\n");
    returnBuf.append("      }\n");
    returnBuf.append("    }\n");
    returnBuf.append("    setFrameLoaded(true);\n");
    returnBuf.append("    return checkeds.container;\n");
    returnBuf.append("  }\n");
    returnBuf.append("  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    returnBuf.append("    var e = document." + formName + ".elements[i];\n");
    if (prefix == null) {
      returnBuf.append("    if (e.type == 'checkbox') {\n");
    }
    else {
      // The prefix test uses indexOf, so it keeps checkboxes whose names contain the prefix
      // anywhere, not only at the start.
      returnBuf.append("    if (e.type == 'checkbox' && e.name.indexOf('" + prefix + "') != -1) {\n");
    }
    returnBuf.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
    // do we really *want* to add the element if it isn't already in the vector?
    returnBuf.append("        checkeds.addElement(e.name);\n");
    returnBuf.append("      }\n");
    returnBuf.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
    returnBuf.append("        checkeds.removeElement(e.name);\n");
    returnBuf.append("      }\n");
    returnBuf.append("    }\n");
    returnBuf.append("  }\n");
    returnBuf.append("  return checkeds.container;\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }


  /**
   * The generated loop does not test the element type: every form element except select_deselect
   * gets the header box's checked state, and refreshButtons then updates the toolbar.
   */
  public String selectDeselectAll(String formName) {
    StringBuffer returnBuf = new StringBuffer(1000);
    returnBuf.append("function selectDeselectAll() {\n");
    returnBuf.append("  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    returnBuf.append("     var e = document." + formName + ".elements[i];\n");
    returnBuf.append("     if (e.name != 'select_deselect') {\n");
    returnBuf.append("       e.checked = document." + formName + ".select_deselect.checked;\n");
    returnBuf.append("     }\n");
    returnBuf.append("  }\n");
    returnBuf.append("  refreshButtons();\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }
  /**
   * Builds the script getHelp, which returns the action definition's helpKey inside single quotes.
   */
  public String getHelp() {
    StringBuffer returnBuf = new StringBuffer(1000);
    returnBuf.append("function getHelp() {\n");
    returnBuf.append("    return '" + action.get("helpKey") + "';\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }

 /**
  * Generate functions that will disable/enable action buttons depending on the number (1, > 1) of selected
  * checkboxes in the list.
  */
  public String refreshButtons() {
    // generateRefreshFunctions never reads its argument, so all three overloads produce the same
    // script.
    return generateRefreshFunctions(null);
  }
  public String refreshButtons(String formName) {
    return generateRefreshFunctions(formName);
  }
  public String refreshButtons(int formIndex) {
    return generateRefreshFunctions(String.valueOf(formIndex));
  }
  /**
   * Builds the script refreshButtons from the count of getChecked(). Single-selection buttons are
   * enabled only for exactly one checked box, and multiple-selection buttons for one or more. With
   * two boxes checked, single buttons are disabled and multiple ones enabled; with none, both
   * groups are disabled. It must run after addActions, which fills both vectors; before that, each
   * branch is empty.
   */
  public String generateRefreshFunctions(String formName) {


    StringBuffer returnBuf = new StringBuffer(100);
    returnBuf.append("function refreshButtons() {\n");

    returnBuf.append("  var numberOfSelected = getChecked().length;\n");

    returnBuf.append("  if (numberOfSelected == 1) {\n");
    returnBuf.append(enableButton(singleSelection));
    returnBuf.append("  }\n");
    returnBuf.append("  else {\n");
    returnBuf.append(disableButton(singleSelection));
    returnBuf.append("  }\n");
    returnBuf.append("  if (numberOfSelected >= 1) {\n");
    returnBuf.append(enableButton(multipleSelection));
    returnBuf.append("  }\n");
    returnBuf.append("  else {\n");
    returnBuf.append(disableButton(multipleSelection));
    returnBuf.append("  }\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }

  /**
   * Builds loadFrames with setFrameLoaded and isFrameLoaded. In the buttons entry, THIS becomes
   * the action file name plus the selection: file rfq.list with selected "3,4" gives
   * rfq.list&selected=3,4. When the parent has a scrollcontrol frame, frameLoaded starts false, so
   * the first getChecked call restores the server's selection; otherwise it starts true. An absent
   * scrollcontrol entry becomes the sentinel UNDEFINED, and the script then blanks the parent's
   * scrollcontrol frame if it exists.
   */
  public String loadFrames() throws ECSystemException {
    action.get("title").toString();

    String separator = null;
    String buttonStr = null;

    if (selectedParm != null) {
      separator = actionXMLFileParm + "&selected=" + selectedParm;
    } else {
      separator = actionXMLFileParm;
    }
    if (action.get("buttons")!=null)
    {
       buttonStr = Util.replace(action.get("buttons").toString(), "THIS", separator);
    }
    String scrollcontrol = (String)action.get("scrollcontrol");

    if (scrollcontrol == null) {
      scrollcontrol = "UNDEFINED";
    }
    StringBuffer returnBuf = new StringBuffer(5000);

    returnBuf.append("var frameLoaded;\n");
    returnBuf.append("function setFrameLoaded(state) {\n");
    returnBuf.append("  frameLoaded = state;\n");
    returnBuf.append("}\n");
    returnBuf.append("function isFrameLoaded() {\n");
    returnBuf.append("  return frameLoaded;\n");
    returnBuf.append("}\n");
    returnBuf.append("function loadFrames() {\n");
    returnBuf.append("    if (defined(parent.scrollcontrol)) { \n");
    returnBuf.append("        setFrameLoaded(false);\n");
    returnBuf.append("    } else {\n");
    returnBuf.append("      setFrameLoaded(true);\n");
    returnBuf.append("    }\n");

    returnBuf.append("    " + buttonStr + ";\n");

    returnBuf.append("    if (\"" + scrollcontrol + "\" != \"UNDEFINED\"){\n");
    returnBuf.append("      " + scrollcontrol + "\n");
    returnBuf.append("    }\n");
    returnBuf.append("    else {\n");
    // In case scrollcontrol is undefined, clear the frame
    returnBuf.append("        if (defined(parent.scrollcontrol)) { \n");
    returnBuf.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
    returnBuf.append("        }\n");
    returnBuf.append("    }\n");
    returnBuf.append("}\n");
    return returnBuf.toString();
  }

/**
 * addActions
 *
 * Add javascript functions for the menus in XML action file.
 *
 *
 */
  public String addActions() throws ECSystemException {
    // Builds one script function named after each menu entry plus Action, and adds time-stamped
    // CTS= before DISPLAY in each action. Multiple-selection functions return when nothing is
    // checked and put the joined checked list where the action says getRefNum(). Single-selection
    // functions called with an argument put that argument in its place and run at once; without
    // one they need exactly one checked box. Other entries run their action directly. Names are
    // added to the selection vectors without duplicates.
    StringBuffer scriptManip = new StringBuffer(50000);
    if (menus != null) {
      for (Enumeration e=menus.elements();e.hasMoreElements();) {
        Hashtable m = (Hashtable)e.nextElement();
        String selection = "";
        if (m.get("selection") != null) {
          selection = m.get("selection").toString().trim();
        }
        String name = m.get("name").toString().trim();
        String action = m.get("action").toString().trim();
        action = Util.replace(action, "DISPLAY", "CTS=" + System.currentTimeMillis() + "&DISPLAY");
        if (selection.equals("multiple")) {
          if (!multipleSelection.contains(name)) {
            multipleSelection.addElement(name);
          }
          scriptManip.append("function " + name + "Action() {\n");
          scriptManip.append("  var checked = getChecked();\n");
          scriptManip.append("  if (checked.length == 0) {\n");
          scriptManip.append("    return;\n");
          scriptManip.append("  }\n");
          String temp = Util.replace(action, "getRefNum()", "checked.join(',')");
          scriptManip.append("  " + temp + "\n");
          scriptManip.append("}\n");
        } else if (selection.equals("single")) {
          if (!singleSelection.contains(name)) {
            singleSelection.addElement(name);
          }
          scriptManip.append("function " + name + "Action(code) {\n");
          scriptManip.append("  if (arguments.length != 0) {\n");
          String temp = Util.replace(action, "getRefNum()", "code");
          scriptManip.append("    " + temp + ";\n");
          scriptManip.append("    return;\n");
          scriptManip.append("  }\n");
          scriptManip.append("  var checked = getChecked();\n");
          scriptManip.append("  if (checked.length == 0) {\n");
          scriptManip.append("    return;\n");
          scriptManip.append("  }\n");
          scriptManip.append("  if (checked.length > 1) {\n");
          scriptManip.append("    return;\n");
          scriptManip.append("  }\n");
          temp = Util.replace(action, "getRefNum()", "checked.join(',')");
          scriptManip.append("  " + temp + "\n");
          scriptManip.append("}\n");
        } else {
          scriptManip.append("function " + name + "Action() {\n");
          scriptManip.append("  " + action + ";\n");
          scriptManip.append("}\n");
        }
      }
    }
    return scriptManip.toString();
  }

  /**
   * Converts the result count to text and delegates to getScrollControlFunctions.
   */
  String addScrolling(String formName,int resultsSize) {
     return getScrollControlFunctions(formName,String.valueOf(resultsSize));
  }

  String addScrolling(String formName, String resultsSize) {
     return getScrollControlFunctions(formName,resultsSize);
  }
  /**
   * Builds the paging script gotoindex plus getters that return the start index, list size, result
   * count and refnum as constants fixed when the page was built. With start 10, list size 5 and 12
   * results, next computes 15 ≥ 12 and returns, prev gives 5, top gives 0 and bottom gives 7. A
   * bottom value below 1 becomes 1 (3 results gives −2, then 1), while prev clamps to 0. Before
   * submitting, it writes the start index and the joined checked list into the form's startindex
   * and selected fields.
   */
  String getScrollControlFunctions(String formName,String resultsSize) {
      StringBuffer str = new StringBuffer(400);
      str.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n")

        .append("  function gotoindex(type){ \n")

        .append("    var startindex = " + getStartIndex()+";\n")

        .append("    var listsize = " + getListSize() + ";\n")

        .append("    if (type == 'next') {\n")

        .append("      startindex = startindex+listsize;\n")

        .append("      if (startindex >= " + resultsSize+") return;\n")

        .append("    }\n")

        .append("    if (type == 'prev') {\n")
        .append("      if (startindex == 0) return;\n")
        .append("      else {\n")
        .append("            startindex -= listsize;\n")
        .append("            if (startindex < 1) startindex =0;\n")
        .append("      }\n")
        .append("    }\n")
        .append("    if (type == 'top') {\n")
        .append("            if (startindex == 0) return;\n")
        .append("            startindex = 0;\n")
        .append("    }\n")
        .append("    if (type == 'bottom') {\n")

        .append("            startindex = "+resultsSize+" - listsize;\n")

        .append("            if (startindex < 1) startindex = 1;\n")
        .append("    }\n")
        .append("    document."+ formName +".startindex.value = startindex;\n")
        .append("    document."+formName+".selected.value = getChecked().join(\",\");\n")
        .append("    document."+formName+".submit();\n")
        .append("  }\n\n")

        .append("  //returns the total number of elements in the resultset\n")
        .append("  function getResultsSize() {\n")
        .append("    return " + resultsSize +";\n")
        .append("  }\n")
        .append("  //returns the maximum number of elements to be displayed on one page\n")
        .append("  function getListSize() {\n")
        .append("    return " + (getListSize()) + ";\n")
        .append("  }\n")
        .append("  //returns the starting index of the subset\n")
        .append("  function getStartIndex() {\n")
        .append("    return " + getStartIndex() + ";\n")
        .append("  }\n\n")
        .append("  //returns the refnum passed from the URL\n")
        .append("  function getRefNum() {\n")
        .append("         return " + getRefNum() + ";\n")
        .append("  }\n\n")

        .append("  //returns the total number of selected elements\n")
        .append("  function getCheckedSize() {\n")
        .append("         return getChecked().length;\n")
        .append("  }\n\n");
    return str.toString();

  }

/**
 * Builds the javascript function shrinkStr, which shortens a string to strSize characters
 * using the settings of the given menu, or of the action when no menu is given.
 */
  String getShrinkString(String menuName)
  {
      StringBuffer menuStringBuffer = new StringBuffer(200);

      // Defaults are strSize 30, charOnRight 0 and separator "..."; the lines below append
      // assignments that override them from the named menu entry, or from the action when menuName
      // is null.
      menuStringBuffer.append("  function shrinkStr(initialStr)\n")
                      .append("  {\n")
                      .append("    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");
      if( menuName != null)
      {
      	// Every menu entry whose name equals menuName appends its settings, so later matches
      	// override earlier ones in the script.
      	for (Enumeration e=menus.elements();e.hasMoreElements();)
		      {
		          Hashtable m = (Hashtable)e.nextElement();
              String menu = (String)m.get("name");
		          if( menu.equals(menuName) )
		          {
                  if ( m.get("strSize") != null )
                  {
                      menuStringBuffer.append("  strSize = "+(String)m.get("strSize")+"\n");
                  }
                  if ( m.get("charOnRight") != "null" )
                  {
                      menuStringBuffer.append("  charOnRight = "+(String)m.get("charOnRight")+"\n");
                  }
              }
          }
      }
      else
      {
         if ( action.get("strSize") != null )
         {
             menuStringBuffer.append("  strSize = "+(String)action.get("strSize")+"\n");
         }
          if ( action.get("charOnRight") != "null" )
          {
              menuStringBuffer.append("  charOnRight = "+(String)action.get("charOnRight")+"\n");
          }
      }

      // With strSize 30, charOnRight 5 and a 40-character string, the result is the first 22
      // characters, "..." and the last 5, 30 characters in all. Strings of at most strSize
      // characters come back unchanged, a strSize under 5 (separator plus 2) turns shortening off,
      // and a charOnRight above strSize−3 or below 0 falls back to 0.
      menuStringBuffer.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n")

                      .append("     if (initialStr == null)\n")
			              .append("             return initialStr\n")

                      .append("     if (isNaN(strSize) || strSize < 0)\n")
			              .append("             return initialStr\n")

                      .append("     if (strSize < strSeparator.length+2)\n")
				              .append("             return initialStr\n")

                      .append("     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n")
                      .append("             charOnRight = 0\n\n")

                      .append("     if (initialStr.length <= strSize)\n")
				              .append("             return initialStr\n")

                      .append("     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n")
                      .append("     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n")

				              .append("     return modifiedStr\n")

                      .append("   }\n")
      ;

      return menuStringBuffer.toString();

  }




















/*
 * Add functions to retrieve the NLS messages for confirmations
 *
 */
  public String addCommonMessages() {
    // Builds four script getters that return the localized delete-all, delete-one, create and
    // empty-list messages, escaped with UIUtil.toJavaScript so they fit inside double-quoted
    // script strings.
    StringBuffer returnBuf = new StringBuffer(1000);
    returnBuf.append("function getDeleteAllMessages() {\n");
    returnBuf.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteAll")) + "\";\n");
    returnBuf.append("}\n");
    returnBuf.append("function getDeleteOneMessage() {\n");
    returnBuf.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteOne")) + "\";\n");
    returnBuf.append("}\n");
    returnBuf.append("function getCreateMessages() {\n");
    returnBuf.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("createItem")) + "\";\n");
    returnBuf.append("}\n");
    returnBuf.append("function getEmptyListMessage() {\n");
    returnBuf.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("emptyList")) + "\";\n");
    returnBuf.append("}\n");

    return returnBuf.toString();
  }

  /**
   * Static flag set after _jspx_init first runs; it is checked again inside the lock so that a
   * request that waited for the lock does not repeat the initialization.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;

    Stack _jspx_memory = new Stack();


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
      // Arguments are this servlet, no error page URL, no session, an 8192-byte output buffer and
      // automatic flushing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!-- \r\n");
      out.write("========================================================================\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of Example Vendor\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright Example Vendor 2000, 2002, 2003\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("========================================================================\r\n");
      out.write("-->\r\n");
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
      // Declares the page as UTF-8, and the following headers ask browsers and proxies not to
      // cache it, so each visit rebuilds the list from current data.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of Example Vendor\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright Example Vendor 2000, 2002\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with Example Vendor\r\n");
      out.write("//*\r\n");
      out.write("//*--------------------------------------------------------------------->\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
  // Recreated for each request before addActions or generateRefreshFunctions could add button
  // names to them.
  singleSelection = new Vector();
  multipleSelection = new Vector();
  
  // Copies the shared parameter fields here; every helper above reads these values, so they must
  // be set before any helper is called.
  JSPHelper jhelper = new JSPHelper(request); 
  orderByParm = jhelper.getParameter("orderby");
  selectedParm = jhelper.getParameter("selected");
  startindexParm = jhelper.getParameter("startindex");
  listsizeParm = jhelper.getParameter("listsize");
  actionXMLFileParm = jhelper.getParameter("ActionXMLFile");
  refnumParm = jhelper.getParameter("refnum");

  commandContext = (CommandContext)request.getAttribute("CommandContext");

  // The action definition comes from the file named by ActionXMLFile. If the lookup returns null,
  // the next line throws NullPointerException, which the outer catch passes to
  // handlePageException.
  Hashtable xmlActionHashtable = (Hashtable)ResourceDirectory.lookup(actionXMLFileParm);
  action = (Hashtable)xmlActionHashtable.get("action");
  menus = Util.convertToVector(action.get("menu"));
  // Uses getLocale, which needs the commandContext assigned just above.
  listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS",getLocale());
  
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

Object bean = null; 
Locale l = null;
String vname = null;
// Passed to each column heading; it is cleared below for the double-byte language ids.
boolean isSingleByte = true;

    String xmlFile_rfqID = jhelper.getParameter("requestId");

    CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");

    String SubmitErrorMessage = request.getParameter("SubmitErrorMessage");
    if (SubmitErrorMessage == null) {
        SubmitErrorMessage = "";
    }

    // Without a command context, l stays null and isSingleByte stays true, and the RFQ messages
    // are then looked up with a null locale.
    if (cmdContext != null) {
        String storeentId = cmdContext.getStoreId().toString();
        l = cmdContext.getLocale();
        // language ids -7 to -10 are the double-byte languages (Chinese, Korean, Japanese)
        Integer langId = cmdContext.getLanguageId();
        if ( (langId != null) && 
             ( langId.intValue() <= -7) &&
             ( langId.intValue() >= -10) ) {
	    isSingleByte = false;
        }
    }

    Hashtable rfqNLS = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", l);

    String catalogId = null;

    // Unlike getStartIndex and getListSize, these parse the parameters with no default, so a
    // missing or non-numeric value throws NumberFormatException and leads to the error page.
    // end_index is one past the last row: start 0 and size 5 give 5.
    int start_index = Integer.parseInt(jhelper.getParameter("startindex"));
    int list_size = Integer.parseInt(jhelper.getParameter("listsize"));
    int end_index = start_index + list_size;

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(l));
      // The script treats any value of isFirstTimeLogonPanel3 other than "0" as a first visit and
      // saves "0" for later loads. setCatalogPPData then builds CatalogPPArray from server data
      // only on the first visit, and reads allCatalogPP from the top frame otherwise. endIndex is
      // clamped to the array length, and the page count is ceil(length / listSize): 7 rows at 5
      // per page give 2 pages.
      out.write("\" type=\"text/css\"> \r\n<title>Category adjustment list</title>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n\r\n    var isFirstTimeLogonPanel3;\r\n    isFirstTimeLogonPanel3=top.getData(\"isFirstTimeLogonPanel3\");\r\n    if (isFirstTimeLogonPanel3 != \"0\") \r\n    {\r\n\tisFirstTimeLogonPanel3=\"1\";  //\"1\" means first time logon Panel3.\r\n\ttop.saveData(\"0\",\"isFirstTimeLogonPanel3\");\r\n    }\r\n        \r\n    var CatalogPPArray = new Array();\r\n    setCatalogPPData();\r\n\r\n    listSize = ");
      out.print(list_size);
      out.write(";\r\n    startIndex = ");
      out.print(start_index);
      out.write(";\r\n    endIndex   = ");
      out.print(end_index);
      out.write(";\r\n    if ((CatalogPPArray!=null )&&(CatalogPPArray.length>0)) \r\n    {\r\n\tif (endIndex > CatalogPPArray.length) \r\n\t{\r\n\t    endIndex = CatalogPPArray.length;\r\n\t}\r\n    }\t\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (CatalogPPArray==null||CatalogPPArray.length<1) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } else {\r\n\tnumpage  = Math.ceil(CatalogPPArray.length/listSize);\r\n\tparent.set_t_item(CatalogPPArray.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n    \r\n    function setCatalogPPData() \r\n    {\r\n\tif (isFirstTimeLogonPanel3 == \"0\") \r\n\t{\r\n\t    //NOT first time log on panel4\r\n\t     CatalogPPArray = top.getData(\"allCatalogPP\");\r\n\t} else {\r\n\t\t\r\n");

    // The catalog bean is kept in page scope. When the lookup finds none, a new one is created
    // through Beans.instantiate and stored, so later lookups in this page find the same bean.
    Object responseBean = null;
    boolean catalogBeanCreated = false;
    CatalogDataBean catalogBean = null;
    synchronized (pageContext)
    {
      catalogBean = (CatalogDataBean)pageContext.getAttribute("catalogBean", PageContext.PAGE_SCOPE);
	if (catalogBean == null)
	{
	    catalogBeanCreated = true;
	    try
            {
	      catalogBean = (CatalogDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.catalog.beans.CatalogDataBean");
	    }
	    catch (java.lang.ClassNotFoundException exc)
	    {
	      // ClassNotFoundException is rethrown as InstantiationException with the same message,
	      // and any other failure becomes a ServletException; both reach the outer catch.
	      throw new InstantiationException(exc.getMessage());
	    }
	    catch (Exception exc)
	    {
	      throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.catalog.beans.CatalogDataBean", exc);
	    }
	    pageContext.setAttribute("catalogBean", catalogBean, PageContext.PAGE_SCOPE);
	}
  }
    // the catalog bean is only initialized when it was newly created
    if (catalogBeanCreated)
    {
      out.write("\r\n");
      // The catalog id comes from the RFQ's XML fragment, and activation fills the bean through
      // DataBeanManager before it is passed to getPriceAdjustmentsOnCategory below. new Long
      // throws NumberFormatException when requestId is absent or not a number.
      catalogId = RFQProductHelper.getCatalogIdFromXmlFragment(new Long(xmlFile_rfqID));
      catalogBean.setCatalogId(catalogId);
      
      DataBeanManager.activate(catalogBean, request);
      
      out.write("\r\n");
    }
      out.write("\r\n\t\t\r\n");

    String CatalogPP_catalogId = "";
    String CatalogPP_categoryId = "";
    String CatalogPP_categoryName = "";
    String CatalogPP_categoryDescription = "";
    String CatalogPP_req_tc_id = "";
    String CatalogPP_req_priceAdjustment = "";
    String CatalogPP_req_synchronize = "";
    // The script written by this loop lands inside the else branch of setCatalogPPData opened
    // above, so it runs only on a first visit. A null or empty result writes nothing, so the array
    // stays empty and the parent is told zero items on one page.
    RFQPriceAdjustmentOnCategory rfqPriceAdjustmentOnCategory[] = RFQProductHelper.getPriceAdjustmentsOnCategory(new Long(xmlFile_rfqID),catalogBean);
    if ( rfqPriceAdjustmentOnCategory != null && rfqPriceAdjustmentOnCategory.length != 0 )
    {
    // Locale number format, applied below only to zero or negative adjustments.
    Format formatter = NumberFormat.getNumberInstance(l);
    
    for ( int i = 0; i < rfqPriceAdjustmentOnCategory.length; i++)
    {
	RFQPriceAdjustmentOnCategory item = new RFQPriceAdjustmentOnCategory();
	item = rfqPriceAdjustmentOnCategory[i];

	CatalogPP_req_tc_id = item.getTc_id().toString();
	CatalogPP_categoryId = item.getCategory_id().toString();
	CatalogPP_categoryName = item.getCatName();
	CatalogPP_categoryDescription = item.getDescription();
	CatalogPP_req_priceAdjustment = item.getPercentagePrice().toString();
	CatalogPP_req_synchronize = item.getSynchronize();

	// A value of zero or less is reformatted for the locale, so "-5.0" becomes "-5" in an English
	// locale; a positive value such as "10.0" keeps its raw text. res_pct_price takes the same
	// value and stays empty when the adjustment text is empty.
	String pct_price = CatalogPP_req_priceAdjustment;
	String res_pct_price = "";
	if (pct_price !=null && pct_price.length() != 0) 
	{
	    Double vprice = new Double(pct_price);
	    if (vprice !=null && vprice <=0 )
	    {
	        pct_price = formatter.format(vprice);
	    }
	    res_pct_price = pct_price;
	}
	
      // Each adjustment becomes a script object. The req_ fields hold the requested values, with
      // the formatted adjustment in req_priceAdjustment. priceAdjustment keeps the raw text and
      // res_priceAdjustment the formatted text, synchronize copies the requested setting, and
      // respondToCategory starts as Y.
      out.write("\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("] = new Object();\t\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("catalogId");
      out.write("=\"");
      out.print(catalogId);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryId");
      out.write("=\"");
      out.print(CatalogPP_categoryId);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryName");
      out.write("=\"");
      out.print(CatalogPP_categoryName);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryDescription");
      out.write("=\"");
      out.print(CatalogPP_categoryDescription);
      out.write("\";\t\t\t\t\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_tc_id");
      out.write("=\"");
      out.print(CatalogPP_req_tc_id);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_priceAdjustment");
      out.write("=\"");
      out.print(pct_price);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_synchronize");
      out.write("=\"");
      out.print(CatalogPP_req_synchronize);
      out.write("\"; \t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("priceAdjustment");
      out.write("=\"");
      out.print(CatalogPP_req_priceAdjustment);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].res_priceAdjustment=\"");
      out.print(res_pct_price);
      out.write("\";\t\t\t    \t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("synchronize");
      out.write("=\"");
      out.print(CatalogPP_req_synchronize);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("respondToCategory");
      out.write(" =\"");
      out.print("Y");
      out.write("\"; \t\t\t\t\r\n");

     } // the end of for loop
   } // the end of if

      // Closes setCatalogPPData by saving the array to the top frame as allCatalogPP.
      // myRefreshButtons reads the first checked value, which is the category id, a comma and 1
      // when the row has a response or 0 otherwise; for "10001,0" it disables deleteResponse.
      // selectDeselectAll uses myRefreshButtons instead of the generic refreshButtons.
      out.write("\t\r\n   \t    top.saveData(CatalogPPArray,\"allCatalogPP\");\r\n    \t}\r\n    }\r\n    \r\n    function initializeState() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n\tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    function onLoad() \r\n    {\r\n\tparent.loadFrames();\r\n    }\r\n    \r\n    function myRefreshButtons() \r\n    {   \r\n\tparent.setChecked();\t\r\n\tvar aList = new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) \r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n        var tmpArray= new Array();\r\n        tmpArray=aList[0].split(',');\r\n        var hasResponse = false;\r\n        if (tmpArray[1] == 1) \r\n\t{\r\n            hasResponse = true;\r\n        }\r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n\t{\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        } \t\r\n        return;\t\r\n    }\r\n    \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqCatPriceAdjustForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqCatPriceAdjustForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqCatPriceAdjustForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqCatPriceAdjustForm.select_deselect.checked = false;\r\n    }\r\n    \r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled') \r\n\t{\r\n\t    return true;\r\n\t}    \r\n\treturn false;\r\n    } \r\n    \r\n    function getCatalogPPByID(catalogppID) \r\n    {\r\n  \tvar aCatalogPP = new Object();\r\n  \tfor (var i=0; i<CatalogPPArray.length; i++) \r\n  \t{\r\n\t    if(CatalogPPArray[i].");
      out.print("categoryId");
      // getACatalogPP returns the array entry whose category id matches the first checked value,
      // or an empty object when nothing is checked. getNewBCT supplies the localized page title
      // passed to top.setContent.
      out.write(" == catalogppID) \r\n\t    {\r\n      \t\taCatalogPP = CatalogPPArray[i];\r\n      \t\tbreak;\r\n\t    }\r\n  \t}\r\n  \treturn aCatalogPP;\r\n    }\r\n\r\n    function getACatalogPP() \r\n    { \r\n  \tvar aCatalogPP = new Object();\r\n  \tvar catalogtppID;\r\n  \tvar t = new Array();\r\n  \tt = parent.getChecked();\r\n  \tif (t.length > 0) \r\n  \t{\r\n\t    catalogppID = t[0].split(',')[0];\r\n\t    aCatalogPP = getCatalogPPByID(catalogppID);  \r\n  \t}\r\n  \treturn aCatalogPP;\r\n    }\r\n\r\n    function getNewBCT() \r\n    {\r\n\treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfqresponse")));
      // savePanelData hands the whole array to the parent under catPriceAdjustItem. saveData
      // stores the selected entry, the array and the model in the top frame, so that
      // retrievePanelData can restore the model after returning from the response dialog.
      out.write("\";\r\n    }\r\n\r\n    function savePanelData() \r\n    { \r\n\tparent.parent.put(\"");
      out.print("catPriceAdjustItem");
      out.write("\", CatalogPPArray );\r\n\treturn true;\r\n    }\r\n\r\n    function validatePanelData() \r\n    {\r\n\treturn true;\r\n    }\r\n\r\n    function saveData() \r\n    {\r\n\tvar aCatalogPP = new Object;\r\n\taCatalogPP = getACatalogPP();\r\n\ttop.saveData(aCatalogPP, \"aCatalogPP\");\r\n\ttop.saveData(CatalogPPArray, \"allCatalogPP\");\r\n\ttop.saveModel(parent.parent.model);\r\n    }\r\n\r\n    function retrievePanelData() \r\n    {\r\n\tif (top.getData(\"aCatalogPP\") != undefined && top.getData(\"aCatalogPP\") != null) \r\n\t{\r\n\t    parent.parent.model=top.getModel();\r\n\t}\r\n    }\t\r\n    \r\n    function ResponseEntry() \r\n    {\r\n\tsaveData();\r\n\t\r\n\tvar rfqId = '");
      out.print(xmlFile_rfqID);
      // ResponseEntry opens the response dialog for this RFQ, and marks this panel as the one to
      // return to when the frame supports it. deleteEntry does nothing while the delete button has
      // the disabled class. Otherwise it sets each checked category's respondToCategory to N,
      // clears its response fields, removes it from the parent's checked list, saves the array and
      // resubmits the parent form.
      out.write("'; \r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCategoryPriceAdjustRespond&amp;requestId=\" + rfqId;\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqadjustoncategories\");\r\n\t} \t\r\n\tif (top.setContent) \r\n\t{\r\n\t    top.setContent(getNewBCT(),url,true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t}\t \r\n    } \r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\t \r\n\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<CatalogPPArray.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tcatalogppID = aList[j].split(',')[0];\r\n\t\tif (CatalogPPArray[i].");
      out.print("categoryId");
      out.write(" == catalogppID) \r\n\t\t{\r\n                    CatalogPPArray[i].");
      out.print("respondToCategory");
      out.write(" = \"");
      out.print("N");
      out.write("\";\r\n                    CatalogPPArray[i].");
      out.print("priceAdjustment");
      out.write(" = \"\";\r\n                    CatalogPPArray[i].res_priceAdjustment = \"\";\r\n                    CatalogPPArray[i].");
      out.print("synchronize");
      // categorySummary uses the given category id, or the first checked value's id when none is
      // given, to open the category summary dialog for this RFQ.
      out.write(" = \"\";\r\n\t\t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(CatalogPPArray, \"allCatalogPP\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n\r\n    function categorySummary(categoryId) \r\n    {\r\n\tvar checkedCatalogId;\r\n        if (categoryId == null || categoryId == \"\" || categoryId == undefined)\r\n        {  \t\r\n  \t    var aList = new Array();\r\n  \t    aList = parent.getChecked();\r\n\t    checkedCatalogId = aList[0].split(',')[0];\r\n  \t}\r\n  \telse\r\n  \t{\r\n  \t    checkedCatalogId = categoryId;\r\n        }\r\n        \r\n\tvar url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqAdjustmentCategorySummary&amp;categoryId='+checkedCatalogId+\"&amp;rfqId=");
      out.print(xmlFile_rfqID);
      out.write("\";\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqadjustoncategories\");\r\n\t} \r\n\tif (top.setContent) \r\n\t{\r\n\t    top.setContent(getCategorySummaryBCT(), url, true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n    }\r\n\r\n    function getCategorySummaryBCT() \r\n    {\r\n  \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_CategorySumm")));
      out.write("\";\r\n    }\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n\r\n");
      out.print(rfqNLS.get("instruction_Categories_PercentagePrice"));
      out.write("\r\n\r\n<form name=\"rfqCatPriceAdjustForm\" method=\"POST\" id=\"RFQCatPriceAdjustForm\" >\r\n");
      // Column widths add up to 100 percent (two at 20 and four at 15), and the select-all heading
      // calls the page's own selectDeselectAll.
      out.print(comm.startDlistTable((String)rfqNLS.get("rfqcategoryadjust")));
      out.write("\r\n");
      out.print(  comm.startDlistRowHeading()  );
      out.write("\r\n");
      out.print(  comm.addDlistCheckHeading(true, "selectDeselectAll()")  );
      out.write("\r\n");
      out.print(  comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestcategoryname"), "null", false, "20%", isSingleByte)  );
      out.write("\r\n");
      out.print(  comm.addDlistColumnHeading((String)rfqNLS.get("rfqcategorydescription"), "null", false, "20%", isSingleByte)  );
      out.write("\r\n");
      out.print(  comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestpriceadjustment"), "null", false, "15%", isSingleByte)  );
      out.write("\r\n");
      out.print(  comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestcatalogsynchronized"), "null", false, "15%", isSingleByte)  );
      out.write(" \r\n");
      out.print(  comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsepriceadjustment"), "null", false, "15%", isSingleByte)  );
      out.write("\r\n");
      out.print(  comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsecatalogsynchronized"), "null", false, "15%", isSingleByte)  );
      out.write(" \r\n");
      out.print(  comm.endDlistRow()  );
      // The loop draws only rows startIndex to endIndex−1 of CatalogPPArray, alternating row
      // styles 1 and 2. Each checkbox value is the category id, a comma and 0 when
      // respondToCategory is N or 1 otherwise, which is the format myRefreshButtons, getACatalogPP
      // and deleteEntry split. Synchronize values true and false are shown with the localized yes
      // and no; other values are shown as they are.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n    var checkname;\r\n    var checkvalue = \"\";\r\n    var s,changeable,mandatory;\r\n    var rowselect = 1;\r\n    var synchonized;\r\n    s =\"\";\r\n    changeable=\"\";\r\n    mandatory =\"\";  \r\n    for (var i=startIndex; i<endIndex; i++) \r\n    {     \r\n    \tcheckname = \"checkname_\" + i;\r\n        var reqName, reqCategoryName;\r\n    \tvar OwnSpecs, OwnComments;\r\n    \tvar prodChangeable, prodSubstituted;   \r\n   \tvar linkCategorySummary = 'javascript:categorySummary(' + CatalogPPArray[i].");
      out.print("categoryId");
      out.write(" + ')';\r\n    \tvar percentagemark = \"");
      out.print(((String)rfqNLS.get("percentagemark")));
      out.write("\";  \t\r\n    \t\t\t\r\n    \tcheckvalue = CatalogPPArray[i].");
      out.print("categoryId");
      out.write(";     \t   \t\r\n        if (CatalogPPArray[i].");
      out.print("respondToCategory");
      out.write(" == \"");
      out.print("N");
      out.write("\")\r\n\t{\r\n\t    checkvalue = checkvalue + \",\" + \"0\";\r\n        }\r\n        else\r\n        {\r\n            checkvalue = checkvalue + \",\" + \"1\";\r\n\t}\r\n       \t\r\n\tstartDlistRow(rowselect);\t\r\n\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\t\r\n\taddDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("categoryName");
      out.write("), linkCategorySummary);\t\t\t\r\n\taddDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("categoryDescription");
      out.write("));\r\n\taddDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("req_priceAdjustment");
      out.write(" + percentagemark ));\r\n\t\t\r\n\tif((CatalogPPArray[i].");
      out.print("req_synchronize");
      out.write(") == 'true') \r\n\t{\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqNLS.get("yes"));
      out.write("\")); \r\n\t} else if ((CatalogPPArray[i].");
      out.print("req_synchronize");
      out.write(") == 'false') {\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqNLS.get("no"));
      out.write("\")); \r\n\t} else {\r\n\t    addDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("req_synchronize");
      out.write(")); \r\n\t}\r\n\t\t\t\t\t\r\n\tif((CatalogPPArray[i].");
      out.print("priceAdjustment");
      // The percent mark is added to the response adjustment only when priceAdjustment is not
      // empty, so categories cleared by deleteEntry show a blank cell.
      out.write(") == \"\") \r\n\t{\r\n\t      addDlistColumn(ToHTML(CatalogPPArray[i].res_priceAdjustment));\r\n\t} else {\r\n\t      addDlistColumn(ToHTML(CatalogPPArray[i].res_priceAdjustment + percentagemark));\r\n\t}\r\n\t\t\t\t\t\t\r\n\tif((CatalogPPArray[i].");
      out.print("synchronize");
      out.write(") == 'true') \r\n\t{\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqNLS.get("yes"));
      out.write("\")); \r\n\t} else if ((CatalogPPArray[i].");
      out.print("synchronize");
      out.write(") == 'false') {\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqNLS.get("no"));
      out.write("\")); \r\n\t} else {\r\n\t    addDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("synchronize");
      out.write(")); \r\n\t}\t\t\t\t\t\r\n\t\r\n\tendDlistRow();      \t\t\r\n        if ( rowselect == 1 ) \r\n        { \r\n            rowselect = 2; \r\n        } else { \r\n            rowselect = 1; \r\n        }        \r\n    }\r\n</script>\r\n");
      out.print( comm.endDlistTable() );
      // After the table, the parent is given the full array length as the result count for its
      // paging controls, and any model saved by saveData is restored.
      out.write("\r\n</form>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (CatalogPPArray != null) \r\n    {\r\n\tparent.setResultssize(CatalogPPArray.length);\r\n    } else {\r\n\tparent.setResultssize(0);\r\n    }\r\n\r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t) {
      // Clears the buffered partial page before the error is handled, so a half-written table is
      // not sent ahead of the error output.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while(!_jspx_memory.empty()) ((Tag) _jspx_memory.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
