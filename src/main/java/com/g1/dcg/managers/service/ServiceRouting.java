package com.g1.dcg.managers.service;

/**
 * Moves a service to a server; a null server id removes the service.
 */
public class ServiceRouting
{
	private String serviceName;
	private String serverId;

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}
}
