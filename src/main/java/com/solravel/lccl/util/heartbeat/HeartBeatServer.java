package com.solravel.lccl.util.heartbeat;

import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Monintors heart beats being send by remote clients/hosts.
 * Creates a new ServerSocket on port {@link #PORT} and listens for incoming
 * client connections on that port, if a client connects the server
 * will spawn a new thread to handle the newly established connection.
 */
public class HeartBeatServer extends HeartBeatMonitor {
    /**
     * LOGGER instance for this class.
     */
    private final static Logger LOGGER = Logger.getLogger(HeartBeatServer.class.getSimpleName());

    /**
     * Monitor port.
     *
     */
    private final static int PORT = 12809; 
    /**
     * Executor service that will spawn threads on which new connections shall be handled.
     * If set to null a new thread is created unbounded for each new client.
     */
    protected ThreadPoolExecutor threadPoolExecutor;

    /**
     * Allowed silence before a client counts as dead: twice the base threshold, so one late
     * heartbeat is tolerated.
     */
    private long timestampTimeOutThreshold;

    /**
     * Zero point time (reference point for {@link System#nanoTime()} values).
     */
    private final static long T_0 = System.nanoTime(); 

    /**
     * Map used to register and keep track of heartbeats coming from clients.
     */
    private final Map<String, Long> timestampMap = new ConcurrentHashMap<>();
    
    /**
     * Server socket instance used to listen for client connections.
     */
    private ServerSocket serverSocket = null;

    /**
     * Thread that runs the the server socket loop and accepts clients.
     */
    private Thread acceptorThread = null;
    
    /**
     * Thread that periodically checks the timestamps of all connected clients.
     */
    private Thread timeKeeperThread = null;

    /**
     * Internal flag to differentiate between normal and abnormal server shutdown.
     * When set to false the {@link #acceptorThread} will stop accepting client sockets.
     */
    private volatile boolean isAcceptingClients = true;
    
    /**
     * Internal flag to differentiate between normal and abnormal server shutdown.
     * When set to false the {@link #timestampCheckingTask} will stop checking timestamps.
     */
    private volatile boolean isCheckingTimeStamps = true;
    
    /**
     * Concurrent map that is written from the consumer threads and the time-keeper thread.
     */
    private final Map<String, URI> uriCache = new ConcurrentHashMap<>();
    
    /**
     * Instantiate a new HeartbeatMonitor and starts listening for clients immediately.
     * This constructor uses a standard timeout threshold,
     * @see {@link #TIMESTAMP_TIMEOUT_THRESHOLD}
     */
    public HeartBeatServer(Settings settings) {
    	// Unlike the base constructor, this one requires non-null settings.
    	super(settings);
        // Example: with a base threshold of 120000 ms, a client is dropped after more than 240000
        // ms without a heartbeat.
        timestampTimeOutThreshold = 2 * TIMESTAMP_TIMEOUT_THRESHOLD;
    
        // create the server socket
        try {
            // If binding fails, serverSocket stays null and the acceptor loop does not run.
            serverSocket = new ServerSocket(PORT);
        } catch (IOException e) {
            LOGGER.severe(e.getMessage());
        }
    }

    /**
     * Protected constructor that does not open a server socket.
     */
    protected HeartBeatServer(boolean dummy) {}
    
    @Override
    public void start() {
    	// Both threads are created anew on every start, and the flags are never reset to true, so
    	// a start after stop leaves both loops exiting at once.
    	timeKeeperThread = new Thread(null, this::timestampCheckingTask, "HBTimeKeeper");
    	acceptorThread = new Thread(null, this::hbClientAcceptorTask, "HBAcceptor"); 
    	
    	timeKeeperThread.start();
    	acceptorThread.start();
    	LOGGER.info("Heartbeat monitor started...");
    }
    
    @Override
    public void stop() {
    	try {
			// The flags are cleared before the interrupts so both loops see the stop even if the
			// interrupt lands between checks.
			isAcceptingClients = false;
			isCheckingTimeStamps = false;
	    	acceptorThread.interrupt();
	    	timeKeeperThread.interrupt();
	    	if (serverSocket != null) {
	    		try {
	    			serverSocket.close();
	    		} catch (IOException e) {
	    			LOGGER.warning(e.getMessage());
	    		}
	    	}
	    	// Each join waits at most 100 ms; closing the server socket wakes a thread blocked
	    	// in accept.
	    	acceptorThread.join(100);
	    	timeKeeperThread.join(100);
		} catch (InterruptedException e) { // NOSONAR
		}
    }
    
    /**
     * @param threadPoolExecutor The threadPoolExecutor to use when spawning client consumprion threads.
     */
    public HeartBeatServer setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
        LOGGER.info(String.format("Using ThreadPoolExecutor %s", threadPoolExecutor.toString()));

        this.threadPoolExecutor = threadPoolExecutor;
        
        return this;
    }
    
    /**
     * Listens for new {@link Socket} connections, when one is accepted the socket is immediately
     * closed again since it is only used to validate that a host/client is still available/alive.
     */
    protected void acceptClient() {
        // A connection counts as a heartbeat on its own; no payload is read, and the socket is
        // closed right after the host name is taken.
        try (Socket remoteClientSocket = serverSocket.accept()) {
            remoteClientSocket.setSoLinger(false, 0);
            final String hostName = remoteClientSocket.getInetAddress().getHostName();
            remoteClientSocket.close();
            if(LOGGER.isLoggable(Level.FINE)) {
            	LOGGER.fine("Accepting remote socket " + remoteClientSocket);
            }
            if(threadPoolExecutor == null) {
	            // The host name is captured before the socket closes; the socket's address is
	            // still readable after close for the thread name.
	            new Thread(null, () -> handleClient(hostName), String.format("HBConsumer-%s", remoteClientSocket.getInetAddress().getHostAddress())).start();
            } else {
            	threadPoolExecutor.execute(() -> handleClient(hostName));
            }
        } catch (Exception e) { // NOSONAR
            LOGGER.warning("Failure to accept new heartbeat clients!");;
        }
    }

    /**
     * Will be executed in a new thread context to handle a new HeartBeat from a remote client.
     * 
     * Simply marks when a HeartBeat from client was received.
     * @param hostAddres
     */
    protected void handleClient(String hostAddres) {
    	if(LOGGER.isLoggable(Level.FINE)) {
    		LOGGER.fine("Received heartbeat from " + hostAddres);
    	}
    	try {
            // One URI is cached per host name so repeated heartbeats pass the same URI key to the
            // online-state map.
            if (!uriCache.containsKey(hostAddres)) {
                uriCache.put(hostAddres, new URI("http://" + hostAddres));
            }
            cameOnline(uriCache.get(hostAddres));
        } catch (URISyntaxException e) {
            LOGGER.severe(e.getMessage());;
        }
        // Times are taken relative to T_0 so they compare only with other values from this JVM's
        // nanoTime.
        final long t_now = System.nanoTime() - T_0;
        timestampMap.put(hostAddres, t_now);
    }

    private void hbClientAcceptorTask() {
		// The loop can only end between accepts; a thread blocked inside accept exits only after
		// the next connection or failure.
		while(!Thread.interrupted() && isAcceptingClients && serverSocket != null) {
			acceptClient();
		}
    }
    
    /**
     * Periodically checks to see if all remote clients are still sending heartbeats.
     * Heartbeat checks happen ever 60 seconds.
     */
    private void timestampCheckingTask() {
        while (!Thread.interrupted() && isCheckingTimeStamps) {
            handleTimeStamps();
            // Thread.interrupted() above clears the interrupt flag, so this check catches only an
            // interrupt that arrives during handleTimeStamps.
            if(timeKeeperThread.isInterrupted()) {
            	return;
            }
            try {
                Thread.sleep(60000L);
            } catch (InterruptedException ignored) {
                return;
            }
        }
    }

    /**
     * Checks all registered client timestamps and removes those clients that haven't sent a
     * heart beat within the timout threshold.
     */
    private void handleTimeStamps() {
    	LOGGER.info("Checking heartbeats now.");
    	
        final long t_now = System.nanoTime() - T_0;

        List<String> toRemove = new ArrayList<>();
        
    	// check for registered clients if they still sent data to us within the last interval
        for (Map.Entry<String, Long> en : timestampMap.entrySet()) {
            String hostAddr = en.getKey();
            // Nanoseconds are converted to milliseconds to match the threshold: 250000000000 ns
            // gives 250000 ms.
            final long delta = (t_now - en.getValue()) / 1000000L;

            if (delta > timestampTimeOutThreshold) {
                try {
                	if (!uriCache.containsKey(hostAddr)) {
                        uriCache.put(hostAddr, new URI("http://" + hostAddr));
                    }
                    LOGGER.info("Last heartbeat from " + hostAddr + " was " + (delta ) + " miliseconds ago. -> dead");
                    
                    wentOffline(uriCache.get(hostAddr));
                } catch (URISyntaxException e) {
                    LOGGER.log(Level.SEVERE, "Failed to create client URI", e);
                }
                // Expired hosts are collected here and removed after the loop, so a host that
                // beats again later starts a new online period.
                toRemove.add(en.getKey());
            } else {
            	LOGGER.info("Last heartbeat from " + hostAddr + " was " + (delta ) + " millis ago.");
            }
        }
        
        // remove all no longer active clients from the timestamp map
        for (String s : toRemove) {
            timestampMap.remove(s);
        }
    }

}
