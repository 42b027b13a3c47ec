// Stand-in for the host's RFQResProdHelper: pairs what a request for quote asks for with what a
// response offers: the request's products with the response's products (RFQPROD, RFQRESPROD), their
// attribute values (PATTRVALUE), and the request's terms (TERMCOND) with the response's terms that
// answer them (a response term names the request's term in BIGINTFIELD2).
package com.ibm.commerce.rfq.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.utf.utils.RFQProductHelper;
import standin.Db;

public class RFQResProdHelper {

    /** The response's fulfillment center term (FulfillmentTCFulfillmentCenter), or null when it has none. */
    public static RFQResFulfillmentTC getRFQLevelFfmcenterTC(String responseId) {
        List<Map<String, Object>> terms = Db.rows("SELECT * FROM TERMCOND WHERE TRADING_ID = ?"
                + " AND TCSUBTYPE_ID = 'FulfillmentTCFulfillmentCenter' ORDER BY SEQUENCE, TERMCOND_ID", Long.valueOf(responseId));
        if (terms.isEmpty()) {
            return null;
        }
        return new RFQResFulfillmentTC(RFQProductHelper.id(terms.get(0).get("TERMCOND_ID")),
                RFQProductHelper.id(terms.get(0).get("BIGINTFIELD1")));
    }

    /** The request's comment terms (comments have no language), each with the response's comment that answers it. */
    public static RFQResCommentsPair[] getRFQLevelCommentsPair(String rfqId, String responseId, Integer languageId) {
        List<RFQResCommentsPair> pairs = new ArrayList<>();
        for (Map<String, Object> term : Db.rows("SELECT * FROM TERMCOND WHERE TRADING_ID = ?"
                + " AND TCSUBTYPE_ID = 'OrderTCOrderComment' ORDER BY SEQUENCE, TERMCOND_ID", Long.valueOf(rfqId))) {
            Map<String, Object> answer = answer(responseId, term);
            pairs.add(new RFQResCommentsPair(RFQProductHelper.id(term.get("TERMCOND_ID")), (String) term.get("STRINGFIELD1"),
                    ((Number) term.get("MANDATORY")).intValue(), ((Number) term.get("CHANGEABLE")).intValue(),
                    answer == null ? null : RFQProductHelper.id(answer.get("TERMCOND_ID")), answer == null ? null : (String) answer.get("STRINGFIELD1")));
        }
        return pairs.toArray(new RFQResCommentsPair[0]);
    }

    /** The response's term of the same subtype that answers a request's term, or null. */
    private static Map<String, Object> answer(String responseId, Map<String, Object> term) {
        List<Map<String, Object>> answers = Db.rows("SELECT * FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = ?"
                + " AND BIGINTFIELD2 = ? ORDER BY TERMCOND_ID", Long.valueOf(responseId), term.get("TCSUBTYPE_ID"), term.get("TERMCOND_ID"));
        return answers.isEmpty() ? null : answers.get(0);
    }

    /** The request's percentage prices on categories, each with the response's answer, category names in a language. */
    public static RFQResPriceAdjustmentOnCategory[] getResAllPriceAdjustmentOnCategory(String responseId, String languageId) {
        List<RFQResPriceAdjustmentOnCategory> adjustments = new ArrayList<>();
        Map<String, Object> response = Db.rows("SELECT RFQ_ID FROM RFQRESPONSE WHERE RFQRESPONSE_ID = ?",
                Long.valueOf(responseId)).get(0);
        for (Map<String, Object> term : RFQProductHelper.categoryTerms(RFQProductHelper.id(response.get("RFQ_ID")))) {
            Map<String, Object> answer = answer(responseId, term);
            Long categoryId = RFQProductHelper.id(term.get("BIGINTFIELD1"));
            adjustments.add(new RFQResPriceAdjustmentOnCategory(RFQProductHelper.id(term.get("TERMCOND_ID")),
                    answer == null ? null : RFQProductHelper.id(answer.get("TERMCOND_ID")), categoryId,
                    RFQProductHelper.categoryName(categoryId, Integer.valueOf(languageId)), (String) term.get("STRINGFIELD2"),
                    number(term.get("DECIMALFIELD1")), RFQProductHelper.synchronize(term),
                    answer == null ? "" : number(answer.get("DECIMALFIELD1")), answer == null ? "" : RFQProductHelper.synchronize(answer)));
        }
        return adjustments.toArray(new RFQResPriceAdjustmentOnCategory[0]);
    }

