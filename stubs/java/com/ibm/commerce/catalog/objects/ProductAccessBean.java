// Stand-in for the host's ProductAccessBean: a catalog entry of type product (the parent of items).
package com.ibm.commerce.catalog.objects;

public class ProductAccessBean extends CatalogEntryAccessBean {
}
