// Stand-in for the platform's RemoteStageStartResponse.
package com.pb.spectrum.platform.server.config.api.dataflow.remote;

public class RemoteStageStartResponse {
    private String stageName;
    private String requestId;

    public RemoteStageStartResponse() {
    }

    public RemoteStageStartResponse(String stageName, String requestId) {
        this.stageName = stageName;
        this.requestId = requestId;
    }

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
