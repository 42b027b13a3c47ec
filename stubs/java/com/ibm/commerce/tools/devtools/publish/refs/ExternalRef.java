// Stand-in for the store publish tools' ExternalRef: a store archive's reference to something outside
// it that publishing fills in: the form field it is entered in (entity name), its default value, how it
// is asked for, and the keys of its texts. As an item of a list parameter (ExternalRefListType) the
// display key and value key are those of a choice (its text's key and its value), of a store field (the
// store's property and the field it fills) or of a setting ("mode" and its value).
package com.ibm.commerce.tools.devtools.publish.refs;

public class ExternalRef {

    private final String entityName;
    private final String entityValue;
    private final StoreParamInputType inputType;
    private final String displayKey;
    private final String valueKey;
    private final String descriptionKey;

    public ExternalRef(String entityName, String entityValue, StoreParamInputType inputType, String displayKey, String valueKey,
            String descriptionKey) {
        this.entityName = entityName;
        this.entityValue = entityValue;
        this.inputType = inputType;
        this.displayKey = displayKey;
        this.valueKey = valueKey;
        this.descriptionKey = descriptionKey;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityValue() {
        return entityValue;
    }

    public StoreParamInputType getInputType() {
        return inputType;
    }

    public String getDisplayKey() {
        return displayKey;
    }

    public String getValueKey() {
        return valueKey;
    }

    /** The key of the parameter's description in the archive's texts. */
    public String getDescriptionKey() {
        return descriptionKey;
    }
}
