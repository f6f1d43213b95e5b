// Stand-in for the platform's ReportInputDefinition: a report fed by one stage of a dataflow.
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ReportInputDefinition {
    @XmlAttribute
    private String name;
    @XmlAttribute(name = "stage")
    private String stageId;
    @XmlElement(name = "field_transformer")
    private List<FieldTransformerDefinition> fieldTransformers = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public List<FieldTransformerDefinition> getFieldTransformers() {
        return fieldTransformers;
    }
}
