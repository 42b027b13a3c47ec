// Stand-in for the host's CategoryPricingTCDataBean: a contract's price adjustments, in percent
// (TERMCOND.DECIMALFIELD1): on the whole master catalog (PriceTCMasterCatalogWithOptionalAdjustment,
// the catalog in BIGINTFIELD1), on a standard product set (PriceTCPriceListWithSelectiveAdjustment,
// the product set policy in POLICYTC) or on a custom product set
// (PriceTCCustomProductSetWithSelectiveAdjustment, the set in BIGINTFIELD2). Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CategoryPricingTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final Integer languageId;
    private final Vector<Vector> master = new Vector<>();
    private final Vector<Vector> selective = new Vector<>();
    private final Vector<Vector> custom = new Vector<>();

    public CategoryPricingTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
        this.languageId = languageId;
    }

    public void populate() throws Exception {
        master.clear();
        selective.clear();
        custom.clear();
        for (Map<String, Object> row : Db.query("SELECT T.*, C.POLICY_ID FROM TERMCOND T LEFT JOIN POLICYTC C ON C.TERMCOND_ID = T.TERMCOND_ID"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID IN ('PriceTCMasterCatalogWithOptionalAdjustment',"
                + " 'PriceTCPriceListWithSelectiveAdjustment', 'PriceTCCustomProductSetWithSelectiveAdjustment')"
                + " ORDER BY T.SEQUENCE, T.TERMCOND_ID", tradingId)) {
            String subType = (String) row.get("TCSUBTYPE_ID");
            String reference = row.get("TERMCOND_ID").toString();
            String adjustment = PriceTCMasterCatalogWithFilteringDataBean.percent((BigDecimal) row.get("DECIMALFIELD1"));
            Vector entry = new Vector();
            if (subType.equals("PriceTCMasterCatalogWithOptionalAdjustment")) {
                entry.add(reference);
                entry.add(row.get("BIGINTFIELD1") == null ? null : row.get("BIGINTFIELD1").toString());
                entry.add(adjustment);
                master.add(entry);
            } else if (subType.equals("PriceTCPriceListWithSelectiveAdjustment")) {
                if (row.get("POLICY_ID") == null) {
                    continue;
                }
                PolicyDataBean policy = new PolicyDataBean();
                policy.setId(((Number) row.get("POLICY_ID")).longValue());
                policy.setLanguageId(languageId);
                policy.populate();
                entry.add("standardPriceTC");
                entry.add(reference);
                entry.add(adjustment);
                entry.add(policy.getId().toString());
                entry.add(null);
                entry.add(policy);
                selective.add(entry);
            } else if (row.get("BIGINTFIELD2") != null) {
                CustomProductSetDataBean set = new CustomProductSetDataBean(((Number) row.get("BIGINTFIELD2")).longValue());
                set.setCommandContext(commandContext);
                set.populate();
                entry.add("customPriceTC");
                entry.add(reference);
                entry.add(adjustment);
                entry.add(row.get("BIGINTFIELD2").toString());
                entry.add(set);
                entry.add(null);
                selective.add(entry);
                custom.add(entry);
            }
        }
    }

    /** Each: the term's reference number, the catalog's id and the adjustment. */
    public Vector getMasterCatalogAdjustments() {
        return master;
    }

    public Vector getMasterCatalogAdjustment(int index) {
        return master.elementAt(index);
    }

    /**
     * Each: standardPriceTC or customPriceTC, the term's reference number, the adjustment, the policy's
     * or the custom set's id, the custom set's bean (custom only) and the policy's bean (standard only).
     */
    public Vector getSelectiveAdjustments() {
        return selective;
    }

    public Vector getSelectiveAdjustment(int index) {
        return selective.elementAt(index);
    }

    /** The selective adjustments on custom product sets. */
    public Vector getCustomAdjustments() {
        return custom;
    }
}
