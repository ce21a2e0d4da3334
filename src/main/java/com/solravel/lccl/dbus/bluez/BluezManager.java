/*
 * Opens a system-bus connection to org.bluez through the superclass, watches InterfacesAdded
 * signals to track one connected BLE device, and turns a delegate into a running GATT server.
 * setDelegate fills the alias, application and advertisement from the delegate, then hands this
 * object to the charge point's server executor. run() then configures adapter hci0, exports the
 * application tree and advertisement, registers both with BlueZ, and registers a profile. So
 * setDelegate must come before run. stop() turns off discoverability, withdraws the advertisement
 * and drops the tracked device.
 */
package com.solravel.lccl.dbus.bluez;

import com.solravel.lccl.dbus.AbstractDBusManager;
import com.solravel.lccl.dbus.bluez.impl.AbstractGattCharacteristic;
import com.solravel.lccl.dbus.bluez.impl.GattApplication;
import com.solravel.lccl.dbus.bluez.impl.GattDescriptor;
import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.LEAdvertisement;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMProfile;
import com.solravel.lccl.util.btmon.BtMon;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bluez.Device1;
import org.bluez.GattManager1;
import org.bluez.LEAdvertisingManager1;
import org.bluez.ProfileManager1;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.DBusSigHandler;
import org.freedesktop.dbus.ObjectManager;
import org.freedesktop.dbus.Variant;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.exceptions.DBusExecutionException;

/**
 * Handles configuration of the BLE stack (Bluez).
 * This is basically all bluetooth prep work, and app deployment work.
 */
public class BluezManager extends AbstractDBusManager implements Runnable {

    /**
     * Logging
     */
    private static final Logger LOG = Logger.getLogger(BluezManager.class.getSimpleName());

    /**
     * Built in the constructor after the superclass has connected, so it signals over the same
     * connection.
     */
    private final NotificationsManager notificationsManager;

    private final BtMon btMon;

    /**
     * Passes the date range and writer straight to BtMon; any IOException reaches the caller.
     */
    public void gatherLog(Date startDate, Date stopDate, PrintWriter writer) throws IOException {
        btMon.gatherLog(startDate, stopDate, writer);
    }

    /**
     * Subclasses supply the GATT application, advertisement, alias and connect/disconnect
     * callbacks; setDelegate also uses apiInterface to reach the server executor that runs the
     * setup.
     */
    public static abstract class BluezDelegate {
        protected final IBleChargePointServerService apiInterface;

        public BluezDelegate(IBleChargePointServerService apiInterface) {
            this.apiInterface = apiInterface;
        }

        public abstract GattApplication createApplication(String devPath);
        public abstract LEAdvertisement createAdvertisement();
        public abstract void registerSignalHandlers(DBusConnection connection);
        public abstract String getAlias();
        public abstract void onDisconnect();
        public abstract void onConnected();
    }

    /**
     * Stays null until setDelegate is given a non-null delegate; the device handlers and
     * disconnect call it directly.
     */
    private BluezDelegate delegate = null;

    /**
     * Container for application
     */
    private GattApplication application;

    /**
     * Container for advertisement
     */
    private LEAdvertisement advertisement;

    /**
     * Alias to use when advertising
     */
    private String alias;

    /**
     * Currently connected device
     */
    private Device1 connectedDevice = null;
    /**
     * Starts empty, so the first connected device's address always differs from it and is adopted.
     */
    private String connectedAddress = "";

    /**
     * Signal handlers are registered here, before any delegate exists, so device tracking starts
     * as soon as the manager is built.
     */
    public BluezManager(BtMon btmon) throws DBusException {
        super("org.bluez");
        notificationsManager = new NotificationsManager(connection);
        this.btMon = btmon;
        registerSignalHandlers();
    }

    public DBusConnection getConnection() {
        return connection;
    }

