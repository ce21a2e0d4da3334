package com.solravel.ws.chargepoint15;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/**
 * Client factory of the ChargePointService: the WSDL ships on the class path at /wsdl15/chargepoint/OCPP_ChargePointService_1.5.wsdl.
 */
@WebServiceClient(name = "ChargePointService", targetNamespace = "urn://Ocpp/Cp/2012/06/", wsdlLocation = "/wsdl15/chargepoint/OCPP_ChargePointService_1.5.wsdl")
public class ChargePointService_Service extends Service {

    /**
     * Both arguments go straight to Service, so this constructor does not fall back to the
     * class-path wsdlLocation named in the annotation.
     */
    public ChargePointService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

}
