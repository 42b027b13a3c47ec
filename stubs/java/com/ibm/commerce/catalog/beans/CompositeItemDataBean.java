// Stand-in for the host's CompositeItemDataBean: an item that a package or bundle holds, with its
// quantity.
package com.ibm.commerce.catalog.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.catalog.objects.CompositeCatalogEntryAccessBean;

/**
 * Builds item components of a parent entry by relation type; getItem returns a new ItemDataBean
 * keyed by the component's id but not activated.
 */
public class CompositeItemDataBean extends CompositeCatalogEntryAccessBean {

    CompositeItemDataBean(Map<String, Object> relation) {
        super(relation);
    }

    static CompositeItemDataBean[] of(String parentId, String relationType) {
        List<Map<String, Object>> rows = components(parentId, relationType, "ItemBean");
        CompositeItemDataBean[] beans = new CompositeItemDataBean[rows.size()];
        for (int i = 0; i < beans.length; i++) {
            beans[i] = new CompositeItemDataBean(rows.get(i));
        }
        return beans;
    }

    public ItemDataBean getItem() {
        ItemDataBean item = new ItemDataBean();
        item.setInitKey_catalogEntryReferenceNumber(componentId());
        return item;
    }
}
