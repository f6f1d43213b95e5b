// Stand-in for the platform's ProcessFlowTransactionProvider (the process-flow side of the history store).
package com.pb.spectrum.platform.server.transaction.api.processflow;

import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Select;

import java.util.List;

public interface ProcessFlowTransactionProvider {
    /** Null when there is no snapshot. */
    byte[] getSnapshot(String processId);

    List<ProcessFlowStatus> listProcessFlowStatus(Select select);

    /** The page of that number (0 is the first) and size. */
    List<ProcessFlowStatus> listProcessFlowStatusByPage(Select select, long pageNumber, long pageSize);

    long getProcessFlowStatusCount(AggregateSelect select);

    /** Null for an unknown id. */
    ProcessFlowStatus getProcessFlowStatus(String processId);

    void removeProcessFlowStatus(String processId);
}
