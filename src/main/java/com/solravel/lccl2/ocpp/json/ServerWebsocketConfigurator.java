package com.solravel.lccl2.ocpp.json;

import javax.websocket.server.ServerEndpointConfig;

/**
 * The configurator of the OCPP-J server endpoints (/service/{cpID}, /local/JOCPP15/{cpID},
 * /local/JOCPP16/{cpID}). The handshake, subprotocol choice and endpoint creation are the
 * container's: an endpoint is made per connection with its no-argument constructor, and a session
 * that offers no subprotocol gets the endpoint's default one (getSubprotocolDefault).
 */
public class ServerWebsocketConfigurator extends ServerEndpointConfig.Configurator {
}
