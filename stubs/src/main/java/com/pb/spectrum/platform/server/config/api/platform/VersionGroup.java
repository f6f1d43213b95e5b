// Stand-in for the platform's VersionGroup.
package com.pb.spectrum.platform.server.config.api.platform;

public class VersionGroup {
    private final String name;
    private final String version;

    public VersionGroup(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
