package com.solravel.lccl.util.heartbeat;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Sends heart beats to a given remote host.
 */
public class PersistentHeartBeatClient extends HeartBeatMonitor {
	/**
	 * LOGGER instance for this class.
	 */
	private Logger LOGGER = Logger.getLogger(HeartBeatListener.class.getSimpleName());

	/**
	 * random generator used to create random message heartbeats.
	 */
	private static Random RND = new Random(System.currentTimeMillis());

	/**
	 * port where a heart beat monitor is expected to be active.
	 */
	private int port = 12809;
	/**
	 * Remote host to send heartbeats to.
	 */
	private URI remoteHost;
	/**
	 * The actual connection to the monitor
	 */
	private Socket clientSocket = null;
	/**
	 * Thread that keeps trying to connect to the monitor until it is available.
	 */
	private Thread waitForServerThread;
	/**
	 * Not volatile, yet it is read by the waiting thread while stop writes it from another thread.
	 */
	private boolean isWaitingForServer;
	/**
	 * Back-off in milliseconds: 0 means no failure yet, then it doubles up to 120000.
	 */
	private long waitForServerTimeOut = 0;


	private Thread writeToServerThread;
	private boolean isWritingToServer;




	/**
	 * Instantiate a new HeartBeatClient
	 * @param remoteHost The uri of the remote host we want to monitor via a TCP connection and HeartBeats.
	 */
	public PersistentHeartBeatClient(URI remoteHost) {
		// The constructor starts the connection thread right away; no call to start is needed.
		this.remoteHost = remoteHost;
		// start out initial job.
		startWaitingForServer();
	}

	/**
	 * This only clears the flags. A sleeping or blocked thread sees the change only after it wakes
	 * up.
	 */
	public void stop() {
		isWritingToServer = false;
		isWaitingForServer = false;
	}

	private void startWritingToServer() {
		if(isWritingToServer) {
			return;
		}
		isWritingToServer = true;
		// One persistent connection: ten copies of the message are written every 10 s until the
		// socket fails or stop is called.
		writeToServerThread = new Thread() {
			@Override public void run() {
				try {
					BufferedOutputStream bos = null;
					while(isWritingToServer) {
						if(bos == null && clientSocket != null) {
							// The stream is created lazily once per thread, since clientSocket may
							// still be null when the thread starts.
							bos = new BufferedOutputStream(clientSocket.getOutputStream());		
						}
						if(bos != null && clientSocket.isConnected() && !clientSocket.isClosed()) {

							String s = BigInteger.probablePrime(64, RND).toString(16)+"\n";
							LOGGER.info(String.format("Sending %s", s));
							for(int i=0;i<10;i++)
								bos.write(s.getBytes());
							bos.flush();
						}
						// Once the socket is found closed or disconnected the loop ends, and the
						// code after it reports the host offline and restarts the wait.
						if(clientSocket.isClosed() || !clientSocket.isConnected()) {
							break;
						}
						Thread.sleep(10000);
					}
				} catch (IOException e) {
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The flag is cleared before the wait restarts, so a later connection can start a
				// new writer.
				boolean stopped = !isWritingToServer;
				isWritingToServer = false;
				wentOffline(remoteHost);
				// The writer hands off to a new waiting phase unless stop was called.
				if(!stopped)
					startWaitingForServer();
			}
		};
		writeToServerThread.start();

	}

	private void startWaitingForServer() {
		if(isWaitingForServer) {
			return;
		}
		isWaitingForServer = true;
		waitForServerTimeOut = 0;
		clientSocket = null;
		waitForServerThread = new Thread() {
			@Override public void run() {
				// clientSocket is assigned a new socket before connect, so the loop condition
				// alone does not show success; leaving relies on isWaitingForServer being cleared.
				while(clientSocket == null && isWaitingForServer) {
					try {
						clientSocket = new Socket();
						clientSocket.setSoTimeout(5000);
						clientSocket.setTcpNoDelay(true);
						clientSocket.setSoLinger(false, 0);
						clientSocket.setKeepAlive(true);
						// A 32-byte send buffer is only a hint to the OS, which may round it up.
						clientSocket.setSendBufferSize(32);
						clientSocket.connect(new InetSocketAddress(remoteHost.getHost(), port));
						cameOnline(remoteHost);
						// The waiting flag is cleared before the writer starts, so a later failure
						// in the writer can start waiting again.
						isWaitingForServer = false;
						startWritingToServer();
					} catch (Exception ex) {
						// discard the failed socket so the loop makes another attempt
						try {
							if(clientSocket != null)
								clientSocket.close();
						} catch (IOException e) {
						}
						clientSocket = null;
						// Back-off sequence: 1, 2, 4, 8 … up to 120 seconds between connection
						// attempts.
						waitForServerTimeOut = waitForServerTimeOut == 0 ? 1000L : Math.min(120000, waitForServerTimeOut*2);
						LOGGER.info(String.format("Unable to initialize client socket at %s. Next attempt in %d seconds",remoteHost.toString(), waitForServerTimeOut/1000));
						try {
							Thread.sleep(waitForServerTimeOut);
						} catch (InterruptedException e) {
						}
					}
				}
			}
		};
		waitForServerThread.start();
	}

}
