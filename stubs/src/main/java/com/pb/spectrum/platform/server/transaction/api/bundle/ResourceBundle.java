// Stand-in for the platform's ResourceBundle (data a job left behind, by location name).
package com.pb.spectrum.platform.server.transaction.api.bundle;

import java.util.Map;

public class ResourceBundle {
    private final String id;
    private final String name;
    private final String type;
    private final String source;
    private final Map<String, String> urlMap;

    public ResourceBundle(String id, String name, String type, String source, Map<String, String> urlMap) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.source = source;
        this.urlMap = urlMap;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public Map<String, String> getUrlMap() {
        return urlMap;
    }
}
