// Stand-in for the host's ErrorDataBean: the error that a failed request hands to its error view,
// read from the request's properties: messageKey (the server message's key), messageType (2 for a
// system message, else 1), messageParam (the message's parameters, repeatable) and, for a system
// message, systemMessage (the failing side's own text). The user text is the key's in the server's
// message bundle, ras.ECMessages.
package com.ibm.commerce.beans;

import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.ras.ECMessage;
import com.ibm.commerce.ras.ECMessageHelper;

public class ErrorDataBean extends SmartDataBeanImpl {

    /** The bundle of the server's messages. */
    static final String MESSAGES = "ras.ECMessages";

    private ECMessage message;
    private String[] params;
    private String systemMessage;

    /** Loads the request's error; a request without one leaves the bean empty (no key, no message). */
    public void populate() throws Exception {
        TypedProperty properties = getRequestProperties();
        String key = properties == null ? null : properties.getString("messageKey");
        if (key == null) {
            return;
        }
        message = new ECMessage(Integer.parseInt(properties.getString("messageType", "1")), key, MESSAGES);
        Object values = properties.get("messageParam");
        params = values == null ? new String[0] : values instanceof String[] ? (String[]) values : new String[] {values.toString()};
        systemMessage = properties.getString("systemMessage");
    }

    public String getMessageKey() {
        return message == null ? null : message.getKey();
    }

    public ECMessage getECMessage() {
        return message;
    }

    public Object getMessageParam() {
        return params;
    }

    /** The user's text of the message, in the request's locale. */
    public String getMessage() {
        if (message == null) {
            return null;
        }
        return ECMessageHelper.getUserMessage(message, params, commandContext == null ? null : commandContext.getLocale());
    }

    /** The system's text of the message: the failing side's own text, else the user's text. */
    public String getSystemMessage() {
        return systemMessage != null ? systemMessage : getMessage();
    }
}
