// Stand-in for the host's ItemAccessBean: a catalog entry of type item (a SKU of a product).
package com.ibm.commerce.catalog.objects;

public class ItemAccessBean extends CatalogEntryAccessBean {
}
