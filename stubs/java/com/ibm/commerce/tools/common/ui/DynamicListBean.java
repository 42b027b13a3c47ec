// Stand-in for the tools framework's DynamicListBean: the frames of a dynamic list inside a wizard or
// notebook panel. The request names the view of the list's content (cmd) and may name its definition
// (ActionXMLFile) and give startindex, listsize and orderby; every other parameter goes on to the
// content. The bean writes the frameset (basefrm: the content view; scrollcontrol) and the form that
// reloads the content, written for a double-quoted script string.
package com.ibm.commerce.tools.common.ui;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.tools.util.UIUtil;

public class DynamicListBean {

    protected HttpServletRequest request;
    protected final Map<String, String> parameters = new LinkedHashMap<>();
    protected String cmd;

    /** Takes the request's parameters; a request without cmd names no list and throws. */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
        cmd = parameters(request, parameters);
        parameters.putIfAbsent("startindex", "0");
        parameters.putIfAbsent("listsize", String.valueOf(NewDynamicListBean.LIST_SIZE));
        parameters.putIfAbsent("orderby", "");
    }

    /**
     * Puts the request's parameters into the map, but for cmd, the list's content view, which it gives;
     * a request without cmd names no list and throws.
     */
    static String parameters(HttpServletRequest request, Map<String, String> parameters) {
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            parameters.put(name, request.getParameter(name));
        }
        String cmd = parameters.remove("cmd");
        if (cmd == null || cmd.isEmpty()) {
            throw new IllegalArgumentException("no cmd: the view of the list's content");
        }
        return cmd;
    }

    /** The content view with the list's parameters. */
    protected String contentUrl() {
        return contentUrl(request, cmd, parameters);
    }

    static String contentUrl(HttpServletRequest request, String cmd, Map<String, String> parameters) {
        StringBuilder url = new StringBuilder(UIUtil.getWebappPath(request)).append(cmd);
        char separator = '?';
        for (Map.Entry<String, String> p : parameters.entrySet()) {
            url.append(separator).append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        return url.toString();
    }

    protected String blank() {
        return UIUtil.getWebPrefix(request) + "tools/common/blank.html";
    }

    /** The form that reloads the content (in basefrm) with the list's parameters, for a script string. */
    public String getForm() {
        StringBuilder b = new StringBuilder("<form name='generalForm' method='post' target='basefrm' action='")
                .append(UIUtil.toHTML(UIUtil.getWebappPath(request) + cmd)).append("'>");
        for (Map.Entry<String, String> p : parameters.entrySet()) {
            b.append("<input type='hidden' name='").append(UIUtil.toHTML(p.getKey())).append("' value='")
                    .append(UIUtil.toHTML(p.getValue())).append("' />");
        }
        return UIUtil.toJavaScript(b.append("</form>").toString());
    }

    /** The frames: the content view above the scroll control. */
    public String getScrollControlFrameset() {
        return "<frameset rows=\"*,40\" frameborder=\"0\" border=\"0\" framespacing=\"0\">\n"
                + "  <frame name=\"basefrm\" src=\"" + UIUtil.toHTML(contentUrl()) + "\" frameborder=\"0\" />\n"
                + "  <frame name=\"scrollcontrol\" src=\"" + blank() + "\" scrolling=\"no\" frameborder=\"0\" />\n"
                + "</frameset>\n";
    }
}
