// Stand-in for the platform's ProcessFlowPersistenceManager.
package com.pb.spectrum.platform.server.config.core.processflow.persistence;

import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowDefinition;

public interface ProcessFlowPersistenceManager {
    /** The stored flow of that name, or null. */
    ProcessFlowDefinition load(String name);
}
