// Stand-in for the host's RFQProductAttributes: one attribute of a request product with its value
// (the values that it may take joined by a delimiter), operator, unit and the term that holds it.
package com.ibm.commerce.utf.utils;

public class RFQProductAttributes {

    private final Long pAttrValueId;
    private final Long pattributeId;
    private final Long attributeId;
    private final String name;
    private final String description;
    private final String attrtype;
    private final String value;
    private final Integer operatorId;
    private final String unit;
    private final Long tcId;
    private final Integer mandatory;
    private final Integer changeable;

    public RFQProductAttributes(Long pAttrValueId, Long pattributeId, Long attributeId, String name, String description,
            String attrtype, String value, Integer operatorId, String unit, Long tcId, Integer mandatory, Integer changeable) {
        this.pAttrValueId = pAttrValueId;
        this.pattributeId = pattributeId;
        this.attributeId = attributeId;
        this.name = name;
        this.description = description;
        this.attrtype = attrtype;
        this.value = value;
        this.operatorId = operatorId;
        this.unit = unit;
        this.tcId = tcId;
        this.mandatory = mandatory;
        this.changeable = changeable;
    }

    /** The first value's PATTRVALUE id. */
    public Long getPAttrValueId() {
        return pAttrValueId;
    }

    public Long getPattribute_id() {
        return pattributeId;
    }

    /** The catalog attribute, or null for an attribute that the buyer defined. */
    public Long getAttribute_id() {
        return attributeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** STRING, INTEGER, FLOAT, DATETIME, ATTACHMENT or FREEFORM (a comment). */
    public String getAttrtype() {
        return attrtype;
    }

    public String getValue() {
        return value;
    }

    public Integer getOperator_id() {
        return operatorId;
    }

    /** The quantity unit of the value, or null. */
    public String getUnit() {
        return unit;
    }

    public Long getTc_id() {
        return tcId;
    }

    public Integer getMandatory() {
        return mandatory;
    }

    public Integer getChangeable() {
        return changeable;
    }
}
