// Stand-in for the collaboration tools' CollaborationSpaceMemberSearchDataBean: the registered users
// that may be added to a collaboration workspace (those not yet its members), whose logon id, first
// and last names begin with the texts given (any case), optionally those of an account's customer
// organization, in the order asked for: all of them, which the page counts and shows a page of.
package com.ibm.commerce.tools.collaboration.workspaces.beans;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CollaborationSpaceMemberSearchDataBean extends SmartDataBeanImpl {

    /** The account participant role of the customer organization. */
    static final int CUSTOMER = 5;

    private String logonId;
    private String firstName;
    private String lastName;
    private String collaborationId;
    private String accountId;
    private String orderBy;
    private Vector usersInformation;

    public void setSearchLogonId(String logonId) {
        this.logonId = logonId;
    }

    public void setSearchFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSearchLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSearchCollaborationId(String collaborationId) {
        this.collaborationId = collaborationId;
    }

    public void setSearchAccountId(String accountId) {
        this.accountId = accountId;
    }

    /** LOGONID (the default), FIRSTNAME or LASTNAME. */
    public void setSearchOrderByParam(String orderBy) {
        this.orderBy = orderBy;
    }

    /** The page that the list shows, which the page itself takes from the users found. */
    public void setSearchStartIndex(Integer startIndex) {
    }

    public void setSearchListSize(Integer listSize) {
    }

    public void populate() throws Exception {
        StringBuilder sql = new StringBuilder("SELECT R.USERS_ID, R.LOGONID, A.FIRSTNAME, A.LASTNAME FROM USERREG R"
                + " LEFT JOIN ADDRESS A ON A.MEMBER_ID = R.USERS_ID AND A.SELFADDRESS = 1 AND A.STATUS = 'P'"
                + " WHERE NOT EXISTS (SELECT 1 FROM COLLABWSMEMBER M WHERE M.MEMBER_ID = R.USERS_ID AND M.COLLABWORKSPACE_ID = ?)");
        List<Object> params = new ArrayList<>();
        params.add(CollaborationSpaceListDataBean.id(collaborationId));
        like(sql, params, "R.LOGONID", logonId);
        like(sql, params, "A.FIRSTNAME", firstName);
        like(sql, params, "A.LASTNAME", lastName);
        if (accountId != null && !accountId.trim().isEmpty()) {
            sql.append(" AND EXISTS (SELECT 1 FROM PARTICIPNT P, MBRREL B WHERE P.TRADING_ID = ? AND P.PARTROLE_ID = ?"
                    + " AND B.ANCESTOR_ID = P.MEMBER_ID AND B.DESCENDANT_ID = R.USERS_ID)");
            params.add(accountId.trim());
            params.add(CUSTOMER);
        }
        sql.append(" ORDER BY ").append("FIRSTNAME".equals(orderBy) ? "A.FIRSTNAME, R.LOGONID"
                : "LASTNAME".equals(orderBy) ? "A.LASTNAME, R.LOGONID" : "R.LOGONID");
        List<Map<String, Object>> rows = Db.query(sql.toString(), params.toArray());
        usersInformation = new Vector();
        for (Map<String, Object> row : rows) {
            Hashtable user = new Hashtable();
            user.put("userId", row.get("USERS_ID").toString());
            user.put("logonId", CollaborationSpaceListDataBean.distinguishedName(row.get("USERS_ID")));
            user.put("logonIdUID", row.get("LOGONID"));
            if (row.get("FIRSTNAME") != null) {
                user.put("NameFN", row.get("FIRSTNAME"));
            }
            if (row.get("LASTNAME") != null) {
                user.put("NameLN", row.get("LASTNAME"));
            }
            usersInformation.add(user);
        }
    }

    private static void like(StringBuilder sql, List<Object> params, String column, String text) {
        if (text != null && !text.trim().isEmpty()) {
            sql.append(" AND UPPER(").append(column).append(") LIKE ?");
            params.add(text.trim().toUpperCase() + "%");
        }
    }

    /** The users found, each a Hashtable of userId, logonId (the distinguished name), logonIdUID, NameFN and NameLN. */
    public Vector getUsersInformation() {
        return usersInformation;
    }
}
