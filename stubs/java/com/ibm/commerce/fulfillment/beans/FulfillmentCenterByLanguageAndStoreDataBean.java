// Stand-in for the host's FulfillmentCenterByLanguageAndStoreDataBean: a store's fulfillment center
// in a language, which the calculation rule's zone panel only creates.
package com.ibm.commerce.fulfillment.beans;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public class FulfillmentCenterByLanguageAndStoreDataBean extends SmartDataBeanImpl {
}
