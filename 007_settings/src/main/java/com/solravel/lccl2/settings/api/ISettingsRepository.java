/*
 * Single access point to the settings groups, each returned by its own getter, plus two export
 * views and runTransaction, which takes a caller-supplied ISettingsTransaction.
 */
package com.solravel.lccl2.settings.api;

public interface ISettingsRepository
{
    public IChargepointStateSettings getChargepointStateSettings();

    public IHardwareSettings getHardwareSettings();

    public IConfigProfileSettings getConfigProfileSettings();

    public IBluetoothSettings getBluetoothSettings();

    public INetworkProfileSettings getNetworkProfileSettings();

    public ISettingsExport getOcpp16SettingsExport();

    public ISettingsExport getAdminSettingsExport();

    public void runTransaction(ISettingsTransaction transaction);
}
