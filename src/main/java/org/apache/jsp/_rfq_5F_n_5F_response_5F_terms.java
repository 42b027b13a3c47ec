/*
 * Renders a paged list of request and response term-and-comment pairs for the response whose id
 * arrives as the offerId parameter, and gives the user client-side actions to modify one entry or
 * clear the response comments of checked entries. _jspService copies request parameters and
 * lookups into instance fields at the start of each request, and the helper methods above it read
 * those fields to build JavaScript and HTML strings, so a helper's output is only valid after that
 * setup has run. The pairs are loaded on the server and written into a client array that is cached
 * in parent.parent under "rfq_tc_comments"; the browser script prefers that cached copy, so edits
 * survive reloads of this panel. SingleThreadModel keeps two requests from running the service
 * method of one instance at the same time, which the shared per-request fields depend on.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.utils.RFQResCommentsPair;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _rfq_5F_n_5F_response_5F_terms extends HttpJspBase
    implements SingleThreadModel {



  static final java.lang.String fHeader = "";
  /**
   * sortGif picks between these two paths: the "on" image marks the column the list is currently
   * ordered by, the "off" image marks every other sortable column.
   */
  public final static java.lang.String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
  public final static java.lang.String sortonImage  = "/wcs/images/tools/list/up_arrow3.gif";

  /**
   * Raw request parameters, overwritten at the start of each _jspService call. Because they are
   * instance fields, a value lingers from the previous request on this instance until that
   * assignment runs.
   */
  java.lang.String selectedParm	               = null;
  java.lang.String orderByParm                 = null;
  java.lang.String actionXMLFileParm           = null;
  java.lang.String startindexParm              = null;
  java.lang.String listsizeParm                = null;
  java.lang.String refnumParm		       = null;

  /**
   * Table stored under "action" in the definition named by ActionXMLFile. The helpers read its
   * default, helpKey, title, buttons, scrollcontrol, strSize, charOnRight and menu entries.
   */
  java.util.Hashtable action			= null;
  /**
   * Names of buttons to enable when exactly one row is checked (singleSelection) or at least one
   * row is checked (multipleSelection). Both are emptied each request and filled by addActions.
   */
  java.util.Vector    singleSelection	        = null;
  java.util.Vector    multipleSelection	        = null;
  /**
   * Menu entries, each a Hashtable with a name, an action script and optionally selection, strSize
   * and charOnRight.
   */
  java.util.Vector    menus			= null;

  /**
   * Locale text table looked up as "common.listNLS". It supplies the sort image alt text and the
   * four common messages.
   */
  java.util.Hashtable listNLS                   = null;

  /**
   * Taken from the "CommandContext" request attribute. getLocale dereferences it, so it must be
   * present before listNLS is looked up.
   */
  com.ibm.commerce.command.CommandContext commandContext = null;

  public com.ibm.commerce.command.CommandContext getCommandContext() {
    return commandContext;
  }

  public java.util.Locale getLocale() {
    return getCommandContext().getLocale();
  }

  /**
   * Missing or empty startindex gives 0; otherwise the text is parsed, so "10" gives 10 and a
   * non-numeric value throws NumberFormatException.
   */
  public int getStartIndex() {
    int returnValue = 0;
    if (startindexParm != null && !startindexParm.equals(""))
      returnValue = new Integer(startindexParm).intValue();
    return returnValue;
  }

  /**
   * Missing or empty listsize falls back to 5 rows per page; "20" gives 20. Non-numeric text
   * throws NumberFormatException.
   */
  public int getListSize() {
    int returnValue = 0;
    if (listsizeParm != null && !listsizeParm.equals(""))
      returnValue = new Integer(listsizeParm).intValue();
    else
      returnValue = 5;
	return returnValue;
  }

  /**
   * Missing or empty refnum gives 0. The value is written into the client getRefNum function by
   * getScrollControlFunctions.
   */
  public int getRefNum() {
    int returnValue = 0;
    if (refnumParm != null && !refnumParm.equals(""))
      returnValue = new Integer(refnumParm).intValue();
    return returnValue;
  }

  /**
   * Hidden inputs that carry the list state into the next form submit. String.valueOf turns a null
   * field into the text "null" before HTML escaping, so an absent parameter round-trips as that
   * word.
   */
  public java.lang.String addHiddenVars() {
    java.lang.StringBuffer buff = new java.lang.StringBuffer(1000);

    buff.append("<INPUT TYPE='hidden' NAME='selected' VALUE='" + UIUtil.toHTML(String.valueOf(selectedParm)) + "'>\n");

    buff.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='" + UIUtil.toHTML(String.valueOf(orderByParm)) + "'>\n");
    // The same order value goes out under both orderby and ob; getURL rewrites orderby to ob in
    // the default URL.
    buff.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" + UIUtil.toHTML(String.valueOf(orderByParm)) + "'>\n");

    // CTS carries the current millisecond time, so each rendering sends a different value.
    // startindex is left empty for gotoindex to fill before submitting.
    buff.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='" + System.currentTimeMillis() + "'>\n");
    buff.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
    buff.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='" + UIUtil.toHTML(String.valueOf(listsizeParm)) + "'>\n");
    buff.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + UIUtil.toHTML(String.valueOf(refnumParm)) + "'>\n");
    buff.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" + UIUtil.toHTML(String.valueOf(actionXMLFileParm)) + "'>\n");

    return buff.toString();
  }

  /**
   * Header checkbox named select_deselect. The generated getChecked and selectDeselectAll
   * functions both skip this name, so it is never counted as a row.
   */
  public java.lang.String selectAll_deselectAll() {
    java.lang.String returnValue = "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";

    return returnValue;
  }

  /**
   * Chooses the "on" image when orderbyValue is the literal SETCABC or equals the current
   * orderByParm; otherwise it chooses the "off" image. orderbyValue must be non-null, and the alt
   * text is listNLS "sort", escaped for JavaScript.
   */
  public java.lang.String sortGif(java.lang.String orderbyValue) {
    java.lang.String temp = "<IMG BORDER=0 SRC='";
    if (orderbyValue.equals("SETCABC")) {
       temp += sortonImage;
    }
    else if (orderbyValue.equals(orderByParm)) {
       temp += sortonImage;
    }
    else {
      temp += sortoffImage;
    }
    temp += "' alt='" + UIUtil.toJavaScript((java.lang.String)listNLS.get("sort")) + "'>";

    return temp;
  }

  public java.lang.String orderBy(java.lang.String formName, java.lang.String orderbyValue) {
    // The link click stores orderbyValue in the form's orderby field and calls the client
    // getURL(). The trailing return false keeps the empty href from navigating. formName and
    // orderbyValue are inserted as given.
    java.lang.String temp = "<a href=\"\"; onClick=\"document." + formName + ".orderby.value='"+orderbyValue+"';getURL();return false;\">";
    temp += sortGif(orderbyValue);
    temp += "</a>" ;
    return temp;
  }

  /**
   * Builds the client getURL function. With a blank "default" entry it only submits the form;
   * otherwise it rewrites placeholders in the default URL. The action table must hold "default",
   * since trim is called on it.
   */
  public java.lang.String getURL(java.lang.String formName) throws com.ibm.commerce.exception.ECSystemException {

    java.lang.String defaultURL = (java.lang.String) action.get("default");
    java.lang.String url;

    if (defaultURL.trim().length() == 0) {
      url = "document."+formName+".submit();";
    }
    else {
      java.lang.String orderbyKey = "'+document."+formName+".orderby.value+'";
      url = defaultURL;
      // orderby must become ob before SELECTED is expanded. The expansion itself inserts
      // "&orderby=", which this step would otherwise also rename.
      url = com.ibm.commerce.tools.util.Util.replace(url,"orderby","ob");
      // Example: "...&SELECTED" becomes
      // "...&'+getChecked()+'&orderby='+document.F.orderby.value+'". The quote pairs break out of
      // a single-quoted string in the default script, so the checked names and the order value are
      // read at click time.
      url = com.ibm.commerce.tools.util.Util.replace(url,"SELECTED","'+getChecked()+'&orderby="+orderbyKey);
      url = com.ibm.commerce.tools.util.Util.replace(url,"DISPLAY","CTS"+System.currentTimeMillis()+"&ActionXMLFile="+UIUtil.toJavaScript(String.valueOf(actionXMLFileParm))+"&DISPLAY");
    }

    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);

    temp.append("function getURL() { \n");
    temp.append("  " + url + "\n");
    temp.append("  return;\n");
    temp.append("}\n");

    return temp.toString();
  }

  /**
   * Concatenates the single-button snippet for every name in the vector. An empty vector yields an
   * empty string.
   */
  public java.lang.String disableButton(java.util.Vector buttons) {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);
    for (java.util.Enumeration e = buttons.elements(); e.hasMoreElements();) {
      temp.append(disableButton((java.lang.String)e.nextElement()));
    }
    return temp.toString();
  }


  /**
   * Emits a script block that runs only if parent.buttons.buttonForm has a <name>Button element.
   * It then sets that element's class and id to 'disabled' and sets a global <name>Button flag to
   * true.
   */
  public java.lang.String disableButton(java.lang.String button) {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);
    temp.append("if (parent.buttons.buttonForm."+button+"Button) {\n");
    temp.append("  parent.buttons.buttonForm."+button+"Button.disabled=false;\n");
    temp.append("  parent.buttons.buttonForm."+button+"Button.className='disabled';\n");
    temp.append("  parent.buttons.buttonForm."+button+"Button.id='disabled';\n");
    temp.append(button+"Button=true;\n");
    temp.append("}\n");
    return temp.toString();
  }

  /**
   * Same concatenation as the Vector form of disableButton, using String joining. An empty vector
   * returns "".
   */
  public java.lang.String enableButton(java.util.Vector buttons) {
    java.lang.String temp = "";
    for (java.util.Enumeration e = buttons.elements(); e.hasMoreElements();) {
      temp += enableButton((java.lang.String)e.nextElement());
    }
    return temp;
  }

  /**
   * Mirror of the String form of disableButton: sets the class and id to 'enabled' and the global
   * <name>Button flag to false, again only if the button element exists.
   */
  public java.lang.String enableButton(java.lang.String button) {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);
    temp.append("if (parent.buttons.buttonForm."+button+"Button) {\n");
    temp.append("  parent.buttons.buttonForm."+button+"Button.disabled=false;\n");
    temp.append("  parent.buttons.buttonForm."+button+"Button.className='enabled';\n");
    temp.append("  parent.buttons.buttonForm."+button+"Button.id='enabled';\n");
    temp.append(button+"Button=false;\n");
    temp.append("}\n");
    return temp.toString();
  }

  /**
   * Delegates with no name filter, so every checkbox except select_deselect is considered.
   */
  public java.lang.String getChecked(java.lang.String formName) {
    return getChecked(formName,null);
  }

  /**
   * Builds the client getChecked function, seeded with the comma-separated names in the selected
   * parameter. For example, "a,b" seeds a and b. Seeding is skipped when the first token is the
   * literal SELECTED, the token that getURL substitutes.
   */
  public java.lang.String getChecked(java.lang.String formName, java.lang.String filterCriteria) {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);
    java.lang.String[] checkedParms = null;
    if (selectedParm != null) checkedParms = com.ibm.commerce.tools.util.Util.tokenize(selectedParm,",");


    temp.append( "function getChecked() {\n" );
    temp.append( "  var checkeds = new Vector;\n" );

    if (checkedParms != null && checkedParms.length >= 1 && !checkedParms[0].equals("SELECTED")) {
      for (int i = 0;i < checkedParms.length;i++)
        temp.append( "    checkeds.addElement(\"" + UIUtil.toJavaScript(checkedParms[i]) + "\");\n" );
    }

    // On the first call, before the frame is marked loaded, the function ticks the boxes whose
    // names were seeded, marks the frame loaded and returns the seed list. Later calls take the
    // synchronising branch below instead.
    temp.append( "  if (!isFrameLoaded()) {\n" );
    temp.append( "    for (var i=0; i<document." + formName + ".elements.length; i++) {\n" );
    temp.append( "      var e = document." + formName + ".elements[i];\n" );
    temp.append( "      if (e.type == 'checkbox') {\n" );
    temp.append( "        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n" );
    temp.append( "          e.checked = true;\n" );
    temp.append( "        }\n" );
    temp.append( "      }\n" );
    temp.append( "    }\n" );
    temp.append( "    setFrameLoaded(true);\n" );
    temp.append( "    return checkeds.container;\n" );
    temp.append( "  }\n" );
    temp.append( "  for (var i=0; i<document." + formName + ".elements.length; i++) {\n" );
    temp.append( "    var e = document." + formName + ".elements[i];\n" );
    //optional filter on the checkbox names
    if (filterCriteria == null) {
        temp.append( "    if (e.type == 'checkbox') {\n" );
    }
    else {
    	temp.append( "    if (e.type == 'checkbox' && e.name.indexOf('"+filterCriteria+"') != -1) {\n" );
    }
    // Checked names are added once and unchecked ones removed. Names with no box in this form stay
    // in the list, so selections made on other pages carry forward.
    temp.append( "      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n" );
    temp.append( "        checkeds.addElement(e.name);\n" );
    temp.append( "      }\n" );
    temp.append( "      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n" );
    temp.append( "        checkeds.removeElement(e.name);\n" );
    temp.append( "      }\n" );
    temp.append( "    }\n" );
    temp.append( "  }\n" );
    temp.append( "  return checkeds.container;\n" );
    temp.append( "}\n" );
    return temp.toString();
  }

  /**
   * Copies the header box state to every other element in the form, then recomputes the buttons
   * through the client refreshButtons.
   */
  public java.lang.String selectDeselectAll (java.lang.String formName) {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);

    temp.append("function selectDeselectAll() {\n");
    temp.append("  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
    temp.append("     var e = document." + formName + ".elements[i];\n");
    temp.append("     if (e.name != 'select_deselect') {\n");
    temp.append("       e.checked = document." + formName + ".select_deselect.checked;\n");
    temp.append("     }\n");
    temp.append("  }\n");
    temp.append("  refreshButtons();\n");
    temp.append("}\n");

    return temp.toString();
  }

  /**
   * Emits getHelp returning the helpKey entry as given inside single quotes. A missing key yields
   * the text "null" through string concatenation.
   */
  public java.lang.String getHelp() {

    java.lang.StringBuffer temp = new java.lang.StringBuffer(1000);

    temp.append("function getHelp() {\n");
    temp.append("    return '" + action.get("helpKey") + "';\n");
    temp.append("}\n");

    return temp.toString();
  }

  /**
   * All three overloads forward to generateRefreshFunctions; the int overload first converts the
   * number to text.
   */
  public java.lang.String refreshButtons() {
    return generateRefreshFunctions(null);
  }

  public java.lang.String refreshButtons(java.lang.String formName) {
    return generateRefreshFunctions(formName);
  }

  public java.lang.String refreshButtons(int formName) {
    return generateRefreshFunctions(String.valueOf(formName));
  }

  /**
   * Client refreshButtons: with exactly one row checked, both sets are enabled; with, say, three
   * checked, the single-selection buttons are disabled and the multiple-selection ones enabled;
   * with none, both sets are disabled. The sets come from addActions, so that must run first for
   * the function to toggle anything.
   */
  public java.lang.String generateRefreshFunctions(java.lang.String formName) {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(100);

    temp.append("function refreshButtons() {\n");

    temp.append("  var numberOfSelected = getChecked().length;\n");

    temp.append("  if (numberOfSelected == 1) {\n");
    temp.append(enableButton(singleSelection));
    temp.append("  }\n");
    temp.append("  else {\n");
    temp.append(disableButton(singleSelection));
    temp.append("  }\n");

    temp.append("  if (numberOfSelected >= 1) {\n");
    temp.append(enableButton(multipleSelection));
    temp.append("  }\n");
    temp.append("  else {\n");
    temp.append(disableButton(multipleSelection));
    temp.append("  }\n");

    temp.append("}\n");

    return temp.toString();
  }

  public java.lang.String loadFrames() throws com.ibm.commerce.exception.ECSystemException {

    // The action table must contain "title", because toString is called on it.
    java.lang.String title = action.get("title").toString();

    java.lang.String helpKey = null;

    java.lang.String currentURL;
    // The definition name, plus the selected names when present, replaces the THIS token in the
    // buttons script. Both parts are escaped for JavaScript.
    if (selectedParm != null)
      currentURL = UIUtil.toJavaScript(String.valueOf(actionXMLFileParm)) + "&selected=" + UIUtil.toJavaScript(selectedParm);
    else
      currentURL = UIUtil.toJavaScript(String.valueOf(actionXMLFileParm));


    java.lang.String b = null;
    // When the action has no "buttons" entry, b stays null and the emitted statement reads
    // "null;".
    if (action.get("buttons") != null)b = com.ibm.commerce.tools.util.Util.replace((action.get("buttons")).toString(),"THIS",currentURL);

    java.lang.String scrollControl = (java.lang.String) action.get("scrollcontrol");
    // UNDEFINED is the marker the emitted script compares against. With a scrollcontrol script it
    // runs that script; otherwise it points any parent.scrollcontrol frame at the blank page.
    if (scrollControl == null) scrollControl = "UNDEFINED";


    java.lang.StringBuffer temp = new java.lang.StringBuffer(5000);
    // frameLoaded starts false when a parent.scrollcontrol frame exists, which makes the next
    // client getChecked restore the preselected boxes before syncing.
    temp.append("var frameLoaded;\n");
    temp.append("function setFrameLoaded(state) {\n");
    temp.append("  frameLoaded = state;\n");
    temp.append("}\n");
    temp.append("function isFrameLoaded() {\n");
    temp.append("  return frameLoaded;\n");
    temp.append("}\n");
    temp.append("function loadFrames() {\n");
    temp.append("    if (defined(parent.scrollcontrol)) { \n");
    temp.append("        setFrameLoaded(false);\n");
    temp.append("    } else {\n");
    temp.append("      setFrameLoaded(true);\n");
    temp.append("    }\n");
    temp.append("    "+b+";\n");
    temp.append("    if (\""+scrollControl+"\" != \"UNDEFINED\"){\n");
    temp.append("      "+scrollControl+"\n");
    temp.append("    }\n");
    temp.append("    else {\n");
    temp.append("        if (defined(parent.scrollcontrol)) { \n");
    temp.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
    temp.append("        }\n");
    temp.append("    }\n");
    temp.append("}\n");



    return temp.toString();

  }

  /**
   * Emits one <name>Action function per menu entry and registers its name for button toggling.
   * Each DISPLAY token in the action script becomes "CTS=<millis>&DISPLAY". The contains checks
   * keep a name from being registered twice when this runs more than once.
   */
  public java.lang.String addActions() throws com.ibm.commerce.exception.ECSystemException {
    java.lang.StringBuffer temp = new java.lang.StringBuffer(50000);

    if (menus != null) {
      for (java.util.Enumeration e = menus.elements();e.hasMoreElements();) {
         java.util.Hashtable t = (java.util.Hashtable) e.nextElement();


         java.lang.String selection = "";

         if (t.get("selection") != null)
           selection = t.get("selection").toString().trim();

         // Every menu entry must have name and action, since toString is called on both. The local
         // action here shadows the field of the same name.
         java.lang.String actionName = t.get("name").toString().trim();

         java.lang.String action = t.get("action").toString().trim();

         //generate a DISPLAY event type and replace in the url
         action =  com.ibm.commerce.tools.util.Util.replace(action,"DISPLAY","CTS="+System.currentTimeMillis()+"&DISPLAY");

         // With "multiple", the function returns when nothing is checked; otherwise getRefNum() in
         // the script is replaced by the checked names joined with commas, e.g. "a,b".
         if (selection.equals("multiple")) {
           if (!multipleSelection.contains(actionName))
             multipleSelection.addElement(actionName);

           temp.append( "function " + actionName + "Action() {\n" );
           temp.append( "  var checked = getChecked();\n" );
           temp.append( "  if (checked.length == 0) {\n" );
           temp.append( "    return;\n" );
           temp.append( "  }\n" );
           java.lang.String tempAction = action;
           tempAction = com.ibm.commerce.tools.util.Util.replace(tempAction,"getRefNum()","checked.join(',')");
           temp.append( "  " + tempAction + "\n" );
           temp.append( "}\n");
         }
         else if (selection.equals("single")) {
           if (!singleSelection.contains(actionName))
             singleSelection.addElement(actionName);

           temp.append( "function " + actionName + "Action(code) {\n" );
           temp.append( "  if (arguments.length != 0) {\n");
           java.lang.String tempAction = action;
           tempAction = com.ibm.commerce.tools.util.Util.replace(tempAction,"getRefNum()","code");
           temp.append( "    " + tempAction + ";\n" );
           temp.append( "    return;\n");
           temp.append( "  }\n");
           temp.append( "  var checked = getChecked();\n" );
           temp.append( "  if (checked.length == 0) {\n" );
           temp.append( "    return;\n" );
           temp.append( "  }\n" );
           temp.append( "  if (checked.length > 1) {\n" );
           temp.append( "    return;\n" );
           temp.append( "  }\n" );
           tempAction = action;
           tempAction = com.ibm.commerce.tools.util.Util.replace(tempAction,"getRefNum()","checked.join(',')");
           temp.append( "  " + tempAction + "\n" );
           temp.append( "}\n");
         }
         else {
           // Any other selection value, including a missing one, yields a function that runs the
           // script unconditionally and is never registered for button toggling.
           temp.append( "function " + actionName + "Action() {\n" );
           temp.append( "  " + action + ";\n" );
           temp.append( "}\n" );
         }
      }
    }

    return temp.toString();
  }

		/**
		 * The int overload converts the count with String.valueOf, so 42 is written into the
		 * script as 42.
		 */
		java.lang.String addScrolling(java.lang.String formName, int resultsSize) {
				return getScrollControlFunctions(formName,String.valueOf(resultsSize));
		}

		java.lang.String addScrolling(java.lang.String formName, java.lang.String resultsSize){
				return getScrollControlFunctions(formName,resultsSize);
		}

		/**
		 * Emits paging functions with the start index, page size and refnum frozen at render time.
		 * resultsSize is inserted as given, so it must be a JavaScript number expression.
		 */
		java.lang.String getScrollControlFunctions(java.lang.String formName, java.lang.String resultsSize) {
				java.lang.StringBuffer temp = new java.lang.StringBuffer(400);

				temp.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n")
						.append("  function gotoindex(type){ \n")
						.append("    var startindex = " + getStartIndex() + ";\n")
						.append("    var listsize = " + getListSize() + ";\n")
						.append("    if (type == 'next') {\n")
						.append("      startindex = startindex+listsize;\n")
						.append("      if (startindex >= " + resultsSize + ") return;\n")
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
						.append("            startindex = " + resultsSize + " - listsize;\n")
						.append("            if (startindex < 1) startindex = 1;\n")
						.append("    }\n")
						.append("    document." + formName + ".startindex.value = startindex;\n")
						.append("    document." + formName + ".selected.value = getChecked().join(\",\");\n")
						.append("    document." + formName + ".submit();\n")
						.append("  }\n\n")
						.append("  //returns the total number of elements in the resultset\n")
						.append("  function getResultsSize() {\n")
						.append("    return " + resultsSize + ";\n")
						.append("  }\n")
						.append("  //returns the maximum number of elements to be displayed on one page\n")
						.append("  function getListSize() {\n")
						.append("    return " + getListSize() + ";\n")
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
		return temp.toString();
		}

		/**
		 * Emits shrinkStr with defaults of 30 characters, 0 kept on the right and the "..."
		 * separator. With a column name, overrides come from the menu entry of that name;
		 * otherwise they come from the action table. Override values are inserted as given.
		 */
		java.lang.String getShrinkString(java.lang.String columnName){
				java.lang.StringBuffer temp = new java.lang.StringBuffer(200);

				temp.append("  function shrinkStr(initialStr)\n")
						.append("  {\n")
						.append("    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");
				if (columnName != null){
						// Every menu entry must carry a name, since equals is called on it.
						for (java.util.Enumeration e = menus.elements();e.hasMoreElements();){
								java.util.Hashtable t = (java.util.Hashtable) e.nextElement();
								java.lang.String menuName=(java.lang.String) t.get("name");
								if (menuName.equals(columnName)){
										if (t.get("strSize") != null)
												temp.append("  strSize = " +(java.lang.String) t.get("strSize") + "\n");
										if (t.get("charOnRight") != "null")
												temp.append("  charOnRight = " +(java.lang.String) t.get("charOnRight") + "\n");
								}
						}
				}else{
						if (action.get("strSize") != null)
								temp.append("  strSize = " +(java.lang.String) action.get("strSize") + "\n");
			  			if (action.get("charOnRight") != "null")
								temp.append("  charOnRight = " +(java.lang.String) action.get("charOnRight") + "\n");
				}
		// Trace with strSize 30, charOnRight 5 and a 40-character string: it keeps the first 22
		// characters, adds "..." and then the last 5 characters, giving 30. Strings of 30 or fewer
		// characters, and strSize values under 5, are returned unchanged, and charOnRight above
		// strSize-3 or below 0 is reset to 0.
		temp .append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n")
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
						.append("   }\n");
		return temp.toString();
		}

		/**
		 * Emits four getters returning the listNLS deleteAll, deleteOne, createItem and emptyList
		 * texts, each escaped for a double-quoted JavaScript literal.
		 */
		public java.lang.String addCommonMessages(){
			StringBuffer temp = new StringBuffer(1000);
			temp.append("function getDeleteAllMessages() {\n");
			temp.append("    return \""+UIUtil.toJavaScript((java.lang.String)listNLS.get("deleteAll"))+"\";\n");
			temp.append("}\n");
			temp.append("function getDeleteOneMessage() {\n");
			temp.append("    return \""+UIUtil.toJavaScript((java.lang.String)listNLS.get("deleteOne"))+"\";\n");
			temp.append("}\n");
			temp.append("function getCreateMessages() {\n");
			temp.append("    return \""+UIUtil.toJavaScript((java.lang.String)listNLS.get("createItem"))+"\";\n");
			temp.append("}\n");
			temp.append("function getEmptyListMessage() {\n");
			temp.append("    return \""+UIUtil.toJavaScript((java.lang.String)listNLS.get("emptyList"))+"\";\n");
			temp.append("}\n");
			return temp.toString();
		}

  /**
   * Set once _jspx_init has run. _jspService checks it again inside the synchronized block so that
   * the init body runs only when the flag is still unset.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    Stack<Tag> _jspx_tagstack = new Stack<Tag>();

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
      // No error page URL, no session, an 8192-byte buffer and autoflush, in the order the
      // JspFactory getPageContext signature defines.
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
      out.write('\r');
      out.write('\n');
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
      out.write("\r\n");
      out.write("\r\n");

      	//declare & instantiate collections for buttons
      	singleSelection 			= new java.util.Vector();
              multipleSelection                 = new java.util.Vector();

              //parse the parameters
              JSPHelper jspHelper		  = new JSPHelper(request);

              // These assignments must precede every helper call, since the helpers read these
              // fields rather than the request.
              orderByParm               = jspHelper.getParameter("orderby") ;
              selectedParm		      = jspHelper.getParameter("selected");
              startindexParm            = jspHelper.getParameter("startindex") ;
              listsizeParm              = jspHelper.getParameter("listsize");
              actionXMLFileParm	      = jspHelper.getParameter("ActionXMLFile");
              refnumParm		      = jspHelper.getParameter("refnum");

              //get the command context
              commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");

              //load the xml file
              action = (java.util.Hashtable) ((java.util.Hashtable)
                              com.ibm.commerce.tools.util.ResourceDirectory.lookup(actionXMLFileParm)).get("action");
              //get the menus
              menus				= com.ibm.commerce.tools.util.Util.convertToVector(action.get("menu"));

              // getLocale dereferences commandContext, so the "CommandContext" request attribute
              // must be set by this point.
              listNLS                      = (java.util.Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup( "common.listNLS", getLocale() );


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
	java.util.Locale jLocale = null;
	Integer tLanguage = null;

    boolean canConvert = true;

    final RFQResponseDataBean response_bean = new RFQResponseDataBean();

    //get command context
    CommandContext context =(CommandContext)request.getAttribute("CommandContext");
    JSPHelper jspH = new JSPHelper(request);
    // Locale and language come from the context when one is present. The locale alone falls back
    // to en_US when none is found.
    if(context != null) {
      jLocale = context.getLocale();
      tLanguage = context.getLanguageId();
    }
    if(jLocale == null) {
      jLocale = new java.util.Locale("en", "US");
    }

    // offerId must be a decimal number; a missing or non-numeric value makes Long.valueOf throw
    // NumberFormatException.
    String responseId   = jspH.getParameter("offerId");
    response_bean.setInitKey_rfqResponseId(Long.valueOf(responseId));

    // The RFQ id read from the bean and the response id together select the pairs loaded further
    // down.
    String myRFQId = response_bean.getRfqId();


    Hashtable rt = null;
    rt = (Hashtable) ResourceDirectory.lookup("rfq.rfqNLS", jLocale);

    // Language ids from -10 to -7 inclusive turn canConvert off, so -8 gives false and -6 gives
    // true. tLanguage must be non-null here, which requires the context to be present.
    if(tLanguage.intValue() <= -7 && tLanguage.intValue() >= -10) {
      canConvert = false;
    }


      String offcss = UIUtil.getCSSFile(jLocale);

      out.write("\r\n");
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n");
      out.write("<head>\r\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      out.print( offcss);
      out.write("\" type=\"text/css\">\r\n");
      out.write("<title>RFQ Response TCs List For Modification</title>\r\n");
      out.write("<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
      out.write("<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n");
      out.write("<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\">\r\n");
      // Client record for one pair. The field names are written through out.print of literals, and
      // changeflag starts as "nochange" until deleteEntry sets it to "changed".
      out.write("function CommentsTC(mandatory,changeable,req_tc_id,req_comments,res_tc_id,res_comments,req_display,res_display){\r\n");
      out.write("\tthis.");
      out.print( "mandatory" );
      out.write("=mandatory;\r\n");
      out.write("\tthis.");
      out.print( "changeable" );
      out.write("=changeable;\r\n");
      out.write("\tthis.");
      out.print( "req_tc_id" );
      out.write(" = req_tc_id;\r\n");
      out.write("\tthis.");
      out.print( "req_comments" );
      out.write(" = req_comments;\r\n");
      out.write("\tthis.req_display = req_display;\r\n");
      out.write("\tthis.");
      out.print( "res_comments" );
      out.write("=res_comments;\r\n");
      out.write("\tthis.res_display = res_display;\r\n");
      out.write("\tthis.");
      out.print( "res_tc_id" );
      out.write("=res_tc_id;\r\n");
      out.write("\tthis.");
      out.print( "changeflag" );
      out.write(" =\"");
      out.print( "nochange" );
      out.write("\";\r\n");
      out.write("}\r\n");
      out.write("//SECOND STEP, GET RFQ-RES LEVEL COMMENTS\r\n");
      out.write("//if the first time come in, read data from database\r\n");
      out.write("//otherwise, using the data in javascript.\r\n");
      // Page-wide array holding every pair. The paging code and row rendering below read it, and
      // savePanelData writes it back to parent.parent.
      out.write("var rfqCommentsArrary = new Array() ;\r\n");
      out.write("function initData() {\r\n");
      out.write("\trfqCommentsArrary = new Array();\r\n");
 // Pairs are fetched on every render even when the browser will use its cached copy; a null result
 // leaves initData building an empty array.
 RFQResCommentsPair[] results = RFQResProdHelper.getRFQLevelCommentsPair(myRFQId, responseId, null);
	for(int i=0; results != null && i<results.length;i++){ 
      out.write("\r\n");
      out.write("\t\trfqCommentsArrary[");
      out.print( i);
      // Mandatory and changeable flags are written inside quotes and ids without quotes. The
      // display copies are escaped for JavaScript and then for HTML, so row text shows markup
      // characters literally.
      out.write("] = new CommentsTC(\"");
      out.print( results[i].getMandatory());
      out.write("\",\"");
      out.print( results[i].getChangeable());
      out.write("\",");
      out.print( results[i].getRFQ_TC_ID());
      out.write(",\" ");
      out.print( UIUtil.toJavaScript(results[i].getRFQ_value()));
      out.write("\",");
      out.print( results[i].getRes_TC_ID() );
      out.write(",\"");
      out.print( UIUtil.toJavaScript(results[i].getRes_value()));
      out.write("\",\" ");
      out.print( UIUtil.toHTML(UIUtil.toJavaScript(results[i].getRFQ_value())));
      out.write("\",\"");
      out.print( UIUtil.toHTML(UIUtil.toJavaScript(results[i].getRes_value())));
      out.write("\");\r\n");
 } 
      out.write("\r\n");
      out.write("\tparent.parent.put(\"");
      out.print( "rfq_tc_comments");
      out.write("\",rfqCommentsArrary);\r\n");
      out.write("}\r\n");
      // The cached array is read first, and initData runs only when nothing is stored under the
      // key, so changes kept in parent.parent are not replaced by database data.
      out.write("rfqCommentsArrary = parent.parent.get(\"");
      out.print( "rfq_tc_comments");
      out.write("\");\r\n");
      out.write("if (rfqCommentsArrary == undefined || rfqCommentsArrary == null) {\r\n");
      out.write("\tinitData();\r\n");
      out.write("}\t\r\n");
      out.write("function onLoad() { \r\n");
      out.write("        skipPages(parent.parent.pageArray);\r\n");
      out.write("        parent.parent.reloadFrames();\r\n");
      out.write("   \tparent.loadFrames();\r\n");
      out.write("\tparent.parent.setContentFrameLoaded(true);\r\n");
      out.write("}\r\n");
      out.write("function savePanelData() {\r\n");
      out.write("\tparent.parent.put(\"");
      out.print( "rfq_tc_comments");
      out.write("\",rfqCommentsArrary);\r\n");
      out.write("}\r\n");
      // Stops when the change button has the disabled class. Otherwise it hands the first checked
      // row's record to top.saveData, saves the model, names this panel for the return trip and
      // opens the modify dialog titled with the resTCs text.
      out.write("function modifyEntry() {\r\n");
      out.write("\tif(isButtonDisabled(parent.buttons.buttonForm.changeButton))\r\n");
      out.write("\t\treturn;\r\n");
      out.write("\tvar index= new Array();\r\n");
      out.write("\tvar checkindex;\r\n");
      out.write("\tindex = getCheckedTCs();\t\r\n");
      out.write("\tvar i = index[0].Id;\r\n");
      out.write("\ttop.saveData(rfqCommentsArrary[i],\"");
      out.print( "rfq_tc_comment");
      out.write("\");\r\n");
      out.write("\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqresponseattributerespondmodify\";\r\n");
      out.write("\ttop.saveModel(parent.parent.model);\r\n");
      out.write("\ttop.setReturningPanel(\"rfqterms_panel\");\r\n");
      out.write("\ttop.setContent(\"");
      out.print( UIUtil.toJavaScript(rt.get("resTCs")) );
      out.write("\", url, true);\t\t\r\n");
      out.write("}\r\n");
      out.write("function getNewBCT() {\r\n");
      out.write("\treturn \"");
      out.print( UIUtil.toJavaScript(rt.get("res_restc")));
      out.write("\";\r\n");
      out.write("}\r\n");
      out.write("function isButtonDisabled(b) {\r\n");
      out.write("\tif (b.className =='disabled' ) \r\n");
      out.write("\t\treturn true;\r\n");
      out.write("\treturn false;\r\n");
      out.write("}       \r\n");
      out.write("\r\n");
      // Stops when the clear button has the disabled class. For each checked row it blanks the
      // response comment and its display copy, marks the row changed and stores the array, then
      // submits the parent frame's first form to redraw.
      out.write("function deleteEntry() { \r\n");
      out.write("\tif(isButtonDisabled(parent.buttons.buttonForm.rfqclearButton))\r\n");
      out.write("\t\treturn;\r\n");
      out.write("\tvar index= new Array();\r\n");
      out.write("\tvar form = document.rfqCommentsTcForm;\r\n");
      out.write("\tindex = getCheckedTCs();\r\n");
      out.write("\tfor ( var i =0;i<index.length;i++) {\r\n");
      out.write("\t\trfqCommentsArrary[index[i].Id].");
      out.print( "res_comments");
      out.write("=\"\";\r\n");
      out.write("\t\trfqCommentsArrary[index[i].Id].res_display=\"\";\r\n");
      out.write("\t\trfqCommentsArrary[index[i].Id].");
      out.print( "changeflag");
      out.write(" = \"");
      out.print( "changed");
      out.write("\";\r\n");
      out.write("\t\tsavePanelData();\r\n");
      out.write("\t}\r\n");
      out.write("\tparent.document.forms[0].submit();\t\r\n");
      out.write("}\r\n");
      // Row checkbox names have the form "index,changeable,mandatory", as built in output. For
      // example, "3,1,0" becomes an object with Id 3, changeable 1 and mandatory 0, and Id is the
      // array index used by modifyEntry and deleteEntry.
      out.write("function getCheckedTCs() {\r\n");
      out.write("\tvar temp;\r\n");
      out.write("\tvar theArray = new Array();\r\n");
      out.write("\tvar objArray = new Array();\r\n");
      out.write("\tvar form = document.rfqCommentsTcForm;\r\n");
      out.write("\tfor (var i=0;i< form.elements.length;i++) {\r\n");
      out.write("    \tif (form.elements[i].type == 'checkbox' && form.elements[i].checked && form.elements[i].name != \"select_deselect\") {\t\t\r\n");
      out.write("      \t\ttheArray[theArray.length] = form.elements[i].name;\r\n");
      out.write("      \t}\r\n");
      out.write("  \t}\r\n");
      out.write("  \tif (theArray.length != null && theArray.length > 0) {\r\n");
      out.write("    for (var j=0;j<theArray.length;j++) {\r\n");
      out.write("      \ttemp = theArray[j].split(\",\");\r\n");
      out.write("      \tobjArray[j] = new Object;\r\n");
      out.write("      \tobjArray[j].Id = temp[0];\r\n");
      out.write("      \tobjArray[j].changeable = temp[1];\r\n");
      out.write("      \tobjArray[j].mandatory = temp[2]; }\r\n");
      out.write("  \t}\r\n");
      out.write("\treturn objArray;\r\n");
      out.write("}\r\n");
      // This page-specific version for rfqCommentsTcForm recomputes the buttons with
      // myRefreshButtons.
      out.write("function selectDeselectAll() {\r\n");
      out.write("\tfor (var i=0; i<document.rfqCommentsTcForm.elements.length; i++) {\r\n");
      out.write("\t\tvar e = document.rfqCommentsTcForm.elements[i];\r\n");
      out.write("\t\tif (e.name != 'select_deselect') {\r\n");
      out.write("\t\t\te.checked = document.rfqCommentsTcForm.select_deselect.checked;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t}\r\n");
      out.write("\tmyRefreshButtons();\r\n");
      out.write("}\r\n");
      // Called from every row checkbox click, so ticking or unticking a single row also clears the
      // header select-all box.
      out.write("function setSelectDeselectFalse() {\r\n");
      out.write("\tdocument.rfqCommentsTcForm.select_deselect.checked = false;\r\n");
      out.write("}\r\n");
      // Any checked row with changeable 0 disables both change and clear, and any row with
      // mandatory 1 disables clear. For example, rows "2,1,1" and "4,1,0" leave change alone and
      // disable clear. The function only disables buttons and returns early when nothing is
      // checked.
      out.write("function myRefreshButtons() {\r\n");
      out.write("\tparent.setChecked();\r\n");
      out.write("\tvar objArray = new Array();\r\n");
      out.write("\tobjArray = parent.getChecked();\r\n");
      out.write("\tif (objArray.length == 0)\r\n");
      out.write("\t\treturn;\r\n");
      out.write("\tvar tmp;\r\n");
      out.write("\tvar tmpArray=new Array();    \r\n");
      out.write("\tvar changeable = true;\r\n");
      out.write("\tfor (var i = 0; i<objArray.length; i++) {\r\n");
      out.write("\t\ttmp = objArray[i];\r\n");
      out.write("\t\ttmpArray=objArray[i].split(',');\r\n");
      out.write("\t\tif(tmpArray[1] == 0) {\r\n");
      out.write("\t  \t\tchangeable = false;\r\n");
      out.write("\t  \t\tbreak;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t}  \r\n");
      out.write("    var mandatory = false;\r\n");
      out.write("    for (var i=0;i<objArray.length;i++) {\r\n");
      out.write("\t\ttmp = objArray[i];\r\n");
      out.write("\t\ttmpArray=objArray[i].split(',');\r\n");
      out.write("\t\tif(tmpArray[2] == 1) {\r\n");
      out.write("\t  \t\tmandatory = true;\r\n");
      out.write("\t  \t\tbreak;\r\n");
      out.write("\t\t}\r\n");
      out.write("    }\r\n");
      out.write("    var respondBtn = true;\r\n");
      out.write("    var clearBtn =true;\r\n");
      out.write("    if(!changeable) respondBtn=clearBtn=false;\r\n");
      out.write("    if(mandatory) clearBtn= false; \r\n");
      out.write("    if (parent.buttons.buttonForm.changeButton && !respondBtn) {\r\n");
      out.write("\t\tparent.buttons.buttonForm.changeButton.className='disabled';\r\n");
      out.write("\t\tparent.buttons.buttonForm.changeButton.disabled=true;\r\n");
      out.write("\t\tparent.buttons.buttonForm.changeButton.id='disabled';\r\n");
      out.write("    }\r\n");
      out.write("    if (parent.buttons.buttonForm.rfqclearButton && !clearBtn) {\r\n");
      out.write("  \t\tparent.buttons.buttonForm.rfqclearButton.className='disabled';\r\n");
      out.write("  \t\tparent.buttons.buttonForm.rfqclearButton.disabled=true;\r\n");
      out.write("  \t\tparent.buttons.buttonForm.rfqclearButton.id='disabled';\r\n");
      out.write("    }    \r\n");
      out.write("\treturn;\r\n");
      out.write("}\r\n");
      // Applies the same changeable and mandatory rules as myRefreshButtons, under a separate
      // name.
      out.write("function userInitialButtons() {\r\n");
      out.write("\tparent.setChecked();\r\n");
      out.write("\r\n");
      out.write("\tvar objArray = new Array();\r\n");
      out.write("\tobjArray = parent.getChecked();\r\n");
      out.write("\tif (objArray.length == 0)\r\n");
      out.write("    \treturn;\r\n");
      out.write("\r\n");
      out.write("\tvar tmp;\r\n");
      out.write("\tvar tmpArray=new Array();\r\n");
      out.write("    \r\n");
      out.write("\tvar changeable = true;\r\n");
      out.write("    for (var i = 0;i<objArray.length;i++) {\r\n");
      out.write("\t\ttmp = objArray[i];\r\n");
      out.write("\t\ttmpArray=objArray[i].split(',');\r\n");
      out.write("\t\tif(tmpArray[1] == 0) {\r\n");
      out.write("\t  \t\tchangeable = false;\r\n");
      out.write("\t  \t\tbreak;\r\n");
      out.write("\t\t}\r\n");
      out.write("    }    \r\n");
      out.write("    var mandatory = false;\r\n");
      out.write("    for (var i=0;i<objArray.length;i++) {\r\n");
      out.write("\t\ttmp = objArray[i];\r\n");
      out.write("\t\ttmpArray=objArray[i].split(',');\r\n");
      out.write("\t\tif(tmpArray[2] == 1) {\r\n");
      out.write("\t  \t\tmandatory = true;\r\n");
      out.write("\t  \t\tbreak;\r\n");
      out.write("\t\t}\r\n");
      out.write("    }\r\n");
      out.write("    var respondBtn = true;\r\n");
      out.write("    var clearBtn =true;\r\n");
      out.write("    if(!changeable) respondBtn=clearBtn=false;\r\n");
      out.write("    if(mandatory) clearBtn= false; \r\n");
      out.write("    if (parent.buttons.buttonForm.changeButton && !respondBtn) {\r\n");
      out.write("\t\tparent.buttons.buttonForm.changeButton.className='disabled';\r\n");
      out.write("\t\tparent.buttons.buttonForm.changeButton.disabled=true;\r\n");
      out.write("\t\tparent.buttons.buttonForm.changeButton.id='disabled';\r\n");
      out.write("    }\r\n");
      out.write("    if (parent.buttons.buttonForm.rfqclearButton && !clearBtn) {\r\n");
      out.write("  \t\tparent.buttons.buttonForm.rfqclearButton.className='disabled';\r\n");
      out.write("  \t\tparent.buttons.buttonForm.rfqclearButton.disabled=true;\r\n");
      out.write("  \t\tparent.buttons.buttonForm.rfqclearButton.id='disabled';\r\n");
      out.write("    }    \r\n");
      out.write("\treturn;\r\n");
      out.write("}\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"content_list\">\r\n");
      out.write("<script language=\"JavaScript\">\r\n");
      out.write("<!--\r\n");
      out.write("//For IE\r\n");
      // onLoad runs inline while the body is parsed, and only in browsers that define
      // document.getElementById.
      out.write("if (document.getElementById) { onLoad(); }\r\n");
      out.write("//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script>\r\n");
      // The instruction line appears only when there is at least one pair to modify.
      out.write("    if (rfqCommentsArrary != null && rfqCommentsArrary.length > 0) \r\n");
      out.write("    {\r\n");
      out.write("        document.writeln('");
      out.print( UIUtil.toJavaScript(rt.get("instruction_TC_modify")));
      out.write("');\r\n");
      out.write("    }\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<form name=\"rfqCommentsTcForm\" id=\"rfqCommentsTcForm\">\r\n");
      out.write("<script>\r\n");
 
	// Parsed straight from the request with no default, so a missing or non-numeric startindex or
	// listsize throws NumberFormatException, unlike getStartIndex and getListSize. For example, 10
	// and 5 give an endIndex of 15.
	int startIndex = Integer.parseInt(jspHelper.getParameter("startindex"));
	int listSize = Integer.parseInt(jspHelper.getParameter("listsize"));
	int endIndex = startIndex + listSize;
      out.write("\r\n");
      out.write("listSize = ");
      out.print( listSize);
      out.write(";\r\n");
      out.write("startIndex = ");
      out.print( startIndex);
      out.write(";\r\n");
      out.write("endIndex = ");
      out.print( endIndex);
      out.write(";\r\n");
      // The client clamps endIndex to the array length: 15 with 12 pairs becomes 12. The total is
      // 12 items on ceil(12/5) = 3 pages, and an empty list reports 0 items on 1 page.
      out.write("if ((rfqCommentsArrary!=null)&&( rfqCommentsArrary.length > 0) ) {\r\n");
      out.write("\tif (endIndex > rfqCommentsArrary.length){\r\n");
      out.write("\t\tendIndex = rfqCommentsArrary.length;\r\n");
      out.write("\t}\r\n");
      out.write("}\t\t\r\n");
      out.write("if (startIndex < 0) startIndex=0;\r\n");
      out.write("if (rfqCommentsArrary == null || rfqCommentsArrary.length < 1 ) {\r\n");
      out.write("\tendIndex = 0;\r\n");
      out.write("\tparent.set_t_item(0);\r\n");
      out.write("\tparent.set_t_page(1);\r\n");
      out.write("} else {\r\n");
      out.write("\tnumpage  = Math.ceil(rfqCommentsArrary.length / listSize);\r\n");
      out.write("\tparent.set_t_item(rfqCommentsArrary.length);\r\n");
      out.write("\tparent.set_t_page(numpage);\r\n");
      out.write("}\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\t");
      // Header row with a select-all box and four columns of 10, 10, 40 and 40 percent, each
      // heading receiving canConvert.
      out.print(comm.startDlistTable((String)rt.get("rfqlisttitle")));
      out.write("\r\n");
      out.write("\t");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.write("\t");
      out.print(comm.addDlistCheckHeading(true, "selectDeselectAll()"));
      out.write("\r\n");
      out.write("\t");
      out.print(comm.addDlistColumnHeading((String)rt.get("mandatory"),"null",false,"10%",canConvert));
      out.write("\r\n");
      out.write("\t");
      out.print(comm.addDlistColumnHeading((String)rt.get("rfqchangeable"),"null",false,"10%",canConvert));
      out.write("\t\r\n");
      out.write("\t");
      out.print(comm.addDlistColumnHeading((String)rt.get("requesttc"),"null",false,"40%",canConvert));
      out.write("\r\n");
      out.write("\t");
      out.print(comm.addDlistColumnHeading((String)rt.get("responsetc"),"null",false,"40%",canConvert));
      out.write("\r\n");
      out.write("\t");
      out.print(comm.endDlistRow());
      out.write("\r\n");
      out.write("<script>\r\n");
      // Writes rows startIndex to endIndex-1, alternating row style 1 and 2. Each checkbox value
      // is "index,changeable,mandatory", a flag of 1 shows the yes text and anything else shows
      // the no text, and the display copies fill the last two columns.
      out.write("function output() {\r\n");
      out.write("  \tvar checkvalue;\r\n");
      out.write("  \tvar rowselect = 1;\r\n");
      out.write("\tif (rfqCommentsArrary == null && rfqCommentsArrary.length == 0) return;\r\n");
      out.write("\tfor (var i = startIndex ;i <endIndex;i++) { \r\n");
      out.write("    \tcheckvalue = i + \",\" +rfqCommentsArrary[i].");
      out.print( "changeable");
      out.write(" + \",\" +rfqCommentsArrary[i].");
      out.print( "mandatory");
      out.write(";\r\n");
      out.write("   \t \tstartDlistRow(rowselect);\r\n");
      out.write("    \taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\",null);\r\n");
      out.write("    \tif(rfqCommentsArrary[i].");
      out.print( "mandatory");
      out.write(" == 1) {\r\n");
      out.write("\t\t\tmandatoy = \"");
      out.print( UIUtil.toJavaScript(rt.get("yes")));
      out.write("\";\r\n");
      out.write("\t\t} else {\r\n");
      out.write("\t\t\tmandatoy = \"");
      out.print( UIUtil.toJavaScript(rt.get("no")));
      out.write("\";\r\n");
      out.write("\t\t}\r\n");
      out.write("    \taddDlistColumn(mandatoy);\r\n");
      out.write("    \tif(rfqCommentsArrary[i].");
      out.print( "changeable");
      out.write(" == 1) {\r\n");
      out.write("\t\t\tchangeable = \"");
      out.print( UIUtil.toJavaScript(rt.get("yes")));
      out.write("\";\r\n");
      out.write("\t\t} else {\r\n");
      out.write("\t\t\tchangeable = \"");
      out.print( UIUtil.toJavaScript(rt.get("no")));
      out.write("\";\r\n");
      out.write("\t\t}\r\n");
      out.write("    \taddDlistColumn(changeable);\r\n");
      // These two lines start with // in the page script, so the raw comment fields are not shown;
      // the display copies below are shown instead.
      out.write("//    \taddDlistColumn(rfqCommentsArrary[i].");
      out.print( "req_comments");
      out.write(");\r\n");
      out.write("//    \taddDlistColumn(rfqCommentsArrary[i].");
      out.print( "res_comments");
      out.write(");\r\n");
      out.write("    \taddDlistColumn(rfqCommentsArrary[i].req_display);\r\n");
      out.write("    \taddDlistColumn(rfqCommentsArrary[i].res_display);\r\n");
      out.write("    \tendDlistRow();\r\n");
      out.write("\t\tif ( rowselect == 1 ) rowselect = 2; else rowselect = 1;\r\n");
      out.write("\t}\r\n");
      out.write("\tendDlistTable();\r\n");
      out.write("\treturn;\r\n");
      out.write("}\r\n");
      out.write("output();\r\n");
      out.write("</script>\r\n");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("<br />\r\n");
      out.write("<script>\r\n");
      // The empty-list text is written without toJavaScript, unlike the instruction above, so it
      // must not contain a single quote or line break.
      out.write("    if (rfqCommentsArrary == null || rfqCommentsArrary.length == 0)\r\n");
      out.write("    {\r\n");
      out.write("        document.writeln('");
      out.print( rt.get("msgnotcs"));
      out.write("');\r\n");
      out.write("    }\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script>\r\n");
      // After loading finishes, the parent is given the pair count, or 0 when there is no array,
      // for its paging controls.
      out.write("parent.afterLoads();\r\n");
      out.write("if (rfqCommentsArrary!= null)\r\n");
      out.write("\tparent.setResultssize(rfqCommentsArrary.length);\r\n");
      out.write("else\r\n");
      out.write("\tparent.setResultssize(0);\r\n");
      out.write("</script>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch( Throwable t ) {
      // Buffered output is discarded so the error page is not mixed with a partly written list.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Any tags still on the stack are released, then the page context is handed back to the
      // factory, whether rendering succeeded or failed.
      while (!_jspx_tagstack.isEmpty()) {
        _jspx_tagstack.pop().release();
      }
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
