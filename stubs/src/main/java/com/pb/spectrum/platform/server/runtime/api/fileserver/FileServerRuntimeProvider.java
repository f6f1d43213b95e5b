// Stand-in for the platform's FileServerRuntimeProvider: lists folders of the local file system for file: URLs.
package com.pb.spectrum.platform.server.runtime.api.fileserver;

import com.pb.spectrum.api.fileserver.DirectoryItem;
import com.pb.spectrum.platform.server.config.api.system.LocalSystemConfigurationException;
import com.pb.spectrum.platform.server.config.api.system.LocalSystemConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class FileServerRuntimeProvider {
    private final LocalSystemConfigurationProvider localSystem;
    private final String defaultUrl;

    public FileServerRuntimeProvider(LocalSystemConfigurationProvider localSystem, String defaultUrl) {
        this.localSystem = localSystem;
        this.defaultUrl = defaultUrl;
    }

    public void testConnection(String url) throws IOException {
        folder(root(url), null, false);
    }

    /**
     * Lists a folder below the URL. Of the default connection only: a path may be absolute, and with mounts on, a
     * path whose first segment names a root directory lies under that root.
     */
    public List<DirectoryItem> findDirectoryItems(String url, String path, String filenameWildcardPattern)
            throws IOException, LocalSystemConfigurationException {
        File base = root(url);
        boolean isDefault = url.equals(defaultUrl);
        if (path != null && isDefault && localSystem.isMountsEnabled()) {
            String[] parts = path.replace('\\', '/').split("/", 2);
            for (RootDirectory root : localSystem.getLocalSystemRootDirectories()) {
                if (parts[0].equals(root.getName())) {
                    return list(folder(new File(root.getPath()), parts.length > 1 ? parts[1] : null, true), path, filenameWildcardPattern);
                }
            }
        }
        return list(folder(base, path, isDefault), path, filenameWildcardPattern);
    }

    public List<DirectoryItem> administrativeFindDirectoryItems(String url, String dirName, String pattern) throws IOException {
        return list(folder(root(url), dirName, true), dirName, pattern);
    }

    private static File root(String url) throws IOException {
        if (url == null || !url.startsWith("file:")) {
            throw new IOException("Not a file: URL: " + url);
        }
        return new File(URI.create(url));
    }

    /** The folder at path below base, or at path itself when it is absolute and that is allowed. */
    private static File folder(File base, String path, boolean absolute) throws FileNotFoundException {
        File dir = path == null || path.isEmpty() ? base : absolute && new File(path).isAbsolute() ? new File(path) : new File(base, path);
        if (!dir.isDirectory()) {
            throw new FileNotFoundException("No folder " + dir);
        }
        return dir;
    }

    private static List<DirectoryItem> list(File dir, String path, String wildcard) {
        StringBuilder regex = new StringBuilder();
        for (char c : (wildcard == null ? "*" : wildcard).toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString());
        String prefix = path == null || path.isEmpty() ? "" : path.replace('\\', '/').replaceAll("/$", "") + "/";
        File[] files = dir.listFiles();
        Arrays.sort(files);
        List<DirectoryItem> items = new ArrayList<>();
        for (File f : files) {
            if (pattern.matcher(f.getName()).matches()) {
                items.add(new DirectoryItem(f.getName(), prefix + f.getName(), f.isDirectory(), f.length(), f.lastModified()));
            }
        }
        return items;
    }
}
