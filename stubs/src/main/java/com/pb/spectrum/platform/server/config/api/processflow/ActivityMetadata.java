// Stand-in for the platform's ActivityMetadata.
package com.pb.spectrum.platform.server.config.api.processflow;

public class ActivityMetadata {
    private final String name;
    private final String type;
    private final ActivityInterface activityInterface;

    public ActivityMetadata(String name, String type, ActivityInterface activityInterface) {
        this.name = name;
        this.type = type;
        this.activityInterface = activityInterface;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public ActivityInterface getActivityInterface() {
        return activityInterface;
    }
}
