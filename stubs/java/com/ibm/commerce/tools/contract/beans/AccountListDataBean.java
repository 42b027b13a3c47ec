// Stand-in for the host's AccountListDataBean: the accounts of a store (the one set, else the
// request's) that are not marked for deletion, optionally those whose name is like a pattern, by name.
package com.ibm.commerce.tools.contract.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class AccountListDataBean extends SmartDataBeanImpl {

    private String storeId;
    private String accountNameLike;
    private AccountDataBean[] accountList;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** An SQL LIKE pattern that the accounts' names must match. */
    public void setAccountNameLike(String accountNameLike) {
        this.accountNameLike = accountNameLike;
    }

    /** Whether the list is read a page at a time; the stand-in reads it whole either way. */
    public void setUseCursor(boolean useCursor) {
    }

    public void populate() throws Exception {
        Object store = storeId != null ? storeId : commandContext.getStoreId();
        List<Map<String, Object>> rows = accountNameLike == null
                ? Db.query("SELECT ACCOUNT_ID FROM ACCOUNT WHERE STORE_ID = ? AND MARKFORDELETE = 0 ORDER BY NAME", store)
                : Db.query("SELECT ACCOUNT_ID FROM ACCOUNT WHERE STORE_ID = ? AND MARKFORDELETE = 0 AND NAME LIKE ? ORDER BY NAME",
                        store, accountNameLike);
        accountList = new AccountDataBean[rows.size()];
        for (int i = 0; i < accountList.length; i++) {
            accountList[i] = new AccountDataBean(((Number) rows.get(i).get("ACCOUNT_ID")).longValue(),
                    commandContext == null ? null : commandContext.getLanguageId());
            accountList[i].setCommandContext(commandContext);
            accountList[i].populate();
        }
    }

    public AccountDataBean[] getAccountList() {
        return accountList;
    }
}
