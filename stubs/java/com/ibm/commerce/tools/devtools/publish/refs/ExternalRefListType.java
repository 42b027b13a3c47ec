// Stand-in for the store publish tools' ExternalRefListType: a store archive's parameter that comes with
// a list of items (ExternalRef): the choices of a list, the fields that a chosen store fills, or the
// settings of an owner choice.
package com.ibm.commerce.tools.devtools.publish.refs;

import java.util.Vector;

public class ExternalRefListType extends ExternalRef {

    private final Vector<ExternalRef> items = new Vector<>();

    public ExternalRefListType(String entityName, String entityValue, StoreParamInputType inputType, String displayKey,
            String valueKey, String descriptionKey) {
        super(entityName, entityValue, inputType, displayKey, valueKey, descriptionKey);
    }

    public void addElement(ExternalRef item) {
        items.addElement(item);
    }

    public int size() {
        return items.size();
    }

    public ExternalRef elementAt(int index) {
        return items.elementAt(index);
    }
}
