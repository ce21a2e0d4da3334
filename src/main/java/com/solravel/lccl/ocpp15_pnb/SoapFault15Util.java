package com.solravel.lccl.ocpp15_pnb;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * Builds and throws SOAP 1.2 faults with the OCPP code and subcode pairs.
 */
public class SoapFault15Util {

    /**
     * The constant name and its value name different years; the value is what goes on the wire as
     * the subcode namespace.
     */
    public static final String URN_OCPP_CP_2012_06 = "urn://Ocpp/Cp/2013/09/";

    /**
     * defined types of soap faults from the OCPP specification
     */
    public static enum OCCPSoapFaultType {
        /**
         * code Sender, subcode SecurityError
         */
        SECURITYERROR("Sender",
                new QName(URN_OCPP_CP_2012_06, "SecurityError"),
                "Sender failed authentication or is not authorized."),
        /**
         * code Sender, subcode IdentityMismatch
         */
        IDENTITYMISMATCH("Sender",
                new QName(URN_OCPP_CP_2012_06, "IdentityMismatch"),
                "Sender sent the wrong identity value."),
        /**
         * code Sender, subcode ProtocolError
         */
        PROTOCOLERROR("Sender",
                new QName(URN_OCPP_CP_2012_06, "ProtocolError"),
                "Sender's message does not comply with protocol specification."),
        /**
         * code Receiver, subcode InternalError
         */
        INTERNALERROR("Receiver",
                new QName(URN_OCPP_CP_2012_06, "InternalError"),
                "An internal error occurred and the receiver is not able to complete the operation."),
        /**
         * code Receiver, subcode NotSupported
         */
        NOTSUPPORTED("Receiver",
                new QName(URN_OCPP_CP_2012_06, "NotSupported"),
                "The receiver does not support the requested operation.");

        private final QName code;
        private final QName subCode;
        private final String reason;

        private OCCPSoapFaultType(String code, QName subCode, String reason) {
            // Codes like "Sender" and "Receiver" are qualified in the SOAP 1.2 envelope namespace,
            // as SOAP 1.2 fault codes require.
            this.code = new QName("http://www.w3.org/2003/05/soap-envelope", code);
            this.subCode = subCode;
            this.reason = reason;
        }

        /**
         * the defined fault code
         *
         * @return faultcode as qname
         */
        public final QName getCode() {
            return code;
        }

        /**
         * the defined fault subcode
         *
         * @return subcode as qname
         */
        public final QName getSubCode() {
            return subCode;
        }

        /**
         * the defined default fault reason
         *
         * @return faultstring
         */
        public final String getReason() {
            return reason;
        }
    }

    /**
     * helper method to throw a OCPP specific Exception
     */
    public static void throwSoapException(OCCPSoapFaultType type, Object... faultReason) {
        try {
            // The throw is unconditional; the catch only handles a failure while building the
            // fault, which is rethrown unchecked so callers never see a checked exception.
            throw new SOAPFaultException(createFault(type, faultReason));
        } catch (SOAPException ex) {
            // Fails loudly when assertions are on, since a fault built from fixed enum values is
            // not expected to fail.
            assert (false);
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * helper method to create a SOAP 1.2 fault with the given reason texts
     */
    private static SOAPFault createFault(OCCPSoapFaultType type, Object... faultReason) throws SOAPException {
        // SOAP 1.2 faults carry code, subcode and multiple reason texts, unlike SOAP 1.1.
        SOAPFault sf = SOAPFactory.newInstance("SOAP 1.2 Protocol").createFault();

        // A null type falls back to InternalError, so a fault is always produced.
        if (type == null) {
            type = OCCPSoapFaultType.INTERNALERROR;
        }
        sf.setFaultCode(type.getCode());
        sf.appendFaultSubcode(type.getSubCode());
        // The default reason goes first; extra reasons follow in argument order. All use
        // Locale.US.
        sf.addFaultReasonText(type.getReason(), Locale.US);
        if (faultReason != null) {
            // add faultReason as text
            for (Object reasonText : faultReason) {
                // Null entries are skipped, and a null varargs array adds no extra reason texts.
                if (reasonText != null) {
                    if (reasonText instanceof String) {
                        sf.addFaultReasonText((String) reasonText, Locale.US);
                    } else {
                        sf.addFaultReasonText(reasonText.toString(), Locale.US);
                    }
                }
            }
        }
        return sf;
    }

}
