// Stand-in for the host's AddressListDataBean of the contract tools: a member's current addresses
// (ADDRESS of STATUS P), by nickname, loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.user.beans.AddressDataBean;

import standin.Db;

public class AddressListDataBean extends SmartDataBeanImpl {

    private Long memberId;
    private AddressDataBean[] addressList;

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT ADDRESS_ID FROM ADDRESS WHERE MEMBER_ID = ? AND STATUS = 'P' ORDER BY NICKNAME",
                memberId);
        addressList = new AddressDataBean[rows.size()];
        for (int i = 0; i < addressList.length; i++) {
            addressList[i] = new AddressDataBean();
            addressList[i].setAddressId(rows.get(i).get("ADDRESS_ID").toString());
            addressList[i].setCommandContext(commandContext);
            addressList[i].populate();
        }
    }

    public AddressDataBean[] getAddressList() {
        return addressList;
    }
}
