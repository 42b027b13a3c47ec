/*
 * Renders a read-only HTML summary of one contract. The contract is named by the contractId
 * request property, and the page is shaped by the contractUsage parameter through
 * ContractCmdUtil's buyer, hosting and referral tests. The single _jspService method first reads
 * the command context, the contract resource bundle and the request parameters, then writes a
 * fixed run of panels. Most panels activate their own data bean from the contract id and language
 * id and print labels from the bundle. The panels sit in separate try blocks whose catches discard
 * the exception, so a failing lookup cuts that panel short while later panels still render. For
 * contracts that are neither hosting nor referral, customerId carries the contract's account id
 * from the general panel. It decides how ship-to addresses are shown and whether a trailing
 * account summary is added. Small JavaScript helpers written into the head fill numbered
 * placeholders in labels when the browser runs the page.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.catalog.objects.CatalogAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.beans.StoreDataBean;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.contract.beans.ReferralDataBean;
import com.ibm.commerce.contract.objects.BusinessPolicyAccessBean;
import com.ibm.commerce.contract.objects.ContractAccessBean;
import com.ibm.commerce.contract.objects.ParticipantAccessBean;
import com.ibm.commerce.contract.objects.ReferralInterfaceTCAccessBean;
import com.ibm.commerce.contract.objects.TermConditionAccessBean;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.contract.util.ContractCmdUtil;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.server.WcsApp;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AddressListDataBean;
import com.ibm.commerce.tools.contract.beans.CatalogFilterDataBean;
import com.ibm.commerce.tools.contract.beans.CategoryPricingTCDataBean;
import com.ibm.commerce.tools.contract.beans.ContractDataBean;
import com.ibm.commerce.tools.contract.beans.CustomPricingTCDataBean;
import com.ibm.commerce.tools.contract.beans.CustomProductSetDataBean;
import com.ibm.commerce.tools.contract.beans.DisplayCustomizationTCDataBean;
import com.ibm.commerce.tools.contract.beans.InvoicingTCDataBean;
import com.ibm.commerce.tools.contract.beans.OrderApprovalTCDataBean;
import com.ibm.commerce.tools.contract.beans.PaymentTCDataBean;
import com.ibm.commerce.tools.contract.beans.PolicyDataBean;
import com.ibm.commerce.tools.contract.beans.PriceTCMasterCatalogWithFilteringDataBean;
import com.ibm.commerce.tools.contract.beans.ProductSetTCDataBean;
import com.ibm.commerce.tools.contract.beans.PurchaseOrderTCDataBean;
import com.ibm.commerce.tools.contract.beans.ReturnTCDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShipToAddressDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShippingChargeDataBean;
import com.ibm.commerce.tools.contract.beans.ShippingTCShippingModeDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.objects.OrganizationAccessBean;
import com.ibm.commerce.utils.TimestampHelper;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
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
 * Renders the summary panel of a contract (and of its account, if any).
 */
public class _ContractSummary extends HttpJspBase {

    static final String fHeader = "";
    /**
     * Shared by every instance of the class; once _jspx_init has run it is set, so later requests
     * skip the locked block.
     */
    private static boolean _jspx_inited = false;
    /**
     * Has nothing to do, yet _jspService still calls it exactly once, under the lock, before the
     * first request is served.
     */
    public final void _jspx_init() throws JspException {
    }
    /**
     * Escapes any value for HTML through its toString form. A null value stays null rather than
     * becoming text, so callers can still test it; passing that null to out.print writes the
     * literal word null.
     */
    private static String toHtmlText(Object value) {
        return value == null ? null : UIUtil.toHTML(value.toString());
    }
    /**
     * Serves every request in one pass. It bails out early without a command context, picks the
     * page title from contractUsage, and writes the panels in order. An error not caught by a
     * panel, such as an unparseable contractUsage, reaches the outer Throwable handler, and the
     * finally block releases the page context on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        // Any tag handler pushed here would be released in last-in, first-out order by the finally
        // block.
        Stack _jspx_push = new Stack();
        try {
            // The flag is read once without the lock and again inside it, so only the first
            // request to get through runs the init, while later requests skip the synchronization.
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
            // Asks the factory for a page context with no error page URL, no session, an
            // 8192-character output buffer and autoflush on. Headers set further down only take
            // effect while that buffer has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            // _jspx_out keeps the writer from the page context so the catch block can restore it
            // before clearing the buffer.
            _jspx_out = out;
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// A later setContentType replaces an earlier one while the response is still uncommitted, so UTF-8
// is the character set in force. Only short static markup has been written by now, far below the
// buffer size.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n");
out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
out.write("\r\n\r\n");


	
	// The caller places the command context in a request attribute. Without it there is no
	// language, store or locale, so the page writes a plain message and returns; the finally block
	// still releases the page context.
	CommandContext  commandContext = (CommandContext)  request.getAttribute("CommandContext");

	if (commandContext == null) 
	{
		out.println("CommandContext is null");
		return;                                    			
	}  

	/* 
	* Retrieve variables from command context and activate the store entity data bean
	*/
	
	String   languageId =commandContext.getLanguageId().toString();
	// Language id, store id and locale come from the command context and feed every later lookup.
	// The language id is kept as a string and parsed back to an Integer by each data bean
	// constructor below.
	Integer  storeId    =commandContext.getStoreId();
	Locale   locale     =commandContext.getLocale();
	commandContext.getUserId();
	
	// Activates the store entity bean for the command context's store. The two toString calls
	// below throw if activation left the member id or identifier null, and that ends the page
	// through the outer catch.
	StoreEntityDataBean storeEntityDB=new StoreEntityDataBean();
	String storeIdString = storeId.toString();
	storeEntityDB.setDataBeanKeyStoreEntityId(storeIdString);
	DataBeanManager.activate(storeEntityDB, request);
	storeEntityDB.getMemberId().toString();
	storeEntityDB.getIdentifier().toString();



	// Prefix for most summary labels: resPrefix plus "ContractName" looks up the key
	// summaryContractName in the bundle. Keys used without the prefix are shared with other
	// contract panels.
	String resPrefix    = "summary";
	// The bundle is looked up by locale. A null result is only reported here; the title lookup
	// below then throws, and the outer catch takes over.
	Hashtable contractsResources = (Hashtable)ResourceDirectory.lookup("contract.contractRB", locale);	
	if (contractsResources == null) {
		out.println("Contracts resources bundle is null");
	}
	    
	

	    String refContractName;
	    int errorCount = 0;
	    int warningCount = 0;
	    int messageCount = 0;
	    
	    String contractId = null;
	    String errorMsg = null;
	    try {
	    	// contractId stays null when the property is missing or reading it throws. Every panel
	    	// below then fails on Long.valueOf(null) with a NumberFormatException, and its own
	    	// catch leaves that panel empty.
	    	contractId = commandContext.getRequestProperties().getString("contractId");
	    	if (contractId!=null && contractId.length()>0)  
			    	messageCount++;
	    	
	    } catch (Exception e) {
	    	/* Exception ignored */
	    }
	    // Retrieve the account id from the command context
	    boolean haveAccountId = false;
	    String accountId = null;
	    try {
	    	// Sets haveAccountId and bumps the counter only for a non-empty accountId. The account
	    	// shown later comes from the contract data bean, not from this property.
	    	accountId = commandContext.getRequestProperties().getString("accountId");
	    	if (accountId!=null && accountId.length()>0) 
			    {
			    	haveAccountId = true;
			    	messageCount++;
				}
	    } catch(Exception e) {
	    	/* Exception ignored */
	    }
	    boolean showAccountData = false;
	    try {
	    	// Stays false when accountEdit is absent or cannot be read as a boolean.
	    	showAccountData = commandContext.getRequestProperties().getBoolean("accountEdit");
	    } catch (Exception e) {
	    
	    }


out.write("\r\n\r\n\r\n");
out.write("\r\n\r\n");

    // A missing contractUsage defaults to "1". A non-numeric value makes new Integer throw a
    // NumberFormatException, which the outer catch hands to handlePageException before the title
    // is written.
    String contractUsage = request.getParameter("contractUsage");
    if (contractUsage == null)
    {
        contractUsage = "1";
    }
    Integer iContractUsage = new Integer(contractUsage);

    // Stays null when the parameter is absent, is the literal text "null", or is "-1". Only the
    // hosting branch reads it, and a null there prints the empty-store text.
    String contractStoreIdString = request.getParameter("contractStoreId");
    Integer contractStoreId = null;
    if (contractStoreIdString != null && !contractStoreIdString.equals("null") && !contractStoreIdString.equals("-1"))
    {
		contractStoreId = new Integer(contractStoreIdString);
    }

				
	// The title is chosen by the hosting test first, then the referral test, and falls back to the
	// general contract title. The same three-way choice returns below for several headings. The
	// escaped text is printed both in the title element and in the h2.
	String title = "";
	if(ContractCmdUtil.isHostingContract(iContractUsage))
	{
		title = UIUtil.toHTML( (String)contractsResources.get("resellerSummaryTitle") );
	}
	else if(ContractCmdUtil.isReferralContract(iContractUsage))
	{
		title = UIUtil.toHTML( (String)contractsResources.get("distributorSummaryTitle") );
	}
	else
	{
		title = UIUtil.toHTML( (String)contractsResources.get("contractSummaryTitle") );
	}

// changeSpecialText replaces the first %1 to %4 in a label with its arguments, skipping null ones,
// and indents with five non-breaking spaces when spaces is true. formatAdjustmentValue turns "5"
// into "+5", an empty string into "0", and leaves "-3" as it is. loadPanelData tells the parent
// frame that the content frame has loaded, if the parent offers that hook.
out.write("\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\nfunction loadPanelData()\r\n {\r\n    if (parent.setContentFrameLoaded)\r\n     {\r\n      parent.setContentFrameLoaded(true);\r\n     }\r\n }\r\n\r\nfunction changeSpecialText(rawDisplayText, spaces, textOne, textTwo, textThree, textFour) {\r\n    var displayText = rawDisplayText.replace(/%1/, textOne);\r\n    if (textTwo != null)\r\n       displayText = displayText.replace(/%2/, textTwo);\r\n    if (textThree != null)\r\n       displayText = displayText.replace(/%3/, textThree);\r\n    if (textFour != null)\r\n       displayText = displayText.replace(/%4/, textFour);\r\n    if (spaces == true)\r\n       document.writeln(\"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\" + displayText);\r\n    else\r\n       document.writeln(displayText);\r\n}\r\n\r\nfunction formatAdjustmentValue(adj) {\r\n\r\n    if (adj > 0) {\r\n        return \"+\"+adj;\r\n    } else if (adj == '') {\r\n   return \"0\";\r\n    }\r\n    else {\r\n        return adj;\r\n    }\r\n}\r\n\r\n</script>\r\n\r\n<html>\r\n\r\n<head>\r\n ");
out.print("");
out.write("\r\n <link rel=\"stylesheet\" href=\"");
// The stylesheet is picked per locale, so right-to-left or font differences come from the command
// context locale.
out.print(UIUtil.getCSSFile(locale));
out.write("\" type=\"text/css\">\r\n\r\n <title>");
out.print(title);
out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/ContractUtil.js\">\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData()\" class=\"content\">\r\n\r\n<h2>");
out.print(title);
out.write("</h2>\r\n\r\n");

	// customerId stays null for hosting and referral contracts and whenever reading the account id
	// fails. Later it selects the ship-to address layout and gates the account summary at the end.
	Long customerId = null;
	
