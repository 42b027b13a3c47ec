// Stand-in for the tools framework's SimpleDynamicListBean: the base of the list beans that a simple
// dynamic list's definition names (its action's beanClass). The list page hands it the store, the
// language and the request's values of the definition's parameters with setParm, activates it, and
// then writes its rows: the headings (label key and sort key of each column), each row's check box
// name, columns and default action. Each concrete bean loads its rows in populate().
package com.ibm.commerce.tools.common.ui;

import java.util.Hashtable;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public abstract class SimpleDynamicListBean extends SmartDataBeanImpl {

    /** The parameters that the page set, by name. */
    protected final Hashtable parms = new Hashtable();

    public void setParm(String name, String value) {
        parms.put(name, value);
    }

    public String getParm(String name) {
        return (String) parms.get(name);
    }

    /** The number of rows. */
    public abstract int getListSize();

    /** Each column's bundle key of its label and its sort key. */
    public abstract String[][] getHeadings();

    /** The name of the row's check box: the key that the list's buttons act on. */
    public abstract String getCheckBoxName(int row);

    /** The row's column values. */
    public abstract String[] getColumns(int row);

    /** The action of the row's first column ("none" for none). */
    public abstract String getDefaultAction(int row);

    /** The bean's own script functions for the list page, labelled from the list's bundle; none here. */
    public String getUserJSfnc(Hashtable bundle) {
        return "";
    }
}
