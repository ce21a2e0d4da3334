package com.solravel.lccl.security;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Set;

/*
 * Interface for client side keystore.
 */
public interface IKeyStore {

	/**
	 * Find a private key for a specific alias.
	 * @param alias Key alias used when creating and lookup.
	 * @param password Password used to protect the key.
	 * @return Private key instance or null if not available.
	 * @throws KeyStoreException In case of key store errors.
	 * @throws UnrecoverableKeyException In case the key could not be recovered from key store.
	 * @throws NoSuchAlgorithmException In case there seems to be a database corruption
	 *		   resulting in the key returned referring to an algorithm that is no longer available.
	 */
	PrivateKey findPrivateKey(String alias, char[] password) 
			throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException;
	
	/**
	 * Find a certificate for a specific alias.
	 * @param alias Alias used when creating and lookup.
	 * @return Certificate instance or null if not available.
	 * @throws KeyStoreException In case of key store errors.
	 */
	Certificate findCertificate(String alias) throws KeyStoreException;
	
	/**
	 * Get a set of all public key identifiers available in the keystore.
	 * @return set of public key identifiers.
	 * @throws KeyStoreException In case of key store errors.
	 */
	Set<String> getPublicKeyAliases() throws KeyStoreException;

	/**
	 * Get a set of all private key identifiers available in the keystore.
	 * @return Set of private key identifiers.
	 * @throws KeyStoreException In case of key store errors.
	 */
	Set<String> getPrivateKeyAliases() throws KeyStoreException;
	
	/**
	 * Updates an existing key by deleting the old key material and replacing it with
	 * new key material.
	 *
	 * @param alias     The key alias.
	 * @param chain     The certificate chain.
	 * @param password  The private key password, or null if none.
	 * @throws KeyStoreException In case of key store errors.
	 */
    void setCertificate(String alias, List<? extends Certificate> chain, char[] password) throws KeyStoreException;

	/**
	 * Commit changes to key store.
	 * @throws KeyStoreException In case of key store errors.
	 */
	void commit() throws KeyStoreException;
}
