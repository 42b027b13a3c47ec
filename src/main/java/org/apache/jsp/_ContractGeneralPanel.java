/*
 * Builds the "general" panel of a contract notebook: an HTML form for name, title, description,
 * start and end dates and a reference contract, plus the inline JavaScript that fills and saves
 * it. The service method reads contractId and accountId from the command context and activates
 * data beans for the store, the contract, the account and several owner members. It writes their
 * values as JavaScript literals into loadPanelData. In the browser, loadPanelData either restores
 * fields from a ContractGeneralModel kept in the parent frame through parent.get/put, or, on the
 * first visit, creates that model and a ContractCommonDataModel from the values the server wrote.
 * savePanelData copies the fields back and turns the chosen reference option into a contract id.
 * Flags computed near the top, such as hasContractId and noReference, choose branches in several
 * later script blocks, so those steps must stay ahead of the output that uses them.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.common.objects.StoreEntityAccessBean;
import com.ibm.commerce.common.objects.StoreRelationshipJDBCHelperAccessBean;
import com.ibm.commerce.contract.helper.ECContractConstants;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AccountListDataBean;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
import com.ibm.commerce.tools.contract.beans.ContractListDataBean;
import com.ibm.commerce.tools.contract.beans.MemberDataBean;
import com.ibm.commerce.tools.contract.beans.ProductSetTCDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;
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
 * Servlet for one page. Each request runs the single service method, which writes the whole
 * response, head, script and form, in order.
 */
public class _ContractGeneralPanel extends HttpJspBase {

	
	
		
  /**
   * Printed inside the head element, ahead of the stylesheet link.
   */
  static final String fHeader = "";
  
		/**
		 * Static, so every instance of the class sees the same one-time-init flag. The lock taken
		 * around it is on the instance, though.
		 */
		private static boolean _jspx_inited = false;
		
