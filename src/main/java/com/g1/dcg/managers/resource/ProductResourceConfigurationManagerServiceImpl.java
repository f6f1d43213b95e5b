/*
 * Web service facade over the product resource configuration manager. Create, update, delete and
 * the product/module listing pass straight through, with their checked exceptions reaching callers
 * unchanged. getRemoteConfigurations adds server awareness using the local server definition,
 * which is read once when the remote server manager is injected. For the local server it returns
 * the full configurations. For any other server it returns identifier-only configurations, each
 * built with a null second argument.
 */
package com.g1.dcg.managers.resource;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfiguration;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfigurationException;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceDescriptor;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;
import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.resource.ProductResourceConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(serviceName = "ProductResourceConfigurationManagerService",
	portName = "ProductResourceConfigurationManagerServicePortType", 
	endpointInterface = "com.g1.dcg.managers.resource.ProductResourceConfigurationManagerService")
public class ProductResourceConfigurationManagerServiceImpl implements ProductResourceConfigurationManagerService
{
	private ProductResourceConfigurationManager productResourceConfigurationManager;
	private RemoteServerConfigurationManager remoteServerConfigurationManager;
	/**
	 * Set only by setRemoteServerConfigurationManager, so that setter must run before
	 * getRemoteConfigurations, which dereferences this field.
	 */
	private ServerDefinition localServer;
	
	public void setProductResourceConfigurationManager(ProductResourceConfigurationManager configManager) 
	{
		this.productResourceConfigurationManager = configManager;
	}

	public void setRemoteServerConfigurationManager(RemoteServerConfigurationManager configMgr)
	{
		this.remoteServerConfigurationManager = configMgr;
		// The local server is fetched immediately, so the remote manager must be ready to answer
		// getLocalServer at injection time.
		this.localServer = this.remoteServerConfigurationManager.getLocalServer();
	}

	@Override
	public void create(ProductResourceConfiguration configuration) throws ProductResourceConfigurationException
	{
		this.productResourceConfigurationManager.create(configuration);
	}

	@Override
	public void update(ProductResourceConfiguration configuration) throws ProductResourceConfigurationException
	{
		this.productResourceConfigurationManager.update(configuration);
	}

	@Override
	public void delete(ProductResourceIdentifier id) throws ProductResourceConfigurationException
	{
		this.productResourceConfigurationManager.delete(id);
	}

	@Override
	public Collection<ProductResourceConfiguration> getConfigurations(String product, String module) 
			throws ProductResourceConfigurationException
	{
		return this.productResourceConfigurationManager.listProductResourceConfigurations(product, module);
	}
	
	@Override
	public Collection<ProductResourceConfiguration> getRemoteConfigurations(String serverId, String product, String module)
			throws ProductResourceConfigurationException
	{
		// A null serverId never equals the local id, so it falls through to the descriptor filter
		// below.
		if (this.localServer.getId().equals(serverId))
			return this.productResourceConfigurationManager.listProductResourceConfigurations(product, module);
		// For other servers, build identifier-only configurations from the descriptors bound to that server.
		Collection<ProductResourceDescriptor> descriptors = this.productResourceConfigurationManager.listProductResourceDescriptors(product, module);
		List<ProductResourceConfiguration> configs = new ArrayList<ProductResourceConfiguration>();
		// Example: the local id is A, the request is for B, and there are descriptors X on B and Y
		// on C. The result holds one configuration, with identifier (product, module, X). When
		// nothing matches, the result is an empty list, never null.
		for (ProductResourceDescriptor desc : descriptors)
		{
			if (desc.getRemoteServerId().equals(serverId))	
				configs.add(new ProductResourceConfiguration(
						new ProductResourceIdentifier(product, module, desc.getName()), null));
		}
		return configs;
	}
}
