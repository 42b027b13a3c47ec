/*
 * Renders an HTML order-details page for the order named by the orderId request parameter. The
 * page reads the command context, the resource bundles and several data beans, then writes markup
 * and inline JavaScript that format amounts and addresses in the browser through functions on the
 * parent frame. _jspService runs from top to bottom: it activates the order, coupon and comment
 * beans, then writes the order information, the item price table, the totals, the shipping table,
 * the billing address, the payment details and the comments, calling the helper methods for each
 * lookup. Most helpers catch their own exceptions and return an empty string, zero, null or a
 * fallback label, so one failed lookup does not stop the page; anything that escapes the service
 * body goes to handlePageException.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.couponredemption.databeans.ViewAppliedCouponDataBean;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;
import com.ibm.commerce.fulfillment.objects.ShippingModeAccessBean;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.order.beans.OrderItemDataBean;
import com.ibm.commerce.order.beans.OrderPaymentInfoDataBean;
import com.ibm.commerce.order.calculation.CalculationConstants;
import com.ibm.commerce.order.calculation.GetOrderLevelParameterCmd;
import com.ibm.commerce.order.objects.OrderAccessBean;
import com.ibm.commerce.order.objects.OrderItemAccessBean;
import com.ibm.commerce.order.objects.OrderPaymentInfoAccessBean;
import com.ibm.commerce.payment.beans.PayStatusPMDataBean;
import com.ibm.commerce.payment.beans.PaymentPolicyInfo;
import com.ibm.commerce.payment.beans.PaymentTCInfo;
import com.ibm.commerce.payment.beans.UsablePaymentTCListDataBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.optools.order.beans.OrderCommentDataBean;
import com.ibm.commerce.tools.optools.order.objects.OrderCommentAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.utils.TimestampHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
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

/** 
 * This JSP represents order details summary for an order.
 */
