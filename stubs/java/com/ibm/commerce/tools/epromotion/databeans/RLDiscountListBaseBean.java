// Stand-in for the host's RLDiscountListBaseBean: the base of the lists of rule-based discounts: the
// list's parameters, set by the page, and its rows, each a calculation code and its code.
package com.ibm.commerce.tools.epromotion.databeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

public abstract class RLDiscountListBaseBean extends SmartDataBeanImpl {

    protected final Map<String, String> parms = new HashMap<>();
    protected List<Map<String, Object>> rows = new ArrayList<>();

    public void setParm(String name, String value) {
        parms.put(name, value);
    }

    public int getListSize() {
        return rows.size();
    }

    public String getCalcode_Id(int index) {
        return rows.get(index).get("CALCODE_ID").toString();
    }

    public String getCode(int index) {
        return (String) rows.get(index).get("CODE");
    }
}
