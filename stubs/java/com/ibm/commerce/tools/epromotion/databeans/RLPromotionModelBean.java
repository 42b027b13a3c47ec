// Stand-in for the promotion tools' model of a rule-based promotion, the data bean that the promotion
// wizard's and notebook's definitions name (model key "rlpromotion"): the promotion of the request's
// calcodeId (see RLPromotionBean) as the panels read it: its type, ranges, catalog entries (part
// numbers), categories, single range, shipping mode, gift, customer segments and schedule. Without a
// calcodeId it is a new promotion: for all customers, every day, at all times, with nothing else set.
package com.ibm.commerce.tools.epromotion.databeans;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.epromotion.RLCategoryLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLOrderLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLOtherItemSingleRangeItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLProductLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLPromotion;
import com.ibm.commerce.tools.epromotion.RLRangedCategoryLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLRangedItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLRangedProductLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLSingleRangeCategoryLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLSingleRangeItemLevelPromotion;
import com.ibm.commerce.tools.epromotion.RLSingleRangeProductLevelPromotion;
import com.ibm.commerce.tools.epromotion.implementations.OrderLevelFreeGift;
import com.ibm.commerce.tools.epromotion.implementations.OrderLevelShippingDiscount;
import com.ibm.commerce.tools.epromotion.util.EproUtil;

public class RLPromotionModelBean extends SmartDataBeanImpl {

