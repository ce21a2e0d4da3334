/*
 * Exposes the charge point's network state and connector 1 readings as BLE characteristic values.
 * Most getters either compute a value live or return a cached enum, and setters cache a value and
 * push it to subscribers through the delegate. The instance observes the OCPP layer (when it is an
 * AbstractOCPP) and every connector, and update re-reads and notifies whatever an event touches.
 * Writing CHECK_STATUS_REQUEST to the state characteristic runs a full check: NetworkManager
 * device states over D-Bus, then internet reachability, backend and OCPP registration and
 * connector status, all wrapped between IS_CHECKING and DONE_CHECKING. Meter readings travel as
 * little-endian 32-bit ints, with -1 marking a value that was not obtained.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusBackendCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusEthCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusInternetCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusLTECharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusOCPPCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusWifiCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.PlugInUseEvse1Characteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.SuspendedStatusEvse1Characteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBytes;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt32;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.InstallerApiUtil;
import com.solravel.lccl.network.NetworkConfiguratorNetworkManager;
import com.solravel.lccl.network.enums.ENMDeviceState;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.ChargingStatusStatusHolder;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.external.limit.ExternalLimitManager;
import com.solravel.lccl.smart.external.limit.impl.onoffpeak.OnOffPeakExternalLimitDevice;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.logging.Logger;

import org.freedesktop.DBus;
import org.freedesktop.dbus.UInt32;

public class DeviceStatusImpl extends TNMServiceImpl implements DeviceStatusInterface, ExecutingObserver
{
    private static final String ETH0 = "eth0";
    private static final String WLAN0 = "wlan0";
    private static final String PPP0 = "ppp0";
    protected Logger log = Logger.getLogger(DeviceStatusInterface.class.getSimpleName());

    /**
     * Observers are registered here, so events arrive as soon as the instance exists. An OCPP
     * implementation that is not an AbstractOCPP is never observed, so its registration changes
     * never reach update.
     */
    public DeviceStatusImpl(IBleChargePointServerService service)
    {
        super(service);
        IOCPP ocpp = service.getPoint().getOcpp();
        if (ocpp instanceof AbstractOCPP)
            ((AbstractOCPP) ocpp).getObservable().addObserver(this);

        for (Connector<?> connector : service.getPoint().getConnectors())
            connector.getObservable().addObserver(this);
    }


    @Override
    public BleApiEnum getNetworkStatusState()
    {
        return new BleApiEnum(networkStatus);
    }

    @Override
    public void setNetworkStatusState(BleApiEnum value)
    {
        // Only CHECK_STATUS_REQUEST triggers anything; any other written option is ignored, and
        // networkStatus keeps its previous value.
        NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions command = (NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions) value.getEnumValue();
        if (command == NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions.CHECK_STATUS_REQUEST)
        {
            NetworkConfiguratorNetworkManager manager = (NetworkConfiguratorNetworkManager) service.getNetworkConfiguratorNetworkManager();
            // The check runs synchronously on the calling thread, so DONE_CHECKING is only
            // notified after every step below, including the ping that can block for up to three
            // seconds.
            setNetworkStatus(NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions.IS_CHECKING);

            // This must come first: getNetworkStatusInternet reads the ethStatus, wifiStatus and
            // lteStatus fields that checkNetworkStatus fills.
            checkNetworkStatus();
            // These getters are called for their side effects, since each one sets or notifies its
            // characteristic; the returned values are discarded. Because setInternetStatus itself
            // calls getNetworkStatusBackend, the backend status is notified more than once during
            // a check.
            getNetworkStatusInternet();
            getNetworkStatusBackend();
            getNetworkStatusBackendError();
            getNetworkStatusOCPP();

            getOCPPStatusEvse1();

            setNetworkStatus(NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions.DONE_CHECKING);
        }
    }

    @Override
    public void startNotifyNetworkStatusState(String path)
    {
        // Subscription is per characteristic path, and every characteristic in this class
        // registers with the same notifications manager.
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyNetworkStatusState(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    /**
     * Starts at IDLE and changes only through setNetworkStatus, so a read between checks returns
     * the last DONE_CHECKING.
     */
    private NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions networkStatus = NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions.IDLE;

    /**
     * Every setter in this class stores the value and then notifies, even when the value has not
     * changed.
     */
    public void setNetworkStatus(NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions networkStatus)
    {
        this.networkStatus = networkStatus;
        getDelegate().notifyNetworkStatusState(new BleApiEnum(this.networkStatus));
    }

    @Override
    public BleApiEnum getNetworkStatusWifi()
    {
        return new BleApiEnum(wifiStatus);
    }

    @Override
    public void startNotifyNetworkStatusWifi(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyNetworkStatusWifi(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    /**
     * Filled by checkNetworkStatus from the wlan0 device state; it stays IDLE until the first
     * check.
     */
    private NetworkStatusWifiCharacteristic.NetworkStatusWifiEnumOptions wifiStatus = NetworkStatusWifiCharacteristic.NetworkStatusWifiEnumOptions.IDLE;

    public void setWifiStatus(NetworkStatusWifiCharacteristic.NetworkStatusWifiEnumOptions wifiStatus)
    {
        this.wifiStatus = wifiStatus;
        getDelegate().notifyNetworkStatusWifi(new BleApiEnum(wifiStatus));
    }

    @Override
    public BleApiEnum getNetworkStatusEth()
    {
        return new BleApiEnum(ethStatus);
    }

    @Override
    public void startNotifyNetworkStatusEth(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);

    }

    @Override
    public void stopNotifyNetworkStatusEth(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    private NetworkStatusEthCharacteristic.NetworkStatusEthEnumOptions ethStatus = NetworkStatusEthCharacteristic.NetworkStatusEthEnumOptions.IDLE;

    public void setEthStatus(NetworkStatusEthCharacteristic.NetworkStatusEthEnumOptions ethStatus)
    {
        this.ethStatus = ethStatus;
        getDelegate().notifyNetworkStatusEth(new BleApiEnum(this.ethStatus));
    }

    @Override
    public BleApiEnum getNetworkStatusLTE()
    {
        return new BleApiEnum(lteStatus);

    }

    @Override
    public void startNotifyNetworkStatusLTE(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);

    }

    @Override
    public void stopNotifyNetworkStatusLTE(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);

    }

    private NetworkStatusLTECharacteristic.NetworkStatusLTEEnumOptions lteStatus = NetworkStatusLTECharacteristic.NetworkStatusLTEEnumOptions.IDLE;

    public void setLteStatus(NetworkStatusLTECharacteristic.NetworkStatusLTEEnumOptions lteStatus)
    {
        this.lteStatus = lteStatus;
        getDelegate().notifyNetworkStatusLTE(new BleApiEnum(this.lteStatus));
    }

    /**
     * The result always comes from the ping. When all three interfaces are NOT_AVAILABLE,
     * NOT_AVAILABLE is notified first and then replaced by the ping outcome, so the returned value
     * is CONNECTED or NOT_CONNECTED.
     */
    @Override
    public BleApiEnum getNetworkStatusInternet()
    {
        // If not available on all my devices
        if (
                (ethStatus == NetworkStatusEthCharacteristic.NetworkStatusEthEnumOptions.NOT_AVAILABLE
                        && wifiStatus == NetworkStatusWifiCharacteristic.NetworkStatusWifiEnumOptions.NOT_AVAILABLE
                        && lteStatus == NetworkStatusLTECharacteristic.NetworkStatusLTEEnumOptions.NOT_AVAILABLE)
                )
            setInternetStatus(NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions.NOT_AVAILABLE);

        // This blocks for up to the three-second timeout inside ping.
        if (!ping())
        {
            setInternetStatus(NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions.NOT_CONNECTED);
        } else
        {
            setInternetStatus(NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions.CONNECTED);
        }

        return new BleApiEnum(internetStatus);
    }

    @Override
    public void startNotifyNetworkStatusInternet(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);

    }

    @Override
    public void stopNotifyNetworkStatusInternet(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);

    }

    /**
     * Reachability of the fixed address within 3000 ms stands for internet access. An IOException
     * counts as unreachable.
     */
    private boolean ping()
    {
        try
        {
            return InetAddress.getByName("8.8.8.8").isReachable(3000);
        } catch (IOException e)
        {
            return false;
        }
    }

    private NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions internetStatus = NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions.IDLE;

    /**
     * Each internet status change also recomputes and notifies the backend status.
     */
    public void setInternetStatus(NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions internetStatus)
    {
        this.internetStatus = internetStatus;
        getDelegate().notifyNetworkStatusInternet(new BleApiEnum(this.internetStatus));
        getNetworkStatusBackend();
    }

    /**
     * Computed fresh from the OCPP registration status on every call, not read from backendStatus.
     */
    @Override
    public BleApiEnum getNetworkStatusBackend()
    {
        IOCPP ocpp = service.getPoint().getOcpp();
        RegistrationStatus status = ocpp.getRegistrationStatus();
        // A null registration status returns NOT_CONNECTED without sending a notification.
        if (status == null)
            return new BleApiEnum(NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions.NOT_CONNECTED);

        NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions statusEnum = null;
        switch (status)
        {
            // A status of ACCEPTED, REJECTED or PENDING all count as CONNECTED. OFFLINE gives
            // NOT_CONNECTED, and any other status (for example NOT_YET_BOOTED) gives CONNECTING.
            case ACCEPTED:
            case REJECTED:
            case PENDING:
                statusEnum = NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions.CONNECTED;
                break;
            case OFFLINE:
                statusEnum = NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions.NOT_CONNECTED;
                break;
            default:
                statusEnum = NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions.CONNECTING;
                break;
        }

        BleApiEnum<NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions> bleStatus = new BleApiEnum<NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions>(statusEnum);
        getDelegate().notifyNetworkStatusBackend(bleStatus);
        return bleStatus;
    }

    @Override
    public void startNotifyNetworkStatusBackend(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);

    }

    @Override
    public void stopNotifyNetworkStatusBackend(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);

    }

    private NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions backendStatus = NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions.NOT_CONNECTED;

    @Override
    public BleApiString getNetworkStatusBackendError()
    {
        // The text sent is the registration status's own value string, so it is sent for every
        // status, including ACCEPTED.
        String error = service.getPoint().getOcpp().getRegistrationStatus().getValue();
        BleApiString bleString = new BleApiString(error);
        getDelegate().notifyNetworkStatusBackendError(bleString);
        return bleString;
    }

    @Override
    public void startNotifyNetworkStatusBackendError(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyNetworkStatusBackendError(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    @Override
    public BleApiEnum getNetworkStatusOCPP()
    {
        // This switch has no default. A registration status not listed here leaves occpStatus
        // unchanged and sends nothing.
        switch (service.getPoint().getOcpp().getRegistrationStatus())
        {
            case ACCEPTED:
                setOCPPStatus(NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions.ACCEPTED);
                break;
            case REJECTED:
                setOCPPStatus(NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions.REJECTED);
                break;
            case PENDING:
                setOCPPStatus(NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions.PENDING);
                break;
            // OFFLINE is grouped with the two not-booted statuses, so an offline charge point
            // reports NOT_YET_BOOTED.
            case OFFLINE:
            case NOT_YET_BOOTED:
            case ISNOTBOOTEDONCE:
                setOCPPStatus(NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions.NOT_YET_BOOTED);
                break;
        }

        // Returns the cached field, so the result reflects the last status that was mapped.
        return new BleApiEnum(occpStatus);
    }

    @Override
    public void startNotifyNetworkStatusOCPP(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);

    }

    @Override
    public void stopNotifyNetworkStatusOCPP(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);

    }

    /**
     * Holds the last value mapped by getNetworkStatusOCPP; it starts at NOT_YET_BOOTED.
     */
    private NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions occpStatus = NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions.NOT_YET_BOOTED;

    public void setOCPPStatus(NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions occpStaus)
    {
        this.occpStatus = occpStaus;
        getDelegate().notifyNetworkStatusOCPP(new BleApiEnum(occpStatus));
    }

    /**
     * Holds the connector status string from the previous CONNECTOR_STATUS_CODE event, for
     * comparison in update.
     */
    private String lastOCPPStatusEvse1 = "";

    @Override
    public BleApiString getOCPPStatusEvse1()
    {
        // Connector id 1 is the only EVSE these characteristics describe.
        IOcppConnector connector = service.getPoint().getConnector(1);
        IServer server = service.getPoint().getServer();

        // The AbstractOCPP static helper derives the OCPP ChargePointStatus from the connector and
        // server, and its value() string is what gets sent. A notification goes out on every call.
        ChargingStatusStatusHolder holder = AbstractOCPP.makeChargingStatusOccpStatusHolder(connector, server);
        ChargePointStatus status = holder.getChargingStatusCode();
        BleApiString bleString = new BleApiString(status.value());
        getDelegate().notifyOCPPStatusEvse1(bleString);

        return bleString;
    }

    @Override
    public void startNotifyOCPPStatusEvse1(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);

    }

    @Override
    public void stopNotifyOCPPStatusEvse1(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);

    }

    /**
     * The result is computed fresh on each read and is neither cached nor notified. The local
     * variable of the same name hides the field further below.
     */
    @Override
    public BleApiEnum getSuspendedStatusEvse1()
    {
        /*
            Suspended status rules
            - If transaction in progress AND is OnPeak externallimit, then suspendedByOffPeak
            - If transaction in progress AND the connector is limited to 0 or less, then suspendedBySchedule
             */
        SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions suspendedStatusEvse1 = null;

        ExternalLimitManager limitManager = service.getPoint().getServer().getExternalLimitManager();
        OnOffPeakExternalLimitDevice limitDevice = limitManager.getLimitDeviceOfTypeIfAvailable(OnOffPeakExternalLimitDevice.class);
        Connector<?> connector = service.getPoint().getConnector(1);

        // Without a connector or an active transaction the result is NOT_SUSPENDED, whatever the
        // limits are.
        if (connector != null && connector.isTransactionInProgres())
        {
            // The on-peak check takes precedence. For example, during a transaction while ON_PEAK
            // with a 0 A limit, the result is SUSPENDED_BY_OFFPEAK, not SUSPENDED_BY_SCHEDULE.
            if (limitDevice != null && limitDevice.getOnOffPeakStatus() == OnOffPeakExternalLimitDevice.OnOffPeakStatus.ON_PEAK)
                suspendedStatusEvse1 = SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions.SUSPENDED_BY_OFFPEAK;


            //check with connector limiter to see if current is 0 and a transaction is going on
            if (suspendedStatusEvse1 == null)
            {
                Current limit = service.getPoint().getConnector(1).getCurrentlyLimitedTo();
                // A limit of 0 or below counts as suspended by schedule; a null limit means no
                // limit applies. For example, a transaction with no on/off-peak device and a limit
                // of 0 gives SUSPENDED_BY_SCHEDULE.
                if (limit != null && limit.getCurrent() <= 0)
                {
                    suspendedStatusEvse1 = SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions.SUSPENDED_BY_SCHEDULE;
                }
            }
        }

        if (suspendedStatusEvse1 == null)
            suspendedStatusEvse1 = SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions.NOT_SUSPENDED;

        return new BleApiEnum(suspendedStatusEvse1);
    }

    /**
     * getSuspendedStatusEvse1 uses a local variable with this name, so this field keeps
     * NOT_SUSPENDED.
     */
    private SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions suspendedStatusEvse1 = SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions.NOT_SUSPENDED;


    @Override
    public BleApiInt32 getMetervalueEnergyActiveEvse1_in_Wh()
    {
        // It stays -1 when reading the energy register throws.
        int value = -1;
        try
        {
            IDriver driver = service.getPoint().getConnector(1).getDriver();
            value = driver.getMeterValue(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return new BleApiInt32(value);
    }

    @Override
    public BleApiBytes getMetervaluesCurrentEvse1_in_mA()
    {
        // Each phase starts at -1. An exception stops the reads, so earlier phases keep their
        // values; for example, if L2 throws, the result is [L1, -1, -1].
        int[] result = new int[]{-1, -1, -1};
        try
        {
            IDriver driver = service.getPoint().getConnector(1).getDriver();
            result[0] = driver.getMeterValue(DriverStatus.Measurand.CURRENT_IMPORT_L1);
            result[1] = driver.getMeterValue(DriverStatus.Measurand.CURRENT_IMPORT_L2);
            result[2] = driver.getMeterValue(DriverStatus.Measurand.CURRENT_IMPORT_L3);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // Three ints become twelve bytes, in phase order L1, L2, L3.
        return new BleApiBytes(intToByteArray(result));
    }

    @Override
    public BleApiBytes getMetervaluesCurrentGrid_in_mA()
    {
        List<BigDecimal> gridCurrents = InstallerApiUtil.getGridCurrents(service.getPoint().getServer());
        int[] result = new int[]{-1, -1, -1};
        // Entries beyond the third are ignored, and missing entries leave -1. Each value is
        // multiplied by 1000 and truncated by intValue, so 12.3456 becomes 12345.
        for (int i = 0; i < gridCurrents.size(); i++)
        {
            if (i < result.length)
                result[i] = !gridCurrents.get(i).equals(BigDecimal.valueOf(-1)) ? gridCurrents.get(i).multiply(BigDecimal.valueOf(1000)).intValue() : -1;
        }
        return new BleApiBytes(intToByteArray(result));
    }

    @Override
    public BleApiBytes getMetervaluesVoltageEvse1_in_V()
    {
        int[] result = new int[]{-1, -1, -1};
        try
        {
            IDriver driver = service.getPoint().getConnector(1).getDriver();
            result[0] = driver.getMeterValue(DriverStatus.Measurand.VOLTAGE_L1);
            result[1] = driver.getMeterValue(DriverStatus.Measurand.VOLTAGE_L2);
            result[2] = driver.getMeterValue(DriverStatus.Measurand.VOLTAGE_L3);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return new BleApiBytes(intToByteArray(result));
    }

    @Override
    public BleApiBytes getMetervaluesPowerActiveEvse1_in_W()
    {
        int[] result = new int[]{-1, -1, -1};
        try
        {
            IDriver driver = service.getPoint().getConnector(1).getDriver();
            result[0] = driver.getMeterValue(DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L1);
            result[1] = driver.getMeterValue(DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L2);
            result[2] = driver.getMeterValue(DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L3);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return new BleApiBytes(intToByteArray(result));
    }

    @Override
    public BleApiBytes getMetervaluesPowerReactive_in_var()
    {
        int[] result = new int[]{-1, -1, -1};

        try
        {
            IDriver driver = service.getPoint().getConnector(1).getDriver();
            // Each measurand is read twice, once for the null test and once for the value. A null
            // reading becomes -1.
            result[0] = driver.getMeterValue(DriverStatus.Measurand.POWER_REACTIVE_IMPORT_L1) != null ? driver.getMeterValue(DriverStatus.Measurand.POWER_REACTIVE_IMPORT_L1).intValue() : -1;
            result[1] = driver.getMeterValue(DriverStatus.Measurand.POWER_REACTIVE_IMPORT_L2) != null ? driver.getMeterValue(DriverStatus.Measurand.POWER_REACTIVE_IMPORT_L2).intValue() : -1;
            result[2] = driver.getMeterValue(DriverStatus.Measurand.POWER_REACTIVE_IMPORT_L3) != null ? driver.getMeterValue(DriverStatus.Measurand.POWER_REACTIVE_IMPORT_L3).intValue() : -1;
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return new BleApiBytes(intToByteArray(result));
    }

    @Override
    public BleApiEnum getPlugInUseEvse1()
    {
        IDriver plug = service.getPoint().getConnector(1).getDriver();

        // With a cable plugged in, TYPE2_SOCKET and TYPE2_CABLE are both reported as
        // T2SOCKET_IN_USE; with none, or any other driver type, nothing plugged in is reported.
        EDriverType type = plug.isCablePluggedIn() ? plug.getType() : null;
        // A Schuko driver with a cable plugged in reports SCHUCKO_IN_USE.
        if (type == EDriverType.SCHUKO)
        {
            return new BleApiEnum(PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions.SCHUCKO_IN_USE);
        } else if (type == EDriverType.TYPE2_SOCKET || type == EDriverType.TYPE2_CABLE)
        {
            return new BleApiEnum(PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions.T2SOCKET_IN_USE);
        }
        return new BleApiEnum(PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions.NOTHING_PLUGGED_IN);
    }


    @Override
    public void startNotifyPlugInUseEvse1(String path)
    {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyPlugInUseEvse1(String path)
    {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    /**
     * Set only through setState. getPlugInUseEvse1 computes its answer from the driver and does
     * not read this field.
     */
    private PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions state = PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions.NOTHING_PLUGGED_IN;

    public void setState(PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions state)
    {
        this.state = state;
        getDelegate().notifyPlugInUseEvse1(new BleApiEnum(this.state));

    }


    /**
     * Concatenates the 4-byte encoding of each int in array order. For example, {1, -1} gives 01
     * 00 00 00 FF FF FF FF.
     */
    private byte[] intToByteArray(int[] arr)
    {
        byte[] result = new byte[arr.length * 4];
        for (int i = 0; i < arr.length; i++)
        {
            byte[] bytes = intToByte(arr[i]);
            for (int j = 0; j < bytes.length; j++)
                result[i * 4 + j] = bytes[j];
        }
        return result;
    }

    private byte[] intToByte(int i)
    {
        // Little-endian, so 230 is encoded as E6 00 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array();
    }

    // Returns the ordinal of the matching status enum option: 1 = not available, 2 = connected, 3 = not connected
    private int manuallyCheckStatus(String interfaceName)
    {

        // The NetworkManager device is looked up by kernel interface name. A null result means no
        // such device, which is reported as 1.
        DBus.Properties properties = ((NetworkConfiguratorNetworkManager)service.getNetworkConfiguratorNetworkManager()).getDevicePropertiesByInterfaceName(interfaceName);

        if (properties == null)
            return 1;


        // Reads the Device State property as a UInt32 and maps it to ENMDeviceState. Only the
        // activated state counts as connected; any other state, such as disconnected or still
        // configuring, returns 3.
        ENMDeviceState state = ENMDeviceState.fromValue(((UInt32) properties.Get("org.freedesktop.NetworkManager.Device", "State")).intValue());
        switch (state)
        {
            case NM_DEVICE_STATE_ACTIVATED:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Uses eth0 for Ethernet, wlan0 for Wi-Fi and ppp0 for LTE.
     */
    public void checkNetworkStatus()
    {
        int ethStatus = manuallyCheckStatus(ETH0);
        int wifiStatus = manuallyCheckStatus(WLAN0);
        int lteStatus = manuallyCheckStatus(PPP0);

        // The returned ints index values() directly, so all three enums must keep NOT_AVAILABLE,
        // CONNECTED and NOT_CONNECTED at ordinals 1, 2 and 3. Reordering their constants would
        // change what is reported.
        setEthStatus(NetworkStatusEthCharacteristic.NetworkStatusEthEnumOptions.values()[ethStatus]);
        setWifiStatus(NetworkStatusWifiCharacteristic.NetworkStatusWifiEnumOptions.values()[wifiStatus]);
        setLteStatus(NetworkStatusLTECharacteristic.NetworkStatusLTEEnumOptions.values()[lteStatus]);

    }

    /*
    Chargepoint tells me when the registration status of the chargepoint has changed, when the status of a connector has changed, or that plugged in status of at least one connector has changed.
     */
    @Override
    public void update(ExecutingObservingIdentifiers identifier, Object arg)
    {
        // A plug event recomputes the plug state from the driver and notifies it.
        if (identifier == ExecutingObservingIdentifiers.IS_PLUGGED_IN)
        {
            getDelegate().notifyPlugInUseEvse1(getPlugInUseEvse1());

        }

        // A registration change refreshes the OCPP, backend and backend-error characteristics, and
        // each of them notifies on its own.
        if (identifier == ExecutingObservingIdentifiers.OCPP_REGISTRATION_STATUS)
        {
            getNetworkStatusOCPP();
            getNetworkStatusBackend();
            getNetworkStatusBackendError();
        }

        if (identifier == ExecutingObservingIdentifiers.CONNECTOR_STATUS_CODE)
        {
            // getOCPPStatusEvse1 already notifies on every call. The extra notification below is
            // only sent when the string differs from the previous event.
            BleApiString ocppStatusEvse1 = getOCPPStatusEvse1();
            if (!ocppStatusEvse1.getString().equals(lastOCPPStatusEvse1))
                getDelegate().notifyOCPPStatusEvse1(ocppStatusEvse1);

            // Updated on every status event, so the next comparison is against this status.
            lastOCPPStatusEvse1 = ocppStatusEvse1.getString();
        }
    }
}
