/*
 * Charge point client endpoint fixed to "ocpp1.6". Unlike the other three versions, its handshake
 * uses the superclass's AuthenticatingConfigurator instead of ClientWebsocketConfigurator. The 1.6
 * JSON service fills the last constructor slot. getCentralSystemService16Client wraps a session
 * from createSession in a 1.6 JSON central system client that uses the context's read timeout.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.chargepoint16.ChargePointServiceJson;

import java.io.IOException;

import javax.websocket.ClientEndpoint;
import javax.websocket.DeploymentException;
import javax.websocket.Session;

@ClientEndpoint(configurator = WebSocketClientChargePointServiceImpl.AuthenticatingConfigurator.class, subprotocols = {"ocpp1.6"})
public class WebSocketClientChargePointService16Impl extends WebSocketClientChargePointServiceImpl {

    public WebSocketClientChargePointService16Impl(String chargeBoxIdentity, ChargePointServiceJson service16, JOCPPClientContext context) {
        super(chargeBoxIdentity,null,null,null, service16, context);
    }
      
    public CentralSystemServiceJson getCentralSystemService16Client(JOCPPClientContext context) throws DeploymentException, IOException {
        Session session = createSession(context);
        return new CentralSystemServiceClient16Impl(session, context.getReadTimeOut(), context);
    }

    @Override
    protected String getSubprotocolDefault() {
        return "ocpp1.6";
    }    
}
