// Stand-in for the host's EmailMessageDataBean: an e-mail message template (an EMAILMESSAGE row) of
// EmailMessageListDataBean's list.
package com.ibm.commerce.emarketing.beans;

import java.util.Map;

public class EmailMessageDataBean {

    private final Map<String, Object> row;

    EmailMessageDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public Long getId() {
        return ((Number) row.get("EMAILMESSAGE_ID")).longValue();
    }

    public String getName() {
        return (String) row.get("NAME");
    }
}
