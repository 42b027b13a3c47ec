// Stand-in for the host's WebModuleConfig: a web module of the commerce server, by the paths under
// which its servlets answer.
package com.ibm.commerce.server;

public class WebModuleConfig {

    private final String contextPath;
    private final String urlMappingPath;

    WebModuleConfig(String contextPath, String urlMappingPath) {
        this.contextPath = contextPath;
        this.urlMappingPath = urlMappingPath;
    }

    public String getContextPath() {
        return contextPath;
    }

    public String getUrlMappingPath() {
        return urlMappingPath;
    }
}
