// Stand-in for the host's DisplayCustomizationTCDataBean: how a store shows itself to an account's
// buyers (TERMCOND of subtype DisplayCustomizationTC): a term with an attachment (BIGINTFIELD1) gives
// a logo, one with a text (STRINGFIELD1) a text field, its number in INTEGERFIELD1 (else the terms'
// order). Logos and texts are numbered from 1. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.contract.objects.AttachmentAccessBean;

import standin.Db;

public class DisplayCustomizationTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final List<String[]> logos = new ArrayList<>();
    private final TreeMap<Integer, String[]> texts = new TreeMap<>();

    public DisplayCustomizationTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        logos.clear();
        texts.clear();
        for (Map<String, Object> row : Db.query("SELECT * FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = 'DisplayCustomizationTC'"
                + " ORDER BY SEQUENCE, TERMCOND_ID", tradingId)) {
            String reference = row.get("TERMCOND_ID").toString();
            if (row.get("BIGINTFIELD1") != null) {
                logos.add(new String[] {reference, row.get("BIGINTFIELD1").toString()});
            }
            if (row.get("STRINGFIELD1") != null) {
                int number = row.get("INTEGERFIELD1") != null ? ((Number) row.get("INTEGERFIELD1")).intValue() : texts.size() + 1;
                texts.put(number, new String[] {reference, (String) row.get("STRINGFIELD1")});
            }
        }
    }

    public boolean getHasDisplayLogo() {
        return !logos.isEmpty();
    }

    public boolean getHasDisplayText() {
        return !texts.isEmpty();
    }

    /** The attachment of logo number n, or null. */
    public AttachmentAccessBean getAttachment(int n) {
        if (n < 1 || n > logos.size()) {
            return null;
        }
        AttachmentAccessBean attachment = new AttachmentAccessBean();
        attachment.setInitKey_attachmentId(logos.get(n - 1)[1]);
        return attachment;
    }

    public String getAttachmentReferenceNumber(int n) {
        return n < 1 || n > logos.size() ? null : logos.get(n - 1)[0];
    }

    /** Text field number n, or null. */
    public String getDisplayText(int n) {
        return texts.containsKey(n) ? texts.get(n)[1] : null;
    }

    public String getDisplayTextReferenceNumber(int n) {
        return texts.containsKey(n) ? texts.get(n)[0] : null;
    }
}
