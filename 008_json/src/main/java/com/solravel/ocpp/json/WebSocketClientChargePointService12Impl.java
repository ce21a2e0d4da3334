/*
 * Charge-point-side client endpoint for the "ocpp1.2" subprotocol. It passes the charge point
 * service to the parent in the first of four version slots and leaves the other three null. Each
 * call to getCentralSystemService12Client opens a new session and wraps it in a 1.2 central system
 * client. The overrides carry the WebSocket annotations because Java does not inherit method
 * annotations; they only forward to the parent.
 */
package com.solravel.ocpp.json;

import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.chargepoint.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.OnMessage;
import javax.websocket.PongMessage;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.2"})
public class WebSocketClientChargePointService12Impl extends WebSocketClientChargePointServiceImpl {
	
	public WebSocketClientChargePointService12Impl(String chargeBoxIdentity,
			ChargePointService service,
			JOCPPClientContext context) {
		// Parameter order across the four client subclasses is 1.2, 1.5, 1.5 PNB, 1.6 service,
		// then context.
		super(chargeBoxIdentity, service, null, null, null, context);
	}
	
	public CentralSystemService getCentralSystemService12Client(JOCPPClientContext context)
			throws DeploymentException, IOException {
		Session session = createSession(context);
		// The read timeout comes from the same context that created the session.
		return new CentralSystemServiceClient12Impl(session, context.getReadTimeOut(), context);
	}
	
	@Override
	@OnMessage
	public void onMessage(String payLoad, Session session) {
		super.onMessage(payLoad, session);
	}
	
	@Override
	@OnMessage
	public void onPing(PongMessage message) {
		doOnPong(message);
	}
	
	@Override
	@OnMessage
	public void onPing(PongMessage message, Session session) {
		doOnPong(message);
	}

	@Override
	protected String getSubprotocolDefault() {
		// Matches the single subprotocol listed in this class's @ClientEndpoint annotation.
		return "ocpp1.2";
	}
}