    /**
     * Only InterfacesAdded signals that carry org.bluez.Device1 are handled. A failed registration
     * is logged and the manager keeps working without device tracking.
     */
    private void registerSignalHandlers() {
        try {
            connection.addSigHandler(ObjectManager.InterfacesAdded.class, new DBusSigHandler<ObjectManager.InterfacesAdded>() {
                @Override
                public void handle(ObjectManager.InterfacesAdded s) {
                    if (s.interfaces.containsKey(DEVICE_DBUS_INTERFACE)) {
                        Map<String, Variant<?>> addedDevice = s.interfaces.get(DEVICE_DBUS_INTERFACE);
                        // The device must report Connected and the value must be true; a device
                        // added with Connected false, or with no Connected entry, is ignored.
                        if (addedDevice.containsKey("Connected") && (boolean) addedDevice.get("Connected").getValue()) {
                            // Fires for every connected-device signal, even when the address is
                            // the one already tracked.
                            delegate.onConnected();
                            String addedAddress = addedDevice.get("Address").getValue().toString();
                            LOG.info(String.format("Bluetooth device %s connected.", addedAddress));

                            // For a new address, the previous device is dropped first
                            // (onDisconnect plus Device1.Disconnect), so at most one device is
                            // tracked.
                            if (!connectedAddress.equals(addedAddress)) {
                                disconnect();

                                // The signal's source is the object path of the new device, which
                                // becomes the path of the Device1 proxy.
                                String dBusObjectPath = s.signalSource.toString();

                                connectedDevice = getObject(dBusObjectPath, Device1.class);
                                connectedAddress = addedAddress;
                            }
                        }
                    }
                }
            });
        } catch (DBusException e) {
            LOG.log(Level.SEVERE, "Failed to register listeners.", e);
        }
    }

    /**
     * Order: stop being discoverable, withdraw the advertisement, then drop the current device.
     */
    public void stop() {
        setDiscoverable(false);
        unregisterAdvertisement();
        disconnect();
    }

    /**
     * The finally block clears connectedDevice even when Disconnect fails, so no stale proxy is
     * kept. Only DBusExecutionException is caught.
     */
    private void disconnect() {
        if (connectedDevice != null) {
            try {
                delegate.onDisconnect();
                connectedDevice.Disconnect();
            } catch (DBusExecutionException ex) {
                LOG.log(Level.SEVERE, "Could not correctly disconnect BLE device!!!", ex);
            } finally {
                connectedDevice = null;
            }
        }
    }

    /**
     * Does nothing before setDelegate has created an advertisement, or when the manager proxy
     * could not be obtained.
     */
    private void unregisterAdvertisement() {
        LEAdvertisingManager1 advertisingManager = getObject("/org/bluez/hci0", LEAdvertisingManager1.class);
        if (advertisingManager != null && advertisement != null) {
            advertisingManager.UnregisterAdvertisement(advertisement);
        }
    }

    public Integer getMTU() {
        return btMon.getMTU();
    }

    /**
     * Each of these four setters writes one property of org.bluez.Adapter1 on /org/bluez/hci0
     * through getProperties.
     */
    private void setAlias(final String alias) {
        getProperties("Adapter1").set("Alias", alias);
    }

    private void setPower(boolean power) {
        getProperties("Adapter1").set("Powered", power);
    }

    private void setPairable(boolean pairable) {
        getProperties("Adapter1").set("Pairable", pairable);
    }

    private void setDiscoverable(boolean discoverable) {
        getProperties("Adapter1").set("Discoverable", discoverable);
    }

    /**
     * The key that InterfacesAdded signals use for device objects.
     */
    private static final String DEVICE_DBUS_INTERFACE = "org.bluez.Device1";

    public NotificationsManager getNotificationsManager() {
        return notificationsManager;
    }
    public BluezDelegate getDelegate() {
        return delegate;
    }

