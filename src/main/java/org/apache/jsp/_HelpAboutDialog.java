/*
 * Renders an HTML About page showing the commerce product's name, edition, version and fix pack,
 * then the database and the application server. For each request it first finds a .product XML
 * descriptor under the configured install directory's properties/version folder and splits its
 * dotted version. It then reads the database and server entries from the adminconsole.Product
 * resource table. Finally it writes them into a table, labelled from the HelpAboutNLS and
 * AdminConsoleNLS bundles for the request locale. An inner catch prints any failure while
 * gathering or writing the data and still closes the body and html tags; the outer catch hands
 * anything else to the page context's error handling.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.common.ToolsConfiguration;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.xml.XMLFileReader;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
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

/**
 * The JSP file for the About Dialog page of the help menu.
 * This JSP presents the product name, edition, version and fix pack, the
 * database name and version, and the application server name and version.
 * The database entry is picked by the DBMS name found in the WcsApp
 * configProperties under Database/DB/DBMSName.
 */

public class _HelpAboutDialog extends HttpJspBase {


    static final String fHeader = "";

    

    /**
     * Static, so it is shared by every instance; it is set after the first call to _jspx_init so
     * later requests skip the synchronized block.
     */
    private static boolean _jspx_inited = false;


    /**
     * Has no body, so the guard around it only flips the flag on the first request.
     */
    public final void _jspx_init() throws JspException {
    }
    /**
     * Builds the page for one request: it sets up the page context and writer, writes the banner,
     * sets no-cache headers, gathers the product, database and server data, writes the HTML, and
     * releases the page context in finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {


        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object application = null;
        Object page = this;
        JspWriter out = null;
        Object config = null;
        // Tag handlers pushed here are released one by one in the finally block.
        Stack gsacTagStack = new Stack();


         CommandContext commandContext;

         Locale locale;

         String[] productFiles;

         Hashtable productInfo;
         Hashtable productTable;
         Hashtable helpAboutNLS, adminNLS;

         Object obj = null;

         String productFilePath;
         String webPrefix;
         String productId,productName,productVersion,fixpak;
         String databaseName,databaseVersion,databaseEdition;
         String databaseRelease,databaseModification,databaseFixpak;
         // The three version parts start at "0" so a version with fewer parts still prints
         // numbers; they are reset again just before parsing.
         String majorVersion = "0";
         String minorVersion = "0";
         String releaseVersion = "0";

        try {
            // Checked outside and again inside the lock, so only the earliest requests contend for
            // the monitor and one thread enters _jspx_init.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // This first content type is set before the page context and its writer are created;
            // it is replaced by UTF-8 further down.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are this servlet, the request and response, an empty error page URL, no
            // session, an 8192-character buffer and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();


            out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
            out.write("\r\n\r\n");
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
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set above with UTF-8.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0L);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");

        // Any exception while gathering data or writing the table is printed to standard error,
        // and the page still ends with the closing body and html tags, so a failure yields a
        // partial page rather than the error page.
        try {
            // get command context and locale information
            commandContext = (CommandContext) request.getAttribute("CommandContext");
            // Needs a CommandContext request attribute; without one the cast gives null and
            // getLocale throws, which the inner catch absorbs.
            locale = commandContext.getLocale();
            webPrefix = UIUtil.getWebPrefix(request);

            // get NLS resource from server
            helpAboutNLS = (Hashtable)ResourceDirectory.lookup("adminconsole.HelpAboutNLS", locale);
            adminNLS = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", locale);
            // A missing bundle is only reported on standard output; processing continues.
            if (helpAboutNLS == null) System.out.println("!!!! RS is null");
            
            // create a filename filter to extract only files with extension ".product"
            FilenameFilter filter = new FilenameFilter() {
                // Accepts an entry purely by its name ending in .product; the directory argument
                // is not consulted.
                public boolean accept(File name, String s) {
                    if (s.endsWith(".product")) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            };

            // get the product file path
            productFilePath = "";
            // Builds <WCSdirectory>/properties/version/ with the platform separator, e.g. a
            // WCSdirectory of /opt/wc gives /opt/wc/properties/version/ on Unix.
            StringBuffer sb = new StringBuffer().append(ToolsConfiguration.getConfigString("WCSdirectory"));
            sb.append(System.getProperty("file.separator"))
                  .append("properties")
                  .append(System.getProperty("file.separator"))
                  .append("version")
                  .append(System.getProperty("file.separator"));
            // File.list returns null when the directory is missing or unreadable, leaving
            // productFilePath empty; otherwise the first name is used, and File.list guarantees no
            // order when several .product files exist.
            productFiles = new File(sb.toString()).list(filter);
            if (productFiles != null) {
                productFilePath = sb.append(productFiles[0]).toString();
            }
            File productFile = new File(productFilePath);

            // get the product name, id, version and fixpak level
            productInfo = (Hashtable) (new XMLFileReader(productFile)).read(true);
            productName = (String) XMLUtil.get(productInfo, "product.name");
            productId = (String) XMLUtil.get(productInfo, "product.id");
            productVersion = (String) XMLUtil.get(productInfo, "product.version");

            majorVersion = "0";
            minorVersion = "0";
            releaseVersion = "0";
            fixpak = "0";
            StringTokenizer st = new StringTokenizer(productVersion, ".");
            if (st.hasMoreTokens())
                  majorVersion = st.nextToken();
            if (st.hasMoreTokens())
                  minorVersion = st.nextToken();
            if (st.hasMoreTokens())
                  releaseVersion = st.nextToken();
            if (st.hasMoreTokens())
                  fixpak = st.nextToken();

            // These empty defaults remain when no database entry matches the configured DBMS name.
            databaseName = "";
            databaseVersion = "";
            databaseRelease = "";
            databaseModification = "";
            databaseFixpak = "";
            databaseEdition = "";

            // The product resource holds either a Vector of database entries or a single entry
            // under flat keys; the two branches below cover both shapes.
            productTable = (Hashtable) ResourceDirectory.lookup("adminconsole.Product");
            obj = XMLUtil.get(productTable, "websphere.commercesuite.database");
            if (obj instanceof Vector) {
               // retrieve DBMS name from config properties
               String dbmsName = WcsApp.configProperties.getValue("Database/DB/DBMSName");

               // retrieve database information from the product resource
               Vector databaseVector = (Vector) obj;
               Hashtable database;
               for (int i=0; i < databaseVector.size(); i++) {
                   database = (Hashtable) databaseVector.elementAt(i);
                   // find database that matches DBMS name
                   if (((String) XMLUtil.get(database, "name")).equals(dbmsName)) {
                      databaseName = (String) XMLUtil.get(database, "name");
                      databaseEdition = (String) XMLUtil.get(database, "edition.name");
                      databaseVersion = (String) XMLUtil.get(database, "version");
                      databaseRelease = (String) XMLUtil.get(database, "release");
                      databaseModification = (String) XMLUtil.get(database, "modification");
                      databaseFixpak = (String) XMLUtil.get(database, "fixpak");
                      break;
                   }
               }
            } else {
               // For the single-entry shape the fields sit directly under
               // websphere.commercesuite.database, with the edition read from .edition rather than
               // .edition.name.
               databaseName = (String) XMLUtil.get(productTable, "websphere.commercesuite.database.name");
               databaseEdition = (String) XMLUtil.get(productTable, "websphere.commercesuite.database.edition");
               databaseVersion = (String) XMLUtil.get(productTable, "websphere.commercesuite.database.version");
               databaseRelease = (String) XMLUtil.get(productTable, "websphere.commercesuite.database.release");
               databaseModification = (String) XMLUtil.get(productTable, "websphere.commercesuite.database.modification");
               databaseFixpak = (String) XMLUtil.get(productTable, "websphere.commercesuite.database.fixpak");
            }

            // Server data needs no matching step; it is read straight from the flat appserver
            // keys.
            String appServerName = "";
            String appServerVersion = "";
            String appServerRelease = "";
            String appServerModification = "";
            String appServerFixpak = "";
            appServerName = (String) XMLUtil.get(productTable, "websphere.commercesuite.appserver.name");
            appServerVersion = (String) XMLUtil.get(productTable, "websphere.commercesuite.appserver.version");
            appServerRelease = (String) XMLUtil.get(productTable, "websphere.commercesuite.appserver.release");
            appServerModification = (String) XMLUtil.get(productTable, "websphere.commercesuite.appserver.modification");
            appServerFixpak = (String) XMLUtil.get(productTable, "websphere.commercesuite.appserver.fixpak");

         

            // Title and labels pass through UIUtil.toHTML, while the product, database and server
            // values are printed as read.
            out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head><TITLE>");
            out.print( UIUtil.toHTML((String) helpAboutNLS.get("title")) );
            out.write("</TITLE>\r\n");
            out.print("");
            out.write("\r\n<LINK rel=stylesheet href=\"");
            out.print(UIUtil.getCSSFile(commandContext.getLocale()));
            out.write("\" type=\"text/css\">\r\n\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
            out.print( webPrefix );
            out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
            out.print( webPrefix );
            // initializeState calls parent.setContentFrameLoaded and validatePanelData calls
            // top.goBack, so the page relies on a parent frame and a top window that define these
            // functions.
            out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n   \r\n   parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n     \r\n \r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n     top.goBack();\r\n \r\n}\r\n\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\">\r\n   <H1>");
            out.print(UIUtil.toHTML((String) adminNLS.get("CommerceSuiteTitle")));
            out.write("</H1>\r\n\r\n<FORM NAME=\"wizard1\">\r\n<TABLE border=0>\r\n<TR><TD>\r\n<b>");
            out.print(productName); 
            out.write("<b>\r\n</TD></TR>\r\n\r\n\r\n<TR><TD>\r\n");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("edition")));
            out.write(":\r\n</TD>\r\n<TD>\r\n<i>");
            out.print(productId); 
            out.write("</i>\r\n</TD>\r\n</TR>\r\n\r\n\r\n<TR><TD>\r\n");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("version")));
            out.write(":\r\n</TD>\r\n<TD>\r\n<i>");
            // Shows major.minor only, e.g. 5.4; the fix pack gets its own row below.
            out.print(majorVersion); 
            out.write(".");
            out.print(minorVersion); 
            out.write("</i>\r\n</TD>\r\n</TR>\r\n\r\n<TR><TD>\r\n");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("fixpak")));   
            out.write(":\r\n</TD>\r\n<TD>\r\n<i>");
            out.print(fixpak); 
            out.write("</i>\r\n</TD>\r\n</TR>\r\n\r\n\r\n<TR><TD>\r\n<BR>\r\n</TD></TR>\r\n\r\n<TR><TD>\r\n<b>");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("database")));                  
            out.write("<b>\r\n</TD>\r\n<TD>\r\n<i>");
            out.print(databaseName); 
            out.write("</i>\r\n</TD>\r\n</TR>\r\n<TR><TD>\r\n");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("version")));
            out.write(":\r\n</TD>\r\n<TD>\r\n<i>");
            // The database version is shown as version.release, e.g. 8.1.
            out.print(databaseVersion); 
            out.write(".");
            out.print(databaseRelease);
            out.write("</i>\r\n</TD>\r\n</TR>\r\n\r\n<TR><TD>\r\n<BR>\r\n</TD></TR>\r\n\r\n<TR><TD>\r\n<BR>\r\n</TD></TR>\r\n\r\n<TR><TD>\r\n<b>");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("appserver2")));             
            out.write("<b>\r\n</TD>\r\n<TD>\r\n<i>");
            out.print(appServerName);     
            out.write("</i>\r\n</TD>\r\n</TR>\r\n<TR><TD>\r\n");
            out.print(UIUtil.toHTML((String) helpAboutNLS.get("version")));
            out.write(":\r\n</TD>\r\n<TD>\r\n<i>");
            // The server version joins version, release and fix pack with dots, e.g. 5.0.2.
            out.print(appServerVersion);  
            out.write(".");
            out.print(appServerRelease);
            out.write(".");
            out.print(appServerFixpak);
            out.write("</i>\r\n</TD>\r\n</TR>\r\n\r\n\r\n</TABLE>\r\n</FORM>\r\n");

        }
        catch (Exception e) {
            // The error is only printed; the user sees the table cut short where writing stopped.
            e.printStackTrace();
        }

        // Written after the inner try so the document is closed even when data gathering fails.
        out.write("\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
              // Discards buffered output not yet sent so the error page starts clean; content
              // already flushed cannot be recalled.
              if (out != null && out.getBufferSize() != 0) 
                 out.clearBuffer();
              if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers still on the stack, then returns the page context to the
            // factory, on success and after errors alike.
            while (!gsacTagStack.empty())
               ((Tag)gsacTagStack.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
