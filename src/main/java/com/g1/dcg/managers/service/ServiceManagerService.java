/*
 * Web service contract for service configuration and execution: listing and reading services,
 * updating a service or its server routing, validating a dataflow definition, and running a named
 * service on preview data.
 */
package com.g1.dcg.managers.service;

import com.g1.dcg.managers.common.ServiceManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.PreviewData;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.OptionsMapXmlAdapter;
import com.pb.spectrum.platform.server.config.api.service.ServiceConfigurationException;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceRuntimeException;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceValidationResults;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@WebService
public interface ServiceManagerService
{
	Collection<Service> getServices();
	
	Service getService(String serviceName, String serverId);
	
	void updateService(Service service) throws ServiceConfigurationException;
	
	Collection<String> getServicesByServerId(String serverId);
	
	/**
	 * Each routing entry names a service and a target server.
	 */
	void updateRouting(List<ServiceRouting> routing) throws ServiceConfigurationException;
	
	List<ServiceValidationResults> validate(DataflowDefinitionWS dataflowDefinition) throws ServiceManagerServiceException;
	
	/**
	 * The options map is marshalled through OptionsMapXmlAdapter. Input records and the returned
	 * output both travel as PreviewData.
	 */
	PreviewData process(@WebParam(name = "serviceName") String serviceName, 
			@XmlJavaTypeAdapter(OptionsMapXmlAdapter.class) Map<String, String> options, PreviewData inputData) throws ServiceRuntimeException;
	
}
