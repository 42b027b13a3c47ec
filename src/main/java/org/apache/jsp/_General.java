/*
 * Renders the general panel of a store profile editor. It reads the store's display name and
 * description for the request's language, then writes a form with a name field and a description
 * textarea, plus the script that fills and saves it. initializeState prefers store data already
 * held by the parent frame under STORE_DATA_ID and falls back to the server values. It then
 * reports any pending error code and tells the parent that the content frame is loaded.
 * savePanelData puts the edited values back into the parent. Labels and messages come from the
 * devtools.StoreProfileRB bundle for the request locale.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreEntityDescriptionAccessBean;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Locale;
import java.util.Stack;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _General extends HttpJspBase {


    static final String fHeader = "";   

private static boolean _jspx_inited = false;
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
    Stack bufferStack = new Stack();


      try {
        // Double-checked initialisation: the static flag is set once, after _jspx_init runs under
        // the lock.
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
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set before the page context was created. The
      // following headers prevent caching of the panel.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // Exceptions inside this block go to ExceptionHandler instead of the page-level catch. This
    // includes getLocale failing on a missing CommandContext.
    try
    {	

	CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
	Locale locale                 = commandContext.getLocale();	
	ResourceBundleProperties properties = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.StoreProfileRB", locale);
                
	// Pull out the store name and description.

	String name = null;
	// Both stay null when the store has no description in the current language.
	String description = null;

	StoreEntityDescriptionAccessBean accessBean;
	try
	{
	    // Get the store description for the current language.
	    accessBean = commandContext.getStore().getDescription(commandContext.getLanguageId());
	}
	catch (ObjectNotFoundException e)
	{
	    // A store with no description for the language is not treated as an error; the panel then
	    // opens without server-side values.
	    accessBean = null;
	}

	if (accessBean != null)
	{
	    name = accessBean.getDisplayName();
	    description = accessBean.getDescription();
	}
    
      out.write("\r\n\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\"/>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n\r\n<script>\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tStore data object.\r\n\t*\r\n\t******************************************************************************/\t\r\n\tfunction StoreData(name, description)\r\n\t{\r\n\t\tthis.name = name;\r\n\t\tthis.description = description;\r\n\t}\r\n\r\n\tfunction populateForm(storeData)\r\n\t{\r\n\t\tdocument.details.name.value = storeData.name;\r\n\t\tdocument.details.description.value = storeData.description;\r\n\t}\r\n\r\n\tfunction processErrors()\r\n\t{\r\n\t\tvar errorCode = parent.get(parent.ERROR_CODE);\r\n\r\n\t\tif (errorCode == null)\r\n\t\t\treturn;\r\n\r\n\t\telse if (errorCode == parent.ERR_DETAILS_NAME)\r\n\t\t{\r\n\t\t\tdocument.details.name.select();\r\n\t\t\talertDialog(\"");
      // The same AlertMaxLength message serves both the name and the description error codes,
      // printed inside a double-quoted JavaScript string.
      out.print(properties.getJSProperty("AlertMaxLength") );
      out.write("\");\r\n\t\t}\r\n\t\telse if (errorCode == parent.ERR_DETAILS_DESCRIPTION)\r\n\t\t{\r\n\t\t\tdocument.details.description.select();\r\n\t\t\talertDialog(\"");
      out.print(properties.getJSProperty("AlertMaxLength") );
      out.write("\");\r\n\t\t}\r\n\t\t\r\n\t\tparent.remove(parent.ERROR_CODE);\r\n\t}\t\t\r\n\t\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState()\r\n\t{\r\n\t\tvar storeData = parent.get(parent.STORE_DATA_ID);\r\n\t\t\r\n\t\tif (storeData == null)\r\n\t\t{\r\n\t\t\tstoreData = new StoreData();\r\n\t\t\tstoreData.name = \"");
      // These server values seed the form only when the parent holds no STORE_DATA_ID object, so
      // edits kept in the parent survive a reload of this panel.
      out.print(UIUtil.toJavaScript(name));
      out.write("\";\r\n\t\t\tstoreData.description = \"");
      out.print(UIUtil.toJavaScript(description));
      out.write("\";\r\n\t\t}\r\n\t\t\r\n\t\tpopulateForm(storeData);\r\n\t\tprocessErrors();\t\t\r\n\t\tparent.setContentFrameLoaded(true);\t\r\n\t}\r\n\r\n\tfunction savePanelData()\r\n\t{\r\n\t\tvar storeData = new StoreData(document.details.name.value, document.details.description.value);\r\n\t\tparent.put(parent.STORE_DATA_ID, storeData);\r\n\t}\r\n</script>\r\n\r\n</head>\r\n<body class=\"content\" onload=\"initializeState();\">\r\n\r\n<h1>");
      out.print(properties.getProperty("GeneralPanel.title"));
      out.write("</h1>\r\n\r\n<form name=\"details\">\r\n\t<label for=\"name\">");
      out.print(properties.getProperty("GeneralPanel.name"));
      // The name input caps typing at 80 characters. The textarea has no such limit; processErrors
      // handles its ERR_DETAILS_DESCRIPTION code instead.
      out.write("</label><br>\r\n\t<input id=\"name\" size=\"20\" type=\"text\" name=\"name\" maxlength=\"80\"><br>\r\n\t<br>\r\n\t<label for=\"description\">");
      out.print(properties.getProperty("GeneralPanel.description"));
      out.write("</label><br>\r\n\t<textarea rows=\"7\" cols=\"55\" id=\"description\" name=\"description\"></textarea><br>\r\n\t<br>\r\n</form>\r\n\r\n</body>\r\n");

    }	
    catch (Exception e)
    {
      // Renders the failure through the commerce exception handler. Because this catch absorbs the
      // exception, the closing html tag below is still written afterwards.
      ExceptionHandler.displayJspException(request, response, e);
    }

      out.write("\r\n</html>\r\n");
      } catch (Throwable t) {
        // Only throwables that escape the inner handler reach here; buffered output is discarded
        // before page-level error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs in every case, releasing the tags on bufferStack and the page context.
        while (!bufferStack.empty()) {
            ((Tag) bufferStack.pop()).release();
        }
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
	
    }
}
