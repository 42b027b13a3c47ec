// Stand-in for the host's OptoolsRegisterDataBean: a customer's registration as the customer service
// tools read it; it reads what UserRegistrationDataBean reads, for the user that the page sets.
package com.ibm.commerce.tools.optools.user.beans;

import com.ibm.commerce.user.beans.UserRegistrationDataBean;

public class OptoolsRegisterDataBean extends UserRegistrationDataBean {
}
