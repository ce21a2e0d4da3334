package com.solravel.lccl2.settings.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.ISettingsStore;
import com.solravel.lccl2.settings.api.ISettingsTransaction;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

public class ConfigProfileSettingsTest {

    private final Map<String, String> stored = new HashMap<>();

    private SettingsRepository repository() {
        final ISettingsStore store = new ISettingsStore() {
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
        };
        // delivers each notified event to its listeners at once
        final SettingsEventsManager events = new SettingsEventsManager() {
            private final Map<UUID, List<ISettingsEventListener>> listeners = new HashMap<>();

            public ISettingsEvent createNewEvent() {
                return new SettingsEvent(UUID.randomUUID(), this);
            }

            public void notifyEvents(Collection<ISettingsEvent> events) {
                events.forEach(e -> listeners.getOrDefault(e.getId(), new ArrayList<>()).forEach(l -> l.onEvent(e)));
            }

            public void addEventListener(ISettingsEvent event, ISettingsEventListener listener) {
                listeners.computeIfAbsent(event.getId(), id -> new ArrayList<>()).add(listener);
            }

            public boolean waitForEvent(ISettingsEvent event, int timeoutms) {
                return false;
            }

            public boolean waitForEvent(ISettingsEvent event) {
                return false;
            }

            public void reportChangeConfig(String key, String value, SettingsComponent component, boolean obscured) {
            }
        };
        return new SettingsRepository(store, events, null, null, null, null);
    }

    @Test
    public void vendorConfigFilterDefaultsAndFiresOnlyForAcceptedValue() {
        final IConfigProfileSettings profile = repository().getConfigProfileSettings();
        final List<ISettingsEvent> fired = new ArrayList<>();
        profile.addVendorConfigFilterChangeListener(fired::add);

        assertEquals("Solravel", profile.getVendorConfigFilter());

        assertFalse(profile.setVendorConfigFilter("Unknown").isSuccess());
        assertTrue(fired.isEmpty());
        assertEquals("Solravel", profile.getVendorConfigFilter());

        assertTrue(profile.setVendorConfigFilter("TNM").isSuccess());
        assertEquals(1, fired.size());
        assertEquals(SettingsEventsManager.Config.VendorConfigFilter, fired.get(0).getConfig());
        assertEquals("TNM", stored.get("vendor.config.filter"));
        assertEquals("TNM", profile.getVendorConfigFilter());
    }
}
