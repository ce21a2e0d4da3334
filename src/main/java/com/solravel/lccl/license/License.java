/*
 * Answers which licensed features may be used by checking a stored key for each feature. Each
 * feature is an EKeyType constant. A feature query calls checkLicenseKey, which fetches the stored
 * key string through getLicenseKey by the constant's configKey, reading it from the chargepoint
 * state settings. It then hands that string, the constant and the serial from the ISerialProvider
 * to LicenseValidator. Several queries also require a matching vendor config filter or other
 * licenses, and nothing is cached between queries. setLicenseKey writes a key through the same
 * configKey mapping.
 */
package com.solravel.lccl.license;

import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.settings.adaptor.LicenseValidator;
import com.solravel.lccl2.settings.api.IChargepointStateSettings;

import java.io.PrintWriter;
import java.security.Key;
import java.util.logging.Logger;

import javax.crypto.spec.SecretKeySpec;

public class License implements ILicenseStore {

    /**
     * Default logger for the feature queries; gatherDiagnostics passes the caller's logger
     * instead.
     */
    private static final Logger log = Logger.getLogger(License.class.getSimpleName());

    /**
     * Returns an AES key specification built from the fixed 16-byte array below; each call creates
     * a new SecretKeySpec.
     */
    public static Key generateKey() throws Exception {
        // placeholder key (16 bytes)
        byte[] key = {
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
        };
        return new SecretKeySpec(key, "aes");
    }

    /**
     * Asked for the serial again on every license check, not once at construction.
     */
    private final ISerialProvider serialProvider;
    /**
     * Supplies both the stored license strings and the vendor config filter used by the
     * vendor-specific checks.
     */
    private final Settings settings;

    public License(ISerialProvider serialProvider, Settings settings) {
        this.serialProvider = serialProvider;
        this.settings = settings;
    }

    /**
     * Each constant ties a feature to a display name used in diagnostics, a key prefix and suffix,
     * two flags, and the configKey under which its license string is stored. Within License only
     * name and configKey are read directly; the other fields travel to LicenseValidator with the
     * constant.
     */
    public enum EKeyType {

        SMED("Secure Mess und Eichgesetz Device",
                "SMED_PREFIX_PLACEHOLDER", "SMED_SUFFIX_PLACEHOLDER", // key prefix and suffix
                true, false, "connector.evcc.smed"), // licensee: yes

        LOADBALANCING("Load balancing",
                "LOADBALANCING_PREFIX_PLACEHOLDER", "",// key prefix and suffix
                false, false, "com.solravel.loadbalancing"), // licensee: no

        SMARTCHARGING("Smart charging",
                "SMARTCHARGING_PREFIX_PLACEHOLDER", "",// key prefix and suffix
                false, false, "com.solravel.smartcharging"), // licensee: no

        OCCP16("OCPP 1.6 backend communication",
                "OCCP16_PREFIX_PLACEHOLDER", "OCCP16_SUFFIX_PLACEHOLDER", // key prefix and suffix
                true, false, "com.solravel.ocpp16"), // licensee: yes

        DNSMASQ("DNSMasq feature",
                "DNSMASQ_PREFIX_PLACEHOLDER", "DNSMASQ_SUFFIX_PLACEHOLDER", // key prefix and suffix
                true, false, "com.solravel.dnsmasq"), // licensee: yes

        LOCALSMARTMASTER("Local Smart charging Master",
                "LOCALSMARTMASTER_PREFIX_PLACEHOLDER", "LOCALSMARTMASTER_SUFFIX_PLACEHOLDER",// key prefix and suffix
                true, true, "com.solravel.localSmartChargingMaster"), // licensee: yes

        TNMWIFIRESTAPI("TNM Wifi Rest API",
                "TNMWIFIRESTAPI_PREFIX_PLACEHOLDER", "TNMWIFIRESTAPI_SUFFIX_PLACEHOLDER",// key prefix and suffix
                true, false, "com.solravel.tnm.wifi.restapi"), // licensee: yes

        WIFI("Wifi Functionality",
                "WIFI_PREFIX_PLACEHOLDER", "WIFI_SUFFIX_PLACEHOLDER",// key prefix and suffix
                false, false, "com.solravel.network.wifi"), // licensee: no

        BLUETOOTH("Bluetooth Functionality",
                "BLUETOOTH_PREFIX_PLACEHOLDER", "BLUETOOTH_SUFFIX_PLACEHOLDER", // key prefix and suffix
                false, false, "com.solravel.bluetooth"), // licensee: no

        DPM("DPM For Business Phoenix Functionality",
                "DPM_PREFIX_PLACEHOLDER", "DPM_SUFFIX_PLACEHOLDER",// key prefix and suffix
                true, false, "com.solravel.phoenixrestExternalLimitDevice"), // licensee: yes

