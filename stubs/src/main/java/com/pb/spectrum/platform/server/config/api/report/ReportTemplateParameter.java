// Stand-in for the platform's ReportTemplateParameter: one parameter a report template takes.
package com.pb.spectrum.platform.server.config.api.report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ReportTemplateParameter {
    private String name;

    public ReportTemplateParameter() {
    }

    public ReportTemplateParameter(String name) {
        this.name = name;
    }
}
