// Stand-in for the platform's PlatformRuntimeProvider: the component versions named in the platform data file.
package com.pb.spectrum.platform.server.runtime.api.platform;

import com.g1.dcg.component.VersionGroup;
import com.g1.dcg.component.VersionInfo;
import com.pb.spectrum.platform.server.common.PlatformData;

import java.util.ArrayList;
import java.util.List;

public class PlatformRuntimeProvider {

    public VersionGroup getVersionGroup() {
        List<VersionInfo> versions = new ArrayList<>();
        for (String component : PlatformData.list("component.versions")) {
            String[] nameAndVersion = component.split(":", 2);
            versions.add(new VersionInfo(nameAndVersion[0], nameAndVersion[1]));
        }
        return new VersionGroup(versions);
    }
}
