// Stand-in for the platform's SidDescriptor: a sid and whether it is read-only.
package com.pb.spectrum.platform.server.common.security.acl.model;

public class SidDescriptor {
    private final SidIdentity id;
    private final boolean readOnly;

    public SidDescriptor(SidIdentity id, boolean readOnly) {
        this.id = id;
        this.readOnly = readOnly;
    }

    public SidIdentity getId() {
        return id;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