out.write("\r\n\r\n");

	try
	{
		// The contract bean is keyed by contract id and language id, both parsed here. A missing
		// contractId jumps straight to this block's empty catch, so no general, reference or buyer
		// panel appears.
		ContractDataBean contractDataBean = new ContractDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(contractDataBean,request);
	try
	{
		// Only contracts that are neither hosting nor referral put their account into customerId.
		// A failure is logged to standard output and leaves customerId null without stopping the
		// general panel.
		if (!ContractCmdUtil.isHostingContract(iContractUsage) &&
			!ContractCmdUtil.isReferralContract(iContractUsage))
		{
			customerId = contractDataBean.getAccountId();
		}
	} catch (Exception ex)
	{
		System.out.println("Exception: " + ex.toString());
	}
	
out.write("\r\n   ");

		// The general, reference and buyer-organization panels in this block are written only for
		// buyer contracts.
		if(ContractCmdUtil.isBuyerContract(iContractUsage))
		{
	
out.write("\r\n      <h4>");
out.print(contractsResources.get("contractGeneralPanelPrompt"));
out.write("</h4>\r\n\r\n      ");
out.print(contractsResources.get(resPrefix + "ContractName"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractName()));
out.write("</i><br>\r\n      ");

       				// When the contract has no short description the label is still written with
       				// nothing after it, so the panel keeps the same rows.
       				if (contractDataBean.getContractTitle() != null)
              		{
	
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "ContractShortDescription"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractTitle()));
out.write("</i><br>\r\n      ");
			
				}
				else
				{
	
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "ContractShortDescription"));
out.write("<br>\r\n      ");
 
			}
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ContractDescription"));
// The description is escaped for a single-quoted JavaScript string and written by the browser
// through decodeNewLinesForHtml, so line breaks stored in the text show up in the page.
out.write(" <i><script>document.writeln(decodeNewLinesForHtml('");
out.print(UIUtil.toJavaScript(contractDataBean.getContractDescription()));
out.write("'))\r\n</script></i><br>\r\n      ");

			if ( ContractCmdUtil.isBuyerContract(iContractUsage) )
			{
	
out.write("\r\n         ");

				// Dates are formatted for the command context locale. A missing start date leaves
				// the label with no value after it.
				if (contractDataBean.getStartDate() != null) 
				{
	
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "ContractStartDate"));
out.write(" <i>");
out.print(TimestampHelper.getDateTimeFromTimestamp(contractDataBean.getStartDate(), locale));
out.write("</i><br>\r\n         ");
			
				}
				else
				{
	
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "ContractStartDate"));
out.write("<br>\r\n         ");
 
				}
	
out.write("\r\n         ");

				// A null end date selects the EndDateNotAllowed label with no date. Otherwise the
				// EndDateAllowed label is followed by the formatted end date.
				if (contractDataBean.getEndDate() == null) 
				{
	
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "ContractEndDateNotAllowed"));
out.write("<br>\r\n         ");

				}
				else
				{
	
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "ContractEndDateAllowed"));
out.write(" <i>");
out.print(TimestampHelper.getDateTimeFromTimestamp(contractDataBean.getEndDate(), locale));
out.write("</i><br>\r\n         ");

				}
	
out.write("\r\n         ");
out.print(contractsResources.get("storeName"));
out.write("&nbsp;<i>");
out.print(toHtmlText(contractDataBean.getContractStore()));
out.write("</i><br>\r\n    ");
out.print(contractsResources.get("accountName"));
out.write("&nbsp;<i>");
out.print(toHtmlText(contractDataBean.getContractAccount()));
out.write("</i><br>\r\n      ");
}
	
out.write("\r\n      ");

	            // A null reference contract name prints the no-reference text. Otherwise the name
	            // is followed by the store and account of the summarized contract, each indented
	            // by eight non-breaking spaces.
	            refContractName = contractDataBean.getReferenceContractName();
	            if (refContractName == null)
	            {
	
out.write("\r\n         ");
out.print(contractsResources.get("contractReferenceTitle"));
out.write(" <i>");
out.print(contractsResources.get("contractNoReferenceContract"));
out.write("</i>\r\n      ");

	            }
	            else
	            {
	
out.write("\r\n         ");
out.print(contractsResources.get("contractReferenceTitle"));
out.write(" <i>");
out.print(toHtmlText(refContractName));
out.write("</i><br>\r\n   &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.print( UIUtil.toHTML( (String)contractsResources.get("storeName") ) );
out.write("&nbsp;\r\n   <i>");
out.print(toHtmlText(contractDataBean.getContractStore()));
out.write("</i><br>\r\n   &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.print( UIUtil.toHTML( (String)contractsResources.get("accountName") ) );
out.write("&nbsp;\r\n   <i>");
out.print(toHtmlText(contractDataBean.getContractAccount()));
out.write("</i><br>\r\n      ");

	            }
	
out.write("\r\n\r\n   ");

	            
	            // Nothing is printed until the loop finishes, so an exception while gathering the
	            // list skips both the Yes and the No line.
	            try
	            {
					// Referring contracts are collected into one HTML string first, so the Yes or
					// No label can depend on whether any were found. Each entry adds the referring
					// contract's name and a state label keyed "contractStatus" plus its state (for
					// example contractStatus1 for state 1), then the store and account of the
					// contract being summarized.
					String list = "";
					// for every referring contracts
					ContractAccessBean contractbean = new ContractAccessBean();
					// The access bean is keyed by this contract's id. The enumeration yields
					// TradingAgreementAccessBean elements, each turned into its own activated
					// ContractDataBean to read name and state.
					contractbean.setInitKey_referenceNumber(contractId);
					for (Enumeration e = contractbean.getContractsReferringToContractId(); e.hasMoreElements();)
					{
						TradingAgreementAccessBean taBean = (TradingAgreementAccessBean) e.nextElement();
						ContractDataBean refContractBean =  new ContractDataBean(taBean.getTradingIdInEJBType(), Integer.valueOf(languageId));
						DataBeanManager.activate(refContractBean, request);
						list = list + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>";
						list = list + toHtmlText(refContractBean.getContractName());
						list = list + "</i><br>";
						list = list + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
						list = list + contractsResources.get("contractState") + "&nbsp";
						list = list + "<i>";
						list = list + contractsResources.get( "contractStatus" + refContractBean.getContractState());
						list = list + "</i><br>";
						list = list + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
						list = list + contractsResources.get("storeName") + "&nbsp";
						list = list + "<i>";
						list = list + toHtmlText(contractDataBean.getContractStore());
						list = list + "</i><br>";
						list = list + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
						list = list + contractsResources.get("accountName") + "&nbsp";
						list = list + "<i>";
						list = list + toHtmlText(contractDataBean.getContractAccount());
						list = list + "</i><br>";
					}
					// An empty string means no contract refers to this one, so the ReferenceNo
					// label is shown; otherwise ReferenceYes is followed by the collected entries.
					if (list.length() == 0)
					{
	
out.write("\r\n         <br>");
out.print( contractsResources.get(resPrefix + "ContractReferenceNo"));
out.write("\r\n      ");

				    }
				    else
				    {
	
out.write("\r\n         <br>");
out.print( contractsResources.get(resPrefix + "ContractReferenceYes"));
out.write(" <br>");
out.print(list);
out.write("\r\n      ");

				    }
	            } catch (Exception e)
	            {
	            }
	
out.write("\r\n     <h4>");
out.print(contractsResources.get("contractBuyerPanelPrompt"));
out.write("</h4>\r\n      ");

			ParticipantAccessBean participant = new ParticipantAccessBean();
            // Participants of this contract with role id 2 decide the buyer panel. When there are
            // none, only the not-allowed line is written.
            Enumeration jsp_enum = participant.findByTradingAndRole(Long.valueOf(contractId), Integer.valueOf(2));
            if (jsp_enum.hasMoreElements())
            {
				
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "ContractBuyerOrganizationsAllowed"));
out.write("<br>\r\n               ");

	            // The loop only looks for a participant with a null or empty member id. The first
	            // one found prints the AllList label once and ends the loop. Named buyers and
	            // member groups are listed afterwards in either case.
	            while (jsp_enum.hasMoreElements()) 
	            {
					participant = new ParticipantAccessBean();
					participant = (ParticipantAccessBean) jsp_enum.nextElement();
					if ((participant.getMemberId()) == null || 
					   ((participant.getMemberId().length()) == 0))
					{
	
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(contractsResources.get("AllList"));
out.write("</i><br>\r\n            ");

						break;
					}
				}
	            // Buyer names and member group names are read as vectors for their size, then
	            // entry by entry through the indexed getters. A null vector skips that list.
	            Vector buyerNames = contractDataBean.getBuyerName();
	            if (buyerNames!=null){
					for (int i=0;i<buyerNames.size();i++)
        			{
						
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(contractDataBean.getBuyerName(i)));
out.write("</i><br>\r\n            ");

					}
	            }
				Vector memberGroupNames = contractDataBean.getMemberGroupName();
				if (memberGroupNames!=null) {
					for (int i=0;i<memberGroupNames.size();i++)
            		{
						
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(contractDataBean.getMemberGroupName(i)));
out.write("</i><br>\r\n            ");

					}
				}
			}
			else
			{
	
out.write("\r\n            ");
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "ContractBuyerOrganizationsNotAllowed"));
out.write("<br>\r\n         ");
 
			}
		}
	
out.write("\r\n\r\n");

	} catch (Exception e)
	{
	}
	