    /**
     * The request's products of the negotiation types, in their order, each with the response's
     * product that answers it (RFQRESPROD of the response and the request product), names and
     * descriptions in a language.
     */
    public static RFQResNewProd[] getResAllProdsForNegotiationType(String rfqId, String responseId, Integer languageId,
            Integer[] negotiationTypes) {
        StringBuilder sql = new StringBuilder("SELECT P.*, C.NAME AS CATEGORYNAME FROM RFQPROD P"
                + " LEFT JOIN RFQCATEGRY C ON C.RFQCATEGRY_ID = P.RFQCATEGRY_ID WHERE P.RFQ_ID = ? AND P.NEGOTIATIONTYPE IN (");
        List<Object> params = new ArrayList<>();
        params.add(Long.valueOf(rfqId));
        for (int i = 0; i < negotiationTypes.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
            params.add(negotiationTypes[i]);
        }
        List<RFQResNewProd> products = new ArrayList<>();
        for (Map<String, Object> asked : Db.rows(sql.append(") ORDER BY P.SEQUENCE, P.RFQPROD_ID").toString(), params.toArray())) {
            Map<String, Object> values = new HashMap<>();
            Map<String, Object> entry = entry(asked.get("CATENTRY_ID"), languageId);
            values.put("req_productId", RFQProductHelper.id(asked.get("RFQPROD_ID")));
            values.put("req_catentryId", asked.get("CATENTRY_ID"));
            values.put("req_partNumber", entry.get("PARTNUMBER"));
            values.put("req_productType", entry.get("CATENTTYPE_ID"));
            values.put("req_name", entry.isEmpty() ? asked.get("NAME") : entry.get("NAME"));
            values.put("req_productDesc", entry.get("SHORTDESCRIPTION"));
            values.put("req_categoryName", asked.get("CATEGORYNAME"));
            values.put("req_price", number(asked.get("PRICE")));
            values.put("req_currency", asked.get("CURRENCY"));
            values.put("req_priceAdjustment", number(asked.get("PRICEADJUSTMENT")));
            values.put("req_quantity", number(asked.get("QUANTITY")));
            values.put("req_unit", asked.get("QTYUNIT_ID"));
            values.put("req_productChangeable", asked.get("CHANGEABLE"));
            List<Map<String, Object>> offers = Db.rows("SELECT * FROM RFQRESPROD WHERE RFQRESPONSE_ID = ? AND RFQPROD_ID = ?"
                    + " ORDER BY RFQRESPROD_ID", Long.valueOf(responseId), asked.get("RFQPROD_ID"));
            if (offers.isEmpty()) {
                values.put("hasResponse", "N");
                values.put("catentry_id", asked.get("CATENTRY_ID"));
                values.put("partNumber", values.get("req_partNumber"));
                values.put("name", values.get("req_name"));
                values.put("productDesc", values.get("req_productDesc"));
                values.put("currency", asked.get("CURRENCY"));
            } else {
                Map<String, Object> offer = offers.get(0);
                Map<String, Object> offered = entry(offer.get("CATENTRY_ID"), languageId);
                values.put("hasResponse", "Y");
                values.put("product_id", offer.get("RFQRESPROD_ID").toString());
                values.put("catentry_id", offer.get("CATENTRY_ID"));
                values.put("partNumber", offered.get("PARTNUMBER"));
                values.put("productType", offered.get("CATENTTYPE_ID"));
                values.put("name", offered.get("NAME"));
                values.put("productDesc", offered.get("SHORTDESCRIPTION"));
                values.put("price", number(offer.get("PRICE")));
                values.put("currency", offer.get("CURRENCY"));
                values.put("priceAdjustment", number(offer.get("PRICEADJUSTMENT")));
                values.put("quantity", number(offer.get("QUANTITY")));
                values.put("unit", offer.get("QTYUNIT_ID"));
                values.put("unitDesc", unitDescription((String) offer.get("QTYUNIT_ID"), languageId));
            }
            products.add(new RFQResNewProd(values));
        }
        return products.toArray(new RFQResNewProd[0]);
    }

