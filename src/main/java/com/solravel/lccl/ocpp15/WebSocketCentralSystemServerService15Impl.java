/*
 * Serves the OCPP 1.5 JSON WebSocket endpoint, with one connection per charge point ID taken from
 * the path. It extends the shared WebSocket server and hands that base class its
 * CentralSystemsService15Impl only through the 1.5 getter, while the other protocol getters shown
 * return null. When a charge point's socket closes, it tells the same service which charge point
 * went away.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.lccl2.ocpp.json.MessageContext;
import com.solravel.lccl2.ocpp.json.ServerWebsocketConfigurator;
import com.solravel.lccl2.ocpp.json.WebSocketCentralSystemServerServiceImpl;
import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;

import javax.websocket.CloseReason;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

@ServerEndpoint(value = "/local/JOCPP15/{cpID}", configurator = ServerWebsocketConfigurator.class, subprotocols = {"ocpp1.5"})
public final class WebSocketCentralSystemServerService15Impl extends WebSocketCentralSystemServerServiceImpl {

    // Shared by every request on this endpoint and used both as the 1.5 handler and as the
    // receiver of close notifications.
    private final CentralSystemsService15Impl service;

    public WebSocketCentralSystemServerService15Impl() {
        // Reads the static serviceImpl from CentralSystemsService15Impljson at construction time,
        // so whatever that field holds at that moment is kept for this instance's life.
        this.service = CentralSystemsService15Impljson.serviceImpl;
    }

    public WebSocketCentralSystemServerService15Impl(CentralSystemsService15Impl service) {
        this.service = service;
    }

    // A null here leaves the base class without a handler for this protocol version on this
    // endpoint.
    protected CentralSystemService getCentralSystemService12(MessageContext context) {
        return null;
    }

    protected com.solravel.ws.central.system15.CentralSystemService getCentralSystemService15(MessageContext context) {
        return this.service;
    }

    protected com.solravel.ws.centralsystems15.smart.CentralSystemService getCentralSystemService15PNB(MessageContext context) {
        return null;
    }

    protected CentralSystemServiceJson getCentralSystemService16(MessageContext context) {
        return null;
    }

    @Override
    public void onClose(Session session, CloseReason closeReason) {
        // The base class handles the close first, and only after that is the service told; the
        // charge point ID comes from getCPID on the closing session.
        super.onClose(session, closeReason);
        // Guards against a service that was null when taken from the static field in the
        // no-argument constructor.
        if (this.service != null) {
            this.service.webSocketClosed(getCPID(session));
        }
    }

    // Matches the single subprotocol declared in the @ServerEndpoint annotation.
    protected String getSubprotocolDefault() {
        return "ocpp1.5";
    }
}
