/*
 * Declares a license-key check for one LicenseEnum feature, given a SHA-512 hex value, a
 * typicalLicenses string and whether the serial number is included.
 */
package com.solravel.lccl2.settings.api;

@SuppressWarnings("unused")
public interface ILicense {
    enum LicenseEnum {
        SMED, LOADBALANCING, SMARTCHARGING, OCCP16, DNSMASQ,
        LOCALSMARTMASTER,
        TNMWIFIRESTAPI,
        WIFI,
        BLUETOOTH,
        DPM,
        TNMBLEAPI,
        NEXANS,
        IZIVIA,
        PITPOINT,
        ENOAPI
    }

    boolean checkLicenseKey(final LicenseEnum licenseEnum, final String valueSha512Hex, final String typicalLicenses, final boolean includeSerialNumber);
}
