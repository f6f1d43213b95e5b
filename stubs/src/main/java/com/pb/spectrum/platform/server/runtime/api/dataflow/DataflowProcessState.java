// Stand-in for the platform's DataflowProcessState: the states of a job run.
package com.pb.spectrum.platform.server.runtime.api.dataflow;

public enum DataflowProcessState {
    RUNNING, PAUSED, SUCCEEDED, CANCELED
}
