// Stand-in for the host's ProductSetAccessBean: a named set of catalog entries owned by a member, read
// from PRODUCTSET.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class ProductSetAccessBean {

    protected String productSetId;
    private Map<String, Object> row;

    public void setInitKey_productSetId(String productSetId) {
        this.productSetId = productSetId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM PRODUCTSET WHERE PRODUCTSET_ID = ?", productSetId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("NAME");
    }

    /** The member that owns the product set. */
    public String getOwnerId() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("MEMBER_ID").toString();
    }
}
