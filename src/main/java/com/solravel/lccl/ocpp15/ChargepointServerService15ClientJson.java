/*
 * Sends the inherited OCPP 1.5 requests over the charge point's open websocket session instead of
 * an endpoint-URL service. getService looks up the session for the charge box identity in the
 * shared WebSocketCentralSystemServerServiceImpl.sessions map. It caches one
 * ChargepointJson15Client and builds a new one whenever the session object changes, so every
 * inherited remote call reuses that client. setEndpointURL is a no-op, and isOnline depends only
 * on whether a session is registered.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.lccl.ocpp.IJChargepointServerService;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketCentralSystemServerServiceImpl;
import com.solravel.ws.chargepoint15.ChargePointService;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.MessageTrigger;

import java.security.KeyStoreException;

import javax.websocket.Session;

public final class ChargepointServerService15ClientJson extends ChargepointServerService15Client
		implements IJChargepointServerService {

	/**
	 * Passed to each ChargepointJson15Client as it is created.
	 */
	private final long readTimeout;
	private final Object cpJsonClientLock = new Object();
	/**
	 * Guarded by cpJsonClientLock when replaced. It is volatile so that a client written under the
	 * lock is visible to other threads.
	 */
	private volatile ChargepointJson15Client client = null;

	public ChargepointServerService15ClientJson(LocalSmartChargingManager localSmartChargingManager,
			long readTimeout) {
		super(localSmartChargingManager);
		this.readTimeout = readTimeout;
	}

	@Override
	public String getType() {
		return "JOCPP15";
	}

	@Override
	protected ChargePointService getService(String chargeBoxIdentity) {
		final Session session = (Session) WebSocketCentralSystemServerServiceImpl.sessions.get(chargeBoxIdentity);
		// With no registered session, every inherited remote call fails with this exception
		// instead of reaching the charge point.
		if (session == null)
			throw new IllegalArgumentException("Session not open");
		// reuse the client while the websocket session stays the same
		synchronized (cpJsonClientLock) {
			// The session is compared by reference, and there is only one cached client for all
			// identities. For example, calls for box A, then box B, then box A again create three
			// clients.
			if (client == null || client.session != session)
				client = new ChargepointJson15Client(readTimeout, session);
			return client;
		}
	}

	@Override
	public boolean isOnline(String chargeBoxIdentity) {
		return WebSocketCentralSystemServerServiceImpl.sessions.get(chargeBoxIdentity) != null;
	}

	@Override
	public void setEndpointURL(String endpointURL, Settings settings, String serverLocation,
			String chargeBoxIdentity) {
	}

	@Override
	public void installTrustCertificate(CertificateUse certificateUse, String certificate, String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int deleteTrustCertificates(CertificateHashData data, String chargeBoxIdentity) throws KeyStoreException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void extendedTriggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

}