out.write("\r\n\r\n\r\n\r\n");
 // Exactly one of three branches follows. Referral contracts get distributor information, hosting
 // contracts get reseller, store and participant information, and all others get the price list
 // and custom pricing panels.
 if(ContractCmdUtil.isReferralContract(iContractUsage))
	{
	
out.write("\r\n   ");

		try
		{
			// A fresh ContractDataBean is activated here because the one from the general panel
			// only lives inside its try block.
			ContractDataBean contractDataBean = new ContractDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
			DataBeanManager.activate(contractDataBean,request);
			OrganizationAccessBean orgAB=new OrganizationAccessBean();
			// The contract's member id must be non-null; otherwise toString throws, and the catch
			// below logs it and skips the whole distributor panel.
			String contractMemberId =contractDataBean.getMemberId().toString();

			orgAB.setInitKey_MemberId(contractMemberId);
		
	
out.write("\r\n      ");
out.write("\r\n\r\n      <h4>");
out.print(contractsResources.get("distributorGeneralInformation"));
out.write("</h4>\r\n      ");
out.print(contractsResources.get("distributorName"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractName()));
out.write("</i><br>\r\n      ");

       				if (contractDataBean.getContractTitle() != null)
              		{
	
out.write("\r\n         ");
out.print(contractsResources.get("distributorShortDescription"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractTitle()));
out.write("</i><br>\r\n      ");
			
				}
				else
				{
	
out.write("\r\n         ");
out.print(contractsResources.get("distributorShortDescription"));
out.write("<br>\r\n      ");
 
				}
	
out.write("\r\n\r\n      ");
out.print(contractsResources.get("origin"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractOrigin()));
out.write("</i><br>\r\n      ");
out.print(contractsResources.get("contractState"));
out.write(" <i>");
// The state label key is "distributorStatus" followed by the contract state, for example
// distributorStatus2 for a state of 2.
out.print(contractsResources.get("distributorStatus" + contractDataBean.getContractState()));
out.write(" </i><br>\r\n   <br>\r\n      <h4>");
out.print(contractsResources.get("participantInformation"));
out.write("</h4>\r\n      ");

	            ParticipantAccessBean participant = new ParticipantAccessBean();
	            // findAllInTradingLevel lists every participant of the contract. When it yields
	            // nothing, only participantListEmpty is written.
	            Enumeration jsp_enum = participant.findAllInTradingLevel(Long.valueOf(contractId));
	            if (jsp_enum.hasMoreElements())
	            {
	
out.write("\r\n           ");

		            while (jsp_enum.hasMoreElements()) 
		            {
						participant = new ParticipantAccessBean();
						participant = (ParticipantAccessBean) jsp_enum.nextElement();
						orgAB= new OrganizationAccessBean();
						// Each participant gets a fresh OrganizationAccessBean keyed by its member
						// id. That id is read outside the inner try, so a null ends the whole
						// distributor panel through the outer catch.
						orgAB.setInitKey_MemberId(participant.getMemberId().toString());

						// Participants with role 0 are not listed
						if (participant.getRoleId().equals("0")) 
						{
							continue;
						}
						
out.write("\r\n                  ");
// The role label key is "participant" plus the role id, so each role shows its own bundle text.
out.print(contractsResources.get("participant" + participant.getRoleId()));
out.write(":\r\n                  ");
	
						// The organization name is read in its own try. A failed lookup prints
						// participantNameEmpty for that participant and the loop goes on; a null
						// name prints nothing after the role label.
						try 
						{
							String orgName = orgAB.getOrganizationName();
							if (orgName != null) 
								{
								
out.write("\r\n                        <i>");
out.print(toHtmlText(orgName));
out.write("</i> <br>\r\n                     ");
		
							}
						} catch (Exception ex) 
						{
							
out.write("\r\n                     ");
out.print(contractsResources.get("participantNameEmpty"));
out.write(" <br>\r\n                  ");

						}							
					}
				}
				else
				{
	
out.write("\r\n            ");
out.write("\r\n            ");
out.print(contractsResources.get("participantListEmpty"));
out.write("<br>\r\n         ");
 
				}
	
out.write("\r\n\r\n   ");

	} catch (Exception ex)
		{
			System.out.println("Exception: " + ex.toString());
	}
	
out.write("\r\n\r\n   ");
out.write("\r\n   ");
out.write("\r\n\r\n   ");
 }
	else if(ContractCmdUtil.isHostingContract(iContractUsage))
	{
		
out.write("\r\n      ");

			try
			{
				// The hosting branch shows the reseller contract, its store and its participants.
				// The store is taken from the contractStoreId parameter, not from the contract.
				ContractDataBean contractDataBean = new ContractDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
				DataBeanManager.activate(contractDataBean,request);
			
				OrganizationAccessBean orgAB=new OrganizationAccessBean();
				String contractMemberId =contractDataBean.getMemberId().toString();
				orgAB.setInitKey_MemberId(contractMemberId);
	
out.write("\r\n\r\n   <h4>");
out.print(contractsResources.get("resellerGeneralInformation"));
out.write("</h4>\r\n   ");
out.print(contractsResources.get("resellerName"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractName()));
out.write("</i><br>\r\n   ");

       				if (contractDataBean.getContractTitle() != null)
              		{
	
out.write("\r\n      ");
out.print(contractsResources.get("resellerShortDesc"));
out.write(" <i>");
out.print(toHtmlText(contractDataBean.getContractTitle()));
out.write("</i><br>\r\n   ");
			
				}
				else
				{
	
out.write("\r\n      ");
out.print(contractsResources.get("resellerShortDesc"));
out.write("<br>\r\n   ");
 
				}
	
out.write("\r\n<br>\r\n   <h4>");
out.print(contractsResources.get("resellerStore"));
out.write("</h4>\r\n   ");

	            // With no usable contractStoreId the empty-store text is written. A registry miss
	            // writes nothing under the heading. The state label key is "storeStatus" followed
	            // by the store's status.
	            if (contractStoreId != null) 
	            {
		
out.write("\r\n      ");

	            StoreAccessBean store = WcsApp.storeRegistry.find(contractStoreId);
				
out.write("\r\n      ");

				if (store != null)
				{
				
out.write("\r\n         ");
out.print(contractsResources.get("storeName"));
out.write(" <i>");
out.print(toHtmlText(store.getIdentifier()));
out.write("</i><br>\r\n         ");
out.print(contractsResources.get("storeState"));
out.write(" <i>");
out.print(contractsResources.get("storeStatus" + store.getStatus()));
out.write(" </i><br>\r\n      ");

				}
				
out.write("\r\n   ");

			} else
			{
				
out.write("\r\n      ");
out.print(contractsResources.get("resellerStoreEmpty"));
out.write("<br>\r\n   ");
 
			}
	
out.write("\r\n<br>\r\n   <h4>");
out.print(contractsResources.get("participantInformation"));
out.write("</h4>\r\n   ");

	            ParticipantAccessBean participant = new ParticipantAccessBean();
	            // Same participant listing as the referral branch. Role 0 is filtered by a
	            // guarding if instead of continue, and the organization name is fetched once for
	            // the null test and again for printing.
	            Enumeration jsp_enum = participant.findAllInTradingLevel(Long.valueOf(contractId));
	            if (jsp_enum.hasMoreElements())
	            {
	
out.write("\r\n        ");

		            while (jsp_enum.hasMoreElements()) 
		            {
		            
out.write("\r\n            ");
 participant = new ParticipantAccessBean(); 
out.write("\r\n            ");
 participant = (ParticipantAccessBean) jsp_enum.nextElement(); 
out.write("\r\n            ");
 orgAB= new OrganizationAccessBean(); 
out.write("\r\n            ");
 orgAB.setInitKey_MemberId(participant.getMemberId().toString()); 
out.write("\r\n            ");

		            if (!participant.getRoleId().equals("0"))
					{
		            
out.write("\r\n               ");
out.print(contractsResources.get("participant" + participant.getRoleId()));
out.write(":\r\n               ");

		            try
					{
						
out.write("\r\n                     ");

	            		// If getOrganizationName fails, participantNameEmpty is printed after the
	            		// role label that has already been written.
	            		if (orgAB.getOrganizationName() != null) 
	            		{
	            		
out.write("\r\n                        <i>");
out.print(toHtmlText(orgAB.getOrganizationName()));
out.write("</i><br>\r\n                     ");

	            		}
	            		
out.write("\r\n               ");

	            		} catch (Exception ex) 
	            		{
	            		
out.write("\r\n                     ");
out.print(contractsResources.get("participantNameEmpty"));
out.write(" <br>\r\n               ");

	            		}
	            		
out.write("\r\n            ");
 
	            		}
	            		
out.write("\r\n         ");
 
	            		} 
	            		
out.write("\r\n      ");

	            } else {
	            
out.write("\r\n         ");
out.write("\r\n         ");
out.print(contractsResources.get("participantListEmpty"));
out.write("<br>\r\n      ");
 
	            }
	            
out.write("\r\n\r\n   ");

		} catch (Exception ex) 
		{
				System.out.println("Exception: " + ex.toString());
		}
		
out.write("\r\n\r\n");
out.write("\r\n\r\n\r\n\r\n\r\n");
 
	} else 
	{
	
out.write("\r\n\r\n");
out.write("\r\n");

   try
    {
		// Pricing is reported as allowed when any of the three adjustment lists is non-empty.
		// Custom adjustments count toward that test, but the loops below list only master catalog
		// and selective adjustments.
		CategoryPricingTCDataBean categoryPricingTCDataBean = new CategoryPricingTCDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(categoryPricingTCDataBean,request);
	
out.write("\r\n  <h4>");
out.print(contractsResources.get("contractPriceListTitle"));
out.write("</h4>\r\n\r\n   ");

       if ((categoryPricingTCDataBean.getMasterCatalogAdjustments().size()+
            categoryPricingTCDataBean.getSelectiveAdjustments().size()+
            categoryPricingTCDataBean.getCustomAdjustments().size()) != 0)
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "CatalogPricingAllowed"));
out.write("<br>\r\n   ");
 
	       // Each master catalog adjustment goes through changeSpecialText with the all-categories
	       // label as %1 and element 2 of its vector, run through formatAdjustmentValue, as %2. An
	       // element 2 of 10 shows as +10.
	       for (int i=0;i<categoryPricingTCDataBean.getMasterCatalogAdjustments().size();i++)
	       {
	           Vector masterCatalogAdjustment = categoryPricingTCDataBean.getMasterCatalogAdjustment(i);
	           
out.write("\r\n      <i><script>changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "CatalogPricingCategory")));
out.write("',\r\n                    true,\r\n                    '");
out.print(UIUtil.toJavaScript((String)contractsResources.get("contractPricingAllCategoriesLabel")));
out.write("',\r\n                    formatAdjustmentValue('");
out.print(masterCatalogAdjustment.elementAt(2));
out.write("'));\r\n\r\n</script></i><br>\r\n   ");

       	}
       	for (int i=0;i<categoryPricingTCDataBean.getSelectiveAdjustments().size();i++)
       	{
           // Element 0 names the kind of selective adjustment and element 2 holds its adjustment
           // value. A standard one takes its label from the policy at element 5, a custom one from
           // the product set at element 4, and any other kind writes nothing.
           Vector selectiveAdjustment = categoryPricingTCDataBean.getSelectiveAdjustment(i);
           String pricingTCType = (String)selectiveAdjustment.elementAt(0);
           if (pricingTCType.equals("standardPriceTC"))
           {

               PolicyDataBean standardPricingPolicy = (PolicyDataBean) selectiveAdjustment.elementAt(5);
               
out.write("\r\n               <i><script>changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "CatalogPricingCategory")));
out.write("',\r\n                           true,\r\n                           '");
out.print(UIUtil.toJavaScript(standardPricingPolicy.getShortDescription()));
out.write("',\r\n                           formatAdjustmentValue('");
out.print(selectiveAdjustment.elementAt(2));
out.write("'));\r\n\r\n</script></i></BR>\r\n   ");

           }
           else if (pricingTCType.equals("customPriceTC"))
           {

               // A custom adjustment writes one line with an empty %1, then lists the product
               // set's catalog entries and catalog groups. Each entry and group has its own try,
               // so one unreadable item is skipped without ending the list.
               CustomProductSetDataBean psdb = (CustomProductSetDataBean)selectiveAdjustment.elementAt(4);
               
out.write("\r\n               <i><script>changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "CatalogPricingSubcategoryAndItems")));
out.write("',\r\n                           true,\r\n                           '',\r\n                           formatAdjustmentValue('");
out.print(selectiveAdjustment.elementAt(2));
out.write("'));\r\n\r\n</script></i></BR>\r\n   ");

				for (int j=0;j<psdb.getCatalogEntries().size();j++)
				{
					try
					{
						// generate CatalogEntry identifier from part number
						CatalogEntryAccessBean cea = psdb.getCatalogEntry(j);
						String partNumber = cea.getPartNumber();
						// An entry shows as its description name followed by the part number in
						// parentheses, for example Widget (P-100). If the description for this
						// language cannot be read, the bare part number remains.
						String itemId = partNumber;
						try
						{
							CatalogEntryDescriptionAccessBean catentdesc = cea.getDescription(Integer.valueOf(languageId));
							itemId = catentdesc.getName() + " (" + partNumber + ")";
						} catch (Exception ex) 
						{
							// ignore exception
						}
		
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(itemId));
out.write("</i><br>\r\n               ");

					}
					catch(Exception e)
					{
					}
				}
               
               	for (int j=0;j<psdb.getCatalogGroups().size();j++)
               	{
			   		try
			   		{
		               CatalogGroupAccessBean category = psdb.getCatalogGroup(j);
	
		               // A category shows its description name when one exists for the language,
		               // and its identifier otherwise.
		               String categoryId = category.getIdentifier();
	
		               try
		               {
			              categoryId = category.getDescription(Integer.valueOf(languageId)).getName();
		               }
		               catch(Exception ex)
		               {
			           		// ignore exception
		               }
		
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(categoryId));
out.write("</i><br>\r\n                    ");

		   		} catch(Exception e)
			   	{
			   		// ignore exception
			   	}
           		}
           	}
           }
           
       } 
		else
		{
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "CatalogPricingNotAllowed"));
out.write("<br>\r\n   ");
 
		}
	
out.write("\r\n\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n");
out.write("\r\n");


	try
    {
		// The custom price list panel is keyed by contract id and language id like the others, and
		// its heading is written once activation succeeds.
		CustomPricingTCDataBean customPricingTCDataBean = new CustomPricingTCDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(customPricingTCDataBean,request);
	
out.write("\r\n  <h4>");
out.print(contractsResources.get("contractCustomPriceListTitle"));
out.write("</h4>\r\n");

	String[] priceListName = null;
	String[] priceListId = null;
	String[] offerId = null;

    // The three arrays are linked by index text. priceListId[j] names the price list index of
    // offer j, and offerId[k] names the offer index of price k. The SKU, reference number, price
    // value and currency arrays are indexed by j or k to match.
    priceListName = customPricingTCDataBean.getPriceListName();
    priceListId = customPricingTCDataBean.getPriceListId();
    offerId = customPricingTCDataBean.getOfferId();
    
    // Only the presence of priceListId decides the allowed line; the detail lines further down
    // also need priceListName and a store.
    if (priceListId != null && priceListId.length != 0)
    {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "CustomPricingAllowed"));
