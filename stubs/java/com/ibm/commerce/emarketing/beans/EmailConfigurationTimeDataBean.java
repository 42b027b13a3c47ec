// Stand-in for the host's EmailConfigurationTimeDataBean: the context's store's outbound e-mail
// configuration (its EMAILCONFIG row; a store without one is not configured): the time of day, in
// minutes after midnight, when e-mail activities are sent and their default reply-to address, and, as
// the model's emailConfiguration of the configuration notebook, the outbound settings that its panel
// shows.
package com.ibm.commerce.emarketing.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class EmailConfigurationTimeDataBean extends SmartDataBeanImpl {

    private Map<String, Object> row;

    public void populate() throws Exception {
        row = Db.one("SELECT * FROM EMAILCONFIG WHERE STOREENT_ID = ?", commandContext.getStoreId());
    }

    public boolean getIsConfigured() {
        return row != null;
    }

    private Object value(String column) {
        return row == null ? null : row.get(column);
    }

    public Integer getOutboundTime() {
        return (Integer) value("OUTBOUNDTIME");
    }

    public String getOutboundReplyTo() {
        return (String) value("REPLYTO");
    }

    public String getOutboundName() {
        return (String) value("NAME");
    }

    public String getOutboundDescription() {
        return (String) value("DESCRIPTION");
    }

    public String getOutboundEmlServer() {
        return (String) value("EMLSERVER");
    }

    public String getOutboundAccount() {
        return (String) value("ACCOUNT");
    }

    public String getOutboundAddress() {
        return (String) value("ADDRESS");
    }

    public Integer getOutboundPort() {
        return (Integer) value("PORT");
    }

    public boolean getOutboundAuthentication() {
        return row != null && ((Number) row.get("AUTHENTICATION")).intValue() == 1;
    }

    public String getOutboundPassword() {
        return (String) value("PASSWORD");
    }

    public String getOutboundHost() {
        return (String) value("HOST");
    }
}
