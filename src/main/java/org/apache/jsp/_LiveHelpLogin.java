/*
 * Renders the customer care agent sign-in page: an HTML page holding a script and an applet that
 * receives the agent's logon data, store and locale settings, and URLs to fetch its configuration
 * from. _jspService reads the CommandContext from a request attribute, looks up localized strings,
 * works out the store path and the configuration URLs, then writes the page in one pass through
 * the page context's writer. The emitted script runs five configuration fetches in a fixed order,
 * each with a 60-second timeout that falls back to an empty default, and pushes each result into
 * the applet named AgentApplet. Errors raised once the store path is known go to ExceptionHandler;
 * earlier ones go to the page context's error handling.
 */
package org.apache.jsp;

import com.ibm.commerce.collaboration.livehelp.beans.LiveHelpConfiguration;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.server.WebModuleConfig;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Each request runs _jspService, which writes the whole page through the JspWriter that the page
 * context supplies.
 */
public class _LiveHelpLogin extends HttpJspBase {

  static final String fHeader = "";

  /**
   * Static flag shared by all instances, recording whether _jspx_init has already run.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
      // Double-checked test: the unlocked check skips the lock on later requests, and the check
      // inside the lock repeats because another thread may have finished the init while this one
      // waited.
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
      // Arguments are the error page URL (empty), no session (false), an 8192-character output
      // buffer and auto-flush (true).
      pageContext = _jspxFactory.getPageContext(this, request, response,
            "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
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
      // Replaces the ISO-8859-1 type set at the start with UTF-8 for the rest of the response.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers and the expires meta tag written later all aim to make the browser
      // fetch the page again on each visit instead of reusing a stored copy.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // This line sits outside the inner try, so a missing CommandContext attribute makes the next
    // line throw a NullPointerException, which lands in the outer Throwable catch, not in
    // ExceptionHandler.
    CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
    Locale locale = commandContext.getLocale();
    // Localized strings for the request's locale; nlsProps.get returns null for a missing key, and
    // JspWriter.print writes the text "null" for a null String.
    Hashtable nlsProps = (Hashtable)ResourceDirectory.lookup("livehelp.liveHelpNLS", locale);
    String strLanguageId = commandContext.getLanguageId().toString();
        
    // Expire immediately to force the client to reload the page.
    StringBuffer sb = new StringBuffer();
    // Built ahead of output so it can be printed inside head: a meta tag with expires -1 followed
    // by a link to the locale's stylesheet.
    sb.append("<meta http-equiv='expires' content='-1' /> <link rel='stylesheet' href='");
    sb.append(UIUtil.getCSSFile(locale));
    sb.append("' type='text/css' />");

    String preHTMLHeader = sb.toString();
    
    UIUtil.getWebPrefix(request);
    String webappPath = UIUtil.getWebappPath(request);

    
/**
  * This JSP signs in the agent
  *
  */

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
 
