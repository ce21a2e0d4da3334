/*
 * Handles certificate-trust data transfers against the server's TLS manager: updateTrustCert
 * parses an alias and certificate and stores them as trusted, removeTrustCert parses an alias and
 * deletes that entry. Each handled message ends ACCEPTED or REJECTED, and any other message ID
 * gets null. It supplies no data provider, HTTP handlers or authorize step.
 */
package com.solravel.lccl.extensions.solravel.tls;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.AbstractExtension;
import com.solravel.lccl.extensions.solravel.SolravelExtension;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpServer;

public class SolravelTLSExtensions extends AbstractExtension
{
	public static final String VENDOR_ID = "com.solravel.tls";
	private static final Logger log = Logger.getLogger(SolravelExtension.class.getSimpleName());

	@Override
	public String getVendorID()
	{
		return VENDOR_ID;
	}

	@Override
	public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService service, String messageId, String data, String chargeBoxIdentity)
	{
		// Looked up before the message ID is checked, so every call, even one that returns null,
		// reads the server's TLS manager.
		TLSManager manager = service.getServer().getTlsManager();
		try
		{

			if ("updateTrustCert".equals(messageId))
			{
				try
				{
					CertData d = CertData.parse(data, CertData.class);
					// Both alias and certificate must be present; otherwise the request is
					// rejected with a reason instead of reaching the key store.
					if (d.getAlias() != null && d.getCert() != null)
					{
						manager.setTrustCertificate(d.getAlias(), d.getCert());
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "");
					} else
					{
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "Data elements are missing");
					}
				} catch (CertificateException | KeyStoreException e)
				{
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "");
				}
			} else if ("removeTrustCert".equals(messageId))
			{
				// Parsing sits outside the inner try, so a malformed body reaches the outer catch
				// and its deserialize message.
				AliasData d = AliasData.parse(data, AliasData.class);
				try
				{

					manager.deleteTrustCertificate(d.getAlias());
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "");
				} catch (KeyStoreException ex)
				{

					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "");
				}
			} else
				return null;
		} catch (IOException e)
		{
			// Parse failures from either branch are logged at SEVERE and returned with the
			// exception message in the reason.
			log.log(Level.SEVERE, "", e);
			return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "unable to deserialize data: " + e.getMessage());
		}

	}

	@Override
	public IOCPP.IDataTransferDataProvider getDataTransferDataProvider()
	{
		return null;
	}

	@Override
	public void addHTTPHandlers(ChargePointServer chargePointServer, HttpServer httpServer)
	{

	}

	@Override
	public IAuthorizeStepExtension getAuthorizeStepExtension()
	{
		return null;
	}
}
