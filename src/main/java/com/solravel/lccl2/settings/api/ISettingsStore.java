/*
 * Key-value store behind the settings classes, which pass null to clear a key and compare the
 * returned previous value to decide whether a change happened.
 */
package com.solravel.lccl2.settings.api;

import java.io.IOException;

public interface ISettingsStore {

	String setProperty(String key, String value, SettingsComponent component) throws IOException;
	
	void setPropertyOnSlave(String key, String value, String type) throws IOException;
	
	String getProperty(String key, SettingsComponent component);

	void runTransaction(ISettingsTransaction transaction);
}
