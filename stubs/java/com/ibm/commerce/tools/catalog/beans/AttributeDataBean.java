// Stand-in for the tools' AttributeDataBean: one defining attribute of a product, as the attribute list
// bean read it from ATTRIBUTE.
package com.ibm.commerce.tools.catalog.beans;

import java.util.Map;

public class AttributeDataBean {

    private final Map<String, Object> row;

    AttributeDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public Long getAttributeId() {
        return ((Number) row.get("ATTRIBUTE_ID")).longValue();
    }

    public String getAttributeName() {
        return (String) row.get("NAME");
    }

    /** The bean type of the attribute's values: AttributeStringValueBean, AttributeIntegerValueBean or AttributeFloatValueBean. */
    public String getAttributeType() {
        String type = (String) row.get("ATTRTYPE_ID");
        return "Attribute" + type.charAt(0) + type.substring(1).toLowerCase() + "ValueBean";
    }
}
