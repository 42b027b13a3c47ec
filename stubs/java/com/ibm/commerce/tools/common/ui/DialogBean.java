// Stand-in for the tools framework's DialogBean: the dialog frame (DialogView), its panel over its
// buttons, OK and Cancel unless the definition names its own.
package com.ibm.commerce.tools.common.ui;

public class DialogBean extends UIPropertiesBean {
}
