package com.g1.dcg.managers.logging;

/**
 * One event log as web clients see it: its name, label and level.
 */
public class EventLog
{
    private String logName;
    private String label;
    private String level;

    public String getLogName()
    {
        return logName;
    }

    public void setLogName(String logName)
    {
        this.logName = logName;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLevel()
    {
        return level;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }
}
