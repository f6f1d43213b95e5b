// Stand-in for the platform's LoggingConfiguration: the label and level of one event log.
package com.pb.spectrum.platform.server.config.api.logging;

public class LoggingConfiguration {
    private String logName;
    private String label;
    private String level;

    public LoggingConfiguration() {
    }

    public LoggingConfiguration(String logName, String label, String level) {
        this.logName = logName;
        this.label = label;
        this.level = level;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
