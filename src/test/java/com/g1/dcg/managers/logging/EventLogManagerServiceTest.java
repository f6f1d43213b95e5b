/*
 * Lists the event logs, sets the second one's level to DEBUG, reads that level back by log name,
 * and expects the event log path to end in a folder named logs.
 */
package com.g1.dcg.managers.logging;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;

import java.io.File;

import org.junit.Test;

public class EventLogManagerServiceTest {

    private final EventLogManagerService logs = TestServer.client(EventLogManagerService.class, "EventLogManagerService");

    @Test
    public void listsReadsAndUpdatesEventLogs() throws Exception {
        EventLog log = logs.getEventLogs().get(1);
        log.setLevel("DEBUG");
        logs.updateEventLog(log);
        assertEquals("DEBUG", logs.getEventLog(log.getLogName()).getLevel());
        assertEquals("logs", new File(logs.getEventLogPath()).getName());
    }
}
