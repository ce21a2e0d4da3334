package com.solravel.lccl2.settings.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl2.settings.api.ISetConfigResult;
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

public class SettingsRepositoryTest {

    private final Map<String, String> stored = new HashMap<>();
    private final List<String> reported = new ArrayList<>();
    private final List<String> obscured = new ArrayList<>();

    // an in-memory store and a manager that delivers each notified event to its listeners at once
    private final SettingsEventsManager manager = new SettingsEventsManager() {
        private final Map<UUID, List<ISettingsEventListener>> listeners = new HashMap<>();

        public ISettingsEvent createNewEvent() {
            return new SettingsEvent(UUID.randomUUID(), this);
        }

        public void notifyEvents(Collection<ISettingsEvent> events) {
            // Events reach only the listeners registered under their own id; an id with no
            // listeners fires nothing.
            events.forEach(e -> listeners.getOrDefault(e.getId(), new ArrayList<>()).forEach(l -> l.onEvent(e)));
        }

        public void addEventListener(ISettingsEvent event, ISettingsEventListener listener) {
            listeners.computeIfAbsent(event.getId(), id -> new ArrayList<>()).add(listener);
        }

        // Never waits here: events arrive only through notifyEvents, which runs the listeners on
        // the calling thread.
        public boolean waitForEvent(ISettingsEvent event, int timeoutms) {
            return false;
        }

        public boolean waitForEvent(ISettingsEvent event) {
            return false;
        }

        public void reportChangeConfig(String key, String value, SettingsComponent component, boolean obscured) {
            reported.add(key + "=" + value + " " + component);
            if (obscured) {
                SettingsRepositoryTest.this.obscured.add(key);
            }
        }
    };

    private final SettingsRepository repo = new SettingsRepository(new ISettingsStore() {
        public String setProperty(String key, String value, SettingsComponent component) {
            // Behaves like a Map: it returns the previous value, and a null value removes the key,
            // so removing an unset key returns null.
            return value == null ? stored.remove(key) : stored.put(key, value);
        }

        public void setPropertyOnSlave(String key, String value, String type) {
        }

        public String getProperty(String key, SettingsComponent component) {
            return stored.get(key);
        }

        public void runTransaction(ISettingsTransaction transaction) {
        }
    }, manager, null, null, null, null);

    @Test
    public void settingSetByKeyIsReadBackAndFiresItsEventOnce() {
        final List<ISettingsEvent> fired = new ArrayList<>();
        repo.getChargepointStateSettings().addChargepointAliasChangeListener(fired::add);

        assertTrue(repo.getAdminSettingsExport().setConfig("chargepoint.alias", "CP-7").hasValueChanged());
        assertEquals("CP-7", repo.getChargepointStateSettings().getChargepointAlias());
        assertEquals("CP-7", repo.getAdminSettingsExport().getConfig("chargepoint.alias").getValue());
        assertEquals(1, fired.size());
        assertEquals(SettingsEventsManager.Config.ChargepointAlias, fired.get(0).getConfig());
        assertEquals("[chargepoint.alias=CP-7 CHARGEPOINTSTATE]", reported.toString());

        // the same value again changes nothing and fires nothing
        assertFalse(repo.getAdminSettingsExport().setConfig("chargepoint.alias", "CP-7").hasValueChanged());
        assertEquals(1, fired.size());
        assertFalse(repo.getAdminSettingsExport().setConfig("no.such.key", "1").isSupported());

        // a value its type refuses is reported and changes nothing
        ISetConfigResult notNumber = repo.getAdminSettingsExport().setConfig("HeartbeatInterval", "often");
        assertFalse(notNumber.isSuccess());
        assertTrue(notNumber.isSupported());
        assertEquals("[Value 'often' invalid for type 'INTEGER'.]", notNumber.getMessages().toString());
        // 900 is what HeartbeatInterval reads while unset, so the refused write stored nothing.
        assertEquals("900", repo.getAdminSettingsExport().getConfig("HeartbeatInterval").getValue());
    }

    @Test
    public void removingASetKeyReportsTheChangeAndRemovingAnUnsetOneDoesNot() {
        final List<ISettingsEvent> fired = new ArrayList<>();
        repo.getChargepointStateSettings().addChargepointAliasChangeListener(fired::add);
        repo.getNetworkProfileSettings().addLocalInterfaceChangeListener(fired::add);
        repo.getChargepointStateSettings().setChargepointAlias("CP-7");
        repo.getNetworkProfileSettings().setLocalInterface("eth1");
        // Clears the reports made by the two sets, so only the removals are checked below.
        reported.clear();

        assertTrue(repo.getChargepointStateSettings().removeChargepointAlias().hasValueChanged());
        assertTrue(repo.getNetworkProfileSettings().removeLocalInterface().hasValueChanged());
        assertFalse(repo.getChargepointStateSettings().removeChargepointAlias().hasValueChanged());
        assertFalse(repo.getNetworkProfileSettings().removeLocalInterface().hasValueChanged());
        // Four events: the two sets and the two removals that had a value to remove; the repeated
        // removals fire nothing.
        assertEquals(4, fired.size());
        // A removal is reported with the value null and the component name in upper case.
        assertEquals("[chargepoint.alias=null CHARGEPOINTSTATE, localnetwork.interface.name=null NETWORKPROFILE]", reported.toString());
    }

    @Test
    public void passwordChangesAreReportedObscured() {
        repo.getAdminSettingsExport().setConfig("javax.net.ssl.keyStorePassword", "secret");
        final DelayedSettingsEventNotifier delayed = new DelayedSettingsEventNotifier(manager);
        delayed.notifyAdminWebSecuredPasswordChanged("secret");
        delayed.notifyEvents();
        // Both keys are recorded, in the order they changed: the one set through setConfig, then
        // the admin password from the delayed notifier.
        assertEquals("[javax.net.ssl.keyStorePassword, admin.web.secured.password]", obscured.toString());
    }

    @Test
    public void delayedNotifierHoldsIndexedEventsUntilNotifyEvents() {
        final List<ISettingsEvent> fired = new ArrayList<>();
        // The listener is registered on a fresh event linked to slave authorization key changes,
        // and still receives the event the notifier sends.
        manager.createNewEvent().linkEventToSlaveAuthorizationKeyChange().addEventListener(fired::add);
        final DelayedSettingsEventNotifier delayed = new DelayedSettingsEventNotifier(manager);

        delayed.notifySlaveAuthorizationKeyChanged("CP2", "k1");
        // The second notification for the same charge point replaces the first, so only k2 is
        // reported and one event fires when notifyEvents runs.
        delayed.notifySlaveAuthorizationKeyChanged("CP2", "k2");
        assertTrue(fired.isEmpty());
        assertTrue(reported.isEmpty());

        delayed.notifyEvents();
        assertEquals("[AuthorizationKey.CP2=k2 CHARGEPOINTSTATE]", reported.toString());
        assertEquals(1, fired.size());
        // The event's indexes hold the charge point id from the notification.
        assertEquals("[CP2]", fired.get(0).getIndexes().toString());
    }
}
