/*
 * Tests the server manager SOAP service against the shared server plus a peer server started once
 * for the class and stopped after it. It covers the version answers, adding, updating, listing and
 * deleting remote server entries, and connection tests against the running peer and against a port
 * nothing listens on. It also fetches a view archive from the peer through the shared server's
 * REST resource. Most tests that add entries delete them in finally.
 */
package com.g1.dcg.managers.cluster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.managers.ManagementServer;
import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.export.RestResourcesTest;
import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.common.remote.RemoteServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;

import org.apache.cxf.frontend.ClientProxyFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerManagerServiceTest {

    /**
     * The peer is shared by all tests in the class, and its home folder is kept so that a view
     * archive can be placed in it.
     */
    private static ManagementServer peer;
    private static File peerHome;

    private final ServerManagerService servers = TestServer.client(ServerManagerService.class, "ServerManagerService");

    @BeforeClass
    public static void startPeer() {
        // The shared server is started before the peer, so that TestServer.start re-activates the
        // shared server's process-wide settings after building the peer.
        TestServer.server();
        peer = TestServer.start();
        peerHome = peer.getHome();
    }

    @AfterClass
    public static void stopPeer() {
        peer.stop();
    }

    /**
     * Builds an entry from an address: host and port are parsed by URI, and it connects as admin
     * with a connection timeout of 5.
     */
    private static RemoteServer entry(String name, String address) {
        RemoteServer server = new RemoteServer();
        server.setName(name);
        server.setHost(URI.create(address).getHost());
        server.setPort(URI.create(address).getPort());
        server.setUsername("admin");
        server.setConnectionTimeout(5);
        return server;
    }

    @Test
    public void answersItsVersions() {
        assertEquals("12.0.1.145", servers.getServerVersion());
        assertEquals("12.0 SP1", servers.getServerDisplayVersion());

        // This uses the simple CXF frontend with no user name set, so the call shows that this
        // endpoint answers without credentials.
        ClientProxyFactoryBean factory = new ClientProxyFactoryBean();
        factory.setServiceClass(RemoteServerManagerService.class);
        factory.setAddress(TestServer.url("/services/RemoteServerManagerService"));
        assertEquals("12.0.1.145", ((RemoteServerManagerService) factory.create()).getServerVersion());
    }

    @Test
    public void managesAndListsRemoteServers() throws Exception {
        // Adding returns the stored entry with an id the server assigned; nothing need listen on
        // localhost ports 1 or 2 for the add to succeed.
        RemoteServer zulu = servers.addRemoteServer(entry("zulu", "http://localhost:1"));
        assertNotNull(zulu.getId());
        servers.addRemoteServer(entry("alpha", "http://localhost:2"));

        // The update is found by id and moves zulu's port from 1 to 3, which both lookups below
        // then see.
        zulu.setPort(3);
        servers.updateRemoteServer(zulu);
        assertEquals(3, servers.getRemoteServerById(zulu.getId()).getPort());
        assertEquals(zulu.getId(), servers.getRemoteServerByName("zulu").getId());

        List<String> names = servers.listRemoteServers().stream().map(RemoteServer::getName).toList();
        assertTrue(names.containsAll(List.of("alpha", "zulu")));
        // The list comes back sorted by name, so alpha comes before zulu even though zulu was
        // added first.
        assertEquals(names.stream().sorted().toList(), names);
        assertEquals(names, servers.listRemoteServerDescriptors().stream().map(RemoteServerDescriptor::getName).toList());
        List<RemoteServer> all = servers.listAllServers();
        // listAllServers also holds the local server, whose id is "local", so it has one entry
        // more than the remote list.
        assertTrue(all.stream().anyMatch(server -> "local".equals(server.getId())));
        assertEquals(names.size() + 1, all.size());

        servers.deleteRemoteServerByName("zulu");
        servers.deleteRemoteServerByName("alpha");
        assertNull(servers.getRemoteServerByName("zulu"));
        // After a delete by name, both the lookup by name and the lookup by id return null.
        assertNull(servers.getRemoteServerById(zulu.getId()));
    }

    @Test
    public void testsRemoteServersAgainstTheirPeer() throws Exception {
        // testRemoteServer accepts an unsaved entry. The entry is then saved, tested by name and
        // refreshed, and deleted in finally.
        servers.testRemoteServer(entry("peer", peer.getAddress()));
        servers.addRemoteServer(entry("peer", peer.getAddress()));
        try {
            servers.testRemoteServerByName("peer");
            servers.refreshRemoteServers();
        } finally {
            servers.deleteRemoteServerByName("peer");
        }
    }

    @Test
    public void refusesARemoteServerThatDoesNotAnswer() throws Exception {
        int port;
        // The socket is opened and closed again to get a port that nothing listens on when the
        // entry is tested.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        servers.addRemoteServer(entry("gone", "http://localhost:" + port));
        try {
            // Testing an entry that does not answer must throw SpectrumException, and so must a
            // refresh while that entry is saved.
            servers.testRemoteServerByName("gone");
            fail("a server that does not answer passed the test");
        } catch (SpectrumException expected) {
        }
        try {
            servers.refreshRemoteServers();
            fail("refresh passed a server that does not answer");
        } catch (SpectrumException expected) {
        } finally {
            servers.deleteRemoteServerByName("gone");
        }
    }

    @Test
    public void fetchesAViewArchiveFromARemoteServer() throws Exception {
        // Writes a view archive named remoteview into the peer's home folder and keeps its bytes
        // for comparison.
        byte[] jar = RestResourcesTest.viewArchive(peerHome, "remoteview");
        String id = servers.addRemoteServer(entry("archives", peer.getAddress())).getId();
        try {
            // The request goes to the shared server, and the serverId of the saved peer entry
            // makes it fetch the archive from the peer. The bytes must match, and an unknown name
            // gives 404.
            HttpURLConnection get = RestResourcesTest.get("/viewarchive/remoteview?serverId=" + id);
            assertEquals(200, get.getResponseCode());
            assertArrayEquals(jar, get.getInputStream().readAllBytes());
            assertEquals(404, RestResourcesTest.get("/viewarchive/missing?serverId=" + id).getResponseCode());
        } finally {
            servers.deleteRemoteServerByName("archives");
        }
    }
}
