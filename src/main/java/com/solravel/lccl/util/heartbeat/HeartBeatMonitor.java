package com.solravel.lccl.util.heartbeat;

import com.solravel.lccl.util.settings.Settings;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Base class with some support functionality for notifying observers when a host goes online/offline.
 */
public class HeartBeatMonitor {
    /**
     * LOGGER instance for this class.
     */
    private final static Logger LOGGER = Logger.getLogger(HeartBeatMonitor.class.getSimpleName());
    
    /**
     * Threshold used for timestamp comparisons.
     * If this amount of time has passed since we received a heartbeat from a remote client, we'll
     * assume that the host has died/is non-existent.
     */
    public final long TIMESTAMP_TIMEOUT_THRESHOLD;

    /**
     * List of objects that may observe this HeartbeatMonitor for newly discovered clients.
     */
    private final List<HeartBeatListener> heartBeatListenerList = new CopyOnWriteArrayList<>();

    /**
     * Last known state per host, which suppresses repeated notifications. It is a ConcurrentHashMap
     * and each state change is a single atomic put, so calls from several threads are safe.
     */
    private final Map<URI, Boolean> remoteHostOnline = new ConcurrentHashMap<>();
    
    public HeartBeatMonitor() {
    	// Default threshold of two minutes, written in milliseconds: 2 * 60 * 1000 = 120000.
    	this.TIMESTAMP_TIMEOUT_THRESHOLD = 2 * 60 * 1000L;
    }

    public HeartBeatMonitor(Settings settings) {
    	Objects.requireNonNull(settings);
    	// The threshold comes from the settings profile and is taken to be in milliseconds, as the
    	// sleeps and comparisons in the subclasses use it.
    	this.TIMESTAMP_TIMEOUT_THRESHOLD = settings.getConfigProfileSettings().getHeartBeatMonitorTimeoutThreshold();
    }
    
    /**
     * Listeners are kept in a copy-on-write list, so one can be added or removed during a
     * notification without breaking the loop in progress.
     */
    public HeartBeatMonitor addListener(HeartBeatListener l) {
    	heartBeatListenerList.add(l);
    	return this;
    }
    
    public HeartBeatMonitor removeListener(HeartBeatListener l) {
    	heartBeatListenerList.remove(l);
    	return this;
    }
    
    /**
     * Notifies the registered {@link #heartBeatListenerList} observers that a new client has been discovered.
     * @param uri The uri information for the newly discovered client host.
     */
    public void cameOnline(URI uri) {
    	// The host is recorded as online before listeners are called, so a listener that calls
    	// back in is ignored.
    	if(Boolean.TRUE.equals(remoteHostOnline.put(uri, true))) {
    		return;
    	}
    	
        LOGGER.info(String.format("%s has come ONLINE", uri.toString()));
    	
        for (HeartBeatListener l : heartBeatListenerList) {
            l.cameOnline(uri);
        }
    }

    /**
     * Notifies the registered {@link #heartBeatListenerList} observers that a index host has been lost.
     * @param uri The uri information for the offline client host.
     */
    public void wentOffline(URI uri){
    	// A URI never seen before still triggers an offline notification; only a host already
    	// recorded as offline is skipped.
    	if(Boolean.FALSE.equals(remoteHostOnline.put(uri, false))) {
    		return;
    	}
    	
        LOGGER.info(String.format("%s has gone OFFLINE", uri.toString()));
        
        for(HeartBeatListener l : heartBeatListenerList){
            l.wentOffline(uri);
        }
    }
    
    /**
     * Start the heartbeat monitor
     */
    public void start() {
    }

    /**
     * Stop the heartbeat monitor
     */
    public void stop() {
    }
}
