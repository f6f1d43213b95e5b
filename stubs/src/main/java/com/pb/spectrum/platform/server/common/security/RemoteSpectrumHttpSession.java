// Stand-in for the platform's RemoteSpectrumHttpSession: builds the HTTP Basic header from the credentials it logged in with.
package com.pb.spectrum.platform.server.common.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class RemoteSpectrumHttpSession {
    private final String host;
    private final int port;
    private final boolean secure;
    private String credentials;

    public RemoteSpectrumHttpSession(String host, int port, boolean secure) {
        this.host = host;
        this.port = port;
        this.secure = secure;
    }

    public void login(String username, String password) {
        credentials = username + ":" + (password == null ? "" : password);
    }

    public void logout() {
        credentials = null;
    }

    public String getAuthorizationHeaderString() {
        if (credentials == null) {
            throw new IllegalStateException("Not logged in to " + (secure ? "https" : "http") + "://" + host + ":" + port);
        }
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }
}
