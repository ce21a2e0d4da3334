/*
 * Serves the BLE Wi-Fi provisioning characteristics. A client writes credentials as JSON, writes
 * SCAN_REQUEST to the scanner state to list access points, and writes JOIN_REQUEST to the
 * configurator state to join one. Both state fields live here, and each change goes through
 * setScannerState or setConfiguratorState, which also notify subscribed clients. Joining copies
 * the credentials into the Wi-Fi station settings, then applies the WIFI_AP network type through
 * NetworkManager; the outcome arrives later through the Wi-Fi device state handler registered in
 * the constructor. The scan result is kept as a JSON string, so reads and notifications serve the
 * same list.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.WifiProvisioningInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiConfiguratorStateCharacteristic.WifiConfiguratorStateEnumOptions;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiScannerStateCharacteristic.WifiScannerStateEnumOptions;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.network.NetworkConfiguratorNetworkManager;
import com.solravel.lccl.network.enums.ENM80211ApSecurityFlags;
import com.solravel.lccl.network.enums.ENMDeviceState;
import com.solravel.lccl.network.enums.ENMDeviceType;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.freedesktop.DBus;
import org.freedesktop.dbus.UInt32;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a BLE client scan the Wi-Fi access points and join one as Wi-Fi station. Scanning and
 * joining go through NetworkManager; each step is reported through the scanner and configurator
 * state characteristics.
 */
public class WifiProvisioningImpl extends TNMServiceImpl implements WifiProvisioningInterface {

    private static final Logger LOG = Logger.getLogger(WifiProvisioningImpl.class.getSimpleName());

    /**
     * D-Bus interface whose properties give each access point's SSID, strength and WPA and RSN
     * flags, read in scanned.
     */
    private static final String AP_INTERFACE = "org.freedesktop.NetworkManager.AccessPoint";

    /**
     * Written by BLE writes and by NetworkManager callbacks on other threads, hence volatile; the
     * device handler acts only while this is IS_JOINING.
     */
    private volatile WifiConfiguratorStateEnumOptions configuratorState = WifiConfiguratorStateEnumOptions.IDLE;
    private volatile WifiScannerStateEnumOptions scannerState = WifiScannerStateEnumOptions.IDLE;

    /**
     * The last written credentials, JSON: {"ssid": ..., "passphrase": ..., "security": "WPA"|"WEP"|"NONE"}.
     */
    private volatile JSONObject credentials;

    /**
     * The access points of the last scan, JSON: [{"ssid": ..., "strength": ..., "security": ...}].
     */
    private volatile String apList = "[]";

    /**
     * Without NetworkManager no device handler is registered, and setWifiConfiguratorState then
     * answers a join with ERROR before changing any setting.
     */
    public WifiProvisioningImpl(IBleChargePointServerService service) {
        super(service);
        NetworkConfiguratorNetworkManager manager = getManager();
        if (manager != null) {
            // Only ACTIVATED and FAILED end a join; intermediate Wi-Fi device states leave
            // IS_JOINING as it is, and device changes outside a join are ignored.
            manager.addDeviceStateChangeHandlerByType(ENMDeviceType.NM_DEVICE_TYPE_WIFI, signal -> {
                if (configuratorState != WifiConfiguratorStateEnumOptions.IS_JOINING) {
                    return;
                }
                ENMDeviceState state = ENMDeviceState.fromValue(signal.newState.intValue());
                if (state == ENMDeviceState.NM_DEVICE_STATE_ACTIVATED) {
                    setConfiguratorState(WifiConfiguratorStateEnumOptions.DONE_JOINING);
                } else if (state == ENMDeviceState.NM_DEVICE_STATE_FAILED) {
                    setConfiguratorState(WifiConfiguratorStateEnumOptions.ERROR);
                }
            });
        }
    }

    /**
     * Null when the service's network configurator is not the NetworkManager one, which callers
     * treat as unable to scan or join.
     */
    private NetworkConfiguratorNetworkManager getManager() {
        INetworkConfigurator configurator = service.getNetworkConfiguratorNetworkManager();
        return configurator instanceof NetworkConfiguratorNetworkManager ? (NetworkConfiguratorNetworkManager) configurator : null;
    }

    @Override
    public BleApiEnum getWifiConfiguratorState() {
        return new BleApiEnum<>(configuratorState);
    }

