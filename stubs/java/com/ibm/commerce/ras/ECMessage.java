// Stand-in for the host's ECMessage: a message of the server by its key, of a type (2: a system
// message, otherwise one for the user), whose text is the key's in the bundle that it names.
package com.ibm.commerce.ras;

public class ECMessage {

    /** A file to upload whose content type, file type or size the server refuses. */
    public static final ECMessage _ERR_UPLOAD_FILECONTENTTYPE_NOTALLOWED = new ECMessage(1, "_ERR_UPLOAD_FILECONTENTTYPE_NOTALLOWED", "ras.ECMessages");
    public static final ECMessage _ERR_UPLOAD_FILETYPE_NOTALLOWED = new ECMessage(1, "_ERR_UPLOAD_FILETYPE_NOTALLOWED", "ras.ECMessages");
    public static final ECMessage _ERR_UPLOAD_FILESIZE_TOOBIG = new ECMessage(1, "_ERR_UPLOAD_FILESIZE_TOOBIG", "ras.ECMessages");

    private final int type;
    private final String key;
    private final String bundle;

    public ECMessage(int type, String key, String bundle) {
        this.type = type;
        this.key = key;
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /** The bundle that holds the message's text under its key (a ResourceDirectory name). */
    public String getBundle() {
        return bundle;
    }
}
