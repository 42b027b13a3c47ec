// Stand-in for the tools' AttributeListDataBean: the defining attributes of a product in the request's
// language, read from ATTRIBUTE on activation. The product is the parent that the page sets, else the
// request's productrfnbr.
package com.ibm.commerce.tools.catalog.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class AttributeListDataBean extends SmartDataBeanImpl {

    private Long parentId;
    private AttributeDataBean[] attributes;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void populate() throws Exception {
        Object product = parentId != null ? parentId : requestProperties.getString("productrfnbr");
        List<Map<String, Object>> rows = Db.query("SELECT * FROM ATTRIBUTE WHERE CATENTRY_ID = ? AND LANGUAGE_ID = ?"
                + " AND (USAGE IS NULL OR USAGE = '' OR USAGE = '1') ORDER BY SEQUENCE, ATTRIBUTE_ID",
                product, commandContext.getLanguageId());
        attributes = new AttributeDataBean[rows.size()];
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new AttributeDataBean(rows.get(i));
        }
    }

    public AttributeDataBean[] getAttributeList() {
        return attributes;
    }
}
