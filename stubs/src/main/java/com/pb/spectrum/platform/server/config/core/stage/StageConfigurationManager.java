// Stand-in for the platform's StageConfigurationManager: the installed stages and their servers, read from platform.properties.
package com.pb.spectrum.platform.server.config.core.stage;

import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.config.api.stage.StageMetadata;
import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StageConfigurationManager {
    private static final String SERVERS = ".servers";
    private final RemoteServerConfigurationManager remoteServers;

    public StageConfigurationManager(RemoteServerConfigurationManager remoteServers) {
        this.remoteServers = remoteServers;
    }

    public Collection<StageMetadata> getStages() {
        List<StageMetadata> stages = new ArrayList<>();
        for (String key : PlatformData.withPrefix("stage.").keySet()) {
            if (key.endsWith(SERVERS)) {
                String name = key.substring(0, key.length() - SERVERS.length());
                stages.add(new StageMetadata(name, PlatformData.get("service." + name + ".server") != null));
            }
        }
        return stages;
    }

    public boolean isInstalled(String stageName) {
        return PlatformData.get("stage." + stageName + SERVERS) != null;
    }

    /** The servers the stage runs on that this server knows; empty for an unknown stage. */
    public Collection<ServerDefinition> getStageServers(String stageName) {
        List<ServerDefinition> servers = new ArrayList<>();
        ServerDefinition local = remoteServers.getLocalServer();
        for (String id : PlatformData.list("stage." + stageName + SERVERS)) {
            ServerDefinition server = id.equals(local.getId()) ? local : remoteServers.getRemoteServerById(id);
            if (server != null) {
                servers.add(server);
            }
        }
        return servers;
    }
}
