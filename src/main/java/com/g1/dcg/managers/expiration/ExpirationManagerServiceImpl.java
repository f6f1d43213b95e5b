/*
 * Publishes the expiration settings as a JAX-WS web service by handing each call to an injected
 * ExpirationConfigurationManager. The read methods flatten the manager's nested ExpirationInfo
 * tree into a sorted list of ModuleInfo rows, one per mode. They then overlay each row with its
 * stored per-mode notification settings, or with the global enabled flag and days-to-expire
 * threshold when none is stored. The write path takes such rows back, drops those that match what
 * is stored, and saves one ExpirationConfiguration per remaining row. Rows are matched to stored
 * settings through a ProductResourceIdentifier built from the mode, module and feature names.
 */
package com.g1.dcg.managers.expiration;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.ExpirationManagerServiceException;
import com.pb.spectrum.platform.server.config.api.expiration.ExpirationConfiguration;
import com.pb.spectrum.platform.server.config.api.expiration.ExpirationConfigurationException;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;
import com.pb.spectrum.platform.server.config.core.expiration.ExpirationConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

@Manager
@WebService(
        serviceName="ExpirationManagerService", 
        portName="ExpirationManagerServicePortType", 
        endpointInterface="com.g1.dcg.managers.expiration.ExpirationManagerService")
public class ExpirationManagerServiceImpl implements ExpirationManagerService {
    /**
     * Null until setExpirationConfigurationManager is called, and every public method dereferences
     * it, so injection must happen before the first request.
     */
    private ExpirationConfigurationManager manager;
    
    /**
     * One formatter per thread, because SimpleDateFormat is not thread-safe and requests run
     * concurrently. It writes local time with a numeric zone offset such as +0100.
     */
    private static final ThreadLocal<SimpleDateFormat> expiryDateFormatter =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"));
    
    public void setExpirationConfigurationManager(ExpirationConfigurationManager manager) {
        this.manager = manager;
    }
    
    @Deprecated
    @Override
    public ExpirationInfo previewExpirations() {
        return manager.previewExpirations();
    }

    @Deprecated
    @Override
    public List<ModuleInfo> getModuleExpirationInfo() throws ExpirationConfigurationException {
    	// The name "Modules" selects which top-level group of the preview tree is flattened; the
    	// second step replaces the row defaults with stored or global notification settings.
    	List <ModuleInfo> moduleInfos = getModuleExpirationInfos(manager.previewModuleExpirations(), "Modules");
    	setNotificationsForModueInfos(moduleInfos);
    	return moduleInfos;
    }    

    @Deprecated
    @Override
    public List<ModuleInfo> getDataExpirationInfo() throws ExpirationConfigurationException {
    	// Same flattening and overlay as getModuleExpirationInfo, but for the top-level group
    	// named "Data".
    	List <ModuleInfo> dataInfos = getModuleExpirationInfos(manager.previewDataExpirations(), "Data");
    	setNotificationsForModueInfos(dataInfos);
    	return dataInfos;
    }    

    @Deprecated
    @Override
    @Transactional
    public void setExpirationInfo(List<ModuleInfo> newConfig)  throws ExpirationConfigurationException {
        // Each changed row is saved by its own manager call; the Spring @Transactional annotation
        // asks for all of those saves to share one transaction.
        setExpirationConfigurations(newConfig);
    }    

    @Override
    public void checkExpiration() throws ExpirationManagerServiceException {
        try {
			manager.checkExpiration();
		} catch (Exception e) {
			throw new ExpirationManagerServiceException(e);
		}
    }    
    
    @Deprecated
    @Override
    public List<String> getDestinations() {
        return manager.getDestinations();
    }

    @Deprecated
    @Override
    public void setDestinations(List<String> list) {
        manager.setDestinations(list);
    }

    @Deprecated
    @Override
    public boolean isEnabled() {
        return manager.getEnabled();
    }
    
    @Deprecated
    @Override
    public void setEnabled(boolean enabled) throws ExpirationConfigurationException {
        manager.setEnabled(enabled);
    }

    @Deprecated
    @Override
    public int getDaysToExpire() {
        return manager.getDaysToExpire();
    }
    
    @Deprecated
    @Override
    public void setDaysToExpire(int daysToExpire) throws ExpirationConfigurationException {
        manager.setDaysToExpire(daysToExpire);
    }    


