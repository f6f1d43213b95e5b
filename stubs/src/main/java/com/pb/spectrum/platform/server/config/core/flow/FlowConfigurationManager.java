// Stand-in for the platform's FlowConfigurationManager: the flows that run a dataflow.
package com.pb.spectrum.platform.server.config.core.flow;

import java.util.List;

public interface FlowConfigurationManager {
    boolean isConnectedToFlow(String dataflowName);

    List<FlowDescriptor> listConnectedFlows(String dataflowName);

    /** The flows connected to the dataflow, unexposed first when unexpose is true. */
    List<FlowDescriptor> unpublishConnectedFlows(String dataflowName, boolean unexpose);
}
