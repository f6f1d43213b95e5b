// Stand-in for the platform's RemoteStageRuntimePublisher: forgets the requests its provider started.
package com.pb.spectrum.platform.server.runtime.api.dataflow.remote;

public class RemoteStageRuntimePublisher {
    private final RemoteStageRuntimeProvider provider;

    public RemoteStageRuntimePublisher(RemoteStageRuntimeProvider provider) {
        this.provider = provider;
    }

    public void cleanup(String requestId) {
        provider.started.remove(requestId);
    }
}