		/**
		 * One-time initialisation hook, run once under the flag before the first request is
		 * served. Its body is empty.
		 */
		public final void _jspx_init() throws JspException {				
		}

	
  /**
   * Handles every request. Any Throwable raised while writing goes to the page context's error
   * handling, and the finally block releases pooled tags and the page context even after the early
   * return for a missing CommandContext.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
  		throws IOException, ServletException {
  	    	    	    	    
	

  	    	    
	
		// The factory and page context start as null so that the catch and finally blocks can tell
		// whether setup got far enough to need cleanup.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object page = this;
		JspWriter out = null;

		
		Object OUT = null;
		// Any tag handler pushed here is released in the finally block, popped in last-in,
		// first-out order.
		Stack _jspx_recyleTags = new Stack();

		try {
			// Double-checked pattern. The outer test skips the lock on every request after the
			// first. The inner test stops two threads that both passed the outer test from both
			// running the init hook.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}			
			_jspxFactory = JspFactory.getDefaultFactory();
			// First content type for the writer; it is set again further down with a UTF-8
			// charset.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Standard JspFactory arguments: no error page URL, no session required, an
			// 8192-character output buffer, and auto-flush when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			
			// All page text from here on passes through this buffered writer. That buffer is what
			// the catch block clears on failure.
			out = pageContext.getOut();
			
			
		
  
  // Leading HTML comment banner and HTML 4.0 doctype, written before any data is looked up.
  out.write("<!--==========================================================================\r\n");
  out.write("//********************************************************************\r\n");
  out.write("//*-------------------------------------------------------------------\r\n");
  out.write("//* Licensed Materials - Property of Example\r\n");
  out.write("//*\r\n");
  out.write("//* WebSphere Commerce\r\n");
  out.write("//*\r\n");
  out.write("//* (c) Copyright Example Corp. 2001, 2002\r\n");
  out.write("//*\r\n");
  out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
  out.write("//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n");
  out.write("//*\r\n");
  out.write("//*-------------------------------------------------------------------\r\n");
  out.write("//*\r\n");
  out.write("  ===========================================================================-->\r\n");
  out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write('\r');
  out.write('\n');
  out.write('\r');
  out.write('\n');
  out.write('\r');
  out.write('\n');
  // Replaces the earlier charset with UTF-8, so that localized resource strings and data values
  // written later can carry non-Latin characters.
  response.setContentType("text/html;charset=UTF-8");
  out.write('\r');
  out.write('\n');
  response.setHeader("Pragma", "No-cache");
  out.write('\r');
  out.write('\n');
  response.setDateHeader("Expires", 0);
  out.write('\r');
  out.write('\n');
  response.setHeader("Cache-Control", "no-cache");
  out.write('\r');
  out.write('\n');
  out.write('\r');
  out.write('\n');

  // The same banner and doctype are written a second time, so the response carries two of each.
  out.write("<!--==========================================================================\r\n");
  out.write("//********************************************************************\r\n");
  out.write("//*-------------------------------------------------------------------\r\n");
  out.write("//* Licensed Materials - Property of Example\r\n");
  out.write("//*\r\n");
  out.write("//* WebSphere Commerce\r\n");
  out.write("//*\r\n");
  out.write("//* (c) Copyright Example Corp. 2001, 2002\r\n");
  out.write("//*\r\n");
  out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
  out.write("//* disclosure restricted by GSA ADP Schedule Contract with Example Corp.\r\n");
  out.write("//*\r\n");
  out.write("//*-------------------------------------------------------------------\r\n");
  out.write("//*\r\n");
  out.write("===========================================================================-->\r\n");
  out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
  out.write("\r\n");
  out.write("\r\n");
 
  // Obtain the commandcontext
  CommandContext commandCtx = (CommandContext)request.getAttribute("CommandContext");
  // With no CommandContext in the request attributes, only a one-line message is written and the
  // method returns. The finally block still releases the page context.
  if (commandCtx == null) {
    out.println("CommandContext is null");
    return;
  }
  
 // Get the private information from the commandCtx.
 String languageId = commandCtx.getLanguageId().toString();
 // The store id must be non-null, since toString is called on it right away to key the store bean.
 Integer storeId = commandCtx.getStoreId();
 Locale jLocale = commandCtx.getLocale();
 // The user id is fetched but the result is not kept.
 commandCtx.getUserId();

 // The store entity bean is activated against the request and then cast to its access bean to read
 // the owning member id and the identifier. storeMemberId later feeds both ccdm.storeMemberId and
 // the StoreOwner member lookup.
 StoreEntityDataBean store = new StoreEntityDataBean();
 store.setDataBeanKeyStoreEntityId(storeId.toString());
 DataBeanManager.activate(store, request);
 String storeMemberId = ((StoreEntityAccessBean)store).getMemberId().toString();
 String storeIdentity = ((StoreEntityAccessBean)store).getIdentifier().toString();
 
  // Load the resource bundle
  String rbName = "contract.contractRB";
  // Localized labels and messages, looked up by bundle name and the request locale. Every prompt,
  // title and alert text on the page is read from this Hashtable.
  Hashtable resourceBundle = (Hashtable)ResourceDirectory.lookup(rbName, jLocale);
  if (resourceBundle == null) {
    out.println("Contracts resources bundle is null");
  }
 


// hasContractId marks edit mode (an existing contract) against create mode. noReference has no
// initial value, but each path through the contract block assigns it before its first use, which
// Java's definite-assignment check enforces.
boolean hasContractId = false;
boolean noReference;
boolean isAccountKnown = false;
String contractId = null;
String accountId =  null ;
try {
	// getString can throw when the property is missing. The empty catch then leaves contractId
	// null and hasContractId false. An empty string is also treated as no contract, so the page
	// renders in create mode.
	contractId = commandCtx.getRequestProperties().getString("contractId");
	if ((contractId != null) && (contractId.length() > 0)) {
		hasContractId = true;
	}
	
}
catch (Exception ex1) {
}
try {
	// Same pattern for the account. isAccountKnown turns true only for a non-empty value, but the
	// later account code parses accountId directly rather than testing this flag.
	accountId = commandCtx.getRequestProperties().getString("accountId");
	if ((accountId != null) && (accountId.length() > 0)) {
		isAccountKnown = true;
	}
}
catch (Exception ex1) {
}
try {
	// The accountEdit property is read for its exception only. The value is discarded and a
	// failure is ignored.
	commandCtx.getRequestProperties().getBoolean("accountEdit");
}
catch (Exception ex1) {
}
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");

  
    // contractName is filled only in edit mode and is shown read-only in the form.
    // contractReferenceNumber stays null unless the contract already has a reference.
    String contractName = null;
    String contractReference = null;
    String contractReferenceNumber = null;
    ContractDataBean cdb = null;
    // Edit mode activates the contract bean, parsing contractId as a Long; a non-numeric id throws
    // to the outer catch. Example: a reference id of 10001 gives noReference false and
    // contractReferenceNumber "10001". A null or empty reference gives noReference true.
    if (hasContractId) {
       cdb = new ContractDataBean (new Long(contractId), new Integer(languageId));
       DataBeanManager.activate(cdb, request);
       contractReference = cdb.getReferenceContractId();
       if ((contractReference == null) || (contractReference.length() == 0)) {
          noReference = true;
       }
       else {
          noReference = false;
          contractReferenceNumber = contractReference;
       }
    }
    else {
       // Create mode never has an existing reference, so the reference list later offers the
       // "none" entry preselected.
       noReference = true;
    }

  out.write("\r\n");
  out.write("\r\n");
  out.write("<html>\r\n");
  out.write("\r\n");
  out.write("<head>\r\n");
  out.write(" ");
  out.print(fHeader);
  out.write("\r\n");
  out.write(" <link rel=\"stylesheet\" href=\"");
  out.print(UIUtil.getCSSFile(jLocale));
  out.write("\" type=\"text/css\">\r\n");
  out.write("\r\n");
  out.write(" <title>");
  // Printing straight from the Hashtable writes whatever the bundle holds for the key, with no
  // HTML escaping. The same key is used again for the h1 heading.
  out.print(resourceBundle.get("contractGeneralPanelPrompt"));
  out.write("</title>\r\n");
  // The inline script calls loadValue, getCurrentYear, getCurrentMonth, getCurrentDay,
  // decodeNewLines, alertDialog, limitTextArea, showCalendar and model constructors that it does
  // not define itself. They must be in scope when it runs, and these are the script files the page
  // loads.
  out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n");
  out.write("</script>\r\n");
  out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/DateUtil.js\">\r\n");
  out.write("</script>\r\n");
  out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n");
  out.write("</script>\r\n");
  out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n");
  out.write("</script>\r\n");
  out.write("\r\n");
  out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Contract.js\">\r\n");
  out.write("</script>\r\n");
  out.write(" <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n");
  out.write("</script>\r\n");
  out.write("\r\n");
  out.write(" <script LANGUAGE=\"JavaScript\">\r\n");
  out.write("\r\n");
  // Reveals the whole form block, which the markup starts hidden. It is called at the end of
  // loadPanelData, so users don't see the fields before they are filled.
  out.write("function showContractGeneralFormDivisions()\r\n");
  out.write(" {\r\n");
  out.write("  with (document.generalForm)\r\n");
  out.write("   {\r\n");
  out.write("      contractGeneralFormDiv.style.display = \"block\";\r\n");
  out.write("   }\r\n");
  out.write(" }\r\n");
  out.write("\r\n");
  // Hides the end-date row when "never expires" is checked. Otherwise, when year, month and day
  // are all blank, it defaults the end to one year after today at 00:00 before showing the row.
  // Example: if getCurrentYear gives Y, EndYear becomes Y + 1 with today's month and day. Values
  // already entered are kept.
  out.write("function showEndDateDivisions()\r\n");
  out.write(" {\r\n");
  out.write("  with (document.generalForm)\r\n");
  out.write("   {\r\n");
  out.write("    var runLong = NeverExpires.checked;\r\n");
  out.write("    if (runLong == true)\r\n");
  out.write("     {\r\n");
  out.write("      endDateDiv.style.display = \"none\";\r\n");
  out.write("     }\r\n");
  out.write("    else\r\n");
  out.write("     {\r\n");
  out.write("      if(EndYear.value == '' && EndMonth.value == '' && EndDay.value == ''){\r\n");
  out.write("      EndYear.value = getCurrentYear() + 1;\r\n");
  out.write("   EndMonth.value = getCurrentMonth();\r\n");
  out.write("   EndDay.value = getCurrentDay();\r\n");
  out.write("   EndTime.value = \"00:00\";\r\n");
  out.write("      }\r\n");
  out.write("      endDateDiv.style.display = \"block\";\r\n");
  out.write("     }\r\n");
  out.write("   }\r\n");
  out.write(" }\r\n");
  out.write("\r\n");
  // Mirror of the end-date handler for the start date. "Starts immediately" hides the row, and
  // blank fields default to today at 00:00 rather than a year ahead.
  out.write("function showStartDateDivisions()\r\n");
  out.write(" {\r\n");
  out.write("  with (document.generalForm)\r\n");
  out.write("   {\r\n");
  out.write("    var runLong = StartImmediate.checked;\r\n");
  out.write("    if (runLong == true)\r\n");
  out.write("     {\r\n");
  out.write("      startDateDiv.style.display = \"none\";\r\n");
  out.write("     }\r\n");
  out.write("    else\r\n");
  out.write("     {\r\n");
  out.write("      if(StartYear.value == '' && StartMonth.value == '' && StartDay.value == ''){\r\n");
  out.write("      StartYear.value = getCurrentYear();\r\n");
  out.write("   StartMonth.value = getCurrentMonth();\r\n");
  out.write("   StartDay.value = getCurrentDay();\r\n");
  out.write("   StartTime.value = \"00:00\";\r\n");
  out.write("      }\r\n");
  out.write("      startDateDiv.style.display = \"block\";\r\n");
  out.write("     }\r\n");
  out.write("   }\r\n");
  out.write(" }\r\n");
  out.write("\r\n");
  // Runs from the body's ONLOAD. It tells the parent frame that content is not loaded while fields
  // are filled, and reports it loaded again near the end, once every field and option is set.
  out.write("function loadPanelData() {\r\n");
  out.write("\r\n");
  out.write("  with (document.generalForm) {\r\n");
  out.write("\r\n");
  out.write("    if (parent.setContentFrameLoaded) {\r\n");
  out.write("      parent.setContentFrameLoaded(false);\r\n");
  out.write("    }\r\n");
  out.write("\r\n");
  // Index of the reference option to select. 0 is the first entry: "none" or "keep existing".
  out.write("    var refSelected = 0;\r\n");
  out.write("\r\n");
  // Everything in this function, including error alerts and focus, is skipped when the parent
  // frame offers no get function.
  out.write("    if (parent.get) {\r\n");
  // A stored ContractGeneralModelLoaded marker means the panel was visited before in this notebook
  // session. Its presence, not its value, picks the restore branch.
  out.write("      var hereBefore = parent.get(\"ContractGeneralModelLoaded\", null);\r\n");
  out.write("      if (hereBefore != null) {\r\n");
  out.write("   //alert('General - back to same page - load from model');\r\n");
  out.write("   // have been to this page before - load from the model\r\n");
  out.write("        var o = parent.get(\"ContractGeneralModel\", null);\r\n");
  // Restore branch: fields come from the model that savePanelData filled on the last visit, not
  // from the server. Date fields are restored only while their checkbox is off, so hidden rows
  // keep whatever defaults the show functions give them.
  out.write("   if (o != null) {\r\n");
  out.write("      loadValue(Name, o.name);\r\n");
  out.write("           loadValue(Title, o.title);\r\n");
  out.write("      loadValue(Description, o.description);\r\n");
  out.write("      NeverExpires.checked = o.endNeverExpires;\r\n");
  out.write("      StartImmediate.checked = o.StartImmediateChecked;\r\n");
  out.write("\r\n");
  out.write("      if (o.StartImmediateChecked == false) {\r\n");
  out.write("         loadValue(StartYear, o.startYear);\r\n");
  out.write("         loadValue(StartMonth, o.startMonth);\r\n");
  out.write("         loadValue(StartDay, o.startDay);\r\n");
  out.write("         loadValue(StartTime, o.startTime);\r\n");
  out.write("\r\n");
  out.write("      }\r\n");
  out.write("      if (o.endNeverExpires == false) {\r\n");
  out.write("         loadValue(EndYear, o.endYear);\r\n");
  out.write("         loadValue(EndMonth, o.endMonth);\r\n");
  out.write("         loadValue(EndDay, o.endDay);\r\n");
  out.write("         loadValue(EndTime, o.endTime);\r\n");
  out.write("      }\r\n");
  out.write("\r\n");
  out.write("      refSelected = o.contractReferenceSelected;\r\n");
  out.write("      ");
   // The server decides the label of option 0 from noReference. Without an existing reference, the
   // "reference list" text is preselected. With one, "keep existing reference" is added
   // unselected, so the saved index decides the selection.
   if (noReference) {
  out.write("\r\n");
  out.write("         ContractReference.options[0] = new Option(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractReferenceListOne")));
  out.write("\", \"0\", true, true);\r\n");
  out.write("      ");
   }
  else {
  out.write("\r\n");
  out.write("         ContractReference.options[0] = new Option(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("keepExistingReference")));
  out.write("\", \"0\", false, false);\r\n");
  out.write("      ");
   }
  out.write("\r\n");
  // Option i + 1 mirrors contractReferenceList[i], leaving option 0 for the entry above. The
  // option value written here is i, but savePanelData reads selectedIndex, so the value does not
  // change which reference is saved.
  out.write("      for (var i = 0; i < o.contractReferenceList.length; i++) {\r\n");
  out.write("         if (o.contractReferenceSelected == (i + 1)) {\r\n");
  out.write("            ContractReference.options[i+1] = new Option(o.contractReferenceList[i].name,\r\n");
  out.write("                           i, true, true);\r\n");
  out.write("         } else {\r\n");
  out.write("            ContractReference.options[i+1] = new Option(o.contractReferenceList[i].name,\r\n");
  out.write("                           i, false, false);\r\n");
  out.write("         }\r\n");
  out.write("      }\r\n");
  out.write("   } // end if model is found\r\n");
  out.write("     } // end if here before\r\n");
  out.write("     else {\r\n");
  out.write("   // this is the first time on this page\r\n");
  out.write("   //alert('General - first time on page');\r\n");
  out.write("\r\n");
  out.write("   // create the model\r\n");
  // First visit. Both the general model and its loaded marker are put in the parent before any
  // data is written, so the next visit takes the restore branch.
  out.write("        var cgm = new ContractGeneralModel();\r\n");
  out.write("        parent.put(\"ContractGeneralModel\", cgm);\r\n");
  out.write("   parent.put(\"ContractGeneralModelLoaded\", true);\r\n");
  out.write("\r\n");
  out.write("   //alert('Acct ");
  // Written inside a JavaScript line comment, so it has no effect in the browser. It prints the
  // escaped account id, or the text null when there is none.
  out.print(accountId == null ? null : UIUtil.toJavaScript(accountId));
  out.write("');\r\n");
  out.write("\r\n");
  out.write("   /***********************************************************************/\r\n");
  out.write("   // create the common data model\r\n");
  out.write("   /***********************************************************************/\r\n");
  // Stored under its own key in the parent, apart from the general model. The store, catalog and
  // owner values below go on this object.
  out.write("   var ccdm = new ContractCommonDataModel();\r\n");
  out.write("   parent.put(\"ContractCommonDataModel\", ccdm);\r\n");
  out.write("\r\n");
  out.write("   var currArray = new Array();\r\n");
  out.write("");

