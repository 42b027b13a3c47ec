// Stand-in for the host's JurisdictionGroupDataBean: one shipping zone, which the calculation rule's
// zone panel only creates.
package com.ibm.commerce.fulfillment.beans;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public class JurisdictionGroupDataBean extends SmartDataBeanImpl {
}
