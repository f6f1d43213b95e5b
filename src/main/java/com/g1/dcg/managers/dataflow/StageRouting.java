/*
 * Plain bean naming a stored dataflow, a stage within it and a target server; updateStageRouting
 * takes a list of these.
 */
package com.g1.dcg.managers.dataflow;

/**
 * Routes one stage of a stored dataflow to a server.
 */
public class StageRouting {

    private String dataflowName;
    /**
     * Holds a stage id, the value StageDefinitionWS keeps as its XML ID, rather than a stage name.
     */
    private String stageId;
    private String serverId;

    public String getDataflowName() {
        return dataflowName;
    }

    public void setDataflowName(String dataflowName) {
        this.dataflowName = dataflowName;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
