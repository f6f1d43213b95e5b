// Stand-in for the platform's MonitorConfigurationManager: which monitors are on, in memory (all off on a fresh server).
package com.pb.spectrum.platform.server.config.core.monitors;

import com.pb.spectrum.platform.server.config.api.monitors.MonitorType;

import java.util.EnumSet;
import java.util.Set;

public class MonitorConfigurationManager {
    private final Set<MonitorType> enabled = EnumSet.noneOf(MonitorType.class);

    public synchronized boolean isEnabled(MonitorType type) {
        return enabled.contains(type);
    }

    public synchronized void setEnabled(MonitorType type, boolean on) {
        if (on) {
            enabled.add(type);
        } else {
            enabled.remove(type);
        }
    }
}
