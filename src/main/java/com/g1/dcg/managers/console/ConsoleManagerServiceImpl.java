/*
 * Serves console requests by adapting three injected platform managers. Version groups come from
 * the platform configuration manager, view archive registrations from the view archive provider,
 * and method invocation goes through the invoker manager. Each setter must be called before its
 * related method runs, since the fields are used without null checks. Results are copied into this
 * package's own transfer types in new lists built on each call.
 */
package com.g1.dcg.managers.console;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.api.VersionGroup;
import com.g1.dcg.managers.common.ConsoleManagerServiceException;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveRegistration;
import com.pb.spectrum.platform.server.config.core.invoker.InvokerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.platform.PlatformConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(
		serviceName="ConsoleManagerService",
		portName="ConsoleManagerServicePortType",
		endpointInterface="com.g1.dcg.managers.console.ConsoleManagerService" )
public class ConsoleManagerServiceImpl implements ConsoleManagerService {
    
    private static final Log log = LogFactory.getLog( ConsoleManagerService.class );

    private PlatformConfigurationManager    statusConfigManager;
    private ViewArchiveConfigurationProvider viewArchiveConfigProvider; 
    private InvokerConfigurationManager   invokerConfigManager;
    
    public void setStatusConfigurationManager( PlatformConfigurationManager configManager )
    {
        statusConfigManager = configManager;
    }

    public void setInvokerConfigurationManager( InvokerConfigurationManager configManager )
    {
        invokerConfigManager = configManager;
    }

    public void setViewArchiveConfigurationProvider( ViewArchiveConfigurationProvider configProvider )
    {
        viewArchiveConfigProvider = configProvider;
    }

    @Override
    @Deprecated
    public List<VersionGroup> getVersionGroups()
    {
        // Each platform version group becomes an API VersionGroup in the same order; an empty
        // source list gives an empty result.
        List<com.pb.spectrum.platform.server.config.api.platform.VersionGroup> groups = statusConfigManager.getVersionGroups();

        List<VersionGroup> versionGroups = new ArrayList<VersionGroup>();
        for ( com.pb.spectrum.platform.server.config.api.platform.VersionGroup group : groups )
        {
            versionGroups.add( new VersionGroup(group) );
        }
        
        // The level check skips the string concatenation, which calls toString on every group,
        // when tracing is off.
        if (log.isTraceEnabled()) log.trace("getVersionGroups result="+versionGroups);
        return versionGroups;
    }

	  
    @Override
    public List<ViewArchive> getViewArchives() throws ConsoleManagerServiceException
    {
        // Any exception from reading registrations or from building ViewArchive objects, runtime
        // ones included, is wrapped in ConsoleManagerServiceException, so callers see one checked
        // type.
        try {
            // TODO what happens if 1.) the same va version is registered morely than once, or 2.) an incompatible version is registered?
            List<ViewArchive> viewArchives = new ArrayList<ViewArchive>();
    
            List<ViewArchiveRegistration> registrations = viewArchiveConfigProvider.getRegisteredViewArchives();
            for ( ViewArchiveRegistration registration : registrations )
            {
                viewArchives.add( new ViewArchive(registration) );
            }
            
	    return viewArchives;
        } catch (Exception e)
        {
            throw new ConsoleManagerServiceException(e);
        }
    }

    @Override
    @Deprecated
    public String invoke(String serverId, String name, String method, String arguments) throws NoSuchMethodException, IllegalAccessException
    {
        if (log.isTraceEnabled()) log.trace("invoke serverId="+serverId+" name="+name+" method="+method+" arguments="+arguments);
        // The whole argument string becomes the single element of the argument array, so arguments
        // "a,b" is passed as new Object[]{"a,b"}, not as two values.
        Object returnValue = invokerConfigManager.invoke(serverId, name, method, new Object[]{arguments} );
        // A null return value stays null; any other result is rendered through its toString.
        return returnValue != null ? returnValue.toString() : null;
    }

}
