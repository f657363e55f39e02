// Stand-in for the networkbench APM agent's trace record type; the app only declares fields of it.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
