// Stand-in for the platform's VersionGroup: the versions of the server's components.
package com.g1.dcg.component;

import java.util.List;

public class VersionGroup {
    private final List<VersionInfo> versionInfo;

    public VersionGroup(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }
}