				// Looks up the store's access bean in the application store registry. Its
				// supported currencies are written as consecutive array slots: with two
				// currencies, currArray[0] and currArray[1] are assigned and the array length is
				// 2.
				StoreAccessBean sAB = WcsApp.storeRegistry.find(storeId);
            			CurrencyManager cmgr = CurrencyManager.getInstance();
            			String[] currencies = cmgr.getSupportedCurrencies(sAB);
				// Default currency for this store in the request language, written later as
				// ccdm.storeDefaultCurr.
				String storeDefaultCurr = 
						cmgr.getDefaultCurrency(sAB,commandCtx.getLanguageId());
				for (int i = 0; i < currencies.length; i++) {
  out.write("\r\n");
  out.write("   currArray[");
  out.print(i);
  out.write("] = \"");
  out.print(currencies[i]);
  out.write("\";\r\n");
  out.write("");
			}
				// The catalog values start empty. If any of the three master-catalog calls throws,
				// the code falls back to the store's catalogs. The i < 1 bound takes at most the
				// first catalog. With no store catalogs, values already read from the master
				// catalog, or the empty defaults, stay as they are.
				String aCatalogReferenceNumber = "";
				String aCatalogIdentifier = "";
				String aCatalogMemberId = "";
				try {
					aCatalogReferenceNumber =  sAB.getMasterCatalog().getCatalogReferenceNumber();
					aCatalogIdentifier =  sAB.getMasterCatalog().getIdentifier();
					aCatalogMemberId = sAB.getMasterCatalog().getMemberId();
				}
				catch (Exception ex1) {
					// no master catalog: fall back to the first store catalog, if any
					StoreDataBean sdb = new StoreDataBean(sAB);
					CatalogDataBean cdbean[] = sdb.getStoreCatalogs();
					for (int i=0; i<cdbean.length && i<1; i++) {
						aCatalogReferenceNumber =  cdbean[i].getCatalogId();
						aCatalogIdentifier =  cdbean[i].getIdentifier();
						aCatalogMemberId = ((CatalogAccessBean)cdbean[i]).getMemberId();
					}
				}
  out.write("\r\n");
  // Numeric ids, the currency code and the locale are printed raw inside double quotes. The
  // catalog and store identifiers go through UIUtil.toJavaScript so that quotes or backslashes in
  // them cannot end the literal early.
  out.write("   ccdm.storeCurrArray = currArray;\r\n");
  out.write("   ccdm.storeDefaultCurr = \"");
  out.print(storeDefaultCurr);
  out.write("\";\r\n");
  out.write("   ccdm.storeId = \"");
  out.print(storeId);
  out.write("\";\r\n");
  out.write("   ccdm.flanguageId = \"");
  out.print(languageId);
  out.write("\";\r\n");
  out.write("   ccdm.fLocale = \"");
  out.print(jLocale);
  out.write("\";\r\n");
  out.write("   ccdm.catalogId = \"");
  out.print(aCatalogReferenceNumber );
  out.write("\";\r\n");
  out.write("   ccdm.catalogIdentifier = \"");
  out.print(UIUtil.toJavaScript(aCatalogIdentifier));
  out.write("\";\r\n");
  out.write("   ccdm.catalogMemberId = \"");
  out.print(aCatalogMemberId);
  out.write("\";\r\n");
  out.write("   ccdm.storeMemberId = \"");
  out.print(storeMemberId);
  out.write("\";\r\n");
  out.write("   ccdm.storeIdentity = \"");
  out.print(UIUtil.toJavaScript(storeIdentity));
  out.write("\";\r\n");
  out.write("\r\n");
  out.write("   ");
  
      
     // Activates the catalog owner's member bean by the catalog member id. Any exception, for
     // example when no catalog member id was found, skips the rest of this block, and
     // ccdm.CatalogOwner is then not assigned by this page.
     try {
        MemberDataBean mdb2 = new MemberDataBean();
        mdb2.setId(aCatalogMemberId);
        DataBeanManager.activate(mdb2, request);
  

  out.write("\r\n");
  out.write("           ccdm.catalogMemberDN = \"");
  // Owner data is written as a CatalogOwner built from member type, DN, member group name, and the
  // group owner's type and DN. DN and names are escaped for single-quoted JavaScript strings.
  out.print(UIUtil.toJavaScript(mdb2.getMemberDN()));
  out.write("\"; // this should be deprecated... just use the XML compliant object below instead...\r\n");
  out.write("           ccdm.CatalogOwner = new CatalogOwner('");
  out.print(mdb2.getMemberType());
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(UIUtil.toJavaScript(mdb2.getMemberDN()));
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(UIUtil.toJavaScript(mdb2.getMemberGroupName()));
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(mdb2.getMemberGroupOwnerMemberType());
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(UIUtil.toJavaScript(mdb2.getMemberGroupOwnerMemberDN()));
  out.write("');\r\n");
  out.write("   ");

     }
     catch (Exception ex2 ) {
     }
  
  out.write("\r\n");
  out.write("\r\n");
  out.write("   ");

     // Same owner lookup for the store's owning member. A failure is ignored and leaves
     // ccdm.StoreOwner unassigned by this page.
     try {
        MemberDataBean mdb2 = new MemberDataBean();
        mdb2.setId(storeMemberId.toString());
        DataBeanManager.activate(mdb2, request);
  

  out.write("\r\n");
  out.write("           ccdm.storeMemberDN = \"");
  out.print(UIUtil.toJavaScript(mdb2.getMemberDN()));
  out.write("\"; // this should be deprecated... just use the XML compliant object below instead...\r\n");
  out.write("           ccdm.StoreOwner = new StoreOwner('");
  out.print(mdb2.getMemberType());
  out.write("',\r\n");
  out.write("                                                 '");
  out.print(UIUtil.toJavaScript(mdb2.getMemberDN()));
  out.write("',\r\n");
  out.write("                                                 '");
  out.print(UIUtil.toJavaScript(mdb2.getMemberGroupName()));
  out.write("',\r\n");
  out.write("                                                 '");
  out.print(mdb2.getMemberGroupOwnerMemberType());
  out.write("',\r\n");
  out.write("                                                 '");
  out.print(UIUtil.toJavaScript(mdb2.getMemberGroupOwnerMemberDN()));
  out.write("');\r\n");
  out.write("   ");

     }
     catch (Exception ex2 ) {
     }
  
