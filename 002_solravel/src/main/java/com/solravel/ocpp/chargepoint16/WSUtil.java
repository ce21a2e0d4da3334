/*
 * Builds a SOAP 1.2 client proxy for the charge point service and reads the WS-Addressing From
 * address of incoming messages. createClientService loads the charge point WSDL from the classpath
 * and takes its SOAP 1.2 port. It then sets the endpoint address, adds a From header carrying the
 * caller's own address, and stores timeouts and an optional SSL socket factory in the port's
 * request context. getWSAdressingFromHeader extracts the From address that the runtime placed in
 * the current request's message context.
 */
package com.solravel.ocpp.chargepoint16;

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

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.soap.AddressingFeature;

public class WSUtil
{
	public static final String URN = "urn://Ocpp/Cp/2015/10/";
    public static final QName FROM_ADDRESS_HEADER = new QName("http://www.w3.org/2005/08/addressing", "From");

	public static final String wsdlLocation = "/wsdl/chargepoint/OCPP_ChargePointService_1.6.wsdl";
    public static final QName serviceName = new QName(URN, "ChargePointService");

	public static ChargePointService createClientService(String endpointLocation, String fromLocation, boolean enableWSAdressing, boolean requiredWSAdressing, long connectionTimeOut, long readTimeOut, SSLContext sslContext) {
		// The leading "/" makes the WSDL path resolve from the classpath root; a missing resource
		// makes getResource return null.
		ChargePointService_Service fact = new ChargePointService_Service(WSUtil.class.getResource(wsdlLocation),
				serviceName);
		// The port QName picks the SOAP 1.2 port, and both addressing flags are passed unchanged
		// into AddressingFeature.
		ChargePointService service = fact.getPort(new QName(URN, "ChargePointServiceSoap12"), ChargePointService.class, new AddressingFeature(enableWSAdressing, requiredWSAdressing), new BindingTypeFeature("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/"));
		WSBindingProvider bp = (WSBindingProvider) service;
		
		bp.setAddress(endpointLocation);
		AddressingVersion addressVersion = AddressingVersion.fromBinding((WSBinding) bp.getBinding());
		// If the binding gives no addressing version, W3C is assumed so that the From reference
		// can be created.
		if(addressVersion == null) addressVersion = AddressingVersion.W3C;
	    WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
	    List<Header> headers = new ArrayList<Header>();
	    headers.add(reference.createHeader(FROM_ADDRESS_HEADER));
	    // Because the headers are set on the proxy itself, every call through this service carries
	    // the same From header.
	    bp.setOutboundHeaders(headers);
	    // Each timeout is written under both the com.sun.xml.ws and com.sun.xml.internal.ws keys
	    // so that either JAX-WS runtime picks it up.
	    bp.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int)connectionTimeOut);
	    bp.getRequestContext().put("com.sun.xml.ws.request.timeout", (int)readTimeOut);

	    bp.getRequestContext().put("com.sun.xml.internal.ws.connect.timeout", (int)connectionTimeOut);
	    bp.getRequestContext().put("com.sun.xml.internal.ws.request.timeout", (int)readTimeOut);

	    // With no context supplied, the runtime's default HTTPS socket factory applies.
	    if(sslContext != null){
	    	SSLSocketFactory socketFactory = (SSLSocketFactory) sslContext.getSocketFactory();
	    	bp.getRequestContext().put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);
	    	bp.getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", socketFactory);
	    }

		return service;
	}
	

    /**
     * Yields null when no From endpoint reference is present in the message context.
     */
    public static String getWSAdressingFromHeader(WebServiceContext wsContext){
        WSEndpointReference from = (WSEndpointReference)wsContext.getMessageContext().get("com.sun.xml.ws.api.addressing.from");
        if(from != null)
        {
            return from.getAddress();
        }
        return null;
    }

}
