/*
 * Holds a report input for JAXB: its name, the field transformers applied to it and the stage it
 * points to, with equals and hashCode comparing all three.
 */
package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.api.dataflow.FieldTransformerDefinition;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "reportInput")
@XmlType(name = "ReportInput")
public class ReportInputDefinitionWS {

    private String name;
    private List<FieldTransformerDefinition> fieldTransformers;
    private StageDefinitionWS stageDefinition;

    /**
     * JAXB needs this no-argument constructor to build the object before it fills the fields
     * through the setters.
     */
    public ReportInputDefinitionWS() {
    }

    public ReportInputDefinitionWS(String name,
                                   List<FieldTransformerDefinition> fieldTransformers,
                                   StageDefinitionWS stageDefinition) {
        this.name = name;
        this.fieldTransformers = fieldTransformers;
        this.stageDefinition = stageDefinition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each transformer is written as a field_transformer element inside one field_transformers
     * wrapper element.
     */
    @XmlElementWrapper(name = "field_transformers")
    @XmlElement(name = "field_transformer")
    public List<FieldTransformerDefinition> getFieldTransformers() {
        return fieldTransformers;
    }

    public void setFieldTransformers(List<FieldTransformerDefinition> fieldTransformers) {
        this.fieldTransformers = fieldTransformers;
    }

    /**
     * The stage is written as an attribute holding its XML ID, not as a nested element, so the
     * referenced stage must carry an XmlID property and be marshalled elsewhere in the same
     * document.
     */
    @XmlAttribute
    @XmlIDREF
    public StageDefinitionWS getStageDefinition() {
        return stageDefinition;
    }

    public void setStageDefinition(StageDefinitionWS stageDefinition) {
        this.stageDefinition = stageDefinition;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the same exact class, so an instance of a subclass never equals an instance of
        // this class.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ReportInputDefinitionWS that = (ReportInputDefinitionWS) o;
        return Objects.equals(name, that.name) &&
               Objects.equals(fieldTransformers, that.fieldTransformers) &&
               Objects.equals(stageDefinition, that.stageDefinition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, fieldTransformers, stageDefinition);
    }
}
