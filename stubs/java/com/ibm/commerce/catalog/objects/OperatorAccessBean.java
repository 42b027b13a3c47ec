// Stand-in for the host's OperatorAccessBean: an operator that an attribute value is compared with
// (=, <, >...), read from OPERATOR.
package com.ibm.commerce.catalog.objects;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.catalog.beans.OperatorDataBean;

import standin.Db;

public class OperatorAccessBean {

    protected String operatorId;
    private Map<String, Object> row;

    public void setInitKey_operatorId(String operatorId) {
        this.operatorId = operatorId;
        row = null;
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM OPERATOR WHERE OPERATOR_ID = ?", operatorId);
        }
        return row;
    }

    public void refreshCopyHelper() throws RemoteException, CreateException, FinderException, NamingException {
        row = null;
        row();
    }

    public String getOperatorId() throws RemoteException, CreateException, FinderException, NamingException {
        return row().get("OPERATOR_ID").toString();
    }

    /** The operator's sign. */
    public String getOperator() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) row().get("OPERATOR");
    }

    /** Every operator, in the order of its id, as OperatorDataBeans. */
    public Enumeration findAll() throws RemoteException, CreateException, FinderException, NamingException {
        // Unlike the host's finder, which gives OperatorAccessBeans, this stub fills the
        // enumeration with OperatorDataBeans that already hold their found rows.
        Vector<OperatorDataBean> operators = new Vector<>();
        try {
            for (Map<String, Object> operator : Db.query("SELECT * FROM OPERATOR ORDER BY OPERATOR_ID")) {
                OperatorDataBean bean = new OperatorDataBean();
                OperatorAccessBean access = bean;
                access.operatorId = operator.get("OPERATOR_ID").toString();
                access.row = operator;
                operators.add(bean);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return operators.elements();
    }
}
