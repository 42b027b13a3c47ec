/*
 * Takes the comma-separated SKU numbers posted in the inputSku parameter and looks each one up in
 * the current store. It splits them into catalog items that were found and numbers that are
 * invalid. It then writes a hidden-frame page whose script fills jsSkuArray with SKUObj entries
 * for the found items, notifies parent.kitAddSkuTable when there are any, and raises an alert
 * listing the invalid numbers. Failures inside the lookup and rendering block go to
 * ExceptionHandler.displayJspException; anything thrown outside it goes to the page context's
 * error handling.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * 
 * This JSP file looks up the entered skus for the kit in a hidden frame.
 * 
 */
public class _KitAddSkuHidden extends HttpJspBase {

	static final String fHeader = "";

	/**
	 * Get the NLS string
	 * @param nlString Hashtable containing nl strings
	 * @param entry to be retrieved
	 * @return String containing retrieved entry
	 */
	public String getNLString(Hashtable nlString, String entry) {
		// If the table is null, the key is absent or the encoding throws, the exception is
		// swallowed and the empty string is returned, so callers always get a non-null string.
		String result = "";
		try {
			result = UIUtil.toJavaScript((String) nlString.get(entry));
		} catch (Exception e) {
			String exception = e.toString();
		}
		return result;
	}

	/**
	* Returns the HTML encoding of the specific string.
	*/
	public String toHTML(String string) {
		// Any exception from UIUtil.toHTML is swallowed and the empty string is returned instead.
		String result = "";
		try {
			result = UIUtil.toHTML(string);
		} catch (Exception e) {
			String exception = e.toString();
		}
		return result;
	}

	/**
	* Returns the JavaScript encoding of the specific string.
	*/
	public String toJavaScript(String string) {
		// Any exception from UIUtil.toJavaScript is swallowed and the empty string is returned
		// instead.
		String result = "";
		try {
			result = UIUtil.toJavaScript(string);
		} catch (Exception e) {
			String exception = e.toString();
		}
		return result;
	}
	
	/**
	* Trace the method call which is important in analyzing problems
	*/
	public void jspTrace(String methodName) {
		// Records the method name under the JSP_METHOD category, with this class's name as the
		// source.
		ECTrace.trace(30L,this.getClass().getName(),"JSP_METHOD",methodName);
	}

	/**
	* Trace the exception which is important in analyzing problems
	*/
	public void jspTrace(Exception ex) {
		// Delegates to jspTrace(String), prefixing the exception text so it shows up in the same
		// trace category.
		jspTrace("Exception= "+ex.toString());
	}

private static boolean _jspx_inited = false;
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    Stack _jspx_iFilterTags = new Stack();

