/*
 * Turns transaction logging on, processes one request through the service manager and turns
 * logging off. It then expects that request in the history under user admin, and no history left
 * once it is cleared up to the end of the window.
 */
package com.g1.dcg.managers.tranlog;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.dataflow.PreviewData;
import com.g1.dcg.managers.service.ServiceManagerService;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class TransactionLogManagerServiceTest {

    private final TransactionLogManagerService log =
            TestServer.client(TransactionLogManagerService.class, "TransactionLogManagerService");

    @Test
    public void logsServiceRequestsWhileEnabledAndClearsThem() throws Exception {
        // The window runs from one second before now to 59 seconds after it, so the request made
        // next falls inside it.
        Date start = new Date(System.currentTimeMillis() - 1000);
        Date end = new Date(start.getTime() + 60000);
        log.setEnabled(true);
        assertTrue(log.getEnabled());
        TestServer.client(ServiceManagerService.class, "ServiceManagerService")
                .process("ValidateAddress", Collections.emptyMap(), new PreviewData());
        log.setEnabled(false);
        assertFalse(log.getEnabled());
        assertTrue(log.listServiceHistory(start, end).stream().anyMatch(h -> "admin".equals(h.getUser())));
        log.clear(end);
        assertNull(log.listServiceHistory(start, end));
    }
}
