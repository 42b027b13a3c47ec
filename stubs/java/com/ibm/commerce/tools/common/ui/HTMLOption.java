// Stand-in for the tools framework's HTMLOption: one choice of a select, radio or checkbox group that a
// bean hands to the universal dialog: its value, its text (a bundle key, or the text itself) and
// whether it is chosen.
package com.ibm.commerce.tools.common.ui;

public class HTMLOption {

    private final String text;
    private final String value;
    private final boolean selected;
    private final boolean textRBKey;

    public HTMLOption(String text, String value, boolean selected, boolean textRBKey) {
        this.text = text;
        this.value = value;
        this.selected = selected;
        this.textRBKey = textRBKey;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Whether the text is a key of the dialog's bundle. */
    public boolean isTextRBKey() {
        return textRBKey;
    }
}
