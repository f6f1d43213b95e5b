/*
 * Web service contract for reading the event log path and per-log settings, fetching a log by
 * name, and updating a log from an EventLog value.
 */
package com.g1.dcg.managers.logging;

import com.g1.dcg.managers.common.EventLogManagerServiceException;
import com.pb.spectrum.platform.server.config.api.logging.LoggingConfigurationException;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface EventLogManagerService
{
    void updateEventLog(EventLog eventLog)
        throws LoggingConfigurationException;
    
    String getEventLogPath();
    
    EventLog getEventLog(String logName)
        throws EventLogManagerServiceException;
    
    List<EventLog> getEventLogs();
}
