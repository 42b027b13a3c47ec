// Stand-in for the host's CompositeProductDataBean: a product that a package or bundle holds, with its
// quantity.
package com.ibm.commerce.catalog.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.catalog.objects.CompositeCatalogEntryAccessBean;

/**
 * Builds product components of a parent entry by relation type; getProduct returns a new
 * ProductDataBean keyed by the component's id but not activated.
 */
public class CompositeProductDataBean extends CompositeCatalogEntryAccessBean {

    CompositeProductDataBean(Map<String, Object> relation) {
        super(relation);
    }

    static CompositeProductDataBean[] of(String parentId, String relationType) {
        List<Map<String, Object>> rows = components(parentId, relationType, "ProductBean");
        CompositeProductDataBean[] beans = new CompositeProductDataBean[rows.size()];
        for (int i = 0; i < beans.length; i++) {
            beans[i] = new CompositeProductDataBean(rows.get(i));
        }
        return beans;
    }

    public ProductDataBean getProduct() {
        ProductDataBean product = new ProductDataBean();
        product.setProductID(componentId());
        return product;
    }
}
