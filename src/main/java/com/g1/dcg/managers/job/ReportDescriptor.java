package com.g1.dcg.managers.job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A report a job produced, as JobResult returns it: its id, name and output format.
 */
@XmlType(name = "JobReportDescriptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportDescriptor
{
    private String id;

    private String name;

    private String outputFormat;


    public ReportDescriptor()
    {

    }


    public ReportDescriptor(String id, String name, String outputFormat)
    {
        this.id = id;
        this.name = name;
        this.outputFormat = outputFormat;
    }


    public String getName()
    {
        return name;
    }
}