public class _OrderSummaryDetailsB2C extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
	// Header information.
	static final String fHeader = "";
	
	/**
	 * Retrieves the order item name
	 * @param catalogEntryId the order item catalog entry ID
	 * @param req servlet request
	 * @return a string indicating the order item name
	 */
	public String getOrderItemName(String catalogEntryId, HttpServletRequest req) {
		// Activates a catalog entry bean for the ID and reads the name from its description. A
		// null name, or any exception (including a description that cannot be read), yields an
		// empty string, so the item tables always print something in the name cell.
		try {
			CatalogEntryDataBean ceDB = new CatalogEntryDataBean();
			ceDB.setCatalogEntryID(catalogEntryId);
			com.ibm.commerce.beans.DataBeanManager.activate(ceDB, req);  
			//should check if it is null
			String name = ceDB.getDescription().getName();
			return (name == null) ? "" : name;
		}
		catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getOrderItemName", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Runs the order-level parameter command with the discount usage against the order and all its
	 * items, and returns the amount as a string. A null command, a null amount or any exception
	 * gives "0". The page negates this value in JavaScript and subtracts it from the display-level
	 * order discount.
	 */
	public String getOrderLevelMenuAdjustment(com.ibm.commerce.command.CommandContext context, OrderDataBean orderDataBean, Integer storeId) {
		BigDecimal adj = null;

		try {
			GetOrderLevelParameterCmd cmd = (GetOrderLevelParameterCmd)CommandFactory.createCommand("com.ibm.commerce.order.calculation.GetOrderLevelParameterCmd", storeId);
			if (cmd != null) {
				cmd.setCommandContext(context);
				cmd.setOrder(orderDataBean);
				cmd.setOrderItems(orderDataBean.getOrderItems());
				cmd.setUsageId(CalculationConstants.USAGE_DISCOUNT);
				cmd.execute();
				adj = cmd.getAmount();
			}
		}
		catch (Exception e) {
			return "0";
		}
		
		return (null != adj) ? adj.toString() : "0";
	}

	/**
	 * Returns null for a null or empty address ID, and also on any exception, so callers must
	 * null-check before reading fields. Both the per-item shipping address and the billing address
	 * are fetched through this method.
	 */
	public AddressDataBean getAddress(String addressId, HttpServletRequest req) {
		try{
			if (addressId == null || addressId.equals(""))
				return null;
			AddressDataBean db = new AddressDataBean();
			db.setAddressId(addressId);
			com.ibm.commerce.beans.DataBeanManager.activate(db, req);  
			return db;
		}
		catch(Exception e){
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getAddress", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Resolves a shipping mode's description text in the given language. An empty ID, a langId
	 * that is not a number, or any lookup failure returns an empty string, and none of these cases
	 * is traced.
	 */
	public String getShipMode(String shippingModeId, String langId, HttpServletRequest req) {
		try{
			if (shippingModeId == null || shippingModeId.equals(""))
				return "";
			ShippingModeAccessBean db = new ShippingModeDataBean();
			db.setInitKey_shippingModeId(shippingModeId);
			com.ibm.commerce.beans.DataBeanManager.activate(db, req);
			// The description is looked up by the language and by the shipping mode ID that the
			// bean reports after activation.
			return db.getDescription(new Integer(langId), new Integer(db.getShippingModeId())).getDescription();
		}
		catch(Exception e){
			return "";
		}
	}

	/**
	 * Retrieves the payment status of an order
	 * @param orderNLS the order.orderLabels nlsProperties file
	 * @param req servlet request
	 * @return the payment status
	 */
	public String getPaymentStatus(Hashtable orderNLS, HttpServletRequest req) {
		String paymentStatus = null;
		PayStatusPMDataBean db = new PayStatusPMDataBean();
		try {
			com.ibm.commerce.beans.DataBeanManager.activate(db, req);
			// The state string is used below directly as a key into orderNLS. If activation fails
			// it stays null, and the not-applicable label is chosen instead.
			paymentStatus = db.getPaymentState();
		}
		catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getPaymentStatus", 
							                                                "Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
			
		// Return the payment status message
		return (paymentStatus == null) ? (String)orderNLS.get("orderSummaryDetPaymentStateNotApplicable") : (String)orderNLS.get(paymentStatus);
	}

	/**
	 * Collects the description, tcId and policyId pairs stored for the order's payment info. A
	 * stored description is used as is. Otherwise the method searches the usable payment terms for
	 * a matching policy, and also a matching TC when a tcId exists, and finally falls back to the
	 * unknown-payment label. new Long(orderId) throws for a null or non-numeric ID; that exception
	 * is traced and null is returned.
	 */
	public String getPaymentMethodDescription(String orderId, Hashtable orderNLS, HttpServletRequest req) {
		String description = null;
		String policyId = null;
		String tcId = null;
		OrderPaymentInfoAccessBean opInfoAB = new OrderPaymentInfoDataBean();
		try {
			Enumeration<?> paymentInfoEnum = opInfoAB.findByOrder(new Long(orderId));
			// When the same pair name appears more than once, the last one enumerated wins.
			while (paymentInfoEnum.hasMoreElements()) {
				OrderPaymentInfoAccessBean paymentInfo = (OrderPaymentInfoAccessBean)paymentInfoEnum.nextElement();
				if (paymentInfo.getPaymentPairName().equals("description")) {
					description = paymentInfo.getPaymentPairValue();
				}
				else if (paymentInfo.getPaymentPairName().equals("tcId")) {
					tcId = paymentInfo.getPaymentPairValue();
				}
				else if (paymentInfo.getPaymentPairName().equals("policyId")) {
					policyId = paymentInfo.getPaymentPairValue();
				}
			}
			// in case its value is null, search for it using tcId/policyId
			if (description == null && tcId != null && !tcId.equals("")) {
				UsablePaymentTCListDataBean pbPtcL = new UsablePaymentTCListDataBean();
				pbPtcL.setOrderId(new Long(orderId));
				com.ibm.commerce.beans.DataBeanManager.activate(pbPtcL, req);
				PaymentTCInfo[] ptcInfo= pbPtcL.getPaymentTCInfo();
				for (int i=0 ;i<ptcInfo.length;i++) {
					if (((PaymentPolicyInfo)ptcInfo[i]).getPolicyId().equals(policyId) && ptcInfo[i].getTCId().equals(tcId)) {
						description = ((PaymentPolicyInfo)ptcInfo[i]).getLongDescription();
					}
				}	
			}
			else if (description == null && policyId != null && !policyId.equals("")) {
				UsablePaymentTCListDataBean pbPtcL = new UsablePaymentTCListDataBean();
				pbPtcL.setOrderId(new Long(orderId));
				com.ibm.commerce.beans.DataBeanManager.activate(pbPtcL, req);
				PaymentTCInfo[] ptcInfo= pbPtcL.getPaymentTCInfo();
				for (int i=0 ;i<ptcInfo.length;i++) {
					if (((PaymentPolicyInfo)ptcInfo[i]).getPolicyId().equals(policyId)) {
						description = ((PaymentPolicyInfo)ptcInfo[i]).getLongDescription();
					}
				}
			}
			// Any path that found nothing ends with the localized unknown-payment text; only an
			// exception can leave the result null.
			if (description == null) {
				description = (String)orderNLS.get("orderSummaryDetPaymentUnknown");
			}
		}
		catch(Exception e){
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getPaymentMethodDescription", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return description;
	}

	/**
	 * Scans the order's payment name/value pairs for cardBrand and returns the last value found.
	 * It returns an empty string when the pair is absent or on any failure, and the page reads
	 * empty as "do not show the brand row".
	 */
	public String getPaymentCreditCardBrand(String orderId) {
		String creditCardBrand = "";
		OrderPaymentInfoAccessBean opInfoAB = new OrderPaymentInfoDataBean();
		try {
			Enumeration<?> paymentInfoEnum = opInfoAB.findByOrder(new Long(orderId));
			while (paymentInfoEnum.hasMoreElements()) {
				OrderPaymentInfoAccessBean paymentInfo = (OrderPaymentInfoAccessBean)paymentInfoEnum.nextElement();
				if (paymentInfo.getPaymentPairName().equals("cardBrand")) {
						creditCardBrand = paymentInfo.getPaymentPairValue();
				}
			}
			return creditCardBrand;
		}
		catch(Exception e){
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getPaymentCreditCardBrand", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return creditCardBrand;
	}
	
	/**
	 * Same pair scan for the $METHOD pair; an empty result hides the offline-method row in the
	 * page.
	 */
	public String getPaymentOfflineMethod(String orderId) {
		String offlineMethod = "";
		OrderPaymentInfoAccessBean opInfoAB = new OrderPaymentInfoDataBean();
		try {
			Enumeration<?> paymentInfoEnum = opInfoAB.findByOrder(new Long(orderId));
			while (paymentInfoEnum.hasMoreElements()) {
				OrderPaymentInfoAccessBean paymentInfo = (OrderPaymentInfoAccessBean)paymentInfoEnum.nextElement();
				if (paymentInfo.getPaymentPairName().equals("$METHOD")) {
						offlineMethod = paymentInfo.getPaymentPairValue();
				}
			}
			return offlineMethod;
		}
		catch(Exception e){
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getPaymentOfflineMethod", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return offlineMethod;
	}

	/**
	 * Retrieves the credit card number of an order
	 * @param orderId the order ID
	 * @return the credit card number
	 */
	public String getPaymentCreditCardNumber(String orderId) {
		// Returns the raw stored cardNumber value (the last one wins) or an empty string. Masking
		// is done by the caller in _jspService, which relies on empty meaning there is no card
		// row.
		String creditCardNumber = "";
		OrderPaymentInfoAccessBean opInfoAB = new OrderPaymentInfoAccessBean();
		try {
			Enumeration<?> paymentInfoEnum = opInfoAB.findByOrder(new Long(orderId));
			while (paymentInfoEnum.hasMoreElements()) {
				OrderPaymentInfoAccessBean paymentInfo = (OrderPaymentInfoAccessBean)paymentInfoEnum.nextElement();
				if (paymentInfo.getPaymentPairName().equals("cardNumber")) {
						creditCardNumber = paymentInfo.getPaymentPairValue();
				}
			}
			return creditCardNumber;
		}
		catch(Exception e){
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getPaymentCreditCardNumber", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return creditCardNumber;
	}

	/**
	 * Retrieves the estimated ship date for an order.
	 *
	 * @param orderDB the order data bean of an order
	 * @param locale the locale
	 * @return the estimated ship date for the order.
	 */
	public String getEstimatedShipDate(OrderDataBean orderDB, Locale locale) {
		try {
			String estimatedShipDate = "";
			String query;
			// Builds one aggregate SQL query over ORDERITEMS for the order. For status R it
			// selects the latest release time plus shipping offset. For any other status it
			// selects two columns: the latest estimated-availability time plus offset, and the
			// current time plus the largest offset.
			if (((OrderAccessBean)orderDB).getStatus().equals("R")) {
				query = "SELECT MAX(" + TimestampHelper.getSQLSyntaxTimestampPlusInteger("T1.TIMERELEASED ","T1.SHIPPINGOFFSET") + ")" + " FROM ORDERITEMS T1 WHERE T1.ORDERS_ID=?";	
			}
			else { 
				query = "SELECT MAX(" + TimestampHelper.getSQLSyntaxTimestampPlusInteger("T1.ESTAVAILTIME", "T1.SHIPPINGOFFSET") + ")," +
					 TimestampHelper.getSQLSyntaxTimestampPlusInteger(TimestampHelper.getSQLCurrentTimestamp(), "MAX(T1.SHIPPINGOFFSET)") +  
					 " FROM ORDERITEMS T1 WHERE T1.ORDERS_ID=?";
			}	 
			ServerJDBCHelperAccessBean serverJDBCHelper = new ServerJDBCHelperAccessBean();
			// first is the index of both the single result row used and that row's first column.
			final int first  = 0;
			Object[] queryParameter = new Object[1];
			queryParameter[0] = orderDB.getOrderId();
			// Format the timestamp with the locale
			java.util.Vector result = serverJDBCHelper.executeParameterizedQuery(query, queryParameter);
			// Only the first row of the aggregate query is used
			if (first < result.size()) {
				java.util.Vector v = (java.util.Vector) result.elementAt(first);
				// With two columns (any status other than R), a null in one column falls back to
				// the other. Otherwise the first column is shown only when it is strictly later,
				// so equal timestamps show the second.
				if (v.size() > first + 1) {
					// Get the estAvailTime and the new date. Choose the max date.
					Timestamp t1 = (Timestamp) v.elementAt(first);	
					Timestamp t2 = (Timestamp) v.elementAt(first+1);
					if (t1 == null) return TimestampHelper.getDateTimeFromTimestamp(t2, locale);
					if (t2 == null) return TimestampHelper.getDateTimeFromTimestamp(t1, locale);
					estimatedShipDate = (t1.compareTo(t2) > 0) ? TimestampHelper.getDateTimeFromTimestamp(t1, locale) : TimestampHelper.getDateTimeFromTimestamp(t2, locale);
				} else {
					// The single-column query formats its only value. An empty result set keeps
					// the empty string, which the caller treats like a missing estimate.
					estimatedShipDate = TimestampHelper.getDateTimeFromTimestamp((Timestamp)v.elementAt(first),  locale);               
			       }
			 }
			return estimatedShipDate;   
		}
		catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getEstimatedShipDate", 
					"Exception in " + "OrderSummaryDetails.jsp");
			// Failure returns null without a stack trace, and the caller checks for null before
			// printing.
			return null;
		}
	}

	/**
	 * Retrieves the actual ship date of an order item.
	 *
	 * @param orderItemDB the order item data bean of an order
	 * @param locale the locale
	 * @return the actual ship date for the order.
	 */
	public String getOrderItemActualShipDate(OrderItemDataBean orderItemDB, Locale locale) {
		String actualDate = "";
		try {
			// If reading or formatting the shipped timestamp fails, the empty default is returned
			// and the cell stays blank.
			actualDate = TimestampHelper.getDateTimeFromTimestamp(((OrderItemAccessBean)orderItemDB).getTimeShippedInEJBType(),  locale);
		} catch (Exception e) { 
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getOrderItemActualShipDate", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return actualDate;
	}

	/**
	 * Checks whether any order item of the order has an actual ship date.
	 *
	 * @param orderDB the order data bean of an order
	 * @return true if an actual ship date exists, false otherwise
	 */
	public boolean ifActualShipDateExist(OrderDataBean orderDB) {
		boolean ifExist = false;
		try {
			OrderItemDataBean[] arrOrderItemDB = null;
			String timeShipped = null;
			arrOrderItemDB = orderDB.getOrderItemDataBeans();
			// The loop stops at the first item whose catalog entry ID is empty, the same rule the
			// item tables in _jspService use, so items after such an entry are never checked. It
			// also ends as soon as one item has a non-blank shipped time.
			for (int oiCounter = 0; arrOrderItemDB != null && oiCounter < arrOrderItemDB.length && ((OrderItemAccessBean) arrOrderItemDB[oiCounter]).getCatalogEntryId().length() != 0; oiCounter++){
				timeShipped = ((OrderItemAccessBean)arrOrderItemDB[oiCounter]).getTimeShipped();
				if ( null != timeShipped && !timeShipped.trim().equals("") ) {
					ifExist = true;
					break;
				}				
			}
		} catch (Exception e) { 
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "ifActualShipDateExists", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return ifExist;
	}

	/**
	 * Retrieves the order level discount for the given order.
	 *
	 * @param orderDB the order data bean of an order
	 * @return the order level discount for the given order.
	 */
	public double getOrderLevelDiscountForDisplay(OrderDataBean orderDB) {
		// Reads the order's total adjustment for display level 1 and flips its sign, so a discount
		// stored as a negative adjustment shows as positive: an adjustment of -12.50 gives 12.5.
		// On an exception the initial zero stays, and a null total also leaves the result at zero.
		BigDecimal totalAdjustment = new BigDecimal(0.0);
		double orderLevelDiscount = 0.0;
		try {
			totalAdjustment = ((OrderAccessBean) orderDB).getTotalAdjustmentByDisplayLevel(new Integer(1));
		} catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getOrderLevelDiscountForDisplay", 
					"Exception in " + "OrderSummaryDetails.jsp");
		}
		if ( totalAdjustment != null)
			orderLevelDiscount = totalAdjustment.doubleValue() * -1;
		return orderLevelDiscount;
	}

	/**
	 * Retrieves the order item level discount for the given order.
	 *
	 * @param orderItemDB the order item data bean of an order
	 * @return the order item level discount.
	 */
	public double getOrderItemLevelDiscountForDisplay(OrderItemDataBean orderItemDB) {
		// Same sign flip for one item's adjustment at display level 0; a stored -3.00 becomes 3.0,
		// and a failure or null gives zero.
		BigDecimal totalAdjustment = new BigDecimal(0.0);
		double orderItemLevelDiscount = 0.0; 
		try {
			totalAdjustment = ((OrderItemAccessBean) orderItemDB).getTotalAdjustmentByDisplayLevel(new Integer(0));
		} catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getOrderItemLevelDiscountForDisplay", 
					"Exception in " + "OrderSummaryDetails.jsp");
		}
		if ( totalAdjustment != null)
			 orderItemLevelDiscount = totalAdjustment.doubleValue() * -1;
		return orderItemLevelDiscount;
	}

	/**
	 * Retrieves the logon ID of the user who placed an order
	 * @param userId the user's user ID
	 * @param req servlet request
	 * @return logon ID
	 */
	public String getLogonID(String userId, HttpServletRequest req) {
		// The page passes the order's member ID here. A failed registration lookup returns an
		// empty string, so the logon cell still renders.
		try {
			UserRegistrationDataBean db = new UserRegistrationDataBean();
			db.setUserId(userId);
			com.ibm.commerce.beans.DataBeanManager.activate(db, req);
			return db.getLogonId();
		}
		catch(Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getLogonID", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Retrieves the PO number of an order
	 * @param orderId the order ID
	 * @return the PO number
	 */
	public String getPONumber(String orderId) {
		// Same pair scan as the card lookups, for the PONumber pair; an empty result makes the
		// page show the not-available label.
		String poNumber = "";
		OrderPaymentInfoAccessBean opInfoAB = new OrderPaymentInfoDataBean();
		try {
			Enumeration<?> paymentInfoEnum = opInfoAB.findByOrder(new Long(orderId));
			while (paymentInfoEnum.hasMoreElements()) {
				OrderPaymentInfoAccessBean paymentInfo = (OrderPaymentInfoAccessBean)paymentInfoEnum.nextElement();
				if (paymentInfo.getPaymentPairName().equals("PONumber")) {
						poNumber = paymentInfo.getPaymentPairValue();
				}
			}
			return poNumber;
		}
		catch(Exception e){
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getPaymentOfflineMethod", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return poNumber;
	}

	/**
	 * Retrieves the AVS Code message
	 * @param orderNLS the order.orderLabels nlsProperties file
	 * @param req servlet request
	 * @return the AVS code message
	 */
	public String getAVSCodeMsg(Hashtable orderNLS, HttpServletRequest req) {
		// Maps the common AVS code digits 0 through 4 to their localized labels; any other
		// non-null code is returned unchanged. A null code or an exception returns null, and the
		// page then writes an empty row instead.
		String avsCode = null;
		PayStatusPMDataBean db = new PayStatusPMDataBean();
		try {
			com.ibm.commerce.beans.DataBeanManager.activate(db, req);
			avsCode = db.getCommonAVSCode();
			if (avsCode != null){
				if (avsCode.equals("0")) 
					avsCode =(String)orderNLS.get("COMPLETE_MATCH");
				else if (avsCode.equals("1"))
					avsCode =(String)orderNLS.get("STREETADDRESS_MATCH");
				else if (avsCode.equals("2"))
					avsCode =(String)orderNLS.get("POSTALCODE_MATCH");
				else if (avsCode.equals("3"))
					avsCode =(String)orderNLS.get("NO_MATCH");
				else if (avsCode.equals("4"))
					avsCode =(String)orderNLS.get("AVS_OTHER_RESPONSE");
			}
		}
		catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getAVSCodeMsg", 
				"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();	
			return null;
		}
		// Return the AVS code message
		return avsCode;
	}

	/**
	 * Retrieves the order grand total
	 * @param orderDB the order data bean of an order
	 * @return the the order grand total
	 */
	public String getOrderGrandTotal(OrderDataBean orderDB) {
		// Returns the grand total's plain amount as a string so it can be written into JavaScript,
		// leaving currency formatting to numberToCurrency in the browser. A failure gives "0", so
		// the total still renders as a zero amount.
		try {
			FormattedMonetaryAmountDataBean orderGrandTotal = (FormattedMonetaryAmountDataBean)orderDB.getGrandTotal();
			return orderGrandTotal.getAmount().toString();
		}
		catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getOrderGrandTotal", 
				"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();	
			return "0";
		}
	}

	/**
	 * Retrieves the order item sub total
	 * @param orderItemDB the order data bean of an order item
	 * @return the sub total for the given order item.
	 */
	public double getOrderItemSubTotal(OrderItemDataBean orderItemDB) {
		
		// Subtracts the item-level discount from the item total: a total product of 20.00 with a
		// stored adjustment of -3.00 gives 20.0 - 3.0 = 17.0. If the total cannot be read, 0.0 is
		// returned; the discount helper catches its own exceptions.
		double orderItemSubTotal = 0.0;
		try {
			FormattedMonetaryAmountDataBean totalProduct = orderItemDB.getFormattedTotalProduct();
			orderItemSubTotal = totalProduct.getAmount().doubleValue();
			orderItemSubTotal -= getOrderItemLevelDiscountForDisplay(orderItemDB);
		} catch (Exception e) {
			com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "getOrderItemSubTotal", 
					"Exception in " + "OrderSummaryDetails.jsp");
			e.printStackTrace();
		}
		return orderItemSubTotal;
	}

	/**
	 * Returns a formatted version of the supplied quantity, using the
	 * number format of the given locale.
	 *
	 * @param quantity
	 *    the quantity
	 * @param locale
	 *    the locale
	 * @return a formatted quantity.
	 */
	public String getFormattedQuantity(double quantity, Locale locale) {
		// Uses the locale's grouping and decimal separators, so 1234.5 prints as 1,234.5 in an
		// English locale and 1.234,5 in a German one.
		return NumberFormat.getNumberInstance(locale).format(quantity);
	}
	


	/**
	 * Flag guarding the one-time _jspx_init call; it is static, so its value is shared by every
	 * instance of the class.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Stack _jspx_tagStack = new Stack();


		try {
			// The flag is checked again inside the lock so that two concurrent first requests on
			// this instance do not both run initialisation.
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
			// Requests no session, an 8192-byte output buffer with auto-flush on, and an empty
			// error page URL.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

out.write("\r\n\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n");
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
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write(" \r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Replaces the ISO-8859-1 content type set at the start, so the page is declared as UTF-8. The
// three headers that follow stop browsers and proxies from caching the order details.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma", "No-cache");
out.write("\r\n");
response.setDateHeader("Expires", 0L);
out.write("\r\n");
response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n\r\n\r\n");


/*******************
 * Displays order, order item, and order payment information for the given order.
 *
 * Submitted parameters:
 *  orderId - An order's unique ID
 *  sendNotification - "true" or "false" when a notification was sent
 ********************/
CommandContext commandContext = (CommandContext)request.getAttribute("CommandContext");	
// Locale, store and language all come from the CommandContext request attribute. If that attribute
// is missing, this call fails and the outer catch handles the page exception.
Locale jLocale = commandContext.getLocale();
// df formats the comment timestamps with the short date style and the short time style for this
// locale.
DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, jLocale);  
Integer intStoreId = commandContext.getStoreId();
String jLangId = commandContext.getLanguageId().toString(); 

// Retrieve the resource bundles for the GUI labels and messages
Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", jLocale);
Hashtable orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels", jLocale);

JSPHelper jspHelper = new JSPHelper(request);
String sendNotification = jspHelper.getParameter("sendNotification");
String orderId = jspHelper.getParameter("orderId");

// Create the OrderDataBean and, if an order ID was specified, set the order ID
// and call activate to call the command to read in all the order information
OrderDataBean order = new OrderDataBean();
OrderItemDataBean[] orderItems = null;
// Only a non-empty orderId activates the bean, with its security check turned off. Otherwise
// orderItems stays null and both item loops render no rows.
if (orderId != null && !orderId.equals("")) {
  order.setSecurityCheck(false);
  order.setOrderId(orderId);
  com.ibm.commerce.beans.DataBeanManager.activate(order, request);
  orderItems = order.getOrderItemDataBeans();
}

// CouponRedemption: create the ViewAppliedCoupon databean.
Long orderIdLong = new Long(Long.parseLong(order.getOrderId()));
ViewAppliedCouponDataBean couponBean = new ViewAppliedCouponDataBean();
Vector bcIds = new Vector();

// Coupon failures are traced and leave bcIds as the empty vector, so the coupon cell prints an
// empty string.
try {
	couponBean.setOrderId(orderIdLong);
	com.ibm.commerce.beans.DataBeanManager.activate(couponBean, request);
	bcIds = couponBean.getBcIds();
} catch (Exception e) {
	com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "none", 
		"an exception was thrown when coupon bean was populated");
	e.printStackTrace();	
}
StringBuffer couponId = new StringBuffer();

// Retrieve the address format customization
Hashtable addressFormatsRoot = (Hashtable)ResourceDirectory.lookup("order.addressFormats");
// Address formats are keyed by the full locale string, with the default entry used when the locale
// has no format of its own.
Hashtable addressFormat = (Hashtable)XMLUtil.get(addressFormatsRoot, "addressFormats." + jLocale.toString());
if (addressFormat == null) {
  // No customization available for this locale, use default
  addressFormat = (Hashtable)XMLUtil.get(addressFormatsRoot, "addressFormats.default");
}	
//Get comment databean
OrderCommentDataBean orderCommentDB = new OrderCommentDataBean();
// A failed comment lookup leaves orderComments null, which the comments section treats the same as
// no comments.
orderCommentDB.setOrderId(orderId);
OrderCommentAccessBean[] orderComments = null;
try {
	com.ibm.commerce.beans.DataBeanManager.activate(orderCommentDB, request);
	orderComments = orderCommentDB.getOrderComments();
} catch (Exception e) {
	com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "none", 
		"an exception when population OrderCommentDataBean");
	e.printStackTrace();	
}
out.write("\r\n\r\n\r\n<html>\r\n  <head>  \r\n    <link rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(jLocale) );
out.write("\" type=\"text/css\" />\r\n\r\n    <title>");
out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetDialogTitle").toString()));
// langId and currency become page-level JavaScript variables, used by every numberToCurrency call
// below.
out.write("</title>   \r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n    <script type=\"text/javascript\">\r\n  \t<!-- <![CDATA[\r\n      var langId = ");
out.print( UIUtil.toJavaScript(jLangId));
out.write(";\r\n      var currency = \"");
out.print( UIUtil.toJavaScript(order.getCurrency()));
out.write("\";\r\n      \r\n      function init() {\r\n      \tparent.setContentFrameLoaded(true);\r\n      \t\r\n      \t");
// The alert in init depends on sendNotification: "true" picks the success message and "false" the
// failure message. Any other value, or no parameter at all, shows nothing.
if(sendNotification != null && sendNotification.equals("true")) {
out.write("\r\n      \t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)orderLabels.get("notificationSuccessful")));
out.write("\");\r\n      \t");
}else if(sendNotification != null && sendNotification.equals("false")) {
out.write("\r\n      \t\talertDialog(\"");
out.print( UIUtil.toJavaScript((String)orderLabels.get("notificationfailed")));
out.write("\");\r\n      \t");
}
out.write("\r\n      }\r\n      \r\n      function printAction() {\r\n      \twindow.print();\r\n      }\r\n   \r\n      function emailOrder() {\r\n\ttop.setContent('");
out.print( UIUtil.toJavaScript((String)orderLabels.get("emailOrder")));
out.write("','/webapp/wcs/tools/servlet/DialogView?XMLFile=order.notify&amp;orderId=");
out.print( UIUtil.toJavaScript(orderId));
out.write("', true)\r\n      }\r\n      \r\n      function nlvFormatAddress(title, firstName, lastName, address1, address2, address3, city, region, country, postalCode, phoneNumber, emailAddress) {\r\n\t\r\n\tvar newLine = \"\";\r\n\t");
 // Emits the body of the JavaScript nlvFormatAddress function from the address format, reading
 // entries line1 up to line(size-1). For each line, the comma-separated element names become
 // string comparisons that append the matching argument, and a <BR> closes the line.
 for (int x = 1; x < addressFormat.size(); x++) {
	String[] a = Util.tokenize((String)XMLUtil.get(addressFormat, "line" + x + ".elements"), ",");
	for (int y = 0; y < a.length; y++) { 
out.write("\r\n\t\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"title\")\r\n\t\t\tnewLine += title;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"firstName\")\r\n\t\t\tnewLine += firstName;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"lastName\")\r\n\t\t\tnewLine += lastName;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"space\")\r\n\t\t\tnewLine += \" \";\r\n\t\t");
// nextAttr and previousAttr are the nearest element names after and before the current token that
// are neither space nor comma. For city,comma,space,region, the comma token gets region as next
// and city as previous, so a comma is added in the browser only when both values are non-blank
// there.
String nextAttr = "";
		for (int j=(y+1);j<a.length; j++) { 
			if(null != a[j] && !a[j].trim().equals("space") && !a[j].trim().equals("comma")) {
				nextAttr = a[j].trim();
				break;
			}
		
		}
		String previousAttr = "";
		for (int k=(y-1);k>=0; k--) { 
			if(null != a[k] && !a[k].trim().equals("space") && !a[k].trim().equals("comma")) {
				previousAttr = a[k].trim();
				break;
			}
		}
		// The check is emitted for every token that has both neighbours, but it adds text only
		// when the token is comma. The neighbour names are written as bare JavaScript identifiers,
		// so they must match the function's parameter names.
		if (!nextAttr.equals("") && !previousAttr.equals("")) { 
out.write("\r\n\t\t\r\n\t\t\r\n\t\tif ((trim(");
out.print(nextAttr);
out.write(") != \"\") && (trim(");
out.print(previousAttr);
out.write(") != \"\")) {\r\n\t\t\tif (\"");
out.print(a[y]);
out.write("\" == \"comma\") \r\n\t\t\t\tnewLine += \",\";\r\n\t\t}\r\n\t\t\r\n\t\t");
		} 
out.write("\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"address1\")\r\n\t\t\tnewLine += address1;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"address2\")\r\n\t\t\tnewLine += address2;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"address3\")\r\n\t\t\tnewLine += \"\";\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"city\")\r\n\t\t\tnewLine += city;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"region\")\r\n\t\t\tnewLine += region;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"country\")\r\n\t\t\tnewLine += country;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"postalCode\")\r\n\t\t\tnewLine += postalCode;\r\n\t\tif (\"");
out.print(a[y]);
out.write("\" == \"phoneNumber\")\r\n\t\t\tnewLine += \"");
out.print( UIUtil.toHTML((String)orderMgmtNLS.get("bPhone")));
out.write("\" + \" \"  + phoneNumber;\r\n\t\t");
} 
out.write("\r\n\t\tnewLine += \"<BR>\";\r\n\t");
 } 
// Email is appended only when the argument is not null. The per-item shipping address call passes
// eleven arguments, so emailAddress is undefined there, which compares equal to null; only the
// billing address shows an email line.
out.write("\r\n\t\tif (emailAddress != null)\r\n\t\t\tnewLine += \"");
out.print( UIUtil.toHTML((String)orderMgmtNLS.get("bEmail")));
out.write("\" + \" \"  + emailAddress;\r\n\t\t\r\n\t\tnewLine += \"<BR>\";\r\n\t\treturn newLine;\r\n\t}\r\n\r\n    //[[>-->\r\n    </script>\r\n  </head>\r\n  <body class=\"content\" onload=\"init();\">        \r\n\t<h1>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderDetailsTitle")));
out.write("</h1>    \r\n\t<!-- Order item details information -->\r\n    <p><b>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetOrderInformation")));
out.write("</b></p>\r\n    <br /><br />\r\n    <table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetOrderNumber")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(order.getOrderId()));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLastUpdate")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\r\n\t\t\t");
	String lastUpdate = null;
