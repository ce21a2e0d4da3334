package com.solravel.lccl.extensions.solravel.tls;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

/**
 * Data of the removeTrustCert message: the alias of the trusted certificate.
 */
public class AliasData extends AbstractJsonExtensionRequest<AliasData>
{
	/**
	 * Read from the message JSON; CertData extends this class with the certificate text.
	 */
	private String alias;

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}
}
