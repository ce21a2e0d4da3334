/*
 * Wires the settings module together. It keeps the store, events manager, system properties,
 * preset manager, license and precondition it is given. It then builds seven settings groups, each
 * handed this repository so it can reach those shared services through the getters. Each group is
 * created once in the constructor, and its getter returns that same instance every time.
 * Transactions and master-to-slave propagation are delegated to the store.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ILicense;
import com.solravel.lccl2.settings.api.IPrecondition;
import com.solravel.lccl2.settings.api.IPresetManager;
import com.solravel.lccl2.settings.api.ISettingsRepository;
import com.solravel.lccl2.settings.api.ISettingsStore;
import com.solravel.lccl2.settings.api.ISettingsTransaction;
import com.solravel.lccl2.settings.api.MasterSettingPropagator;

public class SettingsRepository implements ISettingsRepository
{
    private final ISettingsStore store;
    private final SettingsEventsManager eventsManager;
    private final ISystemProperties systemProperties;
    private final IPresetManager presetManager;
    private final ILicense license;
    private final IPrecondition precondition;

    private final HardwareSettings hardwareSettings;
    private final BluetoothSettings bluetoothSettings;
    private final ChargepointStateSettings chargepointStateSettings;
    private final ConfigProfileSettings configProfileSettings;
    private final NetworkProfileSettings networkProfileSettings;
    private final Ocpp16SettingsExport ocpp16SettingsExport;
    private final AdminSettingsExport adminSettingsExport;


    public SettingsRepository(ISettingsStore store, SettingsEventsManager eventsManager, ISystemProperties systemProperties,
                              IPresetManager presetManager, ILicense license, IPrecondition precondition)
    {
        this.store = store;
        this.eventsManager = eventsManager;
        this.systemProperties = systemProperties;
        this.presetManager = presetManager;
        this.license = license;
        this.precondition = precondition;

        // The six service fields are assigned above, so a group constructor calling
        // getSettingsStore or getLicense sees them. The group fields are filled in this order, so
        // one group asking for a later group while being built would get null; for example,
        // HardwareSettings calling getBluetoothSettings here would get null.
        this.hardwareSettings = new HardwareSettings(this);
        this.bluetoothSettings = new BluetoothSettings(this);
        this.chargepointStateSettings = new ChargepointStateSettings(this);
        this.configProfileSettings = new ConfigProfileSettings(this);
        this.networkProfileSettings = new NetworkProfileSettings(this);
        this.ocpp16SettingsExport = new Ocpp16SettingsExport(this);
        this.adminSettingsExport = new AdminSettingsExport(this);
    }


    /**
     * Lets the settings groups, which only hold this repository, reach the shared store.
     */
    public ISettingsStore getSettingsStore()
    {
        return this.store;
    }

    public SettingsEventsManager getEventsManager()
    {
        return this.eventsManager;
    }

    public ISystemProperties getSystemProperties()
    {
        return this.systemProperties;
    }

    public ILicense getLicense()
    {
        return this.license;
    }

    public IPrecondition getPrecondition()
    {
        return this.precondition;
    }

    /**
     * Sends settings from the master to a slave through the store.
     */
    public MasterSettingPropagator getMasterPropagator()
    {
        // The method reference is bound to this repository's store, and every call on the returned
        // propagator forwards its arguments to setPropertyOnSlave.
        return this.store::setPropertyOnSlave;
    }


    @Override
    public IPresetManager getPresetManager()
    {
        return this.presetManager;
    }


    /**
     * Returns the instance built in the constructor; nothing is created lazily.
     */
    @Override
    public HardwareSettings getHardwareSettings()
    {
        return this.hardwareSettings;
    }


    @Override
    public BluetoothSettings getBluetoothSettings()
    {
        return this.bluetoothSettings;
    }


    @Override
    public ChargepointStateSettings getChargepointStateSettings()
    {
        return this.chargepointStateSettings;
    }


    @Override
    public ConfigProfileSettings getConfigProfileSettings()
    {
        return this.configProfileSettings;
    }


    @Override
    public NetworkProfileSettings getNetworkProfileSettings()
    {
        return this.networkProfileSettings;
    }


    @Override
    public Ocpp16SettingsExport getOcpp16SettingsExport()
    {
        return this.ocpp16SettingsExport;
    }

    
    @Override
    public AdminSettingsExport getAdminSettingsExport()
    {
        return this.adminSettingsExport;
    }


    @Override
    public void runTransaction(ISettingsTransaction transaction)
    {
        // Passes the transaction straight to the store; the repository adds no locking or event
        // firing of its own.
        this.store.runTransaction(transaction);
    }
}
