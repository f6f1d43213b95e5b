// Stand-in for the platform's RemoteStageStartRequest.
package com.pb.spectrum.platform.server.config.api.dataflow.remote;

public class RemoteStageStartRequest {
    private String stageName;
    private String requestId;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