  out.write("\r\n");
  out.write("\r\n");
  out.write("   ");
 
      // Account block. new Long(accountId) throws when no account id was supplied, and the empty
      // catch then skips the account name, the account owner and the baseContract flag. The owner
      // member is found through the account's owner reference number.
      try {
         AccountDataBean adb = new AccountDataBean(new Long(accountId), new Integer(languageId));
         DataBeanManager.activate(adb, request);
         MemberDataBean mdb = new MemberDataBean();
         mdb.setId(adb.getOwnerReferenceNumber().toString());
         DataBeanManager.activate(mdb, request);
  

  out.write("\r\n");
  out.write("      cgm.accountName = \"");
  // These account values go on the general model (cgm), while the owner object goes on the common
  // model (ccdm).
  out.print(UIUtil.toJavaScript(adb.getAccountName()));
  out.write("\";\r\n");
  out.write("      cgm.accountOwnerReferenceNumber = \"");
  out.print(adb.getOwnerReferenceNumber());
  out.write("\";\r\n");
  out.write("      cgm.accountOwnerReferenceDN = '");
  out.print(UIUtil.toJavaScript(mdb.getMemberDN()));
  out.write("'; // this should be deprecated... just use the XML compliant object below instead...\r\n");
  out.write("           ccdm.AccountOwner = new AccountOwner('");
  out.print(mdb.getMemberType());
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(UIUtil.toJavaScript(mdb.getMemberDN()));
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(UIUtil.toJavaScript(mdb.getMemberGroupName()));
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(mdb.getMemberGroupOwnerMemberType());
  out.write("',\r\n");
  out.write("                                                     '");
  out.print(UIUtil.toJavaScript(mdb.getMemberGroupOwnerMemberDN()));
  out.write("');\r\n");
  out.write("   ");

         // The baseContract flag is derived only when the request did not already carry a
         // non-empty baseContract property; a missing property, an empty one or a read failure all
         // count.
         boolean baseContractCheck = false;
         try {
           String aBase = commandCtx.getRequestProperties().getString("baseContract");

           if ((aBase == null) || (aBase.length() == 0)) {
              baseContractCheck = true;
           }
         }
         catch (Exception ex1) {
            baseContractCheck = true;
         }

         if (baseContractCheck == true) {
         	// An account whose name contains "BaseContracts" puts baseContract true in the parent,
         	// and any other named account puts false. Example: an account named "Store
         	// BaseContracts" gives true. Either way, "baseContract" is appended to the parms list
         	// of the genericCatalogFilterTitle page. A null account name emits nothing.
         	if (adb.getAccountName() != null) {
            		if (adb.getAccountName().indexOf("BaseContracts") >= 0) {
  out.write("\r\n");
  out.write("               parent.put(\"baseContract\", true);\r\n");
  out.write("      ");
 }
            		else {
  out.write("\r\n");
  out.write("               parent.put(\"baseContract\", false);\r\n");
  out.write("      ");
 }
  out.write("\r\n");
  out.write("         var contractPanel = parent.pageArray[\"genericCatalogFilterTitle\"];\r\n");
  out.write("         contractPanel.parms[contractPanel.parms.length] = \"baseContract\";\r\n");
  out.write("   ");

               }
         }
      }
      catch (Exception ex2) {
      }

  out.write("\r\n");
  out.write("\r\n");
  out.write("   // check if this is an update\r\n");
  // hasContractId is printed as a true or false literal, so the server has already fixed which
  // script branch the browser runs.
  out.write("   if (");
  out.print(hasContractId);
  out.write(" == true) {\r\n");
  out.write("      //alert('Load from the databean');\r\n");
  out.write("      // load the data from the databean\r\n");
  out.write("      cgm.referenceNumber = \"");
  out.print(contractId);
  out.write("\";\r\n");
  out.write("      if (");
  // ccdm.referenceNumber is preset only when the contract already has a reference. Otherwise it is
  // left for savePanelData to set.
  out.print(noReference);
  out.write(" == false) {\r\n");
  out.write("         ccdm.referenceNumber = \"");
  out.print(contractReferenceNumber);
  out.write("\";\r\n");
  out.write("      }\r\n");
  out.write("\r\n");
  out.write("      ");

        // cdb is non-null here because it was created and activated under the same hasContractId
        // condition earlier.
        if (hasContractId) {
           // println writes these as executable script lines. Name, title, description and remarks
           // are escaped. The description is single-quoted and passed through decodeNewLines
           // before it reaches the textarea.
           out.println ("cgm.lastUpdateTime = \"" + cdb.getUpdateDate() + "\";");
           out.println("Name.value = \"" + UIUtil.toJavaScript(cdb.getContractName()) + "\";");
           contractName = cdb.getContractName();
           out.println("Title.value = \"" + UIUtil.toJavaScript(cdb.getContractTitle()) + "\";");
           out.println("Description.value = decodeNewLines(\'" + UIUtil.toJavaScript(cdb.getContractDescription()) + "\');");
           // A null start date means "starts immediately". Otherwise the timestamp is split by
           // TimestampHelper into the year, month, day and time fields.
           if (cdb.getStartDate() == null) {
              out.println ("StartImmediate.checked = true;");
           }
           else {
              out.println ("StartImmediate.checked = false;");
              out.println("StartYear.value = \"" + TimestampHelper.getYearFromTimestamp(cdb.getStartDate()) + "\";");
              out.println("StartMonth.value = \"" + TimestampHelper.getMonthFromTimestamp(cdb.getStartDate()) + "\";");
              out.println("StartDay.value = \"" + TimestampHelper.getDayFromTimestamp(cdb.getStartDate()) + "\";");
              out.println("StartTime.value = \"" + TimestampHelper.getTimeFromTimestamp(cdb.getStartDate()) + "\";");
           }
           // A null end date means "never expires". Otherwise the end timestamp is split into its
           // four fields the same way.
           if (cdb.getEndDate() == null) {
              out.println ("NeverExpires.checked = true;");
           }
           else {
              out.println ("NeverExpires.checked = false;");
              out.println("EndYear.value = \"" + TimestampHelper.getYearFromTimestamp(cdb.getEndDate()) + "\";");
              out.println("EndMonth.value = \"" + TimestampHelper.getMonthFromTimestamp(cdb.getEndDate()) + "\";");
              out.println("EndDay.value = \"" + TimestampHelper.getDayFromTimestamp(cdb.getEndDate()) + "\";");
              out.println("EndTime.value = \"" + TimestampHelper.getTimeFromTimestamp(cdb.getEndDate()) + "\";");
           }
           out.println("cgm.majorVersionNumber = \"" + cdb.getMajorVersionNumber() + "\";");
           out.println("cgm.minorVersionNumber = \"" + cdb.getMinorVersionNumber() + "\";");
           out.println("cgm.origin = \"" + cdb.getContractOrigin() + "\";");
           out.println("cgm.usage = \"" + cdb.getContractUsage() + "\";");
           // Printed without quotes, so the value becomes a JavaScript literal rather than a
           // string.
           out.println("cgm.creditLineAllowed = " + cdb.getCreditLineAllowed() + ";");
           out.println("cgm.remarks = \"" + UIUtil.toJavaScript(cdb.getContractComment()) + "\";");
           // The contract is flagged as having inclusion or exclusion terms when any of its four
           // product-set lists (custom or standard, inclusion or exclusion) is non-empty. All four
           // empty gives false.
           ProductSetTCDataBean psdb = null;
           psdb = new ProductSetTCDataBean (new Long(contractId), new Integer(languageId));
           DataBeanManager.activate(psdb, request);
           if ((psdb.getCustomInclusionPS().size() > 0) ||
               (psdb.getCustomExclusionPS().size() > 0) ||
               (psdb.getStandardInclusionPS().size() > 0) ||
               (psdb.getStandardExclusionPS().size() > 0) ) {
              out.println("ccdm.contractHasInclusionExclusionTCs = true;");
           }
           else {
              out.println("ccdm.contractHasInclusionExclusionTCs = false;");
           }
        }
      
