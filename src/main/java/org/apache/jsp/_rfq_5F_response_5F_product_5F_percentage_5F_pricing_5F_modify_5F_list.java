/*
 * Renders the page for editing a quote response's percentage-priced products. It asks
 * RFQResProdHelper for the request's products of negotiation type 2, builds a browser-side product
 * object for each, with its comments and attributes, and draws a paged, checkable table of
 * requested against offered values. _jspService does everything in one pass: it reads list
 * parameters into instance fields, resolves locale and language, and activates the quote bean to
 * learn whether the quote ends in a contract. It then writes script that rebuilds the product list
 * only when the parent frame has none stored. The helper methods build script snippets such as
 * hidden fields, sort links, button states, menu actions and scrolling from those fields and the
 * action table. The fields hold per-request state on the servlet instance, and SingleThreadModel
 * makes the container give each instance one request at a time.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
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
import com.ibm.commerce.utf.beans.RFQDataBean;
import com.ibm.commerce.utf.utils.RFQProductAttributes;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.commerce.utf.utils.UTFConstants;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _rfq_5F_response_5F_product_5F_percentage_5F_pricing_5F_modify_5F_list extends HttpJspBase
    implements SingleThreadModel
{

    static final String fHeader = "";

	/**
	 * Returns the sorting off image related to this computer 
	 *
	 */
	static public final String sortoffImage="/wcs/images/tools/list/up_arrow.gif";

	/**
	 * Returns the sorting on image related to this computer 
	 *
	 */
	static public final String sortonImage="/wcs/images/tools/list/up_arrow3.gif";
	/**
	 * Gets the list of selected items 
	 *
   */
    String selectedParm = null;
	/**
	 * Gets the sorting order, <b>ascending</b> or <b>descending</b> 
	 *
	 */
    String orderByParm = null;
	/**
	 * Gets the Action XML file 
	 *
	 */
    String actionXMLFileParm = null;
	/**
	 * Gets the start index of the displayed list. 
	 *
	 */
    String startindexParm = null;
	/**
	 * Gets the page size of the list view. 
	 *
	 */
    String listsizeParm = null;
	/**
	 * Gets the common code for the list view (such as a library ID, account ID, etc).
	 *
	 */
    String refnumParm = null;        
	/**
	 * Gets the listhead tag within the action tag in the xml file
	 *
	 */
    Hashtable action = null;
    /**
     * Names of menu actions whose selection is "single". addActions fills it without duplicates,
     * and generateRefreshFunctions writes code that enables these buttons only when exactly one
     * row is checked. _jspService replaces it with an empty Vector on every request, so addActions
     * must run before generateRefreshFunctions within the same request for the names to appear.
     */
    Vector singleSelection = null;
    /**
     * Names of menu actions whose selection is "multiple". addActions fills it, and the
     * refreshButtons script enables these buttons when one or more rows are checked and disables
     * them when none are. It is reset per request together with singleSelection.
     */
    Vector multipleSelection = null;
	/**
	 * The list hashtable contains all the menus within the list 
	 *
	 */
    Vector menus = null;
	/**
	 * The listNLS hashtable contains all the translations for the global list messages
	 *
	 */
    Hashtable listNLS = null;
	
	/**
	 * Set from the "CommandContext" request attribute in _jspService. getLocale dereferences it,
	 * so calling getLocale before that assignment, or when the attribute is absent, throws
	 * NullPointerException.
	 */
	CommandContext commandContext = null;
	/**
	 * Returns the Command Context.
	 *
	 */	
	public CommandContext getCommandContext() {
		return commandContext;
	}
	/**
	 * Returns the locale of the command context. 
	 *
	 */
	public Locale getLocale() {
		return (getCommandContext()).getLocale();
	}
	/**
	 * Returns the start-index of the list. 
	 *
	 */
    public int getStartIndex() {
        int index = 0;    
        int intValue;
	    // A missing or empty startindex yields 0. Any other text is parsed, so "10" gives 10 and
	    // non-numeric text throws NumberFormatException.
	    if (startindexParm != null && ! startindexParm.equals("")) {
        	intValue = new Integer(startindexParm).intValue();
        } else {
        	intValue = index;
        }
        return(intValue);
    }

	/**
	 * Returns the list size. 
	 *
	 */        
    public int getListSize() {
        int index = 0;
        int intValue;
	    // A missing or empty listsize gives a page size of 5. Otherwise the text is parsed, so
	    // "20" gives 20 and non-numeric text throws NumberFormatException.
	    if (listsizeParm != null && ! listsizeParm.equals("")) {
        	intValue = new Integer(listsizeParm).intValue();
	    } else {
        	intValue = 5;
        }
	
        return(intValue);
    }

	/**
	 * Returns the reference number. 
	 *
	 */        
    public int getRefNum() {
		int refNum = 0;
    	// refnum "42" gives 42, and a missing or empty value leaves 0. getScrollControlFunctions
    	// writes the result into the script getRefNum function as a literal.
    	if (refnumParm != null && ! refnumParm.equals("")) {
	    	refNum = new Integer(refnumParm).intValue();
		} 
		return(refNum);
    }
    
	/** 
	 * Adds the page submitted hidden variables.
	 *
	 */
    public String addHiddenVars() {

        // Each parameter is concatenated as it is, so a null one appears as the text null in its
        // VALUE attribute. The fields come back on the next submit and refill the instance fields
        // in _jspService, which carries selection, sort order, page size, refnum and action file
        // from page to page.
        StringBuffer buffer = new StringBuffer(1000);
    	buffer.append("<INPUT TYPE='hidden' NAME='selected' VALUE='" + selectedParm + "'>\n");
    	buffer.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='" + orderByParm + "'>\n");
    	// The sort key is posted under both orderby and ob. getURL rewrites orderby to ob inside
    	// the default action text, so both names carry the same value.
    	buffer.append("<INPUT TYPE='hidden' NAME='ob' VALUE='" + orderByParm + "'>\n");
    	// CTS carries the render time in milliseconds, so each rendered form posts a different
    	// value.
    	buffer.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='" + System.currentTimeMillis()+ "'>\n");
    	// startindex is left blank here. The script gotoindex function from
    	// getScrollControlFunctions fills it in just before it submits the form.
    	buffer.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
    	buffer.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='" + listsizeParm + "'>\n");
    	buffer.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='" + refnumParm + "'>\n");
    	buffer.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='" + actionXMLFileParm + "'>\n");
    	
    	return buffer.toString();
    }
    
	/** 
	 * Selects and deselects all check box properties.
	 *
	 */
    public String selectAll_deselectAll() {
        // The checkbox named select_deselect is the master box. The getChecked and
        // selectDeselectAll scripts test for that name, so it is not counted as a selected row and
        // is not overwritten by itself.
        return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
    }
    
	/** 
	 * Returns the sorting order (ascending order, descending order).
	 *
	 */
    public String sortGif(String key) {
    	String outpic;
		String imgPrefix = "<IMG BORDER=0 SRC='";
    	// The key SETCABC shows the sort-on image whatever the current order. Any other key shows
    	// the sort-on image only when it equals orderByParm, for example key "name" with orderby
    	// "name". A key that doesn't match gets the sort-off image.
    	if (key.equals("SETCABC")) {
    		outpic = imgPrefix + sortonImage;
    	} else if (key.equals(orderByParm)) {
    		outpic = imgPrefix + sortonImage;
    	} else {
    		outpic = imgPrefix + sortoffImage;
    	}
    	// The alt text is the localized "sort" entry of listNLS, escaped by UIUtil.toJavaScript.
    	// listNLS must already have been loaded by _jspService before this runs.
    	return outpic + "' alt='" + UIUtil.toJavaScript((String)listNLS.get("sort")) + "'" + ">";
    }

	/** 
	 * Returns the ordered by function call (sortGif).
	 *
	 */
    public String orderBy(String formName, String orderValue) {
        // Builds an anchor whose onClick stores orderValue in the form's orderby field, calls the
        // script getURL emitted by getURL(String), and returns false so the empty href is not
        // followed. For formName "f" and orderValue "name" the handler reads
        // document.f.orderby.value='name';getURL();return false;
        String linkStart = "<a href=" + "\"\"" + "; " + "onClick=" + "\"" + "document." + formName + ".orderby.value=" + "'" + orderValue + "'" + ";" + "getURL();" + "return false;\">";
        String obReturn = linkStart + sortGif(orderValue) + "</a>";
        return(obReturn);
    }
    
    /**
     * Returns the javascript method implementation for the list view to get the display/sort
     * URL, along with the formName.
     * For a list without a default action for the list object, the function will submit 
     * this list form.
     *
     */
    public String getURL(String formName) throws ECSystemException
    {
        // The action table's default entry decides the body of the script. A blank value means the
        // form is simply resubmitted. Otherwise the value is a script statement whose placeholders
        // are rewritten below.
        String defaultAction = (String)action.get("default");
        StringBuffer buffer = new StringBuffer();
        String tmp;
        if ( defaultAction.trim().length() == 0) {
            tmp = "document."+formName+".submit();";
        } else {
            // Rewriting orderby to ob has to come before the SELECTED substitution. That
            // substitution inserts the text &orderby= itself, and if it came first that text would
            // be turned into ob as well.
            defaultAction = Util.replace(defaultAction,"orderby","ob");
	        tmp = "document."+formName+".orderby.value";
			// tmp becomes '+document.f.orderby.value+' for a form named f. Inside the quoted
			// action string this splices in the sort field's value at click time rather than at
			// render time.
			tmp = "'+" + tmp + "+'";
            // SELECTED is replaced by a call to the script getChecked function followed by the
            // live orderby value, so the URL carries the checked names and the current sort key.
            defaultAction = Util.replace(defaultAction,"SELECTED",
				                         "'+getChecked()+'&orderby="+tmp);
            // DISPLAY is prefixed with CTS plus the current time and with the ActionXMLFile
            // parameter, so the display request keeps the same action file.
            defaultAction = Util.replace(defaultAction,"DISPLAY","CTS"+System.currentTimeMillis() + "&ActionXMLFile=" + actionXMLFileParm + "&DISPLAY");
            tmp = defaultAction;
        }
        // The result is a complete script function named getURL, which the links built by orderBy
        // call.
        buffer.append("function getURL() { \n");
        buffer.append("  " + tmp + "\n");
        buffer.append("  return;\n");
        buffer.append("}\n");
        return buffer.toString();
    }

	/** 
	 * Disables the buttons. *
	 *
	 */
    public String disableButton(Vector v) { 
        StringBuffer buffer = new StringBuffer(1000);
    	// Concatenates the disabling block for each button name in v, in Vector order. An empty
    	// Vector yields an empty string.
    	Enumeration e = v.elements();
    	while(e.hasMoreElements()) {
            buffer.append(disableButton((String)e.nextElement()));
        }
        return buffer.toString();
    }
    
    /**
     * Emits a script block that acts only if the button frame's form holds an element named
     * <buttonName>Button. It sets that element's class and id to 'disabled' and sets a script
     * variable of the same name to true. For the name "delete", both the element and the variable
     * are deleteButton.
     */
    public String disableButton(String buttonName) { 
        StringBuffer buffer = new StringBuffer(1000);
        buffer.append("if (parent.buttons.buttonForm." + buttonName + "Button) {\n");
        buffer.append("  parent.buttons.buttonForm." + buttonName + "Button.disabled=false;\n");
        buffer.append("  parent.buttons.buttonForm." + buttonName + "Button.className='disabled';\n");
        buffer.append("  parent.buttons.buttonForm." + buttonName + "Button.id='disabled';\n");
        buffer.append(buttonName + "Button=true;\n");
        buffer.append("}\n");
        return buffer.toString();
    }

	/** 
	 * Enables the buttons. *
	 *
	 */
    public String enableButton(Vector v) { 
    	Enumeration e = v.elements();
    	String blocks = "";
    	while(e.hasMoreElements()) {
            // Same traversal as disableButton(Vector), joined by string concatenation. An empty
            // Vector gives an empty string.
            blocks = blocks + enableButton((String)e.nextElement());
        }
        return blocks;
    }
    
    /**
     * Counterpart of disableButton(String): the class and id become 'enabled' and the
     * <buttonName>Button script variable becomes false. The block is guarded the same way, so a
     * name with no matching button writes nothing visible.
     */
    public String enableButton(String buttonName) { 
        StringBuffer buffer = new StringBuffer(1000);
        buffer.append("if (parent.buttons.buttonForm." + buttonName + "Button) {\n");
        buffer.append("  parent.buttons.buttonForm." + buttonName + "Button.disabled=false;\n");
        buffer.append("  parent.buttons.buttonForm." + buttonName + "Button.className='enabled';\n");
        buffer.append("  parent.buttons.buttonForm." + buttonName + "Button.id='enabled';\n");
        buffer.append(buttonName + "Button=false;\n");
        buffer.append("}\n");
        return buffer.toString();
    }

	/** 
	 * Returns the values of the checkboxes that have been checked.
	 *
	 */
    public String getChecked(String formName) { 
        // With no search name, the later pass of the emitted function looks at every checkbox on
        // the form.
        return(getChecked(formName,null));
    }
    
    /**
     * Emits the script getChecked function, which keeps a script-side Vector of checked checkbox
     * names and returns its container. The first call, while isFrameLoaded() is false, ticks the
     * boxes named in selectedParm, marks the frame loaded and returns the preselected names. Later
     * calls add newly checked boxes and remove unchecked ones. When searchName is given, the later
     * pass only looks at checkboxes whose name contains it.
     */
    public String getChecked(String formName, String searchName) { 
        StringBuffer buffer = new StringBuffer(1000);
        String[] selected = null;
        // selectedParm "a,b" tokenizes to a and b, and both are seeded into the script Vector. A
        // first token equal to SELECTED seeds nothing.
        if (selectedParm != null) {
            selected = Util.tokenize(selectedParm, ",");
        }
        buffer.append("function getChecked() {\n");
        buffer.append("  var checkeds = new Vector;\n");
        if (selected != null && selected.length >= 1 && !selected[0].equals("SELECTED") ) {
            for (int i=0; i < selected.length; i++) {
                buffer.append("    checkeds.addElement(\"" + selected[i] + "\");\n");
            }
        }
        // isFrameLoaded and setFrameLoaded come from the script written by loadFrames, so that
        // script must be on the same page before getChecked is first called.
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
        buffer.append("  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
        buffer.append("    var e = document." + formName + ".elements[i];\n");
        if ( searchName == null ) {
            buffer.append("    if (e.type == 'checkbox') {\n");
        } else {
            buffer.append("    if (e.type == 'checkbox' && e.name.indexOf('" + searchName + "') != -1) {\n");
        }    
        // These two tests keep the Vector in step with the boxes. A box checked since the last
        // call is added once, and a box that is now unchecked is removed, so repeated calls don't
        // duplicate names.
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

	/** 
	 * Selects and deselects all check box properties.
	 *
	 */
    public String selectDeselectAll(String formName) { 
        // Emits a script that copies the master select_deselect box's state onto every other form
        // element, then calls refreshButtons so the button states follow the new selection.
        StringBuffer buffer = new StringBuffer(1000);
        buffer.append("function selectDeselectAll() {\n");
        buffer.append("  for (var i=0; i<document." + formName + ".elements.length; i++) {\n");
        buffer.append("     var e = document." + formName + ".elements[i];\n");
        buffer.append("     if (e.name != 'select_deselect') {\n");
        buffer.append("       e.checked = document." + formName + ".select_deselect.checked;\n");
        buffer.append("     }\n");
        buffer.append("  }\n");
        buffer.append("  refreshButtons();\n");
        buffer.append("}\n");
        return buffer.toString();
    }
/**
	 * Return the helpKey that was formed in XML file.
	 *
	 */
    public String getHelp() { 
        // Emits a getHelp script function that returns the action table's helpKey entry as a
        // single-quoted literal. A missing entry is written as the text null.
        StringBuffer buffer = new StringBuffer(1000);
        buffer.append("function getHelp() {\n");
		buffer.append("    return '" + action.get("helpKey") + "';\n");
        buffer.append("}\n");
        return buffer.toString();
    }
	/** 
	 * Refreshes the buttons.
	 *
	 */
    public String refreshButtons() { 
        // All three overloads delegate to generateRefreshFunctions, and the int form passes its
        // number as decimal text, for example 3 as "3".
        return generateRefreshFunctions(null);
    }

    public String refreshButtons(String formName) {
        return generateRefreshFunctions(formName);
    }

    public String refreshButtons(int formName) {
    	return generateRefreshFunctions(String.valueOf(formName));
    }

    /**
     * Emits the script refreshButtons function, which counts checked rows through getChecked. With
     * 1 checked row it enables both single- and multiple-selection buttons. With 2 it disables
     * single-selection buttons and enables multiple-selection ones. With 0 it disables both
     * groups. The button names are taken from singleSelection and multipleSelection as they stand
     * at the moment this runs.
     */
    public String generateRefreshFunctions(String formName) { 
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
    /**
     * Emits the frameLoaded flag with its setter and getter, plus a loadFrames script function.
     * That function resets the flag, runs the buttons load code, and then either runs the
     * configured scrollcontrol code or blanks the parent's scrollcontrol frame. The flag starts
     * false when a scrollcontrol frame exists, which makes the next getChecked call restore
     * preselected boxes first.
     */
    public String loadFrames() throws ECSystemException {
        
        String title =  action.get("title").toString();
		String scrollcontrol = null;
        String buttons = null;

        String selectedParms = null;
	   
	    // The selection is appended to the action file name. For example, file x with selected
	    // "a,b" gives x&selected=a,b, and this text replaces THIS in the buttons entry below.
	    if (selectedParm != null) {
	    	selectedParms = actionXMLFileParm + "&selected=" + selectedParm;
	    } else {
	    	selectedParms = actionXMLFileParm;
	    }
		
        // buttons load code
		if (action.get("buttons") != null) {
        	buttons = Util.replace(action.get("buttons").toString(), "THIS", selectedParms);
	    }
	    
	    // scrollcontrol load code
	  	scrollcontrol = (String) action.get("scrollcontrol");
       	// A missing scrollcontrol entry becomes the marker UNDEFINED. The emitted script compares
       	// against that marker to decide whether to blank the scrollcontrol frame.
       	if(scrollcontrol == null) scrollcontrol = "UNDEFINED";
        StringBuffer buffer = new StringBuffer(5000);

        // frameLoaded tracks whether the frame has fully loaded;
        // setFrameLoaded sets it and isFrameLoaded reports it
        buffer.append("var frameLoaded;\n");
        buffer.append("function setFrameLoaded(state) {\n");
        buffer.append("  frameLoaded = state;\n");
        buffer.append("}\n");
        buffer.append("function isFrameLoaded() {\n");
        buffer.append("  return frameLoaded;\n");
        buffer.append("}\n");
        
        buffer.append("function loadFrames() {\n");

        // The flag starts false only when the parent has a scrollcontrol frame. Without one it is
        // true at once, so getChecked skips its restore pass.
        buffer.append("    if (defined(parent.scrollcontrol)) { \n");
        buffer.append("        setFrameLoaded(false);\n");
	    buffer.append("    } else {\n");
        buffer.append("      setFrameLoaded(true);\n");
	    buffer.append("    }\n");

	   // buttons load code
        buffer.append("    " + buttons + ";\n");

        // scollcontrol load code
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
    
    /**
     * Emits one <name>Action script function per menu entry in the action table and records each
     * name in singleSelection or multipleSelection according to its selection value. A multiple
     * action runs only when at least one row is checked. A single action called with an argument
     * runs with that code, and called without one it runs only when exactly one row is checked.
     * Entries with any other selection run unconditionally. A null menus Vector yields an empty
     * string.
     */
    public String addActions() throws ECSystemException{
        StringBuffer buffer = new StringBuffer(50000);
        String action;
        String name;
        String selection;
        
        if (menus != null) {
    	    Enumeration e = menus.elements();
    	    while (e.hasMoreElements()){
                Hashtable hash = (Hashtable)e.nextElement();
                selection = "";
   			    // A missing selection stays empty, which falls through to the unconditional form
   			    // of the function.
   			    if ( hash.get("selection") != null) {
    			    selection = hash.get("selection").toString().trim();
    		    }
   		   	    name = hash.get("name").toString().trim();
   		       	action = hash.get("action").toString().trim();
                // Each DISPLAY in the action text gets a timestamp parameter in front of it. For
                // example, "x?DISPLAY" becomes "x?CTS=<millis>&DISPLAY".
                action = Util.replace(action, "DISPLAY","CTS="+System.currentTimeMillis() + "&DISPLAY");
	     	    if ( selection.equals("multiple")) {
	        	    // A name is added to the Vector once even if several menu entries share it,
	        	    // though each entry still emits its own function.
	        	    if ( !multipleSelection.contains(name)) {
		        	    multipleSelection.addElement(name);
	        	    }
                    buffer.append("function " + name + "Action() {\n");           
                    buffer.append("  var checked = getChecked();\n");
                    buffer.append("  if (checked.length == 0) {\n");
                    buffer.append("    return;\n");
                    buffer.append("  }\n");
                    // For the action text doDelete(getRefNum()) this gives
                    // doDelete(checked.join(',')), which passes every checked name as one
                    // comma-separated string.
                    action = Util.replace(action,"getRefNum()","checked.join(',')");
                    buffer.append("  " + action + "\n");
                    buffer.append("}\n");
	     	    } else if ( selection.equals("single")) {
        	        if ( !singleSelection.contains(name)) {
    	        	    singleSelection.addElement(name);
    	            }
                    buffer.append("function " + name + "Action(code) {\n");
                    // An explicit argument skips the checkbox tests, so the caller's code is used.
                    // For doEdit(getRefNum()) the call becomes doEdit(code).
                    buffer.append("  if (arguments.length != 0) {\n");
                    String codeAction = Util.replace(action,"getRefNum()","code");
                    buffer.append("    " + codeAction + ";\n");
                    buffer.append("    return;\n");
                    buffer.append("  }\n");
                    buffer.append("  var checked = getChecked();\n");
                    buffer.append("  if (checked.length == 0) {\n");
                    buffer.append("    return;\n");
                    buffer.append("  }\n");
                    // When more than one row is checked, a single-selection action returns without
                    // doing anything.
                    buffer.append("  if (checked.length > 1) {\n");
                    buffer.append("    return;\n");
                    buffer.append("  }\n");
                    action = Util.replace(action,"getRefNum()","checked.join(',')");
                    buffer.append("  " + action + "\n");
                    buffer.append("}\n");
        	    } else {
                    buffer.append("function " + name + "Action() {\n");
                    buffer.append("  " + action + ";\n");
                    buffer.append("}\n");
                }
            }
        }
        return buffer.toString();
    }    
    
    String addScrolling(String formName, int resultsSize) {
        // Both overloads forward to getScrollControlFunctions, and the int form writes the count
        // as decimal text.
        return getScrollControlFunctions(formName,String.valueOf(resultsSize));
    }

    String addScrolling(String formName, String resultsSize) {
        return getScrollControlFunctions(formName,resultsSize);
    }

    /**
     * Emits gotoindex together with small getters that return the current start index, page size,
     * result count and refnum. Each value is baked in as a literal at render time. resultsSize is
     * inserted as raw text, so it must be a valid script number expression.
     */
    String getScrollControlFunctions(String formName, String resultsSize) { 
        StringBuffer buffer = new StringBuffer(400);
        // Traced with startindex 5, listsize 5 and 12 results: next gives 10 and submits, and next
        // from 10 gives 15, which is not below 12, so nothing happens. prev from 5 gives 0, and
        // prev from 3 gives -2, which is raised to 0. bottom gives 12-5 = 7, while with only 3
        // results it computes -2 and is raised to 1. Before submitting, the start index and the
        // comma-joined getChecked names go into the form's startindex and selected fields.
        buffer.append(  "//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n" +  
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
                        "  }\n\n");
        return buffer.toString();
    }
    
    /**
     * Emits a shrinkStr script that shortens text to strSize characters, 30 by default, keeping
     * charOnRight characters from the end with "..." in between. With an actionName the limits
     * come from the menu entry of that name, and without one they come from the action table.
     * Example: a 40-character string with strSize 30 and charOnRight 0 becomes its first 27
     * characters plus "...". With charOnRight 5 it becomes the first 22, "...", and the last 5.
     */
    String getShrinkString(String actionName) {
        StringBuffer buffer = new StringBuffer(200);
    	buffer.append(  "  function shrinkStr(initialStr)\n" +
						"  {\n" +
                        "    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");
	
    	if(actionName != null) {
    	
    	    Enumeration e = menus.elements();
    	    while (e.hasMoreElements()){
                Hashtable hash = (Hashtable)e.nextElement();
                if(((String)hash.get("name")).equals(actionName)) {
                    // strSize is written only when the entry defines it, and its text goes into
                    // the script unquoted. A non-numeric value then fails the isNaN guard, so
                    // strings are returned unshortened.
                    if(hash.get("strSize") != null) buffer.append( "  strSize = " + (String)hash.get("strSize") + "\n" );
                    if(hash.get("charOnRight") != "null") buffer.append( "  charOnRight = " + (String)hash.get("charOnRight") + "\n" );
                }
            }
        
        } else {
        
    	    if(action.get("strSize") != null) buffer.append( "  strSize = " + (String)action.get("strSize") + "\n" );
    	    if(action.get("charOnRight") != "null" ) buffer.append( "  charOnRight = " + (String)action.get("charOnRight") + "\n" );
    	    
        }
						
		// The guards return the text unchanged when it is null, when strSize is not a number, is
		// negative or is below 5 (the separator length plus 2), or when the text already fits. A
		// charOnRight that is not a number or lies outside 0 to strSize-3 falls back to 0.
		buffer.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n" +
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
        return buffer.toString();
    }
                    	    
    // This method will add javascript block for other common messages.
    public String addCommonMessages() { 
        // Each of the four script functions returns one listNLS entry (deleteAll, deleteOne,
        // createItem or emptyList), escaped by UIUtil.toJavaScript and wrapped in double quotes.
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
   * Static, so it is shared by all instances of the class. It is set to true once _jspx_init has
   * run.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // Checked twice, the second time while holding this instance's lock, so _jspx_init runs
      // before the first request is served here.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The type set here is replaced by the UTF-8 type further down. The few writes in between
      // stay in the 8 KB page buffer, so nothing is committed and the header can still change.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session, an 8192-byte buffer, and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n");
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
 response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
 response.setHeader("Pragma","No-cache");
      out.write("\r\n");
 response.setDateHeader("Expires", 0);
      out.write("\r\n");
 response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Vector.js supplies the script Vector that the getChecked function builds on.
      out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");

    // Fresh Vectors are needed on every request because the instance fields outlive requests and
    // addActions appends to them.
    singleSelection = new Vector();
    multipleSelection = new Vector();

    JSPHelper jspHelper = new JSPHelper(request);

    // Each list parameter is copied into its instance field. The helper methods read these fields,
    // not the request.
    orderByParm = jspHelper.getParameter("orderby");
    selectedParm = jspHelper.getParameter("selected");                 
    startindexParm = jspHelper.getParameter("startindex");
    listsizeParm = jspHelper.getParameter("listsize");
    actionXMLFileParm = jspHelper.getParameter("ActionXMLFile");                 
    refnumParm = jspHelper.getParameter("refnum"); 
    commandContext = (CommandContext)request.getAttribute("CommandContext");

    // The ActionXMLFile parameter names a resource whose "action" table supplies the default,
    // title, buttons, scrollcontrol, helpKey and menu entries that the helpers read. Converted to
    // a Vector, menu holds one Hashtable per menu item.
    action = (Hashtable) ((Hashtable)ResourceDirectory.lookup(actionXMLFileParm)).get("action");
    menus = Util.convertToVector(action.get("menu"));
    
    // Global list messages for the context's locale. This lookup needs commandContext, which is
    // set just above.
    listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS", getLocale());    
    
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // The currency format script objects and NumberFormat.js from the web prefix are loaded
      // before the list script that formats numbers.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      out.write("\r\n\r\n");

// The command context is read again here for locale and language. When it is absent, the page
// falls back to locale en_US and language id -1.
Locale jLocale = null;
Integer langId = null;
boolean isSinglebyte = true;                
CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
JSPHelper helper = new JSPHelper(request);                                             
     
if (cmdContext != null) {
  jLocale = cmdContext.getLocale();
  langId = cmdContext.getLanguageId(); 
}

if (jLocale == null) {
  jLocale = new  Locale("en","US");
}

if (langId == null) {
  langId = new Integer(-1);
}

// Language ids from -10 through -7 clear isSinglebyte, which is passed to every column heading
// below. -1 and every other id keep it true.
if (((langId.intValue() <=  -7) && (langId.intValue() >= -10))) {
  isSinglebyte = false;
}

// offerId must be numeric text, because new Long throws NumberFormatException otherwise and the
// outer catch hands that to handlePageException. The request id is then read through the response
// bean keyed by that id.
String responseID = helper.getParameter("offerId");
RFQResponseDataBean res = new RFQResponseDataBean();
res.setInitKey_rfqResponseId(new Long(responseID));
String requestID = res.getRfqId();

// rfqNLS supplies every label and message written below, in the chosen locale.
Hashtable rfqNLS = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS",jLocale);       
	
      out.write("\r\n");
 
 // Page-scope bean handling: an RFQDataBean already stored as "rfq" is reused, otherwise one is
 // made through Beans.instantiate and stored under that name.
 RFQDataBean rfqBean = null;
 boolean rfqBeanCreated = false;
 synchronized (pageContext) {
   rfqBean = (RFQDataBean) pageContext.getAttribute("rfq", PageContext.PAGE_SCOPE);
   if (rfqBean == null) {
     rfqBeanCreated = true;
     try {
       rfqBean = (RFQDataBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.utf.beans.RFQDataBean");
     } catch (ClassNotFoundException exc) {
       throw new InstantiationException(exc.getMessage());
     } catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class com.ibm.commerce.utf.beans.RFQDataBean", exc);
     }
     pageContext.setAttribute("rfq", rfqBean, PageContext.PAGE_SCOPE);
   }
 }
 // Only a newly made bean has its properties set from request parameters of matching names by
 // JspRuntimeLibrary.introspect.
 if (rfqBeanCreated) {
      out.write("\r\n");
   JspRuntimeLibrary.introspect(pageContext.findAttribute("rfq"), request);
      out.write("\r\n");
 }
      out.write("\r\n");

 // the RFQ ends in a contract when its end result says so
 boolean isContract = false;
 // The bean is activated only when the request id is non-empty. With no id, isContract stays false
 // and the quantity and unit columns are shown.
 if (requestID != null && requestID.length() > 0) {
   rfqBean.setRfqId(requestID);
   // DataBeanManager.activate fills the bean for the request id before getEndResult is read. The
   // quote counts as a contract when its end result equals the contract constant.
   DataBeanManager.activate(rfqBean, request);
   if (rfqBean.getEndResult().equals(UTFConstants.EC_UTF_ENDRESULT_CONTRACT.toString())) {
     isContract = true;
   }
 }

      out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      // In the browser, productObjList is first taken from the grandparent frame's store under
      // percentPriceProduct. The product objects written below are built only when that lookup
      // returns undefined, so later visits keep data already edited in other panels.
      out.write("\" type=\"text/css\">     \r\n<title></title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var productPPObjList;\r\n    productObjList = parent.parent.get(\"");
      out.print("percentPriceProduct");
      out.write("\");\r\n    if (productObjList == undefined) \r\n    {\r\n\tproductObjList = new Array();\r\n");

	String reqProdType;	
	String resProdType;	
    String reqProdTypeStr = "";
    String resProdTypeStr = "";
    RFQResNewProd[] rfqProdNeg = null;
	RFQProductAttributes[] prodAttrWVal = null;
 	RFQResProdAttributes[] prodAttr = null;
 	// The helper is asked only for products of negotiation type 2, for this request, response and
 	// language.
 	Integer[] negType = new Integer[1];	
 	negType[0] = new Integer(2);
	rfqProdNeg = RFQResProdHelper.getResAllProdsForNegotiationType(requestID, responseID, langId, negType);
    // A null array writes no products. Each product index xx declares two script arrays, PC<xx>
    // for comments and PA<xx> for attributes, which are later handed to the product constructor.
    for (int xx = 0; rfqProdNeg != null && xx < rfqProdNeg.length; xx++) { 
        reqProdTypeStr = "";
        resProdTypeStr = "";

      out.write("\r\n\t    var PC");
      out.print( xx );
      out.write(" = new Array(), PA");
      out.print( xx );
      out.write(" = new Array();\r\n");
		// This branch takes the stored response attributes of the offered product. The else branch
		// builds them from the request's own comments and attributes, with response fields left
		// blank or copied from the request.
		if( rfqProdNeg[xx].getHasResponse() != "N"){    	    


			// Attribute values come back joined with ";", the same delimiter the script product
			// object records as valuedelim.
			prodAttr = RFQResProdHelper.getResAllAttributesForProduct(rfqProdNeg[xx].getProduct_id(), langId, ";");
        
       		// yy counts comments and zz counts attributes separately, so each script array is
       		// filled from index 0 without gaps.
       		int  zz =0;
       		int  yy =0;
       	
	       	for (int xx1 = 0; prodAttr != null && xx1 < prodAttr.length; xx1++) {
	          //ProductComments 
			  if (prodAttr[xx1].getType().equalsIgnoreCase("FREEFORM")){
      
      // FREEFORM attributes become productComments entries holding request and response text.
      // Every other type becomes a ProductAttribute below.
      out.write("\r\n\t    \t        PC");
      out.print( xx );
      out.write('[');
      out.print( yy++ );
      out.write("] = new productComments(\r\n\t\t    \t    \"");
      out.print( prodAttr[xx1].getReqPAttrValueId() );
      out.write("\",\r\n\t\t    \t    \"");
      out.print( prodAttr[xx1].getMandatory() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getChangeable() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttr[xx1].getName()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getPAttribute_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getReq_tc_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttr[xx1].getReq_value()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getRes_tc_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttr[xx1].getRes_value()) );
      out.write("\");\r\n");
				}
			else{
				// For ATTACHMENT attributes the request and response values are attachment ids.
				// Each non-empty id is loaded to get its file name, and all other types keep empty
				// names.
				AttachmentAccessBean attachment = null;
				String rfqfname = "";
				String rfqofname = "";
				if(prodAttr[xx1].getType().equalsIgnoreCase("ATTACHMENT")){
					attachment = new AttachmentAccessBean();
					if ((prodAttr[xx1].getReq_value() != null) && (prodAttr[xx1].getReq_value().length() > 0)){
						attachment.setInitKey_attachmentId(prodAttr[xx1].getReq_value());
	                    attachment.refreshCopyHelper();
	                    rfqfname = attachment.getFilename(); 
	                }
	                if ((prodAttr[xx1].getRes_value() != null) && (prodAttr[xx1].getRes_value().length() > 0)){
	                    //get offer filename            
	                    attachment = new AttachmentAccessBean();
						attachment.setInitKey_attachmentId(prodAttr[xx1].getRes_value());
	                    attachment.refreshCopyHelper();
	                    rfqofname = attachment.getFilename(); 
	                }
            	}
      
      // Arguments must follow the ProductAttribute constructor's order: response and request value
      // ids, flags, type, an empty attribute id, the attribute id and name, the request operator,
      // unit, value and file name, the response counterparts, and then the response and request tc
      // ids.
      out.write("\r\n    \t\t    \tPA");
      out.print( xx );
      out.write('[');
      out.print( zz++ );
      out.write("] = new ProductAttribute(\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getResPAttrValueId() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getReqPAttrValueId() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getMandatory() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getChangeable() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getType() );
      out.write("\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getPAttribute_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttr[xx1].getName()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getReq_operator_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getReq_operator_des() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getReq_unit() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getReq_unitDesc() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttr[xx1].getReq_value()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( rfqfname );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getOperator_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getOperator_des() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getUnit() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getUnitDesc() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttr[xx1].getRes_value()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( rfqofname );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttr[xx1].getRes_tc_id() );
      out.write("\",\"");
      out.print( prodAttr[xx1].getReq_tc_id() );
      out.write("\");\r\n");
        	}
        }
        
} 
else 
{
        //ProductAttribute and ProductComments
        Long itemspcuId = rfqProdNeg[xx].getReq_productId();
        // Without a response, comments are built from the requested product's own comments, keyed
        // by its request product id.
        int yy = 0;
        prodAttrWVal = RFQProductHelper.getProductCommentsForProduct(itemspcuId,langId);       
		for (int xx2 = 0; prodAttrWVal!= null && xx2 < prodAttrWVal.length; xx2++) {
	      
      out.write("\r\n\t    \t    PC");
      out.print( xx );
      out.write('[');
      out.print( yy );
      out.write("] = new productComments(\r\n\t\t        \"");
      out.print( prodAttrWVal[xx2].getPAttrValueId() );
      out.write("\",\r\n\t\t        \"");
      out.print( prodAttrWVal[xx2].getMandatory() );
      out.write("\",\r\n\t\t\t\"");
      out.print( prodAttrWVal[xx2].getChangeable() );
      out.write("\",\r\n\t\t    \t\"");
      out.print( UIUtil.toJavaScript(prodAttrWVal[xx2].getName()) );
      out.write("\",\r\n\t\t   \t\"");
      out.print( prodAttrWVal[xx2].getPattribute_id() );
      out.write("\",\r\n\t\t\t\"");
      out.print( prodAttrWVal[xx2].getTc_id() );
      out.write("\",\r\n\t\t\t\"");
      out.print( UIUtil.toJavaScript(prodAttrWVal[xx2].getValue() ));
      // A comment with mandatory == 1 starts with the request text as both its response text and
      // its current value. Optional comments keep the blank response values passed in.
      out.write("\",\r\n\t\t\t\"\",\r\n\t\t\t\"\");\r\n\t\t    if (PC");
      out.print( xx );
      out.write('[');
      out.print( yy );
      out.write("].");
      out.print("mandatory");
      out.write(" == 1) \r\n\t\t    {\r\n\t\t\tPC");
      out.print( xx );
      out.write('[');
      out.print( yy );
      out.write("].");
      out.print("res_comments");
      out.write(" = PC");
      out.print( xx );
      out.write('[');
      out.print( yy );
      out.write("].");
      out.print("req_comments");
      out.write(";\r\n\t\t\tPC");
      out.print( xx );
      out.write('[');
      out.print( yy );
      out.write("].");
      out.print("value");
      out.write(" = PC");
      out.print( xx );
      out.write('[');
      out.print( yy );
      out.write("].");
      out.print("req_comments");
      out.write(";\r\n\t\t    }\t\t\t\t\r\n");
yy++;
}

        // Attributes are read again with their values. Only entries whose getAttribute_id() is
        // null are written, and zz advances only for those, so PA<xx> has no gaps.
        prodAttrWVal = RFQProductHelper.getAllAttributesWithValuesForProduct(itemspcuId, langId, ";");

        for (int xx3 = 0, zz =0; prodAttrWVal != null && xx3 < prodAttrWVal.length; xx3++) {
         //ProductAttribute
			if(prodAttrWVal[xx3].getAttribute_id() == null){
					AttachmentAccessBean attachment = null;
					String fname = "";
					if(prodAttrWVal[xx3].getAttrtype().equalsIgnoreCase("ATTACHMENT")){
                    	attachment = new AttachmentAccessBean();
                    	// An empty or null attachment id skips the lookup and leaves the file name
                    	// empty.
                    	if ((prodAttrWVal[xx3].getValue() != null) && (prodAttrWVal[xx3].getValue().length() > 0)){
                        	attachment.setInitKey_attachmentId(prodAttrWVal[xx3].getValue());
                        	attachment.refreshCopyHelper();
                        	fname = attachment.getFilename(); 
                    	}
					}
					// An operator id, when present, is turned into its description in the page
					// language. A unit id is likewise turned into a unit description, while a null
					// or empty unit id leaves both the id and the description empty.
					Integer opid = (Integer) prodAttrWVal[xx3].getOperator_id();
					String opname = "";
					if (opid != null) {
						OperatorDescriptionAccessBean op = null;
						op = new OperatorDescriptionDataBean();
						op.setInitKey_operatorId(opid.toString());
						op.setInitKey_languageId(langId.toString());
						op.refreshCopyHelper();
						opname = op.getDescription();
					}
					String unitname ="";
					String uid = prodAttrWVal[xx3].getUnit();
					if (uid!= null && !uid.equals("")) {
						QuantityUnitDescriptionAccessBean qaob = null;
				                qaob = new QuantityUnitDescriptionAccessBean();
				                qaob.setInitKey_language_id(langId.toString());
				                qaob.setInitKey_quantityUnitId(uid);
			                	qaob.refreshCopyHelper();
				                unitname= qaob.getDescription();
					}else{
						uid = "";
						unitname="";
					}
					// A DATETIME type is written as D for the attribute view. Other types pass
					// through after escaping.
					String atype = UIUtil.toJavaScript(prodAttrWVal[xx3].getAttrtype());
					if (atype.equals("DATETIME")) //D=Date Time in attribute view
						atype = "D";
					
      
      out.write("\r\n    \t\t        PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("] = new ProductAttribute(\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
      out.print( prodAttrWVal[xx3].getPAttrValueId() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttrWVal[xx3].getMandatory() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( prodAttrWVal[xx3].getChangeable() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( atype );
      out.write("\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
      out.print( prodAttrWVal[xx3].getPattribute_id() );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttrWVal[xx3].getName()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( opid );
      out.write("\",\r\n\t\t\t    \"");
      out.print( opname );
      out.write("\",\r\n\t\t\t    \"");
      out.print( uid );
      out.write("\",\r\n\t\t\t    \"");
      out.print( unitname );
      out.write("\",\r\n\t\t\t    \"");
      out.print( UIUtil.toJavaScript(prodAttrWVal[xx3].getValue()) );
      out.write("\",\r\n\t\t\t    \"");
      out.print( fname );
      out.write("\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"\",\r\n\t\t\t    \"");
      out.print( prodAttrWVal[xx3].getTc_id() );
      // For a mandatory attribute, the script copies the request operator, operator description,
      // unit, value and file name into the response-side fields.
      out.write("\");\r\n\t  \t        if (PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("mandatory");
      out.write(" == 1) \r\n\t  \t        {\t  \t    \t    \r\n\t  \t\t    PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("operator");
      out.write(" \t  = PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("req_operator");
      out.write(";\t  \r\n\t  \t\t    PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("operator_desc");
      out.write(" = PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("req_operator_dsc");
      out.write(";\r\n\t\t\t    PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("unit");
      out.write(" \t  = PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("req_unit");
      out.write(";\r\n\t\t\t    PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("unitDesc");
      out.write("\t  = \"PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("req_unitDesc");
      out.write("\";\r\n\t  \t\t    PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("value");
      out.write(" \t  = PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].");
      out.print("req_value");
      out.write(";\r\n\t  \t\t    PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].res_filename \t\t\t\t  = PA");
      out.print( xx );
      out.write('[');
      out.print( zz );
      out.write("].req_filename;\r\n\t  \t        }\r\n");

		zz++;
		}
	}
}
	  
      // Empty comment or attribute arrays become null in the script. The later tests on
      // prodattrList and prodComment treat null as having none.
      out.write("\r\n\t    if (PC");
      out.print( xx );
      out.write(".length == 0) \r\n\t    {\r\n\t    \tPC");
      out.print( xx );
      out.write("=null;\r\n\t    }\r\n\t    if (PA");
      out.print( xx );
      out.write(".length == 0) \r\n\t    { \r\n\t    \tPA");
      out.print( xx );
      out.write("=null;\r\n\t    }\t\r\n");
// The request product type code maps to a localized label: ItemBean, ProductBean, PackageBean and
// DynamicKitBean each pick one rfqNLS entry, so ProductBean gives the rfqproductrequesttypeproduct
// text. Any other code leaves the label empty.
reqProdType = rfqProdNeg[xx].getReq_productType().trim();       
        	if (!(reqProdType == null) && !(reqProdType.equals(""))) {
	        	if ( reqProdType.equals( "ItemBean" ) ) {
					reqProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypeitem");
	     	    } 
            	if ( reqProdType.equals( "ProductBean" ) ){
	            	reqProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypeproduct");
	        	}
            	if ( reqProdType.equals( "PackageBean" )){
	            	reqProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
	        	}
            	if ( reqProdType.equals( "DynamicKitBean" ) ) {
                	reqProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypedynamickit");
	            }
            }
	
       	// With a response, the offered product's own type is mapped the same way. The product is
       	// then written with both request and response values and respondToProduct Y.
       	if ( rfqProdNeg[xx].getHasResponse() != "N" ){
            resProdType =  rfqProdNeg[xx].getProductType().trim();
	       	if (!(resProdType == null) && !(resProdType.equals(""))) {
		       	if ( resProdType.equals( "ItemBean" )) {
        			resProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypeitem");
       			} 
           	 	if ( resProdType.equals( "ProductBean" ) ) {
           			resProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypeproduct");
            	}
           		if ( resProdType.equals( "PackageBean" ) ) {
           		 	resProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypeprebuiltkit");
           		}
            	if ( resProdType.equals( "DynamicKitBean" ) ) {
           		 	resProdTypeStr = (String)rfqNLS.get("rfqproductrequesttypedynamickit");
           		}
      		}
			
      // Arguments follow the product constructor's order and end with the PC<xx> and PA<xx> arrays
      // built above.
      out.write("\t    \r\n\t    \tproductObjList[");
      out.print( xx );
      out.write("] = new product (\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_productId() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_catentryId() );
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_partNumber() ));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript( reqProdTypeStr ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_name() ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_productDesc() ));
      out.write("\",\t    \t\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_categoryName() ));
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_priceAdjustment() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_quantity() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_unit() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_productChangeable() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getProduct_id() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getCatentry_id() );
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getPartNumber() ));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript( resProdTypeStr ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getName() ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getProductDesc() ));
      out.write("\",\t\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getPriceAdjustment() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getQuantity() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getUnit() );
      out.write("\",\t    \t\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getUnitDesc() );
      out.write("\",\t    \t\r\n\t    \t    PC");
      out.print( xx );
      out.write(",\r\n\t    \t    PA");
      out.print( xx );
      out.write(");\r\n\t    \tproductObjList[");
      out.print( xx );
      out.write("].");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("Y");
      out.write("\";\r\n");
 
	}else{ //if none was set then "N"  
		
      // Without a response, the product keeps the request values, an empty response product id and
      // the request type label. Response price, quantity, unit and unit description are empty, and
      // respondToProduct is N.
      out.write("\t    \r\n\t    \tproductObjList[");
      out.print( xx );
      out.write("] = new product (\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_productId() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_catentryId() );
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_partNumber() ));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript( reqProdTypeStr ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_name() ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_productDesc() ));
      out.write("\",\t    \t\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getReq_categoryName() ));
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_priceAdjustment() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_quantity() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_unit() );
      out.write("\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getReq_productChangeable() );
      out.write("\",\r\n\t    \t    \"\",\r\n\t    \t    \"");
      out.print( rfqProdNeg[xx].getCatentry_id() );
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getPartNumber() ));
      out.write("\",\r\n\t\t    \"");
      out.print( UIUtil.toJavaScript( reqProdTypeStr ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getName() ));
      out.write("\",\r\n\t    \t    \"");
      out.print( UIUtil.toJavaScript( rfqProdNeg[xx].getProductDesc() ));
      out.write("\",\t\r\n\t    \t    \"\",\r\n\t    \t    \"\",\r\n\t    \t    \"\",    \t\r\n\t    \t    \"\",    \t\r\n\t    \t    PC");
      out.print( xx );
      out.write(",\r\n\t    \t    PA");
      out.print( xx );
      out.write(");\r\n\t    \tproductObjList[");
      out.print( xx );
      out.write("].");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("N");
      out.write("\";\r\n");

}
}
      // After the last product, an empty list becomes null. The list is stored back under
      // percentPriceProduct and the contract flag is saved under endresult_to_contract. This
      // closes the block that runs only when nothing was stored before.
      out.write("\r\n        if (productObjList.length == 0) \r\n        { \r\n\t    productObjList = null;\r\n        }\r\n        parent.parent.put(\"");
      out.print("percentPriceProduct");
      out.write("\", productObjList);\r\n\ttop.saveData(\"");
      out.print(isContract);
      // productComments starts its value equal to res_comments and marks the object nochange.
      // ProductAttribute and product are defined next.
      out.write("\", \"endresult_to_contract\");\r\n    }\r\n     \r\n    function productComments(reqPAttrValId, mandatory,changeable,Name,pattributeId,req_tc_id,req_comments,res_tc_id,res_comments) \r\n    {\r\n    \tthis.");
      out.print("pAttrValueId");
      out.write("=reqPAttrValId;\r\n    \tthis.");
      out.print("mandatory");
      out.write("=mandatory;\r\n    \tthis.");
      out.print("changeable");
      out.write("=changeable;\r\n    \tthis.");
      out.print("name");
      out.write(" = Name;\r\n    \tthis.");
      out.print("pattribute_id");
      out.write(" = pattributeId;\r\n    \tthis.");
      out.print("attr_req_tcid");
      out.write("=req_tc_id;\r\n    \tthis.");
      out.print("req_comments");
      out.write(" = req_comments;\r\n    \tthis.");
      out.print("attr_res_tcid");
      out.write("=res_tc_id;\r\n    \tthis.");
      out.print("res_comments");
      out.write("=res_comments;\r\n    \tthis.");
      out.print("value");
      out.write("=res_comments;\r\n    \tthis.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("nochange");
      // ProductAttribute keeps request and response versions of operator, operator description,
      // unit, unit description, value and file name side by side. deleteEntry and the
      // mandatory-copy code move values from the req_ fields into the plain ones.
      out.write("\";\r\n    }\r\n    \r\n    function ProductAttribute(resPAttrValId, reqPAttrValId, mandatory,changeable,type,Attribute_id,Pattribute_id,Name,req_Operator,req_op_des,req_Unit,req_UnitDesc,req_Value,req_filename,Operator,opdes,Unit,UnitDesc,Value,res_filename,res_tcid,req_tcid) \r\n    {\r\n    \tthis.");
      out.print("resPAttrValueId");
      out.write("=resPAttrValId;\r\n    \tthis.");
      out.print("pAttrValueId");
      out.write("=reqPAttrValId;\r\n    \tthis.");
      out.print("mandatory");
      out.write("=mandatory;\r\n    \tthis.");
      out.print("changeable");
      out.write("=changeable;\r\n    \tthis.");
      out.print("type");
      out.write(" = type;\r\n    \tthis.");
      out.print("attribute_id");
      out.write("=Attribute_id;\r\n    \tthis.");
      out.print("pattribute_id");
      out.write("=Pattribute_id;\r\n    \tthis.");
      out.print("name");
      out.write(" = Name;\r\n    \tthis.");
      out.print("operator");
      out.write(" = Operator;\r\n    \tthis.");
      out.print("operator_desc");
      out.write(" = opdes;\r\n    \tthis.");
      out.print("unit");
      out.write("=Unit;\r\n    \tthis.");
      out.print("unitDesc");
      out.write("=UnitDesc;\r\n    \tthis.");
      out.print("value");
      out.write("=Value;\r\n    \tthis.res_filename = res_filename;\r\n    \tthis.");
      out.print("req_operator");
      out.write(" = req_Operator;\r\n    \tthis.");
      out.print("req_operator_dsc");
      out.write(" = req_op_des;\r\n    \tthis.");
      out.print("req_unit");
      out.write("=req_Unit;\r\n    \tthis.");
      out.print("req_unitDesc");
      out.write("=req_UnitDesc;\r\n    \tthis.");
      out.print("req_value");
      out.write("=req_Value;\r\n    \tthis.req_filename = req_filename;\r\n    \tthis.");
      out.print("attr_res_tcid");
      out.write("=res_tcid;\r\n    \tthis.");
      out.print("attr_req_tcid");
      out.write("=req_tcid;\r\n    \tthis.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("nochange");
      // The product constructor turns null or the text null into an empty string for both catalog
      // entry ids and for the requested price adjustment. output() then compares the two catalog
      // entry ids directly.
      out.write("\";\r\n    }\r\n\r\n    function product(reqProductId,reqCatentryid,reqPartNumber,reqProdType,reqName,reqProdDesc,reqCategoryName,reqPriceAdjustment,reqquantity,reqUnit,reqProdChangeable,productId,catentryid,partNumber,prodType,name,prodDesc,resPriceAdjustment,resQuantity,resQtyUnit,unitDesc,prodComment,prodAttribute) \r\n    {   \r\n    \tthis.");
      out.print("req_productId");
      out.write("=reqProductId;\r\n    \tif (reqCatentryid == null || reqCatentryid == \"null\") \r\n    \t{\r\n    \t    reqCatentryid = \"\";\r\n    \t}\r\n    \tthis.");
      out.print("req_catentryid");
      out.write("=reqCatentryid;\r\n    \tthis.");
      out.print("req_partNumber");
      out.write("=reqPartNumber;\r\n    \tthis.");
      out.print("req_productType");
      out.write(" = reqProdType;\r\n    \tthis.");
      out.print("req_productName");
      out.write("=reqName;\r\n    \tthis.");
      out.print("req_productDesc");
      out.write(" = reqProdDesc;\t\r\n    \tthis.");
      out.print("req_categoryName");
      out.write("=reqCategoryName;\t\r\n    \tif (reqPriceAdjustment == null || reqPriceAdjustment == \"null\") \r\n    \t{\r\n    \t    reqPriceAdjustment = \"\";\r\n    \t}\r\n    \tthis.");
      out.print("req_priceAdjustment");
      out.write(" = reqPriceAdjustment; \r\n    \tthis.");
      out.print("req_quantity");
      out.write("=reqquantity;\r\n    \tthis.");
      out.print("req_unit");
      out.write(" = reqUnit;   \t\r\n    \tthis.");
      out.print("req_productChangeable");
      out.write(" = reqProdChangeable;\r\n    \tthis.");
      out.print("productId");
      out.write("=productId;\r\n    \tif (catentryid == null || catentryid == \"null\") \r\n    \t{\r\n    \t    catentryid = \"\";\r\n    \t}\r\n    \tthis.");
      out.print("catentryid");
      out.write("=catentryid;\r\n    \tthis.");
      out.print("partNumber");
      out.write("=partNumber;\r\n    \tthis.");
      out.print("productType");
      out.write(" = prodType;\r\n    \tthis.");
      out.print("productName");
      out.write("=name;\t\r\n    \tthis.");
      out.print("productDesc");
      out.write(" = prodDesc;\t\r\n    \tthis.");
      out.print("priceAdjustment");
      out.write("=resPriceAdjustment;   \t\r\n    \tthis.");
      out.print("quantity");
      out.write(" = resQuantity;\r\n    \tthis.");
      out.print("unit");
      out.write(" = resQtyUnit;    \r\n        this.");
      out.print("unitDesc");
      out.write(" = unitDesc;\r\n    \tthis.");
      out.print("prodComment");
      out.write("=prodComment;\r\n    \tthis.");
      out.print("prodattrList");
      out.write("=prodAttribute;\r\n    \tthis.");
      out.print("valuedelim");
      out.write(" = \"");
      out.print(";");
      out.write("\";\r\n    \tthis.");
      out.print("changeflag");
      out.write(" = \"");
      out.print("nochange");
      // getCheckedProducts returns the names of checked boxes. output() sets each name to the
      // row's checkvalue, such as "3,1,0,1", so splitting on commas and taking the first part
      // gives the index into productObjList. savePanelData writes the list and the contract flag
      // back to the parent frames.
      out.write("\";\r\n    }  \r\n    \r\n    function onLoad() \r\n    {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n    \tparent.loadFrames();\r\n    \tparent.parent.setContentFrameLoaded(true);\r\n    }\r\n    \r\n    function doNothing() \r\n    { \r\n    \t; \r\n    }\r\n    \r\n    function getCheckedProducts()  \r\n    {\r\n    \tvar temp;\r\n    \tvar theArray = new Array();\r\n    \tvar form = document.rfqProdPPListForm;\r\n    \tfor (var i=0;i< form.elements.length;i++) \r\n    \t{\r\n    \t    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) \r\n    \t    {\r\n    \t\ttheArray[theArray.length] = form.elements[i].name;\r\n            }\r\n      \t}\r\n    \treturn theArray;\r\n    }\r\n    \r\n    function savePanelData() \r\n    { \r\n    \tparent.parent.put(\"");
      out.print("percentPriceProduct");
      out.write("\", productObjList );\r\n\ttop.saveData(\"");
      out.print(isContract);
      // ChangePriceAdjustment opens the changeable-product dialog, with the request id appended,
      // when the selected product's req_productChangeable equals the yes constant, and the plain
      // respond dialog otherwise. Before switching content it saves the model, the whole list and
      // the selected product.
      out.write("\", \"endresult_to_contract\");\r\n    \treturn true;\r\n    }\r\n    \r\n    function validatePanelData()  \r\n    {\r\n    \treturn true;\r\n    }\r\n    \r\n    function ChangePriceAdjustment()   \r\n    {\r\n    \tvar index=getCheckedProducts()[0].split(',');\r\n    \tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseProductPercentagePricingRespondModify\";\r\n        if ( productObjList[index[0]].");
      out.print("req_productChangeable");
      out.write(" == '");
      out.print( RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n        {\r\n    \t\tvar rfqId = '");
      out.print(requestID);
      out.write("';\r\n    \t\turl = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseProductChangeablePercentagePricingRespondModify&amp;requestId=\" + rfqId;\r\n        }\r\n    \ttop.saveModel(parent.parent.model);\r\n    \ttop.saveData(productObjList,\"allPercentagePricingProducts\");\r\n    \ttop.saveData(productObjList[index[0]],\"");
      out.print("productItem");
      out.write("\");\r\n    \ttop.setReturningPanel(\"rfqProductPercentagePricing\");\r\n    \ttop.setContent(getNewBCT1(), url, true);\t\r\n    } \r\n    \r\n    function getNewBCT1()  \r\n    {\r\n    \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfqresponse")));
      // deleteEntry returns when the delete button has class disabled. For the checked product it
      // sets respondToProduct to N and clears the response price, quantity, unit and unit
      // description. Mandatory comments are reset to the request text and the others are cleared.
      // Optional attributes are cleared and mandatory ones take the request values. It then
      // removes the entry and resubmits the parent form.
      out.write("\";\r\n    }\r\n\r\n    function deleteEntry() \r\n    {\r\n\tif(isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n\tvar productIndex;\r\n\tvar aList = parent.getChecked();\r\n\tfor (var i=0; i<productObjList.length; i++) \r\n\t{\r\n\t    for (var j=0; j<aList.length; j++)\r\n\t    {\r\n\t\tproductIndex = aList[0].split(',')[0];\r\n\t\tif (i == productIndex) \r\n\t\t{\r\n                    productObjList[i].");
      out.print("respondToProduct");
      out.write(" = \"");
      out.print("N");
      out.write("\";\r\n\t  \t    productObjList[i].product_name=productObjList[i].product_req_name;\r\n                    productObjList[i].product_partnumber=productObjList[i].product_req_partnumber;\r\n\t  \t    productObjList[i].product_description=productObjList[i].product_req_description;\t\r\n\t\t    productObjList[i].product_type=productObjList[i].product_req_type;\r\n          \t    productObjList[i].");
      out.print("priceAdjustment");
      out.write("= \"\";           \t          \t      \r\n\t  \t    productObjList[i].");
      out.print("quantity");
      out.write("=\"\";\r\n\t  \t    productObjList[i].product_res_quantity=\"\";  \r\n\t  \t    productObjList[i].");
      out.print("unit");
      out.write("=\"\"; \r\n\t  \t    productObjList[i].");
      out.print("unitDesc");
      out.write("=\"\"; \r\n\t  \t    if (productObjList[i].");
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
      out.write("[k].req_filename;\r\n\t  \t    \t    }\r\n\t  \t    \t}      \r\n  \t  \t    }\r\n  \t  \t    parent.removeEntry(aList[j]);\r\n      \t\t    break;\r\n\t\t}\r\n\t    }\r\n\t}\r\n\ttop.saveData(productObjList,\"allFixedPricingProducts\");\r\n\ttop.saveData(\"");
      out.print(isContract);
      // CommentsEntry and attributeEntry pass the selected product's comment or attribute array to
      // the next panel and set rfqProductPercentagePricing as the panel to return to. Each stops
      // at once when its button has class disabled.
      out.write("\", \"endresult_to_contract\");\r\n\ttop.saveModel(parent.parent.model);\r\n\tparent.document.forms[0].submit();\r\n    }\t\r\n        \r\n    function CommentsEntry() \r\n    {\r\n    \tif(isButtonDisabled(parent.buttons.buttonForm.commentsButton)) \r\n    \t{\r\n    \t    return;\r\n    \t}\r\n    \tvar index=getCheckedProducts()[0].split(',');\r\n    \tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductcommentsmodify&amp;cmd=RFQResponseProductCommentsModify\"\r\n    \ttop.saveModel(parent.parent.model);\r\n    \ttop.saveData(productObjList[index[0]].");
      out.print("prodComment");
      out.write(",\"");
      out.print("prodComment");
      out.write("\");\r\n    \ttop.setReturningPanel(\"rfqProductPercentagePricing\");\r\n    \ttop.setContent(getNewBCT2(), url, true);\r\n    }\r\n    \r\n    function getNewBCT2() \r\n    {\r\n    \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("resproductcomments")));
      out.write("\";\r\n    }\r\n    \r\n    function attributeEntry() \r\n    {\r\n    \tif(isButtonDisabled(parent.buttons.buttonForm.rfqAttributesButton)) \r\n    \t{\r\n    \t    return;\r\n    \t}\r\n    \tvar index=getCheckedProducts()[0].split(',');\r\n    \ttop.saveModel(parent.parent.model);\t\t\r\n    \ttop.saveData(productObjList[index[0]].");
      out.print("prodattrList");
      out.write(",\"");
      out.print("prodattrList");
      out.write("\");\r\n    \tvar url = \"/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=rfq.rfqresponseproductattributelistmodify&amp;cmd=RFQResponseProudctAttributeListModify\"\r\n    \ttop.setReturningPanel(\"rfqProductPercentagePricing\");\r\n    \ttop.setContent(getNewBCT3(),url,true);\r\n    }\r\n    \r\n    function getNewBCT3() \r\n    {\r\n    \treturn \"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("rfq_bct_ProductAtt")));
      // myRefreshButtons reads the first checked name as index, attributes, comments and response
      // flags. With "3,1,0,1" only the comments button is disabled. A response flag of 0 also
      // forces the attribute and comments flags off, so all three buttons are disabled.
      // isButtonDisabled relies on the class name alone.
      out.write("\";\r\n    }\r\n    \r\n    function myRefreshButtons()  \r\n    {\r\n    \tparent.setChecked();\r\n    \tvar aList=new Array();\r\n    \taList = parent.getChecked();\r\n    \tif (aList.length == 0) \r\n    \t{\r\n    \t\treturn;\r\n    \t}\r\n    \tvar tmpArray=new Array();\r\n    \ttmpArray=aList[0].split(',');\r\n    \tvar isOwnSpecs = false;\r\n    \tvar isOwnComments = false;\r\n    \tvar hasResponse = false;\r\n    \tif (tmpArray[1]== 1) \r\n    \t{\r\n    \t\tisOwnSpecs = true;\r\n    \t}\r\n    \tif (tmpArray[2]== 1) \r\n    \t{\r\n    \t\tisOwnComments = true;\r\n    \t}\r\n    \tif (tmpArray[3] == 1)\r\n        {\r\n            hasResponse = true;\r\n        }\r\n        else\r\n        {\r\n            isOwnSpecs = false;\r\n            isOwnComments = false;\r\n        }\r\n    \tif (parent.buttons.buttonForm.rfqAttributesButton && !isOwnSpecs) \r\n    \t{\r\n    \t    parent.buttons.buttonForm.rfqAttributesButton.className='disabled';\r\n    \t    parent.buttons.buttonForm.rfqAttributesButton.disabled=true;\r\n    \t    parent.buttons.buttonForm.rfqAttributesButton.id='disabled';\r\n    \t}\r\n    \tif (parent.buttons.buttonForm.commentsButton && !isOwnComments) \r\n    \t{\r\n    \t    parent.buttons.buttonForm.commentsButton.className='disabled';\r\n    \t    parent.buttons.buttonForm.commentsButton.disabled=true;\r\n    \t    parent.buttons.buttonForm.commentsButton.id='disabled';\r\n    \t}\t  \r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n        {\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        }\r\n    }\r\n  \r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqProdPPListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqProdPPListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqProdPPListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqProdPPListForm.select_deselect.checked = false;\r\n    }\r\n    \r\n    function isButtonDisabled(b) \r\n    {\r\n    \tif (b.className =='disabled' ) \r\n    \t{\r\n    \t\treturn true;\r\n    \t}    \r\n    \treturn false;\r\n    }    \r\n</script>\r\n\r\n</head>\r\n\r\n<body class=\"content_list\" >\r\n\r\n");
      out.print(rfqNLS.get("instruction_Products_PercentagePrice_modify"));
      // onLoad runs at once when document.getElementById exists, before the form below is written.
      out.write("\r\n\r\n<script>\r\n<!--\r\n//For IE\r\n    if (document.getElementById) { onLoad(); }\r\n//--> \r\n</script>\r\n\r\n<form name=\"rfqProdPPListForm\">\r\n<script>\r\n");

  //prepares to call util function to handle the pagination
  int startIdx = Integer.parseInt(helper.getParameter("startindex"));  
  // Both parameters are parsed with Integer.parseInt, so a missing or non-numeric startindex or
  // listsize throws NumberFormatException instead of falling back as getStartIndex does. Example:
  // startindex 10 and listsize 5 give endIndex 15. The script then lowers it to a list length of,
  // say, 12 and reports ceil(12/5) = 3 pages.
  int listSze = Integer.parseInt(helper.getParameter("listsize"));
  int endIdx = startIdx + listSze;
    
      out.write("\r\n    listSize = ");
      out.print(listSze);
      out.write(";\r\n    startIndex = ");
      out.print(startIdx);
      out.write(";\r\n    endIndex   = ");
      out.print(endIdx);
      // A null or empty list sets endIndex to 0 and reports 0 items on 1 page.
      out.write(";\r\n    if ((productObjList!=null)&&( productObjList.length > 0) ) \r\n    {\r\n\tif (endIndex > productObjList.length) \r\n\t{\r\n\t    endIndex = productObjList.length;\r\n\t}\r\n    }\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (productObjList == null || productObjList.length < 1 ) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } \r\n    else  \r\n    {\r\n\tnumpage  = Math.ceil(productObjList.length / listSize);\r\n\tparent.set_t_item(productObjList.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n</script>\r\n\r\n");
      // Columns: request name, type and price adjustment; then request quantity and units only
      // when the quote is not a contract; then substitutable, substituted, response name and price
      // adjustment; then response quantity and units, again only when it is not a contract.
      // output() adds cells under the same isContract tests, so the rows line up with these
      // headings.
      out.print(comm.startDlistTable((String)(rfqNLS.get("rfqpercentagepricingonproducts"))));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      out.print(comm.addDlistCheckHeading());
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("requestproductname"),"null",false,"15%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestproducttype"),"null",false,"13%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestpriceadjustment"),"null",false,"15%",isSinglebyte));
      out.write("\r\n");
if(!isContract){
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("resrequestquantity"),"null",false,"9%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqrequestunits"),"null",false,"9%",isSinglebyte));
      out.write("\r\n");
}
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productcanbesubstituted"),"null",false,"14%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("productsubstituted"),"null",false,"13%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("responseproductname"),"null",false,"15%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponsepriceadjustment"),"null",false,"15%",isSinglebyte));
      out.write("\r\n");
if(!isContract){
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("responsequantity"),"null",false,"9%",isSinglebyte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqNLS.get("rfqresponseunits"),"null",false,"9%",isSinglebyte));
      out.write("\r\n");
}
      out.write("\r\n");
      out.print(comm.endDlistRow());
      // output() writes rows from startIndex up to endIndex-1, alternating row styles 1 and 2.
      // Blank product names show the made-to-order label, a missing category shows the none label,
      // and numbers are formatted by numberToStr with the language id.
      out.write("\r\n\r\n<script>\r\n\r\n    function output() \r\n    {\r\n  \tvar checkvalue;\r\n  \tvar rowselect = 1;\r\n  \tif (productObjList == null || productObjList == undefined) \t\r\n  \t{ \r\n\t    return ;\r\n  \t} \r\n  \tfor (var i =startIndex ;i <endIndex;i++)\t\r\n  \t{  \r\n \t    var reqCategoryName;\r\n \t    var OwnSpecs,OwnComments;\r\n\r\n\t    var reqProdName;\t\t\r\n\t    var reqProdType;    \r\n\t    var reqPriceAdjustment;\r\n\t    var reqQuantity;\r\n\t    var reqUnits;\r\n\t    var prodChangeable;       \r\n\t    var prodSubstituted; \r\n\t    var resProdName;\r\n \t    var resPriceAdjustment;\r\n \t    var resQuantity;\r\n \t    var resUnits;  \t     \t   \r\n \t    \r\n \t    reqCategoryName = productObjList[i].");
      out.print("req_categoryName");
      out.write(";\r\n\t    \r\n    \t    if (reqCategoryName == null || reqCategoryName ==\"\" || reqCategoryName == undefined) \r\n\t    {\r\n\t\treqCategoryName =\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("none")));
      out.write("\";\r\n\t    }\r\n \t    \t\t\t\t\r\n\t    reqProdType = productObjList[i].");
      out.print("req_productType");
      out.write(";\r\n\t    reqProdName = productObjList[i].");
      out.print("req_productName");
      out.write(";\r\n\t    if (reqProdName == null || reqProdName ==\"\" || reqProdName == undefined) \r\n\t    {\r\n\t\treqProdName =\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\r\n \t    if (productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(" == null || \r\n\t        productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(" == \"\"   || \r\n\t        productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(" == undefined) \r\n\t    {\r\n\t\treqPriceAdjustment = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        reqPriceAdjustment = numberToStr(productObjList[i].");
      out.print("req_priceAdjustment");
      out.write(", ");
      out.print(langId);
      out.write(", null);\r\n \t    }\r\n \t    if (productObjList[i].");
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
      out.write(";\r\n\r\n\t    if (productObjList[i].");
      out.print("req_productChangeable");
      out.write(" == '");
      out.print( RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES );
      out.write("') \r\n\t    {\r\n\t\tprodChangeable=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("yes")));
      out.write("\";\r\n            } \r\n            else \r\n            {\r\n\t\tprodChangeable=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("no")));
      // A product is shown as substituted when its catalog entry id differs from the requested
      // one.
      out.write("\";\r\n            }\r\n                            \r\n            if (productObjList[i].");
      out.print("catentryid");
      out.write(" == productObjList[i].");
      out.print("req_catentryid");
      out.write(") \r\n            {\r\n\t\tprodSubstituted=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("no")));
      out.write("\";\r\n            } \r\n            else \r\n            {\r\n\t\tprodSubstituted=\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("yes")));
      out.write("\";\r\n            }\r\n            \t\t\r\n\t    resProdName = productObjList[i].");
      out.print("productName");
      out.write(";\r\n\t    if (resProdName == null || resProdName ==\"\" || resProdName == undefined) \r\n\t    {\r\n\t\tresProdName =\"");
      out.print(UIUtil.toJavaScript(rfqNLS.get("RFQModifyDisplay_MadeToOrder")));
      out.write("\";\r\n\t    }\t\t\r\n \t    if (productObjList[i].");
      out.print("priceAdjustment");
      out.write(" == null || \r\n\t        productObjList[i].");
      out.print("priceAdjustment");
      out.write(" == \"\"   || \r\n\t        productObjList[i].");
      out.print("priceAdjustment");
      out.write(" == undefined) \r\n\t    {\r\n\t\tresPriceAdjustment = \"\";\r\n\t    }\t\r\n\t    else\r\n\t    {\t\t\r\n\t        resPriceAdjustment = numberToStr(productObjList[i].");
      out.print("priceAdjustment");
      out.write(", ");
      out.print(langId);
      out.write(", null);\r\n \t    }\r\n            if (productObjList[i].");
      out.print("quantity");
      out.write(" == null ||\r\n                productObjList[i].");
      out.print("quantity");
      out.write(" == \"\"   ||\r\n                productObjList[i].");
      out.print("quantity");
      out.write(" == undefined)\r\n            {\r\n                resQuantity = \"\";\r\n            }\r\n            else\r\n            {\r\n                resQuantity = numberToStr(productObjList[i].");
      out.print("quantity");
      out.write(", ");
      out.print(langId);
      out.write(", null);\r\n            }\r\n            resUnits = productObjList[i].");
      out.print("unitDesc");
      // checkvalue becomes the row index followed by attribute, comment and response flags, each 1
      // or 0. For example, "3,1,0,1" is row 3 with attributes, no comments and a response. It is
      // the checkbox name that getCheckedProducts and myRefreshButtons read back.
      out.write(";\r\n \t    \r\n \t    checkvalue = i;\r\n \t    if (productObjList[i].");
      out.print("prodattrList");
      out.write(" != null && productObjList[i].");
      out.print("prodattrList");
      out.write(".length > 0) \r\n \t    {\r\n  \t        checkvalue = checkvalue +\",\" + \"1\";\r\n\t    } \r\n\t    else \r\n\t    {\r\n        \tcheckvalue = checkvalue +\",\" + \"0\";\r\n\t    }  \r\n    \t    if (productObjList[i].");
      out.print("prodComment");
      out.write(" != null && productObjList[i].");
      out.print("prodComment");
      out.write(".length > 0) \r\n    \t    {\r\n  \t\t\tcheckvalue = checkvalue +\",\" + \"1\";\r\n\t    } \r\n\t    else \r\n\t    {\r\n        \tcheckvalue = checkvalue +\",\" + \"0\";\r\n\t    }\t\t    \r\n\r\n            if (productObjList[i].");
      out.print("respondToProduct");
      out.write(" ==  \"");
      out.print( "N");
      // A non-empty price adjustment gets the localized percentagemark appended. An empty one is
      // shown blank.
      out.write("\")\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"0\";\r\n            }\r\n            else\r\n            {\r\n            \tcheckvalue = checkvalue +\",\" + \"1\";\r\n            }\r\n        \t    \r\n\t    startDlistRow(rowselect);\r\n\t    addDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\r\n\t    addDlistColumn(ToHTML(reqProdName));\r\n\t    addDlistColumn(ToHTML(reqProdType));\r\n            if (reqPriceAdjustment == null || isEmpty(ToHTML(reqPriceAdjustment)))\r\n            {\r\n\t    \taddDlistColumn(ToHTML(reqPriceAdjustment));\t\r\n            }\r\n            else\r\n            {\r\n\t    \taddDlistColumn(ToHTML(reqPriceAdjustment+'");
      out.print((String)rfqNLS.get("percentagemark"));
      out.write("'));\r\n            }\r\n");

// Quantity and unit cells are skipped for contracts, matching the headings written above.
if (!isContract) {
      out.write("\r\n\t    \taddDlistColumn(ToHTML(reqQuantity));\r\n\t    \taddDlistColumn(ToHTML(reqUnits)); \r\n");

}

      out.write("\t    \r\n\t    addDlistColumn(ToHTML(prodChangeable));\r\n\t    addDlistColumn(ToHTML(prodSubstituted));\r\n\t    addDlistColumn(ToHTML(resProdName));\r\n            if (resPriceAdjustment == null || isEmpty(ToHTML(resPriceAdjustment)))\r\n            {\r\n\t    \taddDlistColumn(ToHTML(resPriceAdjustment));\t\r\n            }\r\n            else\r\n            {\r\n\t    \taddDlistColumn(ToHTML(resPriceAdjustment+'");
      out.print((String)rfqNLS.get("percentagemark"));
      out.write("'));\t\r\n            }\r\n");
if (!isContract) {
      out.write(" \r\n \t    \taddDlistColumn(ToHTML(resQuantity));   \r\n \t    \taddDlistColumn(ToHTML(resUnits));   \r\n");
}
      // After the table, the parent frame is given the list's size, or 0 when the list is null.
      out.write("\t    \r\n\t    endDlistRow();\r\n\t\t\r\n    \t    if ( rowselect == 1 ) \r\n    \t    { \r\n    \t    \trowselect = 2; \r\n    \t    } \r\n    \t    else \r\n    \t    { \r\n    \t\trowselect = 1; \r\n    \t    }\r\n  \t}\r\n  \tendDlistTable();\r\n  \treturn ;\r\n    }\r\n    \r\n    output();\r\n</script>\r\n\r\n</table>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (productObjList != null) \r\n    {\r\n    \tparent.setResultssize(productObjList.length);\r\n    } \r\n    else \r\n    {\r\n    \tparent.setResultssize(0);\r\n    }\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // On any failure the buffered output is discarded, when buffering is on, and the exception
      // goes to the page context's handler.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released in every case, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
