/*
 * Server endpoint through which charge points connect to the local central system with OCPP 1.6
 * JSON at /local/JOCPP16/{cpID}, offering the ocpp1.6 subprotocol. The base class asks the getter
 * methods for a service per protocol version; only the 1.6 getter returns one, and the others
 * return null. On close the base handling runs first, then the service is told which charge point
 * id disconnected.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl2.ocpp.json.MessageContext;
import com.solravel.lccl2.ocpp.json.ServerWebsocketConfigurator;
import com.solravel.lccl2.ocpp.json.WebSocketCentralSystemServerServiceImpl;
import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;

import javax.websocket.CloseReason;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

/**
 * OCPP 1.6 JSON web socket endpoint of the local central system.
 */

@ServerEndpoint(
        subprotocols = {"ocpp1.6"},
        configurator = ServerWebsocketConfigurator.class,
        value = "/local/JOCPP16/{cpID}")
public final class WebSocketCentralSystemServerService16Impl extends WebSocketCentralSystemServerServiceImpl {
    private final CentralSystemsService16Impl service;

    public WebSocketCentralSystemServerService16Impl() {
        // The no-argument constructor takes whatever the static serviceImpl field holds at that
        // moment, possibly null, which onClose guards against.
        service = CentralSystemsService16Impljson.serviceImpl;
    }

    public WebSocketCentralSystemServerService16Impl(CentralSystemsService16Impl service) {
        this.service = service;
    }

    protected CentralSystemService getCentralSystemService12(MessageContext ctx) {
        return null;
    }

    protected com.solravel.ws.central.system15.CentralSystemService getCentralSystemService15(MessageContext ctx) {
        return null;
    }

    protected com.solravel.ws.centralsystems15.smart.CentralSystemService getCentralSystemService15PNB(MessageContext ctx) {
        return null;
    }

    protected CentralSystemServiceJson getCentralSystemService16(MessageContext ctx) {
        // The stored service must also implement CentralSystemServiceJson, or this cast fails at
        // runtime; a null service is returned as null.
        return (CentralSystemServiceJson) service;
    }

    @Override
    public void onClose(Session session, CloseReason closeReason) {
        super.onClose(session, closeReason);
        if (service != null)
            service.webSocketClosed(getCPID(session));
    }

    protected String getSubprotocolDefault() {
        return "ocpp1.6";
    }
}
