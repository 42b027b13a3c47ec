// Stand-in for the host's OrderCommentAccessBean: a comment that a customer service representative
// wrote on an order (ORDERCOMMENT), by its id.
package com.ibm.commerce.tools.optools.order.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OrderCommentAccessBean {

    private String orderCommentId;
    private Map<String, Object> comment;

    public void setInitKey_orderCommentId(String orderCommentId) {
        this.orderCommentId = orderCommentId;
        comment = null;
    }

    private Map<String, Object> comment() throws FinderException {
        if (comment == null) {
            comment = Db.find("SELECT * FROM ORDERCOMMENT WHERE ORDERCOMMENT_ID = ?", orderCommentId);
        }
        return comment;
    }

    public String getComment() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) comment().get("COMMENTS");
    }

    /** When the comment was written, as the text of a JDBC timestamp. */
    public String getLastupdate() throws RemoteException, CreateException, FinderException, NamingException {
        return comment().get("LASTUPDATE").toString();
    }
}
