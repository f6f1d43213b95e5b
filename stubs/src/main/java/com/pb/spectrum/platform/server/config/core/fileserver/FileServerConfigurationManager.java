// Stand-in for the platform's FileServerConfigurationManager: connections kept in memory; the default one is the home folder.
package com.pb.spectrum.platform.server.config.core.fileserver;

import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConfigurationException;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConnection;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConnectionNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileServerConfigurationManager {
    public static final String DEFAULT_CONNECTION_NAME = "Default";

    private final FileServerConnection defaultConnection;
    private final Map<String, FileServerConnection> connections = new LinkedHashMap<>();

    public FileServerConfigurationManager(File homeFolder) {
        defaultConnection = new FileServerConnection(DEFAULT_CONNECTION_NAME, homeFolder.toURI().toString());
    }

    public synchronized FileServerConnection addFileServerConnection(FileServerConnection connection) throws FileServerConfigurationException {
        if (connection.getName() == null || DEFAULT_CONNECTION_NAME.equals(connection.getName())
                || connections.containsKey(connection.getName())) {
            throw new FileServerConfigurationException("A connection named " + connection.getName() + " already exists or has no name");
        }
        connections.put(connection.getName(), connection);
        return connection;
    }

    public synchronized void updateFileServerConnection(FileServerConnection connection) throws FileServerConfigurationException {
        if (!connections.containsKey(connection.getName())) {
            throw new FileServerConnectionNotFoundException("No connection named " + connection.getName());
        }
        connections.put(connection.getName(), connection);
    }

    public synchronized void deleteFileServerConnection(FileServerConnection connection) {
        connections.remove(connection.getName());
    }

    public synchronized List<FileServerConnection> getAllFileServerConnections() {
        List<FileServerConnection> all = new ArrayList<>();
        all.add(defaultConnection);
        all.addAll(connections.values());
        return all;
    }

    public synchronized FileServerConnection getFileServerConnection(String name) throws FileServerConnectionNotFoundException {
        FileServerConnection connection = DEFAULT_CONNECTION_NAME.equals(name) ? defaultConnection : connections.get(name);
        if (connection == null) {
            throw new FileServerConnectionNotFoundException("No connection named " + name);
        }
        return connection;
    }

    public FileServerConnection getDefaultConnection() {
        return defaultConnection;
    }
}