        TNMBLEAPI("TNM Bluetooth API Services",
                "TNMBLEAPI_PREFIX_PLACEHOLDER", "TNMBLEAPI_SUFFIX_PLACEHOLDER",// key prefix and suffix
                true, false, "com.solravel.tnm.ble.api"), // licensee: yes

        NEXANS("Nexans extensions",
                "NEXANS_PREFIX_PLACEHOLDER", "NEXANS_SUFFIX_PLACEHOLDER",// key prefix and suffix
                true, false, "com.solravel.nexans"), // licensee: yes

        IZIVIA("IZIVI extensions",
                "IZIVIA_PREFIX_PLACEHOLDER","IZIVIA_SUFFIX_PLACEHOLDER",
                true, false, "com.solravel.izivia"),

        PITPOINT("PitPoint extensions",
                "PITPOINT_PREFIX_PLACEHOLDER","PITPOINT_SUFFIX_PLACEHOLDER",
                true, false, "com.solravel.pitpointcleanfuels");

        public final String prefix;
        public final String suffix;
        /**
         * Display text, distinct from the enum's name() method: SMED.name is "Secure Mess und
         * Eichgesetz Device" while SMED.name() is "SMED".
         */
        public final String name;
        /**
         * Lookup key for getLicenseKey and setLicenseKey; it must be unique across constants,
         * because both lookups stop at the first match.
         */
        public final String configKey;
        public final boolean hasLicensee;
        public final boolean checkSerial;

        EKeyType(String name, String prefix, String suffix, boolean hasLicensee, boolean checkSerial, String configKey) {
            this.prefix = prefix;
            this.suffix = suffix;
            this.name = name;
            this.configKey = configKey;
            this.hasLicensee = hasLicensee;
            this.checkSerial = checkSerial;
        }
    }

    public boolean isLoadBalancingAllowed() {
        return checkLicenseKey(EKeyType.LOADBALANCING);
    }

    public boolean isSmartChargingAllowed() {
        return checkLicenseKey(EKeyType.SMARTCHARGING);
    }

    public boolean isSMEDActive() {
        boolean res;
        // If general unlock for SMED is activated - show as unlocked
        if (checkLicenseKey(EKeyType.SMED)) {
            res = true;
        // Otherwise SMED is active when its license setting is "true"
        } else {
            // Boolean.parseBoolean yields true only for the text "true" in any letter case, so a
            // null value or any real key string gives false here.
            res = Boolean.parseBoolean(this.getLicenseKey(EKeyType.SMED.configKey));
        }

        return res;
    }

    public boolean isLocalSmartChargingMasterAllowed() {
        // Needs three separate licenses. The && stops at the first one that fails, so the
        // remaining keys are not validated in that case.
        return isSmartChargingAllowed() && isLoadBalancingAllowed() && checkLicenseKey(EKeyType.LOCALSMARTMASTER);
    }

    public boolean isDPMAllowed(){
        return checkLicenseKey(EKeyType.DPM);
    }

    /**
     * A null or empty type gives false. The two OCPP 1.6 variants need the OCCP16 license. Any
     * other non-empty type, e.g. "XYZ", is allowed without any license check.
     */
    public boolean isOCPPTypeAllowed( String ocpptype ) {


            if(ocpptype != null && !ocpptype.isEmpty()){
                switch (ocpptype) {
                    case "SOCPP16":
                    case "JOCPP16":
                        return isOCPP16Allowed();
                    default:
                        return true;
                }
            }

        return false;
    }

    public boolean isOCPP16Allowed() {
        return checkLicenseKey(EKeyType.OCCP16);
    }

    public boolean isNexansAllowed() {
        // The vendor filter must be NEXANS before the Nexans key is validated at all, so a valid
        // key on another vendor profile still yields false.
        return EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.NEXANS && checkLicenseKey(EKeyType.NEXANS);
    }

    public boolean isWifiAllowed() {
        return checkLicenseKey(EKeyType.WIFI);
    }

    public boolean isBluetoothAllowed() {
        return checkLicenseKey(EKeyType.BLUETOOTH);
    }

    public boolean isTNMBleApiAllowed() {
        // Both TNM features need the TNM vendor filter plus their own key; a TNM profile alone is
        // not enough.
        return EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.TNM && checkLicenseKey(EKeyType.TNMBLEAPI);
    }

    public boolean isTNMWifiRestApiAllowed() {
        return EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.TNM && checkLicenseKey(EKeyType.TNMWIFIRESTAPI);
    }

    public boolean isIziviaAllowed() {
        // Same pattern as the other vendor checks: a vendor filter mismatch short-circuits before
        // the key is validated.
        return EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.IZIVIA && checkLicenseKey(EKeyType.IZIVIA);
    }

    public boolean isPitPointAllowed() {
        return EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.PITPOINT && checkLicenseKey(EKeyType.PITPOINT);
    }

    public boolean isDNSMasqAllowed() {
        return checkLicenseKey(EKeyType.DNSMASQ);
    }

