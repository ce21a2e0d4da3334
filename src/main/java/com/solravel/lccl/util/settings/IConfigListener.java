package com.solravel.lccl.util.settings;

/**
 * Listens to one setting: preGet runs before the key is read, changed after it was written.
 */
public interface IConfigListener {

	void preGet(String key);

	/**
	 * Gets only the key; read the new value from the settings.
	 */
	void changed(String key);
}
