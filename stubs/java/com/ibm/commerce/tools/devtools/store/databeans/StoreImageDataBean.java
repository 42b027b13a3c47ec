// Stand-in for the store tools' StoreImageDataBean: the largest size that the request's store accepts
// for one of its images (the banner, the logo...), read from STOREIMAGE on activation.
package com.ibm.commerce.tools.devtools.store.databeans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class StoreImageDataBean extends SmartDataBeanImpl {

    private String imageId;
    private Map<String, Object> row;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void populate() throws Exception {
        row = Db.find("SELECT MAXHEIGHT, MAXWIDTH FROM STOREIMAGE WHERE STOREENT_ID = ? AND IMAGE_ID = ?",
                commandContext.getStoreId(), imageId);
    }

    /** The height in pixels. */
    public String getMaxHeight() {
        return row.get("MAXHEIGHT").toString();
    }

    /** The width in pixels. */
    public String getMaxWidth() {
        return row.get("MAXWIDTH").toString();
    }
}
