// Stand-in for the platform's LoggingConfigurationManager: the event logs of a fresh server, kept in memory.
package com.pb.spectrum.platform.server.config.core.logging;

import com.pb.spectrum.platform.server.config.api.logging.LoggingConfiguration;
import com.pb.spectrum.platform.server.config.api.logging.LoggingConfigurationException;
import com.pb.spectrum.platform.server.config.core.ConfigSystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoggingConfigurationManager {
    private static final List<String> LEVELS = Arrays.asList("TRACE", "DEBUG", "INFO", "WARN", "ERROR", "FATAL", "OFF");
    private final File home;
    private final Map<String, LoggingConfiguration> logs = new LinkedHashMap<>();

    public LoggingConfigurationManager(File home) {
        this.home = home;
        for (LoggingConfiguration log : new LoggingConfiguration[] {
                new LoggingConfiguration("server", "Server", "INFO"),
                new LoggingConfiguration("dataflow", "Dataflow", "WARN"),
                new LoggingConfiguration("security", "Security", "WARN") }) {
            logs.put(log.getLogName(), log);
        }
    }

    public String getEventLogPath() {
        return (ConfigSystemUtils.LOG_DIR != null ? ConfigSystemUtils.LOG_DIR : new File(home, "logs")).getAbsolutePath();
    }

    public synchronized LoggingConfiguration getLoggingConfiguration(String logName) throws LoggingConfigurationException {
        LoggingConfiguration log = logs.get(logName);
        if (log == null) {
            throw new LoggingConfigurationException("No event log named " + logName);
        }
        return log;
    }

    public synchronized List<LoggingConfiguration> listLoggingConfigurations() {
        return new ArrayList<>(logs.values());
    }

    public synchronized void updateLoggingConfiguration(LoggingConfiguration config) throws LoggingConfigurationException {
        getLoggingConfiguration(config.getLogName());
        if (!LEVELS.contains(config.getLevel())) {
            throw new LoggingConfigurationException("Unknown level " + config.getLevel());
        }
        logs.put(config.getLogName(), config);
    }
}
