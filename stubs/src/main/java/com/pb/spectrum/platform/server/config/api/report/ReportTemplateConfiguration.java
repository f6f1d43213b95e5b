// Stand-in for the platform's ReportTemplateConfiguration: one installed report template.
package com.pb.spectrum.platform.server.config.api.report;

import java.util.ArrayList;
import java.util.List;

public class ReportTemplateConfiguration {
    private final String name;
    private final List<String> tablenames;
    private final List<ReportTemplateParameter> parameters = new ArrayList<>();
    private final List<DataSetConfiguration> dataSets;
    private final boolean hasEmbeddedQuery;

    public ReportTemplateConfiguration(String name, List<String> tablenames, List<DataSetConfiguration> dataSets,
            boolean hasEmbeddedQuery) {
        this.name = name;
        this.tablenames = tablenames;
        this.dataSets = dataSets;
        this.hasEmbeddedQuery = hasEmbeddedQuery;
    }

    public String getName() {
        return name;
    }

    public List<String> getTablenames() {
        return tablenames;
    }

    public List<ReportTemplateParameter> getParameters() {
        return parameters;
    }

    public List<DataSetConfiguration> getDataSets() {
        return dataSets;
    }

    public boolean isHasEmbeddedQuery() {
        return hasEmbeddedQuery;
    }

    public ReportType getType() {
        return ReportType.Deployed;
    }
}
