package com.solravel.lccl.ocpp16;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * SOAP 1.2 fault utility
 */
public class SoapFault16Util {
    /**
     * Namespace of the OCPP fault subcodes below.
     */
    public static final String URN = "urn://Ocpp/Cp/2015/10/";

    /**
     * Throw a soap fault exception
     *
     * @param type        the type of fault
     * @param faultReason additional descriptive text to add to initial reason text
     */
    public static void throwSoapException(OCCPSoapFaultType type, Object... faultReason) {
        try {
            throw new SOAPFaultException(createFault(type, faultReason));
        } catch (SOAPException e) {
            assert (false);
            // can not really happen
            throw new IllegalArgumentException(e);
        }
    }

    private static SOAPFault createFault(OCCPSoapFaultType type, Object... faultReason) throws SOAPException {
        // Faults are SOAP 1.2, so fault codes must be in the SOAP 1.2 envelope namespace.
        SOAPFault fault = SOAPFactory.newInstance("SOAP 1.2 Protocol").createFault();
        // A null type is reported as an internal error, so a fault is always built.
        type = type == null ? OCCPSoapFaultType.INTERNALERROR : type;
        fault.setFaultCode(type.getCode());
        fault.appendFaultSubcode(type.getSubCode());
        fault.addFaultReasonText(type.getReason(), Locale.US);
        // Each non-null extra reason is added as its own text; null entries are skipped.
        if (faultReason != null) {

            for (Object o : faultReason) {
                if (o != null) {
                    if (o instanceof String)
                        fault.addFaultReasonText((String) o, Locale.US);
                    else
                        fault.addFaultReasonText(o.toString(), Locale.US);
                }
            }
        }
        return fault;
    }

    /**
     * Enumerated faults
     */
    public enum OCCPSoapFaultType {
        SECURITYERROR("Sender",
                new QName(URN,
                        "SecurityError"),
                "Sender failed authentication or is not authorized."),
        IDENTITYMISMATCH("Sender",
                new QName(URN,
                        "IdentityMismatch"),
                "Sender sent the wrong identity value."),
        PROTOCOLERROR("Sender",
                new QName(URN,
                        "ProtocolError"),
                "Sender's message does not comply with protocol specification."),
        INTERNALERROR("Receiver",
                new QName(URN,
                        "InternalError"),
                "An internal error occurred and the receiver is not able to complete the operation."),
        NOTSUPPORTED("Receiver",
                new QName(URN,
                        "NotSupported"),
                "The receiver does not support the requested operation.");
        /**
         * category of fault
         */
        private final QName code;
        /**
         * the code within the category
         */
        private final QName subCode;
        /**
         * A description of the reason
         */
        private final String reason;

        /**
         * Instantiate with a fault code and reason
         *
         * @param code    the local part of the fault code
         * @param subCode the sub code
         * @param reason  the reason text
         */
        OCCPSoapFaultType(String code, QName subCode, String reason) {
            // Only the local part is given per constant; the namespace is fixed here, so "Sender"
            // and "Receiver" become SOAP 1.2 fault codes.
            this.code = new QName(SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE, code);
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
