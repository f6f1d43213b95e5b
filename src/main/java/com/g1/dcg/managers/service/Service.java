package com.g1.dcg.managers.service;

import com.g1.dcg.managers.service.jaxb.AttributesMapXmlAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Web form of a service configuration: its name, the server it runs on and its option values.
 */
public class Service
{
	private String name;
	private String serverId;
	private Map<String, String> attributes = new HashMap<String, String>();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	@XmlJavaTypeAdapter(AttributesMapXmlAdapter.class)
	public Map<String, String> getAttributes()
	{
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes)
	{
		this.attributes = attributes;
	}
}
