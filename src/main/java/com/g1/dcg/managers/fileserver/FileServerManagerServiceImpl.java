/*
 * Exposes file-server connection configuration and directory listing as a web service by
 * delegating to a configuration manager and a runtime provider. The three collaborators are
 * injected through setters and must be set before any service call. Runtime calls first compare
 * the requested name to the default connection, use it directly on a match and otherwise look the
 * name up. Errors in the listing and query methods are wrapped in
 * FileServerManagerServiceException, while the deprecated configuration methods let configuration
 * exceptions pass through.
 */
package com.g1.dcg.managers.fileserver;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.FileServerManagerServiceException;
import com.pb.spectrum.api.fileserver.DirectoryItem;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConfigurationException;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConnection;
import com.pb.spectrum.platform.server.config.api.fileserver.FileServerConnectionNotFoundException;
import com.pb.spectrum.platform.server.config.api.system.LocalSystemConfigurationException;
import com.pb.spectrum.platform.server.config.api.system.LocalSystemConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;
import com.pb.spectrum.platform.server.config.core.fileserver.FileServerConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.fileserver.FileServerRuntimeProvider;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(serviceName = "FileServerManagerService", portName = "FileServerManagerServicePortType", endpointInterface = "com.g1.dcg.managers.fileserver.FileServerManagerService")
public class FileServerManagerServiceImpl implements FileServerManagerService {

	private Log log = LogFactory.getLog(getClass());

	private FileServerConfigurationManager fileServerConfigurationManager;
	
	private FileServerRuntimeProvider fileServerRuntimeProvider;

	private LocalSystemConfigurationProvider localSystemConfigurationProvider;

	public void setFileServerConfigurationManager(FileServerConfigurationManager mgr) {
		this.fileServerConfigurationManager = mgr;
	}

	public void setFileServerRuntimeProvider(FileServerRuntimeProvider runtimeProvider) {
		this.fileServerRuntimeProvider = runtimeProvider;
	}

	public void setLocalSystemConfigurationProvider(LocalSystemConfigurationProvider localSystemConfigurationProvider) {
		this.localSystemConfigurationProvider = localSystemConfigurationProvider;
	}

	@Override
	@Deprecated
	public void testFileServerConnection(String url) throws IOException {
		fileServerRuntimeProvider.testConnection(url);
	}

	@Override
	@Deprecated
	public void deleteFileServerConnection(String connectionName) throws FileServerConfigurationException {
		if (log.isTraceEnabled()) {
			log.trace("deleteFileServerConnection name=" + connectionName);
		}
			
		// The lookup returns null for an unknown name, so deleting a name that does not exist does
		// nothing instead of failing.
		FileServerConnection connection = getFileServerConnection(connectionName);
		if (connection != null) {		
			fileServerConfigurationManager.deleteFileServerConnection(connection);
		}
	}

	@Override
	@Deprecated
	public FileServerConnection addFileServerConnection(FileServerConnection fileServerConnection) throws FileServerConfigurationException {
		
		if (log.isTraceEnabled()) {
			log.trace("addFileServerConnection fileServerConnection=" + fileServerConnection);
		}
		
		return fileServerConfigurationManager.addFileServerConnection(fileServerConnection);
	}
	
	@Override
	@Deprecated
	public void updateFileServerConnection(FileServerConnection fileServerConnection)  throws FileServerConfigurationException {
		if (log.isTraceEnabled()) {
			log.trace("updateFileServerConnection fileServerConnection=" + fileServerConnection);
		}
		
		fileServerConfigurationManager.updateFileServerConnection(fileServerConnection);
		
	}

