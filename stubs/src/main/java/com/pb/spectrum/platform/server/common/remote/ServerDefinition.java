// Stand-in for the platform's ServerDefinition.
package com.pb.spectrum.platform.server.common.remote;

public class ServerDefinition {
    private String id;
    private String name;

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
}
