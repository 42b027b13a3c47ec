// Stand-in for the host's CampaignCollateralDataBean: a piece of collateral (a COLLATERAL row): its kind
// (1 image, 2 Flash movie, 3 static text), the media's location, its marketing text and its link, a store
// command (urlType "command") or a URL of the user's ("custom"). As the collateral dialogs' bean, the
// collateral that the request's collateralId names; none: new collateral, with nothing set.
package com.ibm.commerce.tools.campaigns;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.common.ui.HTMLOption;

import standin.Db;

public class CampaignCollateralDataBean extends SmartDataBeanImpl {

    private Map<String, Object> row = new HashMap<>();

    public CampaignCollateralDataBean() {
    }

    CampaignCollateralDataBean(Map<String, Object> row) {
        this.row = row;
    }

    static CampaignCollateralDataBean[] load(String sql, Object... params) throws Exception {
        List<Map<String, Object>> rows = Db.query(sql, params);
        CampaignCollateralDataBean[] list = new CampaignCollateralDataBean[rows.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = new CampaignCollateralDataBean(rows.get(i));
        }
        return list;
    }

    public void populate() throws Exception {
        String collateralId = requestProperties.getString("collateralId");
        if (collateralId != null && !collateralId.trim().isEmpty()) {
            row = Db.find("SELECT * FROM COLLATERAL WHERE COLLATERAL_ID = ?", collateralId.trim());
        }
    }

    public String getCollateralID() {
        return row.get("COLLATERAL_ID") == null ? null : row.get("COLLATERAL_ID").toString();
    }

    public String getStoreID() {
        return row.get("STOREENT_ID") == null ? null : row.get("STOREENT_ID").toString();
    }

    public String getName() {
        return (String) row.get("NAME");
    }

    public String getCollateralName() {
        return getName();
    }

    public Integer getCollateralType() {
        return row.get("COLLATERALTYPE") == null ? null : ((Number) row.get("COLLATERALTYPE")).intValue();
    }

    /** The kinds of collateral (labels collateralType1 to 3), the collateral's own chosen. */
    public Vector getCollateralTypes() {
        Vector types = new Vector();
        for (int type = 1; type <= 3; type++) {
            types.addElement(new HTMLOption("collateralType" + type, String.valueOf(type), Integer.valueOf(type).equals(getCollateralType()), true));
        }
        return types;
    }

    /** The media's path under the store's directory. */
    public String getLocation() {
        return (String) row.get("LOCATION");
    }

    public String getMarketingText() {
        return (String) row.get("MARKETINGTEXT");
    }

    /** The link that the collateral leads to. */
    public String getUrl() {
        return (String) row.get("URL");
    }

    public String getUrlType() {
        return (String) row.get("URLTYPE");
    }

    /** The link when it is a store command, else empty. */
    public String getUrlCommand() {
        return "command".equals(getUrlType()) ? getUrl() : "";
    }

    /** The link when it is the user's own URL, else empty. */
    public String getUrlCustom() {
        return "custom".equals(getUrlType()) ? getUrl() : "";
    }

    /** The store command that the link names, such as ProductDisplay. */
    public String getUrlCommandType() {
        return (String) row.get("URLCOMMANDTYPE");
    }

    /** What the user picked for the command: a product, an item, a category or a coupon. */
    public String getUrlCommandParameter() {
        return (String) row.get("URLCOMMANDPARAMETER");
    }
}
