// Stand-in for the tools' AttributeValueListDataBean: the values that an attribute may take (the rows
// of ATTRVALUE that belong to the attribute's own catalog entry) in the request's language, as text.
package com.ibm.commerce.tools.catalog.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class AttributeValueListDataBean extends SmartDataBeanImpl {

    private Long attributeId;
    private String[] values;

    public void setAttributeId(Long attributeId) {
        this.attributeId = attributeId;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT V.* FROM ATTRVALUE V, ATTRIBUTE A WHERE V.ATTRIBUTE_ID = A.ATTRIBUTE_ID"
                + " AND V.LANGUAGE_ID = A.LANGUAGE_ID AND V.CATENTRY_ID = A.CATENTRY_ID AND V.ATTRIBUTE_ID = ? AND V.LANGUAGE_ID = ?"
                + " ORDER BY V.SEQUENCE, V.ATTRVALUE_ID", attributeId, commandContext.getLanguageId());
        values = new String[rows.size()];
        for (int i = 0; i < values.length; i++) {
            Map<String, Object> row = rows.get(i);
            Object value = row.get(row.get("ATTRTYPE_ID") + "VALUE");
            values[i] = value == null ? "" : value.toString();
        }
    }

    public String[] getAttributeValues() {
        return values;
    }
}
