/*
 * Describes one data set that a report template uses: its name, whether it is required, and its
 * field names. It is a serializable bean with a no-argument constructor, so both JAXB and Java
 * serialization can rebuild it.
 */
package com.g1.dcg.managers.report;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * One data set of a report template: its name, whether the report needs it, and its fields.
 */
public class DataSetDescriptor implements Serializable
{
	private String name;
	private boolean required;
	private List<String> fields;

	public DataSetDescriptor()
	{
	}

	public DataSetDescriptor(String name, boolean required, List<String> fields)
	{
		this.name = name;
		this.required = required;
		this.fields = fields;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
	}

	/**
	 * The list is wrapped in an element named after the property, with one field element per
	 * entry, for example <fields><field>a</field><field>b</field></fields>.
	 */
	@XmlElementWrapper
	@XmlElement(name = "field")
	public List<String> getFields()
	{
		return fields;
	}

	public void setFields(List<String> fields)
	{
		this.fields = fields;
	}
}
