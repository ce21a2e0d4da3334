/*
 * Connects the charge point's BLE GATT server to its feature logic, in both directions. The
 * constructor builds one implementation object per feature area around the shared server
 * interface, and createApplication wraps each of them in a GATT service on a new TNM application.
 * createAdvertisement and getAlias both expose the charge point serial number. Incoming D-Bus
 * signals reach the device status implementation and the authorization manager through
 * registerSignalHandlers. Outgoing changes go through the notify methods: each one finds a single
 * characteristic by its service and characteristic class and passes the value to the notifications
 * manager.
 */
package com.solravel.lccl.dbus.bluez.tnm;

import com.solravel.lccl.dbus.bluez.BluezManager;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.impl.AbstractGattCharacteristic;
import com.solravel.lccl.dbus.bluez.impl.GattApplication;
import com.solravel.lccl.dbus.bluez.impl.LEAdvertisement;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMAdvertisement;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.services.TNMAuthorizationManager;
import com.solravel.lccl.dbus.bluez.services.impl.BackendConfigurationImpl;
import com.solravel.lccl.dbus.bluez.services.impl.BleAuthorizationImpl;
import com.solravel.lccl.dbus.bluez.services.impl.CableLockImpl;
import com.solravel.lccl.dbus.bluez.services.impl.ChargingControlImpl;
import com.solravel.lccl.dbus.bluez.services.impl.ChargingHistoryImpl;
import com.solravel.lccl.dbus.bluez.services.impl.DeviceControlImpl;
import com.solravel.lccl.dbus.bluez.services.impl.DeviceInfoImpl;
import com.solravel.lccl.dbus.bluez.services.impl.DeviceStatusImpl;
import com.solravel.lccl.dbus.bluez.services.impl.FirmwareUpdateDiagnosticsImpl;
import com.solravel.lccl.dbus.bluez.services.impl.InstallerConfigurationImpl;
import com.solravel.lccl.dbus.bluez.services.impl.LocalRFIDImpl;
import com.solravel.lccl.dbus.bluez.services.impl.OffPeakChargingImpl;
import com.solravel.lccl.dbus.bluez.services.impl.SchedulesImpl;
import com.solravel.lccl.dbus.bluez.services.impl.WifiProvisioningImpl;
import com.solravel.lccl.dbus.bluez.tnm.services.BackendConfigurationService;
import com.solravel.lccl.dbus.bluez.tnm.services.BleAuthorizationService;
import com.solravel.lccl.dbus.bluez.tnm.services.CableLockService;
import com.solravel.lccl.dbus.bluez.tnm.services.ChargingControlService;
import com.solravel.lccl.dbus.bluez.tnm.services.ChargingHistoryService;
import com.solravel.lccl.dbus.bluez.tnm.services.DeviceControlService;
import com.solravel.lccl.dbus.bluez.tnm.services.DeviceInfoService;
import com.solravel.lccl.dbus.bluez.tnm.services.DeviceStatusService;
import com.solravel.lccl.dbus.bluez.tnm.services.FirmwareUpdateDiagnosticsService;
import com.solravel.lccl.dbus.bluez.tnm.services.InstallerConfigurationService;
import com.solravel.lccl.dbus.bluez.tnm.services.LocalRFIDService;
import com.solravel.lccl.dbus.bluez.tnm.services.OffPeakChargingService;
import com.solravel.lccl.dbus.bluez.tnm.services.SchedulesService;
import com.solravel.lccl.dbus.bluez.tnm.services.WifiProvisioningService;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendEndpoint_writeBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleAuthorizationStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingHistory_readBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.DiagnosticsUploadStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.FirmwareUpdateStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LocalRFIDsStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LocalRFIDs_readBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LockTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusBackendCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusBackendErrorCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusEthCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusInternetCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusLTECharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusOCPPCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusWifiCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkingPresetOptionsCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OCPPStatusEvse1Characteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.PlugInUseEvse1Characteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RFIDTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RemoteStartTransactionCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RemoteStopTransactionCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.SchedulesStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Schedules_readWriteBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ShuntTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiApList_readBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiConfiguratorStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiScannerStateCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiType;

import java.util.logging.Logger;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.exceptions.DBusException;

/**
 * Builds the TNM GATT application and advertisement, and pushes value changes to the matching
 * characteristics through the Bluez notifications manager.
 */
public class TNMBluezDelegate extends BluezManager.BluezDelegate implements ITNMBluezNotify {

