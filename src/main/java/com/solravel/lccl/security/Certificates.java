package com.solravel.lccl.security;

import com.solravel.lccl.security.internal.X500PrincipalAttributes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

import javax.security.auth.x500.X500Principal;

/**
 * Certificate utilities. A class providing static utilities needed for
 * dealing with certificates and signatures.
 *
 */
public class Certificates {
	/**
	 * Not instantiable.
	 */
	private Certificates() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Load a PKCS#7 certificate chain.
	 * @param file File wrapping a PKCS#7 certificate chain.
	 * @return Certificate path.
	 * @throws IOException In case of I/O errors.
	 * @throws CertificateException In case of certificate errors.
	 */
	public static CertPath loadPkcs7CertificateChain(File file) throws IOException, CertificateException {
		CertificateFactory factory = createX509Factory();
		
		try (InputStream in = new FileInputStream(file)) {
			// The whole file is parsed as a single PKCS#7 structure, not as separate certificates.
			return factory.generateCertPath(in, "PKCS7");
		} 
	}
	
	/**
	 * Load a PEM certificate chain, originating from a DER certificate chain.
	 * @param file File wrapping a PEM DER certificate chain.
	 * @return Certificate path.
	 * @throws IOException In case of I/O errors.
	 * @throws CertificateException In case of certificate errors.
	 */
	public static CertPath loadPemCertificateChain(File file) throws IOException, CertificateException {
		CertificateFactory factory = createX509Factory();
		
		try (InputStream in = new FileInputStream(file)) {
			// Certificates are kept in file order, so the first one in the file becomes the leaf
			// of the path.
			List<? extends Certificate> list = new ArrayList<>(factory.generateCertificates(in));
			return factory.generateCertPath(list);
		}
	}
	
	/**
	 * Load a PEM certificate chain, originating from a DER certificate chain.
	 * @param encodedValue String wrapping a PEM DER certificate chain
	 * 		[DER header and footer included].
	 * @return Certificate path.
	 * @throws IOException In case of I/O errors.
	 * @throws CertificateException In case of certificate errors.
	 */
	public static CertPath loadPemCertificateChain(String encodedValue) throws IOException, CertificateException {
		CertificateFactory factory = createX509Factory();
		
		// getBytes uses the platform default charset; PEM text is ASCII, so the result is the same
		// under the usual charsets.
		try (InputStream in = new ByteArrayInputStream(encodedValue.getBytes())) {
			List<? extends Certificate> list = new ArrayList<>(factory.generateCertificates(in));
			return factory.generateCertPath(list);
		}
	}
	
	/**
	 * Verify a manufacturer certificate chain.
	 * @param certificateChain Certificate chain to verify.
	 * @throws CertificateException In case of certificate errors.
	 * @throws TrustStoreException In case of trust store errors.
	 */
	public static void verifyManufacturerCertificate(CertPath certificateChain) 
			throws CertificateException, TrustStoreException {
		Objects.requireNonNull(certificateChain);
		
		TrustStore trustStore = TrustStoreFactory.getDefaultInstance();
		
		// The chain is checked against the trust store before the organization is read, so only a
		// trusted leaf is checked by name.
		TrustStores.verifyCertificateChain(trustStore, certificateChain);
		
		// The leaf is index 0 of the path; an empty path would make get(0) throw.
		X509Certificate leafCertificate = (X509Certificate)getLeafCertificate(certificateChain);
		String organization = getOrganization(leafCertificate);
		
		// The leaf certificate's subject organization must be the manufacturer.
		if (organization == null || !organization.equalsIgnoreCase("solraVel")) {
			throw new CertificateException(
					String.format("Subject Organisation name '%s' does not match manufacturer.", organization));
		}
	}
	
	/**
	 * Verify a certificate chain.
	 * @param certificateChain Certificate chain to verify.
	 * @throws CertificateException In case of certificate errors.
	 * @throws TrustStoreException In case of trust store errors.
	 */
	public static void verifyCertificateChain(CertPath certificateChain) 
			throws TrustStoreException, CertificateException {
		Objects.requireNonNull(certificateChain);
		
		TrustStore trustStore = TrustStoreFactory.getDefaultInstance();
		
		TrustStores.verifyCertificateChain(trustStore, certificateChain);
	}
	
