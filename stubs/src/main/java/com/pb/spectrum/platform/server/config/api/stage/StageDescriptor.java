// Stand-in for the platform's StageDescriptor: an installed stage with its defaults on each server it runs on.
package com.pb.spectrum.platform.server.config.api.stage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class StageDescriptor {
    private String name;
    private boolean service;
    @XmlElement(name = "serverStageDefaults")
    private List<ServerStageDefaults> serverStageDefaults = new ArrayList<>();

    public StageDescriptor() {
    }

    public StageDescriptor(StageMetadata metadata) {
        this.name = metadata.getName();
        this.service = metadata.isService();
    }

    public String getName() {
        return name;
    }

    public boolean isService() {
        return service;
    }

    public List<ServerStageDefaults> getServerStageDefaults() {
        return serverStageDefaults;
    }

    public void addServerStageDefaults(ServerStageDefaults defaults) {
        serverStageDefaults.add(defaults);
    }

    /** Marks the entry of that server as the default one, and no other. */
    public void makeDefault(String serverId) {
        for (ServerStageDefaults defaults : serverStageDefaults) {
            defaults.setDefaultServer(defaults.getServerId() != null && defaults.getServerId().equals(serverId));
        }
    }
}
