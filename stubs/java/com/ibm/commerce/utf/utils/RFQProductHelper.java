// Stand-in for the host's RFQProductHelper: reads a request for quote's product specifications
// (attribute values and comments, PATTRVALUE with PATTRIBUTE and the terms that hold them) and its
// percentage prices on catalog categories (PriceTCPercentagePricingOnCategory terms).
package com.ibm.commerce.utf.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.rfq.utils.RFQPriceAdjustmentOnCategory;

import standin.Db;

public class RFQProductHelper {

    /** The term subtype of a percentage price on a category. */
    private static final String CATEGORY_PRICING = "PriceTCPercentagePricingOnCategory";

    private static final Pattern CATALOG_ID = Pattern.compile("catalogId\\s*=\\s*\"([^\"]*)\"");

    /**
     * The attribute values of a request product (RFQPROD_ID) or of a response product (RFQRESPROD_ID)
     * in a language, FREEFORM ones (comments) or the others, one row a value, in their order; names of
     * catalog attributes come from ATTRIBUTE in the language.
     */
    public static List<Map<String, Object>> values(boolean response, Long productId, Integer languageId, boolean comments) {
        return Db.rows("SELECT V.*, P.ATTRIBUTE_ID, P.ATTRTYPE, COALESCE(A.NAME, P.NAME) AS ANAME,"
                + " COALESCE(A.DESCRIPTION, P.DESCRIPTION) AS ADESCRIPTION,"
                + " COALESCE(T.MANDATORY, 0) AS MANDATORY, COALESCE(T.CHANGEABLE, 0) AS CHANGEABLE"
                + " FROM PATTRVALUE V JOIN PATTRIBUTE P ON P.PATTRIBUTE_ID = V.PATTRIBUTE_ID"
                + " LEFT JOIN ATTRIBUTE A ON A.ATTRIBUTE_ID = P.ATTRIBUTE_ID AND A.LANGUAGE_ID = ?"
                + " LEFT JOIN TERMCOND T ON T.TERMCOND_ID = V.TERMCOND_ID"
                + " WHERE V." + (response ? "RFQRESPROD_ID" : "RFQPROD_ID") + " = ?"
                + " AND " + (comments ? "P.ATTRTYPE = 'FREEFORM'" : "P.ATTRTYPE <> 'FREEFORM'")
                + " ORDER BY V.SEQUENCE, V.PATTRVALUE_ID", languageId, productId);
    }

