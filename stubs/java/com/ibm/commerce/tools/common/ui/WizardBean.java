// Stand-in for the tools framework's WizardBean: the wizard frame (WizardView), whose panels are
// listed in its TABS frame and gone through in order with Back and Next; Finish on the last one.
package com.ibm.commerce.tools.common.ui;

public class WizardBean extends UIPropertiesBean {

    protected boolean hasTabs() {
        return true;
    }

    protected String[][] defaultButtons() {
        return new String[][] {{"getPreviousNLS()", "gotoPrevPanel()", "isPrevPanel()"}, {"getNextNLS()", "gotoNextPanel()", "isNextPanel()"},
                {"getFinishNLS()", "finish()", "isLastPanel(currPanel)"}, {"getCancelNLS()", "cancel()"}};
    }
}