    /**
     * The attributes and comments of the request product that a response product answers, each with
     * its requested values joined by the delimiter and the response's values that answer them.
     */
    public static RFQResProdAttributes[] getResAllAttributesForProduct(String responseProductId, Integer languageId, String delimiter) {
        Long offerId = Long.valueOf(responseProductId);
        Map<String, Object> offer = Db.rows("SELECT RFQPROD_ID FROM RFQRESPROD WHERE RFQRESPROD_ID = ?", offerId).get(0);
        Long askedId = RFQProductHelper.id(offer.get("RFQPROD_ID"));
        List<Map<String, Object>> asked = new ArrayList<>(RFQProductHelper.values(false, askedId, languageId, false));
        asked.addAll(RFQProductHelper.values(false, askedId, languageId, true));
        List<Map<String, Object>> answers = new ArrayList<>(RFQProductHelper.values(true, offerId, languageId, false));
        answers.addAll(RFQProductHelper.values(true, offerId, languageId, true));
        List<RFQResProdAttributes> attributes = new ArrayList<>();
        for (List<Map<String, Object>> group : RFQProductHelper.byAttribute(asked).values()) {
            List<Map<String, Object>> answered = new ArrayList<>();
            for (Map<String, Object> value : group) {
                for (Map<String, Object> answer : answers) {
                    if (value.get("PATTRVALUE_ID").equals(answer.get("REQPATTRVALUE_ID"))) {
                        answered.add(answer);
                    }
                }
            }
            Map<String, Object> first = group.get(0);
            Map<String, Object> values = new HashMap<>();
            values.put("reqPAttrValueId", RFQProductHelper.id(first.get("PATTRVALUE_ID")));
            values.put("pAttribute_id", RFQProductHelper.id(first.get("PATTRIBUTE_ID")));
            values.put("name", first.get("ANAME"));
            values.put("type", first.get("ATTRTYPE"));
            values.put("mandatory", ((Number) first.get("MANDATORY")).intValue());
            values.put("changeable", ((Number) first.get("CHANGEABLE")).intValue());
            values.put("req_tc_id", RFQProductHelper.id(first.get("TERMCOND_ID")));
            values.put("req_value", RFQProductHelper.join(group, delimiter));
            values.put("req_operator_id", first.get("OPERATOR_ID") == null ? null : ((Number) first.get("OPERATOR_ID")).intValue());
            values.put("req_operator_des", operatorDescription(first.get("OPERATOR_ID"), languageId));
            values.put("req_unit", first.get("QTYUNIT_ID"));
            values.put("req_unitDesc", unitDescription((String) first.get("QTYUNIT_ID"), languageId));
            if (!answered.isEmpty()) {
                Map<String, Object> answer = answered.get(0);
                values.put("resPAttrValueId", RFQProductHelper.id(answer.get("PATTRVALUE_ID")));
                values.put("res_tc_id", RFQProductHelper.id(answer.get("TERMCOND_ID")));
                values.put("res_value", RFQProductHelper.join(answered, delimiter));
                values.put("operator_id", answer.get("OPERATOR_ID") == null ? null : ((Number) answer.get("OPERATOR_ID")).intValue());
                values.put("operator_des", operatorDescription(answer.get("OPERATOR_ID"), languageId));
                values.put("unit", answer.get("QTYUNIT_ID"));
                values.put("unitDesc", unitDescription((String) answer.get("QTYUNIT_ID"), languageId));
            }
            attributes.add(new RFQResProdAttributes(values));
        }
        return attributes.toArray(new RFQResProdAttributes[0]);
    }

    /** A catalog entry's part number, type, name and short description in a language; none for no entry. */
    private static Map<String, Object> entry(Object catentryId, Integer languageId) {
        if (catentryId == null) {
            return new HashMap<>();
        }
        List<Map<String, Object>> entries = Db.rows("SELECT E.PARTNUMBER, E.CATENTTYPE_ID, D.NAME, D.SHORTDESCRIPTION"
                + " FROM CATENTRY E LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = E.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                + " WHERE E.CATENTRY_ID = ?", languageId, catentryId);
        return entries.isEmpty() ? new HashMap<>() : entries.get(0);
    }

    private static String unitDescription(String unit, Integer languageId) {
        if (unit == null) {
            return null;
        }
        List<Map<String, Object>> names = Db.rows("SELECT DESCRIPTION FROM QTYUNITDSC WHERE QTYUNIT_ID = ? AND LANGUAGE_ID = ?",
                unit, languageId);
        return names.isEmpty() ? unit : (String) names.get(0).get("DESCRIPTION");
    }

    private static String operatorDescription(Object operatorId, Integer languageId) {
        if (operatorId == null) {
            return null;
        }
        List<Map<String, Object>> names = Db.rows("SELECT DESCRIPTION FROM OPERATORDESC WHERE OPERATOR_ID = ? AND LANGUAGE_ID = ?",
                operatorId, languageId);
        return names.isEmpty() ? null : (String) names.get(0).get("DESCRIPTION");
    }

    /** A number's plain text without the zeros after its last digit; null for none. */
    private static String number(Object value) {
        return value == null ? null : new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
    }
}
