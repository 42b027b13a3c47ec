// Stand-in for the host's CSROrderStatusChangeCmd: a customer service representative sets the status
// of orders of the request's store (ORDERS.STATUS); an order that the store does not have throws.
package com.ibm.commerce.tools.optools.order.commands;

import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECCommand;

import standin.Db;

public class CSROrderStatusChangeCmd implements ECCommand {

    private CommandContext commandContext;
    private String newStatus;
    private Vector orderIds;

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public void setOrderIds(Vector orderIds) {
        this.orderIds = orderIds;
    }

    public void execute() throws Exception {
        for (Object orderId : orderIds) {
            int updated = Db.update("UPDATE ORDERS SET STATUS = ?, LASTUPDATE = CURRENT TIMESTAMP WHERE ORDERS_ID = ? AND STOREENT_ID = ?",
                    newStatus, orderId, commandContext.getStoreId());
            if (updated == 0) {
                throw new ObjectNotFoundException("store " + commandContext.getStoreId() + " has no order " + orderId);
            }
        }
    }
}
