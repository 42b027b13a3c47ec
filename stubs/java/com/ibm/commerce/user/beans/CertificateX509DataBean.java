// Stand-in for the host's CertificateX509DataBean: a user's client certificate (see CertificateX509AccessBean).
package com.ibm.commerce.user.beans;

import com.ibm.commerce.user.objects.CertificateX509AccessBean;

public class CertificateX509DataBean extends CertificateX509AccessBean {
}
