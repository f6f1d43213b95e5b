/*
 * Serves a file from the exports directory as a download over a JAX-RS GET endpoint keyed by file
 * name. The method resolves the name against the exports directory, rejects names that don't exist
 * or resolve outside it, and hands an open input stream to a streaming copier. Every
 * FileNotFoundException, including one from opening the stream, becomes an HTTP 404.
 */
package com.g1.dcg.managers.export;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.util.StreamingOutputStreamCopier;
import com.pb.spectrum.platform.server.config.core.ConfigSystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

@Path("/Exports")
@Manager
public class ExportsJAXRSService {	

	@GET
	@Path("{filename}")
	@Produces({"application/x-jar", "application/octet-stream", "application/zip"})
	public StreamingOutput getExportsFile(@PathParam("filename") final String filename) {

		try {
			// The name comes straight from the URL path, so it may hold ".." segments; it is
			// resolved relative to the exports directory here.
			File exportFile = new File(ConfigSystemUtils.EXPORTS_DIR, filename);
			if(!exportFile.exists()) {
				throw new FileNotFoundException("Unable to find exports file: " + filename);
			}

			// only serve files that resolve inside the exports directory
			if(!exportFile.getAbsoluteFile().toPath().normalize()
					.startsWith(new File(ConfigSystemUtils.EXPORTS_DIR, ".").getAbsoluteFile().toPath().normalize())) {
				// Both missing files and escaping names get the same message, so a caller cannot
				// tell them apart; for example "../x.zip" normalizes to a path outside the
				// directory and gets 404.
				throw new FileNotFoundException("Unable to find exports file: " + filename);
			}

			// Opening the stream here means an unreadable file surfaces as FileNotFoundException
			// and is mapped to 404 below.
			return new StreamingOutputStreamCopier(new FileInputStream(exportFile));
		}
		catch (FileNotFoundException e) {
			throw new WebApplicationException(e, Response.Status.NOT_FOUND);
		}
	}
}
