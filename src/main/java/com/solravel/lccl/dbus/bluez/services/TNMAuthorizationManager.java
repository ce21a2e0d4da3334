/*
 * Grants and revokes access to BLE services for one connected client from a token passed in
 * through setToken and then checked by verify. A signed JWT is checked against an RSA key from the
 * TLS trust store and fills two service lists: full access and read-only. A JSON Wi-Fi-only token
 * is compared with a configured identity and grants only the Wi-Fi provisioning service. authorize
 * answers per-service checks from those lists. Every state change goes through setState, which
 * pushes it to the Bluez delegate. Expiry, disconnect signals and reset clear the lists and the
 * token.
 */
package com.solravel.lccl.dbus.bluez.services;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.impl.NullClaim;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.auth0.jwt.interfaces.Verification;
import com.solravel.lccl.IServer;
import com.solravel.lccl.dbus.bluez.tnm.TNMBluezDelegate;
import com.solravel.lccl.dbus.bluez.tnm.services.WifiProvisioningService;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleAuthorizationStateCharacteristic.BleAuthorizationStateEnumOptions;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.util.UUIDUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;
import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.DBusSigHandler;
import org.freedesktop.dbus.exceptions.DBusException;

/**
 * Authorization of BLE TNM Services.
 * <p>
 * Availability of BLE services are bound on certain conditions.
 * Flags are used to distinguish read-only access from full access to a service.
 */
public class TNMAuthorizationManager {

    private static final Logger LOG = Logger.getLogger(TNMAuthorizationManager.class.getSimpleName());
    /**
     * Runs from server.scheduleAt when the JWT's expiry time arrives and clears the same state a
     * disconnect clears.
     */
    private final Runnable expired = new Runnable() {
        @Override
        public void run() {
            LOG.info("Authorization expired.");
            authorizedServices.clear();
            readOnlyServices.clear();
            token = "";
            setState(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
        }
    };

    private final IServer server;
    private final TNMBluezDelegate tnmBluezDelegate;
    /**
     * Raw token from setToken; verify reads it and both handled methods blank it afterwards.
     */
    private String token = "";
    private RSAPublicKey publicKey = null;
    /**
     * Both stay null when the trust key is missing or verifier setup throws; verify then reports
     * ERROR while authorization is enabled.
     */
    Algorithm algorithm = null;
    JWTVerifier signVerifier = null;

    /**
     * Unlike the disconnect handler, this does not cancel a pending expiry task.
     */
    public void reset() {
        authorizedServices.clear();
        readOnlyServices.clear();
        token = "";
        setState(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
    }

    /**
     * JSON payload for the Wi-Fi-only path, mapped through Jackson keys "S" and "I".
     */
    private static class WifiOnlyToken {
        private String serial;
        private String identity;

        /**
         * Any parse failure is logged and gives null, which verify turns into the ERROR state.
         */
        public static WifiOnlyToken fromJson(String json) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                return mapper.readValue(json, WifiOnlyToken.class);
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "Could not create wifi only token from JSON.", e);
                return null;
            }
        }

        @JsonProperty("S")
        public String getSerial() {
            return serial;
        }

        @JsonProperty("S")
        public void setSerial(String serial) {
            this.serial = serial;
        }

        @JsonProperty("I")
        public String getIdentity() {
            return identity;
        }

        @JsonProperty("I")
        public void setIdentity(String identity) {
            this.identity = identity;
        }