    private static final Logger LOG = Logger.getLogger(TNMBluezDelegate.class.getSimpleName());
    /**
     * Source of every dependency used here: the server point, the settings, and the BluezManager,
     * which is fetched again on each notification rather than stored.
     */
    private final IBleChargePointServerService apiInterface;
    /**
     * One authorization manager for the whole life of the delegate, shared by every GATT
     * application built here, by BleAuthorizationImpl and by the connect and disconnect hooks.
     */
    private final TNMAuthorizationManager authorizationManager;
    /**
     * Feature implementations are created once per delegate, and every application built by
     * createApplication wraps these same instances, so their state outlives any single GATT
     * application.
     */
    private final BleAuthorizationImpl bleAuthorization;
    private final WifiProvisioningImpl wifiProvisioning;
    /**
     * Besides backing DeviceStatusService, this instance receives the network status rechecks
     * triggered by NetworkManager signals in registerSignalHandlers.
     */
    private final DeviceStatusImpl deviceStatus;
    /**
     * Last value sent through notifyNetworkStatusBackend. It starts as null, so the first non-null
     * value always gets through, and neither the connect hook nor the disconnect hook clears it.
     */
    private BleApiType backendStatus;
    private final DeviceInfoImpl deviceInfo;
    private final InstallerConfigurationImpl installerConfiguration;
    private final OffPeakChargingImpl offPeakCharging;
    private final CableLockImpl cableLock;
    private final BackendConfigurationImpl backendConfiguration;
    private final FirmwareUpdateDiagnosticsImpl firmwareUpdateDiagnostics;
    private final ChargingControlImpl chargingControl;
    private final LocalRFIDImpl localRFID;
    private final ChargingHistoryImpl chargingHistory;
    private final SchedulesImpl schedules;
    private final DeviceControlImpl deviceControl;

    /**
     * The authorization manager is built first because BleAuthorizationImpl takes it as an
     * argument; the other implementations take only the server interface, so their order among
     * themselves has no effect.
     */
    public TNMBluezDelegate(IBleChargePointServerService apiInterface) {
        super(apiInterface);
        this.apiInterface = apiInterface;
        // The manager receives this delegate before the fields below are assigned, so any use of
        // those fields from inside its constructor would find them still null.
        authorizationManager = new TNMAuthorizationManager(apiInterface.getPoint().getServer(), this);
        bleAuthorization = new BleAuthorizationImpl(apiInterface, this.authorizationManager);
        wifiProvisioning = new WifiProvisioningImpl(apiInterface);
        deviceStatus = new DeviceStatusImpl(apiInterface);
        deviceInfo = new DeviceInfoImpl(apiInterface);
        installerConfiguration = new InstallerConfigurationImpl(apiInterface);
        offPeakCharging = new OffPeakChargingImpl(apiInterface);
        cableLock = new CableLockImpl(apiInterface);
        backendConfiguration = new BackendConfigurationImpl(apiInterface);
        firmwareUpdateDiagnostics = new FirmwareUpdateDiagnosticsImpl(apiInterface);
        chargingControl = new ChargingControlImpl(apiInterface);
        localRFID = new LocalRFIDImpl(apiInterface);
        chargingHistory = new ChargingHistoryImpl(apiInterface);
        schedules = new SchedulesImpl(apiInterface);
        deviceControl = new DeviceControlImpl(apiInterface);
    }

    @Override
    public void registerSignalHandlers(DBusConnection connection) {
        // Both registrations share one try block. If adding the NetworkManager handler throws, the
        // authorization manager's handler is never registered, and the exception is only printed,
        // not passed to the caller.
        try {
            // The handler receives PropertiesChanged signals and does its own filtering. Only a
            // change on an active NetworkManager connection whose changed properties include State
            // leads to a recheck. For example, a change on that interface that carries only other
            // properties is ignored, and so is a State change on any other interface.
            connection.addSigHandler(DBus.Properties.PropertiesChanged.class,
                    s -> {
                        if (s.interfaceName.equals("org.freedesktop.NetworkManager.Connection.Active")
                                && s.changedProperties.containsKey("State")) {
                            // Runs once per matching signal, so several State transitions in a row
                            // cause several rechecks; nothing here merges or debounces them.
                            deviceStatus.checkNetworkStatus();
                        }
                    });

            // Registered after the NetworkManager handler, so it is skipped whenever that first
            // registration fails.
            authorizationManager.registerSignalHandler(connection);
        } catch (DBusException dBusException) {
            dBusException.printStackTrace();
        }
    }

