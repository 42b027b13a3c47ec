/*
 * Renders the button frame of a kit contents page as HTML with embedded JavaScript. _jspService
 * reads the CommandContext from the request, loads the locale's kit message table, and asks an
 * access-control data bean whether the package bundle contents command is read-only. It then
 * writes the page, with localized labels escaped for JavaScript string literals through
 * getNLString. The generated script draws the buttons and forwards their clicks to sibling frames
 * (parent.Content, parent.List, parent.ListBtn) and to pick-list data kept by top. The request
 * ends by releasing any pushed tags and the page context in finally, whether or not an error
 * occurred.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.tools.catalog.beans.AccessControlHelperDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _KitContentsBtn extends HttpJspBase
{

  static final String fHeader = "";

  /**
   * Looks up key in table and escapes the text for use inside a double-quoted JavaScript literal.
   * Any exception leaves the result as the empty string: a null table, a non-String value
   * (ClassCastException), or a failure inside UIUtil.toJavaScript.
   */
  public String getNLString( Hashtable table, String key )
  {

    // Default result, returned unchanged when the try block throws, because the catch does not
    // rethrow.
    String value = "";

    try
    {
      value = UIUtil.toJavaScript((String)table.get(key));
    }
    catch( Exception e )
    {
      e.toString();
    }

    return value;
  }

  /**
   * Escapes s for HTML text through UIUtil.toHTML and returns the empty string if that call
   * throws.
   */
  public String toHTML( String s )
  {
	  String tmpString = "";
	  try{
		  tmpString = com.ibm.commerce.tools.util.UIUtil.toHTML(s);
	  }
	  catch( Exception e ) {
		  e.toString();
	  }
	  return tmpString;	
	}

  /**
   * Escapes s for a JavaScript literal through UIUtil.toJavaScript and returns the empty string if
   * that call throws.
   */
  public String toJavaScript( String s )
  {
	  String tmpString = "";
	  try{
		  tmpString = com.ibm.commerce.tools.util.UIUtil.toJavaScript(s);
	  }
	  catch( Exception e ) {
		  e.toString();
	  }
	  return tmpString;
	}

  /**
   * Writes s to ECTrace, tagged with the runtime class name and the fixed method label JSP_METHOD.
   */
  public void jspTrace(String s)
  {
    ECTrace.trace(30L, this.getClass().getName(), "JSP_METHOD", s);
  }

  /**
   * Traces an exception by prefixing its toString() with "Exception= " and passing the result to
   * the String overload.
   */
  public void jspTrace(Exception e)
  {
    jspTrace("Exception= " + e.toString());
  }

  /**
   * Static flag, so the one-time _jspx_init call is shared by every request after the first.
   */
  private static boolean _jspx_inited = false;
	
  /**
   * Initialization hook run once before the first request is served; its body is empty, so the
   * flag only records that it ran.
   */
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
    // Tags pushed here are popped and released in the finally block, whether the page completes or
    // fails.
    Stack s_body = new Stack();
    try {
      // The unlocked check skips synchronization once init is done. The second check under the
      // lock stops a thread that waited on the lock from running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This content type is replaced by the UTF-8 one set below. That works because the response
      // is buffered (8192 bytes) and only a few newlines have been written, so nothing is
      // committed yet.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, no session needed, an 8192-byte buffer, and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // Blank lines from the page template; they only add whitespace before the DOCTYPE.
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
 // Final content type, so the localized labels written later are sent as UTF-8.
 response.setContentType("text/html;charset=UTF-8");
      out.write('\r');
      out.write('\n');
 // These three headers stop caching. Expires 0 is the epoch, so the page is already stale when it
 // arrives.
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
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write(" \r\n\r\n");


  // The request must carry a CommandContext attribute. If it is absent, getLocale throws, and the
  // outer catch passes the error to handlePageException.
  CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
  Locale locale = commandContext.getLocale();
  // Every label and message printed below is read from this locale-specific table.
  Hashtable kitNLS = (Hashtable)ResourceDirectory.lookup("catalog.KitNLS", locale);
  String interfaceName  = "com.ibm.commerce.tools.catalog.commands.PackageBundleContentsCmd";
  // The bean is told the command interface first, so activation can work out the user's access to
  // that command. isReadOnly is read later while the script is written.
  AccessControlHelperDataBean helper = new AccessControlHelperDataBean();
  helper.setInterfaceName(interfaceName);
  DataBeanManager.activate(helper, commandContext);

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<LINK rel=\"stylesheet\" href=\"");
      // Stylesheet chosen for the request locale.
      out.print( UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\">\r\n<TITLE>");
      // Calls UIUtil.toHTML directly rather than the wrapper, so a failure here reaches the outer
      // catch instead of producing an empty title.
      out.print( UIUtil.toHTML((String)kitNLS.get("titleKitContentButtons")) );
      out.write("</TITLE>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/DTable.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n\tvar readonlyAccess = ");
      // Prints the boolean as a bare JavaScript literal (true or false). When it is true, init()
      // hides every button and the input box, and drawInputBox receives an empty placeholder
      // instead of strCode.
      out.print(helper.isReadOnly());
      out.write(";\r\n\tvar strCode = \"");
      out.print( getNLString(kitNLS, "Code"));
      // In enableButtons, Add needs a selected package in an editable row, Remove needs selected
      // SKUs in an editable row, and Add to Pick List needs only selected SKUs. Move up and move
      // down need exactly one SKU and one package. For example, with 3 rows and selected row id 0,
      // up stays off (0>0 is false) and down turns on (0<2).
      out.write("\";\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// enableButtons(nNumOfPackages, nNumOfSKUs)\r\n//\r\n// - enable or disable buttons \r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction enableButtons(nNumOfPackages, nNumOfSKUs)\r\n{\r\n\tvar bEditable=false;\r\n\tif(nNumOfPackages>0)\t\t\t\t\t\t\t\t\t//check if the selected rows editable\r\n\t\tbEditable= parent.List.isDTSelectedRowEditable();\r\n\r\n\t//enableButton(btnAddInput,((nNumOfPackages > 0) && (bEditable)));\r\n\tenableButton(btnAdd,((nNumOfPackages > 0) && (bEditable)));\r\n\tenableButton(btnRemove,((nNumOfSKUs > 0) && (bEditable)));\r\n\t//enableButton(btnReplace,((nNumOfSKUs ==1) && (bEditable)));\r\n\tenableButton(btnAddToPickList,(nNumOfSKUs > 0));\r\n\r\n\t// for moveup/down, need to check if the selected row already at top/bottom\r\n\tvar bEnableMoveUp = false;\r\n\tvar bEnableMoveDown = false; \t\r\n\tif(((nNumOfSKUs==1) && (nNumOfPackages==1) &&(bEditable)))\r\n\t{\r\n\t\tvar nRowId= parent.Content.nextDTSelectedRowId();\r\n\t\tbEnableMoveUp \t= (nRowId>0);\r\n\t\tbEnableMoveDown = (nRowId<parent.Content.getDTContents().length-1);\r\n\t}\t\r\n\tenableButton(btnMoveUp,bEnableMoveUp);\r\n\tenableButton(btnMoveDown,bEnableMoveDown);\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// btnRemove_onclick()\r\n//\r\n// - event handler\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction btnRemove_onclick()\r\n{\r\n\tif(isButtonEnabled(btnRemove))\r\n\t  if(confirmDialog(\"");
      out.print( getNLString(kitNLS, "msgPackageBundleSKUDelete"));
      // The pick list is cloned before it is changed. Each selected SKU whose part number is not
      // already present as a non-removed entry is copied with action ACTION_NONE. The singular or
      // plural message is chosen by how many SKUs are new, so exactly 1 new SKU gives
      // msgAddSKUPickList.
      out.write("\"))\r\n\t\tparent.Content.removeSelectedSKUs();\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// btnMoveUp_onclick()\r\n//\r\n// - event handler\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction btnMoveUp_onclick()\r\n{\r\n\tif(! isButtonEnabled(btnMoveUp))\r\n\t\treturn;\r\n\r\n\tparent.Content.moveUpSelectedSKU();\r\n}\t\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// btnMoveDown_onclick()\r\n//\r\n// - event handler\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction btnMoveDown_onclick()\r\n{\r\n\tif(! isButtonEnabled(btnMoveDown))\r\n\t\treturn;\r\n\t\t\r\n\tparent.Content.moveDownSelectedSKU();\r\n}\t\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// btnAddToPickList_onclick()\r\n//\r\n// - event handler\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction btnAddToPickList_onclick()\r\n{\r\n\tif(! isButtonEnabled(btnAddToPickList))\r\n\t\treturn;\r\n\r\n\tvar arraySKUPickList = top.getData(SKU_PICK_LIST);\r\n\r\n\tif(arraySKUPickList==null)\r\n\t\tarraySKUPickList = new Array();\r\n\telse\r\n\t\tarraySKUPickList = cloneSKUArray(arraySKUPickList);\t\r\n\r\n\tvar tc = parent.Content.getDTContents();\r\n\tvar newWList = new Array();\r\n\tvar nSelectedSKUs=0; \r\n\r\n\tfor(var i=0; i< tc.length; i++)\r\n\t{\r\n\t\tif(tc[i].bSelected)\r\n\t\t{\r\n\t\t\tvar o= tc[i].oSKU;\r\n\t\t\tnSelectedSKUs++;\r\n\t\t\tif(!inSKUArray(o.partNumber,arraySKUPickList))\r\n\t\t\t{\r\n\t\t\t\tnewWList[newWList.length]= cloneObj(o);\r\n\t\t\t\tnewWList[newWList.length-1].action=ACTION_NONE;\r\n\t\t\t}\t\r\n\t\t}\r\n\t}\r\n\t\r\n\tif(newWList.length != 0)\r\n\t{\t\r\n\t\tvar strMsg;\r\n\t\tif(newWList.length==1)\r\n\t\t\tstrMsg=\"");
      out.print( getNLString(kitNLS, "msgAddSKUPickList"));
      out.write("\";\r\n\t\telse\r\n\t\t\tstrMsg=\"");
      out.print( getNLString(kitNLS, "msgAddSKUsPickList"));
      // New entries come first and the old list is appended after them before saving. When nothing
      // is new, the "already exists" message depends on whether exactly one SKU was selected.
      out.write("\";\t\r\n\r\n\t\tfor(var i=0; i<arraySKUPickList.length; i++)\r\n\t\t\tnewWList[newWList.length]= arraySKUPickList[i];\r\n\t\t\r\n\t\ttop.saveData(newWList,SKU_PICK_LIST);\r\n\t\talertDialog(strMsg);\r\n\t}\t\r\n\telse\r\n\t{\r\n\t\tif(nSelectedSKUs==1)\r\n\t\t\talertDialog(\"");
      out.print( getNLString(kitNLS, "msgAddSKUPickList_Exist"));
      out.write("\");\t\r\n\t\telse\r\n\t\t\talertDialog(\"");
      out.print( getNLString(kitNLS, "msgAddSKUsPickList_Exist"));
      // Only pick-list entries with action ACTION_ADD are applied. Each one that
      // addSKUToSelectedPBs rejects is collected as a duplicate, but the table still counts as
      // changed. After a redraw, more than one selected row shows common SKUs through ListBtn, and
      // otherwise the selection-change handler runs. Duplicates are listed with their
      // HTML-converted part number and name.
      out.write("\");\t\r\n\t}\t\r\n\t\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// btnAddToPickList_onclick()\r\n//\r\n// - event handler\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction btnAdd_onclick()\r\n{\r\n\tif(! isButtonEnabled(btnAdd))\r\n\t\treturn;\r\n\r\n\tparent.showSKUPickupDialog();\t\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// inSKUArray( partNumber,arraySKU)\r\n//\r\n// - check if a SKU in an array\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction inSKUArray( partNumber,arraySKU)\r\n{\r\n\tfor(var i=0; i<arraySKU.length; i++)\r\n\t\tif(arraySKU[i].partNumber == partNumber)\r\n\t\t if(arraySKU[i].action != ACTION_REMOVE)\r\n\t\t\t\treturn true;\r\n\t\r\n\treturn false;\t\t\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// addSelectedSKUsToKit()\r\n//\r\n// - add selected SKUs into selected Kits\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction addSelectedSKUsToKit()\r\n{\r\n\tvar arraySKUPickList = top.getData(SKU_PICK_LIST);\r\n\tvar bTableChanged=false;\r\n\t\r\n\tif(arraySKUPickList==null)\r\n\t\treturn;\r\n\telse\r\n\t\tarraySKUPickList = cloneSKUArray(arraySKUPickList);\t\r\n\r\n\tvar arrayDuplicatedSKUs = new Array();\r\n\t\r\n\tfor(var i=0; i< arraySKUPickList.length; i++)\r\n\t{\r\n\t\tvar oSKU = arraySKUPickList[i];\r\n\t\t\r\n\t\tif(oSKU.action == ACTION_ADD)\r\n\t\t{\r\n\t\t\tif(! parent.List.addSKUToSelectedPBs(oSKU, false))\r\n\t\t\t\tarrayDuplicatedSKUs[arrayDuplicatedSKUs.length]=oSKU;\r\n\t\t\tbTableChanged=true;\t\r\n\t\t}\t\t\r\n\t}//Eof for\r\n\t\r\n\tif(bTableChanged)\r\n\t{\r\n\t\tparent.List.drawDTable(parent.List.divDTable);\r\n\t\tif(parent.List.getDTNumberOfSelectedRows()>1)\r\n\t\t\tparent.ListBtn.btnCommonSKUs_onclick();\r\n\t\telse\r\n\t\t\tparent.List.onChangeSelection();\r\n\t}\t\t\r\n\t\r\n\tif(arrayDuplicatedSKUs.length>0)\r\n\t{\r\n\t\tvar strTemp=\"<br>\";\r\n\t\tfor(var i=0; i< arrayDuplicatedSKUs.length; i++)\r\n\t\t\tstrTemp+=\"<br>&nbsp&nbsp&nbsp&nbsp\"+changeJavaScriptToHTML(arrayDuplicatedSKUs[i].partNumber) +\"&nbsp&nbsp&nbsp&nbsp\" + changeJavaScriptToHTML(arrayDuplicatedSKUs[i].name);\r\n\t\tstrTemp+=\"<br><br>\";\t\r\n\t\talertDialog(\"");
      out.print( getNLString(kitNLS, "msgDuplicatedSKUs"));
      // The Enter key (keyCode 13) submits the input only when it is not empty. onInputBoxChange
      // turns the submit button on only when the trimmed value is not empty. init hides the
      // buttons' grandparent elements in read-only mode.
      out.write("\" + strTemp);\r\n\t}\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// btnAddInput_onclick()\r\n//\r\n// - submit input and add to target\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction btnAddInput_onclick()\r\n{\r\n\tif(isButtonEnabled(btnAddInput)) {\r\n\t\tparent.submitSku(skuInputBox.value);\r\n\t}\r\n\t\r\n\treturn;\t\r\n\t\r\n}\r\n\r\n/////////////////////////////////////////////////////////////////////////////////////\r\n// init()\r\n//\r\n// - initialize this frame\r\n/////////////////////////////////////////////////////////////////////////////////////\r\nfunction init()\r\n{\r\n\r\n\tskuInputBox.onkeyup=onInputBoxChange;\r\n\tenableButton(btnAddInput,false);\r\n\r\n\t// if we are read only then no buttons should be available.\r\n\tif (readonlyAccess == true)\r\n\t{\r\n\t\tbtnAdd.parentNode.parentNode.style.display = \"none\";\r\n\t\tbtnMoveUp.parentNode.parentNode.style.display = \"none\";\r\n\t\tbtnMoveDown.parentNode.parentNode.style.display = \"none\";\r\n\t\tbtnAddToPickList.parentNode.parentNode.style.display = \"none\";\r\n\t\tbtnRemove.parentNode.parentNode.style.display = \"none\";\r\n\t\t\r\n\t\tbtnAddInput.parentNode.parentNode.style.display = \"none\";\r\n\t\tskuInputBox.parentNode.parentNode.style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// KeyPressHandler()\r\n\t//\r\n\t// - handle key press at the SKU input box\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction KeyPressHandler() {\r\n\t\t\r\n\t\tif(event.keyCode != 13) return;\r\n\t\t\r\n\t\tif (!isInputStringEmpty(skuInputBox.value))\r\n\t\t{\r\n\t\t\tbtnAddInput_onclick();\r\n\t\t}\r\n\t}\r\n\t\r\n\t\r\n\tfunction onInputBoxChange()\r\n\t{\r\n\t\tif(trim(skuInputBox.value)=='')\r\n\t\t\tenableButton(btnAddInput, false);\r\n\t\telse\r\n\t\t\tenableButton(btnAddInput, true);\t\r\n\t}\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY class=\"content_bt\" onUnload=\"\" onLoad=\"init()\"  ONKEYPRESS=\"KeyPressHandler()\">\r\n\t<font size=4>&nbsp;</font><br>\r\n\t\r\n  \t<script>\r\n  \tbeginButtonTable();\r\n  \t\r\n  \tdrawInputBox(\"skuInputBox\", 125, \"\", (readonlyAccess == true ? \"\" : strCode));\r\n\tdrawButton(\"btnAddInput\", \r\n\t\t\t\t\"");
      out.print( getNLString(kitNLS, "btnAddInput"));
      // Every button starts disabled; enableButtons and onInputBoxChange turn them on as the
      // selection or input changes.
      out.write("\", \r\n\t\t\t\t\"btnAddInput_onclick()\", \r\n\t\t\t\t\"disabled\");\t\t  \t\t\t\t\r\n\t\t\t\t\r\n\tdrawEmptyButton();\r\n\r\n\tdrawButton(\"btnAdd\", \r\n\t\t\t\t\"");
      out.print( getNLString(kitNLS, "btnAdd"));
      out.write("\", \r\n\t\t\t\t\"btnAdd_onclick()\", \r\n\t\t\t\t\"disabled\");\t\t  \t\t\t\t\r\n\r\n\tdrawButton(\"btnMoveUp\", \r\n\t\t\t\t\"");
      out.print( getNLString(kitNLS, "btnMoveUp"));
      out.write("\", \r\n\t\t\t\t\"btnMoveUp_onclick()\", \r\n\t\t\t\t\"disabled\");\t\t  \t\t\t\t\r\n\t\t\t\t\r\n\tdrawButton(\"btnMoveDown\", \r\n\t\t\t\t\"");
      out.print( getNLString(kitNLS, "btnMoveDown"));
      out.write("\", \r\n\t\t\t\t\"btnMoveDown_onclick()\", \r\n\t\t\t\t\"disabled\");\r\n\t\t\t\t\t\t  \t\t\t\t\r\n\tdrawButton(\"btnAddToPickList\", \r\n\t\t\t\t\"");
      out.print( getNLString(kitNLS, "btnAddToPickList"));
      out.write("\", \r\n\t\t\t\t\"btnAddToPickList_onclick()\", \r\n\t\t\t\t\"disabled\");\t\t  \t\t\t\t\r\n\r\n\tdrawButton(\"btnRemove\", \r\n\t\t\t\t\"");
      // The remove button's label comes from the btnClear key, not a key named after the button.
      out.print( getNLString(kitNLS, "btnClear"));
      // The trailing script runs after the buttons exist, so AdjustRefreshButton can reach each
      // one before parent.initAllFrames is called.
      out.write("\", \r\n\t\t\t\t\"btnRemove_onclick()\", \r\n\t\t\t\t\"disabled\");\t\t  \t\t\t\t\r\n\r\n\tendButtonTable();\t\t\t\r\n  \t</script>\r\n\r\n</BODY>\r\n\r\n<script>\r\n\r\n\tAdjustRefreshButton(btnAddInput);\r\n\tAdjustRefreshButton(btnAdd);\r\n\tAdjustRefreshButton(btnMoveUp);\r\n\tAdjustRefreshButton(btnMoveDown);\r\n\tAdjustRefreshButton(btnAddToPickList);\r\n\tAdjustRefreshButton(btnRemove);\r\n\r\n\tparent.initAllFrames();\r\n\t\r\n</script>\r\n\t\r\n</HTML>\r\n");
    } catch( Throwable t )  {
      // Drops any buffered partial page so the error output does not follow half-written HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the failure to the container's page error handling; pageContext stays null if the
      // failure came before it was created.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
    	// Releases leftover tags from the top of the stack down, including after an exception.
    	while(!s_body.empty()) {
    			Tag t = (Tag)s_body.pop();
    			t.release();
    		}

      // Always returns the page context to the factory, even after the catch block's early return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }


}
