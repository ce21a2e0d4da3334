/*
 * Declares preset handling for two separate families, config presets and network presets, each
 * with the same six operations: list names, apply, export as Properties, import from Properties,
 * delete, and capture the current settings under a name. Presets are addressed only by their
 * String name.
 */
package com.solravel.lccl2.settings.api;

import java.io.File;
import java.util.Collection;
import java.util.Properties;

public interface IPresetManager
{
    /***********************************************************************************************
     * Config Presets
     *
     */

    public Collection<String> listConfigPresets();

    public boolean applyConfigPreset(String presetName);

    public Properties exportConfigPreset(String presetName);

    public boolean importConfigPreset(String presetName, Properties configPreset);

    public boolean deleteConfigPreset(String presetName);

    public boolean createConfigPresetFromCurrentSettings(String presetName);


    /***********************************************************************************************
     * Network Presets
     *
     */

    public Collection<String> listNetworkPresets();

    public boolean applyNetworkPreset(String presetName);

    public Properties exportNetworkPreset(String presetName);

    public boolean importNetworkPreset(String presetName, Properties networkPreset);

    public boolean deleteNetworkPreset(String presetName);

    public boolean createNetworkPresetFromCurrentSettings(String presetName);


    /***********************************************************************************************
     * Miscellaneous
     *
     */

    public boolean applyConfigPresetDefault();

    /**
     * Takes the directory holding extracted upgrade content and a demo-mode flag, and returns
     * void, so it gives callers no success result, unlike the boolean apply, import and delete
     * methods.
     */
    public void installPresetsFromFirmwareUpgrade(File extractionDir, boolean demoMode);
}
