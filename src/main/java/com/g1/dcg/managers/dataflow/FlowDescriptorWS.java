package com.g1.dcg.managers.dataflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Web form of a flow connected to a dataflow: its name and type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FlowDescriptorWS {

    private String name;
    private String type;

    public FlowDescriptorWS() {
    }

    public FlowDescriptorWS(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
