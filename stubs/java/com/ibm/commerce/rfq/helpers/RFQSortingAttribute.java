// Stand-in for the host's RFQSortingAttribute of the response tools: the order of a list of
// responses, by the columns of RFQRESPONSE (NAME, CREATETIME...).
package com.ibm.commerce.rfq.helpers;

import com.ibm.commerce.base.util.SortingAttribute;

public class RFQSortingAttribute extends SortingAttribute {
}
