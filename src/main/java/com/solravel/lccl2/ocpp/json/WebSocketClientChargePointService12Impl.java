/*
 * Charge point client endpoint fixed to "ocpp1.2". It fills only the 1.2 service slot of the
 * shared superclass constructor and leaves the other version slots null.
 * getCentralSystemService12Client gets a session from createSession and wraps it in a 1.2 central
 * system client that uses the context's read timeout.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.chargepoint.ChargePointService;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.Session;

@ClientEndpoint(configurator = ClientWebsocketConfigurator.class, subprotocols = {"ocpp1.2"})
public class WebSocketClientChargePointService12Impl extends WebSocketClientChargePointServiceImpl {

    public WebSocketClientChargePointService12Impl(String chargeBoxIdentity, ChargePointService service12, JOCPPClientContext context) {
        super(chargeBoxIdentity, service12, null, null, null, context);
    }

    public CentralSystemService getCentralSystemService12Client(JOCPPClientContext context) throws DeploymentException, IOException {
        Session session = createSession(context);
        return new CentralSystemServiceClient12Impl(session, context.getReadTimeOut(), context);
    }

    @Override
    protected String getSubprotocolDefault() {
        return "ocpp1.2";
    }
}
