/*
 * Holds a process flow as a JAXB-bound bean: who created and last changed it and when, a
 * properties string, its notification definitions, and the lists of its activities and
 * transitions. Every field is private and reached only through a getter and setter pair, so JAXB's
 * default access binds these properties rather than the fields. No accessor validates or copies
 * its value: a getter returns the stored list itself, and changes to that list change the bean.
 * Transitions hold activity objects, not names; see TransitionDefinitionWS.
 */
package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * JAXB form of a process flow. The id is the flow's name; transitions refer to the activities of
 * this same list.
 */
@XmlType(name="ProcessFlowDefinition")
public class ProcessFlowDefinitionWS
{
    /**
     * This id is a plain property here; it carries no XML ID annotation.
     */
    private String id;
    private String createdBy;
    private Date createdDate;
    private String lastModifiedBy;
    private Date lastModifiedDate;
    /**
     * Kept as one string; nothing in this class parses it.
     */
    private String properties;
    private List<NotificationDefinition> notifications;
    /**
     * Transitions write each end as that activity's XML id, so an activity a transition points to
     * must also be in this list for the reference to resolve when the flow is read back.
     */
    private List<ActivityDefinitionWS> activities;
    private List<TransitionDefinitionWS> transitions;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    public String getLastModifiedBy()
    {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy)
    {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Date getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate)
    {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getProperties()
    {
        return properties;
    }

    public void setProperties(String properties)
    {
        this.properties = properties;
    }

    public List<NotificationDefinition> getNotifications()
    {
        return notifications;
    }

    public void setNotifications(List<NotificationDefinition> notifications)
    {
        this.notifications = notifications;
    }

    public List<ActivityDefinitionWS> getActivities()
    {
        return activities;
    }

    public void setActivities(List<ActivityDefinitionWS> activities)
    {
        this.activities = activities;
    }

    public List<TransitionDefinitionWS> getTransitions()
    {
        return transitions;
    }

    public void setTransitions(List<TransitionDefinitionWS> transitions)
    {
        this.transitions = transitions;
    }
}
