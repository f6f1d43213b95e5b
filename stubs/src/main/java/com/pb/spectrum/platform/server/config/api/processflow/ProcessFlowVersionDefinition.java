// Stand-in for the platform's ProcessFlowVersionDefinition.
package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/** One version of a process flow; also the root of its XML form (export, import, run snapshots). */
@XmlRootElement(name = "processflow")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessFlowVersionDefinition {
    @XmlAttribute(name = "schema_version")
    private String schemaVersion = "1";
    private String name;
    private String versionId;
    private String createdBy;
    private Date createdDate;
    private String lastModifiedBy;
    private Date lastModifiedDate;
    private String properties;
    private List<NotificationDefinition> notifications;
    private List<ProcessFlowActivityDefinition> activities;
    private List<ProcessFlowTransitionDefinition> transitions;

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

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public List<NotificationDefinition> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationDefinition> notifications) {
        this.notifications = notifications;
    }

    public List<ProcessFlowActivityDefinition> getActivities() {
        return activities;
    }

    public void setActivities(List<ProcessFlowActivityDefinition> activities) {
        this.activities = activities;
    }

    public List<ProcessFlowTransitionDefinition> getTransitions() {
        return transitions;
    }

    public void setTransitions(List<ProcessFlowTransitionDefinition> transitions) {
        this.transitions = transitions;
    }
}
