/*
 * Renders one page of an RFQ response list for percentage-priced dynamic kit products, filtered to
 * negotiation type 4. _jspService reads the request parameters and the action resource, then loads
 * the RFQ and its products through data beans. It writes browser script that builds a
 * ProductsArray object per product, keeps that array in top-frame storage with top.saveData, and
 * draws a paged, checkable table from it. The helper methods above _jspService return JavaScript
 * source built from instance fields that _jspService fills at the start of each request, so they
 * give meaningful output only after that step.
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
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * SingleThreadModel makes the container run _jspService on one thread per instance at a time, so
 * the per-request instance fields below are not written by two requests at once on the same
 * instance.
 */
public class _rfq_5F_response_5F_dynamickit_5F_percentage_5F_pricing_5F_list extends HttpJspBase
    implements SingleThreadModel
{

  // <%!
  static final String fHeader = "";

  /**
   * Image paths chosen by sortGif: the "on" image marks the active sort column and the "off" image
   * marks the others.
   */
  public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
  public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";


  /**
   * Raw request parameter strings stored by _jspService on every request; the helper methods read
   * them, so their values belong to the request currently being served by this instance.
   */
  String selectedParm   = null;
  String orderByParm    = null;
  String actionXMLFileParm   = null;
  String startindexParm = null;
  String listsizeParm   = null;
  String refnumParm     = null;
  /**
   * Table taken from the "action" entry of the action resource. The helpers read its keys default,
   * title, buttons, scrollcontrol, helpKey, strSize and charOnRight, and _jspService reads its
   * menu entry.
   */
  Hashtable action = null;
  /**
   * Names of menu actions that need exactly one checked row (singleSelection) or at least one
   * (multipleSelection). _jspService resets both to empty each request, and addActions fills them,
   * so addActions must run before generateRefreshFunctions for the button script to list any
   * names.
   */
  Vector singleSelection = null;
  Vector multipleSelection = null;
  /**
   * Vector of menu Hashtables built from the action's "menu" entry; each entry supplies a name, an
   * action script and an optional selection kind.
   */
  Vector menus = null;
  /**
   * Locale strings for list pages, looked up by the keys sort, deleteAll, deleteOne, createItem
   * and emptyList.
   */
  Hashtable  listNLS = null;

  /**
   * Taken from the "CommandContext" request attribute; getLocale dereferences it, so that call
   * throws a NullPointerException when the attribute is absent.
   */
  CommandContext commandContext = null;

  public CommandContext getCommandContext() {
    return commandContext;
  }

  public Locale getLocale() {
    return getCommandContext().getLocale();
  }

  /**
   * A null or empty startindex gives 0; any other value is parsed as an int, so a non-numeric
   * value throws NumberFormatException. For example, "10" gives 10.
   */
  public int getStartIndex()
    {
        int startIndex = 0;
        if ( startindexParm==null || startindexParm.equals("") )
            startIndex = 0;
        else
            startIndex = new Integer(startindexParm).intValue();

        return startIndex;
    }

  /**
   * A null or empty listsize gives a page size of 5; otherwise the parameter is parsed, for
   * example "20" gives 20, and non-numeric text throws NumberFormatException.
   */
  public int getListSize()
    {
        int listSize = 0;
        if ( listsizeParm==null || listsizeParm.equals("") )
            listSize = 5;
        else
            listSize = new Integer(listsizeParm).intValue();

        return listSize;
    }

  /**
   * Returns 0 unless refnum holds text, which is then parsed as an int; this value becomes the
   * body of the emitted getRefNum() script function.
   */
  public int getRefNum()
    {
        int refNum = 0;
        if (refnumParm!=null && !refnumParm.equals("")) {
            refNum = new Integer(refnumParm).intValue();
        }
        return refNum;
      }

  /**
   * Writes the list state back into hidden form fields so a resubmitted form carries it to the
   * next request. Values are concatenated as they are, so an absent parameter appears as the text
   * null.
   */
  public String addHiddenVars() {
        StringBuffer hiddenVars = new StringBuffer(1000);

        hiddenVars.append("<INPUT TYPE='hidden' NAME='selected' VALUE='"+selectedParm+"'>\n");
        hiddenVars.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='"+orderByParm+"'>\n");
        hiddenVars.append("<INPUT TYPE='hidden' NAME='ob' VALUE='"+orderByParm+"'>\n");
        // The current time in milliseconds gives each submission a distinct CTS value.
        hiddenVars.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='"+System.currentTimeMillis()+"'>\n");
        // Left empty so that the emitted gotoindex script can fill in the target index before it
        // submits.
        hiddenVars.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
        hiddenVars.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='"+listsizeParm+"'>\n");
        hiddenVars.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='"+refnumParm+"'>\n");
        hiddenVars.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='"+actionXMLFileParm+"'>\n");

        return hiddenVars.toString();
    }


  /**
   * The checkbox is named select_deselect, which the emitted getChecked and selectDeselectAll
   * scripts skip when they walk the form's elements.
   */
  public String selectAll_deselectAll() {

        return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
    }

  /**
   * The item "SETCABC" and the item equal to the current orderby parameter get the "on" image;
   * every other item gets the "off" image. The alt text is the listNLS "sort" string escaped for
   * JavaScript.
   */
  public String sortGif(String item) {
        String ret = "<IMG BORDER=0 SRC='";

        if (item.equals("SETCABC")) {
            ret += sortonImage;
        } else if (item.equals(orderByParm)) {
            ret += sortonImage;
        } else {
            ret += sortoffImage;
        }

        ret += "' alt='"+UIUtil.toJavaScript((String)listNLS.get("sort"))+"'>";


        return ret;
    }

  /**
   * Builds a header link that stores the item in the form's orderby field and calls the emitted
   * getURL(); the trailing return false stops the empty href from navigating.
   */
  public String orderBy(String formName,String item) {
        String ret = "<a href=\"\"; onClick=\"document."+formName+".orderby.value='"+item+"';getURL();return false;\">";
        ret += sortGif(item);
        ret += "</a>";

        return ret;
    }

  /**
   * When the action's "default" value is blank, getURL() just submits the form. Otherwise three
   * placeholders are rewritten in this order: orderby becomes ob, SELECTED becomes the checked ids
   * followed by a fresh orderby taken from the form, and DISPLAY gets a CTS stamp and the
   * ActionXMLFile in front of it. Renaming orderby first keeps the orderby inserted by the
   * SELECTED step from being renamed too. A missing "default" key throws at trim().
   */
  public String getURL(String formName) throws ECSystemException {
        String url = (String)action.get("default");
        if (url.trim().length() == 0) {
            url = "document."+formName+".submit();";
        } else {
            String orderby = "'+document." + formName + ".orderby.value+'";
            url = Util.replace(url,"orderby","ob");
            url = Util.replace(url,"SELECTED","'+getChecked()+'&orderby="+orderby);
            url = Util.replace(url,"DISPLAY","CTS"+System.currentTimeMillis()+"&ActionXMLFile="+actionXMLFileParm+"&DISPLAY");
        }



        // Wraps the chosen statement in a script function named getURL, which is what the links
        // from orderBy call.
        StringBuffer doFunction = new StringBuffer(1000);
        doFunction.append("function getURL() { \n");
        doFunction.append("  " + url + "\n");
        doFunction.append("  return;\n");
        doFunction.append("}\n");
        return doFunction.toString();
    }

  /**
   * Concatenates the per-label script from disableButton(String) for every label in the vector; an
   * empty vector gives an empty string.
   */
  public String disableButton(Vector v) {
        StringBuffer func = new StringBuffer(1000);
        Enumeration enumeration = v.elements();
        while (enumeration.hasMoreElements()) {
            String label = (String)enumeration.nextElement();
            func.append(disableButton(label));
        }
        return func.toString();
    }

  /**
   * The emitted script touches the button only if parent.buttons.buttonForm has an element named
   * label followed by "Button". It then sets the class and id to "disabled" and sets a global flag
   * named after the button to true.
   */
  public String disableButton(String label) {
        StringBuffer func = new StringBuffer(1000);
        func.append("if (parent.buttons.buttonForm."+label+"Button) {\n");
        func.append("  parent.buttons.buttonForm."+label+"Button.disabled=false;\n");
        func.append("  parent.buttons.buttonForm."+label+"Button.className='disabled';\n");
        func.append("  parent.buttons.buttonForm."+label+"Button.id='disabled';\n");
        func.append(label+"Button=true;\n");
        func.append("}\n");
        return func.toString();
    }

  /**
   * Same concatenation as disableButton(Vector), applied to the enabling script of each label.
   */
  public String enableButton(Vector v) {
        String all = "";
        Enumeration enumeration = v.elements();
        while (enumeration.hasMoreElements()) {
            String label = (String)enumeration.nextElement();
            all = all + enableButton(label);
        }
        return all;
    }

  /**
   * Mirror of disableButton(String): the emitted script sets the class and id to "enabled" and
   * sets the button's global flag to false.
   */
  public String enableButton(String label) {
        StringBuffer func = new StringBuffer(1000);
        func.append("if (parent.buttons.buttonForm."+label+"Button) {\n");

        func.append("  parent.buttons.buttonForm."+label+"Button.disabled=false;\n");
        func.append("  parent.buttons.buttonForm."+label+"Button.className='enabled';\n");
        func.append("  parent.buttons.buttonForm."+label+"Button.id='enabled';\n");
        func.append(label+"Button=false;\n");
        func.append("}\n");
        return func.toString();
    }

  /**
   * Emits getChecked() with no name filter, so every checkbox except select_deselect counts.
   */
  public String getChecked(String formName) {
        return getChecked(formName,null);
    }

  /**
   * Emits a getChecked() script function that returns the names of the checked boxes. On its first
   * call, while isFrameLoaded() is false, it checks the boxes named in the selected parameter,
   * marks the frame loaded and returns that list, which carries a selection across page changes.
   * Later calls add newly checked boxes and drop unchecked ones. For example, selected="12,15"
   * seeds the list with "12" and "15" and checks those two boxes.
   */
  public String getChecked(String formName,String checkBoxName) {
        StringBuffer getChecked = new StringBuffer(1000);
        String[] ccSelectedSKUs = null;

        if (selectedParm != null) {
            ccSelectedSKUs = Util.tokenize(selectedParm,",");
        }

        getChecked.append("function getChecked() {\n");
        getChecked.append("  var checkeds = new Vector;\n");
        // A first token of "SELECTED" is treated as no preselection, so no names are seeded.
        if (ccSelectedSKUs != null && ccSelectedSKUs.length>=1 && !ccSelectedSKUs[0].equals("SELECTED")) {
            for (int i = 0; i < ccSelectedSKUs.length; i++) {
                getChecked.append("    checkeds.addElement(\""+ccSelectedSKUs[i]+"\");\n");
            }
        }
        getChecked.append("  if (!isFrameLoaded()) {\n");
        getChecked.append("    for (var i=0; i<document."+ formName +".elements.length; i++) {\n");
        getChecked.append("      var e = document."+ formName +".elements[i];\n");
        getChecked.append("      if (e.type == 'checkbox') {\n");
        getChecked.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
        getChecked.append("          e.checked = true;\n");
        getChecked.append("        }\n");
        getChecked.append("      }\n");
        getChecked.append("    }\n");
        getChecked.append("    setFrameLoaded(true);\n");
        getChecked.append("    return checkeds.container;\n");
        getChecked.append("  }\n");
        getChecked.append("  for (var i=0; i<document."  + formName + ".elements.length; i++) {\n");
        getChecked.append("    var e = document."+ formName +".elements[i];\n");
        if (checkBoxName==null) {
            getChecked.append("    if (e.type == 'checkbox') {\n");
        } else {
            // With a checkBoxName, only boxes whose names contain that text are tracked, because
            // the match uses indexOf rather than equality.
            getChecked.append("    if (e.type == 'checkbox' && e.name.indexOf('"+checkBoxName+"') != -1) {\n");
        }
        getChecked.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
        getChecked.append("        checkeds.addElement(e.name);\n");
        getChecked.append("      }\n");
        getChecked.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
        getChecked.append("        checkeds.removeElement(e.name);\n");
        getChecked.append("      }\n");
        getChecked.append("    }\n");
        getChecked.append("  }\n");
        // Returns the array inside the script Vector object (defined in the Vector.js file that
        // the page includes), not the Vector itself, so callers can use length and join.
        getChecked.append("  return checkeds.container;\n");
        getChecked.append("}\n");
        return getChecked.toString();
    }

  /**
   * Emits selectDeselectAll(), which copies the header checkbox state onto every other form
   * element and then calls refreshButtons() so the button states follow the new selection.
   */
  public String selectDeselectAll(String formName) {
        StringBuffer doFunction = new StringBuffer(1000);
        doFunction.append("function selectDeselectAll() {\n");
        doFunction.append("  for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        doFunction.append("     var e = document."+formName+".elements[i];\n");
        doFunction.append("     if (e.name != 'select_deselect') {\n");
        doFunction.append("       e.checked = document."+formName+".select_deselect.checked;\n");
        doFunction.append("     }\n");
        doFunction.append("  }\n");
        doFunction.append("  refreshButtons();\n");
        doFunction.append("}\n");
        return doFunction.toString();
    }

  /**
   * Emits getHelp(), which returns the action's helpKey inside single quotes without escaping.
   */
  public String getHelp() {
        StringBuffer doFunction = new StringBuffer(1000);
        doFunction.append("function getHelp() {\n");
        doFunction.append("    return '"+action.get("helpKey")+"';\n");
        doFunction.append("}\n");
        return doFunction.toString();
    }

  public String refreshButtons() {
        return generateRefreshFunctions(null);
    }

  public String refreshButtons(String formName) {
        return generateRefreshFunctions(formName);
    }

  public String refreshButtons(int startIndex) {
        return generateRefreshFunctions(String.valueOf(startIndex));
    }

  /**
   * Emits refreshButtons(). Single-selection buttons are enabled only when exactly one row is
   * checked, and multiple-selection buttons when at least one is. For example, with two rows
   * checked the single-selection buttons are disabled and the multiple-selection buttons are
   * enabled.
   */
  public String generateRefreshFunctions(String formName) {
        StringBuffer doFunction = new StringBuffer(100);
        doFunction.append("function refreshButtons() {\n");
        doFunction.append("  var numberOfSelected = getChecked().length;\n");
        doFunction.append("  if (numberOfSelected == 1) {\n");
        doFunction.append(enableButton(singleSelection));
        doFunction.append("  }\n");
        doFunction.append("  else {\n");
        doFunction.append(disableButton(singleSelection));
        doFunction.append("  }\n");
        doFunction.append("  if (numberOfSelected >= 1) {\n");
        doFunction.append(enableButton(multipleSelection));
        doFunction.append("  }\n");
        doFunction.append("  else {\n");
        doFunction.append(disableButton(multipleSelection));
        doFunction.append("  }\n");
        doFunction.append("}\n");
        return doFunction.toString();
    }

  /**
   * Emits the frameLoaded state with its setter and getter, plus loadFrames(). When a
   * parent.scrollcontrol frame exists, frameLoaded starts false, so the first getChecked() call
   * applies the preselection. The action's buttons script runs with THIS replaced by the action
   * file name and the current selection, and then the configured scroll control script runs, or
   * else the scroll frame is blanked.
   */
  public String loadFrames() throws ECSystemException {
        StringBuffer doFunction = new StringBuffer(5000);

        String sResourceId = action.get( "title" ).toString();

        // Append the current selection to the action XML file name
        String url;
        // The selection is appended as a query parameter so that the buttons frame receives the
        // checked ids along with the action file.
        if (selectedParm != null) {
            url = actionXMLFileParm + "&selected=" + selectedParm ;
        } else {
            url = actionXMLFileParm ;
        }

        // Process the buttons
        String buttons = null;
        if (action.get("buttons") != null) {
            buttons = Util.replace(action.get("buttons").toString(),"THIS",url);
        }

        // Process the scroll frames
        String scrollcontrol = (String)action.get("scrollcontrol");
        // A missing scrollcontrol becomes the marker "UNDEFINED", and the emitted if statement
        // compares against that same marker, so the branch is already decided when the page is
        // rendered.
        if (scrollcontrol == null)
            scrollcontrol = "UNDEFINED";


        doFunction.append("var frameLoaded;\n");
        doFunction.append("function setFrameLoaded(state) {\n");
        doFunction.append("  frameLoaded = state;\n");
        doFunction.append("}\n");
        doFunction.append("function isFrameLoaded() {\n");
        doFunction.append("  return frameLoaded;\n");
        doFunction.append("}\n");
        doFunction.append("function loadFrames() {\n");
        // If there is a scroll control then set frameloaded to false
        doFunction.append("    if (defined(parent.scrollcontrol)) { \n");
        doFunction.append("        setFrameLoaded(false);\n");
        doFunction.append("    } else {\n");
        doFunction.append("      setFrameLoaded(true);\n");
        doFunction.append("    }\n");

        doFunction.append("    "+buttons+";\n");


        // if scrollcontrol is defined, run its script
        doFunction.append("    if (\""+scrollcontrol+"\" != \"UNDEFINED\"){\n");
        doFunction.append("      "+scrollcontrol+"\n");
        doFunction.append("    }\n");
        doFunction.append("    else {\n");
        doFunction.append("        if (defined(parent.scrollcontrol)) { \n");
        doFunction.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
        doFunction.append("        }\n");
        doFunction.append("    }\n");

        doFunction.append("}\n");

        return doFunction.toString();
    }

  /**
   * For each menu entry, emits a script function named after the menu followed by "Action". A
   * "multiple" menu returns when nothing is checked. A "single" menu called with an argument uses
   * that code; called without one, it needs exactly one checked row. Any other selection runs the
   * action with no checks. In the multiple and single cases, getRefNum() in the action text is
   * replaced by the checked ids joined with commas.
   */
  public String addActions() throws ECSystemException {
        StringBuffer actionFn = new StringBuffer(50000);
        if (menus != null) {
            Enumeration enumeration = menus.elements();
            while (enumeration.hasMoreElements()) {
                // Inside this loop the local action string hides the action field, so the
                // replacements below change only the menu's script text.
                Hashtable menu = (Hashtable)enumeration.nextElement();
                String selection = "";
                if(menu.get("selection")!=null){
                    selection = menu.get("selection").toString().trim();
                }
                String name = menu.get("name").toString().trim();
                String action = menu.get("action").toString().trim();
                // Adds a CTS time stamp in front of DISPLAY so each request URL built by the
                // action differs from the previous one.
                action = Util.replace(action, "DISPLAY", "CTS="+System.currentTimeMillis()+"&DISPLAY");

                if (selection.equals("multiple")) {
                    // The contains check keeps a menu name from being added twice when addActions
                    // runs again on the same request.
                    if (!multipleSelection.contains(name)) {
                        multipleSelection.addElement(name);
                    }
                    actionFn.append("function "+name+"Action() {\n");
                    actionFn.append("  var checked = getChecked();\n");
                    actionFn.append("  if (checked.length == 0) {\n");
                    actionFn.append("    return;\n");
                    actionFn.append("  }\n");
                    // Example: name "delete" with action "go(getRefNum())" produces a
                    // deleteAction() function that returns on an empty selection and otherwise
                    // calls go(checked.join(',')).
                    action = Util.replace(action, "getRefNum()", "checked.join(',')");
                    actionFn.append("  "+action+"\n");
                    actionFn.append("}\n");
                } else if (selection.equals("single")) {
                    if (!singleSelection.contains(name)) {
                        singleSelection.addElement(name);
                    }
                    actionFn.append("function "+name+"Action(code) {\n");
                    actionFn.append("  if (arguments.length != 0) {\n");
                    // When the function is called with an argument, as in deleteAction(code), that
                    // code replaces getRefNum() and the checked rows are ignored.
                    String codeAction = Util.replace(action, "getRefNum()", "code");
                    actionFn.append("    "+codeAction+";\n");
                    actionFn.append("    return;\n");
                    actionFn.append("  }\n");
                    actionFn.append("  var checked = getChecked();\n");
                    actionFn.append("  if (checked.length == 0) {\n");
                    actionFn.append("    return;\n");
                    actionFn.append("  }\n");
                    actionFn.append("  if (checked.length > 1) {\n");
                    actionFn.append("    return;\n");
                    actionFn.append("  }\n");
                    action = Util.replace(action, "getRefNum()", "checked.join(',')");
                    actionFn.append("  "+action+"\n");
                    actionFn.append("}\n");
                } else {
                    actionFn.append("function "+name+"Action() {\n");
                    actionFn.append("  "+action+";\n");
                    actionFn.append("}\n");
                }
            }
        }

        return actionFn.toString();
    }

  /**
   * Both overloads pass the results size on as text, because getScrollControlFunctions writes it
   * straight into the script as a number literal.
   */
  String addScrolling(String formName,int resultsSize) {
        return getScrollControlFunctions(formName, String.valueOf(resultsSize));
    }

  String addScrolling(String formName,String resultsSizeStr) {
        return getScrollControlFunctions(formName, resultsSizeStr);
    }

  /**
   * Emits gotoindex(type) and getter functions. startindex, listsize and refnum are fixed at
   * render time from the parsed parameters. Example with startindex 10, listsize 5 and 12 results:
   * next gives 15, which is not below 12, so it returns; prev gives 5; top gives 0; bottom gives
   * 7. Before submitting, gotoindex writes the new index and the checked ids into the form so the
   * selection survives the reload.
   */
  String getScrollControlFunctions(String formName,String resultsSizeStr) {
        StringBuffer js = new StringBuffer(400);

        js.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n");
        js.append("  function gotoindex(type){ \n");
        js.append("    var startindex = "+getStartIndex()+";\n");
        js.append("    var listsize = "+getListSize()+";\n");

        js.append("    if (type == 'next') {\n");
        js.append("      startindex = startindex+listsize;\n");
        js.append("      if (startindex >= "+resultsSizeStr+") return;\n");
        js.append("    }\n");
        js.append("    if (type == 'prev') {\n");
        js.append("      if (startindex == 0) return;\n");
        js.append("      else {\n");
        js.append("            startindex -= listsize;\n");
        // A previous page that would start below 1 is clamped to 0; for example, startindex 3 with
        // listsize 5 gives 0.
        js.append("            if (startindex < 1) startindex =0;\n");
        js.append("      }\n");
        js.append("    }\n");
        js.append("    if (type == 'top') {\n");
        js.append("            if (startindex == 0) return;\n");
        js.append("            startindex = 0;\n");
        js.append("    }\n");
        js.append("    if (type == 'bottom') {\n");
        js.append("            startindex = "+resultsSizeStr+" - listsize;\n");
        js.append("            if (startindex < 1) startindex = 1;\n");
        js.append("    }\n");
        js.append("    document."+formName+".startindex.value = startindex;\n");
        js.append("    document."+formName+".selected.value = getChecked().join(\",\");\n");
        js.append("    document."+formName+".submit();\n");
        js.append("  }\n\n");


        js.append("  //returns the total number of elements in the resultset\n");
        js.append("  function getResultsSize() {\n");
        js.append("    return "+resultsSizeStr+";\n");
        js.append("  }\n");

        js.append("  //returns the maximum number of elements to be displayed on one page\n");
        js.append("  function getListSize() {\n");
        js.append("    return "+getListSize()+";\n");
        js.append("  }\n");

        js.append("  //returns the starting index of the subset\n");
        js.append("  function getStartIndex() {\n");
        js.append("    return "+getStartIndex()+";\n");
        js.append("  }\n\n");

        js.append("  //returns the refnum passed from the URL\n");
        js.append("  function getRefNum() {\n");
        js.append("         return "+getRefNum()+";\n");
        js.append("  }\n\n");

        js.append("  //returns the total number of selected elements\n");
        js.append("  function getCheckedSize() {\n");
        js.append("         return getChecked().length;\n");
        js.append("  }\n\n");

        return js.toString();
    }

  /**
   * Emits shrinkStr(initialStr), which shortens long text by keeping its head and tail around a
   * "..." separator. Defaults are 30 characters and no tail. Overrides come from the menu whose
   * name equals menuName, or from the action table when menuName is null. Example with 30 and 5 on
   * a 40-character string: it keeps the first 30-3-5=22 characters, adds "...", then adds the last
   * 5, which gives 30 characters.
   */
  String getShrinkString(String menuName) {
        StringBuffer js = new StringBuffer(200);

        js.append("  function shrinkStr(initialStr)\n");
        js.append("  {\n");
        js.append("    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n"); // default values,can be overwriten below


        // Every menu entry's name is compared, so an entry without a name throws a
        // NullPointerException here.
        if(menuName!=null){
            Enumeration enumeration = menus.elements();
            while (enumeration.hasMoreElements()) {
                Hashtable menu = (Hashtable)enumeration.nextElement();
                if(((String)menu.get("name")).equals(menuName)){
                    if(menu.get("strSize")!=null) js.append("  strSize = "+(String)menu.get("strSize")+"\n");
                    if(menu.get("charOnRight")!="null") js.append("  charOnRight = "+(String)menu.get("charOnRight")+"\n");
                }
            }
        }else{
            if(action.get("strSize")!=null) js.append("  strSize = "+(String)action.get("strSize")+"\n");
            if(action.get("charOnRight")!="null") js.append("  charOnRight = "+(String)action.get("charOnRight")+"\n");
        }
        js.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n");

        // check the validity of the input parameters
        js.append("     if (initialStr == null)\n");
        js.append("             return initialStr\n");
        js.append("     if (isNaN(strSize) || strSize < 0)\n");
        js.append("             return initialStr\n");
        // A size too small to hold the separator plus two characters returns the input unchanged
        // instead of producing a string made only of dots.
        js.append("     if (strSize < strSeparator.length+2)\n");
        js.append("             return initialStr\n");
        // An invalid tail length falls back to 0 rather than aborting, so the string is still
        // shortened from the right.
        js.append("     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n");
        js.append("             charOnRight = 0\n\n");

        // start to shrink now
        js.append("     if (initialStr.length <= strSize)\n");
        js.append("             return initialStr\n");
        js.append("     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n");
        js.append("     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n");
        js.append("     return modifiedStr\n");
        js.append("   }\n");

        return js.toString();
    }

  /**
   * Emits four getter functions returning the listNLS delete-all, delete-one, create and
   * empty-list texts, escaped so that quotes cannot end the script string literals.
   */
  public String addCommonMessages()
    {
        StringBuffer doFunction = new StringBuffer(1000);

        doFunction.append("function getDeleteAllMessages() {\n");
        doFunction.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("deleteAll"))+"\";\n");
        doFunction.append("}\n");

        doFunction.append("function getDeleteOneMessage() {\n");
        doFunction.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("deleteOne"))+"\";\n");
        doFunction.append("}\n");

        doFunction.append("function getCreateMessages() {\n");
        doFunction.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("createItem"))+"\";\n");
        doFunction.append("}\n");

        doFunction.append("function getEmptyListMessage() {\n");
        doFunction.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("emptyList"))+"\";\n");
        doFunction.append("}\n");

        return doFunction.toString();
    }

  /**
   * Static flag read by _jspService so that _jspx_init is not run again once it has completed.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_tagStack = new Stack();

    try {
      if (!_jspx_inited) {
        synchronized (this) {
          // The flag is checked again inside the lock so that a thread that waited for the lock
          // does not repeat the initialization.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This content type is replaced by the UTF-8 one set further down; that works because output
      // is still held in the 8 KB buffer, so no headers have been sent yet.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments request no error page, no session, an 8192-byte buffer and automatic
      // flushing when the buffer fills.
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

      // each jsp file have to set this to tell server which encoding this page is 
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Vector.js supplies the script Vector type (addElement, contains, removeElement, container)
      // that the getChecked script from this class uses.
      out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");


    // Cleared on every request because addActions only appends names; without the reset, names
    // from an earlier request on this instance would remain.
    singleSelection = new Vector();
    multipleSelection = new Vector();

    // Stores the list parameters in the instance fields read by the helper methods; this must
    // happen before any helper is called.
    JSPHelper jspHelper = new JSPHelper(request);
    orderByParm    = jspHelper.getParameter( "orderby" );
    selectedParm   = jspHelper.getParameter( "selected" );
    startindexParm = jspHelper.getParameter( "startindex" );
    listsizeParm   = jspHelper.getParameter( "listsize" );
    actionXMLFileParm   = jspHelper.getParameter( "ActionXMLFile" );
    refnumParm   = jspHelper.getParameter( "refnum" );

    commandContext = (CommandContext)request.getAttribute("CommandContext");
    // The ActionXMLFile parameter names the action resource; if the lookup returns nothing, the
    // get call on the next line throws a NullPointerException, which the outer catch passes to
    // handlePageException.
    Hashtable actionFile = (Hashtable)ResourceDirectory.lookup(actionXMLFileParm);
    action = (Hashtable)actionFile.get("action");
    menus = Util.convertToVector(action.get("menu"));

    // Locale comes from the command context, so this lookup also depends on the CommandContext
    // request attribute.
    listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS", getLocale());

    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n<script type=\"text/javascript\">\r\n");

    // Writes the currency format script objects into an inline script block before NumberFormat.js
    // is loaded from the web prefix.
    out.print(CurrencyFormatGenerator.getJSObjects());

    out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
    out.print( UIUtil.getWebPrefix(request) );
    out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
    out.write("\r\n\r\n");

				boolean toCreateProdList = false;
				RFQProdListBean rfqprodlist = null;
				// Looks up the product list bean in page scope and, if it is absent, creates it
				// with Beans.instantiate and stores it under "rfqProdList". Any failure is
				// rethrown and reaches the outer Throwable catch.
				synchronized (pageContext) {
					rfqprodlist = (RFQProdListBean) pageContext.getAttribute( "rfqProdList", pageContext.PAGE_SCOPE );
					if (rfqprodlist == null){
						toCreateProdList = true;
						try {
							rfqprodlist = (RFQProdListBean) Beans.instantiate( this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
						} catch (ClassNotFoundException exc) {
							throw new InstantiationException(exc.getMessage());
						} catch (Exception exc) {
							throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQProdListBean", exc);
						}
	
						pageContext.setAttribute("rfqProdList", rfqprodlist, pageContext.PAGE_SCOPE);
					}
				}

    out.write("\r\n");

	// A second reference to the request's CommandContext. When it is null, the store id, locale
	// and language id all stay null.
	String selectedStoreIds = null;
	String errorMessage = "";
	Locale jLocale = null;
	Integer bLangId = null;
	boolean bDoubleByte = true;
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

	if (request.getParameter("SubmitErrorMessage") !=null){
		errorMessage = "";
	} else  {
		errorMessage = "";
	}
	
	if (cmdContext != null){
		selectedStoreIds = (cmdContext.getStoreId()).toString();
		jLocale = cmdContext.getLocale();
		// Example of the range test below: a language id of -8 sets bDoubleByte to false, while -1
		// or -11 leaves it true. The value is passed to every column heading.
		bLangId = cmdContext.getLanguageId();
	
		
		/**
		* The value of bDoubleByte is to see if you MUST include the tag fonts or not in order to properly display
		* the national languages.
		*/
		
		if (bLangId != null && ( bLangId.intValue() <= -7) && (bLangId.intValue() >= -10))
			bDoubleByte = false;
	
	}
	   // Load resource bundle to get NLS tokens for display strings
	Hashtable    rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", jLocale);


    // Opens the page head and starts the product script. The first visit to this panel saves "0"
    // under isFirstTimeLogonPanel7, so later loads take setPD's first branch and restore
    // ProductsArray from top storage. The server loop below writes its assignments into setPD's
    // else block, so the array is rebuilt from database data only on the first visit.
    out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
    out.print( UIUtil.getCSSFile(jLocale) );
    out.write("\" type=\"text/css\">     \r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var isFirstTimeLogonPanel7;\r\n    isFirstTimeLogonPanel7=top.getData(\"isFirstTimeLogonPanel7\");\r\n    if (isFirstTimeLogonPanel7 != \"0\") \r\n    {\r\n    \tisFirstTimeLogonPanel7=\"1\";  //\"1\" means first time logon Panel7.\r\n    \ttop.saveData(\"0\",\"isFirstTimeLogonPanel7\");\r\n    }    \r\n    var ProductsArray = new Array();\r\n    \r\n    function setPD() \r\n    {\r\n    \tif (isFirstTimeLogonPanel7 == \"0\") \r\n    \t{   //NOT first time log on panel7\r\n    \t    ProductsArray = top.getData(\"allPercentagePricingDynamicKits\");\r\n    \t} \r\n    \telse \r\n    \t{\t\t\t\t\t\r\n");


	// Id of the RFQ whose products are listed; it is used for the RFQ bean, the product list and
	// the dialog URLs.
	String requestId = jspHelper.getParameter("requestId");

    out.write("\r\n");
 		
			RFQDataBean rfqbean = null;
			boolean toCreateRfq = false;
			synchronized (pageContext) {
				rfqbean = (RFQDataBean) pageContext.getAttribute( "rfq", pageContext.PAGE_SCOPE );
				if (rfqbean == null){
					toCreateRfq = true;
					try {
						rfqbean = (RFQDataBean) Beans.instantiate( this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
					} catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.utf.beans.RFQDataBean", exc);
					}

					pageContext.setAttribute("rfq", rfqbean, pageContext.PAGE_SCOPE);
				}
			}
			// JspRuntimeLibrary.introspect copies request parameters onto matching bean
			// properties, and only a bean created on this request is populated that way.
			if (toCreateRfq) {
				out.write("\r\n");
				JspRuntimeLibrary.introspect(pageContext.findAttribute( "rfq"), request);
				out.write("\r\n");
			}
			out.write("\r\n");

			// toContract becomes true only when a requestId is present and the RFQ's end result
			// equals the contract constant; in that case the quantity and unit data and columns
			// are left out.
			boolean toContract = false;
			if (requestId != null && requestId.length() > 0) {
				rfqbean.setRfqId(requestId);
				DataBeanManager.activate(rfqbean, request);
				String endresult = rfqbean.getEndResult();

				if ( endresult.equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString())){
					toContract = true;
				}
			}

		  	/* We want to retrieve all 'DynamicKitBean's */
			  Integer[] negotiationTypes = new Integer[1];
			  negotiationTypes[0] = new Integer(4);
			  // The list bean is limited to the RFQ id and the one-element negotiation type array,
			  // then activated to fetch its products.
			  rfqprodlist.setRFQId(requestId); 	
			  rfqprodlist.setNegotiationTypes(negotiationTypes);
			  DataBeanManager.activate(rfqprodlist, request);
			  RFQProdDataBean[] rfqprod = rfqprodlist.getRFQProds();

			  String catentryid, productName = null;
			  String  productDescription = null, productType = null, productPartnumber = null;
			  String categoryId, categoryName = null,priceAdjustment=null,priceAdjustmentStr=null;
          	  String changeable = null, quantityStr = null;
          	  String quantity = null, unitId = null, unitDescription = null;
			  CatalogEntryAccessBean cataReq = null;
			  CatalogEntryDescriptionAccessBean cataDesc = null;
        	
			  // Each product fills ProductsArray[i] at the same index i, so the script array
			  // follows the bean's order and has one entry per product.
			  for(int i = 0; i < rfqprod.length; i++) {
 					catentryid = rfqprod[i].getCatentryId();
 					cataDesc = null;
 					
            		// With a catalog entry id, the part number, name and short description are
            		// read through access beans in the command context language, and the catalog
            		// type is mapped to a localized type label. Without an id, only the product
            		// name stored in the RFQ is used and the other fields are empty.
            		if (catentryid!=null && !catentryid.equals(""))	{ 
				 		cataReq = new CatalogEntryAccessBean();
						cataReq.setInitKey_catalogEntryReferenceNumber(catentryid);
						cataReq.refreshCopyHelper();
 					
 				 		//part number
						productPartnumber = UIUtil.toJavaScript(cataReq.getPartNumber());

            			// The description lookup needs both the catalog entry id and the language
            			// id as its key.
            			cataDesc = new CatalogEntryDescriptionAccessBean();
						cataDesc.setInitKey_catalogEntryReferenceNumber(catentryid);
						cataDesc.setInitKey_language_id(bLangId.toString());
						cataDesc.refreshCopyHelper();

						//name
						productName = UIUtil.toJavaScript(cataDesc.getName());
						//description
						productDescription = UIUtil.toJavaScript(cataDesc.getShortDescription());
            			String catalogType = cataReq.getType().trim();
            			if(catalogType.equals("ItemBean")){
							productType=(String)rfqNLS.get("rfqproductrequesttypeitem");
            			} 
            			if(catalogType.equals("ProductBean")){
							productType=(String)rfqNLS.get("rfqproductrequesttypeproduct");
            			} 
            			if(catalogType.equals("PackageBean")){
							productType=(String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
            			}
            			if(catalogType.equals("DynamicKitBean")){
							productType=(String)rfqNLS.get("rfqproductrequesttypedynamickit");
            			}  
            			
            			
	        		} else  {
						// Text placed inside script string literals is escaped with
						// UIUtil.toJavaScript so that quotes or line breaks in product data do not
						// break the emitted script.
						productName = UIUtil.toJavaScript(rfqprod[i].getRfqProductName());
						productPartnumber = "";
						productType = "";
						productDescription = "";
				
					}
 			 		// Null values become empty strings so that the script receives "" rather than
 			 		// the text null inside its string literals.
 			 		if(productName == null) {
						productName = "";
            		}
            		if(productPartnumber == null) {
						productPartnumber = "";
            		}
            		if(productType == null) {
						productType = "";
            		}
            		if(productDescription == null) {
                                productDescription = "";
                        	}
			
					// A non-empty category id is parsed as a Long, so non-numeric text throws
					// NumberFormatException; the category name is escaped for the script.
					categoryId = rfqprod[i].getRfqCategryId();
            		categoryName = null;
            
            		if ((categoryId != null) && (categoryId.length() > 0)) {
						Long categId=new Long(categoryId);
						RFQCategryAccessBean cate=new RFQCategryAccessBean();
						cate.setInitKey_rfqCategryId(categId);
						cate.refreshCopyHelper();
						categoryName = UIUtil.toJavaScript(cate.getName());    
		    		}
            
					changeable = rfqprod[i].getChangeable();
					priceAdjustment = rfqprod[i].getPriceAdjustment();
					String prodId = rfqprod[i].getRfqprodId();
					// A present adjustment is parsed as a double. When its whole part is 0 or
					// less, it is formatted with the locale's number format; for example, "-5.5"
					// under an English locale has a whole part of -5 and prints "-5.5". An absent
					// adjustment becomes "0" for both the raw and the display value.
					if ((priceAdjustment != null) && (priceAdjustment.length()>0)) {
		    			Double doubleString = Double.valueOf(priceAdjustment);
		    			Integer priceFormat = new Integer( doubleString.intValue());
		    			if ( ( priceFormat.intValue() <=0)){
                	   			NumberFormat priceformat = NumberFormat.getNumberInstance(jLocale);
								priceAdjustmentStr = priceformat.format((doubleString));
							}
					} else {
		    			priceAdjustmentStr = "0";	
		    			priceAdjustment = "0";
					}
					
					// Quantities and units exist only for non-contract RFQs. A quantity with a
					// whole part of 0 or more is formatted for the locale; for example, "1200"
					// prints "1,200" under an English locale. An absent quantity becomes "0".
					if (!toContract) {
						quantity = rfqprod[i].getQuantity();
						if ((quantity != null) && (quantity.length()>0)) {
							Double doubleString = Double.valueOf(quantity);
							Integer priceFormat = new Integer( doubleString.intValue());
							if ( ( priceFormat.intValue() >=0)){
            					NumberFormat quantityformat = NumberFormat.getNumberInstance(jLocale);
								quantityStr = quantityformat.format((doubleString));
							}
						} else {
							quantity = "0";
							quantityStr = "0";
						}
						unitId = rfqprod[i].getQtyUnitId();
						// A unit id is resolved to its description in the command context
						// language; an absent id gives empty id and description strings.
						if ((unitId != null) && (!unitId.equals(""))) {
							QuantityUnitDescriptionAccessBean qua = new QuantityUnitDescriptionAccessBean();
							qua.setInitKey_language_id(bLangId.toString());
							qua.setInitKey_quantityUnitId(unitId);
							qua.refreshCopyHelper();
							unitDescription = qua.getDescription();
						} else {
							unitId = "";
							unitDescription = "";
						}
					}
			  
    // Emits the assignments for one ProductsArray entry; the req_ properties hold the requested
    // values from the database.
    out.write("\r\n          \tProductsArray[");
    out.print(i );
    out.write("] = new Object();\r\n          \tProductsArray[");
    out.print(i );
    out.write("].");
    out.print("req_productId" );
    out.write("=\"");
    out.print(prodId );
    out.write("\";\r\n\t  \tProductsArray[");
    out.print(i );
    out.write("].");
    out.print("req_catentryid" );
    out.write("=\"");
    out.print(rfqprod[i].getCatentryId() );
    out.write("\";\r\n\t\t\r\n\t\tvar catentryDes = '");
    out.print(cataDesc);
    out.write("';\r\n\t  \tProductsArray[");
    out.print(i );
    out.write("].product_req_name=\"");
    out.print( productName );
    out.write("\";\r\n\t\tProductsArray[");
    out.print(i );
    out.write("].product_req_type=\"");
    out.print( productType );
    out.write("\"; \r\n                ProductsArray[");
    out.print(i );
    out.write("].product_req_partnumber=\"");
    out.print( productPartnumber );
    out.write("\"; \r\n\t\tProductsArray[");
    out.print(i );
    out.write("].product_req_description=\"");
    out.print( productDescription );
    out.write("\";\r\n\t\t\r\n\t\tvar rfqCategoryName = \"");
    // A null category name prints as the text null, which the emitted check compares against so
    // that it can fall back to an empty category name.
    out.print( categoryName );
    out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    ProductsArray[");
    out.print(i );
    out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsArray[");
    out.print(i );
    out.write("].product_req_categoryName=\"\";\r\n\t\t}\t\t\t\r\n\t\t\t\r\n\t\tProductsArray[");
    out.print(i );
    out.write("].product_req_priceAdjustment = \"");
    out.print( priceAdjustmentStr );
    out.write("\";\r\n          \tProductsArray[");
    out.print(i );
    out.write("].product_req_changeable=\"");
    out.print( changeable );
    // When the entry has a catalog entry id, the response-side fields (catentryid, product_name,
    // product_partnumber, product_type, product_description) start as copies of the requested
    // values; otherwise they start empty.
    out.write("\";\t\r\n          \t  \t\r\n\t  \tif (ProductsArray[");
    out.print(i );
    out.write("].");
    out.print("req_catentryid" );
    out.write(" != null && !isEmpty(ProductsArray[");
    out.print(i );
    out.write("].");
    out.print("req_catentryid" );
    out.write(")) \r\n\t  \t{\r\n\t  \t    ProductsArray[");
    out.print(i );
    out.write("].");
    out.print("catentryid" );
    out.write(" = ProductsArray[");
    out.print(i );
    out.write("].");
    out.print("req_catentryid" );
    out.write(";\r\n                    ProductsArray[");
    out.print(i );
    out.write("].product_partnumber=ProductsArray[");
    out.print(i );
    out.write("].product_req_partnumber;\r\n\t\t    ProductsArray[");
    out.print(i );
    out.write("].product_name=ProductsArray[");
    out.print(i );
    out.write("].product_req_name;\r\n                    ProductsArray[");
    out.print(i );
    out.write("].product_type=ProductsArray[");
    out.print(i );
    out.write("].product_req_type;\r\n                    ProductsArray[");
    out.print(i );
    out.write("].product_description=ProductsArray[");
    out.print(i );
    out.write("].product_req_description;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsArray[");
    out.print(i );
    out.write("].product_name=\"\";\r\n                    ProductsArray[");
    out.print(i );
    out.write("].product_partnumber=\"\";\r\n                    ProductsArray[");
    out.print(i );
    out.write("].product_type=\"\";\r\n                    ProductsArray[");
    out.print(i );
    out.write("].product_description=\"\";\r\n\t\t}\r\n\t\t\r\n          \tProductsArray[");
    out.print(i );
    out.write("].");
    // priceAdjustment keeps the raw stored value, while product_res_priceAdjustment gets the
    // locale-formatted display text.
    out.print("priceAdjustment" );
    out.write("= \"");
    out.print( priceAdjustment );
    out.write("\";\r\n\t\tProductsArray[");
    out.print(i );
    out.write("].product_res_priceAdjustment = \"");
    out.print( priceAdjustmentStr );
    out.write("\"; \r\n");

					  if (!toContract) {
      out.write("\t\t\r\n\t\t    ProductsArray[");
      out.print(i );
      out.write("].product_req_quantity=\"");
      out.print(quantityStr );
      out.write("\";\r\n          \t    ProductsArray[");
      out.print(i );
      out.write("].product_req_unit=\"");
      out.print(unitDescription );
      out.write("\";\r\n\t\t    ProductsArray[");
      out.print(i );
      out.write("].");
      out.print("quantity" );
      out.write("=");
      // The raw quantity is written without quotes, so it becomes a script number, while
      // product_req_quantity holds the formatted display text.
      out.print(quantity );
      out.write(";\r\n\t  \t    ProductsArray[");
      out.print(i );
      out.write("].product_res_quantity=ProductsArray[");
      out.print(i );
      out.write("].product_req_quantity;\r\n\t  \t    ProductsArray[");
      out.print(i );
      out.write("].");
      out.print("unit" );
      out.write("=\"");
      out.print(unitId );
      out.write("\";  \r\n\t  \t    ProductsArray[");
      out.print(i );
      out.write("].UnitDsc=ProductsArray[");
      out.print(i );
      out.write("].product_req_unit;\t\r\n");

		} /* end of if (!toContract) */
      // Each loaded product starts with a response ("Y"); deleteEntry sets it to "N", and that
      // flag becomes the third part of the row's checkbox value.
      out.write("\t\t\r\n\t\tProductsArray[");
      out.print(i );
      out.write("].");
      out.print("respondToProduct" );
      out.write(" = \"");
      out.print("Y" );
      out.write("\";\r\n");
					
			  }	 // end of for loop

      // Closes setPD, runs it, and defines the row handlers. Checkbox values read
      // "id,typeFlag,responseFlag". myRefreshButtons disables the config report button unless
      // typeFlag is 1 and the delete response button unless responseFlag is 1. For example,
      // "301,1,0" leaves config report as it was and disables delete response. selectDeselectAll
      // here works on rfqDynamickitPPListForm and calls myRefreshButtons.
      out.write("\r\n   \t    top.saveData(ProductsArray,\"allPercentagePricingDynamicKits\");\r\n   \t}\r\n    }\r\n    \r\n    setPD();\r\n\r\n    function myRefreshButtons() \r\n    {\r\n\tparent.setChecked();\r\n\tvar aList=new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) \r\n\t{\r\n\t    return;\r\n\t}    \r\n\tvar tmpArray= new Array();\r\n\ttmpArray=aList[0].split(',');\r\n\t\r\n\tvar isConfigReport = false;\r\n\tvar hasResponse = false;\r\n\tif (tmpArray[1]== 1) {\r\n\t    isConfigReport = true;\r\n\t}\r\n\tif (tmpArray[2] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\t\r\n\tif (parent.buttons.buttonForm.rfqconfigreportButton && !isConfigReport)\r\n\t{\t\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.className='disabled';\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.disabled=true;\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.id='disabled';\r\n\t}\r\n\tif (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\r\n    }\r\n    \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqDynamickitPPListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqDynamickitPPListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqDynamickitPPListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqDynamickitPPListForm.select_deselect.checked = false;\r\n    }\r\n\r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled' ) \r\n\t{\r\n\t    return true;\r\n\t}    \r\n\treturn false;\r\n    } \r\n");

		 // Unlike getStartIndex and getListSize, these reads have no default: an absent or
		 // non-numeric startindex or listsize throws NumberFormatException.
		 int startIndex = Integer.parseInt(jspHelper.getParameter("startindex"));
		 int listSize   = Integer.parseInt(jspHelper.getParameter("listsize"));	
	         // Example: startindex 10 and listsize 5 give endIndex 15. The emitted script then
	         // clamps it to the array length, so with 12 products the page shows rows 10 and 11,
	         // and the page count is Math.ceil(12/5) = 3.
	         int endIndex =startIndex+listSize;

      out.write("\r\n    listSize = ");
      out.print(listSize );
      out.write(";\r\n    startIndex = ");
      out.print(startIndex );
      out.write(";\r\n    endIndex   = ");
      out.print(endIndex );
      out.write(";\r\n    if ((ProductsArray!=null)&&( ProductsArray.length > 0)) \r\n    {\r\n\tif (endIndex > ProductsArray.length) \r\n\t{\r\n\t    endIndex = ProductsArray.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (ProductsArray==null || ProductsArray.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else \r\n    {\r\n\tnumpage  = Math.ceil(ProductsArray.length / listSize);\r\n\tparent.set_t_item(ProductsArray.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n    \r\n    function getProductByID(productID) \r\n    {\r\n  \tvar anProduct = new Object();\r\n  \tfor (var i=0;i < ProductsArray.length ;i++) \r\n  \t{\r\n\t    if(ProductsArray[i].");
      out.print("req_productId" );
      // getProductByID returns the first entry whose req_productId matches, or an empty object.
      // getAnProduct uses the first part of the checkbox value and only when exactly one row is
      // checked. savePanelData stores the array under "percentPriceDynamicKit".
      out.write(" == productID) \r\n\t    {\r\n      \t\tanProduct = ProductsArray[i];\r\n      \t\tbreak;\r\n\t    }\r\n  \t}\r\n  \treturn anProduct;\r\n    }\r\n    function getAnProduct() \r\n    { \r\n      \tvar anProduct = new Object();\r\n      \tvar productID;\r\n      \tvar t = new Array();\r\n      \tt = parent.getChecked();\r\n      \tif (t.length == 1) \r\n      \t{\r\n    \t    productID = t[0].split(',')[0];\r\n    \t    anProduct = getProductByID(productID);  \r\n      \t}\r\n      \treturn anProduct;\r\n    }\r\n    \r\n    function savePanelData() \r\n    { \r\n    \tparent.parent.put(\"");
      out.print("percentPriceDynamicKit" );
      out.write("\", ProductsArray );\r\n    \treturn true;\r\n    }\r\n    \r\n    function validatePanelData() \r\n    {\r\n    \treturn true;\r\n    }\r\n    \r\n    function saveData() \r\n    {\r\n    \tvar anProduct = new Object;\r\n    \tanProduct = getAnProduct();\r\n    \ttop.saveData(anProduct,\"anProduct\");\r\n    \ttop.saveData(ProductsArray,\"allPercentagePricingDynamicKits\");\r\n    \ttop.saveData(\"");
      // toContract is written as the text "true" or "false" in quotes, so the value saved under
      // endresult_to_contract is a string, not a boolean.
      out.print(toContract );
      out.write("\", \"endresult_to_contract\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    }\r\n    \r\n    function ResponseEntry() \r\n    {\r\n    \tvar anProduct = new Object;\r\n    \tanProduct = getAnProduct();\r\n    \ttop.saveData(anProduct,\"anProduct\");\r\n    \ttop.saveData(ProductsArray,\"allPercentagePricingDynamicKits\");\r\n    \ttop.saveData(\"");
      out.print(toContract );
      // ResponseEntry saves the chosen product and the array, then opens the respond dialog.
      // Products marked changeable with the YES constant get the changeable variant, which carries
      // the escaped requestId. The script uses top.setContent when it exists and otherwise
      // replaces the grandparent frame's location.
      out.write("\", \"endresult_to_contract\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    \t\r\n    \tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitPercentagePricingRespond\";\r\n    \tif (anProduct.");
      out.print("product_req_changeable" );
      out.write(" == '");
      out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n    \t{\r\n    \t\tvar rfqId = '");
      out.print( UIUtil.toJavaScript(jspHelper.getParameter("requestId")) );
      out.write("';\r\n    \t\turl = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitChangeablePercentagePricingRespond&amp;requestId=\" + rfqId;\r\n    \t}\r\n    \t\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqDynamicKitPercentagePricing\");\r\n    \t} \t\r\n    \tif (top.setContent) \r\n    \t{\r\n    \t    top.setContent(getNewBCT1(), url, true);\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    parent.parent.location.replace(url);\r\n    \t} \r\n    }\r\n    \r\n    function getNewBCT1() \r\n    {\r\n    \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfqresponse")) );
      // deleteEntry returns when the delete response button is disabled. Otherwise it marks the
      // matching product "N", resets its response name, part number, description and type to the
      // requested values, and clears its price adjustment.
      out.write("\";\r\n    }\r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\t \r\n\r\n\tvar productID;\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<ProductsArray.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tproductID = aList[0].split(',')[0];\r\n\t\tif (ProductsArray[i].");
      out.print("req_productId" );
      out.write(" == productID) \r\n\t\t{\r\n                    ProductsArray[i].");
      out.print("respondToProduct" );
      out.write(" = \"");
      out.print("N" );
      out.write("\";\r\n\t  \t    ProductsArray[i].product_name=ProductsArray[i].product_req_name;\r\n                    ProductsArray[i].product_partnumber=ProductsArray[i].product_req_partnumber;\r\n\t  \t    ProductsArray[i].product_description=ProductsArray[i].product_req_description;\t\r\n\t\t    ProductsArray[i].product_type=ProductsArray[i].product_req_type; \r\n\t  \t    ProductsArray[i].");
      out.print("priceAdjustment" );
      out.write("= \"\";\r\n\t\t    ProductsArray[i].product_res_priceAdjustment = \"\"; \r\n");

		      // In the non-contract case the response quantity and unit are also cleared, since
		      // only that case has those fields.
		      if (!toContract) {
      out.write("\t\t\r\n\t  \t        ProductsArray[i].");
      out.print("quantity" );
      out.write("=\"\";\r\n\t  \t        ProductsArray[i].product_res_quantity=\"\";\r\n\t  \t        ProductsArray[i].");
      out.print("unit" );
      out.write("=\"\";  \r\n\t  \t        ProductsArray[i].UnitDsc=\"\";\r\n");
 	    }
      // After the reset, the checked entry is removed from the parent list, the array and model
      // are saved, and the parent form is resubmitted so the list redraws. configReport opens the
      // config report dialog for the checked product's RFQ id and product id.
      out.write("\t  \t    \r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(ProductsArray,\"allPercentagePricingDynamicKits\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n        \r\n    function configReport() \r\n    {\r\n    \tif (isButtonDisabled(parent.buttons.buttonForm.rfqconfigreportButton)) \r\n    \t{\r\n    \t\treturn;\r\n    \t}\r\n    \tvar anProduct = new Object;\r\n    \tanProduct = getAnProduct();\r\n    \ttop.saveData(anProduct,\"anProduct\");\r\n    \ttop.saveData(ProductsArray,\"allPercentagePricingDynamicKits\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    \t\r\n    \tvar rfqId = '");
      out.print( UIUtil.toJavaScript(jspHelper.getParameter("requestId")) );
      out.write("';  \r\n    \tvar rfqProdId = anProduct.");
      out.print("req_productId" );
      out.write(";\r\n    \tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqId+\"&amp;rfqProdId=\"+rfqProdId;\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqDynamicKitPercentagePricing\");\r\n    \t}\r\n    \tif (top.setContent) \r\n    \t{\t\r\n    \t    top.setContent(getNewBCT4(), url, true);   \r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    parent.parent.location.replace(url);\r\n    \t}\r\n    }\r\n    \r\n    function getNewBCT4() \r\n    {\r\n    \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_ConfigReport")) );
      // On load, initializeState calls skipPages with the wizard page array and reloads the parent
      // frames before marking the content frame loaded.
      out.write("\";\r\n    }\r\n    \r\n    function initializeState() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n    \tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n\r\n");
      out.print(rfqNLS.get("instruction_DynamicKits_PercentagePrice") );
      // The form name must stay rfqDynamickitPPListForm because the emitted selectDeselectAll and
      // setSelectDeselectFalse scripts reach the form by that name.
      out.write("\r\n\r\n<form name=\"rfqDynamickitPPListForm\" method=\"GET\">\r\n\r\n");
      // The table header is built with the comm table helpers; the check heading calls
      // selectDeselectAll() and every column is unsortable.
      out.print( comm.startDlistTable((String)rfqNLS.get("rfqdynamickitpercentagepricing")) );
      out.write("\r\n");
      out.print( comm.startDlistRowHeading() );
      out.write("\r\n");
      out.print( comm.addDlistCheckHeading(true, "selectDeselectAll()") );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestdynamickitname"), "null", false, "18%", bDoubleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestpriceadjustment"), "null", false, "16%", bDoubleByte) );
      out.write("\r\n");

	// Quantity and unit headings appear only for non-contract RFQs, matching the row cells that
	// are added under the same condition further down.
	if (!toContract) {

      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("resrequestquantity"), "null", false, "9%", bDoubleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestunits"), "null", false, "9%", bDoubleByte) );
      out.write("\r\n");

	}

      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitcanbesubstituted"), "null", false, "16%", bDoubleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitsubstitutedinresponse"), "null", false, "16%", bDoubleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsedynamickitname"), "null", false, "18%", bDoubleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsepriceadjustment"), "null", false, "16%", bDoubleByte) );
      out.write("\r\n");

	if (!toContract) {

      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("responsequantity"), "null", false, "9%", bDoubleByte) );
      out.write("\r\n");
      out.print( comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponseunits"), "null", false, "9%", bDoubleByte) );
      out.write("\r\n");

	}

      out.write("\r\n");
      out.print( comm.endDlistRow() );
      // The row loop runs from startIndex to endIndex over ProductsArray. prodChangeable shows the
      // localized yes when product_req_changeable equals the YES constant. prodSubstituted shows
      // yes when the response catalog entry differs from the requested one.
      out.write("\r\n\r\n<script>\r\n    var checkname;\r\n    var checkvalue;\r\n    var s, changeable, mandatory;\r\n    var rowselect = 1;\r\n    s =\"\";\r\n    changeable=\"\";\r\n    mandatory =\"\";  \r\n    for (var i=startIndex; i<endIndex; i++) \r\n    { \r\n    \tcheckname = \"checkname_\" + i;\r\n        var reqName, reqCategoryName;\r\n    \tvar prodChangeable,prodSubstituted;\r\n    \tcheckvalue = ProductsArray[i].");
      out.print("req_productId" );
      out.write(";\r\n\r\n\tif (ProductsArray[i].product_req_changeable == '");
      out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n\t{\r\n\t    prodChangeable=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("yes")) );
      out.write("\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    prodChangeable=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("no")) );
      out.write("\";\r\n\t}\r\n\t\r\n\tif (ProductsArray[i].");
      out.print("catentryid" );
      out.write(" != null && !isEmpty(ProductsArray[i].");
      out.print("catentryid" );
      out.write(") && ProductsArray[i].");
      out.print("catentryid" );
      out.write(" != ProductsArray[i].");
      out.print("req_catentryid" );
      out.write(") \r\n\t{\r\n\t    prodSubstituted=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("yes")) );
      out.write("\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    prodSubstituted=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("no")) );
      out.write("\";\r\n\t}\r\n\t\r\n\tif (ProductsArray[i].product_req_type == '");
      out.print((String)rfqNLS.get("rfqproductrequesttypedynamickit") );
      // typeFlag is 1 only when the localized type label equals the dynamic kit label; for
      // example, a dynamic kit with a response gets the value "301,1,1".
      out.write("') \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"0\";\r\n\t}\r\n\t\t\r\n\tif (ProductsArray[i].");
      out.print("respondToProduct" );
      out.write(" == \"");
      out.print("N" );
      // The percentage mark is appended only to a non-empty adjustment, so an empty value shows an
      // empty cell rather than the mark alone.
      out.write("\") \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"0\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t}\r\n\t\t\t  \r\n\tstartDlistRow(rowselect);\r\n\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\r\n\taddDlistColumn(ToHTML(ProductsArray[i].product_req_name));\r\n        if (ProductsArray[i].product_req_priceAdjustment == null   || \r\n\t    isEmpty(ToHTML(ProductsArray[i].product_req_priceAdjustment)))\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_req_priceAdjustment));\r\n        }\r\n        else\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_req_priceAdjustment + '");
      out.print((String)rfqNLS.get("percentagemark") );
      out.write("'));\r\n        }\r\n");

			// Requested quantity and unit cells appear only for non-contract RFQs, so the row
			// keeps the same number of cells as the header.
			if (!toContract) {
      out.write(" \r\n \t    addDlistColumn(ToHTML(ProductsArray[i].product_req_quantity));   \r\n \t    addDlistColumn(ToHTML(ProductsArray[i].product_req_unit));   \r\n");
 	    }
      // An entry with an empty response product name shows the localized made-to-order text in the
      // response name column.
      out.write("\r\n\taddDlistColumn(ToHTML(prodChangeable));\r\n\taddDlistColumn(ToHTML(prodSubstituted));\r\n    \tif (ProductsArray[i].product_name == null || isEmpty(ProductsArray[i].product_name)) \r\n    \t{\r\n    \t    addDlistColumn(ToHTML(\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")) );
      out.write("\"));\r\n    \t} \r\n    \telse \r\n    \t{\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_name));\r\n    \t}\r\n        if (ProductsArray[i].product_res_priceAdjustment == null   || \r\n\t    isEmpty(ToHTML(ProductsArray[i].product_res_priceAdjustment)))\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_res_priceAdjustment));\r\n        }\r\n        else\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_res_priceAdjustment + '");
      out.print((String)rfqNLS.get("percentagemark") );
      out.write("'));\r\n        }\r\n");

			if (!toContract) {
      out.write(" \r\n \t    addDlistColumn(ToHTML(ProductsArray[i].product_res_quantity));   \r\n \t    addDlistColumn(ToHTML(ProductsArray[i].UnitDsc));   \r\n");
 	    }
      // rowselect alternates between 1 and 2 so that startDlistRow gives neighbouring rows
      // different row styles.
      out.write("\r\n    \tendDlistRow(); \r\n\r\n    \tif ( rowselect == 1 ) \r\n    \t{ \r\n    \t    rowselect = 2; \r\n    \t} \r\n    \telse \r\n    \t{ \r\n    \t    rowselect = 1; \r\n    \t}    \t\r\n    }\r\n</script>\r\n\r\n");
      out.print( comm.endDlistTable() );
      // After the table, the script reports the total product count to the parent for paging.
      // retrievePanelData restores the parent model from top storage when a chosen product was
      // saved earlier.
      out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (ProductsArray != null) \r\n    {\r\n      \tparent.setResultssize(ProductsArray.length);\r\n    }    \r\n    else \r\n    {\r\n      \tparent.setResultssize(0);\r\n    }\r\n    \r\n    function retrievePanelData() \r\n    {\r\n    \tif (top.getData(\"anProduct\") != undefined && top.getData(\"anProduct\") != null) \r\n    \t{\r\n    \t    parent.parent.model=top.getModel();\r\n    \t}\r\n    }\r\n    \r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");

      return;
    } catch (Throwable t) {
      // On any failure, buffered page output is discarded before handlePageException handles the
      // error, so a partly written page is not sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The finally block releases any tag handlers left on the stack and returns the page context
      // to the factory, whether the page completed or failed.
      while (!_jspx_tagStack.empty())
        ((Tag)_jspx_tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
