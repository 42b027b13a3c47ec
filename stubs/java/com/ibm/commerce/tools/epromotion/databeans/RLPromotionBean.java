// Stand-in for the host's RLPromotionBean: a rule-based promotion by its calculation code (the one set,
// else the request's calcodeId): its RLPROMOTION row, made into an instance of the class that its type
// names (RLPROMOTIONTYPE), its descriptions for shoppers in the context's language (RLPROMOTIONDESC), the
// names of the member groups it targets (RLPROMOTIONMBRGRP) and the times it was redeemed
// (RLPROMOTIONREDEMPTION).
package com.ibm.commerce.tools.epromotion.databeans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.epromotion.RLPromotion;

import standin.Db;

public class RLPromotionBean extends SmartDataBeanImpl {

    private String calCodeId;
    private Map<String, Object> row;
    private Map<String, Object> description;
    private final Vector memberGroupName = new Vector();
    private int redemptions;
    private RLPromotion promotion;

    public void setCalCodeId(String calCodeId) {
        this.calCodeId = calCodeId;
    }

    public void populate() throws Exception {
        if (calCodeId == null) {
            calCodeId = requestProperties.getString("calcodeId");
        }
        row = Db.find("SELECT P.*, T.CLASSNAME FROM RLPROMOTION P JOIN RLPROMOTIONTYPE T ON T.PROMOTIONTYPE = P.PROMOTIONTYPE"
                + " WHERE P.CALCODE_ID = ?", calCodeId);
        description = Db.one("SELECT SHORTDESCRIPTION, LONGDESCRIPTION FROM RLPROMOTIONDESC WHERE CALCODE_ID = ? AND LANGUAGE_ID = ?",
                calCodeId, commandContext.getLanguageId());
        for (Map<String, Object> group : Db.query("SELECT G.MBRGRPNAME FROM RLPROMOTIONMBRGRP P"
                + " JOIN MBRGRP G ON G.MBRGRP_ID = P.MBRGRP_ID WHERE P.CALCODE_ID = ? ORDER BY G.MBRGRPNAME", calCodeId)) {
            memberGroupName.add(group.get("MBRGRPNAME"));
        }
        redemptions = ((Number) Db.one("SELECT COUNT(*) AS N FROM RLPROMOTIONREDEMPTION WHERE CALCODE_ID = ?", calCodeId)
                .get("N")).intValue();
    }

    /** The promotion, an instance of the implementations class of its type. */
    public RLPromotion getRLPromotion() {
        if (promotion == null) {
            try {
                RLPromotion p = (RLPromotion) Class.forName("com.ibm.commerce.tools.epromotion.implementations."
                        + row.get("CLASSNAME")).getDeclaredConstructor().newInstance();
                p.load(row, memberGroupName.isEmpty());
                promotion = p;
            } catch (Exception e) {
                throw new IllegalStateException("promotion " + calCodeId, e);
            }
        }
        return promotion;
    }

    /** The promotion's type, such as "OrderLevelPercentDiscount". */
    public String getRLPromotionType() {
        return (String) row.get("PROMOTIONTYPE");
    }

    public String getAdminDesc() {
        return (String) row.get("ADMINDESCRIPTION");
    }

    /** The short description for shoppers in the context's language; null when it has none. */
    public String getShopDesc() {
        return description == null ? null : (String) description.get("SHORTDESCRIPTION");
    }

    public String getShopLongDesc() {
        return description == null ? null : (String) description.get("LONGDESCRIPTION");
    }

    /** The names of the member groups that the promotion targets; empty: all customers. */
    public Vector getMemberGroupName() {
        return memberGroupName;
    }

    public int getActualRedemptionsForPromotion() {
        return redemptions;
    }
}
