/*
 * Exposes the charge point's backend (OCPP) configuration as BLE characteristic getters and
 * setters, most of which read or write the config profile settings held by the service. Two pieces
 * of state live only in this object. The first is the endpoint state, which a boot request write
 * changes and which registration-status notifications delivered to update() then overwrite. The
 * second is the certificate upload state, whose alias and certificate text must both be written
 * before an upload request installs them in the server's TLS manager. Observer registration
 * happens once, in the constructor.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendCertificateUpdateStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendEndpointStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendOCPPVersionCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiBytes;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;

import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BackendConfigurationImpl extends TNMServiceImpl implements BackendConfigurationInterface, ExecutingObserver {

    private static final Logger LOG = Logger.getLogger(BackendConfigurationImpl.class.getSimpleName());

    public BackendConfigurationImpl(IBleChargePointServerService service) {
        super(service);
        IOCPP ocpp = this.service.getPoint().getOcpp();
        // Only an AbstractOCPP exposes the observable, so for any other IOCPP implementation
        // update() is never called and the endpoint state changes only through writes.
        if (ocpp instanceof AbstractOCPP) {
            ((AbstractOCPP) ocpp).getObservable().addObserver(this);
        }
    }


    @Override
    public BleApiString getBackendChargePointId() {
        String chargePointId = this.service.getSettings().getConfigProfileSettings().getChargePointId();
        return new BleApiString(chargePointId);
    }

    @Override
    public void setBackendChargePointId(BleApiString value) {
        this.service.getSettings().getConfigProfileSettings().setChargePointId(value.getString());
    }

    /**
     * Starts IDLE, becomes OCPP_REQUEST_SENT on a boot request write, and is later replaced by the
     * mapped registration status in update().
     */
    private BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions backendEndpointState
            = BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.IDLE;

    @Override
    public BleApiEnum getBackendEndpointState() {
        return new BleApiEnum<>(this.backendEndpointState);
    }

    @Override
    public void setBackendEndpointState(BleApiEnum value) {
        // The options class is set before getEnumValue reads the written value against it.
        value.setOptions(BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.class);
        // Only BOOTNOTIFICATION_REQUEST is accepted; any other value is logged and ignored,
        // leaving the state unchanged.
        if (value.getEnumValue()
                != BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.BOOTNOTIFICATION_REQUEST) {
            LOG.warning("Illegal write value on BackendEndpointState.");
            return;
        }
        // The state is set before the boot is scheduled, so a read during the next 500 ms reports
        // the request as sent until a registration-status notification replaces it.
        backendEndpointState = BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.OCPP_REQUEST_SENT;
        // The boot attempt runs on the service scheduler 500 ms later, not inside the BLE write
        // call.
        this.service.schedule(() -> {
            LOG.info("BLE: Sending bootnotification");
            this.service.getPoint().getOcpp().tryBootNow();
        }, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public BleApiBuffer getBackendEndpoint_writeBuffer() {
        String endpoint = "";
        // The master-enabled flag selects which setting is read; the setter uses the same flag, so
        // a write and a later read hit the same setting as long as the flag does not change in
        // between.
        if (this.service.getSettings().getConfigProfileSettings().isMasterEnabled()) {
            endpoint = this.service.getSettings().getConfigProfileSettings().getSmartMasterOcppEndpointUrl();
        }
        else {
            endpoint = this.service.getSettings().getConfigProfileSettings().getOcppEndpointLocation();
        }
        // The endpoint bytes, taken in the platform default charset, are split into frames sized
        // by the current MTU.
        return new BleApiBuffer(BleApiBuffer.payloadToBufferFrames(endpoint.getBytes(),
                this.service.getBluezManager().getMTU()));
    }

    @Override
    public void setBackendEndpoint_writeBuffer(BleApiBuffer value) {
        // The whole buffer becomes one string, stored in the setting chosen by the same
        // master-enabled test as the getter.
        String endpoint = value.toString();
        if (this.service.getSettings().getConfigProfileSettings().isMasterEnabled()) {
            this.service.getSettings().getConfigProfileSettings().setSmartMasterOcppEndpointUrl(endpoint);
        }
        else {
            this.service.getSettings().getConfigProfileSettings().setOcppEndpointLocation(endpoint);
        }
    }

    @Override
    public BleApiEnum getBackendOCPPVersion() {
        double version = this.service.getPoint().getOcpp().getVersion();
        BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions ocppVersion
                = BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions.NO_BACKEND_CONNECTION;
        // Exact double comparison: 1.6 maps to JOCPP16, and any version other than 1.5, 1.6 or 2.0
        // reports NO_BACKEND_CONNECTION.
        if (version == 1.5) {
            ocppVersion = BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions.JOCPP15;
        }
        else if (version == 1.6) {
            ocppVersion = BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions.JOCPP16;
        }
        else if (version == 2.0) {
            ocppVersion = BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions.JOCPP20;
        }
        return new BleApiEnum<>(ocppVersion);
    }

    @Override
    public void setBackendOCPPVersion(BleApiEnum value) {
        BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions version
                = (BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions) value.getEnumValue();
        // A value that does not resolve to an option is ignored without a log entry.
        if (version == null) {
            return;
        }
        switch (version) {
            case NO_BACKEND_CONNECTION:
                // NO_BACKEND_CONNECTION is stored as "NOOCPP"; the other options are stored by
                // constant name, e.g. JOCPP16 becomes "JOCPP16".
                this.service.getSettings().getConfigProfileSettings().setOcpp("NOOCPP");
                break;
            case JOCPP15:
            case JOCPP16:
            case JOCPP20:
                this.service.getSettings().getConfigProfileSettings().setOcpp(version.name());
                break;
        }
        // Only the setting changes here; the running OCPP instance is left as it is.
        LOG.info("Setting ocpp version requires a reboot.");

    }

    @Override
    public void setBackendAuthorizationKey(BleApiBytes value) {
        byte[] keyBytes = value.get();
        // The key bytes are decoded with the platform default charset before being stored.
        String key = new String(keyBytes);
        this.service.getSettings().getConfigProfileSettings().setAuthorizationKey(key);
    }

    /**
     * Upload status as reported over BLE: IDLE, DONE_UPLOADING after success, or ERROR after a
     * failed install.
     */
    BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions updateState
            = BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions.IDLE;

    @Override
    public BleApiEnum getBackendCertificateUpdateState() {
        return new BleApiEnum<>(updateState);
    }

    @Override
    public void setBackendCertificateUpdateState(BleApiEnum value) {
        BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions updateState
                = (BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions) value.getEnumValue();
        // Only UPLOAD_REQUEST starts an upload; other values are logged and ignored.
        if (updateState != BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions.UPLOAD_REQUEST) {
            LOG.warning("Illegal write value.");
            return;
        }
        // Alias and certificate must both have been written beforehand. They are not cleared after
        // an upload, so a later request reuses them.
        if (backendCertAlias == null || backendCert == null) {
            LOG.info("Please enter both Backend Certificate and its alias.");
            return;
        }

        TLSManager tlsManager = this.service.getPoint().getServer().getTlsManager();
        this.updateState=BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions.DONE_UPLOADING;
        try {
            // The certificate text is installed as a trusted certificate in the server's TLS
            // manager under the given alias.
            tlsManager.setTrustCertificate(backendCertAlias,backendCert);
        } catch (CertificateException | KeyStoreException e) {
            LOG.log(Level.SEVERE, "Something went wrong when updating backend certificate.",e);
            // No reset is scheduled after a failure, so ERROR remains until the next request that
            // gets past the checks.
            this.updateState=BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions.ERROR;
            return;
        }
        this.updateState=BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions.DONE_UPLOADING;
        // After success, the server scheduler resets the state to IDLE 5 seconds later, so reads
        // within that window see DONE_UPLOADING.
        this.service.getPoint().getServer().schedule(new Runnable() {
            @Override
            public void run() {
                BackendConfigurationImpl.this.updateState=BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions.IDLE;
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Stays null until written; together with backendCert it gates upload requests.
     */
    private String backendCertAlias = null;
    @Override
    public void setBackendCertAlias(BleApiString value) {
        this.backendCertAlias=value.getString();
    }

    private String backendCert = null;
    @Override
    public void setBackendCert_writeBuffer(BleApiBuffer value) {
        // The whole write buffer is kept as a string until an upload request uses it.
        this.backendCert=value.toString();
    }

    @Override
    public void update(ExecutingObservingIdentifiers identifier, Object arg) {
        // Only registration-status notifications are handled, and the status is read from the OCPP
        // instance rather than from arg.
        if (identifier == ExecutingObservingIdentifiers.OCPP_REGISTRATION_STATUS) {
            RegistrationStatus registrationStatus = this.service.getPoint().getOcpp().getRegistrationStatus();
            switch (registrationStatus) {
                case ACCEPTED:
                    this.backendEndpointState=BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.RESULT_ACCEPTED;
                    break;
                case OFFLINE:
                    this.backendEndpointState=BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.OFFLINE;
                    break;
                case PENDING:
                    this.backendEndpointState=BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.RESULT_PENDING;
                    break;
                case REJECTED:
                    this.backendEndpointState=BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.RESULT_REJECTED;
                    break;
                // Both not-booted variants map to NOT_YET_BOOTED; any status not listed falls back
                // to IDLE.
                case NOT_YET_BOOTED:
                case ISNOTBOOTEDONCE:
                    this.backendEndpointState=BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.NOT_YET_BOOTED;
                    break;
                default:
                    this.backendEndpointState=BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions.IDLE;
                    break;
            }
        }
    }

}