  out.write("\r\n");
  out.write("   } // end if update contract mode 1st time load\r\n");
  // Create mode. When showEndDateDivisions runs, the end fields are still blank, so it sets the
  // one-year default itself. The four lines after it then assign the same values again.
  out.write("   else { // new contract 1st time load\r\n");
  out.write("      StartImmediate.checked = false;\r\n");
  out.write("      StartYear.value = getCurrentYear();\r\n");
  out.write("      StartMonth.value = getCurrentMonth();\r\n");
  out.write("      StartDay.value = getCurrentDay();\r\n");
  out.write("      StartTime.value = \"00:00\";\r\n");
  out.write("      NeverExpires.checked = false;\r\n");
  out.write("      showEndDateDivisions();\r\n");
  out.write("      showStartDateDivisions();\r\n");
  out.write("      EndYear.value = getCurrentYear() + 1;\r\n");
  out.write("      EndMonth.value = getCurrentMonth();\r\n");
  out.write("      EndDay.value = getCurrentDay();\r\n");
  out.write("      EndTime.value = \"00:00\";\r\n");
  out.write("   }\r\n");
  out.write("\r\n");
  // The two arrays are built in step. descriptionArray[n] describes reference option n, and
  // contractRefList[n - 1] holds that option's contract.
  out.write("   var contractRefList = new Array();\r\n");
  out.write("   var descriptionArray = new Array();\r\n");
  out.write("        ");

//       Step #1: Get the contract list of the account from the request.
//       Step #2: Find the stores related to the current store.
//       Step #3: For each store, find the accounts named like BaseContracts and, for each account,
//				  get its list of contracts.
//       Step #4: For each of these contracts, add a ContractReference entry with its store and account names.

         ContractListDataBean cldbCom = null;

         // The current account's activated organization-buyer contracts, sorted by name, with the
         // cursor off. Here accountId must parse as a Long. An absent id throws a
         // NumberFormatException that reaches the outer catch and page error handling. The
         // returned list is not kept.
         cldbCom =  new ContractListDataBean(new Long(accountId), languageId, "name", "ActivatedList", storeId.toString(), ECContractConstants.EC_CONTRACT_USAGE_TYPE_ORGANIZATION_BUYER.intValue());
	     cldbCom.setUseCursor(false);
      	     DataBeanManager.activate(cldbCom,request);
         cldbCom.getContractList();
         // Running count of contracts already added. It offsets the option index for each
         // account's contracts.
         int contractListCount = 0;
         MemberDataBean mdb; 
         
