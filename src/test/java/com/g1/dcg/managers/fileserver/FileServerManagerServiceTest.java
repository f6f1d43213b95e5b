/*
 * Exercises the file-server manager service through a client of the test server. It covers adding,
 * updating, listing and deleting connections, checking a URL, listing folders with and without a
 * pattern, error messages, and how paths of the Default connection are mapped through local root
 * directories while mounts are enabled. Most tests point a connection at a fresh temporary folder
 * through connection(). paths() turns listing results into strings so expected lists can be
 * compared directly. Each test uses its own connection name, since connections live on the shared
 * server.
 */
package com.g1.dcg.managers.fileserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.common.FileServerManagerServiceException;
import com.g1.dcg.managers.system.LocalSystemManagerService;
import com.pb.spectrum.api.fileserver.DirectoryItem;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConnection;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileServerManagerServiceTest {

    /**
     * JUnit creates a new empty directory for each test method and deletes it afterwards, so files
     * made here do not carry over into other tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FileServerManagerService service = TestServer.client(FileServerManagerService.class, "FileServerManagerService");

    /**
     * Renders each item as its path, adding a trailing slash for folders; for example, folder
     * in/sub becomes "in/sub/". The service's order is kept, so comparing lists also checks the
     * order returned.
     */
    private static List<String> paths(List<DirectoryItem> items) {
        List<String> paths = new ArrayList<>();
        for (DirectoryItem item : items) {
            paths.add(item.getPath() + (item.isFolder() ? "/" : ""));
        }
        return paths;
    }

    private FileServerConnection connection(String name) {
        // The URL is the temporary folder's file URI, so relative paths given to this connection
        // resolve inside that folder.
        return new FileServerConnection(name, folder.getRoot().toURI().toString());
    }

    @Test
    public void managesConnections() throws Exception {
        String home = service.getDefaultFileServerConnection().getName();
        // The default connection's top level is expected to contain a logs folder of the running
        // server.
        assertTrue(paths(service.administrativeFindDirectoryItems(home, "")).contains("logs/"));

        // The connection is first stored with a different URL, so the following update must
        // replace the URL of the entry with the same name.
        service.addFileServerConnection(new FileServerConnection("inbox", "file:/nowhere/"));
        service.updateFileServerConnection(connection("inbox"));
        assertEquals(folder.getRoot().toURI().toString(), service.getFileServerConnection("inbox").getUrl());
        assertTrue(service.listFileServerConnections().stream().anyMatch(c -> c.getName().equals("inbox")));

        service.deleteFileServerConnection("inbox");
        // After deletion, a lookup by name returns null rather than throwing.
        assertNull(service.getFileServerConnection("inbox"));
    }

    @Test
    public void testsUrl() throws Exception {
        service.testFileServerConnection(folder.getRoot().toURI().toString());
        try {
            // This child of the temporary folder is never created, so testing its URI must raise
            // IOException.
            service.testFileServerConnection(new File(folder.getRoot(), "gone").toURI().toString());
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void listsFolders() throws Exception {
        // Creates in and in/sub, and then two files beside sub. Because sub exists first, the
        // alphabetical order expected below is not creation order.
        folder.newFolder("in", "sub");
        folder.newFile("in/a.txt");
        folder.newFile("in/b.csv");
        service.addFileServerConnection(connection("listing"));
        // The *.txt pattern drops both b.csv and the folder. The administrative listing takes no
        // pattern, so it returns files and folders together.
        assertEquals(List.of("in/a.txt"), paths(service.findDirectoryItems("listing", "in", "*.txt")));
        assertEquals(List.of("in/a.txt", "in/b.csv", "in/sub/"), paths(service.administrativeFindDirectoryItems("listing", "in")));
    }

    @Test
    public void failsOnMissingFolderAndUnknownConnection() throws Exception {
        service.addFileServerConnection(connection("missing"));
        try {
            service.findDirectoryItems("missing", "gone", "*");
            fail();
        } catch (FileServerManagerServiceException e) {
            // The message is also passed as the assertion text, so a failure shows what the
            // service actually said.
            assertTrue(e.getMessage(), e.getMessage().contains("No folder"));
        }
        try {
            service.administrativeFindDirectoryItems("nobody", "");
            fail();
        } catch (FileServerManagerServiceException e) {
            assertTrue(e.getMessage().endsWith("Unknown connection name"));
        }
    }

    @Test
    public void mapsDefaultConnectionPathsThroughRootDirectories() throws Exception {
        LocalSystemManagerService localSystem = TestServer.client(LocalSystemManagerService.class, "LocalSystemManagerService");
        folder.newFolder("share", "in");
        folder.newFile("share/in/x.txt");
        // share ends in a slash, so share + "in" is the absolute path of the in folder.
        String share = folder.getRoot().getPath() + "/share/";
        // Registers a root directory named data for share. While mounts are on, results are
        // expected under that name instead of the absolute path.
        localSystem.createLocalSystemRootDirectory(new RootDirectory(null, "data", share));
        localSystem.setMountsEnabled(true);
        try {
            assertEquals(List.of("data/in/x.txt"), paths(service.findDirectoryItems("Default", share + "in", "*")));
        } finally {
            localSystem.setMountsEnabled(false);
        }
        // With mounts off, the same call returns the absolute path, with no mapping.
        assertEquals(List.of(share + "in/x.txt"), paths(service.findDirectoryItems("Default", share + "in", "*")));
    }

    @Test
    public void otherConnectionsListBelowTheirOwnUrl() throws Exception {
        LocalSystemManagerService localSystem = TestServer.client(LocalSystemManagerService.class, "LocalSystemManagerService");
        folder.newFolder("local", "in");
        folder.newFile("local/in/local.txt");
        folder.newFolder("share", "in");
        folder.newFile("share/in/orders.csv");
        // The root directory named in points at local/in, not at the share folder. The assertions
        // below show that a non-default connection ignores it and lists below its own URL, keeping
        // a leading slash when one is given.
        localSystem.createLocalSystemRootDirectory(new RootDirectory(null, "in", folder.getRoot().getPath() + "/local/in"));
        service.addFileServerConnection(new FileServerConnection("share", new File(folder.getRoot(), "share").toURI().toString()));
        localSystem.setMountsEnabled(true);
        try {
            assertEquals(List.of("in/orders.csv"), paths(service.findDirectoryItems("share", "in", "*")));
            assertEquals(List.of("/in/orders.csv"), paths(service.findDirectoryItems("share", "/in", "*")));
        } finally {
            localSystem.setMountsEnabled(false);
        }
    }
}
