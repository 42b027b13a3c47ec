/*
 * Renders an HTML page that summarizes one B2B order in the store tools. The page covers the order
 * header, a priced item table with item-level and order-level discounts, shipping, coupons, tax
 * and grand total, then a shipping table per item, the billing address, payment details and order
 * comments. _jspService reads the orderId request parameter, activates an OrderDataBean for it,
 * and walks the item beans twice, once for pricing rows and once for shipping rows, calling the
 * helper methods declared above it for each cell. Each helper fetches one value through a data
 * bean, access bean, command or JDBC query and turns exceptions into a trace entry plus a neutral
 * result such as an empty string, zero or null, so a failed lookup leaves a blank or default cell.
 * Labels come from two locale-specific resource tables, and money values are emitted as JavaScript
 * calls to the parent frame's numberToCurrency so the browser does the currency formatting.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.base.objects.WCSStringConverter;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.contract.beans.ContractDataBean;
import com.ibm.commerce.contract.objects.ContractAccessBean;
import com.ibm.commerce.couponredemption.databeans.ViewAppliedCouponDataBean;
import com.ibm.commerce.fulfillment.beans.ShippingModeDataBean;
import com.ibm.commerce.fulfillment.objects.ShippingModeAccessBean;
import com.ibm.commerce.order.beans.OrderDataBean;
import com.ibm.commerce.order.beans.OrderItemDataBean;
import com.ibm.commerce.order.beans.OrderPaymentInfoDataBean;
import com.ibm.commerce.order.beans.OrderPaymentMethodDataBean;
import com.ibm.commerce.order.calculation.CalculationConstants;
import com.ibm.commerce.order.calculation.GetOrderLevelParameterCmd;
import com.ibm.commerce.order.objects.OrderAccessBean;
import com.ibm.commerce.order.objects.OrderItemAccessBean;
import com.ibm.commerce.order.objects.OrderPaymentInfoAccessBean;
import com.ibm.commerce.order.objects.OrderPaymentMethodAccessBean;
import com.ibm.commerce.payment.beans.PayStatusPMDataBean;
import com.ibm.commerce.payment.beans.PaymentTCInfo;
import com.ibm.commerce.payment.beans.UsablePaymentTCListDataBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.ras.ECTrace;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.optools.order.beans.OrderCommentDataBean;
import com.ibm.commerce.tools.optools.order.objects.OrderCommentAccessBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.commerce.tools.xml.XMLUtil;
import com.ibm.commerce.user.beans.AddressDataBean;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.commerce.user.beans.UserRegistrationDataBean;
import com.ibm.commerce.utils.TimestampHelper;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

  /**
 * Description: This JSP provides order details summary information for B2B order management:
 *      1. View order product and status information
 *      2. View order shipping status information
 *      3. View estimated ship date if no item has an actual ship date
 */
  public class _OrderSummaryDetailsB2B extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
    static final String fHeader = "";
  
    /**
     * Looks up the catalog entry by id through a CatalogEntryDataBean activated against the
     * request and returns the name from its description. A null name and any exception raised
     * while activating or reading the description both give an empty string, so the item-name cell
     * in either item table stays blank instead of breaking the page.
     */
    public String getOrderItemName(String catentryId, HttpServletRequest request)
    {
        try
        {
            CatalogEntryDataBean catData = new CatalogEntryDataBean();
            catData.setCatalogEntryID(catentryId);
            // Activation must follow setCatalogEntryID, because the bean is filled for the id set
            // on it; reading the description before activation would have nothing to read.
            DataBeanManager.activate(catData, request);
            
            String orderItemName = catData.getDescription().getName();
            if (orderItemName == null)
                  return "";
            else
                return orderItemName;
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrderItemName", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
            return "";
        } 
    }

     /**
      * Runs GetOrderLevelParameterCmd for the order and returns the amount it computes as a plain
      * decimal string. The result is printed straight into a JavaScript expression in the totals
      * area, so a null command, a null amount and any exception all produce "0" to keep that
      * script a valid number.
      */
     public String getOrderLevelMenuAdjustment(CommandContext cmdContext, OrderDataBean order,Integer storeId){
        BigDecimal menuAdjustment = null;
        try
        {
            // The command is created through CommandFactory for the interface name and the current
            // store id, then given the request's command context before its inputs are set and it
            // executes.
            GetOrderLevelParameterCmd cmd = (GetOrderLevelParameterCmd)CommandFactory.createCommand("com.ibm.commerce.order.calculation.GetOrderLevelParameterCmd", storeId);
            if(cmd!=null)
            {
                cmd.setCommandContext(cmdContext);
                cmd.setOrder(order);
                cmd.setOrderItems(order.getOrderItems());
                // The discount usage id makes the command compute the discount amount at order
                // level. The page later negates this figure, shows it on its own row and subtracts
                // it from the displayed order-level discount.
                cmd.setUsageId(CalculationConstants.USAGE_DISCOUNT);     
                cmd.execute();
                menuAdjustment = cmd.getAmount();
            }
        }catch(Exception ex){
            return "0";
        }
        if(null!=menuAdjustment){
            return menuAdjustment.toString();
        }else{
            return "0";
        }        
    }
    
    /**
     * Populates an AddressDataBean for the given address id, using the CommandContext stored as a
     * request attribute. Returns null for a null or empty id and on any failure. Callers test for
     * null: a shipping row then leaves its address cell empty, and the billing section prints the
     * not-provided label.
     */
    public AddressDataBean getAddress(String addressID, HttpServletRequest request)
    {
        try
        {
            if((addressID!=null) && ( !addressID.equals("") ))
            {
                AddressDataBean addrData = new AddressDataBean(); 
                addrData.setAddressId(addressID);
                // populate needs the command context set first. That is why the same request
                // attribute that _jspService reads is passed in here.
                addrData.setCommandContext((CommandContext)request.getAttribute("CommandContext"));
                addrData.populate();
                return addrData;
            }
            else
            {
               return null;
            }
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getAddress", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
            return null;
        }    
    }


    /**
     * Returns the description of a shipping mode in the page language. The mode bean is activated
     * by id, and its description is then fetched for langId parsed as an Integer and for the
     * mode's own id. A null or empty id, a non-numeric langId and any lookup failure all yield an
     * empty string, which leaves the shipping method cell blank.
     */
    public String getShipMode(String shipModeId, String langId, HttpServletRequest request)
    {
        try
        {
            if(shipModeId==null || shipModeId.equals(""))
            {
                return "";
            }
            else
            {
                // The data bean is held through its access-bean type. The init key must be set
                // before activation, since activation loads the mode identified by that key.
                ShippingModeAccessBean smBean = new ShippingModeDataBean();
                smBean.setInitKey_shippingModeId(shipModeId);
                DataBeanManager.activate(smBean, request);
                return smBean.getDescription(new Integer(langId), new Integer(smBean.getShippingModeId())).getDescription();
            }
        }
        catch(Exception ex)
        {
           return "";
        }
    }
    

    /**
     * Activates a PayStatusPMDataBean against the request and translates its payment state through
     * the given label table, using the state string itself as the key. With no state, or when
     * activation throws, the not-applicable label is looked up instead. A state that has no
     * matching key yields null.
     */
    public String getPaymentStatus(Hashtable orderMgmtNLS, HttpServletRequest m_httpServletRequest)
    {
        String paymentStatus = null;
        PayStatusPMDataBean payStatusPM = new PayStatusPMDataBean();
            
        try
        {
            // The status bean receives nothing but the request before activation, so whatever
            // order context it uses is taken from that request.
            DataBeanManager.activate(payStatusPM, m_httpServletRequest);
            paymentStatus = payStatusPM.getPaymentState();
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getPaymentStatus", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();   
        }
        if(paymentStatus == null) {
           paymentStatus = (String) orderMgmtNLS.get("orderSummaryDetPaymentStateNotApplicable");
        } else {
           paymentStatus = (String) orderMgmtNLS.get(paymentStatus);                  
        }
        return paymentStatus;
    }  


    /**
     * Builds a display text for the order's payment method from its name/value payment pairs. A
     * stored "description" pair is used as it is. Otherwise the usable payment
     * terms-and-conditions list for the order is searched: by both policyId and tcId when a tcId
     * was stored, or by policyId alone when only that was stored. The long description of the last
     * match wins. With no match the unknown-payment label is returned; an exception returns
     * whatever had been found so far, possibly null.
     */
    public String getPaymentMethodDescription(String orderId, Hashtable orderMgmtNLS, HttpServletRequest request)
    {
        String pmDesc = null;
        String tcId = null;
        String policyId = null;
        String paymentPairName = null;

        OrderPaymentInfoAccessBean opBean = new OrderPaymentInfoDataBean();
        try
        {
            // The order id is parsed into a Long for the finder, so a null or non-numeric id
            // throws here and ends in the catch block below.
            Enumeration result = opBean.findByOrder(new Long(orderId));
            OrderPaymentInfoAccessBean paymentBean = null;
            
            // Every pair is a separate row. When a name occurs more than once, each later row
            // overwrites the value taken from an earlier one.
            while (result.hasMoreElements()) 
            {
                paymentBean = (OrderPaymentInfoAccessBean)result.nextElement();
                paymentPairName = paymentBean.getPaymentPairName();
                
                if (paymentPairName.equals("description")) { 
                    pmDesc = paymentBean.getPaymentPairValue();
                
                } else if (paymentPairName.equals("tcId")) {
                    tcId = paymentBean.getPaymentPairValue();
                    
                } else if (paymentPairName.equals("policyId")) {
                    policyId = paymentBean.getPaymentPairValue();
                }
            }
            
            // Example: pairs tcId=T1 and policyId=P1 with no description lead to a scan of the
            // usable TC list in which only an entry whose policy is P1 and whose TC is T1 supplies
            // its long description.
            if (pmDesc == null && tcId != null && !tcId.equals("")) 
            {
                // The usable TC list is activated for this order only when it is needed, that is
                // when no description pair was stored.
                UsablePaymentTCListDataBean usBean = new UsablePaymentTCListDataBean();
                usBean.setOrderId(new Long(orderId));
                DataBeanManager.activate(usBean, request);
                PaymentTCInfo[] tcInfos = usBean.getPaymentTCInfo();
                for ( int i = 0; i < tcInfos.length; i++ ) {
                    if (tcInfos[i].getPolicyId().equals(policyId) && tcInfos[i].getTCId().equals(tcId) )
                        pmDesc = tcInfos[i].getLongDescription();
                }
                
            } else if (pmDesc == null && policyId != null && !policyId.equals("")) {
                // Reached only when there is no description pair and no non-empty tcId. Here any
                // TC of the stored policy supplies the text, and the last such entry in the array
                // wins.
                UsablePaymentTCListDataBean usBean = new UsablePaymentTCListDataBean();
                usBean.setOrderId(new Long(orderId));
                DataBeanManager.activate(usBean, request);
                PaymentTCInfo[] tcInfos = usBean.getPaymentTCInfo();
                for ( int i = 0; i < tcInfos.length; i++ ) {
                    if (tcInfos[i].getPolicyId().equals(policyId) ) 
                        pmDesc = tcInfos[i].getLongDescription();
                }
            }
            
            // The fallback applies even when matching ran but found nothing, so the cell shows a
            // localized unknown text rather than being empty.
            if (pmDesc == null) 
            {
                pmDesc = (String) orderMgmtNLS.get("orderSummaryDetPaymentUnknown");
            }
            
            return pmDesc;
        } 
        catch (Exception ex) 
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getPaymentMethodDescription", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
        } 
        
        return pmDesc;
    }
    
    /**
     * Scans the order's payment pairs for "cardBrand" and returns its value, the last occurrence
     * winning. When no such pair exists, or the query fails, it returns an empty string; the page
     * uses that empty result to hide the card type row.
     */
    public String getPaymentCreditCardBrand(String orderId)
    {
        String paymentPairName = null;
        String creditCardBrand = "";
        
        OrderPaymentInfoAccessBean opBean = new OrderPaymentInfoDataBean();
        try
        {
            Enumeration result = opBean.findByOrder(new Long(orderId));
            OrderPaymentInfoAccessBean paymentBean = null;
            
            while (result.hasMoreElements()) 
            {
                paymentBean = (OrderPaymentInfoAccessBean)result.nextElement();
                paymentPairName = paymentBean.getPaymentPairName();
                
                if (paymentPairName.equals("cardBrand")) { 
                    creditCardBrand = paymentBean.getPaymentPairValue();
                }
            }
            
            return creditCardBrand;
        } 
        catch (Exception ex) 
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getPaymentCreditCardBrand", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();}

        return creditCardBrand;
    }

    
    /**
     * Scans the order's payment pairs for the "$METHOD" name and returns its value, the last
     * occurrence winning. The result is an empty string when there is no such pair or the lookup
     * fails, and the page then omits the offline method row.
     */
    public String getPaymentOfflineMethod(String orderId)
    {
        String paymentPairName = null;
        String paymentPairValue = "";
        
        OrderPaymentInfoAccessBean opBean = new OrderPaymentInfoDataBean();
        try
        {
            Enumeration result = opBean.findByOrder(new Long(orderId));
            OrderPaymentInfoAccessBean paymentBean = null;
            
            while (result.hasMoreElements()) 
            {
                paymentBean = (OrderPaymentInfoAccessBean)result.nextElement();
                paymentPairName = paymentBean.getPaymentPairName();
                
                if (paymentPairName.equals("$METHOD")) { 
                    paymentPairValue = paymentBean.getPaymentPairValue();
                }
            }
            
            return paymentPairValue;
        } 
        catch (Exception ex) 
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getPaymentOfflineMethod", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
        } 
        
        return paymentPairValue;
    }

    
    /**
     * Returns the stored "cardNumber" payment pair unmasked, or an empty string when there is none
     * or the lookup fails. Rows are found through a plain OrderPaymentInfoAccessBean instead of
     * the data bean used by the lookups above. The masking before display happens in _jspService.
     */
    public String getPaymentCreditCardNumber(String orderId)
    {
        String paymentPairName = null;
        String creditCardNumber = "";
        
        OrderPaymentInfoAccessBean opBean = new OrderPaymentInfoAccessBean();
        try
        {
            Enumeration result = opBean.findByOrder(new Long(orderId));
            OrderPaymentInfoAccessBean paymentBean = null;
            
            while (result.hasMoreElements()) 
            {
                paymentBean = (OrderPaymentInfoAccessBean)result.nextElement();
                paymentPairName = paymentBean.getPaymentPairName();
                
                if (paymentPairName.equals("cardNumber")) { 
                    creditCardNumber = paymentBean.getPaymentPairValue();
                }
            }
            
            return creditCardNumber;
        } 
        catch (Exception ex) 
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getPaymentCreditCardNumber", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();		}
        
        return creditCardNumber;
    }
    

    /**
     * Computes the latest expected ship time of the order's items with one SQL query and formats
     * it for the locale. For status "R" the query returns one column: the maximum over items of
     * release time plus shipping offset. For any other status it returns two: the maximum of
     * estimated availability time plus offset, and the current time plus the largest offset. Only
     * the first result row is read. No rows give an empty string, and an exception gives null.
     */
    public String getEstimatedShipDate(OrderDataBean orderDataBean, Locale locale)
    {        
        try
        {
            String estMaxShippingDate = "";
            String sqlQuery;
                               
            if( ((OrderAccessBean)orderDataBean).getStatus().equals("R") )
            {
                // TimestampHelper supplies the SQL text for adding the integer SHIPPINGOFFSET
                // column to a timestamp column, so the query does not hard-code timestamp
                // arithmetic.
                sqlQuery = "SELECT MAX(" + TimestampHelper.getSQLSyntaxTimestampPlusInteger("T1.TIMERELEASED ", "T1.SHIPPINGOFFSET") + ")" + " FROM ORDERITEMS T1 WHERE T1.ORDERS_ID=?";
            }
            else
            {
                // The later of the two columns is chosen below, so for a non-released order the
                // reported date is never earlier than now plus the largest item offset, even when
                // every estimated availability time is already in the past.
                sqlQuery = 
                "SELECT MAX(" + TimestampHelper.getSQLSyntaxTimestampPlusInteger("T1.ESTAVAILTIME", "T1.SHIPPINGOFFSET") + ")," +
                TimestampHelper.getSQLSyntaxTimestampPlusInteger(TimestampHelper.getSQLCurrentTimestamp(),"MAX(T1.SHIPPINGOFFSET)") +
                " FROM ORDERITEMS T1 WHERE T1.ORDERS_ID=?";
            }         
            ServerJDBCHelperAccessBean jdbcHelper = new ServerJDBCHelperAccessBean();
            Object[] parms = new Object[1];
            // The order id goes in as a bind parameter of executeParameterizedQuery, so it is
            // never pasted into the SQL text.
            parms[0] = orderDataBean.getOrderId();
            Vector result = jdbcHelper.executeParameterizedQuery(sqlQuery, parms);        

            // The loop body returns on its first iteration, so only the first row matters; the
            // loop itself only guards against an empty result.
            for (int i = 0; i < result.size(); i++)
            {
               Vector d = (Vector) result.elementAt(i);
               // The column count shows which query ran: two columns for the non-released branch,
               // one for status R.
               if(d.size()>1)
               {
                    Timestamp shippingDate;
                    Timestamp t1 = (Timestamp) d.elementAt(0);
                    Timestamp t2 = (Timestamp) d.elementAt(1);                    
                    // MAX yields null when no item has a value for its expression, so a missing
                    // column falls back to the other column alone.
                    if(t1 == null)
                    {
                        shippingDate = t2;
                        return TimestampHelper.getDateTimeFromTimestamp(shippingDate, locale);
                    }
                    else if (t2 == null)
                    {
                        shippingDate = t1;
                         return TimestampHelper.getDateTimeFromTimestamp(shippingDate, locale);
                    }
                     
                    // Example: if t1 is three days from now and t2 is one day from now, compareTo
                    // is positive and t1 is formatted. Equal timestamps take the else branch and
                    // format t2, which is the same instant.
                    if(t1.compareTo((java.util.Date) t2)>0)
                    {
                        shippingDate = t1;
                        return TimestampHelper.getDateTimeFromTimestamp(shippingDate, locale);
                    }
                    else
                    {
                        shippingDate = t2;
                        return TimestampHelper.getDateTimeFromTimestamp(shippingDate, locale);
                    }
                }
                else
                {
                    // Single-column case, reached only for status R: the latest release time plus
                    // offset is formatted directly.
                    Timestamp estMaxShipTime = (Timestamp) d.elementAt(0);
                    return TimestampHelper.getDateTimeFromTimestamp(estMaxShipTime, locale);
                }
            }
                
            return "";

        }
        catch (Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getEstimatedShipDate", "Exception in OrderSummaryDetails.jsp");
            return null;
        }    
    }


    /**
     * Formats the item's shipped timestamp for the locale. Any exception while reading or
     * formatting it leaves the initial empty string, so the actual ship date cell is blank.
     */
    public String getOrderItemActualShipDate(OrderItemDataBean orderItem, Locale locale)
    {
        String actualShipDate = "";
        try
        {
            actualShipDate = TimestampHelper.getDateTimeFromTimestamp(( ( OrderItemAccessBean) orderItem).getTimeShippedInEJBType(), locale);
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrderItemActualShipDate", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace(); 
        }
        
        return actualShipDate;
    }

    /**
     * Reports whether any listed item has a non-blank shipped time. Items are scanned only up to
     * the first one with an empty catalog entry id, the same stop rule both item tables use, and
     * the first shipped item returns true at once. The page uses a true result to suppress the
     * estimated ship date row. An exception counts as no ship date.
     */
    public boolean ifActualShipDateExist(OrderDataBean orderDataBean) 
    {
        boolean ifExist = false;
        try
        {    
            String actualShipDate = null;
            OrderItemDataBean[] orderItems = orderDataBean.getOrderItemDataBeans();
            for (int i = 0; orderItems != null && i < orderItems.length && ((OrderItemAccessBean) orderItems[i]).getCatalogEntryId().length() != 0; i++) 
            {
                actualShipDate = ((OrderItemAccessBean) orderItems[i]).getTimeShipped();
                if(null!=actualShipDate && !actualShipDate.trim().equals("")){
                    return true;
                }                
            }
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "ifActualShipDateExists", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();          
        }
        return ifExist;
    }

    /**
     * Reads the order's total adjustment for display level 1 and returns it negated as a double,
     * so a discount stored as a negative adjustment shows as a positive amount. For example, an
     * adjustment of -12.50 yields 12.5. A null adjustment gives 0, and a failed read keeps the
     * initial zero.
     */
    public double getOrderLevelDiscountForDisplay(OrderDataBean orderDataBean) 
    {
        BigDecimal orderTotalAdj = new BigDecimal(0);
        double orderTotalAdjDouble = 0;
        
        try
        {
           // The casts to OrderAccessBean reach access-bean methods such as
           // getTotalAdjustmentByDisplayLevel from the data bean passed in.
           orderTotalAdj = ((OrderAccessBean)orderDataBean).getTotalAdjustmentByDisplayLevel(new Integer(1));
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrderLevelDiscountForDisplay", "Exception in OrderSummaryDetails.jsp");
        }
        if (orderTotalAdj!=null) 
        {   
            orderTotalAdjDouble = ((orderTotalAdj.doubleValue()) * (-1));                                
        	}
    
        return orderTotalAdjDouble; 
    }
    
    /**
     * Negates the item's total adjustment for display level 0, in the same way as the order-level
     * version. The result is printed in the item discount column and also subtracted by
     * getOrderItemSubTotal, so both cells stay consistent.
     */
    public double getOrderItemLevelDiscountForDisplay(OrderItemDataBean orderItemDataBean) 
    {
        BigDecimal orderItemTotalAdj = new BigDecimal(0);
        double orderItemTotalAdjDouble = 0;
        try
        {
           orderItemTotalAdj = ( ( OrderItemAccessBean) orderItemDataBean).getTotalAdjustmentByDisplayLevel(new Integer(0));
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrderItemLevelDiscountForDisplay", "Exception in OrderSummaryDetails.jsp");
        }
        if (orderItemTotalAdj!=null) 
        {   
            orderItemTotalAdjDouble = ((orderItemTotalAdj.doubleValue()) * (-1));       
        }
        return orderItemTotalAdjDouble;
    }


    /**
     * Resolves a contract reference number to the contract name through an activated
     * ContractDataBean. A null or empty reference and any failure give an empty string. The method
     * is called for every item row in both item tables, so each item causes one contract lookup
     * per table.
     */
    public String getContractName(String contractReferenceNumber, HttpServletRequest request)
    {
        String contractName;
        try
        {
            if((contractReferenceNumber!=null) && (!contractReferenceNumber.equals("")))
            {
                ContractDataBean contractBean = new ContractDataBean();
                // The bean is keyed by reference number rather than by contract id before
                // activation, so the value passed in must be the reference number.
                contractBean.setDataBeanKeyReferenceNumber(contractReferenceNumber);
                DataBeanManager.activate(contractBean, request);
                contractName = ((ContractAccessBean)contractBean).getName();
            }
            else
            {
                contractName = "";
            }
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getContractName", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
            contractName = "";
        }
        return contractName;
    }

    /**
     * Populates a UserRegistrationDataBean for the given user id, using the request's
     * CommandContext, and returns its logon id. On failure the empty initial value is returned,
     * and the originator logon cell stays blank.
     */
    public String getLogonID(String userID, HttpServletRequest request)
    {
        String logonID = "";
        try
        {
            UserRegistrationDataBean user = new UserRegistrationDataBean();
            user.setUserId(userID);
            user.setCommandContext((CommandContext)request.getAttribute("CommandContext"));
            user.populate();
            logonID = user.getLogonId();
        }
        catch(Exception ex)
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getLogonID", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
        }
        return logonID;
    }

    

    /**
     * Returns the purchase order number from the first payment method row found for the order. Any
     * further rows are ignored. No rows, or a failed lookup, give an empty string, which the page
     * replaces with the not-available label.
     */
    public String getPONumber(String orderId)
    {
        String poNumber = "";
        
        OrderPaymentMethodDataBean opmBean = new OrderPaymentMethodDataBean();
        try 
        {
            Enumeration result = opmBean.findByOrder(new Long(orderId));
            OrderPaymentMethodAccessBean paymentBean = null;
            
            if (result.hasMoreElements())             
            {
                paymentBean = (OrderPaymentMethodAccessBean)result.nextElement();
                poNumber = paymentBean.getPurchaseOrderNumber();
            }            
            return poNumber;
        }
       	catch (Exception ex) 
        {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getPONumber", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();	
        }
        return poNumber;
    }


    /**
     * Follows the order's member id to that user's organization id, and then to the organization's
     * name. A user bean and an org entity bean are populated with the request's CommandContext. A
     * blank member id, a blank organization id or any failure ends in an empty string, which the
     * page shows as not available.
     */
    public String getOrganizationName(OrderDataBean order, HttpServletRequest request)
    {
        try
        {
            UserRegistrationDataBean user = new UserRegistrationDataBean();
            String userId = ( (OrderAccessBean) order).getMemberId();
            if(null!=userId && !userId.trim().equals(""))
            {
               user.setUserId(userId);
               user.setCommandContext((CommandContext)request.getAttribute("CommandContext"));
               user.populate();

               String orgId = user.getOrganizationId();
               if(orgId!=null && !orgId.trim().equals(""))
               {
                   OrgEntityDataBean orgEntityDataBean = new OrgEntityDataBean();
                   orgEntityDataBean.setOrgEntityId(orgId);
                   orgEntityDataBean.setCommandContext((CommandContext)request.getAttribute("CommandContext"));
                   orgEntityDataBean.populate();
                   return orgEntityDataBean.getOrgEntityName();
               }
           }
       }
       catch(Exception ex)
       {
           ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrganizationName", "Exception in OrderSummaryDetails.jsp");
           ex.printStackTrace();           
       }
        return "";
    }


    /**
     * Activates the payment status bean and maps its common AVS code to a label: "0" through "4"
     * give the complete-match, street-address, postal-code, no-match and other-response labels.
     * Any other non-null code is returned unchanged. A null code or a failure returns null, and
     * the page then writes an empty table row instead of the AVS row.
     */
    public String getAVSCodeMsg(Hashtable orderMgmtNLS, HttpServletRequest request)
    {
        String paStatus = null;
        PayStatusPMDataBean payStatusPM = new PayStatusPMDataBean();
        try
        {
            DataBeanManager.activate(payStatusPM, request);
            paStatus = payStatusPM.getCommonAVSCode();
            if(paStatus!=null)
            {
               if (paStatus.equals("0"))  
                 paStatus = (String) orderMgmtNLS.get("COMPLETE_MATCH");               
               else if (paStatus.equals("1"))  
                 paStatus = (String) orderMgmtNLS.get("STREETADDRESS_MATCH");
               else if (paStatus.equals("2"))
                 paStatus = (String) orderMgmtNLS.get("POSTALCODE_MATCH");
               else if (paStatus.equals("3"))
                 paStatus = (String) orderMgmtNLS.get("NO_MATCH");
               else if (paStatus.equals("4")){
                 paStatus = (String) orderMgmtNLS.get("AVS_OTHER_RESPONSE");             
             }
            }
         }catch(Exception ex)
            {
                ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getAVSCodeMsg", "Exception in OrderSummaryDetails.jsp");
                ex.printStackTrace();
                paStatus = null;
            }
        return paStatus;
    }


    /**
     * Returns the grand total amount as a plain decimal string for use in a JavaScript assignment.
     * On failure it returns "0", which keeps that assignment a valid number.
     */
    public String getOrderGrandTotal(OrderDataBean orderDataBean)
    {
	    try
	    {
            FormattedMonetaryAmountDataBean grandTotal = ( FormattedMonetaryAmountDataBean ) orderDataBean.getGrandTotal();
            return grandTotal.getAmount().toString();   
	    }
	    catch(Exception ex)
	    {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrderGrandTotal", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
	        return "0";
	    }
    }
    /**
     * Item subtotal is the total product amount minus the positive discount from
     * getOrderItemLevelDiscountForDisplay. For example, a total product of 100.00 with a stored
     * adjustment of -5.00 gives 100.0 - 5.0 = 95.0. If reading the product total fails the result
     * stays 0. If only the discount read fails, the discount contributes zero.
     */
    public double getOrderItemSubTotal(OrderItemDataBean orderItemDataBean) {
        double orderItemSubTotal = 0 ;
	    try{
		    orderItemSubTotal = orderItemDataBean.getFormattedTotalProduct().getAmount().doubleValue();
		    orderItemSubTotal = orderItemSubTotal - this.getOrderItemLevelDiscountForDisplay(orderItemDataBean);
        }
        catch(Exception ex) {
            ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "getOrderItemSubTotal", "Exception in OrderSummaryDetails.jsp");
            ex.printStackTrace();
        }
		return orderItemSubTotal;
    }
 
    /**
     * Formats a quantity with the locale's grouping and decimal separators using the default
     * number format, which shows at most three fraction digits. For example, 1234.5 becomes
     * 1,234.5 for an English US locale and 1.234,5 for a German one, and 2.0 becomes 2.
     */
    public String getFormattedQuantity(double quantity, Locale locale) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        return numberFormat.format(quantity);
    }
 
  /**
   * Records that _jspx_init has run, so it runs only on the first request. Being static, the flag
   * is shared by all instances of this class.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Writes the whole page in one pass. It first resolves locale, store, language and the label
   * tables from the CommandContext request attribute, then loads the order and its items, the
   * applied coupons and the address format. It then writes the head with its script functions,
   * followed by the header table, the price table with totals, the shipping table, billing
   * address, payment table and comments. Any Throwable clears the buffered output and goes to the
   * page context's exception handling; the page context is released in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked initialization: the outer test avoids locking on every request, and the
      // second test inside the lock stops two simultaneous first requests from both running
      // _jspx_init.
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
      // The page context is created with no error page URL, no session, an 8192-character buffer
      // and auto-flush. Because output is buffered, the later content type and header changes
      // still take effect as long as nothing has been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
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
      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set earlier with UTF-8. This works only because the
      // short output written so far is still in the buffer.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires", 0);
            
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n\r\n\r\n");

    // The CommandContext request attribute must be present, since locale, store id and language id
    // all come from it. Several helpers read the same attribute again.
    CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");	
    Locale locale = cmdContext.getLocale();
    // This formatter uses the short date and short time styles of the request locale and serves
    // only the order comment timestamps; other dates are formatted through TimestampHelper.
    DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    Integer storeId = cmdContext.getStoreId();    
    String languageId  = cmdContext.getLanguageId().toString();
    
    // The two locale-specific label tables are looked up by key throughout the page: orderLabels
    // holds most section labels, and orderMgmtNLS holds column headers and total-row captions.
    Hashtable orderMgmtNLS = (Hashtable)ResourceDirectory.lookup("order.orderMgmtNLS", locale);
    Hashtable orderLabels = (Hashtable)ResourceDirectory.lookup("order.orderLabels", locale);
        
    JSPHelper jspHelper = new JSPHelper(request);
    String sendNotification = jspHelper.getParameter("sendNotification");
    String orderId = jspHelper.getParameter("orderId");
        
    OrderDataBean orderDB = new OrderDataBean();    
    
    OrderItemDataBean[] orderItems = null; 
            
    // The order bean is activated only for a non-empty orderId parameter. Otherwise orderItems
    // stays null, and each item loop checks for that before indexing.
    if ((orderId != null) && (!orderId.equals(""))) 
    { 
        orderDB.setSecurityCheck(false);
        orderDB.setOrderId(orderId);
        DataBeanManager.activate(orderDB, request);
        orderItems = orderDB.getOrderItemDataBeans();
    }   
    
    // The coupon bean needs the order id as a Long. Applied coupon ids are fetched once here and
    // written later in the coupon row; an activation failure leaves the empty vector.
    Long orderIdLong = new Long(Long.parseLong(orderDB.getOrderId()));          
    ViewAppliedCouponDataBean couponDataBean = new ViewAppliedCouponDataBean();
    Vector bcIds = new Vector();
    
    try {
          couponDataBean.setOrderId(orderIdLong);
          DataBeanManager.activate( couponDataBean, request);
          bcIds = couponDataBean.getBcIds();        
    } catch (Exception e) {
        ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "none", "an exception was thrown when coupon bean was populated");
        e.printStackTrace();
    }

    // Address formats are keyed by locale string, for example addressFormats.en_US for an English
    // US locale. When no entry exists for that locale, the addressFormats.default entry is used
    // instead.
    StringBuffer bcIdsBuffer = new StringBuffer();         
    Hashtable addrFormatsFile = (Hashtable)ResourceDirectory.lookup("order.addressFormats");
    StringBuffer addrFormatsFileKey = new StringBuffer("addressFormats");
    addrFormatsFileKey.append(".").append(locale.toString());    
    Hashtable addrFormats = (Hashtable)XMLUtil.get(addrFormatsFile, addrFormatsFileKey.toString());
    
    if (addrFormats == null){    
        addrFormatsFileKey = new StringBuffer();
        addrFormatsFileKey.append("addressFormats").append(".");
        addrFormatsFileKey.append("default");                
        addrFormats = (Hashtable)XMLUtil.get(addrFormatsFile, addrFormatsFileKey.toString());
    }    
      

      out.write("\r\n\r\n\r\n<html>\r\n  <head>  \r\n    <link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(locale) );
      out.write("\" type=\"text/css\" />\r\n    \r\n    <title>");
      // The dialog title and most label values below go through UIUtil.toHTML or
      // UIUtil.toJavaScript, depending on whether they land in markup or inside a script string.
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetDialogTitle").toString()) );
      out.write("</title>   \r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/order/OrderMgmtUtil.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/FieldEntryUtil.js\"></script>\r\n    <script type=\"text/javascript\" src=\"/wcs/javascript/tools/common/Vector.js\"></script>\r\n\r\n\r\n    <script type=\"text/javascript\">\r\n  \t<!-- <![CDATA[\r\n      var langId = ");
      out.print( UIUtil.toJavaScript(languageId) );
      out.write(";\r\n      var currency = \"");
      // langId and currency become script globals, so every later numberToCurrency call in the
      // page formats amounts with the same language and currency.
      out.print( UIUtil.toJavaScript(((OrderAccessBean)orderDB).getCurrency()) );
      out.write("\";\r\n      \r\n      function init() {\r\n      \tparent.setContentFrameLoaded(true);\r\n      \t\r\n      \t");
// A sendNotification parameter of "true" shows the success alert on load, and "false" shows the
// failure alert. Any other value, or no parameter, shows nothing.
if (sendNotification != null && sendNotification.equals("true")) { 
      out.write("\r\n      \t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) orderLabels.get("notificationSuccessful")) );
      out.write("\");\r\n      \t");
} else if (sendNotification != null && sendNotification.equals("false")) { 
      out.write("\r\n      \t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String) orderLabels.get("notificationfailed")) );
      out.write("\");\r\n      \t");
}
      out.write("\r\n      }\r\n      \r\n      function printAction() {\r\n      \twindow.print();\r\n      }\r\n   \r\n      function emailOrder() {\r\n\ttop.setContent('");
      out.print( UIUtil.toJavaScript((String) orderLabels.get("emailOrder")) );
      // The email action opens the order.notify dialog for this order id in the tools content
      // frame.
      out.write("','/webapp/wcs/tools/servlet/DialogView?XMLFile=order.notify&amp;orderId=");
      out.print( UIUtil.toJavaScript(orderId) );
      out.write("', true)\r\n      }\r\n      \r\n      function nlvFormatAddress(title, firstName, lastName, address1, address2, address3, city, region, country, postalCode, phoneNumber, emailAddress) {\r\n\t\r\n\tvar newLine = \"\";\r\n\t");

         
           // Generates the body of the JavaScript nlvFormatAddress from the address format. For
           // each format entry line1 through line(size-1), its comma-separated element names are
           // read. For each element, a chain of if statements compares that name, written as a
           // string literal, with fixed names, so in the browser only the matching branch appends
           // its argument to newLine. A <BR> then closes the line.
           for (int i=1; i<addrFormats.size(); i++) {
             String addressElements = (String)XMLUtil.get(addrFormats, "line" + i + ".elements");
             // Util.tokenize splits the elements string on commas, so the element order in the
             // format decides the order of the pieces on the line.
             String[] addressElementTokens = Util.tokenize(addressElements, ",");
             for (int j=0; j<addressElementTokens.length; j++) {
      out.write("\r\n\t\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"title\")\r\n\t\t\tnewLine += title;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"firstName\")\r\n\t\t\tnewLine += firstName;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"lastName\")\r\n\t\t\tnewLine += lastName;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"space\")\r\n\t\t\tnewLine += \" \";\r\n\t\t");

               // For the current element, t1 becomes the next real element after it and t2 the
               // previous one, skipping space and comma tokens; either stays empty at the edge of
               // the line.
               String t1 = "";
               for (int m=j+1; m<addressElementTokens.length; m++) {
                 // Null tokens are skipped along with space and comma, so only real field names
                 // can become neighbours for the comma test.
                 if (null == addressElementTokens[m] || addressElementTokens[m].trim().equals("space") || addressElementTokens[m].trim().equals("comma")) {
                   continue;
                 } else {
                     t1 = addressElementTokens[m].trim();
                     break;
                 }
             }
               String t2 = "";
               for (int m=j-1; m>=0; m--) {               
                 if (null == addressElementTokens[m] || addressElementTokens[m].trim().equals("space") || addressElementTokens[m].trim().equals("comma")) {
                   continue;
                 } else {
                     t2 = addressElementTokens[m].trim();
                    break;
                }
            }
             // The comma test is emitted only when both neighbours exist, so a comma at the start
             // or end of a line is never written. Example: for tokens city,comma,space,region, t2
             // = city and t1 = region, and the script appends "," only when both the city and
             // region arguments are non-blank after trimming.
             if (!t1.equals("") && !t2.equals("")) {
      out.write("\r\n\t\t\r\n\t\t\r\n\t\tif ((trim(");
      // t1 and t2 are printed without quotes, so they become references to the nlvFormatAddress
      // parameters of those names. Format element names must therefore match the function's
      // parameter names.
      out.print( t1 );
      out.write(") != \"\") && (trim(");
      out.print( t2 );
      out.write(") != \"\")) {\r\n\t\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"comma\") \r\n\t\t\t\tnewLine += \",\";\r\n\t\t}\r\n\t\t\r\n\t\t");
  }
     out.write("\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"address1\")\r\n\t\t\tnewLine += address1;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"address2\")\r\n\t\t\tnewLine += address2;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      // An address3 element appends an empty string, so the third address line is not shown even
      // though it is passed in.
      out.write("\" == \"address3\")\r\n\t\t\tnewLine += \"\";\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"city\")\r\n\t\t\tnewLine += city;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"region\")\r\n\t\t\tnewLine += region;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"country\")\r\n\t\t\tnewLine += country;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      out.write("\" == \"postalCode\")\r\n\t\t\tnewLine += postalCode;\r\n\t\tif (\"");
      out.print( addressElementTokens[j] );
      // The phone number is preceded by the localized phone label and a space.
      out.write("\" == \"phoneNumber\")\r\n\t\t\tnewLine += \"");
      out.print( UIUtil.toHTML((String)orderMgmtNLS.get("bPhone")) );
      out.write("\" + \" \"  + phoneNumber;\r\n\t\t");
  }    
     out.write("\r\n\t\tnewLine += \"<BR>\";\r\n\t");
  }    
     // Email is appended only when emailAddress != null in JavaScript. The shipping rows call
     // nlvFormatAddress with eleven arguments, leaving emailAddress undefined, and undefined !=
     // null is false, so only the billing address shows an email line.
     out.write("\r\n\t\tif (emailAddress != null)\r\n\t\t\tnewLine += \"");
      out.print( UIUtil.toHTML((String)orderMgmtNLS.get("bEmail")) );
      out.write("\" + \" \"  + emailAddress;\r\n\t\t\r\n\t\tnewLine += \"<BR>\";\r\n\t\treturn newLine;\r\n\t}\r\n\r\n\tfunction getViewPABCT() {\r\n\t\treturn '");
      out.print( UIUtil.toJavaScript((String) orderLabels.get("pAttributesTitle")) );
      // viewPAttributes opens the order item attributes dialog for the given order item id, using
      // the attributes title from orderLabels as its breadcrumb text.
      out.write("';\r\n\t}\r\n\r\n\tfunction viewPAttributes(orderItemId) {\r\n\t\ttop.setContent(getViewPABCT(),'/webapp/wcs/tools/servlet/DialogView?XMLFile=order.orderItemPAttributes&amp;orderItemId='+orderItemId,true);\r\n\t}\r\n    //[[>-->\r\n    </script>\r\n  </head>\r\n  <body class=\"content\" onload=\"init();\">        \r\n\t<h1>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderDetailsTitle")) );
      out.write("</h1>    \r\n\t<!-- Order item details information -->\r\n\t<p><b>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetOrderInformation")) );
      out.write("</b>\r\n\t<br /><br />\r\n\t</p><table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetOrderNumber")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(orderDB.getOrderId()) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLastUpdate")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t");

			String lastUpdate;
			
			// The last-update timestamp is formatted for the locale; when the order has none, the
			// not-available label is shown.
			if(((OrderAccessBean) orderDB).getLastUpdateInEJBType() != null)
			    lastUpdate = TimestampHelper.getDateTimeFromTimestamp(	((OrderAccessBean) orderDB).getLastUpdateInEJBType(), locale);
			else 
			    lastUpdate = (String) orderLabels.get("orderSummaryDetNotAvailable");
			
      out.write("\t\t           \r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(lastUpdate) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetProductOrderState")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      // The order status code itself is the label key, so every status the page can meet needs an
      // entry in orderLabels.
      out.print( UIUtil.toHTML((String) orderLabels.get(((OrderAccessBean) orderDB).getStatus())) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetOrderOriginatorLogon")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      // The originator logon is resolved from the order's member id, the same id
      // getOrganizationName starts from.
      out.print( UIUtil.toHTML(getLogonID(((OrderAccessBean) orderDB).getMemberId(), request)) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetOrganizationName")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t");

	    // The organization lookup runs a second time to print the name, so a non-blank result
	    // costs two user and organization lookups.
	    String custOrgName = getOrganizationName(orderDB,request);
	    
			if(null != custOrgName && !custOrgName.trim().equals("")){
	    
      out.write("\r\n\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(getOrganizationName(orderDB,request)) );
      out.write("</i></td>\r\n\t\t");
 } else { 
      out.write("\r\n\t\t\t\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetNotAvailable"))  );
      out.write("</i></td>\r\n\t\t");
 } 
      out.write("\r\n\t\t\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetPONumber")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t");

			String poNumber = getPONumber(orderDB.getOrderId());
			
			// A blank PO number from the first payment method row is replaced with the
			// not-available label.
			if(null != poNumber && !poNumber.trim().equals("")){
      out.write("\r\n\t\t\t\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(poNumber) );
      out.write("</i></td>\r\n\t\t");
 } else{ 
      out.write("\r\n\t\t\t\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetNotAvailable")) );
      out.write("</i></td>\r\n\t\t");
 } 
      out.write("\r\n\t\t</tr>\r\n\t</table>\r\n\t<br />\r\n\t<table class=\"list\" width=\"95%\" cellpadding=\"8\" cellspacing=\"1\" summary='");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("orderInfo").toString()) );
      out.write("'>\r\n\t\t<tr class=\"list_roles\" align=\"left\"> \r\n\t\t\t<td class=\"list_header\" id=\"iNa\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemName").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemNumber").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iQu\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemQuantity").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iCt\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetContractName").toString()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_header\" id=\"iPr\" align=\"right\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemPrice").toString()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_header\" id=\"iPr\" align=\"right\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("orderItemLevelDiscount").toString()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_header\" id=\"iTo\" align=\"right\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemTotal").toString()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\r\n\r\n\t");

		// Price table rows: the loop stops at the array end, and also at the first item whose
		// catalog entry id is empty. rowClass alternates starting with list_row2, so the rows are
		// striped.
		String rowClass = "list_row2";   
		for (int i = 0; orderItems != null && i < orderItems.length && ((OrderItemAccessBean) orderItems[i]).getCatalogEntryId().length() != 0; i++) 
		{		
      out.write("\r\n\t\t<tr class=\"");
      out.print( UIUtil.toHTML(rowClass) );
      out.write("\">\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(getOrderItemName(((OrderItemAccessBean) orderItems[i]).getCatalogEntryId(), request)) );
      out.write("\r\n\t\t\t\t");
 // Items with product attributes get a link that calls viewPAttributes with that order item id.
 if (orderItems[i].hasPAttributes()) { 
      out.write("\r\n\t\t\t\t\t<br /><a href=\"javascript:viewPAttributes('");
      out.print( ((OrderItemAccessBean) orderItems[i]).getOrderItemId() );
      out.write("')\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryViewPAttributes").toString()) );
      out.write("</a>\t\t\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( ((OrderItemAccessBean) orderItems[i]).getPartNumber() );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      // Quantity is read as the item's typed quantity, converted to double and formatted for the
      // locale by getFormattedQuantity.
      out.print(getFormattedQuantity(((OrderItemAccessBean) orderItems[i]).getQuantityInEJBType().doubleValue(), locale));
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( getContractName(((OrderItemAccessBean) orderItems[i]).getContractId(), request) );
      // Price, item discount and subtotal are written as quoted strings passed to
      // parent.numberToCurrency with the page currency and language, so the parent frame does the
      // currency formatting.
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t<!-- <![CDATA[\r\n  \t\t\t\t\tdocument.writeln(parent.numberToCurrency(\"");
      out.print( ((OrderItemAccessBean) orderItems[i]).getPrice() );
      out.write("\", currency, langId))\r\n  \t\t\t\t\t//[[>-->\r\n  \t\t\t\t</script>\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t<!-- <![CDATA[\r\n  \t\t\t\t\tdocument.writeln(parent.numberToCurrency(\"");
      out.print( getOrderItemLevelDiscountForDisplay(orderItems[i]) );
      out.write("\", currency, langId))\r\n  \t\t\t\t\t//[[>-->\r\n  \t\t\t\t</script>\r\n\t\t\t</td>\t\r\n\t\t\t<td class=\"list_info1\" align=\"right\">\r\n\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t<!-- <![CDATA[\r\n  \t\t\t\t\tdocument.writeln(parent.numberToCurrency(\"");
      out.print( getOrderItemSubTotal(orderItems[i]) );
      out.write("\", currency, langId))\r\n  \t\t\t\t\t//[[>-->\r\n  \t\t\t\t</script>\r\n\t\t\t</td>\t\r\n\t\t</tr>\r\n\t");
// The toggle closes the loop body. Each row flips rowClass, so the second row uses list_row1 and
// the third list_row2 again.
if(rowClass.equals("list_row2")) rowClass = "list_row1"; else rowClass = "list_row2"; } 
      out.write("\r\n\t</table>\r\n\t<br />\r\n\t<table width=\"95%\">\r\n\t\t<tr>\r\n\t\t\t<td colspan=\"6\" align=\"right\">\r\n\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">      \r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print( UIUtil.toJavaScript((String) orderMgmtNLS.get("orderLevelDiscount")) );
      out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\t\tvar orderLevelMenuAdjustment = -1*");
      // The command's amount is negated in the script and subtracted from the display-level order
      // discount. Example: a display-level adjustment of -12 gives 12.0 and a command amount of -2
      // gives orderLevelMenuAdjustment = 2, so the discount row shows 10 and the next row shows 2.
      out.print( UIUtil.toJavaScript(getOrderLevelMenuAdjustment(cmdContext, orderDB, storeId)) );
      out.write(";\r\n\t\t\t\t\t\t\t\tvar orderLevelDiscount = ");
      out.print( getOrderLevelDiscountForDisplay(orderDB) );
      out.write(" - orderLevelMenuAdjustment;\r\n\t\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(orderLevelDiscount, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print( UIUtil.toJavaScript((String) orderMgmtNLS.get("minusAdjustment")) );
      out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(orderLevelMenuAdjustment, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print( UIUtil.toJavaScript((String) orderMgmtNLS.get("totalShippingCharge")) );
      out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n  \t\t\t\t\t\t\t\tvar totalShippingCharge = ");
      out.print( UIUtil.toJavaScript(((OrderAccessBean) orderDB).getTotalShippingCharge()) );
      out.write(";\r\n\t\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(totalShippingCharge, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print( UIUtil.toJavaScript((String) orderLabels.get("couponLabel")) );
      out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\t\t\t");

					// Coupon ids are joined with commas, so 101 and 205 become "101,205", and an
					// empty vector writes an empty string. The elements are cast to Long, so any
					// other type fails into the page's exception handling.
					Enumeration bcIdsList = bcIds.elements();
					while (bcIdsList.hasMoreElements()) {
				                bcIdsBuffer.append(((Long)bcIdsList.nextElement()).toString());
						if (bcIdsList.hasMoreElements()) {
				                   bcIdsBuffer.append(",");
						}
					}
                                        
					
      out.write("\r\n\t\t\t\t\t\t\t\t\tdocument.writeln(\"");
      out.print( bcIdsBuffer.toString());
      out.write("\");\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t       \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print( UIUtil.toJavaScript((String) orderMgmtNLS.get("totalTax")) );
      out.write("</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\t\tvar totalTax = ");
      out.print( UIUtil.toJavaScript(((OrderAccessBean) orderDB).getTotalTax() ));
      out.write(";\r\n\t\t\t\t\t\t\t\tvar totalShippingTax = ");
      out.print( UIUtil.toJavaScript(((OrderAccessBean) orderDB).getTotalShippingTax() ));
      // The tax row shows order tax plus shipping tax, summed in the browser from the two values
      // printed just before.
      out.write(";\r\n\t\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(totalTax+totalShippingTax, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\t\t\t\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t        \t\t<td></td>\r\n\t\t\t\t\t\t<td></td>\r\n\t\t\t\t\t\t<td colspan=\"2\" align=\"right\" nowrap=\"nowrap\">");
      out.print( UIUtil.toJavaScript((String) orderMgmtNLS.get("grandTotal")) );
      out.write(" &nbsp;[");
      out.print( ((OrderAccessBean)orderDB).getCurrency() );
      out.write("]</td>\r\n\t\t\t\t\t\t<td align=\"right\" width=\"130\">\r\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\t\t\t\tvar grandTotal = ");
      // The grand total string goes straight into a script assignment, which is why
      // getOrderGrandTotal falls back to "0".
      out.print( UIUtil.toJavaScript(getOrderGrandTotal(orderDB)) );
      out.write(";\r\n\t\t\t\t\t\t\t\tdocument.writeln(parent.numberToCurrency(grandTotal, currency, langId));\r\n\t\t\t\t\t\t\t//[[>-->\r\n\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<!-- Order item shipping information -->\r\n\t<br /><br />\r\n\t<p><b>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetShippingInfo")) );
      out.write("</b></p>\r\n\t<br /><br />\r\n\t<table>\r\n\t\t");

			// The estimate is computed once, while ifActualShipDateExist may run twice. The
			// estimate row appears only while no item has shipped: with the estimate when it is
			// non-blank, with the not-available label when it is null or blank, and not at all
			// once any item has a shipped time.
			String estimatedShipDate = getEstimatedShipDate(orderDB, locale);	
		
if(!ifActualShipDateExist(orderDB) && estimatedShipDate!=null && !estimatedShipDate.trim().equals("")){ 
      out.write("\r\n\t\t\t\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetEstimatedShipDate")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(estimatedShipDate) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
} else if(!ifActualShipDateExist(orderDB)){ 
      out.write("\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetEstimatedShipDate")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print(  UIUtil.toHTML((String) orderLabels.get("orderSummaryDetNotAvailable"))  );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
 } 
      out.write("\r\n\t</table>\r\n\t<br />\r\n\t<table class=\"list\" width=\"95%\" cellpadding=\"8\" cellspacing=\"1\" summary='");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("orderInfo").toString()) );
      out.write("'>\r\n\t\t<tr class=\"list_roles\" align=\"left\"> \r\n\t\t\t<td class=\"list_header\" id=\"iNa\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemName").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print( UIUtil.toHTML(orderMgmtNLS.get("itemNumber").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iCt\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetContractName").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetActualShipDate").toString()) );
      out.write("</td>\t\t\t\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetShipmentTrackingId").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetShippingMethod").toString()) );
      out.write("</td>\r\n\t\t\t<td class=\"list_header\" id=\"iNu\">");
      out.print( UIUtil.toHTML(orderLabels.get("orderSummaryDetShippingAddress").toString()) );
      out.write("</td>\t\t\t\r\n\t\t</tr>\r\n\t");

		// Shipping rows reset rowClass to list_row2 and use the same stop rule as the price table,
		// so both tables list the same items in the same stripe pattern.
		rowClass = "list_row2";
		AddressDataBean addr = null;
		String orderItemTrackIds[] = null;
		for (int i = 0; orderItems != null && i < orderItems.length && ((OrderItemAccessBean) orderItems[i]).getCatalogEntryId().length() != 0; i++) 
		{	
	
      out.write("\r\n\t\t<tr class=\"");
      out.print( UIUtil.toHTML(rowClass) );
      out.write("\">\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(getOrderItemName(((OrderItemAccessBean) orderItems[i]).getCatalogEntryId(), request)) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(((OrderItemAccessBean) orderItems[i]).getPartNumber()) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(getContractName(((OrderItemAccessBean) orderItems[i]).getContractId(), request)) );
      out.write("\r\n\t\t\t</td>\r\n\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(getOrderItemActualShipDate(orderItems[i], locale)) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t");

			// The array is reset for each row, so a failed tracking lookup cannot show the
			// previous item's ids.
			orderItemTrackIds = null;
			try {
				orderItemTrackIds = ((OrderItemAccessBean) orderItems[i]).getTrackingIds();
			} catch (Exception e) {
				ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "none", "Exception in OrderSummaryDetails.jsp (obtain tracking ids)");
				e.printStackTrace();
			}
                        
			// Null or blank tracking ids are skipped, and each remaining id is printed on its own
			// line.
			if  (orderItemTrackIds != null) 
			{
				for (int k=0; k<orderItemTrackIds.length; k++)
				{
	                    	    if(null==orderItemTrackIds[k] || orderItemTrackIds[k].trim().equals("")) continue;
	                    	
      out.write("\t\r\n\t\t\t\t\t");
      out.print( UIUtil.toHTML(orderItemTrackIds[k]) );
      out.write("\r\n\t\t\t\t\t<br />\r\n\t\t\t\r\n\t\t\t");

				}
      out.write("\r\n\t\t\t\r\n\t\t\t");

			}
		
			
      out.write("\r\n\t\t\t\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
      out.print( UIUtil.toHTML(getShipMode(((OrderItemAccessBean) orderItems[i]).getShippingModeId(), languageId, request)) );
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td class=\"list_info1\" align=\"left\">\r\n\t\t\t\t");
 
			// Shipping address per item: without an address the cell stays empty; otherwise eleven
			// escaped fields are passed to nlvFormatAddress, and no email is among them.
			addr = null;
			addr = getAddress(((OrderItemAccessBean) orderItems[i]).getAddressId(),request);
			if(null != addr){ 
      out.write("\r\n\t\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t\t<!-- <![CDATA[\r\n\t\t\t\t\tdocument.write(nlvFormatAddress(\"");
      out.print( UIUtil.toJavaScript(addr.getPersonTitle()) );
      out.write("\",\r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getFirstName()) );
      out.write("\",\r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getLastName()) );
      out.write("\",\r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getAddress1()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getAddress2()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getAddress3()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getCity()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getState()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getCountry()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getZipCode()) );
      out.write("\", \r\n\t\t\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getPhone1()) );
      out.write("\"))\r\n\t\t\t\t//[[>-->\r\n\t\t\t\t</script>\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t");
// Same stripe toggle as the price table, run at the end of each shipping row.
if(rowClass.equals("list_row2")) rowClass = "list_row1"; else rowClass = "list_row2"; } 
      out.write("\r\n\t</table>\r\n\t<!-- Order billing address information -->\r\n\t<br /><br />\r\n\t<p><b>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetBillingAddress")) );
      out.write("</b></p>\r\n\t<br />&nbsp;\r\n\t<table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">\r\n\t\t\t<i>\r\n\t\r\n\t");

			// The billing address comes from the order's own address id and passes the email as a
			// twelfth argument. Without an address, the not-provided label is written from a
			// script.
			addr = null;
			
			addr = getAddress(((OrderAccessBean) orderDB).getAddressId(),request);
			
			if(null != addr){ 
      out.write("\r\n\t\t\t<script type=\"text/javascript\">\r\n  \t\t\t<!-- <![CDATA[\r\n\t\t\t\tdocument.write(nlvFormatAddress(\"");
      out.print( UIUtil.toJavaScript(addr.getPersonTitle()) );
      out.write("\",\r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getFirstName()) );
      out.write("\",\r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getLastName() ));
      out.write("\",\r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getAddress1() ));
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getAddress2() ));
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getAddress3()) );
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getCity() ));
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getState() ));
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getCountry() ));
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getZipCode()) );
      out.write("\", \r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getPhone1() ));
      out.write("\",\r\n\t\t\t\t\t\t\"");
      out.print( UIUtil.toJavaScript(addr.getEmail1()) );
      out.write("\"))\r\n\t\t\t//[[>-->\r\n\t\t\t</script>\r\n\t");
} else { 
      out.write("\r\n\t\t<script type=\"text/javascript\">\r\n  \t\t<!-- <![CDATA[\r\n\t\t\tdocument.write(\"");
      out.print( UIUtil.toJavaScript((String) orderLabels.get("orderSummaryDetNotProvided") ) );
      out.write("\");\r\n\t\t//[[>-->\r\n\t\t</script>\r\n\t");
	} 
      out.write("\r\n\t\t\t</i>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<!-- Order payment information -->\r\n\t<br /><br />\r\n\t<p><b>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetPaymentInformation")) );
      out.write("</b></p>\r\n\t<br />&nbsp;\r\n\t<table>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetPaymentStatus")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      // The payment helpers are given orderLabels as their label table, so the payment state,
      // unknown-payment and AVS keys are resolved there.
      out.print( UIUtil.toHTML(getPaymentStatus(orderLabels, request)) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetPaymentMethod")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML( getPaymentMethodDescription(orderId, orderLabels, request)) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
 // The card type and offline method rows appear only for non-empty values. Each helper is called
 // once to test and once to print, so each runs its payment query twice.
 if (!getPaymentCreditCardBrand(orderId).equals("")) { 
      out.write("\r\n\t\t<tr>\t\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetCreditCardType")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML( getPaymentCreditCardBrand(orderId)) );
      out.write("</i></td>\r\n\t\t</tr>\t\r\n\t\t");
 } 
      out.write("\r\n\r\n\t\t");
 
		if (!getPaymentOfflineMethod(orderId).equals("")) { 
      out.write("\r\n\t\t<tr>\t\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetOfflineMethod")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML( getPaymentOfflineMethod(orderId)) );
      out.write("</i></td>\r\n\t\t</tr>\t\r\n\t\t");
} 
      out.write("\r\n\t\t<tr>\r\n\t\t");

		// The stored card number is read once, and only a masked form of it is printed.
		String creditCardNumber = getPaymentCreditCardNumber(orderId);
		
		if (!creditCardNumber.equals("")) { 
		
		    // Mask all digits except the last four, keeping separators out of the mask
		    StringBuffer creditCardMask = new StringBuffer();
		    // Example: "1234 5678 9012 3456" has 19 characters, so the loop covers the first 15,
		    // skips the three spaces and appends 12 asterisks; the last four digits are then
		    // added, giving ************3456.
		    for(int i = 0; i < (creditCardNumber.length()-4); i++) {
			  if( !( (creditCardNumber.charAt(i) == '-') || (creditCardNumber.charAt(i) == ' ') ) )
			      creditCardMask.append("*");
		    } 
		    creditCardMask.append(creditCardNumber.substring(creditCardNumber.length()-4));
		
      out.write("\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetCreditCardNumber")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML( creditCardMask.toString()) );
      out.write("</i></td>\r\n\t\t");
} 
      out.write("\r\n\t\t</tr>\r\n\t\t");

		// A null AVS result writes an empty row instead of the AVS row, so the table keeps its
		// structure.
		String avsCode = getAVSCodeMsg(orderLabels, request);
		if(avsCode!=null) { 
      out.write("\r\n\t\t<tr>\t\r\n\t\t\t<td align=\"left\">");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetAVSCode")) );
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetLabelTextSeparator")) );
      out.write("</td>\r\n\t\t\t<td><i>");
      out.print( UIUtil.toHTML(avsCode) );
      out.write("</i></td>\r\n\t\t</tr>\r\n\t\t");
 } else {
		
      out.write("\r\n\t\t<tr></tr>\r\n\t\t");
} 
      out.write("\r\n\t</table>\r\n  \t<!-- Order comments information -->\r\n\t<br /><br />\r\n\t<p><b>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetComments"))  );
      out.write("</b></p>\r\n\t<br />&nbsp;\r\n\t<table>\r\n\t");

	// Comments are loaded for the order id. A failed activation leaves the array null, and the
	// no-comments label is shown.
	OrderCommentAccessBean[] orderComments = null;
	OrderCommentDataBean orderCommentDataBean = new OrderCommentDataBean();
	orderCommentDataBean.setOrderId(orderId);
	
  	try {
  			DataBeanManager.activate(orderCommentDataBean, request);
  			orderComments = orderCommentDataBean.getOrderComments();
  	} catch (Exception e) {  
  			ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "none", "an exception when population OrderCommentDataBean");
	  		e.printStackTrace();
  	}
                
	if (null != orderComments && orderComments.length != 0)
	{		
		for (int i = 0; i < orderComments.length; i++) 
		{
			
      out.write("\r\n\t\t\r\n\t\t");

			String lastUpdated = null;
			String commentStr = null;
			try {
				// Each comment's last-update string is converted to a timestamp and formatted with
				// the short date and time styles. If reading or parsing fails for one comment, an
				// empty row is written for it and the remaining comments still print.
				lastUpdated = dateFormatter.format(WCSStringConverter.StringToTimestamp(orderComments[i].getLastupdate()));
				commentStr = orderComments[i].getComment();
			} catch (Exception e) {
				ECTrace.trace(25L, "OrderSummaryDetailsB2B.jsp", "none", "Exception in OrderSummaryDetails.jsp (Obtain Order comments)");
				e.printStackTrace();
				lastUpdated = null;
				commentStr = null;
			}
                        
			if  (null != lastUpdated && null != commentStr) 
			{
			
      out.write("\r\n\t\t\r\n\t\t<tr><td><b>[");
      out.print( UIUtil.toHTML( lastUpdated) );
      out.write("]</b><br /><i>");
      out.print( UIUtil.toHTML(commentStr) );
      out.write("</i></td></tr>\r\n\t\t\t\r\n\t\t");

			} 
			else 
			{ 
      out.write("\t\r\n\t\t<tr></tr>\r\n\t\t");
 
			}
		}
	}

	else 
	{
      out.write("\r\n\t\t<tr><td>");
      out.print( UIUtil.toHTML((String) orderLabels.get("orderSummaryDetNoCommentsEntered") ) );
      out.write("</td></tr>\r\n\t\t");
 } 
      out.write(" \r\n    </table>\t\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Throwable t) {
      // On any Throwable, unflushed buffered output is discarded before the page context handles
      // the exception, so a half-written page is not mixed into the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      
      // Releasing the page context in finally returns it to the factory after both successful and
      // failed requests. The null check covers a failure that happens before the factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
