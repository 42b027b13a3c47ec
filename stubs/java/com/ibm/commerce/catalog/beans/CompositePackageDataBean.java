// Stand-in for the host's CompositePackageDataBean: a package that a package or bundle holds, with its
// quantity.
package com.ibm.commerce.catalog.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.catalog.objects.CompositeCatalogEntryAccessBean;

/**
 * Builds package components of a parent entry by relation type; getPackage returns a new
 * PackageDataBean keyed by the component's id but not activated.
 */
public class CompositePackageDataBean extends CompositeCatalogEntryAccessBean {

    CompositePackageDataBean(Map<String, Object> relation) {
        super(relation);
    }

    static CompositePackageDataBean[] of(String parentId, String relationType) {
        List<Map<String, Object>> rows = components(parentId, relationType, "PackageBean");
        CompositePackageDataBean[] beans = new CompositePackageDataBean[rows.size()];
        for (int i = 0; i < beans.length; i++) {
            beans[i] = new CompositePackageDataBean(rows.get(i));
        }
        return beans;
    }

    public PackageDataBean getPackage() {
        PackageDataBean pack = new PackageDataBean();
        pack.setPackageID(componentId());
        return pack;
    }
}
