/*
 * Copies only a remote server's id, name, host and port into a serializable bean that JAXB can
 * bind. Its natural order is by name, so sorting a list of these puts servers in name order.
 */
package com.g1.dcg.managers.cluster;

import com.pb.spectrum.platform.server.common.remote.RemoteServer;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * A remote server without its credentials, ordered by name.
 */
@XmlType( name = "RemoteServerDescriptor" )
public class RemoteServerDescriptor implements Serializable, Comparable<RemoteServerDescriptor> {

    private String id;
    private String name;
    private String host;
    private int    port;

    public RemoteServerDescriptor() {}

    /**
     * Copies the four values once, so later changes to the server object are not seen here.
     */
    public RemoteServerDescriptor( RemoteServer server )
    {
        id = server.getId();
        name = server.getName();
        host = server.getHost();
        port = server.getPort();
    }

    public String getId()               { return id; }
    public void setId(String id)        { this.id = id; }

    public String getName()             { return name; }
    public void setName(String name)    { this.name = name; }

    public String getHost()             { return host; }
    public void setHost(String host)    { this.host = host; }

    public int getPort()                { return port; }
    public void setPort(int port)       { this.port = port; }

    @Override
    public int compareTo(RemoteServerDescriptor other) {
        // String.valueOf turns a null name into the text "null", so a nameless server sorts as if
        // it were named "null" instead of throwing. The comparison is case-sensitive, so "Zeta"
        // sorts before "alpha".
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
