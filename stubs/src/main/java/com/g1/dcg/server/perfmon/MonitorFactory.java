// Stand-in for the platform's MonitorFactory.
package com.g1.dcg.server.perfmon;

public final class MonitorFactory {
    private MonitorFactory() {
    }

    public static Monitor start(String name) {
        return new Monitor(name);
    }
}
