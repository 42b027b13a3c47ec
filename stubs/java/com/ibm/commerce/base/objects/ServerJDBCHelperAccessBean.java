// Stand-in for the host's ServerJDBCHelperAccessBean: runs a page's own SQL on the store's database
// and returns its rows as a Vector of Vectors, each holding the row's columns in select order.
package com.ibm.commerce.base.objects;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import standin.Db;

public class ServerJDBCHelperAccessBean {

    public Vector executeQuery(String sql) throws SQLException {
        return executeParameterizedQuery(sql, new Object[0]);
    }

    public Vector executeParameterizedQuery(String sql, Object[] parameters) throws SQLException {
        try (Connection c = Db.connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                ps.setObject(i + 1, parameters[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                int columns = rs.getMetaData().getColumnCount();
                Vector rows = new Vector();
                while (rs.next()) {
                    Vector row = new Vector();
                    for (int i = 1; i <= columns; i++) {
                        row.addElement(rs.getObject(i));
                    }
                    rows.addElement(row);
                }
                return rows;
            }
        }
    }
}
