/*
 * Renders the HTML panel used to create a new shipping mode or change an existing one. The server
 * side takes the CommandContext from the request attributes and loads a locale-specific shipping
 * resource bundle and CSS file. A non-empty WCSShippingModeId parameter selects modify mode;
 * otherwise the page is in create mode. The page also activates a ShippingModeListDataBean to
 * collect the carriers and codes of existing modes. It then writes JavaScript functions
 * (loadPanelData, validatePanelData, savePanelData) that read and write a "shipModeBean" object
 * held by the parent frame, with bCreateMode written into the script as a literal true or false.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;
import com.ibm.commerce.tools.shipping.ShippingModeListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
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

/**
 * Servlet page class; each request is handled by _jspService, which writes the whole response
 * through the page context's JspWriter.
 */
public class _ShipModePanel extends HttpJspBase {
  /**
   * Static, so it is shared by all instances of the class; it records that _jspx_init has already
   * run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, run once before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole page for one request. Any Throwable raised while writing is handed to the
   * page context's exception handling. The finally block releases tags and the page context on
   * every exit, including the early return when no CommandContext is present.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // Holds Tag instances to release; the finally block pops and releases each one.
    Stack _jspx_push_start_stack = new Stack();


    try {
      // Double-checked test: the outer check skips locking once init has run. The inner check
      // stops two threads that both passed the outer check from running _jspx_init twice.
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
      // Arguments: no error page URL, a session is required, an 8192-byte output buffer and
      // autoflush on. The buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n\r\n");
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
      out.write("  \r\n \r\n");

	// declare the CommandContext
	CommandContext commandContext;
	
	// declare the resource file
	Hashtable fileBundle;

	
	// declare some common request params
	
	String languageId;
	Integer storeId;
	Locale jLocale;
	Long personalisationId;
	
	// declare the CSS file name and String
	String cssFile;
	String cssInclude;
	
	// Constant to be initialized in JSP for locating correct resource bundle
	String RESOURCE_PREFIX = "shipping.";

	// The CommandContext must already be set as a request attribute. Without it, only a message is
	// written and the method returns, but the finally block still runs.
	commandContext = (CommandContext) request.getAttribute("CommandContext");
	if (commandContext == null)
	{
		out.println("CommandContext is null");
		return;
	}
	
	
	// retrieve command context objects
	languageId = commandContext.getLanguageId().toString();
	storeId = commandContext.getStoreId();
	jLocale = commandContext.getLocale();
	personalisationId = commandContext.getUserId();
	
	// Get the shipping resource bundle
	fileBundle = (Hashtable)ResourceDirectory.lookup(RESOURCE_PREFIX+"shippingRB",jLocale);
	
	
	// The bundle is looked up under the key "shipping.shippingRB" for the command context's
	// locale; when none is found, a message is written into the page.
	if (fileBundle == null)
	{
		out.println("Shipping resources bundle is null");
	}


	// Get the CSS file
	cssFile = UIUtil.getCSSFile(commandContext.getLocale());
	// Written into the second head block below, so the page is marked no-cache and loads the
	// locale's stylesheet.
	cssInclude = "<meta http-equiv='Cache-Control' content='no-cache'><link rel='stylesheet' href='"+cssFile+"'>";

	
	
	

      // A first minimal html/head block is written before the main document that starts further
      // down.
      out.write("\r\n\r\n<html>\r\n<head>\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n</html>\r\n");
      out.write("\r\n\r\n");

 
	// variable to determine is we are doing a create or a modify
	boolean bCreateMode = true;
	// Only the presence of this parameter is tested: null or empty means create, any other value
	// means modify. The ID itself is not used anywhere else in this page.
	String shipmodeId = request.getParameter("WCSShippingModeId");

	String title = "";
	String panelTitle = "";
	
	// set to create 
	if (shipmodeId == null || shipmodeId.equals(""))
	{
		// Create mode takes both the title and a panel prompt from the bundle. Modify mode sets
		// panelTitle to empty, so the LINE3 element in the body is written empty.
		title = (String) fileBundle.get("shipModeNewDialogTitle");
		panelTitle = (String) fileBundle. get("shipModeNewPanelPrompt");		  
	}
	else
	{
		// set to modify
		bCreateMode = false;
		title = (String) fileBundle.get("shipModeChangeDialogTitle");
		panelTitle = "";
	}
	
	
	// get all the shipping modes to list the provider and service names currently available
	ShippingModeListDataBean shipModeDb = new ShippingModeListDataBean();
	
	// Activation fills the list bean from the request; getShippingModeList is read only after this
	// call.
	DataBeanManager.activate(shipModeDb, request);
	
	ShippingModeDataBean[] sMode = shipModeDb.getShippingModeList();
	
	// determine number of ShippingModeDataBeans retrieved
	int numMode = 0;
	// A null list leaves numMode at 0. Both loops below then emit nothing, and the two select
	// boxes are loaded with empty arrays.
	if (sMode != null) {
		numMode = sMode.length;
	}

	// Shared counter for both emit loops; each loop resets it to 0. The same value is printed as
	// the JavaScript array index.
	int currentMode;

      // Starts the main document. The title is printed as-is into the title element here and again
      // into the h1 of the body.
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n");
      out.print(cssInclude);
      out.write("\r\n<style type='text/css'>\r\n.disabledBox {background: #c0c0c0;}\r\n.enabledBox {background: #ffffff;}\r\n</style>\r\n<title>");
      out.print( title );
      // The show functions toggle which div is visible from the radio choice: index 0 is a new
      // name (text box) and index 1 is an existing name (select list). loadPanelData first tells
      // the parent that the content frame is loaded. It then fetches the parent's shipModeBean
      // and, if present, fills the form from it.
      out.write("</title>\r\n\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/shipping/ShipModeDialog.js\"></script>\r\n<script language=\"JavaScript\" src=\"/wcs/javascript/tools/shipping/ShippingUtil.js\"></script>\r\n<script language=\"JavaScript\">\r\n\r\n\r\nvar debug = false;\r\n\r\nfunction showProviderDivisions() {\r\n       \r\n       if (document.shipModeForm.providerRadio[0].checked) {       \r\n              document.all.providerNewNameDiv.style.display = \"block\";\r\n              document.all.providerExistingNameDiv.style.display = \"none\";\r\n       }\r\n       else if (document.shipModeForm.providerRadio[1].checked) {\r\n              document.all.providerNewNameDiv.style.display = \"none\";\r\n              document.all.providerExistingNameDiv.style.display = \"block\";\r\n       }\r\n       \r\n}\r\n\r\nfunction showServiceDivisions() {\r\n       if (document.shipModeForm.serviceRadio[0].checked) {\r\n              document.all.serviceNewNameDiv.style.display = \"block\";\r\n              document.all.serviceExistingNameDiv.style.display = \"none\";\r\n       }\r\n       else if (document.shipModeForm.serviceRadio[1].checked) {\r\n              document.all.serviceNewNameDiv.style.display = \"none\";\r\n              document.all.serviceExistingNameDiv.style.display = \"block\";\r\n       }\r\n}\r\n\r\n\r\n\r\nfunction loadPanelData() {\r\n\r\n       with (document.shipModeForm) {\r\n       \r\n              if (parent.setContentFrameLoaded) {\r\n                     parent.setContentFrameLoaded(true);\r\n              }\r\n              \r\n              if (parent.get) {\r\n                     var o = parent.get(\"");
      out.print( "shipModeBean" );
      out.write("\", null);\r\n       \r\n                     if (o != null) {\r\n                                   \r\n                            if (");
      // Printed as the literal true or false, so the JavaScript branch is fixed for this page. In
      // modify mode the provider and service lists are never loaded.
      out.print( bCreateMode );
      out.write(") {\r\n                            if (debug == true)       alert('loading for the new ship mode');\r\n                                   // Load providers list and set selected index to the shipmode's provider \r\n                                    var values = new Array();\r\n                                   ");

                                   // The loop stops at the first null entry, so emitted indices
                                   // run without gaps from 0. For example, three modes with
                                   // carriers A, B, A produce values[0]="A", values[1]="B",
                                   // values[2]="A".
                                   for(currentMode = 0; currentMode < numMode && sMode[currentMode] != null; currentMode++)
                                   {
       
      out.write("\r\n                                          values[");
      out.print(currentMode);
      out.write("] = \"");
      String carrier = sMode[currentMode].getCarrier();
      // Each carrier is escaped with toJavaScript because it is placed inside a double-quoted
      // JavaScript string literal.
      out.print(carrier == null ? carrier : UIUtil.toJavaScript(carrier));
      out.write("\";\r\n                                   ");

                                   }
       
      // The script removes duplicates while keeping first occurrences in order. With
      // ["A","B","A"], x=0 finds the match at y=2 and sets it to null, and the compaction pass
      // then yields redValues ["A","B"]. That array fills the providers select.
      out.write("\r\n                                   var redValues = new Array();\r\n                                   var ind1 = 0;\r\n                                   for (var x = 0; x < values.length; x++) {\r\n                                          for (var y = values.length -1; y > -1; y--) {\r\n                                                 if (values[x] == values[y] && x != y ) {\r\n                                                        values[y] = null;\r\n                                                 }\r\n                                          }\r\n                                   }\r\n                                   for (var z=0; z < values.length; z++) {\r\n                                          if (values[z] != null) {\r\n                                                 redValues[ind1] = values[z];\r\n                                                 ind1++;\r\n                                          }\r\n                                   }\r\n                                   loadSelectValues(providersList, redValues);\r\n                                   // Load service list and set selected index to the shipmode's service \r\n                                    var serviceValues = new Array();\r\n                                    \r\n                                    ");

                                   // Same emit loop as for carriers, but over each mode's code,
                                   // which fills the services list.
                                   for(currentMode=0; currentMode < numMode && sMode[currentMode] != null; currentMode++)
                                   {
     
      out.write("\r\n                                          serviceValues[");
      out.print(currentMode);
      out.write("] = \"");
      String code = sMode[currentMode].getCode();
      // Each code is escaped for use inside a JavaScript string literal, like the carrier above.
      out.print(code == null ? code : UIUtil.toJavaScript(code));
      out.write("\";\r\n                                   ");

                                   }
      
      // After the same de-duplication for codes, the four text fields are loaded from the bean
      // properties field1, description, field2 and trackURL. This loading happens in both modes.
      out.write("\r\n                                   var redValues2 = new Array();\r\n                                   var ind2 = 0;\r\n                                   for (var m = 0; m < serviceValues.length; m++) {\r\n                                          for (var n = serviceValues.length -1; n > -1; n--) {\r\n                                                 if (serviceValues[m] == serviceValues[n] && m != n ) {\r\n                                                        serviceValues[n] = null;\r\n                                                 }\r\n                                          }\r\n                                   }\r\n                                   for (var p=0; p < serviceValues.length; p++) {\r\n                                          if (serviceValues[p] != null) {\r\n                                                 redValues2[ind2] = serviceValues[p];\r\n                                                 ind2++;\r\n                                          }\r\n                                   }\r\n                                   \r\n                                   loadSelectValues(servicesList, redValues2);\r\n                            }                                                        \r\n                            \r\n                     \r\n                            loadValue(displayNameInput, o.");
      out.print( "field1" );
      out.write(");\r\n                            loadValue(descriptionText, o.");
      out.print( "description" );
      out.write(");\r\n                            loadValue(additionalDescriptionText, o.");
      out.print( "field2" );
      out.write(");\r\n                            loadValue(trackURLInput, o.");
      out.print( "trackURL" );
      out.write(");\r\n                            \r\n                            \r\n                                                        \r\n                            if(");
      out.print( bCreateMode );
      // Each error flag is read from the parent and removed, so its alert shows only once. The
      // function returns after the first flag found, so one message appears per load. The required
      // and too-long flags for provider and service are checked only in create mode.
      out.write("){\r\n                            \r\n                            showProviderDivisions();\r\n                            showServiceDivisions();\r\n                            \r\n                            if (parent.get(\"providerNameRequired\", false)) {\r\n                                   parent.remove(\"providerNameRequired\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("providerNameRequired")) );
      out.write("\");\r\n                                   return;\r\n                            }\r\n\r\n                            if (parent.get(\"serviceNameRequired\", false)) {\r\n                                   parent.remove(\"serviceNameRequired\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("serviceNameRequired")) );
      out.write("\");\r\n                                   return;\r\n                            }\r\n                     \r\n                            if (parent.get(\"providerNameTooLong\", false)) {\r\n                                   parent.remove(\"providerNameTooLong\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("providerNameTooLong")) );
      // Too-long errors also select and focus the offending input, so the user can retype the
      // value at once.
      out.write("\");\r\n                                   providerNewNameInput.select();\r\n                                   providerNewNameInput.focus();\r\n                                   return;\r\n                            }\r\n\r\n                     \r\n                            if (parent.get(\"serviceNameTooLong\", false)) {\r\n                                   parent.remove(\"serviceNameTooLong\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("serviceNameTooLong")) );
      out.write("\");\r\n                                   serviceNewNameInput.select();\r\n                                   serviceNewNameInput.focus();\r\n                                   return;\r\n                            }\r\n                            \r\n                            }\r\n\r\n                     \r\n                            if (parent.get(\"shipModeDescriptionTooLong\", false)) {\r\n                                   parent.remove(\"shipModeDescriptionTooLong\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("descriptionTooLong")) );
      out.write("\");\r\n                                   descriptionText.select();\r\n                                   descriptionText.focus();\r\n                                   return;\r\n                            }\r\n                     \r\n                            if (parent.get(\"displayNameTooLong\", false)) {\r\n                                   parent.remove(\"displayNameTooLong\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("shipmodeNameTooLong")) );
      out.write("\");\r\n                                   displayNameInput.select();\r\n                                   displayNameInput.focus();\r\n                                   return;\r\n                            }\r\n\r\n                            if (parent.get(\"addDescriptionTooLong\", false)) {\r\n                                   parent.remove(\"addDescriptionTooLong\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("shipmodeAddDescrTooLong")) );
      out.write("\");\r\n                                   additionalDescriptionText.select();\r\n                                   additionalDescriptionText.focus();\r\n                                   return;\r\n                            }\r\n                            \r\n                            if (");
      out.print( bCreateMode );
      // This check runs only in create mode. It restores the provider and service choices using
      // the newPR and newSR flags that savePanelData stored. A new name is copied back into its
      // text box from o.carrier or o.code; otherwise the existing-name radio is checked and its
      // list shown.
      out.write(" && parent.get(\"shipModeExists\", false)) {\r\n                                   parent.remove(\"shipModeExists\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("shipModeExists")) );
      out.write("\");\r\n                                   if (parent.get(\"newPR\", false)) {\r\n                                          providerNewNameInput.value = o.");
      out.print( "carrier" );
      out.write(";\r\n                                   } else {\r\n                                          providerRadio[1].checked = true;\r\n                                          showProviderDivisions();\r\n                                   }\r\n                                   if (parent.get(\"newSR\", false)) {\r\n                                          serviceNewNameInput.value = o.");
      out.print( "code" );
      // On confirmation, forceSave is put on the parent only for the duration of parent.finish()
      // and removed right after. Without confirmation, nothing is saved, and the function goes on
      // to the track URL check.
      out.write(";\r\n                                   } else {\r\n                                          serviceRadio[1].checked = true;\r\n                                          showServiceDivisions();\r\n                                   }\r\n                                   return;\r\n                            }\r\n                            \r\n                            if (parent.get(\"shipModeChanged\", false)) {\r\n                                   parent.remove(\"shipModeChanged\");\r\n                                   if (confirmDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("shipModeChanged")) );
      out.write("\")) {\r\n                                          parent.put(\"");
      out.print( "forceSave" );
      out.write("\", true);\r\n                                          parent.finish();\r\n                                          parent.remove(\"");
      out.print( "forceSave" );
      out.write("\");\r\n                                   }\r\n                            }\r\n                            \r\n                            if (parent.get(\"trackURLTooLong\", false)) {\r\n                                   parent.remove(\"trackURLTooLong\");\r\n                                   alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("trackURLTypeTooLong")) );
      // validatePanelData returns false at the first failed check, after an alert and focus on the
      // field. In create mode, provider and service names are checked only when the new-name radio
      // is chosen, first for presence and then for a UTF-8 length within 30. All four text fields
      // are then checked against 254 in both modes.
      out.write("\");\r\n                                   trackURLInput.select();\r\n                                   trackURLInput.focus();\r\n                                   return;\r\n                            }\r\n              \r\n       \r\n                     } // end of if (o != null) {\r\n                     displayNameInput.focus();\r\n              } // end of if (parent.get)\r\n       } // end of with\r\n}\r\n\r\nfunction validatePanelData () {\r\n\r\n    if (debug == true)       alert('inside validatePanelData');\r\n       with (document.shipModeForm) {\r\n              if (");
      out.print( bCreateMode );
      out.write(") {\r\n              \r\n              if (providerRadio[0].checked) {\r\n       \r\n                     if (!providerNewNameInput.value) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("providerNameRequired")) );
      out.write("\");\r\n                            providerNewNameInput.focus();\r\n                            return false;\r\n                     }\r\n              }\r\n                     if (debug == true)       alert('tested provider name');\r\n                     \r\n                     if (serviceRadio[0].checked) {\r\n       \r\n                     if (!serviceNewNameInput.value) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("serviceNameRequired")) );
      out.write("\");\r\n                            serviceNewNameInput.focus();\r\n                            return false;\r\n                     }\r\n                     }\r\n                     \r\n                     if (debug == true)       alert('tested service name');\r\n       \r\n                     if (providerRadio[0].checked) {\r\n       \r\n                     if (!isValidUTF8length(providerNewNameInput.value, ");
      // The limit is printed as a numeric literal into the script; 30 matches the maxlength of the
      // new-name inputs.
      out.print( "30" );
      out.write(")) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("providerNameTooLong")) );
      out.write("\");\r\n                            providerNewNameInput.select();\r\n                            providerNewNameInput.focus();\r\n                            return false;\r\n                     }\r\n                     }\r\n                     \r\n                     if (debug == true)       alert('tested provider name length');\r\n                     \r\n                     if (serviceRadio[0].checked) {\r\n       \r\n       \r\n                     if (!isValidUTF8length(serviceNewNameInput.value, ");
      out.print( "30" );
      out.write(")) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("serviceNameTooLong")) );
      out.write("\");\r\n                            serviceNewNameInput.select();\r\n                            serviceNewNameInput.focus();\r\n                            return false;\r\n                     }\r\n                     }\r\n                     if (debug == true)       alert('tested service name length');\r\n       \r\n              }\r\n              \r\n              if (!isValidUTF8length(displayNameInput.value, ");
      // Display name, description, additional description and track URL all use the 254 limit.
      out.print( "254" );
      out.write(")) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("shipmodeNameTooLong")) );
      out.write("\");\r\n                            displayNameInput.select();\r\n                            displayNameInput.focus();\r\n                            return false;\r\n              }\r\n                     if (debug == true)       alert('tested service name displayName');\r\n       \r\n              \r\n              if (!isValidUTF8length(descriptionText.value, ");
      out.print( "254" );
      out.write(")) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("descriptionTooLong")) );
      out.write("\");\r\n                            descriptionText.select();\r\n                            descriptionText.focus();\r\n                            return false;\r\n              }\r\n              \r\n                            if (debug == true)       alert('tested service name description');\r\n       \r\n              if (!isValidUTF8length(additionalDescriptionText.value, ");
      out.print( "254" );
      out.write(")) {\r\n                            alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("shipmodeAddDescrTooLong")) );
      out.write("\");\r\n                            additionalDescriptionText.select();\r\n                            additionalDescriptionText.focus();\r\n                            return false;\r\n              }\r\n                            if (debug == true)       alert('tested service name additionalDescriptionTextdescription');\r\n                            \r\n              if (!isValidUTF8length(trackURLInput.value, ");
      out.print( "254" );
      out.write(")) {\r\n                     alertDialog(\"");
      out.print( UIUtil.toJavaScript((String) fileBundle.get("trackURLTypeTooLong")) );
      // savePanelData copies the text fields into the parent's shipModeBean. In create mode it
      // also records in newPR and newSR whether a new name was typed, and takes carrier and code
      // from either the text box or the select. loadPanelData reads those flags back when
      // shipModeExists is reported.
      out.write("\");\r\n                     trackURLInput.select();\r\n                     trackURLInput.focus();\r\n                     return false;\r\n              }\r\n       \r\n              \r\n       }\r\n       if (debug == true)       alert('inside validatePanelData - exiting true');\r\n       \r\n       return true;\r\n}\r\n\r\n\r\nfunction savePanelData () {\r\n       if (debug == true)       alert('inside savePanelData');\r\n       with (document.shipModeForm) {\r\n              if (parent.get) {\r\n                     var o = parent.get(\"");
      out.print( "shipModeBean" );
      out.write("\", null);\r\n                     if (o != null) {\r\n                            if (debug == true)       alert('inside savePanelData, model not null');\r\n                            o.");
      out.print( "description" );
      out.write(" = descriptionText.value;\r\n                            o.");
      out.print( "field1" );
      out.write(" = displayNameInput.value;\r\n                            o.");
      out.print( "field2" );
      out.write(" = additionalDescriptionText.value;\r\n                            o.");
      out.print( "description" );
      out.write(" = descriptionText.value;\r\n                            o.");
      out.print( "trackURL" );
      out.write(" = trackURLInput.value;\r\n                            if (");
      out.print( bCreateMode );
      out.write("){\r\n                                   if (providerRadio[0].checked) {\r\n                                          parent.put(\"newPR\", true);\r\n                                          o.");
      out.print( "carrier" );
      out.write(" = providerNewNameInput.value;\r\n                                   }\r\n                                   else if (providerRadio[1].checked) {\r\n                                          parent.put(\"newPR\", false);\r\n                                          o.");
      out.print( "carrier" );
      out.write(" = providersList.value;\r\n                                   }\r\n       \r\n                                   if (serviceRadio[0].checked) {\r\n                                          parent.put(\"newSR\", true);\r\n                                          o.");
      out.print( "code" );
      out.write(" = serviceNewNameInput.value;       \r\n                                   }\r\n                                   else if (serviceRadio[1].checked) {\r\n                                          parent.put(\"newSR\", false);\r\n                                          o.");
      out.print( "code" );
      // Body onload calls loadPanelData, so the form is filled only after every element below
      // exists.
      out.write(" = servicesList.value;       \r\n                                   }\r\n                            } \r\n                     }\r\n              }\r\n       }\r\n}\r\n\r\n</script>\r\n\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Studio\">\r\n</head>\r\n\r\n<body onload=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      out.print(title);
      out.write("</h1>\r\n<LINE3>");
      out.print(panelTitle);
      out.write("</LINE3>\r\n\r\n<form name=\"shipModeForm\">\r\n");

// Modify mode shows provider and service as read-only italic text, written by inline scripts that
// read carrier and code from the parent's bean. No radio or select elements exist here, which is
// why the script branches on bCreateMode before touching them.
if (!bCreateMode){
      out.write("\r\n<p>");
      out.print(fileBundle.get("shipModeProviderPrompt") );
      out.write("<br/>\r\n<SCRIPT>\r\nvar o = parent.get(\"");
      out.print( "shipModeBean" );
      out.write("\", null);\r\ndocument.writeln('<i>'+o.");
      out.print( "carrier" );
      out.write("+'</i>');\r\n</SCRIPT>\r\n<p>");
      out.print(fileBundle.get("shipModeServicePrompt") );
      out.write("<br/>\r\n<SCRIPT>\r\nvar o = parent.get(\"");
      out.print( "shipModeBean" );
      out.write("\", null);\r\ndocument.writeln('<i>'+o.");
      out.print( "code" );
      out.write("+'</i>');\r\n</SCRIPT>\r\n");
}else{ 
      // Create mode: each radio group starts with its first radio (new name) checked. The text-box
      // div is visible and the select div hidden, matching the state showProviderDivisions and
      // showServiceDivisions would set.
      out.write(" \r\n<!--Shipping Provider Divisions -->\r\n<p><TABLE>\r\n<TR><TD>");
      out.print(fileBundle.get("shipModeProviderPrompt") );
      out.write("</TD></TR>\r\n<TR><TD><input tabindex=\"1\" type=\"radio\" name=\"providerRadio\" id=\"providerRadio\" onclick=\"showProviderDivisions();\" checked/>");
      out.print(fileBundle.get("newProvider") );
      out.write("</TD></TR>\r\n       \r\n<TR><TD>       <div id=\"providerNewNameDiv\" style=\"display: block; margin-left: 50\">");
      out.print( UIUtil.toHTML((String) fileBundle.get("shipModesListNameColumn")) );
      out.write("<br>\r\n              <input name=\"providerNewNameInput\" id=\"providerNewNameInput\" type=\"text\" size=\"30\" maxlength=\"30\"/></div>\r\n</TD></TR>\r\n\r\n\r\n<TR><TD><input tabindex=\"1\" type=\"radio\" name=\"providerRadio\" id=\"providerRadio\" onclick=\"showProviderDivisions();\" />");
      out.print(fileBundle.get("existingProviders") );
      out.write("</TD></TR>\r\n\r\n       \r\n<TR><TD>       <div id=\"providerExistingNameDiv\" style=\"display: none; margin-left: 50\">");
      out.print( UIUtil.toHTML((String) fileBundle.get("shipModesListNameColumn")) );
      // The providers select starts with no options; loadPanelData fills it from the de-duplicated
      // carrier array.
      out.write("<br>\r\n              <select name=\"providersList\" id=\"providersList\">\r\n       </select></div>\r\n</TD></TR>\r\n\r\n<TR><TD><BR></TD></TR>\r\n<!-- Service Name Divisions -->\r\n<TR><TD><p></TD></TR>\r\n<TR><TD>");
      out.print(fileBundle.get("shipModeServicePrompt") );
      out.write("</TD></TR>\r\n<TR><TD><input tabindex=\"1\" type=\"radio\" name=\"serviceRadio\" id=\"serviceRadio\" onclick=\"showServiceDivisions();\" checked/>");
      out.print(fileBundle.get("newService") );
      out.write("</TD></TR>\r\n\r\n<TR><TD>       <div id=\"serviceNewNameDiv\" style=\"display: block; margin-left: 50\">");
      out.print( UIUtil.toHTML((String) fileBundle.get("shipModesListNameColumn")) );
      out.write("<br>\r\n       <input name=\"serviceNewNameInput\" id=\"serviceNewNameInput\" type=\"text\" size=\"30\" maxlength=\"30\"/>\r\n       </div>\r\n</TD></TR>\r\n\r\n<TR><TD><input tabindex=\"1\" type=\"radio\" name=\"serviceRadio\" id=\"serviceRadio\" onclick=\"showServiceDivisions();\" />");
      out.print(fileBundle.get("existingServices") );
      out.write("</TD></TR>\r\n\r\n<TR><TD>       <div id=\"serviceExistingNameDiv\" style=\"display: none; margin-left: 50\">");
      out.print( UIUtil.toHTML((String) fileBundle.get("shipModesListNameColumn")) );
      // The services select is likewise filled at load time from the de-duplicated code array.
      out.write("<br>\r\n       <select name=\"servicesList\" id=\"servicesList\">\r\n       </select></div>\r\n</TD></TR>\r\n</TABLE>\r\n\r\n");
}
      // These four inputs appear in both modes and are the fields that loadPanelData fills and
      // savePanelData copies back.
      out.write("\r\n\r\n<br/>\r\n<p>");
      out.print(fileBundle.get("shipModeListDescriptionColumn") );
      out.write("\r\n<br/>\r\n<input name=\"descriptionText\" id=\"descriptionText\" type=\"text\" size=\"50\" maxlength=\"40\"/>\r\n\r\n<p>");
      out.print(fileBundle.get("shipModeDisplayNamePrompt") );
      out.write("\r\n<br/>\r\n<input name=\"displayNameInput\" id=\"displayNameInput\" type=\"text\" size=\"50\" maxlength=\"40\"/>\r\n\r\n<p>");
      out.print(fileBundle.get("shipModeAddDescriptionPrompt") );
      out.write("\r\n<br/>\r\n<input name=\"additionalDescriptionText\" id=\"additionalDescriptionText\" type=\"text\" size=\"50\" maxlength=\"40\"/>\r\n\r\n<p>");
      out.print(fileBundle.get("trackURL") );
      out.write("<br>\r\n<input name=\"trackURLInput\" id=\"trackURLInput\" type=\"TEXT\" size=\"30\" maxlength=\"254\">\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before the exception is handled, so partial page content is
      // not sent with the error; with a zero buffer size there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any pushed tags before the page context is returned to the factory in the next
      // step.
      while (!_jspx_push_start_stack.empty()) {
        ((Tag) _jspx_push_start_stack.pop()).release();
      }
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
