// Stand-in for the platform's ProcessFlowRuntimePublisher.
package com.pb.spectrum.platform.server.runtime.api.processflow;

import java.io.IOException;

public interface ProcessFlowRuntimePublisher {
    void stopProcessFlow(String processId) throws IOException;
}
