// Stand-in for live help's AgentManager: the agent's program that the agent sign-in page loads, to which
// the page hands the live help configuration it reads from the tools (the monitoring list, the queues,
// the site's and the store's addresses and the store's questions) before telling it that all is there.
package com.ibm.commerce.collaboration.livehelp.st.wcsagent;

public class AgentManager {

    private String monitoringList;
    private String queues;
    private String siteURLs;
    private String storeURLs;
    private String questions;
    private boolean completed;

    public void setMLCfg(String configuration) {
        monitoringList = configuration;
    }

    public void setQueueCfg(String configuration) {
        queues = configuration;
    }

    public void setURLCfg1(String configuration) {
        siteURLs = configuration;
    }

    public void setURLCfg2(String configuration) {
        storeURLs = configuration;
    }

    public void setQustCfg(String configuration) {
        questions = configuration;
    }

    public void setCompleted() {
        completed = true;
    }
}
