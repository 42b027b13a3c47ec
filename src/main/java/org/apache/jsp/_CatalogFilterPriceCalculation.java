/*
 * Renders an HTML page whose onload script reports the contract unit price of one catalog entry to
 * the enclosing frames. The request's command context supplies the language, store and locale, and
 * a localized contract resource table supplies the message texts. The catentryID parameter selects
 * a catalog entry. Its type decides which message keys are used and how the price is found:
 * products, items and packages each run one price command against the contractID parameter, while
 * bundles add up each component's price times its quantity. The amount and currency are written
 * into a getPrice script, and any exception in the pricing block instead writes a script that
 * shows a failure message.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.BundleDataBean;
import com.ibm.commerce.catalog.beans.CompositeItemDataBean;
import com.ibm.commerce.catalog.beans.CompositePackageDataBean;
import com.ibm.commerce.catalog.beans.CompositeProductDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.price.beans.PriceDataBean;
import com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.math.BigDecimal;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class _CatalogFilterPriceCalculation extends HttpJspBase {


	static final String fHeader = "";

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}
	/**
	 * Guards the one-time call to _jspx_init; it is tested before and again inside the lock, so
	 * requests that arrive once it is set never take the lock.
	 */
	static private boolean _jspx_inited = false;
	public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		// Tag handlers pushed onto this stack are released in the finally block at the end of the
		// method.
		Stack _jspx_TagReuseStack = new Stack();  // jsp_tr_memory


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
			// Arguments mean: no error page URL, no session, an 8192-byte output buffer, and
			// auto-flush when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"",false,8192,true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<html>\r\n<head>\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Replaces the ISO-8859-1 content type that was set at the top of the method.
			response.setContentType("text/html;charset=UTF-8");
			out.write("\r\n");
			// These three headers ask browsers and proxies not to reuse a cached copy; an Expires
			// date of 0 is the epoch, so the page counts as already expired.
			response.setHeader("Pragma","No-cache");
			out.write("\r\n");
			response.setDateHeader("Expires",0);
			out.write("\r\n");
			response.setHeader("Cache-Control","no-cache");
			out.write("\r\n");
	out.write("\r\n");
			out.write("<!--==========================================================================\r\n" +
"//********************************************************************\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//* Licensed Materials - Property of IBM\r\n" +
"//*\r\n" +
"//* WebSphere Commerce\r\n" +
"//*\r\n" +
"//* (c) Copyright IBM Corp. 2001, 2002\r\n" +
"//*\r\n" +
"//* US Government Users Restricted Rights - Use, duplication or\r\n" +
"//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n" +
"//*\r\n" +
"//*-------------------------------------------------------------------\r\n" +
"//*\r\n" +
"===========================================================================-->\r\n" +
"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
			out.write("\r\n\r\n");
// Input parameter list: contractId, accountId,accountEdit

		CommandContext cmdContext = (CommandContext) request.getAttribute("CommandContext");
		// Without a command context nothing can be priced, so a plain message is written and the
		// method returns; the finally block still releases the page context.
		if(cmdContext == null)
		{
			out.println("CommandContext is null");
					return;
		}

		java.util.Locale jLocale = null;
	Integer iStoreId = null;

		String sLang = cmdContext.getLanguageId().toString();
		iStoreId = cmdContext.getStoreId();
		jLocale = cmdContext.getLocale();
		Long userId  = cmdContext.getUserId();
		// The store entity bean takes its key as a string, hence the conversion of the store id.
		String storeId = iStoreId.toString();

		StoreEntityDataBean store = new StoreEntityDataBean();
		store.setDataBeanKeyStoreEntityId(storeId);
		// Activation fills the bean from the key set above; getMemberId and getIdentifier read the
		// loaded values, so they must come after this call.
		DataBeanManager.activate(store, request);

		
		String memberId = store.getMemberId().toString();
		String storeIdentifier = store.getIdentifier().toString();
	
		// Table of localized contract messages for the request locale; every message key used
		// later in the page is read from it.
		java.util.Hashtable contractsRB =
			(java.util.Hashtable) com.ibm.commerce.tools.util.ResourceDirectory.lookup("contract.contractRB", jLocale);
		// A missing table only prints a notice and does not stop the page.
		if(contractsRB == null)
		{
			out.println("Contracts resources bundle is null");
		}

		
		boolean contractExists = false;
		boolean accountExists = false;
		boolean isAccountEdit = false;
		String contractId = null;
		String accountId = null;

		// A contract counts as present only when the property is non-null and non-empty; any
		// exception while reading it leaves contractExists false.
		try{
			contractId = cmdContext.getRequestProperties().getString("contractId");
			if (contractId != null && contractId.length() > 0) {
				contractExists = true;
			}
		} // end try block
		catch (Exception e) {
			// no contractId present
		} // end catch block		

 

		try{
			accountId = cmdContext.getRequestProperties().getString("accountId");
			if (accountId != null && accountId.length() > 0) {
				accountExists = true;
			}
		} // end try block
		catch (Exception e) {
			// no account exists
		} // end catch block

		// Any exception while reading accountEdit is ignored, and isAccountEdit stays false.
		try {
			Boolean boolTemp = cmdContext.getRequestProperties().getBoolean("accountEdit");
		}
		catch (Exception e) {	
			// this boolean is not present
		} // end catch block

	out.write("\r\n\r\n\r\n");
	out.write("\r\n\r\n");

	// Declared outside the try so the catch block can still print them; any that are still unset
	// print as the text null inside the failure script.
	String catEntryName = null;
	String PRICE_CALCULATION_PRODUCT_MESSAGE = null;
	String priceCalculationFailedMessage = null;
	try{
		// Without a catentryID parameter, result stays null and no entry name or message is set.
		String catentry = request.getParameter("catentryID");
		PriceDataBean result = null;
		if(catentry != null){

			// The access bean is keyed by the reference number, and refreshCopyHelper loads its
			// fields before getDescription and getType read them.
			CatalogEntryAccessBean catEntry = new CatalogEntryAccessBean();
			catEntry.setInitKey_catalogEntryReferenceNumber(catentry);
			catEntry.refreshCopyHelper();
			catEntryName = catEntry.getDescription(cmdContext.getLanguageId(), iStoreId).getName();
			if (catEntryName != null) {
				// Passed through UIUtil.toJavaScript because the name is printed inside quoted
				// JavaScript string arguments below.
				catEntryName = UIUtil.toJavaScript(catEntryName);
			}

			// The type string picks the branch, ignoring case; a type that matches none of the
			// four leaves result and both messages null.
			String type = catEntry.getType();
			if(type.equalsIgnoreCase("ProductBean")){
				PRICE_CALCULATION_PRODUCT_MESSAGE = (String) contractsRB.get("priceCalculationProductMessage");				
				priceCalculationFailedMessage = (String) contractsRB.get("priceCalculationFailedMessage");
				priceCalculationFailedMessage = UIUtil.toJavaScript(priceCalculationFailedMessage);
				// The trading id array holds one element built from the contractID parameter; a
				// missing or non-numeric value makes new Long throw, which sends control to the
				// failure script in the catch block.
				GetProductContractUnitPriceCmd priceCmd = (GetProductContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd",  cmdContext.getStoreId());
				Long[] tradingPositionContainerIdentifiers = new Long[1];
				tradingPositionContainerIdentifiers[0] = new Long(request.getParameter("contractID"));			
				priceCmd.setCatEntryId(new Long(catentry));
				priceCmd.setCommandContext(cmdContext);
				priceCmd.setErrorMode(true);			
				priceCmd.setTradingIds(tradingPositionContainerIdentifiers);
				priceCmd.execute();
							
				// A null price leaves result null, so no amount or currency is passed to the page
				// script.
				MonetaryAmount price = priceCmd.getPrice();				
				if(price != null){					
					result = new PriceDataBean(price,cmdContext.getStore(), cmdContext.getLanguageId());					
					result.setNumberUsage("com.ibm.commerce.unitPrice");					
				}			
			}else if(type.equalsIgnoreCase("ItemBean")){
				// Same pricing steps as the product branch; only the message key differs.
				PRICE_CALCULATION_PRODUCT_MESSAGE = (String) contractsRB.get("priceCalculationItemMessage");	
				priceCalculationFailedMessage = (String) contractsRB.get("priceCalculationFailedMessage");
				priceCalculationFailedMessage = UIUtil.toJavaScript(priceCalculationFailedMessage);
				GetProductContractUnitPriceCmd priceCmd = (GetProductContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd",  cmdContext.getStoreId());
				Long[] tradingPositionContainerIdentifiers = new Long[1];
				tradingPositionContainerIdentifiers[0] = new Long(request.getParameter("contractID"));
				priceCmd.setCatEntryId(new Long(catentry));
				priceCmd.setCommandContext(cmdContext);
				priceCmd.setErrorMode(true);
				priceCmd.setTradingIds(tradingPositionContainerIdentifiers);
				priceCmd.execute();
								
				MonetaryAmount price = priceCmd.getPrice();

				if(price != null){					
					result = new PriceDataBean(price,cmdContext.getStore(), cmdContext.getLanguageId());
					result.setNumberUsage("com.ibm.commerce.unitPrice");
				}
			}	else if(type.equalsIgnoreCase("PackageBean")){				
				// Same pricing steps as the product and item branches, with the package message
				// key.
				PRICE_CALCULATION_PRODUCT_MESSAGE = (String) contractsRB.get("priceCalculationPackageMessage");	
				priceCalculationFailedMessage = (String) contractsRB.get("priceCalculationFailedMessage");
				priceCalculationFailedMessage = UIUtil.toJavaScript(priceCalculationFailedMessage);
				
				
				GetProductContractUnitPriceCmd priceCmd = (GetProductContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd",  cmdContext.getStoreId());
				Long[] tradingPositionContainerIdentifiers = new Long[1];
				tradingPositionContainerIdentifiers[0] = new Long(request.getParameter("contractID"));								
				priceCmd.setCatEntryId(new Long(catentry));
				priceCmd.setCommandContext(cmdContext);
				priceCmd.setErrorMode(true);			
				priceCmd.setTradingIds(tradingPositionContainerIdentifiers);
				priceCmd.execute();
								
				MonetaryAmount price = priceCmd.getPrice();
				if(price != null){					
					result = new PriceDataBean(price,cmdContext.getStore(), cmdContext.getLanguageId());
					result.setNumberUsage("com.ibm.commerce.unitPrice");				
				}
				
			}else if(type.equalsIgnoreCase("BundleBean")){			
				PRICE_CALCULATION_PRODUCT_MESSAGE = (String) contractsRB.get("priceCalculationBundleMessage");	
				// Bundles use their own failure message key instead of the shared one.
				priceCalculationFailedMessage = (String) contractsRB.get("priceCalculationBundleFailedMessage");
				priceCalculationFailedMessage = UIUtil.toJavaScript(priceCalculationFailedMessage);
				BundleDataBean bundle = new BundleDataBean();
				bundle.setBundleID(catentry);
				// Activation loads the bundle's components, which the three loops below read.
				DataBeanManager.activate(bundle, request);
				
				Long[] tradingPositionContainerIdentifiers = new Long[1];
				tradingPositionContainerIdentifiers[0] = new Long(request.getParameter("contractID"));
				GetProductContractUnitPriceCmd priceCmd = null;
				MonetaryAmount price = null;
				// Bundle price is the sum of each component's unit price times its quantity
				MonetaryAmount total = new MonetaryAmount(new BigDecimal("0"), cmdContext.getCurrency());
				CompositeItemDataBean[] items = bundle.getBundledItems();
				PriceDataBean itemPriceDB = null;
				// Each bundled item is priced on its own under the same contract. For example, an
				// item priced 2.50 with quantity 4 and one priced 10.00 with quantity 1 give 10.00
				// + 10.00 = 20.00.
				for(int x = 0; x < items.length; x++){
					priceCmd = (GetProductContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd",  cmdContext.getStoreId());
					priceCmd.setCatEntryId(new Long(items[x].getItem().getItemID()));
					priceCmd.setCommandContext(cmdContext);
					priceCmd.setErrorMode(true);
					priceCmd.setTradingIds(tradingPositionContainerIdentifiers);
					priceCmd.execute();

					price = priceCmd.getPrice();
					// A component with no price is skipped and adds nothing to the total.
					if(price != null){
						itemPriceDB = new PriceDataBean(price,cmdContext.getStore(), cmdContext.getLanguageId());
						itemPriceDB.setNumberUsage("com.ibm.commerce.unitPrice");

						// The unit price is multiplied by the component quantity before it is
						// added.
						total = total.add(itemPriceDB.getPrimaryPrice().multiply(new BigDecimal(items[x].getQuantity())));
					}
				}

				// Bundled products are priced and added in the same way as the items.
				CompositeProductDataBean[] product = bundle.getBundledProducts();
				for(int x = 0; x < product.length; x++){
					priceCmd = (GetProductContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd",  cmdContext.getStoreId());
					priceCmd.setCatEntryId(new Long(product[x].getProduct().getProductID()));
					priceCmd.setCommandContext(cmdContext);
					priceCmd.setErrorMode(true);
					priceCmd.setTradingIds(tradingPositionContainerIdentifiers);
					priceCmd.execute();

					price = priceCmd.getPrice();
					if(price != null){
						itemPriceDB = new PriceDataBean(price,cmdContext.getStore(), cmdContext.getLanguageId());
						itemPriceDB.setNumberUsage("com.ibm.commerce.unitPrice");

						total = total.add(itemPriceDB.getPrimaryPrice().multiply(new BigDecimal(product[x].getQuantity())));
					}
				}

				// Bundled packages are priced and added in the same way, after items and products.
				CompositePackageDataBean[] pkg = bundle.getBundledPackages();
				for(int x = 0; x < pkg.length; x++){
					priceCmd = (GetProductContractUnitPriceCmd)CommandFactory.createCommand("com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd",  cmdContext.getStoreId());
					priceCmd.setCatEntryId(new Long(pkg[x].getPackage().getPackageID()));
					priceCmd.setCommandContext(cmdContext);
					priceCmd.setErrorMode(true);
					priceCmd.setTradingIds(tradingPositionContainerIdentifiers);
					priceCmd.execute();

					price = priceCmd.getPrice();
					if(price != null){
						itemPriceDB = new PriceDataBean(price,cmdContext.getStore(), cmdContext.getLanguageId());
						itemPriceDB.setNumberUsage("com.ibm.commerce.unitPrice");

						total = total.add(itemPriceDB.getPrimaryPrice().multiply(new BigDecimal(pkg[x].getQuantity())));
					}
				}
				// A bundle always yields a result, even when no component was priced; in that case
				// the reported amount is zero.
				result = new PriceDataBean(total, cmdContext.getStore(), cmdContext.getLanguageId());
				result.setNumberUsage("com.ibm.commerce.unitPrice");

			}
		}

		String priceMessage = null;
		String price = null;
		String priceCurrency = null;
			// Builds the amount followed by a space and the currency, e.g. amount 20.00 and
			// currency USD give "20.00 USD"; price and priceCurrency keep the two parts separate
			// for the script.
			if(result != null){		
				priceMessage = new StringBuffer().append(result.getAmount())
				.append(" ")
				.append(result.getCurrency())
				.toString();
				price = result.getAmount().toString();
				priceCurrency = result.getCurrency();		
			}

	out.write("\r\n\r\n\r\n\r\n<meta name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<meta http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n\r\n<link rel=stylesheet href=\"");
	out.print( UIUtil.getCSSFile(jLocale) );
	out.write("\" type=\"text/css\">\r\n\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n<script>\r\n\r\nfunction getPrice(){\r\n\r\n\tif(\"");
	out.print( priceMessage );
	out.write("\" != null && \"");
	out.print( priceMessage );
	out.write("\" != \"\"){\r\n\t\talertDialog(parent.changeSpecialText(\"");
	// The success text goes to parent.changeSpecialText together with the type message, the entry
	// name and the formatted amount followed by the currency.
	out.print( UIUtil.toJavaScript((String) contractsRB.get("priceCalculationSuccessMessage")) );
	out.write("\", \"");
	out.print( PRICE_CALCULATION_PRODUCT_MESSAGE );
	out.write("\", \"");
	out.print( catEntryName );
	out.write("\", \r\n\t\t\tparent.parent.parent.numberToCurrency(");
	// Printed without quotes, so the amount reaches numberToCurrency as a JavaScript number.
	out.print( price );
	out.write(", \"");
	out.print( priceCurrency );
	out.write("\", \"");
	out.print( sLang );
	out.write("\") + \" \" + \"");
	out.print( priceCurrency );
	out.write("\"));\r\n\t}else{\r\n\t\talertDialog(parent.changeSpecialText(\"");
	// The no-price text takes only the type message and the entry name.
	out.print( UIUtil.toJavaScript((String) contractsRB.get("priceCalculationNoPriceMessage")) );
	out.write("\", \"");
	out.print( PRICE_CALCULATION_PRODUCT_MESSAGE );
	out.write("\", \"");
	out.print( catEntryName );
	// The body's onload calls getPrice, so the dialog appears once the page has loaded; getPrice
	// ends by calling parent.stopIndicator.
	out.write("\"));\r\n\t}\r\n\t\r\n\tparent.stopIndicator();\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body class=\"content\" onload=\"getPrice();\">\r\n\r\n");
}catch(Exception exc){
	// On any exception in the pricing block, a script that shows the failure message and stops the
	// parent indicator is written after whatever head markup is already in the buffer.
	out.write("\r\n\t\t<script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n\t\t<script>\r\n\t\t\talertDialog(parent.changeSpecialText(\"");
	out.print( priceCalculationFailedMessage );
	out.write("\", \"");
	out.print( PRICE_CALCULATION_PRODUCT_MESSAGE );
	out.write("\", \"");
	out.print( catEntryName );
	out.write("\"));\r\n\t\t\tparent.stopIndicator();\r\n\t\t\r\n</script>\r\n");
}
	// The closing tags are written after both the success path and the failure path.
	out.write("\r\n\r\n</body>\r\n</html>\r\n");
          }
          catch (Throwable t) {
            // Errors outside the inner catch discard the buffered output before the page context
            // handles the exception.
            if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
          }
        finally {
          // Runs on every exit, including the early return when the command context is missing, so
          // tag handlers and the page context are always released.
          while (!_jspx_TagReuseStack.empty())
            ((Tag)_jspx_TagReuseStack.pop()).release();
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
      }      
    }
