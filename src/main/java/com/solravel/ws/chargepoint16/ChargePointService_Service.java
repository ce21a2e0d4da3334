package com.solravel.ws.chargepoint16;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/**
 * Client factory for the ChargePointService; the caller gives the WSDL location and the service
 * name, and takes ports with {@link Service#getPort(QName, Class, javax.xml.ws.WebServiceFeature...)}.
 */
@WebServiceClient(name = "ChargePointService", targetNamespace = "urn://Ocpp/Cp/2015/10/", wsdlLocation = "/wsdl/chargepoint/OCPP_ChargePointService_1.6.wsdl")
public class ChargePointService_Service extends Service {

    /**
     * This constructor does not read the annotation's wsdlLocation. The caller must pass a
     * reachable WSDL URL and the matching service QName.
     */
    public ChargePointService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

}
