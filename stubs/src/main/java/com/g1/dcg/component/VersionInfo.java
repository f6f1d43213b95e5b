// Stand-in for the platform's VersionInfo: the name and version of one installed component.
package com.g1.dcg.component;

public class VersionInfo {
    private final String name;
    private final String version;

    public VersionInfo(String name, String version) {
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
