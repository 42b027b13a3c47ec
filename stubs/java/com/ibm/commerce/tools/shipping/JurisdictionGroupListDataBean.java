// Stand-in for the shipping tools' JurisdictionGroupListDataBean: the list of a store's shipping
// zones, which the calculation rule's zone panel only creates.
package com.ibm.commerce.tools.shipping;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public class JurisdictionGroupListDataBean extends SmartDataBeanImpl {
}
