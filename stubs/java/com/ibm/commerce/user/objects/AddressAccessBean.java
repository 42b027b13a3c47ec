// Stand-in for the host's AddressAccessBean: a member's address (ADDRESS), found by the member's
// nickname for it among its current addresses.
package com.ibm.commerce.user.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class AddressAccessBean {

    private Map<String, Object> address;

    /** The member's current address of that nickname; none throws ObjectNotFoundException. */
    public AddressAccessBean findByNickname(String nickname, Long memberId) throws RemoteException, CreateException, FinderException, NamingException {
        AddressAccessBean found = new AddressAccessBean();
        found.address = Db.find("SELECT ADDRESS_ID FROM ADDRESS WHERE NICKNAME = ? AND MEMBER_ID = ? AND STATUS = 'P'", nickname, memberId);
        return found;
    }

    public String getAddressId() throws RemoteException, CreateException, FinderException, NamingException {
        return address.get("ADDRESS_ID").toString();
    }
}
