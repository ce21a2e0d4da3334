package com.solravel.ws.centralsystems16;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/**
 * Client factory for the CentralSystemService; the caller gives the WSDL location and the service
 * name, and takes ports with {@link Service#getPort(QName, Class, javax.xml.ws.WebServiceFeature...)}.
 */
@WebServiceClient(name = "CentralSystemService", targetNamespace = "urn://Ocpp/Cs/2015/10/", wsdlLocation = "/wsdl/centralsystems/OCPP_CentralSystemService_1.6.wsdl")
public class CentralSystemService_Service extends Service {

    /**
     * The superclass loads the WSDL from the URL given here. This constructor does not pass the
     * annotation's wsdlLocation.
     */
    public CentralSystemService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

}
