package com.solravel.lccl.util.heartbeat;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Monintors heart beats being send by remote clients/hosts.
 * Creates a new ServerSocket on port {@link #port} and listens for incoming
 * client connections on that port, if a client connects the server
 * will spawn a new thread to handle the newly established connection.
 */
public class PersistentHeartBeatServer extends HeartBeatMonitor {
    /**
     * LOGGER instance for this class.
     */
    private Logger LOGGER = Logger.getLogger(HeartBeatListener.class.getSimpleName());

    /**
     * Threshold used for for timestamp comparisons, if no heartbeats have been sent
     * for this duration of time (in miliseconds) the monitor will consider the 
     * heartbeat to be aborted,
     */
    private static int timestampTimeOutThreshold = 10000;
    /**
     * Monitor port.
     *
     */
    private int port = 12809;

    /**
     * Server socket instance used to listen for client connections.
     */
    private ServerSocket serverSocket;

    /**
     * Map used to register and keep track of corresponding client timestamps.
     */
    private Map<Socket, Long> timestampMap = new ConcurrentHashMap<>();

    /**
     * Thread that runs the the accept clients loop.
     */
    private Thread acceptClientsThread;

    /**
     * Flag for the accept client thread. If false, the accept client thread loop will exit.
     */
    private volatile boolean isAcceptingClients = true;

    /**
     * List of client ip's that are currently blacklisted, either for sending more than 1024 characters
     * without a newline or for sending heartbeats too quickly.
     */
    private List<String> blackList = new CopyOnWriteArrayList<>();

	/**
	 * Thread that periodically checks the timestamps of all connected clients.
	 */
	private Thread checkTimestampsThread;
	/**
	 * Flag for the timestamp check thread. If false, the timestamp checker will exit.
	 */
	private boolean isCheckingTimeStamps = true;

    /**
     * Instantiate a new HeartbeatMonitor and starts listening for clients immediately.
     * This constructor uses a standard timeout threshold,
     * @see {@link #timestampTimeOutThreshold}
     */
    public PersistentHeartBeatServer() {

        // The checker and acceptor start only if the port binds; on failure the server stays
        // inert.
        try {
            LOGGER.info(String.format("Starting server socket at %s", port + ""));
            this.serverSocket = new ServerSocket(port);

            startCheckingTimeStamps();
            startAcceptingClients();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    @Override
    public void stop() {
    	// Closing the server socket releases the port and unblocks the acceptor in accept.
    	isAcceptingClients = false;
    	isCheckingTimeStamps = false;
    	if (serverSocket != null) {
    	    try {
    	        serverSocket.close();
    	    } catch (IOException e) {
    	    }
    	}
    }

    /**
     * Accepting client connections requires a separate, non-blocking thread.
     */
    private void startAcceptingClients() {
        acceptClientsThread = new Thread() {
            public void run() {
                while(isAcceptingClients) {
                    try {
                        // Each client gets its own unbounded thread, which lives as long as the
                        // connection stays open.
                        final Socket remoteClientSocket = serverSocket.accept();
                        LOGGER.info(String.format("Accepting remote socket %s", remoteClientSocket.toString()));
                        // accepting connections is non-blocking, but handling connections isn't.
                        // -> spawn a new thread here to put the socket consumtion in the appropriate context
                        new Thread() {
                            public void run() {handleClient(remoteClientSocket);}
                        }.start();

                    } catch (IOException e) {
                    }
                }
            }
        };
        acceptClientsThread.start();

    }

	/**
	 * Checking the client timestamps runs on a separate thread, once every second.
	 */
	private void startCheckingTimeStamps() {
		checkTimestampsThread = new Thread() {
			public void run() {
				while(isCheckingTimeStamps) {
					handleTimeStamps();
					try {
						// Sleeps one second between checks, which keeps the timeout resolution
						// near 1 s.
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		checkTimestampsThread.start();
	}

    /**
     * Handles all incoming messages of the given clientSocket.
     * @param clientSocket Socket with the currently open connection to a client.
     */
    private void handleClient(final Socket clientSocket) {
        int b;
        StringBuilder builder;
        DataInputStream dis;
        try {
            // refuse blacklisted clients
            try{
                // A blacklisted address is dropped without notification and never removed from the
                // list.
                String hostAddres = clientSocket.getInetAddress().getHostAddress();
                if (blackList.contains(hostAddres)) {
                    LOGGER.info(String.format("Client %s attempted to connect, but is currently blacklisted",clientSocket.toString()));
                    return;
                }
                cameOnline(new URI(hostAddres));
            } catch (URISyntaxException e) {
            }
            dis = new DataInputStream(clientSocket.getInputStream());

            b = 0;
            builder = new StringBuilder();
            // Read returns -1 at end of stream; that value is not appended because the loop ends.
            while (b != -1) {
                b = dis.read();
                if(b == '\n') {
                    handleClientEndOfLine(clientSocket, builder.toString());
                    builder.delete(0, builder.length());
                } else {
                    // Bytes are read one at a time and cast to char, so any multibyte text becomes
                    // single-byte characters.
                    builder.append((char)b);
                    // A line longer than 1024 characters without a newline gets the client banned
                    // and disconnected.
                    if(builder.length()>1024) {
                        banClient(clientSocket);
                        return;
                    }
                }
            }

        } catch (IOException e) {
        } finally {
            try {
                clientSocket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Notifies offline, closes the socket and drops its timestamp, so the client is no longer
     * tracked.
     */
    private void banClient(Socket clientSocket) {
        LOGGER.info(String.format("Received too much data from %s, protecting against DDOS, putting %s on blacklist.",clientSocket.toString(), clientSocket.toString()));
        blackList.add(clientSocket.getInetAddress().getHostAddress());
        try {
            wentOffline(new URI(clientSocket.getInetAddress().getHostAddress()));
        } catch (URISyntaxException e) {
        }

        try {
            clientSocket.close();
        } catch (IOException e) {
        }
        timestampMap.remove(clientSocket);
    }

    /**
     * When a connected client sends a new line, we treat that as a HeartBeat sent by that client.
     * To prevent DDOS attacks like slow client message, we'll disconnect and blacklist any client that sends updates too quickly.
     * @param clientSocket The {@link Socket} connection to the client that sent the message.
     * @param message The message send by the client (does not contain the trailing newline character.)
     */
    private void handleClientEndOfLine(Socket clientSocket, String message) {
        LOGGER.info(String.format("Receiving %s", message));
        long prev, curr, delta;
        curr = System.currentTimeMillis();
        // The first line from a socket only records a timestamp; the rate check needs a previous
        // one.
        if(timestampMap.containsKey(clientSocket)) {
            prev = timestampMap.get(clientSocket);
            delta = Math.abs(prev-curr);
            // Lines arriving less than 1000 ms apart (10000/10) ban the client. The client sends
            // ten lines in one burst, so its second line already trips this.
            if(delta < timestampTimeOutThreshold/10) {
                banClient(clientSocket);
            }
        }

        // The time is stored even after a ban, so the closed socket stays in the map until the
        // checker drops it.
        timestampMap.put(clientSocket, curr);
    }

    private void handleTimeStamps() {
        long currTime = System.currentTimeMillis();
        long delta;
        List<Socket> toRemove = new ArrayList<>();
        // Concurrent map iterated here while client threads write to it.
        for(Map.Entry<Socket, Long> en : timestampMap.entrySet()) {
            delta = Math.abs(currTime - en.getValue());

            // Silence longer than 10000 ms marks the client offline, checked about once a second.
            if(delta > timestampTimeOutThreshold) {
                try {
                    wentOffline(new URI(en.getKey().getInetAddress().getHostAddress()));
                } catch (URISyntaxException e) {
                }
                toRemove.add(en.getKey());
            }
        }
        // Expired sockets are removed after the loop so the entry set is not changed during
        // iteration.
        for(Socket s : toRemove) {
            timestampMap.remove(s);
        }
    }

}
