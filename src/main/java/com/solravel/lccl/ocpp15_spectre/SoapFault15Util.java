/*
 * Builds and throws SOAP 1.2 faults for the signed OCPP endpoint. throwSoapException turns an
 * OCCPSoapFaultType and optional extra reason objects into a SOAPFaultException. The enum pairs
 * each fault with a "Sender" or "Receiver" envelope code, a subcode under the urn namespace and a
 * default English reason.
 */
package com.solravel.lccl.ocpp15_spectre;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

public class SoapFault15Util {
    


    
    /**
     * Never returns normally; SOAPFaultException is unchecked, so callers need no throws clause.
     * If building the fault itself fails, the assert raises AssertionError when assertions are
     * enabled, and IllegalArgumentException otherwise.
     */
    public static void throwSoapException(OCCPSoapFaultType type, Object... faultReason) {
        try {
            throw new SOAPFaultException(createFault(type,faultReason));
        } catch (SOAPException e) {
            assert false;
            throw new IllegalArgumentException(e);
        }
    }

    private static SOAPFault createFault(OCCPSoapFaultType type, Object... faultReason) throws SOAPException {
        SOAPFault fault = SOAPFactory.newInstance("SOAP 1.2 Protocol").createFault();
        // A null type falls back to INTERNALERROR, so the fault always carries a code, subcode and
        // reason.
        if(type==null){
            type=OCCPSoapFaultType.INTERNALERROR;
        }
        fault.setFaultCode(type.getCode());
        fault.appendFaultSubcode(type.getSubCode());
        fault.addFaultReasonText(type.getReason(), Locale.US);
        // Each non-null extra reason is added under Locale.US, the same locale as the default
        // reason; non-String objects contribute their toString().
        if(faultReason!=null){
            for(Object o:faultReason){
                if(o!=null){
                    if(o instanceof String){
                        fault.addFaultReasonText((String)o, Locale.US);
                    } else {
                        fault.addFaultReasonText(o.toString(), Locale.US);
                    }
                }
           }
        }
        return fault;
    }
 
    /**
     * Namespace shared by every subcode QName in OCCPSoapFaultType.
     */
    public static final String urn = "urn://Ocpp/Cp/2015/07/signed/";
    
    public enum OCCPSoapFaultType {
    	
    	SECURITYERROR("Sender", 
                new javax.xml.namespace.QName(urn, "SecurityError"),
                "Sender failed authentication or is not authorized."),
    	IDENTITYMISMATCH("Sender", 
                new javax.xml.namespace.QName(urn, "IdentityMismatch"),
                "Sender sent the wrong identity value."),
        PROTOCOLERROR("Sender", 
                new javax.xml.namespace.QName(urn, "ProtocolError"),
                "Sender's message does not comply with protocol specification."),
    	INTERNALERROR("Receiver", 
                new javax.xml.namespace.QName(urn, "InternalError"),
                "An internal error occurred and the receiver is not able to complete the operation."),
        NOTSUPPORTED("Receiver", 
                new javax.xml.namespace.QName(urn, "NotSupported"),
                "The receiver does not support the requested operation.");
    	;
        
        private final QName code;
        private final QName subCode;

        private final String reason;


        OCCPSoapFaultType(String code,QName subCode,String reason){
            // The code string is turned into a QName in the SOAP 1.2 envelope namespace, so
            // "Sender" and "Receiver" become standard SOAP fault codes.
            this.code = new QName("http://www.w3.org/2003/05/soap-envelope",code);
            this.subCode = subCode;
            this.reason = reason;
        }


        public final QName getCode() {
            return code;
        }


        public final QName getSubCode() {
            return subCode;
        }

        public final String getReason() {
            return reason;
        }

    }
}