    /**
     * Builds one row per mode under every top-level child whose name equals infoType: group, then
     * module, then feature, then mode. For example, a "Data" group holding module A with feature F
     * and modes M1 and M2 yields rows (A,F,M1) and (A,F,M2). A null root or no matching group
     * gives an empty list, and the result is sorted by module, feature and mode name.
     */
    private List <ModuleInfo> getModuleExpirationInfos (ExpirationInfo rootExpInfo, String infoType) {
    	List <ModuleInfo> moduleInfos = new ArrayList <ModuleInfo> ();
    	if (rootExpInfo != null && rootExpInfo.getExpirationInfo() != null) {
            for (ExpirationInfo expInfo : rootExpInfo.getExpirationInfo()) {
                	// The name match is case-sensitive, and if several groups share the name they
                	// all contribute rows.
                	if (infoType.equals(expInfo.getName()) && expInfo.getExpirationInfo() != null) {
                        for (ExpirationInfo moduleInfo : expInfo.getExpirationInfo()) {
                        	getFeatureInfos(moduleInfos, moduleInfo);
                        }  
                	}
            }
    	}
    	Collections.sort(moduleInfos, ModuleInfo.defaultComparator);
    	return moduleInfos;
    }
    
    private void getFeatureInfos(List<ModuleInfo> moduleInfos, ExpirationInfo moduleExpInfo) {
        if (moduleExpInfo.getExpirationInfo() != null) {
            for (ExpirationInfo featureExpInfo : moduleExpInfo.getExpirationInfo()) { 
                getModeInfos(moduleInfos, moduleExpInfo, featureExpInfo);
            }
        }
    }

    /**
     * Copies names, days to expire, date and status from the three tree levels; the notification
     * fields keep the ModuleInfo defaults until setNotificationsForModueInfos runs.
     */
    private void getModeInfos(List<ModuleInfo> moduleInfos, ExpirationInfo moduleExpInfo, ExpirationInfo featureExpInfo) {
        if (featureExpInfo.getExpirationInfo() != null) {
            for (ExpirationInfo modeExpInfo : featureExpInfo.getExpirationInfo()) {                                 
                ModuleInfo moduleInfo = new ModuleInfo();
                moduleInfo.setModuleName(moduleExpInfo.getName());
                moduleInfo.setFeatureName(featureExpInfo.getName());                     
                moduleInfo.setModeName(modeExpInfo.getName());
                moduleInfo.setDaysToExpire(modeExpInfo.getDaysToExpire());
                if (modeExpInfo.getDate() != null) {
                    // Uses this thread's own formatter, giving the pattern yyyy-MM-dd'T'HH:mm:ssZ
                    // in the server's local time zone.
                    moduleInfo.setExpirationDate(expiryDateFormatter.get().format(modeExpInfo.getDate()));
                }
                else {
                    // A mode without a date gets an empty string, not null.
                    moduleInfo.setExpirationDate("");
                }                
                moduleInfo.setStatus(modeExpInfo.getStatus());
                moduleInfos.add(moduleInfo);
            }
        }    	
    }
    
    /**
     * Keeps only the rows whose settings differ from the stored configuration, plus every row that
     * has no stored configuration, even one holding default values. Example: stored (true, 30) and
     * incoming (true, 30) is dropped, while incoming (true, 45) or (true, -1) is kept. Rows
     * missing any of the three names are dropped.
     */
    private List <ModuleInfo> getModueInfosForUpdate(List <ModuleInfo> moduleInfos) throws ExpirationConfigurationException {
    	Map<ProductResourceIdentifier, ExpirationConfiguration> expConfigMap = getAllExpirationConfiguration();
    	List <ModuleInfo> newModuleInfos = new ArrayList <ModuleInfo> ();
    	for (ModuleInfo moduleInfo : moduleInfos) {
            if (StringUtils.isEmpty(moduleInfo.getModeName()) || StringUtils.isEmpty(moduleInfo.getModuleName()) || StringUtils.isEmpty(moduleInfo.getFeatureName())) {
        		continue;
        	}
        	// The argument order (mode, module, feature) matches every other lookup in this class;
        	// the map lookup relies on the identifier's equals and hashCode.
        	ProductResourceIdentifier id = new ProductResourceIdentifier(moduleInfo.getModeName(), moduleInfo.getModuleName(), moduleInfo.getFeatureName());
        	ExpirationConfiguration expConfig = expConfigMap.get(id);
        	if (expConfig != null) {
        		if (expConfig.getSendNotification() != moduleInfo.getSendNotification() ||
        				expConfig.getWarningPeriod() != moduleInfo.getWarningPeriod()) {
        			//add to the updateList of module infos
        			newModuleInfos.add(moduleInfo);
        		}
        	}
        	else {
        		//add to the updateList of module infos
    			newModuleInfos.add(moduleInfo);
        	}
    	}
    	return newModuleInfos;
    }
    