    /*
     * Function to help produce diagnostics for the users
     */
    public void gatherDiagnostics(Logger logger, PrintWriter writer) {
        // Writes one line per EKeyType in declaration order and validates each type with the
        // caller's logger, so any validator messages go to that logger. Every outcome other than
        // true prints "not allowed.".
        writer.println("License information:");
        for (EKeyType keyType : EKeyType.values()) {
            boolean result = checkLicenseKey(logger, keyType);
            writer.print("* '");
            writer.print(keyType.name);
            writer.print("' is ");
            if (result) {
                writer.println("allowed.");
            } else {
                writer.println("not allowed.");
            }
        }
        writer.println();
        // Flushes so the report is written out even if the caller keeps the writer open.
        writer.flush();
    }

    private boolean checkLicenseKey(Logger logger, EKeyType keyType) {
        // Collects the stored key for this type and the current serial, then leaves the decision
        // to LicenseValidator. Every constant's configKey resolves in getLicenseKey, so that
        // lookup does not throw here.
        return LicenseValidator.checkLicenseKey(logger, getLicenseKey(keyType.configKey), keyType, serialProvider.getSerial(), true);
    }

    private boolean checkLicenseKey(EKeyType keyType) {
            // Shortcut used by the feature queries, logging through the class logger.
            return checkLicenseKey(log, keyType);
    }

    @Override
    public String getLicenseKey(String key) {
        EKeyType keyType = null;
        // Linear search over the constants by configKey; e.g. "com.solravel.ocpp16" resolves to
        // OCCP16.
        for (EKeyType type : EKeyType.values()) {
            if (type.configKey.equals(key)) {
                keyType = type;
                break;
            }
        }
        if (keyType != null) {
            // Fetched from settings on every call rather than held in a field.
            final IChargepointStateSettings state = settings.getChargepointStateSettings();
            switch (keyType) {
                case SMED: return state.getSMEDLicense();
                case LOADBALANCING: return state.getLoadBalancingLicense();
                case SMARTCHARGING: return state.getSmartChargingLicense();
                case OCCP16: return state.getOCCP16License();
                case DNSMASQ: return state.getDNSMasqLicense();
                case LOCALSMARTMASTER: return state.getLocalSmartMasterLicense();
                case TNMWIFIRESTAPI: return state.getTNMWifiRestAPILicense();
                case WIFI: return state.getWifiLicense();
                case BLUETOOTH: return state.getBluetoothLicense();
                case DPM: return state.getDPMLicense();
                case TNMBLEAPI: return state.getTNMBLEAPILicense();
                case NEXANS: return state.getNexansLicense();
                case IZIVIA: return state.getIziviaLicense();
                case PITPOINT: return state.getPitpointLicense();
                // Reached only if a constant is added without a matching case here. Each new
                // constant needs a case in this switch and in setLicenseKey.
                default: throw new IllegalArgumentException("Unsupported license type '" + keyType + "'.");
            }
        }
        // Keys that match no configKey end here, including null, since equals returns false
        // against every constant.
        throw new IllegalArgumentException("Unsupported license config key '" + key + "'.");
    }

    /**
     * Static counterpart of getLicenseKey that takes the Settings explicitly, so keys can be
     * written without a License instance. The value is stored as given, without validation.
     */
    public static void setLicenseKey(String key, String value, Settings settings) {
        EKeyType keyType = null;
        for (EKeyType type : EKeyType.values()) {
            if (type.configKey.equals(key)) {
                keyType = type;
                break;
            }
        }
        if (keyType != null) {
            final IChargepointStateSettings state = settings.getChargepointStateSettings();
            switch (keyType) {
                case SMED: state.setSMEDLicense(value); break;
                case LOADBALANCING: state.setLoadBalancingLicense(value); break;
                case SMARTCHARGING: state.setSmartChargingLicense(value); break;
                case OCCP16: state.setOCCP16License(value); break;
                case DNSMASQ: state.setDNSMasqLicense(value); break;
                case LOCALSMARTMASTER: state.setLocalSmartMasterLicense(value); break;
                case TNMWIFIRESTAPI: state.setTNMWifiRestAPILicense(value); break;
                case WIFI: state.setWifiLicense(value); break;
                case BLUETOOTH: state.setBluetoothLicense(value); break;
                case DPM: state.setDPMLicense(value); break;
                case TNMBLEAPI: state.setTNMBLEAPILicense(value); break;
                case NEXANS: state.setNexansLicense(value); break;
                case IZIVIA: state.setIziviaLicense(value); break;
                case PITPOINT: state.setPitpointLicense(value); break;
                default: throw new IllegalArgumentException("Unsupported license type '" + keyType + "'.");
            }
        } else {
            // Unknown keys are rejected rather than ignored, so nothing is written for them.
            throw new IllegalArgumentException("Unsupported license config key '" + key + "'.");
        }
    }

}
