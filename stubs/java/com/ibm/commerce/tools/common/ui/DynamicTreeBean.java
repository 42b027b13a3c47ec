// Stand-in for the tools framework's DynamicTreeBean: the settings of a dynamic tree (DynamicTreeView),
// from the definition that the request's XMLFile names (any root element), each an attribute or a
// text element: treeTitle (true: show the bundle's treeTitle), treeSearchFailedResourceBundle (the
// bundle of the tree's texts, common.uiNLS if none), folderIcon, expand (Expand and Collapse in every
// context menu), multiSelect, targetFrame, expandLevel, jsFile (the tree's script) and
// initDataURLParam (the parameters of the first fetch of the tree's nodes).
package com.ibm.commerce.tools.common.ui;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class DynamicTreeBean {

    private Hashtable definition;

    public void setRequest(HttpServletRequest request) {
        definition = UIPropertiesBean.definition(request.getParameter("XMLFile"));
    }

    private String value(String name, String defaultValue) {
        Object value = definition.get(name);
        if (value instanceof Hashtable) {
            value = ((Hashtable) value).get("src");
        }
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getTreeTitle() {
        return value("treeTitle", "false");
    }

    public String getTreeSearchFailedResourceBundle() {
        return value("treeSearchFailedResourceBundle", "common.uiNLS");
    }

    public String getFolderIcon() {
        return value("folderIcon", "true");
    }

    public String getExpand() {
        return value("expand", "false");
    }

    public String getMultiSelect() {
        return value("multiSelect", "false");
    }

    public String getTargetFrame() {
        return value("targetFrame", "");
    }

    public String getExpandLevel() {
        return value("expandLevel", "1");
    }

    public String getJsFile() {
        return value("jsFile", "");
    }

    public String getInitDataURLParam() {
        return value("initDataURLParam", "");
    }
}
