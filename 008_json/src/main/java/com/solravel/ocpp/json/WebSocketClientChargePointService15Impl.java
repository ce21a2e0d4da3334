/*
 * Charge-point-side client endpoint for the "ocpp1.5" subprotocol. It passes the charge point
 * service to the parent in the second constructor slot and leaves the 1.2, PNB and 1.6 slots null.
 * Each call to getCentralSystemService15Client opens a new session and wraps it in a 1.5 central
 * system client with the context's read timeout. The overrides re-declare the WebSocket
 * annotations, which Java does not inherit on methods, and forward to the parent.
 */
package com.solravel.ocpp.json;

import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.chargepoint15.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.PongMessage;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.5"})
public class WebSocketClientChargePointService15Impl extends WebSocketClientChargePointServiceImpl {

	public WebSocketClientChargePointService15Impl(
			String chargeBoxIdentity, ChargePointService service,
			JOCPPClientContext context) {
		super(chargeBoxIdentity, null, service, null, null, context);
	}
	
	public CentralSystemService getCentralSystemService15Client(JOCPPClientContext context)
			throws DeploymentException, IOException {
		Session session = createSession(context);
		// The client is built on the session just created, so each call produces a separate
		// connection.
		return new CentralSystemServiceClient15Impl(session, context.getReadTimeOut(), context);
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
	@OnOpen
	public void onOpen(Session session) {
		super.onOpen(session);
	}
	
	@Override
	protected String getSubprotocolDefault() {
		// Must stay equal to the subprotocol declared in the @ClientEndpoint annotation above.
		return "ocpp1.5";
	}
}
