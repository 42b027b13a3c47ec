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
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utf.beans.RFQProdDataBean;
import com.ibm.commerce.utf.beans.RFQProdListBean;
import com.ibm.commerce.utf.objects.RFQProdAccessBean;
import com.ibm.commerce.utf.utils.RFQProductAttributes;
import com.ibm.commerce.utf.utils.RFQProductHelper;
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
 * Implements SingleThreadModel, under which the servlet container does not run two requests
 * through one instance at the same time. This matters because each request rewrites the instance
 * fields below and the helper methods read them back, so the fields act as per-request state.
 */
public class _rfq_5F_w_5F_response_5F_product_5F_list extends HttpJspBase implements SingleThreadModel
{


	
	static final String fHeader = "";	
	/**
	 * Arrow images for sortable column headings: sortGif picks sortonImage for the column the list
	 * is currently ordered by and sortoffImage for the others.
	 */
	public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
	public static final String sortonImage  = "/wcs/images/tools/list/up_arrow3.gif";
	/**
	 * Raw request parameters, overwritten at the start of each request in _jspService. The index,
	 * size and refnum getters below treat null and the empty string as absent, while string
	 * concatenation in addHiddenVars and loadFrames turns a null value into the text null.
	 */
	String selectedParm = null;
	String orderByParm = null;
	String actionXMLFileParm = null;
	String startindexParm = null;
	String listsizeParm = null;
	String refnumParm = null;

	/**
	 * Per-request lookups set in _jspService: action is the action table of the resource named by
	 * ActionXMLFile, menus its menu entries as a Vector of Hashtables, listNLS the localized list
	 * messages. singleSelection and multipleSelection start empty on each request and are filled
	 * by addActions with the menu names whose buttons depend on how many rows are checked.
	 */
	Hashtable action = null;
	Vector singleSelection = null;
	Vector multipleSelection = null;
	Vector menus = null;
	Hashtable listNLS = null;
	/**
	 * Taken from the CommandContext request attribute; getLocale dereferences it, so when that
	 * attribute is missing the listNLS lookup in _jspService throws a NullPointerException.
	 */
	CommandContext commandContext = null;

	public CommandContext getCommandContext(){
		return commandContext;
	}

	public Locale getLocale(){
		return getCommandContext().getLocale();
	}

	/**
	 * Parses startindexParm as a decimal int, with 0 for null or empty. Example: "15" gives 15. A
	 * non-numeric value makes the Integer constructor throw NumberFormatException.
	 */
	public int getStartIndex(){
                int i=0;
                if (startindexParm != null && !startindexParm.equals("")) {
                	i = new Integer(startindexParm).intValue();
                } else {
                	i = 0;
                }
                return i;
        }

        /**
         * Page size for the list, 5 when listsizeParm is null or empty. Example: "20" gives 20,
         * while an absent parameter gives 5. A non-numeric value throws NumberFormatException.
         */
        public int getListSize(){
                int i=0;
                if (listsizeParm != null && !listsizeParm.equals("")) {
                    i = new Integer(listsizeParm).intValue();
                } else {
                    i = 5;
                }
                return i;
        }

        /**
         * Reference number from the refnum parameter, 0 when null or empty;
         * getScrollControlFunctions writes this value as a literal into the browser's getRefNum
         * function.
         */
        public int getRefNum(){
                int i=0;
                if (refnumParm != null && !refnumParm.equals("")) {
                	i = new Integer(refnumParm).intValue();
                }
                return i;
        }


