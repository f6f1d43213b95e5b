// Stand-in for the platform's ProcessFlowRuntimeProvider.
package com.pb.spectrum.platform.server.runtime.api.processflow;

import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.runtime.api.job.FileResource;

import java.util.Collection;

public interface ProcessFlowRuntimeProvider {
    /** Runs the stored process flow of that name. */
    ProcessFlowSubmitInfo submitProcessFlow(String processFlowId, ProcessflowSettings settings) throws Exception;

    ProcessFlowSubmitInfo submitProcessFlowDefinition(ProcessFlowVersionDefinition definition) throws Exception;

    /** The files a run wrote; empty for an unknown run. */
    Collection<FileResource> getClientFiles(String processFlowId);
}
