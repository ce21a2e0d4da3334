/*
 * Captures the subprotocol the server chose during the websocket handshake into a static field
 * that every instance and every connection shares.
 */
package com.solravel.lccl2.ocpp.json;

import java.util.List;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.HandshakeResponse;

public class ClientWebsocketConfigurator extends ClientEndpointConfig.Configurator {

    protected static String workAroundSubProtocol = "";

    @Override
    public void afterResponse(HandshakeResponse hr) {
        super.afterResponse(hr);
        try {
            // Tries the lowercase header name first, then the canonical spelling, then a
            // case-insensitive scan of all names where the last match wins. Only the first value
            // is kept, an absent header leaves the previous value in place, and any exception is
            // swallowed.
            List<String> list = hr.getHeaders().get("sec-websocket-protocol");
            if (list == null || list.isEmpty()) {
                list = hr.getHeaders().get("Sec-WebSocket-Protocol");
            }
            if (list == null || list.isEmpty()) {
                try {
                    for (String h : hr.getHeaders().keySet()) {
                        if (h != null && h.trim().equalsIgnoreCase("Sec-WebSocket-Protocol")) {
                            list = hr.getHeaders().get(h);
                        }
                    }
                } catch (Throwable e) {
                }
            }

            if ((list != null) && !list.isEmpty()) {
                workAroundSubProtocol = list.get(0);
            }

        } catch (Throwable e) {
        }
    }

}
