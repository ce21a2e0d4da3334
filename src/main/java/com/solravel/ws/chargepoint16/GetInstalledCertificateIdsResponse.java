/*
 * Holds the status of an installed-certificate query plus an optional list of certificate hash
 * entries; the getter turns an empty list into null.
 */
package com.solravel.ws.chargepoint16;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetInstalledCertificateIdsResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetInstalledCertificateIdsResponse", propOrder = { "status", "certificateHashData" })
public class GetInstalledCertificateIdsResponse {

    @XmlElement(required = true)
    protected GetInstalledCertificateStatusEnumType status;
    // Stored exactly as set, so an empty list stays empty in the field; JAXB reads this field
    // directly because of FIELD access, not the getter below.
    protected List<CertificateHashData> certificateHashData;

    public GetInstalledCertificateStatusEnumType getStatus() {
        return status;
    }

    public void setStatus(GetInstalledCertificateStatusEnumType value) {
        this.status = value;
    }

    public List<CertificateHashData> getCertificateHashData() {
        // An empty list and an absent list both come back as null, so callers need to test only
        // for null; a list with one entry is returned unchanged.
        if (certificateHashData != null && certificateHashData.isEmpty()) {
            return null;
        } else {
            return certificateHashData;
        }
    }

    public void setCertificateHashData(List<CertificateHashData> value) {
        this.certificateHashData = value;
    }

}
