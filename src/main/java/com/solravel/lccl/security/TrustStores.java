package com.solravel.lccl.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

/**
 * Trust store utilities.
 *
 */
public class TrustStores {
	/**
	 * Not instantiable.
	 */
	private TrustStores() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Verify a certificate chain (leaf first) against the certificates of a trust store: PKIX path
	 * validation with each trust store certificate as trust anchor, without revocation checks.
	 * @param trustStore Trust store holding the trusted certificates.
	 * @param certificateChain Certificate chain to verify.
	 * @throws CertificateException In case the chain is not trusted.
	 * @throws TrustStoreException In case of trust store errors.
	 */
	public static void verifyCertificateChain(TrustStore trustStore, CertPath certificateChain)
			throws TrustStoreException, CertificateException {
		Set<TrustAnchor> anchors = new HashSet<>();
		try {
			for (String alias : trustStore.getCertificateAliases()) {
				Certificate certificate = trustStore.getCertificate(alias);
				// Entries that are not X.509 are skipped and cannot anchor a chain.
				if (certificate instanceof X509Certificate) {
					// No name constraints on the anchor.
					anchors.add(new TrustAnchor((X509Certificate) certificate, null));
				}
			}
		} catch (KeyStoreException ex) {
			throw new TrustStoreException("Unable to read the trust store.", ex);
		}
		// Checked here because PKIXParameters refuses an empty anchor set with
		// InvalidAlgorithmParameterException, which would read as a validation setup error.
		if (anchors.isEmpty()) {
			throw new TrustStoreException("The trust store holds no certificates.");
		}

		try {
			PKIXParameters parameters = new PKIXParameters(anchors);
			// No CRL or OCSP lookups, so a revoked but otherwise valid chain passes.
			parameters.setRevocationEnabled(false);
			CertPathValidator.getInstance("PKIX").validate(certificateChain, parameters);
		} catch (CertPathValidatorException ex) {
			// Only a failed path check counts as untrusted; algorithm and parameter problems are
			// trust store errors.
			throw new CertificateException("Certificate chain not trusted: " + ex.getMessage(), ex);
		} catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException ex) {
			throw new TrustStoreException("Unable to validate against the trust store.", ex);
		}
	}
}
