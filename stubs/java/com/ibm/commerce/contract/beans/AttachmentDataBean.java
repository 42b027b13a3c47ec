// Stand-in for the host's AttachmentDataBean: a file of a trading agreement as a list bean hands it.
package com.ibm.commerce.contract.beans;

import com.ibm.commerce.contract.objects.AttachmentAccessBean;

public class AttachmentDataBean extends AttachmentAccessBean {
}