  out.write("\r\n");
  out.write("\r\n");
  out.write("   ");
 // Option 0 is labelled exactly as in the restore branch, so both paths present the same first
 // entry.
 if (noReference) { 
  out.write("\r\n");
  out.write("      ContractReference.options[0] = new Option(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractReferenceListOne")));
  out.write("\", \"0\", true, true);\r\n");
  out.write("   ");
 }
  else {
  out.write("\r\n");
  out.write("      ContractReference.options[0] = new Option(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("keepExistingReference")));
  out.write("\", \"0\", false, false);\r\n");
  out.write("   ");
 }
  out.write("\r\n");
  // Entry 0 has blank store and account values to pair with option 0. displayDescription clears
  // the text for index 0 in any case.
  out.write("   descriptionArray[0] = new Object();\r\n");
  out.write("   descriptionArray[0].store = \"\";\r\n");
  out.write("   descriptionArray[0].account = \"\";\r\n");
  out.write("\r\n");
  out.write("   ");
  // These lines are written as JavaScript line comments, so the browser ignores them.
  out.write("\r\n");
  out.write("      // if this code is put back in, need to add < to every %= tag\r\n");
  out.write("      //    contractRefList[contractRefList.length] = new ContractReferenceElement('%= UIUtil.toJavaScript(cdb.getContractName()) %>',\r\n");
  out.write("      //                     '%= cdb.getContractOrigin() %>',\r\n");
  out.write("      //                     '%= cdb.getMajorVersionNumber() %>',\r\n");
  out.write("      //                     '%= cdb.getMinorVersionNumber() %>',\r\n");
  out.write("      //                     '%= mdb.getMemberType() %>',\r\n");
  out.write("           //                                             '%= UIUtil.toJavaScript(mdb.getMemberDN()) %>',\r\n");
  out.write("           //                                              '%= UIUtil.toJavaScript(mdb.getMemberGroupName()) %>',\r\n");
  out.write("           //                                                  '%= mdb.getMemberGroupOwnerMemberType() %>',\r\n");
  out.write("      //                                                     '%= UIUtil.toJavaScript(mdb.getMemberGroupOwnerMemberDN()) %>',\r\n");
  out.write("      //                                                     '%= cdb.getContractId() %>');\r\n");
  out.write("      //    if (\"%= contractReference %>\" == \"%= cdb.getContractId() %>\") {\r\n");
  out.write("      //       refSelected = \"%= loopOne %>\";\r\n");
  out.write("      //       ContractReference.options[%= i+1 %>] = new Option(\"%= UIUtil.toJavaScript(cdb.getContractName()) %>\",\r\n");
  out.write("      //                      \"%= i+1 %>\", true, true);\r\n");
  out.write("      //    } else {\r\n");
  out.write("      //       ContractReference.options[%= i+1 %>] = new Option(\"%= UIUtil.toJavaScript(cdb.getContractName()) %>\",\r\n");
  out.write("      //                      \"%= i+1 %>\", false, false);\r\n");
  out.write("      //    }\r\n");
  out.write("   ");

		// Any exception while gathering reference contracts is printed to standard output. The
		// lists then keep only the entries written before the failure, and the page goes on
		// rendering.
		try {       	
		    //
		    // For every related store, get the accounts whose names contain "BaseContracts"
		    // and add the contracts of each of these accounts, except the current account,
		    // to the reference list.
		    //
		    ContractListDataBean cldbSub = null;

            // find the stores related to the current store; if there are none, use the current store
            StoreRelationshipJDBCHelperAccessBean sraHelper = new StoreRelationshipJDBCHelperAccessBean();
            // Stores related to the current store through the "com.ibm.commerce.contract"
            // relationship type. If there are none, a one-element array with the current store is
            // used, so the loop still searches the current store.
            Integer relatedStores[] = sraHelper.findRelatedStores(storeId,"com.ibm.commerce.contract");
            if (relatedStores.length==0){
        	    relatedStores = new Integer[1];
        	    relatedStores[0] = storeId;
            }

        	// For each related store, its "BaseContracts"-like accounts are listed with the cursor
        	// off, so all matching rows come back in one call. The store's access bean is fetched
        	// for its identifier, which is shown in the description.
        	for(int j=0; j<relatedStores.length; j++ ){
        			AccountListDataBean aldb = new AccountListDataBean();
        		StoreAccessBean subStoreAccessBean1 = WcsApp.storeRegistry.find(relatedStores[j]);
        		aldb.setUseCursor(false);
        		aldb.setAccountNameLike("BaseContracts");
					aldb.setStoreId(relatedStores[j].toString());
        		DataBeanManager.activate(aldb, request);
        		AccountDataBean[] accountList = aldb.getAccountList();       		
				if((accountList != null) && (accountList.length>0)){
	        		for(int k=0; k<accountList.length; k++ ){	        				
	       				// The current account is skipped by comparing id strings, so a contract
	       				// cannot be offered as its own account's reference.
	       				if(accountId.equals(accountList[k].getAccountId())==false){
			       			String tmpAccountId = accountList[k].getAccountId();
				    		// Each account's contract list is built with the current store's id
				    		// and the same name order, status list and organization-buyer usage as
				    		// the current account's list.
				    		cldbSub =  new ContractListDataBean( new Long(tmpAccountId), languageId, "name", "ActivatedList", storeId.toString(), ECContractConstants.EC_CONTRACT_USAGE_TYPE_ORGANIZATION_BUYER.intValue());
							cldbSub.setUseCursor(false);
				        	DataBeanManager.activate(cldbSub, request);
				            ContractDataBean[] cdSub = cldbSub.getContractList();
				            if(cdSub != null){
						     	// Each contract's owning member is activated and the contract is
						     	// appended to contractRefList. Its option and description index is
						     	// contractListCount + ii + 1. Example: three contracts from the
						     	// first account get 1, 2 and 3, and the count becomes 3, so the
						     	// next account's first contract gets 4.
						     	for (int ii = 0; ii < cdSub.length; ii++) {
									ContractDataBean cdbSub = cdSub [ii];
									mdb = new MemberDataBean();
									mdb.setId(cdbSub.getMemberId().toString());
								    DataBeanManager.activate(mdb, request);                    
						     
						     
  out.write("\r\n");
  out.write("            contractRefList[contractRefList.length] = new ContractReferenceElement('");
  out.print(UIUtil.toJavaScript(cdbSub.getContractName()));
  out.write("',\r\n");
  out.write("                          '");
  out.print(cdbSub.getContractOrigin());
  out.write("',\r\n");
  out.write("                          '");
  out.print(cdbSub.getMajorVersionNumber());
  out.write("',\r\n");
  out.write("                          '");
  out.print(cdbSub.getMinorVersionNumber());
  out.write("',\r\n");
  out.write("                          '");
  out.print(mdb.getMemberType());
  out.write("',\r\n");
  out.write("                                                       '");
  out.print(UIUtil.toJavaScript(mdb.getMemberDN()));
  out.write("',\r\n");
  out.write("                                                        '");
  out.print(UIUtil.toJavaScript(mdb.getMemberGroupName()));
  out.write("',\r\n");
  out.write("                                                            '");
  out.print(mdb.getMemberGroupOwnerMemberType());
  out.write("',\r\n");
  out.write("                                                             '");
  out.print(UIUtil.toJavaScript(mdb.getMemberGroupOwnerMemberDN()));
  out.write("',\r\n");
  out.write("                                                             '");
  out.print(cdbSub.getContractId());
  out.write("');\r\n");
  out.write("\r\n");
  // The existing reference id is compared in the browser. With no reference it prints as the text
  // null, which matches no contract id. A match records the index in refSelected and preselects
  // that option.
  out.write("            if (\"");
  out.print(contractReferenceNumber);
  out.write("\" == \"");
  out.print(cdbSub.getContractId());
  out.write("\") {\r\n");
  out.write("               refSelected = \"");
  out.print(contractListCount+ii + 1);
  out.write("\";\r\n");
  out.write("               ContractReference.options[");
  out.print(contractListCount+ii + 1);
  out.write("] = new Option(\"");
  out.print(UIUtil.toJavaScript(cdbSub.getContractName()));
  out.write("\",\r\n");
  out.write("                              \"");
  out.print(contractListCount+ii + 1);
  out.write("\", true, true);\r\n");
  out.write("            } else {\r\n");
  out.write("               ContractReference.options[");
  out.print(contractListCount+ii + 1);
  out.write("] = new Option(\"");
  out.print(UIUtil.toJavaScript(cdbSub.getContractName()));
  out.write("\",\r\n");
  out.write("                              \"");
  out.print(contractListCount+ii + 1);
  out.write("\", false, false);\r\n");
  out.write("            }\r\n");
  // The description entry uses the same index as the option, so displayDescription can look it up
  // by selectedIndex. It holds the related store's identifier and the account name.
  out.write("            descriptionArray[");
  out.print(contractListCount+ii + 1);
  out.write("] = new Object();\r\n");
  out.write("            descriptionArray[");
  out.print(contractListCount+ii + 1);
  out.write("].store = \"");
  out.print(UIUtil.toJavaScript(subStoreAccessBean1.getIdentifier()));
  out.write("\";\r\n");
  out.write("            descriptionArray[");
  out.print(contractListCount+ii + 1);
  out.write("].account = \"");
  out.print(UIUtil.toJavaScript(accountList[k].getAccountName()));
  out.write("\";\r\n");
  out.write("\r\n");
  out.write("   ");

									}
									// Moves the offset past this account's contracts so that the
									// next account's options follow without gaps.
									contractListCount += cdSub.length;
            						
							    }
			       		}
		   		 	}
				} 
        	}
        } catch (Exception e){
			System.out.println(e);	
		}                                
  out.write("\r\n");
  // Kept on the model so that the restore branch can rebuild the options, and savePanelData can
  // turn a selected index into a contract id.
  out.write("        cgm.contractReferenceList = contractRefList;\r\n");
  out.write("        cgm.descriptionArray = descriptionArray;\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("     } // end else first time to this page\r\n");
  out.write("\r\n");
  // Runs on both the first and the returning visit. The date rows are shown or hidden to match the
  // checkboxes, the form block is revealed, and the frame is then reported loaded.
  out.write("    showEndDateDivisions();\r\n");
  out.write("    showStartDateDivisions();\r\n");
  out.write("    showContractGeneralFormDivisions();\r\n");
  out.write("\r\n");
  out.write("    if (parent.setContentFrameLoaded) {\r\n");
  out.write("      parent.setContentFrameLoaded(true);\r\n");
  out.write("    }\r\n");
  out.write("\r\n");
  out.write("    // handle error messages back from the validate page\r\n");
  // Error flags are checked in a fixed order and only the first one present is handled on each
  // load. It is removed so that the alert appears once, and focus moves to the field concerned.
  out.write("    if (parent.get(\"contractNameRequired\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractNameRequired\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractNameRequired")));
  out.write("\");\r\n");
  out.write("      Name.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractNameTooLong\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractNameTooLong\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractNameTooLong")));
  out.write("\");\r\n");
  out.write("      Name.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractTitleRequired\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractTitleRequired\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractTitleRequired")));
  out.write("\");\r\n");
  out.write("      Title.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractTitleTooLong\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractTitleTooLong\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractTitleTooLong")));
  out.write("\");\r\n");
  out.write("      Title.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractDescriptionTooLong\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractDescriptionTooLong\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractDescriptionTooLong")));
  out.write("\");\r\n");
  out.write("      Description.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"invalidStartDate\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"invalidStartDate\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("invalidDate")));
  out.write("\");\r\n");
  out.write("      StartYear.select();\r\n");
  out.write("      StartYear.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"invalidStartTime\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"invalidStartTime\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("invalidTime")));
  out.write("\");\r\n");
  out.write("      StartTime.select();\r\n");
  out.write("      StartTime.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"invalidEndDate\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"invalidEndDate\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("invalidDate")));
  out.write("\");\r\n");
  // The end-date errors force the end row visible, even when "never expires" has hidden it, so the
  // field that gets focus can be seen.
  out.write("      endDateDiv.style.display = \"block\";\r\n");
  out.write("      EndYear.select();\r\n");
  out.write("      EndYear.focus();\r\n");
  out.write("    }\r\n");
  out.write("    else if (parent.get(\"invalidEndTime\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"invalidEndTime\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("invalidTime")));
  out.write("\");\r\n");
  out.write("      endDateDiv.style.display = \"block\";\r\n");
  out.write("      EndTime.select();\r\n");
  out.write("      EndTime.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"invalidEndAfterStartDate\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"invalidEndAfterStartDate\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("pleaseEnterEndAfterStartDateTime")));
  out.write("\");\r\n");
  out.write("      endDateDiv.style.display = \"block\";\r\n");
  out.write("      EndYear.select();\r\n");
  out.write("      EndYear.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractExists\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractExists\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractExists")));
  out.write("\");\r\n");
  out.write("      Name.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractMarkForDelete\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractMarkForDelete\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractMarkedForDeleteError")));
  out.write("\");\r\n");
  out.write("      Name.focus();\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractHasBeenChanged\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractHasBeenChanged\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractChanged")));
  out.write("\");\r\n");
  out.write("     }\r\n");
  out.write("    else if (parent.get(\"contractGenericError\", false))\r\n");
  out.write("     {\r\n");
  out.write("      parent.remove(\"contractGenericError\");\r\n");
  out.write("      alertDialog(\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("contractNotSaved")));
  out.write("\");\r\n");
  out.write("      Title.focus();\r\n");
  out.write("     }\r\n");
  // With no pending error, focus goes to Title in edit mode, since Name is then a hidden input,
  // and to Name when creating.
  out.write("    else\r\n");
  out.write("     {\r\n");
  out.write("   if (");
  out.print(hasContractId);
  out.write(" == true)\r\n");
  out.write("      Title.focus();\r\n");
  out.write("   else\r\n");
  out.write("            Name.focus();\r\n");
  out.write("     }\r\n");
  // Applies the chosen reference: the saved index on a return visit, otherwise the matched index
  // or 0. displayDescription then shows that option's store and account.
  out.write("    document.generalForm.ContractReference.selectedIndex = refSelected;\r\n");
  out.write("    displayDescription();\r\n");
  out.write("\r\n");
  out.write("    } // end if parent.get\r\n");
  out.write("   } // end with\r\n");
  out.write(" } // end function\r\n");
  out.write("\r\n");
  // Copies every field back into the model, including the selected reference index, so that a
  // later visit can restore them.
  out.write("function savePanelData()\r\n");
  out.write(" {\r\n");
  out.write("  //alert ('General savePanelData');\r\n");
  out.write("  with (document.generalForm)\r\n");
  out.write("   {\r\n");
  out.write("    if (parent.get)\r\n");
  out.write("     {\r\n");
  out.write("        var o = parent.get(\"ContractGeneralModel\", null);\r\n");
  out.write("        if (o != null) {\r\n");
  out.write("      o.name = Name.value;\r\n");
  out.write("                o.title = Title.value;\r\n");
  out.write("      o.description = Description.value;\r\n");
  out.write("      o.StartImmediateChecked = StartImmediate.checked;\r\n");
  out.write("      o.startYear = StartYear.value;\r\n");
  out.write("      o.startMonth = StartMonth.value;\r\n");
  out.write("      o.startDay = StartDay.value;\r\n");
  out.write("      o.startTime = StartTime.value;\r\n");
  out.write("      o.endNeverExpires = NeverExpires.checked;\r\n");
  out.write("      o.endYear = EndYear.value;\r\n");
  out.write("      o.endMonth = EndMonth.value;\r\n");
  out.write("      o.endDay = EndDay.value;\r\n");
  out.write("      o.endTime = EndTime.value;\r\n");
  out.write("      o.contractReferenceSelected = ContractReference.selectedIndex;\r\n");
  out.write("        }\r\n");
  out.write("        var ccdm = parent.get(\"ContractCommonDataModel\", null);\r\n");
  out.write("        if (ccdm != null) {\r\n");
  // JavaScript loose equality makes index 0 equal to "0", so the first option clears the reference
  // number. Any other index n takes contractReferenceList[n - 1].id. Example: selectedIndex 2
  // gives the id of list entry 1. The result is stored as base_contract_id and that name is
  // appended to the catalog filter page's parms.
  out.write("      if (o.contractReferenceSelected == \"0\") {\r\n");
  out.write("         ccdm.referenceNumber = \"\";\r\n");
  out.write("      } else {\r\n");
  out.write("         ccdm.referenceNumber = o.contractReferenceList[o.contractReferenceSelected - 1].id;\r\n");
  out.write("      }\r\n");
  out.write("      parent.put(\"base_contract_id\", ccdm.referenceNumber);\r\n");
  out.write("      var contractPanel = parent.pageArray[\"genericCatalogFilterTitle\"];\r\n");
  out.write("      contractPanel.parms[contractPanel.parms.length] = \"base_contract_id\";\r\n");
  out.write("        }\r\n");
  out.write("     }\r\n");
  out.write("   }\r\n");
  out.write(" }\r\n");
  out.write("\r\n");
  // The shared window.yearField, monthField and dayField globals are pointed at the start fields.
  // The start calendar link calls this just before showCalendar, and the end-date twin below does
  // the same for the end fields.
  out.write("function setupStartDate() {\r\n");
  out.write("      window.yearField = document.generalForm.StartYear;\r\n");
  out.write("      window.monthField = document.generalForm.StartMonth;\r\n");
  out.write("      window.dayField = document.generalForm.StartDay;\r\n");
  out.write("}\r\n");
  out.write("\r\n");
  out.write("function setupEndDate() {\r\n");
  out.write("      window.yearField = document.generalForm.EndYear;\r\n");
  out.write("      window.monthField = document.generalForm.EndMonth;\r\n");
  out.write("      window.dayField = document.generalForm.EndDay;\r\n");
  out.write("}\r\n");
  out.write("\r\n");
  // Builds the reference description from the descriptionArray entry at the selected index: the
  // localized labels, escaped as HTML on the server, then the store and account in italics. Index
  // 0, or no text, empties the contractRefDesc block.
  out.write("function displayDescription(){\r\n");
  out.write("        var o = parent.get(\"ContractGeneralModel\", null);\r\n");
  out.write("        if (o != null) {\r\n");
  out.write("      var descriptionText = null;\r\n");
  out.write("      if(o.descriptionArray.length > 0){\r\n");
  out.write("         descriptionText = '&nbsp;&nbsp;");
  out.print(UIUtil.toHTML((String)resourceBundle.get("contractReferenceInformation")));
  out.write("<br>' +\r\n");
  out.write("               '&nbsp;&nbsp;&nbsp;&nbsp;");
  out.print(UIUtil.toHTML((String)resourceBundle.get("storeName")));
  out.write("&nbsp;' +\r\n");
  out.write("               '<i>' + o.descriptionArray[document.generalForm.ContractReference.selectedIndex].store + '</i>' +\r\n");
  out.write("               '<br>' +\r\n");
  out.write("               '&nbsp;&nbsp;&nbsp;&nbsp;");
  out.print(UIUtil.toHTML((String)resourceBundle.get("accountName")));
  out.write("&nbsp;' +\r\n");
  out.write("               '<i>' + o.descriptionArray[document.generalForm.ContractReference.selectedIndex].account + '</i>';\r\n");
  out.write("      }\r\n");
  out.write("      if(descriptionText != null && descriptionText != 'null' && document.generalForm.ContractReference.selectedIndex != 0){\r\n");
  out.write("         document.getElementById(\"contractRefDesc\").innerHTML = descriptionText;\r\n");
  out.write("      }else{\r\n");
  out.write("         document.getElementById(\"contractRefDesc\").innerHTML = '';\r\n");
  out.write("      }\r\n");
  out.write("   }\r\n");
  out.write("}\r\n");
  out.write("\r\n");
  out.write("</script>\r\n");
  out.write("\r\n");
  out.write("</head>\r\n");
  out.write("\r\n");
  // loadPanelData runs only after the whole form below exists, since it reads and fills its fields
  // by name.
  out.write("<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n");
  out.write("\r\n");
  // Event-bound script: any click in the document hides the calendar frame.
  out.write("<script FOR=document EVENT=\"onclick()\">\r\n");
  out.write("      document.all.CalFrame.style.display=\"none\";\r\n");
  out.write("\r\n");
  out.write("</script>\r\n");
  out.write("\r\n");
  out.write("<script>\r\n");
  // The calendar frame is written by script so that its title can come from top.calendarTitle. It
  // starts hidden and absolutely positioned.
  out.write("document.writeln('<iframe name=\"calendar\" title=\"' + top.calendarTitle + '\" style=\"display:none;position:absolute;width:198;height:230;z-index=100\" ID=\"CalFrame\" marginheight=0 marginwidth=0 noresize frameborder=0 scrolling=no src=\"/webapp/wcs/tools/servlet/Calendar\"></iframe>');\r\n");
  out.write("</script>\r\n");
  out.write("\r\n");
  out.write("<h1>");
  out.print(resourceBundle.get("contractGeneralPanelPrompt"));
  out.write("</h1>\r\n");
  out.write("\r\n");
  out.write("<form NAME=\"generalForm\" id=\"generalForm\">\r\n");
  out.write("\r\n");
  // Hidden until loadPanelData finishes and calls showContractGeneralFormDivisions.
  out.write("<div id=\"contractGeneralFormDiv\" style=\"display: none; margin-left: 0\">\r\n");
  out.write("\r\n");
 // In edit mode the name is shown as italic text beside a hidden Name input, and the script fills
 // that input from the contract, so savePanelData still reads a name. In create mode Name is a
 // text input limited to 200 characters.
 if (hasContractId) { 
  out.write("\r\n");
  out.write("   <p>");
  out.print(resourceBundle.get("contractNameDisplay"));
  out.write(" <i>");
  out.print(UIUtil.toHTML(contractName));
  out.write("</i>\r\n");
  out.write("   <input NAME=\"Name\" TYPE=\"HIDDEN\" VALUE=\"\" id=\"ContractGeneralPanel_FormInput_Name_In_generalForm_1\">\r\n");
 }
  else {
  out.write("\r\n");
  out.write("   <p>");
  out.print(resourceBundle.get("contractNamePrompt"));
  out.write("<br>\r\n");
  out.write("   <input NAME=\"Name\" TYPE=\"TEXT\" size=30 maxlength=200 id=\"ContractGeneralPanel_FormInput_Name_In_generalForm_2\">\r\n");
 }
  out.write("\r\n");
  out.write("\r\n");
  out.write("<p>");
  out.print(resourceBundle.get("contractTitlePrompt"));
  out.write("<br>\r\n");
  out.write("<input NAME=\"Title\" TYPE=\"TEXT\" size=30 maxlength=254 id=\"ContractGeneralPanel_FormInput_Title_In_generalForm_1\">\r\n");
  out.write("\r\n");
  out.write("<p><label for=\"ContractGeneralPanel_FormInput_Description_In_generalForm_2\">");
  out.print(resourceBundle.get("contractDescriptionPrompt"));
  out.write("</label><br>\r\n");
  // The description is capped at 32700 characters by limitTextArea on both key-down and key-up.
  out.write("<textarea NAME=\"Description\" id=\"ContractGeneralPanel_FormInput_Description_In_generalForm_2\" ROWS=\"4\" COLS=\"50\" WRAP=physical onKeyDown=\"limitTextArea(this.form.Description,32700);\" onKeyUp=\"limitTextArea(this.form.Description,32700);\">\r\n");
  out.write("</textarea>\r\n");
  out.write("\r\n");
  out.write("<br><br><br>\r\n");
  out.write("\r\n");
  // Toggling the checkbox re-runs showStartDateDivisions, which can fill blank start fields with
  // today's date.
  out.write("<input NAME=\"StartImmediate\" TYPE=\"CHECKBOX\" VALUE=\"CHECKED\" ONCLICK=\"showStartDateDivisions()\" id=\"ContractGeneralPanel_FormInput_StartImmediate_In_generalForm_1\">\r\n");
  out.write("    ");
  out.print(resourceBundle.get("contractStartsImmediately"));
  out.write("\r\n");
  out.write("\r\n");
  out.write("<div id=\"startDateDiv\" style=\"display: none; margin-left: 25\">\r\n");
  out.write(" <table border=0 cellspacing=0 cellpadding=0 id=\"ContractGeneralPanel_Table_1\">\r\n");
  out.write("  <tr>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_1\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_2\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_3\">");
  out.print(resourceBundle.get("yearPrompt"));
  out.write("</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_4\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_5\">");
  out.print(resourceBundle.get("monthPrompt"));
  out.write("</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_6\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_7\">");
  out.print(resourceBundle.get("dayPrompt"));
  out.write("</td>\r\n");
  out.write("  </tr>\r\n");
  out.write("  <tr>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_8\">");
  out.print(resourceBundle.get("contractStartPrompt"));
  out.write("</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_9\">&nbsp;</td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_10\"><input TYPE=TEXT NAME=\"StartYear\" SIZE=4 MAXLENGTH=4 id=\"ContractGeneralPanel_FormInput_StartYear_In_generalForm_1\"></td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_11\"></td><td id=\"ContractGeneralPanel_TableCell_12\"><input TYPE=TEXT NAME=\"StartMonth\" SIZE=2 MAXLENGTH=2 id=\"ContractGeneralPanel_FormInput_StartMonth_In_generalForm_1\"></td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_13\"></td><td id=\"ContractGeneralPanel_TableCell_14\"><input TYPE=TEXT NAME=\"StartDay\" SIZE=2 MAXLENGTH=2 id=\"ContractGeneralPanel_FormInput_StartDay_In_generalForm_1\"></td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_15\">&nbsp;</td>\r\n");
  // The link first aims the shared date-field globals at the start fields and only then opens the
  // calendar next to calImg1.
  out.write("    <td id=\"ContractGeneralPanel_TableCell_16\"><a HREF=\"javascript:setupStartDate();showCalendar(document.generalForm.calImg1)\" id=\"ContractGeneralPanel_Link_1\">\r\n");
  out.write("    <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg1 ALT=\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("calendarTool")));
  out.write("\"></td>\r\n");
  out.write("\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_17\">&nbsp;</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_18\">");
  out.print(resourceBundle.get("timePrompt"));
  out.write("</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_19\">&nbsp;</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_20\"><input NAME=\"StartTime\" TYPE=\"TEXT\" SIZE=\"5\" MAXLENGTH=\"5\" id=\"ContractGeneralPanel_FormInput_StartTime_In_generalForm_1\"></td>\r\n");
  out.write("  </tr>\r\n");
  out.write(" </table>\r\n");
  out.write("</div>\r\n");
  out.write("\r\n");
  out.write("<br>\r\n");
  // Toggling the checkbox re-runs showEndDateDivisions, which can fill blank end fields with the
  // one-year default.
  out.write("<input NAME=\"NeverExpires\" TYPE=\"CHECKBOX\" VALUE=\"CHECKED\" ONCLICK=\"showEndDateDivisions()\" id=\"ContractGeneralPanel_FormInput_NeverExpires_In_generalForm_1\">\r\n");
  out.write("    ");
  out.print(resourceBundle.get("contractDoesNotExpire"));
  out.write("\r\n");
  out.write("\r\n");
  out.write("<div id=\"endDateDiv\" style=\"display: none; margin-left: 25\">\r\n");
  out.write(" <table border=0 cellspacing=0 cellpadding=0 id=\"ContractGeneralPanel_Table_2\">\r\n");
  out.write("  <tr>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_21\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_22\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_23\">");
  out.print(resourceBundle.get("yearPrompt"));
  out.write("</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_24\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_25\">");
  out.print(resourceBundle.get("monthPrompt"));
  out.write("</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_26\">&nbsp;</td>\r\n");
  out.write("      <td id=\"ContractGeneralPanel_TableCell_27\">");
  out.print(resourceBundle.get("dayPrompt"));
  out.write("</td>\r\n");
  out.write("  </tr>\r\n");
  out.write("  <tr>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_28\">");
  out.print(resourceBundle.get("contractEndPrompt"));
  out.write("</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_29\">&nbsp;</td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_30\"><input TYPE=TEXT NAME=\"EndYear\" SIZE=4 MAXLENGTH=4 id=\"ContractGeneralPanel_FormInput_EndYear_In_generalForm_1\"></td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_31\"></td><td id=\"ContractGeneralPanel_TableCell_32\"><input TYPE=TEXT NAME=\"EndMonth\" SIZE=2 MAXLENGTH=2 id=\"ContractGeneralPanel_FormInput_EndMonth_In_generalForm_1\"></td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_33\"></td><td id=\"ContractGeneralPanel_TableCell_34\"><input TYPE=TEXT NAME=\"EndDay\" SIZE=2 MAXLENGTH=2 id=\"ContractGeneralPanel_FormInput_EndDay_In_generalForm_1\"></td>\r\n");
  out.write("    <td id=\"ContractGeneralPanel_TableCell_35\">&nbsp;</td>\r\n");
  // Same calendar link for the end date, aimed at the end fields and calImg2.
  out.write("    <td id=\"ContractGeneralPanel_TableCell_36\"><a HREF=\"javascript:setupEndDate();showCalendar(document.generalForm.calImg2)\" id=\"ContractGeneralPanel_Link_2\">\r\n");
  out.write("    <IMG SRC=\"/wcs/images/tools/calendar/calendar.gif\" BORDER=0 id=calImg2 ALT=\"");
  out.print(UIUtil.toJavaScript((String)resourceBundle.get("calendarTool")));
  out.write("\"></td>\r\n");
  out.write("\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_37\">&nbsp;</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_38\">");
  out.print(resourceBundle.get("timePrompt"));
  out.write("</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_39\">&nbsp;</td>\r\n");
  out.write("         <td id=\"ContractGeneralPanel_TableCell_40\"><input NAME=\"EndTime\" TYPE=\"TEXT\" SIZE=\"5\" MAXLENGTH=\"5\" id=\"ContractGeneralPanel_FormInput_EndTime_In_generalForm_1\"></td>\r\n");
  out.write("  </tr>\r\n");
  out.write(" </table>\r\n");
  out.write("</div>\r\n");
  out.write("\r\n");
  out.write("<br><br>\r\n");
  out.write("\r\n");
  out.write("   <label for=\"ContractGeneralPanel_FormInput_ContractReference_In_generalForm_1\">");
  out.print(resourceBundle.get("contractReferenceTitle"));
  out.write("</label><br>\r\n");
  // The select starts empty, and loadPanelData adds every option. Changing the selection refreshes
  // the description block below it.
  out.write("   <select NAME=\"ContractReference\" id=\"ContractGeneralPanel_FormInput_ContractReference_In_generalForm_1\" TABINDEX=\"1\" SIZE=\"1\" onchange=\"displayDescription();\">\r\n");
  out.write("   </select>\r\n");
  out.write("   <!-- The empty DIV below is used to insert dynamically the contract reference description -->\r\n");
  out.write("   <div id=\"contractRefDesc\">\r\n");
  out.write("   </div>\r\n");
  out.write("\r\n");
  out.write("</div><!-- ContractGeneralFormDiv -->\r\n");
  out.write("\r\n");
  out.write("</form>\r\n");
  out.write("</body>\r\n");
  out.write("</html>\r\n");
  out.write("\r\n");
  out.write("\r\n");
		} catch (Throwable t) {
			// On any failure, buffered page output is discarded when the writer has a buffer, so
			// the page context's exception handling starts from a clean buffer.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Pooled tags are released, then the page context is handed back to the factory,
			// whether the request ended normally, early or by exception.
			while (!_jspx_recyleTags.empty()) {
				((Tag) _jspx_recyleTags.pop()).release();
			}
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
  }
}
