// Stand-in for the platform's DataflowConfigurationException.
package com.pb.spectrum.platform.server.config.api.dataflow;

public class DataflowConfigurationException extends Exception {
    public DataflowConfigurationException(String message) {
        super(message);
    }
}
