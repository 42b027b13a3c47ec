/*
 * Renders the button frame of a kit's SKU editor. It writes an SKU input box and Add, Move Up,
 * Move Down and Remove buttons, along with JavaScript that enables or disables them and passes
 * clicks to the parent frame's kitAddSkuTable or submitSku. Labels come from the catalog.KitNLS
 * bundle for the locale of the CommandContext request attribute, and getNLString escapes them
 * before they are placed inside script string literals. _jspService does all of the work for each
 * request: it runs a one-time init guarded by _jspx_inited, gets a PageContext, sets no-cache
 * headers, streams the markup, and releases its resources in finally.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _KitAddSkuBtn extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase  
 
{ 
	static final String fHeader="";

	// looks up a resource string and escapes it for JavaScript
	public String getNLString (Hashtable ht, String key)
	{
		// Starting from an empty string means a missing key, a non-String value or a failed escape
		// all yield "" instead of an exception, so a label may quietly come out blank.
		String str = "";
		try {
			str = UIUtil.toJavaScript((String)ht.get(key));
		}
		catch (Exception e) {
			e.toString();
		}
		return str;
	}
	

	// helper method for UIUtil (special html character translation)
	public String toHTML(String key) {
		// Uses the same fallback as getNLString: any exception from UIUtil.toHTML leaves the
		// result as an empty string.
		String str = "";
		try {
			str = UIUtil.toHTML(key);
		}
		catch (Exception e) {
			e.toString();
		}
		return str;
	}

	// helper method for UIUtil (translation for java script)
	public String toJavaScript(String key) {
		// Uses the same fallback pattern: when UIUtil.toJavaScript throws, the caller gets ""
		// rather than an exception.
		String str = "";
		try {
			str = UIUtil.toJavaScript(key);
		}
		catch (Exception e) {
			e.toString();
		}
		return str;
	}

	
    // trace for jsp internal
    public void jspTrace (String aString) { 
      // Traces under the runtime class name from getClass(), so a subclass logs under its own
      // name, always with the method label JSP_METHOD.
      ECTrace.trace(30L, 
				    this.getClass().getName(),
				    "JSP_METHOD",
				    aString);
    }

    public void jspTrace (Exception e) {
      // Prefixes "Exception= " to the exception's toString and sends it through the String
      // overload, which uses the same trace category.
      jspTrace ("Exception= " + e.toString());
    }

	/**
	 * Because the flag is static, every instance of this page shares it.
	 */
	private static boolean _jspx_inited = false;
   public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    // Tags pushed onto this stack are released in the finally block whether the page completes or
    // fails.
    Stack _jspx_pop_stack = new Stack();


    try {
      // The first check skips the lock once init has run. The second check, inside the lock, stops
      // a thread that waited on the lock from running _jspx_init a second time.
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
      // The arguments are, in order: no error page URL, no session (false), an 8192-byte output
      // buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Sets UTF-8 in place of the ISO-8859-1 type declared above. The headers that follow tell browsers
// and proxies not to cache this frame, and an Expires date of 0 marks it as already expired.
response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
response.setHeader("Pragma","No-cache");
      out.write("\r\n");
response.setDateHeader ("Expires", 0);
      out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");

      out.write("\r\n");
      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write(" \r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");

	// Beans
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
	// This relies on the request carrying a CommandContext attribute; a missing one makes
	// getLocale throw, and the catch below then hands the error to handlePageException.
	Hashtable kitNLS = (Hashtable) ResourceDirectory.lookup("catalog.KitNLS", cmdContext.getLocale());
	Hashtable productNLS = (Hashtable) ResourceDirectory.lookup("catalog.ProductNLS", cmdContext.getLocale());

      out.write("\r\n");
      out.write("\r\n<LINK rel=stylesheet href=\"");
      // The stylesheet path is chosen per locale, so the frame follows the same locale as its
      // labels.
      out.print(UIUtil.getCSSFile(cmdContext.getLocale()));
      // The script keeps all four buttons disabled until needed. Typing in the box enables Add
      // only when the trimmed text is non-empty, and Enter triggers Add the same way.
      // enableButtons turns on Remove whenever at least one SKU is selected, and turns on Move Up
      // and Move Down only when exactly one SKU and one package are selected, based on the row's
      // position. For example, with 5 rows and row 4 selected, up is enabled (4>0) and down is
      // disabled (4<4 is false). inSKUArray ignores entries marked ACTION_REMOVE.
      out.write("\" type=\"text/css\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/DTable.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/button.js\"></SCRIPT>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\n\tvar readonlyAccess = false;\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// initButtons()\r\n\t//\r\n\t// - initial state of all the buttons\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction initButtons() {\r\n\r\n\t\tenableButton(btnAdd, false);\r\n\t\tenableButton(btnMoveUp, false);\r\n\t\tenableButton(btnMoveDown, false);\r\n\t\tenableButton(btnRemove, false);\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// normalStateButtons()\r\n\t//\r\n\t// - normal state where the sku is in the middle\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction normalStateButtons() {\r\n\t\r\n\t\tenableButton(btnAdd, true);\r\n\t\tenableButton(btnMoveUp, true);\r\n\t\tenableButton(btnMoveDown, true);\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// moveupStateButtons()\r\n\t//\r\n\t// - state where the sku is at the bottom\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction moveupStateButtons() {\r\n\t\r\n\t\tenableButton(btnAdd, true);\r\n\t\tenableButton(btnMoveUp, true);\r\n\t\tenableButton(btnMoveDown, false);\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// movedownStateButtons()\r\n\t//\r\n\t// - state where the sku is at the top\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction movedownStateButtons() {\r\n\t\r\n\t\tenableButton(btnAdd, true);\r\n\t\tenableButton(btnMoveUp, false);\r\n\t\tenableButton(btnMoveDown, true);\r\n\t}\r\n\t\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// enableButtons(nNumOfPackages, nNumOfSKUs)\r\n\t//\r\n\t// - enable or disable buttons \r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction enableButtons(nNumOfPackages, nNumOfSKUs)\r\n\t{\r\n\t\tvar bEditable=false;\r\n\t\r\n\t\tenableButton(btnRemove,(nNumOfSKUs > 0));\r\n\t\r\n\t\t// for moveup/down, need to check if the selected row already at top/bottom\r\n\t\tvar bEnableMoveUp = false;\r\n\t\tvar bEnableMoveDown = false; \t\r\n\t\tif ((nNumOfSKUs==1) && (nNumOfPackages==1))\r\n\t\t{\r\n\t\t\tvar nRowId\t\t= parent.kitAddSkuTable.nextDTSelectedRowId();\r\n\t\t\tbEnableMoveUp \t= (nRowId>0);\r\n\t\t\tbEnableMoveDown = (nRowId<parent.kitAddSkuTable.getDTContents().length-1);\r\n\t\t}\t\r\n\t\tenableButton(btnMoveUp,bEnableMoveUp);\r\n\t\tenableButton(btnMoveDown,bEnableMoveDown);\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// btnRemove_onclick()\r\n\t//\r\n\t// - event handler\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction btnRemove_onclick()\r\n\t{\r\n\t\tif(! isButtonEnabled(btnRemove))\r\n\t\t\treturn;\r\n\t\t\t\r\n\t\tparent.kitAddSkuTable.removeSelectedSKUs();\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// btnMoveUp_onclick()\r\n\t//\r\n\t// - event handler\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction btnMoveUp_onclick()\r\n\t{\r\n\t\tif(! isButtonEnabled(btnMoveUp))\r\n\t\t\treturn;\r\n\t\r\n\t\tparent.kitAddSkuTable.moveUpSelectedSKU();\r\n\t}\t\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// btnMoveDown_onclick()\r\n\t//\r\n\t// - event handler\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction btnMoveDown_onclick()\r\n\t{\r\n\t\tif(! isButtonEnabled(btnMoveDown))\r\n\t\t\treturn;\r\n\t\t\t\r\n\t\tparent.kitAddSkuTable.moveDownSelectedSKU();\r\n\t}\t\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// btnAdd_onclick()\r\n\t//\r\n\t// - event handler\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction btnAdd_onclick()\r\n\t{\r\n\t\tif(isButtonEnabled(btnAdd)) {\r\n\t\t\tparent.submitSku(skuInputBox.value);\r\n\t\t}\r\n\r\n\t\treturn;\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// inSKUArray( partNumber,arraySKU)\r\n\t//\r\n\t// - check if a SKU in an array\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction inSKUArray( partNumber,arraySKU)\r\n\t{\r\n\t\tfor(var i=0; i<arraySKU.length; i++)\r\n\t\t\tif(arraySKU[i].partNumber == partNumber)\r\n\t\t\t if(arraySKU[i].action != ACTION_REMOVE)\r\n\t\t\t\t\treturn true;\r\n\t\t\r\n\t\treturn false;\t\t\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// init()\r\n\t//\r\n\t// - initialize this frame\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction init()\r\n\t{\r\n\t\tinitButtons();\r\n\r\n\t\tskuInputBox.onkeyup=onInputBoxChange;\r\n\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// KeyPressHandler()\r\n\t//\r\n\t// - handle key press at the SKU input box\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction KeyPressHandler() {\r\n\t\t\r\n\t\tif(event.keyCode != 13) return;\r\n\t\t\r\n\t\tif (!isInputStringEmpty(skuInputBox.value))\r\n\t\t{\r\n\t\t\tbtnAdd_onclick();\r\n\t\t}\r\n\t}\r\n\t\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// onInputBoxChange()\r\n\t//\r\n\t// - error handling for input box\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onInputBoxChange()\r\n\t{\r\n\t\tif(trim(skuInputBox.value)=='')\r\n\t\t\tenableButton(btnAdd, false);\r\n\t\telse\r\n\t\t\tenableButton(btnAdd, true);\t\r\n\t}\r\n\r\n</SCRIPT>\r\n");
      out.write("<TITLE>");
      // The title is element text, so it is HTML-escaped here instead of going through the
      // JavaScript escaping that getNLString applies.
      out.print(UIUtil.toHTML((String) kitNLS.get("titleKitAddButton")));
      out.write("</TITLE>\r\n</HEAD>\r\n\r\n<BODY class=\"button\" onUnload=\"\" onLoad=\"init()\" ONKEYPRESS=\"KeyPressHandler()\">\r\n  \t<br><br>\r\n  \t<script>\r\n\t  \t\r\n\t  \tbeginButtonTable();\r\n\t  \t\t\r\n\t\t\t// draw button table\r\n\t\t  \tdrawInputBox(\"skuInputBox\", 125, \"\", \"");
      // Each label is written inside a double-quoted argument to drawInputBox or drawButton, which
      // is why these go through getNLString rather than plain printing.
      out.print(getNLString(kitNLS, "Code"));
      out.write("\");\r\n\t\t\tdrawButton(\"btnAdd\", \"");
      out.print(getNLString(kitNLS, "btnAddInput"));
      // Every button is drawn with "disabled", which matches initButtons when the body's onLoad
      // runs init.
      out.write("\", \"btnAdd_onclick()\", \"disabled\");\t\t  \t\t\t\t\r\n\t\t\tdrawEmptyButton();\r\n\t\t\tdrawButton(\"btnMoveUp\", \"");
      out.print(getNLString(kitNLS, "btnMoveUp"));
      out.write("\", \"btnMoveUp_onclick()\", \"disabled\");\t\t\r\n\t\t\tdrawButton(\"btnMoveDown\", \"");
      out.print(getNLString(kitNLS, "btnMoveDown"));
      out.write("\", \"btnMoveDown_onclick()\", \"disabled\");\r\n\t\t\tdrawButton(\"btnRemove\", \"");
      out.print(getNLString(kitNLS, "btnClear"));
      // The AdjustRefreshButton calls come after the body script, so btnAdd, btnMoveUp,
      // btnMoveDown and btnRemove already exist as page objects when they run.
      out.write("\", \"btnRemove_onclick()\", \"disabled\");\r\n\t\t\t\r\n\t\tendButtonTable();\t\t\t\r\n\r\n  \t</script>\r\n\r\n</BODY>\r\n\r\n<script>\r\n\r\n\tAdjustRefreshButton(btnAdd);\r\n\tAdjustRefreshButton(btnMoveUp);\r\n\tAdjustRefreshButton(btnMoveDown);\r\n\tAdjustRefreshButton(btnRemove);\r\n\r\n</script>\r\n\t\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Clears whatever part of the page is still buffered, so the error handling does not add to
      // a half-written page. A writer with no buffer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException takes over error output, and the return ends the request once finally
      // has run.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // The finally block runs on success and on failure alike: it releases any pushed tags and
      // then returns the page context to the factory.
      while(!_jspx_pop_stack.empty() )
        ((Tag)_jspx_pop_stack.pop()).release();
      // The factory check covers a failure before getDefaultFactory returned, when there is no
      // context to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
