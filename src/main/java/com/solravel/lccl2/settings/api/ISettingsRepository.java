/*
 * Entry point that hands out the typed settings groups, the two settings exports and the preset
 * manager, and runs transactions against the repository.
 */
package com.solravel.lccl2.settings.api;

public interface ISettingsRepository {
	
	IChargepointStateSettings getChargepointStateSettings();

	IHardwareSettings getHardwareSettings();
	
	IConfigProfileSettings getConfigProfileSettings();

	IBluetoothSettings getBluetoothSettings();

	INetworkProfileSettings getNetworkProfileSettings();

	ISettingsExport getOcpp16SettingsExport();
	
	ISettingsExport getAdminSettingsExport();
	
	IPresetManager getPresetManager();

	void runTransaction(ISettingsTransaction settingsTransaction);
} // end of interface
