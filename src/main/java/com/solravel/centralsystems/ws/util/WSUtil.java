/*
 * Builds client proxies for the central-system SOAP service and reads the WS-Addressing From
 * address of incoming calls. Both createClientService overloads load the same classpath WSDL and
 * take the port named CentralSystemServiceSoap12. They point it at a caller-given endpoint and
 * attach a From header built from fromLocation. The first overload adds an optional To header and
 * fixed timeouts; the second takes addressing flags, timeouts and an optional SSL context. Each
 * call builds a new proxy with its own request context, so settings on one proxy do not reach
 * another.
 */
package com.solravel.centralsystems.ws.util;

import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.central.system.CentralSystemService_Service;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.addressing.AddressingVersion;
import com.sun.xml.ws.api.addressing.WSEndpointReference;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.developer.BindingTypeFeature;
import com.sun.xml.ws.developer.WSBindingProvider;
import com.sun.xml.ws.message.StringHeader;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.soap.AddressingFeature;

public class WSUtil {

    /**
     * The leading slash makes getResource resolve this from the class loader root, and getResource
     * yields null if the resource is absent.
     */
    public static final String wsdlLocation="/wsdl/centralsystem/CentralSystemService.wsdl";
    //QName of the WS-Addressing From header
    public static final QName FROM_ADDRESS_HEADER = new QName("http://www.w3.org/2005/08/addressing", "From");
    /**
     * Passed with the WSDL URL; it must match the service element in that WSDL for the factory to
     * find the port.
     */
    public static final QName serviceName =new QName("urn://Ocpp/Cs/2010/08/", "CentralSystemService");

    /**
     * Proxy with addressing enabled but not required and fixed timeouts; toLocation may be null or
     * empty to skip the To header.
     */
    public static  CentralSystemService createClientService(String endpointLocation, String fromLocation,String toLocation)
            {
        CentralSystemService_Service fact = new CentralSystemService_Service(WSUtil.class.getResource(wsdlLocation),serviceName);
        CentralSystemService service = fact.getPort(new QName("urn://Ocpp/Cs/2010/08/",
                                    "CentralSystemServiceSoap12"),
                                    CentralSystemService.class, new AddressingFeature(true, false));
        
        WSBindingProvider bp = (WSBindingProvider)service;
        bp.setAddress(endpointLocation);
        // Asks the binding which addressing version it uses; on null the W3C version is taken so
        // the From and To tags below still resolve.
        AddressingVersion addressVersion =  AddressingVersion.fromBinding(((WSBinding)bp.getBinding()));
        addressVersion = (addressVersion==null)? AddressingVersion.W3C : addressVersion;
        List<Header> headers = new ArrayList<>();
        WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
        // The From header holds an endpoint reference whose address is fromLocation, under the
        // From tag of the chosen version.
        headers.add(reference.createHeader(addressVersion.fromTag));

        // Only a non-null, non-empty toLocation adds a To header; otherwise the list holds just
        // From.
        if(toLocation != null && !toLocation.isEmpty()){
            StringHeader toHeader = new StringHeader(addressVersion.toTag,toLocation);
            headers.add(toHeader);
        }
        // The list is attached to each request sent through this proxy.
        bp.setOutboundHeaders(headers);
        // Timeouts are in milliseconds: 10*60*1000 = 600000 (10 minutes) to connect and 15*60*1000
        // = 900000 (15 minutes) for the request, set under the com.sun.xml.ws keys only.
        bp.getRequestContext().put("com.sun.xml.ws.connect.timeout",10*60*1000);
        bp.getRequestContext().put("com.sun.xml.ws.request.timeout",15*60*1000);
        return service;
    }
    /**
     * Returns the address of the From endpoint reference stored in the message context, or null
     * when the request carried none.
     */
    public static String getWSAdressingFromHeader(WebServiceContext wsContext)  {
        WSEndpointReference from = (WSEndpointReference) wsContext.getMessageContext().get("com.sun.xml.ws.api.addressing.from");
        if(from!=null)
         return from.getAddress();
        return null;
    }
    
    /**
     * Variant with caller-chosen addressing flags, timeouts and TLS; it sets no To header.
     */
    public static CentralSystemService createClientService(String endpointLocation,
													       String fromLocation,
													       boolean enableWSAdressing,
													       boolean requiredWSAdressing,
													       long connectionTimeOut,
                                                           long readTimeOut,
														   SSLContext sslContext)
    {
        CentralSystemService_Service fact = new CentralSystemService_Service(WSUtil.class.getResource(wsdlLocation),serviceName);
        // The BindingTypeFeature passes the same binding URI that CentralSystemService declares in
        // @BindingType.
        CentralSystemService service = fact.getPort(
	                                    new QName("urn://Ocpp/Cs/2010/08/",
	                                            "CentralSystemServiceSoap12"),
	                                    CentralSystemService.class,
	                                    new AddressingFeature(enableWSAdressing, requiredWSAdressing),
                                        new BindingTypeFeature("http://java.sun.com/xml/ns/jaxws/2003/05/soap/bindings/HTTP/")
	                                    );
           
        
        WSBindingProvider bp = (WSBindingProvider)service;
        bp.setAddress(endpointLocation);
        AddressingVersion addressVersion =  AddressingVersion.fromBinding(((WSBinding)bp.getBinding()));
        addressVersion = (addressVersion==null)? AddressingVersion.W3C : addressVersion;
        WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
        List<Header> headers = new ArrayList<>();
        // Unlike the first overload, the From tag is the fixed W3C QName even if the binding
        // reports another addressing version.
        headers.add(reference.createHeader(FROM_ADDRESS_HEADER));
        bp.setOutboundHeaders(headers);
        // Timeouts are cast from long to int, so values above Integer.MAX_VALUE wrap; for example
        // 3000000000 becomes -1294967296.
        bp.getRequestContext().put("com.sun.xml.ws.connect.timeout",(int)connectionTimeOut);
        bp.getRequestContext().put("com.sun.xml.ws.request.timeout",(int)readTimeOut);
        //same settings for the JDK-internal JAX-WS implementation
        bp.getRequestContext().put("com.sun.xml.internal.ws.connect.timeout",(int)connectionTimeOut);
        bp.getRequestContext().put("com.sun.xml.internal.ws.request.timeout",(int)readTimeOut);

	    // With a null sslContext no socket factory is stored here.
	    if(sslContext != null) {
		    SSLSocketFactory stf = sslContext.getSocketFactory();
		    bp.getRequestContext().put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", stf);
		    // The factory goes under both property prefixes, as the timeouts do, so either JAX-WS
		    // implementation can read it.
		    bp.getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", stf);
	    }


        return service;
    }
}
