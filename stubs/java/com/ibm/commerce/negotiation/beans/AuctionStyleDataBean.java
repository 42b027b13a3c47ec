// Stand-in for the host's AuctionStyleDataBean: an auction style as AuctionStyleListBean lists it.
package com.ibm.commerce.negotiation.beans;

import com.ibm.commerce.negotiation.objects.AuctionStyleAccessBean;

public class AuctionStyleDataBean extends AuctionStyleAccessBean {
}
