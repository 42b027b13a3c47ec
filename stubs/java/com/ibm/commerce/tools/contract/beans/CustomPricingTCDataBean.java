// Stand-in for the host's CustomPricingTCDataBean: the price lists that a contract's custom pricing
// terms name (TERMCOND of subtype PriceTCCustomPriceList, the list in BIGINTFIELD1; PRICELIST), their
// offers (PRICELISTOFFER: a catalog entry with its publishing, quantity unit and field 1) and the
// offers' prices by currency (PRICELISTPRICE). Offers point at their price list, and prices at their
// offer, by position in the arrays. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CustomPricingTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private String referenceNumber;
    private final List<String[]> priceLists = new ArrayList<>();
    private final List<String[]> offers = new ArrayList<>();
    private final List<String[]> prices = new ArrayList<>();

    public CustomPricingTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        referenceNumber = null;
        priceLists.clear();
        offers.clear();
        prices.clear();
        for (Map<String, Object> list : Db.query("SELECT T.TERMCOND_ID, L.*, M.TYPE MEMBERTYPE FROM TERMCOND T, PRICELIST L, MEMBER M"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID = 'PriceTCCustomPriceList' AND L.PRICELIST_ID = T.BIGINTFIELD1"
                + " AND M.MEMBER_ID = L.MEMBER_ID ORDER BY T.SEQUENCE, T.TERMCOND_ID", tradingId)) {
            if (referenceNumber == null) {
                referenceNumber = list.get("TERMCOND_ID").toString();
            }
            String listIndex = String.valueOf(priceLists.size());
            priceLists.add(concat(new String[] {(String) list.get("NAME"), (String) list.get("DESCRIPTION"), list.get("PRECEDENCE").toString(),
                list.get("PRICELIST_ID").toString(), (String) list.get("TYPE")}, member(list.get("MEMBER_ID").toString())));
            for (Map<String, Object> offer : Db.query("SELECT O.*, E.PARTNUMBER, E.MEMBER_ID FROM PRICELISTOFFER O, CATENTRY E"
                    + " WHERE O.PRICELIST_ID = ? AND E.CATENTRY_ID = O.CATENTRY_ID ORDER BY O.OFFER_ID", list.get("PRICELIST_ID"))) {
                String offerIndex = String.valueOf(offers.size());
                offers.add(concat(new String[] {listIndex, (String) offer.get("PARTNUMBER"), offer.get("CATENTRY_ID").toString(),
                    offer.get("PUBLISHED").toString(), (String) offer.get("QTYUNIT_ID"), (String) offer.get("FIELD1")},
                    member(offer.get("MEMBER_ID").toString())));
                for (Map<String, Object> price : Db.query("SELECT CURRENCY, PRICE FROM PRICELISTPRICE WHERE OFFER_ID = ? ORDER BY CURRENCY",
                        offer.get("OFFER_ID"))) {
                    prices.add(new String[] {offerIndex, (String) price.get("CURRENCY"),
                        ((BigDecimal) price.get("PRICE")).stripTrailingZeros().toPlainString()});
                }
            }
        }
    }

    /** A member's type, distinguished name, group name, group owner's type and group owner's name. */
    private String[] member(String memberId) throws Exception {
        MemberDataBean member = new MemberDataBean();
        member.setId(memberId);
        member.populate();
        return new String[] {member.getMemberType(), member.getMemberDN(), member.getMemberGroupName(),
            member.getMemberGroupOwnerMemberType(), member.getMemberGroupOwnerMemberDN()};
    }

    private static String[] concat(String[] a, String[] b) {
        String[] both = new String[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static String[] column(List<String[]> rows, int index) {
        String[] values = new String[rows.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = rows.get(i)[index];
        }
        return values;
    }

    /** The first custom pricing term's reference number. */
    public String getCustomPricingReferenceNumber() {
        return referenceNumber;
    }

    public String[] getPriceListName() {
        return column(priceLists, 0);
    }

    public String[] getPriceListDescription() {
        return column(priceLists, 1);
    }

    public String[] getPriceListPrecedence() {
        return column(priceLists, 2);
    }

    public String[] getPriceListReferenceNumber() {
        return column(priceLists, 3);
    }

    public String[] getPriceListType() {
        return column(priceLists, 4);
    }

    public String[] getPriceListMemberType() {
        return column(priceLists, 5);
    }

    public String[] getPriceListMemberDN() {
        return column(priceLists, 6);
    }

    public String[] getPriceListMemberGroupName() {
        return column(priceLists, 7);
    }

    public String[] getPriceListMemberGroupType() {
        return column(priceLists, 8);
    }

    public String[] getPriceListMemberGroupDN() {
        return column(priceLists, 9);
    }

    /** For each offer, the position of its price list. */
    public String[] getPriceListId() {
        return column(offers, 0);
    }

    public String[] getOfferSkuNumber() {
        return column(offers, 1);
    }

    /** For each offer, its catalog entry's id. */
    public String[] getOfferReferenceNumber() {
        return column(offers, 2);
    }

    public String[] getOfferPublished() {
        return column(offers, 3);
    }

    public String[] getOfferQuantityUnit() {
        return column(offers, 4);
    }

    public String[] getOfferField1() {
        return column(offers, 5);
    }

    public String[] getOfferMemberType() {
        return column(offers, 6);
    }

    public String[] getOfferMemberDN() {
        return column(offers, 7);
    }

    public String[] getOfferMemberGroupName() {
        return column(offers, 8);
    }

    public String[] getOfferMemberGroupType() {
        return column(offers, 9);
    }

    public String[] getOfferMemberGroupDN() {
        return column(offers, 10);
    }

    /** For each price, the position of its offer. */
    public String[] getOfferId() {
        return column(prices, 0);
    }

    public String[] getOfferPriceCurrency() {
        return column(prices, 1);
    }

    public String[] getOfferPriceValue() {
        return column(prices, 2);
    }
}
