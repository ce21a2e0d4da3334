package com.solravel.ws.central.system15;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/**
 * Client factory of the CentralSystemService: the WSDL ships on the class path at /wsdl15/centralsystem/OCPP_CentralSystemService_1.5.wsdl.
 */
@WebServiceClient(name = "CentralSystemService", targetNamespace = "urn://Ocpp/Cs/2012/06/", wsdlLocation = "/wsdl15/centralsystem/OCPP_CentralSystemService_1.5.wsdl")
public class CentralSystemService_Service extends Service {

    /**
     * There is no no-argument constructor: callers must pass both the WSDL URL and the service
     * QName, because the annotation's location is not used here.
     */
    public CentralSystemService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

}
