// Stand-in for the platform's RemoteStageRuntimeProvider: records the started requests in memory.
package com.pb.spectrum.platform.server.runtime.api.dataflow.remote;

import com.pb.spectrum.platform.server.config.api.dataflow.remote.RemoteStageException;
import com.pb.spectrum.platform.server.config.api.dataflow.remote.RemoteStageStartRequest;
import com.pb.spectrum.platform.server.config.api.dataflow.remote.RemoteStageStartResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteStageRuntimeProvider {
    final Map<String, String> started = new ConcurrentHashMap<>();

    public RemoteStageStartResponse start(RemoteStageStartRequest request) throws RemoteStageException {
        if (request.getRequestId() == null || started.putIfAbsent(request.getRequestId(), String.valueOf(request.getStageName())) != null) {
            throw new RemoteStageException("Request " + request.getRequestId() + " is missing or already started");
        }
        return new RemoteStageStartResponse(request.getStageName(), request.getRequestId());
    }
}
