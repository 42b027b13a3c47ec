/*
 * Renders the banner step of a store style wizard as an HTML page with embedded JavaScript. It
 * reads the success and uploadFileName request parameters and loads all text from a
 * locale-specific resource bundle found through the request's CommandContext. Banner size limits
 * come from a session-scoped StoreImageDataBean, which is created and activated on first use.
 * Server-side branches add an error alert when success is "n", and upload script plus a
 * confirmation when it is "y". The client script keeps wizard state in the parent frame through
 * get and put, and the upload form redirects back here with those parameters.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.ras.ECMessage;
import com.ibm.commerce.ras.ECMessageHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.devtools.store.databeans.StoreImageDataBean;
import com.ibm.commerce.tools.resourcebundle.ResourceBundleProperties;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.text.MessageFormat;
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

public class _Scheme
  extends HttpJspBase
{
  static final String fHeader = "";
  
  public _Scheme() {}
  
  /**
   * Static, so it is shared by every instance; _jspService sets it after the first call to
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;
  
  /**
   * The body is empty, so the one-time initialization amounts to setting the flag.
   */
  public final void _jspx_init() throws JspException
  {
  }
  
  /**
   * Builds the page context, writes the whole page into a buffered writer, and releases tags and
   * the page context in the finally block whether or not writing failed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    // Tag handlers held here are released in the finally block; this method itself pushes none.
    Stack tagList = new Stack();

    try
    {
      // The outer test skips the lock once initialized; the inner test stops a thread that waited
      // on the lock from running _jspx_init a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This charset is replaced by the UTF-8 content type set further down, which applies because
      // the response is still buffered and uncommitted at that point.
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page, no session requested, an 8192-byte output buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n");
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
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      // These three headers ask HTTP/1.0 and HTTP/1.1 clients not to cache, with an Expires value
      // of 0, so a return from an upload shows the current banner rather than a stored copy of the
      // page.
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0L);
      out.write("\r\n");
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n\t");
      

      JSPHelper jspHelper = new JSPHelper(request);
      // The CommandContext must already be a request attribute; if it is absent, getLocale throws
      // and the outer catch passes the error to handlePageException.
      CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");
      Locale locale = commandContext.getLocale();
      // Every label, alert and message on the page comes from this bundle for the request locale.
      ResourceBundleProperties styleWizardRB = (ResourceBundleProperties)ResourceDirectory.lookup("devtools.StoreStyleRB", locale);
      
      // success is "y" on the redirect after an upload and "n" on the error redirect, because the
      // form's URL and errorURL fields put those values in the query string.
      String success = jspHelper.getParameter("success");
      String uploadFileName = jspHelper.getParameter("uploadFileName");
      
      // With no success parameter the value becomes "na", so the equals calls below never see
      // null; uploadFileName is then left exactly as given.
      if (success == null)
      {
        success = "na";

      }
      else if (uploadFileName != null)
      {

        // For example " Logo.PNG " becomes "logo.png"; the extension is taken from this normalized
        // name below.
        uploadFileName = uploadFileName.toLowerCase().trim();
      } else {
        uploadFileName = "";
      }
      // Defaults that stand only until the bean supplies its own limits.
      String maxHeight = "75";
      String maxWidth = "600";
      
      out.write("\r\n\r\n\t");
      

      StoreImageDataBean su = null;
      // Only a freshly created bean gets its image id set and is activated
      boolean suCreated = false;

      synchronized (request)
      {
      	// The bean is shared per session under the key "sidb", so later requests in the same
      	// session reuse it instead of creating a new one.
      	su = (StoreImageDataBean) pageContext.getAttribute("sidb",
					PageContext.SESSION_SCOPE);
        if (su == null) { 
          suCreated = true;
          try {
            // A missing class is rethrown as InstantiationException; other failures are wrapped in
            // a ServletException naming the class; both reach the outer catch.
            su = (StoreImageDataBean)Beans.instantiate(getClass().getClassLoader(), "com.ibm.commerce.tools.devtools.store.databeans.StoreImageDataBean"); } catch (ClassNotFoundException exc) { throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.tools.devtools.store.databeans.StoreImageDataBean", exc);
          }
          pageContext.setAttribute("sidb", su, PageContext.SESSION_SCOPE);
        }
      }
      

      if (suCreated)
      {
        out.write("\r\n\t");
        
          // The image id is set before activate so that activation runs with this id.
          su.setImageId("banner");
        
        out.write("\r\n\t");
        DataBeanManager.activate(su, request);
        out.write("\r\n\t");
      }
      
      out.write("\t\r\n\t");
      if (su != null)
      {
        // These two values size every banner cell, table and thumbnail written below, both in HTML
        // and inside the client script strings.
        maxHeight = su.getMaxHeight();
        maxWidth = su.getMaxWidth();
      }
      
      out.write("\t\r\n\t\t\r\n<html>\r\n<head>\r\n\t<link rel=\"stylesheet\" href=\"");
      // The stylesheet link depends on the locale.
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\"/>\r\n\t");
      out.write("\r\n\t");
      out.write("<script language=\"JavaScript1.2\" src=\"/wcs/javascript/tools/common/Vector.js\" type=\"text/javascript\"></script>\r\n\t<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n");
      // The globals selections and optionGroups are filled by showBanners, which runs while the
      // body is parsed, so initializeState, run by onload, can read them. The time suffix appended
      // to image URLs forces the browser to fetch fresh images.
      out.write("\r\n<script>\r\n\t// Global Variables\r\n\tvar selections = null;\r\n\tvar optionGroups = null;\r\n\r\n\t// Build store image directory paths\r\n\tvar StoreImgPath = self.location.protocol + '//' + self.location.hostname + parent.get(\"StoresWebPath\") + '/' + parent.get(\"StoreDir\") + '/';\r\n\tvar jspStoreImgPath = self.location.protocol + '//' + self.location.hostname + parent.get(\"StoresWebPath\") + '/' + parent.get(\"jspStoreDir\") + '/';\r\n\t\t\t\r\n\t// To avoid image browser caching, append the time and date to images.\r\n\tvar today=new Date();\r\n\tvar time=today.getMonth() +''+ today.getDay() +''+ today.getMinutes() +''+ today.getSeconds() + '=';\t\r\n\r\n\t\r\n\t/******************************************************************************\r\n\t*\r\n\t*\tFramework hooks.\r\n\t*\r\n\t******************************************************************************/\r\n\tfunction initializeState()\r\n\t{\r\n\t\tvar elements = document.bannerForm.elements;\r\n\r\n\t\tfor (var i = 0; i < elements.length; i++)\r\n\t\t{\r\n\t\t\tif (elements[i].type == 'radio' && elements[i].value == selections[\"BannerPanelOptions\"]) {\r\n\t\t\t\telements[i].checked = true;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tdrawRadioSection();\r\n\r\n\t\t");
      // The upload error key selects the message, for example the file-size key gives
      // banner.fileSizeError; a missing or unrecognized key gives banner.systemError.
      if (success.equals("n"))
      {

        String key = jspHelper.getParameter("key");
        String errorMsg = null;
        
        if (key == null) {
          errorMsg = (styleWizardRB.getProperty("banner.systemError"));
        }
        else if (key.equals(ECMessage._ERR_UPLOAD_FILECONTENTTYPE_NOTALLOWED.getKey())) {
          errorMsg = (styleWizardRB.getProperty("banner.fileTypeError"));

        }
        else if (key.equals(ECMessage._ERR_UPLOAD_FILETYPE_NOTALLOWED.getKey())) {
          errorMsg = (styleWizardRB.getProperty("banner.fileExtensionError"));

        }
        else if (key.equals(ECMessage._ERR_UPLOAD_FILESIZE_TOOBIG.getKey())) {
          errorMsg = (styleWizardRB.getProperty("banner.fileSizeError"));

        }
        else
        {
          errorMsg = (styleWizardRB.getProperty("banner.systemError"));
        }
        // The alert is written inside initializeState, so it appears only after the page has
        // loaded.
        out.write("\r\n\t\t\talertDialog('");
        // The message goes through UIUtil.toJavaScript because it sits inside a single-quoted
        // script string.
        out.print(UIUtil.toJavaScript(errorMsg));
        out.write("');\r\n\t\t\t");
      }
      
      // swapSection and drawRadioSection show div0, the upload section, or div1, the
      // choose-a-banner section, and record the choice in selections.
      out.write("\r\n\t\t\t\t\t\t\r\n\t\tparent.setContentFrameLoaded(true);\r\n\t}\t\r\n\r\n\t/* swapSection() called when a user toggles between CustomBanner and SelectBanner.  One need to be displayed\r\n\t * and the other is hidden.  We save the selection to the parent frame.\r\n\t */\r\n\tfunction swapSection()\r\n\t{\r\n\t\tif (document.bannerForm.customBannerRadio[0].checked) {\r\n\t\t\tdocument.getElementById(\"div1\").style.display = \"none\";\r\n\t\t\tdocument.getElementById(\"div0\").style.display = \"inline\";\r\n\t\t\tselections[\"CustomBannerPanelOptions\"] = \"CustomBanner\";\r\n\t\t} else {\r\n\t\t\tdocument.getElementById(\"div1\").style.display = \"inline\";\r\n\t\t\tdocument.getElementById(\"div0\").style.display = \"none\";\r\n\t\t\tselections[\"CustomBannerPanelOptions\"] = \"SelectBanner\";\r\n\t\t}\r\n\t}\r\n\t\r\n\t\r\n\t/*  When we visit this page, one of the Radio boxes must be selected.  Either the SelectBanner or CustomBanner section\r\n\t */\r\n\tfunction drawRadioSection()\r\n\t{\r\n\r\n\t\tif (selections[\"CustomBannerPanelOptions\"] == \"CustomBanner\") {\r\n\t\t\tdocument.getElementById(\"div0\").style.display = \"inline\";\r\n\t\t\tdocument.bannerForm.customBannerRadio[0].checked=true;\r\n\t\t}else {\r\n\t\t\tdocument.getElementById(\"div1\").style.display = \"inline\";\r\n\t\t\tdocument.bannerForm.customBannerRadio[1].checked=true;\r\n\t\t}\r\n\t}\r\n\r\n\t\r\n\t/* UploadBannerButton() called when the user clicks Upload.  We pass the uploaded file extension into the URL\r\n\t * so when the page is redisplayed, we can display the uploaded banner.\r\n\t */\r\n\tfunction UploadBannerButton()\r\n\t{\r\n\t\tif (document.bannerForm.filename.value==\"\") {\r\n\t\t\talertDialog('");
      out.print(UIUtil.toJavaScript(styleWizardRB.getProperty("banner.AlertMinLength")));
      // UploadBannerButton writes the chosen file path into the hidden URL field as
      // success=y&uploadFileName=…, which brings this page back with those parameters after
      // StoreBannerUpdate handles the post. showCurrentBanner picks the custom or the selected
      // banner path based on the parent's currentBannerCustom entry.
      out.write("');\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\t// Lets check the upload file extension.  We want to rename any file uploaded to banner.gif or banner.jpg\r\n\t\tuploadFileName = document.bannerForm.filename.value;\r\n\t\tdocument.bannerForm.URL.value='StoreStyleWizardSchemePanelView?success=y&uploadFileName='+uploadFileName;\r\n\r\n\r\n\t\ttop.showProgressIndicator(true);\r\n\t\t\r\n\t\tdocument.bannerForm.action=\"StoreBannerUpdate\";\r\n\t\tdocument.bannerForm.submit();\r\n\t}\r\n\r\n\r\n\t/* showCurrentBanner() displays the stores current banner at the top of the page\r\n\t */\r\n\tfunction showCurrentBanner()\r\n\t{\r\n\t\tif (parent.get(\"currentBannerCustom\") == null)\r\n\t\t{  \r\n\t\t\t// If the current banner is not a custom uploaded banner\r\n\t\t\tdocument.write('<td width=\"");
      // Width and height are printed as they are into a single-quoted script string inside a
      // double-quoted HTML attribute.
      out.print(maxWidth);
      out.write("\" height=\"");
      out.print(maxHeight);
      out.write("\" background=\"' + jspStoreImgPath + parent.get(\"currentSelectedBannerName\")+'?'+time.valueOf()+'\"><br></td>');\r\n\t\t}else \r\n\t\t{\r\n\t\t\t// If the current banner is a custom uploaded banner\r\n\t\t\tdocument.write('<td width=\"");
      out.print(maxWidth);
      out.write("\" height=\"");
      out.print(maxHeight);
      out.write("\" background=\"' + StoreImgPath + parent.get(\"currentCustomBannerName\")+'?'+time.valueOf()+'\"><br></td>');\r\n\t\t}\r\n\t}\r\n\t\r\n\t\t\r\n\t/* showUploadedBanner() displays the users uploaded banner.  \r\n\t * Check if a banner has been uploaded this or a previous session and display it.\r\n\t */\r\n\tfunction showUploadedBanner() \r\n\t{\r\n\t\tvar UploadBannerPanelOptions = new Object(parent.get(\"flexflowInfo\")[\"selections\"]);\r\n\t\t\r\n\t\t");
      // The extension is the last three characters of the normalized name, so "c:\pics\logo.png"
      // gives "png". Names of two characters or fewer keep "gif" and skip the
      // UploadBannerPanelOptions line, yet the parent still records images/tmp.banner.gif.
      if (success.equals("y"))
      {
        int uploadLength = (uploadFileName != null) ? uploadFileName.length() : 0;
        String imageExtension = "gif";
        if (uploadLength > 2) {
          imageExtension = uploadFileName.substring(uploadLength - 3, uploadLength);
          out.write("\r\n\t\t\t\tUploadBannerPanelOptions[\"UploadBannerPanelOptions\"] = \"Banner.upload.");
          out.print(UIUtil.toJavaScript(imageExtension));
          out.write("\";\r\n\t\t\t\t");
        }
        // Storing the name in the parent frame lets later reloads of this panel, including ones
        // without success=y, still show the uploaded banner.
        out.write("\r\n\t\t\t\r\n\t\t\tparent.put(\"uploadedBannerName\",\"images/tmp.banner.");
        out.print(UIUtil.toJavaScript(imageExtension));
        out.write("\"); \r\n\t\t\tparent.put(\"uploadedBanner\", \"true\");\r\n\t\t");
      }
      
      out.write("\r\n\t\tvar bannerFile = parent.get(\"uploadedBannerName\"); \r\n\t\t\r\n\t\tif (bannerFile != null)\r\n\t\t{\t\r\n\t\t\tvar uploadedFileLocation = StoreImgPath + bannerFile + '?' +time.valueOf();\r\n\r\n\t\t\tdocument.write('");
      // showUploadedBanner draws the banner only when the parent holds an uploadedBannerName;
      // otherwise it writes nothing.
      out.print(UIUtil.toJavaScript(styleWizardRB.get("banner.upload")));
      out.write("<br />');\t\t\t\t\r\n\t\t\tdocument.write('<table cellpadding=\"0\" cellspacing=\"0\"  border=\"1\"><tr>');\r\n\t\t\tdocument.write('<td width=\"");
      out.print(maxWidth);
      out.write("\" height=\"");
      out.print(maxHeight);
      // showBanners writes one radio button and thumbnail for each banner option that the chosen
      // colour enables.
      out.write("\" background=\"'+uploadedFileLocation+'\" name=\"upLoadedBanner\" border=\"0\" >');\r\n\t\t\tdocument.write('<br></td></tr></table>');\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t/* showBanners() writes out all the supported banners for a particular style + color combination\r\n\t */\r\n\tfunction showBanners()\r\n\t{\r\n\t\tselections = parent.get(\"flexflowInfo\")[\"selections\"];\r\n\t\toptionGroups = parent.get(\"optionGroups\");\r\n\r\n\t\tvar enabledOptions = optionGroups.ColorPanelOptions.options[selections[\"ColorPanelOptions\"]].enablesOptions;\r\n\t\tvar templateLabel = '");
      out.print(UIUtil.toJavaScript(styleWizardRB.get("banner.label")));
      // Thumbnails are scaled only by maxHeight. Labels replace {0} with the one-based index, so
      // the third option, i = 2, gets "3".
      out.write("';\r\n\t\tvar label = '';\r\n\t\tfor (var i = 0; i < enabledOptions.length; i++)\r\n\t\t{\r\n\t\t\toption = optionGroups[\"BannerPanelOptions\"].options[enabledOptions[i]];\r\n\t\t\t\r\n\t\t\tdocument.write('<tr>');\r\n\t\t\tdocument.write('<td width=\"50\"></td>');\t\r\n\t\t\tdocument.write('<td valign=\"top\"><br>');\r\n\t\t\tdocument.write('<input type=\"radio\" value=\"' + option.id + '\" id=\"banner' + option.id + '\"name=\"optionRadio\" onClick=\"SaveToTopFrame(' + i + ');\">');\r\n\t\t\tdocument.write('</td>');\r\n\t\t\tdocument.write('<td><br><table cellpadding=\"0\" cellspacing=\"0\" border=\"1\"><tr><td>');\r\n\t\t\tlabel = templateLabel.replace('{0}', i+1);\r\n\t\t\tdocument.write('<label for=\"banner' + option.id + '\"><img src=\"' + jspStoreImgPath + option.src + '\" height=\"");
      out.print(maxHeight);
      // Clicking a radio button or its image calls SaveToTopFrame, which checks that button and
      // stores its value as the BannerPanelOptions selection. Apply reloads the panel view.
      out.write("\" onClick=\"SaveToTopFrame(' + i + ');\" alt=\"' + label + '\"></label>');\r\n\t\t\tdocument.write('<br></td></tr></table></td>');\r\n\t\t\tdocument.write('</tr>');\r\n\t\t}\r\n\t}\r\n\t\r\n\t\t\r\n\t/* When a banner is selected, we save this selection to the top frame. \r\n\t */\r\n\tfunction SaveToTopFrame(bannerNumber)\r\n\t{\t\r\n\t\tdocument.bannerForm.optionRadio[bannerNumber].checked = true;\r\n\t\tselections[\"BannerPanelOptions\"] = document.bannerForm.optionRadio[bannerNumber].value;\r\n\r\n\t}\r\n\t\r\n\t\r\n\t/* submitApplyHandler() is Called when the Apply button is pressed.\r\n\t */\r\n\tfunction submitApplyHandler(finishMessage)\r\n\t{\t\r\n\t\tlocation.href=\"StoreStyleWizardSchemePanelView\";\t// Refresh the screen\r\n\t}\t\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"initializeState()\">\r\n<H1>");
      out.print(styleWizardRB.get("banner.title"));
      out.write("</H1>\r\n");
      out.print(styleWizardRB.get("banner.blurb"));
      // The hidden fields travel with the multipart post; URL stays empty until UploadBannerButton
      // fills it, and errorURL brings back success=n on failure.
      out.write("\r\n\r\n<br>\r\n<br>\r\n\r\n<form enctype=\"multipart/form-data\" method=\"post\" name=\"bannerForm\" action=\"#\">\r\n<input type=\"hidden\" name=\"errorURL\" value=\"StoreStyleWizardSchemePanelView?success=n\" />\r\n<input type=\"hidden\" name=\"URL\" value=\"\" />\r\n<input type=\"hidden\" name=\"filepath\" value=\"images\" />\r\n<input type=\"hidden\" name=\"refcmd\" value=\"StoreFrontAssetsUploadCmd\" />\r\n<input type=\"hidden\" name=\"rename\" value=\"banner.gif\" />\r\n\r\n<table>\r\n<tr>\r\n\t<td width=\"75\"></td>\r\n\t<td valign=\"top\">\r\n\t\t");
      out.print(styleWizardRB.get("banner.current"));
      out.write("<br>\r\n\t\t<table cellpadding=\"0\" cellspacing=\"0\"  border=\"1\" width=\"");
      out.print(maxWidth);
      out.write("\" height=\"");
      out.print(maxHeight);
      out.write("\">\r\n\t\t<tr>\r\n\t\t\t<script>\r\n\t\t\t\tshowCurrentBanner();\r\n\t\t\t</script>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</td>\r\n</tr>\r\n</table>\r\n\r\n<br>\r\n<!--  Begin upload banner section -->\r\n<input type=\"radio\" value=\"no\" name=\"customBannerRadio\" id=\"ownBannerRadio\" onclick=\"swapSection()\"><label for=\"ownBannerRadio\">");
      out.print(styleWizardRB.get("banner.own"));
      out.write("</label>\r\n<div id=\"div0\" style=\"display: none;\">\r\n\t<br>\r\n\t<table>\r\n\t<tr>\r\n\t\t<td width=\"75\"></td>\r\n\t\t<td valign=\"top\">\r\n\t\t\t<br>\r\n\t\t\t<label for=\"filename\">");
      out.print(styleWizardRB.getProperty("banner.instructions"));
      out.write("</label><br>\r\n\t\t\t");
      // The confirmation is shown only on the redirect that follows an upload.
      if (success.equals("y"))
      {
        out.write("\r\n\t\t\t\t<br><b>");
        out.print(styleWizardRB.getProperty("banner.success"));
        out.write("</b>\r\n\t\t\t\t<br>\r\n\t\t\t\t");
      }
      
      // MessageFormat puts maxWidth in {0} and maxHeight in {1} of the note; with the defaults
      // that is 600 and 75.
      Object[] args = { maxWidth, maxHeight };
      out.write("\t\r\n\t\t\t<br>");
      out.print(MessageFormat.format(ECMessageHelper.doubleTheApostrophy(styleWizardRB.getProperty("banner.note")), args));
      out.write("\r\n\t\t\t<br>\r\n\t\t\t<input type=\"file\" style=\"width: 300px;\" name=\"filename\" value=\"\" id=\"filename\" />\r\n\t\t\t<br />\r\n\t\t\t<input type=\"button\" class=\"button\" name=\"UploadButton\" id='nbp' value=\"");
      out.print(styleWizardRB.getProperty("banner.uploadButton"));
      // Both sections start hidden; drawRadioSection, called from initializeState, displays one of
      // them.
      out.write("\" onClick=\"UploadBannerButton();return false;\" />\r\n\t\t\t<br>\r\n\t\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td width=\"75\"></td>\r\n\t\t<td valign=\"top\">\r\n\t\t\t<script>\r\n\t\t\t\tshowUploadedBanner();\r\n\t\t\t</script>\t\r\n\t\t<br><br>\r\n\t\t</td>\r\n\t</tr>\r\n\t</table>\r\n</div>\r\n<br>\r\n<!--  End upload banner section -->\r\n\r\n<!--  Begin select banner section -->\r\n<input type=\"radio\" value=\"yes\" name=\"customBannerRadio\" id=\"selectBannerRadio\" onclick=\"swapSection()\"><label for=\"selectBannerRadio\">");
      out.print(styleWizardRB.get("banner.banner"));
      out.write("</label>\r\n<div id=\"div1\" style=\"display: none;\">\r\n\t<table width=\"");
      out.print(maxWidth);
      out.write("\" cellpadding=\"0\" cellspacing=\"0\">\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t<br>\r\n\t\t\t<script>\r\n\t\t\t\tshowBanners();\r\n\t\t\t</script>\r\n\t\t</td>\r\n\t</tr>\r\n\t</table>\r\n</div>\r\n<!--  End select banner section -->\r\n\r\n\r\n\r\n</form>\r\n</body>\r\n");


    }
    catch (Throwable t)
    {
      // Buffered output, up to 8192 bytes not yet sent, is discarded so that the error handling
      // does not follow a half-written page.
      if ((out != null) && (out.getBufferSize() != 0))
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagList.empty()) ((Tag)tagList.pop()).release();
      if (_jspxFactory != null) { _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
