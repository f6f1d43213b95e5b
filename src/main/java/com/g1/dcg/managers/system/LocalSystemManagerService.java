/*
 * Web service contract for managing the local system's root directories and for reading and
 * switching whether mounts are enabled. The create, update and delete calls declare
 * SpectrumException. Listing and the mount calls declare LocalSystemManagerServiceException.
 */
package com.g1.dcg.managers.system;

import com.g1.dcg.managers.common.LocalSystemManagerServiceException;
import com.pb.spectrum.platform.server.common.api.SpectrumException;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface LocalSystemManagerService
{

    void createLocalSystemRootDirectory(RootDirectory directory) throws SpectrumException;

    void updateLocalSystemRootDirectory(String id, RootDirectory directory) throws SpectrumException;

    void deleteLocalSystemRootDirectoryById(String id) throws SpectrumException;

    List<RootDirectory> getLocalSystemRootDirectories() throws LocalSystemManagerServiceException;

    boolean isMountsEnabled() throws LocalSystemManagerServiceException;

    public void setMountsEnabled(boolean enabled) throws LocalSystemManagerServiceException;

}
