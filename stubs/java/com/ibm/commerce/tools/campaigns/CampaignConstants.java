// Stand-in for the host's CampaignConstants: the values that the campaign tools' pages choose from, each
// also the key of its label in campaigns.campaignsRB, and the time that stands for "never ends".
package com.ibm.commerce.tools.campaigns;

import java.sql.Timestamp;

public class CampaignConstants {

    /** A schedule that ends at or after this time never ends. */
    public static final Timestamp TIMESTAMP_END_OF_TIME = Timestamp.valueOf("2999-12-31 23:59:59");

    /** The store commands that a collateral link can name (label key: collateralUrl + command). */
    public static final String[] collateralUrlArray = {"ProductDisplay", "CategoryDisplay", "OrderItemAdd",
            "InterestItemAdd", "DiscountDetailsDisplayView"};

    /** The same with the coupon commands, when the coupon component is enabled. */
    public static final String[] collateralUrlArrayWithCoupon = {"ProductDisplay", "CategoryDisplay", "OrderItemAdd",
            "InterestItemAdd", "DiscountDetailsDisplayView", "CouponsIssue", "AddOrderItemWithPromotionCodeOrCoupon",
            "AcceptCouponFromBA"};

    /** What an initiative shows. */
    public static final String[] whatTypeArray = {"whatTypePromotion", "whatTypeProduct", "whatTypeCategory",
            "whatTypeCollateral", "whatTypeUpSell", "whatTypeCrossSell"};

    public static final String[] whatTypeArrayWithCoupon = {"whatTypePromotion", "whatTypeCoupon", "whatTypeProduct",
            "whatTypeCategory", "whatTypeCollateral", "whatTypeUpSell", "whatTypeCrossSell"};

    /** How a product recommendation picks its products. */
    public static final String[] whatTypeProductArray = {"whatTypeSpecificProducts", "whatTypeCollaborativeFiltering",
            "whatTypeProductAttributes"};

    /** The comparisons of a product filter (label key: initiativeWhat + operator). */
    public static final String[] operatorArray = {"lessthan", "equalto", "greaterthan"};

    /** The customer behaviors that an initiative can wait for, with the action and the type of value of each. */
    public static final String[] whenArray = {"ShoppingCartContainsSku", "ShoppingCartDoesNotContainSku",
            "ShoppingCartContainsCategory", "ShoppingCartDoesNotContainCategory", "PurchaseHistoryContainsSku",
            "PurchaseHistoryDoesNotContainSku", "PurchaseHistoryContainsCategory", "PurchaseHistoryDoesNotContainCategory",
            "ShopCartTotalGreaterThan", "ShopCartTotalLessThan", "ShopCartTotalEqualTo"};

    public static final String[] whenActionArray = {"ShoppingCartContains", "ShoppingCartDoesNotContain",
            "ShoppingCartContains", "ShoppingCartDoesNotContain", "PurchaseHistoryContains", "PurchaseHistoryDoesNotContain",
            "PurchaseHistoryContains", "PurchaseHistoryDoesNotContain", "ShopCartTotalGreaterThan", "ShopCartTotalLessThan",
            "ShopCartTotalEqualTo"};

    public static final String[] whenTypeArray = {"Sku", "Sku", "Category", "Category", "Sku", "Sku", "Category",
            "Category", "Price", "Price", "Price"};
}
