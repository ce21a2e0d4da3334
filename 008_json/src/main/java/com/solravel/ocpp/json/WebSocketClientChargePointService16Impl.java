/*
 * Charge-point-side client endpoint for the "ocpp1.6" subprotocol. It passes the charge point
 * service to the parent in the last version slot and leaves the 1.2, 1.5 and PNB slots null. Each
 * call to getCentralSystemService16Client opens a fresh session and wraps it in a 1.6 central
 * system client that uses the context's read timeout. The message, pong and open overrides carry
 * the WebSocket annotations, which Java does not inherit on methods, and forward to the parent.
 */
package com.solravel.ocpp.json;

import com.solravel.ws.centralsystems16.CentralSystemService;
import com.solravel.ws.chargepoint16.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.PongMessage;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.6"})
public class WebSocketClientChargePointService16Impl extends WebSocketClientChargePointServiceImpl {

	public WebSocketClientChargePointService16Impl(String chargeBoxIdentity,
			ChargePointService service, JOCPPClientContext context) {
		// Fourth slot is the 1.6 service, matching the parameter order used by the other three
		// client subclasses.
		super(chargeBoxIdentity, null, null, null, service, context);
	}
	
	public CentralSystemService getCentralSystemService16Client(JOCPPClientContext context)
			throws DeploymentException, IOException {
		Session session = createSession(context);
		// A new session is created on every call, so repeated calls open separate connections.
		return new CentralSystemServiceClient16Impl(session, context.getReadTimeOut(), context);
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
		// Kept equal to the single subprotocol in this class's @ClientEndpoint annotation.
		return "ocpp1.6";
	}
}
