// Stand-in for the host's CampaignUtil: the campaign tools' helpers, which decide what a store of a type
// may do with campaigns, read flags and fill message placeholders.
package com.ibm.commerce.tools.campaigns;

public class CampaignUtil {

    /** Hosted stores (customer or reseller hosted) use the e-marketing spots and promotions of their host. */
    private static boolean isHosted(String storeType) {
        return "CHS".equals(storeType) || "RHS".equals(storeType);
    }

    /** Whether a store of the type may create, change and delete e-marketing spots. */
    public static boolean isEmsEditable(String storeType) {
        return !isHosted(storeType);
    }

    /** Whether a store of the type may offer promotions in its initiatives. */
    public static boolean isPromotionAccessible(String storeType) {
        return !isHosted(storeType);
    }

    /** The activity lists that a store of the type has: web activities, and e-mail activities for consumer stores. */
    public static String[] getActivityViewByStoreType(String storeType) {
        if ("B2C".equals(storeType)) {
            return new String[] {"initiativeListWebView", "initiativeListEmailView"};
        }
        return new String[] {"initiativeListWebView"};
    }

    /** "true" in any case is true; anything else is false. */
    public static boolean toBoolean(String value) {
        return "true".equalsIgnoreCase(value == null ? null : value.trim());
    }

    /** The message with its placeholder %1 replaced by the value. */
    public static String substitute(String message, String value) {
        return message.replace("%1", value == null ? "" : value);
    }
}
