// Stand-in for the platform's ActivityInterface.
package com.pb.spectrum.platform.server.config.api.processflow;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityInterface {
    private List<String> inputs = new ArrayList<>();
    private List<String> outputs = new ArrayList<>();

    public ActivityInterface() {
    }

    public ActivityInterface(List<String> inputs, List<String> outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
    }
}
