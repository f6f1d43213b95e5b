/*
 * Starts a server of its own and checks over HTTP that every published service returns its WSDL.
 * It also checks that the log REST resource returns the contents of wrapper.log from the log
 * folder. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.g1.dcg.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.platform.server.config.core.ConfigSystemUtils;

public class ManagementServerTest {

    @Test
    public void publishesTheWsdlOfEveryServiceAndTheLogResource() throws Exception {
        ManagementServer server = TestServer.start();
        try {
            // This is a lower bound, not an exact count, so a service added later does not break
            // the test.
            assertTrue(server.getServiceNames().size() >= 27);
            for (String name : server.getServiceNames()) {
                String wsdl = read(server.getAddress() + "/services/" + name + "?wsdl");
                assertTrue(name, wsdl.contains("wsdl:definitions"));
            }
            // This goes one step past the generic check by looking for a specific operation in one
            // service's WSDL.
            assertTrue(read(server.getAddress() + "/services/RemoteServerManagerService?wsdl").contains("getServerVersion"));
            // The file is written after the server is up and then read back through the REST path,
            // so the resource must read the file at request time.
            Files.write(new File(ConfigSystemUtils.LOG_DIR, "wrapper.log").toPath(), "started".getBytes(StandardCharsets.UTF_8));
            assertEquals("started", read(server.getAddress() + ManagementServer.REST_PATH + "/log"));
        } finally {
            server.stop();
        }
    }

    private static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Any status other than 200 fails here, with the address as the message, before the body
        // is read.
        assertEquals(address, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
