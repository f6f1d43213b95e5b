// Stand-in for the platform's ServiceLoggingTransactionProvider: the service request history, in memory.
package com.pb.spectrum.platform.server.transaction.api.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceLoggingTransactionProvider {
    private final List<ServiceHistory> history = new ArrayList<>();

    public synchronized void record(String serviceName, String user, Date time) {
        history.add(new ServiceHistory(serviceName, user, time));
    }

    public synchronized List<ServiceHistory> listServiceHistory(Date start, Date end) throws ServiceTransactionException {
        if (start != null && end != null && start.after(end)) {
            throw new ServiceTransactionException("Start " + start + " is after end " + end);
        }
        List<ServiceHistory> found = new ArrayList<>();
        for (ServiceHistory item : history) {
            if ((start == null || !item.getTime().before(start)) && (end == null || !item.getTime().after(end))) {
                found.add(item);
            }
        }
        return found;
    }

    public synchronized void clear(Date before) {
        history.removeIf(item -> before == null || item.getTime().before(before));
    }
}
