// Stand-in for the host's OrderTCOrderCommentAccessBean: a comment term (OrderTCOrderComment) of a
// trading agreement, its text in TERMCOND.STRINGFIELD1.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public class OrderTCOrderCommentAccessBean extends TermConditionAccessBean {

    public String getComments() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) termCondition().get("STRINGFIELD1");
    }
}
