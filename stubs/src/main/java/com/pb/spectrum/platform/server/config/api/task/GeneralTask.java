// Stand-in for the platform's GeneralTask.
package com.pb.spectrum.platform.server.config.api.task;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GeneralTask {
    private String id;
    private String name;
    private String username;
    private String runnableType;
    private String conditionType;
    private String conditionXml;
    private String runnableXml;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRunnableType() {
        return runnableType;
    }

    public void setRunnableType(String runnableType) {
        this.runnableType = runnableType;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getConditionXml() {
        return conditionXml;
    }

    public void setConditionXml(String conditionXml) {
        this.conditionXml = conditionXml;
    }

    public String getRunnableXml() {
        return runnableXml;
    }

    public void setRunnableXml(String runnableXml) {
        this.runnableXml = runnableXml;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
