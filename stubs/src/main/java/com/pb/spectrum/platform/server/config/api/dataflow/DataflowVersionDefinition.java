// Stand-in for the platform's DataflowVersionDefinition: one version of a dataflow; JAXB writes it as the dataflow XML.
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "dataflow")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataflowVersionDefinition {
    public static final String SCHEMA_VERSION = "1";

    @XmlAttribute(name = "schema_version")
    private String schemaVersion = SCHEMA_VERSION;
    @XmlAttribute
    private String name;
    @XmlAttribute(name = "version_id")
    private String versionId;
    @XmlElement(name = "stage")
    private List<DataflowStageDefinition> stages = new ArrayList<>();
    @XmlElement(name = "report_input")
    private List<ReportInputDefinition> reportInputs = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public List<DataflowStageDefinition> getStages() {
        return stages;
    }

    /** The stage with that id, or null when the dataflow has none. */
    public DataflowStageDefinition getStage(String id) {
        for (DataflowStageDefinition stage : stages) {
            if (stage.getId() != null && stage.getId().equals(id)) {
                return stage;
            }
        }
        return null;
    }

    public List<ReportInputDefinition> getReportInputs() {
        return reportInputs;
    }

    public void setReportInputs(List<ReportInputDefinition> reportInputs) {
        this.reportInputs = reportInputs;
    }
}
