/*
 * Builds a hidden page that checks a comma-separated list of SKUs from the "inputSku" request
 * parameter against the current store and writes the result as a script for the parent frame. Each
 * trimmed token is looked up through a catalog entry access bean. Matches whose type is "ItemBean"
 * become four-field lines; all other tokens go to an invalid list. The script fills jsSkuArray
 * with SKUObj entries, calls parent.Content.skuIsReady() when at least one SKU is valid, and
 * raises one alert naming every invalid SKU.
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Hidden kit wizard page that looks up the entered SKUs in the current store
 * and hands the valid items to the parent frame, reporting the invalid ones.
 */

public class _KitHidden extends HttpJspBase
{



  // NLS Method
  public String getNLString(Hashtable rb, String key)
  {
      // Starts as the empty string so that a null bundle, or a failure while escaping, yields ""
      // instead of an exception inside generated JavaScript.
      String rc = "";
      try {
          rc = UIUtil.toJavaScript((String)rb.get(key));
      }
      catch (Exception e) {
          e.toString();
      }
      return rc;
  }

  public String toHTML(String nl) {
      String rc = "";
      try {
          // Same fallback as getNLString: any exception thrown by UIUtil leaves the result as "".
          rc = UIUtil.toHTML(nl);
      }
      catch (Exception e) {
          e.toString();
      }
      return rc;
  }

  public String toJavaScript(String nl) {
      String rc = "";
      try {
          rc = UIUtil.toJavaScript(nl);
      }
      catch (Exception e) {
          e.toString();
      }
      return rc;
  }
  static final String fHeader = "";
  public void jspTrace(String s)
  {
    // The class name is passed as the trace source, so entries from this page can be told apart
    // from other pages.
    ECTrace.trace(30L,
      this.getClass().getName(), "JSP_METHOD", s);
  }

  public void jspTrace(Exception e)
  {
    jspTrace("Exception= " + e.toString());
  }
  
