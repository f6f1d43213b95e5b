// Stand-in for the platform's ReportDescriptor (a report a job produced).
package com.pb.spectrum.platform.server.transaction.api.report;

public class ReportDescriptor {
    private String id;
    private String name;
    private String outputFormat;

    public ReportDescriptor(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOutputFormat() {
        return outputFormat;
    }
}