	@Override
	public List<FileServerConnection> listFileServerConnections() throws FileServerManagerServiceException {
		if (log.isTraceEnabled()) {
			log.trace("getFileServerConnections");
		}
		
		try {
			List<FileServerConnection> fileServerConnections = fileServerConfigurationManager.getAllFileServerConnections();
			
			if (log.isTraceEnabled()) {
				log.trace("getFileServerConnections result=" + fileServerConnections);
			}
			
			return fileServerConnections;
		} 
		catch (Exception e) {
			throw new FileServerManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public FileServerConnection getFileServerConnection(String name) throws FileServerConfigurationException {

		try { 
			// Only the not-found case is caught below; other configuration exceptions reach the
			// caller unchanged.
			return fileServerConfigurationManager.getFileServerConnection(name);
		}
		catch(FileServerConnectionNotFoundException e) {
			if(log.isDebugEnabled()) {
				log.debug("No connection with name " + name + " found");
			}
		}		
		// Reached only after a not-found exception, logged at debug level; callers such as
		// findDirectoryItems treat null as an unknown connection.
		return null;
	}

	@Override
	public FileServerConnection getDefaultFileServerConnection() throws FileServerManagerServiceException {
		
		try {
				return fileServerConfigurationManager.getDefaultConnection();
		}
		catch(Exception e) {
			throw new FileServerManagerServiceException(e);
		}
		
	}
	
	@Override
	public List<DirectoryItem> findDirectoryItems(String connectionName, String dirName, String filenameWildcardPattern) throws FileServerManagerServiceException {
		
		try {
			String path = dirName;
			
			FileServerConnection connection;
			// The default connection is fetched on every call so its name can be compared with the
			// requested one.
			FileServerConnection defaultConnection = getDefaultFileServerConnection();
			if (defaultConnection.getName().equals(connectionName)) {
				connection = defaultConnection;
				
				// Only paths on the default connection go through mount mapping; other connections
				// receive dirName unchanged.
				path = findMappedPath(dirName);
			}
			else {
				connection = getFileServerConnection(connectionName);
			}
			
			if (connection == null) {
				// Thrown inside the try, so the catch below wraps it in
				// FileServerManagerServiceException.
				throw new IllegalArgumentException("Unknown connection name");
			}

			return fileServerRuntimeProvider.findDirectoryItems(connection.getUrl(), path, filenameWildcardPattern);
		}
		catch(Exception e) {
			throw new FileServerManagerServiceException(e);
		}
	}
	
	/**
	 * Rewrites a local path to a mount-relative one when mounts are enabled. Separators are turned
	 * into forward slashes, and the first root directory whose path prefixes the input wins.
	 * Example: root "C:\data\" named "data" and input "C:\data\in\a" give "C:/data/in/a", which
	 * becomes "data/in/a". A root without a trailing slash maps to itself, so the result is just
	 * the slash-converted input.
	 */
	private String findMappedPath(String dirName) throws LocalSystemConfigurationException {
		if (localSystemConfigurationProvider.isMountsEnabled()) {
			String newDirName = dirName.replace('\\', '/');
			for (RootDirectory rootDirectory : localSystemConfigurationProvider.getLocalSystemRootDirectories()) {
				String rootDirPath = rootDirectory.getPath().replace('\\', '/');
				if(newDirName.startsWith(rootDirPath)) {
					String newPath = rootDirPath;
					if (rootDirPath.endsWith("/")) {
						newPath = rootDirectory.getName() + "/";
					}
					// Quoting keeps regex metacharacters in paths such as "." or "$" literal.
					// Since startsWith matched, the first occurrence sits at index 0.
					return newDirName.replaceFirst(Pattern.quote(rootDirPath), Matcher.quoteReplacement(newPath));

				}
			}
			// When no root matches, the original string is returned with its backslashes, not the
			// converted one.
			return dirName;
		}
		else {
			return dirName;
		}
	}
	
	@Override
	public List<DirectoryItem> administrativeFindDirectoryItems(String connectionName, String dirName) throws FileServerManagerServiceException {
		try {
						
			FileServerConnection connection;
			FileServerConnection defaultConnection = getDefaultFileServerConnection();
			if (defaultConnection.getName().equals(connectionName)) {
				connection = defaultConnection;				
			}
			else {
				connection = getFileServerConnection(connectionName);
			}
			
			if (connection == null) {
				throw new IllegalArgumentException("Unknown connection name");
			}
			
			// Unlike findDirectoryItems, no mount mapping is applied, and every entry is requested
			// with the "*" pattern.
			return fileServerRuntimeProvider.administrativeFindDirectoryItems(connection.getUrl(), dirName, "*");
		}
		catch(Exception e) {
			throw new FileServerManagerServiceException(e);
		}
	}

}
