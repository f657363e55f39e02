// Stand-in for the networkbench APM agent's log sink interface; the app only hands messages to it.
package com.networkbench.agent.impl.logging;

public interface AgentLog {

    void info(String message);
}
