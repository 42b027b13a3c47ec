// Stand-in for the host's ECTrace: the trace of a component, written to java.util.logging at FINE
// under the logger of the class that traces.
package com.ibm.commerce.ras;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ECTrace {

    public static void trace(long component, String className, String methodName, String message) {
        Logger logger = Logger.getLogger(className);
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, className, methodName, "[" + component + "] " + message);
        }
    }
}
