/*
 * Renders an HTML form panel for an organization entity's general details, meant to load inside a
 * parent frame that supplies setContentFrameLoaded, newOrgTypeSelected and findOrg. _jspService
 * reads the CommandContext request attribute for the locale and request properties and looks up
 * two localized string tables. When a nestOrgEntityId property is present, it activates an
 * OrgEntityDataBean for that id and then a second bean for its parent member, to get both display
 * names. The resulting Nested flag chooses the branches. A nested entity shows its names as
 * read-only italic text; otherwise the page shows an editable short-name field and a hidden
 * parent-organization search block.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _OrgEntityGeneral extends HttpJspBase {


  /**
   * Printed into the head right after the title; as an empty string it adds nothing to the output.
   */
  static final String fHeader = "";

  /**
   * Static, so it is shared by every request; _jspService checks it again inside
   * synchronized(this) so two concurrent first requests do not both run _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook: the one-time initialization in _jspService calls it, but it does no work.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException{

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // No tag is ever pushed here, so the draining loop in finally finds it empty.
    Stack _jspx_TagStack = new Stack();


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
      // No error page, no session, an 8192-byte buffer and autoflush; the buffering lets the catch
      // block discard partial HTML before the exception is handled.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      // Both return values are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n");
 
      out.write("  \r\n\r\n");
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
      // Replaces the ISO-8859-1 content type set before the page context was created; so far only
      // buffered text has been written.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
      response.setDateHeader("Expires", 0); 
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");

	// The calling command must set this attribute; if it is absent, getLocale throws, and the
	// catch block passes the exception to handlePageException.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
    Locale locale = cmdContext.getLocale();

	// Prefix used to build the Util.js script URL below.
	String contextPath = UIUtil.getWebPrefix(request);

	//retrieve the resource bundle
	Hashtable rs = (Hashtable)ResourceDirectory.lookup("adminconsole.OrgEntityNLS", locale);
	// ac supplies only the label of the Find button; every other label comes from rs. A null rs
	// only logs a message here and does not stop rendering.
	Hashtable ac = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", locale);
	if (rs == null)
		System.out.println("!!!! RS is null");

   	String SIZE = "", COLOR = "";
   	
	// Never assigned, so the bean == null block below always runs.
	Object bean = null;

	String OrgType 	= "";
	String busCat 	= "";
	String orgName  = "";
	String description = "";

	
	boolean Nested = false;
	String orgparentID  = "";
	String orgnameSTART = "";
	String parentOrgName = "";

	// A null or empty value means a top-level organization, and Nested stays false.
	orgparentID = cmdContext.getRequestProperties().getString("nestOrgEntityId");
	if (orgparentID != null && !orgparentID.equals("")) Nested = true;

   	OrgEntityDataBean orgEntity = new com.ibm.commerce.user.beans.OrgEntityDataBean();

    // Set the organizationEntityId into the databean.
    if (orgparentID != null && !orgparentID.equals("")){
	    // The id must be set before activate, which populates the bean from the request.
	    orgEntity.setOrgEntityId(orgparentID);
	    DataBeanManager.activate(orgEntity, request);

		// Nested now means the entity was found. For example, an id that matches no entity turns
		// Nested back to false, and the page shows the editable form.
		Nested = orgEntity.findOrgEntity(); 
		orgName = orgEntity.getOrgEntityName();
	}

   	if ( bean == null )
	{
        OrgType     	= "";
		orgnameSTART 	= "";
		parentOrgName   = "";
        busCat      	= "";
        description 	= "";

		
		// For a nested entity, look up the name of its parent organization

		if (Nested)
		{
			// The nested entity's parentMemberId is loaded into a second bean the same way, only
			// to show its name in the read-only parent row.
			String parentOrg2ID = orgEntity.getAttribute("parentMemberId");
			OrgEntityDataBean ParentOrgEntity = new com.ibm.commerce.user.beans.OrgEntityDataBean();
			ParentOrgEntity.setOrgEntityId(parentOrg2ID);
			DataBeanManager.activate(ParentOrgEntity, request);			
			parentOrgName = ParentOrgEntity.getOrgEntityName(); 
        }
		
        // initializing the fields to empty strings if they are null.
		if ( OrgType == null ) OrgType = "";
		if ( orgnameSTART == null ) orgnameSTART = "";
		if ( busCat == null ) busCat = "";
        // Of these fields only orgName can be null here, since it comes from getOrgEntityName; the
        // others were just set to "".
        if ( orgName == null ) orgName = "";
		if ( description == null ) description = "";

	}


      out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head><title>");
      // The same OrgEntityGeneral string serves as both the title and the H1, escaped by toHTML.
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneral"))      );
      out.write("</title>\r\n");
      out.print(fHeader);
      out.write("\r\n<LINK rel=stylesheet href=\"");
      out.print(  UIUtil.getCSSFile(cmdContext.getLocale()) );
      // SwapList.js uses a fixed /wcs path, while Util.js is prefixed with contextPath. In the
      // inline script, initializeState only signals the parent frame, savePanelData and
      // validatePanelData do nothing, and newOrgTypeSelected hides orgParent when the type is 'O'.
      out.write("\" type=\"text/css\">\r\n<STYLE TYPE='text/css'>\r\n.selectWidth {width: 40%;}\r\n</STYLE>\r\n\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"/wcs/javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
      out.print( contextPath );
      out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n\r\n   parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n\t\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\r\n}\r\n\r\n// This function is the toggle for the peekaboo of the Dynamic Tree to select the Parent Organization\r\nfunction newOrgTypeSelected()\r\n{\t\r\n\tif (document.f1.SelectOrgType.value == 'O') document.all[\"orgParent\"].style.display = \"none\";\t\r\n\telse document.all[\"orgParent\"].style.display = \"block\";\t\r\n}\r\n\r\n\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability, \r\nserviceability or function of these programs. All programs contained herein are provided \r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or \r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" CLASS=\"content\">\r\n   <H1>");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneral"))      );
      out.write("</H1>\r\n\r\n<FORM NAME=\"f1\">\r\n<table border=0>\r\n\r\n<TR>\r\n<TD>\r\n");

	// A nested entity's name is shown as plain italic text with no input, so it is not part of the
	// form.
	if ( (Nested) )
	{

      out.write("\r\n\t");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralShortName")) );
      out.write("<BR>\r\n\t<i>");
      out.print( UIUtil.toHTML(orgName) );
      out.write("</i>\r\n");

	}
	else
	{

      // Prefilled with orgName, which is empty unless an id was given that matched no entity.
      out.write("\r\n\t<LABEL for=\"shortName1\">");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralShortNameReq"))      );
      out.write("</LABEL><BR>\r\n\t<INPUT size=\"30\" type=\"text\" name=\"shortName\" id=\"shortName1\" value=\"");
      out.print( UIUtil.toHTML(orgName) );
      out.write("\">\r\n");

	}

      out.write("\r\n</TD>\r\n</TR>\r\n<TR>\r\n<TD>\r\n\t<LABEL for=\"description1\">");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityDeliveryDescription"))      );
      out.write("</LABEL><BR>\r\n\t<INPUT size=\"30\" type=\"text\" name=\"description\" id=\"description1\" value=\"");
      // description and busCat are always "" at this point, so these fields render empty.
      out.print(description);
      out.write("\">\r\n</TD>\r\n</TR>\r\n<TR>\r\n<TD>\r\n\t<LABEL for=\"buscat1\">");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralBusCat"))      );
      out.write("</LABEL><BR>\r\n\t<INPUT size=\"30\" type=\"text\" name=\"buscat\" id=\"buscat1\" value=\"");
      out.print(busCat);
      out.write("\">\r\n</TD>\r\n</TR>\r\n\r\n<TR>\r\n<TD>\r\n\t<LABEL for=\"SelectOrgType1\">");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralOrgType"))      );
      // The onchange handler calls the parent frame's newOrgTypeSelected, not the copy defined in
      // this page's script.
      out.write("</LABEL><BR>\r\n\r\n\t<SELECT NAME=\"SelectOrgType\" id=\"SelectOrgType1\" OnChange='parent.newOrgTypeSelected()'>\r\n\r\n\t\t<OPTION  VALUE=\"O\"\r\n\t\t");
      // OrgType is always "" here, so neither option is marked SELECTED and the browser shows the
      // first option, "O".
      if ( (OrgType != null) && (OrgType.equals("O")) ) {
      out.write(" SELECTED ");
      }
      out.write(">\r\n\t\t");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralSelectOrg")) );
      out.write("\r\n\r\n\t\t<OPTION  VALUE=\"OU\"\r\n\t\t");
      if ( (OrgType != null) && (OrgType.equals("OU")) ) {
      out.write(" SELECTED ");
      }
      out.write(">\r\n\t\t");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralSelectOrgUnit"))           );
      out.write("\r\n\r\n\t</SELECT>\r\n</TD>\r\n</TR>\r\n");

	// A nested entity shows its parent's name read-only. Otherwise the orgArea block starts hidden
	// with display:none and holds a name field and a Find button that calls parent.findOrg.
	if ( (Nested) )
	{

      out.write("\r\n<TR>\r\n<TD>\r\n\t");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralParentOrg")) );
      out.write("<BR>\r\n\t<i>");
      out.print( UIUtil.toHTML(parentOrgName) );
      out.write("</i>\r\n</TD>\r\n</TR>\r\n");

	}
	else
	{

      out.write("\r\n<TR><TD>\r\n<DIV ID=\"orgArea\" STYLE=\"display:none;\">\r\n<TABLE BORDER='0' summary=\"Div Block 1\">\r\n  <TR><TD>  \r\n      <LABEL>\r\n      ");
      out.print( UIUtil.toHTML((String) rs.get("OrgEntityGeneralParentOrgReq"))      );
      out.write("<BR>\r\n      <INPUT size=\"32\" type=\"input\" name=\"orgname\">\r\n      </LABEL>\r\n  </TD>\r\n  <TD WIDTH=20 VALIGN=BOTTOM>\r\n\t    <INPUT type=\"button\" id='content' value=\"");
      out.print( UIUtil.toHTML((String) ac.get("find"))  );
      out.write("\" onClick=\"parent.findOrg()\">\r\n  </TD></TR>\r\n</TABLE>  \r\n</DIV>\r\n</TD></TR>\r\n");

	}

      out.write("\r\n\r\n<TR><TD><BR></TD></TR>\r\n</table>\r\n\r\n\r\n\r\n</FORM>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards the buffered partial page so the exception output is not appended to half-written
      // HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs on every path, including exceptions: it releases any tags, then returns the page
        // context to the factory.
        while(!_jspx_TagStack.empty()) {
          ((Tag) _jspx_TagStack.pop()).release();
        }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
