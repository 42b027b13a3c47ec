// Stand-in for the host's EmailMessageListDataBean: the e-mail message templates of the context's store
// and of its store group, by name.
package com.ibm.commerce.emarketing.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class EmailMessageListDataBean extends SmartDataBeanImpl {

    private EmailMessageDataBean[] messages;

    public void populate() throws Exception {
        Integer storeId = commandContext.getStoreId();
        List<Map<String, Object>> rows = Db.query("SELECT EMAILMESSAGE_ID, NAME FROM EMAILMESSAGE"
                + " WHERE STOREENT_ID = ? OR STOREENT_ID IN (SELECT STOREGRP_ID FROM STORE WHERE STORE_ID = ?)"
                + " ORDER BY NAME, EMAILMESSAGE_ID", storeId, storeId);
        messages = new EmailMessageDataBean[rows.size()];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = new EmailMessageDataBean(rows.get(i));
        }
    }

    public EmailMessageDataBean[] getEmailMessageList() {
        return messages;
    }
}
