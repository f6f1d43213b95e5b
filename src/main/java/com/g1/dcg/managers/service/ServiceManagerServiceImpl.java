/*
 * Implements the service web service on top of three injected collaborators. The service
 * configuration manager handles listing, reading, updating and routing services. The dataflow
 * definition converter prepares validation input, and the service runtime provider performs
 * validation and preview runs. Two private convert overloads translate between the web-facing
 * Service bean and ServiceConfiguration, copying the attribute map each way. process assembles a
 * ServiceRequest, converts PreviewData records to DataMaps and back, and marks the request as a
 * preview run.
 */
package com.g1.dcg.managers.service;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.ServiceManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionConverter;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.PreviewData;
import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.platform.server.common.data.DataMapUtil;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.service.ServiceConfiguration;
import com.pb.spectrum.platform.server.config.api.service.ServiceConfigurationException;
import com.pb.spectrum.platform.server.config.api.service.ServiceNotFoundConfigurationException;
import com.pb.spectrum.platform.server.config.core.service.ServiceConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataMapEntry;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.ValueEntryConverter;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceRequest;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceResponse;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceRuntimeException;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceValidationResults;

import java.rmi.dgc.VMID;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@WebService(serviceName = "ServiceManagerService", 
	portName = "ServiceManagerServicePortType", endpointInterface = "com.g1.dcg.managers.service.ServiceManagerService")
public class ServiceManagerServiceImpl implements ServiceManagerService
{
	/**
	 * The logger is named after the interface rather than this class, so log settings keyed on the
	 * interface name govern it.
	 */
	private static final Log log = LogFactory.getLog(ServiceManagerService.class);
	
	private ServiceRuntimeProvider serviceRuntimeProvider;
	private ServiceConfigurationManager serviceConfigManager;
	private DataflowDefinitionConverter converter;
	
	public void setServiceRuntimeProvider(ServiceRuntimeProvider serviceMgr)
	{
		this.serviceRuntimeProvider = serviceMgr;
	}
	
	public void setServiceConfigurationManager(ServiceConfigurationManager configMgr)
	{
		this.serviceConfigManager = configMgr;
	}
	
	public void setConverter(DataflowDefinitionConverter converter) 
	{
		this.converter = converter;
	}

	@Deprecated
	@Override
	public Collection<Service> getServices()
	{
		List<Service> services = new ArrayList<Service>();
		// Each configuration is converted separately, so every returned Service carries its own
		// attribute map.
		for (ServiceConfiguration config : this.serviceConfigManager.listServices())
			services.add(convert(config));
		return services;
	}
	
	@Deprecated
	@Override
	public Service getService(String serviceName, String serverId)
	{
		ServiceConfiguration serviceConfig = null;
		try
		{
			serviceConfig = this.serviceConfigManager.getService(serviceName);
		}
		catch (ServiceNotFoundConfigurationException e)
		{
			// An unknown name is logged as a warning and reported as null instead of an exception.
			// Only the not-found exception is caught here.
			log.warn("No service with name " + serviceName + " available.");
			return null;
		}
		return convert(serviceConfig);
	}
	
	@Deprecated
	@Override
	public void updateService(Service service) throws ServiceConfigurationException
	{
		this.serviceConfigManager.addOrUpdateService(convert(service));
	}
	
	@Deprecated
	@Override
	public Collection<String> getServicesByServerId(String serverId)
	{
		// Only the names are returned, in the order the manager's collection iterates.
		Collection<ServiceConfiguration> services = this.serviceConfigManager.getServices(serverId);
		Collection<String> serviceNames = new ArrayList<String>();
		for (ServiceConfiguration service : services)
			serviceNames.add(service.getName());
		return serviceNames;
	}
	
