package com.solravel.lccl.security;

import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

/*
 * Interface for the trust store: the CA certificates that peers' certificate chains are checked
 * against.
 */
public interface TrustStore {

	/**
	 * @return the aliases of all certificate entries.
	 * @throws KeyStoreException In case of trust store errors.
	 */
	Iterable<String> getCertificateAliases() throws KeyStoreException;

	/**
	 * @param alias Alias of the certificate.
	 * @return the certificate, or null if there is none.
	 * @throws KeyStoreException In case of trust store errors.
	 */
	Certificate getCertificate(String alias) throws KeyStoreException;

	/**
	 * Adds the certificate, or replaces the one with the same alias.
	 * @throws KeyStoreException In case of trust store errors.
	 * @throws CertificateException In case the certificate is refused.
	 */
	void setCertificate(String alias, Certificate certificate) throws KeyStoreException, CertificateException;

	/**
	 * @return true when deleted.
	 * @throws KeyStoreException In case of trust store errors.
	 */
	boolean deleteCertificate(String alias) throws KeyStoreException;

	/**
	 * Writes the changes to the trust store file.
	 * @throws KeyStoreException In case of trust store errors.
	 */
	void commit() throws KeyStoreException;
}
