/*
 * Returns the server version by asking the injected remote server configuration manager, and logs
 * the result at trace level. The setter must run before getServerVersion, which otherwise
 * dereferences a null field.
 */
package com.g1.dcg.managers.cluster;

import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteServerManagerServiceImpl implements RemoteServerManagerService {

    private static final Log log = LogFactory.getLog( RemoteServerManagerService.class );

    private RemoteServerConfigurationManager remoteServerConfigManager;
    
    public RemoteServerManagerServiceImpl() {}
    
    public void setRemoteServerConfigurationManager( RemoteServerConfigurationManager configManager )
    {
        remoteServerConfigManager = configManager;
    }
    
    @Override
    public String getServerVersion() {
        String result = remoteServerConfigManager.getServerVersion();
        // The level check skips building the concatenated message when tracing is off.
        if (log.isTraceEnabled()) log.trace("getServerVersion result="+result);
        return result;
    }

}
