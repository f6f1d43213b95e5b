// Stand-in for the platform's ProcessFlowActivityDefinition.
package com.pb.spectrum.platform.server.config.api.processflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlID;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessFlowActivityDefinition {
    @XmlID
    private String activityId;
    private String activityName;
    private String type;
    private String label;
    private SplitDefinition split;
    private JoinDefinition join;
    private String settings;
    @XmlElementRefs({@XmlElementRef(type = ConcreteActivityLocation.class), @XmlElementRef(type = RefActivityLocation.class)})
    private ActivityInterfaceLocation[] inputs;
    @XmlElementRefs({@XmlElementRef(type = ConcreteActivityLocation.class), @XmlElementRef(type = RefActivityLocation.class)})
    private ActivityInterfaceLocation[] outputs;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public SplitDefinition getSplit() {
        return split;
    }

    public void setSplit(SplitDefinition split) {
        this.split = split;
    }

    public JoinDefinition getJoin() {
        return join;
    }

    public void setJoin(JoinDefinition join) {
        this.join = join;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public ActivityInterfaceLocation[] getInputs() {
        return inputs;
    }

    public void setInputs(ActivityInterfaceLocation[] inputs) {
        this.inputs = inputs;
    }

    public ActivityInterfaceLocation[] getOutputs() {
        return outputs;
    }

    public void setOutputs(ActivityInterfaceLocation[] outputs) {
        this.outputs = outputs;
    }
}
