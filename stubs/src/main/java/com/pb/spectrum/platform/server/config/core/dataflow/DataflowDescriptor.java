// Stand-in for the platform's DataflowDescriptor: the name and current version of a dataflow.
package com.pb.spectrum.platform.server.config.core.dataflow;

public class DataflowDescriptor {
    private final String name;
    private final String versionId;

    public DataflowDescriptor(String name, String versionId) {
        this.name = name;
        this.versionId = versionId;
    }

    public String getName() {
        return name;
    }

    public String getVersionId() {
        return versionId;
    }

    /** A field as a select reads it: its type is "dataflow". */
    public Object get(String path) {
        switch (String.valueOf(path)) {
            case "type.type": return "dataflow";
            case "name": return name;
            case "versionId": return versionId;
            default: return null;
        }
    }
}
