// Stand-in for the host's CampaignInitiativeScheduleDataBean: one schedule of an initiative on an
// e-marketing spot (an INTVSCHED row with its initiative and spot), as CampaignInitiativeScheduleListDataBean
// loads it. A schedule without an end runs until CampaignConstants.TIMESTAMP_END_OF_TIME.
package com.ibm.commerce.tools.campaigns;

import java.sql.Timestamp;
import java.util.Map;

import com.ibm.commerce.utils.TimestampHelper;

public class CampaignInitiativeScheduleDataBean {

    private final Map<String, Object> row;

    CampaignInitiativeScheduleDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public Long getId() {
        return ((Number) row.get("INTVSCHED_ID")).longValue();
    }

    /** The store of the schedule. */
    public Integer getStoreId() {
        return ((Number) row.get("STOREENT_ID")).intValue();
    }

    public Long getInitiativeId() {
        return ((Number) row.get("INITIATIVE_ID")).longValue();
    }

    public String getInitiativeName() {
        return (String) row.get("INITIATIVENAME");
    }

    public Integer getInitiativeStoreId() {
        return ((Number) row.get("INITIATIVESTORE_ID")).intValue();
    }

    /** The initiative's status, the key of its label: initiativeStatusInactive when suspended. */
    public String getInitiativeStatus() {
        return "D".equals(row.get("STATUS")) ? "initiativeStatusInactive" : "initiativeStatusActive";
    }

    public Long getEMarketingSpotId() {
        return ((Number) row.get("EMSPOT_ID")).longValue();
    }

    public String getEMarketingSpotName() {
        return (String) row.get("EMSNAME");
    }

    public Long getEmsId() {
        return getEMarketingSpotId();
    }

    public String getEmsName() {
        return getEMarketingSpotName();
    }

    /** What the next save does with the schedule (noAction, deleteAction ...); the panels mark those that they change. */
    public String getActionFlag() {
        return (String) row.get("ACTIONFLAG");
    }

    public Integer getPriority() {
        Object priority = row.get("PRIORITY");
        return priority == null ? null : ((Number) priority).intValue();
    }

    public Timestamp getStartDate() {
        return (Timestamp) row.get("STARTDATE");
    }

    public Timestamp getEndDate() {
        Timestamp end = (Timestamp) row.get("ENDDATE");
        return end == null ? CampaignConstants.TIMESTAMP_END_OF_TIME : end;
    }

    public String getStartYear() {
        return TimestampHelper.getYearFromTimestamp(getStartDate());
    }

    public String getStartMonth() {
        return TimestampHelper.getMonthFromTimestamp(getStartDate());
    }

    public String getStartDay() {
        return TimestampHelper.getDayFromTimestamp(getStartDate());
    }

    public String getStartTime() {
        return TimestampHelper.getTimeFromTimestamp(getStartDate());
    }

    /** The end's year, month, day and time; empty for a schedule that never ends. */
    public String getEndYear() {
        return row.get("ENDDATE") == null ? "" : TimestampHelper.getYearFromTimestamp(getEndDate());
    }

    public String getEndMonth() {
        return row.get("ENDDATE") == null ? "" : TimestampHelper.getMonthFromTimestamp(getEndDate());
    }

    public String getEndDay() {
        return row.get("ENDDATE") == null ? "" : TimestampHelper.getDayFromTimestamp(getEndDate());
    }

    public String getEndTime() {
        return row.get("ENDDATE") == null ? "" : TimestampHelper.getTimeFromTimestamp(getEndDate());
    }
}
