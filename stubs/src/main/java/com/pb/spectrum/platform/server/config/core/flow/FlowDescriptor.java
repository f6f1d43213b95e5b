// Stand-in for the platform's FlowDescriptor: a flow that runs dataflows (here, a stored process flow).
package com.pb.spectrum.platform.server.config.core.flow;

public class FlowDescriptor {
    private final String name;
    private final String type;

    public FlowDescriptor(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
