/*
 * Serves a page that lists the products of one request for quotation whose negotiation uses
 * percentage pricing. The page is HTML plus client JavaScript that builds a ProductsArray holding
 * request-side and response-side fields for each product. _jspService first copies request
 * parameters into instance fields, loads the action configuration and the localized string tables,
 * and activates the RFQ and product-list beans. It then queries catalog, category, unit, comment
 * and attribute data for each product and prints it as JavaScript assignments, which the browser
 * saves in the top frame on the first visit and reads back on later visits instead of running the
 * printed ones. The public helper methods build further list-page script from the same instance
 * fields, so their output reflects a request only after _jspService has set those fields, and
 * addActions must run before refreshButtons to fill the selection vectors.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.OperatorDescriptionDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.rfq.objects.RFQCategryAccessBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.objects.RFQProdAccessBean;
import com.ibm.commerce.utf.utils.RFQProductAttributes;
import com.ibm.commerce.utf.utils.RFQProductHelper;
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
 * SingleThreadModel means the container runs _jspService for only one request at a time on an
 * instance. That matters because every request overwrites the parameter, configuration and
 * selection fields below, and the helper methods read those fields instead of taking them as
 * arguments.
 */
@SuppressWarnings("deprecation")
public class _rfq_5F_response_5F_product_5F_percentage_5F_pricing_5F_list extends HttpJspBase implements SingleThreadModel {


    static final String fHeader = "";
    /**
     * sortGif chooses between these two images: sortonImage marks the column the list is currently
     * ordered by, and sortoffImage marks every other sortable column.
     */
    public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
    public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";
    /**
     * Raw request parameters, copied in at the start of _jspService; each is null when the request
     * lacks it. String concatenation in the helpers prints a null one as the text null, so a
     * missing listsize yields VALUE='null' in addHiddenVars.
     */
    String selectedParm				= null;
    String orderByParm				= null;
    String actionXMLFileParm		= null;
    String startindexParm			= null;
    String listsizeParm				= null;
    String refnumParm				= null;
    /**
     * Action configuration for the list, taken from the 'action' entry of the resource named by
     * ActionXMLFile. The helpers read its keys default, title, buttons, scrollcontrol, helpKey,
     * strSize and charOnRight, and _jspService reads its menu entry.
     */
    Hashtable action		 		= null;
    /**
     * Names of menu actions that need exactly one checked row, or at least one. _jspService
     * replaces both with empty vectors on every request, addActions appends to them and
     * generateRefreshFunctions reads them, so refresh code built before addActions contains no
     * enable or disable statements.
     */
    Vector singleSelection			= null;
    Vector multipleSelection		= null;
    /**
     * Menu definitions converted from the action's menu entry; addActions and getShrinkString cast
     * each element to a Hashtable and read name, action, selection, strSize and charOnRight from
     * it.
     */
    Vector menus 					= null;
    /**
     * Localized strings for list pages, looked up for the context locale. sortGif and
     * addCommonMessages read the keys sort, deleteAll, deleteOne, createItem and emptyList and
     * escape each with UIUtil.toJavaScript before placing it in script text.
     */
    Hashtable listNLS		 		= null;
    /**
     * Taken from the CommandContext request attribute. getLocale dereferences it directly, so a
     * request without that attribute makes getLocale throw NullPointerException.
     */
    CommandContext commandContext	= null;
    public CommandContext getCommandContext() { return commandContext; }

    public Locale getLocale() {
        return getCommandContext().getLocale();
    }

    /**
     * Converts startindexParm to an int, treating null or an empty string as 0. '10' gives 10,
     * while a non-numeric value such as 'abc' makes the Integer constructor throw
     * NumberFormatException.
     */
    public int getStartIndex() {
        int startindex = 0;
        if (startindexParm == null || startindexParm.equals("")) {
            startindex = 0;
        } else {
            startindex = new Integer(startindexParm).intValue();
        }
        return startindex;
    }

    /**
     * Same conversion as getStartIndex, but the default page size is 5: null or '' gives 5 and
     * '20' gives 20. getScrollControlFunctions bakes this value into the client getListSize and
     * gotoindex.
     */
    public int getListSize() {
        int listsize = 0;
        if (listsizeParm == null || listsizeParm.equals("")) {
            listsize = 5;
        } else {
            listsize = new Integer(listsizeParm).intValue();
        }
        return listsize;
    }

    /**
     * Converts refnumParm the same way with a default of 0; getScrollControlFunctions writes the
     * result into the client getRefNum function.
     */
    public int getRefNum() {
        int refnum = 0;
        if (refnumParm == null || refnumParm.equals("")) {
            refnum = 0;
        } else {
            refnum = new Integer(refnumParm).intValue();

        }
        return refnum;
    }

    /**
     * Writes hidden inputs that carry list state into the next submission. The current sort key
     * goes under both orderby and ob, and CTS receives the current time in milliseconds, so each
     * submitted query differs. startindex is left empty for the gotoindex script to fill before it
     * submits.
     */
    public String addHiddenVars() {

        StringBuffer list = new StringBuffer(1000);

        list.append("<INPUT TYPE='hidden' NAME='selected' VALUE='"+selectedParm+"'>\n");
        list.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='"+orderByParm+"'>\n");
        list.append("<INPUT TYPE='hidden' NAME='ob' VALUE='"+orderByParm+"'>\n");
        list.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='"+System.currentTimeMillis()+"'>\n");
        list.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
        list.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='"+listsizeParm+"'>\n");
        list.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='"+refnumParm+"'>\n");
        list.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='"+actionXMLFileParm+"'>\n");

        return list.toString();
    }

    /**
     * The checkbox is named select_deselect. The emitted getChecked and selectDeselectAll scripts
     * skip an element with that name, so the master box never counts as a selected row.
     */
    public String selectAll_deselectAll() {
        String tmpstr = "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
        return tmpstr;
    }


    /**
     * Returns an image tag for a column header. The key 'SETCABC' always gets sortonImage; any
     * other key gets sortonImage only when it equals orderByParm. With orderByParm 'name',
     * sortGif('name') shows sortonImage and sortGif('date') shows sortoffImage. Requires listNLS,
     * since the alt text comes from its sort entry.
     */
    public String sortGif(String key) {

        String pre = "<IMG BORDER=0 SRC='";
        String post = "' alt='" + UIUtil.toJavaScript((String) listNLS.get("sort")) + "'>";
        String imgstr = null;

        if (key.equals("SETCABC")) {
            imgstr = pre+sortonImage+post;
        } else  if (key.equals(orderByParm)) {
            imgstr = pre+sortonImage+post;
        } else {
            imgstr = pre+sortoffImage+post;
        }
        return imgstr;

    }

    /**
     * Wraps sortGif in a link whose click stores key in the named form's orderby field and calls
     * the client getURL. The trailing return false keeps the browser from following the empty
     * href.
     */
    public String orderBy(String formName,String key) {
        String post = "</a>";
        String pre = "<a href=\"\"; onClick=\"document."+formName+".orderby.value='"+key+"';getURL();return false;\">";
        String imgstr = pre+sortGif(key)+post;

        return imgstr;
    }

    /**
     * Emits the client getURL function from the action's default entry. A blank entry becomes a
     * plain submit of the named form. Otherwise three placeholders are substituted in order.
     * orderby is renamed ob first, so the '&orderby=' inserted for SELECTED in the next step is
     * not renamed. DISPLAY then receives the timestamp and ActionXMLFile prefix. A missing default
     * entry throws NullPointerException at trim.
     */
    public String getURL(String formName) throws  ECSystemException {

        StringBuffer function = new StringBuffer("function getURL() { \n");
        String defaction = (String) action.get("default");
        // These fragments close and reopen a single-quoted JavaScript string. After substitution
        // into a default action such as '...?selected=SELECTED', the browser concatenates the
        // current getChecked() result and the form's orderby value into the URL at click time.
        String getChecked = "'+getChecked()+'";
        String orderby = "'+document."+formName+".orderby.value+'";
        String checkedorderby = getChecked+"&orderby="+orderby;
        // The replacement text ends with DISPLAY, so the token is still present in the output, now
        // preceded by the CTS and ActionXMLFile parameters.
        String checkedorder = "CTS"+System.currentTimeMillis()+"&ActionXMLFile="+actionXMLFileParm+"&DISPLAY";
        if (defaction.trim().length() == 0) {
            defaction = "document."+formName+".submit();";
        } else {

            defaction = Util.replace(defaction,"orderby","ob");
            defaction = Util.replace(defaction, "SELECTED", checkedorderby);
            defaction = Util.replace(defaction, "DISPLAY", checkedorder);
        }
        function.append("  "+defaction+"\n");
        function.append("  return;\n");
        function.append("}\n");
        return function.toString();
    }

    /**
     * Concatenates the per-button snippet for each name in buttons; an empty vector yields an
     * empty string.
     */
    public String disableButton(Vector buttons) {

        StringBuffer disableButton = new StringBuffer(1000);
        Enumeration e = buttons.elements();
        while (e.hasMoreElements()) {
            String button = (String) e.nextElement();
            disableButton.append(disableButton(button));
        }
        return disableButton.toString();
    }

    /**
     * Emits statements that run only when the buttons frame has a form element named button plus
     * 'Button'. They set that element's class and id to 'disabled' and set a page variable of the
     * same name to true. For button 'delete' the element tested is
     * parent.buttons.buttonForm.deleteButton and the variable is deleteButton.
     */
    public String disableButton(String button) {

        StringBuffer disableButton = new StringBuffer(1000);
        disableButton.append("if (parent.buttons.buttonForm."+button+"Button) {\n");
        disableButton.append("  parent.buttons.buttonForm."+button+"Button.disabled=false;\n");
        disableButton.append("  parent.buttons.buttonForm."+button+"Button.className='disabled';\n");
        disableButton.append("  parent.buttons.buttonForm."+button+"Button.id='disabled';\n");
        disableButton.append(button+"Button=true;\n");
        disableButton.append("}\n");
        return disableButton.toString();
    }

    /**
     * Same concatenation as disableButton(Vector), built with string += instead of a buffer.
     */
    public String enableButton(Vector buttons) {

        String enableButton = "";
        Enumeration e = buttons.elements();
        while (e.hasMoreElements()) {
            String button = (String) e.nextElement();
            enableButton += enableButton(button);
        }
        return enableButton;
    }

