// Stand-in for the host's PromotionDynamicListBean: the frames of a list inside a promotion wizard
// panel (see DynamicListBean): the content view with the list's buttons beside it.
package com.ibm.commerce.tools.promotions;

import com.ibm.commerce.tools.common.ui.DynamicListBean;
import com.ibm.commerce.tools.util.UIUtil;

public class PromotionDynamicListBean extends DynamicListBean {

    /** The frames: the content view with the buttons frame beside it. */
    public String getFrameset() {
        return "<frameset cols=\"*,170\" frameborder=\"0\" border=\"0\" framespacing=\"0\">\n"
                + "  <frame name=\"basefrm\" src=\"" + UIUtil.toHTML(contentUrl()) + "\" frameborder=\"0\" />\n"
                + "  <frame name=\"buttons\" src=\"" + blank() + "\" scrolling=\"no\" frameborder=\"0\" />\n"
                + "</frameset>\n";
    }
}
