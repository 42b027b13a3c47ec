/*
 * Takes a comma-separated list of SKUs from the inputSku request parameter, looks each one up in
 * the current store through a catalog entry access bean, and writes a hidden HTML page whose
 * script fills a JavaScript array of SKUObj entries for the SKUs it found. Found SKUs are kept as
 * four-element detail vectors; unfound ones are joined into a localized message shown with
 * alertDialog. When at least one SKU is found, the script calls parent.Target.skuIsReady(), so the
 * page expects to sit in a frame whose parent exposes Target. The public helpers wrap UIUtil
 * escaping and return an empty string if it throws.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.beans.Beans;
import java.io.IOException;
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

import org.apache.jasper.runtime.JspException;

public class _MAssocHidden extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

	static final String fHeader = "";
	/**
	 * Looks up the key in the resource table and escapes the value for JavaScript; any exception,
	 * such as from a null table, yields an empty string.
	 */
	public String getNLString(Hashtable h, String s) {
		String s1 = "";
		try {
			s1 = UIUtil.toJavaScript((String)h.get(s));
		} catch (Exception e) {
			e.toString();
		}
		return s1;
	}
	/**
	 * Same pattern as getNLString: the escaped text, or an empty string if UIUtil throws;
	 * toJavaScript below does the same.
	 */
	public String toHTML(String s) {
		String s1 = "";
		try {
			s1 = UIUtil.toHTML(s);
		} catch (Exception e) {
			e.toString();
		}
		return s1;
	}
	public String toJavaScript(String s) {
		String s1 = "";
		try {
			s1 = UIUtil.toJavaScript(s);
		} catch (Exception e) {
			e.toString();
		}
		return s1;
	}
	/**
	 * Sends the message to ECTrace under this class's name with the JSP_METHOD label.
	 */
	public void jspTrace(String s) {
		ECTrace.trace(30L, getClass().getName(), "JSP_METHOD", s);
	}
	public void jspTrace(Exception e) {
		jspTrace("Exception= " + e.toString());
	}
	private static boolean _jspx_inited = false;
	public final void _jspx_init() throws JspException {
	}
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		Object page = this;
		JspWriter out = null;
		Object exception = null;
		Stack _jspx_iContextStack = new Stack();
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
			// No session is joined, and output is buffered in 8192 characters with auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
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
			// Replaces the ISO-8859-1 type set above; only buffered line breaks have been written
			// so far.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");

			// These three headers stop caching, so each request reruns the SKU lookups; an Expires
			// date of 0 is already in the past.
			response.setHeader("Pragma", "No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires", 0);
			out.write("\r\n");
			response.setHeader("Cache-Control", "no-cache");
			out.write("\r\n");
			out.write("\r\n");
			out
					.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write(" \r\n");
			out.write("\r\n");
			{
				com.ibm.commerce.command.CommandContext lCmdCtx = null;
				Hashtable mAssocNLS = null;

				Vector vSku = new Vector();
				Vector vValidSku = new Vector();
				Vector vInvalidSku = new Vector();
				Integer storeId = null;
				Integer langId = null;
				try {
					// Access the CommandContext object for this request
					lCmdCtx = (CommandContext) request
							.getAttribute("CommandContext");
					mAssocNLS = (Hashtable) ResourceDirectory.lookup(
							"catalog.MAssociationNLS", lCmdCtx.getLocale());
					// A null parameter leaves vSku empty, so no lookups run, no array entries are
					// written and no alert is shown.
					String inputSku = (new JSPHelper(request)).getParameter("inputSku");
					Object allowableTypee = null;
					allowableTypee = new String("");
					storeId = lCmdCtx.getStoreId();
					langId = lCmdCtx.getLanguageId();

					if (inputSku != null) {
						// Tokens are trimmed and duplicates are kept, so "A1, B2,,A1" gives A1,
						// B2, A1 and A1 is looked up twice.
						StringTokenizer skuToken = new StringTokenizer(
								inputSku, ",");
						while (skuToken.hasMoreTokens()) {
							vSku.add(skuToken.nextToken().trim());
						}
					}
					out.write("\r\n");
					Object obj = null;
					boolean addBean = false;

					// Page scope is new for each request, so the bean is normally created here; if
					// the attribute already existed, addBean stays false and the lookup loop below
					// is skipped.
					synchronized (pageContext) {
						obj = pageContext.getAttribute("catalogEntries",
								PageContext.PAGE_SCOPE);

						if (obj == null) {
							addBean = true;
							try {
								obj = Beans.instantiate(getClass()
										.getClassLoader(),
										"com.ibm.commerce.catalog.objects.CatalogEntryAccessBean");
							} catch (ClassNotFoundException exc) {
								throw new InstantiationException(exc
										.getMessage());
							} catch (Exception exc) {
								throw new ServletException(
										" Cannot create bean of class "
												+ "com.ibm.commerce.catalog.objects.CatalogEntryAccessBean",
										exc);
							}
							pageContext.setAttribute("catalogEntries", obj,
									PageContext.PAGE_SCOPE);
						}
					}

					com.ibm.commerce.catalog.objects.CatalogEntryAccessBean catalogEntries = (com.ibm.commerce.catalog.objects.CatalogEntryAccessBean) obj;
					if (addBean) {
						out.write("\r\n");
						for (int j = 0; j < vSku.size(); j++) {
							boolean isValidSku = true;
							// Only the first match for a SKU in this store is used; no match marks
							// the SKU invalid.
							Enumeration catalogEntry = catalogEntries
									.findBySKUNumberAndStore(
											(String) vSku.elementAt(j),
											storeId);
							Vector vSkuDetail = new Vector();
							if (catalogEntry.hasMoreElements()) {
								com.ibm.commerce.catalog.objects.CatalogEntryAccessBean singleData = (com.ibm.commerce.catalog.objects.CatalogEntryAccessBean) catalogEntry
										.nextElement();
								// detail order: part number, reference number, name, type
								vSkuDetail.add(singleData.getPartNumber());
								vSkuDetail.add(singleData.getCatalogEntryReferenceNumber());
								vSkuDetail.add(singleData.getDescription(langId).getName());
								vSkuDetail.add(singleData.getType());

								vValidSku.add(vSkuDetail);
							} else {
								isValidSku = false;
							}

							if (!isValidSku) {
								vInvalidSku.add((String) vSku.elementAt(j));
							}
						}
						out.write("\r\n");
					}
					out
							.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"DTD/xhtml1-transitional.dtd\">\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/KitContents.js\"></SCRIPT>\r\n<script src=\"/wcs/javascript/tools/catalog/KitWizard.js\"></script>\r\n<html>\r\n\r\n<script language=\"javascript\">\r\n\t\r\n\tvar jsSkuArray = new Array();\r\n\t\r\n\tfunction getSku() {\r\n\t\treturn jsSkuArray;\r\n\t}\r\n\r\n");

					String catentryId = "";
					String partNumber = "";
					String displayName = "";
					String type = "";
					// Vector indices follow the order set above: 0 part number, 1 reference
					// number, 2 name, 3 type; the reference number is the SKUObj's first argument.
					for (int k = 0; k < vValidSku.size(); k++) {
						partNumber = (String) ((Vector) vValidSku.elementAt(k))
								.elementAt(0);
						catentryId = (String) ((Vector) vValidSku.elementAt(k))
								.elementAt(1);
						displayName = (String) ((Vector) vValidSku
								.elementAt(k)).elementAt(2);
						type = (String) ((Vector) vValidSku.elementAt(k))
								.elementAt(3);
						out.write("\r\n\tjsSkuArray[");
						// k is written both as the array index and as a later SKUObj argument, so
						// both match the position in vValidSku.
						out.print(k);
						out.write("] = new SKUObj('");
						out.print(catentryId);
						out.write("', '");
						out.print(UIUtil.toJavaScript(partNumber));
						out.write("', '");
						out.print(UIUtil.toJavaScript(displayName));
						out.write("', \"\", \"1\", ");
						out.print(k);
						out.write(", '");
						out.print(UIUtil.toJavaScript(type));
						out.write("');\r\n");
					}

					if (vValidSku.size() > 0) {
						out
								.write("\r\n\t\t// let parent know that the skus are ready\r\n\t\tparent.Target.skuIsReady();\r\n");
					}
					if (vInvalidSku.size() > 0) {
						String invalidSkuString = new String("");
						// Joins all but the last with ", " and then appends the last, e.g. X, Y, Z
						// gives "X, Y, Z"; the size check above keeps elementAt(size - 1) in
						// range.
						for (int i = 0; i < vInvalidSku.size() - 1; i++) {
							invalidSkuString = invalidSkuString
									+ (String) vInvalidSku.elementAt(i) + ", ";
						}
						invalidSkuString = invalidSkuString
								+ (String) vInvalidSku
										.elementAt(vInvalidSku.size() - 1);
						out
								.write("\r\n\t\talertDialog(convertFromTextToHTML(replaceField(\"");
						// The localized invalidSku text, the "?" token and the joined list are
						// passed to replaceField in the browser.
						out.print(getNLString(mAssocNLS, "invalidSku"));
						out.write("\", \"?\", \"");
						out.print(UIUtil.toJavaScript(invalidSkuString));
						out.write("\")));\r\n");
					}
					out.write("\r\n\r\n\r\n</script>\r\n\r\n\r\n<head>\r\n<TITLE>");
					out.print(UIUtil.toHTML((String) mAssocNLS.get("titleHidden")));
					out
							.write("</TITLE>\r\n</head>\r\n\r\n<body marginheight=\"0\" marginwidth=\"0\">\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");

				} catch (Exception exx2) {
					// Any exception in this block, including a missing CommandContext or resource
					// table, is shown by ExceptionHandler and does not reach the outer handler.
					ExceptionHandler
							.displayJspException(request, response, exx2);

				}
			}
			out.write("\r\n");
		} catch (Throwable t) {
			// Clears buffered output so the error page is not mixed with partial HTML.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			while (!_jspx_iContextStack.empty()) {
				((Tag) _jspx_iContextStack.pop()).release();
			}
			// Returns the page context to the factory whether or not the page succeeded.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
