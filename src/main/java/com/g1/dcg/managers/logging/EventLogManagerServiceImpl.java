/*
 * Serves the event log web service by delegating to an injected LoggingConfigurationManager. Each
 * call converts between the service's EventLog value and the platform's LoggingConfiguration using
 * one of the two private convert methods, which copy name, label and level. The manager must be
 * injected through the setter before any service method runs.
 */
package com.g1.dcg.managers.logging;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.EventLogManagerServiceException;
import com.pb.spectrum.platform.server.config.api.logging.LoggingConfiguration;
import com.pb.spectrum.platform.server.config.api.logging.LoggingConfigurationException;
import com.pb.spectrum.platform.server.config.core.logging.LoggingConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(serviceName = "EventLogManagerService",
    portName = "EventLogManagerServicePortType",
    endpointInterface = "com.g1.dcg.managers.logging.EventLogManagerService")
public class EventLogManagerServiceImpl
    implements EventLogManagerService
{
    /**
     * Set only through setLoggingConfigurationManager; every service method dereferences it.
     */
    private LoggingConfigurationManager loggingConfigManager;
    
    public void setLoggingConfigurationManager(LoggingConfigurationManager configMgr)
    {
        this.loggingConfigManager = configMgr;
    }
    
    /**
     * Converts the incoming EventLog into a new LoggingConfiguration, so only its name, label and
     * level reach the manager.
     */
    @Override
    @Deprecated
    public void updateEventLog(EventLog eventLog)
        throws LoggingConfigurationException
    {
        loggingConfigManager.updateLoggingConfiguration(convert(eventLog));
    }

    @Override
    @Deprecated
    public String getEventLogPath()
    {
        return loggingConfigManager.getEventLogPath();
    }

    @Override
    public EventLog getEventLog(String logName)
        throws EventLogManagerServiceException
    {
        try
        {
            // Any failure, including a checked or runtime exception from the lookup or from
            // converting its result, is rethrown wrapped in EventLogManagerServiceException, so
            // callers see one exception type.
            return convert(loggingConfigManager.getLoggingConfiguration(logName));
        }
        catch (Exception e)
        {
            throw new EventLogManagerServiceException(e);
        }
    }

    @Override
    @Deprecated
    public List<EventLog> getEventLogs()
    {
        // Builds a fresh list on each call with one converted EventLog per configuration, in the
        // order the manager lists them.
        List<EventLog> eventLogs = new ArrayList<EventLog>();
        for (LoggingConfiguration config : loggingConfigManager.listLoggingConfigurations())
        {
            eventLogs.add(convert(config));
        }
        return eventLogs;
    }
    
    /**
     * Copies name, label and level into a fresh LoggingConfiguration; the other convert below
     * copies the same three fields back.
     */
    private LoggingConfiguration convert(EventLog eventLog)
    {
        LoggingConfiguration config = new LoggingConfiguration();
        config.setLogName(eventLog.getLogName());
        config.setLabel(eventLog.getLabel());
        config.setLevel(eventLog.getLevel());
        return config;
    }

    private EventLog convert(LoggingConfiguration config)
    {
        EventLog eventLog = new EventLog();
        eventLog.setLogName(config.getLogName());
        eventLog.setLabel(config.getLabel());
        eventLog.setLevel(config.getLevel());
        return eventLog;
    }
}
