// Stand-in for the host's RFQDataBean: the request for quote of the id that the page sets, loaded on
// activation (a missing request throws ObjectNotFoundException), and whether the seller may see the
// rounds before and after it.
package com.ibm.commerce.utf.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.utf.helper.UTFOtherConstants;
import com.ibm.commerce.utf.objects.RFQAccessBean;

import standin.Db;

public class RFQDataBean extends RFQAccessBean implements SmartDataBean {

    public RFQDataBean() {
    }

    RFQDataBean(Map<String, Object> row) {
        super(row);
    }

    public void setRfqId(String rfqId) {
        setInitKey_rfqId(rfqId);
    }

    public String getRfqId() {
        return rfqId;
    }

    /**
     * Drops the context, which the host's bean keeps.
     */
    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }

    public boolean hasPreviousRoundRfqForSeller() throws Exception {
        return visibleToSeller(getPrevOffId());
    }

    public boolean hasNextRoundRfqForSeller() throws Exception {
        return visibleToSeller(getNextOffId());
    }

    /** A round exists for the seller when its request is in one of the states that the seller's tools list. */
    private static boolean visibleToSeller(String rfqId) throws Exception {
        if (rfqId == null || rfqId.isEmpty()) {
            return false;
        }
        Map<String, Object> round = Db.one("SELECT STATE FROM RFQ WHERE RFQ_ID = ?", Long.valueOf(rfqId));
        if (round == null) {
            return false;
        }
        Integer state = ((Number) round.get("STATE")).intValue();
        return state.equals(UTFOtherConstants.EC_STATE_ACTIVE) || state.equals(UTFOtherConstants.EC_STATE_CLOSED)
                || state.equals(UTFOtherConstants.EC_STATE_COMPLETED) || state.equals(UTFOtherConstants.EC_STATE_NEXT_ROUND);
    }
}
