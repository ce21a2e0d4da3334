package com.solravel.lccl.util.settings;

import java.io.IOException;

/**
 * Serves one setting from somewhere other than the property layers: reads and writes of its key
 * go to the translator instead.
 */
public interface IConfigTranslator<T extends AbstractSettings> {

	/**
	 * The returned value stands in for the stored property value.
	 */
	String get(T settings, String key);

	void set(T settings, String key, String value) throws IOException;

	void setRoot(T settings, String key, String value) throws IOException;
}
