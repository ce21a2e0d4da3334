package com.solravel.lccl2.ocpp.centralsystems16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solravel.ws.centralsystems16.HeartbeatRequest;
import com.solravel.ws.centralsystems16.HeartbeatResponse;
import com.sun.xml.ws.developer.WSBindingProvider;

import java.io.StringReader;
import java.net.ServerSocket;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.BindingType;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.SOAPBinding;

import org.junit.Test;
import org.w3c.dom.Node;

/**
 * The SOAP clients of OCPP 1.2 and 1.6 are built from the WSDLs shipped on the class path, and a
 * 1.6 call reaches a central system as the OCPP message with the chargeBoxIdentity header.
 */
public class WSUtilTest {

    private static final String URN = "urn://Ocpp/Cs/2015/10/";

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void assertWsdlPort(Object port, String urn, String name) {
        WSBindingProvider bp = (WSBindingProvider) port;
        assertNotNull("no WSDL port for " + name, bp.getPortInfo().getPort());
        assertEquals(new QName(urn, name + "Soap12"), bp.getPortInfo().getPort().getName());
    }

    @Test
    public void clientsAreBuiltFromTheShippedWsdl() throws Exception {
        String to = "http://127.0.0.1:" + freePort() + "/";
        String from = "http://127.0.0.1/cp";
        assertWsdlPort(com.solravel.centralsystems.ws.util.WSUtil.createClientService(to, from, true, false, 1000, 1000, null),
                "urn://Ocpp/Cs/2010/08/", "CentralSystemService");
        assertWsdlPort(com.solravel.centralsystems.ws.util.WSUtil.createClientService(to, from, to),
                "urn://Ocpp/Cs/2010/08/", "CentralSystemService");
        assertWsdlPort(WSUtil.createClientService(to, from, true, false, 1000, 1000, null),
                URN, "CentralSystemService");
        assertWsdlPort(com.solravel.lccl2.ocpp.chargepoint16.WSUtil.createClientService(to, from, true, false, 1000, 1000, null),
                "urn://Ocpp/Cp/2015/10/", "ChargePointService");
    }

    /** Answers every call with a 1.6 heartbeatResponse and keeps the request it got. */
    @WebServiceProvider
    @ServiceMode(javax.xml.ws.Service.Mode.MESSAGE)
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    @Addressing(enabled = true, required = false)
    public static class CentralSystem implements Provider<SOAPMessage> {
        final AtomicReference<QName> body = new AtomicReference<>();
        final AtomicReference<String> chargeBoxIdentity = new AtomicReference<>();

        @Override
        public SOAPMessage invoke(SOAPMessage msg) {
            try {
                Node first = msg.getSOAPBody().getFirstChild();
                body.set(new QName(first.getNamespaceURI(), first.getLocalName()));
                Iterator<?> id = msg.getSOAPHeader().getChildElements(new QName(URN, "chargeBoxIdentity"));
                chargeBoxIdentity.set(id.hasNext() ? ((SOAPElement) id.next()).getValue() : null);
                SOAPMessage reply = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage();
                reply.getSOAPPart().setContent(new StreamSource(new StringReader(
                        "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\"><e:Body>"
                        + "<heartbeatResponse xmlns=\"" + URN + "\"><currentTime>2020-01-02T03:04:05Z</currentTime>"
                        + "</heartbeatResponse></e:Body></e:Envelope>")));
                return reply;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void heartbeatReachesTheCentralSystem() throws Exception {
        String address = "http://127.0.0.1:" + freePort() + "/ocpp16";
        CentralSystem cs = new CentralSystem();
        Endpoint endpoint = Endpoint.publish(address, cs);
        try {
            HeartbeatResponse response = WSUtil.createClientService(address, "http://127.0.0.1/cp", true, false, 5000, 5000, null)
                    .heartbeat(new HeartbeatRequest(), "CP-1");
            assertEquals(2020, response.getCurrentTime().getYear());
            assertEquals(new QName(URN, "heartbeatRequest"), cs.body.get());
            assertEquals("CP-1", cs.chargeBoxIdentity.get());
        } finally {
            endpoint.stop();
        }
    }
}
