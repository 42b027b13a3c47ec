// Stand-in for the coupon tools' ECouponDetailsDataBean: the coupon of the request's promoId, as the
// coupon summary shows it and as the coupon wizard's and notebook's model holds it (their definitions
// name it without a model name, so each property is a key of the model that the panels read): its
// RLPROMOTION row (name, description, currency, dates, status) and texts (RLPROMOTIONDESC), its offer
// (ECOUPON: purchase condition, discount, order amounts, number to offer, images), the products
// (ECOUPONPRODUCT) or categories (ECOUPONCATEGORY) to buy, and the coupons handed out (BOUGHTCOUPON).
// A promoId that names no coupon of the store throws; without one it is a new order coupon of the
// store, in the store's currency.
package com.ibm.commerce.tools.ecoupon;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.utils.TimestampHelper;

import standin.Db;

public class ECouponDetailsDataBean extends SmartDataBeanImpl {

    /** An end from the last day of 9999 on is no end. */
    private static final Timestamp NO_END = Timestamp.valueOf("9999-12-31 00:00:00");

    private Map<String, Object> coupon;
    private String currency;
    private String[] storeCurrencies = {};
    private String shortDesc = "";
    private String longDesc = "";
    private final Vector product = new Vector();
    private final Vector checkedProducts = new Vector();
    private final Vector category = new Vector();
    private final Vector checkedCategorys = new Vector();
    private int numOffered;

