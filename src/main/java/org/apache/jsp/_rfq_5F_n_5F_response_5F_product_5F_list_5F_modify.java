/*
 * Renders the product list panel for modifying a quote response, using JavaScript objects shared
 * with the enclosing frames. The service method reads the offerId response id and loads that
 * response's products, with their comments and attributes, from the helper classes. It writes them
 * as JavaScript objects into a model held by the parent frames, and reuses that model on later
 * loads instead of rebuilding it. It then draws one page of a checkbox table from the objects. The
 * helper methods near the top return list-page script fragments (sorting anchors, hidden fields,
 * checked-row tracking, button refresh, paging, menu actions) built from instance fields that
 * _jspService fills from request parameters and an action XML resource, so those fields must be
 * set before any helper output makes sense.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.OperatorDescriptionDataBean;
import com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.QuantityUnitDescriptionAccessBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.utils.RFQConstants;
import com.ibm.commerce.rfq.utils.RFQResNewProd;
import com.ibm.commerce.rfq.utils.RFQResProdAttributes;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utf.utils.RFQProductAttributes;
import com.ibm.commerce.utf.utils.RFQProductHelper;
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

public class _rfq_5F_n_5F_response_5F_product_5F_list_5F_modify extends HttpJspBase implements SingleThreadModel
{
	static final String fHeader = "";

	/**
	 * Image shown for a column that is not the current sort key; sortGif chooses between this path
	 * and sortonImage.
	 */
	public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
	/**
	 * Image shown for the column that is the current sort key, and always for the SETCABC key.
	 */
	public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";

	/**
	 * Raw request parameter strings copied in _jspService on every request; null means the
	 * parameter was absent, and the int getters below convert them on demand.
	 */
	String selectedParm = null;
	String orderByParm = null;
	String actionXMLFileParm = null;
	String startindexParm = null;
	String listsizeParm = null;
	String refnumParm = null;
	
  	/**
  	 * Hashtable stored under the "action" key of the ActionXMLFile resource; the helpers read its
  	 * default, title, buttons, scrollcontrol, helpKey, strSize and charOnRight entries from it.
  	 */
  	Hashtable action = null;
	/**
	 * Names of menu actions needing exactly one checked row; addActions fills it and
	 * generateRefreshFunctions reads it, so addActions must run first or the refresh script has no
	 * buttons to toggle.
	 */
	Vector singleSelection = null;
	/**
	 * Names of menu actions needing at least one checked row, filled and read in the same order as
	 * singleSelection.
	 */
	Vector multipleSelection = null;

	/**
	 * Menu entries from the action's "menu" key, one Hashtable each, read by addActions and
	 * getShrinkString for name, action, selection, strSize and charOnRight.
	 */
	Vector menus = null;
	/**
	 * Localized list texts looked up as common.listNLS for the command context locale; sortGif and
	 * addCommonMessages read their strings from it.
	 */
	Hashtable listNLS = null;

	/**
	 * Set from the request attribute "CommandContext" at the start of each request; getLocale
	 * dereferences it, so it must be set before listNLS is looked up.
	 */
	CommandContext commandContext = null;

	public CommandContext getCommandContext()  {
    		return commandContext;
  	}

	/**
	 * Requires commandContext to be non-null; if the request had no CommandContext attribute this
	 * call throws NullPointerException.
	 */
	public Locale getLocale() {  		
  		return getCommandContext().getLocale();
  	}

  	/* Methods for creating the lists */

  	/*
  	 * Returns the start index for the subset of the resultset that
  	 * should be displayed on the page.
	 */
  	public int getStartIndex() { 
  		// An absent or empty parameter yields 0; otherwise the text is parsed as a decimal int, so
  		// "10" gives 10 and non-numeric text throws NumberFormatException.
  		int startindex = 0;
  		if (startindexParm == null || startindexParm.equals("")) 
  			startindex = 0; 
  		else 
  			startindex = (new Integer(startindexParm)).intValue(); 
  		return startindex;
  	}

  	/*
  	 * Returns the maximum number of elements to be displayed on 
	 * a list page.
  	 */
  	public int getListSize() { 
  		// Defaults to 5 rows when absent or empty; "20" gives 20, and non-numeric text throws
  		// NumberFormatException.
  		int retVal = 0;
  		if (listsizeParm == null || listsizeParm.equals("")) 
  			retVal = 5;
  		else 
  			retVal = (new Integer(listsizeParm)).intValue(); 
  		return retVal; 
  	}

  	/*
  	 * Returns a page local parameter 'refnum', used as a reference
	 * to an entity passed in the URL.  The method returns 0 if no 
	 * such parameter has been explicitly defined in the URL, making 
	 * the method useful only for cases where it makes sense to have 
	 * a NULL value.
  	 */
  	public int getRefNum() { 
  		// Non-numeric text throws NumberFormatException rather than falling back to 0.
  		int retVal = 0;
  		if (refnumParm == null || refnumParm.equals("")) 
  			retVal = 0;
  		else 
  			retVal = (new Integer(refnumParm)).intValue(); 
  		return retVal; 
  	}

  	/**
    	 * Generates the hidden form variables and returns the 
    	 * generated string.
    	 */
        public String addHiddenVars() { 
		// Values are concatenated raw into single-quoted attributes, so a null field prints as the
		// text null. The orderby and ob fields carry the same sort key. CTS carries the current
		// time in milliseconds, so each render submits a different value. The startindex field is
		// left empty for the paging script (gotoindex) to fill before it submits the form.
		StringBuffer s = new StringBuffer(1000);

		s.append("<INPUT TYPE='hidden' NAME='selected' VALUE='"
			+ selectedParm + "'>\n");
		s.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='"
			+ orderByParm + "'>\n");
		s.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" +  orderByParm
			+ "'>\n");
		s.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='"
			+ System.currentTimeMillis() + "'>\n");
 		s.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
		s.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='"
			+ listsizeParm+ "'>\n");
		s.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='"
			+ refnumParm + "'>\n");
		s.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" +
			actionXMLFileParm + "'>\n");

      		return s.toString();
    	}
       	
       
    	/**
      	 * Generate the html code to provide "select/deselect all" function
      	*/
        public String selectAll_deselectAll() {
		
		// The select_deselect name matters: both the getChecked and selectDeselectAll scripts skip
		// the element with this name, so the header box is never counted as a selected row.
		String html = "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";

      		return html;

    	}
       	
        /**
      	 * Generate the html code displaying the image used by the sorting function
      	 */
        public String sortGif(String expectedOrderby) {
		String html = "<IMG BORDER=0 SRC='";

		// SETCABC always shows the active arrow. Any other key shows it only when it equals the
		// current orderByParm: with orderByParm "NAME", sortGif("NAME") yields up_arrow3.gif and
		// sortGif("PRICE") yields up_arrow.gif. A null argument throws NullPointerException.
		if (expectedOrderby.equals("SETCABC")) {
			html += (sortonImage);
		}
		else if (expectedOrderby.equals(orderByParm))
			html += (sortonImage);
		else
			html += (sortoffImage);
		
		// The alt text comes from listNLS key "sort", escaped for JavaScript, so listNLS must
		// already be loaded.
		html += "' alt='" + UIUtil.toJavaScript((String)listNLS.get("sort")) + "'>";

      		return html;

    	}

    	/**
      	 * Generates the html code corresponding the anchor used by the 
      	 * sorting function.
      	 */
        public String orderBy(String formname, String expectedOrderBy) { 
		// The anchor has an empty href; its onClick writes the key into the form's orderby field,
		// calls the page's getURL() script function and returns false so the link itself does not
		// navigate. The form must contain an orderby field, such as the one addHiddenVars writes.
		String html = "<a href=\"\"; onClick=\"document." + formname + 
			".orderby.value='" + expectedOrderBy + "';getURL();return false;\">";

		html += sortGif(expectedOrderBy);
      		return (html + "</a>");
    	}

    
    	/**
      	 * Returns a string containing the function used to request data according
      	 * to the sorting order.
      	 * Parameter : String containing the name of the form to submit
      	*/
        public String getURL(String formname) throws ECSystemException {
		
		// Builds the body of the script function getURL from the action's "default" entry; a
		// missing entry makes url null and the trim call throws NullPointerException.
		String url = (String)action.get("default");

		// A blank default entry means sorting just resubmits the named form.
		if (url.trim().length() == 0) {
			url = "document." + formname + ".submit();";

		} else {
			String submitOrderBy = "'+document." + formname + ".orderby.value+'";

			// This rename runs before SELECTED is expanded, so the "&orderby=" text inserted on
			// the next line is not turned into "ob" as well.
			url = Util.replace(url, "orderby", "ob");
			// SELECTED becomes script concatenation that splices in the checked row names from
			// getChecked() and the form's live orderby value at click time, so the URL reflects
			// the user's current selection and sort.
			url = Util.replace(url, "SELECTED", "'+getChecked()+'&orderby=" + 
					submitOrderBy);

			// DISPLAY gets a timestamp and the current ActionXMLFile placed in front of it, so the
			// next page request names the same action file.
			url = Util.replace(url, "DISPLAY", "CTS" + System.currentTimeMillis() + 
					"&ActionXMLFile="+ actionXMLFileParm+ "&DISPLAY");
		}

		// Wraps the rewritten statement in a no-argument function named getURL, which is what the
		// anchors from orderBy call.
		return "function getURL() { \n  " + url + "\n  " + "return;\n}\n";
	}

  	/**
  	 * Concatenates one disable block per button name in vector order; an empty vector gives an
  	 * empty string.
  	 */
  	public String disableButton(Vector v) {
		StringBuffer s = new StringBuffer(1000);
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			String refresh = (String)e.nextElement();
			s.append(disableButton(refresh));
		}

      		return s.toString();
  	}

  	/**
  	 * Emits a block guarded by an existence test, so a name with no matching button in the button
  	 * frame is skipped. It sets the button's class and id to 'disabled', which page code such as
  	 * isButtonDisabled checks, and sets a page variable <name>Button to true.
  	 */
  	public String disableButton(String refresh) {
		StringBuffer s = new StringBuffer(1000);
		s.append("if (parent.buttons.buttonForm." + refresh + 
				"Button) {\n");
		s.append("  parent.buttons.buttonForm." + refresh + "Button.disabled=false;\n");
		s.append("  parent.buttons.buttonForm." + refresh + 
				"Button.className='disabled';\n");
		s.append("  parent.buttons.buttonForm." + refresh + 
				"Button.id='disabled';\n");
		s.append(refresh + "Button=true;\n");
		s.append("}\n");

		return s.toString();	
	}

  	/**
  	 * Same as disableButton(Vector) but joins the enable blocks; an empty vector yields "".
  	 */
  	public String enableButton(Vector v) {
		String s = "";
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			String refresh = (String)e.nextElement();
			s += (enableButton(refresh));
		}

      		return s;
  	}

  	/**
  	 * Emits the enabling counterpart: class and id become 'enabled' and the page variable
  	 * <name>Button becomes false. For "delete" it addresses
  	 * parent.buttons.buttonForm.deleteButton.
  	 */
  	public String enableButton(String refresh) {
		StringBuffer s = new StringBuffer(1000);
		s.append("if (parent.buttons.buttonForm." + refresh + 
				"Button) {\n");
		s.append("  parent.buttons.buttonForm." + refresh + "Button.disabled=false;\n");
		s.append("  parent.buttons.buttonForm." + refresh + 
				"Button.className='enabled';\n");
		s.append("  parent.buttons.buttonForm." + refresh + 
				"Button.id='enabled';\n");
		s.append(refresh + "Button=false;\n");
		s.append("}\n");

		return s.toString();	
	}

  	/**
  	 * Shorthand for getChecked with no name filter, so every checkbox except select_deselect takes
  	 * part.
  	 */
  	public String getChecked(String formname) {
    		return getChecked(formname, null);
  	}

	/**
	 * Emits getChecked(), which keeps selections across list pages. It seeds a list from the
	 * comma-separated selectedParm, unless the first token is the literal SELECTED placeholder.
	 * Before the frame is marked loaded, the first call ticks the boxes whose names are in that
	 * list, marks the frame loaded and returns the list without reading the boxes. Later calls add
	 * newly checked names and drop unchecked ones, so names from other pages stay. With
	 * selectedParm "12,15" the seed list holds "12" and "15". The Vector type comes from the
	 * Vector.js script that the page includes.
	 */
	public String getChecked(String formname, String filter) {
    		StringBuffer s = new StringBuffer(1000);
		String[] selectedtokens = null;

		if (selectedParm != null) 
			selectedtokens = Util.tokenize(selectedParm, ",");

		s.append("function getChecked() {\n");
		s.append("  var checkeds = new Vector;\n");

		// A null parameter, or the SELECTED placeholder in first position, leaves the seed list
		// empty.
		if (selectedtokens != null && selectedtokens.length >= 1 && 
			!selectedtokens[0].equals("SELECTED"))
			for (int i = 0; i < selectedtokens.length; i++) {
	    			s.append("    checkeds.addElement(\"" + selectedtokens[i] + "\");\n");
		}
				
    		// The frameLoaded flag is declared and initially set by the loadFrames script; while
    		// it is false this block restores earlier checks instead of reading the current boxes.
    		s.append("  if (!isFrameLoaded()) {\n");
    		s.append("    for (var i=0; i<document." + formname + ".elements.length; i++) {\n");
    		s.append("      var e = document." + formname + ".elements[i];\n");
    		s.append("      if (e.type == 'checkbox') {\n");

    		s.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
    		s.append("          e.checked = true;\n");
    		s.append("        }\n");
    		s.append("      }\n");
    		s.append("    }\n");
    		s.append("    setFrameLoaded(true);\n");
    		s.append("    return checkeds.container;\n");
    		s.append("  }\n");

    		s.append("  for (var i=0; i<document." + formname + ".elements.length; i++) {\n");
    		s.append("    var e = document." + formname + ".elements[i];\n");
    		
		// With a filter, only checkboxes whose name contains the filter text are reconciled; other
		// boxes are ignored and whatever they held in the seed list is kept.
		if (filter == null) {
      			s.append("    if (e.type == 'checkbox') {\n");
    		} else {
      			s.append("    if (e.type == 'checkbox' && e.name.indexOf('" + filter + "') != -1) {\n");
    		}

    		s.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
    		s.append("        checkeds.addElement(e.name);\n");
    		s.append("      }\n");
    		
		s.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
    		s.append("        checkeds.removeElement(e.name);\n");
    		s.append("      }\n");
    		s.append("    }\n");
    		s.append("  }\n");
    		s.append("  return checkeds.container;\n");
    		s.append("}\n");

		return s.toString();
  	}

  	/**
  	 * Emits a script that copies the select_deselect box's state to every other element of the
  	 * form, then calls refreshButtons so the button states match the new selection.
  	 */
  	public String selectDeselectAll(String formname) {

		StringBuffer s = new StringBuffer(1000);

		s.append("function selectDeselectAll() {\n");
		s.append("  for (var i=0; i<document." + formname + ".elements.length; i++) {\n");
		s.append("     var e = document." + formname + ".elements[i];\n");
		s.append("     if (e.name != 'select_deselect') {\n");
		s.append("       e.checked = document." + formname + ".select_deselect.checked;\n");
		s.append("     }\n");
		s.append("  }\n");
		s.append("  refreshButtons();\n");
		s.append("}\n");
		return s.toString();
	}

  	/**
  	 * Returns the action's helpKey in single quotes; with no helpKey entry the script returns the
  	 * text null.
  	 */
  	public String getHelp() {
		StringBuffer s = new StringBuffer(1000);
		s.append("function getHelp() {\n");
		s.append("    return '" + action.get("helpKey") + "';\n");
		s.append("}\n");

		return s.toString();
    	}

        public String refreshButtons() {
          return generateRefreshFunctions(null);
        }

        public String refreshButtons(String navname) {
     		return generateRefreshFunctions(navname);
	}
        
        public String refreshButtons(int resultssize) {
          return generateRefreshFunctions(String.valueOf(resultssize));
        }

        /**
         * Emits refreshButtons(): exactly one checked row enables the singleSelection buttons and
         * disables them otherwise, and one or more checked rows enable the multipleSelection
         * buttons. With two rows checked, single-selection buttons are disabled and
         * multiple-selection ones enabled. The script calls getChecked(), so that function must
         * also be on the page.
         */
        public String generateRefreshFunctions(String s) {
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

  	public String loadFrames() throws ECSystemException {

		// The title entry must exist, or toString throws NullPointerException.
		String title = action.get("title").toString();

		String actionXMLFile = actionXMLFileParm;

		// Appending the current selection means the button frame's URL, built by replacing THIS,
		// carries the checked rows along with the action file name.
		if (selectedParm != null)
			actionXMLFile += "&selected=" + selectedParm;

		String buttons = null;

		if (action.get("buttons") != null) {
			buttons = action.get("buttons").toString();
			buttons = Util.replace(buttons, "THIS", actionXMLFile);
		}

		// A missing scrollcontrol entry is replaced by the marker text UNDEFINED, which the
		// emitted script compares against to decide whether to run the configured statement.
		String scrollingControl = (String)action.get("scrollcontrol");
		if (scrollingControl==null) {
			scrollingControl = "UNDEFINED";
		}

		StringBuffer s = new StringBuffer(5000);

    		// frameLoaded is the flag getChecked consults: loadFrames sets it false when the
    		// parent has a scrollcontrol frame, so the next getChecked call restores earlier
    		// selections, and true otherwise.
    		s.append("var frameLoaded;\n");
    		s.append("function setFrameLoaded(state) {\n");
    		s.append("  frameLoaded = state;\n");
    		s.append("}\n");

    		s.append("function isFrameLoaded() {\n");
    		s.append("  return frameLoaded;\n");
    		s.append("}\n");

		s.append("function loadFrames() {\n");
		s.append("    if (defined(parent.scrollcontrol)) { \n");
    		s.append("        setFrameLoaded(false);\n");
    		s.append("    } else {\n");
    		s.append("      setFrameLoaded(true);\n");
    		s.append("    }\n");
		// With no buttons entry this emits the bare statement null;, which has no effect.
		s.append("    " + buttons + ";\n");
		s.append("    if (\"" + scrollingControl + "\" != \"UNDEFINED\"){\n");
		s.append("      " + scrollingControl + "\n");
		s.append("    }\n");
		s.append("    else {\n");
		// Without a configured scroll control, any parent scrollcontrol frame is pointed at a
		// blank page.
		s.append("        if (defined(parent.scrollcontrol)) { \n");
    		s.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
    		s.append("        }\n");
		s.append("    }\n");
		s.append("}\n");
		return s.toString();
	}

  	/**
  	 * Turns each menu entry into a script function named after the entry with "Action" appended,
  	 * and records which buttons depend on the selection. Each entry must have name and action
  	 * values, or toString throws NullPointerException.
  	 */
  	public String addActions() throws ECSystemException {

		StringBuffer s = new StringBuffer(50000);

		if (menus != null) {
			for (Enumeration e = menus.elements(); e.hasMoreElements();) {
				Hashtable menu = (Hashtable)e.nextElement();

				String selection = "";
				if (menu.get("selection") != null) {
					selection = menu.get("selection").toString().trim();
				}

				String attrName = menu.get("name").toString().trim();

				String attrAction = menu.get("action").toString().trim();

				// Places a CTS timestamp before DISPLAY so each action request carries a new
				// value.
				attrAction = Util.replace(attrAction, "DISPLAY", "CTS=" +
						System.currentTimeMillis() + "&DISPLAY");


				// For "multiple" entries the function returns when no row is checked; otherwise
				// getRefNum() in the action text is replaced by the checked names joined with
				// commas.
				if (selection.equals("multiple")) {
					// The contains check keeps each name at most once when two menu entries share
					// a name.
					if (!multipleSelection.contains(attrName)) {
						multipleSelection.addElement(attrName);
					}

					s.append("function " + attrName + "Action() {\n");
					s.append("  var checked = getChecked();\n");
					s.append("  if (checked.length == 0) {\n");
					s.append("    return;\n");
					s.append("  }\n");
						
					attrAction = Util.replace(attrAction, "getRefNum()","checked.join(',')");
					s.append("  " + attrAction + "\n");
					s.append("}\n");

				} else if (selection.equals("single")) {
					if (!singleSelection.contains(attrName)) {
						singleSelection.addElement(attrName);
					}
					s.append("function " + attrName + "Action(code) {\n");

					s.append("  if (arguments.length != 0) {\n");
					attrAction = Util.replace(attrAction, "getRefNum()","code");
					s.append("    " + attrAction + ";\n");
					s.append("    return;\n");
					s.append("  }\n");

					// Without an argument the function returns unless exactly one row is checked.
					s.append("  var checked = getChecked();\n");
					s.append("  if (checked.length == 0) {\n");
					s.append("    return;\n");
					s.append("  }\n");

					s.append("  if (checked.length > 1) {\n");
					s.append("    return;\n");
					s.append("  }\n");
				
					attrAction = Util.replace(attrAction, "getRefNum()","checked.join(',')");
					s.append("  " + attrAction + "\n");
					s.append("}\n");
				} else {
					s.append("function " + attrName + "Action() {\n");
					s.append("  " + attrAction + ";\n");
					s.append("}\n");
				}				

			} // end of for
		}

      		return s.toString();
    	} 

   	/**
   	 * Converts the result count to text so both overloads share one generator.
   	 */
   	String addScrolling(String formName, int resultssize) {
		return getScrollControlFunctions(formName, String.valueOf(resultssize));
   	}

      	String addScrolling(String formName, String resultssize) {
		return getScrollControlFunctions(formName, resultssize);
	}


  	/**
  	 * Emits paging functions with the current start index, list size and result count written in
  	 * as literals, so they reflect this render's request. The form must have startindex and
  	 * selected fields; addHiddenVars writes both. The resultssize text goes into the script
  	 * unquoted, so it must be a number.
  	 */
  	String getScrollControlFunctions(String formname, String resultssize) {

		StringBuffer s = new StringBuffer(400);

		s.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n");
    		s.append("  function gotoindex(type){ \n");
    		s.append("    var startindex = " + getStartIndex() + ";\n");
    		s.append("    var listsize = " + getListSize() + ";\n");

    		// Example with startindex 10, listsize 5 and 23 results: next gives 15, which is below
    		// 23, so the form is submitted; next from 20 gives 25 and returns without submitting.
    		s.append("    if (type == 'next') {\n");
    		s.append("      startindex = startindex+listsize;\n");
    		s.append("      if (startindex >= " + resultssize + ") return;\n");
    		s.append("    }\n");

    		// Example: prev from 10 with listsize 5 gives 5; prev from 3 gives -2, clamped to 0;
    		// prev at 0 does nothing.
    		s.append("    if (type == 'prev') {\n");
    		s.append("      if (startindex == 0) return;\n");
    		s.append("      else {\n");
    		s.append("            startindex -= listsize;\n");
    		s.append("            if (startindex < 1) startindex =0;\n");
    		s.append("      }\n");
    		s.append("    }\n");

    		s.append("    if (type == 'top') {\n");
    		s.append("            if (startindex == 0) return;\n");
    		s.append("            startindex = 0;\n");
    		s.append("    }\n");

    		// Example: bottom with 23 results and listsize 5 sets startindex to 18.
    		s.append("    if (type == 'bottom') {\n");
    		s.append("            startindex = " + resultssize + " - listsize;\n");
    		s.append("            if (startindex < 1) startindex = 1;\n");
    		s.append("    }\n");
    		s.append("    document." + formname + ".startindex.value = startindex;\n");
		// Storing the joined checked names before submitting keeps selections made on this page
		// when the next page loads.
		s.append("    document." + formname + ".selected.value = getChecked().join(\",\");\n");
    		s.append("    document." + formname + ".submit();\n");
    		s.append("  }\n\n");
	
		s.append("  //returns the total number of elements in the resultset\n");
   		s.append("  function getResultsSize() {\n");
   		s.append("    return " + resultssize + ";\n");
    		s.append("  }\n");

		s.append("  //returns the maximum number of elements to be displayed on one page\n");
    		s.append("  function getListSize() {\n");
    		s.append("    return " + getListSize() + ";\n");
    		s.append("  }\n");

		s.append("  //returns the starting index of the subset\n");
    		s.append("  function getStartIndex() {\n");
    		s.append("    return " + getStartIndex() + ";\n");
    		s.append("  }\n\n");

		s.append("  //returns the refnum passed from the URL\n");
   		s.append("  function getRefNum() {\n");
	 	s.append("         return " + getRefNum() + ";\n");
    		s.append("  }\n\n");
		

		s.append("  //returns the total number of selected elements\n");
   		s.append("  function getCheckedSize() {\n");
   		s.append("         return getChecked().length;\n");
    		s.append("  }\n\n");

		return s.toString();
    	} 

	/**
	 * Emits shrinkStr, which shortens long text to strSize characters with "..." in the middle;
	 * the defaults are 30 and 0. Values come from the menu entry whose name equals tableAction, or
	 * from the action when tableAction is null, and are written unquoted into the script. The menu
	 * loop needs menus to be set and every entry to have a name.
	 */
	String getShrinkString(String tableAction) {


		StringBuffer s = new StringBuffer(200);
		s.append("  function shrinkStr(initialStr)\n");
		s.append("  {\n");
		s.append("    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");

		if (tableAction != null){
			for (Enumeration e = menus.elements(); e.hasMoreElements();) {
				Hashtable menu = (Hashtable)e.nextElement();
				if (((String)menu.get("name")).equals(tableAction)){
					if (menu.get("strSize") != null) {
						s.append("  strSize = " + (String)menu.get("strSize") + "\n");
					}
					if (menu.get("charOnRight") != "null") {
						s.append("  charOnRight = " + (String)menu.get("charOnRight") + "\n");
					}
				}
			}
		}	
		else {
			if (action.get("strSize") != null) {
				s.append("  strSize = " + (String)action.get("strSize") + "\n");
			}
			if (action.get("charOnRight") != "null") {
				s.append("  charOnRight = " + (String)action.get("charOnRight") + "\n");
			}
		}
		
		
		s.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n");
		s.append("     if (initialStr == null)\n");
		s.append("             return initialStr\n");
		// Inputs are returned unchanged when null, when strSize is not a number or is negative, or
		// when strSize is below 5 (the separator length plus 2).
		s.append("     if (isNaN(strSize) || strSize < 0)\n");
		s.append("             return initialStr\n");
		s.append("     if (strSize < strSeparator.length+2)\n");
		s.append("             return initialStr\n");
		// A charOnRight that is not a number, is negative or is above strSize-3 falls back to 0,
		// keeping only a left part.
		s.append("     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n");
		s.append("             charOnRight = 0\n\n");

		s.append("     if (initialStr.length <= strSize)\n");
		s.append("             return initialStr\n");

		// Worked example: strSize 10, charOnRight 2 and a 14-character "abcdefghijklmn" keep the
		// first 10-3-2 = 5 characters, append "...", then add the last 2, giving "abcde...mn" of
		// length 10.
		s.append("     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n");
		s.append("     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n");
		s.append("     return modifiedStr\n");

		s.append("   }\n");

		return s.toString();

    	}

	/**
	 * Emits four message functions whose texts come from listNLS, escaped for JavaScript; a
	 * missing key passes null to UIUtil.toJavaScript.
	 */
	public String addCommonMessages() {
		StringBuffer s = new StringBuffer(1000);
		s.append("function getDeleteAllMessages() {\n");
    		s.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteAll")) + "\";\n");
		s.append("}\n");
		s.append("function getDeleteOneMessage() {\n");
    		s.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("deleteOne")) + "\";\n");
		s.append("}\n");
		s.append("function getCreateMessages() {\n");
    		s.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("createItem")) + "\";\n");
		s.append("}\n");
		s.append("function getEmptyListMessage() {\n");
    		s.append("    return \"" + UIUtil.toJavaScript((String)listNLS.get("emptyList")) + "\";\n");
		s.append("}\n");
		return s.toString();
	}
      
      /**
       * Static flag shared by all instances, guarding the one call to the empty _jspx_init hook;
       * it is checked, then checked again under a lock before being set.
       */
      private static boolean _jspx_inited = false;

      public final void _jspx_init() throws JspException {
      }

      /**
       * Serves one request: sets headers, fills the list-helper fields from parameters and the
       * action XML, loads the response's products, and writes the page script and table. Any
       * Throwable is caught and passed to the page context's exception handling after the buffer
       * is cleared.
       */
      public void _jspService(HttpServletRequest request, HttpServletResponse response)
                throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        Stack _jspxTagObjects = new Stack();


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
          // The initial content type; it is replaced by the UTF-8 setting further down, before any
          // non-whitespace output.
          response.setContentType("text/html;charset=ISO-8859-1");
          pageContext = _jspxFactory.getPageContext(this, request, response,
          			"", false, 8192, true);
          pageContext.getServletContext();
          pageContext.getServletConfig();
          out = pageContext.getOut();
          _jspx_out = out;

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

