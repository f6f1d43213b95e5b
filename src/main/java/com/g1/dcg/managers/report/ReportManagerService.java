/*
 * Web service contract for reading and replacing the system-wide report configuration, listing
 * every report template as a serializable descriptor, and finding which dataflows are connected to
 * a named report template.
 */
package com.g1.dcg.managers.report;

import com.g1.dcg.managers.common.ReportManagerServiceException;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

@WebService
public interface ReportManagerService
{
	ReportConfiguration getSystemReportConfiguration() throws ReportManagerServiceException;

	void setSystemReportConfiguration(ReportConfiguration newConfig);

	List<ReportTemplateDescriptor> listAllReportTemplateDescriptors() throws ReportManagerServiceException;

	Set<String> listConnectedDataflows(String reportTemplateName);
}
