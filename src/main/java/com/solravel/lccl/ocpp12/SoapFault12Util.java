/*
 * Builds and throws SOAP 1.2 faults for OCPP charge-point errors. Each OCCPSoapFaultType fixes a
 * top-level code (Sender or Receiver), an OCPP subcode and a default reason. throwSoapException
 * turns one of these, plus optional extra reason texts, into a SOAPFaultException that the web
 * service runtime sends back as a fault.
 */
package com.solravel.lccl.ocpp12;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

public class SoapFault12Util {

  public static final String URN_OCPP_CP_2012_06 = "urn://Ocpp/Cp/2010/08/";

  /**
   * Never returns normally. The SOAPFaultException escapes the catch because it is not a
   * SOAPException, while a SOAPException raised while building the fault is rethrown as
   * IllegalArgumentException.
   */
  public static void throwSoapException(OCCPSoapFaultType type, Object... faultReason) {
    try {
      throw new SOAPFaultException(createFault(type, faultReason));
    } catch (SOAPException ex) {
      assert false;
      throw new IllegalArgumentException(ex);
    }
  }

  private static SOAPFault createFault(OCCPSoapFaultType type, Object... faultReason) throws SOAPException {
    SOAPFault fault = SOAPFactory.newInstance("SOAP 1.2 Protocol").createFault();
    // A null type falls back to INTERNALERROR, so the fault always has a code, subcode and reason.
    if (type == null) {
      type = OCCPSoapFaultType.INTERNALERROR;
    }
    fault.setFaultCode(type.getCode());
    fault.appendFaultSubcode(type.getSubCode());
    // The type's default reason comes first, then each non-null extra argument as another en-US
    // reason text. Null elements are skipped and non-strings go through toString.
    fault.addFaultReasonText(type.getReason(), Locale.US);
    if (faultReason != null) {
      for (Object o : faultReason) {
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

  public static enum OCCPSoapFaultType {

    SECURITYERROR("Sender", new QName(URN_OCPP_CP_2012_06, "SecurityError"), "Sender failed authentication or is not authorized."),
    IDENTITYMISMATCH("Sender", new QName(URN_OCPP_CP_2012_06, "IdentityMismatch"), "Sender sent the wrong identity value."),
    PROTOCOLERROR("Sender", new QName(URN_OCPP_CP_2012_06, "ProtocolError"), "Sender's message does not comply with protocol specification."),
    INTERNALERROR("Receiver", new QName(URN_OCPP_CP_2012_06, "InternalError"), "An internal error occurred and the receiver is not able to complete the operation."),
    NOTSUPPORTED("Receiver", new QName(URN_OCPP_CP_2012_06, "NotSupported"), "The receiver does not support the requested operation.");
    private final QName code;
    private final QName subCode;
    private final String reason;

    private OCCPSoapFaultType(String code, QName subCode, String reason) {
      // Only the local part varies between constants, so Sender or Receiver always lands in the
      // SOAP 1.2 envelope namespace.
      this.code = new QName("http://www.w3.org/2003/05/soap-envelope", code);
      this.subCode = subCode;
      this.reason = reason;
    }

    public final QName getCode() {
      return this.code;
    }

    public final QName getSubCode() {
      return this.subCode;
    }

    public final String getReason() {
      return this.reason;
    }
  }
}
