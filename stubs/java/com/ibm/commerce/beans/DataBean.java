// Stand-in for the host's DataBean: a bean that DataBeanManager fills for a page.
package com.ibm.commerce.beans;

public interface DataBean {
}
