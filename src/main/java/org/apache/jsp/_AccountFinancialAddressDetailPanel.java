/*
 * Renders an HTML panel that shows one address, picked by the AddressId request property, with its
 * fields ordered by the locale of the command context. The service method reads the CommandContext
 * request attribute, looks up the store bean and the contract resource table, then populates an
 * address bean and writes each escaped field into a table. A loading-message div and an address
 * div are both written hidden, and the page's onLoad script shows the address div and tells the
 * parent frames that loading is finished. Any throwable clears the buffered output and goes to the
 * page context's exception handler, and the finally block releases the page context.
 */
package org.apache.jsp;

import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _AccountFinancialAddressDetailPanel extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static, so one flag serves every instance; the double-checked block in _jspService sets it
   * once, after _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time initialisation only ends up setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes HTML special characters; null stays null
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // Sized to the input and grown as entities are added; for example a<b becomes a&lt;b, and
    // O'Neil becomes O&#39;Neil.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack replaceStack = new Stack();

    try {
      // The flag is checked again inside the lock so that two first requests racing here call
      // _jspx_init only once.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The page context asks for an 8 KB buffer with autoflush, so the page text is buffered
      // until the buffer fills or the page ends.
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

 out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

 out.write("\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");

 out.write("\r\n");

 // Replaces the ISO-8859-1 content type set above with UTF-8.
 response.setContentType("text/html;charset=UTF-8");
 out.write("\r\n");
response.setHeader("Pragma", "No-cache");
 out.write("\r\n");
response.setDateHeader("Expires", 0);
 out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");

 out.write("\r\n");
 out.write("\r\n");
 out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");

 out.write("\r\n\r\n");

	com.ibm.commerce.command.CommandContext commandContext = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	// Nothing below can be resolved without the context, so the page writes a message and returns;
	// the finally block still releases the page context.
	if (commandContext == null)
	{
		out.println("CommandContext is null");
		return;
	}
	Integer langId = commandContext.getLanguageId();
	String languageId = langId.toString();
	Integer	storeId = commandContext.getStoreId();
	java.util.Locale jLocale = commandContext.getLocale();
	Long	jUserId		= commandContext.getUserId();

	com.ibm.commerce.common.beans.StoreEntityDataBean storeBean = new com.ibm.commerce.common.beans.StoreEntityDataBean();
	storeBean.setDataBeanKeyStoreEntityId(storeId.toString());
	// Activation loads the store row for the id; the bean is then cast to its access-bean type to
	// read the member id and identifier.
	com.ibm.commerce.beans.DataBeanManager.activate(storeBean, request);
	String storeMemberId = ((com.ibm.commerce.common.objects.StoreEntityAccessBean)storeBean).getMemberId().toString();
	String	storeIdentifier = ((com.ibm.commerce.common.objects.StoreEntityAccessBean)storeBean).getIdentifier().toString();

	java.util.Hashtable contractsrb;
	
	// The locale-specific table supplies the loading message and the address prompt printed
	// further down.
	contractsrb = (java.util.Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.contractRB", jLocale);
	if (contractsrb == null)
	{
		out.println("Contracts resources bundle is null");
	}

	int rowSelect=0;
	java.util.List table=null;
	java.util.List table1=null;
	boolean	isAccount = false;
	boolean	isTpanelEdit = false;
	// isAccount becomes true when either contractId or accountId is present and non-empty; a
	// failed lookup is swallowed and leaves the flag unchanged.
	try{
		String cIdStr=commandContext.getRequestProperties().getString("contractId");
		if(cIdStr != null && cIdStr.length() > 0) isAccount=true;
	}catch(Exception e){}
	try{
		String cIdStr=commandContext.getRequestProperties().getString("accountId");
		if(cIdStr != null && cIdStr.length() > 0) isAccount=true;
	}catch(Exception e){}

	try{
		commandContext.getRequestProperties().getBoolean("accountEdit");
		
	}catch(Exception e){}

 out.write("\r\n\r\n\r\n");
 out.write("\r\n\r\n");


	String akey = "";

	try {
		// AddressId comes from the RequestProperties request attribute, not from the command
		// context; if that attribute is missing, akey stays empty.
		com.ibm.commerce.datatype.TypedProperty requestProperties = (com.ibm.commerce.datatype.TypedProperty) request.getAttribute("RequestProperties");
		if (requestProperties != null) {
			akey = requestProperties.getString("AddressId");
		}
	} catch (Exception e) {}

	com.ibm.commerce.user.beans.AddressDataBean addressbean = new com.ibm.commerce.user.beans.AddressDataBean();

	// The bean is populated only for a non-empty id, and failures are swallowed, so a bad id
	// leaves the address fields unset.
	if (akey != null && !akey.equals("")) {
		try {
			addressbean.setAddressId (akey);
			addressbean.setCommandContext(commandContext);
			addressbean.populate();
		} catch (Exception e) {}
	}

 out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
 out.print("");
 out.write("\r\n<link rel=\"stylesheet\" href=\"");
 out.print(UIUtil.getCSSFile(jLocale));
 out.write("\" type=\"text/css\">\r\n<script LANGUAGE=\"JavaScript\">\r\n\r\nfunction showLoadingMsg(flag)\r\n{\r\n  if (flag == true)\r\n  {\r\n    if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(false);\r\n    }\r\n  \ttop.showProgressIndicator(true);\r\n  \tAddressDetailDiv.style.display = \"none\";\r\n  \tLoadingMsgDiv.style.display = \"block\";\r\n  }\r\n  else\r\n  {\r\n    if (parent.parent.setContentFrameLoaded)\r\n    {\r\n      parent.parent.setContentFrameLoaded(true);\r\n    }\r\n    top.showProgressIndicator(false);\r\n  \tLoadingMsgDiv.style.display = \"none\";\r\n  \tAddressDetailDiv.style.display = \"block\";\r\n  }\r\n}\r\n\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onLoad=\"showLoadingMsg(false);\">\r\n\r\n<div id=\"LoadingMsgDiv\" style=\"display: none\">\r\n  ");
out.print(contractsrb.get("generalLoadingMessage"));
 out.write("\r\n</div>\r\n\r\n<div id=\"AddressDetailDiv\" style=\"display: none; margin-left: 25\">\r\n");
// Without an address id, the address div is closed empty and no table is written.
if ( akey != null && !akey.equals("") ) { 
 out.write("\r\n<table BORDER=0 id=\"AccountFinancialAddressDetailPanel_Table_1\">\r\n<tr>\r\n<td VALIGN=TOP ALIGN=LEFT id=\"AccountFinancialAddressDetailPanel_TableCell_1\">\r\n");
 out.print(contractsrb.get("accountAddressDetailPrompt"));
 out.write("\r\n</td>\r\n</tr>\r\n<tr>\r\n<td VALIGN=TOP ALIGN=LEFT id=\"AccountFinancialAddressDetailPanel_TableCell_2\">\r\n");
 // A "-" in the first address line, or none when populate failed, marks an address with no
 // displayable content, so the whole block is skipped.
 if ( addressbean.getAddress1() != null && !addressbean.getAddress1().equals("-") ) { 
String value1="", value2="", value3="", value4="", value5="", value6="", value7="";

value1=escapeHtml(addressbean.getAddress1());
value2=escapeHtml(addressbean.getAddress2());
value3=escapeHtml(addressbean.getAddress3());
value4=escapeHtml(addressbean.getCity());
value5=escapeHtml(addressbean.getState());
value6=escapeHtml(addressbean.getCountry());
value7=escapeHtml(addressbean.getZipCode());
// Only the second and third address lines and the state get an empty-string fallback for null.
if(value2==null) value2=""; 
if(value3==null) value3=""; 
if(value5==null) value5="";
 out.write("\r\n\r\n\t\t");
 // East Asian locales put the largest unit first; for ja_JP the lines are country and zip, then
 // state and city, then the three street lines.
 if (jLocale.toString().equals("ja_JP") || jLocale.toString().equals("ko_KR") || jLocale.toString().equals("zh_CN") || jLocale.toString().equals("zh_TW")) { 
 out.write("\r\n\r\n\t\t\t");
 out.print(value6);
 out.write("&nbsp;");
 out.print(value7);
 out.write("<br>\r\n\t\t\t");
 out.print(value5);
 out.write("&nbsp;");
 out.print(value4);
 out.write("<br>\r\n\t\t\t");
 out.print(value1);
 out.write("&nbsp;");
 out.print(value2);
 out.write("&nbsp;");
 out.print(value3);
 out.write("<br>\r\n\r\n\t\t");
 } else if (jLocale.toString().equals("fr_FR") || jLocale.toString().equals("de_DE")) { 
 out.write("\r\n\r\n\t\t\t");
 out.print(value1);
 out.write("&nbsp;");
 out.print(value2);
 out.write("&nbsp;");
 out.print(value3);
 out.write("<br>\r\n\t\t\t");
 out.print(value7);
 out.write("&nbsp;");
 out.print(value4);
 out.write("<br>\r\n\t\t\t");
 if (jLocale.toString().equals("de_DE")) { 
 out.write("\r\n\t\t\t\t");
 out.print(value5);
 out.write("<br>\r\n\t\t\t");
 } 
 out.write("\r\n\t\t\t");
 out.print(value6);
 out.write("&nbsp;<br>\r\n\t\t");
 } else { 
 out.write("\r\n\r\n\t\t\t");
 out.print(value1);
 out.write("&nbsp;");
 out.print(value2);
 out.write("&nbsp;");
 out.print(value3);
 out.write("<br>\r\n\t\t\t");
 out.print(value4);
 out.write("&nbsp;");
 out.print(value5);
 out.write("&nbsp;");
 out.print(value7);
 out.write(" <br>\r\n\t\t\t");
 out.print(value6);
 out.write("&nbsp;<br>\r\n\t\t");
 } 
 out.write("\r\n\r\n");
 } 
 out.write("\r\n\r\n</td>\r\n</tr>\r\n</table>\r\n");
 } 
 out.write("\r\n</div>\r\n</body>\r\n\r\n</html>\r\n");
    } catch( Throwable t ) {
      // Clearing drops the partial page so it is not mixed into the error output; it runs only
      // when the writer is buffered.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
    	while (!replaceStack.empty())
              ((Tag) replaceStack.pop()).release();
		// Runs on every exit path, the early return for a missing context included, so the page
		// context is always handed back to the factory.
		if (_jspxFactory != null)
			_jspxFactory.releasePageContext(pageContext);
	}
  }
}
