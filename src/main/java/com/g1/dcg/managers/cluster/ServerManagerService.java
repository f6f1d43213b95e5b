/*
 * Defines the web service contract for reading server versions and for adding, updating, deleting,
 * listing, looking up, testing and refreshing remote server entries. The operations that change,
 * test or refresh entries declare SpectrumException, while the lookups and listings declare none.
 */
package com.g1.dcg.managers.cluster;

import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.common.remote.RemoteServer;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface ServerManagerService {
    public String getServerVersion();
    public String getServerDisplayVersion();
    public RemoteServer addRemoteServer(RemoteServer remoteServer) throws SpectrumException;
    public void updateRemoteServer(RemoteServer remoteServer) throws SpectrumException;
    public void deleteRemoteServerByName(String id) throws SpectrumException;
    public List<RemoteServerDescriptor> listRemoteServerDescriptors();
    public List<RemoteServer> listRemoteServers();
    public List<RemoteServer> listAllServers();
    public RemoteServer getRemoteServerById(String id);
    /**
     * Takes a name despite the parameter being called id; the implementation passes it to the
     * by-name lookup.
     */
    public RemoteServer getRemoteServerByName(String id);
    public void testRemoteServer(RemoteServer remoteServer) throws SpectrumException;
    public void testRemoteServerByName(String name) throws SpectrumException;
    public void refreshRemoteServers() throws SpectrumException;
}
