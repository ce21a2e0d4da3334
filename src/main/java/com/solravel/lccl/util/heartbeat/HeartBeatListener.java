package com.solravel.lccl.util.heartbeat;

import java.net.URI;

/**
 * Implementing classes can add themselve to an {@link HeartBeatServer} instance
 * to be notified when hosts go online or offline.
 */
public interface HeartBeatListener {
	/**
	 * This method will be invoked when a remote client has been discovered.
	 * @param uri The uri information for the client that has come online.
	 */
	void cameOnline(URI uri);

	/**
	 * This method will be invoked when a remote client has ceased to send heartbeats.
	 * @param uri The uri information for the client that has gone offline.
	 */
	void wentOffline(URI uri);
}
