/*
 * Web-service facade over the platform's type configuration. listTypes copies the configured type
 * hierarchy into a tree of TypeDescriptor objects that carry only names. canConvert resolves two
 * type names to classes through the runtime provider, then asks the conversion manager whether the
 * first converts to the second. The three collaborators are injected by setters: listTypes needs
 * the type configuration manager, and canConvert needs the other two. Any exception is rethrown as
 * TypeManagerServiceException.
 */
package com.g1.dcg.managers.type;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.TypeManagerServiceException;
import com.pb.spectrum.platform.server.config.api.type.TypeConfiguration;
import com.pb.spectrum.platform.server.config.core.convert.ConversionConfigurationManager;
import com.pb.spectrum.platform.server.config.core.type.TypeConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.type.TypeRuntimeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(serviceName = "TypeManagerService", portName = "TypeManagerServicePortType", endpointInterface = "com.g1.dcg.managers.type.TypeManagerService")
public class TypeManagerServiceImpl implements TypeManagerService {

	/**
	 * The configuration manager used to communicate with the type configurations.
	 * 
	 */
	private TypeConfigurationManager typeConfigManager;

	/**
	 * The runtime provider
	 * 
	 */
	private TypeRuntimeProvider typeRuntimeProvider;
	
	/**
	 * The configuration manager used to communicate with the conversion configurations.
	 */
	private ConversionConfigurationManager conversionConfigurationManager;
	
	public void setTypeConfigurationManager(TypeConfigurationManager configManager) {
		this.typeConfigManager = configManager;
	}	
	
	public void setTypeRuntimeProvider(TypeRuntimeProvider typeRuntimeProvider) {
		this.typeRuntimeProvider = typeRuntimeProvider;
	}

	public void setConversionConfigurationManager(ConversionConfigurationManager conversionConfigurationManager) {
		this.conversionConfigurationManager = conversionConfigurationManager;
	}

	@Override
	public List<TypeDescriptor> listTypes()
			throws TypeManagerServiceException {
		try {
			Collection<TypeConfiguration> typeDefinitions = this.typeConfigManager.getTypeConfigurations();
			// An empty configuration collection yields an empty list, never null.
			List<TypeDescriptor> descriptors = new ArrayList<TypeDescriptor>();
			for (TypeConfiguration definition : typeDefinitions) {
				TypeDescriptor descriptor = createDescriptor(definition);
				descriptors.add(descriptor);
			}
			return descriptors;
		} catch (Exception e) {
			throw new TypeManagerServiceException(e);
		}
	}

	@Override
	public boolean canConvert(String fromType, String toType) throws TypeManagerServiceException {
		try {
			// Both names are resolved inside the try, so a provider failure for either name
			// surfaces as TypeManagerServiceException and the conversion manager is not consulted.
			Class<?> fromTypeClass = this.typeRuntimeProvider.getTypeClass(fromType);
			Class<?> toTypeClass = this.typeRuntimeProvider.getTypeClass(toType);
			return this.conversionConfigurationManager.canConvert(fromTypeClass, toTypeClass);
		} catch (Exception e) {
			throw new TypeManagerServiceException(e);
		}
	}
	
	/**
	 * Recurses depth-first, building each child's whole subtree before attaching the list, so the
	 * descriptor tree has the shape and iteration order of the configuration tree. Recursion stops
	 * only at configurations with no children, so the hierarchy must be finite and acyclic.
	 */
	private TypeDescriptor createDescriptor(TypeConfiguration definition) {
		TypeDescriptor descriptor = new TypeDescriptor();
		descriptor.setName(definition.getName());
		List<TypeDescriptor> childDescriptors = new ArrayList<TypeDescriptor>();
		for (TypeConfiguration childDefinition : definition.getChildTypeConfigurations()) {
			TypeDescriptor childDescriptor = createDescriptor(childDefinition);
			childDescriptors.add(childDescriptor);
		}
		descriptor.setChildDescriptors(childDescriptors);
		return descriptor;
	}

}
