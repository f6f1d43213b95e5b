// Stand-in for the platform's RemoteServer.
package com.pb.spectrum.platform.server.common.remote;

public class RemoteServer extends ServerDefinition implements Comparable<RemoteServer> {
    private String host;
    private int port;
    private boolean secure;
    private String username;
    private String password;
    private int connectionTimeout;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    @Override
    public int compareTo(RemoteServer other) {
        return String.valueOf(getName()).compareTo(String.valueOf(other.getName()));
    }
}
