/*
 * Declares a single query for the server version string.
 */
package com.g1.dcg.managers.cluster;

public interface RemoteServerManagerService {

    public String getServerVersion();
    
}
