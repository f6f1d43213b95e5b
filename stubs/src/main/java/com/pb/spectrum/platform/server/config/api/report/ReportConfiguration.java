// Stand-in for the platform's ReportConfiguration: the system settings of report generation.
package com.pb.spectrum.platform.server.config.api.report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ReportConfiguration {
    private String format = "PDF";
    private boolean archiveReports;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
