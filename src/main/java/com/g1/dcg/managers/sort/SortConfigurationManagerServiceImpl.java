/*
 * Exposes the sort configuration operations as a SOAP endpoint by handing each call to an injected
 * SortConfigurationManager. The two reads wrap any exception in
 * SortConfigurationManagerServiceException. The setter lets the manager's exceptions pass through
 * unchanged. setSortConfigurationManager must run before any call.
 */
package com.g1.dcg.managers.sort;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.SortConfigurationManagerServiceException;
import com.g1.dcg.stage.sort.SortException;
import com.pb.spectrum.platform.server.config.api.sort.SortConfiguration;
import com.pb.spectrum.platform.server.config.core.sort.SortConfigurationBounds;
import com.pb.spectrum.platform.server.config.core.sort.SortConfigurationManager;

import javax.jws.WebService;

@Manager
@WebService(
        serviceName = "SortConfigurationManagerService",
        portName = "SortConfigurationManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.sort.SortConfigurationManagerService")
public class SortConfigurationManagerServiceImpl
        implements SortConfigurationManagerService
{

    /**
     * Stays null until injected; a read made before that fails inside its try block and so reaches
     * the caller as a wrapped exception.
     */
    private SortConfigurationManager sortManager;

    public void setSortConfigurationManager(SortConfigurationManager sortMgr)
    {
        this.sortManager = sortMgr;
    }

    @Override
    public SortConfiguration getSystemSortConfiguration() throws SortConfigurationManagerServiceException
    {
        try
        {
            return sortManager.getSystemSortConfiguration();
        }
        catch (Exception e)
        {
            throw new SortConfigurationManagerServiceException(e);
        }
    }

    @Override
    @Deprecated
    public void setSystemSortConfiguration(SortConfiguration newConfig) throws SortException
    {
        // There is no try block here, so SortException and any unchecked exception from the
        // manager reach the caller as thrown.
        sortManager.setSystemSortConfiguration(newConfig);
    }

    @Override
    public SortConfigurationBounds getSystemSortConfigurationBounds() throws SortConfigurationManagerServiceException
    {
        try
        {
            return sortManager.getSystemSortConfigurationBounds();
        }
        catch (Exception e)
        {
            throw new SortConfigurationManagerServiceException(e);
        }
    }

}
