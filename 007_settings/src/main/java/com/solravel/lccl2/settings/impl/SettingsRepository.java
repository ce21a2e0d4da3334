package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ILicense;
import com.solravel.lccl2.settings.api.IPrecondition;
import com.solravel.lccl2.settings.api.ISettingsRepository;
import com.solravel.lccl2.settings.api.ISettingsStore;
import com.solravel.lccl2.settings.api.ISettingsTransaction;
import com.solravel.lccl2.settings.api.MasterSettingPropagator;

/**
 * {@link SettingsRepository} The main entry point for the settings.
 *
 *
 */
public class SettingsRepository implements ISettingsRepository {

    private final ISettingsStore store;

    private final SettingsEventsManager eventsManager;

    private final MasterSettingPropagator masterPropagator;

    private final ISystemProperties systemProperties;

    private final ILicense license;

    private final IPrecondition precondition;

    private final HardwareSettings hardwareSettings;

    private final BluetoothSettings bluetoothSettings;

    private final ChargepointStateSettings chargepointStateSettings;

    private final ConfigProfileSettings configProfileSettings;

    private final NetworkProfileSettings networkProfileSettings;

    private final Ocpp16SettingsExport ocpp16SettingsExport;

    private final AdminSettingsExport adminSettingsExport;

    /**
     * Constructs a SettingsRepository.
     *
     * @param store             the {@link ISettingsStore}
     * @param eventsManager     the {@link SettingsEventsManager} for referencing events.
     * @param masterPropagator  a {@link MasterSettingPropagator} for contacting the slave.
     * @param systemProperties  the {@link ISystemProperties} for getting current state from the system.
     * @param license           the {@link ILicense} for checking license based parameter values.
     * @param precondition      the {@link IPrecondition} for checking runtime conditions on parameters.
     */
    public SettingsRepository(ISettingsStore store, SettingsEventsManager eventsManager, MasterSettingPropagator masterPropagator,
                              ISystemProperties systemProperties, ILicense license, IPrecondition precondition) {
        this.store = store;
        this.eventsManager = eventsManager;
        this.masterPropagator = masterPropagator;
        this.systemProperties = systemProperties;
        this.license = license;
        this.precondition = precondition;

        // The collaborators above must be assigned before this point. Each settings object
        // receives this repository while it is still being constructed, and the getters must not
        // return null to them.
        this.hardwareSettings = new HardwareSettings(this);
        this.bluetoothSettings = new BluetoothSettings(this);
        this.chargepointStateSettings = new ChargepointStateSettings(this);
        this.configProfileSettings = new ConfigProfileSettings(this);
        this.networkProfileSettings = new NetworkProfileSettings(this);
        this.ocpp16SettingsExport = new Ocpp16SettingsExport(this);
        // Every settings object is created once here and shared. The getters below always return
        // these same instances.
        this.adminSettingsExport = new AdminSettingsExport(this);
    }

    /**
     * Get {@code store} the instance within this repository instance
     * @return the {@link ISettingsStore} associated with this repository.
     */
    public ISettingsStore getSettingsStore() {
        // This same store instance is used by every settings class for reads and writes, so
        // changes made through any of them are visible to all.
        return store;
    }


    /**
     * Get {@code masterPropagator} the instance within this repository instance
     * @return the {@link MasterSettingPropagator} associated with this repository.
     */
    public MasterSettingPropagator getMasterPropagator() {
        return masterPropagator;
    }


    /**
     * Get the {@link SettingsEventsManager}.
     * @return the {@link SettingsEventsManager} associated with this repository.
     */
    public SettingsEventsManager getEventsManager() {
        return eventsManager;
    }


    /**
     * Get the {@link ISystemProperties}.
     * @return the {@link ISystemProperties} associated with this repository.
     */
    public ISystemProperties getSystemProperties() {
        return systemProperties;
    }


    /**
     * Get {@code license} the instance within this repository instance
     * @return the {@link ILicense} associated with this repository.
     */
    public ILicense getLicense() {
        return license;
    }

    /**
     * Get {@code precondition} the instance within this repository instance
     * @return the {@link IPrecondition} associated with this repository.
     */
    public IPrecondition getPrecondition() {
        return precondition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HardwareSettings getHardwareSettings() {
        return this.hardwareSettings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BluetoothSettings getBluetoothSettings() {
        return this.bluetoothSettings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ChargepointStateSettings getChargepointStateSettings() {
        return this.chargepointStateSettings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigProfileSettings getConfigProfileSettings() {
        return this.configProfileSettings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NetworkProfileSettings getNetworkProfileSettings() {
        return this.networkProfileSettings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Ocpp16SettingsExport getOcpp16SettingsExport() {
        return this.ocpp16SettingsExport;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminSettingsExport getAdminSettingsExport() {
        return this.adminSettingsExport;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void runTransaction(ISettingsTransaction transaction) {
        // Transactions are delegated unchanged to the store, so their grouping and persistence
        // follow the store's rules.
        store.runTransaction(transaction);
    }
}
