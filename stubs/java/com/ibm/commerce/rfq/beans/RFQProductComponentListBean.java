// Stand-in for the host's RFQProductComponentListBean: the list bean of a request product's components
// that the request summary instantiates; the page reads nothing from it.
package com.ibm.commerce.rfq.beans;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public class RFQProductComponentListBean extends SmartDataBeanImpl {
}