out.write("<br>\r\n");
}
else
{
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "CustomPricingNotAllowed"));
out.write("<br>\r\n");

}

    // The store comes from the command context, not from the contract. A null store skips every
    // detail line.
    StoreAccessBean store = WcsApp.storeRegistry.find(storeId);

	if ( priceListName != null) 
	{
    	if (store != null) 
		{
			CurrencyManager cm = CurrencyManager.getInstance();
		    cm.getDefaultCurrency(store, commandContext.getLanguageId());
			// The master catalog's member id is used to find offers by SKU. If the master catalog
			// cannot be read, the first store catalog's member id is used. With no catalogs the id
			// stays empty, new Long fails below, and the lookup by reference number takes over.
			String masterCatalogId = "";
			try
			{
				masterCatalogId = store.getMasterCatalog().getMemberId();
		    }
		    catch(Exception e)
		    {
				StoreDataBean storeDataBean = new StoreDataBean(store);
				CatalogDataBean cdb[] = storeDataBean.getStoreCatalogs();

				// fall back to the first store catalog
				for (int j = 0; j < cdb.length; j++)
				{
					CatalogAccessBean c = (CatalogAccessBean)cdb[j];
					masterCatalogId = c.getMemberId();
					break;
			    }
		    }
	    
	    
			// For each price list i, offers j whose priceListId equals i are named, and prices k
			// whose offerId equals j are written. Example: priceListId {"0","1","1"} and offerId
			// {"0","1","2"} give list 0 with offer 0 and price 0, and list 1 with offers 1 and 2
			// and prices 1 and 2.
			for (int i = 0; i < priceListName.length; i++) 
			{
	       		if (priceListId != null) 
				{
		  			for (int j = 0; j < priceListId.length; j++) 
					{
					    if (priceListId[j].equals(String.valueOf(i)) ==  true)
					    {
					        String logicalPartNumberName = "";
            				String logicalPartNumberCode = "";
            				try
                   	        {
                   	        	// An offer is first looked up by SKU under the master catalog
                   	        	// member id, giving its description name and the SKU as code. If
                   	        	// that fails, its catalog entry reference number gives name and
                   	        	// part number instead. If both fail, name and code stay empty and
                   	        	// the line is still written.
                   	        	CatalogEntryAccessBean entry = new CatalogEntryAccessBean().findByMemberIdAndSKUNumber(new Long(masterCatalogId), customPricingTCDataBean.getOfferSkuNumber()[j]);
                           	    logicalPartNumberName = entry.getDescription(commandContext.getLanguageId()).getName();
                                logicalPartNumberCode = customPricingTCDataBean.getOfferSkuNumber()[j];                         	       	    
                   	        } 
                   	        catch (Exception ex)
                   	        {
			                   	 try
			                   	 {
					               CatalogEntryAccessBean cea = new CatalogEntryAccessBean();
						           cea.setInitKey_catalogEntryReferenceNumber(customPricingTCDataBean.getOfferReferenceNumber()[j]);
					               logicalPartNumberName = cea.getDescription( commandContext.getLanguageId() ).getName();                           
					               logicalPartNumberCode = cea.getPartNumber();
					       	    } catch(Exception e)
				                {
					                // ignore exception
				                }
               				}            
						    
						    if (offerId != null)
            				{
            					for (int k = 0; k < offerId.length; k++) 
            					{
								    // The priceListId test repeats the one already made for j, so
								    // the offerId match alone selects price k.
								    if (priceListId[j].equals(String.valueOf(i)) ==  true && offerId[k].equals(String.valueOf(j)) ==  true)
						            {					
		            					
// When the parent frame offers numberToCurrency, the price is formatted there with its currency
// and the language id; otherwise the raw value is shown. In both cases %1 is the offer name, %2
// its code, %3 the price and %4 the currency.
out.write("\r\n                           <i><script>if (defined(parent.numberToCurrency))\r\n                              changeSpecialText(\"");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "CustomPricingText")));
out.write("\",\r\n                                      true,\r\n                                      \"");
out.print(UIUtil.toJavaScript(logicalPartNumberName));
out.write("\",\r\n                                      \"");
out.print(UIUtil.toJavaScript(logicalPartNumberCode));
out.write("\",\r\n                                    parent.numberToCurrency(");
out.print(customPricingTCDataBean.getOfferPriceValue()[k]);
out.write(", \"");
out.print(customPricingTCDataBean.getOfferPriceCurrency()[k]);
out.write("\", \"");
out.print(languageId);
out.write("\"),\r\n                                      \"");
out.print(customPricingTCDataBean.getOfferPriceCurrency()[k]);
out.write("\");\r\n                              else\r\n                              changeSpecialText(\"");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "CustomPricingText")));
out.write("\",\r\n                                      true,\r\n                                      \"");
out.print(UIUtil.toJavaScript(logicalPartNumberName));
out.write("\",\r\n                                      \"");
out.print(UIUtil.toJavaScript(logicalPartNumberCode));
out.write("\",\r\n                                      \"");
out.print(customPricingTCDataBean.getOfferPriceValue()[k]);
out.write("\",\r\n                                      \"");
out.print(customPricingTCDataBean.getOfferPriceCurrency()[k]);
out.write("\");\r\n\r\n</script></i><br>\r\n");

									}
								}
							}
						}
					}
				}
			}
	    }
	}
	
out.write("\r\n\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n");
 
	}
	
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");


   try
    {
		// The filtering bean is set to mode 0 and keyed by contract id only, then activated. Its
		// filters feed four HTML strings and two flags that are written after the loop.
		PriceTCMasterCatalogWithFilteringDataBean priceTCMasterCatalogWithFilteringDataBean = new PriceTCMasterCatalogWithFilteringDataBean();
		priceTCMasterCatalogWithFilteringDataBean.setDatabeanMode(0);
		priceTCMasterCatalogWithFilteringDataBean.setContractId(Long.valueOf(contractId));
		DataBeanManager.activate(priceTCMasterCatalogWithFilteringDataBean, request);
		
	// Starts as the not-specified text and is replaced only by a filter of type 0 with entitlement
	// type 1.
	String summaryCatalogFilterMaster = (String)contractsResources.get(resPrefix + "CatalogFilterMasterNotSpecified");

	String summaryCatalogFilterInclusionListCategory = "";
	String summaryCatalogFilterInclusionListItem = "";
	String summaryCatalogFilterExclusionListCategory = "";
	String summaryCatalogFilterExclusionListItem = "";

	boolean includeSynchronized = false, excludeSynchronized = false;

	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("genericCatalogFilterTitle"));
