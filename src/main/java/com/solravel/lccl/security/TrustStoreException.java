package com.solravel.lccl.security;

/**
 * The trust store can't be loaded, read or used.
 */
public class TrustStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public TrustStoreException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public TrustStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
