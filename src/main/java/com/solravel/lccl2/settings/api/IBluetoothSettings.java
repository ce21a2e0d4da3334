/*
 * Declares read, write, remove and change-notification access for two authorization-key string
 * settings, one for users and one for installers; each gets the same five methods, with set and
 * remove returning an ISetConfigResult.
 */
package com.solravel.lccl2.settings.api;

import org.jetbrains.annotations.NotNull;

public interface IBluetoothSettings {
    @NotNull String getENoApiUserAuthorizationKey();
    ISetConfigResult setENoApiUserAuthorizationKey(String value);
    ISetConfigResult removeENoApiUserAuthorizationKey();
    ISettingsEvent linkEventToENoApiUserAuthorizationKeyChange();
    void addENoApiUserAuthorizationKeyChangeListener(ISettingsEventListener callback);

    @NotNull String getENoApiInstallerAuthorizationKey();
    ISetConfigResult setENoApiInstallerAuthorizationKey(String value);
    ISetConfigResult removeENoApiInstallerAuthorizationKey();
    ISettingsEvent linkEventToENoApiInstallerAuthorizationKeyChange();
    void addENoApiInstallerAuthorizationKeyChangeListener(ISettingsEventListener callback);

}