out.write("</h4>\r\n");

		for (int i = 0; i < priceTCMasterCatalogWithFilteringDataBean.getCatalogFilters().size(); i++) 
	    {
	    	CatalogFilterDataBean catalogFilterDataBean =
	        priceTCMasterCatalogWithFilteringDataBean.getCatalogFilter(i);
	        // Filters with action type 3 are left out of the lists but still count in
	        // getCatalogFilters().size(). A contract holding only such filters therefore prints
	        // the master line with its not-specified text instead of CatalogFilterNotSpecified.
	        if (!catalogFilterDataBean.isActionType(3))
			{
				if (catalogFilterDataBean.isFilterType(0))
				{
					if (catalogFilterDataBean.isEntitlementType(1))
					{
						// For an adjustment of 10 the master text becomes a space, the specified
						// label, a space and 10%.
						summaryCatalogFilterMaster = " " + contractsResources.get(resPrefix + "CatalogFilterMasterSpecified");
						summaryCatalogFilterMaster += " " + catalogFilterDataBean.getAdjustment() + "%"; 
				    }
				}
				else if (catalogFilterDataBean.isFilterType(1))
				{
		            // Type 1 filters are resolved as catalog groups by reference number and shown
		            // by description name when readable, else by identifier.
		            CatalogGroupAccessBean category = new CatalogGroupAccessBean();
	                category.setInitKey_catalogGroupReferenceNumber(catalogFilterDataBean.getReferenceNumber());
	                String categoryId = category.getIdentifier();
	                try
	                {
		                categoryId = category.getDescription(Integer.valueOf(languageId)).getName();
	                }
	                catch(Exception ex)
	                {
	                	// ignore exception
	                }
					if (catalogFilterDataBean.isEntitlementType(1))
					{
						summaryCatalogFilterInclusionListCategory += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<I>";
						summaryCatalogFilterInclusionListCategory += toHtmlText(categoryId);
						summaryCatalogFilterInclusionListCategory += " " + catalogFilterDataBean.getAdjustment() + "%"; 
						summaryCatalogFilterInclusionListCategory += "</I><BR>";

						// getSynched is compared with both Boolean constants. Any TRUE among
						// included categories makes the synchronized line read yes; a FALSE only
						// shows when no TRUE was seen, because the display tests
						// includeSynchronized first. A null flag ends the whole filter panel
						// through its catch.
						if (catalogFilterDataBean.getSynched().equals(Boolean.TRUE))
						{
							includeSynchronized = true;
						}
						else if (catalogFilterDataBean.getSynched().equals(Boolean.FALSE))
						{
							excludeSynchronized = true;
						}
	                   
					}
					else if (catalogFilterDataBean.isEntitlementType(0))
					{
						summaryCatalogFilterExclusionListCategory += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<I>";
	                    summaryCatalogFilterExclusionListCategory += toHtmlText(categoryId);
						summaryCatalogFilterExclusionListCategory += "</I><BR>";
					}
				}
				else if (catalogFilterDataBean.isFilterType(2))
				{
					// Type 2 filters are resolved as catalog entries through a
					// CatalogEntryDataBean populated with the command context. They show as name
					// and part number, or the part number alone when the description cannot be
					// read.
					CatalogEntryDataBean catalogEntryDataBean = new CatalogEntryDataBean();
					String catentryreferencenumber = catalogFilterDataBean.getReferenceNumber();
					catalogEntryDataBean.setCatalogEntryID(catentryreferencenumber);
	    			catalogEntryDataBean.setCommandContext(commandContext);
	                catalogEntryDataBean.populate();
	                String itemId = "";
		            String partNumber = catalogEntryDataBean.getPartNumber();
		            itemId = partNumber;
		            try
		            {
	                    CatalogEntryDescriptionAccessBean catentdesc = catalogEntryDataBean.getDescription();
                        itemId = catentdesc.getName() + " (" + partNumber + ")";
		            } catch (Exception e) 
			        {
		            	// ignore exception
		            }
					if (catalogFilterDataBean.isEntitlementType(1))
					{
						summaryCatalogFilterInclusionListItem += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<I>";
						summaryCatalogFilterInclusionListItem += toHtmlText(itemId);
						summaryCatalogFilterInclusionListItem += " " + catalogFilterDataBean.getAdjustment() + "%"; 
						summaryCatalogFilterInclusionListItem += "</I><BR>";
					}
					else if (catalogFilterDataBean.isEntitlementType(0))
					{
						summaryCatalogFilterExclusionListItem += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<I>";
	                    summaryCatalogFilterExclusionListItem += toHtmlText(itemId);
						summaryCatalogFilterExclusionListItem += "</I><BR>";
					}
				}
			}
		}

	    // Display the master catalog
		if (priceTCMasterCatalogWithFilteringDataBean.getCatalogFilters().size() == 0) 
		{
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "CatalogFilterNotSpecified"));
out.write("<br>\r\n");

		} else  
		{
	
out.write("\r\n      ");
out.print(summaryCatalogFilterMaster);
out.write("<br><br>\r\n");


		// Display the included categories and items
    	if ((summaryCatalogFilterInclusionListCategory.length() != 0) ||
			(summaryCatalogFilterInclusionListItem.length() != 0))
		{
	
out.write("\r\n\r\n         ");
 // The synchronized line appears only when an included category carried a synch flag; included
 // items never set either flag.
 if (includeSynchronized) { 
out.write("\r\n            ");
out.print(contractsResources.get("includeCategorySynchronizedLabel"));
out.write(" <i>");
out.print(contractsResources.get("includeCategorySynchronizedYes"));
out.write("</i><br>\r\n         ");
 }
				else if (excludeSynchronized) { 
out.write("\r\n            ");
out.print(contractsResources.get("includeCategorySynchronizedLabel"));
out.write(" <i>");
out.print(contractsResources.get("includeCategorySynchronizedNo"));
out.write("</i><br>\r\n         ");
 } 
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "CatalogFilterInclusionList"));
out.write("<br>\r\n         ");
out.print(summaryCatalogFilterInclusionListCategory);
out.print(summaryCatalogFilterInclusionListItem);
out.write("<br>\r\n");
}

		// Exclusion entries carry no adjustment, so only their names are listed.
		if ((summaryCatalogFilterExclusionListCategory.length() != 0) ||
			(summaryCatalogFilterExclusionListItem.length() != 0))
		{
	
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "CatalogFilterExclusionList"));
out.write("<br>\r\n         ");
out.print(summaryCatalogFilterExclusionListCategory);
out.print(summaryCatalogFilterExclusionListItem);
out.write("<br>\r\n");

		}
	}

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");

	try
    {
		// The product set panel runs for every contract kind; only its heading and empty-case text
		// change with the kind.
		ProductSetTCDataBean productSetTCDataBean = new ProductSetTCDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(productSetTCDataBean,request);
	
out.write("\r\n\r\n");
// The heading follows the same hosting, referral or general split as the page title, tested here
// in the order referral first.
if(ContractCmdUtil.isReferralContract(iContractUsage))
	{
	
out.write("\r\n      <h4>");
out.print(contractsResources.get("distributorProductSetInclusion"));
out.write("</h4>\r\n");

	}
		else if(ContractCmdUtil.isHostingContract(iContractUsage))
		{
		
out.write("\r\n      <h4>");
out.print(contractsResources.get("resellerCatalogEntitlement"));
out.write("</h4>\r\n");

		}
		else 
		{
	
out.write("\r\n     <h4>");
out.print(contractsResources.get("contractPricingConstraintsPanelTitle"));
out.write("</h4>\r\n ");

		}
	
out.write("\r\n\r\n   ");

       // totalSize is reused below for the inclusion count. Here it adds custom and standard
       // exclusion sets, so 2 standard and 1 custom give 3 and select the listing branch.
       int totalSize;
       
       // compute total number of selected product sets
       totalSize = (productSetTCDataBean.getCustomExclusionPS().size() +
                    productSetTCDataBean.getStandardExclusionPS().size());
       
       // If none is selected,
       if (totalSize == 0) 
       {
	
out.write("\r\n         ");

			   if(ContractCmdUtil.isReferralContract(iContractUsage)) 
			   {
	
out.write("\r\n               ");
out.print(contractsResources.get("distributorProductSetInclusionEmpty"));
out.write("<br>\r\n         ");

			   }
			   else if(ContractCmdUtil.isHostingContract(iContractUsage))
			   {
	
out.write("\r\n               ");
out.print(contractsResources.get("resellerCatalogEntitlementEmpty"));
out.write("<br>\r\n         ");

			   }
			   else
			   {
	
out.write("\r\n               ");
out.print(contractsResources.get("summaryProductConstraintsExclusionNotAllowed"));
out.write("<br>\r\n          ");


			   }
	
out.write("\r\n\r\n   ");

       } else  
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ProductConstraintsExclusionList"));
out.write("<br>\r\n   ");
 
       	// display exclusion lists
       	for (int i=0;i<productSetTCDataBean.getStandardExclusionPS().size();i++)
     	{
               // A standard product set vector holds its display name at element 3. A custom one
               // holds its CustomProductSetDataBean at element 2, whose entries and groups are
               // expanded as in the custom pricing list.
               Vector standardProductSet = productSetTCDataBean.getStandardExclusionPS(i);
	           
out.write("\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(standardProductSet.elementAt(3)));
out.write("</i><br>\r\n          ");

       	}
       	
		       for (int i=0;i<productSetTCDataBean.getCustomExclusionPS().size();i++)
		       {
	               Vector customProductSet = productSetTCDataBean.getCustomExclusionPS(i);
	               CustomProductSetDataBean psdb = (CustomProductSetDataBean)customProductSet.elementAt(2);
					for (int j=0;j<psdb.getCatalogEntries().size();j++)
					{
						try
						{
							CatalogEntryAccessBean cea = psdb.getCatalogEntry(j);
							String partNumber = cea.getPartNumber();
							String itemId = partNumber;

							try
							{
					    		    CatalogEntryDescriptionAccessBean catentdesc = cea.getDescription(Integer.valueOf(languageId));
					                itemId = catentdesc.getName() + " (" + partNumber + ")";
							} 
							catch (Exception ex) 
							{
								// ignore exception
							}
	
out.write("\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(itemId));
out.write("</i><br>\r\n          ");

						}
						catch(Exception e)
						{
						}
						}
			               	for (int j=0;j<psdb.getCatalogGroups().size();j++)
			               	{	
						   		try
						   		{
					               CatalogGroupAccessBean category = psdb.getCatalogGroup(j);		
					               String categoryId = category.getIdentifier();
				
					               try
					               {
						              categoryId = category.getDescription(Integer.valueOf(languageId)).getName();
					               }
					               catch(Exception ex)
					               {
						           		// ignore exception
					               }
				
out.write("\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(categoryId));
out.write("</i><br>\r\n          ");

						   		}
						   		catch(Exception e)
						   		{
						   		}
			           		}
         		}
       }
	
out.write("\r\n   ");
out.write("\r\n   ");
out.write("\r\n   ");

	   // Inclusion lists appear only for buyer contracts. In the empty case all three branches
	   // print the same InclusionNotAllowed text.
	   if (ContractCmdUtil.isBuyerContract(iContractUsage))
	   {
	
out.write("\r\n\r\n   <br>\r\n   ");

       
       // compute total number of selected product sets
       totalSize = (productSetTCDataBean.getCustomInclusionPS().size() +
                    productSetTCDataBean.getStandardInclusionPS().size());
       
       if (totalSize != 0) 
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ProductConstraintsInclusionList"));
out.write("<br>\r\n   ");
 

      	// display inclusion lists
       	for (int i=0;i<productSetTCDataBean.getStandardInclusionPS().size();i++)
     	{
               Vector standardProductSet = productSetTCDataBean.getStandardInclusionPS(i);
	           
out.write("\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(standardProductSet.elementAt(3)));
out.write("</i><br>\r\n        ");

       	}
       	
		for (int i=0;i<productSetTCDataBean.getCustomInclusionPS().size();i++)
		{
	               Vector customProductSet = productSetTCDataBean.getCustomInclusionPS(i);
	               CustomProductSetDataBean psdb = (CustomProductSetDataBean)customProductSet.elementAt(2);
					for (int j=0;j<psdb.getCatalogEntries().size();j++)
					{
						try
						{
							CatalogEntryAccessBean cea = psdb.getCatalogEntry(j);
							String partNumber = cea.getPartNumber();
							String itemId = partNumber;
							try
							{
					    		    CatalogEntryDescriptionAccessBean catentdesc = cea.getDescription(Integer.valueOf(languageId));
					                itemId = catentdesc.getName() + " (" + partNumber + ")";
							} catch(Exception ex) 
							{
									// ignore exception
							}
	
out.write("\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(itemId));
out.write("</i><br>\r\n          ");

						}
						catch(Exception e)
						{
						}
					}
			               	for (int j=0;j<psdb.getCatalogGroups().size();j++)
			               	{
						   		try
						   		{
					               CatalogGroupAccessBean category = psdb.getCatalogGroup(j);
				
					               String categoryId = category.getIdentifier();
				
					               try
					               {
						              categoryId = category.getDescription(Integer.valueOf(languageId)).getName();
					               }
					               catch(Exception ex)
					               {
						           		// ignore exception
					               }
				
out.write("\r\n                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(categoryId));
out.write("</i><br>\r\n          ");

						   		}
						   		catch(Exception e)
						   		{
						   		}
			           		}
         		}
       } else  
       {
	
out.write("\r\n      ");

			   if(ContractCmdUtil.isReferralContract(iContractUsage))
			   {
			   
out.write("\r\n         ");
out.print(contractsResources.get("summaryProductConstraintsInclusionNotAllowed"));
out.write("<br>\r\n      ");

			   }
			   else if(ContractCmdUtil.isHostingContract(iContractUsage))
			   {
			   
out.write("\r\n            ");
out.print(contractsResources.get("summaryProductConstraintsInclusionNotAllowed"));
out.write("<br>\r\n      ");

			   }
			   else
			   {
			   
out.write("\r\n            ");
out.print(contractsResources.get("summaryProductConstraintsInclusionNotAllowed"));
out.write("<br>\r\n       ");

			   }
	
out.write("\r\n\r\n\r\n   ");

       }
	
out.write("\r\n");

	   }
	
out.write("\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");
out.write("\r\n");
 
	// Shipping mode, shipping charge and ship-to address panels for the contract appear only for
	// buyer contracts. Each has its own try, so a failure in one leaves the others in place.
	if(ContractCmdUtil.isBuyerContract(iContractUsage))
	{
	
out.write("\r\n");

   try
    {
		ShippingTCShippingModeDataBean shippingTCShippingModeDataBean = new ShippingTCShippingModeDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(shippingTCShippingModeDataBean,request);
	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractShippingModePanelPrompt"));
out.write("</h4>\r\n   ");

       if (shippingTCShippingModeDataBean.getShippingMode().size() != 0) 
       {
       	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingModesAllowed"));
out.write("<br>\r\n   ");
 
       	for (int i = 0; i < shippingTCShippingModeDataBean.getShippingMode().size(); i++) 
		{
			// Element 1 of each mode vector is a policy id string. A PolicyDataBean populated with
			// it and the language id supplies the short description; a non-numeric id throws and
			// ends the panel.
			Vector shippingMode = shippingTCShippingModeDataBean.getShippingMode(i);
	        PolicyDataBean policyDataBean = new PolicyDataBean();
	        policyDataBean.setId(new Long((String) (shippingMode.elementAt(1))));
			policyDataBean.setLanguageId(Integer.valueOf(languageId));
	        policyDataBean.populate();
       		
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(policyDataBean.getShortDescription());
out.write("</i><br>\r\n   ");

		}
	} 
	   else
	   {
	   
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingModesNotAllowed"));
out.write("<br>\r\n   ");
 
	   }
	
out.write("\r\n");

	} catch(Exception ex) {}
	
out.write("\r\n\r\n");
								
try 
{
	ShippingTCShippingChargeDataBean shippingTCShippingChargeDataBean = new ShippingTCShippingChargeDataBean(Long.valueOf(contractId),Integer.valueOf(languageId) );
	DataBeanManager.activate(shippingTCShippingChargeDataBean,request);

out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractShippingChargePanelPrompt"));
out.write("</h4>\r\n   ");

	if (shippingTCShippingChargeDataBean.getShippingCharge().size() != 0) 
	{
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingChargeTypeAllowed"));
out.write("<br>\r\n   ");
 
	    for (int i = 0; i < shippingTCShippingChargeDataBean.getShippingCharge().size(); i++) 
        {
			// Shipping charges are resolved the same way as modes: element 1 holds the policy id,
			// and the populated policy's short description is listed.
			Vector shippingCharge = shippingTCShippingChargeDataBean.getShippingCharge(i);
	        PolicyDataBean policyDataBean = new PolicyDataBean();
	        policyDataBean.setId(new Long((String) (shippingCharge.elementAt(1))));
			policyDataBean.setLanguageId(Integer.valueOf(languageId));
	        policyDataBean.populate();
            
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(policyDataBean.getShortDescription());
out.write("</i><br>\r\n   ");

		}
	} 
	else 
	{
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingChargeTypeNotAllowed"));
out.write("<br>\r\n   ");
 
	}

out.write("\r\n");

} catch(Exception ex) {}

out.write("\r\n\r\n");
out.write("\r\n\r\n");
																		
try 
{
	ShippingTCShipToAddressDataBean shippingTCShipToAddressDataBean = new ShippingTCShipToAddressDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
	DataBeanManager.activate(shippingTCShipToAddressDataBean,request);

out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractShippingAddressPanelPrompt"));
out.write("</h4>\r\n   ");

	if (shippingTCShipToAddressDataBean.getShippingAddress().size() != 0) 
	{
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingAddressesAllowed"));
out.write("<br>\r\n\r\n");

		// Without an account, each ship-to entry is listed by the name at element 1. With one,
		// that name is matched against the nicknames in the account customer's address list so the
		// full address can be written.
		if (customerId == null)
		{
			for (int i = 0; i < shippingTCShipToAddressDataBean.getShippingAddress().size(); i++)
	        {
				Vector shippingAddress = shippingTCShipToAddressDataBean.getShippingAddress(i);
				
out.write("\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText((String)shippingAddress.elementAt(1)));
out.write("</i><br>\r\n");

    		}
		}
		else
		{
			// Look up member id for customers.
	     	AccountDataBean accountDataBean = new AccountDataBean(customerId, Integer.valueOf(languageId) );
	     	DataBeanManager.activate(accountDataBean, request);
	   	 	// The account's customer id, wrapped as a Long, keys the address list that the
	   	 	// nicknames are matched against.
	   	 	Long memberId = new Long(accountDataBean.getCustomerId());
	    
			// set memberid
			AddressListDataBean addressListDataBean = new AddressListDataBean();
			AddressDataBean[] addressListArray = null;
			addressListDataBean.setMemberId(memberId);
			DataBeanManager.activate(addressListDataBean, request);
			addressListArray = addressListDataBean.getAddressList();
				
			for (int i = 0; i < shippingTCShipToAddressDataBean.getShippingAddress().size(); i++)
	        {
				AddressDataBean addressDataBean = null;
				Vector shippingAddress = shippingTCShipToAddressDataBean.getShippingAddress(i);
				String addressId = null;
			    
				// The first address whose nickname equals the entry's name is used. When no
				// nickname matches, nothing is written for that entry.
				for (int j = 0; j < addressListArray.length; j++)
				{
				    if (addressListArray[j].getNickName().equals((String)(shippingAddress.elementAt(1))))
					{
					    addressId = addressListArray[j].getAddressId();
					    break;
					}
				}

				if (addressId != null)
	        	{
				    addressDataBean = new AddressDataBean();
				    addressDataBean.setAddressId(addressId);
				    addressDataBean.populate();
				    
out.write("\r\n\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(addressDataBean.getNickName()));
out.write("</i><br>\r\n\r\n   ");

					String addr1 = toHtmlText(addressDataBean.getAddress1());
					String addr2 = toHtmlText(addressDataBean.getAddress2());
					String addr3 = toHtmlText(addressDataBean.getAddress3());
					String city = toHtmlText(addressDataBean.getCity());
					String state = toHtmlText(addressDataBean.getState());
					String country = toHtmlText(addressDataBean.getCountry());
					String zip = toHtmlText(addressDataBean.getZipCode());

					if(addr2 == null)
						addr2="";
					if(addr3 == null)
						addr3="";
					if(state == null)
						state="";

	
out.write("\r\n\r\n      ");
// Layout follows the locale. For ja_JP, ko_KR, zh_CN and zh_TW, country and zip come first, then
// state and city with no separator, then the street lines. fr_FR and de_DE print street lines,
// then zip and city, then state for de_DE only, then country. Every other locale prints street
// lines, then city, state and zip, then country.
if (locale.toString().equals("ja_JP") || locale.toString().equals("ko_KR") || locale.toString().equals("zh_CN") || locale.toString().equals("zh_TW"))
						{
						
out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(country);
out.write("&nbsp;");
out.print(zip);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(state);
out.print(city);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(addr1);
out.write("&nbsp;");
out.print(addr2);
out.write("&nbsp;");
out.print(addr3);
out.write("</i><br><br>\r\n\r\n      ");
	
						}
						else
						if (locale.toString().equals("fr_FR") || locale.toString().equals("de_DE"))
						{
						
out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(addr1);
out.write("&nbsp;");
out.print(addr2);
out.write("&nbsp;");
out.print(addr3);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(zip);
out.write("&nbsp;");
out.print(city);
out.write("</i><br>\r\n                  ");
if (locale.toString().equals("de_DE"))
						{
						
out.write("\r\n                     &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(state);
out.write("</i><br>\r\n                  ");
}
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(country);
out.write("&nbsp;</i><br><br>\r\n      ");
	
						}
						else
						{
						
out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(addr1);
out.write("&nbsp;");
out.print(addr2);
out.write("&nbsp;");
out.print(addr3);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(city);
out.write("&nbsp;");
out.print(state);
out.write("&nbsp;");
out.print(zip);
out.write("</i> <br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(country);
out.write("&nbsp;</i><br><br>\r\n      ");
	
						}
}
			}
		}
	}
	else
	{
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingAddressesNotAllowed"));
out.write("<br>\r\n   ");
 
	}

out.write("\r\n");

} catch(Exception ex) {}
	
out.write("\r\n");
 
	}
	
out.write("\r\n\r\n\r\n");
out.write("\r\n");
// For referral contracts, terms of subtype ReferralInterfaceTC on this contract are listed. When
// there are none, only the empty text appears.
if (ContractCmdUtil.isReferralContract(iContractUsage))
		{
	
out.write("\r\n\r\n      ");
  try
	{
		
out.write("\r\n      <br><h4>");
out.print(contractsResources.get("distributorReferralInterface"));
out.write("</h4>\r\n         ");
 
				String contractIdString = contractId.toString();
				Enumeration terms = null;
				
				TermConditionAccessBean tcABB = new TermConditionAccessBean();
				tcABB.setInitKey_referenceNumber (contractIdString);
			
				terms = (new TermConditionAccessBean()).findByTradingAndTCSubType( new Long(contractId), "ReferralInterfaceTC" );
				if ((terms.hasMoreElements()))
	            {
		            
out.write("\r\n            ");

		            while ((terms.hasMoreElements())) 
		            {
                 ReferralInterfaceTCAccessBean referralInterfaceTCBean = new ReferralInterfaceTCAccessBean();
				 // Each term's reference number keys a ReferralInterfaceTCAccessBean whose
				 // business policies are listed by name. A term with no policies prints the empty
				 // text instead of the settings.
				 referralInterfaceTCBean.setInitKey_referenceNumber(((TermConditionAccessBean)terms.nextElement()).getReferenceNumber());
                BusinessPolicyAccessBean[] referralTC = referralInterfaceTCBean.getPolicies();
				if (referralTC != null && referralTC.length != 0)
				{
	
out.write("\r\n                  ");
out.print(contractsResources.get("distributorReferralInterfacePolicies"));
out.write("\r\n                  ");

				for (int i = 0; i < referralTC.length; i++)
				{
	
out.write("\r\n                     <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  <i> ");
out.print(toHtmlText(referralTC[i].getPolicyName()));
out.write("</i>\r\n                  ");
		
				}
	
out.write("\r\n\r\n                  ");

				// The settings come from a ReferralDataBean keyed by the command context store and
				// the contract id. Every term that has policies therefore repeats the same
				// settings.
				ReferralDataBean referralDataBean = new ReferralDataBean();
				referralDataBean.setDataBeanKeyStoreId(storeId);
				referralDataBean.setDataBeanKeyContractId(Long.valueOf(contractId));
				referralDataBean.setCommandContext(commandContext);
				referralDataBean.populate();
	
out.write("\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorIdentifier"));
out.write("<i> ");
out.print(toHtmlText(referralDataBean.getIdentifier()));
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorBackOrdersAllowed"));
out.write("<i> ");
out.print(referralDataBean.getBackOrders());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorTimeout"));
out.write("<i> ");
out.print(referralDataBean.getRequestTimeout());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorUOM"));
out.write("<i> ");
out.print(referralDataBean.getUomStandard());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorBatchAvailabilityRequestEnabled"));
out.write("<i> ");
out.print(referralDataBean.getBatchAvailabilityRequestEnabled());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorBatchAvailabilityRequestAuthorize"));
out.write("<i> ");
out.print(referralDataBean.getBatchAvailabilityRequestAuthenticationRequired());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorBatchAvailabilityRequestTimeout"));
out.write("<i> ");
out.print(referralDataBean.getBatchAvailabilityRequestTimeout());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorQuotationRequestEnabled"));
out.write("<i> ");
out.print(referralDataBean.getQuoteRequestEnabled());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorQuotationRequestAuthorize"));
out.write("<i> ");
out.print(referralDataBean.getQuoteRequestAuthenticationRequired());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorQuotationRequestTimeout"));
out.write("<i> ");
out.print(referralDataBean.getQuoteRequestTimeout());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorShopcartTransferRequestEnabled"));
out.write("<i> ");
out.print(referralDataBean.getShopcartRequestEnabled());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorShopcartTransferRequestAuthorize"));
out.write("<i> ");
out.print(referralDataBean.getShopcartRequestAuthenticationRequired());
out.write("</i>\r\n                  <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  ");
out.print(contractsResources.get("distributorShopcartTransferRequestTimeout"));
out.write("<i> ");
out.print(referralDataBean.getShopcartRequestTimeout());
out.write("</i>\r\n\r\n               ");

				} else
		        {
	
out.write("\r\n                     ");
out.print(contractsResources.get("distributorReferralInterfaceEmpty"));
out.write("<br>\r\n               ");

		        }
	
out.write("\r\n\r\n            ");

		            }
	
out.write("\r\n         ");
 
	            } else 
	            {
	
out.write("\r\n            ");
out.write("\r\n            ");
out.print(contractsResources.get("distributorReferralInterfaceEmpty"));
out.write("<br>\r\n         ");
 
	            }
	
out.write("\r\n\r\n      ");

	} catch (Exception ex) 
		{}
	
out.write("\r\n\r\n");
}
		
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n");
 // Payment, returns, order approval and documentation panels, and the account summary after them,
 // appear only for buyer contracts.
 if (ContractCmdUtil.isBuyerContract(iContractUsage))
    {
	
out.write("\r\n");

   try
    {
		PaymentTCDataBean paymentTC = new PaymentTCDataBean( Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(paymentTC,request);
	
out.write("\r\n\r\n      ");

		// The payment heading follows the referral, hosting or general split used elsewhere.
		if (ContractCmdUtil.isReferralContract(iContractUsage))
		{
		
out.write("\r\n         <h4>");
out.print(contractsResources.get("distributorPayment"));
out.write("</h4>\r\n      ");

		} 
		else if (ContractCmdUtil.isHostingContract(iContractUsage))
		{
		
out.write("\r\n         <h4>");
out.print(contractsResources.get("resellerPayment"));
out.write("</h4>\r\n      ");

		}
		else 
		{
		
out.write("\r\n            <h4>");
out.print(contractsResources.get("contractPaymentTitle"));
out.write("</h4>\r\n       ");

		}
	
out.write("\r\n\r\n   ");

       // An absent or empty list of display names prints PaymentListNotAllowed. Otherwise each
       // name is listed as returned.
       String [] summaryDisplayName = paymentTC.getDisplayName();
       if (summaryDisplayName == null || summaryDisplayName.length == 0)
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "PaymentListNotAllowed"));
out.write("<br>\r\n   ");

       }
       else
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "PaymentList"));
out.write("<br>\r\n   ");

       	for (int i = 0; i < summaryDisplayName.length; i++)
       	{
	
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(summaryDisplayName[i]);
out.write("</i><br>\r\n   ");

		}
       }
	
out.write("\r\n\r\n   ");

	   // Credit line permission is read from a separate ContractDataBean activated here. The
	   // not-allowed text again depends on the contract kind.
	   ContractDataBean contractDataBean = new ContractDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
	   DataBeanManager.activate(contractDataBean, request);

       if (contractDataBean.getCreditLineAllowed()) 
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "PaymentCreditAllowed"));
out.write("<br>\r\n   ");
 
       } else 
       {
	
out.write("\r\n      ");

			if(ContractCmdUtil.isReferralContract(iContractUsage))
			{
	
out.write("\r\n         ");
out.print(contractsResources.get("distributorPaymentCreditNotAllowed"));
out.write("<br>\r\n      ");

			}
			else if(ContractCmdUtil.isHostingContract(iContractUsage))
			{
	
out.write("\r\n         ");
out.print(contractsResources.get("resellerPaymentCreditNotAllowed"));
out.write("<br>\r\n      ");

			}
			else
			{
	
out.write("\r\n            ");
out.print(contractsResources.get(resPrefix + "PaymentCreditNotAllowed"));
out.write("<br>\r\n       ");


			}
	
out.write("\r\n\r\n\r\n   ");

		}
	
out.write("\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");
out.write("\r\n\r\n");


   try
    {
		ReturnTCDataBean returnTC = new ReturnTCDataBean( Long.valueOf(contractId), Integer.valueOf(languageId));
		DataBeanManager.activate(returnTC,request);
	
out.write("\r\n  <h4>");
out.print(contractsResources.get("contractReturnChargePanelPrompt"));
out.write("</h4>\r\n   ");

	// An empty return charge reference number means there are no return terms. Otherwise the
	// charge and approval policy numbers each fill a PolicyDataBean whose short description is
	// shown.
	if (returnTC.getReturnChargeReferenceNumber().length() == 0)
	{
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ReturnsNotAllowed"));
out.write("<br>\r\n   ");
 
	}
    else
	{
		// find charge returns policy
	    PolicyDataBean policyDataBean = new PolicyDataBean();
	    policyDataBean.setId(new Long(returnTC.getReturnChargePolicyNumber()));
		policyDataBean.setLanguageId(Integer.valueOf(languageId));
	    policyDataBean.populate();

		// find approval returns policy
	    PolicyDataBean returnsApprovalPolicy = new PolicyDataBean();
	    returnsApprovalPolicy.setId(new Long(returnTC.getReturnApprovalPolicyNumber()));
		returnsApprovalPolicy.setLanguageId(Integer.valueOf(languageId));
	    returnsApprovalPolicy.populate();
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ReturnsText"));
out.write(" <i>");
out.print(policyDataBean.getShortDescription());
out.write("</i><br>\r\n      ");
out.print(contractsResources.get(resPrefix + "ReturnsApproval"));
out.write(" <i>");
out.print(returnsApprovalPolicy.getShortDescription());
out.write("</i><br>\r\n   ");
 
	}
	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractReturnPaymentPanelPrompt"));
out.write("</h4>\r\n   ");

	// Return payment methods are listed one per reference number, each through the policy number
	// at the same index.
	if (returnTC.getReturnPaymentReferenceNumbers() == null || returnTC.getReturnPaymentReferenceNumbers().length == 0)
	{
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ReturnsPaymentsNotAllowed"));
out.write("<br>\r\n   ");
 
	}
    else
    {
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ReturnsPaymentAllowed"));
out.write("<br>\r\n   ");

   		for (int i=0;i<returnTC.getReturnPaymentReferenceNumbers().length;i++)
   		{
	        PolicyDataBean policyDataBean = new PolicyDataBean();
	        policyDataBean.setId(new Long(returnTC.getReturnPaymentPolicyNumber(i)));
			policyDataBean.setLanguageId(Integer.valueOf(languageId));
	        policyDataBean.populate();
       		
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(policyDataBean.getShortDescription());
out.write("</i><br>\r\n   ");
 
   		}
    }
	
out.write("\r\n\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");

	try
    {
		OrderApprovalTCDataBean orderApprovalTC = new OrderApprovalTCDataBean( Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(orderApprovalTC,request);
	
out.write("\r\n  <h4>");
out.print(contractsResources.get("contractOrderApprovalHeading"));
out.write("</h4>\r\n   ");

	    // Without order approval the not-allowed text is written. Otherwise the threshold value
	    // fills %1, currency-formatted by the parent when it can, and the currency fills %2.
	    if (orderApprovalTC.getHasOrderApproval() == false) 
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "OrderApprovalNotAllowed"));
out.write("<br>\r\n   ");

	    } else 
	    {
	    
// The resource text is escaped for a JavaScript string inside single quotes, and value and
// currency go in raw.
out.write("\r\n      <script>if (defined(parent.numberToCurrency))\r\n         changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "OrderApprovalAllowed")));
out.write("',\r\n                  false,\r\n                  parent.numberToCurrency(");
out.print(orderApprovalTC.getValue());
out.write(", \"");
out.print(orderApprovalTC.getCurrency());
out.write("\", \"");
out.print(languageId);
out.write("\"),\r\n                  '");
out.print(orderApprovalTC.getCurrency());
out.write("');\r\n         else\r\n         changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "OrderApprovalAllowed")));
out.write("',\r\n                  false,\r\n                  '");
out.print(orderApprovalTC.getValue());
out.write("',\r\n                  '");
out.print(orderApprovalTC.getCurrency());
out.write("');\r\n\r\n</script>\r\n\r\n   ");

	    }
	
out.write("\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");

	try
    {
		ContractDataBean myContractDataBean = new ContractDataBean(Long.valueOf(contractId), Integer.valueOf(languageId) );
		DataBeanManager.activate(myContractDataBean,request);
	
out.write("\r\n  <h4>");
out.print(contractsResources.get("contractDocumentationPanelPrompt"));
out.write("</h4>\r\n   ");

	    // Each attachment entry is taken as a string, escaped and listed on its own indented line.
	    if (myContractDataBean.getContractAttachments().size() != 0) 
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "AttachmentsAllowed"));
out.write("<br>\r\n      ");

		    Vector contractAttachmentList = myContractDataBean.getContractAttachments();
	        for (int i=0;i<contractAttachmentList.size();i++)
	        {
	        
out.write("\r\n            &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText((String) (contractAttachmentList.elementAt(i))));
out.write("</i><br>\r\n      ");
 
	        } 
	        
out.write("\r\n   ");

	    } else 
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "AttachmentsNotAllowed"));
out.write("<br>\r\n   ");
 
	    }
	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractRemarksTitle"));
