// Stand-in for the platform's ServerStageDefaults: a stage's option values on one server it runs on.
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.OptionsMapXmlAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServerStageDefaults {
    private String serverId;
    private String serverName;
    private boolean defaultServer;
    @XmlJavaTypeAdapter(OptionsMapXmlAdapter.class)
    private Map<String, String> optionValues = new LinkedHashMap<>();

    public ServerStageDefaults() {
    }

    public ServerStageDefaults(ServerDefinition server) {
        this.serverId = server.getId();
        this.serverName = server.getName();
    }

    public String getServerId() {
        return serverId;
    }

    public boolean isDefaultServer() {
        return defaultServer;
    }

    void setDefaultServer(boolean defaultServer) {
        this.defaultServer = defaultServer;
    }

    public Map<String, String> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(Map<String, String> optionValues) {
        this.optionValues = new LinkedHashMap<>(optionValues);
    }
}