    private void setExpirationConfigurations(List <ModuleInfo> moduleInfos) throws ExpirationConfigurationException  {
    	// A null or empty list writes nothing.
    	if (moduleInfos == null || moduleInfos.isEmpty()) {
    		return;
    	}
    	List <ModuleInfo> newModuleInfos = getModueInfosForUpdate(moduleInfos);
        for (ModuleInfo moduleInfo : newModuleInfos) { 
        	if (StringUtils.isEmpty(moduleInfo.getModeName()) || StringUtils.isEmpty(moduleInfo.getModuleName()) || StringUtils.isEmpty(moduleInfo.getFeatureName())) {
        		continue;
        	}
            
            ExpirationConfiguration expirationConfiguration = new ExpirationConfiguration();
            
        	ProductResourceIdentifier id = new ProductResourceIdentifier(moduleInfo.getModeName(), moduleInfo.getModuleName(), moduleInfo.getFeatureName());
        	expirationConfiguration.setId(id);
        	expirationConfiguration.setSendNotification(moduleInfo.getSendNotification());
        	// A negative warning period means the client gave none (ModuleInfo defaults it to -1),
        	// so the global threshold is saved instead; for example -1 with a global value of 30
        	// stores 30.
        	expirationConfiguration.setWarningPeriod(moduleInfo.getWarningPeriod() < 0 ? getDaysToExpire():moduleInfo.getWarningPeriod());   
        	// Each row is saved as a fresh configuration holding only id, notification flag and
        	// warning period.
        	manager.setExpirationConfiguration(expirationConfiguration);
        } 
    }
    
    
    /**
     * Loads all stored configurations once, then updates each row in place. A stored match
     * supplies its flag and period and marks the row as configured. Otherwise the global enabled
     * flag and days-to-expire threshold are used, each fetched again from the manager per row.
     * Rows missing a name keep their defaults.
     */
    private void setNotificationsForModueInfos(List <ModuleInfo> moduleInfos) throws ExpirationConfigurationException {
    	Map<ProductResourceIdentifier, ExpirationConfiguration> expConfigMap = getAllExpirationConfiguration();    	
        for (ModuleInfo moduleInfo : moduleInfos) { 
        	if (StringUtils.isEmpty(moduleInfo.getModeName()) || StringUtils.isEmpty(moduleInfo.getModuleName()) || StringUtils.isEmpty(moduleInfo.getFeatureName())) {
        		continue;
        	}
        	ProductResourceIdentifier id = new ProductResourceIdentifier(moduleInfo.getModeName(), moduleInfo.getModuleName(), moduleInfo.getFeatureName());
        	ExpirationConfiguration expConfig = expConfigMap.get(id);
        	if (expConfig != null) {
        		moduleInfo.setSendNotification(expConfig.getSendNotification());
        		moduleInfo.setWarningPeriod(expConfig.getWarningPeriod());
        		moduleInfo.setHasExpirationConfiguration(true);
        	}
        	else {
        		moduleInfo.setSendNotification(isEnabled());
        		moduleInfo.setWarningPeriod(getDaysToExpire());
        		moduleInfo.setHasExpirationConfiguration(false);
        	}
        }
    }
    
    /**
     * Indexes every stored configuration by its id; if two share an id, the one listed later wins.
     */
    private Map<ProductResourceIdentifier, ExpirationConfiguration> getAllExpirationConfiguration () throws ExpirationConfigurationException {
    	Map<ProductResourceIdentifier, ExpirationConfiguration> expConfigMap = new HashMap<ProductResourceIdentifier, ExpirationConfiguration>();
    	Collection<ExpirationConfiguration> expConfigs = manager.listExpirationConfigurations();
    	for (ExpirationConfiguration expConfig : expConfigs) {
    		expConfigMap.put(expConfig.getId(), expConfig);
    	}
    	return expConfigMap;
    }    
}