    /**
     * JOIN_REQUEST stores the written credentials as Wi-Fi station settings and applies the Wi-Fi
     * network; any other value is ignored.
     */
    @Override
    public void setWifiConfiguratorState(BleApiEnum value) {
        // Binds the written value to the configurator options before it is compared with
        // JOIN_REQUEST.
        value.setOptions(WifiConfiguratorStateEnumOptions.class);
        if (value.getEnumValue() != WifiConfiguratorStateEnumOptions.JOIN_REQUEST) {
            LOG.warning("Illegal write value on WifiConfiguratorState.");
            return;
        }
        // Reads the volatile field once, so a credentials write arriving meanwhile cannot change
        // the object between the check and its use.
        JSONObject c = credentials;
        NetworkConfiguratorNetworkManager manager = getManager();
        // A missing object, an absent or empty ssid (optString gives an empty string) or no
        // NetworkManager each end in ERROR before any setting is touched.
        if (c == null || c.optString("ssid").isEmpty() || manager == null) {
            LOG.warning("No Wi-Fi credentials or no NetworkManager to join with.");
            setConfiguratorState(WifiConfiguratorStateEnumOptions.ERROR);
            return;
        }
        // IS_JOINING is set before the settings change, so the device handler accepts the
        // ACTIVATED or FAILED state that follows.
        setConfiguratorState(WifiConfiguratorStateEnumOptions.IS_JOINING);
        String passphrase = c.optString("passphrase");
        INetworkProfileSettings network = service.getSettings().getNetworkProfileSettings();
        network.setNetworkWifi1SSID(c.optString("ssid"));
        network.setNetworkWifi1Passphrase(passphrase);
        // An explicit security value wins; otherwise an empty passphrase means NONE and any other
        // means WPA, e.g. {"ssid":"x","passphrase":"abc"} stores WPA.
        network.setNetworkWifi1Security(c.optString("security", passphrase.isEmpty() ? "NONE" : "WPA"));
        network.setNetworkWifi1StationEnabled(true);
        try {
            // If WIFI_AP is already the current type, the network is reapplied here and a false
            // result reports ERROR; otherwise only the type setting is changed.
            if (manager.getCurrentType() == ENetworkType.WIFI_AP) {
                if (!manager.updateNetwork(ENetworkType.WIFI_AP, ENetworkType.WIFI_AP)) {
                    setConfiguratorState(WifiConfiguratorStateEnumOptions.ERROR);
                }
            } else {
                // the network type listener applies the new network
                network.setNetworkType(ENetworkType.WIFI_AP.name());
            }
        } catch (Exception e) {
            // Any exception from the settings or NetworkManager ends the join as ERROR; the
            // station settings already stored stay as written.
            LOG.log(Level.SEVERE, "Unable to join Wi-Fi network", e);
            setConfiguratorState(WifiConfiguratorStateEnumOptions.ERROR);
        }
    }

    /**
     * Sole writer of configuratorState, so the field and the BLE notification stay in step.
     */
    private void setConfiguratorState(WifiConfiguratorStateEnumOptions state) {
        configuratorState = state;
        getDelegate().notifyWifiConfiguratorState(new BleApiEnum<>(state));
    }

    @Override
    public void startNotifyWifiConfiguratorState(String path) {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyWifiConfiguratorState(String path) {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    /**
     * Replaces earlier credentials; text that is no JSON object clears them, so a following
     * JOIN_REQUEST reports ERROR.
     */
    @Override
    public void setWifiCredentials_writeBuffer(BleApiBuffer value) {
        try {
            credentials = new JSONObject(value.toString());
        } catch (JSONException e) {
            LOG.warning("Wi-Fi credentials are no JSON object.");
            credentials = null;
        }
    }

    @Override
    public BleApiEnum getWifiScannerState() {
        return new BleApiEnum<>(scannerState);
    }

    /**
     * SCAN_REQUEST starts a scan; the access points found are notified through the AP list.
     */
    @Override
    public void setWifiScannerState(BleApiEnum value) {
        value.setOptions(WifiScannerStateEnumOptions.class);
        if (value.getEnumValue() != WifiScannerStateEnumOptions.SCAN_REQUEST) {
            LOG.warning("Illegal write value on WifiScannerState.");
            return;
        }
        // Without NetworkManager the scan is reported as ERROR at once.
        NetworkConfiguratorNetworkManager manager = getManager();
        if (manager == null) {
            setScannerState(WifiScannerStateEnumOptions.ERROR);
            return;
        }
        // IS_SCANNING is notified before the scan starts; scanned later sets DONE_SCANNING or
        // ERROR.
        setScannerState(WifiScannerStateEnumOptions.IS_SCANNING);
        manager.scan(this::scanned);
    }

    /**
     * Callback of manager.scan: builds one JSON object per access point and publishes the list
     * only when all were read; a failure on any access point keeps the previous apList and reports
     * ERROR.
     */
    private void scanned(List<DBus.Properties> accessPoints) {
        try {
            JSONArray list = new JSONArray();
            for (DBus.Properties ap : accessPoints) {
                UInt32 wpa = ap.Get(AP_INTERFACE, "WpaFlags");
                UInt32 rsn = ap.Get(AP_INTERFACE, "RsnFlags");
                JSONObject o = new JSONObject();
                o.put("ssid", new String((byte[]) ap.Get(AP_INTERFACE, "Ssid"), StandardCharsets.UTF_8));
                // Masked to 0..255, so a strength byte read as negative, e.g. -56, becomes 200.
                o.put("strength", ((Number) ap.Get(AP_INTERFACE, "Strength")).intValue() & 0xFF);
                // WPA and RSN flags are OR-ed, so toSec sees the flags of both; an access point
                // with only RSN flags is judged by those alone.
                o.put("security", ENM80211ApSecurityFlags.toSec(new UInt32(wpa.longValue() | rsn.longValue())));
                list.put(o);
            }
            // The list is stored before the notification, which rereads it through
            // getWifiApList_readBuffer, and DONE_SCANNING follows only once the list is sent.
            apList = list.toString();
            getDelegate().notifyWifiApList_readBuffer(getWifiApList_readBuffer());
            setScannerState(WifiScannerStateEnumOptions.DONE_SCANNING);
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "Unable to read the scanned access points", e);
            setScannerState(WifiScannerStateEnumOptions.ERROR);
        }
    }

    private void setScannerState(WifiScannerStateEnumOptions state) {
        scannerState = state;
        getDelegate().notifyWifiScannerState(new BleApiEnum<>(state));
    }

    @Override
    public void startNotifyWifiScannerState(String path) {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyWifiScannerState(String path) {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    @Override
    public BleApiBuffer getWifiApList_readBuffer() {
        // Splits the UTF-8 JSON into frames sized by the current MTU, so the same list may be
        // framed differently after the MTU changes.
        return new BleApiBuffer(BleApiBuffer.payloadToBufferFrames(apList.getBytes(StandardCharsets.UTF_8),
                service.getBluezManager().getMTU()));
    }

    @Override
    public void startNotifyWifiApList_readBuffer(String path) {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyWifiApList_readBuffer(String path) {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }
}
