// Stand-in for the platform's ConfigSystemUtils: the server's folders, set by the start from its home folder.
package com.pb.spectrum.platform.server.config.core;

import java.io.File;

public final class ConfigSystemUtils {
    public static File LOG_DIR;
    public static File EXPORTS_DIR;

    private ConfigSystemUtils() {
    }
}
