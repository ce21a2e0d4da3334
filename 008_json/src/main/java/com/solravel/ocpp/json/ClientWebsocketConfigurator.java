/*
 * Records the WebSocket sub-protocol header from a client handshake response, keeping its first
 * value in a static field shared by every instance and by any code in the package. All exceptions
 * are swallowed, so a failed lookup leaves the earlier value in place.
 */
package com.solravel.ocpp.json;

import java.util.List;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.HandshakeResponse;

public class ClientWebsocketConfigurator extends ClientEndpointConfig.Configurator {

	protected static String workAroundSubProtocol="";
	
	 @Override
    public void afterResponse(HandshakeResponse hr) {
        super.afterResponse(hr);
         try {
        	 List<String> list = hr.getHeaders().get("sec-websocket-protocol");
        	 if (list == null || list.isEmpty()) {
        		 list = hr.getHeaders().get("Sec-WebSocket-Protocol");
        	 }

        	 // As a last resort, header names are scanned ignoring case and surrounding spaces; if
        	 // several match, the last one seen wins.
        	 if (list == null || list.isEmpty()) {
        		 try {
        			 for (String h : hr.getHeaders().keySet()) {
        				 if (h != null && h.trim().equalsIgnoreCase("Sec-WebSocket-Protocol")) {
        					 list = hr.getHeaders().get(h);
        				 }
        			 }
        		 }
        		 catch (Throwable ex) {}		 
        	 }

        	 if (list != null || list.isEmpty()) {
        		 workAroundSubProtocol = list.get(0);
        	 }
         }
         catch (Throwable ex) {
         }
    }	
}