    // Path prefix of the store web module
    WebModuleConfig storeModuleConfig = WcsApp.configProperties.getWebModule(WcsApp.storeWebModuleName);
    // Context path, then URL mapping, then a slash; for example "/shop" and "/servlet" give
    // "/shop/servlet/", the prefix for the store-side view URLs below.
    String storePath = storeModuleConfig.getContextPath() + storeModuleConfig.getUrlMappingPath() + "/";
    // From here on, any Exception is handed to ExceptionHandler.displayJspException rather than
    // passed up to the outer catch.
    try {

      out.write("\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n");
      out.print(preHTMLHeader);
      out.write("\r\n");

    String storeId = commandContext.getStoreId().toString();
    String languageId = commandContext.getLanguageId().toString();
    String localeStr = commandContext.getLocale().toString();
    LiveHelpConfiguration lhController =new LiveHelpConfiguration(commandContext);
    // The place and queue names share the store prefix and the instance name; with storeId 10001
    // and instance X they become "10001_store@X" and "10001_store_queue@X".
    String placeName = storeId+"_store" + "@" + lhController.getInstanceName();
    String queueName = storeId+"_store" + "_queue" + "@" + lhController.getInstanceName();
    // Passed to the applet unchanged as the WCSGUESTID parameter.
    String userId = "-1002";

      out.write("\r\n<title>");
      out.print((String)nlsProps.get("customerCarePageTitleAgentFrame"));
      // The script keeps a step counter from 0 to 4. initAgentApplet(false) starts a 60-second
      // timer and asks parent.getCCInformation for that step's URL. The matching set*Configuration
      // call clears the timer, pushes the string into AgentApplet once (its b* flag blocks
      // repeats), increments step and moves to the next fetch. If the timer fires first, the empty
      // default is pushed instead. After step 4 it calls setInitialCompleted. The URLs must be set
      // before initAgentApplet(false) is first called.
      out.write("</title>\r\n<script>\r\n// set default configuration string\r\nvar CC_DEFAULT_MONITORING_LIST=\"\";\r\nvar CC_DEFAULT_QUEUE=\"\";\r\nvar CC_DEFAULT_SITE_URL=\"\";\r\nvar CC_DEFAULT_STORE_URL=\"\";\r\nvar CC_DEFAULT_STRORE_QUESTION=\"\";\r\nvar CC_TIMEOUT = 60000;\r\n\r\nvar isIE = false;\r\n\r\nif (document.all)\r\n{\r\n  isIE = true;\r\n}\r\n\r\nvar username;\r\nvar password;\r\nvar userId;\r\n\r\nvar bQueueCfg=false;\r\nvar bListCfg=false;\r\nvar bSiteURL=false;\r\nvar bStoreURL=false;\r\nvar bStoreQuestion=false;\r\nvar bInitialCompleted = false;\r\nvar step = 0;\r\nvar timeOutId;\r\n\r\n\r\nvar MonitoringListURL;\r\nvar QueueConfigurationURL;\r\nvar SiteURLURL;\r\nvar StoreURLURL;\r\nvar StoreQuestionURL;\r\n\r\n\r\n/**\r\n * set URL to access Monitoring List configuration\r\n * @param newURL URL address\r\n */\r\nfunction setMonitoringListURL (newURL)\r\n{\r\n  MonitoringListURL= newURL;\r\n}\r\n/**\r\n * set URL to access Queue List configuration\r\n * @param newURL URL address\r\n */\r\nfunction setQueueConfigurationURL (newURL)\r\n{\r\n  QueueConfigurationURL= newURL;\r\n}\r\n/**\r\n * set URL to access Site URL List configuration\r\n * @param newURL URL address\r\n */\r\nfunction setSiteURLURL (newURL)\r\n{\r\n  SiteURLURL= newURL;\r\n}\r\n/**\r\n * set URL to access Store URL List configuration\r\n * @param newURL URL address\r\n */\r\nfunction setStoreURLURL (newURL)\r\n{\r\n  StoreURLURL= newURL;\r\n}\r\n/**\r\n * set URL to access Store topic List configuration\r\n * @param newURL URL address\r\n */\r\nfunction setStoreQuestionURL (newURL)\r\n{\r\n  StoreQuestionURL= newURL;\r\n}\r\n/**\r\n * set User id, name and password to access Sametime\r\n * @param id user Id\r\n * @param user user name\r\n * @param pass password\r\n */\r\nfunction setUserPass (id, user,pass)\r\n{\r\n  userId= id;\r\n  username = user;\r\n  password = pass;\r\n}\r\n\r\n/**\r\n * retrives Customer Care configurations\r\n * @param isTimeOut a flag to indicates if it is called as a result of timeout or not\r\n */\r\nfunction initAgentApplet (isTimeOut)\r\n{\r\n\tif (step == 0) {\r\n\t\tif (isTimeOut == false ) {\r\n\t\t\ttimeOutId=setTimeout(\"initAgentApplet(true)\",CC_TIMEOUT);  // wait for 60 sec to Time out\r\n\t\t\tparent.getCCInformation(MonitoringListURL);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsetMonitoringConfiguration(CC_DEFAULT_MONITORING_LIST); // set default after timeout\r\n\t\t}\r\n\t}\r\n\telse if (step == 1) {\r\n\t\tif (isTimeOut == false ) {\r\n\t\t\ttimeOutId=setTimeout(\"initAgentApplet(true)\",CC_TIMEOUT);  // wait for 60 sec to Time out\r\n\t\t\tparent.getCCInformation(QueueConfigurationURL);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsetQueueConfiguration(CC_DEFAULT_QUEUE); // set default after timeout\r\n\t\t}\r\n\t}\r\n\telse if (step == 2) {\r\n\t\tif (isTimeOut == false ) {\r\n\t\t\ttimeOutId=setTimeout(\"initAgentApplet(true)\",CC_TIMEOUT);  // wait for 60 sec to Time out\r\n\t\t\tparent.getCCInformation(SiteURLURL);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsetSiteURLConfiguration(CC_DEFAULT_SITE_URL); // set default after timeout\r\n\t\t}\r\n\t}\r\n\telse if (step == 3) {\r\n\t\tif (isTimeOut == false ) {\r\n\t\t\ttimeOutId=setTimeout(\"initAgentApplet(true)\",CC_TIMEOUT);  // wait for 60 sec to Time out\r\n\t\t\tparent.getCCInformation(StoreURLURL);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsetStoreURLConfiguration(CC_DEFAULT_STORE_URL); // set default after timeout\r\n\t\t}\r\n\t}\r\n\telse if (step == 4) {\r\n\t\tif (isTimeOut == false ) {\r\n\t\t\ttimeOutId=setTimeout(\"initAgentApplet(true)\",CC_TIMEOUT);  // wait for 60 sec to Time out\r\n\t\t\tparent.getCCInformation(StoreQuestionURL);\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsetStoreQuestionConfiguration(CC_DEFAULT_STRORE_QUESTION); // set default after timeout\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\tsetInitialCompleted();\r\n\t}\r\n}\r\n\r\n/**\r\n * pushes Queue configuration into Applet\r\n * @param strCfg configuration string in XML format\r\n */\r\nfunction setQueueConfiguration (strCfg)\r\n{\r\n\tclearTimeout(timeOutId);\r\n\tif (bQueueCfg==false) {\r\n\t\tbQueueCfg = true;\r\n\t\tdocument.applets[\"AgentApplet\"].setQueueCfg(strCfg);\r\n\t\tstep =step +1;\r\n\t\tinitAgentApplet(false);\r\n\t\t}\r\n}\r\n\r\n/**\r\n * pushes Monitoring configuration into Applet\r\n * @param strCfg configuration string in XML format\r\n */\r\nfunction setMonitoringConfiguration (strCfg)\r\n{\r\n\tclearTimeout(timeOutId);\r\n\tif (bListCfg==false) {\r\n\t\tbListCfg= true;\r\n\t\tdocument.applets[\"AgentApplet\"].setMLCfg(strCfg);\r\n\t\tstep =step +1;\r\n\t\tinitAgentApplet(false);\r\n\t\t}\r\n}\r\n\r\n/**\r\n * pushes Site URL configuration into Applet\r\n * @param strCfg configuration string in XML format\r\n */\r\nfunction setSiteURLConfiguration (strCfg)\r\n{\r\n\tclearTimeout(timeOutId);\r\n\tif (bSiteURL == false) {\r\n\t\tbSiteURL= true;\r\n\t\tdocument.applets[\"AgentApplet\"].setURLCfg1(strCfg);\r\n\t\tstep =step +1;\r\n\t\tinitAgentApplet(false);\r\n\t\t}\r\n}\r\n\r\n/**\r\n * pushes Store URL configuration into Applet\r\n * @param strCfg configuration string in XML format\r\n */\r\nfunction setStoreURLConfiguration (strCfg)\r\n{\r\n\tclearTimeout(timeOutId);\r\n\tif (bStoreURL == false) {\r\n\t\tbStoreURL=true;\r\n\t\tdocument.applets[\"AgentApplet\"].setURLCfg2(strCfg);\r\n\t\tstep =step +1;\r\n\t\tinitAgentApplet(false);\r\n\t\t}\r\n}\r\n\r\n/**\r\n * pushes Topic configuration into Applet\r\n * @param strCfg configuration string in XML format\r\n */\r\nfunction setStoreQuestionConfiguration (strCfg)\r\n{\r\n\tclearTimeout(timeOutId);\r\n\tif (bStoreQuestion == false) {\r\n\t\tbStoreQuestion= true;\r\n\t\tdocument.applets[\"AgentApplet\"].setQustCfg(strCfg);\r\n\t\tstep =step +1;\r\n\t\tinitAgentApplet(false);\r\n\t\t}\r\n}\r\n\r\n/**\r\n * informs applet that it has completed all configuration retriving\r\n */\r\nfunction setInitialCompleted ()\r\n{\r\n\tclearTimeout(timeOutId);\r\n\tif (bInitialCompleted == false) {\r\n\t\tbInitialCompleted= true;\r\n\t\tdocument.applets[\"AgentApplet\"].setCompleted();\r\n\t\t}\r\n}\r\n\r\n/**\r\n * returns user Id\r\n */\r\nfunction getUserId()\r\n{\r\n  return userId;\r\n}\r\n\r\n/**\r\n * returns user name\r\n */\r\nfunction getUser()\r\n{\r\n  return username;\r\n}\r\n\r\n/**\r\n * returns user password\r\n */\r\nfunction getPassword()\r\n{\r\n  return password;\r\n}\r\n\r\nvar txt;\r\n\t\r\n</script>\r\n</head>\r\n<body>\r\n");

				// Both values pass through htmlTextEncoder before being printed into single-quoted
				// script strings and applet attribute values further down.
				String sUserID = JSPHelper.htmlTextEncoder(lhController.getLogonId(commandContext));
				String sPasswd = JSPHelper.htmlTextEncoder(lhController.getAuthentication(commandContext));
		
				// The context's user id, distinct from the logon id in sUserID; both are given to
				// setUserPass and to the applet.
				String commandUserId = commandContext.getUserId().toString();

				String realMonitorURL;
				String realQueueURL;
				String realSiteURL;
				String realStoreURL;
				String realStoreQuestionURL;
				String realReadyURL;

				String protocol = request.getScheme ();         //e.g.  http protocol
				String serverName = request.getServerName ();   //e.g.  hostname
				int serverPort = request.getServerPort ();      //e.g.  80 server port

				// The monitor, store URL and store question URLs use storePath and carry no port,
				// so the scheme's default port applies. The queue, site and ready URLs use
				// webappPath with the request's port.
				realMonitorURL= protocol +"://" + serverName  + storePath + "CCMonitorListView?"+ "storeId=" + storeId;
				// encodeURL adds the session id to the URL when the container needs it, and
				// otherwise returns the URL unchanged.
				realMonitorURL = response.encodeURL(realMonitorURL);
				
				realQueueURL= protocol +"://" + serverName + ":" + serverPort + webappPath + "CCQueueListView?" + "storeId=" + storeId + "&langId=" + languageId;
				realQueueURL = response.encodeURL(realQueueURL);

				realSiteURL= protocol+"://" + serverName + ":" + serverPort + webappPath + "CCSiteURLListView?" + "storeId=" + storeId;
				realSiteURL = response.encodeURL(realSiteURL);

				realStoreURL= protocol+"://" + serverName + storePath + "CCStoreURLListView?" + "storeId=" + storeId;
				realStoreURL = response.encodeURL(realStoreURL);

				realStoreQuestionURL= protocol+"://" + serverName + storePath + "CCStoreQuestionListView?" + "storeId=" + storeId;
				realStoreQuestionURL = response.encodeURL(realStoreQuestionURL);

				realReadyURL= protocol +"://" + serverName + ":" + serverPort + webappPath + "CCAgentReadyPageView?" + "storeId=" + storeId;
				realReadyURL = response.encodeURL(realReadyURL);



      // Calls setUserPass and the five URL setters before the applet element, so the variables
      // that initAgentApplet reads are filled in by the time the page goes on to the applet.
      out.write("\r\n<script language=\"javascript\">\r\nsetUserPass ('");
      out.print(commandUserId);
      out.write("', '");
      out.print(sUserID);
      out.write("', '");
      out.print(sPasswd);
      out.write("');\r\nsetMonitoringListURL ('");
      out.print(realMonitorURL);
      out.write("');\r\nsetQueueConfigurationURL ('");
      out.print(realQueueURL);
      out.write("');\r\nsetSiteURLURL ('");
      out.print(realSiteURL);
      out.write("');\r\nsetStoreURLURL ('");
      out.print(realStoreURL);
      out.write("');\r\nsetStoreQuestionURL ('");
      out.print(realStoreQuestionURL);
      out.write("');\r\n\r\n</script>\r\n<applet id=\"WC_LiveHelpLogin_Applet_1\"\r\n\tcode=\"com.ibm.commerce.collaboration.livehelp.st.wcsagent.AgentManager.class\"\r\n\tcodebase=\"");
      // The same codebase URL is reused below as the base for HELP_URL and PERSONAL_URL.
      out.print(LiveHelpConfiguration.getAppletCodeBaseURL());
      out.write("\"\r\n\twidth=\"100%\" height=\"100%\" name=\"AgentApplet\"\r\n\talt=\"");
      out.print((String)nlsProps.get("customerCareCSRAppletTitle"));
      // The credentials passed to setUserPass above are also given to the applet as parameters.
      out.write("\"\r\n\talign=\"middle\">\r\n\r\n\t<param name='cabbase' value='WCSAgent.cab' />\r\n\t<param name=\"archive\" value=\"WCSAgent.jar\" />\r\n\t<param name='USER_ID' value='");
      out.print(commandUserId);
      out.write("' />\r\n\t<param name='USER_NAME' value='");
      out.print(sUserID);
      out.write("' />\r\n\t<param name='USER_PSWD' value='");
      out.print(sPasswd);
      out.write("' />\r\n\r\n\r\n\t<param name='LDAP_ENABLED'\r\n\t\tvalue='");
      // The LDAP, single sign-on, monitor, initiation, session limit and host values all come from
      // LiveHelpConfiguration at request time; the sign-on type and token are the only ones that
      // take the request.
      out.print(LiveHelpConfiguration.getLdapType());
      out.write("' />\r\n\t<param name='SSO_ENABLED'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getSingleSignOnType(request));
      out.write("' />\r\n\t<param name='SSO_TOKEN'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getSingleSignOnToken(request));
      out.write("' />\r\n\r\n\t<!-- This Parameter sets what place the agent will be monitoring -->\r\n\t<param name='PLACE_NAME' value='");
      out.print(placeName);
      out.write("' />\r\n\r\n\t<!-- Parameters for store and store page language the agent is --> <!-- currently in.                                             -->\r\n\t<param name='STORE_ID' value='");
      out.print(storeId);
      out.write("' />\r\n\t<param name='STORE_PAGE_LANG_ID' value='");
      out.print(languageId);
      out.write("' />\r\n\r\n\t<!-- This parameter sets what locale the agent will be using -->\r\n\t<param name='LOCALE' value='");
      out.print(localeStr);
      out.write("' />\r\n\r\n\t<!-- This Parameter sets what QUEUE place the agent will be monitoring -->\r\n\t<param name='QUEUE_NAME' value='");
      out.print(queueName);
      out.write("' />\r\n\r\n\t<!-- This Parameter sets what the agent will be monitoring.  --> <!--  Value:\r\n<!--   1) W = Monitor waiting queue                          --> <!--   2) A = Monitor all shopper in store                   -->\r\n\t<!--   3) B = Monitor waiting queue and all shopper in store -->\r\n\t<param name='MONITOR_TYPE'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getMonitorType());
      out.write("' />\r\n\r\n\t<!-- This Parameter sets who initiates the help.             --> <!--  Value:                                                 -->\r\n\t<!--   1) S = Shopper initiates help                         --> <!--   2) B = Both shopper and CSR initiates help            -->\r\n\t<param name='INITIATION_TYPE'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getInitiationType());
      out.write("' />\r\n\r\n\t<!-- This Parameter sets the limit of help session a CSR can start -->\r\n\t<!--   Value must be a positive integer                            -->\r\n\t<param name='HELP_SESSION_LIMIT'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getHelpSessionLimit());
      out.write("' />\r\n\r\n\t<!-- This parameter sets the default WCS Guest UserId -->\r\n\t<param name='WCSGUESTID' value='");
      out.print(userId);
      out.write("' />\r\n\r\n\t<!-- Need a pointer to the agents home Sametime/SCC server  -->\r\n\t<param name='SAMETIME_SERVER'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getHostName());
      out.write("' />\r\n\r\n\r\n\t<!-- PARAMS TO CONFIG CUSTOMER DATA RETREIVEL -->\r\n\t<param name='READY_URL' value='");
      out.print(realReadyURL);
      out.write("' />\r\n\t<param name='INFO_FRAME_NAME' value='CCINFOFRAME' />\r\n\t<!-- END PARAMS TO CONFIG CUSTOMER DATA RETREIVEL --> <!-- Param for the Customer Service Agent Workspace Help -->\r\n\t<param name='HELP_URL'\r\n\t\tvalue='");
      // Codebase, then "/docs/", the locale string and "/f1/flhmain.htm"; with locale en_US the
      // path part becomes "/docs/en_US/f1/flhmain.htm".
      out.print(LiveHelpConfiguration.getAppletCodeBaseURL());
      out.write("/docs/");
      out.print(localeStr);
      out.write("/f1/flhmain.htm' />\r\n\r\n\t<!-- Param for the Personal Page URL, it has to be an absolute link. -->\r\n\t<param name='PERSONAL_URL'\r\n\t\tvalue='");
      out.print(LiveHelpConfiguration.getAppletCodeBaseURL());
      out.write("/html/");
      out.print(localeStr);
      out.write("/personal.html' />\r\n\r\n\t<!-- PARAMS TO INTERACT WITH CUSTOMER DATA RETREIVEL -->\r\n\t<param name='GET_PROFILE_URL'\r\n\t\tvalue='");
      // Built from the request each time rather than from the URLs above, so it is not passed
      // through encodeURL. The "$(ATTR_CUSTOMER_ID)" placeholder is written literally and never
      // replaced on this page.
      out.print(request.getScheme() +"://"+ request.getServerName() + ":"+request.getServerPort()+webappPath+"RetrieveShopperProfileCmd?" + "storeId=" + storeId + "&userId=$(ATTR_CUSTOMER_ID)");
      out.write("' />\r\n\t<param name='GET_CART_URL'\r\n\t\tvalue='");
      out.print(request.getScheme() +"://"+ request.getServerName()+":"+request.getServerPort()+webappPath+ "RetrieveShoppingCartCmd?"+ "storeId=" + storeId + "&userId=$(ATTR_CUSTOMER_ID)");
      out.write("' />\r\n\r\n\t<!-- END PARAMS TO INTERACT WITH CUSTOMER DATA RETREIVEL --> </applet>\r\n</body>\r\n</html>\r\n");
    } catch (Exception ex) {
        // Anything already written to the buffer is not cleared here, and execution goes on to
        // write the trailing newline.
        ExceptionHandler.displayJspException(request, response, ex);
    }
      out.write("\r\n");
    } catch (Throwable t) {
      // Unflushed output is discarded before the throwable is handed to the page context; if
      // getPageContext itself failed, pageContext is null and nothing handles it.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit path so the page context is always given back to the factory; the null
      // check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
