/*
 * Reads, writes and removes settings addressed by string names, one at a time or in batches.
 */
package com.solravel.lccl2.settings.api;

import java.util.List;
import java.util.Map;

public interface ISettingsExport {
    List<IGetConfigExportResult> getConfigs(List<String> configs);
    IGetConfigExportResult getConfig(String config);
    /**
     * Values arrive as strings keyed by setting name, so boolean and int settings are given in
     * text form.
     */
    List<ISetConfigResult> setConfigs(Map<String, String> configs);
    ISetConfigResult setConfig(String config, String value);
    List<ISetConfigResult> removeConfigs(List<String> configs);
    ISetConfigResult removeConfig(String config);
}
