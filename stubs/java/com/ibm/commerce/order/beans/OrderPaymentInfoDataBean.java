// Stand-in for the host's OrderPaymentInfoDataBean: the data bean form of an order's payment data
// pairs (see OrderPaymentInfoAccessBean), through which the pages find them by order.
package com.ibm.commerce.order.beans;

import com.ibm.commerce.order.objects.OrderPaymentInfoAccessBean;

public class OrderPaymentInfoDataBean extends OrderPaymentInfoAccessBean {
}
