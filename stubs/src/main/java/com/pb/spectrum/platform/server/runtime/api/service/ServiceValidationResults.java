// Stand-in for the platform's ServiceValidationResults: the findings on one service stage of a dataflow.
package com.pb.spectrum.platform.server.runtime.api.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceValidationResults {
    private String serviceName;
    private String stageId;
    @XmlElement(name = "message")
    private List<String> messages = new ArrayList<>();

    public ServiceValidationResults() {
    }

    public ServiceValidationResults(String serviceName, String stageId, List<String> messages) {
        this.serviceName = serviceName;
        this.stageId = stageId;
        this.messages = messages;
    }

    public String getStageId() {
        return stageId;
    }

    public List<String> getMessages() {
        return messages;
    }
}