	@Deprecated
	@Override
	public void updateRouting(List<ServiceRouting> serviceRoutings) throws ServiceConfigurationException
	{
		// A null list is a no-op.
		if (serviceRoutings == null) return;
		// Entries are applied one at a time in list order. If one fails, earlier entries stay
		// applied and later ones are skipped.
		for (ServiceRouting serviceRouting : serviceRoutings)
		{
			String serverId = serviceRouting.getServerId();
			String serviceName = serviceRouting.getServiceName();
			// A null server id removes the service entirely rather than rerouting it. For example,
			// the pair (svc, null) removes svc, while (svc, S1) routes svc to S1.
			if (serverId == null)
				serviceConfigManager.removeService(serviceName);
			else
				serviceConfigManager.updateRouting(serviceName, serverId);
		}
	}
	
	@Override
	public List<ServiceValidationResults> validate(DataflowDefinitionWS dataflowDefinition) throws ServiceManagerServiceException
	{
		try
		{
			// The web-facing definition must be converted to a DataflowVersionDefinition before
			// the runtime can validate it. A failure in either step is wrapped in
			// ServiceManagerServiceException.
			DataflowVersionDefinition dataflow = this.converter.convert(dataflowDefinition);
			return serviceRuntimeProvider.validate(dataflow, false);
		}
		catch (Exception e)
		{
			throw new ServiceManagerServiceException(e);
		}
	}
	
	@Deprecated
	@Override
	public PreviewData process(String serviceName, Map<String, String> options, PreviewData inputData) throws ServiceRuntimeException
	{
		try
		{
			ServiceRequest serviceRequest = new ServiceRequest();
			serviceRequest.setServiceName(serviceName);
			// The context entries are the current epoch milliseconds as a decimal string, a VMID
			// string as the request id, and a flag marking this as a preview run.
			serviceRequest.setContext("context.timestamp", Long.toString(System.currentTimeMillis()));
			serviceRequest.setContext("request.id", new VMID().toString());
			serviceRequest.setContext("__!preview.run.mode!__", "true");
			serviceRequest.setOptions(options);
			
			List<DataMap> inputDataMaps = new ArrayList<DataMap>();
			for (DataMapEntry dataMapEntry : inputData.getDataMaps())
			{
				// Each entry's value is cast to a raw Map to build a DataMap. An entry whose value
				// is not a Map therefore fails with ClassCastException, which is wrapped below.
				DataMap dataMap = DataMapUtil.create((Map)dataMapEntry.value());
				inputDataMaps.add(dataMap);
			}
			serviceRequest.setDataMaps(inputDataMaps);
			
			ServiceResponse serviceResponse = serviceRuntimeProvider.process(serviceRequest);
			
			List<DataMap> outputDataMaps = serviceResponse.getDataMaps();
			// This local converter hides the DataflowDefinitionConverter field for the rest of the
			// method.
			ValueEntryConverter converter = new ValueEntryConverter();
			List<DataMapEntry> outputData = new ArrayList<DataMapEntry>();
			for (DataMap dataMap : outputDataMaps)
			{
				DataMapEntry dataMapEntry = converter.convert(dataMap);
				outputData.add(dataMapEntry);
			}
			
			return new PreviewData(outputData);
		}
		catch (ServiceRuntimeException e) 
		{
			// Runtime failures are rethrown as they are, so they are not wrapped twice; every
			// other exception becomes a ServiceRuntimeException.
			throw e;
		}
		catch (Exception e)
		{
			throw new ServiceRuntimeException(e);
		}
		
	}

	private Service convert(ServiceConfiguration configuration)
	{
		Service service = new Service();
		service.setName(configuration.getName());
		service.setServerId(configuration.getServerId());
		// Attributes are copied into a new HashMap in both directions, so the bean and the
		// configuration never share a map. A null attribute map throws NullPointerException.
		service.setAttributes(new HashMap<String, String>(configuration.getAttributes()));
		return service;
	}

	private ServiceConfiguration convert(Service service)
	{
		ServiceConfiguration configuration = new ServiceConfiguration();
		configuration.setName(service.getName());
		configuration.setServerId(service.getServerId());
		configuration.setAttributes(new HashMap<String, String>(service.getAttributes()));
		return configuration;
	}

}
