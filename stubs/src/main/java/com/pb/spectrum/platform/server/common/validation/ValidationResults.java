// Stand-in for the platform's ValidationResults: the findings of one validation, valid when there are none.
package com.pb.spectrum.platform.server.common.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationResults {
    @XmlElement(name = "message")
    private List<String> messages = new ArrayList<>();

    public ValidationResults() {
    }

    public ValidationResults(List<String> messages) {
        this.messages = new ArrayList<>(messages);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public boolean isValid() {
        return messages.isEmpty();
    }
}
