/*
 * Renders one page of an RFQ response list showing dynamic kits priced by percentage, with each
 * requested kit next to the seller's response. _jspService reads the list parameters into instance
 * fields and looks up the action definition, its menus and the shared list messages. It then loads
 * the response's products of one negotiation type and emits them as a client-side productObjList
 * of product objects, which is built only when the enclosing frames have not already stored one.
 * It writes the table headings on the server and a browser-side output() function that draws the
 * rows between startIndex and endIndex. The helper methods build JavaScript snippets from the same
 * fields, so they depend on _jspService having assigned them earlier in the same request;
 * SingleThreadModel keeps the container from running two requests through one instance at once.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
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
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.objects.RFQAccessBean;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _rfq_5F_response_5F_dynamickit_5F_percentage_5F_pricing_5F_modify_5F_list extends HttpJspBase implements SingleThreadModel {

	static final String fHeader = ""; 
	/**
	 * Arrow image for columns that are not the current sort key; sortGif chooses between this and
	 * sortonImage.
	 */
	public static final String sortoffImage = "/wcs/images/tools/list/up_arrow.gif";
	public static final String sortonImage = "/wcs/images/tools/list/up_arrow3.gif";
	/**
	 * Raw "selected" request parameter, a comma-separated list of checkbox names, or null when
	 * absent; getChecked splits it and loadFrames copies it into the buttons URL.
	 */
	String selectedParm=null; 
	String orderByParm=null; 
	String actionXMLFileParm=null; 
	String startindexParm=null;
	String listsizeParm=null;
	String refnumParm=null;
	/**
	 * Table found under the "action" key of the resource named by ActionXMLFile. The helpers read
	 * its default, title, buttons, scrollcontrol, helpKey, strSize and charOnRight entries.
	 */
	Hashtable action = null;
	/**
	 * Button names that need exactly one checked row (singleSelection) or at least one
	 * (multipleSelection); both are reset on each request and filled by addActions.
	 */
	Vector singleSelection = null;
	Vector multipleSelection = null;
	/**
	 * Menu entries of the action, each a Hashtable with name and action plus optional selection,
	 * strSize and charOnRight values.
	 */
	Vector menus = null;
	Hashtable listNLS=null;
	/**
	 * Taken from the "CommandContext" request attribute; getLocale dereferences it, so a request
	 * without that attribute fails at the listNLS lookup.
	 */
	CommandContext commandContext = null;

	public  CommandContext getCommandContext()
	{
		return this.commandContext;
	}

	public  Locale getLocale()
	{
		return getCommandContext().getLocale();
	}

	/**
	 * Returns 0 when the startindex parameter is missing or empty; any other non-numeric text,
	 * such as "abc", makes parseInt throw NumberFormatException.
	 */
	public int getStartIndex() {
		int startindex = 0;
        if (this.startindexParm != null && this.startindexParm.equals("") != true)
			startindex = Integer.parseInt(this.startindexParm);
		return startindex;
	}

	/**
	 * Defaults to 5 rows per page under the same rule: missing or empty gives the default, and
	 * non-numeric text throws.
	 */
	public int getListSize() {
		int listsize = 5;
        if (this.listsizeParm != null && this.listsizeParm.equals("") != true)
			listsize = Integer.parseInt(this.listsizeParm);
		return listsize;
	}

	/**
	 * Returns 0 for a missing or empty refnum; the value is baked into the client getRefNum()
	 * emitted by getScrollControlFunctions.
	 */
	public int getRefNum() {
		int refnum = 0;
        if (this.refnumParm != null && this.refnumParm.equals("") != true)
			refnum = Integer.parseInt(this.refnumParm);
		return refnum;
	}

	/**
	 * Escapes the five characters that could end or break a quoted HTML attribute, so a"b becomes
	 * a&quot;b. String.valueOf turns a null argument into the text "null" instead of throwing.
	 */
	private static String htmlAttr(String value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length() + 16);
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

	/**
	 * Emits hidden inputs that carry the list state (selection, sort key, page size, refnum,
	 * action file) through a form submit so the next request can rebuild the same view.
	 */
	public String addHiddenVars(){
		StringBuffer output = new StringBuffer(1000);
		output.append("<INPUT TYPE='hidden' NAME='selected' VALUE='"+htmlAttr(this.selectedParm)+"'>\n");
		output.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='"+htmlAttr(this.orderByParm)+"'>\n");
	    // The sort key goes out twice, once under "orderby" and once under "ob", because getURL
	    // renames orderby to ob inside the default action.
	    output.append("<INPUT TYPE='hidden' NAME='ob' VALUE='"+htmlAttr(this.orderByParm)+"'>\n");
	    // The current time in milliseconds makes every submitted URL distinct, which keeps an
	    // intermediate cache from serving an older list.
	    output.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='" + System.currentTimeMillis()+ "'>\n");			
		// Left blank on purpose: the client gotoindex function writes the computed start index
		// here just before it submits.
		output.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
		output.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='"+htmlAttr(this.listsizeParm)+"'>\n");
		output.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + htmlAttr(this.refnumParm) + "'>\n");		
		output.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" + htmlAttr(this.actionXMLFileParm) + "'>\n");
		
		return output.toString();
	}

	/**
	 * The checkbox name select_deselect is the name that getChecked and selectDeselectAll skip, so
	 * this header box never counts as a selected row.
	 */
	public String selectAll_deselectAll() {
		return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
	}
	/**
	 * The key "SETCABC" always shows the active arrow; any other key is active only when it equals
	 * the current orderby parameter. A null sortBy throws because equals is called on it.
	 */
	public String sortGif(String sortBy) {
		String out = "<IMG BORDER=0 SRC='";
		if (sortBy.equals("SETCABC"))
			out += sortonImage;
		else
			if (sortBy.equals(this.orderByParm))
				out += sortonImage;
			else
				out += sortoffImage;
		out += "' alt='" + UIUtil.toJavaScript((String)this.listNLS.get("sort")) + "'>";
		return out;
	}
	/**
	 * Builds a link that stores fieldName in the form's orderby field and calls the client
	 * getURL(); returning false keeps the empty href from navigating first.
	 */
	public String orderBy(String formName, String fieldName) {
		String out = "<a href=\"\"; onClick=\"document." + formName + ".orderby.value='" + fieldName + "';getURL();return false;\">";
		return out +  sortGif(fieldName) + "</a>";
	}

	/**
	 * Builds the client getURL() function from the action's "default" entry, which must be present
	 * because trim is called on it. A blank default just submits the form. Otherwise three
	 * replacements run in order: orderby becomes ob, SELECTED becomes a script concatenation of
	 * getChecked() plus &orderby=, and DISPLAY gets a timestamp and the ActionXMLFile value
	 * prepended. Doing the orderby rename first keeps it from touching the &orderby= text that the
	 * second step inserts.
	 */
	public String getURL(String formName) throws ECSystemException {
		String defaultAction = (String)this.action.get("default");
		String theDefaultAction;
		if(defaultAction.trim().length()==0){
			theDefaultAction = "document."+formName+".submit();";
		}else{
			String orderbyvar = "'+document." + formName + ".orderby.value+'";
			String theDefaultAction2 = Util.replace(defaultAction,"orderby","ob");
			String checkboxChecked = Util.replace(theDefaultAction2,"SELECTED","'+getChecked()+'&orderby=" + orderbyvar);
			theDefaultAction = Util.replace(checkboxChecked, "DISPLAY", "CTS"+ System.currentTimeMillis() +"&ActionXMLFile="+UIUtil.toJavaScript(String.valueOf(this.actionXMLFileParm))+"&DISPLAY");
		}

		return "function getURL() { \n" + "  " + theDefaultAction + "\n  return;\n" + "}\n";
	}

	/**
	 * Concatenates the per-button snippets; an empty vector yields an empty string.
	 */
	public String disableButton(Vector buttons) {
		StringBuffer out = new StringBuffer(1000);
		for (Enumeration e = buttons.elements(); e.hasMoreElements();)
			out.append(disableButton((String) e.nextElement()));
		return out.toString();
	}
	/**
	 * Emits script that, only when the named button exists in parent.buttons.buttonForm, gives it
	 * class and id 'disabled' and sets the global flag <name>Button to true. For a button named
	 * delete, the guard tests parent.buttons.buttonForm.deleteButton.
	 */
	public String disableButton(String button) {
		StringBuffer out = new StringBuffer(1000);

		out.append("if (parent.buttons.buttonForm." + button + "Button) {\n");
		out.append("  parent.buttons.buttonForm." + button + "Button.disabled=false;\n");
		out.append("  parent.buttons.buttonForm." + button + "Button.className='disabled';\n");
		out.append("  parent.buttons.buttonForm." + button + "Button.id='disabled';\n");
		out.append(button + "Button=true;\n");
		out.append("}\n");
		return out.toString();
	}
	/**
	 * Same concatenation as the disabling variant, built with string appends.
	 */
	public String enableButton(Vector buttons) {
		String out = "";
		for (Enumeration e = buttons.elements(); e.hasMoreElements();)
			out += enableButton((String) e.nextElement());
		return out;
	}
	/**
	 * Mirror of the disabling snippet: class and id become 'enabled' and the global <name>Button
	 * flag becomes false.
	 */
	public String enableButton(String button) {
		StringBuffer out = new StringBuffer(1000);

		out.append("if (parent.buttons.buttonForm." + button + "Button) {\n");
		out.append("  parent.buttons.buttonForm." + button + "Button.disabled=false;\n");
		out.append("  parent.buttons.buttonForm." + button + "Button.className='enabled';\n");
		out.append("  parent.buttons.buttonForm." + button + "Button.id='enabled';\n");
		out.append(button + "Button=false;\n");
		out.append("}\n");
		return out.toString();
	}

	/**
	 * Uses no name prefix, so every checkbox except the select-all box takes part.
	 */
	public String getChecked(String theFormName)
	{
		return getChecked(theFormName, null);
	}

	/**
	 * Emits a client getChecked() that merges the server-side selection with live checkbox state.
	 * On the first call, while isFrameLoaded() is false, it ticks the boxes named in the selected
	 * parameter, sets the flag and returns that list. Later calls add newly checked names and drop
	 * unchecked ones. Example: with selected "a,b", the first call ticks a and b and returns
	 * [a,b]; if the user then unticks b and ticks c, it returns [a,c].
	 */
	public String getChecked(String theFormName, String prefix)
	{
		StringBuffer out = new StringBuffer(1000);
		String [] checked = null;
		if (this.selectedParm != null)
		    checked = Util.tokenize(this.selectedParm, ",");

		out.append("function getChecked() {\n");
		out.append("  var checkeds = new Vector;\n");

		// A first token equal to SELECTED leaves the initial list empty, and so does a null
		// parameter.
		if (checked != null && checked.length >= 1 && !checked[0].equals("SELECTED"))
			for (int i = 0; i < checked.length; i++)
				out.append("    checkeds.addElement(\"" + UIUtil.toJavaScript(checked[i]) + "\");\n");

		// isFrameLoaded and setFrameLoaded are defined in the script emitted by loadFrames, so
		// that script has to be on the page too.
		out.append("  if (!isFrameLoaded()) {\n");
		out.append("    for (var i=0; i<document." + theFormName + ".elements.length; i++) {\n");
		out.append("      var e = document." + theFormName + ".elements[i];\n");
		out.append("      if (e.type == 'checkbox') {\n");
			out.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
			out.append("          e.checked = true;\n");
			out.append("        }\n");
		out.append("      }\n");
		out.append("    }\n");
		out.append("    setFrameLoaded(true);\n");
		out.append("    return checkeds.container;\n");
		out.append("  }\n");

		out.append("  for (var i=0; i<document." + theFormName + ".elements.length; i++) {\n");
		out.append("    var e = document." + theFormName + ".elements[i];\n");
		// With a prefix, only checkboxes whose names contain it anywhere (indexOf != -1) are
		// tracked.
		if (prefix == null)
			out.append("    if (e.type == 'checkbox') {\n");
		else
			out.append("    if (e.type == 'checkbox' && e.name.indexOf('" + prefix + "')" + " != -1) {\n");
		out.append("      if (e.name != 'select_deselect' && e.checked && !checkeds.contains(e.name)) {\n");
		out.append("        checkeds.addElement(e.name);\n");
		out.append("      }\n");
		out.append("      if (e.name != 'select_deselect' && !e.checked && checkeds.contains(e.name)) {\n");
		out.append("        checkeds.removeElement(e.name);\n");
		out.append("      }\n");
		out.append("    }\n");
		out.append("  }\n");
		out.append("  return checkeds.container;\n");
		out.append("}\n");

		return out.toString();
	}

