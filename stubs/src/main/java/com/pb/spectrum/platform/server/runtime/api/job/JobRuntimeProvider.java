// Stand-in for the platform's JobRuntimeProvider.
package com.pb.spectrum.platform.server.runtime.api.job;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import java.util.List;

public interface JobRuntimeProvider {
    List<StageStreamLocation> getJobStreams(String jobName);

    JobSubmitInfo submitJobDataflow(DataflowVersionDefinition job);
}
