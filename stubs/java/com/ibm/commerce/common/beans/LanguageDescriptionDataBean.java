// Stand-in for the host's LanguageDescriptionDataBean: the name of the language that the page sets,
// written in the other language that it sets, loaded on activation.
package com.ibm.commerce.common.beans;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.LanguageDescriptionAccessBean;
import com.ibm.commerce.datatype.TypedProperty;

public class LanguageDescriptionDataBean extends LanguageDescriptionAccessBean implements SmartDataBean {

    /** The language that the name is written in. */
    public void setDataBeanKeyLanguageId(String languageId) {
        setInitKey_languageId(languageId);
    }

    /** The language that is named. */
    public void setDataBeanKeyDescriptionLanguageId(String descriptionLanguageId) {
        setInitKey_descriptionLanguageId(descriptionLanguageId);
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }
}
