// Stand-in for the host's PaymentServerCommunicationException: its payment server
// could not be reached.
package com.ibm.etill.framework.clientapi;

public class PaymentServerCommunicationException extends Exception {

    public PaymentServerCommunicationException(String message) {
        super(message);
    }
}
