// Stand-in for the host's RFQResProdAttributes: an attribute or comment (type FREEFORM) of a request
// product, its requested value(s), operator and unit (the req_ values), paired with the response's
// answer to it (null ids and values where the response has none). Descriptions that a value lacks
// are "".
package com.ibm.commerce.rfq.utils;

import java.util.Map;

public class RFQResProdAttributes {

    private final Map<String, Object> values;

    /** The values by the names of their getters (req_value, res_tc_id...). */
    public RFQResProdAttributes(Map<String, Object> values) {
        this.values = values;
    }

    private String text(String name) {
        Object value = values.get(name);
        return value == null ? "" : value.toString();
    }

    public Long getReqPAttrValueId() {
        return (Long) values.get("reqPAttrValueId");
    }

    public Long getResPAttrValueId() {
        return (Long) values.get("resPAttrValueId");
    }

    public Long getPAttribute_id() {
        return (Long) values.get("pAttribute_id");
    }

    public String getName() {
        return (String) values.get("name");
    }

    /** STRING, INTEGER, FLOAT, DATETIME, ATTACHMENT or FREEFORM. */
    public String getType() {
        return (String) values.get("type");
    }

    public Integer getMandatory() {
        return (Integer) values.get("mandatory");
    }

    public Integer getChangeable() {
        return (Integer) values.get("changeable");
    }

    public Long getReq_tc_id() {
        return (Long) values.get("req_tc_id");
    }

    public String getReq_value() {
        return (String) values.get("req_value");
    }

    public Integer getReq_operator_id() {
        return (Integer) values.get("req_operator_id");
    }

    public String getReq_operator_des() {
        return text("req_operator_des");
    }

    public String getReq_unit() {
        return text("req_unit");
    }

    public String getReq_unitDesc() {
        return text("req_unitDesc");
    }

    public Long getRes_tc_id() {
        return (Long) values.get("res_tc_id");
    }

    public String getRes_value() {
        return (String) values.get("res_value");
    }

    public Integer getOperator_id() {
        return (Integer) values.get("operator_id");
    }

    public String getOperator_des() {
        return text("operator_des");
    }

    public String getUnit() {
        return text("unit");
    }

    public String getUnitDesc() {
        return text("unitDesc");
    }
}
