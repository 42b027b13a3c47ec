/*
 * Renders the payment-policy detail panel of a contract payment dialog as an HTML page. It reads
 * the CommandContext and the RequestProperties from the request, loads the store entity and two
 * resource bundles, and sets flags from the contractId, accountId and accountEdit properties. From
 * the paymentPolicy property it builds a path under order/buyPages, but only if the path stays
 * inside that folder, and includes that page in a form. Browser-side script then fills the form
 * from the dialog's changeRow data and sets the cardBrand field. Values from the request that
 * appear in script pass through escapeJavaScript first.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _ContractPaymentDialogPaymentPolicyDetailPanel
extends HttpJspBase {


    /**
     * Printed as-is at the start of the head element; being empty, it adds nothing to the page.
     */
    static final String fHeader = new String("");
    /**
     * Checked and set in _jspService under a lock on this instance, so _jspx_init runs once per
     * loaded class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJavaScript(String value) {
        // A null input gives back null, not an empty string, so callers that print the result get
        // whatever the writer prints for a null string.
        if (value == null) return null;
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': escaped.append("\\\\"); break;
                case '"': escaped.append("\\\""); break;
                case '\'': escaped.append("\\'"); break;
                case '<': escaped.append("\\u003C"); break;
                case '>': escaped.append("\\u003E"); break;
                case '\r': escaped.append("\\r"); break;
                case '\n': escaped.append("\\n"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    // Returns true if the relative path does not climb above the folder it is resolved against
    private static boolean staysWithinFolder(String relativePath) {
        // Backslashes are turned into slashes so both separators count. The depth goes up for each
        // named segment and down for each "..", and it fails as soon as it drops below zero. For
        // example, "visa/../cc.jsp" goes 1, 0, 1 and passes, while "a/../../x" goes 1, 0, -1 and
        // fails. Empty and "." segments are ignored, so "a//./b" ends at depth 2.
        String[] segments = relativePath.replace('\\', '/').split("/");
        int depth = 0;
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.equals("..")) {
                depth--;
                if (depth < 0) return false;
            } else if (segment.length() > 0 && !segment.equals(".")) {
                depth++;
            }
        }
        return true;
    }

    /**
     * Writes a fixed prologue and the cache headers, then reads the context and the flags, then
     * prints the page. Everything sits in one try block, so any Throwable goes to the page's error
     * handling, and the finally block runs on every exit, including the early returns.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        Stack _jspx_actionStack = new Stack();


        try {
            // Double-checked so the lock is taken only until the first request finishes
            // initialising.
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
            // Gets a page context without a session, with an 8192-character buffer and auto-flush,
            // so output written before the later header calls stays in the buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 type set above; this works only because nothing has been
            // flushed to the client yet.
            response.setContentType("text/html;charset=UTF-8");

            out.write('\r');
            out.write('\n');
            response.setHeader("Pragma","No-cache");

            out.write('\r');
            out.write('\n');
            response.setDateHeader("Expires", 0);

            out.write('\r');
            out.write('\n');
            response.setHeader("Cache-Control","no-cache");

            out.write('\r');
            out.write('\n');
            out.write("\r\n");
            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
            out.write("\r\n\r\n");
            
CommandContext  cmdContext =
((CommandContext)request.getAttribute("CommandContext"));

// Without a CommandContext nothing else can be resolved, so only a message is written and the
// method returns; the finally block still releases the page context.
if (cmdContext == null)
{
  out.println ("CommandContext is null");
  return;
}

  String langId = cmdContext.getLanguageId().toString();
  Integer storeId = cmdContext.getStoreId();
  Locale resultsLocale = cmdContext.getLocale();
  Long userId = cmdContext.getUserId();

  StoreEntityDataBean  storeDB = new StoreEntityDataBean();

  // The bean is keyed by the current store id and filled by DataBeanManager.activate; after that,
  // the member id and identifier are read through the access-bean type.
  storeDB.setDataBeanKeyStoreEntityId(storeId.toString());
  DataBeanManager.activate(storeDB, request );
  String storeMemberId = ((StoreEntityAccessBean)storeDB).getMemberId().toString();
  String storeName = ((StoreEntityAccessBean)storeDB).getIdentifier().toString();
  Hashtable rbTable =
    (Hashtable)ResourceDirectory.lookup(
    "contract.contractRB",
    resultsLocale);

    // A missing bundle only prints a message; rendering goes on.
    if(rbTable==null) {
      out.println("Contracts resources bundle is null");
    }
    
    
    boolean enableBrowse = false;
    
    boolean accountEdit = false;
    boolean contract = false;

          // Each property read is in its own try block, so a failing or missing property leaves
          // its flag false without skipping the other reads. Only contractId sets contract, while
          // either contractId or accountId sets enableBrowse.
          try {
          		String contractReference = cmdContext.getRequestProperties().getString("contractId");
          		
          		if (contractReference != null && contractReference.length() > 0)
          		{
          			enableBrowse = true;
          			contract = true;
          		}
            	
          } 
          catch (Exception ex) {
          }
          
          try {
          		String accountReference = cmdContext.getRequestProperties().getString("accountId");
          		if (accountReference != null && accountReference.length() > 0)
          		{
          			enableBrowse = true;
          		}
          } 
          catch (Exception ex) {
          }
          
          try {
           	accountEdit = cmdContext.getRequestProperties().getBoolean("accountEdit");
           }
          catch (Exception ex) {
          }
          
  //--------------------------END OF LOGIC CODE---------------------------------

            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write("\r\n\r\n");
    
// An empty paymentForm is the signal, used below, to leave out the form and the included page.
String paymentForm = "";
String paymentPolicy = "";
String cardBrand = "";

//Get the required request properties
TypedProperty requestProp = (TypedProperty) request.getAttribute("RequestProperties");
if(requestProp != null){
	// String.valueOf turns a null property into the text "null", so staysWithinFolder never gets a
	// null.
	String policyPage = String.valueOf(requestProp.getString("paymentPolicy"));
	if (staysWithinFolder(policyPage)) {
		// For example, a paymentPolicy of VISA.jsp gives ../order/buyPages/VISA.jsp; a value that
		// climbs above that folder leaves paymentForm empty.
		paymentForm = "../order/buyPages/" + policyPage;
	}
	
	cardBrand = requestProp.getString("cardBrand");
	// The card brand serves as the policy value that goes into the script and the cardType
	// attribute.
	paymentPolicy = cardBrand;
}
// Handed to the included buy page through the resourceBundle request attribute.
Hashtable rBundle = (Hashtable)ResourceDirectory.lookup("order.paymentBuyPagesNLS",cmdContext.getLocale());

            // The onload script takes changeRow from the top frame. It checks radios and
            // checkboxes whose value matches, selects the matching option and copies text values,
            // pairing form elements with changeRow attributes by name, and then switches to the
            // Detail view.
            out.write("\r\n\r\n<html>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n<script LANGUAGE=\"JavaScript\">\r\n<!--\r\n\r\nfunction showBlankLoadingDetail(flag)\r\n{\r\n  if (flag==\"Blank\")\r\n  {\r\n    if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(true);\r\n    }\r\n  \ttop.showProgressIndicator(false);\r\n  \tDetail.style.display = \"none\";\r\n  \tLoading.style.display = \"none\";\r\n  \tBlank.style.display = \"block\";\r\n  }\r\n  else if (flag==\"Loading\")\r\n  {\r\n    if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(false);\r\n    }\r\n  \ttop.showProgressIndicator(true);\r\n  \tDetail.style.display = \"none\";\r\n  \tBlank.style.display = \"none\";\r\n  \tLoading.style.display = \"block\";\r\n  }\r\n  else if (flag==\"Detail\")\r\n  {\r\n      if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(true);\r\n    }\r\n  \ttop.showProgressIndicator(false);\r\n  \tLoading.style.display = \"none\";\r\n  \tBlank.style.display = \"none\";\r\n  \tDetail.style.display = \"block\";\r\n  }\r\n}\r\n\r\n\r\nfunction snipJSPOnChange(name)\r\n{\r\n  return;\r\n}\r\n\r\nfunction onload ()\r\n{\r\n  var changeRow=top.getData(\"changeRow\",1);\r\n\r\n  //if (changeRow!=null && changeRow.paymentPolicy==\"");
            // The value lands inside a script comment line, so escaping newlines still matters: a
            // raw line break would end the comment and turn the rest into live code.
            out.print(escapeJavaScript(paymentPolicy));
            out.write("\")\r\n  if (changeRow!=null)\r\n  {\r\n    //it is update\r\n    //alertDialog(convertToXML(changeRow));\r\n    var atts = changeRow.atts;\r\n    if (atts != null)\r\n    {\r\n\r\n    \twith (document.forms[0])\r\n    \t{\r\n    \t\tfor (var i=0; i<elements.length; i++)\r\n    \t\t{\r\n\r\n    \t\t\tfor (var j=0; j<atts.length; j++)\r\n    \t\t\t{\r\n    \t\t\t\r\n      \t\t\tif (elements[i].name==atts[j].name)\r\n      \t\t\t{\r\n        \t\t\t//alertDialog(elements[i].type);\r\n        \t\t\tif ((elements[i].type==\"checkbox\") || (elements[i].type==\"radio\"))\r\n        \t\t\t{\r\n        \t\t    //alertDialog (atts[j].value);\r\n        \t\t    //alertDialog(elements[i].value);\r\n        \t\t    if (elements[i].value==atts[j].value)\r\n        \t\t    {\r\n        \t\t      elements[i].checked=true;\r\n           \t\t    //got it, then skip to next element\r\n                  i++;\r\n         \t\t    }\r\n        \t\t    else\r\n        \t\t    {\r\n        \t\t      elements[i].checked=false;\r\n        \t\t    }\r\n        \t\t\t}\r\n        \t\t\telse if (elements[i].type==\"select-one\")\r\n        \t\t\t{\r\n        \t\t\t  var m=i;\r\n                for (var k=0; k< elements[m].options.length; k++)\r\n                {\r\n                  if (elements[m].options[k].value==atts[j].value)\r\n                  {\r\n                    elements[m].options[k].selected=true;\r\n                    //got it, then skip to next element\r\n                    i++;\r\n                    k = elements[m].options.length;\r\n                  }\r\n                }\r\n        \t\t\t}\r\n        \t\t\telse if (elements[i].type==\"text\")\r\n        \t\t\t{\r\n        \t\t\t  elements[i].value=atts[j].value;\r\n        \t\t\t}\r\n       \t\t\t\r\n        \t\t} //end if\r\n        \t}//end for j\r\n    \t\t} //end for i\r\n    \t}// end with\r\n\r\n\r\n    }//end if atts\r\n  }//end if changeRow\r\n  showBlankLoadingDetail('Detail');\r\n  if (parent.defined(parent.AddressSelectionBody.showBlank))\r\n  {\r\n    parent.AddressSelectionBody.showBlank(false);\r\n  }\r\n}\r\n-->\r\n\r\n</script>\r\n\r\n<head>\r\n");
            out.print( fHeader);
            out.write("\r\n<link rel=\"stylesheet\" href=\"");
            out.print(UIUtil.getCSSFile(resultsLocale));
            out.write("\" type=\"text/css\">\r\n<title>");
            // Labels come from the contract bundle looked up at the top; the loading message below
            // comes from the same bundle.
            out.print(rbTable.get("contractPaymentFormDetailPanelTitle"));
            out.write("</title>\r\n</head>\r\n\r\n<body class=\"content\" OnLoad=\"onload();\">\r\n<div id=\"Blank\" style=\"display: none\">\r\n</div>\r\n\r\n<div id=\"Loading\" style=\"display: none\">\r\n");
            out.print(rbTable.get("generalLoadingMessage"));
            out.write("\r\n</div>\r\n\r\n<div id=\"Detail\" style=\"display: block\">\r\n");
            if (!paymentForm.equals(""))
            {
            	out.write("\r\n<form name=paymentForm id=paymentForm>\r\n");
            	
            	// Set before the include so the included buy page can read the bundle and the card
            	// type from the request.
            	request.setAttribute("resourceBundle",rBundle);
            	request.setAttribute("cardType",paymentPolicy);
            	out.write("\r\n<!--table border=0-->\r\n");
            	// The last argument true flushes the buffered output before the included page
            	// writes its own.
            	org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, paymentForm + "", out, true);
            	// If the included page sets this attribute to "true", rendering stops here, and
            	// the closing form and script are not written.
            	if (request.getAttribute("javax.servlet.forward.seen") != null && "true".equals(request.getAttribute("javax.servlet.forward.seen")))
            	{
            		return;
            	}
            	// The script runs after the form markup, so the cardBrand field exists when its
            	// value is set. It is skipped when the policy is empty.
            	out.write("<br>\r\n<!--/table-->\r\n</form>\r\n<script LANGUAGE=\"JavaScript\">\r\n<!--\r\nwith (document.paymentForm)\r\nif (\"");
            	out.print(escapeJavaScript(paymentPolicy));
            	out.write("\"!=\"\")\r\n{\r\n  ");
out.print("cardBrand");
            	out.write(".value=\"");
            	out.print(escapeJavaScript(paymentPolicy));
            	out.write("\";\r\n}\r\n-->\r\n\r\n</script>\r\n\r\n");
            }
            
            out.write("\r\n</div>\r\n</body>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // Buffered, unsent output is thrown away before the error page is produced, so partial
            // HTML does not come before it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Any Tag handlers left on the stack are released. The page context then goes back to
            // the factory on every path, including the early returns above.
            while (!_jspx_actionStack.empty()) {
                ((Tag)_jspx_actionStack.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