out.write("</h4>\r\n   ");

	    // A null or empty comment prints the not-allowed text. Otherwise the comment goes through
	    // the same JavaScript path as the description, so its line breaks are kept.
	    if (myContractDataBean.getContractComment() != null && myContractDataBean.getContractComment().length() != 0)
	    {
	    
out.write("\r\n      <i><script>document.writeln(decodeNewLinesForHtml('");
out.print(UIUtil.toJavaScript(myContractDataBean.getContractComment()));
out.write("'))\r\n</script></i><br>\r\n   ");

	    } else
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ContractRemarksNotAllowed"));
out.write("<br>\r\n   ");
 
	    }
	
out.write("\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");
 
    // The account summary is added only when customerId was set in the general panel. Every panel
    // in it is keyed by customerId rather than the contract id, and each stands in its own try.
    if (customerId != null)
    {
	
out.write("\r\n<br>\r\n<br>\r\n<h2>");
out.print(contractsResources.get("accountSummaryTitle"));
out.write("</h2>\r\n");


try
{

	// The account bean also receives the contract id before activation, as the account remarks
	// bean does further down.
	AccountDataBean accountDB = new AccountDataBean(customerId, Integer.valueOf(languageId));
	accountDB.setContractId(contractId);
	DataBeanManager.activate(accountDB, request);

	
out.write("\r\n  <h4>");
out.print(contractsResources.get("accountCustomerPanelTitle"));
out.write("</h4>\r\n\r\n   ");
out.print(contractsResources.get(resPrefix + "AccountCustomerOrganization"));
out.write(" <i>");
out.print(toHtmlText(accountDB.getCustomerName()));
out.write("</i><br>\r\n   ");
out.print(contractsResources.get(resPrefix + "AccountCustomerContact"));
out.write(" <i>");
out.print(toHtmlText(accountDB.getCustomerContactName()));
out.write("</i><br>\r\n   ");
out.print(contractsResources.get(resPrefix + "AccountCustomerContactInformation"));
out.write(" <i>");
out.print(toHtmlText(accountDB.getCustomerContactInformation()));
out.write("</i><br>\r\n   ");
 
		// Catalog purchase permission is a plain flag on the account and picks one of two labels.
		if (accountDB.getAllowCatalogPurchases() == true)
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "AccountPurchasesAllowed"));
out.write("<br>\r\n   ");
 
	    }
	    else
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "AccountPurchasesNotAllowed"));
out.write("<br>\r\n   ");

	    }
	