    @Override
    public GattApplication createApplication(String devPath) {
        // Each call builds a new TNM application for the given device path and attaches fourteen
        // services, each wrapping the matching implementation created in the constructor.
        GattApplication application = new TNMGattApplication(authorizationManager, devPath);
        // These casts always succeed, because the application was just constructed as a
        // TNMGattApplication; each service gets the concrete type rather than the GattApplication
        // base.
        application.addService(new BleAuthorizationService(bleAuthorization, (TNMGattApplication) application));
        application.addService(new WifiProvisioningService(wifiProvisioning, (TNMGattApplication) application));
        application.addService(new DeviceStatusService(deviceStatus, (TNMGattApplication) application));
        application.addService(new DeviceInfoService(deviceInfo, (TNMGattApplication) application));
        application.addService(new InstallerConfigurationService(installerConfiguration, (TNMGattApplication) application));
        application.addService(new OffPeakChargingService(offPeakCharging, (TNMGattApplication) application));
        application.addService(new CableLockService(cableLock, (TNMGattApplication) application));
        application.addService(new BackendConfigurationService(backendConfiguration, (TNMGattApplication) application));
        application.addService(new FirmwareUpdateDiagnosticsService(firmwareUpdateDiagnostics, (TNMGattApplication) application));
        application.addService(new ChargingControlService(chargingControl, (TNMGattApplication) application));
        application.addService(new LocalRFIDService(localRFID, (TNMGattApplication) application));
        application.addService(new ChargingHistoryService(chargingHistory, (TNMGattApplication) application));
        application.addService(new SchedulesService(schedules, (TNMGattApplication) application));
        application.addService(new DeviceControlService(deviceControl, (TNMGattApplication) application));

        return application;
    }

    @Override
    public LEAdvertisement createAdvertisement() {
        // The serial number is read from the current settings when this method is called, and it
        // is the same value getAlias returns. A later settings change therefore reaches only
        // advertisements created after it.
        LEAdvertisement advertisement = new TNMAdvertisement(apiInterface.getSettings().getChargepointStateSettings().getChargepointSerialNumber());
        return advertisement;
    }

    @Override
    public String getAlias() {
        // Read fresh on every call instead of being cached, so the alias follows the settings.
        return apiInterface.getSettings().getChargepointStateSettings().getChargepointSerialNumber();
    }

    @Override
    public void onDisconnect() {
        // Resetting on disconnect keeps whatever the manager tracks for one client from carrying
        // over to the next.
        authorizationManager.reset();
    }

    @Override
    public void onConnected() {
        // Resetting on connect as well means a new link starts from the reset state even if no
        // disconnect callback ran for the previous one.
        authorizationManager.reset();
    }

    /**
     * Callers outside this delegate get the same instance that the GATT applications and
     * BleAuthorizationImpl use, so any change they make is seen by both.
     */
    public TNMAuthorizationManager getAuthorizationManager() {
        return authorizationManager;
    }

    /**
     * The steps used by every notify method below: fetch the BluezManager from the server
     * interface, find the characteristic registered under the given service and characteristic
     * classes, and send the value to the notifications manager, keyed by that characteristic's
     * object path.
     */
    @Override
    public void notifyBleAuthorizationState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(BleAuthorizationService.class, BleAuthorizationStateCharacteristic.class);

