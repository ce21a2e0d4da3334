package com.solravel.lccl.ocpp;

import java.security.cert.CertificateException;

/**
 * Base {@link CertificateException} for OCPP related certificate issues.
 */
public class CertificateRejectedException extends CertificateException {

	/**
	 * Fixed value so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -6018338300998179214L;

	/**
	 * empty initializer
	 */
	public CertificateRejectedException() {
		super();
	}
	
	/**
	 * initializer
	 * @param msg msg
	 * @param cause cause
	 */
	public CertificateRejectedException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * initializer
	 * @param msg msg
	 */
	public CertificateRejectedException(String msg) {
		super(msg);
	}

	/**
	 * initializer
	 * @param cause cause
	 */
	public CertificateRejectedException(Throwable cause) {
		super(cause);
	}
}