        /**
         * Both fields must be present and non-empty, so a JSON object without "I" is rejected
         * before any identity comparison.
         */
        public boolean valid() {
            if (serial == null || identity == null) {
                return false;
            }
            return !serial.isEmpty() && !identity.isEmpty();
        }
    }

    public TNMAuthorizationManager(IServer server, TNMBluezDelegate tnmBluezDelegate) {
        this.server = server;
        // Forces the authorization setting on at every construction, whatever the stored
        // configuration held.
        server.getConfigProfileSettings().setTnmBleSeries2AuthorizationEnabled(true);
        LOG.info("BLE authorization enabled");
        this.tnmBluezDelegate = tnmBluezDelegate;
        TLSManager manager = server.getTlsManager();
        // A missing key leaves signVerifier null; a key that is not RSA fails the cast, and the
        // Throwable catch swallows that.
        PublicKey trustKey = manager.getPublicKeyFromTrustStore("newmotion.bluetooth");
        if (trustKey != null) {
            try {
                algorithm = Algorithm.RSA256((RSAPublicKey) trustKey, null);
                Verification verification = JWT.require(algorithm);
                // The verifier checks the signature; the "iat" claim is skipped.
                signVerifier = verification.ignoreIssuedAt().build();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the signal handler in the DBus connection in order to reset the authorization when a device disconnects.
     *
     * @param connection The {@link DBusConnection} for which to add the SignalHandler.
     * @see DBus.Properties.PropertiesChanged
     */
    public void registerSignalHandler(DBusConnection connection) {
        try {
            // Reacts to PropertiesChanged signals for the interface name "org.bluez.Device1" only.
            // Other properties changing on that interface are ignored.
            connection.addSigHandler(DBus.Properties.PropertiesChanged.class, new DBusSigHandler<DBus.Properties.PropertiesChanged>() {
                @Override
                public void handle(DBus.Properties.PropertiesChanged s) {
                    if (s.interfaceName.equals("org.bluez.Device1")) {
                        if (!s.changedProperties.containsKey("Connected"))
                            return;
                        // The value is cast to Boolean, so only a false "Connected" triggers the
                        // reset.
                        if (!(Boolean) s.changedProperties.get("Connected").getValue()) {
                            LOG.info("Disconnection detected. Resetting authorization.");
                            // Cancelling first keeps a pending expiry task from firing later
                            // against a new session.
                            if (scheduledExpiration != null) {
                                scheduledExpiration.cancel(true);
                            }
                            authorizedServices.clear();
                            readOnlyServices.clear();
                            token = "";
                            setState(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
                        }
                    }
                }
            });
        } catch (DBusException e) {
            LOG.log(Level.SEVERE, "Failed to register listeners.", e);
        }
    }

    /**
     * Service UUID strings checked by authorize; entries in the first allow any flag, entries in
     * the second only READ.
     */
    private final List<String> authorizedServices = new ArrayList<>();
    private final List<String> readOnlyServices = new ArrayList<>();

    public void setToken(String token) {
        this.token = token;
    }

    private BleAuthorizationStateEnumOptions state = BleAuthorizationStateEnumOptions.UNAUTHORIZED;
    /**
     * Counts wrong Wi-Fi identities and is reset when a correct identity is given.
     */
    private int wifiOnlyTries = 0;
    /**
     * Wait before each Wi-Fi-only attempt once three wrong identities were seen; grows 10% per
     * further failure up to one hour.
     */
    private long coolDown = 1 * 60 * 1000; // 1 minute in ms
    /**
     * Handle of the pending expiry task; replaced whenever a new JWT carries an expiry.
     */
    ScheduledFuture<?> scheduledExpiration = null;

    /**
     * Set while a Wi-Fi-only attempt sleeps through the cool-down; concurrent attempts return at
     * once, unprocessed.
     */
    private boolean isWaiting;

    /**
     * Sets IS_AUTHORIZING first, then dispatches on the method. Results are reported through
     * setState rather than returned, so callers read getState or the delegate notification.
     */
    public void verify(BleAuthorizationStateEnumOptions method) {
        setState(BleAuthorizationStateEnumOptions.IS_AUTHORIZING);
        switch (method) {
            case AUTHORIZE_VIA_BAT_REQUEST:
                try {
                    // With authorization disabled, the BAT path grants AUTHORIZED without looking
                    // at the token at all.
                    if (signVerifier == null && isAuthorizationEnabled()) {
                        LOG.severe("Missing trust \"newmotion.bluetooth\" to enable TNM Bluetooth Authorization.");
                        setState(BleAuthorizationStateEnumOptions.ERROR);
                    } else if (isAuthorizationEnabled()) {
                        DecodedJWT decoded = signVerifier.verify(token);
                        authorizeViaBatRequest(decoded);
                    } else {
                        LOG.info("BLE Authorization is disabled.");
                        setState(BleAuthorizationStateEnumOptions.AUTHORIZED);
                    }
                } catch (JWTVerificationException exception) {
                    LOG.severe("Could not verify JWT token.");
                    setState(BleAuthorizationStateEnumOptions.ERROR);
                    return;
                } finally {
                    // Clearing in finally means a token can be tried only once, whether
                    // verification succeeded or threw.
                    token = "";
                }
                break;
            case AUTHORIZE_WIFI_ONLY_REQUEST:
                try {
                    // Only the JSON parse happens here; throttling and identity checks are in
                    // authorizeWifiOnlyRequest.
                    WifiOnlyToken wToken = WifiOnlyToken.fromJson(token);
                    if (wToken == null) {
                        setState(BleAuthorizationStateEnumOptions.ERROR);
                        return;
                    }
                    authorizeWifiOnlyRequest(wToken);
                } finally {
                    token = "";
                }
                break;
            // Any other method resets to UNAUTHORIZED and leaves the token in place.
            default:
                setState(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
                LOG.severe(String.format("Illegal authorization method %s.", method.getValue()));
                break;
        }
    }

    /**
     * Every listed claim must be present, then "S" must equal the charger's serial number from the
     * charge point state settings.
     */
    private boolean validate(DecodedJWT decoded, String... claims) {
        for (String claim : claims) {
            if (decoded.getClaim(claim) instanceof NullClaim) {
                LOG.severe("Incomplete BAT request.");
                setState(BleAuthorizationStateEnumOptions.ERROR);
                return false;
            }
        }
        String serial = decoded.getClaim("S").asString();
        if (!serial.equals(server.getChargepointStateSettings().getChargepointSerialNumber())) {
            LOG.severe(String.format("JWT not meant for this charger %s but for %s", server.getSerial(), serial));
            setState(BleAuthorizationStateEnumOptions.ERROR);
            return false;
        }
        return true;
    }

    /**
     * Runs only after the signature is verified; checks the serial, then expiry, then replaces the
     * service lists.
     */
    private void authorizeViaBatRequest(DecodedJWT decoded) {
        if (!validate(decoded, "S")) {
            return;
        }
        Claim aClaim = decoded.getClaim("A");
        Claim bClaim = decoded.getClaim("B");
        Claim eClaim = decoded.getClaim("E");
        // "E" takes precedence; the standard "exp" claim is used only when "E" is absent, and with
        // neither, no expiry task is scheduled.
        if (eClaim instanceof NullClaim) {
            eClaim = decoded.getClaim("exp");
        }
        if (!(eClaim instanceof NullClaim)) {
            // Claim values are seconds and the clock is compared in milliseconds: E = 120 gives
            // 120000 ms, so any current time past that yields UNAUTHORIZED.
            Long expiration = eClaim.asLong() * 1000;
            if (expiration < server.getClock().getCurrentDateTime()) {
                LOG.info("Expiration date has past.");
                setState(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
                return;
            } else {
                Date expirationDate = new Date(expiration);
                if (scheduledExpiration != null) {
                    scheduledExpiration.cancel(true);
                }
                scheduledExpiration = server.scheduleAt(expired, expirationDate);
            }
        }
        // An absent "A" or "B" claim leaves that list as it was from earlier grants rather than
        // emptying it.
        if (!(aClaim instanceof NullClaim)) {
            authorizedServices.clear();
            authorizedServices.addAll(decodeUUIDs(aClaim.asArray(String.class)));
        }
        if (!(bClaim instanceof NullClaim)) {
            readOnlyServices.clear();
            readOnlyServices.addAll(decodeUUIDs(bClaim.asArray(String.class)));
        }
        setState(BleAuthorizationStateEnumOptions.AUTHORIZED);
    }

    /**
     * Each entry is base64 text decoded to raw bytes, wrapped in UUIDUtils and rendered back as a
     * UUID string.
     */
    private List<String> decodeUUIDs(String[] src) {
        return Arrays.stream(src)
                .map(encoded -> {
                    return encoded.getBytes(StandardCharsets.UTF_8);
                })
                .map(base64 -> {
                    return Base64.getDecoder().decode(base64);
                })
                .map(UUIDUtils::new)
                .map(UUIDUtils::toString)
                .collect(Collectors.toList());
    }

    /**
     * Throttles repeated wrong identities, then compares the token identity with the configured
     * one and on a match grants only the Wi-Fi provisioning service.
     */
    private void authorizeWifiOnlyRequest(WifiOnlyToken decoded) {
        if (isWaiting) {
            return;
        }
        // The sleep runs on the calling thread. Because the counter resets only on success, every
        // attempt after three failures waits the full cool-down first.
        if (wifiOnlyTries >= 3) {
            try {
                isWaiting = true;
                LOG.info(String.format("BLE Authorizing timeout: %d seconds.", coolDown));
                Thread.sleep(coolDown);
                LOG.info("BLE Authorizing timeout: DONE.");
            } catch (InterruptedException e) {
                LOG.log(Level.SEVERE, "Could not wait, not authorizing.", e);
                isWaiting = false;
                return;
            }
        }
        isWaiting = false;
        // A token missing either field returns without a state change and without counting a try.
        if (!decoded.valid()) {
            return;
        }

        String jwtIdentityCode = decoded.identity;
        String identityCode = server.getConfigProfileSettings().getTnmBleSeries2AuthorizationWifiIdentity();
        // Example: the third mismatch sets tries to 3, logs "0 tries left." and raises coolDown
        // from 60000 to 66000 ms.
        if (!jwtIdentityCode.equals(identityCode)) {
            setState(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
            wifiOnlyTries++;
            LOG.info("Incorrect identity.");
            if (wifiOnlyTries <= 3) {
                LOG.info(String.format("%d tries left.", 3 - wifiOnlyTries));
            }
            if (wifiOnlyTries >= 3) {
                // The long compound assignment truncates: 60000 * 1.1 becomes 66000, then 72600,
                // until capped at 3600000.
                coolDown *= 1.1;
                if (coolDown > 3600000) {
                    // one hour in milliseconds
                    coolDown = 3600000;
                }
            }
            return;
        }
        // Replaces the full-access list with this one lowercased UUID and leaves the read-only
        // list untouched.
        String uuid = server.getBluezManager().findService(WifiProvisioningService.class).getUUID();
        authorizedServices.clear();
        authorizedServices.add(uuid.toLowerCase());
        wifiOnlyTries = 0;
        setState(BleAuthorizationStateEnumOptions.AUTHORIZED);
    }

    public boolean isAuthorizationEnabled() {
        return server.getConfigProfileSettings().isTnmBleSeries2AuthorizationEnabled();
    }

    /**
     * @return Returns true if the service UUID is authorized
     */
    public boolean authorize(String uuid, Flags flag) {
        // With authorization disabled every UUID and flag is granted.
        boolean enabled = isAuthorizationEnabled();
        if (enabled) {
            LOG.info(String.format("Authorizing %s on service %s.", flag.toString(), uuid));
        } else {
            LOG.warning("tnm.ble.series2.authorization.enabled = false");
        }
        uuid = uuid.toLowerCase();
        // The query is lowercased, so it matches only entries stored in lower case. READ succeeds
        // from either list; WRITE and NOTIFY succeed only from the full-access list.
        return !enabled
                || (flag == Flags.READ && readOnlyServices.contains(uuid))
                || authorizedServices.contains(uuid);
    }

    public BleAuthorizationStateEnumOptions getState() {
        return this.state;
    }

    /**
     * The delegate is notified on every call, even when the state does not change.
     */
    public void setState(BleAuthorizationStateEnumOptions state) {
        LOG.info(String.format("Changing authorization state from %s to %s.", this.state.getValue(), state.getValue()));
        this.state = state;
        this.tnmBluezDelegate.notifyBleAuthorizationState(new BleApiEnum<>(state));
    }
}