// Falls back to the not-available label when the order has no last-update timestamp.
if(((OrderAccessBean)order).getLastUpdateInEJBType() != null)
	lastUpdate = TimestampHelper.getDateTimeFromTimestamp(((OrderAccessBean)order).getLastUpdateInEJBType(), jLocale);
		else 
				lastUpdate = (String)orderLabels.get("orderSummaryDetNotAvailable");    
out.write("\t\t           \r\n\r\n\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(lastUpdate));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetProductOrderState")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
// The order status code itself is the label key, so every status needs an entry in orderLabels.
out.print( UIUtil.toHTML((String)orderLabels.get(((OrderAccessBean)order).getStatus())));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetOrderOriginatorLogon")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(getLogonID(((OrderAccessBean)order).getMemberId(), request)));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetPONumber")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")));
out.write("</td>\r\n\t\t");

	// A PO number that is missing, empty or only whitespace is shown as not available.
	String poNumber = getPONumber(order.getOrderId());
	if ( null != poNumber && !poNumber.trim().equals("") ) {
			
out.write("\r\n\t\t\t\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(poNumber));
out.write("</i></td>\r\n\t\t");
} else {
out.write("\r\n\t\t\t\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetNotAvailable")));
out.write("</i></td>\r\n\t\t");
} 
out.write("\r\n\t\t</tr>\r\n\t</table>\r\n\t<br />\r\n\t<table class=\"list\" width=\"95%\" cellpadding=\"8\" cellspacing=\"1\" summary='");
out.print( UIUtil.toHTML(orderMgmtNLS.get("orderInfo").toString()));
out.write("'>\r\n\t\t<tr class=\"list_roles\"> \r\n\t\t\t<td class=\"list_header\" id=\"iNa\" align=\"left\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemName").toString()));
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\" align=\"left\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemNumber").toString()));
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iQu\" align=\"left\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemQuantity").toString()) );
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iPr\" align=\"right\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemPrice").toString()) );
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_header\" id=\"iPr\" align=\"right\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("orderItemLevelDiscount").toString()) );
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_header\" id=\"iTo\" align=\"right\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemTotal").toString()) );
out.write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\r\n\r\n\t");

 	// Row classes alternate between list_row2 and list_row1, starting with list_row2. The loop
 	// stops at the first item with an empty catalog entry ID rather than skipping it, as the
 	// shipping table and ifActualShipDateExist also do.
 	String orderItemClass = "list_row2";
	for (int count = 0; orderItems != null && count < orderItems.length && ((OrderItemAccessBean) orderItems[count]).getCatalogEntryId().length() != 0; count++) 
	{

out.write("\r\n\t\t<tr class=\"");
out.print( UIUtil.toHTML(orderItemClass));
out.write("\">\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print( UIUtil.toHTML(getOrderItemName((((OrderItemAccessBean)orderItems[count]).getCatalogEntryId()), request)));
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print( UIUtil.toHTML(((OrderItemAccessBean)orderItems[count]).getPartNumber()));
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print(getFormattedQuantity(((OrderItemAccessBean)orderItems[count]).getQuantityInEJBType().doubleValue(),
                                                                                                 jLocale));
out.write("\r\n\t\t\t</td>\r\n\t\t\t\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t<script>document.writeln(parent.numberToCurrency(\"");
// Price, item discount and subtotal are printed as raw numbers inside JavaScript strings, and the
// parent frame's numberToCurrency formats them with the page currency and language.
out.print((((OrderItemAccessBean)orderItems[count]).getPrice()));
out.write("\", currency, langId))</script>\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t<script>document.writeln(parent.numberToCurrency(\"");
out.print(getOrderItemLevelDiscountForDisplay(orderItems[count]));
out.write("\", currency, langId))</script>\r\n\t\t\t</td>\t\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t<script>document.writeln(parent.numberToCurrency(\"");
out.print(getOrderItemSubTotal(orderItems[count]));
out.write("\", currency, langId))</script>\r\n\t\t\t</td>\t\r\n\t\t</tr>\r\n\t");

		if (orderItemClass.equals("list_row2")) {
			orderItemClass = "list_row1";
		} else {
			orderItemClass = "list_row2";
		} 
	}

out.write("\r\n\t\r\n\t</table>\r\n\t<br />\r\n\t<table width=\"95%\">\r\n\t\t<tr>\r\n\t    \t<td colspan=\"6\" align=\"right\">\r\n\t\t    \t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">      \r\n\t              \t<tr>\r\n\t\t        \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("orderLevelDiscount")));
// The menu adjustment string is negated in JavaScript and subtracted from the display-level
// discount. A display discount of 10 with a menu adjustment of -4 gives orderLevelMenuAdjustment 4
// and an order-level discount of 6, and the next row shows the 4 on its own.
out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\t\tvar orderLevelMenuAdjustment = -1*");
out.print( UIUtil.toJavaScript(getOrderLevelMenuAdjustment(commandContext, order, intStoreId)) );
out.write(";\r\n\t\t\t\t\t\t\t\tvar orderLevelDiscount = ");
out.print( getOrderLevelDiscountForDisplay(order));
out.write(" - orderLevelMenuAdjustment;\r\n\t\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(orderLevelDiscount, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t        \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("minusAdjustment")));
out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(orderLevelMenuAdjustment, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t        \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("totalShippingCharge")));
out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\tvar totalShippingCharge = ");
out.print( UIUtil.toJavaScript(((OrderAccessBean)order).getTotalShippingCharge()));
out.write(";\r\n\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(totalShippingCharge, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t       \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("totalTax")));
out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\tvar totalTax = ");
// The tax figure shown is item tax plus shipping tax, added together in the browser.
out.print( UIUtil.toJavaScript(((OrderAccessBean)order).getTotalTax()));
out.write(";\r\n\t\t\t\t\t\t\tvar totalShippingTax = ");
out.print( UIUtil.toJavaScript(((OrderAccessBean)order).getTotalShippingTax()));
out.write(";\r\n\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(totalTax+totalShippingTax, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
out.print( UIUtil.toJavaScript((String)orderLabels.get("couponLabel")));
out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t");

	// Joins the applied coupon IDs with commas and no trailing separator: IDs 101 and 102 print as
	// 101,102, and no coupons print an empty string.
	for (Enumeration e = bcIds.elements(); e.hasMoreElements();) {
		Long curr = (Long)e.nextElement();
		couponId.append(curr.toString());
		if ( e.hasMoreElements() ) {
			couponId.append(",");
		} 
	}

out.write("\r\n\t\t\t\t\t\t\t\t\tdocument.writeln(\"");
out.print(couponId.toString());
out.write("\");\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t        \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
out.print( UIUtil.toJavaScript((String)orderMgmtNLS.get("grandTotal")));
out.write(" &nbsp;[");
out.print( UIUtil.toHTML(((OrderAccessBean)order).getCurrency()));
out.write("]</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\tvar grandTotal = ");
out.print( UIUtil.toJavaScript(getOrderGrandTotal(order)));
out.write(";\r\n\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(grandTotal, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<!-- Order item shipping information -->\r\n\t<br /><br />\r\n\t<p><b>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetShippingInfo")));
out.write("</b></p>\r\n\t<br /><br />\r\n    <table>\r\n\t\t");

		// An estimated-date row appears only while no item has an actual ship date. It prints the
		// estimate when there is one and the not-available label when the estimate is null or
		// blank; once any item has shipped, the row is left out.
		String estimatedShipDate = getEstimatedShipDate(order, jLocale); 
		if ( !ifActualShipDateExist(order)  && estimatedShipDate != null && !estimatedShipDate.trim().equals("")){				
	
out.write("\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetEstimatedShipDate")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(estimatedShipDate));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
} else if ( ! ifActualShipDateExist(order)  ) {
out.write("\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetEstimatedShipDate")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetNotAvailable")));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");

		} 
