package com.g1.dcg.managers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

/**
 * Starts the server through ManagementServer, as main does, on a free localhost port with a new home folder,
 * and makes CXF client proxies of the service interfaces against it.
 */
public final class TestServer {

    private static ManagementServer server;

    private TestServer() {
    }

    /** The server shared by all tests of a run, started on first use and stopped when the JVM ends. */
    public static synchronized ManagementServer server() {
        if (server == null) {
            server = start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }

    /**
     * A new server of its own (a second server for remote tests); the caller stops it. The shared server, once
     * started, keeps the process-wide settings.
     */
    public static ManagementServer start() {
        try {
            File home = Files.createTempDirectory("dcg-home").toFile();
            ManagementServer started = new ManagementServer("localhost", freePort(), home);
            started.start();
            synchronized (TestServer.class) {
                if (server != null) {
                    server.activate();
                }
            }
            return started;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The instance of type that the shared server wired (a stand-in or a service). */
    public static <T> T get(Class<T> type) {
        return server().get(type);
    }

    /** A client of the shared server's service, calling as user "admin". */
    public static <T> T client(Class<T> serviceInterface, String serviceName) {
        return client(server(), serviceInterface, serviceName, "admin");
    }

    /** A client of a server's service, calling as the given user (HTTP Basic, no password check). */
    public static <T> T client(ManagementServer target, Class<T> serviceInterface, String serviceName, String user) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(serviceInterface);
        factory.setAddress(target.getAddress() + "/services/" + serviceName);
        factory.setUsername(user);
        factory.setPassword("");
        return serviceInterface.cast(factory.create());
    }

    /** The address of a path of the shared server, such as "/services/X?wsdl" or ManagementServer.REST_PATH + "/log". */
    public static String url(String path) {
        return server().getAddress() + path;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
