/*
 * Builds a configured client proxy for the central system SOAP service described by a WSDL bundled
 * on the classpath. createClientService loads that WSDL into the generated service factory and
 * asks it for the SOAP 1.2 port with the chosen WS-Addressing feature. It then casts the proxy to
 * WSBindingProvider to set the endpoint address, an outbound From header, timeouts and, when one
 * is given, an SSL socket factory. Binding settings can only be read after getPort returns. Each
 * call builds a new factory and proxy, and only final constants are shared.
 */
package com.solravel.ocpp.centralsystems15.spectre;

import com.solravel.ws.centralsystems15.spectre.CentralSystemService;
import com.solravel.ws.centralsystems15.spectre.CentralSystemService_Service;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.addressing.AddressingVersion;
import com.sun.xml.ws.api.addressing.WSEndpointReference;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.developer.BindingTypeFeature;
import com.sun.xml.ws.developer.WSBindingProvider;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.soap.AddressingFeature;

/**
 * Holds only constants and one static factory method, so it keeps no mutable state.
 */
public class WSUtil {

    /**
     * Namespace for both the service name and the port name; both must match names in the WSDL or
     * the lookup cannot find them.
     */
    public static final String URN = "urn://Ocpp/Cs/2012/06/";
    /**
     * The From element in the W3C WS-Addressing namespace, used as the name of the one outbound
     * header.
     */
    public static final QName FROM_ADDRESS_HEADER = new QName("http://www.w3.org/2005/08/addressing", "From");
    /**
     * The leading slash makes Class.getResource resolve from the classpath root rather than from
     * this package; a missing resource yields null.
     */
    public static final String wsdlLocation = "/wsdl15/spectre/OCPP_CentralSystemService_1.5.wsdl";
    public static final QName serviceName = new QName(URN, "CentralSystemService");

    /**
     * Create the CS service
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
    static public CentralSystemService createClientService(String endpointLocation, String fromLocation,
            boolean enableWSAdressing, boolean requiredWSAdressing,
            long connectionTimeOut, long readTimeOut, SSLContext sslContext) {
        // Web Service Stuff
        CentralSystemService_Service fact = new CentralSystemService_Service(WSUtil.class.getResource(wsdlLocation), serviceName);

        // Create the port
        CentralSystemService service = fact.getPort(
                new QName(URN, "CentralSystemServiceSoap12"),
                CentralSystemService.class,
                new AddressingFeature(enableWSAdressing, requiredWSAdressing),
                new BindingTypeFeature("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/"));

        // Binding Provider
        WSBindingProvider bp = (WSBindingProvider) service;

        // Set address
        bp.setAddress(endpointLocation);

        // Set the WS-Addressing "From" header to the given location
        AddressingVersion addressVersion = AddressingVersion.fromBinding((WSBinding) bp.getBinding());
        // fromBinding can return null when the binding carries no addressing version; falling back
        // to W3C still lets the From header be built.
        addressVersion = addressVersion == null ? AddressingVersion.W3C : addressVersion;
        // fromLocation becomes the address inside the endpoint reference that is sent as From.
        WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
        List<Header> headers = new ArrayList<Header>();
        headers.add(reference.createHeader(FROM_ADDRESS_HEADER));
        // Set on the proxy, so this header goes out on every request made through it.
        bp.setOutboundHeaders(headers);

        // Set timeout options
        bp.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int) connectionTimeOut);
        // The int casts truncate: values are in milliseconds, and one above Integer.MAX_VALUE
        // wraps, e.g. 2147483648L becomes -2147483648.
        bp.getRequestContext().put("com.sun.xml.ws.request.timeout", (int) readTimeOut);
        // The same values go under the com.sun.xml.internal keys so they apply whether the
        // standalone JAX-WS runtime or the copy inside the JDK sends the call.
        bp.getRequestContext().put("com.sun.xml.internal.ws.connect.timeout", (int) connectionTimeOut);
        bp.getRequestContext().put("com.sun.xml.internal.ws.request.timeout", (int) readTimeOut);

        // Set SSL options
        if (sslContext != null) {
            // With a null context this block is skipped and the runtime's default HTTPS socket
            // factory stays in use.
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            bp.getRequestContext().put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);
            // Stored under both key families for the same reason as the timeouts.
            bp.getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", socketFactory);
        }

        // Return the created service
        return service;
    }

}
