/*
 * Serializable, JAXB-mapped snapshot of one report template, built from a
 * ReportTemplateConfiguration so the report web service can return the template name, table names,
 * parameters, data sets, embedded-query flag and type. The no-arg constructor and setters let JAXB
 * rebuild instances. The copying constructor is the path the report service uses when it lists
 * templates.
 */
package com.g1.dcg.managers.report;

import com.pb.spectrum.platform.server.config.api.report.DataSetConfiguration;
import com.pb.spectrum.platform.server.config.api.report.ReportTemplateConfiguration;
import com.pb.spectrum.platform.server.config.api.report.ReportTemplateParameter;
import com.pb.spectrum.platform.server.config.api.report.ReportType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReportTemplateDescriptor")
public class ReportTemplateDescriptor implements Serializable
{
	private String reportName;
	private List<String> tablenames;
	private List<ReportTemplateParameter> parameters;
	private Collection<DataSetDescriptor> dataSets;
	/**
	 * These defaults apply only to instances made by the no-arg constructor; the template
	 * constructor overwrites both with the template's own values.
	 */
	private boolean hasEmbeddedQuery = false;
	private ReportType    type    = ReportType.Deployed;

	public ReportTemplateDescriptor()
	{
	}

	public ReportTemplateDescriptor(ReportTemplateConfiguration template)
	{
		this.reportName = template.getName();
		// The table-name list is stored as the same reference the template returns. Parameters, by
		// contrast, are copied into a new ArrayList, so a null parameter collection throws
		// NullPointerException here.
		this.tablenames = template.getTablenames();
		this.parameters = new ArrayList<ReportTemplateParameter>(template.getParameters());

		// When the template has no data sets, dataSets stays null rather than empty. Otherwise
		// each DataSetConfiguration becomes a DataSetDescriptor carrying its name, required flag
		// and fields, in iteration order.
		if (template.getDataSets() != null)
		{
			this.dataSets = new ArrayList<DataSetDescriptor>();
			for (DataSetConfiguration dataSetConfiguration : template.getDataSets())
			{
				DataSetDescriptor dataSetDescriptor = new DataSetDescriptor(dataSetConfiguration.getName(),
						dataSetConfiguration.isRequired(), dataSetConfiguration.getFields());
				dataSets.add(dataSetDescriptor);
			}
		}

		this.hasEmbeddedQuery = template.isHasEmbeddedQuery();
		this.type = template.getType();
	}

	@XmlElement
	public String getReportName()
	{
		return reportName;
	}

	public void setReportName(String value)
	{
		this.reportName = value;
	}

	@XmlElementWrapper
	@XmlElement(name = "tablename")
	public List<String> getTablenames()
	{
		return tablenames;
	}

	public void setTablenames(List<String> names)
	{
		this.tablenames = names;
	}

	@XmlElementWrapper
	@XmlElement(name = "parameter")
	public List<ReportTemplateParameter> getParameters()
	{
		return parameters;
	}

	public void setParameters(List<ReportTemplateParameter> params)
	{
		this.parameters = params;
	}

	@XmlElementWrapper
	@XmlElement(name = "dataSet")
	public Collection<DataSetDescriptor> getDataSets()
	{
		return dataSets;
	}

	public void setDataSets(Collection<DataSetDescriptor> dataSets)
	{
		this.dataSets = dataSets;
	}

	public boolean isHasEmbeddedQuery()
	{
		return hasEmbeddedQuery;
	}

	public void setHasEmbeddedQuery(boolean hasEmbeddedQuery)
	{
		this.hasEmbeddedQuery = hasEmbeddedQuery;
	}

	public ReportType getType()
	{
		return type;
	}

	public void setType(ReportType type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		// Only the name and table names are included; parameters, data sets, the embedded-query
		// flag and type are left out.
		return "TemplateName=" + reportName + " tablenames=" + tablenames;
	}
}
