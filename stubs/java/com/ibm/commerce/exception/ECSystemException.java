// Stand-in for the host's ECSystemException: a system failure in a command or a page's helper.
package com.ibm.commerce.exception;

public class ECSystemException extends Exception {

}
