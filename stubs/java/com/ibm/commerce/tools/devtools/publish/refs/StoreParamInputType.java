// Stand-in for the store publish tools' StoreParamInputType: how the publish wizard asks for a store
// archive's parameter: a text field, a hidden field, a value shown read-only, a choice of owning
// organization, a choice from the parameter's own list, or a choice of an existing store.
package com.ibm.commerce.tools.devtools.publish.refs;

public enum StoreParamInputType {
    TEXT, HIDDEN, READONLY, MEMBER, LIST, STORE
}
