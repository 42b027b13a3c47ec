// Stand-in for the host's AuctionStyleListBean: the auction styles that a member (the store's owner)
// saved, by name.
package com.ibm.commerce.negotiation.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class AuctionStyleListBean extends SmartDataBeanImpl {

    private String auctStyleOwnerId;
    private AuctionStyleDataBean[] auctionStyles = new AuctionStyleDataBean[0];

    public void setAuctStyleOwnerId(String auctStyleOwnerId) {
        this.auctStyleOwnerId = auctStyleOwnerId;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT AUCTIONSTYLE_ID FROM AUCTIONSTYLE WHERE OWNER_ID = ? ORDER BY NAME",
                auctStyleOwnerId);
        auctionStyles = new AuctionStyleDataBean[rows.size()];
        for (int i = 0; i < auctionStyles.length; i++) {
            auctionStyles[i] = new AuctionStyleDataBean();
            auctionStyles[i].setInitKey_auctionStyleId(rows.get(i).get("AUCTIONSTYLE_ID").toString());
        }
    }

    public AuctionStyleDataBean[] getAuctionStyles() {
        return auctionStyles;
    }
}
