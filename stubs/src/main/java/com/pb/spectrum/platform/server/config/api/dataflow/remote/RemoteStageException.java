// Stand-in for the platform's RemoteStageException.
package com.pb.spectrum.platform.server.config.api.dataflow.remote;

public class RemoteStageException extends Exception {
    public RemoteStageException(String message) {
        super(message);
    }
}
