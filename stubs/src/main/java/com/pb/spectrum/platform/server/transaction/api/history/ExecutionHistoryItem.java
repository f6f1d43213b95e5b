// Stand-in for the platform's ExecutionHistoryItem: one job or process-flow run of the history store.
package com.pb.spectrum.platform.server.transaction.api.history;

import com.pb.spectrum.platform.server.transaction.api.bundle.ResourceBundle;
import com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExecutionHistoryItem {
    public String id;
    /** "job" or "processflow". */
    public String type;
    public int itemID;
    public String name;
    public String user;
    public Date started;
    public Date finished;
    public String state;
    public long recordsProcessed;
    public long recordsSucceeded;
    public long recordsFailed;
    public long recordsMalformed;
    public String agentRuntimeId;
    public final List<String> comments = new ArrayList<>();
    public final List<ReportDescriptor> reports = new ArrayList<>();
    public final List<ResourceBundle> resourceBundles = new ArrayList<>();
    public byte[] snapshot;
    /** The run log of a process-flow run. */
    public File file;
    /** While running: when the run is over (millis), negative for never; while paused: the time left. */
    public long due;

    /** The value at a field path of the persistence queries, null for an unknown path. */
    public Object get(String path) {
        if (path == null) {
            return null;
        }
        switch (path) {
            case "type.type": return type;
            case "id": return id;
            case "itemID": return itemID;
            case "name": return name;
            case "user.name": return user;
            case "started": return started;
            case "finished": return finished;
            case "status.state": return state;
            case "recordsProcessed": return recordsProcessed;
            case "recordsSucceeded": return recordsSucceeded;
            case "recordsFailed": return recordsFailed;
            case "recordsMalformed": return recordsMalformed;
            case "agentRuntimeId.name": return agentRuntimeId;
            case "reports": return reports.size();
            default: return null;
        }
    }
}
