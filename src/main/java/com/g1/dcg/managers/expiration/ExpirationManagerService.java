package com.g1.dcg.managers.expiration;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.managers.common.ExpirationManagerServiceException;
import com.pb.spectrum.platform.server.config.api.expiration.ExpirationConfigurationException;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Expiration Manager Service.
 * Provides web-services for managing expiration-related settings
 *
 */

@WebService
public interface ExpirationManagerService {

    /**
     * Set control to run checkExpiration method
     * @throws ExpirationManagerServiceException
     */
    @WebMethod
    void checkExpiration() throws ExpirationManagerServiceException;
	
    /** 
     * Query current expiration Info
     */
    @WebMethod
    @WebResult(name="expirationInfo")
    ExpirationInfo previewExpirations();
    
    /**
     * Query the destinations
     */
    @WebMethod
    @WebResult(name = "destination")
    List<String> getDestinations();

    /**
     * Set the destinations
     * @param destination : list of destination names
     */
    @WebMethod
    void setDestinations(@WebParam(name="destination") List<String> destination);

    /**
     * @return true if enabled, false otherwise
     */
    @WebMethod
    @WebResult(name = "enabled")
    boolean isEnabled();

    /**
     * Enable or disable warnings 
     * @param enabled
     */
    @WebMethod
    void setEnabled(@WebParam(name = "enabled") boolean enabled) throws ExpirationConfigurationException;

    /**
     * Number of days before expiration at which warnings start, published as
     * "daysToExpireThreshold". The implementation also uses it as the warning period for entries
     * that have no stored configuration or that are saved with a negative period.
     */
    @WebMethod
    @WebResult(name = "daysToExpireThreshold")
    int getDaysToExpire();
    
    /**
     * Set the number of days before expiration that warnings are to be sent.
     * @param daysToExpireInterval 
     * @throws ExpirationConfigurationException
     */
    @WebMethod
    void setDaysToExpire(@WebParam(name = "daysToExpireThreshold") int daysToExpireInterval) throws ExpirationConfigurationException;

    /**
     * Retrieve Module Expiration info
     */
    @WebMethod
    @WebResult(name = "moduleInfo")
    List<ModuleInfo> getModuleExpirationInfo() throws ExpirationConfigurationException;

    /**
     * Same row shape as getModuleExpirationInfo, but built from the data branch of the expiration
     * tree. Each row is one module, feature and mode, with its notification settings already
     * filled in.
     */
    @WebMethod
    @WebResult(name = "moduleInfo")
    List<ModuleInfo> getDataExpirationInfo() throws ExpirationConfigurationException;
    
    /**
     * Set Expiration Info
     */
    @WebMethod
    void setExpirationInfo(@WebParam(name = "moduleInfo") List<ModuleInfo> newConfig) throws ExpirationConfigurationException;    

}
