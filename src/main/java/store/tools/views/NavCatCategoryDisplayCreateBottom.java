// View NavCatCategoryDisplayCreateBottom: the button frame (categoryDisplayBottom) of
// NavCatCategoryDisplayCreateDialog, which the display pages' New and Change buttons open: OK asks the
// new or changed page's form (categoryDisplayContents) to check and submit itself, Cancel goes back.
package store.tools.views;

import java.util.Hashtable;

import com.ibm.commerce.tools.util.UIUtil;

/**
 * Same page as its parent class, with OK and Cancel in place of Close.
 */
public class NavCatCategoryDisplayCreateBottom extends NavCatCategoryDisplayBottom {

    protected String titleKey() {
        return "NavCatCategoryDisplayCreateBottom_Title";
    }

    protected String script(Hashtable nls) {
        // The cancel message is placed in a JavaScript string literal, so it is escaped with
        // toJavaScript rather than toHTML.
        return "\tfunction okButton()\n\t{\n\t\tparent.categoryDisplayContents.okButton();\n\t}\n"
                + "\tfunction cancelButton()\n\t{\n\t\tif (confirmDialog(\""
                + UIUtil.toJavaScript(nls.get("NavCatCategoryDisplayCreateBottom_CancelMsg")) + "\")) top.goBack();\n\t}";
    }

    protected String buttons(Hashtable nls) {
        // Each button's name must match a function defined in script().
        return button("okButton", nls.get("NavCat_OK")) + button("cancelButton", nls.get("NavCat_Cancel"));
    }
}
