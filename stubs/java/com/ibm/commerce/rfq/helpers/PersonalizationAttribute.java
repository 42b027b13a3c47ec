// Stand-in for the host's PersonalizationAttribute: an attribute that a buyer gave an item: its name,
// operator, type (ATTACHMENT when the value is an attachment's id), value and quantity unit.
package com.ibm.commerce.rfq.helpers;

public class PersonalizationAttribute {

    private final String name;
    private final String operator;
    private final String type;
    private final String value;
    private final String quantityUnit;

    public PersonalizationAttribute(String name, String operator, String type, String value, String quantityUnit) {
        this.name = name;
        this.operator = operator;
        this.type = type;
        this.value = value;
        this.quantityUnit = quantityUnit;
    }

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }
}
