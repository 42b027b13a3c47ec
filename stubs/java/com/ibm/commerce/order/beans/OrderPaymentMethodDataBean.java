// Stand-in for the host's OrderPaymentMethodDataBean: the data bean form of an order's payment methods
// (see OrderPaymentMethodAccessBean), through which the pages find them by order.
package com.ibm.commerce.order.beans;

import com.ibm.commerce.order.objects.OrderPaymentMethodAccessBean;

public class OrderPaymentMethodDataBean extends OrderPaymentMethodAccessBean {
}
