// Stand-in for the platform's StageStreamLocation: a stage of a job's dataflow and the server it runs on.
package com.pb.spectrum.platform.server.runtime.api.job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class StageStreamLocation {
    private String stageId;
    private String stageName;
    private String serverId;

    public StageStreamLocation() {
    }

    public StageStreamLocation(String stageId, String stageName, String serverId) {
        this.stageId = stageId;
        this.stageName = stageName;
        this.serverId = serverId;
    }

    public String getStageName() {
        return stageName;
    }
}
