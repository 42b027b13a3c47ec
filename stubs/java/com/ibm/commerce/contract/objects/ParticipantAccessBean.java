// Stand-in for the host's ParticipantAccessBean: a participant of a trading agreement (PARTICIPNT),
// a member in a role.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;
import standin.Db;

public class ParticipantAccessBean {

    private Map<String, Object> participant;

    /** The participants of a trading agreement in a role, in the order they were added. */
    public Enumeration findByTradingAndRole(Long tradingId, Integer roleId) throws RemoteException, CreateException, FinderException, NamingException {
        return participants(Db.rows("SELECT * FROM PARTICIPNT WHERE TRADING_ID = ? AND PARTROLE_ID = ? ORDER BY PARTICIPNT_ID",
                tradingId, roleId));
    }

    /** Every participant of a trading agreement, in the order they were added. */
    public Enumeration findAllInTradingLevel(Long tradingId) throws RemoteException, CreateException, FinderException, NamingException {
        return participants(Db.rows("SELECT * FROM PARTICIPNT WHERE TRADING_ID = ? ORDER BY PARTICIPNT_ID", tradingId));
    }

    private static Enumeration participants(java.util.List<Map<String, Object>> rows) {
        Vector<ParticipantAccessBean> participants = new Vector<>();
        for (Map<String, Object> row : rows) {
            ParticipantAccessBean participant = new ParticipantAccessBean();
            participant.participant = row;
            participants.add(participant);
        }
        return participants.elements();
    }

    /** The member, or null for a participant that stands for all members. */
    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        Object member = participant.get("MEMBER_ID");
        return member == null ? null : member.toString();
    }

    /** 0 creator, 1 seller, 2 buyer, 3 approver, 4 seller contact, 5 customer, 6 customer contact. */
    public String getRoleId() throws RemoteException, CreateException, FinderException, NamingException {
        return participant.get("PARTROLE_ID").toString();
    }
}
