// Stand-in for the platform's ProcessFlowDescriptor.
package com.pb.spectrum.platform.server.config.core.processflow;

import com.pb.spectrum.platform.server.config.core.flow.FlowDescriptor;

public class ProcessFlowDescriptor extends FlowDescriptor {
    private final String versionId;
    private final boolean exposed;
    private final String checkedOutBy;

    public ProcessFlowDescriptor(String name, String versionId, boolean exposed, String checkedOutBy) {
        super(name, "processflow");
        this.versionId = versionId;
        this.exposed = exposed;
        this.checkedOutBy = checkedOutBy;
    }

    public String getVersionId() {
        return versionId;
    }

    public boolean isExposed() {
        return exposed;
    }

    public String getCheckedOutBy() {
        return checkedOutBy;
    }
}
