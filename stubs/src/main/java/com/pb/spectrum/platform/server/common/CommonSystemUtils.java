// Stand-in for the platform's CommonSystemUtils: the server's display version from the platform data file.
package com.pb.spectrum.platform.server.common;

public final class CommonSystemUtils {
    public static String DISPLAY_VERSION = PlatformData.get("server.displayVersion");

    private CommonSystemUtils() {
    }
}
