/*
 * Web service contract for listing stage descriptors and the ids of the servers that host a named
 * stage.
 */
package com.g1.dcg.managers.stage;

import com.g1.dcg.managers.common.StageManagerServiceException;
import com.pb.spectrum.platform.server.config.api.stage.StageDescriptor;

import java.util.Collection;

import javax.jws.WebService;

@WebService
public interface StageManagerService
{
    public Collection<StageDescriptor> getStageDescriptors() throws StageManagerServiceException;

    public Collection<String> getStageServers(String stageName);

}