        // A null result means findCharacteristic returned no such characteristic. The value is
        // then dropped without logging, retrying or queueing.
        if (characteristic == null) {
            return;
        }
        // Notifications are addressed by D-Bus object path, so the path is taken from the
        // characteristic found on this call.
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * First of the three WifiProvisioningService notifiers; they differ only in the characteristic
     * class passed to the lookup.
     */
    @Override
    public void notifyWifiConfiguratorState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(WifiProvisioningService.class, WifiConfiguratorStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyWifiScannerState(BleApiType value) {
        // Fetching the BluezManager on each call means the notification goes through whichever
        // manager the server interface returns at that moment.
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(WifiProvisioningService.class, WifiScannerStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * No encoding happens here: the BleApiType object is passed to notify as it is, so the buffer
     * contents are whatever the caller put into it.
     */
    @Override
    public void notifyWifiApList_readBuffer(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(WifiProvisioningService.class, WifiApList_readBufferCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * First of the DeviceStatusService network status notifiers (State, Wifi, Eth, LTE, Internet,
     * Backend, BackendError, OCPP); each targets its own characteristic in that service.
     */
    @Override
    public void notifyNetworkStatusState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyNetworkStatusWifi(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusWifiCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * This method does not compare against earlier values, so two calls with an equal value send
     * two notifications, unlike notifyNetworkStatusBackend.
     */
    @Override
    public void notifyNetworkStatusEth(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusEthCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyNetworkStatusLTE(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusLTECharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyNetworkStatusInternet(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusInternetCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * value must not be null, because equals is called on it, while backendStatus may be null,
     * which only makes the first comparison false. Example: calls with A, A and then B send A and
     * B, and the second A is dropped.
     */
    @Override
    public void notifyNetworkStatusBackend(BleApiType value) {
        // Only notify when the backend status actually changes
        if (value.equals(backendStatus)) {
            return;
        }
        // The stored value is updated before the characteristic lookup. If no characteristic is
        // found, the value still counts as sent, and an identical later call is skipped even after
        // the characteristic exists.
        backendStatus = value;
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusBackendCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * Backend errors go to a characteristic separate from the backend status and are not filtered
     * for repeats, so the same error can be notified many times in a row.
     */
    @Override
    public void notifyNetworkStatusBackendError(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusBackendErrorCharacteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * OCPP link status belongs to the network status group; OCPPStatusEvse1 below is a different
     * characteristic in the same service.
     */
    @Override
    public void notifyNetworkStatusOCPP(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, NetworkStatusOCPPCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        if (characteristic != null) {
            String path = characteristic.getObjectPath();
            bluezManager.getNotificationsManager().notify(path, value);
        }
    }

    /**
     * The Evse1 characteristic classes are fixed, so this method and notifyPlugInUseEvse1 each
     * reach exactly one characteristic; no parameter selects another.
     */
    @Override
    public void notifyOCPPStatusEvse1(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, OCPPStatusEvse1Characteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyPlugInUseEvse1(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceStatusService.class, PlugInUseEvse1Characteristic.class);

        if (characteristic == null) {
            return;
        }
        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * The only notifier here for InstallerConfigurationService.
     */
    @Override
    public void notifyNetworkingPresetOptions(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(InstallerConfigurationService.class, NetworkingPresetOptionsCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * The only notifier here for BackendConfigurationService, even though the characteristic is
     * named as a write buffer.
     */
    @Override
    public void notifyBackendEndpoint_writeBuffer(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(BackendConfigurationService.class, BackendEndpoint_writeBufferCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * FirmwareUpdateDiagnosticsService has two notified characteristics, this one and the
     * diagnostics upload state, and each is looked up and notified on its own.
     */
    @Override
    public void notifyFirmwareUpdateState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(FirmwareUpdateDiagnosticsService.class, FirmwareUpdateStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyDiagnosticsUploadState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(FirmwareUpdateDiagnosticsService.class, DiagnosticsUploadStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * Remote start and remote stop each have their own ChargingControlService characteristic, so a
     * start value never reaches the stop characteristic.
     */
    @Override
    public void notifyRemoteStartTransaction(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(ChargingControlService.class, RemoteStartTransactionCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyRemoteStopTransaction(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(ChargingControlService.class, RemoteStopTransactionCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * State and read buffer are separate LocalRFIDService characteristics, so a caller has to
     * notify each one it wants updated.
     */
    @Override
    public void notifyLocalRFIDsState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(LocalRFIDService.class, LocalRFIDsStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyLocalRFIDs_readBuffer(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(LocalRFIDService.class, LocalRFIDs_readBufferCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * The only notifier here for ChargingHistoryService, and it targets its read buffer.
     */
    @Override
    public void notifyChargingHistory_readBuffer(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(ChargingHistoryService.class, ChargingHistory_readBufferCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * Both SchedulesService notifiers follow the same steps; a missing state characteristic does
     * not stop a notification on the read-write buffer, because each is looked up separately.
     */
    @Override
    public void notifySchedulesState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(SchedulesService.class, SchedulesStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifySchedules_readWriteBuffer(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(SchedulesService.class, Schedules_readWriteBufferCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * First of the four DeviceControlService notifiers (ResetState, ShuntTest, LockTest,
     * RFIDTest), each bound to its own characteristic class.
     */
    @Override
    public void notifyResetState(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceControlService.class, ResetStateCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyShuntTest(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceControlService.class, ShuntTestCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    @Override
    public void notifyLockTest(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceControlService.class, LockTestCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }

    /**
     * Last of the DeviceControlService notifiers; like the others, it sends nothing when its
     * characteristic is not found.
     */
    @Override
    public void notifyRFIDTest(BleApiType value) {
        BluezManager bluezManager = apiInterface.getBluezManager();
        AbstractGattCharacteristic<?> characteristic =
                bluezManager.findCharacteristic(DeviceControlService.class, RFIDTestCharacteristic.class);

        if (characteristic == null) {
            return;
        }

        String path = characteristic.getObjectPath();
        bluezManager.getNotificationsManager().notify(path, value);
    }
}
