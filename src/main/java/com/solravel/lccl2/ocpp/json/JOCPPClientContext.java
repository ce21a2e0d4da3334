/*
 * Carries the settings for one OCPP-J client connection: the target URI, charge box identity,
 * timeouts, TLS context, credentials and auth config, a pong handler and the executors to use. It
 * is a mutable bean with no validation and no defaults beyond Java's own, so callers fill it
 * through setters before handing it on, for example through ContextProvider.
 */
package com.solravel.lccl2.ocpp.json;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLContext;

import org.glassfish.tyrus.client.auth.AuthConfig;
import org.glassfish.tyrus.client.auth.Credentials;

/**
 * Value object, wrapping all needed parameters to set up a connection to an
 * OCPPJ (=JSON) endpoint.
 */
public final class JOCPPClientContext {

	private String chargeBoxIdentity;

	private URI endpoint;
	/**
	 * This is a primitive, so it reads 0 until set, while readTimeOut and idleTimeout are boxed
	 * and stay null when unset.
	 */
	private long connectionTimeOut;
	private Long readTimeOut;
	private SSLContext sslContext;
	private Credentials credentials;
	private AuthConfig authConfig;
	private Long idleTimeout;

	/**
	 * Receives pong() callbacks from an IPingable source.
	 */
	private IPingable.IPongHandler pongHandler;

	/**
	 * Both executors are only stored here; this class never starts or shuts them down.
	 */
	private ExecutorService executor;
	private ScheduledExecutorService scheduledExecutor;

	// ------------------------------------------------
	// Setter/Getters
	// ------------------------------------------------
	public Long getIdleTimeout() {
		return idleTimeout;
	}

	/**
	 * Writes idleTimeout despite the parameter name; getIdleTimeout returns the same value.
	 */
	public void setIdleTimeOut(Long pingInterval) {
		this.idleTimeout = pingInterval;
	}

	public URI getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(URI endpoint) {
		this.endpoint = endpoint;
	}

	public Long getReadTimeOut() {
		return readTimeOut;
	}

	public void setReadTimeOut(Long readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public SSLContext getSslContext() {
		return sslContext;
	}

	public void setSslContext(SSLContext sslContext) {
		this.sslContext = sslContext;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public AuthConfig getAuthConfig() {
		return authConfig;
	}

	public void setAuthConfig(AuthConfig authConfig) {
		this.authConfig = authConfig;
	}

	public String getChargeBoxIdentity() {
		return chargeBoxIdentity;
	}

	public void setChargeBoxIdentity(String chargeBoxIdentity) {
		this.chargeBoxIdentity = chargeBoxIdentity;
	}

	public long getConnectionTimeOut() {
		return connectionTimeOut;
	}

	public void setConnectionTimeOut(long connectionTimeOut) {
		this.connectionTimeOut = connectionTimeOut;
	}

	@Override
	public String toString() {
		// Leaves out idleTimeout, pongHandler and both executors; sslContext and credentials print
		// through their own toString.
		return "JOCPPClientContext [chargeBoxIdentity=" + chargeBoxIdentity + ", endpoint="
				+ endpoint + ", connectionTimeOut=" + connectionTimeOut + ", readTimeOut="
				+ readTimeOut + ", sslContext=" + sslContext + ", credentials=" + credentials
				+ ", authConfig=" + authConfig + "]";
	}

	public IPingable.IPongHandler getPongHandler() {
		return pongHandler;
	}

	public void setPongHandler(IPingable.IPongHandler pongHandler) {
		this.pongHandler = pongHandler;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public void setExecutor(ExecutorService executor) {
		this.executor = executor;
	}

	public ScheduledExecutorService getScheduledExecutor() {
		return scheduledExecutor;
	}

	public void setScheduledExecutor(ScheduledExecutorService scheduledExecutor) {
		this.scheduledExecutor = scheduledExecutor;
	}

}
