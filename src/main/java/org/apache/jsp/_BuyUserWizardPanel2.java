/*
 * Renders the general-information panel of a wizard or notebook that creates or edits a buyer
 * user. It reads locale resources, a name-format table and registration field rules, and loads the
 * existing user when a non-blank memberId request parameter is given. It then writes an HTML form
 * plus the JavaScript that moves values between the form and the parent frame's model through
 * parent.get and parent.put. The memberId test is repeated throughout to switch between update
 * mode (logon id shown as text, registration dates listed, operation "update") and create mode
 * (logon id input, operation "create"). The name-format flags ckTitle, ckMI and last decide which
 * name inputs exist and in what order, and the emitted scripts touch the title and middle-name
 * inputs only when those same flags emit them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.ResourceBundleDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.PolicyAccountDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.user.beans.UserRegistryDataBean;
import com.ibm.commerce.user.objects.UserRegistryAccessBean;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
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
 * Holds no per-request state in fields; every value used to build the page is a local of
 * _jspService, so concurrent requests share only the static init flag.
 */
public class _BuyUserWizardPanel2 extends HttpJspBase {


    static final String fHeader = "";     

  /**
   * Static, so one-time initialization happens once per loaded class, not once per servlet
   * instance.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass: server-side setup first, then the head with its
   * scripts, then the form body, so values computed early (flags, mandatory fields, user data) are
   * available when the matching JavaScript and HTML are written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_iState = new Stack();


    try {
      // The unsynchronized check keeps the lock off the normal path; the second check inside the
      // lock stops two first requests from both running _jspx_init.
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
      // Arguments mean: no error page URL, no session is created or joined, an 8192-character
      // output buffer, and auto-flush when the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                  "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // All page output below goes through this buffered writer, which is what lets the catch
      // block discard a partly built page.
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set before the page context was created, so the
      // response is declared as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");


// Prefix placed before the relative script paths written into the head.
String mediaPath = UIUtil.getWebPrefix(request);

// The request must carry a CommandContext attribute; the locale, the stylesheet choice and the
// policy bean all come from it.
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");

Locale locale         = commandContext.getLocale();
// Three locale-specific message tables: buyerNLS supplies most labels and alerts, userNLS the
// account-status labels and secNLS the account-policy label.
Hashtable buyerNLS      = (Hashtable)ResourceDirectory.lookup("buyerconsole.BuyAdminConsoleNLS", locale);
Hashtable userNLS     = (Hashtable)ResourceDirectory.lookup("adminconsole.AdminConsoleNLS", locale);
Hashtable secNLS      = (Hashtable)ResourceDirectory.lookup("adminconsole.SecurityNLS", locale);


    if(buyerNLS == null)
    {
        System.out.println("!!!! RS is null");
    }

// Escaped for JavaScript because these messages are placed inside double-quoted string literals
// passed to alertDialog in validatePanelData.
String logonIdContent    = UIUtil.toJavaScript((String)buyerNLS.get("userGeneralLogonIdEmpty"));
String lastNameContent    = UIUtil.toJavaScript((String)buyerNLS.get("userGeneralLastNameEmpty"));
String passwordContent    = UIUtil.toJavaScript((String)buyerNLS.get("userGeneralPasswordEmpty"));
String checkContent    = UIUtil.toJavaScript((String)buyerNLS.get("userGeneralPasswordNotMatched"));
UIUtil.toJavaScript((String)buyerNLS.get("userGeneralLogonIdUpdateFailed"));
UIUtil.toJavaScript((String)buyerNLS.get("userGeneralAdminTypeUpdateFailed"));
String maxLengthContent =  UIUtil.toJavaScript((String)buyerNLS.get("AdminConsoleExceedMaxLength"));

// Locale.toString form such as "en_US", used as the key of the name-format lookup below.
String localeName = locale.toString();
//get name format
Hashtable actionXML = (Hashtable)ResourceDirectory.lookup(new JSPHelper(request).getParameter("ActionXMLFile"));
// Looks up the format under the exact locale key, for example nlsNameFormats.en_US, and falls back
// to nlsNameFormats.default when that locale has no entry.
Hashtable nameformat = (Hashtable)XMLUtil.get(actionXML, "nlsNameFormats." + localeName);
if (nameformat == null){
   nameformat = (Hashtable)XMLUtil.get(actionXML, "nlsNameFormats.default");
  }

// Only the value "true" in any letter case turns on the challenge question and answer inputs; a
// missing value compares false, so the hidden inputs are written instead.
boolean ckShowChallengeInformation    ="true".equalsIgnoreCase(WcsApp.configProperties.getValue("OrgAdminConsole/ShowChallengeInformation"));

// 0/1 flags: ckTitle and ckMI say whether title and middle name are part of the name format, and
// last says whether last name is laid out before first name.
int last = 0;
int ckTitle = 0;
int ckMI = 0;
int lastIdx = 0;
int firstIdx = 0;
// When the format has no name.fields entry every flag stays 0, so no title or middle-name input is
// written and last name follows first name.
String nameFields = (String)XMLUtil.get(nameformat, "name.fields");
if( nameFields != null ){
   String token[] = Util.tokenize(nameFields, ",");
   for(int i=0; i<token.length; i++){
     // Records which optional parts appear and the positions of last and first name; for
     // "title,firstName,middleName,lastName" this gives ckTitle=1, firstIdx=1, ckMI=1, lastIdx=3.
     if (token[i].equals("title"))
       ckTitle = 1;
     else if (token[i].equals("middleName"))
       ckMI = 1;
     else if (token[i].equals("lastName"))
       lastIdx = i;
     else if (token[i].equals("firstName"))
       firstIdx = i;
   }
   
   // With lastIdx 3 and firstIdx 1 last stays 0; for "lastName,firstName" lastIdx=0 and
   // firstIdx=1, so last=1 and the last-name row is written first. A format without lastName
   // leaves lastIdx at 0, so any later firstName also sets last.
   if(lastIdx < firstIdx)
       last = 1;

}

// This bean is for getting the second column from the xml file

 UserRegistrationDataBean userD = new UserRegistrationDataBean();


// This bean is for getting the permission part of the data

 UserRegistryAccessBean ura = new UserRegistryDataBean();


// A non-blank memberId means an existing user is edited; only then are the two beans loaded, so
// the update-mode branches below may read userD and ura.
String memberId = request.getParameter("memberId");
if(memberId != null &&  memberId.trim().length()!= 0) {
   userD.setDataBeanKeyMemberId(memberId);
   // Activation fills userD with the user's name, logon id, challenge data and registration dates
   // read later in the page.
   DataBeanManager.activate(userD, request);
   ura.setInitKey_UserId(memberId);
   // Loads the registry record keyed by the member id so its policy account id and status can
   // preselect the two drop-downs.
   ura.refreshCopyHelper();

}

 // The policy bean reads the account policies through the command context; getPolicyAcct returns a
 // Vector whose elements are Vectors holding the policy id at index 0 and the name at index 1.
 PolicyAccountDataBean     polD = new PolicyAccountDataBean();
 polD.setCommandContext(commandContext);
 Vector polAcct = polD.getPolicyAcct();
 // Loads the UserRegistration property file; its sorted map supplies, per field, a Hashtable with
 // at least a Name string and a Required Boolean.
 ResourceBundleDataBean rbD = new ResourceBundleDataBean();
 rbD.setPropertyFileName("UserRegistration");
 DataBeanManager.activate(rbD, request);


 String addr1 = null;
 String city = null;
 String state = null;
 String country = null;
 String zipCode = null;

 // Each table is replaced below by the property entry whose Name matches the corresponding address
 // field name.
 Hashtable addr1Ht      = new Hashtable();
 Hashtable cityHt = new Hashtable();
 Hashtable stateHt   = new Hashtable();
 Hashtable countryHt   = new Hashtable();
 Hashtable zipCodeHt   = new Hashtable();

 // Iterator.next throws NoSuchElementException if the sorted map is empty, so the property file
 // must have at least one entry.
 Iterator propMapIt = rbD.getPropertySortedMap().entrySet().iterator();
 
 // the first entry is skipped
 Map.Entry entry = (Map.Entry)propMapIt.next();

 // Field names as the registration bean reports them; they are the keys matched against each
 // property entry's Name.
 addr1 = userD.getAddress1URL();
 city = userD.getCityURL();
 state = userD.getStateURL();
 country = userD.getCountryURL();
 zipCode = userD.getZipCodeURL();
  

 // Every remaining entry is tested against all five names, so if two entries share a Name the
 // later one in sorted order wins.
 while (propMapIt.hasNext())
 {
       entry = (Map.Entry)propMapIt.next();
       if (((String)((Hashtable)entry.getValue()).get("Name")).equals(addr1))
       {
             addr1Ht = (Hashtable)entry.getValue();
       }
       if (((String)((Hashtable)entry.getValue()).get("Name")).equals(city))
       {
             cityHt = (Hashtable)entry.getValue();
       }
       if (((String)((Hashtable)entry.getValue()).get("Name")).equals(state))
       {
             stateHt = (Hashtable)entry.getValue();
       }
       if (((String)((Hashtable)entry.getValue()).get("Name")).equals(country))
       {
             countryHt = (Hashtable)entry.getValue();
       }
       if (((String)((Hashtable)entry.getValue()).get("Name")).equals(zipCode))
       {
             zipCodeHt = (Hashtable)entry.getValue();
       }
 }

// Builds a comma-led list of required address fields; for example, with only street and zip
// required the result is ",street,zip". Each of the five tables must hold a Required Boolean,
// which holds only when a property entry with the matching Name was found above.
String strMandatoryFields = "";
if ( ((Boolean)addr1Ht.get("Required")).booleanValue() ) {
	strMandatoryFields += ",street";
}
if ( ((Boolean)cityHt.get("Required")).booleanValue() ) {
	strMandatoryFields += ",city";
}
if ( ((Boolean)stateHt.get("Required")).booleanValue() ) {
	strMandatoryFields += ",state";
}
if ( ((Boolean)zipCodeHt.get("Required")).booleanValue() ) {
	strMandatoryFields += ",zip";
}
if ( ((Boolean)countryHt.get("Required")).booleanValue() ) {
    strMandatoryFields += ",country";
}

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head>\r\n");
      out.print("");
      out.write("\r\n<link rel=stylesheet href=\"");
      // The stylesheet is chosen per locale from the command context.
      out.print( UIUtil.getCSSFile(commandContext.getLocale()));
      out.write("\" type=\"text/css\">\r\n<TITLE>");
      // Labels written into HTML text go through toHTML so markup characters in a translation
      // cannot break the page.
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralUserInfo")) );
      out.write("</TITLE>\r\n\r\n<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
      out.print( mediaPath );
      out.write("javascript/tools/common/SwapList.js\"></script>\r\n<SCRIPT SRC=\"");
      out.print( mediaPath );
      // The script's initializeState prefers values already in the parent model: a logon id there
      // means the user has been on this panel before, so the form is refilled from the model
      // instead of from the server data.
      out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n    //alertDialog(\"initialize state\");\r\n\r\n  if(parent.get(\"logonId\") != null) {\r\n\r\n  //alertDialog(\"logon id is NOT null, getting information from parent\");\r\n\r\n  var title = parent.get(\"personTitle\");\r\n  if(title != null) {\r\n    document.wizard1.title.value = title;\r\n  }\r\n\r\n  var firstname = parent.get(\"firstName\");\r\n  if(firstname != null) {\r\n    document.wizard1.firstname.value = firstname;\r\n  }\r\n\r\n  var middlename = parent.get(\"middleName\");\r\n  if(middlename != null) {\r\n    document.wizard1.init.value = middlename;\r\n  }\r\n\r\n  var lastname = parent.get(\"lastName\");\r\n  if(lastname != null) {\r\n    document.wizard1.lastname.value = lastname;\r\n  }\r\n\r\n  var logonid = parent.get(\"logonId\");\r\n  if(parent.get(\"operation\") == \"create\") {\r\n    document.wizard1.logonid.value = logonid;\r\n  }\r\n\r\n  var status = parent.get(\"");
      // Writes the model key "userStatus" into the script, the same key savePanelData uses when it
      // stores the status choice.
      out.print("userStatus");
      out.write("\");\r\n  for (var k=0; k < document.wizard1.AccStat.length; k++) {\r\n      if (document.wizard1.AccStat[k].value == status) {\r\n          document.wizard1.AccStat[k].selected = true;\r\n          break;\r\n      }\r\n  }\r\n\r\n\r\n\r\n  var password = parent.get(\"logonPassword\");\r\n  if(password != null) {\r\n    document.wizard1.password.value = password;\r\n  }\r\n\r\n  var confirm = parent.get(\"logonPassword\");\r\n  if(confirm != null) {\r\n    document.wizard1.confirm.value = confirm;\r\n  }\r\n\r\n  var chQuestion = parent.get(\"challengeQuestion\");\r\n  if(chQuestion != null) {\r\n    document.wizard1.chQuestion.value = chQuestion;\r\n  }\r\n\r\n  var chAnswer = parent.get(\"challengeAnswer\");\r\n  if(chAnswer != null) {\r\n    document.wizard1.chAnswer.value = chAnswer;\r\n   }\r\n\r\n  var accPol = parent.get(\"");
      out.print("policyAccountId");
      out.write("\");\r\n  if (accPol != null) {\r\n    for (var i=0; i < document.wizard1.SelectPol.length; i++) {\r\n        if (document.wizard1.SelectPol[i].value == accPol) {\r\n            document.wizard1.SelectPol[i].selected = true;\r\n            break;\r\n        }\r\n    }\r\n  }\r\n\r\n  }\r\n\r\n\r\n  else {\r\n\r\n  \t//alertDialog(\"logon id is null, initializing databean\");\r\n\r\n");

// Same blank test as memberId above; this branch decides which JavaScript fills the form when the
// model holds no logon id yet.
String memberIdForm = request.getParameter("memberId") ;

if(memberIdForm != null &&  memberIdForm.trim().length()!= 0) {
// if this is an existing user, get the member id and put it into the model

      out.write("\r\n\t//alertDialog(\"Updating existing user...\");\r\n");
// Update mode puts the member id and operation "update" into the model; the scripts then skip
// reading and checking the logonid input, which update mode never writes.
out.println("  parent.put(\"memberId\", \""+ UIUtil.toJavaScript(memberIdForm) +"\"); " ); 
      out.println("  parent.put(\"operation\", \"update\"); " );

// Title is set only when the format includes it, because otherwise no title input exists on the
// form and the script would fail.
if(userD.getPersonTitle() != null &&  ckTitle!=0) 
{
out.println("  document.wizard1.title.value = \""+ UIUtil.toJavaScript(userD.getPersonTitle()) +"\"; ");
} if(userD.getFirstName() != null)
{
out.println("  document.wizard1.firstname.value = \""+ UIUtil.toJavaScript(userD.getFirstName()) +"\"; ");
} if(userD.getMiddleName() != null && ckMI!=0)
{
// Middle name goes into the init input, which like the title input exists only when ckMI is set.
out.println("  document.wizard1.init.value = \""+ UIUtil.toJavaScript(userD.getMiddleName()) +"\"; ");
} if(userD.getLastName() != null)
{
out.println("  document.wizard1.lastname.value = \""+ UIUtil.toJavaScript(userD.getLastName()) +"\"; ");
} if(userD.getLogonId() != null)
{
// Logon id and register type go into the model only, since update mode shows the logon id as text
// rather than as an input.
out.println("  parent.put(\"logonId\", \""+ UIUtil.toJavaScript(userD.getLogonId()) +"\"); ");
} if(userD.getRegisterType() != null) 
{
out.println("  parent.put(\"registerType\", \""+ UIUtil.toJavaScript(userD.getRegisterType()) +"\"); ");
} 
 
      // Both password inputs get the same twelve-asterisk placeholder, so the match check in
      // validatePanelData passes when the user leaves them untouched.
      out.println("  document.wizard1.password.value = \"************\"; ");
      out.println("  document.wizard1.confirm.value = \"************\"; ");
if(userD.getChallengeQuestion() != null) {
out.println("  document.wizard1.chQuestion.value = \""+ UIUtil.toJavaScript(userD.getChallengeQuestion()) +"\"; ");
} if(userD.getChallengeAnswer() != null) {
out.println("  document.wizard1.chAnswer.value = \""+ UIUtil.toJavaScript(userD.getChallengeAnswer()) +"\"; ");
}
if(userD.getChallengeAnswer() != null) {
out.println("  document.wizard1.chAnswer.value = \""+ UIUtil.toJavaScript(userD.getChallengeAnswer()) +"\"; ");
}
 
      // Selects the policy option whose value equals the registry record's policy account id; if
      // none matches, the browser's default selection stays.
      out.write("\r\n\tfor (var i=0; i < document.wizard1.SelectPol.length; i++) {\r\n\t    var x = '");
      out.print( ura.getPolicyAccountId());
      out.write("';\r\n            if (document.wizard1.SelectPol[i].value == x) {\r\n                document.wizard1.SelectPol[i].selected = true;\r\n                break;\r\n            }\r\n        }\r\n\r\n        for (var j=0; j < document.wizard1.AccStat.length; j++) {\r\n\t    var x = \"");
      // Status is matched against the option values written below, "1" for enabled and "0" for
      // disabled.
      out.print( ura.getStatus());
      out.write("\";\r\n\t    if (document.wizard1.AccStat[j].value == x) {\r\n                document.wizard1.AccStat[j].selected = true;\r\n                break;\r\n            }\r\n        }\r\n\r\n");
  } else {
// else this is a new user

      out.write("\r\n\t//alertDialog(\"Creating new user...\");\r\n\r\n");
      out.write("\r\n\t//alertDialog(\"0 is put into memberId in model\");\r\n\r\n\r\n");
    // Create mode: operation "create" is what makes savePanelData copy the logonid input and
    // validatePanelData require logon id and password.
    out.println("  parent.put(\"operation\", \"create\"); " );
  }

      // savePanelData stores the form into the model whenever the wizard leaves the panel,
      // starting with the required address fields computed on the server.
      out.write("\r\n  }\r\n\r\n   parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n   var mandatoryFields = \"");
      out.print(strMandatoryFields);
      out.write("\";\r\n   parent.put(\"mandatoryFields\", mandatoryFields);\r\n\r\n");
// Update mode also passes the member id under "userId" and sends navigation to NotebookNavigation;
// create mode uses WizardNavigation.
if(  memberId != null && memberId.trim().length()!= 0) {  
	
      out.write("\r\n   parent.put(\"");
      out.print("userId");
      out.write("\", \"");
      out.print(UIUtil.toJavaScript(memberId));
      out.write("\");\r\n   parent.put(\"redirecturl\",\"NotebookNavigation\");\r\n");
  } else {
      out.write("\r\n   parent.put(\"redirecturl\",\"WizardNavigation\");\r\n");
  }

      out.write("\r\n\r\n\r\n  //alertDialog(\"UserWizard Panel2 save panel data\");\r\n");
// The title and middle-name save steps are written only when those inputs exist, for the same
// reason as in initializeState.
if (ckTitle != 0) {
      out.write("\r\n  if(document.wizard1.title.value != parent.get(\"personTitle\")) {\r\n    parent.put(\"personTitle\", document.wizard1.title.value);\r\n  }\r\n");
}
if (ckMI != 0) {
      out.write("\r\n  if(document.wizard1.init.value != parent.get(\"middleName\")) {\r\n    parent.put(\"middleName\", document.wizard1.init.value);\r\n  }\r\n");
}
      // Each field is written to the model only when it differs from the stored value; the
      // selected policy and status, and a fixed profileType of "B", are always stored.
      out.write("\r\n\r\n  if(document.wizard1.firstname.value != parent.get(\"firstName\")) {\r\n    parent.put(\"firstName\", document.wizard1.firstname.value);\r\n  }\r\n\r\n  if(document.wizard1.lastname.value != parent.get(\"lastName\")) {\r\n    parent.put(\"lastName\", document.wizard1.lastname.value);\r\n  }\r\n  if(parent.get(\"operation\")==\"create\") {\r\n     parent.put(\"logonId\", document.wizard1.logonid.value);\r\n  }\r\n\r\n  if(document.wizard1.password.value != parent.get(\"logonPassword\")) {\r\n    var pass = document.wizard1.password.value;\r\n    //alertDialog(\"password = \" + pass);\r\n    parent.put(\"logonPassword\", document.wizard1.password.value);\r\n  }\r\n\r\n  if(document.wizard1.confirm.value != parent.get(\"logonPasswordVerify\")) {\r\n    var passVer = document.wizard1.confirm.value;\r\n    //alertDialog(\"password = \" + pass);\r\n    parent.put(\"logonPasswordVerify\", document.wizard1.confirm.value);\r\n  }\r\n  if(document.wizard1.chQuestion.value != parent.get(\"challengeQuestion\")) {\r\n    parent.put(\"challengeQuestion\", document.wizard1.chQuestion.value);\r\n  }\r\n  if(document.wizard1.chAnswer.value != parent.get(\"challengeAnswer\")) {\r\n    parent.put(\"challengeAnswer\", document.wizard1.chAnswer.value);\r\n  }\r\n\r\n  var index = document.wizard1.SelectPol.selectedIndex;\r\n  parent.put(\"");
      out.print("policyAccountId");
      out.write("\", document.wizard1.SelectPol[index].value);\r\n\r\n  parent.put(\"profileType\", \"");
      out.print("B");
      out.write("\");\r\n\r\n  var index2 = document.wizard1.AccStat.selectedIndex;\r\n  parent.put(\"");
      out.print("userStatus");
      // Checks run in a fixed order and the first failure shows its message and returns false:
      // last name, then logon id and password in create mode only, then the password match, then
      // the length limits.
      out.write("\",document.wizard1.AccStat[index2].value);\r\n\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\r\n  if (isEmpty(document.wizard1.lastname.value))\r\n  {\r\n      alertDialog(\"");
      out.print( lastNameContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (parent.get(\"operation\")==\"create\" && isEmpty(document.wizard1.logonid.value))\r\n  {\r\n      alertDialog(\"");
      out.print( logonIdContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (parent.get(\"operation\")==\"create\" && isEmpty(document.wizard1.password.value))\r\n  {\r\n      alertDialog(\"");
      out.print( passwordContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (document.wizard1.password.value != document.wizard1.confirm.value) {\r\n\r\n      alertDialog(\"");
      out.print( checkContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n");
// Length limits checked with isValidUTF8length: title 50, first and middle name 128, last name
// 128, logon id 254 (create only), password and confirmation 70, challenge question and answer
// 254.
if (ckTitle != 0) {
      out.write("\r\n \tif(!isValidUTF8length(document.wizard1.title.value, 50))\r\n  \t{\r\n\t\tdocument.wizard1.title.select();\r\n      \t\talertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      \t\treturn false;\r\n\t}\r\n");
}
      out.write("\r\n\r\n  \tif (!isValidUTF8length(document.wizard1.firstname.value, 128))\r\n  \t{\r\n\t\tdocument.wizard1.firstname.select();\r\n      \t\talertDialog(\"");
      out.print(maxLengthContent );
      out.write("\");\r\n      \t\treturn false;\r\n  \t}\r\n\r\n");
if (ckMI != 0) {
      out.write("\r\n\tif (!isValidUTF8length(document.wizard1.init.value, 128))\r\n  \t{\r\n                document.wizard1.init.select();\r\n      \t\talertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      \t\treturn false;\r\n\t}\r\n");
}
      out.write("\r\n\r\n  if (!isValidUTF8length(document.wizard1.lastname.value, 128))\r\n  {\r\n      document.wizard1.lastname.select();\r\n      alertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (parent.get(\"operation\")==\"create\" && !isValidUTF8length(document.wizard1.logonid.value, 254))\r\n  {\r\n      document.wizard1.logonid.select();\r\n      alertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (!isValidUTF8length(document.wizard1.password.value, 70))\r\n  {\r\n      document.wizard1.password.select();\r\n      alertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (!isValidUTF8length(document.wizard1.confirm.value, 70))\r\n  {\r\n      document.wizard1.confirm.select();\r\n      alertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (!isValidUTF8length(document.wizard1.chQuestion.value, 254))\r\n  {\r\n      document.wizard1.chQuestion.select();\r\n      alertDialog(\"");
      out.print( maxLengthContent);
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n  if (!isValidUTF8length(document.wizard1.chAnswer.value, 254))\r\n  {\r\n      document.wizard1.chAnswer.select();\r\n      alertDialog(\"");
      out.print( maxLengthContent);
      // printTitle, printFirstName, printInit and printLastName each write one label and input by
      // document.write, so the body can lay out name rows in the order the format asks for.
      out.write("\");\r\n      return false;\r\n  }\r\n\r\n   return true;\r\n}\r\n\r\nfunction printTitle()\r\n{\r\n      document.write(\"<LABEL>\");\r\n      document.write(\"");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralTitle")));
      out.write("<BR>\");\r\n      document.write(\"<INPUT size=\\\"30\\\" type=\\\"input\\\" name=\\\"title\\\">\");\r\n      document.write(\"</LABEL>\");\r\n}\r\n\r\nfunction printFirstName()\r\n{\r\n      document.write(\"<LABEL>\");\r\n      document.write(\"");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralFirstName")));
      out.write("<BR>\");\r\n      document.write(\"<INPUT size=\\\"30\\\" type=\\\"input\\\" name=\\\"firstname\\\">\");\r\n      document.write(\"</LABEL>\");\r\n}\r\n\r\nfunction printInit()\r\n{\r\n\tdocument.write(\"<LABEL>\");\r\n\tdocument.write(\"");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralInitial")));
      out.write("<BR>\");\r\n\tdocument.write(\"<INPUT size=\\\"32\\\" type=\\\"input\\\" name=\\\"init\\\">\");\r\n\tdocument.write(\"</LABEL>\");\r\n}\r\n\r\nfunction printLastName()\r\n{\r\n      document.write(\"<LABEL>\");\r\n      document.write(\"");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralLastNameReq")));
      // Notebook mode calls validateNoteBookPanel, which applies the same checks as the wizard;
      // the body's onload runs initializeState after the form exists.
      out.write("<BR>\");\r\n      document.write(\"<INPUT size=\\\"30\\\" type=\\\"input\\\" name=\\\"lastname\\\">\");\r\n      document.write(\"</LABEL>\");\r\n}\r\n\r\nfunction validateNoteBookPanel()\r\n{\r\n    return validatePanelData();\r\n}\r\n\r\n\r\n\r\n\r\n</SCRIPT>\r\n<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability,\r\nserviceability or function of these programs. All programs contained herein are provided\r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n</head>\r\n<BODY ONLOAD=\"initializeState();\" class=\"content\">\r\n<H1>");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralUserInfo")));
      out.write("</H1>\r\n\r\n\r\n<FORM NAME=\"wizard1\">\r\n<table border=0 summary=\"");
      out.print( UIUtil.toHTML((String)buyerNLS.get("AdminConsoleTableSumUserAdminGeneral")));
      out.write("\">\r\n");
// Row order: title, then last name when last is set, then first name with the middle-name cell
// beside it, then last name when last is not set. With "lastName,firstName" the last name row
// comes just after title.
if (ckTitle != 0) {
      out.write("\r\n     <script language=\"javascript\">\r\n\tdocument.write(\"<TR><TD>\");\r\n\tprintTitle();\r\n\tdocument.write(\"</TD></TR>\");\r\n     </script>\r\n");
}
if (last != 0) {
      out.write("\r\n     <script language=\"javascript\">\r\n\tdocument.write(\"<TR><TD>\");\r\n\tprintLastName();\r\n\tdocument.write(\"</TD></TR>\");\r\n     </script>\r\n");
}
      out.write("\r\n\r\n     <script language=\"javascript\">\r\n\tdocument.write(\"<TR><TD>\");\r\n\tprintFirstName();\r\n\tdocument.write(\"</TD>\");\r\n     </script>\r\n\r\n");
if (ckMI != 0) {
      out.write("\r\n     <script language=\"javascript\">\r\n\tdocument.write(\"<TD>\");\r\n\tprintInit();\r\n\tdocument.write(\"</TD>\");\r\n     </script>\r\n");
}
      out.write("\r\n\r\n     <script language=\"javascript\">\r\n\tdocument.write(\"</TR>\");\r\n     </script>\r\n\r\n");
if (last == 0) {
      out.write("\r\n     <script language=\"javascript\">\r\n\tdocument.write(\"<TR><TD>\");\r\n\tprintLastName();\r\n\tdocument.write(\"</TD></TR>\");\r\n     </script>\r\n");
}
      out.write("\r\n\r\n<TR>\r\n<TD>\r\n\r\n");

// Existing users see their logon id as italic text and get no logonid input; new users get the
// required logonid input.
String memberIdLogon = request.getParameter("memberId");
if(memberIdLogon != null &&  memberIdLogon.trim().length()!= 0) {  

      out.write("\r\n\r\n                ");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralLogonId")));
      out.write(":\r\n");
if(userD.getLogonId() != null)
{
out.println("<i>" + UIUtil.toHTML(userD.getLogonId()) + "</i><BR>");
}
} else {

      out.write("\r\n      \t        <LABEL>\r\n         \t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralLogonIdReq")));
      out.write("<BR>\r\n\t\t<INPUT size=\"30\" type=\"input\" name=\"logonid\">\r\n      \t        </LABEL>\r\n\t        </TD>\r\n");
 }
      out.write("\r\n\r\n</TD>\r\n\r\n</TR>\r\n\r\n\r\n\r\n<TR>\r\n<TD>\r\n      <LABEL for=\"password\">\r\n");

// Password labels use the "Req" text only in create mode, matching validatePanelData, which
// requires a password only there.
String memberIdPassword = request.getParameter("memberId");
if(memberIdPassword != null &&  memberIdPassword.trim().length()!= 0) {

      out.write("\r\n\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralPassword")));
      out.write("\r\n");

 } else {

      out.write("\r\n\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralPasswordReq")));
      out.write("\r\n");

 }

      out.write("\r\n      </LABEL>\r\n</TD>\r\n<TD>\r\n      <LABEL for=\"confirm\">\r\n\r\n");

String memberIdConfirm = request.getParameter("memberId");
if(memberIdConfirm != null &&  memberIdConfirm.trim().length()!= 0) {

      out.write("\r\n\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralConfirmation")));
      out.write("\r\n");

 } else {

      out.write("\r\n\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralConfirmationReq")));
      out.write("\r\n");

 }

      out.write("\r\n\t</LABEL>\r\n</TD>\r\n</TR>\r\n\r\n<TR>\r\n<TD>\r\n      <INPUT size=\"30\" type=\"password\" name=\"password\" id=\"password\">\r\n</TD>\r\n<TD>\r\n      <INPUT size=\"32\" type=\"password\" name=\"confirm\" id=\"confirm\">\r\n</TD>\r\n</TR>\r\n\r\n\t\t");
 // When challenge fields are hidden, empty hidden inputs with the same names are still written so
 // every script that reads chQuestion and chAnswer finds them.
 if (ckShowChallengeInformation) { 
      out.write("\r\n\r\n<TR>\r\n<TD>\r\n      <LABEL>\r\n      ");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralchQuestion")));
      out.write("<BR>\r\n      <INPUT size=\"30\" type=\"input\" name=\"chQuestion\">\r\n      </LABEL>\r\n</TD>\r\n<TD>\r\n      <LABEL>\r\n      ");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralchAnswer")));
      out.write("<BR>\r\n      <INPUT size=\"32\" type=\"input\" name=\"chAnswer\">\r\n      </LABEL>\r\n</TD>\r\n</TR>\r\n\r\n\t\t");
 } else { 
      out.write("\r\n\t\t\t<input type=\"hidden\" name=\"chQuestion\" />\r\n\t\t\t<input type=\"hidden\" name=\"chAnswer\" />\r\n\t\t");
 } 
      out.write("\r\n\r\n\r\n<TR>\r\n<TD><label for=\"SelectPol1\">");
      out.print( UIUtil.toHTML((String)secNLS.get("secAcctPolicy")));
      out.write("</label><BR>\r\n<SELECT NAME=\"SelectPol\" id=\"SelectPol1\">\r\n\r\n\t\t");
 // One option per policy account, with the id (element 0) as value and the name (element 1) as the
 // visible text.
 for (int i=0; i<polAcct.size(); i++) {
         			Vector pol = (Vector)polAcct.elementAt(i);
                                String polId = (String)pol.elementAt(0);
                                String polName = (String)pol.elementAt(1); 
      out.write("\r\n\r\n\t\t<OPTION  VALUE=\"");
      out.print(polId);
      out.write("\">");
      out.print(polName);
      out.write("</OPTION>\r\n\t\t");
 }
      out.write("\r\n\r\n\r\n\t      </SELECT>\r\n</TD></TR>\r\n\r\n<TR>\r\n<TD><label for=\"AccStat1\">");
      out.print( UIUtil.toHTML((String)userNLS.get("userGeneralAccStat")));
      // Status values "1" and "0" are the ones matched by initializeState and stored by
      // savePanelData.
      out.write("</label><BR>\r\n<SELECT NAME=\"AccStat\" id=\"AccStat1\">\r\n\r\n\t\t<OPTION  VALUE=\"1\">");
      out.print( UIUtil.toHTML((String)userNLS.get("enable")));
      out.write("</OPTION>\r\n\t\t<OPTION  VALUE=\"0\">");
      out.print( UIUtil.toHTML((String)userNLS.get("disable")));
      out.write("</OPTION>\r\n\r\n\r\n\t      </SELECT>\r\n</TD></TR>\r\n<TR><TD><BR><TD></TR>\r\n\r\n</table>\r\n\r\n");

// Only existing users get the table of registration, last-visit and last-update times; each time
// cell is left out when the bean value is null or blank.
String memberIdRegistration = request.getParameter("memberId");

if(memberIdRegistration != null &&  memberIdRegistration.trim().length()!= 0) {
                    													// this is an existing BuyAdmin

      out.write("\r\n\r\n<table>\r\n<TR>\r\n<TD>\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralRegistration")));
      out.write(":\r\n</TD>\r\n");
 if (userD.getRegistration() != null && userD.getRegistration().trim().length() != 0) { 
      out.write("\r\n<TD>\t\t");
out.println("<i>");
      out.write("\r\n\t\t");
 // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.fffffffff] form and throws
 // IllegalArgumentException otherwise, which ends the page through the catch block below. The date
 // is formatted for the request locale, followed by the time.
 Timestamp registrationTimestamp = Timestamp.valueOf(userD.getRegistration()); 
 String date = TimestampHelper.getDateFromTimestamp(registrationTimestamp, locale);
                      out.println(date + " ");
                      out.println(TimestampHelper.getTimeFromTimestamp(registrationTimestamp)); 
      out.write("\r\n\t\t");
out.println("</i>");
      out.write("\r\n</TD>\r\n");
 } 
      out.write("\r\n</TR>\r\n\r\n<TR>\r\n<TD>\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralLastVisit")));
      out.write(":\r\n</TD>\r\n");
 if (userD.getLastSession() != null && userD.getLastSession().trim().length() != 0) { 
      out.write("\r\n<TD>\t\t");
out.println("<i>");
      out.write("\r\n\t\t");
 // Same conversion and date-then-time output for the last session.
 Timestamp lastSessionTimestamp = Timestamp.valueOf(userD.getLastSession()); 
out.println(TimestampHelper.getDateFromTimestamp(lastSessionTimestamp, locale));
                      out.println(TimestampHelper.getTimeFromTimestamp(lastSessionTimestamp)); 
      out.write("\r\n\t\t");
out.println("</i>");
      out.write("\r\n</TD>\r\n");
 } 
      out.write("\r\n</TR>\r\n\r\n<TR>\r\n<TD>\t");
      out.print( UIUtil.toHTML((String)buyerNLS.get("userGeneralLastUpdated")));
      out.write(":\r\n</TD>\r\n");
 if (userD.getRegistrationUpdate() != null && userD.getRegistrationUpdate().trim().length() != 0) { 
      out.write("\r\n<TD>\t\t");
out.println("<i>");
      out.write("\r\n\t\t");
 // Same conversion and date-then-time output for the last registration update.
 Timestamp registrationupdateTimestamp = Timestamp.valueOf(userD.getRegistrationUpdate()); 
out.println(TimestampHelper.getDateFromTimestamp(registrationupdateTimestamp, locale));
                      out.println(TimestampHelper.getTimeFromTimestamp(registrationupdateTimestamp)); 
      out.write("\r\n\t\t");
out.println("</i>");
      out.write("\r\n</TD>\r\n");
 } 
      out.write("\r\n</TR>\r\n\r\n\r\n</table>\r\n");
}

      out.write("\r\n\r\n\r\n</FORM>\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // Any failure discards the buffered output that has not yet been flushed, then hands the
      // throwable to the page context's exception handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      Tag t;
      // Releases any tag handlers left on the stack, even when rendering failed.
      while (!_jspx_iState.empty()) {
        t = (Tag)_jspx_iState.pop();
        t.release();
      }
      // Runs in finally so the page context goes back to the factory on both success and failure.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
