// Stand-in for the tools framework's NotebookBean: the notebook frame (NotebookView), whose panels
// are listed in its TABS frame and reached in any order; OK finishes, Cancel cancels.
package com.ibm.commerce.tools.common.ui;

public class NotebookBean extends UIPropertiesBean {

    protected boolean hasTabs() {
        return true;
    }
}
