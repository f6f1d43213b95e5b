// Stand-in for the platform's DataflowStage: a stage of a stored dataflow and the server it is routed to.
package com.pb.spectrum.platform.server.config.core.dataflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataflowStage {
    private String dataflowName;
    private String stageId;
    private String stageName;
    private String serverId;

    public DataflowStage() {
    }

    public DataflowStage(String dataflowName, String stageId, String stageName, String serverId) {
        this.dataflowName = dataflowName;
        this.stageId = stageId;
        this.stageName = stageName;
        this.serverId = serverId;
    }

    public String getDataflowName() {
        return dataflowName;
    }
}
