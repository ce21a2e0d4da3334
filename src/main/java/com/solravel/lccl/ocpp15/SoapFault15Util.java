/*
 * Builds SOAP 1.2 faults in the OCPP 1.5 charge point namespace and throws them wrapped in
 * SOAPFaultException. Each OCCPSoapFaultType pairs a SOAP envelope code (Sender or Receiver) with
 * an OCPP subcode and a default reason. createFault sets these and then adds any extra reason
 * texts. throwSoapException is the only public entry and never returns normally.
 */
package com.solravel.lccl.ocpp15;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * Builds and throws OCPP 1.5 SOAP faults.
 */
public class SoapFault15Util {

    public static final String URN_OCPP_CP_2012_06 = "urn://Ocpp/Cp/2012/06/";

    /**
     * The constructor turns the plain code string into a QName in the SOAP 1.2 envelope namespace,
     * while the subcode QName stays in the OCPP namespace.
     */
    public static enum OCCPSoapFaultType {
        SECURITYERROR("Sender", new QName(URN_OCPP_CP_2012_06, "SecurityError"), "Sender failed authentication or is not authorized."),
        IDENTITYMISMATCH("Sender", new QName(URN_OCPP_CP_2012_06, "IdentityMismatch"), "Sender sent the wrong identity value."),
        PROTOCOLERROR("Sender", new QName(URN_OCPP_CP_2012_06, "ProtocolError"), "Sender's message does not comply with protocol specification."),
        INTERNALERROR("Receiver", new QName(URN_OCPP_CP_2012_06, "InternalError"), "An internal error occurred and the receiver is not able to complete the operation."),
        NOTSUPPORTED("Receiver", new QName(URN_OCPP_CP_2012_06, "NotSupported"), "The receiver does not support the requested operation.");
        private final QName code;
        private final QName subCode;
        private final String reason;

        OCCPSoapFaultType(String code, QName subCode, String reason) {
            this.code = new QName("http://www.w3.org/2003/05/soap-envelope", code);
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

    public static void throwSoapException(OCCPSoapFaultType type, Object... faultReason) {
        try {
            // It always throws: the built SOAPFaultException, or IllegalArgumentException if
            // building the fault fails. With assertions enabled, the assert raises an
            // AssertionError before the IllegalArgumentException is reached.
            throw new SOAPFaultException(createFault(type, faultReason));
        } catch (SOAPException e) {
            assert (false);
            throw new IllegalArgumentException(e);
        }
    }

    private static SOAPFault createFault(OCCPSoapFaultType type, Object... faultReason) throws SOAPException {

        // A SOAP 1.2 factory is required because SAAJ supports appendFaultSubcode only for SOAP
        // 1.2 faults.
        SOAPFault fault = SOAPFactory.newInstance("SOAP 1.2 Protocol").createFault();

        // A null type falls back to INTERNALERROR, so a fault is still built.
        if (type == null) {
            type = OCCPSoapFaultType.INTERNALERROR;
        }

        fault.setFaultCode(type.getCode());
        fault.appendFaultSubcode(type.getSubCode());
        // Reason texts share Locale.US, and SAAJ replaces reason text for a locale that already
        // has one. Each extra text therefore overwrites the previous one: IDENTITYMISMATCH with
        // "CB1 not found." ends with only that reason.
        fault.addFaultReasonText(type.getReason(), Locale.US);

        if (faultReason != null) {
            // Null items are skipped, and any non-string item contributes its toString() text.
            for (final Object o : faultReason) {
                if (o != null) {
                    if (o instanceof String) {
                        fault.addFaultReasonText((String) o, Locale.US);
                    } else {
                        fault.addFaultReasonText(o.toString(), Locale.US);
                    }
                }
            }
        }

        return fault;
    }
}
