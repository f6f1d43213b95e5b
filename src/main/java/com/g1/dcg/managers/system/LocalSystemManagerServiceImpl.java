/*
 * Serves the local-system operations as a SOAP endpoint by handing each call to an injected
 * LocalSystemConfigurationManager. The three root-directory writes let the manager's exceptions
 * pass through unchanged. The list call and the two mount calls wrap any exception in
 * LocalSystemManagerServiceException, including a NullPointerException from a manager that was
 * never injected.
 */
package com.g1.dcg.managers.system;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.LocalSystemManagerServiceException;
import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;
import com.pb.spectrum.platform.server.config.core.system.LocalSystemConfigurationManager;

import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(
        serviceName = "LocalSystemManagerService",
        portName = "LocalSystemManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.system.LocalSystemManagerService")
public class LocalSystemManagerServiceImpl implements LocalSystemManagerService
{
    private LocalSystemConfigurationManager localSystemConfigurationManager;

    public void setLocalSystemConfigurationManager(LocalSystemConfigurationManager localSystemConfigurationManager)
    {
        this.localSystemConfigurationManager = localSystemConfigurationManager;
    }

    @Override
    @Deprecated
    public void createLocalSystemRootDirectory(RootDirectory directory) throws SpectrumException
    {
        localSystemConfigurationManager.createLocalSystemRootDirectory(directory);
    }

    @Override
    @Deprecated
    public void updateLocalSystemRootDirectory(String id, RootDirectory directory) throws SpectrumException
    {
        // The id argument is not passed on; only the directory object reaches the manager.
        localSystemConfigurationManager.updateLocalSystemRootDirectory(directory);
    }

    @Override
    @Deprecated
    public void deleteLocalSystemRootDirectoryById(String id) throws SpectrumException
    {
        localSystemConfigurationManager.deleteLocalSystemRootDirectoryById(id);
    }

    @Override
    public List<RootDirectory> getLocalSystemRootDirectories() throws LocalSystemManagerServiceException
    {
        try
        {
            // Returns whatever list the manager returns, with no copy or filtering done here.
            return localSystemConfigurationManager.getLocalSystemRootDirectories();
        }
        catch (Exception e)
        {
            throw new LocalSystemManagerServiceException(e);
        }
    }

    @Override
    public boolean isMountsEnabled() throws LocalSystemManagerServiceException
    {
        try
        {
            return localSystemConfigurationManager.isMountsEnabled();
        }
        catch (Exception e)
        {
            throw new LocalSystemManagerServiceException(e);
        }
    }

    @Override
    public void setMountsEnabled(boolean enabled) throws LocalSystemManagerServiceException
    {
        try
        {
            // A failure while setting is wrapped the same way as the reads, so callers see one
            // exception type for both mount calls.
            localSystemConfigurationManager.setMountsEnabled(enabled);
        }
        catch (Exception e)
        {
            throw new LocalSystemManagerServiceException(e);
        }
    }
}