    private static final String[] DAYS = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};

    private String calcodeId = "";
    private String type = "";
    private String[] ranges = {};
    private String[] values = {};
    private String shipModeId;
    private String discountItemId;
    private String requiredQty = "";
    private String maxDiscountItemQty = "";
    private String value = "";
    private String[] catalogEntryIds = {};
    private String[] categories = {};
    private String catalogEntryType = "";
    private boolean validForAllCustomers = true;
    private String[] assignedSegments = {};
    private String[] daysInWeek = DAYS;
    private Calendar start;
    private Calendar end;

    public void populate() throws Exception {
        String id = requestProperties.getString("calcodeId", "");
        if (id.trim().isEmpty()) {
            return;
        }
        RLPromotionBean bean = new RLPromotionBean();
        bean.setCalCodeId(id.trim());
        DataBeanManager.activate(bean, commandContext);
        RLPromotion promotion = bean.getRLPromotion();
        calcodeId = id.trim();
        type = bean.getRLPromotionType();
        Vector r = null;
        Vector v = null;
        if (promotion instanceof RLOrderLevelPromotion) {
            r = ((RLOrderLevelPromotion) promotion).getRanges();
            v = ((RLOrderLevelPromotion) promotion).getValues();
        } else if (promotion instanceof RLRangedItemLevelPromotion) {
            r = ((RLRangedItemLevelPromotion) promotion).getRanges();
            v = ((RLRangedItemLevelPromotion) promotion).getValues();
        } else if (promotion instanceof RLRangedProductLevelPromotion) {
            r = ((RLRangedProductLevelPromotion) promotion).getRanges();
            v = ((RLRangedProductLevelPromotion) promotion).getValues();
        } else if (promotion instanceof RLRangedCategoryLevelPromotion) {
            r = ((RLRangedCategoryLevelPromotion) promotion).getRanges();
            v = ((RLRangedCategoryLevelPromotion) promotion).getValues();
        }
        if (r != null) {
            ranges = (String[]) r.toArray(new String[0]);
            values = (String[]) v.toArray(new String[0]);
        }
        if (promotion instanceof OrderLevelShippingDiscount) {
            String mode = ((OrderLevelShippingDiscount) promotion).getShippingMode();
            shipModeId = "null".equals(mode) ? null : mode;
        } else if (promotion instanceof OrderLevelFreeGift) {
            discountItemId = ((OrderLevelFreeGift) promotion).getFreeItemCatalogEntrySKU();
        }
        if (promotion instanceof RLItemLevelPromotion) {
            catalogEntryIds = (String[]) ((RLItemLevelPromotion) promotion).getCatalogEntrySKUs().toArray(new String[0]);
        } else if (promotion instanceof RLProductLevelPromotion) {
            catalogEntryIds = (String[]) ((RLProductLevelPromotion) promotion).getCatalogEntryIDs().toArray(new String[0]);
            catalogEntryType = "ProductBean";
        } else if (promotion instanceof RLCategoryLevelPromotion) {
            categories = (String[]) ((RLCategoryLevelPromotion) promotion).getCatgpIdentifiers().toArray(new String[0]);
            catalogEntryType = "Category";
        }
        if (promotion instanceof RLItemLevelPromotion) {
            catalogEntryType = catalogEntryIds.length > 0 ? new EproUtil().getSKUType(catalogEntryIds[0]).trim() : "ItemBean";
        }
        if (promotion instanceof RLSingleRangeItemLevelPromotion) {
            RLSingleRangeItemLevelPromotion single = (RLSingleRangeItemLevelPromotion) promotion;
            single(single.getRequiredQuantity(), single.getMaximumDiscountItemQuantity(), single.getValue());
            if (promotion instanceof RLOtherItemSingleRangeItemLevelPromotion) {
                discountItemId = ((RLOtherItemSingleRangeItemLevelPromotion) promotion).getDiscountItemCatalogEntrySKU();
            }
        } else if (promotion instanceof RLSingleRangeProductLevelPromotion) {
            RLSingleRangeProductLevelPromotion single = (RLSingleRangeProductLevelPromotion) promotion;
            single(single.getRequiredQuantity(), single.getMaximumDiscountItemQuantity(), single.getValue());
            discountItemId = single.getDiscountProductSKU();
        } else if (promotion instanceof RLSingleRangeCategoryLevelPromotion) {
            RLSingleRangeCategoryLevelPromotion single = (RLSingleRangeCategoryLevelPromotion) promotion;
            single(single.getRequiredQuantity(), single.getMaximumDiscountItemQuantity(), single.getValue());
            discountItemId = single.getDiscountProductSKU();
        }
        validForAllCustomers = promotion.getValidForAllCustomers();
        assignedSegments = (String[]) bean.getMemberGroupName().toArray(new String[0]);
        Vector days = promotion.getDayInWeek();
        daysInWeek = new String[days.size()];
        for (int i = 0; i < daysInWeek.length; i++) {
            daysInWeek[i] = days.get(i).toString().toUpperCase(Locale.ENGLISH);
        }
        start = calendar(promotion.getStartTimeStamp());
        end = calendar(promotion.getEndTimeStamp());
    }

    /** A single range: the quantity required (none: empty), the most discounted and the percent off. */
    private void single(String required, String max, String percent) {
        requiredQty = "-1".equals(required) ? "" : required;
        maxDiscountItemQty = max;
        value = percent;
    }

    private static Calendar calendar(Timestamp time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return c;
    }

    private String partNumber(String catalogEntryId) throws Exception {
        return catalogEntryId == null ? "" : new EproUtil().getSKU(catalogEntryId);
    }

    public String getCalcodeId() {
        return calcodeId;
    }

    /** The promotion's type, such as "OrderLevelPercentDiscount"; empty for a new one. */
    public String getRlPromotionType() {
        return type;
    }

    /** Each range's start, lowest first. */
    public String[] getRlRanges() {
        return ranges;
    }

    /** The value off from each range's start. */
    public String[] getRlValues() {
        return values;
    }

    /** The shipping mode of a shipping promotion; null for every mode. */
    public String getRlShipModeId() {
        return shipModeId;
    }

    /** The part number of the free or discounted item, empty when there is none. */
    public String getRlDiscountItemSku() throws Exception {
        return partNumber(discountItemId);
    }

    public String getRlPromotionGWPCatEntryID() {
        return discountItemId == null ? "" : discountItemId;
    }

    /** The quantity to buy of a single range promotion; empty when none is required. */
    public String getRlRequiredQty() {
        return requiredQty;
    }

    public String getRlMaxDiscountItemQty() {
        return maxDiscountItemQty;
    }

    /** The percent off of a single range promotion. */
    public String getRlValue() {
        return value;
    }

    /** The part numbers of the items, packages or products that the promotion applies to. */
    public String[] getRlProductSku() throws Exception {
        String[] skus = new String[catalogEntryIds.length];
        for (int i = 0; i < skus.length; i++) {
            skus[i] = partNumber(catalogEntryIds[i]);
        }
        return skus;
    }

    public String[] getRlPromotionCatEntryID() {
        return catalogEntryIds;
    }

    /** The identifiers of the categories that the promotion applies to. */
    public String[] getRlPromotionCatGroupCode() {
        return categories;
    }

    /** What the promotion applies to: ProductBean, ItemBean, PackageBean or Category; empty for the order. */
    public String getRlPromotionCatEntryType() {
        return catalogEntryType;
    }

    public String getRlPromotionMerchandiseType() {
        return catalogEntryType;
    }

    public boolean isValidForAllCustomers() {
        return validForAllCustomers;
    }

    /** The names of the customer segments that the promotion is for. */
    public String[] getAssignedSegments() {
        return assignedSegments;
    }

    /** The days that the promotion runs on, in upper case (MONDAY). */
    public String[] getRlDaysInWeek() {
        return daysInWeek;
    }

    public boolean isRlIsEveryDay() {
        return daysInWeek.length == DAYS.length;
    }

    /** Whether the promotion runs between dates: it has an end before the last day of 9999. */
    public boolean isRlDateRanged() {
        return end != null && end.get(Calendar.YEAR) != 9999;
    }

    /** Whether the promotion runs between hours of the day: it ends before 23:59:59. */
    public boolean isRlTimeRanged() {
        return end != null
                && !(end.get(Calendar.HOUR_OF_DAY) == 23 && end.get(Calendar.MINUTE) == 59 && end.get(Calendar.SECOND) == 59);
    }

    private static String field(Calendar c, int field) {
        return c == null ? "" : String.valueOf(field == Calendar.MONTH ? c.get(field) + 1 : c.get(field));
    }

    public String getRlStartYear() {
        return isRlDateRanged() ? field(start, Calendar.YEAR) : "";
    }

    public String getRlStartMonth() {
        return isRlDateRanged() ? field(start, Calendar.MONTH) : "";
    }

    public String getRlStartDay() {
        return isRlDateRanged() ? field(start, Calendar.DAY_OF_MONTH) : "";
    }

    public String getRlEndYear() {
        return isRlDateRanged() ? field(end, Calendar.YEAR) : "";
    }

    public String getRlEndMonth() {
        return isRlDateRanged() ? field(end, Calendar.MONTH) : "";
    }

    public String getRlEndDay() {
        return isRlDateRanged() ? field(end, Calendar.DAY_OF_MONTH) : "";
    }

    /** The hour that the promotion starts each day (0 to 23). */
    public int getRlStartHour() {
        return start == null ? 0 : start.get(Calendar.HOUR_OF_DAY);
    }

    public int getRlEndHour() {
        return end == null ? 23 : end.get(Calendar.HOUR_OF_DAY);
    }
}
