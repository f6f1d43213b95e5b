/*
 * Implements the server management web service as a thin layer over one injected
 * RemoteServerConfigurationManager, which must be set through the setter before any call. Most
 * operations forward straight to that manager. The listing methods add sorting, wrapping into
 * descriptors and, in listAllServers, the local server. The display version comes from a constant,
 * not from the manager.
 */
package com.g1.dcg.managers.cluster;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.platform.server.common.CommonSystemUtils;
import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.common.remote.RemoteServer;
import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(
        serviceName="ServerManagerService",
        portName="ServerManagerServicePortType",
        endpointInterface="com.g1.dcg.managers.cluster.ServerManagerService" )
public class ServerManagerServiceImpl implements ServerManagerService {

    private RemoteServerConfigurationManager remoteServerConfigManager;

    public void setRemoteServerConfigurationManager( RemoteServerConfigurationManager configManager )
    {
        remoteServerConfigManager = configManager;
    }

    @Override
    public String getServerVersion() {
        return remoteServerConfigManager.getServerVersion();
    }

    @Override
    public String getServerDisplayVersion() {
        return CommonSystemUtils.DISPLAY_VERSION;
    }

    @Override
    public RemoteServer addRemoteServer(RemoteServer remoteServer) throws SpectrumException {
        return remoteServerConfigManager.addRemoteServer(remoteServer);
    }

    @Override
    public void updateRemoteServer(RemoteServer remoteServer) throws SpectrumException {
        remoteServerConfigManager.updateRemoteServer(remoteServer);
    }

    @Override
    public void deleteRemoteServerByName(String id) throws SpectrumException {
        remoteServerConfigManager.removeRemoteServer(id);
    }

    @Override
    public List<RemoteServerDescriptor> listRemoteServerDescriptors() {
        // Each remote server is wrapped in a descriptor, and the descriptors are then sorted by
        // their natural ordering; no remote servers gives an empty list.
        List<RemoteServerDescriptor> remoteServers = new ArrayList<RemoteServerDescriptor>();
        for ( RemoteServer rs : retrieveRemoteServers() )
        {
            remoteServers.add( new RemoteServerDescriptor(rs) );
        }
        Collections.sort(remoteServers);
        return remoteServers;
    }

    @Override
    public List<RemoteServer> listRemoteServers() {
        // Sorts the list the manager returned in place, not a copy, using the natural ordering of
        // RemoteServer.
        List<RemoteServer> remoteServers = retrieveRemoteServers();
        Collections.sort(remoteServers);
        return remoteServers;
    }

    /**
     * Single point through which all three listing methods fetch remote servers from the manager.
     */
    private List<RemoteServer> retrieveRemoteServers() {
        return remoteServerConfigManager.listRemoteServers();
    }

    @Override
    public List<RemoteServer> listAllServers() {
        List<RemoteServer> servers = retrieveRemoteServers();
        // Appends the local server to the retrieved list so it is sorted together with the remote
        // ones; the cast throws ClassCastException if the local server object is not a
        // RemoteServer.
        servers.add( (RemoteServer) remoteServerConfigManager.getLocalServer() );
        Collections.sort(servers);
        return servers;
    }

    @Override
    public RemoteServer getRemoteServerById(String id) {
        return remoteServerConfigManager.getRemoteServerById(id);
    }

    @Override
    public RemoteServer getRemoteServerByName(String name) {
        return remoteServerConfigManager.getRemoteServerByName(name);
    }

    @Override
    public void testRemoteServer(RemoteServer remoteServer) throws SpectrumException {
        remoteServerConfigManager.testRemoteServer(remoteServer);
    }

    @Override
    public void testRemoteServerByName(String name) throws SpectrumException {
        // Unlike testRemoteServer, passes only the name and leaves finding the entry to the
        // manager's string overload.
        remoteServerConfigManager.testRemoteServer(name);
    }

    @Override
    public void refreshRemoteServers() throws SpectrumException {
        remoteServerConfigManager.refreshRemoteServers();
    }
    
}
