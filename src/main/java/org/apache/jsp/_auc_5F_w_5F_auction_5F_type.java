/*
 * Renders an HTML wizard panel where the user either picks a saved auction style or starts a new
 * auction of type open cry, sealed bid or Dutch. _jspService reads language, locale and store from
 * the request's CommandContext attribute, finds the store's member id and default currency, and
 * loads a table of localized strings. It then gets an AuctionStyleListBean from page scope,
 * creating and configuring it when absent, and lists its styles as options. The page ends with
 * JavaScript that restores a prior choice from the parent frame on load and, on save, writes the
 * choice together with store, language, owner, locale, currency and fulfillment center id back to
 * the parent.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _auc_5F_w_5F_auction_5F_type extends HttpJspBase {


    static final String fHeader = "";

    /**
     * Static, so it is shared by every instance; it becomes true once _jspx_init has run and is
     * never reset.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty body, so the one-time initialization guarded by _jspx_inited does no work beyond
     * setting that flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;
	Stack _jspxTagObjects = new Stack();

try {
	// The outer test skips the lock on every request after the first; the inner test, made under
	// the lock, stops two racing first requests from both running _jspx_init.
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
	// No error page URL, no session, an 8192-character buffer with autoflush on.
	pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
	pageContext.getServletContext();
	pageContext.getServletConfig();
	out = pageContext.getOut();
	out.write("\r\n<!-- ========================================================================\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//*  WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2000, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n ===========================================================================-->\r\n\r\n");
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
	out.write("\r\n\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	// The page first declared ISO-8859-1; this call switches the declared type to UTF-8 for the
	// localized text that follows.
	response.setContentType("text/html;charset=UTF-8");
	out.write("\r\n");
	// These three headers mark the panel as not cacheable, so each visit shows the current style
	// list; Expires 0 is a date already in the past.
	response.setHeader("Pragma", "No-cache");
	out.write("\r\n");
	response.setDateHeader("Expires", 0);
	out.write("\r\n");
	response.setHeader("Cache-Control", "no-cache");
	out.write("\r\n");
	out.write("\r\n\r\n");

  // Written into the page's script only after toJavaScript escaping, under the key fulfillmentid.
  String fulfillmentCenterId = UIUtil.getFulfillmentCenterId(request);
  String defaultCurrency = "";    //  Default currency of the store
  String localeString = new String("");
  // These defaults, store "0", language "-1", locale "en_US" and a null Locale, stay in effect
  // when the request carries no CommandContext.
  String storeId =  "0";           //   The store ID for attributes 
  String languageId = "-1";        // Language ID for wizard
  Locale locale = null;
  String theLocaleString = "en_US";    //  Auction locale
  
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
 
  // With a context present, all four values come from it; theLocaleString becomes the Locale's
  // toString form, for example "en_US".
  if( cmdContext != null )
  {
      languageId = cmdContext.getLanguageId().toString();
      locale = cmdContext.getLocale();
      theLocaleString = locale.toString();
      storeId = cmdContext.getStoreId().toString();						   
  }  
  
  // new Integer parses storeId, so a non-numeric id throws NumberFormatException, which the outer
  // catch hands to the page context; the store's member id is used both as the style owner filter
  // and as the auction owner saved by the script.
  StoreAccessBean storeAB  = StoreRegistry.singleton().find( new Integer(storeId) );
  String memberId   = storeAB.getMemberId();
  
  // The language id string is parsed back into an Integer, for example "-1" becomes -1, to pick
  // the store's default currency for that language.
  defaultCurrency = CurrencyManager.getInstance().
				   getDefaultCurrency(storeAB, 
						      new Integer(Integer.parseInt(languageId)));    
  // Each heading, label and message below is fetched from this table by key; JspWriter.print of a
  // missing key's null value writes the text "null".
  java.util.Hashtable resources = (java.util.Hashtable)ResourceDirectory.lookup( "negotiations.negotiationsNLS", locale);  
      out.write("\r\n\r\n");
      //  begin useAuctionStyleList
      com.ibm.commerce.negotiation.beans.AuctionStyleListBean aslb = null;
      // set when the bean was created for this page rather than found in page scope
      boolean abg_new_aslb = false;
      // Locking the page context makes the look-up-or-create of "aslb" atomic; a new bean comes
      // from Beans.instantiate with this class's loader and is stored back in page scope so later
      // lookups find it.
      synchronized (pageContext) {
        aslb = (com.ibm.commerce.negotiation.beans.AuctionStyleListBean) pageContext.getAttribute("aslb", PageContext.PAGE_SCOPE);
        if (aslb == null){
          abg_new_aslb = true;
          try {
            aslb = (com.ibm.commerce.negotiation.beans.AuctionStyleListBean)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.negotiation.beans.AuctionStyleListBean");
          }
          catch (ClassNotFoundException exc) {
            // A missing class is reported as an InstantiationException; any other failure becomes
            // a ServletException naming the bean class.
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.negotiation.beans.AuctionStyleListBean", exc);
          }
          pageContext.setAttribute("aslb", aslb, PageContext.PAGE_SCOPE);
        }
      }
      // Only a newly created bean is configured: introspect copies matching request parameters
      // onto its properties first, and auctStyleOwnerId is set afterwards, so the store's member
      // id wins over any request parameter of that name.
      if (abg_new_aslb) {
      out.write("\r\n");
JspRuntimeLibrary.introspect(pageContext.findAttribute("aslb"), request);
      out.write("\r\n");
JspRuntimeLibrary.handleSetProperty(pageContext.findAttribute("aslb"), "auctStyleOwnerId", memberId);
      out.write("\r\n");
      }
      //  end useAuctionStyleList

      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(locale));
      out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_common.js\"></SCRIPT>\r\n\r\n</HEAD>\r\n\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<BR><h1>");
      out.print(resources.get("AuctType"));
      out.write("</h1>\r\n\r\n\r\n   <FORM Name=\"TypeForm\" id=\"TypeForm\">\r\n          <INPUT TYPE=\"radio\"  NAME=\"SelectedRadio\" VALUE=\"auctionStyle\" id=\"WC_W_AuctionType_R1_In_TypeForm\" checked>\r\n       <LABEL for=\"WC_W_AuctionType_R1_In_TypeForm\"> \t\r\n           ");
      out.print(resources.get("CreateStyle"));
      out.write("\r\n       </LABEL>\r\n                   <TABLE id=\"WC_W_AuctionType_Table_1\">\r\n                      <TR>\r\n                        <TD id=\"WC_W_AuctionType_TableCell_1\">&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp; \t\r\n                        \t<LABEL for=\"WC_W_AuctionType_StyleName_In_TypeForm\"></LABEL>\t   \r\n    \t\t\t        <SELECT NAME=\"StyleName\" id=\"WC_W_AuctionType_StyleName_In_TypeForm\">\r\n    \t\t\t\t<!-- Display styles from database *************************-->\r\n    \t\t\t\t");

  com.ibm.commerce.negotiation.beans.AuctionStyleDataBean mystyles[] = null;
  
    // The bean is activated with the request before getAuctionStyles is read, so the list reflects
    // the configured owner.
    DataBeanManager.activate(aslb,request);
    mystyles = aslb.getAuctionStyles();
 
      out.write("   \r\n  \t\t\t\t    \t<OPTION VALUE=\"Choice\">");
      out.print(resources.get("SavedStyle"));
      out.write("\r\n\t\t\t\t   ");
 for( int i = 0; i < mystyles.length; i++) {		   
    com.ibm.commerce.negotiation.objects.AuctionStyleAccessBean mystyle = mystyles[i];      
      out.write("\r\n        \t\t\t\t<OPTION VALUE=\"");
      out.print(UIUtil.toHTML(mystyle.getName()));
      out.write("\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(UIUtil.toHTML(mystyle.getName()));
      out.write(" \r\n     \t\t\t\t    ");
     }
      out.write("\r\n\t    \t\t\t\t<OPTION VALUE=\"Choice\">-----------------------\r\n\t\t\t\t\t <OPTION VALUE=\"Choice\">");
      out.print(resources.get("BlankStyle"));
      out.write("\r\n\t\t\t\t         <OPTION VALUE=\"Custom_Open_Cry\" SELECTED>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(resources.get("CustomOpenCry"));
      out.write("\r\n\t         \t\t         <OPTION VALUE=\"Custom_Sealed_Bid\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(resources.get("CustomSealedBid"));
      out.write("\r\n\t         \t\t\t <OPTION VALUE=\"Custom_Dutch\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(resources.get("CustomDutch"));
      // No autype radio is checked by default, so choosing this branch without picking a type
      // makes getSelected return null and raise msgAuctionType.
      out.write("\r\n\t\t\t\t</SELECT>\r\n\t\t\t    </TD>\r\n                          </TR>\r\n                        </TABLE><P>\r\n         \t\r\n           <INPUT TYPE=\"radio\"  NAME=\"SelectedRadio\" VALUE=\"newAuction\" id=\"WC_W_AuctionType_R2_In_TypeForm\">\r\n        <LABEL for=\"WC_W_AuctionType_R2_In_TypeForm\">\r\n             ");
      out.print(resources.get("CreateNew"));
      out.write("\r\n        </LABEL>\r\n\r\n         <TABLE width=600 id=\"WC_W_AuctionType_Table_2\">\r\n                 <TR >\r\n\t\t    <TD  WIDTH=5 id=\"WC_W_AuctionType_TableCell_2\">\r\n\t\t    \t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t             </TD>\r\n\t             <TD>\r\n                    \r\n\t\t    <INPUT TYPE=\"radio\" NAME=\"autype\" VALUE=\"O\" id=\"WC_W_AuctionType_R21_In_TypeForm\" >\r\n\t\t    <LABEL for=\"WC_W_AuctionType_R21_In_TypeForm\"> ");
      out.print(resources.get("opencry"));
      out.write(" </LABEL>\r\n                     <BR>\r\n                     ");
      out.print(resources.get("OpenCryDesc1"));
      out.write("\r\n\t\t    </TD>\r\n\t\t  </TR>\r\n\t\t  \r\n\t\t  <TR > \r\n\t\t  <TD  WIDTH=5 id=\"WC_W_AuctionType_TableCell_3\">\r\n\t\t    \t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t             </TD>\t                  \r\n\t\t    <TD>\r\n\t             \r\n                    \r\n\t\t    <INPUT TYPE=\"radio\" NAME=\"autype\" VALUE=\"SB\" id=\"WC_W_AuctionType_R22_In_TypeForm\">\r\n\t\t    <LABEL for=\"WC_W_AuctionType_R22_In_TypeForm\"> ");
      out.print(resources.get("sealedbid"));
      out.write(" </Label>\t\r\n\t\t    \r\n                    <BR>\r\n                    ");
      out.print(resources.get("SealedBidDesc1"));
      out.write("\r\n                    \r\n\t\t   </TD> \r\n\t\t  </TR>\r\n\t\t  \r\n\t\t  <TR >\r\n\t\t  <TD  WIDTH=5 id=\"WC_W_AuctionType_TableCell_4\">\r\n\t\t    \t&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t             </TD>\r\n\t\t    <TD>\r\n\t             \r\n                   \r\n\t\t   <INPUT TYPE=\"radio\" NAME=\"autype\" VALUE=\"D\" id=\"WC_W_AuctionType_R23_In_TypeForm\">\r\n\t\t   <LABEL for=\"WC_W_AuctionType_R23_In_TypeForm\">");
      out.print(resources.get("dutch"));
      out.write(" </LABEL>\r\n                    <BR>\r\n                    ");
      out.print(resources.get("DutchDesc1"));
      out.write("\r\n               \t    <TD>\r\n\t\t  </TR>\r\n\r\n          </TABLE>    \r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar msgAuctionType  = '");
      // Both messages are escaped because they land inside single-quoted JavaScript string
      // literals.
      out.print(UIUtil.toJavaScript((String)resources.get("msgAuctionType")));
      out.write("';\r\nvar msgAuctionStyle = '");
      out.print(UIUtil.toJavaScript((String)resources.get("msgAuctionStyle")));
      out.write("';\r\n\r\nvar temp;\r\nvar firstRadio;\r\nvar aType  = \"\";\r\nvar aStyle = \"\";\r\nvar i = 0;\r\nvar validated = \"yes\";\r\nvar temp;\r\nvar aDefault = null;\r\n\r\nfunction initializeState() {\r\n\r\n\r\n   \r\n   //Restore auction style if the user has previously selected one \r\n   if ( parent.get(auctStyle, aDefault) != null ) {\r\n       document.TypeForm.SelectedRadio[0].checked = true;\r\n       aStyle =   parent.get(auctStyle, aDefault);   \r\n       for(var i=0; i< document.TypeForm.StyleName.length; i++) \r\n       {\r\n          if ( aStyle == document.TypeForm.StyleName.options[i].value)  \r\n               document.TypeForm.StyleName.selectedIndex = i;\r\n       }\r\n   }  \r\n   else if ( parent.get(auctType, aDefault) != null ) {\r\n       document.TypeForm.SelectedRadio[1].checked = true;\r\n       aType =   parent.get(auctType, aDefault);   \r\n       for(var i=0; i< document.TypeForm.autype.length; i++)\r\n       {\r\n          if ( aType == document.TypeForm.autype[i].value) \r\n            document.TypeForm.autype[i].checked = true ;\r\n       }\r\n \r\n   } \r\n\r\n  parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\nfunction savePanelData() {\r\n\r\n\r\n  validated = \"yes\";\r\n  firstRadio = getSelected(document.TypeForm.SelectedRadio);\r\n  \r\n  \r\n  aStyle = \"\";\r\n  aType = \"\";\r\n  \r\n  if ( firstRadio == \"newAuction\" ) {\r\n    aType = getSelected(document.TypeForm.autype);\r\n  }  \r\n  else if ( firstRadio == \"auctionStyle\" ) {\r\n    checkStyle(document.TypeForm.StyleName.options[document.TypeForm.StyleName.selectedIndex].value);\r\n  }    \r\n\r\n  // Save panel data\r\n  parent.put(auctLang,  \"");
      out.print(languageId);
      out.write("\");   \r\n  parent.put(auctStoreid, \"");
      out.print(storeId);
      out.write("\"); \r\n\r\n  parent.put(auctOwnerid,  \"");
      out.print(memberId);
      out.write("\");   \r\n  parent.put(auctLocale,  \"");
      out.print(theLocaleString);
      out.write("\");   \r\n  parent.put(auctCur_ds,  \"");
      out.print(defaultCurrency);
      out.write("\");   \r\n\r\n  parent.put(auctStyle, aStyle);   \r\n  parent.put(auctType,  aType);   \r\n  parent.put(\"firsttime\", \"true\"); \r\n\r\n  parent.put(\"");
      // The key is printed as a literal, and only the fulfillment center id value is passed
      // through toJavaScript.
      out.print("fulfillmentid");
      out.write("\",\"");
      out.print(UIUtil.toJavaScript(fulfillmentCenterId));
      out.write("\");\r\n \r\n}\r\nfunction validatePanelData() {\r\n  \r\n\r\n  if ( validated == \"no\" )\r\n    return false;\r\n  else  \r\n    return true;\r\n  \r\n\r\n}\r\n\r\nfunction getSelected(radioObject){\r\n   \r\n   var value = null;\r\n   \r\n   \r\n   for(var i=0; i< radioObject.length; i++)\r\n    {\r\n        if (radioObject[i].checked) {\r\n          value = radioObject[i].value;\r\n          break;\r\n        }\r\n     }\r\n       \r\n   if ( value ==  null){\r\n     alertDialog(msgAuctionType);\r\n     validated = \"no\";\r\n   }\r\n       \r\n   return value;\r\n      \r\n}\r\n\r\nfunction checkStyle(profilename) {\r\n\r\n   \r\n   if(profilename == \"Custom_Open_Cry\" ) {\r\n      aStyle = \"\";\r\n      aType =\"O\";\r\n   }   \r\n   else if(profilename == \"Custom_Sealed_Bid\") {\r\n          aStyle = \"\";\r\n      \t  aType =\"SB\";\r\n   }   \t  \r\n   else if(profilename == \"Custom_Dutch\") {\r\n          aStyle = \"\";\r\n          aType =\"D\";\r\n   }       \r\n   else if(profilename == \"Choice\") {\r\n          alertDialog(msgAuctionStyle);\r\n          validated = \"no\";\r\n          aStyle = \"\";\r\n          aType = \"\";\r\n   }\r\n   else {\t\t\r\n \taStyle = profilename;\r\n \taType = \"\";\t\t\r\n\r\n  }  \r\n  \r\n}\r\n\r\n</SCRIPT>\r\n\r\n</FORM>\r\n</BODY>\r\n\r\n</HTML>\r\n");
    } catch( Throwable t ) {
	// On any throwable, output still held in the buffer is discarded before the page context
	// handles the exception, so a partial page is not sent ahead of the error output.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// The finally block releases each tag object on the stack and then returns the page context to
	// its factory; the null check covers failures that happen before the factory was obtained.
	while (!_jspxTagObjects.empty())
	    ((Tag) _jspxTagObjects.pop()).release();
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
