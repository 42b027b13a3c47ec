/*
 * Renders an HTML panel where a user edits an account's display customization: a logo URL and two
 * text lines. The service method takes the command context from the request and looks up the store
 * entity and a localized resource bundle. It then reads contractId, accountId and accountEdit from
 * the request properties. When an accountId is present, it activates a display-customization data
 * bean and writes JavaScript assignments into the page's loadPanelData function, which seed a
 * client-side model and the form fields with the saved values. The emitted savePanelData function
 * copies the form back into that model, which the parent frame holds between panels.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;
import com.ibm.commerce.tools.contract.beans.DisplayCustomizationTCDataBean;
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

public class _AccountDisplayCustomization
 extends HttpJspBase
{

   /**
    * Empty, so printing it at the start of the head adds nothing to the page.
    */
   static final java.lang.String  fHeader = "";

   /**
    * Static, so one flag is shared by every instance and init runs once per class rather than once
    * per request.
    */
   private static boolean _jspx_inited = false;


  /**
   * Empty init hook, reached only through the guarded block at the start of the service method.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
          }

  /**
   * Builds the whole page in one pass; any Throwable goes to the page exception handler, and the
   * finally block always releases tags and the page context.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;

    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    // Tags pushed here are popped and released in the finally block; the shown code pushes none,
    // so that loop ends at once.
    Stack _jspx_iflevel = new Stack();

    try {

      // The unlocked read skips the lock after the first request, and the second check inside the
      // lock stops two threads that both saw false from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // First content type; the UTF-8 call further down replaces it, which works because the small
      // banner is still in the buffer and the response is not yet committed.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!--==========================================================================\r\n");
      out.write("//********************************************************************\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//* Licensed Materials - Property of IBM\r\n");
      out.write("//*\r\n");
      out.write("//* WebSphere Commerce\r\n");
      out.write("//*\r\n");
      out.write("//* (c) Copyright IBM Corp. 2001, 2002, 2003\r\n");
      out.write("//*\r\n");
      out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
      out.write("//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n");
      out.write("//*\r\n");
      out.write("//*-------------------------------------------------------------------\r\n");
      out.write("//*\r\n");
      out.write("  ===========================================================================-->\r\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Overrides the ISO-8859-1 type set earlier, so the localized strings below go out as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
     // This header, Expires 0 and Cache-Control no-cache together ask browsers and proxies not to
     // cache the panel, so each visit fetches current saved values.
     response.setHeader("Pragma","No-cache"); 
      out.write("\r\n");
     response.setDateHeader("Expires",0); 
      out.write("\r\n");
     response.setHeader("Cache-Control","no-cache"); 
      out.write("\r\n");
      out.write("\r\n");
      // A second banner comment and DOCTYPE, written in a single call.
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");
      CommandContext commandContext = null;
      String languageId = "";
      Integer storeId ;
      Locale locale;
      String storeRefNum = "";
      Long userId;
      StoreEntityDataBean storeEntityBean;
      String memberIdS = "";

      // Without the CommandContext attribute the page prints a message and returns without any
      // HTML; the finally block still releases the page context.
      commandContext = (CommandContext)request.getAttribute("CommandContext");
      if ( commandContext == null )
      {
        out.println("CommandContext is null");
        return;
      }
      // Kept as a string and parsed back to an Integer when the display-customization bean is
      // built.
      languageId = commandContext.getLanguageId().toString();
      storeId    = commandContext.getStoreId();
      locale = commandContext.getLocale();
      userId = commandContext.getUserId();
      // obtain member Id
      storeEntityBean = new StoreEntityDataBean();
      // Keys the store entity bean by the current store id; DataBeanManager.activate fills it
      // before the member id and identifier are read.
      storeEntityBean.setDataBeanKeyStoreEntityId(storeId.toString());
      DataBeanManager.activate(storeEntityBean, request);
      memberIdS = ((StoreEntityAccessBean) storeEntityBean).getMemberId().toString();
      storeRefNum = ((StoreEntityAccessBean) storeEntityBean).getIdentifier().toString();

      /* Load the contracts specific resource bundle */
      Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);
      // A missing bundle is only reported in the output; rendering continues past this point.
      if ( resourceBundle == null )
      {
        out.println("Contracts resources bundle is null");
      }

      /* Read all the request parameters */
      //this flag controls page action for contract found/not found/editable
      int contractFlag = 0;
      //this flag to detect for the existence of an account
      boolean foundAccountId = false;
      //this flag controls page action for account edit versus saved contract
      boolean accountEdit = false;
      // Defaults that hold when a parameter is missing: contractFlag 0, no account, not editing.
      String contractIdS = null;
      String accountId = null;

      try
      {
        // Each parameter read has its own try with an empty catch, so one absent or bad value
        // leaves only its own default in place.
        contractIdS = commandContext.getRequestProperties().getString("contractId");
        // Set to 1 only for a non-empty id; for example, contractId="" leaves contractFlag at 0.
        if ((contractIdS != null) && (contractIdS.length() > 0))
        {
          contractFlag = 1;
        }
      }
      catch ( Exception e)
      {
      }

      try
      {
        // A non-empty accountId selects the update path that loads saved values.
        accountId = commandContext.getRequestProperties().getString("accountId");
        if ((accountId != null) && (accountId.length() > 0))
        {
          foundAccountId = true;
        }
      }
      catch ( Exception e)
      {
      }

      try
      {
        // Any exception here leaves accountEdit false.
        accountEdit = commandContext.getRequestProperties().getBoolean("accountEdit");
      }
      catch ( Exception e)
      {
      }

      out.write("\r\n\r\n\r\n");
      out.write("\r\n<html>\r\n\r\n<head>\r\n ");
      out.print(fHeader );
      out.write("\r\n <link rel=\"stylesheet\" href=\"");
      // The stylesheet is chosen from the user's locale.
      out.print(UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print( resourceBundle.get("accountDisplayCustomizationTitle"));
      // loadPanelData uses the parent frame's get/put store. On the first visit it creates a
      // DisplayTCPlaceHolderModel and sets DisplayCustomizationModelLoaded. On later visits it
      // fills the form from that model and ignores the server values. The literal ends inside an
      // if condition whose operand is printed next.
      out.write("</title>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/DisplayCustomization.js\">\r\n</script>\r\n\r\n\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\nfunction loadPanelData()\r\n{\r\n   //alert ('DisplayCustomization.jsp javascript::loadPanelData()');\r\n\r\n   with (document.displayCustomizationForm)\r\n   {\r\n      if (parent.setContentFrameLoaded)\r\n      {\r\n         parent.setContentFrameLoaded(true);\r\n      }\r\n\r\n      if (parent.get)\r\n      {\r\n         var hereBefore = parent.get(\"DisplayCustomizationModelLoaded\", null);\r\n\r\n         if (hereBefore != null)\r\n         {\r\n            //alert('DisplayCustomization - back to same page - load from model');\r\n\r\n            var o = parent.get(\"DisplayCustomizationModel\", null);\r\n            if (o != null)\r\n            {\r\n               document.displayCustomizationForm.logoField.value  = o.attachmentURL;\r\n               document.displayCustomizationForm.textField1.value = o.textField1;\r\n               document.displayCustomizationForm.textField2.value = o.textField2;\r\n            }\r\n\r\n         }\r\n         else\r\n         {\r\n            //alert('DisplayCustomization - first time on page');\r\n\r\n            // Create the model\r\n            var dcm = new DisplayTCPlaceHolderModel();\r\n\r\n            parent.put(\"DisplayCustomizationModel\", dcm);\r\n            parent.put(\"DisplayCustomizationModelLoaded\", true);\r\n\r\n            // Check if this is an update\r\n            if (");
      // Prints true or false into the JavaScript condition, so the client branch matches the
      // server flag; the Java block below writes statements only when the flag is true, and
      // otherwise the client's else branch clears the three fields.
      out.print( foundAccountId );
      out.write(" == true)\r\n            {\r\n               //alert('Load from the databean');\r\n\r\n               ");

// Runs only when an accountId arrived; new Long(accountId) throws NumberFormatException for a
// non-numeric id, and the outer catch hands it to handlePageException.
if (foundAccountId) {
DisplayCustomizationTCDataBean displayCustomizationBean = null;
displayCustomizationBean = new DisplayCustomizationTCDataBean(new Long(accountId), new Integer(languageId));
DataBeanManager.activate(displayCustomizationBean, request);
// setting the globals for the javascript variables, display with the form.
out.println("dcm.accountID = '"+accountId+"';");
// The model's languageID gets the locale string, not the numeric languageId passed to the bean.
out.println("dcm.languageID = '"+locale.toString()+"';");
String logoUrl;
// The logo is read only when the bean reports one, always from attachment index 1.
if (displayCustomizationBean.getHasDisplayLogo()){
   AttachmentAccessBean attachment = displayCustomizationBean.getAttachment(1);
   if (attachment != null){
	   // The URL goes through UIUtil.toJavaScript before it is placed inside the single-quoted
	   // JavaScript literals below.
	   logoUrl = UIUtil.toJavaScript( attachment.getAttachmentURL());
       out.println("document.displayCustomizationForm.logoField.value = '"+logoUrl+"';"); 
	   out.println("dcm.attachmentURL = '"+logoUrl+"';");
	   // The URL is stored twice, as the editable value and as an original copy.
	   out.println("dcm.originalAttachmentURL = '"+logoUrl+"';"); 
           out.println("dcm.attachmentRefNumber = '"+displayCustomizationBean.getAttachmentReferenceNumber(1)+"';");
   }
   else {
	   // A reported logo with no attachment clears the field and leaves the model's attachment
	   // values unset.
	   out.println("document.displayCustomizationForm.logoField.value = '';"); 
   }
 }
if (displayCustomizationBean.getHasDisplayText()){
   // Null text becomes an empty string, so the output is '' rather than 'null'; for example, a
   // null getDisplayText(2) yields dcm.textField2 = ''.
   String text1 = (displayCustomizationBean.getDisplayText(1) == null) ? "" :  displayCustomizationBean.getDisplayText(1) ;
   text1 = UIUtil.toJavaScript(text1);
   String text2 = (displayCustomizationBean.getDisplayText(2) == null) ? ""  :  displayCustomizationBean.getDisplayText(2);
   text2 = UIUtil.toJavaScript(text2);
   // Reference numbers get the same null-to-empty handling but are not passed through
   // UIUtil.toJavaScript.
   String textField1RefNumber = (displayCustomizationBean.getDisplayTextReferenceNumber(1) == null) ? "" : displayCustomizationBean.getDisplayTextReferenceNumber(1);
   String textField2RefNumber = (displayCustomizationBean.getDisplayTextReferenceNumber(2) == null) ? "" : displayCustomizationBean.getDisplayTextReferenceNumber(2);
   out.println("dcm.textField1 = '"+text1+"';");
   out.println("dcm.originalTextField1 = '"+text1+"';");
   out.println("dcm.textField1RefNumber = '"+textField1RefNumber+"';");
   out.println("dcm.textField2 = '"+text2+"';");
   out.println("dcm.originalTextField2 = '"+text2+"';");
   out.println("dcm.textField2RefNumber = '"+textField2RefNumber+"';");
   out.println("document.displayCustomizationForm.textField1.value = '"+text1+"';");
   out.println("document.displayCustomizationForm.textField2.value = '"+text2+"';");
  }
 }

      // Closes the JavaScript branches. savePanelData copies the logo and both text fields back
      // into the parent's model, and the body's onload runs loadPanelData once the form exists.
      out.write("\r\n\r\n            }\r\n            else\r\n            {\r\n               document.displayCustomizationForm.logoField.value  = \"\" ;\r\n               document.displayCustomizationForm.textField1.value = \"\";\r\n               document.displayCustomizationForm.textField2.value = \"\";\r\n\r\n            }//end-if-else (foundAccountId==true)\r\n\r\n         }//end-if-else (herebefore!=null)\r\n\r\n\r\n         // handle error messages back from the validate page\r\n\r\n\r\n      }//end-if (parent.get)\r\n\r\n   }//end-with\r\n\r\n}\r\n\r\n\r\n\r\n\r\nfunction savePanelData()\r\n{\r\n   //alert ('DisplayCustomization.jsp javascript::savePanelData()');\r\n\r\n   with (document.displayCustomizationForm)\r\n   {\r\n      if (parent.get)\r\n      {\r\n         var o = parent.get(\"DisplayCustomizationModel\", null);\r\n         if (o != null)\r\n         {\r\n            o.attachmentURL  = document.displayCustomizationForm.logoField.value;\r\n            o.textField1 = document.displayCustomizationForm.textField1.value;\r\n            o.textField2 = document.displayCustomizationForm.textField2.value;\r\n         }\r\n      }\r\n    }\r\n\r\n}\r\n\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h1>");
      // The same title key is used for the window title and the heading.
      out.print( resourceBundle.get("accountDisplayCustomizationTitle"));
      out.write("</h1>\r\n\r\n<form NAME=\"displayCustomizationForm\" id=\"displayCustomizationForm\">\r\n\r\n   ");
      out.print( resourceBundle.get("accountDisplayCustomizationLogoField"));
      // The logo field allows 254 characters and each text field 3000; all start empty and are
      // filled by loadPanelData.
      out.write("\r\n   <br>\r\n   <input type=text name=logoField value=\"\" size=50 maxlength=254 id=\"AccountDisplayCustomization_FormInput_logoField_In_displayCustomizationForm_1\">\r\n   <br>\r\n   <br>\r\n\r\n   ");
      out.print( resourceBundle.get("accountDisplayCustomizationTextField1") );
      out.write("\r\n   <br>\r\n   <input type=text name=textField1 value=\"\" size=50 maxlength=3000 id=\"AccountDisplayCustomization_FormInput_textField1_In_displayCustomizationForm_1\">\r\n   <br>\r\n   <br>\r\n\r\n   ");
      out.print( resourceBundle.get("accountDisplayCustomizationTextField2") );
      out.write("\r\n   <br>\r\n   <input type=text name=textField2 value=\"\" size=50 maxlength=3000 id=\"AccountDisplayCustomization_FormInput_textField2_In_displayCustomizationForm_1\">\r\n   <br>\r\n   <br>\r\n\r\n</form>\r\n\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // Partial output is discarded only when the writer is buffered, so the error handling does
      // not start from half-written HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Empties the tag stack and releases each tag, even after an exception.
      while (!(_jspx_iflevel.isEmpty())) {
        ((Tag)_jspx_iflevel.pop()).release();
      }
      // The null check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
