// Stand-in for the platform's ProcessFlowTransitionDefinition.
package com.pb.spectrum.platform.server.config.api.processflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessFlowTransitionDefinition {
    private String transitionId;
    private String transitionType;
    private String label;
    private String condition;
    @XmlIDREF
    private ProcessFlowActivityDefinition fromActivity;
    @XmlIDREF
    private ProcessFlowActivityDefinition toActivity;

    public String getTransitionId() {
        return transitionId;
    }

    public void setTransitionId(String transitionId) {
        this.transitionId = transitionId;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public ProcessFlowActivityDefinition getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(ProcessFlowActivityDefinition fromActivity) {
        this.fromActivity = fromActivity;
    }

    public ProcessFlowActivityDefinition getToActivity() {
        return toActivity;
    }

    public void setToActivity(ProcessFlowActivityDefinition toActivity) {
        this.toActivity = toActivity;
    }
}
