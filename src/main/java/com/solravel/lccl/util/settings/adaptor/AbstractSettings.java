package com.solravel.lccl.util.settings.adaptor;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.led.impl.ColorSettings;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.SortedProperties;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.ISettingsUpgrade;
import com.solravel.lccl.util.settings.ISettingsUpgradeEndsWith;
import com.solravel.lccl.util.settings.ISettingsUpgradeStartsWith;
import com.solravel.lccl.util.settings.UpgradeSetting;
import com.solravel.lccl2.settings.api.ISettingsRepository;
import com.solravel.lccl2.settings.api.ISettingsStore;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.impl.DelayedSettingsEventNotifier;
import com.solravel.lccl2.settings.impl.KeyBasedEventNotifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Class to handle properties of controller.
 * <p>
 */
public abstract class AbstractSettings implements ISettingsStore {

    private static final long PERSISTENCE_INTERVAL = 5000L;

    protected IServer server;
    protected final IDiskSyncer diskSyncer;

    protected final Logger log;

    protected final File userPropsFile;
    protected final File userPropsBackupFile;
    protected final File systemPropsFile;
    protected final File systemPropsBackupFile;

    protected final SettingsCallbacks notifier = new SettingsCallbacks(this);
    protected final SystemPropertyFetcher systemPropertyFetcher = new SystemPropertyFetcher();
    protected final PreconditionValidator preconditionValidator = new PreconditionValidator();
    protected final ReadWriteLock lock = new ReentrantReadWriteLock();

    protected Properties propSystem = new Properties();

    private volatile boolean saveEmbargo = false;

    private final ColorSettings colorSettings;

    private final Object saveTaskUserMutex = new Object();
    private final Object saveTaskSystemMutex = new Object();

    private volatile ScheduledFuture<Void> saveTaskUserProps;
    private volatile ScheduledFuture<Void> saveTaskSystemProps;

    protected final String PROVIDED_PRESETS_DIR = "presets";
    protected final String USER_PRESETS_DIR = "presets/user";

    /**
     * Creates settings object.
     *
     * @param name name of settings object
     * @param propertiesName name of properties file
     * @param prefixUser directory where defaults shall be located
     * @param prefixRoot directory where files shall be located
     * @param log Logger object
     * @param syncer how disk syncing shall be performed
     */
    public AbstractSettings(String name, String propertiesName, String prefixUser, String prefixRoot, Logger log,
            IDiskSyncer syncer) {
        this(name, //
                Paths.get(prefixUser + Platform.getUserHome(), '.' + name, propertiesName + ".properties").toFile(), //
                Paths.get(prefixRoot, "etc", propertiesName + ".properties").toFile(), //
                log, //
                syncer);
    }

    /**
     * Creates settings object.
     *
     * @param name name of settings object
     * @param userConfigFile user properties file
     * @param systemConfigFile system properties file
     * @param log Logger object
     * @param syncer how disk syncing shall be performed
     */
    public AbstractSettings(String name, //
            File userConfigFile, //
            File systemConfigFile, //
            Logger log, //
            IDiskSyncer syncer) {

        this.diskSyncer = syncer;
        this.log = log;

        this.userPropsFile = userConfigFile;
        this.systemPropsFile = systemConfigFile;

        this.colorSettings = new ColorSettings(this);

        if (userConfigFile != null) {
            this.userPropsBackupFile = userConfigFile.getParentFile().toPath().resolve(userConfigFile.getName() + ".bak")
                    .toFile();
        } else {
            this.userPropsBackupFile = null;
        }

        if (systemConfigFile != null) {
            this.systemPropsBackupFile = systemConfigFile.getParentFile().toPath()
                    .resolve(systemConfigFile.getName() + ".bak").toFile();
        } else {
            this.systemPropsBackupFile = null;
        }
        if (systemPropsFile != null) {
            final File presetsDir = new File(systemPropsFile.getParent(), PROVIDED_PRESETS_DIR);
            presetsDir.mkdirs();
            final File userPresetsDir = new File(systemPropsFile.getParent(), USER_PRESETS_DIR);
            userPresetsDir.mkdirs();
        }

        load();
    }

    /**
     * @return color settings handle
     */
    public final ColorSettings getColorSettings() {
        return colorSettings;
    }

    public abstract ISettingsRepository getSettingsRepository();

    protected abstract boolean isInternal(String key);

    protected abstract boolean shouldOmitFromLists(String key);

    public abstract void checkForNewConfigsAndAddThem();

