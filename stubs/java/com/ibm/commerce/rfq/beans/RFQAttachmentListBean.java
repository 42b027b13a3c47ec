// Stand-in for the host's RFQAttachmentListBean: the files of a request for quote or of a response
// (ATTACHMENT rows of its TRADING_ID), read on activation.
package com.ibm.commerce.rfq.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.contract.beans.AttachmentDataBean;

import standin.Db;

public class RFQAttachmentListBean extends SmartDataBeanImpl {

    private Long tradingId;
    private AttachmentDataBean[] attachments = new AttachmentDataBean[0];

    public void setTradingId(Long tradingId) {
        this.tradingId = tradingId;
    }

    public AttachmentDataBean[] getAttachments() {
        return attachments;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT ATTACHMENT_ID FROM ATTACHMENT WHERE TRADING_ID = ? ORDER BY ATTACHMENT_ID", tradingId);
        attachments = new AttachmentDataBean[rows.size()];
        for (int i = 0; i < attachments.length; i++) {
            attachments[i] = new AttachmentDataBean();
            attachments[i].setInitKey_attachmentId(rows.get(i).get("ATTACHMENT_ID").toString());
        }
    }
}