// Switches the page to UTF-8; at this point only buffered line breaks have been written to out.
response.setContentType("text/html;charset=UTF-8");
          out.write("\r\n");
// Set to expire far in the past.
response.setHeader("Pragma", "No-cache");
          out.write("\r\n");
response.setDateHeader("Expires", 0);
          out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
          out.write("\r\n");
          out.write("\r\n");

          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
          out.write("\r\n\r\n");
// Recreated on every request because the fields persist on the servlet instance; otherwise button
// names from an earlier request would carry over.
singleSelection = new Vector();
    		multipleSelection = new Vector();
    		
    		
    		JSPHelper jspHelper = new JSPHelper(request);

		// These assignments must happen before any list helper runs, because the helpers read only
		// the fields, not the request.
		orderByParm 		= jspHelper.getParameter("orderby");
		
		selectedParm 		= jspHelper.getParameter("selected");

		startindexParm 		= jspHelper.getParameter("startindex");
		listsizeParm 		= jspHelper.getParameter("listsize");
		actionXMLFileParm 	= jspHelper.getParameter("ActionXMLFile");
		refnumParm 		= jspHelper.getParameter("refnum");

    		commandContext = (CommandContext) request.getAttribute("CommandContext");

        	// ActionXMLFile names the resource holding this list's configuration; if the lookup
        	// returns null, the next line throws NullPointerException.
        	Hashtable listXML	= (Hashtable) ResourceDirectory.lookup(actionXMLFileParm);
        	action 			= (Hashtable) listXML.get("action");
        	// addActions and getShrinkString iterate over this Vector of menu tables.
        	menus			= Util.convertToVector(action.get("menu"));
    		// Looked up last because getLocale needs commandContext, which is assigned just above.
    		listNLS	= (Hashtable) ResourceDirectory.lookup("common.listNLS", getLocale());

          out.write("\r\n\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n");
          out.write("\r\n<script type=\"text/javascript\">\r\n");

   // Writes currency format objects into an inline script and then includes NumberFormat.js;
   // output() below formats prices and quantities with numberToCurrency and numberToStr.
   out.print(CurrencyFormatGenerator.getJSObjects());

          out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
          out.print(UIUtil.getWebPrefix(request));
          out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
          out.write("\r\n\r\n");

	// A second, independent locale and language setup used for the product data and headings;
	// unlike getLocale it has defaults.
	Locale locale = null;
    Integer defLanguageId = null;
    boolean bidiEnabled = true;

	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	JSPHelper jspHel = new JSPHelper(request);
	
	if (cmdContext != null) {
		locale = cmdContext.getLocale();
		defLanguageId = cmdContext.getLanguageId();	
	}
	// Without a command context or locale the page falls back to English (US) resources.
	if (locale == null) {
		locale = new Locale("en", "US");
	}
	
	// A missing language id becomes -1, which is then passed to every helper lookup and number
	// formatting call.
	if (defLanguageId == null) {
		defLanguageId = new Integer(-1);
	}
	
	// Language ids from -10 to -7 inclusive turn off bidirectional column headings; for example -8
	// gives false and -1 keeps true.
	if (defLanguageId.intValue() <= -7 && defLanguageId.intValue() >= -10) {
		bidiEnabled = false;
	}
	
	// offerId must be a numeric response id: Long.valueOf throws NumberFormatException when it is
	// missing or not numeric, and the catch block handles it as a page error.
	String rfq_response_id = jspHel.getParameter("offerId");
	RFQResponseDataBean rfqResponseDataBean = new RFQResponseDataBean();
	rfqResponseDataBean.setInitKey_rfqResponseId(Long.valueOf(rfq_response_id));
	// The data bean keyed by the response id supplies the quote request id that the product helper
	// and the change dialog URL need.
	String rfq_id = rfqResponseDataBean.getRfqId();

	
    	Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", locale);
    	
          out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
          out.print(UIUtil.getCSSFile(locale));
          // The product list is first read from the parent.parent model under the key
          // fixPriceProduct. It is rebuilt from the server only when that value is undefined, so
          // changes made in other panels and saved back survive a reload. Everything the Java loop
          // writes lands inside that if block, which closes after the put further down.
          out.write("\" type=\"text/css\">     \r\n<title>RFQ Response Product List For Modification</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var productObjList;\r\n    productObjList = parent.parent.get(\"");
          out.print("fixPriceProduct");
          out.write("\");\r\n    if (productObjList == undefined) \r\n    {\r\n\tproductObjList = new Array();\r\n");

    	String disableDeleteResponseBtn = "";
    	String disableDRBAtt = "";	
    	// A one-element filter array holding the value 1, passed as the negotiation type selection
    	// to the product helper.
    	Integer[] req_negotiationtype = new Integer[1];
    	req_negotiationtype[0] = new Integer(1);
    	
	// Each product index i gives the script variables PC<i> (comment objects), PA<i> (attribute
	// objects) and productObjList[i]. A null result skips the loop and leaves the list empty.
	RFQResNewProd[] reqNewProducts = RFQResProdHelper.getResAllProdsForNegotiationType(rfq_id, rfq_response_id, defLanguageId,req_negotiationtype);
    	for (int i=0; reqNewProducts != null && i<reqNewProducts.length; i++)  	
    	{
    	    	String reqProdType = "", prodtype="";
		
          out.write("\r\n\t    var PC");
          out.print(i);
          out.write(" = new Array(), PA");
          out.print(i);
          out.write(" = new Array();\t    \r\n");
		
		if (reqNewProducts[i].getHasResponse()!= "N" ){
			// In this branch comments and attributes come from the response-side attribute list of
			// the product, with values split by ";". FREEFORM entries become productComments
			// objects in PC<i> and all other types become ProductAttribute objects in PA<i>, each
			// array with its own running index.
			RFQResProdAttributes[] reqProdAttributes = RFQResProdHelper.getResAllAttributesForProduct(reqNewProducts[i].getProduct_id(), defLanguageId, ";");
			int attCommentIndex = 0, attSpecIndex=0;
			
			for (int k=0; reqProdAttributes != null && k<reqProdAttributes.length; k++)  {
				// The type test ignores case, so "freeform" and "FREEFORM" are both treated as
				// comments.
				if (reqProdAttributes[k].getType().equalsIgnoreCase("FREEFORM")) {
          out.write("\r\n\t    \t        PC");
          out.print(i);
          out.write("[");
          out.print(attCommentIndex++);
          out.write("] = new productComments(\r\n\t\t    \t    \"");
          out.print(reqProdAttributes[k].getReqPAttrValueId());
          out.write("\",\r\n\t\t    \t    \"");
          out.print( reqProdAttributes[k].getMandatory() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getChangeable() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdAttributes[k].getName()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print(reqProdAttributes[k].getPAttribute_id()  );
          out.write("\",\r\n\t\t\t    \"");
          out.print(reqProdAttributes[k].getReq_tc_id() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdAttributes[k].getReq_value()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getRes_tc_id() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdAttributes[k].getRes_value()) );
          out.write("\");\r\n");
				}
				else {
					// For ATTACHMENT types the request and response values are attachment ids,
					// resolved here to file names through AttachmentAccessBean; a null or empty id
					// leaves the name as an empty string.
					String req_session_fileName = "", res_session_fileName ="";
					if (reqProdAttributes[k].getType().equalsIgnoreCase("ATTACHMENT") ) {
						AttachmentAccessBean reqAttachmentBean = new AttachmentAccessBean();
						if ( (reqProdAttributes[k].getReq_value() != null) && (reqProdAttributes[k].getReq_value().length() > 0) ) {
							reqAttachmentBean.setInitKey_attachmentId(reqProdAttributes[k].getReq_value());
							reqAttachmentBean.refreshCopyHelper();
							req_session_fileName = reqAttachmentBean.getFilename();
						}
						if ( (reqProdAttributes[k].getRes_value() != null) && (reqProdAttributes[k].getRes_value().length() > 0) ) {
							AttachmentAccessBean resAttachmentBean = new AttachmentAccessBean();
							resAttachmentBean.setInitKey_attachmentId(reqProdAttributes[k].getRes_value());
							resAttachmentBean.refreshCopyHelper();
							res_session_fileName = resAttachmentBean.getFilename();
						}
					} else {
						req_session_fileName = "";
						res_session_fileName = "";
					}	
          // Arguments are positional and must match the ProductAttribute script constructor
          // written below: response value id, request value id, mandatory, changeable, type, an
          // empty attribute id, then the attribute id, name, the request operator, unit, value and
          // file, the response operator, unit, value and file, then both tc ids. Adding a field
          // means changing both places.
          out.write("\r\n    \t\t    \tPA");
          out.print(i);
          out.write("[");
          out.print(attSpecIndex++);
          out.write("] = new ProductAttribute(\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getResPAttrValueId() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getReqPAttrValueId() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getMandatory() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getChangeable() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getType() );
          out.write("\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getPAttribute_id() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdAttributes[k].getName()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getReq_operator_id() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getReq_operator_des() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getReq_unit() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getReq_unitDesc() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdAttributes[k].getReq_value()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print( req_session_fileName );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getOperator_id() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getOperator_des() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getUnit() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getUnitDesc() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdAttributes[k].getRes_value()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print( res_session_fileName );
          out.write("\",\r\n\t\t\t    \"");
          out.print( reqProdAttributes[k].getRes_tc_id() );
          out.write("\",\"");
          out.print(reqProdAttributes[k].getReq_tc_id() );
          out.write("\");\r\n");
				}
			}
		}		
		else {
			// In this branch the objects are built from the requested product's own comments and
			// attribute values, looked up by the request product id, with the response-side fields
			// left empty.
			Long prodId = reqNewProducts[i].getReq_productId();	
			int attCommentIndex = 0, attSpecIndex=0, k;
				
			// Each comment is written with empty response tc id and comment. Then, in the browser,
			// a mandatory value of 1 copies the requested comment into res_comments and value, so
			// mandatory comments start filled in. The index is advanced only after the copy code
			// is written, so both refer to the same slot.
			RFQProductAttributes[] prodComments = RFQProductHelper.getProductCommentsForProduct(prodId,defLanguageId);
			for (k=0; prodComments != null && k<prodComments.length; k++){
          out.write("\r\n\t    \t    PC");
          out.print(i);
          out.write("[");
          out.print(attCommentIndex);
          out.write("] = new productComments(\r\n\t\t        \"");
          out.print( prodComments[k].getPAttrValueId() );
          out.write("\",\r\n\t\t        \"");
          out.print( prodComments[k].getMandatory() );
          out.write("\",\r\n\t\t\t\"");
          out.print( prodComments[k].getChangeable() );
          out.write("\",\r\n\t\t    \t\"");
          out.print( UIUtil.toJavaScript(prodComments[k].getName()) );
          out.write("\",\r\n\t\t   \t\"");
          out.print( prodComments[k].getPattribute_id() );
          out.write("\",\r\n\t\t\t\"");
          out.print( prodComments[k].getTc_id() );
          out.write("\",\r\n\t\t\t\"");
          out.print( UIUtil.toJavaScript(prodComments[k].getValue()) );
          out.write("\",\r\n\t\t\t\"\",\r\n\t\t\t\"\");\r\n\t\t    if (PC");
          out.print(i);
          out.write('[');
          out.print(attCommentIndex);
          out.write("].");
          out.print("mandatory");
          out.write(" == 1) \r\n\t\t    {\r\n\t\t\tPC");
          out.print(i);
          out.write("[");
          out.print(attCommentIndex);
          out.write("].");
          out.print("res_comments");
          out.write(" = PC");
          out.print(i);
          out.write("[");
          out.print(attCommentIndex);
          out.write("].");
          out.print("req_comments");
          out.write(";\r\n\t\t\tPC");
          out.print(i);
          out.write("[");
          out.print(attCommentIndex);
          out.write("].");
          out.print("value");
          out.write(" = PC");
          out.print(i);
          out.write("[");
          out.print(attCommentIndex);
          out.write("].");
          out.print("req_comments");
          out.write(";\r\n\t\t    }\t\t\t\t\r\n");
          attCommentIndex++;	
			}
				
			RFQProductAttributes[] prodValues = RFQProductHelper.getAllAttributesWithValuesForProduct(prodId, defLanguageId, ";");
			for (k=0; prodValues != null && k<prodValues.length; k++){
				// Only values whose attribute id is null are written to PA<i>; others are skipped
				// and do not use up an index.
				if (prodValues[k].getAttribute_id() == null) {		
					String req_session_fileName = "", res_session_fileName ="";
					if (prodValues[k].getAttrtype().equalsIgnoreCase("ATTACHMENT") ) {
						AttachmentAccessBean attachmentBean = new AttachmentAccessBean();
						if ( (prodValues[k].getValue() != null ) && (prodValues[k].getValue().length() > 0) ) {
							attachmentBean.setInitKey_attachmentId(prodValues[k].getValue());
							attachmentBean.refreshCopyHelper();   
							req_session_fileName = attachmentBean.getFilename();
						}
					}
					
					// Looks up the operator's text in the default language when the value has an
					// operator id; without one the description stays empty and the id prints as
					// null.
					String operatorDesc = "";
					Integer op_id = prodValues[k].getOperator_id();
					if (op_id != null) {				
						OperatorDescriptionAccessBean OP_DESC = new OperatorDescriptionDataBean();
						OP_DESC.setInitKey_operatorId(op_id.toString());
						OP_DESC.setInitKey_languageId(defLanguageId.toString());
						OP_DESC.refreshCopyHelper();
						operatorDesc = OP_DESC.getDescription();
					}	
					String unit = prodValues[k].getUnit();	
					String unitDesc = "";	
					// A null or empty unit makes both unit and description empty strings, so the
					// script never receives the text null for them.
					if (unit != null && !unit.equals("") ) {
				    		QuantityUnitDescriptionAccessBean quantityUnitDescAB = new QuantityUnitDescriptionAccessBean();
				    		quantityUnitDescAB.setInitKey_language_id(defLanguageId.toString());
				    		quantityUnitDescAB.setInitKey_quantityUnitId(unit);
				    		quantityUnitDescAB.refreshCopyHelper();
				    		unitDesc = quantityUnitDescAB.getDescription();
					} else {
						unitDesc = "";
						unit = "";
					}						
					// The DATETIME type is shortened to "D"; other types pass through escaped for
					// JavaScript.
					String valueToOutput = UIUtil.toJavaScript(prodValues[k].getAttrtype());
					if (valueToOutput.equals(new String("DATETIME"))) {
						valueToOutput = "D";
					}
          out.write("\r\n    \t\t        PA");
          out.print(i);
          out.write("[");
          out.print(attSpecIndex);
          out.write("] = new ProductAttribute(\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
          out.print( prodValues[k].getPAttrValueId() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( prodValues[k].getMandatory() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( prodValues[k].getChangeable() );
          out.write("\",\r\n\t\t\t    \"");
          out.print(valueToOutput);
          out.write("\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
          out.print( prodValues[k].getPattribute_id() );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(prodValues[k].getName()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print(  op_id);
          out.write("\",\r\n\t\t\t    \"");
          out.print(  operatorDesc);
          out.write("\",\r\n\t\t\t    \"");
          out.print(  unit );
          out.write("\",\r\n\t\t\t    \"");
          out.print( unitDesc );
          out.write("\",\r\n\t\t\t    \"");
          out.print( UIUtil.toJavaScript(prodValues[k].getValue()) );
          out.write("\",\r\n\t\t\t    \"");
          out.print( req_session_fileName );
          // The seven empty strings fill the response operator, operator text, unit, unit text,
          // value, file name and response tc id; the product's tc id goes into the last, request
          // tc id, position.
          out.write("\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
          out.print( prodValues[k].getTc_id() );
          // For a mandatory attribute the script copies the requested operator, operator text,
          // unit, value and file name into the response fields, so required specifications start
          // filled in.
          out.write("\");\r\n\t  \t        if (PA");
          out.print(i);
          out.write('[');
          out.print(attSpecIndex);
          out.write("].");
          out.print("mandatory");
          out.write(" == 1) \r\n\t  \t        {\t  \t    \t    \r\n\t  \t\t    PA");
          out.print(i );
          out.write("[");
          out.print(attSpecIndex );
          out.write("].");
          out.print("operator");
          out.write(" \t  = PA");
          out.print(i);
          out.write('[');
          out.print(attSpecIndex);
          out.write("].");
          out.print("req_operator");
          out.write(";\t  \r\n\t  \t\t    PA");
          out.print(i);
          out.write('[');
          out.print(attSpecIndex);
          out.write("].");
          out.print("operator_desc");
          out.write(" = PA");
          out.print(i);
          out.write('[');
          out.print(attSpecIndex);
          out.write("].");
          out.print("req_operator_dsc");
          out.write(";\r\n\t\t\t    PA");
          out.print(i);
          out.write('[');
          out.print(attSpecIndex );
          out.write("].");
          out.print("unit");
          out.write(" \t  = PA");
          out.print(i );
          out.write('[');
          out.print(attSpecIndex );
          out.write("].");
          out.print("req_unit");
          out.write(";\r\n\t\t\t    PA");
          out.print( i );
          out.write("[");
          out.print( attSpecIndex );
          out.write("].");
          out.print("unitDesc");
          out.write("\t  = \"PA");
          out.print(i );
          out.write("[");
          out.print(attSpecIndex );
          out.write("].");
          out.print("req_unitDesc");
          out.write("\";\r\n\t  \t\t    PA");
          out.print(i);
          out.write("[");
          out.print(attSpecIndex );
          out.write("].");
          out.print("value");
          out.write(" \t  = PA");
          out.print(i);
          out.write('[');
          out.print(attSpecIndex );
          out.write("].");
          out.print("req_value");
          out.write(";\r\n\t  \t\t    PA");
          out.print(i);
          out.write("[");
          out.print(attSpecIndex);
          out.write("].res_filename \t\t\t\t  = PA");
          out.print(i);
          out.write("[");
          out.print(attSpecIndex);
          out.write("].req_filename;\r\n\t  \t        }\r\n");
 					attSpecIndex++;	
				}
			}
		}
          // Empty PC<i> or PA<i> arrays are replaced by null, which is what output() and the
          // button logic test for when deciding whether a product has comments or attributes.
          out.write("\r\n\t    if (PC");
          out.print(i );
          out.write(".length == 0) \r\n\t    {\r\n\t\tPC");
          out.print(i );
          out.write("=null;\r\n\t    }\r\n\t    if (PA");
          out.print(i );
          out.write(".length == 0) \r\n\t    { \r\n\t        PA");
          out.print(i);
          out.write("=null;\r\n\t    }\r\n");
	    
		// ItemBean, ProductBean, PackageBean and DynamicKitBean map to localized labels from
		// rfqNLS; any other value leaves reqProdType empty.
		String req_productType = reqNewProducts[i].getReq_productType().trim();
		if (req_productType != null && !req_productType.equals("") ) {
		    	if (req_productType.equals("ItemBean") ) {
		       		reqProdType = (String)rfqNLS.get("rfqproductrequesttypeitem");
		    	}
		    	if (req_productType.equals("ProductBean") ) {
		       		reqProdType = (String)rfqNLS.get("rfqproductrequesttypeproduct");
		    	}
		    	if (req_productType.equals("PackageBean") ) {
		        	reqProdType = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
		    	}	
		    	if (req_productType.equals("DynamicKitBean") ) {
		        	reqProdType = (String)rfqNLS.get("rfqproductrequesttypedynamickit");
		    	}		    		
		}
		    		    		
		if (reqNewProducts[i].getHasResponse()!= "N" ){
			// Maps the response product's type with the same four names to its own label, kept in
			// prodtype.
			String product_type = reqNewProducts[i].getProductType().trim();
		    	if (product_type != null && !product_type.equals("") ) {
		    	    	if (product_type.equals("ItemBean") ) {
		         		prodtype = (String)rfqNLS.get("rfqproductrequesttypeitem");
		    	    	}
		    	    	if (product_type.equals("ProductBean") ) {
		        		prodtype = (String)rfqNLS.get("rfqproductrequesttypeproduct");
		    	    	}
		    	    	if (product_type.equals("PackageBean") ) {
		          		prodtype = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
		    	    	}	
		    	    	if (product_type.equals("DynamicKitBean") ) {
		          		prodtype = (String)rfqNLS.get("rfqproductrequesttypedynamickit");
		    	    	}		    		
		        }
          // Writes a product object holding both the requested and the response values, in the
          // argument order of the product constructor below, marks it respondToProduct "Y", and
          // continue skips the fallback object written after this block.
          out.write("\t    \r\n\t    \tproductObjList[");
          out.print(i);
          out.write("] = new product (\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_productId() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_catentryId() );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_partNumber() ));
          out.write("\",\r\n\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdType) );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_name() ));
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_productDesc() ));
          out.write("\",\t    \t\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_categoryName()) );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_price() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_quantity() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_currency() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_unit() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_productChangeable() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getProduct_id() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getCatentry_id() );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getPartNumber() ));
          out.write("\",\r\n\t\t    \"");
          out.print( UIUtil.toJavaScript(prodtype) );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getName() ));
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getProductDesc()) );
          out.write("\",\t\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getPrice() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getQuantity() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getCurrency() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getUnit() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getUnitDesc() );
          out.write("\",\t    \t\r\n\t    \t    PC");
          out.print(i );
          out.write(",\r\n\t    \t    PA");
          out.print(i );
          out.write(");\r\n\t    \tproductObjList[");
          out.print(i);
          out.write("].");
          out.print("respondToProduct");
          out.write(" = \"");
          out.print("Y");
          out.write("\";\r\n");
          continue;		
		}
          // Fallback object: the response product id, price, quantity, unit and unit text are
          // empty, the currency comes from the response side, and the type label is the request
          // one. respondToProduct "N" then makes output() put 0 in the last part of the row's
          // check value.
          out.write("\t    \r\n\t    \tproductObjList[");
          out.print(i);
          out.write("] = new product (\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_productId() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_catentryId() );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_partNumber() ));
          out.write("\",\r\n\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdType) );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_name() ));
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_productDesc() ));
          out.write("\",\t    \t\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getReq_categoryName()) );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_price() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_quantity() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_currency() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_unit() );
          out.write("\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getReq_productChangeable() );
          out.write("\",\r\n\t    \t    \"\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getCatentry_id() );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getPartNumber() ));
          out.write("\",\r\n\t\t    \"");
          out.print( UIUtil.toJavaScript(reqProdType) );
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getName() ));
          out.write("\",\r\n\t    \t    \"");
          out.print( UIUtil.toJavaScript(reqNewProducts[i].getProductDesc()) );
          out.write("\",\t\r\n\t    \t    \"\",\r\n\t    \t    \"\",\r\n\t    \t    \"");
          out.print( reqNewProducts[i].getCurrency() );
          out.write("\",\r\n\t    \t    \"\",\r\n\t    \t    \"\",\t    \t\r\n\t    \t    PC");
          out.print(i );
          out.write(",\r\n\t    \t    PA");
          out.print(i );
          out.write(");\r\n\t    \tproductObjList[");
          out.print(i );
          out.write("].");
          out.print("respondToProduct");
          out.write(" = \"");
          out.print("N");
          out.write("\";\r\n");
           
    	}
          // An empty list becomes null before it is stored back under fixPriceProduct, so the next
          // load finds a defined value and does not rebuild it.
          out.write("\r\n        if (productObjList.length == 0) \r\n        { \r\n\t    productObjList = null;\r\n        }\r\n        parent.parent.put(\"");
          out.print("fixPriceProduct");
          // productComments starts value equal to res_comments and changeflag "nochange"; the
          // server-side code then only overrides these for mandatory comments.
          out.write("\", productObjList);\r\n    }  // end of if ..\r\n\r\n    function productComments(reqPAttrValId, mandatory,changeable,Name,pattributeId,req_tc_id,req_comments,res_tc_id,res_comments) \r\n    {\r\n\tthis.");
          out.print("pAttrValueId");
          out.write("=reqPAttrValId;\r\n\tthis.");
          out.print("mandatory");
          out.write("=mandatory;\r\n\tthis.");
          out.print("changeable");
          out.write("=changeable;\r\n\tthis.");
          out.print("name");
          out.write(" = Name;\r\n\tthis.");
          out.print("pattribute_id");
          out.write(" = pattributeId;\r\n\tthis.");
          out.print("attr_req_tcid");
          out.write("=req_tc_id;\r\n\tthis.");
          out.print("req_comments");
          out.write(" = req_comments;\r\n\tthis.");
          out.print("attr_res_tcid");
          out.write("=res_tc_id;\r\n\tthis.");
          out.print("res_comments");
          out.write("=res_comments;\r\n\tthis.");
          out.print("value");
          out.write("=res_comments;\r\n\tthis.");
          out.print("changeflag");
          out.write(" = \"");
          out.print("nochange");
          // The ProductAttribute constructor keeps the request-side operator, unit, value and file
          // in req_ fields beside the response-side ones; this pairing is what deleteEntry uses to
          // restore a row.
          out.write("\";\r\n    }\r\n\r\n    function ProductAttribute(resPAttrValId, reqPAttrValId, mandatory,changeable,type,Attribute_id,Pattribute_id,Name,req_Operator,req_op_des,req_Unit,req_UnitDesc,req_Value,req_filename,Operator,opdes,Unit,UnitDesc,Value,res_filename,res_tcid,req_tcid) \r\n    {\r\n\tthis.");
          out.print("resPAttrValueId");
          out.write("=resPAttrValId;\r\n\tthis.");
          out.print("pAttrValueId");
          out.write("=reqPAttrValId;\r\n\tthis.");
          out.print("mandatory");
          out.write("=mandatory;\r\n\tthis.");
          out.print("changeable");
          out.write("=changeable;\r\n\tthis.");
          out.print("type");
          out.write(" = type;\r\n\tthis.");
          out.print("attribute_id");
          out.write("=Attribute_id;\r\n\tthis.");
          out.print("pattribute_id");
          out.write("=Pattribute_id;\r\n\tthis.");
          out.print("name");
          out.write(" = Name;\r\n\tthis.");
          out.print("operator");
          out.write(" = Operator;\r\n\tthis.");
          out.print("operator_desc");
          out.write(" = opdes;\r\n\tthis.");
          out.print("unit");
          out.write("=Unit;\r\n\tthis.");
          out.print("unitDesc");
          out.write("=UnitDesc;\r\n\tthis.");
          out.print("value");
          out.write("=Value;\r\n\tthis.res_filename = res_filename;\r\n\tthis.");
          out.print("req_operator");
          out.write(" = req_Operator;\r\n\tthis.");
          out.print("req_operator_dsc");
          out.write(" = req_op_des;\r\n\tthis.");
          out.print("req_unit");
          out.write("=req_Unit;\r\n\tthis.");
          out.print("req_unitDesc");
          out.write("=req_UnitDesc;\r\n\tthis.");
          out.print("req_value");
          out.write("=req_Value;\r\n\tthis.req_filename = req_filename;\r\n\tthis.");
          out.print("attr_res_tcid");
          out.write("=res_tcid;\r\n\tthis.");
          out.print("attr_req_tcid");
          out.write("=req_tcid;\r\n\tthis.");
          out.print("changeflag");
          out.write(" = \"");
          out.print("nochange");
          // The product constructor turns a catentry id of null or the text "null" (how a null
          // Long prints) into "", so output() compares comparable strings when deciding whether a
          // product was substituted.
          out.write("\";\r\n    }\r\n\t\r\n    function product(reqProductId,reqCatentryid,reqPartNumber,reqProdType,reqName,reqProdDesc,reqCategoryName,reqprice,reqquantity,reqCurrency,reqUnit,reqProdChangeable,productId,catentryid,partNumber,prodType,name,prodDesc,price,quantity,currency,unit,unitDesc,prodComment,prodAttribute) \r\n    {   \r\n\tthis.");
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
          out.print("prodComment");
          out.write("=prodComment;\r\n\tthis.");
          out.print("prodattrList");
          out.write("=prodAttribute;\r\n\tthis.");
          out.print("valuedelim");
          out.write(" = \"");
          out.print(";");
          out.write("\";\r\n\tthis.");
          out.print("changeflag");
          out.write(" = \"");
          out.print("nochange");
          // onLoad brings the surrounding frames up to date. getCheckedProducts returns the names
          // of checked boxes, which are the "index,specs,comments,response" check values built in
          // output(), so splitting on commas and taking part 0 gives the product index.
          // savePanelData stores the list back in the model, and validatePanelData always passes.
          out.write("\";\r\n    }\r\n      \r\n    function onLoad() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n\tparent.loadFrames();\r\n\tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    function doNothing() \r\n    { \r\n\t; \r\n    }\r\n    \r\n    function getCheckedProducts()  \r\n    {\r\n\tvar temp;\r\n\tvar theArray = new Array();\r\n\tvar form = document.rfqProdListForm;\r\n\tfor (var i=0;i< form.elements.length;i++) \r\n\t{\r\n\t    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) \r\n\t    {\r\n\t\ttheArray[theArray.length] = form.elements[i].name;\r\n      \t    }\r\n  \t}\r\n\treturn theArray;\r\n    }\r\n    \r\n    function savePanelData()  \r\n    { \r\n\tparent.parent.put(\"");
          out.print("fixPriceProduct");
          // ChangePriceAndQuan works on the first checked product. It picks the changeable-product
          // dialog when req_productChangeable equals the yes constant, and the plain price and
          // quantity dialog otherwise. It saves the model, the whole list and the chosen product
          // on top, records this panel as the return point, and opens the dialog.
          out.write("\", productObjList );\r\n\treturn true;\r\n    }\r\n    \r\n    function validatePanelData()  \r\n    {\r\n\treturn true;\r\n    }\r\n    \r\n    function ChangePriceAndQuan()   \r\n    {\r\n\tvar index=getCheckedProducts()[0].split(',');\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqresponseproductpriceqtmodify\";\r\n    \tif ( productObjList[index[0]].");
          out.print("req_productChangeable");
          out.write(" == '");
          out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
          out.write("') \r\n    \t{\r\n\t    var rfqId = '");
          out.print(rfq_id);
          out.write("';\r\n\t    url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseProductChangeablePriceQtRespondModify&amp;requestId=\" + rfqId;\r\n        }\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.saveData(productObjList,\"allFixedPricingProducts\");\r\n\ttop.saveData(productObjList[index[0]],\"");
          out.print("productItem");
          out.write("\");\r\n\ttop.setReturningPanel(\"rfqProductFixedPricing\");\r\n\ttop.setContent(getNewBCT1(), url, true);\t\r\n    } \r\n\r\n    function getNewBCT1()  \r\n    {\r\n\treturn \"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("rfqresponse")));
          // deleteEntry does nothing while the delete button's class is 'disabled'. For the
          // product whose index is in the first checked value, it clears the response side.
          // respondToProduct becomes "N", price, quantity and units are cleared, and currency goes
          // back to the requested one. Mandatory comments revert to the requested text and others
          // are blanked.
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
          out.write("=\"\";\t\r\n\t  \t    if (productObjList[i].");
          out.print("prodComment");
          out.write(" != null)\r\n\t  \t    {\t\r\n\t  \t    \tfor (var k=0; k<productObjList[i].");
          out.print("prodComment");
          out.write(".length; k++) \r\n\t  \t    \t{\r\n\t\t    \t    if (productObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("mandatory");
          out.write("==1) \r\n\t\t     \t    {\r\n\t\t\t\tproductObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("res_comments");
          out.write(" = productObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("req_comments");
          out.write(";\r\n\t\t\t\tproductObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("value");
          out.write(" = productObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("req_comments");
          out.write(";\r\n\t\t    \t    } \r\n\t\t    \t    else \r\n\t\t    \t    {\r\n\t\t\t\tproductObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("res_comments");
          out.write(" = \"\";\r\n\t\t\t\tproductObjList[i].");
          out.print("prodComment");
          out.write("[k].");
          out.print("value");
          out.write(" = \"\";\r\n\t\t    \t    }\t  \t    \t\r\n\t  \t    \t}\r\n\t  \t    }\r\n\t  \t    if (productObjList[i].");
          out.print("prodattrList");
          out.write(" != null)\r\n\t  \t    {\r\n         \t\tfor (var k=0; k<productObjList[i].");
          out.print("prodattrList");
          out.write(".length; k++) \r\n         \t\t{ \t  \t        \r\n\t  \t    \t    if (productObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("mandatory");
          // Attributes with mandatory 0 lose their response operator, unit, value and file;
          // mandatory ones get the requested values back. The entry is then removed from the
          // parent list and the model is saved before the parent form is resubmitted.
          out.write(" == 0) \r\n\t  \t    \t    {\r\n\t  \t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("operator");
          out.write(" = \"\";\t  \r\n\t\t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("operator_desc");
          out.write(" = \"\";\r\n\t\t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("unit");
          out.write("  = \"\";\r\n\t  \t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("unitDesc");
          out.write(" = \"\";\r\n\t  \t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("value");
          out.write(" = \"\";\r\n\t  \t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].res_filename = \"\";\r\n\t  \t    \t    } \r\n\t  \t    \t    else \r\n\t  \t    \t    {\t\r\n\t\t\t\tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("operator");
          out.write(" \t = productObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("req_operator");
          out.write(";\t  \r\n\t  \t\t    \tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("operator_desc");
          out.write(" = productObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("req_operator_dsc");
          out.write(";\r\n\t\t\t    \tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("unit");
          out.write(" \t = productObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("req_unit");
          out.write(";\r\n\t\t\t    \tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("unitDesc");
          out.write("\t = productObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("req_unitDesc");
          out.write(";\r\n\t  \t\t    \tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("value");
          out.write(" \t = productObjList[i].");
          out.print("prodattrList");
          out.write("[k].");
          out.print("req_value");
          out.write(";\r\n\t  \t\t    \tproductObjList[i].");
          out.print("prodattrList");
          out.write("[k].res_filename \t\t\t\t = productObjList[i].");
          out.print("prodattrList");
          // CommentsEntry does nothing while its button is disabled. Otherwise it saves the first
          // checked product's comment array under "prodComment" and opens the comment list view,
          // returning to this panel.
          out.write("[k].req_filename;\r\n\t  \t    \t    }\r\n\t  \t    \t}      \r\n  \t  \t    }\r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(productObjList,\"allFixedPricingProducts\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n        \r\n    function CommentsEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.commentsButton)) {\r\n\t    return;\r\n\t}\r\n\tvar index=getCheckedProducts()[0].split(',');\r\n\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductcommentsmodify&amp;cmd=RFQResponseProductCommentsModify\"\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.saveData(productObjList[index[0]].");
          out.print("prodComment");
          out.write(",\"");
          out.print("prodComment");
          out.write("\");\r\n\ttop.setReturningPanel(\"rfqProductFixedPricing\");\r\n\ttop.setContent(getNewBCT2(), url, true);\r\n    }\r\n    \r\n    function getNewBCT2() \r\n    {\r\n\treturn \"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("resproductcomments")));
          // attributeEntry works the same way for the attribute array, saved under "prodattrList"
          // before the attribute list view opens.
          out.write("\";\r\n    }\r\n    \r\n    function attributeEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.rfqAttributesButton)) \r\n\t{\r\n\t    return;\r\n\t}\r\n\tvar index=getCheckedProducts()[0].split(',');\r\n\ttop.saveModel(parent.parent.model);\t\t\r\n\ttop.saveData(productObjList[index[0]].");
          out.print("prodattrList");
          out.write(",\"");
          out.print("prodattrList");
          out.write("\");\r\n\tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductattributelistmodify&amp;cmd=RFQResponseProudctAttributeListModify\"\r\n\ttop.setReturningPanel(\"rfqProductFixedPricing\");\r\n\ttop.setContent(getNewBCT3(),url,true);\r\n    }\r\n    \r\n    function getNewBCT3() \r\n    {\r\n\treturn \"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_ProductAtt")));
          // myRefreshButtons reads the first checked value "index,specs,comments,response" and
          // only turns buttons off. For "3,1,0,1" the attribute and delete buttons are left alone
          // and the comments button is disabled. A response part of 0 also forces specs and
          // comments off, so "3,1,1,0" disables all three buttons.
          out.write("\";\r\n    }\r\n\r\n    function myRefreshButtons()  \r\n    {\r\n\tparent.setChecked();\r\n\tvar aList=new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) {\r\n\t\treturn;\r\n\t}\r\n\tvar tmpArray=new Array();\r\n\ttmpArray=aList[0].split(',');\r\n\tvar isOwnSpecs = false;\r\n\tvar isOwnComments = false;\r\n\tvar hasResponse = false;\r\n\tif (tmpArray[1]== 1) {\r\n\t\tisOwnSpecs = true;\r\n\t}\r\n\tif (tmpArray[2]== 1) {\r\n\t\tisOwnComments = true;\r\n\t}\t   \r\n\tif (tmpArray[3] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\r\n        else\r\n        {\r\n            isOwnSpecs = false;\r\n            isOwnComments = false;\r\n        }\r\n\tif (parent.buttons.buttonForm.rfqAttributesButton && !isOwnSpecs) {\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.className='disabled';\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.disabled=true;\r\n\t    parent.buttons.buttonForm.rfqAttributesButton.id='disabled';\r\n\t}\r\n\tif (parent.buttons.buttonForm.commentsButton && !isOwnComments) {\r\n\t    parent.buttons.buttonForm.commentsButton.className='disabled';\r\n\t    parent.buttons.buttonForm.commentsButton.disabled=true;\r\n\t    parent.buttons.buttonForm.commentsButton.id='disabled';\r\n\t}   \r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\r\n    }\r\n  \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqProdListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqProdListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqProdListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqProdListForm.select_deselect.checked = false;\r\n    }\r\n \r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled' ) \r\n\t{\r\n\t\treturn true;\r\n\t}    \r\n\treturn false;\r\n    }    \r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content_list\" >\r\n\r\n<script>\r\n<!--\r\n//For IE\r\nif (document.getElementById) { onLoad(); }\r\n//-->\r\n</script>\r\n\r\n");
          out.print(rfqNLS.get("instruction_Products_modify"));
          out.write("\r\n\r\n<form name=\"rfqProdListForm\">\r\n<script>\r\n");

    	    // Both parameters are required here: unlike getStartIndex and getListSize there is no
    	    // default, and an absent or non-numeric value throws NumberFormatException, which the
    	    // catch block below handles.
    	    int startIndex_num = 0,  listSize_num = 0, endIndex_num = 0;
	    startIndex_num = Integer.parseInt(jspHelper.getParameter("startindex"));
	    listSize_num = Integer.parseInt(jspHelper.getParameter("listsize"));
	    // Example: startindex 10 and listsize 5 give endIndex 15; the script below cuts it to 12
	    // when only 12 products exist and reports ceil(12/5) = 3 pages to the parent.
	    endIndex_num = startIndex_num + listSize_num;
            
          out.write("\r\n    listSize = ");
          out.print(listSize_num);
          out.write(";\r\n    startIndex = ");
          out.print(startIndex_num);
          out.write(";\r\n    endIndex   = ");
          out.print(endIndex_num);
          out.write(";\r\n    if ((productObjList!=null)&&( productObjList.length > 0) ) \r\n    {\r\n\tif (endIndex > productObjList.length) \r\n\t{\r\n\t    endIndex = productObjList.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (productObjList == null || productObjList.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else  \r\n    {\r\n\tnumpage  = Math.ceil(productObjList.length / listSize);\r\n\tparent.set_t_item(productObjList.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n</script>\r\n\r\n");
          // The table has a checkbox column whose header calls the page's own selectDeselectAll,
          // then eleven text columns: the first is 10% wide and the rest 9% each, and the
          // bidiEnabled flag is passed to each heading.
          out.print(comm.startDlistTable((String)rfqNLS.get("rfqfixedpriceonproducts")));
          out.write("\r\n");
          out.print(comm.startDlistRowHeading());
          out.write("\r\n");
          out.print(comm.addDlistCheckHeading(true, "selectDeselectAll()"));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("requestproductname"), "null", false, "10%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestproducttype"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("resrequestprice"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("resrequestquantity"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestunits"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productcanbesubstituted"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productsubstituted"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("responseproductname"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("responseprice"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("responsequantity"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponseunits"), "null", false, "9%", bidiEnabled));
          out.write("\r\n");
          out.print(comm.endDlistRow());
          // output() writes rows startIndex through endIndex-1 and returns at once when the list
          // is null. rowselect alternates between 1 and 2 to shade rows, and each row's checkbox
          // value packs the index with specs, comments and response flags for the button logic.
          out.write("\r\n\r\n<script>\r\n    function output() \r\n    {\r\n  \tvar checkvalue;\r\n  \tvar rowselect = 1;\r\n  \tif (productObjList == null || productObjList == undefined) \t\r\n  \t{ \t\r\n\t    return ;\r\n  \t} \r\n\t\r\n  \tfor (var i =startIndex ;i <endIndex;i++)\t\r\n  \t{  \r\n \t    var reqCategoryName;\r\n \t    var OwnSpecs,OwnComments;\r\n \t    \r\n\t    var reqProdName;\t\t\r\n\t    var reqProdType;    \r\n\t    var reqPrice;\r\n\t    var reqQuantity;\r\n\t    var reqUnits;\r\n\t    var resProdName;\r\n \t    var resPrice;\r\n \t    var resQuantity;\r\n\t    var resUnits;\t\t\r\n \t    var prodChangeable;       \r\n\t    var prodSubstituted; \r\n\r\n\t    reqCategoryName = productObjList[i].");
          out.print("req_categoryName");
          out.write(";\r\n    \t    if (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) \r\n\t    {\r\n\t\treqCategoryName =\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("none")));
          out.write("\";\r\n\t    }\r\n\t    \t                \t    \t\t\t\t\r\n\t    reqProdType = productObjList[i].");
          out.print("req_productType");
          out.write(";\r\n\t    reqProdName = productObjList[i].");
          out.print("req_productName");
          out.write(";\r\n\t    if (reqProdName == null || reqProdName ==\"\" || reqProdName == undefined) \r\n\t    {\r\n\t\treqProdName =\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
          // A missing request category or product name falls back to localized none or
          // made-to-order text; the requested price is always formatted with its currency.
          out.write("\";\r\n\t    }\t\t\r\n\t    reqPrice = numberToCurrency(productObjList[i].");
          out.print("req_price");
          out.write(",productObjList[i].");
          out.print("req_currency");
          out.write(",");
          out.print(defLanguageId );
          out.write(");\r\n \t    if (productObjList[i].");
          out.print("req_quantity");
          out.write(" == null || \r\n\t        productObjList[i].");
          out.print("req_quantity");
          out.write(" == \"\"   || \r\n\t        productObjList[i].");
          out.print("req_quantity");
          out.write(" == undefined) \r\n\t    {\r\n\t\treqQuantity = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        reqQuantity = numberToStr(productObjList[i].");
          out.print("req_quantity");
          out.write(", ");
          out.print(defLanguageId);
          out.write(", null);\r\n \t    }\r\n\t    reqUnits = productObjList[i].");
          out.print("req_unit");
          out.write(";\t\r\n\t\t    \r\n\t    resProdName = productObjList[i].");
          out.print("productName");
          out.write(";\r\n\t    if (resProdName == null || resProdName ==\"\" || resProdName == undefined) \r\n\t    {\r\n\t\tresProdName =\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
          out.write("\";\r\n\t    }\r\n\t    if (productObjList[i].");
          out.print("price");
          out.write(" == null || \r\n\t        productObjList[i].");
          out.print("price");
          out.write(" == \"\"   || \r\n\t        productObjList[i].");
          out.print("price");
          // Empty response prices and quantities stay blank instead of being formatted, which is
          // how rows reset by deleteEntry or built without a response appear.
          out.write(" == undefined) \r\n\t    {\r\n\t\tresPrice = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\t\r\n \t        resPrice = numberToCurrency(productObjList[i].");
          out.print("price");
          out.write(",productObjList[i].");
          out.print("currency");
          out.write(",");
          out.print(defLanguageId );
          out.write(");\r\n \t    }\r\n \t    if (productObjList[i].");
          out.print("quantity");
          out.write(" == null || \r\n\t        productObjList[i].");
          out.print("quantity");
          out.write(" == \"\"   || \r\n\t        productObjList[i].");
          out.print("quantity");
          out.write(" == undefined) \r\n\t    {\r\n\t\tresQuantity = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\r\n \t        resQuantity = numberToStr(productObjList[i].");
          out.print("quantity");
          out.write(", ");
          out.print(defLanguageId);
          out.write(", null); \r\n \t    }\r\n \t    resUnits = productObjList[i].");
          out.print("unitDesc");
          out.write(";\r\n\t        \r\n \t    if (productObjList[i].");
          out.print("req_productChangeable");
          out.write(" == '");
          out.print(RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES);
          out.write("') \r\n\t    {\r\n\t\tprodChangeable=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("yes")));
          out.write("\";\r\n            } \r\n            else \r\n            {\r\n\t\tprodChangeable=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("no")));
          // The product counts as substituted when the response catentry id differs from the
          // requested one; the constructor turned nulls into "" before this comparison.
          out.write("\";\r\n            }                \r\n            \r\n            if (productObjList[i].");
          out.print("catentryid");
          out.write(" == productObjList[i].");
          out.print("req_catentryid");
          out.write(") \r\n            {\r\n\t\tprodSubstituted=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("no")));
          out.write("\";\r\n            } else {\r\n\t\tprodSubstituted=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("yes")));
          // Example: index 4 with attributes, no comments and a response gives the check value
          // "4,1,0,1".
          out.write("\";\r\n            }\t\t\r\n\r\n \t    checkvalue = i;\r\n \t    if (productObjList[i].");
          out.print("prodattrList");
          out.write(" != null && productObjList[i].");
          out.print("prodattrList");
          out.write(".length > 0) \r\n \t    {\r\n  \t        checkvalue = checkvalue +\",\" + \"1\";\r\n  \t        OwnSpecs=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("yes")));
          out.write("\";\r\n\t    } \r\n\t    else \r\n\t    {\r\n        \tcheckvalue = checkvalue +\",\" + \"0\";\r\n        \tOwnSpecs=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("no")));
          out.write("\";\r\n\t    }  \r\n\r\n    \t    if (productObjList[i].");
          out.print("prodComment");
          out.write(" != null && productObjList[i].");
          out.print("prodComment");
          out.write(".length > 0) \r\n    \t    {\r\n  \t\tcheckvalue = checkvalue +\",\" + \"1\";\r\n  \t\tOwnComments=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("yes")));
          out.write("\";\t\r\n\t    } \r\n\t    else \r\n\t    {\r\n        \tcheckvalue = checkvalue +\",\" + \"0\";\r\n        \tOwnComments=\"");
          out.print(UIUtil.toJavaScript(rfqNLS.get("no")));
          out.write("\";\r\n\t    }\r\n\r\n            if (productObjList[i].");
          out.print("respondToProduct");
          out.write(" ==  \"");
          out.print("N");
          // Clicking a row checkbox unticks select-all and reruns myRefreshButtons. After the
          // table, the parent receives the total count, or 0 for a null list, through
          // setResultssize.
          out.write("\")\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"0\";\r\n            }\r\n            else\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"1\";\r\n            }\r\n        \t    \r\n\t    startDlistRow(rowselect);\r\n\t    addDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\t    \r\n\t    addDlistColumn(ToHTML(reqProdName));\r\n\t    addDlistColumn(ToHTML(reqProdType));\r\n\t    addDlistColumn(ToHTML(reqPrice));\r\n\t    addDlistColumn(ToHTML(reqQuantity));\r\n\t    addDlistColumn(ToHTML(reqUnits));\r\n\t    addDlistColumn(ToHTML(prodChangeable));\r\n\t    addDlistColumn(ToHTML(prodSubstituted));\r\n\t    addDlistColumn(ToHTML(resProdName));\r\n\t    addDlistColumn(ToHTML(resPrice));\r\n\t    addDlistColumn(ToHTML(resQuantity));\r\n\t    addDlistColumn(ToHTML(resUnits));\r\n\t    endDlistRow();\r\n\t\t\r\n    \t    if ( rowselect == 1 ) \r\n    \t    { \r\n    \t    \trowselect = 2; \r\n    \t    } \r\n    \t    else \r\n    \t    { \r\n    \t    \trowselect = 1; \r\n    \t    }\r\n  \t}\r\n  \tendDlistTable();\r\n  \treturn ;\r\n    }\r\n    \r\n    output();\r\n</script>\r\n\r\n</table>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (productObjList != null) \r\n    {\r\n\tparent.setResultssize(productObjList.length);\r\n    } else \r\n    {\r\n\tparent.setResultssize(0);\r\n    }\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
          // Restores the original writer and clears any buffered partial page, so the error page
          // is not appended to half-written output.
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
          return;
        } finally {
          // Runs on success and failure alike: releases any tag handlers still on the stack, then
          // returns the page context to the factory.
          while (!_jspxTagObjects.empty())
            ((Tag)_jspxTagObjects.pop()).release();
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
  }

}
