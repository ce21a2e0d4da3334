/*
 * Carries the single certificate kind whose installed IDs are requested, bound to XML through its
 * field.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetInstalledCertificateIdsRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetInstalledCertificateIdsRequest", propOrder = {"certificateType"})
public class GetInstalledCertificateIdsRequest {

    // Marked required for XML, but the setter still accepts null, and nothing in this class checks
    // the value before sending.
    @XmlElement(required = true)
    protected CertificateUse certificateType;

    public CertificateUse getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(CertificateUse value) {
        this.certificateType = value;
    }

}
