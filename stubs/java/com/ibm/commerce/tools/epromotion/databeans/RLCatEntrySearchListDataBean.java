// Stand-in for the host's RLCatEntrySearchListDataBean: the catalog entry search of the promotion
// tools, which finds a promotion's items and products by part number, name and description in the
// stores of the request's catalog path (see AdvancedCatEntrySearchListDataBean).
package com.ibm.commerce.tools.epromotion.databeans;

import com.ibm.commerce.search.beans.AdvancedCatEntrySearchListDataBean;

public class RLCatEntrySearchListDataBean extends AdvancedCatEntrySearchListDataBean {
}
