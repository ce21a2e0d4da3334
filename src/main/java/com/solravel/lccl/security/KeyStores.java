package com.solravel.lccl.security;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Key store utilities.
 *
 */
public class KeyStores {
	/**
	 * Not instantiable.
	 */
	private KeyStores() {
		// Throws so the class cannot be created even through reflection.
		throw new UnsupportedOperationException();
	}

	/**
	 * Create a Certificate Signing Request (PKCS#10, PEM) for the key under the alias: the subject
	 * and public key of its certificate, signed with its private key (SHA-256 with ECDSA or RSA).
	 * @param keyStore Key store holding the key.
	 * @param alias Alias of the key.
	 * @param password Password of the key.
	 * @return the PEM encoded CSR.
	 * @throws KeyStoreException In case the key or its certificate is missing or the CSR can't be made.
	 * @throws NoSuchProviderException In case of a missing security provider.
	 * @throws NoSuchAlgorithmException In case of a missing algorithm.
	 * @throws UnrecoverableKeyException In case the key can't be recovered.
	 * @throws InvalidKeySpecException In case of an unusable key.
	 */
	public static String createCsr(IKeyStore keyStore, String alias, char[] password) throws KeyStoreException,
			NoSuchProviderException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeySpecException {
		PrivateKey privateKey = keyStore.findPrivateKey(alias, password);
		Certificate certificate = keyStore.findCertificate(alias);
		// A certificate that is not X.509 counts as missing, since the request needs its X.500
		// subject.
		if (privateKey == null || !(certificate instanceof X509Certificate)) {
			throw new KeyStoreException(String.format("No key with certificate under alias '%s'.", alias));
		}
		// Only the key algorithm "EC" selects ECDSA; every other algorithm is signed as RSA.
		String signatureAlgorithm = "EC".equals(privateKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA";
		try {
			byte[] csr = new JcaPKCS10CertificationRequestBuilder(((X509Certificate) certificate).getSubjectX500Principal(),
					certificate.getPublicKey()).build(new JcaContentSignerBuilder(signatureAlgorithm).build(privateKey)).getEncoded();
			// MIME encoding breaks lines every 64 chars with "\n" and adds none at the end, hence
			// the "\n" before the END line.
			return "-----BEGIN CERTIFICATE REQUEST-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(csr)
					+ "\n-----END CERTIFICATE REQUEST-----\n";
		} catch (OperatorCreationException | IOException ex) {
			throw new KeyStoreException("Unable to create the certificate signing request.", ex);
		}
	}

	/**
	 * Get the chain of a certificate from the key store: the certificate, its issuer, that one's
	 * issuer and so on, as far as the key store holds them, up to a self-signed root.
	 * @param keyStore Key store holding the issuers.
	 * @param certificate The first certificate of the chain.
	 * @return the chain, the given certificate first.
	 * @throws KeyStoreException In case of key store errors.
	 */
	public static List<Certificate> getCertificateChain(IKeyStore keyStore, Certificate certificate) throws KeyStoreException {
		// Only X.509 certificates under public key aliases can become issuers in the chain.
		List<X509Certificate> candidates = new ArrayList<>();
		for (String alias : keyStore.getPublicKeyAliases()) {
			Certificate c = keyStore.findCertificate(alias);
			if (c instanceof X509Certificate) {
				candidates.add((X509Certificate) c);
			}
		}

		List<Certificate> chain = new ArrayList<>();
		Certificate current = certificate;
		// The contains check stops the walk if a certificate comes round again, so the loop always
		// ends.
		while (current != null && !chain.contains(current)) {
			chain.add(current);
			// The chain ends at a certificate that is not X.509 or whose issuer equals its
			// subject.
			if (!(current instanceof X509Certificate)
					|| ((X509Certificate) current).getIssuerX500Principal().equals(((X509Certificate) current).getSubjectX500Principal())) {
				break;
			}
			X509Certificate child = (X509Certificate) current;
			// Stays null when no candidate matches, which ends the chain at this certificate.
			current = null;
			for (X509Certificate candidate : candidates) {
				// A matching subject name is not enough: the child must verify with the
				// candidate's key. Of several, the first in alias order wins.
				if (candidate.getSubjectX500Principal().equals(child.getIssuerX500Principal()) && isSignedBy(child, candidate)) {
					current = candidate;
					break;
				}
			}
		}
		return chain;
	}

	/**
	 * Any failure of verify, whether wrong key or unsupported algorithm, just means not signed by
	 * this issuer.
	 */
	private static boolean isSignedBy(Certificate certificate, Certificate issuer) {
		try {
			certificate.verify(issuer.getPublicKey());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
