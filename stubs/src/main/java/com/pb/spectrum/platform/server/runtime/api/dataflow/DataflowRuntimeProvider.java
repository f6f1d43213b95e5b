// Stand-in for the platform's DataflowRuntimeProvider: the run engine passes every record through its stages unchanged.
package com.pb.spectrum.platform.server.runtime.api.dataflow;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataflowInspection;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInfo;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInputData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DataflowRuntimeProvider {

    /** Each stage's output is the records it was given. */
    public InspectionInfo inspectDataflow(DataflowInspection inspection) {
        List<InspectionInputData> outputs = new ArrayList<>();
        if (inspection.getInputs() != null) {
            for (InspectionInputData input : inspection.getInputs()) {
                outputs.add(new InspectionInputData(input.getStageId(), new ArrayList<>(input.getRecords())));
            }
        }
        return new InspectionInfo(inspection.getDefinition().getName(), outputs);
    }

    /** One output per input, holding the input's records. */
    public List<Collection<DataMap>> previewStage(String stageName, String settings, Map<String, String> options,
                                                  List<Iterable<DataMap>> inputs) {
        List<Collection<DataMap>> outputs = new ArrayList<>();
        for (Iterable<DataMap> input : inputs) {
            List<DataMap> output = new ArrayList<>();
            input.forEach(output::add);
            outputs.add(output);
        }
        return outputs;
    }
}
