// Stand-in for the host's CampaignInitiativeDataBean: an initiative (an INITIATIVE row with its campaign),
// as CampaignInitiativeListDataBean loads it; as the initiative dialog's bean, the initiative that the
// request's initiativeId names (none: a new one) with what it shows (INTVPRODUCT, INTVCATGROUP,
// INTVCOLLATERAL, its discount, the criteria of its product filter INTVPRODATTR, what an up-sell or
// cross-sell starts from), to whom (INTVMBRGRP, else all shoppers), on which days and customer
// behaviors (INTVCONDITION) and where (its schedules).
package com.ibm.commerce.tools.campaigns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignInitiativeDataBean extends SmartDataBeanImpl {

    static final String SELECT = "SELECT I.*, C.NAME AS CAMPAIGNNAME FROM INITIATIVE I"
            + " LEFT JOIN CAMPAIGN C ON C.CAMPAIGN_ID = I.CAMPAIGN_ID";

    /** A customer behavior that the initiative waits for, or a criterion of its product filter: an action on a value of a type. */
    public static class WhenChoice {
        private final Map<String, Object> row;

        WhenChoice(Map<String, Object> row) {
            this.row = row;
        }

        public String getAction() {
            return (String) row.get("ACTION");
        }

        public String getType() {
            return (String) row.get("TYPE");
        }

        public String getValue1() {
            return (String) row.get("VALUE1");
        }

        public String getValue2() {
            return (String) row.get("VALUE2");
        }
    }

    private Map<String, Object> row = new HashMap<>();
    private final List<Map<String, Object>> segments = new ArrayList<>();
    private final List<Map<String, Object>> otherSegments = new ArrayList<>();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private CampaignCollateralDataBean[] collateral = new CampaignCollateralDataBean[0];
    private CampaignCollateralDataBean[] otherCollateral = new CampaignCollateralDataBean[0];
    private WhenChoice[] whenChoices = new WhenChoice[0];
    private WhenChoice[] productAttributes = new WhenChoice[0];
    private CampaignInitiativeScheduleDataBean[] schedules = new CampaignInitiativeScheduleDataBean[0];
    private Map<String, Object> discount;

    public CampaignInitiativeDataBean() {
    }

    CampaignInitiativeDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public void populate() throws Exception {
        String initiativeId = requestProperties.getString("initiativeId");
        Integer storeId = commandContext.getStoreId();
        Object id = null;
        if (initiativeId != null && !initiativeId.trim().isEmpty()) {
            row = Db.find(SELECT + " WHERE I.INITIATIVE_ID = ?", initiativeId.trim());
            id = row.get("INITIATIVE_ID");
            segments.addAll(Db.query("SELECT G.MBRGRP_ID, G.MBRGRPNAME FROM INTVMBRGRP T JOIN MBRGRP G ON G.MBRGRP_ID = T.MBRGRP_ID"
                    + " WHERE T.INITIATIVE_ID = ? ORDER BY G.MBRGRPNAME", id));
            products.addAll(Db.query("SELECT C.PARTNUMBER, D.NAME FROM INTVPRODUCT P JOIN CATENTRY C ON C.CATENTRY_ID = P.CATENTRY_ID"
                    + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = C.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                    + " WHERE P.INITIATIVE_ID = ? ORDER BY P.SEQUENCE", commandContext.getLanguageId(), id));
            categories.addAll(Db.query("SELECT G.IDENTIFIER, D.NAME FROM INTVCATGROUP P JOIN CATGROUP G ON G.CATGROUP_ID = P.CATGROUP_ID"
                    + " LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID AND D.LANGUAGE_ID = ?"
                    + " WHERE P.INITIATIVE_ID = ? ORDER BY P.SEQUENCE", commandContext.getLanguageId(), id));
            collateral = CampaignCollateralDataBean.load("SELECT L.* FROM INTVCOLLATERAL T JOIN COLLATERAL L"
                    + " ON L.COLLATERAL_ID = T.COLLATERAL_ID WHERE T.INITIATIVE_ID = ? ORDER BY T.SEQUENCE", id);
            whenChoices = choices(Db.query("SELECT * FROM INTVCONDITION WHERE INITIATIVE_ID = ? ORDER BY SEQUENCE", id));
            productAttributes = choices(Db.query("SELECT * FROM INTVPRODATTR WHERE INITIATIVE_ID = ? ORDER BY SEQUENCE", id));
            schedules = CampaignInitiativeScheduleListDataBean.load(CampaignInitiativeScheduleListDataBean.SELECT
                    + " WHERE S.INITIATIVE_ID = ? ORDER BY E.NAME, S.STARTDATE, S.INTVSCHED_ID", id);
            if (row.get("CALCODE_ID") != null) {
                discount = Db.one("SELECT CODE, CALUSAGE_ID FROM CALCODE WHERE CALCODE_ID = ?", row.get("CALCODE_ID"));
            }
        }
        // the segments of the store's owner and the collateral of the store and its group that it does not use
        otherSegments.addAll(Db.query("SELECT G.MBRGRP_ID, G.MBRGRPNAME FROM MBRGRP G WHERE G.OWNER_ID ="
                + " (SELECT MEMBER_ID FROM STOREENT WHERE STOREENT_ID = ?) AND G.MBRGRP_ID NOT IN"
                + " (SELECT MBRGRP_ID FROM INTVMBRGRP WHERE INITIATIVE_ID = ?) ORDER BY G.MBRGRPNAME", storeId, id));
        otherCollateral = CampaignCollateralDataBean.load("SELECT L.* FROM COLLATERAL L WHERE (L.STOREENT_ID = ? OR L.STOREENT_ID IN"
                + " (SELECT STOREGRP_ID FROM STORE WHERE STORE_ID = ?)) AND L.COLLATERAL_ID NOT IN"
                + " (SELECT COLLATERAL_ID FROM INTVCOLLATERAL WHERE INITIATIVE_ID = ?) ORDER BY L.NAME", storeId, storeId, id);
    }

    private static WhenChoice[] choices(List<Map<String, Object>> rows) {
        WhenChoice[] choices = new WhenChoice[rows.size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = new WhenChoice(rows.get(i));
        }
        return choices;
    }

    private static String[] column(List<Map<String, Object>> rows, String name) {
        String[] values = new String[rows.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = rows.get(i).get(name);
            values[i] = value == null ? "" : value.toString();
        }
        return values;
    }

    public Long getId() {
        return row.get("INITIATIVE_ID") == null ? null : ((Number) row.get("INITIATIVE_ID")).longValue();
    }

    public Integer getStoreId() {
        return row.get("STOREENT_ID") == null ? null : ((Number) row.get("STOREENT_ID")).intValue();
    }

    public String getInitiativeName() {
        return (String) row.get("NAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    public String getCampaignId() {
        return row.get("CAMPAIGN_ID") == null ? "" : row.get("CAMPAIGN_ID").toString();
    }

    public String getCampaignName() {
        return (String) row.get("CAMPAIGNNAME");
    }

    /** What the initiative shows, as stored: one of CampaignConstants' what types or product types. */
    public String getWhatType() {
        return (String) row.get("CONTENTTYPE");
    }

    /** The key of the label of what the initiative shows: the product types are product recommendations. */
    public String getContentType() {
        String type = getWhatType();
        for (String productType : CampaignConstants.whatTypeProductArray) {
            if (productType.equals(type)) {
                return "whatTypeProduct";
            }
        }
        return type;
    }

    /** The key of the label of the initiative's status: initiativeStatusInactive when it is suspended. */
    public String getStatus() {
        return "D".equals(row.get("STATUS")) ? "initiativeStatusInactive" : "initiativeStatusActive";
    }

    /** "D" when the initiative is suspended, else empty. */
    public String getDisabled() {
        return "D".equals(row.get("STATUS")) ? "D" : "";
    }

    public boolean getEveryday() {
        return row.get("WEEKDAYS") == null;
    }

    /** The days that the initiative runs on (MONDAY ...); empty when it runs every day. */
    public String[] getDaysOfTheWeek() {
        return row.get("WEEKDAYS") == null ? new String[0] : ((String) row.get("WEEKDAYS")).split(",");
    }

    public boolean getTargetAllShoppers() {
        return segments.isEmpty();
    }

    public String[] getSelectedSegments() {
        return column(segments, "MBRGRPNAME");
    }

    public String[] getSelectedSegmentIds() {
        return column(segments, "MBRGRP_ID");
    }

    public String[] getAvailableSegments() {
        return column(otherSegments, "MBRGRPNAME");
    }

    public String[] getAvailableSegmentIds() {
        return column(otherSegments, "MBRGRP_ID");
    }

    public String[] getProductSkus() {
        return column(products, "PARTNUMBER");
    }

    public String[] getProductNames() {
        return column(products, "NAME");
    }

    /** The recommended categories' identifiers. */
    public String[] getSelectedCategories() {
        return column(categories, "IDENTIFIER");
    }

    public String[] getSelectedCategoriesNames() {
        return column(categories, "NAME");
    }

    /**
     * The criteria of a product filter (action What): a Category (its identifier and language), a
     * ProductDescription keyword (and language), a Sku's beginning, Low/HighInventory and Low/HighPrice
     * (an operator and a number), AvailableAfter (a date, year-month-day).
     */
    public WhenChoice[] getProductAttributes() {
        return productAttributes;
    }

    /** The name of the filter's category in the filter's language; empty for none. */
    public String getProductAttributesCGName() throws java.sql.SQLException {
        for (WhenChoice criterion : productAttributes) {
            if ("Category".equals(criterion.getType())) {
                Map<String, Object> name = Db.one("SELECT D.NAME FROM CATGROUP G JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID"
                        + " WHERE G.IDENTIFIER = ? AND D.LANGUAGE_ID = ?", criterion.getValue1(), criterion.getValue2());
                return name == null ? "" : (String) name.get("NAME");
            }
        }
        return "";
    }

    /** What up-sell and cross-sell recommendations start from: currentPageContent, shoppingCartContent or purchaseHistoryContent. */
    public String getSellContentType() {
        Object type = row.get("SELLCONTENTTYPE");
        return type == null ? "" : (String) type;
    }

    /** The collateral shown, under the what type that shows it: ad copy, a discount's or a coupon's. */
    public CampaignCollateralDataBean[] getSelectedCollateral() {
        return "whatTypeCollateral".equals(getWhatType()) ? collateral : new CampaignCollateralDataBean[0];
    }

    public CampaignCollateralDataBean[] getSelectedDiscountCollateral() {
        return "whatTypePromotion".equals(getWhatType()) ? collateral : new CampaignCollateralDataBean[0];
    }

    public CampaignCollateralDataBean[] getSelectedCouponCollateral() {
        return "whatTypeCoupon".equals(getWhatType()) ? collateral : new CampaignCollateralDataBean[0];
    }

    /** The collateral of the store and its group that the initiative does not show. */
    public CampaignCollateralDataBean[] getAvailableCollateral() {
        return otherCollateral;
    }

    public CampaignCollateralDataBean[] getAvailableDiscountCollateral() {
        return otherCollateral;
    }

    public CampaignCollateralDataBean[] getAvailableCouponCollateral() {
        return otherCollateral;
    }

    /** The code and usage of the discount that a promotion initiative shows; empty for none. */
    public String getSelectedDiscountCode() {
        return discount == null ? "" : (String) discount.get("CODE");
    }

    public String getSelectedDiscountUsage() {
        return discount == null ? "" : discount.get("CALUSAGE_ID").toString();
    }

    public WhenChoice[] getWhenChoices() {
        return whenChoices;
    }

    /** The initiative's schedules on e-marketing spots. */
    public CampaignInitiativeScheduleDataBean[] getEmsSchedule() {
        return schedules;
    }

    public String getCurrency() {
        return commandContext.getCurrency();
    }

    public String getLanguageId() {
        return commandContext.getLanguageId().toString();
    }
}
