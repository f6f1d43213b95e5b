// Stand-in for the platform's ProcessflowSettings: options that override a stored process flow's options for one run.
package com.pb.spectrum.platform.server.runtime.api.processflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessflowSettings {
    private String options;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
