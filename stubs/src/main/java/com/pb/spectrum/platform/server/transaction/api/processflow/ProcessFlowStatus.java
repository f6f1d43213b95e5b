// Stand-in for the platform's ProcessFlowStatus: a view of one process-flow run of the history store.
package com.pb.spectrum.platform.server.transaction.api.processflow;

import com.pb.spectrum.platform.server.transaction.api.history.ExecutionHistoryItem;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessFlowStatus {
    private String id;
    private int processNum;
    private String processFlowId;
    private String startedBy;
    private Date started;
    private Date finished;
    private String state;
    private String agentRuntimeId;

    public ProcessFlowStatus() {
    }

    public ProcessFlowStatus(ExecutionHistoryItem item) {
        id = item.id;
        processNum = item.itemID;
        processFlowId = item.name;
        startedBy = item.user;
        started = item.started;
        finished = item.finished;
        state = item.state;
        agentRuntimeId = item.agentRuntimeId;
    }

    public int getProcessNum() {
        return processNum;
    }

    public String getStartedBy() {
        return startedBy;
    }

    public String getState() {
        return state;
    }
}
