/*
 * Declares the web service contract for file-server connections, split into configuration
 * operations on named connections and runtime lookups of directory items through a connection. The
 * runtime methods take a connection name rather than a URL, so each call resolves the name to a
 * stored connection before listing.
 */
package com.g1.dcg.managers.fileserver;

import com.g1.dcg.managers.common.FileServerManagerServiceException;
import com.pb.spectrum.api.fileserver.DirectoryItem;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConfigurationException;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConnection;

import java.io.IOException;
import java.util.List;

import javax.jws.WebService;

@WebService()
public interface FileServerManagerService {

	// FileServerConfiguration API

	public void testFileServerConnection(String url) throws IOException;
 
	public void deleteFileServerConnection(String name) throws FileServerConfigurationException;

	public FileServerConnection addFileServerConnection(FileServerConnection fileServerConnection) throws FileServerConfigurationException;

	public void updateFileServerConnection(FileServerConnection fileServerConnection)  throws FileServerConfigurationException;
	
	public List<FileServerConnection> listFileServerConnections() throws FileServerManagerServiceException;
	
	/**
	 * The shown implementation returns null, not an exception, when no connection has the given
	 * name.
	 */
	public FileServerConnection getFileServerConnection(String name) throws FileServerConfigurationException;

	public FileServerConnection getDefaultFileServerConnection() throws FileServerManagerServiceException;
	
	// FileServerRuntime API
	public List<DirectoryItem> findDirectoryItems(String connectionName, String dirName, String filenameWildcardPattern) throws FileServerManagerServiceException;
	
	/**
	 * Unlike findDirectoryItems it takes no wildcard pattern; the shown implementation always
	 * lists with "*".
	 */
	public List<DirectoryItem> administrativeFindDirectoryItems(String connectionName, String dirName) throws FileServerManagerServiceException;
	
}
