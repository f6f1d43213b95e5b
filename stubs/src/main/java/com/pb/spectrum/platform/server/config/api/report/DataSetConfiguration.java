// Stand-in for the platform's DataSetConfiguration: one data set a report template reads.
package com.pb.spectrum.platform.server.config.api.report;

import java.util.List;

public class DataSetConfiguration {
    private final String name;
    private final boolean required;
    private final List<String> fields;

    public DataSetConfiguration(String name, boolean required, List<String> fields) {
        this.name = name;
        this.required = required;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public List<String> getFields() {
        return fields;
    }
}
