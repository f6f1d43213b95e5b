/*
 * Maps a dataflow between its web form and the platform's version definition, in both directions.
 * The web id becomes the platform name; stages copy their id, name, server and options; report
 * inputs copy their name and transformers. Going to the platform, a report input keeps only its
 * stage's id. Coming back, that id is looked up among the stages just built, so the input points
 * at the same stage object.
 */
package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.ReportInputDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts between the web form of a dataflow and the platform's definition, both ways, field for
 * field. Null converts to null.
 */
public class DataflowDefinitionConverter {

    public DataflowVersionDefinition convert(DataflowDefinitionWS dataflow) {
        if (dataflow == null) {
            return null;
        }
        DataflowVersionDefinition definition = new DataflowVersionDefinition();
        // The web id carries the dataflow name, not a version id; the version id travels in its
        // own field.
        definition.setName(dataflow.getId());
        definition.setVersionId(dataflow.getVersionId());
        for (StageDefinitionWS stageWS : dataflow.getStages()) {
            DataflowStageDefinition stage = new DataflowStageDefinition();
            stage.setId(stageWS.getId());
            stage.setName(stageWS.getName());
            stage.setServerId(stageWS.getServerId());
            // Options may be null after unmarshalling, so they are copied only when present; the
            // entries are added to the map the platform stage already holds.
            if (stageWS.getOptions() != null) {
                stage.getOptions().putAll(stageWS.getOptions());
            }
            definition.getStages().add(stage);
        }
        for (ReportInputDefinitionWS inputWS : dataflow.getReportInputs()) {
            ReportInputDefinition input = new ReportInputDefinition();
            input.setName(inputWS.getName());
            // A report input with no stage gets a null stage id instead of failing.
            input.setStageId(inputWS.getStageDefinition() == null ? null : inputWS.getStageDefinition().getId());
            if (inputWS.getFieldTransformers() != null) {
                input.getFieldTransformers().addAll(inputWS.getFieldTransformers());
            }
            definition.getReportInputs().add(input);
        }
        return definition;
    }

    public DataflowDefinitionWS convert(DataflowVersionDefinition definition) {
        if (definition == null) {
            return null;
        }
        DataflowDefinitionWS dataflow = new DataflowDefinitionWS();
        dataflow.setId(definition.getName());
        dataflow.setVersionId(definition.getVersionId());
        // Report inputs refer to the very stage objects of the dataflow, as the XML ID/IDREF pair needs.
        Map<String, StageDefinitionWS> stagesById = new HashMap<>();
        for (DataflowStageDefinition stage : definition.getStages()) {
            StageDefinitionWS stageWS = new StageDefinitionWS(stage.getId(), stage.getName());
            stageWS.setServerId(stage.getServerId());
            // This direction has no null check, so the platform stage must return a map here.
            stageWS.getOptions().putAll(stage.getOptions());
            dataflow.getStages().add(stageWS);
            // If two stages share an id, the later one wins in this lookup, although both stay in
            // the stage list.
            stagesById.put(stage.getId(), stageWS);
        }
        for (ReportInputDefinition input : definition.getReportInputs()) {
            // A stage id with no matching stage, or a null one, gives a report input with no stage
            // rather than an error. The transformers go into a new list, so the web object does
            // not share the platform's list.
            dataflow.getReportInputs().add(new ReportInputDefinitionWS(input.getName(),
                    new ArrayList<>(input.getFieldTransformers()), stagesById.get(input.getStageId())));
        }
        return dataflow;
    }
}
