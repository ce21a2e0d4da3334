/*
 * Exchanges charging schedules with a BLE client in two steps. First, JSON written to the
 * read/write buffer is parsed and held in `buffer`. Then a SET_SMART_PROFILES_REQUEST written to
 * the state characteristic converts that buffer using the configured phase and adds it as a charge
 * profile. CLEAR_SMART_PROFILES_REQUEST removes all smart profiles, and every outcome is stored in
 * scheduleState and notified. Reading the buffer returns connector 1's profile as framed JSON.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.SchedulesInterface;
import com.solravel.lccl.dbus.bluez.tnm.pojos.SmartProfilePojo;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.SchedulesStateCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartProfile;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SchedulesImpl extends TNMServiceImpl implements SchedulesInterface {

    /**
     * Log records from this class appear under WifiProvisioningImpl's simple name.
     */
    protected Logger log = Logger.getLogger(WifiProvisioningImpl.class.getSimpleName());
    /**
     * Reads always report the profile of connector 1.
     */
    private static final int CONNECTOR = 1;
    /**
     * Unlike the RFID state, it is not reset when read, so a final state stays until the next
     * command.
     */
    private SchedulesStateCharacteristic.SchedulesStateEnumOptions scheduleState = SchedulesStateCharacteristic.SchedulesStateEnumOptions.IDLE;
    /**
     * Holds the last JSON written, or null if it did not parse, and it is kept after it is applied, so a repeated SET
     * request applies it again.
     */
    private SmartProfilePojo buffer;

    public SchedulesImpl(IBleChargePointServerService service) {
        super(service);
    }

    private void setScheduleState(SchedulesStateCharacteristic.SchedulesStateEnumOptions scheduleState) {
        this.scheduleState = scheduleState;
        getDelegate().notifySchedulesState(new BleApiEnum<>(scheduleState));
    }

    @Override
    public BleApiEnum getSchedulesState() {
        return new BleApiEnum<>(scheduleState);
    }

    @Override
    public void setSchedulesState(BleApiEnum value) {
        SchedulesStateCharacteristic.SchedulesStateEnumOptions enumValue = (SchedulesStateCharacteristic.SchedulesStateEnumOptions)value.getEnumValue();
        // An unrecognised value is ignored and leaves the state unchanged.
        if (enumValue == null) {
            return;
        }
        switch (enumValue) {
            case SET_SMART_PROFILES_REQUEST:
                // The phase is read from the configuration on each request and passed to the
                // conversion.
                EPhase phase = EPhase.fromValue(service.getSettings().getConfigProfileSettings().getChargepointPhase());
                // buffer is null if nothing was written or the last write failed to parse; both
                // cases report ERROR.
                SmartProfile sp = (buffer != null) ? buffer.toSmartProfile(phase) : null;
                if ((sp == null) || (!sp.isValid())) {
                    log.log(Level.SEVERE, "Could not set schedules state: buffer null or invalid.");
                    setScheduleState(SchedulesStateCharacteristic.SchedulesStateEnumOptions.ERROR);
                    return;
                }
                service.addChargeProfile(sp, service.getSettings().getConfigProfileSettings().getChargePointId());
                // SET_SUCCESS is reported right after the call, without checking any result from
                // addChargeProfile.
                setScheduleState(SchedulesStateCharacteristic.SchedulesStateEnumOptions.SET_SUCCESS);
                break;
            case CLEAR_SMART_PROFILES_REQUEST:
                // removeAll reports false if any profile could not be removed, which becomes
                // ERROR.
                if (service.getPoint().getServer().getSmartProfileManager().removeAll()) {
                    setScheduleState(SchedulesStateCharacteristic.SchedulesStateEnumOptions.CLEAR_SUCCESS);
                }
                else {
                    log.log(Level.SEVERE, "Could not remove at least 1 profile.");
                    setScheduleState(SchedulesStateCharacteristic.SchedulesStateEnumOptions.ERROR);
                }
                break;
            // Options that are states rather than commands, such as IDLE, end here as ERROR.
            default:
                log.log(Level.SEVERE, "Could not set schedules state: unsupported command.");
                setScheduleState(SchedulesStateCharacteristic.SchedulesStateEnumOptions.ERROR);
        }
    }

    @Override
    public void startNotifySchedulesState(String path) {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifySchedulesState(String path) {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    @Override
    public BleApiBuffer getSchedules_readWriteBuffer() {
        SmartProfile systemSmartProfile = service.getPoint().getServer().getSmartProfileManager().findSmartProfileForconnector(CONNECTOR);
        if (systemSmartProfile == null) {
            // When connector 1 has no profile, a default SmartProfile is serialised instead of an
            // error.
            systemSmartProfile = new SmartProfile();
        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            return new BleApiBuffer(
                    BleApiBuffer.payloadToBufferFrames(
                            mapper.writeValueAsString(SmartProfilePojo.fromSmartProfile(systemSmartProfile)).getBytes(StandardCharsets.UTF_8),
                            service.getBluezManager().getMTU()
                    )
            );
        } catch (JsonProcessingException e) {
            // On a serialisation failure, "{}" is sent, still split by the MTU.
            log.severe(e.toString());
            return new BleApiBuffer(
                    BleApiBuffer.payloadToBufferFrames("{}".getBytes(StandardCharsets.UTF_8),
                            service.getBluezManager().getMTU()
                    )
            );
        }
    }

    @Override
    public void setSchedules_readWriteBuffer(BleApiBuffer value) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Lets a single JSON value stand where the POJO expects an array.
            mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
            this.buffer = mapper.readValue(value.toString(), SmartProfilePojo.class);
        } catch (JsonProcessingException e) {
            log.severe(e.toString());
            // Clearing the buffer makes a later SET report ERROR instead of applying an older
            // profile.
            this.buffer = null;
        }
    }
}
