// Stand-in for the platform's ProcessFlowSubmitInfo: the id and number of a process-flow run and where it runs.
package com.pb.spectrum.platform.server.runtime.api.processflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessFlowSubmitInfo {
    private String id;
    private int num;
    private String runtimeHostname;
    private int runtimePort;

    public ProcessFlowSubmitInfo() {
    }

    public ProcessFlowSubmitInfo(String id, int num) {
        this.id = id;
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public String getRuntimeHostname() {
        return runtimeHostname;
    }

    public void setRuntimeHostname(String runtimeHostname) {
        this.runtimeHostname = runtimeHostname;
    }

    public int getRuntimePort() {
        return runtimePort;
    }

    public void setRuntimePort(int runtimePort) {
        this.runtimePort = runtimePort;
    }
}