    /**
     * Loads the settings from user and system properties.
     */
    private void load() {
        log.info("Load");

        try {
            lock.writeLock().lock();
            propSystem = loadProperties(systemPropsFile, systemPropsBackupFile);

            if (null != userPropsFile && userPropsFile.canRead()) {
                final Properties propUser = loadProperties(userPropsFile, userPropsBackupFile);
                // overwrite all system properties by user properties
                propSystem.putAll(propUser);
                // save the properties to the system space and then delete them from the
                // user space
                saveSystem(true);

                IOUtils.delete(userPropsFile);
                IOUtils.delete(userPropsBackupFile);
            }

        } finally {
            lock.writeLock().unlock();
        }

        log.info("Load completed: system (" + propSystem.size() + ")");
    }

    /**
     * Method that loads either user or system properties from file A properties file
     * of user or system will be read into a Properties object In case, the properties
     * file is empty, the system will restore its functionality from a backup
     * file The backup file of a properties file is a copy of the properties file,
     * under the same name but with a .bak extension Case restore from backup is
     * impossible (backup does not exist or is also emtpy), the method is left with
     * an empty properties file
     *
     * @param file file to read properties from
     * @param backupFile the backup file
     *
     * @return resulting Properties matching the file
     */
    private Properties loadProperties(File file, File backupFile) {
        final Properties properties = new Properties();

        if (file != null) {
            if (file.exists()) {
                if (file.length() == 0) {
                    log.log(Level.SEVERE, "Properties file " + file.getAbsolutePath()
                            + " not available or empty, attempting restore from backup.");

                    if (backupFile == null || !backupFile.exists() || backupFile.length() <= 0) {
                        log.log(Level.SEVERE,
                                "Backup file " + backupFile.getAbsolutePath()
                                        + " not available or empty, can't restore from backup.");
                    } else {
                        try {
                            lock.writeLock().lock();

                            try {
                                Files.copy(backupFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                            } catch (IOException ex) {
                                log.log(Level.SEVERE,
                                        "Problem restoring properties file " + file.getAbsolutePath()
                                                + " from backup file " + backupFile.getAbsolutePath(),
                                        ex);
                            }

                            syncPropertiesToDisk(file);
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }
                }

                if (file.length() > 0) {
                    try (final InputStream fileStream = new FileInputStream(file)) {
                        properties.load(fileStream);
                    } catch (IOException e) {
                        log.log(Level.SEVERE, "Problem loading properties file " + file.getAbsolutePath(), e);
                    }
                } else {
                    log.log(Level.SEVERE, "Properties file is empty, can't load properties.");
                }
            } else {
                log.log(Level.SEVERE,
                        "Properties file does not exist, can't load properties or restore from backup.");
            }
        } else {
            log.log(Level.SEVERE, "Properties file is null, can't load properties or restore from backup.");
        }

        return properties;
    }

    /**
     * Get the a specific property.
     *
     * @param key property identifier
     * @return value linked to specified identifier or null if not found
     */
    @Deprecated
    public String getProperty(String key, SettingsComponent component) {
        String ret = null;

        if ((key != null) && !key.isEmpty()) {
            try {
                lock.readLock().lock();
                ret = propSystem.getProperty(key);
            } finally {
                lock.readLock().unlock();
            }
        }

        return ret == null ? null : ret.trim();
    }

    /**
     * Set a specific property.
     *
     * @param key property identifier
     * @param value value to set
     *
     * @throws IOException on error to save properties
     */
    @Deprecated
    public String setProperty(String key, String value, SettingsComponent component) throws IOException {
        return setProperty(key, value, component, true);
    }

    protected String setProperty(String key, String value, SettingsComponent component, boolean store)
            throws IOException {
        Object old = null;

        if ((key != null) && !key.isEmpty()) {
            try {
                lock.writeLock().lock();

                if (value == null) {
                    old = propSystem.remove(key);
                } else {
                    old = propSystem.setProperty(key, value);
                }

                if (store) {
                    saveSystem();
                }

            } finally {
                lock.writeLock().unlock();
            }
        }

        return old == null ? null : String.valueOf(old).trim();
    }

    /**
     * Sets a property on a slave charge point.
     *
     * @param chargeBoxIdentity the charge point identity
     * @param key the key to set
     * @param value the value to set
     *
     * @throws IOException if there is no local smart charging manager or no slave
     *             charge point with the given identity
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public void setPropertyOnSlave(String chargeBoxIdentity, String key, String value) throws IOException {
        /*
         * If this is slave setting, then forward the configuration to the slave charge
         * point, but do not set it locally.
         */
        if (((ChargePointServer) server).getLocalSmartChargingManager() != null) {
            if (((ChargePointServer) server).getLocalSmartChargingManager()
                    .find(chargeBoxIdentity) != null) {
                ((ChargePointServer) server).getLocalSmartChargingManager()
                        .find(chargeBoxIdentity)
                        .changeConfig(key, value);
            } else {
                throw new IOException("No slave charge point with id " + chargeBoxIdentity);
            }
        } else {
            throw new IOException("No local smart charging manager.");
        }
    }

    /**
     * Get all properties.
     *
     * @return all properties
     */
    public Properties getProperties() {
        final Properties ret = new SortedProperties();

        try {

            lock.readLock().lock();

            propSystem.keySet().stream()
                    .filter(k -> !shouldOmitFromLists(k.toString()))
                    .forEach(k -> ret.put(k, propSystem.getProperty((String) k)));
        } catch (final Throwable t) {
            log.log(Level.SEVERE, "", t);
        } finally {
            lock.readLock().unlock();
        }

        return ret;
    }

    /**
     * Schedule saving of all properties to disk.
     *
     * @throws IOException on error to save properties
     */
    public void save() throws IOException {
        saveSystem();
    }

    /**
     * Save system properties to the disk.
     *
     * A number of write requests is typically made in bulk, and the delayed save
     * task ensures the system is not spending more time on writes than actually
     * necessary. Nothing is scheduled while saving is under embargo or no server is
     * set.
     *
     * @param force if true, save immediately; otherwise schedule a delayed save
     *            unless one is already pending
     */
    protected void saveSystem(boolean force) {
        if (force) {
            saveSystemProps();
        } else {
            if (saveEmbargo) {
                return;
            }

            if (server == null) {
                return;
            }

            synchronized (saveTaskSystemMutex) {
                if (saveTaskSystemProps == null || saveTaskSystemProps.isDone()) {
                    saveTaskSystemProps = server.schedule(this::saveSystemProps, PERSISTENCE_INTERVAL,
                            TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /** @see #saveSystem(boolean) */
    protected void saveSystem() {
        saveSystem(false);
    }

    /**
     * Method that saves properties to disk, internal method. The properties are
     * first written to the backup file, which is then copied over the properties
     * file, so that there is always a complete properties file. After each step
     * the file is synced to disk.
     *
     * @param cat name of the properties, used as header and in log messages
     * @param props the properties
     * @param propsFile file where properties shall be saved into
     * @param propsBackupFile copy of the properties, needed to set the properties
     *            back in case the properties file is empty or not available
     */
    private void saveProperties(String cat, Properties props, File propsFile, File propsBackupFile) {
        log.info("Saving " + cat);

        final File parentFile = propsFile.getParentFile();
        if (parentFile != null) {
            final boolean ret = parentFile.mkdirs();
            if (ret)
                log.info("Created directory " + parentFile);
        }

        try {
            lock.writeLock().lock();

            try (final OutputStream out = new FileOutputStream(propsBackupFile)) {
                props.store(out, cat);
            } catch (final IOException ex) {
                log.log(Level.SEVERE, "Could not save " + cat, ex);
                return;
            }

            syncPropertiesToDisk(propsBackupFile);

            try {
                Files.copy(propsBackupFile.toPath(), propsFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (final IOException ex) {
                log.log(Level.SEVERE, "Could not copy " + cat, ex);
            }

            syncPropertiesToDisk(propsFile);

        } finally {
            lock.writeLock().unlock();
        }

        log.info("Saved " + cat);
    }

    /** @see #saveSystem() */
    private void saveSystemProps() {
        saveProperties("System Properties", propSystem, systemPropsFile, systemPropsBackupFile);
    }

    /**
     * Set a lock. No changes will be saved until embargo will be removed.
     */
    public void saveLock() {
        saveEmbargo = true;
        log.info("Saving embargo entry");
    }

    /** Remove embargo, to enabled saving again on changes */
    public void saveRelease() throws IOException {
        try {
            lock.writeLock().lock();
            saveEmbargo = false;
            saveSystem();
            log.info("Saving embargo exit");
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** @param outputStream to which configuration shall be exported */
    public void exportSettings(OutputStream outputStream) throws IOException {
        // collect system settings
        final Properties propertiesSystem = new SortedProperties();
        try {
            lock.readLock().lock();

            propertiesSystem.putAll(propSystem);
        } finally {
            lock.readLock().unlock();
        }

        // remove internal settings
        for (String key : propertiesSystem.stringPropertyNames()) {
            if (isInternal(key)) {
                propertiesSystem.remove(key);
            }
        }

        try (final ZipOutputStream zip = new ZipOutputStream(outputStream)) {
            zip.putNextEntry(new ZipEntry("system.properties"));
            propertiesSystem.store(zip, "");
        }
    }

    /**
     * Cleans up all the internal properties.
     *
     * A notification for every removed key will be sent.
     */
    public void cleanUpInternals() {
        final DelayedSettingsEventNotifier delayedNotifier = new DelayedSettingsEventNotifier(notifier);

        try {
            lock.writeLock().lock();

            for (Object k : getProperties().keySet()) {
                if (isInternal(k.toString())) {
                    propSystem.remove(k);
                    KeyBasedEventNotifier.notifyEventsForKey(k.toString(), null, getSettingsRepository(),
                            delayedNotifier);
                }
            }

            saveSystem();
        } finally {
            lock.writeLock().unlock();
            delayedNotifier.notifyEvents();
        }
    }

    /**
     * Update settings based on configuration upgrades.
     *
     * @param upgradeList list of upgrades to perform
     *
     * @throws IOException on storage failure
     */
    public void upgrade(List<ISettingsUpgrade> upgradeList) throws IOException {
        try {
            lock.writeLock().lock();

            for (ISettingsUpgrade upgrade : upgradeList) {
                upgrade(upgrade);
            }
            saveSystem();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void upgrade(ISettingsUpgrade upgrade) throws IOException {
        final Set<String> keys = upgrade.getKeys();
        final Set<String> keysToBeRemoved = new HashSet<>();

        final DelayedSettingsEventNotifier delayedNotifier = new DelayedSettingsEventNotifier(notifier);

        for (String oldKey : keys) {
            if (upgrade instanceof ISettingsUpgradeStartsWith) {
                final Set<String> allKeysStartingWith = upgradeFindPrefix(oldKey);
                for (String k : allKeysStartingWith) {
                    upgrade(upgrade, k, keysToBeRemoved, delayedNotifier);
                }
            } else if (upgrade instanceof ISettingsUpgradeEndsWith) {
                final Set<String> allKeysStartingWith = upgradeFindSuffix(oldKey);
                for (String k : allKeysStartingWith) {
                    upgrade(upgrade, k, keysToBeRemoved, delayedNotifier);
                }
            } else {
                upgrade(upgrade, oldKey, keysToBeRemoved, delayedNotifier);
            }
        }

        // only remove keys at the very end, because the old keys might be needed another
        // time
        for (String oldKey : keysToBeRemoved) {
            propSystem.remove(oldKey);
        }

        delayedNotifier.notifyEvents();
    }

    private void upgrade(ISettingsUpgrade upgrade, String oldKey, Set<String> keysToBeRemoved,
            DelayedSettingsEventNotifier delayedNotifier) throws IOException {
        if (getProperties().keySet().contains(oldKey)) {
            final String oldValue = getProperty(oldKey, null);

            final UpgradeSetting config = upgrade.upgrade(oldKey, oldValue);
            if (config != null) {
                final String newKey = config.getKey();
                final String newValue = config.getValue();

                setProperty(newKey, newValue, null, false);

                if (!newKey.equals(oldKey)) {
                    keysToBeRemoved.add(oldKey);
                }
            }
        }
    }

    private Set<String> upgradeFindPrefix(String prefix) {

        final Set<String> ret = new HashSet<>();

        for (Object key : getProperties().keySet()) {
            if (key.toString().startsWith(prefix)) {
                ret.add(key.toString());
            }
        }

        return ret;
    }

    private Set<String> upgradeFindSuffix(String suffix) {

        final Set<String> ret = new HashSet<>();

        for (Object key : getProperties().keySet()) {
            if (key.toString().endsWith(suffix)) {
                ret.add(key.toString());
            }
        }

        return ret;
    }

    /**
     * Lets the disk syncer, if available to perform a sync call on the given file or
     * simply lets the server execute a system-wide sync call if no disk syncer is
     * defined.
     *
     * @param file to sync
     */
    private void syncPropertiesToDisk(File file) {
        if (diskSyncer != null) {
            // only sync one file
            diskSyncer.syncFile(file.toPath().toString());
        } else if (server != null) {
            server.syncDiskNow(); // expensive, syncs all files
        }
    }

    /**
     * Converts Object list to String list.
     *
     * @param values list of Objects to convert
     *
     * @return List of String objects converted, empty if list is null.
     */
    private static List<String> toStringValues(List<?> values) {
        final List<String> ret = new ArrayList<>();
        if (values != null) {
            for (Object val : values) {
                ret.add(String.valueOf(val));
            }
        }
        return ret;
    }

    protected IServer getServer() {
        return server;
    }
}
