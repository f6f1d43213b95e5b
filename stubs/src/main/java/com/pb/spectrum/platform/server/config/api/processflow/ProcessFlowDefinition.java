// Stand-in for the platform's ProcessFlowDefinition.
package com.pb.spectrum.platform.server.config.api.processflow;

public class ProcessFlowDefinition {
    private final String id;
    private final String name;

    public ProcessFlowDefinition(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
