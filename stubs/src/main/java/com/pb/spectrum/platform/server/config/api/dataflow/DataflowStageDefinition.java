// Stand-in for the platform's DataflowStageDefinition: one stage of a dataflow, the installed stage it runs, its server and options.
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.OptionsMapXmlAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataflowStageDefinition {
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String name;
    @XmlAttribute(name = "server_id")
    private String serverId;
    @XmlJavaTypeAdapter(OptionsMapXmlAdapter.class)
    private Map<String, String> options = new LinkedHashMap<>();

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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public Map<String, String> getOptions() {
        return options;
    }
}
