/*
 * Renders a paged list page for modifying a request-for-quote response's fixed-price dynamic-kit
 * products, plus a set of helpers that emit client-side JavaScript for generic list pages.
 * _jspService reads the list parameters into instance fields and loads the action descriptor and
 * localized list text. It then fetches the response's products and writes them as JavaScript
 * product objects, caching the array in the enclosing frame under "fixPriceDynamicKit". Finally it
 * draws the table rows in the browser from that cached array. The helper methods (getURL,
 * getChecked, addActions, refreshButtons, loadFrames and others) read the same instance fields, so
 * they only produce meaningful output after _jspService has assigned them for the current request.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.rfq.utils.RFQResNewProd;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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

public class _rfq_5F_response_5F_dynamickit_5F_fixed_5F_pricing_5F_modify_5F_list extends HttpJspBase implements SingleThreadModel
{
	
    static final String fHeader = "";

    /**
     * Image paths that sortGif chooses between: sortonImage marks the column the list is currently
     * ordered by, and sortoffImage marks every other sortable column.
     */
    public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
    public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";
    /**
     * Raw request parameters, copied in at the start of each _jspService call; any may be null
     * when the request omits them.
     */
    String selectedParm = null;
    String orderByParm = null;
    String actionXMLFileParm = null;
    String startindexParm = null;
    String listsizeParm = null;
    String refnumParm = null;
    /**
     * Action descriptor found under the ActionXMLFile parameter; its keys ("default", "buttons",
     * "scrollcontrol", "helpKey", "menu", "strSize", "charOnRight") drive the generated script.
     */
    Hashtable action = null; // action hash table
    /**
     * Menu names that addActions files by their selection mode; generateRefreshFunctions reads
     * them, so addActions must run first or these buttons are never toggled.
     */
    Vector singleSelection = null;
    Vector multipleSelection = null;
    Vector menus = null;
    /**
     * Localized list strings, such as sort alt text and the delete, create and empty-list
     * messages, for the request's locale.
     */
    Hashtable listNLS = null;

    /**
     * Taken from the "CommandContext" request attribute; getLocale dereferences it, so it must be
     * non-null before anything calls getLocale.
     */
    CommandContext commandContext = null;

    public CommandContext getCommandContext()
    {
        return commandContext;
    }

    public java.util.Locale getLocale()
    {
        return getCommandContext().getLocale();
    }


    /**
     * Parses the startindex parameter and falls back to 0 when it is null or empty. A non-numeric
     * value makes the Integer constructor throw NumberFormatException. For example, "10" gives 10
     * and "" gives 0.
     */
    public int getStartIndex()
    {
        int startindex;
        if (startindexParm != null && !startindexParm.equals(""))
        {
            startindex = new Integer(startindexParm);
        }
        else
        {
            startindex = 0;
        }
        return startindex;
    }

    /**
     * Parses the listsize parameter and falls back to 5 rows per page when it is null or empty.
     * For example, "20" gives 20 and an absent parameter gives 5. A non-numeric value throws
     * NumberFormatException.
     */
    public int getListSize()
    {
        int listsize;
        if (listsizeParm != null && !listsizeParm.equals(""))
        {
            listsize = new Integer(listsizeParm);
        }
        else
        {
            listsize = 5;

        }
        return listsize;
    }

    /**
     * Returns the refnum parameter as an int, or 0 when it is absent or empty.
     * getScrollControlFunctions bakes this value into the client-side getRefNum function.
     */
    public int getRefNum()
    {
        int refnum = 0;
        if (refnumParm != null && !refnumParm.equals(""))
        {
            refnum = new Integer(refnumParm);
        }
        return refnum;
    }

    /**
     * Emits hidden inputs that carry the list state into the next submit. Null parameters are
     * written as the text "null" by string concatenation. startindex is left blank so that the
     * generated gotoindex script can fill it in before submitting. CTS holds the current time in
     * milliseconds.
     */
    public String addHiddenVars()
    {
        StringBuffer sb = new StringBuffer(1000);
        sb.append("<INPUT TYPE='hidden' NAME='selected' VALUE='" + selectedParm + "'>\n");
        sb.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='" + orderByParm + "'>\n");
        sb.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" + orderByParm + "'>\n");
        sb.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='" + System.currentTimeMillis() + "'>\n");
        sb.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
        sb.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='" + listsizeParm + "'>\n");
        sb.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + refnumParm + "'>\n");
        sb.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" + actionXMLFileParm + "'>\n");
        return sb.toString();
    }

    /**
     * The header checkbox's name, select_deselect, is the one that the generated getChecked and
     * selectDeselectAll scripts skip when they walk the form's checkboxes.
     */
    public String selectAll_deselectAll()
    {
        return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
    }

    //////////////////////////////////////////////////////////////////////////
    // Sort Gifs

    public String sortGif(String s)
    {

        String img = "<IMG BORDER=0 SRC='";

        if (s.equals("SETCABC"))
        {
            img = img + sortonImage;
        }
        else
        {
            if (s.equals(orderByParm))
            {
                img = img + sortonImage;
            }
            else
            {
                img = img + sortoffImage;
            }
        }

        // The alt text is the localized "sort" string passed through UIUtil.toJavaScript; it
        // throws if listNLS has not been loaded yet.
        img = img + "' alt='" + UIUtil.toJavaScript((String)listNLS.get("sort")) + "'>";
        return img;
    }

    // wrap the sort gif in a link.
    public String orderBy(String formName, String whichField)
    {
        // The onClick stores the field name in the form's orderby input, calls the client getURL
        // function, and returns false so the empty href does not navigate.
        String s = "<a href=\"\"; onClick=\"document." + formName + ".orderby.value='" + whichField + "';getURL();return false;\">";
        return s + sortGif(whichField) + "</a>";
    }

    ///////////////////////////////////////////////////////////////////////
    // get URL - this function replaces strings in a URL

    public String getURL(String formName) throws ECSystemException
    {
        // A missing "default" entry makes tmp null and the trim call throws.
        String tmp = (String)action.get("default");
        String newurl;
        if (tmp.trim().length() == 0)
        {
            newurl = "document." + formName + ".submit();";
        }
        else
        {
            String thisUrl = "'+document."+formName+".orderby.value+'";
            // The "orderby" to "ob" rename runs before the "&orderby=" text is inserted; in the
            // other order, the inserted parameter would be renamed to "ob" as well.
            newurl = Util.replace(tmp, "orderby", "ob");
            newurl = Util.replace(newurl, "SELECTED", "'+getChecked()+'&orderby=" + thisUrl);
            newurl = Util.replace(newurl, "DISPLAY", "CTS" + System.currentTimeMillis() + "&ActionXMLFile=" + actionXMLFileParm + "&DISPLAY");
        }

        String x = "function getURL() { \n  " + newurl + "\n  return;\n" +
        "}\n";
        return x;
    }

    ///////////////////////////////////////////////////////////////////////
    // disable/enable button code

    public String disableButton(Vector buttonList)
    {
        StringBuffer sb = new StringBuffer(1000);
        Enumeration enumArray = buttonList.elements();
        while (enumArray.hasMoreElements())
        {
            String buttonName = (String)enumArray.nextElement();
            sb.append(disableButton(buttonName));
        }
        return sb.toString();
    }

    /**
     * Emits script that restyles the named button as disabled and sets a global flag named after
     * the button (for example, deleteButton=true). The existence check lets a list omit buttons
     * without causing script errors.
     */
    public String disableButton(String buttonName)
    {
        StringBuffer sb = new StringBuffer(1000);
        sb.append("if (parent.buttons.buttonForm." + buttonName + "Button) {\n");
        sb.append("  parent.buttons.buttonForm." + buttonName + "Button.disabled=false;\n");
        sb.append("  parent.buttons.buttonForm." + buttonName + "Button.className='disabled';\n");
        sb.append("  parent.buttons.buttonForm." + buttonName + "Button.id='disabled';\n");
        sb.append(buttonName + "Button=true;\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Joins enableButton's script for each name in buttonList, in vector order; an empty vector
     * yields an empty string.
     */
    public String enableButton(Vector buttonList)
    {
        String x = "";
        Enumeration enumArray = buttonList.elements();
        while (enumArray.hasMoreElements())
        {
            String buttonName = (String)enumArray.nextElement();
            x += enableButton(buttonName);
        }
        return x;
    }

    /**
     * Mirror of disableButton: restyles the button as enabled and sets its global flag to false.
     */
    public String enableButton(String buttonName)
    {
        StringBuffer sb = new StringBuffer(1000);
        sb.append("if (parent.buttons.buttonForm." + buttonName + "Button) {\n");
        sb.append("  parent.buttons.buttonForm." + buttonName + "Button.disabled=false;\n");
        sb.append("  parent.buttons.buttonForm." + buttonName + "Button.className='enabled';\n");
        sb.append("  parent.buttons.buttonForm." + buttonName + "Button.id='enabled';\n");
        sb.append(buttonName + "Button=false;\n");
        sb.append("}\n");
        return sb.toString();
    }

    /////////////////////////////////////////////////
    // function for client-side javascript

    public String getChecked(String formName)
    {
        return getChecked(formName, null);
    }

    /**
     * Emits the client getChecked() function, which returns the names of the checked checkboxes.
     * The selected parameter is split on commas and seeded into the list, unless its first token
     * is the placeholder "SELECTED". On the first call, before the frame is marked loaded, the
     * function ticks the seeded boxes and returns the seeded list unchanged. Later calls add newly
     * checked boxes and drop unchecked ones, so selections made on other pages survive paging.
     */
    public String getChecked(String formName, String filter)
    {
        StringBuffer sb = new StringBuffer(1000);
        String[] tokens = null;
        if (selectedParm != null)
        {
            tokens = Util.tokenize(selectedParm, ",");
        }
        sb.append("function getChecked() {\n");
        sb.append("  var checkeds = new Vector;\n");
        if (tokens != null)
        {
            if (tokens.length >= 1)
                if (!tokens[0].equals("SELECTED"))
                    for (int i=0; i<tokens.length; i++)
                    {
                        // Each token is written as a quoted script string, so selected values
                        // become literal element names; for example, "12,15" seeds checkeds with
                        // "12" and "15".
                        sb.append("    checkeds.addElement(\""+tokens[i]+"\");\n");
                    }
        }
        sb.append("  if (!isFrameLoaded()) {\n");
        sb.append("    for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        sb.append("      var e = document."+formName+".elements[i];\n");
        sb.append("      if (e.type == 'checkbox') {\n");
        sb.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
        sb.append("          e.checked = true;\n");
        sb.append("        }\n");
        sb.append("      }\n");
        sb.append("    }\n");
        sb.append("    setFrameLoaded(true);\n");
        sb.append("    return checkeds.container;\n");
        sb.append("  }\n");
        sb.append("  for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        sb.append("    var e = document."+formName+".elements[i];\n");
        if (filter == null)
        {
            sb.append("    if (e.type == 'checkbox') {\n");
        }
        else
        {
            // With a filter, only checkboxes whose name contains the filter text are synced. The
            // seeded names stay in the list either way, because only synced boxes can be removed.
            sb.append("    if (e.type == 'checkbox' && e.name.indexOf('"+filter+"') != -1) {\n");
        }
        sb.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
        sb.append("        checkeds.addElement(e.name);\n");
        sb.append("      }\n");
        sb.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
        sb.append("        checkeds.removeElement(e.name);\n");
        sb.append("      }\n");
        sb.append("    }\n");
        sb.append("  }\n");
        sb.append("  return checkeds.container;\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Emits selectDeselectAll(), which copies the header checkbox state to every other form
     * element and then calls refreshButtons so that button states match the new selection.
     */
    public String selectDeselectAll(String formName)
    {
        StringBuffer sb = new StringBuffer(1000);
        sb.append("function selectDeselectAll() {\n");
        sb.append("  for (var i=0; i<document."+formName+".elements.length; i++) {\n");
        sb.append("     var e = document."+formName+".elements[i];\n");
        sb.append("     if (e.name != 'select_deselect') {\n");
        sb.append("       e.checked = document."+formName+".select_deselect.checked;\n");
        sb.append("     }\n");
        sb.append("  }\n");
        sb.append("  refreshButtons();\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Emits getHelp(), which returns the descriptor's "helpKey" entry as a quoted literal; a
     * missing key is written as the text null.
     */
    public String getHelp()
    {
        StringBuffer sb = new StringBuffer(1000);
        sb.append("function getHelp() {\n");
        sb.append("    return '" + action.get("helpKey") + "';\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * this function refreshes the buttons
     *
     */
    public String refreshButtons()
    {
        return generateRefreshFunctions(null);
    }

    /**
     * this function refreshes the buttons
     *
     * @param resultsSize number of elements in the resultset
     */
    public String refreshButtons(String resultsSize)
    {
        return generateRefreshFunctions(resultsSize);
    }

    /**
     * this function refreshes the buttons
     *
     * @param resultssize number of elements in the resultset
     */
    public String refreshButtons(int resultssize)
    {
        return generateRefreshFunctions(String.valueOf(resultssize));
    }

    /**
     * it generates the function to refresh buttons, depending on the
     * number of elements that are selected
     *
     */
    public String generateRefreshFunctions(String s)
    {
        StringBuffer sb = new StringBuffer(100);
        sb.append("function refreshButtons() {\n");
        sb.append("  var numberOfSelected = getChecked().length;\n");
        sb.append("  if (numberOfSelected == 1) {\n");
        sb.append(enableButton(singleSelection));
        sb.append("  }\n");
        sb.append("  else {\n");
        sb.append(disableButton(singleSelection));
        sb.append("  }\n");
        sb.append("  if (numberOfSelected >= 1) {\n");
        sb.append(enableButton(multipleSelection));
        sb.append("  }\n");
        sb.append("  else {\n");
        sb.append(disableButton(multipleSelection));
        sb.append("  }\n");
        sb.append("}\n");
        return sb.toString();
    }


    /**
     * Emits the frame-loaded flag with its accessors and a loadFrames() script. The flag starts
     * false when the parent frame has a scrollcontrol, which makes the next getChecked call seed
     * the checkboxes from the selected parameter, and starts true otherwise. loadFrames then runs
     * the descriptor's buttons script, with THIS replaced by the refresh URL, followed by either
     * the descriptor's scrollcontrol script or a reset of the scroll frame to a blank page.
     */
    public String loadFrames() throws ECSystemException
    {
        action.get("title").toString();
        Hashtable sgml = null;
        String rfshUrl;

        if (selectedParm != null) {
          // The refresh URL carries the current selection forward; for example, ActionXMLFile "x"
          // with selected "3,4" gives "x&selected=3,4".
          rfshUrl = actionXMLFileParm+"&selected="+selectedParm;
        }  else {
          rfshUrl=actionXMLFileParm;
        }
        String buttons = null; // could be overwritten below

        if (action.get("buttons") != null)
        {
            buttons = Util.replace(action.get("buttons").toString(), "THIS", rfshUrl);
        }

        // "UNDEFINED" is a sentinel: the emitted script compares it as a literal string, so the
        // scrollcontrol script runs only when the descriptor supplies one.
        String scrl = (String)action.get("scrollcontrol");
        if (scrl == null)
            scrl = "UNDEFINED";

        StringBuffer sb = new StringBuffer(5000);
        sb.append("var frameLoaded;\n");
        sb.append("function setFrameLoaded(state) {\n");
        sb.append("  frameLoaded = state;\n");
        sb.append("}\n");
        sb.append("function isFrameLoaded() {\n");
        sb.append("  return frameLoaded;\n");
        sb.append("}\n");
        sb.append("function loadFrames() {\n");
        sb.append("    if (defined(parent.scrollcontrol)) { \n");
        sb.append("        setFrameLoaded(false);\n");
        sb.append("    } else {\n");
        sb.append("      setFrameLoaded(true);\n");
        sb.append("    }\n");
        sb.append("    " + buttons + ";\n");
        sb.append("    if (\"" + scrl + "\" != \"UNDEFINED\"){\n");
        sb.append("      " + scrl + "\n");
        sb.append("    }\n");
        sb.append("    else {\n");
        sb.append("        if (defined(parent.scrollcontrol)) { \n");
        sb.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
        sb.append("        }\n");
        sb.append("    }\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Emits one NameAction() script function per menu entry in the descriptor and files the names
     * into singleSelection or multipleSelection by each entry's selection value. A "multiple"
     * action runs when at least one item is checked, with getRefNum() replaced by the comma-joined
     * checked list. A "single" action either takes an explicit code argument or requires exactly
     * one checked item. Any other selection value just runs the action. Vector.contains keeps
     * duplicate menu names from being filed twice.
     */
    public String addActions() throws ECSystemException
    {
        StringBuffer sb = new StringBuffer(50000);

        if (menus != null)
        {
            Enumeration menuList = menus.elements();
            while (menuList.hasMoreElements())
            {
                Hashtable menu = (Hashtable)menuList.nextElement();

                String selection = "";
                if (menu.get("selection") != null)
                {
                    selection = menu.get("selection").toString().trim();
                }
                // Each menu entry must have "name" and "action" keys; if either is missing,
                // toString throws.
                String menuName = menu.get("name").toString().trim();
                String menuAction = menu.get("action").toString().trim();
                // The CTS timestamp inserted before DISPLAY makes each generated action URL differ
                // from the previous one.
                menuAction = Util.replace(menuAction, "DISPLAY", "CTS=" + System.currentTimeMillis() + "&DISPLAY");

                if (selection.equals("multiple"))
                {
                    if (!multipleSelection.contains(menuName))
                        multipleSelection.addElement(menuName);
                    sb.append("function " + menuName + "Action() {\n");
                    sb.append("  var checked = getChecked();\n");
                    sb.append("  if (checked.length == 0) {\n");
                    sb.append("    return;\n");
                    sb.append("  }\n");
                    sb.append("  " + Util.replace(menuAction, "getRefNum()", "checked.join(',')") + "\n");
                    sb.append("}\n");
                }
                else
                {
                    if (selection.equals("single"))
                    {
                        if (!singleSelection.contains(menuName))
                            singleSelection.addElement(menuName);
                        sb.append("function " + menuName + "Action(code) {\n");
                        // A call with an argument bypasses the checkbox checks, so another script
                        // can run the action for a known code, which replaces getRefNum() in the
                        // action text.
                        sb.append("  if (arguments.length != 0) {\n");
                        sb.append("    " + Util.replace(menuAction, "getRefNum()", "code") + ";\n");
                        sb.append("    return;\n");
                        sb.append("  }\n");
                        sb.append("  var checked = getChecked();\n");
                        sb.append("  if (checked.length == 0) {\n");
                        sb.append("    return;\n");
                        sb.append("  }\n");
                        sb.append("  if (checked.length > 1) {\n");
                        sb.append("    return;\n");
                        sb.append("  }\n");
                        sb.append("  " + Util.replace(menuAction, "getRefNum()", "checked.join(',')") + "\n");
                        sb.append("}\n");
                    }
                    else
                    {
                        sb.append("function " + menuName + "Action() {\n");
                        sb.append("  " + menuAction + ";\n");
                        sb.append("}\n");
                    }
                }
            }
        }
        return sb.toString();
    }

    /*****
     *
     * Scrolling Controls - Generates the scrolling controls
     */
    String addScrolling(String formName, int numberOfMembers)
    {
        return getScrollControlFunctions(formName, String.valueOf(numberOfMembers));
    }

    String addScrolling(String formName, String numberofMembers)
    {
        return getScrollControlFunctions(formName, numberofMembers);
    }

    /**
     * Emits the paging functions, with the server's start index, list size, refnum and total
     * member count baked in as numbers. gotoindex stores the new start index and the checked list
     * in the form and submits it. With start 0, size 5 and 12 members: next goes to 5, bottom to
     * 7, and prev from 3 clamps to 0. Next does nothing once start+size reaches 12, and top does
     * nothing at 0.
     */
    String getScrollControlFunctions(String formName, String numberofMembers)
    {
        StringBuffer sb = new StringBuffer(400);
        sb.append( //submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type
            "//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n" +
            "  function gotoindex(type){ \n" +
            "    var startindex = "+ getStartIndex()+";\n" +
            "    var listsize = "+ getListSize()+";\n" +
            "    if (type == 'next') {\n" +
            "      startindex = startindex+listsize;\n" +
            "      if (startindex >= "+numberofMembers+") return;\n" +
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
            "            startindex = "+numberofMembers+" - listsize;\n" +
            "            if (startindex < 1) startindex = 1;\n" +
            "    }\n" +
            "    document."+formName+".startindex.value = startindex;\n" +
            "    document."+formName+".selected.value = getChecked().join(\",\");\n" +
            "    document."+formName+".submit();\n" +
            "  }\n\n" +
            //returns the total number of elements in the resultset
            "  //returns the total number of elements in the resultset\n" +
            "  function getResultsSize() {\n" +
            "    return "+numberofMembers+";\n" +
            "  }\n" +
            //returns the maximum number of elements to be displayed on one page
            "  //returns the maximum number of elements to be displayed on one page\n" +
            "  function getListSize() {\n" +
            "    return "+ getListSize() +";\n" +
            "  }\n" +
            //returns the starting index of the subset
            "  //returns the starting index of the subset\n" +
            "  function getStartIndex() {\n" +
            "    return "+ getStartIndex() +";\n" +
            "  }\n\n" +
            //returns the refnum passed from the URL
            "  //returns the refnum passed from the URL\n" +
            "  function getRefNum() {\n" +
            "         return "+ getRefNum() +";\n" +
            "  }\n\n" +
            //returns the total number of selected elements
            "  //returns the total number of selected elements\n" +
            "  function getCheckedSize() {\n" +
            "         return getChecked().length;\n" +
            "  }\n\n"
        );
        return sb.toString();
    }


    /*
     * This method generates js code for the shrinkStr function which shrinks a given string
     * field values (strSize, charOnRight) for shrinking the string can be passed from XML file
     * if these field values are not given in XML, it takes default values (strSize=30, char0nRight=0)
     * the function shrinkStr(arg) returns the shrinked string in string format
         *
     */
    String getShrinkString(String menuName)
    {
        StringBuffer sb = new StringBuffer(200);

        sb.append( "  function shrinkStr(initialStr)\n" +
                   "  {\n" +
                   "    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");

        if (menuName != null)
        {
            // This walks the menus vector, so it needs a non-null menu list whenever a menuName is
            // given; entries whose name differs add nothing.
            Enumeration menuList = menus.elements();
            while (menuList.hasMoreElements())
            {
                Hashtable menu = (Hashtable)menuList.nextElement();
                if (((String)menu.get("name")).equals(menuName))
                {
                    if (menu.get("strSize") != null)
                    {
                        sb.append( "  strSize = " +(String)menu.get("strSize")+ "\n");
                    }
                    if (menu.get("charOnRight") != "null")
                    {
                        sb.append("  charOnRight = " +(String)menu.get("charOnRight")+ "\n");
                    }
                }
            }

        }
        else
        {
            if (action.get("strSize") != null)
            {
                sb.append("  strSize = " +(String)action.get("strSize")+ "\n");
            }
            // all not null values for charOnRight can be assigned, even 0, because 0
            // means no characters on the right of the shrinked string
            if (action.get("charOnRight") != "null" )
            {
                sb.append("  charOnRight = " +(String)action.get("charOnRight")+ "\n");
            }
        }
        // charOnRight values outside 0 to strSize-3, or non-numeric ones, fall back to 0 inside
        // the emitted function rather than on the server.
        sb.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n" +
                  "     if (initialStr == null)\n" +
                  "             return initialStr\n" +
                  "     if (isNaN(strSize) || strSize < 0)\n" +
                  "             return initialStr\n" +
                  "     if (strSize < strSeparator.length+2)\n" +
                  "             return initialStr\n" +
                  "     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n" +
                  "             charOnRight = 0\n\n" +
                  "     if (initialStr.length <= strSize)\n" +
                  "             return initialStr\n" +
                  "     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n" +
                  "     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n" +
                  "     return modifiedStr\n" +
                  "   }\n");

        return sb.toString();
    }

    //adds the common messages used for deletion, and list size.
    public String addCommonMessages()
    {
        StringBuffer sb = new StringBuffer(1000);

        sb.append("function getDeleteAllMessages() {\n");
        sb.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteAll")) + "\";\n");
        sb.append("}\n");

        sb.append("function getDeleteOneMessage() {\n");
        sb.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteOne")) + "\";\n");
        sb.append("}\n");

        sb.append("function getCreateMessages() {\n");
        sb.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("createItem")) + "\";\n");
        sb.append("}\n");

        sb.append("function getEmptyListMessage() {\n");
        sb.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("emptyList")) + "\";\n");
        sb.append("}\n");

        return sb.toString();
    }

/**
 * Set once by the double-checked block at the start of _jspService, so _jspx_init runs on the
 * first request only.
 */
private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Serves the page. It sets the cache headers, loads the list state, and writes the script that
   * builds or reuses the cached product array and the helper functions. It then writes the table
   * heading, the client output() function that draws the current page of rows, and the final
   * result-size report to the parent frame. Any Throwable is passed to the page context's error
   * handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack tagStack = new Stack();

    try {
        if (!_jspx_inited) {
          // Synchronizing on the instance and re-checking the flag keeps _jspx_init from running
          // twice when two requests arrive together.
          synchronized (this) {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // Opens a page context with no session, an 8192-byte buffer and autoflush on; everything
        // written before the first flush can still be discarded by the catch block.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

        // Writes an HTML comment block at the top of the page.
        out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Vendor 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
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
        // This replaces the ISO-8859-1 content type set above, so the page is served as UTF-8 as
        // long as the response is not yet committed.
        response.setContentType("text/html;charset=UTF-8");
        out.write('\r');
        out.write('\n');
        // Together with the Expires and Cache-Control headers, this stops the browser from reusing
        // a stored copy of the list, so each load reflects the current data.
        response.setHeader("Pragma", "No-cache");
        out.write('\r');
        out.write('\n');
        response.setDateHeader("Expires", 0);
        out.write('\r');
        out.write('\n');
        response.setHeader("Cache-Control", "no-cache");
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of Acme Vendor\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright Acme Vendor 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        // Loads Vector.js, which provides the Vector object used by the client getChecked function
        // that the helpers emit.
        out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
        out.write("\r\n\r\n");

    // Assign Parameters

    singleSelection = new Vector();
    // These vectors are recreated on every request because addActions appends to them; reusing
    // them would carry button names over from earlier requests.
    multipleSelection = new Vector();
    JSPHelper jspHelper=new JSPHelper(request);
    orderByParm = jspHelper.getParameter("orderby");
    selectedParm = jspHelper.getParameter("selected");
    startindexParm = jspHelper.getParameter("startindex");
    listsizeParm = jspHelper.getParameter("listsize");
    actionXMLFileParm = jspHelper.getParameter("ActionXMLFile");
    refnumParm = jspHelper.getParameter("refnum");
    commandContext = (CommandContext)request.getAttribute("CommandContext");
    // The ActionXMLFile parameter names the resource that holds the descriptor; if it is missing
    // or unknown, the lookup result is null and the next line throws, which the catch block
    // handles.
    Hashtable rdata= (Hashtable)ResourceDirectory.lookup(actionXMLFileParm);
    action = (Hashtable)rdata.get("action");
    // Util.convertToVector turns the descriptor's "menu" entry into the list that addActions and
    // getShrinkString walk.
    menus = Util.convertToVector(action.get("menu"));
    listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS", getLocale());



        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n<script type=\"text/javascript\">\r\n");

// Writes the currency-format JavaScript objects from CurrencyFormatGenerator into an inline script
// block before NumberFormat.js is loaded.
out.print(CurrencyFormatGenerator.getJSObjects());

        out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
        out.print( UIUtil.getWebPrefix(request) );
        out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
        out.write("\r\n\r\n");


JSPHelper jspHlp = null; // an instance of JSPHelper
Locale locale = null;
Integer langId = null;
CommandContext commandContxt = null;
boolean isLTR = true;

// A second, local read of the command context that tolerates its absence, falling back to the
// en_US locale and language id -1.
commandContxt = (CommandContext)request.getAttribute("CommandContext");
jspHlp = new JSPHelper(request);

if (commandContxt != null) {
    locale =commandContxt.getLocale();
    langId = commandContxt.getLanguageId();
}
if (locale == null) {
   locale = new Locale("en", "US");
}
if (langId == null) {
   langId =new Integer("-1");
}

// Language ids from -7 to -10 inclusive switch the column headings to right-to-left layout; for
// example, -8 sets isLTR to false and -1 leaves it true.
if(langId.intValue() <= -7 && langId.intValue() >= -10){
	isLTR = false;
}

String responseId = jspHlp.getParameter("offerId");
RFQResponseDataBean rfqResDataBean=new RFQResponseDataBean();
rfqResDataBean.setInitKey_rfqResponseId(Long.valueOf(responseId));

// The request id comes from the response bean and is needed both to fetch the products and by the
// Change and config-report scripts.
String rfqId = rfqResDataBean.getRfqId();
Hashtable rfqResponseNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS",locale);

        out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
        out.print(UIUtil.getCSSFile(locale));
        out.write("\" type=\"text/css\">     \r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n  var RequestId= '");
        out.print(rfqId );
        out.write("';\r\n  var ResponseId= '");
        out.print(responseId );
        out.write("';\r\n  var langId= '");
        out.print(langId );
        // The product array is cached in the frame two levels up under "fixPriceDynamicKit". The
        // rows written below are emitted inside the undefined check, so once the array is cached,
        // later loads in the same frame reuse it and the server data is not applied again.
        out.write("';\r\n    var productObjList;\r\n    productObjList = parent.parent.get(\"");
        out.print("fixPriceDynamicKit");
        out.write("\");\r\n    if (productObjList == undefined) \r\n    {\r\n\tproductObjList = new Array();\r\n");


   String req_productType="";
   String productType="";
   // Only products whose negotiation type is in this single-element array are fetched.
   Integer negotiationTypes[] = new Integer[1];
   negotiationTypes[0] = new Integer(3);

   
   RFQResNewProd[] respondToProds = RFQResProdHelper.getResAllProdsForNegotiationType(rfqId,responseId, langId, negotiationTypes);
   // A null result from the helper skips the loop, so the client array stays empty and is stored
   // as null below.
   for (int i=0;((respondToProds!=null)&&(i<respondToProds.length));i++)
   {
   	String reqTypeLabel = "";
   	String resTypeLabel = "";
   	req_productType = respondToProds[i].getReq_productType().trim();
   	// The requested product type maps to a localized label for four known bean types; any other
   	// value leaves the label empty.
   	if (!(req_productType == null || req_productType.equals("")))
   	{ 
   	    if (req_productType.equals("ItemBean"))
            {
            	reqTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypeitem");
            }
            if (req_productType.equals("ProductBean"))
            {
            	reqTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypeproduct");
            }
            if (req_productType.equals("PackageBean"))
            {
            	reqTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypeprebuiltkit");
            }

            if (req_productType.equals("DynamicKitBean"))
            {
            	reqTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypedynamickit");
            }            
   	}
   	
   	// A product counts as answered unless getHasResponse returns exactly "N"; a null value also
   	// takes this branch.
   	if (!"N".equals(respondToProds[i].getHasResponse()))
   	{
   	      productType = respondToProds[i].getProductType().trim();
   	      if (!(productType == null || productType.equals("")))
   	      { 
   	    	   if (productType.equals("ItemBean"))
                   {
            	      resTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypeitem");
                   }
                   if (productType.equals("ProductBean"))
                   {
            	      resTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypeproduct");
                   }
                   if (productType.equals("PackageBean"))
                   {
            	      resTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypeprebuiltkit");
                   }

                   if (productType.equals("DynamicKitBean"))
                   {
            	      resTypeLabel = (String)rfqResponseNLS.get("rfqproductrequesttypedynamickit");
                   }   
   	     }

        // Writes a product(...) constructor call whose 23 quoted arguments must match the
        // parameter order of the client product function below: 12 request fields, then 11
        // response fields. Text fields go through UIUtil.toJavaScript, while ids, prices,
        // quantities, currencies and units are printed as they are.
        out.write("\t    \r\n\t    \tproductObjList[");
        out.print(i);
        out.write("] = new product (\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_productId());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_catentryId());
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_partNumber()));
        out.write("\",\r\n\t\t    \"");
        out.print(UIUtil.toJavaScript(reqTypeLabel));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_name()));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_productDesc()));
        out.write("\",\t    \t\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_categoryName()));
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_price());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_quantity());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_currency());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_unit());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_productChangeable());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getProduct_id());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getCatentry_id());        
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getPartNumber()));
        out.write("\",\r\n\t\t    \"");
        out.print(UIUtil.toJavaScript(resTypeLabel));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getName()));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getProductDesc()));
        out.write("\",\t\r\n\t    \t    \"");
        out.print(respondToProds[i].getPrice());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getQuantity());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getCurrency());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getUnit());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getUnitDesc());
        out.write("\");\r\n\t    \tproductObjList[");
        out.print(i);
        out.write("].");
        out.print("respondToProduct");
        out.write(" = \"");
        out.print("Y");
        // Answered rows are flagged respondToProduct "Y"; deleteEntry resets this to "N", and
        // output() turns the flag into the third part of each checkbox value.
        out.write("\";\r\n");
   	}
   	else
   	{
        // Unanswered rows reuse the requested type label for the response type and leave the
        // response product id, price, quantity, unit and unit description empty. The currency
        // argument is still filled from getCurrency.
        out.write("\t    \r\n\t    \tproductObjList[");
        out.print(i);
        out.write("] = new product (\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_productId());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_catentryId());
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_partNumber()));
        out.write("\",\r\n\t\t    \"");
        out.print(UIUtil.toJavaScript(reqTypeLabel));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_name()));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_productDesc()));
        out.write("\",\t    \t\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getReq_categoryName()));
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_price());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_quantity());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_currency());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_unit());
        out.write("\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getReq_productChangeable());
        out.write("\",\r\n\t    \t    \"\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getCatentry_id());        
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getPartNumber()));
        out.write("\",\r\n\t\t    \"");
        out.print(UIUtil.toJavaScript(reqTypeLabel));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getName()));
        out.write("\",\r\n\t    \t    \"");
        out.print(UIUtil.toJavaScript(respondToProds[i].getProductDesc()));
        out.write("\",\t\r\n\t    \t    \"\",\r\n\t    \t    \"\",\r\n\t    \t    \"");
        out.print(respondToProds[i].getCurrency());
        out.write("\",\r\n\t    \t    \"\",\r\n\t    \t    \"\");\r\n\t    \tproductObjList[");
        out.print(i);
        out.write("].");
        out.print("respondToProduct");
        out.write(" = \"");
        out.print("N");
        out.write("\";\r\n");
   	}
   }

        // An empty array is stored as null, and output() and the result-size code treat null as an
        // empty list.
        out.write("\r\n        if (productObjList.length == 0) \r\n        { \r\n\t    productObjList = null;\r\n        }\r\n        parent.parent.put(\"");
        out.print("fixPriceDynamicKit");
        // The client product constructor copies its arguments onto named properties. A null or
        // "null" catalog entry id is normalized to an empty string so that the substitution check
        // in output() compares like values. Each object starts with changeflag "nochange".
        out.write("\", productObjList);\r\n    }  // end of if ..\r\n\t\r\n    function product(reqProductId,reqCatentryid,reqPartNumber,reqProdType,reqName,reqProdDesc,reqCategoryName,reqprice,reqquantity,reqCurrency,reqUnit,reqProdChangeable,productId,catentryid,partNumber,prodType,name,prodDesc,price,quantity,currency,unit,unitDesc) \r\n    {   \r\n\tthis.");
        out.print("req_productId");
        out.write("=reqProductId;\r\n\tif (reqCatentryid == null || reqCatentryid == \"null\") \r\n\t{\r\n\t    reqCatentryid = \"\";\r\n\t}\r\n\tthis.");
        out.print("req_catentryid");
        out.write("=reqCatentryid;\r\n\tthis.");
        out.print("req_partNumber");
        out.write("=reqPartNumber;\r\n\tthis.");
        out.print("req_productType");
        out.write(" = reqProdType;\r\n\tthis.");
        out.print("req_productName");
        out.write("=reqName;\r\n\tthis.");
        out.print("req_productDesc");
        out.write("=reqProdDesc;\r\n\tthis.");
        out.print("req_categoryName");
        out.write("=reqCategoryName;\t\r\n\tthis.");
        out.print("req_price");
        out.write("=reqprice;\r\n\tthis.");
        out.print("req_quantity");
        out.write("=reqquantity;\r\n\tthis.");
        out.print("req_currency");
        out.write(" = reqCurrency;\r\n\tthis.");
        out.print("req_unit");
        out.write(" = reqUnit;\r\n\tthis.");
        out.print("req_productChangeable");
        out.write(" = reqProdChangeable;\r\n\tthis.");
        out.print("productId");
        out.write("=productId;\r\n\tif (catentryid == null || catentryid == \"null\") \r\n\t{\r\n\t    catentryid = \"\";\r\n\t}\r\n\tthis.");
        out.print("catentryid");
        out.write("=catentryid;\r\n\tthis.");
        out.print("partNumber");
        out.write("=partNumber;\r\n\tthis.");
        out.print("productType");
        out.write(" = prodType;\r\n\tthis.");
        out.print("productName");
        out.write("=name;\t\r\n\tthis.");
        out.print("productDesc");
        out.write("=prodDesc;\r\n\tthis.");
        out.print("price");
        out.write("=price;\r\n\tthis.");
        out.print("quantity");
        out.write("=quantity;\r\n\tthis.");
        out.print("currency");
        out.write(" = currency;\r\n\tthis.");
        out.print("unit");
        out.write(" = unit;\r\n\tthis.");
        out.print("unitDesc");
        out.write(" = unitDesc;\r\n\tthis.");
        out.print("changeflag");
        out.write(" = \"");
        out.print("nochange");
        // onLoad syncs the notebook pages and frames and marks the content frame loaded.
        // getCheckedProducts returns the names of the checked checkboxes, which are the
        // "index,kit,response" values built in output(). savePanelData writes the array back to
        // the frame cache, and validatePanelData always accepts.
        out.write("\";\r\n    }\r\n      \r\n    function onLoad() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n\tparent.loadFrames();\r\n\tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    function doNothing() \r\n    { \r\n\t; \r\n    }\r\n    \r\n    function getCheckedProducts()  \r\n    {\r\n\tvar temp;\r\n\tvar theArray = new Array();\r\n\tvar form = document.rfqDynamickitFPListForm;\r\n\tfor (var i=0;i< form.elements.length;i++) \r\n\t{\r\n\t    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) \r\n\t    {\r\n\t\ttheArray[theArray.length] = form.elements[i].name;\r\n      \t    }\r\n  \t}\r\n\treturn theArray;\r\n    }\r\n    \r\n    function savePanelData()  \r\n    { \r\n\tparent.parent.put(\"");
        out.print("fixPriceDynamicKit");
        // ChangePriceAndQuan opens the modify dialog for the first checked row, whose array index
        // is the first comma-separated part of its checkbox name. If the requested product is
        // marked changeable, a different dialog is used and the request id is passed along. The
        // whole array and the chosen item are saved with the model first so that the dialog can
        // read them.
        out.write("\", productObjList );\r\n\treturn true;\r\n    }\r\n    \r\n    function validatePanelData()  \r\n    {\r\n\treturn true;\r\n    }\r\n    \r\n    function ChangePriceAndQuan()   \r\n    {\r\n\tvar index=getCheckedProducts()[0].split(',');\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitFixedPricingRespondModify\";\r\n    \tif ( productObjList[index[0]].");
        out.print("req_productChangeable");
        out.write(" == '");
        out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
        out.write("') \r\n    \t{\r\n\t    var rfqId = '");
        out.print(rfqId);
        out.write("';\r\n\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitChangeableFixedPricingRespondModify&amp;requestId=\" + rfqId;\r\n        }\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.saveData(productObjList,\"allFixedPricingDynamicKits\");\r\n\ttop.saveData(productObjList[index[0]],\"");
        out.print("productItem");
        out.write("\");\r\n\ttop.setReturningPanel(\"rfqDynamicKitFixedPricing\");\r\n\ttop.setContent(getNewBCT1(), url, true);\t\r\n    } \r\n\r\n    function getNewBCT1()  \r\n    {\r\n\treturn \"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("rfqresponse")));
        // deleteEntry does nothing while its button is styled disabled. It clears the response
        // fields of the checked product, marks it unanswered, restores the currency from the
        // requested currency, removes the entry from the parent list, then saves the data and
        // model and resubmits the parent form.
        out.write("\";\r\n    }\r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n\tvar productIndex;\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<productObjList.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tproductIndex = aList[0].split(',')[0];\r\n\t\tif (i == productIndex) \r\n\t\t{\r\n                    productObjList[i].");
        out.print("respondToProduct");
        out.write(" = \"");
        out.print("N");
        out.write("\";\r\n\t  \t    productObjList[i].product_name=productObjList[i].product_req_name;\r\n                    productObjList[i].product_partnumber=productObjList[i].product_req_partnumber;\r\n\t  \t    productObjList[i].product_description=productObjList[i].product_req_description;\t\r\n\t\t    productObjList[i].product_type=productObjList[i].product_req_type;\r\n          \t    productObjList[i].");
        out.print("price");
        out.write("= \"\";        \t\r\n        \t    productObjList[i].product_res_price= \"\";            \t          \t      \r\n\t  \t    productObjList[i].");
        out.print("quantity");
        out.write("=\"\";\r\n\t  \t    productObjList[i].product_res_quantity=\"\";\r\n\t  \t    productObjList[i].");
        out.print("currency");
        out.write("= productObjList[i].");
        out.print("req_currency");
        out.write(";  \r\n\t  \t    productObjList[i].");
        out.print("unit");
        out.write("=\"\";  \r\n\t  \t    productObjList[i].");
        out.print("unitDesc");
        // configReport saves the array and the chosen item, then opens the dynamic-kit
        // configuration report for the request and requested product. It uses top.setContent when
        // that exists and otherwise replaces the outer frame's location.
        out.write("=\"\";\r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(productObjList,\"allFixedPricingProducts\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n    \r\n    function configReport() \r\n    {\r\n\tif (isButtonDisabled(parent.buttons.buttonForm.rfqconfigreportButton)) \r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n\tvar index=getCheckedProducts()[0].split(',');\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.saveData(productObjList,\"allFixedPricingDynamicKits\");\r\n\ttop.saveData(productObjList[index[0]],\"");
        out.print("productItem");
        out.write("\");\r\n\tvar rfqId = '");
        out.print(rfqId);
        out.write("';  \r\n\tvar rfqProdId = productObjList[index[0]].");
        out.print("req_productId");
        out.write(";\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqId+\"&amp;rfqProdId=\"+rfqProdId;\r\n \r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqDynamicKitFixedPricing\");\r\n\t}\r\n\tif (top.setContent) {\r\n\t\t\r\n\t    top.setContent(getNewBCT4(), url, true);   \r\n\t} \r\n\telse \r\n\t{\r\n\t    parent.parent.location.replace(url);\r\n\t}\r\n    }\r\n    \r\n    function getNewBCT4() \r\n    {\r\n\treturn \"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("rfq_bct_ConfigReport")));
        // myRefreshButtons reads the first checked value, for example "3,1,0". The second part
        // ("1" for a dynamic kit) keeps the config-report button available, and the third part
        // ("1" when answered) keeps the delete button available. Otherwise each button is
        // disabled. With nothing checked, it returns without changing any button.
        out.write("\";\r\n    }\r\n        \r\n    function myRefreshButtons()  \r\n    {\r\n\tparent.setChecked();\r\n\tvar aList=new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) {\r\n\t\treturn;\r\n\t}\r\n\tvar tmpArray=new Array();\r\n\ttmpArray=aList[0].split(',');\r\n\tvar isConfigReport = false;\r\n\tvar hasResponse = false;\r\n\tif (tmpArray[1]== 1) {\r\n\t\tisConfigReport = true;\r\n\t}\r\n\tif (tmpArray[2] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\r\n\tif (parent.buttons.buttonForm.rfqconfigreportButton && !isConfigReport)\r\n \t{\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.className='disabled';\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.disabled=true;\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.id='disabled';\r\n\t}\t  \r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\r\n    }\r\n  \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqDynamickitFPListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqDynamickitFPListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqDynamickitFPListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqDynamickitFPListForm.select_deselect.checked = false;\r\n    }\r\n    \r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled' ) \r\n\t{\r\n\t\treturn true;\r\n\t}    \r\n\treturn false;\r\n    }    \r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content_list\" >\r\n\r\n");
        out.print(rfqResponseNLS.get("instruction_DynamicKits_FixedPrice_modify"));
        // onLoad runs inline as soon as the body starts, in browsers that support getElementById,
        // before the form and rows below are written.
        out.write("\r\n\r\n<script>\r\n<!--\r\n//For IE\r\nif (document.getElementById) { onLoad(); }\r\n//-->\r\n</script>\r\n\r\n<form name=\"rfqDynamickitFPListForm\">\r\n<script>\r\n");

	// Assign Parameters
	int startIndex = Integer.parseInt(jspHelper.getParameter("startindex"));
	// Unlike getStartIndex and getListSize, these parse the parameters directly, so a missing or
	// non-numeric startindex or listsize throws here and the request ends in the catch block.
	int listSize = Integer.parseInt(jspHelper.getParameter("listsize"));
	int endIndex = startIndex + listSize;



        // The client clamps the page window to the array length and reports totals to the parent.
        // For example, 12 products with start 10 and size 5 give endIndex 12 and ceil(12/5) = 3
        // pages. An empty or null list reports 0 items and 1 page.
        out.write("\r\n    listSize = ");
        out.print(listSize);
        out.write(";\r\n    startIndex = ");
        out.print(startIndex);
        out.write(";\r\n    endIndex   = ");
        out.print(endIndex);
        out.write(";\r\n    if ((productObjList!=null)&&( productObjList.length > 0) ) \r\n    {\r\n\tif (endIndex > productObjList.length) \r\n\t{\r\n\t    endIndex = productObjList.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (productObjList == null || productObjList.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else  \r\n    {\r\n\tnumpage  = Math.ceil(productObjList.length / listSize);\r\n\tparent.set_t_item(productObjList.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n</script>\r\n\r\n");
        // The heading has a checkbox column and ten text columns, in the same order as the
        // addDlistColumn calls in output(): requested name, price, quantity and units, changeable,
        // substituted, then response name, price, quantity and units.
        out.print(comm.startDlistTable((String)rfqResponseNLS.get("rfqdynamickitfixedpricing")));
        out.write("\r\n");
        out.print(comm.startDlistRowHeading());
        out.write("\r\n");
        out.print(comm.addDlistCheckHeading());
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("rfqdynamickitname"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("resrequestprice"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("resrequestquantity"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("rfqrequestunits"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("rfqdynamickitcanbesubstituted"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("rfqdynamickitsubstitutedinresponse"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("rfqresponsedynamickitname"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("responseprice"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("responsequantity"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.addDlistColumnHeading((String)rfqResponseNLS.get("rfqresponseunits"), "null", false, "10%", isLTR));
        out.write("\r\n");
        out.print(comm.endDlistRow());
        // output() draws rows startIndex to endIndex-1 from the cached array. Missing category and
        // product names fall back to localized placeholder texts. Prices and quantities are
        // formatted for the language id, and rows alternate between row styles 1 and 2.
        out.write("\r\n\r\n<script>\r\n    function output() \r\n    {\r\n  \tvar checkvalue;\r\n  \tvar rowselect = 1;\r\n  \tif (productObjList == null || productObjList == undefined) \t\r\n  \t{ \r\n\t    return ;\r\n  \t} \r\n  \t\r\n  \tfor (var i =startIndex ;i <endIndex;i++)\t\r\n  \t{  \r\n \t    var reqCategoryName;\r\n\t    var reqProdName;\t\t\r\n\t    var reqProdType;    \r\n\t    var reqPrice;\r\n\t    var reqQuantity;\r\n\t    var reqUnits;\r\n\t    var resProdName;\r\n \t    var resPrice;\r\n \t    var resQuantity;\r\n\t    var resUnits;\t\t\r\n \t    var prodChangeable;       \r\n\t    var prodSubstituted; \r\n\r\n\t    reqCategoryName = productObjList[i].");
        out.print("req_categoryName");
        out.write(";\r\n    \t    if (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) \r\n\t    {\r\n\t\treqCategoryName =\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("none")));
        out.write("\";\r\n\t    }\r\n\t    \t                \t    \t\t\t\t\r\n\t    reqProdType = productObjList[i].");
        out.print("req_productType");
        out.write(";\t    \r\n\t    reqProdName = productObjList[i].");
        out.print("req_productName");
        out.write(";\r\n\t    if (reqProdName == null || reqProdName ==\"\" || reqProdName == undefined) \r\n\t    {\r\n\t\treqProdName =\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("RFQModifyDisplay_MadeToOrder")));
        out.write("\";\r\n\t    }\t\t\r\n\t    reqPrice = numberToCurrency(productObjList[i].");
        out.print("req_price");
        out.write(",productObjList[i].");
        out.print("req_currency");
        out.write(",");
        out.print(langId);
        out.write(");\r\n \t    if (productObjList[i].");
        out.print("req_quantity");
        out.write(" == null || \r\n\t        productObjList[i].");
        out.print("req_quantity");
        out.write(" == \"\"   || \r\n\t        productObjList[i].");
        out.print("req_quantity");
        out.write(" == undefined) \r\n\t    {\r\n\t\treqQuantity = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        reqQuantity = numberToStr(productObjList[i].");
        out.print("req_quantity");
        out.write(", ");
        out.print(langId);
        out.write(", null);\r\n \t    }\t    \r\n\t    reqUnits = productObjList[i].");
        out.print("req_unit");
        out.write(";\t\r\n\t    \t\t    \r\n\t    resProdName = productObjList[i].");
        out.print("productName");
        out.write(";\r\n\t    if (resProdName == null || resProdName ==\"\" || resProdName == undefined) \r\n\t    {\r\n\t\tresProdName =\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("RFQModifyDisplay_MadeToOrder")));
        out.write("\";\r\n\t    }\r\n\t    if (productObjList[i].");
        out.print("price");
        out.write(" == null || \r\n\t        productObjList[i].");
        out.print("price");
        out.write(" == \"\"   || \r\n\t        productObjList[i].");
        out.print("price");
        out.write(" == undefined) \r\n\t    {\r\n\t\tresPrice = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\t\r\n \t        resPrice = numberToCurrency(productObjList[i].");
        out.print("price");
        out.write(",productObjList[i].");
        out.print("currency");
        out.write(",");
        out.print(langId);
        out.write(");\r\n \t    }\r\n \t    if (productObjList[i].");
        out.print("quantity");
        out.write(" == null || \r\n\t        productObjList[i].");
        out.print("quantity");
        out.write(" == \"\"   || \r\n\t        productObjList[i].");
        out.print("quantity");
        out.write(" == undefined) \r\n\t    {\r\n\t\tresQuantity = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n \t        resQuantity = numberToStr(productObjList[i].");
        out.print("quantity");
        out.write(", ");
        out.print(langId);
        out.write(", null); \r\n \t    }\t    \r\n \t    resUnits = productObjList[i].");
        out.print("unitDesc");
        out.write(";\r\n\t        \r\n \t    if (productObjList[i].");
        out.print("req_productChangeable");
        out.write(" == '");
        out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
        out.write("') \r\n\t    {\r\n\t\tprodChangeable=\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("yes")));
        out.write("\";\r\n            } \r\n            else \r\n            {\r\n\t\tprodChangeable=\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("no")));
        // A kit counts as substituted when the response catalog entry differs from the requested
        // one; unanswered rows carry the catalog entry from getCatentry_id, so the result depends
        // on that value.
        out.write("\";\r\n            }                \r\n            \r\n            if (productObjList[i].");
        out.print("catentryid");
        out.write(" == productObjList[i].");
        out.print("req_catentryid");
        out.write(") \r\n            {\r\n\t\tprodSubstituted=\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("no")));
        out.write("\";\r\n            } else {\r\n\t\tprodSubstituted=\"");
        out.print(UIUtil.toJavaScript(rfqResponseNLS.get("yes")));
        // The checkbox value packs three comma-separated parts: the array index, "1" when the
        // requested type label equals the localized dynamic-kit label, and "1" when the product is
        // answered. For example, an answered kit at index 3 gives "3,1,1". getCheckedProducts,
        // deleteEntry and myRefreshButtons all split this value.
        out.write("\";\r\n            }\t\t\r\n\r\n \t    checkvalue = i;\r\n\t    if (reqProdType == '");
        out.print((String)rfqResponseNLS.get("rfqproductrequesttypedynamickit"));
        out.write("') \r\n\t    {\t    \r\n\t\t\tcheckvalue = checkvalue +\",\" + \"1\";\t    \r\n\t    } else {\r\n\t\t\tcheckvalue = checkvalue +\",\" + \"0\"; \t    \r\n\t    } \r\n\t    \t    \r\n            if (productObjList[i].");
        out.print("respondToProduct");
        out.write(" ==  \"");
        out.print("N");
        out.write("\")\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"0\";\r\n            }\r\n            else\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"1\";\r\n            }\r\n        \t    \r\n\t    startDlistRow(rowselect);\r\n\t    addDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);    \r\n\t    addDlistColumn(ToHTML(reqProdName));\r\n\t    addDlistColumn(ToHTML(reqPrice));\r\n\t    addDlistColumn(ToHTML(reqQuantity));\r\n\t    addDlistColumn(ToHTML(reqUnits));\r\n\t    addDlistColumn(ToHTML(prodChangeable));\r\n\t    addDlistColumn(ToHTML(prodSubstituted));\r\n\t    addDlistColumn(ToHTML(resProdName));\r\n\t    addDlistColumn(ToHTML(resPrice));\r\n\t    addDlistColumn(ToHTML(resQuantity));\r\n\t    addDlistColumn(ToHTML(resUnits));\r\n\t    endDlistRow();\r\n\t\t\r\n    \t    if ( rowselect == 1 ) \r\n    \t    { \r\n    \t    \trowselect = 2; \r\n    \t    } \r\n    \t    else \r\n    \t    { \r\n    \t    \trowselect = 1; \r\n    \t    }\r\n  \t}\r\n  \tendDlistTable();\r\n  \treturn ;\r\n    }\r\n    \r\n    output();\r\n</script>\r\n\r\n</table>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (productObjList != null) \r\n    {\r\n\tparent.setResultssize(productObjList.length);\r\n    } else \r\n    {\r\n\tparent.setResultssize(0);\r\n    }\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
        // Buffered output is discarded before the error is handled, so a partly written page is
        // not sent ahead of the error response.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // The finally block always releases any tags left on the stack and returns the page
        // context to the factory, whether the page succeeded or failed.
        while (!tagStack.empty()) {
          ((Tag) tagStack.pop()).release();
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
