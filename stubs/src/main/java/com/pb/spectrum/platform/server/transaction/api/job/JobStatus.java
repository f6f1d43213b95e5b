// Stand-in for the platform's JobStatus: a view of one job of the history store.
package com.pb.spectrum.platform.server.transaction.api.job;

import com.pb.spectrum.platform.server.transaction.api.bundle.ResourceBundle;
import com.pb.spectrum.platform.server.transaction.api.history.ExecutionHistoryItem;
import com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class JobStatus {
    private final ExecutionHistoryItem item;

    public JobStatus(ExecutionHistoryItem item) {
        this.item = item;
    }

    public String getId() {
        return item.id;
    }

    public int getNum() {
        return item.itemID;
    }

    public String getName() {
        return item.name;
    }

    public Date getStarted() {
        return item.started;
    }

    public Date getFinished() {
        return item.finished;
    }

    public String getUser() {
        return item.user;
    }

    public String getStatus() {
        return item.state;
    }

    public List<String> getComments() {
        return new ArrayList<>(item.comments);
    }

    public long getRecordsSucceeded() {
        return item.recordsSucceeded;
    }

    public long getRecordsFailed() {
        return item.recordsFailed;
    }

    public long getRecordsMalformed() {
        return item.recordsMalformed;
    }

    public Collection<ReportDescriptor> getReports() {
        return new ArrayList<>(item.reports);
    }

    public Collection<ResourceBundle> getResourceBundles() {
        return new ArrayList<>(item.resourceBundles);
    }
}