out.write("\r\n\t</table>\r\n\t<br />\r\n\t<table class=\"list\" width=\"95%\" cellpadding=\"8\" cellspacing=\"1\" summary='");
out.print( UIUtil.toHTML(orderMgmtNLS.get("orderInfo").toString()));
out.write("'>\r\n\t\t<tr class=\"list_roles\" align=\"left\"> \r\n\t\t\t<td class=\"list_header\" id=\"iNa\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemName").toString()));
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
out.print( UIUtil.toHTML(orderMgmtNLS.get("itemNumber").toString()));
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetActualShipDate").toString()));
out.write("</td>\t\t\t\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetShipmentTrackingId").toString()));
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetShippingMethod").toString()));
out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetShippingAddress").toString()));
out.write("</td>\t\t\t\r\n\t\t</tr>\r\n\t");

		orderItemClass = "list_row2";
		String[] trackingIds = null;
		// Same stop rule as the price table; row classes restart at list_row2 for this table.
		for (int count = 0; orderItems != null && count < orderItems.length && ((OrderItemAccessBean) orderItems[count]).getCatalogEntryId().length() != 0; count++) 
		{

out.write("\r\n\t\t<tr class=\"");
out.print( UIUtil.toHTML(orderItemClass));
out.write("\">\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print( UIUtil.toHTML(getOrderItemName((((OrderItemAccessBean)orderItems[count]).getCatalogEntryId()), request)));
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print( UIUtil.toHTML(((OrderItemAccessBean)orderItems[count]).getPartNumber()));
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print(UIUtil.toHTML(getOrderItemActualShipDate(orderItems[count], jLocale)));
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t");

				// A failed tracking-ID lookup is traced and treated as having no IDs, which leaves
				// the cell empty.
				try {
					trackingIds = ((OrderItemAccessBean)orderItems[count]).getTrackingIds();
				} catch (Exception e) {
					com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "none", 
						"Exception in " + "OrderSummaryDetails.jsp" + " (obtain tracking ids)");
					e.printStackTrace();	
					trackingIds = null;
				}				
				if ( trackingIds != null ) {
						// Each non-blank tracking ID is written on its own line; null and
						// whitespace-only entries are skipped.
						for (int indexTrackingIds = 0; indexTrackingIds < trackingIds.length; indexTrackingIds++) {
							if ( null != trackingIds[indexTrackingIds]  && !trackingIds[indexTrackingIds].trim().equals("") ) {			
					
out.write("\t\r\n\t\t\t\t\t");
out.print( UIUtil.toHTML(trackingIds[indexTrackingIds]));
out.write("\r\n\t\t\t\t\t<br />\r\n\t\t\t\r\n\t\t\t");
}}
out.write("\r\n\t\t\t\r\n\t\t\t");
} 
out.write("\r\n\t\t\t\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
out.print( UIUtil.toHTML(getShipMode(((OrderItemAccessBean)orderItems[count]).getShippingModeId(), jLangId, request)));
out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");

	// Items with no shipping address, or whose address lookup fails, get an empty address cell.
	AddressDataBean addrOrderItem = getAddress(((OrderItemAccessBean)orderItems[count]).getAddressId(), request);
	if (null != addrOrderItem){

out.write("\r\n\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t<!-- <![CDATA[\r\n\t\t\t\tdocument.write(nlvFormatAddress(\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getPersonTitle()));
out.write("\",\r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getFirstName()));
out.write("\",\r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getLastName()));
out.write("\",\r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getAddress1()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getAddress2()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getAddress3()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getCity()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getState()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getCountry()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getZipCode()));
out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addrOrderItem.getPhone1()));
out.write("\"))\r\n\t\t\t\t//[[>-->\r\n\t\t\t\t</script>\r\n\t\t\t\t");
} 
out.write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t");

		if (orderItemClass.equals("list_row2")) {
			orderItemClass = "list_row1";
		} else {
			orderItemClass = "list_row2";
		} 
		}

out.write("\r\n\t</table>\r\n\t<!-- Order billing address information -->\r\n\t<br /><br />\r\n\t<p><b>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetBillingAddress")));
out.write("</b></p>\r\n\t<br />&nbsp;\r\n\t<table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">\r\n\t\t\t<i>\r\n\t\r\n\t");

	// The billing address comes from the order itself. When it is missing or cannot be read, the
	// not-provided label is written instead.
	AddressDataBean addr = null;
	String addrId = ((OrderAccessBean) order).getAddressId();
	addr = getAddress(addrId, request);
	if (null != addr){

out.write("\r\n\t\t\t\t \r\n\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t<!-- <![CDATA[\r\n\t\t\tdocument.write(nlvFormatAddress(\"");
out.print( UIUtil.toJavaScript(addr.getPersonTitle()));
out.write("\",\r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getFirstName()));
out.write("\",\r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getLastName()));
out.write("\",\r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getAddress1()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getAddress2()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getAddress3()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getCity()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getState()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getCountry()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getZipCode()));
out.write("\", \r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getPhone1()));
out.write("\",\r\n\t\t\t\t\t\t\"");
out.print( UIUtil.toJavaScript(addr.getEmail1()));
out.write("\"))\r\n\t\t\t//[[>-->\r\n\t\t\t</script>\r\n\r\n\t");
} else { 
out.write("\r\n\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t<!-- <![CDATA[\r\n\t\t\tdocument.write(\"");
out.print( UIUtil.toJavaScript((String)orderLabels.get("orderSummaryDetNotProvided")));
out.write("\");\r\n\t\t\t//[[>-->\r\n\t\t\t</script>\r\n\t");
} 
out.write("\r\n\t\t\t</i>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<!-- Order payment information -->\r\n\t<br /><br />\r\n\t<p><b>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetPaymentInformation")));
out.write("</b>,</p>\r\n\t<br />&nbsp;\r\n\t<table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetPaymentStatus")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(getPaymentStatus(orderLabels, request)));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetPaymentMethod")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(getPaymentMethodDescription(orderId, orderLabels, request )));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
	// Brand and offline method are each looked up twice, once to test for a value and once to
	// print it, so each row that is shown runs the payment-pair query twice.
	if(!getPaymentCreditCardBrand(orderId).equals("")){
out.write("\t\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetCreditCardType")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(getPaymentCreditCardBrand(orderId)));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
} 
out.write("\r\n\t\t\r\n\t\t");
	if(!getPaymentOfflineMethod(orderId).equals("")){
out.write("\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetOfflineMethod")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(getPaymentOfflineMethod(orderId)));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
}
out.write("\r\n\t\t\r\n\t\t");

	String cardNumber = getPaymentCreditCardNumber(orderId);
	if(!cardNumber.equals("")){   
		// Mask all but the last four digits, dropping separators
		StringBuffer maskedValue = new StringBuffer();
		// For 4111-1111-1111-1234, the loop covers the first 15 characters, drops the three
		// hyphens and writes twelve asterisks; the last four characters are then copied unchanged,
		// giving ************1234.
		for (int i=0;i<cardNumber.length()-4;i++) {
			if (cardNumber.charAt(i) == '-' || cardNumber.charAt(i) == ' ') {
			
			} else {
				maskedValue.append("*");
			}
		}
		maskedValue.append(cardNumber.substring(cardNumber.length()-4));

out.write("\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetCreditCardNumber")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(maskedValue.toString()));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
} 
out.write("\r\n\t\t\t\r\n\t\t");

	// A null message writes an empty table row, so the table keeps its structure.
	String avsCodeMsg = getAVSCodeMsg(orderLabels, request);
	if (avsCodeMsg != null){ 

out.write("\r\n\t\t<tr>\t\r\n\t\t\t<td align=\"left\">");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetAVSCode")) );
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetLabelTextSeparator")) );
out.write("</td>\r\n\t\t\t<td><i>");
out.print( UIUtil.toHTML(avsCodeMsg));
out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
} else { 
out.write("\r\n\t\t<tr></tr>\r\n\t\t");
} 
out.write("\r\n\t</table>\r\n\t<!-- Order comments information -->\r\n\t<br /><br />\r\n\t<p><b>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetComments")));
out.write("</b></p>\r\n\t<br />&nbsp;\r\n\t<table>\r\n\t");
// A null or empty comment array shows the no-comments label. Otherwise each comment prints its
// last-update time, formatted with df, followed by its text.
if(null != orderComments && orderComments.length != 0) {
	for(int index = 0; index < orderComments.length; index++) { 
out.write("\r\n\t\t\t");

			String orderCommentDate = null;
			String orderCommentText = null;
			try {
				orderCommentDate = df.format(com.ibm.commerce.base.objects.WCSStringConverter.StringToTimestamp(orderComments[index].getLastupdate()));
				orderCommentText = orderComments[index].getComment();		
			} catch (Exception e) {
				com.ibm.commerce.ras.ECTrace.trace(25L, "OrderSummaryDetailsB2C.jsp", "none", 
					"Exception in " + "OrderSummaryDetails.jsp" + " (Obtain Order comments)");
				e.printStackTrace();	
			}							
			// Both the date and the text must be present; if either could not be read, that
			// comment becomes an empty row.
			if (null != orderCommentDate && null != orderCommentText ){							
					
out.write("\r\n\t\t<tr><td><b>[");
out.print( UIUtil.toHTML(orderCommentDate));
out.write("]</b><br /><i>");
out.print( UIUtil.toHTML(orderCommentText));
out.write("</i></td></tr>\r\n\t\t\t");
} else {
out.write("\t\r\n\t\t<tr></tr>\r\n\t\t");
}
} 
}
else { 
out.write("\r\n\t\t<tr><td>");
out.print( UIUtil.toHTML((String)orderLabels.get("orderSummaryDetNoCommentsEntered")));
out.write("</td></tr>\r\n\t");
} 
out.write(" \r\n    </table>\t\r\n</body>\r\n</html>\r\n\r\n\r\n");
		}
		catch (Throwable t) {
			// Any Throwable from the body discards whatever output is still buffered before the
			// error is handed to the page context.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		}
		finally {
			while (!_jspx_tagStack.empty()) ((Tag)_jspx_tagStack.pop()).release();
			// The page context is released in the finally block, so it happens after normal
			// completion and after an error alike.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
