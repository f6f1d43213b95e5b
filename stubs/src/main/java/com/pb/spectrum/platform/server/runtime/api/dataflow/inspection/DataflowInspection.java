// Stand-in for the platform's DataflowInspection: a dataflow definition and the records to inspect it with.
package com.pb.spectrum.platform.server.runtime.api.dataflow.inspection;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import java.util.List;

public class DataflowInspection {
    private final DataflowVersionDefinition definition;
    private final List<InspectionInputData> inputs;

    public DataflowInspection(DataflowVersionDefinition definition, List<InspectionInputData> inputs) {
        this.definition = definition;
        this.inputs = inputs;
    }

    public DataflowVersionDefinition getDefinition() {
        return definition;
    }

    public List<InspectionInputData> getInputs() {
        return inputs;
    }
}
