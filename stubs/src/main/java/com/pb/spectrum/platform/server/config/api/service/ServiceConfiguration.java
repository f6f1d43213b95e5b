// Stand-in for the platform's ServiceConfiguration: a service, the server it runs on and its option values.
package com.pb.spectrum.platform.server.config.api.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfiguration {
    private String name;
    private String serverId;
    private Map<String, String> attributes = new HashMap<>();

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

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
