// Stand-in for what the platform learns from its installed modules: reads the data file platform.properties.
package com.pb.spectrum.platform.server.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class PlatformData {
    private static final Properties PROPS = new Properties();

    static {
        try (InputStream in = PlatformData.class.getResourceAsStream("/platform.properties")) {
            PROPS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("platform.properties cannot be read", e);
        }
    }

    private PlatformData() {
    }

    public static String get(String key) {
        return PROPS.getProperty(key);
    }

    public static String get(String key, String defaultValue) {
        return PROPS.getProperty(key, defaultValue);
    }

    /** The comma-separated values of a key, trimmed; empty when the key is missing. */
    public static List<String> list(String key) {
        List<String> values = new ArrayList<>();
        String value = PROPS.getProperty(key);
        if (value != null) {
            for (String v : value.split(",")) {
                if (!v.trim().isEmpty()) {
                    values.add(v.trim());
                }
            }
        }
        return values;
    }

    /** Every key that starts with prefix, without the prefix, sorted by key. */
    public static Map<String, String> withPrefix(String prefix) {
        Map<String, String> values = new TreeMap<>();
        for (String key : PROPS.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                values.put(key.substring(prefix.length()), PROPS.getProperty(key));
            }
        }
        return values;
    }
}
