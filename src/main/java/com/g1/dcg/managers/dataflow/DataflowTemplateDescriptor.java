/*
 * Summarises a dataflow template for listing: its name and the names of its stages, taken from the
 * platform definition in stage order.
 */
package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Describes a dataflow template: its name and the installed stages it runs, in order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataflowTemplateDescriptor {

    private String name;
    @XmlElement(name = "stage")
    private List<String> stages = new ArrayList<>();

    public DataflowTemplateDescriptor() {
    }

    /**
     * Copies the names once; a null template throws NullPointerException.
     */
    public DataflowTemplateDescriptor(DataflowVersionDefinition template) {
        this.name = template.getName();
        for (DataflowStageDefinition stage : template.getStages()) {
            // Stores each stage's name, not its id, so two stages with the same name both appear
            // and their ids are lost.
            stages.add(stage.getName());
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getStages() {
        return stages;
    }
}
