/*
 * Renders one page of a selectable list of category price adjustments for a request-for-quote
 * response, mixing server data with browser-side paging and button logic. _jspService reads list
 * parameters into instance fields, loads the action table and localized list messages from
 * ResourceDirectory, then fetches the response's category adjustment records through
 * RFQResProdHelper. It writes them as JavaScript objects into CatalogPPArray, and the browser
 * script pages through that array and builds rows with table helpers from comm. The helper methods
 * above _jspService emit JavaScript function text from the shared fields (action, menus, listNLS,
 * the selection vectors and the raw parameters). They give meaningful output only after
 * _jspService has assigned those fields for the current request.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ECSystemException;
import com.ibm.commerce.rfq.beans.RFQResponseDataBean;
import com.ibm.commerce.rfq.utils.RFQResPriceAdjustmentOnCategory;
import com.ibm.commerce.rfq.utils.RFQResProdHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.utf.utils.RFQProductHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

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

/**
 * Request data is kept in instance fields, so correctness depends on SingleThreadModel: the
 * servlet container lets only one request at a time use an instance, which stops one request's
 * parameters leaking into another's output.
 */
public class _rfq_5F_response_5F_category_5F_adjustment_5F_modify_5F_list extends HttpJspBase
    implements SingleThreadModel{


//  
//  Command Context
//
  CommandContext commContext         = null;

  /**
   * Returns the context that _jspService copies from the request attribute "CommandContext"; it
   * stays null until the first request sets it.
   */
  public CommandContext getCommandContext(){
    return this.commContext;
  }

//
//   Returns locale of current request
//
  public java.util.Locale getLocale() {
    // Needs commContext to be set; with no "CommandContext" request attribute this throws
    // NullPointerException, which the service method routes to handlePageException.
    return getCommandContext().getLocale();
  }

  static final String fHeader = "";

//
//  Sorting panel Code
//
  public static final String sortoffImage   = "/wcs/images/tools/list/up_arrow.gif";
  /**
   * sortGif uses sortonImage for the column the list is sorted by and sortoffImage for every other
   * column.
   */
  public static final String sortonImage    = "/wcs/images/tools/list/up_arrow3.gif";

//
//  Global variables 
// 


  String selectedParm        = null;
  /**
   * These raw request parameters are null when absent; string concatenation in addHiddenVars and
   * getURL then writes the text "null" into the HTML or script.
   */
  String orderByParm         = null;
  String actionXMLFileParm   = null;
  String startindexParm      = null;
  String listsizeParm        = null;
  String refnumParm          = null;

  /**
   * Action table from the resource named by ActionXMLFile; the code reads its keys default,
   * helpKey, title, buttons, scrollcontrol, strSize, charOnRight and menu.
   */
  Hashtable action      = null;
  /**
   * Button names that refreshButtons enables when exactly one row (singleSelection) or at least
   * one row (multipleSelection) is checked; _jspService recreates both, and addActions fills them.
   */
  Vector singleSelection = null;
  Vector multipleSelection = null;
  /**
   * Menu entries as hashtables, each read for name, action and optional selection, strSize and
   * charOnRight.
   */
  Vector menus = null;
  /**
   * Localized list texts looked up as "common.listNLS" for the request locale; sortGif and
   * addCommonMessages read it.
   */
  Hashtable listNLS = null;


//
//        converts string to integer
//
  public int getStartIndex() {
    // Parses startindexParm and returns 0 when it is null or empty; for example "10" gives 10, and
    // a non-numeric value throws NumberFormatException.
    int index = 0;

    if ((startindexParm != null) && (! startindexParm.equals("")))
      index = new Integer(startindexParm).intValue();

    return index;
  }

  /**
   * Unlike the start index, an absent or empty listsize falls back to a page size of 5 rather than
   * 0.
   */
  public int getListSize() {
    int listsize = 0;

    if ((listsizeParm != null)  && (! listsizeParm.equals("")))
      listsize = (new Integer(listsizeParm)).intValue();
    else
      listsize = 5;

    return listsize;
  }

  /**
   * Returns 0 when refnum is absent; getScrollControlFunctions bakes this value into the emitted
   * getRefNum().
   */
  public int getRefNum() {
    int refnum = 0;

    if ((refnumParm != null)  && (! refnumParm.equals("")))
      refnum = (new Integer(refnumParm)).intValue();

    return refnum;
  }


//
// addHiddenVars()
//
  public String addHiddenVars() {
  // Emits hidden inputs that carry the list state through a form resubmit. CTS gets the current
  // time in milliseconds so each submission differs, and startindex is left empty for gotoindex to
  // fill in. The sort column goes out under both "orderby" and "ob".
  StringBuffer sb = new StringBuffer(1000);

  sb.append("<INPUT TYPE='hidden' NAME='selected' VALUE='"+selectedParm+"'>\n");
  sb.append("<INPUT TYPE='hidden' NAME='orderby' VALUE='"+orderByParm+"'>\n");
  sb.append("<INPUT TYPE='hidden' NAME='ob' VALUE='"+orderByParm+"'>\n");
  sb.append("<INPUT TYPE='hidden' NAME='CTS' VALUE='"+System.currentTimeMillis()+"'>\n");
  sb.append("<INPUT TYPE='hidden' NAME='startindex' VALUE=''>\n");
  sb.append("<INPUT TYPE='hidden' NAME='listsize' VALUE='"+listsizeParm+"'>\n");
  sb.append("<INPUT TYPE='hidden' NAME='refnum' VALUE='"+refnumParm+"'>\n");
  sb.append("<INPUT TYPE='hidden' NAME='ActionXMLFile' VALUE='"+actionXMLFileParm+"'>\n");

  return sb.toString();
  }


//
//  selectAll_deselectAll() is a helper function of addDListCheckHeading() in comm Tag Library.
//  The <input> tag is the default implementation for the header check box. The name of the checkbox
//  is "select_deselect" and it calls selectDeselectAll() function.
//

 
  public String selectAll_deselectAll() {
  // The name select_deselect matters: getChecked and selectDeselectAll skip that element so the
  // header box is never counted as a row.
  return "<input name=\"select_deselect\" type=\"checkbox\" value=\"Select Deselect All\" onClick=\"selectDeselectAll();\">";
  }

//
// Method call:
//          sortGif("PRICE")
//
//  The image of the column the list is sorted by is darkened. This is done by comparing key
//  and orderByParm against one another. The alt text of the image is the "sort" message.
//
  public String sortGif(String key) {
    String pathtoIMG = "<IMG BORDER=0 SRC='";
    // The key "SETCABC" always gets the dark image; any other key is dark only when it equals
    // orderByParm, so with orderByParm "PRICE", sortGif("PRICE") is dark and sortGif("NAME") is
    // light.
    if (key.equals("SETCABC")) {
      pathtoIMG += sortonImage;
    }
    else
      if (key.equals(orderByParm)) {
        pathtoIMG += sortonImage;
      } else {
        pathtoIMG += sortoffImage;
      }
    // Requires listNLS to hold "sort"; the text is escaped with UIUtil.toJavaScript because it
    // lands inside a quoted attribute.
    pathtoIMG += "' alt='" + UIUtil.toJavaScript((String)listNLS.get("sort")) + "'>";
    return pathtoIMG;
  }


//
// Method call:
//           orderBy("form1","PRICE")
//
//  The function is used to call the sort images. It contains the java script to set the
//  orderby field of the form and call getURL():
//        onClick="document.'formname'.orderby.value='ORDER VALUE';getURL();
//  The link wraps the image returned by the sortGif() function.
//
  public String orderBy(String formname, String orderValue){
    String pathtoIMG;
    // The onClick stores the column in the form's orderby field and calls getURL(); returning
    // false keeps the empty href from navigating.
    pathtoIMG =  "<a href=\"\"; onClick=\"document."+formname+".orderby.value='"+ orderValue +"';getURL();return false;\">";
    pathtoIMG +=  sortGif(orderValue) + "</a>";
    return pathtoIMG;
  }

//
// Method Call: 
//            getURL("formname")
//
//  Generates the getURL() java script function. If no default mapping exists the form
//  is simply submitted, otherwise the mapping is turned into the URL to load.
//
  public String getURL(String formname) throws ECSystemException{

 
    // Requires a "default" entry in action, since trim() on null would throw; a blank mapping
    // makes getURL() just submit the form.
    String mappingString =  (String)action.get("default");
 
    String url = "";
    if (mappingString.trim().length() == 0) {
       url = "document." + formname + ".submit();";
 
    }
    else {
       String topString = "DISPLAY";
       // The order of rewrites matters: "orderby" becomes "ob" first, so the "&orderby=" added by
       // the SELECTED step is not renamed. Then SELECTED becomes a script concatenation of
       // getChecked() and the live orderby field, and DISPLAY is prefixed with a CTS timestamp and
       // the ActionXMLFile.
       String setmap =  Util.replace(mappingString, "orderby", "ob");
       setmap =         Util.replace(setmap, "SELECTED", "'+getChecked()+'&orderby="+"'+document."+ formname +".orderby.value+'");
       setmap =         Util.replace(setmap, topString,  "CTS"+System.currentTimeMillis()+"&ActionXMLFile="+actionXMLFileParm+"&"+topString);
 
       url = setmap;
    }
    // Wraps the chosen statement in a getURL() function that the sort links call.
    return "function getURL() { \n  "+url+"\n  return;\n}\n";
  }

//
// Method Call:
//          disableButton(buttonName);
//          disableButton(arrayOfButtons);
//
//   Disable the buttons in the button panel using java script
// 
  public String disableButton(Vector myVector) {
 
    StringBuffer sb = new StringBuffer(1000);
    // Concatenates one snippet per button name; an empty vector yields an empty string, and any
    // element that is not a String throws ClassCastException.
    Enumeration vectorContents = myVector.elements();
 
    while (vectorContents.hasMoreElements()) {
       sb.append(disableButton((String)vectorContents.nextElement()));
    }
 
    return sb.toString();
  }
 

  public String disableButton(String buttonName) {
    StringBuffer sb = new StringBuffer(1000);
 
    // Each snippet first tests that the button exists in the buttons frame, so unknown names are
    // skipped at run time; it sets class and id to 'disabled' and sets a global <name>Button flag
    // to true.
    sb.append("if (parent.buttons.buttonForm." + buttonName +"Button) {\n");
    sb.append("  parent.buttons.buttonForm."+ buttonName +"Button.disabled=false;\n");
    sb.append("  parent.buttons.buttonForm."+ buttonName +"Button.className='disabled';\n");
    sb.append("  parent.buttons.buttonForm."+ buttonName +"Button.id='disabled';\n");
    sb.append(buttonName +"Button=true;\n");
    sb.append("}\n");
 
    return sb.toString();
  }

 
//
//   enableButton(String buttonName)
//          enableButton("select");
//          enableButton(aVectorOfButtonNames);
//
//   Enables the buttons in the button panel using java script
// 


  public String enableButton(Vector myVector) {
    // Same as the Vector form of disableButton, but builds the result by string concatenation.
    String returnVector = "";
    Enumeration vectorContents = myVector.elements();

    while (vectorContents.hasMoreElements()) {
      returnVector = returnVector +enableButton((String)vectorContents.nextElement());
    }

    return returnVector;
  }


  public String enableButton(String buttonName) {
 
    StringBuffer sb = new StringBuffer(1000);
 
    // Mirrors disableButton with class and id 'enabled', and sets the global <name>Button flag to
    // false.
    sb.append("if (parent.buttons.buttonForm." + buttonName +"Button) {\n");
    sb.append("  parent.buttons.buttonForm."+ buttonName +"Button.disabled=false;\n");
    sb.append("  parent.buttons.buttonForm."+ buttonName +"Button.className='enabled';\n");
    sb.append("  parent.buttons.buttonForm."+ buttonName +"Button.id='enabled';\n");
    sb.append(buttonName +"Button=false;\n");
    sb.append("}\n");
 
    return sb.toString();
 
 
  }


  /**
   * Delegates with no name filter, so every checkbox except the header box is considered.
   */
  public String getChecked(String formname) {
    return getChecked(formname, null);
  }


  public String getChecked(String formname, String filterParm) {

    StringBuffer sb = new StringBuffer(1000);
    String[] checked = null;
    // selectedParm is a comma list such as "3,7", which seeds the script vector with "3" and "7";
    // a first token of literally "SELECTED" means no real selection, so nothing is seeded.
    if(selectedParm != null)
    checked = Util.tokenize(selectedParm, ",");

    sb.append("function getChecked() {\n");
    sb.append("  var checkeds = new Vector;\n");
    if (checked != null && checked.length >= 1 && !checked[0].equals("SELECTED")) {
        for (int i = 0; i<checked.length; i++)
            sb.append("    checkeds.addElement(\"" + checked[i] + "\");\n");
    }
    // On the first call after a load, the emitted function ticks the boxes named in the seed list,
    // marks the frame loaded and returns the seeds. Later calls instead start from the seeds, add
    // newly checked names and drop unchecked ones. Names of rows on other pages stay in the list.
    sb.append("  if (!isFrameLoaded()) {\n");
    sb.append("    for (var i=0; i<document." + formname + ".elements.length; i++) {\n");
    sb.append("      var e = document." + formname + ".elements[i];\n");
    sb.append("      if (e.type == 'checkbox') {\n");
    sb.append("        if (e.name != 'select_deselect' && checkeds.contains(e.name)) {\n");
    sb.append("          e.checked = true;\n");
    sb.append("        }\n");
    sb.append("      }\n");
    sb.append("    }\n");
    sb.append("    setFrameLoaded(true);\n");
    sb.append("    return checkeds.container;\n");
    sb.append("  }\n");
    sb.append("  for (var i=0; i<document." + formname + ".elements.length; i++) {\n");
    sb.append("    var e = document." + formname + ".elements[i];\n");
    // A filter keeps only checkboxes whose name contains filterParm as a substring.
    if (filterParm == null) {
    sb.append("    if (e.type == 'checkbox') {\n");
    } else {
    sb.append("    if (e.type == 'checkbox' && e.name.indexOf('" + filterParm + "') != -1) {\n");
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
   * The emitted function copies the header box's state to every other form element, then calls
   * refreshButtons() so the button panel follows the new count.
   */
  public String selectDeselectAll(String formname) {
 
    StringBuffer sb = new StringBuffer(1000);
 
    sb.append("function selectDeselectAll() {\n");
    sb.append("  for (var i=0; i<document." + formname + ".elements.length; i++) {\n");
    sb.append("     var e = document."+ formname +".elements[i];\n");
    sb.append("     if (e.name != 'select_deselect') {\n");
    sb.append("       e.checked = document." + formname + ".select_deselect.checked;\n");
    sb.append("     }\n");
    sb.append("  }\n");
    sb.append("  refreshButtons();\n");
    sb.append("}\n");
 
    return sb.toString();
 
  }

 
//--------------------------------------------------------------------------------
//
// Get the help key
// 


  public String getHelp() {
    // The helpKey value is placed between single quotes without escaping, so it must not contain a
    // quote.
    StringBuffer sb = new StringBuffer(1000);
 
    sb.append("function getHelp() {\n");
    sb.append("    return '"+action.get("helpKey")+"';\n");
    sb.append("}\n");
 
    return sb.toString();
 
  }


  /**
   * All three refreshButtons overloads delegate to generateRefreshFunctions; the int form passes
   * the number as a String.
   */
  public String refreshButtons()
  {
    return generateRefreshFunctions(null);
  }



  public String refreshButtons(String filterParm)
  {
     return generateRefreshFunctions(filterParm);
  }


  public String refreshButtons(int x)
  {
    return generateRefreshFunctions(String.valueOf(x));
  }


  /**
   * The emitted refreshButtons() counts getChecked(): with 1 checked, both singleSelection and
   * multipleSelection buttons are enabled; with 2, only multipleSelection; with 0, both sets are
   * disabled. The vectors are read when this runs, so addActions must run first or no menu buttons
   * are toggled.
   */
  public String generateRefreshFunctions(String filterParm) {
    StringBuffer sb = new StringBuffer(100);
 
    sb.append("function refreshButtons() {\n");
    sb.append("  var numberOfSelected = getChecked().length;\n");
    sb.append("  if (numberOfSelected == 1) {\n");
    sb.append(enableButton(singleSelection));
    sb.append("  }\n");
    sb.append("  else {\n");
    sb.append(    disableButton(singleSelection));
    sb.append("  }\n");
    sb.append("  if (numberOfSelected >= 1) {\n");
    sb.append(enableButton(multipleSelection));
   sb.append("  }\n");
   sb.append("  else {\n");
    sb.append(    disableButton(multipleSelection));
    sb.append("  }\n");
    sb.append("}\n");
 
    return sb.toString();
  }


  public String loadFrames() throws ECSystemException {
    // Requires a "title" entry; without one, toString() throws NullPointerException before any
    // script is built.
    action.get("title").toString();
 
    String mString = "";
    // This value replaces the token THIS in the buttons script; for example ActionXMLFile "x" with
    // selected "3,7" becomes "x&selected=3,7".
    if (selectedParm != null) {
       mString = actionXMLFileParm + "&selected=" + selectedParm;
    }
    else mString = actionXMLFileParm;
 
    String buttons = null;
    if (action.get("buttons") != null) {
       buttons = Util.replace(action.get("buttons").toString(), "THIS", mString);
    }
    String cmdString2 = (String)action.get("scrollcontrol");
 
    // "UNDEFINED" is a sentinel that the emitted script compares against to decide whether a
    // custom scroll-control statement exists.
    if (cmdString2 == null) {                                // default
       cmdString2 = "UNDEFINED";
    }
 
    StringBuffer sb = new StringBuffer(5000);
 
    sb.append("var frameLoaded;\n");
   
    sb.append("function setFrameLoaded(state) {\n");
    sb.append("  frameLoaded = state;\n");
    sb.append("}\n");
   
    sb.append("function isFrameLoaded() {\n");
    sb.append("  return frameLoaded;\n");
    sb.append("}\n");
   
    sb.append("function loadFrames() {\n");

    // When a scrollcontrol frame exists, frameLoaded starts false so the next getChecked()
    // restores earlier selections; otherwise it starts true.
    sb.append("    if (defined(parent.scrollcontrol)) { \n");
    sb.append("        setFrameLoaded(false);\n");
    sb.append("    } else {\n");
    sb.append("      setFrameLoaded(true);\n");
    sb.append("    }\n");
    sb.append("    "+buttons+";\n");
    // A configured scrollcontrol statement runs as given; without one, any scrollcontrol frame is
    // reset to a blank page.
    sb.append("    if (\""+cmdString2+"\" != \"UNDEFINED\"){\n");
    sb.append("      "+ cmdString2+"\n");
    sb.append("    }\n");
    sb.append("    else {\n");
    sb.append("        if (defined(parent.scrollcontrol)) { \n");
    sb.append("            parent.scrollcontrol.location.replace('/wcs/tools/common/blank.html');\n");
    sb.append ("        }\n");
    sb.append("    }\n");

    sb.append("}\n");

    return sb.toString();
  }


  /**
   * Emits one <name>Action() function per menu entry and records the names in the selection
   * vectors that refreshButtons reads. Each action text gets a CTS=timestamp parameter inserted
   * before DISPLAY.
   */
  public String addActions() throws ECSystemException {
    StringBuffer sb = new StringBuffer(50000);
      if (menus != null)  {
          for(Enumeration e = menus.elements(); e.hasMoreElements();) {
              String type = "";
              Hashtable hmenu = (Hashtable)e.nextElement();
              // A menu with no selection entry keeps type "" and falls through to the plain
              // function that runs its action with no check of the selection.
              if (hmenu.get("selection") != null) {
                  type = (hmenu.get("selection").toString()).trim();
              }
              String fixedName = (hmenu.get("name").toString()).trim();
              String mString = hmenu.get("action").toString();
              mString = mString.trim();
 
              String topString = "DISPLAY";
              String setmap = mString;
              setmap =         Util.replace(setmap, topString,  "CTS"+
              "=" + System.currentTimeMillis()+"&"+topString);
 
              if (type.equals("multiple")) {
                  // The contains test keeps each name once in the vector even when a menu lists it
                  // twice or addActions runs again.
                  if (multipleSelection.contains(fixedName) == false)  {
                      multipleSelection.addElement(fixedName);
                  }
                  sb.append("function "+fixedName+"Action() {\n");
                  sb.append("  var checked = getChecked();\n");
                  sb.append("  if (checked.length == 0) {\n");
                  sb.append("    return;\n");
                  sb.append("  }\n");
                  // The token getRefNum() in the action becomes checked.join(','), so checked
                  // names ["4","9"] reach the action as "4,9".
                  setmap =         Util.replace(setmap, "getRefNum()", "checked.join(',')");
                  sb.append("  "+setmap+"\n");
                  sb.append("}\n");
              }
              else if (type.equals("single")) {
                  if (singleSelection.contains(fixedName) == false)  {
                      singleSelection.addElement(fixedName);
                  }
 
                  // Called with an argument, for example from a row link, the function substitutes
                  // that code for getRefNum() and runs at once; called with none, it proceeds only
                  // when exactly one row is checked.
                  sb.append("function "+fixedName+"Action(code) {\n");
                  sb.append("  if (arguments.length != 0) {\n");
                  // codemap is derived before setmap gets the checked.join substitution, so the
                  // two branches start from the same action text.
                  String codemap = Util.replace(setmap, "getRefNum()", "code");
                  sb.append("    "+codemap+";\n");
                  sb.append("    return;\n");
                  sb.append("  }\n");
                  sb.append("  var checked = getChecked();\n");
                  sb.append("  if (checked.length == 0) {\n");
                  sb.append("    return;\n");
                  sb.append("  }\n");
                  sb.append("  if (checked.length > 1) {\n");
                  sb.append("    return;\n");
                  sb.append("  }\n");
                  setmap =         Util.replace(setmap, "getRefNum()", "checked.join(',')");
                  sb.append("  "+setmap+"\n");
                  sb.append("}\n");
              }
              else {
                  sb.append("function "+fixedName+"Action() {\n");
                  sb.append("  "+setmap+";\n");
                  sb.append("}\n");
              }
          }
      }
    return sb.toString();
  }


  /**
   * Both addScrolling overloads pass the result count to the generator as text.
   */
  String addScrolling(String formname, int resultssize ) {
    return getScrollControlFunctions(formname, String.valueOf(resultssize));
  }
  String addScrolling(String formname, String resultssize ) {
    return getScrollControlFunctions(formname, resultssize);
  }
//
//    String getScrollControlFunctions
// 


  String getScrollControlFunctions(String formname, String resultssize){
 
    // The emitted gotoindex has the start index and page size fixed at render time. With start 10,
    // size 5 and 12 results: 'next' gives 15, which is at least 12, so it returns; 'prev' gives 5;
    // 'top' gives 0; 'bottom' gives 12-5=7. With 3 results, 'bottom' gives -2, which is raised to
    // 1.
    StringBuffer sb = new StringBuffer(400);
 
    sb.append("//submits the form, and browses to the next, prev, parent or bottom of the list, depending on the value of type\n");
    sb.append("  function gotoindex(type){ \n");
    sb.append("    var startindex = "+getStartIndex()+";\n");
    sb.append("    var listsize = "+getListSize()+";\n");
    sb.append("    if (type == 'next') {\n");
    sb.append("      startindex = startindex+listsize;\n" );
    sb.append("      if (startindex >= "+resultssize+") return;\n" );
    sb.append("    }\n");
    sb.append("    if (type == 'prev') {\n");
    sb.append("      if (startindex == 0) return;\n" );
    sb.append("      else {\n");
    sb.append("            startindex -= listsize;\n");
    sb.append("            if (startindex < 1) startindex =0;\n");
    sb.append("      }\n");
    sb.append("    }\n");
    sb.append("    if (type == 'top') {\n");
    sb.append("            if (startindex == 0) return;\n");
    sb.append("            startindex = 0;\n");
    sb.append("    }\n");
    sb.append("    if (type == 'bottom') {\n");
    sb.append("            startindex = "+resultssize+" - listsize;\n");
    sb.append("            if (startindex < 1) startindex = 1;\n");
    sb.append("    }\n");
    sb.append("    document."+formname+".startindex.value = startindex;\n");
    // Sending the checked names in "selected" lets the next page's getChecked() seed and re-tick
    // them.
    sb.append("    document."+formname+".selected.value = getChecked().join(\",\");\n");
    sb.append("    document."+formname+".submit();\n");
    sb.append("  }\n\n");
 
    sb.append("  //returns the total number of elements in the resultset\n" );
    sb.append("  function getResultsSize() {\n");
    sb.append("    return "+resultssize+";\n");
    sb.append("  }\n" );
    sb.append("  //returns the maximum number of elements to be displayed on one page\n" );
    sb.append("  function getListSize() {\n");
    sb.append("    return "+getListSize()+";\n");
    sb.append("  }\n" );
    sb.append("  //returns the starting index of the subset\n" );
    sb.append("  function getStartIndex() {\n");
    sb.append("    return "+getStartIndex()+";\n");
    sb.append("  }\n\n");
 
    sb.append("  //returns the refnum passed from the URL\n" );
    // The refnum is baked in at render time, so the emitted function always returns the value from
    // this request's URL.
    sb.append("  function getRefNum() {\n");
    sb.append("         return "+getRefNum()+";\n");
    sb.append("  }\n\n");
 
    sb.append("  //returns the total number of selected elements\n" );
    sb.append("  function getCheckedSize() {\n");
    sb.append("         return getChecked().length;\n");
    sb.append("  }\n\n");
   
    return sb.toString();
  }

//
//  Generates the shrinkStr() java script function
//
  String getShrinkString(String name) {

    // Emits shrinkStr() with default strSize 30 and charOnRight 0. Overrides come from the menu
    // entry whose name matches, or from the action table when name is null; they are appended as
    // assignments that run after the defaults.
    StringBuffer sb = new StringBuffer(200);

    sb.append("  function shrinkStr(initialStr)\n" );

    sb.append("  {\n");

    /* The default value for strSize = 30 */

    sb.append("    var strSize = 30, charOnRight = 0, strSeparator = \"...\"\n");

    

    if (name != null) {

    /* Get the string size value from the XML model */

        for(Enumeration e = menus.elements(); e.hasMoreElements();) {

        Hashtable hmenu = (Hashtable)e.nextElement();

            // Every menu entry is compared by name; if several match, their assignments are all
            // appended and the last one wins when the script runs.
            if ((((String) hmenu.get("name")).equals(name))) {

                 if (hmenu.get("strSize") != null)

                     sb.append("  strSize = "+(String)hmenu.get("strSize")+"\n");

                 if (hmenu.get("charOnRight") != "null")

                     sb.append("  charOnRight = "+(String)hmenu.get("charOnRight")+"\n");

            }

        }

    }
    else {

             if (action.get("strSize") != null)

                 sb.append("  strSize = "+(String)action.get("strSize")+"\n");

             if (action.get("charOnRight") != "null")

                 sb.append("  charOnRight = "+(String)action.get("charOnRight")+"\n");

     }

     sb.append(" // alert (\"values 1.\"+initialStr+\"(2.)\"+strSize+\"(3.)\"+charOnRight+\"(4.)\"+strSeparator)\n");

     // The emitted rules return the input unchanged when it is null, when strSize is invalid or
     // negative, or when strSize is below the separator length plus 2 (5). A charOnRight outside 0
     // to strSize-3 is reset to 0.
     sb.append("     if (initialStr == null)\n");
     sb.append("             return initialStr\n");
     sb.append("     if (isNaN(strSize) || strSize < 0)\n");
     sb.append("             return initialStr\n");

     sb.append ("     if (strSize < strSeparator.length+2)\n");
     sb.append("             return initialStr\n");

     sb.append ("     if (isNaN(charOnRight) || charOnRight >strSize-3 || charOnRight <0)\n");

     sb.append ("             charOnRight = 0\n\n");


     sb.append("     if (initialStr.length <= strSize)\n");

     sb.append("             return initialStr\n");

     // For strSize 10 and charOnRight 2, "abcdefghijklmnop" (16 characters) keeps the first
     // 10-3-2=5 characters, adds "...", then the last 2, giving "abcde...op" of exactly 10
     // characters.
     sb.append("     var modifiedStr = initialStr.substr(0,strSize-strSeparator.length-charOnRight) + strSeparator\n");

     sb.append("     modifiedStr += initialStr.substr(initialStr.length-charOnRight,initialStr.length)\n");
     sb.append("     return modifiedStr\n");

     sb.append ("   }\n");

 

    return sb.toString();

  }

//
//  Add common messages used by dialogs with find panels
//
  public String addCommonMessages() {
 
    // Each getter returns a listNLS text escaped for a double-quoted script string, using the keys
    // deleteAll, deleteOne, createItem and emptyList.
    StringBuffer sb = new StringBuffer(1000);
    sb.append("function getDeleteAllMessages() {\n");
    sb.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("deleteAll"))+"\";\n");
 
    sb.append("}\n");
    sb.append("function getDeleteOneMessage() {\n");
    sb.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("deleteOne"))+"\";\n");
 
    sb.append("}\n");
    sb.append("function getCreateMessages() {\n");
    sb.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("createItem"))+"\";\n");
 
    sb.append("}\n");
    sb.append("function getEmptyListMessage() {\n");
    sb.append("    return \""+UIUtil.toJavaScript((String)listNLS.get("emptyList"))+"\";\n");
 
    sb.append("}\n");
    return sb.toString();
 
  }


  /**
   * Set once the init hook has run; _jspService checks it again inside synchronized so concurrent
   * first requests run _jspx_init only once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

    JspFactory factory          = null;
    PageContext pageContext     = null;
    JspWriter out               = null;
    // Tags pushed here are released in the finally block, whether rendering succeeds or fails.
    Stack _tagStack = new Stack();

    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory     = JspFactory.getDefaultFactory();
      // This first content type is replaced by the later UTF-8 setting, which is made while the
      // response is still buffered and uncommitted.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The page context uses no session, an 8192-byte buffer and autoflush.
      pageContext = factory.getPageContext(this, request,  response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out         = pageContext.getOut();

      out.write("<!-- \r\n========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002, 2003\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n========================================================================\r\n--> \r\n  \r\n");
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
// The no-cache headers and an Expires of 0 make the browser refetch the list on every visit
// instead of showing a stale copy.
response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
response.setDateHeader("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*--------------------------------------------------------------------->\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Vector.js supplies the script Vector type that the getChecked functions built by this
      // class use.
      out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n");
      out.write("\r\n\r\n");

//
//  get the parameters from the url
//


    singleSelection = new Vector();
    // Both vectors are recreated per request because they are instance fields; otherwise names
    // from earlier requests would remain.
    multipleSelection = new Vector();

    // get the parameters ans set them to a global variables
    JSPHelper jhelper        = new JSPHelper(request);
    String  orderByTemp      = jhelper.getParameter( "orderby" );
    String  selectedParmTemp = jhelper.getParameter( "selected" );
    String  startIndexTemp   = jhelper.getParameter( "startindex" );
    String  listsizeTemp     = jhelper.getParameter( "listsize" );
    String  filenameTemp     = jhelper.getParameter( "ActionXMLFile" );
    String  refnumTemp       = jhelper.getParameter( "refnum" );
    // The raw parameters are copied into fields so the helper methods can read them without the
    // request object.
    orderByParm         = orderByTemp;
    selectedParm        = selectedParmTemp;
    startindexParm      = startIndexTemp;
    listsizeParm        = listsizeTemp;
    actionXMLFileParm  = filenameTemp;
    refnumParm          = refnumTemp;
    commContext = (CommandContext)request.getAttribute("CommandContext");
    // The resource is looked up by the ActionXMLFile parameter; if either is absent, t is null and
    // the next line throws NullPointerException, which the catch block passes to
    // handlePageException.
    Hashtable t = (Hashtable)ResourceDirectory.lookup(filenameTemp);
    action = (Hashtable)t.get("action");

    // The "menu" entry is converted into a Vector so addActions and getShrinkString can enumerate
    // it.
    menus = Util.convertToVector(action.get("menu"));
    // getLocale depends on commContext, so the context must be assigned before this lookup, as it
    // is above.
    listNLS = (Hashtable)ResourceDirectory.lookup("common.listNLS", getLocale());

  
      out.write("\r\n\r\n");
      out.write("\r\n\t\r\n");

	Locale jLocale = null;
	Integer jlangId = null;
        boolean isSingleByte = true;

	CommandContext jCommContext = (CommandContext)request.getAttribute("CommandContext");
	// A SubmitErrorMessage parameter is shown in an alert dialog, escaped with UIUtil.toJavaScript
	// because it sits inside a quoted script string.
	String errMsg = request.getParameter("SubmitErrorMessage");

	if (errMsg != null) {
	
              out.write("\r\n<script>\r\n\talertDialog(\"");
      out.print(UIUtil.toJavaScript(errMsg));
      out.write("\");\r\n</script>\r\n");

	}
        
	if (jCommContext != null) {
		jLocale = jCommContext.getLocale();
		jlangId = jCommContext.getLanguageId();
	}
       // Language ids from -7 to -10 inclusive clear isSingleByte, which is passed to every column
       // heading below.
       if ((jlangId.intValue() <= -7) && (jlangId.intValue() >= -10)) {
            isSingleByte = false;
       }
        
        Hashtable rfqResourceBundle = (Hashtable)ResourceDirectory.lookup("rfq.rfqNLS", jLocale);

        JSPHelper jsp = new JSPHelper(request);

        // offerId is the response id; Long.valueOf throws NumberFormatException when it is absent
        // or not numeric.
        String rfqResponseId = jsp.getParameter("offerId");
        RFQResponseDataBean responseBean = new RFQResponseDataBean();
        responseBean.setInitKey_rfqResponseId(Long.valueOf(rfqResponseId));
        // The request id found through the response bean is used to look up the catalog id and is
        // written into the dialog URLs of the page script.
        String requestId = responseBean.getRfqId();
        // get the main catalog id
        String catalogId = RFQProductHelper.getCatalogIdFromXmlFragment(new Long(requestId));

        // Unlike getStartIndex and getListSize, these parse with no default, so an absent
        // startindex or listsize throws. For example, start 10 and size 5 give eindex 15, which
        // the browser then clamps to the array length.
        int startIndex=Integer.parseInt(jsp.getParameter("startindex"));
        int listSize=Integer.parseInt(jsp.getParameter("listsize"));
        int eindex = (startIndex + listSize);
        
      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(jLocale));
      // On the first visit the script builds CatalogPPArray from the server rows and stores it in
      // top under "allCatalogPP". Later visits reuse that stored copy, so edits made in the
      // browser survive page changes.
      out.write("\" type=\"text/css\">     \r\n<title>RFQ Response Product List For Modification</title>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfqUtile.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n\r\n<script>\r\n    var isFirstTimeLogonPanel4;\r\n    isFirstTimeLogonPanel4=top.getData(\"isFirstTimeLogonPanel4\");\r\n    if (isFirstTimeLogonPanel4 != \"0\") \r\n    {\r\n    \tisFirstTimeLogonPanel4=\"1\";  //\"1\" means first time logon Panel4.\r\n    \ttop.saveData(\"0\",\"isFirstTimeLogonPanel4\");\r\n    } \r\n\r\n    var CatalogPPArray = new Array();\r\n    setCatalogPPData();\r\n\r\n    listSize = ");
      out.print(listSize);
      out.write(";\r\n    startIndex = ");
      out.print(startIndex);
      out.write(";\r\n    endIndex   = ");
      out.print(eindex);
      // The end index is clamped to the array length, and an empty array reports 0 items on 1
      // page; otherwise the page count is ceil(length/listSize), so 12 rows with size 5 give 3
      // pages.
      out.write(";\r\n    if ((CatalogPPArray!=null )&&(CatalogPPArray.length>0)) \r\n    {\r\n\tif (endIndex > CatalogPPArray.length) \r\n\t{\r\n\t    endIndex = CatalogPPArray.length;\r\n\t}\r\n    }\t\r\n    if (startIndex < 0) \r\n    {\r\n\tstartIndex=0;\r\n    }\r\n    if (CatalogPPArray==null||CatalogPPArray.length<1) \r\n    {\r\n\tendIndex = 0;\r\n\tparent.set_t_item(0);\r\n\tparent.set_t_page(1);\r\n    } else {\r\n\tnumpage  = Math.ceil(CatalogPPArray.length/listSize);\r\n\tparent.set_t_item(CatalogPPArray.length);\r\n\tparent.set_t_page(numpage);\r\n    }\r\n        \r\n    function setCatalogPPData() \r\n    {\r\n\tif (isFirstTimeLogonPanel4 == \"0\") \r\n\t{\r\n\t    //NOT first time log on panel4\r\n\t     CatalogPPArray = top.getData(\"allCatalogPP\");\r\n\t} else {\r\n");

          String rfqCategoryId = "";
          String rfqCategoryName = "";
          String rfqCategoryDescription = "";
          String rfqReqPriceAdjustment = "";
          String rfqReqSynchronize = "";
          String rfqResPriceAdjustment = "";
          String rfqResPriceAdjustment2 = "";
          String rfqResSynchronize = "";
          String rfqRepondToCategory = "";
          String rfqReqTCID ="";
          String rfqResTCID ="";
          RFQResPriceAdjustmentOnCategory[] allRFQResPriceAdjustmentOnCategory = null;
          // The rows fetched here are emitted inside the first-visit branch of setCatalogPPData,
          // so the browser uses them only when no stored array exists.
          allRFQResPriceAdjustmentOnCategory = RFQResProdHelper.getResAllPriceAdjustmentOnCategory(rfqResponseId, jlangId.toString());

          if (allRFQResPriceAdjustmentOnCategory != null  && allRFQResPriceAdjustmentOnCategory.length != 0) 
          {
              // A locale-aware number format is used so adjustments display with the user's
              // decimal separator.
              Format currFormatter = NumberFormat.getNumberInstance(jLocale);
              for (int i=0; i<allRFQResPriceAdjustmentOnCategory.length; i++) {
                  rfqResPriceAdjustment2 = "";

                  rfqResPriceAdjustment = "";
                  rfqReqPriceAdjustment = "";
                  RFQResPriceAdjustmentOnCategory aRFQResPriceAdjustmentOnCategory = new RFQResPriceAdjustmentOnCategory();
                  aRFQResPriceAdjustmentOnCategory = allRFQResPriceAdjustmentOnCategory[i];
                  if (aRFQResPriceAdjustmentOnCategory.getReqTcId() != null)
                      rfqReqTCID = aRFQResPriceAdjustmentOnCategory.getReqTcId().toString();
                  if (aRFQResPriceAdjustmentOnCategory.getResTcId() != null)
                      rfqResTCID = aRFQResPriceAdjustmentOnCategory.getResTcId().toString();

                  rfqCategoryId = aRFQResPriceAdjustmentOnCategory.getCategoryId().toString();
                  rfqCategoryName = aRFQResPriceAdjustmentOnCategory.getCategoryName();
                  rfqCategoryDescription = aRFQResPriceAdjustmentOnCategory.getCategoryDescription();
                  rfqReqPriceAdjustment = aRFQResPriceAdjustmentOnCategory.getReqPriceAdjustment();                  
                  
                  // The request adjustment is reformatted only when it is zero or negative; for
                  // example, -5.5 in a German locale becomes "-5,5". A positive value keeps its
                  // raw string, and a non-numeric value throws NumberFormatException.
                  if(rfqReqPriceAdjustment!=null && rfqReqPriceAdjustment.length()!=0){
                      Double rfqReqPriceAdj = Double.valueOf(rfqReqPriceAdjustment);
                      if (rfqReqPriceAdj != null && rfqReqPriceAdj <= 0) {// rfqReqPriceAdjustment <= 0
                          rfqReqPriceAdjustment = currFormatter.format(rfqReqPriceAdj);
                      }
                  }
                  rfqReqSynchronize = aRFQResPriceAdjustmentOnCategory.getReqSynchronize();
                  rfqResPriceAdjustment = aRFQResPriceAdjustmentOnCategory.getResPriceAdjustment();
                  
                  // The formatted response value goes only into rfqResPriceAdjustment2, and only
                  // when it is zero or negative; the raw value stays in rfqResPriceAdjustment, so
                  // a positive adjustment leaves res_priceAdjustment empty.
                  if(rfqResPriceAdjustment!=null && rfqResPriceAdjustment.length()!=0){
                      Double rfqResPriceAdj = Double.valueOf(rfqResPriceAdjustment);
                      if (rfqResPriceAdj != null && rfqResPriceAdj <= 0) {// rfqResPriceAdjustment <= 0
                          rfqResPriceAdjustment2 = currFormatter.format(rfqResPriceAdj);
                      }
                  }
                  
                  rfqResSynchronize = aRFQResPriceAdjustmentOnCategory.getResSynchronize();
                  rfqRepondToCategory = aRFQResPriceAdjustmentOnCategory.getHasResponse();
                  // The property name categoryId is also what getCatalogPPByID, deleteEntry and
                  // the row loop look up, so these must stay in step.
                  String strKey = "categoryId";
                  
      // Each record becomes CatalogPPArray[i]. Only the name and description are escaped with
      // toJavaScript, and a null one prints as null without quotes inside the string.
      out.write("\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("] = new Object();\t\t    \r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("catalogId");
      out.write("=\"");
      out.print(catalogId);
      out.write("\";\t\t\t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print(strKey);
      out.write("=\"");
      out.print(rfqCategoryId);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryName");
      out.write("=\"");
      out.print(rfqCategoryName == null ? null : UIUtil.toJavaScript(rfqCategoryName));
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("categoryDescription");
      out.write("=\"");
      out.print(rfqCategoryDescription == null ? null : UIUtil.toJavaScript(rfqCategoryDescription));
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_tc_id");
      out.write("=\"");
      out.print(rfqReqTCID);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_priceAdjustment");
      out.write("=\"");
      out.print(rfqReqPriceAdjustment);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("req_synchronize");
      out.write("=\"");
      out.print(rfqReqSynchronize);
      out.write("\"; \t\t\t\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("res_tc_id");
      out.write("=\"");
      out.print(rfqResTCID);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("priceAdjustment");
      out.write("=\"");
      out.print(rfqResPriceAdjustment);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].res_priceAdjustment=\"");
      out.print(rfqResPriceAdjustment2);
      out.write("\";\r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("synchronize");
      out.write("=\"");
      out.print(rfqResSynchronize);
      out.write("\"; \r\n\t\t    CatalogPPArray[");
      out.print(i);
      out.write("].");
      out.print("respondToCategory");
      out.write(" =\"");
      out.print(rfqRepondToCategory);
      out.write("\";\t\t\t\t\r\n");

              } // END loop allRFQResPriceAdjustmentOnCategory.length
          } // END IF allRFQResPriceAdjustmentOnCategory != null && allRFQResPriceAdjustmentOnCategory.length != 0
          

      // In the script, each checkbox value is "categoryId,flag" with flag 1 when a response
      // exists. myRefreshButtons disables deleteResponse when the first checked row has no
      // response, and deleteEntry clears the response fields of every checked row, saves the array
      // and model, and resubmits the list.
      out.write("\t\r\n   \t    top.saveData(CatalogPPArray, \"allCatalogPP\");\r\n\t}\r\n    }\r\n    \r\n    function initializeState() \r\n    {   \r\n        skipPages(parent.parent.pageArray);\r\n        parent.parent.reloadFrames();\r\n    \tparent.parent.setContentFrameLoaded(true);\r\n    } \r\n \r\n    function myRefreshButtons() \r\n    {   \r\n\tparent.setChecked();\t\r\n\tvar aList=new Array();\r\n\taList = parent.getChecked();\r\n\tif (aList.length == 0) \r\n\t{\r\n\t    return;\r\n\t}\r\n\r\n        var tmpArray= new Array();\r\n        tmpArray=aList[0].split(',');\r\n        var hasResponse = false;\r\n        if (tmpArray[1] == 1) \r\n\t{\r\n            hasResponse = true;\r\n        }\r\n        if (parent.buttons.buttonForm.deleteResponseButton && !hasResponse)\r\n\t{\r\n            parent.buttons.buttonForm.deleteResponseButton.className='disabled';\r\n            parent.buttons.buttonForm.deleteResponseButton.disabled=true;\r\n            parent.buttons.buttonForm.deleteResponseButton.id='disabled';\r\n        } \t\r\n        return;\t\t\t\t\r\n    }\r\n\r\n    function selectDeselectAll()\r\n    {\r\n        for (var i=0; i<document.rfqCatAdjustModifyListForm.elements.length; i++)\r\n        {\r\n            var e = document.rfqCatAdjustModifyListForm.elements[i];\r\n            if (e.name != 'select_deselect')\r\n            {\r\n                e.checked = document.rfqCatAdjustModifyListForm.select_deselect.checked;\r\n            }\r\n        }\r\n        myRefreshButtons();\r\n    }\r\n\r\n    function setSelectDeselectFalse()\r\n    {\r\n        document.rfqCatAdjustModifyListForm.select_deselect.checked = false;\r\n    }\r\n        \r\n    function isButtonDisabled(b) \r\n    {\r\n\tif (b.className =='disabled') \r\n\t{\r\n\t\treturn true;\r\n\t}    \r\n\treturn false;\r\n    } \r\n    \r\n    function getCatalogPPByID(catalogppID) \r\n    {\r\n  \tvar aCatalogPP = new Object();\r\n  \tfor (var i=0; i<CatalogPPArray.length; i++) \r\n  \t{\r\n\t    if(CatalogPPArray[i].");
      out.print("categoryId");
      out.write(" == catalogppID) \r\n\t    {\r\n      \t\taCatalogPP = CatalogPPArray[i];\r\n      \t\tbreak;\r\n\t    }\r\n  \t}\r\n  \treturn aCatalogPP;\r\n    }\r\n    \r\n    function getACatalogPP() \r\n    { \r\n      \tvar aCatalogPP = new Object();\r\n      \tvar catalogtppID;\r\n      \tvar t = new Array();\r\n      \tt = parent.getChecked();\r\n      \tif (t.length > 0) \r\n      \t{\r\n    \t    catalogppID = t[0].split(',')[0];\r\n    \t    aCatalogPP = getCatalogPPByID(catalogppID);  \r\n      \t}\r\n      \treturn aCatalogPP;\r\n    }\r\n    \r\n    function getNewBCT() \r\n    {\r\n    \treturn \"");
      // The breadcrumb text is escaped because it is placed inside a double-quoted script string.
      out.print(UIUtil.toJavaScript(rfqResourceBundle.get("rfqresponse")));
      out.write("\";\r\n    }\r\n    \r\n    function savePanelData() \r\n    { \r\n    \tparent.parent.put(\"");
      out.print("catPriceAdjustItem");
      // savePanelData hands the array to the parent under "catPriceAdjustItem".
      // ChangeCatPriceAdjust saves the selected row, the array and the model in top before opening
      // the respond dialog, so the list can be rebuilt on return.
      out.write("\", CatalogPPArray );\r\n    \treturn true;\r\n    }\r\n    \r\n    function validatePanelData() \r\n    {\r\n    \treturn true;\r\n    }\r\n    \r\n    function saveData() \r\n    {\r\n    \tvar aCatalogPP = new Object;\r\n    \taCatalogPP = getACatalogPP();\r\n    \ttop.saveData(aCatalogPP, \"aCatalogPP\");\r\n    \ttop.saveData(CatalogPPArray, \"allCatalogPP\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    }\r\n\r\n    function retrievePanelData() \r\n    {\r\n\tif (top.getData(\"aCatalogPP\") != undefined && top.getData(\"aCatalogPP\") != null) \r\n\t{\r\n\t    parent.parent.model=top.getModel();\r\n\t}\r\n    }\r\n       \r\n    function ChangeCatPriceAdjust() \r\n    {\r\n    \tvar aCatalogPP = new Object;\r\n    \taCatalogPP = getACatalogPP();\t\r\n    \ttop.saveData(aCatalogPP, \"aCatalogPP\");\r\n    \ttop.saveData(CatalogPPArray, \"allCatalogPP\");\r\n    \ttop.saveModel(parent.parent.model);\r\n    \tvar rfqId = '");
      out.print(requestId);
      // setReturningPanel names this panel so the dialog comes back here; without top.setContent,
      // the outer frame is simply navigated to the URL.
      out.write("';\r\n    \tvar url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqResponseCategoryPriceAdjustRespond&amp;requestId=\" + rfqId;\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqadjustoncategories\");\r\n    \t} \t\r\n    \tif (top.setContent) \r\n    \t{\r\n    \t    top.setContent(getNewBCT(),url,true);\r\n    \t} else {\r\n    \t    parent.parent.location.replace(url);\r\n    \t}\t \r\n    } \r\n    \r\n    function deleteEntry() \r\n    {\r\n        if (isButtonDisabled(parent.buttons.buttonForm.deleteResponseButton))\r\n        {\r\n            return;\r\n       \t}\r\n    \r\n        var aList = parent.getChecked();\r\n        for (var i=0; i<CatalogPPArray.length; i++)\r\n        {\r\n            for (var j=0; j<aList.length; j++)\r\n            {\r\n                catalogppID = aList[j].split(',')[0];\r\n                if (CatalogPPArray[i].");
      out.print("categoryId");
      out.write(" == catalogppID)\r\n                {\r\n\t\t    CatalogPPArray[i].");
      out.print("respondToCategory");
      out.write(" = \"");
      // "N" marks a category with no response, which the row loop turns into checkbox flag 0 and
      // myRefreshButtons reads as deletable-not.
      out.print("N");
      out.write("\";\r\n\t\t    CatalogPPArray[i].");
      out.print("priceAdjustment");
      out.write(" = \"\";\r\n\t\t    CatalogPPArray[i].res_priceAdjustment = \"\";\r\n\t\t    CatalogPPArray[i].");
      out.print("synchronize");
      // With no argument, categorySummary uses the first checked row's id, taken from the part of
      // the checkbox value before the comma.
      out.write(" = \"\";                     \r\n                    parent.removeEntry(aList[j]);\r\n                    break;\r\n                }\r\n            }\r\n        }\r\n        top.saveData(CatalogPPArray, \"allCatalogPP\");\r\n        top.saveModel(parent.parent.model);\r\n        parent.document.forms[0].submit();\r\n    }\r\n    \r\n    function categorySummary(categoryId) \r\n    {\r\n\tvar checkedCatalogId;\r\n        if (categoryId == null || categoryId == \"\" || categoryId == undefined)\r\n        {  \t\r\n  \t    var aList = new Array();\r\n  \t    aList = parent.getChecked();\r\n\t    checkedCatalogId = aList[0].split(',')[0];\r\n  \t}\r\n  \telse\r\n  \t{\r\n  \t    checkedCatalogId = categoryId;\r\n        }\r\n            \t\r\n    \tvar url = '/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqAdjustmentCategorySummary&amp;categoryId='+checkedCatalogId+'&amp;rfqId=");
      out.print(requestId);
      out.write("';\t\r\n    \tif (top.setReturningPanel) \r\n    \t{\r\n    \t    top.setReturningPanel(\"rfqadjustoncategories\");\r\n    \t} \r\n    \tif (top.setContent) \r\n    \t{\r\n    \t    top.setContent(getCategorySummaryBCT(), url, true);\r\n    \t} else {\r\n    \t    parent.parent.location.replace(url);\r\n    \t} \r\n    }\r\n    \r\n    function getCategorySummaryBCT() \r\n    {\r\n      \treturn \"");
      out.print(UIUtil.toJavaScript(rfqResourceBundle.get("rfq_bct_CategorySumm")));
      out.write("\";\r\n    }\r\n    \r\n    function onLoad() \r\n    {\r\n    \tparent.loadFrames();\r\n    }\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n\r\n");
      out.print(rfqResourceBundle.get("instruction_Categories_PercentagePrice_modify"));
      // The form name must match the name used by the script's selectDeselectAll and
      // setSelectDeselectFalse.
      out.write("\r\n\r\n<form form name=\"rfqCatAdjustModifyListForm\" method=\"GET\" id = \"RFQCatAdjustModifyListForm\"  >\r\n\r\n");
      // Six column headings are written here, in the same order as the six addDlistColumn calls
      // per row in the loop below.
      out.print(comm.startDlistTable((String)rfqResourceBundle.get("rfqpercentagepricing")));
      out.write("\r\n");
      out.print(comm.startDlistRowHeading());
      out.write("\r\n");
      // The header checkbox calls this page's own selectDeselectAll, which ends with
      // myRefreshButtons rather than the generated refreshButtons.
      out.print(comm.addDlistCheckHeading(true, "selectDeselectAll()"));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqResourceBundle.get("rfqrequestcategoryname"), "null", false,"20%",isSingleByte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqResourceBundle.get("rfqcategorydescription"), "null", false,"20%",isSingleByte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqResourceBundle.get("rfqrequestpriceadjustment"), "null", false,"15%",isSingleByte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqResourceBundle.get("rfqrequestcatalogsynchronized"), "null", false,"15%",isSingleByte));
      out.write(" \r\n");
      out.print(comm.addDlistColumnHeading((String)rfqResourceBundle.get("rfqresponsepriceadjustment"), "null", false,"15%",isSingleByte));
      out.write("\r\n");
      out.print(comm.addDlistColumnHeading((String)rfqResourceBundle.get("rfqresponsecatalogsynchronized"), "null", false,"15%",isSingleByte));
      out.write(" \r\n");
      out.print(comm.endDlistRow());
      // The script renders rows startIndex through endIndex-1 only, so one page of the shared
      // array is drawn per load.
      out.write("\r\n\r\n<script language=\"JavaScript\">\r\n    var checkname;\r\n    var checkvalue;\r\n    var s,changeable,mandatory;\r\n    var rowselect = 1;\r\n    var synchonized;\r\n    s =\"\";\r\n    changeable=\"\";\r\n    mandatory =\"\";  \r\n    for (var i=startIndex; i<endIndex; i++) \r\n    {     \r\n    \tcheckname = \"checkname_\" + i;    \t\r\n        var reqName,reqCategoryName;        \r\n    \tvar OwnSpecs,OwnComments;\r\n    \tvar prodChangeable,prodSubstituted;\r\n    \tvar linkCategorySummary = 'javascript:categorySummary('+CatalogPPArray[i].");
      out.print("categoryId");
      out.write("+')';   \t\r\n    \tvar percentagemark = \"");
      out.print((String)rfqResourceBundle.get("percentagemark"));
      out.write("\";  \r\n    \t  \t\r\n    \tcheckvalue = CatalogPPArray[i].");
      out.print("categoryId");
      out.write(";\r\n    \tif (CatalogPPArray[i].");
      out.print("respondToCategory");
      out.write(" == \"");
      out.print("N");
      out.write("\")\r\n\t{\r\n\t    checkvalue = checkvalue + \",\" + \"0\";\r\n        }\r\n        else\r\n        {\r\n            checkvalue = checkvalue + \",\" + \"1\";\r\n\t}\r\n\t   \t    \t\r\n\tstartDlistRow(rowselect);\t\t\t\r\n\taddDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons();\", null);\t\t\t\r\n\taddDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("categoryName");
      out.write("), linkCategorySummary);\r\n\taddDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("categoryDescription");
      out.write(" ));\t\t\t\r\n\taddDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("req_priceAdjustment");
      // Synchronize values 'true' and 'false' are shown as the localized yes and no; any other
      // value is shown as it is.
      out.write(" + percentagemark ));\t\t\t\r\n\t\t\r\n\tif((CatalogPPArray[i].");
      out.print("req_synchronize");
      out.write(") == 'true') \r\n\t{\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqResourceBundle.get("yes"));
      out.write("\")); \r\n\t} else if ((CatalogPPArray[i].");
      out.print("req_synchronize");
      out.write(") == 'false') {\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqResourceBundle.get("no"));
      out.write("\")); \r\n\t} else {\r\n\t    addDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("req_synchronize");
      out.write(")); \r\n\t}\r\n\t\t\r\n\tif((CatalogPPArray[i].");
      out.print("priceAdjustment");
      // The percent mark is appended only when the raw response adjustment is non-empty, but the
      // displayed value is res_priceAdjustment, which holds text only for zero or negative
      // adjustments.
      out.write(") == \"\") \r\n\t{\r\n\t    addDlistColumn(ToHTML(CatalogPPArray[i].res_priceAdjustment));\r\n\t} else {\r\n\t    addDlistColumn(ToHTML(CatalogPPArray[i].res_priceAdjustment + percentagemark ));\r\n\t}\r\n\t\r\n\tif((CatalogPPArray[i].");
      out.print("synchronize");
      out.write(") == 'true') {\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqResourceBundle.get("yes"));
      out.write("\")); \r\n\t} else if ((CatalogPPArray[i].");
      out.print("synchronize");
      out.write(") == 'false') {\r\n\t    addDlistColumn(ToHTML(\"");
      out.print((String)rfqResourceBundle.get("no"));
      out.write("\")); \r\n\t} else {\r\n\t    addDlistColumn(ToHTML(CatalogPPArray[i].");
      out.print("synchronize");
      // rowselect alternates between 1 and 2 so consecutive rows get alternating row styles.
      out.write(")); \r\n\t}\t\t\t\t\t\t\t\t\r\n\t\r\n\tendDlistRow();          \t\t\r\n        if ( rowselect == 1 ) \r\n        { \r\n            rowselect = 2; \r\n        } else { \r\n            rowselect = 1; \r\n        }        \r\n    }\r\n</script>\r\n");
      out.print(comm.endDlistTable());
      // After the table, the script tells the parent frame the total row count (0 when there is no
      // array) and restores any saved model.
      out.write("\r\n</form>\r\n\r\n<script>\r\n    parent.afterLoads();\r\n    if (CatalogPPArray != null) \r\n    {\r\n\tparent.setResultssize(CatalogPPArray.length);\r\n    } else {\r\n\tparent.setResultssize(0);\r\n    }\r\n\r\n    retrievePanelData();\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clearing the buffer drops partial page output so the error handling does not mix with it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The finally block runs on both success and failure, so tags and the page context are
      // always returned to the factory.
      while (!_tagStack.empty()) { 
                        ((Tag)  _tagStack.pop()).release(); 
      };
      if (factory != null) 
        factory.releasePageContext(pageContext);
    }
  }
}
