/*
 * Builds a configured SOAP client proxy for the charge point service, and reads the WS-Addressing
 * From address of an incoming request. createClientService loads the bundled WSDL and gets the
 * SOAP 1.2 port with the chosen addressing feature. It then applies the endpoint address, a From
 * header, timeouts and an optional SSL socket factory to that proxy, logging each step at info
 * level. getWSAdressingFromHeader is independent and works on the context of a request being
 * handled.
 */
package com.solravel.lccl2.ocpp.chargepoint16;

import com.solravel.ws.chargepoint16.ChargePointService;
import com.solravel.ws.chargepoint16.ChargePointService_Service;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.addressing.AddressingVersion;
import com.sun.xml.ws.api.addressing.WSEndpointReference;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.developer.BindingTypeFeature;
import com.sun.xml.ws.developer.WSBindingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.soap.AddressingFeature;

public class WSUtil {

    /**
     * Namespace shared by the service QName and the port QName used in createClientService; both
     * have to match the charge point WSDL.
     */
    public static final String URN = "urn://Ocpp/Cp/2015/10/";
    public static final QName FROM_ADDRESS_HEADER = new QName("http://www.w3.org/2005/08/addressing", "From");
    public static final String wsdlLocation = "/wsdl/chargepoint/OCPP_ChargePointService_1.6.wsdl";
    public static final QName serviceName = new QName(URN, "ChargePointService");

    /**
     * Named by the simple class name, so it shares a logger with the central system WSUtil of the
     * same name.
     */
    private static final Logger log = Logger.getLogger(WSUtil.class.getSimpleName());

    /**
     * Create the CP service
     *
     * @param endpointLocation
     * @param fromLocation
     * @param enableWSAdressing
     * @param requiredWSAdressing
     * @param connectionTimeOut
     * @param readTimeOut
     * @param sslContext
     * @return The service
     */
    static public ChargePointService createClientService(String endpointLocation, String fromLocation,
            boolean enableWSAdressing, boolean requiredWSAdressing,
            long connectionTimeOut, long readTimeOut, SSLContext sslContext) {
        // Web Service Stuff
        log.info("Creating ChargePointService_Service");
        // The WSDL path is resolved from the classpath root; a missing file makes getResource
        // return null.
        ChargePointService_Service fact = new ChargePointService_Service(WSUtil.class.getResource(wsdlLocation), serviceName);

        // Create the port
        log.info("Getting port");
        // The port QName selects the SOAP 1.2 port, and AddressingFeature enables or requires
        // WS-Addressing according to the two flags.
        ChargePointService service = fact.getPort(
                new QName(URN, "ChargePointServiceSoap12"),
                ChargePointService.class,
                new AddressingFeature(enableWSAdressing, requiredWSAdressing),
                new BindingTypeFeature("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/"));

        // Binding Provider
        WSBindingProvider bp = (WSBindingProvider) service;

        // Set address
        log.info("Setting address");
        bp.setAddress(endpointLocation);

        // Set the WS-Addressing "From" header to the given location
        log.info("Setting outbound headers");
        AddressingVersion addressVersion = AddressingVersion.fromBinding((WSBinding) bp.getBinding());
        // A binding with no addressing version yields null here, so W3C is used to still build the
        // From reference.
        addressVersion = addressVersion == null ? AddressingVersion.W3C : addressVersion;
        WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
        List<Header> headers = new ArrayList<>();
        headers.add(reference.createHeader(FROM_ADDRESS_HEADER));
        // Stored on this proxy, so its outgoing requests carry a From header holding fromLocation.
        bp.setOutboundHeaders(headers);

        // Set timeout options
        log.info("Setting options");
        // Narrowing casts: each timeout has to fit in an int; the runtime treats these values as
        // milliseconds.
        bp.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int) connectionTimeOut);
        bp.getRequestContext().put("com.sun.xml.ws.request.timeout", (int) readTimeOut);
        // The internal-prefixed keys cover the JAX-WS runtime bundled with the JDK, while the keys
        // above serve the standalone runtime.
        bp.getRequestContext().put("com.sun.xml.internal.ws.connect.timeout", (int) connectionTimeOut);
        bp.getRequestContext().put("com.sun.xml.internal.ws.request.timeout", (int) readTimeOut);

        // Set SSL options
        if (sslContext != null) {
            log.info("Setting SSL options");
            // One factory from the given context is stored under both runtime key names; with a
            // null context neither key is set.
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            bp.getRequestContext().put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);
            bp.getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", socketFactory);
        }

        // Return the created service
        return service;
    }

    /**
     * Get the ws addressing "From" property
     *
     * @param wsContext
     * @return The "From" address, or null if absent
     */
    public static String getWSAdressingFromHeader(WebServiceContext wsContext) {
        // Reads the endpoint reference stored under this key in the message context; if none is
        // present the method falls through to null.
        WSEndpointReference from = (WSEndpointReference) wsContext.getMessageContext().get("com.sun.xml.ws.api.addressing.from");
        if (from != null) {
            return from.getAddress();
        }
        return null;
    }

}
