// Stand-in for the platform's MonitorType: what a monitor watches.
package com.pb.spectrum.platform.server.config.api.monitors;

public enum MonitorType {
    ServiceRequest
}
