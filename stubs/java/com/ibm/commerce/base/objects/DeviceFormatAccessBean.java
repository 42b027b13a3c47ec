// Stand-in for the host's DeviceFormatAccessBean: a device format (the kind of device that a page is
// made for), read from DEVICEFMT by its id.
package com.ibm.commerce.base.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class DeviceFormatAccessBean {

    protected String deviceFormatId;
    private Map<String, Object> row;

    public void setInitKey_deviceFormatId(String deviceFormatId) {
        this.deviceFormatId = deviceFormatId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM DEVICEFMT WHERE DEVICEFMT_ID = ?", deviceFormatId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getDeviceFormatId() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("DEVICEFMT_ID").toString();
    }

    /** The type of device that the format is for. */
    public String getDeviceTypeId() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("DEVICETYPE_ID");
    }

    /** Every device format, by id from -1 down. */
    public Enumeration findAll() throws RemoteException, CreateException, FinderException, NamingException {
        Vector<DeviceFormatAccessBean> formats = new Vector<>();
        try {
            for (Map<String, Object> format : Db.query("SELECT * FROM DEVICEFMT ORDER BY DEVICEFMT_ID DESC")) {
                DeviceFormatAccessBean bean = new DeviceFormatAccessBean();
                bean.deviceFormatId = format.get("DEVICEFMT_ID").toString();
                bean.row = format;
                formats.addElement(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return formats.elements();
    }
}
