package com.g1.dcg.managers.resource;

import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfiguration;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfigurationException;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;

import java.util.Collection;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Service that allows management of configuration of product resources that are
 * defined by an arbitrary product and module. Product resources can represent
 * external system resources that is arbitrary to Spectrum Technology
 * Platform(STP) and nothing more than a bean that maps low-level resource
 * configuration with a product specific resource identifiers.
 * <p>
 * The list below summarizes the requirements for adding a product resource:
 * <ul>
 * <li>New product and module can be added by creating configurations.</li>
 * <li>Each product resource identifier must be unique.</li>
 * <li>Any product resource identifier can be re-used across products.</li>
 * </ul>
 * <p>
 * Here is list of other information that any product resource configuration
 * contains:
 * <ul>
 * <li>Remote server Id</li>
 * <li>Resource Type</li>
 * <li>Description</li>
 * <li>Identifier</li>
 * <li>Attributes</li>
 * </ul>
 * 
 * @see {@link com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfiguration}
 * @see {@link com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier}
 */
@WebService
public interface ProductResourceConfigurationManagerService
{
	/**
	 * Registers new product resource configuration. A valid configuration
	 * instance must be passed into this method.
	 * 
	 * @param configuration
	 *            - Product resource configuration.
	 * @throws ProductResourceConfigurationException
	 *             - if creation of new product resource configuration failed
	 *             for any reason.
	 */
	void create(@WebParam(name = "configuration") ProductResourceConfiguration configuration) throws ProductResourceConfigurationException;

	/**
	 * Updates existing product resource configuration.
	 * 
	 * @param configuration
	 *            - Valid product resource configuration instance.
	 * @throws ProductResourceConfigurationException
	 *             - unable to update the configuration instance that is
	 *             already registered.
	 */
	void update(@WebParam(name = "configuration") ProductResourceConfiguration configuration) throws ProductResourceConfigurationException;

	/**
	 * Delete product resource configuration instance.
	 * 
	 * @param id
	 *            - instance of resource configuration identifier.
	 * @throws ProductResourceConfigurationException
	 *             - if the product resource configuration could not be deleted.
	 */
	void delete(@WebParam(name = "id") ProductResourceIdentifier id) throws ProductResourceConfigurationException;

	/**
	 * List all product resource configurations created with respect to product
	 * and module. For example, product might be <code>GEO</code> and module is
	 * called <code>MTX</code>
	 * 
	 * @param product
	 *            - Arbitrary product name.
	 * @param module
	 *            - Aribtrary module name in the product.
	 * @return Collection<ProductResourceConfiguration>
	 * @throws ProductResourceConfigurationException
	 * @see {@link ProductResourceConfiguration}
	 */
	Collection<ProductResourceConfiguration> getConfigurations(@WebParam(name = "product") String product,
			@WebParam(name = "module") String module) throws ProductResourceConfigurationException;

	/**
	 * List all product resource configurations with respect to remote server
	 * id, product and module.
	 * 
	 * @param remoteServerId
	 *            - Id of the server whose configurations are listed.
	 * @param product
	 *            - One of the input parameter to lookup product resource
	 *            configurations.
	 * @param module
	 *            - One of the input parameter to lookup product resource
	 *            configurations.
	 * @return List of argument filtered product resource configurations.
	 * @throws ProductResourceConfigurationException
	 */
	Collection<ProductResourceConfiguration> getRemoteConfigurations(@WebParam(name = "serverId") String remoteServerId,
			@WebParam(name = "product") String product, @WebParam(name = "module") String module)
			throws ProductResourceConfigurationException;
}
