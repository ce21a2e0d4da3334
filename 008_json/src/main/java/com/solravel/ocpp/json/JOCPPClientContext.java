/*
 * Mutable holder for the settings a client connection uses: identity, endpoint URI, timeouts, TLS
 * context, Tyrus credentials and auth configuration, an optional pong callback, and executors.
 * Each field has a plain accessor pair with no validation or copying. Any consistency between
 * fields is therefore up to the caller. Object fields left unset stay null.
 */
package com.solravel.ocpp.json;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLContext;

import org.glassfish.tyrus.client.auth.AuthConfig;
import org.glassfish.tyrus.client.auth.Credentials;

/**
 *<font color="99CC00">JOCPPClientContext</font> is a context object that 
 *holds the parameters that are needed for setting up 
 *a connection to the Charging Station Management System 
 *as a <em>client</em>. 
 */
public final class JOCPPClientContext {

	private String chargeBoxIdentity;
	private URI endpoint;
	/**
	 * A primitive, so it reads 0 when never set; the read and idle timeouts are boxed Long values
	 * and can be null.
	 */
	private long connectionTimeOut;
	private Long readTimeOut;
	private SSLContext sslContext;
	private Credentials credentials;
	private AuthConfig authConfig;
	private Long idleTimeout;
	private IPingable.IPongHandler pongHandler;
	private ExecutorService executor;
	private ScheduledExecutorService scheduledExecutor;

	public Long getIdleTimeout() {
		return idleTimeout;
	}
	
	/**
	 * Stores its argument, named pingInterval, as idleTimeout. This setter spells TimeOut while
	 * the getter spells Timeout, so JavaBeans introspection treats them as two different
	 * properties.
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

	/**
	 * Leaves out idleTimeout, the pong handler and both executors, and prints credentials and SSL
	 * context through their own toString.
	 */
	@Override
	public String toString() {
		return "JOCPPClientContext [chargeBoxIdentity=" + chargeBoxIdentity
				+ ", endpoint=" + endpoint + ", connectionTimeOut="
				+ connectionTimeOut + ", readTimeOut=" + readTimeOut
				+ ", sslContext=" + sslContext + ", credentials=" + credentials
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
