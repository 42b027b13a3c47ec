/*
 * Renders the general-properties panel of a category editor as an HTML page with embedded script.
 * Unless the bCreate parameter is exactly "true", it reads the category's identifier, name, short
 * description and published flag through catalog access beans. It also sets a contracts flag when
 * a business policy of the current store matches the category's product set. These values are
 * printed as JavaScript string literals into CategoryGeneralData, and the page script copies them
 * between the form and the parent frame through parent.get and parent.put. The store type decides
 * whether the contracts checkbox and its script branches are written, and most lookup failures are
 * swallowed so the page still renders with defaults.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupProductSetRelAccessBean;
import com.ibm.commerce.catalog.objects.ProductSetAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.contract.objects.BusinessPolicyAccessBean;
import com.ibm.commerce.exception.ExceptionHandler;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _CategoryGeneral extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    static final String fHeader =""+
		"";

    /**
     * Static, so the check-then-lock block in _jspService sets it once per class; because
     * _jspx_init is empty, setting this flag is the block's only effect.
     */
    private static boolean _jspx_inited = false;

     public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    } 
    /**
     * Writes the whole response in one pass: headers, head markup, data lookups, then script, form
     * and closing tags. An exception inside the data block is shown through ExceptionHandler and
     * the closing tags are still written; anything else goes to the outer Throwable handler.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
    Stack _jspx_push_body_context = new Stack();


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
	    // Passes no error page URL, no session, an 8192-byte buffer and auto-flush on.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    out = pageContext.getOut();

 
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set earlier with a UTF-8 one.
      response.setContentType("text/html;charset=UTF-8");

      out.write("\r\n");
      // HTTP 1.0 header
      response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
      // HTTP 1.0 header
      response.setDateHeader("Expires", 0); 
      out.write("\r\n");
      
      // HTTP 1.1 header
      response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n\r\n");

    // The command context must be a request attribute; if it is missing, getLocale throws outside
    // the inner try and the outer Throwable handler takes over.
    CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
    Locale locale = commandContext.getLocale();
    commandContext.getCurrency();

   // Get a reference to ResourceDirectory for CategoryNLS
   Hashtable categoryNls = (Hashtable)ResourceDirectory.lookup("catalog.CategoryNLS", locale);
   // Get a reference to ResourceDirectory for ItemNLS
   Hashtable itemNls = (Hashtable)ResourceDirectory.lookup("catalog.ItemNLS", locale);

   // Both ids are used as strings: languageId keys the description bean, and storeId is compared
   // with each policy's store entity id.
   String storeId = commandContext.getStoreId().toString();
   String languageId = commandContext.getLanguageId().toString();

  // retrieve the data required for display
     try{  
     
	 // A null or non-numeric categoryId makes the bean lookups below throw; those failures are
	 // caught and the defaults stay in place.
	 String categoryId = request.getParameter("categoryId");
         String cmd = request.getParameter("bCreate");
         Boolean create = null;

         // Any value other than exactly "true", including a missing parameter, selects edit mode.
         if ((cmd != null)&&(cmd.equals("true"))) {
              create = new Boolean(true);
         } else {
              create = new Boolean(false);
         }

      //  get store catalog ID
         String catalogId = null;
         // These defaults are what create mode prints: contracts "false", published "1" (a checked
         // box in display), and empty strings for the rest.
         StoreAccessBean sAB = null;
         String catInfo = "";
         String catName = "";
         String catDes = "false";
         String catID = "";
         String catDesc = "1";
         String catIdentifier = "";
         String catPublished = "";
         String primaryKey = "";
         boolean useShipModes = false;

         // If the store lookup fails, catalogId stays null and useShipModes stays false, so the
         // contracts checkbox and its script are left out.
         try {
             sAB = new StoreAccessBean();
             sAB.setInitKey_storeEntityId(storeId);
             catalogId = (sAB.getMasterCatalog()).getCatalogReferenceNumber();

             String type = sAB.getStoreType();
             // A null store type throws here and is caught by the same handler, leaving
             // useShipModes false.
             if (type.equals("B2B") || type.equals("BRH")
                 || type.equals("BMH") || type.equals("CPS") || type.equals("SHS")){
               useShipModes = true;
             }

         }
         catch (Exception e) {
         }

    // Edit mode only; create mode keeps every default set above.
    if (create.booleanValue()==false){

    //Getting the identifier of a catalog group
     try {
	     // The category is keyed by its reference number; any failure leaves the identifier empty.
	     CatalogGroupAccessBean catGroupAB = new CatalogGroupAccessBean(); 
              catGroupAB.setInitKey_catalogGroupReferenceNumber(categoryId);
              catGroupAB.refreshCopyHelper();
	      catIdentifier = catGroupAB.getIdentifier();
		
     } catch (Exception e) {
             catIdentifier = "";
   
     }
     
     String catName2 = null;
     String catDesc2 = null;
     String catDesc3 = null;
     String blah = null;
        
    // name, short description and published flag in the current language

     try {
        // The description row needs both keys, category and language, so the texts come back in
        // the current session language.
        CatalogGroupDescriptionAccessBean catGroupDesc = new CatalogGroupDescriptionAccessBean();
	catGroupDesc.setInitKey_catalogGroupReferenceNumber(categoryId);
	catGroupDesc.setInitKey_language_id(languageId);
        catGroupDesc.refreshCopyHelper();
	catName2 = catGroupDesc.getName();
	catDesc2 = catGroupDesc.getShortDescription();                       catDesc3 = catGroupDesc.getPublished();

	}
	catch (Exception e) {
                 // A name already read before the failure is kept, but the description becomes ""
                 // and published becomes "0", so the box is unchecked; e.g. if getShortDescription
                 // throws after getName succeeds, only the name survives.
                 if(catName2 == null)             {
		   catName2 = "";
               }
        catDesc2 = "";
        catDesc3 = "0";
     }

    // Each value is printed inside a double-quoted JavaScript string, so it is escaped first; null
    // becomes "".
    catName2 = (catName2 != null)?UIUtil.toJavaScript(catName2):"";
    catIdentifier = (catIdentifier != null)?UIUtil.toJavaScript(catIdentifier):"";
    catDesc2 = (catDesc2 != null)?UIUtil.toJavaScript(catDesc2):"";
    catDesc3 = (catDesc3 != null)?UIUtil.toJavaScript(catDesc3):"";

    // The copies carry the values out of this block to the script output further down.
    catName = catName2;
    catInfo = catDesc2;
    catDesc = catDesc3;
 
  // contracts flag: set when a product set policy of this store covers the category's product set
  try {
      // Only the first product set relation found is used. new Long throws NumberFormatException
      // on a null catalogId or a non-numeric categoryId; that is caught, leaving contracts "false"
      // and ps_id "".
      CatalogGroupProductSetRelAccessBean catGroupPsc = new CatalogGroupProductSetRelAccessBean();
      Enumeration rs =  catGroupPsc.findByCatalogIdAndCatGroupId(new Long(catalogId),new Long(categoryId));
     if (rs.hasMoreElements()) {
         catGroupPsc = (CatalogGroupProductSetRelAccessBean)rs.nextElement();
         primaryKey = catGroupPsc.getProductSetId();
     if (primaryKey != null) {
     ProductSetAccessBean productSetAB = new ProductSetAccessBean();
        productSetAB.setInitKey_productSetId(primaryKey);
        productSetAB.refreshCopyHelper();
        String productSetOwner = productSetAB.getOwnerId();
        String productSetName = productSetAB.getName();
     BusinessPolicyAccessBean policyAB = new BusinessPolicyAccessBean();

     // The product set name and owner are wrapped in % on both sides before being passed to the
     // finder; e.g. name PS1 gives "%PS1%".
     String propertyPredicateEntityId = "%"+productSetName+"%";
     String propertyPredicateOwnerId = "%"+productSetOwner+"%";
     rs =  policyAB.findProductSetPolicyByPropertyPredicate(propertyPredicateEntityId, propertyPredicateOwnerId);
     // Stops at the first returned policy whose store entity id equals storeId; policies of other
     // stores leave the flag "false".
     while (rs.hasMoreElements() && catDes.equals("false")) {
        policyAB = (BusinessPolicyAccessBean)rs.nextElement();
        String store =  policyAB.getStoreEntityId();
        if (store.equals(storeId))
               catDes = "true";
     }
   } //End if (primaryKey != null)
     }
   } // end try
   catch (Exception e) {
  }
 } // end if create == false
      // The title text comes from the category resource table and is HTML-escaped.
      out.write("\r\n\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
      out.print( UIUtil.toHTML((String) categoryNls.get("categoryGeneralTitle")));
      out.write("</TITLE>\r\n");
      out.write(" \r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(locale));
      // CategoryGeneralData is the server-side snapshot; the script later replaces it with
      // whatever the parent frame has saved.
      out.write("\" type=\"text/css\"> \r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT> \r\n\r\n<SCRIPT>\r\n \r\nfunction CategoryGeneralData(){\r\n\r\n   this.code = \"");
      out.print(catIdentifier);
      out.write("\"; \r\n   this.name = \"");
      out.print(catName);
      out.write("\"; \r\n   this.description = \"");
      out.print(catInfo);
      out.write("\"; \r\n   this.contracts = \"");
      out.print(catDes);
      out.write("\"; \r\n   this.catalog_id = \"");
 // If the store lookup failed, catalogId is null and JspWriter.print writes the text null into the
 // literal.
 out.print(catalogId); 
      out.write("\";\r\n   this.ps_id = \"");
 out.print(primaryKey); 
      out.write("\";\r\n   this.published = \"");
 // "1" or "0" in edit mode, or the default "1" in create mode.
 out.print( catDesc); 
      // load reads the form back into data, trimming each text field through parent.cutspace and
      // mapping the published box to "1" or "0".
      out.write("\";\r\n}\r\n\r\nCategoryGeneral.messages = new Object();\r\nCategoryGeneral.ID = \"categorygeneral\";\r\n\r\nfunction CategoryGeneral () {\r\n   this.data = new CategoryGeneralData();\r\n   this.id = CategoryGeneral.ID;\r\n   this.formref = null;\r\n   this.msgs = CategoryGeneral.messages;\r\n}\r\n\r\nfunction moveFocus(formFieldName) {\r\n    var focus_target = \"this.formref.\" + formFieldName + \".\" + \"focus()\";\r\n    eval(focus_target);\r\n}\r\n\r\nfunction load() {\r\n\r\n   this.data.name = parent.cutspace( this.formref.cname.value );\r\n   this.data.code = parent.cutspace( this.formref.code.value );\r\n   this.data.description = parent.cutspace( this.formref.description.value );\r\n   \r\n   if (this.formref.published.checked == true) {\r\n      this.data.published = \"1\";\r\n   } else {\r\n      this.data.published = \"0\";\r\n   }\r\n\r\n\r\n");
// The contracts branch is written only when the checkbox itself is written; otherwise
// data.contracts keeps the server value.
if (useShipModes) { 
      out.write("\r\n   if (this.formref.contracts.checked == true) {\r\n     this.data.contracts = \"true\";\r\n   } else {\r\n     this.data.contracts = \"false\";\r\n   }\r\n");
}
      // display treats an empty published value as checked, as well as "1".
      out.write("\r\n}\r\n\r\nfunction display() {\r\n\r\n\r\n    this.formref.cname.value = this.data.name;\r\n    this.formref.code.value = this.data.code;\r\n    this.formref.description.value = this.data.description;\r\n    \r\n    if ( this.data.published == \"1\" || this.data.published == \"\" ) {\r\n      this.formref.published.checked = true;\r\n    } else {\r\n      this.formref.published.checked = false;\r\n    }\r\n    \r\n");
if (useShipModes) { 
      out.write("\r\n    if ( this.data.contracts == \"true\" ) {\r\n      this.formref.contracts.checked = true;\r\n    } else {\r\n      this.formref.contracts.checked = false;\r\n    }\r\n");
} 
      // initForm builds the panel from server data when the parent frame holds none. Otherwise it
      // reuses the saved data and messages and calls doAlert with the parent's error code, which
      // is split at its first underscore: "missname_cname" alerts messages["missname"] and focuses
      // cname. validatePanelData checks, in order, code length, empty code, name length, empty
      // name, name characters and description length. It stops at the first failure, and
      // isValidCategoryName rejects <, > and tab.
      out.write(" \r\n}    \r\n\r\nfunction getData() {\r\n    return this.data;\r\n}\r\n\r\nCategoryGeneral.prototype.load = load;\r\nCategoryGeneral.prototype.display = display;\r\nCategoryGeneral.prototype.getData = getData;\r\nCategoryGeneral.prototype.focus = moveFocus;\r\nCategoryGeneral.prototype.doAlert = doAlert;\r\n\r\nvar cg = null;\r\n\r\nfunction savePanelData() {\r\n\r\n   if (cg != null)   {\r\n       cg.formref = document.categorygeneral;\r\n       cg.load();\r\n       parent.put( CategoryGeneral.ID, cg.getData());\r\n       parent.putPanelMsgs( CategoryGeneral.ID, cg.msgs);\r\n   }\r\n     \r\n}\r\n \r\nfunction initForm() {\r\n\r\n    var dataObject = parent.get( CategoryGeneral.ID );\r\n    \r\n    if (dataObject == null) {\r\n        \r\n        initPanelObject();\r\n        \r\n        cg = new CategoryGeneral ();\r\n        cg.formref = document.categorygeneral;\r\n\tcg.msgs = CategoryGeneral.messages;  \r\n        cg.display();\r\n        \r\n    } else {\r\n\r\n        var code = parent.getErrorParams();\r\n        \r\n        cg = new CategoryGeneral();\r\n        cg.msgs = parent.getPanelMsgs(CategoryGeneral.ID);\r\n        cg.data = dataObject;\r\n        cg.formref = document.categorygeneral;\r\n        cg.doAlert(code);\r\n        cg.display();\r\n         \r\n    }\r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\nfunction doAlert(code) \r\n{\r\n    if (code != null) \r\n    {\r\n      var sep = \"_\";\r\n      var msgName = code.substring(0, code.indexOf(sep));\r\n      var guiltyField = code.substring(code.indexOf(sep) + 1, code.length);\r\n      \r\n      alertDialog(this.msgs[msgName]);\r\n      this.focus(guiltyField);\r\n    }\r\n}\r\n\r\nfunction validatePanelData() {\r\n\r\n      var name = document.categorygeneral.cname.value;\r\n      var code = document.categorygeneral.code.value;\r\n      var desc = document.categorygeneral.description.value;\r\n\r\n\r\n  \tif ( !isValidUTF8length(code, 254)  )\r\n      \t{\r\n\t     alertDialog(cg.msgs[\"fieldSizeExceeded\"]);\r\n             document.categorygeneral.code.focus();\r\n             document.categorygeneral.code.select();\r\n             return false;\r\n      \t}\r\n     \t\r\n     \tif ((code == \"\") || ( code == null ) ) {\r\n\t   alertDialog(cg.msgs[\"misscode\"]);\r\n           document.categorygeneral.code.focus();\r\n           document.categorygeneral.code.select();\r\n           return false;\r\n     \t}\r\n\r\n\r\n  \tif ( !isValidUTF8length(name, 254)  )\r\n      \t{\r\n\t     alertDialog(cg.msgs[\"fieldSizeExceeded\"]);\r\n             document.categorygeneral.cname.focus();\r\n             document.categorygeneral.cname.select();\r\n             return false;\r\n      \t}\r\n     \t\r\n     \tif ((name == \"\") || ( name == null ) ) {\r\n           alertDialog(cg.msgs[\"missname\"]);\r\n           document.categorygeneral.cname.focus();\r\n           document.categorygeneral.cname.select();\r\n           return false;\r\n     \t}\r\n\r\n       if (! isValidCategoryName(name)){\r\n           alertDialog(cg.msgs[\"invalidname\"]);\r\n           document.categorygeneral.cname.select();\r\n           return false;\r\n        }\r\n\r\n\r\n        if ( !isValidUTF8length(desc, 254)  )\r\n      \t{\r\n           alertDialog(cg.msgs[\"fieldSizeExceeded\"]);\r\n           document.categorygeneral.description.focus();\r\n           document.categorygeneral.description.select();\r\n   \t   return false;\r\n      \t}\r\n\r\n      return true;\r\n}\r\n\r\n//Disallow illegal characters for category name\r\n//This function is copied from ProductDetail.jsp\r\nfunction isValidCategoryName(myString) {\r\n    var invalidChars = \"<>\"; // invalid chars\r\n    invalidChars += \"\\t\"; // escape sequences\r\n    \r\n    // if the string is empty it is not a valid name\r\n    if (isEmpty(myString)) return false;\r\n \r\n    // look for presence of invalid characters.  if one is\r\n    // found return false.  otherwise return true\r\n    for (var i=0; i<myString.length; i++) {\r\n      if (invalidChars.indexOf(myString.substring(i, i+1)) >= 0) {\r\n        return false;\r\n      }\r\n    }    \r\n        \r\n    return true;\r\n}\r\n\r\nfunction initPanelObject() {\r\n\r\n   CategoryGeneral.messages[\"missname\"] = \"");
      // Messages are filled only through initPanelObject, which runs only on the first load; later
      // loads take the messages saved in the parent frame.
      out.print( UIUtil.toJavaScript((String) categoryNls.get("missname")));
      out.write("\";\r\n   CategoryGeneral.messages[\"invalidname\"] = \"");
      out.print( UIUtil.toJavaScript((String) categoryNls.get("invalidname")));
      out.write("\";\r\n   CategoryGeneral.messages[\"misscode\"] = \"");
      out.print( UIUtil.toJavaScript((String) categoryNls.get("misscode")));
      out.write("\";\r\n   CategoryGeneral.messages[\"fieldSizeExceeded\"] = \"");
      out.print( UIUtil.toJavaScript((String) categoryNls.get("fieldSizeExceeded")));
      // initForm runs on load, after the form below exists, because it binds cg.formref to
      // document.categorygeneral.
      out.write("\";  \r\n \r\n} \r\n       \r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY onload=\"initForm()\" class=\"content\">\r\n<H1>");
      out.print( UIUtil.toHTML((String) categoryNls.get("categoryGeneralTitle")));
      out.write("</H1>\r\n\r\n<FORM name=\"categorygeneral\">\r\n<TABLE cols=6>   \r\n    <TH colspan=\"6\"></TH>   \r\n    <TR>\r\n\t<TD colspan=\"4\">\r\n                <LABEL for=\"code\">");
      out.print( UIUtil.toHTML((String) categoryNls.get("categoryCode_caption")));
      // The 254 maxlength matches the 254-byte UTF-8 limit checked in validatePanelData.
      out.write("</LABEL><BR>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n\t<TD colspan=\"4\">\r\n\t   <INPUT size=\"32\" maxlength=\"254\" type=\"text\"  id=\"code\" name=\"code\"> <BR><BR>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n\t<TD colspan=\"4\">\r\n           <LABEL for=\"cname\">");
      out.print( UIUtil.toHTML((String) categoryNls.get("categoryName_caption")));
      out.write("</LABEL><BR>\r\n           </TD>\r\n    </TR>\r\n    <TR>\r\n\t<TD colspan=\"4\">\r\n\t   <INPUT size=\"32\" maxlength=\"254\" type=\"text\" id=\"cname\" name=\"cname\"> <BR><BR>\r\n           </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n\t<TD colspan=\"4\">\r\n\t   <LABEL for=\"description\">");
      out.print( UIUtil.toHTML((String) categoryNls.get("categoryDescription")));
      out.write("</LABEL><BR>\r\n        </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n\t<TD colspan=\"4\">\r\n           <TEXTAREA id=\"description\" name=\"description\" value='' rows=\"3\" cols=\"50\" WRAP=\"HARD\"></TEXTAREA><BR><BR>\r\n\t</TD>\r\n    </TR>\r\n\r\n\r\n    <TR>\r\n       <TD colspan=\"4\">\r\n           <INPUT type=\"checkbox\" id=\"published\" name=\"published\" > &nbsp;<LABEL for=\"published\">");
      out.print( UIUtil.toHTML((String) itemNls.get("published")));
      out.write("</LABEL><BR><BR>\r\n       </TD>\r\n    </TR>\r\n\r\n\r\n\r\n\r\n\r\n");
// The row is written only for the store types listed above, matching the useShipModes branches in
// load and display.
if (useShipModes) { 
      out.write("\r\n    <TR>\r\n       <TD colspan=\"4\">\r\n           <INPUT type=\"checkbox\" id=\"contracts\" name=\"contracts\"> &nbsp;<LABEL for=\"contracts\">");
      out.print( UIUtil.toHTML((String)categoryNls.get("categoryContracts")));
      out.write("</LABEL><BR><BR>\r\n       </TD>\r\n    </TR>\r\n");
} 
      out.write("\r\n</TABLE>\r\n</FORM>    \r\n \r\n");

    }
    catch (Exception e) {
	 // The error is rendered into the same response, and the closing BODY and HTML tags are still
	 // written after it.
	 ExceptionHandler.displayJspException(request, response, e);
    }
  
      out.write("\r\n\r\n</BODY>\r\n</HTML>\r\n");
	} catch( Throwable t ) {
		// Buffered output is discarded first, so the error page does not follow a half-written
		// panel.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
			if( pageContext != null ) pageContext.handlePageException( t );
		}
		finally {
            while(!_jspx_push_body_context.empty()){
                ((Tag)_jspx_push_body_context.pop()).release();
            }
			// The page context is returned to the factory on every path, success or failure.
			if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
        }
    }
}
