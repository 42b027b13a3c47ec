// Stand-in for the host's CSRGuestCustomerAddCmd: registers a new guest customer for whom a customer
// service representative places an order: a member (MEMBER) that is a guest user (USERS, REGISTERTYPE
// G) in the root organization (MBRREL), with the language given and the store's currency.
package com.ibm.commerce.tools.optools.order.commands;

import java.sql.Timestamp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECCommand;

import standin.Db;

public class CSRGuestCustomerAddCmd implements ECCommand {

    private CommandContext commandContext;
    private Integer langId;
    private String customerId;

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public void execute() throws Exception {
        synchronized (CSRGuestCustomerAddCmd.class) {
            long id = ((Number) Db.find("SELECT COALESCE(MAX(MEMBER_ID), 0) + 1 AS ID FROM MEMBER").get("ID")).longValue();
            Db.update("INSERT INTO MEMBER (MEMBER_ID, TYPE, STATE) VALUES (?, 'U', 1)", id);
            Db.update("INSERT INTO USERS (USERS_ID, REGISTERTYPE, PROFILETYPE, LANGUAGE_ID, SETCCURR, REGISTRATION) VALUES (?, 'G', 'C', ?, ?, ?)",
                    id, langId, commandContext.getCurrency(), new Timestamp(System.currentTimeMillis()));
            Db.update("INSERT INTO MBRREL (ANCESTOR_ID, DESCENDANT_ID, SEQUENCE) VALUES (-2001, ?, 1)", id);
            customerId = String.valueOf(id);
        }
    }

    /** The new guest's member id. */
    public String getCustomerId() {
        return customerId;
    }
}