    /**
     * Counterpart of disableButton(String): the same existence guard, class and id 'enabled', and
     * the page variable set to false.
     */
    public String enableButton(String button) {

        StringBuffer enableButton = new StringBuffer(1000);
        enableButton.append("if (parent.buttons.buttonForm."+button+"Button) {\n");
        enableButton.append("  parent.buttons.buttonForm."+button+"Button.disabled=false;\n");
        enableButton.append("  parent.buttons.buttonForm."+button+"Button.className='enabled';\n");
        enableButton.append("  parent.buttons.buttonForm."+button+"Button.id='enabled';\n");
        enableButton.append(button+"Button=false;\n");
        enableButton.append("}\n");
        return enableButton.toString();

    }

    /**
     * Shorthand for getChecked with no name filter, so every checkbox except select_deselect is
     * considered.
     */
    public String getChecked(String formName) {
        return getChecked(formName,null);
    }

    /**
     * Emits the client getChecked function, which keeps the set of checked row names across page
     * loads. The set is seeded from selectedParm. On the first call after load (isFrameLoaded
     * false) it ticks the matching checkboxes, marks the frame loaded and returns the seed. Later
     * calls add newly ticked boxes and drop unticked ones. With selected '3,7', boxes named 3 and
     * 7 start ticked and the first call returns ['3','7'].
     */
    public String getChecked(String formName,String filter) {

        StringBuffer getChecked = new StringBuffer(1000);
        String[] selectedArr = null;
        // Without a selected parameter selectedArr stays null and the seed list is empty.
        if (selectedParm != null)
            selectedArr = Util.tokenize(selectedParm,",");

        getChecked.append("function getChecked() {\n");
        getChecked.append("  var checkeds = new Vector;\n");
        // A first token of SELECTED is the unfilled placeholder from an action URL, not a row
        // name, so nothing is seeded in that case.
        if (selectedArr != null && selectedArr.length >= 1 && !selectedArr[0].equals("SELECTED")) {
            for (int i=0;i<selectedArr.length;i++) {
                getChecked.append("    checkeds.addElement(\""+selectedArr[i]+"\");\n");
            }
        }

        // This branch relies on setFrameLoaded and isFrameLoaded, which only the loadFrames script
        // defines, and on the Vector class loaded from Vector.js.
        getChecked.append("  if (!isFrameLoaded()) {\n");
        getChecked.append("    for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        getChecked.append("      var e = document."+formName+".elements[i];\n");
        getChecked.append("      if (e.type == 'checkbox') {\n");
        getChecked.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
        getChecked.append("          e.checked = true;\n");
        getChecked.append("        }\n");
        getChecked.append("      }\n");
        getChecked.append("    }\n");
        getChecked.append("    setFrameLoaded(true);\n");
        getChecked.append("    return checkeds.container;\n");
        getChecked.append("  }\n");

        getChecked.append("  for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        getChecked.append("    var e = document."+formName+".elements[i];\n");
        // With a filter, only checkboxes whose name contains it are reconciled: for filter
        // 'item_', a ticked box named 'cat_5' is ignored. The seeding branch above ticks boxes
        // without applying the filter.
        if (filter == null) {
            getChecked.append("    if (e.type == 'checkbox') {\n");
        } else {
            getChecked.append("    if (e.type == 'checkbox' && e.name.indexOf('"+filter+"') != -1) {\n");
        }
        getChecked.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
        getChecked.append("        checkeds.addElement(e.name);\n");
        getChecked.append("      }\n");
        getChecked.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
        getChecked.append("        checkeds.removeElement(e.name);\n");
        getChecked.append("      }\n");
        getChecked.append("    }\n");
        getChecked.append("  }\n");
        getChecked.append("  return checkeds.container;\n");
        getChecked.append("}\n");
        return getChecked.toString();

    }

    /**
     * Emits a client function that copies the select_deselect box's state to every other form
     * element and then calls refreshButtons, so button states follow the new selection.
     */
    public String selectDeselectAll(String formName) {

        StringBuffer selectDeselectAll = new StringBuffer(1000);
        selectDeselectAll.append("function selectDeselectAll() {\n");
        selectDeselectAll.append("  for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        selectDeselectAll.append("     var e = document."+formName+".elements[i];\n");
        selectDeselectAll.append("     if (e.name != 'select_deselect') {\n");
        selectDeselectAll.append("       e.checked = document."+formName+".select_deselect.checked;\n");
        selectDeselectAll.append("     }\n");
        selectDeselectAll.append("  }\n");
        selectDeselectAll.append("  refreshButtons();\n");

        selectDeselectAll.append("}\n");
        return selectDeselectAll.toString();

    }

    /**
     * Emits getHelp, which returns the action's helpKey inside single quotes; a missing key prints
     * the text null.
     */
    public String getHelp() {

        StringBuffer getHelp = new StringBuffer(1000);
        getHelp.append("function getHelp() {\n");
        getHelp.append("    return '"+action.get("helpKey")+"';\n");
        getHelp.append("}\n");
        return getHelp.toString();
    }

    /**
     * All three overloads forward to generateRefreshFunctions; the emitted function's text is
     * built from singleSelection and multipleSelection.
     */
    public String refreshButtons() {
        return generateRefreshFunctions(null);
    }

    public String refreshButtons(String formName) {
        return generateRefreshFunctions(formName);
    }

    public String refreshButtons(int refnum) {
        return generateRefreshFunctions(String.valueOf(refnum));
    }

    /**
     * Emits the client refreshButtons function. It counts checked rows through getChecked.
     * Single-selection buttons are enabled only when the count is exactly 1, multiple-selection
     * buttons when it is 1 or more, and both groups are disabled otherwise. With 2 rows checked,
     * single-selection buttons are disabled and multiple-selection ones enabled; with 0, both
     * groups are disabled.
     */
    public String generateRefreshFunctions(String parm) {

        StringBuffer refreshButtons = new StringBuffer(100);
        refreshButtons.append("function refreshButtons() {\n");
        refreshButtons.append("  var numberOfSelected = getChecked().length;\n");
        refreshButtons.append("  if (numberOfSelected == 1) {\n");
        refreshButtons.append(enableButton(singleSelection));
        refreshButtons.append("  }\n");
        refreshButtons.append("  else {\n");
        refreshButtons.append(disableButton(singleSelection));
        refreshButtons.append("  }\n");
        refreshButtons.append("  if (numberOfSelected >= 1) {\n");
        refreshButtons.append(enableButton(multipleSelection));
        refreshButtons.append("  }\n");
        refreshButtons.append("  else {\n");
        refreshButtons.append(disableButton(multipleSelection));
        refreshButtons.append("  }\n");
        refreshButtons.append("}\n");
        return refreshButtons.toString();
    }

    /**
     * Emits the frame-loading script: the frameLoaded flag with its setter and getter, plus
     * loadFrames, which resets that flag, runs the configured buttons statement and applies or
     * clears the scroll control. The action must have a title entry, since toString on a missing
     * one throws NullPointerException.
     */
    public String loadFrames() throws  ECSystemException {
        String title = action.get("title").toString();
        String modifiedXMLFile = null;
        // When rows are selected, the selection travels with the XML file reference, for example
        // 'list.xml&selected=3,7', and that string replaces the THIS placeholder in the buttons
        // statement.
        if (selectedParm != null) {
            modifiedXMLFile = actionXMLFileParm+"&selected="+selectedParm;
        } else {
            modifiedXMLFile = actionXMLFileParm;
        }

        String buttons = null;
        // Without a buttons entry the variable stays null, and the emitted statement reads null;
        // which the browser evaluates as an expression with no effect.
        if (action.get("buttons") != null) {
            buttons = Util.replace(action.get("buttons").toString(),"THIS",modifiedXMLFile);
        }

        String scrollcontrol;
        // UNDEFINED is a sentinel that the emitted code compares with the inserted text. A
        // configured scrollcontrol statement runs; otherwise an existing parent scrollcontrol
        // frame is replaced with a blank page.
        scrollcontrol = (String) action.get("scrollcontrol");
        if(scrollcontrol == null)
            scrollcontrol = "UNDEFINED";


        StringBuffer loadFrames = new StringBuffer(5000);
        // frameLoaded is shared with getChecked. When a parent scrollcontrol frame exists,
        // loadFrames sets it false, so the next getChecked call restores the saved selection into
        // the checkboxes before it starts tracking changes.
        loadFrames.append("var frameLoaded;\n");
        loadFrames.append("function setFrameLoaded(state) {\n");
        loadFrames.append("  frameLoaded = state;\n");
        loadFrames.append("}\n");
        loadFrames.append("function isFrameLoaded() {\n");
        loadFrames.append("  return frameLoaded;\n");
        loadFrames.append("}\n");
        loadFrames.append("function loadFrames() {\n");

        loadFrames.append("    if (defined(parent.scrollcontrol)) { \n");
        loadFrames.append("        setFrameLoaded(false);\n");
        loadFrames.append("    } else {\n");
        loadFrames.append("      setFrameLoaded(true);\n");
        loadFrames.append("    }\n");

        loadFrames.append("    "+buttons+";\n");

        //call the function to set the scroll control or have it reset
        loadFrames.append("    if (\""+scrollcontrol+"\" != \"UNDEFINED\"){\n");
        loadFrames.append("      "+scrollcontrol+"\n");
        loadFrames.append("    }\n");
        loadFrames.append("    else {\n");
        loadFrames.append("        if (defined(parent.scrollcontrol)) { \n");
        loadFrames.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
        loadFrames.append("        }\n");
        loadFrames.append("    }\n");
        loadFrames.append("}\n");
        return loadFrames.toString();
    }

    /**
     * Emits one client function per menu, named after it, so a menu named delete gives
     * deleteAction, and records each name in the selection vector its mode needs. 'multiple' needs
     * at least one checked row and 'single' exactly one unless it is called with an argument; any
     * other value wraps the action unchanged. The contains checks keep repeated calls from adding
     * duplicate names. A menu without name or action throws NullPointerException at toString.
     */
    public String addActions() throws  ECSystemException {

        StringBuffer addActions = new StringBuffer(50000);
        if (menus != null) {
            Enumeration menuEnum = menus.elements();
            while (menuEnum.hasMoreElements()) {
                Hashtable menu = (Hashtable) menuEnum.nextElement();
                String selection = "";
                if (menu.get("selection") != null)
                    selection = menu.get("selection").toString().trim();
                String name= menu.get("name").toString().trim();
                // This local action shadows the action field for the rest of the loop body; only
                // the menu's own action text is used here.
                String action = menu.get("action").toString().trim();

                // Prefixes every DISPLAY token with a CTS parameter carrying the current
                // millisecond count, so 'x?DISPLAY' becomes 'x?CTS=' plus that count plus
                // '&DISPLAY'.
                action = Util.replace(action, "DISPLAY", "CTS="+System.currentTimeMillis()+"&DISPLAY");

                if (selection.equals("multiple")) {

                    if (!multipleSelection.contains(name)) multipleSelection.addElement(name);
                    addActions.append("function "+name+"Action() {\n");
                    addActions.append("  var checked = getChecked();\n");
                    addActions.append("  if (checked.length == 0) {\n");
                    addActions.append("    return;\n");
                    addActions.append("  }\n");
                    // getRefNum() in the configured action is replaced by the comma-joined list of
                    // checked row names, so the action receives every selected reference, for
                    // example '3,7'.
                    action = Util.replace(action, "getRefNum()", "checked.join(',')");
                    addActions.append("  "+action+"\n");
                    addActions.append("}\n");

                } else if (selection.equals("single")) {

                    if (!singleSelection.contains(name)) singleSelection.addElement(name);
                    addActions.append("function "+name+"Action(code) {\n");
                    // Called with an argument, the function substitutes that code for getRefNum()
                    // and runs without looking at checkboxes, so a caller can pass one reference
                    // directly.
                    addActions.append("  if (arguments.length != 0) {\n");

                    String codeAction = Util.replace(action, "getRefNum()", "code");
                    addActions.append("    "+codeAction+";\n");
                    addActions.append("    return;\n");
                    addActions.append("  }\n");
                    addActions.append("  var checked = getChecked();\n");
                    addActions.append("  if (checked.length == 0) {\n");
                    addActions.append("    return;\n");
                    addActions.append("  }\n");
                    // More than one checked row makes the single-selection action do nothing,
                    // matching refreshButtons, which disables these buttons unless exactly one row
                    // is checked.
                    addActions.append("  if (checked.length > 1) {\n");
                    addActions.append("    return;\n");
                    addActions.append("  }\n");
                    action = Util.replace(action, "getRefNum()", "checked.join(',')");
                    addActions.append("  "+action+"\n");
                    addActions.append("}\n");

                } else {

                    // Menus with no selection mode, or an unrecognized one, run their action
                    // unconditionally and are recorded in neither vector, so refreshButtons never
                    // changes their buttons.
                    addActions.append("function "+name+"Action() {\n");
                    addActions.append("  "+action+";\n");
                    addActions.append("}\n");

                }
            }
        }
        return addActions.toString();
    }


    /**
     * Both overloads pass the total row count as text to getScrollControlFunctions, which inserts
     * it verbatim into the emitted script.
     */
    String addScrolling(String formName, int resultssize) {
        return getScrollControlFunctions(formName,String.valueOf(resultssize));
    }

    String addScrolling(String formName, String resultssize) {
        return getScrollControlFunctions(formName,resultssize);
    }

    /**
     * Emits paging functions with the server's start index, page size, total and refnum baked in
     * as literals. gotoindex computes the new start index, stores it and the current selection in
     * the named form's startindex and selected fields, and submits the form. Those fields must
     * exist in the form, as addHiddenVars provides them.
     */
    String getScrollControlFunctions(String formName, String resultssize) {

        StringBuffer scroll = new StringBuffer(400);
        scroll.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n");
        scroll.append("  function gotoindex(type){ \n");
        scroll.append("    var startindex = "+getStartIndex()+";\n");
        scroll.append("    var listsize = "+getListSize()+";\n");
        // Trace with startindex 10, listsize 5 and 12 results: next gives 15, which is at least
        // 12, so nothing happens; prev gives 5; top gives 0. From startindex 3, prev gives -2,
        // which is clamped to 0.
        scroll.append("    if (type == 'next') {\n");
        scroll.append("      startindex = startindex+listsize;\n");
        scroll.append("      if (startindex >= "+resultssize+") return;\n");
        scroll.append("    }\n");
        scroll.append("    if (type == 'prev') {\n");
        scroll.append("      if (startindex == 0) return;\n");
        scroll.append("      else {\n");
        scroll.append("            startindex -= listsize;\n");
        scroll.append("            if (startindex < 1) startindex =0;\n");
        scroll.append("      }\n");
        scroll.append("    }\n");
        scroll.append("    if (type == 'top') {\n");
        scroll.append("            if (startindex == 0) return;\n");
        scroll.append("            startindex = 0;\n");
        scroll.append("    }\n");
        // bottom starts the last page at the total minus the page size, so 12 results with page
        // size 5 give 7. A result shorter than one page, such as 3, gives -2, which is raised to 1
        // rather than 0.
        scroll.append("    if (type == 'bottom') {\n");
        scroll.append("            startindex = "+resultssize+" - listsize;\n");
        scroll.append("            if (startindex < 1) startindex = 1;\n");
        scroll.append("    }\n");
        scroll.append("    document."+formName+".startindex.value = startindex;\n");
        scroll.append("    document."+formName+".selected.value = getChecked().join(\",\");\n");
        scroll.append("    document."+formName+".submit();\n");
        scroll.append("  }\n\n");
		
        scroll.append("  //returns the total number of elements in the resultset\n");
        scroll.append("  function getResultsSize() {\n");
        scroll.append("    return "+resultssize+";\n");
        scroll.append("  }\n");
		
        scroll.append("  //returns the maximum number of elements to be displayed on one page\n");
        scroll.append("  function getListSize() {\n");
        scroll.append("    return "+getListSize()+";\n");
        scroll.append("  }\n");
		
        scroll.append("  //returns the starting index of the subset\n");
        scroll.append("  function getStartIndex() {\n");
        scroll.append("    return "+getStartIndex()+";\n");
        scroll.append("  }\n\n");
		
        scroll.append("  //returns the refnum passed from the URL\n");
        scroll.append("  function getRefNum() {\n");
        scroll.append("         return "+getRefNum()+";\n");
        scroll.append("  }\n\n");
		
        scroll.append("  //returns the total number of selected elements\n");
        scroll.append("  function getCheckedSize() {\n");
        scroll.append("         return getChecked().length;\n");
        scroll.append("  }\n\n");
        return scroll.toString();
    }


    /**
     * Emits the client shrinkStr function, which shortens long text to strSize characters by
     * inserting '...' and keeping charOnRight characters from the end. The defaults are 30 and 0.
     * They are overridden from the menu whose name equals menuName, or from the action when
     * menuName is null; with menuName set, menus must be non-null.
     */
    String getShrinkString(String menuName) {

        StringBuffer shrinkStr = new StringBuffer(200);
	    
        shrinkStr.append("  function shrinkStr("+"initialStr"+")\n");
        shrinkStr.append("  {\n");

        //set the value of strSize
        String strSize,charOnRight;
        strSize = "30";//keep value of strSize
        charOnRight = "0";

        // Override lines are emitted after this var statement, so they reassign the defaults
        // inside the same function.
        shrinkStr.append("    var strSize = "+strSize+", charOnRight = "+charOnRight+", strSeparator = \"...\"\n");
        if (menuName!=null) {
            Enumeration menuEnum = menus.elements();
            while (menuEnum.hasMoreElements()) {
                Hashtable menu = (Hashtable) menuEnum.nextElement();
                String menutempname = (String) menu.get("name");
                if(menutempname.equals(menuName)){
                    if (menu.get("strSize") != null)
                        shrinkStr.append("  strSize = "+(String)menu.get("strSize")+"\n");
                    if (menu.get("charOnRight") != "null")
                        shrinkStr.append("  charOnRight = "+(String)menu.get("charOnRight")+"\n");
                }
            }
        } else {
            if (action.get("strSize") != null)
                shrinkStr.append("  strSize = "+(String)action.get("strSize")+"\n");
            if (action.get("charOnRight") != "null")
                shrinkStr.append("  charOnRight = "+(String)action.get("charOnRight")+"\n");
        }
	    
        shrinkStr.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n");
        shrinkStr.append("     if (initialStr == null)\n");
        shrinkStr.append("             return initialStr\n");
        // Client guards: a null string, a non-numeric or negative size, or a size below 5 (the
        // separator length plus 2) returns the input unchanged, and a charOnRight outside 0 to
        // strSize-3 falls back to 0.
        shrinkStr.append("     if (isNaN(strSize) || strSize < 0)\n");
        shrinkStr.append("             return initialStr\n");
        shrinkStr.append("     if (strSize < strSeparator.length+2)\n");
        shrinkStr.append("             return initialStr\n");
        shrinkStr.append("     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n");
        shrinkStr.append("             charOnRight = 0\n\n");
        shrinkStr.append("     if (initialStr.length <= strSize)\n");
        shrinkStr.append("             return initialStr\n");
        // Worked example with strSize 10 on the 15-character 'abcdefghijklmno'. With charOnRight 0
        // it keeps substr(0,7) and gives 'abcdefg...'; with charOnRight 2 it keeps substr(0,5)
        // plus the last two characters and gives 'abcde...no'. Both results are 10 characters
        // long.
        shrinkStr.append("     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n");
        shrinkStr.append("     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n");
        shrinkStr.append("     return modifiedStr\n");
        shrinkStr.append("   }\n");
        return shrinkStr.toString();
    }

    /**
     * Emits four client functions that return localized list messages from listNLS, each escaped
     * with UIUtil.toJavaScript so it can sit inside a double-quoted script string.
     */
    public String addCommonMessages() {
        StringBuffer commonMsgStr = new StringBuffer(1000);
        commonMsgStr.append("function getDeleteAllMessages() {\n");
        commonMsgStr.append("    return \""+UIUtil.toJavaScript((String) listNLS.get("deleteAll"))+"\";\n");
        commonMsgStr.append("}\n");
        commonMsgStr.append("function getDeleteOneMessage() {\n");
        commonMsgStr.append("    return \""+UIUtil.toJavaScript((String) listNLS.get("deleteOne"))+"\";\n");
        commonMsgStr.append("}\n");
        commonMsgStr.append("function getCreateMessages() {\n");
        commonMsgStr.append("    return \""+UIUtil.toJavaScript((String) listNLS.get("createItem"))+"\";\n");
        commonMsgStr.append("}\n");
        commonMsgStr.append("function getEmptyListMessage() {\n");
        commonMsgStr.append("    return \""+UIUtil.toJavaScript((String) listNLS.get("emptyList"))+"\";\n");
        commonMsgStr.append("}\n");

        return commonMsgStr.toString();
    }




	
    /**
     * Static and set to true after the first _jspx_init call, so later requests skip the
     * initialization block in _jspService.
     */
    private static boolean _jspx_inited = false;
	


	
    /**
     * Has an empty body, so the one-time initialization in _jspService only sets the flag.
     */
    public final void _jspx_init() throws JspException {
    }


	
	
    /**
     * Renders the page in a fixed order. Request parameters, configuration and string tables are
     * read first because the helper methods and later lookups use them. The RFQ and product-list
     * beans are activated next, and the product loop then prints the ProductsArray assignments.
     * Finally the client functions, table markup and row script are written. Any Throwable goes to
     * the page context's exception handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Stack tagStack = new Stack();

        try {
            // The unsynchronized read skips locking once initialization is done, and the second
            // read inside the lock rechecks the flag before _jspx_init runs.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Sets ISO-8859-1 before the page context exists. The UTF-8 value set below replaces
            // it, which works because until then only line breaks have gone into the 8192 buffer
            // and nothing has reached the client.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments request no session, an 8192 buffer size and automatic flushing when
            // the buffer fills.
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
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

            response.setContentType("text/html;charset=UTF-8");

            out.write("\r\n");

            // These three headers tell browsers and proxies not to cache the page, so each visit
            // fetches it anew; Expires 0 is a date in the past.
            response.setHeader("Pragma","No-cache");

            out.write("\r\n");

            response.setDateHeader("Expires",0);

            out.write("\r\n");

            response.setHeader("Cache-Control","no-cache");

            out.write("\r\n");
            out.write("\r\n");

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");


            // Vector.js is loaded because getChecked scripts built by the helper methods create a
            // Vector and call addElement, contains and removeElement on it.
            out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");


            out.write("\r\n\r\n");

            // Fresh vectors each request: the instance fields would otherwise keep action names
            // that addActions added during earlier requests.
            singleSelection = new Vector();
            multipleSelection = new Vector();

            // The six parameters go into the fields read by the helper methods; startindex and
            // listsize are parsed again from the raw request further down.
            JSPHelper jhelper = new JSPHelper(request);
            orderByParm = jhelper.getParameter("orderby");
            selectedParm = jhelper.getParameter("selected");
            startindexParm = jhelper.getParameter("startindex");
            listsizeParm = jhelper.getParameter("listsize");
            actionXMLFileParm = jhelper.getParameter("ActionXMLFile");
            refnumParm = jhelper.getParameter("refnum");

            commandContext = (CommandContext) request.getAttribute("CommandContext");

            // Expects the lookup for ActionXMLFile to return a Hashtable that holds an 'action'
            // Hashtable. A lookup that returns null makes the get call throw NullPointerException,
            // which reaches the catch-all handler.
            action = (Hashtable) ((Hashtable) ResourceDirectory.lookup(actionXMLFileParm)).get("action");

            menus = Util.convertToVector(action.get("menu"));

            // Depends on commandContext, set just above, through getLocale.
            listNLS = (Hashtable) ResourceDirectory.lookup("common.listNLS", getLocale());

            out.write("\r\n\r\n");


            out.write("\r\n\r\n\r\n");

            // Page-scope attributes belong to this request's page context, so on a normal call the
            // lookup finds nothing and a new RFQProdListBean is instantiated and stored. The
            // synchronized block covers the check-then-set sequence.
            RFQProdListBean rfqProdList = null;
            synchronized (pageContext) {
                rfqProdList = (RFQProdListBean) pageContext.getAttribute("rfqProdList", PageContext.PAGE_SCOPE);
                if (rfqProdList == null){
                    try {
                        // Beans.instantiate loads the class through this page's class loader. A
                        // ClassNotFoundException is rethrown as InstantiationException and any
                        // other failure as ServletException, and both reach the outer catch.
                        rfqProdList = (RFQProdListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQProdListBean");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQProdListBean", exc);
                    }
                    pageContext.setAttribute("rfqProdList", rfqProdList, PageContext.PAGE_SCOPE);
                }
            }

            out.write("\r\n\r\n");


            Integer langId=null;
            Locale commandContextLocale = null;
            boolean isSingleByte = true;
            // The same CommandContext attribute as commandContext, read again. When it is absent,
            // the locale and language stay null and isSingleByte stays true.
            CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
            String errorMessageKey = "";
            if (request.getParameter("SubmitErrorMessage") != null)
            {
                errorMessageKey = "";
            }
            if (cmdContext != null)
            {
                String storeId = cmdContext.getStoreId().toString();
                commandContextLocale = cmdContext.getLocale();
                langId = cmdContext.getLanguageId();
                if(langId != null){
                    // Language ids from -10 through -7 mark the language as multi-byte: -8 gives
                    // false, while -1 or -11 give true. isSingleByte is passed to every column
                    // heading.
                    if(langId.intValue() <= -7 && langId.intValue() >= -10) {
                        isSingleByte = false;
                    }else {
                        isSingleByte = true;
                    }
                }
            }

            // RFQ string table for the context locale. It supplies the product-type labels, column
            // titles, yes and no texts, the percent mark and the breadcrumb titles used below.
            Hashtable rfqNls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", commandContextLocale);

            // Starts the head and the client script. On the first visit isFirstTimeLogonPanel4 is
            // '1' and '0' is saved to the top frame. On later loads setPD reads ProductsArray back
            // from top.getData('allPercentagePricingProducts') instead of running the assignments
            // the product loop prints into its other branch.
            out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
            out.print( UIUtil.getCSSFile(commandContextLocale) );
            out.write("\" type=\"text/css\">\r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n    var isFirstTimeLogonPanel4;\r\n    isFirstTimeLogonPanel4=top.getData(\"isFirstTimeLogonPanel4\");\r\n    if (isFirstTimeLogonPanel4 != \"0\") \r\n    {\r\n    \tisFirstTimeLogonPanel4=\"1\";  //\"1\" means first time logon Panel4.\r\n    \ttop.saveData(\"0\",\"isFirstTimeLogonPanel4\");\r\n    }    \r\n    var ProductsArray = new Array();\r\n    \r\n    function setPD() \r\n    {\r\n    \tif (isFirstTimeLogonPanel4 == \"0\") \r\n    \t{   //NOT first time log on panel4\r\n    \t    ProductsArray = top.getData(\"allPercentagePricingProducts\");\r\n    \t} \r\n    \telse \r\n    \t{\t\t\t\t\t\r\n");

            // The RFQ id from the request. It drives both the RFQ bean and the product list below,
            // and it is escaped again when written into ResponseEntry.
            String requestid = jhelper.getParameter("requestId");

            out.write('\r');
            out.write('\n');

            // rfqEventCreated records whether the bean is new. Only a new bean gets the request
            // parameters copied onto its matching properties by JspRuntimeLibrary.introspect.
            boolean rfqEventCreated = false;
            RFQDataBean rfqEvent = null;
            synchronized (pageContext) {
                rfqEvent = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
                if (rfqEvent == null){
                    rfqEventCreated = true;
                    try {
                        rfqEvent = (RFQDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
                    }
                    pageContext.setAttribute("rfq", rfqEvent, PageContext.PAGE_SCOPE);
                }
            }
            if (rfqEventCreated) {

                out.write("\r\n");
                JspRuntimeLibrary.introspect((java.lang.Object) pageContext.findAttribute("rfq"), request);
                out.write("\r\n");
            }

            out.write("\r\n");

            boolean isEndResultContract = false;
            // Only with a non-empty requestId is the RFQ activated and its end result compared
            // with the contract constant. When they match, quantity and unit data are neither
            // loaded nor printed, and their columns are omitted.
            if ((null != requestid) && (requestid.length() > 0)) {

                rfqEvent.setRfqId(requestid);
                DataBeanManager.activate(rfqEvent, request);
                if (rfqEvent.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString())) {
                    isEndResultContract = true;
                }
            }
            // A one-element array restricts the product list to negotiation type value 2 when the
            // bean is activated.
            Integer[] negotiationTypes = new Integer[1];
            negotiationTypes[0] = new Integer(2);

            // The product list is activated with requestid even when that parameter is missing.
            rfqProdList.setRFQId(requestid);
            rfqProdList.setNegotiationTypes(negotiationTypes);
            DataBeanManager.activate(rfqProdList, request);

            RFQProdDataBean[] rfqProds = rfqProdList.getRFQProds();
            Double dPriceAdjustment = null;
            String priceAdjustment = null;
            String quantity = null;
            String productRequestType = null;
            String productType = null;
            String priceAdjustmentDisplay = null;
            String qtyUnitId = null;
            String qtyUnitDescription = null;
            String quantityDisplay = null;

            // Each product at position i becomes ProductsArray[i] in the printed script, so client
            // row indexes follow the order getRFQProds returns.
            for (int i = 0; (i < rfqProds.length); i++) {

                RFQProdAccessBean rfqProd = rfqProds[i];
                String productName = "";
                String productPartNumber = "";
                productType = "";
                String prodDescription = "";
                String catentryId = rfqProd.getCatentryId();
                CatalogEntryAccessBean cat = null;
                CatalogEntryDescriptionAccessBean catdesc = null;
                // Products tied to a catalog entry take the part number, localized name, short
                // description and type from the catalog, and the four known type names map to
                // localized request-type labels. Each text is escaped with UIUtil.toJavaScript
                // because it is printed inside double-quoted script strings.
                if (catentryId != null && !catentryId.equals("")) {
                    cat = new CatalogEntryAccessBean();
                    cat.setInitKey_catalogEntryReferenceNumber(catentryId);
                    cat.refreshCopyHelper();
                    productPartNumber = cat.getPartNumber();
                    productPartNumber = UIUtil.toJavaScript(productPartNumber);
                    catdesc = new CatalogEntryDescriptionAccessBean();
                    catdesc.setInitKey_catalogEntryReferenceNumber(catentryId);
                    // The description lookup needs langId, which comes only from a present
                    // CommandContext; without it langId.toString() throws NullPointerException.
                    catdesc.setInitKey_language_id(langId.toString());
                    catdesc.refreshCopyHelper();
                    productName = catdesc.getName();
                    productName = UIUtil.toJavaScript(productName);
                    prodDescription = catdesc.getShortDescription();
                    prodDescription = UIUtil.toJavaScript(prodDescription);
                    productType = cat.getType().trim();
                    if (productType.equals("ItemBean")) {
                        productRequestType = (String)rfqNls.get("rfqproductrequesttypeitem");
                    }
                    if (productType.equals("ProductBean")) {
                        productRequestType = (String)rfqNls.get("rfqproductrequesttypeproduct");
                    }
                    if (productType.equals("PackageBean")) {
                        productRequestType = (String)rfqNls.get("rfqproductrequesttypeprebuiltkit");
                    }
                    if (productType.equals("DynamicKitBean")) {
                        productRequestType = (String)rfqNls.get("rfqproductrequesttypedynamickit");
                    }
                } else {
                    productName = UIUtil.toJavaScript(rfqProd.getRfqProductName());
                    productPartNumber = "";
                    productRequestType = "";
                    prodDescription = "";
                }

                // out.print of a null String writes the text null, so missing values become empty
                // strings before printing.
                if (productName == null) productName = "";
                if (productPartNumber == null) productPartNumber = "";
                if (productRequestType == null) productRequestType = "";
                if (prodDescription == null) prodDescription = "";

                RFQCategryAccessBean rfqCat = null;
                String rfqCategryId = rfqProd.getRfqCategryId();
                Long longRfqCategryId = null;
                String categoryName = null;
                // categoryName stays null when the product has no RFQ category, so the page prints
                // the text null. The client compares against the string 'null' and stores an empty
                // category name instead.
                if (rfqCategryId != null && rfqCategryId.length() > 0) {
                    longRfqCategryId = Long.valueOf(rfqCategryId);
                    rfqCat = new RFQCategryAccessBean();
                    rfqCat.setInitKey_rfqCategryId(longRfqCategryId);
                    rfqCat.refreshCopyHelper();
                    categoryName = rfqCat.getName();
                    categoryName = UIUtil.toJavaScript(categoryName);
                }
                String changeable = rfqProd.getChangeable();

                String rfqProdId = rfqProd.getRfqprodId();

                // The stored adjustment is parsed as a double and formatted for the locale only
                // when its integer part is zero or negative. For example, -5.5 has integer part -5
                // and shows as -5.5 in an English locale or -5,5 in a German one. NumberFormat's
                // default of three fraction digits turns -2.1234 into -2.123. A missing adjustment
                // prints 0 for both the raw and the display value.
                priceAdjustment = rfqProd.getPriceAdjustment();
                if ((priceAdjustment != null) && (priceAdjustment.length() > 0)) {
                    dPriceAdjustment = Double.valueOf(priceAdjustment);
                    Integer i1 = new Integer(dPriceAdjustment.intValue());
                    if (i1.intValue() <= 0)
                        priceAdjustmentDisplay = NumberFormat.getNumberInstance(commandContextLocale).format(dPriceAdjustment);
                }else {
                    // there is no adjustment set yet
                    priceAdjustment = "0";
                    priceAdjustmentDisplay = "0";
                }

                if(!isEndResultContract){
                    quantity = rfqProd.getQuantity();
                    // Quantity follows the same pattern with the opposite sign test: an integer
                    // part of zero or more is formatted, so '12.5' shows as 12.5, and a missing
                    // quantity becomes 0.
                    if (quantity != null && quantity.length() > 0) {
                        Double dQuantity = Double.valueOf(quantity);
                        Integer i1 = new Integer(dQuantity.intValue());
                        if (i1.intValue() >= 0)
                            quantityDisplay = NumberFormat.getNumberInstance(commandContextLocale).format(dQuantity);
                    }else {
                        quantity = "0";
                        quantityDisplay = "0";
                    }

                    // The unit description comes from the quantity unit in the context language;
                    // without a unit, both id and description are blank.
                    qtyUnitId = rfqProd.getQtyUnitId();
                    if (qtyUnitId != null && !qtyUnitId.equals("")) {
                        QuantityUnitDescriptionAccessBean qtyUnitCat = new QuantityUnitDescriptionAccessBean();
                        qtyUnitCat.setInitKey_language_id(langId.toString());
                        qtyUnitCat.setInitKey_quantityUnitId(qtyUnitId);
                        qtyUnitCat.refreshCopyHelper();
                        qtyUnitDescription = qtyUnitCat.getDescription();
                    } else {
                        qtyUnitDescription = "";
                        qtyUnitId = "";
                    }
                }

                // From here the loop prints the product object. product_req_* fields hold the
                // requested values. The response-side fields, such as product_name,
                // priceAdjustment, quantity and unit, start from those and are the ones
                // deleteEntry later resets.
                out.write("\r\n          \tProductsArray[");
                out.print(i);
                out.write("] = new Object();\r\n          \tProductsArray[");
                out.print(i);
                out.write("].");
                out.print("req_productId");
                out.write("=\"");
                out.print(rfqProdId);
                out.write("\";\r\n\t  \tProductsArray[");
                out.print(i);
                out.write("].");
                out.print("req_catentryid");
                out.write("=\"");
                out.print(rfqProd.getCatentryId());
                out.write("\";\r\n\t\t\r\n\t  \tProductsArray[");
                out.print(i);
                out.write("].product_req_name=\"");
                out.print(productName);
                out.write("\";\r\n\t  \tProductsArray[");
                out.print(i);
                out.write("].product_req_type=\"");
                out.print(productRequestType);
                out.write("\";\r\n                ProductsArray[");
                out.print(i);
                out.write("].product_req_partnumber=\"");
                out.print(productPartNumber);
                out.write("\"; \r\n\t\tProductsArray[");
                out.print(i);
                out.write("].product_req_description=\"");
                out.print(prodDescription);
                out.write("\";\t\r\n\r\n\t\tvar rfqCategoryName = \"");
                out.print(categoryName);
                out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    ProductsArray[");
                out.print(i);
                out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t       ProductsArray[");
                out.print(i);
                out.write("].product_req_categoryName=\"\";\r\n\t\t}\r\n\t\t\t\t\t\r\n\t\tProductsArray[");
                out.print(i);
                out.write("].product_req_priceAdjustment = \"");
                out.print(priceAdjustmentDisplay);
                out.write("\";\r\n          \tProductsArray[");
                out.print(i);
                out.write("].product_req_changeable=\"");
                out.print(changeable);
                // When the product has a catalog entry, the response defaults to the requested
                // product by copying the request-side name, part number, type and description;
                // without one, the response fields stay blank.
                out.write("\";           \t  \t\r\n  \t\r\n\t\tif (ProductsArray[");
                out.print(i);
                out.write("].");
                out.print("req_catentryid");
                out.write(" != null && !isEmpty(ProductsArray[");
                out.print(i);
                out.write("].");
                out.print("req_catentryid");
                out.write(")) \r\n\t\t{\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].");
                out.print("catentryid");
                out.write(" = ProductsArray[");
                out.print(i);
                out.write("].");
                out.print("req_catentryid");
                out.write(";\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_partnumber=ProductsArray[");
                out.print(i);
                out.write("].product_req_partnumber;\t\t\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_name=ProductsArray[");
                out.print(i);
                out.write("].product_req_name;\r\n\t\t    \r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_type=ProductsArray[");
                out.print(i);
                out.write("].product_req_type;\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_description=ProductsArray[");
                out.print(i);
                out.write("].product_req_description;\r\n\t\t} \r\n\t\telse \r\n\t\t{\t\t    \r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_name=\"\";\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_partnumber=\"\";\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_type=\"\";\r\n\t\t    ProductsArray[");
                out.print(i);
                out.write("].product_description=\"\";\r\n\t\t}     \t\t\r\n\r\n\t\tProductsArray[");
                // priceAdjustment keeps the raw stored value, while product_res_priceAdjustment
                // gets the locale-formatted display text.
                out.print(i);
                out.write("].");
                out.print("priceAdjustment");
                out.write("= \"");
                out.print(priceAdjustment);
                out.write("\";\r\n\t\tProductsArray[");
                out.print(i);
                out.write("].product_res_priceAdjustment = \"");
                out.print(priceAdjustmentDisplay);
                out.write("\"; \r\n");

                if(!isEndResultContract){
                    out.write("\t\t\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].product_req_quantity=\"");
                    out.print(quantityDisplay);
                    out.write("\";\r\n          \t    ProductsArray[");
                    out.print(i);
                    out.write("].product_req_unit=\"");
                    out.print(qtyUnitDescription);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("quantity");
                    out.write('=');
                    // quantity is printed without quotes, so it becomes a number in the script,
                    // using the raw value such as 12.5 or the default 0.
                    out.print(quantity);
                    out.write(";\r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].product_res_quantity=ProductsArray[");
                    out.print(i);
                    out.write("].product_req_quantity;\r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("unit");
                    out.write("=\"");
                    out.print(qtyUnitId);
                    out.write("\";  \r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].UnitDsc=ProductsArray[");
                    out.print(i);
                    out.write("].product_req_unit;\t\r\n");

                }

                // Every product starts with respondToProduct 'Y'. deleteEntry sets it to 'N', and
                // the row script turns that into the fourth part of the checkbox value that
                // myRefreshButtons reads.
                out.write("\t\t  \r\n  \t  \tProductsArray[");
                out.print(i);
                out.write("].");
                out.print("respondToProduct");
                out.write(" = \"");
                out.print("Y");
                out.write("\";\t\r\n\t  \tProductsArray[");
                out.print(i);
                out.write("].");
                out.print("prodComment");
                out.write("=new Array();  \r\n  \t  \tProductsArray[");
                out.print(i);
                out.write("].");
                out.print("prodattrList");
                out.write("=new Array(); \r\n");

                // Prints each product comment as prodComment[k]. The requested text is kept in
                // product_req_comments. The response value starts as that text when mandatory is 1
                // and as an empty string otherwise, the same rule deleteEntry applies when it
                // resets a product.
                RFQProductAttributes[] prodComments = null;
                prodComments = RFQProductHelper.getProductCommentsForProduct(Long.valueOf(rfqProdId),langId);
                for (int k = 0; prodComments != null && k < prodComments.length; k++) {

                    String commentValue = "";
                    String prodCommentName = "";
                    String prodCommentDesc = "";
                    Long prodAttributeId = null;
                    Integer prodAttributeKeywordMandatory = null;
                    Integer prodAttributeKeywordChangeable = null;
                    Long prodTcId = null;
                    prodAttributeId = prodComments[k].getPattribute_id();
                    prodCommentName = UIUtil.toJavaScript(prodComments[k].getName());
                    prodCommentDesc = UIUtil.toJavaScript(prodComments[k].getDescription());
                    // A comment without a description is labelled with its name.
                    if (prodCommentDesc == null || prodCommentDesc.length() < 1)
                        prodCommentDesc = prodCommentName;
                    commentValue = UIUtil.toJavaScript(prodComments[k].getValue());
                    prodAttributeKeywordMandatory = prodComments[k].getMandatory();
                    prodAttributeKeywordChangeable = prodComments[k].getChangeable();
                    prodTcId = prodComments[k].getTc_id();
                    Long prodAttrValueId = prodComments[k].getPAttrValueId();

                    out.write("\t  \r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("] = new Object;\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("pAttrValueId");
                    out.write(" = \"");
                    out.print(prodAttrValueId);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("pattribute_id");
                    out.write(" = \"");
                    out.print(prodAttributeId);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("name");
                    out.write(" = \"");
                    out.print(prodCommentName);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("pattribute_desc");
                    out.write(" = \"");
                    out.print(prodCommentDesc);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("value");
                    out.write(" = \"");
                    out.print(commentValue);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].product_req_comments= \"");
                    out.print(commentValue);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("mandatory");
                    out.write(" = \"");
                    out.print(prodAttributeKeywordMandatory);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("changeable");
                    out.write(" = \"");
                    out.print(prodAttributeKeywordChangeable);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("req_tc_id");
                    out.write(" = \"");
                    out.print(prodTcId);
                    // mandatory is printed in quotes, and JavaScript's loose == treats '1' == 1 as
                    // true; a null value prints as 'null', which counts as not mandatory.
                    out.write("\";\r\n\t\t    \r\n\t\t    if (ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("mandatory");
                    out.write("==1) \r\n\t\t    {\r\n\t\t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("value");
                    out.write(" = \"");
                    out.print(commentValue);
                    out.write("\";\r\n\t\t    } \r\n\t\t    else \r\n\t\t    {\r\n\t\t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodComment");
                    out.write('[');
                    out.print(k);
                    out.write("].");
                    out.print("value");
                    out.write(" = \"\";\r\n\t\t    }\r\n");

                }

                // Attributes come with multiple values joined by ';', and that delimiter is
                // written to each entry's valuedelim field.
                RFQProductAttributes[] prodAttributes = RFQProductHelper.getAllAttributesWithValuesForProduct(Long.valueOf(rfqProdId),langId,";");

                for (int j = 0; prodAttributes != null && j < prodAttributes.length; j++) {

                    String prodAttributeValue = "";
                    String AttributeValueFilename = "";
                    String prodAttributeName = "";
                    String prodAttributeDescription = "";
                    Long prodAttributeId = null;
                    Long prodTcId = null;
                    Integer prodAttributeKeywordMandatory = null;
                    Integer prodAttributeKeywordChangeable = null;
                    Integer prodAttributeOperatorId = null;
                    String prodAttributeUnit = "";
                    String prodAttributeType = "";
                    String userDefined = "";

                    prodTcId = prodAttributes[j].getTc_id();
                    prodAttributeName = UIUtil.toJavaScript(prodAttributes[j].getName());
                    prodAttributeDescription = UIUtil.toJavaScript(prodAttributes[j].getDescription());
                    if (prodAttributeDescription == null || prodAttributeDescription.length() < 1)
                        prodAttributeDescription = prodAttributeName;

                    // When an attribute id is present the entry uses it and is marked 'N';
                    // otherwise the product-attribute id is used and req_userDefined is 'Y'.
                    // deleteEntry restores response values only for 'Y' entries.
                    if(prodAttributes[j].getAttribute_id() != null){
                        prodAttributeId = prodAttributes[j].getAttribute_id();
                        userDefined = "N";
                    }else{
                        prodAttributeId = prodAttributes[j].getPattribute_id();
                        userDefined = "Y";
                    }
                    // The type is escaped before the DATETIME comparison below, so that comparison
                    // sees the escaped text.
                    prodAttributeType = UIUtil.toJavaScript(prodAttributes[j].getAttrtype()); 
                    prodAttributeValue = UIUtil.toJavaScript(prodAttributes[j].getValue());
                    prodAttributeKeywordMandatory = prodAttributes[j].getMandatory();
                    prodAttributeKeywordChangeable = prodAttributes[j].getChangeable();
                    prodAttributeOperatorId = prodAttributes[j].getOperator_id();
                    prodAttributeUnit = prodAttributes[j].getUnit();
                    AttachmentAccessBean attach = null;
                    // For ATTACHMENT attributes the value is an attachment id. Its file name is
                    // looked up and printed as req_filename, and an empty value gives an empty
                    // file name.
                    if(prodAttributes[j].getAttrtype().equals("ATTACHMENT")){
                        if(prodAttributes[j].getValue() != null && prodAttributes[j].getValue().length()>0){
                            attach = new AttachmentAccessBean();
                            attach.setInitKey_attachmentId(prodAttributes[j].getValue());
                            attach.refreshCopyHelper();
                            AttributeValueFilename = UIUtil.toJavaScript(attach.getFilename());
                        }else {
                            AttributeValueFilename = "";
                        }
                    }
                    String operatorName = "";
                    if (prodAttributeOperatorId != null) {
                        // OperatorDescriptionDataBean is assigned to the access-bean type, so it
                        // is a subclass of it; the operator's description in the context language
                        // becomes req_operator.
                        OperatorDescriptionAccessBean prodOperator = new OperatorDescriptionDataBean();
                        prodOperator.setInitKey_operatorId(prodAttributeOperatorId.toString());
                        prodOperator.setInitKey_languageId (langId.toString());
                        prodOperator.refreshCopyHelper();
                        operatorName = prodOperator.getDescription();
                    }
                    String UnitDsc="";
                    if (prodAttributeUnit != null && !prodAttributeUnit.equals("")) {
                        QuantityUnitDescriptionAccessBean prodUnitCat = new QuantityUnitDescriptionAccessBean();
                        prodUnitCat.setInitKey_language_id(langId.toString());
                        prodUnitCat.setInitKey_quantityUnitId(prodAttributeUnit);
                        prodUnitCat.refreshCopyHelper();
                        UnitDsc = prodUnitCat.getDescription();
                    } else {
                        UnitDsc = "";
                        prodAttributeUnit = "";
                    }
                    Long pAttrValueId = prodAttributes[j].getPAttrValueId();

                    // The client receives 'D' instead of DATETIME as the type of date attributes.
                    if (prodAttributeType.equals("DATETIME")) {
                        prodAttributeType = "D";
                    }
                    // Prints each attribute as prodattrList[j], with req_* copies of the requested
                    // value, file name, operator and unit. The response-side value, res_filename,
                    // unit, operator, operatorName and UnitDsc are blank when mandatory is 0 and
                    // copied from the request side otherwise. '0' == 0 holds under loose equality,
                    // and a null mandatory, printed as 'null', takes the copy branch.
                    out.write("\r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("] = new Object;\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("pAttrValueId");
                    out.write(" = \"");
                    out.print(pAttrValueId);
                    out.write("\";\r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("pattribute_id");
                    out.write(" =\"");
                    out.print(prodAttributeId);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("name");
                    out.write(" =\"");
                    out.print(prodAttributeName);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("pattribute_desc");
                    out.write(" =\"");
                    out.print(prodAttributeDescription);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_value = \"");
                    out.print(prodAttributeValue);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_filename = \"");
                    out.print(AttributeValueFilename);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_operatorId = \"");
                    out.print(prodAttributeOperatorId );
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_operator = \"");
                    out.print(operatorName);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("value");
                    out.write(" = \"\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("valuedelim");
                    out.write(" = \"");
                    out.print(";");
                    out.write("\";\r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_unitId = \"");
                    out.print(prodAttributeUnit);
                    out.write("\";\r\n\t  \t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_unit = \"");
                    out.print(UnitDsc);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].req_userDefined = \"");
                    out.print(userDefined);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("unit");
                    out.write(" = \"\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("mandatory");
                    out.write(" = \"");
                    out.print(prodAttributeKeywordMandatory);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("changeable");
                    out.write(" = \"");
                    out.print(prodAttributeKeywordChangeable);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("req_tc_id");
                    out.write(" = \"");
                    out.print(prodTcId);
                    out.write("\";\r\n\t\t    ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].type = \"");
                    out.print(prodAttributeType);
                    out.write("\";\r\n\t  \r\n\t  \t    if (ProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("mandatory");
                    out.write(" == 0)\r\n\t\t    {\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("value");
                    out.write(" = \"\";\t  \r\n\t\t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].res_filename = \"\";\r\n\t\t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("unit");
                    out.write(" = \"\";\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("operator");
                    out.write(" = \"\";\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].operatorName = \"\";\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].UnitDsc = \"\";\r\n\t  \t    } \r\n\t  \t    else \r\n\t  \t    {\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("value");
                    out.write(" = \"");
                    out.print(prodAttributeValue);
                    out.write("\";\t  \r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].res_filename = \"");
                    out.print(AttributeValueFilename);
                    out.write("\";\r\n\t\t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("unit");
                    out.write(" = \"");
                    out.print(prodAttributeUnit);
                    out.write("\";\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].");
                    out.print("operator");
                    out.write(" = \"");
                    out.print(prodAttributeOperatorId);
                    out.write("\";\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].operatorName = \"");
                    out.print(operatorName);
                    out.write("\";\r\n\t  \t\tProductsArray[");
                    out.print(i);
                    out.write("].");
                    out.print("prodattrList");
                    out.write('[');
                    out.print(j);
                    out.write("].UnitDsc = \"");
                    out.print(UnitDsc);
                    out.write("\";\r\n\t  \t    }\r\n");

                }

            }

            // After the loop the printed array is saved to the top frame under
            // allPercentagePricingProducts. This runs only in setPD's first-visit branch, and
            // setPD is called right after it is defined.
            out.write("\r\n   \t    top.saveData(ProductsArray, \"");
            out.print("allPercentagePricingProducts");
            // myRefreshButtons reads only the first checked value, laid out as
            // 'productId,hasAttributes,hasComments,responding'. For '1001,1,0,1' the attributes
            // and delete-response buttons stay usable and comments is disabled. For '1001,1,1,0'
            // all three are disabled, because a product not being responded to clears the other
            // two flags. The function only ever disables buttons.
            out.write("\");\r\n   \t}\r\n    }\r\n    \r\n    setPD();\r\n\r\n    function myRefreshButtons() \r\n    {\r\n\tparent.setChecked();\r\n\tvar aList=new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) \r\n\t{\r\n\t    return;\r\n\t}    \r\n\tvar tmpArray= new Array();\r\n\ttmpArray=aList[0].split(',');\r\n\t\r\n\tvar isOwnSpecs = false;\r\n\tvar isOwnComments = false;\r\n\tvar hasResponse = false;\r\n\tif (tmpArray[1]== 1) \r\n\t{\r\n\t    isOwnSpecs = true;\r\n\t}    \r\n\tif (tmpArray[2]== 1) \r\n\t{\r\n\t    isOwnComments = true;\r\n\t}\r\n\tif (tmpArray[3] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\r\n        else\r\n        {\r\n            isOwnSpecs = false;\r\n            isOwnComments = false;\r\n        }\r\n\tif (parent.buttons.buttonForm.rfqAttributesButton && !isOwnSpecs) \r\n\t{\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.className='disabled';\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.disabled=true;\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.id='disabled';\r\n\t}\r\n\tif (parent.buttons.buttonForm.commentsButton && !isOwnComments) \r\n\t{\r\n\t    parent.buttons.buttonForm.commentsButton.className='disabled';\r\n\t    parent.buttons.buttonForm.commentsButton.disabled=true;\r\n\t    parent.buttons.buttonForm.commentsButton.id='disabled';\r\n\t}  \r\n\tif (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\t\r\n    }\r\n    \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqProductPPListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqProductPPListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqProductPPListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqProductPPListForm.select_deselect.checked = false;\r\n    }\r\n    \r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled' ) \r\n\t{\r\n\t    return true;\r\n\t}    \r\n\treturn false;\r\n    } \r\n\t\r\n");

            // Unlike getStartIndex and getListSize, these parse the raw parameters with no
            // default, so both must be present and numeric; Integer.parseInt throws
            // NumberFormatException for null or text. With startindex 10 and listsize 5, endIndex
            // is 15.
            int si = Integer.parseInt(jhelper.getParameter("startindex"));
            int ls = Integer.parseInt(jhelper.getParameter("listsize"));
            int endIndex = si + ls;

            out.write("\r\n    listSize = ");
            out.print(ls);
            out.write(";\r\n    startIndex = ");
            out.print(si);
            out.write(";\r\n    endIndex   = ");
            out.print(endIndex);
            // The client clamps endIndex to the array length: with 12 products and rows 10 to 15
            // requested, rows 10 and 11 are drawn. The page count is Math.ceil(12 / 5) = 3, and an
            // empty array reports 0 items on 1 page.
            out.write(";\r\n    if ((ProductsArray!=null)&&( ProductsArray.length > 0)) \r\n    {\r\n\tif (endIndex > ProductsArray.length) \r\n\t{\r\n\t    endIndex = ProductsArray.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (ProductsArray==null || ProductsArray.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else \r\n    {\r\n\tnumpage  = Math.ceil(ProductsArray.length / listSize);\r\n\tparent.set_t_item(ProductsArray.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n    \r\n    function getProductByID(productID) \r\n    {\r\n  \tvar anProduct = new Object();\r\n  \tfor (var i=0;i < ProductsArray.length ;i++) \r\n  \t{\r\n\t    if(ProductsArray[i].");
            out.print("req_productId");
            // getAnProduct returns the product whose req_productId equals the id part of the only
            // checked value, or an empty object when zero or several rows are checked.
            // savePanelData hands the whole array to parent.parent.put under percentPriceProduct.
            out.write(" == productID) \r\n\t    {\r\n      \t\tanProduct = ProductsArray[i];\r\n      \t\tbreak;\r\n\t    }\r\n  \t}\r\n  \treturn anProduct;\r\n    }\r\n    \r\n    function getAnProduct() \r\n    { \r\n  \tvar anProduct = new Object();\r\n  \tvar productID;\r\n  \tvar t = new Array();\r\n  \tt = parent.getChecked();\r\n  \tif (t.length == 1) \r\n  \t{\r\n\t    productID = t[0].split(',')[0];\r\n\t    anProduct = getProductByID(productID);  \r\n  \t}\r\n  \treturn anProduct;\r\n    }\r\n    \r\n    function savePanelData() \r\n    {\t\r\n    \tparent.parent.put(\"");
            out.print("percentPriceProduct");
            // saveData stores the selected product, the full array and the end-result flag
            // (printed as the text true or false) in the top frame, then saves the parent model.
            out.write("\", ProductsArray ); \t    \t    \t\r\n    \treturn true;\r\n    }\r\n    \r\n    function validatePanelData() \r\n    {\r\n    \treturn true;\r\n    }\r\n    \r\n    function saveData() \r\n    {\r\n    \tvar anProduct = new Object;\r\n    \tanProduct = getAnProduct();\r\n    \ttop.saveData(anProduct, \"");
            out.print("anProduct");
            out.write("\");\r\n    \ttop.saveData(ProductsArray, \"");
            out.print("allPercentagePricingProducts");
            out.write("\");\r\n    \ttop.saveData(\"");
            out.print(isEndResultContract);
            // ResponseEntry saves the same data as saveData and then opens the response dialog.
            // Products whose product_req_changeable equals the changeable constant get a different
            // dialog, which also receives the escaped requestId.
            out.write("\", \"endresult_to_contract\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    \t\r\n    }\r\n    \r\n    function ResponseEntry() \r\n    {\r\n    \tvar anProduct = new Object;\r\n    \tanProduct = getAnProduct();\r\n    \ttop.saveData(anProduct,\"");
            out.print("anProduct");
            out.write("\");\r\n    \ttop.saveData(ProductsArray,\"");
            out.print("allPercentagePricingProducts");
            out.write("\");\r\n    \ttop.saveData(\"");
            out.print(isEndResultContract);
            out.write("\", \"endresult_to_contract\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    \t\r\n    \tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseProductPercentagePricingRespond\";\r\n\tif (anProduct.product_req_changeable == '");
            out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
            out.write("') \r\n\t{\r\n\t    var rfqId = '");
            out.print(UIUtil.toJavaScript(jhelper.getParameter("requestId")));
            out.write("';\r\n\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseProductChangeablePercentagePricingRespond&amp;requestId=\" + rfqId;\r\n\t}\r\n\t    \t\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqProductPercentagePricing\");\r\n    \t} \t\r\n    \tif (top.setContent) \r\n    \t{\r\n    \t    top.setContent(getNewBCT1(), url, true);\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    parent.parent.location.replace(url);\r\n    \t} \r\n    }\r\n    \r\n    function getNewBCT1() \r\n    {\r\n    \treturn \"");
            out.print(UIUtil.toJavaScript(rfqNls.get("rfqresponse")));
            // deleteEntry does nothing while the delete-response button has class 'disabled'. For
            // each product whose id matches a checked value, it sets respondToProduct to 'N',
            // returns the response name, part number, description and type to the request values,
            // and blanks the adjustment. It then saves the array and flag, stores the model and
            // resubmits the parent form.
            out.write("\";\r\n    }\r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\t \r\n\r\n\tvar productID;\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<ProductsArray.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tproductID = aList[j].split(',')[0];\r\n\t\tif (ProductsArray[i].");
            out.print("req_productId");
            out.write(" == productID) \r\n\t\t{\r\n                    ProductsArray[i].");
            out.print("respondToProduct");
            out.write(" = \"");
            out.print("N"); 
            out.write("\";\r\n\t  \t    ProductsArray[i].product_name=ProductsArray[i].product_req_name;\r\n                    ProductsArray[i].product_partnumber=ProductsArray[i].product_req_partnumber;\r\n\t  \t    ProductsArray[i].product_description=ProductsArray[i].product_req_description;\t\r\n\t\t    ProductsArray[i].product_type=ProductsArray[i].product_req_type;\t  \t    \r\n\t  \t    ProductsArray[i].");
            out.print("priceAdjustment");
            out.write("= \"\";\r\n\t\t    ProductsArray[i].product_res_priceAdjustment = \"\"; \r\n");
            // The quantity, currency and unit resets are printed only for non-contract RFQs,
            // matching the fields the product loop wrote.
            if(!isEndResultContract){
                out.write("\t\t\r\n\t  \t        ProductsArray[i].");
                out.print("quantity");
                out.write("=\"\";\r\n\t  \t        ProductsArray[i].product_res_quantity=\"\";\r\n\t  \t        ProductsArray[i].");
                out.print("currency");
                out.write("= ProductsArray[i].");
                out.print("req_currency");
                out.write(";  \r\n\t  \t        ProductsArray[i].");
                out.print("unit");
                out.write("=\"\";  \r\n\t  \t        ProductsArray[i].UnitDsc=\"\";\r\n");
            }
            // Comments are reset by the same rule the product loop used: mandatory ones get their
            // requested text back and the rest become empty.
            out.write("\t  \t    \t\r\n\t  \t    if (ProductsArray[i].");
            out.print("prodComment");
            out.write(" != null)\r\n\t  \t    {\t\r\n\t  \t    \tfor (var k=0; k<ProductsArray[i].");
            out.print("prodComment");
            out.write(".length; k++) \r\n\t  \t    \t{\r\n\t\t    \t    if (ProductsArray[i].");
            out.print("prodComment");
            out.write("[k].");
            out.print("mandatory");
            out.write("==1) \r\n\t\t     \t    {\r\n\t\t\t\tProductsArray[i].");
            out.print("prodComment");
            out.write("[k].");
            out.print("value");
            out.write(" = ProductsArray[i].");
            out.print("prodComment");
            out.write("[k].product_req_comments;\r\n\t\t    \t    } \r\n\t\t    \t    else \r\n\t\t    \t    {\r\n\t\t\t\tProductsArray[i].");
            out.print("prodComment");
            out.write("[k].");
            out.print("value");
            out.write(" = \"\";\r\n\t\t    \t    }\t  \t    \t\r\n\t  \t    \t}\r\n\t  \t    }\r\n\t  \t    if (ProductsArray[i].");
            out.print("prodattrList");
            out.write(" != null)\r\n\t  \t    {\r\n         \t\tfor (var k=0; k<ProductsArray[i].");
            out.print("prodattrList");
            // Only user-defined attributes are reset: mandatory 0 blanks them and any other value
            // restores the req_* values. Entries marked 'N' keep their response values.
            out.write(".length; k++) \r\n         \t\t{ \t\r\n                            if (ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].req_userDefined == \"Y\")\r\n                            {  \t        \r\n\t  \t    \t        if (ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("mandatory");
            out.write(" == 0) \r\n\t  \t    \t    \t{\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("value");
            out.write(" = \"\";\t  \r\n\t\t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].res_filename = \"\";\r\n\t\t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("unit");
            out.write(" = \"\";\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("operator");
            out.write(" = \"\";\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].operatorName = \"\";\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].UnitDsc = \"\";\r\n\t  \t    \t    \t} \r\n\t  \t    \t    \telse \r\n\t  \t    \t    \t{\t  \t    \t    \r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("value");
            out.write(" = ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("req_value");
            out.write(";\t  \r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].res_filename = ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("req_filename");
            out.write(";\r\n\t\t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("unit");
            out.write(" = ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("req_unitId");
            out.write(";\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("operator");
            out.write(" = ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].");
            out.print("req_operatorId");
            out.write(";\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].operatorName = ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].req_operator;\r\n\t  \t\t\t    ProductsArray[i].");
            out.print("prodattrList");
            out.write("[k].UnitDsc = ProductsArray[i].");
            out.print("prodattrList");
            // After a product is reverted, its row is removed from the parent list and the inner
            // loop stops, so each product is matched by at most one checked value.
            out.write("[k].req_unit;\r\n\t  \t    \t        }\r\n\t  \t    \t    }\r\n\t  \t    \t}      \r\n  \t  \t    }\r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(ProductsArray,\"");
            out.print("allPercentagePricingProducts");
            out.write("\");\r\n\ttop.saveData(\"");
            out.print(isEndResultContract);
            // CommentsEntry and newCatEntry follow one pattern. Each returns if its button has
            // class 'disabled', saves state through saveData and registers this panel as the one
            // to return to. It then opens the target list through top.setContent when that exists,
            // or by replacing the grandparent frame's location.
            out.write("\", \"endresult_to_contract\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n         \r\n    function CommentsEntry() \r\n    {\r\n    \tif(isButtonDisabled(parent.buttons.buttonForm.commentsButton)) \r\n    \t{ \r\n    \t    return;\r\n    \t} \r\n    \tsaveData();\r\n    \t\r\n    \tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductcomments&amp;cmd=RFQResponseProductCommentsList\";\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqProductPercentagePricing\");\r\n    \t} \t\r\n    \tif (top.setContent) \r\n    \t{\r\n    \t    top.setContent(getNewBCT2(), url, true);\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    parent.parent.location.replace(url);\r\n    \t} \r\n    }\r\n    \r\n    function getNewBCT2() \r\n    {\r\n    \treturn \"");
            out.print(UIUtil.toJavaScript(rfqNls.get("resproductcomments")));
            out.write("\";\r\n    }\r\n    \r\n    function newCatEntry() \r\n    {\r\n    \tif (isButtonDisabled(parent.buttons.buttonForm.rfqAttributesButton)) \r\n    \t{\r\n    \t    return;\r\n    \t}\r\n    \tsaveData();\r\n    \tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductattributelist&amp;cmd=RFQResponseProudctAttributeList\";\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqProductPercentagePricing\");\r\n    \t}\t\r\n    \tif (top.setContent) \r\n    \t{\r\n    \t    top.setContent(getNewBCT3(), url, true);\r\n    \t} \r\n    \telse \r\n    \t{\r\n    \t    parent.parent.location.replace(url);\r\n    \t} \r\n    }\r\n    \r\n    function getNewBCT3() \r\n    {\r\n    \treturn \"");
            out.print(UIUtil.toJavaScript(rfqNls.get("rfq_bct_ProductAtt")));
            // initializeState runs on body load: it calls skipPages with the grandparent's page
            // array, reloads its frames and marks the content frame loaded.
            out.write("\";\r\n    }\r\n    \r\n    function initializeState() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n    \tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n\r\n");
            out.print(rfqNls.get("instruction_Products_PercentagePrice"));
            // The form name rfqProductPPListForm must match the name used in selectDeselectAll and
            // setSelectDeselectFalse above.
            out.write("\r\n\r\n<form name=\"rfqProductPPListForm\" method=\"GET\">\r\n\r\n");
            // Column headings must match the columns each row script adds. Seven are always
            // present, plus two request and two response columns for non-contract RFQs, so the
            // end-result guards here and in the row script must stay in step.
            out.print(comm.startDlistTable((String)rfqNls.get("rfqpercentagepricingonproducts") ));
            out.write("\r\n");
            out.print(comm.startDlistRowHeading());
            out.write("\r\n");
            out.print(comm.addDlistCheckHeading(true,"selectDeselectAll()"));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("requestproductname") , "null", false, "15%", isSingleByte));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqrequestproducttype"), "null", false, "13%", isSingleByte));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqrequestpriceadjustment"), "null", false, "15%", isSingleByte));
            out.write("\r\n");

            if(!isEndResultContract){

                out.write("\r\n");
                out.print(comm.addDlistColumnHeading((String)rfqNls.get("resrequestquantity"), "null", false, "9%", isSingleByte));
                out.write("\r\n");
                out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqrequestunits") , "null", false, "9%", isSingleByte));
                out.write("\r\n");

            }

            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("productcanbesubstituted") , "null", false, "14%", isSingleByte));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("productsubstituted") , "null", false, "13%", isSingleByte));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("responseproductname") , "null", false, "15%", isSingleByte));
            out.write("\r\n");
            out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqresponsepriceadjustment"), "null", false, "15%", isSingleByte));
            out.write("\r\n");

            if(!isEndResultContract){

                out.write("\r\n");
                out.print(comm.addDlistColumnHeading((String)rfqNls.get("responsequantity") , "null", false, "9%", isSingleByte));
                out.write("\r\n");
                out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqresponseunits") , "null", false, "9%", isSingleByte));
                out.write("\r\n");

            }

            out.write("\r\n");
            out.print(comm.endDlistRow());
            // The row script draws rows startIndex to endIndex-1 of ProductsArray. Each checkbox
            // value starts with the product id and gets three flags appended; myRefreshButtons,
            // getAnProduct and deleteEntry split it on commas. rowselect alternates between 1 and
            // 2 and is passed to startDlistRow.
            out.write("\r\n\r\n<script>\r\n    var checkname;\r\n    var checkvalue;\r\n    var s, changeable, mandatory;\r\n    var rowselect = 1;\r\n    s =\"\";\r\n    changeable=\"\";\r\n    mandatory =\"\";  \r\n    for (var i=startIndex; i<endIndex; i++) \r\n    { \r\n    \tcheckname = \"checkname_\" + i;\r\n        var reqName, reqCategoryName;\r\n    \tvar prodChangeable,prodSubstituted;\r\n    \tcheckvalue = ProductsArray[i].");
            out.print("req_productId");
            out.write(";\r\n\r\n\tif (ProductsArray[i].product_req_changeable == '");
            out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
            out.write("') \r\n\t{\r\n\t    prodChangeable=\"");
            out.print(UIUtil.toJavaScript(rfqNls.get("yes")));
            out.write("\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    prodChangeable=\"");
            out.print(UIUtil.toJavaScript(rfqNls.get("no")));
            // A product counts as substituted when its response catalog id is set and differs from
            // the requested one. As printed by the product loop both are equal, so the column
            // shows 'no' until client code changes catentryid.
            out.write("\";\r\n\t}\r\n\t\r\n\tif (ProductsArray[i].");
            out.print("catentryid");
            out.write(" != null && !isEmpty(ProductsArray[i].");
            out.print("catentryid");
            out.write(") && ProductsArray[i].");
            out.print("catentryid");
            out.write(" != ProductsArray[i].");
            out.print("req_catentryid");
            out.write(") \r\n\t{\r\n\t    prodSubstituted=\"");
            out.print(UIUtil.toJavaScript(rfqNls.get("yes")));
            out.write("\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    prodSubstituted=\"");
            out.print(UIUtil.toJavaScript(rfqNls.get("no")));
            // The appended flags are 1 when the product has attributes, 1 when it has comments,
            // and 0 when respondToProduct is 'N', else 1. A product with attributes, no comments
            // and a response gives 'id,1,0,1'.
            out.write("\";\r\n\t}\r\n\r\n\tif (ProductsArray[i].");
            out.print("prodattrList");
            out.write(" != null && ProductsArray[i].");
            out.print("prodattrList");
            out.write(".length > 0) \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t} \r\n\telse \r\n\t{\r\n            checkvalue = checkvalue +\",\" + \"0\";\r\n\t}\r\n\t\r\n  \tif (ProductsArray[i].");
            out.print("prodComment");
            out.write(" != null && ProductsArray[i].");
            out.print("prodComment");
            out.write(".length > 0) \r\n  \t{\r\n  \t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t} \r\n\telse \r\n\t{\r\n            checkvalue = checkvalue +\",\" + \"0\";\r\n\t}\t\t\t\r\n\r\n\tif (ProductsArray[i].");
            out.print("respondToProduct");
            out.write(" == \"");
            out.print("N");
            // The percent mark is appended only when the adjustment is non-empty, so a blank cell
            // stays blank instead of showing a lone mark.
            out.write("\") \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"0\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t}\r\n\t\t\t  \r\n\tstartDlistRow(rowselect);\r\n\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\r\n\taddDlistColumn(ToHTML(ProductsArray[i].product_req_name));\r\n\taddDlistColumn(ToHTML(ProductsArray[i].product_req_type));\r\n        if (ProductsArray[i].product_req_priceAdjustment == null   || \r\n\t    isEmpty(ToHTML(ProductsArray[i].product_req_priceAdjustment)))\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_req_priceAdjustment));\r\n        }\r\n        else\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_req_priceAdjustment + '");
            out.print((String)rfqNls.get("percentagemark"));
            out.write("'));\r\n        }\r\n");

            if(!isEndResultContract){

                out.write(" \r\n            addDlistColumn(ProductsArray[i].product_req_quantity);\r\n            addDlistColumn(ProductsArray[i].product_req_unit);\r\n");

            }

            out.write("\r\n\taddDlistColumn(ToHTML(prodChangeable));\r\n\taddDlistColumn(ToHTML(prodSubstituted));\r\n\taddDlistColumn(ToHTML(ProductsArray[i].product_name));    \t\r\n        if (ProductsArray[i].product_res_priceAdjustment == null   || \r\n\t    isEmpty(ToHTML(ProductsArray[i].product_res_priceAdjustment)))\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_res_priceAdjustment));\r\n        }\r\n        else\r\n        {\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_res_priceAdjustment + '");
            out.print((String)rfqNls.get("percentagemark"));
            out.write("'));\r\n        }\r\n");

            if(!isEndResultContract){

                out.write(" \r\n \t    addDlistColumn(ToHTML(ProductsArray[i].product_res_quantity));   \r\n \t    addDlistColumn(ToHTML(ProductsArray[i].UnitDsc));   \r\n");

            }

            out.write("\r\n    \tendDlistRow(); \r\n    \t\r\n    \tif ( rowselect == 1 ) \r\n    \t{ \r\n    \t    rowselect = 2; \r\n    \t} \r\n    \telse \r\n    \t{ \r\n    \t    rowselect = 1; \r\n    \t}    \t\r\n    }\r\n</script>\r\n\r\n");
            out.print(comm.endDlistTable());
            // After the table, the script calls parent.afterLoads and reports the product count as
            // the result size. It then restores the parent model from top.getModel when an
            // anProduct entry was saved earlier.
            out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (ProductsArray != null) \r\n    {\r\n      \tparent.setResultssize(ProductsArray.length);\r\n    } \r\n    else \r\n    {\r\n      \tparent.setResultssize(0);\r\n    }\r\n    \r\n    function retrievePanelData() \r\n    {\r\n    \tif (top.getData(\"");
            out.print("anProduct");
            out.write("\") != undefined && top.getData(\"");
            out.print("anProduct");
            out.write("\") != null) \r\n    \t{\r\n    \t    parent.parent.model=top.getModel();\r\n    \t}\r\n    }\r\n    \r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!tagStack.empty()) {
                ((Tag) tagStack.pop()).release();
            }
            // The page context is returned to the factory in every case, including after an
            // exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
