/*
 * Builds stage descriptions for web service clients from two injected configuration managers.
 * getStageDescriptors takes each stage's metadata from the stage manager and adds defaults for
 * every server that hosts the stage. For a stage that is a service, it also passes that service's
 * server id to makeDefault and applies the stored attributes as option values on each server's
 * defaults. getStageServers returns only the ids of a stage's servers. Both managers must be
 * injected before use.
 */
package com.g1.dcg.managers.stage;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.StageManagerServiceException;
import com.pb.spectrum.api.security.SystemMethod;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.config.api.service.ServiceConfiguration;
import com.pb.spectrum.platform.server.config.api.service.ServiceNotFoundConfigurationException;
import com.pb.spectrum.platform.server.config.api.stage.ServerStageDefaults;
import com.pb.spectrum.platform.server.config.api.stage.StageDescriptor;
import com.pb.spectrum.platform.server.config.api.stage.StageMetadata;
import com.pb.spectrum.platform.server.config.core.service.ServiceConfigurationManager;
import com.pb.spectrum.platform.server.config.core.stage.StageConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(
        serviceName = "StageManagerService",
        portName = "StageManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.stage.StageManagerService")
public class StageManagerServiceImpl
        implements StageManagerService
{
    private static final Log log = LogFactory.getLog(StageManagerServiceImpl.class);

    private StageConfigurationManager stageConfigManager;

    private ServiceConfigurationManager serviceConfigManager;

    public void setStageConfigurationManager(StageConfigurationManager configMgr)
    {
        this.stageConfigManager = configMgr;
    }

    public void setServiceConfigurationManager(ServiceConfigurationManager serviceConfigMgr)
    {
        this.serviceConfigManager = serviceConfigMgr;
    }

    @Override
    public Collection<StageDescriptor> getStageDescriptors() throws StageManagerServiceException
    {
        try
        {
            Collection<StageMetadata> currentStages = stageConfigManager.getStages();
            Collection<StageDescriptor> returnedStages = new ArrayList<StageDescriptor>();

            for (StageMetadata metadata : currentStages)
            {
                StageDescriptor copiedDescriptor = new StageDescriptor(metadata);

                // One ServerStageDefaults is added per hosting server; a stage with no servers
                // gets none, and the option step then has nothing to set.
                for (ServerDefinition server : stageConfigManager.getStageServers(metadata.getName()))
                {
                    copiedDescriptor.addServerStageDefaults(new ServerStageDefaults(server));
                }

                // This must follow the server loop, because option values are written onto the
                // server defaults added just above.
                updateDescriptorOptions(copiedDescriptor);
                returnedStages.add(copiedDescriptor);
            }

            return returnedStages;
        }
        catch (Exception e)
        {
            // Any failure aborts the whole listing and is wrapped in StageManagerServiceException.
            // This includes a service lookup error other than not-found, which
            // updateDescriptorOptions does not catch.
            throw new StageManagerServiceException(e);
        }
    }

    @SystemMethod
    private void updateDescriptorOptions(StageDescriptor copiedDescriptor)
    {
        if (copiedDescriptor == null) {
            return;
        }
        // Only service stages have a stored service configuration to apply; other stages keep the
        // defaults built from their server list.
        if (copiedDescriptor.isService())
        {
            try
            {
                ServiceConfiguration service = this.serviceConfigManager.getService(copiedDescriptor.getName());
                copiedDescriptor.makeDefault(service.getServerId());
                for (ServerStageDefaults defaults : copiedDescriptor.getServerStageDefaults())
                {
                    // Every server's defaults receive the same attribute set, taken from the one
                    // service configuration.
                    defaults.setOptionValues(service.getAttributes());
                }
            }
            catch (ServiceNotFoundConfigurationException e)
            {
                // A service stage with no stored configuration is not treated as an error. The
                // lookup throws before any change is made, the event is logged at debug, and the
                // descriptor is still returned.
                log.debug("Service not found: " + copiedDescriptor.getName(), e);
            }
        }
    }

    @Override
    @Deprecated
    public Collection<String> getStageServers(String stageName)
    {
        // Nothing is wrapped here, so exceptions from the manager reach the caller unchanged; ids
        // follow the manager's server order.
        List<String> serverIds = new ArrayList<String>();
        for (ServerDefinition server : stageConfigManager.getStageServers(stageName))
        {
            serverIds.add(server.getId());
        }

        return serverIds;
    }

}
