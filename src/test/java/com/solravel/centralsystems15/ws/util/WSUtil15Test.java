/*
 * Checks an OCPP 1.5 SOAP client end to end: a raw SOAP 1.2 provider is published on a free local
 * port, a client from WSUtil.createClientService calls heartbeat with a charge box identity, and
 * the test reads back the time the provider chose. The provider answers with the expected time
 * only when the identity header holds the value the test sends, so a match shows that the header
 * and the body both crossed the wire.
 */
package com.solravel.centralsystems15.ws.util;

import static org.junit.Assert.assertEquals;

import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.central.system15.HeartbeatRequest;

import java.net.ServerSocket;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingType;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.soap.SOAPBinding;

import org.junit.Test;

/**
 * The OCPP 1.5 SOAP client is built from the WSDL shipped on the class path and its call reaches a
 * central system as the 1.5 message with the chargeBoxIdentity header.
 */
public class WSUtil15Test {

    private static final String FROM = "http://127.0.0.1/from";

    /**
     * Binds port 0 to let the system choose a free port, and releases it on close so
     * Endpoint.publish can bind the same number.
     */
    private static String freeUrl() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/ocpp";
        }
    }

    /** Answers a SOAP 1.2 heartbeat if it carries the chargeBoxIdentity header and the 1.5 body. */
    @WebServiceProvider
    @ServiceMode(Service.Mode.MESSAGE)
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    public static class HeartbeatProvider implements Provider<SOAPMessage> {
        @Override
        public SOAPMessage invoke(SOAPMessage request) {
            try {
                String identity = request.getSOAPHeader().getElementsByTagNameNS(WSUtil.URN, "chargeBoxIdentity").item(0).getTextContent();
                // Only looks up the element, so that a missing heartbeatRequest makes item(0)
                // return null, getNodeName throws, and the call fails instead of answering.
                request.getSOAPBody().getElementsByTagNameNS(WSUtil.URN, "heartbeatRequest").item(0).getNodeName();
                SOAPMessage response = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage();
                // The returned time depends on the identity, so a wrong identity value yields the
                // other time and the assertion fails.
                response.getSOAPBody().addChildElement("heartbeatResponse", "", WSUtil.URN)
                        .addChildElement("currentTime").addTextNode("CP-7".equals(identity) ? "2026-01-02T03:04:05Z" : "1970-01-01T00:00:00Z");
                return response;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void heartbeatGoesOverTheWireToACentralSystem() throws Exception {
        String url = freeUrl();
        Endpoint endpoint = Endpoint.publish(url, new HeartbeatProvider());
        try {
            CentralSystemService service = WSUtil.createClientService(url, FROM, true, false, 5000, 5000, null);
            assertEquals("2026-01-02T03:04:05Z", service.heartbeat(new HeartbeatRequest(), "CP-7").getCurrentTime().toXMLFormat());
        } finally {
            endpoint.stop();
        }
    }
}
