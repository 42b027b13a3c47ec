// Stand-in for the host's EmailActivityDataBean: the e-mail activity (an EMAILACTIVITY row) of the id
// that the page sets, with the names of its customer segment, message and campaign; an id with no row
// throws.
package com.ibm.commerce.emarketing.beans;

import java.sql.Timestamp;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class EmailActivityDataBean extends SmartDataBeanImpl {

    private Integer id;
    private Map<String, Object> row;

    public void setId(Integer id) {
        this.id = id;
    }

    public void populate() throws Exception {
        row = Db.find("SELECT A.NAME, A.DESCRIPTION, A.MBRGRP_ID, G.MBRGRP_ID AS SEGMENT, G.MBRGRPNAME, A.EMAILMESSAGE_ID,"
                + " M.NAME AS MESSAGENAME, A.CAMPAIGN_ID, C.NAME AS CAMPAIGNNAME, A.REPLYTO, A.SENDDATE FROM EMAILACTIVITY A"
                + " LEFT JOIN MBRGRP G ON G.MBRGRP_ID = A.MBRGRP_ID LEFT JOIN EMAILMESSAGE M ON M.EMAILMESSAGE_ID = A.EMAILMESSAGE_ID"
                + " LEFT JOIN CAMPAIGN C ON C.CAMPAIGN_ID = A.CAMPAIGN_ID WHERE A.EMAILACTIVITY_ID = ?", id);
    }

    public String getName() {
        return (String) row.get("NAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    /** Whether the activity's customer segment (member group) still exists. */
    public boolean getCustomerProfileExist() {
        return row.get("SEGMENT") != null;
    }

    public Long getMemberGroupId() {
        return id(row.get("MBRGRP_ID"));
    }

    public String getMemberGroupName() {
        return (String) row.get("MBRGRPNAME");
    }

    public Long getMessageContentId() {
        return id(row.get("EMAILMESSAGE_ID"));
    }

    public String getMessageContentName() {
        return (String) row.get("MESSAGENAME");
    }

    /** The activity's campaign, null when it belongs to none. */
    public Long getCampaignId() {
        return id(row.get("CAMPAIGN_ID"));
    }

    public String getCampaignName() {
        return (String) row.get("CAMPAIGNNAME");
    }

    public String getReplyTo() {
        return (String) row.get("REPLYTO");
    }

    public Timestamp getDeliveryDate() {
        return (Timestamp) row.get("SENDDATE");
    }

    private static Long id(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }
}
