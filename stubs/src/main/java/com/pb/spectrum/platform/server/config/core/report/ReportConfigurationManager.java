// Stand-in for the platform's ReportConfigurationManager: the system report settings in memory, templates from the platform data file.
package com.pb.spectrum.platform.server.config.core.report;

import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.report.DataSetConfiguration;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;
import com.pb.spectrum.platform.server.config.api.report.ReportTemplateConfiguration;
import com.pb.spectrum.platform.server.config.api.report.ReportTemplateParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportConfigurationManager {
    private volatile ReportConfiguration systemReportConfiguration = new ReportConfiguration();

    public ReportConfiguration getSystemReportConfiguration() {
        return systemReportConfiguration;
    }

    public void setSystemReportConfiguration(ReportConfiguration newConfig) {
        this.systemReportConfiguration = newConfig;
    }

    public Collection<ReportTemplateConfiguration> getReportTemplates() {
        List<ReportTemplateConfiguration> templates = new ArrayList<>();
        for (String name : PlatformData.list("report.templates")) {
            String key = "report." + name + ".";
            List<DataSetConfiguration> dataSets = null;
            for (String set : PlatformData.list(key + "datasets")) {
                if (dataSets == null) {
                    dataSets = new ArrayList<>();
                }
                dataSets.add(new DataSetConfiguration(set,
                        Boolean.parseBoolean(PlatformData.get(key + "dataset." + set + ".required")),
                        PlatformData.list(key + "dataset." + set + ".fields")));
            }
            ReportTemplateConfiguration template = new ReportTemplateConfiguration(name,
                    PlatformData.list(key + "tables"), dataSets, Boolean.parseBoolean(PlatformData.get(key + "embeddedQuery")));
            for (String parameter : PlatformData.list(key + "parameters")) {
                template.getParameters().add(new ReportTemplateParameter(parameter));
            }
            templates.add(template);
        }
        return templates;
    }
}
