/*
 * Exposes a JSON HTTP resource under /remotestage with two operations. A POST to /start hands the
 * start request to the runtime provider and returns its response. A DELETE to /cleanup/{requestId}
 * asks the runtime publisher to clean up that request. The class keeps no state besides these two
 * collaborators, which are injected through setters and must both be set before requests arrive.
 */
package com.g1.dcg.managers.dataflow.remote;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.platform.server.config.api.dataflow.remote.RemoteStageException;
import com.pb.spectrum.platform.server.config.api.dataflow.remote.RemoteStageStartRequest;
import com.pb.spectrum.platform.server.config.api.dataflow.remote.RemoteStageStartResponse;
import com.pb.spectrum.platform.server.runtime.api.dataflow.remote.RemoteStageRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.dataflow.remote.RemoteStageRuntimePublisher;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/remotestage")
@Manager
public class RemoteStageJAXRSService {
	private static final Logger logger = LoggerFactory.getLogger(RemoteStageJAXRSService.class);
	
	private RemoteStageRuntimeProvider remoteStageRuntimeProvider;
	private RemoteStageRuntimePublisher remoteStageRuntimePublisher;


	public void setRemoteStageRuntimeProvider(
			RemoteStageRuntimeProvider remoteStageRuntimeProvider) {
		this.remoteStageRuntimeProvider = remoteStageRuntimeProvider;
	}
	public void setRemoteStageRuntimePublisher(
			RemoteStageRuntimePublisher remoteStageRuntimePublisher) {
		this.remoteStageRuntimePublisher = remoteStageRuntimePublisher;
	}
	@Path("/start")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@POST
	public RemoteStageStartResponse start(RemoteStageStartRequest startRequest)
			throws RemoteStageException {
		// The request id is logged as the correlation id. A null request fails here with a
		// NullPointerException before it reaches the provider.
		logger.debug("Starting remote stage: {}, correlationId={}", startRequest.getStageName(), startRequest.getRequestId());
		return remoteStageRuntimeProvider.start(startRequest);
	}
	
	
	/**
	 * The method returns void, so JAX-RS answers with an empty 204 response. Failures from the
	 * publisher propagate without being wrapped.
	 */
	@Path("/cleanup/{requestId}")
	@DELETE
	public void cleanup(
			@PathParam("requestId") String requestId) {
		logger.debug("Cleaning up request: {}", requestId);
		remoteStageRuntimePublisher.cleanup(requestId);
	}
	
}
