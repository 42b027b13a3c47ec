// Stand-in for the host's MemberGroupAccessBean: a member group (MBRGRP), found by its owner and name.
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class MemberGroupAccessBean {

    private Map<String, Object> group;

    /** The group of that name that the member owns; none throws ObjectNotFoundException. */
    public MemberGroupAccessBean findByOwnerName(Long ownerId, String name) throws RemoteException, CreateException, FinderException, NamingException {
        MemberGroupAccessBean found = new MemberGroupAccessBean();
        found.group = Db.find("SELECT * FROM MBRGRP WHERE OWNER_ID = ? AND MBRGRPNAME = ?", ownerId, name);
        return found;
    }

    public Long getMbrGrpIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) group.get("MBRGRP_ID")).longValue();
    }
}
