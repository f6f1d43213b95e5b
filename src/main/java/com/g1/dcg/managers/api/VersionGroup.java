/*
 * Carries a platform version group's name and version across the web service. The values are
 * copied from the platform object or set through the setters.
 */
package com.g1.dcg.managers.api;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Web form of a platform version group: its name and version.
 */
@XmlType(name = "VersionGroup")
public class VersionGroup implements Serializable
{
	private String name;
	private String version;

	public VersionGroup()
	{
	}

	/**
	 * Copies the name and version from the platform object; a null group throws
	 * NullPointerException.
	 */
	public VersionGroup(com.pb.spectrum.platform.server.config.api.platform.VersionGroup group)
	{
		this.name = group.getName();
		this.version = group.getVersion();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	@Override
	public String toString()
	{
		// Gives name=version, so name "a" and version "2" print as a=2; an unset field prints as
		// null.
		return name + "=" + version;
	}
}
