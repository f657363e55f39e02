// Stand-in for the networkbench APM agent's entry point: no agent runs, so it logs nothing and reports no agent info.
package com.networkbench.agent.impl;

public class NBSAgent {

    public static String getAgentInfo() {
        return "";
    }

    public static void log(String message) {
    }
}
