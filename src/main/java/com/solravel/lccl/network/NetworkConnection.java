/*
 * Immutable value for a NetworkManager connection profile, holding its id, uuid and slave flag.
 */
package com.solravel.lccl.network;

/**
 * A connection profile stored in NetworkManager.
 */
public class NetworkConnection {

    private final String id;
    private final String uuid;
    private final boolean slave;

    public NetworkConnection(String id, String uuid, boolean slave) {
        this.id = id;
        this.uuid = uuid;
        this.slave = slave;
    }

    public String getId() {
        return id;
    }

    public boolean isSlave() {
        return slave;
    }

    @Override
    public String toString() {
        // Example: id eth0 with uuid u gives "eth0 (u, slave)" as a slave and "eth0 (u)"
        // otherwise.
        return id + " (" + uuid + (slave ? ", slave)" : ")");
    }
}
