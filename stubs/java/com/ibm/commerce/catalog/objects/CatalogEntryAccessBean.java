// Stand-in for the host's CatalogEntryAccessBean: a catalog entry (product, item, package, bundle or
// dynamic kit), read from CATENTRY by its reference number.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import standin.Db;

public class CatalogEntryAccessBean {

    protected String catalogEntryId;
    private Map<String, Object> row;

    public CatalogEntryAccessBean() {
    }

    /** An entry that a finder or a relation already read. */
    CatalogEntryAccessBean(Map<String, Object> row) {
        this.row = row;
        catalogEntryId = row.get("CATENTRY_ID").toString();
    }

    public void setInitKey_catalogEntryReferenceNumber(String catalogEntryId) {
        this.catalogEntryId = catalogEntryId;
        row = null;
    }

    protected Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM CATENTRY WHERE CATENTRY_ID = ?", catalogEntryId);
        }
        return row;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getCatalogEntryReferenceNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("CATENTRY_ID").toString();
    }

    public Long getCatalogEntryReferenceNumberInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row().get("CATENTRY_ID")).longValue();
    }

    public String getPartNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("PARTNUMBER");
    }

    /** The entry's type: ProductBean, ItemBean, PackageBean, BundleBean or DynamicKitBean. */
    public String getType() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("CATENTTYPE_ID");
    }

    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("MEMBER_ID"));
    }

    public Long getMemberIdInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) row().get("MEMBER_ID")).longValue();
    }

    public String getManufacturerName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("MFNAME");
    }

    public String getManufacturerPartNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("MFPARTNUMBER");
    }

    public String getUrl() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("URL");
    }

    public String getBaseItemId() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("BASEITEM_ID"));
    }

    /** "1" when the entry can be ordered, else "0". */
    public String getBuyable() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("BUYABLE"));
    }

    /** "1" when the entry is on auction, else "0". */
    public String getOnAuction() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("ONAUCTION"));
    }

    /** The time of the entry's last change, as the timestamp's text, or null. */
    public String getLastUpdate() throws RemoteException, CreateException, FinderException, NamingException {
        return text(row().get("LASTUPDATE"));
    }

    private String datePart(String column, int field) throws FinderException {
        Timestamp date = (Timestamp) row().get(column);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return String.valueOf(calendar.get(field) + (field == Calendar.MONTH ? 1 : 0));
    }

    public String getStartYear() throws RemoteException, CreateException, FinderException, NamingException {
        return datePart("STARTDATE", Calendar.YEAR);
    }

    public String getStartMonth() throws RemoteException, CreateException, FinderException, NamingException {
        return datePart("STARTDATE", Calendar.MONTH);
    }

    public String getStartDay() throws RemoteException, CreateException, FinderException, NamingException {
        return datePart("STARTDATE", Calendar.DAY_OF_MONTH);
    }

    public String getEndYear() throws RemoteException, CreateException, FinderException, NamingException {
        return datePart("ENDDATE", Calendar.YEAR);
    }

    public String getEndMonth() throws RemoteException, CreateException, FinderException, NamingException {
        return datePart("ENDDATE", Calendar.MONTH);
    }

    public String getEndDay() throws RemoteException, CreateException, FinderException, NamingException {
        return datePart("ENDDATE", Calendar.DAY_OF_MONTH);
    }

    /** The entry's description in a language; none throws ObjectNotFoundException. */
    public CatalogEntryDescriptionAccessBean getDescription(Integer languageId)
            throws RemoteException, CreateException, FinderException, NamingException {
        CatalogEntryDescriptionAccessBean description = new CatalogEntryDescriptionAccessBean();
        description.setInitKey_catalogEntryReferenceNumber(getCatalogEntryReferenceNumber());
        description.setInitKey_language_id(String.valueOf(languageId));
        description.refreshCopyHelper();
        return description;
    }

    /** The description in a language, else in the store's default language. */
    public CatalogEntryDescriptionAccessBean getDescription(Integer languageId, Integer storeId)
            throws RemoteException, CreateException, FinderException, NamingException {
        try {
            return getDescription(languageId);
        } catch (ObjectNotFoundException e) {
            Map<String, Object> store = Db.find("SELECT LANGUAGE_ID FROM STORE WHERE STORE_ID = ?", storeId);
            return getDescription(((Number) store.get("LANGUAGE_ID")).intValue());
        }
    }

    /** The entries of a part number sold in a store. */
    public Enumeration findBySKUNumberAndStore(String partNumber, Integer storeId)
            throws RemoteException, CreateException, FinderException, NamingException {
        return list("SELECT C.* FROM CATENTRY C, STORECENT S WHERE C.CATENTRY_ID = S.CATENTRY_ID"
                + " AND C.PARTNUMBER = ? AND S.STOREENT_ID = ? ORDER BY C.CATENTRY_ID", partNumber, storeId).elements();
    }

    /** The entry of a part number owned by a member; none throws ObjectNotFoundException. */
    public CatalogEntryAccessBean findByMemberIdAndSKUNumber(Long memberId, String partNumber)
            throws RemoteException, CreateException, FinderException, NamingException {
        return new CatalogEntryAccessBean(Db.find("SELECT * FROM CATENTRY WHERE MEMBER_ID = ? AND PARTNUMBER = ?",
                memberId, partNumber));
    }

    static Vector<CatalogEntryAccessBean> list(String sql, Object... params) {
        Vector<CatalogEntryAccessBean> entries = new Vector<>();
        try {
            for (Map<String, Object> entry : Db.query(sql, params)) {
                entries.addElement(new CatalogEntryAccessBean(entry));
            }
        } catch (SQLException e) {
            // Every finder built on this list turns a database error into the unchecked
            // IllegalStateException. The host's EJB finders fail with the checked FinderException
            // or RemoteException they declare instead, so code that catches only those sees this
            // error pass through.
            throw new IllegalStateException(e);
        }
        return entries;
    }
}
