package com.solravel.lccl2.settings.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.ISettingsExport;
import com.solravel.lccl2.settings.api.ISettingsStore;
import com.solravel.lccl2.settings.api.ISettingsTransaction;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AdminSettingsExportTest {

    private final Map<String, String> stored = new HashMap<>();

    // an in-memory store and a manager that delivers no events
    private final ISettingsExport export = new SettingsRepository(new ISettingsStore() {
        public String setProperty(String key, String value, SettingsComponent component) {
            return value == null ? stored.remove(key) : stored.put(key, value);
        }

        public void setPropertyOnSlave(String key, String value, String type) {
        }

        public String getProperty(String key, SettingsComponent component) {
            return stored.get(key);
        }

        public void runTransaction(ISettingsTransaction transaction) {
        }
    }, new SettingsEventsManager() {
        public ISettingsEvent createNewEvent() {
            return new SettingsEvent(null, this);
        }

        public void notifyEvents(Collection<ISettingsEvent> events) {
        }

        public void addEventListener(ISettingsEvent event, ISettingsEventListener listener) {
        }

        public boolean waitForEvent(ISettingsEvent event, int timeoutms) {
            return false;
        }

        public boolean waitForEvent(ISettingsEvent event) {
            return false;
        }

        public void reportChangeConfig(String key, String value, SettingsComponent component, boolean obscured) {
        }
    }, null, null, null, null).getAdminSettingsExport();

    @Test
    public void valuesGoThroughTheTypedSettings() {
        assertEquals("900", export.getConfig("HeartbeatInterval").getValue());

        assertTrue(export.setConfig("HeartbeatInterval", " 300").hasValueChanged());
        assertEquals("300", export.getConfig("HeartbeatInterval").getValue());
        assertTrue(export.setConfig("MeterValuesSampledData", "Voltage,Current.Import").isSuccess());
        assertEquals("Voltage,Current.Import", export.getConfig("MeterValuesSampledData").getValue());

        ISetConfigResult notNumber = export.setConfig("HeartbeatInterval", "often");
        assertFalse(notNumber.isSuccess());
        assertTrue(notNumber.isSupported());
        assertEquals("[Value 'often' invalid for type 'INTEGER'.]", notNumber.getMessages().toString());
        assertFalse(export.setConfig("MeterValuesSampledData", "Voltage,Colour").getMessages().isEmpty());
        assertEquals("300", export.getConfig("HeartbeatInterval").getValue());
        assertEquals("Voltage,Current.Import", export.getConfig("MeterValuesSampledData").getValue());
        // an empty text empties a list
        assertTrue(export.setConfig("MeterValuesSampledData", "").hasValueChanged());
    }
}
