// Stand-in for the platform's RemoteServerConfigurationManager: remote servers in memory, tested through the peer's RemoteServerManagerService.
package com.pb.spectrum.platform.server.config.core.remote;

import com.g1.dcg.managers.cluster.RemoteServerManagerService;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.common.remote.RemoteServer;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.frontend.ClientProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;

public class RemoteServerConfigurationManager {
    private final RemoteServer localServer = new RemoteServer();
    private final Map<String, RemoteServer> servers = new LinkedHashMap<>();

    public RemoteServerConfigurationManager(String host, int port) {
        localServer.setId("local");
        localServer.setName(host);
        localServer.setHost(host);
        localServer.setPort(port);
    }

    public String getServerVersion() {
        return PlatformData.get("server.version");
    }

    public ServerDefinition getLocalServer() {
        return localServer;
    }

    public synchronized RemoteServer addRemoteServer(RemoteServer server) throws SpectrumException {
        if (getRemoteServerByName(server.getName()) != null) {
            throw new SpectrumException("A remote server named " + server.getName() + " already exists");
        }
        server.setId(UUID.randomUUID().toString());
        servers.put(server.getId(), server);
        return server;
    }

    public synchronized void updateRemoteServer(RemoteServer server) throws SpectrumException {
        if (!servers.containsKey(server.getId())) {
            throw new SpectrumException("No remote server with id " + server.getId());
        }
        servers.put(server.getId(), server);
    }

    public synchronized void removeRemoteServer(String name) throws SpectrumException {
        RemoteServer server = getRemoteServerByName(name);
        if (server == null) {
            throw new SpectrumException("No remote server named " + name);
        }
        servers.remove(server.getId());
    }

    public synchronized List<RemoteServer> listRemoteServers() {
        return new ArrayList<>(servers.values());
    }

    public synchronized RemoteServer getRemoteServerById(String id) {
        return servers.get(id);
    }

    public synchronized RemoteServer getRemoteServerByName(String name) {
        for (RemoteServer server : servers.values()) {
            if (server.getName() != null && server.getName().equals(name)) {
                return server;
            }
        }
        return null;
    }

    public void testRemoteServer(String name) throws SpectrumException {
        RemoteServer server = getRemoteServerByName(name);
        if (server == null) {
            throw new SpectrumException("No remote server named " + name);
        }
        testRemoteServer(server);
    }

    public void testRemoteServer(RemoteServer server) throws SpectrumException {
        ClientProxyFactoryBean factory = new ClientProxyFactoryBean();
        factory.setServiceClass(RemoteServerManagerService.class);
        factory.setAddress((server.isSecure() ? "https" : "http") + "://" + server.getHost() + ":" + server.getPort()
                + "/services/RemoteServerManagerService");
        factory.setUsername(server.getUsername());
        factory.setPassword(server.getPassword());
        RemoteServerManagerService peer = (RemoteServerManagerService) factory.create();
        Client client = ClientProxy.getClient(peer);
        if (server.getConnectionTimeout() > 0) {
            HTTPConduit conduit = (HTTPConduit) client.getConduit();
            conduit.getClient().setConnectionTimeout(server.getConnectionTimeout() * 1000L);
            conduit.getClient().setReceiveTimeout(server.getConnectionTimeout() * 1000L);
        }
        String version;
        try {
            version = peer.getServerVersion();
        } catch (RuntimeException e) {
            throw new SpectrumException("Remote server " + server.getName() + " does not answer: " + e.getMessage(), e);
        } finally {
            client.destroy();
        }
        if (!getServerVersion().equals(version)) {
            throw new SpectrumException("Remote server " + server.getName() + " has version " + version
                    + ", this server " + getServerVersion());
        }
    }

    public void refreshRemoteServers() throws SpectrumException {
        List<String> failed = new ArrayList<>();
        for (RemoteServer server : listRemoteServers()) {
            try {
                testRemoteServer(server);
            } catch (SpectrumException e) {
                failed.add(e.getMessage());
            }
        }
        if (!failed.isEmpty()) {
            throw new SpectrumException(String.join("; ", failed));
        }
    }
}
