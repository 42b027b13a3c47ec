// Stand-in for the host's CertificateX509AccessBean: a user's X.509 client certificate (CERTX509) by its id.
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class CertificateX509AccessBean {

    private String certificateId;
    private Map<String, Object> certificate;

    public void setInitKey_certificateId(String certificateId) {
        this.certificateId = certificateId;
        certificate = null;
    }

    /** V valid, E expired, R revoked. */
    public String getStatus() throws RemoteException, CreateException, FinderException, NamingException {
        if (certificate == null) {
            certificate = Db.find("SELECT STATUS FROM CERTX509 WHERE CERTX509_ID = ?", certificateId);
        }
        return certificate.get("STATUS").toString().trim();
    }
}