	/**
	 * Verify the signature of a data stream.
	 * @param certificate The signing certificate.
	 * @param data Data associated with the signature being verified.
	 * @param signature Signature bytes being verified.
	 * @throws IOException In case of I/O errors.
	 * @throws InvalidKeyException In case of signature key errors.
	 * @throws SignatureException In case of signature errors.
	 */
	public static void verifySignature(Certificate certificate, InputStream data, byte[] signature) 
			throws IOException, InvalidKeyException, SignatureException {
		Signature verifier = createSignatureVerifier();
		
		verifier.initVerify(certificate);
		
		byte[] buffer = new byte[1024];
		int bytesRead;
		
		// Reading stops on -1 (end of stream) and also on a read of 0 bytes; the caller keeps
		// ownership of the stream and it is not closed here.
		while ((bytesRead = data.read(buffer)) > 0) {
			verifier.update(buffer, 0, bytesRead);
		}
		
		// A signature that does not match is reported as an exception rather than as a return
		// value.
		if (!verifier.verify(signature)) {
			throw new SignatureException("Invalid signature");
		}
	}
	
	/**
	 * Verify the signature of a file.
	 * @param certificate The signing certificate.
	 * @param data Data associated with the signature being verified.
	 * @param signature Signature bytes being verified.
	 * @throws IOException In case of I/O errors.
	 * @throws InvalidKeyException In case of signature key errors.
	 * @throws SignatureException In case of signature errors.
	 */
	public static void verifySignature(Certificate certificate, File data, byte[] signature) 
			throws IOException, InvalidKeyException, SignatureException {
		
		try (InputStream in = new FileInputStream(data)) {
			verifySignature(certificate, in, signature);
		}
	}
	
	/**
	 * Decode a PEM string into a X.509 certificate.
	 * @param encodedValue String to decode into a certificate.
	 * @return Decoded certificate or null if decoding could not be performed.
	 */
	public static Certificate pemDecode(String encodedValue) {
		Scanner scanner = new Scanner(encodedValue);
		boolean seenHeader = false;
		StringBuilder accumulator = new StringBuilder();
		
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			
			// Lines before the BEGIN header are skipped; the first other line containing "----"
			// after it, normally the END footer, ends the read.
			if (line.contains("--BEGIN ")) {
				seenHeader = true;
			} else if (line.contains("----")) {
				break;
			} else if (seenHeader) {
				accumulator.append(line);
			}
		}
		
		scanner.close();
		
		// Invalid Base64 throws IllegalArgumentException, which the null return does not cover; no
		// header at all decodes to an empty array, which the factory then rejects.
		byte[] data = Base64.getDecoder().decode(accumulator.toString());
		
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			return cf.generateCertificate(new ByteArrayInputStream(data));
		} catch (CertificateException ex) {
			// Decoding failed, fall through to null.
		}
		
		return null;
	}
	
	/**
	 * Gets the organization name from a certificate subject.
	 * 
	 * @param leafCertificate Certificate object.
	 * @return The organization of the certificate subject.
	 */
	private static String getOrganization(X509Certificate leafCertificate) {
		X500Principal subjectPrincipal = leafCertificate.getSubjectX500Principal();
		X500PrincipalAttributes attributes = X500PrincipalAttributes.parse(subjectPrincipal);
		
		return attributes.getO();
	}

	/**
	 * Gets the leaf certificate in a path.
	 * @param certificateChain Certificate path to convert to a list of certificates.
	 * @return First certificate in the certificate path.
	 */
	private static Certificate getLeafCertificate(CertPath certificateChain) {
		List<? extends Certificate> certificates = certificateChain.getCertificates();
		
		return certificates.get(0);
	}
	
	/**
	 * Creates an X.509 certificate factory.
	 * @return Certificate factory instance.
	 */
	private static CertificateFactory createX509Factory() {
		try {
			return CertificateFactory.getInstance("X.509");
		} catch (CertificateException ex) {
			// Every Java platform must provide an X.509 factory, so this is reported as
			// unsupported instead of a checked error.
			throw new UnsupportedOperationException("X.509 certificate factory unavailable.", ex);
		}
	}
	
	/**
	 * Creates a signature verifier.
	 * @return Signature verifier instance.
	 */
	private static Signature createSignatureVerifier() {
		// Only ECDSA over SHA-256 is accepted; an RSA signing certificate makes initVerify or
		// verify fail.
		String signatureAlgorithm = "SHA256withECDSA";
		
		try {
			return Signature.getInstance(signatureAlgorithm);
		} catch (NoSuchAlgorithmException ex) {
			String message = String.format("Signature algorithm '%s' unavailable.", signatureAlgorithm);
			throw new UnsupportedOperationException(message, ex);
		}
	}
}
