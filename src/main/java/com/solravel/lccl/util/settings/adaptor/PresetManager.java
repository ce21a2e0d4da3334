/*
 * Config presets are handled by Settings and network presets by an optional INetworkConfigurator,
 * with each IPresetManager call forwarded to the matching method on one of them. An IOException,
 * or an InterruptedException on apply, is not passed on to the caller. It is logged as SEVERE
 * together with the preset name and turned into a neutral result, false or an empty Properties.
 * Network operations first read the configurator field, which can be replaced or cleared at any
 * time through setNetworkConfigurator. When it is null they return a neutral result without doing
 * anything.
 */
package com.solravel.lccl.util.settings.adaptor;

import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IPresetManager;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Delegate Interface IPresetManager to server
 *
 *
 */
public class PresetManager implements IPresetManager {

    /**
     * The logger is named after the IPresetManager interface, so its entries appear under that
     * name and not under this class.
     */
    private static final Logger LOG = Logger.getLogger(IPresetManager.class.getSimpleName());
    private final Settings settings;
    /**
     * Not final: it may be swapped or set to null after construction, and all six network methods
     * check it for null before using it.
     */
    private INetworkConfigurator network;

    /**
     * Constructor
     */
    public PresetManager(final Settings settings, final INetworkConfigurator networkConfigurator) {
        this.settings = settings;
        this.network = networkConfigurator;
    }

    /**
     * Set the network configurator ... may be null when not available
     *
     * @param network the configurator instance
     */
    public void setNetworkConfigurator(final INetworkConfigurator network) {
        // Passing null turns off the network preset operations: they then return an empty list, an
        // empty Properties or false.
        this.network = network;
    }

    /**
     * @see IPresetManager#listConfigPresets()
     */
    @Override
    public Collection<String> listConfigPresets() {
        return settings.getKnownPresets(true);
    }

    /**
     * @see IPresetManager#applyConfigPreset(String)
     */
    @Override
    public boolean applyConfigPreset(final String presetName) {
        try {
            // A failure from Settings is logged and reported as false, so a caller cannot tell an
            // IOException apart from Settings itself returning false.
            return settings.applyConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to apply config preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#exportConfigPreset(String)
     */
    @Override
    public Properties exportConfigPreset(final String presetName) {
        try {
            return settings.exportConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to export config preset " + presetName, ex);
            // On failure an empty Properties is returned, so a failed export looks the same as a
            // preset with no entries.
            return new Properties();
        }
    }

    /**
     * @see IPresetManager#importConfigPreset(String, Properties)
     */
    @Override
    public boolean importConfigPreset(final String presetName, final Properties preset) {
        try {
            // Import is carried out through installConfigPreset with its flag set to true, and the
            // Properties are handed over as received.
            return settings.installConfigPreset(presetName, preset, true);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to import config preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#deleteConfigPreset(String)
     */
    @Override
    public boolean deleteConfigPreset(final String presetName) {
        try {
            return settings.removeInstalledConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to delete config preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#createConfigPresetFromCurrentSettings(String)
     */
    @Override
    public boolean createConfigPresetFromCurrentSettings(final String presetName) {
        try {
            return settings.createConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to create config preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#listNetworkPresets()
     */
    @Override
    public Collection<String> listNetworkPresets() {
        // Without a configurator the list is empty instead of null, so callers can stream it
        // directly.
        if (null == network) {
            return Collections.emptyList();
        }
        return network.getPresetNetworkSettings(true);
    }

    /**
     * @see IPresetManager#applyNetworkPreset(String)
     */
    @Override
    public boolean applyNetworkPreset(final String presetName) {
        if (null == network) {
            return false;
        }
        try {
            // Both checked exceptions from the configurator end up as a SEVERE log entry and a
            // false result.
            return network.applyConfigPreset(presetName);
        } catch (final IOException | InterruptedException ex) {
            LOG.log(Level.SEVERE, "Failed to apply network preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#exportNetworkPreset(String)
     */
    @Override
    public Properties exportNetworkPreset(final String presetName) {
        if (null == network) {
            // The result is the same empty Properties whether the configurator is missing or,
            // below, the export failed.
            return new Properties();
        }
        try {
            return network.exportConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to export network preset " + presetName, ex);
            return new Properties();
        }
    }

    /**
     * @see IPresetManager#importNetworkPreset(String, Properties)
     */
    @Override
    public boolean importNetworkPreset(final String presetName, final Properties preset) {
        if (null == network) {
            return false;
        }
        try {
            return network.installConfigPreset(presetName, preset);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to import network preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#deleteNetworkPreset(String)
     */
    @Override
    public boolean deleteNetworkPreset(final String presetName) {
        if (null == network) {
            return false;
        }
        try {
            return network.removeInstalledConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to delete network preset " + presetName, ex);
            return false;
        }
    }

    /**
     * @see IPresetManager#createNetworkPresetFromCurrentSettings(String)
     */
    @Override
    public boolean createNetworkPresetFromCurrentSettings(final String presetName) {
        if (null == network) {
            return false;
        }
        try {
            return network.createConfigPreset(presetName);
        } catch (final IOException ex) {
            LOG.log(Level.SEVERE, "Failed to create network preset " + presetName, ex);
            return false;
        }
    }

}
