// Stand-in for the host's SortingAttribute of the trading tools: the order of a trading list bean's
// rows, as the base SortingAttribute writes it.
package com.ibm.commerce.utf.helper;

public class SortingAttribute extends com.ibm.commerce.base.util.SortingAttribute {
}