    try {
      // The flag is tested again inside the lock, so a thread that waited for the lock does not
      // run _jspx_init a second time after another thread has already set the flag.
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
      // Creates a page context with no session, an 8192-byte buffer and autoflush. Output written
      // before the later header calls stays buffered, so those calls can still change the headers.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


    out.write("\r\n\r\n");
    out.write(" \r\n");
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
    // Replaces the ISO-8859-1 content type set above. This works because nothing has been flushed
    // yet.
    response.setContentType("text/html;charset=UTF-8");
    out.write("\r\n");
    // These no-cache headers and the zero Expires date make each submission of SKUs be fetched
    // fresh rather than served from a cache.
    response.setHeader("Pragma", "No-cache");
    out.write("\r\n");
    response.setDateHeader("Expires", 0);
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
    out.write(" \r\n\r\n");

	//	Look up the entered skus, generate the content being displayed
	try {
	
	    // If this request attribute is missing, the getLocale call throws, and the catch at the
	    // end of this block hands the exception to ExceptionHandler.
	    CommandContext jspCommandContext = (CommandContext)request.getAttribute("CommandContext");
	    Hashtable kitHashtable = (Hashtable) ResourceDirectory.lookup("catalog.KitNLS", jspCommandContext.getLocale());
	
	    //	Get the input sku number
	    String inputSku = (new JSPHelper(request)).getParameter("inputSku");
	    String requestXML = null;
	    
		// vAvailableSkuNum holds the trimmed input tokens. vAvailableSkuInfo holds one
		// four-element Vector per found item: part number, reference number, name and type.
		// vInvalidSkuNum holds the tokens that failed.
		Vector vAvailableSkuNum = new Vector();
		Vector vAvailableSkuInfo = new Vector();
		Vector vInvalidSkuNum = new Vector();
	    
	    Integer storeId = jspCommandContext.getStoreId();
	    
	    Integer langid = jspCommandContext.getLanguageId();
	    
	    if (inputSku != null) {
	    	// StringTokenizer skips empty fields, so "A1, B2,,C3" yields the tokens "A1", " B2"
	    	// and "C3", which are stored trimmed as A1, B2 and C3.
	    	StringTokenizer stok = new StringTokenizer(inputSku,",");
	    
		    while (stok.hasMoreTokens()) {
		    	vAvailableSkuNum.add(stok.nextToken().trim());
		    }
	    }
out.write("\r\n");
CatalogEntryAccessBean catalogEntries = null;
boolean isNew = false;
synchronized (pageContext) {
  // Page scope starts empty for each request, so the bean is normally instantiated here and isNew
  // becomes true. The SKU lookup loop below only runs in that case.
  catalogEntries = (com.ibm.commerce.catalog.objects.CatalogEntryAccessBean)pageContext.getAttribute("catalogEntries", PageContext.PAGE_SCOPE);
  if (catalogEntries == null){
    isNew = true;
    try {
      catalogEntries = (com.ibm.commerce.catalog.objects.CatalogEntryAccessBean) Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.catalog.objects.CatalogEntryAccessBean");
    } catch (ClassNotFoundException exc) {
      // Both this InstantiationException and the ServletException below are caught by the
      // enclosing catch (Exception) and passed to ExceptionHandler.
      throw new InstantiationException( exc.getMessage() );
    } catch (Exception exc) {
       throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.catalog.objects.CatalogEntryAccessBean", exc);
    }
    pageContext.setAttribute("catalogEntries", catalogEntries, PageContext.PAGE_SCOPE);
  }
} /*end synchronized block*/

    if (isNew == true)
    {
out.write("\r\n");
		for (int i=0;i<vAvailableSkuNum.size();i++) 
		{
			// Only the first match for each SKU is examined. A token counts as valid only when
			// that match has type "ItemBean"; no match, or a match of any other type, sends the
			// token to vInvalidSkuNum. For example, with A found as an item and B not found,
			// vAvailableSkuInfo gets A's data and vInvalidSkuNum becomes [B].
			Enumeration ent = catalogEntries.findBySKUNumberAndStore((String)vAvailableSkuNum.elementAt(i), storeId); 
			Vector tmp = new Vector();
			boolean bValidInput = true;
			
			if (ent.hasMoreElements()) {
				CatalogEntryAccessBean skuItem = (CatalogEntryAccessBean) ent.nextElement(); 
				if (skuItem.getType().equals("ItemBean"))
				{
					tmp.add(skuItem.getPartNumber());
					// The reference number is what the script below passes to SKUObj as the item
					// id.
					tmp.add(skuItem.getCatalogEntryReferenceNumber());
					tmp.add(skuItem.getDescription(langid).getName());
					
					tmp.add(skuItem.getType());
					
					vAvailableSkuInfo.add(tmp);
				}	
				else
				{
					bValidInput = false;
				}		
						
			}
			else
			{
				bValidInput = false;
			}
			
			if (bValidInput == false)
			{
				vInvalidSkuNum.add((String)vAvailableSkuNum.elementAt(i));
			}
		}

out.write("\r\n");

    }
    
out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"DTD/xhtml1-transitional.dtd\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n<script src=\"/wcs/javascript/tools/catalog/KitWizard.js\"></script>\r\n<html>\r\n\r\n<script language=\"javascript\">\r\n\r\n\tvar jsSkuArray = new Array();\r\n\t\r\n\tfunction getSku() {\r\n\t\treturn jsSkuArray;\r\n\t}\r\n\r\n");

	// Each found item becomes jsSkuArray[i] built with the item id, the escaped part number and
	// name, an empty field, quantity "1", sequence i and type "ItemBean".
	for (int i=0; i<vAvailableSkuInfo.size(); i=i+1) {
	
		String partNumber = (String)((Vector)vAvailableSkuInfo.elementAt(i)).elementAt(0);
		String itemId = (String)((Vector)vAvailableSkuInfo.elementAt(i)).elementAt(1);
		String displayName = (String)((Vector)vAvailableSkuInfo.elementAt(i)).elementAt(2);
	
out.write("\r\n\tjsSkuArray[");
out.print( i );
out.write("] = new SKUObj('");
out.print( itemId );
out.write("', '");
out.print( UIUtil.toJavaScript(partNumber) );
out.write("', '");
out.print( UIUtil.toJavaScript(displayName) );
out.write("', \"\", \"1\", ");
out.print( i );
out.write(", \"ItemBean\");\r\n");

	}
	
	// The parent table frame is told the SKUs are ready only when at least one item was found.
	if (vAvailableSkuInfo.size() > 0) {

out.write("\r\n\tparent.kitAddSkuTable.skuIsReady();\r\n");

	}
		
	if (vInvalidSkuNum.size() > 0) {
	
		String strAllInvalidSkuNum = new String("");
	
		// The loop stops one element short so that the last number is appended without a
		// separator; for [X, Y, Z] the result is "X, Y, Z". The enclosing size check guarantees
		// there is a last element.
		for (int i=0; i < vInvalidSkuNum.size() - 1; i = i + 1) {
			strAllInvalidSkuNum = strAllInvalidSkuNum + ((String)vInvalidSkuNum.elementAt(i)) + ", ";
		}
		
		strAllInvalidSkuNum = strAllInvalidSkuNum + ((String)vInvalidSkuNum.elementAt(vInvalidSkuNum.size() - 1));


out.write("\r\n\talertDialog(convertFromTextToHTML(replaceField(\"");
// The client-side replaceField replaces "?" in the localized invalidSku message with the joined
// list before the alert is shown.
out.print( getNLString(kitHashtable, "invalidSku") );
out.write("\", \"?\", \"");
out.print( UIUtil.toJavaScript(strAllInvalidSkuNum) );
out.write("\")));\r\n");

	}

out.write("\r\n\r\n\r\n</script>\r\n\r\n\r\n<head>\r\n<TITLE>");
// The title is read from the table directly rather than through getNLString, so the encoding is
// done by UIUtil.toHTML.
out.print( UIUtil.toHTML((String)kitHashtable.get("titleKitAddHidden")) );
out.write("</TITLE>\r\n\r\n</head>\r\n\r\n<body marginheight=\"0\" marginwidth=\"0\">\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
	
	} catch (Exception e){
		ExceptionHandler.displayJspException(request, response, e);
	}


    out.write("\r\n");
  } catch( Throwable t ) {
    // Discards any buffered partial output so the error page is not mixed with half-rendered
    // content.
    if( out != null && out.getBufferSize() != 0 )
      out.clearBuffer();
    if( pageContext != null ) pageContext.handlePageException( t );
  } finally {
    // empty the iFilterTags stack
    while ( !_jspx_iFilterTags.empty()) {
      ((Tag)_jspx_iFilterTags.pop()).release();
    }
    // Releases the page context whether or not rendering succeeded.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
  }
}
}
