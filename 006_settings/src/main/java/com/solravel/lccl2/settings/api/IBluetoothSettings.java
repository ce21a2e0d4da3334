/*
 * Declares three string settings, the user and installer authorization keys and the mocking
 * method, each through the same five methods: a @NotNull getter, a setter and a remover that
 * return an ISetConfigResult, a method returning the ISettingsEvent for that setting's changes,
 * and one that registers an ISettingsEventListener.
 */
package com.solravel.lccl2.settings.api;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public interface IBluetoothSettings {
    @NotNull String getENoApiUserAuthorizationKey();
    ISetConfigResult setENoApiUserAuthorizationKey(final String key);
    ISetConfigResult removeENoApiUserAuthorizationKey();
    ISettingsEvent linkEventToENoApiUserAuthorizationKeyChange();
    void addENoApiUserAuthorizationKeyChangeListener(final ISettingsEventListener l);

    @NotNull String getENoApiInstallerAuthorizationKey();
    /**
     * Callers may ignore this setter's result without an inspection warning.
     */
    @SuppressWarnings("UnusedReturnValue")
    ISetConfigResult setENoApiInstallerAuthorizationKey(final String key);
    ISetConfigResult removeENoApiInstallerAuthorizationKey();
    ISettingsEvent linkEventToENoApiInstallerAuthorizationKeyChange();
    void addENoApiInstallerAuthorizationKeyChangeListener(final ISettingsEventListener l);

    @NotNull String getMockingMethod();
    ISetConfigResult setMockingMethod(final String methodLc);
    ISetConfigResult removeMockingMethod();
    ISettingsEvent linkEventToMockingMethodChange();
    void addMockingMethodChangeListener(final ISettingsEventListener l);
}
