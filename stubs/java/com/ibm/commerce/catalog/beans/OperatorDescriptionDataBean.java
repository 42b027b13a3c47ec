// Stand-in for the host's OperatorDescriptionDataBean: an operator's name in a language, as the pages
// use it.
package com.ibm.commerce.catalog.beans;

import com.ibm.commerce.catalog.objects.OperatorDescriptionAccessBean;

public class OperatorDescriptionDataBean extends OperatorDescriptionAccessBean {
}
