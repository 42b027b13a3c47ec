// Stand-in for the host's AttachmentAccessBean: a member's file, read from ATTACHMENT.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class AttachmentAccessBean {

    protected String attachmentId;
    private Map<String, Object> attachment;

    public void setInitKey_attachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
        attachment = null;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        attachment = Db.find("SELECT * FROM ATTACHMENT WHERE ATTACHMENT_ID = ?", attachmentId);
    }

    protected Map<String, Object> attachment() throws FinderException {
        if (attachment == null) {
            attachment = Db.find("SELECT * FROM ATTACHMENT WHERE ATTACHMENT_ID = ?", attachmentId);
        }
        return attachment;
    }

    private String text(String column) throws FinderException {
        Object value = attachment().get(column);
        return value == null ? null : value.toString();
    }

    public String getAttachmentId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ATTACHMENT_ID");
    }

    public String getOwnerId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("MEMBER_ID");
    }

    public String getFilename() throws RemoteException, CreateException, FinderException, NamingException {
        return text("FILENAME");
    }

    public String getFilesize() throws RemoteException, CreateException, FinderException, NamingException {
        return text("FILESIZE");
    }

    public String getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return text("DESCRIPTION");
    }

    public String getAttachmentURL() throws RemoteException, CreateException, FinderException, NamingException {
        return text("URL");
    }
}
