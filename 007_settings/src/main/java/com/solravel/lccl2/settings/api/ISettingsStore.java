package com.solravel.lccl2.settings.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;

/**
 * {@link ISettingsStore} For obtaining specific settings from a settings store.
 *
 * <p>Use this interface for specific information, like the properties from the INI file or for example
 * the name/IP-address of a connector. You will have to know the key name for the key/value pair. The value will be
 * returned as a {@link String}.
 *
 */
public interface ISettingsStore {
    /**
     * Set the value of a key in the settings store.
     * @param key The key in the settings store.
     * @param value The new value for the key in the settings store, may be null to remove a key.
     * @param component The {@link SettingsComponent} to which this setting applies, may be null.
     * @return The previous value or null if the key was not defined before.
     * @throws IOException if the file could not be written.
     */
    String setProperty(String key, String value, SettingsComponent component) throws IOException;

    /**
     * Get the value of a key (case-sensitive!)
     * @param key The key in the settings store.
     * @param component the {@link SettingsComponent} that asks for the value, may be null.
     * @return the value or null if the key does not exist.
     */
    String getProperty(String key, SettingsComponent component);

    /**
     * Execute a transaction of settings changes.
     * @param transaction The transaction to execute.
     */
    void runTransaction(ISettingsTransaction transaction);

    /**
     * Retrieves the path where the system properties file is stored.
     *
     * @return the file that contains the system properties.
     */
    public Path getSystemPropsFilePath();

    /**
     * Get a copy of all known fixed properties in the settings store
     * @return a copy of the {@link Properties} object from the settings store.
     */
    public Properties getProperties();

    /**
     * Writes a preset named presetName for profileName from the given stream and reports success
     * as a boolean. An IOException from reading or writing propagates to the caller.
     */
    public boolean setPreset(String profileName, String presetName,InputStream in) throws IOException;

    /**
     * Loads properties from a stream and stores them in this object.
     * @param inStream the stream from which to load the properties
     * @param overwriteKeys if some keys already exist, whether to overwrite
     * them or not
     */
    public void importSettings(InputStream inStream,
            boolean overwriteKeys) throws IOException;

    /**
     * Loads properties from a Properties objects and stores them in this object.
     * @param props the properties object to load and store into
     * this object
     * @param overwriteKeys if some keys already exist, whether to overwrite
     * them or not
     */
    public void importSettings(Properties props,
            boolean overwriteKeys);

    /**
     * Returns true if a given property key should be omitted from exports/imports/config tool list.
     * @param key the key
     * @return whether the key should be omitted
     */
    public boolean shouldOmitFromLists(String key);

    /**
     * Returns true if a given property key is internal (generated at runtime and
     * overwritable)
     * Internal setting keys are cleared when local settings are set to default
     * values. This is used to ensure that upon leaving slave or master mode,
     * all settings will have values and confusion will not occur due to weird
     * things such as keys being present in the settings file but not being
     * present in the GUI/WebInterface.
     * @param key the key to test
     * @return whether the key is internal
     */
    public boolean isInternal(String key);

    /**
     * Clears out internal setting keys. Internal setting keys are cleared when
     * local settings are set to default values. This is used to ensure that upon
     * leaving slave or master mode, all settings will have values and confusion
     * will not occur due to weird things such as keys being present in the settings
     * file but not being present in the GUI/WebInterface.
     */
    public void cleanUpInternals();

    /**
     * Exports the current settings to the given {@link OutputStream}.<p>
     * Every key/value pair will appear on one line, except some large values
     * of formats that allow for multiline values
     * @param output the output stream to write the settings to
     */
    public void exportSettings(OutputStream output) throws IOException;
}
