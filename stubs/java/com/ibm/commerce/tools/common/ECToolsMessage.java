// Stand-in for the tools framework's ECToolsMessage: the tools' messages to the user, whose texts are
// in the bundle ras.ECToolsMessages.
package com.ibm.commerce.tools.common;

import com.ibm.commerce.ras.ECMessage;

public class ECToolsMessage {

    private static final String BUNDLE = "ras.ECToolsMessages";

    /** A logon id or password that no user has. */
    public static final ECMessage _ERR_TOOLS_STORES_INCORRECT_LOGON = new ECMessage(1, "_ERR_TOOLS_STORES_INCORRECT_LOGON", BUNDLE);
    /** A user who administers no store. */
    public static final ECMessage _ERR_TOOLS_STORES_NOT_ADMINISTRATOR = new ECMessage(1, "_ERR_TOOLS_STORES_NOT_ADMINISTRATOR", BUNDLE);
    /** No store to choose from. */
    public static final ECMessage _ERR_TOOLS_STORES_EMPTY = new ECMessage(1, "_ERR_TOOLS_STORES_EMPTY", BUNDLE);
    /** A store that the user may not reach. */
    public static final ECMessage _ERR_TOOLS_STORES_NO_ACCESS = new ECMessage(1, "_ERR_TOOLS_STORES_NO_ACCESS", BUNDLE);
    /** Access control policies that the store lacks. */
    public static final ECMessage _ERR_TOOLS_STORES_ACCESS_CONTROL_REQUIRED = new ECMessage(1, "_ERR_TOOLS_STORES_ACCESS_CONTROL_REQUIRED", BUNDLE);
    /** A request without the parameters that the page needs. */
    public static final ECMessage _ERR_TOOLS_STORES_MISSING_PARAMETERS = new ECMessage(1, "_ERR_TOOLS_STORES_MISSING_PARAMETERS", BUNDLE);
}
