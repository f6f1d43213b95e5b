// Stand-in for the platform's StageMetadata: an installed stage, and whether it is also a service.
package com.pb.spectrum.platform.server.config.api.stage;

public class StageMetadata {
    private final String name;
    private final boolean service;

    public StageMetadata(String name, boolean service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public boolean isService() {
        return service;
    }
}
