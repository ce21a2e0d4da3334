package com.solravel.lccl.smart.local.model;

import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.util.settings.Settings;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;

/**
 * ConfigurationCache ensures that the values in the slave CPs are not frequently
 * accessed and updated.
 * The Cache is valid for 120 seconds
 */
public class ConfigurationCache {
    /**
     * Cache valid for 120 seconds values stored.
     */
    private final long CACHE_VALIDITY_TIME_MILLIS = 120000;
    /**
     * EPOCH makes the cache count as expired until setValues is called.
     */
    private Instant timeStamp = Instant.EPOCH;
    private Map<String, ChargepointServerService.ConfigEntry> values;

    /**
     * Set the Values and reset the timestamp for the caches validity.
     */
    public void setValues(Map<String, ChargepointServerService.ConfigEntry> values){
        this.values = values;
        timeStamp = Instant.now();
    }

    public void clearCache(){
        values = null;
        timeStamp = Instant.EPOCH;
    }

    /**
     * Return the values associated to the slave
     * If the cache has expired (CACHE_VALIDITY_TIME_MILLIS), return an empty Optional and clear the cache
     * @param settings the settings providing the heartbeat interval
     * @return Optional Map of Values
     */
    public Optional<Map<String, ChargepointServerService.ConfigEntry>> getValues(Settings settings) {
        if(values != null){
            //replacing heartbeat interval from config with heartbeat interval from settings
            int value = settings.getConfigProfileSettings().getHeartbeatInterval();
            // The heartbeat from the settings overrides the cached one. replace only changes keys
            // that are already present, so no key is added.
            ChargepointServerService.ConfigEntry configEntry = new ChargepointServerService.ConfigEntry(false, Integer.toString(value));
            //both spellings of the heartbeat interval key are in use, so both are kept

            values.replace("HeartbeatInterval", configEntry);
            configEntry = new ChargepointServerService.ConfigEntry(false, Integer.toString(value));
            values.replace("HeartBeatInterval", configEntry);


            // The override is written before the expiry check, so it also changes a map that is
            // about to be dropped. Expiry is strict: exactly 120000 ms is still valid.
            if(Duration.between(timeStamp, Instant.now()).toMillis() > CACHE_VALIDITY_TIME_MILLIS){
               values = null;
            }
        }
        return Optional.ofNullable(values);
    }

    /**
     * Return the values associated to the slave
     * If the cache has expired (CACHE_VALIDITY_TIME_MILLIS), return an empty Optional and clear the cache
     * @return Optional Map of Values
     */
    public Optional<Map<String,ChargepointServerService.ConfigEntry>> getValues() {
        // This expiry check is the same as in the overload above, but the heartbeat values are not
        // touched.
        if(Duration.between(timeStamp, Instant.now()).toMillis() > CACHE_VALIDITY_TIME_MILLIS){
            values = null;
        }
        return Optional.ofNullable(values);
    }
}
