/*
 * Implements the transaction-log web service by forwarding each call to one of three injected
 * platform collaborators, and keeps no state beyond those references. The enabled flag is split
 * over two of them, the service-request monitor setting and the service-logging configuration, so
 * reads combine both and writes set both. Clearing goes to the logging configuration and history
 * listing goes to the transaction provider. The write, delete and read calls each pass a Spring
 * Security permission check before delegating.
 */
package com.g1.dcg.managers.tranlog;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.platform.server.config.api.monitors.MonitorType;
import com.pb.spectrum.platform.server.config.core.monitors.MonitorConfigurationManager;
import com.pb.spectrum.platform.server.config.core.service.ServiceLoggingConfigurationManager;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceHistory;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceLoggingTransactionProvider;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceTransactionException;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;

import org.springframework.security.access.prepost.PreAuthorize;

/**
 * JAX-WS takes the operations from the named endpoint interface, so signature changes belong there
 * rather than in this class.
 */
@WebService
(
	serviceName          = "TransactionLogManagerService",
	portName             = "TransactionLogManagerServicePortType",
	endpointInterface    = "com.g1.dcg.managers.tranlog.TransactionLogManagerService"
)

@Manager
public class TransactionLogManagerServiceImpl implements TransactionLogManagerService 
{
	// All three references are filled through the setters below and must be set before any service
	// method runs, since no method checks them for null.
	private MonitorConfigurationManager monitorConfigurationManager;
	private ServiceLoggingConfigurationManager serviceLoggingConfigurationManager;
	private ServiceLoggingTransactionProvider serviceLoggingTransactionProvider;
	
	  public void setMonitorConfigurationManager(MonitorConfigurationManager configManager) {
		    this.monitorConfigurationManager = configManager;
	  }
	  
	  public void setServiceLoggingConfigurationManager(ServiceLoggingConfigurationManager configManager) {
		    this.serviceLoggingConfigurationManager = configManager;
	  }
	  
	  public void setServiceLoggingTransactionProvider(ServiceLoggingTransactionProvider serviceLoggingTransactionProvider) {
		    this.serviceLoggingTransactionProvider = serviceLoggingTransactionProvider;
	  }

	@Override
	public boolean getEnabled()
	{
		// True only when both settings are on; for example, monitor enabled with logging disabled
		// gives false, so a partly applied change reads as off.
		return monitorConfigurationManager.isEnabled(MonitorType.ServiceRequest) &&
			   serviceLoggingConfigurationManager.isEnabled();
	}

	@Override
	@PreAuthorize("hasPermission('servicelogging', 'Platform.System Service Logging Configuration', 'WRITE')")
	public void setEnabled(boolean isEnabled) 
	{
		// Writes the same value to both settings, monitor first; if the second call throws, the
		// first is already applied and getEnabled reports false until both agree.
		monitorConfigurationManager.setEnabled(MonitorType.ServiceRequest, isEnabled);
		serviceLoggingConfigurationManager.setEnabled(isEnabled);
	}

	@Override
	@PreAuthorize("hasPermission('servicelogging', 'Platform.System Service Logging Configuration', 'DELETE')")
	public void clear(Date clearBefore)
	{
		serviceLoggingConfigurationManager.clear(clearBefore);		
	}

	@Override
	@PreAuthorize("hasPermission('servicelogging', 'Platform.System Service Logging Configuration', 'READ')")
	public List<ServiceHistory> listServiceHistory(Date startDate, Date endDate) 
		throws ServiceTransactionException
  	{
		return serviceLoggingTransactionProvider.listServiceHistory(startDate, endDate);
  	}  
}
