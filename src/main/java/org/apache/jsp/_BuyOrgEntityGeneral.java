/*
 * Renders the HTML "general" panel of an organization entity notebook, either showing an existing
 * entity read-only or offering fields for a new one. The request's CommandContext supplies the
 * locale, which selects the label table, and the nestOrgEntityId request property. When that id
 * names an entity that the data bean finds, the page prints its short name, distinguished name and
 * parent organization's name as plain text. Otherwise it prints a short-name input and a
 * parent-organization box whose Find button calls findOrg in the enclosing frame. Description,
 * business category and organization type inputs appear in both cases.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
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

public class _BuyOrgEntityGeneral extends HttpJspBase {

    /**
     * Static flag set once _jspx_init has run; _jspService checks it both before and inside a
     * synchronized block, so a thread that loses the race does not run init again.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the first request only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Printed into the head right after the title element.
     */
    static final String fHeader = ""; 								

    /**
     * Writes headers, looks up the entity, then writes the page; any Throwable drops buffered
     * output and goes to the page context, and the finally block always releases tags and the page
     * context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
	// Tags pushed on this stack are released in the finally block whether the page ends normally
	// or by an exception.
	Stack _jspx_tagstack_853880202 = new Stack(); 
      
        
        try {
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
            // No session is joined (false), output is buffered in 8192 characters, and the buffer
            // flushes itself when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            // Kept so the catch block can reach the page writer to clear it.
            _jspx_out = out;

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
            // Replaces the ISO-8859-1 type set earlier with UTF-8 for the page that follows.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            // With the Expires and Cache-Control headers below, this keeps browsers and proxies
            // from caching the panel, so reopening it shows fresh entity data.
            response.setHeader("Pragma", "No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires", 0);
            out.write("\r\n");
            response.setHeader("Cache-Control", "no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

	// CommandContext must be a request attribute; if it is missing, the getLocale call throws and
	// the catch block handles the page exception.
	CommandContext  cmdContext = (CommandContext)request.getAttribute("CommandContext");
	Locale		jLocale = cmdContext.getLocale();
	String		mwPrefix = UIUtil.getWebPrefix(request);
	// Every label below is read from this table by key, in the command context's locale.
	Hashtable	RS = (Hashtable)ResourceDirectory.lookup("buyerconsole.BuyOrgEntityNLS", jLocale);
	if (RS == null) System.out.println("!!!! RS is null");
	String          select="";
	String		fSelectOrgType = "";
	OrgEntityDataBean       oebean = null;
	String               sOrgType = "";
	boolean NestOrgExists = false;
        String OrgName = "";
	String distinguishedName = "";

	// Empty and absent ids both mean a new entity is being created.
	String nestOrgEntityId = cmdContext.getRequestProperties().getString("nestOrgEntityId");

  	// Provisional flag only. It is overwritten below with the result of the lookup, so an id that
  	// names no entity is treated like a new one.
  	if(nestOrgEntityId != null && !nestOrgEntityId.equals(""))
 		NestOrgExists = true;
 	OrgEntityDataBean orgEntity = new OrgEntityDataBean();

 	if(nestOrgEntityId != null && !nestOrgEntityId.equals(""))
  	{
  		orgEntity.setOrgEntityId(nestOrgEntityId);
    		// Activation fills the bean for the id set above; findOrgEntity then returns whether
    		// that id names a stored entity, which becomes the final existence flag.
    		DataBeanManager.activate(orgEntity,request);
    		NestOrgExists = orgEntity.findOrgEntity();
                // Read whether or not the lookup succeeded; either value may be null, which the
                // checks further down turn into empty strings.
                OrgName = orgEntity.getOrgEntityName();
                distinguishedName = orgEntity.getDistinguishedName();
  	}

        String x_userId = "";
        String x_password = "";
        String confirmPassword = "";
	String busCat = "";
        String description  = "";
	String ParentOrgName = "";

        // The parent is looked up through the entity's parentMemberId attribute. Any failure
        // leaves ParentOrgName null, which hides the parent row later instead of failing the page.
        if (NestOrgExists) {
              String orgType = orgEntity.getOrgEntityType();
              String parentMemId = orgEntity.getAttribute("parentMemberId");
              OrgEntityDataBean OebeanParent = new OrgEntityDataBean();
              OebeanParent.setOrgEntityId(parentMemId);

	      try {
		DataBeanManager.activate(OebeanParent, request);
                ParentOrgName = OebeanParent.getOrgEntityName();
              }
              catch (Exception e) {
		ParentOrgName = null;
              }
        }

	// Turns a null from the bean into an empty string so the page never prints the word null.
	if (distinguishedName == null) {
		distinguishedName = "";
        }
        // These strings start empty and are not reassigned before this point, so these checks
        // leave them as they are.
        if (x_userId == null) {
                x_userId = ""; 
	}
	if (x_password == null) {
		x_password = "";
	}
        if (confirmPassword == null) {
                confirmPassword = "";
        }
	if (busCat == null) {
		busCat = "";
	}			
	 if (OrgName == null) {
                 OrgName = "";
	}
         if (description == null) {
                description = "";
         }

out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head><title>");
// Every label printed from RS goes through UIUtil.toHTML so markup characters in translations
// display as text.
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneral")));
out.write("</title>\r\n");
out.print(fHeader);
out.write("\r\n<LINK rel=stylesheet href=\"");
out.print(UIUtil.getCSSFile(cmdContext.getLocale()));
out.write("\" type=\"text/css\">\r\n<STYLE TYPE='text/css'>\r\n.selectWidth {width: 40%;}\r\n</STYLE>\r\n\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
out.print(mwPrefix);
out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
out.print(mwPrefix);
// initializeState runs on the body's onload and tells the notebook (its parent) that the panel has
// loaded. savePanelData and validatePanelData have empty bodies.
out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n\r\n   parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n\t");
out.write("\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n");
out.write("\r\n}\r\n\r\n\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" CLASS=\"content\">\r\n   <H1>");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneral")));
out.write("</H1>\r\n\r\n<FORM NAME=\"f1\">\r\n<table border=0>\r\n\r\n<TR>\r\n<TD>\r\n");
 // An existing entity's short name is shown in italics and cannot be edited; a new entity gets the
 // shortName input, prefilled with OrgName.
 if (NestOrgExists) {
out.write("\r\n\t");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralShortName")));
out.write("<BR>\r\n\t<i>");
out.print(UIUtil.toHTML(OrgName));
out.write("</i>\r\n");
 } else {
out.write("\r\n\t<label for=\"shortName1\">");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralShortNameReq")));
out.write("</label><BR>\r\n\t<INPUT size=\"30\" type=\"text\" name=\"shortName\" value=\"");
out.print(UIUtil.toHTML(OrgName));
out.write("\" id=\"shortName1\">\r\n");
  }
out.write("\r\n</TD>\r\n</TR>\r\n<TR>\r\n<TD>\r\n");
 // The distinguished name row has content only for an existing entity; for a new one the table
 // cell stays empty.
 if (NestOrgExists) {
out.write("\r\n       ");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralDistinguishedName")));
out.write("<BR>\r\n       <i>");
out.print(UIUtil.toHTML(distinguishedName));
out.write("</i>\r\n");
 }
out.write("       \r\n</TD>\r\n</TR>\r\n\r\n<TR> \r\n<TD>\r\n\t<label for=\"description1\">");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityDeliveryDescription")));
out.write("</label><BR>\r\n\t<INPUT size=\"30\" type=\"text\" name=\"description\" value=\"");
// Always empty at this point, so the description input starts blank; the same holds for buscat
// below.
out.print(description);
out.write("\" id=\"description1\">\r\n</TD>\r\n</TR>\r\n<TR>\r\n<TD>\r\n\t<label for=\"buscat1\">");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralBusCat")));
out.write("</label><BR>\r\n\t<INPUT size=\"30\" type=\"text\" name=\"buscat\" value=\"");
out.print(busCat);
out.write("\" id=\"buscat1\">\r\n</TD>\r\n</TR>\r\n\r\n<TR>\r\n<TD>\r\n\t<label for=\"SelectOrgType1\">");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralOrgType")));
// No option is marked selected, so the browser shows the first one, O, for organization; OU is
// organizational unit.
out.write("</label><BR>\r\n\r\n\t<SELECT NAME=\"SelectOrgType\" id=\"SelectOrgType1\">\r\n\r\n\t\t<OPTION  VALUE=\"O\">");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralSelectOrg")));
out.write("</OPTION>\r\n\t\t<OPTION  VALUE=\"OU\">");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralSelectOrgUnit")));
out.write("</OPTION>\r\n\r\n\t</SELECT>\r\n</TD>\r\n</TR>\r\n");
 // For an existing entity the parent name is shown only if the parent lookup succeeded; a new
 // entity instead gets the orgname input and the Find button.
 if (NestOrgExists) {
   if (ParentOrgName != null) {
out.write("\r\n<TR>\r\n<TD>\r\n\t");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralParentOrg")));
out.write("<BR>\r\n\t<i>");
out.print(UIUtil.toHTML(ParentOrgName));
out.write("</i>\r\n</TD>\r\n</TR>\r\n");
   }
 } else {
out.write("\r\n<TR><TD>  \r\n      \t<LABEL>\r\n      \t");
out.print(UIUtil.toHTML((String)RS.get("OrgEntityGeneralParentOrgReq")));
// The button runs findOrg in the parent frame, the notebook that holds this panel.
out.write("<BR>\r\n      \t<INPUT size=\"32\" type=\"input\" name=\"orgname\">\r\n      \t</LABEL>\r\n</TD>\r\n<TD WIDTH=20 VALIGN=BOTTOM>\r\n\t<INPUT type=\"button\" id='content' value=\"");
out.print(UIUtil.toHTML((String)RS.get("find")));
out.write("\" onClick=\"parent.findOrg()\">\r\n</TD></TR>\r\n\r\n");
 } 
out.write("\r\n<TR><TD><BR></TD></TR>\r\n</table>\r\n\r\n\r\n\r\n</FORM>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Drops whatever page output is still buffered so the error response is not mixed with
            // a partial page.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is null only if the failure came before it was obtained, and then there
            // is nothing to hand the error to.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs after both success and failure, so tag handlers and the page context go back to
            // the factory on every request.
            while (!_jspx_tagstack_853880202.empty())
		((Tag)_jspx_tagstack_853880202.pop()).release();
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
