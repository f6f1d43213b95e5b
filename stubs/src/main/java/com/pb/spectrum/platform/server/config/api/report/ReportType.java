// Stand-in for the platform's ReportType: where a report template comes from.
package com.pb.spectrum.platform.server.config.api.report;

public enum ReportType {
    Deployed
}
