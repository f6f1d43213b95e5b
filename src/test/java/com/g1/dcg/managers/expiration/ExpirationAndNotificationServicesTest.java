/*
 * Covers the notification and expiration services against a GreenMail SMTP server that the rule
 * runs for each test. saveMailTransport stores a transport named "mail" pointing at that server;
 * the send test and the expiration mail test both use it. Other tests check how expiration info is
 * flattened into rows, that concurrent requests format the same dates, and which configuration
 * rows setExpirationInfo stores.
 */
package com.g1.dcg.managers.expiration;

import static org.junit.Assert.*;

import com.g1.dcg.component.Expirable;
import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.common.NotificationManagerServiceException;
import com.g1.dcg.managers.notification.NotificationManagerService;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.core.expiration.ExpirationConfigurationManager;
import com.pb.spectrum.platform.server.config.core.notification.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;

public class ExpirationAndNotificationServicesTest {

    /**
     * dynamicPort replaces the 0 given with a free port, so the actual port must be read from the
     * rule, as saveMailTransport does.
     */
    @Rule
    public final GreenMailRule mail = new GreenMailRule(new ServerSetup(0, "localhost", "smtp").dynamicPort());

    private final ExpirationManagerService expirations = TestServer.client(ExpirationManagerService.class, "ExpirationManagerService");
    private final NotificationManagerService notifications = TestServer.client(NotificationManagerService.class, "NotificationManagerService");

    /**
     * Called in each test that sends mail, since the rule's port is taken anew for each test.
     */
    private void saveMailTransport() throws Exception {
        Transport transport = new Transport();
        transport.setName("mail");
        transport.setHost("localhost");
        transport.setPort(mail.getSmtp().getPort());
        notifications.saveTransport(transport);
    }

    @Test
    public void savesATransportAndSendsThroughIt() throws Exception {
        saveMailTransport();
        Notification notification = new Notification();
        notification.setSubject("Job done");
        notification.setDestinations(Arrays.asList("ops@localhost"));
        // Sends through the transport as read back by name; waitForIncomingEmail waits up to 5000
        // ms for one message.
        notifications.send(notification, notifications.getTransport("mail"));
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        assertEquals("Job done", mail.getReceivedMessages()[0].getSubject());
    }

    @Test(expected = NotificationManagerServiceException.class)
    public void refusesAnUnknownTransport() throws Exception {
        // An unknown transport name must raise the service exception instead of returning null.
        notifications.getTransport("nowhere");
    }

    @Test
    public void flattensTheExpirationTreeIntoRows() throws Exception {
        // Relies on the fixture's expiration data: the preview's first entry is named "Data", the
        // third module row is expired, and the first data row belongs to the "Streets" module.
        assertEquals("Data", expirations.previewExpirations().getExpirationInfo().get(0).getName());
        assertEquals(Expirable.STATUS.EXPIRED, expirations.getModuleExpirationInfo().get(2).getStatus());
        assertEquals("Streets", expirations.getDataExpirationInfo().get(0).getModuleName());
    }

    private static List<String> dates(List<ModuleInfo> rows) {
        return rows.stream().map(ModuleInfo::getExpirationDate).collect(Collectors.toList());
    }

    @Test
    public void formatsTheDatesOfConcurrentRequests() throws Exception {
        // Uses the implementation from TestServer directly rather than a client, and takes one
        // sequential read of each list as the expected date strings.
        ExpirationManagerService service = TestServer.get(ExpirationManagerServiceImpl.class);
        List<String> modules = dates(service.getModuleExpirationInfo());
        List<String> data = dates(service.getDataExpirationInfo());
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<Boolean>> same = new ArrayList<>();
            // 2000 calls on 4 threads alternate between the module and data lists; each must give
            // the same date strings as the sequential reads, which fails if concurrent requests
            // disturb each other's formatting.
            for (int i = 0; i < 2000; i++) {
                boolean module = i % 2 == 0;
                same.add(pool.submit(() -> module ? modules.equals(dates(service.getModuleExpirationInfo()))
                        : data.equals(dates(service.getDataExpirationInfo()))));
            }
            for (Future<Boolean> result : same) {
                assertTrue(result.get());
            }
        } finally {
            // shutdown sits in finally so the pool threads stop even when an assertion fails.
            pool.shutdown();
        }
    }

    @Test
    public void storesOnlyChangedRowsAndANegativePeriodAsTheGlobalDays() throws Exception {
        // With the global days set to 40, a row saved with a warning period of -1 reads back as
        // 40.
        expirations.setDaysToExpire(40);
        var rows = expirations.getModuleExpirationInfo();
        rows.get(0).setWarningPeriod(-1);
        expirations.setExpirationInfo(rows);
        rows = expirations.getModuleExpirationInfo();
        assertEquals(40, rows.get(0).getWarningPeriod());
        // Snapshot of the stored configurations before the second save; retainAll then keeps only
        // snapshot entries equal to one stored afterwards. Ending with one fewer means only the
        // row given a period of 8 was rewritten.
        ExpirationConfigurationManager manager = TestServer.get(ExpirationConfigurationManager.class);
        var kept = new ArrayList<>(manager.listExpirationConfigurations());
        int stored = kept.size();
        rows.get(1).setWarningPeriod(8);
        expirations.setExpirationInfo(rows);
        kept.retainAll(manager.listExpirationConfigurations());
        assertEquals(stored - 1, kept.size());
    }

    @Test
    public void mailsTheDestinationsAboutModesInTheirWarningPeriod() throws Exception {
        saveMailTransport();
        expirations.setDestinations(Arrays.asList("ops@localhost"));
        expirations.setDaysToExpire(30);
        // The first checkExpiration runs while disabled and must send nothing; only the second,
        // after enabling, sends, so exactly one message arrives.
        expirations.setEnabled(false);
        assertFalse(expirations.isEnabled());
        expirations.checkExpiration();
        expirations.setEnabled(true);
        expirations.checkExpiration();
        assertEquals(Arrays.asList("ops@localhost"), expirations.getDestinations());
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        assertEquals(1, mail.getReceivedMessages().length);
        // The body must name the expired module with its expiry date and must not mention
        // AddressValidation.
        String body = GreenMailUtil.getBody(mail.getReceivedMessages()[0]);
        assertTrue(body.contains("Geocoding USA Test expired on 2020-06-30"));
        assertFalse(body.contains("AddressValidation"));
    }
}