  /**
   * Static, so initialisation runs once per loaded class, not once per instance or request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
	
	java.util.Stack _jspx_iHandler = new java.util.Stack();

    try {
      // Double-checked under a lock on this, so concurrent first requests call _jspx_init only
      // once.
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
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
response.setContentType("text/html;charset=UTF-8");
      out.write('\r');
      out.write('\n');
 response.setHeader("Pragma", "No-cache"); 
      out.write('\r');
      out.write('\n');
 response.setDateHeader("Expires", 0); 
      out.write('\r');
      out.write('\n');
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
      out.write(" \r\n");
      out.write("\r\n");


      try {
		// Store, language and locale all come from this request attribute; if it is absent, the
		// resulting exception goes to the inner catch and ExceptionHandler.
		CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
		// Get resource bundle
		Hashtable nl = (Hashtable)ResourceDirectory.lookup("catalog.KitNLS", cmdContext.getLocale());

		JSPHelper jspHelper = new JSPHelper(request);
		String skus = jspHelper.getParameter("inputSku");  

		CatalogEntryAccessBean abCatalogEntry = null; 

		Vector vSKULines = new Vector();
		Vector vSKUList = new Vector();
		Vector vInvalidSkuList = new Vector();
		StringTokenizer stParse = null;

		Integer storeId = cmdContext.getStoreId();
		Integer languageId = cmdContext.getLanguageId();
		
		// Get a list of sku codes
		if (skus != null) {
			// StringTokenizer skips empty fields, so "A,,B" gives only A and B, while " , B" gives
			// an empty first entry after trim, which is still looked up.
			stParse = new StringTokenizer(skus, ",");

			while(stParse.hasMoreTokens())
				vSKULines.add(stParse.nextToken().trim());
		}

      out.write("\r\n");

				int _jspx_beanInit_abCatalogEntry = 0;
				synchronized (pageContext) {
					// A page-scoped bean already in the context is reused; otherwise one is
					// created and stored, and the lookup loop below runs only in that creation
					// branch.
					abCatalogEntry = (CatalogEntryAccessBean) pageContext.getAttribute("catalogEntries", PageContext.PAGE_SCOPE);
					if (abCatalogEntry == null){
						_jspx_beanInit_abCatalogEntry = 1;
						try {
							java.lang.Object new_bean = java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.catalog.objects.CatalogEntryAccessBean");
							abCatalogEntry = (com.ibm.commerce.catalog.objects.CatalogEntryAccessBean) new_bean;
						} catch (ClassNotFoundException exc) {
							throw new InstantiationException(exc.getMessage());
						} catch (Exception exc) {
							throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.catalog.objects.CatalogEntryAccessBean", exc);
						}
						pageContext.setAttribute("catalogEntries", abCatalogEntry, PageContext.PAGE_SCOPE);
					}
				}
				if (_jspx_beanInit_abCatalogEntry == 1) {
				
      out.write("\r\n");

				for (int i = 0; i < vSKULines.size(); i++) {
					// Only the first match is examined; any further matches for the same SKU are
					// ignored.
					Enumeration e = abCatalogEntry.findBySKUNumberAndStore((String)vSKULines.elementAt(i), storeId);  //check for a valid SKU
					Vector vLine = new Vector();
					boolean isValid = true;

					// Only an item found in the store is a valid SKU
					if (e.hasMoreElements()) {
						CatalogEntryAccessBean catalogEntry = (CatalogEntryAccessBean)e.nextElement();
						// Other catalog entry types found under this SKU are treated the same as a
						// SKU that is not found.
						if (catalogEntry.getType().equals("ItemBean")) {
							// The order part number, reference number, name, type must match the
							// indexes 0 to 3 read when the script is written.
							vLine.add(catalogEntry.getPartNumber());
							vLine.add(catalogEntry.getCatalogEntryReferenceNumber());
							vLine.add(catalogEntry.getDescription(languageId).getName());
							vLine.add(catalogEntry.getType());
			
							vSKUList.add(vLine);
						}
						else {
							isValid = false;
						}
					}
					else {
						isValid = false;
					}

					if(! isValid)
						// The SKU is invalid add it to the error list
						vInvalidSkuList.add((String)vSKULines.elementAt(i));
				}
				
      out.write("\r\n");
    }   

      out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"DTD/xhtml1-transitional.dtd\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n<script src=\"/wcs/javascript/tools/catalog/KitWizard.js\"></script>\r\n<html>\r\n\r\n<script language=\"javascript\">\r\n\t\r\n\tvar jsSkuArray = new Array();\r\n\t\r\n\tfunction getSku() {\r\n\t\treturn jsSkuArray;\r\n\t}\r\n\r\n");

// Each index i is both the array slot and the sixth SKUObj argument, so entries are numbered 0, 1,
// 2 in the order of the input.
for(int i = 0; i < vSKUList.size(); i++) {
				String partNumber = (String)((Vector)vSKUList.elementAt(i)).elementAt(0);
				String catEntryId = (String)((Vector)vSKUList.elementAt(i)).elementAt(1);
				String catEntryName = (String)((Vector)vSKUList.elementAt(i)).elementAt(2);
				String catEntryType = (String)((Vector)vSKUList.elementAt(i)).elementAt(3);

      out.write("\r\n\tjsSkuArray[");
      out.print(i);
      // Arguments are reference number, part number, name, an empty string, "1", the index and the
      // type.
      out.write("] = new SKUObj('");
      out.print(catEntryId);
      out.write("', '");
      out.print(UIUtil.toJavaScript(partNumber));
      out.write("', '");
      out.print(UIUtil.toJavaScript(catEntryName));
      out.write("', \"\", \"1\", ");
      out.print(i);
      out.write(", '");
      out.print(UIUtil.toJavaScript(catEntryType));
      out.write("');\r\n");
 }

			// The parent is notified only when at least one valid SKU exists, so an input with no
			// valid SKUs shows only the alert.
			if(vSKUList.size() > 0) { 

      out.write("\r\n\tparent.Content.skuIsReady();\r\n");
 } 

			if(vInvalidSkuList.size() > 0) { 
				String invalidSkuList = new String("");
				// Build a comma separated list of the invalid SKUs
				
				for(int i = 0; i < vInvalidSkuList.size() - 1; i++){
					invalidSkuList = invalidSkuList + (String)vInvalidSkuList.elementAt(i) + ", ";
				}
				invalidSkuList = invalidSkuList + (String)vInvalidSkuList.elementAt(vInvalidSkuList.size() - 1);
				
      out.write("\r\n\talertDialog(convertFromTextToHTML(replaceField(\"");
      // The message text from the bundle is expected to hold "?", which replaceField swaps for the
      // invalid list in the browser.
      out.print(getNLString(nl, "invalidSku") );
      out.write("\", \"?\", \"");
      out.print(UIUtil.toJavaScript(invalidSkuList));
      out.write("\")));\r\n");
 } 

      out.write("\r\n\r\n\r\n</script>\r\n\r\n\r\n<head>\r\n<TITLE>");
      // Unlike getNLString, this lookup escapes the title directly, so no empty-string fallback
      // applies here.
      out.print(UIUtil.toHTML((String)nl.get("titleKitAddHidden")) );
      out.write("</TITLE>\r\n</head>\r\n\r\n<body marginheight=\"0\" marginwidth=\"0\">\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");



      } catch (Exception ex) {
        // Errors from the lookup and from writing the page are shown through ExceptionHandler;
        // output written before the failure stays in the buffer.
        ExceptionHandler.displayJspException(request, response, ex);
      }

      out.write("\r\n");
    } catch (Throwable t) {
      // The buffer is cleared first so that partial page content is not sent ahead of the error
      // page.
      if (out != null && out.getBufferSize() != 0)
       out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Nothing in this method pushes tag handlers, so the stack is empty here; the page context
      // is still returned to the factory after each request.
      while (!_jspx_iHandler.empty())
       ((javax.servlet.jsp.tagext.Tag)_jspx_iHandler.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