out.write("\r\n   ");
 
		String name = accountDB.getAccountName();
	    // An account name containing BaseContracts adds the base contracts line; a null name skips
	    // the test.
	    if (name != null && name.indexOf("BaseContracts") >= 0)
	    {
	    
out.write("\r\n         ");
out.print(contractsResources.get("accountCustomerBaseContracts"));
out.write("<br>\r\n   ");

	    }
	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("accountRepresentativePanelTitle"));
out.write("</h4>\r\n\r\n   ");
out.print(contractsResources.get(resPrefix + "AccountRepresentativeOrganization"));
out.write(" <i>");
out.print(toHtmlText(accountDB.getSellingOrgName()));
out.write("</i><br>\r\n   ");
out.print(contractsResources.get(resPrefix + "AccountRepresentativeDepartment"));
out.write("\r\n      ");
  
	      // A null representative name leaves the department label followed only by a line break.
	      if (accountDB.getRepresentativeName() != null)
	      {
	      
out.write("\r\n         <i>");
out.print(toHtmlText(accountDB.getRepresentativeName()));
out.write("</i><br>\r\n      ");

	      } else
	      {
	      
out.write("\r\n         <br>\r\n      ");

	      }
	      
out.write("\r\n   ");
out.print(contractsResources.get(resPrefix + "AccountRepresentativeRep"));
out.write(" <i>");
out.print(toHtmlText(accountDB.getRepresentativeContactName()));
out.write("</i><br>\r\n\r\n");


	} catch (Exception ex)
	{
		// ignore exception
	}


out.write("\r\n\r\n\r\n\r\n");


try
{

	DisplayCustomizationTCDataBean displayCustomizationTCDataBean = new DisplayCustomizationTCDataBean( customerId, Integer.valueOf(languageId) );
	DataBeanManager.activate(displayCustomizationTCDataBean,request);
	
out.write("\r\n\r\n   <h4>");
out.print(contractsResources.get("accountDisplayCustomizationTitle"));
out.write("</h4>\r\n\r\n   ");
 
	    // The logo line reads attachment 1. Without a logo the label is written with an empty
	    // italic value.
	    if (displayCustomizationTCDataBean.getHasDisplayLogo() == true)
		    {
	    
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "DisplayCustomizationLogo"));
out.write(" <i>");
out.print(toHtmlText(displayCustomizationTCDataBean.getAttachment(1).getAttachmentURL()));
out.write("</i><br>\r\n   ");
 
		    } else
		    {
	    
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "DisplayCustomizationLogo"));
out.write(" <i></i><br>\r\n   ");
 
		    }
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "DisplayCustomizationTextField1"));
out.write("\r\n      ");

		    // Display texts 1 and 2 are shown only when present; their labels are always written.
		    if (displayCustomizationTCDataBean.getDisplayText(1) != null)
		    {
	
out.write("\r\n            <i>");
out.print(toHtmlText(displayCustomizationTCDataBean.getDisplayText(1)));
out.write("</i>\r\n      ");

		    }
	
out.write("\r\n      <br>\r\n      ");
out.print(contractsResources.get(resPrefix + "DisplayCustomizationTextField2"));
out.write("\r\n      ");

		    if (displayCustomizationTCDataBean.getDisplayText(2) != null)
		    {
	
out.write("\r\n            <i>");
out.print(toHtmlText(displayCustomizationTCDataBean.getDisplayText(2)));
out.write("</i>\r\n      ");

		    }
	
out.write("\r\n      <br>\r\n");


} catch (Exception ex)
{
	// ignore exception.
}


out.write("\r\n\r\n\r\n");


try
{

	PurchaseOrderTCDataBean purchaseOrderTCDataBean = new PurchaseOrderTCDataBean( customerId, Integer.valueOf(languageId) );
	DataBeanManager.activate(purchaseOrderTCDataBean,request);
	
	// The four purchase order arrays are read once. The limit loop below indexes number, value and
	// currency by the same i, so those three arrays must have equal lengths.
	String []PONMethodDisplayName = purchaseOrderTCDataBean.getPOBNumber();
	String []POLMethodDisplayName = purchaseOrderTCDataBean.getPOLNumber();
	String []POLMethodCurrency = purchaseOrderTCDataBean.getPOLCurrency();
	String []POLMethodValue = purchaseOrderTCDataBean.getPOLValue();
	
out.write("\r\n  <h4>");
out.print(contractsResources.get("contractPurchaseOrderTitle"));
out.write("</h4>\r\n   ");

		// getPOIndividual of 1 prints individual purchase orders allowed and unique, 0 prints
		// allowed but not unique, and any other value prints not allowed.
		if (purchaseOrderTCDataBean.getPOIndividual() == 1)
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "PurchaseOrderIndividualAllowed"));
out.write("<br>\r\n      ");
out.print(contractsResources.get(resPrefix + "PurchaseOrderUniquenessAllowed"));
out.write("<br>\r\n   ");

	    }
	    else if (purchaseOrderTCDataBean.getPOIndividual() == 0)
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "PurchaseOrderIndividualAllowed"));
out.write("<br>\r\n      ");
out.print(contractsResources.get(resPrefix + "PurchaseOrderUniquenessNotAllowed"));
out.write("<br>\r\n   ");

	    }
	    else
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "PurchaseOrderIndividualNotAllowed"));
out.write("<br>\r\n   ");

	    }
	
out.write("\r\n\r\n   ");

	if (purchaseOrderTCDataBean.getPOLNumber() != null)
	{
		// Each limited purchase order shows its number as %1, its limit as %2 (currency-formatted
		// by the parent when available) and its currency as %3.
		for (int i =0; i<purchaseOrderTCDataBean.getPOLNumber().length;i++)
        {
       
out.write("\r\n      <script>if (defined(parent.numberToCurrency))\r\n         changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "PurchaseOrderSpendingAllowed")));
out.write("',\r\n                  false,\r\n                  '");
out.print(UIUtil.toJavaScript(POLMethodDisplayName[i]));
out.write("',\r\n                  parent.numberToCurrency(");
out.print(POLMethodValue[i]);
out.write(", \"");
out.print(POLMethodCurrency[i]);
out.write("\", \"");
out.print(languageId);
out.write("\"),\r\n                  '");
out.print(POLMethodCurrency[i]);
out.write("');\r\n         else\r\n         changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "PurchaseOrderSpendingAllowed")));
out.write("',\r\n                  false,\r\n                  '");
out.print(UIUtil.toJavaScript(POLMethodDisplayName[i]));
out.write("',\r\n                  '");
out.print(POLMethodValue[i]);
out.write("',\r\n                  '");
out.print(POLMethodCurrency[i]);
out.write("');\r\n\r\n</script>\r\n      <br>\r\n   ");

		}
	}

	
out.write("\r\n\r\n   ");


	// Purchase order numbers from getPOBNumber are listed with the SpendingNotAllowed text and the
	// number as %1.
	if (purchaseOrderTCDataBean.getPOBNumber() != null)
	{
		for (int i =0; i<purchaseOrderTCDataBean.getPOBNumber().length;i++)
        {
        
out.write("\r\n      <script>changeSpecialText('");
out.print(UIUtil.toJavaScript((String)contractsResources.get(resPrefix + "PurchaseOrderSpendingNotAllowed")));
out.write("',\r\n                  false,\r\n                  '");
out.print(UIUtil.toJavaScript(PONMethodDisplayName[i]));
out.write("');\r\n\r\n</script>\r\n      <br>\r\n   ");

		}
	}

	
out.write("\r\n\r\n");


} catch (Exception ex)
{
	// ignore exception.
}


out.write("\r\n\r\n");

try 
{
	InvoicingTCDataBean invoicingTCDataBean = new InvoicingTCDataBean(customerId,Integer.valueOf(languageId) );
	DataBeanManager.activate(invoicingTCDataBean,request);

out.write("\r\n  <h4>");
out.print(contractsResources.get("contractInvoicingPanelPrompt"));
out.write("</h4>\r\n   ");

       // Invoicing is allowed when any of e-mail, in-the-box or regular mail is set, and each
       // method that is set gets its own line.
       if(invoicingTCDataBean.getHasEMail() || invoicingTCDataBean.getHasInTheBox() ||
        invoicingTCDataBean.getHasRegularMail())
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "InvoicingAllowed"));
out.write("<br>\r\n      ");

       	if (invoicingTCDataBean.getHasEMail())
       	{
	
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(contractsResources.get("contractInvoicingEmail"));
out.write("</i><br>\r\n      ");

       	}
       	if (invoicingTCDataBean.getHasInTheBox())
       	{
	
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(contractsResources.get("contractInvoicingInTheBox"));
out.write("</i><br>\r\n      ");

       	}
       	if (invoicingTCDataBean.getHasRegularMail())
       	{
	
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(contractsResources.get("contractInvoicingRegularMail"));
out.write("</i><br>\r\n   ");

       	}
	}
       else
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "InvoicingNotAllowed"));
out.write("<br>\r\n   ");

       }
	