/**
 * Emits a client function that copies the select-all box's state onto every other form element and
 * then calls refreshButtons, so the button states follow the new selection.
 */
public String selectDeselectAll(String formName) {
		StringBuffer out = new StringBuffer(1000);

		out.append("function selectDeselectAll() {\n");
		out.append("  for (var i=0; i<document."+formName+".elements.length; i++) {\n");
		out.append("     var e = document."+formName+".elements[i];\n");
		out.append("     if (e.name != 'select_deselect') {\n");
		out.append("       e.checked = document."+formName+".select_deselect.checked;\n");
		out.append("     }\n");
		out.append("  }\n");
		out.append("  refreshButtons();\n");
		out.append("}\n");
		return out.toString();
	}
	/**
	 * The helpKey value is concatenated into single quotes as it stands; a missing key prints the
	 * text null.
	 */
	public String getHelp() {
		StringBuffer out = new StringBuffer(1000);
		out.append("function getHelp() {\n");

		out.append("    return '" + this.action.get("helpKey") + "';\n");

		out.append("}\n");
		return out.toString();
	}

	/**
	 * All three refreshButtons overloads route to generateRefreshFunctions; the int overload
	 * passes the number as text.
	 */
	public String refreshButtons() {
		return generateRefreshFunctions(null);
	}
	public String refreshButtons(String prefix) {
		return generateRefreshFunctions(prefix);
	}
	public String refreshButtons(int resultsSize) {
		return generateRefreshFunctions(String.valueOf(resultsSize));
	}
	/**
	 * Emits the client refreshButtons(): single-selection buttons are enabled only when exactly
	 * one row is checked, and multiple-selection buttons when one or more are. Example: with two
	 * rows checked, single buttons are disabled and multiple buttons enabled. The vectors are read
	 * at call time, so addActions has to run first for its menu names to be included.
	 */
	public String generateRefreshFunctions(String prefix){
		StringBuffer out = new StringBuffer(100);
		out.append("function refreshButtons() {\n");
		out.append("  var numberOfSelected = getChecked().length;\n");
		out.append("  if (numberOfSelected == 1) {\n");
		out.append( enableButton(this.singleSelection));
		out.append("  }\n");
		out.append("  else {\n");
		out.append( disableButton(this.singleSelection));
		out.append("  }\n");
		out.append("  if (numberOfSelected >= 1) {\n");
		out.append( enableButton(this.multipleSelection));
		out.append("  }\n");
		out.append("  else {\n");
		out.append(disableButton(this.multipleSelection));
		out.append("  }\n");
		out.append("}\n");
		return out.toString();
	}
	/**
	 * Calling toString on the title entry throws NullPointerException when the action has no
	 * title, which makes a title mandatory.
	 */
	public String loadFrames() throws ECSystemException{
		// the action must define a title
		this.action.get("title").toString();
	
	String url;
	// This URL replaces every THIS placeholder in the action's buttons entry, carrying the current
	// selection into the buttons frame.
	if (this.selectedParm != null)
		url = UIUtil.toJavaScript(String.valueOf(this.actionXMLFileParm))+"&selected="+UIUtil.toJavaScript(this.selectedParm);
	else
		url = UIUtil.toJavaScript(String.valueOf(this.actionXMLFileParm));
		

	String BUTTONS=null;
	if(this.action.get("buttons")!= null){
		BUTTONS = Util.replace(this.action.get("buttons").toString(), "THIS",url);
	}
	// The literal UNDEFINED is a sentinel that the emitted script compares against to decide
	// whether to run the scroll control code.
	String scrollControl = (String)this.action.get("scrollcontrol");
	 if (scrollControl == null ) { scrollControl = "UNDEFINED"; } 

	StringBuffer out = new StringBuffer(5000);

	// The flag starts false when the parent frame has a scrollcontrol frame, so the first
	// getChecked call restores the saved selection; otherwise it starts true and that restore is
	// skipped.
	out.append("var frameLoaded;\n");
	out.append("function setFrameLoaded(state) {\n");
	out.append("  frameLoaded = state;\n");
	out.append("}\n");
	out.append("function isFrameLoaded() {\n");
	out.append("  return frameLoaded;\n");
	out.append("}\n");
	out.append("function loadFrames() {\n");
	out.append("    if (defined(parent.scrollcontrol)) { \n");
	out.append("        setFrameLoaded(false);\n");
	out.append("    } else {\n");
	out.append("      setFrameLoaded(true);\n");
	out.append("    }\n");
	out.append("    "+BUTTONS+";\n");
	out.append("    if (\""+scrollControl+"\" != \"UNDEFINED\"){\n");
	out.append("      "+scrollControl+"\n");
	out.append("    }\n");
	out.append("    else {\n");
	out.append("        if (defined(parent.scrollcontrol)) { \n");
	// Without a scroll control action, a blank page is loaded into an existing scrollcontrol
	// frame.
	out.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
	out.append("        }\n");
	out.append("    }\n");
	out.append("}\n");
	return out.toString();
	}

	/**
	 * Emits one <name>Action function per menu entry and registers the entry's name in the
	 * matching selection vector, skipping duplicates. "multiple" actions return when nothing is
	 * checked and replace getRefNum() with checked.join(','). "single" actions run with a passed
	 * code when called with an argument, and otherwise need exactly one checked row. Any other
	 * selection value runs the action unchanged. Example: action go(getRefNum()) with single
	 * selection yields go(code) and go(checked.join(',')).
	 */
	public String addActions() throws ECSystemException{
		StringBuffer out = new StringBuffer(50000);
		if(this.menus!=null){
			for (Enumeration e = this.menus.elements() ;e.hasMoreElements() ;) {
	 			Hashtable mainmenu = (Hashtable)e.nextElement();
				String selection = "";
				if(mainmenu.get("selection") != null)
					selection = mainmenu.get("selection").toString().trim();
				// Each menu entry must have name and action; a missing one throws
				// NullPointerException on toString.
				String name = mainmenu.get("name").toString().trim();
				// Prefixing DISPLAY with a CTS timestamp makes each menu URL unique, as in
				// addHiddenVars.
				String action = Util.replace(mainmenu.get("action").toString().trim(), "DISPLAY", "CTS="+ System.currentTimeMillis()+ "&DISPLAY");

				
				if(selection.equals("multiple")){
					if(!this.multipleSelection.contains(name)){
						this.multipleSelection.addElement(name);
					}

					out.append("function " + name + "Action() {\n");
					out.append("  var checked = getChecked();\n");
					out.append("  if (checked.length == 0) {\n");
					out.append("    return;\n");
					out.append("  }\n");
					String res=Util.replace(action,"getRefNum()","checked.join(',')");
					out.append("  " + res +"\n");
					out.append("}\n");
					continue;
				}
				if(selection.equals("single")){
					if(!this.singleSelection.contains(name)){
						this.singleSelection.addElement(name);
					}

					out.append("function " + name + "Action(code) {\n");
					out.append("  if (arguments.length != 0) {\n");
					String res=Util.replace(action,"getRefNum()","code");
					out.append("    " + res+";\n");
					out.append("    return;\n");
					out.append("  }\n");
					out.append("  var checked = getChecked();\n");
					out.append("  if (checked.length == 0) {\n");
					out.append("    return;\n");
					out.append("  }\n");
					out.append("  if (checked.length > 1) {\n");
					out.append("    return;\n");
					out.append("  }\n");
					res=Util.replace(action,"getRefNum()","checked.join(',')");
					out.append("  " + res +"\n");
					out.append("}\n");
					continue;
				}
				out.append("function " + name + "Action() {\n");
				out.append("  " + action+";\n");
				out.append("}\n");
			}
		}
		return out.toString();
	}


	/**
	 * Both overloads hand the result count to getScrollControlFunctions as text, so it is inlined
	 * into the script as it stands.
	 */
	String addScrolling(String formName, int resultsSize) {
	    return getScrollControlFunctions(formName, String.valueOf(resultsSize));
	}
	String addScrolling(String formName, String resultsSize) {
	    return getScrollControlFunctions(formName, resultsSize);
	}

	/**
	 * Emits paging functions whose start index, page size, refnum and result count are fixed when
	 * the page renders. Example with start 10, size 5 and 12 results: next computes 15, which is
	 * at least 12, so nothing happens; prev goes to 5; top goes to 0; bottom goes to 12-5=7. With
	 * 3 results, bottom computes -2 and clamps to 1. Each move saves the current selection into
	 * the selected field before submitting.
	 */
	String getScrollControlFunctions(String formName, String resultsSize) {
		StringBuffer out = new StringBuffer(400);
		out.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n"+
		"  function gotoindex(type){ \n"+
		"    var startindex = " + getStartIndex() + ";\n"+
		"    var listsize = " + getListSize() + ";\n"+
		"    if (type == 'next') {\n"+
		"      startindex = startindex+listsize;\n"+
		"      if (startindex >= " + resultsSize + ") return;\n"+
		"    }\n"+
		"    if (type == 'prev') {\n"+
		"      if (startindex == 0) return;\n"+
		"      else {\n"+
		"            startindex -= listsize;\n"+
		"            if (startindex < 1) startindex =0;\n"+
		"      }\n"+
		"    }\n"+
		"    if (type == 'top') {\n"+
		"            if (startindex == 0) return;\n"+
		"            startindex = 0;\n"+
		"    }\n"+
		"    if (type == 'bottom') {\n"+
		"            startindex = " + resultsSize + " - listsize;\n"+
		"            if (startindex < 1) startindex = 1;\n"+
		"    }\n"+
		"    document." + formName + ".startindex.value = startindex;\n"+
		"    document." + formName + ".selected.value = getChecked().join(\",\");\n"+
		"    document." + formName + ".submit();\n"+

		"  }\n\n"+

		"  //returns the total number of elements in the resultset\n"+
		"  function getResultsSize() {\n"+
		"    return " + resultsSize + ";\n"+
		"  }\n"+

		"  //returns the maximum number of elements to be displayed on one page\n"+
		"  function getListSize() {\n"+
		"    return " + getListSize() + ";\n"+
		"  }\n"+

		"  //returns the starting index of the subset\n"+
		"  function getStartIndex() {\n"+
		"    return " + getStartIndex() + ";\n"+
		"  }\n\n"+

		"  //returns the refnum passed from the URL\n"+
		"  function getRefNum() {\n"+
		"         return " + getRefNum() + ";\n"+
		"  }\n\n"+

		"  //returns the total number of selected elements\n"+
		"  function getCheckedSize() {\n"+
		"         return getChecked().length;\n"+
		"  }\n\n");		
		return out.toString();
	}

	/**
	 * Emits a client shrinkStr that shortens long text to strSize characters with "..." and keeps
	 * charOnRight characters from the end. Defaults are 30 and 0: a 40-character string becomes
	 * its first 27 characters plus "...". With charOnRight 5 it becomes 22 characters, "..." and
	 * the last 5. Invalid sizes return the input unchanged, and a charOnRight over strSize-3 falls
	 * back to 0.
	 */
	String getShrinkString(String action){
		StringBuffer out = new StringBuffer(200);
		out.append("  function shrinkStr(initialStr)\n"+
					"  {\n"+
					"    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");
		// A non-null action name takes the overrides from the menu entry with that name; otherwise
		// they come from the top-level action table. The values are written into the script
		// unquoted.
		if (action != null){
			for (Enumeration e = this.menus.elements() ;e.hasMoreElements() ;) {
	 			Hashtable mainmenu = (Hashtable)e.nextElement();
				String name = (String)mainmenu.get("name");
				if(name.equals(action)){
					if(mainmenu.get("strSize")!= null)
						out.append("  strSize = "+(String)mainmenu.get("strSize")+"\n");
					if(mainmenu.get("charOnRight")!= "null")
						out.append("  charOnRight = "+(String)mainmenu.get("charOnRight")+"\n");
				}
			}

		}
		else{
			if(this.action.get("strSize")!= null)
				out.append("  strSize = "+(String)this.action.get("strSize")+"\n");
			if(this.action.get("charOnRight")!= "null")
				out.append("  charOnRight = "+(String)this.action.get("charOnRight")+"\n");
		}
		out.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n"+
					"     if (initialStr == null)\n"+
					"             return initialStr\n"+
					"     if (isNaN(strSize) || strSize < 0)\n"+
					"             return initialStr\n"+
					"     if (strSize < strSeparator.length+2)\n"+
					"             return initialStr\n"+
					"     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n"+
					"             charOnRight = 0\n\n"+
					"     if (initialStr.length <= strSize)\n"+
					"             return initialStr\n"+
					"     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n"+
					"     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n"+
					"     return modifiedStr\n"+
					"   }\n");
		return out.toString();
	}
	/**
	 * Emits four client functions that return the list's delete, create and empty-list messages,
	 * escaped for a double-quoted script string.
	 */
	public String addCommonMessages(){
		StringBuffer out = new StringBuffer(1000);
		out.append("function getDeleteAllMessages() {\n");
		out.append("    return \"" + UIUtil.toJavaScript((String)this.listNLS.get("deleteAll")) + "\";\n");
		out.append("}\n");
		out.append("function getDeleteOneMessage() {\n");
		out.append("    return \"" + UIUtil.toJavaScript((String)this.listNLS.get("deleteOne")) + "\";\n");
		out.append("}\n");
		out.append("function getCreateMessages() {\n");
		out.append("    return \"" + UIUtil.toJavaScript((String)this.listNLS.get("createItem")) + "\";\n");
		out.append("}\n");
		out.append("function getEmptyListMessage() {\n");
		out.append("    return \"" + UIUtil.toJavaScript((String)this.listNLS.get("emptyList")) + "\";\n");
		out.append("}\n");		
		return out.toString();
	}


  /**
   * Static flag guarding the one-time call to _jspx_init; the check is repeated inside the
   * synchronized block so that two racing first requests initialize only once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspxTagStack = new Stack();


    try {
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
      // No session is requested (false), and output goes through an 8 KB buffer that flushes
      // automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      response.setContentType("text/html;charset=UTF-8");
      out.write('\r');
      out.write('\n');
 // This header and the two below stop the browser and proxies from caching the list, so paging and
 // returning from dialogs always fetch fresh data.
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
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      // Vector.js supplies the client-side Vector with addElement, contains and removeElement that
      // the emitted getChecked script relies on.
      out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n");
 		
	
//	
//rfq_dynamickit_percentage_pricing_modify_List.jsp
//

	//names of the actions enabled for single and multiple selection
	singleSelection = new Vector();
	// Fresh vectors on every request keep menu names registered by addActions from piling up
	// across requests on this shared instance.
	multipleSelection = new Vector();

	//Parameters the list will be using
		JSPHelper jspHelper1 = new JSPHelper(request);
		// Parameters are read into instance fields because the helper methods take their state
		// from those fields, not from arguments.
		orderByParm = jspHelper1.getParameter("orderby");
		selectedParm = jspHelper1.getParameter("selected");
		startindexParm = jspHelper1.getParameter("startindex");
		listsizeParm = jspHelper1.getParameter("listsize");
		actionXMLFileParm=jspHelper1.getParameter("ActionXMLFile"); 
		refnumParm=jspHelper1.getParameter("refnum");
		commandContext = (CommandContext) request.getAttribute("CommandContext");

	//the action xml object
		action = (Hashtable)((Hashtable)ResourceDirectory.lookup(actionXMLFileParm)).get("action");
		menus = Util.convertToVector(action.get("menu"));
		
	//the locale specific messages of the list
		listNLS = (Hashtable)(ResourceDirectory.lookup("common.listNLS",getLocale()));


      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Emits the currency format objects inline and then loads NumberFormat.js; output() later
      // formats numbers with numberToStr.
      out.print( CurrencyFormatGenerator.getJSObjects() );
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print( UIUtil.getWebPrefix(request) );
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");

// *******************************************************************************************
// Load negotiable dynamic kits and their responses
// *******************************************************************************************

	Locale    theLocale = null;
    Integer    loadlanguageId = null;
	boolean inContract = false;
	CommandContext aCmdContext = null;
	aCmdContext = (CommandContext)request.getAttribute("CommandContext");
	JSPHelper jsphelper = new JSPHelper(request);	
		
    // Locale and language id come from the command context when there is one; the checks below
    // fill in en_US and -1 for anything still missing.
    if (aCmdContext != null) {
    	theLocale = aCmdContext.getLocale();		
		loadlanguageId = aCmdContext.getLanguageId();	
	}

	if (theLocale == null) 
	{
		theLocale = new Locale("en","US");
	}
	if (loadlanguageId == null) 
	{
		loadlanguageId = new Integer(-1);
	}
	
	// offerId identifies the RFQ response; Long.valueOf throws NumberFormatException when it is
	// missing or not numeric, and the outer catch handles that.
	String offerId = jsphelper.getParameter("offerId");
	RFQResponseDataBean theRFQResponseBean = new RFQResponseDataBean();
	theRFQResponseBean.setInitKey_rfqResponseId(Long.valueOf(offerId));
	String rfqId = theRFQResponseBean.getRfqId();
	Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", theLocale);
	
      out.write("\r\n");

	RFQDataBean rfqDataBeanObj = null;
	boolean rfqBeanCreated = false;
	// Reuses a page-scoped "rfq" bean or creates one; only a newly created bean has its properties
	// filled from matching request parameters by introspect.
	synchronized (pageContext) 
	{
		rfqDataBeanObj = (RFQDataBean)pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
		if (rfqDataBeanObj == null)  
		{
			rfqBeanCreated = true;
			try 
			{
				rfqDataBeanObj = (RFQDataBean)Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
			}
			catch (ClassNotFoundException exc) 
			{
				throw new InstantiationException(exc.getMessage());
	     	}
	      	catch (Exception exc) 
	      	{
				throw new ServletException(
				" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
	      	}
	      	pageContext.setAttribute("rfq", rfqDataBeanObj, PageContext.PAGE_SCOPE);
		}
	}
	if (rfqBeanCreated)
	{
      out.write("\r\n");
 JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request); 
      out.write("\r\n");
	}
	
	
      out.write("\r\n");


	// The RFQ bean is activated only when the response yields an rfqId. inContract becomes true
	// when the RFQ's end result equals the contract constant, and it later hides the quantity and
	// unit columns.
	if(rfqId != null && rfqId.length()>0){

		rfqDataBeanObj.setRfqId(rfqId);
		DataBeanManager.activate(rfqDataBeanObj,request);
			
		String rfqObjectEndResult = ((RFQAccessBean) rfqDataBeanObj).getEndResult();
		if (rfqObjectEndResult.equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString()))
			inContract=true;
	}

      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(theLocale) );
      // The kit list is read from the parent.parent store first; the script block opened here
      // rebuilds it from server data only when nothing is stored, so client-side edits survive a
      // reload of this frame.
      out.write("\" type=\"text/css\">     \r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var productObjList;\r\n    productObjList = parent.parent.get(\"");
      out.print("percentPriceDynamicKit");
      out.write("\");\r\n    if (productObjList == undefined) \r\n    {\r\n\tproductObjList = new Array();\r\n");

    // build the dynamic kit list for the page
		String request_productChangeable = "";
		
		String response_productId = "";
		String response_catentryid = "";
		String response_partNumber="";
	
		String product_req_productId="";
		String product_req_catentryid="";
		String product_req_partnumber="";
		String product_req_name=""; 
		String product_req_description="";
		String product_req_categoryName=""; 
		String product_req_priceAdjustment="";
		String product_req_quantity="";
		String product_req_unit="";

		String product_res_productId="";
		String product_res_catentryid="";
		String product_res_partnumber="";
		String product_response_type="";
		String product_res_name="";
		String product_res_description="";
		String product_res_priceAdjustment="";
		String product_res_quantity="";
		String product_res_unit="";
		String product_res_unitDesc="";
			
		
		// The helper is asked only for products of negotiation type code 4.
		Integer[] rfqProductType = new Integer[1];
		rfqProductType[0] = new Integer(4);
		RFQResNewProd[] productList = RFQResProdHelper.getResAllProdsForNegotiationType(rfqId,offerId,loadlanguageId,rfqProductType);

		// The null check inside the loop condition turns a null result into an empty loop, so the
		// client array stays empty.
		for (int i = 0; productList != null && i < productList.length; i++) {
			
				String product_req_type = "";
				String product_res_type = "";
				String product_request_code = "";
				// The request product type code is mapped to its translated label; codes other
				// than the four listed leave the label empty. Later client code compares this
				// label with the dynamic kit label to set a checkbox flag.
				product_request_code = productList[i].getReq_productType().trim();
				if(product_request_code != null && !product_request_code.equals(""))
				{
					if (product_request_code.equals("ItemBean"))
					     product_req_type = (String)rfqNLS.get("rfqproductrequesttypeitem");
					if (product_request_code.equals("ProductBean"))
					     product_req_type = (String)rfqNLS.get("rfqproductrequesttypeproduct");
					if (product_request_code.equals("PackageBean"))
					     product_req_type = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");	
					if (product_request_code.equals("DynamicKitBean"))
					     product_req_type = (String)rfqNLS.get("rfqproductrequesttypedynamickit");	     						
				}				
							
				// Rows with a response emit both request and response values and set
				// respondToProduct to "Y". The else branch blanks the response product id, price
				// adjustment, quantity and units and sets it to "N".
				if (productList[i].getHasResponse() != "N") {	
					
					product_req_productId = String.valueOf(productList[i].getReq_productId());
					product_req_catentryid=productList[i].getReq_catentryId();
					product_req_partnumber=productList[i].getReq_partNumber();
					
					product_response_type = productList[i].getProductType().trim();
					if(product_response_type != null && !product_response_type.equals(""))
					{
						if (product_response_type.equals("ItemBean"))
					     	     	product_res_type = (String)rfqNLS.get("rfqproductrequesttypeitem");
						if (product_response_type.equals("ProductBean"))
					     	    	product_res_type = (String)rfqNLS.get("rfqproductrequesttypeproduct");
						if (product_response_type.equals("PackageBean"))
					     		product_res_type = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");	
						if (product_response_type.equals("DynamicKitBean"))
					     		product_res_type = (String)rfqNLS.get("rfqproductrequesttypedynamickit");	     						
					}
					
					product_req_name = productList[i].getReq_name();
					product_req_description=productList[i].getReq_productDesc();
					product_req_categoryName=productList[i].getReq_categoryName();				
					product_req_priceAdjustment=productList[i].getReq_priceAdjustment();
					product_req_quantity=productList[i].getReq_quantity();	
					product_req_unit=productList[i].getReq_unit();
					
					request_productChangeable=productList[i].getReq_productChangeable();
	
					response_productId = productList[i].getProduct_id();
					response_catentryid = productList[i].getCatentry_id();
					response_partNumber = productList[i].getPartNumber();
					
					product_res_productId=response_productId;
					product_res_catentryid = response_catentryid;
					product_res_partnumber=response_partNumber;														
					
					product_res_name=productList[i].getName();

					product_res_description=productList[i].getProductDesc();

					product_res_priceAdjustment=productList[i].getPriceAdjustment();
					product_res_quantity=productList[i].getQuantity();
					product_res_unit=productList[i].getUnit();
					product_res_unitDesc=productList[i].getUnitDesc();
			
      out.write("\t    \r\n\t    \tproductObjList[");
      // Writing index i keeps client array positions equal to positions in productList, and the
      // checkbox values later use that index.
      out.print(i);
      out.write("] = new product (\r\n\t    \t    \"");
      out.print(product_req_productId);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_catentryid);
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_partnumber));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript(product_req_type));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_name));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_description));
      out.write("\",\t    \t\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_categoryName));
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_priceAdjustment);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_quantity);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_unit);
      out.write("\",\r\n\t    \t    \"");
      out.print(request_productChangeable);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_res_productId);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_res_catentryid);
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_res_partnumber));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript(product_res_type));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_res_name));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_res_description));
      out.write("\",\t\r\n\t    \t    \"");
      out.print(product_res_priceAdjustment);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_res_quantity);	    
      out.write("\",\r\n\t    \t    \"");
      out.print( product_res_unit);
      out.write("\", \r\n\t    \t    \"");
      out.print( product_res_unitDesc);
      out.write("\"); \r\n\t    \tproductObjList[");
      out.print(i);
      out.write("].");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("Y");
      out.write("\";\r\n");

				}					
				else
				{
				    	product_req_productId = String.valueOf(productList[i].getReq_productId());
					product_req_catentryid=productList[i].getReq_catentryId();
					product_req_partnumber=productList[i].getReq_partNumber();
	
					product_req_name = productList[i].getReq_name();
					product_req_description=productList[i].getReq_productDesc();
					product_req_categoryName=productList[i].getReq_categoryName();

					product_req_priceAdjustment=productList[i].getReq_priceAdjustment();
					product_req_quantity=productList[i].getReq_quantity();	
					product_req_unit=productList[i].getReq_unit();

					request_productChangeable=productList[i].getReq_productChangeable();

					// An unanswered row gets an empty response product id but still takes catalog
					// entry, part number, name and description from the helper's response fields.
					product_res_productId = "";
					product_res_catentryid = productList[i].getCatentry_id();
					product_res_partnumber = productList[i].getPartNumber();
	
					product_res_name=productList[i].getName();
					product_res_description=productList[i].getProductDesc();

					product_res_priceAdjustment = "";
					product_res_quantity = "";
					product_res_unit = "";
					product_res_unitDesc = "";		
					
      out.write("\t    \r\n\t    \tproductObjList[");
      out.print(i);
      out.write("] = new product (\r\n\t    \t    \"");
      out.print(product_req_productId);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_catentryid);
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_partnumber));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript(product_req_type));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_name));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_description));
      out.write("\",\t    \t\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_req_categoryName));
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_priceAdjustment);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_quantity);
      out.write("\",\r\n\t    \t    \"");
      out.print(product_req_unit);
      out.write("\",\r\n\t    \t    \"");
      out.print(request_productChangeable);
      out.write("\",\r\n\t    \t    \"\",\r\n\t    \t    \"");
      out.print(product_res_catentryid);
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_res_partnumber));
      out.write("\",\r\n\t\t    \"");
      // In the unanswered branch the request type label is passed in the response type position.
      out.print( UIUtil.toJavaScript(product_req_type));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_res_name));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript(product_res_description));
      out.write("\",\t\r\n\t    \t    \"\",\r\n\t    \t    \"\",\r\n\t    \t    \"\",\r\n\t    \t    \"\");\r\n\t    \tproductObjList[");
      out.print(i);
      out.write("].");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("N");
      out.write("\";\r\n");
 				}
			}			
      // An empty array is stored as null; output() and the closing script both test for null
      // before using the list.
      out.write("\r\n        if (productObjList.length == 0) \r\n        { \r\n\t    productObjList = null;\r\n        }\r\n        parent.parent.put(\"");
      out.print("percentPriceDynamicKit");
      out.write("\", productObjList);\r\n\ttop.saveData(\"");
      out.print( inContract );
      // The product constructor copies its 21 arguments into named properties. A catalog entry or
      // price adjustment that arrives as null or as the text "null" is stored as an empty string,
      // and changeflag starts as "nochange".
      out.write("\", \"endresult_to_contract\");\r\n    }\r\n           \r\n    function product(reqProductId,reqCatentryid,reqPartNumber,reqProdType,reqName,reqProdDesc,reqCategoryName,reqPriceAdjustment,reqquantity,reqUnit,reqProdChangeable,productId,catentryid,partNumber,prodType,name,prodDesc,resPriceAdjustment,resQuantity,resQtyUnit,unitDesc) \r\n    {   \r\n    \tthis.");
      out.print("req_productId");
      out.write("=reqProductId;\r\n    \tif (reqCatentryid == null || reqCatentryid == \"null\") \r\n    \t{\r\n    \t    reqCatentryid = \"\";\r\n    \t}\r\n    \tthis.");
      out.print("req_catentryid");
      out.write("=reqCatentryid;\r\n    \tthis.");
      out.print("req_partNumber");
      out.write("=reqPartNumber;\r\n    \tthis.");
      out.print("req_productType");
      out.write("=reqProdType;\r\n    \tthis.");
      out.print("req_productName");
      out.write("=reqName;\r\n\tthis.");
      out.print("req_productDesc");
      out.write("=reqProdDesc;\r\n    \tthis.");
      out.print("req_categoryName");
      out.write("=reqCategoryName;\t\r\n    \tif (reqPriceAdjustment == null || reqPriceAdjustment == \"null\") \r\n    \t{\r\n    \t    reqPriceAdjustment = \"\";\r\n    \t}\r\n    \tthis.");
      out.print("req_priceAdjustment");
      out.write(" = reqPriceAdjustment;\r\n    \tthis.");
      out.print("req_quantity");
      out.write("=reqquantity;\r\n    \tthis.");
      out.print("req_unit");
      out.write(" = reqUnit;  \r\n    \tthis.");
      out.print("req_productChangeable");
      out.write(" = reqProdChangeable;\r\n    \tthis.");
      out.print("productId");
      out.write("=productId;\r\n    \tif (catentryid == null || catentryid == \"null\") \r\n    \t{\r\n    \t    catentryid = \"\";\r\n    \t}\r\n    \tthis.");
      out.print("catentryid");
      out.write("=catentryid;\r\n    \tthis.");
      out.print("partNumber");
      out.write("=partNumber;\r\n        this.");
      out.print("productType");
      out.write(" = prodType;\r\n        this.");
      out.print("productName");
      out.write("=name;\r\n        this.");
      out.print("productDesc");
      out.write("=prodDesc;\r\n    \tthis.");
      out.print("priceAdjustment");
      out.write("=resPriceAdjustment;\r\n    \tthis.");
      out.print("quantity");
      out.write(" = resQuantity;\r\n    \tthis.");
      out.print("unit");
      out.write(" = resQtyUnit;   \r\n        this.");
      out.print("unitDesc");
      out.write(" = unitDesc;\r\n    \tthis.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("nochange");
      // Checkbox names are the checkvalue strings built in output(), "index,isKit,hasResponse", so
      // split(',')[0] on a checked name gives the productObjList index. savePanelData writes the
      // current list back to the shared store before the panel is left.
      out.write("\";\r\n    }  \r\n    \r\n    function onLoad() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n    \tparent.loadFrames();\r\n    \tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    function doNothing() \r\n    { \r\n    \t; \r\n    }\r\n    \r\n    function getCheckedProducts()  \r\n    {\r\n    \tvar temp;\r\n    \tvar theArray = new Array();\r\n    \tvar form = document.rfqDynamickitPPListForm;\r\n    \tfor (var i=0;i< form.elements.length;i++) \r\n    \t{\r\n    \t    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) \r\n    \t    {\r\n    \t\ttheArray[theArray.length] = form.elements[i].name;\r\n            }\r\n      \t}\r\n    \treturn theArray;\r\n    }\r\n    \r\n    function savePanelData() \r\n    { \r\n    \tparent.parent.put(\"");
      out.print("percentPriceDynamicKit");
      out.write("\", productObjList );\r\n\ttop.saveData(\"");
      out.print( inContract );
      // ChangePriceAdjustment opens the plain modify dialog, or the changeable-kit dialog with
      // requestId when the first checked kit's request allows changes. Before switching it saves
      // the model, the whole list, the chosen product and this panel as the return target.
      out.write("\", \"endresult_to_contract\");\r\n    \treturn true;\r\n    }\r\n    \r\n    function validatePanelData()  \r\n    {\r\n    \treturn true;\r\n    }\r\n    \r\n    function ChangePriceAdjustment()   \r\n    {\r\n    \tvar index=getCheckedProducts()[0].split(',');\r\n    \tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitPercentagePricingRespondModify\";\r\n        if ( productObjList[index[0]].");
      out.print("req_productChangeable");
      out.write(" == '");
      out.print( RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n        {\r\n    \t\tvar rfqId = '");
      out.print(rfqId);
      out.write("';\r\n    \t\turl = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseDynamicKitChangeablePercentagePricingRespondModify&amp;requestId=\" + rfqId;\r\n        }\r\n    \ttop.saveModel(parent.parent.model);\r\n    \ttop.saveData(productObjList,\"allPercentagePricingDynamicKits\");\r\n    \ttop.saveData(productObjList[index[0]],\"");
      out.print("productItem");
      out.write("\");\r\n    \ttop.setReturningPanel(\"rfqDynamicKitPercentagePricing\");\r\n    \ttop.setContent(getNewBCT1(), url, true);\t\r\n    } \r\n    \r\n    function getNewBCT1()  \r\n    {\r\n    \treturn \"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("rfqresponse")) );
      // deleteEntry does nothing while the delete button is disabled. It clears the response
      // price, quantity and units of the product named by the first field of the first checked
      // value and sets respondToProduct to "N". It then removes the entry, saves the data and
      // model, and resubmits the parent form.
      out.write("\";\r\n    }\r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n\tvar productIndex;\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<productObjList.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tproductIndex = aList[0].split(',')[0];\r\n\t\tif (i == productIndex) \r\n\t\t{\r\n                    productObjList[i].");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("N");
      out.write("\";\r\n\t  \t    productObjList[i].product_name=productObjList[i].product_req_name;\r\n                    productObjList[i].product_partnumber=productObjList[i].product_req_partnumber;\r\n\t  \t    productObjList[i].product_description=productObjList[i].product_req_description;\t\r\n\t\t    productObjList[i].product_type=productObjList[i].product_req_type;\r\n          \t    productObjList[i].");
      out.print("priceAdjustment");
      out.write("= \"\";                \t          \t      \r\n\t  \t    productObjList[i].");
      out.print("quantity");
      out.write("=\"\";\r\n\t  \t    productObjList[i].product_res_quantity=\"\"; \r\n\t  \t    productObjList[i].");
      out.print("unit");
      out.write("=\"\"; \r\n\t  \t    productObjList[i].");
      out.print("unitDesc");
      out.write("=\"\"; \r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(productObjList,\"allFixedPricingProducts\");\r\n\ttop.saveData(\"");
      out.print( inContract );
      // configReport sends the first checked kit's request product id and the rfqId to the config
      // report dialog. It uses top.setContent when available and otherwise replaces the parent
      // location.
      out.write("\", \"endresult_to_contract\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n    \r\n    function configReport() \r\n    {\r\n\tif (isButtonDisabled(parent.buttons.buttonForm.rfqconfigreportButton)) \r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n\tvar index=getCheckedProducts()[0].split(',');\r\n\ttop.saveModel(parent.parent.model);\r\n\ttop.saveData(productObjList,\"allPercentagePricingDynamicKits\");\r\n\ttop.saveData(productObjList[index[0]],\"");
      out.print("productItem");
      out.write("\");\r\n\tvar rfqId = '");
      out.print(rfqId);
      out.write("';  \r\n\tvar rfqProdId = productObjList[index[0]].");
      out.print("req_productId");
      out.write(";\r\n\tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqRequestSummaryDynamicKitConfigReport&amp;rfqid=\"+rfqId+\"&amp;rfqProdId=\"+rfqProdId;\r\n \r\n\tif (top.setReturningPanel) \r\n\t{\r\n\t    top.setReturningPanel(\"rfqDynamicKitPercentagePricing\");\r\n\t}\r\n\tif (top.setContent) {\r\n\t\t\r\n\t    top.setContent(getNewBCT4(), url, true);   \r\n\t} \r\n\telse \r\n\t{\r\n\t    parent.parent.location.replace(url);\r\n\t}\r\n    }\r\n    \r\n    function getNewBCT4() \r\n    {\r\n\treturn \"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("rfq_bct_ConfigReport")) );
      // myRefreshButtons reads the first checked value: field 1 equal to 1 marks a dynamic kit,
      // field 2 equal to 1 marks an existing response. Example: "3,1,0" leaves the config report
      // button alone and disables the delete button. isButtonDisabled tests only the className set
      // by these routines.
      out.write("\";\r\n    }\r\n       \r\n    function myRefreshButtons()  \r\n    {\r\n    \tparent.setChecked();\r\n    \tvar aList=new Array();\r\n    \taList = parent.getChecked();\r\n    \tif (aList.length == 0) \r\n    \t{\r\n    \t    return;\r\n    \t}\r\n\tvar tmpArray= new Array();\r\n\ttmpArray=aList[0].split(',');\r\n\t\r\n\tvar isConfigReport = false;\r\n\tvar hasResponse = false;\r\n\tif (tmpArray[1]== 1) \r\n\t{\r\n\t    isConfigReport = true;\r\n\t}\r\n\tif (tmpArray[2] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\r\n\tif (parent.buttons.buttonForm.rfqconfigreportButton && !isConfigReport) \r\n\t{\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.className='disabled';\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.disabled=true;\r\n\t    parent.buttons.buttonForm.rfqconfigreportButton.id='disabled';\r\n\t}\r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\r\n    }\r\n  \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqDynamickitPPListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqDynamickitPPListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqDynamickitPPListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqDynamickitPPListForm.select_deselect.checked = false;\r\n    }\r\n    \r\n    function isButtonDisabled(b) \r\n    {\r\n    \tif (b.className =='disabled' ) \r\n    \t{\r\n    \t    return true;\r\n    \t}    \r\n    \treturn false;\r\n    }    \r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content_list\" >\r\n\r\n");
      // The instruction text is printed into the body as it stands.
      out.print(rfqNLS.get("instruction_DynamicKits_PercentagePrice_modify"));
      // onLoad runs inline during parsing on browsers that provide getElementById, before the form
      // below is written.
      out.write("\r\n\r\n<script>\r\n<!--\r\n//For IE\r\n    if (document.getElementById) { onLoad(); }\r\n//-->\r\n</script>\r\n\r\n<form name=\"rfqDynamickitPPListForm\">\r\n<script>\r\n");

    // Unlike getStartIndex and getListSize, these reads have no default, so the startindex and
    // listsize parameters must be present and numeric.
    int startIndex = Integer.parseInt(jsphelper.getParameter("startindex")); 
    int listSize = Integer.parseInt(jsphelper.getParameter("listsize"));
    // Example: start 10 and size 5 give endIndex 15; the client clamps it to a 12-item list,
    // giving 12, and reports ceil(12/5)=3 pages.
    int endIndex = startIndex + listSize;

      out.write("\r\n    listSize = ");
      out.print(listSize);
      out.write(";\r\n    startIndex = ");
      out.print(startIndex);
      out.write(";\r\n    endIndex   = ");
      out.print(endIndex);
      out.write(";\r\n    if ((productObjList!=null)&&( productObjList.length > 0) ) \r\n    {\r\n\tif (endIndex > productObjList.length) \r\n\t{\r\n\t    endIndex = productObjList.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (productObjList == null || productObjList.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else  \r\n    {\r\n\tnumpage  = Math.ceil(productObjList.length / listSize);\r\n\tparent.set_t_item(productObjList.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n</script>\r\n\r\n");


	boolean useDefaultWidth = true;

	// Language ids from -10 to -7 inclusive turn off default column widths.
	if( ((loadlanguageId.intValue() <= -7) && (loadlanguageId.intValue() >= -10 )) )
	{
		useDefaultWidth = false;
	}

      out.print(
comm.startDlistTable((String)rfqNLS.get("rfqdynamickitpercentagepricing")));
      out.write("\r\n");
      out.print(
comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(
comm.addDlistCheckHeading());
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitname"),"null",false,"18%", useDefaultWidth));
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestpriceadjustment"),"null",false,"16%", useDefaultWidth));
      out.write("\r\n");
 // The quantity and unit headings are skipped under a contract end result, matching the row cells
 // skipped at the same condition, so headings and cells stay aligned.
 if (!inContract) {
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("resrequestquantity"),"null",false,"9%", useDefaultWidth));
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestunits"),"null",false,"9%", useDefaultWidth));
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitcanbesubstituted"),"null",false,"16%", useDefaultWidth));
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqdynamickitsubstitutedinresponse"),"null",false,"16%", useDefaultWidth));
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsedynamickitname"),"null",false,"18%", useDefaultWidth));
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsepriceadjustment"),"null",false,"16%", useDefaultWidth));
      out.write("\r\n");
 if (!inContract) {
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("responsequantity"),"null",false,"9%", useDefaultWidth));
      out.write("\r\n");
      out.print(
comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponseunits"),"null",false,"9%", useDefaultWidth));
      out.write("\r\n");
 }     
      out.write("\r\n");
      out.print(
comm.endDlistRow());
      // output() draws rows startIndex to endIndex-1, swapping the row style between 1 and 2.
      // Empty category and product names fall back to translated "none" and made-to-order texts,
      // and numeric fields go through numberToStr with the language id.
      out.write("\r\n\r\n<script>\r\n\r\n    function output() \r\n    {\r\n  \tvar checkvalue;\r\n  \tvar rowselect = 1;\r\n  \tif (productObjList == null || productObjList == undefined) \t\r\n  \t{ \r\n\t    return ;\r\n  \t} \r\n  \tfor (var i =startIndex ;i <endIndex;i++)\t\r\n  \t{  \r\n \t    var reqCategoryName;\r\n\r\n\t    var reqProdName;\t\t\r\n\t    var reqProdType;    \r\n\t    var reqPriceAdjustment;\r\n\t    var reqQuantity;\r\n\t    var reqUnits;\r\n\t    var prodChangeable;       \r\n\t    var prodSubstituted; \r\n\t    var resProdName;\r\n \t    var resPriceAdjustment;\r\n \t    var resQuantity;\r\n\t    var resUnits;\t\r\n \t    \r\n \t    reqCategoryName = productObjList[i].");
      out.print("req_categoryName");
      out.write(";\r\n    \t    if (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) \r\n\t    {\r\n\t\treqCategoryName =\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("none")) );
      out.write("\";\r\n\t    }\r\n \t    \t\t\t\t\r\n\t    reqProdType = productObjList[i].");
      out.print("req_productType");
      out.write(";\r\n\t    reqProdName = productObjList[i].");
      out.print("req_productName");
      out.write(";\r\n\t    if (reqProdName == null || reqProdName ==\"\" || reqProdName == undefined) \r\n\t    {\r\n\t\treqProdName =\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")) );
      out.write("\";\r\n\t    }\t\r\n \t    if (productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(" == null || \r\n\t        productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(" == \"\"   || \r\n\t        productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(" == undefined) \r\n\t    {\r\n\t\treqPriceAdjustment = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        reqPriceAdjustment = numberToStr(productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(", ");
      out.print(loadlanguageId);
      out.write(", null);\r\n \t    }\r\n \t    if (productObjList[i].");
      out.print("req_quantity");
      out.write(" == null || \r\n\t        productObjList[i].");
      out.print("req_quantity");
      out.write(" == \"\"   || \r\n\t        productObjList[i].");
      out.print("req_quantity");
      out.write(" == undefined) \r\n\t    {\r\n\t\treqQuantity = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        reqQuantity = numberToStr(productObjList[i].");
      out.print("req_quantity");
      out.write(", ");
      out.print(loadlanguageId);
      out.write(", null);\r\n \t    }\t    \r\n\t    reqUnits = productObjList[i].");
      out.print("req_unit");
      out.write(";\r\n\t\t\r\n\t    if (productObjList[i].");
      out.print("req_productChangeable");
      out.write(" == '");
      out.print( RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n\t    {\r\n\t\tprodChangeable=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("yes")) );
      out.write("\";\r\n            } \r\n            else \r\n            {\r\n\t\tprodChangeable=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("no")) );
      // A kit counts as substituted when the response catalog entry differs from the requested
      // one, so an unanswered row whose response entry matches the request shows "no".
      out.write("\";\r\n            }\r\n                            \r\n            if (productObjList[i].");
      out.print("catentryid");
      out.write(" == productObjList[i].");
      out.print("req_catentryid");
      out.write(") \r\n            {\r\n\t\tprodSubstituted=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("no")) );
      out.write("\";\r\n            } \r\n            else \r\n            {\r\n\t\tprodSubstituted=\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("yes")) );
      out.write("\";\r\n            }\r\n            \t\t\r\n\t    resProdName = productObjList[i].");
      out.print("productName");
      out.write(";\r\n\t    if (resProdName == null || resProdName ==\"\" || resProdName == undefined) \r\n\t    {\r\n\t\tresProdName =\"");
      out.print( UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")) );
      out.write("\";\r\n\t    }\r\n \t    if (productObjList[i].");
      out.print("priceAdjustment");
      out.write(" == null || \r\n\t        productObjList[i].");
      out.print("priceAdjustment");
      out.write(" == \"\"   || \r\n\t        productObjList[i].");
      out.print("priceAdjustment");
      out.write(" == undefined) \r\n\t    {\r\n\t\tresPriceAdjustment = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        resPriceAdjustment = numberToStr(productObjList[i].");
      out.print("priceAdjustment");
      out.write(", ");
      out.print(loadlanguageId);
      out.write(", null);\r\n \t    }\r\n \t    if (productObjList[i].");
      out.print("quantity");
      out.write(" == null || \r\n\t        productObjList[i].");
      out.print("quantity");
      out.write(" == \"\"   || \r\n\t        productObjList[i].");
      out.print("quantity");
      out.write(" == undefined) \r\n\t    {\r\n\t\tresQuantity = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n \t        resQuantity = numberToStr(productObjList[i].");
      out.print("quantity");
      out.write(", ");
      out.print(loadlanguageId);
      out.write(", null); \r\n \t    }\r\n \t    resUnits = productObjList[i].");
      out.print("unitDesc");
      // Builds the checkbox value "index,isKit,hasResponse" that myRefreshButtons and the action
      // functions parse. Example: row 4, a dynamic kit with a response, gives "4,1,1".
      out.write(";\r\n \t    \r\n \t    checkvalue = i;\r\n\t    if (reqProdType == '");
      out.print( (String)rfqNLS.get("rfqproductrequesttypedynamickit") );
      out.write("') \r\n\t    {\r\n\t    \tcheckvalue = checkvalue +\",\" + \"1\";\r\n\t    } \r\n\t    else \r\n\t    {\r\n\t    \tcheckvalue = checkvalue +\",\" + \"0\";\r\n\t    }\t        \r\n\t    \r\n            if (productObjList[i].");
      out.print("respondToProduct");
      out.write(" ==  \"");
      out.print("N");
      // Non-empty price adjustments get the translated percentage mark appended; empty ones are
      // written as they are.
      out.write("\")\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"0\";\r\n            }\r\n            else\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"1\";\r\n            }\r\n        \t    \r\n\t    startDlistRow(rowselect);\r\n\t    addDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\r\n\t    addDlistColumn(ToHTML(reqProdName));\r\n            if (reqPriceAdjustment == null || isEmpty(ToHTML(reqPriceAdjustment)))\r\n\t    {\r\n\t        addDlistColumn(ToHTML(reqPriceAdjustment));\r\n\t    }\r\n\t    else\r\n\t    {\r\n\t        addDlistColumn(ToHTML(reqPriceAdjustment+'");
      out.print( (String)rfqNLS.get("percentagemark"));
      out.write("'));\r\n\t    }\r\n");
 if (!inContract) { 
      out.write(" \r\n\t    \taddDlistColumn(ToHTML(reqQuantity));\r\n\t    \taddDlistColumn(ToHTML(reqUnits));\r\n");
 } 
      out.write("\t    \r\n\t    addDlistColumn(ToHTML(prodChangeable));\r\n\t    addDlistColumn(ToHTML(prodSubstituted));\r\n\t    addDlistColumn(ToHTML(resProdName));\r\n            if (resPriceAdjustment == null || isEmpty(ToHTML(resPriceAdjustment)))\r\n\t    {\r\n\t        addDlistColumn(\"\");\r\n\t    }\r\n\t    else\r\n\t    {\r\n\t        addDlistColumn(ToHTML(resPriceAdjustment+'");
      out.print( (String)rfqNLS.get("percentagemark"));
      out.write("'));\r\n\t    }\r\n");
 if (!inContract) { 
      out.write(" \r\n \t    \taddDlistColumn(ToHTML(resQuantity));   \r\n \t    \taddDlistColumn(ToHTML(resUnits));   \r\n");
 } 
      // After the rows are drawn, the parent list frame gets afterLoads and the total item count,
      // which is 0 when the list is null.
      out.write("\t \t\r\n\t    endDlistRow();\r\n\t\t\r\n    \t    if ( rowselect == 1 ) \r\n    \t    { \r\n    \t    \trowselect = 2; \r\n    \t    } \r\n    \t    else \r\n    \t    { \r\n    \t\trowselect = 1; \r\n    \t    }\r\n  \t}\r\n  \tendDlistTable();\r\n  \treturn ;\r\n    }\r\n    \r\n    output();\r\n</script>\r\n\r\n</table>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (productObjList != null) \r\n    {\r\n    \tparent.setResultssize(productObjList.length);\r\n    } \r\n    else \r\n    {\r\n    \tparent.setResultssize(0);\r\n    }\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Any failure discards buffered, unsent output so the error page is not mixed with a
      // half-written list, then lets the page context handle the exception.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike: releases any tag handlers left on the stack and returns
      // the page context to the factory.
      while (!_jspxTagStack.empty()) {
        ((Tag) _jspxTagStack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