	/**
	 * Returns hidden inputs that carry the list state into the next form submit. orderby is
	 * written under both orderby and the short name ob; startindex is left empty so the gotoindex
	 * script can fill it before submitting; CTS holds the current time in milliseconds, which
	 * makes each submitted URL differ from the previous one.
	 */
	public String addHiddenVars(){
		StringBuffer result = new StringBuffer(1000);
		result.append("<INPUT TYPE='hidden' NAME='selected' VALUE='" + selectedParm + "'>\n");
		result.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='" + orderByParm + "'>\n");
		result.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" + orderByParm + "'>\n"); //orderby shortform also acceptable
		result.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='" + System.currentTimeMillis() + "'>\n"); //creation timestamp
		result.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
		result.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='" + listsizeParm + "'>\n");
		result.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + refnumParm + "'>\n");
		result.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" + actionXMLFileParm + "'>\n");
		return result.toString();
	}

	/**
	 * The master checkbox is named select_deselect; the scripts built by selectDeselectAll and
	 * getChecked skip an element with that name, so the master is neither overwritten nor counted
	 * as a selection.
	 */
	public String selectAll_deselectAll(){
		return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
	}

	/**
	 * Returns an IMG tag whose arrow shows whether orderby is the active sort: SETCABC and a value
	 * equal to orderByParm both get sortonImage. Example: with orderByParm "name", sortGif("name")
	 * uses up_arrow3.gif and sortGif("date") uses up_arrow.gif. orderby must not be null, and the
	 * alt text reads listNLS, so this needs _jspService's lookups first.
	 */
	public String sortGif(String orderby){
		String targetImage = "<IMG BORDER=0 SRC='";
		if (orderby.equals("SETCABC"))
			targetImage += sortonImage;
		else if (orderby.equals(orderByParm))
			targetImage += sortonImage;
		else
			targetImage += sortoffImage;
		return targetImage + "' alt='" + UIUtil.toJavaScript(((String)listNLS.get("sort"))) + "\'>";
	}

	/**
	 * Builds a heading link whose click stores orderby in the form's orderby field and calls the
	 * browser getURL function produced by getURL(String); returning false keeps the empty href
	 * from navigating.
	 */
	public String orderBy(String aForm, String orderby){
		return "<a href=\"\"; onClick=\"document." + aForm + ".orderby.value=\'" + orderby + "\';getURL();return false;\">" + sortGif(orderby) + "</a>";
	}

	/**
	 * Returns a browser getURL function. An empty default action just submits the form aForm;
	 * otherwise the action text is rewritten so the request carries the checked rows, the current
	 * sort and a timestamp. The action table must hold a default entry, because its value is
	 * trimmed without a null check.
	 */
	public String getURL(String aForm) throws ECSystemException{
		String script = null;
		String anAction = (String)action.get("default");
		if ( anAction.trim().length() == 0 ) {
			script = "document." + aForm + ".submit();";
		} else {
			//for the parameters that value is taken from the page
			String orderByStr = "\'+document." + aForm + ".orderby.value+\'";
			anAction = Util.replace(anAction, "orderby", "ob");
			anAction = Util.replace(anAction, "SELECTED", "\'+getChecked()+\'&orderby=" + orderByStr);
			anAction = Util.replace(anAction, "DISPLAY", "CTS" + System.currentTimeMillis() + "&ActionXMLFile=" + actionXMLFileParm + "&DISPLAY");
			script = anAction;
		}
		return "function getURL() { \n  " + script + "\n  return;\n" + "}\n";
	}


	/**
	 * Concatenates the disableButton script for each button name in vec, in Vector order; an empty
	 * Vector yields an empty string.
	 */
	public String disableButton(Vector vec){
		StringBuffer result = new StringBuffer(1000);
		for (Enumeration e = vec.elements(); e.hasMoreElements();){
			result.append(disableButton((String)e.nextElement()));
		}
		return result.toString();
	}

	/**
	 * Returns script that, when the buttons frame has a button named aButton followed by Button,
	 * gives it class and id disabled and sets a global flag of that same name to true. The
	 * existence test lets one script run on panels where some of the buttons are absent.
	 */
	public String disableButton(String aButton){
		StringBuffer result = new StringBuffer(1000);
		result.append("if (parent.buttons.buttonForm." + aButton + "Button) {\n");
                result.append("  parent.buttons.buttonForm." + aButton + "Button.disabled=false;\n");
		result.append("  parent.buttons.buttonForm." + aButton + "Button.className='disabled';\n");
		result.append("  parent.buttons.buttonForm." + aButton + "Button.id='disabled';\n");
		result.append(aButton + "Button=true;\n");
		result.append("}\n");
		return result.toString();
	}

	/**
	 * Enabling counterpart of disableButton(Vector): each name's script is appended in Vector
	 * order, and an empty Vector yields an empty string.
	 */
	public String enableButton(Vector vec){
		String result = "";
		for (Enumeration e = vec.elements(); e.hasMoreElements();){
			result += enableButton((String)e.nextElement());
		}
		return result;
	}

	/**
	 * Counterpart of disableButton(String): the button gets class and id enabled and its global
	 * flag becomes false. Example: "delete" tests parent.buttons.buttonForm.deleteButton and ends
	 * with deleteButton=false.
	 */
	public String enableButton(String aButton){
		StringBuffer result = new StringBuffer(1000);
		result.append("if (parent.buttons.buttonForm." + aButton + "Button) {\n");
		result.append("  parent.buttons.buttonForm." + aButton + "Button.disabled=false;\n");
                result.append("  parent.buttons.buttonForm." + aButton + "Button.className='enabled';\n");
                result.append("  parent.buttons.buttonForm." + aButton + "Button.id='enabled';\n");
		result.append(aButton + "Button=false;\n");
		result.append("}\n");
		return result.toString();
	}

	/**
	 * Builds getChecked with no name filter, so every checkbox other than the master one takes
	 * part.
	 */
	public String getChecked(String aForm){
		return getChecked(aForm, null);
	}
	/**
	 * Returns the browser getChecked function, which keeps a list of checked checkbox names across
	 * page loads. Names from the selected parameter, split on commas, seed the list. The first
	 * call after a frame load ticks the boxes whose names were seeded, marks the frame loaded and
	 * returns the seeds; later calls add newly ticked names and remove unticked ones, so picks
	 * made on other pages stay in the list. It relies on the Vector class from Vector.js and on
	 * isFrameLoaded from the loadFrames script.
	 */
	public String getChecked(String aForm, String filter){

		StringBuffer result = new StringBuffer(1000);
		String[] tmpVec = null;
		if (selectedParm != null){
			tmpVec = Util.tokenize(selectedParm, ",");
		}
		result.append("function getChecked() {\n");
		result.append("  var checkeds = new Vector;\n");
		//preselected values passed in the request
		if (tmpVec != null && tmpVec.length >= 1 && !tmpVec[0].equals("SELECTED")) {
			for ( int i = 0; i < tmpVec.length; i++ ){

		                //select the checkbox for this value
			    result.append("    checkeds.addElement(\"" +tmpVec[i]  + "\");\n");
		        }
	         }
		//Return checked elements
		result.append("  if (!isFrameLoaded()) {\n");
                 result.append("    for (var i=0; i<document." + aForm + ".elements.length; i++) {\n");
                 result.append("      var e = document." + aForm + ".elements[i];\n");
                 result.append("      if (e.type == 'checkbox') {\n");
                 result.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
                 result.append("          e.checked = true;\n");
                 result.append("        }\n");
                 result.append("      }\n");
                 result.append("    }\n");
                 result.append("    setFrameLoaded(true);\n");
                 result.append("    return checkeds.container;\n");
                 result.append("  }\n");
		result.append("  for (var i=0; i<document." + aForm + ".elements.length; i++) {\n");
	        result.append("    var e = document." + aForm + ".elements[i];\n");
		// With a filter, only checkboxes whose name contains the filter text are synchronized; the
		// others keep whatever state the seeded list holds for them.
		if (filter == null) {
	        	result.append("    if (e.type == 'checkbox') {\n");
	        } else {
		   result.append("    if (e.type == 'checkbox' && e.name.indexOf('" + filter + "') != -1) {\n");
	        }
	    //skip the select all checkbox itself
	        result.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
	        result.append("        checkeds.addElement(e.name);\n");
                result.append("      }\n");
	        result.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
	        result.append("        checkeds.removeElement(e.name);\n");
	        result.append("      }\n");
	        result.append("    }\n");
		result.append("  }\n");
	        result.append("  return checkeds.container;\n");
        	result.append("}\n");
		return result.toString();
	}


	/**
	 * Returns a browser selectDeselectAll that copies the master checkbox's state to every other
	 * element of the form, then calls refreshButtons so the action buttons match the new count of
	 * checked rows.
	 */
	public String selectDeselectAll(String aForm){
		StringBuffer result = new StringBuffer(1000);
		result.append("function selectDeselectAll() {\n");
		result.append("  for (var i=0; i<document." + aForm + ".elements.length; i++) {\n");
                result.append("     var e = document." + aForm + ".elements[i];\n");
                result.append("     if (e.name != 'select_deselect') {\n");
                result.append("       e.checked = document." + aForm + ".select_deselect.checked;\n");
                result.append("     }\n");
               	result.append("  }\n");
		result.append("  refreshButtons();\n");
		result.append("}\n");
		return result.toString();
	}


	/**
	 * Returns a browser getHelp that yields the action table's helpKey wrapped in single quotes.
	 */
	public String getHelp(){
		StringBuffer result = new StringBuffer(1000);
		result.append("function getHelp() {\n");
		result.append("    return '" + action.get("helpKey") + "';\n");
		result.append("}\n");
		return result.toString();
	}

	/**
	 * The three refreshButtons overloads produce the same script whatever form argument they
	 * receive.
	 */
	public String refreshButtons(){
		return generateRefreshFunctions( null );
	}
	public String refreshButtons(String aForm){
		return generateRefreshFunctions( aForm );
	}
	public String refreshButtons(int aForm){
		return generateRefreshFunctions( String.valueOf(aForm) );
	}
	/**
	 * Returns the browser refreshButtons function. Exactly one checked row enables the
	 * single-selection buttons and any other count disables them; one or more enables the
	 * multiple-selection buttons. Example: two checked rows disable the single-selection group and
	 * enable the multiple-selection one; none disables both. The two Vectors are filled by
	 * addActions, so calling this before addActions yields empty branches.
	 */
	public String generateRefreshFunctions(String aForm){
		StringBuffer result = new StringBuffer(100);
		result.append("function refreshButtons() {\n");
		result.append("  var numberOfSelected = getChecked().length;\n");
		result.append("  if (numberOfSelected == 1) {\n");
		result.append(enableButton(singleSelection));
		result.append("  }\n");
		result.append("  else {\n");
		result.append(disableButton(singleSelection));
		result.append("  }\n");
		result.append("  if (numberOfSelected >= 1) {\n");
		result.append(enableButton(multipleSelection));
                result.append("  }\n");
                result.append("  else {\n");
                result.append(disableButton(multipleSelection));
                result.append("  }\n");
		result.append("}\n");
		return result.toString();
	}

	/**
	 * Returns frame-state functions and a browser loadFrames. completeURL is the action file name,
	 * plus the selected list when one was passed, and it replaces THIS in the action's buttons
	 * call. Example: ActionXMLFile "x.list", selected "3,4" and buttons "loadButtons('THIS')" give
	 * loadButtons('x.list&selected=3,4').
	 */
	public String loadFrames() throws ECSystemException {
		action.get("title").toString();
		String buttonsFunctionCall = null;

		String completeURL = null;

		if (selectedParm != null) {
			completeURL  = actionXMLFileParm + "&selected=" + selectedParm;
		} else {
			completeURL  = actionXMLFileParm;
		}

		if (action.get("buttons") != null) {
			buttonsFunctionCall = Util.replace(action.get("buttons").toString(), "THIS", completeURL);
		}

		// A missing scrollcontrol entry becomes the sentinel UNDEFINED, which the emitted script
		// compares against to blank the scrollcontrol frame instead of calling a function.
		String scrollcontrolFunctionCall = (String)action.get("scrollcontrol");
		if (scrollcontrolFunctionCall == null) {
			scrollcontrolFunctionCall = "UNDEFINED";
		}


		StringBuffer result = new StringBuffer(5000);
		result.append("var frameLoaded;\n");
		result.append("function setFrameLoaded(state) {\n");
                 result.append("  frameLoaded = state;\n");
                 result.append("}\n");
                 result.append("function isFrameLoaded() {\n");
                 result.append("  return frameLoaded;\n");
                 result.append("}\n");

		result.append("function loadFrames() {\n");
		// When a scrollcontrol frame exists the frame starts as not loaded, so the first
		// getChecked call still ticks the preselected boxes; without such a frame it counts as
		// loaded at once.
		result.append("    if (defined(parent.scrollcontrol)) { \n" +
		              "        setFrameLoaded(false);\n" +
		              "    } else {\n" +
			      "      setFrameLoaded(true);\n" +
			      "    }\n");
		result.append("    " + buttonsFunctionCall + ";\n");
		result.append("    if (\"" + scrollcontrolFunctionCall + "\" != \"UNDEFINED\"){\n");
		result.append("      " + scrollcontrolFunctionCall + "\n");
		result.append("    }\n");
		result.append("    else {\n");
		result.append("        if (defined(parent.scrollcontrol)) { \n" +
		              "            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n" +
		              "        }\n");
		result.append("    }\n");
		result.append("}\n");
		return result.toString();
	}
	
	
	/**
	 * Returns one browser function per menu entry, named after the entry with Action appended, and
	 * registers single and multiple entries in the selection Vectors without duplicates so
	 * refreshButtons can toggle their buttons. Each entry needs name and action keys, since both
	 * are read with toString; CTS= and the current time are inserted before DISPLAY. Example: name
	 * delete, selection multiple, action "del(getRefNum())" gives deleteAction, which returns when
	 * nothing is checked and otherwise runs del(checked.join(',')).
	 */
	public String addActions() throws ECSystemException {
		StringBuffer result = new StringBuffer(50000);
		if (menus != null)
			for (Enumeration e = menus.elements();e.hasMoreElements();) {
				Hashtable menuData = (Hashtable)e.nextElement();
				String selection = "";
				if (menuData.get("selection") != null)
					selection = menuData.get("selection").toString().trim();
				String name = menuData.get("name").toString().trim();
				String anAction = Util.replace(menuData.get("action").toString().trim(), "DISPLAY", "CTS=" + System.currentTimeMillis() + "&DISPLAY");
			
				if (selection.equals("multiple")) {
					if (!multipleSelection.contains(name))
						multipleSelection.addElement(name);
					result.append("function " + name + "Action() {\n");
					result.append("  var checked = getChecked();\n");
					// if nothing is selected and not repeater, then do nothing
					result.append("  if (checked.length == 0) {\n");
					result.append("    return;\n");
					result.append("  }\n");
					// do action for all records 
					anAction = Util.replace(anAction, "getRefNum()", "checked.join(\',\')");
					result.append("  " + anAction + "\n");
				}
				else if (selection.equals("single")) {
					if (!singleSelection.contains(name))
						singleSelection.addElement(name);
					// A single-selection function called with an argument runs the action for that
					// code directly; without one it acts only when exactly one row is checked,
					// putting that row's name in place of getRefNum().
					result.append("function " + name + "Action(code) {\n");
					result.append("  if (arguments.length != 0) {\n");
					String codeAction = Util.replace(anAction, "getRefNum()", "code");
					result.append("    " + codeAction + ";\n");
					result.append("    return;\n");
					result.append("  }\n");
					// if nothing is selected and not repeater, then do nothing
					result.append("  var checked = getChecked();\n");
					result.append("  if (checked.length == 0) {\n");
					result.append("    return;\n");
					result.append("  }\n");
					// if more than one is selected, then do nothing
					result.append("  if (checked.length > 1) {\n");
					result.append("    return;\n");
					result.append("  }\n");
					// ok, do the action for the 1 selected element
					anAction = Util.replace(anAction, "getRefNum()", "checked.join(\',\')");
					result.append("  " + anAction + "\n");
				}
				else {
					// An entry whose selection is neither single nor multiple runs its action
					// whatever is checked.
					result.append("function " + name + "Action() {\n");
					result.append("  " + anAction + ";\n");
				}
				result.append("}\n");
			}
		return result.toString(); 
	}

	/**
	 * The scrolling helpers accept the result count as an int or a String and pass it on as text,
	 * since it is written straight into the script.
	 */
	String addScrolling(String aForm, int resultsSize){
		return getScrollControlFunctions(aForm, String.valueOf(resultsSize));
	}

	String addScrolling(String aForm, String resultsSize){
		return getScrollControlFunctions(aForm, resultsSize);
	}



	/**
	 * Returns browser paging functions with the current start index, page size, result count and
	 * refnum written in as literals. gotoindex moves by page size and clamps at the ends. Example:
	 * start 10, size 5, 12 results: next gives 15, which is at least 12, so nothing happens; prev
	 * gives 5; top gives 0; bottom gives 12 - 5 = 7. It then stores the index and the checked
	 * names in the form's startindex and selected fields, as written by addHiddenVars, and
	 * submits.
	 */
	String getScrollControlFunctions(String aForm, String resultsSize){
		StringBuffer functions_allPages = new StringBuffer(400);
		functions_allPages.append(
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
			  "    document." + aForm + ".startindex.value = startindex;\n" +
			  "    document." + aForm + ".selected.value = getChecked().join(\",\");\n" +
			  "    document." + aForm + ".submit();\n" +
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
			  "         return " + getRefNum() +";\n" +
			  "  }\n\n" +
			  "  //returns the total number of selected elements\n" +
			  "  function getCheckedSize() {\n" +
			  "         return getChecked().length;\n" +
			  "  }\n\n");
		return functions_allPages.toString();
	}

	/**
	 * Returns a browser shrinkStr that shortens long text to strSize characters, keeping
	 * charOnRight characters from the end after the separator. Overrides come from the menu entry
	 * named actionName or, when it is null, from the action table, and are written as bare
	 * JavaScript values. Example: a 40-character string with strSize 30 and charOnRight 5 becomes
	 * its first 22 characters, "..." and its last 5. A strSize below 5 or not a number returns the
	 * text unchanged; a charOnRight outside 0 to strSize-3 is reset to 0.
	 */
	String getShrinkString(String actionName) {
		StringBuffer result = new StringBuffer(200);
		result.append("  function shrinkStr(initialStr)\n" +
				    "  {\n" +
				    "    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");
		if ( actionName != null) {
			//per action settings should override general settings
			for (Enumeration e = menus.elements();e.hasMoreElements();) {
				Hashtable menuData = (Hashtable)e.nextElement();
				if ( ((String)menuData.get("name")).equals(actionName) ) {
					if (menuData.get("strSize") != null) {
						result.append("  strSize = " + (String)menuData.get("strSize") + "\n");
					}
					if (menuData.get("charOnRight") != "null") {
						result.append("  charOnRight = " + (String)menuData.get("charOnRight") + "\n");
					}
				}
			}
		} else {
			//use general settings
			if (action.get("strSize") != null) {
				result.append("  strSize = " + (String)action.get("strSize") + "\n");
			}
			if (action.get("charOnRight") != "null") {
				result.append("  charOnRight = " + (String)action.get("charOnRight") + "\n");
			}
		}
		result.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n" +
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
		return result.toString();
	}

	/**
	 * Returns four browser functions giving the localized delete-all, delete-one, create and
	 * empty-list messages from listNLS, escaped by UIUtil.toJavaScript for use inside
	 * double-quoted strings.
	 */
	public String addCommonMessages() {
		StringBuffer result = new StringBuffer(1000);

		/** Get the Delete all messages
		*/
		result.append("function getDeleteAllMessages() {\n");
		result.append("    return \"" + UIUtil.toJavaScript(((String)listNLS.get("deleteAll"))) + "\";\n");
		result.append("}\n");
		/** Get the Delete one messages
		*/
		result.append("function getDeleteOneMessage() {\n");
		result.append("    return \"" + UIUtil.toJavaScript(((String)listNLS.get("deleteOne"))) + "\";\n");
		result.append("}\n");
		/** Get the Create messages
		*/
		result.append("function getCreateMessages() {\n");
		result.append("    return \"" + UIUtil.toJavaScript(((String)listNLS.get("createItem"))) + "\";\n");
		result.append("}\n");
		/** Get the empty list messages
		*/
		result.append("function getEmptyListMessage() {\n");
		result.append("    return \"" + UIUtil.toJavaScript(((String)listNLS.get("emptyList"))) + "\";\n");
		result.append("}\n");

		return result.toString();
	}

  /**
   * Records that _jspx_init has run; _jspx_init does no work, so the check at the start of
   * _jspService only guards that one call.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass: setup, parameter and bean work, the product script, the
   * list table and the closing scripts; an exception from any step lands in the catch block at the
   * end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack _jspx_push_body_count = new Stack();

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
		response.setContentType("text/html;charset=ISO-8859-1");
      // Page context with no error page URL, no session, an 8192-byte buffer and automatic
      // flushing; out writes through that buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
	
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

out.write("<!--- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--->\r\n\r\n");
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
out.write('\r');
out.write('\n');
// No-cache headers and an Expires date of 0 make the browser fetch a fresh copy of the list on
// each visit instead of reusing a cached one.
response.setHeader("Pragma", "No-cache");
out.write('\r');
out.write('\n');
response.setDateHeader("Expires", 0);
out.write('\r');
out.write('\n');
response.setHeader("Cache-Control", "no-cache");
out.write('\r');
out.write('\n');
out.write("\r\n");
out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Vector.js supplies the browser Vector class that the getChecked script builds on.
out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
out.write("\r\n\r\n");

	// New Vectors on each request keep button names registered by an earlier request's addActions
	// out of this request's refreshButtons script.
	singleSelection = new Vector();
	multipleSelection = new Vector();
	JSPHelper jspHelper = new JSPHelper(request);
	// Parameters land in the instance fields here, before any helper method reads them.
	orderByParm = jspHelper.getParameter("orderby");
	selectedParm = jspHelper.getParameter("selected");
	startindexParm = jspHelper.getParameter("startindex");
	listsizeParm = jspHelper.getParameter("listsize");
        actionXMLFileParm = jspHelper.getParameter("ActionXMLFile");
	refnumParm = jspHelper.getParameter("refnum");

	commandContext = (CommandContext)request.getAttribute("CommandContext");
	// The ActionXMLFile resource must exist and hold an action table; its menu entry becomes a
	// Vector, and the list messages follow the command context's locale.
	action = (Hashtable)((Hashtable)ResourceDirectory.lookup(actionXMLFileParm)).get("action");
	menus = Util.convertToVector(action.get("menu"));
	listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS", getLocale() );

	
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");


	// Currency format objects and the number formatting script are written before the product
	// script, whose price lines call numberToCurrency.
	out.print(CurrencyFormatGenerator.getJSObjects());
	
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print(UIUtil.getWebPrefix(request));
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
out.write("\r\n\r\n");


	RFQProdListBean rfqProdListBean= null;
	// Reuses an rfqProdList bean from page scope or instantiates one with this class's loader and
	// stores it there; an instantiation failure becomes an exception that the outer catch passes
	// to handlePageException.
	synchronized (pageContext) {
        		rfqProdListBean =
            			(com.ibm.commerce.utf.beans.RFQProdListBean)pageContext.getAttribute("rfqProdList", PageContext.PAGE_SCOPE);

        		if (rfqProdListBean == null){
			  try {
					rfqProdListBean = (com.ibm.commerce.utf.beans.RFQProdListBean)Beans.instantiate(
				        this.getClass().getClassLoader(),"com.ibm.commerce.utf.beans.RFQProdListBean");

			  } catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
			  } catch (Exception exc) {
					throw new ServletException (" Cannot create bean of class "+"com.ibm.commerce.utf.beans.RFQProdListBean",exc);
			  }

			  pageContext.setAttribute("rfqProdList", rfqProdListBean, PageContext.PAGE_SCOPE);
        		}


	}

out.write("\r\n\r\n");


	String userCurr = null;
	Locale locale = null;

 	// isEnglish turns false for language ids from -10 to -7 inclusive and is passed to each column
 	// heading. Without a command context, locale and languageId stay null.
 	Integer languageId =null;
 	boolean isEnglish = true;
	String  sErrMsg = "";
        CommandContext commCon = (CommandContext)request.getAttribute("CommandContext");
	if (request.getParameter("SubmitErrorMessage") != null)
   		sErrMsg = request.getParameter("SubmitErrorMessage");
	if(commCon != null) {
	  userCurr = (commCon.getStoreId()).toString();
	  locale = commCon.getLocale();
	  languageId = commCon.getLanguageId();
	  if(languageId !=null && languageId.intValue() <= -7 && languageId.intValue()>=-10) {
	    isEnglish = false;
	  }
	}

	// Localized request-for-quote messages used for headings, yes and no labels, breadcrumb titles
	// and product type names.
	Hashtable rfqNls = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);


// Opens the document and starts setPD. The flag isFirstTimeLogonPanel5, read from top, decides
// whether ProductsArray comes from top's saved allFixedPricingProducts or from the assignments
// written next; it is saved as "0" at once, so later loads of the panel take the saved copy.
out.write("\r\n\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">     \r\n<title>rfq fixed pricing products</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var isFirstTimeLogonPanel5;\r\n    isFirstTimeLogonPanel5=top.getData(\"isFirstTimeLogonPanel5\");\r\n    if (isFirstTimeLogonPanel5 != \"0\") \r\n    {\r\n\tisFirstTimeLogonPanel5=\"1\";  //\"1\" means first time logon Panel3.\r\n\ttop.saveData(\"0\",\"isFirstTimeLogonPanel5\");\r\n    }    \r\n    var ProductsArray = new Array();\r\n\r\n    function setPD() \r\n    {\r\n\tif (isFirstTimeLogonPanel5 == \"0\") \r\n\t{   //NOT first time log on panel3\r\n\t    ProductsArray = top.getData(\"allFixedPricingProducts\");\r\n\t} \r\n \telse \r\n\t{\t\t\t\t\t\r\n");

                                // The product loop below runs on each request, but its output sits
                                // inside setPD's else branch, so the browser executes it only on
                                // the first visit. The bean is activated for the requestId
                                // parameter with negotiation type 1 as its only type.
                                String requestId = jspHelper.getParameter("requestId");
                                Integer[] types = new Integer[1];
                                types[0] = new Integer(1);
                                rfqProdListBean.setRFQId(requestId);
                                rfqProdListBean.setNegotiationTypes(types);
                                DataBeanManager.activate(rfqProdListBean,request);
                                RFQProdDataBean[] rfqProdDBs = rfqProdListBean.getRFQProds();
				RFQProdAccessBean rfqProdAB =null;
				String req_prodNameDSP =null;
				String req_partNumberDSP =null;
				String req_prodDescripDSP =null;
				String qtyunit =null;
				// quantity and type texts keep their last value when not reassigned
				String quantityDSP = null;
				String req_prodTypeDSP =null;
				
                                // Each product becomes ProductsArray[i], where i is its position
                                // in the bean's array; that is the order in which the rows are
                                // later drawn.
                                for (int i=0; i<rfqProdDBs.length; i++)
				{
				  rfqProdAB = (RFQProdAccessBean)rfqProdDBs[i];
				  String catentryIdVal=rfqProdAB.getCatentryId(); 
				  // A product tied to a catalog entry takes its part number, name, short
				  // description and a type label from the catalog in the command context's
				  // language; one without a catalog entry keeps its own free-text name and blank
				  // part number, type and description.
				  if (catentryIdVal!=null && !catentryIdVal.equals(""))
				  {
				     CatalogEntryAccessBean catentryABean = new CatalogEntryAccessBean();
				     catentryABean.setInitKey_catalogEntryReferenceNumber(catentryIdVal);	
				     catentryABean.refreshCopyHelper();
				     req_partNumberDSP =  UIUtil.toJavaScript(catentryABean.getPartNumber());
				     CatalogEntryDescriptionAccessBean catentryDescrAB = new CatalogEntryDescriptionAccessBean();
		    		     catentryDescrAB.setInitKey_catalogEntryReferenceNumber(catentryIdVal);
		    		     catentryDescrAB.setInitKey_language_id(languageId.toString());
		    		     catentryDescrAB.refreshCopyHelper();
				     req_prodNameDSP = UIUtil.toJavaScript(catentryDescrAB.getName());
				     req_prodDescripDSP = UIUtil.toJavaScript(catentryDescrAB.getShortDescription());
				     // The trimmed catalog type is compared exactly against ItemBean, ProductBean,
				     // PackageBean and DynamicKitBean to pick a localized type label.
				     String catentryType = catentryABean.getType().trim();
				     if (catentryType.equals("ItemBean") )
					req_prodTypeDSP = (String)rfqNls.get("rfqproductrequesttypeitem");
				     if (catentryType.equals("ProductBean") )
					req_prodTypeDSP = (String)rfqNls.get("rfqproductrequesttypeproduct");
				     if (catentryType.equals("PackageBean") )
					req_prodTypeDSP = (String)rfqNls.get("rfqproductrequesttypeprebuiltkit");
				     if (catentryType.equals("DynamicKitBean") )
					req_prodTypeDSP = (String)rfqNls.get("rfqproductrequesttypedynamickit");
				  
				  }
				  else
				  {
				    req_prodNameDSP = UIUtil.toJavaScript(rfqProdAB.getRfqProductName()); 
				    req_partNumberDSP = "";
				    req_prodTypeDSP = "";
				    req_prodDescripDSP = "";
			         }  

			         // Null texts become empty strings so the emitted JavaScript literals hold ""
			         // rather than the word null.
			         if (req_prodNameDSP == null)
					req_prodNameDSP = "";
			         if (req_partNumberDSP == null )
					req_partNumberDSP = "";
			         if (req_prodTypeDSP == null )
					req_prodTypeDSP = "";
			         if ( req_prodDescripDSP == null )
					req_prodDescripDSP = "";

				  // The category name is looked up only when the product has a category id;
				  // otherwise rfqCatName stays null, prints as null, and the browser check on
				  // rfqCategoryName turns that text into an empty category name.
				  String rfq_current_prodcat_id=rfqProdAB.getRfqCategryId();
                                  String rfqCatName = null;
                                  if (rfq_current_prodcat_id != null && rfq_current_prodcat_id.length() > 0 )
                                  {
                                      Long tmpCatId = Long.valueOf(rfq_current_prodcat_id);
                                      RFQCategryAccessBean rfqCatAB = new RFQCategryAccessBean();
                                      rfqCatAB.setInitKey_rfqCategryId(tmpCatId);
                                      rfqCatAB.refreshCopyHelper();
                                      rfqCatName= UIUtil.toJavaScript(rfqCatAB.getName());
                                  }	

				  String productCanBeSubstituted=rfqProdAB.getChangeable();
				  String currency=rfqProdAB.getCurrency();
				  String rfqprodid=rfqProdAB.getRfqprodId(); 
				  String qunitId=rfqProdAB.getQtyUnitId();
				  String quantity=rfqProdAB.getQuantity();
				  String price=rfqProdAB.getPrice();
				  // A quantity is parsed as a double and, when its whole part is not negative,
				  // formatted with the locale's number format. Example: "1500.0" under an English
				  // locale displays as 1,500. A missing quantity becomes "0" for both the raw and
				  // the display value.
				  if (quantity != null && quantity.length() > 0) 
                                  {
                                        Double tmpQuantity = Double.valueOf(quantity);
                                        int quantityInt = tmpQuantity.intValue();
                                        Integer intBox = new Integer(quantityInt);
                                        if (intBox.intValue() >= 0) 
					{
                                            NumberFormat tmpFormat = NumberFormat.getNumberInstance(locale);
                                            quantityDSP = tmpFormat.format(tmpQuantity);
                                        }
                                  }
                                  else 
				 {
                                       quantity = "0";
                                       quantityDSP = "0";
                                 }
	
				 // The unit description comes from the quantity unit table in the command
				 // context's language; with no unit, both the id and the description are empty.
				 if (qunitId != null && !qunitId.equals(""))
				 {
				   QuantityUnitDescriptionAccessBean qtyUnitAB = new QuantityUnitDescriptionAccessBean();
                                   qtyUnitAB.setInitKey_language_id(languageId.toString());
                                   qtyUnitAB.setInitKey_quantityUnitId(qunitId);
                                   qtyUnitAB.refreshCopyHelper();
				   qtyunit = qtyUnitAB.getDescription();
				 }
				 else
				 {
                                   qtyunit = "";
				   qunitId="";				 				
				 } 
				 
 				 // A non-empty price is parsed by BigDecimal and, when not negative, turned into
 				 // the browser variable priceJS through numberToCurrency with the product currency
 				 // and language id; a missing price becomes "0" and a zero amount. A malformed
 				 // price makes BigDecimal throw, which ends in the page exception handler.
 				 if ( price != null && !price.equals("") ) 
				 {
				    BigDecimal bd = new BigDecimal(price);
				    double priceVal= bd.doubleValue();
				    if (priceVal >=0 ){

	

out.write("\r\n\t\t\tpriceJS=numberToCurrency(");
out.print(price);
out.write(", \"");
out.print(currency);
out.write("\", ");
out.print(languageId);
out.write(");\r\n");

				    }
				 }
				 else
				 {
				    price = "0";	

out.write("\r\n\t\t    priceJS=numberToCurrency(0,\"");
out.print(currency);
out.write("\",");
out.print(languageId);
out.write(");\r\n");

				 }
				
				

// Writes the product object. The req_ and product_req_ fields keep the request; the response
// fields price, quantity, currency, unit and UnitDsc start as copies of the request values,
// respondToProduct starts at Y, and the comment and attribute arrays start empty. Catalog-based
// products also copy name, part number, description and type into the product_ response fields,
// while free-text products leave those empty.
out.write("  \r\n\t\tProductsArray[");
out.print(i);
out.write("] = new Object();\r\n\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("req_productId");
out.write("=\"");
out.print(rfqprodid);
out.write("\";\r\n\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("req_catentryid");
out.write("=\"");
out.print(rfqProdAB.getCatentryId());
out.write("\";\r\n\r\n\t  \tProductsArray[");
out.print(i);
out.write("].product_req_name=\"");
out.print(req_prodNameDSP);
out.write("\";\r\n\t\tProductsArray[");
out.print(i);
out.write("].product_req_partnumber=\"");
out.print(req_partNumberDSP);
out.write("\"; \r\n\t  \tProductsArray[");
out.print(i);
out.write("].product_req_description=\"");
out.print(req_prodDescripDSP);
out.write("\";\r\n\t\tProductsArray[");
out.print(i);
out.write("].product_req_type=\"");
out.print(req_prodTypeDSP);
out.write("\";\r\n\t\t\t\t \t\t\t\r\n\t\tvar rfqCategoryName = \"");
out.print(rfqCatName);
out.write("\";\r\n\t\tif (rfqCategoryName != \"null\" && !isEmpty(rfqCategoryName)) \r\n\t\t{\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].product_req_categoryName=rfqCategoryName;\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t       ProductsArray[");
out.print(i);
out.write("].product_req_categoryName=\"\";\r\n\t\t}\r\n\t\t\t\t\t\t\t\t\t\r\n          \tProductsArray[");
out.print(i);
out.write("].product_req_price=priceJS;\r\n\t  \tProductsArray[");
out.print(i);
out.write("].product_req_currency=\"");
out.print(currency);
out.write("\";         \r\n          \tProductsArray[");
out.print(i);
out.write("].product_req_quantity=\"");
out.print(quantityDSP);
out.write("\";\r\n          \tProductsArray[");
out.print(i);
out.write("].product_req_unit=\"");
out.print(qtyunit);
out.write("\";\r\n          \tProductsArray[");
out.print(i);
out.write("].product_req_changeable=\"");
out.print(productCanBeSubstituted);
out.write("\";\t  \t\r\n\t  \t\t\r\n\t  \tif (ProductsArray[");
out.print(i);
out.write("].");
out.print("req_catentryid");
out.write(" != null && !isEmpty(ProductsArray[");
out.print(i);
out.write("].");
out.print("req_catentryid");
out.write(")) \r\n\t  \t{\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].");
out.print("catentryid");
out.write(" = ProductsArray[");
out.print(i);
out.write("].");
out.print("req_catentryid");
out.write(";\r\n                    ProductsArray[");
out.print(i);
out.write("].product_partnumber=ProductsArray[");
out.print(i);
out.write("].product_req_partnumber;\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].product_name=ProductsArray[");
out.print(i);
out.write("].product_req_name;\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].product_description=\"");
out.print(req_prodDescripDSP);
out.write("\";\t\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].product_type=\"");
out.print(req_prodTypeDSP);
out.write("\";\r\n\t\t} \r\n\t\telse \r\n\t\t{\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].product_name=\"\";\r\n                    ProductsArray[");
out.print(i);
out.write("].product_partnumber=\"\";\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].product_description=\"\";\t\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].product_type=\"\";\r\n\t\t}\r\n\r\n          \tProductsArray[");
out.print(i);
out.write("].");
out.print("price");
out.write("= \"");
out.print(price);
out.write("\";        \t\r\n          \tProductsArray[");
out.print(i);
out.write("].product_res_price= priceJS;            \t          \t      \r\n\t  \tProductsArray[");
out.print(i);
out.write("].");
out.print("quantity");
// quantity is written without quotes, so the browser holds it as a number: "12" becomes 12.
out.write("=");
out.print(quantity);
out.write(";\r\n\t  \tProductsArray[");
out.print(i);
out.write("].product_res_quantity=ProductsArray[");
out.print(i);
out.write("].product_req_quantity;\r\n\t  \tProductsArray[");
out.print(i);
out.write("].");
out.print("currency");
out.write("= ProductsArray[");
out.print(i);
out.write("].product_req_currency;  \r\n\t  \tProductsArray[");
out.print(i);
out.write("].");
out.print("unit");
out.write("=\"");
out.print(qunitId);
out.write("\";  \r\n\t  \tProductsArray[");
out.print(i);
out.write("].UnitDsc=ProductsArray[");
out.print(i);
out.write("].product_req_unit;\t\r\n\r\n\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("respondToProduct");
out.write(" = \"");
out.print("Y");
out.write("\";  \t\t\t\r\n\t  \tProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("=new Array();  \r\n  \t  \tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("=new Array(); \r\n");


			                String DEFAULT_DELIMITER = ";";
					// Customer comments for the product, in the command context's language, become
					// prodComment[l]; an empty description falls back to the comment name.
					RFQProductAttributes[] customerCommentsWithValuesVal = RFQProductHelper.getProductCommentsForProduct(Long.valueOf(rfqprodid),languageId);
					for (int l=0; customerCommentsWithValuesVal!=null && l<customerCommentsWithValuesVal.length; l++){
					  Long rfqComments_id = null;
					  String attr_name = "";
					  String attr_desc = "";
					  String pattr_desc = "";
					  Integer mandatoryInt = null;
					  Integer changeableInt =null;
					  String pattr_value = "";
					  Long tc_id = null;
					  Long pattr_value_id = null;
					  rfqComments_id =  customerCommentsWithValuesVal[l].getPattribute_id(); 
					  attr_name =  UIUtil.toJavaScript(customerCommentsWithValuesVal[l].getName());
					  attr_desc =  UIUtil.toJavaScript(customerCommentsWithValuesVal[l].getDescription());
					  pattr_desc = attr_desc ;
					  if (pattr_desc==null || pattr_desc.length() <1)
					  { 
					     pattr_desc = attr_name; 
					  }
					  pattr_value = UIUtil.toJavaScript(customerCommentsWithValuesVal[l].getValue());
                                          mandatoryInt = customerCommentsWithValuesVal[l].getMandatory();
					  changeableInt = customerCommentsWithValuesVal[l].getChangeable();
					  tc_id = customerCommentsWithValuesVal[l].getTc_id();
				          pattr_value_id = customerCommentsWithValuesVal[l].getPAttrValueId();
					
	

out.write("\t  \r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("] = new Object;\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("pAttrValueId");
out.write(" = \"");
out.print(pattr_value_id);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("pattribute_id");
out.write(" = \"");
out.print(rfqComments_id);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("name");
out.write(" = \"");
out.print(attr_name);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("pattribute_desc");
out.write(" = \"");
out.print(pattr_desc);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("value");
out.write(" = \"");
out.print(pattr_value);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].product_req_comments= \"");
out.print(pattr_value);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("mandatory");
out.write(" = \"");
out.print(mandatoryInt);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("changeable");
out.write(" = \"");
out.print(changeableInt);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("req_tc_id");
out.write(" = \"");
out.print(tc_id);
// mandatory is written as a quoted string and the browser's == converts it, so "1" equals 1:
// mandatory comments keep their requested text as the response and the others start empty, while
// product_req_comments keeps the requested text for deleteEntry to restore.
out.write("\";\r\n\t\t    \r\n\t\t    if (ProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("mandatory");
out.write("==1) \r\n\t\t    {\r\n\t\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("value");
out.write(" = \"");
out.print(pattr_value);
out.write("\";\r\n\t\t    } \r\n\t\t    else \r\n\t\t    {\r\n\t\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodComment");
out.write("[");
out.print(l);
out.write("].");
out.print("value");
out.write(" = \"\";\r\n\t\t    }\r\n");


					}	
				        // Attributes come back with multiple values joined by DEFAULT_DELIMITER,
				        // which is also written as valuedelim so the browser can split them again.
				        RFQProductAttributes[] prodAttrWithValuesVal = RFQProductHelper.getAllAttributesWithValuesForProduct(Long.valueOf(rfqprodid),languageId,DEFAULT_DELIMITER);
					for (int l=0; prodAttrWithValuesVal!=null && l<prodAttrWithValuesVal.length; l++){
					    String attr_filename="";
                                            Long tc_id = prodAttrWithValuesVal[l].getTc_id();
					    String attr_name =  UIUtil.toJavaScript(prodAttrWithValuesVal[l].getName());
					    String attr_desc =  UIUtil.toJavaScript(prodAttrWithValuesVal[l].getDescription());
					    String pattr_desc = attr_desc ;
					    if (pattr_desc==null || pattr_desc.length() <1)
					    {
					     pattr_desc = attr_name; 
					    }
					    Long attribute_id = null;
					    String userDefined = "";
                                            // A catalog attribute id marks the attribute as not
                                            // user-defined (N); without one the product attribute
                                            // id is used and the attribute is user-defined (Y),
                                            // which decides whether deleteEntry resets it.
                                            if (prodAttrWithValuesVal[l].getAttribute_id() != null)
                                            {
					      attribute_id = prodAttrWithValuesVal[l].getAttribute_id();
					      userDefined = "N";
                                            }
					    else
					    {
					      attribute_id = prodAttrWithValuesVal[l].getPattribute_id();
					      userDefined = "Y";
					    }
					    String attr_type = UIUtil.toJavaScript(prodAttrWithValuesVal[l].getAttrtype());
					    String attr_value_multi = UIUtil.toJavaScript(prodAttrWithValuesVal[l].getValue());
					    Integer mandatoryInt = prodAttrWithValuesVal[l].getMandatory();
					    Integer changeableInt = prodAttrWithValuesVal[l].getChangeable();
					    Integer operator_id = prodAttrWithValuesVal[l].getOperator_id();
					    String unit = prodAttrWithValuesVal[l].getUnit();
                                            // For ATTACHMENT attributes the value is an attachment
                                            // id, used to look up the file name shown in the
                                            // response; an empty value gives an empty name.
                                            if (prodAttrWithValuesVal[l].getAttrtype().equals("ATTACHMENT"))
					    {
					      if (prodAttrWithValuesVal[l].getValue() != null && prodAttrWithValuesVal[l].getValue().length() > 0)
                       			      {
						AttachmentAccessBean attachAB = new AttachmentAccessBean();
			                        attachAB.setInitKey_attachmentId(prodAttrWithValuesVal[l].getValue());
			                        attachAB.refreshCopyHelper();
						attr_filename=UIUtil.toJavaScript(attachAB.getFilename());
                        	               }
                                               else
                                               {
                                                 attr_filename = "";
                                               }
                                            }				    
					   
					    String field_operatorId="";
					    if (operator_id != null) 
					    {
						// The operator description is read in the command context's language; with
						// no operator it is empty.
						OperatorDescriptionAccessBean operatorAB = new OperatorDescriptionDataBean();
                                                operatorAB.setInitKey_operatorId(operator_id.toString());
                                                operatorAB.setInitKey_languageId(languageId.toString());
                                                operatorAB.refreshCopyHelper();
						field_operatorId = operatorAB.getDescription();
					    }
					    else 
					    {
          					field_operatorId = "";
         				    }
					    String unitDesc="";							
					    // Attribute units use the same quantity unit lookup as the product unit,
					    // with empty id and description when absent.
					    if ( unit != null && !unit.equals("") )
					    {
					      QuantityUnitDescriptionAccessBean qtyUnitAB = new QuantityUnitDescriptionAccessBean();
                                              qtyUnitAB.setInitKey_language_id(languageId.toString());
                                              qtyUnitAB.setInitKey_quantityUnitId(unit);
                                              qtyUnitAB.refreshCopyHelper();
				   	      unitDesc = qtyUnitAB.getDescription();
				 	    }
					    else
					    {
					      unitDesc= "";
					      unit = "";
				 	    }
					    
					    Long pattr_value_id =  prodAttrWithValuesVal[l].getPAttrValueId(); 
					    // DATETIME attributes are passed to the browser with the short type code
					    // D.
					    if (attr_type.equals("DATETIME".toString()))
					    {
					      attr_type = "D";
					    }
					    
	

out.write("\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("] = new Object;\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("pAttrValueId");
out.write(" = \"");
out.print(pattr_value_id);
out.write("\";\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("pattribute_id");
out.write(" =\"");
out.print(attribute_id);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("name");
out.write(" =\"");
out.print(attr_name);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("pattribute_desc");
out.write(" =\"");
out.print(pattr_desc);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_value = \"");
out.print(attr_value_multi);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_filename = \"");
out.print(attr_filename);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_operatorId = \"");
out.print(operator_id);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_operator = \"");
out.print(field_operatorId);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("value");
out.write(" = \"\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("valuedelim");
out.write(" = \"");
out.print(DEFAULT_DELIMITER);
out.write("\";\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_unitId = \"");
out.print(unit);
out.write("\";\r\n\t  \t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_unit = \"");
out.print(unitDesc);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].req_userDefined = \"");
out.print(userDefined);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("unit");
out.write(" = \"\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("mandatory");
out.write(" = \"");
out.print(mandatoryInt);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("changeable");
out.write(" = \"");
out.print(changeableInt);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("req_tc_id");
out.write(" = \"");
out.print(tc_id);
out.write("\";\r\n\t\t    ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("type");
out.write(" = \"");
out.print(attr_type);
// A non-mandatory attribute ("0" == 0 in the browser) starts with empty response fields; any other
// mandatory value copies the requested value, file name, unit and operator into the response
// fields.
out.write("\";\r\n\t  \r\n\t  \t    if (ProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("mandatory");
out.write(" == 0) \r\n\t  \t    {\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("value");
out.write(" = \"\";\t  \r\n\t\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].res_filename = \"\";\r\n\t\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("unit");
out.write(" = \"\";\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("operator");
out.write(" = \"\";\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].operatorName = \"\";\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].UnitDsc = \"\";\r\n\t  \t    } \r\n\t  \t    else \r\n\t  \t    {\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("value");
out.write(" = \"");
out.print(attr_value_multi);
out.write("\";\t  \r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].res_filename = \"");
out.print(attr_filename);
out.write("\";\r\n\t\t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("unit");
out.write(" = \"");
out.print(unit);
out.write("\";\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].");
out.print("operator");
out.write(" = \"");
out.print(operator_id);
out.write("\";\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].operatorName = \"");
out.print(field_operatorId);
out.write("\";\r\n\t  \t\tProductsArray[");
out.print(i);
out.write("].");
out.print("prodattrList");
out.write("[");
out.print(l);
out.write("].UnitDsc = \"");
out.print(unitDesc);
out.write("\";\r\n\t  \t    }\r\n");


					}	
				}	

// Closes setPD by saving the array, then defines the row-level button logic. A check value has the
// form id,hasAttributes,hasComments,hasResponse, as built in the row loop below. Example:
// "1001,1,0,1" disables the comments button but not the attributes one; "1001,1,1,0" disables
// attributes, comments and delete-response, because without a response the first two flags are
// cleared. Only the first checked row is examined.
out.write("\r\n   \ttop.saveData(ProductsArray,\"allFixedPricingProducts\");\r\n   \t}  \r\n    }\r\n    \r\n    setPD();\r\n\r\n    function myRefreshButtons() \r\n    {\r\n\tparent.setChecked();\r\n\tvar aList=new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) \r\n\t{\r\n\t\treturn;\r\n\t}    \r\n\tvar tmpArray= new Array();\r\n\ttmpArray=aList[0].split(',');\r\n\r\n\tvar isOwnSpecs = false;\r\n\tvar isOwnComments = false;\r\n\tvar hasResponse = false;\t\r\n\tif (tmpArray[1]== 1) \r\n\t{\r\n\t\tisOwnSpecs = true;\r\n\t}    \r\n\tif (tmpArray[2]== 1) \r\n\t{\r\n\t\tisOwnComments = true;\r\n\t}\t        \r\n        if (tmpArray[3] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\r\n        else\r\n        {\r\n            isOwnSpecs = false;\r\n            isOwnComments = false;\r\n        }\r\n         \r\n\tif (parent.buttons.buttonForm.rfqAttributesButton && !isOwnSpecs) \r\n\t{\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.className='disabled';\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.disabled=true;\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.id='disabled';\r\n\t}\r\n\tif (parent.buttons.buttonForm.commentsButton && !isOwnComments) \r\n\t{\r\n\t    parent.buttons.buttonForm.commentsButton.className='disabled';\r\n\t    parent.buttons.buttonForm.commentsButton.disabled=true;\r\n\t    parent.buttons.buttonForm.commentsButton.id='disabled';\r\n\t} \r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\r\n    }\r\n\r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqProductFPListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqProductFPListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqProductFPListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqProductFPListForm.select_deselect.checked = false;\r\n    }\r\n    \r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled' ) \r\n\t{\r\n\t    return true;\r\n\t}    \r\n\treturn false;\r\n    } \r\n");

// These reparse the raw parameters instead of using getStartIndex and getListSize, so a missing or
// non-numeric startindex or listsize makes parseInt throw and the page goes to its exception
// handler. Example: startindex 10 and listsize 5 give endIndex 15.
int startIndex = Integer.parseInt(jspHelper.getParameter("startindex"));
int listSize = Integer.parseInt(jspHelper.getParameter("listsize"));
int endIndex = startIndex + listSize;


// Written as browser globals without var, so the row loop and the paging checks below share them.
out.write("\r\n    listSize = ");
out.print(listSize);
out.write(";\r\n    startIndex = ");
out.print(startIndex);
out.write(";\r\n    endIndex   = ");
out.print(endIndex);
// In the browser endIndex is cut to the array length and startIndex raised to at least 0; an empty
// array reports 0 items and 1 page, otherwise the page count is rounded up. Example: 12 products
// with listSize 5 give ceil(2.4) = 3 pages. getAnProduct returns the product whose id is the first
// part of the checked value, and an empty object unless exactly one row is checked.
out.write(";\r\n    if ((ProductsArray!=null)&&( ProductsArray.length > 0)) \r\n    {\r\n\tif (endIndex > ProductsArray.length) \r\n\t{\r\n\t    endIndex = ProductsArray.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (ProductsArray==null || ProductsArray.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else \r\n    {\r\n\tnumpage  = Math.ceil(ProductsArray.length / listSize);\r\n\tparent.set_t_item(ProductsArray.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n    \r\n    function getProductByID(productID) \r\n    {\r\n  \tvar anProduct = new Object();\r\n  \tfor (var i=0;i < ProductsArray.length ;i++) \r\n  \t{\r\n\t    if(ProductsArray[i].");
out.print("req_productId");
// ResponseEntry saves the chosen product, the array and the model to top, then opens the price and
// quantity dialog; products marked substitutable go to a different dialog that also receives the
// requestId.
out.write(" == productID) \r\n\t    {\r\n      \t\tanProduct = ProductsArray[i];\r\n      \t\tbreak;\r\n\t    }\r\n  \t}\r\n  \treturn anProduct;\r\n    }\r\n    \r\n    function getAnProduct() \r\n    { \r\n  \tvar anProduct = new Object();\r\n  \tvar productID;\r\n  \tvar t = new Array();\r\n  \tt = parent.getChecked();\r\n  \tif (t.length == 1) \r\n  \t{\r\n\t    productID = t[0].split(',')[0];\r\n\t    anProduct = getProductByID(productID);  \r\n  \t}\r\n  \treturn anProduct;\r\n    }\r\n    \r\n    function savePanelData() \r\n    { \r\n\tparent.parent.put(\"fixPriceProduct\", ProductsArray );\r\n\treturn true;\r\n    }\r\n    \r\n    function validatePanelData() \r\n    {\r\n\treturn true;\r\n    }\r\n    \r\n    function saveData() \r\n    {\r\n\tvar anProduct = new Object;\r\n\tanProduct = getAnProduct();\r\n\ttop.saveData(anProduct,\"anProduct\");\r\n\ttop.saveData(ProductsArray,\"allFixedPricingProducts\");\r\n\ttop.saveModel(parent.parent.model);\r\n    }\r\n    \r\n    function ResponseEntry() \r\n    {\r\n\tvar anProduct = new Object;\r\n\tanProduct = getAnProduct();\r\n\ttop.saveData(anProduct,\"anProduct\");\r\n\ttop.saveData(ProductsArray,\"allFixedPricingProducts\");\r\n\ttop.saveModel(parent.parent.model);\r\n\t\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqresponseproductpriceqtrespond\";\r\n\tif (anProduct.product_req_changeable == '");
out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
out.write("') \r\n\t{\r\n\t    var rfqId = '");
String requestIdParam = jspHelper.getParameter("requestId");
// escaped so the request value cannot break out of the script string
out.print(requestIdParam == null ? null : UIUtil.toJavaScript(requestIdParam));
// setReturningPanel brings the user back to this panel afterwards; without top.setContent the
// grandparent frame's location is replaced instead.
out.write("';\r\n\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseProductChangeablePriceQtRespond&amp;requestId=\" + rfqId;\r\n\t}\r\n\t\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqProductFixedPricing\");\r\n\t} \t\r\n\tif (top.setContent) \r\n\t{\r\n\t    top.setContent(getNewBCT1(), url, true);\r\n\t} else {\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n    }\r\n    \r\n    function getNewBCT1() \r\n    {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNls.get("rfqresponse")));
// deleteEntry does nothing while its button is disabled. A matching product gets respondToProduct
// N, its response name, part number, description and type copied from the request values, price,
// quantity and unit blanked, mandatory comments reset to the requested text and others blanked;
// user-defined attributes return to empty or requested values by their mandatory flag. The row is
// then removed from the parent list, the array and model saved, and the parent's first form
// submitted.
out.write("\";\r\n    }\r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\t \r\n\r\n\tvar productID;\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<ProductsArray.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tproductID = aList[0].split(',')[0];\r\n\t\tif (ProductsArray[i].");
out.print("req_productId");
out.write(" == productID) \r\n\t\t{\r\n                    ProductsArray[i].");
out.print("respondToProduct");
out.write(" = \"");
out.print("N");
out.write("\";\r\n\t  \t    ProductsArray[i].product_name=ProductsArray[i].product_req_name;\r\n                    ProductsArray[i].product_partnumber=ProductsArray[i].product_req_partnumber;\r\n\t  \t    ProductsArray[i].product_description=ProductsArray[i].product_req_description;\t\r\n\t\t    ProductsArray[i].product_type=ProductsArray[i].product_req_type;\r\n          \t    ProductsArray[i].");
out.print("price");
out.write("= \"\";        \t\r\n        \t    ProductsArray[i].product_res_price= \"\";            \t          \t      \r\n\t  \t    ProductsArray[i].");
out.print("quantity");
out.write("=\"\";\r\n\t  \t    ProductsArray[i].product_res_quantity=\"\";\r\n\t  \t    ProductsArray[i].");
out.print("currency");
out.write("= ProductsArray[i].");
out.print("req_currency");
out.write(";  \r\n\t  \t    ProductsArray[i].");
out.print("unit");
out.write("=\"\";  \r\n\t  \t    ProductsArray[i].UnitDsc=\"\";\t\r\n\t  \t    if (ProductsArray[i].");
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
out.write(".length; k++) \r\n         \t\t{ \t  \t        \r\n\t\t            if (ProductsArray[i].");
out.print("prodattrList");
out.write("[k].req_userDefined == \"Y\")\r\n\t\t\t    {\r\n\t  \t    \t    \tif (ProductsArray[i].");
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
out.write("[k].UnitDsc = \"\";\r\n\t  \t    \t        } \r\n\t  \t    \t        else \r\n\t  \t    \t        {\t  \t    \t    \r\n\t  \t\t\t    ProductsArray[i].");
out.print("prodattrList");
out.write("[k].");
out.print("value");
out.write(" = ProductsArray[i].");
out.print("prodattrList");
out.write("[k].req_value;\t  \r\n\t  \t\t\t    ProductsArray[i].");
out.print("prodattrList");
out.write("[k].res_filename = ProductsArray[i].");
out.print("prodattrList");
out.write("[k].req_filename;\r\n\t\t\t\t    ProductsArray[i].");
out.print("prodattrList");
out.write("[k].");
out.print("unit");
out.write(" = ProductsArray[i].");
out.print("prodattrList");
out.write("[k].req_unitId;\r\n\t  \t\t\t    ProductsArray[i].");
out.print("prodattrList");
out.write("[k].");
out.print("operator");
out.write(" = ProductsArray[i].");
out.print("prodattrList");
out.write("[k].req_operatorId;\r\n\t  \t\t\t    ProductsArray[i].");
out.print("prodattrList");
out.write("[k].operatorName = ProductsArray[i].");
out.print("prodattrList");
out.write("[k].req_operator;\r\n\t  \t\t\t    ProductsArray[i].");
out.print("prodattrList");
out.write("[k].UnitDsc = ProductsArray[i].");
out.print("prodattrList");
// CommentsEntry returns while its button is disabled, and calls saveData before navigating so the
// comments dialog finds the chosen product and the current array in top.
out.write("[k].req_unit;\r\n\t  \t    \t        }\r\n\t  \t    \t    }\r\n\t  \t    \t}      \r\n  \t  \t    }\r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(ProductsArray,\"allFixedPricingProducts\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n         \r\n    function CommentsEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.commentsButton)) \r\n\t{ \r\n\t\treturn;\r\n\t} \r\n\tsaveData();\r\n\t\r\n\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductcomments&amp;cmd=RFQResponseProductCommentsList\";\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqProductFixedPricing\");\r\n\t} \t\r\n\tif (top.setContent) \r\n\t{\r\n\t    top.setContent(getNewBCT2(), url, true);\r\n\t} \r\n\telse \r\n\t{\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n    }\r\n    \r\n    function getNewBCT2() \r\n    {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNls.get("resproductcomments")));
// newCatEntry follows the same pattern for the attribute list: stop when the button is disabled,
// save, set the returning panel, then navigate.
out.write("\";\r\n    }\r\n\r\n    function newCatEntry() \r\n    {\r\n\tif (isButtonDisabled(parent.buttons.buttonForm.rfqAttributesButton)) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tsaveData();\r\n\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductattributelist&amp;cmd=RFQResponseProudctAttributeList\";\r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqProductFixedPricing\");\r\n\t}\t\r\n\tif (top.setContent) \r\n\t{\r\n\t    top.setContent(getNewBCT3(), url, true);\r\n\t} \r\n\telse \r\n\t{\r\n\t    parent.parent.location.replace(url);\r\n\t} \r\n    }\r\n\r\n    function getNewBCT3() \r\n    {\r\n\treturn \"");
out.print(UIUtil.toJavaScript(rfqNls.get("rfq_bct_ProductAtt")));
// initializeState runs on page load: it hides pages listed in the grandparent's page array,
// reloads its frames and marks the content frame loaded.
out.write("\";\r\n    }\r\n\r\n    function initializeState() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n\tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n\r\n");
// The instruction text is written into the body as stored in the message table, without escaping.
out.print(rfqNls.get("instruction_Products"));
out.write("\r\n\r\n<form name=\"rfqProductFPListForm\" method=\"GET\">\r\n\r\n");
// Headings come in two groups: the requested name, type, price, quantity, units and substitution
// flags, then the response name, price, quantity and units; isEnglish is passed to each heading.
out.print( comm.startDlistTable((String)rfqNls.get("rfqfixedpricing")));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.print(comm.addDlistCheckHeading(true,"selectDeselectAll()")); 
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("requestproductname"),"null",false,"10%",isEnglish));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqrequestproducttype"),"null",false,"9%",isEnglish));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("resrequestprice"),"null",false,"9%",isEnglish)); 
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("resrequestquantity"),"null",false,"9%",isEnglish)); 
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqrequestunits"),"null",false,"9%",isEnglish));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("productcanbesubstituted"),"null",false,"9%",isEnglish));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("productsubstituted"),"null",false,"9%",isEnglish));
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("responseproductname"),"null",false,"9%",isEnglish)); 
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("responseprice"),"null",false,"9%",isEnglish)); 
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("responsequantity"),"null",false,"9%",isEnglish)); 
out.write("\r\n");
out.print(comm.addDlistColumnHeading((String)rfqNls.get("rfqresponseunits"),"null",false,"9%",isEnglish)); 
out.write("\r\n");
out.print(comm.endDlistRow());
// Draws rows startIndex to endIndex - 1. checkvalue is the product id plus three flags: attributes
// present, comments present, and 1 unless respondToProduct is N. Substituted shows yes when the
// response catalog entry is set and differs from the requested one. rowselect alternates between 1
// and 2 and is passed to startDlistRow for each row.
out.write("\r\n\r\n<script>\r\n    var checkname;\r\n    var checkvalue;\r\n    var s, changeable, mandatory;\r\n    var rowselect = 1;\r\n    s =\"\";\r\n    changeable=\"\";\r\n    mandatory =\"\";  \r\n    for (var i=startIndex; i<endIndex; i++) \r\n    {    \r\n\tcheckname = \"checkname_\" + i;\r\n\tvar reqName, reqCategoryName;\r\n\tvar prodChangeable,prodSubstituted;\r\n\tcheckvalue = ProductsArray[i].");
out.print("req_productId");
out.write(";    \r\n\t\r\n\tif (ProductsArray[i].product_req_changeable == '");
out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
out.write("') \r\n\t{\r\n\t    prodChangeable=\"");
out.print(UIUtil.toJavaScript(rfqNls.get("yes")));
out.write("\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    prodChangeable=\"");
out.print(UIUtil.toJavaScript(rfqNls.get("no")));
out.write("\";\r\n\t}\t\t\r\n\t\r\n\tif (ProductsArray[i].");
out.print("catentryid");
out.write(" != null && !isEmpty(ProductsArray[i].");
out.print("catentryid");
out.write(") && ProductsArray[i].");
out.print("catentryid");
out.write(" != ProductsArray[i].");
out.print("req_catentryid");
out.write(") \r\n\t{\r\n\t    prodSubstituted=\"");
out.print(UIUtil.toJavaScript(rfqNls.get("yes")));
out.write("\";\r\n\t} \r\n\telse \r\n\t{\r\n    \t    prodSubstituted=\"");
out.print(UIUtil.toJavaScript(rfqNls.get("no")));
out.write("\";\r\n\t} \t\t\r\n\t\r\n\tif (ProductsArray[i].");
out.print("prodattrList");
out.write(" != null && ProductsArray[i].");
out.print("prodattrList");
out.write(".length > 0) \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"0\";\r\n\t}\t\t\t\t\r\n\t\r\n\tif (ProductsArray[i].");
out.print("prodComment");
out.write(" != null && ProductsArray[i].");
out.print("prodComment");
out.write(".length > 0) \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"0\";\r\n\t}\r\n\r\n\tif (ProductsArray[i].");
out.print("respondToProduct");
out.write(" == \"");
out.print("N");
// An empty response product name shows the localized made-to-order label instead of a blank cell.
out.write("\") \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"0\";\r\n\t} \r\n\telse \r\n\t{\r\n\t    checkvalue = checkvalue +\",\" + \"1\";\r\n\t}\r\n\t\t\t  \r\n\tstartDlistRow(rowselect);\r\n\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\t\t \r\n\taddDlistColumn(ToHTML(ProductsArray[i].product_req_name));\t\t \r\n\taddDlistColumn(ToHTML(ProductsArray[i].product_req_type));\t\t\r\n\taddDlistColumn(ProductsArray[i].product_req_price);\t\t\t\r\n\taddDlistColumn(ProductsArray[i].product_req_quantity);\t\t\r\n\taddDlistColumn(ProductsArray[i].product_req_unit);\t\t\r\n\taddDlistColumn(prodChangeable);\t\t\t\r\n\taddDlistColumn(prodSubstituted);\t\t\r\n\tif (ProductsArray[i].product_name == null || isEmpty(ProductsArray[i].product_name)) \r\n\t{    \t\r\n\t    addDlistColumn(ToHTML(\"");
out.print(UIUtil.toJavaScript(rfqNls.get("RFQModifyDisplay_MadeToOrder")));
out.write("\"));    \t\t\r\n\t} \r\n\telse \r\n\t{    \t\r\n\t    addDlistColumn(ToHTML(ProductsArray[i].product_name));\t\t\r\n\t}\t\t\t\t\r\n\taddDlistColumn(ProductsArray[i].product_res_price);\t\r\n\taddDlistColumn(ProductsArray[i].product_res_quantity);\t\t\t\t\r\n\taddDlistColumn(ProductsArray[i].UnitDsc);\r\n\tendDlistRow(); \r\n\t\t\r\n\tif ( rowselect == 1 ) \r\n\t{ \r\n\t    rowselect = 2; \r\n\t} \r\n\telse \r\n\t{ \r\n\t    rowselect = 1; \r\n\t}\r\n    }\r\n</script>\r\n\r\n");
out.print( comm.endDlistTable());
// After the table the parent is told the load is finished and given the product count, 0 when the
// array is null; when top holds a saved anProduct, the grandparent's model is replaced by top's
// saved model.
out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (ProductsArray != null) \r\n    {\r\n  \tparent.setResultssize(ProductsArray.length);\r\n    } \r\n    else \r\n    {\r\n  \tparent.setResultssize(0);\r\n    }\r\n    \r\n    function retrievePanelData() \r\n    {\r\n\tif (top.getData(\"anProduct\") != undefined && top.getData(\"anProduct\") != null) \r\n\t{\r\n\t    parent.parent.model=top.getModel();\r\n\t}\r\n    }\r\n    \r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
      	}catch( Throwable t) {
	  // Clears buffered output so a partial page is not sent before handlePageException takes
	  // over.
	  if (out != null && out.getBufferSize() != 0) {
	    out.clearBuffer();
	  }
	  if( pageContext != null) {
	    pageContext.handlePageException(t);
	  }
	  return;
      }finally{
        // Releases any pushed tags and returns the page context to the factory, whether the page
        // completed or failed.
        while (!_jspx_push_body_count.empty()) {
          ((Tag) _jspx_push_body_count.pop()).release();
        }
        if (_jspxFactory != null) {
          _jspxFactory.releasePageContext(pageContext);
        }
      }
    }
 }
