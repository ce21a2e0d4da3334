package com.solravel.lccl2.settings.api;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

/**
 * Manages the network presets.
 */
public interface NetworkPresetManager {

    /**
     * Returns the currently applied preset, if any.
     *
     * @return the preset name, could be null if no preset is applied.
     */
    public String getCurrentAppliedPreset();

    /**
     * Returns the names of the different presets as a Set.
     *
     * @return the set.
     */
    Set<String> listPresets();

    /**
     * Exports a preset as a Properties (snapshot). This Properties could be persisted, for example to be applied later.
     *
     * @param name the name of the preset to get.
     *
     * @return the properties, or null if not found or an io error occurred.
     */
    Properties exportPreset(String name);

    /**
     * Saves a customized preset with a name.
     *
     * @param name the name for the preset.
     *
     * @return true if the preset could be saved.
     * @throws IOException
     */
    boolean createPreset(String name) throws IOException;

    /**
     * Install a network preset into the ConfigPresets installation folder,
     * previously exported with the {@link NetworkPresetManager#exportPreset(String)}
     *
     * @param name The name for the preset.
     * @param props The properties of the preset to install.
     * @param overwrite Whether to overwrite existing preset files with the same name.
     * @return <code>true</code> if the preset was installed, <code>false</code> otherwise.
     * @throws IOException
     */
    boolean installPreset(String name, Properties props, boolean overwrite) throws IOException;

    /**
     * Removes a network preset file installed previously with the method {@link NetworkPresetManager#installPreset(String, Properties, boolean)}
     *
     * @param name the name for the preset to remove.
     * @return <code>true</code> if the preset was removed, <code>false</code> otherwise.
     * @throws IOException if an I/O error happen.
     */
    boolean removeInstalledPreset(String name) throws IOException;

    /**
     * Applies a network preset. <p/>
     * If the operation succeeded, a local copy will made of the preset and will be
     * restored automatically at startup.
     * <b>No verification will be made whether the preset can be valid</b>. <p/>
     * <b>Apply a bad preset could result in a non accessible system.</b><p/>
     *
     * @param name the name of the preset to apply.
     *
     * @return true if the preset could be applied.
     * @throws InterruptedException
     * @throws IOException
     */
    boolean applyPreset(String name) throws IOException, InterruptedException;

    /**
     * Applies an existing default preset file during setup.
     *
     * @return true if the preset could be applied.
     * @throws InterruptedException
     * @throws IOException
     */
    boolean applyDefaultPreset() throws IOException, InterruptedException;

    /**
     * Updates the settings of the current Network Applied preset.
     *
     * @param name the name of the preset to update.
     *
     * @return true if success.
     */
    boolean updateSettingsFromPreset(String name);

    /**
     * Set the helper to invoke to update the system network configuration.
     *
     * @param updater the function pointer.
     *
     */
    void setNetworkUpdater(Function<String, Boolean> updater);

    /**
     * Lists the presets found in the given directory. It takes the directory explicitly, unlike
     * listPresets, which takes no location.
     */
    public List<String> getPresetsOnDisk(String networkPresetDirectory);
}
