// Stand-in for the host's DiscountCalculationCodeListBean: the discounts of the context's store (DISCOUNT
// rows), by code, each its calculation code and code.
package com.ibm.commerce.tools.promotions;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class DiscountCalculationCodeListBean extends SmartDataBeanImpl {

    private List<Map<String, Object>> rows;

    public void populate() throws Exception {
        rows = Db.query("SELECT CALCODE_ID, CODE FROM DISCOUNT WHERE STOREENT_ID = ? ORDER BY CODE, CALCODE_ID",
                commandContext.getStoreId());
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
