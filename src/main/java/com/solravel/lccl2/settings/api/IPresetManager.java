/*
 * Manages two parallel groups of named presets, config and network, with the same six operations
 * each: list, apply, export, import, delete and create from the current settings. Exported presets
 * are Properties, the type that import accepts, so an export can be fed back in under another
 * name.
 */
package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.Properties;

public interface IPresetManager {
    /** Config Presets **/
    Collection<String> listConfigPresets();
    boolean applyConfigPreset(String presetName);
    Properties exportConfigPreset(String presetName);
    boolean importConfigPreset(String presetName, Properties preset);
    boolean deleteConfigPreset(String presetName);
    boolean createConfigPresetFromCurrentSettings(String presetName);
    /** Network Presets **/
    Collection<String> listNetworkPresets();
    boolean applyNetworkPreset(String presetName);
    Properties exportNetworkPreset(String presetName);
    boolean importNetworkPreset(String presetName, Properties preset);
    boolean deleteNetworkPreset(String presetName);
    boolean createNetworkPresetFromCurrentSettings(String presetName);
}
