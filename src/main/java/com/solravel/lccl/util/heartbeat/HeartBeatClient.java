/*
 * Sends heartbeats to one remote host on a background thread and reports host state changes
 * through the inherited monitor's online and offline notifications. start spawns a thread running
 * heartBeatTask, and each pass of that thread makes a short TCP connection through writeToServer.
 * A successful send waits TIMESTAMP_TIMEOUT_THRESHOLD before the next one, while a failed send
 * backs off for 16 to 256 seconds. stop clears isRunning, interrupts the thread, joins it and then
 * reports the host offline.
 */
package com.solravel.lccl.util.heartbeat;

import com.solravel.lccl.util.settings.Settings;

import java.io.BufferedOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Sends heart beats to a given remote host.
 */
public class HeartBeatClient extends HeartBeatMonitor {
    /**
     * LOGGER instance for this class.
     */
    private final static Logger LOGGER = Logger.getLogger(HeartBeatClient.class.getSimpleName());

    protected URI remoteHost;
    
    /**
     * random generator used to create random message heartbeats.
     */
    private final static Random RND = new Random(System.currentTimeMillis());
    /**
     * port where a heart beat monitor is expected to be active.
     */
    private int port = 12809;
    
    /**
     * Result of the latest send; the task compares it with the previous result so notifications
     * fire only on a change.
     */
    private boolean remoteHostOnline = false;
    
    /**
     * Volatile so the task thread sees the false written by stop.
     */
    private volatile boolean isRunning = false;
    private Thread heartBeatThread = null;
    
    /**
     * Instantiate a new HeartBeatClient
     * @param remoteHost The uri of the remote host we want to monitor via a TCP connection and HeartBeats.
     */
    public HeartBeatClient(URI remoteHost, Settings settings) {
    	super(settings);
        this.remoteHost = remoteHost;
    }

    
    @Override
    public void start() {
    	if(isRunning) {
    		return;
    	}
    	isRunning = true;
    	heartBeatThread = new Thread(null, this::heartBeatTask, "HBPublisher");
    	heartBeatThread.start();
    	LOGGER.info("HB started...");
    }
    
    @Override
    public void stop() {
    	if(!isRunning) {
    		return;
    	}
    	LOGGER.info("Stopping HB...");
    	isRunning = false;
    	heartBeatThread.interrupt();
    	try {
    		// Joining first means the task thread no longer writes remoteHostOnline when
    		// markRemoteHostOffLine reads it.
    		heartBeatThread.join();
    	} catch(InterruptedException ex) {
    	}
    	markRemoteHostOffLine();
    	heartBeatThread = null;
    	LOGGER.info("HB stopped...");
    }
 
    public void restart(URI newRemoteHost) {
    	LOGGER.info("Restarting HB...");
    	stop();
    	// Swapped only after stop, so the offline notice carries the old host's URI.
    	remoteHost = newRemoteHost;
    	start();
    }
    
    protected void markRemoteHostOffLine() {
    	if(remoteHostOnline) {
            wentOffline(remoteHost);
            remoteHostOnline = false;
    	}
    }
    
    protected String generateMessage() {
    	// A 64-bit probable prime always has its top bit set, so the text is exactly 16 hex digits
    	// plus the newline.
    	return BigInteger.probablePrime(64, RND).toString(16) + "\n";
    }
    
    protected boolean writeToServer() {
		try {
            Socket clientSocket = new Socket();
            clientSocket.setSoLinger(false, 0);
            // The same 1000 ms value also bounds the connect call below.
            clientSocket.setSoTimeout(1000);
            clientSocket.setTcpNoDelay(true);
            // Only the host part of the URI is used; the port always comes from the port field.
            clientSocket.connect(new InetSocketAddress(remoteHost.getHost(), port), clientSocket.getSoTimeout());

            BufferedOutputStream bos = new BufferedOutputStream(clientSocket.getOutputStream());
            String s = generateMessage();
            // Cutting at 16 characters keeps the hex digits and drops the newline.
            LOGGER.info(String.format("Sending %s", s.substring(0, 16)));
            bos.write(s.getBytes());
            bos.close();
            clientSocket.close();
            
            return true;
		} catch (Exception ex) { // NOSONAR
            LOGGER.warning(String.format("Failed to send a heartbeat message to %s", remoteHost.getHost()));
			return false;
		}
    }
    
    /**
     * Connects to the heartbeat host via a regular connection, and sends random strings to 
     * simulate that the machine where this client is running on is alive and writing.
     */
    private void heartBeatTask() {
		int delayInSeconds = 0;
		
		while(!Thread.interrupted() && isRunning) {
            boolean prevRemoteHostState = remoteHostOnline;
    		remoteHostOnline = writeToServer();
    		if(remoteHostOnline) {
    			if(!prevRemoteHostState) {
    				cameOnline(remoteHost);
    			}
    			// Thread.interrupted in the loop test clears the flag, so this catches an
    			// interrupt that arrived during the send.
    			if(heartBeatThread.isInterrupted())
    				break;
    			delayInSeconds = 0;
    			try {
					Thread.sleep(TIMESTAMP_TIMEOUT_THRESHOLD);
				} catch (InterruptedException e) {
					LOGGER.warning("Wake-up from publication pause. Halted?");
					break;
				}
    		} else {
    			if(prevRemoteHostState) {
    				wentOffline(remoteHost);
    			}
    			if(heartBeatThread.isInterrupted())
    				break;
    			// Starting from 0 this yields max(16, 0) = 16 seconds, then 32, 64, 128 and 256,
    			// after which it stays at 256 until a successful send resets it.
    			delayInSeconds = Math.max(16, Math.min(256, delayInSeconds*2));
    			LOGGER.warning(String.format("%s is not reachable, trying again in %d seconds", remoteHost.getHost(), delayInSeconds));
    			try {
					Thread.sleep(delayInSeconds * 1000L);
				} catch (InterruptedException e) {
					LOGGER.warning("Wake-up from back-off pause. Halted?");
					break;
				}
    		}
		}
		if(!isRunning) {
			try {
				Thread.sleep(TIMESTAMP_TIMEOUT_THRESHOLD/10);
			} catch (InterruptedException e) { // NOSONAR
			}
		}
    }
    
}
