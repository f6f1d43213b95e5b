package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.OptionsMapXmlAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB form of one stage of a dataflow: its id (what report inputs refer to), the installed stage
 * it runs, the server it is routed to and its options.
 */
@XmlType(name = "Stage")
@XmlAccessorType(XmlAccessType.FIELD)
public class StageDefinitionWS {

    @XmlID
    @XmlAttribute
    private String id;
    private String name;
    private String serverId;
    @XmlJavaTypeAdapter(OptionsMapXmlAdapter.class)
    private Map<String, String> options = new LinkedHashMap<>();

    public StageDefinitionWS() {
    }

    public StageDefinitionWS(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
