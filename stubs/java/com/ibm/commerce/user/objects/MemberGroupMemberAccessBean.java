// Stand-in for the host's MemberGroupMemberAccessBean: a member listed in a member group (MBRGRPMBR).
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class MemberGroupMemberAccessBean {

    private Map<String, Object> row;

    /** The members that the group includes (its exclusions left out). */
    public Enumeration findAllGroupMember(Long memberGroupId) throws RemoteException, CreateException, FinderException, NamingException {
        Vector<MemberGroupMemberAccessBean> members = new Vector<>();
        try {
            for (Map<String, Object> found : Db.query("SELECT * FROM MBRGRPMBR WHERE MBRGRP_ID = ? AND EXCLUDE = '0' ORDER BY MEMBER_ID",
                    memberGroupId)) {
                MemberGroupMemberAccessBean member = new MemberGroupMemberAccessBean();
                member.row = found;
                members.add(member);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return members.elements();
    }

    public Long getMemberIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row.get("MEMBER_ID")).longValue();
    }
}
