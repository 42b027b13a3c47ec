// Stand-in for the host's PriceTCMasterCatalogWithFilteringDataBean: a contract's catalog filter
// terms (TERMCOND of subtype PriceTCMasterCatalogWithFiltering): each term filters the master
// catalog (BIGINTFIELD1) with its adjustment in percent (DECIMALFIELD1, none is 0), then the
// categories and catalog entries that it includes or excludes (CATALOGFILTER). In data bean mode 0
// the filters are read from the database on activation.
package com.ibm.commerce.tools.contract.beans;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PriceTCMasterCatalogWithFilteringDataBean extends SmartDataBeanImpl {

    static final int READ_FROM_DATABASE = 0;

    private int databeanMode = READ_FROM_DATABASE;
    private Long contractId;
    private final Vector<CatalogFilterDataBean> filters = new Vector<>();

    public void setDatabeanMode(int databeanMode) {
        this.databeanMode = databeanMode;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void populate() throws Exception {
        if (databeanMode != READ_FROM_DATABASE) {
            return;
        }
        filters.clear();
        for (Map<String, Object> term : Db.query("SELECT * FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = 'PriceTCMasterCatalogWithFiltering'"
                + " ORDER BY SEQUENCE, TERMCOND_ID", contractId)) {
            filters.add(new CatalogFilterDataBean(0, 1, 0, term.get("BIGINTFIELD1") == null ? null : term.get("BIGINTFIELD1").toString(),
                    percent((BigDecimal) term.get("DECIMALFIELD1")), null));
            for (Map<String, Object> filter : Db.query("SELECT * FROM CATALOGFILTER WHERE TERMCOND_ID = ? ORDER BY CATALOGFILTER_ID",
                    term.get("TERMCOND_ID"))) {
                Object synched = filter.get("SYNCHED");
                filters.add(new CatalogFilterDataBean(((Number) filter.get("FILTERTYPE")).intValue(),
                        ((Number) filter.get("ENTITLEMENTTYPE")).intValue(), 0, filter.get("REFERENCE_ID").toString(),
                        percent((BigDecimal) filter.get("ADJUSTMENT")), synched == null ? null : ((Number) synched).intValue() == 1));
            }
        }
    }

    static String percent(BigDecimal value) {
        return value == null ? "0" : value.stripTrailingZeros().toPlainString();
    }

    public Vector getCatalogFilters() {
        return filters;
    }

    public CatalogFilterDataBean getCatalogFilter(int index) {
        return filters.elementAt(index);
    }
}
