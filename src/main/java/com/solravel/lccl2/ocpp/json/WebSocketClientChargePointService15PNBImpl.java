/*
 * Charge point client endpoint fixed to "ocpp1.5_pnb". It passes the smart-package charge point
 * service in the third constructor slot and leaves the other slots null. Its
 * getCentralSystemService15Client asks createSession for a session and wraps it in the PNB central
 * system client, which uses the context's read timeout.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.centralsystems15.smart.CentralSystemService;
import com.solravel.ws.chargepoint15.smart.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.5_pnb"})
public class WebSocketClientChargePointService15PNBImpl extends WebSocketClientChargePointServiceImpl {

    public WebSocketClientChargePointService15PNBImpl(String chargeBoxIdentity, ChargePointService service15, JOCPPClientContext context) {
        super(chargeBoxIdentity, null, null, service15, null, context);
    }

    public CentralSystemService getCentralSystemService15Client(JOCPPClientContext context) throws DeploymentException, IOException {
        Session session = createSession(context);
        return new CentralSystemServiceClient15PNBImpl(session, context.getReadTimeOut(), context);
    }

    @Override
    protected String getSubprotocolDefault() {
        return "ocpp1.5_pnb";
    }

}
