// Stand-in for the host's MemberDataBean of the contract tools: a member (MEMBER) told apart by its
// type - an organization, a user or a member group - with its distinguished name, and for a member
// group its name and its owner's type and distinguished name, loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.user.objects.OrganizationAccessBean;
import com.ibm.commerce.user.objects.UserAccessBean;

import standin.Db;

public class MemberDataBean extends SmartDataBeanImpl {

    private String id;
    private String memberType = "";
    private String memberDN = "";
    private String groupName = "";
    private String ownerType = "";
    private String ownerDN = "";

    public void setId(String id) {
        this.id = id;
    }

    public void populate() throws Exception {
        Map<String, Object> member = Db.find("SELECT TYPE FROM MEMBER WHERE MEMBER_ID = ?", id);
        memberType = type((String) member.get("TYPE"));
        memberDN = distinguishedName(id, (String) member.get("TYPE"));
        groupName = "";
        ownerType = "";
        ownerDN = "";
        if ("G".equals(member.get("TYPE"))) {
            Map<String, Object> group = Db.find("SELECT G.MBRGRPNAME, G.OWNER_ID, M.TYPE FROM MBRGRP G, MEMBER M"
                    + " WHERE G.MBRGRP_ID = ? AND M.MEMBER_ID = G.OWNER_ID", id);
            groupName = (String) group.get("MBRGRPNAME");
            ownerType = type((String) group.get("TYPE"));
            ownerDN = distinguishedName(group.get("OWNER_ID").toString(), (String) group.get("TYPE"));
        }
    }

    private static String type(String code) {
        return "O".equals(code) ? "Organization" : "U".equals(code) ? "User" : "MemberGroup";
    }

    /** An organization's or a user's distinguished name; a member group's is cn=name under its owner's. */
    static String distinguishedName(String memberId, String type) throws Exception {
        if ("O".equals(type)) {
            OrganizationAccessBean organization = new OrganizationAccessBean();
            organization.setInitKey_MemberId(memberId);
            return organization.getDistinguishedName();
        }
        if ("U".equals(type)) {
            UserAccessBean user = new UserAccessBean();
            user.setInitKey_MemberId(memberId);
            return user.getDistinguishedName();
        }
        Map<String, Object> group = Db.find("SELECT G.MBRGRPNAME, G.OWNER_ID, M.TYPE FROM MBRGRP G, MEMBER M"
                + " WHERE G.MBRGRP_ID = ? AND M.MEMBER_ID = G.OWNER_ID", memberId);
        return "cn=" + group.get("MBRGRPNAME") + "," + distinguishedName(group.get("OWNER_ID").toString(), (String) group.get("TYPE"));
    }

    /** Organization, User or MemberGroup. */
    public String getMemberType() {
        return memberType;
    }

    public String getMemberDN() {
        return memberDN;
    }

    /** A member group's name; empty for another member. */
    public String getMemberGroupName() {
        return groupName;
    }

    public String getMemberGroupOwnerMemberType() {
        return ownerType;
    }

    public String getMemberGroupOwnerMemberDN() {
        return ownerDN;
    }

    /** Every member group: its name, its id and its distinguished name, by name. */
    public Vector getMemberGroups() throws Exception {
        Vector groups = new Vector();
        for (Map<String, Object> row : Db.query("SELECT MBRGRP_ID, MBRGRPNAME FROM MBRGRP ORDER BY MBRGRPNAME")) {
            Vector group = new Vector();
            group.addElement(row.get("MBRGRPNAME"));
            group.addElement(row.get("MBRGRP_ID").toString());
            group.addElement(distinguishedName(row.get("MBRGRP_ID").toString(), "G"));
            groups.addElement(group);
        }
        return groups;
    }
}
