/*
 * Holds a serializable, JAXB-mapped snapshot of one view archive registration: server id, name,
 * version, stage names and whether the registration is remote. The registration constructor copies
 * the stage list and derives the remote flag, while the other constructor and the setters assign
 * fields directly.
 */
package com.g1.dcg.managers.console;

import com.pb.spectrum.platform.server.config.api.viewarchive.LocalViewArchiveRegistration;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveRegistration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType( name = "ViewArchive" )
public class ViewArchive implements Serializable {

    private String		serverId;
    private String		name;
    private String		version;
    /**
     * Starts as an empty list, but setStages can replace it with null, which getStages then hides.
     */
    private List<String>	stages = new ArrayList<String>();
    private boolean		remote = false;
	
    public ViewArchive() {}
    
    public ViewArchive( ViewArchiveRegistration registration )
    {
        this(registration.getName(), registration.getVersion());
		
        // Copies the stages into a new list, so changes to this object's list do not reach the
        // list the registration returned.
        stages = new ArrayList<String>( registration.getStages() );
        setServerId( registration.getServer().getId() );
        // Remote is true for any registration that is not a LocalViewArchiveRegistration or a
        // subclass of it.
        setRemote( !(registration instanceof LocalViewArchiveRegistration) );
    }

    public ViewArchive( String name, String version )
    {
        setName(name);
        setVersion(version);
    }
	
    public String getServerId()     	{ return serverId; }
    public void setServerId(String id)  { serverId = id; }
		
    public String getName()		{ return name; }
    public void setName(String name)	{ this.name = name; }

    public String getVersion()	        { return version; }
    public void setVersion(String version)	{ this.version = version; }

    public void setStages( List<String> stages ) { this.stages = stages; }
    @XmlElementWrapper
    @XmlElement(name="stage")
    public List<String> getStages()
    {
        return stages != null ? stages : Collections.emptyList();
    }

    public boolean isRemote() { return remote; }
    public void setRemote(boolean remote) { this.remote = remote; }
    
	@Override
	public String toString()
	{
		// Each stage is followed by a comma, so stages a and b print as "[a,b,]" and no stages
		// print as "[]".
		StringBuilder stageStr = new StringBuilder();
		stageStr.append("[");
		for ( String stage : getStages() )
		{
			stageStr.append(stage).append(",");
		}
		stageStr.append("]");
		
		return "serverId="+serverId+" name="+name+" version="+version+" stages="+stageStr;
	}
}
