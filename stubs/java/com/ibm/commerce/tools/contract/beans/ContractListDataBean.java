// Stand-in for the host's ContractListDataBean: the contracts of an account in a store, of one usage,
// not marked for deletion; the ActivatedList holds only the active ones (STATE 3). Ordered by name
// ("name") or else by id, loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ContractListDataBean extends SmartDataBeanImpl {

    private final Long accountId;
    private final String languageId;
    private final String orderBy;
    private final String listType;
    private final String storeId;
    private final int usage;
    private ContractDataBean[] contracts;

    public ContractListDataBean(Long accountId, String languageId, String orderBy, String listType, String storeId, int usage) {
        this.accountId = accountId;
        this.languageId = languageId;
        this.orderBy = orderBy;
        this.listType = listType;
        this.storeId = storeId;
        this.usage = usage;
    }

    /** Whether the list is read a page at a time; the stand-in reads it whole either way. */
    public void setUseCursor(boolean useCursor) {
    }

    public void populate() throws Exception {
        String sql = "SELECT C.CONTRACT_ID FROM CONTRACT C, TRADING T, STORECNTR S WHERE T.TRADING_ID = C.CONTRACT_ID AND T.ACCOUNT_ID = ?"
                + " AND S.CONTRACT_ID = C.CONTRACT_ID AND S.STORE_ID = ? AND C.USAGE = ? AND C.MARKFORDELETE = 0"
                + ("ActivatedList".equals(listType) ? " AND C.STATE = 3" : "")
                + ("name".equals(orderBy) ? " ORDER BY C.NAME" : " ORDER BY C.CONTRACT_ID");
        List<Map<String, Object>> rows = Db.query(sql, accountId, Integer.valueOf(storeId), usage);
        contracts = new ContractDataBean[rows.size()];
        for (int i = 0; i < contracts.length; i++) {
            contracts[i] = new ContractDataBean(((Number) rows.get(i).get("CONTRACT_ID")).longValue(), Integer.valueOf(languageId));
            contracts[i].setCommandContext(commandContext);
            contracts[i].populate();
        }
    }

    public ContractDataBean[] getContractList() {
        return contracts;
    }
}
