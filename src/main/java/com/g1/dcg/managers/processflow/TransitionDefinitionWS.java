/*
 * Holds one transition of a process flow, bound by JAXB through its getter and setter pairs. The
 * type, label and condition are plain strings carried unchanged. The two ends are activity
 * objects, but they are written as references to an activity's id rather than as nested copies.
 */
package com.g1.dcg.managers.processflow;

import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB form of one process flow transition. Its ends refer by id to activities of the same flow.
 */
@XmlType(name="TransitionDefinition")
public class TransitionDefinitionWS
{
    private String id;
    private String transitionType;
    private String label;
    private String condition;
    private ActivityDefinitionWS fromActivity;
    private ActivityDefinitionWS toActivity;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTransitionType()
    {
        return transitionType;
    }

    public void setTransitionType(String transitionType)
    {
        this.transitionType = transitionType;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    /**
     * When writing, only the activity's XML id is emitted. When reading, JAXB resolves that id to
     * the activity with the same id elsewhere in the same document, and the activity itself comes
     * from the flow's activity list.
     */
    @XmlIDREF
    public ActivityDefinitionWS getFromActivity()
    {
        return fromActivity;
    }

    public void setFromActivity(ActivityDefinitionWS fromActivity)
    {
        this.fromActivity = fromActivity;
    }

    @XmlIDREF
    public ActivityDefinitionWS getToActivity()
    {
        return toActivity;
    }

    public void setToActivity(ActivityDefinitionWS toActivity)
    {
        this.toActivity = toActivity;
    }
}
