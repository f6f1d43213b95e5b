/*
 * Web service contract for reading the system-wide sort configuration and its bounds, and for
 * replacing that configuration. The two reads report failures as
 * SortConfigurationManagerServiceException, while the setter declares SortException.
 */
package com.g1.dcg.managers.sort;

import com.g1.dcg.managers.common.SortConfigurationManagerServiceException;
import com.g1.dcg.stage.sort.SortException;
import com.pb.spectrum.platform.server.config.api.sort.SortConfiguration;
import com.pb.spectrum.platform.server.config.core.sort.SortConfigurationBounds;

import javax.jws.WebService;

@WebService
public interface SortConfigurationManagerService
{
    public SortConfiguration getSystemSortConfiguration() throws SortConfigurationManagerServiceException;

    public void setSystemSortConfiguration(SortConfiguration newConfig) throws SortException;

    public SortConfigurationBounds getSystemSortConfigurationBounds() throws SortConfigurationManagerServiceException;
}
