// Stand-in for the platform's JobConfigurationManager: the malformed-record limit and the jobs callers may run.
package com.pb.spectrum.platform.server.config.core.job;

import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowDescriptor;

import java.util.ArrayList;
import java.util.List;

public class JobConfigurationManager {
    private final DataflowConfigurationManager dataflows;
    private volatile long maximumMalformedRecords;

    public JobConfigurationManager(DataflowConfigurationManager dataflows) {
        this.dataflows = dataflows;
    }

    public long getMaximumMalformedRecords() {
        return maximumMalformedRecords;
    }

    public void setMaximumMalformedRecords(long maximumMalformedRecords) {
        this.maximumMalformedRecords = maximumMalformedRecords;
    }

    /** The exposed dataflows. */
    public List<String> listExposedJobs() {
        List<String> names = new ArrayList<>();
        for (DataflowDescriptor dataflow : dataflows.listDataflows()) {
            if (dataflows.isDataFlowExposed(dataflow.getName())) {
                names.add(dataflow.getName());
            }
        }
        return names;
    }
}
