// Stand-in for the platform's ProcessFlowConfigurationException.
package com.pb.spectrum.platform.server.config.api.processflow;

public class ProcessFlowConfigurationException extends Exception {
    public ProcessFlowConfigurationException(String message) {
        super(message);
    }
}
