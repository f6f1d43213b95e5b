// Stand-in for the platform's PlatformConfigurationManager: runtime address from the start, the rest from the platform data file.
package com.pb.spectrum.platform.server.config.core.platform;

import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.platform.PlatformGatewayConfiguration;
import com.pb.spectrum.platform.server.config.api.platform.VersionGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlatformConfigurationManager {
    private final String host;
    private final int port;

    public PlatformConfigurationManager(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getRuntimeHostname() {
        return host;
    }

    public int getRuntimePort() {
        return port;
    }

    public PlatformGatewayConfiguration getPlatformGatewayConfiguration() {
        return new PlatformGatewayConfiguration(Boolean.parseBoolean(PlatformData.get("server.gateway.enabled")),
                PlatformData.get("server.gateway.host", host),
                Integer.parseInt(PlatformData.get("server.gateway.port", String.valueOf(port))));
    }

    public List<VersionGroup> getVersionGroups() {
        List<VersionGroup> groups = new ArrayList<>();
        for (Map.Entry<String, String> e : PlatformData.withPrefix("server.versionGroup.").entrySet()) {
            groups.add(new VersionGroup(e.getKey(), e.getValue()));
        }
        return groups;
    }
}
