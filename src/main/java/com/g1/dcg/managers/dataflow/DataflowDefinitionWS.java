/*
 * Bean that JAXB marshals field by field for a dataflow sent over the web service. Stages and
 * report inputs appear as repeated stage and reportInput elements.
 */
package com.g1.dcg.managers.dataflow;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB form of a dataflow version: its id is the dataflow name. Report inputs refer to stages of
 * this same definition.
 */
@XmlType(name = "Dataflow")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataflowDefinitionWS {

    /**
     * Holds the dataflow's name; DataflowDefinitionConverter maps it to and from the platform
     * definition's name.
     */
    private String id;
    private String versionId;
    @XmlElement(name = "stage")
    private List<StageDefinitionWS> stages = new ArrayList<>();
    @XmlElement(name = "reportInput")
    private List<ReportInputDefinitionWS> reportInputs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * Returns the live list, and there is no setter, so callers add stages to this list directly,
     * as the converter does.
     */
    public List<StageDefinitionWS> getStages() {
        return stages;
    }

    public List<ReportInputDefinitionWS> getReportInputs() {
        return reportInputs;
    }
}
