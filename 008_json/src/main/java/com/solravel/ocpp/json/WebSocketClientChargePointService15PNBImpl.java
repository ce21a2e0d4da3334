/*
 * Charge-point-side client endpoint for the "ocpp1.5_pnb" subprotocol, which uses the
 * smart-package service types. It passes the charge point service to the parent in the third
 * constructor slot and leaves the other version slots null. getCentralSystemService15Client opens
 * a new session on each call and wraps it in a PNB central system client with the context's read
 * timeout. The annotated overrides forward to the parent, because Java does not inherit the
 * WebSocket annotations on methods.
 */
package com.solravel.ocpp.json;

import com.solravel.ws.centralsystems15.smart.CentralSystemService;
import com.solravel.ws.chargepoint15.smart.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.PongMessage;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.5_pnb"})
public class WebSocketClientChargePointService15PNBImpl extends WebSocketClientChargePointServiceImpl {

	public WebSocketClientChargePointService15PNBImpl(String chargeBoxIdentity,
			ChargePointService service, JOCPPClientContext context) {
		// Third slot is the 1.5 PNB service; passing it anywhere else would hand it to a different
		// protocol version.
		super(chargeBoxIdentity, null, null, service, null, context);
	}
	
	public CentralSystemService getCentralSystemService15Client(JOCPPClientContext context)
			throws DeploymentException, IOException {
		Session session = createSession(context);
		// Shares its method name with the plain 1.5 class but returns the smart-package
		// CentralSystemService.
		return new CentralSystemServiceClient15PNBImpl(session, context.getReadTimeOut(), context);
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
		// Equals the subprotocol in this class's @ClientEndpoint annotation.
		return "ocpp1.5_pnb";
	}
}
