// Stand-in for the page compiler's JspException of the pages' old runtime, which no served Jasper holds.
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
