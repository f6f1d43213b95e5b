// Stand-in for the platform's ViewArchiveRegistration.
package com.pb.spectrum.platform.server.config.api.viewarchive;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

import java.util.Collection;

public class ViewArchiveRegistration {
    private final String name;
    private final String version;
    private final Collection<String> stages;
    private final ServerDefinition server;

    public ViewArchiveRegistration(String name, String version, Collection<String> stages, ServerDefinition server) {
        this.name = name;
        this.version = version;
        this.stages = stages;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public Collection<String> getStages() {
        return stages;
    }

    public ServerDefinition getServer() {
        return server;
    }
}
