/*
 * Implements the report web service by delegating to two injected configuration managers. Report
 * configuration and template calls go to the report manager, and connected-dataflow lookups go to
 * the dataflow manager. Both setters must run before any service call, since every method
 * dereferences its manager without a null check. Methods that declare
 * ReportManagerServiceException wrap any failure in it. listConnectedDataflows instead turns its
 * configuration failure into an unchecked WebServiceException, because its interface method
 * declares no checked exception.
 */
package com.g1.dcg.managers.report;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.ReportManagerServiceException;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowConfigurationException;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;
import com.pb.spectrum.platform.server.config.api.report.ReportTemplateConfiguration;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.report.ReportConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

@Manager
@WebService(serviceName = "ReportManagerService", portName = "ReportManagerServicePortType", endpointInterface = "com.g1.dcg.managers.report.ReportManagerService")
public class ReportManagerServiceImpl implements ReportManagerService
{
	private ReportConfigurationManager reportConfigurationManager;
	private DataflowConfigurationManager dataflowConfigurationManager;

	public void setReportConfigurationManager(ReportConfigurationManager reportConfigurationManager)
	{
		this.reportConfigurationManager = reportConfigurationManager;
	}

	public void setDataflowConfigurationManager(DataflowConfigurationManager dataflowConfigurationManager)
	{
		this.dataflowConfigurationManager = dataflowConfigurationManager;
	}

	@Override
	public ReportConfiguration getSystemReportConfiguration() throws ReportManagerServiceException
	{
		try
		{
			return reportConfigurationManager.getSystemReportConfiguration();
		}
		catch (Exception e)
		{
			// Any Exception from the manager, checked or unchecked, reaches callers as
			// ReportManagerServiceException with the original as its cause.
			throw new ReportManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public void setSystemReportConfiguration(ReportConfiguration newConfig)
	{
		// Nothing is wrapped here, so only unchecked exceptions from the manager can escape, and
		// they reach the caller unchanged.
		this.reportConfigurationManager.setSystemReportConfiguration(newConfig);
	}

	@Override
	public List<ReportTemplateDescriptor> listAllReportTemplateDescriptors() throws ReportManagerServiceException
	{
		try
		{
			Collection<ReportTemplateConfiguration> reportTemplates = this.reportConfigurationManager.getReportTemplates();
			List<ReportTemplateDescriptor> descriptors = new ArrayList<ReportTemplateDescriptor>();
			// Descriptors keep the collection's iteration order. If any single template fails to
			// convert, the whole call fails and no partial list is returned.
			for (ReportTemplateConfiguration rtc : reportTemplates)
			{
				descriptors.add(new ReportTemplateDescriptor(rtc));
			}
			return descriptors;
		}
		catch (Exception e)
		{
			throw new ReportManagerServiceException(e);
		}
	}

	@Override
	@Deprecated
	public Set<String> listConnectedDataflows(String reportTemplateName)
	{
		try
		{
			return this.dataflowConfigurationManager.getConnectedDataflowsByReportTemplate(reportTemplateName);
		}
		catch (DataflowConfigurationException e)
		{
			throw new WebServiceException(e);
		}
	}
}
