// Stand-in for the host's CertificateX509ByUserIdListDataBean: the client certificates (CERTX509) of the
// user that the page sets, oldest first.
package com.ibm.commerce.user.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

/**
 * populate turns the user's CERTX509 ids, in id order, into CertificateX509DataBeans keyed by id.
 * Before that, the list is empty.
 */
public class CertificateX509ByUserIdListDataBean extends SmartDataBeanImpl {

    private String userId;
    private CertificateX509DataBean[] certificates = new CertificateX509DataBean[0];

    public void setDataBeanKeyUserId(String userId) {
        this.userId = userId;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT CERTX509_ID FROM CERTX509 WHERE USERS_ID = ? ORDER BY CERTX509_ID", userId);
        certificates = new CertificateX509DataBean[rows.size()];
        for (int i = 0; i < certificates.length; i++) {
            certificates[i] = new CertificateX509DataBean();
            certificates[i].setInitKey_certificateId(rows.get(i).get("CERTX509_ID").toString());
        }
    }

    public CertificateX509DataBean[] getCertificateX509ByUserIdList() {
        return certificates;
    }
}
