// Stand-in for the host's ECCommand: a command that runs in a request's command context.
package com.ibm.commerce.command;

public interface ECCommand {

    void setCommandContext(CommandContext context);

    void execute() throws Exception;
}
