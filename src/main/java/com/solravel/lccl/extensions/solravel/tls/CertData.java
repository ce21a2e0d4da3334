package com.solravel.lccl.extensions.solravel.tls;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data of the updateTrustCert message: the alias and the X.509 certificate (PEM) to trust.
 */
public class CertData extends AliasData
{
	private String cert;

	/**
	 * Only the text is bound from JSON; getCert is ignored by Jackson, so no Certificate is ever
	 * serialized.
	 */
	@JsonProperty("cert")
	public void setCert(String cert)
	{
		this.cert = cert;
	}

	/**
	 * @return the certificate, or null when none was sent
	 * @throws CertificateException when the text is no certificate
	 */
	@JsonIgnore
	public Certificate getCert() throws CertificateException
	{
		if (cert == null)
			return null;
		// Parsed anew on each call; bad text throws CertificateException here, not when the data
		// is read.
		return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.US_ASCII)));
	}
}