    /** Rows of values grouped by attribute, in the order of each attribute's first value. */
    public static Map<Object, List<Map<String, Object>>> byAttribute(List<Map<String, Object>> values) {
        Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> value : values) {
            groups.computeIfAbsent(value.get("PATTRIBUTE_ID"), k -> new ArrayList<>()).add(value);
        }
        return groups;
    }

    /** The values of a group joined by the delimiter. */
    public static String join(List<Map<String, Object>> group, String delimiter) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> value : group) {
            if (b.length() > 0) {
                b.append(delimiter);
            }
            b.append(value.get("STRINGVALUE") == null ? "" : value.get("STRINGVALUE"));
        }
        return b.toString();
    }

    private static RFQProductAttributes attribute(List<Map<String, Object>> group, String delimiter) {
        Map<String, Object> first = group.get(0);
        return new RFQProductAttributes(id(first.get("PATTRVALUE_ID")), id(first.get("PATTRIBUTE_ID")), id(first.get("ATTRIBUTE_ID")),
                (String) first.get("ANAME"), (String) first.get("ADESCRIPTION"), (String) first.get("ATTRTYPE"), join(group, delimiter),
                first.get("OPERATOR_ID") == null ? null : ((Number) first.get("OPERATOR_ID")).intValue(), (String) first.get("QTYUNIT_ID"),
                id(first.get("TERMCOND_ID")), ((Number) first.get("MANDATORY")).intValue(), ((Number) first.get("CHANGEABLE")).intValue());
    }

    /** The attributes (not the comments) of a request product, each with its values joined by the delimiter. */
    public static RFQProductAttributes[] getAllAttributesWithValuesForProduct(Long rfqProdId, Integer languageId, String delimiter) {
        List<RFQProductAttributes> attributes = new ArrayList<>();
        for (List<Map<String, Object>> group : byAttribute(values(false, rfqProdId, languageId, false)).values()) {
            attributes.add(attribute(group, delimiter));
        }
        return attributes.toArray(new RFQProductAttributes[0]);
    }

    /** The comments (FREEFORM attributes) of a request product, one for each value. */
    public static RFQProductAttributes[] getProductCommentsForProduct(Long rfqProdId, Integer languageId) {
        List<RFQProductAttributes> comments = new ArrayList<>();
        for (Map<String, Object> value : values(false, rfqProdId, languageId, true)) {
            comments.add(attribute(List.of(value), ""));
        }
        return comments.toArray(new RFQProductAttributes[0]);
    }

    /** The request's terms of percentage prices on categories, in their order. */
    public static List<Map<String, Object>> categoryTerms(Long tradingId) {
        return Db.rows("SELECT * FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = ? ORDER BY SEQUENCE, TERMCOND_ID",
                tradingId, CATEGORY_PRICING);
    }

    public static boolean hasPriceAdjustmentOnCategory(Long rfqId) {
        return !categoryTerms(rfqId).isEmpty();
    }

    /** The catalog that the request's percentage prices on categories name in their XML fragment, or null. */
    public static String getCatalogIdFromXmlFragment(Long rfqId) {
        for (Map<String, Object> term : categoryTerms(rfqId)) {
            Matcher m = CATALOG_ID.matcher(String.valueOf(term.get("STRINGFIELD1")));
            if (m.find()) {
                return m.group(1);
            }
        }
        return null;
    }

    /**
     * The request's percentage prices on the categories of a catalog, each with the category's name
     * in the catalog bean's language (its identifier when it has none).
     */
    public static RFQPriceAdjustmentOnCategory[] getPriceAdjustmentsOnCategory(Long rfqId, CatalogDataBean catalog) {
        List<RFQPriceAdjustmentOnCategory> adjustments = new ArrayList<>();
        Integer languageId = catalog.getCommandContext().getLanguageId();
        for (Map<String, Object> term : categoryTerms(rfqId)) {
            Long categoryId = id(term.get("BIGINTFIELD1"));
            if (Db.rows("SELECT CATGROUP_ID FROM CATTOGRP WHERE CATALOG_ID = ? AND CATGROUP_ID = ? UNION"
                    + " SELECT CATGROUP_ID_CHILD FROM CATGRPREL WHERE CATALOG_ID = ? AND CATGROUP_ID_CHILD = ?",
                    catalog.getCatalogId(), categoryId, catalog.getCatalogId(), categoryId).isEmpty()) {
                continue;
            }
            adjustments.add(new RFQPriceAdjustmentOnCategory(id(term.get("TERMCOND_ID")), categoryId, categoryName(categoryId, languageId),
                    (String) term.get("STRINGFIELD2"), term.get("DECIMALFIELD1") == null ? null : ((Number) term.get("DECIMALFIELD1")).doubleValue(),
                    synchronize(term)));
        }
        return adjustments.toArray(new RFQPriceAdjustmentOnCategory[0]);
    }

    /** "true" when a category term follows the catalog's price changes (INTEGERFIELD1 1). */
    public static String synchronize(Map<String, Object> term) {
        return String.valueOf(term.get("INTEGERFIELD1") != null && ((Number) term.get("INTEGERFIELD1")).intValue() == 1);
    }

    /** A category's name in a language, else its identifier. */
    public static String categoryName(Long categoryId, Integer languageId) {
        List<Map<String, Object>> names = Db.rows("SELECT COALESCE(D.NAME, G.IDENTIFIER) AS NAME FROM CATGROUP G"
                + " LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID AND D.LANGUAGE_ID = ? WHERE G.CATGROUP_ID = ?",
                languageId, categoryId);
        return names.isEmpty() ? null : (String) names.get(0).get("NAME");
    }

    public static Long id(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

}
