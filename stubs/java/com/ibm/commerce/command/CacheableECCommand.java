// Stand-in for the host's CacheableECCommand: a command whose result the host may keep and reuse.
package com.ibm.commerce.command;

public interface CacheableECCommand extends ECCommand {
}
