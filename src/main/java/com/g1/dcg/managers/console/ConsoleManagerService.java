/*
 * Declares the console operations: listing version groups and registered view archives, and
 * invoking a named method with one string argument on a given server.
 */
package com.g1.dcg.managers.console;

import com.g1.dcg.managers.api.VersionGroup;
import com.g1.dcg.managers.common.ConsoleManagerServiceException;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface ConsoleManagerService {

	// Console ---------------
		
	  public List<VersionGroup> getVersionGroups();
	  public List<ViewArchive> getViewArchives() throws ConsoleManagerServiceException;
          public String invoke(String serverId, String name, String method, String arguments) throws NoSuchMethodException, IllegalAccessException;
	  
}
