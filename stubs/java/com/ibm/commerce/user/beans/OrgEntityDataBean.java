// Stand-in for the host's OrgEntityDataBean: the organization or organizational unit (ORGENTITY) of
// the id that the page sets, with its own address's contact data (ADDRESS), its member attributes
// (MBRATTRVAL) and the members below it (MBRREL), loaded on activation. An id that names no
// organization leaves the bean empty: findOrgEntity() then answers false.
package com.ibm.commerce.user.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.user.objects.OrganizationAccessBean;

import standin.Db;

public class OrgEntityDataBean extends SmartDataBeanImpl {

    private String orgEntityId;
    private Map<String, Object> orgEntity;
    private final Map<String, String> attributes = new HashMap<>();

    public void setOrgEntityId(String orgEntityId) {
        this.orgEntityId = orgEntityId;
    }

    public void setDataBeanKeyMemberId(String memberId) {
        this.orgEntityId = memberId;
    }

    public void populate() throws Exception {
        orgEntity = Db.one("SELECT * FROM ORGENTITY WHERE ORGENTITY_ID = ?", orgEntityId);
        attributes.clear();
        if (orgEntity == null) {
            return;
        }
        put("orgEntityName", orgEntity.get("ORGENTITYNAME"));
        put("orgEntityType", orgEntity.get("ORGENTITYTYPE"));
        put("description", orgEntity.get("DESCRIPTION"));
        put("businessCategory", orgEntity.get("BUSINESSCATEGORY"));
        put("legalId", orgEntity.get("LEGALID"));
        put("parentMemberId", orgEntity.get("MEMBER_ID"));
        Map<String, Object> address = Db.one("SELECT * FROM ADDRESS WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P'", orgEntityId);
        if (address != null) {
            String[][] fields = {{"addressId", "ADDRESS_ID"}, {"address1", "ADDRESS1"}, {"address2", "ADDRESS2"},
                {"address3", "ADDRESS3"}, {"city", "CITY"}, {"state", "STATE"}, {"country", "COUNTRY"}, {"zipCode", "ZIPCODE"},
                {"email1", "EMAIL1"}, {"email2", "EMAIL2"}, {"phone1", "PHONE1"}, {"phone1Type", "PHONE1TYPE"},
                {"publishPhone1", "PUBLISHPHONE1"}, {"phone2", "PHONE2"}, {"phone2Type", "PHONE2TYPE"},
                {"publishPhone2", "PUBLISHPHONE2"}, {"fax1", "FAX1"}, {"fax2", "FAX2"}, {"bestCallingTime", "BESTCALLINGTIME"},
                {"preferredCommunication", "PREFERREDCOMM"}};
            for (String[] field : fields) {
                put(field[0], address.get(field[1]));
            }
        }
    }

    private void put(String name, Object value) {
        if (value != null) {
            attributes.put(name, value.toString().trim());
        }
    }

    /** Whether the id names an organization. */
    public boolean findOrgEntity() {
        return orgEntity != null;
    }

    /** A value of the organization or of its own address by its name (for example email1, parentMemberId). */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** The values of the member attribute of that name, for a store, or site-wide when storeId is "null". */
    public Vector getAttribute(String name, String storeId) throws Exception {
        boolean siteWide = storeId == null || storeId.equals("null");
        List<Map<String, Object>> rows = Db.query("SELECT COALESCE(V.STRINGVALUE, CAST(V.INTEGERVALUE AS VARCHAR)) AS VAL"
                + " FROM MBRATTRVAL V, MBRATTR A WHERE V.MBRATTR_ID = A.MBRATTR_ID AND V.MEMBER_ID = ? AND A.NAME = ?"
                + (siteWide ? " AND V.STOREENT_ID IS NULL" : " AND V.STOREENT_ID = ?") + " ORDER BY V.MBRATTRVAL_ID",
                siteWide ? new Object[] {orgEntityId, name} : new Object[] {orgEntityId, name, storeId});
        Vector<String> values = new Vector<>();
        for (Map<String, Object> row : rows) {
            values.add((String) row.get("VAL"));
        }
        return values;
    }

    public String getOrgEntityName() {
        return attributes.get("orgEntityName");
    }

    /** O for an organization, OU for an organizational unit. */
    public String getOrgEntityType() {
        return attributes.get("orgEntityType");
    }

    public String getDescription() {
        return attributes.get("description");
    }

    public String getBusinessCategory() {
        return attributes.get("businessCategory");
    }

    public String getParentMemberId() {
        return attributes.get("parentMemberId");
    }

    /** The organization's distinguished name; null when the id names no organization. */
    public String getDistinguishedName() throws Exception {
        if (orgEntity == null) {
            return null;
        }
        OrganizationAccessBean organization = new OrganizationAccessBean();
        organization.setInitKey_MemberId(orgEntityId);
        return organization.getDistinguishedName();
    }

    /** The organizations and organizational units below this one, at any depth. */
    public Long[] getDescendantOrgEntities() throws Exception {
        return descendants("SELECT R.DESCENDANT_ID FROM MBRREL R, MEMBER M WHERE R.ANCESTOR_ID = ?"
                + " AND M.MEMBER_ID = R.DESCENDANT_ID AND M.TYPE = 'O' ORDER BY R.DESCENDANT_ID");
    }

    /** The users below this organization, at any depth. */
    public Long[] getDescendantUsers() throws Exception {
        return descendants("SELECT R.DESCENDANT_ID FROM MBRREL R, MEMBER M WHERE R.ANCESTOR_ID = ?"
                + " AND M.MEMBER_ID = R.DESCENDANT_ID AND M.TYPE = 'U' ORDER BY R.DESCENDANT_ID");
    }

    private Long[] descendants(String sql) throws Exception {
        List<Map<String, Object>> rows = Db.query(sql, orgEntityId);
        Long[] ids = new Long[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Number) rows.get(i).get("DESCENDANT_ID")).longValue();
        }
        return ids;
    }
}
