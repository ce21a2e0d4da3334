/*
 * Builds a SOAP 1.2 client proxy for the central system service and reads the WS-Addressing From
 * address of incoming messages. createClientService loads the WSDL from the classpath and obtains
 * the SOAP 1.2 port. It then points the port at the given endpoint, attaches a From header naming
 * the caller's own address, and stores timeouts and an optional SSL socket factory in the port's
 * request context. getWSAdressingFromHeader works independently, taking the WebServiceContext of
 * the current request and pulling the From address that the runtime stored there.
 */
package com.solravel.ocpp.centralsystems16;

import com.solravel.ws.centralsystems16.CentralSystemService;
import com.solravel.ws.centralsystems16.CentralSystemService_Service;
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
	public static final String URN = "urn://Ocpp/Cs/2015/10/";
    public static final QName FROM_ADDRESS_HEADER = new QName("http://www.w3.org/2005/08/addressing", "From");

	public static final String wsdlLocation = "/wsdl/centralsystems/OCPP_CentralSystemService_1.6.wsdl";

    public static final QName serviceName = new QName(URN, "CentralSystemService");

	public static CentralSystemService createClientService(String endpointLocation, String fromLocation, boolean enableWSAdressing, boolean requiredWSAdressing, long connectionTimeOut, long readTimeOut, SSLContext sslContext) {
		// The path starts with "/", so it resolves from the classpath root; if the WSDL is not
		// found, getResource yields null.
		CentralSystemService_Service fact = new CentralSystemService_Service(WSUtil.class.getResource(wsdlLocation),serviceName);

		// The port QName selects the SOAP 1.2 port. The two addressing flags are passed straight
		// into AddressingFeature.
		CentralSystemService service = fact.getPort(new QName(URN, "CentralSystemServiceSoap12"), CentralSystemService.class, new AddressingFeature(enableWSAdressing, requiredWSAdressing), new BindingTypeFeature("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/"));
		WSBindingProvider bp = (WSBindingProvider) service;
		
		bp.setAddress(endpointLocation);
		AddressingVersion addressVersion = AddressingVersion.fromBinding((WSBinding) bp.getBinding());
		// When the binding reports no addressing version, W3C is used so that the From endpoint
		// reference can still be built.
		if(addressVersion == null) addressVersion = AddressingVersion.W3C;
	    WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
	    List<Header> headers = new ArrayList<Header>();
	    headers.add(reference.createHeader(WSUtil.FROM_ADDRESS_HEADER));
	    // The header list is set on the proxy, so the same From header goes out with every request
	    // made through this service.
	    bp.setOutboundHeaders(headers);
	    // Each timeout is stored under both the com.sun.xml.ws and the com.sun.xml.internal.ws
	    // keys, so it applies whether the standalone JAX-WS runtime or the JDK-bundled one handles
	    // the call.
	    bp.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int)connectionTimeOut);
	    bp.getRequestContext().put("com.sun.xml.ws.request.timeout", (int)readTimeOut);
	    bp.getRequestContext().put("com.sun.xml.internal.ws.connect.timeout", (int)connectionTimeOut);
	    bp.getRequestContext().put("com.sun.xml.internal.ws.request.timeout", (int)readTimeOut);
	    
	    // Without a context, the runtime's default HTTPS socket factory is used.
	    if(sslContext != null){
	    	SSLSocketFactory socketFactory = (SSLSocketFactory) sslContext.getSocketFactory();
	    	bp.getRequestContext().put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", socketFactory);
	    	bp.getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", socketFactory);
	    }

		return service;
	}
	

    /**
     * Returns null when the message context holds no From endpoint reference.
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
