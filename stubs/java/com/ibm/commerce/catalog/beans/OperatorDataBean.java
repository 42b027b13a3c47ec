// Stand-in for the host's OperatorDataBean: an operator as the pages and the operators' finder hand it.
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.OperatorAccessBean;

public class OperatorDataBean extends OperatorAccessBean {
}