out.write("\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");

try 
{
	PaymentTCDataBean paymentTCDataBean = new PaymentTCDataBean(customerId,Integer.valueOf(languageId) );
	DataBeanManager.activate(paymentTCDataBean,request);

out.write("\r\n  <h4>");
out.print(contractsResources.get("accountFinancialFormPanelTitle"));
out.write("</h4>\r\n   ");

       // Any display name in the account's payment terms counts as a credit line being allowed;
       // only the presence of names is checked.
       String [] summaryDisplayName = paymentTCDataBean.getDisplayName();
       if (summaryDisplayName != null &&
		   summaryDisplayName.length > 0)
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "FinancialCreditLineAllowed"));
out.write("<br>\r\n   ");

       }
       else
       {
	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "FinancialCreditLineNotAllowed"));
out.write("<br>\r\n   ");

       }
	
out.write("\r\n\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");

try 
{
	// The policy name array is read at the same indexes as the display names. For names {A, B}
	// with policies {Credit, Check} the list is shown and only B is printed; a lone Credit entry
	// prints the not-allowed text.
	PaymentTCDataBean paymentTCDataBean = new PaymentTCDataBean(customerId,Integer.valueOf(languageId) );
	DataBeanManager.activate(paymentTCDataBean,request);

out.write("\r\n\r\n   <h4>");
out.print(contractsResources.get("contractPaymentTitle"));
out.write("</h4>\r\n\r\n   ");

       String [] summaryDisplayName = paymentTCDataBean.getDisplayName();
       String [] summaryPolicyName = paymentTCDataBean.getPolicyName();

       // a list holding only the credit policy is not shown
       boolean showPaymentList = true;
       if (summaryDisplayName == null || summaryDisplayName.length == 0)
       {
           showPaymentList = false;
       }
       else if (summaryDisplayName.length == 1)
       {
          if (summaryPolicyName[0].equals("Credit"))
          {
              showPaymentList = false;
          }
       }
	   

       if (!showPaymentList)
       {
	
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "PaymentListNotAllowed"));
out.write("<br>\r\n   ");

       }
	   else
       {
	
out.write("\r\n         ");
out.print(contractsResources.get(resPrefix + "PaymentList"));
out.write("<br>\r\n   ");

       	for (int i = 0; i < summaryDisplayName.length; i++)
       	{
	      if (!summaryPolicyName[i].equals("Credit"))
	      {
	
out.write("\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(summaryDisplayName[i]);
out.write("</i><br>\r\n   ");

		  }
		}
       }
	
out.write("\r\n\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");

try 
{
	// Repeats the contract shipping mode panel, keyed by the account through customerId.
	ShippingTCShippingModeDataBean shippingTCShippingModeDataBean = new ShippingTCShippingModeDataBean( customerId, Integer.valueOf(languageId) );
	DataBeanManager.activate(shippingTCShippingModeDataBean,request);
	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractShippingModePanelPrompt"));
out.write("</h4>\r\n   ");

       if (shippingTCShippingModeDataBean.getShippingMode().size() != 0) 
       {
       	
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingModesAllowed"));
out.write("<br>\r\n   ");
 
       	for (int i = 0; i < shippingTCShippingModeDataBean.getShippingMode().size(); i++) 
		{
			Vector shippingMode = shippingTCShippingModeDataBean.getShippingMode(i);
	        PolicyDataBean policyDataBean = new PolicyDataBean();
	        policyDataBean.setId(new Long((String) (shippingMode.elementAt(1))));
			policyDataBean.setLanguageId(Integer.valueOf(languageId));
	        policyDataBean.populate();
       		
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(policyDataBean.getShortDescription());
out.write("</i><br>\r\n   ");

		}
	} 
	   else
	   {
	   
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingModesNotAllowed"));
out.write("<br>\r\n   ");
 
	   }
	
out.write("\r\n");

	} catch(Exception ex) {}

out.write("\r\n\r\n");

try 
{
	// Repeats the contract shipping charge panel for the account, resolving each charge's policy
	// id at element 1.
	ShippingTCShippingChargeDataBean shippingTCShippingChargeDataBean = new ShippingTCShippingChargeDataBean(customerId,Integer.valueOf(languageId) );
	DataBeanManager.activate(shippingTCShippingChargeDataBean,request);
	
out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractShippingChargePanelPrompt"));
out.write("</h4>\r\n   ");

	if (shippingTCShippingChargeDataBean.getShippingCharge().size() != 0) 
	{
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingChargeTypeAllowed"));
out.write("<br>\r\n   ");
 
	    for (int i = 0; i < shippingTCShippingChargeDataBean.getShippingCharge().size(); i++) 
        {
			Vector shippingCharge = shippingTCShippingChargeDataBean.getShippingCharge(i);
	        PolicyDataBean policyDataBean = new PolicyDataBean();
	        policyDataBean.setId(new Long((String) (shippingCharge.elementAt(1))));
			policyDataBean.setLanguageId(Integer.valueOf(languageId));
	        policyDataBean.populate();
            
out.write("\r\n         &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(policyDataBean.getShortDescription());
out.write("</i><br>\r\n   ");

		}
	} 
	else 
	{
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingChargeTypeNotAllowed"));
out.write("<br>\r\n   ");
 
	}

out.write("\r\n");

} catch(Exception ex) {}
	
out.write("\r\n\r\n");
																		
try 
{
	// Repeats the contract ship-to panel for the account. It always goes through the account's
	// address list, since customerId is known here.
	ShippingTCShipToAddressDataBean shippingTCShipToAddressDataBean = new ShippingTCShipToAddressDataBean( customerId, Integer.valueOf(languageId) );
	DataBeanManager.activate(shippingTCShipToAddressDataBean,request);

out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("contractShippingAddressPanelPrompt"));
out.write("</h4>\r\n   ");

	if (shippingTCShipToAddressDataBean.getShippingAddress().size() != 0) 
	{
		
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingAddressesAllowed"));
out.write("<br>\r\n\r\n");

		// Look up member id for customers.
     	AccountDataBean accountDataBean = new AccountDataBean(customerId, Integer.valueOf(languageId) );
     	DataBeanManager.activate(accountDataBean, request);
   	 	Long memberId = new Long(accountDataBean.getCustomerId());
    
		// set memberid
		AddressListDataBean addressListDataBean = new AddressListDataBean();
		AddressDataBean[] addressListArray = null;
		addressListDataBean.setMemberId(memberId);
		DataBeanManager.activate(addressListDataBean, request);
		addressListArray = addressListDataBean.getAddressList();
	        
        for (int i = 0; i < shippingTCShipToAddressDataBean.getShippingAddress().size(); i++)
        {
			AddressDataBean addressDataBean = null;
			Vector shippingAddress = shippingTCShipToAddressDataBean.getShippingAddress(i);
			String addressId = null;
		    
			for (int j = 0; j < addressListArray.length; j++)
			{
			    if (addressListArray[j].getNickName().equals((String)(shippingAddress.elementAt(1))))
				{
				    addressId = addressListArray[j].getAddressId();
				    break;
				}
			}

			if (addressId != null)
        	{
			    addressDataBean = new AddressDataBean();
			    addressDataBean.setAddressId(addressId);
			    addressDataBean.populate();
			    
out.write("\r\n\r\n               &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(toHtmlText(addressDataBean.getNickName()));
out.write("</i><br>\r\n\r\n   ");

				String addr1 = toHtmlText(addressDataBean.getAddress1());
				String addr2 = toHtmlText(addressDataBean.getAddress2());
				String addr3 = toHtmlText(addressDataBean.getAddress3());
				String city = toHtmlText(addressDataBean.getCity());
				String state = toHtmlText(addressDataBean.getState());
				String country = toHtmlText(addressDataBean.getCountry());
				String zip = toHtmlText(addressDataBean.getZipCode());

				if(addr2 == null)
					addr2="";
				if(addr3 == null)
					addr3="";
				if(state == null)
					state="";

	
out.write("\r\n\r\n      ");
if (locale.toString().equals("ja_JP") || locale.toString().equals("ko_KR") || locale.toString().equals("zh_CN") || locale.toString().equals("zh_TW"))
					{
					
out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(country);
out.write("&nbsp;");
out.print(zip);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(state);
out.print(city);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(addr1);
out.write("&nbsp;");
out.print(addr2);
out.write("&nbsp;");
out.print(addr3);
out.write("</i><br><br>\r\n\r\n      ");
	
					}
					else
					if (locale.toString().equals("fr_FR") || locale.toString().equals("de_DE"))
					{
					
out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(addr1);
out.write("&nbsp;");
out.print(addr2);
out.write("&nbsp;");
out.print(addr3);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(zip);
out.write("&nbsp;");
out.print(city);
out.write("</i><br>\r\n                  ");
if (locale.toString().equals("de_DE"))
					{
					
out.write("\r\n                     &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(state);
out.write("</i><br>\r\n                  ");
}
out.write("\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(country);
out.write("&nbsp;</i><br><br>\r\n      ");
	
					}
					else
					{
					
out.write("\r\n\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(addr1);
out.write("&nbsp;");
out.print(addr2);
out.write("&nbsp;");
out.print(addr3);
out.write("</i><br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(city);
out.write("&nbsp;");
out.print(state);
out.write("&nbsp;");
out.print(zip);
out.write("</i> <br>\r\n                  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>");
out.print(country);
out.write("&nbsp;</i><br><br>\r\n      ");
	
					}
}
		}
	}
	else
	{
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "ShippingAddressesNotAllowed"));
out.write("<br>\r\n   ");
 
	}

out.write("\r\n");

} catch(Exception ex) {}
	
out.write("\r\n\r\n");
try 
{
	AccountDataBean accountDataBean = new AccountDataBean(customerId,Integer.valueOf(languageId) );
	accountDataBean.setContractId(contractId);
	DataBeanManager.activate(accountDataBean,request);

out.write("\r\n\r\n  <h4>");
out.print(contractsResources.get("accountRemarksTitle"));
out.write("</h4>\r\n   ");

	    // Account remarks follow the same rule as contract remarks: empty or null prints the
	    // not-allowed text, anything else is written through decodeNewLinesForHtml.
	    if (accountDataBean.getAccountRemarks() != null && accountDataBean.getAccountRemarks().length() != 0)
	    {
	    
out.write("\r\n      <i><script>document.writeln(decodeNewLinesForHtml('");
out.print(UIUtil.toJavaScript(accountDataBean.getAccountRemarks()));
out.write("'))\r\n</script></i><br>\r\n   ");

	    } else
	    {
	    
out.write("\r\n      ");
out.print(contractsResources.get(resPrefix + "AccountRemarksNotAllowed"));
out.write("<br>\r\n   ");
 
	    }
	
out.write("\r\n");

	} catch (Exception ex) 
	{}
	
out.write("\r\n\r\n");
}
    
out.write("\r\n");
 }
// Closes the body and the html element opened before the first panel; this is reached whether or
// not the panels succeeded.
out.write("\r\n\r\n<br>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // Lands here for any failure outside the panel catches. The original writer is restored,
        // unflushed output is discarded when the writer is buffered, and the page context's error
        // handling takes over. Output already sent by autoflush stays with the client.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        while (!_jspx_push.empty()) ((Tag)_jspx_push.pop()).release();
        // The page context goes back to the factory on every path, including the early return for
        // a missing command context.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
