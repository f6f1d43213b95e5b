// Stand-in for the platform's ImportedDataflow: a dataflow read from its XML.
package com.pb.spectrum.platform.server.config.core.dataflow.impl;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowDescriptor;

public class ImportedDataflow {
    private final DataflowVersionDefinition definition;

    public ImportedDataflow(DataflowVersionDefinition definition) {
        this.definition = definition;
    }

    public DataflowVersionDefinition getDefinition() {
        return definition;
    }

    public DataflowDescriptor getDataflow() {
        return new DataflowDescriptor(definition.getName(), definition.getVersionId());
    }
}
