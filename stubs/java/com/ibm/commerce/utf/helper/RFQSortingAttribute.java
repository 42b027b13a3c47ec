// Stand-in for the host's RFQSortingAttribute: the order of a list of requests for quote, by the
// columns of RFQ (NAME, STATE, CREATETIME, ACTIVATETIME, CLOSETIME...).
package com.ibm.commerce.utf.helper;

public class RFQSortingAttribute extends SortingAttribute {
}
