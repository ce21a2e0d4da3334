/*
 * Charge point client endpoint fixed to "ocpp1.5". It places the 1.5 charge point service in the
 * second slot of the superclass constructor and leaves the other slots null.
 * getCentralSystemService15Client asks createSession for a session and returns a 1.5 central
 * system client bound to it, using the context's read timeout.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.chargepoint15.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.5"})
public class WebSocketClientChargePointService15Impl extends WebSocketClientChargePointServiceImpl {

    public WebSocketClientChargePointService15Impl(String chargeBoxIdentity, ChargePointService service15, JOCPPClientContext context) {
        super(chargeBoxIdentity, null, service15, null, null, context);
    }

    public CentralSystemService getCentralSystemService15Client(JOCPPClientContext context) throws DeploymentException, IOException {
        Session session = createSession(context);
        return new CentralSystemServiceClient15Impl(session, context.getReadTimeOut(), context);
    }

    @Override
    protected String getSubprotocolDefault() {
        return "ocpp1.5";
    }

}
