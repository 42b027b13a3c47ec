// Stand-in for the host's FulfillmentCenterByLanguageAndStoreListDataBean: a store's fulfillment
// centers in a language, which the calculation rule's zone panel only creates.
package com.ibm.commerce.fulfillment.beans;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public class FulfillmentCenterByLanguageAndStoreListDataBean extends SmartDataBeanImpl {
}
