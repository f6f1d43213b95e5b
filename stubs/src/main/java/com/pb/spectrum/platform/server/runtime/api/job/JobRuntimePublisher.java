// Stand-in for the platform's JobRuntimePublisher.
package com.pb.spectrum.platform.server.runtime.api.job;

public interface JobRuntimePublisher {
    void pauseJob(String jobId, String jobName);

    void resumeJob(String jobId, String jobName);

    void cancelJob(String jobId, String jobName);
}