    public void populate() throws Exception {
        Integer storeId = commandContext.getStoreId();
        storeCurrencies = CurrencyManager.getInstance().getSupportedCurrencies(commandContext.getStore());
        currency = Db.find("SELECT SETCCURR FROM STOREENT WHERE STOREENT_ID = ?", storeId).get("SETCCURR").toString().trim();
        String promoId = requestProperties.getString("promoId", "").trim();
        if (promoId.isEmpty()) {
            return;
        }
        coupon = Db.find("SELECT P.NAME, P.ADMINDESCRIPTION, P.CURRENCY, P.STARTDATE, P.ENDDATE, P.STATUS, E.* FROM RLPROMOTION P"
                + " JOIN ECOUPON E ON E.CALCODE_ID = P.CALCODE_ID WHERE P.CALCODE_ID = ? AND P.STOREENT_ID = ? AND P.ISCOUPON = 1",
                promoId, storeId);
        currency = coupon.get("CURRENCY").toString().trim();
        Map<String, Object> desc = Db.one("SELECT SHORTDESCRIPTION, LONGDESCRIPTION FROM RLPROMOTIONDESC WHERE CALCODE_ID = ? AND LANGUAGE_ID = ?",
                promoId, commandContext.getLanguageId());
        if (desc != null) {
            shortDesc = text(desc.get("SHORTDESCRIPTION"));
            longDesc = text(desc.get("LONGDESCRIPTION"));
        }
        for (Map<String, Object> row : Db.query("SELECT C.PARTNUMBER, P.QUANTITY, P.DISCOUNTED FROM ECOUPONPRODUCT P"
                + " JOIN CATENTRY C ON C.CATENTRY_ID = P.CATENTRY_ID WHERE P.CALCODE_ID = ? ORDER BY P.SEQUENCE", promoId)) {
            Hashtable entry = new Hashtable();
            entry.put("productSKU", row.get("PARTNUMBER"));
            entry.put("qty", row.get("QUANTITY").toString());
            if (((Number) row.get("DISCOUNTED")).intValue() == 1) {
                checkedProducts.add(String.valueOf(product.size()));
            }
            product.add(entry);
        }
        for (Map<String, Object> row : Db.query("SELECT G.IDENTIFIER, C.MINQUANTITY, C.MAXQUANTITY, C.MINAMOUNT, C.MAXAMOUNT, C.DISCOUNTED"
                + " FROM ECOUPONCATEGORY C JOIN CATGROUP G ON G.CATGROUP_ID = C.CATGROUP_ID WHERE C.CALCODE_ID = ? ORDER BY C.SEQUENCE", promoId)) {
            Hashtable entry = new Hashtable();
            entry.put("categorySKU", row.get("IDENTIFIER"));
            String[][] bounds = {{"minCatQty", "MINQUANTITY"}, {"maxCatQty", "MAXQUANTITY"}, {"minCatAmt", "MINAMOUNT"}, {"maxCatAmt", "MAXAMOUNT"}};
            for (String[] bound : bounds) {
                if (row.get(bound[1]) != null) {
                    entry.put(bound[0], number(row.get(bound[1])));
                }
            }
            if (((Number) row.get("DISCOUNTED")).intValue() == 1) {
                checkedCategorys.add(String.valueOf(category.size()));
            }
            category.add(entry);
        }
        numOffered = ((Number) Db.one("SELECT COUNT(*) AS N FROM BOUGHTCOUPON WHERE CALCODE_ID = ?", promoId).get("N")).intValue();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number as the panels' currency and number scripts read it: "10", "33.33". */
    private static String number(Object value) {
        return value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value.toString();
    }

    private int get(String column) {
        return coupon == null ? 0 : ((Number) coupon.get(column)).intValue();
    }

    /** The discount value when the coupon's condition and discount type are those given, else "". */
    private String value(int condition, int discountType) {
        return coupon != null && getPurchaseConditionType() == condition && get("DISCOUNTTYPE") == discountType ? number(coupon.get("DISCOUNTVALUE")) : "";
    }

    public String getECouponName() {
        return coupon == null ? "" : text(coupon.get("NAME"));
    }

    public String getECouponDesc() {
        return coupon == null ? "" : text(coupon.get("ADMINDESCRIPTION"));
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getThumbNailPath() {
        return coupon == null ? "" : text(coupon.get("THUMBNAIL"));
    }

    public String getFullImagePath() {
        return coupon == null ? "" : text(coupon.get("FULLIMAGE"));
    }

    public String getECouponCurr() {
        return currency;
    }

    /** The store's currencies, of which the coupon's is the one at eCouponCurrSelectedIndex. */
    public String[] getStoreCurrArray() {
        return storeCurrencies;
    }

    public int getECouponCurrSelectedIndex() {
        return java.util.Arrays.asList(storeCurrencies).indexOf(currency);
    }

    /** 0: products bought; 1: an order amount; 2: categories bought. */
    public int getPurchaseConditionType() {
        return coupon == null ? 1 : get("PURCHASECONDITION");
    }

    /** Of an order coupon: 0 a percent off, 1 an amount off. */
    public int getOrderType() {
        return getPurchaseConditionType() == 1 ? get("DISCOUNTTYPE") : 0;
    }

    public String getOrderPercentageAmt() {
        return value(1, 0);
    }

    public String getOrderFixedAmt() {
        return value(1, 1);
    }

    public int getProductType() {
        return getPurchaseConditionType() == 0 ? get("DISCOUNTTYPE") : 0;
    }

    public String getProductPercentageAmt() {
        return value(0, 0);
    }

    public String getProductFixedAmt() {
        return value(0, 1);
    }

    public int getCategoryType() {
        return getPurchaseConditionType() == 2 ? get("DISCOUNTTYPE") : 0;
    }

    public String getCategoryPercentageAmt() {
        return value(2, 0);
    }

    public String getCategoryFixedAmt() {
        return value(2, 1);
    }

    /** The order amount from which an order coupon applies. */
    public String getMinAmt() {
        return coupon == null ? "" : number(coupon.get("MINAMOUNT"));
    }

    public boolean isHasMax() {
        return coupon != null && coupon.get("MAXAMOUNT") != null;
    }

    public String getMaxAmt() {
        return coupon == null ? "" : number(coupon.get("MAXAMOUNT"));
    }

    /** The products to buy, each a table of its productSKU and qty. */
    public Vector getProduct() {
        return product;
    }

    /** The rows of getProduct that the discount applies to, by their index as a text. */
    public Vector getCheckedProducts() {
        return checkedProducts;
    }

    /** The categories to buy, each a table of its categorySKU and those of minCatQty, maxCatQty, minCatAmt, maxCatAmt it has. */
    public Vector getCategory() {
        return category;
    }

    public Vector getCheckedCategorys() {
        return checkedCategorys;
    }

    /** Whether the number of coupons to hand out is limited. */
    public boolean isHasNumOffer() {
        return coupon != null && coupon.get("NUMBERTOOFFER") != null;
    }

    public int getECouponNumOffer() {
        return isHasNumOffer() ? get("NUMBERTOOFFER") : 0;
    }

    /** The coupons handed out. */
    public int getNumOffered() {
        return numOffered;
    }

    /** E: its end has passed; else A: active, I: inactive. */
    public String getPromoStatus() {
        if (coupon == null) {
            return "I";
        }
        if (((Timestamp) coupon.get("ENDDATE")).before(TimestampHelper.getCurrentTime())) {
            return "E";
        }
        return get("STATUS") == 1 ? "A" : "I";
    }

    /** Whether the coupon has an end; one without is valid always. */
    public boolean isHasDateTimeRange() {
        return coupon != null && ((Timestamp) coupon.get("ENDDATE")).before(NO_END);
    }

    public String getStartDateLocale() {
        return coupon == null ? "" : TimestampHelper.getDateTimeFromTimestamp((Timestamp) coupon.get("STARTDATE"), commandContext.getLocale());
    }

    public String getEndDateLocale() {
        return coupon == null ? "" : TimestampHelper.getDateTimeFromTimestamp((Timestamp) coupon.get("ENDDATE"), commandContext.getLocale());
    }

    /** True when the model holds a coupon's texts, which the description panel then shows. */
    public boolean isVisitedDescriptionForm() {
        return coupon != null;
    }

    /** True when the model holds an order coupon's discount, which the order value panel then shows. */
    public boolean isVisitedOrderValueForm() {
        return coupon != null && getPurchaseConditionType() == 1;
    }
}