    /**
     * A null delegate is rejected and the previous one is kept. The adapter address builds the
     * device path: "AA:BB:CC:DD:EE:FF" becomes "dev_AA_BB_CC_DD_EE_FF", which is passed to
     * createApplication. Each call rebuilds the application and advertisement and schedules
     * another run.
     */
    public void setDelegate(BluezDelegate delegate) {
        if (delegate == null) {
            LOG.warning("Invalid bluez delegate: null.");
            return;
        }

        this.delegate = delegate;

        String address = (String) getProperties("Adapter1").get("Address");
        String devPath = "dev_" + address.replaceAll(":", "_");

        this.alias = delegate.getAlias();
        application = delegate.createApplication(devPath);
        advertisement = delegate.createAdvertisement();

        delegate.registerSignalHandlers(connection);

        // run() executes on the charge point's server executor, so setDelegate returns before any
        // BlueZ registration happens.
        delegate.apiInterface.getPoint().getServer().execute(this);
    }
    /**
     * The application, its services, characteristics and descriptors are all exported before
     * RegisterApplication, so BlueZ can find them at that call. The advertisement is likewise
     * exported before RegisterAdvertisement.
     */
    @Override
    public void run() {
        setAlias(alias);
        setPower(true);
        setPairable(true);
        setDiscoverable(true);

        LOG.info("Exporting " + application.getObjectPath());
        exportObject(application.getObjectPath(), application);

        for (GattService service : application.getServices()) {
            exportObject(service.getObjectPath(), service);

            // Characteristics and descriptors are cast from Object; any element of another type
            // throws ClassCastException and aborts the rest of the setup.
            for (Object cObject : service.getCharacteristics()) {
                AbstractGattCharacteristic<?> characteristic = (AbstractGattCharacteristic<?>) cObject;
                exportObject(characteristic.getObjectPath(), characteristic);

                for (Object dObject : characteristic.getDescriptors()) {
                    GattDescriptor descriptor = (GattDescriptor) dObject;
                    exportObject(descriptor.getObjectPath(), descriptor);
                }
            }
        }

        LOG.info("Creating GattManager1");
        GattManager1 manager = getObject("/org/bluez/hci0", GattManager1.class);

        LOG.info("Registering " + application.getObjectPath());
        // Registered with an empty options map.
        manager.RegisterApplication(application, new HashMap<String, Variant<?>>());

        LOG.info("Exporting " + advertisement.getObjectPath());
        exportObject(advertisement.getObjectPath(), advertisement);

        LOG.info("Creating AdvertisingManager1");
        LEAdvertisingManager1 advertisingManager = getObject("/org/bluez/hci0", LEAdvertisingManager1.class);

        LOG.info("Registering " + advertisement.getObjectPath());
        advertisingManager.RegisterAdvertisement(advertisement, new HashMap<String, Variant<?>>());

        assignProfile();
    }

    /**
     * The profile object is exported first, then registered with ProfileManager1 at /org/bluez
     * under a fixed UUID and the profile's own options.
     */
    private void assignProfile() {
        TNMProfile profile = new TNMProfile();
        LOG.info("Exporting " + profile.getObjectPath());
        exportObject(profile.getObjectPath(), profile);

        ProfileManager1 profileManager = getObject("/org/bluez", ProfileManager1.class);
        LOG.info("Registering " + profile.getObjectPath());
        profileManager.RegisterProfile(profile, "0000111f-0000-1000-8000-0080509132fb", profile.getOptions());
    }

    /**
     * Returns the first service that is an instance of the class, so subclasses match too. Returns
     * null before an application exists or when none matches.
     */
    public GattService findService(Class<? extends GattService> serviceClass) {
        if (application == null) return null;
        if (application.getServices() == null) return null;
        for (GattService service : application.getServices()) {
            if (serviceClass.isInstance(service)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Only the first matching service is searched. Returns null when that service is missing or
     * has no characteristic of the given class.
     */
    public AbstractGattCharacteristic<?> findCharacteristic(Class<? extends GattService> serviceClass, Class<? extends AbstractGattCharacteristic<?>> characteristicClass) {

        GattService service = findService(serviceClass);

        if (service != null) {
            for (AbstractGattCharacteristic<?> characteristic : service.getCharacteristics()) {
                if (characteristicClass.isInstance(characteristic)) {
                    return characteristic;
                }
            }
        }

        return null;
    }
}
