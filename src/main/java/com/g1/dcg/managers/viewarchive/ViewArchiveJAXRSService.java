/*
 * Serves a view archive over HTTP GET, reading it either from the local server's registration or
 * from a remote server named by the serverId query parameter. The filename arrives still encoded
 * and is decoded once before the lookup. For a remote server the service logs in, copies that
 * session's authorization header into a GET request, and returns the body wrapped in
 * HttpClientInputStream, so closing the stream releases the connection and logs out. Any exception
 * along either path becomes a 404 with no body. Both configuration managers must be set through
 * their setters before a request arrives.
 */
package com.g1.dcg.managers.viewarchive;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.platform.server.common.remote.RemoteServer;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.common.security.RemoteSpectrumHttpSession;
import com.pb.spectrum.platform.server.config.api.viewarchive.LocalViewArchiveRegistration;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveRegistration;
import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.viewarchive.ViewArchiveConfigurationManager;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.ws.rs.Encoded;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.DefaultProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;

/**
 * Custom JAXRS service to allow download of view archives
 * 
 */
@Path("/viewarchive")
@Manager
public class ViewArchiveJAXRSService {

	/**
	 * Path on the remote server under which archives are requested; createGetMethod appends the
	 * URL-encoded filename to it.
	 */
	private static final String VIEW_ARCHIVE_PATH_PREFIX = "/managers/PlatformConfiguration/viewarchive/";

	private ViewArchiveConfigurationManager viewArchiveConfigManager;
	private RemoteServerConfigurationManager remoteServerConfigManager;

	public void setViewArchiveConfigurationManager(ViewArchiveConfigurationManager configManager) {
		this.viewArchiveConfigManager = configManager;
	}

	public void setRemoteServerConfigurationManager(RemoteServerConfigurationManager configManager) {
		this.remoteServerConfigManager = configManager;
	}

	@GET
	@Path("{filename}")
	@Produces("application/java-archive")
	public Response getViewArchive(@PathParam("filename") @Encoded String filename,
			@QueryParam("serverId") String serverId) throws IOException {

		Response response = null;
		try {
			InputStream input = null;
			// The name arrives still encoded (@Encoded) and is decoded here once.
			String decodedFilename = URLDecoder.decode(filename, "UTF-8");
			// Only a null serverId selects the local server; any other value, even an empty
			// string, is looked up as a remote server ID.
			if (serverId == null) {
				input = getLocalInputStream(decodedFilename);
			} else {
				input = getRemoteInputStream(decodedFilename, serverId);
			}
			response = Response.ok().entity(new BufferedInputStream(input)).build();
		} catch (Exception e) {
			// Every failure maps to the same 404, including an unknown server, a failed login, a
			// non-200 reply or a decode error, and the cause is not logged.
			response = Response.status(Response.Status.NOT_FOUND).build();
		}

		return response;
	}

	private InputStream getRemoteInputStream(String filename, String serverId)
			throws ConnectException, HttpException, IOException {
		// An unknown ID surfaces as an IOException, which getViewArchive turns into a 404.
		RemoteServer server = this.remoteServerConfigManager.getRemoteServerById(serverId);
		if (server == null) {
			throw new IOException("No server with ID=" + serverId + " found for view archive "
					+ filename);
		}

		RemoteSpectrumHttpSession remoteSession = new RemoteSpectrumHttpSession(server.getHost(),
				server.getPort(), server.isSecure());
		// Login must come before createGetMethod, which reads the session's authorization header
		// into the request.
		remoteSession.login(server.getUsername(), server.getPassword());

		HttpClient httpClient = createHttpClient(server);

		GetMethod get = createGetMethod(server, remoteSession, filename);

		InputStream is = null;
		try {
			int status = httpClient.executeMethod(get);
			// Only 200 is accepted; any other status, redirects included, raises IOException and
			// the finally block cleans up.
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HttpClient returned error : " + status);
			}

			is = new HttpClientInputStream(get, get.getResponseBodyAsStream(), remoteSession);

		} finally {
			// on failure nothing will close the stream, so release everything here
			if (is == null) {
				get.releaseConnection();
				remoteSession.logout();
			}
		}

		// The caller owns this stream; closing it is what releases the connection and ends the
		// remote login.
		return is;
	}

	private GetMethod createGetMethod(RemoteServer server, RemoteSpectrumHttpSession remoteSession,
			String filename) throws UnsupportedEncodingException {
		GetMethod get = new GetMethod();
		// The decoded name is encoded again, so "my view.jar" goes out as "my+view.jar".
		get.setPath(VIEW_ARCHIVE_PATH_PREFIX + URLEncoder.encode(filename, "UTF-8"));
		// The configured timeout is in seconds and becomes a socket read timeout in milliseconds,
		// e.g. 30 becomes 30000.
		get.getParams().setSoTimeout(server.getConnectionTimeout() * 1000);

		get.addRequestHeader("Authorization", remoteSession.getAuthorizationHeaderString());

		return get;
	}

	private HttpClient createHttpClient(RemoteServer server) {
		final HttpClient httpClient = new HttpClient();
		// The explicit port from the server record is used; 443 or 80 is only the scheme's default
		// port given to the Protocol.
		httpClient.getHostConfiguration().setHost(
				server.getHost(),
				server.getPort(),
				new Protocol(server.isSecure() ? "https" : "http", (server.isSecure() ? SslSocketFactory
						.getInstance() : LocalSocketFactory.getInstance()), (server.isSecure() ? 443 : 80)));
		return httpClient;
	}

	private InputStream getLocalInputStream(String filename) throws IOException {
		ServerDefinition server = this.remoteServerConfigManager.getLocalServer();
		ViewArchiveRegistration metadata = this.viewArchiveConfigManager.getViewArchive(filename, server);
		if (metadata == null) {
			throw new IOException("No view named " + filename + " has been deployed on the server");
		}
		// Only a local registration carries a URL that can be opened here; any other kind is
		// rejected, giving a 404.
		if (!(metadata instanceof LocalViewArchiveRegistration)) {
			throw new IOException("View named " + filename + " is not available on local server");
		}

		// The archive is streamed straight from the registration's URL.
		return ((LocalViewArchiveRegistration) metadata).getUrl().openStream();
	}

	/** Releases the HTTP connection and logs out of the remote session when closed. */
	private class HttpClientInputStream extends FilterInputStream {
		private GetMethod getMethod;
		private RemoteSpectrumHttpSession remoteSession;

		HttpClientInputStream(GetMethod get, InputStream is, RemoteSpectrumHttpSession remoteSession) {
			super(is);
			this.getMethod = get;
			this.remoteSession = remoteSession;
		}

		@Override
		public void close() throws IOException {
			// Release and logout run in this order on every close.
			this.getMethod.releaseConnection();
			this.remoteSession.logout();
		}
	}

	/**
	 * Holds one shared SSL socket factory, created when this nested class is first used.
	 */
	private static class SslSocketFactory {
		private static final ProtocolSocketFactory instance = new SSLProtocolSocketFactory();

		static ProtocolSocketFactory getInstance() {
			return instance;
		}
	}

	/**
	 * Adds nothing to the default plain-socket factory; it only provides one shared instance.
	 */
	private static class LocalSocketFactory extends DefaultProtocolSocketFactory {
		private static final ProtocolSocketFactory instance = new LocalSocketFactory();

		static ProtocolSocketFactory getInstance() {
			return instance;
		}
	}
}
